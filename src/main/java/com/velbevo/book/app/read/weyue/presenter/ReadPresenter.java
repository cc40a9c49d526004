/*
 * Serves the reading screen. It fetches a book's chapter list and chapter texts, paragraph
 * comments and reply pages, subscription, follow, coupon and recommendation requests and
 * reading-time uploads, and hands each result to the IReadView held by the base presenter. Most
 * requests follow one pattern: build a plain key=value query, derive a key and token through
 * EncryptionUtil from the current user object, encrypt the query, send it through the inherited
 * mService (or plService for comments) with HttpUtil, and register the Observable with
 * addObservable. Most request methods own a counter that allows two attempts: the first goes to
 * the server picked by the netIp preference, a transport error usually switches to the getIP4
 * server of the application object and calls again, and reply code 313 calls again without
 * switching. Chapter texts are saved to the per-book database and then patched into the page
 * loader of the ReadActivity, reached through a weak reference.
 */
package com.velbevo.book.app.read.weyue.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.EncryptUtil;
import com.solvovex.util.MessageUtil;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.iview.IReadView;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.BookManager;
import com.velbevo.book.app.read.weyue.utils.BookSaveUtils;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.BookStatusBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.ExcerptDiscussBean;
import com.velbevo.book.bean.JsonBean;
import com.velbevo.book.bean.ReadGiftBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.SearchKeysPageBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.ReadDurationModel;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.AllSubscriptionEvent;
import com.velbevo.book.event.AutoSubscriptionEvent;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The view, mService, mCache, lifecycleTransformer and addObservable used throughout come from the
 * base presenter. Callbacks run after the reply arrives, when view may already be null, so most of
 * them return early in that case; several also dereference mReadActivity.get(), which yields null
 * once the activity has been collected.
 */
public class ReadPresenter extends SolvovexBasePresenter<IReadView> {
    /**
     * Within this class it is read only by the two-argument getComment, which skips its request
     * for a book whose isLocal is true.
     */
    public CollBookBean mCollBookBean;
    /**
     * Kept as text: the database helpers and chapter cache take it through StringUtils.stringToInt
     * or string2int, while the queries embed the text as given. It must be set before the request
     * methods run, since nearly all of them send it.
     */
    private String bookId;
    /**
     * Created lazily by either getComment form and then kept; getReplyData uses it without
     * creating it.
     */
    private IService plService;
    /**
     * Most of these int fields are the attempt counter of one request method and share one cycle:
     * 0 is idle, the first call raises it to 1 and rebuilds mService from the netIp preference, a
     * retry raises it to 2 and keeps the current service, and a success, final failure or
     * exhausted guard puts it back to 0. Because each counter is a field, overlapping calls of the
     * same method share one budget of two attempts.
     */
    int loadChaptersCount = 0;
    int collectBookAsyncTaskCount = 0;
    int perOSCount = 0;//执行自动订阅IP处理次数
    /**
     * count belongs to getHandselBook, commentCount and commentCount2 to the three- and
     * two-argument getComment, rDrawsCount to uploadReadDuration and getReplyDataCount to
     * getReplyData.
     */
    int count = 0;
    int commentCount = 0;
    int commentCount2 = 0;
    int rDrawsCount = 0;
    int getReplyDataCount = 0;
    private int searchKeysPageCount = 0;
    /**
     * Cleared when getSearchKeysPage starts a request and set again in both of its callbacks and
     * on its exhausted guard, so a second keyword search cannot start while one is pending.
     */
    private boolean isActionEnd = true;
    /**
     * lastclick and timems form the getSearchKeysPage throttle: a call less than timems (1000)
     * milliseconds after the last accepted one returns at once. Because lastclick starts at 0, the
     * first call always passes.
     */
    private long lastclick = 0;
    private long timems = 1000;
    /**
     * The remaining counters belong to the methods whose names they carry; autoSubStatusCount
     * serves getAutoSubStatus, getBookPushStatCount serves getBookPushStat and
     * getBookRecommendCount serves getRecommentBook.
     */
    private int gusetUserGiveCount = 0;
    int getCouponCount = 0;
    int getFansPage_followCount = 0;
    int lazyModeCount = 0;
    private int autoSubStatusCount = 0;
    int getBookChapterFromWeb_NewCount = 0;
    private int getBookPushStatCount = 0;
    private int getBookRecommendCount = 0;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCollBook(CollBookBean mCollBookBean) {
        this.mCollBookBean = mCollBookBean;
    }

    /**
     * Strong copy of the activity, taken from mReadActivity the first time loadContent needs it;
     * once set, later loadContent runs use it even after the weak reference has been cleared.
     */
    ReadActivity mReadActivityExample;
    /**
     * Filled by the constructor. Dialogs, page-loader updates and chapter ids are reached through
     * get(), which returns null after the activity has been collected.
     */
    private Reference<ReadActivity> mReadActivity;
    /**
     * Book info and chapter list last read from the per-book database by loadChapters or
     * updataChapterList. They keep their earlier values when no database manager is returned, and
     * downloadBookChapter and loadContent depend on bookChapterList being filled.
     */
    private BookChapterBean bookInfoDto;
    private List<BookChapterDto> bookChapterList;
    /**
     * Shared Gson from GsonFactory; getTTsJson creates a plain Gson if this is ever null.
     */
    private Gson gson;

    /**
     * Only the activity reference and Gson are prepared here; bookId and the book bean arrive
     * later through the setters.
     */
    public ReadPresenter(ReadActivity mReadActivity) {
        this.mReadActivity = new WeakReference<>(mReadActivity);
        gson = GsonFactory.getSingletonGson();
    }

    /**
     * Loads the chapter list of bookId. It first reads cached info and list from the per-book
     * database; offline it answers from that cache alone, online it sends the cached update time
     * with the request. A reply with hasnew 1 is written back to the database and delivered
     * through bookChapters, any other reply is given the local volumes and delivered through
     * getBookChapterSuccess. isUpdateSQL is only passed on to the retry calls.
     */
    public void loadChapters(boolean isUpdateSQL) {
        // Attempt guard. Trace: the first call moves 0 to 1; a transport error calls again and 1
        // becomes 2; a third entry, reached only when the second attempt answers 313, finds 2,
        // resets to 0 and returns without telling the view.
        if (loadChaptersCount < 2) {
            loadChaptersCount++;
        } else {
            loadChaptersCount = 0;
            return;
        }
        // Looked up by the numeric book id; if no manager is returned, bookInfoDto and
        // bookChapterList keep whatever an earlier call left in them.
        final ContentInfoDbManager chapterdb = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId));
        //判断是否有网络,若是无网络的情况直接获取本地章节列表
        if (chapterdb != null) {
            bookInfoDto = chapterdb.getBookInfoDto(bookId);
            bookChapterList = chapterdb.getBookChapterList(bookId);
        }
        // The update time is taken only when cached info with volumes exists; otherwise it stays
        // null and the concatenation below sends the literal text null, e.g.
        // id=88&wt=1&time=null&tid=1 for book 88 and no signed-in user.
        String updateTime = null;
        if (bookInfoDto != null && bookInfoDto.getVols() != null) {
            updateTime = bookInfoDto.getUpdate();
        }
        final String finalUpdateTime = updateTime;
        // Offline path: the view gets the cached info if it has volumes, otherwise error 9000 with
        // its resource text, and the counter is reset so the next call starts a fresh cycle.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            if (view != null) {
                if (bookInfoDto != null && bookInfoDto.getVols() != null) {
                    view.bookChapters(bookInfoDto);
                } else {
                    view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                }
            }
            this.loadChaptersCount = 0;
            return;
        }

        // Snapshot of the counter for this attempt, used only to decide whether the service is
        // rebuilt.
        final int finalLoadChaptersCount = loadChaptersCount;
        //发送请求
        String id = "id=" + bookId;
        String wt = "&wt=1";
        String time = "&time=" + finalUpdateTime;
        String params = id + wt + time;
        // The userid pair is added only for a signed-in user and sits between time and tid; with
        // user name reader the query becomes id=88&wt=1&time=...&userid=reader&tid=1.
        String userName = UserInfoWrapper.getInstance().getUserName();
        String strUserId = "";
        if (!TextUtils.isEmpty(userName)) {
            strUserId = "&userid=" + userName;
        }
        params = params + strUserId;
        String tid = "&tid=1";
        params = params + tid;

        // Token and ciphertext both come from the same secretKey, which EncryptionUtil derives
        // from the current user object; the token travels as its own argument beside the encrypted
        // content.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(secretKey);
        String content = EncryptionUtil.getInstance().getContent(params, secretKey);
        // Only the first attempt rebuilds the service from the netIp preference (default 1); the
        // second keeps mService as it is, which is the getIP4 server after a transport error or
        // the same server after a 313 reply.
        if (finalLoadChaptersCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        Observable<BaseResponse<BookChapterBean>> observable = mService.getXml4android_novel_listPage(content, AppUtils.getAppversion(), "Android", token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {

            @Override
            public void onSuccess(BaseResponse<BookChapterBean> baseResponse) {
                if (view == null) {
                    return;
                }
                // A 200 reply resets the counter. The data goes to
                // CommonUtils.installOrUpDateBookMark before any branching; null data skips that
                // call and is reported as bookChapters(null).
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    loadChaptersCount = 0;
                    final BookChapterBean data = baseResponse.getData();
                    if (data != null) {
                        CommonUtils.installOrUpDateBookMark(data);
                    } else {
                        view.bookChapters(null);
                        return;
                    }
                    // When hasnew is 1 the whole reply is stored with addBookList inside a Single
                    // before the view sees it, and a storage error reaches the view as
                    // bookChapters(null); any other hasnew value skips the write.
                    if (data.getHasnew() == 1) {
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                chapterdb.addBookList(data);
                                emitter.onSuccess(0);
                            }
                        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(Integer apiResponse) {
                                if (view != null) {
                                    view.bookChapters(data);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (view != null) {
                                    view.bookChapters(null);
                                }
                            }
                        });
                    } else {
                        // No new chapters: the response is given the volume list read from the
                        // local database above, when there is one.
                        if (bookInfoDto != null) {
                            data.setVols(bookInfoDto.getVols());
                        }
                        view.getBookChapterSuccess(data);
                    }

                } else if (baseResponse != null && baseResponse.getCode() == 313) {
                    // 313 repeats the request on the same service with the counter already raised;
                    // if this was the second attempt, the repeat lands on the guard and ends
                    // silently.
                    loadChapters(isUpdateSQL);
                } else {
                    // Any other code, including a null reply, resets the counter and is handed to
                    // setOnCodeError unchanged.
                    loadChaptersCount = 0;
                    view.setOnCodeError(baseResponse);

                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }
                //切换域名重试访问
                if (loadChaptersCount == 1) {
                    // First-attempt transport failure: mService switches to the getIP4 server and
                    // the load runs once more; on the second attempt the counter is reset and the
                    // code and message go to setOnError.
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    loadChapters(isUpdateSQL);
                } else {
                    loadChaptersCount = 0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Sends bookId with the given last chapter through getShelfAdd as request t=7 with the user's
     * name, password and identity. Only status 2 gives visible feedback on a reply, a decoded
     * toast or setOnCodeError_other; other statuses stay silent on reply codes, while a transport
     * failure after the retry reaches setOnError for every status.
     */
    public void collectBookAsyncTask(final int status, final int lastChapter) {
        // Unlike loadChapters, exhausting the two attempts here logs and reports error 9007 to the
        // view.
        if (collectBookAsyncTaskCount >= 2) {
            collectBookAsyncTaskCount = 0;
            if (view != null) {
                LogUtils.e("error9007_collectBookAsyncTask");
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        //发起请求
        collectBookAsyncTaskCount++;
        // One-element JSON array built by hand; bookId 88 and lastChapter 1201 give [{"NovelID":
        // 88,"NovelNodeID":1201}]. bookId is inserted unquoted, so it has to be numeric text for
        // the array to stay valid JSON.
        String fbatch = "[{\"NovelID\": " + bookId + ",\"NovelNodeID\":" + lastChapter + "}]";
        String t = "t=" + 7;
        String userId = "&userid=" + UserInfoWrapper.getInstance().getUserName();
        String password = "&password=" + UserInfoWrapper.getInstance().getPassword();
        String useridentity = "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();
        String fbatch2 = "&fbatch=" + fbatch;
        String params = t + userId + password + useridentity + fbatch2;

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(secretKey);
        String content = EncryptionUtil.getInstance().getContent(params, secretKey);

        if (collectBookAsyncTaskCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        Observable<BaseResponse<String>> observable = mService.getShelfAdd(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view == null) {
                    return;
                }
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    collectBookAsyncTaskCount = 0;
                    // The server's msg field is Base64 text and is decoded before it is shown.
                    if (status == 2) {
                        ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
                    }
                } else if (baseResponse != null && baseResponse.getCode() == 313) {
                    collectBookAsyncTask(status, lastChapter);
                } else {
                    collectBookAsyncTaskCount = 0;
                    if (status == 2) {
                        view.setOnCodeError_other(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }
                if (collectBookAsyncTaskCount == 1) {
                    //链接失败，请切换服务重试！
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    collectBookAsyncTask(status, lastChapter);
                } else {
                    collectBookAsyncTaskCount = 0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Re-reads book info and chapter list from the per-book database and delivers them through
     * getBookChapterSuccess when both exist and the list is non-empty; otherwise it falls back to
     * a network load with loadChapters(true).
     */
    public void updataChapterList() {
        ContentInfoDbManager manager = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId));
        if (manager != null) {
            bookInfoDto = manager.getBookInfoDto(bookId);
            bookChapterList = manager.getBookChapterList(bookId);
        }
        if (bookInfoDto != null && bookChapterList != null && !bookChapterList.isEmpty()) {
            if (view != null) {
                view.getBookChapterSuccess(bookInfoDto);
            }
        } else {
            loadChapters(true);
        }
    }

    /**
     * Shows a confirm dialog for the book's automatic subscription. Title 37 and 38 select the two
     * message resources; any other value leaves the message empty but the dialog is still shown.
     * Confirm passes the same value, as the request type, to performingOperationsSubscription, and
     * both buttons report their outcome through the application object with bookId and the
     * activity's current chapter id.
     */
    public void automaticSubscription(int title) {
        String message = "";
        if (title == 37) {
            message = AppUtils.getContext().getString(R.string.text10139);
        }
        if (title == 38) {
            message = AppUtils.getContext().getString(R.string.text10140);
        }
        // Nothing is shown once the activity has been collected.
        ReadActivity readActivity = mReadActivity.get();
        if (readActivity != null) {
            if (readActivity.getBuilder() != null) {
                readActivity.setBuilder(null);
            }
            readActivity.showMessageDialog()
                    .setTitle("")
                    .setMessage(message)
                    .setConfirmWeight(AppUtils.getContext().getString(R.string.bt_yes), 1)
                    .setCancel(AppUtils.getContext().getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            //执行任务-操作
                            performingOperationsSubscription(title);
                            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "自动订阅", "确定", 1500, 2, bookId, mReadActivity.get().getChpaterId(), 1, 0, 0);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "自动订阅", "取消", 1500, 1, bookId, mReadActivity.get().getChpaterId(), 1, 0, 0);
                        }
                    })
                    .show();
        }
    }

    //执行自动订阅IP处理
    private void performingOperationsSubscription(int t) {
        // Sends the automatic-subscription request of type t chosen in automaticSubscription;
        // exhausting both attempts logs and reports 9007. The whole build-and-send step sits in
        // one try block, so a failure while encoding the nickname is only logged and no request
        // goes out.
        if (perOSCount >= 2) {
            perOSCount = 0;
            if (view != null) {
                LogUtils.e("error9007_performingOperationsSubscription");
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        perOSCount++;
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            //正式加密
            Date now = new Date(System.currentTimeMillis());
            // The current time is stamped on the shared user object before secretKey is derived
            // from it, and the same instant, formatted, becomes the time pair.
            userInfoDto.setPublicDate(now);
            String nowString = TimeUtils.getNowString(now.getTime());

            // Plain query: t, book id, user name, gb2312 URL-encoded nickname, password, identity
            // and time; only the nickname is URL-encoded, the other values go in as they are.
            String params = "t=" + t + "&id=" + bookId + "&userid=" + userInfoDto.getUsername() +
                    "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&password=" +
                    userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity() + "&time=" + nowString;
            String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            // This request uses getToken_e8As99 instead of getToken; the chapter-content requests
            // make the same switch for VIP chapters.
            String token = EncryptionUtil.getInstance().getToken_e8As99(secretKey);
            String content = EncryptionUtil.getInstance().getContent(params, secretKey);

            // The user name is also copied to the application's shared authorization object before
            // sending.
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

            if (perOSCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(t, AppUtils.getIMEI(), content, AppUtils.getAppversion(), "Android", token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> baseResponse) {
                    if (view == null) {
                        return;
                    }
                    // On 200 the decoded message is toasted, AllSubscriptionEvent and then
                    // AutoSubscriptionEvent are posted to the default EventBus, and the view
                    // receives the new state: true only for t 37, so 38 or any other value reports
                    // false.
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        perOSCount = 0;
                        String msg = Base64Utils.getFromBASE64(baseResponse.getMsg());
                        ToastUtils.showShort(msg);
                        EventBus.getDefault().post(new AllSubscriptionEvent());
                        EventBus.getDefault().post(new AutoSubscriptionEvent());
                        if (t == 37) {
                            view.updateBookAutoSubStatus(true);
                        } else {
                            view.updateBookAutoSubStatus(false);
                        }
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        performingOperationsSubscription(t);
                    } else {
                        perOSCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view == null) {
                        return;
                    }
                    //切换域名重试访问
                    if (perOSCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        performingOperationsSubscription(t);
                    } else {
                        perOSCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            e.printStackTrace();
            LogErrorUtils.e("打开追更模式 ： " + e.toString());
        }

    }

    /**
     * Fetches the texts of num × 10 chapters from mCurrentChapterPos onward in one request and
     * stores them in the per-book database. It needs a signed-in user and a chapter list; it sends
     * through mService as the last request left it, has no retry, and a transport failure is only
     * logged.
     */
    public void downloadBookChapter(final int num, int mCurrentChapterPos) {
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            return;
        }
        // The reported label embeds num × 10, e.g. num 2 gives 20.
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书", "下载" + (num * 10) + "章", 300, 5, bookId, mReadActivity.get().getChpaterId(), 1, 0, 0);
        // loadChapters reads bookChapterList from the per-book database before it sends anything,
        // so the null check below sees what the database held; it is still null when no database
        // manager exists.
        if (bookChapterList == null || bookChapterList.isEmpty()) {
            loadChapters(false);
        }
        if (bookChapterList == null) {
            return;
        }
        String ids = "";
        // Collects ids from mCurrentChapterPos up to, but not including, mCurrentChapterPos + num
        // × 10, skipping positions past the end. Example: position 5, num 2 and an 8-chapter list
        // give the ids at 5, 6 and 7 only.
        for (int i = mCurrentChapterPos; i < mCurrentChapterPos + num * 10; i++) {
            if (i < bookChapterList.size()) {
                ids = ids + bookChapterList.get(i).getId() + ",";
            }
        }
        // A start position at or past the end yields no ids, and nothing is sent.
        if (TextUtils.isEmpty(ids)) {
            return;
        }

        // Drops the trailing comma, turning 11,12,13, into 11,12,13.
        ids = ids.substring(0, ids.length() - 1);

        String params = null;
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        Date date = new Date(System.currentTimeMillis());
        userInfoDto.setPublicDate(date);
        try {
            String nowString = TimeUtils.getNowString(date.getTime());

            // Request type is fixed at t=3 with tid=1, and loginSign is read from the datetime_num
            // preference, empty when absent.
            params = "id=" + bookId + "&userid=" + userInfoDto.getUsername() + "&password=" +
                    userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity() +
                    "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                    "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "") +
                    "&t=3" + "&tid=1" + "&ids=" + ids + "&time=" + nowString;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 签名
        String sign = EncryptionUtil.getInstance().buildDownToken(userInfoDto,
                StringUtils.stringToInt(bookId),
                1,
                date, 3);

        // Here the signature from buildDownToken (user, numeric book id, 1, the shared date and 3)
        // takes the place of the AES key: it encrypts the content and also feeds getToken_e8As99,
        // whose result is sent as the token.
        String secretKey = EncryptionUtil.getInstance().getToken_e8As99(sign);
        String content = EncryptionUtil.getInstance().getContent(params, sign);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

        Observable<BaseResponse<List<ResponseMessageDto>>> observable = mService.lownLaodBookChapter(3, content, AppUtils.getAppversion(), AppUtils.getIponeType(), secretKey);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<ResponseMessageDto>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ResponseMessageDto>> baseResponse) {
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    final List<ResponseMessageDto> data = baseResponse.getData();
                    // Storage runs inside a Single: each returned chapter is written with
                    // addContentInfoByNodeId, then the bookmark is marked as downloaded when its
                    // isDownLoad is 0. onSuccess, and with it the fixed toast, fires only for a
                    // non-empty list; an empty or null list leaves the Single without a result.
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            if (data != null && !data.isEmpty()) {
                                for (ResponseMessageDto dto : data) {
                                    DbHelperManager.getInstance().getDbManager(StringUtils.string2int(bookId)).addContentInfoByNodeId(dto, bookId);
                                }

                                BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                if (bookMarkModel.getIsDownLoad() == 0) {
                                    bookMarkModel.setIsDownLoad(1);
                                    DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplace(bookMarkModel);
                                }

                                emitter.onSuccess(1);
                            }
                        }
                    }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            ToastUtils.showShort("为保证听书质量，听书自动下载20章");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e("message = " + msg);
            }
        });
        addObservable(observable);
    }

    /**
     * Starts one Single per entry of txtChapterList, from the last entry down to index 0; each
     * either ends early or asks getBookChapterFromWeb for the text. A chapter is skipped when
     * already cached, when it is VIP and no user is signed in, or when it is a sub page; index 0
     * calls finishChapters on a cached or sub-page skip and after a completed load.
     */
    public void loadContent(final List<TxtChapter> txtChapterList) {
        // A null chapter list is first refilled from the database, or by a network load when the
        // database has none.
        if (bookChapterList == null) {
            updataChapterList();
        }
        for (int i = txtChapterList.size() - 1; i >= 0; i--) {
            final int index = i;
            Single.create(new SingleOnSubscribe<Object>() {
                @Override
                public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                    TxtChapter bookChapter = txtChapterList.get(index);


                    // The cache check uses the numeric book id and the chapter id; a cached
                    // chapter at index 0 still calls finishChapters.
                    boolean flag = BookManager.isChapterCached(StringUtils.stringToInt(bookId), bookChapter.getChapterId());
                    if (flag || bookId + "#" + bookChapter.getChapterId() == null) {
                        if (index == 0 && view != null) {
                            view.finishChapters();
                        }
                        return;
                    }
                    // The weak reference is read once and kept in mReadActivityExample; with no
                    // activity left, the chapter is dropped without any view call.
                    if (mReadActivityExample == null && mReadActivity != null) {
                        mReadActivityExample = mReadActivity.get();
                    }
                    if (mReadActivityExample == null) {
                        return;
                    }
                    //判断是否登录用户阅读流水
                    if (bookChapter.getIsVipChapter() != 0 && TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                        // VIP chapters are not requested without a user name from the application
                        // object, and this path does not call finishChapters, even for index 0.
                        LogUtils.e("未登录，VIP章节不加载");
                        return;
                    }
                    if (bookChapter.isSubPage()) {
                        if (index == 0) {
                            view.finishChapters();
                        }
                        return;
                    }
                    // The attempt count starts at 0 and is carried as an argument from here on.
                    getBookChapterFromWeb(StringUtils.stringToInt(bookId), bookChapter.getChapterId(), bookChapter, 0, index);
                }
            }).compose(RxUtils::toSimpleSingle).subscribe();
        }

    }

    /**
     * Requests one chapter's text and, on success, stores it and updates the reader. The attempt
     * count travels as an argument instead of a field, so each chapter has its own two tries even
     * when several load at once. In the reply handlers only index 0 reaches the view's error and
     * finish callbacks, and index 1 may start a next-chapter preload. The return is null when the
     * budget is spent and can be null when building the request throws.
     */
    private Observable getBookChapterFromWeb(final int novel_id, final int node_id, final TxtChapter bookChapter, final int finalGetBookChapterFromWebCount, final int index) {
        //发起请求
        if (finalGetBookChapterFromWebCount >= 2) {
            // A spent budget reports 9007 whatever the index.
            if (view != null) {
                LogUtils.e("error9007_getBookChapterFromWeb 链接失败，请切换服务重试！");
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return null;
        }
        // Count for this attempt: 1 on the first call, 2 on the retry. The recursive calls receive
        // it unchanged, so a third entry lands on the guard above.
        int finalGetBookChapterFromWebCount2 = finalGetBookChapterFromWebCount + 1;

        Observable observable = null;
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            Date date = new Date(System.currentTimeMillis());
            // key comes from EncryptUtil.buildToken with the user, both ids, the request instant,
            // the VIP flag and the current style, and travels inside the query before encryption.
            String key = EncryptUtil.buildToken(userInfoDto,
                    novel_id,
                    node_id,
                    date, bookChapter.getIsVipChapter(), EncryptionUtil.getInstance().getStyle());
            // 签名
            String nowString = TimeUtils.getNowString(date.getTime());
            // Base query shared by free and VIP chapters; tid=2 and isdanben=0 are fixed.
            String params = "id=" + novel_id + "&n=" + node_id
                    + "&ispic=" + bookChapter.getIsPic()
                    + "&tid=2" + "&time=" + nowString + "&isdanben=0"
                    + "&key=" + key;
            // VIP chapters always carry the user fields and isvip4node=1; free chapters carry
            // isvip4node=0 and add the user fields only when a user name exists. User name and
            // nickname are gb2312 URL-encoded, the identity comes from UserInfoWrapper and
            // loginSign from the datetime_num preference.
            if (bookChapter.getIsVipChapter() != 0) {
                //如果是VIP章节,正式加密
                params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") +
                        "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                        "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" +
                        userInfoDto.getPassword()
                        + "&isvip4node=1" + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
            } else {
                params += "&isvip4node=0";
                //如果是免费章节，正式加密,并且传递登录信息
                if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
                    params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") +
                            "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                            "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" +
                            userInfoDto.getPassword() + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
                }
            }
            // A second time pair with the same instant is appended, so the plaintext carries time
            // twice.
            String params2 = params + "&time=" + TimeUtils.getNowString(date.getTime());
            String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);

            String token = "";
            // Free chapters get getToken and VIP chapters getToken_e8As99, both from the same AES
            // key.
            if (bookChapter.getIsVipChapter() == 0) {
                token = EncryptionUtil.getInstance().getToken(secretKey);
            } else {
                token = EncryptionUtil.getInstance().getToken_e8As99(secretKey);
            }
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            String content = EncryptionUtil.getInstance().getContent(params2, secretKey);
            // The service is rebuilt from the netIp preference only on this chapter's first try;
            // mService is shared, so the rebuild also redirects later requests of other methods.
            if (finalGetBookChapterFromWebCount2 == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            // Content and token are wrapped in a JsonBean and serialized with the shared Gson; the
            // token is also passed on its own, beside the node id as text, the VIP flag, app
            // version, phone type and getPM.
            JsonBean jsonBean = new JsonBean();
            jsonBean.setBody(content);
            jsonBean.setToken(token);
            String gsonString = GsonFactory.getSingletonGson().toJson(jsonBean);
            observable = mService.getXml4Android_ContentPage(gsonString, node_id + "", bookChapter.getIsVipChapter(), AppUtils.getAppversion(), AppUtils.getIponeType(), AppUtils.getPM(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer,
                    new RxListener<BaseResponse<ResponseMessageDto>>() {
                        @Override
                        public void onSuccess(BaseResponse<ResponseMessageDto> baseResponse) {
                            // The isBuyFlag preference is set to true for every reply that
                            // arrives, before any check of its contents.
                            SPUtils.getInstance().put("isBuyFlag", true);
                            // A null reply, for index 0, shows the help error toast and calls
                            // errorChapters with code 0 and an empty message while the page view
                            // exists; other indexes end silently.
                            if (baseResponse == null) {
                                if (index == 0) {
                                    ToastUtils.showShort(MessageUtil.help_error);

                                    if (view != null && mReadActivity.get().getmPvReadPage() != null) {
                                        view.errorChapters(0, "");
                                    }
                                }
                                return;
                            }
                            if (baseResponse.getCode() == 200) {
                                final ResponseMessageDto chapterDto = baseResponse.getData();
                                if (chapterDto == null) {
                                    if (index == 0) {
                                        if (view != null) {
                                            view.errorChapters(0, "");
                                        }
                                    }
                                    return;
                                }

                                // States 9 and 0 count as a delivered chapter: it is saved through
                                // BookSaveUtils and then the in-memory models are patched; any
                                // other state goes to the error branch below.
                                int state = chapterDto.getState();
                                if (state == 9 || state == 0) {
                                    Single.create(new SingleOnSubscribe<Integer>() {
                                        @Override
                                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                            BookSaveUtils.getInstance().saveChapterInfo(StringUtils.stringToInt(bookId), chapterDto);
                                            emitter.onSuccess(0);
                                        }
                                    }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(Integer integer) {
                                            try {
                                                // Marks the matching VIP chapter of the page
                                                // loader's book as bought and copies price and pay
                                                // date from the reply, stopping at the first match.
                                                // A missing activity or loader throws here and is
                                                // caught and printed.
                                                for (BookChapterDto dto : mReadActivity.get().mPageLoader.mCollBook.getChapters()) {
                                                    if (dto.getVip() == 1) {
                                                        if (dto.getId() == chapterDto.getId()) {
                                                            dto.setBuy(1);
                                                            dto.setPrice(chapterDto.getPrice());
                                                            dto.setPaydate(chapterDto.getPaydate());
                                                            break;
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // The TxtChapter with the same id in the loader's
                                            // chapter list is marked bought as well, again only
                                            // for VIP chapters and stopping at the first match.
                                            int chapterId = chapterDto.getId();
                                            if (mReadActivity.get() != null && mReadActivity.get().mPageLoader != null) {
                                                List<TxtChapter> list = mReadActivity.get().mPageLoader.mChapterList;

                                                if (list != null && !list.isEmpty()) {
                                                    for (TxtChapter txtChapter : list) {
                                                        int mChapterId = txtChapter.getChapterId();
                                                        if (txtChapter.getIsVipChapter() == 1) {
                                                            if (chapterId == mChapterId) {
                                                                txtChapter.setIsBuy(1);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // In scroll mode the previous chapter is preloaded
                                            // after each successful save.
                                            if (mReadActivity.get() != null && mReadActivity.get().mPageLoader.mPageMode == PageView.PAGE_MODE_SCROLL) {
                                                mReadActivity.get().mPageLoader.preLoadPrevChapter();
                                            }

                                            if (mReadActivity.get() != null) {
                                                // Next-chapter preload happens only for the entry at
                                                // index 1, when edMap has no entry keyed
                                                // novel_id#node_id (e.g. 88#1201) and holds fewer
                                                // than 3 entries.
                                                if (mReadActivity.get().mPageLoader.edMap != null && !mReadActivity.get().mPageLoader.edMap.containsKey(novel_id + "#" + node_id)) {
                                                    if (mReadActivity.get().mPageLoader.edMap.size() < 3) {
                                                        if (index == 1) {
                                                            mReadActivity.get().mPageLoader.preLoadNextChapter();
                                                        }
                                                    }
                                                }
                                            }
                                            // Index 0 ends the load with finishChapters once its
                                            // text is stored.
                                            if (view != null && index == 0) {
                                                view.finishChapters();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });

                                } else {
                                    // A 200 reply with another state, for index 0: the loading
                                    // dialog is dismissed first. The code read here is 200, so the
                                    // listed-code test does not match and errorChapters receives
                                    // 200 with the decoded message.
                                    if (index == 0) {
                                        view.dimissLoadingDialog();
                                        if (view != null && mReadActivity.get().getmPvReadPage() != null) {
                                            int code = baseResponse.getCode();
                                            String msg = Base64Utils.getFromBASE64(baseResponse.getMsg());
                                            if (code == 306 || code == 10
                                                    || code == 13 || code == 15 || code == 304
                                                    || code == 307 || code == 308) {
                                                view.setOnCodeError(baseResponse);
                                            } else {
                                                view.errorChapters(code, msg);
                                            }
                                        }
                                    }
                                }

                            } else if (baseResponse != null && baseResponse.getCode() == 313) {
                                // 313 repeats with the count already raised, so a 313 on the retry
                                // ends at the 9007 guard.
                                getBookChapterFromWeb(novel_id, node_id, bookChapter, finalGetBookChapterFromWebCount2, index);
                            } else {
                                // Other codes, for index 0 with a live page view: codes 306, 10,
                                // 13, 15, 304, 307 and 308 go to setOnCodeError_New with the
                                // chapter's count, the rest to errorChapters with the decoded
                                // message.
                                if (index == 0) {
                                    if (view != null && mReadActivity.get().getmPvReadPage() != null) {
                                        int code = baseResponse.getCode();
                                        String msg = Base64Utils.getFromBASE64(baseResponse.getMsg());
                                        if (code == 306 || code == 10
                                                || code == 13 || code == 15 || code == 304
                                                || code == 307 || code == 308) {
                                            view.setOnCodeError_New(baseResponse, bookChapter.getCount());
                                        } else {
                                            view.errorChapters(code, msg);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            //链接失败，请切换服务重试！
                            if (finalGetBookChapterFromWebCount2 == 1) {
                                // A first-try transport failure switches to the getIP4 server and
                                // retries this chapter; after the second failure, index 0
                                // dismisses the loading dialog and receives both setOnError and
                                // errorChapters.
                                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                getBookChapterFromWeb(novel_id, node_id, bookChapter, finalGetBookChapterFromWebCount2, index);
                            } else {
                                if (view != null && index == 0) {
                                    view.dimissLoadingDialog();
                                    view.setOnError(code, msg);
                                    view.errorChapters(code, msg);
                                }
                            }
                        }
                    });
            addObservable(observable);
        } catch (Exception e) {
            LogErrorUtils.e("获取章节内容失败 ： " + e);
        }
        return observable;
    }

    //领取福利
    public void getHandselBook(final boolean isType, final String novelid, final String t, final String o, final String num, final int status) {
        // Sends a request of type t for novelid and passes the returned list to setSuccessIntent
        // together with status. The query's shape depends on isType and t, the type argument of
        // the call is t parsed by string2int, and exhausting both attempts logs and reports 9007.
        if (count >= 2) {
            count = 0;
            if (view != null) {
                LogUtils.e("error9007_getHandselBook");
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        //发起请求
        count++;
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        Date now = new Date(System.currentTimeMillis());
        userInfoDto.setPublicDate(now);
        String params = "";
        // If encoding throws, the error is logged and nothing is sent.
        try {
            // Without isType the query carries t, id, the user fields and time only.
            if (!isType) {
                params += "t=" + t + "&id=" + novelid +
                        "&userid=" + userInfoDto.getUsername()
                        + "&password=" + userInfoDto.getPassword()
                        + "&useridentity=" + userInfoDto.getUser_identity()
                        + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                        + "&time=" + TimeUtils.getNowString(now.getTime())
                ;
            } else {
                // With isType, t 10 sends num under the key k, t 12 puts o and num first, and any
                // other t sends num under num. Example: t 10, num 3 and novelid 88 begin the query
                // with t=10&k=3&id=88.
                if ("10".equals(t)) {
                    params += "t=" + t + "&k=" + num + "&id=" + novelid
                            + "&userid=" + userInfoDto.getUsername()
                            + "&password=" + userInfoDto.getPassword()
                            + "&useridentity=" + userInfoDto.getUser_identity()
                            + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                            + "&time=" + TimeUtils.getNowString(now.getTime())
                    ;
                } else if ("12".equals(t)) {
                    params += "o=" + o + "&num=" + num + "&t=" + t
                            + "&id=" + novelid
                            + "&userid=" + userInfoDto.getUsername()
                            + "&password=" + userInfoDto.getPassword()
                            + "&useridentity=" + userInfoDto.getUser_identity()
                            + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                            + "&time=" + TimeUtils.getNowString(now.getTime())
                    ;
                } else {
                    params += "t=" + t + "&id=" + novelid + "&num=" + num +
                            "&userid=" + userInfoDto.getUsername()
                            + "&password=" + userInfoDto.getPassword()
                            + "&useridentity=" + userInfoDto.getUser_identity()
                            + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                            + "&time=" + TimeUtils.getNowString(now.getTime())
                    ;
                }
            }
        } catch (Exception e) {
            // An encoding failure resets the counter and sends nothing, so the next call starts a
            // fresh cycle.
            e.printStackTrace();
            LogErrorUtils.e("getHandselBook : " + e);
            count = 0;
            return;
        }
        // Like the subscription request, this one uses getToken_e8As99 and copies the user name to
        // the authorization object.
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken_e8As99(secretKey);
        String content = EncryptionUtil.getInstance().getContent(params, secretKey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

        if (count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        Observable<BaseResponse<List<BookPingJiaBean>>> observable = mService.getDoInfoNewPageByListBean(StringUtils.string2int(t), AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<BookPingJiaBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BookPingJiaBean>> baseResponse) {
                if (view == null) {
                    return;
                }
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    count = 0;
                    List<BookPingJiaBean> data = baseResponse.getData();
                    view.setSuccessIntent(status, data);
                } else if (baseResponse != null && baseResponse.getCode() == 313) {
                    getHandselBook(isType, novelid, t, o, num, status);
                } else {
                    count = 0;
                    view.setOnCodeError_other(baseResponse);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }
                //切换域名重试访问
                if (count == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getHandselBook(isType, novelid, t, o, num, status);
                } else {
                    count = 0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Fetches the BdTtsBean list and keeps it as JSON under one key in two stores, mCache and
     * SPUtils. A hit in mCache only copies the JSON into SPUtils when that is still empty and then
     * returns without a request; a cache read that throws counts as a miss.
     */
    public void getTTsJson() {
        String str = null;
        try {
            str = mCache.getAsString("tts_json_v460_xf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(str)) {

            String strCaChe2 = SPUtils.getInstance().getString("tts_json_v460_xf");
            if (TextUtils.isEmpty(strCaChe2)) {
                SPUtils.getInstance().put("tts_json_v460_xf", str);
            }

            return;
        }
        // No counter and no server switch here: a transport error is only logged.
        Observable<BaseResponse<List<BdTtsBean>>> observable = mService.getTTSJson("Xml4Android_BaiduTTs.aspx", AppUtils.getAppversion(), AppUtils.getIponeType(), "XFandBD", "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<BdTtsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BdTtsBean>> baseResponse) {
                if (baseResponse == null) {
                    return;
                }
                try {
                    List<BdTtsBean> data = baseResponse.getData();
                    // An empty or missing list leaves both stores untouched.
                    if (data == null || data.isEmpty()) {
                        return;
                    }
                    if (gson == null) {
                        gson = new Gson();
                    }
                    // The whole reply, code and message included, is serialized, not just its data
                    // list; SPUtils receives it at once, mCache in a Single subscribed on the io
                    // scheduler with a lifetime argument of 86400.
                    final String json = gson.toJson(baseResponse);
                    if (TextUtils.isEmpty(json)) {
                        return;
                    } else {
                        SPUtils.getInstance().put("tts_json_v460_xf", json);
                    }

                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            mCache.put("tts_json_v460_xf", json, 86400);
                            emitter.onSuccess(0);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Integer apiResponse) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e(msg);
            }
        });
        addObservable(observable);
    }

    //段落点评数据
    public void getComment(final String BookId, final int Chapterid, final boolean isTrue) {
        // Loads paragraph comments for one chapter through plService and hands those it keeps to
        // saveExcerptDiscussInfoToPage under the key BookId#Chapterid. Offline it returns at once.
        // A transport error retries once on the same service, and with isTrue set the second
        // failure ends with finishChapters.
        if (commentCount >= 2) {
            commentCount = 0;
            return;
        }
        //判断是否有网络
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            commentCount = 0;
            return;
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        //正式加密
        Date now = new Date(System.currentTimeMillis());
        userInfoDto.setPublicDate(now);
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(secretKey);
        String params = "ObjectType=3" + "&replyid=0" + "&commentType=1" + "&n=" + Chapterid + "&ObjectSN=" + BookId;
        String params2 = params + "&page=1" + "&t=0" + "&userid=" + userInfoDto.getUsername() + "&time=" + TimeUtils.getNowString(now.getTime());
        // The counter moves only after the early exits, so an offline call leaves it at 0.
        commentCount++;
        // plService is built once and then kept: the netIp server when the application reports
        // isExamination, otherwise the getPLIP server. Nothing here resets it, so later changes to
        // either setting do not reach it.
        if (plService == null) {
            if (SolvovexBookApplication.getInstance().isExamination()) {
                plService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            } else {
                plService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getPLIP());
            }
        }
        String content = EncryptionUtil.getInstance().getContent(params2, secretKey);
        Observable<BaseResponse<CommentTotalBean>> observable = plService.getCommentPage(content, AppUtils.getAppversion(), "Android", token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentTotalBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentTotalBean> bookCommentBeanBaseResponse) {
                if (view == null) {
                    return;
                }
                final String key = BookId + "#" + Chapterid;
                final List<ExcerptDiscussBean> excerptDiscussList = new ArrayList<>();
                if (bookCommentBeanBaseResponse != null && bookCommentBeanBaseResponse.getCode() == 200) {
                    commentCount = 0;
                    // Conversion runs through AsyncUtil and the view call is made from inside that
                    // block; the result, error and completion callbacks are empty.
                    AsyncUtil.getInstance().async(() -> {
                        List<CommentBean> list = bookCommentBeanBaseResponse.getData().getComments();
                        int count = list.size();
                        // The loop starts at 1, so the first comment of the list is never
                        // converted; four comments give candidates 1, 2 and 3.
                        for (int i = 1; i < count; i++) {
                            CommentBean bookCommentListBean = list.get(i);
                            ExcerptDiscussBean bookInfoBean = new ExcerptDiscussBean();
                            bookInfoBean.setBookId(BookId);
                            bookInfoBean.setChapterId(Chapterid);
                            bookInfoBean.setCommentId(bookCommentListBean.getCommentid());
                            // Each text is Base64-decoded, has two fixed marker strings removed,
                            // passes through Validator.getRegexStr and MessageUtil.replaceStr2,
                            // and is kept only when the result has at least 6 characters; a
                            // 5-character result is dropped.
                            bookInfoBean.setContent(MessageUtil.replaceStr2(Validator.getRegexStr(Base64Utils.getFromBASE64(bookCommentListBean.getContent()).replace("　　关于\"", "").replace("...\"段落点评。", ""))));
                            bookInfoBean.setReplyId(bookCommentListBean.getReplyid());
                            bookInfoBean.setReplyNum(bookCommentListBean.getReply_num());
                            if (!StringUtils.isEmpty(bookInfoBean.getContent())) {
                                if (bookInfoBean.getContent().length() >= 6) {
                                    excerptDiscussList.add(bookInfoBean);
                                }
                            }
                        }
                        view.saveExcerptDiscussInfoToPage(key, excerptDiscussList);
                        return "";
                    }, s -> {
                    }, e -> {
                    }, () -> {
                    });
                } else if (bookCommentBeanBaseResponse != null && bookCommentBeanBaseResponse.getCode() == 313) {
                    // 313 asks again on the same plService; a 313 on the retry reaches the guard,
                    // which returns without any view call.
                    getComment(BookId, Chapterid, isTrue);
                } else {
                    commentCount = 0;
                    // Other codes still call saveExcerptDiscussInfoToPage, with an empty list.
                    view.saveExcerptDiscussInfoToPage(key, excerptDiscussList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }
                if (commentCount == 1) {
                    getComment(BookId, Chapterid, isTrue);
                } else {
                    commentCount = 0;
                    if (isTrue) {
                        view.finishChapters();
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Same request as the three-argument form, with its own counter commentCount2, but it converts
     * the comments directly in the callback and reports through saveExcerptDiscussInfo with the
     * chapter id. Books whose mCollBookBean is local are skipped, and a final transport failure
     * ends without any view call.
     */
    public void getComment(final String BookId, final int Chapterid) {
        if (mCollBookBean != null) {
            if (mCollBookBean.isLocal()) {
                return;
            }
        }
        if (commentCount2 >= 2) {
            commentCount2 = 0;
            return;
        }
        //判断是否有网络
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            commentCount2 = 0;
            return;
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        //正式加密
        Date now = new Date(System.currentTimeMillis());
        userInfoDto.setPublicDate(now);
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(secretKey);
        String params = "ObjectType=3" + "&replyid=0" + "&commentType=1" + "&n=" + Chapterid + "&ObjectSN=" + BookId;
        // Cache key example for book 88, chapter 1201:
        // xml4android_CommentPage.aspx?ObjectType=3&replyid=0&commentType=1&n=1201&ObjectSN=88.
        String cacaheKey = "xml4android_CommentPage.aspx?" + params;
        String params2 = params + "&page=1" + "&t=0" + "&userid=" + userInfoDto.getUsername() + "&time=" + TimeUtils.getNowString(now.getTime());
        if (view != null) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                CommentTotalBean bookCommentBean = (CommentTotalBean) mCache.getAsObject(cacaheKey);
                if (bookCommentBean != null) {
                    return;
                }
            }
        }
        commentCount2++;
        String content = EncryptionUtil.getInstance().getContent(params2, secretKey);
        if (plService == null) {
            if (SolvovexBookApplication.getInstance().isExamination()) {
                plService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            } else {
                plService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getPLIP());
            }
        }

        Observable<BaseResponse<CommentTotalBean>> observable = plService.getCommentPage(content, AppUtils.getAppversion(), "Android", token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentTotalBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentTotalBean> bookCommentBeanBaseResponse) {
                if (view == null) {
                    return;
                }
                final String key = BookId + "#" + Chapterid;
                final List<ExcerptDiscussBean> excerptDiscussList = new ArrayList<>();
                if (bookCommentBeanBaseResponse != null && bookCommentBeanBaseResponse.getCode() == 200) {
                    commentCount2 = 0;
                    List<CommentBean> list = bookCommentBeanBaseResponse.getData().getComments();
                    int count = list.size();
                    for (int i = 1; i < count; i++) {
                        CommentBean bookCommentListBean = list.get(i);
                        ExcerptDiscussBean bookInfoBean = new ExcerptDiscussBean();
                        bookInfoBean.setBookId(BookId);
                        bookInfoBean.setChapterId(Chapterid);
                        bookInfoBean.setCommentId(bookCommentListBean.getCommentid());
                        bookInfoBean.setContent(MessageUtil.replaceStr2(Validator.getRegexStr(Base64Utils.getFromBASE64(bookCommentListBean.getContent()).replace("　　关于\"", "").replace("...\"段落点评。", ""))));
                        bookInfoBean.setReplyId(bookCommentListBean.getReplyid());
                        bookInfoBean.setReplyNum(bookCommentListBean.getReply_num());
                        if (!StringUtils.isEmpty(bookInfoBean.getContent())) {
                            if (bookInfoBean.getContent().length() >= 6) {
                                excerptDiscussList.add(bookInfoBean);
                            }
                        }
                    }
                    // Conversion matches the three-argument form: the first comment is skipped and
                    // texts shorter than 6 characters are dropped.
                    view.saveExcerptDiscussInfo(Chapterid, key, excerptDiscussList);
                } else if (bookCommentBeanBaseResponse != null && bookCommentBeanBaseResponse.getCode() == 313) {
                    getComment(BookId, Chapterid);
                } else {
                    commentCount2 = 0;
                    view.saveExcerptDiscussInfo(Chapterid, key, excerptDiscussList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // onError does not check view; a first failure retries on the same service.
                if (commentCount2 == 1) {
                    getComment(BookId, Chapterid);
                } else {
                    commentCount2 = 0;
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Reports intReadingTime as request type 8 and stores the reply in the local reading-duration
     * record. A value of 0 sends nothing, an exhausted budget ends silently, and view is never
     * consulted.
     */
    public void uploadReadDuration(final int intReadingTime) {
        if (intReadingTime == 0) {
            return;
        }
        if (rDrawsCount >= 2) {
            rDrawsCount = 0;
            return;
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        Date now = new Date(System.currentTimeMillis());
        userInfoDto.setPublicDate(now);
        String params = "";
        try {
            // Query example for 15: t=8&userid=...&tid=&num=15&time=..., with tid sent empty.
            params = "t=" + 8 + "&userid=" + userInfoDto.getUsername() + "&nickname=" +
                    URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&password=" +
                    userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity() + "&tid=" + "&num=" + intReadingTime + "&time=" + TimeUtils.getNowString(now.getTime());

        } catch (Exception e) {
        }
        rDrawsCount++;
        if (rDrawsCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(secretKey);
        String content = EncryptionUtil.getInstance().getContent(params, secretKey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        if (rDrawsCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        Observable<BaseResponse<ReadGiftBean>> observable = mService.addReadingTime(8, AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ReadGiftBean>>() {
            @Override
            public void onSuccess(BaseResponse<ReadGiftBean> baseResponse) {
                // On 200 a fresh ReadDurationModel for the signed-in user is written through
                // updateRecordTime2 with strTime and intMinutes at 0 and intMinutesAll taken from
                // the reply's time when data is present.
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    rDrawsCount = 0;
                    ReadDurationModel readDurationModel = new ReadDurationModel();
                    readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
                    readDurationModel.setStrTime(0l);
                    readDurationModel.setIntMinutes(0l);

                    if (baseResponse.data != null) {
                        readDurationModel.setIntMinutesAll(baseResponse.data.getTime());
                    }
                    LitepaldbUtils.getInstance().updateRecordTime2(readDurationModel);
                } else if (baseResponse != null && baseResponse.getCode() == 313) {
                    uploadReadDuration(intReadingTime);
                } else {
                    // Code 304 writes the same zeroed fields, without a total, through
                    // updateRecordTime; other codes leave the record alone.
                    if (baseResponse != null && baseResponse.getCode() == 304) {
                        ReadDurationModel readDurationModel = new ReadDurationModel();
                        readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
                        readDurationModel.setStrTime(0l);
                        readDurationModel.setIntMinutes(0l);
                        LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);
                    }
                    rDrawsCount = 0;
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A first transport failure switches to getIP4 and retries; the second ends
                // silently.
                if (rDrawsCount == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    uploadReadDuration(intReadingTime);
                } else {
                    rDrawsCount = 0;
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Fetches a reply page for a comment through plService and passes the result, or null on any
     * failure, to getReplyListSuccess together with ly, fy, refY and strSelect, which are not sent
     * but handed back unchanged. plService is created only by getComment, so one of those calls
     * has to run before this one.
     */
    public void getReplyData(final float ly, final float fy, final float refY, final String strSelect, String novelID, final String
            strPage, String commentID, String replyID, int objectype, int chapterId, int commentType) {

        if (getReplyDataCount >= 2) {
            getReplyDataCount = 0;
            return;
        }
        getReplyDataCount++;
        String params = "";
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        Date now = new Date(System.currentTimeMillis());
        userInfoDto.setPublicDate(now);
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(secretKey);

        try {
            String param = "n=" + chapterId + "&ObjectType=" + objectype
                    + "&ObjectSN=" + novelID +
                    "&page=" + strPage + "&commentid=" + commentID
                    + "&commentType=" + commentType
                    + "&userid=" + userInfoDto.getUsername() + "&time=" + TimeUtils.getNowString(now.getTime());
            // No replyID gives t=0; a replyID gives t=4 plus replyid, e.g. replyID 55 ends the
            // query with &t=4&replyid=55.
            if (StringUtils.isEmpty(replyID)) {
                param = param + "&t=0";
            } else {
                param = param + "&t=" + 4 + "&replyid=" + replyID;
            }
            params = param;
        } catch (Exception e) {

        }
        String content = EncryptionUtil.getInstance().getContent(params, secretKey);

        Observable<BaseResponse<CommentTotalBean>> observable = plService.getCommentPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentTotalBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentTotalBean> baseResponse) {
                if (view == null) {
                    return;
                }
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    getReplyDataCount = 0;
                    view.getReplyListSuccess(ly, fy, refY, strSelect, baseResponse.getData());
                } else if (baseResponse != null && baseResponse.getCode() == 313) {
                    getReplyData(ly, fy, refY, strSelect, novelID, strPage, commentID, replyID, objectype, chapterId, commentType);
                } else {
                    getReplyDataCount = 0;
                    view.getReplyListSuccess(ly, fy, refY, strSelect, null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }
                // The single retry after a transport error uses the same plService.
                if (getReplyDataCount == 1) {
                    getReplyData(ly, fy, refY, strSelect, novelID, strPage, commentID, replyID, objectype, chapterId, commentType);
                } else {
                    getReplyDataCount = 0;
                    view.getReplyListSuccess(ly, fy, refY, strSelect, null);
                }
            }
        });
        addObservable(observable);
    }

    /**
     * True when the SP_REPLYSTYLE preference, default 1, equals 4; a missing preference gives
     * false.
     */
    public static boolean isExcerptDiscussStyleNone() {
        return SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1) == 4;
    }

    /**
     * Sends a keyword request for mK. Calls are throttled and only one may be pending; the reply
     * data is not passed on, the view hears only of failures, and code 317 is not reported.
     */
    public void getSearchKeysPage(final String mK) {
        // Example: an accepted call at T, a call at T+600 ms returns here, a call at T+1000 ms
        // passes. Math.abs keeps the gap positive if the clock moves backwards.
        if (Math.abs(System.currentTimeMillis() - lastclick) >= timems) {
            lastclick = System.currentTimeMillis();
        } else {
            return;
        }
        if (!isActionEnd) {
            return;
        }
        isActionEnd = false;
        // Exhausted budget: isActionEnd is restored before returning so later searches are not
        // blocked.
        if (searchKeysPageCount >= 2) {
            searchKeysPageCount = 0;
            isActionEnd = true;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        searchKeysPageCount++;
        if (searchKeysPageCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(secretKey);

        String params = "";

        try {
            // The keyword is gb2312 URL-encoded; if that throws, params holds only &tid=1 after
            // the next line.
            params = "k=" + URLEncoder.encode(mK, "gb2312");
        } catch (Exception e) {
            e.printStackTrace();
        }
        params += "&tid=1";
        String content = EncryptionUtil.getInstance().getContent(params, secretKey);
        Observable<BaseResponse<List<SearchKeysPageBean>>> observable = mService.getSearchKeysPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<SearchKeysPageBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<SearchKeysPageBean>> baseResponse) {
                // isActionEnd is restored before the view check, so a detached view does not block
                // later searches.
                isActionEnd = true;
                if (view == null) {
                    return;
                }
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    searchKeysPageCount = 0;
                } else if (baseResponse != null && baseResponse.getCode() == 313) {
                    getSearchKeysPage(mK);
                } else {
                    searchKeysPageCount = 0;
                    if (baseResponse == null || baseResponse.getCode() != 317) {
                        view.setOnCodeError(baseResponse);
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                isActionEnd = true;
                if (view == null) {
                    return;
                }
                //切换域名重试访问
                if (searchKeysPageCount == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getSearchKeysPage(mK);
                } else {
                    searchKeysPageCount = 0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Sends request type 60 with only a time value. Success passes the decoded message to
     * gusetUserGiveSuccess and then starts getCoupon, whose counter and server choice are its own.
     * A failing reply code sets the sp_create_guset_user preference to false; transport failures
     * do not.
     */
    public void gusetUserGive() {
        if (gusetUserGiveCount >= 2) {
            gusetUserGiveCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        gusetUserGiveCount++;
        if (gusetUserGiveCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        //发起请求
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            //正式加密
            Date now = new Date(System.currentTimeMillis());
            userInfoDto.setPublicDate(now);
            String nowString = TimeUtils.getNowString(now.getTime());
            String params = "t=" + 60 + "&time=" + nowString;
            String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken_e8As99(secretKey);
            String content = EncryptionUtil.getInstance().getContent(params, secretKey);
            Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(60, AppUtils.getIMEI(),
                    content,
                    AppUtils.getAppversion(),
                    AppUtils.getIponeType(),
                    token);

            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> baseResponse) {
                    if (view == null) {
                        return;
                    }
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        gusetUserGiveCount = 0;
                        String data = Base64Utils.getFromBASE64(baseResponse.getMsg());
                        view.gusetUserGiveSuccess(data);

                        getCoupon();

                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        gusetUserGive();
                    } else {
                        SPUtils.getInstance().put("sp_create_guset_user", false);
                        gusetUserGiveCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view == null) {
                        return;
                    }
                    if (gusetUserGiveCount == 1) {
                        //链接失败，请切换服务重试！
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        gusetUserGive();
                    } else {
                        gusetUserGiveCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            });
            addObservable(observable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests type 35 with the user fields and stores the returned CouponBean list under
     * user_coupon_list in SPUtils. Only the exhausted guard reaches the view; other failures just
     * reset the counter.
     */
    public void getCoupon() {
        if (getCouponCount >= 2) {
            getCouponCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getCouponCount++;
        if (getCouponCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        //发起请求
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        Date now = new Date(System.currentTimeMillis());
        userInfoDto.setPublicDate(now);
        String params = "";
        try {
            params = "t=" + 35 + "&userid=" + userInfoDto.getUsername() +
                    "&nickname=" +
                    URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity=" +
                    userInfoDto.getUser_identity() + "&password=" +
                    userInfoDto.getPassword() + "&time=" + TimeUtils.getNowString(now.getTime());

        } catch (Exception e) {
        }
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken_e8As99(secretKey);
        String content = EncryptionUtil.getInstance().getContent(params, secretKey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        Observable<BaseResponse<List<CouponBean>>> observable = mService.getDoInfoNewPageByCouponBean(35, AppUtils.getIMEI(),
                content,
                AppUtils.getAppversion(),
                AppUtils.getIponeType(),
                token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<CouponBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CouponBean>> baseResponse) {
                if (view == null) {
                    return;
                }
                if (baseResponse.getCode() == 200) {
                    getCouponCount = 0;
                    List<CouponBean> couponBeanList = baseResponse.getData();
                    SPUtils.getInstance().put("user_coupon_list", couponBeanList);

                } else if (baseResponse != null && baseResponse.getCode() == 313) {
                    getCoupon();
                } else {
                    getCouponCount = 0;
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }
                if (getCouponCount == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getCoupon();
                } else {
                    getCouponCount = 0;
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Posts a request of type t for u with OkGo instead of mService, so nothing goes to
     * addObservable and the call carries the getThisClassName tag. The counter chooses the base
     * URL itself: attempt 1 uses the netIp server and attempt 2 the getIP4 server, so a retry
     * switches hosts without touching mService.
     */
    public void getFansPage_follow(final int type, final String u) {
        if (getFansPage_followCount >= 2) {
            getFansPage_followCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getFansPage_followCount++;
        String url;
        if (getFansPage_followCount == 1) {
            url = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        } else {
            url = SolvovexBookApplication.getInstance().getIP4();
        }
        // Example with type 1: base URL + Xml4Android_FansPage.aspx?type=<phone
        // type>&appversion=<version>&t=1.
        url += "Xml4Android_FansPage.aspx" + "?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=" + type;
        final long currentTimeMillis = System.currentTimeMillis();
        UserInfoDto user = UserInfoWrapper.getInstance().getUserInfoDto();
        final String userId = user.getUsername();
        user.setPublicDate(new Date(currentTimeMillis));
        // Pairs start from UserInfoWrapper's common parameters with t, u and time added; the whole
        // set is encrypted and posted under an empty parameter name, with userId and token as
        // headers.
        HttpParams requestParams = UserInfoWrapper.getInstance().getCommonHttpParams();
        requestParams.put("t", type);
        requestParams.put("u", u);
        requestParams.put("time", TimeUtils.getNowString(currentTimeMillis));

        // setPublicDate runs twice; the second, slightly later instant is the one on the user
        // object when the key is derived.
        user.setPublicDate(new Date(System.currentTimeMillis()));
        String secretKey = EncryptionUtil.getInstance().getAeskey(user);
        String token = EncryptionUtil.getInstance().getToken(secretKey);
        String content = EncryptionUtil.getInstance().getContent(requestParams, secretKey);
        // Entry removed on retry and on failure, e.g. Xml4Android_FansPage.aspx?userId=reader&t=1.
        String strCacheKey = "Xml4Android_FansPage.aspx" + "?userId=" + userId + "&t=" + type;

        OkGo.<BaseResponse>post(url)
                .tag(getThisClassName())
                .headers("userId", userId)
                .headers("token", token)
                .params("", content)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        super.onSuccess(response);
                        response.getRawCall();
                        if (view != null) {
                            BaseResponse baseResponse = response.body();
                            com.solvovex.base.utilities.LogUtils.e("body " + baseResponse);
                            //-9 表示响应体为空
                            int code = -9;
                            // SP_ENMODE stays 6 when the body is null; otherwise it is read from
                            // preferences with 6 as default.
                            int SP_ENMODE = 6;
                            if (baseResponse != null) {
                                code = baseResponse.getCode();
                                SP_ENMODE = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }
                            if (code == 200) {
                                getFansPage_followCount = 0;
                                view.getFansPage_followSuccess(type);
                            } else if (code == -9
                                    || code == 313) {
                                // An empty body (code -9) or 313 drops the cache entry, writes
                                // SP_ENMODE back and tries again; the write stores 6 for an empty
                                // body and the unchanged preference value for 313.
                                CacheManager.getInstance().remove(strCacheKey);
                                SPUtils.getInstance().put("SP_ENMODE", SP_ENMODE);
                                getFansPage_follow(type, u);
                            } else {
                                CacheManager.getInstance().remove(strCacheKey);
                                getFansPage_followCount = 0;
                                view.setOnCodeError_New(baseResponse, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (view != null) {
                            // A first transport failure retries, and the raised counter moves that
                            // retry to the getIP4 URL.
                            if (getFansPage_followCount == 1) {
                                getFansPage_follow(type, u);
                            } else {
                                getFansPage_followCount = 0;
                                view.setOnError(code, msg);
                            }
                        }
                    }

                });
    }

    /**
     * Sends type 6 when the lazyMode preference is true and type 5 otherwise, with the user
     * fields, and passes the reply together with the type sent to openLazyModeSuccess.
     */
    public void openLazyMode() {
        if (lazyModeCount >= 2) {
            lazyModeCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        lazyModeCount++;
        if (lazyModeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        int num;
        if (SPUtils.getInstance().getBoolean("lazyMode")) {
            num = 6;
        } else {
            num = 5;
        }

        //发起请求
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        Date now = new Date(System.currentTimeMillis());
        userInfoDto.setPublicDate(now);
        String params = "t=" + num + "&userid=" + userInfoDto.getUsername() + "&password=" +
                userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity() + "&time=" + TimeUtils.getNowString(now.getTime());
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken_e8As99(secretKey);
        String content = EncryptionUtil.getInstance().getContent(params, secretKey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        final int finalNum = num;
        Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(num, AppUtils.getIMEI(),
                content,
                AppUtils.getAppversion(),
                AppUtils.getIponeType(),
                token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view == null) {
                    return;
                }
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    lazyModeCount = 0;
                    view.openLazyModeSuccess(baseResponse, finalNum);

                } else if (baseResponse != null && baseResponse.getCode() == 313) {
                    openLazyMode();
                } else {
                    lazyModeCount = 0;
                    view.setOnCodeError(baseResponse);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }
                if (lazyModeCount == 1) {
                    //链接失败，请切换服务重试！
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    openLazyMode();
                } else {
                    lazyModeCount = 0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Reads the automatic-subscription status of the book given as the argument, which shadows the
     * bookId field, and passes the reply data to setBookAutoSubStatus. Without a signed-in user it
     * returns before touching the counter; reply codes other than 200 and 313 are not reported.
     */
    public void getAutoSubStatus(final String bookId) {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            return;
        }
        if (autoSubStatusCount >= 2) {
            autoSubStatusCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        autoSubStatusCount++;
        if (autoSubStatusCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        Date now = new Date(System.currentTimeMillis());
        userInfoDto.setPublicDate(now);
        // Query: t=10, the argument's book id and time, with no user fields.
        String params = "t=" + 10 + "&id=" + bookId + "&time=" + TimeUtils.getNowString(now.getTime());
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(secretKey);
        String content = EncryptionUtil.getInstance().getContent(params, secretKey);
        Observable<BaseResponse<BookStatusBean>> observable = mService.getAutoSubStatus(content,
                AppUtils.getAppversion(),
                AppUtils.getIponeType(),
                token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookStatusBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookStatusBean> baseResponse) {
                if (view == null) {
                    return;
                }
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    autoSubStatusCount = 0;
                    view.setBookAutoSubStatus(baseResponse.getData());

                } else if (baseResponse != null && baseResponse.getCode() == 313) {
                    getAutoSubStatus(bookId);
                } else {
                    autoSubStatusCount = 0;

                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }
                if (autoSubStatusCount == 1) {
                    //链接失败，请切换服务重试！
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getAutoSubStatus(bookId);
                } else {
                    autoSubStatusCount = 0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Variant of getBookChapterFromWeb driven by the field counter getBookChapterFromWeb_NewCount
     * and reporting through setSubPageOnkeySuccess. The request is built the same way; the replies
     * differ: failures go to setOnError or setOnCodeError_New instead of errorChapters, and the
     * page loader is not patched.
     */
    public void getBookChapterFromWeb_New(final int novel_id, final int node_id, final TxtChapter bookChapter) {
        // An already cached chapter succeeds at once, before the counter or the network is
        // touched.
        boolean flag = BookManager.isChapterCached(StringUtils.stringToInt(bookId), bookChapter.getChapterId());
        if (flag) {
            view.setSubPageOnkeySuccess();
            return;
        }

        if (getBookChapterFromWeb_NewCount >= 2) {
            getBookChapterFromWeb_NewCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getBookChapterFromWeb_NewCount++;
        if (getBookChapterFromWeb_NewCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            Date date = new Date(System.currentTimeMillis());
            String key = EncryptUtil.buildToken(userInfoDto,
                    novel_id,
                    node_id,
                    date, bookChapter.getIsVipChapter(), EncryptionUtil.getInstance().getStyle());
            // 签名
            String nowString = TimeUtils.getNowString(date.getTime());
            String params = "id=" + novel_id + "&n=" + node_id
                    + "&ispic=" + bookChapter.getIsPic()
                    + "&tid=2" + "&time=" + nowString + "&isdanben=0"
                    + "&key=" + key;
            if (bookChapter.getIsVipChapter() != 0) {
                //如果是VIP章节,正式加密
                params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") +
                        "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                        "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" +
                        userInfoDto.getPassword()
                        + "&isvip4node=1" + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
            } else {
                params += "&isvip4node=0";
                //如果是免费章节，正式加密,并且传递登录信息
                if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
                    params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") +
                            "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                            "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" +
                            userInfoDto.getPassword() + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
                }
            }
            String params2 = params + "&time=" + TimeUtils.getNowString(date.getTime());
            String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);

            String token = "";
            if (bookChapter.getIsVipChapter() == 0) {
                token = EncryptionUtil.getInstance().getToken(secretKey);
            } else {
                token = EncryptionUtil.getInstance().getToken_e8As99(secretKey);
            }
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            String content = EncryptionUtil.getInstance().getContent(params2, secretKey);

            JsonBean jsonBean = new JsonBean();
            jsonBean.setBody(content);
            jsonBean.setToken(token);
            String gsonString = GsonFactory.getSingletonGson().toJson(jsonBean);
            Observable<BaseResponse<ResponseMessageDto>> observable = mService.getXml4Android_ContentPage(gsonString, node_id + "", bookChapter.getIsVipChapter(), AppUtils.getAppversion(), AppUtils.getIponeType(), AppUtils.getPM(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ResponseMessageDto>>() {
                        @Override
                        public void onSuccess(BaseResponse<ResponseMessageDto> baseResponse) {
                            if (view == null) {
                                return;
                            }
                            // Replies are dropped when the read page view is gone.
                            if (mReadActivity.get().getmPvReadPage() == null) {
                                return;
                            }
                            if (baseResponse == null) {
                                getBookChapterFromWeb_NewCount = 0;
                                ToastUtils.showShort(MessageUtil.help_error);

                                return;
                            }
                            if (baseResponse.getCode() == 200) {
                                getBookChapterFromWeb_NewCount = 0;
                                final ResponseMessageDto chapterDto = baseResponse.getData();
                                if (chapterDto == null) {
                                    ToastUtils.showShort(MessageUtil.help_error);
                                    return;
                                }

                                int state = chapterDto.getState();
                                // States 9 and 0 save the chapter and then call
                                // setSubPageOnkeySuccess. Other states of a 200 reply reach
                                // setOnError with code 200, since the code read inside this branch
                                // is 200 and the listed-code test does not match.
                                if (state == 9 || state == 0) {
                                    Single.create(new SingleOnSubscribe<Integer>() {
                                        @Override
                                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                            BookSaveUtils.getInstance().saveChapterInfo(StringUtils.stringToInt(bookId), chapterDto);
                                            emitter.onSuccess(0);
                                        }
                                    }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(Integer integer) {
                                            view.setSubPageOnkeySuccess();
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });

                                } else {
                                    if (view != null && mReadActivity.get().getmPvReadPage() != null) {
                                        int code = baseResponse.getCode();
                                        String msg = Base64Utils.getFromBASE64(baseResponse.getMsg());
                                        if (code == 306 || code == 10
                                                || code == 13 || code == 15 || code == 304
                                                || code == 307 || code == 308) {
                                            view.setOnCodeError_New(baseResponse, bookChapter.getCount());
                                        } else {
                                            view.setOnError(code, msg);
                                        }
                                    }
                                }

                            } else if (baseResponse != null && baseResponse.getCode() == 313) {
                                // 313 repeats with the field counter already raised, so a 313 on
                                // the retry ends at the 9007 guard.
                                getBookChapterFromWeb_New(novel_id, node_id, bookChapter);
                            } else {
                                // Other codes: 306, 10, 13, 15, 304, 307 and 308 go to
                                // setOnCodeError_New with the chapter's count, the rest to
                                // setOnError with the decoded message.
                                getBookChapterFromWeb_NewCount = 0;
                                if (view != null && mReadActivity.get().getmPvReadPage() != null) {
                                    int code = baseResponse.getCode();
                                    String msg = Base64Utils.getFromBASE64(baseResponse.getMsg());
                                    if (code == 306 || code == 10
                                            || code == 13 || code == 15 || code == 304
                                            || code == 307 || code == 308) {
                                        view.setOnCodeError_New(baseResponse, bookChapter.getCount());
                                    } else {
                                        view.setOnError(code, msg);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (view == null) {
                                return;
                            }
                            //链接失败，请切换服务重试！
                            if (getBookChapterFromWeb_NewCount == 1) {
                                // A first transport failure switches to getIP4 and retries; the
                                // second resets the counter and reports through setOnError.
                                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                getBookChapterFromWeb_New(novel_id, node_id, bookChapter);
                            } else {
                                getBookChapterFromWeb_NewCount = 0;
                                view.setOnError(code, msg);
                            }

                        }
                    }
            );
            addObservable(observable);
        } catch (
                Exception e) {
            LogErrorUtils.e("获取章节内容失败 ： " + e);
        }

    }

    //获取书籍是否开启追更模式判断
    public void getBookPushStat(final String bookId, final int t, final int tid) {
        // Queries getXml4Android_NovelNodeUpdateRemind for the given book with type t and sub-type
        // tid, and passes t, tid and the parsed flag to getBookPushStatSuccess. Exhausting the
        // budget returns without telling the view.
        if (getBookPushStatCount >= 2) {
            getBookPushStatCount = 0;
            return;
        }
        getBookPushStatCount++;
        if (getBookPushStatCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        Date date = new Date(System.currentTimeMillis());
        userInfoDto.setPublicDate(date);
        // Query example for t 1, tid 2 and book 88: t=1&tid=2&id=88&time=...
        String params = "t=" + t + "&tid=" + tid + "&id=" + bookId + "&time=" + TimeUtils.getNowString(date.getTime());
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(secretKey);
        String content = EncryptionUtil.getInstance().getContent(params, secretKey);
        Observable<BaseResponse<String>> observable = mService.getXml4Android_NovelNodeUpdateRemind(t,
                tid,
                content,
                AppUtils.getAppversion(),
                AppUtils.getIponeType(),
                token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view == null) {
                    return;
                }
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    getBookPushStatCount = 0;
                    String data = baseResponse.getData();
                    // An empty data string counts as false; otherwise StringUtils.stringToBoolean
                    // decides.
                    boolean isInit = false;
                    if (!TextUtils.isEmpty(data)) {
                        isInit = StringUtils.stringToBoolean(data);
                    }
                    view.getBookPushStatSuccess(t, tid, isInit);
                } else if (baseResponse != null && baseResponse.getCode() == 313) {
                    getBookPushStat(bookId, t, tid);
                } else {
                    getBookPushStatCount = 0;
                    view.setOnCodeError(baseResponse);

                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }
                if (getBookPushStatCount == 1) {
                    //链接失败，请切换服务重试！
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getBookPushStat(bookId, t, tid);
                } else {
                    getBookPushStatCount = 0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
    }

    //获取猜你喜欢书籍
    public void getRecommentBook(final int model, String mBookName, final String mBookId) {
        // Requests books for mBookName and mBookId (tid 8, w 8, o 3) and passes them to
        // setRecommentBook. With model 0 a non-empty cached list is delivered instead of a
        // request; other model values skip the cache and ask the server.
        if (getBookRecommendCount >= 2) {
            getBookRecommendCount = 0;
            return;
        }
        String requrstBookName = "";
        try {
            // If encoding fails, the name part stays empty in both the cache key and the query.
            requrstBookName = URLEncoder.encode(mBookName, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Example for book 88 with encoded name X:
        // Xml4Android_RankingIndexPage.aspx?tid=8&w=8&o=3&k=X&id=88.
        final String cacheKey = "Xml4Android_RankingIndexPage.aspx?tid=" + 8 + "&w=8" + "&o=" + 3 + "&k=" + requrstBookName + "&id=" + mBookId;
        if (model == 0 && view != null) {
            ArrayList<BookBean> cacheData = (ArrayList<BookBean>) mCache.getAsObject(cacheKey);
            if (cacheData != null && !cacheData.isEmpty()) {
                view.setRecommentBook(cacheData);
                getBookRecommendCount = 0;
                return;
            }
        }
        // The counter moves only after the cache check, so a cache hit leaves the next call a
        // fresh cycle.
        getBookRecommendCount++;
        if (getBookRecommendCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        Date now = new Date(System.currentTimeMillis());
        userInfoDto.setPublicDate(now);
        String params = "id=" + mBookId + "&tid=" + 8 + "&w=" + 8 + "&o=" + 3 + "&k=" + requrstBookName + "&time=" + TimeUtils.getNowString(now.getTime());

        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(secretKey);
        String content = EncryptionUtil.getInstance().getContent(params, secretKey);
        Observable<BaseResponse<List<BookBean>>> observable = mService.getSearchList(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> bookBeanList) {
                if (view == null) {
                    return;
                }
                if (bookBeanList != null && bookBeanList.getCode() == 200) {

                    final java.util.ArrayList<BookBean> list = bookBeanList.getData();

                    getBookRecommendCount = 0;
                    // The view gets the list even when it is null or empty; only a non-empty list
                    // is written to mCache.
                    view.setRecommentBook(list);

                    if (list != null && !list.isEmpty()) {
                        // The cache write runs in a Single subscribed on the io scheduler, with a
                        // lifetime argument of 300 × 60 = 18000.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                //保存缓存
                                mCache.put(cacheKey, list, 300 * 60);
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(Integer apiResponse) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }

                } else if (bookBeanList != null && bookBeanList.getCode() == 313) {
                    // 313 retries with the same arguments, so a model 0 call checks the cache once
                    // more before sending.
                    getRecommentBook(model, mBookName, mBookId);
                } else {
                    getBookRecommendCount = 0;
                    view.setOnCodeError(bookBeanList);

                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }
                // A first transport failure switches to getIP4 and retries; the second resets the
                // counter and reports through setOnError.
                if (getBookRecommendCount == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getRecommentBook(model, mBookName, mBookId);
                } else {
                    getBookRecommendCount = 0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
    }


}
