/*
 * Places a provider's map inside a FrameLayout and hands out the provider-specific pieces: the
 * AnyMap plus the CameraUpdateFactory and BitmapDescriptorFactory that belong with it, which must
 * be used together.
 */
package com.mitavia.maplibrary.base.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.mitavia.maplibrary.base.factory.BitmapDescriptorFactory;
import com.mitavia.maplibrary.base.factory.CameraUpdateFactory;

/**
 * The view that hosts one provider's map. The host screen forwards its lifecycle calls to it.
 */
public abstract class MapContainerView extends FrameLayout {

    public MapContainerView(Context context) {
        super(context);
    }

    /**
     * Delivers the map asynchronously through an OnMapReadyCallback.
     */
    public abstract void getMapAsync(OnMapReadyCallback callback);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onLowMemory();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract AnyMap getAnyMap();

    public abstract CameraUpdateFactory getCameraUpdateFactory();

    public abstract BitmapDescriptorFactory getBitmapDescriptorFactory();
}
