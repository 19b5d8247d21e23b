/*
 * Groups a route search's inputs (city, query, current location and route) in public fields.
 */
package com.tencent.map.search;

import com.tencent.map.ama.data.base.RouteBase;
import com.tencent.map.navi.data.GpsLocation;

public class RouteSearchParams {
    public String cityName;
    public String query;
    public GpsLocation location;
    public RouteBase route;
}
