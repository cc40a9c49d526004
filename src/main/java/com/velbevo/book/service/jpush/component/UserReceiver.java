/*
 * Receiver for the push SDK's callbacks. Notification and connection status changes are copied
 * into ExampleGlobal's static flags and forwarded to the listener held by StatusObserver, if one
 * is set. On connect, the registration id is saved in SPUtils under
 * Constants.SP_PUSH_REGISTRATIONID. Most other callbacks only log their message, and only when the
 * stored "username" matches one of two fixed names or the build is a debug build. The alias,
 * custom-message and mobile-number callbacks do nothing.
 */
package com.velbevo.book.service.jpush.component;

import android.content.Context;

import com.brinomex.privates.common.component.MTCommonReceiver;
import com.brinomex.privates.core.api.MTCorePrivatesApi;
import com.brinomex.privates.core.api.WakeMessage;
import com.brinomex.privates.push.api.AliasMessage;
import com.brinomex.privates.push.api.CustomMessage;
import com.brinomex.privates.push.api.MobileNumberMessage;
import com.brinomex.privates.push.api.NotificationMessage;
import com.brinomex.privates.push.api.PlatformTokenMessage;
import com.brinomex.privates.push.api.TagMessage;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.service.jpush.common.ExampleGlobal;
import com.velbevo.book.service.jpush.listener.StatusObserver;

public class UserReceiver extends MTCommonReceiver {
    private static final String TAG = "brinomex UserReceiver ";


    /**
     * 应用通知开关状态回调
     */
    @Override
    public void onNotificationStatus(Context context, boolean enabled) {
        // The username is read on every call, so logging follows whichever account is currently
        // saved.
        String userName = SPUtils.getInstance().getString("username");
        if ("demo_user_one".equals(userName) || "demo_user_two".equals(userName) || AppUtils.isApkInDebug()) {
            LogUtils.i(TAG + "应用通知开关状态回调 onNotificationStatus:" + enabled);
        }
        // The flag is set before the listener runs, so a listener reading ExampleGlobal sees the
        // new value.
        ExampleGlobal.isNotificationEnable = enabled;
        // The listener is looked up twice; the null check only guards the second lookup if nothing
        // clears it in between.
        if (StatusObserver.getInstance().getListener() != null) {
            StatusObserver.getInstance().getListener().onNotificationStatus(enabled);
        }
    }

    /**
     * 长连接状态回调
     *
     * @param enabled 连接状态 true为已连接， false为未连接
     */
    @Override
    public void onConnectStatus(Context context, boolean enabled) {
        // As with notification status, the flag is updated first and the listener second.
        ExampleGlobal.isConnectEnable = enabled;
        if (StatusObserver.getInstance().getListener() != null) {
            StatusObserver.getInstance().getListener().onConnectStatus(enabled);
        }
        // The registration id is fetched only on connect, so a disconnect leaves the last stored
        // id in place.
        if (enabled) {
            String registrationId = MTCorePrivatesApi.getRegistrationId(context);
            SPUtils.getInstance().put(Constants.SP_PUSH_REGISTRATIONID, registrationId);
            if (AppUtils.isApkInDebug()) {
                LogUtils.i(TAG + "长连接状态回调 registrationId:" + registrationId);
            }
        }

    }

    /**
     * 通知消息到达回调
     */
    @Override
    public void onNotificationArrived(Context context, NotificationMessage notificationMessage) {
        // Arrival is only logged, under the same username or debug condition as the other
        // callbacks.
        String userName = SPUtils.getInstance().getString("username");
        if ("demo_user_one".equals(userName) || "demo_user_two".equals(userName) || AppUtils.isApkInDebug()) {
            LogUtils.i(TAG + "通知消息到达回调 onNotificationArrived:" + notificationMessage.toString());
        }

    }

    /**
     * 通知消息点击回调
     */
    @Override
    public void onNotificationClicked(Context context, NotificationMessage notificationMessage) {
        String userName = SPUtils.getInstance().getString("username");
        if ("demo_user_one".equals(userName) || "demo_user_two".equals(userName) || AppUtils.isApkInDebug()) {
            LogUtils.i(TAG + "通知消息点击回调 onNotificationClicked:" + notificationMessage.toString());
        }

    }

    /**
     * 通知消息删除回调
     */
    @Override
    public void onNotificationDeleted(Context context, NotificationMessage notificationMessage) {
        String userName = SPUtils.getInstance().getString("username");
        if ("demo_user_one".equals(userName) || "demo_user_two".equals(userName) || AppUtils.isApkInDebug()) {
            LogUtils.i(TAG + "通知消息删除回调 onNotificationDeleted:" + notificationMessage.toString());
        }

    }

    /**
     * 标签消息回调
     */
    @Override
    public void onTagMessage(Context context, TagMessage tagMessage) {
        String userName = SPUtils.getInstance().getString("username");
        if ("demo_user_one".equals(userName) || "demo_user_two".equals(userName) || AppUtils.isApkInDebug()) {
            LogUtils.i(TAG + "标签消息回调 onTagMessage:" + tagMessage.toString());
        }

    }

    /**
     * 厂商token消息回调
     */
    @Override
    public void onPlatformToken(Context context, PlatformTokenMessage platformTokenMessage) {
        // The vendor token is only logged and is not stored, unlike the registration id saved on
        // connect.
        String userName = SPUtils.getInstance().getString("username");
        if ("demo_user_one".equals(userName) || "demo_user_two".equals(userName) || AppUtils.isApkInDebug()) {
            LogUtils.i(TAG + "厂商token消息回调 onPlatformToken:" + platformTokenMessage.toString());
        }


    }

    /**
     * 别名操作结果回调
     */
    @Override
    public void onAliasMessage(Context context, AliasMessage aliasMessage) {

    }

    /**
     * 自定义消息回调
     */
    @Override
    public void onCustomMessage(Context context, CustomMessage customMessage) {

    }

    /**
     * 被拉起回调
     */
    @Override
    public void onWake(Context context, WakeMessage wakeMessage) {
        // Being woken is only logged, under the same username or debug condition.
        String userName = SPUtils.getInstance().getString("username");
        if ("demo_user_one".equals(userName) || "demo_user_two".equals(userName) || AppUtils.isApkInDebug()) {
            LogUtils.i(TAG + "被拉起回调 onWake:" + wakeMessage.toString());
        }

    }

    /**
     * 手机号码相关回调
     */
    @Override
    public void onMobileNumber(Context context, MobileNumberMessage mobileNumberMessage) {

    }
}
