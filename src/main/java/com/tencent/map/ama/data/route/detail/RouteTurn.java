package com.tencent.map.ama.data.route.detail;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * <code>
 * 路线方向提示 </code>
 */
public class RouteTurn {

    public int type;

    public int startX;

    public int endX;

    public int startY;

    public int endY;

    public int turnAngle;

    /** index of the unit's guidance record, and order within the unit */
    public int guideIndex;
    public int order;

    /**
     * Starts as a new GeoPoint, so location is non-null unless replaced.
     */
    public GeoPoint location = new GeoPoint();
}
