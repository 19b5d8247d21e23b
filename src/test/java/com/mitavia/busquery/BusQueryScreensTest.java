/*
 * Drives the bus query screens with Robolectric against a local bus server that ScreenTestSupport
 * starts before each test and stops after it, together with the app's database. Each test builds
 * an activity and waits, via waitUntil, for views filled from network replies. It then clicks
 * views and checks the intents started, the results returned, the texts shown and the rows stored.
 * A picker's answer is fed back with receiveResult, just as onActivityResult would get it. State
 * outlives a single screen: the DBHelper singleton and the static BusCommonParams.BUS_URL are read
 * after the actions that change them.
 */
package com.mitavia.busquery;

import static com.mitavia.busquery.ScreenTestSupport.clickRow;
import static com.mitavia.busquery.ScreenTestSupport.count;
import static com.mitavia.busquery.ScreenTestSupport.idleFor;
import static com.mitavia.busquery.ScreenTestSupport.rowText;
import static com.mitavia.busquery.ScreenTestSupport.statusText;
import static com.mitavia.busquery.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitavia.baselibrary.ui.widget.tabbar.TabControlView;
import com.mitavia.bus.ui.activity.MainActivity;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import org.robolectric.util.ReflectionHelpers;
import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busquery.ui.activity.BusTransferDetailActivity;
import com.mitavia.busquery.ui.activity.ChangeNetUrlActivity;
import com.mitavia.busquery.ui.activity.CommonAdActivity;
import com.mitavia.busquery.ui.activity.RouteStationActivity;
import com.mitavia.busquery.ui.activity.SearchActivity;
import com.mitavia.busquery.ui.activity.StationDetailActivity;
import com.mitavia.busquery.ui.activity.StationSearchActivity;
import com.mitavia.busquery.ui.activity.TransferSearchActivity;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.busserver.BusServer;

/**
 * Issue 7: search, station picker, station detail, transfer form and city choice, each through its
 * screen against the stand-in bus server and the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class BusQueryScreensTest {

    /**
     * One server per test, assigned in setUp and stopped in tearDown.
     */
    private BusServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.startServer();
    }

    @After
    public void tearDown() {
        ScreenTestSupport.stop(server);
    }

    /**
     * Builds the place a picker would return. The id is always "0", and the name, type and
     * coordinates vary.
     */
    private static Route route(String name, int type, double lat, double lng) {
        Route route = new Route();
        route.setRid("0");
        route.setName(name);
        route.setType(type);
        route.setLat(lat);
        route.setLng(lng);
        return route;
    }

    /**
     * Peeks rather than takes, so the started intent stays queued. Returns null when nothing was
     * started.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homePageShowsBannerNoticeNearbyStationsSearchesAndClearsHistory() throws Exception {
        // openPolling is a ScreenTestSupport helper; a null intent opens the home screen without
        // extras.
        ActivityController<MainActivity> screen = ScreenTestSupport.openPolling(MainActivity.class, null);
        MainActivity host = screen.get();
        TextView notice = host.findViewById(R.id.busquery_tv_notice);
        // One wait covers three things that load independently: the banner, the notice text from
        // the server, and the view controller's isGetCityList flag, which is read by reflection
        // because it is not exposed.
        waitUntil(() -> host.findViewById(R.id.busquery_ic_banner).getVisibility() == View.VISIBLE
                && "Line 2 runs until 23:00 from December".equals(notice.getText().toString())
                && (boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(host, "mBusqueryViewController"), "isGetCityList"));

        host.findViewById(R.id.busquery_main_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The notice screen is compared by class name only. Its start is looked up on the
        // application's shadow rather than the activity's.
        assertEquals("com.mitavia.interactive.activity.NoticeActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        ((ViewGroup) host.findViewById(R.id.busquery_ic_banner)).getChildAt(0).performClick();
        // The first banner child opens the ad page, whose url extra is built from FILE_URL.
        Intent ad = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonAdActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(BusCommonParams.FILE_URL + "/enterprise.html", ad.getStringExtra("url"));

        PositionEntity fix = new PositionEntity();
        fix.setLatLng(new LatLng(23.1274, 113.3455)); // Museum in GCJ-02, as the map SDK gives fixes
        fix.setCity("Guangzhou");
        // The fix is handed straight to the screen's listener method, bypassing the location
        // service. The city label takes the fix's city, and the start field switches to the
        // my-position text.
        host.onLocationChanged(fix);
        assertEquals("Guangzhou", ((TextView) host.findViewById(R.id.busquery_tv_city)).getText().toString());
        assertEquals(host.getString(R.string.busquery_my_position),
                ((TextView) host.findViewById(R.id.busquery_tv_start)).getText().toString());
        RecyclerView nearby = host.findViewById(R.id.busquery_nearby_rv);
        waitUntil(() -> count(nearby) > 0);
        TabControlView tabs = host.findViewById(R.id.busquery_main_rg);
        // Tab 1 shows the nearby list, whose rows came from the server for the fix given above.
        tabs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, nearby.getVisibility());
        assertTrue(rowText(nearby, 0).startsWith("Museum"));

        host.findViewById(R.id.busquery_ll_end).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        // The end field starts the station picker with request code 2. receiveResult then returns
        // a Route under "item" as the picker would.
        assertEquals(2, pick.requestCode);
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("item", route("Zoo", 1, 23.15, 113.36)));
        host.findViewById(R.id.busquery_main_search).performClick();
        Intent schemes = shadowOf(host).getNextStartedActivity();
        assertEquals(BusTransferDetailActivity.class.getName(), schemes.getComponent().getClassName());
        // The picked Route reaches the scheme screen as a Station named Zoo.
        assertEquals("Zoo", ((Station) schemes.getSerializableExtra("end")).getName());
        host.findViewById(R.id.busquery_main_change).performClick();
        // This runs after the swap button. The first stored type-0 entry still ends at Zoo, so the
        // swap does not rewrite the record saved by the search.
        assertEquals("Zoo", DBHelper.getInstance(host).queryTransferByType(0).get(0).getEndStation().getName());

        tabs.getChildAt(0).performClick();
        // The pause/resume cycle makes the history list reload. At this point it holds the single
        // search made above.
        screen.pause().resume();
        RecyclerView history = host.findViewById(R.id.busquery_history_rv);
        assertEquals(1, count(history));
        host.findViewById(R.id.busquery_ll_delall).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(history));

        CityBean city = new CityBean();
        city.setName("Elsewhere");
        city.setUrl("http://127.0.0.1:1/api");
        host.findViewById(R.id.busquery_tv_city).performClick();
        pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ChangeNetUrlActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Choosing a city writes that city's URL into the static BUS_URL and its name into the
        // city label. Later requests in this process use the new URL.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("item", city));
        assertEquals("http://127.0.0.1:1/api", BusCommonParams.BUS_URL);
        assertEquals("Elsewhere", ((TextView) host.findViewById(R.id.busquery_tv_city)).getText().toString());
    }

    @Test
    public void searchOpensLinesAndStationsKeepsHistoryAndShowsEmptyState() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.busquery_et_search);
        RecyclerView results = activity.findViewById(R.id.busquery_rl_search);

        search.setText("Line 2");
        idleFor(300);
        waitUntil(() -> results.getVisibility() == View.VISIBLE && count(results) == 2);
        assertTrue(rowText(results, 0).contains("Line 2 towards Ferry Pier"));
        clickRow(results, 0);
        Intent line = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteStationActivity.class.getName(), line.getComponent().getClassName());
        // A line row opens the line screen with that Route, here id 2.
        assertEquals("2", ((Route) line.getSerializableExtra("item")).getRid());

        search.setText("Library");
        idleFor(300);
        // "Library" also gives two rows, and the second carries an address. Row 0 is a place, so
        // it opens the station detail screen rather than the line screen.
        waitUntil(() -> count(results) == 2 && rowText(results, 1).contains("1 Library Road"));
        clickRow(results, 0);
        Intent station = shadowOf(activity).getNextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("Library", ((Route) station.getSerializableExtra("item")).getName());

        search.setText("Nowhere");
        idleFor(300);
        ViewGroup status = activity.findViewById(R.id.ms_view);
        // A query with no matches leaves the results empty and puts a text in the status view.
        waitUntil(() -> statusText(status) != null);

        search.setText("");
        idleFor(300);
        // Clearing the field hides the status text and shows the history. The history holds the
        // two results opened above, one line and one station.
        assertNull(statusText(status));
        RecyclerView history = activity.findViewById(R.id.busquery_history_rv);
        assertEquals(2, count(history));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.busquery_rl_history).getVisibility());
        clickRow(history, 0);
        String opened = started(activity);
        // The history order is not pinned down, so either kind of screen is accepted. The message
        // shows what was actually opened.
        assertTrue(opened, opened.endsWith(".RouteStationActivity") || opened.endsWith(".StationDetailActivity"));
        // A long press on a history row is handled, returning true, and asks for confirmation.
        // Confirming it leaves one entry.
        assertTrue(history.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(history));
    }

    @Test
    public void stationPickerReturnsTheChosenPlaceOrMyPosition() throws Exception {
        // The picker opens already filled with "Library", and isincludelocation adds the
        // my-position row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationSearchActivity.class)
                .putExtra("station", "Library").putExtra("isincludelocation", true);
        StationSearchActivity activity = Robolectric.buildActivity(StationSearchActivity.class, intent).setup().get();
        RecyclerView results = activity.findViewById(R.id.busquery_rl_search);
        waitUntil(() -> count(results) == 2);
        clickRow(results, 1);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // Picking row 1 closes the picker with RESULT_OK. It returns a Route of type 2 named City
        // Library.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Route picked = (Route) shadow.getResultIntent().getSerializableExtra("item");
        assertEquals("City Library", picked.getName());
        assertEquals(2, picked.getType());

        // A second picker built from the same intent shows the same two results, and its history
        // panel stays hidden while a query is filled in.
        StationSearchActivity again = Robolectric.buildActivity(StationSearchActivity.class, intent).setup().get();
        RecyclerView againResults = again.findViewById(R.id.busquery_rl_search);
        waitUntil(() -> count(againResults) == 2);
        assertEquals(View.GONE, again.findViewById(R.id.busquery_rl_history).getVisibility());
        again.findViewById(R.id.busquery_rl_position).performClick();
        assertEquals(again.getString(R.string.busquery_my_position),
                ((Route) shadowOf(again).getResultIntent().getSerializableExtra("item")).getName());
    }

    @Test
    public void stationDetailShowsLinesFollowsOneAndOpensLineAndTransferForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationDetailActivity.class)
                .putExtra("item", route("Central Square", 1, 23.13, 113.33));
        StationDetailActivity activity = ScreenTestSupport.openPolling(StationDetailActivity.class, intent).get();
        RecyclerView lines = activity.findViewById(R.id.busquery_rl_route);
        // Central Square is served by four lines, and the first row heads towards Harbour Museum.
        waitUntil(() -> count(lines) == 4);
        assertTrue(rowText(lines, 0).contains("Line 1 towards Harbour Museum"));

        View row = lines.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.busquery_ll_favorite).performClick();
        Route line1 = new Route();
        line1.setType(0);
        line1.setName("Line 1");
        line1.setRid("1");
        line1.setUpDown(0);
        line1.setFstName("West Station");
        line1.setLstName("Harbour");
        // The Route is rebuilt with the first row's type, name, id, direction and end stops, so
        // the database check matches the line the favourite button stored.
        assertTrue(DBHelper.getInstance(activity).isExitRoute(1, line1));

        clickRow(lines, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteStationActivity.class.getName(), open.getComponent().getClassName());
        // Opening a line from here passes the station's name, so the line screen can pick out that
        // stop.
        assertEquals("Central Square", open.getStringExtra("searchstationname"));

        activity.findViewById(R.id.busquery_ll_to).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferSearchActivity.class.getName(), form.getComponent().getClassName());
        // The "to" button opens the transfer form with this station set as the end.
        assertEquals("Central Square", ((Route) form.getSerializableExtra("end")).getName());
    }

    @Test
    public void transferFormTakesAPickSwapsSearchesAndKeepsHistory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferSearchActivity.class)
                .putExtra("start", route("Museum", 1, 23.13, 113.34));
        TransferSearchActivity activity = Robolectric.buildActivity(TransferSearchActivity.class, intent).setup().get();
        TextView start = activity.findViewById(R.id.busquery_tv_start);
        TextView end = activity.findViewById(R.id.busquery_tv_end);
        // The start extra shows up in the start field.
        assertEquals("Museum", start.getText().toString());

        activity.findViewById(R.id.busquery_ll_end).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // As on the home screen, the end field uses request code 2 and receives the picked Route
        // under "item".
        assertEquals(2, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("item", route("Zoo", 1, 23.15, 113.36)));
        assertEquals("Zoo", end.getText().toString());

        activity.findViewById(R.id.busquery_main_change).performClick();
        // The swap button exchanges the two fields: Museum to Zoo becomes Zoo to Museum.
        assertEquals("Zoo", start.getText().toString());
        assertEquals("Museum", end.getText().toString());

        activity.findViewById(R.id.busquery_main_search).performClick();
        Intent schemes = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusTransferDetailActivity.class.getName(), schemes.getComponent().getClassName());
        // The Station passed to the scheme screen has the swapped start.
        assertEquals("Zoo", ((Station) schemes.getSerializableExtra("start")).getName());
        activity.findViewById(R.id.busquery_main_change).performClick();
        // The record the search saved was Zoo to Museum. A second swap afterwards leaves that
        // record's end as Museum.
        assertEquals("Museum", DBHelper.getInstance(activity).queryTransferByType(0).get(0).getEndStation().getName());

        PositionEntity fix = new PositionEntity();
        fix.setLatLng(new LatLng(23.1274, 113.3455));
        // A fix has to be known before my position can be picked as a place.
        activity.onLocationChanged(fix);
        activity.findViewById(R.id.busquery_ll_end).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("item", route(activity.getString(R.string.busquery_my_position), 2, 0, 0)));
        activity.findViewById(R.id.busquery_ll_end).performClick();
        // When the end is my position, reopening the picker sends no station text to pre-fill.
        assertNull(shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("station"));
    }

    @Test
    public void repliesArrivingAfterTheFieldIsClearedAreIgnored() {
        // A one-line reply in the shape the search screens parse, with State 0 and a single route
        // under Result.Result.
        String reply = "{\"State\":0,\"Result\":{\"Result\":[{\"Name\":\"Line 2\",\"Type\":0}]}}";
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.busquery_et_search)).setText("");
        idleFor(300);
        // The reply is handed in directly, after the field was emptied and the delay was idled
        // through. The results list stays GONE, so a reply for an empty field is dropped.
        search.OnHttpResponse("BUS_ROUTEWORK", "BUS_ROUTEWORK", reply);
        assertEquals(View.GONE, search.findViewById(R.id.busquery_rl_search).getVisibility());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationSearchActivity.class)
                .putExtra("station", "Library");
        StationSearchActivity picker = Robolectric.buildActivity(StationSearchActivity.class, intent).setup().get();
        ((EditText) picker.findViewById(R.id.busquery_et_search)).setText("");
        idleFor(300);
        // The station picker must drop the same late reply, even though it opened pre-filled with
        // "Library".
        picker.OnHttpResponse("BUS_ROUTEWORK", "BUS_ROUTEWORK", reply);
        assertEquals(View.GONE, picker.findViewById(R.id.busquery_rl_search).getVisibility());
    }

    @Test
    public void fastTypingSearchesOnlyTheTextLeftStanding() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.busquery_et_search);
        RecyclerView results = activity.findViewById(R.id.busquery_rl_search);
        // Texts are set 80 ms apart, at 0, 80, 160, 240 and 320 ms. Each change comes before the
        // previous search would fire, so only the last text is left to search.
        for (String text : new String[]{"L", "Li", "Lin", "Line", "Line 3"}) {
            search.setText(text);
            idleFor(80);
        }
        // 320 ms after "L": a search for "L" would have hidden the tip by now.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.busquery_ll_search_tip).getVisibility());
        idleFor(300);
        waitUntil(() -> results.getVisibility() == View.VISIBLE && count(results) == 2);
        assertTrue(rowText(results, 0).contains("Line 3") && rowText(results, 1).contains("Line 3"));
    }

    @Test
    public void locateAgainRefreshesAndOffersLocationSettingsWhenGpsIsOff() {
        ChangeNetUrlActivity activity = Robolectric.buildActivity(ChangeNetUrlActivity.class).setup().get();
        ListView cities = activity.findViewById(R.id.busquery_city_container);
        // An empty fix is enough to put the located-city row, at adapter position 0, into its
        // repositioning state.
        activity.onLocationChanged(new PositionEntity());
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // getView with a null convertView inflates a fresh row, so the text reflects the adapter's
        // current state rather than an older view.
        TextView located = cities.getAdapter().getView(0, null, cities).findViewById(R.id.busquery_lng_city);
        assertEquals(activity.getString(R.string.busquery_change_net_url_repositioning), located.getText().toString());
        // With GPS off, tapping the row switches it to the positioning text and shows a dialog.
        // The dialog's positive button opens the system location settings.
        located.performClick();
        located = cities.getAdapter().getView(0, null, cities).findViewById(R.id.busquery_lng_city);
        assertEquals(activity.getString(R.string.busquery_change_net_url_positioning), located.getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With GPS on, the tap only refreshes the entry.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Another fix resets the row before the second tap.
        activity.onLocationChanged(new PositionEntity());
        cities.getAdapter().getView(0, null, cities).findViewById(R.id.busquery_lng_city).performClick();
        // No new dialog was shown; the latest dialog is still the one from the GPS-off tap.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cityChoiceListsFiltersAndReturnsTheCity() throws Exception {
        ChangeNetUrlActivity activity = Robolectric.buildActivity(ChangeNetUrlActivity.class).setup().get();
        ListView cities = activity.findViewById(R.id.busquery_city_container);
        // The server's city list fills the adapter with two entries, and Guangzhou is at position
        // 1.
        waitUntil(() -> cities.getAdapter().getCount() == 2);
        assertEquals("Guangzhou", ((CityBean) cities.getAdapter().getItem(1)).getName());

        EditText filter = activity.findViewById(R.id.busquery_et_search);
        filter.setText("x");
        // A filter with no match shows the no-result text, and "g" narrows the search list to one
        // city.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.busquery_tv_noresult).getVisibility());
        filter.setText("g");
        ListView found = activity.findViewById(R.id.busquery_search_result);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        CityBean city = (CityBean) shadowOf(activity).getResultIntent().getSerializableExtra("item");
        // The returned city's URL is compared with whatever the static BUS_URL holds at that
        // moment.
        assertEquals(BusCommonParams.BUS_URL, city.getUrl());
        assertTrue(activity.isFinishing());
    }
}
