/*
 * Records one statistics event. The full constructor sends each value through its setter, so
 * source, sourceSub and channelSub are URL-encoded as GB2312 when they are set, and time is
 * stamped from TimeUtils.getNowString. The String getters return "" in place of null. toString
 * turns the object into JSON with the shared Gson from GsonFactory.
 */
package com.velbevo.book.bean;

import android.text.TextUtils;

import com.solvovex.util.TimeUtils;
import com.hjq.gson.factory.GsonFactory;

import java.io.Serializable;
import java.net.URLEncoder;

public class StatisticsBean implements Serializable {
    private String time;//时间 yyyy-MM-dd HH:mm:ss
    private String dataID;// 书籍id,未知的使用（空）
    private String dataSubID;// 章节id,未知的使用（空）

    //注意：没有请使用0
    private int sourceSubIndex;        // 子频道id
    private int channelSubIndex; //显示的频道id
    //渠道分类
    private int channelID4Data;
    // 排行榜id
    private int dataCatetoryID;
    // 排行榜分类id
    private int dataCatetorySubID;
    // 小说类型
    //m=male,f=female,p=publishing
    private String source;
    // 次级页面类型
    private String sourceSub;
    private String channelSub; //虚拟类型（空）



    /**
     * Leaves time null and every field at its default; nothing is stamped or encoded until a
     * setter runs.
     */
    public StatisticsBean() {
    }

    /**
     * The setters run first, and time is assigned last and directly, so the stamp marks when the
     * object was built, not when it is sent.
     */
    public StatisticsBean(String source, String sourceSub, String channelSub, int sourceSubIndex, int channelSubIndex, String dataID, String dataSubID, int channelID4Data, int dataCatetoryID, int dataCatetorySubID) {
        setSource(source);
        setSourceSub(sourceSub);
        setChannelSub(channelSub);
        setSourceSubIndex(sourceSubIndex);
        setChannelSubIndex(channelSubIndex);
        setDataID(dataID);
        setDataSubID(dataSubID);
        setChannelID4Data(channelID4Data);
        setDataCatetoryID(dataCatetoryID);
        setDataCatetorySubID(dataCatetorySubID);
        time = TimeUtils.getNowString();

    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDataID() {
        // A null dataID reads as "", so callers can concatenate it without a null check; setDataID
        // itself still stores null as given.
        return dataID == null ? "" : dataID;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public String getDataSubID() {
        return dataSubID == null ? "" : dataSubID;
    }

    public void setDataSubID(String dataSubID) {
        this.dataSubID = dataSubID;
    }

    public int getSourceSubIndex() {
        return sourceSubIndex;
    }

    public void setSourceSubIndex(int sourceSubIndex) {
        this.sourceSubIndex = sourceSubIndex;
    }

    public int getChannelSubIndex() {
        return channelSubIndex;
    }

    public void setChannelSubIndex(int channelSubIndex) {
        this.channelSubIndex = channelSubIndex;
    }

    public int getChannelID4Data() {
        return channelID4Data;
    }

    public void setChannelID4Data(int channelID4Data) {
        this.channelID4Data = channelID4Data;
    }

    public int getDataCatetoryID() {
        return dataCatetoryID;
    }

    public void setDataCatetoryID(int dataCatetoryID) {
        this.dataCatetoryID = dataCatetoryID;
    }

    public int getDataCatetorySubID() {
        return dataCatetorySubID;
    }

    public void setDataCatetorySubID(int dataCatetorySubID) {
        this.dataCatetorySubID = dataCatetorySubID;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public void setSource(String source) {
        // A null or empty argument is ignored, so the field keeps its old value, which is null on
        // a new object and reads as "" through the getter. Otherwise, URLEncoder turns a space
        // into '+' and each non-ASCII character into %XX bytes of its GB2312 form, so "a b"
        // becomes "a+b". Calling the setter again on an already encoded value encodes its '%'
        // signs a second time.
        if (!TextUtils.isEmpty(source)) {
            try {
                this.source = URLEncoder.encode(source, "gb2312");
            } catch (Exception e) {
                // If encoding throws, for example because the charset is unavailable, the raw text
                // is stored instead.
                e.printStackTrace();
                this.source = source;
            }
        }


    }

    public String getSourceSub() {
        return sourceSub == null ? "" : sourceSub;
    }

    public void setSourceSub(String sourceSub) {
        // Follows the same rules as setSource: empty input is ignored, other input is encoded as
        // GB2312, and the raw value is kept if encoding fails.
        if (!TextUtils.isEmpty(sourceSub)) {
            try {
                this.sourceSub = URLEncoder.encode(sourceSub, "gb2312");
            } catch (Exception e) {
                e.printStackTrace();
                this.sourceSub = sourceSub;
            }
        }

    }

    public String getChannelSub() {
        return channelSub == null ? "" : channelSub;
    }

    public void setChannelSub(String channelSub) {
        // Follows the same rules as setSource for empty input, GB2312 encoding and failure.
        if (!TextUtils.isEmpty(channelSub)) {
            try {
                this.channelSub = URLEncoder.encode(channelSub, "gb2312");
            } catch (Exception e) {
                e.printStackTrace();
                this.channelSub = channelSub;
            }
        }

    }

    @Override
    public String toString() {
        // Gson reads the fields themselves, not the getters, so the "" that the getters give for
        // null does not apply to this JSON, and the three text fields appear in their encoded
        // form.
        return GsonFactory.getSingletonGson().toJson(this);

    }
}
