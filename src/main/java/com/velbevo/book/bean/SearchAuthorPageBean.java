/*
 * Serves as one row of a multi-type list through MultiItemEntity. An author row carries the
 * author's details and books, and a book row carries a single BookBean.
 */
package com.velbevo.book.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** 搜索作者结果：作者行（itemType 0）或其作品行（itemType 1，只有 bookBean） */
public class SearchAuthorPageBean implements MultiItemEntity {
    private String id;
    private String name;
    private String photo;
    private String okami;
    private String count;
    private String godNum;
    private int follow;
    private List<BookBean> books;
    private BookBean bookBean;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getOkami() {
        return okami;
    }

    public String getCount() {
        return count;
    }

    public String getGodNum() {
        return godNum;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public List<BookBean> getBooks() {
        return books;
    }

    public BookBean getBookBean() {
        return bookBean;
    }

    public void setBookBean(BookBean bookBean) {
        this.bookBean = bookBean;
    }

    /**
     * The row type comes only from bookBean: null gives 0 and a set value gives 1.
     * setBookBean(null) turns a book row back into an author row, and an author row whose bookBean
     * gets set counts as a book row.
     */
    @Override
    public int getItemType() {
        return bookBean == null ? 0 : 1;
    }
}
