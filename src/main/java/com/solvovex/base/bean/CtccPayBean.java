package com.solvovex.base.bean;

import java.io.Serializable;

/**
 * 运营商支付的返回结果。响应转换器在返回体里同时有 response、code、msg 时按此类解析，
 * 再包成 code 200 的 BaseResponse。
 */
public class CtccPayBean implements Serializable {

    public String code;
    public String msg;
}
