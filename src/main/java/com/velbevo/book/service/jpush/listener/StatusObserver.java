/*
 * Holds one shared StatusObserver, created when the class loads, whose listener is read through
 * getListener.
 */
package com.velbevo.book.service.jpush.listener;

/**
 * 推送连接和通知开关状态的监听者，UserReceiver 收到状态时通知它
 */
public class StatusObserver {

    private static final StatusObserver instance = new StatusObserver();

    private OnStatusListener listener;

    public static StatusObserver getInstance() {
        return instance;
    }

    public OnStatusListener getListener() {
        return listener;
    }
}
