package com.mitavia.baselibrary.util.net;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mitavia.baselibrary.LenzUI;

public class NetworkUtils {

    public enum NetState {
        NET_NO,
        NET_WIFI,
        NET_MOBILE,
        NET_UNKNOWN
    }

    /**
     * The kind of network the device is connected through now.
     */
    public static NetState getNetState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetState.NET_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetState.NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetState.NET_MOBILE;
            default:
                return NetState.NET_UNKNOWN;
        }
    }

    public static boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) LenzUI.getContext().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
