/*
 * Tests CarRouteSearcher against a local NavServer. Setup starts the server on a free port, points
 * the host property at it, initialises NetManager, builds a searcher and clears the static error
 * code. The search helper turns the searcher's routes into RouteData, or returns null when the
 * searcher returns null; errors are then read from RouteSearchError.errorCode. The tests cover
 * route data and reroute requests, and the intersection image of a route. They also cover traffic
 * derived from GPS samples and the error codes, including no network.
 */
package com.tencent.map.search.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.data.route.RouteDataAccessor;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteTrafficEvent;
import com.tencent.map.ama.data.route.RouteTrafficSegmentTime;
import com.tencent.map.ama.protocol.routesearch.CarRouteReqSDK;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.intersection.IntersectionEnlarger;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.navi.gps.LocationResult;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.traffic.NaviInfoProvider;
import com.tencent.map.traffic.TrafficBuilder;
import com.tencent.map.traffic.TrafficListener;
import com.tencent.map.traffic.TrafficRequester;
import com.tencent.map.navi.car.CarRouteSearchOptions;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.RouteSearchError;
import com.tencent.map.util.NaviUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.net.NetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.navserver.NavServer;

/**
 * Behind the key check: CarRouteSearcher posts to the route server stand-in (pointed at by the
 * tencentmap.net.host setting) and parses the routes it computes, or its errors; the enlarged
 * intersection and the traffic of such a route come from the same stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CarRouteServerTest {
    private NavServer server;
    private CarRouteSearcher searcher;

    @Before
    public void setUp() throws Exception {
        server = NavServer.start(0);
        System.setProperty("tencentmap.net.host", "http://127.0.0.1:" + server.getPort());
        NetManager.getInstance().init(RuntimeEnvironment.getApplication());
        searcher = new CarRouteSearcher(RuntimeEnvironment.getApplication());
        // Cleared so a value left by an earlier test cannot satisfy an assertion here.
        RouteSearchError.errorCode = 0;
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops, so later tests do not reach a closed
        // port.
        System.clearProperty("tencentmap.net.host");
        server.stop();
    }

    /**
     * Returns null when the searcher gives no result; the caller then checks
     * RouteSearchError.errorCode.
     */
    private ArrayList<RouteData> search(double sLat, double sLon, double eLat, double eLon) {
        RouteSearchResult result = searcher.searchByPoi(new NaviPoi(sLat, sLon, ""), new NaviPoi(eLat, eLon, ""),
                null, new CarRouteSearchOptions());
        if (result == null) {
            return null;
        }
        ArrayList<RouteDataAccessor> accessors = new ArrayList<RouteDataAccessor>();
        for (Route route : result.routes) {
            accessors.add(new RouteDataAccessor(route));
        }
        return NaviUtil.converNaviRouteToRouteData(accessors);
    }

    @Test
    public void routesComputedByTheServerBecomeRouteData() throws Exception {
        ArrayList<RouteData> north = search(39.90, 116.40, 39.95, 116.45);
        ArrayList<RouteData> south = search(31.23, 121.47, 31.20, 121.50);
        // the straight route and the one in east-west and north-south roads
        assertEquals(2, north.size());
        // The offsets are 0.05° north, about 5.56 km, and 0.05° east, about 4.26 km at this
        // latitude. The straight line is about 7.0 km and the legs add up to 9.8 km, which matches
        // the two texts.
        assertEquals("7公里", north.get(0).getDistanceInfo());
        assertEquals("9.8公里", north.get(1).getDistanceInfo());
        assertEquals("时间最短", north.get(0).getRecommendMsg());
        // The straight route must be faster than the other one.
        assertTrue(north.get(0).getTime() > 0 && north.get(0).getTime() < north.get(1).getTime());
        assertNotEquals(north.get(0).getRouteId(), south.get(0).getRouteId());
        // The last route point must equal the requested end within 1e-4 degrees.
        LatLng last = south.get(0).getRoutePoints().get(south.get(0).getRoutePoints().size() - 1);
        assertEquals(31.20, last.latitude, 1e-4);
        assertEquals(121.50, last.longitude, 1e-4);

        // reroute from a fix to the end of the last search: one route
        com.tencent.map.navi.data.GpsLocation fix = new com.tencent.map.navi.data.GpsLocation();
        fix.setLatitude(31.21);
        fix.setLongitude(121.47);
        com.tencent.map.ama.data.base.RouteBase end = new com.tencent.map.ama.data.base.RouteBase();
        end.point = new com.tencent.map.lib.basemap.data.GeoPoint(31200000, 121500000);
        // Mode 1 from the fix gives a single route. Its 3062 m is close to the straight line from
        // 31.21,121.47 to 31.20,121.50: 1.1 km north-south and 2.86 km east-west.
        RouteSearchResult reroute = searcher.search(CarRouteOptions.create().setLocation(fix).setDestination(end), 1);
        assertEquals(1, reroute.routes.size());
        assertEquals(3062, reroute.routes.get(0).distance, 5);
        // a reroute that avoids tolls asks so on the wire
        searcher.search(CarRouteOptions.create().setLocation(fix).setDestination(end).setAvoidToll(true), 1);
        // The private field holds the last reroute request. Encoding it gives a Package whose
        // busiBuff holds the CarRouteReqSDK, so both are decoded to read the flags sent.
        Field sent = CarRouteSearcher.class.getDeclaredField("rerouteRequest");
        sent.setAccessible(true);
        Package pkg = new Package();
        pkg.readFrom(new JceInputStream(((CarRerouteRequest) sent.get(searcher)).encode(RuntimeEnvironment.getApplication())));
        CarRouteReqSDK query = new CarRouteReqSDK();
        query.readFrom(new JceInputStream(pkg.busiBuff));
        assertEquals(1, query.notoll);
        assertEquals(0, query.nohighway);
    }

    @Test
    public void enlargedIntersectionFromTheImagesTheRouteNames() throws Exception {
        // east, then left turn to the north: the turn closes step 1
        Route route = searcher.searchByPoi(new NaviPoi(39.90, 116.40, ""), new NaviPoi(39.95, 116.45, ""),
                null, new CarRouteSearchOptions()).routes.get(1);
        IntersectionEnlarger enlarger = new IntersectionEnlarger(
                RuntimeEnvironment.getApplication().getCacheDir().getPath(), RuntimeEnvironment.getApplication());
        // Step 0 ends without a turn, so no image is returned.
        assertNull(enlarger.createIntersectionBitmap(route, 0, false));
        Bitmap bitmap = null;
        // Polls every 100 ms for up to about 10 s, because the image for step 1 arrives later and
        // earlier calls return null.
        for (int i = 0; i < 100 && bitmap == null; i++) {
            Thread.sleep(100);
            bitmap = enlarger.createIntersectionBitmap(route, 1, false);
        }
        assertEquals(400, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
    }

    @Test
    public void trafficOnTheRouteFromDriversFixes() throws Exception {
        final Route route = searcher.searchByPoi(new NaviPoi(39.90, 116.40, ""), new NaviPoi(39.90, 116.42, ""),
                null, new CarRouteSearchOptions()).routes.get(0);
        final ArrayList<RouteTrafficEvent> jams = new ArrayList<RouteTrafficEvent>();
        final ArrayList<RouteTrafficSegmentTime> times = new ArrayList<RouteTrafficSegmentTime>();
        // Counts down once in each listener method, so the wait ends after both traffic events and
        // traffic times have arrived.
        final CountDownLatch done = new CountDownLatch(2);
        TrafficRequester requester = new TrafficRequester(RuntimeEnvironment.getApplication());
        // The provider reports the route's first point, segment index 1 and position 0 for every
        // request.
        requester.start(route, new NaviInfoProvider() {
            public long getUserId() { return 0; }
            public int getNaviMode() { return 0; }
            public int getNavScene() { return 1; }
            public String getImei() { return ""; }
            public GeoPoint getCurrentPoint() { return route.points.get(0); }
            public int getSegmentIndex() { return 1; }
            public int getCurPos() { return 0; }
        }, new TrafficListener() {
            public void onRouteTraffic(String routeId, ArrayList<RouteTrafficEvent> events) {
                jams.addAll(events);
                done.countDown();
            }

            public void onTrafficTime(String routeId, ArrayList<RouteTrafficSegmentTime> segments) {
                times.addAll(segments);
                done.countDown();
            }
        });
        // a car crawling at 1 m/s along the first 250 m
        for (int i = 0; i < 10; i++) {
            LocationResult fix = new LocationResult();
            fix.latitude = 39.90;
            fix.longitude = 116.40 + i * 0.0003;
            fix.speed = 1;
            fix.timestamp = System.currentTimeMillis() + i * 1000;
            requester.addGpsSample(fix);
        }
        // Runs work posted to the main looper before the wait starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        requester.stop();
        assertEquals(201, jams.get(0).eventType);
        // The jam starts at route point 0.
        assertEquals(0, jams.get(0).coorStart);
        // the traffic bar's total is the jam's length in metres, as its text says
        int total = TrafficBuilder.buildTrafficItemsFromEvents(route.points, jams, new ArrayList<TrafficItem>(),
                new ArrayList<LatLng>(), new ArrayList<Integer>(), new ArrayList<Integer>());
        assertEquals(jams.get(0).msg, "前方拥堵" + total + "米");
        // step 1, the one road of 1.7 km: the first two 190 m stretches at 1 m/s, the rest at 50 km/h
        assertEquals(1, times.size());
        // Two 190 m stretches at 1 m/s take 380 s. The remaining 1320 m at 50 km/h (13.9 m/s)
        // takes about 95 s, so the step takes about 475 s.
        assertEquals(475, times.get(0).trafficTime, 2);
    }

    @Test
    public void serverErrorsAndNoNetwork() {
        // start equal to end: the server finds no route
        assertNull(search(39.90, 116.40, 39.90, 116.40));
        // The server finds no route between equal points, and the searcher maps this to 2001.
        assertEquals(2001, RouteSearchError.errorCode);
        // a point off the map: the reply's Header carries the server's error code
        RouteSearchError.errorCode = 0;
        assertNull(search(89.0, 116.40, 39.95, 116.45));
        // Stays at the 0 set just above, because this error does not reach RouteSearchError.
        assertEquals(0, RouteSearchError.errorCode);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the search returns null with code 1002.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(search(39.90, 116.40, 39.95, 116.45));
        assertEquals(1002, RouteSearchError.errorCode);
    }
}
