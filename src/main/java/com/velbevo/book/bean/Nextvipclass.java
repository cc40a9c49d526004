/*
 * Holds the three thresholds of the next VIP level as strings; with no setters or constructor,
 * only reflection can fill them.
 */
package com.velbevo.book.bean;

/** 下一会员等级的要求：充值金额、消费金额、年度金额 */
public class Nextvipclass {
    private String cash;
    private String cost;
    private String cost4year;

    public String getCash() {
        return cash;
    }

    public String getCost() {
        return cost;
    }

    public String getCost4year() {
        return cost4year;
    }
}
