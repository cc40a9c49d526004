/*
 * Callbacks the reading screen's bottom menu fires for chapter navigation, page mode, day and
 * night switching, settings, the table of contents, listening, downloading and menu toggling;
 * onBottomPageModeClick passes the chosen mode as an int.
 */
package com.velbevo.book.app.read.weyue.customview.read;

/**
 * 阅读区底部菜单点击监听接口
 */
public interface OnBottomMenuClickListener {
    /**
     * 点击上一章
     */
    void onBottomPreChapterClick();

    /**
     * 点击下一章
     */
    void onBottomNextChapterClick();

    /**
     * 点击切换阅读模式
     *
     * @param mode
     */
    void onBottomPageModeClick(int mode);

    /**
     * 点击切换日夜间模式
     */
    void onBottomNightModeClick();

    /**
     * 点击设置
     */
    void onBottomSettingClick();

    /**
     * 点击目录
     */
    void onBottomCategoryClick();

    void onBottomLazyClick();

    /**
     * 点击听书
     */
    void onBottomListenClick();

    /**
     * 点击下载
     */
    void onBottomDownLoadClick();

    /**
     * 切换菜单
     */
    void onBottomToggleMenu();

    void onBottomNewSettingState(boolean state);
}
