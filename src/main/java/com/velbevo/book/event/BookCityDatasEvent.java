/*
 * Event object carrying a list of BookBean items in a public field that the constructor sets.
 */
package com.velbevo.book.event;

import com.velbevo.book.bean.BookBean;

import java.util.List;

public class BookCityDatasEvent {
    public List<BookBean> bookBeanList;


    public BookCityDatasEvent( List<BookBean> bookBeanList) {
        this.bookBeanList = bookBeanList;
    }
}
