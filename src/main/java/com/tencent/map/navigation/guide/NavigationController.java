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
    /** 销毁导航引擎，并清除缓存的匹配和引导状态 */
    void reset();

    /** 将定位投射到路线上
     * @param location 定位结果
     * @param foregroundFlag 为true时定位状态为1，否则为0
     * @param force 强制定位，定位状态为2
     * @return 投影结果
     */
    MatchedPoint matchLocation(LocationResult location, boolean foregroundFlag, boolean force);

    /**
     * 设置路线
     *
     * @param route 路线对象
     * @param mode  导航模式
     */
    void setRoute(Route route, int mode);

    /**
     * 设置起点定位
     *
     * @param routeEventInfo 起点定位数据
     */
    void setStartFix(RouteEventInfo routeEventInfo);

    /**
     * 将导航观察者加到控制器上
     *
     * @param observer 观察者
     */
    void addObserver(NavigationObserver observer);

    /**
     * 初始化导航引擎
     *
     * @param path 数据路径
     */
    void initEngine(String path);
    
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
    void setFencePoints(List<GeoPoint> points);

    /**
     * 设置是否夜间模式
     *
     * @param night 是否夜间
     */
    void setNightMode(boolean night);

    /**
     * 终止导航
     */
    void stop();

    /**
     * 设置路线标签的提示文本
     *
     * @param message 提示信息
     */
    void setLimitText(final String message);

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
