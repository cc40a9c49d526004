/*
 * General key, name, value and url holder, plus ctc, mobile, a string list and an itemSelect flag,
 * reused by several screens. Fields are public and also have getters, but only key, name, value
 * and itemSelect have setters.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/** 标签/配置项：key、name、value、url 依场景使用。字段 public：随 BookBean.tags 经 fastjson 存取时不丢字段 */
public class TagsBean implements Serializable {
    public String key;
    public String name;
    public String value;
    public String url;
    public String ctc;
    public String mobile;
    public List<String> list;
    /**
     * Selection state is stored on the tag itself, so sharing one TagsBean between two lists also
     * shares its itemSelect.
     */
    public boolean itemSelect;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public String getCtc() {
        return ctc;
    }

    public String getMobile() {
        return mobile;
    }

    public List<String> getList() {
        return list;
    }

    public boolean isItemSelect() {
        return itemSelect;
    }

    public void setItemSelect(boolean itemSelect) {
        this.itemSelect = itemSelect;
    }
}
