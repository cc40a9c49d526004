/*
 * Static accessors for app, device and setting values. getContext returns
 * BaseApplication.getInstance(), so every method that goes through it needs the application object
 * to exist first. Version and language come from BaseApplication.appInfo(), the language and audit
 * checks go to SolvovexBookApplication, and device values come from Build, Settings and the
 * PackageManager. Several methods catch failures and return 0 or an empty string, so callers get a
 * default rather than an exception.
 */
package com.solvovex.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.solvovex.base.app.BaseApplication;
import com.solvovex.network.util.MD5;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BuildConfig;

/**
 * 应用上下文、版本、设备信息等常用取值。上下文取自 BaseApplication。
 */
public class AppUtils {

    public static Application getContext() {
        return BaseApplication.getInstance();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * 版本名，例如 "7.1.3"。
     */
    public static String getAppversion() {
        return BaseApplication.appInfo().version;
    }

    /**
     * 去掉点的版本名转成的数字，例如 "7.1.3" 为 713；取不到时为 0。
     */
    public static int getAppVersionName_int() {
        try {
            // Dots are removed before parsing, so "7.10.3" gives 7103 and "7.1.3" gives 713. A
            // null version, or any non-digit that remains (such as "7.1.3-beta"), lands in the
            // catch and yields 0.
            return Integer.parseInt(getAppversion().replace(".", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 请求参数 type 的取值。
     */
    public static String getIponeType() {
        return "Android";
    }

    /**
     * 请求参数 pm：手机型号。
     */
    public static String getPM() {
        return Build.MODEL;
    }

    public static String getLang() {
        return BaseApplication.appInfo().language;
    }

    /**
     * 设备标识（ANDROID_ID），取不到时为空串。
     */
    public static String getIMEI() {
        String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from Settings becomes "", so callers can concatenate the value without checking
        // for null.
        return id == null ? "" : id;
    }

    public static boolean isApkInDebug() {
        return BaseApplication.isApkInDebug();
    }

    public static boolean isShowLog() {
        // Logging follows the same debug flag as isApkInDebug; there is no separate switch for it.
        return BaseApplication.isApkInDebug();
    }

    /**
     * 界面语言为英文时为 true。
     */
    public static boolean isEnglish() {
        return SolvovexBookApplication.getInstance().isEnglish();
    }

    /**
     * 是否展示玩文模块（充值、会员、打赏、红包等）：审核模式下不展示。
     */
    public static boolean showPlayView() {
        // isExamination() in SolvovexBookApplication always returns false, so this method
        // currently always returns true.
        return !SolvovexBookApplication.getInstance().isExamination();
    }

    /**
     * 运行的是本应用的包（而不是换了包名的其它包）时为 true。
     */
    public static boolean isSolvovexApp() {
        // Compares the build-time application id with the package name at runtime. The two differ
        // when the same code runs under another package name.
        return BuildConfig.APPLICATION_ID.equals(getPackageName());
    }

    /**
     * 应用签名的 MD5，取不到时为空串。
     */
    public static String getSingMd5(Context context) {
        try {
            // Only the first signature is hashed. Its char-string form is turned into bytes with
            // the platform default charset and passed to MD5.getMessageDigest. A missing package,
            // an empty signature array or any other failure returns "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return MD5.getMessageDigest(info.signatures[0].toCharsString().getBytes());
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean getAirplaneMode(Context context) {
        // The global setting is an int: any non-zero value counts as on, and 0 is assumed when the
        // setting is missing.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * 清空任务栈，重新打开启动页。
     */
    public static void restartApplication() {
        Context context = getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity; in
        // that case nothing happens.
        if (intent != null) {
            // NEW_TASK is required because the context is the Application rather than an Activity.
            // CLEAR_TASK removes the existing activities from the task, so the launch activity
            // starts on an empty stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
