/*
 * Adds a rubber-band effect to ScrollView by moving its first child with setTranslationY instead
 * of scrolling. When the view cannot scroll further in the drag direction, or the child is already
 * moved, each move shifts the child by half the finger's travel and consumes the event. On release
 * or cancel, a 300 ms animation brings the child back to 0. lastY is shared by the intercept and
 * touch handlers.
 */
package com.velbevo.book.widget.scrollview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 带回弹的 ScrollView：已滚到顶（或底）还继续拉时，内容跟着手指移动一半的距离，松手后弹回原位。
 */
public class BounceScrollView extends ScrollView {

    /**
     * The content moves this fraction of the finger's movement: a 40 px pull moves it 20 px.
     */
    private static final float DAMPING = 0.5f;
    private static final long BOUNCE_DURATION = 300;

    private float lastY;
    private boolean dragging;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // When a child consumed the DOWN, onTouchEvent never sees it. Recording the point here
            // gives the first move after interception a valid start.
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the previous event, not from the down point, so the
                // translation builds up step by step.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                float translation = content.getTranslationY();
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                // canScrollVertically(-1) being false means the top is reached. Pulling down there
                // (dy > 0), or pushing up at the bottom, starts the bounce. An existing
                // translation keeps the bounce going in either direction.
                if (translation != 0 || (atTop && dy > 0) || (atBottom && dy < 0)) {
                    float next = translation + dy * DAMPING;
                    // 拉回到原位以内时恢复正常滚动
                    if ((translation > 0 && next < 0) || (translation < 0 && next > 0)) {
                        next = 0;
                    }
                    content.setTranslationY(next);
                    // A move consumed here skips ScrollView's own handling, so the content does
                    // not also scroll while it is moved. Once it is back at 0, the event falls
                    // through and normal scrolling resumes.
                    dragging = next != 0;
                    if (dragging) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only a gesture that ended with the content moved is animated back.
                    content.animate().translationY(0).setDuration(BOUNCE_DURATION).start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
