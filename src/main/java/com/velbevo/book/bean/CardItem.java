/*
 * Wraps one url that is fixed by the constructor and only read afterwards.
 */
package com.velbevo.book.bean;

/** 分享卡片 */
public class CardItem {
    private String url;

    public CardItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
