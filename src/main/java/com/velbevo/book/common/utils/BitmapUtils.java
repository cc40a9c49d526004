/*
 * Renders a drawable resource or a view into a new ARGB_8888 bitmap by drawing it on a Canvas
 * backed by that bitmap.
 */
package com.velbevo.book.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solvovex.util.AppUtils;

/**
 * 图片生成
 */
public class BitmapUtils {

    /**
     * 把（点九）图片资源拉伸画到 width × height 的图上
     */
    public static Bitmap NinePatch2Bitmap(int resId, int width, int height) {
        // The drawable is loaded with the application context from AppUtils, not with any caller's
        // context.
        Drawable drawable = ContextCompat.getDrawable(AppUtils.getContext(), resId);
        // Sizes below 1 are raised to 1 because createBitmap rejects zero and negative sizes; a
        // width of 0 gives a bitmap one pixel wide.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        // If the resource cannot be loaded, the bitmap is returned fully transparent.
        if (drawable != null) {
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /**
     * 控件当前的样子画成图；还没有排版（宽或高为 0）时为 null
     */
    public static Bitmap getViewBitmap(View view) {
        // A view that has not been laid out has no size to draw at, so callers must handle null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
