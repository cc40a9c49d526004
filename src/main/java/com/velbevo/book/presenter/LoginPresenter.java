/*
 * Runs the login screen's network requests: fetching keys, sending SMS codes, logging in by SMS
 * code, password, third-party account or one-key login, looking up the picture code, reading
 * server time and registering. Each request builds a query string and stamps a UserInfoDto with
 * the same timestamp. It derives an AES key from that DTO, encrypts the query with it and sends a
 * token made from the key, then reports to ILoginView only while the view is attached. Each
 * request keeps its own attempt counter: the first attempt uses the configured line, and a network
 * error switches mService to getIP4() for one more try. A 313 reply resends, and a call that finds
 * the counter already at 2 stops. Key fetching can chain into SMS sending or SMS login through a
 * Runnable, and logins that succeed pass through loginSuccess, which decrypts and stores the user
 * before the view sees it.
 */
package com.velbevo.book.presenter;

import com.google.gson.Gson;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.PlatformBean;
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
import com.velbevo.book.view.iview.ILoginView;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Date;

import io.reactivex.Observable;

/**
 * 登录：账号密码、短信验证码、三方账号、本机号码一键登录，和登录前取 key1/key2、图片验证码。
 * 每个请求先走设置的线路，网络出错换 getIP4() 再试一次；313 时重发。
 * 登录方式（getValidateUserInfo 的第二个参数）：1 微信 2 QQ 3 一键登录 4 验证码 5 密码，三方登录为其 t。
 */
public class LoginPresenter extends SolvovexBasePresenter<ILoginView> {

    /**
     * Parses the decrypted user JSON into a UserBean, both in loginSuccess and in the t=28
     * callback.
     */
    private final Gson gson = new Gson();
    /**
     * Attempt counters, one per request method. Each is incremented before a send: 1 is the first
     * attempt and 2 is the retry, and a call that finds 2 resets it to 0 and stops. A final
     * outcome (success, a code that is not retried, or a failed retry) also resets it, so the next
     * user action starts from 1.
     */
    int keysCount = 0;
    int verifyCodeCount = 0;
    int phoneLoginCount = 0;
    int t28Count = 0;
    int serverTimeCount = 0;
    int validateCount = 0;
    int registerCount = 0;
    int thirdLoginCount = 0;
    int oneKeyCount = 0;

    /**
     * 取 key1、key2（登录前后都要）
     */
    public void getKey1AndKey2(String userId, int t) {
        // With a null next, only the keys are fetched and getKeysPageSuccess is called; nothing
        // runs afterwards.
        getKeys(userId, t, null);
    }

    /**
     * 先取 key1、key2，再用短信验证码登录
     */
    public void getKey1AndKey2PhoneLogin(String phone, String code, String ctc, int t) {
        // The SMS login starts only after getKeysPage gets a 200 and the keys are saved. If
        // fetching the keys fails, the login request is never sent.
        getKeys(phone, t, () -> otherPhoneLogin(phone, code, ctc));
    }

    /**
     * 先取 key1、key2，再发短信验证码
     */
    public void getKey1AndKey2PhoneLoginVerifyCode(String phone, String ctc, int t) {
        // The SMS code is requested only once the keys are saved, the same chaining as the SMS
        // login.
        getKeys(phone, t, () -> getVerifyCode(phone, ctc));
    }

    /**
     * 外网 IP，再取 key；next 在 key 存好后执行
     */
    private void getKeys(String userId, int t, Runnable next) {
        // The IP lookup URL comes from the preference "ipUrl", falling back to the server base
        // plus "cityjson".
        String ipUrl = SPUtils.getInstance().getString("ipUrl", Constants.serverBase() + "cityjson");
        Observable<BaseResponse<String>> observable = mService.getExtranetIp(ipUrl, AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        // getKeysPage runs whether the IP lookup succeeds or fails; only the cip value passed to
        // it differs.
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                String cip = null;
                try {
                    // The reply is a script assignment rather than bare JSON, so the leading "var
                    // returnCitySN = " is stripped before parsing. The cip field is also cached in
                    // preferences under SP_CIP.
                    JSONObject json = new JSONObject(response.getData().replace("var returnCitySN = ", ""));
                    cip = json.getString("cip");
                    SPUtils.getInstance().put(Constants.SP_CIP, cip);
                } catch (Exception e) {
                    LogUtils.e("获取外网Ip异常 ： " + e);
                }
                getKeysPage(cip, userId, t, next);
            }

            @Override
            public void onError(int flag, String message) {
                // A failed lookup is handled like a malformed one: the keys are requested with a
                // null cip.
                getKeysPage(null, userId, t, next);
            }
        });
        addObservable(observable);
    }

    /**
     * Requests key1/key2 for the caller's id and type t. On a 200 it hands the response to the
     * application object to save, tells the view, then runs next.
     */
    private void getKeysPage(String cip, String userId, int t, Runnable next) {
        // Example trace: the first call sets keysCount to 1, and a 313 recurses with 2. A second
        // 313 recurses into this check, which resets the count and reports 9007 instead of sending
        // a third time.
        if (keysCount >= 2) {
            keysCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        keysCount++;
        // Only the first attempt rebuilds mService on the configured line (netIp preference,
        // default 1). A retry keeps the service the previous attempt left, which after a network
        // error is the getIP4() one.
        if (keysCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // One timestamp feeds both the time parameter and the DTO's publicDate, so the AES key and
        // the encrypted query share it.
        long timeStamp = System.currentTimeMillis();
        String params = "userid=" + userId + "&cip=" + cip + "&t=" + t + "&time=" + TimeUtils.getNowString(timeStamp);
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // For t == 2 the DTO's verification code is blanked before the AES key is derived from the
        // DTO.
        if (t == 2) {
            userInfoDto.setVerifyCode("");
        }
        userInfoDto.setPublicDate(new Date(timeStamp));
        // The key, token and content are rebuilt on every attempt, so a retry carries a new
        // timestamp.
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        Observable<BaseResponse<String>> observable = mService.getKeysPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token, t);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        keysCount = 0;
                        // The counter is already 0 here. When saving returns true the method
                        // stops, and neither the view nor next is called.
                        if (SolvovexBookApplication.getInstance().saveKey1AndKey2Bean(response)) {
                            return;
                        }
                        view.getKeysPageSuccess(true);
                        if (next != null) {
                            next.run();
                        }
                    } else if (response != null && response.getCode() == 313) {
                        getKeysPage(cip, userId, t, next);
                    } else {
                        keysCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    // Only a network error on the first attempt gets a second try on getIP4(); an
                    // error on the retry goes to the view unchanged.
                    if (keysCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getKeysPage(cip, userId, t, next);
                    } else {
                        keysCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 发短信验证码
     */
    public void getVerifyCode(String phone, String ctc) {
        // Same two-attempt limit as getKeysPage, but every failure here goes to getVerifyCodeFail
        // instead of setOnError.
        if (verifyCodeCount >= 2) {
            verifyCodeCount = 0;
            if (view != null) {
                view.getVerifyCodeFail(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        verifyCodeCount++;
        if (verifyCodeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        long timeStamp = System.currentTimeMillis();
        // The AES key here comes from a fresh DTO holding only the phone as username and the
        // timestamp, not from the stored user's DTO.
        UserInfoDto userInfoDto = new UserInfoDto();
        userInfoDto.setUsername(phone);
        userInfoDto.setPublicDate(new Date(timeStamp));
        String params = "userid=" + phone + "&phone=" + phone + "&ctc=" + ctc + "&time=" + TimeUtils.getNowString(timeStamp);
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        // The timestamp string is sent twice: inside the encrypted content and as its own
        // argument.
        Observable<BaseResponse> observable = mService.xml4SMSVerifySend(content, TimeUtils.getNowString(timeStamp), AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        verifyCodeCount = 0;
                        view.getVerifyCodeSuccess(response);
                    } else if (response != null && response.getCode() == 313) {
                        getVerifyCode(phone, ctc);
                    } else {
                        verifyCodeCount = 0;
                        // Any code other than 200 or 313 passes the server's own code and message
                        // to the view.
                        view.getVerifyCodeFail(response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (verifyCodeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getVerifyCode(phone, ctc);
                    } else {
                        verifyCodeCount = 0;
                        view.getVerifyCodeFail(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
        // This base-class call runs once per attempt, retries included, after the request is
        // queued.
        fluxSolvovex("登录/短信登录", "获取短信验证码", "", "", 0);
    }

    /**
     * 手机号 + 短信验证码登录（没有账号时服务器新建）
     */
    public void otherPhoneLogin(String phone, String code, String ctc) {
        // Two-attempt limit; the 9007 prompt goes to setOnError.
        if (phoneLoginCount >= 2) {
            phoneLoginCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        phoneLoginCount++;
        if (phoneLoginCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = new UserInfoDto();
        userInfoDto.setUsername(phone);
        userInfoDto.setPublicDate(new Date(timeStamp));
        // The phone doubles as userid, and nonce is the device IMEI from AppUtils; code and ctc go
        // in without URL encoding.
        String params = "userid=" + phone + "&phone=" + phone + "&code=" + code + "&ctc=" + ctc
                + "&nonce=" + AppUtils.getIMEI() + "&time=" + TimeUtils.getNowString(timeStamp);
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        // The login requests sign with getToken_e8As99 instead of getToken, as validateUserInfo
        // and the third-party login also do.
        String token = EncryptionUtil.getInstance().getToken_e8As99(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        Observable<BaseResponse<String>> observable = mService.getXml4smslogin(content, AppUtils.getAppversion(), 1, AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        phoneLoginCount = 0;
                        // The phone is saved under "sp_last_login_phone" before loginSuccess
                        // parses the user.
                        SPUtils.getInstance().put("sp_last_login_phone", phone);
                        loginSuccess(response, 4);
                    } else if (response != null && response.getCode() == 313) {
                        otherPhoneLogin(phone, code, ctc);
                    } else {
                        phoneLoginCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (phoneLoginCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        otherPhoneLogin(phone, code, ctc);
                    } else {
                        phoneLoginCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex("登录/短信登录", "短信验证码登录", "", "", 0);
    }

    /**
     * 登录成功：data 用 key 解开是用户信息，存下后交给界面
     */
    private void loginSuccess(BaseResponse<String> response, int action) {
        // The response's key field is RSA-decrypted to get the AES key for the data field, and the
        // decrypted JSON becomes a UserBean.
        String aesKey = EncryptionUtil.getInstance().getRSADecrypt_e20(response.getKey());
        UserBean userBean = gson.fromJson(EncryptionUtil.getInstance().getAESDecrypt(response.getData(), aesKey), UserBean.class);
        // The user is stored through UserInfoWrapper before the view is called. view is used here
        // without a null check, so each caller checks it first.
        UserInfoWrapper.getInstance().upDateUserBean(userBean);
        view.getValidateUserInfo(userBean, action);
    }

    /**
     * InfoPage t=28：服务器给出图片验证码的值时不用用户输入，没有时界面显示验证码输入框
     */
    public void getIngoPageT28(String userid) {
        // Unlike the other requests, hitting the limit here returns silently: the counter resets
        // and the view gets no callback.
        if (t28Count >= 2) {
            t28Count = 0;
            return;
        }
        t28Count++;
        if (t28Count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        long timeStamp = System.currentTimeMillis();
        UserInfoDto info = new UserInfoDto();
        info.setUsername(userid);
        info.setPublicDate(new Date(timeStamp));
        String params = "";
        try {
            // Only userid is URL-encoded, in GB2312. If encoding throws, params stays empty and
            // that empty query is still encrypted and sent.
            params = "t=28&userid=" + URLEncoder.encode(userid, "gb2312") + "&time=" + TimeUtils.getNowString(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String aesKey = EncryptionUtil.getInstance().getAeskey(info);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        // The user name is set on the application's authorization object before the request goes
        // out.
        SolvovexBookApplication.getAuthorization().setUserName(userid);
        Observable<BaseResponse<String>> observable = mService.getXml4Android_InfoPage_payOader(28, content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    // Any reply ends the attempts. The counter resets even on a 313 or another
                    // error code, and both of those simply yield a null vcode.
                    t28Count = 0;
                    String vcode = null;
                    if (response != null && response.getCode() == 200) {
                        // Decryption mirrors loginSuccess, but the user is not stored; only vcode
                        // is read, and any exception leaves it null.
                        try {
                            String aesKey = EncryptionUtil.getInstance().getRSADecrypt_e20(response.getKey());
                            UserBean userBean = gson.fromJson(EncryptionUtil.getInstance().getAESDecrypt(response.getData(), aesKey), UserBean.class);
                            vcode = userBean != null ? userBean.getVcode() : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    view.getIngoPageT28Success(userid, vcode);
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    // After a second network error the view still gets getIngoPageT28Success, with
                    // a null vcode, rather than an error.
                    if (t28Count == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getIngoPageT28(userid);
                    } else {
                        t28Count = 0;
                        view.getIngoPageT28Success(userid, null);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 服务器时间，账号密码登录要带上
     */
    public void getServerTime() {
        // Same two-attempt limit and line switching as the login requests.
        if (serverTimeCount >= 2) {
            serverTimeCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        serverTimeCount++;
        if (serverTimeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timeStamp));
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        // The encrypted query is just t=1 plus the time, signed with the stored user's DTO.
        String content = EncryptionUtil.getInstance().getContent("t=1&time=" + TimeUtils.getNowString(timeStamp), aesKey);
        Observable<BaseResponse<ServerTimeBean>> observable = mService.getServerTime(1, content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ServerTimeBean>>() {
            @Override
            public void onSuccess(BaseResponse<ServerTimeBean> response) {
                // The counter resets on any reply, so a 313 is not resent here; it goes to
                // setOnCodeError like any other code that is not 200.
                serverTimeCount = 0;
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        view.setServerTime(response.getData());
                    } else {
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (serverTimeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getServerTime();
                    } else {
                        serverTimeCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 账号密码登录（DoInfo t=0）
     *
     * @param data       用户名、密码、验证码，message 为随机串
     * @param timeStamp  本次请求时间
     * @param serverTime 服务器时间
     */
    public void validateUserInfo(UserInfoDto data, long timeStamp, String serverTime) {
        // Two-attempt limit; on a retry the same data, timeStamp and serverTime are passed back
        // in.
        if (validateCount >= 2) {
            validateCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        validateCount++;
        if (validateCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // This changes the caller's DTO: publicDate is set to timeStamp, and that same DTO is the
        // AES key source.
        data.setPublicDate(new Date(timeStamp));
        String params = "";
        try {
            // Username and password are URL-encoded in GB2312, while vcode and the message field
            // used as nonce go in raw. If encoding throws, params stays empty and is still sent.
            params = "num=0&userid=" + URLEncoder.encode(data.getUsername(), "gb2312")
                    + "&password=" + URLEncoder.encode(data.getPassword(), "gb2312")
                    + "&vcode=" + data.getVerifyCode()
                    + "&nonce=" + data.getMessage()
                    + "&serverTime=" + serverTime
                    + "&time=" + TimeUtils.getNowString(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String aesKey = EncryptionUtil.getInstance().getAeskey(data);
        String token = EncryptionUtil.getInstance().getToken_e8As99(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        // The application's authorization object gets the username before sending, as in the t=28
        // lookup.
        SolvovexBookApplication.getAuthorization().setUserName(data.getUsername());
        // DoInfo is called with type 0 and the device IMEI alongside the encrypted content.
        Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(0, AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        validateCount = 0;
                        loginSuccess(response, 5);
                    } else if (response != null && response.getCode() == 313) {
                        // Retries reuse the original timeStamp and serverTime. For example, a 313
                        // on a request stamped T is resent still stamped T, unlike the other
                        // requests, which take a new time.
                        validateUserInfo(data, timeStamp, serverTime);
                    } else {
                        validateCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (validateCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        validateUserInfo(data, timeStamp, serverTime);
                    } else {
                        validateCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex("登录/账号登录", "账号密码登录", "", "", 0);
    }

    /**
     * 普通注册（DoInfo t=46，用户名 + 密码 + 邮箱），成功后去收验证邮件
     */
    public void oldRegister(UserInfoDto info, String channel) {
        if (registerCount >= 2) {
            registerCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        registerCount++;
        if (registerCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // register46 builds the encrypted request on the current mService, so a retry after a line
        // switch is rebuilt on the getIP4() service.
        Observable<BaseResponse<String>> observable = UserSendEmlPresenter.register46(mService, info, channel);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        registerCount = 0;
                        // The view gets the submitted DTO back, not the reply body.
                        view.registerUsert46Success(info);
                    } else if (response != null && response.getCode() == 313) {
                        oldRegister(info, channel);
                    } else {
                        registerCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (registerCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        oldRegister(info, channel);
                    } else {
                        registerCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 三方账号登录（DoInfo，t 为平台）；302 表示还没有关联账号，去绑定手机号
     */
    public void getQQ_WeiChateLogin(PlatformBean platformBean, int t) {
        if (thirdLoginCount >= 2) {
            thirdLoginCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        thirdLoginCount++;
        if (thirdLoginCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = new UserInfoDto();
        // The platform user id is both the DTO username used for the key and the userthirdid
        // value; unionid is appended without encoding.
        userInfoDto.setUsername(platformBean.getUserID());
        userInfoDto.setPublicDate(new Date(timeStamp));
        String params = "t=" + t + "&userthirdid=" + platformBean.getUserID() + "&unionid=" + platformBean.getUnionid()
                + "&time=" + TimeUtils.getNowString(timeStamp);
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken_e8As99(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        // t is the DoInfo type here, and on success the same t is the action passed to
        // loginSuccess.
        Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(t, AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        thirdLoginCount = 0;
                        loginSuccess(response, t);
                    } else if (response != null && response.getCode() == 302) {
                        thirdLoginCount = 0;
                        view.gotoBindPhoneActivity(platformBean);
                    } else if (response != null && response.getCode() == 313) {
                        getQQ_WeiChateLogin(platformBean, t);
                    } else {
                        thirdLoginCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (thirdLoginCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getQQ_WeiChateLogin(platformBean, t);
                    } else {
                        thirdLoginCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
        // The label includes t, so each platform's attempts are labelled separately.
        fluxSolvovex("登录/三方登录", "三方登录t" + t, "", "", 0);
    }

    /**
     * 本机号码一键登录：把运营商认证结果交给服务器换取账号
     */
    public void Xml4SMSOneKeyLogin(String json) {
        if (oneKeyCount >= 2) {
            oneKeyCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        oneKeyCount++;
        if (oneKeyCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // json goes into msg without URL encoding, followed by a fixed k value and tid=1; the same
        // k is also passed as its own service argument.
        String params = "msg=" + json + "&k=" + "YOUR_ONE_KEY_LOGIN_KEY" + "&tid=1";
        // Unlike the SMS and third-party logins, the AES key comes from the stored user's DTO
        // rather than a fresh one.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        Observable<BaseResponse<String>> observable = mService.getXml4SMSOneKeyLogin("YOUR_ONE_KEY_LOGIN_KEY",
                AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        oneKeyCount = 0;
                        loginSuccess(response, 3);
                    } else if (response != null && response.getCode() == 313) {
                        Xml4SMSOneKeyLogin(json);
                    } else {
                        oneKeyCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (oneKeyCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        Xml4SMSOneKeyLogin(json);
                    } else {
                        oneKeyCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
    }
}
