/*
 * Loads one page of a book listing for an IBookSubCityView and hands it the list or an error.
 * getBookCity turns the url, page and key into a query. It serves eligible first pages from
 * mCache; otherwise it adds a time, encrypts the query with a key built from the current user's
 * info, and sends it through an IService. The requestCount field links a call to its retries. The
 * first attempt uses the server from the saved netIp index. A network error on it moves to the
 * application's IP4 server and retries once, and code 313 retries with isNewToken set. Eligible
 * first pages that load are written back to the cache on the io scheduler.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IBookSubCityView;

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
import java.util.List;

public class BookSubCityPresenter extends SolvovexBasePresenter<IBookSubCityView> {
    private IService mService;
    /**
     * Attempts for the current listing load: 0 idle, 1 first request, 2 a retry. It is reset to 0
     * whenever a result or error is handed to the view, so the next load starts from the saved
     * server again.
     */
    int requestCount = 0;
    private String title;
    /**
     * Rebuilt by every getBookCity call as the page name, '?' and the request query, so the same
     * string is used to read the cache and to write it.
     */
    private String cacheKey = "xml4android_listPage.aspx";
    boolean isFlux = false;


    public BookSubCityPresenter() {

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsFlux(boolean flag) {
        isFlux = flag;
    }


    public void getBookCity(int page, String url, String key, int newTag, String isp, boolean isNewToken) {
        cacheKey = "xml4android_listPage.aspx";
        // Entering with the count already at 2 resets it. When the entry is a 313 retry,
        // isNewToken is true and error 9007 ends the load; otherwise the load goes on as a fresh
        // first attempt.
        if (requestCount >= 2) {
            requestCount = 0;
            if (isNewToken) {
                if (view != null) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
        }
        String urlRealEd = "";
        // Example: url "xml4android_listPage.aspx?o=1", page 2 and key "ab" give urlRealEd
        // "o=1&page=2&k=ab" and cacheKey "xml4android_listPage.aspx?o=1&page=2&k=ab". A url
        // without '?' is used whole, gets only the page, and the key is not sent.
        if (url.contains("?")) {
            urlRealEd = url.replace("xml4android_listPage.aspx?", "") + "&page=" + page + "&k=" + key;
            cacheKey = cacheKey + "?" + urlRealEd;
        } else {
            urlRealEd = url + "&page=" + page;
            cacheKey = cacheKey + "?" + urlRealEd;
        }

        // The cache is read only for page 1 with newTag 0 and a key containing none of "o=66",
        // "o=0" or "ws=9"; these are plain substring tests on the whole key.
        if (view != null && newTag == 0 && page == 1 && !cacheKey.contains("o=66") && !cacheKey.contains("o=0") && !cacheKey.contains("ws=9")) {
            ArrayList<BookBean> bookCites = (ArrayList<BookBean>) mCache.getAsObject(cacheKey);
            if (bookCites != null && !bookCites.isEmpty()) {
                view.setBookCity(bookCites, page, url);
                requestCount = 0;
                return;
            }

        }

        // Being offline stops only first-page loads; later pages still go on to the request.
        if (page == 1 && !NetworkUtil.isConnect(AppUtils.getContext())) {
            if (view != null)
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            requestCount = 0;
            return;
        }
        requestCount++;
        // Only the first attempt picks the server from the saved netIp index, default 1; a retry
        // keeps the mService that the error path set.
        if (requestCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // Captured here because the cacheKey field can be overwritten by a later call, retries
        // included, before this response is handled.
        final String requestCacheKey = cacheKey;
        String content = urlRealEd;
        long currentTimeMillis = System.currentTimeMillis();
        // The dto's date and the time parameter use the same instant, and the date is set before
        // the dto is passed to getAeskey.
        userInfoDto.setPublicDate(new Date(currentTimeMillis));
        content += "&time=" + TimeUtils.getNowString(currentTimeMillis);
        String aeskey =  EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        content =EncryptionUtil.getInstance().getContent(content, aeskey);
        Observable<BaseResponse<List<BookBean>>> bookCity = mService.getBookCity(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(bookCity, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> bookCityBaseResponse) {
                if (view != null) {
                    if (bookCityBaseResponse.getCode() == 200) {
                        requestCount = 0;
                        ArrayList<BookBean> bookCites = bookCityBaseResponse.getData();
                        view.setBookCity(bookCites, page, url);
                        if (page == 1 && !requestCacheKey.contains("o=66") && !requestCacheKey.contains("o=0") && !requestCacheKey.contains("ws=9")) {
                            // The cache write runs on the io scheduler and its result is ignored.
                            // The key is the one built for this request.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                    mCache.put(requestCacheKey, bookCites, 18000);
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

                    } else if (bookCityBaseResponse != null && bookCityBaseResponse.getCode() == 313) {
                        // On 313 the count is already 1, so the retry raises it to 2 and reuses
                        // mService. A second 313 leads to a third entry, which ends with 9007.
                        getBookCity(page, url, key, newTag, isp, true);
                    } else {
                        requestCount = 0;
                        view.setOnCodeError(bookCityBaseResponse);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // A network error on the first attempt switches to the IP4 server and retries
                    // once. A failure on that retry finds the count at 2 and reports the error.
                    if (requestCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookCity(page, url, key, newTag, isp, true);
                    } else {
                        requestCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(bookCity);
    }


}
