/*
 * Turns a latitude and longitude into an address through the com.amap GeocodeSearch
 * reverse-geocoding service and hands the result to one OnRegecodeGetListener as a PositionEntity.
 * The GeocodeSearch is created once, in the private constructor, with this object as its listener,
 * so every search on the shared instance answers in onRegeocodeSearched. That callback picks a
 * short address and fills the entity. Before calling the listener, it also posts a sticky City
 * object on the default EventBus, so subscribers that register later still receive the latest
 * city.
 */
package com.mitavia.maplibrary.google.task;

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
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnRegecodeGetListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoogleRegeocodeTask extends RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {
    private LatLonPoint latLng;
    private Context mContext;
    private GeocodeSearch mGeocodeSearch;
    private OnRegecodeGetListener mOnRegecodeGetListener;
    /**
     * Radius sent with each reverse-geocode query around the requested point.
     */
    private static final float SEARCH_RADIUS = 50.0f;
    private static GoogleRegeocodeTask mAliRegeocodeTask;

    /**
     * The context passed on the first call is the one used to build the shared GeocodeSearch;
     * contexts passed later are ignored.
     */
    public static GoogleRegeocodeTask getInstance(Context context) {
        if (mAliRegeocodeTask == null) {
            mAliRegeocodeTask = new GoogleRegeocodeTask(context);
        }
        return mAliRegeocodeTask;
    }

    private GoogleRegeocodeTask(Context context) {
        this.mContext = context;
        try {
            mGeocodeSearch = new GeocodeSearch(context);
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            // If construction fails, mGeocodeSearch stays null and every later search does nothing
            // without any notice.
            e.printStackTrace();
        }
    }


    @Override
    public void search(double Lat, double Lon) {

        // Kept in a field. With
        // overlapping searches, it holds the most recently requested point.
        latLng = new LatLonPoint(Lat,Lon);
        // GeocodeSearch.AMAP tells the service which coordinate system the given point uses.
        RegeocodeQuery regecodeQuery = new RegeocodeQuery(latLng, SEARCH_RADIUS, GeocodeSearch.AMAP);
        if (null != mGeocodeSearch)
            mGeocodeSearch.getFromLocationAsyn(regecodeQuery);

    }

    @Override
    public void setOnRegeocodeGetListener(OnRegecodeGetListener onRegeocodeGetListener) {

        this.mOnRegecodeGetListener = onRegeocodeGetListener;

    }

    /**
     * Forward geocoding is not used, so this callback does nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rcode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeReult, int rCode) {

        if (rCode == 1000) {

            // Without a listener the whole result is dropped, and the City event is not posted
            // either.
            if (regeocodeReult != null && regeocodeReult.getRegeocodeAddress() != null && mOnRegecodeGetListener != null) {

                RegeocodeAddress regeocodeAddress = regeocodeReult.getRegeocodeAddress();

                String longAddress=regeocodeAddress.getFormatAddress();

                String address = "";

                String pro=regeocodeAddress.getProvince();
                String city=regeocodeAddress.getCity();
                regeocodeAddress.getDistrict();
                String town=regeocodeAddress.getTownship();
                String str=regeocodeAddress.getStreetNumber().getStreet();

                // With no nearby POIs, the short address is the formatted address with the
                // province and city names removed. For example, province P, city C and formatted
                // address PCRoad 5 give Road 5.
                if(regeocodeAddress.getPois().size()== 0) {
                    address=longAddress.replace(pro,"").replace(city,"");
                }else{

                    Comparator<PoiItem> sort = new Comparator<PoiItem>() {
                        @Override
                        public int compare(PoiItem o, PoiItem t1) {
                            // Sorting by ascending distance puts the nearest POI first, and its
                            // title becomes the short address.
                            return (o.getDistance() - t1.getDistance());
                        }
                    };
                    List<PoiItem> lst =regeocodeAddress.getPois();
                    Collections.sort(lst, sort);

                    if(lst.size()!= 0){
                        address = lst.get(0).getTitle();
                    }

                }

                PositionEntity entity = new PositionEntity();
                // The coordinates come from the query stored in the result, not from the latLng
                // field, so each callback reports the point that was actually searched even when
                // searches overlap.
                LatLonPoint queryPoint = regeocodeReult.getRegeocodeQuery().getPoint();
                entity.setLatLng(new LatLng(queryPoint.getLatitude(), queryPoint.getLongitude()));
                entity.setLongAddress(longAddress);
                entity.setAddress(address);
                // The snippet joins the city, township and street name with no separator between
                // them.
                entity.setSnippet(city+town+str);
                entity.setCity(city);
                entity.setCityCode(regeocodeAddress.getCityCode());
                entity.setAdCode(regeocodeAddress.getAdCode());

                City cityItem = new City();//定义城市信息对象
                String cityName = regeocodeAddress.getCity();//提取城市名称
                cityItem.setDistrict(regeocodeAddress.getDistrict());
                cityItem.setName(cityName);//设置城市名称信息
                cityItem.setAdcode(regeocodeAddress.getAdCode()); //设置区域编码
                cityItem.setCode(regeocodeAddress.getCityCode());//设置区域所属城市编码
                // Sticky posting keeps the latest City available to subscribers that register
                // later. It is posted before the listener is called.
                EventBus.getDefault().postSticky(cityItem);//发送区域所属城市信息

                mOnRegecodeGetListener.onRegecodeGet(entity);

            }

        }
    }
}
