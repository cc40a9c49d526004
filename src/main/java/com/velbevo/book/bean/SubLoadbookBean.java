/*
 * snum is a String, so callers must parse it before using it as a number.
 */
package com.velbevo.book.bean;

/** 订阅下载：snum 章节数 */
public class SubLoadbookBean {
    private String snum;

    public String getSnum() {
        return snum;
    }
}
