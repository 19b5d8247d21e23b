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
    
    /** 设置匹配路段列表 */
    void onLocatedSegments(ArrayList<LocatedSegment> segments);
    
    /** 设置剩余路程、时间等信息 */
    void onDistanceUpdated(RouteSegment segment, float distance);
    
    /** 用户定位的回调 */
    void onPosition(RoutePosition routePosition);
    
    /** 车道信息的回调 */
    void onLaneInfo(ArrowInfo lane);
    
    /** 电子眼信息的回调 */
    void onCameraInfo(RoadInfo roadInfo);
    
    /** 导航事件的回调 */
    void onSegment(NavEvent segmentInfo);
    
    /** 路线更新的回调 */
    void onRouteUpdated(RouteSegment segmentInfo);
    
    /** 路线开启 */
    void onRouteSelected(RouteSegment segmentInfo);
    
    /** 重定位的回调 */
    void onSnapPosition(RoutePosition position);
    
    /** 导航意外结束的回调 */
    void onError(int error);
    
    boolean shouldReroute(NavHeader header);
    
    void onResume();
    
    void onPause();
    
    void onDestroy();
    
    void onStart();
    
    void onMatched(MatchedPoint matchedPoint, GuideInfo info);
    
    void onNotify(int trafficAhead);
    
    void onProgress(int progress);
    
    void onFinish();
    
    /**
     * Receives the settings object itself, whose changed flag the observer can read and clear.
     */
    void onSettingsChanged(NavSettings navSettings);
    
    void onReset();

    void onEvent(LocationFix fix);
    
    void onStop();

    void onSpeedChanged(int speed);
}
