/*
 * Registers an account with username, password, nickname and email through the DoInfo request with
 * t=46. register46 builds and encrypts the request and returns it unsent, so other code in the
 * package can send it. registerUsert46 sends it with the same two-attempt retry as the phone
 * presenter: the saved "netIp" host first, the getIP4 host after a first transport error, a resend
 * on a 313 reply, and error 9007 once a third attempt is reached.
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
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IUserSendEmlView;

import java.net.URLEncoder;
import java.util.Date;

import io.reactivex.Observable;

/**
 * 普通注册（用户名 + 密码 + 邮箱，DoInfo t=46）：注册成功后服务器发验证邮件，这里也用来重发
 */
public class UserSendEmlPresenter extends SolvovexBasePresenter<IUserSendEmlView> {

    /**
     * Attempts in the current registration; every final outcome resets it to 0.
     */
    int registerCount = 0;

    /**
     * t=46 的请求，登录页和注册页的普通注册也用它
     */
    static Observable<BaseResponse<String>> register46(IService service, UserInfoDto info, String channel) {
        long timeStamp = System.currentTimeMillis();
        String params = "";
        try {
            // Text fields are URL-encoded in GB2312, while vcode and channel go in as given; if
            // any encoding throws, for example on a null field, the error is only printed and
            // params stays empty.
            params = "t=46&userid=" + URLEncoder.encode(info.getUsername(), "gb2312")
                    + "&password=" + URLEncoder.encode(info.getPassword(), "gb2312")
                    + "&repassword=" + URLEncoder.encode(info.getRepassword(), "gb2312")
                    + "&nickname=" + URLEncoder.encode(info.getNickname(), "gb2312")
                    + "&email=" + URLEncoder.encode(info.getEmail(), "gb2312")
                    + "&vcode=" + info.getVerifyCode()
                    + "&channel=" + channel
                    + "&time=" + TimeUtils.getNowString(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The key is derived from a fresh object holding only the username and this timestamp, so
        // the shared user info is left untouched.
        UserInfoDto keyInfo = new UserInfoDto();
        keyInfo.setUsername(info.getUsername());
        keyInfo.setPublicDate(new Date(timeStamp));
        String aesKey = EncryptionUtil.getInstance().getAeskey(keyInfo);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        // 46 is passed both inside the encrypted params and as a plain argument.
        return service.getDoInfoNewPage(46, AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
    }

    public void registerUsert46(UserInfoDto info, String channel) {
        if (registerCount >= 2) {
            registerCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        registerCount++;
        // Only the first attempt rebuilds mService; the retry keeps the host set by onError.
        if (registerCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        Observable<BaseResponse<String>> observable = register46(mService, info, channel);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        registerCount = 0;
                        // Success hands back the caller's own info object, not data from the
                        // reply.
                        view.registerUsert46Success(info);
                    } else if (response != null && response.getCode() == 313) {
                        registerUsert46(info, channel);
                    } else {
                        registerCount = 0;
                        // Any other reply, a null one included, goes to setOnCodeError.
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (registerCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        registerUsert46(info, channel);
                    } else {
                        registerCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex("注册/普通注册", "注册账号", "", "", 0);
    }
}
