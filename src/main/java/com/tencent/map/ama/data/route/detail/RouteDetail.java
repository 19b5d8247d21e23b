package com.tencent.map.ama.data.route.detail;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;

/**
 * 路径详情
 */
public class RouteDetail {

    public String title;
    public int timeCost;
    public int length;
    public int routeType;
    public int flag = 0;

    public int roadCount;
    public int cityLength;// 城市路况长度
    public int highwayLength;// 高速路况长度

    // 公交
    public int lightCount;
    public int crossingCount;
    public int trafficLightCount;

    // 驾车
    public String summary;
    public int stepCount;
    public int toll;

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
    public ArrayList<String> roadNames = new ArrayList<String>();
    public ArrayList<RouteDetailStep> steps = new ArrayList<RouteDetailStep>();

    // 驾车限行信息
    public ArrayList<Object> extras = new ArrayList<Object>();

    public static class RouteDetailStep {
        /**
         * All step fields start null or 0, so location and the strings need a null check.
         */
        public GeoPoint location;
        public String roadName;
        public String instruction;
        public int type;
    }
}
