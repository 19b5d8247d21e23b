/*
 * Simulates a drive along a route on its own thread. buildRoutePoints flattens the route into
 * points, marking each route item's start and the final point as turns. buildSegmentPoints
 * interpolates a bounded buffer from them, and pollNextPoint thins that buffer while keeping
 * turn-flagged points. run emits one LocationResult per chosen point at speed 15 and status 2,
 * sleeping at least 1000 ms between points and longer before key points with small heading
 * changes. It ends when the buffer is exhausted or stopProvider clears running.
 */
package com.tencent.map.navi.gps;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteItem;
import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.log.TLog;
import com.tencent.map.util.MercatorUtil;

import java.util.ArrayList;

class SimulatedGpsProvider extends Thread implements GpsProvider {

    protected GpsStatusListener statusListener;
    protected GpsLocationListener locationListener;
    /**
     * Last point passed through calculateDelay, used for the heading difference.
     */
    private SimPoint lastPoint;
    /**
     * Points examined in the current pollNextPoint call. It is reset to 0 on each call and also
     * read by calculateDelay.
     */
    private int emittedCount;
    private int minSpacing = 2;
    /**
     * Multiplied by 10 in isWithinRange, giving a distance of 280 around the next turn.
     */
    private int nearDistance = 28;
    /**
     * Number of interpolated points after a turn that stay flagged as near a turn.
     */
    private int maxPointsAhead = 35;
    private ArrayList<SimPoint> points = new ArrayList<>();
    /**
     * volatile because stopProvider writes it from another thread while run reads it.
     */
    private volatile boolean running = false;
    private boolean strictMode = false;
    private ArrayList<RoutePoint> routePoints = new ArrayList<>();
    private int routeIndex = 0;
    private int pointsSinceTurn = 0;
    /**
     * Guarded by this. checkPause blocks the thread in wait while it is true.
     */
    private boolean paused = false;

    private class SimPoint {
        /**
         * 位置
         */
        DoublePoint position;
        /**
         * 方向
         */
        float heading;
        /**
         * 是否在拐弯点附近
         */
        boolean isTurn;

        /**
         * Enables the heading-based delay in calculateDelay. It is set only for route turn points
         * and the route end.
         */
        boolean isKeyPoint;
    }

    /**
     * Route vertex with a turn flag. equals and hashCode compare point, offsetA and offsetB but
     * ignore isTurnPoint.
     */
    private class RoutePoint {

        double offsetA;
        double offsetB;
        boolean isTurnPoint;
        GeoPoint point;

        RoutePoint() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            RoutePoint that = (RoutePoint) o;

            if (Double.compare(that.offsetA, offsetA) != 0) {
                return false;
            }
            if (Double.compare(that.offsetB, offsetB) != 0) {
                return false;
            }
            return point != null ? point.equals(that.point) : that.point == null;

        }

        @Override
        public int hashCode() {
            int result;
            long temp;
            result = point != null ? point.hashCode() : 0;
            temp = Double.doubleToLongBits(offsetA);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(offsetB);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }
    }

    public SimulatedGpsProvider() {
    }

    /**
     * Route points are built before running becomes true because buildRoutePoints returns at once
     * while running. A Thread can be started only once, so a repeat start after the thread has
     * begun ends in the logged IllegalThreadStateException.
     */
    @Override
    public void startProvider(Route route) {
        if (!running) {
            buildRoutePoints(route);
            running = true;
            synchronized (this) {
                paused = false;
            }
            try {
                start();
            } catch (IllegalThreadStateException e) {
                TLog.d("navisdk", 4, "NavSimulateGpsProvider_startProvider" + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void stopProvider() {
        running = false;
    }

    /**
     * A newly set listener immediately receives status 3, which GpsNavigator treats as active with
     * quality 2.
     */
    @Override
    public void setStatusListener(GpsStatusListener listener) {
        statusListener = listener;
        if (null != statusListener) {
            statusListener.onStatus(3);
        }
    }

    @Override
    public void setLocationListener(GpsLocationListener listener) {
        locationListener = listener;
    }

    @Override
    public LocationResult getLastLocation() {
        return null;
    }

    /**
     * Matches the speed written into every emitted location.
     */
    @Override
    public double getSpeed() {
        return 15;
    }

    @Override
    public int getQuality() {
        return 1;
    }

    /**
     * Ignored because this provider generates its own locations in run.
     */
    @Override
    public void onLocation(LocationResult result) {
        // do nothing
    }

    @Override
    public void onStatus(int status) {
        if (statusListener != null) {
            statusListener.onStatus(status);
        }
    }

    @Override
    public void run() {

        // An empty buffer together with a null point ends the loop. A null point, or one without a
        // position, is skipped without sleeping.
        while (running) {

            SimPoint point = pollNextPoint();

            if (points.isEmpty() && null == point) {
                running = false;
            }

            if (point == null) {
                continue;
            }
            
            if (point.position == null) {
                continue;
            }

            long delay = calculateDelay(point);

            LocationResult location = new LocationResult();
            location.status = 2;
            location.speed = (float) 15;
            location.direction = point.heading;
            location.latitude = point.position.y;
            location.longitude = point.position.x;
            location.timestamp = System.currentTimeMillis();
            location.accuracy = 5;
            location.rssi = 4;

            if (locationListener != null) {
                locationListener.onLocation(location);
            }

            // calculateDelay never returns less than 1000, so the else branch only guards the
            // value.
            try {
                if (delay > 0) {
                    Thread.sleep(delay);
                } else {
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                TLog.e("navisdk", 1, "loop", e);
                Thread.currentThread().interrupt();
            }

            // Checked after each point, so a pause takes effect between emissions.
            checkPause();
        }
    }

    /**
     * 1000 ms by default. For a key point whose heading differs from the last emitted point by 2
     * to under 10 degrees, waits 500 ms per degree, e.g. 6 degrees gives 3000 ms. The difference
     * is taken the short way round, so 350 after 10 gives 20 and the default.
     */
    private long calculateDelay(SimPoint point) {
        long result = 1000;
        // Outside strict mode, the only conditions are a key point and an earlier emitted point.
        if (point.isKeyPoint && lastPoint != null && (!strictMode || emittedCount <= (minSpacing << 1))) {
            // For example, headings 350 and 10 give abs(340 % 360) = 340, and then min(340, 20) =
            // 20.
            float delta = Math.abs((point.heading - lastPoint.heading) % 360);
            delta = Math.min(delta, 360 - delta);
            if (delta >= 10f || delta < 2f) {
                result = 1000;
            } else {
                result = (long) Math.max(delta * 1000 / 2f, 1000);
            }
        }
        lastPoint = point;
        return result;
    }

    /**
     * 路径插值，裁剪
     */
    private void buildSegmentPoints() {
        // The buffer size is checked only before each segment, so one long segment can push the
        // buffer past 20.
        final int MAX_SIZE = 20;

        float[] results = new float[2];

        float distance;
        float heading = 0f;
        while (routeIndex < routePoints.size() - 1 && points.size() < MAX_SIZE) {

            RoutePoint current = routePoints.get(routeIndex);
            RoutePoint next = routePoints.get(routeIndex + 1);

            // Consecutive duplicate vertices are skipped, but a turn flag on the first is carried
            // to the second so the turn is not lost.
            if (next.point.equals(current.point)) {
                if (current.isTurnPoint && !next.isTurnPoint) {
                    next.isTurnPoint = true;
                }
                routeIndex++;
                continue;
            }


            double x = current.point.getLatitudeE6() / 1000000.0;
            double y = current.point.getLongitudeE6() / 1000000.0;

            // Reads distance into results[0] and heading into results[1]. The loop below shifts
            // the heading into 0 to under 360.
            MercatorUtil.distanceBetween(x, y, next.point.getLatitudeE6() / 1000000.0, next.point.getLongitudeE6() / 1000000.0, results);
            distance = results[0];
            heading = results[1];
            while (heading < 0) {
                heading += 360;
            }

            SimPoint simPoint = new SimPoint();
            // DoublePoint takes longitude then latitude, so position.x is longitude and position.y
            // is latitude, as run reads them.
            simPoint.position = new DoublePoint(y, x);
            simPoint.heading = heading;
            simPoint.isTurn = current.isTurnPoint;
            simPoint.isKeyPoint = current.isTurnPoint;
            points.add(simPoint);

            if (current.isTurnPoint) {
                pointsSinceTurn = 0;
            } else {
                pointsSinceTurn++;
            }

            RoutePoint nextTurn = findNextTurnPoint();

            // one interpolated point per 10 of distance, the segment end excluded
            int seg = (int) (distance / 10.0f);
            if (seg > 0) {
                double latDelta = next.point.getLatitudeE6() - current.point.getLatitudeE6();
                double lonDelta = next.point.getLongitudeE6() - current.point.getLongitudeE6();

                double latStep = latDelta / seg;
                double lonStep = lonDelta / seg;

                for (int i = 0; i < seg - 1; i++) {
                    double x1 = current.point.getLatitudeE6() + (i + 1) * latStep;
                    double y1 = current.point.getLongitudeE6() + (i + 1) * lonStep;

                    SimPoint newSimPoint = new SimPoint();
                    newSimPoint.position = new DoublePoint(y1 / 1000000.0, x1 / 1000000.0);
                    newSimPoint.heading = heading;
                    // isWithinRange runs before pointsSinceTurn is incremented for this point.
                    newSimPoint.isTurn = isWithinRange(newSimPoint.position, nextTurn);
                    newSimPoint.isKeyPoint = false;
                    pointsSinceTurn++;

                    points.add(newSimPoint);
                }
            }

            routeIndex++;
        }

        // Adds the final vertex once as a turn and key point, carrying the heading of the last
        // segment handled in this call (0 if none). The increment moves routeIndex past the end so
        // later calls add nothing.
        if (routeIndex == routePoints.size() - 1) {
            RoutePoint last = routePoints.get(routeIndex);

            SimPoint endPoint = new SimPoint();
            endPoint.position = new DoublePoint(last.point.getLongitudeE6() / 1000000.0, last.point.getLatitudeE6() / 1000000.0);
            endPoint.heading = heading;
            endPoint.isTurn = true;
            endPoint.isKeyPoint = true;
            points.add(endPoint);

            routeIndex++;
        }

    }

    /**
     * Returns the first turn-flagged vertex after routeIndex, or null if none remains.
     */
    private RoutePoint findNextTurnPoint() {

        RoutePoint next = null;
        for (int i = routeIndex + 1; i < routePoints.size(); i++) {
            next = routePoints.get(i);
            if (next.isTurnPoint) {
                break;
            }
            next = null;
        }
        return next;
    }

    /**
     * Refills the buffer, then drops points until one is turn-flagged or, outside strict mode,
     * until at least one has been examined. For example, with two non-turn points A and B, A is
     * dropped and B returned. The second refill keeps the buffer filled for the emptiness check in
     * run.
     */
    private SimPoint pollNextPoint() {
        SimPoint next = null;
        buildSegmentPoints();

        emittedCount = 0;

        while (points.size() > 0 && null == next) {

            SimPoint point = points.remove(0);
            if (null == point) {
                continue;
            }

            if (point.isTurn || (!strictMode && (emittedCount >= minSpacing - 1))) {
                next = point;
            }
            emittedCount++;
        }
        buildSegmentPoints();

        return next;
    }

    /**
     * Each route item's start index becomes a turn vertex, and the points between it and the
     * previous item are non-turn vertices. Items that are null, lie before the previous item or
     * fall beyond the point list are skipped. For example, five points with one item at index 2
     * give normal 0 and 1, turn 2, normal 3 and turn 4. Without items or points, nothing is built
     * and run ends after its first poll.
     */
    private void buildRoutePoints(Route route) {
        if (running || null == route) {
            return;
        }

        ArrayList<RouteItem> clrRouteItems = route.altItems;
        ArrayList<GeoPoint> clrRoutePoints = route.points;

        if (null == clrRouteItems  || clrRouteItems.size() == 0
                || null == clrRoutePoints || clrRoutePoints.size() == 0) {
            return;
        }

        int startPoinIndex = 0;
        for (int i = 0; i < clrRouteItems.size(); i++) {
            RouteItem item = clrRouteItems.get(i);
            if (null == item) {
                continue;
            }
            int endPointIndex = item.getStartIndex();
            if (endPointIndex < startPoinIndex || endPointIndex >= clrRoutePoints.size()) {
                continue;
            }

            if (startPoinIndex > endPointIndex) {
                continue;
            }

            for (int j = startPoinIndex; j < endPointIndex; j++) {
                RoutePoint p = new RoutePoint();
                p.point = clrRoutePoints.get(j);
                p.isTurnPoint = false;
                routePoints.add(p);
            }

            RoutePoint p = new RoutePoint();
            p.point = clrRoutePoints.get(endPointIndex);
            p.isTurnPoint = true;
            routePoints.add(p);

            startPoinIndex = endPointIndex + 1;
        }


        // Points after the last item are non-turn, except the final route point, which is always
        // added as a turn.
        if (startPoinIndex < clrRoutePoints.size()) {
            for (int i = startPoinIndex; i < clrRoutePoints.size() - 1; i++) {
                RoutePoint p = new RoutePoint();
                p.point = clrRoutePoints.get(i);
                p.isTurnPoint = false;
                routePoints.add(p);
            }

            RoutePoint p = new RoutePoint();
            p.point = clrRoutePoints.get(clrRoutePoints.size() - 1);
            p.isTurnPoint = true;
            routePoints.add(p);
        }

    }

    private void checkPause() {
        synchronized (this) {
            if (paused) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    TLog.e("navisdk", 1, "checkToPauseThread", e);
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * 在转弯点附近
     */
    private boolean isWithinRange(DoublePoint position, RoutePoint nextTurn) {

        boolean result = false;

        // Any point within 35 of the last turn counts as near a turn. Past that, only a point
        // within 280 of the next turn does, and with no next turn the result is false.
        int maxPointSize = maxPointsAhead;
        if (pointsSinceTurn <= maxPointSize) {
            result = true;
        } else {
            float[] out = new float[10];
            if (nextTurn != null && nextTurn.isTurnPoint) {
                double x1 = nextTurn.point.getLatitudeE6() / 1000000.0;
                double y1 = nextTurn.point.getLongitudeE6() / 1000000.0;

                MercatorUtil.distanceBetween(x1, y1, position.y, position.x, out);
                int value = nearDistance * 10;
                if (out[0] <= value) {
                    result = true;
                }

            }
        }

        return result;

    }
}
