/*
 * Lets the user pick one image from a gallery chooser, or take one with the camera, and copies it
 * to a file in the app cache. Callers use start, which forwards only a non-empty path list to
 * OnPhotoSelectListener. onCreate launches the chooser once, and onActivityResult hands the
 * returned Intent to save. It sets a result only when save produced a file and always finishes.
 */
package com.velbevo.book.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.velbevo.book.view.SolvovexBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：打开系统相册（有相机权限时也可拍照），把选中的图片存成缓存目录里的文件，路径交回给调用方
 */
public class ImageSelectActivity extends Activity {

    private static final String KEY_PICTURE = "picture";
    private static final int REQUEST_PICK = 1;

    public static void start(SolvovexBaseActivity<?, ?> activity, OnPhotoSelectListener listener) {
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class), (resultCode, data) -> {
            // 取消或没取到图片时不回调
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> list = data.getStringArrayListExtra(KEY_PICTURE);
                if (list != null && !list.isEmpty()) {
                    listener.onSelected(list);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the chooser started earlier is still pending, and its result still
        // arrives in onActivityResult, so it is not launched a second time.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        Intent chooser = Intent.createChooser(pick, null);
        // The camera capture Intent is offered next to the gallery only when the CAMERA permission
        // is already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked because REQUEST_PICK is the only request. When the user backs
        // out or save fails, no result is set, so start's callback gets a cancel and does nothing.
        File file = resultCode == RESULT_OK && data != null ? save(data) : null;
        if (file != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add(file.getPath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_PICTURE, list));
        }
        finish();
    }

    /**
     * 相册返回图片的 Uri，相机（没给输出文件时）返回缩略图 "data"
     */
    private File save(Intent data) {
        // The file exists as soon as the stream opens, which is why every failure path ends in
        // delete.
        File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    int len;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
                return file;
            }
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when neither a Uri nor a usable thumbnail came back, or after an exception. The
        // stream is already closed here, so the empty or partial file can be removed.
        file.delete();
        return null;
    }

    public interface OnPhotoSelectListener {
        /**
         * @param data 选中图片的文件路径
         */
        void onSelected(List<String> data);
    }
}
