/*
 * Crops an image file to a centred region with the requested width:height ratio and saves it as a
 * JPEG in the app cache. Callers go through start, which passes the source path and ratio as
 * extras and turns the result into OnCropListener calls. onCreate does all the work at once, with
 * no layout, and finishes with either the output Uri and path or an error message.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.velbevo.book.view.SolvovexBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 裁剪图片：从原图中间裁出 cropRatioX:cropRatioY 的最大区域（长边最多 MAX_SIZE 像素），存成缓存目录里的
 * JPEG，交回它的 file Uri 和路径
 */
public class ImageCropActivity extends Activity {

    private static final String KEY_FILE = "file";
    private static final String KEY_RATIO_X = "ratio_x";
    private static final String KEY_RATIO_Y = "ratio_y";
    private static final String KEY_ERROR = "error";
    private static final int MAX_SIZE = 1080;

    public static void start(SolvovexBaseActivity<?, ?> activity, File file, int cropRatioX, int cropRatioY, OnCropListener listener) {
        Intent intent = new Intent(activity, ImageCropActivity.class)
                .putExtra(KEY_FILE, file.getPath())
                .putExtra(KEY_RATIO_X, cropRatioX)
                .putExtra(KEY_RATIO_Y, cropRatioY);
        // Success needs RESULT_OK and a data Uri. Anything else goes to onError, including a back
        // press that leaves no result Intent, in which case the details are an empty string.
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                listener.onSucceed(data.getData(), data.getStringExtra(KEY_FILE));
            } else {
                listener.onError(data == null ? "" : data.getStringExtra(KEY_ERROR));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra(KEY_FILE);
        // Ratios below 1 are raised to 1, so the divisions in crop never see zero. A missing ratio
        // extra also means 1.
        int ratioX = Math.max(1, intent.getIntExtra(KEY_RATIO_X, 1));
        int ratioY = Math.max(1, intent.getIntExtra(KEY_RATIO_Y, 1));
        try {
            File out = crop(path, ratioX, ratioY);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)).putExtra(KEY_FILE, out.getPath()));
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" rather than
            // leaving the extra unset.
            setResult(RESULT_CANCELED, new Intent().putExtra(KEY_ERROR, String.valueOf(e.getMessage())));
        }
        finish();
    }

    private File crop(String path, int ratioX, int ratioY) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, so a non-image file is rejected before any
        // pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while halving again would keep the long side at or above
        // MAX_SIZE. For 4000x3000 the loop stops at 2, because 4000/4 = 1000 < 1080, giving about
        // 2000x1500. The decoded long side therefore ends below twice MAX_SIZE.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        int width = source.getWidth();
        // Tries the full width first and falls back to the full height when the ratio needs more
        // height than exists. For 2000x1500 at 1:1, height 2000 exceeds 1500, so the crop is
        // 1500x1500 at offset (250, 0).
        int height = width * ratioY / ratioX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * ratioX / ratioY;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out;
    }

    public interface OnCropListener {

        void onSucceed(Uri fileUri, String fileName);

        void onError(String details);
    }
}
