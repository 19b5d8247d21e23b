package com.mitavia.busquery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitavia.busbaselibrary.database.db.DBHelper;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.busserver.BusServer;

/**
 * The bus query screens' tests run against the stand-in bus server on a free port of this machine
 * and a fresh local database; the app's server settings point at that server.
 */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    public static BusServer startServer() throws IOException {
        BusServer server = BusServer.start(0);
        String base = "http://127.0.0.1:" + server.getPort();
        BusCommonParams.BUS_URL = base + "/api";
        BusCommonParams.BUS_URL_PUBLIC = base + "/api";
        BusCommonParams.FILE_URL = base;
        BusCommonParams.BUS_CITY = "Guangzhou";
        // The singletons of an earlier test hold that test's application.
        clear(DBHelper.class, "instance");
        clear(BusSPUtil.class, "sInstance");
        return server;
    }

    private static final List<ActivityController<? extends Activity>> POLLING = new ArrayList<>();

    /** Opens a screen that polls the server on a timer; stop() pauses it again, which ends the timer. */
    public static <T extends Activity> ActivityController<T> openPolling(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        POLLING.add(screen);
        return screen;
    }

    /** Pauses the polling screens, so no late reply reaches the next test, and stops the server. */
    public static void stop(BusServer server) {
        for (ActivityController<? extends Activity> screen : POLLING) {
            screen.pause();
        }
        POLLING.clear();
        server.stop();
    }

    private static void clear(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (replies arrive there from the HTTP threads) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets delayed messages (the search box's 250 ms) run. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and taps its row at position. */
    static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The text of the row at position, all its text views joined. */
    static String rowText(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringBuilder text = new StringBuilder();
        collect(list.findViewHolderForAdapterPosition(position).itemView, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** The text of the status view a MultipleStatusView shows, or null while it shows its content. */
    static String statusText(android.view.ViewGroup statusLayout) {
        for (int i = 0; i < statusLayout.getChildCount(); i++) {
            View child = statusLayout.getChildAt(i);
            if (child.getId() == com.mitavia.baselibrary.R.id.core_status_text && child.getVisibility() == View.VISIBLE) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }
}
