/*
 * Stand-in for the bus information server (not the real service). It answers the app's
 * BusHttpRequestTask calls from stubs/busserver/data.json and the clock, and serves the pages
 * that its replies name. Listens on 127.0.0.1 only.
 *
 * Start: mvn -q -o compile exec:java -Dexec.mainClass=stubs.busserver.BusServer [-Dexec.args=PORT]
 * (port also from -Dbus.server.port, default 8089; data file from -Dbus.server.data).
 */
package stubs.busserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * POST /api/&lt;Endpoint&gt; with the app's JSON envelope {api_key, ..., data:{...}} answers
 * {State, Info, Result}: State 0 on success, 4 (BusStatus.DATA_ERR) with an Info text when the
 * body is not a JSON object. GET /&lt;path&gt; serves the pages (FILE_URL).
 */
public class BusServer {
    static final int PAGE_SIZE = 10;
    static final String UTC_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final HttpServer http;
    private final Network net;
    private final Planner planner;
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    /** The clock the buses run by (the system's time zone). */
    public volatile Clock clock = Clock.systemDefaultZone();

    private BusServer(int port, Network net) throws IOException {
        this.net = net;
        this.planner = new Planner(net);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with the data file. */
    public static BusServer start(int port) throws IOException {
        return new BusServer(port, new Network(Paths.get(System.getProperty("bus.server.data", "stubs/busserver/data.json"))));
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("bus.server.port", 8089);
        BusServer server = start(port);
        System.out.println("Bus server on http://127.0.0.1:" + server.getPort() + " (BUS_URL http://127.0.0.1:" + server.getPort() + "/api)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod())) {
                Object reply = answer(path.substring(path.lastIndexOf('/') + 1), read(ex.getRequestBody()), ex);
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                        new Gson().toJson(reply == null ? reply(4, "Unknown endpoint " + path, null) : reply));
            } else {
                String page = page(path.substring(1));
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "<html><body>Not found</body></html>" : page);
            }
        } finally {
            ex.close();
        }
    }

    /** The reply to one endpoint, or null for an unknown one. */
    private Object answer(String endpoint, String body, HttpExchange ex) {
        JsonObject data;
        try {
            JsonElement json = new JsonParser().parse(body);
            if (!json.isJsonObject()) {
                return reply(4, "The request is not a JSON object", null);
            }
            JsonElement d = json.getAsJsonObject().get("data");
            data = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return reply(4, "Bad JSON: " + e.getMessage(), null);
        }
        int now = LocalTime.now(clock).toSecondOfDay();
        switch (endpoint) {
            case "CitySerInfo":
                return cities(ex);
            case "Banner":
                return banners();
            case "NoticeV2":
                return notices(integer(data, "page", 1));
            case "RangeStations":
                return rangeStations(number(data, "lat"), number(data, "lng"), integer(data, "range", 1000), now);
            case "RouteWorkV2":
                return search(text(data, "content").trim().toLowerCase(), integer(data, "type", 0));
            case "StationRoutes":
                return stationRoutes(text(data, "staName"), now);
            case "SearchRoutes":
                return routeStations(net.pattern(text(data, "rid"), integer(data, "upDown", 0)), now);
            case "RouteCarLocation":
                return carPositions(net.pattern(text(data, "rid"), integer(data, "upDown", 0)), integer(data, "staNo", 0), now);
            case "RoutePoint":
                return routePoints(net.pattern(text(data, "rid"), integer(data, "updown", 0)));
            case "PointTravelScheme":
                return reply(0, "", obj("Result", obj("Routes", planner.plan(number(data, "slat"), number(data, "slng"),
                        number(data, "elat"), number(data, "elng"), text(data, "ename")))));
            case "Enterprise":
                return reply(0, "", obj("DetialUrl", net.data.Enterprise));
            case "LostProperty":
                List<Map<String, Object>> lost = new ArrayList<>();
                for (String url : net.data.LostProperty) {
                    lost.add(obj("ImgUrl", url));
                }
                return paged(lost, integer(data, "page", 1));
            case "AdvicePut":
                return putAdvice(data);
            case "Advice":
                return advices(text(data, "contact"), integer(data, "page", 1));
            case "SearchStationName":
                return stationNames(text(data, "staName").trim().toLowerCase(), now);
            default:
                return null;
        }
    }

    private Object cities(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
        Map<String, Object> city = new LinkedHashMap<>(net.data.City);
        city.put("Url", base + "/api");
        city.put("FileUrl", base);
        List<Object> cities = new ArrayList<>();
        cities.add(city);
        return reply(0, "", obj("Result", cities));
    }

    /** Each banner is a solid PNG of its colour, base64. */
    private Object banners() {
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (Network.Banner b : net.data.Banners) {
            BufferedImage img = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(b.Color).getRGB();
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            imgs.add(obj("ImgUrl", Base64.getEncoder().encodeToString(png.toByteArray()), "DetialPage", b.Page));
        }
        return reply(0, "", obj("Imgs", imgs));
    }

    /** Newest first, 10 a page; each links to its page notice/N.html. */
    private Object notices(int page) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = 0; i < net.data.Notices.size(); i++) {
            Network.Notice n = net.data.Notices.get(i);
            all.add(obj("Title", n.Title, "NoticeUrl", "notice/" + (i + 1) + ".html", "RplTime", n.Time));
        }
        all.sort(Comparator.comparing((Map<String, Object> n) -> (String) n.get("RplTime")).reversed());
        return paged(all, page);
    }

    /** Stations within range metres of a GCJ-02 point (the app sends its map fix unconverted), nearest first. */
    private Object rangeStations(double lat, double lng, int range, int now) {
        List<Map<String, Object>> found = new ArrayList<>();
        double[] wgs = Network.gcjToWgs(lat, lng);
        for (Network.Stop s : net.stations.values()) {
            int d = (int) Network.metres(wgs[0], wgs[1], s.lat, s.lng);
            if (d <= range) {
                Map<String, Object> station = station(s, now);
                station.put("DistanceForUser", d);
                found.add(station);
            }
        }
        found.sort(Comparator.comparingInt(s -> (Integer) s.get("DistanceForUser")));
        return reply(0, "", found);
    }

    /** A station with the lines through it and, for each, how far its nearest coming bus is (-1 for none). */
    private Map<String, Object> station(Network.Stop s, int now) {
        List<Map<String, Object>> routes = new ArrayList<>();
        int staNo = 0;
        for (Network.Pattern p : net.patterns) {
            int k = p.indexOf(s.name);
            if (k < 0) {
                continue;
            }
            staNo = staNo == 0 ? k + 1 : staNo;
            int closest = -1;
            for (Network.Bus b : p.buses(now)) {
                if (b.before(k)) {
                    closest = (int) (p.dist[k] - b.travelled);
                }
            }
            routes.add(obj("RouteId", p.rid(), "RouteName", p.line.Name, "UpDown", p.upDown, "FstStaName", p.first().name,
                    "LstStaName", p.last().name, "ClosestVehicleDistance", closest));
        }
        return obj("StaNO", staNo, "StaLat", s.lat, "StaLng", s.lng, "StaName", s.name, "Routes", routes);
    }

    /** Lines (both directions; not for type 1), stations and addresses whose name holds the text. */
    private Object search(String content, int type) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (!content.isEmpty()) {
            for (Network.Pattern p : net.patterns) {
                if (type != 1 && p.line.Name.toLowerCase().contains(content)) {
                    found.add(obj("Rid", p.line.Rid, "UpDown", p.upDown, "Name", p.line.Name, "Lat", p.first().lat, "Lng", p.first().lng,
                            "Addr", "", "Type", 0, "FstName", p.first().name, "LstName", p.last().name));
                }
            }
            for (Network.Stop s : net.stations.values()) {
                if (s.name.toLowerCase().contains(content)) {
                    found.add(obj("Rid", "0", "UpDown", 0, "Name", s.name, "Lat", s.lat, "Lng", s.lng, "Addr", "", "Type", 1));
                }
            }
            for (Network.Address a : net.data.Addresses) {
                if (a.Name.toLowerCase().contains(content)) {
                    found.add(obj("Rid", "0", "UpDown", 0, "Name", a.Name, "Lat", a.Lat, "Lng", a.Lng, "Addr", a.Addr, "Type", 2));
                }
            }
        }
        return reply(0, "", obj("Result", found));
    }

    /** Every line and direction that stops at the station, with its next station and coming buses, nearest first. */
    private Object stationRoutes(String name, int now) {
        List<Map<String, Object>> routes = new ArrayList<>();
        for (Network.Pattern p : net.patterns) {
            int k = p.indexOf(name);
            if (k < 0) {
                continue;
            }
            List<Network.Bus> buses = p.buses(now);
            List<String> arrivals = new ArrayList<>();
            for (int i = buses.size() - 1; i >= 0 && arrivals.size() < 3; i--) {
                if (buses.get(i).before(k)) {
                    arrivals.add(buses.get(i).arrival(k));
                }
            }
            int fare = (int) Math.round(p.line.Fare * 10);
            routes.add(obj("Rid", p.line.Rid, "UpDown", p.upDown, "Rname", p.line.Name, "FstName", p.first().name,
                    "LstName", p.last().name, "Fdtime", p.line.FdTime, "Ldtime", p.line.LdTime, "CurStaNo", k + 1,
                    "Carnum", buses.size(), "MinticketPrice", fare, "MaxticketPrice", fare,
                    "nextName", k + 1 < p.stops.size() ? p.stops.get(k + 1).name : "", "arvinfo", arrivals));
        }
        return reply(0, "", obj("Type", 0, "Routes", routes));
    }

    /** A line's stations with metres (StaDis) and minutes (StaHrt) from the first one. */
    private Object routeStations(Network.Pattern p, int now) {
        List<Map<String, Object>> stations = new ArrayList<>();
        if (p == null) {
            return reply(0, "", obj("Stations", stations));
        }
        for (int i = 0; i < p.stops.size(); i++) {
            Network.Stop s = p.stops.get(i);
            stations.add(obj("StaNO", i + 1, "StaLat", s.lat, "StaLng", s.lng, "StaName", s.name,
                    "StaDis", (int) p.dist[i], "StaHrt", (int) Math.round(p.arrive[i] / 60)));
        }
        return reply(0, "", obj("FdTime", p.line.FdTime, "LdTime", p.line.LdTime, "NextTime", p.nextDeparture(now),
                "MaxTicketPrice", String.valueOf(Math.round(p.line.Fare * 10)), "Stations", stations));
    }

    /** The buses on the line, furthest behind first; for the chosen station (staNo from 1) the stops and minutes left. */
    private Object carPositions(Network.Pattern p, int staNo, int now) {
        List<Map<String, Object>> cars = new ArrayList<>();
        if (p == null) {
            return reply(0, "", obj("Rid", "", "NdTime", "", "CarPoses", cars));
        }
        int k = staNo - 1;
        for (Network.Bus b : p.buses(now)) {
            boolean coming = k >= 0 && k < p.stops.size() && b.before(k);
            String arrival = coming ? b.arrival(k) : "";
            cars.add(obj("CarID", b.id, "InOut", b.inStation ? 0 : 1, "StaNO", b.at + 1,
                    "Distance", coming ? String.valueOf((int) (p.dist[k] - b.travelled)) : "", "Lat", b.lat, "Lng", b.lng,
                    "PasFlow", "", "CongLeve", 0, "StaSpace", coming && b.at != k ? (k - b.at) + (k - b.at == 1 ? " stop" : " stops") : "",
                    "ArvInfo", arrival.contains(", ") ? arrival.substring(arrival.indexOf(", ") + 2) : arrival));
        }
        return reply(0, "", obj("Rid", p.line.Rid, "NdTime", p.nextDeparture(now), "CarPoses", cars));
    }

    private Object routePoints(Network.Pattern p) {
        List<Map<String, Object>> points = new ArrayList<>();
        if (p != null) {
            for (Network.Stop s : p.stops) {
                points.add(obj("Lat", s.lat, "Lng", s.lng));
            }
        }
        return reply(0, "", obj("Points", points));
    }

    private Object putAdvice(JsonObject data) {
        String created = text(data, "createTime");
        if (created.isEmpty()) {
            created = LocalDateTime.now(clock.withZone(ZoneOffset.UTC)).format(DateTimeFormatter.ofPattern(UTC_PATTERN));
        }
        synchronized (feedback) {
            feedback.add(obj("Contact", text(data, "contact"), "Context", text(data, "context"), "RplContext", "", "RplTime", "",
                    "CreateTime", created, "ImgUrl", text(data, "imgUrl")));
        }
        return reply(0, "", "");
    }

    /** The feedback of one contact, newest first. */
    private Object advices(String contact, int page) {
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (feedback) {
            for (Map<String, Object> f : feedback) {
                if (f.get("Contact").equals(contact)) {
                    mine.add(0, f);
                }
            }
        }
        return paged(mine, page);
    }

    private Object stationNames(String name, int now) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Network.Stop s : net.stations.values()) {
            if (!name.isEmpty() && s.name.toLowerCase().contains(name)) {
                found.add(station(s, now));
            }
        }
        return reply(0, "", found);
    }

    /** Page N (from 1) of 10, with PageCount. */
    private static Object paged(List<Map<String, Object>> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        List<Map<String, Object>> items = new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
        return reply(0, "", obj("PageCount", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE, "Result", items));
    }

    /** A page of the data file, or a notice page made from its notice. */
    private String page(String path) {
        if (net.data.Pages.containsKey(path)) {
            return net.data.Pages.get(path);
        }
        if (path.matches("notice/\\d+\\.html")) {
            int i = Integer.parseInt(path.replaceAll("\\D", "")) - 1;
            if (i >= 0 && i < net.data.Notices.size()) {
                Network.Notice n = net.data.Notices.get(i);
                return "<html><body><h3>" + escape(n.Title) + "</h3><p>" + escape(n.Time) + " UTC</p><p>" + escape(n.Body) + "</p></body></html>";
            }
        }
        return null;
    }

    static Map<String, Object> reply(int state, String info, Object result) {
        return obj("State", state, "Info", info, "Result", result);
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        try {
            return Double.parseDouble(text(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int integer(JsonObject o, String key, int fallback) {
        return text(o, key).isEmpty() ? fallback : (int) number(o, key);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
