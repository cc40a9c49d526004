/*
 * Fully mutable menu row: every field has a getter and a setter, so rows are built through setters
 * rather than parsing. select starts false, and img is an int passed through unchanged, since
 * nothing here resolves it.
 */
package com.velbevo.book.bean;

/** “我的”页的菜单项：img 图标，td 标题，td1、td2 说明 */
public class ItemBean {
    private int img;
    private String td;
    private String td1;
    private String td2;
    private boolean select;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTd() {
        return td;
    }

    public void setTd(String td) {
        this.td = td;
    }

    public String getTd1() {
        return td1;
    }

    public void setTd1(String td1) {
        this.td1 = td1;
    }

    public String getTd2() {
        return td2;
    }

    public void setTd2(String td2) {
        this.td2 = td2;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
