/*
 * Encodes a Bitmap as PNG bytes for share thumbnails, optionally recycling the source.
 */
package com.velbevo.book.util.login;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

//微信分享用的工具
public class WeChatUtil {

    /**
     * 把图片压成 PNG 字节，用作分享的缩略图
     *
     * @param needRecycle 压完后是否回收 bmp
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
