package com.tencent.map.ama.data.route;

/********************************************************
 * 路段交通时间
 ********************************************************/

public class RouteTrafficSegmentTime {

    public int trafficTime = 0;//交通时间
    /**
     * Both default to 0, and 0 is also a valid first segment index, so an unset entry looks like
     * segment 0.
     */
    public int segmentIndex = 0;

    @Override
    public String toString() {
        return "RouteTrafficSegmentTime{segmentIndex: " + segmentIndex
                + ", trafficTime: " + trafficTime + "}";
    }
}
