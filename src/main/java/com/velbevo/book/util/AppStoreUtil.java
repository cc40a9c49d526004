/*
 * Opens an app store page for this app so the user can leave a review, picking the store by device
 * brand. appStoreLogic reads the brand and routes to jumpToComment_VIVO, jumpToComment_OPPO or
 * gotoDefAppStore. Each brand path checks the installed version of its store package through
 * getVersionCode and launches a package-targeted ACTION_VIEW intent if the version is high enough.
 * It falls back to gotoDefAppStore when no targeted launch succeeded, and a launch counts as
 * successful when startActivityForResult does not throw.
 */
package com.velbevo.book.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.solvovex.util.AppUtils;
import com.velbevo.book.common.SystemUtils;
import com.velbevo.book.common.utils.LogUtils;

/**
 * vivo和OPPO 跳应用商店
 */
public class AppStoreUtil {
    /**
     * Minimum version code for both PKG_MK_HEYTAP and PKG_MK_OPPO; getVersionCode returns -1 for a
     * package that is not installed, so a missing store fails this check.
     */
    private static final int SUPPORT_MK_VERSION = 84000;//支持应用商店版本
    /**
     * Minimum version code for PKG_MK_VIVO.
     */
    private static final int SUPPORT_MK_VERSION_VIVO = 5020;

    private static final String COMMENT_DEEPLINK_PREFIX = "oaps://mk/developer/comment?pkg="; //应用商店 评论deeplink
    private static final String PKG_MK_HEYTAP = "com.heytap.market";//欢太应用商店App包名
    private static final String PKG_MK_OPPO = "com.oppo.market";
    private static final String PKG_MK_VIVO = "com.bbk.appstore";//vivo应用商店App包名

    /**
     * 跳转至评论   OPPO
     *
     * @param activity
     */
    public static boolean jumpToComment_OPPO(final Activity activity) {
        // Becomes true only if a targeted launch went through. Example: PKG_MK_HEYTAP at 83000 and
        // PKG_MK_OPPO at 90000 skip the first store and open the comment deeplink in the second.
        boolean root = false;
        //oaps://mk/developer/comment?pkg=包名
        String url = COMMENT_DEEPLINK_PREFIX + AppUtils.getPackageName();

        long versionCode = getVersionCode(activity, PKG_MK_HEYTAP);

        LogUtils.e("OPPO versionCode = " + versionCode);
        if (versionCode >= SUPPORT_MK_VERSION) {
            root = jumpApp_OPPO(activity, Uri.parse(url), PKG_MK_HEYTAP);
        }

        //欢太商店应用没有加载到
        long versionCode_old = getVersionCode(activity, PKG_MK_OPPO);
        // Tried only when the first store was absent, below the minimum, or threw on launch.
        if (!root && versionCode_old >= SUPPORT_MK_VERSION) {
            root = jumpApp_OPPO(activity, Uri.parse(url), PKG_MK_OPPO);
        }

        if (!root) {
            gotoDefAppStore(activity);
        }

        return root;
    }

    private static boolean jumpApp_OPPO(final Activity activity, Uri uri, String PKG_MK_OPPO) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(PKG_MK_OPPO);
            intent.setData(uri);
            // setPackage limits resolution to the given store, so if that store cannot handle the
            // intent, startActivityForResult throws and false is returned.
            activity.startActivityForResult(intent, 100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 跳转至评论   VIVO
     *
     * @param activity
     */
    public static boolean jumpToComment_VIVO(final Activity activity) {
        boolean results = false;
        //vivo 应用商店是否存在或者比某种版本高
        long versionCode = getVersionCode(activity, PKG_MK_VIVO);
        if (versionCode >= SUPPORT_MK_VERSION_VIVO) {
            results = jumpApp_VIVO(activity, PKG_MK_VIVO);
        } else {
            results = false;
        }

        if (!results) {
            gotoDefAppStore(activity);
        }
        return results;
    }

    private static boolean jumpApp_VIVO(final Activity activity, String PKG_MK_VIVO) {
        try {
            // Uses a market details URI with an extra th_name parameter, not the comment deeplink
            // of the other brand path.
            Uri makerUrl = Uri.parse("market://details?id=" + AppUtils.getPackageName()+"&th_name=need_comment");
            Intent intent2 = new Intent(Intent.ACTION_VIEW, makerUrl);
            intent2.addCategory(Intent.CATEGORY_DEFAULT);
            intent2.setPackage(PKG_MK_VIVO);
            intent2.setData(makerUrl);
            activity.startActivityForResult(intent2, 100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the installed version code of the named package, or -1 when it is not installed;
     * getLongVersionCode is used from API 28 and the int versionCode before it.
     */
    private static long getVersionCode(Activity activity, String PKG_MK_VIVO) {
        long versionCode = -1;
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(PKG_MK_VIVO, PackageManager.GET_META_DATA);
            if (null != packageInfo) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.e("VIVO versionCode = " + versionCode);
        return versionCode;
    }

    /**
     * The market intent names no target package, so any installed handler may open it; a failure
     * such as having no handler is printed only.
     */
    public static void gotoDefAppStore(Activity activity) {
        try {
            Uri makerUrl = Uri.parse("market://details?id=com.velbevo.book");
            Intent intent = new Intent(Intent.ACTION_VIEW, makerUrl);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转应用商店逻辑
     */
    public static void appStoreLogic(Activity activity) {
        try {
            // An empty brand, or one matching neither literal (compared ignoring case), goes
            // straight to the generic store; exceptions from any path are swallowed.
            String brand = SystemUtils.getDeviceBrand();

            if (TextUtils.isEmpty(brand)) {
                gotoDefAppStore(activity);
            } else {
                if (brand.equalsIgnoreCase("vivo")) {
                    jumpToComment_VIVO(activity);
                } else if (brand.equalsIgnoreCase("OPPO")) {
                    jumpToComment_OPPO(activity);
                } else {
                    gotoDefAppStore(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
