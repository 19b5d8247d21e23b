/*
 * Pairs a route point index with its coordinate. Two positions are equal when both index and point
 * match, and two null points count as equal. hashCode uses 0 for a null point, which keeps it
 * consistent with equals.
 */
package com.tencent.map.navigation.guide;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * 路线上的位置：点序号和坐标
 */
public class RoutePosition
{
    public GeoPoint point;
    public int index;

    @Override
    public boolean equals(Object o)
        {
        boolean eq = true;
        if (this != o) {
            eq = (o != null && getClass() == o.getClass());
            if (eq) {
                RoutePosition that = (RoutePosition) o;
                eq &= this.index == that.index
                        && (point != null ? point.equals(that.point) : that.point == null);
            }
        }
        return eq;
    }

    @Override
    public int hashCode() {
        return 31 * index + (point != null ? point.hashCode() : 0);
    }
}
