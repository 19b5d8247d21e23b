/*
 * Builds the car reroute request sent to the route service by turning the inherited trip settings
 * into a CarRouteReqSDK. The constructor forwards its arguments to CarRouteRequest.
 * buildSdkRequest then reads those inherited fields, the two private fields and device data from
 * CommonUtil to fill the message. Parts such as reason, avoidance flags, angle, waypoints, vehicle
 * and track points are set only when their inputs call for them, so unset parts keep the message
 * defaults.
 */
package com.tencent.map.search.route;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.NaviModeStore;
import com.tencent.map.ama.data.base.RouteBase;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.routesearch.CarRouteReqSDK;
import com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.search.RouteSearchDataException;
import com.tencent.map.util.CommonUtil;
import com.tencent.map.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Reroute variant of CarRouteRequest whose only change in behavior is the message it builds.
 */
public class CarRerouteRequest extends CarRouteRequest {

    public CarRerouteRequest(RouteBase origin, RouteBase destination, int strategy, boolean avoidHighway, boolean avoidToll,
        boolean avoidCongestion, int pageSize, String city, float heading, String routeId, String currentRouteId,
        int maxDistance, boolean multiRoute, List<RouteWaypoint> waypoints,
        int naviScene, String carNumber, int rerouteReason, int yawType, int sdkStatus, int speed) {
        // Passes 0 for userHint; every other argument is forwarded unchanged.
        super(origin, destination, strategy, avoidHighway, avoidToll, avoidCongestion,
            pageSize, city, heading, routeId, currentRouteId, maxDistance, multiRoute, waypoints,
            naviScene, 0, carNumber, rerouteReason, yawType, sdkStatus, speed);
    }

    /**
     * Private and never reassigned, so previous_routetype is always sent as 0.
     */
    private int previousRouteType = 0;
    /**
     * Private and never reassigned, so every request carries this initial value in args.
     */
    private String extraArgs = "";

    /**
     * Fills a new request on each call; context is used only to read the network type for status.
     */
    @Override
    public JceStruct buildSdkRequest(Context context) throws RouteSearchDataException {

        CarRouteReqSDK request = new CarRouteReqSDK();
        request.city = city;
        request.start = new SimplePOIRequestInfo();
        // Without an origin point, start stays an empty SimplePOIRequestInfo rather than null;
        // dest below follows the same rule.
        if (origin != null && origin.point != null) {
            request.start.point = new Point(origin.point.getLongitudeE6(), origin.point.getLatitudeE6());
            request.start.uid = origin.uid;
        }
        request.dest = new SimplePOIRequestInfo();
        if (destination != null && destination.point != null) {
            request.dest.point = new Point(destination.point.getLongitudeE6(), destination.point.getLatitudeE6());
            request.dest.uid = destination.uid;
        }

        // Only reroute reasons 1 and 2 set a reason; any other value leaves it unset.
        if (rerouteReason == 1) {
            request.reason = "ph";
        } else if (rerouteReason == 2) {
            request.reason = "hint";
        }
        request.adsorb_len = pageSize;
        // Each avoidance flag sets its field to 1 only when true; false leaves the message
        // default.
        if (avoidCongestion) {
            request.traffic = 1;
        }
        if (avoidToll) {
            request.notoll = 1;
        }
        if (avoidHighway) {
            request.nohighway = 1;
        }
        // A heading of -1 means no direction, so angle is left unset.
        if (heading != -1) {
            request.angle = String.valueOf(heading);
        }
        // waypoints must not be null. passtag is sized and indexed by list position, while pass
        // gains an entry only for waypoints with a poi, so a skipped position keeps tag 0 and the
        // two lists can differ in length.
        if (waypoints.size() > 0) {
            request.pass = new ArrayList<>();
            request.passtag = new byte[waypoints.size()];
            for (int i = 0; i < waypoints.size(); i++) {
                RouteWaypoint routeWaypoint = waypoints.get(i);
                if (routeWaypoint == null || routeWaypoint.poi == null) {
                    continue;
                }
                SimplePOIRequestInfo wayPoint = new SimplePOIRequestInfo();
                // poi.point is read without a null check, so each kept waypoint needs a point.
                wayPoint.point = new Point(routeWaypoint.poi.point.getLongitudeE6(),
                        routeWaypoint.poi.point.getLatitudeE6());
                request.pass.add(wayPoint);
                request.passtag[i] = routeWaypoint.passTag;
                // For passTag 1, bound is rebuilt as a two-point min/max box and scale is
                // overwritten, so when several waypoints have tag 1 the last one wins.
                if (routeWaypoint.passTag == 1) {
                    if (routeWaypoint.boundMin != null && routeWaypoint.boundMax != null) {
                        request.bound = new ArrayList<>();
                        request.bound.add(new Point(routeWaypoint.boundMin.getLongitudeE6(), routeWaypoint.boundMin.getLatitudeE6()));
                        request.bound.add(new Point(routeWaypoint.boundMax.getLongitudeE6(), routeWaypoint.boundMax.getLatitudeE6()));
                    }
                    request.scale = routeWaypoint.scale;
                }
            }
        }

        request.mt = 2;

        // multiroute is sent as 0 whatever multiRoute was passed to the constructor.
        request.multiroute = 0;
        request.p = CommonUtil.PLATFORM;
        // appendinfo is at most 100 characters, because getExtraString cuts longer text.
        request.appendinfo = CommonUtil.getExtraString();
        request.routeid = this.routeId;
        request.now_routeid = this.currentRouteId;
        request.yawp = this.yawType;
        // Status joins sdkStatus, network type and speed with "$$", speed to one decimal:
        // speed 36 gives "...$$wifi$$36.0". With no active network the middle field is empty.
        DecimalFormat df = new DecimalFormat("0.0");
        request.status = sdkStatus + "$$" + CommonUtil.getNetworkType(context) + "$$" + df.format(speed);
        request.args = extraArgs;

        if (!StringUtil.isBlank(vehicle)) {
            request.vehicle = vehicle;
        }

        request.route_type = routeType;

        // points must not be null; null entries are dropped, so request.points can be shorter than
        // points.
        if (points.size() > 0) {
            request.points = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                GeoPoint geoPoint = points.get(i);
                if (geoPoint != null) {
                    request.points.add(new Point(geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6()));
                }
            }
        }

        request.previous_routetype = previousRouteType;
        request.support_jam = 1;
        request.lane = 1;
        request.nav_scene = this.naviScene;
        request.usr_hint = userHint;

        if (heading != -1) {
            request.angle = heading + "";
        }

        request.nav_mode = NaviModeStore.getCameraType() + "";
        request.car_number = carNumber;

        return request;
    }
}
