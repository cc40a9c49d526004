/*
 * Wraps android.util.Base64 for text and bytes. Text is converted through UTF-8, encoding uses
 * NO_WRAP so the output has no line breaks, and decoding uses DEFAULT. isBase64 is a separate,
 * strict whole-string check against a regular expression and is not used by the decode path.
 */
package com.solvovex.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Base64 编解码。文本按 UTF-8 处理，编码结果不换行。
 */
public class Base64Utils {

    /**
     * Anchored pattern: zero or more full groups of 4 characters, then a final group of 4 that may
     * end in one or two '=' pads. For example, "YWI=" matches, while "YWI" (length 3) and "YW=I"
     * do not.
     */
    private static final Pattern BASE64 =
            Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$");

    /**
     * 文本编码为 Base64，null 返回空串。
     */
    public static String getBASE64(String s) {
        if (s == null) {
            return "";
        }
        return encode(s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Base64 解码为文本。null 或不是合法 Base64 时返回空串。
     */
    public static String getFromBASE64(String s) {
        if (s == null) {
            return "";
        }
        try {
            return new String(decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * 非空且整段是标准 Base64（长度为 4 的倍数，结尾最多两个 =）时为 true。
     */
    public static boolean isBase64(String s) {
        return !TextUtils.isEmpty(s) && BASE64.matcher(s).matches();
    }

    public static byte[] decode(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
