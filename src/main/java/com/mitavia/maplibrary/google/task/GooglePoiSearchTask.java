/*
 * Runs keyword point-of-interest searches through the com.amap PoiSearch service and turns the
 * results into PositionEntity lists for one OnPoiGetListener. search builds a query for the first
 * page and starts an asynchronous request. The results come back later in onPoiSearched on this
 * object, which filters each item and builds its display text. A shared instance lives in a static
 * field, and each search replaces the stored query and PoiSearch objects.
 */
package com.mitavia.maplibrary.google.task;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mitavia.maplibrary.base.model.LatLng;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;
import com.mitavia.maplibrary.base.util.CommonUtil;
import com.mitavia.maplibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class GooglePoiSearchTask extends PoiSearchTask implements PoiSearch.OnPoiSearchListener {

    private OnPoiGetListener mOnPoiGetListener;
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;

    private static GooglePoiSearchTask mAliPoiSearchTask;
    private Context mContext;

    /**
     * The context passed on the first call is kept for all later searches; contexts passed
     * afterwards are ignored.
     */
    public static GooglePoiSearchTask getInstance(Context context) {
        if (mAliPoiSearchTask == null) {
            mAliPoiSearchTask = new GooglePoiSearchTask(context);
        }
        return mAliPoiSearchTask;
    }

    private GooglePoiSearchTask(Context context) {
        this.mContext = context;
    }

    @Override
    public void setOnPoiGetListener(OnPoiGetListener onPoiGetListener) {

        this.mOnPoiGetListener = onPoiGetListener;

    }

    @Override
    public void search(String key, String city) {
        query = new PoiSearch.Query(key, "", city);
        // Only page 0 is requested, so only the first page of results ever reaches the listener.
        query.setPageNum(0);
        try {
            poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();// 异步poi查询
        } catch (AMapException e) {
            // If the PoiSearch cannot be built, the error is only printed and the listener gets no
            // callback.
            e.printStackTrace();
        }

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Only result code 1000 is handled. Any other code gives the listener an empty list; a
        // null result or POI list produces no callback.
        if (resultCode == 1000) {
            if (poiResult != null ) {
                ArrayList<PoiItem> pois = poiResult.getPois();

                if (pois != null) {
                    List<PositionEntity> entities = new ArrayList<>();

                    for (PoiItem poiItem : pois) {
                        // Items without coordinates or with an empty title are skipped.
                        if (poiItem.getLatLonPoint() != null && !CommonUtil.isEmptyString(poiItem.getTitle())) {
                            PositionEntity entity = new PositionEntity();
                            entity.setLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                            entity.setAddress(poiItem.getTitle());
                            entity.setCity(poiItem.getCityName());

                            // The snippet is built from the city and district names. The item's
                            // own snippet is appended only when it has no semicolon and differs
                            // from the district name. For example, city A, district B and snippet
                            // C give ABC, while a snippet of B, or one containing a semicolon,
                            // gives AB.
                            if(poiItem.getSnippet().contains(";")){
                                String str=poiItem.getCityName()+poiItem.getAdName();
                                entity.setSnippet(str);
                            }else
                            if(Utils.isEqualsString(poiItem.getAdName(),poiItem.getSnippet())){
                                String str=poiItem.getCityName()+poiItem.getAdName();
                                entity.setSnippet(str);

                            }else{
                                String str=poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet();
                                entity.setSnippet(str);
                            }

                            entity.setAdCode(poiItem.getAdCode());
                            entity.setCity(poiItem.getCityName());
                            // Entities whose combined snippet is empty are left out of the result.
                            if(!entity.getSnippet().isEmpty())
                            entities.add(entity);
                        }
                    }
                    // The list may be empty if every item was filtered out. A listener must be set
                    // before results arrive, because it is called without a null check.
                    mOnPoiGetListener.onPoiGet(entities);
                }

            }
        } else {
            mOnPoiGetListener.onPoiGet(new ArrayList<PositionEntity>());
        }
    }


    /**
     * Single-item lookups are not used, so this callback does nothing.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


}
