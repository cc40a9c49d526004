/*
 * Pairs a list of SInfoList entries with a list of BookBean entries in one serializable holder.
 * Both lists stay null until their setters run, and toString prints each element through that
 * element's own toString.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

public class SyncMarkBean implements Serializable {

    private List<SInfoList> sInfoList;
    private List<BookBean> Book;

    public List<SInfoList> getsInfoList() {
        return sInfoList;
    }

    public void setsInfoList(List<SInfoList> sInfoList) {
        this.sInfoList = sInfoList;
    }


    public List<BookBean> getBook() {
        return Book;
    }

    public void setBook(List<BookBean> book) {
        Book = book;
    }

    @Override
    public String toString() {
        return "SyncMarkBean{" +
                "sInfoList=" + sInfoList +
                ", Book=" + Book +
                '}';
    }
}
