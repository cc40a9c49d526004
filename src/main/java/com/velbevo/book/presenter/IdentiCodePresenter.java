/*
 * Verifies a user-entered code in two chained requests and stores the user data the server
 * returns. getServerTime fetches a server time; on a 200 reply it starts validateUserInfo with
 * that time and validate value 2. validateUserInfo sends the user's credentials, the code and the
 * server time encrypted, then RSA-decrypts the reply key and AES-decrypts the payload into a
 * UserBean. Each step has its own attempt counter allowing two requests, and both reassign
 * mService: to the netIp preference host on a first attempt, and to getIP4 after a first network
 * error. Results and errors go to an IIdentiCodeView.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IIdentiCodeView;

import io.reactivex.Observable;

import java.util.Date;

public class IdentiCodePresenter extends SolvovexBasePresenter<IIdentiCodeView> {

    /**
     * Attempts in the current getServerTime chain. It only rises above 1 through the network-error
     * retry, and a call that finds 2 resets it and reports 9007.
     */
    int serverTimeCount = 0;
    /**
     * Attempts in the current validateUserInfo chain. getServerTime zeroes it before starting
     * validation, so validation always begins at attempt 1.
     */
    int infoCount = 0;
    /**
     * Parses the decrypted reply text into a UserBean.
     */
    private final Gson gson;

    public IdentiCodePresenter() {
        gson = new Gson();
    }

    /*
     * 获取服务器时间
     * */
    public void getServerTime(final String verifyCode) {

        if (serverTimeCount >= 2) {
            serverTimeCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        serverTimeCount++;

        // Only the first attempt picks the preferred host; a retry keeps the service that onError
        // swapped in.
        if (serverTimeCount == 1) {

            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String xToken = EncryptionUtil.getInstance().getToken(aeskey);
        // The encrypted content is the fixed string t=1, matching the 1 passed as the first
        // argument below.
        String xParams = EncryptionUtil.getInstance().getContent("t=1", aeskey);

        Observable<BaseResponse<ServerTimeBean>> observable = mService.getServerTime(1, xParams, AppUtils.getAppversion(), AppUtils.getIponeType(), xToken);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ServerTimeBean>>() {
            @Override
            public void onSuccess(BaseResponse<ServerTimeBean> entity) {

                // The counter is reset before the code check, so a non-200 reply is reported
                // to the view as 9007.
                serverTimeCount = 0;
                if (entity == null || entity.getCode() != 200) {
                    if (view != null) {
                        view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                    }
                    return;
                }

                ServerTimeBean serverTimeBean = entity.getData();
                String serverTime = serverTimeBean.getTime();
                infoCount = 0;
                validateUserInfo(serverTime, 2, verifyCode);
            }

            @Override
            public void onError(int code, String message) {

                if (view == null) {
                    return;
                }

                // A first-attempt failure switches mService to the getIP4 host and retries. The
                // retry moves serverTimeCount from 1 to 2, so if it also fails, this branch
                // reports that second failure's code and message to the view.
                if (serverTimeCount == 1) {

                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getServerTime(verifyCode);
                } else {

                    serverTimeCount = 0;
                    view.setOnError(code, message);
                }
            }
        });
        addObservable(observable);
    }

    /**
     * validate is sent as num in the content, and getServerTime passes 2. verifyCode is written
     * into the shared user DTO before the AES key is derived from that DTO.
     */
    public void validateUserInfo(final String serverTime, final int validate, final String verifyCode) {

        if (infoCount >= 2) {
            infoCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        infoCount++;

        if (infoCount == 1) {

            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        try {

            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            userInfoDto.setVerifyCode(verifyCode);

            long currentTimeMillis = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(currentTimeMillis));
            // The credentials go as one query-style string that is encrypted below with the AES
            // key from the same DTO. The time value uses the same instant stamped as the publish
            // date.
            String contentStr = "num=" + validate
                    + "&userid=" + userInfoDto.getUsername()
                    + "&password=" + userInfoDto.getPassword()
                    + "&useridentity=" + userInfoDto.getUser_identity()
                    + "&serverTime=" + serverTime
                    + "&time=" + TimeUtils.getNowString(currentTimeMillis);

            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            // This step uses getToken_e8As99, where getServerTime uses getToken.
            String xToken = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            String xParams = EncryptionUtil.getInstance().getContent(contentStr, aeskey);

            // The user name is set on the application's Authorization object before the request is
            // sent.
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(0, AppUtils.getIMEI(), xParams, AppUtils.getAppversion(), AppUtils.getIponeType(), xToken);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> model) {

                    if (model == null || model.getCode() != 200) {

                        // Only 313 retries, on the current mService, with infoCount moving to 2; a
                        // second 313 makes the third call stop at the limit and report 9007. A
                        // null model or any other code goes to setOnCodeError.
                        if (model != null && model.getCode() == 313) {

                            validateUserInfo(serverTime, validate, verifyCode);
                        } else {

                            if (view != null) {

                                infoCount = 0;
                                view.setOnCodeError(model);
                            }
                        }

                        return;
                    }

                    infoCount = 0;
                    String data = model.getData();
                    String key = model.getKey();
                    // The reply's key is RSA-decrypted into the AES password for data, and the
                    // decrypted text must be UserBean JSON.
                    String password = EncryptionUtil.getInstance().getRSADecrypt_e20(key);
                    String aesDecrypt = EncryptionUtil.getInstance().getAESDecrypt(data, password);

                    UserBean userBean = gson.fromJson(aesDecrypt, UserBean.class);
                    // The bean is stored through UserInfoWrapper before the view check, so it is
                    // saved even when no view is attached.
                    UserInfoWrapper.getInstance().upDateUserBean(userBean);
                    if (view != null) {

                        view.getValidateUserInfo(userBean);
                    }
                }

                @Override
                public void onError(int code, String message) {

                    LogUtils.e("onError -- " + "code = " + code + " , message = " + message);

                    // Network errors switch hosts the same way as in getServerTime: a first
                    // failure moves to getIP4 and retries, and a second is reported.
                    if (infoCount == 1) {

                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        validateUserInfo(serverTime, validate, verifyCode);
                    } else {

                        infoCount = 0;
                        if (view != null) {
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after each request is issued, so every retry logs again. A call stopped by the
        // limit returns before reaching it.
        fluxSolvovex("验证码过期/验证验证码", "验证验证码", "", "", 0);
    }
}
