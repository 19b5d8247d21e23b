/*
 * Implementers receive every update as a void call and must act on their own view; the interface
 * fixes no order among these calls.
 */
package com.tencent.map.indicator;

import android.graphics.Bitmap;

import com.tencent.map.ama.data.route.MatchedLocation;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteProgress;
import com.tencent.map.navi.gps.LocationResult;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 * View-side operations for navigation: route and marker drawing, location updates, GPS state, icon
 * resources, camera control, and navigation start and stop.
 */
public interface NaviViewCallback {

    void hideElectronicEyeMarker();

    void showElectronicEyeMarker(Bitmap bitmap, LatLng latLng);

    void setRoute(Route route);

    /**
     * The matched location arrives together with the route progress for the same update.
     */
    void updateMatchedLocation(MatchedLocation location, RouteProgress progress);

    void updateRawLocation(LocationResult locationResult);

    /**
     * Points, traffic types and start indexes come as separate lists; the interface does not tie
     * their sizes together.
     */
    void setRouteSegments(ArrayList<LatLng> points,
                          ArrayList<Integer> trafficTypes, ArrayList<Integer> startIndexes);

    void setUseDefaultResources(boolean defaultRes);

    void disableCameraControl();

    void setGpsActive(boolean active);

    void enableCameraControl();

    void onNaviStarted();

    void onNaviStopped();

}
