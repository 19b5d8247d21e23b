package com.tencent.map.navi;

import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

/**
 * 一个接口定义，实现该接口以接收导航事件的回调。
 * 
 */
public interface TencentNaviCallback {
    /**
     * 开始导航
     */
    void onStartNavi();

    /**
     * 停止导航
     */
    void onStopNavi();

    /**
     * 到达终点
     */
    void onArrivedDestination();

    /**
     * 线路偏离
     */
    void onOffRoute();

    /**
     * 进行语音播报
     * 
     * @return 自定义返回值
     */
    int onVoiceBroadcast(NaviTts naviTts);

    /**
     * 到达途经点
     *
     * @param index 途经点下标。
     */
    void onPassedWayPoint(int index);

    /**
     * 线路规划开始
     * @param reason 换路原因，取值见ChangeRouteReason。
     */
    void onRecalculateRouteStarted(int reason);

    /**
     * 线路规划取消
     */
    void onRecalculateRouteCanceled();

    /**
     * 线路规划成功
     *
     * @param reason 换路原因，取值见ChangeRouteReason。
     * @param routeDatas 线路数据
     */
    void onRecalculateRouteSuccess(int reason, ArrayList<RouteData> routeDatas);

    /**
     * 线路规划失败
     *
     * @param reason  换路原因，取值见ChangeRouteReason
     * @param code    错误码
     * @param msg     错误描述
     */
    void onRecalculateRouteFailure(int reason, int code, String msg);

    /**
     * 路段信息更新回调
     *
     * @param hint 路段信息
     */
    void onUpdateRoadType(int hint);

    /**
     * 位置点更新回调
     * @param attachedLocation 位置信息
     */
    void onUpdateAttachedLocation(AttachedLocation attachedLocation);
}
