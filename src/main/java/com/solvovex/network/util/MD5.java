/*
 * Computes MD5 digests of strings or byte arrays as 32-character lowercase hex.
 */
package com.solvovex.network.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 摘要，结果为 32 位小写十六进制。
 */
public class MD5 {

    /**
     * 字符串按 UTF-8 取字节后求 MD5，null 按空串处理。
     */
    public static String MD5(String str) {
        // null and "" give the same digest.
        return getMessageDigest((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
    }

    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so -1 prints as "ff", and %02x
                // pads 10 to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure returns an empty string instead of throwing.
            return "";
        }
    }
}
