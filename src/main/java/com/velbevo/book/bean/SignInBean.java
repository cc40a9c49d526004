/*
 * Sign-in data read mostly through getters: state, count, the continual streak, the days already
 * signed, reward amounts and texts. The structure is recursive, because rules is a list of further
 * SignInBean entries, each using the same fields to describe one rule.
 */
package com.velbevo.book.bean;

import java.util.ArrayList;
import java.util.List;

/** 签到：连续天数、本月签到日与签到规则 */
public class SignInBean {
    private int type;
    private String state;
    private String count;
    /**
     * continual is the only field with a setter, so it can be changed locally after the object is
     * loaded.
     */
    private int continual;
    /**
     * The list holds boxed Integers, so unboxing a null element throws NullPointerException.
     */
    private List<Integer> day;
    private String info;
    private String message;
    private int money;
    private int points;
    private int adshow;
    private String appid;
    private String singinRemind;
    private ArrayList<SignInBean> rules;

    public int getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getCount() {
        return count;
    }

    public int getContinual() {
        return continual;
    }

    public void setContinual(int continual) {
        this.continual = continual;
    }

    public List<Integer> getDay() {
        return day;
    }

    public String getInfo() {
        return info;
    }

    public String getMessage() {
        return message;
    }

    public int getMoney() {
        return money;
    }

    public int getPoints() {
        return points;
    }

    public int getAdshow() {
        return adshow;
    }

    public String getAppid() {
        return appid;
    }

    public String getSinginRemind() {
        return singinRemind;
    }

    public ArrayList<SignInBean> getRules() {
        return rules;
    }
}
