/*
 * Plain holder of payment-partner request fields with getters and setters only; it does no
 * validation, so every string field stays null until set and the int fields default to 0.
 */
package com.velbevo.book.dto;

public class PayPartnerDto {
    private int partnerID;
    private int channelID;
    private String userid;
    private String aptrid;
    private String money;

    public int getAd_ChannelID() {
        return ad_ChannelID;
    }

    public void setAd_ChannelID(int ad_ChannelID) {
        this.ad_ChannelID = ad_ChannelID;
    }

    /**
     * Declared after its accessors but an ordinary instance field like the others; it defaults to
     * 0 when never set.
     */
    private int ad_ChannelID;
    private String version;
    private String IMEI;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public int getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(int partnerID) {
        this.partnerID = partnerID;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAptrid() {
        return aptrid;
    }

    public void setAptrid(String aptrid) {
        this.aptrid = aptrid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    @Override
    public String toString() {
        return "PayPartnerDto{" +
                "partnerID=" + partnerID +
                ", channelID=" + channelID +
                ", userid='" + userid + '\'' +
                ", aptrid='" + aptrid + '\'' +
                ", money='" + money + '\'' +
                ", ad_ChannelID=" + ad_ChannelID +
                ", version='" + version + '\'' +
                ", IMEI='" + IMEI + '\'' +
                '}';
    }
}
