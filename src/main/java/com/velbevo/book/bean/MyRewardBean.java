/*
 * Read-only score summary: userScore is a string, and recordInfo is a list of nested entries, each
 * holding a text and a time string.
 */
package com.velbevo.book.bean;

import java.util.List;

/** 我的积分与积分记录 */
public class MyRewardBean {
    private String userScore;
    private List<ScoreRecordInfoBean> recordInfo;

    public String getUserScore() {
        return userScore;
    }

    public List<ScoreRecordInfoBean> getRecordInfo() {
        return recordInfo;
    }

    /**
     * Static nested class, so entries are created without a MyRewardBean; both fields lack
     * setters.
     */
    public static class ScoreRecordInfoBean {
        private String scoreRecordInfo;
        private String scoreRecordTime;

        public String getScoreRecordInfo() {
            return scoreRecordInfo;
        }

        public String getScoreRecordTime() {
            return scoreRecordTime;
        }
    }
}
