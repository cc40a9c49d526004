/*
 * Receives HeytapPushManager results for the registration started in MTOppoBusiness.init and
 * forwards them to the MTOppoBusiness singleton, tagging every report with from type 2. Only
 * onRegister and onError act; the other callbacks are left empty.
 */
package com.brinomex.privates.push.platform.oppo.callback;

import android.content.Context;
import android.text.TextUtils;

import com.brinomex.privates.common.log.MTCommonLog;
import com.brinomex.privates.push.platform.oppo.business.MTOppoBusiness;
import com.heytap.msp.push.callback.ICallBackResultService;

public class MTOppoCallback implements ICallBackResultService {
    private static final String TAG = "MTOppoCallback";

    /**
     * This is the context passed in by init, and every report is sent through it.
     */
    private final Context context;

    public MTOppoCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onRegister(int code, String registerId) {
        // A non-zero code reports node 3004 with the SDK code as mCode, while a zero code with an
        // empty id reports 3004 with mCode 0, so the two failures differ only in mCode.
        if (code != 0) {
            MTOppoBusiness.getInstance().onNode(context, 3004, code, 3900, 2);
            return;
        }
        if (TextUtils.isEmpty(registerId)) {
            MTCommonLog.d(TAG, "onTokenFailed:onRegister token is empty");
            MTOppoBusiness.getInstance().onNode(context, 3004, 0, 3900, 2);
        } else {
            MTCommonLog.d(TAG, "onTokenSuccess:onRegister token is " + registerId);
            MTOppoBusiness.getInstance().onToken(context, registerId, 2);
        }
    }

    @Override
    public void onUnRegister(int code) {

    }

    @Override
    public void onGetPushStatus(int code, int status) {

    }

    @Override
    public void onGetNotificationStatus(int code, int status) {

    }

    @Override
    public void onError(int code, String message) {
        // SDK errors share node 3004 with failed registration, and the message text is dropped.
        MTOppoBusiness.getInstance().onNode(context, 3004, code, 3900, 2);
    }

    @Override
    public void onSetPushTime(int code, String result) {

    }

}
