/*
 * Collects device and app details into public fields when it is constructed. These are the model
 * and OS version, device name, app version name and code, screen size in pixels, and language.
 * initDeviceId and initChannel leave deviceId and channel at their empty defaults. token is never
 * set here and stays null.
 */
package com.solvovex.base.utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class AppInfo {


    public String os = "";
    public String deviceName = "";
    public String deviceId = "";
    public String version = "";
    public String token;
    public int versionCode = 0;
    public String channel = "";
    public int screenHeight = 0;
    public int screenWidth = 0;
    public String language = "zh";

    public AppInfo(Context context) {
        initOS();
        initDeviceName();
        initDeviceId();
        initVersion(context);
        initChannel();
        initScreenSize(context);
        initLanguage(context);

    }

    private void initDeviceId() {
    }

    private void initLanguage(Context context) {
        // If the stored switchLanguage value is missing or "default", the system locale's language
        // code is used, such as "en". Any other stored value is copied in as it is, with no check.
        if ("default".equals(BasePrefUtils.getString(context, "switchLanguage", "default"))) {
            Locale l = Locale.getDefault();
            if (l != null) {
                language = l.getLanguage();
            }
        } else {
            language = BasePrefUtils.getString(context, "switchLanguage", "default");
        }
    }

    private void initScreenSize(Context context) {
        final DisplayMetrics outMetrics = context.getResources()
                .getDisplayMetrics();
        // Pixel sizes come from the resources' DisplayMetrics for the context that is passed in.
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    private void initVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, version becomes "" and versionCode becomes 0 instead of
        // throwing.
        version = packageInfo == null ? "" : packageInfo.versionName;
        versionCode = packageInfo == null ? 0 : packageInfo.versionCode;
    }

    private void initChannel() {
    }

    private void initDeviceName() {
        deviceName = android.os.Build.DEVICE;
    }

    private void initOS() {
        // Model, SDK level and release joined by commas, for example a model X on SDK 29 with
        // release "10" gives "X,29,10".
        os = Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }


}
