/*
 * Fetches a ranked book list, a book's chapter catalogue and a chapter's text for an
 * IRecommendedTodayView. Cached copies are served when usable; otherwise the presenter calls a
 * remote service with an AES-encrypted query string and a token. Each network path keeps its own
 * attempt counter. The first attempt builds mService from the saved "netIp" index, and a transport
 * error on that attempt rebuilds it from getIP4() and retries once. A 313 code retries without
 * switching host, and reaching two attempts resets the counter and reports 9007. All three paths
 * share mService, and overlapping calls of one method share its counter.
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
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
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
import com.velbevo.book.view.iview.IRecommendedTodayView;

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

public class RecommendedTodayPresenter extends SolvovexBasePresenter<IRecommendedTodayView> {

    /**
     * Service used by every request below; each method replaces it on its first attempt and again
     * after a first-attempt transport error, so the host one method picks is what another method's
     * retry will use.
     */
    private IService mService;
    BaseResponse baseResponse306;

    /**
     * Attempt count for the current getAdDayBookShelf chain: 0 idle, 1 first try, 2 retry; every
     * final outcome (success, error, give-up) puts it back to 0.
     */
    int requestAdCount = 0;
    /**
     * Same attempt counting as requestAdCount, for getBookChapterList.
     */
    int getBookChapterListCount = 0;
    /**
     * Same attempt counting as requestAdCount, for getBookChapterFromWeb.
     */
    int getBookChapterFromWebCount = 0;

    /**
     * 获取今日推荐数据
     *
     * @param loadCache 是否加载缓存
     */
    public void getAdDayBookShelf(String pc, String sc, int loadCache, int page) {
        // Gives up once two attempts are used. Example: the first try fails in transport, so the
        // retry runs with the count at 2 and returns 313; that recursion lands here, resets to 0
        // and reports 9007 instead of requesting a third time.
        if (requestAdCount >= 2) {
            requestAdCount = 0;
            view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        // pc, sc and page are all in the key, so each combination has its own cache entry; only
        // page 1 is ever written, in onSuccess below.
        final String jrtjcacheKey = "Xml4Android_rankPage.aspx?k=data4sell&t=2&tid=1&pc=" + pc + "&sc=" + sc + "&page=" + page;
        // loadCache 0 means the cache is tried first and wins only with a non-empty list; any
        // other value, or a null view, always goes to the network.
        if (view != null && loadCache == 0) {
            ArrayList<BookBean> list = (ArrayList<BookBean>) mCache.getAsObject(jrtjcacheKey);
            if (list != null && !list.isEmpty()) {
                requestAdCount = 0;
                view.setBookBeanList(list, page);
                return;
            }
        }
        requestAdCount++;
        // Only the first attempt chooses the host from the stored "netIp" index (default 1); a
        // retry keeps the mService the error handler just set.
        if (requestAdCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long time = System.currentTimeMillis();
        // The shared user info is stamped with the request instant before the AES key is derived
        // from it, and the query's time field uses the same instant.
        userInfoDto.setPublicDate(new Date(time));
        String params = "k=data4sell&t=2&tid=" + 1 + "&pc=" + pc + "&sc=" + sc + "&time=" + TimeUtils.getNowString(time) + "&page=" + page;

        // The order matters: key from user info, token from key, then the finished plain query is
        // replaced by its encrypted form, so every parameter must be appended before this point.
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        params = EncryptionUtil.getInstance().getContent(params, aeskey);

        Observable<BaseResponse<List<BookBean>>> call = mService.getBookShelf(params, AppUtils.getAppversion(),
                AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(call, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // A first-attempt transport error switches to the getIP4() host and calls this
                    // method again, which raises the counter to 2; a second transport error then
                    // falls through to setOnError.
                    if (requestAdCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getAdDayBookShelf(pc, sc, loadCache, page);
                        return;
                    }
                    requestAdCount = 0;
                    view.setOnError(code, message);
                }
            }

            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> o) {
                if (view != null) {
                    if (o.getCode() == 200) {
                        requestAdCount = 0;
                        ArrayList<BookBean> data = o.getData();
                        view.setBookBeanList(data, page);
                        // Only a non-empty first page is cached, with lifetime argument 18000. The
                        // write runs on the io scheduler and its observer ignores the outcome, so
                        // a failed write is silent and the view already has the data.
                        if (data != null && !data.isEmpty() && page == 1) {
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    mCache.put(jrtjcacheKey, data, 18000);
                                    emitter.onSuccess(0);
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new SingleObserver<Integer>() {
                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(Integer t) {

                                        }
                                    });
                        }
                    } else if (o != null && o.getCode() == 313) {
                        // 313 repeats the request on the same host without resetting the counter,
                        // so it uses up an attempt and a second 313 ends at the give-up guard.
                        getAdDayBookShelf(pc, sc, loadCache, page);
                    } else {
                        // Any other code ends the chain; the raw response goes to the view to
                        // interpret.
                        requestAdCount = 0;
                        view.setOnCodeError(o);
                    }
                }
            }
        });
        addObservable(call);
    }

    /**
     * 获取书籍的章节目录
     *
     * @param bookInfoDto 最自定义数据
     */
    public void getBookChapterList(final String bookId, final BookChapterBean bookInfoDto) {
        // Same two-attempt guard as getAdDayBookShelf, but tolerant of a detached view.
        if (getBookChapterListCount >= 2) {
            getBookChapterListCount = 0;
            if (view != null) {

                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        // update stays null unless a catalogue with volumes is held. String concatenation then
        // sends the text "null". Example: bookId "42", no dto, no user gives
        // "id=42&wt=1&time=null&tid=1".
        String update = null;
        if (bookInfoDto != null && bookInfoDto.getVols() != null) {
            update = bookInfoDto.getUpdate();
        }
        // When offline, no request is made. A held catalogue with volumes is handed back as if
        // freshly loaded; otherwise error 9000 is reported. The counter resets either way.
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
        // First attempt picks the host from the stored "netIp" index; retries keep the host chosen
        // by the error handler.
        if (getBookChapterListCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String key = "id=" + bookId + "&wt=1&time=" + update;
        String userid = UserInfoWrapper.getInstance().getUserName();
        // The user name is appended only when non-empty, before tid and before encryption.
        if (!TextUtils.isEmpty(userid)) {
            key = key + "&userid=" + userid;
        }
        key += "&tid=" + 1;

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

        // Key, token and encrypted query are derived in the same order as in getAdDayBookShelf.
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        key = EncryptionUtil.getInstance().getContent(key, aeskey);

        Observable<BaseResponse<BookChapterBean>> observable = mService.getXml4android_novel_listPage(key, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("onError -- code = " + code + " , message = " + message);
                if (view != null) {
                    // First-attempt transport error: switch to the getIP4() host and retry once
                    // through a recursive call.
                    if (getBookChapterListCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterList(bookId, bookInfoDto);
                        return;
                    }
                    getBookChapterListCount = 0;
                    view.setOnError(code, message);
                }
            }

            @Override
            public void onSuccess(BaseResponse<BookChapterBean> o) {
                if (view != null) {
                    if (o != null && o.getCode() == 200) {
                        getBookChapterListCount = 0;
                        BookChapterBean book_chapter_list_success = o.getData();
                        // hasnew 1 means a new catalogue. It is stored in the book's database on a
                        // background scheduler before the view sees it. If storing fails, the view
                        // receives null instead of the catalogue.
                        if (book_chapter_list_success.getHasnew() == 1) {
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId)).addBookList(book_chapter_list_success);
                                    emitter.onSuccess(0);
                                }
                            }).compose(RxUtils::toSimpleSingle)
                                    .subscribe(new SingleObserver<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(Integer integer) {
                                            if (view != null) {
                                                view.getBookChapterSuccess(book_chapter_list_success);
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
                            // With no new catalogue the response carries no usable volumes, so the
                            // held ones are copied over, when there are any.
                            if (bookInfoDto != null) {
                                book_chapter_list_success.setVols(bookInfoDto.getVols());
                            }
                            view.getBookChapterSuccess(book_chapter_list_success);
                        }
                    } else if (o != null && o.getCode() == 313) {
                        // Same 313 handling as above: retry on the same host, consuming an
                        // attempt.
                        getBookChapterList(bookId, bookInfoDto);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnCodeError(o);
                    }
                }
            }
        });

        addObservable(observable);
        // Reached by every attempt that sends a request, retries included, but not by the offline
        // or give-up returns.
        fluxSolvovex("书籍详情/获取目录", "获取章节目录", bookId, "", 1);
    }

    /**
     * 获取小说章节内容
     */
    public void getBookByChapterUrl(String novelId, BookChapterDto bookChapterDto, boolean onwifi) {
        int novelID = StringUtils.stringToInt(novelId);
        int nodeID = bookChapterDto.getId();
        boolean shouldRequestFromWeb = true;
        // No database for this book means no cache check; the chapter goes straight to the
        // network.
        ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(novelID);
        if (dbManager != null) {
            ResponseMessageDto contentInfo = dbManager.getContentInfoByNodeId(nodeID, novelID + "");
            // A stored record counts only when its raw content is non-empty; otherwise
            // shouldRequestFromWeb stays true.
            if (contentInfo != null && !TextUtils.isEmpty(contentInfo.getContent())) {
                int ichecked = contentInfo.getIchecked();
                contentInfo.getId();
                String chapterTime = contentInfo.getInsertTime();
                String encodeID = contentInfo.getKey();
                String url = contentInfo.getPicurl();
                String content = contentInfo.getContent();
                // cacheContent is the readable text derived from the stored record. The checks
                // below test this text, while the view still receives the stored contentInfo
                // itself.
                String cacheContent = CommonUtils.getNovelStr(novelID, nodeID, encodeID, content, url);
                // age of the cached chapter in days
                long diffTime = TimeUtils.getTimeSpan(chapterTime, TimeUtils.getNowString(), 86400000);
                // Offline there is no fallback, so the cache is judged here and the method ends
                // either way.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    // Offline rejection: empty text, older than 14 days, one of the four
                    // MessageUtil error texts, or the literal "null". Example: a 15-day-old
                    // chapter reports 9000 and no request is attempted.
                    if (TextUtils.isEmpty(cacheContent) || diffTime > 14 || cacheContent.equals(MessageUtil.net_work_error) || cacheContent.equals(MessageUtil.encry_error) || cacheContent.equals(MessageUtil.net_work_error2) || cacheContent.equals(MessageUtil.encry_error2) || ("null").equals(cacheContent)) {
                        if (view != null) {
                            view.setOnError(9000, "请确认网络连接");
                        }
                        return;
                    }
                    // Offline acceptance ignores ichecked and the placeholder and garbled-text
                    // checks that the online branch applies.
                    shouldRequestFromWeb = false;
                    if (view != null) {
                        view.getBookContentSuccess(contentInfo);
                    }
                } else {
                    // Online, the cache wins only if ichecked is non-zero, none of the three
                    // placeholder phrases appears, the text is not garbled, it is at most 14 days
                    // old and not "null". Any failure falls through to the web request. An
                    // exception is logged and also falls through.
                    try {
                        if (!TextUtils.isEmpty(cacheContent)) {
                            if (ichecked != 0 && !cacheContent.contains("作者正在对本章节进行修稿") && !cacheContent.contains("24小时后在阅读本章") && !cacheContent.contains("To further improve reading quality") && !StringUtils.isMessyCode(cacheContent)) {
                                if (diffTime <= 14 && !("null").equals(cacheContent)) {
                                    shouldRequestFromWeb = false;
                                    if (view != null) {
                                        view.getBookContentSuccess(contentInfo);
                                        // Returns whether or not a view is attached, so a usable
                                        // cache never triggers a request.
                                        return;
                                    } else {
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogErrorUtils.e("获取数据库的章节，解混淆异常 ： ", e);
                        e.printStackTrace();
                    }
                }
            }
        }
        if (shouldRequestFromWeb) {

            // Lazy mode defaults to on when never saved.
            boolean isLazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);
            // Example: a VIP chapter (vip 1) not bought (buy 0), on wifi, with lazy mode off. The
            // view gets code -10 with a Base64-encoded message and no request is sent.
            if (bookChapterDto.getVip() == 1 && bookChapterDto.getBuy() == 0 && onwifi && !isLazyMode) {
                BaseResponse baseResponse306 = new BaseResponse();
                baseResponse306.setCode(-10);
                baseResponse306.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                if (view != null) {
                    view.setOnCodeError(baseResponse306);
                }
                return;
            }
            // Reached when the cache was missing or rejected and the lazy-mode gate passed.
            getBookChapterFromWeb(novelID, nodeID, bookChapterDto);
        }
    }

    /**
     * 获取书籍内容
     *
     * @param novelID novelID
     * @param nodeID  nodeID
     */
    private void getBookChapterFromWeb(final int novelID, final int nodeID, final BookChapterDto bookChapterDto) {
        // Same two-attempt give-up as the other request paths; it returns before the event is
        // recorded at the end.
        if (getBookChapterFromWebCount >= 2) {
            getBookChapterFromWebCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getBookChapterFromWebCount++;
        // First attempt picks the host from the stored "netIp" index; retries keep the host set by
        // the error handler.
        if (getBookChapterFromWebCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long time = System.currentTimeMillis();
            // The request key combines user info, both ids, the request instant, the VIP flag and
            // the encryption style.
            String key = EncryptUtil.buildToken(userInfoDto, novelID, nodeID, new Date(time), bookChapterDto.getVip(), EncryptionUtil.getInstance().getStyle());
            String params = "id=" + novelID + "&n=" + nodeID + "&ispic=" + bookChapterDto.getPic() + "&tid=" + 2 + "&time="
                    + TimeUtils.getNowString(time) + "&isdanben=" + 0 + "&key=" + key;
            // VIP chapters always send the user's credentials and isvip4node=1. Free chapters send
            // isvip4node=0, plus credentials only when a user name exists. Names are URL-encoded
            // as gb2312, and an exception while encoding lands in the catch below.
            if (bookChapterDto.getVip() != 0) {
                params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312")
                        + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                        + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword() + "&" +
                        "isvip4node=1&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
            } else {
                params += "&isvip4node=0";
                if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
                    params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312")
                            + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                            + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword() + "&" +
                            "loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
                }
            }
            params += "&time=" + TimeUtils.getNowString(time);

            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token;
            // Free chapters use getToken, VIP chapters use getToken_e8As99, both from the same AES
            // key.
            if (bookChapterDto.getVip() == 0) {
                token = EncryptionUtil.getInstance().getToken(aeskey);
            } else {
                token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            }
            // The request's user name is recorded on the application's authorization object before
            // the call.
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            params = EncryptionUtil.getInstance().getContent(params, aeskey);

            // The encrypted query and token travel together as a JSON body. The token, node id and
            // VIP flag are also passed as separate arguments.
            JsonBean jsonBean = new JsonBean();
            jsonBean.setBody(params);
            jsonBean.setToken(token);
            String data = GsonFactory.getSingletonGson().toJson(jsonBean);
            Observable<BaseResponse<ResponseMessageDto>> call = mService.getXml4Android_ContentPage(data, "" + nodeID, bookChapterDto.getVip(), AppUtils.getAppversion(), AppUtils.getIponeType(), AppUtils.getPM(), token);
            HttpUtil.getInstance().doRequest(call, lifecycleTransformer, new RxListener<BaseResponse<ResponseMessageDto>>() {
                @Override
                public void onSuccess(BaseResponse<ResponseMessageDto> o) {
                    if (view != null) {
                        // On 200 the chapter is saved to the book's database on a background
                        // scheduler, then delivered. It is delivered on both save success and save
                        // failure, and a null payload skips the save but is still delivered.
                        if (o != null && o.getCode() == 200) {
                            getBookChapterFromWebCount = 0;
                            ResponseMessageDto data = o.getData();
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    if (data != null) {
                                        ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(novelID);
                                        if (dbManager != null) {
                                            dbManager.addContentInfoByNodeId(data, novelID + "");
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
                                            if (view != null) {
                                                view.getBookContentSuccess(data);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null) {
                                                view.getBookContentSuccess(data);
                                            }
                                        }
                                    });
                        } else if (o != null && o.getCode() == 313) {
                            // 313 retries on the same host and consumes an attempt.
                            getBookChapterFromWeb(novelID, nodeID, bookChapterDto);
                        } else {
                            getBookChapterFromWebCount = 0;
                            view.setOnCodeError(o);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.e("onError -- code = " + code + " , message = " + message);
                    if (view != null) {
                        // First-attempt transport error: switch to the getIP4() host and retry
                        // once.
                        if (getBookChapterFromWebCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getBookChapterFromWeb(novelID, nodeID, bookChapterDto);
                            return;
                        }
                        getBookChapterFromWebCount = 0;
                        view.setOnError(code, message);
                    }
                }
            });
            addObservable(call);
        } catch (Exception e) {
            LogErrorUtils.e("获取章节内容失败 ： " + e);
            getBookChapterFromWebCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }
        // Runs after both the request path and the catch path, but not after the give-up return at
        // the top.
        fluxSolvovex("书籍详情/阅读", "免费/继续阅读", novelID + "", nodeID + "", 1);
    }
}
