/*
 * Sends the registration requests and reports each outcome to the attached IRegisterView. The
 * operations are: looking up the external IP and then the key pair, checking a phone number with a
 * picture code, sending the SMS code, registering with that code and a password, and the
 * username-based registration. Each operation after the IP lookup follows one retry pattern. Its
 * own counter caps it at two attempts, the first attempt rebuilds mService from the saved "netIp"
 * host, a network error on the first attempt switches mService to getIP4() and retries, and a 313
 * code also retries. Methods that build their own parameters join them into a query string and
 * encrypt it with an AES key derived from a UserInfoDto stamped with the request time, sending a
 * token made from that key. registerVerifi must run before getServerPhoneCode, because it stores
 * the phone number and ctc the SMS request reads.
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
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IRegisterView;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Date;

import io.reactivex.Observable;

/**
 * 注册：手机号（图片验证码校验、发短信、验证码 + 密码注册）和普通注册（用户名 + 邮箱），以及注册前后取 key1/key2。
 */
public class RegisterPresenter extends SolvovexBasePresenter<IRegisterView> {

    /**
     * Reused by registerPwd to turn the decrypted JSON reply into a UserBean.
     */
    private final Gson gson = new Gson();
    /**
     * Attempt counter for getKeysPage: 0 means idle, and it returns to 0 whenever a result or
     * error is handed to the view.
     */
    int count = 0;
    /**
     * This and the next three are attempt counters for registerVerifi, getServerPhoneCode,
     * registerPwd and oldRegister, in that order, working like count.
     */
    int registerVerifiCount = 0;
    int phoneCodeCount = 0;
    int registerPwdCount = 0;
    int registerCount = 0;

    /**
     * registerVerifi 校验过的手机号和区号，发短信时用
     */
    private UserInfoDto verifyInfo;
    /**
     * Copied from registerVerifi's ctc argument and sent as ctc in the SMS request.
     */
    private int verifyCtc;

    /**
     * @param ifo false 只取 key；true 取到 key 后注册（t 不为 2 时）
     */
    public void getKey1AndKey2(String userId, boolean ifo, int t) {
        // The lookup URL can be overridden by the "ipUrl" preference; otherwise it is the server
        // base followed by "cityjson".
        String ipUrl = SPUtils.getInstance().getString("ipUrl", Constants.serverBase() + "cityjson");
        Observable<BaseResponse<String>> observable = mService.getExtranetIp(ipUrl, AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                String cip = null;
                try {
                    // The reply is a script assignment, and stripping the "var returnCitySN = "
                    // prefix leaves a JSON object whose "cip" field is read and saved. Any parse
                    // failure is only logged and leaves cip null.
                    cip = new JSONObject(response.getData().replace("var returnCitySN = ", "")).getString("cip");
                    SPUtils.getInstance().put(Constants.SP_CIP, cip);
                } catch (Exception e) {
                    LogUtils.e("获取外网Ip异常 ： " + e);
                }
                // The key request goes ahead whether or not the IP was found. With cip null here
                // or in onError below, string concatenation puts the text "null" into the cip
                // parameter.
                getKeysPage(cip, userId, ifo, t);
            }

            @Override
            public void onError(int flag, String message) {
                getKeysPage(null, userId, ifo, t);
            }
        });
        addObservable(observable);
    }

    private void getKeysPage(String cip, String userId, boolean ifo, int t) {
        // Ends the retry chain: a third call resets the counter and reports 9007 to the view
        // instead of sending anything.
        if (count >= 2) {
            count = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Example: the first call makes count 1 and points mService at the saved netIp host. A
        // network error then switches to getIP4() and recurses with count 2; if that fails too,
        // count is no longer 1, so the error goes to the view. A 313 reply recurses without
        // switching host, and after two 313 replies the guard stops it.
        count++;
        if (count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        long timeStamp = System.currentTimeMillis();
        // The time parameter and the publicDate used for the key both come from this one
        // timeStamp.
        String params = "userid=" + userId + "&cip=" + cip + "&t=" + t + "&time=" + TimeUtils.getNowString(timeStamp);
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // For t == 2 the verify code on the DTO obtained from UserInfoWrapper is set to empty
        // before the AES key is derived from it.
        if (t == 2) {
            userInfoDto.setVerifyCode("");
        }
        userInfoDto.setPublicDate(new Date(timeStamp));
        // The token is derived from this key and the query string is encrypted with it, so the
        // DTO's fields and publicDate have to be set before this line.
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        Observable<BaseResponse<String>> observable = mService.getKeysPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token, t);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        count = 0;
                        // When saveKey1AndKey2Bean returns true, the view gets no callback at all.
                        if (SolvovexBookApplication.getInstance().saveKey1AndKey2Bean(response)) {
                            return;
                        }
                        // With ifo false only the keys were wanted, reported through
                        // getKeysPageSuccess. With ifo true the view moves on to goToRegister
                        // unless t is 2, in which case nothing further is called.
                        if (!ifo) {
                            view.getKeysPageSuccess(true);
                        } else if (t != 2) {
                            view.goToRegister();
                        }
                    } else if (response != null && response.getCode() == 313) {
                        getKeysPage(cip, userId, ifo, t);
                    } else {
                        count = 0;
                        // Any other code, or a null response, is passed to setOnCodeError as it
                        // is.
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    // Only a network failure on the first attempt retries, and it does so on the
                    // getIP4() host.
                    if (count == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getKeysPage(cip, userId, ifo, t);
                    } else {
                        count = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 校验手机号和图片验证码，通过后界面再发短信
     */
    public void registerVerifi(UserInfoDto info, int ctc) {
        // Same two-attempt guard as getKeysPage, reported through registerVerifiCodeOnError.
        if (registerVerifiCount >= 2) {
            registerVerifiCount = 0;
            if (view != null) {
                view.registerVerifiCodeOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        registerVerifiCount++;
        if (registerVerifiCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // Stored on every attempt, retries included, so getServerPhoneCode uses the number and ctc
        // of the latest check.
        verifyInfo = info;
        verifyCtc = ctc;
        long timeStamp = System.currentTimeMillis();
        // publicDate is set on the caller's own DTO, and the derived aesKey is also carried inside
        // the encrypted params as sign.
        info.setPublicDate(new Date(timeStamp));
        String aesKey = EncryptionUtil.getInstance().getAeskey(info);
        String params = "userid=" + info.getUsername() + "&ctc=" + ctc + "&vcode=" + info.getVerifyCode()
                + "&sign=" + aesKey + "&time=" + TimeUtils.getNowString(timeStamp);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        Observable<BaseResponse<String>> observable = mService.getXml4SMSRegisterVerify(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    // Only 313 retries. Every other response, including null and non-200 codes,
                    // reaches registerVerifiCodeOnSuccess, so the view must check the code itself.
                    if (response != null && response.getCode() == 313) {
                        registerVerifi(info, ctc);
                    } else {
                        registerVerifiCount = 0;
                        view.registerVerifiCodeOnSuccess(response);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (registerVerifiCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        registerVerifi(info, ctc);
                    } else {
                        registerVerifiCount = 0;
                        view.registerVerifiCodeOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
        // The tracking event is recorded once per call, retries included, before any response
        // arrives.
        fluxSolvovex("注册/获取图片验证码", "获取图片验证码", "", "", 0);
    }

    /**
     * 给 registerVerifi 校验过的手机号发注册短信
     */
    public void getServerPhoneCode() {
        if (phoneCodeCount >= 2) {
            phoneCodeCount = 0;
            if (view != null) {
                view.sendPhoneCodeError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Without an earlier registerVerifi there is no phone number, so this returns without
        // counting an attempt and without notifying the view.
        if (verifyInfo == null) {
            return;
        }
        phoneCodeCount++;
        if (phoneCodeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        long timeStamp = System.currentTimeMillis();
        String phone = verifyInfo.getUsername();
        // A fresh DTO holding only the phone number and time is used for key derivation, so
        // verifyInfo's other fields are not on it.
        UserInfoDto userInfoDto = new UserInfoDto();
        userInfoDto.setUsername(phone);
        userInfoDto.setPublicDate(new Date(timeStamp));
        // The phone number fills both userid and phone.
        String params = "userid=" + phone + "&phone=" + phone + "&ctc=" + verifyCtc + "&time=" + TimeUtils.getNowString(timeStamp);
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        Observable<BaseResponse<String>> observable = mService.getXml4SMSRegisterSend(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 313) {
                        // As in registerVerifi, only 313 retries, and all other responses go to
                        // sendPhoneCodeSuccess for the view to inspect.
                        getServerPhoneCode();
                    } else {
                        phoneCodeCount = 0;
                        view.sendPhoneCodeSuccess(response);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (phoneCodeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getServerPhoneCode();
                    } else {
                        phoneCodeCount = 0;
                        view.sendPhoneCodeError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex("注册/获取短信验证码", "获取短信验证码", "", "", 0);
    }

    /**
     * 手机号注册：短信验证码 + 密码，成功即登录
     */
    public void registerPwd(String phoneCode, UserInfoDto info, String channel) {
        if (registerPwdCount >= 2) {
            registerPwdCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        registerPwdCount++;
        if (registerPwdCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        long timeStamp = System.currentTimeMillis();
        String params = "";
        try {
            // The password is URL-encoded as gb2312. If building the string throws, the exception
            // is printed and params stays empty.
            params = "userid=" + info.getUsername() + "&phone=" + info.getUsername() + "&code=" + phoneCode
                    + "&password=" + URLEncoder.encode(info.getPassword(), "gb2312")
                    + "&vcode=" + info.getVerifyCode() + "&channel=" + channel
                    + "&nonce=" + AppUtils.getIMEI() + "&time=" + TimeUtils.getNowString(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in getServerPhoneCode, the key comes from a new DTO carrying only the username and
        // time.
        UserInfoDto userInfoDto = new UserInfoDto();
        userInfoDto.setUsername(info.getUsername());
        userInfoDto.setPublicDate(new Date(timeStamp));
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        Observable<BaseResponse<String>> observable = mService.getXml4SMSRegisterPwd(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        registerPwdCount = 0;
                        // On 200 the response's key field is RSA-decrypted into the AES key for
                        // the data field, which decrypts to the JSON of a UserBean.
                        String aesKey = EncryptionUtil.getInstance().getRSADecrypt_e20(response.getKey());
                        UserBean userBean = gson.fromJson(EncryptionUtil.getInstance().getAESDecrypt(response.getData(), aesKey), UserBean.class);
                        // The bean is stored in UserInfoWrapper before the view is told, so the
                        // stored user info is already updated when getValidateUserInfo runs.
                        UserInfoWrapper.getInstance().upDateUserBean(userBean);
                        view.getValidateUserInfo(userBean);
                    } else if (response != null && response.getCode() == 313) {
                        registerPwd(phoneCode, info, channel);
                    } else {
                        registerPwdCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (registerPwdCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        registerPwd(phoneCode, info, channel);
                    } else {
                        registerPwdCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex("注册/手机号注册", "设置密码", "", "", 0);
    }

    /**
     * 普通注册（DoInfo t=46），成功后去收验证邮件
     */
    public void oldRegister(UserInfoDto info, String channel) {
        // Same guard pattern, counted by registerCount.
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
        // The request comes from UserSendEmlPresenter.register46 using the mService chosen just
        // above, so a retry after a host switch builds it again for the new host.
        Observable<BaseResponse<String>> observable = UserSendEmlPresenter.register46(mService, info, channel);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        registerCount = 0;
                        // On 200 the view receives the caller's info object rather than data from
                        // the reply.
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
                    // A first-attempt network failure retries once on the getIP4() host; a later
                    // failure is reported.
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
}
