/*
 * Runs keyword POI searches through the Tencent search library and turns the results into
 * PositionEntity lists for an OnPoiGetListener. search stores the city name, builds a city-bounded
 * request and registers this object as the response callback. onSuccess and onFailure then report
 * to the listener without a null check, so setOnPoiGetListener must be called before search.
 */
package com.mitavia.maplibrary.tencent.task;

import android.content.Context;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;

import java.util.ArrayList;
import java.util.List;

public class TencentPoiSearchTask extends PoiSearchTask implements HttpResponseListener {
    private Context mContext;

    private static TencentPoiSearchTask mTencentPoiSearchTask;

    private TencentSearch tencentSearch;
    private SearchParam param;
    private SearchParam.Region region;

    private OnPoiGetListener mOnPoiGetListener;

    /**
     * Kept from the latest search call and read when results arrive, so every entity is tagged
     * with the city of the most recent request.
     */
    private String cityName;

    /**
     * The context passed on the first call is the one kept; later contexts are ignored.
     */
    public static TencentPoiSearchTask getInstance(Context context) {
        if (mTencentPoiSearchTask == null)
            mTencentPoiSearchTask = new TencentPoiSearchTask(context);
        return mTencentPoiSearchTask;
    }

    private TencentPoiSearchTask(Context context) {
        this.mContext = context;
        tencentSearch = new TencentSearch(mContext);
    }

    @Override
    public void setOnPoiGetListener(OnPoiGetListener onPoiGetListener) {
        this.mOnPoiGetListener = onPoiGetListener;
    }

    @Override
    public void search(String key, String cityName) {
        this.cityName = cityName;
        // The region limits the keyword search to the area named by cityName.
        region = new SearchParam.Region().poi(cityName);
        param = new SearchParam().keyword(key).boundary(region);
        tencentSearch.search(param, TencentPoiSearchTask.this);
    }

    @Override
    public void onSuccess(int i, BaseObject baseObject) {
        SearchResultObject result = (SearchResultObject) baseObject;
        // When the response carries no data list, the listener is not called at all.
        if (result.data != null) {
            List<PositionEntity> lists = new ArrayList<>();
            for (SearchResultObject.SearchResultData dat : result.data) {
                PositionEntity entity = new PositionEntity();
                entity.setLatLng(new LatLng(dat.location.lat, dat.location.lng));
                // The POI title becomes the address and the POI's street address becomes the
                // snippet.
                entity.setAddress(dat.title);
                entity.setSnippet(dat.address);
                entity.setAdCode("");
                entity.setCity(cityName);
                // Results whose address is empty are left out, so the delivered list can be
                // shorter than the response, or empty.
                if (!entity.getSnippet().isEmpty())
                    lists.add(entity);
            }
            mOnPoiGetListener.onPoiGet(lists);
        }
    }

    /**
     * Failures are delivered to the listener as an empty result list.
     */
    @Override
    public void onFailure(int i, String s, Throwable throwable) {
        mOnPoiGetListener.onPoiGet(new ArrayList<PositionEntity>());
    }
}
