/*
 * Holds one url, readable through its getter, and has no type field.
 */
package com.velbevo.book.event;

//场景还原的链接
public class MLinkPushEvent {
    private String url;

    public String getUrl() {
        return url;
    }
}
