package com.tencent.map.ama.data.route.detail;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

/**
 * 路径详情
 */
public class RouteDetail {

    public String accessorialInfo;
    public int limitHeight;
    public int maxLanes;
    public int routeType;
    public int ssType = 0;

    public int roadWidth;
    public int prevInterDist;// 与上一路口的距离
    public int formId;// 道路形态

    // 公交
    public int actionLength;
    public int enterAction;
    public int minLanes;

    // 驾车
    public String tsection;
    public int limitSpeed;
    public int gradeId;

    // Guidance attributes of the segment, handed to the guidance engine with the route.
    public int enterAngle;
    public int exitAngle;
    public int crossType;
    public int turnType;
    public String signText;
    public int tollFlag;

    /**
     * These lists start empty, never null, unless replaced. extras holds plain Objects, so readers
     * must check the type before casting.
     */
    public ArrayList<DriveRoute> progressList = new ArrayList<DriveRoute>();
    public ArrayList<String> viewUrls = new ArrayList<String>();
    public ArrayList<RouteDetailStep> steps = new ArrayList<RouteDetailStep>();

    // 驾车限行信息
    public ArrayList<Object> extras = new ArrayList<Object>();

    public static class RouteDetailStep {
        /**
         * All step fields start null or 0, so location and the strings need a null check.
         */
        public GeoPoint location;
        public String arrowUrl;
        public String patternUrl;
        public int type;
    }
}
