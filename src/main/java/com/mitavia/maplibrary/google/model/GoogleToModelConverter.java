/*
 * Static helpers that turn Google Maps objects into the library's model types. Overlay objects
 * such as markers, circles, polylines and polygons are wrapped in Google-backed adapters rather
 * than copied, so changes reach the live map object. Coordinates and camera positions are copied
 * into new model values.
 */
package com.mitavia.maplibrary.google.model;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.mitavia.maplibrary.base.animation.Animation;
import com.mitavia.maplibrary.base.model.CameraPosition;
import com.mitavia.maplibrary.base.model.Circle;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.Polyline;
import com.mitavia.maplibrary.base.model.Projection;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.google.animation.GoogleAnimation;
import com.mitavia.maplibrary.google.model.overlay.GoogleCircle;
import com.mitavia.maplibrary.google.model.overlay.GoogleMarker;
import com.mitavia.maplibrary.google.model.overlay.GooglePolygon;
import com.mitavia.maplibrary.google.model.overlay.GooglePolyline;
import com.mitavia.maplibrary.google.model.overlay.GoogleText;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for converting objects from Google-specific objects
 */
public final class GoogleToModelConverter {
    private GoogleToModelConverter() {
    }

    public static CameraPosition convert(com.google.android.gms.maps.model.CameraPosition position) {
        // Only the target and zoom are copied, so bearing and tilt are lost.
        return new CameraPosition(convert(position.target), position.zoom);
    }

    public static Marker convert(com.google.android.gms.maps.model.Marker marker) {
        return new GoogleMarker(marker);
    }

    /**
     * This has its own name because a second convert overload with the same Marker parameter could
     * not differ only in return type. The marker is treated as a text label.
     */
    public static Text convertText(com.google.android.gms.maps.model.Marker marker) {
        return new GoogleText(marker);
    }

    public static Circle convert(com.google.android.gms.maps.model.Circle circle) {
        return new GoogleCircle(circle);
    }

    public static Polyline convert(com.google.android.gms.maps.model.Polyline polyline) {
        return new GooglePolyline(polyline);
    }

    /**
     * The polygon adapter also receives the map, unlike the other overlay wrappers.
     */
    public static GooglePolygon convert(GoogleMap gMap, Polygon polygon) {
        return new GooglePolygon(gMap, polygon);
    }

    /**
     * The result is a new list of the same size and order. An empty list gives an empty list, and
     * a null list throws.
     */
    public static List<com.mitavia.maplibrary.base.model.LatLng> convert(List<LatLng> googleLatLngs) {
        List<com.mitavia.maplibrary.base.model.LatLng> latLngs = new ArrayList<com.mitavia.maplibrary.base.model.LatLng>(googleLatLngs.size());
        for (LatLng googleLatLng : googleLatLngs) {
            latLngs.add(convert(googleLatLng));
        }
        return latLngs;
    }

    /**
     * Unlike the reverse converter, this has no null check, so a null point throws.
     */
    public static com.mitavia.maplibrary.base.model.LatLng convert(LatLng latLng) {
        return new com.mitavia.maplibrary.base.model.LatLng(latLng.latitude, latLng.longitude);
    }

    public static Projection convert(com.google.android.gms.maps.Projection projection) {
        return new GoogleProjection(projection);
    }

    /**
     * This wraps the animation without copying it, so settings made through the wrapper change the
     * original.
     */
    public static Animation convert(android.view.animation.Animation animation) {
        return new GoogleAnimation(animation);
    }
}
