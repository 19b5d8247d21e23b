// Stand-in for the AMap SDK's BitmapDescriptor (not the real SDK): names the drawable resource an icon is made of.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
