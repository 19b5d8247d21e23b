/*
 * Holds a route id and its points, both non-null at first: an empty id and an empty list.
 * SynchroJsonParser fills the points by decoding the route's polyline field.
 */
package com.tencent.map.locussynchro.model;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The route of the ride: its id and points.
 */
public class SynchroRoute {

    private String routeId = "";
    private List<LatLng> routePoints = new ArrayList<LatLng>();

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public List<LatLng> getRoutePoints() {
        return routePoints;
    }

    public void setRoutePoints(List<LatLng> routePoints) {
        this.routePoints = routePoints;
    }
}
