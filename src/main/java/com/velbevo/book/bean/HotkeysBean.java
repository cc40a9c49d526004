package com.velbevo.book.bean;

/** 搜索热词 */
public class HotkeysBean {
    private String id;
    private String key;
    private String type;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }
}
