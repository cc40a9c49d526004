/*
 * Shared helper that uses one SecureRandom to produce integers in a range and strings of random
 * letters and digits.
 */
package com.velbevo.book.util;

import java.security.SecureRandom;

/**
 * 随机数与随机串
 */
public class RandomUntil {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final RandomUntil instance = new RandomUntil();
    private final SecureRandom random = new SecureRandom();

    public static RandomUntil getInstance() {
        return instance;
    }

    /**
     * [0, max) 中的随机整数
     */
    public int getNum(int max) {
        // Requires max > 0.
        return random.nextInt(max);
    }

    /**
     * [min, max) 中的随机整数
     */
    public int getNum(int min, int max) {
        // Requires max > min; the upper bound is excluded. For example, getNum(5, 8) returns 5 +
        // nextInt(3), which is one of 5, 6 or 7.
        return min + random.nextInt(max - min);
    }

    /**
     * length 位由字母和数字组成的随机串
     */
    public String getStringRandom(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is picked uniformly from the 62 letters and digits in CHARS.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public String getRandomString(int length) {
        return getStringRandom(length);
    }
}
