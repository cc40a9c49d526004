/*
 * Base for view-pager tab fragments: each time the fragment becomes visible, it runs the parent's
 * visibility handling, then reapplies its own status-bar styling.
 */
package com.velbevo.book.BookReader4Android.view;

import com.solvovex.base.presenter.BasePresenter;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;

/**
 * 主页各标签页的基类：每个标签页有自己的状态栏样式（ImmersionBar），
 * 页面切到前台时重新应用自己的样式，免得沿用上一个标签页的。
 */
public abstract class BaseImmersionFragment<V, T extends BasePresenter<V>> extends SolvovexBaseViewPagerFragment<V, T> {

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        initImmersionBar();
    }
}
