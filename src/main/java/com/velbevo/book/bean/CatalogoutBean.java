/*
 * Holds display data for one catalogue entry as strings and ints, with plain getters and setters
 * and no derived values. The sample in the class comment shows updateTime arriving as null, and
 * playbackPgress and totalSecs as formatted text rather than numbers, so callers should not parse
 * them as counts.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

public class CatalogoutBean implements Serializable {

    /**
     * categoryName : 洪荒：开局一只九头鸟
     * audienceNum : 582
     * playbackPgress : 5小时79章
     * updateTime : null
     * totalSecs : 5小时79章
     */
    int    progress;//进度
    private String categoryName;
    private int    audienceNum;
    private String playbackPgress;
    private String updateTime;
    /**
     * streamUrl and coverImgUrl do not appear in the sample above and stay null until set.
     */
    private String streamUrl;
    private String coverImgUrl;
    private String totalSecs;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getAudienceNum() {
        return audienceNum;
    }

    public void setAudienceNum(int audienceNum) {
        this.audienceNum = audienceNum;
    }

    public String getPlaybackPgress() {
        return playbackPgress;
    }

    public void setPlaybackPgress(String playbackPgress) {
        this.playbackPgress = playbackPgress;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getTotalSecs() {
        return totalSecs;
    }

    public void setTotalSecs(String totalSecs) {
        this.totalSecs = totalSecs;
    }

    /**
     * progress has no access modifier, so classes in this package can set it directly as well as
     * through setProgress; it reads as 0 until set.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}
