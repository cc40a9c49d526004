/*
 * Records a position within one chapter: an int chapter id and progress value, plus the current
 * and total time kept as Strings.
 */
package com.velbevo.book.bean;

public class ProgressPositionBean {
    /**
     * chapterId and progress have no access modifier, so other classes in this package can read
     * and write them directly without the setters.
     */
    int chapterId;
    int progress;//进度
    private String  currSecs;// 当前播放位置,s
    private String  totalSecs;// 总时长，

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getCurrSecs() {
        return currSecs;
    }

    public void setCurrSecs(String currSecs) {
        this.currSecs = currSecs;
    }

    public String getTotalSecs() {
        return totalSecs;
    }

    public void setTotalSecs(String totalSecs) {
        this.totalSecs = totalSecs;
    }
}
