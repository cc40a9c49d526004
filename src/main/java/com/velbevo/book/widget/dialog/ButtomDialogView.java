/*
 * Puts a caller view in a dialog themed with AlertDialogStyle, whose window sits at the bottom of
 * the screen at full width and content height, and closes on an outside touch.
 */
package com.velbevo.book.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velbevo.book.R;

/**
 * 从底部弹出、占满屏宽的对话框，内容是传入的 view；点外面可关闭。
 */
public class ButtomDialogView extends Dialog {

    public ButtomDialogView(Context context, View view) {
        super(context, R.style.AlertDialogStyle);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // The window layout is only adjusted when getWindow returns one.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
