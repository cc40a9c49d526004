/*
 * Holds a numeric code and a message, and toLzyResponse copies both into a new BaseResponse,
 * leaving every other field of that new object at its constructor value.
 */
package com.velbevo.book.bean.base;

import com.solvovex.base.bean.BaseResponse;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    public int code;
    public String msg;

    public BaseResponse toLzyResponse(){

        BaseResponse baseResponse = new BaseResponse<>();
        baseResponse.code = code;
        baseResponse.msg = msg;
        return baseResponse;
    }
}
