/*
 * Uses Gson to turn an OkGo response body into the type the concrete subclass names. It turns
 * failures into a numeric code plus a localized message passed to onError(int, String). Subclasses
 * override that hook and onSuccess, and both do nothing by default.
 */
package com.velbevo.book.network.callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

/**
 * OkGo 回调：把返回的 JSON 解析成子类声明的类型 T；失败时以 onError(code, message) 通知，code 同 SPSubscriber
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // A response with no body yields null rather than a parse error.
        if (body == null) {
            return null;
        }
        // Only the direct superclass is read. new JsonCallback<Foo>(){} yields Foo, but a subclass
        // of a non-generic subclass yields that parent Class, and Gson then parses into it.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return new Gson().fromJson(body.string(), type);
    }

    @Override
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        Throwable error = response.getException();
        // The checks run in order, so each failure maps to exactly one code: a timeout gives 9001,
        // a JSON parse error 9004, an IllegalStateException 9006, and anything else 9003.
        if (error instanceof SocketTimeoutException) {
            onError(9001, AppUtils.getContext().getString(R.string.prompt_http_error_9001));
        } else if (error instanceof JsonParseException) {
            onError(9004, AppUtils.getContext().getString(R.string.prompt_http_error_9004));
        } else if (error instanceof IllegalStateException) {
            onError(9006, AppUtils.getContext().getString(R.string.prompt_http_error_9006));
        } else {
            onError(9003, AppUtils.getContext().getString(R.string.prompt_http_error_9003));
        }
    }

    public void onError(int code, String message) {
    }
}
