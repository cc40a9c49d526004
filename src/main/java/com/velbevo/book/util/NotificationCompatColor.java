/*
 * Reads the platform's notification title and body text colours once per instance and applies them
 * to views in a custom RemoteViews layout; the setters return this so calls can be chained.
 */
package com.velbevo.book.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.widget.RemoteViews;

/**
 * 自定义通知布局的文字颜色与系统通知一致（系统通知的标题、正文样式的颜色），深浅色通知栏上都看得清
 */
public class NotificationCompatColor {

    private final int titleColor;
    private final int textColor;

    private NotificationCompatColor(Context context) {
        titleColor = color(context, android.R.style.TextAppearance_Material_Notification_Title, Color.BLACK);
        textColor = color(context, android.R.style.TextAppearance_Material_Notification, Color.DKGRAY);
    }

    /**
     * Each call builds a new instance and rereads both colours.
     */
    public static NotificationCompatColor AutomationUse(Context context) {
        return new NotificationCompatColor(context);
    }

    private static int color(Context context, int style, int defaultColor) {
        // Reads textColor from the given style, falls back to the default when the style sets
        // none, and recycles the array even if reading fails.
        TypedArray array = context.obtainStyledAttributes(style, new int[]{android.R.attr.textColor});
        try {
            return array.getColor(0, defaultColor);
        } finally {
            array.recycle();
        }
    }

    public NotificationCompatColor setContentTitleColor(RemoteViews remoteViews, int viewId) {
        remoteViews.setTextColor(viewId, titleColor);
        return this;
    }

    public NotificationCompatColor setContentTextColor(RemoteViews remoteViews, int viewId) {
        remoteViews.setTextColor(viewId, textColor);
        return this;
    }
}
