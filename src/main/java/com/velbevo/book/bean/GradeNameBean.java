/*
 * Two read-only strings, null unless filled reflectively since there are no setters.
 */
package com.velbevo.book.bean;

/** 作者等级：name 书名，value 书籍id */
public class GradeNameBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
