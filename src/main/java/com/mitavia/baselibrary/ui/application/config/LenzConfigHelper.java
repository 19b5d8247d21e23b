/*
 * Keeps one process-wide instance that forwards each LenzConfig getter to the config given to
 * init, and sets up LeakCanary leak watching. init must run before getInstance, which otherwise
 * returns null. A second init clears the old instance's context and config and replaces it with a
 * fresh one. initRefWatcher reads isLeakWatch through getInstance, so it depends on mInstance
 * already holding the new config.
 */
package com.mitavia.baselibrary.ui.application.config;

import android.app.Application;
import android.content.Context;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * 接口帮助配置
 */
public class LenzConfigHelper implements LenzConfig {

    private LenzConfig mLenzConfig;
    private static LenzConfigHelper mInstance;  //单例持有自己，通过静态方法返回自己
    private Application context;
    private RefWatcher mRefWatcher;  //内存监测参数


    /**
     * 获取单例
     */
    public static LenzConfigHelper getInstance() {
        return mInstance;
    }

    /**
     * 初始化配置及内存监测
     */
    public static void init(Application context, LenzConfig lenzConfig) {
        if (mInstance != null) {  //第二次初始化置空所有配置
            mInstance.context = null;
            mInstance.mLenzConfig = null;
        }
        mInstance = new LenzConfigHelper();
        mInstance.mLenzConfig = lenzConfig;
        mInstance.context = context;
        // This must follow the config assignment, because initRefWatcher calls
        // getInstance().isLeakWatch() on this new instance.
        mInstance.initRefWatcher();  //初始化内部参数
    }

    /**
     * 只初始化内存检测
     */
    protected void initRefWatcher() {
        // LeakCanary 内存泄漏检查
        if (getInstance().isLeakWatch()) {// 如果支持内存泄露注册
            mRefWatcher = LeakCanary.install(context); // 注册一个内存监测工具
        } else {
            // When leak watching is off, the disabled watcher is used, so getRefWatcher returns a
            // watcher rather than null after init.
            mRefWatcher = RefWatcher.DISABLED;
        }
    }

    public RefWatcher getRefWatcher() {
        return mRefWatcher;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public boolean isDebug() {
        return mLenzConfig.isDebug();
    }

    @Override
    public String getBaseUrl() {
        return mLenzConfig.getBaseUrl();
    }

    @Override
    public boolean isLeakWatch() {
        return mLenzConfig.isLeakWatch();
    }

    @Override
    public int getNetTimeout() {
        return mLenzConfig.getNetTimeout();
    }

    @Override
    public int getNetRetryCount() {
        return mLenzConfig.getNetRetryCount();
    }

    @Override
    public int getRefreshTime() {
        return mLenzConfig.getRefreshTime();
    }
}
