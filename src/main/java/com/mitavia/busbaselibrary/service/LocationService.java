/*
 * Runs location tracking as a service that cannot be bound: onCreate obtains a LocationTask from
 * MapUtil, onStartCommand registers the service as its callback and starts locating, and onDestroy
 * stops it. Each fix is cached in a static field and passed to the single static
 * LocationChangedListener. A listener that is set later therefore receives the last known fix
 * immediately.
 */
package com.mitavia.busbaselibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;
import com.mitavia.maplibrary.base.util.MapUtil;

public class LocationService extends Service implements OnLocationGetListener {
    private LocationTask mLocationTask;

    public static LocationChangedListener mLocationChangedListener;
    /**
     * This field is static so the latest fix outlives listener changes. It stays null until the
     * first fix arrives.
     */
    private static PositionEntity mEntity;

    public static void setLocationChangedListener(LocationChangedListener locationChangedListener) {
        mLocationChangedListener = locationChangedListener;
        if (mEntity != null) {
            mLocationChangedListener.onLocationChanged(mEntity);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationTask = MapUtil.getLocationTask(1, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If onCreate got no task, the service stays started but delivers no fixes.
        if (mLocationTask != null) {
            mLocationTask.setOnLocationGetListener(this);
            mLocationTask.startLocate();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationTask != null) {
            mLocationTask.stopLocate();
        }
    }

    @Override
    public void onLocationGet(PositionEntity entity) {
        mEntity = entity;
        if (mLocationChangedListener != null) {
            mLocationChangedListener.onLocationChanged(entity);
        }
    }
}
