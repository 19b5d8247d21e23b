package com.mitavia.maplibrary.base.model;

/**
 * Where the camera looks and how far it is zoomed in.
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
