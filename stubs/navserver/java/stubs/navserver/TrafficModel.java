/*
 * Stand-in for the traffic server of the navigation library (not the real service): traffic as
 * the drivers report it. Each traffic poll carries the car's recent GPS fixes; a stretch of a
 * route is as fast as the fixes of the last 15 minutes that lie on it.
 */
package stubs.navserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class TrafficModel {
    static final long KEEP_MS = 15 * 60 * 1000;
    static final double NEAR = 30;
    /** Below these speeds (m/s) a stretch is congested, slow. */
    static final double JAM = 10 / 3.6, SLOW = 25 / 3.6;
    /** Traffic colours of the route reply, as the library's TrafficItem numbers them. */
    static final int SMOOTH = 0, CONGESTED = 1, SLOW_MOVING = 2, UNKNOWN = 3;

    private static class Fix {
        final double[] point;
        final double speed;
        final long received;

        Fix(double[] point, double speed, long received) {
            this.point = point;
            this.speed = speed;
            this.received = received;
        }
    }

    private final List<Fix> fixes = new ArrayList<>();

    /** A reported fix: lat, lon in degrees, speed in m/s. */
    synchronized void report(double lat, double lon, double speed) {
        long now = System.currentTimeMillis();
        fixes.add(new Fix(new double[]{lat, lon}, speed, now));
        for (Iterator<Fix> it = fixes.iterator(); it.hasNext(); ) {
            if (now - it.next().received > KEEP_MS) {
                it.remove();
            }
        }
    }

    /** The mean reported speed between route points i and i+1, or NaN when nobody reported there. */
    synchronized double observed(RoutePlanner.Plan plan, int i) {
        double[] a = plan.points.get(i), b = plan.points.get(i + 1);
        double sum = 0;
        int n = 0;
        long now = System.currentTimeMillis();
        for (Fix f : fixes) {
            if (now - f.received <= KEEP_MS && offset(f.point, a, b) <= NEAR) {
                sum += f.speed;
                n++;
            }
        }
        return n == 0 ? Double.NaN : sum / n;
    }

    /** The colour of each stretch between route points. */
    int[] colours(RoutePlanner.Plan plan) {
        int[] c = new int[plan.points.size() - 1];
        for (int i = 0; i < c.length; i++) {
            double v = observed(plan, i);
            c[i] = Double.isNaN(v) ? UNKNOWN : v < JAM ? CONGESTED : v < SLOW ? SLOW_MOVING : SMOOTH;
        }
        return c;
    }

    /** Seconds to drive road r: each stretch at its reported speed, or the road's own. */
    double seconds(RoutePlanner.Plan plan, RoutePlanner.Road r) {
        double t = 0;
        for (int i = r.from; i < r.to; i++) {
            double v = observed(plan, i);
            double speed = Double.isNaN(v) ? r.speed : Math.max(v, 1);
            t += RoutePlanner.distance(plan.points.get(i), plan.points.get(i + 1)) / speed;
        }
        return t;
    }

    /** Metres from p to the stretch a-b, on a local flat map. */
    static double offset(double[] p, double[] a, double[] b) {
        double k = Math.cos(Math.toRadians(a[0])) * Math.PI / 180 * RoutePlanner.EARTH_R, m = Math.PI / 180 * RoutePlanner.EARTH_R;
        double bx = (b[1] - a[1]) * k, by = (b[0] - a[0]) * m, px = (p[1] - a[1]) * k, py = (p[0] - a[0]) * m;
        double len2 = bx * bx + by * by;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len2));
        return Math.hypot(px - t * bx, py - t * by);
    }
}
