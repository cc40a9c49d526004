/*
 * Carries a reward-ad status record: VIP day totals, watch and download counters, a type code, one
 * ad id per ad network, a channel count and a price. Each value has a getter and setter pair. No
 * method computes or checks anything, so every value is exactly what the last setter or
 * deserializer stored. Day totals, price and the two grand totals are kept as text while the
 * counters are int, so callers must parse the text before doing arithmetic.
 */
package com.velbevo.book.bean;

import com.solvovex.base.bean.BaseResponse;

public class ADRewardBean extends BaseResponse {
    /**
     * These amounts are Strings, and a null or non-numeric value passes through unchanged, so
     * parse defensively.
     */
    private String vipTotal;        //  会员天数
    private String vipLeft;         //  剩余天数
    /**
     * Nothing keeps playedNum at or below maxPlayNum, so any comparison of the two belongs to the
     * caller; for example, maxPlayNum 5 and playedNum 5 leaves zero plays.
     */
    private int maxPlayNum;         //  最大观看次数
    private int playedNum;          //  已观看次数
    private int downloadNum;        //  已下载次数
    private int vipGot;             //  已获取天数
    private int type;               //  广告类型
    /**
     * The per-network ad ids stay null until set, and an unset id is printed as 'null' by
     * toString.
     */
    private String ylhADID;         //  优量汇广告id
    private String ykyADID;         //  游科云广告id
    private String csjADID;         //  穿山甲广告id
    private String ydADID;         //  引导广告id
    private String bdADID;          // 百度广告id
    /**
     * channelCount is stored on its own and is not derived from how many ad id fields are
     * non-null.
     */
    private int channelCount;          // 渠道数
    private String price;           // vip价格
    private String vipGotTotal;                // 获取vip总积分
    private String playedNumTotal;                // 购买会员已观看次数
    public String getVipTotal() {
        return vipTotal;
    }

    public void setVipTotal(String vipTotal) {
        this.vipTotal = vipTotal;
    }

    public String getVipLeft() {
        return vipLeft;
    }

    public void setVipLeft(String vipLeft) {
        this.vipLeft = vipLeft;
    }

    public int getMaxPlayNum() {
        return maxPlayNum;
    }

    public void setMaxPlayNum(int maxPlayNum) {
        this.maxPlayNum = maxPlayNum;
    }

    public int getPlayedNum() {
        return playedNum;
    }

    public void setPlayedNum(int playedNum) {
        this.playedNum = playedNum;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public int getVipGot() {
        return vipGot;
    }

    public void setVipGot(int vipGot) {
        this.vipGot = vipGot;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getYlhADID() {
        return ylhADID;
    }

    public void setYlhADID(String ylhADID) {
        this.ylhADID = ylhADID;
    }

    public String getYkyADID() {
        return ykyADID;
    }

    public void setYkyADID(String ykyADID) {
        this.ykyADID = ykyADID;
    }

    public String getCsjADID() {
        return csjADID;
    }

    public void setCsjADID(String csjADID) {
        this.csjADID = csjADID;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVipGotTotal() {
        return vipGotTotal;
    }

    public void setVipGotTotal(String vipGotTotal) {
        this.vipGotTotal = vipGotTotal;
    }

    public String getYdADID() {
        return ydADID;
    }

    public void setYdADID(String ydADID) {
        this.ydADID = ydADID;
    }

    public String getBdADID() {
        return bdADID;
    }

    public void setBdADID(String bdADID) {
        this.bdADID = bdADID;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public String getPlayedNumTotal() {
        return playedNumTotal;
    }

    public void setPlayedNumTotal(String playedNumTotal) {
        this.playedNumTotal = playedNumTotal;
    }

    /**
     * Builds a one-line debug string of the fields in declaration order, with String values in
     * single quotes; playedNumTotal is not part of the output.
     */
    @Override
    public String toString() {
        return "ADRewardBean{" +
                "vipTotal='" + vipTotal + '\'' +
                ", vipLeft='" + vipLeft + '\'' +
                ", maxPlayNum=" + maxPlayNum +
                ", playedNum=" + playedNum +
                ", downloadNum=" + downloadNum +
                ", vipGot=" + vipGot +
                ", type=" + type +
                ", ylhADID='" + ylhADID + '\'' +
                ", ykyADID='" + ykyADID + '\'' +
                ", csjADID='" + csjADID + '\'' +
                ", ydADID='" + ydADID + '\'' +
                ", bdADID='" + bdADID + '\'' +
                ", channelCount=" + channelCount +
                ", price='" + price + '\'' +
                ", vipGotTotal='" + vipGotTotal + '\'' +
                '}';
    }
}
