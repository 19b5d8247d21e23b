package com.mitavia.baselibrary.ui.application.config;

/**
 * Supplied by the app to LenzConfigHelper.init; every getter on the helper forwards to it.
 */
public interface LenzConfig {
    /**
     * @return 是否调试模式
     */
    boolean isDebug();

    /**
     * @return 网络链接
     */
    String getBaseUrl();

    /**
     * @return 内存监测
     */
    boolean isLeakWatch();

    /**
     * 超时时间
     */
    int getNetTimeout();

    /**
     * 异常尝试次数
     */
    int getNetRetryCount();

    /**
     * 刷新时间
     */
    int getRefreshTime();
}
