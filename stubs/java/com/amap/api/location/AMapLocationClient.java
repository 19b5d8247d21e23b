// Stand-in for the AMap location SDK's AMapLocationClient (not the real SDK): hands on the fixes Android's
// LocationManager gives (GPS and network providers for Hight_Accuracy), moved from WGS-84 to GCJ-02 like the real
// client's, with city, district, road and address from Android's Geocoder when the option asks for an address.
// City and ad codes stay null: no source here knows them.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.amap.api.maps.CoordinateConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!option.mockEnable && location.isFromMockProvider()) {
                return;
            }
            if (option.onceLocation) {
                stopLocation();
            }
            if (listener != null) {
                listener.onLocationChanged(toAMapLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            throw new Exception("no location service");
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        providers.retainAll(locationManager.getAllProviders());
        return providers;
    }

    public void startLocation() {
        for (String provider : providers()) {
            // A provider refused for lack of permission is only logged, and the listener hears
            // nothing; the real client instead reports such a failure to its listener as an
            // AMapLocation with a non-zero error code, which never happens in this stub, where
            // getErrorCode stays 0.
            try {
                locationManager.requestLocationUpdates(provider, option.interval, 0, fixListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                Log.w("AMapLocationClient", "no location permission for " + provider);
            }
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(fixListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The newest fix any provider has, or null. */
    public AMapLocation getLastKnownLocation() {
        Location newest = null;
        for (String provider : providers()) {
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException e) {
                Log.w("AMapLocationClient", "no location permission for " + provider);
            }
        }
        return newest == null ? null : toAMapLocation(newest);
    }

    private AMapLocation toAMapLocation(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        com.amap.api.maps.model.LatLng gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                .coord(new com.amap.api.maps.model.LatLng(fix.getLatitude(), fix.getLongitude())).convert();
        location.setLatitude(gcj.latitude);
        location.setLongitude(gcj.longitude);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    location.setAddressParts(a.getLocality(), a.getSubLocality(), a.getFeatureName(), a.getThoroughfare(),
                            a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                }
            } catch (IOException e) {
                Log.w("AMapLocationClient", "no address for the fix", e);
            }
        }
        return location;
    }
}
