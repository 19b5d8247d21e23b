/*
 * Turns the library's model types into AMap types before they are handed to the AMap SDK. Option
 * objects are rebuilt field by field into new AMap option objects. Point lists are converted
 * element by element through the single-LatLng overload. Descriptors and animations are unwrapped
 * by casting to the Ali wrappers, so only values made by this AMap layer can be passed in; any
 * other implementation throws ClassCastException.
 */
package com.mitavia.maplibrary.amap.model;

import android.graphics.Typeface;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.services.core.LatLonPoint;
import com.mitavia.maplibrary.amap.animation.AliAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class to convert com.mitavia.maplibrary.base.model primitives to AMap primitives.
 */

public final class ModelToAliConverter {

    private ModelToAliConverter() {
        super();
    }

    public static LatLng convert(com.mitavia.maplibrary.base.model.LatLng position) {
        // Null passes through as null instead of throwing.
        return position == null ? null : new LatLng(position.latitude, position.longitude);
    }

    public static MarkerOptions convert(com.mitavia.maplibrary.base.model.MarkerOptions o) {
        MarkerOptions options = new MarkerOptions();
        // The icon goes through the BitmapDescriptor overload, so it must be an
        // AliBitmapDescriptor; a null icon throws NullPointerException when its field is read.
        // getZ becomes the AMap zIndex.
        options.icon(convert(o.getIcon()))
                .position(convert(o.getPosition()))
                .anchor(o.getAnchorU(), o.getAnchorV())
                .visible(o.isVisible())
                .title(o.getTitle())
                .snippet(o.getSnippet())
                .setFlat(o.isFlat())
                .zIndex(o.getZ());
        return options;
    }

    public static BitmapDescriptor convert(com.mitavia.maplibrary.base.model.BitmapDescriptor d) {
        return ((AliBitmapDescriptor) d).wrappedDescriptor;
    }

    public static LatLngBounds convert(com.mitavia.maplibrary.base.model.LatLngBounds latLngBounds) {
        if (latLngBounds == null) return null;
        // The AMap bounds are rebuilt by including both corners, so the AMap builder works out the
        // box from those two points.
        return new LatLngBounds.Builder()
                .include(convert(latLngBounds.northeast))
                .include(convert(latLngBounds.southwest)).build();
    }

    public static com.amap.api.maps.model.CircleOptions convert(com.mitavia.maplibrary.base.model.CircleOptions o) {
        CircleOptions options = new CircleOptions();
        options.center(convert(o.getCenter()))
                .fillColor(o.getFillColor())
                .radius((int) Math.round(o.getRadius()))
                .strokeColor(o.getStrokeColor())
                .strokeWidth(o.getStrokeWidth());
        return options;
    }

    /**
     * Converts text options; only the bold typeface is carried over.
     */
    public static com.amap.api.maps.model.TextOptions convert(com.mitavia.maplibrary.base.model.TextOptions o) {
        TextOptions options = new TextOptions();
        options.position(convert(o.getPosition()))
                .text(o.getText())
                .fontColor(o.getFontColor())
                .backgroundColor(o.getBackgroundColor())
                .fontSize(o.getFontSize())
                .align(o.getAlignX(), o.getAlignY())
                .zIndex(o.getZIndex());
        // A null getTypeface() result throws NullPointerException in this switch. The empty
        // default branch leaves the AMap typeface unset.
        switch (o.getTypeface()) {
            case DEFAULT_BOLD:
                options.typeface(Typeface.DEFAULT_BOLD);
                break;
            default:

        }
        return options;
    }

    public static com.amap.api.maps.model.PolylineOptions convert(com.mitavia.maplibrary.base.model.PolylineOptions o) {
        PolylineOptions options = new PolylineOptions();
        options.color(o.getColor())
                .width(Math.round(o.getWidth()))
                .addAll(convert(o.getPoints()));
        return options;
    }

    public static List<LatLng> convert(List<com.mitavia.maplibrary.base.model.LatLng> points) {
        // Each null point becomes a null entry, because the element overload passes null through.
        // A null list throws at size().
        List<LatLng> aliPoints = new ArrayList<>(points.size());
        for (com.mitavia.maplibrary.base.model.LatLng point : points) {
            aliPoints.add(convert(point));
        }
        return aliPoints;
    }

    public static com.amap.api.maps.model.PolygonOptions convert(com.mitavia.maplibrary.base.model.PolygonOptions o) {
        PolygonOptions options = new PolygonOptions();
        options.strokeColor(o.getStrokeColor())
                .strokeWidth(o.getStrokeWidth())
                .addAll(convert(o.getPoints()))
                .fillColor(o.getFillColor());
        return options;
    }

    public static Animation convert(com.mitavia.maplibrary.base.animation.Animation animation) {
        return ((AliAnimation) animation).animation;
    }

    public static LatLonPoint convertLatLonPoint(com.mitavia.maplibrary.base.model.LatLng latLng) {
        // Builds the separate point type of the AMap services package rather than the map LatLng.
        // A null argument throws NullPointerException.
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

}
