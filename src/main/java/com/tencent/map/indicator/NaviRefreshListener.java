package com.tencent.map.indicator;

/**
 * Single-method listener; implementations react in onRefresh.
 */
public interface NaviRefreshListener {
    void onRefresh();
}
