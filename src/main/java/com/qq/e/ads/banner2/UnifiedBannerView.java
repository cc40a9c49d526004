/*
 * A FrameLayout that keeps only the activity as its context. The app id and listener are ignored,
 * and loading, refresh and destroy do nothing.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {

    public UnifiedBannerView(Activity activity, String appId, UnifiedBannerADListener adListener) {
        super(activity);
    }

    public void loadAD() {

    }

    public void destroy() {

    }

    public void setRefresh(int refresh) {

    }
}
