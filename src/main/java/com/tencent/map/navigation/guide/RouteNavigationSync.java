/*
 * Feeds a native navigation engine with a route and a stream of locations, and turns its output
 * into observer events. setRoute projects the route's points to Mercator pixels, flattens each
 * step's guidance, lights, lanes, congestion, extras and geometry into serialized byte records,
 * and passes them all in one setNavData call. matchLocation serializes each location and has the
 * engine fill output buffers, which are parsed back. The parsed result is compared with the
 * previous match and guidance to decide which listener calls and NavSettings changes to emit.
 * Events the engine raises on its own arrive in onCallback as integer codes and go to the single
 * observer. Remaining time comes from the route's totals or its per-segment traffic times;
 * setTrafficEvents swaps those times under routeLock, the same lock updateTimer holds while
 * reading them.
 */
package com.tencent.map.navigation.guide;

import android.graphics.Point;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteItem;
import com.tencent.map.ama.data.route.RouteTrafficSegmentTime;
import com.tencent.map.ama.data.route.detail.DriveRoute;
import com.tencent.map.ama.data.route.detail.RouteCongestionInfo;
import com.tencent.map.ama.data.route.detail.RouteDetail;
import com.tencent.map.ama.data.route.detail.RouteExtra;
import com.tencent.map.ama.data.route.detail.RouteGeometry;
import com.tencent.map.ama.data.route.detail.RouteNode;
import com.tencent.map.ama.data.route.detail.RouteNotice;
import com.tencent.map.ama.data.route.detail.RouteTurn;
import com.tencent.map.ama.navigation.RouteConverter;
import com.tencent.map.ama.navigation.data.NavHeader;
import com.tencent.map.ama.navigation.data.NavigationCallback;
import com.tencent.map.ama.navigation.data.codec.ArrowInfo;
import com.tencent.map.ama.navigation.data.codec.EventPoint;
import com.tencent.map.ama.navigation.data.codec.GuidanceEventPoint;
import com.tencent.map.ama.navigation.data.codec.IntPair;
import com.tencent.map.ama.navigation.data.codec.LocationFix;
import com.tencent.map.ama.navigation.data.codec.NavEvent;
import com.tencent.map.ama.navigation.data.codec.NavigationData;
import com.tencent.map.ama.navigation.data.codec.NavigationEngine;
import com.tencent.map.ama.navigation.data.codec.RoadDetail;
import com.tencent.map.ama.navigation.data.codec.RoadInfo;
import com.tencent.map.ama.navigation.data.codec.RouteEventInfo;
import com.tencent.map.ama.navigation.data.codec.RouteSegment;
import com.tencent.map.ama.navigation.data.codec.RouteSegmentPoint;
import com.tencent.map.ama.navigation.data.codec.ShapeData;
import com.tencent.map.ama.navigation.serialize.ByteSerializer;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.navi.gps.LocationResult;
import com.tencent.map.search.route.CarRouteResult;
import com.tencent.map.util.MercatorUtil;
import com.tencent.map.util.RouteUtil;
import com.tencent.map.util.SolarUtil;
import com.tencent.map.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteNavigationSync implements NavigationCallback, NavigationController {
    /**
     * Native engine wrapper owned by this instance; initEngine hands it a path and reset destroys
     * it.
     */
    private NavigationEngine engine;
    /**
     * The one observer; addObserver replaces it, and almost every event and NavSettings change is
     * skipped while it is null.
     */
    private NavigationObserver listener;
    /**
     * Selects the remaining-time mode in calcRemainingTime. In mode 0 every traffic entry is
     * summed; in mode 1 the seconds elapsed since recalcTime are taken off the current segment;
     * any other value scales the current segment by distance left. It is -1 after construction and
     * after setRoute replaces a route.
     */
    private int recalcState;
    /**
     * Wall-clock milliseconds when the current step was entered, -1 until the first valid guidance
     * arrives; applyLocation restarts it when the step index changes.
     */
    private long recalcTime;
    /**
     * Construction time in milliseconds, compared in applyLocation against a 120-second window.
     */
    private long startTime;

    private Route route;
    /**
     * Zero-length array used only as a monitor, so a traffic-time swap in setTrafficEvents cannot
     * run in the middle of updateTimer reading the times.
     */
    private final byte[] routeLock;
    /**
     * Step index of the last update that had valid guidance, -1 before any; a different value
     * restarts recalcTime.
     */
    private int lastSegment;
    /**
     * Over-speed flag with hysteresis, kept by updateSpeedLimit from the current speed and the
     * guidance speed limit.
     */
    private boolean overSpeed;

    /**
     * Last match that switchState accepted as new; matchLocation returns it, and it stays in place
     * when a later location is judged a duplicate.
     */
    private MatchedPoint lastResult;
    /**
     * Holds the first guidance stored and afterwards only guidance with a nonzero type; it is the
     * baseline that names, distances and the speed limit are compared against to detect changes.
     */
    private GuidanceEventPoint lastGuidance;
    /**
     * Warning most recently shown, or null; used to avoid showing it again and to hide it when the
     * guide point changes.
     */
    private RoutePosition lastWarning;
    /**
     * Segment record from the last accepted valid match; getGuideState returns it.
     */
    private RouteSegment currentGuide;

    private RouteSegment pendingPoint;
    private RouteSegment pendingGuide;

    /**
     * Created on the first processed location and then reused, so its change flags are cleared at
     * the start of each update.
     */
    private NavSettings settings;

    public RouteNavigationSync() {
        this.engine = new NavigationEngine();
        this.routeLock = new byte[0];
        this.recalcState = -1;
        // The 120-second check in applyLocation is measured from here, not from setRoute.
        this.startTime = System.currentTimeMillis();
        this.recalcTime = -1L;
        this.lastSegment = -1;
    }

    @Override
    public void initEngine(String path) {
        this.engine.init(path);
    }

    /**
     * Drops the cached match, guidance, guide state and warning, then destroys the engine; the
     * route, the recalc fields, overSpeed and settings keep their values.
     */
    @Override
    public void reset() {
        this.lastResult = null;
        this.lastGuidance = null;
        this.currentGuide = null;
        this.lastWarning = null;
        this.engine.destroy();
    }

    @Override
    public void stop() {
        this.engine.forceReflux();
    }

    @Override
    public void setNightMode(boolean night) {
        // Night maps to model 1, day to 0.
        this.engine.setNaviModel(night ? 1 : 0);
    }

    @Override
    public void setLimitText(String message) {
        int i = 0;
        // A blank message sends nothing, so the engine keeps whatever text it had. Otherwise the
        // text is copied into a fixed 512-byte buffer: a 600-byte text is cut to its first 512
        // bytes, and a 10-byte text leaves the remaining 502 bytes zero.
        if (!StringUtil.isBlank(message)) {
            byte[] buffer = new byte[512];
            byte[] textBytes = ByteSerializer.stringToBytes(message);
            while (i < textBytes.length && i < buffer.length) {
                buffer[i] = textBytes[i];
                i += 1;
            }
            this.engine.setLimitText(buffer);
        }
    }

    @Override
    public void setAutoZoom(boolean enabled) {
        if (enabled) {
            this.engine.setAutoZoom(1);
        } else {
            this.engine.setAutoZoom(0);
        }
    }

    @Override
    public void setStartFix(RouteEventInfo info) {
        // Nothing reaches the engine when info is null or serializes to null.
        if (info != null) {
            byte[] bytes = info.toBytes();
            if (bytes != null) {
                this.engine.setFirstMapPoint(bytes);
            }
        }
    }

    @Override
    public void setFencePoints(List<GeoPoint> points) {
        int i = 0;
        // Each point becomes a Mercator pixel position, stored in parallel x and y arrays whose
        // length is the count passed to the engine.
        int[] xs = new int[points.size()];
        int[] ys = new int[points.size()];
        while (i < points.size()) {
            Point pixel = MercatorUtil.geoPointToPixel(points.get(i));
            xs[i] = pixel.x;
            ys[i] = pixel.y;
            i += 1;
        }
        this.engine.setFencePoints(xs, ys, points.size());
    }

    @Override
    public void addObserver(NavigationObserver observer) {
        // Only one observer is kept; a second call replaces the first. Registering this object
        // with the engine is what routes engine events into onCallback.
        this.listener = observer;
        this.engine.setListener(this);
    }

    @Override
    public void setRoute(Route route, int mode) {
        // A call is ignored unless points and altItems are present and route.onlineCar is 1. Cached
        // state is reset only when a previous route exists.
        if (route != null && route.points != null && route.altItems != null && route.onlineCar == 1) {
            Point point;
            int size;
            int nodeSize;
            if (this.route != null) {
                this.overSpeed = false;
                this.pendingGuide = null;
                this.pendingPoint = null;
                this.lastResult = null;
                this.lastGuidance = null;
                this.currentGuide = null;
                this.lastWarning = null;
                this.recalcState = -1;
            }
            // The new route is stored first; notifyWaypointPassed, fillNames and the time
            // estimates all read this field.
            this.route = route;
            size = this.route.points.size();
            // Route points go to the engine as parallel pixel arrays indexed like route.points,
            // and the point indexes stored in the records below refer to these positions.
            int[] xFinal = new int[size];
            int[] yFinal = new int[size];
            int i3 = 0;
            while (i3 < size) {
                point = MercatorUtil.geoPointToPixel(route.points.get(i3));
                xFinal[i3] = point.x;
                yFinal[i3] = point.y;
                i3++;
            }
            // One list per record kind, each filled while the steps are visited in altItems order.
            List<GuidanceEventPoint> guideInfoFinals = new ArrayList<>();
            List<RouteSegment> pathFinals = new ArrayList<>();
            List<RouteSegmentPoint> pathPointFinals = new ArrayList<>();
            List<EventPoint> guidePointFinals = new ArrayList<>();
            List<ArrowInfo> arrowInfoFinals = new ArrayList<>();
            List<RoadInfo> timeFinals = new ArrayList<>();
            List<RoadDetail> extraInfoFinals = new ArrayList<>();
            List<ShapeData> shapeNodeFinals = new ArrayList<>();
            int routeCount = route.altItems.size();
            int routeIndex = 0;
            // Every element of altItems is cast to CarRouteResult. A step with no meta info adds
            // no records but still advances routeIndex. segmentIndex therefore keeps the altItems
            // index, while the position in the guidance list can fall behind it: if step 1 lacks
            // meta info, step 2's guidance has segmentIndex 2 but sits at list position 1.
            while (routeIndex < routeCount) {
                CarRouteResult step = (CarRouteResult) route.altItems.get(routeIndex);
                RouteDetail detail = step.getMetaInfo();
                if (detail != null) {
                    GuidanceEventPoint guidanceEventPoint = new GuidanceEventPoint();
                    guidanceEventPoint.type = 1;
                    guidanceEventPoint.distance = 0;
                    guidanceEventPoint.subType = detail.routeType;
                    // extraX carries the step's start point index; switchState later reads it back
                    // as the guide event's point index.
                    guidanceEventPoint.segmentIndex = routeIndex;
                    guidanceEventPoint.extraX = step.getStartIndex();
                    guidanceEventPoint.name = step.roadName;
                    guidanceEventPoint.crossRoadName = step.roadName;
                    guidanceEventPoint.extraN = detail.enterAngle;
                    guidanceEventPoint.extraO = detail.exitAngle;
                    guidanceEventPoint.intersection = detail.crossType;
                    // Without a usable first next road, nextRoadName stays empty, extraP stays 0
                    // and extraQ is not set.
                    guidanceEventPoint.nextRoadName = "";
                    guidanceEventPoint.extraP = 0;
                    if (!(step.nextRoads == null || step.nextRoads.size() <= 0 || step.nextRoads.get(0) == null)) {
                        guidanceEventPoint.nextRoadName = step.nextRoads.get(0).name;
                        guidanceEventPoint.extraQ = step.nextRoads.get(0).roadId;
                        guidanceEventPoint.extraP = step.nextRoads.get(0).roadType;
                    }
                    guidanceEventPoint.extraR = detail.maxLanes;
                    guidanceEventPoint.turnCode = detail.turnType;
                    guidanceEventPoint.roadLevel = detail.gradeId;
                    guidanceEventPoint.extraS = 0;
                    guidanceEventPoint.extraT = step.signalCount;
                    guidanceEventPoint.exitName = detail.signText;
                    guidanceEventPoint.extraU = detail.tollFlag;
                    // laneCount and extraR both come from maxLanes.
                    guidanceEventPoint.laneCount = detail.maxLanes;
                    guidanceEventPoint.extraV = step.startDistance;
                    guidanceEventPoint.extraW = step.endDistance;
                    // This replaces the roadName written above, so crossRoadName ends up as the
                    // step's alias.
                    guidanceEventPoint.crossRoadName = step.alias;
                    guideInfoFinals.add(guidanceEventPoint);
                    // Each drive route is tagged with the step index and the step's start point
                    // index before conversion.
                    for (DriveRoute drivePoint : detail.progressList) {
                        drivePoint.segmentIndex = routeIndex;
                        drivePoint.pointIndex = step.getStartIndex();
                        pathFinals.add(RouteConverter.convertDriveRoute(drivePoint));
                    }
                    // Lights and intersections share one list, with a step's lights placed ahead
                    // of its intersections.
                    if (step.lights != null) {
                        for (RouteNode light : step.lights) {
                            light.pointIndex = step.getStartIndex();
                            pathPointFinals.add(RouteConverter.convertRouteNode(light));
                        }
                    }
                    if (step.intersections != null) {
                        for (RouteNode intersection : step.intersections) {
                            intersection.pointIndex = step.getStartIndex();
                            pathPointFinals.add(RouteConverter.convertRouteNode(intersection));
                        }
                    }
                    if (step.speedInfos != null) {
                        int order = 0;
                        for (RouteTurn turn : step.speedInfos) {
                            // guideIndex is the position of this step's guidance in
                            // guideInfoFinals, not the altItems index; lanes, congestion and
                            // extras below use the same value. order counts from 0 within each
                            // step.
                            turn.guideIndex = guideInfoFinals.size() - 1;
                            turn.order = order;
                            guidePointFinals.add(RouteConverter.convertRouteTurn(turn));
                            order++;
                        }
                    }
                    if (step.laneInfos != null) {
                        for (RouteNotice notice : step.laneInfos) {
                            notice.guideIndex = guideInfoFinals.size() - 1;
                            arrowInfoFinals.add(RouteConverter.convertRouteNotice(notice));
                        }
                    }
                    if (step.congestionInfos != null) {
                        for (RouteCongestionInfo congestion : step.congestionInfos) {
                            congestion.guideIndex = guideInfoFinals.size() - 1;
                            timeFinals.add(RouteConverter.convertCongestionInfo(congestion));
                        }
                    }
                    if (step.extraInfos != null) {
                        for (RouteExtra extra : step.extraInfos) {
                            extra.guideIndex = guideInfoFinals.size() - 1;
                            extraInfoFinals.add(RouteConverter.convertRouteExtra(extra));
                        }
                    }
                    if (step.guideInfos != null) {
                        for (RouteGeometry geometry : step.guideInfos) {
                            geometry.pointIndex = step.getStartIndex();
                            shapeNodeFinals.add(RouteConverter.convertRouteGeometry(geometry));
                        }
                    }
                }
                routeIndex++;
            }
            int i5;
            // Each list is serialized into an array of byte records, and the list sizes are passed
            // to the engine as the matching counts.
            byte[][] guideInfoFinalSArr = new byte[guideInfoFinals.size()][];
            i3 = 0;
            while (true) {
                i5 = i3;
                if (i5 >= guideInfoFinals.size()) {
                    break;
                }
                guideInfoFinalSArr[i5] = guideInfoFinals.get(i5).toBytes();
                i3 = i5 + 1;
            }
            byte[][] pathFinalSArr = new byte[pathFinals.size()][];
            i3 = 0;
            while (true) {
                i5 = i3;
                if (i5 >= pathFinals.size()) {
                    break;
                }
                pathFinalSArr[i5] = pathFinals.get(i5).toBytes();
                i3 = i5 + 1;
            }
            byte[][] pathPointFinalSArr = new byte[pathPointFinals.size()][];
            i3 = 0;
            while (true) {
                i5 = i3;
                if (i5 >= pathPointFinals.size()) {
                    break;
                }
                pathPointFinalSArr[i5] = pathPointFinals.get(i5).toBytes();
                i3 = i5 + 1;
            }
            byte[][] guidePointFinalSArr = new byte[guidePointFinals.size()][];
            i3 = 0;
            while (true) {
                i5 = i3;
                if (i5 >= guidePointFinals.size()) {
                    break;
                }
                guidePointFinalSArr[i5] = guidePointFinals.get(i5).toBytes();
                i3 = i5 + 1;
            }
            byte[][] arrowInfoFinalSArr = new byte[arrowInfoFinals.size()][];
            i3 = 0;
            while (true) {
                i5 = i3;
                if (i5 >= arrowInfoFinals.size()) {
                    break;
                }
                arrowInfoFinalSArr[i5] = arrowInfoFinals.get(i5).toBytes();
                i3 = i5 + 1;
            }
            byte[][] timeFinalSArr = new byte[timeFinals.size()][];
            i3 = 0;
            while (true) {
                i5 = i3;
                if (i5 >= timeFinals.size()) {
                    break;
                }
                timeFinalSArr[i5] = timeFinals.get(i5).toBytes();
                i3 = i5 + 1;
            }
            byte[][] extraInfoFinalSArr = new byte[extraInfoFinals.size()][];
            i3 = 0;
            while (true) {
                i5 = i3;
                if (i5 >= extraInfoFinals.size()) {
                    break;
                }
                extraInfoFinalSArr[i5] = extraInfoFinals.get(i5).toBytes();
                i3 = i5 + 1;
            }
            // All shape nodes are packed back to back into one buffer
            size = 0;
            // routeCount is reused here as the shape node count, and setNavData receives this
            // value, not the number of steps, beside shapeNodeSN.
            routeCount = shapeNodeFinals.size();
            routeIndex = 0;
            while (routeIndex < routeCount) {
                size += shapeNodeFinals.get(routeIndex).getSize();
                routeIndex++;
            }
            // Nodes are copied back to back at a running offset: sizes 20 and 30 give a 50-byte
            // buffer with the second node starting at offset 20.
            byte[] shapeNodeSN = new byte[size];
            routeIndex = 0;
            size = 0;
            while (routeIndex < routeCount) {
                nodeSize = shapeNodeFinals.get(routeIndex).getSize();
                System.arraycopy(shapeNodeFinals.get(routeIndex).toBytes(), 0, shapeNodeSN, size, nodeSize);
                size += nodeSize;
                routeIndex++;
            }
            // Each shape point takes 8 bytes: x then y
            byte[] shapePointSN = new byte[1];
            // shapePointCount is the number of shape points, or 0 when there are none, and is passed
            // to setNavData as that count.
            int shapePointCount = 0;
            if (route.shapePoints != null && !route.shapePoints.isEmpty()) {
                shapePointCount = route.shapePoints.size();
                // Three points give 24 bytes, with point i's x at offset 8i and its y at 8i + 4.
                shapePointSN = new byte[(shapePointCount * 8)];
                routeIndex = 0;
                for (GeoPoint shapePoint : route.shapePoints) {
                    point = MercatorUtil.geoPointToPixel(shapePoint);
                    System.arraycopy(ByteSerializer.intToBytes(point.x), 0, shapePointSN, routeIndex, 4);
                    routeIndex += 4;
                    System.arraycopy(ByteSerializer.intToBytes(point.y), 0, shapePointSN, routeIndex, 4);
                    routeIndex += 4;
                }
            }
            // A fixed 512-byte field that stays all zero when there is no end point or its name is
            // blank.
            byte[] endNameFinalSN = new byte[512];
            if (!(route.endPoint == null || StringUtil.isBlank(route.endPoint.name))) {
                byte[] name = ByteSerializer.stringToBytes(route.endPoint.name);
                copyBounded(name, endNameFinalSN);
            }
            byte[] textFinalSArr = new byte[512];
            byte[] endText = ByteSerializer.stringToBytes("");
            System.arraycopy(endText, 0, textFinalSArr, 0, endText.length);
            String endName = route.endPoint != null ? route.endPoint.name : null;
            byte[] endPointNamesFinalSN = new byte[512];
            // The same end name goes into a second 512-byte field; copyBounded leaves it zero when
            // the serialized name is null.
            byte[] endNameBytes = ByteSerializer.stringToBytes(endName);
            copyBounded(endNameBytes, endPointNamesFinalSN);
            // The route id field is 64 bytes, and longer ids are cut to fit.
            byte[] routeIdFinalSN = new byte[64];
            byte[] bytes = ByteSerializer.stringToBytes(route.getRouteId());
            copyBounded(bytes, routeIdFinalSN);
            // setZeroNetwork follows route.crossBorder here, while the mode argument goes
            // separately into setNavData.
            if (route.crossBorder) {
                this.engine.setZeroNetwork(1);
            } else {
                this.engine.setZeroNetwork(0);
            }
            String str = route.couplePathInfo;
            byte[] couplePathInfoFinalSN = new byte[512];
            byte[] couplePathInfoBytes = ByteSerializer.stringToBytes(str);
            copyBounded(couplePathInfoBytes, couplePathInfoFinalSN);
            // Every serialized array goes with its record count, and mode is passed through
            // unchanged.
            this.engine.setNavData(routeIdFinalSN, xFinal, yFinal, route.points.size(), guideInfoFinalSArr, guideInfoFinals.size(), pathFinalSArr, pathFinals.size(), pathPointFinalSArr, pathPointFinals.size(), guidePointFinalSArr, guidePointFinals.size(), arrowInfoFinalSArr, arrowInfoFinals.size(), timeFinalSArr, timeFinals.size(), extraInfoFinalSArr, extraInfoFinals.size(), shapeNodeSN, routeCount, shapePointSN, shapePointCount, endNameFinalSN, mode, route.destInRisk, route.segmentCount, route.startIndex, textFinalSArr, endPointNamesFinalSN, couplePathInfoFinalSN, route.fee);
        }
    }

    /**
     * Copies as much of src as fits into the start of dest and leaves the rest of dest untouched;
     * a null src copies nothing. A 70-byte id written into the 64-byte field keeps its first 64
     * bytes.
     */
    private static void copyBounded(byte[] src, byte[] dest) {
        if (src != null) {
            System.arraycopy(src, 0, dest, 0, Math.min(src.length, dest.length));
        }
    }

    @Override
    public void setSegments(ArrayList<NavEvent> segments) {
        // A null or empty list sends nothing, so the engine keeps its previous traffic status.
        if (segments != null && !segments.isEmpty()) {
            int size = segments.size();
            byte[][] segemntInfoFinalS = new byte[size][];
            for (int i = 0; i < size; i++) {
                segemntInfoFinalS[i] = segments.get(i).toBytes();
            }
            this.engine.setTrafficStatus(segemntInfoFinalS, size);
        }
    }

    public int distanceToRouteEnd(int pointIndex, GeoPoint point) {
        // point is projected the same way as the route points given to setNavData, so the engine
        // can measure from it.
        Point pixel = MercatorUtil.geoPointToPixel(point);
        // Returns the native distance to the route end from pointIndex, computed at the pixel
        // position of point.
        return this.engine.getDistanceToRouteEnd(pointIndex, pixel.x, pixel.y);
    }

    /**
     * Translates an engine event code into one observer call and returns an answer to the engine.
     * The answer is true except when code 1 returns the observer's answer or code 55 reports that
     * it is not night. With no observer, nothing is forwarded and true is returned.
     */
    @Override
    public boolean onCallback(int resultCode, int intType, String text, byte[] data) {
        boolean result = true;
        if (this.listener != null) {
            switch (resultCode) {
                case 1:
                    // Voice announcements are the only case whose return value comes from the
                    // observer.
                    return this.listener.onVoiceAnnouncement(NavHeader.parse(text, data));
                case 2:
                    this.listener.onOffRouteDetected();
                    break;
                case 5:
                    this.listener.onShowEnlargedIntersection(intType);
                    break;
                case 6:
                    this.listener.onHideEnlargedIntersection();
                    break;
                case 7:
                    this.listener.onArrival();
                    break;
                case 9:
                    ArrowInfo ai = ArrowInfo.fromBytes(data);
                    this.listener.onLaneInfo(ai);
                    break;
                case 10:
                    this.listener.onHideGuidedLane();
                    break;
                case 11:
                    // intType is the number of records, and data holds that many fixed-size
                    // segment records back to back. With s as RouteSegment.getSize(), 3 records
                    // are read from offsets 0, s and 2s. A count of 0 or less dispatches nothing.
                    if (intType > 0) {
                        int offset = 0;
                        ArrayList<RouteSegment> line = new ArrayList<>(intType);
                        // One scratch buffer is refilled for every record before that record is
                        // parsed.
                        byte[] buffer = new byte[RouteSegment.getSize()];
                        for (int i = 0; i < intType; i++) {
                            System.arraycopy(data, offset, buffer, 0, RouteSegment.getSize());
                            offset += RouteSegment.getSize();
                            line.add(RouteSegment.fromBytes(buffer));
                        }
                        dispatchLanes(line, intType);
                    }
                    break;
                case 12:
                    this.listener.onHideElectronicEyes();
                    break;
                case 13:
                    this.listener.onSpeedChanged(intType);
                    break;
                case 14:
                    this.listener.onNotify(intType);
                    break;
                case 17:
                    this.listener.onSegment(NavEvent.fromBytes(data));
                    break;
                case 19:
                    // intType arrives in thousandths: 2500 is reported as 2.5.
                    this.listener.onDistanceUpdated(RouteSegment.fromBytes(data), (float) (intType / 1000.0d));
                    break;
                case 20:
                    // onHideGuidedLane is sent before onHideEnlargedIntersection.
                    this.listener.onHideGuidedLane();
                    this.listener.onHideEnlargedIntersection();
                    break;
                case 21:
                    notifyWaypointPassed(intType);
                    break;
                case 22:
                    this.listener.onRouteUpdated(RouteSegment.fromBytes(data));
                    break;
                case 23:
                    this.listener.onReset();
                    break;
                case 45:
                    this.listener.onTunnelEntrance(RouteSegment.fromBytes(data));
                    break;
                case 47:
                    if (data != null) {
                        this.listener.onEvent(LocationFix.fromBytes(data));
                    }
                    break;
                case 48:
                    this.listener.onDestroy();
                    break;
                case 55:
                    // The engine asks whether it is night; the answer comes from SolarUtil, not
                    // from setNightMode.
                    result = SolarUtil.isNight();
                    break;
                // Unknown codes are ignored and answered with true.
                default:
                    break;
            }
        }
        return result;
    }

    private void notifyWaypointPassed(int stepIndex) {
        // stepIndex must be a valid altItems index. Anything else is dropped without notice.
        if (stepIndex >= 0 && this.route != null && this.route.altItems != null && stepIndex < this.route.altItems.size()) {
            CarRouteResult step = (CarRouteResult) this.route.altItems.get(stepIndex);
            if (step != null) {
                // The observer gets the step's start point index, not the step index the engine
                // sent.
                this.listener.onWaypointPassed(step.getStartIndex());
            }
        }
    }

    /**
     * Builds the list for onShowElectronicEyes from the segment records decoded in onCallback code
     * 11.
     */
    private void dispatchLanes(ArrayList<RouteSegment> route, int lane) {
        if (route != null && !route.isEmpty() && lane > 0) {
            ArrayList<LocatedSegment> lightSteps = new ArrayList<>(lane);
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 >= route.size()) {
                    break;
                }
                // Only type 4 segments are forwarded. If none are found, onShowElectronicEyes is
                // not called, and lane serves only as a guard and a capacity.
                if (route.get(i2).type == 4) {
                    LocatedSegment ng = new LocatedSegment();
                    // Fields are mapped as they stand: subType becomes eyeType, viaductLength
                    // becomes speedLimit and mapPoint becomes location.
                    ng.eyeType = route.get(i2).subType;
                    ng.speedLimit = route.get(i2).viaductLength;
                    ng.location = route.get(i2).mapPoint;
                    lightSteps.add(ng);
                }
                i = i2 + 1;
            }
            if (lightSteps.size() > 0) {
                this.listener.onShowElectronicEyes(lightSteps);
            }
        }
    }

    @Override
    public RouteSegment getGuideState() {
        return this.currentGuide;
    }

    /**
     * Always uses mmState 0. It returns lastResult, which is still the previous match when this
     * location was a duplicate or the engine produced nothing usable.
     */
    @Override
    public MatchedPoint matchLocation(LocationResult location, boolean foregroundFlag, boolean force) {
        applyLocation(location, 0, foregroundFlag, force);
        return this.lastResult;
    }

    /**
     * Each location goes through four stages: build the engine input, match it in computeState,
     * decide in switchState whether it is new, then update guidance, time, warning and lane state
     * and notify the observer.
     */
    private void applyLocation(LocationResult location, int mmState, boolean foregroundFlag, boolean force) {
        boolean onRoute = false;
        RouteEventInfo routeEventInfo = new RouteEventInfo();
        routeEventInfo.routeIndex = 0;
        // Degrees become integer microdegrees, truncated toward zero: a latitude of 39.9087654
        // becomes 39908765.
        routeEventInfo.location = new GeoPoint((int) (location.latitude * 1000000.0d), (int) (location.longitude * 1000000.0d));
        routeEventInfo.accuracy = (int) location.accuracy;
        routeEventInfo.direction = (float) location.direction;
        routeEventInfo.speed = (float) location.speed;
        // Milliseconds become whole seconds: 12345678 becomes 12345.
        routeEventInfo.timestamp = (long) (location.timestamp / 1000.0d);
        // force takes precedence over foregroundFlag: status is 2 when forced, otherwise 1 when
        // foregroundFlag is set and 0 when it is not.
        if (force) {
            routeEventInfo.status = 2;
        } else {
            routeEventInfo.status = foregroundFlag ? 1 : 0;
        }
        NavigationData navigationData = computeState(routeEventInfo, mmState, false);
        if (navigationData != null && navigationData.navigationInfo != null) {
            MatchedPoint result = new MatchedPoint();
            result.location = routeEventInfo.location;
            result.direction = routeEventInfo.direction;
            // A negative matched route index means the engine did not place the location on the
            // route.
            if (navigationData.navigationInfo.routeIndex >= 0) {
                onRoute = true;
            }
            result.valid = onRoute;
            result.attached = navigationData.navigationInfo.location;
            // The engine's matched heading replaces the raw heading unless the stored guidance has
            // type 0.
            if (this.lastGuidance == null || this.lastGuidance.type != 0) {
                result.direction = navigationData.navigationInfo.direction;
            }
            result.timestamp = location.timestamp;
            result.speed = routeEventInfo.speed;
            // A valid match takes its point index from the engine and its step from that index. An
            // invalid one keeps the previous point index and leaves segmentIndex at its default.
            if (result.valid) {
                result.prePointIndex = navigationData.navigationInfo.routeIndex;
                result.segmentIndex = RouteUtil.findStepIndex(this.route, result.prePointIndex);
            } else if (this.lastResult != null) {
                result.prePointIndex = this.lastResult.prePointIndex;
            }
            // One NavSettings is reused and reset for every fix. Each changed field is recorded in
            // it, and listeners get at most one onNavigationDataChanged per fix.
            if (this.settings == null) {
                this.settings = new NavSettings();
            }
            this.settings.clearChanged();
            // switchState returns false for a duplicate location, and then only the speed is
            // refreshed, in the else branch.
            if (switchState(result, navigationData.eventPoint)) {
                updateSpeedLimit(navigationData.eventPoint);
                // switchState has just stored this match, so lastResult here is the current
                // location's result, and guidance is applied only when that match is valid.
                if (this.lastResult != null && this.lastResult.valid) {
                    GuidanceEventPoint guidance = navigationData.eventPoint;
                    if (guidance != null && guidance.type != 0) {
                        // Each NavSettings setter here is reached only when the value differs from
                        // lastGuidance and both a listener and a route exist.
                        if ((this.lastGuidance == null || this.lastGuidance.subType != guidance.subType) && this.listener != null && this.route != null) {
                            this.settings.setTurnType(guidance.subType);
                        }
                        // fillNames compares against lastGuidance, so it has to run before
                        // lastGuidance is replaced further down.
                        fillNames(guidance);
                        if ((this.lastGuidance == null || this.lastGuidance.distance != guidance.distance) && this.listener != null && this.route != null) {
                            this.settings.setDistanceToNextRoad(guidance.distance);
                        }
                        if ((this.lastGuidance == null || this.lastGuidance.totalDistanceLeft != guidance.totalDistanceLeft) && this.listener != null && this.route != null) {
                            this.settings.setRemainingDistance(guidance.totalDistanceLeft);
                        }
                        // recalcTime restarts when none is stored yet, when the step index changed
                        // since the last update, or when recalcState is 0.
                        if (this.recalcTime == -1 || this.lastSegment != result.segmentIndex || this.recalcState == 0) {
                            this.recalcTime = System.currentTimeMillis();
                        }
                        this.lastSegment = result.segmentIndex;
                        // While recalcState is -1 this holds on every such update. Otherwise
                        // remaining time is refreshed only once 120 seconds have passed since
                        // construction, and recalcState is then set to 1.
                        if (this.recalcState == -1 || System.currentTimeMillis() - this.startTime >= 120000) {
                            if (this.recalcState != -1) {
                                this.recalcState = 1;
                            }
                            updateTimer(navigationData.eventPoint, result);
                        }
                    }
                    // All changes from this update are sent together in one notification.
                    if (this.settings.isChanged() && this.listener != null && this.route != null) {
                        this.listener.onNavigationDataChanged(this.settings);
                    }
                    // lastGuidance is replaced only by valid guidance, once the first value is
                    // stored. A fix with invalid guidance keeps the last good names, distances and
                    // speed limit as the baseline for change detection.
                    if (this.lastGuidance == null || (guidance != null && guidance.type != 0)) {
                        this.lastGuidance = guidance;
                    }
                    // Taken from every accepted valid update, even when its guidance has type 0.
                    this.currentGuide = navigationData.segmentInfo;
                    RoutePosition warning;
                    // Guide point types 5 and 2 are reported as warnings
                    if (this.currentGuide.type == 5 || this.currentGuide.type == 2) {
                        warning = new RoutePosition();
                        warning.index = this.currentGuide.type;
                        warning.point = this.currentGuide.mapPoint;
                        // The warning is shown only when warning.equals(lastWarning) is false, so
                        // the same warning is not sent to onShowWarning again on the next update.
                        if (!(this.listener == null || this.route == null || warning.equals(this.lastWarning))) {
                            this.listener.onShowWarning(warning);
                        }
                    } else {
                        // Leaving a warning type hides the previous warning once; lastWarning then
                        // becomes null, so the next non-warning update sends nothing.
                        warning = null;
                        if (!(this.listener == null || this.route == null || this.lastWarning == null)) {
                            this.listener.onHideWarning(this.lastWarning);
                        }
                    }
                    this.lastWarning = warning;
                    if (this.listener != null && this.route != null) {
                        this.listener.onCameraInfo(navigationData.laneInfo);
                    }
                }
            } else {
                // For a duplicate location, only the speed is carried into the stored match, so
                // updateSpeedLimit works with the newest speed.
                if (this.lastResult != null) {
                    this.lastResult.speed = result.speed;
                }
                updateSpeedLimit(navigationData.eventPoint);
            }
        }
    }

    /**
     * Each output buffer is serialized from a fresh NavigationData, so its length matches its
     * record type. The native call fills these buffers in place, and they are parsed back into the
     * same object afterwards. Returns null when info is null or does not serialize.
     */
    private NavigationData computeState(RouteEventInfo info, int predict, boolean disabled) {
        if (info == null) {
            return null;
        }
        byte[] mapPoint = info.toBytes();
        if (mapPoint == null) {
            return null;
        }
        NavigationData value = new NavigationData();
        byte[] matchedOut = value.navigationInfo.toBytes();
        byte[] guidanceOut = value.eventPoint.toBytes();
        byte[] segmentOut = value.segmentInfo.toBytes();
        byte[] roadInfoOut = value.laneInfo.toBytes();
        byte[] startOffsetOut = value.startOffset.toBytes();
        byte[] endOffsetOut = value.endOffset.toBytes();
        byte[] midOffsetOut = value.midOffset.toBytes();
        byte[] nextGuidanceOut = value.nextEventPoint.toBytes();
        // applyLocation passes false, so matching goes through setGpsPoint; the other branch uses
        // the variant without the GPS angle.
        if (!disabled) {
            this.engine.setGpsPoint(mapPoint, matchedOut, guidanceOut, segmentOut, roadInfoOut, predict, startOffsetOut, endOffsetOut, midOffsetOut, nextGuidanceOut);
        } else {
            this.engine.setGpsPointNoGpsAngle(mapPoint, matchedOut, guidanceOut, segmentOut, roadInfoOut, predict, startOffsetOut, endOffsetOut, midOffsetOut, nextGuidanceOut);
        }
        // Each buffer is parsed back into the same object, replacing the default record it was
        // sized from.
        value.navigationInfo = RouteEventInfo.fromBytes(matchedOut);
        value.eventPoint = GuidanceEventPoint.fromBytes(guidanceOut);
        value.segmentInfo = RouteSegment.fromBytes(segmentOut);
        value.laneInfo = RoadInfo.fromBytes(roadInfoOut);
        value.startOffset = IntPair.fromBytes(startOffsetOut);
        value.endOffset = IntPair.fromBytes(endOffsetOut);
        value.midOffset = IntPair.fromBytes(midOffsetOut);
        value.nextEventPoint = GuidanceEventPoint.fromBytes(nextGuidanceOut);
        return value;
    }

    /**
     * Normalizes the road names of a guidance point in place and records in settings the names
     * that differ from the stored guidance. settings must already exist, which applyLocation
     * ensures before calling.
     */
    private void fillNames(GuidanceEventPoint point) {
        // Actions 60-62 lead to the destination
        if (point.subType == 60 || point.subType == 61 || point.subType == 62) {
            if (this.route == null || this.route.endPoint == null || StringUtil.isBlank(this.route.endPoint.name)) {
                point.nextRoadName = "目的地";
            } else {
                point.nextRoadName = this.route.endPoint.name;
            }
        }
        // A blank name or the literal "no" becomes the fixed unnamed-road label, and the next road
        // name is handled the same way below.
        if (StringUtil.isBlank(point.name) || point.name.compareTo("no") == 0) {
            point.name = "无名路";
        }
        if (StringUtil.isBlank(point.nextRoadName) || point.nextRoadName.compareTo("no") == 0) {
            point.nextRoadName = "无名路";
        }
        // The next road name is recorded only when no non-blank next road name is stored or the
        // stored one differs. The current road name follows the same rule below.
        if (!(StringUtil.isBlank(point.nextRoadName) || (this.lastGuidance != null && !StringUtil.isBlank(this.lastGuidance.nextRoadName) && this.lastGuidance.nextRoadName.equals(point.nextRoadName)) || this.listener == null || this.route == null)) {
            this.settings.setNextRoadName(point.nextRoadName);
        }
        if (!(StringUtil.isBlank(point.name) || (this.lastGuidance != null && !StringUtil.isBlank(this.lastGuidance.name) && this.lastGuidance.name.equals(point.name)) || this.listener == null || this.route == null)) {
            this.settings.setCurrentRoadName(point.name);
        }
    }

    /**
     * Scales the route's total time by the share of distance left, in the units of route.time, and
     * never returns less than 1; a missing route or a zero total time or distance gives 1.
     */
    private int calcRemainingSeconds(long remainingDistance) {
        int arg = 0;
        if (!(this.route == null || this.route.time <= 0 || this.route.distance <= 0)) {
            if (remainingDistance >= this.route.distance) {
                arg = this.route.time;
            } else {
                // With a distance of 10000 and a time of 1200, 2500 left gives floor(2500 * 1200 /
                // 10000) = 300, while 12000 left takes the branch above and gives the full 1200.
                arg = (int) Math.floor((double) remainingDistance * this.route.time / this.route.distance);
            }
        }
        return arg > 0 ? arg : 1;
    }

    /**
     * Adds up the traffic times for the current step and the steps after it, then divides by 60
     * and rounds. Returns -1 when the route has no traffic times and otherwise at least 1.
     */
    private int calcRemainingTime(MatchedPoint result) {
        if (this.route == null || this.route.trafficTimes == null || this.route.trafficTimes.isEmpty()) {
            return -1;
        }
        int t_remain_time = 0;
        // Entries are scanned from last to first, and entries before the current step are skipped.
        // In modes other than 0, the scan stops at the first entry for the current step.
        for (int index = this.route.trafficTimes.size() - 1; index >= 0; index--) {
            RouteTrafficSegmentTime trafficSegmentTime = this.route.trafficTimes.get(index);
            if (trafficSegmentTime != null) {
                // Mode 0 adds every entry, whatever its step.
                if (this.recalcState == 0) {
                    t_remain_time += trafficSegmentTime.trafficTime;
                } else {
                    if (this.recalcState == 1) {
                        if (trafficSegmentTime.segmentIndex > result.segmentIndex) {
                            t_remain_time += trafficSegmentTime.trafficTime;
                        } else if (trafficSegmentTime.segmentIndex == result.segmentIndex) {
                            // Whole seconds elapsed since the step was entered are taken off the
                            // current step: 300 with 120 elapsed adds 180, while 400 elapsed adds
                            // nothing.
                            long diff = (System.currentTimeMillis() - this.recalcTime) / 1000;
                            if (diff > 0) {
                                if (trafficSegmentTime.trafficTime - diff > 0) {
                                    t_remain_time = (int) (trafficSegmentTime.trafficTime - diff + t_remain_time);
                                }
                            } else {
                                t_remain_time += trafficSegmentTime.trafficTime;
                            }
                            break;
                        } else {
                            continue;
                        }
                    } else if (trafficSegmentTime.segmentIndex > result.segmentIndex) {
                        // In the remaining modes, the current step contributes only the share of
                        // its time still ahead, computed by calcSegmentTime.
                        t_remain_time += trafficSegmentTime.trafficTime;
                    } else if (trafficSegmentTime.segmentIndex == result.segmentIndex) {
                        t_remain_time += calcSegmentTime(result, trafficSegmentTime);
                        break;
                    } else {
                        continue;
                    }
                }
            }
        }
        // A total of 150 gives round(2.5) = 3, and 20 gives 0, which is raised to 1.
        double t_result = Math.round(t_remain_time / 60.0d);
        if (t_result <= 0.0d) {
            t_result = 1.0d;
        }
        return (int) t_result;
    }

    /**
     * Estimates the time still needed on the current step from the engine's distances to the route
     * end, and returns 0 when the step or route data needed for that is missing.
     */
    private int calcSegmentTime(MatchedPoint result, RouteTrafficSegmentTime trafficSegmentTime) {
        ArrayList<RouteItem> altItems = this.route.altItems;
        if (altItems == null || result == null || result.segmentIndex >= altItems.size() || result.segmentIndex < 0 || this.route.points == null) {
            return 0;
        }
        CarRouteResult nodeResult = (CarRouteResult) this.route.altItems.get(result.segmentIndex);
        if (nodeResult == null || nodeResult.distance == 0) {
            return 0;
        }
        // Both values are distances to the route end, so their difference is the part of the
        // segment already driven. The current segment's time is scaled by the part still ahead,
        // the segment's distance less the part driven, over the segment's distance.
        int currentDistance = distanceToRouteEnd(result.prePointIndex, result.attached);
        int totalDistance = distanceToRouteEnd(nodeResult.getStartIndex(), this.route.points.get(nodeResult.getStartIndex()));
        // Above 3600, the same ratio is computed in float with both distances divided by 1000, and
        // the result is truncated to int.
        if (trafficSegmentTime.trafficTime > 3600) {
            float segmentDistance = nodeResult.distance / 1000.0F;
            return (int) ((nodeResult.distance - totalDistance + currentDistance) / 1000.0F * trafficSegmentTime.trafficTime / segmentDistance);
        }
        // A step of 1000 whose start is 5000 from the end, a current position 4600 from the end
        // and a traffic time of 300 give (1000 - 5000 + 4600) * 300 / 1000 = 180.
        return (nodeResult.distance - totalDistance + currentDistance) * trafficSegmentTime.trafficTime / nodeResult.distance;
    }

    /**
     * Records a new remaining time in settings when the remaining distance changed or either
     * guidance is missing, provided a listener, a route and result exist.
     */
    private void updateTimer(GuidanceEventPoint point, MatchedPoint result) {
        if (this.route != null && this.listener != null && ((this.lastGuidance == null || point == null || this.lastGuidance.totalDistanceLeft != point.totalDistanceLeft) && result != null)) {
            synchronized (this.routeLock) {
                // Cross-border routes and routes without traffic times use the proportional
                // estimate. A null point, as passed by setTrafficEvents, falls back to the stored
                // guidance distance.
                if (this.route.crossBorder || this.route.trafficTimes == null || this.route.trafficTimes.size() == 0) {
                    if (point != null) {
                        this.settings.setRemainingTime(calcRemainingSeconds((long) point.totalDistanceLeft));
                    } else if (this.lastGuidance != null) {
                        this.settings.setRemainingTime(calcRemainingSeconds((long) this.lastGuidance.totalDistanceLeft));
                    }
                } else {
                    // The traffic-based estimate is given a new MatchedPoint built from result
                    // rather than result itself.
                    this.settings.setRemainingTime(calcRemainingTime(new MatchedPoint(result)));
                }
            }
        }
    }

    /**
     * Records the current speed, records a changed speed limit and updates overSpeed.
     */
    private void updateSpeedLimit(GuidanceEventPoint current) {
        // Speed comes from the stored match, so it is 0 before the first location is matched.
        int speed = Math.round((this.lastResult == null ? 0.0f : this.lastResult.speed) * RouteUtil.getDefaultScale());
        if (this.listener != null && speed >= 0) {
            this.settings.setCurrentSpeed(speed);
        }
        // When the stored match is invalid or the new guidance is missing or of type 0, the stored
        // guidance's limit is used instead and no speed-limit change is recorded.
        if (this.lastResult == null || !this.lastResult.valid || current == null || current.type == 0) {
            current = this.lastGuidance;
        } else if (this.route != null && ((this.lastGuidance == null || this.lastGuidance.speed != current.speed) && this.listener != null)) {
            this.settings.setSpeedLimit(current.speed);
        }
        // Hysteresis with a limit of 60: a speed of 61 sets the flag, and it stays set until the
        // speed is 60 or less or the limit drops to 0 or below.
        if (current != null) {
            if (this.overSpeed) {
                if (current.speed <= 0 || speed <= current.speed) {
                    this.overSpeed = false;
                }
            } else if (current.speed > 0 && speed > current.speed) {
                this.overSpeed = true;
            }
        }
    }

    /**
     * Decides whether a match is new, stores it and reports it with its guide event to onMatched.
     * Returns false only for a duplicate, and nothing is reported in that case.
     */
    private boolean switchState(MatchedPoint point, GuidanceEventPoint guidance) {
        // A duplicate has the same validity as the stored match and either the same raw location
        // or, when valid, the same attached point and direction. The first match is always stored.
        if (this.lastResult == null) {
            this.lastResult = point;
        } else if (point.valid == this.lastResult.valid && ((this.lastResult.location != null && point.location != null && this.lastResult.location.equals(point.location)) || (point.valid && this.lastResult.attached != null && point.attached != null && this.lastResult.attached.equals(point.attached) && this.lastResult.direction == point.direction))) {
            return false;
        } else {
            this.lastResult = point;
        }
        // Missing guidance, or type-0 guidance once some guidance is stored, is reported with a
        // null guide event. Type-0 guidance arriving before any is stored still builds an event
        // below.
        if (guidance == null || (this.lastGuidance != null && guidance.type == 0)) {
            if (!(this.listener == null || this.route == null)) {
                this.listener.onMatched(this.lastResult, null);
            }
            return true;
        }
        GuideInfo event = new GuideInfo();
        // An invalid match reports the stored guidance's event, or none when nothing is stored
        // yet; a valid match reports the new guidance.
        if (this.lastResult == null || !this.lastResult.valid) {
            if (this.lastGuidance != null) {
                event.segmentIndex = this.lastGuidance.segmentIndex;
                event.pointIndex = this.lastGuidance.extraX;
                event.intersection = this.lastGuidance.subType;
                event.turnType = this.lastGuidance.turnCode;
            } else {
                event = null;
            }
        } else {
            event.segmentIndex = guidance.segmentIndex;
            event.pointIndex = guidance.extraX;
            event.intersection = guidance.subType;
            event.turnType = guidance.turnCode;
        }
        if (!(this.listener == null || this.route == null)) {
            this.listener.onMatched(this.lastResult, event);
        }
        return true;
    }

    /**
     * Replaces the route's traffic times and, once a location has been matched, recomputes
     * remaining time straight away.
     */
    @Override
    public void setTrafficEvents(ArrayList<RouteTrafficSegmentTime> events) {
        // Null or empty lists, and calls before any route is set, are ignored, so the previous
        // times stay in use.
        if (events != null && !events.isEmpty() && this.route != null) {
            synchronized (this.routeLock) {
                this.route.trafficTimes = events;
            }
            // A non-null lastResult means applyLocation has already created settings.
            // Remaining time is recomputed at once from the new traffic times. It is sent only
            // once a fix has stored its guidance: while the first fix is still being matched, the
            // settings hold no distances yet, and a remaining distance of 0 reads as arrival.
            if (this.lastResult != null) {
                int oldRemainingTime = this.settings.getRemainingTime();
                updateTimer(null, this.lastResult);
                // The change is sent only when the remaining time actually moved and the stored
                // match is valid.
                if (this.settings.getRemainingTime() != oldRemainingTime && this.lastResult.valid && this.lastGuidance != null && this.listener != null) {
                    this.listener.onNavigationDataChanged(this.settings);
                }
            }
        }
    }
}
