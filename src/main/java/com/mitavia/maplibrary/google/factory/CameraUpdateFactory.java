/*
 * Produces GoogleCameraUpdate values for the library's camera-update factory interface through one
 * shared instance. Each method sets a different mix of builder fields, and that mix decides which
 * Google update CameraUpdateController later builds.
 */
package com.mitavia.maplibrary.google.factory;

import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.google.model.GoogleCameraUpdate;

public class CameraUpdateFactory implements com.mitavia.maplibrary.base.factory.CameraUpdateFactory {

    /**
     * Created eagerly when the class loads. The private constructor keeps getInstance the only way
     * to get it.
     */
    private static final CameraUpdateFactory instance = new CameraUpdateFactory();

    private CameraUpdateFactory() {
    }

    public static CameraUpdateFactory getInstance() {
        return instance;
    }

    @Override
    public CameraUpdate newLatLngZoom(LatLng latLng) {
        // Despite its name this sets only the center, so the controller builds newLatLng and keeps
        // the current zoom.
        return new GoogleCameraUpdate.Builder().center(latLng).build();
    }

    @Override
    public CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new GoogleCameraUpdate.Builder().center(latLng).zoom(zoom).build();
    }

    @Override
    public CameraUpdate newLatLngBounds(LatLngBounds latLngBounds, int screenPadding) {
        // The single padding applies to all sides unless all four side paddings are also set.
        return new GoogleCameraUpdate.Builder().bounds(latLngBounds).padding(screenPadding).build();
    }

    @Override
    public CameraUpdate newLatLngBoundsRect(LatLngBounds latLngBounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        // All four side paddings are set, so the controller applies them to the map and fits the
        // bounds with zero padding.
        return new GoogleCameraUpdate.Builder().bounds(latLngBounds).leftPadding(paddingLeft).rightPadding(paddingRight)
                .topPadding(paddingTop).bottomPadding(paddingBottom).build();
    }

    @Override
    public CameraUpdate zoomTo(float zoom) {
        return new GoogleCameraUpdate.Builder().zoom(zoom).build();
    }
}
