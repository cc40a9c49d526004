// Part of the SwipeBackHelper replacement (stubs/): one activity's swipe-back settings, and the
// layout put around its content that follows the finger.
package com.jude.swipbackhelper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackPage {
    private final Activity activity;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private boolean enable = true;
    private boolean disallowIntercept;
    private int edgePx = 50;
    private float edgePercent;
    private float sensitivity = 0.5f;
    /**
     * The page below shows only through a translucent window, which this page does not make, so
     * the relate settings are kept but have nothing to move.
     */
    private boolean relateEnable;
    private int relateOffset;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    /** The edge area is the wider of edgePx and edgePercent of the page's width. */
    public SwipeBackPage setSwipeEdge(int edgePx) {
        this.edgePx = edgePx;
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float edgePercent) {
        this.edgePercent = edgePercent;
        return this;
    }

    /** 0..1: the page closes once dragged past (1 - sensitivity) of its width. */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean relateEnable) {
        this.relateEnable = relateEnable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int relateOffset) {
        this.relateOffset = relateOffset;
        return this;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    /** true: the page never takes touches from its content. */
    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallow) {
        disallowIntercept = disallow;
        return this;
    }

    /** Puts the swipe layout between the window's decor and its content. */
    void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content == null || content instanceof SwipeLayout) return;
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout(activity);
        layout.addView(content);
        decor.addView(layout);
    }

    /**
     * This layout only slides the content; the library's swipe layout also draws an edge shadow
     * and dims the page below.
     */
    private class SwipeLayout extends FrameLayout {
        private final int touchSlop;
        private boolean tracking;
        private float downX, downY;

        SwipeLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private View content() {
            return getChildAt(0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!enable || disallowIntercept) return false;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    tracking = downX <= Math.max(edgePx, getWidth() * edgePercent);
                    if (tracking) {
                        for (SwipeListener l : listeners) l.onEdgeTouch();
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    return tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!tracking || !enable) return false;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    int px = (int) Math.max(0, ev.getX() - downX);
                    content().setTranslationX(px);
                    for (SwipeListener l : listeners) l.onScroll((float) px / getWidth(), px);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    // Only the distance dragged decides here; the library's layout also closes the
                    // page on a rightward fling, however short.
                    if (content().getTranslationX() > getWidth() * (1 - sensitivity)) {
                        content().animate().translationX(getWidth()).withEndAction(() -> {
                            for (SwipeListener l : listeners) l.onScrollToClose();
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        });
                    } else {
                        content().animate().translationX(0);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
