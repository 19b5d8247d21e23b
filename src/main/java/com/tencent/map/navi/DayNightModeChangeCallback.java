/*
 * Receives a day/night change as one flag, true for night.
 */
package com.tencent.map.navi;

public interface DayNightModeChangeCallback {

    void onDayNightModeChanged(boolean isNight);
}
