/*
 * Common base for the bus screens. On creation it makes sure LocationService is running. While
 * resumed, it registers itself as the service's location listener and as the NetStateReceiver's
 * network listener, and it keeps the last reported state in netState. Both registrations are
 * single static slots, so the most recently resumed activity gets the callbacks. setContentView
 * also applies the bus title and status bar colours.
 */
package com.mitavia.busbaselibrary.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.githang.statusbar.StatusBarCompat;
import com.mitavia.baselibrary.ui.activity.BaseActivity;
import com.mitavia.baselibrary.util.app.ServiceUtils;
import com.mitavia.baselibrary.util.net.NetworkUtils;
import com.mitavia.baselibrary.util.resource.ResUtils;
import com.mitavia.busbaselibrary.R;
import com.mitavia.busbaselibrary.net.monitor.INetEvent;
import com.mitavia.busbaselibrary.net.monitor.NetStateReceiver;
import com.mitavia.busbaselibrary.service.LocationChangedListener;
import com.mitavia.busbaselibrary.service.LocationService;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

public class BusBaseActivity extends BaseActivity implements LocationChangedListener, INetEvent {

    public NetworkUtils.NetState netState;
    private boolean isServiceRunning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This starts as no network until NetStateReceiver reports a change through onNetChange.
        netState = NetworkUtils.NetState.NET_NO;
        isServiceRunning = ServiceUtils.isServiceRunning(LocationService.class.getName());
        if (!isServiceRunning) {
            ServiceUtils.startService(LocationService.class.getName());
            // The service is treated as running once the start is requested, so onResume registers
            // the listener without querying again.
            isServiceRunning = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isServiceRunning) {
            LocationService.setLocationChangedListener(this);
        }
        NetStateReceiver.iNetEvent = this;
    }

    @Override
    protected void onDestroy() {
        // Each slot is cleared only if it still holds this activity, because a newer activity may
        // already have taken it in its own onResume. Clearing only our own entry stops callbacks
        // to a destroyed activity.
        if (LocationService.mLocationChangedListener == this) {
            LocationService.mLocationChangedListener = null;
        }
        if (NetStateReceiver.iNetEvent == this) {
            NetStateReceiver.iNetEvent = null;
        }
        super.onDestroy();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setTitleBackground(R.color.ui_bus_color_titlebar);
        setTitleTextColor(R.color.ui_bus_color_title_text);
        StatusBarCompat.setStatusBarColor(this, ResUtils.getColor(this, R.color.ui_bus_color_titlebar), true);
    }

    @Override
    public void onLocationChanged(PositionEntity entity) {
    }

    @Override
    public void onNetChange(NetworkUtils.NetState netWorkState) {
        netState = netWorkState;
    }
}
