/*
 * Event carrying an index and a url in public fields, both set by its constructor.
 */
package com.velbevo.book.event;

public class BookFilterEvent extends BaseEvent {
    public int index;
    public String url;


    public BookFilterEvent(int index, String url) {
        this.index = index;
        this.url = url;
    }
}
