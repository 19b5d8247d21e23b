package com.tencent.map.lib.thread;

/**
 * The library's background task: the platform AsyncTask, the same API.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
