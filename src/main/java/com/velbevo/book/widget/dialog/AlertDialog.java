/*
 * Builds a Dialog whose only content is an optional caller view, through a Builder that holds the
 * context, theme, view and cancelable flag until create. The constructor is private, so newBuilder
 * is the only way to get one.
 */
package com.velbevo.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 只显示自定义 view 的对话框，用 newBuilder(context, 主题) 建。
 */
public class AlertDialog extends Dialog {

    private AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static Builder newBuilder(Context context, int themeResId) {
        return new Builder(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private View view;
        private boolean cancelable = true;

        private Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call makes a new dialog. With no view set, setContentView is skipped; cancelable
         * defaults to true.
         */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, themeResId);
            if (view != null) {
                dialog.setContentView(view);
            }
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
