/*
 * Turns route-detail objects into the navigation codec types, with one static method per source
 * type that returns a new object, or null for null input. The methods share no state and may be
 * called in any order. Each single-object method is a plain field-by-field copy with no checks or
 * unit changes, and convertTrafficEvents maps a list by calling convertTrafficEvent on each
 * element.
 */
package com.tencent.map.ama.navigation;

import com.tencent.map.ama.data.route.RouteTrafficEvent;
import com.tencent.map.ama.data.route.detail.DriveRoute;
import com.tencent.map.ama.data.route.detail.RouteCongestionInfo;
import com.tencent.map.ama.data.route.detail.RouteExtra;
import com.tencent.map.ama.data.route.detail.RouteGeometry;
import com.tencent.map.ama.data.route.detail.RouteNode;
import com.tencent.map.ama.data.route.detail.RouteNotice;
import com.tencent.map.ama.data.route.detail.RouteTurn;
import com.tencent.map.ama.navigation.data.codec.ArrowInfo;
import com.tencent.map.ama.navigation.data.codec.EventPoint;
import com.tencent.map.ama.navigation.data.codec.NavEvent;
import com.tencent.map.ama.navigation.data.codec.RoadDetail;
import com.tencent.map.ama.navigation.data.codec.RoadInfo;
import com.tencent.map.ama.navigation.data.codec.RouteSegment;
import com.tencent.map.ama.navigation.data.codec.RouteSegmentPoint;
import com.tencent.map.ama.navigation.data.codec.ShapeData;

import java.util.ArrayList;

/**
 * 路线数据转换类
 */
public class RouteConverter {


    /**
     * Builds a RouteSegment whose fields match the DriveRoute's one to one by name. Distances,
     * lengths and the speed limit pass through unchanged, so they keep whatever units the source
     * uses.
     */
    public static RouteSegment convertDriveRoute(DriveRoute src) {
        if (src == null) {
            return null;
        }

        RouteSegment dst = new RouteSegment();
        dst.type = src.type;
        dst.segmentIndex = src.segmentIndex;
        dst.prevIndex = src.prevIndex;
        dst.distance = src.distance;
        dst.roadName = src.roadName;
        dst.mapPoint = src.mapPoint;
        dst.subType = src.subType;
        dst.viaductLength = src.viaductLength;
        dst.overpassLength = src.overpassLength;
        dst.tunnelLen = src.tunnelLen;
        dst.tollLength = src.tollLength;
        dst.userTag = src.userTag;
        dst.speedLimit = src.speedLimit;
        dst.uid = src.uid;
        dst.laneCount = src.laneCount;
        dst.nextSegmentId = src.nextSegmentId;
        dst.turnAngle = src.turnAngle;
        dst.roadWidth = src.roadWidth;
        dst.slope = src.slope;
        dst.curvature = src.curvature;
        dst.elevation = src.elevation;
        dst.busActiveTime = src.busActiveTime;
        dst.segmentName = src.segmentName;
        dst.roadCode = src.roadCode;
        dst.tsection = src.tsection;
        dst.accessoryInfo = src.accessoryInfo;
        dst.light = src.light;
        return dst;
    }

    public static RouteSegmentPoint convertRouteNode(RouteNode src) {
        if (src == null) {
            return null;
        }

        RouteSegmentPoint dst = new RouteSegmentPoint();
        // Fields are paired by position rather than by name: type, startX, startY, endX, endY and
        // count land in startIndex, segmentIndex, direction, lightFlag, value1 and value2, and
        // only location keeps its name.
        dst.startIndex = src.type;
        dst.segmentIndex = src.startX;
        dst.location = src.location;
        dst.direction = src.startY;
        dst.lightFlag = src.endX;
        dst.value1 = src.endY;
        dst.value2 = src.count;
        return dst;
    }

    public static ArrowInfo convertRouteNotice(RouteNotice src) {
        if (src == null) {
            return null;
        }

        ArrowInfo dst = new ArrowInfo();
        // Targets are filled by position as in convertRouteNode: type and level become startIndex
        // and segmentIndex, title, message and tip become flag, arrow and name, and code becomes
        // lightFlag.
        dst.startIndex = src.type;
        dst.segmentIndex = src.level;
        dst.location = src.location;
        dst.flag = src.title;
        dst.arrow = src.message;
        dst.name = src.tip;
        dst.lightFlag = src.code;
        return dst;
    }

    public static RoadInfo convertCongestionInfo(RouteCongestionInfo src) {
        if (src == null) {
            return null;
        }

        RoadInfo dst = new RoadInfo();
        // Every congestion field, including the seven numbered values, is copied under the same
        // name.
        dst.type = src.type;
        dst.name = src.name;
        dst.level = src.level;
        dst.value1 = src.value1;
        dst.value2 = src.value2;
        dst.value3 = src.value3;
        dst.value4 = src.value4;
        dst.value5 = src.value5;
        dst.value6 = src.value6;
        dst.value7 = src.value7;
        dst.description = src.description;
        return dst;
    }

    public static RoadDetail convertRouteExtra(RouteExtra src) {
        if (src == null) {
            return null;
        }

        RoadDetail dst = new RoadDetail();
        dst.type = src.type;
        dst.level = src.level;
        // Here flag and count fill value1 and value2, label and text fill description and extra,
        // dataA to dataE fill flag1 to flag5, dataF fills flags, and extra fills remark.
        dst.value1 = src.flag;
        dst.location = src.location;
        dst.value2 = src.count;
        dst.name = src.name;
        dst.description = src.label;
        dst.extra = src.text;
        dst.flag1 = src.dataA;
        dst.flag2 = src.dataB;
        dst.flag3 = src.dataC;
        dst.flag4 = src.dataD;
        dst.flag5 = src.dataE;
        dst.flags = src.dataF;
        dst.remark = src.extra;
        return dst;
    }

    public static EventPoint convertRouteTurn(RouteTurn src) {
        if (src == null) {
            return null;
        }

        EventPoint dst = new EventPoint();
        // Fields are paired by position: type, startX and startY give eventIndex, innerEventIndex
        // and startIndex, while endX, endY and turnAngle give speedLimit, value1 and value2.
        dst.eventIndex = src.type;
        dst.innerEventIndex = src.startX;
        dst.startIndex = src.startY;
        dst.location = src.location;
        dst.speedLimit = src.endX;
        dst.value1 = src.endY;
        dst.value2 = src.turnAngle;
        return dst;
    }

    public static ShapeData convertRouteGeometry(RouteGeometry src) {
        if (src == null) {
            return null;
        }

        ShapeData dst = new ShapeData();
        // pointCount is copied as given rather than recounted from points; startIndex and endIndex
        // become eventType and informType.
        dst.pointCount = src.pointCount;
        dst.eventType = src.startIndex;
        dst.informType = src.endIndex;
        dst.points = src.points;
        return dst;
    }

    public static NavEvent convertTrafficEvent(RouteTrafficEvent src) {
        if (src == null) {
            return null;
        }

        NavEvent dst = new NavEvent();
        // Fields copy by name, except that startLocation and endLocation fill startPoint and
        // endPoint.
        dst.eventId = src.eventId;
        dst.eventType = src.eventType;
        dst.informType = src.informType;
        dst.shapeType = src.shapeType;
        dst.speed = src.speed;
        dst.coorStart = src.coorStart;
        dst.coorEnd = src.coorEnd;
        dst.startPoint = src.startLocation;
        dst.endPoint = src.endLocation;
        dst.msg = src.msg;
        return dst;
    }

    public static ArrayList<NavEvent> convertTrafficEvents(ArrayList<RouteTrafficEvent> src) {
        // A null list and an empty list both give null rather than an empty list, so callers must
        // test for null.
        if (src == null || src.size() <= 0) {
            return null;
        }

        ArrayList<NavEvent> dst = new ArrayList<>();
        // The output keeps the input's order and size, and a null element becomes a null entry.
        // For example, three events whose second is null give a three-item list with null in the
        // middle.
        for (RouteTrafficEvent item : src) {
            dst.add(convertTrafficEvent(item));
        }
        return dst;
    }
}
