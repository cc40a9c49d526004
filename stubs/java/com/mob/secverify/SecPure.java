// Stand-in for Mob's one-tap phone sign-in (not served by any registry; sign-in services are not
// rebuilt here). Both steps answer on the main thread through onFailure that one-tap sign-in is
// unavailable, so callers fall back to their other sign-in paths.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;

public class SecPure {
    private static final int UNAVAILABLE = -1;

    public static void preVerify(OperationCallback<PreVerifyResult> callback, boolean autoFinish) {
        unavailable(callback);
    }

    public static void verify(OperationCallback<VerifyResult> callback) {
        unavailable(callback);
    }

    private static void unavailable(OperationCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(new VerifyException(UNAVAILABLE, "一键登录不可用")));
    }
}
