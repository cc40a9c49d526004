/*
 * Mutable holder for the identity values returned by a third-party login. It is Serializable, so
 * it can be put in an Intent extra or a Bundle. Every field is a String that stays null until set.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

/** 第三方登录返回的用户信息 */
public class PlatformBean implements Serializable {
    private String userID;
    private String unionid;
    private String nickname;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
