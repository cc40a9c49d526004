/*
 * Measures and clears Glide's image caches through one eagerly created instance. The size walks
 * the cache/glide directory and sums the file lengths. Clearing splits the memory and disk work
 * across threads.
 */
package com.velbevo.book.util.gilde;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Glide 图片缓存（GlideConfig 中的磁盘目录 cache/glide 与内存缓存）的大小与清除
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * 磁盘缓存的大小，以 M 计，如 "12.3 M"
     */
    public String getCacheSize(Context context) {
        long bytes = size(new File(context.getCacheDir(), "glide"));
        // Example: 1,572,864 bytes shows as "1.5 M"; Locale.US keeps a dot as the decimal
        // separator.
        return String.format(Locale.US, "%.1f M", bytes / 1024f / 1024f);
    }

    private long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles gives null for a missing directory, so an absent cache counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * 清除内存缓存（在主线程）与磁盘缓存（在后台线程）
     */
    public void clearImageAllCache(Context context) {
        final Context app = context.getApplicationContext();
        // Glide clears memory only on the main thread and the disk cache only off it. Each branch
        // therefore runs the part that fits the current thread and hands the other part off.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
            new Thread(() -> Glide.get(app).clearDiskCache()).start();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Glide.get(app).clearMemory());
            Glide.get(app).clearDiskCache();
        }
    }
}
