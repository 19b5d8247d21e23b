/*
 * Codes placed in the msgCode slot when an HttpRequestTask request fails.
 */
package com.mitavia.netlibrary.net.http;

public class RequestCode {
	/**
	 * 数据请求错误
	 */
	public static final String UI_REQUEST_ERROR = "UI_REQUEST_ERROR";
	
	/**
	 * 网络错误
	 */
	public static final String UI_REQUEST_NET_ERROR = "UI_REQUEST_NET_ERROR";

}
