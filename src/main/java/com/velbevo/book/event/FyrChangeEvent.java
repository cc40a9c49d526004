/*
 * Event carrying one fyrName string through a getter and setter; the value is null until it is
 * set.
 */
package com.velbevo.book.event;

public class FyrChangeEvent extends BaseEvent {
    private String fyrName;

    public String getFyrName() {
        return fyrName;
    }

    public void setFyrName(String fyrName) {
        this.fyrName = fyrName;
    }
}
