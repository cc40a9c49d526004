package com.velbevo.book.util;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

/**
 * url 参数解析工具
 */
public class UrlParamUtil {

    /**
     * 获取一个 URL 的参数
     * <p>
     * 使用示例
     * Map<String, String> map = UrlParamUtil.getUrlParam(url);
     * map.get("w"));
     */
    public static HashMap<String, String> getUrlParam(String url) {

        // With no "?", indexOf gives -1 and the whole string is parsed as the query. A blank url
        // or any exception returns null.
        try {
            if (!StringUtils.isTrimEmpty(url)) {
                int lastIndex = url.indexOf("?");
                String paramString = url.substring(lastIndex + 1);
                String[] params = paramString.split("&");
                HashMap<String, String> mMap = new HashMap<String, String>();
                if (params != null && params.length > 0) {
                    for (String param : params) {
                        if (!StringUtils.isTrimEmpty(param)) {
                            String[] p = param.split("=");

                            // The first occurrence of a key wins, and key "k" is always dropped. A
                            // missing value or one containing another "=" is stored as "0": "a="
                            // and "a=b=c" both give "0".
                            if (!mMap.containsKey(p[0]) && !"k".equals(p[0])) {

                                if (p.length == 2) {
                                    mMap.put(p[0], p[1]);
                                } else {
                                    mMap.put(p[0], "0");
                                }
                            }
                        }
                    }
                    return mMap;
                }
            }
        } catch (Exception e) {
            LogUtils.e("getUrlParam = ", e.getMessage());
        }
        return null;
    }

    /**
     * 获取name对应的 值
     */
    public static String getValueByName(String url, String name) {
        // Matches the first param of the form "name=value" and returns its value.
        // Returns "" when none matches.
        int lastIndex = url.indexOf("?");
        String paramString = url.substring(lastIndex + 1);
        String[] params = paramString.split("&");
        for (String param : params) {
            if (param.startsWith(name + "=")) {
                param = param.replace(name + "=", "");
                return param;
            }
        }
        return "";
    }

    /**
     * 获取key对应的 值
     */
    public static String getValueByKey(String url, String key) {
        // The last matching key wins. Every "key=" inside that param is removed, and "" means no
        // match.
        String keyValue = "";
        int lastIndex = url.indexOf("?");
        String paramString = url.substring(lastIndex + 1);
        String[] params = paramString.split("&");
        for (String param : params) {
            String[] split = param.split("=");
            String keyKey = split[0];
            if (keyKey.equals(key)) {
                param = param.replace(key + "=", "");
                keyValue = param;
            }
        }
        return keyValue;
    }

    /**
     * 替换u 的值 w s
     */
    public static String replace(String src, String key, String value) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(key))
            return "";

        // For key "s" or "w", every "ws" is masked as a NUL character first, so "s=" cannot match
        // inside "ws=". Any other key containing s or w becomes "ws". With src "a?ws=1&s=2", key "s" and
        // value 5, the result is "a?ws=1&s=5".
        if (key.contains("s")) {
            if ("s".equals(key)) {
                src = src.replace("ws", "\0");
            } else {
                key = "ws";
            }
        } else if (key.contains("w")) {
            if ("w".equals(key)) {
                src = src.replace("ws", "\0");
            } else {
                key = "ws";
            }
        }
        // key goes into a regex; value is quoted so replaceFirst inserts it literally.
        String dest = src.replaceFirst("(" + key + "=[^&]*)", Matcher.quoteReplacement(key + "=" + value));
        // Every NUL mask turns back into "ws".
        dest = dest.replace("\0", "ws");
        return dest;
    }

    /**
     * Returns true when no app can open the url or starting one fails; a toast is shown in both
     * cases. Returns false once an activity was started.
     */
    public static boolean startActionView(String url) {
        boolean isProductHomePage;
        try {

            //动作视图
            Intent webintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the start succeed whatever kind of context AppUtils.getContext() is.
            webintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //查询能处理该 Intent 的应用
            List<ResolveInfo> resolveInfoList = AppUtils.getContext().getPackageManager().queryIntentActivities(webintent, 0);
            if (resolveInfoList != null && resolveInfoList.size() > 0) {
                AppUtils.getContext().startActivity(webintent);
                isProductHomePage = false;
            } else {
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10061));
                isProductHomePage = true;
            }
        } catch (Exception e) {
            isProductHomePage = true;
            LogErrorUtils.e("打开浏览器异常 : " + e);
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10270));
        }
        return isProductHomePage;
    }
}
