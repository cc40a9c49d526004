/*
 * Runs a single, app-wide FIFO queue of offline audio (mp3) download tasks for chapters or
 * volumes, handing them one at a time to TTSDownloadManager_Sub. addTask, the single and batch
 * request methods and continueMyDownloadingTask set task states and call startDownload.
 * startDownload moves paused head tasks to the tail, registers a progress listener and passes the
 * head task on. When progress reaches max, the head is removed, a per-user daily download counter
 * is updated in SPUtils, and startDownload runs again after 50 ms. The isDownloading flag stops a
 * second task from starting, and three listener slots receive every event; the queue and flags use
 * no locking apart from creating the instance.
 */
package com.velbevo.book.view.fragment.downloadmp3;

import android.app.Activity;
import android.text.TextUtils;

import com.solvovex.util.AppUtils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.bean.DownLoadSingleDownTaskBean;
import com.velbevo.book.bean.DownloadTTSSecond;
import com.velbevo.book.bean.TtsOnlineBean;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.TTSDownloadManager_Sub;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * 听书页 ReadListenerManager 离线mp3下载队列
 */

public class TTSS3DownloadManager {

    private static final String TAG = "听书页 ReadListenerManager S3队列 ";

    /**
     * 下载的队列
     */
    private Queue<DownLoadSingleDownTaskBean> downloadQueue = new LinkedList<>();
    /**
     * Volatile so that double-checked locking in getInstance cannot publish a half-built instance
     * to another thread.
     */
    private volatile static TTSS3DownloadManager instance = null;
    /**
     * True from the moment startDownload hands a task to the sub-manager until that task
     * completes, is stopped or pauses on Wi-Fi; while true, startDownload returns at once.
     */
    private boolean isDownloading = false;//是否正在下载

    private TTSS3DownloadManager() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check inside the
     * class lock stops two racing threads from each creating one.
     */
    public static TTSS3DownloadManager getInstance() {
        if (instance == null) {
            synchronized (TTSS3DownloadManager.class) {
                if (instance == null) {
                    instance = new TTSS3DownloadManager();
                }
            }
        }
        return instance;
    }


    /**
     * 把队列中的内容赋值到 DownloadTTSSecond
     */
    public ArrayList<DownloadTTSSecond> getTask() {
        // Builds a new list in queue order, head first, from each task's DownloadTTSSecond; an
        // empty queue gives an empty list.
        ArrayList<DownloadTTSSecond> downloadTTSSecondList = new ArrayList<>();
        for (DownLoadSingleDownTaskBean downLoadSingleDownTaskBean : downloadQueue) {
            downloadTTSSecondList.add(downLoadSingleDownTaskBean.getDownloadTTSSecond());
        }
        return downloadTTSSecondList;
    }

    /**
     * Returns the live queue field itself, so anything a caller adds or removes changes what
     * startDownload will process.
     */
    public Queue<DownLoadSingleDownTaskBean> getDownloadQueue() {
        return downloadQueue;
    }


    /**
     * 获取待下载任务的个数
     */
    public int getDownloadTaskNum() {
        // Counts the head task too, because the head stays in the queue until its download
        // completes.
        return downloadQueue != null && !downloadQueue.isEmpty() ?
                downloadQueue.size() : 0;
    }


    /**
     * 添加一个单章或者单卷的下载任务
     */
    public void addTask(DownLoadSingleDownTaskBean downLoadSingleDownTaskBean) {
        // Rejects a null task, a task without DownloadTTSSecond, or one with no TtsOnlineBean
        // entries, so startDownload only gets tasks it can hand on.
        if (downLoadSingleDownTaskBean == null || downLoadSingleDownTaskBean.getDownloadTTSSecond() == null ||
                downLoadSingleDownTaskBean.getTtsOnlineBeanList() == null ||
                downLoadSingleDownTaskBean.getTtsOnlineBeanList().isEmpty()) return;
        // Caches the user name here; the completion path uses it as the SPUtils key for the daily
        // count and skips counting while it is empty.
        username = SolvovexBookApplication.getInstance().getUsername("");

        //设置状态为 等待下载
        downLoadSingleDownTaskBean.getDownloadTTSSecond().setState(EnumUtils
                .EnumMP3DownLoadState.等待下载.ordinal());
        //offer在不违反容量限制的情况下，将指定的元素插入此队列的末尾
        downloadQueue.offer(downLoadSingleDownTaskBean);
        // If a task is already running, the new one simply waits; startDownload reaches it after
        // the tasks ahead of it finish.
        if (!isDownloading) {
            startDownload();
        }
    }


    /**
     * 更新队列中某一章的下载状态，必要时停止当前任务并重新开始下载
     */
    public void downloadSingleChapter(DownloadTTSSecond currentSingleDownTaskBean) {
        // A manual request clears the Wi-Fi auto-pause flag before anything else.
        isCloseWifiPause = false; //手动启动下载，需要设置非WIFI自动暂停
        if (downloadQueue == null || downloadQueue.isEmpty()) {
            ToastUtils.showShort("没有获取到下载任务");
            return;
        }
        if (currentSingleDownTaskBean == null) return;
        // The caller passes the state it wants the chapter to have; a requested state of 已暂停 means
        // the user is pausing it.
        boolean currentState_isPAUSE = currentSingleDownTaskBean.getState() == EnumUtils
                .EnumMP3DownLoadState.已暂停.ordinal();

        //要暂停的任务正是当前正在下载的任务,则停止它
        boolean stoppedCurrentTask = false;
        if (currentState_isPAUSE) {
            DownloadTTSSecond myCurrentTask_downloadSingleDownTaskBean =
                    TTSDownloadManager_Sub.getInstance().getDownloadTTSSecond();
            if (myCurrentTask_downloadSingleDownTaskBean != null) {
                // A task is identified by bookId, chapterId and vn together; the same triple is
                // used in every queue comparison below.
                if (myCurrentTask_downloadSingleDownTaskBean.getBookId().equals(currentSingleDownTaskBean.getBookId())
                        && myCurrentTask_downloadSingleDownTaskBean.getChapterId() == currentSingleDownTaskBean.getChapterId()
                        && myCurrentTask_downloadSingleDownTaskBean.getVn() == currentSingleDownTaskBean.getVn()) {
                    // Stopping the sub-manager and clearing isDownloading lets startDownload run
                    // again further down instead of returning early.
                    TTSDownloadManager_Sub.getInstance().stopDownloadTask();
                    isDownloading = false;
                    stoppedCurrentTask = true;
                }
            }
        }

        /**
         * 在下载队列中查找该任务并更新状态
         */
        boolean isInDownloadQueue = false;

        // Copies the requested state onto the first queue entry with the same bookId, chapterId
        // and vn, then stops searching.
        for (DownLoadSingleDownTaskBean downloadSingleDownTaskBean : downloadQueue) {
            DownloadTTSSecond downloadTTSSecond = downloadSingleDownTaskBean.getDownloadTTSSecond();
            //判断当前是否已经在任务队列中
            isInDownloadQueue = !TextUtils.isEmpty(downloadTTSSecond.getBookId())
                    && downloadTTSSecond.getBookId().equals(currentSingleDownTaskBean.getBookId())
                    && downloadTTSSecond.getChapterId() == currentSingleDownTaskBean.getChapterId()
                    && downloadTTSSecond.getVn() == currentSingleDownTaskBean.getVn();

            if (isInDownloadQueue) {
                downloadTTSSecond.setState(currentSingleDownTaskBean.getState());
                break;//改变状态后就退出
            }
        }

        // A chapter that is not in the queue is reported as finished, with the index set to the
        // queue size; for example, with 3 other tasks waiting the listeners receive 3.
        if (!isInDownloadQueue) {//不在队列中 视为该章已下载完毕
            //数据转化
            TtsOnlineBean ttsOnlineBean = new TtsOnlineBean();
            ttsOnlineBean.setBookId(currentSingleDownTaskBean.getBookId());
            ttsOnlineBean.setChapterId(currentSingleDownTaskBean.getChapterId());
            ttsOnlineBean.setFyrType(currentSingleDownTaskBean.getVn());
            int reseultIndex = downloadQueue.size();
            setOnSingleChapterDownloadFinish(ttsOnlineBean, reseultIndex);
            return;
        }

        // Restarts after pausing the running task; startDownload then sees the paused head and
        // rotates it. For example, [A paused, B waiting] becomes [B, A] and B starts.
        if (!isDownloading && stoppedCurrentTask) {
            startDownload();
            return;
        }

        // Resuming a chapter as 等待下载 while idle restarts the queue; any other state change while
        // idle starts nothing.
        if (!isDownloading && currentSingleDownTaskBean.getState() == EnumUtils
                .EnumMP3DownLoadState.等待下载.ordinal()) {
            startDownload();
        }
    }

    /**
     * 批量添加下载请求
     */
    public void downloadSingleChapterMore(List<DownloadTTSSecond> downloadTTSSecondList, boolean
            cancelMyDowningTask) {
        // Works like downloadSingleChapter, but for a list of requests, each holding a bookId,
        // chapterId, vn and the state to apply.
        isCloseWifiPause = false;//手动启动下载，需要设置非WIFI自动暂停
        if (downloadQueue == null || downloadQueue.isEmpty()) {
            ToastUtils.showShort("没有获取到下载任务");
            return;
        }
        if (downloadTTSSecondList == null || downloadTTSSecondList.isEmpty()) {
            ToastUtils.showShort("需要执行的任务为空！");
            return;
        }

        /**
         * cancelMyDowningTask=true,那么就停止我正在下载的任务
         */
        boolean stoppedCurrentTask = false;
        // The running task is stopped only when the caller asks for it and that task is in the
        // request list; the first match ends the search.
        if (cancelMyDowningTask) {
            //当前正在下载的任务在任务集合中,则停止
            DownloadTTSSecond myCurrentTask_downloadSingleDownTaskBean =
                    TTSDownloadManager_Sub.getInstance().getDownloadTTSSecond();
            if (myCurrentTask_downloadSingleDownTaskBean != null) {
                for (DownloadTTSSecond currentTask : downloadTTSSecondList) {
                    if (myCurrentTask_downloadSingleDownTaskBean.getBookId().equals(currentTask.getBookId())
                            && myCurrentTask_downloadSingleDownTaskBean.getChapterId() == currentTask.getChapterId()
                            && myCurrentTask_downloadSingleDownTaskBean.getVn() == currentTask.getVn()
                            ) {
                        TTSDownloadManager_Sub.getInstance().stopDownloadTask();
                        isDownloading = false;
                        stoppedCurrentTask = true;
                        break;
                    }
                }
            }
        }

        /**
         * 更新队列中对应任务的状态
         */
        for (DownLoadSingleDownTaskBean downloadSingleDownTaskBean : downloadQueue) {
            DownloadTTSSecond downloadTTSSecond_queue = downloadSingleDownTaskBean.getDownloadTTSSecond();
            // Queue entries with an empty bookId are never matched and keep their state.
            boolean isInDownloadQueue = !TextUtils.isEmpty(downloadTTSSecond_queue.getBookId());
            if (isInDownloadQueue) {
                //和任务集合比对
                for (DownloadTTSSecond currentTask : downloadTTSSecondList) {
                    if (downloadTTSSecond_queue.getBookId().equals(currentTask.getBookId())
                            && downloadTTSSecond_queue.getChapterId() == currentTask.getChapterId()
                            && downloadTTSSecond_queue.getVn() == currentTask.getVn()) {
                        // The first matching request wins for each queue entry; later duplicates
                        // in the list are ignored.
                        downloadTTSSecond_queue.setState(currentTask.getState());
                        break;//改变状态后就退出
                    }
                }
            }
        }


        // After stopping the running task, startDownload picks the next task that is not paused.
        if (!isDownloading && stoppedCurrentTask) {
            startDownload();
            return;
        }
        // When cancelMyDowningTask is true but the running task was not in the list, nothing is
        // restarted here even if the queue is idle.
        if (!isDownloading && !cancelMyDowningTask) {
            startDownload();
        }
    }


    /**
     * 停止队列 暂停当前的正在下载的任务
     */
    public void stopMyDownLoadingTask() {
        // Pausing the whole queue clears both run flags, stops the sub-manager and marks every
        // queued task 已暂停. With every task paused, a later startDownload returns at once.
        isCloseWifiPause = false;
        isDownloading = false;
        downloadingPause = true;
        //停止单个任务的下载
        TTSDownloadManager_Sub.getInstance().stopDownloadTask();

        if (downloadQueue != null && !downloadQueue.isEmpty()) {
            //设置状态 已暂停
            for (DownLoadSingleDownTaskBean downloadSingleDownTaskBean : downloadQueue) {
                downloadSingleDownTaskBean.getDownloadTTSSecond().setState(EnumUtils
                        .EnumMP3DownLoadState.已暂停.ordinal());
            }
        }
        // Listeners are told of the pause only after the states have changed, so a UI that reads
        // getTask sees every task as paused.
        setMyDownLoadingTaskPause();
    }

    /**
     * 继续下载 把所有的任务都打上等待下载
     */
    public void continueMyDownloadingTask() {
        // Clears isDownloading before calling startDownload, which would otherwise return at once,
        // and marks every task 等待下载 so that the all-paused check passes.
        isCloseWifiPause = false;
        isDownloading = false;
        downloadingPause = false;
        for (DownLoadSingleDownTaskBean downloadSingleDownTaskBean : downloadQueue) {
            downloadSingleDownTaskBean.getDownloadTTSSecond().setState(EnumUtils
                    .EnumMP3DownLoadState.等待下载.ordinal());
        }
        startDownload();
    }


    /**
     * Created lazily by get_yyyyMMdd and reused for every date string.
     */
    SimpleDateFormat yyyyMMdd;
    /**
     * Set by stopMyDownLoadingTask and the Wi-Fi pause, cleared by continueMyDownloadingTask;
     * startDownload does not read it, and it is only exposed through the getter.
     */
    private boolean downloadingPause = false;//当前是否暂停 全局队列是否被暂停

    /**
     * 下载
     */
    private void startDownload() {
        if (isDownloading) return;
        // An empty queue fires onDownloadTaskEmpty and shows a toast, except while ReadActivity is
        // the current activity.
        if (downloadQueue == null || downloadQueue.isEmpty()) {
            isDownloading = false;
            setOnDownloadTaskEmpty();
            Activity activity = SolvovexBookApplication.getCurrentActivity();
            if (activity != null && !activity.getClass().equals(ReadActivity.class))
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10811));
            return;
        }

        // The head stays in the queue while it downloads; it is removed only when progress reaches
        // max.
        final DownLoadSingleDownTaskBean peek = downloadQueue.peek();//peek() 获取队列的首个元素。不会删除此元素。
        if (peek == null) {
            isDownloading = false;
            return;
        }

        // Without this check, a queue that is entirely paused would rotate and recurse forever in
        // the step below.
        boolean buffAllPause = true;//全部暂停了
        for (DownLoadSingleDownTaskBean downloadSingleDownTaskBean : downloadQueue) {
            if (downloadSingleDownTaskBean.getDownloadTTSSecond().getState() != EnumUtils
                    .EnumMP3DownLoadState.已暂停.ordinal()) {
                buffAllPause = false;
                break;
            }
        }

        if (buffAllPause) {//队列中都是暂停的任务 不再下载
            isDownloading = false;
            return;
        }

        //我目前已经暂停的任务 移除去新加
        if (peek.getDownloadTTSSecond().getState() == EnumUtils
                .EnumMP3DownLoadState.已暂停.ordinal()) {
            //移除去新加
            downloadQueue.poll();
            // Moves the paused head to the tail and tries again. The recursion ends because the
            // check above proved at least one task is not paused.
            downloadQueue.offer(peek);
            isDownloading = false;
            startDownload();
            return;
        }


        final List<TtsOnlineBean> ttsOnlineBeans = peek.getTtsOnlineBeanList();
        if (ttsOnlineBeans == null || ttsOnlineBeans.isEmpty()) {
            isDownloading = false;
            startDownload();
            return;
        }
        // Set before the hand-off, so that a re-entrant call to startDownload during addTask
        // returns early.
        isDownloading = true;
        //监听此任务
        TTSDownloadManager_Sub.getInstance().setOnDownloadMP3ProgressListener(
                new TTSDownloadManager_Sub.OnDownloadMP3ProgressListener() {
            //下载进度
            @Override
            public void onDownloadProgress(final TtsOnlineBean currentProgressTaskBookBean,
                                           int progress,
                                           int max,
                                           TTSDownloadManager_Sub.OnDownloadTaskListener
                                                   onDownloadTaskListener) {
                // progress equal to max means the whole task is done; for example, 10 of 10.
                if (progress == max) {
                    // Removes the finished task before notifying, so the index passed on is the
                    // number of tasks still waiting.
                    downloadQueue.remove(peek);
                    isDownloading = false;
                    //单章下载完成
                    setOnSingleChapterDownloadFinish(currentProgressTaskBookBean,
                            downloadQueue.size());

                    //记录当日该用户的下载次数
                    String today = TimeUtils.getNowString(get_yyyyMMdd());
                    // The counter for today is kept under the user name, and the date of the last
                    // count under sp_one_day_download_date. On the same day a stored 2 becomes 3;
                    // on a new day the date is replaced and the count is reset to 1.
                    if (!TextUtils.isEmpty(today) && !TextUtils.isEmpty(username)) {
                        if (today.equals(SPUtils.getInstance().getString
                                ("sp_one_day_download_date"))) {
                            //非第一次下载
                            int value = SPUtils.getInstance().getInt(username, 0);
                            int cuttunetValue = value + 1;
                            SPUtils.getInstance().put(username, cuttunetValue);
                        } else {
                            //第一次下载 或者 不是同一天
                            SPUtils.getInstance().put("sp_one_day_download_date",
                                    TimeUtils.getNowString(get_yyyyMMdd()));
                            //username 第一次下载
                            SPUtils.getInstance().put(username, 1);
                        }

                    }
                    //延迟后继续下载下一个任务
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> e) throws Exception {
                            // Emits a dummy value only so that delay can schedule the next step 50
                            // ms later.
                            e.onSuccess(0);
                        }
                    }).delay(50, TimeUnit.MILLISECONDS).compose(RxUtils::toSimpleSingle)
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(Integer value) {
                                    // Starts the next queue head; isDownloading was already
                                    // cleared above, so the guard lets it through.
                                    startDownload();
                                }

                                // onError does nothing, so the queue then stays idle until another
                                // call starts it.
                                @Override
                                public void onError(Throwable e) {
                                }
                            });
                } else {
                    // Once the sub-manager has no current task, for example after
                    // stopDownloadTask, progress events are dropped and the next part is not
                    // requested.
                    if (TTSDownloadManager_Sub.getInstance().getDownloadTTSSecond() == null) return;
                    setOnDownloadProgress(currentProgressTaskBookBean, progress, max);
                    // Each intermediate progress report is followed by onStartNextTask, which lets
                    // the sub-manager move on to its next part.
                    if (onDownloadTaskListener != null)
                        onDownloadTaskListener.onStartNextTask();
                }
            }


            @Override
            public void onDownloadWIFIPause() {
                // A Wi-Fi pause leaves the task states unchanged; only the flags change, so
                // continueMyDownloadingTask or a manual request can start again.
                isCloseWifiPause = true;
                ToastUtils.showShort("音频下载已暂停，请检查wifi链接");
                downloadingPause = true;
                isDownloading = false;
                setOnDownloadWIFIPause();
            }
        });

        //开始执行下载任务
        TTSDownloadManager_Sub.getInstance().addTask(peek);
    }

    /**
     * @return the downloadingPause
     */
    public boolean isDownloadingPause() {
        // Only reports the flag; changing it through the setter has no effect on the queue.
        return downloadingPause;
    }

    /**
     * @param downloadingPause the downloadingPause to set
     */
    public void setDownloadingPause(boolean downloadingPause) {
        this.downloadingPause = downloadingPause;
    }

    private boolean isCloseWifiPause = false;//是否因WIFI断开而自动暂停

    /**
     * True only after the sub-manager reports a Wi-Fi pause; every manual start, stop or continue
     * resets it to false.
     */
    public boolean isCloseWifiPause() {
        return isCloseWifiPause;
    }

    public void setCloseWifiPause(boolean closeWifiPause) {
        isCloseWifiPause = closeWifiPause;
    }

    /**
     * Filled in by addTask and read when a task completes, as the SPUtils key for the daily count.
     */
    private String username;


    /**
     * Formats dates as four-digit year, month and day joined by dashes; the same instance is
     * reused on every call.
     */
    public SimpleDateFormat get_yyyyMMdd() {
        if (yyyyMMdd == null) {
            yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        }
        return yyyyMMdd;
    }

    /**
     * 清空下载队列
     */
    public void clearDownloadQueue() {
        // Clears only the flag and the queue; it neither calls stopDownloadTask nor notifies
        // listeners.
        isDownloading = false;
        if (!downloadQueue.isEmpty())
            downloadQueue.clear();
    }

    //region 接口

    private OnTTSS3DownloadManagerListener onTTSS3DownloadManagerListener;
    /**
     * Each listener type has one slot, so three screens can listen at once; setting a slot
     * replaces the listener held there before.
     */
    private OnTTSS3DownloadManagerListener_ReadListenerActivity onTTSS3DownloadManagerListener_readListenerActivity;
    private OnTTSS3DownloadManagerListener_DownloadSubActivity onTTSS3DownloadManagerListener_downloadSubActivity;

    /**
     * The three interfaces declare the same five callbacks; every setOn method calls them in the
     * order: general, read-listener, download-sub.
     */
    public interface OnTTSS3DownloadManagerListener {
        void onDownloadTaskEmpty();

        /**
         * 单章~单卷下载完毕
         */
        void onSingleChapterDownloadFinish(TtsOnlineBean tocBean, int reseultIndex);

        /**
         * 下载进度
         */
        void onDownloadProgress(TtsOnlineBean tocBean, int progress, int max);

        /**
         * WIFI网络下载暂停
         */
        void OnDownloadWIFIPause();

        /**
         * 我正在下载的任务暂停
         */
        void onMyDownloadingTaskPause();
    }

    public interface OnTTSS3DownloadManagerListener_ReadListenerActivity {
        void onDownloadTaskEmpty();

        /**
         * 单章~单卷下载完毕
         */
        void onSingleChapterDownloadFinish(TtsOnlineBean tocBean, int reseultIndex);

        /**
         * 下载进度
         */
        void onDownloadProgress(TtsOnlineBean tocBean, int progress, int max);

        /**
         * WIFI网络下载暂停
         */
        void OnDownloadWIFIPause();

        /**
         * 我正在下载的任务暂停
         */
        void onMyDownloadingTaskPause();
    }

    public interface OnTTSS3DownloadManagerListener_DownloadSubActivity {
        void onDownloadTaskEmpty();

        /**
         * 单章~单卷下载完毕
         */
        void onSingleChapterDownloadFinish(TtsOnlineBean tocBean, int reseultIndex);

        /**
         * 下载进度
         */
        void onDownloadProgress(TtsOnlineBean tocBean, int progress, int max);

        /**
         * WIFI网络下载暂停
         */
        void OnDownloadWIFIPause();

        /**
         * 我正在下载的任务暂停
         */
        void onMyDownloadingTaskPause();
    }


    /**
     * 下载完毕
     */
    public void setOnDownloadTaskEmpty() {
        // Fired by startDownload whenever it finds the queue empty.
        if (onTTSS3DownloadManagerListener != null) {
            onTTSS3DownloadManagerListener.onDownloadTaskEmpty();
        }
        if (onTTSS3DownloadManagerListener_readListenerActivity != null) {
            onTTSS3DownloadManagerListener_readListenerActivity.onDownloadTaskEmpty();
        }
        if (onTTSS3DownloadManagerListener_downloadSubActivity != null) {
            onTTSS3DownloadManagerListener_downloadSubActivity.onDownloadTaskEmpty();
        }
    }

    /**
     * 单章~单卷下载完毕
     */
    public void setOnSingleChapterDownloadFinish(TtsOnlineBean tocBean,
                                                 int reseultIndex) {
        // reseultIndex is the queue size at the moment of reporting, either after the finished
        // task was removed or, from downloadSingleChapter, for a chapter not in the queue.
        if (onTTSS3DownloadManagerListener != null) {
            onTTSS3DownloadManagerListener.onSingleChapterDownloadFinish(tocBean,
                    reseultIndex);
        }
        if (onTTSS3DownloadManagerListener_readListenerActivity != null) {
            onTTSS3DownloadManagerListener_readListenerActivity
                    .onSingleChapterDownloadFinish(tocBean, reseultIndex);
        }
        if (onTTSS3DownloadManagerListener_downloadSubActivity != null) {
            onTTSS3DownloadManagerListener_downloadSubActivity
                    .onSingleChapterDownloadFinish(tocBean, reseultIndex);
        }
    }


    /**
     * 下载进度
     */
    public void setOnDownloadProgress(TtsOnlineBean tocBean, int progress, int max) {

        // Reached only for intermediate progress; the final progress == max event is reported
        // through setOnSingleChapterDownloadFinish instead.
        if (onTTSS3DownloadManagerListener != null) {
            onTTSS3DownloadManagerListener.onDownloadProgress(tocBean, progress, max);
        }
        if (onTTSS3DownloadManagerListener_readListenerActivity != null) {
            onTTSS3DownloadManagerListener_readListenerActivity
                    .onDownloadProgress(tocBean, progress, max);
        }
        if (onTTSS3DownloadManagerListener_downloadSubActivity != null) {
            onTTSS3DownloadManagerListener_downloadSubActivity
                    .onDownloadProgress(tocBean, progress, max);
        }
    }


    /**
     * WIFI网络下载暂停
     */
    public void setOnDownloadWIFIPause() {
        // Called after the pause flags have been set, so listeners can read isCloseWifiPause as
        // true.
        if (onTTSS3DownloadManagerListener != null) {
            onTTSS3DownloadManagerListener.OnDownloadWIFIPause();
        }
        if (onTTSS3DownloadManagerListener_readListenerActivity != null) {
            onTTSS3DownloadManagerListener_readListenerActivity.OnDownloadWIFIPause();
        }
        if (onTTSS3DownloadManagerListener_downloadSubActivity != null) {
            onTTSS3DownloadManagerListener_downloadSubActivity.OnDownloadWIFIPause();
        }
    }

    /**
     * 我正在下载的任务暂停
     */
    public void setMyDownLoadingTaskPause() {
        // Called by stopMyDownLoadingTask after every queued task has been marked 已暂停.
        if (onTTSS3DownloadManagerListener != null) {
            onTTSS3DownloadManagerListener.onMyDownloadingTaskPause();
        }
        if (onTTSS3DownloadManagerListener_readListenerActivity != null) {
            onTTSS3DownloadManagerListener_readListenerActivity.onMyDownloadingTaskPause();
        }
        if (onTTSS3DownloadManagerListener_downloadSubActivity != null) {
            onTTSS3DownloadManagerListener_downloadSubActivity.onMyDownloadingTaskPause();
        }
    }

    public OnTTSS3DownloadManagerListener_ReadListenerActivity
    getOnTTSS3DownloadManagerListener_readListenerActivity() {
        return onTTSS3DownloadManagerListener_readListenerActivity;
    }

    /**
     * Passing null empties the slot, and the notifiers then skip it.
     */
    public void setOnTTSS3DownloadManagerListener_readListenerActivity
            (OnTTSS3DownloadManagerListener_ReadListenerActivity
                     onTTSS3DownloadManagerListener_readListenerActivity) {
        this.onTTSS3DownloadManagerListener_readListenerActivity = onTTSS3DownloadManagerListener_readListenerActivity;
    }

    public OnTTSS3DownloadManagerListener_DownloadSubActivity
    getOnTTSS3DownloadManagerListener_downloadSubActivity() {
        return onTTSS3DownloadManagerListener_downloadSubActivity;
    }

    /**
     * Passing null empties the slot, and the notifiers then skip it.
     */
    public void setOnTTSS3DownloadManagerListener_downloadSubActivity
            (OnTTSS3DownloadManagerListener_DownloadSubActivity
                     onTTSS3DownloadManagerListener_downloadSubActivity) {
        this.onTTSS3DownloadManagerListener_downloadSubActivity = onTTSS3DownloadManagerListener_downloadSubActivity;
    }

    public OnTTSS3DownloadManagerListener getOnTTSS3DownloadManagerListener() {
        return onTTSS3DownloadManagerListener;
    }

    /**
     * Passing null empties the general slot, and the notifiers then skip it.
     */
    public void setOnTTSS3DownloadManagerListener(OnTTSS3DownloadManagerListener
                                                          onTTSS3DownloadManagerListener) {
        this.onTTSS3DownloadManagerListener = onTTSS3DownloadManagerListener;
    }

    //endregion 接口
}
