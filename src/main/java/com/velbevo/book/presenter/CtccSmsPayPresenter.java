/*
 * Fetches the carrier SMS payment options and reports recharge statistics to the server, each
 * through a retrying request whose outcome goes back to the attached view. The two public methods
 * share one service field and keep separate attempt counters. A first attempt builds the service
 * from the stored "netIp" base address. A network error on that first attempt points the service
 * at the application's IP4 address and tries once more. A 313 reply also repeats the call. When
 * the counter reaches two, the next call resets it and reports error 9007 instead of sending.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.CtccPayInfoBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.PayPartnerDto;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ICtccSmsPayView;

import io.reactivex.Observable;

import java.util.List;

public class CtccSmsPayPresenter extends SolvovexBasePresenter<ICtccSmsPayView>{
    /**
     * Attempt counter for getDianXinInfo. It is reset to 0 on every final outcome, so the next
     * call starts fresh.
     */
    int dianxinCount = 0;
    int count = 0;
    int statisticsCount = 0;
    /**
     * Service shared by both methods. Each first attempt rebuilds it, and a first-attempt network
     * error repoints it, so the service used by a retry depends on which path led there.
     */
    private IService mService;
    public void getDianXinInfo() {
        // Caps the chain at two requests. Example: the first call sets the counter to 1 and gets a
        // 313 reply; the repeat sets it to 2 and gets 313 again; the third call sees 2, resets,
        // and reports 9007.
        if (dianxinCount >= 2) {
            dianxinCount = 0;
            if (null != view)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        dianxinCount++;
        // Only the first attempt chooses the stored base address. A retry keeps whatever service
        // is already set, including the IP4 one swapped in by onError.
        if (dianxinCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        Observable<BaseResponse<List<CtccPayInfoBean>>> getXml4Android_TYPayment = mService.getXml4Android_TYPayment(AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(getXml4Android_TYPayment, lifecycleTransformer,
                new RxListener<BaseResponse<List<CtccPayInfoBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CtccPayInfoBean>> ctccPayInfoBeanHttpRespone) {
                        if (view != null) {
                            // A 200 reply ends the chain and hands the list to the view. Any code
                            // other than 200 or 313 also resets the counter but forwards the whole
                            // response as a code error.
                            if (ctccPayInfoBeanHttpRespone.getCode() == 200) {
                                dianxinCount = 0;
                                view.setCtccPayInfoBean(ctccPayInfoBeanHttpRespone.getData());
                            } else if ((null != ctccPayInfoBeanHttpRespone) && (ctccPayInfoBeanHttpRespone.getCode() == 313)) {
                                getDianXinInfo();
                            } else {
                                dianxinCount = 0;
                                view.setOnCodeError(ctccPayInfoBeanHttpRespone);
                            }

                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (view != null) {
                            // Only a failure of the first request gets a second try against the
                            // IP4 address. A failure of the second request is reported to the view
                            // with its own code and message.
                            if (dianxinCount == 1) {
                                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                getDianXinInfo();
                            } else {
                                dianxinCount = 0;
                                view.setOnError(errorCode, errorMessage);
                            }

                        }
                    }
                });
        // Registered with the presenter so the base class can track the pending request alongside
        // the lifecycle transformer.
        addObservable(getXml4Android_TYPayment);
        fluxSolvovex("更多充值方式","获取电信充值金额","","",0);
    }
    public void getPayCount(PayPartnerDto payPartnerDto) {
        // Same two-attempt cap as getDianXinInfo, tracked by its own counter so the two flows do
        // not consume each other's attempts.
        if (statisticsCount >= 2) {
            statisticsCount = 0;
            view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        statisticsCount++;
        if (statisticsCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // Numeric DTO fields are turned into strings by appending an empty string before they are
        // sent with the app version and device type.
        Observable<BaseResponse<String>> responseObservable = mService.getReq4chongzhitongji(
                payPartnerDto.getUserid(),
                payPartnerDto.getAptrid(),
                payPartnerDto.getAd_ChannelID() + "",
                payPartnerDto.getPartnerID() + "",
                payPartnerDto.getChannelID() + "",
                payPartnerDto.getMoney(),
                payPartnerDto.getVersion(),
                payPartnerDto.getIMEI(),
                AppUtils.getAppversion(),
                AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(responseObservable, lifecycleTransformer,
                new RxListener<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse) {
                        if (view != null) {
                            // A successful statistics call only resets the counter; nothing is
                            // passed to the view.
                            if (stringBaseResponse.getCode() == 200) {
                                statisticsCount = 0;
                            } else if ((null != stringBaseResponse) && (stringBaseResponse.getCode() == 313)) {
                                getPayCount(payPartnerDto);
                            } else {
                                statisticsCount = 0;
                                view.setOnCodeError(stringBaseResponse);
                            }

                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (view != null) {
                            // As in getDianXinInfo, only a first-attempt network failure switches
                            // to the IP4 service and repeats with the same DTO.
                            if (statisticsCount == 1) {
                                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                getPayCount(payPartnerDto);
                            } else {
                                statisticsCount = 0;
                                view.setOnError(errorCode, errorMessage);
                            }

                        }
                    }
                });
        addObservable(responseObservable);
        fluxSolvovex("更多充值方式","回调充值统计接口","","",0);

    }
}
