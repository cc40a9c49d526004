/*
 * Read-only leaderboard row where every field, even count, level and position, is a string. Sorted
 * as text, "10" comes before "9", so parse numbers before ordering.
 */
package com.velbevo.book.bean;

/** 打赏榜的一项 */
public class DaShangTopBean {
    private String userid;
    private String nickname;
    private String head;
    private String level;
    private String count;
    private String position;
    private String tp;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getLevel() {
        return level;
    }

    public String getCount() {
        return count;
    }

    public String getPosition() {
        return position;
    }

    public String getTp() {
        return tp;
    }
}
