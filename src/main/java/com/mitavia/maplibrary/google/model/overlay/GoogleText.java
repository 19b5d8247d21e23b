/*
 * Adapts a Google Maps Marker to the library's Text interface, so position, z-order, visibility
 * and removal all act on that marker. Visibility changes go through show and hide, and show puts
 * the marker back at tempPosition before making it visible.
 */
package com.mitavia.maplibrary.google.model.overlay;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.mitavia.maplibrary.base.model.Text;
import com.mitavia.maplibrary.google.model.GoogleToModelConverter;
import com.mitavia.maplibrary.google.model.ModelToGoogleConverter;

/**
 * Google文本
 */

public class GoogleText implements Text {


    private final Marker text;
    /**
     * Captured at construction and updated by setPosition. show() moves the marker back here,
     * so a hidden text is shown again at its latest position.
     */
    private LatLng tempPosition;

    /**
     * @param text marker
     */
    public GoogleText(Marker text) {
        this.text = text;
        tempPosition = text.getPosition();
        if (!text.isVisible()) {
            hide();
        }
    }

    @Override
    public com.mitavia.maplibrary.base.model.LatLng getPosition() {
        return GoogleToModelConverter.convert(text.getPosition());
    }

    @Override
    public void setPosition(com.mitavia.maplibrary.base.model.LatLng position) {
        tempPosition = ModelToGoogleConverter.convert(position);
        text.setPosition(tempPosition);
    }

    private void hide() {
        text.setVisible(false);
    }

    private void show() {
        text.setPosition(tempPosition);
        text.setVisible(true);
    }


    @Override
    public void setVisible(boolean visible) {
        // Only an actual change of state calls show or hide. For example, setVisible(true) on a
        // visible marker does nothing, and its position is not reset.
        if (visible != text.isVisible()) {
            if (visible) {
                show();
            } else {
                hide();
            }
        }
    }

    @Override
    public void remove() {
        text.remove();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GoogleText))
            return false;
        GoogleText that = (GoogleText) o;
        // Equality and the hash code follow the wrapped Marker, so two wrappers of the same marker
        // are equal.
        return text.equals(that.text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public void setZ(int i) {
        // The int becomes the marker's float z-index, and markers with higher values are drawn
        // above those with lower ones.
        text.setZIndex(i);
    }
}
