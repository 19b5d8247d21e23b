/*
 * Provides one shared factory that describes camera moves as AliCameraUpdate objects. Each method
 * sets on the builder only the fields that its move needs. CameraUpdateController later reads
 * which fields are set to pick the AMap call.
 */
package com.mitavia.maplibrary.amap.factory;

import com.mitavia.maplibrary.amap.model.AliCameraUpdate;
import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;

public class CameraUpdateFactory implements com.mitavia.maplibrary.base.factory.CameraUpdateFactory {
    private static final CameraUpdateFactory instance = new CameraUpdateFactory();

    private CameraUpdateFactory() {
    }

    public static CameraUpdateFactory getInstance() {
        return instance;
    }

    /**
     * Only the center is given to the builder, with no zoom.
     */
    @Override
    public CameraUpdate newLatLngZoom( LatLng latLng) {
        return new AliCameraUpdate.Builder().center(latLng).build();
    }

    @Override
    public CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new AliCameraUpdate.Builder().center(latLng).zoom(zoom).build();
    }

    @Override
    public CameraUpdate newLatLngBounds( LatLngBounds bounds, int padding) {
        return new AliCameraUpdate.Builder().bounds(bounds).padding(padding).build();
    }

    @Override
    public CameraUpdate newLatLngBoundsRect( LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        // Setting all four paddings is what makes the controller use the rect form instead of the
        // single padding.
        return new AliCameraUpdate.Builder().bounds(bounds).leftPadding(paddingLeft).rightPadding(paddingRight).topPadding(paddingTop).bottomPadding(paddingBottom).build();

    }

    @Override
    public CameraUpdate zoomTo(float zoom) {
        return new AliCameraUpdate.Builder().zoom(zoom).build();
    }
}
