/*
 * Event object that carries a single integer app bar type, read and written through its getter and
 * setter and printed by toString.
 */
package com.velbevo.book.event;

public class AppBarEvent {

    private int appBarType;

    public int getAppBarType() {
        return appBarType;
    }

    public void setAppBarType(int appBarType) {
        this.appBarType = appBarType;
    }

    @Override
    public String toString() {
        return "AppBarEvent{" +
                "appBarType=" + appBarType +
                '}';
    }
}
