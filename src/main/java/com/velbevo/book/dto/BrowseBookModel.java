/*
 * Records one browsed book: id, name, cover, parent and sub category ids and names, insert time
 * and info type, plus a markTag selection flag. It is Serializable so it can be passed or stored
 * whole. The full constructor sets every field except markTag, which stays false.
 */
package com.velbevo.book.dto;

import java.io.Serializable;

public class BrowseBookModel implements Serializable {

    /**
     * Same number as BookMarkModel's id; serialization compatibility is checked per class, so each
     * value only has to stay stable for its own class.
     */
    private static final long serialVersionUID = -4621715087305128172L;

    /**
     * Boxed, so it may be null, as it is after the no-arg constructor.
     */
    private Long id;
    private String bookId;
    private String bookName;
    private String cover;
    private int pc_id;
    private int sc_id;
    private String pc_name;
    private String sc_name;
    /**
     * Boxed Long, so it may be null; unboxing a null value throws NullPointerException.
     */
    private Long insertTime;
    private int infoType;
    //true 已选中   false 未选中
    private boolean markTag = false;


    /**
     * Leaves every field at its default: null references, 0 ints and false markTag.
     */
    public BrowseBookModel() {
    }


    /**
     * Argument order is id, bookId, bookName, cover, pc_id, sc_id, pc_name, sc_name, insertTime,
     * infoType; swapping neighbours of the same type compiles without error.
     */
    public BrowseBookModel(Long id, String bookId, String bookName, String cover, int pc_id, int sc_id,
                           String pc_name, String sc_name, Long insertTime, int infoType) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.cover = cover;
        this.pc_id = pc_id;
        this.sc_id = sc_id;
        this.pc_name = pc_name;
        this.sc_name = sc_name;
        this.insertTime = insertTime;
        this.infoType = infoType;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getPc_id() {
        return pc_id;
    }

    public void setPc_id(int pc_id) {
        this.pc_id = pc_id;
    }

    public int getSc_id() {
        return sc_id;
    }

    public void setSc_id(int sc_id) {
        this.sc_id = sc_id;
    }

    public String getPc_name() {
        return pc_name;
    }

    public void setPc_name(String pc_name) {
        this.pc_name = pc_name;
    }

    public String getSc_name() {
        return sc_name;
    }

    public void setSc_name(String sc_name) {
        this.sc_name = sc_name;
    }

    public Long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Long insertTime) {
        this.insertTime = insertTime;
    }

    /**
     * Only the setter changes this; neither constructor touches it.
     */
    public boolean isMarkTag() {
        return markTag;
    }

    public void setMarkTag(boolean markTag) {
        this.markTag = markTag;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    /**
     * Prints infoType in single quotes like the string fields even though it is an int. For
     * example, infoType 2 appears as infoType='2'.
     */
    @Override
    public String toString() {
        return "BrowseBookModel{" +
                "id=" + id +
                ", bookId='" + bookId + '\'' +
                ", bookName='" + bookName + '\'' +
                ", cover='" + cover + '\'' +
                ", pc_id=" + pc_id +
                ", sc_id=" + sc_id +
                ", pc_name='" + pc_name + '\'' +
                ", sc_name='" + sc_name + '\'' +
                ", insertTime=" + insertTime +
                ", infoType='" + infoType + '\'' +
                ", markTag=" + markTag +
                '}';
    }
}
