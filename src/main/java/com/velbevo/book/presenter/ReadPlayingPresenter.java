/*
 * Fetches book details, the text-to-speech configuration, chapter lists, single chapter texts,
 * bulk chapter downloads, listening picks and related-book lists, and delivers each result to an
 * IReadPlayingView. Most requests follow one path: answer from mCache or the per-book chapter
 * database when allowed, build a parameter string with user fields and a time stamp, turn it into
 * a body and header token with EncryptionUtil, send it through HttpUtil, then hand the data to the
 * view and write it back to cache on a background thread. Each retried request owns its own
 * attempt counter, but the service field mService is shared, so a route switch made by one request
 * stays in place until another request's first send rebuilds it. A response code of 313 sends the
 * same request again, and a transport error on the first send switches route and sends once more.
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
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.BookManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.JsonBean;
import com.velbevo.book.bean.ReadListenerMp3Bean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.util.RandomUntil;
import com.velbevo.book.view.iview.IReadPlayingView;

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
 * Every method that owns an attempt counter follows the same rule. The counter is 0 between
 * requests and each send raises it by one. The first send, at counter 1, rebuilds mService from
 * the saved "netIp" setting. A call that finds the counter already at 2 resets it and reports
 * error 9007 instead of sending. For example, a 313 reply raises the counter from 1 to 2 and sends
 * again on the same route; a second 313 enters at 2 and ends in 9007. Success, final failure and
 * most early returns put the counter back to 0.
 */
public class ReadPlayingPresenter extends SolvovexBasePresenter<IReadPlayingView> {

    /**
     * Shared by every request method except downloadBookChapter. getTTsJson uses it without
     * rebuilding it, so it depends on another request method having set it first.
     */
    private IService mService;
    /**
     * Rebuilt from the saved "netIp" setting on every downloadBookChapter call; that path has no
     * attempt counter and no switch to the fallback route.
     */
    private IService downLoadService;
    /**
     * Created lazily in getTTsJson to serialise the speech configuration response; the
     * chapter-text methods use GsonFactory's singleton instance instead.
     */
    Gson gson;
    /**
     * Attempt counter for getBookDetail. It follows the class-wide rule, so its value stays
     * between 0 and 2.
     */
    int bookCount = 0;
    /**
     * 获取章节内容的请求次数
     */
    int getBookChapterFromWebCount = 0;

    /**
     * 获取目录列表的请求次数
     */
    int getBookChapterListCount = 0;

    /**
     * 获取听书推荐列表的请求次数
     */
    int getMp3Count = 0;

    /**
     * 获取看了此书的用户还喜欢的书的请求次数
     */
    int getRelevantListPageCount = 0;
    /**
     * 获取章节内容（书签方式）的请求次数
     */
    int getBookChapterFromWeb_NewCount = 0;

    /**
     * 获取书籍详情
     */
    public void getBookDetail(String bookId, int home_page, int cacheModel) {
        // The guard runs before the cache is read, so a call that arrives while the counter is 2
        // reports 9007 even when a cached detail exists.
        if (bookCount >= 2) {//请求次数过多，返回
            bookCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // One time stamp feeds both the "time" parameter and the user info's publish date, so the
        // two agree.
        long timeMillis = System.currentTimeMillis();
        String params = "id=" + bookId;
        String userName = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            params += "&userid=" + userName;
        }
        // The cache key holds only the id and the optional user id. home_page and time stay out of
        // it, so one cached detail serves every home_page value for the same book and user.
        String key = "Xml4Android_relevantPage.aspx?" + params;
        String message = params + "&home_page=" + home_page + "&time=" + TimeUtils.getNowString(timeMillis);
        // cacheModel 0 means cache first; any other value always goes to the network. A cache hit
        // returns before the counter is touched.
        if (view != null && cacheModel == 0) {
            BookDetailBean cacheBean = (BookDetailBean) mCache.getAsObject(key);
            if (cacheBean != null) {
                view.setBookDetail(cacheBean);
                return;
            }
        }
        // When offline with no cache hit, the method returns without telling the view and without
        // raising the counter.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            return;
        }
        bookCount++;
        if (bookCount == 1) {//第一次请求使用默认线路
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // setPublicDate is written on the object UserInfoWrapper returns before getAeskey is
        // called, so this request's time stamp is part of the input the token is derived from.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timeMillis));
        // The token from getAeskey is used twice: getToken turns it into the header value, and
        // getContent combines it with the message to form the request body.
        String token = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String tokenHead = EncryptionUtil.getInstance().getToken(token);
        String content = EncryptionUtil.getInstance().getContent(message, token);
        Observable<BaseResponse<BookDetailBean>> baseResponseObservable = mService.getBookDetail(content, AppUtils.getAppversion(), AppUtils.getIponeType(), tokenHead);
        HttpUtil.getInstance().doRequest(baseResponseObservable, lifecycleTransformer, new RxListener<BaseResponse<BookDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookDetailBean> response) {
                if (view != null) {
                    // The view receives the detail before the cache write is even scheduled, so a
                    // slow cache write never delays the screen.
                    if (response != null && response.getCode() == 200) {//成功获取数据
                        bookCount = 0;
                        BookDetailBean bookDetailBean = response.getData();
                        view.setBookDetail(bookDetailBean);
                        // The cache write runs on an io thread through subscribeOn. The observer
                        // ignores both the result and any error, so a failed write goes
                        // unreported.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                mCache.put(key, bookDetailBean, 18000);
                                e.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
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
                    } else if (response != null && response.getCode() == 313) {
                        // Code 313 sends again on the current route. The counter has already been
                        // raised, so at most one further send happens before the entry guard ends
                        // the chain with 9007.
                        getBookDetail(bookId, home_page, cacheModel);
                    } else {
                        // Any other code resets the counter and passes the response to
                        // setOnCodeError; a null response is passed on as null.
                        bookCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // Only a failure of the first send switches mService to the application's
                    // getIP4 route and tries again. A failure of the second send resets the
                    // counter and is reported with its own code and message.
                    if (bookCount == 1) {//第一次请求失败，切换线路重试
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookDetail(bookId, home_page, cacheModel);
                    } else {
                        bookCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        // The observable is registered through addObservable after it has been handed to
        // doRequest, the same order every request method uses.
        addObservable(baseResponseObservable);
    }

    /**
     * 百度，讯飞
     *
     */
    public void getTTsJson() {
        String json = null;
        try {
            // An exception while reading the cache is printed and then treated like a cache miss.
            json = mCache.getAsString("tts_json_v460_xf");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On a cache hit the preference copy is filled only when it is empty, so an existing
        // preference value is never replaced from the cache, and no request is made.
        if (!TextUtils.isEmpty(json)) {
            String tts_json_v460_xf = SPUtils.getInstance().getString("tts_json_v460_xf");
            if (TextUtils.isEmpty(tts_json_v460_xf)){
                SPUtils.getInstance().put("tts_json_v460_xf", json);
            }
            return;
        }

        // The last two arguments are fixed strings. The result is only stored, never handed to the
        // view, and there is no attempt counter or route switch.
        Observable<BaseResponse<List<BdTtsBean>>> baseResponseObservable = mService.getTTSJson("Xml4Android_BaiduTTs.aspx", AppUtils.getAppversion(), AppUtils.getIponeType(), "XFandBD", "");
        HttpUtil.getInstance().doRequest(baseResponseObservable, lifecycleTransformer, new RxListener<BaseResponse<List<BdTtsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BdTtsBean>> baseResponse) {
                if (baseResponse == null) return;
                try {
                    List<BdTtsBean> data = baseResponse.getData();
                    // A null or empty data list leaves both the preference and the cache
                    // untouched, so any earlier stored copy stays in use.
                    if (data == null || data.isEmpty())  return;
                    if (gson==null) gson=new Gson();
                    // The whole response is serialised, not just its data list, so the stored JSON
                    // has the response wrapper's shape with the list inside it.
                    String json = gson.toJson(baseResponse);
                    if (!TextUtils.isEmpty(json)) {
                        // The preference is written synchronously, while the cache copy, passed
                        // 86400 as its third argument, is written later on an io thread. For a
                        // short time the preference therefore holds the new JSON and the cache
                        // does not.
                        SPUtils.getInstance().put("tts_json_v460_xf", json);
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                mCache.put("tts_json_v460_xf", json, 86400);
                                e.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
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
                } catch (Exception e) {
                    // Any exception while serialising or storing is printed and dropped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failure is only logged. Nothing was cached, so the next call sends the request
                // again.
                LogUtils.e(message);
            }
        });
        addObservable(baseResponseObservable);
    }



    /**
     * 下载章节
      */
    public void downloadBookChapter(String bookID, String chanprID, boolean isShowToast) {
        // An empty id string ends the call before any user data is read.
        if (TextUtils.isEmpty(chanprID)) return;
        // The last character of chanprID is cut off, so callers pass a list with a trailing
        // separator: "101,102," becomes ids "101,102". A one-character string gives an empty ids
        // value.
        String ids = chanprID.substring(0, chanprID.length() - 1);
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeMillis = System.currentTimeMillis();
        // The same time stamp goes into the user info, the "time" parameter and buildDownToken, so
        // all three agree.
        userInfoDto.setPublicDate(new Date(timeMillis));
        String params = null;
        try {
            // The nickname is URL-encoded in gb2312. If building the string throws, the stack
            // trace is printed and nothing is sent.
            params = "id=" + bookID + "&userid=" + userInfoDto.getUsername() + "&password=" + userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity() + "&nickname=&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "") + "&t=3&tid=1&ids=" + ids + "&time=" + TimeUtils.getNowString(timeMillis);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Unlike the other requests, the key from buildDownToken is the source of both the header
        // token (through getToken_e8As99) and the body, and getAeskey is not used. The constants 1
        // and 3 are passed as they stand.
        String key = EncryptionUtil.getInstance().buildDownToken(userInfoDto, StringUtils.stringToInt(bookID), 1, new Date(timeMillis), 3);
        String token = EncryptionUtil.getInstance().getToken_e8As99(key);
        String message = EncryptionUtil.getInstance().getContent(params, key);
        // The authorization holder gets the user name before the request is sent, as in the
        // chapter-text methods.
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        downLoadService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        // The first argument is 3, the same value as t in the parameters.
        Observable<BaseResponse<List<ResponseMessageDto>>> baseResponseObservable = downLoadService.lownLaodBookChapter(3, message, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(baseResponseObservable, lifecycleTransformer, new RxListener<BaseResponse<List<ResponseMessageDto>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ResponseMessageDto>> s) {
                // Only code 200 is acted on. Other codes, including 313, end here without any
                // callback, and transport errors are only logged.
                if (s != null && s.getCode() == 200) {
                    List<ResponseMessageDto> data = s.getData();
                    // Each returned chapter is written into the book's own database, then the book
                    // mark is flagged as downloaded. The emitter signals only inside the non-empty
                    // branch, so the view is told only after all writes and only when at least one
                    // chapter came back.
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> e) throws Exception {
                            if (data != null && !data.isEmpty()) {
                                for (ResponseMessageDto responseMessageDto : data) {
                                    DbHelperManager.getInstance().getDbManager(StringUtils.string2int(bookID)).addContentInfoByNodeId(responseMessageDto, bookID);
                                }

                                BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookID);
                                // The flag is set only while it is still 0, so a mark that is
                                // already flagged is not rewritten.
                                if (bookMarkModel != null && bookMarkModel.getIsDownLoad() == 0) {
                                    bookMarkModel.setIsDownLoad(1);
                                    DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplace(bookMarkModel);
                                }
                                e.onSuccess(0);
                            }
                        }
                    }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            // isShowToast is passed through unchanged, so the view decides whether
                            // to show a message.
                            if (view != null) {
                                view.setDownLoadChapterSuccess(isShowToast);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("message = " + message);
            }
        });
        addObservable(baseResponseObservable);
    }

    /**
     * 读取 章节内容，优先使用数据库中的缓存
     */
    public void getBookByChapterUrl(String bookId, BookChapterDto bookChapterBean, boolean isStartReadActivity, boolean isSelectChapter) {
        // The numeric book id selects the per-book database and is also passed to getNovelStr.
        int id = StringUtils.stringToInt(bookId);
        int nodeID = bookChapterBean.getId();
        // A node id of -1 hands the view null content at once, with no cache or network work, so
        // the view must handle null content.
        if (nodeID == -1){
            view.getBookContentSuccess(null, isSelectChapter);
            return;
        }
        boolean isLoadData = false;
        ContentInfoDbManager db = DbHelperManager.getInstance().getDbManager(id);
        if (db != null) {
            // The cached row is looked up by node id and book id; a row with empty content counts
            // as no cache.
            ResponseMessageDto cache = db.getContentInfoByNodeId(nodeID, id + "");//先判断是不是已经在数据库保存了
            if (cache != null && !TextUtils.isEmpty(cache.getContent())) {
                int vip = cache.getIchecked();
                int novelId = cache.getId();
                String insertTime = cache.getInsertTime();
                String _key = cache.getKey();
                String _pic = cache.getPicurl();
                // The checks below test the string that getNovelStr builds from the row's key,
                // content and picture URL, while the view is handed the cached row itself.
                String cacheString = CommonUtils.getNovelStr(id, nodeID, _key, cache.getContent(), _pic);
                //当前时间和保存在数据库的时间相隔的天数
                long intervalTime = TimeUtils.getTimeSpan(insertTime, TimeUtils.getNowString(), 86400000);

                // intervalTime is the span from the stored insert time to now in units of 86400000
                // ms, which is one day, so 14 below means two weeks. Offline, the cached row is
                // accepted if that string is non-empty, at most 14 days old, not one of the four
                // MessageUtil error texts and not "null". Otherwise the fixed network message is
                // shown and the method returns.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {//网络断开了
                    if (!TextUtils.isEmpty(cacheString) && intervalTime <= 14 && !cacheString.equals(MessageUtil.net_work_error) && !cacheString.equals(MessageUtil.encry_error) && !cacheString.equals(MessageUtil.net_work_error2) && !cacheString.equals(MessageUtil.encry_error2) && !"null".equals(cacheString)) {
                        isLoadData = true;
                        if (view != null) {
                            view.getBookContentSuccess(cache, isSelectChapter);
                        }
                    } else {
                        if (view != null) {
                            view.setOnError(9000, "请确认网络连接");
                        }
                        return;
                    }

                } else {
                    try {
                        // Online, a cached chapter is reused only when vip is non-zero, so a
                        // chapter with vip 0 is always fetched again. Example: a vip 1 chapter
                        // stored 10 days ago with clean text is served from the database, but the
                        // same chapter at 15 days, or with vip 0, goes to getBookChapterFromWeb.
                        // The text must also avoid the three marker phrases and pass isMessyCode.
                        if (!TextUtils.isEmpty(cacheString) && vip != 0 && !cacheString.contains("作者正在对本章节进行修稿") && !cacheString.contains("24小时后在阅读本章") && !cacheString.contains("To further improve reading quality") && !StringUtils.isMessyCode(cacheString) && intervalTime <= 14 && !"null".equals(cacheString)) {
                            isLoadData = true;
                            if (view != null) {
                                view.getBookContentSuccess(cache, isSelectChapter);
                            }
                        }
                    } catch (Exception e) {
                        // An exception while checking the cached text is logged and leaves
                        // isLoadData false, so the chapter is fetched from the network.
                        LogErrorUtils.e("获取数据库的章节，解混淆异常 ： ", e);
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!isLoadData) {//没有缓存就从网络获取内容吧，网络也连不上，那就禁用阅读
            // This is reached only with no usable cache: online it fetches, and offline it reports
            // 9000 to the view or, with no view, shows a toast. The offline case with a rejected
            // cache already returned above.
            if (NetworkUtil.isConnect(AppUtils.getContext())) {
                getBookChapterFromWeb(id, nodeID, bookChapterBean, isSelectChapter);
            } else {
                if (view != null) {
                    view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                } else {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                }
            }
        }
    }

    /**
     * 获取章节内容    用于获取章节的网络请求，置于该接口中，方便在访问超时的时候可以重新调用
     */
    private void getBookChapterFromWeb(final int finalId, final int finalNodeID, final BookChapterDto bookChapterBean, final boolean isSelectChapter) {
        if (getBookChapterFromWebCount >= 2) {//请求次数过多，返回
            getBookChapterFromWebCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // The counter rule from the class comment applies here. The 313 and transport-error paths
        // call this private method directly, so they do not go back through the database check.
        getBookChapterFromWebCount++;
        if (getBookChapterFromWebCount == 1) {//第一次请求使用默认线路
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long timeMillis = System.currentTimeMillis();
            // The key from buildToken is derived from the user, book, node, time stamp, the
            // chapter's vip value and the encryption style, and is sent as a parameter inside the
            // message.
            String key = EncryptUtil.buildToken(userInfoDto, finalId, finalNodeID, new Date(timeMillis), bookChapterBean.getVip(), EncryptionUtil.getInstance().getStyle());
            String params = "id=" + finalId + "&n=" + finalNodeID + "&ispic=" + bookChapterBean.getPic() + "&tid=2&time=" + TimeUtils.getNowString(timeMillis) + "&isdanben=0&key=" + key;
            // A non-zero vip always adds the user fields with isvip4node=1. A vip of 0 sends
            // isvip4node=0 and adds the user fields only when there is a user name.
            if (bookChapterBean.getVip() != 0) {
                params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword() + "&isvip4node=1&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
            } else {
                params += "&isvip4node=0";
                if (!TextUtils.isEmpty(userInfoDto.getUsername())) {   //尝试加載額外參數
                    params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword() + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
                }
            }
            // time is appended a second time with the same time stamp, so the message carries it
            // twice.
            String message = params + "&time=" + TimeUtils.getNowString(timeMillis);
            String token = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String tokenHead;
            // A vip of 0 chooses getToken for the header and any other vip chooses
            // getToken_e8As99; both start from the same getAeskey token.
            if (bookChapterBean.getVip() == 0) {
                tokenHead = EncryptionUtil.getInstance().getToken(token);
            } else {
                tokenHead = EncryptionUtil.getInstance().getToken_e8As99(token);
            }
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            String content = EncryptionUtil.getInstance().getContent(message, token);
            // The body and header token are wrapped in a JsonBean and sent as JSON, and the header
            // token is also passed as its own argument.
            JsonBean jsonBean = new JsonBean();
            jsonBean.setBody(content);
            jsonBean.setToken(tokenHead);
            String json = GsonFactory.getSingletonGson().toJson(jsonBean);
            Observable<BaseResponse<ResponseMessageDto>> baseResponseObservable = mService.getXml4Android_ContentPage(json, finalNodeID + "", bookChapterBean.getVip(), AppUtils.getAppversion(), AppUtils.getIponeType(), AppUtils.getPM(), tokenHead);
            HttpUtil.getInstance().doRequest(baseResponseObservable, lifecycleTransformer, new RxListener<BaseResponse<ResponseMessageDto>>() {
                @Override
                public void onSuccess(BaseResponse<ResponseMessageDto> response) {
                    if (view != null) {
                        if (response != null && response.getCode() == 200) {//成功获取数据
                            // Success resets the counter before the save, so the outcome of the
                            // save does not affect later attempts.
                            getBookChapterFromWebCount = 0;
                            ResponseMessageDto messageDto = response.getData();
                            // The chapter is saved to the book's database first. The view then
                            // gets the same data whether the save succeeds or fails, so a failed
                            // save only means no stored copy.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                    if (messageDto != null) {
                                        ContentInfoDbManager db = DbHelperManager.getInstance().getDbManager(finalId);
                                        if (db != null) {
                                            db.addContentInfoByNodeId(messageDto, finalId + "");//保存从网络获取的一章节内容
                                        }
                                    }

                                    e.onSuccess(0);
                                }
                            }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(Integer integer) {
                                    if (view != null) {
                                        view.getBookContentSuccess(messageDto, isSelectChapter);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (view != null) {
                                        view.getBookContentSuccess(messageDto, isSelectChapter);
                                    }
                                }
                            });

                        } else if (response != null && response.getCode() == 313) {
                            // 313 sends again by calling this method directly, which raises the
                            // counter once more.
                            getBookChapterFromWeb(finalId, finalNodeID, bookChapterBean, isSelectChapter);
                        } else {
                            getBookChapterFromWebCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // Unlike the other methods, the route switch here does not require a view;
                    // only the final error report checks for one.
                    LogUtils.e("onError -- code = " + code + " , message = " + message);
                    if (getBookChapterFromWebCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterFromWeb(finalId, finalNodeID, bookChapterBean, isSelectChapter);
                    } else {
                        getBookChapterFromWebCount = 0;
                        if (view != null) {
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(baseResponseObservable);
            //记录目录内容
            String nova = finalId + "";
            // fluxSolvovex runs after every send, re-sends included, with the book id as text.
            fluxSolvovex("目录/获取章节内容", "获取章节内容", nova, "", 1);
        } catch (Exception e) {
            // Any exception while building the request, such as one from gb2312 encoding, is
            // logged only, and the view gets no callback.
            LogErrorUtils.e("获取章节内容失败 ： " + e);
        }
    }

    /**
     * 获取章节列表
     */
    public void getBookChapterList(String bookId, BookChapterBean bookInfoDto, boolean isStartActivity) {
        if (getBookChapterListCount >= 2) {//请求次数过多，返回
            getBookChapterListCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }


        String upDate = null; //仅获取最近更新信息
        // upDate is read only from a list that has volumes. Otherwise it stays null and the
        // parameter is sent as "time=null".
        if ( bookInfoDto!=null &&  bookInfoDto.getVols() != null) {
            upDate = bookInfoDto.getUpdate();
        }

        // Offline with a view, a list that has volumes is shown as it is, or error 9000 is
        // reported when there is none. In both cases the counter is reset and no request is made.
        if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {
            if ( bookInfoDto!=null && bookInfoDto.getVols() != null) {
                view.getBookChapterSuccess(bookInfoDto, isStartActivity);
            } else {
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            getBookChapterListCount = 0;
            return;
        }
        getBookChapterListCount++;
        if (getBookChapterListCount == 1) {//第一次请求使用默认线路
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String params = "id=" + bookId + "&time=" + upDate;// 仅获取最近更新信息
        String userName = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            params += "&userid=" + userName;    //尝试加載額外參數
        }
        params += "&tid=1";
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // Unlike getBookDetail and getRelevantListPage, no publish date is set on the user info
        // before the token is derived.
        String token = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String tokenHead = EncryptionUtil.getInstance().getToken(token);
        String message = EncryptionUtil.getInstance().getContent(params, token);
        Observable<BaseResponse<BookChapterBean>> baseResponseObservable = mService.getXml4android_novel_listPage(message, AppUtils.getAppversion(), AppUtils.getIponeType(), tokenHead);
        HttpUtil.getInstance().doRequest(baseResponseObservable, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookChapterBean> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {//成功获取数据
                        getBookChapterListCount = 0;
                        BookChapterBean bookChapterBean = response.getData();
                        // Non-null data is stored through installOrUpDateBookMark before anything
                        // else. Null data is reported as a code error after the counter has
                        // already been reset.
                        if (bookChapterBean != null) {
                            CommonUtils.installOrUpDateBookMark(bookChapterBean);
                        } else {
                            view.setOnCodeError(response);
                            return;
                        }

                        if (bookChapterBean.getHasnew() == 1) {  //存在最新章节信息
                            // With new chapters, the list is added to the book's database and read
                            // back, so the view sees the stored version. If the read-back is null
                            // the response itself is sent, and on a database error the view gets
                            // null.
                            Single.create(new SingleOnSubscribe<BookChapterBean>() {
                                @Override
                                public void subscribe(SingleEmitter<BookChapterBean> e) throws Exception {
                                    ContentInfoDbManager db = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId));
                                    db.addBookList(bookChapterBean);
                                    BookChapterBean temBookChapterBean = db.getBookInfoDto(bookId);
                                    e.onSuccess(temBookChapterBean == null ? bookChapterBean : temBookChapterBean);
                                }
                            }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<BookChapterBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(BookChapterBean temBookChapterBean) {
                                    if (view != null) {
                                        view.getBookChapterSuccess(temBookChapterBean, isStartActivity);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (view != null) {
                                        view.getBookChapterSuccess(null, isStartActivity);
                                    }
                                }
                            });

                        } else {
                            // With no new data, the response is sent to the view using the volumes
                            // of the list that was passed in, when one was.
                            if (bookInfoDto != null) {
                                bookChapterBean.setVols(bookInfoDto.getVols());
                            }
                            view.getBookChapterSuccess(bookChapterBean, isStartActivity);
                        }
                    } else if (response != null && response.getCode() == 313) {
                        // 313 sends again with the same arguments, and the counter keeps its
                        // raised value.
                        getBookChapterList(bookId, bookInfoDto, isStartActivity);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("onError -- code = " + code + " , message = " + message);
                if (view != null) {
                    if (getBookChapterListCount == 1) {//第一次请求失败，切换线路重试
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterList(bookId, bookInfoDto, isStartActivity);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(baseResponseObservable);
    }


    /**
     * 获取听书推荐列表
     */
    public void getMp3Book(int isNetwork) {
        // The same counter rule applies, but no network check is made before sending.
        if (getMp3Count >= 2) {
            getMp3Count = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        String str;
        // getNum(3) picks the category: 0 gives "311", 1 gives "312" and any other value gives
        // "313". That "313" is a request parameter, not the response code handled below.
        int status = RandomUntil.getInstance().getNum(3);
        if (status == 0) {
            str = "311";
        } else if (status == 1) {
            str = "312";
        } else {
            str = "313";
        }
        // The cache key holds only the category, so each category is cached separately. Every call
        // draws a new category, re-sends included, so a re-send may ask for a different one.
        String key = "Xml4Listen_choicePage.aspx?t=" + str;
        // isNetwork 0 tries the cache first; a hit resets the counter and skips the request.
        if (isNetwork == 0 && view != null) {
            ArrayList readListenerMp3BeanList = (ArrayList) mCache.getAsObject(key);
            if (readListenerMp3BeanList != null && !readListenerMp3BeanList.isEmpty()) {
                view.getReadListenerMp3List(readListenerMp3BeanList);
                getMp3Count = 0;
                return;
            }
        }
        getMp3Count++;
        if (getMp3Count == 1) {//第一次请求使用默认线路
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String token = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String tokenHead = EncryptionUtil.getInstance().getToken(token);
        // Thirty items are requested per call.
        String params = "t=" + str + "&n=" + 30;
        String message = EncryptionUtil.getInstance().getContent(params, token);
        Observable<BaseResponse<List<ReadListenerMp3Bean>>> baseResponseObservable = mService.getXml4listen_Choicepage(message, AppUtils.getAppversion(), AppUtils.getIponeType(), tokenHead);
        HttpUtil.getInstance().doRequest(baseResponseObservable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<ReadListenerMp3Bean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<ReadListenerMp3Bean>> baseResponse) {
                if (view != null) {
                    // The view gets the data even when it is null or empty, but only a non-empty
                    // list is cached, so an empty reply never overwrites a cached list.
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        ArrayList data = baseResponse.getData();
                        getMp3Count = 0;
                        view.getReadListenerMp3List(data);
                        if (data == null || data.isEmpty()) return;
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                mCache.put(key, data, 18000);
                                e.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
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
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        getMp3Book(isNetwork);
                    } else {
                        getMp3Count = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    if (getMp3Count == 1) {//第一次请求失败，切换线路重试
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getMp3Book(isNetwork);
                    } else {
                        getMp3Count = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(baseResponseObservable);
    }


    /**
     * 获取看了此书的用户还喜欢的书
     *
     * @param bookID
     * @param page          分页
     * @param getWebOrCache 为0时优先读取缓存
     */
    public void getRelevantListPage(String bookID, String page, int getWebOrCache) {
        if (getRelevantListPageCount >= 2) {
            getRelevantListPageCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        long timeMillis = System.currentTimeMillis();
        // Here the counter is raised before the cache check, so a cache hit has to reset it to 0.
        getRelevantListPageCount++;
        if (getRelevantListPageCount == 1) {//第一次请求使用默认线路
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String params = "id=" + bookID + "&page=" + page;
        // The cache key holds the book id and page, so each page is cached on its own.
        String key = "Xml4Android_relevantListPage.aspx?" + params;
        // getWebOrCache 0 tries the cache first, and an empty cached list counts as a miss.
        if (view != null && getWebOrCache == 0) {
            List relevantBeanList = (List) mCache.getAsObject(key);
            if (relevantBeanList != null && !relevantBeanList.isEmpty()) {
                getRelevantListPageCount = 0;
                view.getRelevantListPageSuccess(relevantBeanList);
                return;
            }
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timeMillis));
        String token = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String tokenHead = EncryptionUtil.getInstance().getToken(token);
        String message = EncryptionUtil.getInstance().getContent(params, token);

        Observable<BaseResponse<List<BookBean>>> baseResponseObservable = mService.getXml4android_Relevantlistpage(message, AppUtils.getAppversion(), AppUtils.getIponeType(), tokenHead);
        HttpUtil.getInstance().doRequest(baseResponseObservable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> baseResponse) {
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {//成功获取数据
                        getRelevantListPageCount = 0;
                        // Unlike getMp3Book, the list is cached without an empty check, right
                        // after the view receives it.
                        ArrayList bookBeanList = baseResponse.getData();
                        view.getRelevantListPageSuccess(bookBeanList);
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                mCache.put(key, bookBeanList, 18000);
                                e.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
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
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        getRelevantListPage(bookID, page, getWebOrCache);
                    } else {
                        getRelevantListPageCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    if (getRelevantListPageCount == 1) {//第一次请求失败，切换线路重试
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getRelevantListPage(bookID, page, getWebOrCache);
                    } else {
                        getRelevantListPageCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });

        addObservable(baseResponseObservable);
    }
    /**
     * 获取小说内容
     */
    public void getBookChapterFromWeb_New(final int finalId, final int finalNodeID, BookMarkModel bookMarkModel, final BookBean bookBean) {
        // The cached-chapter check uses the book mark's book and chapter ids rather than finalId
        // and finalNodeID. It runs before the counter guard, so a cached chapter is answered even
        // while the counter is at 2.
        if (BookManager.isChapterCached(StringUtils.stringToInt(bookMarkModel.getBookId()), bookMarkModel.getChapterId())) {
            view.setChapterContentSuccess(bookBean, bookMarkModel);
            return;
        }

        if (getBookChapterFromWeb_NewCount >= 2) {//请求次数过多，返回
            getBookChapterFromWeb_NewCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getBookChapterFromWeb_NewCount++;
        if (getBookChapterFromWeb_NewCount == 1) {//第一次请求使用默认线路
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long timeMillis = System.currentTimeMillis();
            String key = EncryptUtil.buildToken(userInfoDto, finalId, finalNodeID, new Date(timeMillis), bookMarkModel.getVipChapter(), EncryptionUtil.getInstance().getStyle());
            // ispic is fixed at 0, and the vip flag comes from the book mark instead of a chapter
            // entry. Otherwise the message, tokens and JSON wrapper are built as in
            // getBookChapterFromWeb.
            String params = "id=" + finalId + "&n=" + finalNodeID + "&ispic=0&tid=2&time=" + TimeUtils.getNowString(timeMillis) + "&isdanben=0&key=" + key;
            if (bookMarkModel.getVipChapter() != 0) {
                params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword() + "&isvip4node=1&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
            } else {
                params += "&isvip4node=0";
                if (!TextUtils.isEmpty(userInfoDto.getUsername())) {   //尝试加載額外參數
                    params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword() + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
                }
            }
            String message = params + "&time=" + TimeUtils.getNowString(timeMillis);
            String token = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String tokenHead;
            if (bookMarkModel.getVipChapter() == 0) {
                tokenHead = EncryptionUtil.getInstance().getToken(token);
            } else {
                tokenHead = EncryptionUtil.getInstance().getToken_e8As99(token);
            }
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            String content = EncryptionUtil.getInstance().getContent(message, token);
            JsonBean jsonBean = new JsonBean();
            jsonBean.setBody(content);
            jsonBean.setToken(tokenHead);
            String json = GsonFactory.getSingletonGson().toJson(jsonBean);

            Observable<BaseResponse<ResponseMessageDto>> baseResponseObservable = mService.getXml4Android_ContentPage(json, finalNodeID + "", bookMarkModel.getVipChapter(), AppUtils.getAppversion(), AppUtils.getIponeType(), AppUtils.getPM(), tokenHead);
            HttpUtil.getInstance().doRequest(baseResponseObservable, lifecycleTransformer, new RxListener<BaseResponse<ResponseMessageDto>>() {
                @Override
                public void onSuccess(BaseResponse<ResponseMessageDto> response) {
                    if (view != null) {
                        // A null response resets the counter and shows a toast instead of reaching
                        // the view.
                        if (response == null) {
                            getBookChapterFromWeb_NewCount = 0;
                            ToastUtils.showShort(MessageUtil.help_error);
                        } else if (response.getCode() == 200) {//成功获取数据
                            getBookChapterFromWeb_NewCount = 0;
                            ResponseMessageDto messageDto = response.getData();
                            if (messageDto == null) {
                                ToastUtils.showShort(MessageUtil.help_error);
                            } else {
                                // A state of 9 or 0 is treated as readable. The Single only emits
                                // 0 and stores nothing, so the view is sent the passed book and
                                // mark rather than the fetched text.
                                int state = messageDto.getState();
                                if (state == 9 || state == 0) {//正常书籍
                                    Single.create(new SingleOnSubscribe<Integer>() {
                                        @Override
                                        public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                            e.onSuccess(0);
                                        }
                                    }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onSuccess(Integer integer) {
                                            view.setChapterContentSuccess(bookBean, bookMarkModel);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }
                                    });
                                } else {
                                    // In this branch the code is always 200, so none of the listed
                                    // codes match, and the view gets setOnError with 200 and the
                                    // Base64-decoded message.
                                    int code = response.getCode();
                                    String msg = Base64Utils.getFromBASE64(response.getMsg());
                                    if (code == 306 || code == 10 || code == 13 || code == 15 || code == 304 || code == 307 || code == 308) {
                                        view.setOnCodeError(response);
                                    } else {
                                        view.setOnError(code, msg);
                                    }
                                }
                            }

                        } else if (response.getCode() == 313) {
                            // 313 sends again through the whole method, so the cached-chapter
                            // check runs again before the counter guard.
                            getBookChapterFromWeb_New(finalId, finalNodeID, bookMarkModel, bookBean);
                        } else {
                            getBookChapterFromWeb_NewCount = 0;
                            // Codes 306, 10, 13, 15, 304, 307 and 308 pass the whole response to
                            // setOnCodeError. Any other code gives setOnError with the code and
                            // the Base64-decoded message.
                            int code = response.getCode();
                            String msg = Base64Utils.getFromBASE64(response.getMsg());
                            if (code == 306 || code == 10 || code == 13 || code == 15 || code == 304 || code == 307 || code == 308) {
                                view.setOnCodeError(response);
                            } else {
                                view.setOnError(code, msg);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (view != null) {
                        // A failure of the first send switches to the getIP4 route and retries; a
                        // later failure resets the counter and is reported.
                        if (getBookChapterFromWeb_NewCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getBookChapterFromWeb_New(finalId, finalNodeID, bookMarkModel, bookBean);
                        } else {
                            getBookChapterFromWeb_NewCount = 0;
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(baseResponseObservable);
        } catch (Exception e) {
            // Exceptions while building the request are logged, the counter is reset and a toast
            // is shown.
            LogErrorUtils.e("获取章节内容失败 ： " + e);
            getBookChapterFromWeb_NewCount = 0;
            ToastUtils.showShort(MessageUtil.help_error);
        }
    }

}
