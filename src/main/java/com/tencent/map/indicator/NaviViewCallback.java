package com.tencent.map.indicator;

import android.graphics.Bitmap;

import com.tencent.map.ama.data.route.MatchedLocation;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteProgress;
import com.tencent.map.navi.gps.LocationResult;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 * View-side operations for navigation: route and marker drawing, overview, follow mode, panel
 * visibility, and navigation start, pause and resume.
 */
public interface NaviViewCallback {

    void clear();

    void addBitmapMarker(Bitmap bitmap, LatLng latLng);

    void setRoute(Route route);

    void showRouteOverview(MatchedLocation startPoint, RouteProgress endPoint);

    void setMapCallback(LocationResult locationResult);

    void setRouteSegments(ArrayList<LatLng> points,
                          ArrayList<Integer> startNums, ArrayList<Integer> endNums);

    void setPanelVisible(boolean pullOut);

    void hideAll();

    void setFollowMode(boolean isFollowMapLock);

    void onNaviStart();

    void onNaviPause();

    void onNaviResume();

}
