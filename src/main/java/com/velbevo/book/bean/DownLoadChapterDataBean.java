/*
 * Immutable record of one downloaded chapter, set entirely by the constructor. All six parameters
 * are strings, so passing them in the wrong order still compiles and silently swaps values, for
 * example chapterId with chapterName.
 */
package com.velbevo.book.bean;

/** 已下载的听书章节 */
public class DownLoadChapterDataBean {
    private String bookId;
    private String bookName;
    private String chapterId;
    private String chapterName;
    private String fyrType;
    private String listenerTime;

    /**
     * No argument is checked, so a null stays null and the getters return exactly what was passed.
     */
    public DownLoadChapterDataBean(String bookId, String bookName, String chapterId, String chapterName,
                                   String fyrType, String listenerTime) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.fyrType = fyrType;
        this.listenerTime = listenerTime;
    }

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
