package stubs.navserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.jce.wup.b;
import com.qq.jce.wup.d;
import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.routesearch.CarRouteReqSDK;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.SimplePOIRequestInfo;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.protocol.ugcUnit.gpsBucket;
import com.tencent.map.ama.protocol.ugcUnit.gpsSpot;
import com.tencent.map.ama.protocol.ugcUnit.gpsTaxi;
import com.tencent.map.ama.util.ZlibUtil;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;

import nornefen.AllOnRouteReq;
import nornefen.AllOnRouteRes;
import nornefen.OnRouteReq;
import nornefen.TrafficTimeReq;

/** Queries built as CarRouteRequest and TrafficRequester build them, replies read as RequestCodec does. */
public class NavServerTest {
    private final NavServer server = newServer();

    private static NavServer newServer() {
        try {
            return NavServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    private Object[] search(double sLat, double sLon, double eLat, double eLon) {
        CarRouteReqSDK q = new CarRouteReqSDK();
        q.start = new SimplePOIRequestInfo();
        q.start.point = new Point((int) (sLon * 1e6), (int) (sLat * 1e6));
        q.dest = new SimplePOIRequestInfo();
        q.dest.point = new Point((int) (eLon * 1e6), (int) (eLat * 1e6));
        q.multiroute = 1;
        Package p = new Package();
        p.eCmd = 20;
        p.strSubCmd = NavServer.CMD;
        p.cEncodeType = 3;
        p.head = new Header().toByteArray("UTF-8");
        p.busiBuff = q.toByteArray("UTF-8");
        Package reply = new Package();
        reply.readFrom(new JceInputStream(server.route(p.toByteArray("UTF-8"), "http://127.0.0.1:1")));
        Header header = new Header();
        header.readFrom(new JceInputStream(reply.head));
        CarRouteRsp rsp = null;
        if (header.stResult.iErrCode == 0) {
            rsp = new CarRouteRsp();
            rsp.readFrom(new JceInputStream(ZlibUtil.inflate(reply.busiBuff)));
        }
        return new Object[]{header.stResult.iErrCode, rsp};
    }

    @Test
    public void routesBetweenThePointsAndErrors() {
        CarRouteRsp rsp = (CarRouteRsp) search(39.90, 116.40, 39.95, 116.45)[1];
        assertEquals(44, rsp.info.type);
        assertEquals(2, rsp.vCarRoute.size());
        // straight: 7.0 km; east then north: 4.3 + 5.6 km
        assertEquals(7006, rsp.vCarRoute.get(0).distance, 50);
        assertEquals(9826, rsp.vCarRoute.get(1).distance, 50);
        assertEquals(2, rsp.vCarRoute.get(1).vSegs.size());
        assertTrue(rsp.vCarRoute.get(1).vSegs.get(0).vBrs.get(0).arrow.endsWith("/cross/arrow/-90.png"));
        assertEquals(0, ((CarRouteRsp) search(39.90, 116.40, 39.90, 116.40)[1]).vCarRoute.size());
        assertEquals(2, search(89, 116.40, 39.95, 116.45)[0]);
    }

    @Test
    public void slowFixesOnARouteAreAJam() {
        CarRouteRsp rsp = (CarRouteRsp) search(39.90, 116.40, 39.90, 116.42)[1];
        AllOnRouteReq q = new AllOnRouteReq();
        q.on_route_req = new OnRouteReq();
        q.on_route_req.routeId = Long.parseLong(rsp.vCarRoute.get(0).routeid);
        q.time_req = new TrafficTimeReq();
        q.gpsbkt = new gpsBucket();
        q.gpsbkt.gb_header = new gpsTaxi();
        q.gpsbkt.gb_header.start_lat = 39900000;
        q.gpsbkt.gb_header.start_lon = 116405000;
        q.gpsbkt.gb_points = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            gpsSpot spot = new gpsSpot();
            spot.xoffset = i == 0 ? 0 : 300; // 25 m a step, at 1 m/s
            spot.speed = 100;
            q.gpsbkt.gb_points.add(spot);
        }
        d req = new d();
        ((b) req).a("UTF-8");
        req.a("req", q);
        d reply = new d();
        ((b) reply).a("UTF-8");
        reply.a(server.traffic(req.a()));
        assertEquals(0, reply.a(""));
        AllOnRouteRes res = (AllOnRouteRes) reply.a("res");
        assertEquals(201, res.on_route_res.events.get(0).eventType);
        assertTrue(res.time_res.trafficTime > 100);
    }
}
