/*
 * Trims the on-disk text-to-speech audio cache by deleting the oldest files by last-modified time
 * once the total passes an upper limit, stopping near a lower floor. deleteOldFiles looks only at
 * the direct entries of Constants.TTS_FILE_PATH. deleteOldFiles2 scans the current user's
 * subfolder recursively through getAllFiles, which fills the shared listFile field, and then
 * removes empty directories up to three levels deep. Both methods read the public limit fields.
 * Errors are caught and printed, never thrown.
 */
package com.velbevo.book.common.utils;

import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DeleteTtsMp3Utils {
    private static volatile DeleteTtsMp3Utils sInstance;

    /**
     * 2000 * 1024 * 1024 = 2,097,152,000 bytes; files are deleted only when the total is strictly
     * above this.
     */
    public long FOLDER_SIZE_LIMIT = 2000L * 1024L * 1024L; // 2000MB
    /**
     * 1,887,436,800 bytes; a total at or below this skips cleanup, and a total between the two
     * bounds is also left alone.
     */
    public long MIN_FOLDER_SIZE = 1800L * 1024L * 1024L; // 1800MB

    /**
     * getAllFiles only appends to this list, so it has to be cleared before each scan or earlier
     * results pile up.
     */
    List<File> listFile = new ArrayList<>();

    public static DeleteTtsMp3Utils getInstance() {
        if (sInstance == null) {
            synchronized (DeleteTtsMp3Utils.class) {
                if (sInstance == null) {
                    sInstance = new DeleteTtsMp3Utils();
                }
            }
        }
        return sInstance;
    }

    public void deleteOldFiles() {
        try {
            String tts_file_path = Constants.TTS_FILE_PATH;
            File folder = new File(tts_file_path);

            if (!folder.isDirectory()) {
                return; // The given path is not a directory
            }

            // listFiles returns null on an I/O error, so null and empty are both treated as
            // nothing to clean.
            File[] files = folder.listFiles();
            if (files == null || files.length == 0) {
                return; // Empty directory
            }

            // Ascending lastModified order puts the oldest files first, so the deletion loop
            // removes them before newer ones.
            List<File> fileList = new ArrayList<>(Arrays.asList(files));
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    return Long.compare(file1.lastModified(), file2.lastModified());
                }
            });

            // Only direct entries are summed; the length of a subdirectory does not include its
            // contents.
            long totalSize = 0L;
            for (File file : fileList) {
                totalSize += file.length();
            }

            //不超过下限 不删除
            if (totalSize <= MIN_FOLDER_SIZE) {
                return;
            }

            //超过上限
            if (totalSize > FOLDER_SIZE_LIMIT) {
                // For example, a total of 2100 MB whose oldest files are 150 MB each loses two of
                // them, reaching 1800 MB, and the loop stops.
                for (File file : fileList) {
                    long fileSize = file.length();
                    file.delete();
                    totalSize -= fileSize;
                    if (totalSize <= MIN_FOLDER_SIZE) {
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 这一版是删除最旧文件，直到不超过下限
    public void deleteOldFiles2() {
        try {

            // Debug builds use one tenth of the limits. The change stays in the singleton's
            // fields, so later calls to either method use it too.
            if (AppUtils.isApkInDebug()) {
                FOLDER_SIZE_LIMIT = 200L * 1024L * 1024L; // 200MB
                MIN_FOLDER_SIZE = 180L * 1024L * 1024L; // 180MB
            }

            //只需要计算当前用户文件夹
            String userName = SolvovexBookApplication.getInstance().getUsername("");
            String rootTtsFilePath = Constants.TTS_FILE_PATH + File.separator + userName;

            // 计算某个文件夹大小
            long dirSize = FileUtils.getDirSize(new File(rootTtsFilePath));

            // 小于 默认值不删除
            if (dirSize <= MIN_FOLDER_SIZE) {
                return;
            }
            // Clearing drops files gathered by an earlier run before the tree is scanned again.
            listFile.clear();
            // 找出所有的文件
            getAllFiles(rootTtsFilePath);

            // 按照修改时间排序
            Collections.sort(listFile, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    return Long.compare(file1.lastModified(), file2.lastModified());
                }
            });

            //大于 默认值 删除文件
            boolean isDelete = false;
            // The size is subtracted before the check, and the file is deleted only if the total
            // is still above the floor. With 2100 MB and oldest files of 200 MB and 150 MB, the
            // first is deleted (1900 MB). The second would give 1750 MB, so it is kept and the
            // loop ends.
            if (dirSize > FOLDER_SIZE_LIMIT) {
                for (File file : listFile) {
                    long fileSize = file.length();
                    dirSize -= fileSize;
                    if (dirSize <= MIN_FOLDER_SIZE) {
                        break;
                    }
                    file.delete();
                    isDelete = true;
                }
            }
            // If nothing was deleted, no folder can have been emptied, so the directory sweep is
            // skipped.
            if (!isDelete) return;

            //层层删除空文件夹
            File folder = new File(rootTtsFilePath);
            if (!folder.exists() || !folder.isDirectory()) {
                return;
            }

            // This local array hides the listFile field for the rest of the method.
            File[] listFile = folder.listFiles();
            for (File value : listFile) {
                if (value.exists() && value.isDirectory()) {
                    // A size under one byte means the subtree holds no file data, so the whole
                    // directory is removed. Otherwise the sweep goes down one more level.
                    if (FileUtils.getDirSize(value) < 1L) {
                        FileUtils.deleteDirectory(value.getAbsolutePath());
                    } else {
                        File[] listFile1 = value.listFiles();
                        for (File file : listFile1) {
                            if (file.exists() && file.isDirectory()) {
                                if (FileUtils.getDirSize(file) < 1L) {
                                    FileUtils.deleteDirectory(file.getAbsolutePath());
                                } else {
                                    // This is the third and deepest level checked. Empty folders
                                    // nested further down stay.
                                    File[] listFile2 = file.listFiles();
                                    for (File file1 : listFile2) {
                                        if (file1.exists() && file1.isDirectory()) {
                                            if (FileUtils.getDirSize(file1) < 1L) {
                                                FileUtils.deleteDirectory(file1.getAbsolutePath());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursively appends every regular file under path to the listFile field. A missing or empty
     * directory adds nothing.
     */
    public void getAllFiles(String path) {
        List<File> files = new ArrayList<>();
        File directory = new File(path);

        if (!directory.exists()) {
            return;
        }

        File[] fileList = directory.listFiles();
        if (fileList == null || fileList.length == 0) {
            return;
        }

        for (File file : fileList) {
            if (file.isFile()) {
                listFile.add(file);
            } else if (file.isDirectory()) {
                getAllFiles(file.getAbsolutePath());
            }
        }
    }
}
