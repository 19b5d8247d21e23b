// Stand-in for the Tencent search SDK's RoutePlanningParam (not the real SDK): start and end of a route.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public abstract class RoutePlanningParam {
    public Location from;
    public Location to;

    public enum DrivingPolicy {
        LEAST_TIME, LEAST_DISTANCE
    }

    public enum TransitPolicy {
        LEAST_TIME, LEAST_TRANSFER, LEAST_WALKING
    }

    public RoutePlanningParam from(Location from) {
        this.from = from;
        return this;
    }

    public RoutePlanningParam to(Location to) {
        this.to = to;
        return this;
    }
}
