/*
 * Event pairing one selected GroupBean with a delete flag. The two-argument constructor fills
 * both. The no-argument constructor leaves the group null and the flag false until the setters are
 * called.
 */
package com.velbevo.book.event;

import com.velbevo.book.bean.GroupBean;

public class BookShelfSubEvent {
    private GroupBean selectGroupBeans;
    private boolean isDelete;

    public BookShelfSubEvent() {
    }

    public BookShelfSubEvent(GroupBean selectGroupBeans, boolean isDelete) {
        this.selectGroupBeans = selectGroupBeans;
        this.isDelete = isDelete;
    }

    public GroupBean getSelectGroupBeans() {
        return selectGroupBeans;
    }

    public void setSelectGroupBeans(GroupBean selectGroupBeans) {
        this.selectGroupBeans = selectGroupBeans;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
