/*
 * Hosts an AMap MapView inside the library's MapContainerView and exposes it as an AnyMap through
 * one AliMap created during construction. The host must forward its lifecycle calls, which this
 * class passes on to the MapView. Camera updates and bitmap descriptors come from the
 * AMap-specific factory singletons.
 */
package com.mitavia.maplibrary.amap.view;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;
import com.mitavia.maplibrary.base.view.AnyMap;
import com.mitavia.maplibrary.base.view.MapContainerView;
import com.mitavia.maplibrary.base.view.OnMapReadyCallback;

/**
 * 高德
 */
public class AliMapView extends MapContainerView {

    private MapView mapView;
    private AliMap anyMap;

    public AliMapView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The MapView is created, added and stripped of zoom controls before AliMap wraps it.
     * setClipToPadding(false) lets children draw into the padding area.
     */
    private void initView(Context context) {
        mapView = new MapView(context);
        addView(mapView);
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        anyMap = new AliMap(mapView);
        setClipToPadding(false);
    }

    @Override
    public void getMapAsync(final OnMapReadyCallback callback) {
        // The AliMap already exists, so the callback is only posted to this view's queue. It runs
        // later on the UI thread, never synchronously inside getMapAsync, and always receives the
        // same instance.
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(anyMap);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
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
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public AnyMap getAnyMap() {
        return anyMap;
    }

    @Override
    public CameraUpdateFactory getCameraUpdateFactory() {
        return com.mitavia.maplibrary.amap.factory.CameraUpdateFactory.getInstance();
    }

    @Override
    public BitmapDescriptorFactory getBitmapDescriptorFactory() {
        return com.mitavia.maplibrary.amap.factory.BitmapDescriptorFactory.getInstance();
    }

}
