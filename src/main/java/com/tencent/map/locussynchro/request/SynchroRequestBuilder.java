/*
 * Builds the JSON bodies for the synchro requests. Every builder starts from base, which writes
 * the shared fields, and then adds its own. Orders go in through putOrder and trace points through
 * toJson, the form SynchroJsonParser reads back. A JSON error is printed, and the partly filled
 * object is still returned.
 */
package com.tencent.map.locussynchro.request;

import android.content.Context;

import com.tencent.map.locussynchro.model.Order;
import com.tencent.map.locussynchro.model.PassengerSynchroOptions;
import com.tencent.map.locussynchro.model.SynchroLocation;
import com.tencent.map.locussynchro.model.SynchroOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The JSON bodies of the synchro requests. Each carries the account, the role (1 driver, 2
 * passenger), the app package and the server time in ms (local time + offset).
 */
public class SynchroRequestBuilder {

    public static JSONObject buildConfigRequest(Context context, SynchroOptions options) {
        // Passes an offset of 0, so the config request carries plain local time.
        return base(context, options, 0);
    }

    public static JSONObject buildTraceUploadRequest(Context context, SynchroOptions options,
            ArrayList<SynchroLocation> locations, ArrayList<Order> orders, long serverTimeOffset) {
        JSONObject json = base(context, options, serverTimeOffset);
        JSONArray traces = new JSONArray();
        try {
            // Pairs locations and orders by index and stops at the shorter list: 5 locations with
            // 3 orders send 3 traces.
            for (int i = 0; i < locations.size() && i < orders.size(); i++) {
                JSONObject trace = toJson(locations.get(i));
                // Each trace carries its own order fields next to its point fields.
                putOrder(trace, orders.get(i));
                traces.put(trace);
            }
            json.put("traces", traces);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildLatestTraceRequest(Context context, SynchroOptions options,
            Order order, int fromUnixSec, long serverTimeOffset) {
        JSONObject json = base(context, options, serverTimeOffset);
        try {
            putOrder(json, order);
            // from is in Unix seconds, while timestamp is in milliseconds.
            json.put("from", fromUnixSec);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildRouteUploadRequest(Context context, SynchroOptions options,
            String routeId, String encodedPolyline, Order order, long serverTimeOffset) {
        JSONObject json = base(context, options, serverTimeOffset);
        try {
            putOrder(json, order);
            // encodedPolyline is stored as given; nothing here encodes it.
            json.put("route_id", routeId);
            json.put("polyline", encodedPolyline);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    static JSONObject toJson(SynchroLocation location) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("lat", location.getLatitude());
        json.put("lng", location.getLongitude());
        json.put("accuracy", (double) location.getAccuracy());
        json.put("direction", (double) location.getDirection());
        json.put("speed", (double) location.getSpeed());
        json.put("time", location.getTime());
        return json;
    }

    private static void putOrder(JSONObject json, Order order) throws JSONException {
        // A null order leaves order_id and order_status out instead of failing.
        if (order != null) {
            json.put("order_id", order.getOrderId());
            json.put("order_status", order.getOrderStatus());
        }
    }

    private static JSONObject base(Context context, SynchroOptions options, long serverTimeOffset) {
        JSONObject json = new JSONObject();
        try {
            json.put("account_id", options.getAccountId());
            // Any options that are not PassengerSynchroOptions, the base class included, are sent
            // as role 1.
            json.put("role", options instanceof PassengerSynchroOptions ? 2 : 1);
            json.put("package", context.getPackageName());
            // The offset is added to local time: with a clock 2000 ms behind the server, an offset
            // of 2000 sends the server's time.
            json.put("timestamp", System.currentTimeMillis() + serverTimeOffset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
