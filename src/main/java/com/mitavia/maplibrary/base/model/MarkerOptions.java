/*
 * Collects a marker's settings through chained setters, each returning this so calls can be strung
 * together, and through getters that the map reads when it adds the marker.
 */
package com.mitavia.maplibrary.base.model;

/**
 * Options for a new marker. By default it is visible, not flat, and anchored at the bottom
 * centre of its icon.
 */
public class MarkerOptions {
    private BitmapDescriptor icon;
    private LatLng position;
    /**
     * u and v are fractions of the icon's width and height, measured from its top-left corner, so
     * anchor(0, 0) would pin the point to that corner.
     */
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private boolean visible = true;
    /**
     * title, snippet and z have no setter in this class, so a new options object reports null,
     * null and 0 for them.
     */
    private String title;
    private String snippet;
    private boolean flat;
    private float z;

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isFlat() {
        return flat;
    }

    public float getZ() {
        return z;
    }
}
