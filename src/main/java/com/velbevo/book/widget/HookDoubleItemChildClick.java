/*
 * Wraps an item child click listener and forwards a click only if at least timems has passed since
 * the last forwarded one. A dropped click goes to the optional IAgain callback instead.
 */
package com.velbevo.book.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * description ：防止 列表条目子控件快速重复点击
 */
public class HookDoubleItemChildClick implements BaseQuickAdapter.OnItemChildClickListener {

    private BaseQuickAdapter.OnItemChildClickListener origin;
    private IAgain mIAgain;
    /**
     * One second when only the original listener is given.
     */
    private long timems = 1000;
    private long lastclick = 0;

    /**
     * @param origin 原始接口实现
     */
    public HookDoubleItemChildClick(BaseQuickAdapter.OnItemChildClickListener origin) {
        this.origin = origin;
    }

    /**
     * @param origin 原始接口实现
     * @param timems 重复时间 毫秒为单位
     * @param iAgain 重复回调
     */
    public HookDoubleItemChildClick(BaseQuickAdapter.OnItemChildClickListener origin, long timems, IAgain iAgain) {
        this.origin = origin;
        this.timems = timems;
        this.mIAgain = iAgain;
    }

    /**
     * 重复点击时的回调
     */
    public interface IAgain {
        void onAgain(BaseQuickAdapter adapter, View view, int position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Example with timems 1000: a click passes at 5000; one at 5600 is dropped; one at 6100
        // passes. Math.abs also treats a small backward clock jump as a repeat.
        if (Math.abs(System.currentTimeMillis() - lastclick) < timems) {
            if (mIAgain != null) {
                mIAgain.onAgain(adapter, view, position);
            }
            return;
        }
        origin.onItemChildClick(adapter, view, position);
        // The stamp is taken after the original handler returns, so the window is counted from the
        // end of handling. If the handler throws, no stamp is taken.
        lastclick = System.currentTimeMillis();
    }
}
