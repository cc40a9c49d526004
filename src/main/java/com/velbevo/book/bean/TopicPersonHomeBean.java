/*
 * Serializable wrapper around a list of CommentBean; getComments returns null when no list was
 * filled.
 */
package com.velbevo.book.bean;

import java.io.Serializable;
import java.util.List;

/** 话题主页的评论 */
public class TopicPersonHomeBean implements Serializable {
    private List<CommentBean> comments;

    public List<CommentBean> getComments() {
        return comments;
    }
}
