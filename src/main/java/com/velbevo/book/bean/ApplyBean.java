/*
 * Carries one state string with no setter, so it stays null unless filled reflectively.
 */
package com.velbevo.book.bean;

/** 申请状态 */
public class ApplyBean {
    private String state;

    public String getState() {
        return state;
    }
}
