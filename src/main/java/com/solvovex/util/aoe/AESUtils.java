/*
 * Encrypts a UTF-8 string with AES in CBC mode with PKCS5 padding, using the key string's UTF-8
 * bytes directly as the key, and returns Base64 text.
 */
package com.solvovex.util.aoe;

import com.solvovex.util.Base64Utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    /**
     * AES/CBC/PKCS5Padding 加密，IV 全为 0
     *
     * @param key     AES密钥
     * @param content 待加密的明文
     * @return Base64 编码的密文
     */
    public static String AESEncode3(String key, String content) throws Exception {


        // The key's UTF-8 bytes must be 16, 24 or 32 long, or cipher.init throws
        // InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // A new array is all zeros, so the decrypting side must use the same zero IV.
        byte[] iv = new byte[16]; // AES块大小为128位
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        byte[] cipherText = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64Utils.encode(cipherText);
    }
}
