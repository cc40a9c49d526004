/*
 * Decodes a Base64 string built into the code into an X.509-encoded RSA public key and caches it
 * in a static field. Each successful call rebuilds the key and overwrites that field.
 */
package com.mob.secverify.pure.core.ope.crypto.key;

import android.util.Base64;

import com.mob.secverify.log.MobLog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * @功能: 公钥加载
 */
public class PublicKeyLoader {
    /**
     * Holds the key from the last successful load. It stays null until a load succeeds, and a
     * failed load leaves the previous value in place.
     */
    public static PublicKey publicKey;

    public static PublicKey loadPublicKey() {
        try {
            // With Base64.DEFAULT the decoder skips the embedded newline characters, so the
            // concatenated lines decode as one buffer.
            byte[] buffer = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/YHP9utFGOhGk7Xf5L7jOgQz5\n" +
                    "v2JKxdrIE3yzYsHoZJwzKC7Ttx380UZmBFzr5I1k6FFMn/YGXd4ts6UHT/nzsCIc\n" +
                    "gZlTTem7Pjdm1V9bJgQ6iQvFHsvT+vNgJ3wAIRd+iCMXm8y96yZhD2+SH5odBYS2\n" +
                    "ZzwTYXBQDvB/rTfdjwIDAQAB", Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (Throwable t) {
            // Every failure is logged and swallowed, including bad input or a missing RSA
            // provider, so the method returns the current static value, which may still be null.
            MobLog.getInstance().logThrowable(t, "[SecPure] ==>%s", t.getMessage());
        }
        return publicKey;
    }
}
