/*
 * Stand-in for the bus information server (not the real service): transfer schemes between two
 * points on the network of data.json.
 */
package stubs.busserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Walk to a station near the start, ride one line or two that meet at a station of the same
 * name, walk to the end. Schemes through the same stations are one scheme whose rides list every
 * line that serves them; the fastest five are returned, a walk alone among them when the end is
 * near.
 */
class Planner {
    static final double WALK_RANGE = 1000, WALK_SPEED = 1.2, CHANGE_PENALTY = 300;
    static final int MAX_SCHEMES = 5;

    /** A ride on a pattern from stop index `on` to `off`. */
    static class Ride {
        final Network.Pattern p;
        final int on, off;

        Ride(Network.Pattern p, int on, int off) {
            this.p = p;
            this.on = on;
            this.off = off;
        }

        double seconds() {
            return p.arrive[off] - p.arrive[on];
        }
    }

    static class Scheme {
        final List<List<Ride>> legs = new ArrayList<>();
        double seconds;
    }

    private final Network net;

    Planner(Network net) {
        this.net = net;
    }

    List<Map<String, Object>> plan(double slat, double slng, double elat, double elng, String ename) {
        Map<String, Scheme> schemes = new LinkedHashMap<>();
        for (Network.Pattern a : net.patterns) {
            for (int i = 0; i < a.stops.size(); i++) {
                double walkIn = walk(slat, slng, a.stops.get(i));
                if (walkIn > WALK_RANGE) {
                    continue;
                }
                for (int k = i + 1; k < a.stops.size(); k++) {
                    double walkOut = walk(elat, elng, a.stops.get(k));
                    if (walkOut <= WALK_RANGE) {
                        add(schemes, walkIn + walkOut, new Ride(a, i, k));
                    }
                    for (Network.Pattern b : net.patterns) {
                        int m = b.indexOf(a.stops.get(k).name);
                        if (m < 0 || b.line == a.line) {
                            continue;
                        }
                        for (int j = m + 1; j < b.stops.size(); j++) {
                            walkOut = walk(elat, elng, b.stops.get(j));
                            if (walkOut <= WALK_RANGE) {
                                add(schemes, walkIn + walkOut + CHANGE_PENALTY, new Ride(a, i, k), new Ride(b, m, j));
                            }
                        }
                    }
                }
            }
        }
        double direct = Network.metres(slat, slng, elat, elng);
        if (direct <= WALK_RANGE) {
            Scheme walk = new Scheme();
            walk.seconds = direct / WALK_SPEED;
            schemes.put("walk", walk);
        }
        List<Scheme> sorted = new ArrayList<>(schemes.values());
        sorted.sort(Comparator.comparingDouble(s -> s.seconds));
        List<Map<String, Object>> routes = new ArrayList<>();
        for (Scheme s : sorted.subList(0, Math.min(MAX_SCHEMES, sorted.size()))) {
            routes.add(BusServer.obj("Steps", steps(s, slat, slng, elat, elng, ename)));
        }
        return routes;
    }

    private static double walk(double lat, double lng, Network.Stop s) {
        return Network.metres(lat, lng, s.lat, s.lng);
    }

    /** Keeps the fastest ride of each line over the same stations. */
    private static void add(Map<String, Scheme> schemes, double walked, Ride... rides) {
        StringBuilder key = new StringBuilder();
        double seconds = walked / WALK_SPEED;
        for (Ride r : rides) {
            key.append(r.p.stops.get(r.on).name).append('>').append(r.p.stops.get(r.off).name).append('|');
            seconds += r.seconds();
        }
        Scheme s = schemes.get(key.toString());
        if (s == null) {
            s = new Scheme();
            s.seconds = seconds;
            for (Ride r : rides) {
                s.legs.add(new ArrayList<>());
            }
            schemes.put(key.toString(), s);
        }
        s.seconds = Math.min(s.seconds, seconds);
        for (int i = 0; i < rides.length; i++) {
            List<Ride> leg = s.legs.get(i);
            Ride same = null;
            for (Ride r : leg) {
                if (r.p.line == rides[i].p.line) {
                    same = r;
                }
            }
            if (same == null || same.seconds() > rides[i].seconds()) {
                leg.remove(same);
                leg.add(rides[i]);
            }
        }
    }

    private static List<List<Map<String, Object>>> steps(Scheme s, double slat, double slng, double elat, double elng, String ename) {
        List<List<Map<String, Object>>> steps = new ArrayList<>();
        String to = ename == null || ename.isEmpty() ? "the destination" : ename;
        if (s.legs.isEmpty()) {
            steps.add(Arrays.asList(walkStep(Network.metres(slat, slng, elat, elng), to)));
            return steps;
        }
        Network.Stop on = s.legs.get(0).get(0).p.stops.get(s.legs.get(0).get(0).on);
        steps.add(Arrays.asList(walkStep(walk(slat, slng, on), on.name)));
        Network.Stop off = null;
        for (List<Ride> leg : s.legs) {
            List<Map<String, Object>> group = new ArrayList<>();
            for (Ride r : leg) {
                Network.Stop from = r.p.stops.get(r.on);
                off = r.p.stops.get(r.off);
                int stops = r.off - r.on;
                group.add(BusServer.obj("Distance", (int) (r.p.dist[r.off] - r.p.dist[r.on]), "Duration", (int) r.seconds(),
                        "Instructions", "Take " + r.p.line.Name + " from " + from.name + " to " + off.name + ", " + stops + " stops",
                        "Vehicle_info", BusServer.obj("Type", 3, "Detail", BusServer.obj("Name", r.p.line.Name,
                                "On_station", from.name, "Off_station", off.name, "Stop_num", stops))));
            }
            steps.add(group);
        }
        steps.add(Arrays.asList(walkStep(walk(elat, elng, off), to)));
        return steps;
    }

    private static Map<String, Object> walkStep(double metres, String to) {
        return BusServer.obj("Distance", (int) metres, "Duration", (int) (metres / WALK_SPEED),
                "Instructions", "Walk " + (int) metres + " m to " + to,
                "Vehicle_info", BusServer.obj("Type", 5, "Detail", BusServer.obj("Name", "", "On_station", "", "Off_station", "", "Stop_num", 0)));
    }
}
