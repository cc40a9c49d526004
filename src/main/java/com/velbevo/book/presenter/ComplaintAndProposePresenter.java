/*
 * Sends a chapter report with its type and text, encrypted with a key derived from the current
 * user. addChapterReport builds the query with the text and nickname URL-encoded as gb2312,
 * encrypts it and posts it; a 200 reply hands the Base64-decoded message to the view. saveCount
 * tracks attempts: the first uses the configured server, and a network failure on that attempt
 * retries once through the IP4 address. A 313 reply calls again, and a third entry without a reset
 * ends in error 9007.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IComplaintAndProposeView;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ComplaintAndProposePresenter extends SolvovexBasePresenter<IComplaintAndProposeView> {

    private IService mService;
    /**
     * Reset to 0 on success, on a reply other than 200 or 313, on a final failure and when the
     * limit is hit.
     */
    int saveCount = 0;


    //添加章节举报
    public void addChapterReport(final int reportType, final String strContent) {

        //重试次数达到上限时提示错误
        if (saveCount >= 2) {
            saveCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        // Only the first attempt picks the server from the stored netIp setting; a retry keeps the
        // IP4 service set in onError.
        if (++saveCount == 1) {

            //取用户配置的IP
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));


        }

        final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

        String host = null;
        try {
            // If gb2312 were not supported, the exception is caught and host stays null, and that
            // null is what gets passed to encryption.
            String content = "t=5&id=0&n=0&content=" + URLEncoder.encode(strContent, "gb2312") + "&c=" + reportType + "&userid=" + userInfoDto.getUsername() + "&password=" + userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312");
            host = content;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        final String token = EncryptionUtil.getInstance().getToken(aesKey);
        host = EncryptionUtil.getInstance().getContent(host, aesKey);

        // The IMEI goes as its own argument; only the query in host is encrypted.
        Observable<BaseResponse<String>> codeCall = mService.addChapterReport(5, AppUtils.getIMEI(), host, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(codeCall, lifecycleTransformer, new RxListener<BaseResponse<String>>() {

            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        saveCount = 0;
                        // The success message arrives Base64-encoded in msg and is decoded before
                        // it reaches the view.
                        view.addSuccess(Base64Utils.getFromBASE64(response.getMsg()));
                    } else if (response != null && response.getCode() == 313) {
                        // The counter is not reset here, so a second 313 reaches the limit check
                        // and ends in error 9007.
                        addChapterReport(reportType, strContent);
                    } else {
                        saveCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {

                if (view != null) {
                    // A first-attempt failure retries once via IP4; the second failure resets the
                    // counter and reports the error.
                    if (saveCount == 1) {
                        //此处实现接口访问失败时，自动切换到直接访问域名模式，重试一次
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        addChapterReport(reportType, strContent);
                    } else {
                        saveCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });

        addObservable(codeCall);
    }
}
