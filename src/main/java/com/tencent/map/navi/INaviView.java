package com.tencent.map.navi;

import android.graphics.Bitmap;

import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.TrafficItem;

import java.util.ArrayList;

/**
 * 一个接口定义，自定义的NaviView需要实现该接口以接收相应事件回调
 *
 */
public interface INaviView {
    /**
     * 更新NavigationData
     * @param data 导航数据
     */
    void onUpdateNavigationData(NavigationData data);

    /**
     * GPS信号强度变化
     * @param level 信号强度
     */
    void onGpsRssiChanged(int level);

    /**
     * 路况条更新
     * @param totalDistance 线路长度
     * @param remainDistance 剩余距离
     * @param items 路况信息
     */
    void onUpdateTraffic(int totalDistance, int remainDistance, ArrayList<TrafficItem> items);

    /**
     * 显示放大路口大图
     * @param bitmap 放大路口大图
     */
    void onShowEnlargedIntersection(Bitmap bitmap);

    /**
     * 隐藏放大路口大图
     */
    void onHideEnlargedIntersection();

    /**
     * 显示车道指引
     * @param bitmap 车道指引大图
     */
    void onShowGuidedLane(Bitmap bitmap);

    /**
     * 隐藏车道指引
     */
    void onHideGuidedLane();
}
