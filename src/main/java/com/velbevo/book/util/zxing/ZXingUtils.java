/*
 * Renders text as a QR code bitmap with ZXing. The text is encoded to a bit matrix, and each
 * module is painted as a black or white pixel. A centered logo is then optionally drawn onto a
 * mutable copy.
 */
package com.velbevo.book.util.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.solvovex.util.AppUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class ZXingUtils {

    /**
     * content 的二维码，width × height，中间盖上 logo（占边长的五分之一；logoResId 为 0 时不加）。
     * 内容为空或无法编码时为 null。
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, int logoResId) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 高纠错级别，中间盖上 logo 后仍可识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of 1 keeps the quiet zone one module wide, so the code fills most of the
        // requested size.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // The matrix covers at least width × height, so every x, y read below is inside it. An
            // encoding failure gives null rather than a partial image.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logoResId != 0) {
            // A resource that does not decode to a bitmap gives null, which leaves the code
            // without a logo.
            Bitmap logo = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), logoResId);
            if (logo != null) {
                // A bitmap created from a pixel array is immutable, so the logo is drawn on a
                // copy.
                Bitmap mutable = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // Example: a 300 × 300 code gets a 60 px logo at left 120 and top 120, scaled into
                // that square whatever the logo's own size.
                int logoSize = Math.min(width, height) / 5;
                int left = (width - logoSize) / 2;
                int top = (height - logoSize) / 2;
                new Canvas(mutable).drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
                bitmap = mutable;
            }
        }
        return bitmap;
    }
}
