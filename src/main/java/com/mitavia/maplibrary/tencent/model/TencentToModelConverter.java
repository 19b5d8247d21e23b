/*
 * Turns objects returned by the Tencent SDK into the library's types. Value types such as camera
 * positions and coordinates are copied into new library objects. Live overlays, the projection and
 * animations are wrapped instead, so calls on the wrapper reach the SDK object. The LatLng
 * overloads are the building blocks that the camera and list conversions reuse.
 */
package com.mitavia.maplibrary.tencent.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.mitavia.maplibrary.base.animation.Animation;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.Circle;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.Projection;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.tencent.animation.TencentAnimation;
import com.mitavia.maplibrary.tencent.model.overlay.TencentCircle;
import com.mitavia.maplibrary.tencent.model.overlay.TencentMarker;
import com.mitavia.maplibrary.tencent.model.overlay.TencentPolygon;
import com.mitavia.maplibrary.tencent.model.overlay.TencentPolyline;
import com.mitavia.maplibrary.tencent.model.overlay.TencentText;

import java.util.ArrayList;
import java.util.List;

public final class TencentToModelConverter {
    private TencentToModelConverter() {
        //this class cannot be instantiated
    }

    public static CameraPosition convert(com.tencent.tencentmap.mapsdk.maps.model.CameraPosition in) {
        // Only target and zoom are read from the SDK camera position.
        return new CameraPosition(TencentToModelConverter.convert(in.target), in.zoom);
    }

    public static Marker convert(com.tencent.tencentmap.mapsdk.maps.model.Marker in) {
        return new TencentMarker(in);
    }

    /**
     * Named separately because it takes the same Marker type as convert; use it for markers
     * created from TextOptions so they get the text wrapper.
     */
    public static Text convertText(com.tencent.tencentmap.mapsdk.maps.model.Marker in) {
        return new TencentText(in);
    }

    public static Circle convert(com.tencent.tencentmap.mapsdk.maps.model.Circle in) {
        return new TencentCircle(in);
    }

    public static Polyline convert(com.tencent.tencentmap.mapsdk.maps.model.Polyline in) {
        return new TencentPolyline(in);
    }

    /**
     * Takes the map as well because the wrapper adds the hole polygons to it later, in setHoles.
     */
    public static TencentPolygon convert(TencentMap map, com.tencent.tencentmap.mapsdk.maps.model.Polygon in) {
        return new TencentPolygon(map, in);
    }

    public static List<com.mitavia.maplibrary.base.model.LatLng> convert(List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> in) {
        // Keeps input order; each element must be non-null because the single-point overload reads
        // its fields directly.
        final List<com.mitavia.maplibrary.base.model.LatLng> latLngs = new ArrayList<>(in.size());
        for (final com.tencent.tencentmap.mapsdk.maps.model.LatLng l : in) {
            latLngs.add(convert(l));
        }
        return latLngs;
    }

    public static com.mitavia.maplibrary.base.model.LatLng convert(com.tencent.tencentmap.mapsdk.maps.model.LatLng in) {
        // in must not be null: its fields are read without a check.
        return new com.mitavia.maplibrary.base.model.LatLng(in.latitude, in.longitude);
    }

    public static Projection convert(com.tencent.tencentmap.mapsdk.maps.Projection in) {
        return new TencentProjection(in);
    }

    public static Animation convert(com.tencent.tencentmap.mapsdk.maps.model.Animation in) {
        return new TencentAnimation(in);
    }
}
