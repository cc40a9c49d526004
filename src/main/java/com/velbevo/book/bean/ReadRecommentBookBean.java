/*
 * Pairs a BookBean with an isExistBookShelf flag; the only constructor needs both values, and the
 * setters can change either later.
 */
package com.velbevo.book.bean;

/**
 * 详情界面 底部推荐 书的时候
 */
public class ReadRecommentBookBean {

    private BookBean bookBean;
    private boolean isExistBookShelf;

    /**
     * Keeps the given BookBean reference without copying it, so later changes to that book show
     * through getBookBean.
     */
    public ReadRecommentBookBean(BookBean bookBean, boolean isExistBookShelf) {
        this.bookBean = bookBean;
        this.isExistBookShelf = isExistBookShelf;
    }

    public BookBean getBookBean() {
        return bookBean;
    }

    public void setBookBean(BookBean bookBean) {
        this.bookBean = bookBean;
    }

    public boolean isExistBookShelf() {
        return isExistBookShelf;
    }

    public void setExistBookShelf(boolean existBookShelf) {
        isExistBookShelf = existBookShelf;
    }
}
