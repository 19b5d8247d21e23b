// Stand-in for the map SDK's networking package com.tencent.tencentmap.net (not the real SDK): blocking
// HTTP GET and POST with okhttp. A system property points a host at another server, e.g. this machine:
// -Dtencentmap.net.host.sdksso.map.qq.com=http://127.0.0.1:8080 for one host, or
// -Dtencentmap.net.host=http://127.0.0.1:8080 for every host; the path and query stay.
package com.tencent.tencentmap.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.tencentmap.net.exception.NetUnavailableException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetManager {
    private static final NetManager INSTANCE = new NetManager();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private Context context;

    public static NetManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public NetResponse doGet(String url) throws Exception {
        return execute(new Request.Builder().url(address(url)).build(), 1);
    }

    /** Posts the body, trying up to retryCount times while the connection fails. */
    public NetResponse doPost(String url, String userAgent, byte[] body, int retryCount) throws Exception {
        Request request = new Request.Builder().url(address(url)).header("User-Agent", userAgent)
                .post(RequestBody.create(MediaType.get("application/octet-stream"), body)).build();
        return execute(request, retryCount);
    }

    static HttpUrl address(String url) {
        HttpUrl given = HttpUrl.get(url);
        String base = System.getProperty("tencentmap.net.host." + given.host(), System.getProperty("tencentmap.net.host"));
        if (base == null) {
            return given;
        }
        HttpUrl to = HttpUrl.get(base);
        return given.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    private NetResponse execute(Request request, int tries) throws Exception {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                throw new NetUnavailableException("no network");
            }
        }
        IOException last = null;
        for (int i = 0; i < Math.max(1, tries); i++) {
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " from " + request.url());
                }
                NetResponse result = new NetResponse();
                result.data = response.body().bytes();
                return result;
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }
}
