/*
 * Describes a group of BookMarkModel entries with names, an id, timestamps held as strings, a
 * type, a top flag, an initial and a storage type. It also has a checked flag exposed through the
 * Checkable interface. Apart from toggle, which routes through setChecked, and toString, every
 * method reads or writes one field.
 */
package com.velbevo.book.bean;

import android.widget.Checkable;

import com.velbevo.book.dto.BookMarkModel;

import java.util.List;

/**
 * 分组数据
 */
public class GroupBean implements Checkable {
    /**
     * newModeType and className are independent fields; nothing here keeps them in step.
     */
    private String newModeType;//分组名称
    private String className;// 分组名称
    private List<BookMarkModel> bookMarkModels;
    /**
     * Two accessor pairs share this flag, setChecked/isChecked from Checkable and
     * setmChecked/ismChecked, so a write through either is seen by both.
     */
    private boolean mChecked = false;
    //书架管理时间
    private String updateTime;
    /**
     * type is public as well as having getType and setType, so it can be changed without going
     * through the setter.
     */
    public int type;
    /**
     * An int rather than a boolean, starting at 0; this class gives no meaning to any other value.
     */
    private int isTop = 0;//是否置顶
    private String initial;

    private int storageType;
    /**
     * updateTime and lastUpdatetime are separate strings; neither is parsed or compared here.
     */
    private String lastUpdatetime;
    private String groupId;//分组ID


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getNewModeType() {
        return newModeType;
    }

    public void setNewModeType(String newModeType) {
        this.newModeType = newModeType;
    }

    public void setBookMarkModels(List<BookMarkModel> bookMarkModels) {
        this.bookMarkModels = bookMarkModels;
    }

    public List<BookMarkModel> getBookMarkModels() {
        // Returns the stored list itself, so edits through the result change this group.
        return bookMarkModels;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so a subclass override of setChecked also sees toggles.
        setChecked(!mChecked);
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean ismChecked() {
        return mChecked;
    }

    public void setmChecked(boolean mChecked) {
        this.mChecked = mChecked;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public String getLastUpdatetime() {
        return lastUpdatetime;
    }

    public void setLastUpdatetime(String lastUpdatetime) {
        this.lastUpdatetime = lastUpdatetime;
    }

    @Override
    public String toString() {
        // Includes the whole bookMarkModels list, which calls toString on each BookMarkModel, so
        // logging a large group produces a long string.
        return "GroupBean{" +
                "newModeType='" + newModeType + '\'' +
                ", className='" + className + '\'' +
                ", bookMarkModels=" + bookMarkModels +
                ", mChecked=" + mChecked +
                ", updateTime='" + updateTime + '\'' +
                ", type=" + type +
                ", isTop=" + isTop +
                ", initial='" + initial + '\'' +
                ", storageType=" + storageType +
                ", lastUpdatetime='" + lastUpdatetime + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }
}
