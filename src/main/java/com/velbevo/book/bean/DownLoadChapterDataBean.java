package com.velbevo.book.bean;

/** 已下载的听书章节 */
public class DownLoadChapterDataBean {
    private String bookId;
    private String bookName;
    private String chapterId;
    private String chapterName;
    private String fyrType;
    private String listenerTime;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getFyrType() {
        return fyrType;
    }

    public String getListenerTime() {
        return listenerTime;
    }
}
