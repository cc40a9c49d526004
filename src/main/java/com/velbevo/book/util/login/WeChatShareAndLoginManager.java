/*
 * Routes WeChat login and share requests to WechatInstanceManager and keeps the most recent login
 * and share listeners, so results reported later reach the caller. Each request stores its
 * listener before delegating and replaces any earlier one. The public onShare and onLogin methods
 * forward to whichever listener is stored and do nothing while none is set. shareWeb can also send
 * a plain-text system share instead of a WeChat one.
 */
package com.velbevo.book.util.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

public class WeChatShareAndLoginManager {
    /**
     * kShareTypeWeChat has no case in shareImage or shareWeb, so a request with it only replaces
     * the stored listener and type.
     */
    public enum ShareType {
        kShareTypeSystem,
        kShareTypeWeChat,
        kShareTypeWeChatTimeline,
        kShareTypeWeChatFriends
    }

    public interface ShareListener {
        void onShareSuccess(ShareType type);

        void onShareFailed(ShareType type, int errCode, String msg);

        void onShareCancel(ShareType type, int errCode, int option);
    }

    public enum LoginType {
        kLoginTypeWeChat
    }

    public interface LoginListener {
        void onLoginSuccess(LoginType type, String openId, String verify, int expiredTime, String extJson, String extMyJson);
        void onLoginCancel(LoginType type, int initResult, int loginResult);
        void onLoginFailed(LoginType type, int code, String msg);
        void onLoginDenied(LoginType type);
    }

    private static final String TAG = "ShareAndLoginManager";
    /**
     * Created lazily in the synchronized getInstance, which is the only place that reads or writes
     * it.
     */
    private static WeChatShareAndLoginManager _instance;

    private ShareType mCurrentShareType;
    /**
     * One listener at a time: a result reported after a newer request goes to the newer request's
     * listener.
     */
    private ShareListener mListener = null;
    private LoginListener mLoginListener = null;

    public synchronized static WeChatShareAndLoginManager getInstance() {
        if (_instance == null) {
            _instance = new WeChatShareAndLoginManager();
        }
        return _instance;
    }

    /**
     * Only the WeChat type reaches loginByWx; the listener is stored first so a result passed to
     * onLoginSuccess or the other login callbacks can find it.
     */
    public void loginByThirdParty(Activity activity, final LoginType type, LoginListener loginListener) {
        mLoginListener = loginListener;
        switch (type) {
            case kLoginTypeWeChat:
                WechatInstanceManager.getInstance().loginByWx(activity);
                break;
            default:
                break;
        }
    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * imgData must be a Bitmap; anything else, including null, is skipped without calling
     * WechatInstanceManager. The boolean sent to shareImageToWx is true for the timeline and false
     * for friends.
     */
    public void shareImage(Activity activity, final ShareType shareType, Object imgData, ShareListener shareListener) {
        mListener = shareListener;
        mCurrentShareType = shareType;
        switch (shareType) {
            case kShareTypeWeChatFriends:
                if (imgData instanceof Bitmap) {
                    Bitmap imageData = (Bitmap) imgData;
                    WechatInstanceManager.getInstance().shareImageToWx(false, activity
                        , imageData);
                }
                break;
            case kShareTypeWeChatTimeline:
                if (imgData instanceof Bitmap) {
                    Bitmap imageData = (Bitmap) imgData;
                    WechatInstanceManager.getInstance().shareImageToWx(true, activity
                        , imageData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Friends and timeline differ only in the boolean sent to shareWebToWx; the system case
     * ignores description and iconUrl.
     */
    public void shareWeb(Activity activity,
                         final ShareType shareType,
                         String title,
                         String description,
                         String url,
                         String iconUrl,
                         ShareListener shareListener) {
        mListener = shareListener;
        mCurrentShareType = shareType;

        switch (shareType) {
            case kShareTypeWeChatFriends:
                WechatInstanceManager.getInstance().shareWebToWx(false, activity, title, description, url, iconUrl);
                break;
            case kShareTypeWeChatTimeline:
                WechatInstanceManager.getInstance().shareWebToWx(true, activity, title, description, url, iconUrl);
                break;
            case kShareTypeSystem:
                // The system share receives the page url as its url argument.
                shareWebToSystem(activity, title, url, 0);
                break;
            default:
                break;
        }
    }

    /**
     * The text extra joins title and url with no separator, e.g. title "Book" and url "u" give
     * "Booku"; shareWeb always passes request code 0.
     */
    private void shareWebToSystem(Activity activity, String title, String url, int shareMenId) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, title + url);
        intent.setType("text/plain");
        activity.startActivityForResult(intent, shareMenId);
    }

    /**
     * Each forwarding method checks the stored listener, so a result that arrives before any share
     * request is dropped.
     */
    public void onShareSuccess(ShareType shareType) {
        if (mListener != null) {
            mListener.onShareSuccess(shareType);
        }
    }

    public void onShareCancel(ShareType shareType, int errCode, int option) {
        if (mListener != null) {
            mListener.onShareCancel(shareType, errCode, option);
        }
    }

    public void onShareFailed(ShareType shareType, int errCode, String msg) {
        if (mListener != null) {
            mListener.onShareFailed(shareType, errCode, msg);
        }
    }

    /**
     * Login results go to mLoginListener, kept apart from the share listener, so a login and a
     * share can both wait for results at once.
     */
    public void onLoginSuccess(LoginType loginType, String openId, String verifyString, int expireTime, String accountJsonString, String accountMyJsonString) {
        if (mLoginListener != null) {
            mLoginListener.onLoginSuccess(loginType, openId, verifyString, expireTime, accountJsonString, accountMyJsonString);
        }
    }

    public void onLoginCancel(LoginType loginType, int initResult, int loginResult) {
        if (mLoginListener != null) {
            mLoginListener.onLoginCancel(loginType, initResult, loginResult);
        }
    }

    public void onLoginFailed(LoginType loginType, int errCode, String errStr) {
        if (mLoginListener != null) {
            mLoginListener.onLoginFailed(loginType, errCode, errStr);
        }
    }

    public void onLoginDenied(LoginType loginType) {
        if (mLoginListener != null) {
            mLoginListener.onLoginDenied(loginType);
        }
    }

}
