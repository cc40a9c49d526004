/*
 * Both overloads move upstream work onto the io scheduler and deliver results on the Android main
 * thread, ready for compose.
 */
package com.velbevo.book.app.read.weyue.utils.rxhelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用于 compose(RxUtils::toSimpleSingle)：在 io 线程执行，结果回到主线程
 */
public class RxUtils {

    public static <T> SingleSource<T> toSimpleSingle(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same chain for Observable, so every emitted item, not just one result, reaches the main
     * thread.
     */
    public static <T> ObservableSource<T> toSimpleSingle(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
