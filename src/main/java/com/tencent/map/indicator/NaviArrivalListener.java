package com.tencent.map.indicator;

/**
 * Single-method listener; implementations react in onArrival.
 */
public interface NaviArrivalListener {
    void onArrival();
}
