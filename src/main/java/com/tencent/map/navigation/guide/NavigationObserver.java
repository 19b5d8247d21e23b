/*
 * Callback interface through which navigation reports state to its listener. It covers electronic
 * eye and warning display, lane and camera info, distance and route updates, voice announcements,
 * arrival, off-route detection, matched positions and settings changes. Implementations must
 * supply every method. onVoiceAnnouncement is the only method that returns a value.
 */
package com.tencent.map.navigation.guide;

import com.tencent.map.ama.navigation.data.NavHeader;
import com.tencent.map.ama.navigation.data.codec.ArrowInfo;
import com.tencent.map.ama.navigation.data.codec.LocationFix;
import com.tencent.map.ama.navigation.data.codec.NavEvent;
import com.tencent.map.ama.navigation.data.codec.RoadInfo;
import com.tencent.map.ama.navigation.data.codec.RouteSegment;

import java.util.ArrayList;

/**
 * 导航状态变化时的回调接口
 */
public interface NavigationObserver
{
    
    /** 显示电子眼 */
    void onShowElectronicEyes(ArrayList<LocatedSegment> segments);
    
    /** 设置剩余路程、时间等信息 */
    void onDistanceUpdated(RouteSegment segment, float distance);
    
    /** 显示警示点 */
    void onShowWarning(RoutePosition routePosition);
    
    /** 车道信息的回调 */
    void onLaneInfo(ArrowInfo lane);
    
    /** 电子眼信息的回调 */
    void onCameraInfo(RoadInfo roadInfo);
    
    /** 导航事件的回调 */
    void onSegment(NavEvent segmentInfo);
    
    /** 路线更新的回调 */
    void onRouteUpdated(RouteSegment segmentInfo);
    
    /** 到达隧道入口 */
    void onTunnelEntrance(RouteSegment segmentInfo);
    
    /** 隐藏警示点 */
    void onHideWarning(RoutePosition position);
    
    /** 经过途经点的回调 */
    void onWaypointPassed(int pointIndex);
    
    boolean onVoiceAnnouncement(NavHeader header);
    
    void onArrival();
    
    void onHideGuidedLane();
    
    void onDestroy();
    
    void onOffRouteDetected();
    
    /**
     * Receives the projected point along with its GUI guidance data. Check MatchedPoint.valid
     * before relying on any other field of the point.
     */
    void onMatched(MatchedPoint matchedPoint, GuideInfo info);
    
    void onNotify(int trafficAhead);
    
    void onShowEnlargedIntersection(int routeIndex);
    
    void onHideEnlargedIntersection();
    
    /**
     * Receives the settings holder itself. Its isChanged flag shows whether any value moved since
     * the last clearChanged.
     */
    void onNavigationDataChanged(NavSettings navSettings);
    
    void onReset();

    void onEvent(LocationFix fix);
    
    void onHideElectronicEyes();

    void onSpeedChanged(int speed);
}
