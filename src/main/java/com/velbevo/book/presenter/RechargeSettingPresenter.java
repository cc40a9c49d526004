/*
 * Asks the server for an Alipay signing string for an order and checks whether the user has an
 * Alipay auto-renewal agreement, handing each result to the attached view. Each method tracks its
 * attempts in its own counter field and makes at most two. The first attempt builds the service
 * from the saved "netIp" preference. A network error on that attempt switches the service to the
 * application's IP4 host and calls the method again. A second failure resets the counter and
 * reports to the view.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IRechargeSettingView;

import io.reactivex.Observable;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 支付设置
 */
public class RechargeSettingPresenter extends SolvovexBasePresenter<IRechargeSettingView> {
    /**
     * Shared by getAliPaySign and its callbacks, so overlapping calls on one presenter share the
     * same attempt count.
     */
    int alPayCount = 0;//获取支付宝sign的请求次数
    /**
     * Used like alPayCount, but only by selectAliPayAuto.
     */
    int selectAliPayAutoCount = 0;//查询支付宝是否自动续订请求次数

    /**
     * 获取支付宝sign
     */
    public void getAliPaySign(String orderid, String total_fee, int type, String agree_no) {
        // Example: first call sets the count to 1, a retry sets it to 2, and a third call lands
        // here, resets the count and reports 9007.
        if (alPayCount >= 2) {
            alPayCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Only the first attempt rebuilds the service, so a retry keeps the IP4 service that
        // onError chose.
        alPayCount++;
        if (alPayCount == 1)
            this.mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        String ALIPAY_URL_NEWEST = "";
        try {
            // Only orderid is URL-encoded, in gb2312; total_fee, type and agree_no are appended as
            // given.
            ALIPAY_URL_NEWEST = Constants.serverBase() + "Account/AliPayCY/alipay_signmianmi.aspx" + "?orderid=" + URLEncoder.encode(orderid, "gb2312") + "&total_fee=" + total_fee + "&t=" + type + "&agree_no=" + agree_no;
        } catch (Exception e) {

        }
        Observable<BaseResponse<String>> observable = mService.getAlipayPost(ALIPAY_URL_NEWEST, "", AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable, this.lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response.getCode() == 200) {
                        alPayCount = 0;
                        view.setAliPaySign(response.getData(), type);
                    } else {
                        // Code 313 retries on the same host. Two 313 replies in a row raise the
                        // count to 2, so the next call stops at the guard with 9007.
                        if (response != null && response.getCode() == 313) {
                            getAliPaySign(orderid, total_fee, type, agree_no);
                        } else {
                            alPayCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // The count is still 1 only on the first attempt, so the host switch happens
                    // once; a failure on the retry is reported as is.
                    if (alPayCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getAliPaySign(orderid, total_fee, type, agree_no);
                    } else {
                        alPayCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        // Registered with the base presenter alongside the lifecycle transformer passed to
        // doRequest.
        addObservable(observable);
    }

    /**
     * 查询支付宝是否开通自动续费
     */
    public void selectAliPayAuto() {
        // Unlike getAliPaySign, running out of attempts here returns without telling the view.
        if(selectAliPayAutoCount>=2){
            selectAliPayAutoCount=0;
            return;
        }
        selectAliPayAutoCount++;
        if(selectAliPayAutoCount==1)
            this.mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // The AES key comes from the current user's info; it yields the token and encrypts the
        // "t=15" query, and the same 15 is also passed as a plain argument.
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        final String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = "t=15";
        String b_content = EncryptionUtil.getInstance().getContent(content, aeskey);
        final Observable<BaseResponse<String>> observable = mService.getAliPayAuto(b_content, AppUtils.getAppversion(), AppUtils.getIponeType(), "15", token);
        HttpUtil.getInstance().doRequest(observable, this.lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    // Any reply that reaches the view resets the counter, whatever its code.
                    selectAliPayAutoCount =0;
                    if(response==null||response.getCode()!=200){
                        view.alipayUserAgreement(false, "");
                        return;
                    }
                    String data = response.getData();
                    try {
                        // Expects data to be JSON holding an
                        // "alipay_user_agreement_query_response" object whose "code" selects the
                        // result.
                        JSONObject root = new JSONObject(data);
                        JSONObject queryResponse = root.getJSONObject("alipay_user_agreement_query_response");
                        String status = queryResponse.getString("code");
                        // Only this exact code counts as an active agreement, and only then is
                        // agreement_no read and passed on.
                        if ("10000".equals(status)) {
                            String agreement_no = queryResponse.getString("agreement_no");
                            view.alipayUserAgreement(true, agreement_no);
                        } else {
                            view.alipayUserAgreement(false, "");
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a missing key ends here and is reported as no
                        // agreement.
                        e.printStackTrace();
                        view.alipayUserAgreement(false, "");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // The retry goes to the IP4 host. A second network error reports no agreement
                    // instead of an error code.
                    if(selectAliPayAutoCount==1){
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        selectAliPayAuto();
                    }else{
                        selectAliPayAutoCount=0;
                        view.alipayUserAgreement(false, "");
                    }
                }
            }
        });
        addObservable(observable);
    }
}
