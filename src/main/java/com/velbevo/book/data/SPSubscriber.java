/*
 * Turns stream events into RxListener callbacks. Items go to onSuccess, and errors map to fixed
 * codes: 9001 for timeout, 9004 for JSON parse, 9006 for IllegalStateException and 9003 for
 * anything else. A ResultException is instead wrapped in a BaseResponse and sent to onSuccess, so
 * callers read its code themselves. On start it checks connectivity and cancels with code 10000
 * when offline.
 */
package com.velbevo.book.data;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.google.gson.JsonParseException;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;

import io.reactivex.observers.DefaultObserver;

import java.net.SocketTimeoutException;

/**
 * Description: 回调订阅者
 */

public class SPSubscriber<T> extends DefaultObserver<T> {

    private RxListener listener;

    public SPSubscriber(RxListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Throwable error) {
        // With no listener, errors are dropped silently.
        if (listener == null) {
            return;
        }
        if (error instanceof SocketTimeoutException) { //请求超时
            listener.onError(9001, SolvovexBookApplication.getInstance().getString(R.string.prompt_http_error_9001));
        } else if (error instanceof JsonParseException) { //解析失败
            listener.onError(9004, SolvovexBookApplication.getInstance().getString(R.string.prompt_http_error_9004));
        } else if (error instanceof ResultException) { //服务器请求成功，但是返回错误码
            ResultException exception = (ResultException) error;
            // If the listener throws while handling the wrapped response, the same code and
            // message go to onError instead.
            try {
                BaseResponse response = new BaseResponse();
                response.setCode(exception.getCode());
                response.setMsg(exception.getMessage());
                listener.onSuccess(response);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onError(exception.getCode(), exception.getMessage());
            }
        } else if (error instanceof IllegalStateException) {
            listener.onError(9006, SolvovexBookApplication.getInstance().getString(R.string.prompt_http_error_9006));
        } else { //非服务器请求返回错误(其它原因导致)
            listener.onError(9003, SolvovexBookApplication.getInstance().getString(R.string.prompt_http_error_9003));
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs when the subscription is set up; cancel disposes it, so the 10000 error is the
        // offline caller's signal.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            if (listener != null) {
                listener.onError(10000, SolvovexBookApplication.getInstance().getString(R.string.confirm_net_link));
            }
            cancel();
        }
    }

    @Override
    public void onNext(T t) {
        if (listener != null) {
            // An exception thrown by onSuccess is logged and reported as 9005 instead of escaping
            // into the stream.
            try {
                listener.onSuccess(t);
            } catch (Exception error) {
                LogErrorUtils.e("onNext error = " + error);
                listener.onError(9005, "\u6570\u636e\u5904\u7406\u5931\u8d25");
            }
        }
    }
}
