/*
 * One recommendation module of the book store: its title, url, image, position, display type,
 * infoType and stylestate, plus the books it shows. The structure is recursive, because subRec and
 * listentBooks are lists of further RecommendBean modules, so one module may nest others.
 * sysElapsedMillis and checked are writable state, while type, stylestate, subRec and listentBooks
 * are read-only.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/** 书城推荐模块：type 为模块样式，books 为模块内的书 */
public class RecommendBean implements Serializable {
    private String text;
    private String url;
    private String img;
    private int index;
    private int type;
    private int infoType;
    private int stylestate;
    /**
     * A long, so millisecond counts fit; it is 0 until set.
     */
    private long sysElapsedMillis;
    private List<BookBean> books;
    /**
     * Nested modules share this class, so code that walks subRec or listentBooks must handle null
     * lists at any depth.
     */
    private List<RecommendBean> subRec;
    private List<RecommendBean> listentBooks;
    private boolean checked;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getStylestate() {
        return stylestate;
    }

    public long getSysElapsedMillis() {
        return sysElapsedMillis;
    }

    public void setSysElapsedMillis(long sysElapsedMillis) {
        this.sysElapsedMillis = sysElapsedMillis;
    }

    public List<BookBean> getBooks() {
        return books;
    }

    public void setBooks(List<BookBean> books) {
        this.books = books;
    }

    public List<RecommendBean> getSubRec() {
        return subRec;
    }

    public List<RecommendBean> getListentBooks() {
        return listentBooks;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
