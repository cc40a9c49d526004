/*
 * Static helpers for the file system: creating, checking and deleting paths, adding up sizes and
 * formatting them as KB/MB/GB text, hashing a file's bytes with MD5, resolving a content Uri to a
 * path, and checking free internal space. It also builds two lists for screens. One is a per-book
 * summary of downloaded listening audio. It walks the TTS_FILE_PATH/user/book/speaker/chapter
 * folders and joins them with names from bookmarks, saved book info and a cached speaker list,
 * using getDirSize and getFormatSize for the sizes. The other is a sorted listing of one directory
 * for a file browser.
 */
package com.solvovex.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvovex.network.util.MD5;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BdTtsSpeecBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.DownLoadChapterDataBean;
import com.velbevo.book.bean.DownloadFryDataBean;
import com.velbevo.book.bean.LocalDownloadTTsMp3Bean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.DbHelperManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 文件和目录的创建、删除、大小统计，以及本地书籍目录的列表。
 */
public class FileUtils {

    /**
     * 下载前要求内部存储至少剩余的字节数。
     */
    private static final long MIN_FREE_BYTES = 100L * 1024 * 1024;

    public static void creatDir(String path) {
        File dir = new File(path);
        // mkdirs also creates any missing parent folders. Its result is ignored, so a failure
        // shows up only when the directory is used later.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * 删除一个文件；目录只在为空时才删得掉。
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false both when nothing exists at the path and when the delete fails, for
        // example on a non-empty directory.
        return file.exists() && file.delete();
    }

    /**
     * 删除目录及其下所有内容。
     */
    public static boolean deleteDirectory(String path) {
        // Same recursive delete as DeleteFolder.
        return delete(new File(path));
    }

    /**
     * 删除文件或目录（连同目录下所有内容）。
     */
    public static boolean DeleteFolder(String path) {
        return delete(new File(path));
    }

    /**
     * Depth-first: children are removed before the directory itself, because File.delete fails on
     * a non-empty directory. A plain file lists as null and is deleted directly. Failures on
     * children are ignored and show only as a false result when the parent cannot be removed.
     */
    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * 文件的字节数；目录为其下所有文件之和；不存在为 0。
     */
    public static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // For example, a directory holding a 1000-byte file and a subfolder with a 500-byte file
        // gives 1500.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    public static long getFolderSize(File file) {
        return getDirSize(file);
    }

    /**
     * 字节数转为可读文本，例如 1536 为 "1.50KB"，不足 1KB 为 "0.00KB"。
     */
    public static String getFormatSize(double size) {
        // Each threshold is tested on the converted value. For example, 3145728 bytes gives 3072
        // KB, which is not under 1024, so it becomes "3.00MB". toPlainString avoids scientific
        // notation.
        double kb = size / 1024;
        if (kb < 1024) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(mb / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }

    /**
     * 字节数转为 KB 或 MB 文本（下载进度用），例如 2048 为 "2.00KB"。
     */
    public static String bytes2kb(long bytes) {
        // For example, 1572864 gives "1.50MB" and 512 gives "0.50KB". The decimal separator
        // follows the device locale, so some locales show "1,50MB".
        if (bytes >= 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", bytes / 1048576f);
        }
        return String.format(Locale.getDefault(), "%.2fKB", bytes / 1024f);
    }

    /**
     * 文件内容的 MD5 与 md5 相同（不分大小写）时为 true。
     */
    public static boolean checkMD5(String md5, File file) {
        // A null md5, a null file, a missing file or a directory returns false instead of
        // throwing.
        if (md5 == null || file == null || !file.isFile()) {
            return false;
        }
        byte[] data = File2byte(file.getPath());
        return data != null && md5.equalsIgnoreCase(MD5.getMessageDigest(data));
    }

    public static byte[] File2byte(String path) {
        File file = new File(path);
        // The buffer is sized from the length reported up front. A missing file has length 0, and
        // opening it then throws, so the method returns null.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int off = 0;
            int len;
            // read may return fewer bytes than asked for, so the loop repeats until the buffer is
            // full or the stream ends; if the file shrank, the trailing bytes stay zero.
            while (off < data.length && (len = in.read(data, off, data.length - off)) != -1) {
                off += len;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return data;
    }

    /**
     * 路径里的文件名，去掉目录和扩展名，例如 "/sdcard/书名.txt" 为 "书名"。
     */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 keeps names that start with a dot, such as ".nomedia", whole;
        // "a.b.txt" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * content:// 图片地址对应的本地文件路径；file:// 直接取路径；查不到为 null。
     */
    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            // Queries the DATA column. A null cursor or no rows gives null, and a provider without
            // that column throws in getColumnIndexOrThrow, which is caught and also gives null.
            cursor = resolver.query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 内部存储剩余空间够下载时为 true。
     */
    public static boolean getAvailableInternalMemorySize(Context context) {
        // Measures the partition that holds the app's files directory against MIN_FREE_BYTES (100
        // MB); for example, 80 MB free gives false.
        StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
        return stat.getAvailableBytes() >= MIN_FREE_BYTES;
    }

    /**
     * 听书章节已经下载时为 true：章节的音频目录 TTS_FILE_PATH/用户名/书籍 id/发音人/章节 id
     * （同 DownloadTTSSecond 的 localPath）存在且不为空。
     */
    public static boolean getMP3CacheFile(String bookId, String userName, int vn, int chapterId) {
        // A missing chapter folder lists as null, so the method returns false.
        String[] files = new File(Constants.TTS_FILE_PATH + File.separator + userName + File.separator + bookId
                + File.separator + vn + File.separator + chapterId).list();
        return files != null && files.length > 0;
    }

    /**
     * 当前用户已下载的听书音频，按书汇总。目录为 TTS_FILE_PATH/用户名/书籍 id/发音人/章节 id（同
     * getMP3CacheFile），空的章节目录不算已下载。每本书列出各发音人的章节和大小；书名和封面取书架书签，
     * 没有书签时取保存的书籍信息；章节名称（Base64）取保存的目录；发音人名称取缓存的发音人列表
     * "tts_json_v460_xf"，列表里没有时用发音人 key。没有下载时为空列表。
     */
    public static List<LocalDownloadTTsMp3Bean> getDownloadTtsFiles() {
        List<LocalDownloadTTsMp3Bean> list = new ArrayList<>();
        String userName = SolvovexBookApplication.getInstance().getUsername("");
        // Lists only directories. A missing user folder gives null, and the method returns the
        // empty list.
        File[] books = new File(Constants.TTS_FILE_PATH + File.separator + userName).listFiles(File::isDirectory);
        if (books == null) {
            return list;
        }
        Map<String, String> fyrNames = new HashMap<>();
        // The cached speaker list is parsed once per call, before any book is walked, and each
        // speaker name is decoded from Base64.
        String ttsJson = SPUtils.getInstance().getString("tts_json_v460_xf");
        if (!TextUtils.isEmpty(ttsJson)) {
            for (BdTtsSpeecBean.DataBean tts : new Gson().fromJson(ttsJson, BdTtsSpeecBean.class).getData()) {
                fyrNames.put(tts.getKey(), Base64Utils.getFromBASE64(tts.getName()));
            }
        }
        for (File book : books) {
            String bookId = book.getName();
            // The folder name is the book id; it selects the database and loads the saved book
            // info, which may be null.
            BookChapterBean bookInfo = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId)).getBookInfoDto(bookId);
            Map<String, String> chapterNames = new HashMap<>();
            if (bookInfo != null) {
                for (ChapterAllInf vol : bookInfo.getVols()) {
                    for (BookChapterDto chapter : vol.getChapters()) {
                        // Keyed by the chapter id as a string, so it matches the chapter folder
                        // names looked up below.
                        chapterNames.put(String.valueOf(chapter.getId()), chapter.getName());
                    }
                }
            }
            String bookName = null;
            String img = null;
            // The bookmark takes priority. Its name is used as stored, while a name from the saved
            // info is decoded from Base64; with neither, the name and cover stay null.
            BookMarkModel bookMark = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
            if (bookMark != null) {
                bookName = bookMark.getBookName();
                img = bookMark.getBookImageUrl();
            } else if (bookInfo != null) {
                bookName = Base64Utils.getFromBASE64(bookInfo.getName());
                img = bookInfo.getCover();
            }

            List<DownloadFryDataBean> fyrList = new ArrayList<>();
            int chapterNum = 0;
            long bookSize = 0;
            for (File fyr : book.listFiles(File::isDirectory)) {
                String fyrKey = fyr.getName();
                List<DownLoadChapterDataBean> chapters = new ArrayList<>();
                long fyrSize = 0;
                for (File chapter : fyr.listFiles(File::isDirectory)) {
                    File[] files = chapter.listFiles();
                    // An empty chapter folder is skipped, so it adds nothing to the sizes or the
                    // chapter counts.
                    if (files == null || files.length == 0) {
                        continue;
                    }
                    // The size counts every file in the chapter folder; the duration text comes
                    // from the total seconds of those same files.
                    fyrSize += getDirSize(chapter);
                    chapters.add(new DownLoadChapterDataBean(bookId, bookName, chapter.getName(),
                            chapterNames.get(chapter.getName()), fyrKey, TimeUtils.getRecordTime(getAudioSeconds(files))));
                }
                // Speakers with no usable chapter are dropped, and a book left with no speakers is
                // not added to the list.
                if (chapters.isEmpty()) {
                    continue;
                }
                DownloadFryDataBean fyrBean = new DownloadFryDataBean();
                fyrBean.setFyrKey(fyrKey);
                // A speaker key missing from the cached list is shown as the raw key.
                fyrBean.setFyrName(fyrNames.containsKey(fyrKey) ? fyrNames.get(fyrKey) : fyrKey);
                fyrBean.setFyrFileSize(getFormatSize(fyrSize));
                fyrBean.setDownLoadChapterDataBeanList(chapters);
                fyrList.add(fyrBean);
                // For example, two speakers with 3 and 2 chapters of 4 MB and 1 MB give a chapter
                // count of 5 and "5.00MB".
                chapterNum += chapters.size();
                bookSize += fyrSize;
            }
            if (!fyrList.isEmpty()) {
                list.add(new LocalDownloadTTsMp3Bean(bookName, img, chapterNum, getFormatSize(bookSize), fyrList));
            }
        }
        return list;
    }

    /**
     * 音频文件的总时长（秒）；读不出时长的文件不计。
     */
    private static int getAudioSeconds(File[] files) {
        long millis = 0;
        // One retriever is reused for all the files and released in finally, even when a file
        // fails.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            for (File file : files) {
                try {
                    retriever.setDataSource(file.getPath());
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // DURATION is a millisecond count as text, or null when it is unknown. A file
                    // that throws is skipped, so one bad file does not stop the total.
                    if (duration != null) {
                        millis += Long.parseLong(duration);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        // Truncates to whole seconds; for example, 2500 ms plus 1800 ms gives 4.
        return (int) (millis / 1000);
    }

    /**
     * 列出目录 dir 下的子目录和文件，目录在前，各自按名称排序，隐藏文件不列。每项的 "img" 为图标
     * （目录为 R.drawable.ex_folder，文件为 0），"title" 为名称，"info" 为完整路径。dir 不是 rootPath
     * 时第一项是返回上一级的 ".."。
     */
    public static List<Map<String, Object>> getData(String dir, String rootPath) {
        List<Map<String, Object>> list = new ArrayList<>();
        File current = new File(dir);
        // Absolute paths are compared, so different spellings of the root still match. At a file
        // system root, getParent is null and no ".." entry is added; the ".." entry's path is the
        // parent directory.
        if (!current.getAbsolutePath().equals(new File(rootPath).getAbsolutePath()) && current.getParent() != null) {
            list.add(item(R.drawable.ex_folder, "..", current.getParent()));
        }
        File[] files = current.listFiles();
        if (files == null) {
            return list;
        }
        // Directories sort before files, and names within each group sort without regard to case;
        // for example, b.txt, A, a.txt and c become A, c, a.txt, b.txt.
        Arrays.sort(files, (a, b) -> {
            if (a.isDirectory() != b.isDirectory()) {
                return a.isDirectory() ? -1 : 1;
            }
            return a.getName().compareToIgnoreCase(b.getName());
        });
        for (File file : files) {
            // Hidden entries are skipped after sorting, so they never appear in the list.
            if (file.getName().startsWith(".")) {
                continue;
            }
            list.add(item(file.isDirectory() ? R.drawable.ex_folder : 0, file.getName(), file.getAbsolutePath()));
        }
        return list;
    }

    private static Map<String, Object> item(int img, String title, String info) {
        Map<String, Object> map = new HashMap<>();
        map.put("img", img);
        map.put("title", title);
        map.put("info", info);
        return map;
    }
}
