/*
 * Holds the result of projecting a location onto a route: the raw point, the snapped point, the
 * segment and point indices, and speed, direction, offset and timestamp. Equality and hashing use
 * only the raw and snapped points. The copy constructor copies all nine fields and shares the two
 * GeoPoint references rather than duplicating them.
 */
package com.tencent.map.navigation.guide;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * 当前点在路线上相关的一些信息，包括其所在的路段以及位置
 */
public class MatchedPoint
{
    /** 原始点 */
    public GeoPoint location;

    /** 是否是有效的匹配点（如果为false，则所有字段都不可信） */
    public boolean valid;

    /** 吸附点，如果valid==false，则没有意义 */
    public GeoPoint attached;

    /** 投影点会落在第几个路段，从0开始 */
    public int segmentIndex;

    /** 投影点是线段点中的第几个点 */
    public int prePointIndex = -1;
    
    public float speed;
    
    public float direction;

    public float offset;
    
    public long timestamp;
    
    @Override
    public boolean equals(Object o)
        {
        boolean eq = true;
        // For equals and hashCode, this point's location and attached must be non-null. Two points
        // with the same raw and snapped coordinates are equal even if their validity, indices or
        // speed differ.
        if (this != o) {
            eq = (o != null && (getClass() == o.getClass()));
            if (eq) {
                MatchedPoint other = (MatchedPoint) o;
                eq = location.equals(other.location)
                        && attached.equals(other.attached);
            }
        }
        return eq;
    }

    @Override
    public int hashCode() {
        return location.hashCode() * 31 + attached.hashCode();
    }

    @Override
    public String toString()
        {
        // If either point is null, this falls back to Object's form so no missing point is
        // dereferenced.
        if (location != null && attached != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("[isValidAttach:").append(valid);
            sb.append(", location:(").append(location.toString()).append(")");
            sb.append(", attached:(").append(attached.toString()).append(")");
            sb.append(", segmentIndex:").append(segmentIndex);
            sb.append(", prePointIndex:").append(prePointIndex);
            sb.append(", direction:").append(direction);
            sb.append(", spped: ").append(speed);
            sb.append("]");
            return sb.toString();
        } else {
            return super.toString();
        }
    }

    public MatchedPoint()
        {
        super();
    }

    public MatchedPoint(MatchedPoint point)
        {
        this.location = point.location;
        this.valid = point.valid;
        this.attached = point.attached;
        this.segmentIndex = point.segmentIndex;
        this.prePointIndex = point.prePointIndex;
        this.direction = point.direction;
        this.speed = point.speed;
        this.offset = point.offset;
        this.timestamp = point.timestamp;
    }
}
