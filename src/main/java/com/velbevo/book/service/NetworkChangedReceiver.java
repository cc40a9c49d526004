/*
 * Sorts connectivity-change broadcasts into the states reported by NetworkUtil.getNetworkState. It
 * posts the state to EventBus as a WakeNetEvent. For -1 (logged as disconnected) it only posts.
 * For 0 (mobile) and 1 (WiFi) it also calls the application's checkNetUnable. For WiFi it also
 * resumes TTS downloads that had been paused when WiFi closed.
 */
package com.velbevo.book.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.event.WakeNetEvent;
import com.velbevo.book.view.fragment.downloadmp3.TTSS3DownloadManager;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangedReceiver extends BroadcastReceiver {

    /**
     * Drops the first broadcast this receiver instance gets. Only later changes are handled.
     */
    private boolean firstStart = true;
    /**
     * One event object is reused and changed for every post, instead of posting a new one each
     * time.
     */
    private WakeNetEvent wakeNetEvent2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (firstStart) {
            firstStart = false;
            return;
        }
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int network = NetworkUtil.getNetworkState(context);
            // Any state other than -1, 0 or 1 falls through, with no log and no event.
            switch (network) {
                case -1:
                    LogUtils.e("网络切换 断网了 = -1");
                    if (wakeNetEvent2 == null) {
                        wakeNetEvent2 = new WakeNetEvent();
                    }
                    wakeNetEvent2.setNetTYPE(network);
                    EventBus.getDefault().post(wakeNetEvent2);
                    break;
                case 0:
                    LogUtils.e("网络切换 移动网络 = 0");
                    if (wakeNetEvent2 == null) {
                        wakeNetEvent2 = new WakeNetEvent();
                    }
                    wakeNetEvent2.setNetTYPE(network);
                    EventBus.getDefault().post(wakeNetEvent2);
                    SolvovexBookApplication.getInstance().checkNetUnable();
                    NetworkUtil.getNetworkState(AppUtils.getContext());
                    break;
                case 1:
                    LogUtils.e("网络切换 WIFI = 1");
                    if (wakeNetEvent2 == null) {
                        wakeNetEvent2 = new WakeNetEvent();
                    }
                    wakeNetEvent2.setNetTYPE(network);
                    EventBus.getDefault().post(wakeNetEvent2);
                    SolvovexBookApplication.getInstance().checkNetUnable();
                    // Downloads resume only when the manager reports they were paused because WiFi
                    // closed.
                    if (TTSS3DownloadManager.getInstance().isCloseWifiPause()) {
                        TTSS3DownloadManager.getInstance().continueMyDownloadingTask();
                    }
                    break;
            }
        }
    }
}
