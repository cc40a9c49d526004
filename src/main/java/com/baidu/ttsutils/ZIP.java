/*
 * Extracts, builds and reads ZIP archives with the java.util.zip streams. AsyncUnZipFolder streams
 * every entry of an archive into a target folder on an RxJava io thread and skips entries whose
 * canonical path falls outside that folder. Back on the main thread it deletes the archive on
 * success and runs an optional callback in both outcomes. ZipFolder walks a file or directory tree
 * recursively through ZipFiles, naming entries relative to the source's parent. UpZip opens one
 * entry as a stream tied to its ZipFile, and GetFileList lists entry names as relative File
 * objects without extracting anything.
 */
package com.baidu.ttsutils;

import com.solvovex.common.utils.FileUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZIP {
    // 异步线程解压缩文件，成功后删除压缩包
    public static void AsyncUnZipFolder(final String zipFileString, final String outPathString) throws Exception {
        // Delegates with no completion callback, so the caller gets no signal when extraction
        // ends; the archive is still deleted on success.
        AsyncUnZipFolder(zipFileString, outPathString, null);
    }

    // done, when given, runs on the main thread once the extraction has ended, whether it succeeded or not
    public static void AsyncUnZipFolder(final String zipFileString, final String outPathString, final Runnable done) throws Exception {
        // Single.create turns any exception thrown inside subscribe, such as a missing archive or
        // a write failure, into onError, so the error branch below runs instead of a crash on the
        // io thread.
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
                try {
                // 目标目录的规范路径，用于跳过指向目录之外的条目
                String outCanonicalPath = new File(outPathString).getCanonicalPath() + File.separator;
                ZipEntry zipEntry;
                String szName = "";

                // getNextEntry positions inZip at the start of the next entry's data, and the read
                // loop below consumes only that entry.
                while ((zipEntry = inZip.getNextEntry()) != null) {
                    szName = zipEntry.getName();

                    if (zipEntry.isDirectory()) {
                        //获取部件的文件夹名
                        szName = szName.substring(0, szName.length() - 1);
                        File folder = new File(outPathString + File.separator + szName);
                        // Both sides of the test carry a trailing separator, so an entry that
                        // resolves exactly to the output folder itself still passes.
                        if (!(folder.getCanonicalPath() + File.separator).startsWith(outCanonicalPath)) {
                            continue;
                        }
                        folder.mkdirs();
                    } else {
                        // Parent folders are created here, so a file does not rely on its directory
                        // entry having come earlier in the archive.
                        File file = new File(outPathString + File.separator + szName);
                        if (!(file.getCanonicalPath() + File.separator).startsWith(outCanonicalPath)) {
                            continue;
                        }
                        file.getParentFile().mkdirs();
                        // createNewFile returns false when the file already exists, but the
                        // FileOutputStream opened next truncates it, so existing files are
                        // overwritten.
                        file.createNewFile();
                        // 获取文件的输出流
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                        // inZip.read returns -1 at the end of the current entry, not of the whole
                        // archive, so each file receives only its own bytes.
                        int len;
                        byte[] buffer = new byte[1024];
                        // 读取（字节）字节到缓冲区
                        while ((len = inZip.read(buffer)) != -1) {
                            // 从缓冲区（0）位置写入（字节）字节
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                        } finally {
                            // Closing in finally releases the file handle even when a read or
                            // write throws partway through an entry.
                            out.close();
                        }
                    }
                }
                } finally {
                    inZip.close();
                }
                // Success is signalled only after every entry has been handled and the archive
                // stream closed, so the delete in onSuccess never runs while the archive is still
                // being read.
                e.onSuccess(0);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        // The archive is removed only after a complete extraction; the onError
                        // branch leaves it in place.
                        FileUtils.deleteFile(zipFileString);
                        if (done != null) done.run();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs done so callers also hear about failures; the exception itself is
                        // not passed on.
                        if (done != null) done.run();
                    }
                });
    }

    //压缩文件夹或文件
    public static void ZipFolder(String srcFolderOrFilePath, String zipFileString) throws Exception {
        // Entries are named relative to the source's parent: zipping /sdcard/books gives
        // folderPath /sdcard/ and entry names that start with books.
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipFileString));//创建ZIP
        File folders = new File(srcFolderOrFilePath);
        try {
            ZipFiles(folders.getParent() + File.separator, folders.getName(), outZip);//压缩
            // finish writes the archive's central directory; close in finally also runs when
            // ZipFiles throws, releasing the output file.
            outZip.finish();//完成和关闭
        } finally {
            outZip.close();
        }
    }

    /**
     * Adds folderPath + filePath to the stream, using filePath alone as the entry name so the
     * archive keeps the relative layout; a null stream makes it a no-op.
     */
    private static void ZipFiles(String folderPath, String filePath, ZipOutputStream zipOutputSteam) throws Exception {
        if (zipOutputSteam == null)
            return;
        File file = new File(folderPath + filePath);
        if (file.isFile()) {
            //创建实体
            ZipEntry zipEntry = new ZipEntry(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            // putNextEntry must come before the writes, and closeEntry after them ends this entry
            // before the next one starts.
            zipOutputSteam.putNextEntry(zipEntry);
            int len;
            byte[] buffer = new byte[4096];
            while ((len = inputStream.read(buffer)) != -1) {
                zipOutputSteam.write(buffer, 0, len);
            }
            inputStream.close();
            zipOutputSteam.closeEntry();
        } else {
            //文件夹
            String fileList[] = file.list();
            //没有子文件和压缩
            if (fileList.length <= 0) {
                // An empty folder gets an entry whose name ends in a separator, which
                // ZipEntry.isDirectory treats as a directory, so it survives in the archive;
                // folders with children are implied by their files' names.
                ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            //子文件和递归
            for (int i = 0; i < fileList.length; i++) {
                // Child names are appended to filePath, so a file c inside books/sub gets the
                // entry name books/sub/c.
                ZipFiles(folderPath, filePath + File.separator + fileList[i], zipOutputSteam);
            }
        }
    }

    // 解压文件到内存
    public static InputStream UpZip(String zipFileString, String fileString) throws Exception {
        // The ZipFile stays open after return and the wrapper's close releases it, so the caller
        // must close the returned stream.
        final ZipFile zipFile = new ZipFile(zipFileString);
        try {
            ZipEntry zipEntry = zipFile.getEntry(fileString);
            return new FilterInputStream(zipFile.getInputStream(zipEntry)) {
                @Override
                public void close() throws IOException {
                    try {
                        super.close();
                    } finally {
                        zipFile.close();
                    }
                }
            };
        } catch (Exception ex) {
            // On any failure before the wrapper is handed out, the ZipFile is closed here because
            // no stream will own it.
            zipFile.close();
            throw ex;
        }
    }

    // 返回压缩文件里面文件名或文件夹名
    public static List<File> GetFileList(String zipFileString, boolean bContainFolder, boolean bContainFile) throws Exception {
        File folderOrFile;
        List<File> fileList = new ArrayList<File>();

        // Reads entries one after another without extracting data; the File objects built below
        // are relative names, not paths on disk.
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        ZipEntry zipEntry;
        String szName = "";

        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();

            if (zipEntry.isDirectory()) {

                // 获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                // Directory names lose their trailing slash, so the folder entry a/b/ is returned
                // as File("a/b").
                folderOrFile = new File(szName);
                if (bContainFolder) {
                    fileList.add(folderOrFile);
                }
            } else {
                folderOrFile = new File(szName);
                if (bContainFile) {
                    fileList.add(folderOrFile);
                }
            }
        }
        inZip.close();

        return fileList;
    }
}
