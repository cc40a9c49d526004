/*
 * Event carrying the sort field text in a public field that its constructor sets.
 */
package com.velbevo.book.event;

public class BookSortType extends BaseEvent {

    public String sortType;//sort字段


    public BookSortType(String sortType) {
        this.sortType = sortType;
    }
}
