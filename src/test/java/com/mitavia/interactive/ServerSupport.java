package com.mitavia.interactive;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for the stand-in bus server's replies (started with ScreenTestSupport.startServer), which
 * reach the main looper from the HTTP threads, and taps rows of bottom sheets.
 */
final class ServerSupport {

    private ServerSupport() {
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

    /** Taps the row at position of a bottom sheet list. */
    static void clickSheetRow(Dialog sheet, int position) {
        ViewGroup content = sheet.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(position).performClick();
    }
}
