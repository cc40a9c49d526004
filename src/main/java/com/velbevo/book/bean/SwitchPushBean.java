/*
 * Holds four reminder switches as strings and renders them as a JSON-shaped object through
 * toString. Each getter and setter reads or writes one field with no checking, so a null stays
 * null.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

public class SwitchPushBean implements Serializable {

    private String NewNodeRemind;// 是否提醒最新更新
    private String CommentRemind;// 是否提醒最新评论
    private String VipNovelPublishRemind;//是否提醒VIP 上新
    private String SinginRemind;//是否提醒签到信息

    public String getNewNodeRemind() {
        return NewNodeRemind;
    }

    public void setNewNodeRemind(String newNodeRemind) {
        NewNodeRemind = newNodeRemind;
    }

    public String getCommentRemind() {
        return CommentRemind;
    }

    public void setCommentRemind(String commentRemind) {
        CommentRemind = commentRemind;
    }

    public String getVipNovelPublishRemind() {
        return VipNovelPublishRemind;
    }

    public void setVipNovelPublishRemind(String vipNovelPublishRemind) {
        VipNovelPublishRemind = vipNovelPublishRemind;
    }

    public String getSinginRemind() {
        return SinginRemind;
    }

    public void setSinginRemind(String singinRemind) {
        SinginRemind = singinRemind;
    }

    @Override
    public String toString() {
        // Each value is put inside double quotes without escaping, so a null field prints as
        // "null" in quotes. The output parses as JSON only when no value contains a quote or a
        // backslash.
        return "{"
                + "\"NewNodeRemind\":\"" + NewNodeRemind + "\""
                + ", \"CommentRemind\":\"" + CommentRemind + "\""
                + ", \"VipNovelPublishRemind\":\"" + VipNovelPublishRemind + "\""
                + ", \"SinginRemind\":\"" + SinginRemind+ "\""
                + '}';
    }
}
