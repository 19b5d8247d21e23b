/*
 * Starts a JDK HttpServer on a free loopback port for each test. It records the path, method,
 * content type and body of each request and answers with a small JSON body under a status the test
 * can change. BUS_URL is pointed at the server before each test and restored after it. Each test
 * sends the banner request through BusHttpRequestTask on one HttpRequestTask. That task's listener
 * stores status, message code and response and notes whether it ran on the main looper. awaitReply
 * polls until the listener has fired.
 */
package com.mitavia.busbaselibrary.net.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.constant.BusRequestCode;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.mitavia.netlibrary.net.http.RequestCode;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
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
 * A server call through BusHttpRequestTask and HttpRequestTask against a local HTTP endpoint: the
 * envelope that is posted, and what reaches the listener (on the main thread) for a 2xx reply, a
 * non-2xx reply and a failure without network.
 */
@RunWith(RobolectricTestRunner.class)
public class BusHttpRequestTaskTest {

    private HttpServer server;
    private String savedUrl;
    private String receivedPath;
    private String receivedMethod;
    private String receivedType;
    private String receivedBody;
    /**
     * Read by the handler on the server thread when it replies, so a test sets it before sending
     * the request.
     */
    private int replyStatus = 200;
    /**
     * Stays null until the listener fires, which is the condition awaitReply waits on.
     */
    private String[] reply;
    private boolean onMainThread;
    private HttpRequestTask task;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for a free port, read back through getAddress; a backlog of 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            receivedPath = exchange.getRequestURI().getPath();
            receivedMethod = exchange.getRequestMethod();
            receivedType = exchange.getRequestHeaders().getFirst("Content-Type");
            receivedBody = read(exchange.getRequestBody());
            // Every request gets the same body; only the status changes between tests.
            byte[] out = "{\"State\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(replyStatus, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        savedUrl = BusCommonParams.BUS_URL;
        // The request goes to BUS_URL plus the path for its request code, which the first test
        // expects to be /api/Banner.
        BusCommonParams.BUS_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        task = new HttpRequestTask(RuntimeEnvironment.getApplication());
        task.setOnHttpResponseListener((status, msgCode, response) -> {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            reply = new String[]{status, msgCode, response};
        });
    }

    @After
    public void tearDown() {
        BusCommonParams.BUS_URL = savedUrl;
        server.stop(0);
    }

    @Test
    public void requestPostsTheEnvelopeAndHandsTheReplyToTheListener() throws Exception {
        BusHttpRequestTask.requestGetADList(task);
        awaitReply();
        assertEquals("/api/Banner", receivedPath);
        assertEquals("POST", receivedMethod);
        assertEquals("application/json; charset=utf-8", receivedType);
        JSONObject envelope = new JSONObject(receivedBody);
        // The envelope carries api_key, a 20-character nonce and the request under data. For the
        // banner call the data includes a gps object with Lat 0.
        assertEquals("YOUR_API_KEY", envelope.getString("api_key"));
        assertEquals(20, envelope.getString("nonce").length());
        assertEquals(0.0, envelope.getJSONObject("data").getJSONObject("gps").getDouble("Lat"), 0);
        // On success both status and msgCode are the banner code, and the raw response reaches the
        // listener unchanged.
        assertArrayEquals(new String[]{BusRequestCode.BUS_BANNER, BusRequestCode.BUS_BANNER, "{\"State\":0}"}, reply);
        assertTrue(onMainThread);
    }

    @Test
    public void non2xxReplyIsARequestError() throws Exception {
        replyStatus = 500;
        BusHttpRequestTask.requestGetADList(task);
        awaitReply();
        // A 500 reply keeps the request's status but reports UI_REQUEST_ERROR with an empty
        // response.
        assertArrayEquals(new String[]{BusRequestCode.BUS_BANNER, RequestCode.UI_REQUEST_ERROR, ""}, reply);
    }

    @Test
    public void failureWithoutNetworkIsANetError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and the server stopped, the call fails and the listener gets
        // UI_REQUEST_NET_ERROR instead of the general request error.
        shadowOf(cm).setActiveNetworkInfo(null);
        server.stop(0);
        BusHttpRequestTask.requestGetADList(task);
        awaitReply();
        assertArrayEquals(new String[]{BusRequestCode.BUS_BANNER, RequestCode.UI_REQUEST_NET_ERROR, ""}, reply);
    }

    private void awaitReply() throws InterruptedException {
        // Waits at most about five seconds. Idling the main looper runs the listener callback that
        // the task posted there.
        for (int i = 0; i < 500 && reply == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // For a non-empty buffer, read returns -1 only at the end of the stream, so the > 0 test
        // ends the loop there.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
