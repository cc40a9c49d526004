/*
 * Fetches a book's chapter catalogue and chapter text for a chapter view, and switches the
 * server-side lazy-mode setting, each through an encrypted request on an IService. Each request
 * builds a query string and encrypts it with a key that EncryptionUtil derives from the current
 * user info. The result is sent with a token header and reported to the attached view, which may
 * be null by the time a response arrives. Chapter text is served from a per-book local database
 * when the cached copy passes freshness and content checks, and server results are written back to
 * that database. Each of the three network paths keeps its own attempt counter, which allows one
 * retry before giving up with code 9007.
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
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IChapterView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.Date;

public class ChapterPresenter extends SolvovexBasePresenter<IChapterView> {

    private static final String TAG = "ChapterPresenter";
    /**
     * Shared by all three requests and kept between calls. Each first attempt rebuilds it from the
     * stored netIp index, and a first-attempt transport error replaces it with the IP4 host, so a
     * later call keeps whichever host was set last.
     */
    private IService mService;
    private String title = "";
    /**
     * Attempt counter for getBookChapterList: 0 when idle, 1 on the first attempt, 2 on the single
     * retry. Every terminal outcome puts it back to 0.
     */
    int getBookChapterListCount = 0;
    /**
     * Same attempt counting as getBookChapterListCount, for getBookChapterFromWeb.
     */
    int getBookChapterFromWebCount = 0;
    /**
     * Same attempt counting as getBookChapterListCount, for openLazyMode.
     */
    int lazyModeCount = 0;

    public ChapterPresenter(String title) {
        this.title = title;
        // The stored "netIp" index picks the host, and index 1 is used when none is saved.
        mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
    }

    /**
     * Requests the chapter catalogue of bookId. bookInfoDto is the locally cached catalogue; it
     * supplies the update time, serves as the offline fallback and gives its volumes to an
     * unchanged server reply.
     */
    public void getBookChapterList(final String bookId, final BookChapterBean bookInfoDto) {
        // Trace: the first call raises the counter to 1; a transport error or 313 reply calls
        // again, raising it to 2. A further retry enters here with 2, resets to 0 and reports
        // 9007, so at most two requests go out per user action.
        if (getBookChapterListCount >= 2) {
            getBookChapterListCount = 0;
            if (view != null) {
                view.setOnError(9007,
                        AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // When no cached volumes exist, updateTime stays null and Java string concatenation sends
        // the literal text "time=null".
        String updateTime = null;
        if (bookInfoDto != null) {
            if (bookInfoDto.getVols() != null) {
                updateTime = bookInfoDto.getUpdate();
            }
        }
        // The offline shortcut applies only while a view is attached. Cached volumes are shown as
        // they are; otherwise code 9000 is reported.
        if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {
            if (bookInfoDto != null && bookInfoDto.getVols() != null) {
                view.getBookChapterSuccess(bookInfoDto);
            } else {
                view.setOnError(9000,
                        AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            getBookChapterListCount = 0;
            return;
        }
        getBookChapterListCount++;
        // Only the first attempt resets the host from preferences, so that a retry keeps the
        // fallback host chosen in onError.
        if (getBookChapterListCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        // Example: bookId "12" with no cache and user "u1" gives
        // "id=12&time=null&userid=u1&tid=1". The userid part is left out when no user name is set.
        String docData = "id=" + bookId + "&time=" + updateTime;
        String userid = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userid)) {
            docData = docData + "&userid=" + userid;
        }
        docData += "&tid=1";

        // The same key both encrypts the body and derives the token header, so the server can
        // match them.
        UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        String token = EncryptionUtil.getInstance().getAeskey(userInfo);//获取加密key
        String tokenHead = EncryptionUtil.getInstance().getToken(token);//获取加密TOKEN
        String docdata = EncryptionUtil.getInstance().getContent(docData, token);

        Observable<BaseResponse<BookChapterBean>> observable = mService.getXml4android_novel_listPage(docdata
                , AppUtils.getAppversion(), AppUtils.getIponeType()
                , tokenHead);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onSuccess(final BaseResponse<BookChapterBean> response) {
                if (view != null) {
                    // Every path below first checks the view, because a response may arrive after
                    // the view has detached.
                    if (response != null && response.getCode() == 200) {
                        getBookChapterListCount = 0;
                        final BookChapterBean data = response.getData();
                        // A hasnew value of 1 means the server sent a newer catalogue. It is
                        // written to the book's database and then read back from there, so the
                        // view receives the stored form.
                        if (data.getHasnew() == 1) {
                            Single.create(new SingleOnSubscribe<BookChapterBean>() {
                                @Override
                                public void subscribe(SingleEmitter<BookChapterBean> emitter) throws Exception {
                                    ContentInfoDbManager contentDbManager = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId));
                                    contentDbManager.addBookList(data);
                                    BookChapterBean bookChapterBean = contentDbManager.getBookInfoDto(bookId);
                                    // If the read-back finds nothing, the server data is shown as
                                    // received.
                                    if (bookChapterBean == null) {
                                        bookChapterBean = data;
                                    }
                                    emitter.onSuccess(bookChapterBean);
                                }
                            }).compose(RxUtils::toSimpleSingle)
                                    .subscribe(new SingleObserver<BookChapterBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(BookChapterBean bookChapterBean) {
                                            if (view != null) {
                                                view.getBookChapterSuccess(bookChapterBean);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null) {
                                                // A database failure gives the view null rather than
                                                // an error code.
                                                view.getBookChapterSuccess(null);
                                            }
                                        }
                                    });

                        } else {
                            // For an unchanged catalogue, the reply takes its volumes from the
                            // cached bean. If there is no cache, the reply is passed on as
                            // received.
                            if (bookInfoDto != null) {
                                data.setVols(bookInfoDto.getVols());
                            }
                            view.getBookChapterSuccess(data);
                        }
                    } else if (response != null && response.getCode() == 313) {
                        // A 313 reply retries through the counter with the same host; a second 313
                        // ends in 9007 at the next entry.
                        getBookChapterList(bookId, bookInfoDto);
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
                    // A transport error on the first attempt switches to the IP4 host and retries.
                    // By then the counter is 2, so a second failure reports the error. This retry
                    // runs only while a view is attached.
                    if (getBookChapterListCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterList(bookId, bookInfoDto);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        // Registers the observable with the base presenter.
        addObservable(observable);
    }


    /**
     * Loads the text of one chapter: from the local cache when that copy qualifies, otherwise from
     * the server. isCheck turns on the VIP/lazy-mode gate below.
     */
    public void getBookByChapterUrl(final String bookIdStr, final BookChapterDto chapterDto, boolean isCheck) {
        int bookId = StringUtils.stringToInt(bookIdStr);
        int nodeId = chapterDto.getId();
        // An id of -1 ends the call and passes null content to the view.
        if (nodeId == -1) {
            view.getBookContentSuccess(null);
            return;
        }
        boolean isGetBookChapterSql = false;
        // 章节内容数据库缓存
        ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(bookId);
        if (dbManager != null) {
            // The cache is looked up by the chapter id and the book id as a string.
            ResponseMessageDto messageDto = dbManager.getContentInfoByNodeId(nodeId, bookId + "");
            if (messageDto != null && !TextUtils.isEmpty(messageDto.getContent())) {
                int ichecked = messageDto.getIchecked();
                int nodeid = messageDto.getId();
                String time = messageDto.getInsertTime();
                String key = messageDto.getKey();
                String picUrl = messageDto.getPicurl();
                // p is the readable chapter text that CommonUtils produces from the stored
                // content, key and picture URL. The checks below test p rather than the raw stored
                // content.
                String p = CommonUtils.getNovelStr(bookId, nodeId, key, messageDto.getContent(), picUrl);
                // The span is measured in units of one day (24*60*60*1000 = 86,400,000 ms), so the
                // later "span <= 14" means the copy was stored at most two weeks ago.
                long span = TimeUtils.getTimeSpan(time, TimeUtils.getNowString(), 24 * 60 * 60 * 1000l);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {//无网络 超过两周 无缓存
                    // Offline, any non-empty copy at most 14 days old that is not one of the
                    // MessageUtil error texts or "null" is shown. Otherwise the method reports
                    // 9000 and stops, because no network fallback is possible.
                    if (!TextUtils.isEmpty(p) &&
                            span <= 14 &&
                            !p.equals(MessageUtil.net_work_error) &&
                            !p.equals(MessageUtil.encry_error) &&
                            !p.equals(MessageUtil.net_work_error2) &&
                            !p.equals(MessageUtil.encry_error2) &&
                            !"null".equals(p)) {
                        isGetBookChapterSql = true;
                        if (view != null)
                            view.getBookContentSuccess(messageDto);
                    } else {
                        if (view != null)
                            view.setOnError(9000, "请确认网络连接");
                        return;
                    }
                } else {//有网络 判断是否修稿中或24小时之内 或者 超过两周  --提示 重新获取
                    try {
                        // Online, the cache is trusted only if ichecked is non-zero, the text
                        // carries none of the listed placeholder notices, StringUtils.isMessyCode
                        // rejects nothing and the copy is at most 14 days old. Any failing copy is
                        // fetched again.
                        if (!TextUtils.isEmpty(p) &&
                                ichecked != 0 &&
                                !p.contains("作者正在对本章节进行修稿") &&
                                !p.contains("24小时后在阅读本章") &&
                                !p.contains("To further improve reading quality") &&
                                !StringUtils.isMessyCode(p) &&
                                span <= 14 &&
                                !"null".equals(p)
                                ) {
                            isGetBookChapterSql = true;
                            if (view != null) {
                                view.getBookContentSuccess(messageDto);
                            }
                        }
                    } catch (Exception e) {
                        // An exception while checking the cached copy leaves isGetBookChapterSql
                        // false, so the chapter is fetched from the network.
                        LogErrorUtils.e("获取数据库的章节，解混淆异常 ： ", e);
                        e.printStackTrace();
                    }
                }
            }
        }
        // 请求网络请求
        if (!isGetBookChapterSql) {
            // Reached offline only when the cached copy is missing or had no content. With no view
            // attached, a toast replaces the error callback.
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                if (view != null) {
                    view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                } else {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                }
                return;
            }
            int vip = chapterDto.getVip();//VIP章节
            int buy = chapterDto.getBuy();//自动购买
            // The lazy-mode preference defaults to true here, so the gate below stays closed until
            // lazy mode has been explicitly turned off.
            boolean isLazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);
            // A VIP chapter that is not bought and not set to auto-buy, opened with isCheck while
            // lazy mode is off, is refused locally. The view receives code -10 with a
            // Base64-encoded prompt instead of a network request.
            if (vip == 1 && buy == 0 && isCheck && !isLazyMode) {//未开启懒人模式
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setCode(-10);
                baseResponse.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                if (view != null) {
                    view.setOnCodeError(baseResponse);
                }
                return;
            }
            getBookChapterFromWeb(bookId, nodeId, chapterDto);
        }
    }

    /**
     * Builds the encrypted content request for one chapter and caches the reply. The same counter
     * rules apply as in getBookChapterList, except that retries after a transport error happen
     * even with no view attached.
     */
    private void getBookChapterFromWeb(final int novelID, final int nodeID, final BookChapterDto chapter) {
        if (getBookChapterFromWebCount >= 2) {
            getBookChapterFromWebCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        getBookChapterFromWebCount++;
        if (getBookChapterFromWebCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();//获取用户信息
            // One timestamp feeds the chapter key and both time fields, so all three carry the
            // same moment.
            long timestamp = System.currentTimeMillis();
            //获取章节key
            String key = EncryptUtil.buildToken(userInfo, novelID, nodeID, new Date(timestamp), chapter.getVip(), EncryptionUtil.getInstance().getStyle());
            String docData = "id=" + novelID +
                    "&n=" + nodeID +
                    "&ispic=" + chapter.getPic() +
                    "&tid=2" +
                    "&time=" + TimeUtils.getNowString(timestamp) +
                    "&isdanben=0" +
                    "&key=" + key;

            // Any non-zero vip value sends the user's credentials and isvip4node=1. Free chapters
            // send credentials only when a user name is set.
            if (chapter.getVip() != 0) {
                // vip==1
                docData = docData +
                        "&userid=" + URLEncoder.encode(userInfo.getUsername(), "gb2312") +
                        "&nickname=" + URLEncoder.encode(userInfo.getNickname(), "gb2312") +
                        "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() +
                        "&password=" + userInfo.getPassword() +
                        "&isvip4node=1" + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
            } else {
                docData = docData + "&isvip4node=0";
                if (!TextUtils.isEmpty(userInfo.getUsername())) {
                    // vip==0,用户不为空
                    docData = docData +
                            "&userid=" + URLEncoder.encode(userInfo.getUsername(), "gb2312") +
                            "&nickname=" + URLEncoder.encode(userInfo.getNickname(), "gb2312") +
                            "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() +
                            "&password=" + userInfo.getPassword() + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
                }
            }
            docData = docData + "&time=" + TimeUtils.getNowString(timestamp);

            String token = EncryptionUtil.getInstance().getAeskey(userInfo);//获取加密key
            String tokenHead;
            // Free chapters use getToken and all others use getToken_e8As99; both take the same
            // key that encrypts the body.
            if (chapter.getVip() == 0) {//vip=0
                tokenHead = EncryptionUtil.getInstance().getToken(token);//获取加密TOKEN
            } else {
                tokenHead = EncryptionUtil.getInstance().getToken_e8As99(token);//获取加密TOKEN
            }
            // The user name is stored on the application's authorization object before the request
            // is sent.
            SolvovexBookApplication.getAuthorization().setUserName(userInfo.getUsername());
            String docdata = EncryptionUtil.getInstance().getContent(docData, token);
            // Unlike the catalogue request, the encrypted body and token are sent together as a
            // Gson-serialized JsonBean.
            JsonBean jsonBean = new JsonBean();
            jsonBean.setBody(docdata);
            jsonBean.setToken(tokenHead);
            String json = GsonFactory.getSingletonGson().toJson(jsonBean);

            // The chapter id and VIP flag also travel as separate request arguments, outside the
            // encrypted body.
            Observable<BaseResponse<ResponseMessageDto>> observable = mService.getXml4Android_ContentPage(json, nodeID + "", chapter.getVip()
                    , AppUtils.getAppversion(), AppUtils.getIponeType(), AppUtils.getPM()
                    , tokenHead);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ResponseMessageDto>>() {
                @Override
                public void onSuccess(final BaseResponse<ResponseMessageDto> response) {
                    if (view != null) {
                        if (response != null && response.getCode() == 200) {
                            getBookChapterFromWebCount = 0;
                            final ResponseMessageDto data = response.getData();
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    // Only a non-null reply is cached, and only when the book's
                                    // database manager exists.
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
                                            // A failed database write still hands the fetched
                                            // content to the view, so a caching error never hides
                                            // the chapter.
                                            if (view != null) {
                                                view.getBookContentSuccess(data);
                                            }
                                        }
                                    });
                        } else if (response != null && response.getCode() == 313) {
                            // A 313 reply retries with the same host, counted like
                            // getBookChapterList.
                            getBookChapterFromWeb(novelID, nodeID, chapter);
                        } else {
                            getBookChapterFromWebCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.e("onError -- code = " + code + " , message = " + message);
                    // The first transport error switches to the IP4 host and retries; a second one
                    // reports the error.
                    if (getBookChapterFromWebCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterFromWeb(novelID, nodeID, chapter);
                    } else {
                        getBookChapterFromWebCount = 0;
                        if (view != null)
                            view.setOnError(code, message);
                    }
                }
            });
            // Registers the observable with the base presenter, then calls fluxSolvovex with the
            // book id.
            addObservable(observable);
            fluxSolvovex("目录/获取章节内容", "获取章节内容", novelID + "", "", 1);
        } catch (Exception e) {
            // Failures while building the request are logged, the counter is cleared and the view
            // is told.
            LogErrorUtils.e("获取章节内容失败 ： " + e);
            getBookChapterFromWebCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
        }
    }


    /**
     * Sends a request that flips the lazy-mode setting to the opposite of the stored preference,
     * and hands the result and the value sent to openLazyModeSuccess.
     */
    public void openLazyMode() {
        if (lazyModeCount >= 2) {
            lazyModeCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        // Same attempt counting as getBookChapterList; transport-error retries here also run with
        // no view attached.
        lazyModeCount++;
        if (lazyModeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        int t = 5; //5：开启 6：关闭
        // The stored flag picks the request type: if lazy mode is recorded as on, the request
        // turns it off.
        if (SPUtils.getInstance().getBoolean("lazyMode")) {
            t = 6;
        }
        UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        long timestamp = System.currentTimeMillis();
        // The user info is stamped with the request time before getAeskey receives it, so the key
        // and the time field share one timestamp.
        userInfo.setPublicDate(new Date(timestamp));
        String docData = "t=" + t + "&userid=" + userInfo.getUsername() + "&password=" + userInfo.getPassword()
                + "&useridentity=" + userInfo.getUser_identity() + "&time=" + TimeUtils.getNowString(timestamp);

        String token = EncryptionUtil.getInstance().getAeskey(userInfo);//获取加密key
        // This request always uses getToken_e8As99, whatever the chapter type.
        String tokenHead = EncryptionUtil.getInstance().getToken_e8As99(token);//获取加密TOKEN
        String docdata = EncryptionUtil.getInstance().getContent(docData, token);
        SolvovexBookApplication.getAuthorization().setUserName(userInfo.getUsername());

        Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(t, AppUtils.getIMEI(), docdata
                , AppUtils.getAppversion(), AppUtils.getIponeType(), tokenHead);
        // t is reassigned above, so it is not effectively final. Java requires a final copy before
        // the anonymous listener can capture it.
        int finalT = t;
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(final BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        lazyModeCount = 0;
                        view.openLazyModeSuccess(response, finalT);
                    } else if (response != null && response.getCode() == 313) {
                        // A 313 reply repeats the whole request, which reads the preference again
                        // and counts as the retry.
                        openLazyMode();
                    } else {
                        lazyModeCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("onError -- code = " + code + " , message = " + message);
                if (lazyModeCount == 1) {
                    // The first transport error switches to the IP4 host and retries once.
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    openLazyMode();
                } else {
                    lazyModeCount = 0;
                    if (view != null)
                        view.setOnError(code, message);
                }
            }
        });
        addObservable(observable);
        // The action is reported to fluxSolvovex after the observable is registered.
        fluxSolvovex("目录/懒人模式", "打开懒人模式", "", "", 1);
    }
}
