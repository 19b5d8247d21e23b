package com.mitavia.maplibrary.base.model;

/**
 * A point in degrees, in whatever coordinate system the caller uses (WGS-84 or GCJ-02).
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
