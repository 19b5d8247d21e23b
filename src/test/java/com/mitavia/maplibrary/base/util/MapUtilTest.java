package com.mitavia.maplibrary.base.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.maps.MapView;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.model.Marker;
import com.mitavia.maplibrary.base.model.MarkerOptions;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapUtilTest {

    @Test
    public void distancesOnTheSphere() {
        // One degree of longitude on the equator: 6378137 m * pi / 180 for getDistance.
        assertEquals(111319.49, MapUtil.getDistance(new LatLng(0, 118), new LatLng(0, 119)), 0.01);
        // caculateDistance uses the map SDK's mean Earth radius: about 111.2 km per degree.
        assertEquals(111195, MapUtil.caculateDistance(new LatLng(30, 120), new LatLng(31, 120), 1), 1);
        assertEquals(0, MapUtil.caculateDistance(new LatLng(30, 120), new LatLng(30, 120), 1), 0);
    }

    @Test
    public void animateMarkerMovesTheBusMarkerOverTheDurationAndTurnsIt() {
        MapContainerView view = MapUtil.getMapView(1, RuntimeEnvironment.getApplication());
        Marker marker = view.getAnyMap().addMarker(new MarkerOptions().flat(true).anchor(0.5f, 1f)
                .icon(view.getBitmapDescriptorFactory().fromResource(android.R.drawable.ic_menu_mylocation))
                .position(new LatLng(30.0, 120.0)));

        MapUtil.animateMarker(marker, new LatLng(30.0, 120.4), 5000, 270);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1250));
        assertEquals(120.1, marker.getPosition().longitude, 0.01);
        assertEquals(30.0, marker.getPosition().latitude, 1e-9);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(120.4, marker.getPosition().longitude, 1e-9);
        // Moving due east: slope 0 gives 0 degrees, less the 270 the app passes.
        MapView mapView = (MapView) view.getChildAt(0);
        assertEquals(-270f, mapView.getMap().getMapScreenMarkers().get(0).getRotateAngle(), 0);
    }

    @Test
    public void driveRouteSearchGivesTheLineThroughAllStations() {
        AnyMap map = MapUtil.getMapView(1, RuntimeEnvironment.getApplication()).getAnyMap();
        final List<LatLng> line = new ArrayList<>();
        map.routeSearch(new LatLng(30.0, 120.0), new LatLng(30.2, 120.2),
                Arrays.asList(new LatLng(30.1, 120.05)), AnyMap.RoutePlan.DRIVER, new AnyMap.OnRouteSearchListener() {
                    @Override
                    public void OnRouteSearchResult(List<LatLng> latLngs) {
                        line.addAll(latLngs);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, line.size());
        assertEquals(30.0, line.get(0).latitude, 0);
        assertEquals(120.05, line.get(1).longitude, 0);
        assertEquals(30.2, line.get(3).latitude, 0);
    }
}
