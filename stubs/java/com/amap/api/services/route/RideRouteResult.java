// Stand-in for the AMap search SDK's RideRouteResult (not the real SDK): carries no path.
package com.amap.api.services.route;

public class RideRouteResult {
}
