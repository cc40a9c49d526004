/*
 * Reads the monthly-subscription offer and buys a subscription for IMonthView. getMonth sends an
 * encrypted userid and time and allows two attempts, switching mService to the IP4 route after a
 * first transport error. setMonth builds purchase parameters with t=27 and resets mService to the
 * saved netIp route on every call, with no attempt counter or route fallback. Both methods call
 * fluxSolvovex with fixed labels after dispatching the request.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.MonthBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IMonthView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;

/**
 * 包月接口
 */
public class MonthPresenter extends SolvovexBasePresenter<IMonthView> {
    /**
     * Attempts in the current getMonth chain; setMonth neither reads nor changes it.
     */
    int requestCount=0;
    /**
     * 获取包月的接口
     */
    public void getMonth() {
        if (requestCount >= 2) {
            requestCount = 0;
            if (null!=view){
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        requestCount++;
        if (requestCount==1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeMillis = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(timeMillis));
        // The user id comes from UserInfoWrapper.getUserName, the key below from userInfoDto, and
        // the time from the same timeMillis used for the public date.
        String paraStr = "userid="+UserInfoWrapper.getInstance().getUserName()+"&time="+ TimeUtils.getNowString(timeMillis);

        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(paraStr, aeskey);

        // Unlike the other calls here, no IMEI is passed and setUserName is not called first.
        Observable<BaseResponse<MonthBean>> getMonth = mService.getMonth(content, AppUtils.getAppversion(), AppUtils.getIponeType(),token);
        HttpUtil.getInstance().doRequest(getMonth, lifecycleTransformer, new RxListener<BaseResponse<MonthBean>>() {
            @Override
            public void onSuccess(BaseResponse<MonthBean> monthBeanBaseResponse) {
                if (view!=null){
                    if (monthBeanBaseResponse.getCode() == 200) {
                        //成功
                        requestCount = 0;
                        view.setMonthBean(monthBeanBaseResponse.getData());
                    } else if (monthBeanBaseResponse!=null&&monthBeanBaseResponse.getCode()==313) {
                        // The recursive call raises requestCount to 2, so a second 313 ends in
                        // error 9007.
                        getMonth();
                    }else {
                        requestCount = 0;
                        view.setOnCodeError(monthBeanBaseResponse);
                    }
                }

            }

            @Override
            public void onError(final int code, final String msg) {
                if (view!=null){
                    if (requestCount == 1) {
                        //尝试第二个线路
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getMonth();
                    } else {
                        requestCount = 0;
                            view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(getMonth);

        // Each retry re-enters getMonth, so this runs once per attempt that passes the limit
        // check; a call stopped at the limit returns before reaching it.
        fluxSolvovex("精选/畅读卡","获取包月||畅读卡数据","","",0);
    }

    /**
     * 购买包月
     *  @param t 类型
     * @param num 数量
     */
    public void setMonth(final String t, final String num) {
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeMillis = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(timeMillis));
        String paraStr = "";
        try {

            // The query string's t is fixed at 27 and the caller's t reaches only the endpoint
            // argument; num is appended unencoded, and an encoding exception is swallowed, leaving
            // paraStr empty.
            paraStr = "t=27&userid=" + userInfoDto.getUsername() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity="
                    + userInfoDto.getUser_identity() + "&password=" + userInfoDto.getPassword() + "&num=" + num + "&time=" + TimeUtils.getNowString(timeMillis);
        } catch (Exception e) {
        }

        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
        // 加密
        String content = EncryptionUtil.getInstance().getContent(paraStr, aeskey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        // Rebuilt from the netIp setting (default 1) on every call, so a purchase never uses the
        // IP4 route that getMonth may have switched to.
        mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        Observable<BaseResponse<String>> doInfoNewPageByMonthBean = mService.getDoInfoNewPageByMonthBean(StringUtils.string2int(t), AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(doInfoNewPageByMonthBean, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view!=null){
                    if (baseResponse!=null&&baseResponse.getCode()==200) {
                        view.setMonthSucess(baseResponse);
                    } else if (baseResponse!=null&&baseResponse.getCode()==313) {
                        // No counter here: each 313 reply starts another purchase request with the
                        // same t and num.
                        setMonth(t,num);
                    }else {
                        view.setOnCodeError(baseResponse);
                    }
                }

            }

            @Override
            public void onError(final int code, final String msg) {
                if (view!=null){
                    // Transport errors go straight to the view with no second-route retry.
                    view.setOnError(code, msg);

                }

            }
        });
        addObservable(doInfoNewPageByMonthBean);
        // Runs once per setMonth call, 313 resends included, with labels different from
        // getMonth's.
        fluxSolvovex("畅读卡/购买包月","购买包月||畅读卡","","",0);
    }
}
