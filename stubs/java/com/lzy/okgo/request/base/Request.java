// Part of the OkGo 3.x replacement (stubs/): a request being built (url, tag, params, headers)
// and sent on OkHttp; the callback hears of it on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Sets a parameter; with isReplace false the value is added beside those the key has. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (isReplace.length > 0 && !isReplace[0] && params.urlParamsMap.containsKey(key)) {
            params.urlParamsMap.get(key).add(value);
        } else {
            params.put(key, value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders httpHeaders) {
        headers.headersMap.putAll(httpHeaders.headersMap);
        return (R) this;
    }

    /** The OkHttp request for this method, url and params. */
    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final Callback<T> callback) {
        okhttp3.Request.Builder builder = generateRequest().tag(tag);
        for (Map.Entry<String, String> e : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        HttpUtils.runOnUiThread(() -> callback.onStart(this));
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, new Response<>(null, e, call, null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    if (!raw.isSuccessful()) {
                        // Any status outside 2xx goes to onError here without convertResponse,
                        // whereas OkGo sends only 404 and 5xx there and converts the body of other
                        // replies.
                        finish(callback, new Response<>(null, new IOException("HTTP " + raw.code() + " " + raw.message()), call, raw), false);
                        return;
                    }
                    T body = callback.convertResponse(raw);
                    finish(callback, new Response<>(body, null, call, raw), true);
                } catch (Throwable t) {
                    finish(callback, new Response<>(null, t, call, raw), false);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void finish(Callback<T> callback, Response<T> response, boolean success) {
        HttpUtils.runOnUiThread(() -> {
            if (success) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }

    /** url with the params added to its query. */
    protected String urlWithParams() {
        okhttp3.HttpUrl.Builder b = okhttp3.HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) b.addQueryParameter(e.getKey(), v);
        }
        return b.build().toString();
    }
}
