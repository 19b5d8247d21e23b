/*
 * Location source for real GPS. It produces nothing itself: GpsNavigator pushes converted fixes
 * and statuses into onLocation and onStatus, which remember the latest fix and relay both to the
 * registered listeners. Starting and stopping are no-ops, and quality is always 0.
 */
package com.tencent.map.navi.gps;

import com.tencent.map.ama.data.route.Route;

class PassiveGpsProvider implements GpsProvider {
    protected GpsLocationListener locationListener;
    protected GpsStatusListener statusListener;
    private LocationResult lastLocation;

    public PassiveGpsProvider() {
    }

    @Override
    public void startProvider(Route route) {
    }

    @Override
    public void stopProvider() {
    }

    @Override
    public void setStatusListener(GpsStatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void setLocationListener(GpsLocationListener listener) {
        this.locationListener = listener;
    }

    @Override
    public LocationResult getLastLocation() {
        return lastLocation;
    }

    @Override
    public double getSpeed() {
        return (lastLocation == null ? 0 : lastLocation.speed);
    }

    @Override
    public int getQuality() {
        return 0;
    }

    @Override
    public void onLocation(LocationResult result) {
        // Stored before relaying so getLastLocation and getSpeed reflect the fix being delivered.
        lastLocation = result;
        if (locationListener != null) {
            locationListener.onLocation(result);
        }
    }

    @Override
    public void onStatus(int status) {
        if (statusListener != null) {
            statusListener.onStatus(status);
        }
    }
}
