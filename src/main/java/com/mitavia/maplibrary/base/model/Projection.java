package com.mitavia.maplibrary.base.model;

import android.graphics.Point;

/**
 * Converts between map coordinates and screen pixels.
 */
public interface Projection {
    Point toScreenLocation(LatLng latLng);

    LatLng fromScreenLocation(Point point);
}
