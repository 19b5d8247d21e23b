package com.tencent.map.ama.data.route.detail;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * <code>
 * 路线提示信息 </code>
 */
public class RouteNotice {

    public int type; // 提示信息包类型
    public int level; // 提示信息级别
    /**
     * Starts as a new GeoPoint, so location is non-null unless replaced.
     */
    public GeoPoint location = new GeoPoint();
    public int code;// 错误码
    public String tip;
    public String message;
    public String title;

    /** index of the unit's guidance record */
    public int guideIndex;
}
