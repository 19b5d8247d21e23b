/*
 * Turns a latitude and longitude into an address through the Tencent search library's reverse
 * geocoding. search sends the request with an anonymous callback, which records the query point in
 * the lat and lng fields and then calls this class's onSuccess. onSuccess builds a PositionEntity
 * for the OnRegecodeGetListener and posts a sticky City on the default EventBus. Failures are
 * received but produce no callback, so a caller waiting on the listener hears nothing when a
 * request fails.
 */
package com.mitavia.maplibrary.tencent.task;

import android.content.Context;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;
import com.mitavia.maplibrary.base.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;

public class TencentRegeocodeTask extends RegeocodeTask implements HttpResponseListener {
    private Context mContext;

    private static TencentRegeocodeTask mTencentRegeocodeTask;

    private TencentSearch tencentSearch;
    private Geo2AddressParam param;

    private OnRegecodeGetListener mOnRegecodeGetListener;

    private double lat;
    private double lng;

    /**
     * The context passed on the first call is the one kept; later contexts are ignored.
     */
    public static TencentRegeocodeTask getInstance(Context context) {
        if (mTencentRegeocodeTask == null)
            mTencentRegeocodeTask = new TencentRegeocodeTask(context);
        return mTencentRegeocodeTask;
    }

    private TencentRegeocodeTask(Context context) {
        this.mContext = context;
        tencentSearch = new TencentSearch(mContext);
    }

    @Override
    public void setOnRegeocodeGetListener(OnRegecodeGetListener onRegeocodeGetListener) {
        this.mOnRegecodeGetListener = onRegeocodeGetListener;
    }

    @Override
    public void search(final double lat, final double lng) {
        // The entity reports the queried coordinates, not a point from the response. Each answer
        // sets them back to its own query's point before it is handled.
        // The float cast keeps about 7 significant digits; for example, 118.123456789 becomes
        // roughly 118.12346.
        param = new Geo2AddressParam().location(new Location().lat((float) lat).lng((float) lng));
        // Asks the service to include nearby points of interest in the response.
        param.get_poi(true);
        tencentSearch.geo2address(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                TencentRegeocodeTask.this.lat = lat;
                TencentRegeocodeTask.this.lng = lng;
                TencentRegeocodeTask.this.onSuccess(i, baseObject);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                TencentRegeocodeTask.this.onFailure(i, s, throwable);
            }
        });
    }

    @Override
    public void onSuccess(int i, BaseObject baseObject) {
        Geo2AddressResultObject result = (Geo2AddressResultObject) baseObject;
        // A response without a result object is dropped and the listener is not called.
        if (result.result != null) {
            String longAddress = result.result.address;
            String cityCode = result.result.ad_info.adcode;
            // The rough formatted address becomes the short address, while the full address string
            // serves as both the long address and the snippet.
            String address = result.result.formatted_addresses.rough;
            String cityName = result.result.address_component.city;
            String cityDistrict = result.result.address_component.district;

            PositionEntity entity = new PositionEntity();
            entity.setLatLng(new LatLng(lat, lng));
            entity.setLongAddress(longAddress);
            entity.setAddress(address);
            entity.setSnippet(longAddress);
            entity.setCity(cityName);
            // The city code is the first four characters of the ad code; for example, an ad code
            // of 110105 gives 1101. An empty code or one shorter than four characters leaves the
            // city code unset, while the full ad code is still stored.
            if (!CommonUtil.isEmptyString(cityCode)
                    && cityCode.length() >= 4)
                entity.setCityCode(cityCode.substring(0, 4));
            entity.setAdCode(cityCode);

            City city = new City();
            city.setName(cityName);
            city.setDistrict(cityDistrict);
            city.setAdcode(cityCode);
            if (!CommonUtil.isEmptyString(cityCode)
                    && cityCode.length() >= 4) {
                city.setCode(cityCode.substring(0, 4));
            }
            // Posts on every success, replacing any earlier sticky City, so the sticky City
            // reflects the latest reverse-geocoded point.
            EventBus.getDefault().postSticky(city);

            // No null check: the listener must be set before search is called.
            mOnRegecodeGetListener.onRegecodeGet(entity);
        }
    }

    /**
     * Failures are dropped; neither the listener nor EventBus is notified.
     */
    @Override
    public void onFailure(int i, String s, Throwable throwable) {

    }
}
