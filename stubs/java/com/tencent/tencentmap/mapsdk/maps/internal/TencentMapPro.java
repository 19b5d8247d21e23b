// Stand-in for the Tencent map SDK's internal TencentMapPro (a renderer, not the real SDK), which the
// navigation library reaches by reflection through TencentMap.getMapPro(): navigation camera moves
// applied at once, and route name sections kept.
package com.tencent.tencentmap.mapsdk.maps.internal;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class TencentMapPro {
    private final TencentMap map;
    private final View view;
    private final List<Object> routeNameSections = new ArrayList<Object>();

    public TencentMapPro(TencentMap map, View view) {
        this.map = map;
        this.view = view;
    }

    void animateToNaviPosition2(LatLng target, float bearing, float tilt, float zoom, boolean animate) {
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, zoom, tilt, bearing)));
    }

    /** The zoom at which both points fit the map; the old level when the map has no size yet. */
    Float calNaviLevel2(LatLng from, LatLng to, float tilt, float bearing, int topMargin, boolean is3D) {
        LatLngBounds bounds = new LatLngBounds.Builder().include(from).include(to).build();
        return CameraUpdate.fitZoom(bounds, view.getWidth(), view.getHeight() - topMargin, map.getCameraPosition().zoom);
    }

    void moveToNavPosition(CameraUpdate update, LatLng attachedPoint) {
        map.moveCamera(update);
    }

    void addRouteNameSegments(List sections, List points) {
        routeNameSections.addAll(sections);
    }

    void clearRouteNameSegments() {
        routeNameSections.clear();
    }

    void setOnCameraChangeListener(TencentMap.OnCameraChangeListener listener) {
        map.setOnCameraChangeListener(listener);
    }
}
