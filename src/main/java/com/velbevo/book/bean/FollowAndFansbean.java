/*
 * Read-only user row except for isFollow, the one field with a setter, so a follow toggle can
 * update the row locally.
 */
package com.velbevo.book.bean;

/** 关注/粉丝列表的一项 */
public class FollowAndFansbean {
    private String id;
    private String umid;
    private String name;
    private String photo;
    private String intro;
    private int count;
    private boolean isFollow;

    public String getId() {
        return id;
    }

    public String getUmid() {
        return umid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getIntro() {
        return intro;
    }

    public int getCount() {
        return count;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    /**
     * Changes only this in-memory flag; nothing in this class reacts to it.
     */
    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }
}
