/*
 * Posts runnables to one main-thread Handler shared by all implementers, and tags each runnable
 * with the implementer as its token, so removeCallbacks() clears only that implementer's pending
 * tasks.
 */
package com.solvovex.base.view.action;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler。post 的任务以实现者为标记，removeCallbacks() 只移除自己投递的任务。
 */
public interface HandlerAction {

    /**
     * Fields in an interface are static, so every implementer shares this one handler.
     */
    Handler HANDLER = new Handler(Looper.getMainLooper());

    default void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    default void postDelayed(Runnable runnable, long delayMillis) {
        // postAtTime is used because it takes a token. Negative delays are clamped to 0; for
        // example, a delay of 500 schedules the task at the current uptime plus 500 ms.
        HANDLER.postAtTime(runnable, this, android.os.SystemClock.uptimeMillis() + Math.max(delayMillis, 0));
    }

    default void removeCallbacks() {
        HANDLER.removeCallbacksAndMessages(this);
    }
}
