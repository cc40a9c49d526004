/*
 * Holds one login flag fixed in the constructor; unlike the BaseEvent subclasses, it has no type.
 */
package com.velbevo.book.event;

//登录状态变化
public class LoginStatusEvent {
    private boolean login;

    public LoginStatusEvent(boolean login) {
        this.login = login;
    }
}
