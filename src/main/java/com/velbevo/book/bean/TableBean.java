/*
 * Describes one selectable row with a title, note text, money-related strings, an item list and a
 * selected flag. The three constructors fill more fields in turn, and any string not passed stays
 * null. itemList always starts as an empty ArrayList unless setItemList replaces it.
 */
package com.velbevo.book.bean;

import java.util.ArrayList;

public class TableBean {

    private String title, zhushi,money,chongzhibili,duosong,noGiftsMsg;//标题，注释
    /**
     * The list starts non-null, so callers can add items without a null check. setItemList swaps
     * the reference and can also set it to null.
     */
    private ArrayList<ItemBean> itemList = new ArrayList<ItemBean>();//项目
    private boolean isSelect;

    /**
     * Leaves every string null and isSelect false, while itemList keeps its empty initial list.
     */
    public TableBean() {

    }

    /**
     * money, chongzhibili, duosong and noGiftsMsg stay null when this constructor is used.
     */
    public TableBean(String title, String zhushi, boolean isSelect) {
        this.title = title;
        this.zhushi = zhushi;
        this.isSelect = isSelect;
    }

    /**
     * The parameter order differs from the field order: isSelect comes third, before the four
     * money-related strings.
     */
    public TableBean(String title,String zhushi, boolean isSelect, String money, String chongzhibili, String duosong, String noGiftsMsg) {
        this.title = title;
        this.zhushi = zhushi;
        this.isSelect = isSelect;
        this.money = money;
        this.chongzhibili = chongzhibili;
        this.duosong = duosong;
        this.noGiftsMsg = noGiftsMsg;
    }

    public String getNoGiftsMsg() {
        return noGiftsMsg;
    }

    public void setNoGiftsMsg(String noGiftsMsg) {
        this.noGiftsMsg = noGiftsMsg;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getChongzhibili() {
        return chongzhibili;
    }

    public void setChongzhibili(String chongzhibili) {
        this.chongzhibili = chongzhibili;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getZhushi() {
        return zhushi;
    }

    public void setZhushi(String zhushi) {
        this.zhushi = zhushi;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so items a caller adds or removes change this bean's
     * contents.
     */
    public ArrayList<ItemBean> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<ItemBean> itemList) {
        this.itemList = itemList;
    }

    public String getDuosong() {
        return duosong;
    }

    public void setDuosong(String duosong) {
        this.duosong = duosong;
    }

    @Override
    public String toString() {
        return "TableBean{" +
                "title='" + title + '\'' +
                ", zhushi='" + zhushi + '\'' +
                ", money='" + money + '\'' +
                ", chongzhibili='" + chongzhibili + '\'' +
                ", duosong='" + duosong + '\'' +
                ", itemList=" + itemList +
                ", isSelect=" + isSelect +
                ", noGiftsMsg='" + noGiftsMsg + '\'' +
                '}';
    }
}
