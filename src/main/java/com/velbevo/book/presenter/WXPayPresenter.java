/*
 * Sends two payment requests for an IWXPayView. getWXlipayPost posts an order's trade number, fee,
 * nonce and MD5 signature and hands the returned string to setWXliPaySign. getPayCount reports a
 * recharge record and tells the view only on failure. Both use the same bounded retry: a 313 reply
 * or a first-attempt transport error triggers one more call, and a third entry resets the counter
 * and reports error 9007. The mService field is assigned only in getPayCount, so getPayCount has
 * to run before getWXlipayPost.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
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
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IWXPayView;

import io.reactivex.Observable;

public class WXPayPresenter extends SolvovexBasePresenter<IWXPayView> {
    /**
     * count guards getWXlipayPost and statisticsCount guards getPayCount. Each is 0 when idle, 1
     * on the first attempt and 2 on the retry.
     */
    int count = 0;
    int statisticsCount = 0;

    private IService mService;

    /**
     * 微信调起支付的方法
     * @param outTradeNo
     * @param totalFee
     * @param nonceStr
     * @param md5Sign
     */
    public void getWXlipayPost(String outTradeNo,
                               String totalFee,
                               String nonceStr,
                               String md5Sign) {
        // A third entry, for example after two 313 replies in a row, stops the recursion and
        // reports 9007.
        if (count >= 2) {
            count = 0;
            if (null != view)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        count++;

        // Fixed endpoint that is passed as the first request argument, the slot this code calls
        // userAgent.
        String AndroidWeb = "https://pay.bookpay.example/Account/WXXingYe/Xml4Android_WeiFuTongServer.aspx";// 线上服
        String userAgent = null;
        try {
            userAgent = AndroidWeb;
        } catch (Exception e) {
        }
        // No host lookup happens here, so the request goes through whatever mService getPayCount
        // last built. The token argument is empty.
        Observable<BaseResponse<String>> observable = mService.getWXlipayPost(userAgent, outTradeNo, totalFee, nonceStr, md5Sign,
                AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> mResponse) {
                if (null != view) {
                    if (null != mResponse && 200 == mResponse.getCode()) {
                        count = 0;
                        String result = mResponse.getData();
                        view.setWXliPaySign(result);
                    } else if (null != mResponse && 313 == mResponse.getCode()) {
                        getWXlipayPost(outTradeNo, totalFee, nonceStr, md5Sign);
                    } else {
                        count = 0;
                        view.setOnCodeError(mResponse);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (null != view) {
                    // A first-attempt transport error retries against the same mService. Unlike
                    // getPayCount, this method does not switch hosts.
                    if (1 == count) {
                        getWXlipayPost(outTradeNo, totalFee, nonceStr, md5Sign);
                    } else {
                        count = 0;
                        view.setOnError(code, error);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 充值统计
     * @param payPartnerDto
     */
    public void getPayCount(final PayPartnerDto payPartnerDto) {
        if (statisticsCount >= 2) {
            statisticsCount = 0;
            if (null != view)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        statisticsCount++;
        // Only the first attempt rebuilds mService from the stored netIp index (default 1). A
        // retry keeps the host chosen in onError.
        if (1 == statisticsCount) {
            String netIp = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
            mService = AppService.creatServiceOther(netIp);
        }
        // Numeric partner fields become strings by concatenation with an empty string. The
        // trailing empty string fills the token slot.
        Observable<BaseResponse<String>> observable = mService.getReq4chongzhitongji(payPartnerDto.getUserid(),
                payPartnerDto.getAptrid(),
                payPartnerDto.getAd_ChannelID() + "",
                payPartnerDto.getPartnerID() + "",
                payPartnerDto.getChannelID() + "",
                payPartnerDto.getMoney(),
                payPartnerDto.getVersion(),
                payPartnerDto.getIMEI(),
                AppUtils.getAppversion(), AppUtils.getIponeType(),
                "");

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> mResponse) {
                if (null != view) {
                    if (null != mResponse && 200 == mResponse.getCode()) {
                        // Success only resets the counter; the view receives nothing.
                        statisticsCount = 0;
                    } else if (null != mResponse && 313 == mResponse.getCode()) {
                        getPayCount(payPartnerDto);
                    } else {
                        statisticsCount = 0;
                        view.setOnCodeError(mResponse);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (null != view) {
                    // A first-attempt transport error switches to the application's IP4 host and
                    // retries once. A second error, with statisticsCount at 2, is passed to the
                    // view.
                    if (1 == statisticsCount) {
                        String netIp = SolvovexBookApplication.getInstance().getIP4();
                        mService = AppService.creatServiceOther(netIp);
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
