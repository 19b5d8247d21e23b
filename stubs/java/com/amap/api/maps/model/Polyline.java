// Stand-in for the AMap SDK's Polyline (not the real SDK): keeps what the map was given; nothing is drawn.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Object> overlays;
    private final List<LatLng> points;
    private boolean visible = true;
    private BitmapDescriptor customTexture;

    /** Called by the AMap stand-in, which keeps its overlays in the given list. */
    public Polyline(List<Object> overlays, PolylineOptions options) {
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

    public void setCustomTexture(BitmapDescriptor texture) {
        customTexture = texture;
    }

    public void remove() {
        overlays.remove(this);
    }
}
