/*
 * Label and chapter count fixed at construction, with only the cheaked flag changeable afterwards.
 * A num of -1 means all, so callers must test for it before using num as a count.
 */
package com.velbevo.book.bean;

/** 批量订阅的章节数选项：type 显示文字，num 章节数（-1 为全部） */
public class RecyclerViewBean {
    private String type;
    private int num;
    private boolean cheaked;

    public RecyclerViewBean(String type, int num, boolean cheaked) {
        this.type = type;
        this.num = num;
        this.cheaked = cheaked;
    }

    public String getType() {
        return type;
    }

    public int getNum() {
        return num;
    }

    public boolean isCheaked() {
        return cheaked;
    }

    public void setCheaked(boolean cheaked) {
        this.cheaked = cheaked;
    }
}
