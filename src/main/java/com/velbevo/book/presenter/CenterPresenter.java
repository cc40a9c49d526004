/*
 * Loads three kinds of data for a center screen (the user's sign-in record, an ad entry by id, and
 * a banner page) and hands the results to the attached ICenterView. Each loader builds a query
 * string, encrypts it with an AES key derived from the current user info, signs it, and sends it
 * through HttpUtil bound to the presenter's lifecycle. Each loader keeps its own attempt counter
 * in a field, so one sequence makes at most two requests. The first attempt uses the host chosen
 * by the stored "netIp" setting. A network failure on that first attempt rebuilds mService against
 * the application's IP4 host and retries. The ad and banner loaders can answer from mCache first
 * and write fresh results back to it off the main thread. All three loaders share mService, so a
 * fallback in one changes the host the others use until their next first attempt.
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
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.InfoPageBeanT19;
import com.velbevo.book.bean.SignInBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ICenterView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class CenterPresenter extends SolvovexBasePresenter<ICenterView> {

    /**
     * Attempts in the current sign-in sequence: 0 when idle, 1 after the first request, 2 after
     * the retry, and back to 0 when the sequence ends.
     */
    int getSignInRecordCount = 0;
    /**
     * Attempt counter for ad loads, shared across every adid value, so loads for different ids
     * count against one number.
     */
    int adCountId = 0;
    /**
     * Attempt counter for banner loads, following the same 0, 1, 2 cycle as the sign-in counter.
     */
    int getBannerShowCount = 0;

    /**
     * 获取签到的记录
     */
    public void getSignInRecord() {
        // A call arriving at count 2 means both attempts are spent, which happens after a 313
        // reply on the retry. The counter resets and the view gets error 9007 with its localized
        // text.
        if (getSignInRecordCount >= 2) {
            getSignInRecordCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // With no username there is no request and no view callback, and the counter is left
        // untouched.
        if (TextUtils.isEmpty(userInfoDto.getUsername()))
            return;
        getSignInRecordCount++;
        // Only the first attempt resets mService to the host picked by the stored netIp index,
        // which defaults to 1. A retry therefore keeps whatever host the error path selected.
        if (getSignInRecordCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        // One timestamp goes both into the user info's public date, set before the AES key is
        // derived from that user info, and into the time parameter of the query.
        long tiem = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(tiem));
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String sign = EncryptionUtil.getInstance().getToken(aeskey);
        String param = "";
        // If building the query throws, param stays empty and the empty string is encrypted and
        // sent.
        try {
            param = "t=5&userid=" + userInfoDto.getUsername() + "&time=" + TimeUtils.getNowString(tiem);
        } catch (Exception e) {

        }
        String obj = EncryptionUtil.getInstance().getContent(param, aeskey);
        // The encrypted query, app version, device type and signature token go to the info-page
        // endpoint.
        Observable<BaseResponse<SignInBean>> bannerShow = mService.getXml4android_Infopage_Post(obj, AppUtils.getAppversion(), AppUtils.getIponeType(), sign);
        HttpUtil.getInstance().doRequest(bannerShow, lifecycleTransformer, new RxListener<BaseResponse<SignInBean>>() {
            @Override
            public void onSuccess(BaseResponse<SignInBean> response) {
                if (view != null) {
                    // A 200 reply ends the sequence. A 313 reply repeats the call, which
                    // increments the counter, so a second 313 lands in the limit check above. Any
                    // other code ends the sequence and passes the raw response, possibly null, to
                    // the view.
                    if (response != null && response.getCode() == 200) {
                        getSignInRecordCount = 0;
                        view.setSingInRecord(response.getData());
                    } else if (response != null && response.getCode() == 313) {
                        getSignInRecord();
                    } else {
                        getSignInRecordCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // Only a failure on the first attempt falls back: mService is rebuilt for the
                    // IP4 host and the call repeats as attempt 2. A failure on attempt 2 resets
                    // the counter and reports the code and message.
                    if (getSignInRecordCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getSignInRecord();
                    } else {
                        getSignInRecordCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        // Hands the request observable to the base presenter's addObservable.
        addObservable(bannerShow);
    }

    public void getAdContents(final int adid, int cacheModel) {
        // Unlike the other two loaders, running out of attempts here returns silently without
        // notifying the view.
        if (adCountId >= 2) {
            adCountId = 0;
            return;
        }
        // The cache key embeds the ad id, so adid 12 gives a key ending in t=6&adid=12 and each ad
        // is cached separately.
        final String cacheKey = "Xml4Android_InfoPage.aspx?t=6&adid=" + adid;
        // A cacheModel of 0 with an attached view tries the cache first. Any other value always
        // goes to the network, though a successful result is still cached.
        if (cacheModel == 0 && view != null) {
            AdShelfBean bean = (AdShelfBean) mCache.getAsObject(cacheKey);
            if (bean != null) {
                view.getAdShelfSuccess(adid, bean);
                return;
            }
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long time = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(time));
        // Unlike getSignInRecord, the query is built before the counter is bumped, and no username
        // is required.
        String param = "t=6&adid=" + adid + "&time=" + TimeUtils.getNowString(time);
        adCountId++;
        if (adCountId == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String sign = EncryptionUtil.getInstance().getToken(aeskey);
        String obj = EncryptionUtil.getInstance().getContent(param, aeskey);
        Observable<BaseResponse<List<AdShelfBean>>> adContents = mService.getAdContents(6, adid, obj, AppUtils.getAppversion(), AppUtils.getIponeType(), sign);
        HttpUtil.getInstance().doRequest(adContents, lifecycleTransformer, new RxListener<BaseResponse<List<AdShelfBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AdShelfBean>> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        adCountId = 0;
                        List<AdShelfBean> data = response.getData();
                        // Only the first entry of the returned list is used. A null or empty list
                        // reports null to the view, as does any code other than 200 or 313.
                        if (data != null && !data.isEmpty()) {
                            final AdShelfBean adShelfBean = data.get(0);
                            view.getAdShelfSuccess(adid, adShelfBean);
                            // The cache write runs on the io scheduler with a lifetime argument of
                            // 7200. Its result and any error are ignored, because the view already
                            // has the data.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    mCache.put(cacheKey, adShelfBean, 7200);
                                    emitter.onSuccess(0);
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new SingleObserver<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onSuccess(Integer aBoolean) {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }
                                    });
                        } else {
                            view.getAdShelfSuccess(adid, null);
                        }
                    } else if (response != null && response.getCode() == 313) {
                        // The retry passes the original cacheModel, so a value of 0 checks the
                        // cache again before a second request.
                        getAdContents(adid, cacheModel);
                    } else {
                        adCountId = 0;
                        view.getAdShelfSuccess(adid, null);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // The same first-attempt fallback applies here. On the second failure the view
                    // receives null and the error is logged.
                    if (adCountId == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getAdContents(adid, cacheModel);
                    } else {
                        adCountId = 0;
                        view.getAdShelfSuccess(adid, null);
                        LogUtils.e("onError adShelfBean ", code, msg);
                    }
                }
            }
        });
        addObservable(adContents);
    }

    //获取中间头图
    public void getBannerShow(int cacheModel) {
        if (getBannerShowCount >= 2) {
            getBannerShowCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        // The banner uses one fixed key, so there is a single cached copy for all callers.
        final String cacheKey = "Xml4Android_InfoPage.aspx?t=33";
        if (cacheModel == 0 && view != null) {
            InfoPageBeanT19 bannerShow = (InfoPageBeanT19) mCache.getAsObject(cacheKey);
            if (bannerShow != null) {
                view.setBannerShow(bannerShow);
                return;
            }
        }
        getBannerShowCount++;
        // The first attempt selects the host from the stored netIp setting, exactly as the other
        // loaders do.
        if (getBannerShowCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long tiem = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(tiem));
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String sign = EncryptionUtil.getInstance().getToken(aeskey);
        // The query is just t=33 with no time parameter, though the timestamp still goes into the
        // user info before the key is derived.
        String obj = EncryptionUtil.getInstance().getContent("t=33", aeskey);
        Observable<BaseResponse<InfoPageBeanT19>> bannerShow = mService.getBannershow(33, obj, AppUtils.getAppversion(), AppUtils.getIponeType(), sign);
        HttpUtil.getInstance().doRequest(bannerShow, lifecycleTransformer, new RxListener<BaseResponse<InfoPageBeanT19>>() {
            @Override
            public void onSuccess(BaseResponse<InfoPageBeanT19> response) {
                if (view != null) {
                    // A 200 reply is handed to the view as is, with no check on its data, and then
                    // written to the cache.
                    if (response != null && response.getCode() == 200) {
                        getBannerShowCount = 0;
                        final InfoPageBeanT19 beanT19 = response.getData();
                        view.setBannerShow(beanT19);
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                // 300 * 60 = 18000 is passed as the cache lifetime, larger than
                                // the 7200 used for ads.
                                mCache.put(cacheKey, beanT19, 300 * 60);
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onSuccess(Integer aBoolean) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    } else if (response != null && response.getCode() == 313) {
                        // The same limit rule as sign-in applies: a second 313 reaches the check
                        // at the top and reports 9007.
                        getBannerShow(cacheModel);
                    } else {
                        getBannerShowCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // A first-attempt failure switches mService to the IP4 host and retries. A
                    // later failure resets the counter and reports the error.
                    if (getBannerShowCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBannerShow(cacheModel);
                    } else {
                        getBannerShowCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        // Registers the banner request with the base presenter, as the other loaders do.
        addObservable(bannerShow);
    }
}
