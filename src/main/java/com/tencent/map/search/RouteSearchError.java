package com.tencent.map.search;

/**
 * Static fields are shared by every caller; all start empty or zero. errorCode, errorMessage and
 * errorDomain hold the reason of the last failed route search.
 */
public class RouteSearchError {
	public static String appKey = "";
	public static String appVersion = "";
	public static int timeout = 0;
	public static int errorCode = 0;
	public static String errorMessage = "";
	public static String errorDomain = "";

}
