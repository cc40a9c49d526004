/*
 * Wraps one ranking entry, a tid string and a BookBean, and reports a caller-set item type through
 * MultiItemEntity, so a multi-type list adapter can pick a layout for each row.
 */
package com.velbevo.book.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * <p>
 * 说明：排行详细 内容条目
 */
public class RankContentBean implements MultiItemEntity {

    public static final int TYPE_BOOK = 1;
    public static final int TYPE_AUTHOR = 4;

    private String tid;
    private BookBean bookBean;
    /**
     * Stays 0 until setItemType is called, and 0 matches neither TYPE_BOOK nor TYPE_AUTHOR.
     */
    private int itemType;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public BookBean getBookBean() {
        return bookBean;
    }

    public void setBookBean(BookBean bookBean) {
        this.bookBean = bookBean;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
