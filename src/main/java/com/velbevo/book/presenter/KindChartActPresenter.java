/*
 * Loads a category's item list and its book list for a list screen and hands each result to the
 * attached view. Both public methods take the same path. They stop on a spent retry budget or an
 * empty url, build either an encrypted POST (for urls containing ".aspx") or a plain GET, serve
 * page 1 from the cache when allowed, check connectivity for page 1, and then send the request. A
 * 200 reply goes to the view and, for page 1, is written to the cache on an I/O thread, while code
 * 313 or a transport error leads to one more attempt. getLifeCount and commonCount carry each
 * method's attempt count across these recursive calls, and both methods share mService.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IKindChartActView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;

/**
 * 分类书城列表
 */
public class KindChartActPresenter extends SolvovexBasePresenter<IKindChartActView> {

    /**
     * Request service shared by both methods. Each chain rebuilds it from the saved "netIp"
     * preference on its first attempt, and replaces it with one built from getIP4() after a first
     * transport error, so the retry uses that service.
     */
    private IService mService;
    /**
     * Attempt count for the current getLeftDate chain: 0 between chains, 1 on the first request, 2
     * on the single retry. Most endings of a chain set it back to 0 so the next call starts again
     * at the first attempt.
     */
    int getLifeCount = 0;
    /**
     * The same kind of count, kept separately for getCommonUrl so the two chains do not use up
     * each other's retry.
     */
    int commonCount = 0;

    /**
     * Builds the initial service from the saved "netIp" choice, passing 1 as the default.
     */
    public KindChartActPresenter() {
        mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
    }

    /**
     * leftdate
     */
    public void getLeftDate(int page, String url, int cacheModel) {
        // A third call in one chain ends it here with 9007 instead of sending a third request. For
        // example, the first call moves 0 to 1, a 313 reply recalls and moves 1 to 2, and a second
        // 313 recalls with 2 and stops here.
        if (getLifeCount >= 2) {
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            getLifeCount = 0;
            return;
        }
        // A null or empty url cannot be split or requested, so the chain ends with 9008 before the
        // counter is incremented.
        if (TextUtils.isEmpty(url)) {
            if (view != null) {
                view.setOnError(9008, AppUtils.getContext().getString(R.string.prompt_http_error_9008));
            }
            getLifeCount = 0;
            return;
        }
        // The count is raised before the request is built, so the value tested in onError tells
        // the first attempt (1) from the retry (2).
        getLifeCount++;
        if (getLifeCount == 1) {
            // Only the first attempt reloads the service from the preference. A retry keeps the
            // service that onError may have just switched to getIP4().
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        Observable<BaseResponse<ArrayList<RecommendBean>>> observable;
        // Urls containing ".aspx" are posted with their query encrypted. All others are fetched
        // with the page as a plain text parameter and an empty token.
        if (url.contains(".aspx")) {
            String urll = "";
            String strUrl = "";
            // "a/list.aspx?t=3" with page 2 gives urll "a/list.aspx" and strUrl "t=3&page=2".
            // Without '?', urll is the whole url. Text after a second '?' is dropped by split.
            if (url.contains("?")) {
                strUrl = url.split("\\?", -1)[1] + "&page=" + page;
                urll = url.split("\\?")[0];
            } else {
                strUrl = "page=" + page;
                urll = url;
            }
            // The user info gets the current time as its publish date. The same millisecond value
            // is formatted into "time=", so the key input and the payload use one instant.
            UserInfoDto dto = UserInfoWrapper.getInstance().getUserInfoDto();
            long currentTimeMillis = System.currentTimeMillis();
            Date date = new Date(currentTimeMillis);
            dto.setPublicDate(date);
            strUrl = strUrl + "&time=" + TimeUtils.getNowString(currentTimeMillis);
            // The key comes from getAeskey applied to that info. getToken and getContent both take
            // this key, so the token and the encrypted content come from the same key.
            String aeskey = com.velbevo.book.common.encry.EncryptionUtil.getInstance().getAeskey(dto);
            String token = com.velbevo.book.common.encry.EncryptionUtil.getInstance().getToken(aeskey);
            String content = com.velbevo.book.common.encry.EncryptionUtil.getInstance().getContent(strUrl,
                    aeskey);
            // Posts to the path before '?', passing the encrypted query as content along with the
            // token. App version and phone type are sent with both request kinds.
            observable = mService.getKindLeftPost(urll, content, AppUtils.getAppversion(),
                    AppUtils.getIponeType(), token);
        } else {
            observable = mService.getKindLeftGet(url, page + "", AppUtils.getAppversion(),
                    AppUtils.getIponeType(), "");
        }

        //判断是否时存在缓存
        String cacheKey = url + "&page=" + page;
        // The key is the unencrypted url plus "&page=", e.g. "a/list.aspx?t=3&page=1", so it does
        // not depend on the request time. Only page 1 with cacheModel 0 reads the cache, and any
        // other cacheModel goes to the network. This read does not skip keys containing o=66, o=0
        // or ws=9, but this method never writes such keys.
        if (view != null && cacheModel == 0 && page == 1) {
            ArrayList<RecommendBean> beanList = (ArrayList<RecommendBean>) mCache.getAsObject(cacheKey);
            // An empty cached list is treated as a miss and falls through to the network.
            if (beanList != null && !beanList.isEmpty()) {
                getLifeCount = 0;
                view.getLeftDateSuccess(beanList, page);
                return;
            }
        }
        // Connectivity is checked only for the first page. Later pages go straight to the request,
        // and any failure arrives in onError.
        if (page == 1) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                if (view != null) {
                    view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                }
                getLifeCount = 0;
                return;
            }
        }
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<RecommendBean>>>() {

            @Override
            public void onSuccess(final BaseResponse<ArrayList<RecommendBean>> baseResponse) {
                // With no view attached, the reply is dropped.
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        getLifeCount = 0;
                        final ArrayList<RecommendBean> beanList = baseResponse.getData();
                        view.getLeftDateSuccess(beanList, page);
                        // Only page 1 is cached, matching the page 1 read above. Keys containing
                        // "o=66", "o=0" or "ws=9" are left out, so "list.aspx?o=0" with page 1
                        // goes to the network on every visit.
                        if (page == 1) {
                            if (!cacheKey.contains("o=66") && !cacheKey.contains("o=0") && !cacheKey.contains("ws=9")) {
                                // subscribeOn runs the write on an I/O thread, so the view update
                                // above is not held up. 5 * 60 * 60 = 18000 is passed as the save
                                // time. The observer ignores every outcome, so a failed write only
                                // means the next page 1 load goes to the network.
                                Single.create(new SingleOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                        mCache.put(cacheKey, beanList, 5 * 60 * 60);
                                        e.onSuccess(0);
                                    }
                                }).observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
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

                        }
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        // Code 313 repeats the same request. The recursive call raises the
                        // counter, so a second 313 meets the limit check at the top and ends with
                        // 9007.
                        getLeftDate(page, url, cacheModel);
                    } else {
                        getLifeCount = 0;
                        // Any other code, including a null response, is passed unchanged to
                        // setOnCodeError.
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                // A transport error on the first attempt switches mService to getIP4() and tries
                // once more. The counter is then 2, so the retry keeps that service, and an error
                // on it is reported.
                if (getLifeCount == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getLeftDate(page, url, cacheModel);
                } else {
                    getLifeCount = 0;
                    if (view != null) {
                        view.setOnError(status, message);
                    }
                }
            }
        });
        // Cache hits and early exits return before this point, so only requests that were actually
        // issued reach addObservable.
        addObservable(observable);
    }

    /**
     * common
     */
    public void getCommonUrl(final int page, final String url, int cacheModel) {
        // The same two-attempt limit as getLeftDate, counted in commonCount.
        if (commonCount >= 2) {
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            commonCount = 0;
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (view != null) {
                view.setOnError(9008, AppUtils.getContext().getString(R.string.prompt_http_error_9008));
            }
            commonCount = 0;
            return;
        }
        commonCount++;
        if (commonCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        Observable<BaseResponse<ArrayList<BookBean>>> observable;
        if (url.contains(".aspx")) {
            // urll starts as the whole url, so without '?' the url is the path, and the encrypted
            // query is only "page=N&time=…".
            String urll = url;
            String strUrl = "";
            if (url.contains("?")) {
                strUrl = url.split("\\?", -1)[1] + "&page=" + page;
                urll = url.split("\\?")[0];
            } else {
                strUrl = "page=" + page;
            }
            UserInfoDto dto = UserInfoWrapper.getInstance().getUserInfoDto();
            long currentTimeMillis = System.currentTimeMillis();
            Date date = new Date(currentTimeMillis);
            dto.setPublicDate(date);
            strUrl = strUrl + "&time=" + TimeUtils.getNowString(currentTimeMillis);
            String aeskey = com.velbevo.book.common.encry.EncryptionUtil.getInstance().getAeskey(dto);
            String token = com.velbevo.book.common.encry.EncryptionUtil.getInstance().getToken(aeskey);
            String content = com.velbevo.book.common.encry.EncryptionUtil.getInstance().getContent(strUrl,
                    aeskey);
            // The key, token and content are built as in getLeftDate, but the reply holds a list
            // of BookBean.
            observable = mService.getCommonPost(urll, content, AppUtils.getAppversion(),
                    AppUtils.getIponeType(), token);
        } else {
            observable = mService.getCommon(url, page + "", AppUtils.getAppversion(),
                    AppUtils.getIponeType(), "");
        }

        //判断是否时存在缓存
        final String cacheKey = url + "&page=" + page;
        // This read also skips keys containing "o=66", "o=0" or "ws=9", the same filter as the
        // write, so such lists are never served from the cache.
        if (view != null && cacheModel == 0 && page == 1) {
            if (!cacheKey.contains("o=66") && !cacheKey.contains("o=0") && !cacheKey.contains("ws=9")) {
                ArrayList<BookBean> beanList = (ArrayList<BookBean>) mCache.getAsObject(cacheKey);
                if (beanList != null && !beanList.isEmpty()) {
                    commonCount = 0;
                    view.setBookList(beanList, page);
                    return;
                }
            }
        }
        // As in getLeftDate, only page 1 is refused when offline.
        if (page == 1) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                if (view != null) {
                    view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                }
                commonCount = 0;
                return;
            }
        }

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {

            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> baseResponse) {
                if (view != null) {
                    // A 200 reply resets the count and passes the data list to the view as it
                    // came.
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        commonCount = 0;
                        final ArrayList<BookBean> beanList = baseResponse.getData();
                        view.setBookList(beanList, page);
                        if (page == 1) {
                            if (!cacheKey.contains("o=66") && !cacheKey.contains("o=0") && !cacheKey.contains("ws=9")) {
                                // The same background cache write as getLeftDate, for page 1 only.
                                Single.create(new SingleOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                        mCache.put(cacheKey, beanList, 5 * 60 * 60);
                                        e.onSuccess(0);
                                    }
                                }).observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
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

                        }

                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        // 313 reruns the request through the same counter, so at most one extra
                        // attempt follows before 9007.
                        getCommonUrl(page, url, cacheModel);
                    } else {
                        commonCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                // Only a transport error on the first attempt gets the getIP4() retry. An error on
                // the retry resets the count and reports status and message.
                if (commonCount == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getCommonUrl(page, url, cacheModel);
                } else {
                    commonCount = 0;
                    if (view != null) {
                        view.setOnError(status, message);
                    }
                }
            }
        });
        addObservable(observable);
    }

}
