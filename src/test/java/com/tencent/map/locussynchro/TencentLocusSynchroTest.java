package com.tencent.map.locussynchro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.map.locussynchro.model.Order;
import com.tencent.map.locussynchro.model.PassengerSynchroOptions;
import com.tencent.map.locussynchro.model.RouteUploadError;
import com.tencent.map.locussynchro.model.SyncData;
import com.tencent.map.locussynchro.model.SynchroLocation;
import com.tencent.map.locussynchro.model.SynchroOptions;
import com.tencent.map.locussynchro.model.SynchroRoute;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.syncserver.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class TencentLocusSynchroTest {
    private SyncServer server;
    private final Order order = new Order();

    @Before
    public void setUp() throws Exception {
        server = SyncServer.start(0);
        System.setProperty("locussynchro.host", "http://127.0.0.1:" + server.getPort());
        order.setOrderId("order-1");
        order.setOrderStatus(2);
    }

    @After
    public void tearDown() {
        System.clearProperty("locussynchro.host");
        server.stop();
    }

    @Test
    public void traceAndRouteOfTheDriverReachThePassenger() throws Exception {
        Listener driverSide = new Listener();
        TencentLocusSynchro driver = new TencentLocusSynchro(RuntimeEnvironment.getApplication(), new SynchroOptions());
        driver.start(driverSide);
        driver.updateLocation(fix(39.9042, 116.4074), order);
        driver.updateLocation(fix(39.9050, 116.4090), order);
        driver.updateRoute(route(new LatLng(39.9042, 116.4074), new LatLng(39.9100, 116.4200)), order);

        Listener passengerSide = new Listener();
        TencentLocusSynchro passenger = new TencentLocusSynchro(RuntimeEnvironment.getApplication(), new PassengerSynchroOptions());
        passenger.start(passengerSide);
        waitFor(() -> passengerSide.data != null && passengerSide.data.getLocations().size() == 2);
        driver.stop();
        passenger.stop();

        assertTrue(driverSide.uploaded);
        SyncData data = passengerSide.data;
        assertEquals(116.4090, data.getLocations().get(1).getLongitude(), 1e-9);
        assertEquals("route-1", data.getRoute().getRouteId());
        assertEquals(116.42, data.getRoute().getRoutePoints().get(1).longitude, 1e-9);
        assertEquals("order-1", data.getOrder().getOrderId());
        assertEquals(2, data.getOrder().getOrderStatus());
    }

    @Test
    public void refusedRouteUploadReportsTheServerError() throws Exception {
        Listener listener = new Listener();
        TencentLocusSynchro driver = new TencentLocusSynchro(RuntimeEnvironment.getApplication(), new SynchroOptions());
        driver.start(listener);
        driver.updateRoute(route(), order);
        waitFor(() -> listener.error != null);
        driver.stop();

        assertNotNull(listener.error);
        assertEquals(1002, listener.error.getErrorCode());
    }

    private static SynchroLocation fix(double lat, double lng) {
        SynchroLocation location = new SynchroLocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    private static SynchroRoute route(LatLng... points) {
        SynchroRoute route = new SynchroRoute();
        route.setRouteId("route-1");
        route.setRoutePoints(Arrays.asList(points));
        return route;
    }

    /** Runs the main looper (with its clock) until done, while the requests run on their threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private class Listener implements TencentLocusSynchro.DataSyncListener {
        volatile SyncData data;
        volatile RouteUploadError error;
        volatile boolean uploaded;

        @Override
        public void onSyncDataUpdated(SyncData data) {
            this.data = data;
        }

        @Override
        public void onRouteUploadFailed(RouteUploadError error) {
            this.error = error;
        }

        @Override
        public void onRouteUploadComplete() {
            uploaded = true;
        }

        @Override
        public Order onOrderInfoSynchro() {
            return order;
        }
    }
}
