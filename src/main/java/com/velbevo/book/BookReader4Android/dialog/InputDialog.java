/*
 * Builds a text-input dialog on top of the shared CommonDialog builder. The constructor installs
 * the input layout, applies day and night colours to the text and hint, and registers itself for
 * editor actions and show events. Callers set a hint, initial content and an optional OnListener.
 * Once the dialog is shown, the keyboard is requested after a delay. A confirm tap, a cancel tap
 * or the keyboard's done action each close the dialog through autoDismiss and then report to the
 * listener.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.solvovex.base.view.BaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.util.NightModeResource;

public class InputDialog {

    public interface OnListener {

        //点击确定
        void onConfirm(BaseDialog dialog, String content);

        //点击取消
        default void onCancel(BaseDialog dialog) {}
    }

    public static final class Builder
            extends CommonDialog.Builder<Builder>
            implements TextView.OnEditorActionListener,
            BaseDialog.OnShowListener {

        /**
         * Public, so callers can read or adjust the field directly; it is looked up only after
         * setCustomView has installed the layout that holds it.
         */
        public final EditText mInputView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);

            setCustomView(R.layout.input_dialog);

            mInputView = findViewById(R.id.tv_input_message);

            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_cfcfcf, mInputView);
            NightModeResource.getInstance().setEditTextHintColor(nightMode, R.color.color_666666, R.color.color_cfcfcf, mInputView);

            mInputView.setOnEditorActionListener(this);

            // Registers the builder itself, so onShow runs when the dialog appears.
            addOnShowListener(this);
        }

        public Builder setHint(@StringRes int id) {
            return setHint(getString(id));
        }

        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
            return this;
        }

        public Builder setContent(@StringRes int id) {
            return setContent(getString(id));
        }

        public Builder setContent(CharSequence text) {
            mInputView.setText(text);
            // The length is read back from the view after setting the text, and the cursor moves
            // only for non-empty text; e.g. "abc" puts the cursor at index 3, while empty text
            // leaves focus and selection unchanged.
            int length = mInputView.getText().toString().length();
            if (length > 0) {
                // 设置光标移动到最后
                mInputView.requestFocus();
                mInputView.setSelection(length);
            }
            return this;
        }

        //监听回调
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // Waits 500 ms after the dialog shows before asking for the soft keyboard on the input
            // field.
            postDelayed(() -> showKeyboard(mInputView), 500);
        }

        @Override
        public void onClick(@NonNull View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                // Dismisses before calling onConfirm; the text is read from the view at call time,
                // and a null listener just closes the dialog.
                autoDismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog(), mInputView.getText().toString());
                }

            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }

        /**
         * {@link TextView.OnEditorActionListener}
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The IME done action goes through the same confirm path as a tap, and true marks
                // it consumed; any other action returns false and is left to default handling.
                onClick(findViewById(R.id.tv_ui_confirm));
                return true;
            }
            return false;
        }
    }
}
