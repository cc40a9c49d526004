/*
 * Loads a book's chapter list, single chapter contents, the download chapter list, subscriptions
 * and batches of chapter contents, and reports each outcome to the attached IReadListenerView.
 * Every request builds a query string and encrypts it with a key derived from the current user. It
 * then goes out through the shared mService via HttpUtil and the base presenter's
 * lifecycleTransformer. Each request chain counts its attempts: the first uses the host picked by
 * the stored "netIp" preference, a transport error switches mService to the getIP4 address for one
 * more try, and a 313 reply also repeats the call until two attempts are spent. Chapter text is
 * served from the per-book ContentInfoDbManager cache when it passes freshness checks, and server
 * results are written to that cache before the view is told.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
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
import com.velbevo.book.bean.ChapterAllInf;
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
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IReadListenerView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

/**
 * Keeps the service client and the attempt counters shared by the request methods below; view and
 * lifecycleTransformer come from SolvovexBasePresenter.
 */
public class ReadListenerPresenter extends SolvovexBasePresenter<IReadListenerView> {
    /**
     * Service client for the current host; each request method replaces it on its first attempt
     * and its error path swaps in the getIP4 host, so every request kind uses whichever host was
     * set last.
     */
    private IService mService;
    /**
     * One attempt counter per request kind, each in the range 0 to 2: 0 is idle, 1 is the first
     * attempt on the preferred host and 2 is the retry. A call made while a counter is already 2
     * resets it and reports error 9007. downloadBookChapter takes its count as a parameter
     * instead.
     */
    int getBookChapterListCount = 0, getBookChapterFromWebCount = 0, getDownLoadBookChapterListCount = 0
            , subCount = 0;

    /**
     * Fetches the volume and chapter list for bookId. bookInfoDto is the locally stored copy: it
     * supplies the update stamp, it is the offline answer, and it is the result when the server
     * reports no newer list. The view gets the book plus the chapter total summed over all
     * volumes.
     */
    public void getBookChapterList(String bookId, BookChapterBean bookInfoDto) {
        // Third entry in one chain, for example after a transport error and then a 313 reply. The
        // counter is cleared so the next user action starts fresh, and error 9007 is shown.
        if (getBookChapterListCount >= 2) {
            getBookChapterListCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Without stored volumes the time stays null, and string concatenation then sends the
        // literal text "null" as the time field.
        String chapterUpdatedTime = null;
        if (bookInfoDto != null && bookInfoDto.getVols() != null) {
            chapterUpdatedTime = bookInfoDto.getUpdate();
        }
        // The offline branch is taken only with a view attached. With stored volumes the view gets
        // the local copy and its count, otherwise error 9000, and the counter is cleared either
        // way.
        if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {
            if (bookInfoDto != null && bookInfoDto.getVols() != null) {
                // Example: volumes holding 12, 30 and 8 chapters give a count of 50.
                int chapterCount = 0;
                if (bookInfoDto != null && bookInfoDto.getVols() != null) {
                    for (ChapterAllInf vol : bookInfoDto.getVols()) {
                        chapterCount += vol.getChapters().size();
                    }
                }
                view.getBookChapterSuccess(bookInfoDto, chapterCount);
            } else {
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            getBookChapterListCount = 0;
            return;
        }
        // The counter goes from 0 to 1 on a fresh call and from 1 to 2 on the retry made from the
        // callbacks below.
        getBookChapterListCount += 1;
        // Only the first attempt picks the host from the "netIp" preference (default 1); on the
        // retry, mService keeps the host the error handler set.
        if (getBookChapterListCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // Fields are joined in a fixed order before encryption: id, time, optional userid, then
        // tid. Example: bookId "42" with no stored list and no login gives
        // "id=42&time=null&tid=1".
        String path = "id=" + bookId + "&time=" + chapterUpdatedTime;
        String userName = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            path = path + "&userid=" + userName;
        }
        final int tid = 1;
        path = path + "&tid=" + tid;
        UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        // The request token and the encrypted body are both derived from this one AES key built
        // from the current user info.
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfo);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String baseContent = EncryptionUtil.getInstance().getContent(path, aesKey);
        // The encrypted query, app version, phone type and token are the four request arguments;
        // the response is parsed as a BookChapterBean.
        Observable<BaseResponse<BookChapterBean>> observable = mService.getXml4android_novel_listPage(baseContent, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("onError -- code = " + code + " , message = " + message);
                if (view != null) {
                    // A transport error on attempt 1 swaps mService to the getIP4 host and calls
                    // again, which becomes attempt 2. An error on attempt 2 clears the counter and
                    // passes the code and message to the view.
                    if (getBookChapterListCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterList(bookId, bookInfoDto);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }

            @Override
            public void onSuccess(BaseResponse<BookChapterBean> responseMessageDto) {
                if (view != null) {
                    int chapterCount = 0;
                    // Code 200 ends the chain. Code 313 repeats the request through the counter
                    // check. Any other reply, including a null response, clears the counter and
                    // goes to setOnCodeError.
                    if (responseMessageDto != null && responseMessageDto.getCode() == 200) {
                        getBookChapterListCount = 0;
                        BookChapterBean returnBookInfoDto = responseMessageDto.getData();
                        if (returnBookInfoDto != null && returnBookInfoDto.getVols() != null) {
                            for (ChapterAllInf vol : returnBookInfoDto.getVols()) {
                                chapterCount += vol.getChapters().size();
                            }
                        }
                        //添加书籍到数据库
                        if (returnBookInfoDto != null && returnBookInfoDto.getHasnew() == 1) {
                            // The count is taken from the server's volumes before the database
                            // step, so the asynchronous callbacks can read it as a final local.
                            int finlChapterNum = chapterCount;
                            // When the server flags a newer list (hasnew == 1), it is saved to the
                            // book's database and read back. The view then receives the stored
                            // form when one exists, or the server object otherwise.
                            Single.create(new SingleOnSubscribe<BookChapterBean>() {

                                @Override
                                public void subscribe(SingleEmitter<BookChapterBean> emitter) throws Exception {
                                    ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId));
                                    dbManager.addBookList(returnBookInfoDto);
                                    // This local shadows the method parameter and holds the list
                                    // as re-read from the database.
                                    BookChapterBean bookInfoDto = dbManager.getBookInfoDto(bookId);
                                    if (bookInfoDto != null) {
                                        emitter.onSuccess(bookInfoDto);
                                    } else {
                                        emitter.onSuccess(returnBookInfoDto);
                                    }

                                }
                            }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<BookChapterBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(BookChapterBean bookChapterBean) {
                                    if (view != null) {
                                        view.getBookChapterSuccess(bookChapterBean, finlChapterNum);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // If saving or reading back throws, the view still gets the
                                    // chapter count but a null book.
                                    if (view != null) {
                                        view.getBookChapterSuccess(null, finlChapterNum);
                                    }
                                }

                            });

                        } else {
                            // With no newer list, the caller's own stored copy is returned. It is
                            // paired with the count from the server's volumes, which is 0 if the
                            // reply carried none.
                            view.getBookChapterSuccess(bookInfoDto, chapterCount);
                        }
                    } else if (responseMessageDto != null && responseMessageDto.getCode() == 313) {
                        getBookChapterList(bookId, bookInfoDto);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnCodeError(responseMessageDto);
                    }
                }
            }
        });
        // Registers the observable with the base presenter alongside the HttpUtil subscription.
        addObservable(observable);

    }

    /**
     * Delivers one chapter's content. It uses the per-book cache first when an entry is usable,
     * and otherwise fetches from the server through getBookChapterFromWeb.
     */
    public void getBookByChapterUrl(String bookId, BookChapterDto contentDto, boolean isDownLoadListener) {
        int novelID = StringUtils.stringToInt(bookId);
        int nodeID = contentDto.getId();
        // Node id -1 ends the call at once: the view gets null and neither the cache nor the
        // network is touched.
        if (nodeID == -1) {
            view.getBookContentSuccess(null);
            return;
        }

        // Set once the view has been served from the cache; while it stays false, the chapter is
        // fetched from the server.
        boolean isFlag = false;
        ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(novelID);
        if (dbManager != null) {
            ResponseMessageDto messageDto = dbManager.getContentInfoByNodeId(nodeID, "" + novelID);
            if (messageDto != null && !TextUtils.isEmpty(messageDto.getContent())) {
                int ichecked = messageDto.getIchecked();
                int id = messageDto.getId();
                String insertTime = messageDto.getInsertTime();
                String key = messageDto.getKey();
                String picNum = messageDto.getPicurl();
                // Builds the chapter text from the stored key, content and picture value. The
                // checks below inspect that text, while the view receives messageDto itself.
                String novelStr = CommonUtils.getNovelStr(novelID, nodeID, key, messageDto.getContent(), picNum);
                // Age of the entry in days, from its insert time to now with a unit of 86400000
                // ms. An entry written 20 days ago gives 20 and fails both the offline and the
                // online limit of 14.
                long day = TimeUtils.getTimeSpan(insertTime, TimeUtils.getNowString(), 86400000);
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {//网络中断
                    // Offline, an entry is rejected only if the text is empty, older than 14 days,
                    // equal to one of the MessageUtil error texts, or "null". The review flag and
                    // the other online checks do not apply here. A rejected entry ends the call
                    // with error 9000, so no fetch is attempted.
                    if (TextUtils.isEmpty(novelStr)
                            || day > 14
                            || novelStr.equals(MessageUtil.net_work_error)
                            || novelStr.equals(MessageUtil.encry_error)
                            || novelStr.equals(MessageUtil.net_work_error2)
                            || novelStr.equals(MessageUtil.encry_error2)
                            || "null".equals(novelStr)) {
                        if (view != null) {
                            view.setOnError(9000, "请确认网络连接");
                        }
                        return;
                    } else {
                        if (view != null) {
                            view.getBookContentSuccess(messageDto);
                        }
                        isFlag = true;
                    }
                } else {
                    // An exception from these checks is only logged; isFlag stays false, so the
                    // chapter is fetched from the server instead.
                    try {

                        // A cached chapter is only used when it is reviewed, readable and at most 14 days old
                        if (!TextUtils.isEmpty(novelStr)
                                && ichecked != 0
                                && !novelStr.contains("作者正在对本章节进行修稿")
                                && !novelStr.contains("24小时后在阅读本章")
                                && !novelStr.contains("To further improve reading quality")
                                && !StringUtils.isMessyCode(novelStr)
                                && day <= 14
                                && !"null".equals(novelStr)) {
                            isFlag = true;
                            if (view != null) {
                                view.getBookContentSuccess(messageDto);
                            }
                        }

                    } catch (Exception e) {
                        LogErrorUtils.e("获取数据库的章节，解混淆异常 ： ", e);
                        e.printStackTrace();
                    }
                }

            }
        }
        // Reached when no cache entry was used. If offline, error 9000 goes to the view, or a
        // toast appears when no view is attached.
        if (!isFlag) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                if (view != null) {
                    view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                } else {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                }
                return;
            }
            int chapter_vip_status = contentDto.getVip();
            int chapter_buy_status = contentDto.getBuy();
            boolean isDownload = SPUtils.getInstance().getBoolean("lazyMode", true);
            if (chapter_vip_status == 1 && chapter_buy_status == 1) {

            } else {

            }
            // Starts a server fetch whose attempts are counted in the getBookChapterFromWebCount
            // field.
            getBookChapterFromWeb(novelID, nodeID, contentDto);
        }

    }

    /**
     * Fetches one chapter from the server, saves it to the book's database and hands it to the
     * view. It uses the same two-attempt host fallback as getBookChapterList, and VIP chapters are
     * signed and authenticated differently from free ones.
     */
    private void getBookChapterFromWeb(final int novelID, final int nodeID, BookChapterDto contentDto) {
        if (getBookChapterFromWebCount >= 2) {
            getBookChapterFromWebCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getBookChapterFromWebCount += 1;
        // Only the first attempt reads the "netIp" preference; the retry keeps the getIP4 host set
        // by the error handler.
        if (getBookChapterFromWebCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // One timestamp feeds the signing token and both time fields, so they all carry the
            // same moment.
            long time = System.currentTimeMillis();
            Date publicDate = new Date(time);
            final int isVip = contentDto.getVip();
            String isdanben = "0";
            final int podcast = contentDto.getPic();
            // This signing token covers the user, book, node, timestamp, VIP flag and the
            // encryption style, and it travels inside the encrypted query as key.
            String token = EncryptUtil.buildToken(userInfoDto, novelID, nodeID, publicDate, isVip, EncryptionUtil.getInstance().getStyle());

            // For a free chapter without login the query holds id, n, ispic, tid=2, time,
            // isdanben=0 and key, then isvip4node=0 and a second time field.
            String path = "id=" + novelID + "&n=" + nodeID + "&ispic=" + podcast + "&tid=2" + "&time=" + TimeUtils.getNowString(time) + "&isdanben=" + isdanben + "&key=" + token;
            // A VIP chapter always adds the user's credentials and the stored "datetime_num" login
            // sign. A free chapter adds them only when a user name is set. Name and nickname are
            // URL-encoded as GB2312.
            if (isVip != 0) {
                path = path + "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                        + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword() + "&isvip4node=1" + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
            } else {
                path = path + "&isvip4node=0";
                if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
                    //                    登录验证
                    path = path + "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword()
                            + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
                }
            }
            path = path + "&time=" + TimeUtils.getNowString(time);

            String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token2;
            // The outer token depends on the VIP flag: getToken for free chapters and
            // getToken_e8As99 for VIP ones. Both come from the same AES key that encrypts the
            // query.
            if (isVip == 0) {
                token2 = EncryptionUtil.getInstance().getToken(aesKey);
            } else {
                token2 = EncryptionUtil.getInstance().getToken_e8As99(aesKey);
            }
            // Records the user name on the application's authorization object before the request
            // is sent.
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            String baseContent = EncryptionUtil.getInstance().getContent(path, aesKey);
            // The encrypted query and the outer token are wrapped in a JsonBean and serialized
            // with the shared Gson instance as the request body. The outer token is also passed as
            // its own argument through token.
            JsonBean requestBean = new JsonBean();
            requestBean.setBody(baseContent);
            requestBean.setToken(token2);
            final String jsonBody = GsonFactory.getSingletonGson().toJson(requestBean);
            token = token2;
            Observable<BaseResponse<ResponseMessageDto>> observable = mService.getXml4Android_ContentPage(jsonBody, nodeID + "", isVip, AppUtils.getAppversion(), AppUtils.getIponeType(), AppUtils.getPM(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ResponseMessageDto>>() {
                @Override
                public void onSuccess(BaseResponse<ResponseMessageDto> responseInfo) {
                    if (view != null) {
                        // Code 200 clears the counter, saves the chapter in a Single composed with
                        // RxUtils.toSimpleSingle, then shows it. Code 313 repeats the fetch. Any
                        // other reply clears the counter and goes to setOnCodeError.
                        if (responseInfo != null && responseInfo.getCode() == 200) {
                            getBookChapterFromWebCount = 0;
                            ResponseMessageDto data = responseInfo.getData();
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
                            }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(Integer integer) {
                                    if (view != null) {
                                        view.getBookContentSuccess(data);
                                    }
                                }

                                // A failed save still shows the fetched chapter; only the cache
                                // entry is missing.
                                @Override
                                public void onError(Throwable e) {
                                    if (view != null) {
                                        view.getBookContentSuccess(data);
                                    }
                                }

                            });


                        } else if (responseInfo != null && responseInfo.getCode() == 313) {
                            getBookChapterFromWeb(novelID, nodeID, contentDto);
                        } else {
                            getBookChapterFromWebCount = 0;
                            view.setOnCodeError(responseInfo);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.e("onError -- code = " + code + " , message = " + message);
                    // The host switch and retry happen even with no view attached; only the final
                    // error report checks for a view.
                    if (getBookChapterFromWebCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterFromWeb(novelID, nodeID, contentDto);
                    } else {
                        getBookChapterFromWebCount = 0;
                        if (view != null) {
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(observable);
            // Reports a usage event through the base presenter's fluxSolvovex with this novel id
            // once the request is queued.
            fluxSolvovex("目录/获取章节内容", "获取章节内容", "" + novelID, "", 1);
        } catch (Exception e) {
            // Any exception while building the request, including one from URL-encoding the user
            // fields, clears the counter and shows error 9007, and nothing is sent.
            LogErrorUtils.e("获取章节内容失败 ： " + e);
            getBookChapterFromWebCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }
    }

    /**
     * Fetches the full chapter list for downloading. The time is always sent as the text "null"
     * regardless of local data, and fyr_key is sent as tag. The result goes straight to
     * getBookChapterSuccess_DownLoad with no database step.
     */
    public void getDownLoadtBookChapterList(String bookId, String fyr_key) {
        if (getDownLoadBookChapterListCount >= 2) {
            getDownLoadBookChapterListCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        final String chapterUpdatedTime = "null";
        getDownLoadBookChapterListCount += 1;
        if (getDownLoadBookChapterListCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // Example: bookId "42" and fyr_key "k" without login give "id=42&time=null&tag=k&tid=1"
        // before encryption.
        String path = "id=" + bookId + "&time=" + chapterUpdatedTime + "&tag=" + fyr_key;
        String userName = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            path = path + "&userid=" + userName;
        }
        final int tid = 1;
        path = path + "&tid=" + tid;
        UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfo);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String baseContent = EncryptionUtil.getInstance().getContent(path, aesKey);
        Observable<BaseResponse<BookChapterBean>> observable = mService.getXml4android_novel_listPage(baseContent, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookChapterBean> response) {
                if (view != null) {
                    // Same chain rules as getBookChapterList: 200 clears the counter, 313 repeats,
                    // and any other reply clears the counter and goes to setOnCodeError.
                    if (response != null && response.getCode() == 200) {
                        getDownLoadBookChapterListCount = 0;
                        BookChapterBean getChapterListBack = response.getData();
                        view.getBookChapterSuccess_DownLoad(getChapterListBack);
                    } else if (response != null && response.getCode() == 313) {
                        getDownLoadtBookChapterList(bookId, fyr_key);
                    } else {
                        getDownLoadBookChapterListCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("onError -- code = " + code + " , message = " + message);
                if (view != null) {
                    // Attempt 1 moves to the getIP4 host and retries; attempt 2 clears the counter
                    // and reports the error.
                    if (getDownLoadBookChapterListCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getDownLoadtBookChapterList(bookId, fyr_key);
                    } else {
                        getDownLoadBookChapterListCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Sends a subscription request for novelID ahead of a download. path is the query built by the
     * caller, statue is passed unchanged to subBookChapter, and time and familyId feed the
     * download token. Success goes to subscribeBookSuccess.
     */
    public void reqPostSubscribeAndDownLoad(final int statue, String path, final int novelID, Date time, final int familyId) {
        //订阅 下载
        if (subCount >= 2) {
            subCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Attempt counting mirrors the other chains: 1 on the preferred host, 2 on the retry, and
        // a third entry gives error 9007.
        subCount += 1;
        if (subCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String nowString;
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long publicDate = System.currentTimeMillis();
        // Stamps the current user info with the moment of this attempt; the time field appended
        // below comes from the same value.
        userInfoDto.setPublicDate(new Date(publicDate));

        nowString = TimeUtils.getNowString(publicDate);
        // The caller's path is kept without a time field, so each retry appends one fresh
        // timestamp instead of stacking "&time=" entries.
        final String pathTo = path;
        path = path + "&time=" + nowString;
        // The download token combines the user, novel, the fixed value 1, the caller's time and
        // familyId. It is the key that encrypts the query, and its getToken_e8As99 form is sent as
        // the request token.
        String token = EncryptionUtil.getInstance().buildDownToken(userInfoDto, novelID, 1, time, familyId);
        String encryptedToken = EncryptionUtil.getInstance().getToken_e8As99(token);
        String baseContent = EncryptionUtil.getInstance().getContent(path, token);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        Observable<BaseResponse<SubLoadbookBean>> observable = mService.subBookChapter(statue, baseContent, AppUtils.getAppversion(), AppUtils.getIponeType(), encryptedToken);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<SubLoadbookBean>>() {
            @Override
            public void onSuccess(BaseResponse<SubLoadbookBean> responseInfo) {
                if (view != null) {
                    if (responseInfo != null && responseInfo.getCode() == 200) {
                        subCount = 0;
                        SubLoadbookBean subBookBack = responseInfo.getData();
                        view.subscribeBookSuccess(subBookBack);
                    } else if (responseInfo != null && responseInfo.getCode() == 313) {
                        // A 313 retry reuses pathTo and the caller's time, so only the appended
                        // time field and the user stamp change between attempts.
                        reqPostSubscribeAndDownLoad(statue, pathTo, novelID, time, familyId);
                    } else {
                        subCount = 0;
                        view.setOnCodeError(responseInfo);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("onError -- code = " + code + " , message = " + message);
                if (view != null) {
                    // A transport error on attempt 1 switches to the getIP4 host and retries; on
                    // attempt 2 the counter is cleared and the error is shown.
                    if (subCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        reqPostSubscribeAndDownLoad(statue, pathTo, novelID, time, familyId);
                    } else {
                        subCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);
        // Records a usage event through fluxSolvovex, with 0 as the last argument where the
        // chapter fetch passes 1.
        fluxSolvovex("下载/下载所选", "下载前先订阅", "" + novelID, "", 0);
    }

    /**
     * Downloads a batch of chapter contents, stores each one in the book's database and reports to
     * downLoadSuccess tagged with uuid. The attempt count arrives as a parameter rather than a
     * field, so each chain carries its own count and no state is cleared when it ends.
     */
    public void downloadBookChapter(int statue, String path, final int novelID, Date time, int familyId, int getBookChapterFromWebCount, final int uuid) {
        // The parameter shadows the field of the same name; a value of 2 ends the chain with error
        // 9007.
        if (getBookChapterFromWebCount >= 2) {
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Example: a call with 0 makes attempt 1 on the preferred host. A transport error calls
        // again with 1, giving attempt 2 on the getIP4 host. A further error, or a 313 reply that
        // calls again with 2, reaches the view as an error.
        final int finalDownCount = getBookChapterFromWebCount + 1;
        if (finalDownCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long publicDate = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(publicDate));

        String nowString = TimeUtils.getNowString(publicDate);
        final String pathTo = path;
        path = path + "&time=" + nowString;
        String token = EncryptionUtil.getInstance().buildDownToken(userInfoDto, novelID, 1, time, familyId);
        String encryptedToken = EncryptionUtil.getInstance().getToken_e8As99(token);
        String baseContent = EncryptionUtil.getInstance().getContent(path, token);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        // Uses the same token and encryption scheme as reqPostSubscribeAndDownLoad; the reply is a
        // list of chapter contents.
        Observable<BaseResponse<List<ResponseMessageDto>>> observable = mService.lownLaodBookChapter(statue, baseContent, AppUtils.getAppversion(), AppUtils.getIponeType(), encryptedToken);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<ResponseMessageDto>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ResponseMessageDto>> responseInfo) {
                        if (view != null) {
                            if (responseInfo != null && responseInfo.getCode() == 200) {
                                List<ResponseMessageDto> data = responseInfo.getData();
                                Single.create(new SingleOnSubscribe<Integer>() {

                                    @Override
                                    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                        // A null or empty list skips the database but still
                                        // completes, so the view hears about every 200 reply.
                                        if (data != null && !data.isEmpty()) {
                                            ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(novelID);
                                            for (ResponseMessageDto item : data) {
                                                dbManager.addContentInfoByNodeId(item, novelID + "");
                                            }
                                        }
                                        emitter.onSuccess(0);
                                    }
                                }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(Integer integer) {
                                        if (view != null) {
                                            view.downLoadSuccess(responseInfo, uuid);
                                        }
                                    }

                                    // A failed save still reports the same response with its uuid.
                                    @Override
                                    public void onError(Throwable e) {
                                        if (view != null) {
                                            view.downLoadSuccess(responseInfo, uuid);
                                        }
                                    }

                                });

                            } else if (responseInfo != null && responseInfo.getCode() == 313) {
                                downloadBookChapter(statue, pathTo, novelID, time, familyId, finalDownCount, uuid);
                            } else {
                                // Any other reply, including null, goes to downLoadSuccess
                                // unchanged rather than to setOnCodeError, and the view inspects
                                // the code itself.
                                view.downLoadSuccess(responseInfo, uuid);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtils.e("onError -- code = " + code + " , message = " + message, pathTo, "finalDownCount = " + finalDownCount);

                        if (view != null) {
                            // Only attempt 1 switches to the getIP4 host and retries; a later
                            // error is passed to the view.
                            if (finalDownCount == 1) {
                                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                downloadBookChapter(statue, pathTo, novelID, time, familyId, finalDownCount, uuid);
                            } else {
                                view.setOnError(code, message);
                            }
                        }
                    }
                }


        );
        addObservable(observable);

    }
}
