/*
 * Delivers device location fixes from Android's LocationManager to one OnLocationGetListener as
 * PositionEntity objects. startLocate registers this object for updates from whichever of the
 * network and GPS providers are enabled, and each fix comes back through onLocationChanged.
 * stopLocate unregisters it. onDestroy also drops the LocationManager and clears the shared
 * instance, so the next getInstance builds a fresh object. startLocate and stopLocate need the
 * manager, so they must not be called on an instance after onDestroy.
 */
package com.mitavia.maplibrary.google.task;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;

public class GoogleLocationTask extends LocationTask implements LocationListener {
    private LocationManager mLocationManager;
    private OnLocationGetListener mOnLocationGetlisGetListener;
    /**
     * Single shared instance. Only the context from the getInstance call that creates it is used,
     * and later contexts are ignored until onDestroy.
     */
    private static GoogleLocationTask mLocationTask;
    private PositionEntity entity;
    private Location location=null;

    private GoogleLocationTask(Context context) {
        // Only the system LocationManager is kept; the context itself is not stored.
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static GoogleLocationTask getInstance(Context context) {
        if (mLocationTask == null) {
            mLocationTask = new GoogleLocationTask(context);
        }
        return mLocationTask;
    }

    @Override
    public void setOnLocationGetListener(OnLocationGetListener onGetLocationListener) {
        this.mOnLocationGetlisGetListener = onGetLocationListener;
    }

    @Override
    public void startLocate() {
        // With neither provider enabled, no request is made and the listener is never called, and
        // no error is reported.
        boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGPSEnabled || isNetworkEnabled) {
            if (isNetworkEnabled) {
                // Both providers can be registered at once, and their fixes arrive through the
                // same onLocationChanged. Each request asks for a 6000 ms interval and a minimum
                // distance of 0 metres.
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 6000, 0, this);
            }

            if (isGPSEnabled) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 6000, 0, this);
            }
        }
    }

    @Override
    public void stopLocate() {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onDestroy() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
            mLocationManager = null;
            // Clears the static reference only if it still points at this instance.
            if (mLocationTask == this) {
                mLocationTask = null;
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        if (location != null) {
            // A new entity is built for every fix and holds only the latitude and longitude.
            entity = new PositionEntity();
            entity.setLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            // Fixes that arrive before a listener is set are dropped.
            if(mOnLocationGetlisGetListener!=null){
                mOnLocationGetlisGetListener.onLocationGet(entity);
            }
        }

    }
    /**
     * The remaining LocationListener callbacks are empty, so provider status changes have no
     * effect here.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

}
