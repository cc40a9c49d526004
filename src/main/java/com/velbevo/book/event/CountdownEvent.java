/*
 * Event that holds the countdown time as a String, beside the inherited type.
 */
package com.velbevo.book.event;

//听书定时关闭的倒计时
public class CountdownEvent extends BaseEvent {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
