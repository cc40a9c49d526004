/*
 * Fetches one page of news books through an encrypted request and passes the list to the view. It
 * uses the same two-attempt counter and getIP4 retry as the other presenters in this package, but
 * success handling does not check the response code.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.INewsView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 新闻接口
 */
public class NewsPresenter extends SolvovexBasePresenter<INewsView> {
    /**
     * This is the attempt counter for getNewsData. The first call sets it to 1, and one retry sets
     * it to 2. Reaching 2 on entry resets it and reports 9007.
     */
    int getNewsDataCount = 0;

    public void getNewsData(final int page) {
        if (getNewsDataCount >= 2) {
            getNewsDataCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        } else {
            getNewsDataCount++;
        }

        if ((getNewsDataCount) == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        // Only the page is encrypted. No time parameter is added, and the dto's publicDate is not
        // touched here.
        String requestParams = "page=" + page;
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(requestParams, aeskey);
        String appVersion = AppUtils.getAppversion();
        String iponeType = AppUtils.getIponeType();

        Observable<BaseResponse<List<BookBean>>> favoriate = mService.getFavoriate(content, appVersion, iponeType, token);

        HttpUtil.getInstance().doRequest(favoriate, lifecycleTransformer, new RxListener<BaseResponse<List<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BookBean>> response) {
                // Every response counts as success. The counter resets even when the view is
                // detached, and getData is passed on whatever code came back.
                getNewsDataCount = 0;
                if (view != null) {
                    view.setBookBeanList(response.getData());
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (view == null) {
                    return;
                }
                // After a first-attempt network error, getNewsData retries once on the getIP4
                // service. A failure on that retry clears the counter and reports the error code
                // and message to the view.
                if (getNewsDataCount == 1) {
                    //使用默认線路重试
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getNewsData(page);
                } else {
                    getNewsDataCount = 0;
                    view.setOnError(errorCode, message);
                }
            }
        });
        addObservable(favoriate);
    }
}
