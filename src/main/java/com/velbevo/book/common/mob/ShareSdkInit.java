/*
 * Lazily creates one shared instance that, when initMobSDK is called, starts the Mob SDK with the
 * application context and saves a value under the "mob_init_key" preference.
 */
package com.velbevo.book.common.mob;

import com.solvovex.util.AppUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.event.MLinkPushEvent;
import com.mob.MobSDK;

/**
 * @description: shareSdk初始化
 */
public class ShareSdkInit {
    private volatile String TAG = "Mob Push Receive ShareSdkInit ";
    private volatile static ShareSdkInit instance;

    private MLinkPushEvent mLinkPushEvent;

    public static ShareSdkInit getInstance() {
        // Double-checked locking: the volatile field makes an instance built inside the lock
        // visible to threads that pass the first null check without locking.
        if (instance == null) {
            synchronized (ShareSdkInit.class) {
                if (instance == null) {
                    instance = new ShareSdkInit();
                }
            }
        }
        return instance;
    }

    public void initMobSDK() {
        initNew();
    }


    int anInt = 0;
    private void initNew() {
        MobSDK.init(AppUtils.getContext());
        SPUtils.getInstance().put("mob_init_key", "YOUR_MOB_APP_KEY");
    }


}
