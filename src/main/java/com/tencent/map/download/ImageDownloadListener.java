package com.tencent.map.download;

/**
 * Hears about one image download; called on the download thread.
 */
public interface ImageDownloadListener {

    void onDownloadStart(String url);

    void onDownloadComplete(String url, byte[] data);

    void onDownloadFailed(String url);
}
