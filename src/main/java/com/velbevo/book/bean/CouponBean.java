/*
 * The coupon amounts money and give are strings with setters, so code can rewrite them locally;
 * date is read-only and, like the amounts, is never parsed here.
 */
package com.velbevo.book.bean;

/** 优惠券 */
public class CouponBean {
    private String money;
    private String give;
    private String date;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public String getDate() {
        return date;
    }
}
