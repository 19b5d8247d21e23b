// Stand-in for the AMap search SDK's WalkRouteResult (not the real SDK): carries no path.
package com.amap.api.services.route;

public class WalkRouteResult {
}
