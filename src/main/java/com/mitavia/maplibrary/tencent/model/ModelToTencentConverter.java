/*
 * Translates the library's platform-neutral map models into Tencent SDK option objects through
 * static convert overloads. Composite options delegate to the smaller overloads, so markers,
 * circles, polylines and polygons reuse the LatLng and list conversions. Text labels become
 * markers whose icon is drawn from a TextView. Descriptors and animations are unwrapped rather
 * than rebuilt, so they must come from the Tencent wrappers.
 */
package com.mitavia.maplibrary.tencent.model;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.mitavia.maplibrary.base.model.TextOptions;
import com.mitavia.maplibrary.tencent.animation.TencentAnimation;

import java.util.ArrayList;
import java.util.List;

public final class ModelToTencentConverter {
    private ModelToTencentConverter(){
        //this class can not be instantiated.
    }

    public static LatLng convert(com.mitavia.maplibrary.base.model.LatLng position) {
        // Null passes through as null instead of throwing.
        return position == null ? null : new LatLng(position.latitude, position.longitude);
    }

    public static MarkerOptions convert(com.mitavia.maplibrary.base.model.MarkerOptions in) {
        return new MarkerOptions()
                .icon(convert(in.getIcon()))
                .position(convert(in.getPosition()))
                .anchor(in.getAnchorU(), in.getAnchorV())
                .visible(in.isVisible())
                .flat(in.isFlat())
                .title(in.getTitle())
                .snippet(in.getSnippet())
                .zIndex(in.getZ());
    }

    public static BitmapDescriptor convert(com.mitavia.maplibrary.base.model.BitmapDescriptor in) {
        // Unwraps rather than converts: a descriptor not created as a TencentBitmapDescriptor
        // fails this cast.
        return ((TencentBitmapDescriptor) in).wrappedDescriptor;
    }

    public static LatLngBounds convert(com.mitavia.maplibrary.base.model.LatLngBounds in) {
        return in == null ? null : new LatLngBounds.Builder()
                .include(ModelToTencentConverter.convert(in.northeast))
                .include(ModelToTencentConverter.convert(in.southwest))
                .build();
    }

    public static CircleOptions convert(com.mitavia.maplibrary.base.model.CircleOptions in) {
        // The radius is rounded to the nearest whole number, so 12.5 becomes 13 and 12.4 becomes
        // 12.
        return new CircleOptions()
                .center(convert(in.getCenter()))
                .fillColor(in.getFillColor())
                .radius((int)Math.round(in.getRadius()))
                .strokeColor(in.getStrokeColor())
                .strokeWidth(in.getStrokeWidth());
    }

    public static MarkerOptions convert(Context context, TextOptions in) {
        MarkerOptions textOption = new MarkerOptions();
        TextView myTextView = new TextView(context);
        myTextView.setText(in.getText());
        myTextView.setTextColor(in.getFontColor());
        myTextView.setBackgroundColor(in.getBackgroundColor());
        myTextView.setTextSize(in.getFontSize());
        // Only DEFAULT_BOLD changes the typeface; other values keep the TextView's default.
        switch (in.getTypeface()) {
            case DEFAULT_BOLD:
                myTextView.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }

        // The TextView is fully styled before fromView, since the icon is made from the view at
        // this call.
        textOption.icon(BitmapDescriptorFactory.fromView(myTextView)).position(convert(in.getPosition()))
                .zIndex(in.getZIndex());

        // The anchor starts at the label's centre (0.5, 0.5). An alignX of 1 moves u to 0 and an
        // alignY of 8 moves v to 0, so alignX 1 with alignY 8 gives (0, 0), while alignX 2 with
        // alignY 8 gives (0.5, 0).
        float x = 0.5f, y = 0.5f;
        if (in.getAlignX() == 1) {
            x = 0.0f;
        }
        if (in.getAlignY() == 8) {
            y = 0.0f;
        }

        textOption.anchor(x, y);
        return textOption;
    }

    public static PolylineOptions convert(com.mitavia.maplibrary.base.model.PolylineOptions in) {
        // Width is rounded to an int, so 2.6 becomes 3.
        return new PolylineOptions()
                .color(in.getColor())
                .width(Math.round(in.getWidth()))
                .addAll(convert(in.getPoints()));
    }

    public static List<LatLng> convert(List<com.mitavia.maplibrary.base.model.LatLng> in) {
        // A null element becomes a null entry, since the single-point overload passes null
        // through.
        List<LatLng> latLngs = new ArrayList<>(in.size());
        for (final com.mitavia.maplibrary.base.model.LatLng l : in) {
            latLngs.add(convert(l));
        }
        return latLngs;
    }

    public static PolygonOptions convert(com.mitavia.maplibrary.base.model.PolygonOptions in) {
        return new PolygonOptions()
                .strokeColor(in.getStrokeColor())
                .strokeWidth(in.getStrokeWidth())
                .addAll(convert(in.getPoints()))
                .fillColor(in.getFillColor());
    }

    public static Animation convert(com.mitavia.maplibrary.base.animation.Animation in) {
        // Only unwraps: the animation must be a TencentAnimation or the cast throws.
        return ((TencentAnimation)in).animation;
    }
}
