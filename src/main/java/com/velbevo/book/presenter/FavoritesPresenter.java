/*
 * Presenter for the favourites screen: it sends encrypted requests to list favourites, change
 * shelf entries, fetch a book's chapter list and fetch chapter text, and passes each result or
 * error to the attached IFavoritesView. Every request method follows the same cycle. A per-method
 * counter caps attempts at two, and the first attempt (except in getBookChapterList) picks the
 * host from the saved netIp setting. The method then builds a query string, encrypts it with a key
 * derived from the current user info, sends it through HttpUtil with lifecycleTransformer and
 * registers it with addObservable. A transport error on the first attempt switches the shared
 * mService to the application's IP4 host and calls the method again. Chapter text is read from the
 * per-novel database first, and getBookChapterFromWeb runs only when the cached copy is rejected.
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
import com.velbevo.book.view.iview.IFavoritesView;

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
 * 收藏
 */

public class FavoritesPresenter extends SolvovexBasePresenter<IFavoritesView> {
    /**
     * Service used by every request method. It is reassigned on first attempts and after a
     * first-attempt transport failure, so whichever method ran last decides the host that later
     * calls reach. getBookChapterList never assigns it, so it depends on an earlier call having
     * set it.
     */
    private IService mService;
    /**
     * Label passed as the first argument to fluxSolvovex by collectNovel, getBookChapterList and
     * getBookChapterFromWeb.
     */
    private String title;
    /**
     * gb2312 URL-encoded user name. getFavoriate always refreshes it; collectNovel and
     * collectNovel_Sub refresh it, password and userIdentity only when the current user name is
     * non-blank, otherwise earlier values are sent again.
     */
    private String userid;
    private String password;
    private String userIdentity;
    /**
     * Attempt counter for getFavoriate: 0 means idle, 1 first attempt, 2 second attempt. Success,
     * a final error or reaching the limit resets it to 0.
     */
    int count = 0;
    int collectNovel = 0;
    boolean isFlux = false;
    /**
     * getBookChapterListCount and the three counters below follow the same 0/1/2 scheme, each for
     * the method it is named after, so the operations do not share a retry budget.
     */
    int getBookChapterListCount = 0;
    int getBookChapterFromWebCount = 0;
    int collectNovelCount_Sub = 0;
    int collectBookAsyncTaskCount = 0;

    /**
     * Keeps only the label used for logging; the view is not set here.
     */
    public FavoritesPresenter(String title) {
        this.title = title;
    }

    /**
     * Requests one page of favourites. The k and o in the query come from the saved
     * FavoritesZTCZ_k and FavoritesZTCZ_o settings (defaults empty and 5). The k, o and
     * finalSTitle arguments are only carried into retries.
     */
    public void getFavoriate(final int page, final String k, final String o, final String t, final int tid, final String finalSTitle) {
        try {
            final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // The login check comes before the counter, so reporting -3 for a missing user name
            // uses up no attempt.
            if (TextUtils.isEmpty(userInfoDto.getUsername())) {
                if (view != null) {
                    view.setOnError(-3, "未登录");
                }
                return;
            }
            //重试次数已达上限
            if (count >= 2) {
                // Entered with count 2, meaning two requests have already gone out without a final
                // answer. Resetting here lets the next user action start a fresh cycle after error
                // 9007 is reported.
                count = 0;
                if (view != null) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
            count++;
            if (count == 1) {
                // Only the first attempt reads the host index (default 1). A second attempt keeps
                // whatever mService onError swapped in.
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }

            // URLEncoder with the gb2312 charset. An encoding exception lands in the catch at the
            // end, which only prints it.
            userid = URLEncoder.encode(userInfoDto.getUsername(), "gb2312");

            String params = "userid=" + userid + "&page=" + page;

            params += "&k=" + SPUtils.getInstance().getString("FavoritesZTCZ_k", "") + "&o=" + SPUtils.getInstance().getString("FavoritesZTCZ_o", "5");

            // 如果tid传入0 优先走t
            if (tid == 0) {
                params += "&t=" + t;
            } else {
                //  如果tid传入别的值 则走tid
                params += "&tid=" + tid;
            }

            // The publish date is stored on the shared user info object before that same object is
            // passed to getAeskey. The same curTime is formatted into the time field.
            long curTime = System.currentTimeMillis();
            Date date = new Date(curTime);
            userInfoDto.setPublicDate(date);

            params += "&time=" + TimeUtils.getNowString(curTime);

            // The AES key comes first because both the token and the encrypted query depend on it.
            // Only the query is encrypted; app version, phone type and token go as separate
            // arguments.
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            params = EncryptionUtil.getInstance().getContent(params, aeskey);

            Observable<BaseResponse<List<BookBean>>> favoriate = mService.getFavoriate(params, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            // HttpUtil runs the request bound to the presenter's lifecycle through
            // lifecycleTransformer and reports through the two callbacks below.
            HttpUtil.getInstance().doRequest(favoriate, lifecycleTransformer, new RxListener<BaseResponse<List<BookBean>>>() {
                @Override
                public void onSuccess(BaseResponse<List<BookBean>> bookBeanBaseResponse) {
                    if (view != null) {
                        // Code 200 ends the cycle: the counter resets and the list goes to the
                        // view together with the page it was requested for.
                        if (bookBeanBaseResponse.getCode() == 200) {
                            count = 0;
                            List<BookBean> bookBeanList = bookBeanBaseResponse.getData();

                            view.setFavoriate(bookBeanList, page);
                        } else if (bookBeanBaseResponse != null && bookBeanBaseResponse.getCode() == 313) {
                            getFavoriate(page, k, o, t, tid, finalSTitle);
                        } else {
                            // Any other code is final: the counter resets and the whole response
                            // goes to the view.
                            count = 0;
                            view.setOnCodeError(bookBeanBaseResponse);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (view != null) {
                        // A transport failure on the first attempt moves to the IP4 host and
                        // retries once. On the second attempt (count 2) the counter resets and the
                        // error is reported.
                        if (count == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getFavoriate(page, k, o, t, tid, finalSTitle);
                        } else {
                            count = 0;
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            // Registers the request with the base presenter alongside lifecycleTransformer.
            addObservable(favoriate);
        } catch (Exception e) {
            // Any exception while building the request is only printed, and the view receives no
            // callback.
            e.printStackTrace();
        }
    }

    /**
     * Changes shelf entries through getShelfAdd, with t choosing which fields go into the query.
     * Unlike getFavoriate there is no login check. Success reports the server message through
     * setMsgStatus.
     */
    public void collectNovel(String t, final int page, String tid, String ids, final String fbatch, final String finalStitle) {
        try {
            //重试次数已达上限
            if (collectNovel >= 2) {
                collectNovel = 0;
                if (view != null) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
            collectNovel++;
            if (collectNovel == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }

            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // Cached credentials are overwritten only for a non-blank user name. For a guest, the
            // values from an earlier logged-in call, or null if there was none, are sent.
            if (!StringUtils.isTrimEmpty(userInfoDto.getUsername())) {
                userid = URLEncoder.encode(userInfoDto.getUsername(), "gb2312");
                password = userInfoDto.getPassword();
                userIdentity = userInfoDto.getUser_identity();
            }

            // 按操作类型t拼接请求参数
            String params = null;
            String finalTt = t;
            // A switch on a null t throws, and the catch below only prints it. Cases 7 and 9 build
            // identical queries; 5 and 8 differ in that 8 adds tid.
            switch (finalTt) {
                case "1":
                    params = "t=" + t + "&userid=" + userid;
                    break;
                case "2":
                    params = "t=" + t + "&userid=" + userid + "&page=" + page;
                    break;
                case "5":
                    params = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&ids=" + ids;
                    break;
                case "7":
                    params = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&fbatch=" + fbatch;
                    break;
                case "8":
                    params = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&ids=" + ids;
                    break;
                case "9":
                    params = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&fbatch=" + fbatch;
                    break;
            }
            long curTime = System.currentTimeMillis();
            Date date = new Date(curTime);
            // As in getFavoriate, the publish date is set on the user info object before the key
            // is derived from it, with the same curTime as the time field.
            userInfoDto.setPublicDate(date);

            params += "&time=" + TimeUtils.getNowString(curTime);

            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            params = EncryptionUtil.getInstance().getContent(params, aeskey);

            // The same endpoint serves collectNovel_Sub; the two differ in which view callback
            // receives the success.
            Observable<BaseResponse<String>> shelfAdd = mService.getShelfAdd(params, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(shelfAdd, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> bookBeanBaseResponse) {
                    if (view != null) {
                        if (bookBeanBaseResponse.getCode() == 200) {
                            collectNovel = 0;
                            view.setMsgStatus(bookBeanBaseResponse.msg);
                        } else if (bookBeanBaseResponse != null && bookBeanBaseResponse.getCode() == 313) {
                            // Re-entry on 313 increments collectNovel, so the limit check at the
                            // top stops the cycle after two requests.
                            collectNovel(t, page, tid, ids, fbatch, finalStitle);
                        } else {
                            collectNovel = 0;
                            view.setOnCodeError(bookBeanBaseResponse);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (view != null) {
                        // Only the first attempt may switch to the IP4 host; a failure on the
                        // second attempt is reported as is.
                        if (collectNovel == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            collectNovel(t, page, tid, ids, fbatch, finalStitle);
                        } else {
                            collectNovel = 0;
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(shelfAdd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block, so it runs once per attempt that passes the limit check,
        // including 313 and host-switch retries and attempts that threw. The early return for the
        // limit skips it.
        fluxSolvovex(title, finalStitle + "批量删数据", "", "", 0);
    }

    /**
     * 获取目录：
     *
     * @param id
     */
    public void getBookChapterList(final String id, final BookBean bookBean, final BookChapterBean bookInfoDto) {
        //重试次数已达上限
        if (getBookChapterListCount >= 2) {
            // At the limit the counter resets and 9007 is reported. Unlike the other methods there
            // is no host selection on the first attempt; the current mService is used.
            getBookChapterListCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getBookChapterListCount++;

        // The time field carries the update value of a cached chapter list only when one with
        // volumes is given. Otherwise zjurl stays null and the query contains time=null.
        String zjurl = null;
        if (bookInfoDto == null || bookInfoDto.getVols() == null) {
        } else {
            zjurl = bookInfoDto.getUpdate();
        }

        // Offline with a view attached: a cached list that has volumes is returned as is,
        // otherwise error 9000 is shown. The counter resets because no request was made.
        if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {
            if (bookInfoDto == null || bookInfoDto.getVols() == null) {
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            } else {
                view.getBookChapterSuccess(bookInfoDto, bookBean);
            }
            getBookChapterListCount = 0;
            return;
        }

        // wt and tid are fixed to 1. The user name is added raw, not URL-encoded, and only when it
        // is non-empty.
        String params = "id=" + id + "&wt=" + 1 + "&time=" + zjurl;
        String userName = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            params += "&userid=" + userName;
        }

        params += "&tid=" + 1;

        // Unlike the shelf methods, no publish date is set before the key is derived.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        params = EncryptionUtil.getInstance().getContent(params, aeskey);

        Observable<BaseResponse<BookChapterBean>> xml4android_novel_listPage = mService.getXml4android_novel_listPage(params, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(xml4android_novel_listPage, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // Same host switch as the other methods: a first-attempt transport error moves
                    // to IP4 and retries, and a later one is reported.
                    if (getBookChapterListCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterList(id, bookBean, bookInfoDto);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }

            @Override
            public void onSuccess(BaseResponse<BookChapterBean> bookChapterBeanBaseResponse) {
                if (view != null) {
                    if (bookChapterBeanBaseResponse != null && bookChapterBeanBaseResponse.getCode() == 200) {
                        getBookChapterListCount = 0;
                        final BookChapterBean data = bookChapterBeanBaseResponse.getData();
                        // When hasnew is 1 the new list is first written to the novel's database
                        // on a background Single via RxUtils.toSimpleSingle. The view gets the
                        // data only after the write; if the write fails it gets a null list with
                        // the book.
                        if (data.getHasnew() == 1) {
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    // The database manager is keyed by the numeric novel id parsed
                                    // from the string id.
                                    DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(id)).addBookList(data);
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
                                                view.getBookChapterSuccess(data, bookBean);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null) {
                                                view.getBookChapterSuccess(null, bookBean);
                                            }
                                        }
                                    });
                        } else {
                            // Without new content, the volumes of the cached list are copied onto
                            // the server data, so the view gets the cached volumes with the
                            // response's other fields. With no cached list the server data is
                            // passed unchanged.
                            if (bookInfoDto != null) {
                                data.setVols(bookInfoDto.getVols());
                            }
                            view.getBookChapterSuccess(data, bookBean);
                        }
                    } else if (bookChapterBeanBaseResponse != null && bookChapterBeanBaseResponse.getCode() == 313) {
                        // Re-entry on 313 counts as the next attempt for the limit check.
                        getBookChapterList(id, bookBean, bookInfoDto);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnCodeError(bookChapterBeanBaseResponse);
                    }
                }
            }
        });
        addObservable(xml4android_novel_listPage);
        // Runs after the request is sent, once per attempt; the offline return and the limit
        // return skip it.
        fluxSolvovex(title, "获取目录", id, "", 0);
    }

    /**
     * @param id
     * @param bookChapterDto
     * @discription 获取章节内容
     */
    public void getBookByChapterUrl(String id, BookChapterDto bookChapterDto, boolean fromReader) {
        // Loads chapter text, preferring the novel's database copy. isLoadSuccess turns true only
        // when a cached copy is delivered; otherwise the network fetch below runs.
        int novelId = StringUtils.stringToInt(id);
        boolean isLoadSuccess = false;
        int node = bookChapterDto.getId();
        // With no database manager or no stored content for this node, the method goes straight to
        // the network fetch.
        ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(novelId);
        if (dbManager != null) {
            ResponseMessageDto responseMessageDto = dbManager.getContentInfoByNodeId(node, novelId + "");
            if (responseMessageDto != null && !TextUtils.isEmpty(responseMessageDto.getContent())) {
                int iChecked = responseMessageDto.getIchecked();
                responseMessageDto.getId();
                String insertTime = responseMessageDto.getInsertTime();
                String key = responseMessageDto.getKey();
                String picUrl = responseMessageDto.getPicurl();
                String content = responseMessageDto.getContent();
                // The text checked below is derived from the stored key, content and picture URL,
                // not from the raw content field.
                String novelStr = CommonUtils.getNovelStr(novelId, node, key, content, picUrl);
                //此章节内容入库至今的天数
                long timeSpan = TimeUtils.getTimeSpan(insertTime, TimeUtils.getNowString(), 24 * 60 * 60 * 1000);
                //无网络连接时只使用数据库中的内容
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    // Offline, the cached copy is used unless it is empty, older than 14 days,
                    // equal to one of the MessageUtil error texts, or the literal null. For
                    // example, a chapter stored 15 days ago gives timeSpan 15 > 14, so 9000 is
                    // shown. The return also skips the VIP check and the network fetch.
                    if (TextUtils.isEmpty(novelStr) || timeSpan > 14 || novelStr.equals(MessageUtil.net_work_error)
                            || novelStr.equals(MessageUtil.encry_error) || novelStr.equals(MessageUtil.net_work_error2)
                            || novelStr.equals(MessageUtil.encry_error2) || "null".equals(novelStr)) {
                        if (view != null) {
                            view.setOnError(9000, "请确认网络连接");
                        }
                        return;
                    } else {
                        isLoadSuccess = true;
                        if (view != null) {
                            view.getBookContentSuccess(responseMessageDto);
                        }
                    }
                } else {
                    // Online, the cached copy is accepted only if it is non-empty and checked
                    // (iChecked not 0), contains none of the notice phrases, is not garbled, is at
                    // most 14 days old and is not the literal null. The empty branch means the
                    // copy is rejected and the chapter is fetched again.
                    try {
                        //有网络连接情况下
                        if (TextUtils.isEmpty(novelStr) || iChecked == 0 || novelStr.contains("作者正在对本章节进行修稿") || novelStr.contains("24小时后在阅读本章") ||
                                novelStr.contains("To further improve reading quality") || StringUtils.isMessyCode(novelStr)
                                || timeSpan > 14 || "null".equals(novelStr)) {
                        } else {
                            isLoadSuccess = true;
                            if (view != null) {
                                view.getBookContentSuccess(responseMessageDto);
                            }
                        }
                    } catch (Exception e) {
                        // An exception while checking the cached copy is logged, and the network
                        // fetch follows because isLoadSuccess stays false.
                        LogErrorUtils.e("获取数据库的章节，解混淆异常 ： ", e);
                        e.printStackTrace();
                    }

                }
            }
        }
        if (!isLoadSuccess) {
            // Lazy mode is treated as on when never saved.
            boolean isLazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);
            //需要判断是否是懒人模式
            //vip章节，没有购买，且未开启懒人模式时提示
            if (bookChapterDto.getVip() == 1 && bookChapterDto.getBuy() == 0 && fromReader && !isLazyMode) {
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setCode(-10);
                baseResponse.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                if (view != null) {
                    view.setOnCodeError(baseResponse);
                }
            } else {
                getBookChapterFromWeb(novelId, node, bookChapterDto);
            }
        }
    }

    /**
     * 向网络获取章节内容
     *
     * @param novelID
     * @param nodeID
     * @param bookChapterDto
     */
    private void getBookChapterFromWeb(final int novelID, final int nodeID, final BookChapterDto bookChapterDto) {
        //重试次数已达上限
        if (getBookChapterFromWebCount >= 2) {
            // At the limit the counter resets and 9007 is reported before any request work. This
            // return is outside the try block, so the fluxSolvovex call at the end is skipped.
            getBookChapterFromWebCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getBookChapterFromWebCount++;
        // The first attempt picks the host from the saved index; a retry keeps the IP4 host set in
        // onError.
        if (getBookChapterFromWebCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String token = "";
        try {
            String aeKey = "";
            // 用户登录所需参数
            UserInfoDto userinfo = UserInfoWrapper.getInstance().getUserInfoDto();
            long curTime = System.currentTimeMillis();
            Date date = new Date(curTime);
            // 加密Key
            String key = EncryptUtil.buildToken(userinfo, novelID, nodeID, date, bookChapterDto.getVip(), EncryptionUtil.getInstance().getStyle());
            String params = "id=" + novelID + "&n=" + nodeID + "&ispic=" + bookChapterDto.getPic() + "&tid=2&time=" + TimeUtils.getNowString(curTime) + "&isdanben=0&key=" + key;

            // vip章节需要添加的加密参数
            if (bookChapterDto.getVip() != 0) {
                String username = URLEncoder.encode(userinfo.getUsername(), "gb2312");
                String nickname = URLEncoder.encode(userinfo.getNickname(), "gb2312");
                String userIdentity = UserInfoWrapper.getInstance().getUserIdentity();
                String password = userinfo.getPassword();
                params += "&userid=" + username + "&nickname=" + nickname + "&useridentity=" + userIdentity + "&password=" + password + "&isvip4node=1&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
            } else {
                params += "&isvip4node=0";
                // For a free chapter isvip4node is 0, and credentials are added only when a user
                // name exists.
                if (!TextUtils.isEmpty(userinfo.getUsername())) {
                    String username = URLEncoder.encode(userinfo.getUsername(), "gb2312");
                    String nickname = URLEncoder.encode(userinfo.getNickname(), "gb2312");
                    String userIdentity = UserInfoWrapper.getInstance().getUserIdentity();
                    String password = userinfo.getPassword();
                    params += "&userid=" + username + "&nickname=" + nickname + "&useridentity=" + userIdentity + "&password=" + password + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
                }
            }

            params += "&time=" + TimeUtils.getNowString(curTime);

            aeKey = EncryptionUtil.getInstance().getAeskey(userinfo);
            //上传的token根据是否vip使用不同的加密
            if (bookChapterDto.getVip() == 0) {
                token = EncryptionUtil.getInstance().getToken(aeKey);
            } else {
                token = EncryptionUtil.getInstance().getToken_e8As99(aeKey);
            }

            SolvovexBookApplication.getAuthorization().setUserName(userinfo.getUsername());
            params = EncryptionUtil.getInstance().getContent(params, aeKey);
            // This endpoint takes the encrypted query and the token wrapped in a JsonBean
            // serialized by the shared Gson. Node id, VIP flag, app version, phone type, PM value
            // and token are also passed as separate arguments.
            JsonBean jsonBean = new JsonBean();
            jsonBean.setBody(params);
            jsonBean.setToken(token);
            String json = GsonFactory.getSingletonGson().toJson(jsonBean);
            Observable<BaseResponse<ResponseMessageDto>> xml4Android_ContentPage = mService.getXml4Android_ContentPage(json, nodeID + "", bookChapterDto.getVip(),
                    AppUtils.getAppversion(), AppUtils.getIponeType(), AppUtils.getPM(), token);


            HttpUtil.getInstance().doRequest(xml4Android_ContentPage, lifecycleTransformer, new RxListener<BaseResponse<ResponseMessageDto>>() {
                @Override
                public void onSuccess(BaseResponse<ResponseMessageDto> responseMessageDtoBaseResponse) {
                    // On 200 the chapter is written to the novel's database before the view check,
                    // so the cache is filled even when no view is attached. Later offline reads of
                    // this node are then served from the database.
                    if (responseMessageDtoBaseResponse != null && responseMessageDtoBaseResponse.getCode() == 200) {
                        getBookChapterFromWebCount = 0;
                        ResponseMessageDto responseMessageDto = responseMessageDtoBaseResponse.getData();
                        ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(novelID);
                        if (dbManager != null) {
                            dbManager.addContentInfoByNodeId(responseMessageDto, novelID + "");
                        }
                        LogUtils.e("网络请求章节成功 -- 返回到View层去处理数据");
                        if (view != null) {
                            view.getBookContentSuccess(responseMessageDto);
                        }
                    } else if (responseMessageDtoBaseResponse != null && responseMessageDtoBaseResponse.getCode() == 313) {
                        // Re-entry on 313 increments the counter, so the limit check ends the
                        // cycle after two requests.
                        getBookChapterFromWeb(novelID, nodeID, bookChapterDto);
                    } else {
                        getBookChapterFromWebCount = 0;
                        if (view != null) {
                            view.setOnCodeError(responseMessageDtoBaseResponse);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.e("onError -- code = " + code + " , message = " + message);
                    // The view is checked only before reporting. A first-attempt failure switches
                    // to IP4 and retries even while no view is attached.
                    if (getBookChapterFromWebCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterFromWeb(novelID, nodeID, bookChapterDto);
                    } else {
                        getBookChapterFromWebCount = 0;
                        if (view != null) {
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(xml4Android_ContentPage);
        } catch (Exception e) {
            // A failure while building the request ends the cycle: the counter resets and 9007 is
            // reported.
            LogErrorUtils.e("获取章节内容失败 ： " + e);
            getBookChapterFromWebCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }
        // After the try block, so it runs on every attempt that passes the limit check, including
        // the exception path.
        fluxSolvovex(title, "获取章节内容", novelID + "", "", 1);
    }

    /**
     * 添加单本书到书架
     */
    public void collectNovel_Sub(String t, final int page, String tid, String ids, String fbatch, final String finalStitle, final String flag, String selectJsonIds, int selectPosition) {
        // Adds or changes a single shelf entry through the same query building as collectNovel.
        // Success goes to getshelfAdd with mode 0, and flag, selectJsonIds and selectPosition are
        // passed through unchanged for the view.
        try {
            //重试次数已达上限
            if (collectNovelCount_Sub >= 2) {
                collectNovelCount_Sub = 0;
                if (view != null) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
            collectNovelCount_Sub++;
            if (collectNovelCount_Sub == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }

            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // Credentials are refreshed only for a non-blank user name; otherwise earlier cached
            // values, or null, are sent.
            if (!StringUtils.isTrimEmpty(userInfoDto.getUsername())) {
                userid = URLEncoder.encode(userInfoDto.getUsername(), "gb2312");
                password = userInfoDto.getPassword();
                userIdentity = userInfoDto.getUser_identity();
            }

            // 按操作类型t拼接请求参数
            String params = null;
            String finalTt = t;
            // The same t cases as collectNovel. A null t throws here and is only printed, before
            // fluxSolvovex runs.
            switch (finalTt) {
                case "1":
                    params = "t=" + t + "&userid=" + userid;
                    break;
                case "2":
                    params = "t=" + t + "&userid=" + userid + "&page=" + page;
                    break;
                case "5":
                    params = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&ids=" + ids;
                    break;

                case "7":
                    params = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&fbatch=" + fbatch;
                    break;

                case "8":
                    params = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&ids=" + ids;
                    break;
                case "9":
                    params = "t=" + t + "&userid=" + userid + "&password=" + password + "&useridentity=" + userIdentity + "&page=" + page + "&tid=" + tid + "&fbatch=" + fbatch;
                    break;
            }

            // Logged before encryption with the finalStitle label and the tid, so it runs on each
            // attempt even if a later step throws.
            fluxSolvovex(finalStitle, "添加到养肥/精品tid=" + tid, "", "", 1);

            long curTime = System.currentTimeMillis();
            Date date = new Date(curTime);
            // The publish date is set on the user info object before the key is derived from it,
            // using the same curTime as the time field.
            userInfoDto.setPublicDate(date);

            params += "&time=" + TimeUtils.getNowString(curTime);
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            params = EncryptionUtil.getInstance().getContent(params, aeskey);
            Observable<BaseResponse<String>> shelfAdd = mService.getShelfAdd(params, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(shelfAdd, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> bookBeanBaseResponse) {
                    if (view != null) {
                        if (bookBeanBaseResponse != null && bookBeanBaseResponse.getCode() == 200) {
                            collectNovelCount_Sub = 0;
                            // Mode 0 tells the view this success came from the single-entry path;
                            // collectBookAsyncTask passes 1.
                            view.getshelfAdd(bookBeanBaseResponse.msg, 0, flag, selectJsonIds, selectPosition);
                        } else if (bookBeanBaseResponse != null && bookBeanBaseResponse.getCode() == 313) {
                            // A 313 response re-enters with all nine arguments, which counts
                            // toward the two-attempt limit.
                            collectNovel_Sub(t, page, tid, ids, fbatch, finalStitle, flag, selectJsonIds, selectPosition);
                        } else {
                            collectNovelCount_Sub = 0;
                            view.setOnCodeError(bookBeanBaseResponse);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (view != null) {
                        // Host switch and retry only on the first attempt; the second failure
                        // resets the counter and is reported.
                        if (collectNovelCount_Sub == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            collectNovel_Sub(t, page, tid, ids, fbatch, finalStitle, flag, selectJsonIds, selectPosition);
                        } else {
                            collectNovelCount_Sub = 0;
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(shelfAdd);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 批量收藏
     *
     * @param t
     * @param fbatch
     * @param finalStitle
     * @param flag
     * @param selectJsonIds
     * @param selectPosition
     */
    public void collectBookAsyncTask(int t, String fbatch, final String finalStitle, String flag, String selectJsonIds, int selectPosition) {
        //重试次数已达上限
        if (collectBookAsyncTaskCount >= 2) {
            // Batch shelf change through getShelfAddListen. Unlike the other shelf methods, the
            // query has no time field and no publish date is set, and credentials come straight
            // from UserInfoWrapper without URL encoding.
            collectBookAsyncTaskCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        collectBookAsyncTaskCount++;
        // As elsewhere, only the first attempt reads the saved host index.
        if (collectBookAsyncTaskCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        String params = "t=" + t + "&userid=" + UserInfoWrapper.getInstance().getUserName() + "&password="
                + UserInfoWrapper.getInstance().getPassword() + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity()
                + "&fbatch=" + fbatch;

        // Key, token and encrypted query are derived in the same order as in the other methods,
        // from the wrapper's current user info.
        String aeskey = EncryptionUtil.getInstance().getAeskey(UserInfoWrapper.getInstance().getUserInfoDto());
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        params = EncryptionUtil.getInstance().getContent(params, aeskey);

        Observable<BaseResponse<String>> shelfAddListen = mService.getShelfAddListen(params, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(shelfAddListen, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> bookBeanBaseResponse) {
                if (view != null) {
                    if (bookBeanBaseResponse != null && bookBeanBaseResponse.getCode() == 200) {
                        collectBookAsyncTaskCount = 0;
                        // Success reports mode 1 with the pass-through selection values, so the
                        // view can tell batch results from single-entry ones.
                        view.getshelfAdd(bookBeanBaseResponse.msg, 1, flag, selectJsonIds, selectPosition);
                    } else if (bookBeanBaseResponse != null && bookBeanBaseResponse.getCode() == 313) {
                        // A 313 response re-enters with the same arguments; the counter caps this
                        // at two requests.
                        collectBookAsyncTask(t, fbatch, finalStitle, flag, selectJsonIds, selectPosition);
                    } else {
                        collectBookAsyncTaskCount = 0;
                        view.setOnCodeError(bookBeanBaseResponse);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // A first-attempt transport error switches to IP4 and retries; a later one
                    // resets the counter and is reported.
                    if (collectBookAsyncTaskCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        collectBookAsyncTask(t, fbatch, finalStitle, flag, selectJsonIds, selectPosition);
                    } else {
                        collectBookAsyncTaskCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(shelfAddListen);
        // Runs after the request is registered, once per attempt. A t of 2 selects the first label
        // and any other value the second.
        fluxSolvovex(finalStitle, t == 2 ? "加入收藏" : "删除收藏", "", "", 1);
    }

}
