// Stand-in for the AMap SDK's Text (not the real SDK): keeps what the map was given; nothing is drawn.
package com.amap.api.maps.model;

import java.util.List;

public final class Text {
    private final List<Object> overlays;
    private LatLng position;
    private boolean visible = true;
    private float zIndex;

    /** Called by the AMap stand-in, which keeps its overlays in the given list. */
    public Text(List<Object> overlays, TextOptions options) {
        this.overlays = overlays;
        position = options.position;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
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
