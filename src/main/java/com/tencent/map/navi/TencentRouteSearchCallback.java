package com.tencent.map.navi;

import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

/**
 * Result of TencentCarNaviManager.searchRoute, on the main thread.
 */
public interface TencentRouteSearchCallback {

    void onRouteSearchSuccess(ArrayList<RouteData> routes);

    void onRouteSearchFailure(int errorCode, String errorMessage);
}
