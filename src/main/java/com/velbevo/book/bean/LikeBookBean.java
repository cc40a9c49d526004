/*
 * Serializable group with a heading text, a url and a list of books; nothing is settable, so all
 * three stay null unless filled reflectively.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/** 猜你喜欢：某本书的系列推荐 */
public class LikeBookBean implements Serializable {
    private String text;
    private String url;
    private List<BookBean> books;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public List<BookBean> getBooks() {
        return books;
    }
}
