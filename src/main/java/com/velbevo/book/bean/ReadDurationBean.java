/*
 * Describes one reading-duration gift slot: an hour value, an int content, gift text, two status
 * flags and a style code, filled either field by field or all at once.
 */
package com.velbevo.book.bean;

/**
 * 阅读时长 界面
 */

public class ReadDurationBean {

    private int hour;          //钟点
    private int content;
    private String giftContent;    //礼物内容
    private boolean isHave;            //礼物是否已经领取
    private boolean isCanGet ;           //是否可以领取
    private int giftStyle;      //礼物不同的背景

    /**
     * Leaves hour, content and giftStyle at 0, both flags false and giftContent null until the
     * setters run.
     */
    public ReadDurationBean(){
    }
    /**
     * Arguments map in declaration order to the six fields; the two booleans sit side by side, so
     * swapping isHave and isCanGet at a call site still compiles.
     */
    public ReadDurationBean(int hour, int content, String giftContent, boolean isHave, boolean isCanGet, int giftStyle ){
        this.hour = hour;
        this.content = content;
        this.giftContent = giftContent;
        this.isHave = isHave;
        this.isCanGet = isCanGet;
        this.giftStyle = giftStyle;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        isHave = have;
    }

    public boolean isCanGet() {
        return isCanGet;
    }

    public void setCanGet(boolean canGet) {
        isCanGet = canGet;
    }

    public int getGiftStyle() {
        return giftStyle;
    }

    public void setGiftStyle(int giftStyle) {
        this.giftStyle = giftStyle;
    }
}
