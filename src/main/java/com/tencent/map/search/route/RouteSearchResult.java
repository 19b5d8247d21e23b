/*
 * Extends SearchResult with two public lists, routes and routePoints, which stay null until a
 * caller fills them.
 */
package com.tencent.map.search.route;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.search.SearchResult;

import java.util.ArrayList;

public class RouteSearchResult extends SearchResult {
    public ArrayList<Route> routes;// 算路返回的主要数据
    public ArrayList<ArrayList<GeoPoint>> routePoints; // 每条线路的点坐标
}
