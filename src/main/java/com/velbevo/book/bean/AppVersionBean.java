/*
 * Holds a version string, download and info strings, several strings named as URLs, and int switch
 * codes that turn app features on or off. Each field has a plain getter and setter with no
 * validation, so out-of-range codes such as 3 for oneHandedMode are stored as given. toString
 * renders the values as JSON-shaped text for logging.
 */
package com.velbevo.book.bean;

public class AppVersionBean {
    private String version;
    private String down;
    private String info;
    private String ipurl;
    /**
     * Unset int fields keep Java's default of 0, so a missing switch reads as 0. That means not
     * shown for weixintype and wxlogin, not hidden for hide, and the original mode for
     * buyonechapter.
     */
    private int weixintype;  // 微信相关配置    0  不显示   1  显示
    private int https;        // 升级到https
    private int buyonechapter;  // 新版一章节一订,默认是0 0.原版 1 2 新版
    private int wxlogin; //微信登陆   0 不显示
    private int hide;              // 隐藏进入书城  0默认不隐藏，1隐藏
    private String usurl;
    private String topicurl;
    private int bookStoreDefault;              // 书城默认 0 男生 1 女生
    /**
     * The bean stores whichever int arrives here, leaving the meaning of 2 to the code that reads
     * it.
     */
    private int oneHandedMode;   // 单手模式 0 关闭单手模式，1 开启默认单手模式，2 可以由站点返回模式

    /**
     * This getter sits apart from its setter, which is placed just before toString; together they
     * read and write showNewUserRead.
     */
    public int getShowNewUserRead() {
        return showNewUserRead;
    }

    /**
     * showReport, showOptions, showDetailBut and showNewUserRead carry int codes with no meanings
     * enforced here, so any value is kept, not only 0 or 1.
     */
    private int showReport; // 是否开启上报功能
    private int showNewDetail; // 是否使用新版详情页
    private int showOptions;
    private int nightBright;  //  一键夜间切换为阅读器内亮度调节, 默认=0为亮度调节。=1为按钮切换
    private int showDetailBut;
    private int showNewUserRead;

    public int getBookStoreDefault() {
        return bookStoreDefault;
    }

    public void setBookStoreDefault(int bookStoreDefault) {
        this.bookStoreDefault = bookStoreDefault;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIpurl() {
        return ipurl;
    }

    public void setIpurl(String ipurl) {
        this.ipurl = ipurl;
    }

    public int getWeixintype() {
        return weixintype;
    }

    public void setWeixintype(int weixintype) {
        this.weixintype = weixintype;
    }

    public int getHttps() {
        return https;
    }

    public void setHttps(int https) {
        this.https = https;
    }

    public int getWxlogin() {
        return wxlogin;
    }

    public void setWxlogin(int wxlogin) {
        this.wxlogin = wxlogin;
    }

    public int getBuyonechapter() {
        return buyonechapter;
    }

    public void setBuyonechapter(int buyonechapter) {
        this.buyonechapter = buyonechapter;
    }

    public String getUsurl() {
        return usurl;
    }

    public void setUsurl(String usurl) {
        this.usurl = usurl;
    }

    public String getTopicurl() {
        return topicurl;
    }

    public void setTopicurl(String topicurl) {
        this.topicurl = topicurl;
    }

    public int getOneHandedMode() {
        return oneHandedMode;
    }

    public void setOneHandedMode(int oneHandedMode) {
        this.oneHandedMode = oneHandedMode;
    }

    public int getShowReport() {
        return showReport;
    }

    public void setShowReport(int showReport) {
        this.showReport = showReport;
    }

    public int getShowNewDetail() {
        return showNewDetail;
    }

    public void setShowNewDetail(int showNewDetail) {
        this.showNewDetail = showNewDetail;
    }

    public int getShowOptions() {
        return showOptions;
    }

    public void setShowOptions(int showOptions) {
        this.showOptions = showOptions;
    }

    public int getNightBright() {
        return nightBright;
    }

    public void setNightBright(int nightBright) {
        this.nightBright = nightBright;
    }

    public int getShowDetailBut() {
        return showDetailBut;
    }

    public void setShowDetailBut(int showDetailBut) {
        this.showDetailBut = showDetailBut;
    }

    public void setShowNewUserRead(int showNewUserRead) {
        this.showNewUserRead = showNewUserRead;
    }

    /**
     * String fields are wrapped in double quotes as-is, so a null version prints as
     * "version":"null". Int fields are written bare, for example "https":1.
     */
    @Override
    public String toString() {
        return "{"
                + "\"version\":" + "\"" + version + "\""
                + ", \"down\":" + "\"" + down + "\""
                + ", \"info\":" + "\"" + info + "\""
                + ", \"ipurl\":" + "\"" + ipurl + "\""
                + ", \"weixintype\":" + weixintype
                + ", \"https\":" + https
                + ", \"buyonechapter\":" + buyonechapter
                + ", \"wxlogin\":" + wxlogin
                + ", \"hide\":" + hide
                + ", \"usurl\":" + "\"" + usurl + "\""
                + ", \"topicurl\":" + "\"" + topicurl + "\""
                + ", \"bookStoreDefault\":" + bookStoreDefault
                + ", \"oneHandedMode\":" + oneHandedMode
                + ", \"showReport\":" + showReport
                + ", \"showNewDetail\":" + showNewDetail
                + ", \"showOptions\":" + showOptions
                + ", \"nightBright\":" + nightBright
                + ", \"showDetailBut\":" + showDetailBut
                + ", \"showNewUserRead\":" + showNewUserRead
                + '}';
    }
}
