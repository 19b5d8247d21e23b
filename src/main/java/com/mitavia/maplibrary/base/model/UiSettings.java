package com.mitavia.maplibrary.base.model;

/**
 * The map's gesture and control switches.
 */
public interface UiSettings {
    void setAllGesturesEnabled(boolean enabled);

    void setMyLocationButtonEnabled(boolean enabled);

    void setMapToolbarEnabled(boolean enabled);
}
