/*
 * Creates TencentCameraUpdate values for the library's camera-update factory interface, through
 * one shared instance. Each method sets only the builder fields it needs, and
 * CameraUpdateController later chooses the SDK call from the fields that are set.
 */
package com.mitavia.maplibrary.tencent.factory;

import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;
import com.mitavia.maplibrary.tencent.model.TencentCameraUpdate;

public class CameraUpdateFactory implements com.mitavia.maplibrary.base.factory.CameraUpdateFactory {
    /**
     * Created eagerly when the class loads. With the private constructor, getInstance always
     * returns this one stateless object.
     */
    private static final CameraUpdateFactory instance = new CameraUpdateFactory();

    private CameraUpdateFactory() {
    }

    public static CameraUpdateFactory getInstance() {
        return instance;
    }

    /**
     * Despite the name, only the center is set. The controller therefore takes its center-only
     * branch and issues newLatLng without a zoom.
     */
    @Override
    public CameraUpdate newLatLngZoom(LatLng latLng) {
        return new TencentCameraUpdate.Builder()
                .center(latLng)
                .build();
    }

    @Override
    public CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new TencentCameraUpdate.Builder()
                .center(latLng)
                .zoom(zoom)
                .build();
    }

    @Override
    public CameraUpdate newLatLngBounds(LatLngBounds latLngBounds, int padding) {
        return new TencentCameraUpdate.Builder()
                .bounds(latLngBounds)
                .padding(padding)
                .build();
    }

    /**
     * All four side paddings are set, which is the only case where the controller uses per-side
     * padding instead of the single padding value.
     */
    @Override
    public CameraUpdate newLatLngBoundsRect(LatLngBounds latLngBounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        return new TencentCameraUpdate.Builder()
                .bounds(latLngBounds)
                .leftPadding(paddingLeft)
                .rightPadding(paddingRight)
                .topPadding(paddingTop)
                .bottomPadding(paddingBottom)
                .build();
    }

    /**
     * With no center or bounds, the controller zooms in place around the current camera target.
     */
    @Override
    public CameraUpdate zoomTo(float zoom) {
        return new TencentCameraUpdate.Builder()
                .zoom(zoom)
                .build();
    }
}
