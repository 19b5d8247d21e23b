package com.mitavia.maplibrary.base.model;

/**
 * A circle on the map, backed by a provider's own circle.
 */
public interface Circle {
    void setVisible(boolean visible);

    void remove();

    void setRadius(int radius);
}
