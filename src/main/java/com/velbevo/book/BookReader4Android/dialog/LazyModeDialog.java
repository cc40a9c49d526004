/*
 * Builds a message dialog with a title, a message, a close icon and confirm and cancel buttons,
 * reusing the CommonDialog builder. The constructor installs the layout, registers the close icon
 * for clicks and applies day and night colours to the title and message. setMessage pads the text
 * and, once it is laid out, left-aligns it if it wraps. create refuses to build without message
 * text, and onClick closes the dialog and notifies the optional listener.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.solvovex.base.view.BaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.util.NightModeResource;

public final class LazyModeDialog {

    public interface OnListener {

        //点击确定
        void onConfirm(BaseDialog dialog);

        //点击取消
        default void onCancel(BaseDialog dialog) {}
    }

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final TextView mMessageView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.lazy_mode_dialog);
            TextView mTitleView = findViewById(R.id.tv_ui_title_new);
            mMessageView = findViewById(R.id.tv_message_message);
            // Sends close-icon taps to this builder's onClick, where they dismiss without calling
            // the listener.
            setOnClickListener(findViewById(R.id.iv_close));
            NightModeResource.getInstance().setTextColor(nightMode, R.color.black, R.color.night_coloe_1, mTitleView);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_999999, mMessageView);
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            // Four tabs on each side pad the message, so any call leaves the view's text
            // non-empty.
            text = "\t\t\t\t" + text + "\t\t\t\t";
            // The line count is known only after layout, so it is read in a one-shot pre-draw
            // callback that removes itself first; wrapped text switches to start gravity, and a
            // single line keeps the layout's gravity. Returning false cancels that one draw pass.
            mMessageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mMessageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int lineCount = mMessageView.getLineCount();
                    if (lineCount > 1) {
                        mMessageView.setGravity(Gravity.START);
                    }
                    return false;
                }
            });
            mMessageView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            // An empty message view, which after the padding means setMessage was never called,
            // makes create throw instead of building the dialog.
            if ("".equals(mMessageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }

        @Override
        public void onClick(@NonNull View view) {

            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog());
                }

            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            } else if (viewId == R.id.iv_close) {
                // Uses dismiss rather than autoDismiss and calls no listener, so closing counts as
                // neither confirm nor cancel.
                dismiss();
            }
        }

        public Builder showShareButton(int showShareButton) {
            return this;
        }
    }
}
