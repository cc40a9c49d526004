/*
 * Runs three encrypted account requests for the VIP screen and reports their results to an
 * IVipClassView. getServerTime fetches the server clock and, on success, passes it straight into
 * validateUserInfo with num=2, whose decrypted reply becomes the stored UserBean. goUpVipClass
 * stands alone. Each method keeps its own attempt counter and follows one retry scheme: the first
 * attempt builds mService from the saved netIp index, a transport error on that attempt switches
 * to the application's IP4 host and retries once, a 313 reply retries on the current host, and a
 * third entry gives up with error 9007.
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
import com.velbevo.book.bean.VipClassBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IVipClassView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;

public class VipClassPresenter extends SolvovexBasePresenter<IVipClassView> {
    /**
     * Attempt counters, one per request: 0 means idle, 1 the first attempt, 2 the retry. A success
     * or an error passed to the view resets the counter to 0.
     */
    int vipCount = 0;
    int serverTimeCount = 0;
    int infoCount = 0;
    /**
     * Shared by all three methods: each method rebuilds it on its first attempt, and a
     * first-attempt transport error replaces it with the IP4 host, which later retries then keep
     * using.
     */
    private IService mService;
    private String userid;//用户名
    private String password;//密码
    private String userIdentity;//用户标识

    private String nickname;//用户昵称
    private final Gson gson = new Gson();

    /**
     * VIP升级
     */
    public void goUpVipClass() {
        // Reached by a third entry in one sequence. For example, the first reply is 313 (count 1)
        // and the retry is also 313 (count 2), so the next recursive call stops here with 9007
        // instead of looping.
        if (vipCount >= 2) {
            vipCount = 0;
            if (null != view)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        vipCount++;
        if (1 == vipCount) {
            // The stored netIp index (default 1) picks the primary host through
            // Constants.GET_NET_IP. Retries skip this step so that a fallback host chosen in
            // onError is kept.
            String netIp = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
            mService = AppService.creatServiceOther(netIp);
        }
        Observable<BaseResponse<VipClassBean>> observable = null;
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // All three credentials must be non-blank. Otherwise no request is sent, vipCount
            // is reset, and the stats call below still runs.
            if (!StringUtils.isTrimEmpty(userInfoDto.getUsername())
                    && !StringUtils.isTrimEmpty(userInfoDto.getPassword())
                    && !StringUtils.isTrimEmpty(userInfoDto.getUser_identity())) {
                userid = userInfoDto.getUsername();
                password = userInfoDto.getPassword();
                userIdentity = userInfoDto.getUser_identity();
                // The nickname is URL-encoded as gb2312 before it goes into the query string. A
                // null nickname makes encode throw, and the catch below turns that into error
                // 9007.
                nickname = URLEncoder.encode(userInfoDto.getNickname(), "gb2312");
                // One timestamp feeds both the publicDate set on the DTO, which is set before
                // getAeskey reads the DTO, and the time parameter.
                long currentTimeMillis = System.currentTimeMillis();
                userInfoDto.setPublicDate(new Date(currentTimeMillis));
                String params = "userid=" + userid
                        + "&nickname=" + nickname
                        + "&password=" + password
                        + "&useridentity=" + userIdentity
                        + "&time=" + TimeUtils.getNowString(currentTimeMillis);

                // The AES key is derived from the user DTO and the token is made from that key.
                // The whole plain query string is encrypted with the same key, so only param and
                // token carry the credentials.
                String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
                String token = EncryptionUtil.getInstance().getToken(aesKey);
                String param = EncryptionUtil.getInstance().getContent(params, aesKey);
                observable = mService.getGoUpVip(param, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
                HttpUtil.getInstance().doRequest(observable,
                        lifecycleTransformer, new RxListener<BaseResponse<VipClassBean>>() {
                            @Override
                            public void onSuccess(BaseResponse<VipClassBean> baseResponse) {
                                if (null != view) {
                                    if (null != baseResponse && 200 == baseResponse.getCode()) {
                                        vipCount = 0;
                                        VipClassBean data = baseResponse.getData();
                                        view.getStatus(baseResponse);
                                    } else if (null != baseResponse && 313 == baseResponse.getCode()) {
                                        // A 313 retries on the same host and moves vipCount from 1
                                        // to 2. A second 313 makes the next call give up with
                                        // 9007.
                                        goUpVipClass();
                                    } else {
                                        vipCount = 0;
                                        view.setOnCodeError(baseResponse);
                                    }
                                }

                            }

                            @Override
                            public void onError(int code, String error) {
                                if (null != view) {
                                    // Only a transport error on the first attempt switches to the
                                    // application's IP4 host and retries. An error on the retry,
                                    // with vipCount at 2, goes to the view.
                                    if (1 == vipCount) {
                                        String netIp = SolvovexBookApplication.getInstance().getIP4();
                                        mService = AppService.creatServiceOther(netIp);
                                        goUpVipClass();
                                    } else {
                                        vipCount = 0;
                                        view.setOnError(code, error);
                                    }
                                }
                            }
                        });
                addObservable(observable);
            } else {
                vipCount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            vipCount = 0;
            if (null != view)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
        }
        // Runs once per attempt that passes the give-up check, including recursive retries, so one
        // upgrade can run it twice.
        fluxSolvovex("Vip等级/VIP升级", "VIP升级", "", "", 0);
    }

    /**
     * 获取服务器端时间
     */
    public void getServerTime() {
        if (serverTimeCount >= 2) {
            serverTimeCount = 0;
            if (null != view)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        serverTimeCount++;
        if (1 == serverTimeCount) {
            String netIp = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
            mService = AppService.creatServiceOther(netIp);
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        // The encrypted payload is just t=1 under the user-derived AES key. The plain 1 is also
        // passed as a separate argument.
        String encrypt = EncryptionUtil.getInstance().getContent("t=" + 1, aesKey);
        Observable<BaseResponse<ServerTimeBean>> observable = mService.getServerTime(1, encrypt,
                AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ServerTimeBean>>() {
            @Override
            public void onSuccess(BaseResponse<ServerTimeBean> baseResponse) {
                // A 313 reply retries on the current host. Any other non-200 reply goes to the
                // view.
                if (null != baseResponse && 200 == baseResponse.getCode()) {
                    serverTimeCount = 0;
                    ServerTimeBean serverTimeBean = baseResponse.getData();
                    // infoCount is cleared before chaining, so validateUserInfo starts a fresh
                    // sequence on the primary host with num=2 and the received server time.
                    infoCount = 0;
                    validateUserInfo(serverTimeBean.getTime(), 2);
                } else if (null != baseResponse && 313 == baseResponse.getCode()) {
                    // Same retry rule as goUpVipClass: a second 313 makes the next entry give up
                    // with 9007.
                    getServerTime();
                } else {
                    serverTimeCount = 0;
                    if (null != view)
                        view.setOnCodeError(baseResponse);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (null != view) {
                    // A first-attempt transport error moves to the IP4 host. A second error is
                    // handed to the view with its own code.
                    if (1 == serverTimeCount) {
                        String netIp = SolvovexBookApplication.getInstance().getIP4();
                        mService = AppService.creatServiceOther(netIp);
                        getServerTime();
                    } else {
                        serverTimeCount = 0;
                        view.setOnError(code, error);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 校验用户信息
     */
    public void validateUserInfo(final String serverTime,final int validate) {
        if (infoCount >= 2) {
            infoCount = 0;
            if (null != view)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        infoCount++;
        if (1 == infoCount) {
            String netIp = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
            mService = AppService.creatServiceOther(netIp);
        }
        Observable<BaseResponse<String>> observable = null;
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long currentTimeMillis = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(currentTimeMillis));
            // num carries the validate argument (2 when chained from getServerTime) and serverTime
            // carries the server clock string, alongside the stored credentials and the local
            // time.
            String params = "num=" + validate +
                    "&userid=" + userInfoDto.getUsername() +
                    "&password=" + userInfoDto.getPassword() +
                    "&useridentity=" + userInfoDto.getUser_identity() +
                    "&serverTime=" + serverTime +
                    "&time=" + TimeUtils.getNowString(currentTimeMillis);
            String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            // The token comes from getToken_e8As99, not from getToken as in the other two methods;
            // both are fed the same AES key.
            String token = EncryptionUtil.getInstance().getToken_e8As99(aesKey);
            String param = EncryptionUtil.getInstance().getContent(params, aesKey);
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            // The first argument is a fixed 0, and the device IMEI is passed unencrypted next to
            // the encrypted param.
            observable = mService.getDoInfoNewPage(0, AppUtils.getIMEI(), param,
                    AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> mResponse) {
                    if (null != view) {
                        if (null != mResponse && mResponse.getCode() == 200) {
                            infoCount = 0;
                            String body = mResponse.getData();
                            String key=mResponse.getKey();
                            // The reply is wrapped twice: key is RSA-decrypted into an AES key,
                            // which then decrypts data into JSON. The local named aesKey holds
                            // that JSON, not a key.
                            String RSADecrypt=EncryptionUtil.getInstance().getRSADecrypt_e20(key);
                            String aesKey=EncryptionUtil.getInstance().getAESDecrypt(body,RSADecrypt);

                            UserBean userBean = gson.fromJson(aesKey, UserBean.class);
                            // The parsed user is stored through UserInfoWrapper before the view
                            // receives it.
                            UserInfoWrapper.getInstance().upDateUserBean(userBean);
                            view.getValidateUserInfo(userBean);
                        } else if (mResponse != null && mResponse.getCode() == 313) {
                            validateUserInfo(serverTime ,validate);
                        } else {
                            infoCount = 0;
                            view.setOnCodeError(mResponse);
                        }
                    }

                }

                @Override
                public void onError(int code, String error) {
                    LogUtils.e("onError -- code = " + code + " , message = " + error);
                    if (null != view) {
                        // Same fallback rule as the other requests, with the server time and
                        // validate value passed unchanged into the retry.
                        if (1 == infoCount) {
                            String netIp = SolvovexBookApplication.getInstance().getIP4();
                            mService = AppService.creatServiceOther(netIp);
                            validateUserInfo(serverTime,validate);
                        } else {
                            infoCount = 0;
                            view.setOnError(code, error);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            // An exception here is only printed. No error reaches the view and infoCount keeps its
            // value until getServerTime clears it on its next success.
            e.printStackTrace();
        }
        // Runs once per attempt that passes the give-up check, whether or not the request
        // succeeded.
        fluxSolvovex("Vip等级/获取用户信息", "获取用户信息", "", "", 0);
    }
}
