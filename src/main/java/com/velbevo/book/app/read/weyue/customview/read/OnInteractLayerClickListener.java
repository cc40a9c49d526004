/*
 * Callbacks for the reading screen's interaction layer. Three getters return the listener objects
 * for the top bar, the top pop-up menu and the bottom menu. The other methods report taps on the
 * listening float window and its controls, and pass the seek bar position when dragging stops.
 */
package com.velbevo.book.app.read.weyue.customview.read;

/**
 * 阅读区交互层点击监听接口
 */
public interface OnInteractLayerClickListener {
    /**
     * 获取顶部栏点击监听接口
     *
     * @return
     */
    OnTopBarClickListener getOnTopBarClickListener();

    /**
     * 获取顶部弹出菜单点击监听接口
     *
     * @return
     */
    OnTopPopMenuClickListener getOnTopMenuClickListener();


    /**
     * 获取底部菜单点击监听接口
     *
     * @return
     */
    OnBottomMenuClickListener getOnBottomClickListener();

    /**
     * 听书浮窗切换
     */
    void onListenFloatSwitch();

    void onListenDulpClick();

    /**
     * 点击听书浮窗封面
     */
    void onListenFloatCoverClick();

    /**
     * 点击听书浮窗关闭按钮
     */
    void onListenFloatCloseClick();

    /**
     * 点击从当前页开始听书
     */
    void onListenFromCurPageClick();

    /**
     * 点击返回当前播放位置
     */
    void onListenBack2PlayPosClick();

    /**
     * 进度条拖动结束
     *
     * @param progress
     */
    void onInteractSeekBarStop(int progress);
}
