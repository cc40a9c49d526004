/*
 * Describes one cell of a monthly sign-in calendar. It holds the item type (title or content, per
 * the comment below), the date parts, an image int, a colour int, and the sgin and canTouch flags.
 * Fields are public and also have accessors, and the class is Serializable.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

public class SigninMonthBean implements Serializable {
    //1大标题 2内容
    private int itemType;
    public String weekKey;
    public int img;
    public int dayColor;
    public int year;
    public int month;
    /**
     * day is a String, while year and month are ints, so callers compare days as text.
     */
    public String day;
    public boolean sgin;
    public boolean canTouch;

    /**
     * Leaves every field at its default: 0 for the ints, null for the Strings and false for the
     * flags.
     */
    public SigninMonthBean() {
    }

    /**
     * Sets everything except itemType, which stays 0, a value that matches neither the 1 nor the 2
     * listed in the comment above.
     */
    public SigninMonthBean(String weekKey, int img, int dayColor, int year, int month, String day, boolean sgin, boolean canTouch) {
        this.weekKey = weekKey;
        this.img = img;
        this.dayColor = dayColor;
        this.year = year;
        this.month = month;
        this.day = day;
        this.sgin = sgin;
        this.canTouch = canTouch;
    }

    /**
     * The same as the eight-argument form, plus an explicit itemType.
     */
    public SigninMonthBean(int itemType, String weekKey, int img, int dayColor, int year, int month, String day, boolean sgin, boolean canTouch) {
        this.itemType = itemType;
        this.weekKey = weekKey;
        this.img = img;
        this.dayColor = dayColor;
        this.year = year;
        this.month = month;
        this.day = day;
        this.sgin = sgin;
        this.canTouch = canTouch;
    }

    public String getWeekKey() {
        return weekKey;
    }

    public void setWeekKey(String weekKey) {
        this.weekKey = weekKey;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getDayColor() {
        return dayColor;
    }

    public void setDayColor(int dayColor) {
        this.dayColor = dayColor;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isSgin() {
        return sgin;
    }

    public void setSgin(boolean sgin) {
        this.sgin = sgin;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public String toString() {
        // The printed label is SginMonthBean, and itemType is not included.
        return "SginMonthBean{" +
                "weekKey='" + weekKey + '\'' +
                ", img=" + img +
                ", dayColor=" + dayColor +
                ", year=" + year +
                ", month=" + month +
                ", day='" + day + '\'' +
                ", sgin=" + sgin +
                ", canTouch=" + canTouch +
                '}';
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
