/*
 * Tests the car navigation manager end to end against a local NavServer. Setup starts the server
 * on a free port, points the network host property at it and builds the manager. It then registers
 * one dynamic proxy as both navigation callback and navigation view, and the proxy records every
 * call as "method firstArg" in a shared list. Each test hands routes to the manager through its
 * private route search listener, drives simulated or real navigation, and polls the recorded calls
 * with waitFor. Teardown stops navigation before it clears the property and stops the server.
 */
package com.tencent.map.navi.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteDataAccessor;
import com.tencent.map.navi.INaviView;
import com.tencent.map.navi.TencentNaviCallback;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.search.route.CarRouteSearcher;
import com.tencent.map.search.route.RouteSearchResult;
import com.tencent.map.search.RouteResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.navserver.NavServer;

/** Simulated and real navigation on routes from the route server stand-in, behind the key check. */
@RunWith(RobolectricTestRunner.class)
public class TencentCarNaviManagerTest {
    /**
     * Port 0 lets the operating system pick a free port, so the host property is built from
     * getPort() after start.
     */
    private NavServer server;
    private TencentCarNaviManager manager;
    /**
     * Synchronized because callbacks can be added off the test thread; iterating still needs an
     * explicit lock on the list, as waitFor and callsOf take.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server = NavServer.start(0);
        System.setProperty("tencentmap.net.host", "http://127.0.0.1:" + server.getPort());
        manager = new TencentCarNaviManager(RuntimeEnvironment.getApplication());
        // One proxy implements both interfaces, so navigation callbacks and view updates land in a
        // single list in the order they arrive.
        Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TencentNaviCallback.class, INaviView.class}, (proxy, method, args) -> {
                    // Object methods are answered here and never recorded: equals is identity,
                    // hashCode is 0 and toString is "recorder". This lets the manager keep the
                    // proxy in collections.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? (Object) 0 : "recorder";
                    }
                    // Only the first argument is kept; NavigationData is flattened to
                    // "leftDistance distanceToNextRoad current>next leftTime hasTurnIcon", so
                    // prefix and regex checks can read it.
                    Object arg = args == null ? null : args[0];
                    if (arg instanceof NaviTts) {
                        arg = ((NaviTts) arg).getText();
                    } else if (arg instanceof NavigationData) {
                        NavigationData data = (NavigationData) arg;
                        arg = data.getLeftDistance() + " " + data.getDistanceToNextRoad() + " " + data.getCurrentRoadName()
                                + ">" + data.getNextRoadName() + " " + data.getLeftTime() + " " + (data.getTurnIcon() != null);
                    }
                    calls.add(method.getName() + (arg == null ? "" : " " + arg));
                    // Methods returning int get 1 because a null cannot be unboxed into an int
                    // return; all other methods get null.
                    return method.getReturnType() == int.class ? 1 : null;
                });
        manager.setNaviCallback((TencentNaviCallback) recorder);
        manager.addNaviView((INaviView) recorder);
    }

    @After
    public void tearDown() {
        // Navigation is stopped while the server is still up, and the property is cleared so the
        // next test sets its own port.
        manager.stopNavi();
        System.clearProperty("tencentmap.net.host");
        server.stop();
    }

    /** The routes of a search behind the key check, handed on as the manager's own search path does. */
    private void searched(double sLat, double sLon, double eLat, double eLon) throws Exception {
        RouteSearchResult result = new CarRouteSearcher(RuntimeEnvironment.getApplication()).searchByPoi(
                new NaviPoi(sLat, sLon, ""), new NaviPoi(eLat, eLon, ""), null, new CarRouteSearchOptions());
        ArrayList<RouteDataAccessor> routes = new ArrayList<RouteDataAccessor>();
        for (Route route : result.routes) {
            routes.add(new RouteDataAccessor(route));
        }
        // The field name must match the manager's private listener; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field listener = TencentCarNaviManager.class.getDeclaredField("routeSearchListener");
        listener.setAccessible(true);
        ((RouteResultCallback) listener.get(manager)).onRoutesParsed(routes);
    }

    /**
     * Returns true as soon as any recorded call starts with the prefix, else false at the
     * deadline. Each round idles the Robolectric main looper so posted callbacks run, then sleeps
     * 50 ms. Prefix matching means "onUpdateNavigationData 1" matches any update whose left
     * distance starts with the digit 1.
     */
    private boolean waitFor(String call, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (calls) {
                for (String c : calls) {
                    if (c.startsWith(call)) return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Returns the argument part of each call with the prefix, trimmed; "onVoiceBroadcast text"
     * gives "text", and a call with no argument gives "".
     */
    private List<String> callsOf(String name) {
        List<String> found = new ArrayList<String>();
        synchronized (calls) {
            for (String call : calls) {
                if (call.startsWith(name)) found.add(call.substring(name.length()).trim());
            }
        }
        return found;
    }

    /**
     * Pre-order walk of the view tree, so index 0 is the first TextView met depth first.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Internal speech on and the library's panel view added, as an app would. */
    @Test
    public void simulatedNavigationReachesTheDestination() throws Exception {
        // the alternative route: 77 m east, then 78 m north
        searched(39.900, 116.400, 39.9007, 116.4009);
        manager.setInternalTtsEnabled(true);
        CarNaviView view = new CarNaviView(RuntimeEnvironment.getApplication());
        manager.addNaviView(view);
        manager.startSimulateNavi(1);
        assertTrue(waitFor("onUpdateNavigationData 1", 10000));
        // the panel: distance to the turn and the next road
        assertTrue(texts(view).toString(), texts(view).get(0).matches("\\d+米后 进入\n北向支路"));
        assertTrue(waitFor("onArrivedDestination", 60000));
        // All three broadcasts must appear, in this order, with nothing else.
        assertEquals(calls.toString(), Arrays.asList("沿东向支路行驶77米，左转", "沿北向支路行驶78米，到达终点", "到达目的地附近，导航结束"), callsOf("onVoiceBroadcast"));
        List<String> data = callsOf("onUpdateNavigationData");
        assertTrue(data.size() > 5);
        // left distance, distance to the turn, road names, turn icon
        assertTrue(data.get(0), data.get(0).matches("1\\d\\d \\d+ 东向支路>北向支路 \\d+ true"));
        // on the last road the next stop is the end
        assertTrue(data.toString(), data.get(data.size() - 2).matches("(\\d+) \\1 北向支路>目的地 \\d+ true"));
        // The final update is 50 m or less from the end.
        assertTrue(Integer.parseInt(data.get(data.size() - 1).split(" ")[0]) <= 50);
        // Navigation ends itself: onStopNavi is recorded right after the arrival.
        assertEquals("onStopNavi", calls.get(calls.indexOf("onArrivedDestination") + 1));
    }

    /**
     * Builds a GPS fix with fixed accuracy 5 and velocity 10; callers pass increasing times so
     * fixes are 1 s apart.
     */
    private static GpsLocation fix(double lat, double lon, long time) {
        GpsLocation fix = new GpsLocation();
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(5);
        fix.setVelocity(10);
        fix.setTime(time);
        fix.setProvider("gps");
        return fix;
    }

    @Test
    public void realNavigationOffRouteReroutesThroughTheServer() throws Exception {
        // 850 m east
        searched(39.900, 116.400, 39.900, 116.410);
        manager.startNavi(0);
        long now = System.currentTimeMillis();
        // At 116.401 the car is 0.001° of longitude, about 85 m, from the start, so about 765 m of
        // 850 m remain and the "76" prefix matches.
        manager.updateLocation(fix(39.900, 116.401, now), 0, "");
        assertTrue(waitFor("onUpdateNavigationData 76", 5000));
        // 550 m north of the road: off route, and the server plans from there
        manager.updateLocation(fix(39.905, 116.405, now + 1000), 0, "");
        assertTrue(waitFor("onRecalculateRouteSuccess", 10000));
        // The off-route report must be followed directly by a recalculation start with argument 1.
        assertEquals(Arrays.asList("onOffRoute", "onRecalculateRouteStarted 1"),
                calls.subList(calls.indexOf("onOffRoute"), calls.indexOf("onOffRoute") + 2));
        assertTrue(waitFor("onUpdateNavigationData 70", 5000));
        // asked for by the app (a road-type switch): the same search in mode 2
        manager.changeNaviRoute(2);
        assertTrue(waitFor("onRecalculateRouteSuccess 2", 10000));
        assertTrue(calls.contains("onRecalculateRouteStarted 2"));

        // off the new route with the server gone: the reroute fails
        server.stop();
        // 39.895 lies about 555 m south of the road, off the new route; with the server stopped,
        // the reroute is reported as a failure with argument 1.
        manager.updateLocation(fix(39.895, 116.405, now + 2000), 0, "");
        assertTrue(waitFor("onRecalculateRouteFailure 1", 10000));
        // Two off-route reports in total, one per deviation.
        assertEquals(2, callsOf("onOffRoute").size());
        manager.stopNavi();
        // stopNavi produces onStopNavi as the last recorded call.
        assertEquals("onStopNavi", calls.get(calls.size() - 1));
    }
}
