/*
 * Holds the values returned when a WeChat Pay order is placed. Each is a String with a getter and
 * a setter, and the snake_case field names carry over into getter names such as getPrepay_id.
 */
package com.velbevo.book.bean;

/** 微信支付下单返回 */
public class WXResMsgBean {
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    /**
     * timestamp is a String like the other values. The class only stores these values and neither
     * computes nor checks sign.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
