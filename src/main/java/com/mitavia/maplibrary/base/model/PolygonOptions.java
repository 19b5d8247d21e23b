package com.mitavia.maplibrary.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Options for a new polygon. An outsider polygon is kept by the map wrapper alone and adds no
 * provider polygon.
 */
public class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private boolean outsider;
    private int strokeColor = 0xFF000000;
    private float strokeWidth = 10;
    private int fillColor = 0xFF000000;

    public boolean isOutsider() {
        return outsider;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }
}
