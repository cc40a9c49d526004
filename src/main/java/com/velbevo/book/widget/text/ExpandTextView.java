/*
 * Shows text that folds to three lines, with a tap area that expands and collapses it one line at
 * a time. setText shows the full text, then a one-shot layout listener counts its lines. More
 * lines than defaultLineCounts collapses the text and wires the click handler; otherwise the icon
 * is hidden and clicks are off. Each click starts a worker thread that sends one step every 10 ms,
 * and the Handler applies each step as the TextView's max line count while the icon rotates.
 * setText and every click bump foldGeneration, and work that carries an older value is dropped.
 */
package com.velbevo.book.widget.text;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.book.R;

/**
 * 详情扩展
 */
public class ExpandTextView extends LinearLayout {
    int realLineCounts = 0;// TextView真实行数
    /**
     * Collapsed height in lines; only texts with more lines than this get the toggle.
     */
    int defaultLineCounts = 3;// 默认显示3行
    int realHeight = 0;// TextView真实高度
    int foldHeight = 0;// 折叠高度
    boolean isFirstLoad = true;// 初始化
    /**
     * True when the full text is shown or no toggle applies; onClick reads it to pick the
     * direction.
     */
    boolean isExp = false;// 展开状态
    /**
     * Volatile because worker threads read it in their loop test while the UI thread increments
     * it.
     */
    volatile int foldGeneration = 0;// 当前展开/收起动画代数

    final int TEXT_OPEN = 1;// 展开
    final int TEXT_CLOSE = 2;// 折叠

    View myView;
    RotateAnimation expIconAnimation;// 展开动画
    RotateAnimation foldIconAnimation;// 收起动画

    // 控件集合
    FoldTextViewHolder mFoldTextViewHolder;


    public ExpandTextView(Context context) {
        super(context);
        init();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 载入自定义view
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so the root's XML layout params are not applied; the params
        // above supply full width and wrapped height.
        myView = inflater.inflate(R.layout.layout_expand, null);
        addView(myView, layoutParams);

        // 展开动画 由收起（顶部）变为展开（底部）
        expIconAnimation = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        expIconAnimation.setDuration(300);
        expIconAnimation.setFillAfter(true);

        // 收起动画 由展开（底部）变为收起（顶部）
        foldIconAnimation = new RotateAnimation(180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        foldIconAnimation.setDuration(300);
        foldIconAnimation.setFillAfter(true);

        // 初始化组件
        mFoldTextViewHolder = new FoldTextViewHolder(this);
    }

    /**
     * 暴露给用户的函数，设置要展示的text
     *
     * @param text
     */
    public void setText(CharSequence text) {
        foldGeneration++;
        isFirstLoad = true;
        // Removing the animation drops the rotation that fillAfter was holding, so the icon
        // returns to its unrotated pose.
        mFoldTextViewHolder.ivFold.clearAnimation();
        // Lifting the limit left by an earlier fold lets the new text lay out in full before its
        // lines are counted.
        mFoldTextViewHolder.tvFold.setMaxLines(Integer.MAX_VALUE);
        mFoldTextViewHolder.tvFold.setText(text);

        ViewTreeObserver vto = mFoldTextViewHolder.tvFold
                .getViewTreeObserver();
        // The line count is only known after layout. The listener removes itself, and
        // isFirstLoad is reset on each setText, so the first layout after each setText measures.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                mFoldTextViewHolder.tvFold.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!isFirstLoad) {
                    return;
                }

                /*判断行数,是否需要展示*/

                // 获得文本的总行数
                realLineCounts = mFoldTextViewHolder.tvFold.getLineCount();
                // 文字真实高度
                realHeight = mFoldTextViewHolder.tvFold.getMeasuredHeight();

                // Example: 5 lines against 3 folds the text to 3 lines and shows the icon; 2 lines
                // are shown as they are, with no toggle.
                if (realLineCounts > defaultLineCounts) {
                    // 收起状态

                    // 默认展示3行
                    mFoldTextViewHolder.tvFold.setMaxLines(defaultLineCounts);
                    mFoldTextViewHolder.tvFold.measure(0, 0);
                    // 文字折叠高度
                    foldHeight = mFoldTextViewHolder.tvFold.getMeasuredHeight();
                    // 展开角标
                    mFoldTextViewHolder.ivFold.setVisibility(View.VISIBLE);
                    // 展开与收起 点 设置监听事件
                    mFoldTextViewHolder.linearChecked.setOnClickListener(FoldOnclick);
                    isExp = false;
                } else {// 正常展示
                    mFoldTextViewHolder.ivFold.setVisibility(View.GONE);
                    mFoldTextViewHolder.linearChecked.setOnClickListener(null);
                    isExp = true;
                }
                isFirstLoad = false;
            }
        });
    }

    public void setTextColor(int color) {
        mFoldTextViewHolder.tvFold.setTextColor(color);
    }


    // 展开与收起事件监听
    OnClickListener FoldOnclick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The new generation ends the loop of a thread started by an earlier click, and the
            // Handler discards that thread's messages still in the queue.
            final int generation = ++foldGeneration;
            if (isExp) {
                // 收起
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = realLineCounts;
                        // Example with 7 lines and 3 by default: lineCount starts at 7, the
                        // post-decrement sends 6, 5, 4 and 3, and then 3 > 3 fails.
                        while (generation == foldGeneration && lineCount-- > defaultLineCounts) {
                            Message msg = Message.obtain();
                            msg.what = TEXT_CLOSE;
                            msg.arg1 = generation;
                            msg.obj = lineCount;
                            mHander.sendMessage(msg);
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();

                mFoldTextViewHolder.ivFold.setAnimation(foldIconAnimation);
                foldIconAnimation.startNow();

                // isExp flips at once, so a click during the steps starts the opposite run from
                // the full or default count, not from the current limit.
                isExp = false;
            } else {// 展开
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = defaultLineCounts;

                        // With 7 lines the count starts at 3 and the post-increment sends 4, 5, 6
                        // and 7; then 7 < 7 fails, so the four steps take about 40 ms.
                        while (generation == foldGeneration && lineCount++ < realLineCounts) {
                            Message msg = Message.obtain();
                            msg.what = TEXT_OPEN;
                            msg.arg1 = generation;
                            msg.obj = lineCount;

                            mHander.sendMessage(msg);
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }).start();

                mFoldTextViewHolder.ivFold.setAnimation(expIconAnimation);
                expIconAnimation.startNow();

                isExp = true;
            }
        }


    };

    /**
     * Created without a Looper argument, it binds to the thread that builds the view, where view
     * changes are allowed; the workers only send messages to it.
     */
    Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the generation of the sending thread, and steps from a superseded run
            // are ignored.
            if (msg.arg1 != foldGeneration) {
                return;
            }
            int lineCount = (int) msg.obj;// 行数
            switch (msg.what) {
                case TEXT_CLOSE:
                    mFoldTextViewHolder.tvFold.setMaxLines(lineCount);
                    break;

                case TEXT_OPEN:
                    mFoldTextViewHolder.tvFold.setMaxLines(lineCount);
                    break;
            }
        }
    };


    /**
     * 变量组件类
     */
    static class FoldTextViewHolder {
        TextView tvFold;
        ImageView ivFold;
        LinearLayout linearChecked;

        /**
         * Given the ExpandTextView itself, findViewById searches the inflated child layout for the
         * three views.
         */
        public FoldTextViewHolder(View myView) {
            tvFold = (TextView) myView.findViewById(R.id.tv_more_content);
            ivFold = (ImageView) myView.findViewById(R.id.im_checked);
            linearChecked = myView.findViewById(R.id.linear_checked);
        }

    }

}
