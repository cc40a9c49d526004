/*
 * Multiplies and divides doubles through BigDecimal built from Double.toString, so each operand
 * keeps its short decimal form; div rounds HALF_UP, so div(2, 3, 2) gives 0.67.
 */
package com.velbevo.book.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的小数运算（按十进制计算，避免 0.1 * 3 得到 0.30000000000000004 这类误差）
 */
public class BigDecimalUtil {

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 / v2，保留 scale 位小数，四舍五入
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("scale must be >= 0");
        }
        // A zero v2 makes BigDecimal throw ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
