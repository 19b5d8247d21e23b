// Stand-in for the AMap SDK's com.amap.api.maps.model.LatLng (not the real SDK): a point in GCJ-02 degrees.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
