/*
 * Stand-in for the servers of the navigation library (not the real services): the car route
 * server (sosomap Package, CMD_ROUTE_CAR_SDK_V2, posted to /), the traffic server (WUP
 * NorneFenServer.allOnRoute_didi, posted to /index.wup) and the enlarged-intersection images that
 * the route replies name (GET /cross/pattern|arrow<turn degrees>.png). Listens on 127.0.0.1 only.
 *
 * Start: mvn -q -o compile && java -cp target/classes stubs.navserver.NavServer [PORT]
 * (port also from -Dnav.server.port, default 8091). Point the library at it with
 * -Dtencentmap.net.host=http://127.0.0.1:PORT (see stubs/java/com/tencent/tencentmap/net/NetManager).
 */
package stubs.navserver;

import com.qq.jce.wup.b;
import com.qq.jce.wup.d;
import com.qq.taf.jce.JceInputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.routesearch.BR;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.protocol.routesearch.CarRouteReqSDK;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegment;
import com.tencent.map.ama.protocol.routesearch.Info;
import com.tencent.map.ama.protocol.routesearch.PassPtInfo;
import com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo;
import com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo;
import com.tencent.map.ama.protocol.routesearch.StartEndInfo;
import com.tencent.map.ama.protocol.routesearch.Traffic;
import com.tencent.map.ama.protocol.sosomap.CmdResult;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.protocol.ugcUnit.gpsBucket;
import com.tencent.map.ama.protocol.ugcUnit.gpsSpot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;

import nornefen.AllOnRouteReq;
import nornefen.AllOnRouteRes;
import nornefen.OnRouteEvent;
import nornefen.OnRouteRes;
import nornefen.Segment;
import nornefen.TrafficTimeRes;

/**
 * Route replies: the Header result is -1 for a package that is not a car route query and 2 for a
 * point off the map (latitude beyond ±85.0511° or longitude beyond ±180°); the route reply's iErrNo
 * is -9003 without a start or end point and -9000 for a waypoint without one; a start equal to
 * the end (no waypoint between) gives an empty route list. Traffic replies: status 1 for a route
 * this server did not plan.
 */
public class NavServer {
    static final String CMD = "CMD_ROUTE_CAR_SDK_V2";
    private static final Pattern IMAGE = Pattern.compile("/cross/(pattern|arrow)(-?\\d{1,3})\\.png");

    private final HttpServer http;
    private final Map<Long, RoutePlanner.Plan> routes = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() / 1000 * 100);
    private final TrafficModel traffic = new TrafficModel();

    private NavServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static NavServer start(int port) throws IOException {
        return new NavServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("nav.server.port", 8091);
        NavServer server = start(port);
        System.out.println("Navigation server on http://127.0.0.1:" + server.getPort()
                + " (-Dtencentmap.net.host=http://127.0.0.1:" + server.getPort() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] reply = null;
            String type = "application/octet-stream";
            if ("POST".equals(ex.getRequestMethod())) {
                byte[] body = read(ex.getRequestBody());
                if (path.endsWith(".wup")) {
                    reply = traffic(body);
                } else {
                    String host = ex.getRequestHeaders().getFirst("Host");
                    reply = route(body, "http://" + (host != null ? host : "127.0.0.1:" + getPort()));
                }
            } else {
                Matcher m = IMAGE.matcher(path);
                if (m.matches()) {
                    reply = image("arrow".equals(m.group(1)), Integer.parseInt(m.group(2)));
                    type = "image/png";
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
            if (reply != null) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply);
                }
            }
        } finally {
            ex.close();
        }
    }

    /** The reply Package to a route query Package. */
    byte[] route(byte[] body, String base) {
        Package req = new Package();
        CmdResult result = new CmdResult();
        CarRouteRsp rsp = null;
        try {
            req.readFrom(input(body));
            if (req.eCmd != 20 || !CMD.equals(req.strSubCmd) || req.busiBuff == null) {
                result.iErrCode = -1;
                result.strErrDesc = "unknown command " + req.eCmd + " " + req.strSubCmd;
            } else {
                CarRouteReqSDK query = new CarRouteReqSDK();
                query.readFrom(input(req.busiBuff));
                rsp = answer(query, base, result);
            }
        } catch (RuntimeException e) {
            result.iErrCode = -1;
            result.strErrDesc = "bad request: " + e.getMessage();
        }
        Package reply = new Package();
        reply.eCmd = req.eCmd;
        reply.strSubCmd = req.strSubCmd;
        reply.iSeqNo = req.iSeqNo;
        reply.sAppId = req.sAppId;
        reply.uin = req.uin;
        Header header = new Header();
        header.stResult = result;
        reply.head = header.toByteArray("UTF-8");
        if (rsp != null && result.iErrCode == 0) {
            reply.busiBuff = rsp.toByteArray("UTF-8");
            // encode type 3 asks for a zlib reply
            if (req.cEncodeType == 3) {
                reply.cEncodeType = 3;
                reply.busiBuff = deflate(reply.busiBuff);
            }
        }
        return reply.toByteArray("UTF-8");
    }

    private CarRouteRsp answer(CarRouteReqSDK query, String base, CmdResult result) {
        CarRouteRsp rsp = new CarRouteRsp();
        if (query.start == null || query.start.point == null || query.dest == null || query.dest.point == null) {
            rsp.iErrNo = -9003;
            return rsp;
        }
        List<SimplePOIRequestInfo> requested = new ArrayList<>();
        requested.add(query.start);
        if (query.pass != null) {
            requested.addAll(query.pass);
        }
        requested.add(query.dest);
        List<double[]> stops = new ArrayList<>();
        for (SimplePOIRequestInfo poi : requested) {
            if (poi == null || poi.point == null) {
                rsp.iErrNo = -9000;
                return rsp;
            }
            double lat = poi.point.latitude / 1e6, lon = poi.point.longitude / 1e6;
            if (Math.abs(lat) > RoutePlanner.MAX_LAT || Math.abs(lon) > 180) {
                result.iErrCode = 2;
                result.strErrDesc = "point off the map: " + lat + "," + lon;
                return null;
            }
            stops.add(new double[]{lat, lon});
        }
        List<RoutePlanner.Plan> plans = RoutePlanner.plan(stops, query.multiroute == 1);
        rsp.info = new Info();
        rsp.info.type = 44;
        rsp.info.start = endPoint(query.start);
        rsp.info.dest = endPoint(query.dest);
        rsp.vCarRoute = new ArrayList<>();
        double fastest = Double.MAX_VALUE;
        for (RoutePlanner.Plan plan : plans) {
            plan.id = nextId.incrementAndGet();
            routes.put(plan.id, plan);
            CarRoute route = carRoute(plan, base);
            fastest = Math.min(fastest, route.time);
            rsp.vCarRoute.add(route);
        }
        for (CarRoute route : rsp.vCarRoute) {
            route.recommend = route.time == fastest ? "时间最短" : "备选路线";
        }
        if (!plans.isEmpty() && !plans.get(0).passIndexes.isEmpty()) {
            rsp.info.pass = new ArrayList<>();
            for (int i = 0; i < plans.get(0).passIndexes.size(); i++) {
                PassPtInfo pass = new PassPtInfo();
                pass.point = query.pass.get(i).point;
                pass.adsorbPt = pass.point;
                pass.name = "途经点" + (i + 1);
                pass.coorstart = plans.get(0).passIndexes.get(i);
                rsp.info.pass.add(pass);
            }
        }
        return rsp;
    }

    private static SimplePOIResultInfo endPoint(SimplePOIRequestInfo poi) {
        SimplePOIResultInfo info = new SimplePOIResultInfo();
        info.point = poi.point;
        info.uid = poi.uid;
        return info;
    }

    private CarRoute carRoute(RoutePlanner.Plan plan, String base) {
        CarRoute route = new CarRoute();
        route.routeid = String.valueOf(plan.id);
        route.coors = RoutePlanner.coors(plan.points);
        route.distance = (int) Math.round(plan.length());
        route.path_type = plan.alternative ? "B" : "A";
        route.vKeyroads = new ArrayList<>();
        route.vSegs = new ArrayList<>();
        double seconds = 0;
        for (RoutePlanner.Road road : plan.roads) {
            seconds += traffic.seconds(plan, road);
            if (!route.vKeyroads.contains(road.name)) {
                route.vKeyroads.add(road.name);
            }
            CarRouteSegment seg = new CarRouteSegment();
            seg.coorStart = road.from;
            seg.coorNum = road.to - road.from + 1;
            seg.roadLength = (int) Math.round(road.length);
            seg.roadName = road.name;
            seg.direction = compass(road.heading);
            seg.action = road.action;
            seg.textInfo = "沿" + road.name + "行驶" + formatDistance(road.length) + "，" + road.action;
            // the step's description, which guidance speaks as the step is entered
            seg.alias = seg.textInfo;
            seg.limspeed = (int) Math.round(road.speed * 3.6);
            seg.vIntersections = new ArrayList<>();
            // the last road ends in the arrival (action 60)
            seg.vIntersections.add(road.turnCode != 0 ? road.turnCode : 60);
            if (road.turnCode > 1) {
                double[] p = plan.points.get(road.to);
                BR br = new BR();
                br.point = new Point((int) Math.round(p[1] * 1e6), (int) Math.round(p[0] * 1e6));
                br.coor_start = road.to;
                br.angle = road.turn;
                br.pattern = base + "/cross/pattern" + road.turn + ".png";
                br.arrow = base + "/cross/arrow" + road.turn + ".png";
                seg.vBrs = new ArrayList<>();
                seg.vBrs.add(br);
            }
            route.vSegs.add(seg);
        }
        route.time = (int) Math.ceil(seconds / 60);
        route.startInfo = new StartEndInfo();
        route.startInfo.dir = compass(plan.roads.get(0).heading);
        route.endInfo = new StartEndInfo();
        route.endInfo.dir = compass(plan.roads.get(plan.roads.size() - 1).heading);
        route.vTrafs = new ArrayList<>();
        int[] colours = traffic.colours(plan);
        for (int i = 0; i < colours.length; i++) {
            Traffic last = route.vTrafs.isEmpty() ? null : route.vTrafs.get(route.vTrafs.size() - 1);
            if (last != null && last.color == colours[i]) {
                last.to = i + 1;
            } else {
                Traffic t = new Traffic();
                t.color = colours[i];
                t.from = i;
                t.to = i + 1;
                route.vTrafs.add(t);
            }
        }
        return route;
    }

    /** The WUP reply to a traffic poll: key "" the status, "res" the AllOnRouteRes. */
    byte[] traffic(byte[] body) {
        d in = new d();
        ((b) in).a("UTF-8");
        in.a(body);
        Object req = in.a("req");
        d out = new d();
        ((b) out).a("UTF-8");
        out.b("NorneFenServer");
        out.c("allOnRoute_didi");
        RoutePlanner.Plan plan = null;
        AllOnRouteReq query = req instanceof AllOnRouteReq ? (AllOnRouteReq) req : null;
        if (query != null) {
            long id = query.on_route_req != null ? query.on_route_req.routeId : query.time_req != null ? query.time_req.routeId : 0;
            plan = routes.get(id);
        }
        out.a("", plan == null ? 1 : 0);
        if (plan != null) {
            report(query.gpsbkt);
            out.a("res", trafficOn(plan, query));
        }
        return out.a();
    }

    /** The car's fixes: the header's position, then each point's offsets from the one before. */
    private void report(gpsBucket bucket) {
        if (bucket == null || bucket.gb_header == null || bucket.gb_points == null) {
            return;
        }
        int lon = bucket.gb_header.start_lon, lat = bucket.gb_header.start_lat;
        for (gpsSpot spot : bucket.gb_points) {
            lon += spot.xoffset;
            lat += spot.yoffset;
            traffic.report(lat / 1e6, lon / 1e6, spot.speed / 100.0);
        }
    }

    private AllOnRouteRes trafficOn(RoutePlanner.Plan plan, AllOnRouteReq query) {
        AllOnRouteRes res = new AllOnRouteRes();
        int[] colours = traffic.colours(plan);
        ArrayList<OnRouteEvent> events = new ArrayList<>();
        int from = query.on_route_req == null ? 0 : Math.max(0, query.on_route_req.curPos);
        for (int i = from; i < colours.length; i++) {
            if (colours[i] != TrafficModel.CONGESTED) {
                continue;
            }
            int j = i;
            double length = 0, speed = 0;
            while (j < colours.length && colours[j] == TrafficModel.CONGESTED) {
                length += RoutePlanner.distance(plan.points.get(j), plan.points.get(j + 1));
                speed += traffic.observed(plan, j);
                j++;
            }
            double[] a = plan.points.get(i), e = plan.points.get(j);
            OnRouteEvent event = new OnRouteEvent();
            event.eventId = (int) (plan.id * 1000 + i);
            event.eventType = 201;
            event.shapeType = 1;
            event.coorStart = i;
            event.coorEnd = j;
            event.x = a[1];
            event.y = a[0];
            event.endX = e[1];
            event.endY = e[0];
            // in hundredths of a metre, as the library reads it
            event.len = Math.round(length * 100);
            event.speed = (int) Math.round(speed / (j - i) * 3.6);
            event.reportTime = System.currentTimeMillis() / 1000;
            event.expireTime = event.reportTime + TrafficModel.KEEP_MS / 1000;
            event.msg = "前方拥堵" + formatDistance(length);
            events.add(event);
            i = j;
        }
        if (!events.isEmpty()) {
            res.on_route_res_succ = 1;
            res.on_route_res = new OnRouteRes();
            res.on_route_res.events = events;
        }
        if (query.time_req != null) {
            res.time_res_succ = 1;
            res.time_res = new TrafficTimeRes();
            // steps as the library counts them: 0 the start point, then one per road
            res.time_res.segmentIndex = Math.max(0, Math.min(query.time_req.segmentIndex, plan.roads.size()));
            res.time_res.segmentList = new ArrayList<>();
            for (int i = res.time_res.segmentIndex; i <= plan.roads.size(); i++) {
                Segment seg = new Segment();
                seg.trafficTime = i == 0 ? 0 : (int) Math.round(traffic.seconds(plan, plan.roads.get(i - 1)));
                res.time_res.trafficTime += seg.trafficTime;
                res.time_res.segmentList.add(seg);
            }
        }
        return res;
    }

    /**
     * A 400x300 PNG of a turn by the given degrees (right positive): the pattern is the roads on a
     * dark ground, the arrow the way through them on a clear ground.
     */
    static byte[] image(boolean arrow, int turn) {
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        double rad = Math.toRadians(turn);
        double reach = arrow ? 110 : 170;
        Path2D.Double way = new Path2D.Double();
        way.moveTo(200, 300);
        way.lineTo(200, 170);
        double ex = 200 + Math.sin(rad) * reach, ey = 170 - Math.cos(rad) * reach;
        way.lineTo(ex, ey);
        if (arrow) {
            g.setColor(new Color(0x2b8cff));
            g.setStroke(new BasicStroke(18, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
            g.draw(way);
            double hx = Math.sin(rad), hy = -Math.cos(rad);
            Path2D.Double head = new Path2D.Double();
            head.moveTo(ex + hx * 30, ey + hy * 30);
            head.lineTo(ex - hy * 22, ey + hx * 22);
            head.lineTo(ex + hy * 22, ey - hx * 22);
            head.closePath();
            g.fill(head);
        } else {
            g.setColor(new Color(0x2f3b4a));
            g.fillRect(0, 0, 400, 300);
            g.setColor(new Color(0xc8ccd2));
            g.setStroke(new BasicStroke(60, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
            g.draw(way);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    static String compass(double heading) {
        return RoutePlanner.COMPASS[(int) Math.round(heading / 45) % 8];
    }

    static String formatDistance(double metres) {
        long tenths = Math.round(metres / 100);
        return metres < 1000 ? Math.round(metres) + "米" : (tenths % 10 == 0 ? tenths / 10 + "" : tenths / 10.0 + "") + "公里";
    }

    private static JceInputStream input(byte[] data) {
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding("UTF-8");
        return is;
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
