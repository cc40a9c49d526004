/*
 * Mutable, Serializable volume record whose chapters list is stored and returned by reference, so
 * editing the list from getChapters changes this volume. Java serialization also writes each
 * chapter, so their type must be serializable. vip is a string rather than a boolean, and type
 * defaults to 0.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/** 一卷：卷名、卷类型、是否 vip 卷，以及该卷的章节 */
public class ChapterAllInf implements Serializable {
    private String name;
    private int type;
    private String vip;
    private List<BookChapterDto> chapters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public List<BookChapterDto> getChapters() {
        return chapters;
    }

    public void setChapters(List<BookChapterDto> chapters) {
        this.chapters = chapters;
    }
}
