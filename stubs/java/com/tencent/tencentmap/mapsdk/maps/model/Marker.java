// Stand-in for the Tencent map SDK's Marker (a renderer, not the real SDK): keeps what it is given; remove()
// takes it off its map.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Marker {
    private final List<Object> map;
    private LatLng position;
    private BitmapDescriptor icon;
    private float rotation, zIndex;
    private boolean visible, infoWindowEnabled = true, infoWindowShown, inMapCenter;
    private String title, snippet;
    private Object tag;
    private Animation animation;

    /**
     * Anchor, flat and clockwise in the options are dropped here, while the SDK applies them to
     * the marker.
     */
    public Marker(List<Object> map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        zIndex = options.zIndex;
        visible = options.visible;
        title = options.title;
        snippet = options.snippet;
    }

    public void remove() {
        map.remove(this);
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

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setInfoWindowEnable(boolean enabled) {
        infoWindowEnabled = enabled;
    }

    public void showInfoWindow() {
        infoWindowShown = infoWindowEnabled;
    }

    public void setInMapCenterState(boolean inMapCenter) {
        this.inMapCenter = inMapCenter;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        if (animation == null || position == null) {
            return false;
        }
        // Jumps to the end at once, while the SDK moves the marker there over time.
        position = animation.end(position);
        return true;
    }
}
