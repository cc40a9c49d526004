/*
 * Holds one message string, null unless filled reflectively.
 */
package com.velbevo.book.bean;

/** 抽奖结果 */
public class LuckDrawBean {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
