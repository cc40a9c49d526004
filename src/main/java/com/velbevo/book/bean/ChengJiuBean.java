/*
 * Read-only badge record of three strings and an int model, filled only reflectively since there
 * are no setters.
 */
package com.velbevo.book.bean;

/** 成就勋章 */
public class ChengJiuBean {
    private String name;
    private String value;
    private String url;
    private int model;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }

    public int getModel() {
        return model;
    }
}
