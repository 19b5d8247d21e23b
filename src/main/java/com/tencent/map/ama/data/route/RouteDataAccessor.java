package com.tencent.map.ama.data.route;

import com.tencent.map.ama.data.route.detail.PathSource;
import com.tencent.map.ama.data.route.detail.RouteLatLngPoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.util.MapUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/*****************************
 * 路线数据访问，数据来自Route或路线数据提供者
 *****************************/

public class RouteDataAccessor {

    public Route route = null;

    private PathSource detailProvider = null;

    /**
     * route may be null. Every getter then returns null, or 0 for getDistance.
     */
    public RouteDataAccessor(Route route) {
        this.route = route;
    }

    public String getRouteId() {
        return route == null ? null : route.getRouteId();
    }

    /**
     * 将原始数据转换为LatLng List返回
     * 
     * @return LatLng List
     */
    public List<LatLng> getLatLngPoints() {
        List<LatLng> list = null;
        // A provider, when set, takes precedence over route.points entirely.
        if (detailProvider != null) {
            list = detailProvider.getPathPoints();
        } else {
            if (route != null && route.points != null) {
                ArrayList<GeoPoint> pathPoints = route.points;
                int length = pathPoints.size();
                // Returns null, not an empty list, when route or its points are missing or empty.
                if (length != 0) {
                    list = new ArrayList<LatLng>(length);
                    for (int i = 0; i < length; i++) {
                        GeoPoint geoPoint = pathPoints.get(i);
                        // Null points and failed conversions are skipped, so the result can be
                        // shorter than route.points and its positions may stop matching route
                        // indexes. For example, 5 points with one null give 4 entries.
                        if (geoPoint != null) {
                            LatLng latLng = MapUtil.toLatLng(geoPoint);
                            if (latLng != null) {
                                list.add(latLng);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 路线长度文字
     */
    public String getDistanceText() {
        return route == null ? null : route.distanceText;
    }

    /**
     * 总用时
     */
    public int getTime() {
        return route == null ? 0 : route.time;
    }

    /**
     * 换乘点
     */
    public List<RouteLatLngPoint> getSegmentPoints() {
        List<RouteLatLngPoint> list = null;

        if (detailProvider != null) {
            list = detailProvider.getSegmentPoints();
        } else {
            if (route != null && route.segmentPoints != null) {
                List<RouteSegmentPoint> routePoints = route.segmentPoints;
                int size = routePoints.size();
                if (size > 0) {
                    ArrayList<GeoPoint> routeParts = route.points;
                    // Returns null when there are no segment points or no route points. If every
                    // entry is filtered out, an empty list comes back instead.
                    if (null != routeParts && routeParts.size() != 0) {
                        list = new ArrayList<RouteLatLngPoint>();
                        for (int i = 0; i < size; i++) {
                            RouteSegmentPoint rsp = routePoints.get(i);
                            // segmentIndex must index route.points. With 10 points, indexes 0 to 9
                            // are kept, while 10 or -1 are dropped.
                            if (null != rsp
                                    && rsp.segmentIndex >= 0
                                    && rsp.segmentIndex < routeParts
                                            .size()) {
                                RouteLatLngPoint latLngPoint = new RouteLatLngPoint();
                                latLngPoint.segmentIndex = rsp.segmentIndex;

                                // The location comes from route.points at segmentIndex; the
                                // RouteSegmentPoint's own location field is not read.
                                latLngPoint.location = MapUtil
                                        .toLatLng(routeParts
                                                .get(rsp.segmentIndex));

                                list.add(latLngPoint);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 终点
     */
    public LatLng getEndPoint() {
        if (route != null && route.endPoint != null) {
            return MapUtil.toLatLng(route.endPoint.point);
        }
        return null;
    }

    /**
     * 路书
     */
    public String getGuideText() {
        return route == null ? null : route.guideText;
    }

    /**
     * 整个路径分段信息
     */
    public ArrayList<Integer> getTrafficTriples() {
        // Returns the route's own list, not a copy, so caller changes show up in the route.
        return route == null ? null : route.trafficTriples;
    }

}
