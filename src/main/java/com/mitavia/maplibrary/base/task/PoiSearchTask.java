package com.mitavia.maplibrary.base.task;

import com.mitavia.maplibrary.base.task.listener.OnPoiGetListener;

/**
 * Keyword search for places in a city.
 */
public abstract class PoiSearchTask {
    public abstract void setOnPoiGetListener(OnPoiGetListener onPoiGetListener);

    public abstract void search(String keyword, String cityName);
}
