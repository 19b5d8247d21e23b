package com.tencent.map.navi.car;

/**
 * Map style: AUTO switches by sun time at each location.
 */
public enum DayNightMode {
    AUTO_MODE,
    DAY_MODE,
    NIGHT_MODE
}
