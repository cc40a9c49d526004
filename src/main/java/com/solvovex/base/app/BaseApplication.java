/*
 * Application subclass that keeps process-wide static state: itself, the application context, an
 * Authorization holding token and user name, and a lazily built AppInfo. onCreate fills this state
 * before installing Fragmentation and reading the saved font scale. The static accessors return ""
 * rather than null when there is no token or user name. As an activity lifecycle listener it lists
 * created activities that are not yet destroyed and applies the saved font scale to each one.
 */
package com.solvovex.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvovex.base.bean.Authorization;
import com.solvovex.base.utilities.AppInfo;
import com.solvovex.base.utilities.SPUtils;

import java.util.LinkedList;

import me.yokeyword.fragmentation.Fragmentation;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Created on the first onActivityCreated; activities are appended on create and removed on
     * destroy, so the list keeps live ones in creation order.
     */
    public LinkedList<Activity> activityList = null;
    public static BaseApplication application;
    /**
     * initApp replaces this only when it is null, so an Authorization set through setAuthorization
     * before onCreate is kept.
     */
    private static volatile Authorization authorization;
    private static volatile Context appContext;
    //项目信息   单例
    private static volatile AppInfo appInfo;
    /**
     * Read once in onCreate from the SPUtils key "fontScale"; later writes to that stored value do
     * not update this field.
     */
    public float fontScale;

    @Override
    public void onCreate() {
        super.onCreate();
        // initApp must run first, because it sets application and appContext, which appInfo() and
        // the other static accessors rely on.
        initApp();
        initFragmentation();
        fontScale = getFontScale();
    }

    public static AppInfo appInfo() {
        // Built from appContext on the first call, so it expects onCreate to have run already.
        if (appInfo == null) {
            appInfo = new AppInfo(appContext);
        }
        return appInfo;
    }

    public static Authorization getAuthorization() {
        return authorization;
    }

    public static void setAuthorization(Authorization authorization) {
        BaseApplication.authorization = authorization;
    }

    public static BaseApplication getInstance() {
        if (application == null) {
            application = new BaseApplication();
        }
        return application;
    }

    public static String token() {
        // Returns "" rather than null both when there is no Authorization and when its token is
        // empty.
        if (authorization == null) {
            return "";
        }
        String token = authorization.getToken();
        token = TextUtils.isEmpty(token) ? "" : token;
        return token;
    }

    public static String getUserId_2() {
        if (authorization == null) {
            return "";
        }
        // Same empty-string rule as token(), applied to the user name.
        String userName = authorization.getUserName();
        userName = TextUtils.isEmpty(userName) ? "" : userName;
        return userName;
    }

    private void initApp() {
        application = this;
        appContext = this.getApplicationContext();
        if (authorization == null) {
            authorization = new Authorization();
        }
    }

    private void initFragmentation() {
        Fragmentation.builder()
                .install();
    }

    public static void clearToken() {
        if (authorization != null) {
            // Only the field is cleared and the Authorization object stays, so a later token()
            // returns "".
            authorization.setToken(null);
        }
    }

    public static void clearUserId() {
        if (authorization != null) {
            authorization.setUserName(null);
        }
    }

    /**
     * 是否在debug模式下
     */
    public static boolean isApkInDebug() {
        try {
            // A stored "SpiderMan_logcat" flag of true overrides the FLAG_DEBUGGABLE check, and
            // any exception makes the method return false.
            if (SPUtils.getInstance().getBoolean("SpiderMan_logcat", false)) {
                return true;
            }
            BaseApplication instance = getInstance();
            int flags = instance.getApplicationInfo().flags;
            return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static float getFontScale() {
        // The default of 1.0f means no scaling when nothing has been stored.
        return SPUtils.getInstance().getFloat("fontScale", 1.0f);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activityList == null) {
            activityList = new LinkedList<>();
        }
        Resources res = activity.getResources();
        // The configuration is rewritten only when the activity's scale differs from the saved
        // one; for example, a saved 1.2 with a system value of 1.0 sets that activity's resources
        // to 1.2.
        if (res != null && res.getConfiguration().fontScale != fontScale) {
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = fontScale;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        activityList.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityList != null) {
            // LinkedList.remove drops only the first matching entry, and the null check covers an
            // activity destroyed before any onActivityCreated call.
            activityList.remove(activity);
        }
    }
}
