/*
 * Takes a book from a tap to either the reader screen (startType 0) or the text-to-speech
 * listening screen (startType 1). Each step of the chain hands off to the next through callbacks.
 * It reads the cached catalog from the per-book database, asks the server for the catalog with
 * encrypted parameters, picks a start chapter from the bookmark or the server data, then gets that
 * chapter's content from cache or network before launching a screen. The singleton keeps the
 * chain's state in fields (bookBean, startType, source, chapterId, bookChapterDto, mChapterName,
 * listener, two retry counters), so later steps read values that earlier steps stored. The loading
 * dialog is shown early, and the error and success exits hide it again.
 */
package com.velbevo.book.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.solvovex.base.app.BaseApplication;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ACache;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.EncryptUtil;
import com.solvovex.util.MessageUtil;
import com.solvovex.util.TimeUtils;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.JsonBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.constants.DuplTtsPlayListener;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.BrowseBookModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.widget.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

public class IntoReadActivityManager {
    /**
     * Lazily created singleton. It is volatile so the double-checked locking in getInstance
     * publishes a fully built object to other threads.
     */
    private static volatile IntoReadActivityManager instance;
    /**
     * Set only by the three-argument newStartReadListener. listeningBook reads it for cover, name
     * and the dupl_tts_s value, and falls back to defaults when it is null.
     */
    private BookBean bookBean;
    private String source;
    /**
     * Selects the final step. 0 is set by newStartReadActivity and opens the reader; 1 opens the
     * listening screen and also forces the VIP confirmation dialog in getBookMarkSuccess.
     */
    private int startType;
    
    BrowseBookModel browseBookModel;
    ACache mCache;
     /**
      * Reused for every "leave MP3 playback" post, so the same event object is posted each time.
      */
     ListenBookEvent listenBookEvent;
    /**
     * Request service shared by the catalog, chapter and TTS calls. The first attempt of a catalog
     * or chapter chain rebuilds it from the saved "netIp" choice, and a network error replaces it
     * with the getIP4() fallback. Later calls, including setTtsJsonBean, keep whichever one was
     * set last.
     */
    IService mService;
    /**
     * Holds the application context, not the caller's, so the long-lived singleton does not pin an
     * activity. It is used for strings and for starting screens.
     */
    private Context mContext;
    /**
     * Bound to whichever activity was on top when it was built. stopLodingDialog nulls it, so the
     * next show builds a fresh one on the current top activity.
     */
    public LoadingDialog loadingDialog;
    private MessageDialog.Builder builder;
    /**
     * Static and shared by both entry points, so a read tap and a listen tap less than 200 ms
     * apart count as one.
     */
    private static long lastClickTime;
    /**
     * Caller's hook told to pause, play or stop. Only the four-argument newStartReadListener sets
     * it, and the value stays until that method is called again.
     */
    private DuplTtsPlayListener listener;

    /**
     * Only the first getInstance call reaches this, so any context passed to later getInstance
     * calls is ignored.
     */
    public IntoReadActivityManager(Context context) {
        this.mContext = context.getApplicationContext();

    }

    public static com.velbevo.book.util.IntoReadActivityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (com.velbevo.book.util.IntoReadActivityManager.class) {
                if (instance == null) {
                    instance = new com.velbevo.book.util.IntoReadActivityManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new dialog on the current top activity each time. If that throws, the field keeps
     * its previous value (possibly null), which is then returned.
     */
    public LoadingDialog getDialog() {
        try {
            Activity mActivity = ActivityManager.getInstance().getTopActivity();
            loadingDialog = new LoadingDialog(mActivity);
        } catch (Exception e) {
            LogUtils.e("getDialog 异常 ： ", e);
        }
        return loadingDialog;
    }

    /**
     * If getDialog leaves the field null, the show call throws and the catch logs it, so no dialog
     * appears and the chain carries on.
     */
    public void startLodingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.show();
            } else {
                loadingDialog = getDialog();
                loadingDialog.show();
            }
        } catch (Exception e) {
            LogUtils.e("startLodingDialog error : " + e);
        }

    }

    /**
     * Clearing the field after dismiss is what makes the next startLodingDialog attach to the
     * activity on top at that moment rather than to a stale one.
     */
    public void stopLodingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            LogUtils.e("stopLodingDialog error : " + e);
        }

    }

    /**
     * Same pattern as getDialog. On failure the previously built builder is returned, or null if
     * none was ever built.
     */
    public MessageDialog.Builder showMessageDialog() {
        try {
            Activity mActivity1 = ActivityManager.getInstance().getTopActivity();
            builder = new MessageDialog.Builder(mActivity1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Used as the common network-failure exit: it hides the spinner and shows msg as a short
     * toast.
     */
    public void setOnError(int errCode, String msg) {
        stopLodingDialog();
        ToastUtils.showShort(msg);
    }


    /**
     * Hides the spinner first, then routes server codes. 306, 10, 13 and 15 go to the recharge
     * path. Every other code, including the locally made -10, goes to the error dialog built on
     * the top activity. A null response only hides the spinner.
     */
    public void setOnCodeError(BaseResponse bean) {
        stopLodingDialog();
        if (bean == null) {
            return;
        }
        int base = bean.getCode();
        LogUtils.e("setOnCodeError base = " + base);
        if (base == 306 || base == 10 || base == 13 || base == 15) {
            rechargeReminderDialog(bean);
        } else {
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), bean);
        }
    }

    public void startSplashLogin() {
        // Drops a second login start within the 300 ms window that ViewUtils tracks, because
        // several failure paths can ask for login in quick succession.
        if (ViewUtils.isDoubleTimeClickLone(300)) {
            return;
        }
        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
    }

    /**
     * 充值提醒
     */
    public void rechargeReminderDialog(BaseResponse data) {
        // Shows the recharge toast and opens the recharge screen from the application context,
        // ignoring the response it was given.
        ToastUtils.showShort(mContext.getString(R.string.text10406));
        RechargeMainActivity_new.startRechargeMainActivity_new(mContext);

    }


    /**
     * Reading entry point. It skips linearRead, so the null-book and VIP-login checks done there
     * for listening are left to getBookMarkSuccess.
     */
    public void newStartReadActivity(final String bookId) {
        this.startType = 0;
        long currentTimeMills = System.currentTimeMillis();
        long tempTime = currentTimeMills - lastClickTime;
        // Debounce: with lastClickTime 1000 and a call at 1150, tempTime is 150 and the call is
        // dropped. A zero or negative gap, for example after a clock change, passes.
        if (0 < tempTime && tempTime < 200) {
            return;
        }
        lastClickTime = currentTimeMills;
        getBookChapterList(bookId);

    }


    /**
     * Play/pause toggle for the floating listen widget. When the widget is showing and not in MP3
     * mode, the same book as ReadListenerManager.mBookId is paused or resumed in place. A
     * different book, or no widget, starts a fresh listening chain with startType 1, whatever
     * startType was passed in.
     */
    public void newStartReadListener(final BookBean bookBean,int startType, String source,DuplTtsPlayListener listener) {
        this.listener=listener;
        if (bookBean == null) {
            return;
        }
        String bookId = bookBean.getId();
        if (ReadListenerManager.isFloatViewShow && !ReadListenerManager.isShowMP3) {
            if (ReadListenerManager.isPlay && ReadListenerManager.mBookId.equals(bookId)) {
                if (listener!=null){
                    listener.pauseListener();
                }
                // The shared isPlay flag is flipped before setUpdateFloatView so the widget
                // redraws with the new state.
                ReadListenerManager.isPlay = false;
                ReadListenerManager.getInstance().pause(false);
                ReadListenerManager.getInstance().setUpdateFloatView();
            } else if (!ReadListenerManager.isPlay && ReadListenerManager.mBookId.equals(bookId)) {
                if (listener!=null){
                    listener.playListener();
                }
                ReadListenerManager.isPlay = true;
                ReadListenerManager.getInstance().resume();
                ReadListenerManager.getInstance().setUpdateFloatView();
            } else {
                newStartReadListener(bookBean,1, source);
            }
        } else {
            newStartReadListener(bookBean,1, source);
        }
    }

    /**
     * Stores book, mode and source before the debounce check, so a call dropped by the 200 ms
     * window still replaces those fields for the chain already running.
     */
    public void newStartReadListener(BookBean bookBean, int startType, String source) {
        this.bookBean = bookBean;
        this.startType = startType;
        this.source = source;
        long currentTimeMills = System.currentTimeMillis();
        long tempTime = currentTimeMills - lastClickTime;
            if (0 < tempTime && tempTime < 200) {
                return;
            }
            lastClickTime = currentTimeMills;
            readListenerTTsLogic(bookBean.getId(),bookBean);
    }
    /**
     * 开始听书的 TTS 逻辑
     */
    private void readListenerTTsLogic(String bookId,BookBean bookBean) {
        if (ReadListenerManager.isShowMP3) {
            if (listenBookEvent == null) {
                listenBookEvent = new ListenBookEvent();
            }
            listenBookEvent.setType(22);
            EventBus.getDefault().post(listenBookEvent);
            ReadListenerManager.getInstance().exitMp3Play();
        }
        // Fire-and-forget: listening goes on without waiting for the TTS configuration request to
        // finish.
        getTTsJson();
        ReadListenerManager.isLocalBook = false;
        ReadListenerManager.mBookName = Base64Utils.getFromBASE64(bookBean.getName());
        if (ReadListenerManager.getInstance().getmLocalChapterList()!= null) {
            ReadListenerManager.getInstance().getmLocalChapterList().clear();
        }

        AsyncUtil.getInstance().async(new Callable<BookMarkModel>() {
            @Override
            public BookMarkModel call() throws Exception {
                // The bookmark is read before insertBookMark runs, and that earlier object (null
                // for a book with no mark yet) is what linearRead receives.
                BookMarkModel markModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                LitepaldbUtils.getInstance().insertBookMark(bookBean, 0, markModel);
                return markModel;
            }
        }, new Consumer<BookMarkModel>() {
            @Override
            public void accept(BookMarkModel markModel) throws Exception {
                linearRead(bookBean, markModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                linearRead(bookBean, null);
            }
        });
    }

    /**
     * 校验书籍和登录状态后获取目录
     */
    public void linearRead(BookBean bookBean, BookMarkModel bookMarkModel) {
        startLodingDialog();

        if (bookBean == null) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.text1791);
            if (listener!=null){
                listener.stopListener();
            }
            return;
        }

        if (bookMarkModel != null &&
                bookMarkModel.getVipChapter() != 0 &&
                TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {

            stopLodingDialog();
            startSplashLogin();
            if (listener!=null){
                listener.stopListener();
            }
            return;

        }
        getBookChapterList(bookBean.getId());

    }


    /**
     * Attempts made by the current catalog chain. Every final outcome resets it to 0, so the next
     * book starts with a fresh budget.
     */
    int getBookChapterListCount = 0;

    /**
     * 获取书籍基本信息和目录
     */
    public void getBookChapterList(final String bookId) {
        Observable.create(new ObservableOnSubscribe<BookChapterBean>() {
            @Override
            public void subscribe(ObservableEmitter<BookChapterBean> emitter) throws Exception {
                ContentInfoDbManager manager = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId));
                BookChapterBean bookChapterDto = manager.getBookInfoDto(bookId);

                if (bookChapterDto == null) {
                    emitter.onError(null);
                } else {
                    float rebate = bookChapterDto.getRebate();
                    String endTime = bookChapterDto.getEndtime();
                    if (rebate == 0 && TextUtils.isEmpty(endTime)) {
                        emitter.onNext(bookChapterDto);
                    } else if (rebate == 100 && TextUtils.isEmpty(endTime)) {
                        emitter.onError(null);
                    } else if (rebate == 100 && !TextUtils.isEmpty(endTime)) {
                        if (TimeUtils.isDate2Bigger(endTime, TimeUtils.getNowString())) {
                            emitter.onNext(bookChapterDto);
                        } else {
                            emitter.onError(null);
                        }
                    } else {
                        emitter.onNext(bookChapterDto);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BookChapterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookChapterBean value) {
                        // Both outcomes continue the chain; only the cached catalog differs.
                        presenterGetBookChapterList(bookId, value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenterGetBookChapterList(bookId, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Catalog request with retries. Attempt one uses the "netIp" server. A network error on
     * attempt one swaps in the getIP4() server and retries. Code 313 retries on the same server.
     * With the counter at 2 the next call gives error 9007. Trace: 313 then 313 sets the count to
     * 1, then 2, then the third call hits the limit and shows the 9007 prompt.
     */
    public void presenterGetBookChapterList(final String bookId, BookChapterBean bookInfoDto) {
        if (getBookChapterListCount >= 2) {
            getBookChapterListCount = 0;
            setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        // The cached update stamp is sent only when a cached catalog with volumes exists.
        // Otherwise the null String concatenates as the text "null", giving "time=null".
        String time = null;
        if (bookInfoDto != null && bookInfoDto.getVols() != null) {
            time = bookInfoDto.getUpdate();
        }
        // Offline, a cached catalog with volumes is used as is; without one the chain ends with
        // the 9000 prompt. Either way the counter is reset because no request was made.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            if (bookInfoDto != null && bookInfoDto.getVols() != null) {
                //无网络时使用数据库中的目录
                getBookChapterSuccess(bookId, bookInfoDto);
            } else {
                setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            getBookChapterListCount = 0;
            return;
        }
        getBookChapterListCount++;
        // Only the first attempt picks the saved server (default choice 1). Retries keep the
        // service chosen by the retry path, so the getIP4() fallback is not overwritten.
        if (getBookChapterListCount == 1) {
            int netIp = SPUtils.getInstance().getInt("netIp", 1);
            String baseUrl = Constants.GET_NET_IP(netIp);
            mService = AppService.creatServiceOther(baseUrl);
        }

        // Plain query before encryption. For book 123, no cache and user "u" it reads
        // "id=123&wt=1&time=null&userid=u&tid=1". It is then encrypted with the key EncryptionUtil
        // derives from the user info, and a matching token goes along in the call.
        String data = "id=" + bookId + "&wt=1&time=" + time;
        String username = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(username)) {
            data += "&userid=" + username;
        }
        data += "&tid=1";
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String akey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String apostToken = EncryptionUtil.getInstance().getToken(akey);
        String apostData4 = EncryptionUtil.getInstance().getContent(data, akey);
        Observable<BaseResponse<BookChapterBean>> observable = mService.getXml4android_novel_listPage(apostData4, AppUtils.getAppversion(), AppUtils.getIponeType(), apostToken);
        HttpUtil.getInstance().doRequest(observable, null, new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookChapterBean> bean) {
                if (bean != null && bean.getCode() == 200) {
                    getBookChapterListCount = 0;
                    BookChapterBean data = bean.getData();
                    int hasnew = data.getHasnew();
                    // hasnew 1 means the server sent a new catalog. It is stored in the per-book
                    // database off the main thread before moving on, and a failed store ends in
                    // getBookChapterSuccess with null, which shows the "not sent" toast.
                    if (hasnew == 1) {
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                ContentInfoDbManager manager = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId));
                                manager.addBookList(data);
                                emitter.onSuccess(0);
                            }
                        })
                                .compose(RxUtils::toSimpleSingle)
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(Integer value) {
                                        getBookChapterSuccess(bookId, data);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        getBookChapterSuccess(bookId, null);
                                    }
                                });
                    } else {
                        // With no new catalog, the server data gets the cached volumes copied in,
                        // so chapter selection still has a list. This path reads bookInfoDto,
                        // which the cache step left as the cached catalog.
                        List<ChapterAllInf> vols = bookInfoDto.getVols();
                        data.setVols(vols);
                        getBookChapterSuccess(bookId, data);
                    }
                } else if (bean != null && bean.getCode() == 313) {
                    // 313 retries with the same cached catalog and counts toward the two-attempt
                    // limit.
                    presenterGetBookChapterList(bookId, bookInfoDto);
                } else {
                    getBookChapterListCount = 0;
                    setOnCodeError(bean);
                }
            }

            @Override
            public void onError(int status, String msg) {
                LogUtils.e("onError -- code = " + status + " , message = " + msg);
                // Only a failure of the first attempt earns the fallback-server retry; a failure
                // of the second ends the chain with the network message.
                if (getBookChapterListCount == 1) {
                    String baseUrl = SolvovexBookApplication.getInstance().getIP4();
                    mService = AppService.creatServiceOther(baseUrl);
                    presenterGetBookChapterList(bookId, bookInfoDto);
                } else {
                    getBookChapterListCount = 0;
                    setOnError(status, msg);
                }
            }
        });
    }

    /**
     * Chapter chosen for the current chain. getBookChapterSuccess clears it so selection in
     * getBookMarkSuccess cannot reuse the previous book's chapter.
     */
    BookChapterDto bookChapterDto = null;
    /**
     * 获取书籍基本信息和目录 成功
     */
    public void getBookChapterSuccess(final String bookId, final BookChapterBean bookChapterBean) {
        if (bookChapterBean == null) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return;
        }
        insertBrowseDto(bookChapterBean);

        bookChapterDto = null;
        AsyncUtil.getInstance().async(new Callable<BookMarkModel>() {
            @Override
            public BookMarkModel call() throws Exception {
                return LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
            }
        }, new Consumer<BookMarkModel>() {
            @Override
            public void accept(BookMarkModel bookMarkModel) throws Exception {
                getBookMarkSuccess(bookId, bookChapterBean, bookMarkModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getBookMarkSuccess(bookId, bookChapterBean, null);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        }, AsyncUtil.SINGLE);
    }


    /**
     * Chosen chapter id. getBookContentSuccess later passes it as the reader's last chapter and
     * writes it into the bookmark when it is positive.
     */
    int chapterId = 0;

    /**
     * Chapter choice, in order: the local bookmark's chapterId; if that is 0, the server's
     * bookmarkid; if that is still 0, the first chapter of the first volume with type 1; failing
     * that, the first chapter of the first volume. A non-zero id that is not found in the catalog
     * also falls back to the first chapter of the first volume. A null vols list, or a volume with
     * no chapters, is skipped.
     */
    public void getBookMarkSuccess(final String bookId, BookChapterBean bookChapterBean, BookMarkModel bookMarkModel) {
        if (bookMarkModel != null) {
            chapterId = bookMarkModel.getChapterId();
            if (chapterId == 0) {
                chapterId = bookChapterBean.getBookmarkid();
            }
            // Only a bookmark flagged vipChapter 1 forces login here, whereas linearRead stops on
            // any non-zero value. Reading-mode starts meet this check first here, because they
            // skip linearRead.
            if (bookMarkModel.getVipChapter() == 1 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                stopLodingDialog();
                ToastUtils.showShort(R.string.vip_read_login);
                startSplashLogin();
                if (listener!=null){
                    listener.stopListener();
                }
                return;
            }

        } else {
            chapterId = bookChapterBean.getBookmarkid();
        }
        List<ChapterAllInf> vols = bookChapterBean.getVols();

        if (chapterId == 0) {
            // First choice when no id is known: the first chapter of the first volume whose type
            // is 1. Volumes with null or empty chapter lists are skipped.
            for (int i = 0; vols != null && i < vols.size(); i++) {
                ChapterAllInf chapterAllInf = vols.get(i);
                if (chapterAllInf.getType() == 1) {
                    List<BookChapterDto> chapters = chapterAllInf.getChapters();
                    if (chapters != null && !chapters.isEmpty()) {
                        bookChapterDto = chapters.get(0);
                        chapterId = bookChapterDto.getId();
                        break;
                    }
                }
            }
            if (chapterId == 0) {// 没有得到 chapterid ,默认
                if (vols != null && !vols.isEmpty()) {
                    ChapterAllInf inf = vols.get(0);
                    if (inf != null && inf.getChapters() != null && !inf.getChapters().isEmpty()) {
                        bookChapterDto = vols.get(0).getChapters().get(0);
                        chapterId = bookChapterDto.getId();
                    }

                }
            }
        } else {
            boolean isContain = false;
            // Searches every volume for the stored id, breaking out of both loops at the first
            // match. Volumes with a null chapter list are skipped.
            for (int i = 0; vols != null && i < vols.size(); i++) {
                ChapterAllInf chapterAllInf = vols.get(i);
                List<BookChapterDto> chapters = chapterAllInf.getChapters();
                if (chapters == null) {
                    continue;
                }
                for (BookChapterDto bookChapterDto : chapters) {
                    if (chapterId == bookChapterDto.getId()) {
                        this.bookChapterDto = bookChapterDto;
                        isContain = true;
                        break;
                    }
                }
                if (isContain) {
                    break;
                }
            }
            // A stored id missing from the catalog, for example a chapter the server removed,
            // falls back to the first chapter of the first volume and replaces chapterId.
            if (bookChapterDto == null) {
                if (vols != null && !vols.isEmpty() && vols.get(0) != null && vols.get(0).getChapters() != null && !vols.get(0).getChapters().isEmpty()) {
                    bookChapterDto = vols.get(0).getChapters().get(0);
                    chapterId = bookChapterDto.getId();
                }
            }
        }
        // No chapter could be chosen, for example when vols is null or every volume is empty, so
        // the chain ends with a toast and the listener is told to stop.
        if (bookChapterDto == null) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            if (listener!=null){
                listener.stopListener();
            }
            return;
        }

        // showVCDiolog marks a free-reading window. It is true for rent 1 with a saved
        // "user_rent_time", for rebate 100 with no end time, and for rebate 100 whose end time is
        // still later than now. Example: rent 0, rebate 100, end time yesterday gives false.
        int rent = bookChapterBean.getRent();
        float rebate = bookChapterBean.getRebate();
        String endTime = bookChapterBean.getEndtime();
        String rentTime = SPUtils.getInstance().getString("user_rent_time");

        boolean showVCDiolog = false;

        if ((rent == 1 && !TextUtils.isEmpty(rentTime)) ||
                (rebate == 100 && TextUtils.isEmpty(endTime))
        ) {
            showVCDiolog = true;
        } else {
            if (rebate == 100 && !TextUtils.isEmpty(endTime)) {
                showVCDiolog = TimeUtils.isDate2Bigger(endTime, TimeUtils.getNowString());
            }
        }

        // Content is fetched directly in any of five cases: a free window, no logged-in user, a
        // non-VIP chapter, an already bought chapter (buy not 0), or "lazyMode" saved as true.
        // Only a logged-in user on an unbought VIP chapter with lazy mode off and no window
        // reaches the confirmation branch.
        int vip = bookChapterDto.getVip();
        int buy = bookChapterDto.getBuy();

        String cash = SPUtils.getInstance().getString("cash", "0");
        String vipcash = SPUtils.getInstance().getString("A_Cash4PipRolls", "0");
        double cashCount = StringUtils.stringToDouble(cash);
        double myVipCashCount = StringUtils.stringToDouble(vipcash);
        // Saved here so listeningBook can show the chapter title on the listening screen.
        mChapterName = Base64Utils.getFromBASE64(bookChapterDto.getName());
        if (showVCDiolog ||
                TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) ||
                vip != 1 ||
                buy != 0 ||
                SPUtils.getInstance().getBoolean("lazyMode", false)
        ) {

            // A free window passes showDiolog false, which skips the lazy-mode error in
            // presenterGetBookByChapterUrl. Otherwise true is passed.
            if (showVCDiolog) {
                presenterGetBookByChapterUrl(bookId, bookChapterDto, false, bookChapterBean);
            } else {
                presenterGetBookByChapterUrl(bookId, bookChapterDto, true, bookChapterBean);
            }
        } else {
            stopLodingDialog();
            // The confirmation dialog appears when "sp_show_sub_page" is 0, page mode is 4, or the
            // chain is listening. Otherwise the reader opens at once with null content, which
            // getBookContentSuccess does not read for startType 0.
            int sp_show_sub_page = SPUtils.getInstance().getInt("sp_show_sub_page", 0);
            int pageMode = ReadSettingManager.getInstance().getPageMode();
            if (sp_show_sub_page == 0 || pageMode == 4 || startType == 1) {
                showMessageDialog()
                        .setTitle(mContext.getString(R.string.tips))
                        .setMessage(mContext.getString(R.string.current_vip_is_rign))
                        .setConfirmWeight(mContext.getString(R.string.bt_yes),2)
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Confirming loads the chapter with showDiolog false, so the
                                // lazy-mode error cannot fire on this path.
                                presenterGetBookByChapterUrl(bookId, bookChapterDto, false, bookChapterBean);
                            }
                        }).show();
            } else {// 不弹框进行跳转
                getBookContentSuccess(bookId, null, bookChapterBean);
            }
        }
    }

    /**
     * Attempts made by the current chapter-content chain, with the same two-attempt limit and
     * reset rules as getBookChapterListCount.
     */
    int getBookChapterFromWebCount = 0;

    /**
     * Uses cached content when it is good enough and otherwise fetches from the server.
     * isLoadError ends true exactly when the cache was used to open the book. The cached text is
     * decoded through CommonUtils.getNovelStr before it is judged.
     */
    public void presenterGetBookByChapterUrl(final String bookId, final BookChapterDto bookChapterDto, boolean showDiolog, BookChapterBean bookChapterBean) {
        int bookid = StringUtils.stringToInt(bookId);
        int m_ioaddrid = bookChapterDto.getId();
        boolean isLoadError = false;
        ContentInfoDbManager manager = DbHelperManager.getInstance().getDbManager(bookid);
        if (manager != null) {
            ResponseMessageDto messageDtoLocal = manager.getContentInfoByNodeId(m_ioaddrid, "" + bookid);
            if (messageDtoLocal != null && !TextUtils.isEmpty(messageDtoLocal.getContent())) {
                //根据网络状态决定是否使用本地缓存的章节
                int ichecked = messageDtoLocal.getIchecked();
                int chapterId = messageDtoLocal.getId();
                String insertTime = messageDtoLocal.getInsertTime();
                String key = messageDtoLocal.getKey();
                String propic = messageDtoLocal.getPicurl();
                String content = messageDtoLocal.getContent();
                String uString = CommonUtils.getNovelStr(bookid, m_ioaddrid, key, content, propic);

                // getTimeSpan is given a unit of 86400000 ms, so "hours" holds whole days of cache
                // age. An entry stored 15 days ago gives 15, which exceeds 14 and counts as stale.
                long hours = TimeUtils.getTimeSpan(insertTime, TimeUtils.getNowString(), 86400000);
                // Offline: an empty, stale, error-marker or "null" entry ends the chain with the
                // network prompt, because no fetch is possible; any other entry is shown.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    if (TextUtils.isEmpty(uString) ||
                            hours > 14 ||
                            uString.equals(MessageUtil.net_work_error) ||
                            uString.equals(MessageUtil.encry_error) ||
                            uString.equals(MessageUtil.net_work_error2) ||
                            uString.equals(MessageUtil.encry_error2) ||
                            "null".equals(uString)) {
                        setOnError(9000, "请确认网络连接");
                        return;
                    } else {
                        getBookContentSuccess(bookId, messageDtoLocal, bookChapterBean);
                        isLoadError = true;
                    }
                } else {
                    //有网络如果缓存错误(或 '注释中'),或保存的章节中(没有网络)的提示语  则进行网络解析
                    try {
                        // Online: an unchecked entry (ichecked 0), one holding the revision or
                        // wait notices, garbled text, a stale entry or "null" falls through to the
                        // network fetch. Only a clean entry is shown from cache.
                        if (TextUtils.isEmpty(uString) || ichecked == 0 ||
                                uString.contains("作者正在对本章节进行修稿") ||
                                uString.contains("24小时后在阅读本章")
                                || uString.contains("To further improve reading quality")
                                || StringUtils.isMessyCode(uString) ||
                                hours > 14 ||
                                "null".equals(uString)
                        ) {

                        } else {
                            getBookContentSuccess(bookId, messageDtoLocal, bookChapterBean);
                            isLoadError = true;
                        }
                    } catch (Exception e) {
                        LogErrorUtils.e("获取数据库的章节，解混淆异常 ： ", e);
                        e.printStackTrace();
                    }
                }
            }
        }


        if (!isLoadError) {
            // An unset lazyMode counts as on here. With showDiolog set on an unbought VIP chapter
            // and lazy mode off, code -10 is raised; being outside the recharge codes, it goes to
            // SolvovexErrorDialog.
            boolean lazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);
            if (bookChapterDto.getVip() == 1 && bookChapterDto.getBuy() == 0) {
                if (showDiolog && !lazyMode) {
                    BaseResponse bean = new BaseResponse();
                    bean.setCode(-10);
                    bean.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                    setOnCodeError(bean);
                    return;
                }
            }
            getBookChapterFromWeb(bookid, m_ioaddrid, bookChapterDto, bookChapterBean);
        }

    }

    /**
     * Chapter-content request using the same retry scheme as the catalog. Attempt one uses the
     * "netIp" server, a first-attempt network error switches to getIP4(), 313 retries in place,
     * and a third call gives 9007. Any exception while building the request is caught below and
     * ends the chain with the "failchapter" toast.
     */
    private void getBookChapterFromWeb(int bookid, int chapterId, final BookChapterDto bookChapterDto, BookChapterBean bookChapterBean) {
        if (getBookChapterFromWebCount >= 2) {
            getBookChapterFromWebCount = 0;
            setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        getBookChapterFromWebCount++;
        if (getBookChapterFromWebCount == 1) {
            int netIp = SPUtils.getInstance().getInt("netIp", 1);
            String baseUrl = Constants.GET_NET_IP(netIp);
            mService = AppService.creatServiceOther(baseUrl);
        }
        try {

            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long times = System.currentTimeMillis();
            // The key is built from the user, book, chapter, the request time and the chapter's
            // VIP flag. The same millisecond value feeds the time fields of the query, so they
            // match the key.
            String keyStr = EncryptUtil.buildToken(userInfoDto, bookid, chapterId, new Date(times), bookChapterDto.getVip(), EncryptionUtil.getInstance().getStyle());
            String data = "id=" + bookid + "&n=" + chapterId + "&ispic=" + bookChapterDto.getPic() + "&tid=2&time=" + TimeUtils.getNowString(times) + "&isdanben=0&key=" + keyStr;
            // VIP chapters always send the account fields. Free chapters send them only when a
            // user name is present. URLEncoder throws on a null user name or nickname, and the
            // catch at the end logs it, hides the spinner and shows a toast.
            if (bookChapterDto.getVip() != 0) {
                // Names are URL-encoded in gb2312 before being added to the query.
                data += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") +
                        "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                        "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() +
                        "&password=" + userInfoDto.getPassword() +
                        "&isvip4node=1&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");

            } else {
                data += "&isvip4node=0";
                if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
                    data += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") +
                            "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                            "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() +
                            "&password=" + userInfoDto.getPassword() +
                            "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
                }
            }
            data = data + "&time=" + TimeUtils.getNowString(times);


            String aKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String aPostToken;
            // Free and VIP chapters use different token builders over the same derived key.
            if (bookChapterDto.getVip() == 0) {
                aPostToken = EncryptionUtil.getInstance().getToken(aKey);
            } else {
                aPostToken = EncryptionUtil.getInstance().getToken_e8As99(aKey);
            }

            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

            String apostData = EncryptionUtil.getInstance().getContent(data, aKey);

            // The encrypted query and token are wrapped in a JSON body. The token is also passed
            // as a separate argument to the call.
            JsonBean body = new JsonBean();
            body.setBody(apostData);
            body.setToken(aPostToken);
            String bodyStr = GsonFactory.getSingletonGson().toJson(body);
            Observable<BaseResponse<ResponseMessageDto>> observable = mService.getXml4Android_ContentPage(bodyStr, chapterId + "",
                    bookChapterDto.getVip(), AppUtils.getAppversion(),
                    AppUtils.getIponeType(), AppUtils.getPM(), aPostToken);
            HttpUtil.getInstance().doRequest(observable, null, new RxListener<BaseResponse<ResponseMessageDto>>() {
                @Override
                public void onSuccess(BaseResponse<ResponseMessageDto> bean) {
                    // On 200 the content is stored in the per-book database off the main thread.
                    // The book opens whether the store succeeds or fails.
                    if (bean != null && bean.getCode() == 200) {
                        getBookChapterFromWebCount = 0;
                        ResponseMessageDto data = bean.getData();
                        AsyncUtil.getInstance().async(new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                if (data != null) {
                                    ContentInfoDbManager manager = DbHelperManager.getInstance().getDbManager(bookid);
                                    if (manager != null) {
                                        manager.addContentInfoByNodeId(data, "" + bookid);
                                    }
                                }
                                return 0;
                            }
                        }, new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                getBookContentSuccess(bookid + "", data, bookChapterBean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getBookContentSuccess(bookid + "", data, bookChapterBean);
                            }
                        });
                    } else if (bean != null && bean.getCode() == 313) {
                        getBookChapterFromWeb(bookid, chapterId, bookChapterDto, bookChapterBean);
                    } else {
                        getBookChapterFromWebCount = 0;
                        setOnCodeError(bean);
                    }
                }

                @Override
                public void onError(int status, String msg) {
                    LogUtils.e("onError -- code = " + status + " , message = " + msg);
                    if (getBookChapterFromWebCount == 1) {
                        String baseUrl = SolvovexBookApplication.getInstance().getIP4();
                        mService = AppService.creatServiceOther(baseUrl);
                        getBookChapterFromWeb(bookid, chapterId, bookChapterDto, bookChapterBean);
                    } else {
                        getBookChapterFromWebCount = 0;
                        setOnError(status, msg);
                    }
                }
            });
        } catch (Exception e) {
            LogErrorUtils.e("获取章节内容失败 ： " + e);
            getBookChapterFromWebCount = 0;
            stopLodingDialog();
            ToastUtils.showShort(R.string.failchapter);
        }
    }


    /**
     * Final step. It hides the spinner, then branches on startType. Listening passes the content's
     * id as the second argument to listeningBook. Reading builds a CollBookBean from the catalog,
     * with Base64-decoded title and author and chapterId as the last chapter, and starts
     * ReadActivity.
     */
    public void getBookContentSuccess(String bookId, ResponseMessageDto data, BookChapterBean bookChapterBean) {
        stopLodingDialog();
        if (startType == 1) {// 听书
            listeningBook(data.getId(), bookId);
        } else {
            // Read before installOrUpDateBookMark, so a null here means the book had no bookmark
            // before this open.
            BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
            BookBean bookBean = CommonUtils.installOrUpDateBookMark(bookChapterBean);
            CollBookBean collBookBean = new CollBookBean();
            collBookBean.setTitle(Base64Utils.getFromBASE64(bookChapterBean.getName()));
            collBookBean.set_id(bookChapterBean.getId());
            collBookBean.setAuthor(Base64Utils.getFromBASE64(bookChapterBean.getAuthor()));
            collBookBean.setBookImg(bookChapterBean.getCover());
            collBookBean.setLastChapterId(chapterId);
            collBookBean.setLocal(false);
            collBookBean.setN_LastUpdateTime(bookChapterBean.getUpdate());

            // Read again after the update so the stored mark, not the earlier snapshot, receives
            // the refresh time, the chapter id and the folder update.
            BookMarkModel bookMarkModel1 = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
            if (bookMarkModel1 != null) {
                if (bookMarkModel1.getChapterRefreshFlag()) {
                    collBookBean.setN_LastUpdateTime(bookMarkModel1.getLastUpdatetime());
                }
                collBookBean.setUpdate(false);
                if (chapterId > 0) {
                    bookMarkModel1.setChapterId(chapterId);
                }
                updateFolderReadTime(bookMarkModel1);
            }
            // The last flag passed to the reader is true only when a bookmark existed before this
            // open and its word is not "a".
            if (bookMarkModel == null) {
                ReadActivity.startReadActivity_new(mContext, collBookBean, bookBean, false);
            } else if ("a".equals(bookMarkModel.getWord())) {
                ReadActivity.startReadActivity_new(mContext, collBookBean, bookBean, false);

            } else {
                ReadActivity.startReadActivity_new(mContext, collBookBean, bookBean, true);

            }
        }
    }

    /**
     * Runs off the main thread, and its result and errors are ignored. A bookType of 2 also
     * triggers getFolderItemData for that book.
     */
    private void updateFolderReadTime(BookMarkModel bookMarkModel) {
        AsyncUtil.getInstance().async(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                if (bookMarkModel != null) {
                    LitepaldbUtils.getInstance().updateClassInfo(bookMarkModel);
                    if (bookMarkModel.getBookType() == 2) {
                        LitepaldbUtils.getInstance().getFolderItemData(bookMarkModel.getBookId());
                    }
                }
                return 1;
            }
        }, new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });

    }


    /**
     * Adds the book to browse history. An id that string2int turns into 0 is skipped. The write
     * runs in a transaction on an async session, so the chain does not wait for it.
     */
    private void insertBrowseDto(BookChapterBean bookChapterBean) {
        int bookid = StringUtils.string2int(bookChapterBean.getId());
        if (bookid == 0) {
            return;
        }
        BrowseBookModel browseBookModel = new BrowseBookModel();
        browseBookModel.setBookId(bookChapterBean.getId());
        browseBookModel.setBookName(bookChapterBean.getName());
        browseBookModel.setCover(bookChapterBean.getCover());
        browseBookModel.setPc_name(bookChapterBean.getPc_name());
        browseBookModel.setSc_name(bookChapterBean.getSc_name());
        browseBookModel.setPc_id(bookChapterBean.getPc_id());
        browseBookModel.setSc_id(bookChapterBean.getSc_id());
        browseBookModel.setInsertTime(TimeUtils.getNowMills());
        browseBookModel.setInfoType(0);

        //以事务方式插入数据
        DbHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                DbHelper.getInstance().getDaoSession().getBrowseBookModelDao().insertOrReplaceInTx(browseBookModel);
            }
        });
    }

    private String mChapterName;

    /**
     * 跳转到全文听书页面
     */
    private void listeningBook(int vip_isreign, final String bookId) {
        BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
        if (bookMarkModel != null) {
            bookMarkModel.setIsAddBookShelf(true);
            LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(bookMarkModel);
        }
        String bookImg = "http://img.books.example/novel/images/cover/332x470.jpg";
        String mBookName = "";
        int dupl_tts_s = 0;
        if (bookBean != null) {
            bookImg = bookBean.getCover();
            dupl_tts_s = bookBean.getDupl_tts_s();
            mBookName = Base64Utils.getFromBASE64(bookBean.getName());
        }
        ReadListenerManager.getInstance().setTtsBean(null);
        ReadListenerManager.getInstance().startReadListenerActivity(mBookName, mChapterName, bookId, vip_isreign, bookImg, dupl_tts_s);
        if (listener!=null){
            listener.playListener();
        }
        // A missing source is replaced with the book-list label before the fluxSolvovex call.
        if (TextUtils.isEmpty(source)) {
            source = "书籍列表";
        }
        SolvovexBookApplication.getInstance().fluxSolvovex(source, "试听", "听书",
                200, 5, bookId, vip_isreign + "", 1, 0, 0);
    }

    /**
     * Always uses the same cache key, so one stored configuration serves every book.
     */
    public void getTTsJson() {
        setTtsJsonBean("tts_json_v460_xf");
    }

    /**
     * A non-empty cached value ends the method without a request, after copying it into SPUtils
     * only if that slot is empty. On a miss it fetches the list. A non-empty reply is serialized
     * whole, saved under the same key in SPUtils and written to the cache off the main thread with
     * a lifetime of 24*60*60 = 86400. An empty or null reply stores nothing.
     */
    private void setTtsJsonBean(String key) {
        String json = null;
        try {
            if (mCache == null) {
                mCache = ACache.get(BaseApplication.getInstance());
            }
            json = mCache.getAsString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(json)) {
            if (TextUtils.isEmpty(SPUtils.getInstance().getString(key))) {
                SPUtils.getInstance().put(key, json);
            }
            return;
        }
        // Builds a service only when none exists yet. Otherwise it reuses whatever server the last
        // chain left in mService, including the fallback one.
        if (mService == null) {
            int netIp = SPUtils.getInstance().getInt("netIp", 1);
            String baseUrl = Constants.GET_NET_IP(netIp);
            mService = AppService.creatServiceOther(baseUrl);
        }
        Observable<BaseResponse<List<BdTtsBean>>> observable = mService.getTTSJson("Xml4Android_BaiduTTs.aspx", AppUtils.getAppversion(), AppUtils.getIponeType(), "XFandBD", "");
        HttpUtil.getInstance().doRequest(observable, null, new RxListener<BaseResponse<List<BdTtsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BdTtsBean>> bean) {
                if (bean == null) {
                    return;
                }
                try {
                    List<BdTtsBean> bdTtsBeans = bean.getData();
                    if (bdTtsBeans == null || bdTtsBeans.isEmpty()) {
                        return;
                    }
                    final String json = GsonFactory.getSingletonGson().toJson(bean);
                    if (!TextUtils.isEmpty(json)) {
                        SPUtils.getInstance().put(key, json);
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                mCache.put(key, json, 24 * 60 * 60);
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(Integer value) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int status, String msg) {
                LogUtils.e(msg);
            }
        });
    }
}
