/*
 * Plain serializable holder for the book the reader opens. Its getters and setters store and
 * return values as given, with no checks or conversion.
 */
package com.velbevo.book.app.read.weyue.db.entity;

import com.velbevo.book.bean.BookChapterDto;

import java.io.Serializable;
import java.util.List;

/**
 * 阅读页打开的书：网络书籍的 _id 为书籍 id，本地书籍（local 为 true）的 _id 为 TXT 文件路径。
 * lastChapterId 大于 0 时从该章节打开；update 为 true 时打开后重新取目录。
 * chapters 为目录，由阅读页读出后设置。
 */
public class CollBookBean implements Serializable {
    private String _id;
    private String title;
    private String author;
    private String bookImg;
    /**
     * The int default of 0 falls outside the greater-than-zero case, so a fresh bean opens without
     * a starting chapter.
     */
    private int lastChapterId;
    /**
     * Local defaults to false and update to true, so a bean left unset counts as an online book
     * whose catalogue is fetched again.
     */
    private boolean isLocal = false;
    private boolean isUpdate = true;
    /**
     * Kept as a raw string and never parsed here.
     */
    private String N_LastUpdateTime;
    /**
     * Serializing the bean also serializes this list and its elements, so both must be
     * serializable, or writing the bean throws NotSerializableException.
     */
    private List<BookChapterDto> chapters;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookImg() {
        return bookImg;
    }

    public void setBookImg(String bookImg) {
        this.bookImg = bookImg;
    }

    public int getLastChapterId() {
        return lastChapterId;
    }

    public void setLastChapterId(int lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public String getN_LastUpdateTime() {
        return N_LastUpdateTime;
    }

    public void setN_LastUpdateTime(String n_LastUpdateTime) {
        N_LastUpdateTime = n_LastUpdateTime;
    }

    public List<BookChapterDto> getChapters() {
        return chapters;
    }

    public void setChapters(List<BookChapterDto> chapters) {
        this.chapters = chapters;
    }
}
