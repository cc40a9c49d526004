/*
 * Glide fetcher that loads a GlideUrl with OkHttp. loadData builds a request carrying the URL's
 * headers and enqueues it. The OkHttp callback then hands Glide either a length-checked body
 * stream or a failure, and cleanup closes the stream and body once Glide is done. cancel may
 * arrive from another thread while the call is in flight.
 */
package com.velbevo.book.util.gilde;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Glide 的数据获取：用 OkHttp 下载 GlideUrl，交出响应体的输入流（OkHttpLoader 使用）
 */
public class OkHttpFetcher implements DataFetcher<InputStream>, Callback {

    private final Call.Factory client;
    private final GlideUrl url;
    private InputStream stream;
    private ResponseBody responseBody;
    private DataCallback<? super InputStream> callback;
    /**
     * Volatile because cancel can run on a different thread from loadData.
     */
    private volatile Call call;

    public OkHttpFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        this.callback = callback;
        call = client.newCall(builder.build());
        // enqueue returns at once; the result comes later on an OkHttp thread through onFailure or
        // onResponse.
        call.enqueue(this);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        responseBody = response.body();
        if (response.isSuccessful() && responseBody != null) {
            // ContentLengthInputStream compares the bytes read against the reported length, so a
            // body cut short fails while reading instead of passing as complete.
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), responseBody.contentLength());
            callback.onDataReady(stream);
        } else {
            // A status outside the 2xx range, such as 404, is reported as an HttpException
            // carrying that code and message.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // 已关闭
        }
        if (responseBody != null) {
            responseBody.close();
        }
        // The callback is dropped so this fetcher no longer holds Glide's callback after cleanup.
        callback = null;
    }

    @Override
    public void cancel() {
        // Reads the field once into a local, so the null check and the cancel act on the same
        // call.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
