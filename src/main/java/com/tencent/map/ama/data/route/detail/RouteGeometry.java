package com.tencent.map.ama.data.route.detail;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>
 * 路线几何形状 </code>
 */
public class RouteGeometry {

    public List<GeoPoint> points = new ArrayList<GeoPoint>();

    /**
     * Stored separately from points.size(). Nothing here keeps the two equal.
     */
    public int pointCount;

    public int startIndex;

    public int endIndex;

    /** start point index of the route unit */
    public int pointIndex;
}
