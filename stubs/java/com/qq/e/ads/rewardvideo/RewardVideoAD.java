// Stand-in for the ad SDK's reward video (no registry serves it; ads are not rebuilt here). It
// never loads an ad: loadAD reports "no ad" through the listener's onError on the main thread,
// so nothing is shown and no reward is given.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(-1, "no ad")));
    }

    /** Only after a load; as none succeeds, there is nothing to show. */
    public void showAD(Activity activity) {
    }

    /** 0: no ad loaded. */
    public int getRewardAdType() {
        return 0;
    }
}
