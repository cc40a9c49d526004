/*
 * Sends a password change for the logged-in user and stores the updated user data that comes back.
 * setPassword builds a t=56 query from the stored password, the new password and a time stamp,
 * encrypts it with a key derived from the user record, and sends it through mService. A 200 reply
 * is decrypted, parsed into a UserBean, saved in UserInfoWrapper and passed to the view. Two
 * attempts are allowed, repeating on a 313 reply or on a first-attempt transport error after
 * switching to the getIP4 host.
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
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ISetPasswordView;

import io.reactivex.Observable;

import java.util.Date;

public class SetPasswordPresenter extends SolvovexBasePresenter<ISetPasswordView> {

    private IService mService;
    /**
     * Goes to 1 on the first send and 2 on the single repeat, and returns to 0 once a result or
     * error reaches the view.
     */
    int setPasswordCount = 0;//设置密码重试次数

    Gson gson = new Gson();

    /**
     * The new password is sent as repassword, while password carries the one already held in the
     * user record.
     */
    public void setPassword(final String password) {
        if (setPasswordCount >= 2) {
            setPasswordCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        setPasswordCount += 1;
        // Only the first attempt builds the service from the saved netIp index, defaulting to 1.
        if (setPasswordCount == 1) {
            String baseUrl = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
            mService = AppService.creatServiceOther(baseUrl);
        }
        try {

            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long now = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(now));
            String params = "t=56" +
                    "&password=" + userInfoDto.getPassword() +
                    "&repassword=" + password +
                    "&time=" + TimeUtils.getNowString(now);

            String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            // The token for this request comes from getToken_e8As99, not getToken.
            String token = EncryptionUtil.getInstance().getToken_e8As99(key);
            String queryString = EncryptionUtil.getInstance().getContent(params, key);
            // The authorization object receives the username before the request is sent.
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            Observable<BaseResponse<String>> getDoInfoNewPage = mService.getDoInfoNewPage(56, AppUtils.getIMEI(), queryString, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(getDoInfoNewPage, lifecycleTransformer, new RxListener<BaseResponse<String>>(){
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    if (view != null) {
                        if (response != null && response.getCode() == 200) {
                            setPasswordCount = 0;
                            String content = response.getData();
                            // The reply's key field is decrypted by getRSADecrypt_e20 into the key
                            // that getAESDecrypt uses on the data, which is then parsed as
                            // UserBean JSON.
                            String key = response.getKey();
                            String aesKey = EncryptionUtil.getInstance().getRSADecrypt_e20(key);
                            String realData = EncryptionUtil.getInstance().getAESDecrypt(content, aesKey);
                            if(gson==null){
                                gson = new Gson();
                            }
                            UserBean userBean = gson.fromJson(realData, UserBean.class);

                            UserInfoWrapper.getInstance().upDateUserBean(userBean);
                            view.getValidateUserInfo(userBean);
                        } else if (response != null && response.getCode() == 313) {
                            // The repeat raises the count, so a 313 on the second attempt ends in
                            // 9007.
                            setPassword(password);
                        } else {
                            setPasswordCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view != null) {
                        // A first-attempt failure is repeated on a service built from getIP4; a
                        // failure on the repeat is reported.
                        if (setPasswordCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            setPassword(password);
                        } else {
                            setPasswordCount = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });
            addObservable(getDoInfoNewPage);
        } catch (Exception e) {
            e.printStackTrace();
            setPasswordCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }
        // Runs after both the normal and the exception path and again on each repeat, but not when
        // the attempt limit returns early.
        fluxSolvovex("设置密码/设置密码"
                ,"设置密码","","",0);

    }
}
