// Stand-in for the AMap search SDK's PoiSearch (not the real SDK): looks the keyword up in the given city with
// Android's Geocoder on a worker thread (found places are moved to GCJ-02) and answers on the main thread (code 1000, or 1804 when the lookup fails).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<PoiItem> pois = new ArrayList<>();
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    String name = query.city.isEmpty() ? query.keyword : query.keyword + ", " + query.city;
                    // The query's type and page number are never read, so unlike the AMap SDK each
                    // call returns the same list of up to 20 places, with no category filter and
                    // no paging.
                    List<Address> found = new Geocoder(context).getFromLocationName(name, 20);
                    for (Address a : found == null ? new ArrayList<Address>() : found) {
                        LatLng gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                                .coord(new LatLng(a.getLatitude(), a.getLongitude())).convert();
                        // Distance is always 0 here, and the ad code slot gets the postal code,
                        // whereas the AMap SDK fills in the distance and an administrative
                        // division code.
                        pois.add(new PoiItem(new LatLonPoint(gcj.latitude, gcj.longitude),
                                a.getFeatureName(), text(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null),
                                text(a.getLocality()), text(a.getSubLocality()), a.getPostalCode(), 0));
                    }
                } catch (IOException | IllegalArgumentException e) {
                    code = 1804;
                }
                final int resultCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(new PoiResult(pois), resultCode);
                        }
                    }
                });
            }
        }).start();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city == null ? "" : city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
