package com.tencent.map.navigation.guide;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteTrafficSegmentTime;
import com.tencent.map.ama.navigation.data.codec.NavEvent;
import com.tencent.map.ama.navigation.data.codec.RouteEventInfo;
import com.tencent.map.ama.navigation.data.codec.RouteSegment;
import com.tencent.map.navi.gps.LocationResult;
import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航控制器接口
 */
public interface NavigationController
{
    /** 响应轮询结果和更新调用 */
    void refresh();

    /** 将定位投射到路线上
     * @param locationResult 定位结果
     * @param isTrustGps 是否信任gps，若不信任就重新定位
     * @param hasArrivedStopPoint 已经到停靠点
     * @return 投影结果
     */
    MatchedPoint matchLocation(LocationResult locationResult, boolean isTrustGps, boolean hasArrivedStopPoint);

    /**
     * 设置路线
     *
     * @param route      路线对象
     * @param popViewPos 气泡位置
     */
    void setRoute(Route route, int popViewPos);

    /**
     * 设置引导信息
     *
     * @param routeEventInfo 引导数据
     */
    void setGuideInfo(RouteEventInfo routeEventInfo);

    /**
     * 将导航观察者加到控制器上
     *
     * @param observer 观察者
     */
    void addObserver(NavigationObserver observer);

    /**
     * 设置语音播报文本
     *
     * @param statusText 文本
     */
    void setStatusText(String statusText);
    
    /**
     * 设置语音播报事件
     *
     * @param guideEvents 播报事件列表
     */
    void setSegments(ArrayList<NavEvent> guideEvents);

    /**
     * 设置当前路线的匹配点列表
     *
     * @param points 匹配点列表
     */
    void setPoints(List<GeoPoint> points);

    /**
     * 设置是否静音
     *
     * @param mute 是否静音
     */
    void setMuted(boolean mute);

    /**
     * 终止导航
     */
    void stop();

    /**
     * （导航过程中）显示臆测的提示
     *
     * @param message 提示信息
     */
    void showMessage(final String message);

    /**
     * （导航过程中）设置交通事件
     *
     * @param trafficSegments 交通路段列表
     */
    void setTrafficEvents(ArrayList<RouteTrafficSegmentTime> trafficSegments);

    /**
     * （导航过程中）是否自动缩放
     *
     * @param autoZoom 是否自动缩放
     */
    void setAutoZoom(boolean autoZoom);

    /**
     * 得到当前引导状态
     *
     * @return 当前引导状态
     */
    RouteSegment getGuideState();
}
