// Stand-in for the Tencent location SDK's TencentLocationManager (not the real SDK): hands on the fixes Android's
// LocationManager gives, in GCJ-02 with Geocoder address parts, through the AMap location client stand-in
// (stubs/java/com/amap/api/location). requestLocationUpdates answers 0 when registered, 1 when it cannot be.
package com.tencent.map.geolocation;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Every fix reaches the listener with error 0 and reason "OK", and onStatusUpdate is never called,
 * unlike the Tencent location SDK, which reports failed fixes through nonzero error codes and
 * reports provider status through onStatusUpdate.
 */
public final class TencentLocationManager {
    private static TencentLocationManager instance;

    private final Context context;
    private final Map<TencentLocationListener, AMapLocationClient> clients = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        AMapLocationClient client;
        try {
            client = new AMapLocationClient(context);
        } catch (Exception e) {
            // Any failure to create the client answers 1, while the Tencent SDK also has further
            // codes for other setup problems.
            return 1;
        }
        client.setLocationOption(new AMapLocationClientOption().setInterval(request.interval)
                .setNeedAddress(request.requestLevel > 0));
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                listener.onLocationChanged(new Fix(location), 0, "OK");
            }
        });
        clients.put(listener, client);
        client.startLocation();
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        AMapLocationClient client = clients.remove(listener);
        if (client != null) {
            client.onDestroy();
        }
    }

    private static final class Fix implements TencentLocation {
        private final AMapLocation l;

        Fix(AMapLocation l) {
            this.l = l;
        }

        public double getLatitude() {
            return l.getLatitude();
        }

        public double getLongitude() {
            return l.getLongitude();
        }

        public String getCity() {
            return l.getCity();
        }

        public String getCityCode() {
            return l.getCityCode();
        }

        public String getDistrict() {
            return l.getDistrict();
        }

        public long getTime() {
            return l.getTime();
        }

        public String getProvider() {
            return l.getProvider();
        }

        public float getAccuracy() {
            return l.getAccuracy();
        }

        public double getAltitude() {
            return l.getAltitude();
        }

        public float getSpeed() {
            return l.getSpeed();
        }

        public float getBearing() {
            return l.getBearing();
        }

        public String getAddress() {
            return l.getAddress();
        }

        public String getStreet() {
            return l.getRoad();
        }
    }
}
