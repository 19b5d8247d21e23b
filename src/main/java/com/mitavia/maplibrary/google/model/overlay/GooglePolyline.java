/*
 * Adapts a Google Maps polyline to the library's Polyline, forwarding visibility and removal to
 * the wrapped line and taking equality and hash from it.
 */
package com.mitavia.maplibrary.google.model.overlay;

import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.Polyline;

/**
 * Polyline implementation wrapping a Google polyline. Google lines take no texture, so
 * setCustomTexture leaves the line's colour as it is.
 */
public class GooglePolyline implements Polyline {

    private final com.google.android.gms.maps.model.Polyline polyline;

    public GooglePolyline(com.google.android.gms.maps.model.Polyline polyline) {
        this.polyline = polyline;
    }

    @Override
    public void setVisible(boolean visible) {
        // Skips the call when the line is already in the requested state.
        if (polyline.isVisible() != visible) {
            polyline.setVisible(visible);
        }
    }

    @Override
    public void remove() {
        polyline.remove();
    }

    @Override
    public void setCustomTexture(BitmapDescriptor texture) {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GooglePolyline)) return false;
        // Two wrappers are equal when they hold equal Google polylines, which keeps equals
        // consistent with hashCode.
        return polyline.equals(((GooglePolyline) o).polyline);
    }

    @Override
    public int hashCode() {
        return polyline.hashCode();
    }
}
