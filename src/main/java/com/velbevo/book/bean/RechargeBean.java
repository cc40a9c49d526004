/*
 * Carries the data for diamond recharge as 21 String fields: a date, four image_app_ fields, info
 * text, eight pay entries, five pay_month entries, pay_info and a title. Every getter and setter
 * stores and returns the String as given, with no parsing or validation, so any number inside a
 * pay field has to be parsed by the caller. Because every field is a String, Java serialization of
 * the whole object meets no non-serializable field here. toString renders all fields as quoted-key
 * text.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

/**
 * 钻石充值
 */
public class RechargeBean implements Serializable {

    /**
     * date is a String, not a date type, so comparing or formatting it needs the caller to parse
     * it in whatever format the source supplies.
     */
    private String date;
    private String image_app_background_url;
    /**
     * image_app_color_normal sits among the url fields but is kept in the same untyped String
     * form; nothing checks its format.
     */
    private String image_app_color_normal;
    private String image_app_pay_url;
    private String image_app_title_url;
    private String info;
    /**
     * The eight pay slots, pay1 to pay8, are separate fields rather than a list, so code that
     * walks them must call each getter by name; a ninth slot would need a new field, an accessor
     * pair and a toString line.
     */
    private String pay1;
    private String pay2;
    private String pay3;
    private String pay4;
    private String pay5;
    private String pay6;
    private String pay7;
    private String pay8;
    /**
     * Only five month slots exist, pay1_month to pay5_month, so pay6, pay7 and pay8 have no month
     * counterpart here; code that pairs pay slots with month slots must stop at five.
     */
    private String pay1_month;
    private String pay2_month;
    private String pay3_month;
    private String pay4_month;
    private String pay5_month;
    private String pay_info;
    private String title;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage_app_background_url() {
        return image_app_background_url;
    }

    public void setImage_app_background_url(String image_app_background_url) {
        this.image_app_background_url = image_app_background_url;
    }

    public String getImage_app_color_normal() {
        return image_app_color_normal;
    }

    public void setImage_app_color_normal(String image_app_color_normal) {
        this.image_app_color_normal = image_app_color_normal;
    }

    public String getImage_app_pay_url() {
        return image_app_pay_url;
    }

    public void setImage_app_pay_url(String image_app_pay_url) {
        this.image_app_pay_url = image_app_pay_url;
    }

    public String getImage_app_title_url() {
        return image_app_title_url;
    }

    public void setImage_app_title_url(String image_app_title_url) {
        this.image_app_title_url = image_app_title_url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPay1() {
        return pay1;
    }

    public void setPay1(String pay1) {
        this.pay1 = pay1;
    }

    public String getPay2() {
        return pay2;
    }

    public void setPay2(String pay2) {
        this.pay2 = pay2;
    }

    public String getPay3() {
        return pay3;
    }

    public void setPay3(String pay3) {
        this.pay3 = pay3;
    }

    public String getPay4() {
        return pay4;
    }

    public void setPay4(String pay4) {
        this.pay4 = pay4;
    }

    public String getPay5() {
        return pay5;
    }

    public void setPay5(String pay5) {
        this.pay5 = pay5;
    }

    public String getPay6() {
        return pay6;
    }

    public void setPay6(String pay6) {
        this.pay6 = pay6;
    }

    public String getPay7() {
        return pay7;
    }

    public void setPay7(String pay7) {
        this.pay7 = pay7;
    }

    public String getPay8() {
        return pay8;
    }

    public void setPay8(String pay8) {
        this.pay8 = pay8;
    }

    public String getPay1_month() {
        return pay1_month;
    }

    public void setPay1_month(String pay1_month) {
        this.pay1_month = pay1_month;
    }

    public String getPay2_month() {
        return pay2_month;
    }

    public void setPay2_month(String pay2_month) {
        this.pay2_month = pay2_month;
    }

    public String getPay3_month() {
        return pay3_month;
    }

    public void setPay3_month(String pay3_month) {
        this.pay3_month = pay3_month;
    }

    public String getPay4_month() {
        return pay4_month;
    }

    public void setPay4_month(String pay4_month) {
        this.pay4_month = pay4_month;
    }

    public String getPay5_month() {
        return pay5_month;
    }

    public void setPay5_month(String pay5_month) {
        this.pay5_month = pay5_month;
    }

    public String getPay_info() {
        return pay_info;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes all 21 fields in declaration order as "key":"value", with every value wrapped in
     * double quotes. A null field prints as the four letters null inside quotes, so a null title
     * yields "title":"null", which reads the same as a title whose text is null.
     */
    @Override
    public String toString() {
        return "{" +
                "\"date\":\"" + date + "\"" +
                ", \"image_app_background_url\":\"" + image_app_background_url + "\"" +
                ", \"image_app_color_normal\":\"" + image_app_color_normal + "\"" +
                ", \"image_app_pay_url\":\"" + image_app_pay_url + "\"" +
                ", \"image_app_title_url\":\"" + image_app_title_url + "\"" +
                ", \"info\":\"" + info + "\"" +
                ", \"pay1\":\"" + pay1 + "\"" +
                ", \"pay2\":\"" + pay2 + "\"" +
                ", \"pay3\":\"" + pay3 + "\"" +
                ", \"pay4\":\"" + pay4 + "\"" +
                ", \"pay5\":\"" + pay5 + "\"" +
                ", \"pay6\":\"" + pay6 + "\"" +
                ", \"pay7\":\"" + pay7 + "\"" +
                ", \"pay8\":\"" + pay8 + "\"" +
                ", \"pay1_month\":\"" + pay1_month + "\"" +
                ", \"pay2_month\":\"" + pay2_month + "\"" +
                ", \"pay3_month\":\"" + pay3_month + "\"" +
                ", \"pay4_month\":\"" + pay4_month + "\"" +
                ", \"pay5_month\":\"" + pay5_month + "\"" +
                ", \"pay_info\":\"" + pay_info + "\"" +
                ", \"title\":\"" + title + "\"" +
                '}';
    }
}
