/*
 * Pair of display text and infoType, both fixed by the constructor. infoType is a String here,
 * unlike the int in RankTypeBean.
 */
package com.velbevo.book.bean;

/** 排行页标签：text 标题，infoType 榜单类型 */
public class RankTitleBean {
    private String text;
    private String infoType;

    public RankTitleBean(String text, String infoType) {
        this.text = text;
        this.infoType = infoType;
    }

    public String getText() {
        return text;
    }

    public String getInfoType() {
        return infoType;
    }
}
