// Stand-in for the push SDK's message channel (not served by any registry; push services are not
// rebuilt here): there is no push process to hand messages to, so they are only logged.
package com.brinomex.privates.common.api;

import android.content.Context;
import android.os.Bundle;

import com.brinomex.privates.common.log.MTCommonLog;

public class MTCommonPrivatesApi {
    public static void sendMessageToMainProcess(Context context, int what, Bundle data) {
        MTCommonLog.d("MTCommonPrivatesApi", "push stand-in, message " + what + " not sent: " + data);
    }
}
