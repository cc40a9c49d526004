/*
 * Pairs a BookBean with an isIntoBookShelf flag and an android.graphics.RectF rectangle, each set
 * independently through its setter.
 */
package com.velbevo.book.bean;

import android.graphics.RectF;

public class ReadRecommentBookShelfModel {

    private BookBean bookBean;
    /**
     * Starts false until setIntoBookShelf(true) is called; nothing here ties it to the book's
     * actual shelf state.
     */
    private boolean isIntoBookShelf;
    private RectF rectF;

    public BookBean getBookBean() {
        return bookBean;
    }

    public void setBookBean(BookBean bookBean) {
        this.bookBean = bookBean;
    }

    public boolean isIntoBookShelf() {
        return isIntoBookShelf;
    }

    public void setIntoBookShelf(boolean intoBookShelf) {
        isIntoBookShelf = intoBookShelf;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }
}
