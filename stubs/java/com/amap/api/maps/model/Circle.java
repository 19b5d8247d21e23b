// Stand-in for the AMap SDK's Circle (not the real SDK): keeps what the map was given; nothing is drawn.
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {
    private final List<Object> overlays;
    private double radius;
    private boolean visible = true;

    /** Called by the AMap stand-in, which keeps its overlays in the given list. */
    public Circle(List<Object> overlays, CircleOptions options) {
        this.overlays = overlays;
        radius = options.radius;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void remove() {
        overlays.remove(this);
    }
}
