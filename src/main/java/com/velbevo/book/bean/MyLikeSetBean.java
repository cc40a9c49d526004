/*
 * Read-only preference record: ids and names are strings whose format nothing here parses, orderby
 * is an int, and the word bounds are long. Nothing checks that word4Min is at most word4Max, and
 * both read 0 when absent.
 */
package com.velbevo.book.bean;

/** 我的专属书库设置 */
public class MyLikeSetBean {
    private String tagIDs;
    private String subCategoryIDs;
    private String names4Like;
    private String names4Nasty;
    private String inTime;
    private String ws;
    private int orderby;
    private long word4Min;
    private long word4Max;

    public String getTagIDs() {
        return tagIDs;
    }

    public String getSubCategoryIDs() {
        return subCategoryIDs;
    }

    public String getNames4Like() {
        return names4Like;
    }

    public String getNames4Nasty() {
        return names4Nasty;
    }

    public String getInTime() {
        return inTime;
    }

    public String getWs() {
        return ws;
    }

    public int getOrderby() {
        return orderby;
    }

    public long getWord4Min() {
        return word4Min;
    }

    public long getWord4Max() {
        return word4Max;
    }
}
