/*
 * Wraps a Callable into an RxJava Observable that runs it on a background scheduler and delivers
 * the result on the Android main thread, with overloads that add a delay or subscribe straight
 * away with callbacks. Every async overload funnels into async(callable, scheduler), with the IO
 * scheduler as default. The same instance also runs, posts or removes Runnables on
 * HandlerAction.HANDLER and can defer work until a View has been laid out.
 */
package com.velbevo.book.app.read.weyue.utils;

import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.solvovex.base.view.action.HandlerAction;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 使用RxJava来处理异步与UI
 */
public class AsyncUtil {

    private static AsyncUtil instance;

    public static AsyncUtil getInstance() {
        if (instance == null) {
            synchronized (AsyncUtil.class) {
                if (instance == null) {
                    instance = new AsyncUtil();
                }
            }
        }
        return instance;
    }

    /**
     * IO线程 (多线处理)
     */
    public static final Scheduler IO = Schedulers.io();
    /**
     * 单线程
     */
    public static final Scheduler SINGLE = Schedulers.single();

    /**
     * 不可实例化
     */
    private AsyncUtil() {
    }

    public <T> Observable<T> async(Callable<T> callable) {

        return async(callable, IO);
    }

    /**
     * The callable runs once per subscription on the given scheduler. A null result is sent as an
     * error instead of an empty completion; RxJava 2 turns the null into a NullPointerException,
     * and the onComplete after it is ignored because the stream has already ended. A thrown
     * exception also goes to onError.
     */
    public <T> Observable<T> async(Callable<T> callable, Scheduler scheduler) {
        return Observable.create((ObservableEmitter<T> e) -> {
            try {
                T call = callable.call();
                if (call != null) {
                    e.onNext(call);
                } else {
                    e.onError(null);
                }
                e.onComplete();
            } catch (Exception ex) {
                e.onError(ex);
            }
        }).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Subscribes at once and does not return the Disposable, so tasks started through these
     * callback overloads cannot later be handed to cancelTask.
     */
    public <T> void async(Callable<T> callable, Consumer<T> onNext, Consumer<Throwable> onError) {
        async(callable).subscribe(onNext, onError);
    }

    public <T> void async(Callable<T> callable, Consumer<T> onNext, Consumer<Throwable> onError, Action onComplete) {
        async(callable).subscribe(onNext, onError, onComplete);
    }

    public <T> void async(Callable<T> callable,
                          Consumer<T> onNext, Consumer<Throwable> onError, Action onComplete,
                          Scheduler scheduler) {
        async(callable, scheduler).subscribe(onNext, onError, onComplete);
    }

    /**
     * The timer waits on RxJava's computation scheduler, then flatMap subscribes to async; for 500
     * the callable starts on IO about half a second after subscription and the result still
     * arrives on the main thread.
     */
    public <T> Observable<T> asyncWithDelay(long timeInMilliseconds, Callable<T> callable) {
        return Observable.timer(timeInMilliseconds, TimeUnit.MILLISECONDS).flatMap((e) -> async(callable));
    }

    public <T> Observable<T> asyncWithDelay(long timeInMilliseconds, Callable<T> callable, Scheduler scheduler) {
        return Observable.timer(timeInMilliseconds, TimeUnit.MILLISECONDS).flatMap((e) -> async(callable, scheduler));
    }

    public <T> void asyncWithDelay(long timeInMilliseconds, Callable<T> callable,
                                   Consumer<T> onNext, Consumer<Throwable> onError) {
        asyncWithDelay(timeInMilliseconds, callable).subscribe(onNext, onError);
    }

    public <T> void asyncWithDelay(long timeInMilliseconds, Callable<T> callable,
                                   Consumer<T> onNext, Consumer<Throwable> onError, Scheduler scheduler) {
        asyncWithDelay(timeInMilliseconds, callable, scheduler).subscribe(onNext, onError);
    }

    /**
     * A null or already disposed task is left alone, so calling this repeatedly on the same task
     * is harmless.
     */
    public void cancelTask(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void runOnUi(Runnable runnable, long delayMillis) {
        // Runs inline only when called on the main thread with no delay; from a background thread
        // even a delay of 0 is posted, and on the main thread a delay of 100 also goes through
        // postDelayed.
        if (Thread.currentThread() == Looper.getMainLooper().getThread() && delayMillis <= 0) {
            runnable.run();
        } else {
            postDelayed(runnable, delayMillis);
        }
    }

    /**
     * 主线程运行
     *
     * @param runnable 执行任务
     */
    public void runOnUi(Runnable runnable) {
        runOnUi(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HandlerAction.HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * 投递到主线程运行
     *
     * @param runnable 执行任务
     */
    public void post(Runnable runnable) {
        HandlerAction.HANDLER.post(runnable);
    }

    public void removeCallbacks(Runnable runnable) {
        HandlerAction.HANDLER.removeCallbacks(runnable);
    }

    /**
     * 在{@link View} 树布局处理完成后执行{@link Runnable}
     *
     * @param view     {@link View}
     * @param runnable {@link Runnable}
     */
    public void addOnLayoutListener(View view, Runnable runnable) {
        // Waits when a layout is requested, running or has not happened yet; otherwise the view is
        // already laid out and the runnable runs right away on the calling thread.
        if (view.isLayoutRequested() || view.isInLayout() || !view.isLaidOut()) {
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes that end before the view counts as laid out are ignored; the
                    // first one after that removes the listener before running the task, so the
                    // task runs only once.
                    if (view.isLaidOut()) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        runnable.run();
                    }
                }
            };
            view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        } else {
            runnable.run();
        }
    }
}
