/*
 * Fetches the server time and then revalidates the stored user credentials against the server,
 * with one fallback host for each operation. getServerTime sends an encrypted request; on a 200
 * reply it resets the validation counter and passes the returned time to validateUserInfo.
 * validateUserInfo posts the username, password, identity, server time and local time, encrypted
 * with an AES key derived from the user info. Each operation keeps its own attempt counter: the
 * first attempt builds the service from the saved "netIp" setting, and a network error on that
 * attempt rebuilds it against getIP4 and retries once. The decrypted UserBean is stored in
 * UserInfoWrapper and handed to the view.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IGetUserInfoView;

import io.reactivex.Observable;

import java.util.Date;

public class GetUserInfoPresenter<T extends IGetUserInfoView> extends SolvovexBasePresenter<T> {
    /**
     * Attempts made in the current getServerTime round; reset to 0 on success, after a failed
     * second attempt, or when the limit guard trips.
     */
    int serverTimeCount = 0;
    int infoCount = 0;

    public void getServerTime() {
        // Guard for the recursive retry: once two attempts have been made, a further call only
        // resets the counter and stops, so at most two requests go out per round.
        if (serverTimeCount >= 2) {
            serverTimeCount = 0;
            return;
        }
        serverTimeCount += 1;
        // Only the first attempt picks the host from the saved "netIp" index (default 1); a retry
        // keeps the service that onError switched to.
        if (serverTimeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        // Token and content are both derived from the same aeskey, so they must be computed
        // together from one key.
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String parm = "t=" + 1;
        String content = EncryptionUtil.getInstance().getContent(parm, aeskey);

        Observable<BaseResponse<ServerTimeBean>> observable = mService.getServerTime(1,
                content
                , AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ServerTimeBean>>() {
            @Override
            public void onSuccess(BaseResponse<ServerTimeBean> result) {
                serverTimeCount = 0;
                if (result != null && result.getCode() == 200) {
                    ServerTimeBean data = result.getData();
                    // Resetting infoCount lets the chained validation start a fresh round of up to
                    // two attempts.
                    infoCount = 0;
                    validateUserInfo(data.getTime(), 2);
                }
            }

            @Override
            public void onError(int code, String message) {

                // Only a failure on the first attempt retries, against the getIP4 host; a failure
                // on the second attempt just resets the counter and gives up without telling the
                // view.
                if (serverTimeCount == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getServerTime();
                } else {
                    serverTimeCount = 0;
                }
            }
        });
        addObservable(observable);
    }


    public void validateUserInfo(String serverTime, int num) {
        // Same two-attempt limit as getServerTime; when the limit trips, neither view callback is
        // called.
        if (infoCount >= 2) {
            infoCount = 0;
            return;
        }
        infoCount += 1;
        if (infoCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long now = System.currentTimeMillis();
            // publicDate is set to the same instant that goes into the "time" parameter, and this
            // happens before the dto is passed to getAeskey.
            userInfoDto.setPublicDate(new Date(now));
            String parm = "num=" + num + "&userid=" + userInfoDto.getUsername() + "&password=" + userInfoDto.getPassword()
                    + "&useridentity=" + userInfoDto.getUser_identity() + "&serverTime=" + serverTime + "&time=" + TimeUtils.getNowString(now);
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            // Uses getToken_e8As99 here, whereas getServerTime uses getToken.
            String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            String content = EncryptionUtil.getInstance().getContent(parm, aeskey);
            // The authorization user name is set before the request is sent, whatever the outcome.
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(
                    0,
                    AppUtils.getIMEI(),
                    content,
                    AppUtils.getAppversion(),
                    AppUtils.getIponeType(),
                    token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> result) {
                    if (view != null) {
                        if (result != null && result.getCode() == 200) {
                            infoCount = 0;
                            String data = result.getData();
                            // The reply carries its own key: it is RSA-decrypted first, then used
                            // as the AES key to decrypt the data into JSON for UserBean.
                            String key = result.getKey();
                            String rsaDecrypt = EncryptionUtil.getInstance().getRSADecrypt_e20(key);
                            String aesDecrypt = EncryptionUtil.getInstance().getAESDecrypt(data, rsaDecrypt);
                            UserBean userBean = new Gson().fromJson(aesDecrypt, UserBean.class);
                            UserInfoWrapper.getInstance().upDateUserBean(userBean);
                            view.getValidateUserInfo(userBean);
                        } else {
                            // Code 313 retries with the same arguments and counts toward
                            // infoCount; with infoCount 1, two 313 replies raise it to 2, and the
                            // next call resets it and returns without notifying the view.
                            if (result != null && result.getCode() == 313) {
                                validateUserInfo(serverTime, num);
                            } else {
                                infoCount = 0;
                                view.setOnCodeError(result);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (view != null) {
                        // Like getServerTime, but a failure on the second attempt is reported to
                        // the view.
                        if (infoCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            validateUserInfo(serverTime, num);
                        } else {
                            infoCount = 0;
                            view.setOnError(code, message);
                        }
                    }
                }

            });
            addObservable(observable);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
