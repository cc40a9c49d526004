/*
 * Forwards an item click to the original listener only when at least timems has passed since the
 * last forwarded click, and reports suppressed clicks to IAgain. The four-argument constructor
 * adds an INoDelay callback, which sees every click before filtering.
 */
package com.velbevo.book.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * description ：防止 列表条目快速重复点击
 */
public class HookDoubleItemClick implements BaseQuickAdapter.OnItemClickListener {

    private BaseQuickAdapter.OnItemClickListener origin;
    private IAgain mIAgain;
    private INoDelay mINoDelay;
    /**
     * One second unless a constructor supplies a value. Zero or a negative value can never satisfy
     * the strict less-than test, so every click passes.
     */
    private long timems = 1000;
    private long lastclick = 0;

    /**
     * @param origin 原始接口实现
     */
    public HookDoubleItemClick(BaseQuickAdapter.OnItemClickListener origin) {
        this.origin = origin;
    }

    /**
     * @param origin 原始接口实现
     * @param timems 重复时间 毫秒为单位
     * @param iAgain 重复回调
     */
    public HookDoubleItemClick(BaseQuickAdapter.OnItemClickListener origin, long timems, IAgain iAgain) {
        this.origin = origin;
        this.timems = timems;
        this.mIAgain = iAgain;
    }

    /**
     * @param origin   源点击事件
     * @param timems   过滤时间（毫秒）
     * @param iAgain   发现重复点击回调
     * @param iNoDelay 每次点击（过滤之前）的回调
     */
    public HookDoubleItemClick(BaseQuickAdapter.OnItemClickListener origin, long timems, IAgain iAgain, INoDelay iNoDelay) {
        this(origin, timems, iAgain);
        this.mINoDelay = iNoDelay;
    }

    /**
     * 重复点击时的回调
     */
    public interface IAgain {
        void onAgain(BaseQuickAdapter adapter, View view, int position);
    }

    public interface INoDelay {
        void onNoDelay(BaseQuickAdapter adapter, View view, int position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This runs before the time check, so INoDelay sees both forwarded and suppressed clicks.
        if (mINoDelay != null) {
            mINoDelay.onNoDelay(adapter, view, position);
        }
        // Example with timems 500: a click passes at 2000; one at 2300 goes to IAgain; one at 2600
        // passes and moves the stamp.
        if (Math.abs(System.currentTimeMillis() - lastclick) < timems) {
            if (mIAgain != null) {
                mIAgain.onAgain(adapter, view, position);
            }
            return;
        }
        origin.onItemClick(adapter, view, position);
        // Set after origin runs, so the window counts from the end of the forwarded handling.
        lastclick = System.currentTimeMillis();
    }
}
