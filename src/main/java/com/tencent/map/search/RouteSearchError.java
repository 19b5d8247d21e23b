package com.tencent.map.search;

/**
 * Static fields are shared by every caller; all start empty or zero.
 */
public class RouteSearchError {
	public static String appKey = "";
	public static String appVersion = "";
	public static int timeout = 0;

}
