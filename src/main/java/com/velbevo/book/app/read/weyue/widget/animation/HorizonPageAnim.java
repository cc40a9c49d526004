/*
 * Turns touch events into a horizontal page turn and leaves the drawing to subclasses through
 * drawMove and drawStatic. DOWN resets the gesture and aborts any running scroll. The first move
 * past touch slop fixes the direction and asks the listener whether that page exists; later moves
 * only toggle isCancel. UP treats an unmoved finger as a tap, then starts the settling animation,
 * which scrollAnim steps until the scroller ends and clears isRunning.
 */
package com.velbevo.book.app.read.weyue.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velbevo.book.common.utils.SPUtils;

/**
 * 横向翻页动画。静止时显示 mNextBitmap；翻页时先 changePage 交换两张位图，
 * 加载器把新页画进 mNextBitmap，旧页留在 mCurBitmap 里参与动画。
 */
public abstract class HorizonPageAnim extends PageAnimation {

    protected Bitmap mCurBitmap;
    protected Bitmap mNextBitmap;
    // 取消翻页时保留的画面
    protected Bitmap bitmap;
    //是否取消翻页
    protected boolean isCancel = false;

    //可以使用 mLast代替
    private int mMoveX = 0;
    private int mMoveY = 0;
    //是否移动了
    private boolean isMove = false;
    //是否翻阅下一页。true表示翻到下一页，false表示上一页。
    private boolean isNext = false;

    //是否没下一页或者上一页
    private boolean noNext = false;

    public HorizonPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public HorizonPageAnim(int w, int h, int marginWidth, int marginHeight,
                           View view, OnPageChangeListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        // Both bitmaps are view-sized and created once; after an OutOfMemoryError they stay null,
        // and only the listener is told.
        try {
            //创建图片
            mCurBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, getBitmapConfig());
            mNextBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, getBitmapConfig());
        } catch (OutOfMemoryError e) {
            listener.onPageAnimOutOfMemoryError(getClass().getSimpleName());
        }
    }

    /**
     * 转换页面，在显示下一章的时候，必须首先调用此方法
     */
    public void changePage() {
        Bitmap bitmap = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = bitmap;
    }

    public abstract void drawStatic(Canvas canvas);

    public abstract void drawMove(Canvas canvas);

    @Override
    public boolean isTurnPage() {
        // A turn counts as in progress once the finger has passed slop or while the settling
        // scroll runs.
        return isMove || isRunning;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取点击位置
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        //设置触摸点
        setTouchPoint(x, y);

        // The touch point is set before this switch, so every branch and the next draw see the
        // latest x and y.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //移动的点击位置
                mMoveX = 0;
                mMoveY = 0;
                //是否移动
                isMove = false;
                //是否存在下一章
                noNext = false;
                //是下一章还是前一章
                isNext = false;
                //是否正在执行动画
                isRunning = false;
                //取消
                isCancel = false;
                //设置起始位置的触摸点
                setStartPoint(x, y);
                //如果存在动画则取消动画
                abortAnim();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement at or under slop on both axes keeps the gesture a tap.
                final int slop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();
                //判断是否移动了
                if (!isMove) {
                    // Once true, isMove stays true until the next DOWN, so the gesture cannot fall
                    // back to a tap.
                    isMove = Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop;
                }

                if (isMove) {
                    //判断是否是准备移动的状态(将要移动但是还没有移动)
                    if (mMoveX == 0 && mMoveY == 0) {
                        //判断翻得是上一页还是下一页
                        if (x - mStartX > 0) {
                            //上一页的参数配置
                            isNext = false;
                            boolean hasPrev = mListener.hasPrev();
                            setDirection(Direction.PRE);
                            //如果上一页不存在
                            if (!hasPrev) {
                                noNext = true;
                                // Returning before mMoveX is set keeps the direction undecided, so
                                // later moves test it again. noNext stays set until the next DOWN
                                // and blocks the animation on UP.
                                return true;
                            }
                        } else {
                            //进行下一页的配置
                            isNext = true;
                            //判断是否下一页存在
                            boolean hasNext = mListener.hasNext();
                            //如果存在设置动画方向
                            setDirection(Direction.NEXT);

                            //如果不存在表示没有下一页了
                            if (!hasNext) {
                                noNext = true;
                                return true;
                            }
                        }
                    } else {
                        //判断是否取消翻页
                        if (isNext) {
                            // After the first step, moving against the turn marks a cancel. For
                            // NEXT, any move right since the last event cancels, and moving left
                            // again clears it; no movement leaves it false.
                            isCancel = x - mMoveX > 0;
                        } else {
                            isCancel = x - mMoveX < 0;
                        }
                    }

                    mMoveX = x;
                    mMoveY = y;
                    isRunning = true;
                    mView.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    // 单手模式下点左半边也翻到下一页
                    isNext = x >= mScreenWidth / 2 || SPUtils.getInstance().getBoolean("singlehand", false);

                    if (isNext) {
                        //判断是否下一页存在
                        boolean hasNext = mListener.hasNext();
                        //设置动画方向
                        setDirection(Direction.NEXT);
                        if (!hasNext) {
                            // No page in that direction: returns before any animation starts.
                            return true;
                        }
                    } else {
                        boolean hasPrev = mListener.hasPrev();
                        setDirection(Direction.PRE);
                        if (!hasPrev) {
                            return true;
                        }
                    }
                }

                // 是否取消翻页
                if (isCancel) {
                    // The listener hears of the cancel before startAnim runs the settle-back
                    // animation.
                    mListener.pageCancel();
                }

                // 开启翻页效果
                if (!noNext) {
                    // startAnim picks the end point from isCancel and the direction; invalidate
                    // then starts drawing its frames.
                    startAnim();
                    mView.invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            // After a cancel, the page that stays is in mCurBitmap, so it is copied into
            // mNextBitmap, where the static page is expected.
            if (isCancel && mCurBitmap != null && !mCurBitmap.isRecycled()) {
                mNextBitmap = mCurBitmap.copy(getBitmapConfig(), true);
            }
            drawStatic(canvas);
        }
    }

    @Override
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            final int x = mScroller.getCurrX();
            final int y = mScroller.getCurrY();

            setTouchPoint(x, y);

            // Done when the current point reaches the final one; clearing isRunning switches the
            // next draw to drawStatic.
            if (mScroller.getFinalX() == x && mScroller.getFinalY() == y) {
                isRunning = false;
            }
            mView.postInvalidate();
        }
    }

    @Override
    public void abortAnim() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            isRunning = false;
            // Jumps the touch point to the scroller's end, so an interrupted turn is drawn at its
            // final position.
            setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
            mView.postInvalidate();
        }
    }

    @Override
    public Bitmap getBgBitmap() {
        // Both this and getNextBitmap return mNextBitmap, which holds the page shown when no turn
        // is running.
        return mNextBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    @Override
    public void closeBook() {
        // Neither bitmap may be drawn after this; the null checks cover a constructor that hit
        // OutOfMemoryError.
        if (mCurBitmap != null) {
            mCurBitmap.recycle();
        }
        if (mNextBitmap != null) {
            mNextBitmap.recycle();
        }
    }
}
