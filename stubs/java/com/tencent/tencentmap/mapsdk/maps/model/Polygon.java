// Stand-in for the Tencent map SDK's Polygon (a renderer, not the real SDK): keeps what it is given; remove()
// takes it off its map.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Polygon {
    private final List<Object> map;
    private final PolygonOptions options;
    private boolean visible = true;
    private float zIndex;

    public Polygon(List<Object> map, PolygonOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }

    public List<LatLng> getPoints() {
        return options.points;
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
}
