/*
 * Wraps EncryptUtil's RSA, AES and MD5 routines behind a lazily created singleton, and most
 * wrappers catch and log any exception and return null or a fallback text instead. The RSA calls
 * take their scheme number from getStyle, which reads a stored preference, except the _e20 and
 * _e8As99 variants, which are fixed to 99. The chapter methods first RSA-decrypt the content into
 * a key string and pass it with the other arguments to an EncryptUtil decoder, showing a network
 * or decryption error message when nothing comes back. getPath builds the query string of user and
 * device parameters that getContent then AES-encrypts with the token.
 */
package com.velbevo.book.common.encry;

import android.graphics.Canvas;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;

import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.EncryptUtil;
import com.solvovex.util.MessageUtil;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.app.read.weyue.widget.page.ChapterContent;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.ExcerptReplyBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.lzy.okgo.model.HttpParams;
import com.torteren.PhoneUtil;

import java.net.URLEncoder;
import java.util.Date;

public class EncryptionUtil {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile EncryptionUtil utilInstance = null;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static EncryptionUtil getInstance() {
        if (utilInstance == null) {
            synchronized (EncryptionUtil.class) {
                if (utilInstance == null) {
                    utilInstance = new EncryptionUtil();
                }
            }
        }
        return utilInstance;
    }

    /**
     * The scheme is read from getStyle at call time; returns null if EncryptUtil throws.
     */
    public String buildDownToken(UserInfoDto userName, int password, int code, Date deviceId, int expires) {
        String RSAStr = null;
        try {
            RSAStr = EncryptUtil.buildDownToken(userName, password, code, deviceId, expires, getStyle());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("buildDownToken ; ", e);
        }
        return RSAStr;
    }

    /**
     * type is used only in log text and in the fallback test. If the first attempt throws and type
     * contains "622_1", scheme 100 is tried and its result returned; otherwise, or if that retry
     * also throws, the result is null.
     */
    public String getRSADecrypt(String str, String type) {
        String RSAStr = null;
        try {
            RSAStr = EncryptUtil.getRSADecrypt(str, getStyle());
        } catch (Exception e) {
            LogUtils.e("getRSADecrypt 解密key异常 第1次; type = " + type, e);
            e.printStackTrace();
            try {
                // 第一次解析失败，使用方案100再次解析
                if (!TextUtils.isEmpty(type) && type.contains("622_1")) {
                    return EncryptUtil.getRSADecrypt(str, 100);
                }
            } catch (Exception ex) {
                LogUtils.e("getRSADecrypt 解密key异常 第2次; type = " + type, ex);
                ex.printStackTrace();
            }
        }
        return RSAStr;
    }

    /**
     * Uses scheme 99 whatever getStyle holds; null on failure.
     */
    public String getRSADecrypt_e20(String str) {
        String RSAStr = null;
        try {
            RSAStr = EncryptUtil.getRSADecrypt(str, 99);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("getRSADecrypt_e20 = " + e);
        }
        return RSAStr;
    }

    /**
     * Private; callers reach it through getToken.
     */
    private String getRSAEncrypt(String str) {
        String RSAStr = null;
        try {
            RSAStr = EncryptUtil.getRSAEncrypt(str, getStyle());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("getRSAEncrypt = " + e);
        }
        return RSAStr;
    }

    /**
     * Encrypts with the fixed scheme 99 instead of the stored style; null on failure.
     */
    public String getToken_e8As99(String str) {
        String ENCTRY_STR = null;
        try {
            ENCTRY_STR = EncryptUtil.getRSAEncrypt(str, 99);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("getToken_e8As99 new token = " + e);
        }
        return ENCTRY_STR;
    }


    /**
     * Both arguments go straight to EncryptUtil in the same order; null on failure.
     */
    public String getAESEncrypt(String str, String content) {
        String RSAStr = null;
        try {
            RSAStr = EncryptUtil.getAESEncrypt(str, content);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("getAESEncrypt = " + e);
        }
        return RSAStr;
    }

    public String getAESDecrypt(String str, String content) {
        String ENCTRY_STR = null;
        try {
            ENCTRY_STR = EncryptUtil.getAESDecrypt(str, content);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("getAESDecrypt = " + e);
        }
        return ENCTRY_STR;
    }

    /**
     * The digest depends on the scheme from getStyle; null on failure.
     */
    public String getMd5UserInfo(UserInfoDto userName) {
        String MD5Str = null;
        try {
            MD5Str = EncryptUtil.md5UserInfo(userName, getStyle());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("encryption --- error --- getMd5UserInfo --- ", e);
        }
        return MD5Str;
    }

    /**
     * With empty content, drawSo is false and the text is the Base64-decoded userIdentity, or, if
     * that is empty too, net_work_error when offline and encry_error when online. Otherwise the
     * content is RSA-decrypted under the label "2-205" and decoded. The finally block replaces any
     * empty result, including one left by an exception, with the error text and clears drawSo.
     * drawSo therefore stays true only when a non-empty text came back.
     */
    public synchronized ChapterContent getChapterContent(int url, int time, String content, String userIdentity, String uid, boolean isPay) {
        ChapterContent chapterContent = new ChapterContent();
        if (TextUtils.isEmpty(content)) {
            chapterContent.setDrawSo(false);
            if (TextUtils.isEmpty(userIdentity)) {
                String noContent = !NetworkUtil.isConnect(AppUtils.getContext()) ? MessageUtil.net_work_error : MessageUtil.encry_error;
                chapterContent.setNovelStr(noContent);
            } else {
                chapterContent.setNovelStr(Base64Utils.getFromBASE64(userIdentity));
            }
            return chapterContent;
        }

        String unKey = "";
        String str = "";
        try {
            //方案2-205
            unKey = getInstance().getRSADecrypt(content, "2-205");
            str = EncryptUtil.jieHunXiaoString4DeCode(url, time, userIdentity, unKey, uid, isPay);
            chapterContent.setDrawSo(true);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("解析章节内容失败 : " + e);
        } finally {
            if (TextUtils.isEmpty(str)) {
                str = !NetworkUtil.isConnect(AppUtils.getContext()) ? MessageUtil.net_work_error : MessageUtil.encry_error;
                chapterContent.setDrawSo(false);
            }
        }
        chapterContent.setNovelStr(str);
        return chapterContent;
    }

    /**
     * The plain-string variant uses the label "2-251" and flag "0". An empty result is swapped for
     * net_work_error only when offline; when online the empty string is returned as it is.
     */
    public synchronized String getChapterContent(int url, int time, String content, String userIdentity, String uid) {
        if (TextUtils.isEmpty(content)) {
            return Base64Utils.getFromBASE64(userIdentity);
        }

        String unKey = "";
        String str = "";
        try {
            //方案2-251	获取章节内容
            unKey = getInstance().getRSADecrypt(content, "2-251");
            str = EncryptUtil.jieHunXiaoString4DeCodeNoContent(url, time, userIdentity, unKey, uid, "0");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("解析章节内容失败 : " + e);
        }
        if (TextUtils.isEmpty(str) && !NetworkUtil.isConnect(AppUtils.getContext())) {
            return MessageUtil.net_work_error;
        }
        return str;
    }

    /**
     * Matches the ChapterContent overload but decodes with flag "1". With empty content and empty
     * userIdentity it always reports net_work_error, without checking connectivity.
     */
    public synchronized ChapterContent getChapterContentReadListener(int url, int time, String content, String userIdentity, String uid) {
        ChapterContent chapterContent = new ChapterContent();
        if (TextUtils.isEmpty(content)) {
            chapterContent.setDrawSo(false);
            if (TextUtils.isEmpty(userIdentity)) {
                chapterContent.setNovelStr(MessageUtil.net_work_error);
            } else {
                chapterContent.setNovelStr(Base64Utils.getFromBASE64(userIdentity));
            }
            return chapterContent;
        }

        String unKey = "";
        String str = "";
        try {
            //方案2-205
            unKey = getInstance().getRSADecrypt(content, "2-205");
            str = EncryptUtil.jieHunXiaoString4DeCodeNoContent(url, time, userIdentity, unKey, uid, "1");
            chapterContent.setDrawSo(true);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("解析章节内容失败 : " + e);
        } finally {
            if (TextUtils.isEmpty(str)) {
                str = !NetworkUtil.isConnect(AppUtils.getContext()) ? MessageUtil.net_work_error : MessageUtil.encry_error;
                chapterContent.setDrawSo(false);
            }
        }
        chapterContent.setNovelStr(str);
        return chapterContent;
    }

    /**
     * The RSA-decrypted content (label "2-293") is the second argument of the AES decryption and
     * userIdentity the first. Empty content gives "", and an exception leaves the initial "".
     */
    public synchronized String getChapterMP3Url(String content, String userIdentity) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String unKey = "";
        try {
            //方案2-293
            unKey = EncryptUtil.getAESDecrypt(userIdentity, getInstance().getRSADecrypt(content, "2-293"));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("解密章节Mp3地址失败 : " + e);
        }
        return unKey;
    }

    /**
     * Lowercases username, password and verify code on the caller's object and fills a missing
     * publicDate with the current time before hashing. For a null userInfo or an empty username
     * the key is the MD5 of the current millisecond time, so it differs from call to call.
     */
    public String getAeskey(UserInfoDto userInfo) {
        String key = "";
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUsername())) {
            if (!TextUtils.isEmpty(userInfo.getUsername()))
                userInfo.setUsername(userInfo.getUsername().toLowerCase());
            if (!TextUtils.isEmpty(userInfo.getPassword()))
                userInfo.setPassword(userInfo.getPassword().toLowerCase());
            if (!TextUtils.isEmpty(userInfo.getVerifyCode()))
                userInfo.setVerifyCode(userInfo.getVerifyCode().toLowerCase());
            if (userInfo.getPublicDate() == null)
                userInfo.setPublicDate(new Date(System.currentTimeMillis()));

            if (!TextUtils.isEmpty(userInfo.getUsername()))
                key = getMd5UserInfo(userInfo);
        } else {
            String time = System.currentTimeMillis() + "";
            key = MD5.MD5(time);
        }
        return key;
    }

    public String getToken(String token) {
        return getRSAEncrypt(token);
    }

    /**
     * Adds the common parameters through getPath, then AES-encrypts the whole string with token as
     * the second argument.
     */
    public String getContent(String url, String token) {
        url = getPath(url);
        return getInstance().getAESEncrypt(url, token);
    }

    /**
     * Each of the first six groups is added only when url is non-empty, lacks that key and has a
     * non-empty value; nickname and time are URL-encoded in gb2312, and an encoding failure skips
     * just that item. Everything from channel on is appended unconditionally, so running getPath
     * on its own output repeats those keys. For url "a=1" and username "u" the result starts
     * "a=1&userid=u"; an empty url gives a result starting "&channel=".
     */
    public String getPath(String url) {
        String username = SolvovexBookApplication.getInstance().getUsername("");
        if (!TextUtils.isEmpty(url) && !url.contains("userid=") && !TextUtils.isEmpty(username)) {
            url += "&userid=" + username;
        }
        if (!TextUtils.isEmpty(url) && !url.contains("password=")) {
            String password = SolvovexBookApplication.getInstance().getPassword();
            if (!TextUtils.isEmpty(password)) {
                url += "&password=" + password;
            }
        }
        if (!TextUtils.isEmpty(url) && !url.contains("useridentity=")) {
            String useridentity = SolvovexBookApplication.getInstance().getUseridentity();
            if (!TextUtils.isEmpty(useridentity)) {
                url += "&useridentity=" + useridentity;
            }
        }
        if (!TextUtils.isEmpty(url) && !url.contains("nickname=")) {
            try {
                String nickname = SPUtils.getInstance().getString("nickname");
                if (!TextUtils.isEmpty(nickname))
                    url += "&nickname=" + URLEncoder.encode(nickname, "gb2312");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(url) && !url.contains("time=")) {
            try {
                String nowString = TimeUtils.getNowString();
                url += "&time=" + URLEncoder.encode(nowString, "gb2312");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(url) && !url.contains("appversion=")) {
            // appversion and type are added together, so a url that already has appversion= gets
            // no type either.
            url += "&appversion=" + AppUtils.getAppversion() + "&type=" + AppUtils.getIponeType();
        }
        url = url + "&channel=" + SPUtils.getInstance().getString("channel");
        url = url + "&p1=" + SolvovexBookApplication.getInstance().getIMEI1();
        url = url + "&p2=" + SolvovexBookApplication.getInstance().getIMEI2();
        url = url + "&p3=" + SolvovexBookApplication.getInstance().getIMEI3();
        url = url + "&p4=" + SolvovexBookApplication.getInstance().getIMEI4();
        url = url + "&p5=" + SolvovexBookApplication.getInstance().getIMEI5();
        url = url + "&p7=" + Build.VERSION.SDK_INT;  // api版本
        url = url + "&p8=" + SPUtils.getInstance().getString("heartBeatPage_20240305", "");
        // Defaults to -2 when the preference is unset, as p12 below defaults to -1.
        url = url + "&p9=" + SPUtils.getInstance().getInt("net_work_type_20240305", -2);
        url = url + "&p10=1";
        url = url + "&p11=1";
        url = url + "&p12=" + SPUtils.getInstance().getInt("p12", -1);
        url = url + "&CPU=" + Build.CPU_ABI;
        url = url + "&prid=" + SPUtils.getInstance().getString(Constants.SP_PUSH_REGISTRATIONID, "");
        url = url + "&umid=" + SPUtils.getInstance().getString("user_umid");
        url = url + "&imei=" + SPUtils.getInstance().getString(Constants.SP_IMEI);
        url = url + "&oaid=" + SPUtils.getInstance().getString(Constants.SP_OAID);
        url = url + "&uuid=" + AppUtils.getIMEI();
        url = url + "&lang=" + AppUtils.getLang();
        url = url + "&mac=" + PhoneUtil.getPhoneMac(AppUtils.getContext());
        url = url + "&lip=" + PhoneUtil.getRequestIPAddress(AppUtils.getContext());
        url = url + "&cip=" + SPUtils.getInstance().getString(Constants.SP_CIP);
        url = url + "&aid=";
        // Before logging, every password value up to the next '&' is replaced with ***.
        if (AppUtils.isShowLog())
            LogUtils.e("Content 原文 aaa ： " + url.replaceAll("password=[^&]*", "password=***"));
        return url;
    }


    /**
     * Uses the params' string form with every '[' and ']' removed; null or empty params give "",
     * which getPath then still fills with the unconditional parameters.
     */
    public String getContent(HttpParams url, String token) {
        String result = "";
        if (url != null && !TextUtils.isEmpty(url.toString())) {
            String temp = url.toString().replace("[", "").replace("]", "");
            if (!TextUtils.isEmpty(temp)) result += temp;
        }
        return getContent(result, token);
    }

    /**
     * 获取设置的方案
     */
    public int getStyle() {
        // Defaults to 6 when unset. A stored 0 is mapped to 1 and written back, so later reads
        // skip the rewrite.
        int enmode = SPUtils.getInstance().getInt("SP_ENMODE", 6);

        if (enmode == 0) {
            enmode = 1;
            //存储解密方案
            setStyle(enmode);
        }
        return enmode;
    }

    /**
     * 设置
     *
     * @param enmode 方案
     */
    public void setStyle(int enmode) {
        // 0 is never stored; it is saved as 1, matching the mapping in getStyle.
        if (enmode == 0) enmode = 1;

        SPUtils.getInstance().put("SP_ENMODE", enmode);
        if (AppUtils.isApkInDebug())
            LogUtils.e("setStyle 重新设置方案313 enmode = ： " + enmode);
    }

    /**
     * Exceptions from EncryptUtil.drawText are logged and swallowed, and the return value is null
     * in every case.
     */
    public String drawText(String str, float x, float y, TextPaint paint, Canvas canvas, String key, int type) {
        try {
            EncryptUtil.drawText(str, x, y, paint, canvas, key, type);
        } catch (Exception e) {
            LogUtils.e("drawText 异常 ：" + e);
            e.printStackTrace();
        }
        return null;
    }

    public String drawTextContent(ExcerptReplyBean excerptReplyBean, PageLoader pageLoader, Canvas canvas, String text, float marginWidth, int position, int screenWidthPx, String lineAll, int margin, String name, int mParaSpacing, int layoutMode, boolean colorBook) {
        return null;
    }

    /**
     * No exception handling here, so failures from EncryptUtil reach the caller.
     */
    public String getRSAPublicKey(int k2_content, int k3_content, int k4_content) {
        return EncryptUtil.getRSAPublicKey(k2_content, k3_content, k4_content);
    }
}
