/*
 * Holds one browsed topic as a plain bean that BrowseTopicModelDao writes to and rebuilds from the
 * BROWSE_TOPIC_MODEL table. On insert the DAO reads each field through its getter. When loading it
 * builds instances either through the fifteen-argument constructor or through the no-argument one
 * followed by the setters, so both paths must keep covering every field. Nothing here checks a
 * value; the column constraints set in the DAO decide what a row may hold.
 */
package com.velbevo.book.dto;

/**
 * 话题浏览记录，commentid 唯一：再次浏览同一话题时替换原记录
 */
public class BrowseTopicModel {
    /**
     * Row key; null until the DAO inserts the object, after which it holds the rowid SQLite
     * assigned, and the DAO's hasKey treats null as never stored.
     */
    private Long id;
    private String commentid;
    private String title;
    private String update;
    private String booksNum;
    private String reply_num;
    /**
     * Primitive, so it maps to a NOT NULL column and an unset value is stored as 0 rather than
     * NULL.
     */
    private int taolunNum;
    private String apply_num;
    private String commentindexid;
    private int author;
    private String cover;
    /**
     * Primitive long stored in a NOT NULL column, so a topic saved without setting it gets
     * insertTime 0.
     */
    private long insertTime;
    private String content;
    private String objectType;
    private String objectSN;

    public BrowseTopicModel() {
    }

    /**
     * Parameter order must match the cursor order used by the DAO's readEntity, id at offset 0
     * through objectSN at offset 14; swapping two String parameters here would still compile but
     * load values into the wrong fields.
     */
    public BrowseTopicModel(Long id, String commentid, String title, String update, String booksNum, String reply_num,
                            int taolunNum, String apply_num, String commentindexid, int author, String cover, long insertTime,
                            String content, String objectType, String objectSN) {
        this.id = id;
        this.commentid = commentid;
        this.title = title;
        this.update = update;
        this.booksNum = booksNum;
        this.reply_num = reply_num;
        this.taolunNum = taolunNum;
        this.apply_num = apply_num;
        this.commentindexid = commentindexid;
        this.author = author;
        this.cover = cover;
        this.insertTime = insertTime;
        this.content = content;
        this.objectType = objectType;
        this.objectSN = objectSN;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getBooksNum() {
        return booksNum;
    }

    public void setBooksNum(String booksNum) {
        this.booksNum = booksNum;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public int getTaolunNum() {
        return taolunNum;
    }

    public void setTaolunNum(int taolunNum) {
        this.taolunNum = taolunNum;
    }

    public String getApply_num() {
        return apply_num;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }

    public String getCommentindexid() {
        return commentindexid;
    }

    public void setCommentindexid(String commentindexid) {
        this.commentindexid = commentindexid;
    }

    public int getAuthor() {
        return author;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getObjectSN() {
        return objectSN;
    }

    public void setObjectSN(String objectSN) {
        this.objectSN = objectSN;
    }
}
