/*
 * Asks for or checks an SMS verification code for an ISmsVerificationView: t=1 has the server send
 * a code, and t=2 submits the entered code. getVerifyCode builds a query from the phone, ctc and
 * time, adding the code for t=2. It encrypts that query with a key derived from a fresh
 * UserInfoDto and sends it via HttpUtil. getVerifyCodeCount is shared by the recursive calls, so
 * one retry is allowed after a network error or a 313. Results and errors go to different view
 * callbacks depending on t.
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
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ISmsVerificationView;

import io.reactivex.Observable;

import java.util.Date;

public class SmsVerificationPresenter extends SolvovexBasePresenter<ISmsVerificationView> {

    /**
     * Attempt counter for the current cycle: 1 on the first request, 2 on the retry, and back to 0
     * once a result is delivered.
     */
    int getVerifyCodeCount = 0;

    // 服务 t=1获取验证码，t=2验证验证码
    public void getVerifyCode(int t, String phone, String ctc, String code) {

        // Reached when the retry itself returned 313. The cycle ends with the 9007 message instead
        // of a third request.
        if (getVerifyCodeCount >= 2) {
            getVerifyCodeCount = 0;
            view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        getVerifyCodeCount++;
        if (getVerifyCodeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }


        // A new UserInfoDto supplies the key material here, not the shared wrapper. Its username
        // is copied into the application authorization below.
        UserInfoDto userInfoDto = new UserInfoDto();

        long currentTime = new Date().getTime();
        userInfoDto.setPublicDate(new Date(currentTime));

        try {
            String params = "t=" + t + "&phone=" + phone + "&ctc=" + ctc + "&time=" + TimeUtils.getNowString(currentTime);
            if (t == 2) { // 1获取验证码，2验证验证码
                params += "&code=" + code;
            }

            String keyStr = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String str = EncryptionUtil.getInstance().getToken_e8As99(keyStr);
            // The token and the encrypted params both come from the same keyStr.
            String ceshiStr = EncryptionUtil.getInstance().getContent(params, keyStr);

            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

            Observable<BaseResponse<String>> xml4AndroidSmsFun = mService.getXml4SMSFunVerify(ceshiStr,
                    AppUtils.getAppversion(), t, AppUtils.getIponeType(), str);

            HttpUtil.getInstance().doRequest(xml4AndroidSmsFun, lifecycleTransformer, new RxListener<BaseResponse<String>>() {

                @Override
                public void onSuccess(BaseResponse<String> result) {
                    if (view != null) {
                        // A 200 resets the counter and gives the whole response to the view
                        // together with t, so the view can tell sending from checking.
                        if (result != null && result.getCode() == 200) {
                            getVerifyCodeCount = 0;
                            view.getVerifyCodeSuccess(t, result);
                        } else if (result != null && result.getCode() == 313) {
                            // A 313 sends the same request again. If the retry also gets 313, the
                            // guard at the top reports 9007.
                            getVerifyCode(t, phone, ctc, code);
                        } else {
                            getVerifyCodeCount = 0;
                            // Other codes are routed by t: a send failure gets the code and
                            // message, and a check failure gets the whole response.
                            if (t == 1) {
                                view.getVerifyCodeFail(result.getCode(), result.getMsg());
                            } else {
                                view.setOnCodeError(result);
                            }
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String error) {
                    if (view != null) {
                        // Only a network error on the first attempt switches to the IP4 host and
                        // retries. At count 2 the error is passed on, again split by t.
                        if (getVerifyCodeCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getVerifyCode(t, phone, ctc, code);
                        } else {
                            getVerifyCodeCount = 0;
                            if (t == 1) {
                                view.getVerifyCodeFail(errorCode, error);
                            } else {
                                view.setOnError(errorCode, error);
                            }
                        }
                    }
                }
            });
            addObservable(xml4AndroidSmsFun);
            //flux 统计 start
            if (t == 1) {
                // The statistic is recorded for each issued request, retries included, with a
                // different label for sending and for checking.
                fluxSolvovex("短信验证/短信验证", "获取短信验证码","","",0);
            } else {
                fluxSolvovex("短信验证/短信验证", "验证短信验证码","","",0);
            }
            //flux 统计 end

        } catch (Exception e) {
            // Errors while building the request are printed, the counter resets and the view
            // gets the 9007 error by t.
            e.printStackTrace();
            getVerifyCodeCount = 0;
            if (view != null) {
                String error = AppUtils.getContext().getString(R.string.prompt_http_error_9007);
                if (t == 1) {
                    view.getVerifyCodeFail(9007, error);
                } else {
                    view.setOnError(9007, error);
                }
            }
        }
    }


}
