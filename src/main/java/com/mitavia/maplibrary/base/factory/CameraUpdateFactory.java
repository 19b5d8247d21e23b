/*
 * Declares how a provider builds camera moves: centring on a point with or without a zoom, fitting
 * a bounds box with uniform or per-side padding, or changing the zoom alone.
 */
package com.mitavia.maplibrary.base.factory;

import com.mitavia.maplibrary.base.model.CameraUpdate;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.LatLngBounds;

/**
 * Makes camera updates for one provider's map.
 */
public interface CameraUpdateFactory {
    CameraUpdate newLatLngZoom(LatLng latLng);

    CameraUpdate newLatLngZoom(LatLng latLng, float zoom);

    CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding);

    CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom);

    CameraUpdate zoomTo(float zoom);
}
