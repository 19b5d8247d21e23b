/*
 * Runs each image download as a Task on a shared two-thread pool and reports the outcome to that
 * task's listener. download registers the task in the tasks list and submits it. The list is what
 * cancel and cancelAll search, and each task removes itself when its transfer ends. Every access
 * to the list holds its monitor, because callers and pool threads touch it at the same time.
 */
package com.tencent.map.download;

import com.tencent.map.util.StreamUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fetches images by HTTP GET on two background threads and hands the bytes to the listener.
 * A download can be cancelled while it waits or runs.
 */
public class ImageDownloader {

    private static final ImageDownloader INSTANCE = new ImageDownloader();

    /**
     * Two threads, so at most two downloads transfer at once; further tasks wait in the pool's
     * queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final List<Task> tasks = new ArrayList<Task>();

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    public void download(String url, ImageDownloadListener listener) {
        Task task = new Task(url, listener);
        // Adding and submitting under one lock means cancel never sees a task whose future is
        // still unset.
        synchronized (tasks) {
            tasks.add(task);
            task.future = executor.submit(task);
        }
    }

    /** Cancels the listener's downloads of url, or all of its downloads when url is null. */
    public void cancel(String url, ImageDownloadListener listener) {
        synchronized (tasks) {
            for (Iterator<Task> it = tasks.iterator(); it.hasNext(); ) {
                Task task = it.next();
                // Listeners match by identity, and a null url matches every task of that listener.
                if (task.listener == listener && (url == null || url.equals(task.url))) {
                    // cancel(true) stops a queued task from ever running and interrupts one that
                    // is already running.
                    task.future.cancel(true);
                    it.remove();
                }
            }
        }
    }

    public static void cancelAll() {
        synchronized (INSTANCE.tasks) {
            for (Task task : INSTANCE.tasks) {
                task.future.cancel(true);
            }
            INSTANCE.tasks.clear();
        }
    }

    private class Task implements Runnable {
        final String url;
        final ImageDownloadListener listener;
        Future<?> future;

        Task(String url, ImageDownloadListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onDownloadStart(url);
            byte[] data = null;
            HttpURLConnection connection = null;
            InputStream in = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // The 10 s timeouts bound how long connecting and each read can block before the
                // attempt fails.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    in = connection.getInputStream();
                    data = StreamUtil.readAll(in);
                }
            } catch (Exception e) {
                data = null;
            } finally {
                StreamUtil.closeQuietly(in);
                if (connection != null) {
                    connection.disconnect();
                }
                synchronized (tasks) {
                    tasks.remove(this);
                }
            }
            // An interrupt from cancel suppresses both callbacks. A cancel that arrives after the
            // finally block no longer finds the task, so its callback still runs.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (data != null) {
                listener.onDownloadComplete(url, data);
            } else {
                listener.onDownloadFailed(url);
            }
        }
    }
}
