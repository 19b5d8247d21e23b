/*
 * Checks that a GPS fix delivered through the platform location manager reaches a listener
 * registered with LocationService as a position in GCJ-02 map coordinates. The setup step clears
 * two static fields by reflection, so no location task and no stored fix carry over from an
 * earlier test. The test starts the service, registers a listener, simulates one fix, runs the
 * main looper so the callback fires, and then undoes the conversion with GPSUtil to get back the
 * coordinates it sent.
 */
package com.mitavia.busbaselibrary.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.mitavia.busquery.util.GPSUtil;
import com.mitavia.maplibrary.amap.task.AliLocationTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Before
    public void freshLocationTask() throws Exception {
        // The task is a process-wide singleton bound to the first context; each test has a new one.
        Field instance = AliLocationTask.class.getDeclaredField("mLocationTask");
        // setAccessible lets the write succeed whatever access modifier the field has.
        instance.setAccessible(true);
        // The first null is the receiver, which a static field ignores; the second is the value
        // written.
        instance.set(null, null);
        // and the fix an earlier test left, which the service replays to a new listener
        Field last = LocationService.class.getDeclaredField("mEntity");
        last.setAccessible(true);
        last.set(null, null);
    }

    @Test
    public void fixFromLocationManagerReachesRegisteredListenerAsGcj02Position() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions are granted first so the service's requests to the location system
        // are allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // create() runs onCreate and startCommand(0, 1) runs onStartCommand with no flags and
        // start id 1. The listener is registered only after this, so it must be looked up when a
        // fix arrives, not captured at start.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        final List<PositionEntity> received = new ArrayList<>();
        LocationService.setLocationChangedListener(new LocationChangedListener() {
            @Override
            public void onLocationChanged(PositionEntity entity) {
                received.add(entity);
            }
        });

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        // The shadow location manager passes the fix to the listeners registered with it, which
        // includes the service's.
        shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE)).simulateLocation(fix);
        // Delivery is posted to the main looper, and received stays empty until the looper is
        // idled here.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        PositionEntity entity = received.get(0);
        // The entity holds map (GCJ-02) coordinates, a few hundred metres off the GPS fix.
        assertNotEquals(31.2304, entity.getLatLng().latitude, 1e-4);
        // The inverse conversion has to undo the forward one almost exactly. A 1e-7 degree
        // tolerance is about a centimetre, while the 1e-4 check above shows the raw shift is
        // larger than about eleven metres.
        double[] gps = GPSUtil.gcj02_To_Gps84(entity.getLatLng().latitude, entity.getLatLng().longitude);
        assertEquals(31.2304, gps[0], 1e-7);
        assertEquals(121.4737, gps[1], 1e-7);
    }
}
