/*
 * Builds the encrypted token, timestamp and encrypted query string that go with a request, using a
 * lazily created singleton. getParamsBean merges the request's URL parameters into the URL and
 * rebuilds them as a key=value query string. It derives a selector from the app version and
 * current time and mixes two random 32-character strings into one token. The token is
 * RSA-encrypted with a public key fetched using the selector and stored mode, and the query string
 * is AES-encrypted with the first random string as key. getHttpHeaders then copies the bean's
 * token and timestamp into headers, so it needs a bean produced by getParamsBean.
 */
package com.solvovex.util.aoe;

import android.text.TextUtils;

import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.bean.ParamsBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.HttpContentParams;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.util.RandomUntil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.utils.OkLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class BaseParams {


    private final String TAG = "okgo 原文 ";

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE when getInstance first touches
     * this class, and class initialization makes that thread-safe without locks.
     */
    private static class BaseParamsLoader {
        private static final BaseParams INSTANCE = new BaseParams();
    }

    public static BaseParams getInstance() {
        return BaseParamsLoader.INSTANCE;
    }

    public HttpHeaders getHttpHeaders(ParamsBean bean) {
        HttpHeaders header = new HttpHeaders();
        header.put(OkGo.getInstance().getCommonHeaders());
        header.put("token", bean.getToken());
        // Concatenation with an empty string turns the timestamp set by getParamsBean into its
        // decimal text.
        header.put("tk", bean.getTk() + "");
        // userid comes from the stored "username" preference, not from the bean.
        header.put("userid", SPUtils.getInstance().getString("username"));
        return header;
    }


    public ParamsBean getParamsBean(String tag, String url, HttpParams httpParams) {
        ParamsBean bean = new ParamsBean();
        // Query values from httpParams are GB2312 URL-encoded and appended before the URL is
        // parsed back into a map below.
        url = createUrlFromParams(url, httpParams.urlParamsMap);
        try {

            Map<String, String> stringStringMap = HttpContentParams.getInstance().extractParamsFromUrl(url);
            // 重组URL
            StringBuilder sb = new StringBuilder();
            // Pairs are joined as key=value& in the map's iteration order, which therefore fixes
            // the order of the plaintext that is encrypted into path.
            for (Map.Entry<String, String> map : stringStringMap.entrySet()) {
                String key = map.getKey();
                String value = map.getValue();
                sb.append(key).append("=").append(value).append("&");
            }
            // Drop the trailing '&'; an empty map leaves an empty query string.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            String paramsurl = sb.toString();

            // getTimeInMillis returns epoch milliseconds, which do not depend on the calendar's
            // zone, so setting UTC does not change the value.
            Calendar calendar = Calendar.getInstance();
            TimeZone utcZone = TimeZone.getTimeZone("UTC");
            calendar.setTimeZone(utcZone);
            long timeInMillis = calendar.getTimeInMillis();

            // The modulo is taken on the long sum before the int cast; for a non-negative sum v is
            // 0 to 10. Example: a sum of 1100 gives 0, a sum of 1101 gives 1.
            int v = (int) ((AppUtils.getAppVersionName_int() + timeInMillis) % 11);
            bean.setTk(timeInMillis);

            String publicKey = null;
            // Encryption mode defaults to 6 when SP_ENMODE has never been stored.
            int enMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);//加密模式
            if (SolvovexBookApplication.getInstance().isExamination()) {
                publicKey = EncryptionUtil.getInstance().getRSAPublicKey(v, enMode, 1);
            } else {
                publicKey = EncryptionUtil.getInstance().getRSAPublicKey(v, enMode, 1);
            }
            // MOrg is used twice: it goes into the mixed token and is also the AES key for the
            // query string below.
            String MOrg = RandomUntil.getInstance().getStringRandom(32);
            String NOrg = RandomUntil.getInstance().getStringRandom(32);

            String mixedToken = null;
            // The parity of v picks which string leads, and v + 1 is the chunk size, from 1 to 11.
            // Example: v = 0 interleaves one character at a time starting with MOrg; v = 1 takes
            // two at a time starting with NOrg.
            if (v % 2 == 0) {
                mixedToken = mixStrings(MOrg, NOrg, v + 1);
            } else {
                mixedToken = mixStrings(NOrg, MOrg, v + 1);
            }


            // With an empty public key or token, neither token nor path is set and the bean
            // carries only tk.
            if (!TextUtils.isEmpty(publicKey)) {
                if (!TextUtils.isEmpty(mixedToken)) {
                    String token = null;
                    // An RSA failure only leaves token null; the AES step still runs and path may
                    // still be set.
                    try {
                        token = RSAUtils.RASEncode(mixedToken, publicKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bean.setToken(token);
                    String path = null;
                    try {
                        path = AESUtils.AESEncode3(MOrg, paramsurl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bean.setPath(path);
                }
            }

        } catch (Exception e) {
            OkLogger.printStackTrace(e);
            e.printStackTrace();
        }
        return bean;

    }


    /**
     * Appends every value of every key as key=value, URL-encoding values but not keys in GB2312; a
     * key with several values is repeated once per value.
     */
    public static String createUrlFromParams(String Url, Map<String, List<String>> params) {
        try {
            StringBuilder url = new StringBuilder();

            url.append(Url);

            if (Url.indexOf('&') > 0 || Url.indexOf('?') > 0) {
                url.append("&");
            } else {
                url.append("?");
            }
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                List<String> values = entry.getValue();
                for (String value : values) {
                    //对参数进行 GB2312 编码
                    String urlValue = URLEncoder.encode(value, "GB2312");
                    url.append(entry.getKey()).append("=").append(urlValue).append("&");
                }
            }
            // Removes the last '&', or, when params is empty, the separator just added, so an
            // empty map returns Url unchanged.
            url.deleteCharAt(url.length() - 1);

            return url.toString();
        } catch (UnsupportedEncodingException e) {
            OkLogger.printStackTrace(e);
        }
        // Reached only on UnsupportedEncodingException; the URL is then returned without any
        // parameters.
        return Url;
    }

    /**
     * 交替从两个字符串中各取m个字符进行混合，直到两个字符串都遍历完，
     * 返回混合结果的前64个字符。
     *
     * @param str1 第一个字符串
     * @param str2 第二个字符串
     * @param m    每次取值的长度
     * @return 混合后的字符串
     */
    public static String mixStrings(String str1, String str2, int m) {
        StringBuilder mixedString = new StringBuilder(64);//预先分配足够的空间
        int len1 = str1.length();
        int len2 = str2.length();
        int maxLength = Math.max(len1, len2); // 获取较长字符串的长度

        // Each pass appends up to m characters from str1, then up to m from str2 at the same
        // offset; once the shorter string runs out only the longer contributes. Example: "abcd",
        // "wxyz", m = 2 gives "ab"+"wx"+"cd"+"yz" = "abwxcdyz".
        for (int i = 0; i < maxLength; i += m) {
            // 尝试从str1取值
            if (i < len1) {
                mixedString.append(str1.substring(i, Math.min(i + m, len1)));
            }
            // 尝试从str2取值
            if (i < len2) {
                mixedString.append(str2.substring(i, Math.min(i + m, len2)));
            }

        }
        // The combined length must be at least 64, or substring throws
        // StringIndexOutOfBoundsException; two 32-character inputs give exactly 64, so nothing is
        // cut.
        String mixedToken = mixedString.toString().substring(0, 64);

        return mixedToken;
    }


    /**
     * Walks the token in blocks of 2 × extractLength, keeping the first half of each block when
     * extractHead is 0 and the second half otherwise. Example: "abcdefgh" with length 2 gives
     * "abef" from the head and "cdgh" from the tail.
     */
    public static String extractKeys(String token, int extractLength, int extractHead) {
        StringBuilder key = new StringBuilder();
        while (token.length() > 0) {
            if (extractHead == 0) {
                //截取开头

                if (token.length() >= extractLength * 2) {
                    key.append(token, 0, extractLength);
                    token = token.substring(extractLength * 2); // Remove processed part
                } else {
                    // A remainder shorter than a full block is halved with the middle rounded
                    // down; for "xyz" the head side takes "x".
                    key.append(token, 0, token.length() / 2);
                    token = "";
                }
            } else {
                //截取末尾
                if (token.length() >= extractLength * 2) {
                    key.append(token, extractLength, extractLength * 2);
                    token = token.substring(extractLength * 2); // Remove processed part
                } else {
                    // For the same remainder "xyz" the tail side takes "yz".
                    key.append(token.substring(token.length() / 2));
                    token = "";
                }
            }

        }
        return key.toString();
    }


    /**
     * 字节数组转16进制字符串
     */
    public String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Formatter treats a negative byte as unsigned for %x, so each byte yields exactly two
            // lowercase digits; -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

}
