/*
 * Wraps a Google Maps projection so callers can map between model coordinates and screen pixels.
 * Each call converts the argument into Google types and back again through the two converters.
 */
package com.mitavia.maplibrary.google.model;

import android.graphics.Point;

import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Projection;

/**
 * Wrapper around {@link com.google.android.gms.maps.Projection}
 */
public class GoogleProjection implements Projection {

    private final com.google.android.gms.maps.Projection projection;

    public GoogleProjection(com.google.android.gms.maps.Projection projection) {
        this.projection = projection;
    }

    @Override
    public Point toScreenLocation(LatLng location) {
        // The converter returns null for a null location, and that null is then passed on to
        // Google's projection.
        return projection.toScreenLocation(ModelToGoogleConverter.convert(location));
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        return GoogleToModelConverter.convert(projection.fromScreenLocation(point));
    }
}
