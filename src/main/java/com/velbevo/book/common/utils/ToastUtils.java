/*
 * Shows short or long toasts with the application context from any thread: calls made off the main
 * thread are posted to a handler on the main looper, and null or empty text is dropped before
 * anything is shown.
 */
package com.velbevo.book.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvovex.util.AppUtils;

/**
 * 吐司。可在任意线程调用，显示总在主线程；空文本不显示。
 */
public class ToastUtils {

    /**
     * Bound to the main looper once, at class load, so posts from worker threads run where toasts
     * are created.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        // The string resource is resolved at once on the calling thread; only the display may be
        // deferred.
        show(AppUtils.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * Behaves exactly like showShort, since show already does the thread hand-off.
     */
    public static void showShortSafe(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppUtils.getContext(), text, duration).show();
        } else {
            handler.post(() -> Toast.makeText(AppUtils.getContext(), text, duration).show());
        }
    }
}
