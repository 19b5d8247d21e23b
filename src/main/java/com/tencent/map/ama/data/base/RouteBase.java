package com.tencent.map.ama.data.base;

import com.tencent.map.lib.basemap.data.GeoPoint;

/**
 * A named place on or around a route: a start, an end, a via point or a note. The search request
 * and the parsed route both use it.
 */
public class RouteBase {

    /** the place's name (the text it was searched by, or the server's name for it) */
    public String name;
    public GeoPoint point;
    public String roadName;
    public String poiId;
    public String uid;
    public String address;
    /** a second position of the same place (e.g. the entrance of a via point) */
    public GeoPoint secondPoint;

    /** A copy whose points are copies too. */
    public RouteBase copy() {
        RouteBase base = new RouteBase();
        base.name = name;
        base.point = point == null ? null : new GeoPoint(point);
        base.roadName = roadName;
        base.poiId = poiId;
        base.uid = uid;
        base.address = address;
        base.secondPoint = secondPoint == null ? null : new GeoPoint(secondPoint);
        return base;
    }

    /** The plain place of this one (a copy), as the parsed route's start or end. */
    public RouteBase toRouteBase() {
        return copy();
    }
}
