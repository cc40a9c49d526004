/*
 * Plain serializable holder for one font entry. pic, sign and position have getters but no
 * setters, so callers cannot change them once the object is built.
 */
package com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model;

import java.io.Serializable;

/**
 * 字体列表的一项（服务器字体列表 JSON 的元素，也缓存在 ACache 里）。
 * loadType 1 为需下载的字体文件（TTF_PATH/名字.ttf，sign 为其 MD5），其他为内置字体；
 * fraction 为下载进度 0 ~ 1，只在本地使用。
 */
public class FontListDto implements Serializable {
    private String name;
    private String base64name;
    private String url;
    private String pic;
    private String sign;
    private int position;
    private int loadType;
    /**
     * Size is kept as text; no arithmetic is done on it here.
     */
    private String fileSize;
    /**
     * Not transient, so it is serialized with the rest, and a cached copy keeps whatever progress
     * it had when written.
     */
    private float fraction;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBase64name() {
        return base64name;
    }

    public void setBase64name(String base64name) {
        this.base64name = base64name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public String getSign() {
        return sign;
    }

    public int getPosition() {
        return position;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
