/*
 * Static helpers that turn the library's model types into Google Maps types. Most methods copy
 * fields into new Google options objects. Icons and animations are instead unwrapped by casting to
 * the Google-backed wrappers, so they accept only those implementations. Text labels have no
 * Google equivalent, so the text is drawn into a bitmap and shown as a marker icon.
 */
package com.mitavia.maplibrary.google.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.mitavia.maplibrary.R;
import com.mitavia.maplibrary.base.model.TextOptions;
import com.mitavia.maplibrary.google.animation.GoogleAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for converting objects to Google-specific objects
 */
public final class ModelToGoogleConverter {
    private ModelToGoogleConverter() {
    }

    public static LatLng convert(com.mitavia.maplibrary.base.model.LatLng latLng) {
        // Null passes through as null, which list and options conversions rely on.
        return latLng == null ? null : new LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * The icon is unwrapped through the descriptor cast below, so a marker icon from another
     * implementation throws a ClassCastException.
     */
    public static MarkerOptions convert(com.mitavia.maplibrary.base.model.MarkerOptions markerOptions) {
        return new MarkerOptions().icon(convert(markerOptions.getIcon())).position(
                convert(markerOptions.getPosition())).anchor(markerOptions.getAnchorU(),
                markerOptions.getAnchorV()).visible(markerOptions.isVisible()).flat(markerOptions.isFlat()).title(markerOptions.getTitle()).snippet(markerOptions.getSnippet()).zIndex(markerOptions.getZ());
    }

    /**
     * This returns the Google descriptor held inside, not a copy.
     */
    public static BitmapDescriptor convert(com.mitavia.maplibrary.base.model.BitmapDescriptor bitmapDescriptor) {
        /* We should always have a bitmap descriptor wrapper */
        return ((GoogleBitmapDescriptor) bitmapDescriptor).wrappedDescriptor;
    }

    public static LatLngBounds convert(com.mitavia.maplibrary.base.model.LatLngBounds latLngBounds) {
        // The builder takes the smallest box holding both corners, so the result does not depend
        // on the order in which they are included.
        return latLngBounds == null ? null : new LatLngBounds.Builder().include(convert(
                latLngBounds.northeast)).include(convert(latLngBounds.southwest)).build();
    }

    public static CircleOptions convert(com.mitavia.maplibrary.base.model.CircleOptions options) {
        // The radius is rounded to whole metres before being passed on. For example, 12.6 becomes
        // 13 and 12.4 becomes 12.
        return new CircleOptions().center(convert(
                options.getCenter())).fillColor(options.getFillColor()).radius(
                (int) Math.round(options.getRadius())).strokeColor(options.getStrokeColor()).strokeWidth(
                options.getStrokeWidth());
    }

    public static MarkerOptions convert(Context context, TextOptions textOptions) {
        MarkerOptions actualTextOptions = new MarkerOptions();
        // The layout is inflated without a parent, so it is measured with unspecified specs below.
        View itemview = LayoutInflater.from(context).inflate(R.layout.text, null, false);
        TextView textView = (TextView) itemview.findViewById(R.id.map_text);
        textView.setText(textOptions.getText());
        textView.setTextColor(textOptions.getFontColor());
        textView.setBackgroundColor(textOptions.getBackgroundColor());
        textView.setTextSize(textOptions.getFontSize());

        // Only DEFAULT_BOLD changes the typeface. Other values keep the layout's default, and a
        // null typeface makes the switch throw.
        switch (textOptions.getTypeface()) {
            case DEFAULT_BOLD:
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }

        // Measuring with unspecified specs lets the view take its natural size. Layout must run
        // before draw, or the view would draw with zero bounds.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        itemview.measure(unspecified, unspecified);
        itemview.layout(0, 0, itemview.getMeasuredWidth(), itemview.getMeasuredHeight());
        // The bitmap matches the measured size, so a view measuring zero wide or high makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(itemview.getMeasuredWidth(), itemview.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        itemview.draw(new Canvas(bitmap));

        actualTextOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(
                convert(textOptions.getPosition())).zIndex(textOptions.getZIndex());

        // Anchor at the edge for the matching alignment flags, centred otherwise
        float alignmentX = (textOptions.getAlignX() == 1) ? 0.0f : 0.5f;
        // For example, alignX 1 gives u=0, which puts the left edge on the position. alignY 8
        // gives v=0, which puts the top edge there. Any other value gives 0.5.
        float alignmentY = (textOptions.getAlignY() == 8) ? 0.0f : 0.5f;

        actualTextOptions.anchor(alignmentX, alignmentY);
        return actualTextOptions;
    }

    public static PolylineOptions convert(com.mitavia.maplibrary.base.model.PolylineOptions polylineOptions) {
        // The width is rounded to whole pixels, so 2.5 becomes 3.
        return new PolylineOptions().color(polylineOptions.getColor()).width(
                Math.round(polylineOptions.getWidth())).addAll(
                convert(polylineOptions.getPoints()));
    }

    /**
     * The order and size are kept, and null points stay null in the result.
     */
    public static List<LatLng> convert(List<com.mitavia.maplibrary.base.model.LatLng> latLngs) {
        List<LatLng> gLatLngs = new ArrayList<LatLng>(
                latLngs.size());
        for (com.mitavia.maplibrary.base.model.LatLng latLng : latLngs) {
            gLatLngs.add(convert(latLng));
        }

        return gLatLngs;
    }

    public static PolygonOptions convert(com.mitavia.maplibrary.base.model.PolygonOptions polygonOptions) {
        return new PolygonOptions().strokeColor(polygonOptions.getStrokeColor()).strokeWidth(
                polygonOptions.getStrokeWidth()).addAll(
                convert(polygonOptions.getPoints())).fillColor(polygonOptions.getFillColor());
    }

    /**
     * This throws a ClassCastException for any Animation that is not a GoogleAnimation.
     */
    public static Animation convert(com.mitavia.maplibrary.base.animation.Animation animation) {
        return ((GoogleAnimation) animation).animation;
    }
}
