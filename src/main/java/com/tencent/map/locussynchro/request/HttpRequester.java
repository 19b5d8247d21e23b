package com.tencent.map.locussynchro.request;

import com.tencent.map.util.StreamUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a body to the synchro service and returns the answer as text; null when the request fails
 * or the answer is not HTTP 200. The system property locussynchro.host (e.g. http://127.0.0.1:8090)
 * sends the requests to another server; the path stays.
 */
public class HttpRequester {

    public static String request(String url, byte[] body) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            String host = System.getProperty("locussynchro.host");
            URL address = host == null ? new URL(url) : new URL(host + new URL(url).getFile());
            connection = (HttpURLConnection) address.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            byte[] data = StreamUtil.readAll(in);
            return data == null ? null : new String(data, "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtil.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
