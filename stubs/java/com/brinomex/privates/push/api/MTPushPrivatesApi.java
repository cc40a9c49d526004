// Stand-in for the push SDK's API (not served by any registry; push services are not rebuilt
// here): no push service runs, so each call only logs.
package com.brinomex.privates.push.api;

import android.content.Context;

import com.brinomex.privates.common.log.MTCommonLog;

public class MTPushPrivatesApi {
    private static final String TAG = "MTPushPrivatesApi";

    public static void init(Context context) {
        MTCommonLog.d(TAG, "push stand-in: init");
    }

    public static void turnOnPush(Context context) {
        MTCommonLog.d(TAG, "push stand-in: turnOnPush");
    }

    public static void turnOffPush(Context context) {
        MTCommonLog.d(TAG, "push stand-in: turnOffPush");
    }

    public static void resetNotificationBadge(Context context) {
        MTCommonLog.d(TAG, "push stand-in: resetNotificationBadge");
    }
}
