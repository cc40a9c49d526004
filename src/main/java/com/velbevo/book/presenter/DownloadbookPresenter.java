/*
 * Fetches book details, chapter lists, bookShell discount data, subscriptions, chapter downloads
 * and single-chapter text from the server, and passes each result to an IDownloadbookView. Each
 * request follows the same steps: it builds a plain query string, derives an AES key and token
 * through EncryptionUtil, and encrypts the query as the body. The request then goes through
 * HttpUtil with lifecycleTransformer and is registered with addObservable. The requests share one
 * retry scheme based on a per-request attempt counter: the first attempt picks the host from the
 * stored netIp index, a network error switches mService to IP4 and tries once more, and a 313 code
 * resends. After two attempts the request gives up with 9007. Book details are cached in mCache,
 * and chapter lists and contents in each book's ContentInfoDbManager. getBookByChapterUrl reads
 * that database first and falls back to getBookChapterFromWeb.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.EncryptUtil;
import com.solvovex.util.MessageUtil;
import com.solvovex.util.TimeUtils;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.DiscountBean;
import com.velbevo.book.bean.JsonBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.SubLoadbookBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IDownloadbookView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

/**
 * The view, mService, mCache, lifecycleTransformer, addObservable and fluxSolvovex come from
 * SolvovexBasePresenter. Every network method here can replace mService, so all requests use
 * whichever host was chosen last.
 */
public class DownloadbookPresenter extends SolvovexBasePresenter<IDownloadbookView> {
    /**
     * Holds the mCache key of the latest getBookDetail call; it is only written in this class.
     */
    private String bookDetaKey;
    /**
     * Set through setBookId. getBookShell reads it for its query, and downloadBookChapter uses it
     * to choose the database that downloaded chapters go into, so it has to be set before either
     * of them runs.
     */
    private String bookId;
    /**
     * Created on first use inside downloadBookChapter from the bookId field and reused for every
     * later download. The other methods open their own local managers instead.
     */
    ContentInfoDbManager dbManager;

    /**
     * Attempt counters, one per request type. Each is 0 when idle, 1 during the attempt on the
     * configured host, and 2 during the retry. Finding 2 when a new call starts means both
     * attempts were used up.
     */
    int bookCount = 0;
    int getBookChapterListCount = 0;
    int bsCount = 0;
    int subCount = 0;
    int getBookChapterFromWebCount = 0;
    private String title;//追踪进入页面的类型

    /**
     * title is passed only to the fluxSolvovex call in getBookDetail, as its first argument.
     */
    public DownloadbookPresenter(String title) {
        this.title = title;
    }

    public void setBookId(String bookId){
        this.bookId = bookId;
    }

    /**
     * Returns the detail from mCache when isCache is 0 and an entry exists; any other isCache
     * value always goes to the network. tid is sent as home_page, with 999 sent as 0, and is
     * handed back to the view unchanged with the result.
     */
    public void getBookDetail(String bookId, int tid, int isCache) {

        // Reached when the retry has already been used. Example: a 313 on the first attempt raises
        // the count to 2 and re-enters; a second 313 re-enters with 2, so the count is reset to 0
        // and 9007 is reported.
        if (bookCount >= 2) {
            bookCount = 0;
            if (view != null) view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        long time = System.currentTimeMillis();

        // The query starts with the book id, plus the user name when one is logged in.
        String key = "id=" + bookId;
        if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            key += "&userid="
                    + UserInfoWrapper.getInstance().getUserName();
        }


        // The cache key is taken before home_page and time are appended, so it depends only on the
        // book id and user name, and repeated calls for the same book hit the same entry.
        final String cacheKey = "Xml4Android_relevantPage.aspx?" + key;
        bookDetaKey = cacheKey;
        if (tid == 999) {
            key += "&home_page=0&time=" + TimeUtils.getNowString(time);
        }else {
            key += "&home_page=" + tid + "&time=" + TimeUtils.getNowString(time);
        }
        final int finalTid = tid;

        // The cache is checked before the counter is raised, so a hit uses no attempt and skips
        // both the network and fluxSolvovex. The check only runs while a view is attached.
        if ((view != null) && (isCache == 0)){
            BookDetailBean bookInfo = (BookDetailBean) mCache.getAsObject(cacheKey);
            if (bookInfo != null) {
                view.setBookDetail(bookInfo, finalTid);
                return;
            }
        }

        bookCount++;

        // Only the first attempt selects the host from the stored netIp index, which defaults to
        // 1. On a retry, mService keeps the IP4 service that onError installed.
        if (bookCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // The same millisecond value goes into the user info's public date before the key is
        // derived and into the query's time field.
        userInfoDto.setPublicDate(new Date(time));
        final String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        final String token = EncryptionUtil.getInstance().getToken(aeskey);
        final String body = EncryptionUtil.getInstance().getContent(key, aeskey);
        // The encrypted query is the body. The token travels as its own argument, together with
        // the app version and phone type.
        Observable<BaseResponse<BookDetailBean>> observable = mService.getBookDetail(
                body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookDetailBean> bookInfoDto) {

                if (view != null) {
                    if (bookInfoDto != null && bookInfoDto.getCode() == 200) {

                        // A successful answer frees the counter for the next call.
                        bookCount = 0;

                        BookDetailBean bookInfo = bookInfoDto.getData();
                        view.setBookDetail(bookInfo, finalTid);

                        // The view is updated before caching. The write to mCache is subscribed on
                        // an io thread and its outcome is ignored, so a failed write only loses
                        // the cache entry.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                mCache.put(cacheKey, bookInfo, 30*10*60);
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(Integer integer) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });


                    } else if (bookInfoDto != null
                            && bookInfoDto.getCode() == 313) {
                        // A 313 resends without resetting the counter, so this attempt counts
                        // toward the limit of two, and the retry stays on the current host because
                        // the counter is then 2.
                        getBookDetail(bookId, finalTid, isCache);
                    } else {
                        // Any other code, or a null response, ends the request, and the view
                        // receives the raw response to interpret.
                        bookCount = 0;
                        view.setOnCodeError(bookInfoDto);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // A network failure on the first attempt switches to the IP4 service and calls
                    // again, raising the count to 2. A failure on that retry resets the counter
                    // and passes code and message to the view.
                    if (bookCount == 1) {
                        mService = AppService
                                .creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookDetail(bookId, finalTid, isCache);
                    } else {
                        bookCount = 0;
                        view.setOnError(code,msg);
                    }
                }
            }
        });
        // Registered with the base presenter alongside being subscribed through HttpUtil.
        addObservable(observable);
        // Logged once for every call that reaches the network, retries included.
        fluxSolvovex(title, "获取书籍详情", bookId, "", 0);
    }

    /**
     * bookInfoDto is the locally held list. It is used as the offline fallback, as the source of
     * the update time sent to the server, and as the source of volumes when the server reports
     * nothing new.
     */
    public void getBookChapterList(String novelId,BookChapterBean bookInfoDto) {
        if (getBookChapterListCount >= 2) {
            getBookChapterListCount = 0;
            if (view != null) view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        // Without a local list that has volumes, this stays null, and Java string concatenation
        // then puts the text time=null into the query.
        String bookUpTime = null;
        if (bookInfoDto != null && bookInfoDto.getVols() != null) {
            bookUpTime = bookInfoDto.getUpdate();
        }

        // The offline shortcut applies only while a view is attached. It uses no attempt: the
        // local list is returned if it has volumes, otherwise error 9000.
        if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {

            if (bookInfoDto != null && bookInfoDto.getVols() != null) {
                view.getBookChapterSuccess(bookInfoDto);
            } else {
                view.setOnError(9000,AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }

            getBookChapterListCount = 0;
            return;
        }

        getBookChapterListCount++;
        // As in getBookDetail, only the first attempt picks the host from netIp; the retry keeps
        // IP4.
        if (getBookChapterListCount == 1) mService = AppService
                .creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        // 组装key
        String key = "id=" + novelId + "&wt=1&time="
                + bookUpTime;
        if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            key += "&userid="
                    + UserInfoWrapper.getInstance().getUserName();
        }
        // tid=1 is appended after the optional userid.
        key = key + "&tid=1";
        // Unlike getBookDetail, no public date is set here, so the key is derived from whatever
        // date the shared user info already holds.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        
        String token = EncryptionUtil.getInstance().getToken(aeskey);

        final String body = EncryptionUtil.getInstance().getContent(key, aeskey);
        Observable<BaseResponse<BookChapterBean>> observable = mService.getXml4android_novel_listPage
                (body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable,lifecycleTransformer,new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.e("onError -- code = " + code + " , message = " + msg);

                if (view != null) {
                    if (getBookChapterListCount == 1) {
                        mService = AppService
                                .creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        // The retry passes the same local list, so the offline fallback and update
                        // time stay identical.
                        getBookChapterList(novelId, bookInfoDto);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnError(code,msg);
                    }
                }
            }

            @Override
            public void onSuccess(BaseResponse<BookChapterBean> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {

                        getBookChapterListCount = 0;

                        final BookChapterBean data = response.getData();
                        
                        // When hasnew is 1, the server list is saved through the book's database
                        // manager and then delivered. If saving throws, the view receives null
                        // instead of the list.
                        if (data.getHasnew() == 1) {
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    //保存到数据库
                                    ContentInfoDbManager dbManager = DbHelperManager
                                            .getInstance()
                                            .getDbManager(
                                                    StringUtils.stringToInt(novelId));
                                    dbManager.addBookList(data);
                                    emitter.onSuccess(0);
                                }
                            }).compose(RxUtils::toSimpleSingle)
                                    .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }
                                @Override
                                public void onSuccess(Integer integer) {
                                    if (view != null)
                                    view.getBookChapterSuccess(data);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (view != null)
                                        view.getBookChapterSuccess(null);
                                }
                            });

                        } else {
                            // Otherwise the volumes of the local list are copied onto the response
                            // before delivery. With no local list, the response is delivered as it
                            // came.
                            if (bookInfoDto != null) {
                                data.setVols(bookInfoDto.getVols());
                            }
                            view.getBookChapterSuccess(data);
                        }
                    } else if (response != null
                            && response.getCode() == 313) {
                        // Resends the same list request; a second 313 in a row ends in 9007 at the
                        // top guard.
                        getBookChapterList(novelId, bookInfoDto);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }
        });

        addObservable(observable);
    }

    /**
     * Requests DiscountBean data for the book set by setBookId, using t=2. The userid field is
     * always present, holding getUsername("") even when that is empty.
     */
    public void getBookShell() {
        if (bsCount >= 2) {
            bsCount = 0;
            if (view != null) view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        // Counts this attempt; the first attempt also picks the host from netIp, as in the other
        // requests.
        bsCount++;

        if (bsCount == 1) mService = AppService
                .creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));


        String httpKey = "t=2&id=" + bookId
                + "&userid=" + SolvovexBookApplication.getInstance().getUsername("");

        // No public date is set before deriving the key, as in getBookChapterList.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        final String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);

        final String token = EncryptionUtil.getInstance().getToken(aeskey);

        final String body = EncryptionUtil.getInstance().getContent(httpKey, aeskey);
        Observable<BaseResponse<DiscountBean>> observable = mService.getBookShell(body,AppUtils.getAppversion(),AppUtils.getIponeType(),token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<DiscountBean>>() {
            @Override
            public void onSuccess(BaseResponse<DiscountBean> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        bsCount = 0;

                        DiscountBean data = response.getData();

                        view.bookShellSuccess(data);

                    } else if (response != null
                            && response.getCode() == 313) {
                        // A 313 re-enters with bsCount still raised, so at most one resend happens
                        // before 9007.
                        getBookShell();
                    } else {
                        bsCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e("onError -- code = " + code + " , message = " + msg);
                if (view != null) {
                    // A network failure on the first attempt retries once against IP4; a second
                    // failure resets bsCount and reports.
                    if (bsCount == 1) {
                        mService = AppService
                                .creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookShell();
                    } else {
                        bsCount = 0;
                        view.setOnError(code,msg);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Subscribes before downloading. path is the query to which the current time is appended. t is
     * passed unchanged to subBookChapter, while novelID, time and tag only feed buildDownToken.
     */
    public void reqPostSubscribeAndDownLoad(int t, final String path, int novelID,final Date time, int tag) {
        if (subCount >= 2) {
            subCount = 0;
            if (view != null) view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        subCount++;
        if (subCount == 1) mService = AppService
                .creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long time1 = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(time1));
        final String key = path + "&time=" + TimeUtils.getNowString(time1);
        // The key comes from buildDownToken with 1 as its third argument, not from getAeskey, and
        // the token comes from getToken_e8As99. downloadBookChapter derives its key and token the
        // same way.
        String aeskey = EncryptionUtil.getInstance().buildDownToken(userInfoDto, novelID, 1, time, tag);

        final String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);

        final String body = EncryptionUtil.getInstance().getContent(key, aeskey);
        // 设置username
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());


        /*订阅*/
        Observable<BaseResponse<SubLoadbookBean>> observable = mService.subBookChapter(t, body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<SubLoadbookBean>>() {
            @Override
            public void onSuccess(BaseResponse<SubLoadbookBean> dto) {

                if (view != null) {
                    if (dto != null && dto.getCode() == 200) {

                        // Success clears subCount and hands the SubLoadbookBean to the view.
                        subCount = 0;
                        SubLoadbookBean subLoadbookBean = dto.getData();
                        view.subscribeBookSuccess(subLoadbookBean);

                    } else if (dto != null && dto.getCode() == 313) {
                        // Resent with identical arguments. The time is re-read inside, so each
                        // attempt carries a fresh timestamp.
                        reqPostSubscribeAndDownLoad(t, path, novelID, time, tag);
                    } else {
                        subCount = 0;
                        view.setOnCodeError(dto);
                    }
                }

            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e("onError -- code = " + code + " , message = " + msg);
                if (view != null) {
                    // Only the first attempt falls back to the IP4 host; otherwise the counter is
                    // reset and the error goes to the view.
                    if (subCount == 1) {
                        mService = AppService
                                .creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        reqPostSubscribeAndDownLoad(t, path, novelID, time, tag);
                    } else {
                        subCount = 0;
                        view.setOnError(code,msg);
                    }
                }
            }
        });

        addObservable(observable);

        // Logged once per attempt, under fixed page and action labels rather than title.
        fluxSolvovex("下载/下载所选", "下载前先订阅", "" + novelID, "", 0);

    }

    /**
     * Here the attempt count travels as the downCount argument instead of a field, so nothing has
     * to be reset. Example: a caller passing 0 gets attempt 1 on the netIp host; a network error
     * calls again with 1, so attempt 2 keeps IP4; a second error reports. position is handed back
     * to the view so it can match the result.
     */
    public void downloadBookChapter(int t, final String path, int novelID, final Date time, int tag,int downCount,int position) {

        // Reached when a call made at count 2 is resent, for example after two 313 answers; it
        // reports 9007.
        if (downCount >= 2) {
            if (view != null) view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        downCount++;
        // The callbacks capture this value to decide between retrying and reporting.
        final int finalDownCount1 = downCount;
        // Host selection happens only at count 1. A retry after a 313 therefore stays on the same
        // host, while a retry after onError uses IP4.
        if (downCount == 1) mService = AppService
                .creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long time1 = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(time1));
        final String key = path + "&time=" + TimeUtils.getNowString(time1);

        String aeskey = EncryptionUtil.getInstance().buildDownToken(userInfoDto, novelID, 1, time, tag);


        final String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);


        final String body = EncryptionUtil.getInstance().getContent(key, aeskey);

        // 设置username
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

        Observable<BaseResponse<List<ResponseMessageDto>>> observable = mService.lownLaodBookChapter(t, body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<ResponseMessageDto>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ResponseMessageDto>> bookChaptres) {
                if (view != null) {
                    if (bookChaptres != null && bookChaptres.getCode() == 200) {
                        final List<ResponseMessageDto> contentList = bookChaptres.getData();
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {

                                // Each returned chapter is written to the database chosen by the
                                // presenter's bookId field, not by novelID. A null or empty list
                                // writes nothing but still completes.
                                if (contentList != null && !contentList.isEmpty()) {
                                    for (ResponseMessageDto responseMessageDto : contentList) {
                                        // The manager is looked up once and then kept in the field
                                        // for every later chapter and call.
                                        if (dbManager == null) {
                                            dbManager = DbHelperManager.getInstance().getDbManager(StringUtils.string2int(bookId));
                                        }
                                        dbManager.addContentInfoByNodeId(responseMessageDto, bookId);
                                    }
                                }

                                emitter.onSuccess(0);
                            }
                        }).compose(RxUtils::toSimpleSingle)
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }
                                    // The view receives the response and position after the write,
                                    // whether or not the write succeeded.
                                    @Override
                                    public void onSuccess(Integer integer) {
                                        if (view != null)
                                            view.downLoadSuccess(bookChaptres,position);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (view != null)
                                            view.downLoadSuccess(bookChaptres,position);
                                    }
                                });
                    } else if (bookChaptres != null && bookChaptres.getCode() == 313) {
                        // Resends with the current count. A 313 on attempt 1 moves to attempt 2 on
                        // the same host, and a further 313 ends in 9007.
                        downloadBookChapter(t, path, novelID, time, tag,finalDownCount1,position);
                    } else {
                        // Any other code, or a null response, also goes to downLoadSuccess, so the
                        // view has to check the code itself.
                        view.downLoadSuccess(bookChaptres,position);
                    }
                }

            }

            @Override
            public void onError(int code, String msg) {
                // The log includes the plain query and the attempt number, to tell the first try
                // from the retry.
                LogUtils.e("onError -- code = " + code + " , message = " + msg, key, "finalDownCount = " + finalDownCount1);
                if (view != null) {
                    if (finalDownCount1 == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        downloadBookChapter(t, path, novelID, time, tag,finalDownCount1,position);
                    } else {
                        view.setOnError(code,msg);
                    }
                }
            }
        });

        addObservable(observable);
    }

    /**
     * Shows chapter ct of book lastreadnovelID. It prefers the copy stored in the book's database.
     * Otherwise it fetches the chapter from the server, or, for an unbought VIP chapter when
     * isSubscribe is set and lazy mode is off, stops with a prompt or null content.
     */
    public void getBookByChapterUrl(String lastreadnovelID, final BookChapterDto ct,boolean isSubscribe) {
        boolean isSuccess = false;

        int novelID = StringUtils.stringToInt(lastreadnovelID);
        int id = ct.getId();

        ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(
                novelID);


        if (dbManager != null) {
            // The lookup uses the chapter id and the book id as a string; a miss or empty content
            // falls through to the refetch decision.
            final ResponseMessageDto chapterBean = dbManager.getContentInfoByNodeId(id, novelID + "");
            if (chapterBean != null
                    && !TextUtils.isEmpty(chapterBean.getContent())) {
                int ichecked = chapterBean.getIchecked();
                chapterBean.getId();
                String insertTime = chapterBean.getInsertTime();
                String Key = chapterBean.getKey();
                String picUrl = chapterBean.getPicurl();


                // getNovelStr derives the text that the checks below examine from the stored
                // content, key and picture URL. The view still receives the stored bean itself.
                String content = CommonUtils.getNovelStr(novelID,
                        id, Key, chapterBean.getContent(), picUrl);

                // The age of the stored copy, from insertTime to now, in units of 86400000 ms (one
                // day). Both branches reject values above 14, so a copy inserted 15 days ago is
                // not used.
                long spanZHEN = TimeUtils.getTimeSpan(insertTime, TimeUtils.getNowString(), 86400000);

                // Offline, any non-empty text that is no more than 14 days old and is not one of
                // the four MessageUtil error strings or "null" is shown. Otherwise error 9000 ends
                // the call, because refetching needs a connection.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {

                    if (!TextUtils.isEmpty(content) && spanZHEN <= 14
                            && !content.equals(MessageUtil.net_work_error)
                            && !content.equals(MessageUtil.encry_error)
                            && !content.equals(MessageUtil.net_work_error2)
                            && !content.equals(MessageUtil.encry_error2)
                            && !"null".equals(content)) {
                        isSuccess = true;
                        if (view != null) view.getBookContentSuccess(chapterBean);
                    } else {
                        if (view != null) view.setOnError(9000,"请确认网络连接");
                        return;
                    }
                } else {
                    try {
                        // Online, the copy must also have ichecked not equal to 0, contain none of
                        // the three listed notice phrases, and pass StringUtils.isMessyCode. Any
                        // failed check leaves isSuccess false, so the chapter is fetched again.
                        if (!TextUtils.isEmpty(content)
                                && ichecked != 0
                                && !content.contains("作者正在对本章节进行修稿")
                                && !content.contains("24小时后在阅读本章")
                                && !content
                                .contains("To further improve reading quality")
                                && !StringUtils.isMessyCode(content)
                                && spanZHEN <= 14 && !"null".equals(content)) {
                            isSuccess = true;

                            if (view != null) view.getBookContentSuccess(chapterBean);

                        } else {
                            isSuccess = false;
                        }
                    } catch (Exception e) {
                        LogErrorUtils.e("获取数据库的章节，解混淆异常 ： ", e);
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!isSuccess) {
            // 判断VIP
            boolean lazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);
            // Example: vip 1, buy 0, isSubscribe true, lazyMode false. If sp_show_sub_page is 0 or
            // the page mode is 4, the view gets a code -10 response whose message is passed
            // through Base64Utils.getBASE64; any other combination of these two gives null
            // content.
            if (ct.getVip() == 1
                    && ct.getBuy() == 0 && isSubscribe && !lazyMode) {

                int type = SPUtils.getInstance().getInt("sp_show_sub_page", 0);
                int pageMode = ReadSettingManager.getInstance().getPageMode();
                if(type == 0 || pageMode == 4){
                    BaseResponse<ResponseMessageDto> dto = new BaseResponse();
                    dto.setCode(-10);
                    dto.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                    if (view != null) view.setOnCodeError(dto);
                    return;
                } else {
                    if (view != null) view.getBookContentSuccess(null);
                    return;
                }

            } else {
                // Free chapters, bought chapters, and all calls with isSubscribe false or lazy
                // mode on fetch the chapter from the server.
                getBookChapterFromWeb(novelID, id, ct);
            }
        }
    }

    /**
     * Requests one chapter's content, stores it in the book's database and hands it to the view.
     * VIP and free chapters differ in the query fields they send and in the token function used.
     */
    private void getBookChapterFromWeb(final int novelID, final int nodeID, final BookChapterDto bookChapterDto) {

        if (getBookChapterFromWebCount >= 2) {
            getBookChapterFromWebCount = 0;
            if (view != null) view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        getBookChapterFromWebCount++;
        if (getBookChapterFromWebCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        try {

            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

            long time1 = System.currentTimeMillis();
            // checkKey is built from the user info, book and node ids, the request time, the vip
            // flag and EncryptionUtil's style. It goes into the query as the key field.
            String checkKey = EncryptUtil.buildToken(userInfoDto, novelID, nodeID,
                    new Date(time1), bookChapterDto.getVip(),
                    EncryptionUtil.getInstance().getStyle());

            // 组装key
            String key = "id=" + novelID + "&n=" + nodeID + "&ispic=" + bookChapterDto.getPic()
                    + "&tid=2&time=" + TimeUtils.getNowString(time1) + "&isdanben=0&key=" + checkKey;

            // VIP chapters always carry userid, nickname, identity, password and loginSign with
            // isvip4node=1. Free chapters carry isvip4node=0, and the user fields only when a user
            // name is present. Names are URL-encoded as GB2312.
            if (bookChapterDto.getVip() != 0) {
                key += ("&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "GB2312")
                        + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "GB2312")
                        + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity()
                        + "&password=" + userInfoDto.getPassword()
                        + "&isvip4node=1&loginSign=" +
                        SPUtils.getInstance().getString("datetime_num", ""));
            } else {
                key += "&isvip4node=0";
                if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
                    key += ("&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "GB2312")
                            + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "GB2312")
                            + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity()
                            + "&password=" + userInfoDto.getPassword()
                            + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", ""));
                }
            }

            // The encrypted query is key followed by a further time field with the same value.
            String key4 = key + "&time=" + TimeUtils.getNowString(time1);
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);

            // Free chapters use getToken, any other vip value uses getToken_e8As99, and the key
            // itself always comes from getAeskey.
            final String token;
            if (bookChapterDto.getVip() ==0){
                token = EncryptionUtil.getInstance().getToken(aeskey);
            }else {
                token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            }

            // 设置username
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());


            final String body = EncryptionUtil.getInstance().getContent(key4, aeskey);

            // Body and token are packed into a JSON object that forms the payload. The token is
            // also passed as its own argument, along with the node id, vip flag and device fields.
            JsonBean jsonBean = new JsonBean();
            jsonBean.setBody(body);
            jsonBean.setToken(token);
            String bodyjson = GsonFactory.getSingletonGson().toJson(jsonBean);

            Observable<BaseResponse<ResponseMessageDto>> observable = mService.getXml4Android_ContentPage(bodyjson, nodeID + "",
                    bookChapterDto.getVip(), AppUtils.getAppversion(),
                    AppUtils.getIponeType(), AppUtils.getPM(), token);

            HttpUtil.getInstance().doRequest(observable,lifecycleTransformer,new RxListener<BaseResponse<ResponseMessageDto>>() {
                @Override
                public void onSuccess(BaseResponse<ResponseMessageDto> dto) {
                    if (view != null) {


                        if (dto != null && dto.getCode() == 200) {

                            getBookChapterFromWebCount = 0;
                            final ResponseMessageDto bookContent = dto.getData();

                            // The content is stored under novelID when present. The view then
                            // receives it whether saving succeeded, failed or was skipped because
                            // the data was null.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {

                                    if (bookContent != null) {
                                        ContentInfoDbManager dbManager = DbHelperManager
                                                .getInstance().getDbManager(
                                                        novelID);
                                        if (dbManager != null) {
                                            dbManager.addContentInfoByNodeId(bookContent,
                                                    novelID + "");
                                        }
                                    }
                                    emitter.onSuccess(0);
                                }
                            }).compose(RxUtils::toSimpleSingle)
                                    .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }
                                @Override
                                public void onSuccess(Integer integer) {
                                    if (view != null)
                                        view.getBookContentSuccess(bookContent);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (view != null)
                                        view.getBookContentSuccess(bookContent);
                                }
                            });


                        } else if (dto != null && dto.getCode() == 313) {
                            // A 313 resends the same chapter request with the counter still
                            // raised.
                            getBookChapterFromWeb(novelID, nodeID, bookChapterDto);
                        } else {
                            getBookChapterFromWebCount = 0;
                            view.setOnCodeError(dto);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtils.e("onError -- code = " + code + " , message = " + msg);
                    // The retry decision does not check view; only the final error report does.
                    if (getBookChapterFromWebCount == 1) {
                        mService = AppService
                                .creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterFromWeb(novelID, nodeID, bookChapterDto);
                    } else {
                        getBookChapterFromWebCount = 0;
                        if (view != null) view.setOnError(code,msg);
                    }
                }
            });

            addObservable(observable);

        } catch (Exception ex) {
            LogErrorUtils.e("获取章节内容失败 ： " + ex);
            getBookChapterFromWebCount = 0;
            if (view != null) view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
        }

        // Runs whether the request was sent or failed to build, and once for each attempt.
        fluxSolvovex("下载", "获取章节内容", "" + novelID, "", 0);
    }
}
