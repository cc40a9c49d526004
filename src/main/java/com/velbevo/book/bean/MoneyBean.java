/*
 * Describes one recharge option for display: amounts, bonus and coupon text, colors, a picture and
 * several times, all as strings. Colors and times are never parsed here, so a malformed value
 * fails only where a caller converts it. title and select are the only settable fields.
 */
package com.velbevo.book.bean;

/** 充值档位 */
public class MoneyBean {
    private String dataId;
    private String title;
    private String money;
    private String moneyCash;
    private String moneyBonus;
    private String moneyBonusColor;
    private String moneyRolls;
    private String leftTxt;
    private String leftTxtColor;
    private String leftBgColor;
    private String vipPic;
    private String serverTime;
    private String endTime;
    private String goneTime;
    /**
     * select is an int rather than a boolean and starts at 0; its setter lets the chosen option be
     * marked on the item itself.
     */
    private int select;

    public String getDataId() {
        return dataId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public String getMoneyCash() {
        return moneyCash;
    }

    public String getMoneyBonus() {
        return moneyBonus;
    }

    public String getMoneyBonusColor() {
        return moneyBonusColor;
    }

    public String getMoneyRolls() {
        return moneyRolls;
    }

    public String getLeftTxt() {
        return leftTxt;
    }

    public String getLeftTxtColor() {
        return leftTxtColor;
    }

    public String getLeftBgColor() {
        return leftBgColor;
    }

    public String getVipPic() {
        return vipPic;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGoneTime() {
        return goneTime;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
