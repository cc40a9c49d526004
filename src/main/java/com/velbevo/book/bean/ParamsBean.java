/*
 * Mutable holder with a setter for each field. tk is a long, so values beyond int range fit.
 */
package com.velbevo.book.bean;

/** 请求签名参数：path 请求路径，tk 时间戳，token 签名 */
public class ParamsBean {
    private String path;
    private long tk;
    private String token;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTk() {
        return tk;
    }

    public void setTk(long tk) {
        this.tk = tk;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
