/*
 * Holds two boolean status flags for a book, each with a getter and setter that only read or write
 * the field, and both start as Java's default false.
 */
package com.velbevo.book.bean;

public class BookStatusBean {
    /*"S_IsAutoBuy":"是否自动购买:-1:不自动购买;1:自动购买",
        "NP_IsSendPush":"书籍更新后，消息推送开关：1：开；-1：关"*/
    private boolean S_IsAutoBuy;
    private boolean NP_IsSendPush;

    public boolean isS_IsAutoBuy() {
        return S_IsAutoBuy;
    }

    public void setS_IsAutoBuy(boolean s_IsAutoBuy) {
        S_IsAutoBuy = s_IsAutoBuy;
    }

    public boolean isNP_IsSendPush() {
        return NP_IsSendPush;
    }

    public void setNP_IsSendPush(boolean NP_IsSendPush) {
        this.NP_IsSendPush = NP_IsSendPush;
    }
}
