/*
 * Delivers messages on the main thread to a host that is held only weakly, so a pending message
 * does not keep a closed page alive. Subclasses override onTaskOk, which runs only for TASK_OK
 * messages and only while the host still exists.
 */
package com.velbevo.book.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程上的 Handler，只以弱引用持有宿主（页面、对话框），宿主被回收后消息不再处理。
 * 收到 TASK_OK 消息时回调 onTaskOk。
 */
public class TaskHandler<T> extends Handler {

    public static final int TASK_OK = 268435457;

    private final WeakReference<T> ref;

    public TaskHandler(T target) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        T target = ref.get();
        if (target == null) {
            return;
        }
        if (msg.what == TASK_OK) {
            onTaskOk(target, msg);
        }
    }

    public void onTaskOk(T target, Message msg) {
    }
}
