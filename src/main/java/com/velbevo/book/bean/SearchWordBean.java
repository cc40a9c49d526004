/*
 * A single read-only text value; Serializable so it can travel in an Intent or Bundle.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

/** 搜索框的推荐词 */
public class SearchWordBean implements Serializable {
    private String text;

    public String getText() {
        return text;
    }
}
