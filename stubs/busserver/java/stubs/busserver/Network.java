/*
 * Stand-in for the bus information server (not the real service): the bus network of data.json
 * and the buses simulated on it from the clock.
 */
package stubs.busserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The city, its lines (each run in two directions), stations, addresses, notices and pages.
 * A bus leaves the first station of a direction every Interval minutes from FdTime to LdTime,
 * drives at Speed km/h along the stations and waits DWELL seconds at each.
 */
class Network {
    static final int DWELL = 20;

    /** data.json as written; field names are its keys. */
    static class Data {
        Map<String, String> City;
        List<Line> Lines;
        List<Address> Addresses;
        List<Banner> Banners;
        List<Notice> Notices;
        String Enterprise;
        List<String> LostProperty;
        Map<String, String> Pages;
    }

    static class Line {
        String Rid, Name, FdTime, LdTime;
        int Interval;
        double Speed, Fare;
        List<Object[]> Stations;
    }

    static class Address {
        String Name, Addr;
        double Lat, Lng;
    }

    static class Banner {
        String Color, Page;
    }

    static class Notice {
        String Title, Time, Body;
    }

    static class Stop {
        final String name;
        final double lat, lng;

        Stop(String name, double lat, double lng) {
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** A line in one direction (upDown 0 as listed, 1 reversed). */
    static class Pattern {
        final Line line;
        final int upDown;
        final List<Stop> stops = new ArrayList<>();
        /** metres from the first stop, and seconds from departure to the arrival at each stop */
        final double[] dist, arrive;

        Pattern(Line line, int upDown) {
            this.line = line;
            this.upDown = upDown;
            for (Object[] s : line.Stations) {
                stops.add(upDown == 0 ? stops.size() : 0, new Stop((String) s[0], ((Number) s[1]).doubleValue(), ((Number) s[2]).doubleValue()));
            }
            dist = new double[stops.size()];
            arrive = new double[stops.size()];
            for (int i = 1; i < stops.size(); i++) {
                dist[i] = dist[i - 1] + metres(stops.get(i - 1).lat, stops.get(i - 1).lng, stops.get(i).lat, stops.get(i).lng);
                arrive[i] = arrive[i - 1] + DWELL + (dist[i] - dist[i - 1]) / (line.Speed / 3.6);
            }
        }

        Stop first() {
            return stops.get(0);
        }

        Stop last() {
            return stops.get(stops.size() - 1);
        }

        int indexOf(String name) {
            for (int i = 0; i < stops.size(); i++) {
                if (stops.get(i).name.equals(name)) {
                    return i;
                }
            }
            return -1;
        }

        int rid() {
            return Integer.parseInt(line.Rid);
        }

        /** Buses on the road at secondOfDay, the one furthest behind first. */
        List<Bus> buses(int secondOfDay) {
            List<Bus> buses = new ArrayList<>();
            int first = minutes(line.FdTime) * 60, last = minutes(line.LdTime) * 60;
            for (int dep = first; dep <= last; dep += line.Interval * 60) {
                double e = secondOfDay - dep;
                if (e >= 0 && e < arrive[arrive.length - 1] + DWELL) {
                    buses.add(0, new Bus(this, dep, e));
                }
            }
            return buses;
        }

        /** The next departure from the first stop as "HH:mm": the first of the day once the last has gone. */
        String nextDeparture(int secondOfDay) {
            int first = minutes(line.FdTime), last = minutes(line.LdTime);
            for (int dep = first; dep <= last; dep += line.Interval) {
                if (dep * 60 >= secondOfDay) {
                    return hhmm(dep);
                }
            }
            return line.FdTime;
        }
    }

    /** One bus: at stop index `at` (InOut 0) or between `at` and at+1 (InOut 1). */
    static class Bus {
        final Pattern p;
        final String id;
        final double elapsed, lat, lng, travelled;
        final int at;
        final boolean inStation;

        Bus(Pattern p, int departure, double elapsed) {
            this.p = p;
            this.id = p.line.Rid + "-" + p.upDown + "-" + hhmm(departure / 60).replace(":", "");
            this.elapsed = elapsed;
            int i = 0;
            while (i + 1 < p.arrive.length && p.arrive[i + 1] <= elapsed) {
                i++;
            }
            at = i;
            inStation = elapsed < p.arrive[i] + DWELL || i + 1 == p.arrive.length;
            double f = inStation ? 0 : (elapsed - p.arrive[i] - DWELL) / (p.arrive[i + 1] - p.arrive[i] - DWELL);
            Stop a = p.stops.get(i), b = p.stops.get(Math.min(i + 1, p.stops.size() - 1));
            lat = a.lat + (b.lat - a.lat) * f;
            lng = a.lng + (b.lng - a.lng) * f;
            travelled = p.dist[i] + (p.dist[Math.min(i + 1, p.dist.length - 1)] - p.dist[i]) * f;
        }

        /** Not yet past stop k: before it, or standing in it. */
        boolean before(int k) {
            return at < k || (at == k && inStation);
        }

        /** "Arrived" at stop k, else the stops and minutes left to it. */
        String arrival(int k) {
            if (at == k) {
                return "Arrived";
            }
            return (k - at) + (k - at == 1 ? " stop, " : " stops, ") + (int) Math.ceil((p.arrive[k] - elapsed) / 60) + " min";
        }
    }

    final Data data;
    final List<Pattern> patterns = new ArrayList<>();
    /** every station once, by name, where it first appears */
    final Map<String, Stop> stations = new LinkedHashMap<>();

    Network(Path file) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Data.class);
        for (Line line : data.Lines) {
            for (int upDown = 0; upDown < 2; upDown++) {
                Pattern p = new Pattern(line, upDown);
                patterns.add(p);
                for (Stop s : p.stops) {
                    stations.putIfAbsent(s.name, s);
                }
            }
        }
    }

    Pattern pattern(String rid, int upDown) {
        for (Pattern p : patterns) {
            if (p.line.Rid.equals(rid) && p.upDown == upDown) {
                return p;
            }
        }
        return null;
    }

    static int minutes(String hhmm) {
        String[] t = hhmm.split(":");
        return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
    }

    static String hhmm(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * A GCJ-02 point (the map SDK's coordinates, which RangeStations receives) back to WGS-84: the
     * published GCJ-02 offset formula (Krasovsky ellipsoid), inverted by iteration; unchanged outside China.
     */
    static double[] gcjToWgs(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double wLat = lat, wLng = lng;
        for (int i = 0; i < 3; i++) {
            double x = wLng - 105.0, y = wLat - 35.0, rad = Math.toRadians(wLat);
            double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
            double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                    + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                    + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                    + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
            double magic = 1 - 0.00669342162296594323 * Math.sin(rad) * Math.sin(rad);
            dLat = dLat * 180.0 / (6378245.0 * (1 - 0.00669342162296594323) / (magic * Math.sqrt(magic)) * Math.PI);
            dLng = dLng * 180.0 / (6378245.0 / Math.sqrt(magic) * Math.cos(rad) * Math.PI);
            wLat = lat - dLat;
            wLng = lng - dLng;
        }
        return new double[]{wLat, wLng};
    }

    /** Distance on the sphere in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
