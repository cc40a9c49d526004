/*
 * Closes a Closeable quietly: null is skipped, and an IOException from close is printed, never
 * rethrown.
 */
package com.velbevo.book.app.read.weyue.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    /**
     * 关闭流，忽略 null 和关闭时的异常
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
