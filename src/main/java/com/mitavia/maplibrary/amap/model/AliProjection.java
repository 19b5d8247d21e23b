/*
 * Converts between screen pixels and map coordinates. It turns the model LatLng into the AMap
 * type, asks the wrapped AMap projection, and converts the result back.
 */
package com.mitavia.maplibrary.amap.model;

import android.graphics.Point;

import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Projection;

/**
 * A {@link Projection} wrapping an com.amap.api.maps.Projection.
 */
public class AliProjection implements Projection {

    private final com.amap.api.maps.Projection projection;

    public AliProjection(com.amap.api.maps.Projection projection) {
        this.projection = projection;
    }

    @Override
    public Point toScreenLocation(LatLng latLng) {
        // A null latLng reaches AMap as null, because ModelToAliConverter passes null through.
        return projection.toScreenLocation(ModelToAliConverter.convert(latLng));
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        return AliToModelConverter.convert(projection.fromScreenLocation(point));
    }
}
