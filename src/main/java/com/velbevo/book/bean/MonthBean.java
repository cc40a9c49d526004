/*
 * Read-only pairing of a time string and a list of books, both null unless filled reflectively.
 */
package com.velbevo.book.bean;

import java.util.List;

/** 包月页 */
public class MonthBean {
    private String time;
    private List<BookBean> books;

    public String getTime() {
        return time;
    }

    public List<BookBean> getBooks() {
        return books;
    }
}
