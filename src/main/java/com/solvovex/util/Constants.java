/*
 * Builds server URLs from serverBase() or GET_NET_IP, appending getUrlParam where a page needs the
 * logged-in user. Also fixes the app's local folder layout and its SharedPreferences key names.
 * Static fields are computed once, when the class first loads: URL_H5_AUTHOR captures the server
 * base at that moment, and the path constants call AppUtils.getContext(), so the application
 * context must exist before this class is touched. The URL methods, by contrast, read the system
 * property again on every call.
 */
package com.solvovex.util;

import android.content.Context;

import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.common.encry.HttpContentParams;

import java.io.File;

/**
 * 服务器地址、本地路径和 SP 键名。
 * Every server address comes from one setting, the Java system property {@code book.server}
 * (default {@code http://127.0.0.1:8980/}), which points at the book server's replacement on this
 * machine; the four server lines share it.
 */
public class Constants {

    public static final String SERVER_PROPERTY = "book.server";

    /**
     * 服务器根地址，以 "/" 结尾。Read on every call, so a test may point it at its own server.
     */
    public static String serverBase() {
        String base = System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8980/");
        // The slash is added only when it is missing, so a base with or without a trailing "/"
        // both end in exactly one, and relative paths can be appended directly.
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * 线路 1-4（设置页"选择服务器"，SP netIp）: the system property {@code book.server.<line>},
     * or {@code book.server} where the line has none.
     */
    public static String GET_NET_IP(int netIp) {
        String line = System.getProperty(SERVER_PROPERTY + "." + netIp);
        if (line == null) {
            return serverBase();
        }
        // A per-line value gets the same trailing-slash treatment as serverBase().
        return line.endsWith("/") ? line : line + "/";
    }

    //网页
    public static final String URL_H5_AUTHOR = serverBase() + "H5/author.htm";

    public static String H5_PLZZ() {
        return serverBase() + "H5/plzz.htm";
    }

    public static String getMianMiXieYi() {
        return serverBase() + "H5/mianmixieyi.htm";
    }

    public static String get_YinSiXieYi(String channel) {
        return serverBase() + "H5/yinsixieyi.htm?channel=" + channel;
    }

    public static String get_YongHuXieYi(String channel) {
        return serverBase() + "H5/yonghuxieyi.htm?channel=" + channel;
    }

    public static String UPDATE_PWD_UEL() {
        return serverBase() + "wap/UpdatePwd.aspx?" + getUrlParam();
    }

    //充值网页
    public static String GET_CHONGZHI_WAP_URL(String page, String money) {
        // page is a server path without its extension. For example, page "wap/Pay" and money "30"
        // give the base + "wap/Pay.aspx?money=30&userid=..." followed by the rest of
        // getUrlParam().
        return serverBase() + page + ".aspx?money=" + money + "&" + getUrlParam();
    }

    public static String GET_CHONGZHI_DETAILS() {
        return serverBase() + "wap/ChongzhiDetails.aspx?" + getUrlParam();
    }

    /**
     * 用户参数，附在网页地址后
     */
    public static String getUrlParam() {
        // Starts with "userid=" and has no leading separator, so callers put "?" or "&" before it.
        // The username part is "" when nobody is logged in, and whatever
        // HttpContentParams.getUrlParams("&") returns follows it.
        return "userid=" + SolvovexBookApplication.getInstance().getUsername("") + HttpContentParams.getInstance().getUrlParams("&");
    }

    /**
     * The page's path on the book server, with the user's parameters added.
     */
    public static String getWebUserUrl(String url) {
        String path = url.replaceFirst("^[A-Za-z]+://[^/]+/?", "");
        // Chooses "&" when the path already has a query string and "?" otherwise, so adding the
        // user parameters never produces a second "?".
        return serverBase() + path + (path.contains("?") ? "&" : "?") + getUrlParam();
    }

    public static String Web_View_Get_User_Msg(String url) {
        // Delegates to getWebUserUrl, so both names return the same address.
        return getWebUserUrl(url);
    }

    public static String getImageUrl() {
        return serverBase() + "images/";
    }

    public static String getImageUrl(String name) {
        // name is appended as given under the "images/" folder of the current server base.
        return getImageUrl() + name;
    }

    public static boolean isGoogleChannel() {
        return "GOOGLE".equals(SolvovexBookApplication.getInstance().getChannel());
    }

    /**
     * 国家区号是否展示
     */
    public static boolean isShowCtcView() {
        return AppUtils.isEnglish();
    }

    //本地路径
    public static final String SDCARD_PATH = rootPath();
    public static final String BOOKREADER_PATH = SDCARD_PATH + File.separator + "BookReader";
    public static final String BOOKS_PATH = BOOKREADER_PATH + File.separator + "books";
    /**
     * Same as BOOKS_PATH with a trailing separator, for building child paths by plain
     * concatenation.
     */
    public static final String DELETE_PATH = BOOKS_PATH + File.separator;
    public static final String BOOKS_PATH_M = BOOKREADER_PATH + File.separator + "books_m";
    public static final String TTS_FILE_PATH = BOOKREADER_PATH + File.separator + "tts";
    public static final String BAIDU_TTS_OFF_LINE_PATH = BOOKREADER_PATH + File.separator + "baiduTTS";
    public static final String BAIDU_TTS_NEW_PATH = BOOKREADER_PATH + File.separator + "baiduTTSNew";
    public static final String SKIN_PATH = BOOKREADER_PATH + File.separator + "skin";
    public static final String TTF_PATH = BOOKREADER_PATH + File.separator + "fonts";
    public static final String FILES_PATH = BOOKREADER_PATH + File.separator + "files";
    public static final String IMAGES_PATH = BOOKREADER_PATH + File.separator + "images";
    public static final String IMAGE_CACHE = BOOKREADER_PATH + File.separator + "imagecache";
    public static final String LOGS_PATH = BOOKREADER_PATH + File.separator + "logs";

    /**
     * The app's external files folder, or its internal one when no external storage is mounted.
     */
    private static String rootPath() {
        Context context = AppUtils.getContext();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir(null) returns null when shared storage is unavailable. The internal
        // files directory is the fallback, so the base is an absolute path in either case.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * 夜间模式默认亮度（0-255 的一成）
     */
    public static final int night_def_brightness = 25;

    //SP 键名
    public static final String SP_IMEI = "SP_IMEI";
    /**
     * Each key constant's value equals its own name. Changing a value would make data already
     * stored under the old key unreachable through the constant.
     */
    public static final String SP_OAID = "SP_OAID";
    public static final String SP_CIP = "SP_CIP";
    public static final String SP_CPUINFO = "SP_CPUINFO";
    public static final String SP_SDK_IND = "SP_SDK_IND";
    public static final String SP_KEY1 = "SP_KEY1";
    public static final String SP_KEY2 = "SP_KEY2";
    public static final String SP_PUSH_REGISTRATIONID = "SP_PUSH_REGISTRATIONID";
    public static final String SP_DOWNLOADID = "SP_DOWNLOADID";
    public static final String SP_LATESTOPENDATE = "SP_LATESTOPENDATE";
    public static final String SP_GUSE_TUSER_TIPS = "SP_GUSE_TUSER_TIPS";
    public static final String SP_PAYMENTCHANNEL = "SP_PAYMENTCHANNEL";
    public static final String SP_BOOK_SHELF_ANIMATION = "SP_BOOK_SHELF_ANIMATION";
    public static final String SP_ISSTART = "SP_ISSTART";
    public static final String SP_STRENGTH = "SP_STRENGTH";
    public static final String SP_LOCK_SCREEN_TYPE = "SP_LOCK_SCREEN_TYPE";
    public static final String SP_NIGHT_BRIGHTNESS_KEY = "SP_NIGHT_BRIGHTNESS_KEY";
    public static final String SP_USER_CHENGJIU = "SP_USER_CHENGJIU";
    public static final String SP_USER_UEXP = "SP_USER_UEXP";
    public static final String SP_CANUMID = "SP_CANUMID";
    public static final String SP_ADID_GDT_FLAS = "SP_ADID_GDT_FLAS";
    public static final String SP_ADID_GDT_BANNER = "SP_ADID_GDT_BANNER";
    public static final String SP_ADID_CSJ_FLAS = "SP_ADID_CSJ_FLAS";
    public static final String SP_ADID_CSJ_BANNER = "SP_ADID_CSJ_BANNER";
    public static final String SP_ADID_HW_FLAS = "SP_ADID_HW_FLAS";
    public static final String SP_ADID_KS_FLAS = "SP_ADID_KS_FLAS";
    public static final String SP_ADID_KS_BANNER = "SP_ADID_KS_BANNER";
}
