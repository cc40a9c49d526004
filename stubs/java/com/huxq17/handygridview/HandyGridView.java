// Replacement for HandyGridView (not served by any registry), written from the app's calls: a
// GridView whose items can be dragged to a new place. In TOUCH mode a drag picks an item up; in
// LONG_PRESS mode a long press does; NONE is a plain grid. The adapter moves the item where it
// is dropped when it implements OnItemMovedListener.
package com.huxq17.handygridview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huxq17.handygridview.listener.OnItemCapturedListener;
import com.huxq17.handygridview.listener.OnItemMovedListener;

public class HandyGridView extends GridView {
    public enum MODE {
        TOUCH, LONG_PRESS, NONE;

        public static MODE get(int index) {
            return values()[index];
        }

        public static int indexOf(MODE mode) {
            return mode.ordinal();
        }
    }

    private MODE mode = MODE.LONG_PRESS;
    /** pixels per second the grid scrolls while a held item is at its top or bottom edge */
    private int scrollSpeed = 750;
    private boolean selectorEnabled = true;
    private final Drawable defaultSelector;
    private final int touchSlop;
    private OnItemCapturedListener capturedListener;
    private OnItemLongClickListener longClickListener;
    private View captured;
    private int capturedPosition = INVALID_POSITION;
    private float downX, downY, offsetX, offsetY;

    public HandyGridView(Context context) {
        this(context, null);
    }

    public HandyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultSelector = getSelector();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A long press first goes to the app's listener, then picks the item up unless the grid is
        // plain (the app's listener may switch the mode).
        super.setOnItemLongClickListener((parent, view, position, id) -> {
            boolean handled = longClickListener != null && longClickListener.onItemLongClick(parent, view, position, id);
            if (mode == MODE.NONE) return handled;
            capture(position);
            return true;
        });
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnItemCapturedListener(OnItemCapturedListener listener) {
        capturedListener = listener;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public MODE getMode() {
        return mode;
    }

    public boolean isTouchMode() {
        return mode == MODE.TOUCH;
    }

    public boolean isLongPressMode() {
        return mode == MODE.LONG_PRESS;
    }

    public boolean isNoneMode() {
        return mode == MODE.NONE;
    }

    /** Rearranging items to fill gaps is not needed: a dropped item moves and the rest close up. */
    public void setAutoOptimize(boolean autoOptimize) {
    }

    public void setScrollSpeed(int pixelsPerSecond) {
        scrollSpeed = pixelsPerSecond;
    }

    public void setSelectorEnabled(boolean enabled) {
        selectorEnabled = enabled;
        setSelector(enabled ? defaultSelector : new ColorDrawable(Color.TRANSPARENT));
    }

    public boolean isSelectorEnabled() {
        return selectorEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (captured == null && mode == MODE.TOUCH
                        && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                    capture(pointToPosition((int) downX, (int) downY));
                }
                if (captured != null) {
                    drag(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (captured != null) {
                    release(pointToPosition((int) ev.getX(), (int) ev.getY()));
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void capture(int position) {
        if (position == INVALID_POSITION || captured != null) return;
        if (getAdapter() instanceof OnItemMovedListener && ((OnItemMovedListener) getAdapter()).isFixed(position)) return;
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view == null) return;
        captured = view;
        capturedPosition = position;
        offsetX = downX - view.getLeft();
        offsetY = downY - view.getTop();
        // Drawn above its neighbours while held; the grid stops its own press and click handling.
        view.setTranslationZ(8 * getResources().getDisplayMetrics().density);
        getParent().requestDisallowInterceptTouchEvent(true);
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, downX, downY, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        if (capturedListener != null) capturedListener.onItemCaptured(view, position);
    }

    private void drag(MotionEvent ev) {
        captured.setTranslationX(ev.getX() - offsetX - captured.getLeft());
        captured.setTranslationY(ev.getY() - offsetY - captured.getTop());
        int edge = getHeight() / 8;
        int step = scrollSpeed * 16 / 1000;
        if (ev.getY() < edge) smoothScrollBy(-step, 16);
        else if (ev.getY() > getHeight() - edge) smoothScrollBy(step, 16);
    }

    /** Lets the item go and hands the move to the adapter when it was dropped on another item. */
    private void release(int target) {
        View view = captured;
        int from = capturedPosition;
        captured = null;
        capturedPosition = INVALID_POSITION;
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setTranslationZ(0);
        if (capturedListener != null) capturedListener.onItemReleased(view, from);
        if (target != INVALID_POSITION && target != from && getAdapter() instanceof OnItemMovedListener) {
            OnItemMovedListener adapter = (OnItemMovedListener) getAdapter();
            if (!adapter.isFixed(target)) adapter.onItemMoved(from, target);
        }
    }
}
