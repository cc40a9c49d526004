/*
 * Groups a list of DownLoadChapterDataBean entries with a selection flag and three strings
 * (fyrKey, fyrName, fyrFileSize); each accessor reads or writes one field with no validation.
 */
package com.velbevo.book.bean;

import java.util.List;

public class DownloadFryDataBean {
    /**
     * Starts null until set; the list is stored and returned by reference, so changes made through
     * the getter's result show up in this bean.
     */
    private  List<DownLoadChapterDataBean> downLoadChapterDataBeanList;
    /**
     * Starts false; the accessor names follow the field, giving isIscheck and setIscheck.
     */
    private boolean ischeck;
    private String fyrKey;

    /**
     * The size is kept as a String, so nothing here formats or parses it as a number.
     */
    private String fyrFileSize;
    private String fyrName;

    public String getFyrName() {
        return fyrName;
    }

    public void setFyrName(String fyrName) {
        this.fyrName = fyrName;
    }

    public String getFyrKey() {
        return fyrKey;
    }

    public void setFyrKey(String fyrKey) {
        this.fyrKey = fyrKey;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public List<DownLoadChapterDataBean> getDownLoadChapterDataBeanList() {
        return downLoadChapterDataBeanList;
    }

    public void setDownLoadChapterDataBeanList(List<DownLoadChapterDataBean> downLoadChapterDataBeanList) {
        this.downLoadChapterDataBeanList = downLoadChapterDataBeanList;
    }

    public String getFyrFileSize() {
        return fyrFileSize;
    }

    public void setFyrFileSize(String fyrFileSize) {
        this.fyrFileSize = fyrFileSize;
    }
}
