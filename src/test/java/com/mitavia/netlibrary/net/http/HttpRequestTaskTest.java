package com.mitavia.netlibrary.net.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * HttpRequestTask.postString against a local HTTP endpoint: what is sent, and what reaches the
 * listener (on the main thread) for a 2xx reply, a non-2xx reply and a failure without network.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {

    private HttpServer server;
    private String baseUrl;
    private String receivedMethod;
    private String receivedType;
    private String receivedBody;
    private String[] reply;
    private boolean onMainThread;
    private HttpRequestTask task;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            receivedMethod = exchange.getRequestMethod();
            receivedType = exchange.getRequestHeaders().getFirst("Content-Type");
            receivedBody = read(exchange.getRequestBody());
            byte[] out = "{\"State\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        task = new HttpRequestTask(RuntimeEnvironment.getApplication());
        task.setOnHttpResponseListener((status, msgCode, response) -> {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            reply = new String[]{status, msgCode, response};
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postStringSendsJsonAndHandsTheReplyToTheListener() throws Exception {
        task.postString(baseUrl + "/api/Banner", "{\"a\":1}", "BUS_BANNER");
        awaitReply();
        assertEquals("POST", receivedMethod);
        assertEquals("application/json; charset=utf-8", receivedType);
        assertEquals("{\"a\":1}", receivedBody);
        assertArrayEquals(new String[]{"BUS_BANNER", "BUS_BANNER", "{\"State\":0}"}, reply);
        assertTrue(onMainThread);
    }

    @Test
    public void non2xxReplyIsARequestError() throws Exception {
        task.postString(baseUrl + "/fail", "{}", "BUS_NOTICES");
        awaitReply();
        assertArrayEquals(new String[]{"BUS_NOTICES", RequestCode.UI_REQUEST_ERROR, ""}, reply);
    }

    @Test
    public void failureWithoutNetworkIsANetError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        server.stop(0);
        task.postString(baseUrl + "/api/Banner", "{}", "BUS_BANNER");
        awaitReply();
        assertArrayEquals(new String[]{"BUS_BANNER", RequestCode.UI_REQUEST_NET_ERROR, ""}, reply);
    }

    private void awaitReply() throws InterruptedException {
        for (int i = 0; i < 500 && reply == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
