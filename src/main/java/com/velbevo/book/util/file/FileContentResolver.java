package com.velbevo.book.util.file;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Android Q 起裁剪结果是 content Uri：以文件路径作 File，同时带着 Uri，需要 Uri 时取 getContentUri
 */
public class FileContentResolver extends File {

    private final Uri contentUri;

    public FileContentResolver(Context context, Uri contentUri, String path) {
        super(path);
        this.contentUri = contentUri;
    }

    public Uri getContentUri() {
        return contentUri;
    }
}
