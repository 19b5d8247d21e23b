package com.mitavia.bus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.busserver.BusServer;

/**
 * The README's start command: launches the manifest's launcher activity (or --activity CLASS, with
 * --extra key=value string extras) under Robolectric, the app's host here, after starting the
 * bus server stand-in on 127.0.0.1:8089 when nothing listens there. --fix LAT,LNG hands a location
 * fix to Android's LocationManager, as a device would. Then the steps, in their order, as a finger
 * would: --tap TEXT and --long-tap TEXT on the view showing that text (--tap @ID touches the middle
 * of the view with that id, --tap X,Y that point on the screen), --type TEXT into the focused field
 * a letter at a time (--clear empties it), --gps on|off, --swipe up|down, --back; an activity
 * that a step starts is launched and becomes the screen, and when it finishes the one below gets
 * its result.
 * Prints the texts on the screen and saves a PNG (--png FILE, default target/screenshots/launch.png).
 */
public final class AppLauncher {
    public static void main(String[] args) throws Exception {
        // options go to the sandbox, which loads this class again, as system properties
        for (int i = 0; i < args.length; i++) {
            String option = args[i];
            if (!option.matches("--(fix|activity|extra|tap|long-tap|type|clear|gps|swipe|back|png)")) throw new IllegalArgumentException("unknown option " + option);
            String value = option.matches("--(back|clear)") ? "" : args[++i];
            boolean step = option.matches("--(tap|long-tap|type|clear|gps|swipe|back)");
            String key = step ? "launcher.steps" : "launcher." + option.substring(2);
            if (step) value = option.substring(2) + ":" + value;
            String old = System.getProperty(key);
            System.setProperty(key, old == null ? value : old + "\n" + value);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        try (Socket probe = new Socket()) {
            probe.connect(new InetSocketAddress("127.0.0.1", 8089), 500);
        } catch (java.io.IOException notRunning) {
            BusServer.start(8089);
            System.out.println("Started the bus server stand-in on http://127.0.0.1:8089");
        }
        Result result = new JUnitCore().run(Launch.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        // exec:java would otherwise wait for the app's non-daemon threads (main looper, server, pools)
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            String activity = System.getProperty("launcher.activity");
            String fix = System.getProperty("launcher.fix");
            Intent intent = activity == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, activity);
            for (String extra : System.getProperty("launcher.extra", "").split("\n")) {
                if (extra.isEmpty()) continue;
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            List<ActivityController<? extends Activity>> screens = new ArrayList<>();
            screens.add(Robolectric.buildActivity(cls, intent).setup());
            // the host starts the services the app asked for (LocationService)
            Intent service;
            while ((service = shadowOf((Application) app).getNextStartedService()) != null) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
            settle(2000);
            if (fix != null) {
                String[] latLng = fix.split(",");
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(latLng[0]));
                location.setLongitude(Double.parseDouble(latLng[1]));
                location.setAccuracy(5);
                location.setTime(System.currentTimeMillis());
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                shadowOf(manager).simulateLocation(location);
                settle(2000);
            }
            finishPageLoads(screens.get(0).get().getWindow().getDecorView());
            System.out.println("Launched " + cls.getName() + " (" + app.getClass().getName() + ")");
            Toast toast = ShadowToast.getLatestToast();
            for (String step : System.getProperty("launcher.steps", "").split("\n")) {
                if (step.isEmpty()) continue;
                Activity top = screens.get(screens.size() - 1).get();
                View root = screenRoot(top);
                String kind = step.substring(0, step.indexOf(':')), text = step.substring(step.indexOf(':') + 1);
                System.out.println("> " + kind + " " + text);
                if (kind.equals("tap") && text.matches("\\d+,\\d+")) {
                    touch(root, Float.parseFloat(text.split(",")[0]), Float.parseFloat(text.split(",")[1]));
                } else if (kind.equals("tap") && text.startsWith("@")) {
                    View view = root.findViewById(app.getResources().getIdentifier(text.substring(1), "id", app.getPackageName()));
                    int[] at = new int[2];
                    if (view == null || !view.isShown()) {
                        System.out.println("  (nothing shows " + text + ")");
                    } else {
                        view.getLocationInWindow(at);
                        touch(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
                    }
                } else if (kind.equals("tap") || kind.equals("long-tap")) {
                    if (!tap(root, text, kind.equals("long-tap"))) System.out.println("  (nothing shows \"" + text + "\")");
                } else if (kind.equals("type") || kind.equals("clear")) {
                    View field = root.findFocus() instanceof EditText ? root.findFocus()
                            : views(root).stream().filter(v -> v instanceof EditText && v.isShown()).findFirst().orElse(null);
                    // a letter at a time, about 80 ms apart, as a user types
                    for (int i = kind.equals("clear") ? 0 : 1; field != null && i <= text.length(); i++) {
                        ((EditText) field).setText(text.substring(0, i));
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
                    }
                } else if (kind.equals("gps")) {
                    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                            .setProviderEnabled(LocationManager.GPS_PROVIDER, text.equals("on"));
                } else if (kind.equals("swipe")) {
                    swipe(root, text.equals("up"));
                } else {
                    top.onBackPressed();
                }
                settle(2000);
                if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
                    toast = ShadowToast.getLatestToast();
                    System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                }
                Intent next;
                while ((next = shadowOf((Application) app).getNextStartedActivity()) != null) {
                    if (next.getComponent() == null) {
                        System.out.println("  -> " + next);
                        continue;
                    }
                    Class<? extends Activity> started = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screens.get(screens.size() - 1).pause().stop();
                    screens.add(Robolectric.buildActivity(started, next).setup());
                    System.out.println("  -> " + started.getName());
                    settle(2000);
                }
                while (screens.size() > 1 && screens.get(screens.size() - 1).get().isFinishing()) {
                    ActivityController<? extends Activity> done = screens.remove(screens.size() - 1).pause();
                    try {
                        shadowOf(screens.get(screens.size() - 1).get()).receiveResult(done.getIntent(),
                                shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                    } catch (RuntimeException notStartedForResult) {
                        // the screen below asked for no result
                    }
                    screens.get(screens.size() - 1).restart().resume();
                    done.stop().destroy();
                    System.out.println("  <- " + screens.get(screens.size() - 1).get().getClass().getName());
                    settle(2000);
                }
                finishPageLoads(screens.get(screens.size() - 1).get().getWindow().getDecorView());
            }
            Activity shown = screens.get(screens.size() - 1).get();
            View root = screenRoot(shown);
            System.out.println("Screen " + shown.getClass().getName() + (root == shown.getWindow().getDecorView() ? "" : " (dialog)"));
            for (String text : visibleTexts(root)) System.out.println("  | " + text);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(System.getProperty("launcher.png", "target/screenshots/launch.png"));
            file.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }

        /** Runs the main looper while the app's network replies come in. */
        private static void settle(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** The screen a finger touches: a shown dialog, else the activity's window. */
        private static View screenRoot(Activity activity) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        }

        /** The view and all views under it, each parent before its children, in drawing order. */
        private static List<View> views(View view) {
            List<View> views = new ArrayList<>();
            views.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
            return views;
        }

        /** Taps (or long-presses) the first shown view with that text (or, when empty, hint), or its nearest clickable parent, as a finger would. */
        private static boolean tap(View root, String text, boolean longPress) {
            for (View view : views(root)) {
                // a field is found by its hint, so a typed text finds the row that shows it
                if (!view.isShown() || !(view instanceof TextView) || !text.contentEquals(((TextView) view).getText().length() > 0
                        && !(view instanceof EditText) ? ((TextView) view).getText() : String.valueOf(((TextView) view).getHint()))) {
                    continue;
                }
                if (view instanceof EditText) view.requestFocus();
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (longPress && v.isLongClickable()) {
                        // a finger lifts after a long press: the click follows unless the long press took the touch
                        if (!v.performLongClick()) v.performClick();
                        return true;
                    }
                    if (!longPress && v.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) v.getParent();
                        int position = list.getPositionForView(v);
                        list.performItemClick(v, position, list.getItemIdAtPosition(position));
                        return true;
                    }
                    if (!longPress && v.isClickable()) {
                        v.performClick();
                        return true;
                    }
                }
            }
            return false;
        }

        private static final java.util.Set<String> finishedPages = new java.util.HashSet<>();

        /** Robolectric's web views render nothing and never finish a load: as the host, tells each page's client it finished. */
        private static void finishPageLoads(View root) {
            for (View view : views(root)) {
                if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null
                        && shadowOf((WebView) view).getWebViewClient() != null
                        && finishedPages.add(System.identityHashCode(view) + shadowOf((WebView) view).getLastLoadedUrl())) {
                    shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, shadowOf((WebView) view).getLastLoadedUrl());
                }
            }
        }

        /** Touches the screen at x, y (pixels) and lifts the finger. */
        private static void touch(View root, float x, float y) {
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        }

        /** Drags a finger over the middle of the screen: up scrolls a list on, down pulls it to refresh. */
        private static void swipe(View root, boolean up) throws InterruptedException {
            float x = root.getWidth() / 2f, from = root.getHeight() * (up ? 0.7f : 0.3f), to = root.getHeight() * (up ? 0.3f : 0.7f);
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
                root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
        }

        private static List<String> visibleTexts(View root) {
            List<String> texts = new ArrayList<>();
            for (View view : views(root)) {
                if (view instanceof WebView && view.isShown()) {
                    texts.add("[web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
                }
                if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                    texts.add(((TextView) view).getText().toString().replace('\n', ' '));
                }
            }
            return texts;
        }
    }
}
