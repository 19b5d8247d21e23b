/*
 * Turns AMap objects into the library's own model types. Coordinates and camera positions are
 * copied into new model values. Overlays, projections and animations are instead wrapped in Ali
 * adapters that keep a reference to the AMap object and forward calls to it. Overloads are picked
 * by parameter type, so each AMap type has one entry point; the polygon overload also needs the
 * AMap instance.
 */
package com.mitavia.maplibrary.amap.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.mitavia.maplibrary.amap.animation.AliAnimation;
import com.mitavia.maplibrary.amap.model.overlay.AliCircle;
import com.mitavia.maplibrary.amap.model.overlay.AliMarker;
import com.mitavia.maplibrary.amap.model.overlay.AliPolygon;
import com.mitavia.maplibrary.amap.model.overlay.AliPolyline;
import com.mitavia.maplibrary.amap.model.overlay.AliText;
import com.mitavia.maplibrary.base.animation.Animation;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.Circle;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.Projection;
import com.mitavia.maplibrary.base.model.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class to convert AMap primitives to com.mitavia.maplibrary.base.model primitives.
 */

public final class AliToModelConverter {

    /**
     * The private constructor stops instantiation; every member is static.
     */
    private AliToModelConverter() {
        super();
    }

    public static CameraPosition convert(com.amap.api.maps.model.CameraPosition cameraPosition) {
        // Only the target and zoom are copied; the rest of the AMap camera state is not kept.
        return new CameraPosition(convert(cameraPosition.target), cameraPosition.zoom);
    }

    public static Marker convert(com.amap.api.maps.model.Marker o) {
        return new AliMarker(o);
    }

    /**
     * Wraps an AMap text.
     */
    public static Text convert(com.amap.api.maps.model.Text text) {
        return new AliText(text);
    }

    public static Circle convert(com.amap.api.maps.model.Circle o) {
        return new AliCircle(o);
    }

    public static Polyline convert(com.amap.api.maps.model.Polyline o) {
        return new AliPolyline(o);
    }

    /**
     * The map is passed along so the wrapper can later add its hole polygons to it.
     */
    public static AliPolygon convert(AMap aMap, Polygon o) {
        return new AliPolygon(aMap, o);
    }

    public static List<com.mitavia.maplibrary.base.model.LatLng> convert(List<LatLng> aliPoints) {
        // The output keeps the input order and size. A null list throws NullPointerException at
        // size().
        List<com.mitavia.maplibrary.base.model.LatLng> points = new ArrayList<>(aliPoints.size());
        for (LatLng aliPoint : aliPoints) {
            points.add(convert(aliPoint));
        }
        return points;
    }

    /**
     * A null position throws NullPointerException here, whereas the reverse converter returns
     * null.
     */
    public static com.mitavia.maplibrary.base.model.LatLng convert(LatLng position) {
        return new com.mitavia.maplibrary.base.model.LatLng(position.latitude, position.longitude);
    }

    public static Projection convert(com.amap.api.maps.Projection projection) {
        return new AliProjection(projection);
    }

    public static Animation convert(com.amap.api.maps.model.animation.Animation animation) {
        return new AliAnimation(animation);
    }
}
