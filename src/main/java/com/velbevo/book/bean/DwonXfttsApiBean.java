/*
 * Carries the fields of an audio download item: book and chapter ids, a data string, a key, a
 * speaker type, and total size and time as ints. Each accessor reads or writes one field with no
 * validation or conversion.
 */
package com.velbevo.book.bean;

/**
 * 科大讯飞 下载音频 实体类
 */
public class DwonXfttsApiBean {

    private int bookID;
    private int chapterId;
    /**
     * data and key are opaque strings here; nothing in this class parses or checks them.
     */
    private String data;
    private String key;
    private int speekerType;
    /**
     * Both totals are ints, so they default to 0 and hold at most 2,147,483,647; this class states
     * no unit for either.
     */
    private int totalSize;
    private int totalTime;

    public int getBookID() {
        return bookID;
    }

    public void setBookID(int bookID) {
        this.bookID = bookID;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getSpeekerType() {
        return speekerType;
    }

    public void setSpeekerType(int speekerType) {
        this.speekerType = speekerType;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

}
