/*
 * Adjusts reading-screen window and system UI flags so content lays out under the status bar. The
 * bar is then made transparent, or hidden on top of the flags already set.
 */
package com.velbevo.book.app.read.weyue.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 阅读页的状态栏：内容延伸到状态栏下，状态栏透明或隐藏
 */
public class ReadStatusBarUtils {

    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void hideStableStatusBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // ORs onto the current flags, keeping any set earlier; SYSTEM_UI_FLAG_FULLSCREEN hides the
        // bar while LAYOUT_STABLE keeps insets steady.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
