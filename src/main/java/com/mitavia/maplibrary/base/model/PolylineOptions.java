package com.mitavia.maplibrary.base.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Options for a new polyline: its points in order, its width in pixels and its colour (black).
 */
public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10;
    private int color = 0xFF000000;

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions addAll(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
