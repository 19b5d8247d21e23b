/*
 * Builds JSON requests for the bus service and posts them. Each public method wraps its payload in
 * a fresh BusConstruction from getBusConstruction(), which fills in the key fields, a UTC
 * timestamp and a nonce from StringUtils.getStringRandom(20). The method then serializes the
 * envelope with JsonUtil, appends an endpoint path to BusCommonParams.BUS_URL (or BUS_URL_PUBLIC
 * for the city list) and passes the string to HttpRequestTask.postString with a BusRequestCode
 * tag. Most methods first replace the payload's gps with getGps(); requestRangeStation and
 * requestStationList keep whatever gps the caller set. The class holds no state, and the base URLs
 * are read from non-final static fields at call time, so changing them affects later requests.
 */
package com.mitavia.busbaselibrary.net.task;

import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.busbaselibrary.net.bean.BusConstruction;
import com.mitavia.busbaselibrary.net.bean.Gps;
import com.mitavia.busbaselibrary.net.bean.ad.GetAd;
import com.mitavia.busbaselibrary.net.bean.carposition.GetBusRouteCarPosition;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfo;
import com.mitavia.busbaselibrary.net.bean.enterprise.GetEnterprise;
import com.mitavia.busbaselibrary.net.bean.lostproperty.GetLostProperty;
import com.mitavia.busbaselibrary.net.bean.notice.Notices;
import com.mitavia.busbaselibrary.net.bean.opinion.Advice;
import com.mitavia.busbaselibrary.net.bean.opinion.Advices;
import com.mitavia.busbaselibrary.net.bean.rangestation.GetRangeStation;
import com.mitavia.busbaselibrary.net.bean.routelist.GetBusRouteList;
import com.mitavia.busbaselibrary.net.bean.routepoint.GetRoutePoint;
import com.mitavia.busbaselibrary.net.bean.routestation.GetBusRouteStation;
import com.mitavia.busbaselibrary.net.bean.stationlist.GetBusStationList;
import com.mitavia.busbaselibrary.net.bean.stationroute.GetStationRoute;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransfer;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.constant.BusRequestCode;
import com.mitavia.netlibrary.net.http.HttpRequestTask;

/**
 * 公交基础http请求工具
 */
public class BusHttpRequestTask {

    /**
     * 基础信息
     */
    private static BusConstruction getBusConstruction() {
        // A new envelope is built per request, so each post gets its own timestamp and nonce;
        // reusing one instance across calls would resend the same values.
        BusConstruction busConstruction = new BusConstruction();
        // api_key
        busConstruction.setApi_key("YOUR_API_KEY");
        // api_secret
        busConstruction.setApi_secret("YOUR_API_SECRET");
        // sign
        busConstruction.setSign("");
        // timestamp
        busConstruction.setTimestamp(DateUtils.getUTCTimeStr());
        // nonce
        busConstruction.setNonce(StringUtils.getStringRandom(20));
        // token
        busConstruction.setToken("");
        return busConstruction;
    }

    /**
     * 获取位置信息
     */
    private static Gps getGps() {
        // gps
        Gps gps = new Gps();
        // 纬度
        gps.setLat(0.0);
        // 经度
        gps.setLng(0.0);
        // 方向
        gps.setDirection(1);
        // 地址
        gps.setAddress("");
        // 速度
        gps.setSpeed("");
        // 时间
        gps.setTime(DateUtils.getUTCTimeStr());
        // A new instance is returned on each call, so payloads never share a Gps; the coordinates
        // are 0.0, and only the time changes between calls.
        return gps;
    }

    /**
     * 请求-广告列表
     */
    public static void requestGetADList(HttpRequestTask httpRequestTask) {
        // 组装数据
        GetAd getAd = new GetAd();
        // GetAd is built here rather than taken from the caller, so this request sends no
        // caller-supplied fields beyond the generated position.
        getAd.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // setData must come before toJson because the body string is fixed at serialization; later
        // changes to either object never reach the post.
        busConstruction.setData(getAd);
        // 参数
        String data = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/Banner";
        // 数据提交
        httpRequestTask.postString(url, data, BusRequestCode.BUS_BANNER);
    }

    /**
     * 请求-获取站点范围
     */
    public static void requestRangeStation(HttpRequestTask httpRequestTask, GetRangeStation data) {
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // The caller's data is sent unchanged, including its own gps; no getGps() value is
        // injected for this endpoint.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/RangeStations";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_RANGESTATION);
    }

    /**
     * 请求-获取线路路线
     */
    public static void requestRouteList(HttpRequestTask httpRequestTask, GetBusRouteList data) {
        // gps
        data.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // data.setGps above mutates the caller's object, so after this call its gps is the
        // generated one, not whatever was passed in.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/RouteWorkV2";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_ROUTEWORK);
    }

    /**
     * 请求-获取公交路线站点
     */
    public static void requestRouteStation(HttpRequestTask httpRequestTask, GetBusRouteStation data) {
        // 位置参数
        data.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // This call posts to /SearchRoutes but carries the BUS_ROUTESTATION tag; postString
        // receives the request code, not the path, as the identifier of this call.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/SearchRoutes";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_ROUTESTATION);
    }

    /**
     * 请求-获取公交路线车辆位置信息 公交车在哪里
     */
    public static void requestRouteCarLocation(HttpRequestTask httpRequestTask, GetBusRouteCarPosition data) {
        // gps
        data.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // The car-position payload is wrapped the same way; only the /RouteCarLocation path and
        // the BUS_ROUTECARLOCATION tag differ from the other methods.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/RouteCarLocation";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_ROUTECARLOCATION);
    }

    /**
     * 请求-通过站点查询所属路线列表
     */
    public static void requestStationRoute(HttpRequestTask httpRequestTask, GetStationRoute data) {
        // gps
        data.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // Because gps was replaced above, staName is the only caller-supplied value in
        // GetStationRoute that reaches the service.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/StationRoutes";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_STATIONROUTE);
    }

    /**
     * 请求-通过站点查询站点列表
     */
    public static void requestStationList(HttpRequestTask httpRequestTask, GetBusStationList data) {
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // Like requestRangeStation, this leaves data's gps exactly as the caller set it, null
        // included.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/SearchStationName";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_STATIONLIST);
    }

    /**
     * 请求-点对点换乘
     */
    public static void requestTransfer(HttpRequestTask httpRequestTask, GetTransfer data) {
        // gps
        data.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // The generated gps replaces the caller's before wrapping, as in most methods here.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/PointTravelScheme";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_TRANSFER);
    }

    /**
     * 意见提交
     */
    public static void requestAdvice(HttpRequestTask httpRequestTask, Advice data) {
        // gps
        data.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // Advice submission uses the same envelope as the queries; between two submissions of the
        // same advice, only the nonce and the two timestamps change.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/AdvicePut";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_ADVICE);
    }

    /**
     * 我的意见
     */
    public static void requestAdvices(HttpRequestTask httpRequestTask, Advices data) {
        // gps
        data.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // Tagged BUS_ADVICES, distinct from BUS_ADVICE above, so listing and submitting carry
        // different request codes.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/Advice";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_ADVICES);
    }

    /**
     * 系统通知
     */
    public static void requestNotices(HttpRequestTask httpRequestTask, Notices data) {
        // gps
        data.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // Posts to /NoticeV2 with the BUS_NOTICES tag; the payload's gps is overwritten as in the
        // other methods.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/NoticeV2";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_NOTICES);
    }

    /**
     * 服务企业
     */
    public static void requestEnterprise(HttpRequestTask httpRequestTask, GetEnterprise data) {
        // gps
        data.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // The enterprise query follows the same wrap, serialize and post order.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/Enterprise";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_ENTERPRISE);
    }

    /**
     * 失物招领
     */
    public static void requestLostProperty(HttpRequestTask httpRequestTask, GetLostProperty data) {
        // gps
        data.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // The lost-property query follows the same order, and its BusConstruction is independent
        // of every other call's.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/LostProperty";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_LOSTPROPERTY);
    }

    /**
     * 城市列表
     */
    public static void requestCityList(HttpRequestTask httpRequestTask, GetCitySerInfo data) {
        // gps
        data.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // Uses BUS_URL_PUBLIC instead of BUS_URL, so the city list can be reached through a
        // separate base address set in BusCommonParams.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL_PUBLIC + "/CitySerInfo";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_CITYSERINFO);
    }

    /**
     * 城市列表 服务异常
     */
    public static void requestCityListErr(HttpRequestTask httpRequestTask, GetCitySerInfo data) {
        // gps
        data.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // Builds the same body and URL as requestCityList; only the log line and the
        // BUS_CITYSERINFO_ERR tag differ, so this request's result can be told apart from a normal
        // city list request.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL_PUBLIC + "/CitySerInfo";
        // 数据提交
        LoggerUtil.LogD("服务异常请求城市列表");
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_CITYSERINFO_ERR);
    }

    /**
     * 请求-获取路径关键点
     */
    public static void requestRoutePoint(HttpRequestTask httpRequestTask, GetRoutePoint data) {
        // gps
        data.setGps(getGps());
        // 基础信息
        BusConstruction busConstruction = getBusConstruction();
        // Only rid and updown come from the caller here, since gps was replaced just above.
        busConstruction.setData(data);
        // 参数
        String postData = JsonUtil.toJson(busConstruction);
        // 请求路径
        String url = BusCommonParams.BUS_URL + "/RoutePoint";
        // 数据提交
        httpRequestTask.postString(url, postData, BusRequestCode.BUS_ROUTEPOINT);
    }

}
