/*
 * Named row for a multi-item list: getItemType gives the adapter the value passed to setItemType,
 * so rows never set all report type 0.
 */
package com.velbevo.book.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** 关键字设置页的分组条目 */
public class BookTypeBean implements MultiItemEntity {
    private String name;
    private int itemType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
