/*
 * Requests a payment signature for an order and sends a recharge statistics record, both through
 * mService with a two-attempt cycle. Each method has a counter capped at 2. A first-attempt
 * network failure moves mService to the getIP4 host, and a 313 signature response repeats the
 * call. Only the signature result reaches the view on success, while the statistics call just
 * clears its counter.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.PayPartnerDto;
import com.velbevo.book.view.iview.IAliPayView;

import io.reactivex.Observable;

import java.net.URLEncoder;

public class AliPayPresenter extends BasePresenter<IAliPayView> {
    /**
     * Each counter holds attempts since its last reset. Entering with a count of 2 resets it and
     * reports 9007.
     */
    int alPayCount = 0;//请求支付宝签名
    int statisticsCount = 0;//充值统计
    /**
     * Shared by both methods. Each first attempt rebuilds it from the netIp preference.
     */
    private IService mService;

    public void getAliPaySign(final String orderid, final String total_fee) {
        if (alPayCount >= 2) {
            alPayCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        alPayCount++;
        if (alPayCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String sign = "";
        try {
            // orderid is URL-encoded as GB2312, while total_fee is appended as given. If encoding
            // throws, sign stays empty and that empty string is sent.
            String param = "orderid=" + URLEncoder.encode(orderid, "gb2312") + "&total_fee=" + total_fee;
            sign = "https://pay.reader.example/Account/AliPayQY/alipay_sign.aspx?" + param;
        } catch (Exception e) {
        }


        // The built address goes as the first argument, with empty strings for the second argument
        // and the token.
        Observable<BaseResponse<String>> observable = mService.getAlipayPost(sign, "", AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response.getCode() == 200) {
                        // Success clears the counter and passes only the response data to the
                        // view.
                        alPayCount = 0;
                        view.setAliPaySign(response.getData());

                    } else if (response != null && response.getCode() == 313) {
                        // Repeating without resetting alPayCount makes this the second attempt.
                        getAliPaySign(orderid, total_fee);
                    } else {
                        alPayCount = 0;
                        view.setOnCodeError(response);
                    }

                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    // Only a first-attempt failure switches mService to the getIP4 host and
                    // repeats. A second failure resets and reports.
                    if (alPayCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getAliPaySign(orderid, total_fee);
                    } else {
                        alPayCount = 0;
                        view.setOnError(code, error);
                    }
                }
            }
        });
        addObservable(observable);
    }

    public void getPayCount(final PayPartnerDto payPartnerDto) {
        if (statisticsCount >= 2) {
            statisticsCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        statisticsCount++;
        if (statisticsCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        // Numeric partner fields become strings by concatenating with an empty string, and the
        // call carries no token.
        Observable<BaseResponse<String>> observable = mService.getReq4chongzhitongji(
                payPartnerDto.getUserid(),
                payPartnerDto.getAptrid(),
                payPartnerDto.getAd_ChannelID() + "",
                payPartnerDto.getPartnerID() + "",
                payPartnerDto.getChannelID() + "",
                payPartnerDto.getMoney(),
                payPartnerDto.getVersion(),
                payPartnerDto.getIMEI(),
                AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                // Any delivered response clears the counter, whatever its code. The view isn't
                // told, and 313 isn't retried here.
                statisticsCount =  0;
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    // A first-attempt failure retries on the getIP4 host, and a second failure
                    // resets the counter and reports to the view.
                    if (statisticsCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getPayCount(payPartnerDto);
                    } else {
                        statisticsCount = 0;
                        view.setOnError(code, error);
                    }
                }
            }
        });
        addObservable(observable);
    }
}
