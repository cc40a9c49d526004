// Part of the OkGo 3.x replacement (stubs/): saves the response body as destFileDir/destFileName
// and reports the download's progress on the main thread.
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    /** Progress is reported at most this often, and once more at the end. */
    private static final long REPORT_INTERVAL_MS = 200;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // A null destFileDir or destFileName makes these File constructors throw, unlike OkGo,
        // which uses a default download folder and takes the name from the response or url.
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        long lastTime = SystemClock.elapsedRealtime();
        long lastSize = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime >= REPORT_INTERVAL_MS) {
                    report(progress, now - lastTime, progress.currentSize - lastSize);
                    lastTime = now;
                    lastSize = progress.currentSize;
                }
            }
            if (progress.totalSize < 0) progress.totalSize = progress.currentSize;
            report(progress, SystemClock.elapsedRealtime() - lastTime, progress.currentSize - lastSize);
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file;
    }

    /** Hands a copy to downloadProgress on the main thread, as the download goes on meanwhile. */
    private void report(Progress progress, long elapsedMs, long bytes) {
        Progress copy = new Progress();
        copy.currentSize = progress.currentSize;
        copy.totalSize = progress.totalSize;
        copy.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
        copy.speed = bytes * 1000 / Math.max(1, elapsedMs);
        HttpUtils.runOnUiThread(() -> downloadProgress(copy));
    }
}
