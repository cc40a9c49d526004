/*
 * Mutable display item for the search history, built through setters: the search text plus a tag
 * id and a tag name, any of which may be left null.
 */
package com.velbevo.book.bean;

/** 搜索记录的显示项 */
public class SearchTempBean {
    private String searchName;
    private String tagId;
    private String tagName;

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
