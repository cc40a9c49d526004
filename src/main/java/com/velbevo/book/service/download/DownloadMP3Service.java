/*
 * Runs a background Android service that downloads audiobook chapter MP3 files one at a time.
 * Pending chapters are read from the local download table into a static queue. A polling worker
 * started from onStartCommand takes the queue head, marks it as downloading, gets its audio
 * address from the per-book chapter database or from a server request, and hands the file to the
 * download helper. Progress comes back as broadcasts, which the receiver turns into EventBus
 * events. On completion or failure those events also update the database and clear isDownloading,
 * so the loop takes the next chapter. The static flags are shared by the loop, the callbacks and
 * stopDownloadExitAPP, which empties the queues and stops the service.
 */
package com.velbevo.book.service.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.DownloadQueueBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.DownloadMP3Chapters;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.DownloadDeleteBookEvent;
import com.velbevo.book.event.DownloadPermissionEvent;
import com.velbevo.book.event.DownloadServiceInfoEvent;
import com.velbevo.book.event.DownloadServiceSpeedEvent;
import com.velbevo.book.event.DownloadServiceUINumEvent;
import com.velbevo.book.event.DownloadedRefreshEvent;
import com.yaoxiaowen.download.DownloadHelper;
import com.yaoxiaowen.download.FileInfo;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 有声书下载服务
 */
public class DownloadMP3Service extends Service {
    //下载进度 广播 Action
    private static final String FIRST_ACTION = "download_first_action";

    //this instance
    public static DownloadMP3Service INSTANCE;
    //当前正在下载
    private static boolean isDownloading = false;
    /**
     * Set when the buy-node request returns a code other than 200 or 313. The worker loop checks
     * it before each chapter and stops the service while it is true; onStartCommand and
     * stopDownloadExitAPP reset it.
     */
    private static boolean isQueueErro = false;
    /**
     * isNetWork and isLogin are written only by verifyDownload and are read by the worker loop
     * after a failed check.
     */
    private static boolean isNetWork = true;
    private static boolean isLogin = true;
    /**
     * True while the worker loop runs, so onStartCommand refills the queue instead of starting a
     * second loop. Cleared by onCreate and stopDownloadExitAPP.
     */
    private static boolean isStartService = false;

    private IService mService;
    //下载队列
    private DownloadHelper mDownloadHelper;
    /**
     * Per-book chapter database for the chapter in flight. updateChapter reopens it and the
     * address lookup receives it.
     */
    private ContentInfoDbManager chapterdb;
    //下载队列
    private static DownloadQueueBean queueBean;
    /**
     * Second queue, built when a 已下载 delete event arrives and then made the active queue.
     */
    private static DownloadQueueBean queueBean2;
    /**
     * Rows read from the download table; they are reloaded on each start command.
     */
    private List<DownloadMP3Chapters> chapters;
    //刷新界面
    private DownloadServiceInfoEvent infoEvent;
    /**
     * Each event object is created once and reused for every post.
     */
    private DownloadedRefreshEvent manageEvent;
    private DownloadPermissionEvent permissionEvent;
    private DownloadServiceSpeedEvent speedEvent;
    private DownloadServiceUINumEvent uiNumEvent;
    //广播接收者标识
    private boolean registTag = false;
    //数据
    private String bookId;
    private NovelInfoBean.VolsBean.ChaptersBean downloadBean;
    /**
     * Chapter id of the current download as an int, used by downloadOver to update that chapter's
     * stored state.
     */
    private int chapterId;
    Disposable disposable;
    /**
     * Row id of the current download record. downloadOver deletes that row, and postEventBusSpeed
     * tags progress events with it.
     */
    private Long cId;
    /**
     * 启动服务的方法
     */
    public static void startDownloadMP3Service(Context context) {
        // Uses startService, so every call reaches onStartCommand, which loads pending chapters
        // and may start the worker loop.
        Intent service = new Intent(context, DownloadMP3Service.class);
        context.startService(service);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reset so that the first onStartCommand of a new instance starts the worker loop even if
        // a previous instance left the static flag set.
        isStartService = false;
        INSTANCE = this;
        EventBus.getDefault().register(INSTANCE);
        if (mService == null) {
            // Server selection index saved in preferences, defaulting to 1 when none is stored.
            final int ip = SPUtils.getInstance().getInt("netIp", 1);
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(ip));
        }
        if (mDownloadHelper == null) {
            mDownloadHelper = DownloadHelper.getInstance();
        }
        if (!registTag) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadMP3Service.FIRST_ACTION);
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only
            // broadcasts from this app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppUtils.getContext().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                AppUtils.getContext().registerReceiver(broadcastReceiver, intentFilter);
            }
            // Prevents registering the receiver twice; onDestroy clears it after unregistering.
            registTag = true;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clears a stop request left by an earlier failed buy-node response so the queue can run
        // again.
        isQueueErro = false;
        // stopDownloadExitAPP unregisters the instance, so a later start command has to register
        // it again.
        if (!EventBus.getDefault().isRegistered(INSTANCE)) {
            EventBus.getDefault().register(INSTANCE);
        }
        if (mDownloadHelper == null) {
            mDownloadHelper = DownloadHelper.getInstance();
        }
        if (queueBean == null) {
            queueBean = new DownloadQueueBean();
        }
        if (chapters != null) {
            chapters.clear();
        }
        // Pending download rows are reloaded from the database on every start command.
        chapters = LitepaldbUtils.getInstance().getDownloadMP3Chapters();
        if (chapters != null && chapters.size() > 0) {
            // A queue that still holds items keeps its order. Rows not yet in it are appended at
            // the tail, so a chapter added during another download waits its turn.
            if (!queueBean.QueueEmpty() && queueBean.QueueLength() > 0) {
                final int count1 = chapters.size();
                for (int i = 0; i < count1; i++) {
                    DownloadMP3Chapters book = chapters.get(i);
                    if (!queueBean.isContains(book)) {
                        queueBean.enQueueLast(book);
                    }
                }
            } else {
                // If the queue is empty but the loop is already running, the queue is only
                // refilled and the loop picks it up on its next pass. Otherwise a new loop is
                // started.
                if (isStartService) {
                    queueBean.clear();
                    queueBean.enQueues(chapters);
                } else {
                    startServiceInfo();
                }
            }
        } else {
            // With no pending rows the UI is told the count is zero and no loop is started.
            postEventUINum(0);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startServiceInfo() {
        // The queue is filled before the worker subscribes, so the loop's first pass already sees
        // the chapters.
        queueBean.clear();
        queueBean.enQueues(chapters);
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                isStartService = true;
                // The class lock is held for the whole loop, so a second loop started by another
                // subscription waits until this one exits.
                synchronized (DownloadMP3Service.class) {
                    while (true) {
                        LogUtils.e("循环下载中。。。。。。。。。。。");
                        try {
                            // Polls once a second. While a server request or file download is in
                            // flight, isDownloading is true and the pass is skipped.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (isDownloading) {
                            continue;
                        }
                        try {
                            // An empty queue ends the loop and stops the whole service.
                            if (queueBean.QueueEmpty() || queueBean.QueueLength() <= 0) {
                                stopDownloadExitAPP();
                                break;
                            } else {
                                if (isQueueErro) {
                                    stopDownloadExitAPP();
                                    break;
                                } else {
                                    DownloadMP3Chapters book = queueBean.QueuePeek();
                                    // Only chapters in the 未下载 state are fetched. The head is
                                    // peeked here, and updateChapter removes it. A head in any
                                    // other state is dropped from the queue.
                                    if (book.getState() != EnumUtils.EnumPlayerDownLoadState.未下载.ordinal()) {
                                        queueBean.deQueue();
                                        continue;
                                    }
                                    // Both branches call updateChapter first, which stores the
                                    // chapter as 正在下载 and removes it from the queue, then resolve
                                    // its address. Later passes wait on isDownloading until that
                                    // chapter ends.
                                    if (verifyDownload(book)) {
                                        updateChapter(book);
                                        //查询音频下载的地址
                                        getChaMp3Url_Player(book, chapterdb);
                                        continue;
                                    } else {
                                        // verifyDownload returns false only after clearing
                                        // isNetWork or isLogin, so when reached from it this
                                        // condition leads to stopDownloadExitAPP and the loop
                                        // ends.
                                        if (isNetWork && isLogin) {
                                            updateChapter(book);
                                            //查询音频下载的地址
                                            getChaMp3Url_Player(book, chapterdb);
                                            continue;
                                        } else {
                                            stopDownloadExitAPP();
                                        }
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // An exception in one pass clears isDownloading, and the loop carries
                            // on with the next pass instead of exiting.
                            noDownloading();
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).compose(RxUtils::toSimpleSingle).subscribe();
    }

    /**
     * 切换到正在下载的 章节
     */
    private void updateChapter(final DownloadMP3Chapters book) {
        int bid = StringUtils.string2int(book.getBookId());
        // At this point bookId still holds the previous chapter's book. For the first chapter,
        // chapterdb is null and the database is opened without reading bookId.
        if (chapterdb == null || !bookId.equals(bid)) {
            chapterdb = DbHelperManager.getInstance().getListenInDbManager(bid);
        }
        // These fields identify the chapter in flight. The broadcast callbacks read them later, so
        // they must be set before the download starts.
        this.bookId = book.getBookId();
        this.cId = book.getId();
        this.chapterId = StringUtils.string2int(book.getChapterId());
        if (infoEvent == null) {
            infoEvent = new DownloadServiceInfoEvent();
        }
        infoEvent.setType(EnumUtils.EnumDownloadManage.更新下载进度.ordinal());
        infoEvent.setObject(book);
        // The UI receives the chapter object with an update-progress type before its stored state
        // changes.
        EventBus.getDefault().post(infoEvent);
        updateDownloadChapterState(book, EnumUtils.EnumPlayerDownLoadState.正在下载.ordinal());
    }

    private void updateDownloadChapterState(DownloadMP3Chapters book, int enumDownloadState) {
        // A fresh bean copies only the listed columns plus the new state, and is written over the
        // stored row with the same id.
        DownloadMP3Chapters bean = new DownloadMP3Chapters();
        bean.setId(book.getId());
        bean.setBookId(book.getBookId());
        bean.setBookName(book.getBookName());
        bean.setChapterId(book.getChapterId());
        bean.setChapterName(book.getChapterName());
        bean.setVip(book.getVip());
        bean.setBuy(book.getBuy());
        bean.setState(enumDownloadState);
        LitepaldbUtils.getInstance().updateDownloadMP3Chapters(bean);
        // Removes the queue head. From the worker loop the head is the chapter just peeked, so the
        // chapter being updated is the one removed.
        queueBean.deQueue();
    }

    private void updateTextview(FileInfo fileInfo) {
        // Percentage from bytes: 512 of 2048 bytes gives 0.25 and then 25.
        final int progress = (int) ((float) (fileInfo.getDownloadLocation() * 1.0 / fileInfo.getSize()) * 100.0F);
        long downloadLocation = fileInfo.getDownloadLocation();
        long size = fileInfo.getSize();
        getStatusDesc(fileInfo.getDownloadStatus(), progress);
    }

    //status 为下载库的状态码
    public void getStatusDesc(int status, int progress) {
        // Status codes come from the download library. 42, 43 and 45 are ignored and 44 forwards
        // progress. 46 stores the chapter as 已下载 and any other code stores it as 未下载; both of
        // these end the current download.
        switch (status) {
            case 42:
            case 43:
            case 45:
                break;
            case 44:
                postEventBusSpeed(status, progress);
                break;
            case 46:
                downloadOver(status, EnumUtils.EnumPlayerDownLoadState.下载中, EnumUtils.EnumPlayerDownLoadState.已下载);
                break;
            default:
                downloadOver(status, EnumUtils.EnumPlayerDownLoadState.下载中, EnumUtils.EnumPlayerDownLoadState.未下载);
                break;
        }

    }

    private void downloadOver(int status, EnumUtils.EnumPlayerDownLoadState downLoadState, EnumUtils.EnumPlayerDownLoadState currentState) {
        // The list holds only the current chapter id, so one chapter's state is updated per
        // finished download.
        List<Integer> chapterList = new ArrayList<>();
        chapterList.add(chapterId);
        // Progress for the finished item is reported as 0 before the list refresh is posted.
        postEventBusSpeed(status, 0);
        postEventBusRefresh();
        LitepaldbUtils.getInstance().updateChaptersDownloadStateOrIsBuy(bookId, chapterList, downLoadState, currentState);
        // The download record is removed on both success and failure, so a failed chapter leaves
        // the pending table and a later start command does not pick it up.
        LitepaldbUtils.getInstance().deleteDownloadMP3Chapters(cId);
        postEventUINum(queueBean.QueueLength());
        // The flag is cleared last, so the worker loop moves on only after the database and UI are
        // updated.
        noDownloading();
    }

    //还没有下载
    private static void noDownloading() {
        isDownloading = false;
    }

    /**
     * The path is BOOKS_PATH_M, then the user name, the book id and the MD5 of the chapter name.
     * Only the directory is created here; the file is passed to the download helper as its target.
     */
    private File getMP3CacheFile(String chapterName, String bookId, String userName) {
        String mDir = Constants.BOOKS_PATH_M + File.separator + userName + File.separator + bookId;
        String path = mDir + File.separator + MD5.MD5(chapterName);
        FileUtils.creatDir(mDir);
        return new File(path);
    }

    /**
     * Uses the address and key stored in the per-book database when present. If the chapter row is
     * missing or the derived URL is empty, it asks the server through getBuyNode. With a null
     * database nothing is requested.
     */
    public void getChaMp3Url_Player(DownloadMP3Chapters book, ContentInfoDbManager chapterdb) {
        if (book == null) {
            return;
        }
        int chapterId = StringUtils.string2int(book.getChapterId());
        if (chapterdb != null) {
            NovelInfoBean.VolsBean.ChaptersBean chapterBean = chapterdb.getAlbumChapterInfo(chapterId);
            if (chapterBean != null) {
                // EncryptionUtil derives the URL from the key and address. An empty result means
                // the stored data cannot be used, and the server is asked instead.
                final String url = getChapterMP3Url(chapterBean.getChapterKey(), chapterBean.getMp3Address());
                if (!StringUtils.isTrimEmpty(url)) {
                    final String username = SolvovexBookApplication.getInstance().getUsername("default");
                    // bookId here is the field set by updateChapter, so it belongs to this
                    // chapter.
                    File mp3CacheFile = getMP3CacheFile(book.getChapterName(), String.valueOf(bookId), username);
                    if (mp3CacheFile == null && mp3CacheFile.length() == 0) {
                        updateChapterToBefore(book, chapterdb);
                        return;
                    }
                    LogUtils.e("音频听书下载11111111111==" + book.getBookId() + "==" + Base64Utils.getFromBASE64(book.getChapterName()) + "==" + url);
                    // Sets isDownloading and queues the file with the download helper; progress
                    // then returns through the broadcast receiver.
                    downloadAddTask(url, mp3CacheFile);
                } else {
                    getBuyNode(book, chapterdb);
                }
            } else {
                getBuyNode(book, chapterdb);
            }
        }
    }

    private String getChapterMP3Url(String chapterkey, String mp3Address) {
        return EncryptionUtil.getInstance().getChapterMP3Url(chapterkey, mp3Address);
    }

    //获取购买节点的请求次数
    int buyNodeCount = 0;

    /**
     * 获取购买节点
     */
    public void getBuyNode(final DownloadMP3Chapters chaptersBean, final ContentInfoDbManager chapterdb) {
        // buyNodeCount counts server requests for the current chapter across retries. It is reset
        // to 0 on a 200 response, on a final failure and on an exception.
        try {
            // Retry cap, traced with two errors. The first call raises the count from 0 to 1 and
            // uses the saved netIp server. onError switches to getIP4 and calls again, raising the
            // count to 2. A second error resets it and reverts the chapter. A repeated 313 reaches
            // this check with the count at 2 and reverts.
            if (buyNodeCount >= 2) {
                buyNodeCount = 0;
                updateChapterToBefore(chaptersBean, chapterdb);
                return;
            }
            int isCat = chaptersBean.getVip();
            final String chapterid = chaptersBean.getChapterId();
            int bookId = StringUtils.string2int(chaptersBean.getBookId());
            // The vip flag as a string selects the token method below: 0 uses getToken, and any
            // other value uses getToken_e8As99.
            String vchter = "0";
            vchter = isCat + "";
            //未加密参数
            String params = "id=" + bookId + "&n=" + chapterid + "&home_page=" + 0 + "&iscb=1&vchter=" + vchter + "&appversion=" + AppUtils.getAppversion();

            // The query so far holds the book id, chapter id, vip flag and app version. The user
            // id, time and credentials are appended, and the whole string is encrypted with the
            // per-user AES key by getContent.
            String userid = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(userid)) {
                params = params + "&userid=" + userid;
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long timeMillis = System.currentTimeMillis();
            // getAeskey below receives this DTO after its date is set to the same instant as the
            // time parameter.
            userInfoDto.setPublicDate(new Date(timeMillis));
            String nowString = TimeUtils.getNowString(timeMillis);
            params = params + "&time=" + nowString + "&password=" + userInfoDto.getPassword() + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();

            final String username = SolvovexBookApplication.getInstance().getUsername("default");

            if (buyNodeCount > 1) {
                updateChapterToBefore(chaptersBean, chapterdb);
                return;
            }
            buyNodeCount++;
            // Only the first attempt rebuilds the client from the saved server index; a retry
            // keeps the client chosen in onError.
            if (buyNodeCount == 1) {
                final int ip = SPUtils.getInstance().getInt("netIp", 1);
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(ip));
            }
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = null;
            if (vchter.equals("0")) {
                token = EncryptionUtil.getInstance().getToken(aeskey);
            } else {
                token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            }
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            //请求数据
            String content1 = EncryptionUtil.getInstance().getContent(params, aeskey);
            // Set before the request so the worker loop waits for this chapter while the server
            // call is pending.
            isDownloading = true;
            Observable<BaseResponse<String>> readTotalReward = mService.getLinstenBuyNode(content1, isCat, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(readTotalReward, null, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    if (response.getCode() == 200) {
                        buyNodeCount = 0;
                        String mp3Address = response.getData();
                        String chapterkey = response.getKey();
                        // An empty address together with an empty key counts as failure: the
                        // chapter goes back to 未下载 and its record is removed.
                        if (StringUtils.isTrimEmpty(mp3Address) && StringUtils.isTrimEmpty(chapterkey)) {
                            updateChapterToBefore(chaptersBean, chapterdb);
                            return;
                        }
                        SPUtils.getInstance().put("chapterid", chaptersBean.getChapterId());
                        // The address and key are saved in the per-book database, so a later
                        // lookup for this chapter can build the URL without a server request.
                        chapterdb.updateChapterDownloadState(StringUtils.stringToInt(chapterid), mp3Address, chapterkey);
                        if (!StringUtils.isTrimEmpty(mp3Address)) {
                            final String url = getChapterMP3Url(chapterkey, mp3Address);
                            if (!StringUtils.isTrimEmpty(url)) {
                                LogUtils.e("音频听书下载222222222==" + chaptersBean.getBookId() + " ==" + Base64Utils.getFromBASE64(chaptersBean.getChapterName()) + "==" + url);
                                File mp3CacheFile = getMP3CacheFile(chaptersBean.getChapterName(), String.valueOf(bookId), username);
                                if (mp3CacheFile == null && mp3CacheFile.length() == 0) {
                                    updateChapterToBefore(chaptersBean, chapterdb);
                                    return;
                                }
                                downloadAddTask(url, mp3CacheFile);
                            } else {
                                updateChapterToBefore(chaptersBean, chapterdb);
                            }
                        } else {
                            updateChapterToBefore(chaptersBean, chapterdb);
                        }
                    } else if (response != null && response.getCode() == 313) {
                        getBuyNode(chaptersBean, chapterdb);
                    } else {
                        // Any other code stops the whole queue. isQueueErro makes the loop call
                        // stopDownloadExitAPP on its next pass, and the UI gets the decoded server
                        // message with type 金额不足. The record is stored again as 未下载 instead of
                        // being deleted, so it stays pending for a later start.
                        buyNodeCount = 0;
                        isQueueErro = true;

                        noDownloading();
                        if (permissionEvent == null) {
                            permissionEvent = new DownloadPermissionEvent();
                        }
                        permissionEvent.setType(EnumUtils.EnumDownloadPermission.金额不足.ordinal());
                        permissionEvent.setObject(Base64Utils.getFromBASE64(response.getMsg()));
                        EventBus.getDefault().post(permissionEvent);
                        chaptersBean.setState(EnumUtils.EnumPlayerDownLoadState.未下载.ordinal());
                        LitepaldbUtils.getInstance().updateDownloadMP3Chapters(chaptersBean);
                    }
                }

                @Override
                public void onError(int code, String error) {
                    // One fallback on error: the first failure switches the client to getIP4 and
                    // retries, and a later failure reverts the chapter.
                    if (buyNodeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());

                        getBuyNode(chaptersBean, chapterdb);
                    } else {
                        buyNodeCount = 0;

                        LogUtils.e("服务器错误码 ： " + code + error);
                        updateChapterToBefore(chaptersBean, chapterdb);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building the request reverts the chapter and clears
            // isDownloading, so the loop is not left waiting.
            e.printStackTrace();
            buyNodeCount = 0;
            updateChapterToBefore(chaptersBean, chapterdb);
        }
    }

    /**
     * 该方法可被调用，以添加下载任务
     *
     * @param url : 下载地址
     * @param file : 目标文件
     */
    private void downloadAddTask(String url, File file) {
        isDownloading = true;
        // FIRST_ACTION is the action the receiver registered in onCreate listens for, which links
        // this task's progress to updateTextview.
        mDownloadHelper.addTask(url, file, DownloadMP3Service.FIRST_ACTION).submit(INSTANCE);
    }

    /**
     * Removes the pending record and marks the chapter 未下载 in the per-book database. Clearing
     * isDownloading lets the loop take the next chapter.
     */
    private void updateChapterToBefore(DownloadMP3Chapters book, ContentInfoDbManager mDbManager) {
        LitepaldbUtils.getInstance().deleteDownloadMP3Chapters(book.getId());
        mDbManager.updateChapterDownloadState(book.getChapterId(), EnumUtils.EnumPlayerDownLoadState.未下载);
        noDownloading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadDeleteBookEvent event) {
        if (event != null) {
            // A 下载中 event removes that object from the active queue.
            if (event.getType() == EnumUtils.EnumPlayerDownLoadState.下载中.ordinal()) {
                queueBean.deQueue(event.getObject());
            } else if (event.getType() == EnumUtils.EnumPlayerDownLoadState.已下载.ordinal()) {
                //重新加载
                if (queueBean2 == null) {
                    queueBean2 = new DownloadQueueBean();
                }
                if (chapters != null) {
                    chapters.clear();
                }
                // The 已下载 case rebuilds the second queue from the current download table and makes
                // it the active queue when rows were loaded.
                chapters = LitepaldbUtils.getInstance().getDownloadMP3Chapters();
                queueBean2.clear();
                queueBean2.enQueues(chapters);
                if (chapters != null) {
                    chapters.clear();
                    queueBean = queueBean2;
                }
            }
        }
    }

    //监听下载的各个状态
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                switch (action) {
                    case FIRST_ACTION:
                        try {
                            // The extra key is the one the download library uses for its FileInfo.
                            // Any exception here, including a missing FileInfo, is caught and that
                            // broadcast is dropped.
                            FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                            updateTextview(fileInfo);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    };

    private void postEventBusSpeed(int type, int speed) {
        if (speedEvent == null) {
            speedEvent = new DownloadServiceSpeedEvent();
        }
        speedEvent.setType(type);
        // Tagged with cId so listeners can match progress to the download row.
        speedEvent.setId(cId);
        speedEvent.setSpeed(speed);
        EventBus.getDefault().post(speedEvent);
    }

    private void postEventBusRefresh() {
        if (manageEvent == null) {
            manageEvent = new DownloadedRefreshEvent();
        }
        manageEvent.setBookId(bookId);
        manageEvent.setType(EnumUtils.EnumDownloadManage.刷新列表.ordinal());
        EventBus.getDefault().post(manageEvent);
    }

    private void postEventUINum(int total) {
        if (uiNumEvent == null) {
            uiNumEvent = new DownloadServiceUINumEvent();
        }
        // The count is carried in the event's type field.
        uiNumEvent.setType(total);
        EventBus.getDefault().post(uiNumEvent);
    }

    /**
     * 下载的条件
     *
     * @param book
     * @return
     */
    private boolean verifyDownload(DownloadMP3Chapters book) {
        // A null book passes the check. The network is checked before login, and each failure
        // posts a permission event with a message and clears its flag.
        if (book != null) {
            if (permissionEvent == null) {
                permissionEvent = new DownloadPermissionEvent();
            }
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                permissionEvent.setType(EnumUtils.EnumDownloadPermission.无网络.ordinal());
                permissionEvent.setObject(getString(R.string.net_error_relink));
                EventBus.getDefault().post(permissionEvent);
                isNetWork = false;
                return false;
            } else {
                isNetWork = true;
            }

            String userName = SolvovexBookApplication.getInstance().getUsername("");
            if (TextUtils.isEmpty(userName)) {
                permissionEvent.setType(EnumUtils.EnumDownloadPermission.未登录.ordinal());
                permissionEvent.setObject(getString(R.string.download_010));
                EventBus.getDefault().post(permissionEvent);
                isLogin = false;
                return false;
            } else {
                isLogin = true;
            }
        }
        return true;
    }

    /**
     * Static, so it can be called from outside the service. It empties both queues, resets the
     * loop flags so the next start command launches a fresh loop, unregisters from EventBus and
     * stops the service.
     */
    public static void stopDownloadExitAPP() {
        try {
            if (queueBean != null) {
                queueBean.clear();
            }
            if (queueBean2 != null) {
                queueBean2.clear();
            }
            isQueueErro = false;
            noDownloading();
            isStartService = false;

            if (EventBus.getDefault().isRegistered(INSTANCE)) {
                EventBus.getDefault().unregister(INSTANCE);
            }
            if (INSTANCE != null) {
                INSTANCE.stopService(new Intent(AppUtils.getContext(), DownloadMP3Service.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Works only as a started service; binding returns no interface.
        return null;
    }

    @Override
    public void onDestroy() {
        try {
            if (broadcastReceiver != null) {
                // Any exception from unregistering is caught, so super.onDestroy still runs.
                AppUtils.getContext().unregisterReceiver(broadcastReceiver);
                registTag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
