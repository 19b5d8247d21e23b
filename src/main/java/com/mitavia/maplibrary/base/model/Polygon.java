package com.mitavia.maplibrary.base.model;

import java.util.List;

/**
 * A filled area on the map; holes are drawn as separate polygons.
 */
public interface Polygon {
    void setHoles(List<List<LatLng>> holes);

    List<LatLng> getPoints();

    void setVisible(boolean visible);

    void remove();
}
