/*
 * Wraps the AMap location client as a single shared LocationTask that reports continuous,
 * high-accuracy fixes. The constructor records privacy consent, builds the client and its options,
 * and registers this object as the client's listener. startLocate and stopLocate switch updates on
 * and off. Each update reaches onLocationChanged, which turns the fix into a PositionEntity, posts
 * a sticky City event if the bus holds none yet, and passes the entity to the registered listener.
 * After onDestroy the client is null, so start and stop do nothing and getLastLocation returns an
 * empty entity.
 */
package com.mitavia.maplibrary.amap.task;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.LocationTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnLocationGetListener;
import com.mitavia.maplibrary.base.util.CommonUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AliLocationTask extends LocationTask implements AMapLocationListener {

    private AMapLocationClient locationClient = null;
    private PositionEntity entity;
    private AMapLocationClientOption locationOption = null;
    private OnLocationGetListener mOnLocationGetlisGetListener;
    private static AliLocationTask mLocationTask = null;
    /**
     * Update period in seconds; it is multiplied by 1000 when set, so 6 becomes an interval of
     * 6000 ms.
     */
    private int interval=6;

    /**
     * Lazy singleton: only the context of the first call is used, and later calls ignore their
     * argument and return the same instance.
     */
    public static AliLocationTask getInstance(Context context){
        if (mLocationTask == null)
            mLocationTask = new AliLocationTask(context);
        return mLocationTask;
    }

    /**
     * Builds a new entity on every call and fills it from the client's last known fix. If there is
     * no client or no cached fix, the entity is returned empty, and the address is set only when
     * the fix has a non-empty one.
     */
    public PositionEntity getLastLocation() {
        PositionEntity entity = new PositionEntity();
        if (null != locationClient) {
            AMapLocation amapLocation = locationClient.getLastKnownLocation();
            if (amapLocation == null) {
                return entity;
            }
            LatLng location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            entity.setLatLng(location);
            if(!TextUtils.isEmpty(amapLocation.getAddress())) {
                entity.setAddress(amapLocation.getAddress());
            }
        }

        return entity;
    }

    @Override
    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        mOnLocationGetlisGetListener = onLocationGetListener;
    }

    private AliLocationTask(Context context) {
        // Privacy display and consent are recorded before the client is built, because the client
        // is created only after these calls.
        MapsInitializer.updatePrivacyShow(context,true,true);
        MapsInitializer.updatePrivacyAgree(context,true);
        try {
            // If construction throws, locationClient stays null, and every later null check turns
            // the start, stop, query and listener calls into no-ops.
            locationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        // false requests repeated updates at the interval set below, not a single fix.
        locationOption.setOnceLocation(false);
        if(null != locationClient){
            locationClient.setLocationListener(this);
        }
        locationOption.setWifiActiveScan(true);
        // Mock (simulated) locations are not accepted.
        locationOption.setMockEnable(false);

        locationOption.setInterval(interval * 1000);

        if(null != locationClient){
            locationClient.setLocationOption(locationOption);

        }

    }


    @Override
    public void startLocate() {
        if(null != locationClient){
            locationClient.startLocation();
        }
    }

    @Override
    public void stopLocate() {
        if(null != locationClient){
            locationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        //销毁定位客户端，同时销毁本地定位服务。
        if(null != locationClient){
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
                // A non-zero error code replaces the fix with the client's last known one. If that
                // is null, the null check below ends the call. With no client, the erroneous fix
                // is used as it is.
                if (amapLocation.getErrorCode() != 0) {

                    if (null != locationClient) {
                        amapLocation = locationClient.getLastKnownLocation();
                    }
                }
            if (amapLocation == null) {
                return;
            }
            // A new entity is stored in the field on every accepted fix, so the field always holds
            // the latest one.
            entity = new PositionEntity();
            entity.setLatLng(new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude()));
            entity.setCity(amapLocation.getCity());
            entity.setCityCode(amapLocation.getCityCode());
            entity.setAdCode(amapLocation.getAdCode());
            entity.setDistrict(amapLocation.getDistrict());
            entity.setTime(new Date(amapLocation.getTime()));

            entity.setProvider(amapLocation.getProvider());
            entity.setAccuracy(amapLocation.getAccuracy());
            entity.setAltitude(amapLocation.getAltitude());
            // Speed in metres per second is converted to knots, so 10 m/s becomes 19.43844.
            entity.setSpeed(amapLocation.getSpeed()*1.943844);
            entity.setBearing(amapLocation.getBearing());

            // The POI name is used as the address only when it is non-empty; otherwise the address
            // is left unset.
            if(!CommonUtil.isEmptyString(amapLocation.getPoiName())){
                entity.setAddress(amapLocation.getPoiName());
            }
            String city = amapLocation.getCity();
            String temp = amapLocation.getDistrict();
            String road = amapLocation.getRoad();
            // Joined with no separator, so a city "A", district "B" and road "C" give "ABC".
            entity.setSnippet(city + temp + road);

            // A City is posted only while no sticky City is held. A City already posted elsewhere,
            // for example by reverse geocoding, is therefore kept.
            if(null==EventBus.getDefault().getStickyEvent(City.class)){
                City city1 = new City();
                String cityCName =amapLocation.getCity();
                city1.setDistrict(amapLocation.getDistrict());
                city1.setName(cityCName);
                city1.setAdcode(amapLocation.getAdCode());
                city1.setCode(amapLocation.getCityCode());
                EventBus.getDefault().postSticky(city1);
            }
            // The entity is built even when no listener is set; the listener is optional.
            if(null != mOnLocationGetlisGetListener){
                mOnLocationGetlisGetListener.onLocationGet(entity);
            }

        }
    }


}
