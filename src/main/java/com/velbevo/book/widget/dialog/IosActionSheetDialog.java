/*
 * Builds a bottom action sheet in code. builder creates the dialog, a vertical item column and a
 * separate cancel row, and every other method works on those objects, so builder must run before
 * setCancelable, setCanceledOnTouchOutside, addSheetItem or show. Items are numbered in the order
 * they are added, and a click dismisses the dialog before the caller's listener runs.
 */
package com.velbevo.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.book.R;

/**
 * 仿 iOS 的底部操作表：一列选项加一个取消，点选项先关闭再回调 OnSheetItemClickListener(第几项，从 1 起)。
 * 用法：new IosActionSheetDialog(context).builder()，再 addSheetItem、show。
 */
public class IosActionSheetDialog {

    private final Context context;
    private Dialog dialog;
    private LinearLayout sheetLayout;

    public IosActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Each constant carries a color string that addSheetItem passes to Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public IosActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This gray shows through the 1 px gaps between items and the 8 dp gap above cancel, so it
        // acts as the divider.
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        sheetLayout = new LinearLayout(context);
        sheetLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(sheetLayout);
        TextView cancel = createItem(context.getString(R.string.cancel), Color.BLACK);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        root.addView(cancel, lp);
        // Cancel only dismisses; no item listener is called.
        cancel.setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public IosActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public IosActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public IosActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // The index comes from the current child count, so the first item added is 1, the next 2,
        // and so on. It is fixed at the time the item is added.
        final int which = sheetLayout.getChildCount() + 1;
        TextView item = createItem(strItem, Color.parseColor(color.getName()));
        item.setOnClickListener(v -> {
            // The dialog is dismissed first, so the listener runs after dismiss has been called.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each item after the first gets a 1 px top margin (raw pixels, not dp), which exposes the
        // gray background as a divider line.
        lp.topMargin = which > 1 ? 1 : 0;
        sheetLayout.addView(item, lp);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createItem(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.WHITE);
        textView.setMinHeight(dp(48));
        return textView;
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates, e.g. 8 dp at density 1.33 gives 10.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
