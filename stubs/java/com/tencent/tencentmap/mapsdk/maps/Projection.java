// Stand-in for the Tencent map SDK's Projection (a renderer, not the real SDK): Web Mercator at the
// camera's zoom (256-pixel tiles), the camera target at the map's centre proportion; tilt and bearing
// are not drawn, so they are left out.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Projection {
    private final double worldSize, originX, originY;

    Projection(CameraPosition camera, int width, int height, float centerX, float centerY) {
        worldSize = 256 * Math.pow(2, camera.zoom);
        originX = x(camera.target.longitude) * worldSize - width * centerX;
        originY = y(camera.target.latitude) * worldSize - height * centerY;
    }

    /** Mercator x of a longitude, 0..1 west to east. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Mercator y of a latitude, 0..1 north to south. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng position) {
        return new Point((int) Math.round(x(position.longitude) * worldSize - originX),
                (int) Math.round(y(position.latitude) * worldSize - originY));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = (point.x + originX) / worldSize, y = (point.y + originY) / worldSize;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }
}
