package com.mitavia.bus;

import static com.mitavia.busquery.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitavia.baselibrary.util.net.NetworkUtils;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.service.LocationService;
import com.mitavia.bus.ui.activity.HomePageDialog;
import com.mitavia.bus.ui.activity.MainActivity;
import com.mitavia.busquery.ScreenTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.busserver.BusServer;

/** Issue 10: MainActivity as the program joins it, against the stand-in bus server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BusServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the screen opens, so the screen's first requests get an answer. It is
        // stopped again in tearDown.
        server = ScreenTestSupport.startServer();
        activity = ScreenTestSupport.openPolling(MainActivity.class, null).get();
    }

    @After
    public void tearDown() {
        ScreenTestSupport.stop(server);
    }

    /**
     * isShown is true only when the view and all of its ancestors are visible and attached to a
     * window.
     */
    private boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    /**
     * Tab positions as the tests use them: 0 is bus query, 1 is favourites and 2 is interactive.
     */
    private void tab(int position) {
        ((ViewGroup) activity.findViewById(R.id.pageNavigationView)).getChildAt(position).performClick();
    }

    @Test
    public void startShowsBusQueryWithServerDataAndTabsSwitchPages() throws Exception {
        TextView notice = activity.findViewById(com.mitavia.busquery.R.id.busquery_tv_notice);
        // The notice comes from the server's reply, so its text proves the first page loaded real
        // data.
        waitUntil(() -> notice.getText().toString().startsWith("Line 2 runs until 23:00"));
        assertTrue(shown(com.mitavia.busquery.R.id.busquery_main_rg));
        // The bus query page hides the shared title bar, while tabs 1 and 2 show it with their own
        // titles.
        assertFalse(shown(com.mitavia.baselibrary.R.id.core_title_bar));

        tab(1);
        assertTrue(shown(com.mitavia.busquery.R.id.favorite_sc_view));
        assertFalse(shown(com.mitavia.busquery.R.id.busquery_main_rg));
        assertTrue(shown(com.mitavia.baselibrary.R.id.core_title_bar));
        assertEquals("Favourites", ((TextView) activity.findViewById(com.mitavia.baselibrary.R.id.core_title_text)).getText());

        tab(2);
        assertTrue(shown(com.mitavia.interactive.R.id.interactive_gv));
        assertEquals("Interactive", ((TextView) activity.findViewById(com.mitavia.baselibrary.R.id.core_title_text)).getText());

        tab(0);
        assertTrue(shown(com.mitavia.busquery.R.id.busquery_main_rg));
        assertFalse(shown(com.mitavia.baselibrary.R.id.core_title_bar));
    }

    @Test
    public void locationServiceFixFillsNearbyStationsAndCancelledPickIsIgnored() throws Exception {
        // the host starts the LocationService that the screen asked for
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        // startCommand(0, 1) means no flags and start id 1.
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1302);
        fix.setLongitude(113.3302);
        // The fix carries the current wall time and elapsed time, so it reads as a fresh location.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        RecyclerView nearby = activity.findViewById(com.mitavia.busquery.R.id.busquery_nearby_rv);
        // Station data arrives from the server after the fix, so the test waits until the list has
        // rows.
        waitUntil(() -> nearby.getAdapter() != null && nearby.getAdapter().getItemCount() > 0);

        TextView end = activity.findViewById(com.mitavia.busquery.R.id.busquery_tv_end);
        Route picked = new Route();
        picked.setName("Museum");
        picked.setType(1);
        // The empty intent only records a started activity under request code 2, which
        // receiveResult then answers.
        activity.startActivityForResult(new Intent(), 2);
        // The result is cancelled but still carries a picked route, and the end field must stay
        // empty, so data on a cancelled result is ignored.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent().putExtra("item", picked));
        assertEquals("", end.getText().toString());
    }

    @Test
    public void networkComingBackReloadsBusQuery() throws Exception {
        TextView notice = activity.findViewById(com.mitavia.busquery.R.id.busquery_tv_notice);
        waitUntil(() -> notice.getText().length() > 0);
        activity.onNetChange(NetworkUtils.NetState.NET_NO);
        // Clearing the notice after the drop means only a fresh load can fill it again when Wi-Fi
        // returns.
        notice.setText("");
        activity.onNetChange(NetworkUtils.NetState.NET_WIFI);
        waitUntil(() -> notice.getText().length() > 0);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // SystemClock.sleep moves Robolectric's clock forward 5 s rather than blocking.
        SystemClock.sleep(5000); // a device has been up for a while
        // The first press is consumed with a toast and does not finish. The second comes at the
        // same clock time, well inside the 2 s window, so it finishes.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gpsCheckOpensSettingsOrAsksForPermission() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the check returns false and shows a dialog whose positive button opens the
        // location settings screen.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(activity.showGPSContacts());
        ((AlertDialog) activity.dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click reaches its listener only through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on but fine location denied, the check returns false and requests the
        // permission with request code 100.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        assertFalse(activity.showGPSContacts());
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void privacyDialogLinksTheAppNameAndConfirmCloses() {
        AtomicInteger clicks = new AtomicInteger();
        // Each listener adds a distinct amount: the link adds 1, confirm adds 10 and cancel adds
        // 100. A total of 111 shows that each listener ran exactly once.
        HomePageDialog dialog = new HomePageDialog(activity).builder().setTitle(null)
                .setContetn("Sample Transit", v -> clicks.incrementAndGet())
                .setPositiveButton("Agree", v -> clicks.addAndGet(10))
                .setNegativeButton("Disagree", v -> clicks.addAndGet(100));
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        // A null title falls back to the dialog's fixed title text.
        assertEquals("隐私协议", ((TextView) shown.findViewById(R.id.tv_title)).getText());
        Spanned content = (Spanned) ((TextView) shown.findViewById(R.id.tv_content)).getText();
        // The link wraps the given name in the dialog's fixed text. It must not start at 0,
        // because text comes before it.
        int link = content.toString().indexOf("《Sample Transit隐私协议》");
        assertTrue(link > 0);
        content.getSpans(link, link + 1, ClickableSpan.class)[0].onClick(shown.findViewById(R.id.tv_content));
        shown.findViewById(R.id.tv_cancel).performClick();
        // Cancel runs its listener but leaves the dialog open; only confirm closes it.
        assertTrue(dialog.isShowing());
        shown.findViewById(R.id.tv_confirm).performClick();
        assertEquals(111, clicks.get());
        assertFalse(dialog.isShowing());
    }
}
