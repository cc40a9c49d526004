/*
 * Generic reply envelope whose five fields are public and also exposed through getters and
 * setters, so they can be filled either directly or by bean-style code.
 */
package com.solvovex.base.bean;

import java.io.Serializable;

/**
 * 接口返回的统一结构。code 为状态码（200 成功），msg 为提示（多为 Base64 文本），data 为数据；
 * key 是 RSA 包装的 AES 密钥，enmode 是加密方式。
 */
public class BaseResponse<T> implements Serializable {

    public int code;
    public String msg;
    /**
     * The payload type is fixed by whoever declares BaseResponse<T>; Java serialization of an
     * instance succeeds only if the data object is itself serializable.
     */
    public T data;
    public String key;
    public int enmode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getEnmode() {
        return enmode;
    }

    public void setEnmode(int enmode) {
        this.enmode = enmode;
    }
}
