/*
 * Drives the sign-in screen's network calls (server time, sign-in record, signing or re-signing
 * for a date, and a typed book request) and reports each outcome to the attached ISigninNewView.
 * Every request follows the same path: pick a service, build a query string, turn it into an AES
 * key, token and content through EncryptionUtil, send it through HttpUtil with the presenter's
 * lifecycleTransformer, then register it with addObservable. Each method keeps its own attempt
 * counter, so it gets at most two attempts, the second through a fallback service. All four
 * methods share and may replace the single mService field.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.SignInBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ISigninNewView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;

public class SigninNewPresenter extends SolvovexBasePresenter<ISigninNewView> {
    /**
     * Prefix for the tracking labels sent by fluxSolvovex. If it is never set, string
     * concatenation yields labels starting with "null/".
     */
    private String preTitle;

    /**
     * Each of these four counters belongs to one request method and counts its attempts in the
     * current round. 1 means the first attempt and 2 the retry. A method entered with its counter
     * at 2 or more resets it and reports error 9007 instead of sending.
     */
    int serverTimeCount = 0;//次数标记
    int getSignInRecordCount = 0;//次数标记
    int setSignInRecord = 0;//次数
    int count = 0;//次数标志
    /**
     * Shared by all four methods, so a method that rebuilds it also changes the service that later
     * calls of the other methods use until they rebuild it.
     */
    private IService mService;

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    /**
     * 获取服务器时间
     */
    public void getServerTime() {
        // Stops a chain of retries. After the first attempt and one fallback retry, a third entry
        // lands here and ends the round with the 9007 message.
        if (serverTimeCount >= 2) {
            serverTimeCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        serverTimeCount++;
        // Only the first attempt of a round builds the service from the saved "netIp" preference,
        // which defaults to 1. A retry reuses whatever onError installed.
        if (serverTimeCount == 1) {
            //初始化服务器ip
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

        // The key comes from the current user object, the token from that key, and the content
        // from the query string encrypted with the same key. All three go out together, so they
        // must come from one key.
        String Aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String Token = EncryptionUtil.getInstance().getToken(Aeskey);
        String signInParams = "t=1";
        String content = EncryptionUtil.getInstance().getContent(signInParams, Aeskey);

        Observable<BaseResponse<ServerTimeBean>> getServerTime = mService.getServerTime(1, content, AppUtils.getAppversion(), AppUtils.getIponeType(), Token);
        // lifecycleTransformer ties the request to the presenter's lifecycle, and addObservable
        // below also registers the observable with the base presenter.
        HttpUtil.getInstance().doRequest(getServerTime, lifecycleTransformer, new RxListener<BaseResponse<ServerTimeBean>>() {
            @Override
            public void onSuccess(BaseResponse<ServerTimeBean> response) {
                if (null != view) {
                    // The counter resets on any server reply, even a non-200 one, so the next call
                    // starts a fresh round.
                    serverTimeCount = 0;
                    if (null != response && response.getCode() == 200) {
                        ServerTimeBean serverTimeBean = response.getData();
                        // A 200 reply still counts as an error for the view unless it carries a
                        // non-empty time string.
                        if (null != serverTimeBean && !TextUtils.isEmpty(serverTimeBean.getTime())) {
                            view.setServerTime(response.getData());
                        } else {
                            view.setServerTimeError();
                        }
                    } else {
                        view.setServerTimeError();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    // A transport error on the first attempt switches to the application's getIP4
                    // service and tries once more. The re-entry raises the counter to 2, so a
                    // second error resets it and reports the failure.
                    if (serverTimeCount == 1) {
                        //初始化服务器ip
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getServerTime();
                    } else {
                        serverTimeCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(getServerTime);
    }

    public void getSignInRecord() {
        if (getSignInRecordCount >= 2) {
            getSignInRecordCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getSignInRecordCount++;
        if (getSignInRecordCount == 1) {
            //初始化服务器ip
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTimeMillis = System.currentTimeMillis();
        // The same millisecond value is put on the shared user object before getAeskey receives it
        // and is also sent as the time parameter, so both carry one instant.
        userInfoDto.setPublicDate(new Date(currentTimeMillis));

        String Aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String Token = EncryptionUtil.getInstance().getToken(Aeskey);
        String signInParams = "";
        try {
            // If building the string throws, signInParams stays empty and an empty query is still
            // encrypted and sent.
            signInParams = "t=5&userid=" + userInfoDto.getUsername() + "&time=" + TimeUtils.getNowString(currentTimeMillis);
        } catch (Exception e) {
        }
        String content = EncryptionUtil.getInstance().getContent(signInParams, Aeskey);

        Observable<BaseResponse<SignInBean>> getSignInRecord = mService.getXml4android_Infopage_Post(content, AppUtils.getAppversion(), AppUtils.getIponeType(), Token);
        HttpUtil.getInstance().doRequest(getSignInRecord, lifecycleTransformer, new RxListener<BaseResponse<SignInBean>>() {
            @Override
            public void onSuccess(BaseResponse<SignInBean> response) {
                if (null != view) {
                    if (null != response && response.getCode() == 200) {
                        getSignInRecordCount = 0;
                        view.setSingInRecord(response.getData());
                    } else if (null != response && response.getCode() == 313) {
                        getSignInRecord();
                    } else {
                        getSignInRecordCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    if (getSignInRecordCount == 1) {
                        //初始化服务器ip
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getSignInRecord();
                    } else {
                        getSignInRecordCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(getSignInRecord);
        // The tracking event is sent as soon as the request is queued, whatever its outcome.
        fluxSolvovex(preTitle + "/获取签到记录", "获取签到记录", "", "", 0);
    }

    public void setSignInRecord(String type, String date) {
        if (setSignInRecord >= 2) {
            setSignInRecord = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        setSignInRecord++;
        if (setSignInRecord == 1) {
            //初始化服务器ip
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String signInParams = "";
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // Unlike the other methods, the public date comes from the caller's yyyy-MM-dd string
        // rather than the clock. The same string is also sent as the time parameter.
        userInfoDto.setPublicDate(StringUtils.StrToDate(date, "yyyy-MM-dd"));
        try {
            // Only types "39" and "23" build a parameter string, and both use the same fields. Any
            // other type leaves signInParams empty.
            if ("39".equals(type)) {
                signInParams = "t=39" + "&userid=" + userInfoDto.getUsername() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword() + "&time=" + date;
            } else if ("23".equals(type)) {
                signInParams = "t=23" + "&userid=" + userInfoDto.getUsername() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword() + "&time=" + date;
            }
        } catch (Exception e) {
        }
        String Aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        // Both write requests in this class, this one and getHandselBook, use getToken_e8As99,
        // while the read requests use getToken.
        String Token = EncryptionUtil.getInstance().getToken_e8As99(Aeskey);
        String content = EncryptionUtil.getInstance().getContent(signInParams, Aeskey);
        // The authorization object gets the current username before a write request is sent.
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        // The type string is converted to an int here and also encrypted inside the content as the
        // "t" parameter.
        Observable<BaseResponse<SignInBean>> baseResponseObservable = mService.getDoInfoNewPageByList(StringUtils.string2int(type), AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), Token);
        HttpUtil.getInstance().doRequest(baseResponseObservable, lifecycleTransformer, new RxListener<BaseResponse<SignInBean>>() {
            @Override
            public void onSuccess(BaseResponse<SignInBean> response) {
                if (null != view) {
                    // A type other than "39" or "23" matches neither branch, so its reply reaches
                    // the view with nothing and its counter is not reset here.
                    if ("39".equals(type)) {
                        if (response.getCode() == 200) {
                            setSignInRecord = 0;
                            view.setSingInSucess(type, response.getData());
                        } else {
                            setSignInRecord = 0;
                            view.setOnCodeError(response);
                        }
                    } else if ("23".equals(type)) {
                        if (response.getCode() == 200) {
                            setSignInRecord = 0;
                            view.setSingInSucess(type, response.getData());
                        } else {
                            setSignInRecord = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    if (setSignInRecord == 1) {
                        //初始化服务器ip
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        // The retry passes the same type and date, so it rebuilds the same query
                        // against the fallback service.
                        setSignInRecord(type, date);
                    } else {
                        setSignInRecord = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(baseResponseObservable);
        // The tracking action reads "补签" for type "39" and "签到" for every other type.
        fluxSolvovex(preTitle + "/签到", "39".equals(type) ? "补签" : "签到", "", "", 0);
    }


    public void getHandselBook(String type) {
        if (count >= 2) {
            count = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        count++;
        if (count == 1) {
            //初始化服务器ip
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTimeMillis = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(currentTimeMillis));
        String signInParams = "";
        try {
            // Here the caller's type goes into the query unchanged and the nickname is URL-encoded
            // as gb2312. Any exception leaves the parameters empty.
            signInParams = "t=" + type + "&userid=" + userInfoDto.getUsername() + "&password=" + userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&time=" + TimeUtils.getNowString(currentTimeMillis);
        } catch (Exception ex) {
        }
        String Aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String Token = EncryptionUtil.getInstance().getToken_e8As99(Aeskey);
        String content = EncryptionUtil.getInstance().getContent(signInParams, Aeskey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        // The reply is parsed as a BookPingJiaBean and not as a SignInBean like the sign-in calls.
        Observable<BaseResponse<BookPingJiaBean>> baseResponseObservable = mService.getDoInfoNewPageByBean(StringUtils.string2int(type), AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), Token);
        HttpUtil.getInstance().doRequest(baseResponseObservable, lifecycleTransformer, new RxListener<BaseResponse<BookPingJiaBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookPingJiaBean> response) {
                if (null != view) {
                    if (null != response && response.getCode() == 200) {
                        count = 0;
                        view.setTypeUserMessage(response.getData());
                    } else if (null != response && response.getCode() == 313) {
                        getHandselBook(type);
                    } else {
                        count = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Unlike the other methods, the fallback retry here runs even when no view is
                // attached. Only the final error report needs a view.
                if (count == 1) {
                    //初始化服务器ip
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getHandselBook(type);
                } else {
                    if (null != view) {
                        count = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(baseResponseObservable);
    }
}
