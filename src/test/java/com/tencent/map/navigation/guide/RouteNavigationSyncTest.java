/*
 * Tests RouteNavigationSync on a hand-built two-step route A→B→C. The test feeds it fixes and
 * checks the matched point, the remaining distance and time, the step headers, off-route detection
 * and arrival. An observer proxy records headers as "label/startSoundFlag", each NavSettings as
 * "left <remaining distance>", and off-route and arrival by name. On the first onMatched it also
 * pushes traffic times once, to show that times arriving mid-match are applied. The engine needs
 * initEngine and setRoute before any fix, and a start fix before the first match.
 */
package com.tencent.map.navigation.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteTrafficSegmentTime;
import com.tencent.map.ama.data.route.detail.RouteDetail;
import com.tencent.map.ama.navigation.data.NavHeader;
import com.tencent.map.ama.navigation.data.codec.RouteEventInfo;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.navi.gps.LocationResult;
import com.tencent.map.search.route.CarRouteResult;
import com.tencent.map.util.MercatorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Guidance through the engine stand-in (stubs/native/txnavengine.c): matched point, distance and time left, step texts, off route, arrival. */
@RunWith(RobolectricTestRunner.class)
public class RouteNavigationSyncTest {
    // two steps: east along A-B, then north along B-C
    private static final GeoPoint A = new GeoPoint(39908000, 116397000);
    /**
     * B is 0.01° of longitude east of A, and C is 0.01° of latitude north of B.
     */
    private static final GeoPoint B = new GeoPoint(39908000, 116407000);
    private static final GeoPoint C = new GeoPoint(39918000, 116407000);

    /**
     * Filled only by the observer proxy; cleared between phases so each phase checks just its own
     * calls.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The last NavSettings reported, read back for the remaining time.
     */
    private NavSettings settings;

    /**
     * A step with an empty RouteDetail, starting at the given route point index; its alias is the
     * text that appears as the header label.
     */
    private static CarRouteResult step(int startIndex, String text) {
        CarRouteResult step = new CarRouteResult();
        step.setMetaInfo(new RouteDetail());
        step.setStartIndex(startIndex);
        step.alias = text;
        return step;
    }

    /**
     * Converts E6 coordinates to degrees; accuracy and speed are left unset.
     */
    private static LocationResult fix(GeoPoint point, long time) {
        LocationResult fix = new LocationResult();
        fix.latitude = point.getLatitudeE6() / 1e6;
        fix.longitude = point.getLongitudeE6() / 1e6;
        fix.timestamp = time;
        return fix;
    }

    @Test
    public void fixesAreMatchedToTheRouteWithTextsOffRouteAndArrival() {
        Route route = new Route();
        route.onlineCar = 1;
        route.points.addAll(Arrays.asList(A, B, C));
        route.altItems.add(step(0, "沿长安街向东行驶"));
        route.altItems.add(step(1, "左转进入东单北大街"));
        ((CarRouteResult) route.altItems.get(0)).distance = Math.round(MercatorUtil.distance(A, B));
        RouteTrafficSegmentTime firstStep = new RouteTrafficSegmentTime(), secondStep = new RouteTrafficSegmentTime();
        firstStep.trafficTime = secondStep.trafficTime = 60;
        secondStep.segmentIndex = 1;
        // A mutable copy, so the proxy can clear it after the first use and later onMatched calls
        // do nothing.
        List<RouteTrafficSegmentTime> early = new ArrayList<>(Arrays.asList(firstStep, secondStep));
        RouteNavigationSync guidance = new RouteNavigationSync();
        guidance.addObserver((NavigationObserver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NavigationObserver.class}, (proxy, method, args) -> {
                    if (args != null && args[0] instanceof NavHeader) {
                        calls.add(((NavHeader) args[0]).getLabel() + "/" + ((NavHeader) args[0]).getStartSoundFlag());
                    } else if (args != null && args[0] instanceof NavSettings) {
                        settings = (NavSettings) args[0];
                        calls.add("left " + settings.getRemainingDistance());
                    } else if (method.getName().matches("onOffRouteDetected|onArrival")) {
                        calls.add(method.getName());
                    } else if (method.getName().equals("onMatched") && !early.isEmpty()) {
                        // traffic times that come while the first fix is being matched
                        guidance.setTrafficEvents(new ArrayList<>(early));
                        early.clear();
                    }
                    // Methods returning boolean get TRUE because null cannot be unboxed into a
                    // boolean; all others get null.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        guidance.initEngine(null);
        guidance.setRoute(route, 1);
        // as navigation starts: the route's first point, then a fix with no position
        RouteEventInfo first = new RouteEventInfo();
        first.location = A;
        guidance.setStartFix(first);
        // A fix with no position still matches after setStartFix, and the first step's header
        // carries start sound flag 1. The remaining distance is not reported as 0.
        MatchedPoint matched = guidance.matchLocation(new LocationResult(), false, true);
        assertTrue(matched.valid);
        assertEquals("沿长安街向东行驶/1", calls.get(0));
        assertFalse(calls.toString(), calls.contains("left 0"));

        GeoPoint onFirstStep = new GeoPoint(39908000, 116402000);
        // The fix is 40 E6, about 4.4 m, north of the A-B leg, so it must snap onto onFirstStep
        // within 20 E6 on segment 0.
        matched = guidance.matchLocation(fix(new GeoPoint(39908040, 116402000), 1000), false, false);
        assertTrue(matched.valid);
        assertEquals(0, matched.prePointIndex);
        assertEquals(0, matched.segmentIndex);
        assertEquals(39908000, matched.attached.getLatitudeE6(), 20);
        assertEquals(116402000, matched.attached.getLongitudeE6(), 20);
        // Expected left: onFirstStep to B (half of A-B) plus all of B-C, checked with 3 m
        // tolerance both from the engine and from the last reported NavSettings.
        int left = Math.round(MercatorUtil.distance(onFirstStep, B) + MercatorUtil.distance(B, C));
        assertEquals(left, guidance.distanceToRouteEnd(0, onFirstStep), 3);
        assertEquals(left, Integer.parseInt(calls.get(calls.size() - 1).substring(5)), 3);
        // 600 s for each step: half of the first one and all of the second are ahead, 15 min
        firstStep.trafficTime = secondStep.trafficTime = 600;
        int told = calls.size();
        guidance.setTrafficEvents(new ArrayList<>(Arrays.asList(firstStep, secondStep)));
        // Half of the 600 s first step plus the whole 600 s second step gives 900 s, which is 15
        // minutes.
        assertEquals(15, settings.getRemainingTime());
        // The new time reaches the listener at once, not only with the next fix.
        assertEquals(told + 1, calls.size());

        calls.clear();
        // 4000 E6 north of A, about 440 m from either leg, so the match is invalid and only the
        // off-route event is reported.
        matched = guidance.matchLocation(fix(new GeoPoint(39912000, 116397000), 2000), false, false);
        assertFalse(matched.valid);
        assertEquals(Arrays.asList("onOffRouteDetected"), calls);

        calls.clear();
        // A point on B-C matches segment 1, and the second step's header comes with start sound
        // flag 0.
        matched = guidance.matchLocation(fix(new GeoPoint(39913000, 116407000), 3000), false, false);
        assertEquals(1, matched.segmentIndex);
        assertEquals("左转进入东单北大街/0", calls.get(0));
        matched = guidance.matchLocation(fix(C, 4000), false, false);
        assertTrue(matched.valid);
        // At C, arrival is reported and then a remaining distance of 0, as the last two calls.
        assertEquals(Arrays.asList("onArrival", "left 0"), calls.subList(calls.size() - 2, calls.size()));
        guidance.reset();
    }
}
