/*
 * Runs drive route searches against the route server and turns each reply into a route result.
 * searchByPoi builds a request between two POIs and decodes the reply with code 4, while search
 * builds a request that starts at the current GPS location from CarRouteOptions and decodes with
 * code 9. Both paths go through sendRequest, decodePackage, toSearchResult and unwrapResult, and
 * each of those passes null along when the step before it failed. The fields hold the last call's
 * inputs and requests, and later steps and later calls read them, so values set by one search can
 * carry into the next.
 */
package com.tencent.map.search.route;

import android.content.Context;

import com.tencent.map.ama.data.base.RouteBase;
import com.tencent.map.ama.data.route.RouteSegmentPoint;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.navi.car.CarRouteSearchOptions;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.search.RequestCodec;
import com.tencent.map.search.RouteRequest;
import com.tencent.map.search.RouteSearchError;
import com.tencent.map.search.RouteSearchOptions;
import com.tencent.map.search.RouteSearchParams;
import com.tencent.map.search.RouteSearcher;
import com.tencent.map.util.MapUtil;
import com.tencent.map.util.StringUtil;
import com.tencent.tencentmap.net.NetManager;
import com.tencent.tencentmap.net.NetResponse;
import com.tencent.tencentmap.net.exception.NetUnavailableException;

import java.util.ArrayList;
import java.util.List;

public class CarRouteSearcher extends RouteSearcher {

    private int routeType;

    private int maxDistance;

    /**
     * 是否躲避高速
     */
    private boolean avoidHighway;

    /**
     * 是否躲避收费
     */
    private boolean avoidToll;

    /**
     * 是否躲避拥堵
     */
    private boolean avoidCongestion;

    private boolean multiRoute;

    /**
     * 导航场景
     */
    private int naviScene = 1;

    /**
     * 起点道路属性
     */
    private int startRoadType;

    /**
     * 车牌
     */
    private String licenseNumber = "";

    private int scene;
    private int roadType;
    private int strategy;
    private int mode;

    /**
     * 起点
     */
    private RouteBase start;

    /**
     * 终点
     */
    private RouteBase end;

    /**
     * 起点方向
     */
    private float heading;

    private int pageSize = 40;

    private String region = "";

    private String city = "";

    private String vehicle = "";

    private String extraInfo = "";

    private List<RouteWaypoint> waypoints;

    private CarRouteSearchOptions options;
    private CarRouteOptions routeOptions;

    private RequestCodec codec;

    private RouteRequest searchRequest;
    private CarRerouteRequest rerouteRequest;


    public CarRouteSearcher(Context context) {
        // Only the application context is passed on, to both the base class and the codec.
        super(context.getApplicationContext());
        codec = new RequestCodec(context.getApplicationContext());
    }

    public RouteSearchResult searchByPoi(NaviPoi start, NaviPoi end, ArrayList<NaviPoi> viaPoints, RouteSearchOptions searchOptions) {
        // A non-null searchOptions must be a CarRouteSearchOptions, or the cast throws
        // ClassCastException. A null searchOptions keeps the scene, start road type and license
        // number from earlier calls.
        if (searchOptions != null) {
            options = (CarRouteSearchOptions) searchOptions;
            naviScene = options.getNaviScene();
            startRoadType = options.getStartRoadType();
            licenseNumber = options.getLicenseNumber();
        }
        // The request is kept in searchRequest because toSearchResult hands it to the result
        // parser for replies decoded with code 4.
        searchRequest = buildRequest(start, end, viaPoints, searchOptions);
        return decodeRoute(sendRequest(searchRequest), 4);
    }

    public RouteSearchResult search(RouteSearchParams params, int naviScene){
        // With null params, the options from the previous call are reused. On a first call this
        // leaves routeOptions null, and building the request throws NullPointerException.
        if(params != null){
            routeOptions = (CarRouteOptions) params;
        }
        // The scene given here replaces any scene read from search options by an earlier
        // searchByPoi.
        this.naviScene = naviScene;
        rerouteRequest = buildRerouteRequest(routeOptions);
        return decodeRoute(sendRequest(rerouteRequest), 9);
    }


    // 默认车行路线请求
    private CarRouteRequest buildRequest(NaviPoi start, NaviPoi end, ArrayList<NaviPoi> viaPoints, RouteSearchOptions searchOptions) {
        // start and end must not be null, because their poi ids are read below.
        GeoPoint startPoint = MapUtil.toGeoPoint(start);
        GeoPoint endPoint = MapUtil.toGeoPoint(end);
        this.start = new RouteBase();
        this.start.point = startPoint;
        this.start.poiId = start.getPoiId();
        this.end = new RouteBase();
        this.end.point = endPoint;
        this.end.poiId = end.getPoiId();

        // For any other options type, the avoid flags keep their values from the previous request.
        if (searchOptions instanceof CarRouteSearchOptions) {
            avoidHighway = ((CarRouteSearchOptions) searchOptions).isAvoidHighwayEnabled();
            avoidToll = ((CarRouteSearchOptions) searchOptions).isAvoidTollEnabled();
            avoidCongestion = ((CarRouteSearchOptions) searchOptions).isAvoidCongestionEnabled();
        }
        ArrayList<RouteWaypoint> points = null;
        if (viaPoints != null) {
            final int size = viaPoints.size();
            if (size > 0) {
                points = new ArrayList<RouteWaypoint>();
                for (int i=0;i<size;i++) {
                    NaviPoi waypoint = viaPoints.get(i);
                    // Null via points are skipped, and only the position is set on each waypoint's
                    // RouteBase.
                    if (waypoint != null) {
                        RouteBase base = new RouteBase();
                        base.point = MapUtil.toGeoPoint(waypoint);
                        points.add(new RouteWaypoint(base));
                    }
                }
            }
        }
        // This stays null when there are no via points, and the request constructor then leaves
        // its own waypoint list empty.
        waypoints = points;
        // Arguments are positional. routeType fills strategy, region fills the request's city,
        // city fills routeId, vehicle fills currentRouteId, startRoadType fills userHint and
        // licenseNumber fills carNumber, while rerouteReason, yawType, sdkStatus and speed are all
        // 0.
        CarRouteRequest request = new CarRouteRequest(this.start, this.end, routeType, avoidHighway, avoidToll, avoidCongestion, pageSize,
                region, heading, city, vehicle, maxDistance, multiRoute, waypoints, naviScene,
                startRoadType, licenseNumber, 0, 0, 0, 0);
        request.setCodec(codec);
        return request;
    }

    // 以当前定位为起点的驾车算路请求
    private CarRerouteRequest buildRerouteRequest(CarRouteOptions options) {
        this.routeOptions = options;

        // Without a location no request is built, and sendRequest then skips the network call for
        // the null request.
        if(options.getLocation() == null){
            return null;
        }
        // Only the point from the location is set on start, so no poi id is given.
        GeoPoint startPoint = MapUtil.toGeoPoint(new NaviPoi(options.getLocation().getLatitude(),
                options.getLocation().getLongitude(), ""));
        start = new RouteBase();
        start.point = startPoint;
        // The options' destination becomes the route's end point.
        end = options.getDestination();

        avoidHighway = options.isAvoidHighway();
        avoidToll = options.isAvoidToll();
        avoidCongestion = options.isAvoidCongestion();

        ArrayList<RouteSegmentPoint> viaPoints = options.getViaPoints();
        int passedPointIndex = options.getPassedPointIndex();
        ArrayList<RouteWaypoint> points = null;
        if (viaPoints != null) {
            final int size = viaPoints.size();
            if (size > 0) {
                // The list is created as soon as any via points exist, so when every point is
                // filtered out, waypoints is an empty list rather than null.
                points = new ArrayList<>();
                for (int i=0;i<size;i++) {
                    RouteSegmentPoint segmentPoint = viaPoints.get(i);
                    if (segmentPoint != null) {
                        // Only points with segmentIndex strictly above passedPointIndex are kept. For
                        // example, passedPointIndex 5 keeps index 6 and drops 5. Both point and
                        // secondPoint carry over.
                        if(segmentPoint.segmentIndex > passedPointIndex){
                            RouteBase base = new RouteBase();
                            base.point = segmentPoint.location;
                            base.secondPoint = segmentPoint.secondPoint;
                            points.add(new RouteWaypoint(base));
                        }
                    }
                }
            }
        }
        waypoints = points;
        // Option values are stored under other field names before being passed on positionally.
        // The current route id goes into vehicle, the start route id into city, the accuracy into
        // strategy and the speed into mode.
        maxDistance = options.getMaxDistance();
        vehicle = options.getCurrentRouteId();
        city = options.getStartRouteId();
        scene = options.getScene();
        roadType = options.getRoadType();
        heading = options.getHeading();
        strategy = options.getAccuracy();
        mode = options.getSpeed();
        // Unlike buildRequest, this call passes licenseNumber and the scene, road type, strategy
        // and mode values, but not startRoadType.
        CarRerouteRequest request =  new CarRerouteRequest(this.start, this.end, routeType, avoidHighway, avoidToll, avoidCongestion,
                pageSize, region, heading, city, vehicle, maxDistance, multiRoute, waypoints, naviScene,
                licenseNumber,  scene, roadType, strategy, mode);
        request.setCodec(codec);
        return request;
    }

    private NetResponse sendRequest(RouteRequest routeRequest) {

        NetResponse netResponse = new NetResponse();
        // A null request or a blank server URL skips the post and returns the fresh NetResponse as
        // it is.
        if (routeRequest != null) {
            String url = routeRequest.getServerUrl();
            if (!StringUtil.isBlank(url)) {
                try {
                    netResponse = NetManager.getInstance().doPost(url, "Android_NaviSDK", routeRequest.encode(context), 5);
                } catch (Exception e) {
                    // Failures are reported only through the static RouteSearchError fields: a
                    // missing network gives 1002 and any other exception gives 1001. The caller
                    // still gets the empty NetResponse, and nothing here resets these fields after
                    // a later success.
                    RouteSearchError.errorDomain = "RouteSearchErrorDomainCar";
                    if (e instanceof NetUnavailableException) {
                        RouteSearchError.errorCode = 1002;
                        RouteSearchError.errorMessage = "无网络";
                    } else {
                        RouteSearchError.errorCode = 1001;
                        RouteSearchError.errorMessage = "网络错误";
                    }
                }
            }
        }
        return netResponse;
    }

    private RouteSearchResult decodeRoute(NetResponse netResponse, int errorCode) {
        // A response without data yields null without any attempt to decode it.
        if (netResponse != null && netResponse.data != null) {
            return unwrapResult(toSearchResult(decodePackage(netResponse), errorCode));
        }
        return null;
    }

    private Package decodePackage(NetResponse netResponse) {
        Package pkg = null;
        if (netResponse != null && netResponse.data != null) {
            try {
                // Parse errors are printed and turn into a null package, which later steps pass on
                // as null.
                pkg = codec.parsePackage(netResponse.data, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pkg;
    }

    private com.tencent.map.search.RouteSearchResult toSearchResult(Package pkg, int errorCode) {
        com.tencent.map.search.RouteSearchResult result = null;
        if (null != pkg) {
            // 解析驾车算路回包
            CarRouteRsp decodeRoutePkg = new CarRouteRsp();
            // Only a return of 0 from parseResponse lets the reply become a result. Any other
            // value leaves the result null.
            if (0 == codec.parseResponse(pkg, decodeRoutePkg, "UTF-8")) {
                try {
                    // a reroute's reply (9) falls back on the reroute's own start and end
                    result = RouteSearchDataParser.buildSearchResult(errorCode, errorCode == 9 ? rerouteRequest : searchRequest, decodeRoutePkg);
                    if (null != decodeRoutePkg && decodeRoutePkg.info != null) {
                        // The server's info message is copied over when present. Any exception
                        // while building the result is printed, and result stays as it was
                        // assigned up to that point.
                        result.message = decodeRoutePkg.info.msg;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private RouteSearchResult unwrapResult(com.tencent.map.search.RouteSearchResult result) {
        if (result == null) {
            return null;
        } else {
            // The wrapper's routeResult is cast to this package's RouteSearchResult, which is
            // distinct from the com.tencent.map.search class named in toSearchResult.
            return (RouteSearchResult) result.routeResult;
        }
    }

}
