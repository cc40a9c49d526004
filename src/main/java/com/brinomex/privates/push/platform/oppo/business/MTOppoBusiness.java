/*
 * Reads three credentials from a caller Bundle or from manifest meta-data, starts and registers
 * with HeytapPushManager, and reports each outcome to the main process. init checks app id, key
 * and secret in that order and stops at the first empty one; it then asks the SDK whether push is
 * supported, stores the answer in isSupport, registers with an MTOppoCallback and also tries
 * getRegisterID at once. A token, whether from init or later from the callback, goes through
 * onToken, which tags it with a region and sends it under message code 3021; every other outcome
 * goes through onNode under code 3022. turnOnPush, turnOffPush and requestNotificationPermission
 * do nothing until init has set isSupport to true.
 */
package com.brinomex.privates.push.platform.oppo.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brinomex.privates.common.api.MTCommonPrivatesApi;
import com.brinomex.privates.common.global.MTGlobal;
import com.brinomex.privates.common.log.MTCommonLog;
import com.brinomex.privates.push.api.MTPushPrivatesApi;
import com.brinomex.privates.push.api.PlatformTokenMessage;
import com.brinomex.privates.push.platform.oppo.callback.MTOppoCallback;
import com.heytap.msp.push.HeytapPushManager;

public class MTOppoBusiness {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built object, and init and MTOppoCallback both report through this one instance.
     */
    private static volatile MTOppoBusiness instance;
    private static final String TAG = "MTOppoBusiness";

    /**
     * Each key is looked up first in the Bundle passed to init and then in manifest meta-data.
     */
    private static final String OPPO_APPID = "OPPO_APPID";
    private static final String OPPO_APPKEY = "OPPO_APPKEY";
    private static final String OPPO_APPSECRET = "OPPO_APPSECRET";

    /**
     * Written only by init: false until init reaches the support check, and set back to false if
     * init throws.
     */
    private boolean isSupport;

    public static MTOppoBusiness getInstance() {
        if (instance == null) {
            synchronized (MTOppoBusiness.class) {
                if (instance == null) {
                    instance = new MTOppoBusiness();
                }
            }
        }
        return instance;
    }

    public void init(Context context, Bundle bundle) {
        try {
            // All three values must be present before HeytapPushManager.init is called, so a
            // missing one leaves the SDK untouched and isSupport unchanged.
            String appId = getAppId(context,bundle);
            if (TextUtils.isEmpty(appId)) {
                MTCommonLog.e(TAG, "not support oppo push, oppo appId is empty");
                return;
            }
            String appKey = getAppKey(context,bundle);
            if (TextUtils.isEmpty(appKey)) {
                MTCommonLog.e(TAG, "not support oppo push, oppo appKey is empty");
                return;
            }
            String appSecret = getAppSecret(context, bundle);
            if (TextUtils.isEmpty(appSecret)) {
                MTCommonLog.e(TAG, "not support oppo push, oppo appSecret is empty");
                return;
            }

            HeytapPushManager.init(context, true);
            isSupport = HeytapPushManager.isSupportPush(context);
            if (!isSupport) {
                MTCommonLog.d(TAG, "not support oppo push");
                // When push is unsupported, node 3002 is reported with from type 1 and
                // registration is skipped.
                onNode(context, 3002, 0, 3900, 1);
                return;
            }
            MTCommonLog.d(TAG, "support oppo push");

            HeytapPushManager.register(context, appKey, appSecret, new MTOppoCallback(context));
            // An empty result here reports node 3003, but a token delivered later to
            // MTOppoCallback.onRegister still reaches onToken, there with type 2.
            String token = HeytapPushManager.getRegisterID();
            if (TextUtils.isEmpty(token)) {
                MTCommonLog.d(TAG, "onTokenFailed:get token is empty");
                onNode(context, 3003, 0, 3900, 1);
            } else {
                MTCommonLog.d(TAG, "onTokenSuccess:get token is " + token);
                // Type 1 marks a token read directly in init.
                onToken(context, token, 1);
            }
        } catch (Throwable e) {
            // Any throwable, SDK errors included, turns the toggle methods into no-ops.
            isSupport = false;
            MTCommonLog.e(TAG, "init failed " + e.getMessage());
        }
    }

    // Configured values carry a 3-character prefix that is stripped here.
    private String getAppId(Context context,Bundle bundle) {
        // The Bundle value wins, and meta-data is read only when the Bundle lacks the key or holds
        // an empty string. Example: "abc12345" gives "12345", while "abc" gives "" and falls
        // through to meta-data. A value under 3 characters makes substring throw; the catch logs
        // it and the method returns null, skipping the fallback when it was the Bundle value that
        // failed.
        String oppoAppId = null;
        try {
            if (bundle != null && bundle.containsKey(OPPO_APPID)) {
                String appId = bundle.getString(OPPO_APPID);
                if (TextUtils.isEmpty(appId)) {
                    MTCommonLog.w(TAG, "api config : OPPO_APPID - not empty !");
                } else {
                    oppoAppId = appId.substring(3);
                }
            }
            if (TextUtils.isEmpty(oppoAppId)) {
                String appId = MTGlobal.getMetaData(context, OPPO_APPID);
                if (!TextUtils.isEmpty(appId)) {
                    oppoAppId = appId.substring(3);
                }
            }
        } catch (Throwable e) {
            MTCommonLog.e(TAG, " config info error: OPPO_APPID - " + e);
        }
        return oppoAppId;
    }

    /**
     * Same lookup order and prefix rule as getAppId, applied to OPPO_APPKEY.
     */
    private String getAppKey(Context context,Bundle bundle) {
        String oppoAppKey = null;
        try {
            if (bundle != null && bundle.containsKey(OPPO_APPKEY)) {
                String appKey = bundle.getString(OPPO_APPKEY);
                if (TextUtils.isEmpty(appKey)) {
                    MTCommonLog.w(TAG, "api config : OPPO_APPKEY - not empty !");
                } else {
                    oppoAppKey = appKey.substring(3);
                }
            }
            if (TextUtils.isEmpty(oppoAppKey)) {
                String appKey = MTGlobal.getMetaData(context, OPPO_APPKEY);
                if (!TextUtils.isEmpty(appKey)) {
                    oppoAppKey = appKey.substring(3);
                }
            }
        } catch (Throwable e) {
            MTCommonLog.e(TAG, " config info error: OPPO_APPKEY - " + e);
        }
        return oppoAppKey;
    }

    /**
     * Same lookup order and prefix rule as getAppId, applied to OPPO_APPSECRET.
     */
    private String getAppSecret(Context context,Bundle bundle) {
        String oppoAppSecret = null;
        try {
            if (bundle != null && bundle.containsKey(OPPO_APPSECRET)) {
                String appSecret = bundle.getString(OPPO_APPSECRET);
                if (TextUtils.isEmpty(appSecret)) {
                    MTCommonLog.w(TAG, "api config : OPPO_APPSECRET - not empty !");
                } else {
                    oppoAppSecret = appSecret.substring(3);
                }
            }
            if (TextUtils.isEmpty(oppoAppSecret)) {
                String appSecret = MTGlobal.getMetaData(context, OPPO_APPSECRET);
                if (!TextUtils.isEmpty(appSecret)) {
                    oppoAppSecret = appSecret.substring(3);
                }
            }
        } catch (Throwable e) {
            MTCommonLog.e(TAG, " config info error: OPPO_APPSECRET - " + e);
        }
        return oppoAppSecret;
    }

    public void onToken(Context context, String token,int type) {
        // Empty tokens are dropped without any node report.
        if (TextUtils.isEmpty(token)) {
            MTCommonLog.d(TAG, "onToken:token is empty");
            return;
        }
        String region = getRegion(token);
        PlatformTokenMessage message = new PlatformTokenMessage()
            .setPlatform((byte) 4)
            .setRegion(region)
            .setToken(token);

        Bundle bundle = new Bundle();
        bundle.putParcelable("message", message);

        // This runs on every token delivery, not only the first one, and always before the message
        // is sent.
        MTPushPrivatesApi.init(context);
        // The message is sent through the application context under code 3021 and then node 3008
        // is reported with the caller's from type.
        MTCommonPrivatesApi.sendMessageToMainProcess(context.getApplicationContext(), 3021, bundle);
        onNode(context, 3008, 0, 3901, type);
    }

    /**
     * Yields "CN" when "CN_" appears anywhere in the token and "GLOBAL" otherwise, so "CN_abc"
     * gives "CN" and "abc" gives "GLOBAL"; an empty token gives null, though onToken has already
     * filtered those out.
     */
    private String getRegion(String token) {
        String regionError = null;
        try {
            if (!TextUtils.isEmpty(token)) {
                regionError = token.contains("CN_") ? "CN" : "GLOBAL";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regionError;
    }

    /**
     * thirdPlatform is stored under the "type" key and the type parameter under "from". Platform
     * byte 4 matches the one onToken puts in PlatformTokenMessage, and unlike onToken this sends
     * with the context exactly as given.
     */
    public void onNode(Context context, int nodeId, int nodeMCode, int thirdPlatform, int type) {
        Bundle bundle = new Bundle();
        bundle.putByte("platform", (byte) 4);
        bundle.putInt("code", nodeId);
        bundle.putInt("mCode", nodeMCode);
        bundle.putInt("type", thirdPlatform);
        bundle.putInt("from", type);

        MTCommonPrivatesApi.sendMessageToMainProcess(context, 3022, bundle);
    }

    public void turnOnPush(Context context) {
        try {
            if (!isSupport) {
                return;
            }
            HeytapPushManager.resumePush();
            // Node 3101 is reported only after resumePush returns without throwing.
            onNode(context, 3101, 0, 3902, 0);
        } catch (Throwable e) {
            MTCommonLog.w(TAG, "turnOnPush failed " + e.getMessage());
        }
    }

    public void turnOffPush(Context context) {
        try {
            if (!isSupport) {
                return;
            }
            HeytapPushManager.pausePush();
            // Mirrors turnOnPush with pausePush and node 3102.
            onNode(context, 3102, 0, 3903, 0);
        } catch (Throwable e) {
            MTCommonLog.w(TAG, "turnOffPush failed " + e.getMessage());
        }
    }

    public void requestNotificationPermission(Context context) {
        if (!isSupport) {
            return;
        }
        // Unlike the toggles, this has no try/catch, so an SDK exception reaches the caller.
        HeytapPushManager.requestNotificationPermission();
    }

}
