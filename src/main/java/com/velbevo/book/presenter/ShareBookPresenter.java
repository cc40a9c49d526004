/*
 * Sends the share page's encrypted requests and hands each result to the attached view: book
 * detail, the related-books list, the auto-update subscription toggle, gift books and the
 * push-reminder state. Every request follows one pattern, with its own attempt counter. The first
 * attempt rebuilds the shared mService for the host stored under "netIp". A network error on that
 * attempt switches mService to the getIP4 host and retries once. Code 313 re-issues the request
 * without resetting the counter. A third attempt stops with error 9007. Book detail and related
 * lists are cached in mCache, and remove() evicts the last book-detail entry after a successful
 * subscription.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.activity.ShareBookActivity;
import com.velbevo.book.view.iview.IShareBookView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 分享页所有网络请求
 */
public class ShareBookPresenter extends SolvovexBasePresenter<IShareBookView> {
    /**
     * Attempt counters, one per request kind, so a retry of one request never uses another's
     * budget. Each goes 0 to 1 on the first try and 1 to 2 on a retry. A call that finds it at 2
     * resets it to 0 and gives up. Every final success or error also puts it back to 0.
     */
    int bookCount = 0;
    int getRelevantListPageCount = 0;
    int perOSCount = 0;
    int getHandselBookCount = 0;
    /**
     * Hosts the confirmation dialog shown by automaticSubscription.
     */
    private ShareBookActivity mActivity;
    /**
     * Shared by every method and replaced on each first attempt or fallback, so the host in use is
     * whichever one the most recent attempt chose.
     */
    private IService mService;
    /**
     * Book id given at construction. The related-list query and the subscription payload both send
     * it as "id".
     */
    private String bookId;
    private final String ip;
    /**
     * Cache key of the latest getBookDetail call, kept so remove() can evict that entry.
     */
    private String bookDetaKey;
    private int getBookPushStatCount = 0;

    /**
     * Stores the activity and book id and derives ip from the "netIp" preference, which defaults
     * to 1 when it is unset.
     */
    public ShareBookPresenter(ShareBookActivity activity, String bookId) {
        this.mActivity = activity;
        this.bookId = bookId;
        ip = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));

    }

    /**
     * 获得作品信息
     *
     * @param paramsType 请求模式{@param 0}默认，走缓存
     *                   {@param 1}主动刷新，不走缓存
     */
    public void getBookDetail(String novelID, int isCollection, int paramsType) {

        // Retry limit. A 313 reply or a network error after the first attempt makes the second
        // attempt raise bookCount to 2, and the next recursive call lands here and reports 9007.
        if (bookCount >= 2) {
            bookCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        long time = System.currentTimeMillis();
        String str = "id=" + novelID;
        String currentUserId = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(currentUserId)) {
            str = str + "&userid=" + currentUserId;
        }
        // The key leaves out home_page and time, so it is the same for every call about one book
        // and user. For example, novelID "12" and user "abc" give
        // "Xml4Android_relevantPage.aspx?id=12&userid=abc".
        final String cacheKey = "Xml4Android_relevantPage.aspx?" + str;
        bookDetaKey = cacheKey;
        str = str + "&home_page=" + isCollection + "&time=" + TimeUtils.getNowString(time);

        // Only the default mode (paramsType 0) reads the cache. A hit returns before bookCount is
        // raised, so the counter is left as it was.
        if (view != null && paramsType == 0) {
            Object obj = mCache.getAsObject(cacheKey);
            if (obj != null) {
                view.setBookDetail((BookDetailBean) obj);
                return;
            }

        }

        bookCount++;
        // Only the first attempt resets to the preferred host, so the fallback host chosen in
        // onError carries over into the retry.
        if (bookCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance()
                    .getInt("netIp", 1)));
        }

        // The request time is set on the user DTO before the AES key is derived from it, so the
        // key, token and payload all come from the same moment.
        UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfo.setPublicDate(new Date(time));
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfo);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String strParams = EncryptionUtil.getInstance().getContent(str, aeskey);

        // The query string is encrypted with the per-request AES key, and the token is derived
        // from that same key.
        Observable<BaseResponse<BookDetailBean>> observable = mService.getBookDetail(strParams,
                AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookDetailBean> callModel) {
                if (view != null) {
                    if (callModel != null && callModel.getCode() == 200) {
                        // Success resets the budget before the view gets the data, so a later call
                        // starts again from its first attempt.
                        bookCount = 0;
                        final BookDetailBean call = callModel.getData();
                        view.setBookDetail(call);

                        // Writes the result to the cache on an io thread so the view update does
                        // not wait for it. The result and any failure are ignored by the empty
                        // observer.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                mCache.put(cacheKey, call, 18000);
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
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


                    } else if (callModel != null && callModel.getCode() == 313) {
                        // bookCount is not reset here, so a repeated 313 reply ends in 9007 on the
                        // following call rather than looping forever.
                        getBookDetail(novelID, isCollection, paramsType);
                    } else {
                        bookCount = 0;
                        view.setOnCodeError(callModel);

                    }

                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (view != null) {
                    // Only a first-attempt failure falls back to the getIP4 host and retries. A
                    // failure of the retry, with bookCount at 2, goes to the view.
                    if (bookCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookDetail(novelID, isCollection, paramsType);
                    } else {
                        bookCount = 0;
                        view.setOnError(errorCode, errorMsg);

                    }

                }
            }
        });
        addObservable(observable);
        // Records a statistics event on every call that reaches the network, retries included.
        fluxSolvovex("阅读/分享本书", "获取作品详情_" + novelID, "", "", 1);
    }

    /**
     * 获得分享 相关作品数据
     */
    public void getRelevantListPage(String userId, String bookid, int type) {
        // Same two-attempt limit as getBookDetail, tracked by getRelevantListPageCount.
        if (getRelevantListPageCount >= 2) {
            getRelevantListPageCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        long time = System.currentTimeMillis();

        getRelevantListPageCount++;
        // Unlike getBookDetail, the counter is raised and the service rebuilt before the cache
        // check, so a cache hit has to reset the counter itself.
        if (getRelevantListPageCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance()
                    .getInt("netIp", 1)));
        }

        // The bookid parameter is sent as "s" and the presenter's own bookId as "id". Both are
        // part of the cache key.
        String str = "t=2&c=" + userId + "&s=" + bookid + "&id=" + bookId;
        final String cacheKey = "Xml4Android_relevantPage.aspx?" + str;
        if (view != null && type == 0) {
            Object obj = mCache.getAsObject(cacheKey);
            if (obj != null) {
                List<RecommendBean> list = (List<RecommendBean>) obj;
                // An empty cached list counts as a miss and falls through to the network request.
                if (list != null && list.size() > 0) {
                    getRelevantListPageCount = 0;
                    view.getRelevantListPageSuccess(list);
                    return;
                }
            }

        }

        UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfo.setPublicDate(new Date(time));
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfo);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String strParams = EncryptionUtil.getInstance().getContent(str, aeskey);

        Observable<BaseResponse<List<RecommendBean>>> observable = mService.getRelevantListPage(strParams,
                AppUtils.getAppversion(), 2, AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<RecommendBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<RecommendBean>> recommendBeans) {
                if (view != null) {
                    if (recommendBeans != null && recommendBeans.getCode() == 200) {
                        // Resets the budget, shows the list at once and then caches it in the
                        // background, in the same way as getBookDetail.
                        getRelevantListPageCount = 0;
                        final ArrayList<RecommendBean> recommendBeanList = recommendBeans.getData();
                        view.getRelevantListPageSuccess(recommendBeanList);
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                mCache.put(cacheKey, recommendBeanList, 18000);
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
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

                    } else if (recommendBeans != null && recommendBeans.getCode() == 313) {
                        // Repeats the request with the same arguments and without resetting the
                        // counter, so a second 313 ends in 9007.
                        getRelevantListPage(userId, bookid, type);
                    } else {
                        getRelevantListPageCount = 0;
                        view.setOnCodeError(recommendBeans);
                    }

                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (view != null) {
                    // Falls back to the getIP4 host only after the first attempt fails. Later
                    // failures are reported to the view.
                    if (getRelevantListPageCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getRelevantListPage(userId, bookid, type);
                    } else {
                        getRelevantListPageCount = 0;
                        view.setOnError(errorCode, errorMsg);
                    }

                }
            }
        });
        addObservable(observable);
    }

    /**
     * 自动订阅
     */
    public void automaticSubscription(final int type) {
        // Type 37 or 38 picks the dialog text. Any other type shows an empty message but still
        // sends that type if the user confirms.
        String contentStr = "";
        if (type == 37) {
            contentStr = AppUtils.getContext().getString(R.string.text10139);
        }
        if (type == 38) {
            contentStr = AppUtils.getContext().getString(R.string.text10140);
        }

        mActivity.showMessageDialog().setTitle("")
                .setMessage(contentStr)
                .setConfirmWeight(AppUtils.getContext().getString(R.string.bt_yes), 2)
                .setCancel(AppUtils.getContext().getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {


                    // Confirm records a statistics event and then sends the request. Cancel only
                    // records an event.
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", "自订", "确认", 800, 2, bookId, "", 1, 0, 0);
                        performingOperationsSubscription(type);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("作者努力赶稿中~求分享！", "自订", "取消", 800, 1, bookId, "", 1, 0, 0);

                    }
                }).show();
    }

    /**
     * 执行订阅和取消订阅操作
     *
     * @param type 选择取消和订阅
     */
    private void performingOperationsSubscription(int type) {
        // Shares the same two-attempt scheme, tracked by perOSCount.
        if (perOSCount >= 2) {
            perOSCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        perOSCount++;
        if (perOSCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // The try covers building and sending the request, so any exception thrown before the
        // request is handed off resets perOSCount and shows 9007.
        try {
            UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
            long time = System.currentTimeMillis();
            userInfo.setPublicDate(new Date(time));

            // URLEncoder.encode with "gb2312" can throw, for example on a null nickname. The catch
            // below logs it, resets perOSCount and reports the error to the view.
            String info = "t=" + type + "&id=" + bookId +
                    "&userid=" + userInfo.getUsername() + "&nickname=" + URLEncoder.encode(userInfo.getNickname(), "gb2312")
                    + "&password=" + userInfo.getPassword() + "&useridentity=" + userInfo.getUser_identity() + "&time=" + TimeUtils.getNowString(time);
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfo);
            // This request uses getToken_e8As99 where the book-detail, related-list and push-state
            // requests use getToken.
            String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            String videoInfo = EncryptionUtil.getInstance().getContent(info, aeskey);

            // The user name is set on the application's authorization object before the request is
            // built.
            SolvovexBookApplication.getAuthorization().setUserName(userInfo.getUsername());
            Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(type, AppUtils.getIMEI(), videoInfo,
                    AppUtils.getAppversion(), "Android", token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> baseCallModel) {
                    if (view != null) {
                        if (baseCallModel != null && baseCallModel.getCode() == 200) {
                            perOSCount = 0;
                            String msg = baseCallModel.getMsg();
                            // The reply message is Base64-decoded before it reaches the view. The
                            // cached book detail is then dropped, so the next default-mode
                            // getBookDetail fetches fresh data.
                            view.setSubscription(Base64Utils.getFromBASE64(msg));
                            remove();
                        } else if (baseCallModel != null && baseCallModel.getCode() == 313) {
                            performingOperationsSubscription(type);
                        } else {
                            perOSCount = 0;
                            view.setOnCodeError(baseCallModel);
                        }

                    }

                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Unlike the other handlers, the retry decision here does not check for an
                    // attached view. Only the final error report does.
                    if (perOSCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        performingOperationsSubscription(type);
                    } else {
                        perOSCount = 0;
                        if (view != null)
                            view.setOnError(errorCode, errorMsg);
                    }
                }
            });
            addObservable(observable);
            // Records the statistics event once per attempt, so a retried request logs it twice.
            fluxSolvovex("分享页/打开自动追更", "打开自动追更", "", "", 0);
        } catch (Exception e) {
            e.printStackTrace();

            LogErrorUtils.e("打开追更模式 ： " + e.toString());
            perOSCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }
    }

    /**
     * Evicts only the entry for the most recent getBookDetail key. Entries from earlier calls are
     * left in the cache.
     */
    public void remove() {
        mCache.remove(bookDetaKey);
    }

    /**
     * 获得分享书籍
     */
    public void getHandselBook(final boolean flag, final String booktypeID,
                               final String PageType, final String PagerCode,
                               final String RecordNOTmp, final int i) {
        // Same two-attempt limit, tracked by getHandselBookCount.
        if (getHandselBookCount >= 2) {
            getHandselBookCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getHandselBookCount++;
        if (getHandselBookCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        long time = System.currentTimeMillis();
        userInfo.setPublicDate(new Date(time));
        String info = "";
        try {
            // If encoding throws, the catch resets the counter, reports the error and sends nothing.
            info = "t=" + PageType + "&userid=" + userInfo.getUsername() + "&password=" + userInfo.getPassword()
                    + "&useridentity=" + userInfo.getUser_identity()
                    + "&nickname=" + URLEncoder.encode(userInfo.getNickname(), "gb2312") + "&time=" + TimeUtils.getNowString(time);
        } catch (Exception e) {
            // A failed encoding aborts before any request is sent and reports 9007, so no attempt
            // is made.
            getHandselBookCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfo);
        String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
        String videoInfo = EncryptionUtil.getInstance().getContent(info, aeskey);

        SolvovexBookApplication.getAuthorization().setUserName(userInfo.getUsername());

        // PageType is sent both as the "t" field of the encrypted payload and, converted to an
        // int, as the first request argument.
        Observable<BaseResponse<List<BookPingJiaBean>>> observable = mService.getDoInfoNewPageByListBean(StringUtils.string2int(PageType),
                AppUtils.getIMEI(), videoInfo, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<BookPingJiaBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BookPingJiaBean>> baseCallModel) {
                if (view != null) {
                    if (baseCallModel != null && baseCallModel.getCode() == 200) {
                        getHandselBookCount = 0;
                        List<BookPingJiaBean> bookPingJiaBeans = baseCallModel.getData();
                        // i is handed back unchanged so the view can tell which call this result
                        // belongs to.
                        view.setSuccessIntent(i, bookPingJiaBeans);
                    } else if (baseCallModel != null && baseCallModel.getCode() == 313) {
                        // The retry passes every original argument on, including those this method
                        // does not put in the request.
                        getHandselBook(flag, booktypeID, PageType, PagerCode, RecordNOTmp, i);
                    } else {
                        getHandselBookCount = 0;
                        view.setOnCodeError(baseCallModel);
                    }

                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (view != null) {
                    if (getHandselBookCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getHandselBook(flag, booktypeID, PageType, PagerCode, RecordNOTmp, i);
                    } else {
                        getHandselBookCount = 0;
                        view.setOnError(errorCode, errorMsg);
                    }

                }
            }
        });
        addObservable(observable);
    }

    /**
     * 获取推送（自动追更）状态
     */
    public void getBookPushStat(String novelID, int t, int tid) {
        // Unlike the other requests, running out of attempts only resets the counter and reports
        // nothing to the view.
        if (getBookPushStatCount >= 2) {
            getBookPushStatCount = 0;
            return;
        }
        getBookPushStatCount++;
        if (getBookPushStatCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        long time = System.currentTimeMillis();

        userInfo.setPublicDate(new Date(time));

        // The novel id, t and tid go into the encrypted payload. t and tid are also sent as plain
        // request arguments.
        String info = "t=" + t + "&tid=" + tid + "&id=" + novelID + "&time=" + TimeUtils.getNowString(time);
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfo);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String videoInfo = EncryptionUtil.getInstance().getContent(info, aeskey);


        Observable<BaseResponse<String>> observable = mService.getXml4Android_NovelNodeUpdateRemind(t,tid, videoInfo, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseCallModel) {
                if (view != null) {
                    if (baseCallModel != null && baseCallModel.getCode() == 200) {
                        getBookPushStatCount = 0;
                        boolean isOpen = false;
                        String data = baseCallModel.getData();
                        // An empty or null data string leaves isOpen false. Only non-empty data is
                        // converted by StringUtils.stringToBoolean.
                        if (!TextUtils.isEmpty(data)) {
                            isOpen = StringUtils.stringToBoolean(data);
                        }
                        // t and tid are passed back so the view can match the state to the
                        // reminder it asked about.
                        view.getBookPushStatSuccess(t, tid, isOpen);
                    } else if (baseCallModel != null && baseCallModel.getCode() == 313) {
                        getBookPushStat(novelID, t, tid);
                    } else {
                        getBookPushStatCount = 0;
                        view.setOnCodeError(baseCallModel);
                    }

                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (view != null) {
                    // Same fallback as the other requests: a first-attempt network error switches
                    // mService to the getIP4 host and retries once.
                    if (getBookPushStatCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookPushStat(novelID, t, tid);
                    } else {
                        getBookPushStatCount = 0;
                        view.setOnError(errorCode, errorMsg);
                    }

                }
            }
        });
        addObservable(observable);
    }

}
