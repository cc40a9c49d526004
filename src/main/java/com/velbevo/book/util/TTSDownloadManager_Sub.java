/*
 * Downloads a queue of text-to-speech audio items one at a time with OkGo, saving each under the
 * item's storage path or the default TTS directory. addTask enqueues items and starts a chain when
 * none is running; startDownload polls one item and then either reports it at once (marker value
 * or already-complete file) or fetches it through download. Each report hands the listener an
 * OnDownloadTaskListener, and the chain moves on only when the listener calls onStartNextTask. A
 * network error fetches the next item directly, while losing the starting network state
 * mid-transfer clears the queue, cancels every request tagged "mp3_down_load_sub" and reports
 * onDownloadWIFIPause.
 */
package com.velbevo.book.util;

import android.text.TextUtils;

import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.bean.DownLoadSingleDownTaskBean;
import com.velbevo.book.bean.DownloadTTSSecond;
import com.velbevo.book.bean.TtsOnlineBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 线上书籍听书内容下载工具
 */
public class TTSDownloadManager_Sub {
    private final static String TAG = "听书页 ReadListenerManager 下载器 ";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TTSDownloadManager_Sub instance = null;
    private String mp3DestFileDir = Constants.TTS_FILE_PATH;
    /**
     * FIFO of pending items; startDownload takes the head each time it runs.
     */
    private Queue<TtsOnlineBean> downloadQueue = new LinkedList<>();
    /**
     * True only while an OkGo request for an item is in flight; addTask reads it to decide whether
     * to start a chain and to count the in-flight item.
     */
    private boolean isDownloading = false;
    /**
     * Progress is reported as allTaskNum minus the queue size: adding 3 items while idle sets it
     * to 3, and after the first is polled and fetched the queue holds 2, so completedNum is 1.
     */
    private int allTaskNum;
    /**
     * Holds the value from the latest addTask; it is cleared by clearTask and stopDownloadTask and
     * is only read through the getter.
     */
    private DownloadTTSSecond downloadTTSSecond;
    private OnDownloadMP3ProgressListener onDownloadMP3ProgressListener;

    private TTSDownloadManager_Sub() {

    }

    public static TTSDownloadManager_Sub getInstance() {
        if (instance == null) {
            synchronized (TTSDownloadManager_Sub.class) {
                if (instance == null) {
                    instance = new TTSDownloadManager_Sub();
                }
            }
        }
        return instance;
    }

    public DownloadTTSSecond getDownloadTTSSecond() {
        return downloadTTSSecond;
    }

    /**
     * Ignores a null task, a null DownloadTTSSecond or a null list. New items join what is still
     * queued, and allTaskNum is reset to that combined pending count plus any item in flight, not
     * a total since the first task.
     */
    public void addTask(DownLoadSingleDownTaskBean downLoadSingleDownTaskBean) {

        if (downLoadSingleDownTaskBean == null || downLoadSingleDownTaskBean.getDownloadTTSSecond() == null || downLoadSingleDownTaskBean.getTtsOnlineBeanList() == null) {
            return;
        }
        downloadTTSSecond = downLoadSingleDownTaskBean.getDownloadTTSSecond();
        List<TtsOnlineBean> list = downLoadSingleDownTaskBean.getTtsOnlineBeanList();
        for (int i = 0; i < list.size(); i++) {
            TtsOnlineBean mTempOnlineBean = list.get(i);
            downloadQueue.offer(mTempOnlineBean);
        }
        // For example 2 still queued, one in flight and 3 new items give 2 + 3 + 1 = 6.
        allTaskNum = downloadQueue.size() + (isDownloading ? 1 : 0);

        if (!isDownloading) {//如果当前没有下载，开启下载
            startDownload();
        }
    }

    /**
     * Does not check isDownloading, so a call while a request is in flight issues a second request
     * alongside it.
     */
    public void startNextTask() {
        startDownload();
    }

    /**
     * 清除下载的任务 释放资源
     */
    public void clearTask() {
        if (!downloadQueue.isEmpty()) {
            downloadQueue.clear();
        }
        downloadTTSSecond = null;
        isDownloading = false;
        //注意设置 Tag, 这样才能取消任务
        OkGo.getInstance().cancelTag("mp3_down_load_sub");
    }

    /**
     * 停止下载，后续章节无法下载
     */
    public void stopDownloadTask() {

        // Same effect as clearTask: pending items are dropped and tagged requests cancelled.
        if (!downloadQueue.isEmpty()) {
            downloadQueue.clear();
        }
        downloadTTSSecond = null;
        isDownloading = false;
        //注意设置 Tag, 这样才能取消任务
        OkGo.getInstance().cancelTag("mp3_down_load_sub");
    }

    private void startDownload() {
        if (!downloadQueue.isEmpty()) {
            TtsOnlineBean curOnlineBean = downloadQueue.poll();
            // LinkedList accepts null elements, so a null item from the task list reaches here and
            // ends the chain.
            if (curOnlineBean == null) {
                isDownloading = false;
                return;
            }
            String path = curOnlineBean.getPath();
            String p = curOnlineBean.getP();
            String m = curOnlineBean.getM();
            // Reported as done without touching the network or the disk; isDownloading keeps
            // whatever value it had.
            if ("BE5CDEE0CB80DE65253E0B2383BC0262".equals(m)) {//该 MD5 的条目不下载，直接回调进度
                if (null != onDownloadMP3ProgressListener) {
                    onDownloadMP3ProgressListener.onDownloadProgress(curOnlineBean, allTaskNum, allTaskNum - downloadQueue.size(), new OnDownloadTaskListener() {
                        @Override
                        public void onStartNextTask() {
                            startNextTask();
                        }
                    });
                }
                return;
            }
            // An item without a server path or file name is dropped without a progress report and
            // without polling the next item.
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(p)) {
                return;
            }
            String url;
            // Message "s2" picks the server's tts/ folder; any other value, including null, picks
            // ttstemp/.
            if ("s2".equals(curOnlineBean.getMsg())) {
                url = Constants.serverBase() + "tts/" + path;
            } else {
                url = Constants.serverBase() + "ttstemp/" + path;
            }
            String fileDir = curOnlineBean.getStoragePath();
            if (TextUtils.isEmpty(fileDir)) {
                fileDir = mp3DestFileDir;
            }
            FileUtils.creatDir(fileDir);
            String fileName = p;
            // The file name is p; with an empty storage path the file lands at the default TTS
            // directory plus "/" plus p.
            String fileFullPath = fileDir + "/" + fileName;
            File file = new File(fileFullPath);
            if (file.exists()) {//该文件已经下载
                // An existing file is checked against m, so a complete earlier download is
                // reported without a request.
                boolean isMD5Same = FileUtils.checkMD5(m, file);
                if (isMD5Same) {//文件完整
                    isDownloading = false;
                    if (null != onDownloadMP3ProgressListener) {
                        onDownloadMP3ProgressListener.onDownloadProgress(curOnlineBean, allTaskNum, allTaskNum - downloadQueue.size(), new OnDownloadTaskListener() {
                            @Override
                            public void onStartNextTask() {
                                startNextTask();
                            }
                        });
                    }
                    return;
                } else {//文件不完整，删掉文件 重新下载
                    FileUtils.deleteFile(fileFullPath);
                }
            }
            // Set before the request so an addTask arriving meanwhile counts this item and does
            // not start a second chain.
            isDownloading = true;
            download(url, fileDir, fileName, new DownLoadCall() {
                @Override
                public void onSuccess() {
                    // Reset before reporting because the listener may call onStartNextTask
                    // straight away.
                    isDownloading = false;
                    if (null != onDownloadMP3ProgressListener) {
                        onDownloadMP3ProgressListener.onDownloadProgress(curOnlineBean, allTaskNum, allTaskNum - downloadQueue.size(), new OnDownloadTaskListener() {
                            @Override
                            public void onStartNextTask() {
                                startNextTask();
                            }
                        });
                    }
                }

                @Override
                public void onError(boolean isWifiLost) {
                    // Removes the partial file before deciding whether to continue.
                    FileUtils.deleteFile(fileFullPath);
                    isDownloading = false;
                    if (isWifiLost) {//wifi下出现网络问题
                        //不继续下载，清除所有任务
                        clearTask();
                        if (null != onDownloadMP3ProgressListener) {
                            onDownloadMP3ProgressListener.onDownloadWIFIPause();
                        }
                    } else {//网络下出现网络问题
                        //继续给出下一个任务
                        startNextTask();
                    }
                }
            });
        } else {
            isDownloading = false;
        }
    }

    private void download(String url, final String fileDir, final String fileName, final DownLoadCall downLoadCall) {

        // Network state code captured once at request start; later reads are compared with it to
        // detect the switch away from state 1.
        final int netWorkStates = NetworkUtil.getNetworkState(AppUtils.getContext());
        //注意设置 Tag, 这样才能取消任务
        OkGo.<File>get(url)
                .tag("mp3_down_load_sub")
                .headers("userid", SolvovexBookApplication.getInstance().getUsername(""))//userId
                .execute(new FileCallback(fileDir, fileName) {  //文件下载时，可以指定下载的文件目录和文件名
                    // Ensures the loss is passed to DownLoadCall once, since progress callbacks
                    // keep arriving and a later onError for the same request is then ignored.
                    private boolean wifiLostReported = false;

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        downLoadCall.onSuccess();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        if (!wifiLostReported && netWorkStates == 1 && NetworkUtil.getNetworkState(AppUtils.getContext()) != 1) {//wifi下出现网络问题
                            wifiLostReported = true;
                            downLoadCall.onError(true);
                            return;
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        if (wifiLostReported) {
                            return;
                        }

                        boolean isWifiLost;
                        if (netWorkStates == 1 && NetworkUtil.getNetworkState(AppUtils.getContext()) != 1) {//wifi下出现网络问题
                            isWifiLost = true;
                        } else {//网络下出现网络问题
                            isWifiLost = false;
                        }
                        downLoadCall.onError(isWifiLost);

                        try {

                            // Any exception thrown while printing is caught so it cannot escape
                            // the callback.
                            response.getException().printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Bridges the OkGo callbacks back to startDownload, which owns the queue state.
     */
    public interface DownLoadCall {
        void onSuccess();

        void onError(boolean isWifiLost);
    }

    public OnDownloadMP3ProgressListener getOnDownloadMP3ProgressListener() {
        return onDownloadMP3ProgressListener;
    }

    public void setOnDownloadMP3ProgressListener(OnDownloadMP3ProgressListener onDownloadMP3ProgressListener) {
        this.onDownloadMP3ProgressListener = onDownloadMP3ProgressListener;
    }

    /**
     * Passed with each progress report; calling it polls and starts the next queued item.
     */
    public interface OnDownloadTaskListener {
        void onStartNextTask();
    }

    public interface OnDownloadMP3ProgressListener {
        /**
         * completedNum counts items finished or skipped so far, including the one reported.
         */
        void onDownloadProgress(TtsOnlineBean completedOnlineTtsBean, int allTaskNum, int completedNum, OnDownloadTaskListener onDownloadTaskListener);

        void onDownloadWIFIPause();
    }
}
