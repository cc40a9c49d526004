/*
 * Start and end times stay raw strings with no parsing, so comparing them with a date means
 * parsing them first.
 */
package com.velbevo.book.bean;

/** 更换桌面图标的起止日期 */
public class ChangeLaunchIconContentBean {
    private String starttime;
    private String endtime;

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}
