/*
 * Read-only counts, with type and vip kept as strings; with no setters, all and left stay 0 and
 * the strings stay null unless filled reflectively.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

/** 送花/评价次数：left 剩余，all 总数 */
public class BookPingJiaBean implements Serializable {
    private int all;
    private int left;
    private String type;
    private String vip;

    public int getAll() {
        return all;
    }

    public int getLeft() {
        return left;
    }

    public String getType() {
        return type;
    }

    public String getVip() {
        return vip;
    }
}
