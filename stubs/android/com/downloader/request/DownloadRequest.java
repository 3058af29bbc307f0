// Stand-in for PRDownloader (com.downloader): one download over HTTP(S) on a background thread,
// written to a temporary file and renamed to dir/name when complete; progress, completion and
// errors are posted to the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private final DownloadRequestBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnProgressListener progressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /**
     * Returns nothing, unlike PRDownloader's start, which returns the download's id for pausing,
     * resuming or cancelling it.
     */
    public void start(OnDownloadListener listener) {
        EXECUTOR.execute(() -> {
            File target = new File(builder.dirPath, builder.fileName);
            File part = new File(builder.dirPath, builder.fileName + ".temp");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
                connection.setConnectTimeout(PRDownloader.connectTimeout());
                connection.setReadTimeout(PRDownloader.readTimeout());
                int code = connection.getResponseCode();
                if (code >= 400) {
                    connection.disconnect();
                    main.post(() -> listener.onError(new Error("HTTP " + code)));
                    return;
                }
                long total = connection.getContentLengthLong();
                target.getParentFile().mkdirs();
                long done = 0;
                // The temporary file is always rewritten from its first byte; PRDownloader resumes
                // a partial one with a range request.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (progressListener != null) {
                            Progress progress = new Progress(done, total);
                            main.post(() -> progressListener.onProgress(progress));
                        }
                    }
                }
                if (!part.renameTo(target)) {
                    throw new java.io.IOException("cannot write " + target);
                }
                main.post(listener::onDownloadComplete);
            } catch (Exception e) {
                part.delete();
                main.post(() -> listener.onError(new Error(String.valueOf(e))));
            }
        });
    }
}
