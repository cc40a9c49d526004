/*
 * Builds a confirm and cancel message dialog on the CommonDialog builder, with a primary message,
 * an optional second message and a checkbox whose visibility the caller sets. Each message setter
 * pads its text with tabs and, after layout, left-aligns the text if it spans more than one line.
 * The second message stays hidden until setMessage2 receives non-empty text. create requires the
 * primary message, and onClick closes the dialog with autoDismiss before notifying the optional
 * listener.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.solvovex.base.view.BaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.util.NightModeResource;

public final class MessageDialog {

    public interface OnListener {

        //点击确定
        void onConfirm(BaseDialog dialog);

        //点击取消
        default void onCancel(BaseDialog dialog) {}
    }

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final TextView mMessageView;
        private final TextView mMessageView2;

        private OnListener mListener;

        private final CheckBox chbox;

        public Builder(Context context) {
            super(context);

            setCustomView(R.layout.message_dialog);

            mMessageView = findViewById(R.id.tv_message_message);
            mMessageView2 = findViewById(R.id.tv_message_message_2);
            // Hidden by default, so a dialog without a second message shows no empty view.
            mMessageView2.setVisibility(View.GONE);
            chbox = findViewById(R.id.chbox);
            // Both message views get the same day and night colour pair in one call.
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_b7b7b7, mMessageView, mMessageView2);
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            String content;
            // Text containing the fixed marker phrase gets only trailing tabs; any other text,
            // including empty text, gets two tabs on each side, e.g. "Hi" becomes two tabs, "Hi",
            // two tabs.
            if (!TextUtils.isEmpty(text) && text.toString().contains("部分功能")) {
                content = text + "\t\t";
            } else {
                content = "\t\t" + text + "\t\t";
            }
            // The line count exists only after layout, so a one-shot pre-draw callback removes
            // itself and then sets start gravity when the message wraps; returning false skips
            // that draw pass.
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
            mMessageView.setText(content);
            return this;
        }

        public Builder setMessage2(CharSequence content) {
            // Empty or null content hides the view and leaves any earlier text in it.
            if (TextUtils.isEmpty(content)) {
                mMessageView2.setVisibility(View.GONE);
                return this;
            }
            // Pads with four tabs per side, wider than the two used for the primary message.
            content = "\t\t\t\t" + content + "\t\t\t\t";
            mMessageView2.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mMessageView2.getViewTreeObserver().removeOnPreDrawListener(this);
                    int lineCount = mMessageView2.getLineCount();
                    if (lineCount > 1) {
                        mMessageView2.setGravity(Gravity.START);
                    }
                    return false;
                }
            });
            mMessageView2.setText(content);
            // Shown only once text is set, undoing the hidden default from the constructor.
            mMessageView2.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 显示checkBox
         */
        public Builder showCheckBox(int showCheckBox) {
            // Takes a View visibility constant such as View.VISIBLE or View.GONE and passes it
            // straight to the checkbox.
            chbox.setVisibility(showCheckBox);
            return this;
        }

        @Override
        public BaseDialog create() {
            // Since setMessage always pads its text, this throws only when setMessage was never
            // called.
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
            }
        }
    }
}
