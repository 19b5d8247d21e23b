// Stand-in for the AMap search SDK's GeocodeSearch (not the real SDK): reverse geocodes with Android's Geocoder on a
// worker thread and answers on the main thread (code 1000, or 1804 when the lookup fails or finds nothing).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                try {
                    // The query's radius and coordinate type are not used. The point is passed to
                    // the Geocoder unchanged and only one address is asked for, while the AMap SDK
                    // searches within the radius and reads the point by its type.
                    List<Address> found = new Geocoder(context).getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        result = new RegeocodeResult(query, new RegeocodeAddress(found.get(0)));
                    }
                } catch (IOException | IllegalArgumentException e) {
                    result = null;
                }
                final RegeocodeResult answer = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(answer, answer != null ? AMapException.CODE_AMAP_SUCCESS : 1804);
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
