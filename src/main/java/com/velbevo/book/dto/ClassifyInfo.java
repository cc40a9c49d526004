/*
 * Describes one shelf category or group. It holds an id, a group id, a name, the ids of its books
 * as one comma-joined string, a mode type string, a group flag, a last read time and a pin state.
 * It is Checkable so list UIs can select it, and selection is kept only in mChecked.
 */
package com.velbevo.book.dto;

import android.widget.Checkable;

/**
 * 分类列表
 */
public class ClassifyInfo implements Checkable {
    /**
     * Boxed, so it may be null; the constructor taking mChecked leaves it null.
     */
    private Long id;
    private String groupid;
    //分类名称
    private String className;
    // 书籍集合  id 拼接字符串(12345,23456)
    private String bookIds;
    /*
     * 模式类型 1 为普通模式  2 为编辑模式
     */
    private String modeType;
    /**
     * Read through getIsGroup rather than an is-prefixed getter.
     */
    private boolean isGroup;
    //true 已选中   false 未选中
    private boolean mChecked = false;
    /*
     * 本地阅读时间
     */
    private String lastRead;
    //置顶状态
    private int isTop;

    /**
     * All fields take their defaults: null strings and id, false flags and isTop 0.
     */
    public ClassifyInfo() {
    }

    /**
     * Sets every field except mChecked, which stays false.
     */
    public ClassifyInfo(Long id, String groupid, String className, String bookIds, String modeType, boolean isGroup, String lastRead, int isTop) {
        this.id = id;
        this.groupid = groupid;
        this.className = className;
        this.bookIds = bookIds;
        this.modeType = modeType;
        this.isGroup = isGroup;
        this.lastRead = lastRead;
        this.isTop = isTop;
    }

    /**
     * Returns the joined string as stored; splitting it on commas is left to callers.
     */
    public String getBookIds() {
        return bookIds;
    }

    public void setBookIds(String bookIds) {
        this.bookIds = bookIds;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsGroup() {
        return this.isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public String getModeType() {
        return this.modeType;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }

    /**
     * Unlike the other full constructor, it takes mChecked but not id or isTop, so id stays null
     * and isTop stays 0.
     */
    public ClassifyInfo(String groupid, String className, String bookIds, String modeType, boolean isGroup, boolean mChecked, String lastRead) {
        this.groupid = groupid;
        this.className = className;
        this.bookIds = bookIds;
        this.modeType = modeType;
        this.isGroup = isGroup;
        this.mChecked = mChecked;
        this.lastRead = lastRead;
    }

    @Override
    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Flips selection through setChecked. Example: a checked item becomes unchecked after one
     * call.
     */
    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public int getIsTop() {
        return this.isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }
}
