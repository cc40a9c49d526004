/*
 * Read-only reward values: two durations and an int gift, each 0 when absent from the data.
 */
package com.velbevo.book.bean;

/** 阅读/听书时长奖励：time 阅读分钟，listentime 听书分钟 */
public class ReadGiftBean {
    private int time;
    private int listentime;
    private int gift;

    public int getTime() {
        return time;
    }

    public int getListentime() {
        return listentime;
    }

    public int getGift() {
        return gift;
    }
}
