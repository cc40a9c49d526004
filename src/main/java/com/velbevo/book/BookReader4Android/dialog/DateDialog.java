/*
 * Builds a date-picker dialog on CommonDialog.Builder by putting three NumberPicker wheels in a
 * horizontal row as its custom view. The constructor sets each wheel's range from the current
 * calendar. A shared listener on the year and month wheels recomputes the day wheel's maximum
 * whenever either changes. onClick handles the base dialog's confirm and cancel ids, dismisses
 * through autoDismiss, then reports either the wheel values or a cancel to the optional
 * OnListener.
 */
package com.velbevo.book.BookReader4Android.dialog;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.solvovex.base.view.BaseDialog;
import com.velbevo.book.R;

import java.util.Calendar;

/**
 * 日期选择框：年、月、日三个滚轮，默认今天；日数随年月变化。确定时回调 onSelected(年, 月 1-12, 日)。
 */
public final class DateDialog {

    public interface OnListener {

        void onSelected(BaseDialog dialog, int year, int month, int day);

        /**
         * The default no-op keeps onSelected the only abstract method, so callers may pass a
         * lambda.
         */
        default void onCancel(BaseDialog dialog) {}
    }

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            // A single snapshot supplies all three defaults, so year, month and day come from the
            // same instant.
            Calendar today = Calendar.getInstance();
            LinearLayout pickers = new LinearLayout(context);
            pickers.setOrientation(LinearLayout.HORIZONTAL);
            pickers.setGravity(Gravity.CENTER);
            // at night the wheels' numbers are light, as they lie on the dark card
            Context wheels = nightMode ? new ContextThemeWrapper(context, R.style.ThemeOverlay_AppCompat_Dark) : context;
            // The year range runs from 1900 up to the current year, so no future year can be
            // picked.
            mYearView = picker(wheels, pickers, 1900, today.get(Calendar.YEAR), today.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so March (2) shows on the wheel as 3.
            mMonthView = picker(wheels, pickers, 1, 12, today.get(Calendar.MONTH) + 1);
            mDayView = picker(wheels, pickers, 1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH));
            NumberPicker.OnValueChangeListener updateDays = (picker, oldVal, newVal) -> {
                Calendar calendar = Calendar.getInstance();
                // clear() drops the time and the day, so set(...) with day 1 lands on the first of
                // the chosen month and can't overflow into the next one. A leap-year February then
                // gives 29, any other February 28.
                calendar.clear();
                calendar.set(mYearView.getValue(), mMonthView.getValue() - 1, 1);
                // NumberPicker clamps its value when the maximum falls below it, so a selected 31
                // becomes 30 on switching to a 30-day month.
                mDayView.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            };
            mYearView.setOnValueChangedListener(updateDays);
            mMonthView.setOnValueChangedListener(updateDays);
            setCustomView(pickers);
        }

        /**
         * Zero width with weight 1 splits the row evenly among the wheels, and blocking descendant
         * focus stops the inner text field from taking focus and opening a keyboard.
         */
        private static NumberPicker picker(Context context, LinearLayout parent, int min, int max, int value) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(value);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return picker;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(@NonNull View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                // The dialog is dismissed before the callback, which still receives it through
                // getDialog().
                autoDismiss();
                if (mListener != null) {
                    mListener.onSelected(getDialog(), mYearView.getValue(), mMonthView.getValue(), mDayView.getValue());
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
