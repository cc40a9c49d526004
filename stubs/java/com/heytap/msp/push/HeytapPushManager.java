// Stand-in for HeyTap push (not served by any registry; push services are not rebuilt here):
// push is not supported on this device, so the app's caller stops after isSupportPush, and the
// other calls do nothing.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    /** No registration is ever made. */
    public static String getRegisterID() {
        return null;
    }

    public static void resumePush() {
    }

    public static void pausePush() {
    }

    public static void requestNotificationPermission() {
    }
}
