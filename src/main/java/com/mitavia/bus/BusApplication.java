/*
 * Starts the app: sets the server URLs, hands itself to LenzApplicationLike as both Application
 * and LenzConfig, adds a log adapter, initialises ProviderManager and registers NetStateReceiver.
 * As LenzConfig it also supplies the debug, URL, timeout, retry and refresh values.
 */
package com.mitavia.bus;

import android.app.Application;

import com.mitavia.baselibrary.ui.application.LenzApplicationLike;
import com.mitavia.baselibrary.ui.application.config.LenzConfig;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.monitor.NetStateReceiver;
import com.mitavia.provider.ProviderManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 应用入口：配置、路由、日志、网络监听
 */
public class BusApplication extends Application implements LenzConfig {

    @Override
    public void onCreate() {
        super.onCreate();
        // 接口地址取自设置 bus_server_url（res/values/settings.xml）
        BusCommonParams.BUS_URL_PUBLIC = BusCommonParams.BUS_URL = getBaseUrl() + "/api";
        BusCommonParams.FILE_URL = getBaseUrl();
        LenzApplicationLike.getInstance().onCreate(this, this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        ProviderManager.getInstance(this).init(this);
        NetStateReceiver.register(this);
    }

    @Override
    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    @Override
    public String getBaseUrl() {
        return getString(R.string.bus_server_url);
    }

    /**
     * Follows BuildConfig.DEBUG like isDebug, so leak watching is on only in debug builds.
     */
    @Override
    public boolean isLeakWatch() {
        return BuildConfig.DEBUG;
    }

    @Override
    public int getNetTimeout() {
        return 10;
    }

    @Override
    public int getNetRetryCount() {
        return 3;
    }

    @Override
    public int getRefreshTime() {
        return 15;
    }
}
