/*
 * Runs four account requests for the phone-number screens: an SMS code for a number being bound, a
 * code for the already bound phone before cancelling the account, submitting the new number, and
 * the cancellation itself. Each method encrypts a query string into content plus a token, sends it
 * through mService and reports the outcome to the view. All four follow one retry scheme, each
 * with its own attempt counter, described at the counters. mService is shared by the four flows,
 * so a host switched in one stays in place for later requests.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IUploadTelView;

import java.net.URLEncoder;
import java.util.Date;

import io.reactivex.Observable;

/**
 * 绑定、更换手机号（发短信、提交新号码），注销账号时给已绑定的手机发验证码并提交注销。
 */
public class UploadTelPresenter extends SolvovexBasePresenter<IUploadTelView> {

    /**
     * Attempt counters, one per request method. A call increments its counter, and at 1 it
     * rebuilds mService for the host picked by the saved "netIp" preference (default 1). A
     * transport error on attempt 1 switches to the getIP4 host and calls again, and a 313 reply
     * calls again at any attempt. A call that finds the counter already at 2 resets it and reports
     * 9007. Trace: an error and then a 313 give counts 1 and 2, then a third call that reports
     * 9007. Every final outcome resets the counter to 0.
     */
    int phoneCodeCount = 0;
    int selVerifyCount = 0;
    int saveCount = 0;
    int logoutCount = 0;

    /**
     * 给要绑定的手机号发验证码
     *
     * @param params userid、ctc、password、phone、tag、pwdcode
     */
    public void getServerPhoneCode(String params) {
        if (phoneCodeCount >= 2) {
            phoneCodeCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        phoneCodeCount++;
        if (phoneCodeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // One timestamp feeds the user info date, the encrypted time parameter and the plain time
        // argument, so all three agree.
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // The shared user info gets this request's time before it is handed to getAeskey.
        userInfoDto.setPublicDate(new Date(timeStamp));
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        // The caller's params must already be a query string; only the time is appended here, and
        // the whole string is encrypted with the key.
        String content = EncryptionUtil.getInstance().getContent(params + "&time=" + TimeUtils.getNowString(timeStamp), aesKey);
        Observable<BaseResponse> observable = mService.xml4SMSVerifySend(content, TimeUtils.getNowString(timeStamp), AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (view != null) {
                    // A 313 reply resends without resetting the counter, so it uses up the second
                    // attempt.
                    if (response != null && response.getCode() == 313) {
                        getServerPhoneCode(params);
                    } else {
                        // Any other reply, a null one included, ends the flow and goes to the
                        // view.
                        phoneCodeCount = 0;
                        view.getServerPhoneCode(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // Only an error on the first attempt falls back to the getIP4 host; a second
                    // error is reported as is.
                    if (phoneCodeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getServerPhoneCode(params);
                    } else {
                        phoneCodeCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
        // Runs on every attempt, retries included.
        fluxSolvovex("发送短信/绑定手机号码", "获取短信验证码", "", "", 0);
    }

    /**
     * 给账号已绑定的手机发验证码（注销账号用）
     */
    public void getVerifyCode(String ctc) {
        if (selVerifyCount >= 2) {
            selVerifyCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        selVerifyCount++;
        if (selVerifyCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timeStamp));
        // Unlike the bind flow, the query is built here from the stored username and password plus
        // ctc, with the time already included.
        String params = "userid=" + userInfoDto.getUsername() + "&password=" + userInfoDto.getPassword()
                + "&ctc=" + ctc + "&time=" + TimeUtils.getNowString(timeStamp);
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        Observable<BaseResponse<String>> observable = mService.Xml4SelVerify(content, TimeUtils.getNowString(timeStamp), AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 313) {
                        getVerifyCode(ctc);
                    } else {
                        selVerifyCount = 0;
                        // The reply goes to the same view callback as the bind flow's code
                        // request.
                        view.getServerPhoneCode(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // Same fallback as the bind flow: a second host only after the first error.
                    if (selVerifyCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getVerifyCode(ctc);
                    } else {
                        selVerifyCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 提交新手机号和验证码
     *
     * @param pwd 账号密码（更换手机号时要填）
     */
    public void saveUserTelNum(String phone, String code, String pwd) {
        if (saveCount >= 2) {
            saveCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        saveCount++;
        if (saveCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timeStamp));
        String params = "";
        try {
            // Only pwd is URL-encoded in GB2312; phone and code go in as given.
            params = "userid=" + userInfoDto.getUsername() + "&password=" + userInfoDto.getPassword()
                    + "&phone=" + phone + "&code=" + code + "&pwdcode=" + URLEncoder.encode(pwd, "gb2312")
                    + "&time=" + TimeUtils.getNowString(timeStamp);
        } catch (Exception e) {
            // If building the string throws, for example on a null pwd, the error is only printed
            // and the request goes out with an empty query.
            e.printStackTrace();
        }
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        Observable<BaseResponse<String>> observable = mService.xml4SetPhoneN(content, TimeUtils.getNowString(timeStamp), AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    // A 200 reply carries a Base64 text in msg, which is decoded before it reaches
                    // the view.
                    if (response != null && response.getCode() == 200) {
                        saveCount = 0;
                        view.saveUserTelNumSuccess(Base64Utils.getFromBASE64(response.getMsg()));
                    } else if (response != null && response.getCode() == 313) {
                        saveUserTelNum(phone, code, pwd);
                    } else {
                        // Every other reply, a null one included, goes to setOnCodeError.
                        saveCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view != null) {
                    if (saveCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        saveUserTelNum(phone, code, pwd);
                    } else {
                        saveCount = 0;
                        view.setOnError(errorCode, msg);
                    }
                }
            }
        });
        addObservable(observable);
        // Logged under the same category as the code request, once per attempt.
        fluxSolvovex("发送短信/绑定手机号码", "绑定手机号", "", "", 0);
    }

    /**
     * 注销账号（DoInfo t=64，带注销原因和短信验证码）
     */
    public void getLogoutUser(int t, String msg, String code) {
        if (logoutCount >= 2) {
            logoutCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        logoutCount++;
        if (logoutCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String params = "";
        try {
            // Only msg is URL-encoded in GB2312; the code goes in as given, and t also travels as
            // its own argument.
            params = "t=" + t + "&msg=" + URLEncoder.encode(msg, "gb2312") + "&code=" + code;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This request sets no date on the user info and adds no time parameter, and its token
        // comes from getToken_e8As99 instead of getToken.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken_e8As99(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        // The authorization object gets the current username before the request is built.
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage_LogoutUser(t, AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        logoutCount = 0;
                        view.setLogoutUserSucess(response);
                    } else if (response != null && response.getCode() == 313) {
                        getLogoutUser(t, msg, code);
                    } else {
                        logoutCount = 0;
                        // Other replies, a null one included, go to setOnCodeError.
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                if (view != null) {
                    // A first-attempt error retries on the getIP4 host; later errors reach
                    // setOnError.
                    if (logoutCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getLogoutUser(t, msg, code);
                    } else {
                        logoutCount = 0;
                        view.setOnError(errorCode, errMsg);
                    }
                }
            }
        });
        addObservable(observable);
    }
}
