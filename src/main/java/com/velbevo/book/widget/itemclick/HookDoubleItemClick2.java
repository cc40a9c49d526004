/*
 * Wraps another item-click listener and drops clicks that arrive within a time window of the last
 * forwarded one. Each click first goes to the optional no-delay callback. It is then either
 * reported to the optional repeat callback or passed to the wrapped listener, which restarts the
 * window.
 */
package com.velbevo.book.widget.itemclick;

import android.view.View;

/**
 * description ：防止 快速按钮
 */
public class HookDoubleItemClick2 implements OnItemClickListener2 {

    private OnItemClickListener2 origin;
    private IAgain mIAgain;
    private INoDelay mINoDelay;
    /**
     * Window in milliseconds; the one-argument constructor keeps 1000.
     */
    private long timems = 1000;
    /**
     * Time of the last forwarded click; zero lets the first click through, since the current time
     * is far past any normal window.
     */
    private long lastclick = 0;

    /**
     * 预设的方法
     *
     * @param origin 原始接口实现
     */
    public HookDoubleItemClick2(OnItemClickListener2 origin) {
        this.origin = origin;
    }

    /**
     * 加入了防止重复接口
     *
     * @param origin 原始接口实现
     * @param timems 重复时间 毫秒为单位
     * @param iAgain 重复回调
     */
    public HookDoubleItemClick2(OnItemClickListener2 origin, long timems, IAgain iAgain) {
        this.origin = origin;
        this.mIAgain = iAgain;
        this.timems = timems;
    }

    /**
     * 带上 没有延迟点击方法
     *
     * @param origin  源点击事件
     * @param timems  过滤时间（毫秒）
     * @param iAgain  发现重复点击回调
     * @param iNoDelay 没有延迟内的回调
     */
    public HookDoubleItemClick2(OnItemClickListener2 origin, long timems, IAgain iAgain, INoDelay iNoDelay) {
        this.origin = origin;
        this.mIAgain = iAgain;
        this.timems = timems;
        mINoDelay = iNoDelay;
    }

    /**
     * 重复点击时的回调
     *
     */
    public interface IAgain {
        void onAgain(View view, int position);
    }

    public interface INoDelay {
        void onNoDelay(View view, int position);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Runs for every click, including ones rejected below as repeats.
        if (mINoDelay != null) {
            mINoDelay.onNoDelay(view, position);
        }
        // Example: with a window of 1000 and the last forward at 5000, a click at 5600 counts as a
        // repeat and one at 6000 is forwarded.
        if (Math.abs(System.currentTimeMillis() - lastclick) < timems) {
            if (mIAgain != null)
                mIAgain.onAgain(view, position);
            return;
        }
        origin.onItemClick(view, position);
        // Taken after the wrapped listener returns, so its run time lengthens the window; if it
        // throws, lastclick stays unchanged.
        lastclick = System.currentTimeMillis();

    }

}
