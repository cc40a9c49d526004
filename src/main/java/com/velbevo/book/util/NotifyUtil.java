/*
 * Shows, updates or cancels progress notifications keyed by id, and reports whether the device
 * runs API 31 or later.
 */
package com.velbevo.book.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.velbevo.book.R;

/**
 * 通知栏：下载进度通知与系统版本判断
 */
public class NotifyUtil {

    /**
     * Android 12（API 31）及以上，PendingIntent 必须声明可变性
     */
    public static boolean isVersion31() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * 显示或更新一条带进度条的通知
     */
    public static void showNotificationProgress(Context context, String title, String content, int id,
                                                String channelId, String channelName, int progress, int max) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // From API 26 a channel must exist before posting; creating one that already exists with
        // the same id does not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
        }
        // Posting again with the same id replaces the notification; only the first post alerts,
        // and it stays ongoing until progress reaches max, as at 100 of 100.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(title)
                .setContentText(content)
                .setOnlyAlertOnce(true)
                .setOngoing(progress < max)
                .setProgress(max, progress, false);
        manager.notify(id, builder.build());
    }

    public static void cancleNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing manager makes both methods return silently.
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
