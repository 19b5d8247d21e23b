package com.mitavia.maplibrary.base.model;

/**
 * A line on the map, backed by a provider's own polyline.
 */
public interface Polyline {
    void setVisible(boolean visible);

    void remove();

    void setCustomTexture(BitmapDescriptor texture);
}
