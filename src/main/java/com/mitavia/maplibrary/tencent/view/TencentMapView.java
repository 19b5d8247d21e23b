/*
 * Hosts an SDK MapView inside the library's MapContainerView and exposes it as AnyMap through a
 * TencentMap created at construction. Resume, pause and destroy are forwarded to the MapView.
 * Camera and bitmap factories come from the Tencent factory singletons.
 */
package com.mitavia.maplibrary.tencent.view;

import android.content.Context;
import android.os.Bundle;

import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.mitavia.maplibrary.base.view.OnMapReadyCallback;

public class TencentMapView extends MapContainerView {

    private MapView mapView;
    private TencentMap anyMap;

    public TencentMapView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The SDK view is added as a child before TencentMap wraps it. Zoom buttons are hidden, and
     * the container stops clipping children to its padding.
     */
    private void initView(Context context) {
        mapView = new MapView(context);
        addView(mapView);
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        anyMap = new TencentMap(mapView);
        setClipToPadding(false);
    }

    @Override
    public void getMapAsync(final OnMapReadyCallback callback) {
        // The map already exists, so the callback is posted to run on the UI thread after the
        // current work rather than inside the caller's call.
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(anyMap);
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public AnyMap getAnyMap() {
        return anyMap;
    }

    @Override
    public CameraUpdateFactory getCameraUpdateFactory() {
        return com.mitavia.maplibrary.tencent.factory.CameraUpdateFactory.getInstance();
    }

    @Override
    public BitmapDescriptorFactory getBitmapDescriptorFactory() {
        return com.mitavia.maplibrary.tencent.factory.BitmapDescriptorFactory.getInstance();
    }
}
