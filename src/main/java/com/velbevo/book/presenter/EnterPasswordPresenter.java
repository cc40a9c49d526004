/*
 * Drives two network flows for an IEnterPasswordView: the final password step of a third-party
 * login, and fetching key data after looking up the client's external IP. Each request body is a
 * query-style string that EncryptionUtil encrypts with a key string derived from a UserInfoDto,
 * and the request also carries a token built from that key. Both flows allow at most two requests
 * per attempt. A network error on the first request switches mService to the getIP4 host and
 * retries, a 313 code retries on the same service, and a third call reports error 9007. The view
 * is only called while it is non-null.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.PlatformBean;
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
import com.velbevo.book.view.iview.IEnterPasswordView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONObject;

public class EnterPasswordPresenter extends SolvovexBasePresenter<IEnterPasswordView> {
    /**
     * Shared by both flows. It is rebuilt from the saved netIp index on the first request of an
     * attempt and replaced by the getIP4 host after a first-request network error, so either flow
     * can change the service the other one uses.
     */
    private IService mService;
    /**
     * Requests made in the current btnYes attempt: 0 when idle, 1 for the first request and 2 for
     * a retry. It goes back to 0 on every final outcome.
     */
    int btnYesCount = 0;
    /**
     * The same kind of counter for getKeysPage, kept apart from btnYesCount so the two flows do
     * not use up each other's retries.
     */
    int count = 0;
    /**
     * Parses the decrypted login reply into a UserBean.
     */
    Gson gson = new Gson();
    //输入密码时调用该方法
    public void btnYes(final PlatformBean platformBean,final String phone,final String localVerCode,final String phoneVerCode, final String psw, final String nickName, final int tid, final String channel) {
        //已重试两次时不再请求
        if (btnYesCount >= 2) {
            // Resetting here lets the next call start a fresh attempt.
            btnYesCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        } else {
            btnYesCount++;
            // Only the first request of an attempt rebuilds the service from the saved netIp
            // setting, which defaults to 1. A retry keeps whatever service onError chose.
            if (btnYesCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
        }
        UserInfoDto userInfoDto = new UserInfoDto();
        userInfoDto.setUsername(phone);
        userInfoDto.setVerifyCode(localVerCode);
        userInfoDto.setPassword(psw);
        // One timestamp feeds both the dto's publish date and the time parameter of the body.
        long time = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(time));
        String verifyID = null;
        try {
            StringBuilder sb = new StringBuilder();
            // Only the password and nickname are URL-encoded, and in gb2312. The other fields, including
            // channel, are appended raw. If encoding throws, the error is logged and verifyID
            // stays null.
            sb.append("t=").append(40)
                    .append("&userthirdid=").append(platformBean.getUserID())
                    .append("&unionid=").append(platformBean.getUnionid())
                    .append("&code=").append(phoneVerCode)
                    .append("&password=").append(URLEncoder.encode(psw, "gb2312"))
                    .append("&userid=").append(phone)
                    .append("&nickname=").append(URLEncoder.encode(nickName, "gb2312"))
                    .append("&tid=").append(tid)
                    .append("&time=").append(TimeUtils.getNowString(time))
                    .append("&channel="+channel);

            verifyID = sb.toString();
        } catch (Exception e) {
            LogUtils.e("EnterPasswordPresenter ,三方登录，注册入库异常 ： " + e, null);
        }

        // The key string comes from the dto filled above. Both the token and the encrypted content
        // are derived from it.
        String key_aesString = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key_aesString);

        String content = EncryptionUtil.getInstance().getContent(verifyID, key_aesString);
        Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(40, AppUtils.getIMEI(), content, AppUtils.getAppversion(),
                AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> t) {
                if (view != null) {
                    if (t != null && t.getCode() == 200) {
                        btnYesCount = 0;
                        String content = t.getData();
                        String ran = t.getKey();
                        // The reply carries its own key. getKey() is RSA-decrypted, and the result
                        // is used to AES-decrypt getData() before it is parsed.
                        String key1 = EncryptionUtil.getInstance().getRSADecrypt(ran, "3-104");
                        String getDecryptionContent = EncryptionUtil.getInstance().getAESDecrypt(content, key1);
                        UserBean userInfoBase = gson.fromJson(getDecryptionContent, UserBean.class);
                        // The bean is stored in UserInfoWrapper before the view is notified.
                        UserInfoWrapper.getInstance().upDateUserBean(userInfoBase);
                        view.getValidateUserInfo(userInfoBase);
                    } else {
                        if (t != null && t.getCode() == 313) {
                            // A 313 code retries with identical arguments on the same service. For
                            // example, if the first request gets 313, the retry raises the count
                            // from 1 to 2; if that also returns 313, the third call hits the guard
                            // and reports 9007.
                            btnYes(platformBean,phone,localVerCode,phoneVerCode, psw, nickName, tid, channel);
                        } else {
                            btnYesCount = 0;
                            view.setOnCodeError(t);
                        }
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    // Only a first-request failure switches host and retries. For example, the
                    // count goes from 0 to 1 and the request fails, so the service becomes the
                    // getIP4 host. The retry raises the count to 2, and a second failure passes
                    // flag and message to the view.
                    if (btnYesCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        btnYes(platformBean,phone,localVerCode,phoneVerCode, psw, nickName, tid, channel);
                    } else {
                        btnYesCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
        // Runs on every call that passes the guard, retries included.
        fluxSolvovex("绑定手机号/输入密码", "三方登录最后一步输入密码", "", "", 0);
    }

    public void getKey1AndKey2(final String userId, final boolean keysPageSuccess, final int t) {
        //获取外网ip的地址
        String Url = SPUtils.getInstance().getString("ipUrl", "http://pv.sohu.com/cityjson?ie=utf-8");
        // A service is only created when none exists; getKeysPage rebuilds it anyway on its first
        // request.
        if (mService == null) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        Observable<BaseResponse<String>> observable = mService.getExtranetIp(Url,
                AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable,
                lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        String content = response.getData();
                        try {

                            // The lookup reply is a script assignment, so stripping the prefix
                            // leaves JSON object text for JSONObject.
                            if (content.contains("var returnCitySN = ")) {
                                content = content.replaceAll("var returnCitySN = ", "");
                            }
                            JSONObject jsonObject = new JSONObject(content);
                            String cip = jsonObject.getString("cip");
                            // An empty cip goes on to the keys page without one.
                            if (TextUtils.isEmpty(cip)) {
                                getKeysPage(null, userId, keysPageSuccess, t);
                                return;
                            }
                            // A non-empty cip is saved under SP_CIP before it is sent.
                            SPUtils.getInstance().put(Constants.SP_CIP, cip);
                            getKeysPage(cip, userId, keysPageSuccess, t);
                        } catch (Exception e) {
                            LogUtils.e("获取外网Ip异常 ： " + content);
                            // Null content, parse failures and a missing cip key also continue
                            // without a cip, so the keys request follows every lookup outcome.
                            getKeysPage(null, userId, keysPageSuccess, t);
                        }
                    }

                    @Override
                    public void onError(int flag, String message) {
                        LogUtils.e("获取IP出错 flag = " + flag + " , message = " + message);
                        try {
                            // A failed lookup still goes on to the keys request without a cip.
                            getKeysPage(null, userId, keysPageSuccess, t);
                        } catch (Exception e) {
                            LogUtils.e("error = " + e);
                        }
                    }
                });
        addObservable(observable);
    }

    /**
     * Requests key data with the same two-request limit as btnYes, tracked in count. The value t
     * selects the body format and is also passed to the service. Any exception while building or
     * sending is only printed, and the view gets no callback in that case.
     */
    private void getKeysPage(final String cip_regID, final String userId, final boolean keysPageSuccess, final int t) {
        try {
            if (count >= 2) {
                count = 0;
                if (view != null) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            } else {
                count++;
                if (count == 1) {
                    mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
                }
            }
            long time = System.currentTimeMillis();
            String verifyID = t == 0 ? ("userid=" + userId + "&cip=" + cip_regID) :
                    ("userid=" + userId + "&cip=" + cip_regID + "&t=" + t + "&time=" + TimeUtils.getNowString(time));
            //加密数据
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // For t equal to 2, the dto from UserInfoWrapper is changed before the key is derived:
            // its verify code is cleared and its date is set to the request time.
            if (t == 2) {
                userInfoDto.setVerifyCode("");
                userInfoDto.setPublicDate(new Date(time));
            }
            String key_aesString = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(key_aesString);
            String content = EncryptionUtil.getInstance().getContent(verifyID, key_aesString);
            Observable<BaseResponse<String>> observable = mService.getKeysPage(content,
                    AppUtils.getAppversion(), AppUtils.getIponeType(), token, t);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    if (view != null) {
                        if (response.getCode() == 200) {
                            count = 0;
                            // On 200 the whole response is handed to the application to store, and
                            // the view is not called.
                            SolvovexBookApplication.getInstance().saveKey1AndKey2Bean(response);

                        } else {
                            if (response != null && response.getCode() == 313) {
                                // A 313 code retries with the same cip, userId and t on the
                                // current service.
                                getKeysPage(cip_regID, userId, keysPageSuccess, t);
                            } else {
                                count = 0;
                                view.setOnCodeError(response);
                            }
                        }
                    }
                }

                @Override
                public void onError(int flag, String message) {
                    if (view != null) {
                        // As in btnYes, only a first-request network error switches to the getIP4
                        // host and retries. Later errors reset the counter and go to the view.
                        if (count == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getKeysPage(cip_regID, userId, keysPageSuccess, t);
                        } else {
                            count = 0;
                            view.setOnError(flag, message);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
