/*
 * Listener handed the new NaviMode through its one method.
 */
package com.tencent.map.navi;

import com.tencent.map.navi.car.NaviMode;

public interface NaviModeChangeCallback {

    void onNaviModeChanged(NaviMode naviMode);
}
