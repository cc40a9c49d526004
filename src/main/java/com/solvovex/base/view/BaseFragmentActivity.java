package com.solvovex.base.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solvovex.base.presenter.BasePresenter;

/**
 * 承载 Fragment 的页面基类，页面和 presenter 的连接同 BaseActivity。
 */
public abstract class BaseFragmentActivity<V, T extends BasePresenter<V>> extends BaseActivity<V, T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 布局和 presenter 就绪后初始化页面（SolvovexBaseActivity 在自己的 onCreate 里做同样的事）
        initView();
    }

    /**
     * getLayoutID 加载的布局根视图，没有时为 null。
     */
    public View getContentView() {
        ViewGroup content = findViewById(android.R.id.content);
        return content == null ? null : content.getChildAt(0);
    }
}
