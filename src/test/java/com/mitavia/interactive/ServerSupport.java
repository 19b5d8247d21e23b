package com.mitavia.interactive;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitavia.busbaselibrary.net.constant.BusCommonParams;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.busserver.BusServer;

/**
 * Starts the stand-in bus server in this process and points the app at it; waits for its replies
 * on the main looper.
 */
final class ServerSupport {

    private ServerSupport() {
    }

    static BusServer start() throws Exception {
        BusServer server = BusServer.start(0);
        BusCommonParams.BUS_URL = "http://127.0.0.1:" + server.getPort() + "/api";
        BusCommonParams.FILE_URL = "http://127.0.0.1:" + server.getPort();
        return server;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no reply in time");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Clicks the first text view under view that shows text. */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
