/*
 * Keeps the QQ login and share API while every entry point that reports anything reports failure.
 * login and both share methods post a UiError to the registered or given listener on the main
 * thread. init, logout and onActivityResultData do nothing.
 */
package com.velbevo.book.util.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 登录与分享。QQ 的 SDK 在这里没有提供（登录服务不重建），所以登录和分享都经回调报告“不可用”：
 * 登录回调 onQQLoginError，分享回调 onQQShareError，都在主线程。
 */
public class QQLoginManager {

    /**
     * 报告 QQ 服务不可用时用的错误码
     */
    private static final int ERROR_UNAVAILABLE = -1;
    private static final String MESSAGE_UNAVAILABLE = "QQ 登录与分享不可用";

    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static and set through setQQLoginListener; login reads it at call time.
     */
    private static QQLoginListener loginListener;

    public interface QQLoginListener {
        void onQQLoginSuccess(JSONObject jsonObject);

        void onQQLoginCancel();

        void onQQLoginError(UiError uiError);

        void onQQLoginWarning(int code);

        void onQQUnionIdError(UiError uiError);

        void onQQUnionIdComplete(String unionid, String openid);

        void onQQUnionIdCancel();

        void onQQUnionIdWarning(int code);
    }

    public interface QQShareListener {
        void onQQShareSuccess(JSONObject response);

        void onQQShareCancel();

        void onQQShareError(UiError uiError);

        void onQQShareWarning(int code);
    }

    public static void init(Context context, String appId) {
    }

    public static void setQQLoginListener(QQLoginListener listener) {
        loginListener = listener;
    }

    public static void login(Activity activity) {
        // Copied to a local so the posted error reaches the listener registered at call time, even
        // if setQQLoginListener changes it before the post runs.
        final QQLoginListener listener = loginListener;
        if (listener != null) {
            // Posted rather than called directly, so the error arrives after login returns. With
            // no listener registered, nothing happens.
            handler.post(() -> listener.onQQLoginError(unavailable()));
        }
    }

    public static void logout(Context context) {
    }

    /**
     * QQ 的授权页不会打开，没有结果需要处理
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data) {
    }

    public static void shareToWeb(Activity activity, String title, String summary, String contentUrl, String imgUrl,
                                  String extraUrl, final QQShareListener listener) {
        // Every argument except the listener is ignored; the error is posted so the caller handles
        // it on the main thread.
        handler.post(() -> listener.onQQShareError(unavailable()));
    }

    public static void shareToImg(Activity activity, String shareType, String path, final QQShareListener listener) {
        handler.post(() -> listener.onQQShareError(unavailable()));
    }

    private static UiError unavailable() {
        return new UiError(ERROR_UNAVAILABLE, MESSAGE_UNAVAILABLE, null);
    }
}
