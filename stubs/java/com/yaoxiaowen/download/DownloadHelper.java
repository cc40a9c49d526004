// Replacement for the yaoxiaowen file downloader (not served by any registry), written from the
// app's calls: tasks added with addTask start on submit and run one at a time on OkHttp; each
// reports its FileInfo as a broadcast with the task's action, in the app's package only: waiting,
// then downloading (about twice a second), then complete or failed.
package com.yaoxiaowen.download;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadHelper {
    /** The extra under which each broadcast carries its FileInfo. */
    public static final String EXTRA = "yaoxiaowen_download_extra";
    private static final long REPORT_INTERVAL_MS = 500;
    private static final DownloadHelper INSTANCE = new DownloadHelper();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<Task> pending = new ArrayList<>();

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    /** Adds a download of url into file; nothing starts until submit. */
    public DownloadHelper addTask(String url, File file, String action) {
        synchronized (pending) {
            pending.add(new Task(new FileInfo(url, file.getAbsolutePath()), action));
        }
        return this;
    }

    /** Starts the added tasks, in the order they were added. */
    public DownloadHelper submit(Context context) {
        Context app = context.getApplicationContext();
        synchronized (pending) {
            for (Task task : pending) {
                send(app, task);
                executor.execute(() -> download(app, task));
            }
            pending.clear();
        }
        return this;
    }

    private void download(Context context, Task task) {
        FileInfo info = task.info;
        File file = new File(info.getFilePath());
        try (Response response = client.newCall(new Request.Builder().url(info.getUrl()).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            long size = body.contentLength();
            long done = 0;
            long last = SystemClock.elapsedRealtime();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (SystemClock.elapsedRealtime() - last >= REPORT_INTERVAL_MS) {
                        last = SystemClock.elapsedRealtime();
                        info.update(size, done, FileInfo.DOWNLOAD_STATUS_LOADING);
                        send(context, task);
                    }
                }
            }
            info.update(done, done, FileInfo.DOWNLOAD_STATUS_COMPLETE);
        } catch (IOException | RuntimeException e) {
            file.delete();
            info.update(info.getSize(), info.getDownloadLocation(), FileInfo.DOWNLOAD_STATUS_FAIL);
        }
        send(context, task);
    }

    private void send(Context context, Task task) {
        Intent intent = new Intent(task.action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA, task.info);
        context.sendBroadcast(intent);
    }

    private static class Task {
        final FileInfo info;
        final String action;

        Task(FileInfo info, String action) {
            this.info = info;
            this.action = action;
        }
    }
}
