/*
 * Turns a hex string of AES ciphertext back into UTF-8 text. decrypt2 converts the hex to bytes
 * with hexToBytes, then decrypts them in a single doFinal call, using the key's UTF-8 bytes as the
 * AES key.
 */
package com.velbevo.book.wxapi;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数字人民币下单接口返回的支付地址的解密：AES/ECB/PKCS5Padding，密钥为 key 串的 UTF-8 字节（32 位 MD5 串即 AES-256），
 * 密文以十六进制串给出
 */
public class AesUtil {

    /**
     * The key's UTF-8 form must be 16, 24 or 32 bytes long or init throws. A wrong key or damaged
     * ciphertext makes doFinal throw a padding error, which reaches the caller through throws
     * Exception.
     */
    public static String decrypt2(String hex, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(hexToBytes(hex)), StandardCharsets.UTF_8);
    }

    private static byte[] hexToBytes(String hex) {
        String s = hex.trim();
        // Integer division floors, so an odd trailing digit is dropped: "0a1" gives one byte,
        // 0x0a.
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each two-digit pair is parsed in base 16 and narrowed to a byte, so "ff" (255)
            // becomes -1. A pair that is not hex throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
