/*
 * Drives the transfer scheme screens, the line detail screen with its live buses and map, and the
 * ad page against a local bus server. The server's clock is fixed, so the bus positions it reports
 * depend on the time each test sets. setUp starts the server at 08:00, and at() moves that clock.
 * Helpers build the Stations and Routes that screens receive as extras, and find the map inside
 * its container. Bus markers are collected by their String tag, and marker taps are delivered by
 * calling the map's click listener directly.
 */
package com.mitavia.busquery;

import static com.mitavia.busquery.ScreenTestSupport.clickRow;
import static com.mitavia.busquery.ScreenTestSupport.count;
import static com.mitavia.busquery.ScreenTestSupport.idleFor;
import static com.mitavia.busquery.ScreenTestSupport.rowText;
import static com.mitavia.busquery.ScreenTestSupport.statusText;
import static com.mitavia.busquery.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.mitavia.baselibrary.ui.widget.dialog.bottomsheet.BottomSheet;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busquery.ui.activity.BusTransferDetailActivity;
import com.mitavia.busquery.ui.activity.BusTransferSolutionDetailActivity;
import com.mitavia.busquery.ui.activity.CommonAdActivity;
import com.mitavia.busquery.ui.activity.RouteStationActivity;
import com.mitavia.busquery.ui.adapter.RouteStationAdapter;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

import stubs.busserver.BusServer;

/**
 * Issue 8: transfer schemes and their steps, the line detail with live buses and its map, and the
 * ad page, each through its screen against the stand-in bus server.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteAndTransferScreensTest {

    private BusServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.startServer();
        at(8, 0);
    }

    @After
    public void tearDown() {
        ScreenTestSupport.stop(server);
    }

    /**
     * The system default zone is used on both sides, so the wall-clock hour given here is the hour
     * the server's clock reports.
     */
    private void at(int hour, int minute) {
        ZoneId zone = ZoneId.systemDefault();
        server.clock = Clock.fixed(LocalDateTime.of(2026, 12, 17, hour, minute).atZone(zone).toInstant(), zone);
    }

    private static Station station(String name, int type, double lat, double lng) {
        Station station = new Station();
        station.setName(name);
        station.setType(type);
        station.setLat(lat);
        station.setLng(lng);
        return station;
    }

    private static Route line(String rid, String name, String first, String last) {
        Route route = new Route();
        route.setType(0);
        route.setRid(rid);
        route.setUpDown(0);
        route.setName(name);
        route.setFstName(first);
        route.setLstName(last);
        return route;
    }

    private static AMap map(Activity activity) {
        FrameLayout container = activity.findViewById(R.id.busquery_fl_mapview);
        // The MapView sits as the first child of the first child of the map container, so this
        // lookup depends on that nesting.
        return ((MapView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getMap();
    }

    /** Bus markers (tagged with the bus id) by bus id. */
    private static Map<Object, LatLng> buses(Activity activity) {
        Map<Object, LatLng> buses = new HashMap<>();
        for (Marker marker : map(activity).getMapScreenMarkers()) {
            // Station markers carry Integer tags (station 5 is looked up that way below), so the
            // String check keeps only bus markers.
            if (marker.getObject() instanceof String) {
                buses.put(marker.getObject(), marker.getPosition());
            }
        }
        return buses;
    }

    private static void tap(Activity activity, Marker marker) {
        // The map's marker click listener is read from a field by reflection and called as a real
        // tap would call it.
        AMap.OnMarkerClickListener listener = ReflectionHelpers.getField(map(activity), "onMarkerClickListener");
        listener.onMarkerClick(marker);
    }

    @Test
    public void transferSchemesFollowOpenStepsAndReverse() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusTransferDetailActivity.class)
                .putExtra("start", station("West Station", 1, 23.13, 113.30))
                .putExtra("end", station("Zoo", 1, 23.15, 113.36));
        BusTransferDetailActivity activity = Robolectric.buildActivity(BusTransferDetailActivity.class, intent).setup().get();
        RecyclerView schemes = activity.findViewById(R.id.busquery_rl_solution);
        waitUntil(() -> count(schemes) > 0);
        // Schemes are numbered from 1, and the first row starts with the solution label followed
        // by 1.
        assertTrue(rowText(schemes, 0).startsWith(activity.getString(R.string.busquery_solution) + "1"));

        activity.findViewById(R.id.busquery_ll_favorite).performClick();
        // The favourite button stores the West Station to Zoo pair, and the check looks up that
        // same pair.
        assertTrue(DBHelper.getInstance(activity).isExitTransfer(1, station("West Station", 1, 23.13, 113.30),
                station("Zoo", 1, 23.15, 113.36)));

        clickRow(schemes, 0);
        Intent stepsIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The steps screen is opened for a result, and it is built here from the intent the scheme
        // list started.
        BusTransferSolutionDetailActivity steps = Robolectric.buildActivity(BusTransferSolutionDetailActivity.class, stepsIntent).setup().get();
        RecyclerView timeline = steps.findViewById(R.id.busquery_rl_steps);
        int rows = count(timeline);
        assertTrue(rows >= 3);
        assertTrue(rowText(timeline, 0).contains("West Station"));
        assertTrue(rowText(timeline, rows - 1).contains("Zoo"));
        assertTrue(rowText(timeline, 1).contains(steps.getString(R.string.busquery_get_on) + ": Line 1"));
        assertTrue(rowText(timeline, 2).contains(steps.getString(R.string.busquery_change_station) + ": East Gate"));

        steps.findViewById(R.id.busquery_ll_change).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(steps).getResultCode());
        // The steps screen's swap button ends it with RESULT_OK. Passing that result back with
        // null data is enough for the scheme screen to swap its start and end.
        shadowOf(activity).receiveResult(stepsIntent, Activity.RESULT_OK, null);
        assertEquals("Zoo", ((TextView) activity.findViewById(R.id.busquery_tv_start)).getText().toString());
        // the swap leaves the followed West Station -> Zoo as it was saved
        assertEquals("Zoo", DBHelper.getInstance(activity).queryTransferByType(1).get(0).getEndStation().getName());
        // After the swap, the schemes are requested again and the list fills anew.
        waitUntil(() -> count(schemes) > 0);
    }

    @Test
    public void noSchemeFromMyPositionFarAwayShowsTheEmptyText() throws Exception {
        PositionEntity far = new PositionEntity();
        far.setLatLng(new com.mitavia.maplibrary.base.model.LatLng(22.5, 114.0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusTransferDetailActivity.class)
                .putExtra("start", station(RuntimeEnvironment.getApplication().getString(R.string.busquery_my_position), 2, 0, 0))
                .putExtra("end", station("Zoo", 1, 23.15, 113.36))
                .putExtra("location", far);
        BusTransferDetailActivity activity = Robolectric.buildActivity(BusTransferDetailActivity.class, intent).setup().get();
        ViewGroup status = activity.findViewById(R.id.ms_view);
        waitUntil(() -> statusText(status) != null);
        assertEquals(activity.getString(R.string.busquery_none_transfer), statusText(status));
    }

    @Test
    public void lineDetailSelectsByNameMovesBusesRemindsAndReverses() throws Exception {
        // Every media source reports 500 ms of duration and no preparation delay, so the reminder
        // ring can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteStationActivity.class)
                .putExtra("item", line("1", "Line 1", "West Station", "Harbour"))
                .putExtra("searchstationname", "Museum");
        RouteStationActivity activity = ScreenTestSupport.openPolling(RouteStationActivity.class, intent).get();
        RecyclerView stations = activity.findViewById(R.id.busquery_rl_station);
        // The line has seven stations. Because of the searchstationname extra, Museum at position
        // 4 is selected.
        waitUntil(() -> count(stations) == 7 && buses(activity).size() > 1);
        assertEquals(4, ((RouteStationAdapter) stations.getAdapter()).getSelPosition());
        assertEquals("06:00", ((TextView) activity.findViewById(R.id.busquery_tv_starttime)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.busquery_ll_middle).getVisibility());

        Map<Object, LatLng> before = buses(activity);
        // Moving the clock two minutes forward before the manual refresh changes the positions the
        // server reports.
        at(8, 2);
        activity.findViewById(R.id.busquery_ll_refresh).performClick();
        // Each poll idles 500 ms, then passes once any bus seen before is still present at a
        // different position.
        waitUntil(() -> {
            idleFor(500);
            Map<Object, LatLng> now = buses(activity);
            for (Object bus : before.keySet()) {
                if (now.containsKey(bus) && !now.get(bus).equals(before.get(bus))) {
                    return true;
                }
            }
            return false;
        });

        activity.findViewById(R.id.busquery_ll_reminder).performClick();
        BottomSheet sheet = (BottomSheet) ShadowDialog.getLatestDialog();
        ((LinearLayout) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3).performClick();
        assertEquals(3, (int) BusSPUtil.getInstance(activity).getRemindStationNum());
        MediaPlayer ring = ReflectionHelpers.getField(activity, "mMediaPlayer");
        assertNotNull(ring);
        assertTrue(ring.isPlaying());

        activity.findViewById(R.id.busquery_ll_favorite).performClick();
        assertTrue(DBHelper.getInstance(activity).isExitRoute(1, line("1", "Line 1", "West Station", "Harbour")));

        activity.findViewById(R.id.busquery_ll_reverse).performClick();
        waitUntil(() -> count(stations) == 7 && rowText(stations, 0).contains("Harbour"));
        assertEquals("Harbour", ((TextView) activity.findViewById(R.id.busquery_tv_stationstart)).getText().toString());
        // the other direction was never followed; the followed one stays
        assertEquals(activity.getString(R.string.busquery_favorite), ((TextView) activity.findViewById(R.id.busquery_tv_favorite)).getText().toString());
        assertTrue(DBHelper.getInstance(activity).isExitRoute(1, line("1", "Line 1", "West Station", "Harbour")));
    }

    @Test
    public void lineDetailSelectsByFixByTapAndOnTheMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteStationActivity.class)
                .putExtra("item", line("2", "Line 2", "North Hills", "Ferry Pier"));
        RouteStationActivity activity = ScreenTestSupport.openPolling(RouteStationActivity.class, intent).get();
        RecyclerView stations = activity.findViewById(R.id.busquery_rl_station);
        RouteStationAdapter adapter = (RouteStationAdapter) stations.getAdapter();
        waitUntil(() -> count(stations) == 7 && buses(activity).size() > 0);
        // Without a search name, no station is selected and the position is -1.
        assertEquals(-1, adapter.getSelPosition());

        PositionEntity fix = new PositionEntity();
        fix.setLatLng(new com.mitavia.maplibrary.base.model.LatLng(23.12, 113.33));
        // A fix near the line moves the selection to station 4.
        activity.onLocationChanged(fix);
        assertEquals(4, adapter.getSelPosition());

        clickRow(stations, 1);
        assertEquals(1, adapter.getSelPosition());

        activity.findViewById(R.id.busquery_ll_change_map).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.busquery_fl_mapview).getVisibility());
        // The map switch shows the map container and hides the station list.
        assertEquals(View.GONE, stations.getVisibility());
        Marker busMarker = null;
        Marker stationMarker = null;
        for (Marker marker : map(activity).getMapScreenMarkers()) {
            if (marker.getObject() instanceof String) {
                busMarker = marker;
            } else if (Integer.valueOf(5).equals(marker.getObject())) {
                stationMarker = marker;
            }
        }
        // Tapping a bus marker leaves the selection at 1. Tapping the station marker tagged 5
        // selects station 5 and opens its info window.
        tap(activity, busMarker);
        assertEquals(1, adapter.getSelPosition());
        tap(activity, stationMarker);
        assertEquals(5, adapter.getSelPosition());
        assertTrue(stationMarker.isInfoWindowShown());
    }

    @Test
    public void adPageLoadsTheGivenUrl() {
        String url = BusCommonParams.FILE_URL + "/enterprise.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonAdActivity.class).putExtra("url", url);
        CommonAdActivity activity = Robolectric.buildActivity(CommonAdActivity.class, intent).setup().get();
        // The web view's last loaded URL is the one passed in the url extra.
        assertEquals(url, shadowOf((android.webkit.WebView) activity.findViewById(R.id.busquery_webview)).getLastLoadedUrl());
    }
}
