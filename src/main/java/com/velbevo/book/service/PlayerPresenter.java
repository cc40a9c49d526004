/*
 * The three settings PlayBinder forwards from bound clients.
 */
package com.velbevo.book.service;

public interface PlayerPresenter {

    void setLockForeground(boolean lockForeground);

    void setNotificationEnable(boolean lockForeground);
    void setLockActivityName(String name);

}
