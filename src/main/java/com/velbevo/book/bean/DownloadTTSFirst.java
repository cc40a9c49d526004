/*
 * Models a top-level row in an expandable list built on the adapter library's entity types.
 * AbstractExpandableItem holds its DownloadTTSSecond children. The row carries a name, an int
 * group state, a check flag and a ChapterAllInf.
 */
package com.velbevo.book.bean;

import android.widget.Checkable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DownloadTTSFirst extends AbstractExpandableItem<DownloadTTSSecond> implements Checkable, MultiItemEntity {
    /* 根组件 */
    private String name;
    private int groupState;
    private boolean isCheck = false;
    private ChapterAllInf chapterAllInf;

    public ChapterAllInf getChapterAllInf() {
        return chapterAllInf;
    }

    public void setChapterAllInf(ChapterAllInf chapterAllInf) {
        this.chapterAllInf = chapterAllInf;
    }

    @Override
    public int getLevel() {
        // Level 0 marks this as the outermost tier of the expandable hierarchy.
        return 0;
    }

    @Override
    public void setChecked(boolean check) {
        isCheck = check;
    }

    @Override
    public boolean isChecked() {
        return isCheck;
    }

    @Override
    public void toggle() {
        // Flips the flag in place without notifying any listener.
        isCheck = !isCheck;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroupState() {
        return groupState;
    }

    public void setGroupState(int groupState) {
        this.groupState = groupState;
    }

    @Override
    public int getItemType() {
        // Item type 1 separates this row from DownloadTTSSecond, which reports 2, so an adapter
        // switching on getItemType can tell the two apart.
        return 1;
    }
}
