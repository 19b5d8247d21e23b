/*
 * Holds one segment of a drive route result on top of RouteItem: distance, time, fee, road-naming
 * and action strings, plus lists of notes, nodes, congestion, lane, guidance and speed data.
 * equals compares a chosen subset of these fields, hashCode sums the hashes of many of them, and
 * setFeeType keeps feeType and feeDescription in step. Among the object fields declared here, only
 * viaPoints, waypoints, roadName, direction, accessorialInfo, action and feeDescription start
 * non-null. The other lists, alias, previousAction and metaInfo stay null until they are assigned.
 */
package com.tencent.map.search.route;

import com.tencent.map.ama.data.route.RouteItem;
import com.tencent.map.ama.data.route.RouteLocationPoint;
import com.tencent.map.ama.data.route.RouteNote;
import com.tencent.map.ama.data.route.detail.RouteCongestionInfo;
import com.tencent.map.ama.data.route.detail.RouteDetail;
import com.tencent.map.ama.data.route.detail.RouteExtra;
import com.tencent.map.ama.data.route.detail.RouteGeometry;
import com.tencent.map.ama.data.route.detail.RouteNode;
import com.tencent.map.ama.data.route.detail.RouteNotice;
import com.tencent.map.ama.data.route.detail.RouteTurn;
import com.tencent.map.ama.data.base.RouteBase;

import java.util.ArrayList;

public class CarRouteResult extends RouteItem {

    public ArrayList<RouteNote> keyPoints;

    public ArrayList<RouteNote> parks;

    public ArrayList<RouteNote> servicePoints;

    public int distance;

    /**
     * 路段收费类型
     */
    public int feeType = 0;

    public ArrayList<RouteNode> lights;

    public ArrayList<RouteNode> intersections;

    public String roadName = "";
    public String alias;

    public String direction = "";

    public String accessorialInfo = "";

    public int totalTime;

    public int endLight;

    public String action = "";

    /**
     * 路段收费描述
     */
    public String feeDescription = "";

    public boolean tolled = false;

    /**
     * Created empty so that hashCode can read it even when the caller never assigns it; waypoints
     * below follows the same rule.
     */
    public ArrayList<RouteBase> viaPoints = new ArrayList<RouteBase>();

    public ArrayList<RouteBase> waypoints = new ArrayList<RouteBase>();

    public int voiceFlag;

    public ArrayList<RouteCongestionInfo> congestionInfos;

    public ArrayList<RouteExtra> extraInfos;

    public ArrayList<RouteGeometry> guideInfos;

    public ArrayList<RouteLocationPoint> roadNames;


    public ArrayList<RouteTurn> speedInfos;

    /**
     * Outside this class, it is reached only through setMetaInfo and getMetaInfo.
     */
    private RouteDetail metaInfo;



    public String previousAction;

    public ArrayList<RouteNotice> laneInfos;

    // Guidance data of the unit, handed to the guidance engine with the route.
    public int signalCount;
    public int startDistance;
    public int endDistance;
    public ArrayList<NextRoad> nextRoads;

    /** A road the unit leads into. */
    public static class NextRoad {
        public String name;
        public int roadId;
        public int roadType;
    }

    @Override
    public boolean equals(Object o) {
        // Compares fee type, distance, startIndex, the name fields, action, keyPoints and parks.
        // Other fields are ignored. The compared strings must be non-null, or this throws
        // NullPointerException.
        if (o != null && o instanceof CarRouteResult) {
            CarRouteResult lineItem = (CarRouteResult) o;
            if (lineItem.feeType != feeType || lineItem.distance != distance || lineItem.startIndex != startIndex
                    || !lineItem.accessorialInfo.equals(accessorialInfo) || !lineItem.action.equals(action)
                    || !lineItem.direction.equals(direction) || !lineItem.roadName.equals(roadName)
                    || !lineItem.name.equals(name)) {
                return false;
            }
            // Key points are compared only when both lists are non-null. If either is null, they do
            // not affect the result.
            if (lineItem.keyPoints != null && keyPoints != null) {
                // Lists of different sizes are unequal at once. Lists of equal size are then
                // compared pair by pair in index order.
                if (lineItem.keyPoints.size() != keyPoints.size()) {
                    return false;
                }
                for (int i = 0; i < lineItem.keyPoints.size(); i++) {
                    RouteNote step = lineItem.keyPoints.get(i);
                    RouteNote step1 = keyPoints.get(i);
                    // A null at the same index on both sides counts as a match, while a null on
                    // only one side is a mismatch.
                    if (step == null && step1 == null) {
                        continue;
                    }
                    if (step == null || step1 == null) {
                        return false;
                    }

                    // Each pair must match on name and on RouteNote.equals.
                    if (!step.name.equals(step1.name) || !step.equals(step1)) {
                        return false;
                    }
                }
            }
            // Parks follow the same rules as key points. They are skipped when either list is
            // null; otherwise the sizes must be equal and the pairs must match, with two nulls
            // counting as a match.
            if (lineItem.parks != null && parks != null) {
                if (lineItem.parks.size() != parks.size()) {
                    return false;
                }
                for (int i = 0; i < lineItem.parks.size(); i++) {
                    RouteNote leg = lineItem.parks.get(i);
                    RouteNote leg1 = parks.get(i);
                    if (leg == null && leg1 == null) {
                        continue;
                    }
                    if (leg == null || leg1 == null) {
                        return false;
                    }
                    if (!leg.name.equals(leg1.name) || !leg.equals(leg1)) {
                        return false;
                    }
                }
            }
            return true;
        }
        // Any argument that is not a CarRouteResult, null included, is left to RouteItem's equals.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Every list, alias and metaInfo must be set before hashing. Any null among them
        // throws NullPointerException.
        return Integer.valueOf(distance).hashCode()
                + Integer.valueOf(feeType).hashCode()
                + feeDescription.hashCode()
                + action.hashCode()
                + Boolean.valueOf(tolled).hashCode()
                + keyPoints.hashCode()
                + parks.hashCode()
                + lights.hashCode()
                + intersections.hashCode()
                + roadName.hashCode()
                + alias.hashCode()
                + direction.hashCode()
                + accessorialInfo.hashCode()
                + servicePoints.hashCode()
                + laneInfos.hashCode()
                + congestionInfos.hashCode()
                + extraInfos.hashCode()
                + guideInfos.hashCode()
                + roadNames.hashCode()
                + Integer.valueOf(voiceFlag).hashCode()
                + speedInfos.hashCode()
                + metaInfo.hashCode()
                + Integer.valueOf(totalTime).hashCode()
                + Integer.valueOf(endLight).hashCode()
                + viaPoints.hashCode() + waypoints
                .hashCode();
    }

    public CarRouteResult() {
        super();

    }

    /**
     * 设置路段收费类型，并更新收费描述
     */
    public void setFeeType(int feeType) {
        this.feeType = feeType;
        // Values 1 and 2 each set a fixed description, and any other value, 0 included, clears it
        // to an empty string. Because hashCode reads feeDescription, changing the fee type this
        // way also changes the hash, while equals looks only at feeType.
        if (feeType == 1) {
            this.feeDescription = "全路段收费";
        } else if (feeType == 2) {
            this.feeDescription = "部分路段收费";
        } else {
            this.feeDescription = "";
        }
    }

    public void setMetaInfo(RouteDetail metaInfo) {
        this.metaInfo = metaInfo;
    }

    /**
     * Returns null until setMetaInfo has been called.
     */
    public RouteDetail getMetaInfo() {
        return metaInfo;
    }


}
