/*
 * Flags a repeat click on the same view within a given interval, using one shared record of the
 * last accepted click.
 */
package com.velbevo.book.util;

import android.view.View;

public final class XClickUtil {

    private static long mLastClickTime;
    private static int mLastClickViewId;

    /**
     * 是否是快速双击
     *
     * @param v                 被点击的视图
     * @param intervalMillis    时间间隔
     */
    public static boolean isFastDoubleClick(View v, long intervalMillis) {
        int viewId = v.getId();
        long time = System.currentTimeMillis();
        synchronized (XClickUtil.class) {
            long timeInterval = Math.abs(time - mLastClickTime);
            // A rejected repeat leaves the record untouched, so the window keeps running from the
            // last accepted click.
            if (timeInterval < intervalMillis && viewId == mLastClickViewId) {
                return true;
            } else {
                mLastClickTime = time;
                mLastClickViewId = viewId;
                return false;
            }
        }
    }
}
