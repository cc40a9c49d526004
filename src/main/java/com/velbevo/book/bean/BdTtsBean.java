/*
 * Mutable, Serializable record of one voice with the same seven fields as BdTtsSpeecBean.DataBean
 * plus a setter for each. Values can be copied across field by field, and the result can go
 * through Java serialization.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

/** 发音人：key 为发音人标识，ttsType 0、1 为离线发音人，2 为在线发音人 */
public class BdTtsBean implements Serializable {
    private String key;
    private String name;
    private String nname;
    private String model;
    private String url;
    private String value;
    /**
     * An unset ttsType reads as 0, which the class comment counts as an offline voice, so a
     * missing value is never treated as online.
     */
    private int ttsType;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNname() {
        return nname;
    }

    public void setNname(String nname) {
        this.nname = nname;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getTtsType() {
        return ttsType;
    }

    public void setTtsType(int ttsType) {
        this.ttsType = ttsType;
    }
}
