/*
 * Requests a flower reward for the current user through an Rx service and passes the server's
 * message, decoded from Base64, to the view. The attempt number is not a field: it travels in the
 * count argument, each call increments it, and the callbacks pass the incremented value back.
 * Starting from 0, at most two requests are sent.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IGetFlowersView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;

/**
 * 获取鲜花
 */

public class GetFlowersPresenter extends SolvovexBasePresenter<IGetFlowersView> {
    /**
     * Example: getRewards(0) sends with count 1 on the netIp host; a transport error switches
     * mService to the IP4 host and calls getRewards(1), which sends with count 2; a further 313
     * calls getRewards(2), which returns without telling the view anything.
     */
    public void getRewards(int count) {
        if (count >= 2) {
            return;
        }
        count++;
        if (count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        final int finalCount = count;
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTimeMillis = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(currentTimeMillis));
        // Parameters are built as one query string that includes the password and the nickname
        // URL-encoded as gb2312; if encoding throws, the trace is printed and params stays null.
        String params = null;
        try {
            params = "t=30"
                    + "&userid=" + userInfoDto.getUsername()
                    + "&password=" + userInfoDto.getPassword()
                    + "&useridentity=" + userInfoDto.getUser_identity()
                    + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                    + "&time=" + TimeUtils.getNowString(currentTimeMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        // This request's token comes from getToken_e8As99 instead of getToken.
        String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
        String content = EncryptionUtil.getInstance().getContent(params, aeskey);
        // The shared authorization object is given the username before the request is sent.
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        Observable<BaseResponse<String>> ob = mService.getDoInfoNewPage(
                30, AppUtils.getIMEI(),
                content,
                AppUtils.getAppversion(),
                AppUtils.getIponeType(),
                token
        );
        HttpUtil.getInstance().doRequest(ob, null, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        view.setRewardsSuccess(Base64Utils.getFromBASE64(baseResponse.getMsg()));
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        getRewards(finalCount);
                    } else {
                        // Any other code also reaches setRewardsSuccess with the decoded msg, so
                        // the view receives the server's message whether or not a reward was
                        // granted.
                        view.setRewardsSuccess(Base64Utils.getFromBASE64(baseResponse.getMsg()));
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMessage) {
                if (view != null) {
                    // Only the first attempt retries after a transport error; the second ends with
                    // a toast and nothing reaches the view.
                    if (finalCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getRewards(finalCount);
                    } else {
                        ToastUtils.showShort("抱歉，获取奖励失败！");
                    }
                }
            }
        });
    }
}
