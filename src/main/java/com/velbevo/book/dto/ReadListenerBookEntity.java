/*
 * Records one listened book as a bean of a row id, the book id and a time string, built empty or
 * from all three values.
 */
package com.velbevo.book.dto;

/**
 * 听过的书，bookId 唯一
 */
public class ReadListenerBookEntity {
    private Long id;
    private String bookId;
    /**
     * Kept as text; the class neither checks nor parses its format.
     */
    private String time;

    public ReadListenerBookEntity() {
    }

    public ReadListenerBookEntity(Long id, String bookId, String time) {
        this.id = id;
        this.bookId = bookId;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
