/*
 * Wraps JCA RSA with PKCS#1 v1.5 padding in ECB mode for three kinds of key input. Raw X.509
 * public and PKCS#8 private key bytes feed single-block encrypt and decrypt methods. The ForSpilt
 * variants cut longer input into 245-byte pieces, encrypt each one and join the ciphertext blocks
 * with the #PART# marker, which the matching decrypt methods search for to split the input back.
 * RASEncode and RASDecode instead take keys as XML-style text with Base64 fields and work on
 * Base64 strings.
 */
package com.solvovex.util.aoe;

import com.solvovex.util.Base64Utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;

/**
 * RSA 辅助类
 */
public class RSAUtils {
    /**
     * 245 is the most a 2048-bit key, with its 256-byte block, can encrypt under PKCS#1 v1.5
     * padding, which takes 11 bytes.
     */
    public static final int DEFAULT_BUFFERSIZE = 245;
    public static final int DEFAULT_KEY_SIZE = 2048;

    public static final String RSA = "RSA";
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";// 加密填充方式 RSA/ECB/PKCS1Padding
    /**
     * Encoded with the platform charset; these ASCII characters give 6 bytes in common charsets,
     * and the split decoders compare ciphertext bytes against this same array.
     */
    public static final byte[] DEFAULT_SPLIT = "#PART#".getBytes(); // 当要加密的内容超过bufferSize，则采用partSplit进行分块加密

    /**
     * 随机生成RSA密钥对
     *
     * @param keyLength
     *            密钥长度
     * @return 密钥对，失败时为 null
     */
    public static KeyPair generateRSAKeyPair(int keyLength) {
        // Only NoSuchAlgorithmException is caught, giving null; an unsupported keyLength makes
        // initialize throw InvalidParameterException, which propagates.
        KeyPair kp = null;
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(RSA);
            kpg.initialize(keyLength);
            kp = kpg.genKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return kp;
    }

    /**
     * 用公钥对数据进行加密
     *
     * @param data
     *            原文
     * @param publicKey
     *            公钥
     */
    public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey) throws Exception {
        // 得到公钥
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        // publicKey must be DER-encoded X.509 SubjectPublicKeyInfo bytes. doFinal encrypts a
        // single block, so data may be at most the modulus size minus 11 bytes; the output is one
        // modulus-sized block and differs on each call because the padding is random.
        KeyFactory kf = KeyFactory.getInstance(RSA);
        PublicKey keyPublic = kf.generatePublic(keySpec);
        // 加密数据
        Cipher cp = Cipher.getInstance(ECB_PKCS1_PADDING);
        cp.init(Cipher.ENCRYPT_MODE, keyPublic);
        return cp.doFinal(data);
    }

    /**
     * 私钥加密
     */
    public static byte[] encryptByPrivateKey(byte[] data, byte[] privateKey) throws Exception {
        // 得到私钥
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey);
        // privateKey must be DER-encoded PKCS#8 bytes; the result is opened with
        // decryptByPublicKey and the matching public key.
        KeyFactory kf = KeyFactory.getInstance(RSA);
        PrivateKey keyPrivate = kf.generatePrivate(keySpec);
        // 数据加密
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, keyPrivate);
        return cipher.doFinal(data);
    }

    /**
     * 公钥解密
     */
    public static byte[] decryptByPublicKey(byte[] data, byte[] publicKey) throws Exception {
        // 得到公钥
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        // data must be exactly one ciphertext block made with the matching private key.
        KeyFactory kf = KeyFactory.getInstance(RSA);
        PublicKey keyPublic = kf.generatePublic(keySpec);
        // 数据解密
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, keyPublic);
        return cipher.doFinal(data);
    }

    /**
     * 私钥解密
     */
    public static byte[] decryptByPrivateKey(byte[] data, byte[] privateKey) throws Exception {
        // 解密私钥
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey);
        // data must be exactly one ciphertext block made with the matching public key; a wrong key
        // or damaged data fails in doFinal with BadPaddingException.
        KeyFactory kf = KeyFactory.getInstance(RSA);
        PrivateKey keyPrivate = kf.generatePrivate(keySpec);
        // 数据解密
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        cipher.init(Cipher.DECRYPT_MODE, keyPrivate);
        return cipher.doFinal(data);
    }

    /**
     * 公钥分块加密
     *
     * @param originBytes
     *            原文
     * @param publicKey
     *            公钥
     */
    public static byte[] encryptByPublicKeyForSpilt(byte[] originBytes, byte[] publicKey) throws Exception {
        int dataLen = originBytes.length;

        // Input that fits one block is encrypted directly with no marker, so the output is plain
        // single-block ciphertext.
        if (dataLen <= DEFAULT_BUFFERSIZE) {
            return encryptByPublicKey(originBytes, publicKey);
        }

        // Ciphertext bytes collect in a boxed list and are copied into a byte array at the end.
        List<Byte> allBytes = new ArrayList<Byte>(2048);
        int bufIndex = 0;
        int partCount = 0;
        byte[] buffer = new byte[DEFAULT_BUFFERSIZE];
        for (int i = 0; i < dataLen; i++) {
            buffer[bufIndex++] = originBytes[i];
            // A chunk is flushed when the buffer is full or the last input byte is in. Example:
            // 600 bytes flush at i = 244, 489 and 599 as chunks of 245, 245 and 110; with a
            // 2048-bit key the output is 256 + 6 + 256 + 6 + 256 = 780 bytes.
            if (bufIndex == DEFAULT_BUFFERSIZE || i == dataLen - 1) {
                byte[] encryptBytes = null;
                // 除第一块外，每块前加分隔符
                if (++partCount != 1) {
                    for (byte b : DEFAULT_SPLIT) {
                        allBytes.add(b);
                    }
                }
                encryptBytes = encryptByPublicKey(buffer, publicKey);
                for (byte b : encryptBytes) {
                    allBytes.add(b);
                }
                if (i == dataLen - 1) {
                    buffer = null;
                } else {
                    // The next buffer is sized to what remains, capped at 245, so the last chunk
                    // is encrypted at its true length and not with trailing zeros; after i = 489
                    // of 600 it holds 110 bytes.
                    buffer = new byte[Math.min(DEFAULT_BUFFERSIZE, dataLen - i - 1)];
                }
                bufIndex = 0;
            }
        }
        byte[] result = new byte[allBytes.size()];
        int i = 0;
        for (Byte b : allBytes) {
            result[i++] = b.byteValue();
        }
        return result;
    }

    /**
     * 私钥分块加密
     */
    public static byte[] encryptByPrivateKeyForSpilt(byte[] originBytes, byte[] privateKey) throws Exception {
        int dataLen = originBytes.length;

        // Same chunking and marker layout as encryptByPublicKeyForSpilt, with each chunk encrypted
        // by encryptByPrivateKey.
        if (dataLen <= DEFAULT_BUFFERSIZE) {
            return encryptByPrivateKey(originBytes, privateKey);
        }

        List<Byte> allBytes = new ArrayList<Byte>(2048);
        int bufIndex = 0;
        int partCount = 0;
        byte[] buffer = new byte[DEFAULT_BUFFERSIZE];
        for (int i = 0; i < dataLen; i++) {
            buffer[bufIndex++] = originBytes[i];
            if (bufIndex == DEFAULT_BUFFERSIZE || i == dataLen - 1) {
                byte[] encryptBytes = null;
                // 除第一块外，每块前加分隔符
                if (++partCount != 1) {
                    for (byte b : DEFAULT_SPLIT) {
                        allBytes.add(b);
                    }
                }
                encryptBytes = encryptByPrivateKey(buffer, privateKey);
                for (byte b : encryptBytes) {
                    allBytes.add(b);
                }
                if (i == dataLen - 1) {
                    buffer = null;
                } else {
                    buffer = new byte[Math.min(DEFAULT_BUFFERSIZE, dataLen - i - 1)];
                }
                bufIndex = 0;
            }
        }
        byte[] result = new byte[allBytes.size()];
        int i = 0;
        for (Byte b : allBytes) {
            result[i++] = b.byteValue();
        }
        return result;
    }

    /**
     * 公钥分块解密
     *
     * @param encryptedBytes
     *            分块加密数据
     * @param publicKey
     *            公钥
     */
    public static byte[] decryptByPublicKeyForSpilt(byte[] encryptedBytes, byte[] publicKey) throws Exception {
        // With an empty marker there is nothing to split on, so the whole input is treated as one
        // block.
        int splitLen = DEFAULT_SPLIT.length;
        if (splitLen <= 0) {
            return decryptByPublicKey(encryptedBytes, publicKey);
        }
        int dataLen = encryptedBytes.length;
        List<Byte> allBytes = new ArrayList<Byte>(1024);
        int latestStartIndex = 0;
        // Scans for the marker, with latestStartIndex marking where the current block begins.
        // Example for the 780-byte output: the marker at 256 decrypts bytes 0 to 255 and resumes
        // at 262, the marker at 518 decrypts 262 to 517 and resumes at 524, and the last byte at
        // 779 decrypts 524 to 779.
        for (int i = 0; i < dataLen; i++) {
            byte bt = encryptedBytes[i];
            boolean isMatchSplit = false;
            // The last byte always closes the final block, so input with no marker is decrypted as
            // one block.
            if (i == dataLen - 1) {
                // 到data的最后了
                byte[] part = new byte[dataLen - latestStartIndex];
                System.arraycopy(encryptedBytes, latestStartIndex, part, 0, part.length);
                byte[] decryptPart = decryptByPublicKey(part, publicKey);
                for (byte b : decryptPart) {
                    allBytes.add(b);
                }
                // Moving i past dataLen - 1 ends the loop.
                latestStartIndex = i + splitLen;
                i = latestStartIndex - 1;
            } else if (bt == DEFAULT_SPLIT[0]) {
                // 这个是以split[0]开头
                if (splitLen > 1) {
                    // Requires at least one byte after the full marker, so a marker that would end
                    // the data is not matched.
                    if (i + splitLen < dataLen) {
                        // 还有剩余的split
                        for (int j = 1; j < splitLen; j++) {
                            if (DEFAULT_SPLIT[j] != encryptedBytes[i + j]) {
                                break;
                            }
                            if (j == splitLen - 1) {
                                // 验证到split的最后一位，都没有break，则计为匹配到split
                                isMatchSplit = true;
                            }
                        }
                    }
                } else {
                    // split只有一位，则已经匹配了
                    isMatchSplit = true;
                }
            }
            if (isMatchSplit) {
                // The block is the bytes from latestStartIndex up to but not including the marker;
                // i then jumps so the loop resumes just after the marker.
                byte[] part = new byte[i - latestStartIndex];
                System.arraycopy(encryptedBytes, latestStartIndex, part, 0, part.length);
                byte[] decryptPart = decryptByPublicKey(part, publicKey);
                for (byte b : decryptPart) {
                    allBytes.add(b);
                }
                latestStartIndex = i + splitLen;
                i = latestStartIndex - 1;
            }
        }
        byte[] result = new byte[allBytes.size()];
        int i = 0;
        for (Byte b : allBytes) {
            result[i++] = b.byteValue();
        }
        return result;
    }

    /**
     * 私钥分块解密
     *
     * @param encryptedBytes
     *            分块加密数据
     * @param privateKey
     *            私钥
     */
    public static byte[] decryptByPrivateKeyForSpilt(byte[] encryptedBytes, byte[] privateKey) throws Exception {
        // Same scan as decryptByPublicKeyForSpilt, reading the marker through the local alias arr
        // and decrypting each block with decryptByPrivateKey.
        byte[] arr = DEFAULT_SPLIT;

        int splitLen = arr.length;
        if (splitLen <= 0) {
            return decryptByPrivateKey(encryptedBytes, privateKey);
        }
        int dataLen = encryptedBytes.length;
        List<Byte> allBytes = new ArrayList<Byte>(1024);
        int latestStartIndex = 0;
        for (int i = 0; i < dataLen; i++) {
            byte bt = encryptedBytes[i];
            boolean isMatchSplit = false;
            if (i == dataLen - 1) {
                // 到data的最后了
                byte[] part = new byte[dataLen - latestStartIndex];
                System.arraycopy(encryptedBytes, latestStartIndex, part, 0, part.length);
                byte[] decryptPart = decryptByPrivateKey(part, privateKey);
                for (byte b : decryptPart) {
                    allBytes.add(b);
                }
                latestStartIndex = i + splitLen;
                i = latestStartIndex - 1;
            } else if (bt == arr[0]) {
                // 这个是以split[0]开头
                if (splitLen > 1) {
                    if (i + splitLen < dataLen) {
                        // 还有剩余的split
                        for (int j = 1; j < splitLen; j++) {
                            if (arr[j] != encryptedBytes[i + j]) {
                                break;
                            }
                            if (j == splitLen - 1) {
                                // 验证到split的最后一位，都没有break，则计为匹配到split
                                isMatchSplit = true;
                            }
                        }
                    }
                } else {
                    // split只有一位，则已经匹配了
                    isMatchSplit = true;
                }
            }
            if (isMatchSplit) {
                byte[] part = new byte[i - latestStartIndex];
                System.arraycopy(encryptedBytes, latestStartIndex, part, 0, part.length);
                byte[] decryptPart = decryptByPrivateKey(part, privateKey);
                for (byte b : decryptPart) {
                    allBytes.add(b);
                }
                latestStartIndex = i + splitLen;
                i = latestStartIndex - 1;
            }
        }
        byte[] result = new byte[allBytes.size()];
        int i = 0;
        for (Byte b : allBytes) {
            result[i++] = b.byteValue();
        }
        return result;
    }


    /**
     * 公钥加密
     *
     * @param content
     *            要加密的报文
     * @param publicKey
     *            XML格式公钥（Base64编码的Modulus与Exponent）
     * @return Base64 编码的密文
     */
    public static String RASEncode(String content, String publicKey) throws Exception {


        // Fields are cut out by splitting on the literal tags, and a missing tag gives
        // ArrayIndexOutOfBoundsException; the tags hold no regex metacharacters, so split matches
        // them as plain text.
        String modulus = publicKey.split("<Modulus>")[1].split("</Modulus>")[0];
        String exponent = publicKey.split("<Exponent>")[1].split("</Exponent>")[0];

        byte[] bytes1 = Base64Utils.decode(modulus);
        byte[] bytes2 = Base64Utils.decode(exponent);

        // Signum 1 reads the decoded bytes as an unsigned big-endian number, so a high first bit
        // does not make the modulus negative.
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(1, bytes1), new BigInteger(1, bytes2));
        RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        // A single doFinal means the UTF-8 content must fit one block, at most the modulus size
        // minus 11 bytes, which is 245 for a 2048-bit key.
        byte[] temp = cipher.doFinal(content.getBytes("UTF-8"));

        // BaseParams stores this Base64 text as the bean's token.
        return Base64Utils.encode(temp);
    }


    /**
     * 私钥解密方法
     *
     * @param privateKey
     *            XML格式私钥（Base64编码的Modulus、Exponent、P、Q、DP、DQ、InverseQ、D）
     * @param content
     *            Base64 编码的密文
     * @return 解密后的明文
     */
    public static String RASDecode(String privateKey, String content) throws Exception {
        // No tag string occurs inside another: "<D>" is not part of "<DP>" or "<DQ>", and "<P>"
        // and "<Q>" are not part of "<DP>", "<DQ>" or "<InverseQ>". Each split therefore finds its
        // own element whatever the order.
        String modulus = privateKey.split("<Modulus>")[1].split("</Modulus>")[0];
        String exponent = privateKey.split("<Exponent>")[1].split("</Exponent>")[0];
        String p = privateKey.split("<P>")[1].split("</P>")[0];
        String q = privateKey.split("<Q>")[1].split("</Q>")[0];
        String dP = privateKey.split("<DP>")[1].split("</DP>")[0];
        String dQ = privateKey.split("<DQ>")[1].split("</DQ>")[0];
        String inverseQ = privateKey.split("<InverseQ>")[1].split("</InverseQ>")[0];
        String d = privateKey.split("<D>")[1].split("</D>")[0];

        byte[] b1 = Base64Utils.decode(modulus);
        byte[] b2 = Base64Utils.decode(exponent);
        byte[] b3 = Base64Utils.decode(p);
        byte[] b4 = Base64Utils.decode(q);
        byte[] b5 = Base64Utils.decode(dP);
        byte[] b6 = Base64Utils.decode(dQ);
        byte[] b7 = Base64Utils.decode(inverseQ);
        byte[] b8 = Base64Utils.decode(d);

        // RSAPrivateCrtKeySpec takes modulus, public exponent, private exponent, P, Q, DP, DQ and
        // InverseQ in that order, which is why b8, the D field, comes third.
        java.security.spec.RSAPrivateCrtKeySpec spec1 = new RSAPrivateCrtKeySpec(new BigInteger(1, b1), new BigInteger(1, b2), new BigInteger(1, b8),
                new BigInteger(1, b3), new BigInteger(1, b4), new BigInteger(1, b5),
                new BigInteger(1, b6), new BigInteger(1, b7));
        PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(spec1);

        Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cp.init(Cipher.DECRYPT_MODE, priKey);
        // content must be Base64 of exactly one ciphertext block, such as RASEncode output made
        // with the matching public key.
        byte[] temp = cp.doFinal(Base64Utils.decode(content));
        // Bytes are read back as UTF-8, matching how RASEncode encodes its input.
        return new String(temp, "UTF-8");
    }
}
