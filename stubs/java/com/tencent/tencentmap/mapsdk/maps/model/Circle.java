// Stand-in for the Tencent map SDK's Circle (a renderer, not the real SDK): keeps what it is given; remove()
// takes it off its map.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Circle {
    private final List<Object> map;
    private final CircleOptions options;
    private boolean visible = true;

    public Circle(List<Object> map, CircleOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }

    public void setRadius(double radius) {
        options.radius = radius;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
