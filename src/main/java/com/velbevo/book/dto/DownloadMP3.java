/*
 * Carries one book with downloaded audio chapters as a plain bean for storage and the list screen.
 * Stored values come in through the ten-argument constructor or the setters. The selection flag is
 * left out of that constructor, so every object built through it starts unselected until
 * setChecked is called.
 */
package com.velbevo.book.dto;

/**
 * 下载过章节的听书书籍，bookId 唯一。checked 只是列表的选中状态，不入库
 */
public class DownloadMP3 {
    private Long id;
    private String bookId;
    private String bookName;
    private String bookImageUrl;
    private String author;
    private String bookMark;
    /**
     * Primitive long, so an unset count is 0; its accessors are named getNCount and setNCount,
     * with a capital N.
     */
    private long nCount;
    private long sortNum;
    private String updateTime;
    private String lastReadTime;
    /**
     * Defaults to false and is read through getChecked; setChecked is the only member that changes
     * it.
     */
    private boolean checked;

    public DownloadMP3() {
    }

    /**
     * lastReadTime is the final argument and there is no parameter for checked, so it keeps its
     * default of false.
     */
    public DownloadMP3(Long id, String bookId, String bookName, String bookImageUrl, String author, String bookMark,
                       long nCount, long sortNum, String updateTime, String lastReadTime) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookImageUrl = bookImageUrl;
        this.author = author;
        this.bookMark = bookMark;
        this.nCount = nCount;
        this.sortNum = sortNum;
        this.updateTime = updateTime;
        this.lastReadTime = lastReadTime;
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

    public String getBookImageUrl() {
        return bookImageUrl;
    }

    public void setBookImageUrl(String bookImageUrl) {
        this.bookImageUrl = bookImageUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookMark() {
        return bookMark;
    }

    public void setBookMark(String bookMark) {
        this.bookMark = bookMark;
    }

    public long getSortNum() {
        return sortNum;
    }

    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getNCount() {
        return nCount;
    }

    public void setNCount(long nCount) {
        this.nCount = nCount;
    }

    public boolean getChecked() {
        return checked;
    }
}
