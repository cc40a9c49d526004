/*
 * Mutable holder pairing a user name with a token; both start as null and change only through the
 * setters.
 */
package com.solvovex.base.bean;

/**
 * 当前用户的登录信息：用户名和 token，请求头里的 userid 和 token 取自这里。
 */
public class Authorization {

    private String token;
    private String userName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
