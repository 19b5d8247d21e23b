package com.tencent.map.navi.car;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteDataAccessor;
import com.tencent.map.navi.INaviView;
import com.tencent.map.navi.TencentNaviCallback;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.search.RouteResultCallback;
import com.tencent.map.search.route.CarRouteSearcher;
import com.tencent.map.search.route.RouteSearchResult;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import stubs.navserver.NavServer;

/**
 * The navigation library's example, under Robolectric: asks TencentCarNaviManager.searchRoute for a route (the
 * licence check refuses it with 2006), searches behind the check with CarRouteSearcher against the route server
 * stand-in, hands the routes to the manager as its own search path does, runs simulated navigation on the last
 * route and prints the callbacks until arrival. Arguments (optional): START_LAT,LNG END_LAT,LNG.
 */
public final class NaviExample {
    public static void main(String[] args) throws Exception {
        System.setProperty("navi.example.start", args.length > 0 ? args[0] : "39.9000,116.4000");
        System.setProperty("navi.example.end", args.length > 1 ? args[1] : "39.9010,116.4015");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        NavServer server = NavServer.start(0);
        System.setProperty("tencentmap.net.host", "http://127.0.0.1:" + server.getPort());
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        server.stop();
        // exec:java would otherwise wait for the non-daemon threads (main looper, pools)
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static NaviPoi poi(String latLng) {
        String[] parts = latLng.split(",");
        return new NaviPoi(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), "");
    }

    /** One line for each callback, with the values that matter. */
    private static String describe(String method, Object arg) {
        if (arg instanceof NaviTts) return method + ": " + ((NaviTts) arg).getText();
        if (arg instanceof NavigationData) {
            NavigationData data = (NavigationData) arg;
            return method + ": " + data.getCurrentRoadName() + " -> " + data.getNextRoadName() + ", next turn in "
                    + data.getDistanceToNextRoad() + " m, " + data.getLeftDistance() + " m and " + data.getLeftTime()
                    + " min left";
        }
        return method + (arg == null ? "" : ": " + arg);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        private volatile boolean arrived;

        @Test
        public void run() throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            NaviPoi start = poi(System.getProperty("navi.example.start"));
            NaviPoi end = poi(System.getProperty("navi.example.end"));
            TencentCarNaviManager manager = new TencentCarNaviManager(app);
            manager.searchRoute(start, end, null, new CarRouteSearchOptions(), new TencentRouteSearchCallback() {
                public void onRouteSearchSuccess(ArrayList<RouteData> routes) {
                    for (RouteData route : routes) {
                        System.out.println("route " + route.getRouteId() + ": " + route.getDistanceInfo() + ", "
                                + route.getTime() + " min, " + route.getRecommendMsg());
                    }
                }

                public void onRouteSearchFailure(int code, String message) {
                    System.out.println("searchRoute: " + code + " " + message);
                }
            });

            // behind the licence check
            RouteSearchResult result = new CarRouteSearcher(app).searchByPoi(start, end, null, new CarRouteSearchOptions());
            if (result == null) throw new IllegalStateException("no route from the route server stand-in");
            ArrayList<RouteDataAccessor> routes = new ArrayList<RouteDataAccessor>();
            for (Route route : result.routes) routes.add(new RouteDataAccessor(route));
            Field searchListener = TencentCarNaviManager.class.getDeclaredField("routeSearchListener");
            searchListener.setAccessible(true);
            ((RouteResultCallback) searchListener.get(manager)).onRoutesParsed(routes);

            Object printer = Proxy.newProxyInstance(NaviExample.class.getClassLoader(),
                    new Class<?>[]{TencentNaviCallback.class, INaviView.class}, (proxy, method, args) -> {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.getName().equals("equals") ? proxy == args[0] : (Object) 0;
                        }
                        if (!method.getName().equals("onUpdateAttachedLocation")) {
                            System.out.println(describe(method.getName(), args == null ? null : args.length == 1 ? args[0]
                                    : args[1] + " m left of " + args[0] + " m, " + ((ArrayList<?>) args[2]).size() + " traffic items"));
                        }
                        arrived |= method.getName().equals("onArrivedDestination");
                        return method.getReturnType() == int.class ? 1 : null;
                    });
            manager.setNaviCallback((TencentNaviCallback) printer);
            manager.addNaviView((INaviView) printer);
            System.out.println("simulated navigation on route " + (routes.size() - 1));
            manager.startSimulateNavi(routes.size() - 1);
            long deadline = System.currentTimeMillis() + 5 * 60 * 1000;
            while (!arrived && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // on arrival the manager has stopped by itself
            if (manager.isNavigating()) manager.stopSimulateNavi();
            if (!arrived) throw new IllegalStateException("did not arrive");
        }
    }
}
