/*
 * Holds one shelf pin entry as a bean of a row id, the pinned book or group id, its type and its
 * position value.
 */
package com.velbevo.book.dto;

/**
 * 书架置顶顺序，bookid 唯一（书籍或分组 id），orderid 越大越靠前
 */
public class ToTopModel {
    private Long id;
    private String bookid;
    private int booktype;
    /**
     * Primitive int defaulting to 0, so an entry whose orderid was never set comes after any entry
     * given a positive value.
     */
    private int orderid;

    public ToTopModel() {
    }

    public ToTopModel(Long id, String bookid, int booktype, int orderid) {
        this.id = id;
        this.bookid = bookid;
        this.booktype = booktype;
        this.orderid = orderid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public int getBooktype() {
        return booktype;
    }

    public void setBooktype(int booktype) {
        this.booktype = booktype;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }
}
