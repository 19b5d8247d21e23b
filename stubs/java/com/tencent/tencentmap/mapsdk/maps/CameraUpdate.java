// Stand-in for the Tencent map SDK's CameraUpdate (a renderer, not the real SDK): a change of the
// camera, made by CameraUpdateFactory and applied by TencentMap.moveCamera.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public class CameraUpdate {
    final CameraPosition position;
    final LatLng target;
    final Float zoom;
    final float zoomBy;
    final LatLngBounds bounds;
    final int left, right, top, bottom;

    CameraUpdate(CameraPosition position, LatLng target, Float zoom, float zoomBy, LatLngBounds bounds,
                 int left, int right, int top, int bottom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    CameraPosition apply(CameraPosition camera, TencentMap map) {
        if (position != null) {
            return position;
        }
        LatLng newTarget = target != null ? target : camera.target;
        float newZoom = zoom != null ? zoom : camera.zoom + zoomBy;
        if (bounds != null) {
            newTarget = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                    (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
            newZoom = fitZoom(bounds, map.view.getWidth() - left - right, map.view.getHeight() - top - bottom, camera.zoom);
        }
        return new CameraPosition(newTarget, Math.max(3, Math.min(20, newZoom)), camera.tilt, camera.bearing);
    }

    /** The zoom at which the bounds fill width x height pixels; the given zoom if there's no room or no span. */
    public static float fitZoom(LatLngBounds bounds, int width, int height, float zoom) {
        double dx = Projection.x(bounds.northeast.longitude) - Projection.x(bounds.southwest.longitude);
        double dy = Projection.y(bounds.southwest.latitude) - Projection.y(bounds.northeast.latitude);
        if (width <= 0 || height <= 0 || dx <= 0 && dy <= 0) {
            return zoom;
        }
        double scale = Math.min(dx > 0 ? width / dx : Double.MAX_VALUE, dy > 0 ? height / dy : Double.MAX_VALUE);
        return (float) (Math.log(scale / 256) / Math.log(2));
    }
}
