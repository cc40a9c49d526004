/*
 * Drives the phone-binding and third-party sign-in screen. Each public method builds a query
 * string, encrypts it with a key and token taken from a UserInfoDto, sends it through the shared
 * mService and reports the outcome to the attached IBindPhoneView. Most requests use the same
 * two-attempt scheme, each with its own counter field. The first attempt rebuilds mService from
 * the stored netIp setting, a network error on that attempt switches mService to getIP4() and
 * retries, and a 313 response also retries. An entry with the counter already at 2 resets it and
 * ends the flow. A successful bind (btnYes) or skip (getSkip) decrypts the returned user, stores
 * it in UserInfoWrapper and then calls getKey1AndKey2, which looks up the outside IP and hands it
 * to getKeysPage.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.EncryptUtil;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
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
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IBindPhoneView;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONObject;

/**
 * Presenter for the bind-phone view. All request methods share one mService field, so whichever
 * flow reassigns it last decides the host used by the next request in any flow.
 */
public class BindPhonePresenter extends SolvovexBasePresenter<IBindPhoneView> {
    /**
     * Encrypted request body from the latest registerVerifi call; the other methods build their
     * own local copy instead.
     */
    private String newContent;
    /**
     * Token from the latest registerVerifi call; getKeysPage, getServerPhoneCode, btnYes and the
     * rest use a local variable of the same name that hides this field.
     */
    private String token;
    /**
     * Attempt counter for getKeysPage. It goes 0 to 1 on the first attempt and 1 to 2 on the
     * retry; entering with 2 resets it to 0 and reports 9007.
     */
    int count = 0;
    int registerVerifiCount = 0;
    int getServerPhoneCodeCount = 0;
    int btnYesCount = 0;
    int skipCount = 0;
    /**
     * Attempt counter for getIngoPageT28, public so callers can read or reset it. Unlike the other
     * counters, reaching the limit ends the flow without notifying the view.
     */
    public int getIngoPageT28Count = 0;
    int serverTimeCount = 0;

    /**
     * Retrofit-style service used by every request. It is reset to the netIp host on each first
     * attempt and switched to getIP4() after a first-attempt network error.
     */
    private IService mService;
    /**
     * Parses the decrypted JSON of bind, skip and t=28 responses into UserBean.
     */
    Gson gson;

    public BindPhonePresenter() {
        gson = new Gson();
    }


    /**
     * 获取外网IP
     *
     * @param userId
     * @param ifo
     * @param t
     */

    public void getKey1AndKey2(final String userId, final boolean ifo, final int t) {
        // The lookup address comes from preferences under "ipUrl", with a built-in default when
        // nothing is stored.
        String ipUrl = SPUtils.getInstance().getString("ipUrl", "http://pv.sohu.com/cityjson?ie=utf-8");
        // Created only when absent; getKeysPage rebuilds it anyway on its own first attempt.
        if (mService == null) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // Three-step chain: this IP lookup, then getKeysPage, then a view callback. This request
        // has no attempt counter of its own, and any failure still falls through to getKeysPage
        // with a null IP.
        Observable<BaseResponse<String>> extranetIp = mService.getExtranetIp(ipUrl, AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        /**返回数据结果*/
        HttpUtil.getInstance().doRequest(extranetIp, this.lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                // The body may be a script assignment rather than bare JSON, so the known prefix
                // is stripped below before parsing.
                String info = baseResponse.getData();
                try {
                    if (info.contains("var returnCitySN = ")) {
                        info = info.replaceAll("var returnCitySN = ", "");
                    }
                    // A missing "cip" key makes getString throw, and a null body fails on contains
                    // above. Both cases end in the catch, which continues with a null IP.
                    JSONObject jsonObject = new JSONObject(info);
                    String ip = jsonObject.getString("cip");
                    // An empty IP is not saved over the previously stored Constants.SP_CIP value.
                    if (TextUtils.isEmpty(ip)) {
                        getKeysPage(null, userId, ifo, t);
                        return;
                    } else {
                        SPUtils.getInstance().put(Constants.SP_CIP, ip);
                    }
                    //获取IP成功
                    getKeysPage(ip, userId, ifo, t);
                } catch (Exception e) {
                    // Parse failures are only logged; the key request still proceeds without an
                    // IP.
                    LogUtils.e("获取外网Ip异常 ： " + info);
                    getKeysPage(null, userId, ifo, t);
                }
            }

            @Override
            public void onError(int flag, String message) {
                LogUtils.e("获取IP出错 flag = " + flag + " , message = " + message);
                //获取IP失败
                try {
                    // A lookup failure never blocks the flow: getKeysPage runs with cip null. Its
                    // own exceptions are caught there, so this try mostly guards the logging path.
                    getKeysPage(null, userId, ifo, t);
                } catch (Exception e) {
                    LogUtils.e("error = " + e);
                }
            }
        });
        addObservable(extranetIp);
    }


    /**
     * Requests key1/key2 for userid. t picks the payload form and the success handling, and ifo
     * picks which view callback follows a success. This method keeps the same two-attempt rule as
     * the others, tracked in count.
     */
    private void getKeysPage(final String cip, final String userid, final boolean ifo, final int t) {
        try {
            // Third entry: reset so the next user action starts fresh, and report 9007 instead of
            // retrying again.
            if (count >= 2) {
                count = 0;
                if (view != null) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
            count++;
            // Only the first attempt goes back to the netIp host. A retry keeps the host chosen by
            // onError, either getIP4() or the current one for a 313 retry.
            if (count == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            long timeStamp = System.currentTimeMillis();
            String plainText = "";
            // With t 0 only userid and cip are sent. String concatenation turns a null cip into
            // the text "null", so userid "u1" with no IP yields "userid=u1&cip=null". Other t
            // values add t and a formatted time.
            if (t == 0) {
                plainText = "userid=" + userid
                        + "&cip=" + cip;
            } else {
                plainText = "userid=" + userid
                        + "&cip=" + cip
                        + "&t=" + t
                        + "&time=" + TimeUtils.getNowString(timeStamp);
            }

            // The DTO returned by UserInfoWrapper supplies the key material. With t 2 it is
            // changed first: the verify code is cleared and its date set to this request's
            // timestamp, so the key is built from those values.
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            if (t == 2) {
                userInfoDto.setVerifyCode("");
                userInfoDto.setPublicDate(new Date(timeStamp));
            }

            // Key, token and body are derived in this order: the token and the encrypted body both
            // depend on aesKey.
            String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aesKey);
            String newContent = EncryptionUtil.getInstance().getContent(plainText, aesKey);
            // t is sent both inside the encrypted text (when non-zero) and as a separate argument.
            Observable<BaseResponse<String>> baseResponseObservable = mService.getKeysPage(newContent, AppUtils.getAppversion(),
                    AppUtils.getIponeType(), token, t);
            HttpUtil.getInstance().doRequest(baseResponseObservable, this.lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> baseResponse) {
                    if (view != null) {
                        // Code 200 ends the retry sequence. If saveKey1AndKey2Bean returns true,
                        // the method stops here and no view callback is made for this success.
                        if (baseResponse.getCode() == 200) {
                            count = 0;
                            // 获取key1和key2
                            if (SolvovexBookApplication.getInstance().saveKey1AndKey2Bean(baseResponse)) {
                                return;
                            }
                            try {
                                // ifo false reports success to the view. ifo true continues to
                                // register or login, except with t 2, where a success produces no
                                // callback at all.
                                if (!ifo) {//获取密钥
                                    view.getKeysPageSuccess(true);
                                } else if (t != 2) {
                                    view.goToRegister();//获取密钥完成后，最终登录/注册
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (baseResponse != null && baseResponse.getCode() == 313) {//密钥错误
                            // Retries with the same host. count is now 1 or 2, so a second 313
                            // makes the next entry hit the 9007 limit.
                            getKeysPage(cip, userid, ifo, t);//重新获取新的密钥
                        } else {
                            // Any other code ends the sequence and passes the whole response to
                            // the view.
                            count = 0;
                            view.setOnCodeError(baseResponse);
                        }
                    }
                }

                @Override
                public void onError(int count, String message) {
                    if (view != null) {
                        // Only a failure on the first attempt gets a retry, and that retry goes to
                        // the getIP4() host.
                        if (BindPhonePresenter.this.count == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getKeysPage(cip, userid, ifo, t);
                        } else {
                            BindPhonePresenter.this.count = 0;
                            view.setOnError(count, message);
                        }
                    }
                }
            });
            addObservable(baseResponseObservable);
        } catch (Exception e) {
            // Failures while building the request, such as a null DTO or encryption errors, are
            // only printed, and the view is not told.
            e.printStackTrace();
        }
    }


    /**
     * 注册/获取图片验证码
     *
     * @param info
     * @param ctc  国家区号
     */
    public void registerVerifi(UserInfoDto info, int ctc) {
        // Same two-attempt limit as getKeysPage, using registerVerifiCount; the limit is reported
        // through registerVerifiCodeOnError.
        if (registerVerifiCount >= 2) {
            registerVerifiCount = 0;
            view.registerVerifiCodeOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        long verifyTime = System.currentTimeMillis();
        // The request timestamp is written into the DTO before getAeskey reads it, and the same
        // instant is sent as time in the text.
        info.setPublicDate(new Date(verifyTime));
        registerVerifiCount++;
        if (registerVerifiCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String userKey = EncryptionUtil.getInstance().getAeskey(info);
        String plainText = "";
        // The generated key itself is sent as sign. The password, identity, nickname and uuid
        // fields are sent empty, and ctc carries the country code.
        plainText = "userid=" + info.getUsername()
                + "&ctc=" + ctc
                + "&password="
                + "&useridentity="
                + "&nickname="
                + "&uuid="
                + "&sign=" + userKey
                + "&time=" + TimeUtils.getNowString(verifyTime);

        // Stored in fields, unlike the other methods, so the last token and body stay readable
        // after the call.
        token = EncryptionUtil.getInstance().getToken(userKey);
        newContent = EncryptionUtil.getInstance().getContent(plainText, userKey);
        Observable<BaseResponse<String>> baseResponseObservable = mService.getXml4SMSRegisterVerify(newContent, AppUtils.getAppversion(),
                AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(baseResponseObservable, this.lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        registerVerifiCount = 0;
                        view.registerVerifiCodeOnSuccess(baseResponse);
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {//密钥错误
                        // info already has its date set; the retry overwrites it with a fresh
                        // timestamp.
                        registerVerifi(info, ctc);
                    } else {
                        // Codes other than 200 and 313, and a null response, are delivered to the
                        // success callback as well, so the view must inspect the code itself.
                        registerVerifiCount = 0;
                        view.registerVerifiCodeOnSuccess(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int count, String message) {
                if (view != null) {
                    if (registerVerifiCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        registerVerifi(info, ctc);
                    } else {
                        registerVerifiCount = 0;
                        view.registerVerifiCodeOnError(count, message);
                    }
                }
            }
        });
        addObservable(baseResponseObservable);
        // An analytics event is sent on every attempt that gets past the limit check, including
        // retries. The Chinese labels identify this action in that event.
        String mClickId = "注册/获取图片验证码";
        String mClickZoneId = "获取图片验证码";
        String mClickResult = "";
        String mBookId = "";
        int mClickOrder = 0;
        fluxSolvovex(mClickId, mClickZoneId, mClickResult, mBookId, mClickOrder);
    }


    /**
     * Requests an SMS code. btnXmlStr supplies the leading query fields, which are built by the
     * caller, and the method appends the remaining ones. Same two-attempt limit, tracked in
     * getServerPhoneCodeCount.
     */
    public void getServerPhoneCode(final String btnXmlStr, final UserInfoDto userInfoDto) {
        if (getServerPhoneCodeCount >= 2) {
            getServerPhoneCodeCount = 0;
            if (view != null) {
                view.registerVerifiCodeOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getServerPhoneCodeCount++;
        if (getServerPhoneCodeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        long sendPhoneCodeTime = System.currentTimeMillis();
        // The DTO's date is set to this request time before the key is derived from it.
        userInfoDto.setPublicDate(new Date(sendPhoneCodeTime));
        String params = btnXmlStr
                + "&password="
                + "&useridentity="
                + "&nickname="
                + "&uuid="
                + "&time=" + TimeUtils.getNowString(sendPhoneCodeTime);
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String newContent = EncryptionUtil.getInstance().getContent(params, aesKey);
        // The formatted time goes both into the encrypted text and as its own argument.
        Observable<BaseResponse> baseResponseObservable = mService.xml4SMSVerifySend(newContent, TimeUtils.getNowString(sendPhoneCodeTime), AppUtils.getAppversion(),
                AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(baseResponseObservable, lifecycleTransformer, new RxListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (view != null) {
                    // Only 313 retries. Every other response, including a null one, goes to
                    // sendPhoneCodeSuccess, which then has to check the code.
                    if (baseResponse != null && baseResponse.getCode() == 313) {//密钥错误
                        getServerPhoneCode(btnXmlStr, userInfoDto);
                    } else {
                        getServerPhoneCodeCount = 0;
                        view.sendPhoneCodeSuccess(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int count, String message) {
                if (view != null) {
                    // A network error on the first attempt switches to the getIP4() host and tries
                    // again; a second error reaches sendPhoneCodeError.
                    if (getServerPhoneCodeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getServerPhoneCode(btnXmlStr, userInfoDto);
                    } else {
                        getServerPhoneCodeCount = 0;
                        view.sendPhoneCodeError(count, message);
                    }
                }
            }
        });
        addObservable(baseResponseObservable);
        String mClickId = "注册/获取短信验证码";
        String mClickZoneId = "获取短信验证码";
        String mClickResult = "";
        String mBookId = "";
        int mClickOrder = 0;
        fluxSolvovex(mClickId, mClickZoneId, mClickResult, mBookId, mClickOrder);
    }

    /**
     * 绑定手机号
     */
    public void btnYes(PlatformBean platformBean, String phone, String localVerCode, String phoneVerCode, int tid, int isphone, String password, long timeStampe, String serverTime, String message) {
        // Binds a phone number to a third-party account (tid, platformBean). Same two-attempt
        // limit, tracked in btnYesCount.
        if (btnYesCount >= 2) {
            btnYesCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        btnYesCount++;
        if (btnYesCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        // The password is transformed with the timestamp, and resign is then derived from that
        // result, message and the current style. The order matters because resign depends on str.
        String str = EncryptUtil.EncryptPwd(password, "" + timeStampe);
        String resign = EncryptUtil.EncryptRePwd(str, message, EncryptionUtil.getInstance().getStyle());
        UserInfoDto infodto = new UserInfoDto();
        infodto.setUsername(phone);
        infodto.setPassword(password);
        infodto.setMessage(message);
        infodto.setVerifyCode(localVerCode);
        infodto.setPublicDate(new Date(timeStampe));
        // This second setPassword replaces the plain password, so the userid/password fields in
        // the text below carry str. Only pwdcode carries the original password, as Base64.
        infodto.setPassword(str);
        infodto.setRepassword(resign);


        // An empty nickname is replaced by the phone number. If GB2312 encoding fails, the catch
        // leaves the unencoded nickname in place.
        String nickName = platformBean.getNickname();
        //昵称是否为空
        try {
            nickName = platformBean.getNickname();
            if (!TextUtils.isEmpty(nickName)) {
                nickName = URLEncoder.encode(nickName, "gb2312");
            } else {
                nickName = phone;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String plainText = "";
        try {
            // Values are URL-encoded as GB2312 where shown. t is fixed at 40, matching the first
            // argument of getDoInfoNewPage, and useridentity is sent empty.
            plainText = "num=" + 0 + "&userid=" + URLEncoder.encode(infodto.getUsername(), "gb2312") +
                    "&password=" + URLEncoder.encode(infodto.getPassword(), "gb2312") + "&ts=" + timeStampe + "&nonce=" +
                    infodto.getMessage() + "&resign=" + URLEncoder.encode(infodto.getRepassword(), "gb2312") + "&pwdcode=" + Base64Utils.getBASE64(password) +
                    "&serverTime=" + serverTime + "&time=" + TimeUtils.getNowString(timeStampe) +
                    "&t=" + 40 + "&userthirdid=" + platformBean.getUserID() +
                    "&unionid=" + platformBean.getUnionid() +
                    "&code=" + phoneVerCode + "&nickname=" + nickName
                    + "&useridentity=" + "&tid=" + tid
                    + "&isphone=" + isphone;
        } catch (UnsupportedEncodingException e) {
            // The exception is rethrown unchecked, so it leaves this method rather than reaching
            // the view.
            throw new RuntimeException(e);
        }
        String userKey = EncryptionUtil.getInstance().getAeskey(infodto);
        String token = EncryptionUtil.getInstance().getToken(userKey);
        String content = EncryptionUtil.getInstance().getContent(plainText, userKey);
        // The phone is stored as the authorization user name before the request is sent, whatever
        // the result.
        SolvovexBookApplication.getAuthorization().setUserName(infodto.getUsername());
        Observable<BaseResponse<String>> baseResponseObservable = mService.getDoInfoNewPage(40, AppUtils.getIMEI(), content, AppUtils.getAppversion(),
                AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(baseResponseObservable, this.lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        btnYesCount = 0;
                        // The data is AES-encrypted; its key comes RSA-encrypted in getKey, and is
                        // decrypted with the given id before the data is decrypted to JSON.
                        String encryptionData = baseResponse.getData();
                        String encryptionKey = baseResponse.getKey();
                        String id = "3-" + 373;
                        String data1 = EncryptionUtil.getInstance().getRSADecrypt(encryptionKey, id);
                        String baseResponseJson = EncryptionUtil.getInstance().getAESDecrypt(encryptionData, data1);
                        UserBean userBean = gson.fromJson(baseResponseJson, UserBean.class);
                        // The bound user is stored and shown, then key1/key2 are fetched with ifo
                        // false and t 2. That later success calls getKeysPageSuccess(true) unless
                        // saveKey1AndKey2Bean returns true.
                        UserInfoWrapper.getInstance().upDateUserBean(userBean);
                        view.getValidateUserInfo(userBean);
                        String userId = userBean.getId();
                        getKey1AndKey2(userId, false, 2);
                    } else if (baseResponse != null && baseResponse.getCode() == 302) {
                        btnYesCount = 0;
                        view.gotoEnterPasswordActivity();
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {//密钥错误
                        // A 313 repeats the whole bind with the original arguments. Because
                        // timeStampe is reused, the retry carries the same ts and encrypted
                        // password.
                        btnYes(platformBean, phone, localVerCode, phoneVerCode, tid, isphone, password, timeStampe, serverTime, message);
                    } else {
                        btnYesCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int count, String errorMessage) {
                if (view != null) {
                    if (btnYesCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        btnYes(platformBean, phone, localVerCode, phoneVerCode, tid, isphone, password, timeStampe, serverTime, message);
                    } else {
                        btnYesCount = 0;
                        view.setOnError(count, errorMessage);
                    }
                }
            }
        });
        addObservable(baseResponseObservable);
        String mClickId = "注册/绑定手机号";
        String mClickZoneId = "绑定手机号";
        String mClickResult = "";
        String mBookId = "";
        int mClickOrder = 0;
        fluxSolvovex(mClickId, mClickZoneId, mClickResult, mBookId, mClickOrder);
    }

    /**
     * Skips phone binding for a third-party login. tid 1 sends t 43 and tid 2 sends t 44; any
     * other tid sends an empty t, while the endpoint argument stays 43. Same two-attempt limit,
     * tracked in skipCount.
     */
    public void getSkip(PlatformBean platformBean, String nickname, int tid, String channel) {
        if (skipCount >= 2) {
            skipCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        skipCount++;
        if (skipCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto infodto = new UserInfoDto();
        // The third-party user id stands in as the user name for key derivation.
        infodto.setUsername(platformBean.getUserID());
        long startTime = System.currentTimeMillis();
        infodto.setPublicDate(new Date(startTime));

        String t = "";
        if (tid == 1)
            t = "43";
        else if (tid == 2)
            t = "44";
        String nickName = "";
        // If encoding fails, nickName stays empty and the request goes ahead without a nickname.
        try {
            nickName = URLEncoder.encode(nickname, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String plainText = "t=" + t + "&nickname=" + nickName
                + "&userthirdid=" + platformBean.getUserID() + "&unionid=" + platformBean.getUnionid()
                + "&password=&userid=&time=" + TimeUtils.getNowString(startTime) + "&channel=" + channel;
        String userKey = EncryptionUtil.getInstance().getAeskey(infodto);
        String token = EncryptionUtil.getInstance().getToken(userKey);
        String content = EncryptionUtil.getInstance().getContent(plainText, userKey);
        String mClickId = "注册/绑定手机号跳过";
        String mClickZoneId = "绑定手机号-跳过";
        String mClickResult = "";
        String mBookId = "";
        int mClickOrder = 0;
        // Unlike the other methods, the analytics event is sent before the request.
        fluxSolvovex(mClickId, mClickZoneId, mClickResult, mBookId, mClickOrder);
        Observable<BaseResponse<String>> baseResponseObservable = mService.getDoInfoNewPage(43, AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(baseResponseObservable, this.lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                // Unlike the other callbacks, this 200 branch does not first check view for null.
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    skipCount = 0;
                    // data and encryptionData hold the same raw value. The view gets it still
                    // encrypted, together with the decrypted UserBean.
                    String data = baseResponse.getData();
                    String encryptionData = baseResponse.getData();
                    String encryptionKey = baseResponse.getKey();
                    String id = "3-" + 462;
                    String data1 = EncryptionUtil.getInstance().getRSADecrypt(encryptionKey, id);
                    String baseResponseJson = EncryptionUtil.getInstance().getAESDecrypt(encryptionData, data1);
                    UserBean userBean = gson.fromJson(baseResponseJson, UserBean.class);
                    UserInfoWrapper.getInstance().upDateUserBean(userBean);
                    view.setSkip(data, userBean);
                    String userId = userBean.getId();
                    // As after a bind, key1/key2 are fetched with ifo false and t 2 for the new
                    // user id.
                    getKey1AndKey2(userId, false, 2);
                } else if (baseResponse != null && baseResponse.getCode() == 313) {//密钥错误
                    getSkip(platformBean, nickname, tid, channel);
                } else {
                    skipCount = 0;
                    if (view != null) {
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int count, String message) {
                if (skipCount == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getSkip(platformBean, nickname, tid, channel);
                } else {
                    skipCount = 0;
                    if (view != null) {
                        view.setOnError(count, message);
                    }
                }
            }
        });
        addObservable(baseResponseObservable);
    }


    /**
     * 请求t=28信息页，获取vcode值
     *
     * @param userid
     */
    public void getIngoPageT28(final String userid) {
        // Reaching the limit resets the counter and returns quietly, so the view gets no callback
        // for this case.
        if (getIngoPageT28Count >= 2) {
            getIngoPageT28Count = 0;
            return;
        }
        getIngoPageT28Count++;
        // The first attempt resets mService to the netIp host before the t=28 request.
        if (getIngoPageT28Count == 1) {
            // 获取接口域名
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        long startTime = System.currentTimeMillis();
        String plainText = null;
        UserInfoDto info = new UserInfoDto();
        info.setUsername(userid);
        info.setPublicDate(new Date(startTime));
        try {
            // If encoding throws, plainText stays null and is still passed to getContent below.
            plainText = "t=28"
                    + "&userid=" + URLEncoder.encode(userid, "gb2312")
                    + "&time=" + TimeUtils.getNowString(startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userKey = EncryptionUtil.getInstance().getAeskey(info);
        String token = EncryptionUtil.getInstance().getToken(userKey);
        String newContent = EncryptionUtil.getInstance().getContent(plainText, userKey);
        // The authorization user name is set to userid before the request, as in btnYes.
        SolvovexBookApplication.getAuthorization().setUserName(userid);
        Observable<BaseResponse<String>> baseResponseObservable = mService.getXml4Android_InfoPage_payOader(28, newContent, AppUtils.getAppversion(), AppUtils.getIponeType(),
                token);
        HttpUtil.getInstance().doRequest(baseResponseObservable, this.lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view != null) {
                    if (baseResponse.getCode() == 200) {
                        getIngoPageT28Count = 0;
                        try {
                            String encryptionData = baseResponse.getData();
                            String encryptionKey = baseResponse.getKey();
                            String id = "3-" + 544;
                            String data1 = EncryptionUtil.getInstance().getRSADecrypt(encryptionKey, id);
                            String baseResponseJson = EncryptionUtil.getInstance().getAESDecrypt(encryptionData, data1);
                            // The decrypted JSON is logged only in debug builds or for two fixed
                            // user ids.
                            if (AppUtils.isApkInDebug() || "testuser001".equals(userid) || "13800000000".equals(userid))
                                LogUtils.e("baseResponseJson = " + baseResponseJson);
                            UserBean userBean = gson.fromJson(baseResponseJson, UserBean.class);
                            if (userBean != null) {
                                // The vcode comes from the decrypted user. Every other outcome
                                // reports null through the same callback, including a null bean, a
                                // decrypt or parse exception, any non-200 code and a final network
                                // error.
                                String payoder = userBean.getVcode();
                                view.getIngoPageT28Success(userid, payoder);
                            } else {
                                view.getIngoPageT28Success(userid, null);
                            }
                        } catch (Exception e) {
                            view.getIngoPageT28Success(userid, null);
                            e.printStackTrace();
                        }
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {//密钥错误
                        getIngoPageT28Count = 0;
                        view.getIngoPageT28Success(userid, null);
                    } else {
                        getIngoPageT28Count = 0;
                        view.getIngoPageT28Success(userid, null);
                    }
                }
            }

            @Override
            public void onError(int count, String message) {
                if (view != null) {
                    // Only a first-attempt network error retries, on the getIP4() host.
                    if (getIngoPageT28Count == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getIngoPageT28(userid);
                    } else {
                        getIngoPageT28Count = 0;
                        view.getIngoPageT28Success(userid, null);
                    }
                }
            }
        });
        addObservable(baseResponseObservable);
    }


    /**
     * 获取服务器时间
     */
    public void getServerTime() {
        // Fetches server time with t=1. Same two-attempt limit, tracked in serverTimeCount.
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
        long startTime = System.currentTimeMillis();
        String plainText = "t=1&time=" + TimeUtils.getNowString(startTime);
        // Uses the DTO from UserInfoWrapper and overwrites its date with this request time before
        // deriving the key.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(startTime));
        String userKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(userKey);
        String content = EncryptionUtil.getInstance().getContent(plainText, userKey);
        // This response is typed as ServerTimeBean and handed over as is, with no RSA/AES
        // decryption step.
        Observable<BaseResponse<ServerTimeBean>> baseResponseObservable = mService.getServerTime(1, content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(baseResponseObservable, this.lifecycleTransformer, new RxListener<BaseResponse<ServerTimeBean>>() {
            @Override
            public void onSuccess(BaseResponse<ServerTimeBean> baseResponse) {
                // Any success response ends the sequence, even when the view is gone or the code
                // is not 200, so a 313 here is reported instead of retried.
                serverTimeCount = 0;
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        ServerTimeBean serverTimeBean = baseResponse.getData();
                        view.setServerTime(serverTimeBean);
                    } else {
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int count, String message) {
                if (view != null) {
                    // A first-attempt network error switches to getIP4() and calls again; a second
                    // error is passed to setOnError with its flag.
                    if (serverTimeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getServerTime();
                    } else {
                        serverTimeCount = 0;
                        view.setOnError(count, message);
                    }
                }
            }
        });
        addObservable(baseResponseObservable);
    }
}
