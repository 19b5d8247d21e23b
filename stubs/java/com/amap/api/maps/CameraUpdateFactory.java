// Stand-in for the AMap SDK's CameraUpdateFactory (not the real SDK).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, null, 0, null);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, 0, null);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, 0, null);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, null, 1, null);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, null, -1, null);
    }

    /**
     * Here and in newLatLngBoundsRect the padding is ignored and the zoom level stays, whereas the
     * real factory picks a zoom that fits the bounds into the view.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, null, 0, bounds);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        return new CameraUpdate(null, null, 0, bounds);
    }
}
