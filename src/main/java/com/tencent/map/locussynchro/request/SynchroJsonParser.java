package com.tencent.map.locussynchro.request;

import com.tencent.map.locussynchro.model.Order;
import com.tencent.map.locussynchro.model.SynchroLocation;
import com.tencent.map.locussynchro.model.SynchroRoute;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the answer of trace/getlatest: trace points in the form SynchroRequestBuilder writes
 * them, the route ({"route_id", "polyline"}) and the order ({"order_id", "order_status"}).
 */
public class SynchroJsonParser {

    /** Points that are not objects are skipped; missing fields read as 0. */
    public static ArrayList<SynchroLocation> parseLocations(JSONArray array) {
        ArrayList<SynchroLocation> locations = new ArrayList<SynchroLocation>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            SynchroLocation location = new SynchroLocation();
            location.setLatitude(json.optDouble("lat", 0));
            location.setLongitude(json.optDouble("lng", 0));
            location.setAccuracy((float) json.optDouble("accuracy", 0));
            location.setDirection((float) json.optDouble("direction", 0));
            location.setSpeed((float) json.optDouble("speed", 0));
            location.setTime(json.optLong("time", 0));
            locations.add(location);
        }
        return locations;
    }

    public static SynchroRoute parseRoute(JSONObject routes) {
        SynchroRoute route = new SynchroRoute();
        route.setRouteId(routes.optString("route_id", ""));
        route.setRoutePoints(PolylineCodec.decodePolyline(routes.optString("polyline", "")));
        return route;
    }

    /** The order; its route is given apart (parseRoute). */
    public static Order parseOrder(JSONObject order, JSONObject routes) {
        Order result = new Order();
        result.setOrderId(order.optString("order_id", ""));
        result.setOrderStatus(order.optInt("order_status", 0));
        return result;
    }
}
