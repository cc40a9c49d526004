/*
 * Holds one font download's URL, a float fraction and an int download state that starts at 0. The
 * setters accept any value without checks.
 */
package com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model;

public class DownLoadFontInfo {
    private String Url;
    private float fraction;


    public int getDownLoadState() {
        return downLoadState;
    }

    public void setDownLoadState(int downLoadState) {
        this.downLoadState = downLoadState;
    }

    private int downLoadState = 0;


    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
