/*
 * AsyncTask that downloads the first given URL and decodes it into a Bitmap in the background. It
 * then reports success or failure to the listener on the main thread.
 */
package com.velbevo.book.util.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载分享用的缩略图：后台下载并解码，结果在主线程交给监听
 */
public class ShareImageDownloader extends AsyncTask<String, Void, Bitmap> {

    public interface OnImageDownloadListener {
        void onImageDownloaded(Bitmap bitmap);

        void onImageDownloadFailed();
    }

    private final OnImageDownloadListener listener;

    public ShareImageDownloader(OnImageDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Connecting and reading each time out after ten seconds, which ends in the failure
            // path.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, and that reaches the
                // listener as a failure.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any error, including a malformed URL, becomes null.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            listener.onImageDownloaded(bitmap);
        } else {
            listener.onImageDownloadFailed();
        }
    }
}
