/*
 * Sends HTTP requests through OkHttpUtils and reports each outcome to one shared
 * OnHttpResponseListener as a (status, msgCode, response) triple. Each request method builds a
 * request and runs it asynchronously. In the callback it either reports an error code, chosen by
 * current network availability, or passes the raw response body on. Some variants try to parse the
 * body as an Answer and use its code as the status, while the others repeat msgCode as the status.
 * The listener is read only when a callback fires, so it must be set before responses arrive; one
 * instance is shared through getInstance until initHttpRequestTask drops it.
 */
package com.mitavia.netlibrary.net.http;

import android.content.Context;

import com.mitavia.netlibrary.net.bean.Answer;
import com.mitavia.netlibrary.net.util.JsonUtil;
import com.mitavia.netlibrary.net.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpRequestTask {
	/**
	 * One listener serves every request. Replacing it redirects the callbacks of requests still in
	 * flight, and while it is null results are dropped; only an error's stack trace is still
	 * printed.
	 */
	private OnHttpResponseListener mOnHttpResponseListener;

	/**
	 * Used only to check network availability when a request fails.
	 */
	private Context mContext;
	
	/**
	 * Cached instance created by getInstance; it keeps the Context of the first call until
	 * initHttpRequestTask clears it.
	 */
	private static HttpRequestTask mHttpRequestTask;

	public HttpRequestTask(Context mContext) {
		super();
		this.mContext = mContext;
		initOkHttpClient(mContext);
	}
	
	private void initOkHttpClient(Context context) {
	}

	/**
	 * Returns the cached instance, creating it on the first call; while an instance exists, later
	 * context arguments are ignored.
	 */
	public static HttpRequestTask getInstance(Context context) {
		if (mHttpRequestTask == null) {
			mHttpRequestTask = new HttpRequestTask(context);
		}
		return mHttpRequestTask;
	}
	
	/**
	 * Clears the cached instance so the next getInstance builds a new one with a fresh Context;
	 * the old instance and its listener stay usable by anyone still holding them.
	 */
	public static void initHttpRequestTask(){
		if (mHttpRequestTask != null) {
			mHttpRequestTask = null;
		} 
	}

	public void setOnHttpResponseListener(OnHttpResponseListener l) {
		mOnHttpResponseListener = l;
	}

	/**
	 * GET with the JSON string sent as the single query parameter "data"; the status comes from
	 * the parsed Answer code when one is available.
	 */
	public void get(String url, final String json, final String msgCode) {
		OkHttpUtils.get().url(url).addParams("data", json).build()
				.execute(new StringCallback() {

					// The network check runs at failure time, so an offline device yields
					// UI_REQUEST_NET_ERROR and any other failure yields UI_REQUEST_ERROR. Either
					// is placed in the msgCode slot, with msgCode as the status and an empty
					// response.
					@Override
					public void onError(Call call, Exception e, int id) {
						if (mOnHttpResponseListener != null) {
							if (!Utils.isNetworkAvailable(mContext)) {
								mOnHttpResponseListener.OnHttpResponse(
										msgCode, RequestCode.UI_REQUEST_NET_ERROR, "");
							} else {
								mOnHttpResponseListener.OnHttpResponse(msgCode,
										RequestCode.UI_REQUEST_ERROR, "");
							}

						}
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response, int id) {
						if (mOnHttpResponseListener != null) 
						{
							// The status defaults to msgCode and is replaced only when parsing
							// yields a non-null Answer. For example, msgCode "LOGIN" with
							// getCode() returning 1 gives the listener ("1", "LOGIN", response),
							// while a body that fails to parse gives ("LOGIN", "LOGIN", response).
							String errorCode = msgCode;
							try {
								Answer mAnswer = JsonUtil.fromJson(response, Answer.class);
								if (mAnswer != null) {
									errorCode =  "" + mAnswer.getCode();
								}
								
							} catch (Exception e) {
								// A parse failure is swallowed so the raw response is still
								// delivered.
								e.printStackTrace();
							}
							mOnHttpResponseListener.OnHttpResponse(errorCode,
									msgCode, response);
						}
					}

				});
	}
	
	/**
	 * POST with no body parameters; the response is passed on unparsed, so on success the status
	 * equals msgCode.
	 */
	public void post(String url, final String msgCode) {
		OkHttpUtils.post().url(url).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				if (mOnHttpResponseListener != null) {
					if (!Utils.isNetworkAvailable(mContext)) {
						mOnHttpResponseListener.OnHttpResponse(msgCode,
								RequestCode.UI_REQUEST_NET_ERROR, "");
					} else {
						mOnHttpResponseListener.OnHttpResponse(msgCode,
								RequestCode.UI_REQUEST_ERROR, "");
					}
				}
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response, int id) {
				if (mOnHttpResponseListener != null) {
					mOnHttpResponseListener.OnHttpResponse(msgCode, msgCode,
							response);

				}
			}

		});
	}
	
	/**
	 * Same request as post, but the status is taken from the parsed Answer code when the body
	 * parses.
	 */
	public void post_new(String url, final String msgCode) {
		OkHttpUtils.post().url(url).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				if (mOnHttpResponseListener != null) {
					if (!Utils.isNetworkAvailable(mContext)) {
						mOnHttpResponseListener.OnHttpResponse(msgCode,
								RequestCode.UI_REQUEST_NET_ERROR, "");
					} else {
						mOnHttpResponseListener.OnHttpResponse(msgCode,
								RequestCode.UI_REQUEST_ERROR, "");
					}
				}
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response, int id) {
				if (mOnHttpResponseListener != null) {
					String errorCode = msgCode;
					try {
						Answer mAnswer = JsonUtil.fromJson(response, Answer.class);
						if (mAnswer != null) {
							errorCode =  "" + mAnswer.getCode();
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					mOnHttpResponseListener.OnHttpResponse(errorCode, msgCode,
							response);

				}
			}

		});
	}

	/**
	 * Posts json as the raw body with a JSON media type; success is reported without parsing, so
	 * the status equals msgCode.
	 */
	public void postString(String url, final String json, final String msgCode) {
		OkHttpUtils.postString().url(url).content(json)
				.mediaType(MediaType.parse("Content-ProjectType; application/json"))
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.build().execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						if (mOnHttpResponseListener != null) {
							if (!Utils.isNetworkAvailable(mContext)) {
								mOnHttpResponseListener.OnHttpResponse(msgCode,
										RequestCode.UI_REQUEST_NET_ERROR, "");
							} else {
								mOnHttpResponseListener.OnHttpResponse(msgCode,
										RequestCode.UI_REQUEST_ERROR, "");
							}
						}
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response, int id) {
						if (mOnHttpResponseListener != null) {
							mOnHttpResponseListener.OnHttpResponse(msgCode,
									msgCode, response);
						}
					}

				});
	}
	
	/**
	 * Same body as postString, but the status is taken from the parsed Answer code when possible.
	 */
	public void postStringNew(String url, final String json, final String msgCode) {
		OkHttpUtils.postString().url(url).content(json)
				.mediaType(MediaType.parse("Content-ProjectType; application/json"))
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.build().execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						if (mOnHttpResponseListener != null) {
							if (!Utils.isNetworkAvailable(mContext)) {
								mOnHttpResponseListener.OnHttpResponse(msgCode,
										RequestCode.UI_REQUEST_NET_ERROR, "");
							} else {
								mOnHttpResponseListener.OnHttpResponse(msgCode,
										RequestCode.UI_REQUEST_ERROR, "");
							}
						}
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response, int id) {
						if (mOnHttpResponseListener != null) {
							String errorCode = msgCode;
							try {
								Answer mAnswer = JsonUtil.fromJson(response, Answer.class);
								if (mAnswer != null) {
									errorCode =  "" + mAnswer.getCode();
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							mOnHttpResponseListener.OnHttpResponse(errorCode, msgCode,
									response);
						}
					}

				});
	}

	/**
	 * GET where params and headers are optional; null maps are skipped rather than passed to the
	 * builder, and the response is not parsed.
	 */
	public void get(String url, Map<String, String> params,
			Map<String, String> headers, final String msgCode) {
		GetBuilder builder = OkHttpUtils.get();
		builder.url(url);
		if (params != null) {
			builder.params(params);
		}
		if (headers != null) {
			builder.headers(headers);
		}
		builder.build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				if (mOnHttpResponseListener != null) {
					if (!Utils.isNetworkAvailable(mContext)) {
						mOnHttpResponseListener.OnHttpResponse(msgCode,
								RequestCode.UI_REQUEST_NET_ERROR, "");
					} else {
						mOnHttpResponseListener.OnHttpResponse(msgCode,
								RequestCode.UI_REQUEST_ERROR, "");
					}
				}
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response, int id) {
				if (mOnHttpResponseListener != null) {
					mOnHttpResponseListener.OnHttpResponse(msgCode, msgCode,
							response);
				}
			}

		});
	}

	public void put(String url, String json, final String msgCode) {
		// The body is built directly with OkHttp as UTF-8 JSON; the status comes from the parsed
		// Answer code.
		RequestBody rb = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), json);
		OkHttpUtils.put().url(url).requestBody(rb).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						if (mOnHttpResponseListener != null) {
							if (!Utils.isNetworkAvailable(mContext)) {
								mOnHttpResponseListener.OnHttpResponse(msgCode,
										RequestCode.UI_REQUEST_NET_ERROR, "");
							} else {
								mOnHttpResponseListener.OnHttpResponse(msgCode,
										RequestCode.UI_REQUEST_ERROR, "");
							}
						}
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response, int id) {
						if (mOnHttpResponseListener != null) {
							
							String errorCode = msgCode;
							try {
								Answer mAnswer = JsonUtil.fromJson(response, Answer.class);
								if (mAnswer != null) {
									errorCode =  "" + mAnswer.getCode();
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							mOnHttpResponseListener.OnHttpResponse(errorCode,
									msgCode, response);
						}
					}

				});
	}

	/**
	 * DELETE without a body; on success msgCode is reported as the status.
	 */
	public void delete(String url, final String msgCode) {
		OkHttpUtils.delete().url(url).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				if (mOnHttpResponseListener != null) {
					if (!Utils.isNetworkAvailable(mContext)) {
						mOnHttpResponseListener.OnHttpResponse(msgCode,
								RequestCode.UI_REQUEST_NET_ERROR, "");
					} else {
						mOnHttpResponseListener.OnHttpResponse(msgCode,
								RequestCode.UI_REQUEST_ERROR, "");
					}
				}
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response, int id) {
				if (mOnHttpResponseListener != null) {
					mOnHttpResponseListener.OnHttpResponse(msgCode, msgCode,
							response);
				}
			}

		});
	}

	/**
	 * Uploads mFile as a multipart part named "file" with the filename "file.jpg" whatever the
	 * real file name is; the status comes from the parsed Answer code.
	 */
	public void postMultiFile(String url, File mFile, final String msgCode) {
		OkHttpUtils.post().url(url).addFile("file", "file.jpg", mFile).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						if (mOnHttpResponseListener != null) {
							if (!Utils.isNetworkAvailable(mContext)) {
								mOnHttpResponseListener.OnHttpResponse(msgCode,
										RequestCode.UI_REQUEST_NET_ERROR, "");
							} else {
								mOnHttpResponseListener.OnHttpResponse(msgCode,
										RequestCode.UI_REQUEST_ERROR, "");
							}
						}
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response, int id) {
						if (mOnHttpResponseListener != null) {
							String errorCode = msgCode;
							try {
								Answer mAnswer = JsonUtil.fromJson(response, Answer.class);
								if (mAnswer != null) {
									errorCode =  "" + mAnswer.getCode();
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							mOnHttpResponseListener.OnHttpResponse(errorCode,
									msgCode, response);
						}
					}

				});
	}

}
