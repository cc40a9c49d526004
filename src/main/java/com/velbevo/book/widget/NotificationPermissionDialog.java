/*
 * Process-wide helper that checks whether this app may post notifications and opens the system
 * settings page where the user can enable them. startAppSetting records the calling activity and
 * request code. The activity should pass its result back through handlerAppSettingResult, or call
 * releaseListener when it is destroyed, so the recorded activity is dropped. One request is
 * tracked at a time, and a newer call overwrites the previous one.
 */
package com.velbevo.book.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限：查询本应用的通知是否打开，并带用户去系统设置里打开。
 * startAppSetting 记住发起的页面和请求码，页面拿到结果（handlerAppSettingResult）或销毁（releaseListener）时放开它。
 */
public class NotificationPermissionDialog {

    /**
     * volatile so the double-checked lazy creation in getSingleton hands other threads a fully
     * constructed instance.
     */
    private static volatile NotificationPermissionDialog singleton;

    private Activity activity;
    /**
     * -1 means no request is pending; handlerAppSettingResult ignores results whose codes do not
     * match.
     */
    private int requestCode = -1;

    public static NotificationPermissionDialog getSingleton() {
        if (singleton == null) {
            synchronized (NotificationPermissionDialog.class) {
                if (singleton == null) {
                    singleton = new NotificationPermissionDialog();
                }
            }
        }
        return singleton;
    }

    public static boolean hasNiticePremission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页（8.0 以下打开应用详情页），返回时 activity 收到 requestCode 的结果。
     */
    public void startAppSetting(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        Intent intent;
        // From Android 8.0 the per-app notification screen takes the package as an extra. Earlier
        // versions get the app details screen, addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            // If no activity handles the intent, the catch retries with the details screen. An
            // exception from that second launch is not caught and reaches the caller.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // 没有对应的设置页时退到应用详情页
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void handlerAppSettingResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes leave the recorded activity and code in place.
        if (requestCode == this.requestCode) {
            releaseListener();
        }
    }

    public void releaseListener() {
        activity = null;
        requestCode = -1;
    }
}
