package com.tencent.map.ama.data.route.detail;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * <code>
 * 路线提示点 </code>
 */
public class RouteNode {

    public int type;

    public int startX;

    public int endX;

    public int startY;

    public int endY;

    public int count;// 点的个数

    /** start point index of the route unit the node belongs to */
    public int pointIndex;

    /**
     * Starts as a new GeoPoint, so location is non-null unless replaced.
     */
    public GeoPoint location = new GeoPoint();

}
