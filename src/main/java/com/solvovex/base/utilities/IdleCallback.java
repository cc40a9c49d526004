/*
 * Idle handler that writes a debug log line and shows a short "idle" toast using the application
 * context.
 */
package com.solvovex.base.utilities;

import android.os.MessageQueue;
import android.widget.Toast;

import com.solvovex.base.app.BaseApplication;

/**
 * 主线程空闲时回调一次，执行后从队列移除
 * */
class IdleCallback implements MessageQueue.IdleHandler{

    @Override
    public boolean queueIdle() {
        LogUtils.d("SolvovexIdle message callback");
        Toast.makeText(BaseApplication.application, "idle", Toast.LENGTH_SHORT).show();
        return false;
    }
}
