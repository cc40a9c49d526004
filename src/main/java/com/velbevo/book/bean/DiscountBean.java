/*
 * Holds eight double values, one unsuffixed and seven with a numeric suffix, each behind its own
 * getter and setter with no checks or derived logic; toString prints all eight for logging.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

/**
 * Implements Serializable but declares no serialVersionUID, so the runtime computes one from the
 * class shape and adding, removing or renaming a field changes it.
 */
public class DiscountBean implements Serializable {

    /**
     * Every field is a primitive double, so a value never set reads back as 0.0 rather than null,
     * and callers cannot tell an unset field from an explicit zero.
     */
    private double Discount;
    private double Discount10;
    private double Discount100;
    private double Discount20;
    private double Discount200;
    private double Discount300;
    private double Discount50;
    private double Discount500;

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double Discount) {
        this.Discount = Discount;
    }

    public double getDiscount10() {
        return Discount10;
    }

    public void setDiscount10(double Discount10) {
        this.Discount10 = Discount10;
    }

    public double getDiscount100() {
        return Discount100;
    }

    public void setDiscount100(double Discount100) {
        this.Discount100 = Discount100;
    }

    public double getDiscount20() {
        return Discount20;
    }

    public void setDiscount20(double Discount20) {
        this.Discount20 = Discount20;
    }

    public double getDiscount200() {
        return Discount200;
    }

    public void setDiscount200(double Discount200) {
        this.Discount200 = Discount200;
    }

    public double getDiscount300() {
        return Discount300;
    }

    public void setDiscount300(double Discount300) {
        this.Discount300 = Discount300;
    }

    public double getDiscount50() {
        return Discount50;
    }

    public void setDiscount50(double Discount50) {
        this.Discount50 = Discount50;
    }

    public double getDiscount500() {
        return Discount500;
    }

    public void setDiscount500(double Discount500) {
        this.Discount500 = Discount500;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, which sorts the suffixes as text (10, 100, 20, 200,
        // 300, 50, 500) rather than by number.
        return "DiscountBean{" +
                "Discount=" + Discount +
                ", Discount10=" + Discount10 +
                ", Discount100=" + Discount100 +
                ", Discount20=" + Discount20 +
                ", Discount200=" + Discount200 +
                ", Discount300=" + Discount300 +
                ", Discount50=" + Discount50 +
                ", Discount500=" + Discount500 +
                '}';
    }
}
