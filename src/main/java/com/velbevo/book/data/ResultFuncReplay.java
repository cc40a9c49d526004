/*
 * Retry policy for an RxJava retryWhen: each IOException is answered with a one-second timer,
 * whose emission resubscribes the source, until the retry budget is spent. Any other error, and
 * any IOException once the budget is gone, is emitted as an error and ends the stream.
 */
package com.velbevo.book.data;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Description: 网络出错（IOException，含超时）时隔 1 秒重发请求，最多 MAX_RETRY 次；服务器返回的错误码不重发
 */
public class ResultFuncReplay<T> implements Function<Observable<Throwable>, ObservableSource<?>> {

    private static final int MAX_RETRY = 2;

    /**
     * Counted per instance and never reset: failures one and two retry (count 0 to 1, then 1 to
     * 2), the third sees 2 < 2 false and fails, and an instance shared between requests shares
     * this budget.
     */
    private int retryCount;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> {
            if (error instanceof IOException && retryCount++ < MAX_RETRY) {
                return Observable.timer(1, TimeUnit.SECONDS);
            }
            return Observable.error(error);
        });
    }
}
