/*
 * Does decimal arithmetic through BigDecimal and returns each result as a String. Every operation
 * has a double overload, which first converts each argument with Double.toString so that 0.1 stays
 * 0.1 instead of its long binary expansion. It also has a String overload that parses the text
 * directly and throws NumberFormatException on text that is not a number. Division and rounding
 * round half up, to a scale that defaults to 10 places.
 */
package com.velbevo.book.util;

import java.math.BigDecimal;

/**
 * 由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精
 * 确的浮点数运算，包括加减乘除和四舍五入。
 */
public class Arith {
    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 10;

    //这个类不能实例化
    private Arith() {
    }

    //  这五个方法是精确的加减乘除、 四舍五入的浮点数运算

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static String add(double v1, double v2) {
        // Example: add(0.1, 0.2) builds BigDecimals from "0.1" and "0.2" and returns "0.3", where
        // plain double addition gives 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return String.valueOf(b1.add(b2));
    }
    public static String add(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return String.valueOf(b1.add(b2));
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static String sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return  String.valueOf(b1.subtract(b2));
    }

    public static String sub(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return  String.valueOf(b1.subtract(b2));
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static String mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return String.valueOf(b1.multiply(b2));
    }
    public static String mul(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return String.valueOf(b1.multiply(b2));
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到
     * 小数点以后10位，以后的数字四舍五入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static String div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    public static String div(String v1, String v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static String div(double v1, double v2, int scale) {
        // A negative scale is rejected here before any parsing, even though BigDecimal itself
        // would accept one.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Always rounds to the requested scale, so div(1.0, 4.0) returns "0.2500000000". A zero
        // divisor throws ArithmeticException. A zero result prints as "0E-10" at scale 10, because
        // String.valueOf uses BigDecimal.toString.
        return String.valueOf(b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP));
    }
    public static String div(String v1, String v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        // The exact quotient is tried first and kept when it terminates, so div("1", "4") returns
        // "0.25" and ignores scale. For "1" and "3" the exact divide throws ArithmeticException,
        // and the scaled divide gives "0.3333333333" at the default scale.
        try {
             b1 =b1.divide(b2);
        } catch (Exception e) {
           // With a zero divisor this second divide throws as well, and that exception leaves the
           // method.
           b1= b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP);
        }
        return String.valueOf(b1);
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static String round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        // Dividing by one only changes the scale, rounding half up, e.g. round(2.345, 2) gives
        // "2.35" and round(2.0, 2) gives "2.00".
        return String.valueOf(b.divide(new BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP));
    }

    public static String round(String v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(v);
        b= b.divide(new BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(b);
    }
}
