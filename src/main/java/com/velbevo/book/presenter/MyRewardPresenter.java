/*
 * Fetches one page of a user's score records for a given type and tid through an encrypted
 * request, then hands the result to the view with the type and page. It uses the same scheme of
 * two attempts as the other presenters. The first attempt uses the stored "netIp" service, a
 * network error on it retries on getIP4, and a third entry reports 9007.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.MyRewardBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IMyRewardView;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyRewardPresenter extends SolvovexBasePresenter<IMyRewardView> {

    /**
     * Parses a caller-supplied nowTime into the dto's publicDate. The pattern matches the one used
     * to format the current date when no time is given.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String title;
    /**
     * This class keeps its own mService field, which getScoreFunPage builds on the first attempt
     * and replaces for the retry.
     */
    private IService mService;

    public MyRewardPresenter(String title) {
        this.title = title;
    }

    /**
     * This is the attempt counter for getScoreFunPage, running 0 to 2 per instance and reset
     * whenever a request finishes or gives up.
     */
    int getScoreFunPageT3Conut = 0;

    /**
     * 收支记录
     */
    public void getScoreFunPage(int type, int tid, int page, String nowTime) {

        if (getScoreFunPageT3Conut >= 2) {
            getScoreFunPageT3Conut = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        } else {
            getScoreFunPageT3Conut++;
        }

        if ((getScoreFunPageT3Conut) == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        String requestParams = "t=" + type;
        requestParams += "&tid=" + tid;
        requestParams += "&page=" + page;
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // An empty nowTime becomes today's date as "yyyy-MM-dd", and publicDate gets the full
        // current instant. A given nowTime is sent as it is, and publicDate gets its parsed
        // midnight value.
        if (TextUtils.isEmpty(nowTime)) {
            long currentTimeMillis = System.currentTimeMillis();
            nowTime = TimeUtils.getNowString(new Date(currentTimeMillis), "yyyy-MM-dd");
            userInfoDto.setPublicDate(new Date(currentTimeMillis));
        } else {
            try {
                // If parsing fails, the stack trace is printed and publicDate keeps whatever the
                // shared dto held. The unparsed string is still sent as time.
                userInfoDto.setPublicDate(simpleDateFormat.parse(nowTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestParams += "&time=" + nowTime;
        String appversion = AppUtils.getAppversion();
        String iponeType = AppUtils.getIponeType();
        //拼接加密参数 加密
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(requestParams, aeskey);

        Observable<BaseResponse<MyRewardBean>> scoreFunPage = mService.getScoreFunPage(type, tid, content, appversion, iponeType, token);

        // Retries reuse the resolved date. A call made with an empty nowTime retries with the same
        // date string instead of computing a new one.
        String finalNowTime = nowTime;
        HttpUtil.getInstance().doRequest(scoreFunPage, lifecycleTransformer, new RxListener<BaseResponse<MyRewardBean>>() {
            @Override
            public void onSuccess(BaseResponse<MyRewardBean> response) {
                if (view == null) {
                    return;
                }

                if (response.getCode() == 200) {
                    getScoreFunPageT3Conut = 0;
                    MyRewardBean apiData = response.getData();
                    view.getScoreFunPageSuccess(type, apiData, page);
                } else if (response != null && response.getCode() == 313) {
                    // A 313 code calls again through the attempt guard, so a second 313 in a row
                    // ends with error 9007.
                    getScoreFunPage(type, tid, page, finalNowTime);
                } else {
                    getScoreFunPageT3Conut = 0;
                    view.setOnCodeError(response);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (view == null) {
                    return;
                }
                // Only a network failure on the first attempt moves to getIP4 and retries. A later
                // failure resets the counter and reports the error.
                if (getScoreFunPageT3Conut == 1) {
                    //使用默认線路重试
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getScoreFunPage(type, tid, page, finalNowTime);
                } else {
                    getScoreFunPageT3Conut = 0;
                    view.setOnError(errorCode, message);
                }
            }
        });
        addObservable(scoreFunPage);
    }

}
