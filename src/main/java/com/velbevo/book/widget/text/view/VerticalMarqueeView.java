/*
 * Cycles a single-line TextView through a list of strings. start shows the first string and
 * schedules marqueeRunnable, which calls switchText and reposts itself every interval milliseconds
 * until stop or detachment removes it. switchText advances the index, slides the old text up out
 * of view, swaps in the new text when that slide ends, then slides it in from below. A click
 * reports currentText, the text last swapped in.
 */
package com.velbevo.book.widget.text.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import com.velbevo.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直轮播文字小部件。
 * <p>
 * - 支持自定义轮播文字列表、切换间隔、文字颜色、文字大小；
 * - 使用 Handler 定时切换文字，并通过 TranslateAnimation 做上下滑动动画；
 * - 支持点击事件回调，返回当前显示的文字；
 * - 在控件从窗口分离时自动停止轮播。
 */
public class VerticalMarqueeView extends AppCompatTextView {

    // ======================== 成员变量 ========================

    /** 轮播文字列表 */
    private List<String> textList = new ArrayList<>();

    /** 当前显示文字的索引 */
    private int currentIndex = 0;

    /** 轮播间隔（毫秒），默认 3000ms */
    private int interval = 3000;

    /** 当前显示的文字内容 */
    private String currentText = "";

    /** 点击事件回调接口 */
    private OnItemClickListener onItemClickListener;

    /** Handler，用于定时切换文字 */
    private final Handler handler = new Handler();

    /** 轮播切换 Runnable，每隔 interval 执行一次文字切换 */
    private final Runnable marqueeRunnable = new Runnable() {
        @Override
        public void run() {
            switchText(); // 执行切换文字动画
            // interval is read on each repost, so a setInterval call takes effect from the next
            // scheduled switch without a restart.
            handler.postDelayed(this, interval); // 继续下一次循环
        }
    };

    // ======================== 构造方法 ========================

    public VerticalMarqueeView(Context context) {
        super(context);
        // Without an AttributeSet no styleable values are read; only single-line mode and the
        // click listener are set up.
        init(null);
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    // ======================== 初始化 ========================

    /**
     * 初始化view属性
     * 设置样式并注册点击监听器
     *
     * @param attrs 属性集合 控件的属性集合，包含在 XML 中设置会在初始化时读取
     */
    private void init(AttributeSet attrs) {
        //设置单行显示，通常用于文字轮播，只显示一行内容
        setSingleLine(true);

        //如果属性集合存在，则读取自定义属性
        if (attrs != null) {
            //获取属性集合
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalMarqueeView);

            // 从自定义属性中获取文字颜色
            int textColor = ta.getColor(1, Color.BLACK);

            // 获取文字的大小
            float textSize = ta.getDimension(2, getTextSize());

            // 获取轮播间隔时间，默认为实例变量 interval
            interval = ta.getInt(0, interval);

            // 设置从属性中获取到的文字颜色，使 TextView 显示自定义颜色
            if (ta.hasValue(1)) setTextColor(textColor);

            // 设置从属性中获取到的文字大小，使 TextView 显示自定义文字大小
            setTextSize(pxToSp(getContext(), textSize));

            // 回收 TypedArray，释放资源
            ta.recycle();
        }

        //设置点击事件监听器，用于响应用户点击轮播中的文字
        setOnClickListener(v -> {
            //如果点击事件监听器不为null
            if (onItemClickListener != null) {
                //执行点击事件监听器的方法
                onItemClickListener.onClick(currentText);
            }
        });
    }

    // ======================== 属性设置 ========================

    /**
     * 设置轮播文字列表
     *
     * @param list 文字列表
     * @return 当前view
     */
    public VerticalMarqueeView setTextList(List<String> list) {
        // Stores the given list itself rather than a copy, and changes neither the shown text nor
        // the schedule; start must be called to show item 0. A null list is accepted, and start
        // and switchText then do nothing.
        this.textList = list;
        // 重置索引为 0
        currentIndex = 0;
        return this;
    }

    /**
     * 设置轮播间隔时间
     *
     * @param sec 轮播间隔时间（毫秒）
     * @return 当前view
     */
    public VerticalMarqueeView setInterval(int sec) {
        // The value goes straight to postDelayed, so it is in milliseconds whatever the parameter
        // name says.
        interval = sec;
        return this;
    }

    /**
     * 设置轮播控件的点击监听器
     *
     * @param listener 点击监听器实现
     * @return 当前view
     */
    public VerticalMarqueeView setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /**
     * 设置轮播文字颜色
     *
     * @param color 颜色值
     * @return 当前view
     */
    public VerticalMarqueeView setMarqueeTextColor(int color) {
        setTextColor(color);
        return this;
    }

    /**
     * 设置轮播文字大小
     *
     * @param size 文字大小（sp）
     * @return 当前view
     */
    public VerticalMarqueeView setMarqueeTextSize(float size) {
        // Passed to setTextSize(float), which treats the value as sp.
        setTextSize(size);
        return this;
    }

    // ======================== 轮播控制 ========================

    /**
     * 开始轮播
     * - 若轮播列表为空则不执行
     * - 显示第一个文字并启动定时切换
     *
     */
    public void start() {
        // 判断轮播列表是否为空
        if (textList == null || textList.isEmpty()) {
            // 为空则不执行轮播
            return;
        }
        // 初始显示列表中的第一个文本
        currentText = textList.get(0);
        // currentIndex is not reset here, so after stop and then start the view shows item 0, but
        // the next switch goes on from the index reached earlier.
        setText(currentText);
        // 先移除之前的回调，防止重复启动
        handler.removeCallbacks(marqueeRunnable);
        // 按给定间隔再次执行 marqueeRunnable
        handler.postDelayed(marqueeRunnable, interval);
    }

    /**
     * 停止轮播
     * - 移除未执行的轮播回调
     */
    public void stop() {
        // Only the pending switch is removed; a slide already under way still runs to its end and
        // swaps the text.
        handler.removeCallbacks(marqueeRunnable);
    }

    /**
     * 控件从窗口移除时调用
     * - 停止轮播
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reattaching does not restart the cycle; start has to be called again.
        stop();
    }

    /**
     * 点击事件回调接口
     * - 当点击控件时返回当前显示的文字
     */
    public interface OnItemClickListener {
        void onClick(String text);
    }

    /**
     * 获取当前显示的文字内容
     *
     * @return 当前文字
     */
    public String getCurrentText() {
        return currentText;
    }

    /**
     * 执行文字上下切换动画
     * - 向上滑出旧文字，向下滑入新文字
     * - 先更新索引，动画结束后更新显示内容
     */
    private void switchText() {
        if (textList == null || textList.isEmpty()) return;
        // Wraps with modulo, so three items go 0, 1, 2, 0; with one item the index stays 0 and the
        // same text slides out and back in.
        currentIndex = (currentIndex + 1) % textList.size();
        final String nextText = textList.get(currentIndex);

        // 向上滑出旧内容
        TranslateAnimation outAnim = new TranslateAnimation(0,0,0,-getHeight());
        outAnim.setDuration(400);
        // Fill-after keeps the old text off-screen until the end listener swaps it and starts
        // inAnim, which replaces this animation.
        outAnim.setFillAfter(true);

        // 向下滑入新内容
        final TranslateAnimation inAnim = new TranslateAnimation(0, 0, getHeight(), 0);
        inAnim.setDuration(400);

        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // currentText changes only once the slide-out ends, so a click during those 400 ms
                // still reports the old text.
                currentText = nextText;
                setText(nextText);
                startAnimation(inAnim);
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });

        startAnimation(outAnim);
    }

    /**
     * 工具方法：将像素（px）转换为缩放像素（sp）
     *
     * @param context 上下文
     * @param pxValue 像素值
     * @return 对应的 sp 值
     */
    private static float pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, so at a value of 3 a 42 px size becomes 14
        // sp, and setTextSize turns it back into 42 px.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return pxValue / scale;
    }
}
