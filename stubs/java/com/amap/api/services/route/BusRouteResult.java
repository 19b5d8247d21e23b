// Stand-in for the AMap search SDK's BusRouteResult (not the real SDK): carries no path.
package com.amap.api.services.route;

public class BusRouteResult {
}
