/*
 * Turns a route into a point list and named sections for road-name labels on the map. It copies
 * the route points, then handles each alternative item in one of two ways. An item without
 * road-name points becomes one section over its index range. Otherwise the range is split at each
 * road-name point, and that point is inserted into the list when it differs from the route point
 * at its index. insertCount counts the points inserted so far and shifts every later index. Both
 * public lists are cleared on each call and stay empty when it returns false.
 */
package com.tencent.map.indicator;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteLocationPoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.mapstructure.MapRouteSectionWithName;
import com.tencent.map.search.route.CarRouteResult;
import com.tencent.map.util.StringUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class RouteSectionBuilder {
    public ArrayList<LatLng> routePoints = new ArrayList<LatLng>();
    public ArrayList<MapRouteSectionWithName> routeSections = new ArrayList<MapRouteSectionWithName>();

    public boolean buildFromRoute(Route route) {
        routePoints.clear();
        routeSections.clear();

        // Needs at least two alternative items and a non-empty point list; otherwise it returns
        // false with both lists empty.
        if (route == null || route.altItems == null || route.altItems.size() < 2
                || route.points == null || route.points.size() == 0) {
            return false;
        }
        for (int j = 0; j < route.points.size(); j++) {
            // toLatLng returns null for a null GeoPoint, so a null entry is copied as null.
            routePoints.add(toLatLng(route.points.get(j)));
        }
        int insertCount = 0;

        for (int altItemIndex = 0; altItemIndex < route.altItems.size(); altItemIndex++) {
            // The cast assumes each item is a CarRouteResult; any other type throws
            // ClassCastException.
            CarRouteResult altItem = (CarRouteResult) route.altItems.get(altItemIndex);
            if (altItem == null) {
                continue;
            }
            if (altItem.roadNames == null || altItem.roadNames.size() == 0) {
                MapRouteSectionWithName routeSection = new MapRouteSectionWithName();
                // Shifted by the points inserted so far, so the section indexes match routePoints.
                routeSection.startNum = altItem.getStartIndex() + insertCount;
                routeSection.endNum = altItem.getEndIndex() + insertCount;
                if (!StringUtil.isBlank(altItem.roadName)) {
                    routeSection.roadName = altItem.roadName;
                } else {
                    routeSection.roadName = "";
                }
                routeSections.add(routeSection);

                continue;
            }
            MapRouteSectionWithName lastRouteSection = null;
            for (int roadNameIndex = 0; roadNameIndex < altItem.roadNames.size(); roadNameIndex++) {
                RouteLocationPoint point = altItem.roadNames.get(roadNameIndex);
                if (point == null || point.point == null) {
                    continue;
                }
                // Road-name points outside the item's index range are skipped. Points of an item
                // before its first road-name point belong to no section.
                if (point.index < altItem.getStartIndex() || point.index > altItem.getEndIndex()) {
                    continue;
                }

                // Example: with insertCount 1 and point.index 10, the original point now sits at
                // 11. If the road-name point differs by 0.000001 degrees or more on either axis,
                // insertCount becomes 2, the new point is inserted at 12 right after it, and the
                // section starts at 12.
                LatLng lastRoutePoint = routePoints.get(point.index + insertCount);
                LatLng newRoutePoint = toLatLng(point.point);
                if (!isSamePoint(lastRoutePoint, newRoutePoint)) {
                    insertCount++;
                    routePoints.add(point.index + insertCount, newRoutePoint);
                }

                if (lastRouteSection != null) {
                    // The previous section ends where the next one begins, so the two share that
                    // point.
                    lastRouteSection.endNum = point.index + insertCount;
                }
                lastRouteSection = new MapRouteSectionWithName();
                lastRouteSection.startNum = point.index + insertCount;
                if (!StringUtil.isBlank(point.roadName)) {
                    lastRouteSection.roadName = point.roadName;
                } else {
                    lastRouteSection.roadName = "";
                }

                routeSections.add(lastRouteSection);
            }
            if (lastRouteSection != null) {
                // The last section of an item runs to the item's shifted end index.
                lastRouteSection.endNum = altItem.getEndIndex() + insertCount;
            }
        }

        return true;
    }

    private boolean isSamePoint(LatLng point1, LatLng point2) {
        return isSameCoordinate(point1.longitude, point1.latitude, point2.longitude, point2.latitude);
    }

    private boolean isSameCoordinate(double lon1, double lat1, double lon2, double lat2) {
        double lonDiff = Math.abs(lon2 - lon1);
        double latDiff = Math.abs(lat2 - lat1);

        // The tolerance is 0.000001 degrees on each axis, and the comparison is strict.
        return lonDiff < 0.000001 && latDiff < 0.000001;
    }

    private LatLng toLatLng(GeoPoint geoPoint) {
        if (geoPoint == null) {
            return null;
        }

        // GeoPoint holds millionths of a degree, so dividing by 1E6 gives degrees; for example,
        // 1500000 becomes 1.5.
        return new LatLng((double) geoPoint.getLatitudeE6() / 1E6, (double) geoPoint.getLongitudeE6() / 1E6);
    }
}
