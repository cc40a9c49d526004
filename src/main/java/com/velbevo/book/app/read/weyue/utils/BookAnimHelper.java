/*
 * Drives the animation between a book cover on one screen and the reading page on another, keeping
 * all state in one process-wide instance. setSrcView records the cover's size and margins and
 * snapshots it to a bitmap; setViewPage then places an ImageView showing that snapshot at the
 * cover's spot and records the page size; bookAnim runs the cover and page animators together, and
 * release clears the view references. The calls need that order, since bookAnim skips the
 * animation when any piece is missing.
 */
package com.velbevo.book.app.read.weyue.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * @instruction: 书籍打开与关闭动画
 */
public class BookAnimHelper {

    public static final String TAG = "BookAnim";

    public static final int DUR_OPEN = 350;
    private static final int DUR_CLOSE = 300;

    /**
     * Each pair holds a width or left value in first and a height or top value in second.
     */
    private Pair<Integer, Integer> mSrcSize;
    private Pair<Integer, Integer> mTargetSize;
    private Pair<Integer, Integer> mSrcMargin;
    private View mViewCover;

    private Bitmap mBitmapCover = null;
    private View mPageView;
    private ImageView mIvCoverSnap;
    private Context mContextCurrent;

    private String mBookId;

    public static BookAnimHelper getInst() {
        return BookAnimHelper.Holder.INST;
    }

    private BookAnimHelper() {
    }

    private static class Holder {
        private static final BookAnimHelper INST = new BookAnimHelper();
    }

    /**
     * Reads the cover's current width and height, so it must already be laid out. The snapshot is
     * drawn only when no bitmap is held, so a bitmap left from an earlier cover is reused until
     * release clears it. The book id is reset to an empty string.
     */
    public void setSrcView(View viewCover, Pair<Integer, Integer> srcMargin) {
        mViewCover = viewCover;
        mSrcSize = new Pair<>(viewCover.getWidth(), viewCover.getHeight());
        mSrcMargin = srcMargin;
        mBookId = "";
        genCoverBitmap();
    }

    /**
     * 是否可以做书籍动画
     */
    public boolean isSrcSettled() {
        return mViewCover != null && mSrcMargin != null
                && mSrcSize != null && mBitmapCover != null;
    }

    public void setViewPage(ImageView ivCoverSnap, View pageView) {
        // Does nothing until setSrcView has produced a complete source; the page's own size is
        // read here, so the page must already be measured.
        if (!isSrcSettled()) return;
        mContextCurrent = ivCoverSnap.getContext();

        mPageView = pageView;
        mIvCoverSnap = ivCoverSnap;
        mTargetSize = new Pair<>(pageView.getWidth(), pageView.getHeight());
        // The snapshot's layout params must be MarginLayoutParams; they are sized and offset so
        // the snapshot sits exactly where the cover was.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mIvCoverSnap.getLayoutParams();
        lp.width = mSrcSize.first;
        lp.height = mSrcSize.second;
        lp.leftMargin = mSrcMargin.first;
        lp.topMargin = mSrcMargin.second;
        mIvCoverSnap.setImageBitmap(genCoverBitmap());
    }

    /**
     * 动画封面和阅读页
     */
    public boolean bookAnim(final boolean open, AnimatorListenerAdapter listener) {
        // With any piece missing, the listener still gets start and end callbacks with a null
        // animator, so a caller's end logic runs without an animation; a close also releases the
        // state.
        if (!checkValid()) {
            if (listener != null) {
                listener.onAnimationStart(null);
                listener.onAnimationEnd(null);
            }
            if (!open) release(mContextCurrent);
            return false;
        }
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(open ? DUR_OPEN : DUR_CLOSE);
        Collection<Animator> anims = coverAnim(open);
        anims.addAll(bgAnim(open));
        animSet.playTogether(anims);
        if (listener != null) animSet.addListener(listener);

        // Added after any caller listener. Closing releases the state; opening resets the page's
        // translationX, which the page animation leaves at 1 instead of 0.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    if (!open) {
                        release(mContextCurrent);
                    } else if (mPageView != null && mPageView.getTranslationX() != 0.0f) {
                        mPageView.setTranslationX(0.0f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        animSet.start();
        return true;
    }

    public void release(Context contextClient) {
        // Only the context that set up the page, or any context when none is recorded, may clear
        // the state; a page set up by one screen is not cleared by another screen's release.
        // Sizes, margins and the book id are kept.
        if (contextClient != mContextCurrent && mContextCurrent != null) {
            return;
        }
        mContextCurrent = null;
        mViewCover = null;
        mIvCoverSnap = null;
        mPageView = null;
        mBitmapCover = null;
    }

    public boolean checkValid() {
        return mViewCover != null && mIvCoverSnap != null && mPageView != null && mBitmapCover != null;
    }

    public String getLastAnimBookId() {
        return mBookId == null ? "" : mBookId;
    }

    public void setAnimBookId(String id) {
        mBookId = id;
    }

    /**
     * Uses the measured size and RGB_565, so the snapshot has no alpha channel; a zero measured
     * size makes createBitmap throw.
     */
    private Bitmap genCoverBitmap() {
        if (mBitmapCover == null) {
            if (mViewCover != null) {
                mBitmapCover = Bitmap.createBitmap(mViewCover.getMeasuredWidth(), mViewCover.getMeasuredHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(mBitmapCover);
                mViewCover.draw(canvas);
                canvas.save();
            }
        }
        return mBitmapCover;
    }


    /**
     * 返回封面图层的一组动画
     */
    private Collection<Animator> coverAnim(boolean open) {
        // Pivot at the left edge and vertical centre, so the cover swings around its spine.
        // Opening slides it left by the left margin to x 0, moves it down by marginY, stretches
        // its height to the page height and turns it to -90 degrees, edge-on. With page height
        // 1920, cover height 300 and top margin 400, marginY is 1620/2 - 400 = 410 and scaleY is
        // 6.4.
        mIvCoverSnap.setPivotX(0f);
        mIvCoverSnap.setPivotY(mSrcSize.second / 2f);

        ObjectAnimator animCoverTranslateX = ObjectAnimator.ofFloat(mIvCoverSnap, "translationX",
                open ? 0 : -mSrcMargin.first, open ? -mSrcMargin.first : 0);

        float marginY = (mTargetSize.second - mSrcSize.second) / 2f - mSrcMargin.second;
        ObjectAnimator animCoverTranslateY = ObjectAnimator.ofFloat(mIvCoverSnap, "translationY",
                open ? 0 : marginY, open ? marginY : 0);

        float scaleY = mTargetSize.second * 1f / mSrcSize.second;
        ObjectAnimator animCoverScaleY = ObjectAnimator.ofFloat(mIvCoverSnap, "scaleY",
                open ? 1 : scaleY, open ? scaleY : 1);

        ObjectAnimator animCoverRotateY = ObjectAnimator.ofFloat(mIvCoverSnap, "rotationY", open ? 0 : -90f, open ? -90f : 0);

        // Sized for eight because bookAnim adds the four page animators to this same collection.
        Collection<Animator> coverAnims = new ArrayList<>(8);
        coverAnims.add(animCoverTranslateX);
        coverAnims.add(animCoverTranslateY);
        coverAnims.add(animCoverScaleY);
        coverAnims.add(animCoverRotateY);
        return coverAnims;
    }

    private Collection<Animator> bgAnim(boolean open) {
        mPageView.setPivotX(mTargetSize.first / 2f);
        mPageView.setPivotY(mTargetSize.second / 2f);

        // Opening starts the page shrunk to cover size around its centre and moved onto the
        // cover's centre, then grows and returns to place; closing runs the reverse. With page
        // width 1080, cover width 200 and left margin 100, scaleX is 5.4 so the page starts at
        // about 0.185, and marginX is -(880/2 - 100) = -340, putting the page centre at 540 - 340
        // = 200, the cover's centre.
        float scaleY = mTargetSize.second * 1f / mSrcSize.second;
        float scaleX = mTargetSize.first * 1f / mSrcSize.first;
        ObjectAnimator animPageScaleX = ObjectAnimator.ofFloat(mPageView, "scaleX",
                open ? (1 / scaleX) : 1, open ? 1 : (1 / scaleX));
        ObjectAnimator animPageScaleY = ObjectAnimator.ofFloat(mPageView, "scaleY",
                open ? (1 / scaleY) : 1, open ? 1 : (1 / scaleY));

        float marginX = (mTargetSize.first - mSrcSize.first) / 2f - mSrcMargin.first;
        marginX = -1 * marginX;
        ObjectAnimator animPageTranslateX = ObjectAnimator.ofFloat(mPageView, "translationX",
                open ? marginX : 1, open ? 1 : marginX);
        float marginY = (mTargetSize.second - mSrcSize.second) / 2f - mSrcMargin.second;
        marginY = -1 * marginY;
        ObjectAnimator animPageTranslateY = ObjectAnimator.ofFloat(mPageView, "translationY",
                open ? marginY : 0, open ? 0 : marginY);

        Collection<Animator> pageAnims = new ArrayList<>(4);
        pageAnims.add(animPageScaleX);
        pageAnims.add(animPageScaleY);
        pageAnims.add(animPageTranslateX);
        pageAnims.add(animPageTranslateY);
        return pageAnims;
    }
}
