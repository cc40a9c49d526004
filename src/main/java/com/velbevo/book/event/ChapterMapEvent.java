/*
 * Event carrying a chapter map keyed by Integer and one BookChapterBean. Both start null and are
 * filled through setters.
 */
package com.velbevo.book.event;

import android.util.ArrayMap;

import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;

public class ChapterMapEvent extends BaseEvent {

    private ArrayMap<Integer, BookChapterDto> chapterMap;
    private BookChapterBean bookInfoDto;

    public BookChapterBean getBookInfoDto() {
        return bookInfoDto;
    }

    public void setBookInfoDto(BookChapterBean bookInfoDto) {
        this.bookInfoDto = bookInfoDto;
    }

    /**
     * The accessors are named getMaps and setMaps while the field is chapterMap; both read and
     * write that same single field.
     */
    public ArrayMap<Integer, BookChapterDto> getMaps() {
        return chapterMap;
    }

    public void setMaps(ArrayMap<Integer, BookChapterDto> map) {
        this.chapterMap = map;
    }
}
