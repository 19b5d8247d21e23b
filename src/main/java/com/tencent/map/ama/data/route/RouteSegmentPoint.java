package com.tencent.map.ama.data.route;

import com.tencent.map.ama.data.base.RouteBase;
import com.tencent.map.lib.basemap.data.GeoPoint;

/********************************************************
 * 换乘点
 ********************************************************/

public class RouteSegmentPoint extends RouteBase {

    public GeoPoint location;
    /**
     * Index into Route.points. RouteDataAccessor drops values outside that list's range.
     */
    public int segmentIndex;
}
