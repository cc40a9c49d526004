package com.solvovex.util;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.aoe.AESUtils;
import com.solvovex.util.aoe.RSAUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 客户端加解密：the client half of the wire encoding whose other half is the book server's
 * replacement (stubs/server).
 * <ul>
 * <li>Request: the params are AES-encrypted (AES/CBC/PKCS5Padding, zero IV, the key string's
 * UTF-8 bytes as key, Base64 out) with a one-off key string; the token is that key string
 * RSA-encrypted with the request public key.</li>
 * <li>Response, chapter text and MP3 address: the server RSA-encrypts a key string with the
 * response key pair's public half; the app decrypts it with the private half below and
 * AES-decrypts the data with it.</li>
 * </ul>
 * One key pair each way serves every style (enmode).
 */
public class EncryptUtil {

    /**
     * 请求公钥（XML 格式）
     */
    private static final String REQUEST_PUBLIC_KEY =
            "<RSAKeyValue><Modulus>xLHbTxCPDf8clSEgJTCliplkS2sC/2HIJPsc0js26KJweRVzuXTWZc2Y5s7575g9eWS6"
            + "NfcGFn7HY6tivw48i+PlnjmSAoUaqpBr8KnpVAQ9xZyKk75xI/PYIP1WP+4+dA197vI7eFKeeC4tKujPjtLvJizXLT"
            + "5kseq3nXxnaf8=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";

    /**
     * 响应私钥（XML 格式）
     */
    private static final String RESPONSE_PRIVATE_KEY =
            "<RSAKeyValue><Modulus>p+lKthqhIgqvE3Y7YOGj11eTjS7ApM7o/2RFsAfAQqAXyXJrPN3MBfusTq6dxKGtre0T"
            + "XjQUMTAHpRb3iu7FpyZG6n5l6Pu1pRn2bYQGK+VIctv1Dl3FlW7fExSrKs1VV8XT8UhlbtwwShF4G/XNzDk0/Zz+qk"
            + "RBwTKPFPME8+U=</Modulus><Exponent>AQAB</Exponent><P>/Kza3Ji45RHECkwIOm7oftOUDM5Jrly7BBpV5C"
            + "f6fYCptcdnPwijDfzBHD4S+0gJCgLd1mmeKQBzB2o1pLaSBQ==</P><Q>qh7oIcE+00v/GduRTQIpXge1f6vHWIemL"
            + "9xdAWrIGNCXyTAH8/jNMSJUE4gbV7nz9MuXUEYIf5YZGAgWiesgYQ==</Q><DP>27j8wWPVNO2UClg/t4CGkPMwBUr"
            + "F6+gbgN/d3P+e5dAixD5YXAoIsLsguoyIORdVNO11N2S08na/kK0dZNSWeQ==</DP><DQ>ayQ5+IBXjAXx7Rwe38w7"
            + "t2/NfFH4o6YTIVN889aHnTFKVzg72gjZWlePchmndtGzdnn+m1zwH0KuHTeC0mvWIQ==</DQ><InverseQ>2lL9whG"
            + "TYE+PwMDtOzPaBCMUEpECxr3FFQ9wgfFT0cAts5LRxV5vs50NksXjjuKS2aJTBjyOtnmzy4Xs21XUBg==</Inverse"
            + "Q><D>Btu3slNzyb+qTKmzctlp3JsA9a8iAuPz+VvU9YPY3ap1/kOUT2f3HuFw4BqFatQjE2u6XZ/T7qRkaOD/cGcgn"
            + "zS4njGT4KFcXr2Fr/vs8njDTgDR6F9wPba66hQns44CYTnjZNQkgZr/FRazh/NyeVQ3KZNngSFjxKcIscdFD0E=</D"
            + "></RSAKeyValue>";

    /**
     * 已解密的章节正文，键为 书籍id#章节id，供听书按页取段落
     */
    private static final Map<String, String> contentMap = new ConcurrentHashMap<>();

    /**
     * 请求参数签名：用户、书籍、章节、时间、是否VIP 的 MD5
     */
    public static String buildToken(UserInfoDto user, int novelId, int nodeId, Date date, int vip, int style) {
        return md5(user.getUsername() + "|" + novelId + "|" + nodeId + "|" + date.getTime() + "|" + vip);
    }

    /**
     * 下载签名，同时用作加密正文的 AES 密钥串
     */
    public static String buildDownToken(UserInfoDto user, int novelId, int code, Date date, int expires, int style) {
        return md5(user.getUsername() + "|" + novelId + "|" + code + "|" + date.getTime() + "|" + expires);
    }

    /**
     * 由用户信息得到本次请求的 AES 密钥串（32 位）
     */
    public static String md5UserInfo(UserInfoDto user, int style) {
        Date date = user.getPublicDate();
        return md5(user.getUsername() + "|" + user.getPassword() + "|" + user.getVerifyCode() + "|" + (date == null ? 0 : date.getTime()));
    }

    public static String EncryptPwd(String password, String time) {
        return md5(password + time);
    }

    public static String EncryptRePwd(String pwd, String message, int style) {
        return md5(pwd + message);
    }

    public static String getRSAEncrypt(String str, int style) throws Exception {
        return RSAUtils.RASEncode(str, REQUEST_PUBLIC_KEY);
    }

    public static String getRSADecrypt(String str, int style) throws Exception {
        return RSAUtils.RASDecode(RESPONSE_PRIVATE_KEY, str);
    }

    /**
     * k4 = 1：请求公钥；其它：响应私钥
     */
    public static String getRSAPublicKey(int k2, int style, int k4) {
        return k4 == 1 ? REQUEST_PUBLIC_KEY : RESPONSE_PRIVATE_KEY;
    }

    public static String getAESEncrypt(String str, String key) throws Exception {
        return AESUtils.AESEncode3(key, str);
    }

    public static String getAESDecrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(Base64Utils.decode(data)), StandardCharsets.UTF_8);
    }

    /**
     * 解密章节正文并记下，供 getListenContent 取用
     */
    public static String jieHunXiaoString4DeCode(int novelId, int chapterId, String text, String key, String uid, boolean isPay) throws Exception {
        String content = getAESDecrypt(text, key);
        contentMap.put(novelId + "#" + chapterId, content);
        return content;
    }

    public static String jieHunXiaoString4DeCodeNoContent(int novelId, int chapterId, String text, String key, String uid, String listen) throws Exception {
        return getAESDecrypt(text, key);
    }

    /**
     * pageKey 为 书籍id#章节id，取其正文 index 起 length 个字符
     */
    public static String getListenContent(String pageKey, int index, int length) {
        String content = contentMap.get(pageKey);
        if (content == null || index < 0 || index >= content.length()) {
            return "";
        }
        return content.substring(index, Math.min(content.length(), index + length));
    }

    public static void clearContentMap(String tag) {
        contentMap.clear();
    }

    public static void drawText(String str, float x, float y, TextPaint paint, Canvas canvas, String key, int type) {
        canvas.drawText(str, x, y, paint);
    }

    private static String md5(String str) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
