/*
 * Read-only system message with a title, subtitle, content, picture, url and time, all Strings
 * that stay null when absent. The time is not parsed here.
 */
package com.velbevo.book.bean;

/** 系统消息 */
public class SysMessageBean {
    private String title;
    private String subTitle;
    private String content;
    private String pic;
    private String url;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }
}
