/*
 * Drives a navigation session's positioning from either real GPS fixes or a simulated route run,
 * chosen by the constructor's mode. Raw fixes and status codes pushed in through onLocationChanged
 * and onStatusChanged are filtered, converted to LocationResult and passed into the provider. The
 * provider hands them back to handleLocation and handleGpsStatus, which keep the match, signal and
 * quality state and report changes to the NavigationListener. start must run before the inertial
 * navigator, state monitor and arrival timer exist. stop detaches everything, and the inertial
 * navigator resolves points back through resolvePoint into the same listener.
 */
package com.tencent.map.navi.gps;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.navigation.data.codec.RouteSegment;
import com.tencent.map.inertial.InertialNavigator;
import com.tencent.map.inertial.StateMonitor;
import com.tencent.map.inertial.TimeoutTimer;
import com.tencent.map.navigation.guide.MatchedPoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.util.MercatorUtil;

public class GpsNavigator implements InertialNavigator.PointResolver {

    private Route route;
    private GpsProvider gpsProvider;
    private InertialNavigator inertialNavigator;
    private TimeoutTimer arrivalWatcher;
    private StateMonitor stateMonitor;
    /**
     * Own copy of the latest status-2 location, filled by copyFrom so later changes to the
     * incoming object do not reach it.
     */
    private LocationResult lastLocation;
    private NavigationListener listener;
    /**
     * Becomes true at the first status-2 location and is never cleared, so onGpsLost can only fire
     * before any match.
     */
    private boolean matched = false;
    /**
     * Starts true, so the first status 0 is reported as a change to inactive.
     */
    private boolean gpsActive = true;
    /**
     * Starts at 0, which handleGpsStatus never produces (it yields 1 or 2), so the first status
     * always fires onQualityChanged.
     */
    private int gpsQuality = 0;
    /**
     * Only ever set to true, so onGpsLost fires at most once per instance.
     */
    private boolean warned = false;
    private boolean stopped = false;
    private int lastRssi = 0;
    private GpsLocation lastGpsLocation;
    /**
     * 0 selects real GPS with PassiveGpsProvider and 1 the simulated provider. Any other value
     * creates no provider, so start feeds no locations.
     */
    private int mode;

    public GpsNavigator(int mode) {
        this.mode = mode;
    }

    /**
     * Before start the route is only stored. start hands it to the new inertial navigator and the
     * provider.
     */
    public void setRoute(Route route) {
        this.route = route;
        if (inertialNavigator != null) {
            inertialNavigator.setRoute(this.route);
        }
    }

    public boolean isRealGps() {
        return mode == 0;
    }

    public boolean isSimulating() {
        return mode != 0;
    }

    /**
     * Each call builds a new inertial navigator, state monitor and arrival timer. The provider is
     * created once and reused, with fresh listener wrappers registered before startProvider.
     */
    public synchronized void start(NavigationListener listener) {
        stopped = false;
        this.listener = listener;
        inertialNavigator = new InertialNavigator();
        inertialNavigator.setRoute(this.route);
        inertialNavigator.setResolver(this);
        arrivalWatcher = new TimeoutTimer(new TimeoutTimer.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                if (stopped || GpsNavigator.this.listener == null) {
                    return;
                }
                GpsNavigator.this.listener.onArrivalCheck();
            }
        });
        stateMonitor = new StateMonitor(new StateMonitor.StateSource() {

            @Override
            public int checkSignalLost() {
                // Returns 0 while inertial tracking is active. Otherwise it reports weak GPS and
                // returns 1; it also returns 1 once stopped.
                if (stopped || GpsNavigator.this.listener == null) {
                    return 1;
                }
                if (inertialNavigator.isInertialActive()) {
                    return 0;
                }
                GpsNavigator.this.listener.onGpsWeak();
                return 1;
            }

            @Override
            public int onSignalRestored() {
                if (stopped || GpsNavigator.this.listener == null) {
                    return 1;
                }

                GpsNavigator.this.listener.onGpsRecovered();

                return 1;
            }
        });

        // createProvider leaves gpsProvider null for an unknown mode, hence the second null check.
        if (gpsProvider == null) {
            createProvider(mode);
        }

        if (gpsProvider != null) {
            gpsProvider.setStatusListener(new GpsStatusListener() {
                @Override
                public void onStatus(int status) {
                    handleGpsStatus(status);
                }
            });
            gpsProvider.setLocationListener(new GpsLocationListener() {
                @Override
                public void onLocation(LocationResult result) {
                    handleLocation(result);
                }
            });
            gpsProvider.startProvider(this.route);
        }
    }

    /**
     * stopped and the null listener make the callbacks still pending in the timer, monitor and
     * provider return early. Provider listeners are detached before stopProvider so that nothing
     * it emits afterwards reaches handleLocation.
     */
    public synchronized void stop() {
        stopped = true;
        this.listener = null;
        if (gpsProvider != null) {
            gpsProvider.setStatusListener(null);
            gpsProvider.setLocationListener(null);
            gpsProvider.stopProvider();
        }

        if (inertialNavigator != null) {
            inertialNavigator.stopInertial();
            inertialNavigator.setResolver(null);
            inertialNavigator.setRoute(null);
        }
        if (stateMonitor != null) {
            stateMonitor.reset();
        }
        if (arrivalWatcher != null) {
            arrivalWatcher.cancel();
        }
    }

    /**
     * Accepts only GPS-sourced fixes with status 0, and only while started in real-GPS mode. The
     * fix reaches handleLocation through gpsProvider.onLocation.
     */
    public void onLocationChanged(GpsLocation location, int status, String provider) {
        if (stopped) {
            return;
        }

        if (!isRealGps()) {
            return;
        }

        if (status != 0) {
            return;
        }

        if (location == null) {
            return;
        }

        if (!location.isFromGps()) {
            return;
        }

        // Drops a fix equal to the previous one and under 1000 time units after it. For example, a
        // previous fix at 5000 and an equal one at 5600 are dropped, while one at 6000 passes. A
        // time of 0 or less skips the check.
        if (lastGpsLocation != null && location.getTime() > 0) {
            if (location.getTime() - lastGpsLocation.getTime() < 1000 && lastGpsLocation.isEquals(location)) {
                return;
            }
        }
        lastGpsLocation = location;

        // toLocationResult marks the fix status 2, which handleLocation treats as a match.
        LocationResult res = toLocationResult(location);
        if (gpsProvider != null && res != null) {
            gpsProvider.onLocation(res);
        }
    }

    /**
     * Statuses 0, 1, 3 and 4 pass through unchanged. -1, 2 and any other value map to 2, which is
     * then dropped, so handleGpsStatus only ever sees 0, 1, 3 or 4 from here.
     */
    public void onStatusChanged(String provider, int status, String extras) {
        if (stopped) {
            return;
        }

        if (!isRealGps()) {
            return;
        }

        if (!"gps".equals(provider)) {
            return;
        }

        int outside;
        switch (status) {
            case 0:
                outside = 0;
                break;
            case 1:
                outside = 1;
                break;
            case 3:
                outside = 3;
                break;
            case 4:
                outside = 4;
                break;
            case -1:
            case 2:
            default:
                outside = 2;
                break;
        }
        // status 2 is not forwarded to the provider
        if (gpsProvider != null && outside != 2) {
            gpsProvider.onStatus(outside);
        }
    }

    /**
     * Builds a location at the route's first point, heading toward its second. It needs at least
     * two points and otherwise returns null. status stays -1 because nothing sets it.
     */
    public LocationResult locationFromRoute(Route route) {
        LocationResult res = null;
        if (route != null && route.points != null && route.points.size() >= 2) {
            GeoPoint first = route.points.get(0);
            if (first == null) {
                return null;
            }
            res = new LocationResult();
            // E6 coordinates are divided by one million, for example 39906000 gives 39.906.
            res.latitude = first.getLatitudeE6() / 1000000d;
            res.longitude = first.getLongitudeE6() / 1000000d;
            res.direction = MercatorUtil.bearing(first, route.points.get(1));
            // With the simulated provider this gives speed 15 and provider 1. With the passive one
            // it gives the last fix's speed (0 before any fix) and provider 0.
            res.speed = (gpsProvider == null ? 0 : gpsProvider.getSpeed());
            res.provider = gpsProvider == null ? 0 : gpsProvider.getQuality();
        }
        return res;
    }

    /**
     * Prefers the last matched copy and falls back to the provider's last location, which the
     * simulated provider always returns as null.
     */
    public LocationResult getCurrentLocation() {
        LocationResult res = getLastLocation();
        if (res == null && gpsProvider != null) {
            res = gpsProvider.getLastLocation();
        }
        return res;
    }

    public LocationResult getLastLocation() {
        return lastLocation;
    }

    /**
     * Each matched route point feeds the inertial navigator, releases the state monitor and
     * restarts the arrival timer whose timeout calls onArrivalCheck.
     */
    public void onRouteUpdate(MatchedPoint point, RouteSegment seg) {
        if (inertialNavigator != null) {
            inertialNavigator.onLocationUpdate(point, seg);
        }
        if (stateMonitor != null) {
            stateMonitor.release();
        }
        if (arrivalWatcher != null) {
            arrivalWatcher.restart();
        }
    }

    public void notifyMonitor(int state) {
        if (stateMonitor != null) {
            stateMonitor.setState(state);
        }
    }

    /**
     * Called from start only when no provider exists yet, so the provider type is fixed by the
     * first start.
     */
    private void createProvider(int mode) {
        switch (mode) {
            case 0:
                gpsProvider = new PassiveGpsProvider();
                break;
            case 1:
                gpsProvider = new SimulatedGpsProvider();
                break;
            default:
                break;
        }
    }

    /**
     * Reached through the provider's location listener for both real and simulated fixes.
     */
    private void handleLocation(LocationResult location) {
        if (stopped) {
            return;
        }
        if (location == null) {
            return;
        }

        // onRssiChanged fires only when the value differs from the previous one, which starts at
        // 0.
        if (lastRssi != location.rssi) {
            lastRssi = location.rssi;
            if (listener != null) {
                listener.onRssiChanged(lastRssi);
            }
        }

        // Only status-2 results update lastLocation and reach the listener. Any other status
        // counts as no fix.
        if (location.status == 2) {
            matched = true;
            if (lastLocation == null) {
                lastLocation = new LocationResult();
            }
            lastLocation.copyFrom(location);

            if (listener != null) {
                listener.onLocation(location);
            }
        } else if (!matched && !warned) {
            if (listener != null) {
                listener.onGpsLost();
            }
            warned = true;
        }
    }

    /**
     * status 0 means inactive and any other value means active. Quality is 1 for 0 and 4 and 2
     * otherwise, so 3 gives active with quality 2. Each callback fires only on a change.
     */
    public void handleGpsStatus(int status) {
        if (stopped) {
            return;
        }

        boolean active = status != 0;
        int quality = 1;
        if (status != 0 && status != 4) {
            quality = 2;
        }

        if (gpsActive != active) {
            gpsActive = active;
            if (listener != null) {
                listener.onGpsActiveChanged(gpsActive);
            }
        }
        if (gpsQuality != quality) {
            gpsQuality = quality;
            if (listener != null) {
                listener.onQualityChanged(gpsQuality);
            }
        }
    }

    public boolean isInTunnel() {
        return inertialNavigator != null && inertialNavigator.isInTunnel();
    }

    public boolean isInertialActive() {
        return inertialNavigator != null && inertialNavigator.isInertialActive();
    }

    public void setSpeedLimit(int speedLimit) {
        if (inertialNavigator != null) {
            inertialNavigator.setSpeedLimit(speedLimit);
        }
    }

    public void setInertialDelayDistance(int distance) {
        if (inertialNavigator != null) {
            inertialNavigator.updateDelay(distance);
        }
    }

    public void onTunnelEntrance(MatchedPoint location, RouteSegment segment) {
        if (inertialNavigator != null) {
            inertialNavigator.onArriveTunnel(location, segment);
        }
    }

    /**
     * Requires a listener, so it has no effect before start or after stop.
     */
    public void startInertial(MatchedPoint point) {
        if (inertialNavigator != null && listener != null) {
            inertialNavigator.startInertial(point);
        }
    }

    /**
     * Resolution goes through the listener's onLocation; after stop this yields null.
     */
    @Override
    public MatchedPoint resolvePoint(LocationResult location) {
        if (listener != null) {
            return listener.onLocation(location);
        } else {
            return null;
        }
    }

    /**
     * timestamp is the wall-clock time of the conversion, not the fix's own time, and provider 0
     * marks real GPS.
     */
    private LocationResult toLocationResult(GpsLocation location) {
        if (location == null || !location.isFromGps()) {
            return null;
        }
        LocationResult res = new LocationResult();
        res.status = 2;
        res.latitude = location.getLatitude();
        res.longitude = location.getLongitude();
        res.altitude = location.getAltitude();
        res.accuracy = location.getAccuracy();
        res.direction = location.getDirection();
        res.speed = location.getVelocity();
        res.rssi = location.getGpsRssi();
        res.timestamp = System.currentTimeMillis();
        res.provider = 0;
        return res;
    }

}
