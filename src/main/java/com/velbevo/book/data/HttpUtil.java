/*
 * Runs Rx requests through one lazily created singleton. doRequest wraps the listener in an
 * SPSubscriber, subscribes on the IO pool, passes each item through ResultFunc, delivers on the
 * main thread and retries through ResultFuncReplay. The subscriber is returned so callers can
 * cancel it.
 */
package com.velbevo.book.data;

import com.solvovex.util.AppUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: 网络请求工具类
 */
public class HttpUtil {

    private HttpUtil() {
    }

    private static volatile HttpUtil instance;

    public static HttpUtil getInstance() {
        // Double-checked locking; the volatile field makes the finished instance visible to other
        // threads once it is assigned.
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    public SPSubscriber doRequest(Observable observable, LifecycleTransformer lifecycleTransformer, RxListener listener) {
        SPSubscriber subscriber = new SPSubscriber<>(listener);
        // A null observable still yields a subscriber, but it is never subscribed, so the listener
        // gets no callback.
        if (observable == null) {
            LogUtils.e("observable == null ,\u4e0d\u8fdb\u884c\u7f51\u7edc\u8bf7\u6c42");
            AppUtils.restartApplication();//重新启动
            return subscriber;
        }
        // Binds the stream to the caller's lifecycle before scheduling; a null transformer skips
        // that binding.
        if (lifecycleTransformer != null) {
            observable = observable.compose(lifecycleTransformer);
        }
        observable.subscribeOn(Schedulers.io())
                .map(new ResultFunc<>())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new ResultFuncReplay<>())
                .subscribe(subscriber);
        return subscriber;
    }
}
