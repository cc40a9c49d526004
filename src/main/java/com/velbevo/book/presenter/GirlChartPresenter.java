/*
 * Loads data for a ranking screen: a ChartBean from a fixed endpoint and paged book lists from a
 * link the caller supplies. When asked to, both first check the object cache (mCache), then
 * request the server with one fallback host. Page results are written back to the cache on an io
 * thread with an 18000 lifetime argument. Each method has its own attempt counter that allows two
 * requests per round; when the limit trips the view gets error 9007. Links containing ".aspx" are
 * sent as encrypted POST content, and all others as plain GET parameters.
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
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.chart.IGirlChartView;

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
 * 风云榜／h5页码
 */
public class GirlChartPresenter extends SolvovexBasePresenter<IGirlChartView> {
    /**
     * Fixed cache key used both to read and to write the ranking data.
     */
    private final String cacheKey = "xml/RankedGirlBase64.htm";
    private String title;

    /**
     * Attempt counters for getRANKEDGIRLBASE64 and getCommonUrl; each is reset to 0 when its round
     * ends.
     */
    int requestCount = 0;
    int commonCount = 0;

    public GirlChartPresenter(String title) {
        this.title = title;
    }

    /**
     * 风云榜
     *
     * @param cacheModel 0: 为读取缓存，1为读取网路
     */
    public void getRANKEDGIRLBASE64(int cacheModel) {
        // With cacheModel 0, a cached ChartBean is shown and the network is skipped; a cache miss
        // or cacheModel 1 falls through to the request. A cache hit also resets the counter.
        if (cacheModel == 0 && view != null) {
            ChartBean asObject = (ChartBean) mCache.getAsObject(cacheKey);
            if (asObject != null) {
                view.setGirlChartView(asObject);
                requestCount = 0;
                return;
            }
        }
        // Reached on the third call of a round, after two failed attempts through the onError
        // recursion, and reported to the view as 9007.
        if (requestCount >= 2) {
            requestCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        requestCount += 1;
        // The first attempt uses the saved "netIp" host; a retry keeps the getIP4 service set in
        // onError.
        if (requestCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        Observable<BaseResponse<ChartBean>> observable = mService
                .getRANKEDGIRLBASE64(AppUtils.getAppversion(), AppUtils.getIponeType(), "");

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ChartBean>>() {
            @Override
            public void onSuccess(BaseResponse<ChartBean> result) {
                if (view != null) {
                    requestCount = 0;
                    final ChartBean data = result.getData();
                    // The view gets the data at once; the cache write follows on an io thread so
                    // the UI does not wait on storage.
                    view.setGirlChartView(result.getData());
                    // subscribeOn puts the put call on Schedulers.io; the observer ignores every
                    // outcome, so cache failures never reach the view.
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            mCache.put(cacheKey, data, 18000);
                            emitter.onSuccess(0);
                        }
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

            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // Only the first failed attempt retries, against getIP4, with the same
                    // cacheModel, so a retry can still return a cached result.
                    if (requestCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getRANKEDGIRLBASE64(cacheModel);
                    } else {
                        view.setOnError(code, message);
                        requestCount = 0;
                    }
                }
            }

        });
        addObservable(observable);
    }

    /**
     * 根据链接获取书单
     *
     * @param page  1页开始
     * @param str   链接参数
     * @param model 0：从缓存获取书单，1，从网络获取
     */
    public void getCommonUrl(final int page, final String str, int model) {
        // The limit check comes before the empty-link check, so a spent round reports 9007 even
        // for an empty link.
        if (commonCount >= 2) {
            if (view != null) {
                commonCount = 0;
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // A null or empty link is reported as 9008 and no request is sent.
        if (TextUtils.isEmpty(str)) {
            if (view != null) {
                view.setOnError(9008, AppUtils.getContext().getString(R.string.prompt_http_error_9008));
            }
            commonCount = 0;
            return;
        }
        // Tests 0 rather than 1 because commonCount is only incremented later, after the cache
        // check.
        if (commonCount == 0)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        Observable<BaseResponse<ArrayList<BookBean>>> observable;
        // ".aspx" links are posted encrypted: the part before "?" is the url, and the query plus
        // page and time is the content. Example: "x.aspx?o=1" with page 3 gives url "x.aspx" and
        // parm "o=1&page=3&time=<now>". Without "?" the url is the whole link.
        if (str.contains(".aspx")) {
            String url;
            String parm;
            if (str.contains("?")) {
                // A limit of -1 keeps trailing empty strings, so "x.aspx?" gives an empty query
                // and parm "&page=1" for page 1. Text after a second "?" is dropped.
                url = str.split("\\?", -1)[0];
                parm = str.split("\\?", -1)[1] + "&page=" + page;
            } else {
                url = str;
                parm = "page=" + page;
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long now = System.currentTimeMillis();
            // publicDate is set to the same instant as the "time" parameter, before the dto is
            // passed to getAeskey.
            userInfoDto.setPublicDate(new Date(now));
            parm = parm + "&time=" + TimeUtils.getNowString(now);
            String aeskey;
            String token;
            String content;
            aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            token = EncryptionUtil.getInstance().getToken(aeskey);
            content = EncryptionUtil.getInstance().getContent(parm, aeskey);
            observable = mService
                    .getCommonPost(url, content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        } else {
            // Non-aspx links go out unencrypted, with the page passed as a separate string
            // parameter.
            observable = mService
                    .getCommon(str, page + "", AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        }
        // The cache key joins link and page, for example "list?o=3" with page 1 gives
        // "list?o=3&page=1". On a cache hit the method returns before doRequest, so the observable
        // built above is never requested.
        final String cacheKey = str + "&page=" + page;
        if (view != null) {
            // Only page 1 with model 0 reads the cache. Keys containing "o=66", "o=0" or "ws=9"
            // always go to the network; these are substring tests, so "o=01" also bypasses the
            // cache.
            if (model == 0 && page == 1)
                //如果不是显示全部  reading,comment，就走缓存
                if (!cacheKey.contains("o=66") && !cacheKey.contains("o=0") && !cacheKey.contains("ws=9")) {
                    ArrayList<BookBean> asObject = (ArrayList<BookBean>) mCache.getAsObject(cacheKey);
                    if (asObject != null && !asObject.isEmpty()) {
                        view.setBookList(asObject, page);
                        return;
                    }
                }
        }
        // Incremented only when a request is actually sent, so a cache hit does not use up an
        // attempt.
        commonCount += 1;

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> result) {
                if (view != null) {
                    if (result != null && result.getCode() == 200) {
                        commonCount = 0;
                        final ArrayList<BookBean> data = result.getData();
                        view.setBookList(result.getData(), page);
                        // Writes use the same page-1 rule and the same exclusions as the read, so
                        // only keys that can be read back are stored.
                        if (page == 1) {
                            //如果不是显示全部  reading,comment，就走缓存
                            if (!cacheKey.contains("o=66") && !cacheKey.contains("o=0") && !cacheKey.contains("ws=9")) {
                                Single.create(new SingleOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                        mCache.put(cacheKey, data, 18000);
                                        emitter.onSuccess(0);
                                    }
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
                        }
                    } else {
                        // Code 313 retries with the same arguments and counts toward the limit, so
                        // after two 313 replies the third call reports 9007.
                        if (result != null && result.getCode() == 313) {
                            getCommonUrl(page, str, model);
                        } else {
                            commonCount = 0;
                            view.setOnCodeError(result);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // Only the first failed attempt retries against the getIP4 host; a failure on
                    // the second attempt resets the counter and reports the error.
                    if (commonCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommonUrl(page, str, model);
                    } else {
                        commonCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }

        });
        addObservable(observable);
    }


}
