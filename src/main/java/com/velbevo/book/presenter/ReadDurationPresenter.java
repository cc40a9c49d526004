/*
 * Sends two reading-time requests for an IReadDurationView: one redeems the reading reward with
 * t=53, and the other calls addReadingTime with t=9 and passes the result to
 * getDayReadDurationSuccess. Both build a plain query from the stored user info and the current
 * time, encrypt it with an AES key derived from that info, and send it through the inherited
 * mService. Each method keeps its own field counter: 313 resends through the current service, a
 * first-attempt network error rebuilds mService on the getIP4 host and resends, and a call made
 * after two requests reports 9007.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.ReadGiftBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IReadDurationView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;

public class ReadDurationPresenter extends SolvovexBasePresenter<IReadDurationView> {

    /**
     * rDrawsCount counts requests in the current getReadGifts chain, and rCount2 does the same for
     * getDayReadDuration; each is reset on success, on a final failure and at the limit.
     */
    int rDrawsCount=0;
    int rCount2=0;

    /**
     * Each call that sends a request also logs an event through fluxSolvovex, so a retried chain
     * logs twice; a call stopped at the limit logs nothing.
     */
    public void getReadGifts() {
        if(rDrawsCount>=2){
            rDrawsCount=0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        UserInfoDto dto = UserInfoWrapper.getInstance().getUserInfoDto();
        long time=System.currentTimeMillis();
        // The same millisecond value stamps dto and the time field of the query, and the date is
        // set before getAeskey reads dto.
        dto.setPublicDate(new Date(time));
        String contentStr = "";
        try {
            // The nickname is URL-encoded as gb2312, and null is sent as an empty string. If
            // anything here throws, contentStr stays empty and that empty string is still
            // encrypted and sent.
            contentStr = "t=" + 53 + "&userid=" + dto.getUsername() + "&nickname=" + URLEncoder.encode(dto.getNickname() == null ? "" : dto.getNickname(), "gb2312") + "&password=" + dto.getPassword() + "&useridentity=" + dto.getUser_identity() + "&tid=&num=1&time=" + TimeUtils.getNowString(time);
        } catch (Exception e) {
        }
        rDrawsCount++;
        // Picks the host from the saved netIp setting only on the first attempt.
        if(rDrawsCount==1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String aesKey = EncryptionUtil.getInstance().getAeskey(dto);
        // The token here comes from getToken_e8As99, while getDayReadDuration uses getToken.
        String token = EncryptionUtil.getInstance().getToken_e8As99(aesKey);
        String content = EncryptionUtil.getInstance().getContent(contentStr, aesKey);
        // Stores the user name on the application's authorization object before the request is
        // built.
        SolvovexBookApplication.getAuthorization().setUserName(dto.getUsername());
        Observable<BaseResponse<ReadGiftBean>> observable = mService.getDoInfoNewPage_RedeemPrizes2(53,
                AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ReadGiftBean>>() {
            @Override
            public void onSuccess(BaseResponse<ReadGiftBean> response) {
                if (view != null) {

                        if (response != null && response.getCode() == 200) {
                            rDrawsCount=0;
                            view.redeemPrizesSuccess(response);
                        } else if (response != null && response.getCode() == 313) {
                            // Resends as the second attempt without resetting rDrawsCount; a
                            // second 313 ends in 9007.
                            getReadGifts();
                        } else {
                            rDrawsCount=0;
                            view.setOnCodeError(response);
                        }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    // Only a first-attempt failure switches host and retries.
                    if (rDrawsCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getReadGifts();
                    } else {
                        rDrawsCount = 0;
                        view.setOnError(code, errorMsg);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex("阅读时长/领取奖励", "领取奖励", "","",0);
    }

    /**
     * Unlike getReadGifts, every response or error first calls finishRefresh, and every final
     * failure, including the 9007 limit, calls setEnableButton; success and retries do not.
     */
    public void getDayReadDuration() {
        if(rCount2>=2){
            rCount2=0;
            if (view != null) {
                view.setEnableButton();
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        UserInfoDto dto = UserInfoWrapper.getInstance().getUserInfoDto();
        long time=System.currentTimeMillis();
        dto.setPublicDate(new Date(time));
        String contentStr = "";
        try {
            // Uses the same fields as the reward query, with t=9.
            contentStr = "t=" + 9 + "&userid=" + dto.getUsername() + "&nickname=" +
                    URLEncoder.encode(dto.getNickname() == null ? "" : dto.getNickname(), "gb2312") + "&password=" + dto.getPassword() +
                    "&useridentity=" + dto.getUser_identity() + "&tid=&num=1&time=" +
                    TimeUtils.getNowString(time);
        } catch (Exception e) {
        }
        rCount2++;
        if(rCount2==1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String aesKey = EncryptionUtil.getInstance().getAeskey(dto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(contentStr, aesKey);
        SolvovexBookApplication.getAuthorization().setUserName(dto.getUsername());
        Observable<BaseResponse<ReadGiftBean>> observable = mService.addReadingTime(9, AppUtils.getIMEI(),
                content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ReadGiftBean>>() {
            @Override
            public void onSuccess(BaseResponse<ReadGiftBean> response) {
                if (view != null) {
                        view.finishRefresh();
                        if (response != null && response.getCode() == 200) {
                            rCount2=0;
                            view.getDayReadDurationSuccess(response);
                        } else if (response != null && response.getCode() == 313) {
                            // Resends as the second attempt without resetting rCount2.
                            getDayReadDuration();
                        } else {
                            rCount2=0;
                            view.setEnableButton();
                            view.setOnCodeError(response);
                        }

                }

            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    view.finishRefresh();
                    // A first-attempt failure retries on the getIP4 host; a second-attempt failure
                    // re-enables the button and reports the error.
                    if (rCount2 == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getDayReadDuration();
                    } else {
                        rCount2=0;
                        view.setEnableButton();
                        view.setOnError(code, errorMsg);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex("阅读时长/获取阅读时长", "今日阅读初始_", "","",0);
    }
}
