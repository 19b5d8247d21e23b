/*
 * Adapts a Tencent map marker to the library's Marker. Positions go through the Tencent converters
 * on each get and set, icons and animations are unwrapped to Tencent types, and other calls pass
 * straight through. Equality and hash are taken from the wrapped marker, so separate wrappers of
 * one Tencent marker compare equal.
 */
package com.mitavia.maplibrary.tencent.model.overlay;

import com.mitavia.maplibrary.base.animation.Animation;
import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.tencent.model.ModelToTencentConverter;
import com.mitavia.maplibrary.tencent.model.TencentToModelConverter;

/**
 * Marker implementation wrapping a Tencent marker; tag and snippet live on the Tencent marker.
 */
public class TencentMarker implements Marker {

    private final com.tencent.tencentmap.mapsdk.maps.model.Marker marker;

    public TencentMarker(com.tencent.tencentmap.mapsdk.maps.model.Marker marker) {
        this.marker = marker;
    }

    @Override
    public LatLng getPosition() {
        return TencentToModelConverter.convert(marker.getPosition());
    }

    @Override
    public void setPosition(LatLng latLng) {
        marker.setPosition(ModelToTencentConverter.convert(latLng));
    }

    @Override
    public void setRotation(float rotation) {
        marker.setRotation(rotation);
    }

    @Override
    public void setAnimation(Animation animation) {
        // startAnimation acts on the animation attached here, so setAnimation has to come first.
        marker.setAnimation(ModelToTencentConverter.convert(animation));
    }

    @Override
    public void startAnimation() {
        marker.startAnimation();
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
        // The icon must come from the Tencent factory, since it is converted back into a Tencent
        // descriptor.
        marker.setIcon(ModelToTencentConverter.convert(icon));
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
        if (!(o instanceof TencentMarker)) return false;
        // Equal when the wrapped Tencent markers are equal, which agrees with hashCode.
        return marker.equals(((TencentMarker) o).marker);
    }

    @Override
    public int hashCode() {
        return marker.hashCode();
    }
}
