package com.mitavia.maplibrary.base.model;

/**
 * A text label on the map.
 */
public interface Text {
    LatLng getPosition();

    void setPosition(LatLng position);

    void setVisible(boolean visible);

    void remove();

    void setZ(int z);
}
