/*
 * Bundle posted when listen-mode playback changes. It holds a type, an untyped object payload, the
 * book's id, name and cover, the current chapter bean with its list position, the chapter name,
 * and whether the change came from the floating view. Either build it whole with the
 * eight-argument constructor, or start empty and use the setters.
 */
package com.velbevo.book.event;

import com.velbevo.book.bean.NovelInfoBean;

/**
 * 听书播放状态：type 为状态，object 为附带数据，catalogoutBean 为当前章节，position 为章节位置
 */
public class ListenBookEvent extends BaseEvent {
    /**
     * Receivers cast this according to type, because its class is not fixed.
     */
    private Object object;
    private String bookId;
    private String bookName;
    private String chapterName;
    private String cover;
    private NovelInfoBean.VolsBean.ChaptersBean catalogoutBean;
    private int position;
    private boolean floatViewClick;

    /**
     * Leaves every field null, 0 or false until the setters run.
     */
    public ListenBookEvent() {
    }

    /**
     * The arguments come in a different order from the fields: bookId and chapterName follow
     * position. Swapping these String arguments still compiles. floatViewClick is not set here and
     * stays false.
     */
    public ListenBookEvent(int type, Object object, String bookName, String cover, NovelInfoBean.VolsBean.ChaptersBean catalogoutBean,
                           int position, String bookId, String chapterName) {
        this.type = type;
        this.object = object;
        this.bookName = bookName;
        this.cover = cover;
        this.catalogoutBean = catalogoutBean;
        this.position = position;
        this.bookId = bookId;
        this.chapterName = chapterName;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public NovelInfoBean.VolsBean.ChaptersBean getCatalogoutBean() {
        return catalogoutBean;
    }

    public void setCatalogoutBean(NovelInfoBean.VolsBean.ChaptersBean catalogoutBean) {
        this.catalogoutBean = catalogoutBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isFloatViewClick() {
        return floatViewClick;
    }

    public void setFloatViewClick(boolean floatViewClick) {
        this.floatViewClick = floatViewClick;
    }
}
