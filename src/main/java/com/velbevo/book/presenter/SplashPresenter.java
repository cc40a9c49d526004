/*
 * Fetches one ad-shelf entry for the splash screen's ISplashView by page type t, with one retry
 * against the IP4 host on a network failure. getInfoPage2 encrypts the t and time parameters with
 * a key derived from the shared user info and sends them through HttpUtil. On a 200 response for
 * any t other than 20, the entry updates the adid in UserInfoWrapper, goes to the view, and is
 * cached under Cache_Splash_Ad as a background task. For t=20 the response is not used, and the
 * call also records a statistic. bookCount2 counts attempts across the recursive retry.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ISplashView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.Callable;

public class SplashPresenter extends SolvovexBasePresenter<ISplashView> {

    /**
     * Built from settings on the first attempt, and replaced by the IP4 service before the retry.
     */
    private IService mService;

    /**
     * 0 idle, 1 first request, 2 retry. It is reset when a 200 arrives or when the retry fails at
     * the network level.
     */
    int bookCount2 = 0;

    public void getInfoPage2(int t) {
        // A call that finds the counter at 2 resets it and sends nothing, so the following call
        // starts a new cycle.
        if (bookCount2 >= 2) {
            bookCount2 = 0;
            return;
        }
        bookCount2++;
        if (bookCount2 == 1) {//不是在网络错误或异常的情况下就要走ip1
            // Only attempt 1 picks the server from the saved netIp (default 1). The retry keeps
            // the IP4 service set in onError.
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTime = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(currentTime));

        // The time parameter uses the same timestamp that was just stored as the publish date.
        String medium = "t=" + t + "&time=" + TimeUtils.getNowString(currentTime);

        String keyStr = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String str = EncryptionUtil.getInstance().getToken(keyStr);
        String ceshiStr = EncryptionUtil.getInstance().getContent(medium, keyStr);

        Observable<BaseResponse<AdShelfBean>> xml4AndroidInfoPage = mService.getXml4Android_InfoPage_AdShelfBean(ceshiStr, t,
                AppUtils.getAppversion(), AppUtils.getIponeType(), str);
        HttpUtil.getInstance().doRequest(xml4AndroidInfoPage, lifecycleTransformer, new RxListener<BaseResponse<AdShelfBean>>() {

            @Override
            public void onSuccess(BaseResponse<AdShelfBean> adShelfBeans) {
                if (view != null) {
                    // Non-200 or null responses make no view call, start no retry and leave the
                    // counter unchanged.
                    if (adShelfBeans != null && adShelfBeans.getCode() == 200) {
                        // The counter is reset before the t=20 exit, so a later call starts again
                        // from the first server.
                        bookCount2 = 0;
                        if (t == 20) {//启动页
                            return;
                        }
                        AdShelfBean data = adShelfBeans.getData();
                        // The wrapper is updated from the entry before the view callback runs.
                        UserInfoWrapper.getInstance().upDateAdid(data);
                        view.getInfoPage2Success(data);

                        //缓存
                        AsyncUtil.getInstance().async(new Callable<String>() {
                                                          @Override
                                                          public String call() throws Exception {
                                                              // The cache write runs through AsyncUtil. Exceptions
                                                              // are printed here, and both consumers ignore their
                                                              // input, so a failed write is not reported.
                                                              try {
                                                                  String adKey = "Cache_Splash_Ad";
                                                                  mCache.put(adKey, data);
                                                              } catch (Exception e) {
                                                                  e.printStackTrace();
                                                              }
                                                              return "1";
                                                          }
                                                      }, new Consumer<String>() {
                                                          @Override
                                                          public void accept(String s) throws Exception {
                                                          }
                                                      }, new Consumer<Throwable>() {
                                                          @Override
                                                          public void accept(Throwable throwable) throws Exception {
                                                          }
                                                      }
                        );

                    }
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                if (view != null) {
                    // Only a network error on the first attempt retries, against the IP4 host. A
                    // failure on the retry just resets the counter, with no view callback.
                    if (bookCount2 == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getInfoPage2(t);
                    } else {
                        bookCount2 = 0;
                    }
                }
            }
        });
        addObservable(xml4AndroidInfoPage);
        // The statistic is sent only for t=20, once per call, and the retry counts as a call.
        if (t == 20) {//启动页
            fluxSolvovex("启动页/mob促活","mob促活","","",0);
        }
    }
}
