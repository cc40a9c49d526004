/*
 * Copies named files from the app's assets into an "msc" directory on external storage. The
 * singleton resolves the AssetManager and the target directory once, in its field initializers.
 * copyAssetsFile builds the target path and asks copyFromAssets to overwrite unless mapInitied
 * marks the name true. Nothing shown adds entries to that map, so each call here overwrites.
 */
package com.velbevo.book.util;

import android.content.res.AssetManager;
import android.os.Environment;

import com.solvovex.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class IflytekAssesUtils {
    private static IflytekAssesUtils instance;
    private final HashMap<String, Boolean> mapInitied = new HashMap<>();
    private AssetManager assets = AppUtils.getContext().getApplicationContext().getAssets();
    /**
     * Field initializers run in the constructor, so the first getInstance call creates the
     * directory.
     */
    private String destPath = createTmpDir();

    public static IflytekAssesUtils getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (IflytekAssesUtils.class) {
            if (instance == null) {
                instance = new IflytekAssesUtils();
            }
        }
        return instance;
    }

    public void copyAssetsFile(String fileName) {
        try {
            String destFilePath = destPath + "/" + fileName;
            Boolean initied = mapInitied.get(fileName);
            boolean bool = !(initied != null && initied);
            copyFromAssets(assets, fileName, destFilePath, bool);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private String createTmpDir() {
        // 得到手机的SD卡路径
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String extDir = sdcardPath + "/" + "msc";

        // 创建临时文件夹
        try {
            // The second makeDir call is a retry. If both attempts fail, the exception is caught
            // and printed, and the path is still returned.
            if (!makeDir(extDir) && !makeDir(extDir)) {
                throw new RuntimeException("create model resources dir failed :" + extDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extDir;
    }

    private boolean makeDir(String extDir) {
        File dirFile = new File(extDir);
        if (!dirFile.exists()) {
            return dirFile.mkdirs();
        }
        return true;
    }

    private void copyFromAssets(AssetManager assetManager, String source, String dest, boolean isCover) throws IOException {
        File file = new File(dest);
        // With isCover true the file is always rewritten; with it false the copy happens only when
        // the target is missing.
        if (isCover || (!isCover && !file.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = assetManager.open(source);
                fos = new FileOutputStream(dest);
                byte[] buffer = new byte[1024];
                int size = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } finally {
                // The nested finally makes sure the input stream is closed even when closing the
                // output stream throws.
                if (fos != null) {
                    try {
                        fos.close();
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                } else if (is != null) {
                    is.close();
                }
            }
        }
    }
}
