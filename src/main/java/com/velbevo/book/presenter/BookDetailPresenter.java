/*
 * Presenter for the book detail screen. It loads a book's detail, comments, chapter catalogue and
 * chapter text, sends likes, shelf additions and vote queries, and hands each result to the
 * attached IBookDetailView. Most requests follow one pattern: check a per-method attempt counter,
 * build a query string, encrypt it with an AES key derived from the current user info plus a
 * token, send it through HttpUtil, and route the reply by code. Code 200 delivers the data, 313
 * reruns the method so key and token are derived again, and any other code goes to setOnCodeError.
 * A transport error on the first attempt rebuilds the shared service on the getIP4 host and
 * retries once. Results are written to mCache or the per-book database off the main thread, and
 * several methods read those stores first.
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
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.JsonBean;
import com.velbevo.book.bean.ResponseMessageDto;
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
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IBookDetailView;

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
 * 书籍详情Presenter
 */


public class BookDetailPresenter extends SolvovexBasePresenter<IBookDetailView> {

    /**
     * Caller-supplied label passed in through the constructor; getBookDetail prefixes it onto the
     * analytics path it reports through fluxSolvovex.
     */
    private String title;
    /**
     * Rent and rebate are copied from the last successful detail response (code 200); nothing in
     * this class reads them back.
     */
    private int rent;
    private String bookId;
    /**
     * Cache key of the most recent getBookDetail call, kept so remove() can evict exactly that
     * entry. It holds only id and user, not page or time, so it stays the same across pages and
     * repeated calls.
     */
    private String bookDetaKey;
    private float rebate;

    /**
     * Each counter limits its method to two network attempts. On entry a value of 2 resets it to
     * 0, reports 9007 and returns; otherwise it is incremented, and value 1 marks a first attempt,
     * which also rebuilds mService on the netIp host. Success or a final failure resets it to 0,
     * while a 313 reply reruns the method without a reset. Example: replies 313 then 313 give
     * counts 1 and 2, and the third entry sees 2, resets and reports 9007.
     */
    int bookCount = 0;
    int commentCount = 0;
    int getBookChapterListCount = 0;
    int getBookChapterFromWebCount = 0;
    int applyNumCount = 0;
    int bookThree = 0;
    int getHandselBookCount = 0;
    int commentUserInfoCount = 0;

    BaseResponse baseResponse306;
    /**
     * Service shared by every request except getComment. Each counted method reassigns it on its
     * first attempt and again on its retry. getAdContents creates it only when it is null, and
     * getTTsJson uses whatever value it holds.
     */
    private IService mService;
    /**
     * Comment service, created on first use and never rebuilt afterwards: the netIp host in
     * examination mode, otherwise the host returned by getPLIP.
     */
    private IService plService;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public BookDetailPresenter(String title) {
        this.title = title;
    }

    /**
     * 获取书籍详情
     *
     * @param bookId     书籍id
     * @param pagecount  页数
     * @param cacheModel 缓存模式：0 时优先读取缓存
     */
    public void getBookDetail(String bookId, int pagecount, int cacheModel) {
        //埋点流向统计
        fluxSolvovex(title + "/书籍详情", "获取书籍详情", bookId, "", 1);
        // Two attempts have already been made, so stop here. The reset lets the next user action
        // start with a full two attempts again.
        if (bookCount >= 2) {
            bookCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        Observable<BaseResponse<BookDetailBean>> observable = null;
        long timestamp = System.currentTimeMillis();
        //一般接口，反回的数据是什么就用什么类型对象接收
        String params = "id=" + bookId;
        String username = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(username)) {
            params += "&userid=" + username;
        }
        // The key is fixed before home_page and time are appended, so a later call for the same
        // book and user finds this entry whatever page or time it sends.
        final String cacheKey = "Xml4Android_relevantPage.aspx?" + params;
        bookDetaKey = cacheKey;
        // time is the formatted request timestamp; the same timestamp is stamped on the user info
        // below before the key is derived.
        params = params + "&home_page=" + pagecount + "&time=" + TimeUtils.getNowString(timestamp);

        // cacheModel 0 shows a cached detail without sending anything; any other value always goes
        // to the network. The check comes before the counter increment, so a cache hit uses no
        // attempt. It also needs an attached view.
        if (view != null && cacheModel == 0) {
            BookDetailBean bookDetailBean = (BookDetailBean) mCache.getAsObject(cacheKey);
            if (bookDetailBean != null) {
                view.setBookDetail(bookDetailBean);
                return;
            }
        }

        //初始化访问域名
        bookCount++;
        // Only the first attempt points mService at the host selected by the stored netIp (default
        // 1). A retry keeps the getIP4 host that onError set just before calling back in.
        if (bookCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // The publish date is set to this request's time before the AES key and token are derived
        // from the user info. This is why a 313 reply reruns the whole method: key and token are
        // built again with a new time.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timestamp));
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String content = EncryptionUtil.getInstance().getContent(params, key);
        // The encrypted query goes in content, and the app version, phone type and token are sent
        // as separate arguments.
        observable = mService.getBookDetail(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookDetailBean> data) {
                if (view != null) {
                    // Replies are handled only while a view is attached; with no view the counter
                    // is left unchanged.
                    if (data != null && data.getCode() == 200) {
                        // Reset before delivery so the next detail load gets its full two
                        // attempts.
                        bookCount = 0;
                        final BookDetailBean bookDetailBean = data.getData();
                        rent = bookDetailBean.getRent();
                        rebate = bookDetailBean.getRebate();
                        view.setBookDetail(bookDetailBean);
                        // The cache write (five hours, 18000 s) runs on the io scheduler and its
                        // outcome is ignored. If it fails, the next cacheModel 0 call just goes to
                        // the network.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                mCache.put(cacheKey, bookDetailBean, 5 * 60 * 60);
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
                    } else if (data != null && data.getCode() == 313) {
                        //重新获取key和token
                        getBookDetail(bookId, pagecount, cacheModel);
                    } else {
                        // Any other code, or a null reply, ends the sequence: the counter is reset
                        // and the whole response goes to setOnCodeError.
                        bookCount = 0;
                        view.setOnCodeError(data);

                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // A transport failure on the first attempt switches to the getIP4 host and
                    // calls again as attempt 2. A failure on attempt 2 resets the counter and
                    // passes code and message to the view.
                    if (bookCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookDetail(bookId, pagecount, cacheModel);
                    } else {
                        bookCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
    }


    /**
     * 获取书评
     */
    public void getComment(final String bookId) {
        // Same two-attempt guard as getBookDetail. This method has no separate first-attempt host
        // switch, because plService is built only once.
        if (commentCount >= 2) {
            commentCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        long timestamp = System.currentTimeMillis();
        Observable<BaseResponse<CommentTotalBean>> observable = null;
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timestamp));

        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        final String params = "ObjectType=3&ObjectSN=" + bookId;
        final String cacheKey = "xml4android_CommentPage.aspx?" + params;
        // The request always asks for page 1, sort 0. The cache key omits page, user and time, so
        // one entry per book serves every user offline.
        final String url = params + "&page=1&t=0&userid=" + userInfoDto.getUsername() + "&time=" + TimeUtils.getNowString(timestamp);
        // The comment cache is read only when the device is offline. When online, or offline with
        // nothing cached, the request is sent anyway.
        if (view != null) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                CommentTotalBean commentData = (CommentTotalBean) mCache.getAsObject(cacheKey);
                if (commentData != null) {
                    view.setCommentData(commentData);
                    return;
                }
            }
        }

        commentCount++;
        final String content = EncryptionUtil.getInstance().getContent(url, key);

        // plService is created once. Its host depends on examination mode at the moment of the
        // first comment request and is not rechecked later.
        if (plService == null) {
            if (SolvovexBookApplication.getInstance().isExamination()) {
                plService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

            } else {
                plService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getPLIP());
            }
        }

        observable = plService.getCommentPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentTotalBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentTotalBean> data) {
                if (view != null) {
                    // Success resets the counter and delivers the comment data before it is
                    // cached, so the view never waits on the cache write.
                    if (data != null && data.getCode() == 200) {
                        commentCount = 0;
                        final CommentTotalBean t = data.getData();
                        view.setCommentData(t);
                        // url always contains page=1 here, so every successful reply is cached for
                        // five hours (18000 s) under the book's key.
                        if (url != null && url.contains("page=1")) {
                            Single.create(new SingleOnSubscribe<Object>() {
                                        @Override
                                        public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                                            mCache.put(cacheKey, t, 5 * 60 * 60);
                                        }
                                    })
                                    .compose(RxUtils::toSimpleSingle)
                                    .subscribe();
                        }
                        //将首页数据缓存
                    } else if (data != null && data.getCode() == 313) {
                        getComment(bookId);
                    } else {
                        commentCount = 0;
                        // Failure codes other than 313 reach setOnCodeError with null rather than
                        // the response itself.
                        view.setOnCodeError(null);
                    }

                }
            }

            @Override
            public void onError(int code, String msg) {
                // A first-attempt failure retries on the same plService without changing host. A
                // second failure only resets the counter, and no view callback is made.
                if (commentCount == 1) {
                    getComment(bookId);
                } else {
                    commentCount = 0;
                }
            }
        });
        addObservable(observable);
    }


    /***
     *  获取书籍目录
     */
    public void getBookChapterList(final String bookId, BookChapterBean bookInfoDto) {
        // Same two-attempt guard. A 9007 result reaches the view only when one is attached.
        if (getBookChapterListCount >= 2) {
            getBookChapterListCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        // updateTime is taken only from a local catalogue that has volumes. Otherwise string
        // concatenation below sends the literal text null as time.
        String updateTime = null;
        if (bookInfoDto != null && bookInfoDto.getVols() != null) {
            updateTime = bookInfoDto.getUpdate();
        }


        // Offline, with a view attached, nothing is sent: the local catalogue is returned if it
        // has volumes, otherwise error 9000, and the counter is reset. With no view attached the
        // request goes out even offline.
        if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {
            if (bookInfoDto != null && bookInfoDto.getVols() != null) {
                view.getBookChapterSuccess(bookInfoDto);
            } else {
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            getBookChapterListCount = 0;
            return;
        }
        getBookChapterListCount++;
        if (getBookChapterListCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        //一般接口，反回的数据是什么就用什么类型对象接收
        final Observable<BaseResponse<BookChapterBean>> observable;


        String params = "id=" + bookId + "&wt=1&time=" + updateTime;
        String username = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(username)) {
            params += "&userid=" + username;
        }
        // tid=1 selects the catalogue; getBookChapterFromWeb sends tid=2 for chapter text.
        params = params + "&tid=" + 1;

        final String getXml4android_novel_listPage = params;
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // Unlike most requests here, the publish date is not set at this point, so the key uses
        // whatever date the user info last carried.
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String content = EncryptionUtil.getInstance().getContent(getXml4android_novel_listPage, key);
        observable = mService.getXml4android_novel_listPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookChapterBean> data) {
                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        getBookChapterListCount = 0;
                        final BookChapterBean d = data.getData();
                        // A 200 reply with no data is delivered as null and skips the bookmark
                        // update.
                        if (d != null) {
                            // The bookmark is installed or updated from every non-null catalogue
                            // before any delivery.
                            CommonUtils.installOrUpDateBookMark(d);
                        } else {
                            view.getBookChapterSuccess(null);
                            return;
                        }
                        // When hasnew is 1, the catalogue is written to the per-book database off
                        // the main thread. It is delivered only after that write; if the write
                        // fails, null is delivered instead.
                        if (d.getHasnew() == 1) {
                            Single.create(new SingleOnSubscribe<Integer>() {
                                        @Override
                                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                            //存入数据库
                                            DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId)).addBookList(d);
                                            emitter.onSuccess(0);
                                        }
                                    })
                                    .compose(RxUtils::toSimpleSingle)
                                    .subscribe(new SingleObserver<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(Integer integer) {
                                            if (view != null) {
                                                view.getBookChapterSuccess(d);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null) {
                                                view.getBookChapterSuccess(null);
                                            }
                                        }
                                    });
                        } else {
                            // When no update is flagged, the local volume list (when a local
                            // catalogue was passed) replaces the reply's volumes before delivery,
                            // so the view keeps the chapters it already holds.
                            if (bookInfoDto != null) {
                                d.setVols(bookInfoDto.getVols());
                            }
                            view.getBookChapterSuccess(d);

                        }
                    } else if (data != null && data.getCode() == 313) {
                        //重新获取key和token
                        getBookChapterList(bookId, bookInfoDto);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e("onError -- code = " + code + " , message = " + msg);
                if (view != null) {
                    // First-attempt transport failure switches to the getIP4 host and retries with
                    // the same local catalogue; the second failure reaches the view.
                    if (getBookChapterListCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterList(bookId, bookInfoDto);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnError(code, msg);

                    }
                }
            }
        });
        addObservable(observable);
        //埋点流向统计
        fluxSolvovex("书籍详情/获取目录", "获取章节目录", bookId, "", 1);
    }

    /**
     * 获取章节内容
     */
    public void getBookByChapterUrl(String bookId1, BookChapterDto chapterDto, boolean isVipGotoAd) {
        // Set only when the stored copy has been delivered to the view; only then is the network
        // step skipped.
        boolean isCache = false;
        final int novelID = StringUtils.stringToInt(bookId1);
        final int nodeID = chapterDto.getId();
        // Chapter text is stored per novel. With no manager, no stored row or empty content, the
        // method goes straight to the network step, even when offline.
        ContentInfoDbManager contentInfoDbManager = DbHelperManager.getInstance().getDbManager(novelID);
        if (contentInfoDbManager != null) {
            ResponseMessageDto contentInfo = contentInfoDbManager.getContentInfoByNodeId(nodeID, novelID + "");
            //第一步 ： 从数据库中查询该内容 有的话
            if (contentInfo != null && !TextUtils.isEmpty(contentInfo.getContent())) {
                int ichecked = contentInfo.getIchecked();
                int id = contentInfo.getId();
                String insertTime = contentInfo.getInsertTime();
                String key = contentInfo.getKey();
                String picurl = contentInfo.getPicurl();
                String content = contentInfo.getContent();
                // novelStr is the decoded chapter text built from the stored key, content and
                // picture url. The checks below test it, while the view receives the stored record
                // itself.
                String novelStr = CommonUtils.getNovelStr(novelID, nodeID, key, content, picurl);
                // 存入时间距今的天数
                long timespan = TimeUtils.getTimeSpan(insertTime, TimeUtils.getNowString(), 86400000);
                // Offline the check is lenient. Any non-empty text that is not one of the four
                // network or decryption error messages and is not the text null is shown. Failing
                // it ends the call with error 9000, because a fetch cannot work offline.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    if (!TextUtils.isEmpty(novelStr) && timespan <= 14 && !novelStr.equals(MessageUtil.net_work_error) &&
                            !novelStr.equals(MessageUtil.encry_error) && !novelStr.equals(MessageUtil.net_work_error2) && !novelStr.equals(MessageUtil.encry_error2)
                            && !"null".equals(novelStr)) {
                        isCache = true;
                        if (view != null) {
                            view.getBookContentSuccess(contentInfo);
                        }
                    } else {
                        if (view != null) {
                            view.setOnError(9000, "请确认网络连接");
                        }
                        return;
                    }
                } else {
                    //校验内容是否异常
                    try {
                        // Online the stored copy must also have a non-zero checked flag, contain
                        // none of the three placeholder phrases and not look garbled. Otherwise it
                        // is ignored and fresh text is fetched. An exception from these checks is
                        // logged and also leads to a fetch.
                        if (!TextUtils.isEmpty(novelStr) && ichecked != 0 && !novelStr.contains("作者正在对本章节进行修稿") && !novelStr.contains("24小时后在阅读本章")
                                && !novelStr.contains("To further improve reading quality") && !StringUtils.isMessyCode(novelStr) && timespan <= 14
                                && !"null".equals(novelStr)
                        ) {
                            isCache = true;
                            if (view != null) {
                                view.getBookContentSuccess(contentInfo);
                            }
                        }
                    } catch (Exception e) {
                        LogErrorUtils.e("获取数据库的章节，解混淆异常 ： ", e);
                        e.printStackTrace();
                    }
                }

            }
        }

        //第二步 ： 查询该条章节是否是vip章节 是的话进入vip逻辑
        if (!isCache) {
            boolean isLazy = SPUtils.getInstance().getBoolean("lazyMode", true);
            // An unbought VIP chapter (vip 1, buy 0) requested on the ad path while lazy mode is
            // off returns code -10 with a Base64-encoded prompt instead of fetching. lazyMode
            // defaults to true, so this needs the setting to have been turned off.
            if (chapterDto.getVip() == 1 && chapterDto.getBuy() == 0 && isVipGotoAd && !isLazy) {
                BaseResponse baseResponse = new BaseResponse<>();
                baseResponse.setCode(-10);
                baseResponse.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                if (view != null) {
                    view.setOnCodeError(baseResponse);
                }
                return;
            } else {
                getBookChapterFromWeb(novelID, nodeID, chapterDto);
            }
        }
    }

    /**
     * 网络访问章节内容
     * tid=2
     */
    private void getBookChapterFromWeb(final int novelID, final int nodeID, final BookChapterDto chapterDto) {
        // Same two-attempt guard as the other requests, keyed on getBookChapterFromWebCount.
        if (getBookChapterFromWebCount >= 2) {
            getBookChapterFromWebCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getBookChapterFromWebCount = getBookChapterFromWebCount + 1;
        if (getBookChapterFromWebCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {

            final Observable<BaseResponse<ResponseMessageDto>> observable;
            long timeStamp = System.currentTimeMillis();
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // This key is built from the user, novel, node, time, VIP flag and encryption style.
            // It travels inside the params and is separate from the AES key used to encrypt them.
            final String key = EncryptUtil.buildToken(userInfoDto, novelID, nodeID, new Date(timeStamp), chapterDto.getVip(),
                    EncryptionUtil.getInstance().getStyle());
            String params = "id=" + novelID + "&n=" + nodeID + "&ispic=" + chapterDto.getPic() + "&tid=2&time=" + TimeUtils.getNowString(timeStamp) + "&isdanben=0&key=" + key;
            // Any vip value other than 0 sends full credentials and isvip4node=1. Free chapters
            // send isvip4node=0 and add credentials only for a logged-in user. Names are
            // URL-encoded as gb2312; any exception while building lands in the catch below.
            if (chapterDto.getVip() != 0) {
                params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") + "&nickname="
                        + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity="
                        + UserInfoWrapper.getInstance().getUserIdentity() + "&password="
                        + userInfoDto.getPassword() + "&isvip4node=1&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
            } else {
                params += "&isvip4node=0";
                String username = userInfoDto.getUsername();
                if (!TextUtils.isEmpty(username)) {
                    params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") + "&nickname="
                            + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity="
                            + UserInfoWrapper.getInstance().getUserIdentity() + "&password="
                            + userInfoDto.getPassword() + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
                }
            }
            params += "&time=" + TimeUtils.getNowString(timeStamp);
            //一般接口，反回的数据是什么就用什么类型对象接收


            String key_ = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = null;
            // Free chapters use the normal token and VIP chapters the getToken_e8As99 variant. The
            // same token goes both into the JSON body and as a separate argument.
            if (chapterDto.getVip() == 0) {
                token = EncryptionUtil.getInstance().getToken(key_);
            } else {
                token = EncryptionUtil.getInstance().getToken_e8As99(key_);
            }

            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            String content = EncryptionUtil.getInstance().getContent(params, key_);
            JsonBean jsonBean = new JsonBean();
            jsonBean.setBody(content);
            jsonBean.setToken(token);
            // Unlike the other requests, the encrypted params and the token are wrapped in a JSON
            // object serialized with the shared Gson. The node id and VIP flag are also passed in
            // the clear.
            String param = GsonFactory.getSingletonGson().toJson(jsonBean);
            observable = mService.getXml4Android_ContentPage(param, "" + nodeID, chapterDto.getVip(), AppUtils.getAppversion(), AppUtils.getIponeType(), AppUtils.getPM(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ResponseMessageDto>>() {
                @Override
                public void onSuccess(BaseResponse<ResponseMessageDto> data) {
                    if (view != null) {
                        if (data != null && data.getCode() == 200) {
                            getBookChapterFromWebCount = 0;
                            final ResponseMessageDto t = data.getData();
                            // Stores the chapter in the per-book database off the main thread,
                            // then delivers it. Delivery happens whether the write succeeds or
                            // fails, so a database error never withholds the text. A null body is
                            // not stored but is still delivered.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                        @Override
                                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                            if (t != null) {
                                                ContentInfoDbManager contentInfoDbManager = DbHelperManager.getInstance().getDbManager(novelID);
                                                if (contentInfoDbManager != null) {
                                                    contentInfoDbManager.addContentInfoByNodeId(t, novelID + "");
                                                }
                                            }
                                            emitter.onSuccess(0);
                                        }
                                    })
                                    .compose(RxUtils::toSimpleSingle)
                                    .subscribe(new SingleObserver<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(Integer integer) {
                                            if (view != null) {
                                                view.getBookContentSuccess(t);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null) {
                                                view.getBookContentSuccess(t);

                                            }
                                        }


                                    });
                        } else if (data != null && data.getCode() == 313) {
                            getBookChapterFromWeb(novelID, nodeID, chapterDto);
                        } else {
                            getBookChapterFromWebCount = 0;
                            view.setOnCodeError(data);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtils.e("onError -- code = " + code + " , message = " + msg);
                    if (view != null) {
                        // First-attempt transport failure moves to the getIP4 host and fetches the
                        // same node again; a second failure resets the counter and reports to the
                        // view.
                        if (getBookChapterFromWebCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getBookChapterFromWeb(novelID, nodeID, chapterDto);
                        } else {
                            getBookChapterFromWebCount = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });
            addObservable(observable);

        } catch (Exception e) {
            LogErrorUtils.e("获取章节内容失败 ： " + e);
            getBookChapterFromWebCount = 0;
            if (view != null) {
                view.setOnCodeError(null);
            }
        }
        //埋点流向统计
        fluxSolvovex("书籍详情/阅读", "免费/继续阅读", novelID + "", nodeID + "", 1);
    }


    /**
     * 点赞和取消点赞
     */
    public void setApplyNum(final CommentBean commentBean, final BookBean bookBean, final int apply) {
        // Same two-attempt guard, here for the like request.
        if (applyNumCount >= 2) {
            applyNumCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        applyNumCount = applyNumCount + 1;
        if (applyNumCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long timeStamp = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(timeStamp));
            // apply is sent as t and handed back to the view with the reply, so it can tell which
            // of the two actions was confirmed.
            String params = "t=" + apply + "&authorid=" + commentBean.getUserid() + "&objecttype=3&objectsn=" +
                    bookBean.getId() + "&userid=" + userInfoDto.getUsername()
                    + "&commentid=" + commentBean.getCommentid() + "&replyid=" +
                    commentBean.getReplyid() + "&time=" + TimeUtils.getNowString(timeStamp);

            String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(key);
            String content = EncryptionUtil.getInstance().getContent(params, key);

            Observable<BaseResponse<ApplyBean>> observable;
            // A 313 reply or a first-attempt failure reruns the method with the same comment, book
            // and apply value.
            observable = mService.setApplyNum(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ApplyBean>>() {
                @Override
                public void onSuccess(BaseResponse<ApplyBean> data) {
                    if (view != null) {
                        if (data != null && data.getCode() == 200) {
                            applyNumCount = 0;
                            view.setApplyNumSuccess(data, apply);

                        } else if (data != null && data.getCode() == 313) {
                            setApplyNum(commentBean, bookBean, apply);
                        } else {
                            applyNumCount = 0;
                            view.setOnCodeError(data);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view != null) {
                        if (applyNumCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            setApplyNum(commentBean, bookBean, apply);
                        } else {
                            applyNumCount = 0;
                            view.setOnError(code, msg);

                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            LogErrorUtils.e("点赞失败 ： " + e);
        }
        //埋点流向统计
        fluxSolvovex("书籍详情/点赞", "点赞", "", "", 3);

    }


    /**
     * 收藏
     *
     * @param tid tid=1精品收藏 tid=2养肥收藏
     */
    public void addBookToThree(final String t, final int page, final String tid, final String fbatch) {
        LogUtils.e(" fbatch = " + fbatch);

        // Same two-attempt guard, here for adding a book to the shelf.
        if (bookThree >= 2) {
            bookThree = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        bookThree = bookThree + 1;
        if (bookThree == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }


        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long timeStamp = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(timeStamp));

            // Password and identity come from UserInfoWrapper, the username from the user info.
            // page and fbatch are passed through unchanged.
            String params = "t=" + t + "&userid=" + userInfoDto.getUsername() + "&password=" + UserInfoWrapper.getInstance().getPassword()
                    + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&page=" + page
                    + "&tid=" + tid + "&fbatch=" + fbatch + "&time=" + TimeUtils.getNowString(timeStamp);
            String desc = "";
            // tid only chooses the analytics label: 1 and 2 each have their own, and anything else
            // is reported as a generic shelf add. The request simply carries tid as given.
            if ("1".equals(tid)) {
                desc = "加入精品";
                fluxSolvovex("书籍详情/加入精品", desc, "", "", 1);
            } else if ("2".equals(tid)) {
                desc = "加入养肥";
                fluxSolvovex("书籍详情/加入养肥", desc, "", "", 1);
            } else {
                desc = "加入收藏";
                fluxSolvovex("书籍详情/加入收藏", desc, "", "", 1);
            }
            Observable<BaseResponse<String>> observable;
            String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(key);
            String content = EncryptionUtil.getInstance().getContent(params, key);
            observable = mService.getShelfAdd(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> data) {
                    if (view != null) {
                        if (data != null && data.getCode() == 200) {
                            bookThree = 0;
                            // The raw string response goes to the view unchanged.
                            view.setBookToThree(data);

                        } else if (data != null && data.getCode() == 313) {
                            addBookToThree(t, page, tid, fbatch);
                        } else {
                            bookThree = 0;
                            view.setOnCodeError(data);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view != null) {
                        if (bookThree == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            addBookToThree(t, page, tid, fbatch);
                        } else {
                            bookThree = 0;
                            view.setOnError(code, msg);

                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            LogErrorUtils.e("收藏失败 ： " + e);
        }


    }


    /**
     * 投票（包月和打赏投票）
     */
    public void getHandselBook(final boolean isSubmit, final String bookId, final String type, final String ticketNum, final String number, final int code) {
        // Same two-attempt guard, here for the vote query.
        if (getHandselBookCount >= 2) {
            getHandselBookCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getHandselBookCount = getHandselBookCount + 1;
        //Get_DoInfoNewPageByListBean
        if (getHandselBookCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        final Observable<BaseResponse<List<BookPingJiaBean>>> observable;
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timeStamp));

        // If building params throws, an empty string is encrypted and still sent rather than
        // stopping the call.
        String params = "";
        try {
            params = "t=" + type + "&id=" + bookId + "&userid=" + userInfoDto.getUsername() + "&password=" + userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity()
                    + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&time=" + TimeUtils.getNowString(timeStamp);
        } catch (Exception e) {
            params = "";
        }
        String key_ = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        // Always uses the VIP token variant. The type is also parsed to an int and sent as a
        // separate argument next to the IMEI.
        String token = EncryptionUtil.getInstance().getToken_e8As99(key_);
        String content = EncryptionUtil.getInstance().getContent(params, key_);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

        observable = mService.getDoInfoNewPageByListBean(StringUtils.string2int(type), AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<BookPingJiaBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BookPingJiaBean>> data) {
                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        getHandselBookCount = 0;
                        final List<BookPingJiaBean> books = data.getData();
                        // code is the caller's own value, echoed back so the view can tell which
                        // request this list answers.
                        view.setSuccessIntent(code, books);

                    } else if (data != null && data.getCode() == 313) {
                        getHandselBook(isSubmit, bookId, type, ticketNum, number, code);
                    } else {
                        getHandselBookCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view != null) {
                    if (getHandselBookCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getHandselBook(isSubmit, bookId, type, ticketNum, number, code);
                    } else {
                        getHandselBookCount = 0;
                        view.setOnError(errorCode, msg);
                    }
                }
            }
        });
        addObservable(observable);
        //埋点流向统计
        fluxSolvovex("书籍详情/获取投票信息", "投票信息", "", "", 3);


    }


    /**
     * 获取评论用户头像
     */
    public void getCommentUserInfo(final String userID) {
        // Same two-attempt guard, here for the commenter's profile.
        if (commentUserInfoCount >= 2) {
            commentUserInfoCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        Observable<BaseResponse<CommentUserInfoBean>> observable = null;
        final long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timeStamp));

        // params doubles as the cache key and carries no time, so the same pair of users always
        // maps to the same entry.
        String params = "t=12&userid=" + userID;
        String username = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(username)) {
            params += "&u=" + username;
        }
        final String finalParams = params;
        // Offline, a cached profile or error 9000 ends the call, but only with a view attached;
        // without a view it goes on to a network request.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            CommentUserInfoBean commentUserInfo = (CommentUserInfoBean) mCache.getAsObject(finalParams);
            if (commentUserInfo != null) {
                if (view != null) {
                    view.setCommentUserInfo(commentUserInfo);
                    return;
                }
            } else {
                if (view != null) {
                    view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                    return;
                }
            }
        }

        // The counter increments only after the offline check, so cache hits use no attempt.
        commentUserInfoCount = commentUserInfoCount + 1;
        if (commentUserInfoCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String content = EncryptionUtil.getInstance().getContent(params, key);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        observable = mService.getCommentUserInfo(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentUserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentUserInfoBean> data) {
                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        commentUserInfoCount = 0;
                        final CommentUserInfoBean commentUserInfoBean = data.getData();
                        view.setCommentUserInfo(commentUserInfoBean);
                        if (commentUserInfoBean != null) {
                            // Cached for five days (432000 s) on the io scheduler. A null profile
                            // is delivered to the view but not cached.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    mCache.put(finalParams, commentUserInfoBean, 5 * 24 * 60 * 60);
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
                        }
                    } else if (data != null && data.getCode() == 313) {
                        getCommentUserInfo(userID);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (commentUserInfoCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommentUserInfo(userID);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
        //埋点流向统计
        fluxSolvovex("书籍详情/用户头像", "获取评论用户头像成就", "", "", 3);
    }


    /**
     * 删除缓存接口
     */
    public void remove() {
        // Evicts the detail cached under the key of the last getBookDetail call, so the next
        // cacheModel 0 call goes back to the network.
        mCache.remove(bookDetaKey);
    }



    /*
     * 获取广告内容
     *
     */
    public void getAdContents(int adId) {
        // adtype 6 matches the t=6 sent inside the encrypted params.
        int adtype = 6;
        // mService is created here only when it is null; otherwise the host left by the last
        // request is reused. This request has no attempt counter and no retry.
        if (mService == null) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeStamp = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(timeStamp));
        //t = 6

        String params = "t=6&adid=" + adId + "&time=" + TimeUtils.getNowString(timeStamp);
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        final String content = EncryptionUtil.getInstance().getContent(params, key);
        Observable<BaseResponse<List<AdShelfBean>>> observable = null;
        observable = mService.getAdContents(adtype, adId, content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<AdShelfBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AdShelfBean>> data) {
                // Only code 200 with a non-empty list reaches the view, and only its first ad,
                // tagged with adId. Other codes are ignored and transport errors are only logged.
                if (data.getCode() == 200 ) {
                    if (view != null) {
                        List<AdShelfBean> bean = data.getData();
                        if (bean != null && !bean.isEmpty()) {
                            AdShelfBean adShelfBean = bean.get(0);
                            view.getAdContentsSuccess(adId, adShelfBean);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e("onError adShelfBean ", code, msg);
            }
        });
        addObservable(observable);
    }

    /**
     * Makes sure the text-to-speech configuration JSON is present in SPUtils. A copy in mCache is
     * reused for up to a day; when none is cached, a network fetch fills both stores.
     */
    public void getTTsJson() {
        // The same key names the entry in mCache and in SPUtils.
        final String ttsJsonKey = "tts_json_v460_xf";
        String cacheTTsJson = null;
        try {
            cacheTTsJson = mCache.getAsString(ttsJsonKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A cached copy means no request. It is copied into SPUtils only when SPUtils holds
        // nothing under the key, so an existing SPUtils value is kept.
        if (!TextUtils.isEmpty(cacheTTsJson)) {
            String string = SPUtils.getInstance().getString(ttsJsonKey);
            if (TextUtils.isEmpty(string)) {
                SPUtils.getInstance().put(ttsJsonKey, cacheTTsJson);
            }
            return;
        }
        // Sent without encryption: the page name and fixed strings go as plain arguments with an
        // empty token, on whatever mService holds.
        Observable<BaseResponse<List<BdTtsBean>>> observable = mService.getTTSJson("Xml4Android_BaiduTTs.aspx", AppUtils.getAppversion(), AppUtils.getIponeType(), "XFandBD", "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<BdTtsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BdTtsBean>> data) {
                // A null reply, or one with a null or empty list, leaves both stores untouched.
                if (data == null) {
                    return;
                }
                try {
                    List<BdTtsBean> list = data.getData();
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // The whole response, code included, is serialized, not just the list. It goes
                    // into SPUtils at once and into mCache for one day (86400 s), so the request
                    // is skipped for that day.
                    final String ttsJson = GsonFactory.getSingletonGson().toJson(data);
                    if (!TextUtils.isEmpty(ttsJson)) {
                        SPUtils.getInstance().put(ttsJsonKey, ttsJson);
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                mCache.put(ttsJsonKey, ttsJson, 60 * 60 * 24);
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(Integer i) {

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
            public void onError(int code, String msg) {
                LogUtils.e(msg);
            }
        });
        addObservable(observable);

    }

}
