/*
 * Builds shared query-string parameters from a singleton and parses query strings back into maps.
 * getUrlParams picks a user id (the logged-in username, else the stored SP_UID, else a newly
 * generated id saved to SP_UID) and appends app version, platform, that id and the gb2312-encoded
 * current time. extractParamsFromUrl splits a URL's query part into key/value pairs.
 */
package com.velbevo.book.common.encry;

import android.text.TextUtils;

import com.solvovex.network.util.UIDUtil;
import com.solvovex.util.AppUtils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.common.utils.SPUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 公共参数统一处理
 */
public class HttpContentParams {
    private static volatile HttpContentParams instance = null;

    public static HttpContentParams getInstance() {
        if (instance == null) {
            synchronized (HttpContentParams.class) {
                if (instance == null) {
                    instance = new HttpContentParams();
                }
            }
        }
        return instance;
    }


    /**
     * 获取UrlParams
     * 在传入参数后追加公共参数，为空时以"&"开头
     */
    public String getUrlParams(String p) {
        // The text is appended with no separator, so a non-empty p must already end with '&';
        // "a=1&" gives "a=1&appversion=...".
        if (TextUtils.isEmpty(p)) p = "&";
        String uid = SPUtils.getInstance().getString("SP_UID");
        if (!TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername("")))
            uid = SolvovexBookApplication.getInstance().getUsername("");
        // A new id is made only when both the username and SP_UID are empty, and it is stored so
        // later calls reuse it.
        if (TextUtils.isEmpty(uid)) {
            uid = UIDUtil.getUid();
            SPUtils.getInstance().put("SP_UID", uid);
        }
        try {
            p += "appversion=" + AppUtils.getAppversion() + "&type=Android" + "&uuid=" + uid + "&time=" + URLEncoder.encode(TimeUtils.getNowString(), "gb2312");
            return p;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if the gb2312 encoding throws.
        return null;
    }

    /**
     * 把url中的参数转换为map
     */
    public Map<String,String> extractParamsFromUrl (String url) {
        Map<String, String> paramMap = new HashMap<>();
        // Only the text between the first and second '?' is parsed; url must not be null.
        String[] split = url.split("\\?");
        if(split.length>1){
            String querParam = split[1];
            String[] split1 = querParam.split("&");
            for (String param : split1) {
                // Pairs without '=' or with more than one '=' are skipped ("a=b=c" splits into
                // three), values are not URL-decoded, and a repeated key keeps its last value.
                String[] simpleParam = param.split("=");
                if(simpleParam.length==2){
                    paramMap.put(simpleParam[0],simpleParam[1]);
                }
            }
        }
        return paramMap;
    }
}
