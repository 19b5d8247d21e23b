/*
 * Adapts the Tencent SDK projection to the library's Projection, converting coordinates on the way
 * in and back out so callers only see library LatLng values.
 */
package com.mitavia.maplibrary.tencent.model;

import android.graphics.Point;

import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Projection;

public class TencentProjection implements Projection {
    private final com.tencent.tencentmap.mapsdk.maps.Projection projection;

    public TencentProjection(com.tencent.tencentmap.mapsdk.maps.Projection projection) {
        this.projection = projection;
    }

    @Override
    public Point toScreenLocation(LatLng position) {
        // A null position becomes a null SDK LatLng before the SDK call.
        return projection.toScreenLocation(ModelToTencentConverter.convert(position));
    }

    @Override
    public LatLng fromScreenLocation(Point position) {
        return TencentToModelConverter.convert(projection.fromScreenLocation(position));
    }
}
