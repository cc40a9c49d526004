/*
 * Computes MD5 digests as hex strings. toMd5 hashes the bytes and passes the 16-byte result to
 * toHexString with an empty separator, giving 32 hex characters in the chosen case.
 */
package com.velbevo.book.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SolvovexMD5Utils {

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private SolvovexMD5Utils() {
    }

    /**
     * md5加密,生成32位md5码
     *
     * @return 返回32位md5码
     */
    public static String toMd5(byte[] bytes, boolean toUpperCase) {
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(bytes);
            byte[] result = md.digest();
            return toHexString(result, "", toUpperCase);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this unchecked wrap is not expected
            // to run.
            throw new RuntimeException(e);
        }
    }

    /**
     * 转十六进制
     */
    public static String toHexString(byte[] b, String toUpperCase, boolean isUpperCase) {
        StringBuilder hexString = new StringBuilder();
        for (byte aB : b) {
            // Masking with 0xFF maps negative bytes to 0–255, so -1 becomes ff rather than
            // ffffffff. Values below 16 give one digit and are zero-padded below, so 10 becomes
            // 0a.
            String hex = Integer.toHexString(0xFF & aB);
            if (isUpperCase)
                hex = hex.toUpperCase();
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
            // The string parameter named toUpperCase is a separator added after every byte, the
            // last one included: with ":" the bytes 10 and -1 give "0a:ff:".
            hexString.append(toUpperCase);
        }
        return hexString.toString();
    }
}
