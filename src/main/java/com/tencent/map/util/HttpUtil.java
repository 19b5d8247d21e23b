/*
 * Blocking HTTP GET and POST through the shared NetManager, returning the response body bytes, or
 * null when the request throws.
 */
package com.tencent.map.util;

import android.text.TextUtils;

import com.tencent.map.log.TLog;
import com.tencent.tencentmap.net.NetManager;
import com.tencent.tencentmap.net.NetResponse;

/**
 * HTTP工具类，提供两种强同步HTTP GET/POST接口，均直接返回bytes
 * 
 * 
 */
public class HttpUtil {

	public static byte[] httpGet(String url) {
		NetResponse resp;
		try {
			resp = NetManager.getInstance().doGet(url);
		} catch (Exception e) {
			TLog.e("navisdk", 2, "doHttpGet Exception", e);
			return null;
		}
		return resp.data;
	}

	public static byte[] httpPost(String host, String url, byte[] data) {
		// Without a host nothing is sent and null is returned; host h with url p posts to h/p, and
		// an empty url posts to h itself.
		if (!TextUtils.isEmpty(host)) {
			if (!TextUtils.isEmpty(url)) {
				url = host + "/" + url;
			} else {
				url = host;
			}
			NetResponse resp;
			try {
				resp = NetManager.getInstance().doPost(url,
						"Android_NaviSDK", data, 3);
			} catch (Exception e) {
				TLog.e("navisdk", 2, "doHttpPost Exception", e);
				return null;
			}
			return resp.data;
		}
		return null;
	}
}
