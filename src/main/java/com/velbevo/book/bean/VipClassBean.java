/*
 * Holds a message, a VIP class and a VIP name, all as strings, with plain accessors and a toString
 * that puts each value in single quotes. VipClass is a String, so a numeric comparison needs
 * parsing first, and any field left unset prints as null.
 */
package com.velbevo.book.bean;

public class VipClassBean {

    /**
     * Message :
     * VipClass : 1
     * VipName : 红星书迷
     */

    private String Message;
    /**
     * The example value above is numeric, yet the field stores text, so "1" and "01" count as
     * different values.
     */
    private String VipClass;
    private String VipName;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getVipClass() {
        return VipClass;
    }

    public void setVipClass(String vipClass) {
        VipClass = vipClass;
    }

    public String getVipName() {
        return VipName;
    }

    public void setVipName(String vipName) {
        VipName = vipName;
    }

    @Override
    public String toString() {
        return "VipClassBean{" +
                "Message='" + Message + '\'' +
                ", VipClass='" + VipClass + '\'' +
                ", VipName='" + VipName + '\'' +
                '}';
    }
}
