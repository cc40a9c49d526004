/*
 * getRes() is null when no res object was filled, so callers must check it before reading the
 * ResBean code and msg.
 */
package com.velbevo.book.bean;

/** 上传头像的返回：res.code 200 成功，res.msg 为头像地址 */
public class ResBaseBean {
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
