/*
 * Holds one selectable item: a name, an int value, a checkbox flag, a VIP name, a ds name and two
 * Drawables. Fields are public and also have getters and setters, so callers may write them either
 * way. toString renders the fields as JSON-like text.
 */
package com.velbevo.book.bean;

import android.graphics.drawable.Drawable;

/**
 * 礼物bean
 */
public class HandselBean {
    public String name;
    public int value;
    public boolean chboxFlag;
    public String nameVip;
    public String dsName;
    /**
     * Holding Drawables ties this bean to Android resources, and the class does not implement
     * Serializable.
     */
    public Drawable bgImg;
    public Drawable dsImg;

    /**
     * The short constructor leaves nameVip, dsName and both Drawables null.
     */
    public HandselBean(String name, int value, boolean chboxFlag) {
        this.name = name;
        this.value = value;
        this.chboxFlag = chboxFlag;
    }
    /**
     * Fills every field except nameVip, which stays null until setNameVip is called.
     */
    public HandselBean(String name, int value, boolean chboxFlag,Drawable bgImg,Drawable dsImg,String dsName) {
        this.name = name;
        this.value = value;
        this.chboxFlag = chboxFlag;
        this.bgImg=bgImg;
        this.dsImg=dsImg;
        this.dsName=dsName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }


    public boolean isChboxFlag() {
        return chboxFlag;
    }

    public void setChboxFlag(boolean chboxFlag) {
        this.chboxFlag = chboxFlag;
    }

    public String getNameVip() {
        return nameVip;
    }

    public void setNameVip(String nameVip) {
        this.nameVip = nameVip;
    }
    public String getDsName() {
        return dsName;
    }

    public void setDsName(String dsName) {
        this.dsName = dsName;
    }

    public Drawable getBgImg() {
        return bgImg;
    }

    public void setBgImg(Drawable bgImg) {
        this.bgImg = bgImg;
    }

    public Drawable getDsImg() {
        return dsImg;
    }

    public void setDsImg(Drawable dsImg) {
        this.dsImg = dsImg;
    }

    @Override
    public String toString() {
        // Built by concatenation: string fields go inside double quotes as they are, so a null one
        // prints as "null" in quotes. The Drawables print unquoted through their own toString, and
        // nameVip comes before value here, though it is declared after it.
        return "{" +
                "\"name\":\"" + name + '\"'+
                ", \"nameVip\":\"" + nameVip + '\"'+
                ", \"value\":" + value +
                ", \"chboxFlag\":" + chboxFlag +
                ", \"bgImg\":" + bgImg +
                ", \"dsImg\":" + dsImg +
                ", \"dsName\":\"" + dsName + '\"'+
                '}';
    }
}
