/*
 * Read-only search suggestion with an id, key and name, plus type fields whose snake_case names,
 * such as type_name, carry over into the getter names. Every value is a String that stays null
 * when absent.
 */
package com.velbevo.book.bean;

/** 搜索联想词 */
public class SearchKeysPageBean {
    private String id;
    private String key;
    private String name;
    private String type;
    private String type_name;
    private String type_title;
    private String type_url;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_title() {
        return type_title;
    }

    public String getType_url() {
        return type_url;
    }
}
