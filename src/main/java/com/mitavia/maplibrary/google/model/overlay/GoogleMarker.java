/*
 * Adapts a Google Maps marker to the library's Marker. Positions are converted between the
 * library's LatLng and Google's on each get and set, icons are unwrapped to Google descriptors,
 * and the other calls are forwarded directly. Equality and hash come from the wrapped marker, so a
 * new wrapper for the same Google marker matches an existing one in sets and maps.
 */
package com.mitavia.maplibrary.google.model.overlay;

import com.mitavia.maplibrary.base.animation.Animation;
import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.google.model.GoogleToModelConverter;
import com.mitavia.maplibrary.google.model.ModelToGoogleConverter;

/**
 * Marker implementation wrapping a Google marker; tag and snippet live on the Google marker.
 * Google markers have no animations, so setAnimation and startAnimation do nothing.
 */
public class GoogleMarker implements Marker {

    private final com.google.android.gms.maps.model.Marker marker;

    public GoogleMarker(com.google.android.gms.maps.model.Marker marker) {
        this.marker = marker;
    }

    @Override
    public LatLng getPosition() {
        return GoogleToModelConverter.convert(marker.getPosition());
    }

    @Override
    public void setPosition(LatLng latLng) {
        marker.setPosition(ModelToGoogleConverter.convert(latLng));
    }

    @Override
    public void setRotation(float rotation) {
        marker.setRotation(rotation);
    }

    @Override
    public void setAnimation(Animation animation) {
    }

    @Override
    public void startAnimation() {
    }

    @Override
    public Object getTag() {
        return marker.getTag();
    }

    @Override
    public void setTag(Object tag) {
        marker.setTag(tag);
    }

    @Override
    public String getSnippet() {
        return marker.getSnippet();
    }

    @Override
    public void setSnippet(String snippet) {
        marker.setSnippet(snippet);
    }

    @Override
    public void setIcon(BitmapDescriptor icon) {
        marker.setIcon(ModelToGoogleConverter.convert(icon));
    }

    @Override
    public void showInfoWindow() {
        marker.showInfoWindow();
    }

    @Override
    public void remove() {
        marker.remove();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GoogleMarker)) return false;
        // Compares the wrapped Google markers rather than the wrappers, matching hashCode below,
        // so equal wrappers land in the same hash bucket.
        return marker.equals(((GoogleMarker) o).marker);
    }

    @Override
    public int hashCode() {
        return marker.hashCode();
    }
}
