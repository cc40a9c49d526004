/*
 * Fetches coupon information of one of two kinds, chosen by the type string, for the current user
 * and hands the list to the view. getCoupon builds a query from the user's credentials and the
 * current time, encrypts it with a key derived from the user info, and posts it through mService;
 * the constructor points mService at the configured server. getCouponCount limits attempts: a
 * network failure on the first attempt retries once through the IP4 address, and a 313 reply calls
 * again. A third entry without a reset ends in error 9007. The title given at construction
 * prefixes the labels passed to fluxSolvovex.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ICouponView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

public class CouponPresenter extends SolvovexBasePresenter<ICouponView> {
    private IService mService;
    /**
     * Attempt counter for getCoupon. It is reset on success, on a reply other than 200 or 313, on
     * a final failure and when the limit is reached.
     */
    int getCouponCount = 0;
    private String title;

    /**
     * The service is created here and created again on the first attempt of each getCoupon chain,
     * both times from the stored netIp setting (default 1).
     */
    public CouponPresenter(String titleN) {
        title = titleN;
        mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
    }

    //获取点券信息
    public void getCoupon(final String type) {

        //重试次数达到上限时提示错误
        if (getCouponCount >= 2) {
            getCouponCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        // Only the first attempt picks the configured server; the retry keeps the IP4 service set
        // in onError.
        if (++getCouponCount == 1) {

            //取用户配置的IP

            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        }


        final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

        String host = "";
        long time =System.currentTimeMillis();
        // The same instant stamps the user info and fills the time parameter, before the key is
        // derived from that user info.
        userInfoDto.setPublicDate(new Date(time));
        try {
            // The two queries differ only in their t value. Any other type leaves host as the
            // empty string it started with and still sends the request. Any exception while
            // building the query is swallowed and also leaves host empty.
            if("34".equals(type)){
                String content = "t=34&userid=" + userInfoDto.getUsername() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity=" + userInfoDto.getUser_identity() + "&password=" + userInfoDto.getPassword() +  "&time=" + TimeUtils.getNowString(time);
                host = content;
                fluxSolvovex(title+"/点券余额", "获取赠送点券", "", "", 0);
            }else if("35".equals(type)){
                String content = "t=35&userid=" + userInfoDto.getUsername() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity=" + userInfoDto.getUser_identity() + "&password=" + userInfoDto.getPassword() +  "&time=" + TimeUtils.getNowString(time);
                host = content;
                fluxSolvovex(title+"/点券余额", "获取剩余点券", "", "", 0);
            }

        } catch (Exception e) {

        }

        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        // This token comes from getToken_e8As99 rather than the getToken used by the other
        // presenters here.
        final String token = EncryptionUtil.getInstance().getToken_e8As99(aesKey);
        host = EncryptionUtil.getInstance().getContent(host, aesKey);

        // The user name is also set on the application's authorization object before the request
        // goes out.
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

        // string2int of the type is sent as its own argument next to the encrypted query.
        Observable<BaseResponse<List<CouponBean>>> codeCall = mService.getDoInfoNewPageByCouponBean(StringUtils.string2int(type), AppUtils.getIMEI(), host, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(codeCall, lifecycleTransformer, new RxListener<BaseResponse<List<CouponBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CouponBean>> response) {
                if (view != null) {
                    // A 313 calls again without a reset, so a second 313 ends in 9007; a null
                    // response takes the last branch.
                    if (response != null && response.getCode() == 200) {
                        getCouponCount = 0;
                        view.setCouponSuccess(response.getData());
                    } else if (response != null && response.getCode() == 313) {
                        getCoupon(type);
                    } else {
                        getCouponCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // A first-attempt failure retries once via IP4; the second failure resets the
                    // counter and reports the error.
                    if (getCouponCount == 1) {
                        //此处实现接口访问失败时，自动切换到直接访问域名模式，重试一次
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCoupon(type);
                    } else {
                        getCouponCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });

        addObservable(codeCall);

    }
}
