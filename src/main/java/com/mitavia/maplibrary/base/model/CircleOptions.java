/*
 * Carries the values a map reads when it adds a circle, exposed through getters only.
 */
package com.mitavia.maplibrary.base.model;

/**
 * Options for a new circle: centre, radius in metres and colours.
 */
public class CircleOptions {
    private LatLng center;
    private double radius;
    /**
     * Colours are packed ARGB ints, so 0xFF000000 is opaque black; the radius starts at 0.
     */
    private int fillColor = 0xFF000000;
    private int strokeColor = 0xFF000000;
    private float strokeWidth = 10;

    public LatLng getCenter() {
        return center;
    }

    public int getFillColor() {
        return fillColor;
    }

    public double getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
