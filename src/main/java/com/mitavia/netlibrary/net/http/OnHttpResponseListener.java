package com.mitavia.netlibrary.net.http;

/**
 * @param status 状态码，能解析出返回码时为返回码，否则为请求代码
 * @param msgCode 请求代码，出错时为 RequestCode 中的错误码
 * @param response 返回内容，出错时为空串
*/
public interface OnHttpResponseListener {
	/**
	 * Receives each finished request; the argument meanings depend on success or failure.
	 */
	void OnHttpResponse(String status,String msgCode,String response);
}
