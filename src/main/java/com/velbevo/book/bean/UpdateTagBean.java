/*
 * Read-only update record for one book: id, an update string, finish, ncount, offshelf and a float
 * rebate, each 0 or null when missing from the data.
 */
package com.velbevo.book.bean;

/** 书架书籍的更新信息 */
public class UpdateTagBean {
    private int id;
    private String update;
    private int finish;
    private int ncount;
    private int offshelf;
    private float rebate;

    public int getId() {
        return id;
    }

    public String getUpdate() {
        return update;
    }

    public int getFinish() {
        return finish;
    }

    public int getNcount() {
        return ncount;
    }

    public int getOffshelf() {
        return offshelf;
    }

    public float getRebate() {
        return rebate;
    }
}
