/*
 * Callback that carries an integer GPS status code to a consumer.
 */
package com.tencent.map.navi.gps;

interface GpsStatusListener {
    void onStatus(int status);
}
