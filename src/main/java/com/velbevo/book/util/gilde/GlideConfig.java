/*
 * Configures Glide for the whole app. It sets a 500 MiB disk cache in a "glide" folder under the
 * app cache directory. It sizes the memory cache and bitmap pool at 1.2 times the defaults
 * computed for the device, and installs default request options.
 */
package com.velbevo.book.util.gilde;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

@GlideModule
public final class GlideConfig extends AppGlideModule {

    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int.
     */
    private static final int IMAGE_DISK_CACHE_MAX_SIZE = 500 * 1024 * 1024;  //设置缓存大小

    // 不解析AndroidManifest中配置的GlideModule
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // 磁盘缓存目录
        File cacheDir = new File(context.getCacheDir(), "glide");
        // A plain file at the cache path would stop mkdirs from creating the folder, so it is
        // deleted first.
        if (cacheDir.exists() && cacheDir.isFile()) {
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // Glide builds the disk cache through this factory lambda, which captures the directory
        // prepared above.
        builder.setDiskCache(() -> DiskLruCacheWrapper.create(cacheDir, IMAGE_DISK_CACHE_MAX_SIZE));

        //手机支持的内存缓存大小，bitmap缓存大小
        MemorySizeCalculator memorySizeCalculator = new MemorySizeCalculator.Builder(context).build();
        // Example: a computed memory cache of 20,000,000 bytes becomes (int) 24,000,000.0 =
        // 24,000,000 after the 1.2 factor below, and the cast drops any fraction.
        int defaultMemoryCacheSize = memorySizeCalculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = memorySizeCalculator.getBitmapPoolSize();

        //设置内存缓存大小
        builder.setMemoryCache(new LruResourceCache((int) (defaultMemoryCacheSize * 1.2)));
        //设置BitmapPool缓存内存大小
        builder.setBitmapPool(new LruBitmapPool((int) (defaultBitmapPoolSize * 1.2)));

        //设置加载图片的默认配置
        RequestOptions requestOptions = new RequestOptions();
        builder.setDefaultRequestOptions(requestOptions);
    }
}
