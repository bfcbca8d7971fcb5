/*
 * Downloads one URL to a file path on a background thread and posts progress and the result to the
 * main thread. MiguUtils.mIsDownloading is set at the start and cleared just before the result is
 * posted.
 */
package com.obvovo.cpsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：一次下载一个文件到指定路径，进度与结果在主线程回调；下载期间MiguUtils.mIsDownloading为true
 */
public class DownloadUtil {
    private static final DownloadUtil instance = new DownloadUtil();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call call;

    public interface DownloadListener {
        void onProgress(int percent);

        void onSuccess(File file);

        void onFail(String msg);
    }

    public static DownloadUtil getInstance() {
        return instance;
    }

    public void download(final String url, final String path, final DownloadListener listener) {
        MiguUtils.mIsDownloading = true;
        call = client.newCall(new Request.Builder().url(MiguUrl.toServer(url)).build());
        // The worker uses this local copy, so release() clearing the field does not touch the
        // running request. A new download() replaces call, so release() reaches only the latest
        // one.
        final Call current = call;
        ThreadPoolUtil.getInstance().add(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                try (Response response = current.execute()) {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body becomes an exception, so it takes the
                    // same delete-and-onFail path.
                    if (!response.isSuccessful() || body == null) {
                        throw new java.io.IOException("http " + response.code());
                    }
                    // A path with no parent folder makes getParentFile() null, and the resulting
                    // exception also ends in onFail.
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            // contentLength() is -1 when the size is unknown, which keeps percent
                            // at 0. For example, 50000 of 200000 bytes gives 25.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            mainHandler.post(() -> listener.onProgress(percent));
                        }
                    }
                    finish(() -> listener.onSuccess(file));
                } catch (Exception e) {
                    Logger.e("DownloadUtil", "download fail:" + e);
                    // Removes any partly written file, including when release() cancels the call
                    // and execute or the read then fails.
                    file.delete();
                    finish(() -> listener.onFail(e.toString()));
                }
            }
        });
    }

    private void finish(Runnable result) {
        MiguUtils.mIsDownloading = false;
        mainHandler.post(result);
    }

    /** Stops the running download, if any. */
    public void release() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }
}
