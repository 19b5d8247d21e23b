// Stand-in for the Tencent map SDK's PolylineOptions (a renderer, not the real SDK): keeps what it is given.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    final List<LatLng> points = new ArrayList<LatLng>();
    int color = 0xff000000, lineType;
    float width = 10;
    boolean arrow;
    BitmapDescriptor arrowTexture;
    Object colorTexture;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            this.points.add(p);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public PolylineOptions arrowTexture(BitmapDescriptor texture) {
        arrowTexture = texture;
        return this;
    }

    /** An asset path of the texture that colours the line. */
    public PolylineOptions setColorTexture(String assetPath) {
        colorTexture = assetPath;
        return this;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }
}
