// Stand-in for com.zhy:okhttputils (not the real library): receives a reply body as text, on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    /** Transport failure, or a reply whose HTTP status is not 2xx. */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
