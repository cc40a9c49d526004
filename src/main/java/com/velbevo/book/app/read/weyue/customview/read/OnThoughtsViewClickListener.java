/*
 * Click callbacks for the comment view; the reply callback passes the tapped CommentBean and its
 * list position.
 */
package com.velbevo.book.app.read.weyue.customview.read;

import com.velbevo.book.bean.CommentBean;

public interface OnThoughtsViewClickListener {
    /**
     * 点击根视图
     */
    void onThoughtsRootClick();

    /**
     * 点击列表
     */
    void onThoughtsListClick();

    /**
     * 点击写评
     */
    void onThoughtsWriteClick();

    /**
     * 回复用户
     */
    void onThoughtsReplyClick(CommentBean commentBean, int position);
}
