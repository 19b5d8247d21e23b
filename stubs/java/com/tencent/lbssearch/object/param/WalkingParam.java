// Stand-in for the Tencent search SDK's WalkingParam (not the real SDK).
package com.tencent.lbssearch.object.param;

public class WalkingParam extends RoutePlanningParam {
}
