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
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.JsonBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.SyncMarkBean;
import com.velbevo.book.bean.UpdateTagBean;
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
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.view.iview.IBookShelfSubView;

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

/**
 * The view, lifecycleTransformer, mCache, addObservable and fluxSolvovex used below are inherited
 * from SolvovexBasePresenter; most callbacks check view for null before calling into it.
 */
public class BookShelfSubPresenter extends SolvovexBasePresenter<IBookShelfSubView> {

    /**
     * Service shared by every operation in this presenter. First attempts rebuild it for the host
     * picked by the stored "netIp" index (default 1), and a network failure on a first attempt
     * replaces it with one built from getIP4(). Second attempts never rebuild it, so whichever
     * operation wrote it last decides the host that the next second attempt of any operation uses.
     */
    private IService mService;
    /**
     * Attempt counter for getBookShelf; the counters below play the same role for their own
     * methods. Trace: a call at 0 passes the guard and becomes 1; a network error at 1 swaps the
     * host and calls again, which becomes 2; a second error at 2 resets to 0 and reports that
     * error. A 313 reply instead repeats without swapping, and a third entry finds 2, resets it
     * and reports 9007. A 200 reply or any other final code also puts it back to 0.
     */
    int requestCount = 0;
    /**
     * Attempt counter for getBookUpdateTag.
     */
    int updateTagCount = 0;
    /**
     * Attempt counter for loadChapters; the offline path resets it without counting an attempt.
     */
    int loadChaptersCount = 0;
    /**
     * Attempt counter for getBookChapterFromWeb; also reset when building the request throws.
     */
    int getBookChapterFromWebCount = 0;
    /**
     * Attempt counter for collectNovel.
     */
    int collectNovelCount = 0;
    /**
     * Attempt counter for getLinstenNover; reset, without counting, when there is no network.
     */
    int noverCount = 0;
    /**
     * Attempt counter for getBuyNode, which is reached from getChaMp3Url as well as directly.
     */
    int buyNodeCount = 0;
    /**
     * Attempt counter for deleteBook.
     */
    int deleteBookCount = 0;
    /**
     * Attempt counter for the backupCloud method, which has the same name.
     */
    int backupCloud = 0;
    /**
     * Attempt counter for syncShelf.
     */
    int syncShelfCount = 0;
    /**
     * Attempt counter for getMustReadBook.
     */
    int countMustReadBook = 0;
    /**
     * Attempt counter for getAdDayBookShelf; a cache hit resets it without sending a request.
     */
    int requestAdCount = 0;
    /**
     * Attempt counter for collectNovel_Sub.
     */
    int collectNovelCount_Sub = 0;
    /**
     * Attempt counter for collectBookAsyncTask.
     */
    int collectBookAsyncTaskCount = 0;
    /**
     * Credentials copied from the user info by collectNovel, collectNovel_Sub and (userid only)
     * syncShelf when the user name is not blank; userid holds the gb2312 URL-encoded name. With a
     * blank user name they keep whatever an earlier call stored, or null, which string
     * concatenation writes into the query as the text null.
     */
    private String userid, password, userIdentity;

    /**
     * 获取书架广告内容
     */
    public void getAdContents(final int adid) {

        // No attempt counter and no 313 handling here: each call rebuilds the shared mService for
        // the netIp host and sends once. Because the service is shared, this also replaces an IP4
        // host that another operation switched to before its second attempt.
        mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        // The shared user info object is stamped with this request's instant before getAeskey
        // reads it, and the same instant goes into the query through getNowString, so key and
        // query carry one moment.
        UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        long time = System.currentTimeMillis();
        startUserInfo.setPublicDate(new Date(time));
        String url = "t=" + 6 + "&adid=" + adid + "&time=" + TimeUtils.getNowString(time);
        String key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
        String token = EncryptionUtil.getInstance().getToken(key);
        String body = EncryptionUtil.getInstance().getContent(url, key);
        // Ad type 6 and the adid travel twice: inside the encrypted body and as plain arguments
        // beside the app version, phone type and token.
        Observable<BaseResponse<List<AdShelfBean>>> observable = mService.getAdContents(6, adid, body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<AdShelfBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AdShelfBean>> adShelfBean) {
                // Only a 200 reply with a non-empty list reaches the view, and only its first
                // entry, together with the requested adid; any other code, a null list or an empty
                // list is ignored without notice.
                if (adShelfBean.getCode() == 200) {
                    if (view != null) {
                        List<AdShelfBean> data = adShelfBean.getData();
                        if (data != null && !data.isEmpty()) {

                            AdShelfBean shelfBean = data.get(0);
                            view.getAdShelfSuccess(adid, shelfBean);
                        }

                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // Failures are only logged: there is no host switch, no retry and no view
                // callback.
                LogUtils.e("onError adShelfBean ", code, message);
            }
        });

        addObservable(observable);
    }


    /**
     * 获取书架
     */
    public void getBookShelf(String pc, String sc) {

        // The shelf list is fetched only when AppUtils.isSolvovexApp() is true; otherwise the call
        // does nothing.
        if (!AppUtils.isSolvovexApp()) {
            return;
        }

        // Guard of the two-attempt budget traced at requestCount: entering with 2 means both
        // attempts are spent, so the counter is cleared for the next user action and the view gets
        // 9007 with its prompt string.
        if (requestCount >= 2) {
            requestCount = 0;
            view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        requestCount = requestCount + 1;
        // Only the first attempt picks the netIp host; a second attempt keeps whatever mService
        // holds at that moment, which after a transport error is the IP4 service set in onError.
        if (requestCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        long time = System.currentTimeMillis();
        startUserInfo.setPublicDate(new Date(time));
        // pc and sc go into the query unencoded, next to the fixed k=category selector and this
        // request's time.
        String url = "k=category&pc=" + pc + "&sc=" + sc + "&time=" + TimeUtils.getNowString(time);
        String key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
        String token = EncryptionUtil.getInstance().getToken(key);
        String body = EncryptionUtil.getInstance().getContent(url, key);

        Observable<BaseResponse<List<BookBean>>> observable = mService.getBookShelf(body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BookBean>> bookBeans) {
                if (view != null) {
                    // 200 delivers the list, which may be null, and clears the budget.
                    if (bookBeans.getCode() == 200) {
                        requestCount = 0;
                        view.setBookShelf(bookBeans.getData());
                    } else if (bookBeans != null && bookBeans.getCode() == 313) {
                        getBookShelf(pc, sc);
                    } else {
                        requestCount = 0;
                        view.setOnCodeError(bookBeans);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // A transport error on the first attempt moves the shared service to getIP4()
                    // and retries; on the second attempt the error code and message go to the
                    // view.
                    if (requestCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookShelf(pc, sc);
                    } else {
                        requestCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);
    }


    /**
     * 获取书籍更新标记
     */
    public void getBookUpdateTag(final String Ids) {

        // Same two-attempt budget as getBookShelf, tracked in updateTagCount.
        if (updateTagCount >= 2) {
            updateTagCount = 0;
            view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        updateTagCount = updateTagCount + 1;
        if (updateTagCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        long time = System.currentTimeMillis();
        startUserInfo.setPublicDate(new Date(time));
        // Ids is inserted unencoded, exactly as the caller formatted it, after the fixed t=1
        // selector.
        String url = "t=1" + "&ids=" + Ids + "&time=" + TimeUtils.getNowString(time);
        String key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
        String token = EncryptionUtil.getInstance().getToken(key);
        String body = EncryptionUtil.getInstance().getContent(url, key);

        Observable<BaseResponse<List<UpdateTagBean>>> observable = mService.getBookUpdateTag(body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<UpdateTagBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<UpdateTagBean>> baseResponse) {
                if (view != null) {
                    // 200 hands the tag list to setBookUpdateTag; 313 repeats, other codes go to
                    // setOnCodeError, and transport errors switch to the IP4 host once, as in
                    // getBookShelf.
                    if (baseResponse.getCode() == 200) {
                        updateTagCount = 0;
                        view.setBookUpdateTag(baseResponse.getData());
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        getBookUpdateTag(Ids);
                    } else {
                        updateTagCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    if (updateTagCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookUpdateTag(Ids);
                    } else {
                        updateTagCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });

        addObservable(observable);
    }


    /**
     * 获取目录列表
     */
    public void loadChapters(final String bookId, BookChapterBean bookInfoDto) {

        // Budget guard as in getBookShelf; unlike there, the 9007 prompt is shown only when a view
        // is attached.
        if (loadChaptersCount >= 2) {
            loadChaptersCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        // Final copy of the caller's cached chapter list, read inside the callback when the reply
        // has no new list.
        final BookChapterBean bookInfoDtoQ = bookInfoDto;

        // The cached list's update stamp is sent only when the cache holds volumes; with no cache,
        // time stays null and the concatenation below writes it as the text null. Example: a cache
        // with volumes and stamp S sends time=S, and the reply's hasnew value then decides whether
        // the fetched list is stored or the cached volumes are kept.
        String time = null;
        if (bookInfoDto != null && bookInfoDto.getVols() != null) {
            time = bookInfoDto.getUpdate();
        }

        // With no network and a view attached, a cached list with volumes is shown as is,
        // otherwise error 9000; either way no attempt is counted and nothing is sent. Without a
        // view the offline check is skipped and the request is tried anyway.
        if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {//没网络
            if (bookInfoDto != null && bookInfoDto.getVols() != null) {
                view.bookChapters(bookInfoDto);
            } else {
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            loadChaptersCount = 0;
            return;
        }

        loadChaptersCount = loadChaptersCount + 1;
        if (loadChaptersCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        final int wt = 1;
        // wt is fixed at 1; the query carries the book id and the cached stamp, then the raw,
        // unencoded user name when logged in, then tid=1.
        String body = "id=" + bookId + "&wt=" + wt + "&time=" + time;
        String userName = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName))
            body += "&userid=" + userName;
        body += "&tid=" + 1;

        // Unlike most requests here, the user info is not re-stamped with the current time before
        // the key is derived, and the only time parameter is the cache stamp.
        UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        String key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
        String token = EncryptionUtil.getInstance().getToken(key);
        String requestBody = EncryptionUtil.getInstance().getContent(body, key);

        Observable<BaseResponse<BookChapterBean>> observable = mService.getXml4android_novel_listPage(requestBody, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // Transport error: the first attempt switches the host to getIP4() and retries
                    // with the same cache object; the second attempt reports the error.
                    if (loadChaptersCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        loadChapters(bookId, bookInfoDto);
                    } else {
                        loadChaptersCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }

            @Override
            public void onSuccess(BaseResponse<BookChapterBean> bookChapterDtoBaseResponse) {
                if (view != null) {
                    // Only 200 counts as success; a null response falls through to setOnCodeError
                    // with null.
                    if (bookChapterDtoBaseResponse != null && bookChapterDtoBaseResponse.getCode() == 200) {
                        loadChaptersCount = 0;
                        BookChapterBean data = bookChapterDtoBaseResponse.getData();

                        // A 200 without data shows an empty result as bookChapters(null) and skips
                        // the bookmark update.
                        if (data == null) {
                            view.bookChapters(null);
                            return;
                        }
                        // The bookmark record is installed or updated from the reply before the
                        // view sees it, on both the hasnew and the unchanged path.
                        CommonUtils.installOrUpDateBookMark(data);
                        // With hasnew == 1 the fetched list is written into this book's database
                        // through addBookList, and it is shown only after that write finishes.
                        if (data.getHasnew() == 1) {
                            //更新本地
                            Single.create((SingleOnSubscribe<Integer>) emitter -> {

                                // The database is chosen by the book id parsed with stringToInt,
                                // the same id that was sent.
                                DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId)).addBookList(data);
                                emitter.onSuccess(0);

                            }).compose(RxUtils::toSimpleSingle)
                                    .subscribe(new SingleObserver<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable disposable) {

                                        }

                                        @Override
                                        public void onSuccess(Integer integer) {
                                            if (view != null) view.bookChapters(data);
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            // A failed database write reports null to the view,
                                            // not the fetched data.
                                            if (view != null) view.bookChapters(null);
                                        }
                                    });

                        } else {
                            // Otherwise the reply's volumes are replaced by those of the caller's
                            // cached object, which may itself have none, so the view gets the
                            // stored chapters with the reply's other fields; with no cached object
                            // the reply goes through unchanged.
                            if (bookInfoDtoQ != null) data.setVols(bookInfoDtoQ.getVols());
                            view.bookChapters(data);
                        }
                    } else if (bookChapterDtoBaseResponse != null && bookChapterDtoBaseResponse.getCode() == 313) {
                        // 313 repeats with the same arguments, spending the second attempt.
                        loadChapters(bookId, bookInfoDto);
                    } else {
                        loadChaptersCount = 0;
                        view.setOnCodeError(bookChapterDtoBaseResponse);
                    }
                }
            }
        });
        addObservable(observable);
    }


    /**
     * 阅读小说时的处理，优先加载本地数据，没有根据判断获取网络
     */
    public void getBookByChapterUrl(String novelIdStr, BookChapterDto bookChapterDto, boolean isFree4Android) {
        // Set once a stored copy of the chapter has been shown; while it stays false the method
        // falls through to the lazy-mode check and the web fetch at the end.
        boolean isReadCont = false;
        ResponseMessageDto responseMessageDto = null;
        // The novel id string is parsed once and used both to pick the per-novel content database
        // and, as text, as the lookup key passed back to it.
        int novelID = StringUtils.stringToInt(novelIdStr);
        int nodeId = bookChapterDto.getId();
        ContentInfoDbManager contentInfoDbManager = DbHelperManager.getInstance().getDbManager(novelID);
        if (contentInfoDbManager != null) {
            // The stored record for this chapter id; a null record or empty content goes straight
            // to the network path.
            responseMessageDto = contentInfoDbManager.getContentInfoByNodeId(nodeId, novelID + "");
            if (responseMessageDto != null && !TextUtils.isEmpty(responseMessageDto.getContent())) {
                int iChecked = responseMessageDto.getIchecked();
                int id = responseMessageDto.getId();
                String nodeId4DB = responseMessageDto.getInsertTime();
                String key = responseMessageDto.getKey();
                String picurl = responseMessageDto.getPicurl();

                // getNovelStr turns the stored content, its key and picture URL into text that is
                // used only for the checks below; the record itself, not this text, is what the
                // view receives.
                String novelStr = CommonUtils.getNovelStr(novelID, nodeId, key, responseMessageDto.getContent(), picurl);
                // Age of the stored copy: the record's insert time against now, in units of
                // 86400000 ms (one day), compared below against 14, so a copy counts as usable for
                // up to 14 of those units.
                long spaceTime = TimeUtils.getTimeSpan(nodeId4DB, TimeUtils.getNowString(), 86400000);

                // 没网络的情况，直接取数据库的。但是数据库被加密。所以这里做大量的验证。
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    // Offline, the stored copy is rejected if its text is empty, older than 14
                    // days, equal to one of the four MessageUtil error texts, or the literal
                    // "null"; a rejected copy ends the call with error 9000 and no request is
                    // sent.
                    if (TextUtils.isEmpty(novelStr) || spaceTime > 14
                            || (novelStr.equals(MessageUtil.net_work_error)) || novelStr.equals(MessageUtil.encry_error)
                            || novelStr.equals(MessageUtil.net_work_error2) || novelStr.equals(MessageUtil.encry_error2)
                            || ("null").equals(novelStr)) {
                        if (view != null)
                            view.setOnError(9000, "请确认网络连接");
                        return;
                    } else {
                        // An accepted offline copy is shown, and isReadCont stops the web fetch.
                        isReadCont = true;
                        if (view != null) view.getBookContentSuccess(responseMessageDto);
                    }
                } else {//有网络
                    try {
                        // Online, the stored copy is reused only when iChecked is non-zero, the
                        // text contains none of the three notice phrases, isMessyCode does not
                        // flag it, it is at most 14 days old and it is not "null". Any failed
                        // check leaves isReadCont false, so the chapter is fetched fresh.
                        if ((!TextUtils.isEmpty(novelStr) && iChecked != 0) && !novelStr.contains("作者正在对本章节进行修稿")
                                && !novelStr.contains("24小时后在阅读本章") && !novelStr.contains("To further improve reading quality") && !StringUtils.isMessyCode(novelStr)) {

                            if (spaceTime <= 14 && !("null").equals(novelStr)) {
                                isReadCont = true;
                                if (view != null) view.getBookContentSuccess(responseMessageDto);
                            }
                        }

                    } catch (Exception e) {
                        // An exception from the checks is logged and handled like a rejected copy:
                        // the chapter is fetched from the web.
                        LogErrorUtils.e("获取数据库的章节，解混淆异常 ： ", e);
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reached when no stored copy was used, including offline calls with no stored record at
        // all, which still attempt the request.
        if (!isReadCont) {

            // 获取 lazyMode，默认 true
            boolean lazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);

            // A VIP chapter (vip 1) not yet bought (buy 0) under isFree4Android is refused when
            // the stored lazyMode setting is false; lazyMode defaults to true, so a device that
            // never stored it fetches normally.
            if (bookChapterDto.getVip() == 1 && bookChapterDto.getBuy() == 0 && isFree4Android && !lazyMode) {
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setCode(-10);
                // The view gets code -10 with the prompt asking to turn on lazy mode,
                // Base64-encoded, the same refusal getChaMp3Url produces.
                baseResponse.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                if (view != null) {
                    view.setOnCodeError(baseResponse);
                }
                return;
            }

            // All other cases load the chapter through getBookChapterFromWeb, which keeps its own
            // attempt budget.
            getBookChapterFromWeb(novelID, nodeId, bookChapterDto);
        }
    }


    /**
     * Fetches chapter content with the usual two-attempt budget. Any exception while the request
     * is being built, such as from the gb2312 URL encoding, is caught and logged, the counter is
     * reset, and the view gets error 9007.
     */
    private void getBookChapterFromWeb(final int novelID, final int nodeID, BookChapterDto bookChapterDto) {
        // Same two-attempt budget as getBookShelf, tracked in getBookChapterFromWebCount.
        if (getBookChapterFromWebCount >= 2) {
            getBookChapterFromWebCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getBookChapterFromWebCount = getBookChapterFromWebCount + 1;
        if (getBookChapterFromWebCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        try {

            UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
            long time = System.currentTimeMillis();
            // The per-chapter key goes into the query itself: buildToken combines the user, novel,
            // chapter, this request's time, the VIP flag and EncryptionUtil's style. The same
            // variable is later overwritten by the AES key used for the body.
            String key = EncryptUtil.buildToken(startUserInfo, novelID, nodeID, new Date(time), bookChapterDto.getVip(), EncryptionUtil.getInstance().getStyle());
            final int isDanBen = 0;
            // isdanben is always 0 and tid is 2; ispic comes from the chapter's pic field.
            String body = "id=" + novelID + "&n=" + nodeID + "&ispic=" + bookChapterDto.getPic() + "&tid=2&time=" + TimeUtils.getNowString(time) + "&isdanben=" + isDanBen + "&key=" + key;

            // VIP chapters always send the gb2312-encoded user name and nickname, identity,
            // password, isvip4node=1 and the stored datetime_num value as loginSign (empty if
            // never stored). Free chapters send isvip4node=0 and add the same credentials only
            // when a user name is present.
            if (bookChapterDto.getVip() != 0) {
                body += "&userid=" + URLEncoder.encode(startUserInfo.getUsername(), "gb2312")
                        + "&nickname=" + URLEncoder.encode(startUserInfo.getNickname(), "gb2312")
                        + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity()
                        + "&password=" + startUserInfo.getPassword()
                        + "&isvip4node=1&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
            } else {
                body += "&isvip4node=0";
                if (!TextUtils.isEmpty(startUserInfo.getUsername())) {
                    body += "&userid=" + URLEncoder.encode(startUserInfo.getUsername(), "gb2312")
                            + "&nickname=" + URLEncoder.encode(startUserInfo.getNickname(), "gb2312")
                            + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity()
                            + "&password=" + startUserInfo.getPassword()
                            + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
                }
            }
            // A second time parameter with the same value is appended after the credentials.
            body += "&time=" + TimeUtils.getNowString(time);
            // key now switches from the buildToken value to the AES key used for the body and
            // token.
            key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
            String token;
            // Free chapters use getToken and VIP chapters use getToken_e8As99; the VIP flag is
            // also passed as a separate request argument.
            if (bookChapterDto.getVip() == 0) {
                token = EncryptionUtil.getInstance().getToken(key);
            } else {
                token = EncryptionUtil.getInstance().getToken_e8As99(key);
            }
            // The application's authorization object receives the current user name before the
            // request goes out.
            SolvovexBookApplication.getAuthorization().setUserName(startUserInfo.getUsername());
            body = EncryptionUtil.getInstance().getContent(body, key);

            // Unlike the other requests here, the encrypted body and token are wrapped in a
            // JsonBean and serialized with the shared Gson, and that JSON string is sent as the
            // body.
            JsonBean jsonBean = new JsonBean();
            jsonBean.setBody(body);
            jsonBean.setToken(token);
            body = GsonFactory.getSingletonGson().toJson(jsonBean);

            // The node id as text, the VIP flag, app version, phone type, getPM() and the token
            // accompany the JSON body.
            Observable<BaseResponse<ResponseMessageDto>> observable = mService.getXml4Android_ContentPage(body, nodeID + "", bookChapterDto.getVip(), AppUtils.getAppversion(), AppUtils.getIponeType(), AppUtils.getPM(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ResponseMessageDto>>() {
                @Override
                public void onSuccess(BaseResponse<ResponseMessageDto> forBook4Android) {
                    if (view != null) {

                        if (forBook4Android != null && forBook4Android.getCode() == 200) {
                            getBookChapterFromWebCount = 0;

                            ResponseMessageDto data = forBook4Android.getData();

                            // Fetched content is stored in the novel's content database before
                            // display, where getBookByChapterUrl looks for it on later calls. The
                            // view gets the data whether the write succeeds or fails, and also
                            // when data is null.
                            Single.create((SingleOnSubscribe<Integer>) emitter -> {
                                if (data != null) {
                                    ContentInfoDbManager manager = DbHelperManager.getInstance().getDbManager(novelID);
                                    if (manager != null) {
                                        manager.addContentInfoByNodeId(data, novelID + "");
                                    }
                                }
                                emitter.onSuccess(0);

                            }).compose(RxUtils::toSimpleSingle)
                                    .subscribe(new SingleObserver<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable disposable) {

                                        }

                                        @Override
                                        public void onSuccess(Integer integer) {
                                            if (view != null) view.getBookContentSuccess(data);
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            if (view != null) view.getBookContentSuccess(data);
                                        }
                                    });
                        } else if (forBook4Android != null && forBook4Android.getCode() == 313) {
                            // 313 repeats with the same chapter, spending the second attempt
                            // without a host change.
                            getBookChapterFromWeb(novelID, nodeID, bookChapterDto);
                        } else {
                            getBookChapterFromWebCount = 0;
                            view.setOnCodeError(forBook4Android);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (view != null) {
                        // Transport error: the first attempt switches to the IP4 host and retries,
                        // and the second attempt reports the error.
                        if (getBookChapterFromWebCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getBookChapterFromWeb(novelID, nodeID, bookChapterDto);
                        } else {
                            getBookChapterFromWebCount = 0;
                            view.setOnError(code, message);
                        }
                    }
                }
            });

            addObservable(observable);
        } catch (Exception e) {
            LogErrorUtils.e("获取章节内容失败 ： " + e);
            getBookChapterFromWebCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }
    }

    /**
     * 添加or删除 书架
     *
     * @param t         type : 1:删除 , 2:添加
     * @param page      页数
     * @param tid       收藏分类of加入收藏夹接口。tid取值范围1,2,3,4,5（1:树语,2:河畔,3:星河,4:天使,5:梦幻）。若只收藏不加分类，请不要传该参数。
     * @param ids       书架：跟tid搭配使用，ids=书籍id*1对1、2对2、3对3、4对4、5对5；
     * @param fbatch    书籍对象串(含title和作者等)，title|纯id1|作者1|话题tag1|$title|纯id2|作者2|话题tag2|$title|纯id3|作者3|话题tag3|$...|$
     * @param infoType: 对应接口返回的状态信息的 msg tag标示
     */
    public void collectNovel(String t, int page, String tid, String ids, String fbatch, int infoType) {

        try {
            // Budget guard as in getBookShelf. Because the whole body sits inside a try, an early
            // return here also skips the fluxSolvovex call at the end, while a thrown exception is
            // printed and still reaches it.
            if (collectNovelCount >= 2) {
                collectNovelCount = 0;
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                return;
            }
            collectNovelCount = collectNovelCount + 1;
            if (collectNovelCount == 1)
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
            // Credentials are refreshed only for a non-blank user name; otherwise the userid,
            // password and userIdentity fields keep values from an earlier call of this or another
            // method.
            if (!StringUtils.isTrimEmpty(startUserInfo.getUsername())) {
                userid = URLEncoder.encode(startUserInfo.getUsername(), "gb2312");
                password = startUserInfo.getPassword();
                userIdentity = startUserInfo.getUser_identity();
            }

            String body = null;

            // t picks the query shape: 1 sends only userid, 2 adds page, 5 and 10 add password,
            // identity, page and ids, 8 adds tid with ids, and 7 and 9 add tid with fbatch. Any
            // other t leaves body null, and the time appended below is then joined onto the text
            // null.
            switch (t) {
                case "1":
                    body = "t=" + t + "&userid=" + userid;
                    break;
                case "2":
                    body = "t=" + t + "&userid=" + userid + "&page=" + page;
                    break;
                case "5":
                    body = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&ids=" + ids;
                    break;
                case "7":
                    body = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&fbatch=" + fbatch;
                    break;
                case "8":
                    body = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&ids=" + ids;
                    break;
                case "9":
                    body = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&fbatch=" + fbatch;
                    break;
                case "10":
                    body = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&ids=" + ids;
                    break;
            }
            // The time is stamped after the query is chosen but before the key is derived, and it
            // is added to the end of whichever query was built.
            long time = System.currentTimeMillis();
            startUserInfo.setPublicDate(new Date(time));
            body += "&time=" + TimeUtils.getNowString(time);
            String key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
            String token = EncryptionUtil.getInstance().getToken(key);
            body = EncryptionUtil.getInstance().getContent(body, key);

            Observable<BaseResponse<String>> observable = mService.getShelfAdd(body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> baseResponse) {
                    if (view != null) {
                        // 200 passes the server message and the caller's infoType to setMsgStatus;
                        // 313 repeats with the same arguments, and other codes go to
                        // setOnCodeError.
                        if (baseResponse.getCode() == 200) {
                            collectNovelCount = 0;
                            view.setMsgStatus(baseResponse.msg, infoType);
                        } else if (baseResponse != null && baseResponse.getCode() == 313) {
                            collectNovel(t, page, tid, ids, fbatch, infoType);
                        } else {
                            collectNovelCount = 0;
                            view.setOnCodeError(baseResponse);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (view != null) {
                        // Transport errors follow getBookShelf: host switch and retry on the first
                        // attempt, report on the second.
                        if (collectNovelCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            collectNovel(t, page, tid, ids, fbatch, infoType);
                        } else {
                            collectNovelCount = 0;
                            view.setOnError(code, message);
                        }
                    }
                }
            });

            addObservable(observable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs for every attempt that gets past the budget guard, retries and thrown exceptions
        // included, with fixed labels and no ids.
        fluxSolvovex("书架/删除收藏", "删除收藏", "", "", 0);
    }

    /**
     * 听书：获取章节列表
     *
     * @param id         小说ID
     * @param home_page  0：不是推荐页 ，1：推荐页跳转进来的才为1
     * @param cacheModel 是否是离线模式
     */
    public void getLinstenNover(final String id, final int home_page, final int cacheModel, final NovelInfoBean novelInfoBean) {
        try {

            // Budget guard as in getBookShelf, tracked in noverCount, inside a try whose
            // exceptions are only printed.
            if (noverCount >= 2) {
                noverCount = 0;
                if (view != null) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
            // The cached novel's update stamp is sent only when the cache has volumes and the
            // stamp is not blank; otherwise the query carries no time at all.
            String time = null;
            if (novelInfoBean != null && novelInfoBean.getVols() != null) {
                time = novelInfoBean.getUpdate();
            }

            // home_page comes from the caller, and the user name is added unencoded when logged
            // in. cacheModel never enters the query; it is only passed along on retries.
            String body = "id=" + id + "&home_page=" + home_page;
            String userName = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(userName))
                body += "&userid=" + userName;
            if (!StringUtils.isTrimEmpty(time)) {
                body += "&time=" + time;
            }

            // With no network and a view attached, the cached novel is shown if it has volumes,
            // otherwise error 9000; nothing is counted or sent. Without a view the request is
            // still tried.
            if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {//没网络
                if (novelInfoBean != null && novelInfoBean.getVols() != null) {
                    view.setLinstenNover(novelInfoBean);
                } else {
                    view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                }
                noverCount = 0;
                return;
            }

            // The attempt is counted only after the offline check, so an offline call never uses
            // up an attempt.
            noverCount = noverCount + 1;
            if (noverCount == 1)
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            // The user info is used as stored, without setPublicDate, before the key is derived
            // from it.
            UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
            String key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
            String token = EncryptionUtil.getInstance().getToken(key);
            String requestBody = EncryptionUtil.getInstance().getContent(body, key);

            Observable<BaseResponse<NovelInfoBean>> observable = mService.getLinstenNoverList(requestBody, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<NovelInfoBean>>() {
                @Override
                public void onSuccess(BaseResponse<NovelInfoBean> novelInfoBeanBaseResponse) {
                    if (view != null) {
                        // Only 200 is success, and a 200 with null data reaches no view callback.
                        if (novelInfoBeanBaseResponse.getCode() == 200) {
                            noverCount = 0;
                            NovelInfoBean data = novelInfoBeanBaseResponse.getData();

                            if (data != null) {
                                // A new list is saved to the listening database on an io thread
                                // and delivered on the main thread, also when the save fails.
                                // Without new content the caller's cached novel is shown, and a
                                // null data field shows nothing.
                                if (data.getHasnew() == 1) {

                                    //更新本地
                                    Single.create((SingleOnSubscribe<NovelInfoBean>) emitter -> {

                                        // Stored in the listening database for the novel id parsed
                                        // from the id string; the saved object itself is what the
                                        // view gets on success.
                                        DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(id)).addAlbumChapter(data);
                                        emitter.onSuccess(data);

                                    }).observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new SingleObserver<NovelInfoBean>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(NovelInfoBean novelChapterBean) {

                                                    if (view != null && novelChapterBean != null)
                                                        view.setLinstenNover(novelChapterBean);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (view != null) view.setLinstenNover(data);
                                                }
                                            });

                                } else {
                                    view.setLinstenNover(novelInfoBean);
                                }
                            }
                        } else if (novelInfoBeanBaseResponse != null && novelInfoBeanBaseResponse.getCode() == 313) {
                            // 313 repeats with the same arguments, keeping the same cached novel
                            // to fall back on.
                            getLinstenNover(id, home_page, cacheModel, novelInfoBean);
                        } else {
                            noverCount = 0;
                            view.setOnCodeError(novelInfoBeanBaseResponse);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (view != null) {
                        // Transport errors: host switch and retry on the first attempt, report on
                        // the second.
                        if (noverCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getLinstenNover(id, home_page, cacheModel, novelInfoBean);
                        } else {
                            noverCount = 0;
                            view.setOnError(code, message);
                        }
                    }
                }
            });

            addObservable(observable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取mp3跳转，判断本地数据库有没有
     */
    public void getChaMp3Url(BookMarkModel bookMarkModel, NovelInfoBean.VolsBean.ChaptersBean bean, boolean isFree4Android) {

        // A missing chapter or bookmark ends the call silently, before any logging or database
        // lookup.
        if (bean == null || bookMarkModel == null) {
            return;
        }

        int nid = bean.getNid();
        int id = bean.getId();

        // Logged with the novel id and chapter id before the database is consulted, so it runs
        // even when no address is found.
        fluxSolvovex("书架/听书", "听书", "" + nid, "" + id, 2);

        // If there is no listening database for this novel, the call also ends without notifying
        // the view.
        ContentInfoDbManager dbManager = DbHelperManager.getInstance().getListenInDbManager(nid);
        if (dbManager == null) return;

        // A stored record for this chapter id, such as one written through insertOrUpdateBuyNote,
        // can supply the address; without one the address has to come from getBuyNode.
        NovelInfoBean.VolsBean.ChaptersBean insertVipChapters = dbManager.getAlbumChapterInfo(id);
        if (insertVipChapters == null) {

            // 获取 lazyMode，默认 true
            boolean lazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);

            // Same lazy-mode refusal as in getBookByChapterUrl: an unbought VIP chapter under
            // isFree4Android gets code -10 when lazyMode is stored as false.
            if (bean.getVip() == 1 && bean.getBuy() == 0 && isFree4Android && !lazyMode) {
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setCode(-10);
                baseResponse.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                if (view != null) {
                    view.setOnCodeError(baseResponse);
                }
                return;
            }

            // Playback position and home-page flag are taken from SolvovexPlayerService's static
            // fields, not from the caller.
            getBuyNode(bean, SolvovexPlayerService.chapterPosition, SolvovexPlayerService.homePage, 0, bookMarkModel);

        } else {

            // The stored chapter key and address are passed to getChapterMP3Url to produce the
            // path to play.
            String key = insertVipChapters.getChapterKey();
            String mp3Address = insertVipChapters.getMp3Address();
            String mp3Path = this.getChapterMP3Url(key, mp3Address);

            // A non-blank path is written onto the caller's chapter and sent to setBuyNode with no
            // request; a blank path, or no view, falls back to getBuyNode with cacheModel 0.
            if (!StringUtils.isTrimEmpty(mp3Path) && view != null) {
                bean.setMp3Address(mp3Path);
                view.setBuyNode(mp3Path, SolvovexPlayerService.chapterPosition, bean, bookMarkModel);
            } else {
                getBuyNode(bean, SolvovexPlayerService.chapterPosition, SolvovexPlayerService.homePage, 0, bookMarkModel);
            }
        }
    }

    /**
     * 听书 : 购买vip文章接口，vip文章必须调用这个接口才能拿到mp3
     *
     * @param chaptersBean 当前章节
     * @param position     当前位置
     * @param home_page    0：不是推荐页 ，1：推荐页跳转进来的才为1
     * @param cacheModel   是否是离线模式
     */
    public void getBuyNode(final NovelInfoBean.VolsBean.ChaptersBean chaptersBean, final int position, int home_page, int cacheModel, BookMarkModel bookMarkModel) {
        try {
            // Budget guard as in getBookShelf, inside a try whose exceptions are only printed.
            if (buyNodeCount >= 2) {
                buyNodeCount = 0;
                if (view != null) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
            final String cid = String.valueOf(chaptersBean.getId());
            final String bid = String.valueOf(chaptersBean.getNid());
            final int vchter = chaptersBean.getVip();

            // iscb is fixed at 1, and the app version travels in the query as well as beside it;
            // the user name is added unencoded when logged in.
            String body = "id=" + bid + "&n=" + cid + "&home_page=" + home_page + "&iscb=" + 1 + "&vchter=" + vchter + "&appversion=" + AppUtils.getAppversion();
            String userName = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(userName)) body += "&userid=" + userName;

            UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
            long time = System.currentTimeMillis();
            startUserInfo.setPublicDate(new Date(time));
            // Time, password and identity are appended for every chapter, free or VIP, whereas
            // getBookChapterFromWeb adds credentials to free chapters only when a user name is
            // present.
            body += "&time=" + TimeUtils.getNowString(time) + "&password=" + startUserInfo.getPassword() + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();

            // The attempt is counted after the query is built but before the host is chosen.
            buyNodeCount = buyNodeCount + 1;
            if (buyNodeCount == 1)
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

            String key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
            String token;
            // Token choice mirrors getBookChapterFromWeb: getToken for free chapters,
            // getToken_e8As99 for VIP ones.
            if (vchter == 0) {
                token = EncryptionUtil.getInstance().getToken(key);
            } else {
                token = EncryptionUtil.getInstance().getToken_e8As99(key);
            }
            SolvovexBookApplication.getAuthorization().setUserName(startUserInfo.getUsername());
            String requestBody = EncryptionUtil.getInstance().getContent(body, key);

            // vchter is sent as a plain argument beside the encrypted body.
            Observable<BaseResponse<String>> observable = mService.getLinstenBuyNode(requestBody, vchter, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> stringBaseResponse) {
                    if (view != null) {
                        if (stringBaseResponse.getCode() == 200) {
                            buyNodeCount = 0;
                            String buyNode = stringBaseResponse.getData();
                            String chapterKey = stringBaseResponse.getKey();
                            String chapterKey_insert = chapterKey;
                            // The reply's data is the MP3 address and its key field is the chapter
                            // key. A reply with both blank ends here with no view callback, after
                            // the budget was already cleared; if either one is present, both are
                            // written onto chaptersBean, even a blank one.
                            if (!StringUtils.isTrimEmpty(buyNode) || !StringUtils.isTrimEmpty(chapterKey_insert)) {
                                chaptersBean.setMp3Address(buyNode);
                                chaptersBean.setChapterKey(chapterKey_insert);
                            } else {
                                return;
                            }

                            // The address and key are saved on an io thread before the view is
                            // given the address, which it is given also when saving throws.
                            Single.create((SingleOnSubscribe<NovelInfoBean.VolsBean.ChaptersBean>) emitter -> {

                                // insertOrUpdateBuyNote silently skips chapters whose nid is not
                                // positive; the view is still given the address from the reply.
                                insertOrUpdateBuyNote(chaptersBean, chapterKey_insert);
                                emitter.onSuccess(chaptersBean);

                            }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new SingleObserver<NovelInfoBean.VolsBean.ChaptersBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(NovelInfoBean.VolsBean.ChaptersBean chaptersBean) {

                                            if (view != null && chaptersBean != null) {
                                                view.setBuyNode(buyNode, position, chaptersBean, bookMarkModel);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null) view.setBuyNode(buyNode, position, chaptersBean, bookMarkModel);
                                        }
                                    });

                        } else if (stringBaseResponse != null && stringBaseResponse.getCode() == 313) {
                            // 313 repeats with the same position, home page and bookmark.
                            getBuyNode(chaptersBean, position, home_page, cacheModel, bookMarkModel);
                        } else {
                            buyNodeCount = 0;
                            view.setOnCodeError(stringBaseResponse);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (view != null) {
                        // Transport errors: host switch and retry on the first attempt, report on
                        // the second.
                        if (buyNodeCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getBuyNode(chaptersBean, position, home_page, cacheModel, bookMarkModel);
                        } else {
                            buyNodeCount = 0;
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 插入or更新当前的章节数据
     */
    public void insertOrUpdateBuyNote(NovelInfoBean.VolsBean.ChaptersBean chaptersBean, String key) {
        // A null chapter, or a novel id of zero or below, is ignored; otherwise the chapter and
        // key are written through the novel's listening database with insertOrReplaceVipChapters.
        // This runs on the caller's thread, and getBuyNode calls it from inside an io-thread
        // Single.
        if (chaptersBean != null) {
            int nid = chaptersBean.getNid();
            if (nid <= 0) return;
            DbHelperManager.getInstance().getListenInDbManager(nid).insertOrReplaceVipChapters(chaptersBean, key);
        }
    }

    private String getChapterMP3Url(String key, String mp3Address) {
        // Delegates to the EncryptionUtil singleton with the stored key and address; getChaMp3Url
        // treats a blank result as no address.
        EncryptionUtil encryptionUtil = EncryptionUtil.getInstance();
        return encryptionUtil.getChapterMP3Url(key, mp3Address);
    }

    /**
     * 书架的id
     *
     * @param t    type : 1:删除 , 2:添加
     * @param ids  书籍对象串(含title和作者等) ids=书籍id*1对1、2对2、3对3、4对4、5对5；书架：ids=纯id_1|作者_1|话题tag_1|收藏时间t_1$纯id_2|作者_2|话题tag_2|收藏时间t_2$纯id_3|作者_3|话题tag_3|收藏时间t_3$...$纯id_n|作者_n|话题tag_n|收藏时间t_n
     * @param infoType: 对应接口返回的状态信息的 msg tag标示
     */
    public void deleteBook(final int t, final String ids, int infoType) {
        // Budget guard as in getBookShelf, tracked in deleteBookCount.
        if (deleteBookCount >= 2) {
            deleteBookCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        deleteBookCount = deleteBookCount + 1;
        if (deleteBookCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        // t is written as a number, the credentials come straight from UserInfoWrapper unencoded
        // and without a time stamp, and ids is sent exactly as the caller formatted it.
        String body = "t=" + t
                + "&userid=" + UserInfoWrapper.getInstance().getUserName()
                + "&password=" + UserInfoWrapper.getInstance().getPassword()
                + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity()
                + "&ids=" + ids;

        UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        String key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
        String token = EncryptionUtil.getInstance().getToken(key);
        String requestBody = EncryptionUtil.getInstance().getContent(body, key);

        // Uses getShelfAddListen, the same endpoint method that collectBookAsyncTask calls.
        Observable<BaseResponse<String>> observable = mService.getShelfAddListen(requestBody, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        deleteBookCount = 0;
                        // 200 passes the message and infoType to setMsgStatus, as collectNovel
                        // does.
                        view.setMsgStatus(baseResponse.msg, infoType);
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        deleteBook(t, ids, infoType);
                    } else {
                        deleteBookCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    if (deleteBookCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        deleteBook(t, ids, infoType);
                    } else {
                        deleteBookCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);
        // Called once per attempt that passes the guard, retries included.
        fluxSolvovex("书架/除收藏", "删除收藏-音频书", "", "", 0);
    }


    /**
     * 书架备份云端
     */
    public void backupCloud(final UserInfoDto userInfo, final String t, final String bookrackback, final boolean isAuto) {
        // Budget guard as in getBookShelf; retries pass the same userInfo object back in.
        if (backupCloud >= 2) {
            backupCloud = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        backupCloud = backupCloud + 1;
        if (backupCloud == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        try {
            long time = System.currentTimeMillis();
            // The caller-supplied userInfo is stamped with this request's time and is the object
            // getAeskey reads, rather than the UserInfoWrapper copy the other requests use.
            userInfo.setPublicDate(new Date(time));
            // bookrackback goes into the query unencoded.
            String body = "t=" + t + "&bookrackback=" + bookrackback + "&time=" + TimeUtils.getNowString(time);
            String key = EncryptionUtil.getInstance().getAeskey(userInfo);
            String token = EncryptionUtil.getInstance().getToken(key);
            body = EncryptionUtil.getInstance().getContent(body, key);
            // t is also sent as a number via string2int, and the phone type argument is the fixed
            // text Android rather than AppUtils.getIponeType().
            Observable<BaseResponse<String>> observable = mService.backupCloud(StringUtils.string2int(t), body, AppUtils.getAppversion(), "Android", token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> baseResponse) {
                    if (view != null) {
                        if (baseResponse != null && baseResponse.getCode() == 200) {
                            backupCloud = 0;
                            // A 200 reply notifies the view only when its data field is null; a
                            // 200 carrying data clears the budget and shows nothing.
                            if (baseResponse.getData() == null) {
                                view.getBackUpCloud(baseResponse.msg, isAuto);
                            }
                        } else if (baseResponse != null && baseResponse.getCode() == 313) {
                            backupCloud(userInfo, t, bookrackback, isAuto);
                        } else {
                            backupCloud = 0;
                            view.setOnCodeError(baseResponse);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (view != null) {
                        if (backupCloud == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            backupCloud(userInfo, t, bookrackback, isAuto);
                        } else {
                            backupCloud = 0;
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            // An exception while building the request is only logged, and the view is not told.
            LogErrorUtils.e("书架备份云端失败 ： " + e);
        }
        // Reached after every attempt that passes the guard, including one that threw.
        fluxSolvovex("书架/书架备份云端", "书架备份云端", "", "", 0);
    }


    /**
     * 云端同步书架
     */
    public void syncShelf(final String t, final boolean isAuto) {
        // Budget guard as in getBookShelf, tracked in syncShelfCount.
        if (syncShelfCount >= 2) {
            syncShelfCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        syncShelfCount = syncShelfCount + 1;
        if (syncShelfCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        try {
            UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
            // Only userid is refreshed here, from the gb2312-encoded user name; with a blank name,
            // the value left by an earlier call, or null, is sent.
            if (!StringUtils.isTrimEmpty(startUserInfo.getUsername())) {
                userid = URLEncoder.encode(startUserInfo.getUsername(), "gb2312");
            }
            long time = System.currentTimeMillis();
            startUserInfo.setPublicDate(new Date(time));
            // The query carries only t, userid and this request's time, with no password or
            // identity.
            String body = "t=" + t + "&userid=" + userid + "&time=" + TimeUtils.getNowString(time);
            String key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
            String token = EncryptionUtil.getInstance().getToken(key);
            body = EncryptionUtil.getInstance().getContent(body, key);
            Observable<BaseResponse<SyncMarkBean>> observable = mService.syncShelf(body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<SyncMarkBean>>() {
                @Override
                public void onSuccess(BaseResponse<SyncMarkBean> baseResponse) {
                    if (view != null) {
                        if (baseResponse != null && baseResponse.getCode() == 200) {
                            syncShelfCount = 0;
                            // The sync result goes to the two-argument setBookShelf overload
                            // together with isAuto.
                            view.setBookShelf(baseResponse.getData(), isAuto);
                        } else if (baseResponse != null && baseResponse.getCode() == 313) {
                            syncShelf(t, isAuto);
                        } else {
                            syncShelfCount = 0;
                            view.setOnCodeError(baseResponse);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (view != null) {
                        if (syncShelfCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            syncShelf(t, isAuto);
                        } else {
                            syncShelfCount = 0;
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            // Exceptions are only logged; the fluxSolvovex call below still runs.
            LogErrorUtils.e("云端同步书架失败 ： " + e);
        }
        fluxSolvovex("书架/云端同步书架", "云端同步书架", "", "", 0);
    }

    /**
     * 获取必读，补贴，精选推荐
     *
     * @param cacheModel 是否离线模式：0：否， 1：是
     */
    public void getMustReadBook(final int t, int cacheModel, String id, final int home_page) {
        // Budget guard as in getBookShelf, tracked in countMustReadBook; cacheModel never enters
        // the request and is only carried into retries.
        if (countMustReadBook >= 2) {
            countMustReadBook = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        countMustReadBook = countMustReadBook + 1;
        if (countMustReadBook == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        // The user info is used without a fresh time stamp, and the query has no time parameter.
        UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        String key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
        String token = EncryptionUtil.getInstance().getToken(key);

        String body = "t=" + t;
        // Only t == 2 sends an id; for other values of t the id argument is still handed back to
        // the view with the result.
        if (t == 2)
            body += "&id=" + id;
        body = EncryptionUtil.getInstance().getContent(body, key);
        Observable<BaseResponse<List<BookBean>>> observable = mService.getMustReadBook(body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(final BaseResponse<ArrayList<BookBean>> baseResponse) {
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        ArrayList<BookBean> beanS = baseResponse.getData();
                        countMustReadBook = 0;
                        // The list, possibly null, goes to setBUBookList with t, id and home_page
                        // echoed back.
                        view.setBUBookList(beanS, t, id, home_page);
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        getMustReadBook(t, cacheModel, id, home_page);
                    } else {
                        countMustReadBook = 0;
                        // Codes other than 200 and 313 reach the view only for t == 2; for other
                        // values of t they are dropped after the budget is cleared.
                        if (t == 2) {
                            view.setOnCodeError(baseResponse);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    if (countMustReadBook == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getMustReadBook(t, cacheModel, id, home_page);
                    } else {
                        countMustReadBook = 0;
                        // The same rule applies to transport errors on the second attempt: only t
                        // == 2 reports them.
                        if (t == 2) {
                            view.setOnError(code, message);
                        }
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 今日推荐
     * cacheModel - 为 0 时先使用缓存的数据
     */
    public void getAdDayBookShelf(final String pc, final String sc, final int cacheModel, final int page) {

        // With no network the call ends before the budget guard and without telling the view, even
        // when a cached list exists.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) return;//没网络

        // Budget guard as in getBookShelf, tracked in requestAdCount.
        if (requestAdCount >= 2) {
            requestAdCount = 0;
            view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        //获取今日推荐 getAdDayBookShelf
        boolean jrtj_20220923 = SPUtils.getInstance().getBoolean("book_shelf_jrtj_20220923", true);
        // The stored boolean switch read above, default true, turns the whole feature off when
        // false; the call then returns without a request or callback.
        if (!jrtj_20220923) {
            return;
        }

        LogUtils.e("获取今日推荐 getAdDayBookShelf");

        // The cache key includes page, but the request body below does not, so page only separates
        // cache entries.
        final String cacheKey = "Xml4Android_rankPage.aspx?k=data4sell&t=2&tid=1&pc=" + pc + "&sc=" + sc + "&page=" + page;

        // With cacheModel 0 and a view attached, a non-empty cached list is shown and no request
        // is sent. Example: cacheModel 0 with six cached books shows those six and sends nothing;
        // any other cacheModel always asks the server.
        if (view != null && cacheModel == 0) {
            ArrayList<BookBean> listsCache = (ArrayList<BookBean>) mCache.getAsObject(cacheKey);
            if (listsCache != null && !listsCache.isEmpty()) {
                requestAdCount = 0;
                view.setAdDayBookShelfSuccess(listsCache);
                return;
            }
        }

        // Counted only after the cache check, so a cache hit never uses up an attempt.
        requestAdCount = requestAdCount + 1;
        if (requestAdCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        long time = System.currentTimeMillis();
        startUserInfo.setPublicDate(new Date(time));
        // The query repeats the cache key's fixed selectors with pc, sc and this request's time,
        // and goes through the same getBookShelf endpoint method as the shelf list.
        String body = "k=data4sell&t=2&tid=1&pc=" + pc + "&sc=" + sc + "&time=" + TimeUtils.getNowString(time);
        String key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
        String token = EncryptionUtil.getInstance().getToken(key);
        body = EncryptionUtil.getInstance().getContent(body, key);

        Observable<BaseResponse<List<BookBean>>> observable = mService.getBookShelf(body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(final BaseResponse<ArrayList<BookBean>> baseResponse) {
                if (view != null) {
                    if (baseResponse.getCode() == 200) {
                        requestAdCount = 0;
                        ArrayList<BookBean> data = baseResponse.getData();
                        // The view gets the reply's list even when it is null or empty; only a
                        // non-empty list is cached.
                        view.setAdDayBookShelfSuccess(data);
                        if (data != null && !data.isEmpty()) {
                            //更新本地缓存，5 小时

                            Single.create((SingleOnSubscribe<Integer>) emitter -> {
                                // The write happens on an io thread under the page-specific key,
                                // and the empty observer means neither its success nor its failure
                                // reaches the view.
                                mCache.put(cacheKey, data, 18000);
                                emitter.onSuccess(0);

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
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        // 313 repeats with the same cacheModel, so a retry with cacheModel 0
                        // checks the cache again first.
                        getAdDayBookShelf(pc, sc, cacheModel, page);
                    } else {
                        requestAdCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // Transport errors: host switch and retry on the first attempt, report on the
                    // second.
                    if (requestAdCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getAdDayBookShelf(pc, sc, cacheModel, page);
                    } else {
                        requestAdCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * @param t               type : 1:删除 , 2:添加
     * @param page            页数
     * @param tid             收藏分类of加入收藏夹接口。tid取值范围1,2,3,4,5（1:树语,2:河畔,3:星河,4:天使,5:梦幻）。若只收藏不加分类，请不要传该参数。
     * @param ids             书架：跟tid搭配使用，ids=书籍id*1对1、2对2、3对3、4对4、5对5；
     * @param fbatch          是书籍对象串(含title和作者等)，title|纯id1|作者1|话题tag1|$title|纯id2|作者2|话题tag2|$title|纯id3|作者3|话题tag3|$...|$
     * @param title           小说Title
     * @param selectJsonIds_0 对应json的 idx
     * @param selectJsonIds_1 当前的json的 idx
     * @param sortTag         获取书籍排序时的位置 tag
     */
    public void collectNovel_Sub(final String t, int page, final String tid, String ids, final String fbatch
            , final String title, final String selectJsonIds_0, final String selectJsonIds_1, final int sortTag) {

        try {
            // Budget guard as in getBookShelf, inside a try whose exceptions are only printed.
            if (collectNovelCount_Sub >= 2) {
                collectNovelCount_Sub = 0;
                if (view != null) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
            collectNovelCount_Sub = collectNovelCount_Sub + 1;
            if (collectNovelCount_Sub == 1)
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
            // Shares the userid, password and userIdentity fields with collectNovel: a blank user
            // name leaves the values stored by any earlier call.
            if (!StringUtils.isTrimEmpty(startUserInfo.getUsername())) {
                userid = URLEncoder.encode(startUserInfo.getUsername(), "gb2312");
                password = startUserInfo.getPassword();
                userIdentity = startUserInfo.getUser_identity();
            }
            String body = null;

            // Same query shapes as collectNovel for t values 1, 2, 5, 7, 8 and 9; there is no case
            // 10 here, so t = 10 leaves body null.
            switch (t) {
                case "1":
                    body = "t=" + t + "&userid=" + userid;
                    break;
                case "2":
                    body = "t=" + t + "&userid=" + userid + "&page=" + page;
                    break;
                case "5":
                    body = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&ids=" + ids;
                    break;
                case "7":
                    body = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&fbatch=" + fbatch;
                    break;
                case "8":
                    body = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&ids=" + ids;
                    break;
                case "9":
                    body = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&fbatch=" + fbatch;
                    break;
            }

            // Called before sending, once per attempt that passes the guard, with the title and
            // tid in the labels.
            fluxSolvovex(title, "添加到养肥/精品tid=" + tid, "", "", 1);

            long time = System.currentTimeMillis();
            startUserInfo.setPublicDate(new Date(time));
            body += "&time=" + TimeUtils.getNowString(time);
            String key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
            String token = EncryptionUtil.getInstance().getToken(key);
            body = EncryptionUtil.getInstance().getContent(body, key);

            Observable<BaseResponse<String>> observable = mService.getShelfAdd(body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> bookBeans) {
                    if (view != null) {
                        if (bookBeans != null && bookBeans.getCode() == 200) {
                            collectNovelCount_Sub = 0;
                            // Success calls getshelfAdd with 0 as the second argument and echoes
                            // back the caller's two json indexes and sort tag;
                            // collectBookAsyncTask passes 1 in that position.
                            view.getshelfAdd(bookBeans.msg, 0, selectJsonIds_0, selectJsonIds_1, sortTag);
                        } else if (bookBeans != null && bookBeans.getCode() == 313) {
                            collectNovel_Sub(t, page, tid, ids, fbatch, title, selectJsonIds_0, selectJsonIds_1, sortTag);
                        } else {
                            collectNovelCount_Sub = 0;
                            view.setOnCodeError(bookBeans);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (view != null) {
                        // Transport errors: host switch and retry on the first attempt, report on
                        // the second.
                        if (collectNovelCount_Sub == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            collectNovel_Sub(t, page, tid, ids, fbatch, title, selectJsonIds_0, selectJsonIds_1, sortTag);
                        } else {
                            collectNovelCount_Sub = 0;
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param t               type : 1:删除 , 2:添加
     * @param fbatch          收藏书籍ids
     * @param title           小说Title
     * @param selectJsonIds_0 对应json的 idx
     * @param selectJsonIds_1 当前的json的 idx
     * @param sortTag         获取书籍排序时的位置 tag
     */
    public void collectBookAsyncTask(final int t
            , final String fbatch, final String title
            , final String selectJsonIds_0, final String selectJsonIds_1
            , final int sortTag) {
        // Budget guard as in getBookShelf, tracked in collectBookAsyncTaskCount.
        if (collectBookAsyncTaskCount >= 2) {
            collectBookAsyncTaskCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        collectBookAsyncTaskCount = collectBookAsyncTaskCount + 1;
        if (collectBookAsyncTaskCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        // Credentials come from UserInfoWrapper unencoded, fbatch is passed as given, no time is
        // added, and the user info is not re-stamped before the key is derived.
        String body = "t=" + t
                + "&userid=" + UserInfoWrapper.getInstance().getUserName()
                + "&password=" + UserInfoWrapper.getInstance().getPassword()
                + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity()
                + "&fbatch=" + fbatch;

        UserInfoDto startUserInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        String key = EncryptionUtil.getInstance().getAeskey(startUserInfo);
        String token = EncryptionUtil.getInstance().getToken(key);
        String requestBody = EncryptionUtil.getInstance().getContent(body, key);

        // Uses getShelfAddListen, the same endpoint method deleteBook calls.
        Observable<BaseResponse<String>> observable = mService.getShelfAddListen(requestBody, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        collectBookAsyncTaskCount = 0;
                        // Success calls getshelfAdd with 1 as the second argument, where
                        // collectNovel_Sub passes 0, and echoes back the indexes and sort tag.
                        view.getshelfAdd(baseResponse.msg, 1, selectJsonIds_0, selectJsonIds_1, sortTag);
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        collectBookAsyncTask(t, fbatch, title, selectJsonIds_0, selectJsonIds_1, sortTag);
                    } else {
                        collectBookAsyncTaskCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // Transport errors: host switch and retry on the first attempt, report on the
                    // second.
                    if (collectBookAsyncTaskCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        collectBookAsyncTask(t, fbatch, title, selectJsonIds_0, selectJsonIds_1, sortTag);
                    } else {
                        collectBookAsyncTaskCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);

        // The label depends on t: 2 gives the add label and any other value the remove label. The
        // title is used only here, and this runs once per attempt that passes the guard.
        fluxSolvovex(title, t == 2 ? "加入收藏" : "删除收藏", "", "", 1);
    }
}
