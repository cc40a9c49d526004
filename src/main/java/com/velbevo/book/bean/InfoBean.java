/*
 * Stores flags, strings and ints under short field names, exposed both as public fields and
 * through getters and setters. toString renders them as JSON-like text, and no method checks or
 * converts a value.
 */
package com.velbevo.book.bean;

public class InfoBean {
    /**
     * Booleans default to false and ints to 0, so an unset field cannot be told apart from an
     * explicit false or zero.
     */
    public boolean adclose;
    public boolean zsclose;
    public String adcontent;
    /**
     * telecom, xcxpay and ermbpay are ints rather than booleans, and this class gives no meaning
     * to particular values.
     */
    public int telecom;
    /**
     * xcxkey and xcxvalue are stored separately; nothing here pairs them or validates them.
     */
    public String xcxkey;
    public String xcxvalue;
    public int xcxpay;
    public int ermbpay;
    public String ermcontent;

    public boolean isAdclose() {
        return adclose;
    }

    public void setAdclose(boolean adclose) {
        this.adclose = adclose;
    }

    public boolean isZsclose() {
        return zsclose;
    }

    public void setZsclose(boolean zsclose) {
        this.zsclose = zsclose;
    }

    public String getAdcontent() {
        return adcontent;
    }

    public void setAdcontent(String adcontent) {
        this.adcontent = adcontent;
    }

    public int getTelecom() {
        return telecom;
    }

    public void setTelecom(int telecom) {
        this.telecom = telecom;
    }

    public String getXcxkey() {
        return xcxkey;
    }

    public void setXcxkey(String xcxkey) {
        this.xcxkey = xcxkey;
    }

    public String getXcxvalue() {
        return xcxvalue;
    }

    public void setXcxvalue(String xcxvalue) {
        this.xcxvalue = xcxvalue;
    }

    public int getXcxpay() {
        return xcxpay;
    }

    public void setXcxpay(int xcxpay) {
        this.xcxpay = xcxpay;
    }

    public int getErmbpay() {
        return ermbpay;
    }

    public void setErmbpay(int ermbpay) {
        this.ermbpay = ermbpay;
    }

    public String getErmcontent() {
        return ermcontent;
    }

    public void setErmcontent(String ermcontent) {
        this.ermcontent = ermcontent;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order; strings are quoted as they are, so null appears as
        // "null" in quotes, while booleans and ints appear bare.
        return "{" +
                "\"adclose\":" + adclose +
                ", \"zsclose\":" + zsclose +
                ", \"adcontent\":\"" + adcontent + '\"' +
                ", \"telecom\":" + telecom +
                ", \"xcxkey\":\"" + xcxkey + '\"' +
                ", \"xcxvalue\":\"" + xcxvalue + '\"' +
                ", \"xcxpay\":" + xcxpay +
                ", \"ermbpay\":" + ermbpay +
                ", \"ermcontent\":\"" + ermcontent + '\"' +
                '}';
    }
}
