/*
 * Sends a change of the current user's nickname to the server and passes the reply to the view.
 * The request body holds t, the user's credentials, the new name and a timestamp; it is encrypted
 * with a key taken from the stamped user data and sent through mService.getDoInfoNewPage.
 * perOSCount bounds retries: the first attempt uses the stored "netIp" host, and a network error
 * on that attempt switches to the getIP4() host and calls again. A 313 reply also retries, and a
 * call made when the count is already 2 reports 9007 and resets it.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IMotifyNameView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;

public class MotifyNamePresenter extends SolvovexBasePresenter<IMotifyNameView> {


    /**
     * 调用接口 修改昵称
     */
    int perOSCount = 0;

    /**
     * Retries call this method again with the same t and name, so the name is encoded again on
     * each attempt.
     */
    public void motifyName(int t, String name) {
        if (perOSCount >= 2) {
            perOSCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        perOSCount++;

        if (perOSCount == 1) {
            int netIp = SPUtils.getInstance().getInt("netIp", 1);
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(netIp));
        }


        try {
            // The DTO is stamped with the request time before the AES key is taken from it, as in
            // the other requests.
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long time = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(time));
            // URL-encoding the name keeps separators out of the body: a name "a&b" is sent as
            // "a%26b", so it cannot split the query into extra fields.
            String plainContent = "t=" + t +
                    "&userid=" + userInfoDto.getUsername() +
                    "&nickname=" + URLEncoder.encode(name, "gb2312") +
                    "&password=" + userInfoDto.getPassword() +
                    "&useridentity=" + userInfoDto.getUser_identity() +
                    "&time=" + TimeUtils.getNowString(time);
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String key = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            String encrypContent = EncryptionUtil.getInstance().getContent(plainContent, aeskey);
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            Observable<BaseResponse<String>> baseResponseObservable = mService.getDoInfoNewPage(t, AppUtils.getIMEI(), encrypContent, AppUtils.getAppversion(), AppUtils.getIponeType(), key);
            HttpUtil.getInstance().doRequest(baseResponseObservable, lifecycleTransformer,
                    new RxListener<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(BaseResponse<String> stringBaseResponse) {
                            if (view != null) {
                                if (stringBaseResponse != null
                                        && stringBaseResponse.getCode() == 200) {
                                    perOSCount = 0;
                                    view.success(stringBaseResponse);
                                } else if (stringBaseResponse != null && stringBaseResponse.getCode() == 313) {
                                    // A 313 reply keeps the count, so at most one such retry is
                                    // sent before the guard reports 9007.
                                    motifyName(t, name);
                                } else {
                                    perOSCount = 0;
                                    view.setOnCodeError(stringBaseResponse);
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            if (view != null) {
                                // Only the first attempt's network error switches host and
                                // retries; at count 2 the server's code and message go to the
                                // view.
                                if (perOSCount == 1) {
                                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                    motifyName(t, name);
                                } else {
                                    perOSCount = 0;
                                    view.setOnError(code, message);
                                }
                            }
                        }
                    });
            addObservable(baseResponseObservable);
            // Recorded inside the try, after the request is queued, so it is skipped when building
            // the request throws, such as on an unsupported encoding.
            fluxSolvovex(AppUtils.getContext().getString(R.string.myinfo) + "/修改昵称","修改昵称","","",0);
        } catch (Exception e) {
            // The catch only logs; the view is not told.
            e.printStackTrace();
            LogErrorUtils.e("修改昵称 ： " + e.toString());
        }
    }
}
