// Stand-in for the AMap SDK's Projection (not the real SDK): Web Mercator, 256-pixel tiles, camera target at the view's centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng p) {
        double size = worldSize();
        return new Point((int) Math.round((x(p) - x(camera.target)) * size + width / 2.0),
                (int) Math.round((y(p) - y(camera.target)) * size + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double px = x(camera.target) + (point.x - width / 2.0) / size;
        double py = y(camera.target) + (point.y - height / 2.0) / size;
        double lat = 90 - 360 * Math.atan(Math.exp((py - 0.5) * 2 * Math.PI)) / Math.PI;
        return new LatLng(lat, px * 360 - 180);
    }
}
