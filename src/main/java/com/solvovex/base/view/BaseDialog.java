/*
 * AppCompatDialog subclass plus a fluent Builder. The Builder stores content, gravity, size,
 * animation, dim, cancel flags and listeners; create() copies them onto a new BaseDialog, and most
 * setters also update that dialog directly once it exists. The dialog registers itself as the
 * single platform show, cancel and dismiss listener and fans each event out to its own lists. View
 * clicks go through ViewClickWrapper so callbacks receive the dialog along with the view.
 */
package com.solvovex.base.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.solvovex.base.view.action.ActivityAction;
import com.solvovex.base.view.action.ClickAction;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.view.action.KeyboardAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框基类，由 Builder 设置内容、位置、大小、动画和各种监听后创建。
 */
public class BaseDialog extends AppCompatDialog implements DialogInterface.OnShowListener,
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    /** 不设置动画，用系统默认 */
    private static final int ANIM_DEFAULT = -1;
    /** 缩放动画 */
    public static final int ANIM_SCALE = android.R.style.Animation_Dialog;
    /** iOS 风格的弹出动画 */
    public static final int ANIM_IOS = android.R.style.Animation_Dialog;
    /** 从底部滑入 */
    public static final int ANIM_BOTTOM = android.R.style.Animation_InputMethod;

    /**
     * Fan-out targets for the platform callbacks; listeners are only ever added here, never
     * removed.
     */
    private final List<OnShowListener> mShowListeners = new ArrayList<>();
    private final List<OnCancelListener> mCancelListeners = new ArrayList<>();
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
    /**
     * Remembers the last view passed to setContentView(View); the inherited layout-id overload
     * does not update it.
     */
    private View mContentView;

    public BaseDialog(Context context) {
        super(context);
        // The dialog is its own listener for all three events; calling the inherited setters later
        // would replace it and stop the fan-out to these lists.
        super.setOnShowListener(this);
        super.setOnCancelListener(this);
        super.setOnDismissListener(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mContentView = view;
    }

    public View getContentView() {
        return mContentView;
    }

    public void addOnShowListener(OnShowListener listener) {
        mShowListeners.add(listener);
    }

    public void addOnCancelListener(OnCancelListener listener) {
        mCancelListeners.add(listener);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // A snapshot is iterated, so a listener that adds another during the callback does not
        // disturb the loop; the new one runs from the next event.
        for (OnShowListener listener : new ArrayList<>(mShowListeners)) {
            listener.onShow(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        for (OnCancelListener listener : new ArrayList<>(mCancelListeners)) {
            listener.onCancel(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    /**
     * B is the concrete Builder subtype, so each setter's unchecked cast returns that subtype and
     * chained calls keep access to subclass methods.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ActivityAction, ClickAction, HandlerAction, KeyboardAction {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;

        /**
         * Window settings held until create(); the defaults are centered, wrap-content size,
         * cancelable, cancel on outside touch and dimmed background.
         */
        private int mAnimations = ANIM_DEFAULT;
        private int mGravity = Gravity.CENTER;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mBackgroundDimEnabled = true;

        /**
         * Listeners collected before the dialog exists and copied onto it in create().
         */
        private OnCreateListener mCreateListener;
        private OnKeyListener mKeyListener;
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnCancelListener> mCancelListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
        /**
         * Click listeners keyed by view id, created lazily; a second registration for the same id
         * replaces the first.
         */
        private SparseArray<OnClickListener<?>> mClickArray;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(int id) {
            // The throwaway FrameLayout parent, with attach false, makes the inflater build layout
            // params from the root's XML width and height so setContentView(View) can read them.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        /**
         * 内容视图的宽高取它布局参数里的值（不是 WRAP_CONTENT 时）。
         */
        public B setContentView(View view) {
            mContentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // Only a size still at WRAP_CONTENT is taken from the layout, so an earlier
                // setWidth or setHeight wins. Example: a root with match_parent width gives mWidth
                // MATCH_PARENT (-1) when no width was set.
                if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mWidth = params.width;
                }
                if (mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    mHeight = params.height;
                }
            }
            if (isCreated()) {
                // After creation this swaps the content but does not reapply the window size;
                // setWidth or setHeight does that.
                mDialog.setContentView(view);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            if (isCreated()) {
                mDialog.getWindow().setGravity(gravity);
            }
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            if (isCreated()) {
                applySize();
            }
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            if (isCreated()) {
                applySize();
            }
            return (B) this;
        }

        public B setAnimStyle(int id) {
            mAnimations = id;
            // ANIM_DEFAULT is never applied to the window, so after creation it leaves the current
            // animations as they are.
            if (isCreated() && id != ANIM_DEFAULT) {
                mDialog.getWindow().setWindowAnimations(id);
            }
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            if (isCreated()) {
                applyDim();
            }
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (isCreated()) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            if (isCreated()) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B setOnCreateListener(OnCreateListener listener) {
            mCreateListener = listener;
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            return (B) this;
        }

        public B addOnCancelListener(OnCancelListener listener) {
            mCancelListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            return (B) this;
        }

        public B setOnKeyListener(OnKeyListener listener) {
            mKeyListener = listener;
            if (isCreated()) {
                applyKeyListener();
            }
            return (B) this;
        }

        public B setText(int viewId, int stringId) {
            // Resolves the string through the Builder's context before setting it.
            return setText(viewId, getString(stringId));
        }

        /**
         * These view helpers act on the Builder's content view, the same instance given to the
         * dialog, so they work before and after create(); a missing id gives NullPointerException
         * and a view of the wrong type ClassCastException.
         */
        public B setText(int viewId, CharSequence text) {
            ((TextView) findViewById(viewId)).setText(text);
            return (B) this;
        }

        public B setTextColor(int viewId, int color) {
            ((TextView) findViewById(viewId)).setTextColor(color);
            return (B) this;
        }

        public B setHint(int viewId, CharSequence text) {
            ((TextView) findViewById(viewId)).setHint(text);
            return (B) this;
        }

        public B setVisibility(int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        public B setBackground(int viewId, int drawableId) {
            findViewById(viewId).setBackgroundResource(drawableId);
            return (B) this;
        }

        public B setBackgroundColor(int viewId, int color) {
            findViewById(viewId).setBackgroundColor(color);
            return (B) this;
        }

        public B setImageDrawable(int viewId, int drawableId) {
            ((ImageView) findViewById(viewId)).setImageResource(drawableId);
            return (B) this;
        }

        /**
         * 点击控件时回调 listener，对话框创建前后都可以设置。
         */
        public B setOnClickListener(int id, OnClickListener<?> listener) {
            if (isCreated()) {
                // Once created, the listener is attached at once through the dialog's
                // findViewById; an id that is not found is skipped silently.
                View view = mDialog.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(new ViewClickWrapper(mDialog, listener));
                }
            } else {
                if (mClickArray == null) {
                    mClickArray = new SparseArray<>();
                }
                // Before creation it is stored here and bound in create().
                mClickArray.put(id, listener);
            }
            return (B) this;
        }

        public BaseDialog create() {
            // The content view is the only required setting.
            if (mContentView == null) {
                throw new IllegalArgumentException("are you ok?");
            }
            // Every call builds a new dialog, and later setters act on that newest one.
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            // Outside-touch cancelling is applied only for a cancelable dialog, because enabling
            // it on the platform Dialog also turns cancelable on.
            if (mCancelable) {
                mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            }
            Window window = mDialog.getWindow();
            if (window != null) {
                // A transparent window background lets the content view's own background and shape
                // show instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(mGravity);
                if (mAnimations != ANIM_DEFAULT) {
                    window.setWindowAnimations(mAnimations);
                }
            }
            // Size and dim go through the same helpers the setters use, reading the Builder's
            // current fields.
            applySize();
            applyDim();
            // Only listeners added before this call are copied; ones added to the Builder
            // afterwards stay in its lists and never reach this dialog.
            for (OnShowListener listener : mShowListeners) {
                mDialog.addOnShowListener(listener);
            }
            for (OnCancelListener listener : mCancelListeners) {
                mDialog.addOnCancelListener(listener);
            }
            for (OnDismissListener listener : mDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }
            applyKeyListener();
            // The null check in the loop condition covers the case where no click listener was
            // registered.
            for (int i = 0; mClickArray != null && i < mClickArray.size(); i++) {
                // Looked up in the content view, which is already the dialog's content at this
                // point.
                View view = mContentView.findViewById(mClickArray.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(new ViewClickWrapper(mDialog, mClickArray.valueAt(i)));
                }
            }
            // Called last, so the listener sees a fully configured dialog.
            if (mCreateListener != null) {
                mCreateListener.onCreate(mDialog);
            }
            return mDialog;
        }

        /**
         * 第一次调用时创建对话框。
         */
        public BaseDialog show() {
            // Reuses the dialog from an earlier create() or show(), so repeated show() calls
            // display the same instance.
            if (!isCreated()) {
                create();
            }
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            // Does nothing before the dialog exists.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        private boolean isCreated() {
            return mDialog != null;
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        public String getString(int id) {
            return mContext.getString(id);
        }

        @Override
        public <V extends View> V findViewById(int id) {
            // The view helpers all depend on the content view, so they fail before setContentView.
            if (mContentView == null) {
                throw new IllegalStateException("are you ok?");
            }
            return mContentView.findViewById(id);
        }

        private void applySize() {
            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Example: mWidth MATCH_PARENT with gravity BOTTOM gives a full-width panel at the
                // bottom of the screen.
                params.width = mWidth;
                params.height = mHeight;
                window.setAttributes(params);
            }
        }

        private void applyDim() {
            Window window = mDialog.getWindow();
            if (window != null) {
                if (mBackgroundDimEnabled) {
                    // FLAG_DIM_BEHIND darkens what lies behind the window; clearing it leaves the
                    // background undimmed.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        }

        private void applyKeyListener() {
            if (mKeyListener != null) {
                // The platform key code is dropped; the listener gets the dialog and the event,
                // and its return value tells the platform whether the key was consumed.
                mDialog.setOnKeyListener((dialog, keyCode, event) -> mKeyListener.onKey(mDialog, event));
            }
        }
    }

    private static final class ViewClickWrapper implements View.OnClickListener {

        private final BaseDialog mDialog;
        /**
         * Held as a raw type so onClick can pass any View; a listener declared for a narrower view
         * type fails with ClassCastException at click time if the clicked view does not match.
         */
        private final OnClickListener mListener;

        ViewClickWrapper(BaseDialog dialog, OnClickListener<?> listener) {
            mDialog = dialog;
            mListener = listener;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View v) {
            mListener.onClick(mDialog, v);
        }
    }

    /**
     * V lets a listener receive the clicked view already typed, such as a TextView.
     */
    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    public interface OnCreateListener {
        void onCreate(BaseDialog dialog);
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    public interface OnKeyListener {
        /**
         * Return true to consume the key event.
         */
        boolean onKey(BaseDialog dialog, KeyEvent event);
    }
}
