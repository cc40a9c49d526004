/*
 * Builds a themed confirmation dialog on top of BaseDialog.Builder, with a title, an optional
 * custom content view, and cancel and confirm buttons separated by divider lines. The constructor
 * sets the layout, looks up its views and colors them once for the current night-mode setting, so
 * a later mode change does not restyle an existing builder. Setters return the self-type B so that
 * subclasses keep fluent chaining, and autoDismiss closes the dialog only while the auto-dismiss
 * flag, true by default, stays set.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.util.NightModeResource;

/**
 * desc   : 通用确认框
 */
public final class CommonDialog {

    /**
     * B is the concrete builder type, so each setter's (B) this cast hands the subclass back for
     * chaining.
     */
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {
        private final ViewGroup mContainerLayout;
        public final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final View mLineView;
        private final View mLineView1;
        public final boolean nightMode;

        private boolean mAutoDismiss = true;

        public Builder(Context context) {
            super(context);

            // The content view must be set before the findViewById calls below, which search
            // inside it.
            setContentView(R.layout.ui_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);


            CardView cardView = (CardView) findViewById(R.id.cardView);
            mContainerLayout = (ViewGroup) findViewById(R.id.ll_ui_container);
            mTitleView = (TextView) findViewById(R.id.tv_ui_title);
            mCancelView = (TextView) findViewById(R.id.tv_ui_cancel);
            mLineView = findViewById(R.id.v_ui_line);
            mLineView1 = findViewById(R.id.v_ui_line1);
            mConfirmView = (TextView) findViewById(R.id.tv_ui_confirm);

            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setCardBackgroundColor(nightMode, R.color.color_f2eeeeee, R.color.color_2d2d2d, cardView);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.black, R.color.night_coloe_1, mTitleView);
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_cccccc, R.color.color_666666, mLineView, mLineView1);

            // Registers both buttons through the inherited setOnClickListener.
            setOnClickListener(mCancelView, mConfirmView);
        }

        public B setCustomView(int id) {
            // Inflates against the container so its layout params apply, without attaching, then
            // delegates to setCustomView(View).
            return setCustomView(LayoutInflater.from(getContext()).inflate(id, mContainerLayout, false));
        }

        public B setCustomView(View view) {
            // Index 1 puts the view after the container's first child; the container needs at
            // least one child or addView throws.
            mContainerLayout.addView(view, 1);
            return (B) this;
        }

        public B setTitle(int id) {
            return setTitle(getString(id));
        }

        public B setTitle(CharSequence text) {
            CharSequence sequence;
            // Null or empty text falls back to the tips string resource, so the title is never
            // blank.
            if (TextUtils.isEmpty(text)) {
                sequence = AppUtils.getContext().getString(R.string.tips);
            } else {
                sequence = text;
            }
            mTitleView.setText(sequence);
            return (B) this;
        }

        public B setTitleVisibility(int visibility) {
            mTitleView.setVisibility(visibility);
            return (B) this;
        }

        public B setCancel(int id) {
            return setCancel(getString(id));
        }

        public B setCancel(CharSequence text) {
            mCancelView.setText(text);

            final int visibility;
            // Null or empty text hides the cancel button and the first divider together.
            if (text == null || "".equals(text.toString())) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }

            mCancelView.setVisibility(visibility);
            mLineView.setVisibility(visibility);

            return (B) this;
        }

        /**
         * Unlike setCancel(CharSequence), this overload leaves visibility unchanged.
         */
        public B setCancel(CharSequence text, @ColorInt int color) {
            mCancelView.setText(text);
            mCancelView.setTextColor(color);
            return (B) this;
        }

        public B setConfirm(int id) {
            return setConfirm(getString(id));
        }

        public B setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            // Only the divider is toggled here, not the confirm button; because setCancel also
            // sets this divider, whichever of the two runs last decides its visibility.
            mLineView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        public B setConfirmWeight(CharSequence text, int weight) {
            try {
                // A parent that is not a LinearLayout makes this cast fail; the error is swallowed
                // and the text is still set.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mConfirmView.getLayoutParams();
                layoutParams.weight = weight;
                mConfirmView.setLayoutParams(layoutParams);
            } catch (Exception e) {

            }

            mConfirmView.setText(text);
            mLineView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        public B setConfirm(CharSequence text, @ColorInt int color) {
            mConfirmView.setText(text);
            mConfirmView.setTextColor(color);
            return (B) this;
        }

        public B setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return (B) this;
        }

        /**
         * Dismisses only while mAutoDismiss is true, so setAutoDismiss(false) keeps the dialog
         * open after this call.
         */
        public void autoDismiss() {
            if (mAutoDismiss) {
                dismiss();
            }
        }
    }
}
