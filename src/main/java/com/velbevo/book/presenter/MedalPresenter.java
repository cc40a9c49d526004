/*
 * Fetches the user's achievements for IMedalView. It stamps the stored user info with the current
 * time and builds a parameter string from t=2 and the user's identity fields. That string is
 * encrypted with a key derived from the user info and sent through mService. Failures allow two
 * attempts, retrying once on the IP4 route after a transport error or resending on code 313,
 * before error 9007 is reported.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.ChengJiuBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IMedalView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

/**
 * 获取成就
 */
public class MedalPresenter extends SolvovexBasePresenter<IMedalView> {
    /**
     * Attempts in the current getChengJiu chain, reset to 0 when a result reaches the view or the
     * limit of two is hit.
     */
    int getChengJiuCount=0;
    /**
     * 获取用户任务成就
     */
    public void getChengJiu(){
        if (getChengJiuCount >= 2) {
            getChengJiuCount = 0;
            if (null!=view){
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // One timestamp feeds both setPublicDate and the time parameter, so they match;
        // setPublicDate runs before getAeskey reads userInfoDto.
        long timeMillis = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(timeMillis));
        String paraStr = "";
        try {
            // The nickname is URL-encoded as GB2312; if that throws, including for a null
            // nickname, the exception is swallowed and an empty paraStr is encrypted and sent.
            paraStr = "t=" + 2 + "&userid=" + userInfoDto.getUsername() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                    + "&password=" + userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity() + "&time=" + TimeUtils.getNowString(timeMillis);
        }catch (Exception e){
        }
        // The counter is raised after the parameters are built but before the route choice, so the
        // first attempt still sees 1.
        getChengJiuCount++;
        if (getChengJiuCount==1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        // Uses getToken, as getMonth does, not getToken_e8As99.
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        // 加密
        String content = EncryptionUtil.getInstance().getContent(paraStr, aeskey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        Observable<BaseResponse<List<ChengJiuBean>>> chengJiu = mService.getChengJiu(AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(chengJiu, lifecycleTransformer, new RxListener<BaseResponse<List<ChengJiuBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ChengJiuBean>> baseResponse) {
                if (view!=null){
                    if (baseResponse.getCode() == 200) {
                        getChengJiuCount = 0;
                        List<ChengJiuBean> data = baseResponse.getData();
                        view.getChengJiuSuccess(data);
                    } else if (baseResponse!=null&&baseResponse.getCode()==313) {
                        getChengJiu();
                    }else {
                        getChengJiuCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }

            }

            @Override
            public void onError(final int code, final String msg) {
                if (view!=null){
                    // Only a transport error on the first attempt retries, via the IP4 route;
                    // later errors go to the view.
                    if (getChengJiuCount == 1) {
                        //尝试第二个线路
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getChengJiu();
                    } else {
                        getChengJiuCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(chengJiu);

    }
}
