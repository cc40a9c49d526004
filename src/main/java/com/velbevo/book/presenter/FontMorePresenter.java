/*
 * Fetches the font list for the more-settings screen. It serves the list from the local cache when
 * asked, and otherwise fetches it over the network through an Rx service. A retry counter field
 * shared by getFontMore and its listener allows one retry: a transport error on the first attempt
 * rebuilds the service on the application's IP4 host, while code 313 repeats with the current
 * service. The JSON data of a successful reply is parsed with Gson and delivered to the view, then
 * stored in the cache on an IO thread.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.google.gson.Gson;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model.FontListDto;
import com.velbevo.book.app.read.weyue.view.activity.fontMoreActivity.model.FontMoreBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IFontMoreView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 更多设置的字体切换Presenter层
 */
public class FontMorePresenter extends SolvovexBasePresenter<IFontMoreView> {
    /**
     * Host taken from the stored netIp setting, default 1, when the presenter is constructed.
     */
    private final String ip;
    private final Gson   gson;

    public FontMorePresenter() {
        this.ip = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        gson = new Gson();
    }

    /**
     * Key under which the parsed font list is written to and read from mCache.
     */
    private String cacheKey = "Xml4Android_FunctionPage.aspx" + "?t=3";

    /**
     * Attempt counter: 1 while the first request runs, 2 during the retry; reset to 0 on success
     * or final failure.
     */
    int  fontMoreRetryCount = 0;

    /**
     * With cache 0, a non-empty cached list is returned without any request and without touching
     * the counter; any other value skips the cache. Example: code 313 on the first attempt calls
     * again with the counter at 1, which makes it 2; a further 313 makes the next call reset it
     * and report 9007.
     */
    public void getFontMore(final int cache) {
        if (fontMoreRetryCount >= 2) {
            fontMoreRetryCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        // The cache is consulted only while a view is attached; otherwise the request goes out
        // even with cache 0.
        if (view != null) {
            // 0: serve from cache first
            if (cache == 0) {
                ArrayList<FontListDto> fontList = (ArrayList<FontListDto>) mCache.getAsObject(cacheKey);
                if (fontList != null && !fontList.isEmpty()) {
                    view.fontMoreSuccess(fontList);
                    return;
                }
            }
        }
        fontMoreRetryCount++;
        // Only the first attempt builds the service on the netIp host; a retry keeps the current
        // mService, which onError may have switched to the IP4 host.
        if (fontMoreRetryCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        // The fixed query t=3 is encrypted as a plain string rather than as HttpParams, and the
        // cache key carries the same t=3.
        String content = EncryptionUtil.getInstance().getContent("t=3", aeskey);
        Observable<BaseResponse<String>> ob = mService.getFontMore2(content, AppUtils.getAppversion(), "Android", token);
        HttpUtil.getInstance().doRequest(ob, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(final BaseResponse<String> baseResponse) {
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        fontMoreRetryCount = 0;
                        String data = baseResponse.getData();
                        // The payload arrives as a JSON string inside data and is parsed here
                        // before the list reaches the view.
                        FontMoreBean fontMoreBean = gson.fromJson(data, FontMoreBean.class);
                        final ArrayList<FontListDto> fontList = fontMoreBean.getFontList();
                        view.fontMoreSuccess(fontList);
                        // The view gets the list first; the cache write then runs on an IO thread
                        // and its result is ignored.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                // cached for 30 days
                                mCache.put(cacheKey, fontList, 2592000);
                                e.onSuccess(0);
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
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        // A 313 retries with the unchanged mService; the counter decides whether a
                        // second request is sent or 9007 is reported.
                        getFontMore(cache);
                    } else {
                        fontMoreRetryCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMessage) {
                LogUtils.e("onError -- code = " + errCode + " , message = " + errMessage);
                if (view != null) {
                    if (fontMoreRetryCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getFontMore(cache);
                    } else {
                        fontMoreRetryCount = 0;
                        view.setOnError(errCode, errMessage);
                    }
                }
            }
        });
        // Hands the request observable to the base presenter after doRequest has been given it.
        addObservable(ob);

        // fluxSolvovex runs once per network attempt, including the retry, but not when the cache
        // served the list or the guard stopped the call.
        fluxSolvovex("更多设置/获取字体列表", "获取字体列表", "", "", 0);
    }
}
