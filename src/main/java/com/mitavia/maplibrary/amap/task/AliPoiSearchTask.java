/*
 * Runs keyword POI searches through AMap services and hands the results to a listener as
 * PositionEntity objects. search builds a query for the first result page in a given city and
 * starts an asynchronous search with this object as callback. onPoiSearched drops items with no
 * coordinates or title, or whose built snippet is empty, and builds a short snippet from the city,
 * area name and the item's own snippet. A new query and PoiSearch replace the fields on each
 * search.
 */
package com.mitavia.maplibrary.amap.task;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mitavia.maplibrary.base.task.PoiSearchTask;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;
import com.mitavia.maplibrary.base.util.CommonUtil;
import com.mitavia.maplibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AliPoiSearchTask extends PoiSearchTask implements PoiSearch.OnPoiSearchListener {

    private Context mContext;
    private PoiSearch poiSearch;
    private static AliPoiSearchTask mAliPoiSearchTask = null;
    private PoiSearch.Query query;
    private OnPoiGetListener mOnPoiGetListener;

    /**
     * Lazy singleton: only the first call's context is kept for all later searches.
     */
    public static AliPoiSearchTask getInstance(Context context){
        if (mAliPoiSearchTask == null)
            mAliPoiSearchTask = new AliPoiSearchTask(context);
        return mAliPoiSearchTask;
    }

    private AliPoiSearchTask(Context context){
        mContext = context;
    }

    @Override
    public void setOnPoiGetListener(OnPoiGetListener onPoiGetListener) {
        this.mOnPoiGetListener = onPoiGetListener;
    }

    @Override
    public void search(String s, String cityName) {
        query = new PoiSearch.Query(s, "", cityName);//第一个参数表示搜索字符串，第二个参数表示查询类型，第三个参数表示城市区号或者城市名
        query.setPageNum(0);//设置查询第一页

        try {
            poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // 1000 is the AMap services success code; any other code gives the listener an empty list,
        // and a null result or list means the listener is not called.
        if(resultCode == 1000){
            if (poiResult != null) {
                ArrayList<PoiItem> pois = poiResult.getPois();

                if (pois != null) {
                    List<PositionEntity> entities = new ArrayList<PositionEntity>();
                    for (PoiItem item : pois) {
                        // Items without a coordinate point or with an empty title are skipped
                        // entirely.
                        if(item.getLatLonPoint() != null && !CommonUtil.isEmptyString(item.getTitle())){
                            PositionEntity entity = new PositionEntity();
                            com.mitavia.maplibrary.base.model.LatLng latLng =
                                    new com.mitavia.maplibrary.base.model.LatLng(item.getLatLonPoint().getLatitude(),
                                            item.getLatLonPoint().getLongitude());
                            entity.setLatLng(latLng);
                            entity.setAddress(item.getTitle());
                            entity.setCity(item.getCityName());
                            // A snippet containing ";" is left out, giving city plus area name
                            // only. A snippet equal to the area name is not repeated. For example,
                            // with city "X" and area "Y", snippet "Z" gives "XYZ", while snippet
                            // "Y" gives "XY".
                            if (item.getSnippet().contains(";")) {
                                entity.setSnippet(item.getCityName() + item.getAdName() );
                            } else if (Utils.isEqualsString(item.getAdName(),item.getSnippet())){
                                entity.setSnippet(item.getCityName() + item.getAdName());
                            } else{
                                entity.setSnippet(item.getCityName() + item.getAdName() + item.getSnippet());
                            }
                            entity.setAdCode(item.getAdCode());
                            entity.setCity(item.getCityName());
                            // Entities whose built snippet is empty are not added.
                            if(!entity.getSnippet().isEmpty()) {
                                entities.add(entity);
                            }
                        }
                    }

                    // The list can be empty if every item was filtered out.
                    mOnPoiGetListener.onPoiGet(entities);
                }
            }
        } else {
            mOnPoiGetListener.onPoiGet(new ArrayList<PositionEntity>());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
