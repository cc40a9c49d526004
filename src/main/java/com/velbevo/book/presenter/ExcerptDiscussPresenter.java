/*
 * Sends three kinds of signed, encrypted requests for a reading screen and reports each result to
 * the attached view: a page of sub-comments for a book, a chapter's content, and a lazy-mode
 * switch. Each request builds a key=value query string and encrypts it with an AES key derived
 * from the current user info. It then sends the request through HttpUtil with the presenter's
 * lifecycle transformer. Chapter content is first looked up in a per-novel local database and is
 * fetched from the network only when no cached copy is accepted; fetched content is written back
 * to that database before the view receives it. Each request kind keeps its own counter field. A
 * 313 response or a network error re-enters the same method, and the counter bounds how many
 * attempts one chain can make.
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
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.CommentBean;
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
import com.velbevo.book.view.iview.IExcerptDiscussView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

public class ExcerptDiscussPresenter extends SolvovexBasePresenter<IExcerptDiscussView> {
    /**
     * Attempt counter for one getBookChapterFromWeb chain. Value 1 means the first attempt on the
     * netIp server and 2 means the retry. A call that finds 2 resets it and reports 9007, so a
     * chain makes at most two requests.
     */
    int getBookChapterFromWebCount = 0;
    /**
     * Attempt counter for openLazyMode with the same rules as the chapter counter: at most two
     * requests per chain, then a 9007 error.
     */
    int lazyModeCount = 0;
    /**
     * Allows exactly one repeat of a sub-comment request after a 313 response. Network errors
     * never use it and reset it to zero.
     */
    private int subCommentRetryCount = 0;
    /**
     * Shared by the chapter fetch and lazy mode. Each rebuilds it on its first attempt and
     * switches it to the IP4 host after a first network error, so the two flows overwrite each
     * other's choice.
     */
    private IService mService;
    /**
     * Built once on the first sub-comment request and reused afterwards. The examination flag is
     * read only at that moment, so later changes to it do not move an existing service.
     */
    private IService plService;
    String preTitle;

    public ExcerptDiscussPresenter(String preTitle) {
        this.preTitle = preTitle;
    }


    /**
     * Stamps publicDate on the user info with the same instant used for the time parameter, before
     * the AES key and token are derived from that user info.
     */
    public void getSubCommentPage(final String bookId, final String authorId, final String page, final int commentType, final int objectype) {
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long times = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(times));

        final String userId = userInfoDto.getUsername();
        long systemTimeStamp = times;
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String param = "ObjectType=" + objectype + "&ObjectSN=" + bookId
                + "&page=" + page + "&userid=" + userId
                + "&time=" + TimeUtils.getNowString(systemTimeStamp);

        // Maps commentType onto a filter parameter: 0 adds t=0, 1 adds t=2, 2 adds u with the
        // author id, and 3 adds t=3. Any other value adds no filter.
        if (commentType == 0) {
            param += "&t=0";
        } else if (commentType == 1) {
            param += "&t=2";
        } else if (commentType == 2) {
            param += "&u=" + authorId;
        } else if (commentType == 3) {
            param += "&t=3";
        }

        String content = EncryptionUtil.getInstance().getContent(param, aesKey);
        if (null == plService) {
            if (SolvovexBookApplication.getInstance().isExamination()) {
                // In examination mode the host comes from the stored netIp index, which defaults
                // to 1 when unset; otherwise it comes from the application's PL address.
                plService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            } else {
                plService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getPLIP());
            }
        }
        Observable<BaseResponse<List<CommentBean>>> observable =
                plService.getSubCommentPage(
                        content,
                        AppUtils.getAppversion(),
                        AppUtils.getIponeType(),
                        token
                );
        // Every callback checks view first; when the view has been detached the result is dropped
        // and the loading dialog is left alone.
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<CommentBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CommentBean>> t) {
                if (view != null) {
                    view.stopLodingDialog();
                    if (t != null && t.getCode() == 200) {
                        subCommentRetryCount = 0;
                        view.setExcerptDiscussSuccess(t.getData());
                    } else if (t != null && t.getCode() == 313 && subCommentRetryCount < 1) {
                        // A 313 reissues the same page request with a new timestamp and key. This
                        // path retries once.
                        subCommentRetryCount++;
                        getSubCommentPage(bookId, authorId, page, commentType, objectype);
                    } else {
                        subCommentRetryCount = 0;
                        // This branch also receives a null response, which is passed to
                        // setOnCodeError unchanged.
                        view.setOnCodeError(t);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // Transport errors are never retried here; the counter is cleared so the next page
                // request starts fresh.
                subCommentRetryCount = 0;
                if (view != null) {
                    view.stopLodingDialog();
                    view.setOnError(code, message);
                }
            }
        });
        // The observable is also registered with the base presenter after the request has been
        // started.
        addObservable(observable);

    }


    /**
     * 获取章节
     */
    public void getBookByChapterUrl(String novelId, final BookChapterDto chapter, boolean isBuyed) {
        final int novelIdInt = StringUtils.stringToInt(novelId);
        int chapterId = chapter.getId();
        // A chapter id of -1 ends the call at once with null content, without touching the cache
        // or network.
        if (chapterId == -1) {
            view.getBookContentSuccess(null);
            return;
        }

        // Becomes true only when cached content has been delivered to the view; while false, the
        // method falls through to the network fetch.
        boolean isHasData = false;
        // A null manager means this novel has no local store, so the network fetch runs directly.
        ContentInfoDbManager contentInfoDbManager = DbHelperManager.getInstance().getDbManager(novelIdInt);
        if (null != contentInfoDbManager) {
            ResponseMessageDto bean = contentInfoDbManager.getContentInfoByNodeId(chapterId, "" + novelIdInt);
            if (null != bean && !TextUtils.isEmpty(bean.getContent())) {
                int ichecked = bean.getIchecked();
                int id = bean.getId();
                String insertTime = bean.getInsertTime();
                String Key = bean.getKey();
                String picurl = bean.getPicurl();
                // The decoded text built from the stored key, content and picture url is used only
                // for the checks below; the stored bean itself is what the view receives.
                String contentDbSource = CommonUtils.getNovelStr(novelIdInt, chapterId, Key, bean.getContent(), picurl);
                // Age of the cached row in whole days, since the unit is 86400000 ms. Example: a
                // row inserted 15 days ago gives 15, which exceeds 14 and rejects the cache.
                long timeSpan = TimeUtils.getTimeSpan(insertTime, TimeUtils.getNowString(), 86400000);
                // Offline, the cache is used unless it is empty, older than 14 days, equal to one
                // of the known error messages, or the text "null". A rejected cache reports code
                // 9000 and returns without trying the network.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    if (TextUtils.isEmpty(contentDbSource)
                            || (timeSpan > 14)
                            || contentDbSource.equals(MessageUtil.net_work_error)
                            || contentDbSource.equals(MessageUtil.encry_error)
                            || contentDbSource.equals(MessageUtil.net_work_error2)
                            || contentDbSource.equals(MessageUtil.encry_error2)
                            || "null".equals(contentDbSource)) {
                        if( view!=null){
                            view.setOnError(9000, "请确认网络连接");
                        }
                        return;
                    } else {
                        isHasData = true;
                        if (view != null) {
                            view.getBookContentSuccess(bean);
                        }
                    }
                } else {
                    try {
                        if (!TextUtils.isEmpty(contentDbSource)) {
                            // Online, a row with ichecked 0 is never used and is always refetched.
                            // Other rows are also rejected when they contain a revision or wait
                            // notice, look garbled, or are older than 14 days.
                            if (ichecked != 0) {
                                if (contentDbSource.contains("作者正在对本章节进行修稿")
                                        || (contentDbSource.contains("24小时后在阅读本章")
                                        || contentDbSource.contains("To further improve reading quality")
                                        || StringUtils.isMessyCode(contentDbSource)//是乱码判断
                                        || timeSpan > 14
                                        || "null".equals(contentDbSource))) {
                                    //缓存内容不可用，从网络获取
                                } else {
                                    isHasData = true;
                                    if (view != null) {
                                        view.getBookContentSuccess(bean);
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        LogErrorUtils.e("获取数据库的章节，解混淆异常 ： ",e);
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!isHasData) {
            // A VIP chapter (vip 1) whose buy flag is 0, opened with isBuyed true while lazy mode
            // is off, is stopped with code -10 and a Base64-encoded message. The lazy-mode
            // preference defaults to on when unset.
            boolean isVip = chapter.getVip() == 1 ? true : false;
            boolean isBuy = chapter.getBuy() == 0 ? true : false;
            String buyCoinStr, bdCoinStr;
            buyCoinStr = SPUtils.getInstance().getString("cash", "0");
            bdCoinStr = SPUtils.getInstance().getString("A_Cash4PipRolls", "0");

            double buyCoin = StringUtils.stringToDouble(buyCoinStr);
            double bdCoin = StringUtils.stringToDouble(bdCoinStr);
            boolean bLazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);//默认开启懒人模式
            if (isVip && isBuy && isBuyed && !bLazyMode) {
                BaseResponse<String> baseResponse = new BaseResponse<String>();
                baseResponse.setCode(-10);
                baseResponse.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                if( view!=null){
                    view.setOnCodeError(baseResponse);
                }
                return;
            }
            // Starts the fetch chain with whatever value the attempt counter currently holds.
            getBookChapterFromWeb(novelIdInt, chapterId, chapter);
        }
    }


    /**
     * 从远端获取Xml格式的章节信息
     */
    private void getBookChapterFromWeb(final int novelID, final int nodeID, final BookChapterDto chapter) {

        // Entered a third time in one chain, for example after two 313 responses, this resets the
        // counter and ends with error 9007.
        if (getBookChapterFromWebCount >= 2) {
            getBookChapterFromWebCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getBookChapterFromWebCount = getBookChapterFromWebCount + 1;
        // Only the first attempt rebuilds the service from the netIp preference; a retry after 313
        // keeps the current service.
        if (getBookChapterFromWebCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long times = System.currentTimeMillis();
            final Date publicDate = new Date(times);
            // The key is derived from the user, novel id, node id, publish instant, VIP flag and
            // encryption style, and is sent as the key parameter.
            final String keys = EncryptUtil.buildToken(userInfoDto, novelID, nodeID, publicDate, chapter.getVip(), EncryptionUtil.getInstance().getStyle());
            int isDanben = 0;
            String param = "id=" + novelID + "&n=" + nodeID + "&ispic=" + chapter.getPic() + "&tid=2&time=" + TimeUtils.getNowString(times) + "&isdanben=" + isDanben + "&key=" + keys;

            // A VIP chapter always sends the user credentials and isvip4node=1. A free chapter
            // sends isvip4node=0 and adds credentials only when a username is set. URLEncoder with
            // gb2312 may throw, which lands in the catch below.
            if (chapter.getVip() != 0) {
                // A VIP chapter always sends the user credentials. A free chapter sends them only
                // when a username is set. URLEncoder with "gb2312" can throw, and the catch below
                // then ends the attempts and tells the view.
                param += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                        + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword() + "&isvip4node=1" + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
            } else {
                param += "&isvip4node=0";
                if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
                    param += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                            + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword() + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
                }
            }

            // The time parameter is appended a second time with the same value, since both come
            // from the same times stamp.
            String tiemValue = TimeUtils.getNowString(times);
            param += "&time=" + tiemValue;
            String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);

            String token = "";
            // Free chapters use the plain token; every other VIP value uses getToken_e8As99.
            if (chapter.getVip() == 0) {
                token = EncryptionUtil.getInstance().getToken(aesKey);
            } else {
                token = EncryptionUtil.getInstance().getToken_e8As99(aesKey);
            }

            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            String content = EncryptionUtil.getInstance().getContent(param, aesKey);
            // The encrypted body and token are wrapped in a JsonBean and serialized with Gson. The
            // token is also passed as a separate argument.
            JsonBean bean = new JsonBean();
            bean.setBody(content);
            bean.setToken(token);
            String json = GsonFactory.getSingletonGson().toJson(bean);
            Observable<BaseResponse<ResponseMessageDto>> observable =//获取混淆后里面的正文
                    mService.getXml4Android_ContentPage(
                            json,
                            "" + nodeID,
                            chapter.getVip(),
                            AppUtils.getAppversion(),
                            AppUtils.getIponeType(),
                            AppUtils.getPM(),
                            token
                    );
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ResponseMessageDto>>() {
                @Override
                public void onSuccess(BaseResponse<ResponseMessageDto> t) {
                    if (view != null) {
                        if (t != null && t.getCode() == 200) {
                            // Success clears the counter before the data is stored, so a later
                            // call starts a fresh chain.
                            getBookChapterFromWebCount = 0;
                            final ResponseMessageDto data = t.getData();

                            //存入数据库
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                    if (null != data) {
                                        ContentInfoDbManager contentInfoDbManager = DbHelperManager.getInstance().getDbManager(novelID);
                                        if (null != contentInfoDbManager) {
                                            contentInfoDbManager.addContentInfoByNodeId(data, "" + novelID);
                                        }
                                    }
                                    // Emits 0 even when data is null or no database manager
                                    // exists, so the view still receives the, possibly null, data.
                                    e.onSuccess(0);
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
                        } else if (t != null && t.getCode() == 313) {
                            // Re-enters with the counter unchanged: a 313 on attempt 1 leads to
                            // attempt 2, and a second 313 hits the guard at the top and reports
                            // 9007.
                            getBookChapterFromWeb(novelID, nodeID, chapter);//重试一次
                        } else {
                            // Any other code, including a null response, resets the counter and
                            // goes to setOnCodeError.
                            getBookChapterFromWebCount = 0;
                            view.setOnCodeError(t);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.e("onError -- code = " + code + " , message = " + message);
                    // A transport error on the first attempt switches the service to the IP4 host
                    // and retries. That retry runs with the counter at 2, so a second error resets
                    // it and reports the original code and message.
                    if (getBookChapterFromWebCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterFromWeb(novelID, nodeID, chapter);
                    } else {
                        getBookChapterFromWebCount = 0;
                        if (view != null) {
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(observable);
            // Logged as soon as the request is dispatched, without waiting for its outcome.
            fluxSolvovex("目录/获取章节内容", "获取章节内容", novelID + "", "", 1);
        } catch (Exception e) {
            LogErrorUtils.e("获取章节内容失败 ： " + e);
            getBookChapterFromWebCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }
    }


    /**
     * 打开懒人模式
     */
    public void openLazyMode() {
        // Same two-attempt guard as the chapter fetch: a third entry in one chain reports 9007.
        if (lazyModeCount >= 2) {
            lazyModeCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        lazyModeCount = lazyModeCount + 1;
        // Like the chapter fetch, only the first attempt rebuilds the shared service from the
        // netIp preference.
        if (lazyModeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        int finalNum;
        // finalNum is 6 when the stored lazyMode flag is true and 5 otherwise. It is sent both
        // inside the encrypted t parameter and as a separate argument.
        if (SPUtils.getInstance().getBoolean("lazyMode")) {
            finalNum = 6;
        } else {
            finalNum = 5;
        }

        final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long times = System.currentTimeMillis();
        // The publish instant is set before the AES key is derived, matching the time parameter
        // built below.
        userInfoDto.setPublicDate(new Date(times));
        String parms = "t=" + finalNum + "&userid=" + userInfoDto.getUsername()
                + "&password=" + userInfoDto.getPassword() + "&useridentity="
                + userInfoDto.getUser_identity() + "&time=" + TimeUtils.getNowString(times);

        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        // Lazy-mode requests always use the getToken_e8As99 token, whatever the chapter type.
        String token = EncryptionUtil.getInstance().getToken_e8As99(aesKey);
        String content = EncryptionUtil.getInstance().getContent(parms, aesKey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        // The device IMEI travels in the clear alongside the encrypted content.
        Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(finalNum, AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> t) {
                if (view != null) {
                    if (t != null && t.getCode() == 200) {
                        lazyModeCount = 0;
                        // The view receives finalNum together with the response, so it can tell
                        // which value was requested.
                        view.openLazyModeSuccess(t, finalNum);
                    } else if (t != null && t.getCode() == 313) {
                        // A 313 re-enters with the counter unchanged, so a second 313 reaches the
                        // guard and reports 9007.
                        openLazyMode();//重试一次
                    } else {
                        lazyModeCount = 0;
                        view.setOnCodeError(t);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("onError -- code = " + code + " , message = " + message);
                // A first transport error moves the shared service to the IP4 host and retries
                // once; a later error resets the counter and reports the code.
                if (lazyModeCount == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    openLazyMode();
                } else {
                    lazyModeCount = 0;
                    if (view != null) {
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex("目录/懒人模式", "打开懒人模式", "", "", 1);
    }
}
