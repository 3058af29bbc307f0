// Stand-in for PRDownloader (com.downloader), which no registry here serves: downloads a URL to
// dir/name on a background thread and reports on the main thread.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {
    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static int connectTimeout() {
        return config.connectTimeout;
    }

    public static int readTimeout() {
        return config.readTimeout;
    }
}
