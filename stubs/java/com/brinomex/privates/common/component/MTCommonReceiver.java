// Stand-in for the push SDK's receiver (not served by any registry; push services are not rebuilt
// here): the app subclasses it to hear push events; as no push service runs, none arrives, and
// each callback does nothing unless overridden.
package com.brinomex.privates.common.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinomex.privates.core.api.WakeMessage;
import com.brinomex.privates.push.api.AliasMessage;
import com.brinomex.privates.push.api.CustomMessage;
import com.brinomex.privates.push.api.MobileNumberMessage;
import com.brinomex.privates.push.api.NotificationMessage;
import com.brinomex.privates.push.api.PlatformTokenMessage;
import com.brinomex.privates.push.api.TagMessage;

public class MTCommonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationStatus(Context context, boolean enabled) {
    }

    public void onConnectStatus(Context context, boolean enabled) {
    }

    public void onNotificationArrived(Context context, NotificationMessage message) {
    }

    public void onNotificationClicked(Context context, NotificationMessage message) {
    }

    public void onNotificationDeleted(Context context, NotificationMessage message) {
    }

    public void onTagMessage(Context context, TagMessage message) {
    }

    public void onPlatformToken(Context context, PlatformTokenMessage message) {
    }

    public void onAliasMessage(Context context, AliasMessage message) {
    }

    public void onCustomMessage(Context context, CustomMessage message) {
    }

    public void onWake(Context context, WakeMessage message) {
    }

    public void onMobileNumber(Context context, MobileNumberMessage message) {
    }
}
