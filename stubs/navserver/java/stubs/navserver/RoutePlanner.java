/*
 * Stand-in for the car route server of the navigation library (not the real service): the routes
 * it computes. There is no road map: a route runs in straight roads between the requested start,
 * waypoints and end; an alternative turns each leg into an east-west road and a north-south road.
 */
package stubs.navserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A road's speed comes from its length (80 km/h from 5 km, 50 from 1 km, else 30) unless drivers
 * reported slower on it (see {@link TrafficModel}); its name from its compass direction and class.
 */
class RoutePlanner {
    static final double EARTH_R = 6371000, MAX_LAT = 85.0511, STEP = 200;
    static final String[] COMPASS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    /** One straight road of a route, between two route points. */
    static class Road {
        int from, to, turnCode, turn;
        double length, speed, heading;
        String name, action;
    }

    /** A computed route; the traffic server finds it again by id. */
    static class Plan {
        long id;
        final List<double[]> points = new ArrayList<>(); // lat, lon in degrees
        final List<Road> roads = new ArrayList<>();
        final List<Integer> passIndexes = new ArrayList<>();
        boolean alternative;

        double length() {
            double sum = 0;
            for (Road r : roads) {
                sum += r.length;
            }
            return sum;
        }
    }

    /**
     * The routes through the stops (lat, lon in degrees), the straight one first and, if asked for
     * and different, the one in east-west and north-south roads. Empty when the stops coincide.
     */
    static List<Plan> plan(List<double[]> stops, boolean alternatives) {
        List<Plan> plans = new ArrayList<>();
        Plan straight = build(stops, false);
        if (straight.roads.isEmpty()) {
            return plans;
        }
        plans.add(straight);
        if (alternatives) {
            Plan grid = build(stops, true);
            if (grid.roads.size() > straight.roads.size()) {
                plans.add(grid);
            }
        }
        return plans;
    }

    private static Plan build(List<double[]> stops, boolean grid) {
        Plan plan = new Plan();
        plan.alternative = grid;
        double[] last = stops.get(0);
        plan.points.add(last);
        for (int i = 1; i < stops.size(); i++) {
            double[] stop = stops.get(i);
            if (grid) {
                double[] corner = {last[0], stop[1]};
                if (distance(last, corner) >= 50 && distance(corner, stop) >= 50) {
                    addRoad(plan, corner);
                }
            }
            addRoad(plan, stop);
            last = plan.points.get(plan.points.size() - 1);
            if (i < stops.size() - 1) {
                plan.passIndexes.add(plan.points.size() - 1);
            }
        }
        for (int i = 0; i < plan.roads.size(); i++) {
            Road road = plan.roads.get(i);
            boolean atPass = plan.passIndexes.contains(road.to);
            if (i == plan.roads.size() - 1) {
                road.action = "到达终点";
            } else {
                double turn = (plan.roads.get(i + 1).heading - road.heading + 540) % 360 - 180;
                road.turn = (int) Math.round(turn);
                road.turnCode = turnCode(turn);
                road.action = (atPass ? "经过途经点后" : "") + TURNS[road.turnCode];
            }
        }
        return plan;
    }

    static final String[] TURNS = {"", "直行", "左转", "右转", "向左前方行驶", "向右前方行驶", "向左后方行驶", "向右后方行驶", "掉头"};

    /** Turn codes 1..8 of TURNS for a heading change in degrees, right positive. */
    static int turnCode(double turn) {
        double a = Math.abs(turn);
        int side = turn < 0 ? 0 : 1;
        if (a < 20) {
            return 1;
        } else if (a < 60) {
            return 4 + side;
        } else if (a < 135) {
            return 2 + side;
        } else if (a < 170) {
            return 6 + side;
        }
        return 8;
    }

    /** Adds a straight road from the last point to p, with a point every STEP metres; none if p is there already. */
    private static void addRoad(Plan plan, double[] p) {
        double[] a = plan.points.get(plan.points.size() - 1);
        double length = distance(a, p);
        if (length < 1) {
            return;
        }
        Road road = new Road();
        road.from = plan.points.size() - 1;
        int n = (int) Math.ceil(length / STEP);
        for (int k = 1; k <= n; k++) {
            plan.points.add(new double[]{a[0] + (p[0] - a[0]) * k / n, a[1] + (p[1] - a[1]) * k / n});
        }
        road.to = plan.points.size() - 1;
        road.length = length;
        road.heading = bearing(a, p);
        road.speed = length >= 5000 ? 80 / 3.6 : length >= 1000 ? 50 / 3.6 : 30 / 3.6;
        String kind = length >= 5000 ? "快速路" : length >= 1000 ? "主干道" : "支路";
        road.name = NavServer.compass(road.heading) + "向" + kind;
        plan.roads.add(road);
    }

    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_R * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Degrees clockwise from north. */
    static double bearing(double[] a, double[] b) {
        double la = Math.toRadians(a[0]), lb = Math.toRadians(b[0]), dLon = Math.toRadians(b[1] - a[1]);
        double y = Math.sin(dLon) * Math.cos(lb);
        double x = Math.cos(la) * Math.sin(lb) - Math.sin(la) * Math.cos(lb) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** The library's "pixel": Mercator metres, x then y. */
    static double[] pixel(double[] p) {
        double x = 111319.49077777778 * p[1];
        double y = Math.log(Math.tan((90.0 + p[0]) * Math.PI / 360)) / (Math.PI / 180) * 111319.49077777778;
        return new double[]{x, y};
    }

    /** "x0,y0,dx1,dy1,...": the first point in pixels, then each step in hundredths of a pixel. */
    static String coors(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        double[] first = pixel(points.get(0));
        double x = (int) first[0], y = (int) first[1];
        sb.append((int) x).append(',').append((int) y);
        for (int i = 1; i < points.size(); i++) {
            double[] p = pixel(points.get(i));
            long dx = Math.round((p[0] - x) * 100), dy = Math.round((p[1] - y) * 100);
            x += dx / 100.0;
            y += dy / 100.0;
            sb.append(',').append(dx).append(',').append(dy);
        }
        return sb.toString();
    }
}
