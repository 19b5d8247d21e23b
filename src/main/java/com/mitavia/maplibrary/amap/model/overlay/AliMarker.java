/*
 * Adapts AMap's marker to the base Marker interface. Each call forwards to the wrapped marker, and
 * the two converter classes translate positions, animations and icons between the base and AMap
 * types.
 */
package com.mitavia.maplibrary.amap.model.overlay;

import com.mitavia.maplibrary.amap.model.AliToModelConverter;
import com.mitavia.maplibrary.amap.model.ModelToAliConverter;
import com.mitavia.maplibrary.base.animation.Animation;
import com.mitavia.maplibrary.base.model.BitmapDescriptor;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;

/**
 * Marker implementation wrapping a com.amap.api.maps.model.Marker. A new wrapper is made for
 * every callback, so tag and snippet are kept on the AMap marker itself.
 */
public class AliMarker implements Marker {

    private final com.amap.api.maps.model.Marker marker;

    public AliMarker(com.amap.api.maps.model.Marker marker) {
        this.marker = marker;
    }

    @Override
    public LatLng getPosition() {
        return AliToModelConverter.convert(marker.getPosition());
    }

    @Override
    public void setPosition(LatLng latLng) {
        marker.setPosition(ModelToAliConverter.convert(latLng));
    }

    @Override
    public void setRotation(float rotation) {
        // AMap names this a rotate angle; the value passes through unchanged.
        marker.setRotateAngle(rotation);
    }

    @Override
    public void setAnimation(Animation animation) {
        marker.setAnimation(ModelToAliConverter.convert(animation));
    }

    @Override
    public void startAnimation() {
        marker.startAnimation();
    }

    @Override
    public Object getTag() {
        // The AMap marker's object field serves as the tag slot.
        return marker.getObject();
    }

    @Override
    public void setTag(Object tag) {
        marker.setObject(tag);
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
        marker.setIcon(ModelToAliConverter.convert(icon));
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
        if (this == o) {
            return true;
        } else if (!(o instanceof AliMarker)) {
            return false;
        }
        // Equality and hashCode follow the wrapped marker, so two wrappers of one AMap marker
        // count as equal. Either wrapper can then stand for that marker in sets and as a map key.
        return marker.equals(((AliMarker) o).marker);
    }

    @Override
    public int hashCode() {
        return marker.hashCode();
    }
}
