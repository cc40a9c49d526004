/*
 * Checks permissions and asks for the draw-over-other-apps permission. Runtime permissions go
 * through ContextCompat, while the overlay permission is read with Settings.canDrawOverlays. A
 * missing overlay grant is handled by opening the system settings page for this app, either
 * without waiting or through a one-time result registration on a ComponentActivity.
 */
package com.velbevo.book.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.velbevo.book.util.listener.CallBackListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 悬浮窗等权限的检查与申请
 */
public class PermissionUtils {

    /**
     * Gives every result registration its own key, so requests made close together do not replace
     * each other in the registry.
     */
    private static final AtomicInteger nextRequest = new AtomicInteger();

    /**
     * 悬浮窗权限看系统设置里的“显示在其他应用上层”，其它权限看运行时授权
     */
    public static boolean isGrantedPermission(Context context, String permission) {
        // The overlay permission is never granted at run time, so checkSelfPermission cannot
        // report it; it is checked through the settings state instead.
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return canDrawOverlays(context);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 有悬浮窗权限时为 true；没有时打开本应用的悬浮窗设置页并返回 false
     */
    public static boolean alertWindowPermission(Activity activity) {
        if (canDrawOverlays(activity)) {
            return true;
        }
        // false is returned at once; the caller can only learn the outcome by checking again
        // later.
        activity.startActivity(overlaySettings(activity));
        return false;
    }

    /**
     * 有悬浮窗权限时直接 onSuccess；没有时打开悬浮窗设置页，从设置页回来后按是否已授权回调 onSuccess 或 onFailed
     */
    public static void alertWindowPermission(Activity activity, final CallBackListener listener) {
        if (canDrawOverlays(activity)) {
            listener.onSuccess("");
            return;
        }
        // Without a ComponentActivity there is no result registry, so failure is reported at once,
        // even if the user grants the permission on the settings page.
        if (!(activity instanceof ComponentActivity)) {
            activity.startActivity(overlaySettings(activity));
            listener.onFailed("");
            return;
        }
        final ComponentActivity host = (ComponentActivity) activity;
        // A one-element array lets the callback reach a launcher that is only assigned after
        // register returns.
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        // Registering through the registry directly, rather than with registerForActivityResult,
        // works even after the activity has started.
        ActivityResultLauncher<Intent> settings = host.getActivityResultRegistry().register(
                "PermissionUtils#" + nextRequest.incrementAndGet(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    // The registration is removed on its first result. The outcome is then read
                    // again from canDrawOverlays, because the settings page returns no useful
                    // result code.
                    launcher[0].unregister();
                    if (canDrawOverlays(host)) {
                        listener.onSuccess("");
                    } else {
                        listener.onFailed("");
                    }
                });
        launcher[0] = settings;
        settings.launch(overlaySettings(activity));
    }

    /**
     * Android 6.0 之前悬浮窗权限在安装时即已授予
     */
    private static boolean canDrawOverlays(Context context) {
        // Below Android M, the overlay permission always counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    private static Intent overlaySettings(Context context) {
        // The package: URI opens the settings page for this app rather than the general list.
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
    }
}
