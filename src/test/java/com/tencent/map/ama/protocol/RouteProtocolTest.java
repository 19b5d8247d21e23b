package com.tencent.map.ama.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.protocol.common.Point;
import com.tencent.map.ama.protocol.routesearch.CarRoute;
import com.tencent.map.ama.protocol.routesearch.CarRouteRsp;
import com.tencent.map.ama.protocol.routesearch.CarRouteSegment;
import com.tencent.map.ama.protocol.routesearch.Info;
import com.tencent.map.ama.protocol.routesearch.KP;
import com.tencent.map.ama.protocol.routesearch.LimitInfo;
import com.tencent.map.ama.protocol.routesearch.PassPtInfo;
import com.tencent.map.ama.protocol.routesearch.SimplePOIResultInfo;
import com.tencent.map.ama.protocol.routesearch.StartEndInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RouteProtocolTest {

    private static CarRouteRsp readBack(CarRouteRsp rsp) {
        JceInputStream in = new JceInputStream(rsp.toByteArray("UTF-8"));
        in.setServerEncoding("UTF-8");
        CarRouteRsp back = new CarRouteRsp();
        back.readFrom(in);
        return back;
    }

    private static CarRouteRsp routeAnswer() {
        CarRouteSegment segment = new CarRouteSegment();
        segment.roadName = "京藏高速";
        segment.coorStart = 12;
        segment.vIntersections = new ArrayList<>(Arrays.asList(3, -70000));
        KP kp = new KP();
        kp.name = "清河";
        kp.point = new Point(116350000, 40030000);
        segment.vKps = new ArrayList<>(Arrays.asList(kp));
        CarRoute route = new CarRoute();
        route.routeid = "8123";
        route.distance = 15320;
        route.startInfo = new StartEndInfo();
        route.startInfo.dir = "北";
        route.startInfo.distance = 120;
        route.vKeyroads = new ArrayList<>(Arrays.asList("京藏高速"));
        route.vSegs = new ArrayList<>(Arrays.asList(segment));
        CarRouteRsp rsp = new CarRouteRsp();
        rsp.info = new Info();
        rsp.info.type = 44;
        rsp.info.start = new SimplePOIResultInfo();
        rsp.info.start.query = "西直门";
        rsp.info.start.point = new Point(116355000, 39940000);
        rsp.info.pass = new ArrayList<>(Arrays.asList(new PassPtInfo()));
        rsp.vCarRoute = new ArrayList<>(Arrays.asList(route));
        rsp.limit_info = new LimitInfo();
        rsp.limit_info.status = 1;
        rsp.delay_time = 300000;
        return rsp;
    }

    @Test
    public void routeAnswerIsReadBackEqual() {
        CarRouteRsp rsp = routeAnswer();
        CarRouteRsp back = readBack(rsp);
        assertEquals(rsp, back);
        assertEquals("京藏高速", back.vCarRoute.get(0).vSegs.get(0).roadName);
        assertEquals(Arrays.asList(3, -70000), back.vCarRoute.get(0).vSegs.get(0).vIntersections);
    }

    @Test
    public void absentOptionalFieldsAreReadAsDefaults() {
        CarRouteRsp rsp = routeAnswer();
        rsp.info = null;
        rsp.vCarRoute.get(0).vSegs.get(0).roadName = null;
        CarRouteRsp back = readBack(rsp);
        assertNull(back.info);
        assertNull(back.vCarRoute.get(0).vSegs.get(0).roadName);
        assertEquals(12, back.vCarRoute.get(0).vSegs.get(0).coorStart);
        assertEquals(rsp, back);
        CarRouteSegment lean = new CarRouteSegment();
        lean.voice_flag = 4;
        lean.readFrom(new JceInputStream(new byte[0]));
        assertEquals(4, lean.voice_flag);
        assertNull(lean.vKps);
    }

    @Test(expected = JceDecodeException.class)
    public void answerWithoutErrorNumberIsRejected() {
        new CarRouteRsp().readFrom(new JceInputStream(new byte[0]));
    }
}
