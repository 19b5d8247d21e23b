package com.mitavia.busbaselibrary.net.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.mitavia.baselibrary.util.net.NetworkUtils;

/**
 * Hears connectivity changes and tells the screen in front (iNetEvent, set by BusBaseActivity)
 * the new network state. Registered at run time (register), since a manifest receiver for
 * CONNECTIVITY_ACTION gets nothing from API 24 on.
 */
public class NetStateReceiver extends BroadcastReceiver {

    public static INetEvent iNetEvent;

    public static NetStateReceiver register(Context context) {
        NetStateReceiver receiver = new NetStateReceiver();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && iNetEvent != null) {
            iNetEvent.onNetChange(NetworkUtils.getNetState(context));
        }
    }
}
