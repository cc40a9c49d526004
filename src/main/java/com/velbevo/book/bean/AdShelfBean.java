/*
 * Carries the settings for one ad slot: display text and links, on/off flags, and banner and
 * splash ids for each platform. There are no setters, so the bean gets values only when something
 * fills its fields reflectively, such as a field-based JSON parser. Until then strings stay null,
 * flags stay false and numbers stay 0.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

/** 广告位配置：书架、我的页、详情页的运营位，以及各广告平台的广告位 id */
public class AdShelfBean implements Serializable {
    private String name;
    private String content;
    private String url;
    private String sourceurl;
    private int type;
    private boolean close;
    private boolean webview;
    private boolean zsclose;
    private String bannerid;
    private String flashid;
    private String csjbannerid;
    private String csjflashid;
    /**
     * The two ks ids are long, unlike the string ids, so a missing id reads as 0 rather than null
     * and must be checked that way.
     */
    private long ksbannerid;
    private long ksflashid;
    private String hwSplashId;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public int getType() {
        return type;
    }

    public boolean isClose() {
        return close;
    }

    public boolean isWebview() {
        return webview;
    }

    public boolean isZsclose() {
        return zsclose;
    }

    public String getBannerid() {
        return bannerid;
    }

    public String getFlashid() {
        return flashid;
    }

    public String getCsjbannerid() {
        return csjbannerid;
    }

    public String getCsjflashid() {
        return csjflashid;
    }

    public long getKsbannerid() {
        return ksbannerid;
    }

    public long getKsflashid() {
        return ksflashid;
    }

    public String getHwSplashId() {
        return hwSplashId;
    }
}
