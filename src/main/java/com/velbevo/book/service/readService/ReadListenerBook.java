/*
 * Holds one listening session's book name, chapter title, cover, book id, text and play flag in a
 * lazily created process-wide singleton. It also announces play-state changes by posting a fixed
 * marker string on the default EventBus.
 */
package com.velbevo.book.service.readService;

import org.greenrobot.eventbus.EventBus;

public class ReadListenerBook {

    /**
     * Marker string posted by upDataPlayState; subscribers receive it as a plain String event and
     * compare against this value.
     */
    public static final String PLAYER_POST = "upDataPlayState";

    // 书籍名称
    private String bookName = "";
    // 章节名称
    private String chapterTitle = "";
    // 书籍封面
    private String bookCover;
    // 是否正在播放
    private boolean isPlay = false;
    // 内容
    private String readContent = "";

    private String bookId = "";

    public void upDataPlayState() {
        // The posted event carries only the marker string, not the play flag or any other field.
        EventBus.getDefault().post(PLAYER_POST);
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Getters turn a null field into an empty string, so a value cleared with a setter's null
     * reads back as "".
     */
    public String getBookName() {
        return bookName == null ? "" : bookName;
    }

    public void setBookName(String bookname) {
        this.bookName = bookname;
    }

    public String getChapterTitle() {
        return chapterTitle == null ? "" : chapterTitle;
    }

    public void setChapterTitle(String chaptertitle) {
        this.chapterTitle = chaptertitle;
    }

    public String getBookCover() {
        return bookCover == null ? "" : bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getBookId() {
        return bookId == null ? "" : bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getReadContent() {
        return readContent == null ? "" : readContent;
    }

    public void setReadContent(String readContent) {
        this.readContent = readContent;
    }

    /**
     * Shared instance, created by getInstance on first use.
     */
    private static ReadListenerBook instance;

    /**
     * Double-checked locking: the unlocked null test skips the monitor once the instance exists,
     * and the second test inside the lock keeps two racing first calls from creating two objects.
     */
    public static ReadListenerBook getInstance() {
        if (instance == null) {
            synchronized (ReadListenerBook.class) {
                if (instance == null) {
                    instance = new ReadListenerBook();
                }
            }
        }
        return instance;
    }

}
