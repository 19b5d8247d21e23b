// Stand-in for the Tencent map SDK's Polyline (a renderer, not the real SDK): keeps what it is given; remove()
// takes it off its map.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<Object> map;
    private List<LatLng> points;
    private float width;
    private int color;
    private int[] colors, colorStarts;
    private Object colorTexture;
    private boolean visible = true, eraseable;
    private int erasedTo = -1, turnArrowIndex = -1, turnArrowOffset;
    private LatLng erasedToPoint;

    public Polyline(List<Object> map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<LatLng>(options.points);
        width = options.width;
        color = options.color;
        colorTexture = options.colorTexture;
    }

    public void remove() {
        map.remove(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /** Colours by stretch: colors[i] from point index starts[i]. */
    public void setColors(int[] colors, int[] starts) {
        this.colors = colors;
        colorStarts = starts;
    }

    public void setColorTexture(BitmapDescriptor texture) {
        colorTexture = texture;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEraseable(boolean eraseable) {
        this.eraseable = eraseable;
    }

    /** Greys the line out up to a point on the stretch after point index. */
    public void eraseTo(int index, LatLng point) {
        if (eraseable) {
            erasedTo = index;
            erasedToPoint = point;
        }
    }

    public void addTurnArrow(int index, int offset) {
        turnArrowIndex = index;
        turnArrowOffset = offset;
    }

    public void cleanTurnArrow() {
        turnArrowIndex = -1;
    }
}
