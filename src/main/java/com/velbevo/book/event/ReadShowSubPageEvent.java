/*
 * Carries an int status for the subscription page, beside the inherited type.
 */
package com.velbevo.book.event;

//阅读页订阅页的显示状态
public class ReadShowSubPageEvent extends BaseEvent {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
