/*
 * Carries only the finished book's id as a String, beside the inherited type.
 */
package com.velbevo.book.event;

//某本书的下载完成，刷新目录
public class DownloadedRefreshEvent extends BaseEvent {
    private String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
