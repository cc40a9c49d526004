/*
 * Holds one queued audio chapter as a plain bean, tying a chapter to its book by bookId and
 * bookName and recording its download progress in state. Objects are either built empty and filled
 * through setters, or built whole through the eight-argument constructor, whose order runs id,
 * book, chapter, flags, then state.
 */
package com.velbevo.book.dto;

/**
 * 下载队列中的一章，state 为 EnumPlayerDownLoadState 的序号
 */
public class DownloadMP3Chapters {
    private Long id;
    private String bookId;
    private String bookName;
    private String chapterId;
    private String chapterName;
    /**
     * vip and buy are plain ints that default to 0 when not set; the class gives neither a meaning
     * or a range check.
     */
    private int vip;
    private int buy;
    /**
     * Because it stores an ordinal, reordering the constants of that enum would change what
     * already stored values mean.
     */
    private int state;

    public DownloadMP3Chapters() {
    }

    public DownloadMP3Chapters(Long id, String bookId, String bookName, String chapterId, String chapterName, int vip,
                               int buy, int state) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.vip = vip;
        this.buy = buy;
        this.state = state;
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

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
