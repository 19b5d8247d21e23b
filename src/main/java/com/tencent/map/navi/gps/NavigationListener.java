/*
 * Callbacks from GpsNavigator. onLocation also returns the matched point that the inertial
 * navigator uses.
 */
package com.tencent.map.navi.gps;

import com.tencent.map.navigation.guide.MatchedPoint;

public interface NavigationListener {

    void onRssiChanged(int value);

    void onGpsActiveChanged(boolean active);

    void onGpsLost();

    void onQualityChanged(int quality);

    void onGpsWeak();

    void onGpsRecovered();

    void onArrivalCheck();

    MatchedPoint onLocation(LocationResult result);
}
