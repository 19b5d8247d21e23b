/*
 * Callbacks that receive, tagged with the route id the request was built for, converted traffic
 * events and per-segment traffic times.
 */
package com.tencent.map.traffic;

import com.tencent.map.ama.data.route.RouteTrafficEvent;
import com.tencent.map.ama.data.route.RouteTrafficSegmentTime;

import java.util.ArrayList;

public interface TrafficListener {

	public void onRouteTraffic(String routeId, ArrayList<RouteTrafficEvent> events);

	public void onTrafficTime(String routeId, ArrayList<RouteTrafficSegmentTime> segments);
}
