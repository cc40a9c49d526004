/*
 * Holds an excerpt string, a reply count kept as a String and an ExcerptDiscussBean. They can be
 * filled all at once through the three-argument constructor, or field by field through the setters
 * after the no-argument one.
 */
package com.velbevo.book.bean;

public class ExcerptReplyBean {
    private String excerpt;
    /**
     * The count is a String, so nothing here does arithmetic on it, and a non-numeric value is
     * accepted.
     */
    private String replyNum;
    private ExcerptDiscussBean excerptDiscussBean;

    /**
     * Leaves all three fields null until the setters run.
     */
    public ExcerptReplyBean() {
    }

    public ExcerptReplyBean(String excerpt, String replyNum, ExcerptDiscussBean excerptDiscussBean) {
        this.excerpt = excerpt;
        this.replyNum = replyNum;
        this.excerptDiscussBean = excerptDiscussBean;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public ExcerptDiscussBean getExcerptDiscussBean() {
        return excerptDiscussBean;
    }

    public void setExcerptDiscussBean(ExcerptDiscussBean excerptDiscussBean) {
        this.excerptDiscussBean = excerptDiscussBean;
    }
}
