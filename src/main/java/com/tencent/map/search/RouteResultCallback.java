/*
 * Receives either the parsed list of routes or an error status with its message.
 */
package com.tencent.map.search;

import com.tencent.map.ama.data.route.RouteDataAccessor;

import java.util.ArrayList;

public interface RouteResultCallback {
    public void onRoutesParsed(ArrayList<RouteDataAccessor> OffRouteResults) ;
    public void onError(int executionStatus, String errorMessage);
}
