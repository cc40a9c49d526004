/*
 * Holds one search history entry as a plain bean: row id, the stored key searchName, a display
 * name, the search type, the time and an optional tag id and name. Every field except the Long id
 * is a String, and no method transforms a value. Any encoding of searchName therefore has to be
 * done before setSearchName or the constructor is called.
 */
package com.velbevo.book.dto;

/**
 * 搜索记录，searchName（Base64 编码的关键字）唯一：再次搜索同一关键字时替换原记录，searchTime 随之更新
 */
public class SearchRecordModel {
    private Long id;
    private String searchName;
    private String name;
    private String searchType;
    private String searchTime;
    private String tagId;
    private String tagName;

    public SearchRecordModel() {
    }

    /**
     * The six arguments after id are Strings in the order searchName, name, searchType,
     * searchTime, tagId, tagName, so the compiler cannot catch two of them being swapped.
     */
    public SearchRecordModel(Long id, String searchName, String name, String searchType, String searchTime,
                             String tagId, String tagName) {
        this.id = id;
        this.searchName = searchName;
        this.name = name;
        this.searchType = searchType;
        this.searchTime = searchTime;
        this.tagId = tagId;
        this.tagName = tagName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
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
