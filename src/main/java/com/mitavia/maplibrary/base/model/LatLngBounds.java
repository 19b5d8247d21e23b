package com.mitavia.maplibrary.base.model;

/**
 * Two corner points. They are kept as given, in any order; the provider converters build the
 * covering box from both.
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
