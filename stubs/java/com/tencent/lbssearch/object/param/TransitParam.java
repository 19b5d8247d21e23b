// Stand-in for the Tencent search SDK's TransitParam (not the real SDK).
package com.tencent.lbssearch.object.param;

public class TransitParam extends RoutePlanningParam {
    public TransitPolicy policy = TransitPolicy.LEAST_TIME;

    public TransitParam policy(TransitPolicy policy) {
        this.policy = policy;
        return this;
    }
}
