/*
 * Immutable entry for one choice in a move-to list. The constructor stores type, img, name and
 * groupBean exactly as given, with no checks, so a null groupBean or name comes back from the
 * getters unchanged.
 */
package com.velbevo.book.bean;

/** 书架“移动到”弹窗的一项 */
public class BookShelfMoveToBean {
    private int type;
    private int img;
    private String name;
    private GroupBean groupBean;

    public BookShelfMoveToBean(int type, int img, String name, GroupBean groupBean) {
        this.type = type;
        this.img = img;
        this.name = name;
        this.groupBean = groupBean;
    }

    public int getType() {
        return type;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }
}
