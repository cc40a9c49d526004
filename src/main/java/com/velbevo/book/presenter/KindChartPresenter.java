/*
 * Loads the category ranking overview and one category's book list for a chart screen, and passes
 * the results to the attached view. getRANKEDTYPEBASE64 serves the overview from the cache under
 * one fixed key when cacheModel is 0. Otherwise it requests the overview, shows a 200 reply and
 * caches it on an I/O thread. getCommonUrl works in the same way as
 * KindChartActPresenter.getCommonUrl: an encrypted POST for ".aspx" urls, a GET otherwise, page 1
 * cache and connectivity checks, and a retry on code 313 or a transport error. requestCount and
 * commonCount carry each method's attempt count across its recursive retries, while mService is
 * shared.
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
import com.velbevo.book.bean.ChartBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.chart.IKindChartView;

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
 * 分类书城
 */
public class KindChartPresenter extends SolvovexBasePresenter<IKindChartView> {

    /**
     * Rebuilt from the "netIp" preference on each chain's first attempt and switched to a getIP4()
     * service after a first transport error. Both methods use it.
     */
    private IService mService;
    /**
     * Fixed cache key for the ranking overview, separate from the url-based keys. getCommonUrl
     * declares a local cacheKey that hides this field.
     */
    private final String cacheKey = "xml/RankedTypeBase64.htm";
    /**
     * Attempt count for getRANKEDTYPEBASE64: 1 on the first request, 2 on the getIP4() retry.
     */
    int requestCount = 0;
    /**
     * Attempt count for getCommonUrl, separate from requestCount.
     */
    int commonCount = 0;
    private String title;

    /**
     * Sets up the service from the saved "netIp" value, with 1 as the default.
     */
    public KindChartPresenter(String title) {
        this.title = title;
        mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
    }

    /**
     * rankedType
     */
    public void getRANKEDTYPEBASE64(final int cacheModel) {

        // The cache lookup comes before the limit check, and a hit resets requestCount. With
        // cacheModel 0 and a view attached, a cached overview is shown whatever the count.
        if (cacheModel == 0) {
            if (view != null) {
                ChartBean mKindBean = (ChartBean) mCache.getAsObject(cacheKey);
                if (mKindBean != null) {
                    view.setChartView(mKindBean);
                    requestCount = 0;
                    return;
                }
            }
        }
        if (requestCount >= 2) {
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            requestCount = 0;
            return;
        }
        // The count is raised before the request, so onError can tell the first attempt (1) from
        // the getIP4() retry (2). Only the first attempt reloads the service from the preference.
        requestCount++;
        if (requestCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // The overview request carries no url, page or token: only app version, phone type and an
        // empty string.
        Observable<BaseResponse<ChartBean>> observable = mService.getRANKEDTYPEBASE64(AppUtils.getAppversion(), AppUtils.getIponeType(), "");

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ChartBean>>() {

            @Override
            public void onSuccess(BaseResponse<ChartBean> baseResponse) {
                // Only a 200 response is shown and cached, as in getCommonUrl. Other codes are
                // reported to the view.
                if (view != null && baseResponse != null && baseResponse.getCode() == 200) {
                    requestCount = 0;
                    final ChartBean mKindBean = baseResponse.getData();
                    view.setChartView(mKindBean);
                    // Unlike getCommonUrl, every 200 overview is cached, under the fixed key, on
                    // an I/O thread. 5 * 60 * 60 = 18000 is passed as the save time. The observer
                    // ignores all outcomes, so a failed write leaves the shown overview in place.
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> e) throws Exception {
                            mCache.put(cacheKey, mKindBean, 5 * 60 * 60);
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
                } else if (view != null) {
                    requestCount = 0;
                    view.setOnCodeError(baseResponse);
                }
            }

            @Override
            public void onError(int status, String message) {
                // A transport error on the first attempt switches mService to getIP4() and calls
                // again with the same cacheModel, so a cache lookup comes first. An error on that
                // retry is reported. Nothing happens when no view is attached.
                if (view != null) {
                    if (requestCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getRANKEDTYPEBASE64(cacheModel);
                    } else {
                        requestCount = 0;
                        view.setOnError(status, message);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * common
     */
    public void getCommonUrl(final int page, final String url, final int cacheModel) {
        // Stops a second repeat: a second 313 reply recalls with commonCount at 2 and ends here
        // with 9007.
        if (commonCount >= 2) {
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            commonCount = 0;
            return;
        }
        // A null or empty url ends the chain with 9008 before any counting.
        if (TextUtils.isEmpty(url)) {
            if (view != null) {
                view.setOnError(9008, AppUtils.getContext().getString(R.string.prompt_http_error_9008));
            }
            commonCount = 0;
            return;
        }
        // Counting first lets onError tell the first attempt (1) from the retry (2). Only the
        // first attempt reloads the service from the preference.
        commonCount++;
        if (commonCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        Observable<BaseResponse<ArrayList<BookBean>>> observable;
        // "a/list.aspx?t=3" with page 2 posts to "a/list.aspx" with the encrypted
        // "t=3&page=2&time=…". Without '?', the whole url is the path.
        if (url.contains(".aspx")) {
            String urll = "";
            String strUrl = "";
            if (url.contains("?")) {
                strUrl = url.split("\\?", -1)[1] + "&page=" + page;
                urll = url.split("\\?")[0];
            } else {
                strUrl = "page=" + page;
                urll = url;
            }
            // The user info gets the current time as its publish date, and the same millisecond
            // value is formatted into "time=". getAeskey then derives the key from that info, and
            // the token and encrypted content both come from this key.
            UserInfoDto dto = UserInfoWrapper.getInstance().getUserInfoDto();
            long currentTimeMillis = System.currentTimeMillis();
            Date date = new Date(currentTimeMillis);
            dto.setPublicDate(date);
            strUrl = strUrl + "&time=" + TimeUtils.getNowString(currentTimeMillis);
            String aeskey = com.velbevo.book.common.encry.EncryptionUtil.getInstance().getAeskey(dto);
            String token = com.velbevo.book.common.encry.EncryptionUtil.getInstance().getToken(aeskey);
            String content = com.velbevo.book.common.encry.EncryptionUtil.getInstance().getContent(strUrl,
                    aeskey);
            // The POST goes to the path before '?', carrying the encrypted query as content along
            // with the token. The GET below passes the whole url, the page as text and an empty
            // token.
            observable = mService.getCommonPost(urll, content, AppUtils.getAppversion(),
                    AppUtils.getIponeType(), token);
        } else {
            observable = mService.getCommon(url, page + "", AppUtils.getAppversion(),
                    AppUtils.getIponeType(), "");
        }
        //判断是否时存在缓存
        final String cacheKey = url + "&page=" + page;
        // The key is the unencrypted url plus "&page=", e.g. "a/list.aspx?t=3&page=1", so it stays
        // the same from request to request. Only page 1 with cacheModel 0 may read it. Keys
        // containing "o=66", "o=0" or "ws=9" are never read or written here, so "list.aspx?o=0"
        // always goes to the network.
        if (view != null && cacheModel == 0 && page == 1) {
            if (!cacheKey.contains("o=66") && !cacheKey.contains("o=0") && !cacheKey.contains("ws=9")) {
                ArrayList<BookBean> beanList = (ArrayList<BookBean>) mCache.getAsObject(cacheKey);
                // An empty cached list counts as a miss.
                if (beanList != null && !beanList.isEmpty()) {
                    commonCount = 0;
                    view.setBookList(beanList, page);
                    return;
                }
            }
        }
        // Only page 1 is refused when offline. Later pages rely on onError.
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
                    // A 200 reply resets commonCount and shows the list. Page 1 results outside
                    // the filtered keys are then cached under the same key that is read above.
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        commonCount = 0;
                        final ArrayList<BookBean> beanList = baseResponse.getData();
                        view.setBookList(beanList, page);
                        if (page == 1) {
                            if (!cacheKey.contains("o=66") && !cacheKey.contains("o=0") && !cacheKey.contains("ws=9")) {
                                // Runs the cache write on an I/O thread. 18000 (5 * 60 * 60) is
                                // the save time, and the empty observer means a failed write is
                                // ignored.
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
                        // Code 313 repeats the request through the counter, so at most one repeat
                        // happens before the limit check returns 9007.
                        getCommonUrl(page, url, cacheModel);
                    } else {
                        // Any other code, or a null response, is passed unchanged to
                        // setOnCodeError.
                        commonCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                // Only a transport error on the first attempt gets the getIP4() retry, and this
                // path runs even with no view attached. A second error resets the count and is
                // reported if a view is attached.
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
        // Cache hits and early exits return before this point, so only issued requests reach
        // addObservable.
        addObservable(observable);
    }

}
