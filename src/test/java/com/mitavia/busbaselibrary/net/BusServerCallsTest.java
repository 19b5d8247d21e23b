/*
 * Runs the app's request helpers end to end against a BusServer started once for the whole class
 * on a free port. Each call makes a HttpRequestTask and lets BusHttpRequestTask post the request.
 * It then waits for the listener while idling Robolectric's main looper and parses the reply with
 * JsonUtil into the result bean. Before each test the static addresses in BusCommonParams are
 * pointed at the server. Tests that depend on timetables set the server's clock field to a
 * constant instant, so bus positions and departures repeat from run to run. Plain
 * HttpURLConnection requests then fetch the pages and raw endpoints that the replies point to.
 */
package com.mitavia.busbaselibrary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.busbaselibrary.net.bean.ad.GetAd;
import com.mitavia.busbaselibrary.net.bean.ad.GetAdResult;
import com.mitavia.busbaselibrary.net.bean.carposition.CarPoses;
import com.mitavia.busbaselibrary.net.bean.carposition.GetBusRouteCarPosition;
import com.mitavia.busbaselibrary.net.bean.carposition.GetBusRouteCarPositionResult;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfo;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfoResult;
import com.mitavia.busbaselibrary.net.bean.enterprise.GetEnterprise;
import com.mitavia.busbaselibrary.net.bean.enterprise.GetEnterpriseResult;
import com.mitavia.busbaselibrary.net.bean.lostproperty.GetLostProperty;
import com.mitavia.busbaselibrary.net.bean.lostproperty.GetLostPropertyResult;
import com.mitavia.busbaselibrary.net.bean.notice.GetNoticesResult;
import com.mitavia.busbaselibrary.net.bean.notice.Notices;
import com.mitavia.busbaselibrary.net.bean.opinion.Advice;
import com.mitavia.busbaselibrary.net.bean.opinion.Advices;
import com.mitavia.busbaselibrary.net.bean.opinion.GetFeedBackResult;
import com.mitavia.busbaselibrary.net.bean.opinion.GetOpinionResult;
import com.mitavia.busbaselibrary.net.bean.rangestation.GetRangeStation;
import com.mitavia.busbaselibrary.net.bean.rangestation.GetRangeStationResult;
import com.mitavia.busbaselibrary.net.bean.routelist.GetBusRouteList;
import com.mitavia.busbaselibrary.net.bean.routelist.GetBusRouteListResult;
import com.mitavia.busbaselibrary.net.bean.routelist.Route;
import com.mitavia.busbaselibrary.net.bean.routepoint.GetRoutePoint;
import com.mitavia.busbaselibrary.net.bean.routepoint.GetRoutePointResult;
import com.mitavia.busbaselibrary.net.bean.routestation.GetBusRouteStation;
import com.mitavia.busbaselibrary.net.bean.routestation.GetBusRouteStationResult;
import com.mitavia.busbaselibrary.net.bean.stationroute.GetStationRoute;
import com.mitavia.busbaselibrary.net.bean.stationroute.GetStationRouteResult;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransfer;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransferResult;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.task.BusHttpRequestTask;
import com.mitavia.netlibrary.net.http.HttpRequestTask;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Base64;
import java.util.List;
import java.util.function.Consumer;

import stubs.busserver.BusServer;

/**
 * The app's server calls through BusHttpRequestTask, read into the app's result beans, against the
 * bus server stand-in on a free port, with its buses running by a fixed clock.
 */
@RunWith(RobolectricTestRunner.class)
public class BusServerCallsTest {
    /**
     * Shared by every test and stopped once in stop. Its clock is mutable static state, so a time
     * set by one test stays in place for later tests that don't set their own.
     */
    private static BusServer server;
    private static String base;

    @BeforeClass
    public static void start() throws IOException {
        // Port 0 lets the system pick a free port, which getPort reports back to build base.
        server = BusServer.start(0);
        base = "http://127.0.0.1:" + server.getPort();
    }

    /** After the app's start has pointed the addresses at the setting's port. */
    @Before
    public void pointAtServer() {
        // BUS_URL and BUS_URL_PUBLIC get the same API root, and FILE_URL gets the server root; the
        // city info reply below is expected to report both.
        BusCommonParams.BUS_URL_PUBLIC = BusCommonParams.BUS_URL = base + "/api";
        BusCommonParams.FILE_URL = base;
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Sets the server clock to this local time in the system default zone, so the server sees the
     * same hour and minute in whatever zone the tests run.
     */
    private static void clock(int hour, int minute) {
        ZoneId zone = ZoneId.systemDefault();
        server.clock = Clock.fixed(LocalDateTime.of(2026, 12, 17, hour, minute).atZone(zone).toInstant(), zone);
    }

    /**
     * Sends a GET, or a POST with a UTF-8 JSON body when body is not null. It asserts a 200 reply
     * and returns the body decoded as UTF-8.
     */
    private static String http(String url, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            // Copies one byte at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read()) >= 0; ) {
                b.write(n);
            }
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Runs one BusHttpRequestTask call and reads the reply the listener gets, which must be a success. */
    private static <T> T call(Consumer<HttpRequestTask> request, Class<T> type) throws InterruptedException {
        // Slots for status, msgCode and response. They are held in an array so the listener lambda
        // can assign them and this method can read them.
        String[] reply = new String[3];
        HttpRequestTask task = new HttpRequestTask(RuntimeEnvironment.getApplication());
        task.setOnHttpResponseListener((status, msgCode, response) -> {
            reply[0] = status;
            reply[1] = msgCode;
            reply[2] = response;
        });
        request.accept(task);
        // Polls at most 500 times at 10 ms, about five seconds. Each round idles the main looper
        // so that a reply posted to it is delivered, and the loop ends once a response has
        // arrived.
        for (int i = 0; i < 500 && reply[2] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Success means msgCode equals the request's status. On failure the task reports a UI
        // error code instead, as BusHttpRequestTaskTest shows.
        assertEquals(reply[0], reply[1]);
        return JsonUtil.fromJson(reply[2], type);
    }

    @Test
    public void cityEnterpriseAndNoticesPointAtTheServerPages() throws Exception {
        // The city list must report the API root and file root set in pointAtServer. The
        // enterprise page is then fetched relative to that file root.
        GetCitySerInfoResult.ResultBeanX.ResultBean city = call(t -> BusHttpRequestTask.requestCityList(t, new GetCitySerInfo()), GetCitySerInfoResult.class).getResult().getResult().get(0);
        assertEquals(base + "/api", city.getUrl());
        assertEquals(base, city.getFileUrl());
        String page = call(t -> BusHttpRequestTask.requestEnterprise(t, new GetEnterprise()), GetEnterpriseResult.class).getResult().getDetialUrl();
        assertTrue(http(city.getFileUrl() + "/" + page, null).contains("<html>"));
        // Lost property asks for page 1. The first item's imgUrl is a path on the server that
        // returns a page containing the heading checked below.
        GetLostProperty lost = new GetLostProperty();
        lost.setPage(1);
        page = call(t -> BusHttpRequestTask.requestLostProperty(t, lost), GetLostPropertyResult.class).getResult().getResult().get(0).getImgUrl();
        assertTrue(http(base + "/" + page, null).contains("Lost and found"));

        // The same Notices bean is reused with its page changed. Each call runs before the next
        // setPage, so the first request sends page 1 and the second sends page 2.
        Notices notices = new Notices();
        notices.setPage(1);
        GetNoticesResult.ResultBeanX first = call(t -> BusHttpRequestTask.requestNotices(t, notices), GetNoticesResult.class).getResult();
        notices.setPage(2);
        GetNoticesResult.ResultBeanX second = call(t -> BusHttpRequestTask.requestNotices(t, notices), GetNoticesResult.class).getResult();
        // With 10 notices on page 1, a page count of 2 and 2 items on page 2, there are 12
        // notices. The rplTime strings compare so that page 1 holds the newer ones.
        assertEquals(2, first.getPageCount());
        assertEquals(10, first.getResult().size());
        assertEquals(2, second.getResult().size());
        assertTrue(first.getResult().get(0).getRplTime().compareTo(second.getResult().get(0).getRplTime()) > 0);
        assertTrue(http(base + "/" + first.getResult().get(0).getNoticeUrl(), null).contains(first.getResult().get(0).getTitle()));

        // The banner imgUrl carries Base64 image data rather than a path. Bytes 1 to 3 of a PNG
        // file are the ASCII letters PNG.
        byte[] png = Base64.getDecoder().decode(call(BusHttpRequestTask::requestGetADList, GetAdResult.class).getResult().getImgs().get(0).getImgUrl());
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
    }

    @Test
    public void searchAndNearbyStationsDependOnTheRequest() throws Exception {
        GetBusRouteList search = new GetBusRouteList();
        search.setContent("line 2");
        List<Route> lines = call(t -> BusHttpRequestTask.requestRouteList(t, search), GetBusRouteListResult.class).getResult().getResult();
        assertEquals(2, lines.size());
        assertEquals("North Hills", lines.get(0).getFstName());
        assertEquals("North Hills", lines.get(1).getLstName());
        // With type 1 the same text finds nothing, while "central" then returns entries that carry
        // names and addresses.
        search.setType(1);
        assertTrue(call(t -> BusHttpRequestTask.requestRouteList(t, search), GetBusRouteListResult.class).getResult().getResult().isEmpty());
        search.setContent("central");
        List<Route> places = call(t -> BusHttpRequestTask.requestRouteList(t, search), GetBusRouteListResult.class).getResult().getResult();
        assertEquals("Central Square", places.get(0).getName());
        assertEquals("5 Health Avenue", places.get(1).getAddr());

        GetRangeStation near = new GetRangeStation();
        near.setLat(23.1274); // Central Square in GCJ-02, as the map's location fix gives it
        near.setLng(113.3354);
        // Within 1500 of a point at Central Square, that station comes first, under 20 from the
        // point and with four routes, and the list is ordered by distance.
        near.setRange(1500);
        List<GetRangeStationResult.ResultBean> stations = call(t -> BusHttpRequestTask.requestRangeStation(t, near), GetRangeStationResult.class).getResult();
        assertEquals("Central Square", stations.get(0).getStaName());
        assertTrue(stations.get(0).getDistanceForUser() < 20);
        assertEquals(4, stations.get(0).getRoutes().size());
        assertTrue(stations.get(0).getDistanceForUser() < stations.get(1).getDistanceForUser());
        // Moving the point changes the nearest station to Zoo, so the list is computed from the
        // request.
        near.setLat(23.1474);
        near.setLng(113.3654);
        assertEquals("Zoo", call(t -> BusHttpRequestTask.requestRangeStation(t, near), GetRangeStationResult.class).getResult().get(0).getStaName());
    }

    @Test
    public void busesRunByTheClockAlongTheLine() throws Exception {
        // At 08:00 the line's next departure reads 08:00, and bus positions are worked out for
        // that instant.
        clock(8, 0);
        GetBusRouteStation line = new GetBusRouteStation();
        // rid is a String in this request but an int in the car position request below.
        line.setRid("1");
        line.setUpDown(1);
        GetBusRouteStationResult.ResultBean stations = call(t -> BusHttpRequestTask.requestRouteStation(t, line), GetBusRouteStationResult.class).getResult();
        assertEquals("Harbour", stations.getStations().get(0).getStaName());
        assertEquals("08:00", stations.getNextTime());
        assertEquals("20", stations.getMaxTicketPrice());
        GetRoutePoint shape = new GetRoutePoint();
        shape.setRid("1");
        shape.setUpdown(1);
        assertEquals(23.13, call(t -> BusHttpRequestTask.requestRoutePoint(t, shape), GetRoutePointResult.class).getResult().getPoints().get(6).getLat(), 1e-9);

        GetBusRouteCarPosition cars = new GetBusRouteCarPosition();
        cars.setRid(1);
        cars.setStaNo(4);
        List<CarPoses> buses = call(t -> BusHttpRequestTask.requestRouteCarLocation(t, cars), GetBusRouteCarPositionResult.class).getResult().getCarPoses();
        assertEquals(4, buses.size());
        assertEquals("1-0-0800", buses.get(0).getCarID());
        assertEquals(1, buses.get(0).getStaNO());
        assertEquals(0, buses.get(0).getInOut());
        assertEquals("2 stops", buses.get(1).getStaSpace());
        assertEquals("5 min", buses.get(1).getArvInfo());
        assertEquals("", buses.get(2).getArvInfo());

        GetStationRoute station = new GetStationRoute();
        // East Gate is served by four routes. The first route's next stop is Harbour with three
        // arrivals listed, while an unknown station name gets an empty list rather than an error.
        station.setStaName("East Gate");
        List<GetStationRouteResult.ResultBean.RoutesBean> routes = call(t -> BusHttpRequestTask.requestStationRoute(t, station), GetStationRouteResult.class).getResult().getRoutes();
        assertEquals(4, routes.size());
        assertEquals("Harbour", routes.get(0).getNextName());
        assertEquals("Line 3", routes.get(2).getRname());
        assertEquals(3, routes.get(0).getArvinfo().size());
        GetStationRoute unknown = new GetStationRoute();
        unknown.setStaName("Nowhere");
        assertTrue(call(t -> BusHttpRequestTask.requestStationRoute(t, unknown), GetStationRouteResult.class).getResult().getRoutes().isEmpty());

        // At 03:00 no bus is running: the car list is empty, the reply gives 06:00 as ndTime and
        // the station's arrival list is empty.
        clock(3, 0);
        GetBusRouteCarPositionResult.ResultBean night = call(t -> BusHttpRequestTask.requestRouteCarLocation(t, cars), GetBusRouteCarPositionResult.class).getResult();
        assertTrue(night.getCarPoses().isEmpty());
        assertEquals("06:00", night.getNdTime());
        assertTrue(call(t -> BusHttpRequestTask.requestStationRoute(t, station), GetStationRouteResult.class).getResult().getRoutes().get(0).getArvinfo().isEmpty());
    }

    @Test
    public void transferChangesWhereTwoLinesMeet() throws Exception {
        GetTransfer trip = new GetTransfer();
        trip.setSlat(23.1305);
        trip.setSlng(113.301);
        trip.setEname("Zoo");
        trip.setElat(23.15);
        trip.setElng(113.36);
        List<List<GetTransferResult.ResultBeanX.ResultBean.RoutesBean.StepsBean>> steps =
                call(t -> BusHttpRequestTask.requestTransfer(t, trip), GetTransferResult.class).getResult().getResult().getRoutes().get(0).getSteps();
        assertEquals(4, steps.size());
        assertEquals(5, steps.get(0).get(0).getVehicle_info().getType());
        assertEquals("Line 1", steps.get(1).get(0).getVehicle_info().getDetail().getName());
        assertEquals("East Gate", steps.get(2).get(0).getVehicle_info().getDetail().getOn_station());
        assertEquals("Zoo", steps.get(2).get(0).getVehicle_info().getDetail().getOff_station());
        // A start at latitude and longitude 0 gets a reply with no plans rather than an error.
        trip.setSlat(0);
        trip.setSlng(0);
        assertTrue(call(t -> BusHttpRequestTask.requestTransfer(t, trip), GetTransferResult.class).getResult().getResult().getRoutes().isEmpty());
    }

    @Test
    public void feedbackIsListedForItsContactOnly() throws Exception {
        // Posting advice answers with state 0. Listing by the same contact returns it with an
        // empty reply text, and another contact sees nothing.
        Advice advice = new Advice();
        advice.setContext("More buses at night");
        advice.setContact("13800000000");
        advice.setImgUrl("");
        assertEquals(0, call(t -> BusHttpRequestTask.requestAdvice(t, advice), GetOpinionResult.class).getState());
        Advices mine = new Advices();
        mine.setPage(1);
        mine.setContact("13800000000");
        GetFeedBackResult.Result list = call(t -> BusHttpRequestTask.requestAdvices(t, mine), GetFeedBackResult.class).getResult();
        assertEquals("More buses at night", list.getResult().get(0).getContext());
        assertEquals("", list.getResult().get(0).getRplContext());
        mine.setContact("someone else");
        assertTrue(call(t -> BusHttpRequestTask.requestAdvices(t, mine), GetFeedBackResult.class).getResult().getResult().isEmpty());
    }

    @Test
    public void badJsonGetsAnErrorState() throws IOException {
        // Posts a cut-off JSON body straight to an API path, without the app's envelope. The
        // server still answers 200, with state 4 and a non-empty info message.
        GetOpinionResult reply = JsonUtil.fromJson(http(base + "/api/RouteWorkV2", "{\"data\":"), GetOpinionResult.class);
        assertEquals(4, reply.getState());
        assertTrue(reply.getInfo().length() > 0);
    }
}
