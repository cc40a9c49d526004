package com.velbevo.book.app.read.weyue.customview.read;

/**
 * 阅读区顶部栏点击监听接口
 */
public interface OnTopBarClickListener {
    /**
     * 点击返回
     */
    void onTopBackClick();

    /**
     * 点击打赏
     */
    void onTopRewardClick();

    /**
     * 点击追书
     */
    void onTopFavClick();

    /**
     * 点击书籍详情
     */
    void onTopBookDetailClick();

    /**
     * 点击评论
     */
    void onTopCommentClick();

    /**
     * 点击更多
     */
    void onTopMoreClick();

    /**
     * 批量订阅
     */
    void onTopBatchSubClick();
}
