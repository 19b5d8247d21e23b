// Stand-in for the AMap SDK's Polygon (not the real SDK): keeps what the map was given; nothing is drawn.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Object> overlays;
    private final List<LatLng> points;
    private boolean visible = true;
    private float zIndex;

    /** Called by the AMap stand-in, which keeps its overlays in the given list. */
    public Polygon(List<Object> overlays, PolygonOptions options) {
        this.overlays = overlays;
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        overlays.remove(this);
    }
}
