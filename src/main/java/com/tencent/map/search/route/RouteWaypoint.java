/*
 * Holds one via point of a route request: its position, an optional bounding box, a pass tag, a
 * scale and other per-point values, some of which CarRouteRequest reads.
 */
package com.tencent.map.search.route;

import com.tencent.map.ama.data.base.RouteBase;
import com.tencent.map.lib.basemap.data.GeoPoint;

public class RouteWaypoint {
	public RouteBase poi;

	public GeoPoint boundMin;

	public GeoPoint boundMax;

	public byte passTag;

	public int weight = 1;

	public String name = "";

	public int scale;

	public RouteWaypoint() {
	}

	public RouteWaypoint(RouteBase waypoint) {
		poi = waypoint.copy();
		// With passTag at 0, CarRouteRequest sends no bound or scale for this point.
		passTag = 0;
	}

}
