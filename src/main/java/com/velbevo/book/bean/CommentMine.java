/*
 * Groups a list of CommentBean with two String counters behind plain accessors; CommentInfos is
 * also public, so it can be read or replaced without the setter.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

public class CommentMine implements Serializable {

    private String PursueReplys;//书荒追书数限制
    private String PursueReplys4Now;//我的追书列表追书数目

    /**
     * The setter stores the list it is given without copying it, so later changes to that list
     * show through the getter.
     */
    public List<CommentBean> CommentInfos;


    public String getPursueReplys() {
        return PursueReplys;

    }

    public void setPursueReplys(String pursueReplys) {
        PursueReplys = pursueReplys;
    }

    public String getPursueReplys4Now() {
        return PursueReplys4Now;
    }

    public void setPursueReplys4Now(String pursueReplys4Now) {
        PursueReplys4Now = pursueReplys4Now;
    }

    public List<CommentBean> getCommentInfos() {
        return CommentInfos;
    }

    public void setCommentInfos(List<CommentBean> commentInfos) {
        CommentInfos = commentInfos;
    }
}
