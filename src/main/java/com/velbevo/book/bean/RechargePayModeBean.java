/*
 * One payment option built in code through setters. It holds a label and subtitle, the
 * paymentChannel string, an int image and an int text color, and the cheack flag that marks the
 * chosen option.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

/** 支付方式 */
public class RechargePayModeBean implements Serializable {
    private String name;
    private String nameMsg;
    private String paymentChannel;
    /**
     * img and textColor are ints whose meaning is left to the code that sets them; both are 0 when
     * unset.
     */
    private int img;
    private int textColor;
    /**
     * Nothing here clears the other options when one is checked, so callers must keep only one
     * option checked.
     */
    private boolean cheack;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameMsg() {
        return nameMsg;
    }

    public void setNameMsg(String nameMsg) {
        this.nameMsg = nameMsg;
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isCheack() {
        return cheack;
    }

    public void setCheack(boolean cheack) {
        this.cheack = cheack;
    }
}
