/*
 * Shows a popup window that dims the host activity's window while it is open, and passes show and
 * dismiss events to lists of listeners. The nested Builder collects the content view, the dim
 * amount, click handlers keyed by view id, and listeners. create() then builds a full-width,
 * wrap-height, focusable window and copies all of that into it. Builder.showAsDropDown creates the
 * window on its first call. Dimming goes through setActivityAlpha: showing sets the window alpha
 * to one minus the dim amount, and the window's own dismiss callback sets it back to 1 before it
 * notifies the dismiss listeners.
 */
package com.solvovex.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗基类，由 Builder 设置内容、背景变暗和点击、显示、消失的监听后创建。
 */
public class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private final Context mContext;
    private final List<OnShowListener> mShowListeners = new ArrayList<>();
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
    /**
     * Set only by Builder.create. A value of 0 leaves the page undimmed; 0.4 makes the activity
     * window alpha 0.6 while the popup shows.
     */
    private float mBackgroundDimAmount;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        // Registers the window itself as the platform's single dismiss callback through super, so
        // onDismiss below always runs and can undo the dimming; callers' listeners are kept in
        // mDismissListeners instead.
        super.setOnDismissListener(this);
    }

    public void addOnShowListener(OnShowListener listener) {
        mShowListeners.add(listener);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    public void removeOnDismissListener(OnDismissListener listener) {
        mDismissListeners.remove(listener);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // A repeat show while the window is already visible is ignored, so the alpha is not
        // applied twice and show listeners fire once per display.
        if (isShowing()) {
            return;
        }
        // Dims before showing; for example, a dim amount of 0.3 gives a window alpha of 0.7.
        setActivityAlpha(1 - mBackgroundDimAmount);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Iterates over a copy, so a listener may add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (OnShowListener listener : new ArrayList<>(mShowListeners)) {
            listener.onShow(this);
        }
    }

    @Override
    public void onDismiss() {
        // Always restores full opacity; setActivityAlpha itself does nothing when dimming is off.
        setActivityAlpha(1);
        for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    /**
     * 用页面窗口的透明度让背景变暗，0 为不变暗。
     */
    private void setActivityAlpha(float alpha) {
        // There is nothing to dim or restore when the dim amount is 0 or below, or when the
        // context is not an Activity, because only an Activity has a window to fade.
        if (mBackgroundDimAmount <= 0 || !(mContext instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(params);
    }

    /**
     * B is the builder's own type, so a subclass builder's setters return the subclass for
     * chaining; the unchecked casts assume the subclass declares itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        /**
         * Stays null until create() runs; after that, listener calls go straight to the window
         * instead of the pending lists.
         */
        private BasePopupWindow mPopupWindow;
        private View mContentView;
        private float mBackgroundDimAmount;
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
        /**
         * Click handlers keyed by view id; create() looks each id up in the content view and skips
         * any id it cannot find.
         */
        private final SparseArray<OnClickListener<?>> mClickArray = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        /**
         * 弹出时背景变暗的程度，0 到 1。
         */
        public B setBackgroundDimAmount(float dimAmount) {
            mBackgroundDimAmount = dimAmount;
            return (B) this;
        }

        public B setOnClickListener(int id, OnClickListener<?> listener) {
            mClickArray.put(id, listener);
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            // After creation, the listener is added to the window directly, because the pending
            // list is read only inside create().
            if (mPopupWindow != null) {
                mPopupWindow.addOnShowListener(listener);
            } else {
                mShowListeners.add(listener);
            }
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            if (mPopupWindow != null) {
                mPopupWindow.addOnDismissListener(listener);
            } else {
                mDismissListeners.add(listener);
            }
            return (B) this;
        }

        /**
         * Each call builds a new window and replaces mPopupWindow, and the pending lists are not
         * cleared, so every window created gets the same listeners. Set the content view before
         * this call, because click binding searches it.
         */
        public BasePopupWindow create() {
            mPopupWindow = new BasePopupWindow(mContext);
            mPopupWindow.setContentView(mContentView);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Focusable and outside-touchable together with a non-null transparent background let
            // a tap outside the window or the back key dismiss it.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.mBackgroundDimAmount = mBackgroundDimAmount;
            for (OnShowListener listener : mShowListeners) {
                mPopupWindow.addOnShowListener(listener);
            }
            for (OnDismissListener listener : mDismissListeners) {
                mPopupWindow.addOnDismissListener(listener);
            }
            for (int i = 0; i < mClickArray.size(); i++) {
                View view = mContentView.findViewById(mClickArray.keyAt(i));
                // Uses the raw type so the lambda can pass a plain View to a listener declared for
                // a View subtype.
                final OnClickListener listener = mClickArray.valueAt(i);
                if (view != null) {
                    // The lambda reads the field when the click happens, so it always passes the
                    // latest window this builder created.
                    view.setOnClickListener(v -> listener.onClick(mPopupWindow, v));
                }
            }
            return mPopupWindow;
        }

        /**
         * 在 anchor 下方弹出，第一次调用时创建弹窗。
         */
        public void showAsDropDown(View anchor) {
            // Only the first call creates the window; later calls reuse it, so builder settings
            // changed after the first show take effect only if create() is called again.
            if (mPopupWindow == null) {
                create();
            }
            // PopupWindow's one-argument overload delegates to the four-argument one, so the
            // repeat-show guard and the dimming above apply here too.
            mPopupWindow.showAsDropDown(anchor);
        }

        public boolean isShowing() {
            // Returns false before the window exists instead of failing.
            return mPopupWindow != null && mPopupWindow.isShowing();
        }

        public void dismiss() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }

    public interface OnClickListener<V extends View> {
        void onClick(BasePopupWindow popupWindow, V view);
    }

    public interface OnShowListener {
        void onShow(BasePopupWindow popupWindow);
    }

    public interface OnDismissListener {
        void onDismiss(BasePopupWindow popupWindow);
    }
}
