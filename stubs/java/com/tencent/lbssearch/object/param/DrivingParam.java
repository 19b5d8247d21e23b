// Stand-in for the Tencent search SDK's DrivingParam (not the real SDK).
package com.tencent.lbssearch.object.param;

public class DrivingParam extends RoutePlanningParam {
    public DrivingPolicy policy = DrivingPolicy.LEAST_TIME;

    public DrivingParam policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }
}
