/*
 * Reacts to DownloadManager broadcasts. On download completion it hands the finished file to the
 * system package installer; on a notification click it opens the system downloads screen.
 * installApk clears the stored download id in SPUtils before looking up the file's content Uri. It
 * shows a toast when the Uri is missing or the installer cannot be started.
 */
package com.velbevo.book.service.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.solvovex.util.Constants;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null action makes equals throw here, which the outer catch logs; a missing id
            // extra falls back to -1.
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                installApk(context, intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(viewDownloadIntent);
            }
        } catch (Exception e) {
            LogUtils.e("下载器更新APK异常 ： " + e);
        }
    }

    private static void installApk(Context context, long downloadId) {
        try {
            // The stored id is reset to 0 first, so it is cleared even when the lookup or install
            // below fails.
            SPUtils.getInstance().putLong(Constants.SP_DOWNLOADID, 0);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            Intent install = new Intent(Intent.ACTION_VIEW);
            Uri downloadFileUri = null;
            try {
                // A lookup failure leaves the Uri null, which leads to the download-failed toast
                // below.
                downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (downloadFileUri != null) {
                try {
                    install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From API 24 the installer is granted read access to the content Uri so it
                    // can open the file.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    context.startActivity(install);
                } catch (Exception e) {
                    ToastUtils.showShort("安装失败，请选择手动更新！");
                }
            } else {
                ToastUtils.showShort("下载失败，请选择手动更新！");
                LogUtils.e("DownloadManager", "download error");
            }
        } catch (Exception e) {
            ToastUtils.showShort("下载失败，请选择手动更新！");
            LogUtils.e("下载器更新APK异常 ： " + e);
        }
    }
}
