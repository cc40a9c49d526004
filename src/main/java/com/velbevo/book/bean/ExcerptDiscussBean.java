/*
 * Mutable holder for a discussion tied to a chapter: ids, reply count, text, and the on-screen
 * rectangle where its bubble sits. Every field has a setter. replyNum is a string, so it must be
 * parsed before any arithmetic.
 */
package com.velbevo.book.bean;

import android.graphics.RectF;

/** 摘抄讨论：所在章节、评论与回复，以及段落气泡的位置 */
public class ExcerptDiscussBean {
    private String bookId;
    private int chapterId;
    private String commentId;
    private String replyId;
    private String replyNum;
    private String content;
    private RectF rectF;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public RectF getRectF() {
        return rectF;
    }

    /**
     * Keeps the caller's RectF object, not a copy, so later changes to that rectangle change the
     * stored one too.
     */
    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }
}
