/*
 * Read-only, Serializable data for the search page: a name and type, plain keys, HotkeysBean
 * entries and BookBean results. Each list is null when its data is absent.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/** 搜索页：热词、热门书与关键字 */
public class SearchBean implements Serializable {
    private String name;
    private String type;
    private List<String> keys;
    private List<HotkeysBean> hotkeys;
    private List<BookBean> books;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<String> getKeys() {
        return keys;
    }

    public List<HotkeysBean> getHotkeys() {
        return hotkeys;
    }

    public List<BookBean> getBooks() {
        return books;
    }
}
