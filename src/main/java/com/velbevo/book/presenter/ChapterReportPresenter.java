/*
 * Submits a chapter error report with at most two requests per call. The first attempt goes to the
 * host chosen by the saved netIp setting. A network error switches mService to the IP4 host and
 * retries, and a 313 reply retries on the same host. A third call, caused by a repeated 313, trips
 * the guard and reports 9007. The form is GB2312-encoded, encrypted with a per-user AES key and
 * sent with a matching token.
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
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IChapterReportView;

import java.net.URLEncoder;

import io.reactivex.Observable;

/**
 * 章节报错（FunctionPage t=5）
 */
public class ChapterReportPresenter extends SolvovexBasePresenter<IChapterReportView> {

    /**
     * Counts the attempts made for the report in progress; it goes back to 0 on a final outcome,
     * so the next report starts fresh.
     */
    int saveCount = 0;

    /**
     * @param reportType 报错类型 1~6
     */
    public void addChapterReport(String bookId, int chapterId, int reportType, String strContent) {
        // Reached when two requests already went out, for example after two 313 replies. It
        // dismisses loading, resets the counter and reports 9007.
        if (saveCount >= 2) {
            saveCount = 0;
            if (view != null) {
                view.dimissLoding();
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Loading and the netIp host are set only on the first attempt, so a retry keeps the IP4
        // host that onError chose.
        if (++saveCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            if (view != null) {
                view.showLoading();
            }
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String params = "";
        try {
            // The content and nickname are GB2312 URL-encoded. If encoding throws, params stays
            // empty, and the empty string is still encrypted and sent.
            params = "t=5&id=" + bookId + "&n=" + chapterId + "&content=" + URLEncoder.encode(strContent, "gb2312") + "&c=" + reportType
                    + "&userid=" + userInfoDto.getUsername() + "&password=" + userInfoDto.getPassword()
                    + "&useridentity=" + userInfoDto.getUser_identity() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The token and the encrypted body both come from this one AES key.
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);
        Observable<BaseResponse<String>> observable = mService.addChapterReport(5, AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    // 313 is checked before the counter is reset, so the resend counts as the
                    // second attempt.
                    if (response != null && response.getCode() == 313) {
                        addChapterReport(bookId, chapterId, reportType, strContent);
                        return;
                    }
                    saveCount = 0;
                    view.dimissLoding();
                    if (response != null && response.getCode() == 200) {
                        // The success text arrives Base64-encoded in msg.
                        view.addSuccess(Base64Utils.getFromBASE64(response.getMsg()));
                    } else {
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // Only a network error on the first attempt switches host and retries; a
                    // failing second attempt reports its real code.
                    if (saveCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        addChapterReport(bookId, chapterId, reportType, strContent);
                    } else {
                        saveCount = 0;
                        view.dimissLoding();
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        // Every attempt, retries included, is registered and logged.
        addObservable(observable);
        fluxSolvovex("阅读/章节报错", "提交报错", bookId, chapterId + "", 0);
    }
}
