/*
 * Downloads TTS audio files one at a time from a process-wide queue. addTask enqueues beans and
 * starts work only when nothing is running. startDownload polls one bean and skips it when it
 * lacks a path or file name, or when a copy with the expected MD5 already exists; otherwise it
 * fetches the file with OkGo under the mp3_down_load tag. Success and error both clear
 * isDownloading and move on to the next bean. stopTask empties the queue and cancels requests with
 * that tag.
 */
package com.velbevo.book.view.fragment.search;

import android.text.TextUtils;

import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.bean.TtsOnlineBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 用于处理Tts 音乐的下载管理器
 */
public class TTSDownloadManager {

    private static final String TAG = "听书页 ReadListenerManager 下载器 ";
    /**
     * Double-checked locking singleton; volatile makes the constructed instance visible to other
     * threads.
     */
    private static volatile TTSDownloadManager instance;
    private String mp3DestFileDir = Constants.TTS_FILE_PATH;
    private Queue<TtsOnlineBean> downloadQueue = new LinkedList<>();//下载任务队列
    /**
     * True only while a file request is in flight; addTask checks it so a second download chain is
     * not started.
     */
    private boolean isDownloading = false;

    private TTSDownloadManager() {

    }

    //获取单例
    public static TTSDownloadManager getInstance() {
        if (instance == null) {
            synchronized (TTSDownloadManager .class) {
                if (instance == null) {
                    instance = new TTSDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加下载任务
     *
     * @param task
     */
    public void addTask(List<TtsOnlineBean> task) {
        // A null list is ignored. An empty list enqueues nothing, and the startDownload call it
        // still makes when idle then does nothing.
        if (task == null) {
            return;
        }
        for (int x = 0; x < task.size(); x++) {
            downloadQueue.offer(task.get(x));
        }
        //当前没有在下载就开始下载
        if (!isDownloading) {
            startDownload();
        }
    }


    /**
     * 开始下一个任务
     */

    public void startNextTask() {
        //队列不为空 ，就下载下一个
        if (!downloadQueue.isEmpty()) {
            startDownload();
        }
    }


    /**
     * 结束任务，清空队列
     *
     * @param message
     */
    public void stopTask(String message) {
        // The queue is cleared before cancelling, so any completion callback that still runs finds
        // it empty and starts nothing.
        if (!downloadQueue.isEmpty()) {
            downloadQueue.clear(); // 清空队列
        }
        isDownloading = false;
        OkGo.getInstance().cancelTag("mp3_down_load");
    }


    private void startDownload() {
        if (!downloadQueue.isEmpty()) {
            TtsOnlineBean bean = downloadQueue.poll();
            String path = bean.getPath();
            String p = bean.getP();
            String md5 = bean.getM();
            // A bean carrying this one MD5 value is treated as having no path and is skipped.
            if ("BE5CDEE0CB80DE65253E0B2383BC0262".equals(md5)) {
                path = null;//该 MD5 的音频不下载
            }
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(p)) {
                startNextTask();
                return;
            }
            String MP3_URL = "";

            // A msg of "s2" selects one server directory and any other value selects the other;
            // the bean's path is appended to either.
            if ("s2".equals(bean.getMsg())) {
                MP3_URL = "https://tts-audio.example/tts/" + bean.getPath();
            } else {
                MP3_URL = "https://tts-audio.example/ttstemp/" + bean.getPath();
            }
            // An empty storage path falls back to the default TTS directory from Constants.
            String path1 = bean.getStoragePath();
            if (TextUtils.isEmpty(path1)) {
                path1 = mp3DestFileDir;
            }

            FileUtils.creatDir(path1);
            String filePath = path1 + "/" + p;
            File file0 = new File(filePath);
            // An existing file whose MD5 matches is kept and the bean skipped; a mismatching file
            // is deleted so the download writes a fresh copy.
            if (file0.exists()) {
                if (FileUtils.checkMD5(md5, file0)) {
                    startNextTask();
                    return;
                } else {
                    FileUtils.deleteFile(filePath);
                }
            }
            // The flag is set only here, just before the request, and both callbacks clear it
            // before the next task starts.
            isDownloading = true;
            download(MP3_URL, path1, p, new DownLoadCall() {
                @Override
                public void onSuccess() {
                    isDownloading = false;
                    startNextTask();
                }

                @Override
                public void onError() {
                    // On failure, whatever was written at filePath is deleted before the queue
                    // moves on.
                    FileUtils.deleteFile(filePath);
                    isDownloading = false;
                    startNextTask();
                }
            });
        }
    }

    /**
     * Saves the response as storagePath/path through FileCallback, sends the user name as a userid
     * header, and tags the request so stopTask can cancel it.
     */
    private void download(String url, String storagePath, String path, DownLoadCall callback) {
        OkGo.<File>get(url)
                .tag("mp3_down_load")
                .headers("userid", SolvovexBookApplication.getInstance().getUsername(""))
                .execute(new FileCallback(storagePath, path) {

                    @Override
                    public void onSuccess(Response<File> response) {
                        callback.onSuccess();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // The callback runs before the exception is printed, so the queue advances
                        // even if printing throws.
                        super.onError(response);
                        callback.onError();

                        try {
                            response.getException().printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * startDownload uses both hooks to clear isDownloading and advance the queue.
     */
    public interface DownLoadCall {
        void onSuccess();

        void onError();
    }

}
