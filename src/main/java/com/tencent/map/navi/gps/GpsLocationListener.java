/*
 * Callback through which a provider hands each produced location to its consumer.
 */
package com.tencent.map.navi.gps;

interface GpsLocationListener {
    void onLocation(LocationResult result);
}
