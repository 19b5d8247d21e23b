package com.tencent.map.lib.basemap.data;

/**
 * A position in degrees: x is the longitude, y the latitude.
 */
public class DoublePoint {

    public double x;
    public double y;

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
