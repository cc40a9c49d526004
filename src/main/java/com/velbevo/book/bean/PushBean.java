/*
 * Read-only holder for the extra fields of a push message. It has no setters and no constructor,
 * so only reflection fills it, and any field may be null.
 */
package com.velbevo.book.bean;

/** 推送消息的附加字段 */
public class PushBean {
    private String title;
    private String url;
    private String sourceSub;
    private String objectType;
    /**
     * The ids form two parallel groups: commentId, replyId and replysId, and the same three with a
     * p prefix. The class itself does not relate the two groups.
     */
    private String commentId;
    private String replyId;
    private String replysId;
    private String pcommentId;
    private String preplyId;
    private String preplysId;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSourceSub() {
        return sourceSub;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getReplysId() {
        return replysId;
    }

    public String getPcommentId() {
        return pcommentId;
    }

    public String getPreplyId() {
        return preplyId;
    }

    public String getPreplysId() {
        return preplysId;
    }
}
