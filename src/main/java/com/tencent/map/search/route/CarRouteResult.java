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

    public ArrayList<RouteNote> steps;

    public ArrayList<RouteNote> legs;

    public ArrayList<RouteNote> highways;

    public int distance;

    /**
     * 路段收费类型
     */
    public int feeType = 0;

    public ArrayList<RouteNode> tolls;

    public ArrayList<RouteNode> trafficLights;

    public String startName = "";
    public String routeDesc;

    public String endName = "";

    public String viaName = "";

    public int totalTime;

    public int totalLength;

    public String trafficDesc = "";

    /**
     * 路段收费描述
     */
    public String feeDescription = "";

    public boolean tolled = false;

    public ArrayList<RouteBase> viaPoints = new ArrayList<RouteBase>();

    public ArrayList<RouteBase> waypoints = new ArrayList<RouteBase>();

    public int duration;

    public ArrayList<RouteCongestionInfo> congestionInfos;

    public ArrayList<RouteExtra> laneInfos;

    public ArrayList<RouteGeometry> guideInfos;

    public ArrayList<RouteLocationPoint> signals;


    public ArrayList<RouteTurn> cameras;

    private RouteDetail metaInfo;



    public String routeName;

    public ArrayList<RouteNotice> roadInfos;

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
        // Compares fee type, distance, startIndex, the name fields, trafficDesc, steps and legs.
        // Other fields are ignored. The compared strings must be non-null, or this throws
        // NullPointerException.
        if (o != null && o instanceof CarRouteResult) {
            CarRouteResult lineItem = (CarRouteResult) o;
            if (lineItem.feeType != feeType || lineItem.distance != distance || lineItem.startIndex != startIndex
                    || !lineItem.viaName.equals(viaName) || !lineItem.trafficDesc.equals(trafficDesc)
                    || !lineItem.endName.equals(endName) || !lineItem.startName.equals(startName)
                    || !lineItem.name.equals(name)) {
                return false;
            }
            // Steps are compared only when both lists are non-null. If either is null, steps do
            // not affect the result.
            if (lineItem.steps != null && steps != null) {
                if (lineItem.steps.size() != steps.size()) {
                    return false;
                }
                for (int i = 0; i < lineItem.steps.size(); i++) {
                    RouteNote step = lineItem.steps.get(i);
                    RouteNote step1 = steps.get(i);
                    // Null entries at the same index match. A null against a non-null entry does
                    // not.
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
            if (lineItem.legs != null && legs != null) {
                if (lineItem.legs.size() != legs.size()) {
                    return false;
                }
                for (int i = 0; i < lineItem.legs.size(); i++) {
                    RouteNote leg = lineItem.legs.get(i);
                    RouteNote leg1 = legs.get(i);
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
        // Any object that is not a CarRouteResult falls back to the superclass check.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Every list, routeDesc and metaInfo must be set before hashing. Any null among them
        // throws NullPointerException.
        return Integer.valueOf(distance).hashCode()
                + Integer.valueOf(feeType).hashCode()
                + feeDescription.hashCode()
                + trafficDesc.hashCode()
                + Boolean.valueOf(tolled).hashCode()
                + steps.hashCode()
                + legs.hashCode()
                + tolls.hashCode()
                + trafficLights.hashCode()
                + startName.hashCode()
                + routeDesc.hashCode()
                + endName.hashCode()
                + viaName.hashCode()
                + highways.hashCode()
                + roadInfos.hashCode()
                + congestionInfos.hashCode()
                + laneInfos.hashCode()
                + guideInfos.hashCode()
                + signals.hashCode()
                + Integer.valueOf(duration).hashCode()
                + cameras.hashCode()
                + metaInfo.hashCode()
                + Integer.valueOf(totalTime).hashCode()
                + Integer.valueOf(totalLength).hashCode()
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

    public RouteDetail getMetaInfo() {
        return metaInfo;
    }


}
