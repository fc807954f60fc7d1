/*
 * Downloads an image URL on a new thread, decodes it into a Bitmap, and posts the result to the
 * listener on the main thread.
 */
package com.bp.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.bp.util.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {
    public interface OnDownloadListener {
        void onImageDownload(Bitmap bitmap);
    }

    // decodes off the main thread, reports on it (null on failure)
    public static void download(Context context, String url, OnDownloadListener listener) {
        // Bound to the main looper rather than the caller's, so the listener runs on the main
        // thread whichever thread called download.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    // decodeStream returns null for data it cannot decode, so the listener gets
                    // null in that case too.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                LogUtil.exception(e);
            }
            // Copied into a final local, because the posted lambda cannot capture the reassigned
            // bitmap variable.
            Bitmap result = bitmap;
            mainHandler.post(() -> listener.onImageDownload(result));
        }).start();
    }
}
