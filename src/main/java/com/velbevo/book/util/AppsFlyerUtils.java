/*
 * Reports login, top-up and reading-exit analytics to two SDKs at once: AppsFlyerLib and the
 * Facebook AppEventsLogger. Each public method builds the same key set twice. A Map goes to
 * AppsFlyerLib with the application context, and a Bundle goes to a logger created from the passed
 * activity, both under one event name. The timestamp is read separately for each SDK, so the two
 * reports can carry slightly different times. Callers reach the methods through the lazily created
 * singleton. The public constants are the string values that end up in the login_method, plan_type
 * and top-up_method fields.
 */
package com.velbevo.book.util;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.solvovex.util.AppUtils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.view.activity.GooglePayActivity;
import com.velbevo.book.view.activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer统计打点
 **/
public class AppsFlyerUtils {
    /**
     * The trailing space separates the tag from the message, so debug logs read "AppsFlyerUtils
     * loginEvent start".
     */
    private static final String TAG = "AppsFlyerUtils ";
    /**
     * Read without the lock in getInstance; volatile keeps another thread from seeing a partly
     * built instance.
     */
    private static volatile AppsFlyerUtils instance = null;
    public static final String LOGIN_METHOD_PWD = "pwd";
    public static final String LOGIN_METHOD_CODE = "code";
    public static final String LOGIN_METHOD_GOOGLE = "google";
    public static final String LOGIN_METHOD_FACEBOOK = "facebook";
    public static final String LOGIN_METHOD_QQ = "qq";
    public static final String LOGIN_METHOD_WX = "wx";
    public static final String LOGIN_METHOD_IOS = "ios";
    /**
     * Allowed planType values for payEvent; the two constants below are the allowed topUpMethod
     * values.
     */
    public static final String TOP_UP_PAY = "top-up";
    public static final String TOP_UP_SUB = "subscribe";
    public static final String TOP_UP_METHOD_GOOGLE = "google";
    public static final String TOP_UP_METHOD_IOS = "ios";

    /**
     * The first null check skips the lock once the instance exists; the second, under the class
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static AppsFlyerUtils getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerUtils.class) {
                if (instance == null) {
                    instance = new AppsFlyerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 登录注册行为
     *
     * @param activity    activity
     * @param method      登录方式 1 wx   2 qq   4 验证码   5 密码   8 google   9 facebook
     * @param loginId     account_id 用户帐号ID
     * @param failReason  失败原因
     */
    public void loginEvent(LoginActivity activity, int method, String loginId, String failReason) {
        if (AppUtils.isApkInDebug()) {
            LogUtils.e(TAG + "loginEvent start");
        }
        // Codes outside 1, 2, 4, 5, 8 and 9 fall to the default and are reported as the literal
        // string "NULL". For example, method 3 gives login_method "NULL" while the Facebook value
        // is still 3.0.
        String loginMethod;
        switch (method) {
            //登录方式 1 wx   2 qq   4 验证码   5 密码   8 google   9 facebook
            case 1:
                loginMethod = LOGIN_METHOD_WX;
                break;
            case 2:
                loginMethod = LOGIN_METHOD_QQ;
                break;
            case 4:
                loginMethod = LOGIN_METHOD_CODE;
                break;
            case 5:
                loginMethod = LOGIN_METHOD_PWD;
                break;
            case 8:
                loginMethod = LOGIN_METHOD_GOOGLE;
                break;
            case 9:
                loginMethod = LOGIN_METHOD_FACEBOOK;
                break;
            default:
                loginMethod = "NULL";
                break;
        }
        // loginId and failReason go in exactly as passed, so a successful login can send
        // fail_reason as null.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("timestamp", TimeUtils.getNowString());
        eventValue.put("login_method", loginMethod);
        eventValue.put("login_id", loginId);
        eventValue.put("fail_reason", failReason);
        eventValue.put("platform", "Android");

        // 注册登录action
        AppsFlyerLib.getInstance().logEvent(AppUtils.getContext(), "af_login", eventValue);

        if (AppUtils.isApkInDebug()) {
            LogUtils.e(TAG + "loginEvent AppsFlyerLib start");
        }
        // The Facebook logger is built from the activity, unlike the AppsFlyer call above, which
        // uses the application context.
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle parameters = new Bundle();
        parameters.putString("timestamp", TimeUtils.getNowString());
        parameters.putString("login_method", loginMethod);
        parameters.putString("login_id", loginId);
        parameters.putString("fail_reason", failReason);
        parameters.putString("platform", "Android");

        // The numeric login code itself is passed as the event's value to sum, e.g. a google login
        // (8) is logged with 8.0.
        logger.logEvent("af_login", (double)method, parameters);

        if (AppUtils.isApkInDebug()) {
            LogUtils.e(TAG + "loginEvent facebook start");
        }
    }

    /**
     * 充值行为
     * @param activity      activity
     * @param newTopUp      是否新用户首充
     * @param topUpAmount   充值金额
     * @param planId        商品/方案 ID
     * @param currency      货币类型
     * @param topUpMethod   充值方式，已确定常量值：google，ios
     * @param planType      充值类型（充币/包月）已确定常量值：top-up，subscribe
     */
    public void payEvent(GooglePayActivity activity,String newTopUp, String topUpAmount, String planId, String currency, String topUpMethod, String planType) {

        // Every value here is a string, including the amount, so nothing is converted or checked
        // before sending.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("timestamp", TimeUtils.getNowString());
        eventValue.put("new_top-up", newTopUp);
        eventValue.put("top-up_amount", topUpAmount);
        eventValue.put("plan_id", planId);
        eventValue.put("currency", currency);
        eventValue.put("top-up_method", topUpMethod);
        eventValue.put("plan_type", planType);
        eventValue.put("platform", "Android");

        AppsFlyerLib.getInstance().logEvent(AppUtils.getContext(), "af_top-up", eventValue);
        // facebook
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle parameters = new Bundle();
        parameters.putString("timestamp", TimeUtils.getNowString());
        parameters.putString("new_top-up", newTopUp);
        parameters.putString("top-up_amount", topUpAmount);
        parameters.putString("plan_id", planId);
        parameters.putString("currency", currency);
        parameters.putString("top-up_method", topUpMethod);
        parameters.putString("plan_type", planType);
        parameters.putString("platform", "Android");

        // The summed value is a fixed number rather than topUpAmount; the actual amount travels
        // only in the top-up_amount parameter.
        logger.logEvent("af_top-up",1001.00, parameters);
    }

    /**
     * 退出阅读内容行为
     * @param activity
     * @param contentType       内容类型
     * @param contentId         内容ID
     * @param contentTitle      内容标题
     * @param durationMin       阅读时长（单位：分钟）
     * @param chapterSwitchNum  章节切换次数
     */
    public void exitReadEvent(ReadActivity activity,int contentType,String contentId,
                                        String contentTitle,int durationMin,int chapterSwitchNum){

        // contentType, durationMin and chapterSwitchNum are boxed to Integer in the map and
        // written with putInt in the Bundle, so both SDKs receive them as numbers, not strings.
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("timestamp", TimeUtils.getNowString());
        eventValue.put("content_type", contentType);
        eventValue.put("content_id", contentId);
        eventValue.put("content_title", contentTitle);
        eventValue.put("duration_min", durationMin);
        eventValue.put("chapter_switch_num", chapterSwitchNum);
        eventValue.put("platform", "Android");

        AppsFlyerLib.getInstance().logEvent(AppUtils.getContext(), "book_read", eventValue);

        // facebook
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        Bundle parameters = new Bundle();
        parameters.putString("timestamp", TimeUtils.getNowString());
        parameters.putInt("content_type", contentType);
        parameters.putString("content_id", contentId);
        parameters.putString("content_title", contentTitle);
        parameters.putInt("duration_min", durationMin);
        parameters.putInt("chapter_switch_num", chapterSwitchNum);
        parameters.putString("platform", "Android");

        // As in payEvent, the summed value is a fixed constant; the reading time reaches Facebook
        // only through duration_min.
        logger.logEvent("book_read",1002.00, parameters);
    }

}
