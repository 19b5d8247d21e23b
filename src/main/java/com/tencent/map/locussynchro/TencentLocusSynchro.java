/*
 * Keeps locations, orders and a route in sync with a server through a main-looper Handler that
 * launches background RequestTasks. The constructor posts a one-time config fetch that sets upload
 * intervals and the server time offset. start schedules two self-repeating loops: one uploads
 * buffered locations and orders, and one fetches the latest trace, route and order. updateRoute
 * triggers a separate route upload. Each RequestTask runs the network call on the thread pool and
 * then clears its task field, so each kind has at most one task in flight at a time. Results come
 * back to the listener as handler messages on the main thread. The pending buffers are shared with
 * callers and guarded by this object's lock.
 */
package com.tencent.map.locussynchro;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.map.locussynchro.request.SynchroJsonParser;
import com.tencent.map.locussynchro.request.HttpRequester;
import com.tencent.map.locussynchro.request.SynchroRequestBuilder;
import com.tencent.map.locussynchro.request.PolylineCodec;
import com.tencent.map.locussynchro.request.GzipCompressor;
import com.tencent.map.locussynchro.request.AesEncryptor;
import com.tencent.map.locussynchro.model.Order;
import com.tencent.map.locussynchro.model.PassengerSynchroOptions;
import com.tencent.map.locussynchro.model.RouteUploadError;
import com.tencent.map.locussynchro.model.SyncData;
import com.tencent.map.locussynchro.model.SynchroLocation;
import com.tencent.map.locussynchro.model.SynchroOptions;
import com.tencent.map.locussynchro.model.SynchroRoute;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TencentLocusSynchro {

    /**
     * Message codes. Each code's name can differ from its role, so go by the handler: for example,
     * TRACE_UPLOAD_COMPLETE starts a trace upload, and SYNCHRO_CONFIG_COMPLETE drives the
     * latest-trace loop.
     */
    private static final int LOCUS_SYNCHRO_REQUEST = 1001;
    private static final int SYNCHRO_CONFIG_COMPLETE = 1002;
    private static final int TRACE_SYNCHRO_REQUEST = 1003;
    private static final int TRACE_UPLOAD_COMPLETE = 1004;
    private static final int ROUTE_SYNCHRO_REQUEST = 1005;
    private static final int SYNCHRO_DATA_COMPLETE = 1006;
    private static final int ROUTE_UPLOAD_FAILED = 1007;
    private static final int ROUTE_UPLOAD_COMPLETE = 1008;

    /**
     * Chosen once in applyOptions from the options type, it picks which upload interval paces the
     * trace loop.
     */
    private static final int NORMAL_MODE = 1;
    private static final int PASSENGER_MODE = 2;

    /**
     * Defaults in milliseconds. parseFrequencyConfig can replace both upload intervals, and
     * setLocusSyncInterval replaces the locus interval.
     */
    private long locusSyncInterval = 5 * 1000;
    private long normalUploadInterval = 5 * 1000;
    private long passengerUploadInterval = 10 * 1000;

    private DataSyncListener listener;

    private Context context = null;

    private SynchroOptions options = null;
    private AsyncTask<Void, Void, Void> configTask = null;
    private AsyncTask<Void, Void, Void> latestTraceTask = null;
    private AsyncTask<Void, Void, Void> traceUploadTask = null;
    private AsyncTask<Void, Void, Void> routeUploadTask = null;

    private volatile boolean running = false; // 是否开启同步信息
    private volatile boolean syncEnabled = true; // 是否开启位置同步（客户端指定）

    // 还未上传到服务器的定位信息列表
    private volatile ArrayList<SynchroLocation> pendingLocations =
            new ArrayList<>();
    /**
     * Holds one order per entry of pendingLocations at the same index, since updateLocation
     * appends both together.
     */
    private volatile ArrayList<Order> pendingOrders = new ArrayList<>();

    private long serverTimeOffset = 0; // 服务器时间与客户端时间差

    private ArrayList<SynchroLocation> recentLocations =
            new ArrayList<>(); // 最新一次请求到的轨迹列表
    private SynchroRoute syncRoute; // 获取到的最新路线
    private String routeId = ""; // 路线 id
    private String routePoints = ""; // 算路点
    private Order currentOrder = null; // 当前订单
    private Order latestOrder = null; // 获取到的最新的订单
    private long lastTraceTime = -1; // 最新的轨迹点的时间戳

    private int syncMode = NORMAL_MODE; // 当前的同步模式
    /**
     * A single instance is reused: each failure overwrites its code and message before it is
     * handed to the listener.
     */
    private RouteUploadError uploadError = new RouteUploadError();

    /**
     * Bound to the main looper, so the listener callbacks below run on the main thread, while the
     * network work itself runs inside RequestTask.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOCUS_SYNCHRO_REQUEST:
                    // A non-null field means a fetch is still in flight, so another message during
                    // that time starts nothing.
                    if (configTask == null) {
                        configTask = new RequestTask(
                                "https://sync-service.example/api/v1/mkey/config",
                                LOCUS_SYNCHRO_REQUEST);
                        configTask.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // Drops any duplicate config requests still queued.
                    handler.removeMessages(LOCUS_SYNCHRO_REQUEST);
                    break;
                case SYNCHRO_CONFIG_COMPLETE:
                    if (latestTraceTask == null) {
                        latestTraceTask = new RequestTask(
                                "https://sync-service.example/api/v1/trace/getlatest",
                                SYNCHRO_CONFIG_COMPLETE);
                        latestTraceTask.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // Removing first keeps only one pending tick, then the loop reschedules itself
                    // every locusSyncInterval. stop and setSyncEnabled(false) break it by removing
                    // this message.
                    handler.removeMessages(SYNCHRO_CONFIG_COMPLETE);
                    handler.sendEmptyMessageDelayed(SYNCHRO_CONFIG_COMPLETE,
                            locusSyncInterval);
                    break;
                case TRACE_SYNCHRO_REQUEST:
                    // The upload is posted as a separate message so that stop can request one
                    // final upload without restarting the periodic loop.
                    handler.removeMessages(TRACE_UPLOAD_COMPLETE);
                    handler.sendEmptyMessage(TRACE_UPLOAD_COMPLETE);

                    // The interval is read on each tick, so a new value from the config fetch
                    // takes effect on the next reschedule.
                    if (syncMode == NORMAL_MODE) {
                        handler.sendEmptyMessageDelayed(TRACE_SYNCHRO_REQUEST,
                                normalUploadInterval);
                    } else {
                        handler.sendEmptyMessageDelayed(TRACE_SYNCHRO_REQUEST,
                                passengerUploadInterval);
                    }
                    break;
                case TRACE_UPLOAD_COMPLETE:
                    if (traceUploadTask == null) {
                        traceUploadTask = new RequestTask(
                                "https://sync-service.example/api/v1/trace/upload",
                                TRACE_SYNCHRO_REQUEST);
                        traceUploadTask.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;
                case ROUTE_SYNCHRO_REQUEST:
                    // A request that arrives while a route upload is running is dropped. The newer
                    // routeId and routePoints go out only with a later request.
                    if (routeUploadTask == null) {
                        routeUploadTask = new RequestTask(
                                "https://sync-service.example/api/v1/route/upload",
                                ROUTE_SYNCHRO_REQUEST);
                        routeUploadTask.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    handler.removeMessages(ROUTE_SYNCHRO_REQUEST);
                    break;
                case SYNCHRO_DATA_COMPLETE:
                    if (listener != null) {
                        // Reads fields written by the latest-trace task on a pool thread and
                        // bundles them for the listener.
                        SyncData data = new SyncData();
                        data.setRoute(syncRoute);
                        data.setLocations(recentLocations);
                        data.setOrder(latestOrder);

                        listener.onSyncDataUpdated(data);
                    }

                    break;
                case ROUTE_UPLOAD_FAILED:
                    if (listener != null) {
                        listener.onRouteUploadFailed(uploadError);
                    }

                    break;
                case ROUTE_UPLOAD_COMPLETE:
                    if (listener != null) {
                        listener.onRouteUploadComplete();
                    }

                    break;
            }
        }
    };

    public TencentLocusSynchro(@NonNull Context context,
            @NonNull SynchroOptions options) {
        this.context = context;

        applyOptions(options);
    }

    /**
     * Passenger options select the passenger interval for trace uploads, and any other options
     * type selects the normal one.
     */
    private void applyOptions(@NonNull SynchroOptions options) {

        this.options = options;
        // 根据用户传入 option 的类型判断是否为乘客端
        if (options instanceof PassengerSynchroOptions) {
            syncMode = PASSENGER_MODE;
        } else {
            syncMode = NORMAL_MODE;
        }

        // 0. mkey 配置获取

        if (handler != null) {
            // This is the only place the config request is posted, so the config is fetched once
            // per instance.
            handler.sendEmptyMessage(LOCUS_SYNCHRO_REQUEST);
        }
    }

    /**
     * Runs on a pool thread inside RequestTask. Clearing the matching task field after the call
     * lets the next handler message launch a fresh task of that kind.
     */
    private void handleTaskResult(String url, int type) {

        switch (type) {
            case LOCUS_SYNCHRO_REQUEST:
                fetchConfig(url);
                configTask = null;
                break;
            case SYNCHRO_CONFIG_COMPLETE:
                fetchLatestTrace(url);
                latestTraceTask = null;
                break;
            case TRACE_SYNCHRO_REQUEST:
                uploadTraces(url);
                traceUploadTask = null;
                break;
            case ROUTE_SYNCHRO_REQUEST:
                uploadRoute(url);
                routeUploadTask = null;
                break;
            default:
                break;
        }

    }

    private void fetchConfig(String url) {
        JSONObject jsonObject =
                SynchroRequestBuilder.buildConfigRequest(context, options);
        String response = HttpRequester
                .request(url, jsonObject.toString().getBytes());
        parseFrequencyConfig(response);
    }

    /**
     * 解析并更新后台设置的上传频率
     */
    private void parseFrequencyConfig(String json) {
        // An empty response, a non-zero status or a JSON error leaves the current intervals and
        // offset unchanged, because freq then splits into fewer than two parts.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        String freq = "";
        long endTimeStamp = 0;
        try {
            JSONObject object = new JSONObject(json);
            if (object.getInt("status") != 0) {
                return;
            }

            freq = object.getString("freqs");
            endTimeStamp = object.getLong("end_timestamp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String[] freqs = freq.split(",");
        if (freqs.length >= 2) {
            // For "freqs":"3,8", the normal interval becomes 3000 ms and the passenger interval
            // 8000 ms. The offset is then the server's end_timestamp minus local time.
            normalUploadInterval = (Long.valueOf(freqs[0])) * 1000;
            passengerUploadInterval = (Long.valueOf(freqs[1])) * 1000;

            // 计算后台时间与本地时间差
            serverTimeOffset = endTimeStamp - System.currentTimeMillis();
        }
    }

    private void uploadTraces(String url) {
        ArrayList<SynchroLocation> sentLocations;
        ArrayList<Order> sentOrders;
        // Snapshots the buffers under the lock so that updateLocation can keep appending while the
        // request is running.
        synchronized (this) {
            sentLocations = new ArrayList<>(pendingLocations);
            sentOrders = new ArrayList<>(pendingOrders);
        }
        // Nothing is sent unless both locations and orders are buffered.
        if (sentLocations.size() == 0 || sentOrders.size() == 0) {
            return;
        }
        JSONObject object = SynchroRequestBuilder.buildTraceUploadRequest(
                context, options, sentLocations, sentOrders, serverTimeOffset);
        try {
            // The JSON is encrypted first, then gzipped, and the resulting bytes form the request
            // body.
            String encrypt = AesEncryptor.encrypt(object.toString());
            byte[] gzip = GzipCompressor.gzip(encrypt);
            String json = HttpRequester.request(url, gzip);
            if (!TextUtils.isEmpty(json)) {
                JSONObject jo = new JSONObject(json);
                int status = jo.getInt("status");
                if (status == 0) {
                    // Sent data is removed only on status 0, so a failed upload is sent again
                    // on the next tick with the same points plus any new ones.
                    synchronized (this) {
                        // Clearing a prefix of the sent size is correct because updateLocation
                        // only appends and only one trace upload runs at a time, so later points
                        // stay in the buffer.
                        pendingLocations.subList(0, sentLocations.size()).clear();
                        pendingOrders.subList(0, sentOrders.size()).clear();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchLatestTrace(String url) {
        if (listener != null) {
            // Called on the pool thread, not the main thread.
            currentOrder = listener.onOrderInfoSynchro();
        }

        if (lastTraceTime == -1) {
            // On the first fetch, the start point is one locus interval before the current
            // server-adjusted time. With the default 5000 ms interval and server time T, startTime
            // becomes T-5000, sent as whole seconds.
            lastTraceTime = System.currentTimeMillis() + serverTimeOffset
                    - locusSyncInterval - 1000;
        }
        long startTime = lastTraceTime + 1000;
        JSONObject jsonObject = SynchroRequestBuilder.buildLatestTraceRequest(context,
                options, currentOrder, (int) (startTime / 1000), serverTimeOffset);
        String response = HttpRequester.request(url, jsonObject.toString().getBytes());
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // A missing "recents", "order" or "routes" key throws JSONException, so no data
                // message is posted for that response.
                JSONArray recentsJson = json.getJSONArray("recents");
                if (recentsJson != null && recentsJson.length() > 0) {
                    recentLocations = SynchroJsonParser.parseLocations(recentsJson);

                    int count = recentLocations.size();
                    if (count > 0) {
                        // The next request starts one second after this point's time, so points
                        // already received are not asked for again.
                        lastTraceTime = recentLocations.get(count - 1).getTime();
                    }
                }

                JSONObject orderJson = json.getJSONObject("order");
                JSONObject routesJson = json.getJSONObject("routes");
                if (routesJson != null && orderJson != null) {
                    syncRoute = SynchroJsonParser.parseRoute(routesJson);
                    latestOrder = SynchroJsonParser.parseOrder(orderJson, routesJson);
                }

                // With sync disabled, the data is still parsed and stored, but the listener is not
                // notified.
                if (handler != null && syncEnabled) {
                    handler.sendEmptyMessage(SYNCHRO_DATA_COMPLETE);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }

    private void uploadRoute(String url) {
        JSONObject json = SynchroRequestBuilder.buildRouteUploadRequest(context,
                options, routeId, routePoints, currentOrder, serverTimeOffset);

        String response = HttpRequester.request(url, json.toString().getBytes());
        // An empty response is reported with error code 1001. A non-zero status or unparsable JSON
        // goes through reportServerError with code 1002.
        if (TextUtils.isEmpty(response)) {
            uploadError.setErrorCode(1001);
            uploadError.setErrorMsg("网络请求失败");

            if (handler != null) {
                handler.sendEmptyMessage(ROUTE_UPLOAD_FAILED);
            }
        } else {
            try {
                JSONObject jo = new JSONObject(response);
                int status = jo.getInt("status");

                if (handler != null) {
                    if (status == 0) {
                        handler.sendEmptyMessage(ROUTE_UPLOAD_COMPLETE);
                    } else {
                        reportServerError();
                    }
                }
            } catch (JSONException e) {
                reportServerError();
            }
        }
    }

    /**
     * Fills the shared uploadError and notifies the listener on the main thread.
     */
    private void reportServerError() {
        uploadError.setErrorCode(1002);
        uploadError.setErrorMsg("服务器内部错误");

        if (handler != null) {
            handler.sendEmptyMessage(ROUTE_UPLOAD_FAILED);
        }
    }

    /**
     * 开始同步信息
     */
    public synchronized void start(DataSyncListener listener) {
        // Only the first call while not running takes effect. A repeated start keeps the earlier
        // listener.
        if (!running) {
            running = true;

            this.listener = listener;

            if (handler != null) {
                // The first trace upload waits one full interval of the current mode, after which
                // the loop repeats itself.
                handler.sendEmptyMessageDelayed(TRACE_SYNCHRO_REQUEST,
                        (syncMode == NORMAL_MODE ? normalUploadInterval
                                : passengerUploadInterval));

                if (syncEnabled) {
                    handler.sendEmptyMessageDelayed(SYNCHRO_CONFIG_COMPLETE,
                            locusSyncInterval);
                }
            }
        }
    }

    /**
     * 设置同步（轨迹最新定位信息）的开关
     */
    public synchronized void setSyncEnabled(boolean enabled) {
        // Enabling from the disabled state posts a fetch at once, which restarts the
        // self-repeating latest-trace loop. Disabling removes the queued tick.
        if (enabled && !syncEnabled) {
            if (handler != null) {
                handler.sendEmptyMessage(SYNCHRO_CONFIG_COMPLETE);
            }
        } else if (!enabled) {
            handler.removeMessages(SYNCHRO_CONFIG_COMPLETE);
        }

        syncEnabled = enabled;
    }

    /**
     * 停止同步信息的收集与上传
     */
    public synchronized void stop() {
        running = false;
        if (handler != null) {
            // Both periodic loops stop here. Any task already running still finishes, and queued
            // route messages are left in place.
            handler.removeMessages(TRACE_SYNCHRO_REQUEST);
            handler.removeMessages(SYNCHRO_CONFIG_COMPLETE);

            // A final upload is posted only when the buffers are non-empty and still paired one to
            // one.
            if (pendingLocations.size() > 0
                    && pendingLocations.size() == pendingOrders.size()) {
                // 发送最后一次同步请求
                handler.sendEmptyMessage(TRACE_UPLOAD_COMPLETE);
            }
        }
    }

    /**
     * 更新位置信息
     */
    public synchronized void updateLocation(@NonNull SynchroLocation l,
            @NonNull Order order) {
        // Calls made while not running are discarded, so nothing is buffered before start or after
        // stop.
        if (running) {
            // Stamped with server-adjusted time using the offset from the config fetch, or local
            // time if that fetch has not succeeded.
            l.setTime(System.currentTimeMillis() + serverTimeOffset);
            pendingLocations.add(l);

            pendingOrders.add(order);
        }
    }

    /**
     * 设置最新轨迹点的请求间隔
     */
    public synchronized void setLocusSyncInterval(int secs) {
        // Values below one second are ignored. The multiplication with a long literal is done in
        // long arithmetic, so 3 becomes 3000 ms.
        if (secs < 1) {
            return;
        }

        locusSyncInterval = secs * 1000l;

        // Restarts the loop at once, so the new interval applies from this tick instead of after
        // the old delay.
        if (handler != null && running) {
            handler.removeMessages(SYNCHRO_CONFIG_COMPLETE);
            handler.sendEmptyMessage(SYNCHRO_CONFIG_COMPLETE);
        }
    }

    /**
     * 更新路线信息
     *
     * @param route    路线信息
     * @param curOrder 当前订单信息
     */
    public synchronized void updateRoute(@NonNull SynchroRoute route,
            @NonNull Order curOrder) {
        if (running) {
            // 将最新路线上传即可
            routeId = route.getRouteId();
            currentOrder = curOrder;
            // The points are stored as an encoded polyline string, which uploadRoute sends
            // together with routeId and the current order.
            routePoints =
                    PolylineCodec.encodePolyline(route.getRoutePoints());

            if (handler != null) {
                handler.sendEmptyMessage(ROUTE_SYNCHRO_REQUEST);
            }
        }
    }

    /**
     * 最新轨迹点变化后的回调
     */
    public interface DataSyncListener {
        /**
         * 同步数据更新完成后的回调
         *
         * @param data 完成后的同步数据（最新路线、定位列表、订单）
         */
        void onSyncDataUpdated(SyncData data);

        /**
         * 路线数据上传失败
         *
         * @param error 上传错误码与错误信息
         */
        void onRouteUploadFailed(RouteUploadError error);

        /**
         * 路线数据成功上传到服务器
         */
        void onRouteUploadComplete();

        /**
         * 获取当前订单信息，用于请求最新轨迹
         */
        Order onOrderInfoSynchro();
    }

    /**
     * Carries a URL and a message code. The code alone decides, in handleTaskResult, which request
     * runs and which task field is cleared.
     */
    class RequestTask extends AsyncTask<Void, Void, Void> {
        private String url;
        private int requestType;

        RequestTask(String url, int requestType) {
            this.url = url;
            this.requestType = requestType;
        }

        @Override
        protected Void doInBackground(Void... params) {
            handleTaskResult(url, requestType);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }
    }
}
