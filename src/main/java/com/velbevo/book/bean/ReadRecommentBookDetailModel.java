/*
 * Pairs a BookBean with an android.graphics.RectF rectangle; both start null, are set
 * independently, and are returned as the same references that were stored.
 */
package com.velbevo.book.bean;

import android.graphics.RectF;

public class ReadRecommentBookDetailModel {

    private BookBean bookBean;
    private RectF rectF;

    public BookBean getBookBean() {
        return bookBean;
    }

    public void setBookBean(BookBean bookBean) {
        this.bookBean = bookBean;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }
}
