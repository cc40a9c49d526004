/*
 * Serializable hot-word entry whose id, key and type are all strings, with no setters to change
 * them.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

/** 搜索热词 */
public class HotkeysBean implements Serializable {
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
