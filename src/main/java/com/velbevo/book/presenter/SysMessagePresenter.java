/*
 * Loads a page of system messages for the current user and hands the list and a total count to the
 * ISysMessageView. The request string of t and page is encrypted with a key derived from the
 * shared UserInfoDto and sent through mService via HttpUtil. A counter limits a chain to two
 * requests: a network error on the first switches mService to the getIP4 host and retries, and
 * code 313 retries on the same service. Every outcome that ends the chain resets the counter.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.SysMessageBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ISysMessageView;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public class SysMessagePresenter extends SolvovexBasePresenter<ISysMessageView> {
    /**
     * Requests in the current getSysMessage chain; a value of 2 at entry ends the chain with 9007.
     */
    int commentSysMessageCount = 0;

    public void getSysMessage(final int t, final int page) {
        if (commentSysMessageCount >= 2) {
            commentSysMessageCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTime = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(currentTime));
        // Only t and page are in the encrypted body; the user object reaches the request only
        // through the key and token derived from it.
        String requestStreamA = "t=" + t + "&page=" + page;
        //请求次数
        int i = ++commentSysMessageCount;
        if (i == 1) {
            // The first attempt rebinds mService to the saved host index; later attempts keep the
            // service the previous step set.
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String body = EncryptionUtil.getInstance().getContent(requestStreamA, aeskey);

        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        final Observable<BaseResponse<List<SysMessageBean>>> observable = mService.getSysMessage(t, body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<SysMessageBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SysMessageBean>> responseMode) {
                if (view != null) {
                    // For t == 1 the response is ignored and the counter is reset, so the next
                    // getSysMessage call counts as a first attempt.
                    if (t == 1) {
                        commentSysMessageCount = 0;
                        return;
                    } else if (responseMode != null && (responseMode.getCode() == 200)) {
                        commentSysMessageCount = 0;
                        List<SysMessageBean> sysMessageBeanList = responseMode.getData();
                        // The total is parsed from msg with 0 passed as the fallback, and it goes
                        // to the view with the list and the requested page.
                        int messageAll = StringUtils.string2int(responseMode.getMsg(), 0);
                        view.getSysMessageSuccess(sysMessageBeanList, messageAll, page);
                    } else if (responseMode != null && (responseMode.getCode() == 313)) {
                        getSysMessage(t, page);
                    } else {
                        commentSysMessageCount = 0;
                        view.setOnCodeError(responseMode);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    // Only the first attempt's network error falls back to getIP4; the re-entered
                    // call counts 2 and so keeps that service.
                    if (commentSysMessageCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getSysMessage(t, page);
                    } else {
                        commentSysMessageCount = 0;
                        view.setOnError(code, error);
                    }
                }
            }
        });
        addObservable(observable);
    }
}
