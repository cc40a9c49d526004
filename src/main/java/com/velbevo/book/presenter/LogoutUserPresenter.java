/*
 * Handles the account-cancellation screen: it fetches the list of cancellation reasons and submits
 * a cancellation with or without a reason, reporting each outcome to the attached ILogoutUserView.
 * All three requests build a query string, encrypt it with an AES key derived from the stored user
 * info, and send it through mService to the same endpoint with the caller's t. Each method has its
 * own attempt counter, but they all share mService. The first attempt points mService at the saved
 * netIp route, and a transport error on that attempt repoints it at the application's IP4 route.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ILogoutUserView;

import io.reactivex.Observable;

import java.net.URLEncoder;

/**
 * 注销账户
 */
public class LogoutUserPresenter extends SolvovexBasePresenter<ILogoutUserView> {
    /**
     * Attempts in the current logoutUser chain; reset to 0 whenever a result reaches the view or
     * the limit is hit.
     */
    int count = 0;
    /**
     * 注销账户
     */
    public void logoutUser(final String t) {
        // A chain gets at most two attempts: 0→1 on the first call, 1→2 on a retry, so a third
        // entry resets the counter and reports 9007 with the string resource instead of sending.
        if (count >= 2) {
            count = 0;
            if (null!=view){
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        count++;
        // Only the first attempt resets mService to the saved route (netIp, default 1); a retry at
        // count 2 keeps the current mService, which after a transport error is the IP4 route.
        if (count==1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        String paraStr = "";

        paraStr = "t=" + t;


        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // The token is computed from the same user-derived AES key that encrypts content, so both
        // must come from one getAeskey call.
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
        // 加密
        String content = EncryptionUtil.getInstance().getContent(paraStr, aeskey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        // StringUtils.string2int converts t for the endpoint's numeric argument; getLogoutUser and
        // getLogoutReason call the same endpoint.
        Observable<BaseResponse<String>> getMonth = mService.getDoInfoNewPage_LogoutUser(StringUtils.string2int(t),AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(getMonth, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view!=null){
                    // 200 is the only success code; a null response fails both checks and reaches
                    // setOnCodeError as null.
                    if (baseResponse!=null&&baseResponse.getCode()==200) {
                        count = 0;
                        view.setLogoutUserSucess(baseResponse);
                    } else if (baseResponse!=null&&baseResponse.getCode()==313) {
                        // Code 313 re-sends with the same t without resetting count, so the resend
                        // uses up the second attempt.
                        logoutUser(t);
                    }else {
                        count = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(final int code, final String msg) {
                if (view!=null){
                    // Only a transport error on the first attempt switches routes and retries; an
                    // error at count 2 ends the chain.
                    if (count == 1) {
                        //尝试第二个线路
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        logoutUser(t);
                    } else {
                        count = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(getMonth);
    }

    /**
     * Separate counter so logoutUser and getLogoutUser do not consume each other's attempts.
     */
    int getLogoutUserCount=0;
    /**
     * 注销账户（附带注销原因）
     */
    public void getLogoutUser(final int t,final String msg) {
        if (getLogoutUserCount >= 2) {
            getLogoutUserCount = 0;
            if (null!=view){
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getLogoutUserCount++;
        if (getLogoutUserCount==1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        String paraStr = "";

        try {
            // The reason text is URL-encoded as GB2312 before encryption; if encoding throws (a
            // null msg makes URLEncoder throw), paraStr stays empty and the request still goes out
            // with t as the endpoint argument.
            paraStr = "t=" + t+"&msg="+ URLEncoder.encode(msg,"gb2312");
        } catch (Exception e) {
            e.printStackTrace();
        }


        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
        // 加密
        String content = EncryptionUtil.getInstance().getContent(paraStr, aeskey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        Observable<BaseResponse<String>> getMonth = mService.getDoInfoNewPage_LogoutUser(t,AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(getMonth, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view!=null){
                    if (baseResponse!=null&&baseResponse.getCode()==200) {
                        getLogoutUserCount = 0;
                        view.setLogoutUserSucess(baseResponse);
                    } else if (baseResponse!=null&&baseResponse.getCode()==313) {
                        // Retries with the original msg; the callback's own message parameter is
                        // named errMsg so it does not shadow it.
                        getLogoutUser(t,msg);
                    }else {
                        getLogoutUserCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(final int code, final String errMsg) {
                if (view!=null){
                    if (getLogoutUserCount == 1) {
                        //尝试第二个线路
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getLogoutUser(t,msg);
                    } else {
                        getLogoutUserCount = 0;
                        view.setOnError(code, errMsg);
                    }
                }
            }
        });
        addObservable(getMonth);
    }

    int reasonCount=0;

    /**
     * 获取注销原因列表
     */
    public void getLogoutReason(int t){

        if (reasonCount >= 2) {
            reasonCount = 0;
            if (null!=view){
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        reasonCount++;
        if (reasonCount==1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        String paraStr = "";

        paraStr = "t=" + t;


        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
        // 加密
        String content = EncryptionUtil.getInstance().getContent(paraStr, aeskey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        // Same endpoint as the two cancellation calls, differing only in the t passed in.
        Observable<BaseResponse<String>> getMonth = mService.getDoInfoNewPage_LogoutUser(t,AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(getMonth, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view!=null){
                    if (baseResponse!=null&&baseResponse.getCode()==200) {
                        reasonCount = 0;

                        String data = baseResponse.getData();

                        String key = baseResponse.getKey();

                        // The payload is decrypted in two steps: key is RSA-decrypted to recover
                        // an AES key, which then AES-decrypts data into the JSON parsed as
                        // TagsBean.
                        String RSADecrypt = EncryptionUtil.getInstance().getRSADecrypt_e20(key);

                        String result = EncryptionUtil.getInstance().getAESDecrypt(data, RSADecrypt);

                        // Gson returns null for a null or empty string, so the view can receive a
                        // null bean.
                        TagsBean bean = GsonFactory.getSingletonGson().fromJson(result,TagsBean.class);

                        view.getLogoutReasonSuccess(bean);
                    } else if (baseResponse!=null&&baseResponse.getCode()==313) {
                        getLogoutReason(t);
                    }else {
                        reasonCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(final int code, final String msg) {
                if (view!=null){
                    if (reasonCount == 1) {
                        //尝试第二个线路
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getLogoutReason(t);
                    } else {
                        reasonCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(getMonth);
    }
}
