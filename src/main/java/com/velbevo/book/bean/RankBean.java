/*
 * One ranking list with its label, url, image, position and type, plus its books and orderValue.
 * Every field except select is read-only and can be filled only by reflection.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/** 排行榜的一个榜单 */
public class RankBean implements Serializable {
    private String text;
    private String url;
    private String img;
    private int index;
    private int type;
    private List<BookBean> books;
    private List<String> orderValue;
    /**
     * select is the only writable field; it starts false and changes only through setSelect.
     */
    private boolean select;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public List<BookBean> getBooks() {
        return books;
    }

    public List<String> getOrderValue() {
        return orderValue;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
