/*
 * Loads the theme skin list for an ISkinView, using a cached list when allowed and fetching it
 * from the server otherwise. getSkin may read the cache first. It then builds an encrypted request
 * from the shared user info and the current time and sends it through HttpUtil. On success the
 * listener decodes the first entry's Base64 content as JSON into SkinBean objects, gives them to
 * the view and caches them off the main thread. adCountId counts attempts across recursive calls,
 * so a 313 or a network failure gets at most one retry, and a network failure switches to the IP4
 * server first.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.SkinBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.view.iview.ISkinView;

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

public class SkinPresenter extends SolvovexBasePresenter<ISkinView> {

    /**
     * Built from the saved netIp setting on the first attempt, and replaced by the application's
     * IP4 service before a network-error retry.
     */
    private IService mService;

    private String preTitle;
    public void setPreTitle(String mPreTitle) {
        preTitle = mPreTitle;
    }

    /**
     * Key for the parsed skin list. It is read when getSkin gets 0 and written after each
     * successful fetch.
     */
    private String cacheKey = "Xml4Android_InfoPage.aspx?t=6&adid=211";

    /**
     * Attempt counter shared by the recursive retries: 0 idle, 1 first request, 2 retry. It is
     * reset to 0 once a final result is handled.
     */
    int adCountId = 0;

    /**
     * With acquireNet 0 a cache hit skips the network; any other value always fetches. The
     * statistic is sent on every invocation, retries included.
     */
    public void getSkin(int acquireNet) {
        fluxSolvovex(preTitle+"/主题换肤","获取换肤列表","","",0);

        if (acquireNet == 0) {
            if(view!=null) {
                ArrayList<SkinBean> myObject;
                // The cache is read only while a view is attached. A miss (null) falls through to
                // the network request.
                myObject = (ArrayList<SkinBean>) mCache.getAsObject(cacheKey);
                if (myObject != null) {
                    view.setSkinSuccess(myObject);
                    return;
                }
            }
        }
        // A third entry in one cycle stops silently and resets the counter, so the next call
        // starts fresh. Trace: the call sets the counter to 1, a 313 calls again and sets 2, and
        // another 313 calls again and lands here.
        if (adCountId >= 2) {
            adCountId = 0;
            return;
        }
        adCountId++;
        // Only the first attempt picks the server from settings (default 1). A 313 retry reuses
        // that service, and a network-error retry keeps the IP4 service set in onError.
        if (adCountId == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTime = System.currentTimeMillis();
        // The same timestamp goes into the user info that yields the key and into the time
        // parameter.
        userInfoDto.setPublicDate(new Date(currentTime));
        FlavorHelper.getFlavor();
        String medium = "t=" + 6 + "&adid=225" + "&time=" + TimeUtils.getNowString(currentTime);
        String keyStr = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String str = EncryptionUtil.getInstance().getToken(keyStr);
        // The key comes from the user info and is then used both for the token and to encrypt the
        // query string.
        String ceshiStr = EncryptionUtil.getInstance().getContent(medium, keyStr);

        Observable<BaseResponse<List<AdShelfBean>>> xml4AndroidInfoPage = mService.getAdContents(6, 225, ceshiStr,
                AppUtils.getAppversion(), AppUtils.getIponeType(), str);
        HttpUtil.getInstance().doRequest(xml4AndroidInfoPage, lifecycleTransformer, new RxListener<BaseResponse<List<AdShelfBean>>>() {

            @Override
            public void onSuccess(BaseResponse<List<AdShelfBean>> result) {

                // Only a 200 with an attached view counts as success. A null or empty list then
                // ends without any view callback.
                if (result.getCode() == 200 && view != null) {
                    adCountId = 0;
                    List<AdShelfBean> adList = result.getData();
                    if (adList != null && !adList.isEmpty()) {

                        // Only the first entry is read. Its content is Base64 text holding the
                        // JSON skin array.
                        String content = adList.get(0).getContent();
                        String contentDecode = Base64Utils.getFromBASE64(content);

                        final Gson gson = GsonFactory.getSingletonGson();
                        if (AppUtils.isApkInDebug()) {
                            LogUtils.e("换肤 json : " + contentDecode);
                        }
                        ArrayList<SkinBean> skinBeans = gson.fromJson(contentDecode, new TypeToken<List<SkinBean>>() {
                        }.getType());
                        view.setSkinSuccess(skinBeans);

                        // The cache write runs on an io thread after the view already has the
                        // list. The observer ignores both the result and any error.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                // The lifetime argument is 20 * 10 * 360 = 72000, in the cache's
                                // own unit.
                                mCache.put(cacheKey, skinBeans, 20 * 10 * 360);
                                emitter.onSuccess(0);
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
                } else if (result != null && result.getCode() == 313) {
                    // A 313 repeats the request with the counter still raised, so it uses up the
                    // one allowed retry.
                    getSkin(acquireNet);
                } else {
                    adCountId = 0;
                    if (view != null) {
                        view.setOnError(result.getCode(), "");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                if (view != null) {
                    if (adCountId == 1) {
                        // The first attempt failed at the network level, so it switches to the IP4
                        // host and tries once more. A failure at count 2 is passed to the view
                        // instead.
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getSkin(acquireNet);
                    } else {
                        adCountId = 0;
                        LogUtils.e("onError adShelfBean ", errorCode, error);
                        view.setOnError(errorCode, error);
                    }
                }
            }
        });
        addObservable(xml4AndroidInfoPage);
    }
}
