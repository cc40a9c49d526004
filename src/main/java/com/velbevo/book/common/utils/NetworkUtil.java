/*
 * Reports network state from the active NetworkInfo of ConnectivityManager, and parses query
 * parameters out of a URL string. Both network methods go through activeNetwork.
 */
package com.velbevo.book.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络状态与 url 参数解析
 */
public class NetworkUtil {

    /**
     * 有可用的网络连接时为 true
     */
    public static boolean isConnect(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * -1 无网络，0 移动网络，1 WIFI，2 其它网络（如以太网）
     */
    public static int getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected also reports -1.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return 0;
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            default:
                // Any other connection type, such as Ethernet, VPN or Bluetooth, gives 2.
                return 2;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        // The system service is always taken from the application context, whatever context is
        // passed in.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * url 中 ? 之后的参数，如 "a.aspx?id=12&c=44" 得到 {id=12, c=44}；没有参数时为空表
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<>();
        // Only the first '?' starts the query.
        int index = url.indexOf('?');
        if (index < 0) {
            return params;
        }
        // No URL decoding is done, so "%20" stays as it is, and any "#fragment" stays in the last
        // value.
        for (String pair : url.substring(index + 1).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 drops pairs with no '=' or with an empty name, such as "flag" or "=5"; "a="
            // stores an empty value. A later duplicate key overwrites an earlier one.
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
