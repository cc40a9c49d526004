/*
 * Parameter holder where appid, xcxid and path are read-only but token and body have setters. Code
 * can therefore fill in those two after the rest arrives and before the bean is used.
 */
package com.velbevo.book.bean;

/** 小程序/第三方页面参数 */
public class JsonBean {
    private String appid;
    private String xcxid;
    private String path;
    private String token;
    private String body;

    public String getAppid() {
        return appid;
    }

    public String getXcxid() {
        return xcxid;
    }

    public String getPath() {
        return path;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
