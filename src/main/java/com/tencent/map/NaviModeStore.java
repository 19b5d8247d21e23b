package com.tencent.map;

import com.tencent.map.navi.car.NaviMode;

/**
 * The process-wide camera mode of the navigation view, read by requests as a number.
 */
public class NaviModeStore {

    private static volatile NaviMode mode = NaviMode.MODE_3DCAR_TOWARDS_UP;

    public static void setMode(NaviMode naviMode) {
        mode = naviMode;
    }

    /** The current mode as its ordinal: 0 is 3D heading-up. */
    public static int getCameraType() {
        return mode.ordinal();
    }
}
