/*
 * Loads one page of a book list for a "my listening" screen, either from a local cache or over the
 * network, and deletes saved books through an encrypted request. Both request methods keep a
 * per-method attempt counter in a field. The first attempt builds mService from the "netIp"
 * preference. A network error on that attempt rebuilds mService on the application's getIP4
 * address and calls the method again. Any path that finishes, or gives up at the counter limit,
 * resets the counter to 0 and reports to the attached view if there is one.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IMyListeningView;

import io.reactivex.Observable;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;

public class MyListeningPresenter extends SolvovexBasePresenter<IMyListeningView> {

    /**
     * Sends the page request, or answers from the cache, and delivers the list through
     * view.setBookBeanList with the same page number. cacheModel 0 allows a cache read for page 1.
     * Any other value always goes to the network, although a successful page-1 result is still
     * written to the cache.
     */
    public void getCommonData(final int page, final String url, final int cacheModel) {
        // This runs on every call, including retries and calls that the guards below end at once.
        fluxSolvovex("个人中心/获取我的听台数据",
                "获取我的听台数据", "", "", 0);

        // The counter allows two attempts. The first call raises count to 1. A retry raises it to
        // 2. A third entry finds 2, resets to 0 and reports 9007 instead of sending.
        if (count >= 2) {
            count = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        } else if (TextUtils.isEmpty(url)) {
            count = 0;
            if (view != null) {
                view.setOnError(9008, AppUtils.getContext().getString(R.string.prompt_http_error_9008));
            }
            return;
        } else {
            count++;
        }

        // Only the first attempt rebuilds the service from the stored "netIp" index, with 1 as the
        // default. A retry at count 2 keeps whatever service the error handler set.
        if ((count) == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        Observable<BaseResponse<ArrayList<BookBean>>> transmitFile = null;
        // For ".aspx" URLs the query is encrypted and posted. For example, "a.aspx?o=1" with page
        // 2 posts to "a.aspx" with "o=1&page=2&time=…". Without "?" the url is the path and only
        // "page=2&time=…" is sent.
        if (url.contains(".aspx")) {
            String appversion = AppUtils.getAppversion();
            String iponeType = AppUtils.getIponeType();
            //拼接加密参数 加密
            String contentBody = "";
            String requestParams = "";
            if (url.contains("?")) {
                // The limit of -1 keeps an empty query, so "a.aspx?" sends "&page=2". Only the
                // piece after the first "?" is used, so "a.aspx?o=1?x" sends "o=1&page=2".
                requestParams = url.split("\\?", -1)[1];
                requestParams += "&page=" + page;
                contentBody = url.split("\\?")[0];
            } else {
                requestParams = "page=" + page;
                contentBody = url;
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

            // One millisecond value feeds both the dto's publicDate and the time parameter, and
            // both are set before getAeskey receives the dto.
            long currentTimeMillis = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(currentTimeMillis));
            requestParams += "&time=" + TimeUtils.getNowString(currentTimeMillis);

            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            String content = EncryptionUtil.getInstance().getContent(requestParams, aeskey);

            transmitFile = mService.getCommonPost(contentBody, content, appversion, iponeType, token);
        } else {
            // Other URLs go unencrypted to getCommon, with the page as a string and an empty
            // token.
            transmitFile = mService.getCommon(url, page + "", AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        }

        //构建缓存key
        String cacheKey = url + "&page=" + page;

        //获取缓存数据
        if (view != null && cacheModel == 0 && page == 1 && !cacheKey.contains("o=66")
                && !cacheKey.contains("o=0") && !cacheKey.contains("ws=9")) {
            // The cache is read only for page 1 with cacheModel 0, and only when the key contains
            // none of "o=66", "o=0" or "ws=9". These are substring tests, so a key with "o=05" is
            // also skipped.
            ArrayList<BookBean> cacheDatas = (ArrayList<BookBean>) mCache.getAsObject(cacheKey);
            if (cacheDatas != null && !cacheDatas.isEmpty()) {
                // A non-empty cached list resets the counter and returns before doRequest, so
                // transmitFile is built but never subscribed or added.
                count = 0;
                view.setBookBeanList(cacheDatas, page);
                return;
            }
        }
        // Requests are sent only while the view is attached when a result arrives. Responses that
        // come back after it is detached are dropped without touching the counter.
        HttpUtil.getInstance().doRequest(transmitFile, this.lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> httpResponse) {
                if (view == null) {
                    return;
                }
                if (httpResponse.getCode() == 200) {
                    count = 0;
                    ArrayList<BookBean> bookBeanList = httpResponse.getData();
                    view.setBookBeanList(bookBeanList, page);

                    // Page-1 results are stored under the same key exclusions as the read,
                    // regardless of cacheModel. The write runs on an io thread, and its outcome is
                    // ignored.
                    if (1 == page && !cacheKey.contains("o=66")
                            && !cacheKey.contains("o=0") && !cacheKey.contains("ws=9")) {
                        io.reactivex.Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                // The lifetime passed is 5 * 60 * 60 = 18000 in the cache's time
                                // unit.
                                mCache.put(cacheKey, bookBeanList, 5 * 60 * 60);
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onSuccess(Integer s) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    }
                } else if (httpResponse != null && httpResponse.getCode() == 313) {
                    // A 313 code re-enters the method with the same arguments. This passes through
                    // the attempt guard, so two 313 replies in a row end with error 9007.
                    getCommonData(page, url, cacheModel);
                } else {
                    count = 0;
                    view.setOnCodeError(httpResponse);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (view == null) {
                    return;
                }

                // Only a failure on the first attempt switches the service to getIP4 and retries.
                // A failure on the retry resets the counter and passes the error to the view.
                if (count == 1) {
                    //使用默认線路重试
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getCommonData(page, url, cacheModel);
                } else {
                    count = 0;
                    view.setOnError(errorCode, message);
                }

            }
        });
        addObservable(transmitFile);
    }

    /**
     * These are attempt counters for getCommonData and deleteBook, kept between 0 and 2. They are
     * shared by every call on this presenter instance, so overlapping calls of one method share
     * one limit.
     */
    int count = 0;
    int deleteBookCount = 0;

    /**
     * 删除收藏
     */
    public void deleteBook(int type, String ids) {
        // deleteBook follows the same two-attempt limit, 9007 report and first-attempt service
        // rebuild as getCommonData, using its own counter.
        if (deleteBookCount >= 2) {
            deleteBookCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        } else {
            deleteBookCount++;
        }

        if ((deleteBookCount) == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // The plain query carries type, user name, password, identity and the ids string. It is
        // then encrypted with a key from the user dto, taken as it is without setting publicDate.
        String requestParams = "t=" + type;
        requestParams += "&userid=" + UserInfoWrapper.getInstance().getUserName();
        requestParams += "&password=" + UserInfoWrapper.getInstance().getPassword();
        requestParams += "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();
        requestParams += "&ids=" + ids;
        String appversion = AppUtils.getAppversion();
        String iponeType = AppUtils.getIponeType();
        //拼接加密参数 加密
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(requestParams, aeskey);

        Observable<BaseResponse<String>> shelfAddListen = mService.getShelfAddListen(content, appversion, iponeType, token);

        HttpUtil.getInstance().doRequest(shelfAddListen, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view == null) {
                    return;
                }
                if (response != null && response.getCode() == 200) {
                    deleteBookCount = 0;
                    String msg = response.getMsg();
                    // A success message arrives Base64-encoded and is decoded before the toast.
                    // deleteBookSuccess follows it.
                    msg = Base64Utils.getFromBASE64(msg);
                    ToastUtils.showShort(msg);
                    view.deleteBookSuccess();
                } else if (response != null && response.getCode() == 313) {
                    deleteBook(type, ids);
                } else {
                    deleteBookCount = 0;
                    view.setOnCodeError(response);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (view == null) {
                    return;
                }
                if (deleteBookCount == 1) {
                    //使用默认線路重试
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    deleteBook(type, ids);
                } else {
                    deleteBookCount = 0;
                    view.setOnError(errorCode, message);
                }
            }
        });
        addObservable(shelfAddListen);
        // This is reached only when the attempt guard lets the request through, unlike
        // getCommonData, which calls fluxSolvovex before its guards.
        fluxSolvovex(AppUtils.getContext().getString(R.string.text621) + "/删除收藏",
                "删除收藏", "", "", 0);
    }
}
