/*
 * Event carrying a tab index and a sortTag, both ints that stay 0 until their setters are called.
 * toString also prints the type field inherited from BaseEvent.
 */
package com.velbevo.book.event;

/**
 * tabHost栏目两次点击事件
 */
public class TabHostDoubleClickEvent extends BaseEvent {

    private int index;
    private int sortTag;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSortTag() {
        return sortTag;
    }

    public void setSortTag(int sortTag) {
        this.sortTag = sortTag;
    }

    @Override
    public String toString() {
        return "TabHostDoubleClickEvent{" +
                "index=" + index +
                ", sortTag=" + sortTag +
                ", type=" + type +
                '}';
    }
}
