/*
 * Collects the parameters of a drive route search and turns them into the CarRouteReqSDK structure
 * that encode packs into bytes for the route server. The constructor fills the public fields over
 * the defaults set by the instance initializer. buildSdkRequest then maps those fields onto the
 * structure, converting RouteBase, GeoPoint and GpsLocation positions into Point or Gps values.
 * encode works only after setCodec has supplied a RequestCodec, and CarRouteSearcher sets the
 * codec on each request it builds before sending it.
 */
package com.tencent.map.search.route;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.NaviModeStore;
import com.tencent.map.ama.data.base.RouteBase;
import com.tencent.map.ama.protocol.common.Gps;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.routesearch.CarRouteReqSDK;
import com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.search.RequestCodec;
import com.tencent.map.search.RouteRequest;
import com.tencent.map.search.RouteSearchDataException;
import com.tencent.map.util.CommonUtil;
import com.tencent.map.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CarRouteRequest implements RouteRequest {

    /**
     * 起点
     */
    public RouteBase origin;

    /**
     * 终点
     */
    public RouteBase destination;

    public int strategy;

    /**
     * 是否避开高速
     */
    public boolean avoidHighway;

    /**
     * 是否避开收费
     */
    public boolean avoidToll;

    /**
     * 是否避开拥堵
     */
    public boolean avoidCongestion;

    public int pageSize;

    public String city = "";

    /**
     * 起点方向
     */
    public float heading;

    public String routeId = "";

    public String currentRouteId = "";

    public int maxDistance;

    public boolean multiRoute;

    // 导航场景
    public int naviScene;

    public int userHint;

    // 车牌
    public String carNumber;

    public int rerouteReason;

    public int yawType;

    public short routeType;

    public List<RouteWaypoint> waypoints;

    public boolean verbose;

    public String vehicle;

    public List<GeoPoint> points;

    public List<GpsLocation> gpsTrace;

    public boolean needUrl;

    protected int sdkStatus;

    protected float speed;

    private RequestCodec codec;

    {
        // This block runs before the constructor body, so the waypoints and points lists already
        // exist when the constructor adds to them. Constructor arguments then overwrite the
        // defaults for the fields they cover, including with null strings.
        routeType = 0;
        city = "";
        pageSize = 40;
        routeId = "";
        currentRouteId = "";
        waypoints = new ArrayList<RouteWaypoint>();
        verbose = false;
        vehicle = "";
        points = new ArrayList<GeoPoint>();
        gpsTrace = null;
        needUrl = true;
        sdkStatus = 0;
        speed = 0.0f;
        codec = null;
    }

    public CarRouteRequest(RouteBase origin, RouteBase dst, int strategy, boolean avoidHighway, boolean avoidToll, boolean avoidCongestion, int pageSize, String city,
                           float heading, String routeId, String currentRouteId, int maxDistance, boolean multiRoute, List<RouteWaypoint> waypoints, int naviScene, int userHint, String carNumber,
                           int rerouteReason, int yawType, int sdkStatus, int speed) {
        this.origin = origin;
        this.destination = dst;
        this.strategy = strategy;
        this.avoidHighway = avoidHighway;
        this.avoidToll = avoidToll;
        this.avoidCongestion = avoidCongestion;
        this.pageSize = pageSize;
        this.city = city;
        this.heading = heading;
        this.routeId = routeId;
        this.currentRouteId = currentRouteId;
        this.maxDistance = maxDistance;
        this.multiRoute = multiRoute;
        // Waypoints are added to this request's own list, so later adds or removes on the caller's
        // list do not reach it. Null or empty input leaves the list empty.
        if (waypoints != null && waypoints.size() > 0) {
            this.waypoints.addAll(waypoints);
        }
        this.naviScene = naviScene;
        this.userHint = userHint;
        this.carNumber = carNumber;
        this.rerouteReason = rerouteReason;
        this.yawType = yawType;
        this.sdkStatus = sdkStatus;
        // The int speed widens to float here and is later printed with one decimal place in the
        // status string.
        this.speed = speed;
    }

    @Override
    public String getServerUrl() {
        return "https://sdksso.map.qq.com";
    }

    @Override
    public byte[] encode(Context context) throws RouteSearchDataException {
        // Without a codec set through setCodec, encode returns null instead of a payload.
        if (null == codec) {
            return null;
        }
        CarRouteReqSDK carRouteReq =
                (CarRouteReqSDK) buildSdkRequest(context);
        // The codec wraps the structure under command number 20 and the command name, then
        // serializes it with UTF-8 strings.
        return codec.buildPackage(20, "CMD_ROUTE_CAR_SDK_V2", carRouteReq).toByteArray("UTF-8");
    }

    /**
     * 构建驾车路线规划请求结构
     *
     * @throws RouteSearchDataException
     */
    public JceStruct buildSdkRequest(Context context) throws RouteSearchDataException {

        CarRouteReqSDK pkg = new CarRouteReqSDK();
        pkg.city = city;
        pkg.start = new SimplePOIRequestInfo();
        // A missing origin or origin point leaves start as an empty SimplePOIRequestInfo, and the
        // same rule applies to the destination below. Coordinates go over as E6 integers,
        // longitude first.
        if (null != origin && null != origin.point) {
            pkg.start.point = new Point(origin.point.getLongitudeE6(), origin.point.getLatitudeE6());
            pkg.start.uid = origin.poiId;
        }
        pkg.dest = new SimplePOIRequestInfo();
        if (null != destination && null != destination.point) {
            pkg.dest.point = new Point(destination.point.getLongitudeE6(), destination.point.getLatitudeE6());
            pkg.dest.uid = destination.poiId;
        }
        pkg.cond = 0;
        // Each avoid flag sets its field to 1 only when true. When false, the structure's own
        // value stays.
        if (avoidToll) {
            pkg.notoll = 1;
        }
        if (avoidHighway) {
            pkg.nohighway = 1;
        }
        if (avoidCongestion) {
            pkg.traffic = 1;
        }
        pkg.reason = "";
        // A heading of exactly -1 leaves angle unset. Any other value is sent as its decimal
        // string, so 90.5 becomes "90.5".
        if (heading != -1f) {
            pkg.angle = String.valueOf(heading);
        }
        if (waypoints.size() > 0) {
            pkg.pass = new ArrayList<>();
            // passtag is sized to all waypoints and filled at index i, while pass receives only
            // the entries that are non-null and have a poi.
            pkg.passtag = new byte[(waypoints.size())];
            for (int i = 0; i < waypoints.size(); i++) {
                RouteWaypoint waypoint = waypoints.get(i);
                if (null != waypoint && null != waypoint.poi) {
                    SimplePOIRequestInfo poi = new SimplePOIRequestInfo();
                    // Each waypoint's poi must carry a point, or this line throws
                    // NullPointerException.
                    poi.point = new Point(waypoint.poi.point.getLongitudeE6(), waypoint.poi.point.getLatitudeE6());
                    pkg.pass.add(poi);
                    pkg.passtag[i] = waypoint.passTag;
                    // For passTag 1, bound and scale are overwritten by each such waypoint, so
                    // when several waypoints have passTag 1 the last one wins. bound is set only
                    // when both corners are present.
                    if (waypoint.passTag == 1) {
                        if (waypoint.boundMin != null && waypoint.boundMax != null) {
                            pkg.bound = new ArrayList<>();
                            pkg.bound.add(new Point(waypoint.boundMin.getLongitudeE6(), waypoint.boundMin.getLatitudeE6()));
                            pkg.bound.add(new Point(waypoint.boundMax.getLongitudeE6(), waypoint.boundMax.getLatitudeE6()));
                        }
                        pkg.scale = waypoint.scale;
                    }
                }
            }
        }
        pkg.mt = 2;
        pkg.multiroute = 1;
        pkg.p = CommonUtil.PLATFORM;
        pkg.args = "";
        pkg.appendinfo = CommonUtil.getExtraString();

        DecimalFormat df = new DecimalFormat("0.0");
        // The status string joins sdkStatus, the network type and the speed with "$$". For
        // sdkStatus 0, speed 12.34 and a network type n, it reads "0$$n$$12.3".
        pkg.status = sdkStatus + "$$" + CommonUtil.getNetworkType(context) + "$$" + df.format(speed);

        if (verbose) {
        }
        // A blank vehicle leaves the structure's vehicle unset.
        if (!StringUtil.isBlank(vehicle)) {
            pkg.vehicle = vehicle;
        }
        pkg.route_type = routeType;
        // Null entries are skipped, so pkg.points can be shorter than points.
        if (points.size() > 0) {
            pkg.points = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                GeoPoint point = points.get(i);
                if (null != point) {
                    pkg.points.add(new Point(point.getLongitudeE6(), point.getLatitudeE6()));
                }
            }
        }

        // gpsTrace stays null unless it is assigned after construction. When it is set, each
        // location becomes a Gps with longitude and latitude scaled by one million and truncated
        // toward zero, so 116.5 becomes 116500000. Directions, accuracy and velocity are also cut
        // to int.
        if (null != gpsTrace && gpsTrace.size() > 0) {
            pkg.gps = new ArrayList<>();
            for (int i = 0; i < gpsTrace.size(); i++) {
                GpsLocation gpsLocation = gpsTrace.get(i);
                if (null != gpsLocation) {
                    pkg.gps.add(new Gps(
                            (int) (gpsLocation.getLongitude() * 1E06), (int) (gpsLocation.getLatitude() * 1E06),
                            (int) gpsLocation.getPhoneDirection(), (int) gpsLocation.getDirection(),
                            (int) gpsLocation.getAccuracy(), (int) gpsLocation.getVelocity(), gpsLocation.getTime()));
                }
            }
        }
        pkg.bNeedUrl = true;

        pkg.support_jam = 1;
        pkg.lane = 1;
        pkg.nav_scene = naviScene;
        pkg.usr_hint = userHint;
        // The camera type is sent as its decimal string.
        pkg.nav_mode = NaviModeStore.getCameraType() + "";
        pkg.car_number = carNumber;

        return pkg;
    }

    public void setCodec(RequestCodec codec) {
        this.codec = codec;

    }

}
