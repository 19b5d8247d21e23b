// Stand-in for the Tencent search SDK's TencentSearch (not the real SDK). Keyword search and reverse geocoding ask
// Android's Geocoder on a worker thread (found places are moved to GCJ-02); no road network is known, so a driving
// or walking route is the straight line from start to end. Answers come on the main thread: onSuccess with 200, or
// onFailure when the lookup fails.
package com.tencent.lbssearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.TransitParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.TransitResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import java.util.Arrays;
import java.util.List;

public class TencentSearch {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
        this.context = context;
    }

    private interface Lookup {
        BaseObject run() throws Exception;
    }

    private void answer(final Lookup lookup, final HttpResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseObject result = null;
                Exception error = null;
                try {
                    result = lookup.run();
                } catch (Exception e) {
                    error = e;
                }
                final BaseObject answer = result;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onSuccess(200, answer);
                        } else {
                            listener.onFailure(-1, String.valueOf(failure.getMessage()), failure);
                        }
                    }
                });
            }
        }).start();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public void search(final SearchParam param, HttpResponseListener listener) {
        answer(new Lookup() {
            @Override
            public BaseObject run() throws Exception {
                // The boundary's poi is only added to the Geocoder query text as ", city", whereas
                // the real SDK sends the boundary to Tencent's web service as the search region.
                String city = param.boundary == null ? "" : text(param.boundary.poi);
                List<Address> found = new Geocoder(context).getFromLocationName(city.isEmpty() ? param.keyword : param.keyword + ", " + city, 20);
                SearchResultObject result = new SearchResultObject();
                for (Address a : found) {
                    com.amap.api.maps.model.LatLng gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                            .coord(new com.amap.api.maps.model.LatLng(a.getLatitude(), a.getLongitude())).convert();
                    SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
                    data.location = new Location((float) gcj.latitude, (float) gcj.longitude);
                    data.title = text(a.getFeatureName());
                    data.address = a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0)) : "";
                    result.data.add(data);
                }
                return result;
            }
        }, listener);
    }

    public void geo2address(final Geo2AddressParam param, HttpResponseListener listener) {
        answer(new Lookup() {
            @Override
            public BaseObject run() throws Exception {
                // Only the address line, rough address, city and district are filled here, from
                // the first Geocoder match, whereas the real SDK fills the reverse-geocoding
                // result from Tencent's web service.
                List<Address> found = new Geocoder(context).getFromLocation(param.location.lat, param.location.lng, 1);
                Geo2AddressResultObject result = new Geo2AddressResultObject();
                if (!found.isEmpty()) {
                    Address a = found.get(0);
                    result.result = new Geo2AddressResultObject.ReverseAddressResult();
                    result.result.address = a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0)) : "";
                    result.result.formatted_addresses.rough = text(a.getFeatureName());
                    result.result.address_component.city = text(a.getLocality());
                    result.result.address_component.district = text(a.getSubLocality());
                }
                return result;
            }
        }, listener);
    }

    public void getDirection(final RoutePlanningParam param, HttpResponseListener listener) {
        answer(new Lookup() {
            @Override
            public BaseObject run() {
                // Each mode gets a single route in which only the polyline is filled, from and to.
                List<Location> line = Arrays.asList(param.from, param.to);
                if (param instanceof TransitParam) {
                    TransitResultObject result = new TransitResultObject();
                    result.result.routes.add(new TransitResultObject.Route());
                    result.result.routes.get(0).polyline.addAll(line);
                    return result;
                } else if (param instanceof WalkingParam) {
                    WalkingResultObject result = new WalkingResultObject();
                    result.result.routes.add(new WalkingResultObject.Route());
                    result.result.routes.get(0).polyline.addAll(line);
                    return result;
                }
                DrivingResultObject result = new DrivingResultObject();
                result.result.routes.add(new DrivingResultObject.Route());
                result.result.routes.get(0).polyline.addAll(line);
                return result;
            }
        }, listener);
    }
}
