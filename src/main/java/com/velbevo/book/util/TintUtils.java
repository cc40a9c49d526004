/*
 * Colors like and dislike controls by state. Both public entry points share one tint method that
 * picks the highlight or the gray color. It applies that color to a TextView's text and compound
 * drawables, or to an ImageView's image. drawableLeft separately places an icon to the left of a
 * TextView's text.
 */
package com.velbevo.book.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import com.velbevo.book.R;

/**
 * 给点赞、点踩按钮的图标着色：已点时为强调色，未点时为灰色。TextView 的文字与左右图标一起着色，ImageView 给图片着色。
 */
public class TintUtils {

    public static void thumbsUp(boolean done, View view) {
        tint(done, view);
    }

    public static void thumbsDown(boolean done, View view) {
        tint(done, view);
    }

    private static void tint(boolean done, View view) {
        if (view == null) {
            return;
        }
        // The same color goes to the text and the icons, so a labeled button changes as a whole.
        // Views that are neither TextView nor ImageView are left unchanged.
        int color = ContextCompat.getColor(view.getContext(), done ? R.color.color_07ac46 : R.color.color_999999);
        if (view instanceof TextView) {
            TextViewCompat.setCompoundDrawableTintList((TextView) view, ColorStateList.valueOf(color));
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(color));
        }
    }

    /**
     * 把图标放到 TextView 文字的左边，drawable 为 null 时去掉左边的图标
     */
    public static void drawableLeft(Drawable drawable, TextView textView) {
        if (textView == null) {
            return;
        }
        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
            // size is set first. The other three sides are cleared.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
