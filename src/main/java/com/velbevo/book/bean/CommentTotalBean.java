/*
 * Groups a book with its comment list and counters; only the list can be replaced.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/** 书评页：书籍、评论列表与数量 */
public class CommentTotalBean implements Serializable {
    private BookBean book;
    private List<CommentBean> comments;
    private int count;
    private int hidenew;

    public BookBean getBook() {
        return book;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    /**
     * Replaces only the list; count is a separate field that keeps its old value, so it may no
     * longer match comments.size().
     */
    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public int getCount() {
        return count;
    }

    public int getHidenew() {
        return hidenew;
    }
}
