/*
 * Wraps the Tencent location SDK as a LocationTask singleton. startLocate registers this object
 * for periodic updates, and each successful fix is copied into a PositionEntity and handed to the
 * listener set through setOnLocationGetListener. stopLocate and onDestroy unregister it. The first
 * successful fix also posts a sticky City on the default EventBus when none is present yet. The
 * location manager reference is shared state: stopping sets it to null and the next start fetches
 * it again.
 */
package com.mitavia.maplibrary.tencent.task;

import android.content.Context;
import android.util.Log;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;
import com.mitavia.maplibrary.base.util.CommonUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class TencentLocationTask extends LocationTask implements TencentLocationListener {
    private Context context;

    private static TencentLocationTask mLocationTask;

    private TencentLocationRequest tencentLocationRequest;
    private TencentLocationManager locationManager;

    private PositionEntity entity;
    private OnLocationGetListener mOnLocationGetlisGetListener;

    /**
     * The context passed on the first call is the one kept; contexts passed on later calls are
     * ignored.
     */
    public static TencentLocationTask getInstance(Context context) {
        if (mLocationTask == null)
            mLocationTask = new TencentLocationTask(context);
        return mLocationTask;
    }

    private TencentLocationTask(Context context) {
        this.context = context;
        // Asks for an update every 20 * 1000 ms, that is every 20 seconds, and allows cached
        // positions to be returned.
        this.tencentLocationRequest = TencentLocationRequest.create().setInterval(20 * 1000).setAllowCache(true)
                .setRequestLevel(4);
        this.locationManager = TencentLocationManager.getInstance(this.context);
    }

    @Override
    public void setOnLocationGetListener(OnLocationGetListener onGetLocationListener) {
        this.mOnLocationGetlisGetListener = onGetLocationListener;
    }

    @Override
    public void startLocate() {
        // Needed because stopLocate and onDestroy set the manager to null, so a start after a stop
        // must fetch it again.
        if (locationManager == null)
            this.locationManager = TencentLocationManager.getInstance(context);
        // A return of 0 means registration succeeded; any other code is only logged and is never
        // passed to the listener.
        int error = locationManager.requestLocationUpdates(tencentLocationRequest, this);
        if (error == 0) {
            Log.v("this", "注册位置监听器成功！");
        } else {
            Log.v("this", "注册位置监听器失败！");
        }
    }

    @Override
    public void stopLocate() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            // Cleared so that repeated stops do nothing and the next startLocate gets the manager
            // again.
            locationManager = null;
        }

    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Fixes with a non-zero error are dropped without notifying the listener.
        if (error == 0) {
            // 定位成功
            entity = new PositionEntity();
            entity.setLatLng(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude()));
            entity.setCity(tencentLocation.getCity());
            entity.setCityCode(tencentLocation.getCityCode());
            entity.setAdCode(tencentLocation.getCityCode());
            entity.setDistrict(tencentLocation.getDistrict());
            entity.setTime(new Date(tencentLocation.getTime()));
            entity.setProvider(tencentLocation.getProvider());
            entity.setAccuracy(tencentLocation.getAccuracy());
            entity.setAltitude(tencentLocation.getAltitude());
            // m/s to knots
            entity.setSpeed(tencentLocation.getSpeed() * 1.943844);
            entity.setBearing(tencentLocation.getBearing());
            // The setter is skipped for an empty address, so the entity keeps whatever address a
            // new PositionEntity starts with.
            if (!CommonUtil.isEmptyString(tencentLocation.getAddress()))
                entity.setAddress(tencentLocation.getAddress());

            String city = tencentLocation.getCity();
            String district = tencentLocation.getDistrict();
            String road = tencentLocation.getStreet();

            // City, district and street are joined with no separator between them.
            entity.setSnippet(city + district + road);

            // Only posts when no sticky City exists, so later fixes never replace a city already
            // posted by an earlier fix or by other code.
            if (EventBus.getDefault().getStickyEvent(City.class) == null) {
                City cityItem = new City();
                String cityName = tencentLocation.getCity();
                cityItem.setDistrict(tencentLocation.getDistrict());
                cityItem.setName(cityName);
                cityItem.setAdcode(tencentLocation.getCityCode());
                cityItem.setCode(tencentLocation.getCityCode());
                EventBus.getDefault().postSticky(cityItem);
            }

            // The listener is optional; a fix that arrives before one is set is built and stored
            // in entity but not delivered.
            if (mOnLocationGetlisGetListener != null)
                mOnLocationGetlisGetListener.onLocationGet(entity);
        }
    }

    /**
     * Status changes from the SDK are ignored; only fixes reach the listener.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
