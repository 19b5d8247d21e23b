package com.mitavia.bus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import stubs.busserver.BusServer;

/**
 * The README's start command: launches the manifest's launcher activity (or --activity CLASS, with
 * --extra key=value string extras) under Robolectric, the app's host here, after starting the
 * bus server stand-in on 127.0.0.1:8089 when nothing listens there. --fix LAT,LNG hands a location
 * fix to Android's LocationManager, as a device would; --tap TEXT then taps the view showing
 * that text. Prints the texts on the screen and saves a
 * PNG (--png FILE, default target/screenshots/launch.png).
 */
public final class AppLauncher {
    public static void main(String[] args) throws Exception {
        // options go to the sandbox, which loads this class again, as system properties
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (!args[i].matches("--(fix|activity|extra|tap|png)")) throw new IllegalArgumentException("unknown option " + args[i]);
            String key = "launcher." + args[i].substring(2);
            String old = System.getProperty(key);
            System.setProperty(key, old == null ? args[i + 1] : old + "\n" + args[i + 1]);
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
            Activity shown = Robolectric.buildActivity(cls, intent).setup().get();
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
            String tap = System.getProperty("launcher.tap");
            if (tap != null) {
                tap(shown.getWindow().getDecorView(), tap);
                settle(2000);
            }
            System.out.println("Launched " + cls.getName() + " (" + app.getClass().getName() + ")");
            for (String text : visibleTexts(shown.getWindow().getDecorView())) System.out.println("  | " + text);
            View root = shown.getWindow().getDecorView();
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
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** Taps the first shown view with that text, or its nearest clickable parent, as a finger would. */
        private static boolean tap(View view, String text) {
            if (!view.isShown()) return false;
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.isClickable()) return v.performClick();
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
                }
            }
            return false;
        }

        private static List<String> visibleTexts(View view) {
            List<String> texts = new ArrayList<>();
            if (!view.isShown()) return texts;
            if (view instanceof WebView) {
                texts.add("[web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString().replace('\n', ' '));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
                }
            }
            return texts;
        }
    }
}
