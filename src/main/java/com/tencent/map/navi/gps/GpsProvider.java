/*
 * Contract for a location source. Consumers register status and location listeners, while the
 * provider itself receives statuses and locations through the inherited callbacks.
 */
package com.tencent.map.navi.gps;

import com.tencent.map.ama.data.route.Route;

interface GpsProvider extends GpsStatusListener, GpsLocationListener {

    void startProvider(Route route);

    void stopProvider();

    void setLocationListener(GpsLocationListener listener);

    void setStatusListener(GpsStatusListener listener);

    LocationResult getLastLocation();

    double getSpeed();

    int getQuality();

}
