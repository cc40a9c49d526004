/*
 * Binder returned to bound clients that sends lock and notification settings on to a
 * PlayerPresenter.
 */
package com.velbevo.book.service;

import android.os.Binder;

public class PlayBinder extends Binder {
    private final PlayerPresenter mPresenter;

    public PlayBinder(PlayerPresenter presenter) {
        mPresenter = presenter;
    }


    public void setLockForeground(boolean lockForeground) {
        // A null presenter makes each setter a silent no-op.
        if (mPresenter != null) {
            mPresenter.setLockForeground(lockForeground);
        }
    }

    public void setNotificationEnable(boolean lockForeground) {
        if (mPresenter != null) {
            mPresenter.setNotificationEnable(lockForeground);
        }
    }

    public void setLockActivityName(String name) {
        if (mPresenter != null) {
            mPresenter.setLockActivityName(name);
        }
    }
}
