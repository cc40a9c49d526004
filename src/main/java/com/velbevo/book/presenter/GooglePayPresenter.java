/*
 * Sends three kinds of authenticated requests through the shared mService and routes each reply to
 * the attached IGooglePayView: a signed notice of a finished Google Play purchase, a discount-tag
 * query, and a request to switch into lazy reading mode. Each method keeps its own attempt counter
 * and uses the same retry plan. The first attempt rebuilds mService from the stored netIp choice,
 * a network error on that attempt swaps to getIP4() and calls the method again, and a 313 reply
 * also calls it again. The counters are fields, so overlapping calls of one method share one
 * count.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.event.GoogPlaySuccessEvent;
import com.velbevo.book.util.SolvovexMD5Utils;
import com.velbevo.book.view.iview.IGooglePayView;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GooglePayPresenter extends GetUserInfoPresenter<IGooglePayView> {

    /**
     * Attempt counter for syncSolvovexPay: 0 means idle, and 1 and 2 are the first and second
     * attempts. It is set back to 0 when a 200 arrives, when a failure is passed to the view, or
     * when the limit is hit.
     */
    int countTag = 0;
    /**
     * 同步Google支付
     */
    public void syncSolvovexPay(final String out_trade_no, final String total_fee, final long time_at, final String signature, final String goodId) {
        // This runs before the attempt check, so every call is reported, including retries and the
        // call that gives up.
        fluxSolvovex("Google支付", "同步google支付", "", "", 0);
        // Each sequence allows at most two requests. Trace: the first call moves the counter from
        // 0 to 1 and uses the primary host. A network error switches to IP4 and calls again,
        // moving it from 1 to 2. A second network error at count 2 goes straight to the view. A
        // 313 on the second attempt calls in with count 2 and ends here with the 9007 report.
        if (countTag >= 2) {
            countTag = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        } else {
            countTag++;
            if (countTag == 1) {
                // Only the first attempt picks the host from the saved netIp preference, which
                // defaults to 1. A second attempt keeps whatever mService the previous attempt
                // left, including the IP4 service set in onError.
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            }

        }
        // The token comes from an AES key computed from the current user info. Unlike the other
        // two methods, no publication date is stamped on it first.
        UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfo);
        String token = EncryptionUtil.getInstance().getToken(aeskey);


        String userID = SolvovexBookApplication.getInstance().getUsername("");
        // result_code is always sent as 0. time_end is the purchase time as a decimal string, so
        // time_at 12345 becomes "12345".
        String resultCode = "0";
        String timeEnd = String.valueOf(time_at);

        String url = "";
        if (AppUtils.isEnglish()) {
            url = Constants.serverBase() + "Account/GooglePay/Pay4GoogleNotify.aspx";
        } else {
            url = Constants.serverBase() + "Account/GooglePay/Pay4GoogleNotify.aspx";
        }


        // The sign value is the MD5 of the same five fields in alphabetical key order plus a key
        // suffix, while the query string lists userid first. Reordering or adding a field in the
        // signed string therefore changes the hash. goodId and the device id p1 come after sign
        // and are not part of the hashed string. No value is URL-encoded.
        url = url + "?userid=" + userID + "&out_trade_no=" + out_trade_no + "&result_code=" + resultCode + "&time_end=" + timeEnd + "&total_fee=" + total_fee + "&sign=" + SolvovexMD5Utils.toMd5(("out_trade_no=" + out_trade_no + "&result_code=" + resultCode + "&time_end=" + timeEnd + "&total_fee=" + total_fee + "&userid=" + userID + "&key=" + "YOUR_PAY_NOTIFY_SIGN_KEY").getBytes(), false) + "&goodId=" + goodId + "&p1=" + SolvovexBookApplication.getInstance().getIMEI1();
        // The Play purchase signature travels as its own call argument, alongside app version,
        // phone type and token, not inside the URL.
        Observable<BaseResponse<String>> pay4GoogleNotify = mService.getPay4GoogleNotify(url,signature,AppUtils.getAppversion(),AppUtils.getIponeType(),token);
        HttpUtil.getInstance().doRequest(pay4GoogleNotify, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                // If the response is null, code stays 0. That takes the non-200 path, where
                // setOnCodeError receives null.
                String data= "";
                int code = 0;
                if(baseResponse!=null){
                    data = baseResponse.getData();
                    code = baseResponse.getCode();
                }
                if (view != null) {
                    if (code== 200) {
                        countTag = 0;
                        view.setGooglePayResult(data);
                    } else {
                        // A 313 repeats the call with the same arguments, which increments the
                        // counter. A second 313 therefore ends in the 9007 report.
                        if (baseResponse != null && baseResponse.getCode() == 313) {
                            syncSolvovexPay( out_trade_no,  total_fee,  time_at,  signature,  goodId);
                        } else {
                            countTag = 0;
                            view.setOnCodeError(baseResponse);
                        }
                    }

                }else{
                    // With no view attached, only a 200 is acted on: the data is posted as a
                    // GoogPlaySuccessEvent on the default EventBus so a subscriber elsewhere can
                    // receive it. Other codes are dropped, and the counter keeps its value.
                    if (code== 200) {
                        countTag = 0;
                        GoogPlaySuccessEvent event=new GoogPlaySuccessEvent();
                        event.setData(data);
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {

                // Only an error on the first attempt is retried, against the IP4 host. An error on
                // the second attempt is handed to the view.
                if (view != null) {
                    if (countTag == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        syncSolvovexPay( out_trade_no,  total_fee,  time_at,  signature,  goodId);
                    } else {
                        countTag = 0;
                        view.setOnError(code, error);
                    }

                }

            }
        });
        addObservable(pay4GoogleNotify);

    }

    /**
     * These are separate attempt counters for getDiscount and openLazyMode, so a retry sequence in
     * one method leaves the other counts untouched.
     */
    int getDiscountCount = 0;
    int lazyModeCount = 0;

    /**
     * 获取打折tag
     */
    public void getDiscount() {
        if (getDiscountCount >= 2) {
            getDiscountCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        } else {
            getDiscountCount++;
            if (getDiscountCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            }

        }
        UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        // The user info is stamped with the current time before it is passed to getAeskey, so the
        // key and token are computed from the stamped object. userInfo must be non-null here.
        long timeStams = System.currentTimeMillis();
        userInfo.setPublicDate(new Date(timeStams));


        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfo);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        int type = 34;
        // The encrypted body is only the type, as "t=34", encrypted with the same AES key that
        // produced the token. The type is also sent as a plain argument.
        String data = "t=" + type;
        String content = EncryptionUtil.getInstance().getContent(data, aeskey);
        Observable<BaseResponse<List<TagsBean>>> discount = mService.getDiscount(type, content, AppUtils.getAppversion(),AppUtils.getIponeType(),token);
        HttpUtil.getInstance().doRequest(discount, lifecycleTransformer, new RxListener<BaseResponse<List<TagsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TagsBean>> baseResponse) {

                if (view != null) {
                    // Success needs both a non-null response and code 200. getData may still be
                    // null and is passed on unchanged.
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        getDiscountCount = 0;
                        List<TagsBean> data = baseResponse.getData();
                        view.getDiscountSuccess(data);
                    } else {
                        if (baseResponse != null && baseResponse.getCode() == 313) {
                            getDiscount();
                        } else {
                            getDiscountCount = 0;
                            view.setOnCodeError(baseResponse);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    if (getDiscountCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getDiscount();
                    } else {
                        getDiscountCount = 0;
                        view.setOnError(code, error);
                    }

                }
            }
        });
        addObservable(discount);
    }

    /**
     * 转入懒人阅读模式
     */
    public void openLazyMode() {
        if (lazyModeCount >= 2) {
            lazyModeCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        } else {
            lazyModeCount++;
            if (lazyModeCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            }

        }
        UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeStams = System.currentTimeMillis();
        userInfo.setPublicDate(new Date(timeStams));


        // The body for type 5 carries the username, password and identity, plus a time string
        // formatted from the same timestamp stamped on userInfo, so both times agree.
        String data = "t=" + String.valueOf(5) + "&userid=" + userInfo.getUsername() + "&password=" + userInfo.getPassword() + "&useridentity=" + userInfo.getUser_identity() +
                "&time=" + TimeUtils.getNowString(timeStams);
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfo);
        // This token comes from getToken_e8As99 rather than getToken, the same call
        // HandselBookPresenter uses for its requests.
        String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
        int type = 5;
        String content = EncryptionUtil.getInstance().getContent(data, aeskey);
        // The shared authorization object gets the username before the request is sent.
        SolvovexBookApplication.getAuthorization().setUserName(userInfo.getUsername());
        Observable<BaseResponse<String>> doInfoNewPage = mService.getDoInfoNewPage(type, AppUtils.getIMEI(), content, AppUtils.getAppversion(),AppUtils.getIponeType(),token);
        HttpUtil.getInstance().doRequest(doInfoNewPage, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        lazyModeCount = 0;
                        view.openLazyModeSuccess(baseResponse, 5);
                    } else {
                        if (baseResponse != null && baseResponse.getCode() == 313) {
                            openLazyMode();
                        } else {
                            lazyModeCount = 0;
                            view.setOnCodeError(baseResponse);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    if (lazyModeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        openLazyMode();
                    } else {
                        lazyModeCount = 0;
                        view.setOnError(code, error);
                    }

                }
            }
        });
        addObservable(doInfoNewPage);
    }

}
