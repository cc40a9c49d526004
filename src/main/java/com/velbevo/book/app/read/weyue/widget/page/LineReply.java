/*
 * Ties an int line index to an ExcerptReplyBean and a reply count held as a String. The fields are
 * package-visible, so classes in this package can read them without the getters.
 */
package com.velbevo.book.app.read.weyue.widget.page;

import com.velbevo.book.bean.ExcerptReplyBean;

public class LineReply {
    int lineInde;
    ExcerptReplyBean excerptReplyBean;
    String replyNum;

    /**
     * Sets all three fields in one step; the no-argument constructor instead leaves the index at 0
     * and both references null until the setters run.
     */
    public LineReply(int lineInde, ExcerptReplyBean excerptReplyBean, String replyNum) {
        this.lineInde = lineInde;
        this.excerptReplyBean = excerptReplyBean;
        this.replyNum = replyNum;
    }

    public LineReply() {
    }

    public int getLineInde() {
        return lineInde;
    }

    public void setLineInde(int lineInde) {
        this.lineInde = lineInde;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public ExcerptReplyBean getExcerptReplyBean() {
        return excerptReplyBean;
    }

    public void setExcerptReplyBean(ExcerptReplyBean excerptReplyBean) {
        this.excerptReplyBean = excerptReplyBean;
    }
}
