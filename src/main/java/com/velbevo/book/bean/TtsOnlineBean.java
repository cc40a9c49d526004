/*
 * Tracks the online speech synthesis of one chapter. The request side is bookId, chapterId and
 * fyrType, and the result side is msg, m, p, path and storagePath. Every field except m has a
 * setter, so only reflection can fill m.
 */
package com.velbevo.book.bean;

/** 在线合成的一章语音：书、章节、发音人，以及合成结果与保存路径 */
public class TtsOnlineBean {
    private String bookId;
    private int chapterId;
    private int fyrType;
    private String msg;
    private String m;
    private String p;
    /**
     * path and storagePath are separate Strings and nothing here relates them, so code must set
     * each one where it is needed.
     */
    private String path;
    private String storagePath;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getFyrType() {
        return fyrType;
    }

    public void setFyrType(int fyrType) {
        this.fyrType = fyrType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getM() {
        return m;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }
}
