/*
 * Stand-in for the locus-synchro service of the navigation library (not the real service). It keeps
 * the traces and routes that TencentLocusSynchro uploads, per order, and answers trace/getlatest
 * with the newest of them. Listens on 127.0.0.1 only.
 *
 * Start, after mvn -q -o compile: java -cp target/classes:<gson 2.8.5 jar> stubs.syncserver.SyncServer [PORT]
 * (port also from -Dsync.server.port, default 8090), and run the client with
 * -Dlocussynchro.host=http://127.0.0.1:PORT. Trace uploads are decrypted with the key the client
 * encrypts them with: -Dlocussynchro.aes.key, else the client's default.
 */
package stubs.syncserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * POST /api/v1/{mkey/config, trace/upload, trace/getlatest, route/upload} answers a JSON object
 * with "status": 0 when done, else 1 (body unreadable), 2 (no order id), 3 (empty route),
 * 4 (nothing stored for the order).
 */
public class SyncServer {
    /** The upload intervals in seconds (driver, passenger) that mkey/config hands out. */
    static final String FREQS = "5,10";

    private final HttpServer http;
    /** Per order id: its trace points (as uploaded), its route {route_id, polyline} and the order. */
    private final Map<String, List<JsonObject>> traces = new HashMap<>();
    private final Map<String, JsonObject> routes = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();

    private SyncServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/v1/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static SyncServer start(int port) throws IOException {
        return new SyncServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("sync.server.port", 8090);
        SyncServer server = start(port);
        System.out.println("Sync server on http://127.0.0.1:" + server.getPort()
                + " (-Dlocussynchro.host=http://127.0.0.1:" + server.getPort() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = read(ex.getRequestBody());
            JsonObject reply;
            switch (ex.getRequestURI().getPath()) {
                case "/api/v1/mkey/config":
                    reply = status(0);
                    reply.addProperty("freqs", FREQS);
                    reply.addProperty("end_timestamp", System.currentTimeMillis());
                    break;
                case "/api/v1/trace/upload":
                    reply = uploadTraces(parse(decrypt(new String(read(new GZIPInputStream(
                            new ByteArrayInputStream(body))), StandardCharsets.UTF_8))));
                    break;
                case "/api/v1/trace/getlatest":
                    reply = latest(parse(body));
                    break;
                case "/api/v1/route/upload":
                    reply = uploadRoute(parse(body));
                    break;
                default:
                    send(ex, 404, "{}");
                    return;
            }
            send(ex, 200, reply.toString());
        } catch (Exception e) {
            send(ex, 200, status(1).toString());
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject uploadTraces(JsonObject request) {
        for (JsonElement element : request.getAsJsonArray("traces")) {
            JsonObject trace = element.getAsJsonObject();
            String orderId = orderId(trace);
            if (orderId.isEmpty()) {
                continue;
            }
            traces.computeIfAbsent(orderId, k -> new ArrayList<>()).add(trace);
            keepOrder(trace);
        }
        return status(0);
    }

    private synchronized JsonObject uploadRoute(JsonObject request) {
        if (orderId(request).isEmpty()) {
            return status(2);
        }
        String polyline = request.has("polyline") ? request.get("polyline").getAsString() : "";
        if (polyline.isEmpty()) {
            return status(3);
        }
        JsonObject route = new JsonObject();
        route.addProperty("route_id", request.has("route_id") ? request.get("route_id").getAsString() : "");
        route.addProperty("polyline", polyline);
        routes.put(orderId(request), route);
        keepOrder(request);
        return status(0);
    }

    /** The order's points from "from" (unix seconds) on, oldest first, with its route and order. */
    private synchronized JsonObject latest(JsonObject request) {
        String orderId = orderId(request);
        if (orderId.isEmpty()) {
            return status(2);
        }
        if (!orders.containsKey(orderId)) {
            return status(4);
        }
        long from = request.has("from") ? request.get("from").getAsLong() * 1000 : 0;
        JsonArray recents = new JsonArray();
        traces.getOrDefault(orderId, new ArrayList<>()).stream()
                .filter(trace -> trace.get("time").getAsLong() >= from)
                .sorted(Comparator.comparingLong(trace -> trace.get("time").getAsLong()))
                .forEach(recents::add);
        JsonObject reply = status(0);
        reply.add("recents", recents);
        reply.add("order", orders.get(orderId));
        reply.add("routes", routes.getOrDefault(orderId, new JsonObject()));
        return reply;
    }

    private void keepOrder(JsonObject source) {
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId(source));
        order.addProperty("order_status", source.has("order_status") ? source.get("order_status").getAsInt() : 0);
        orders.put(orderId(source), order);
    }

    private static String orderId(JsonObject json) {
        return json.has("order_id") ? json.get("order_id").getAsString() : "";
    }

    /** Undoes the client's encryption: Base64 of a 16-byte IV and the AES/CBC/PKCS5Padding text. */
    private static byte[] decrypt(String text) throws Exception {
        byte[] data = Base64.getDecoder().decode(text.trim());
        byte[] key = System.getProperty("locussynchro.aes.key", "locus-synchro-16").getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(data, 16)));
        return cipher.doFinal(data, 16, data.length - 16);
    }

    private static JsonObject parse(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject status(int status) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        return json;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
