/*
 * Queues an APK download through the system DownloadManager and reads back its byte counts and
 * status by download id. download builds the request and enqueues it. When
 * DeviceUtil.getIsOppoRelease11() is true, the system notification is hidden; updateNofityState
 * then polls getDownloadTotal, getDownloadProgress and getDownloadStatus every second to draw its
 * own progress notification with id 1001. The only shared state is the Context given to the
 * constructor, which is used for every system service lookup and for the external files directory.
 */
package com.velbevo.book.service.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.velbevo.book.util.DeviceUtil;
import com.velbevo.book.util.NotifyUtil;

import java.util.Timer;
import java.util.TimerTask;

public class DownloadManagerUtil {
    private Context mContext;

    public DownloadManagerUtil(Context context) {
        mContext = context;
    }

    /**
     * @param url         //下载url
     * @param name        //显示到通知栏中的文件名，可以自定义加上apk
     * @param description //显示到通知栏中的描述
     * @return 下载任务id，加入队列失败时为0
     */
    public long download(String url, String name, String description) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 设置允许使用的网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // The notification visibility here and the polling started after enqueue depend on the
        // same DeviceUtil check, so the system notification is hidden exactly when the app draws
        // its own.
        if (DeviceUtil.getIsOppoRelease11()) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        } else {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

        // The file is saved in this app's external files Downloads directory under name, so name
        // is both the on-disk file name and the notification title.
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, name);
        request.setTitle(name);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        // 获取DownloadManager
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // 将下载请求加入下载队列
        long id = 0;
        // Any enqueue failure is caught and printed, and id stays 0; the caller receives 0 as the
        // failure value.
        try {
            id = downloadManager.enqueue(request);
            // Polling starts only once enqueue has returned an id, because every timer query
            // filters by that id.
            if (DeviceUtil.getIsOppoRelease11()) {
                updateNofityState(id, name, description);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;

    }

    /**
     * Schedules a Timer that first fires immediately and then every 1000 ms on its own thread,
     * until the download succeeds, fails or no longer has a row.
     */
    private void updateNofityState(long downloadId, String name, String description) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                int total = getDownloadTotal(downloadId);
                int progress = getDownloadProgress(downloadId);
                int status = getDownloadStatus(downloadId);
                // All three queries return -1 together only when no row matches the id, for
                // example after clearCurrentTask removed it, so polling stops and notification
                // 1001 is cleared.
                if (progress == -1 && total == -1 && status == -1) {
                    timer.cancel();
                    NotifyUtil.cancleNotification(mContext, 1001);
                    return;
                }
                // Paused, pending and running states keep refreshing the notification, while
                // success or failure ends the polling.
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    timer.cancel();
                    NotifyUtil.cancleNotification(mContext, 1001);
                } else {
                    // Percent example: 2,500,000 of 10,000,000 bytes gives (2500000f / 10000000) *
                    // 100 = 25; while total is not above 0 the bar shows 0.
                    NotifyUtil.showNotificationProgress(mContext, name, description,
                            1001,
                            "DEFAULT_CHANNEL_ID",
                            "推送通知",
                            total > 0 ? (int) (((float) progress / total) * 100) : 0,
                            100);
                }

            }
        }, 0, 1000);

    }

    /**
     * 清除当前任务
     */
    public void clearCurrentTask(long downloadId) {

        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);

        try {
            // An IllegalArgumentException from remove is caught and printed, so the caller carries
            // on.
            downloadManager.remove(downloadId);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前下载进度
     */
    public int getDownloadProgress(long downloadId) {
        // Stays -1 when the cursor is null or has no row for the id; otherwise it holds the bytes
        // downloaded so far, read as an int.
        int progress = -1;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        // 查询下载信息
        Cursor cursor = ((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    progress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                }
            } finally {
                // The cursor is closed in finally whether or not a row was found.
                cursor.close();
            }
        }
        return progress;

    }

    /**
     * 查看下载状态
     * <p>
     * 1、DownloadManager.STATUS_PAUSED;
     * 2、DownloadManager.STATUS_PENDING;
     * 3、DownloadManager.STATUS_RUNNING
     * 4、DownloadManager.STATUS_SUCCESSFUL
     * 5、DownloadManager.STATUS_FAILED
     */
    public int getDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        // Returns the COLUMN_STATUS value of the matching row, or -1 when there is none;
        // getColumnIndexOrThrow throws if the column is absent.
        Cursor cursor = ((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return -1;

    }

    /**
     * Same query as getDownloadProgress but reads COLUMN_TOTAL_SIZE_BYTES; returns -1 when no row
     * matches.
     */
    private int getDownloadTotal(long downloadId) {
        int progress = -1;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        // 查询下载信息
        Cursor cursor = ((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    progress = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                }
            } finally {
                cursor.close();
            }
        }
        return progress;

    }
}
