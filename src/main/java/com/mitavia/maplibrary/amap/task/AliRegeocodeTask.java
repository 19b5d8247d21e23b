/*
 * Turns a coordinate into an address through AMap reverse geocoding and reports it to a listener.
 * search wraps the point in a query with a 50 m radius in AMap coordinates and runs it
 * asynchronously on the single GeocodeSearch built in the constructor. onRegeocodeSearched acts
 * only on result code 1000 with an address and a listener present. It picks the nearest POI's
 * title as the short address, or else the formatted address with province and city removed. It
 * then fills a PositionEntity, posts a sticky City event and calls the listener.
 */
package com.mitavia.maplibrary.amap.task;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.RegeocodeTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AliRegeocodeTask extends RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Search radius in metres around the queried point.
     */
    private static final float SEARCH_RADIUS = 50;

    private Context mContext;
    private OnRegecodeGetListener mOnRegecodeGetListener;

    private GeocodeSearch mGeocodeSearch;
    private static AliRegeocodeTask mAliRegeocodeTask = null;
    private LatLonPoint latLng;

    /**
     * Lazy singleton: later calls return the first instance and ignore their context.
     */
    public static AliRegeocodeTask getInstance(Context context){
        if (mAliRegeocodeTask == null)
            mAliRegeocodeTask = new AliRegeocodeTask(context);
        return mAliRegeocodeTask;
    }

    private AliRegeocodeTask(Context context) {
        mContext = context;
        try {
            mGeocodeSearch = new GeocodeSearch(context);
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void search(double latitude, double longitude) {
        // Kept in a field as the last queried point; the callback reads the point from its own
        // query.
        latLng = new LatLonPoint(latitude,longitude);
        RegeocodeQuery regecodeQuery = new RegeocodeQuery(latLng, SEARCH_RADIUS,
                GeocodeSearch.AMAP);
        if (mGeocodeSearch != null) {
            mGeocodeSearch.getFromLocationAsyn(regecodeQuery);
        }

    }

    @Override
    public void setOnRegeocodeGetListener(OnRegecodeGetListener onRegecodeGetListener) {
        this.mOnRegecodeGetListener = onRegecodeGetListener;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeReult, int resultCode) {
        // Any other result code is dropped without calling the listener.
        if(resultCode ==1000) {
            if (regeocodeReult != null && regeocodeReult.getRegeocodeAddress() != null
                    && mOnRegecodeGetListener != null) {
                String address = "";
                RegeocodeAddress regeocodeAddress = regeocodeReult.getRegeocodeAddress();
                String longAddress = regeocodeAddress.getFormatAddress();
                String cityName = regeocodeAddress.getCity();
                String cityCode = regeocodeAddress.getCityCode();
                String adCode = regeocodeAddress.getAdCode();

                String province = regeocodeAddress.getProvince();
                String city = regeocodeAddress.getCity();
                String township = regeocodeAddress.getTownship();
                // The road name comes from the street-number part of the address.
                String roadName = regeocodeAddress.getStreetNumber().getStreet();

                if(regeocodeAddress.getPois().size() != 0){

                    // nearest POI first
                    Comparator<PoiItem> comparator = new Comparator<PoiItem>()
                    {
                        public int compare(PoiItem o1, PoiItem o2) {
                            // getDistance returns metres as an int, so the difference orders the
                            // list ascending. For distances 30 and 12 it returns 18, placing the
                            // 12 m POI first.
                            return (o1.getDistance() - o2.getDistance());
                        }
                    };
                    List<PoiItem> lst = regeocodeAddress.getPois();
                    // Sorts the list returned by getPois in place, so index 0 below is the nearest
                    // POI.
                    Collections.sort(lst,comparator);

                    if(lst.size() !=0){
                        address = lst.get(0).getTitle();
                    }


                } else{
                    // Every occurrence of the province and city text is removed. For example,
                    // "PCRest" with province "P" and city "C" gives "Rest".
                    address = longAddress.replace(province,"");
                    address = address.replace(city,"");
                }
                PositionEntity entity = new PositionEntity();
                // The point is read from the result's own query, so it matches the request that
                // produced this result even if search has been called again since.
                LatLonPoint queried = regeocodeReult.getRegeocodeQuery().getPoint();
                entity.setLatLng(new LatLng(queried.getLatitude(),queried.getLongitude()));

                entity.setLongAddress(longAddress);
                entity.setAddress(address);
                entity.setSnippet(city+township+roadName);
                entity.setCity(city);
                entity.setCityCode(cityCode);
                entity.setAdCode(adCode);

                // postSticky keeps only the latest event per type, so this City replaces any
                // sticky City posted earlier, including one from the location task.
                com.mitavia.maplibrary.base.task.bean.City city1 = new com.mitavia.maplibrary.base.task.bean.City();
                city1.setDistrict(regeocodeAddress.getDistrict());
                city1.setName(cityName);
                city1.setAdcode(regeocodeAddress.getAdCode());
                city1.setCode(regeocodeAddress.getCityCode());
                EventBus.getDefault().postSticky(city1);
                // The listener is called after the sticky City is posted, so subscribers reading
                // that sticky event already see this result's city.
                mOnRegecodeGetListener.onRegecodeGet(entity);
            }

        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
