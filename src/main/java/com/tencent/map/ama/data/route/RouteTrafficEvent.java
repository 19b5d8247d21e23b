package com.tencent.map.ama.data.route;

import com.tencent.map.lib.basemap.data.GeoPoint;

/********************************************************
 * 实时交通事件报告
 ********************************************************/

public class RouteTrafficEvent {

    public int eventId;
    public int eventType;
    public int informType;
    public int shapeType;
    public int speed;
    public int coorStart;
    public int coorEnd;
    public String msg;
    public GeoPoint startLocation;
    public GeoPoint endLocation;
    /**
     * timeStamp is an int while reportTime is a long. Widen before mixing them in arithmetic.
     */
    public int timeStamp;
    public long reportTime;
    public double length;

    @Override
    public String toString() {
        // Prints every field except startLocation and endLocation. A null msg shows as "null".
        return "RouteTrafficEvent{eventId: " + eventId + ", eventType: " + eventType
                + ", informType: " + informType + ", shapeType: " + shapeType
                + ", speed: " + speed + ", coorStart: " + coorStart
                + ", coorEnd: " + coorEnd + ", msg: " + msg
                + ", timeStamp: " + timeStamp + ", reportTime: " + reportTime
                + ", length: " + length + "}";
    }
}
