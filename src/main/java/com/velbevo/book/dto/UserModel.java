/*
 * Holds one remembered login as a bean of a row id, the account name, its password string and a
 * time string, with no checks on any value.
 */
package com.velbevo.book.dto;

/**
 * 登录过的账号，userName 唯一：再次保存同一账号时替换原记录
 */
public class UserModel {
    private Long id;
    private String userName;
    private String passWord;
    /**
     * The time is a free-form string; nothing here parses or orders it.
     */
    private String time;

    public UserModel() {
    }

    public UserModel(Long id, String userName, String passWord, String time) {
        this.id = id;
        this.userName = userName;
        this.passWord = passWord;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
