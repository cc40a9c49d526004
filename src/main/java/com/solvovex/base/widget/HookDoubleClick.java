/*
 * Wraps a click listener and drops any click that comes within a set interval (1000 ms by default)
 * of the last click it let through.
 */
package com.solvovex.base.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：包住一个点击监听，距上次放行不到 interval 毫秒的点击被忽略。
 */
public class HookDoubleClick implements View.OnClickListener {

    private static final long DEFAULT_INTERVAL = 1000L;

    private final long interval;
    private final View.OnClickListener listener;
    /**
     * 0 means no click has passed yet, so the first click always passes.
     */
    private long lastClickTime;

    public HookDoubleClick(View.OnClickListener listener) {
        this(DEFAULT_INTERVAL, listener);
    }

    public HookDoubleClick(long interval, View.OnClickListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block or release clicks.
        long now = SystemClock.elapsedRealtime();
        // With an interval of 1000 ms, clicks at 5000, 5600 and 6000 pass, are ignored, and pass
        // (1000 is not less than 1000). Ignored clicks do not reset the timer.
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
