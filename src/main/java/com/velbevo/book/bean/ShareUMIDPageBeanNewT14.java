/*
 * Read-only inviter profile: name and photo strings, an int cash amount and an int count, each
 * null or 0 when absent.
 */
package com.velbevo.book.bean;

/** 邀请人信息 */
public class ShareUMIDPageBeanNewT14 {
    private String name;
    private String photo;
    private int cash;
    private int count;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getCash() {
        return cash;
    }

    public int getCount() {
        return count;
    }
}
