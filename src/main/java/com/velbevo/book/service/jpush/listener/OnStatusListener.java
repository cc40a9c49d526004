/*
 * Callback for reporting a connection state and whether notifications are enabled.
 */
package com.velbevo.book.service.jpush.listener;

public interface OnStatusListener {

    void onConnectStatus(boolean isConnect);

    void onNotificationStatus(boolean isOpenNotification);

}
