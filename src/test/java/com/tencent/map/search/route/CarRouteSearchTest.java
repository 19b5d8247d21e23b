/*
 * Tests the car route search from three sides: parsing, error mapping and the key check.
 * buildSearchResult must turn a hand-built server answer into routes with points, start name and
 * pass points, which NaviUtil then turns into RouteData. Server errors must surface as a
 * RouteSearchDataException, with the mapped code in the static RouteSearchError.errorCode. The
 * navigation manager must refuse a route search when no valid key is set.
 */
package com.tencent.map.search.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Point;

import org.robolectric.RuntimeEnvironment;

import com.tencent.map.ama.data.base.RouteBase;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteDataAccessor;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegment;
import com.tencent.map.ama.protocol.routesearch.Info;
import com.tencent.map.ama.protocol.routesearch.PassPtInfo;
import com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.car.TencentCarNaviManager;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.RouteSearchDataException;
import com.tencent.map.search.RouteSearchError;
import com.tencent.map.util.MercatorUtil;
import com.tencent.map.util.NaviUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The car route search: the server's answer parsed into routes, its errors, and the licence check before it. */
@RunWith(RobolectricTestRunner.class)
public class CarRouteSearchTest {

    /**
     * Both points are in E6 units: latitude first, then longitude.
     */
    private static final GeoPoint START = new GeoPoint(39908000, 116397000);
    private static final GeoPoint END = new GeoPoint(39918000, 116407000);

    @Test
    public void carRouteAnswerBecomesRouteData() throws Exception {
        Point a = MercatorUtil.geoPointToPixel(START);
        Point b = MercatorUtil.geoPointToPixel(END);
        CarRouteSegment segment = new CarRouteSegment();
        segment.vIntersections = new ArrayList<Integer>(Arrays.asList(0, 13));
        segment.roadName = "长安街";
        segment.roadLength = 1500;
        CarRoute carRoute = new CarRoute();
        carRoute.routeid = "1001";
        carRoute.distance = 1500;
        carRoute.time = 12;
        carRoute.recommend = "时间短";
        // first point absolute, then deltas ×100
        carRoute.coors = a.x + "," + a.y + "," + (b.x - a.x) * 100 + "," + (b.y - a.y) * 100;
        carRoute.vSegs = new ArrayList<CarRouteSegment>(Arrays.asList(segment));
        // No error in the header or the info, so parsing must succeed.
        CarRouteRsp rsp = answer(0, 0);
        rsp.vCarRoute = new ArrayList<CarRoute>(Arrays.asList(carRoute));
        // A pass point the server could not snap to a road comes without adsorbPt.
        PassPtInfo via = new PassPtInfo();
        // This protocol Point takes longitude first and then latitude, as place() also does.
        via.point = new com.tencent.map.ama.protocol.common.Point(116402000, 39913000);
        rsp.info.pass = new ArrayList<PassPtInfo>(Arrays.asList(via));

        com.tencent.map.search.RouteSearchResult response = RouteSearchDataParser.buildSearchResult(4, request(), rsp);

        RouteSearchResult result = (RouteSearchResult) response.routeResult;
        assertEquals(2, result.errorCode);
        Route route = result.routes.get(0);
        assertEquals(2, route.points.size());
        assertTrue(Math.abs(route.points.get(1).getLatitudeE6() - END.getLatitudeE6()) < 20);
        assertTrue(Math.abs(route.points.get(1).getLongitudeE6() - END.getLongitudeE6()) < 20);
        // The start name comes from info.start.query.
        assertEquals("起点", route.startPoint.name);
        assertEquals(39913000, route.segmentPoints.get(0).location.getLatitudeE6());
        // With no adsorbPt, the pass point keeps its raw location and has no second point.
        assertNull(route.segmentPoints.get(0).secondPoint);
        ArrayList<RouteDataAccessor> accessors = new ArrayList<RouteDataAccessor>();
        accessors.add(new RouteDataAccessor(route));
        RouteData data = NaviUtil.converNaviRouteToRouteData(accessors).get(0);
        assertEquals("1001", data.getRouteId());
        // 1500 m is formatted in kilometres with one decimal.
        assertEquals("1.5公里", data.getDistanceInfo());
        assertEquals(12, data.getTime());
        assertEquals("时间短", data.getRecommendMsg());
        assertEquals(2, data.getRoutePoints().size());
    }

    @Test
    public void serverErrorIsReportedThroughRouteSearchError() throws Exception {
        try {
            // iErrNo -9003 must map to 2002, and info.error 97 to 2005; both throw instead of
            // returning a result. errorCode is a static field, so it keeps the last value across
            // tests.
            RouteSearchDataParser.buildSearchResult(4, request(), answer(-9003, 0));
            fail();
        } catch (RouteSearchDataException e) {
            assertEquals(2002, RouteSearchError.errorCode);
        }
        try {
            RouteSearchDataParser.buildSearchResult(4, request(), answer(0, 97));
            fail();
        } catch (RouteSearchDataException e) {
            assertEquals(2005, RouteSearchError.errorCode);
        }
    }

    @Test
    public void searchRouteIsRefusedWithoutAValidKey() throws Exception {
        // A fresh manager has no valid key, so the search must fail.
        TencentCarNaviManager manager = new TencentCarNaviManager(RuntimeEnvironment.getApplication());
        final int[] code = {0};
        manager.searchRoute(new NaviPoi(39.908, 116.397, ""), new NaviPoi(39.918, 116.407, ""), null, null,
                new TencentRouteSearchCallback() {
                    @Override
                    public void onRouteSearchSuccess(ArrayList<RouteData> routes) {
                        fail();
                    }

                    @Override
                    public void onRouteSearchFailure(int errorCode, String errorMessage) {
                        code[0] = errorCode;
                    }
                });
        // Checked right after searchRoute returns, so the failure callback must run before the
        // call returns, with code 2006.
        assertEquals(2006, code[0]);
    }

    /**
     * Builds an answer with the given header and info error codes, info type 44, and START and END
     * as named start and destination.
     */
    private static CarRouteRsp answer(int errNo, int infoError) {
        CarRouteRsp rsp = new CarRouteRsp();
        rsp.iErrNo = errNo;
        rsp.info = new Info();
        rsp.info.error = infoError;
        rsp.info.type = 44;
        rsp.info.start = place("起点", START);
        rsp.info.dest = place("终点", END);
        return rsp;
    }

    private static SimplePOIResultInfo place(String query, GeoPoint point) {
        SimplePOIResultInfo info = new SimplePOIResultInfo();
        info.query = query;
        info.point = new com.tencent.map.ama.protocol.common.Point(point.getLongitudeE6(), point.getLatitudeE6());
        return info;
    }

    /**
     * A request from START to END; the other positional arguments are passed exactly as listed.
     */
    private static CarRouteRequest request() {
        RouteBase origin = new RouteBase();
        origin.point = START;
        RouteBase destination = new RouteBase();
        destination.point = END;
        return new CarRouteRequest(origin, destination, 0, false, false, false, 40, "", -1f, "", "", 0,
                false, null, 1, 0, "", 0, 0, 0, 0);
    }
}
