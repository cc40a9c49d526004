/*
 * Holds one chapter entry: purchase state, word count, ids, ordering, picture and cover settings,
 * price and pay date, audio address and play time, local-image handling and share flags. Every
 * member is a field with a plain getter and setter. Nothing is validated or derived, so buy, for
 * example, may hold any int, not only -1, 0 or 1. toString renders the values as JSON-shaped text
 * for logging.
 */
package com.velbevo.book.bean;

import java.io.Serializable;

public class BookChapterDto implements Serializable {
    /**
     * Because -1 marks free reading, a plain buy != 0 test would count free chapters as bought;
     * test buy == 1 for purchased and buy == -1 for free.
     */
    private int buy;            //是否已购买  0-未购买   1-已购买   -1-免费阅读
    private int count;          // 字数
    /**
     * id is numeric here while nid is kept as text, so comparing the two needs a conversion.
     */
    private int id;
    private String name;
    private String nid;
    private int order;
    private int pic; // 默认显示0，1 直接显示， 2 详情页显示 ，
    private int vip;
    private String cover;
    private String paydate;
    private int isCover;//是否是封面0否1是
    private int hvrecmd;

    public String getPaydate() {
        return paydate;
    }

    public void setPaydate(String paydate) {
        this.paydate = paydate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * price is declared between its accessors, away from the other fields, and it is text like
     * paydate, so callers parse it.
     */
    private String price;

    public int getUline() {
        return uline;
    }

    public void setUline(int uline) {
        this.uline = uline;
    }

    private int uline;
    /**
     * These capitalised fields are assigned in their setters without this. That works because each
     * parameter name differs from its field in case.
     */
    private String PublicDate;//章节发布时间
    private String Mp3Address;//MP3
    private String PlayDatetime;//播放时间
    private int TextChapterIndex;//章节序号
    private boolean contentInfo_is_local;//是否直接解析内容中的图片
    private String picUrl;  //是下载下来的本地藏图片的缓存地址，需要把这个地址拼成正确的地址再去解析
    private String volsName;  //章节名
    private int volsType;  //章节类型
    /**
     * isShowShare starts false explicitly and canshare starts false by default. They are
     * independent flags with separate accessors.
     */
    private boolean isShowShare = false;  //是否显示分享
    private boolean canshare;//true:显示分享

    public boolean isCanshare() {
        return canshare;
    }

    public void setCanshare(boolean canshare) {
        this.canshare = canshare;
    }


    public boolean isShowShare() {
        return isShowShare;
    }

    /**
     * With accessors named isShowShare and setShowShare, JavaBeans-style tools see a boolean
     * property named showShare, not isShowShare.
     */
    public void setShowShare(boolean showShare) {
        isShowShare = showShare;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVolsName() {
        return volsName;
    }

    public void setVolsName(String volsName) {
        this.volsName = volsName;
    }

    public int getVolsType() {
        return volsType;
    }

    public void setVolsType(int volsType) {
        this.volsType = volsType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public boolean isContentInfo_is_local() {
        return contentInfo_is_local;
    }

    public void setContentInfo_is_local(boolean contentInfo_is_local) {
        this.contentInfo_is_local = contentInfo_is_local;
    }

    public String getMp3Address() {
        return Mp3Address;
    }

    public void setMp3Address(String mp3Address) {
        Mp3Address = mp3Address;
    }

    public String getPlayDatetime() {
        return PlayDatetime;
    }

    public void setPlayDatetime(String playDatetime) {
        PlayDatetime = playDatetime;
    }

    public String getPublicDate() {
        return PublicDate;
    }

    public void setPublicDate(String publicDate) {
        PublicDate = publicDate;
    }

    public int getTextChapterIndex() {
        return TextChapterIndex;
    }

    public void setTextChapterIndex(int textChapterIndex) {
        TextChapterIndex = textChapterIndex;
    }

    public int getIsCover() {
        return isCover;
    }

    public void setIsCover(int isCover) {
        this.isCover = isCover;
    }

    public int getHvrecmd() {
        return hvrecmd;
    }

    public void setHvrecmd(int hvrecmd) {
        this.hvrecmd = hvrecmd;
    }

    /**
     * String fields are wrapped in double quotes as-is, so a null name prints as "name":"null".
     * Int and boolean fields are written bare, and hvrecmd does not appear in the output.
     */
    @Override
    public String toString() {
        return "{"
                + "\"buy\":" + buy
                + ", \"count\":" + count
                + ", \"id\":" + id
                + ", \"name\":" + "\"" + name + "\""
                + ", \"nid\":" + "\"" + nid + "\""
                + ", \"order\":" + order
                + ", \"pic\":" + pic
                + ", \"vip\":" + vip
                + ", \"cover\":" + "\"" + cover + "\""
                + ", \"PublicDate\":" + "\"" + PublicDate + "\""
                + ", \"Mp3Address\":" + "\"" + Mp3Address + "\""
                + ", \"PlayDatetime\":" + "\"" + PlayDatetime + "\""
                + ", \"TextChapterIndex\":" + TextChapterIndex
                + ", \"uline\":" + uline
                + ", \"contentInfo_is_local\":" + contentInfo_is_local
                + ", \"picUrl\":" + "\"" + picUrl + "\""
                + ", \"volsName\":" + "\"" + volsName + "\""
                + ", \"volsType\":" + volsType
                + ", \"isShowShare\":" + isShowShare
                + ", \"canshare\":" + canshare
                + ", \"isCover\":" + isCover
                + ", \"paydate\":" + "\"" + paydate + "\""
                + ", \"price\":" + "\"" + price + "\""
                + '}';
    }
}
