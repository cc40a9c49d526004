/*
 * Sends two encrypted requests for the current user and hands the outcome to the bound
 * ISubscription view: one fetches a page of subscribed books, the other performs a subscription
 * operation on one book. Each method builds a query string from the shared UserInfoDto and derives
 * an AES key, token and encrypted body through EncryptionUtil. It then sends the request through
 * mService via HttpUtil with the presenter's lifecycleTransformer. A per-method counter limits
 * each chain to two requests: the first goes to the host saved under netIp, a network error on it
 * moves mService to the getIP4 host and retries, and code 313 retries on the current service. The
 * counter is reset whenever a chain ends, so the next call starts fresh.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ISubscription;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

public class SubscriptionPresenter extends SolvovexBasePresenter<ISubscription> {
    /**
     * Shared by both methods: the first attempt of either method rebuilds it on the saved host, a
     * first-attempt network error replaces it with the getIP4 host, and a retry uses whatever the
     * previous step left here.
     */
    private IService mService;
    /**
     * Requests sent in the current getSubscription chain, 0 when idle; a value of 2 at entry ends
     * the chain with 9007.
     */
    int getSubscriptionCount = 0;

    /**
     * 获取订阅书籍
     */
    public void getSubscription(final int tag, final int page, final String tid) {
        //是否超过最大请求数
        if (getSubscriptionCount >= 2) {
            // Example: the first attempt fails on the network (count 1) and the fallback attempt
            // returns 313 (count 2), so this third entry reports 9007 without sending anything.
            getSubscriptionCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTime = System.currentTimeMillis();
        // The same currentTime is stamped on the shared user object here and written as the time=
        // field below, and this object is then passed to getAeskey.
        userInfoDto.setPublicDate(new Date(currentTime));
        // If encoding throws, the chain ends with 9007 and no request is sent.
        String requestStreamA = "";
        try {
            // Only the nickname is encoded, as GB2312 URL encoding; the other fields go into the
            // string as they are.
            requestStreamA = "t=36&userid=" + userInfoDto.getUsername() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&password=" + userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity() + "&tid=" + tid + "&page=" + page + "&time=" + TimeUtils.getNowString(currentTime);
        } catch (Exception e) {
            getSubscriptionCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        //请求次数
        int i = ++getSubscriptionCount;
        // Only the first attempt binds mService to the saved host index, with 1 as the default; a
        // retry keeps the service the previous step set.
        if (i == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
        String body = EncryptionUtil.getInstance().getContent(requestStreamA, aeskey);
        // The user name is set on the application-wide authorization object before the request is
        // issued.
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        Observable<BaseResponse<List<BookBean>>> observable = mService.getDoInfoNewPageByBookBean(36, AppUtils.getIMEI(), body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BookBean>> responseMode) {
                if (view != null) {
                    if (responseMode.getCode() == 200) {
                        getSubscriptionCount = 0;
                        // A 200 ends the chain, and the caller's tag and page go back with the
                        // list so the view can place it.
                        view.setBookBeanList(tag, responseMode.getData(), page);
                    } else if (responseMode != null && (responseMode.getCode() == 313)) {
                        // Re-entering counts as the second attempt on the same service, so a
                        // second 313 ends the chain with 9007.
                        getSubscription(tag, page, tid);
                    } else {
                        getSubscriptionCount = 0;
                        view.setOnCodeError(responseMode);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    // Only a first-attempt network error falls back; the re-entered call counts 2,
                    // skips the rebuild at the top and so uses the getIP4 service set here.
                    if (getSubscriptionCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getSubscription(tag, page, tid);
                    } else {
                        getSubscriptionCount = 0;
                        view.setOnError(code, error);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Requests in the current performingOperationsSubscription chain, kept apart from
     * getSubscriptionCount.
     */
    int perOSCount = 0;

    /**
     * 操作订阅事件
     */
    public void performingOperationsSubscription(final int t, final BookBean bookBean, final int position) {
        // Same two-request limit as getSubscription, but here the count rises and the service is
        // bound before the try block, and the catch resets the count if building or sending
        // throws.
        if (perOSCount >= 2) {
            perOSCount = 0;
            view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        perOSCount++;
        //请求次数
        if (perOSCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTime = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(currentTime));
        // Any exception while building or sending is logged, the counter is reset and the view
        // gets error 9007.
        try {
            // The operation type t is both the t= field and the first argument of
            // getDoInfoNewPage, and the book is identified by its id.
            String requestStreamA = "t=" + t + "&id=" + bookBean.getId() + "&userid=" + userInfoDto.getUsername() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&password=" + userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity() + "&time=" + TimeUtils.getNowString(currentTime);
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            String body = EncryptionUtil.getInstance().getContent(requestStreamA, aeskey);
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(t, AppUtils.getIMEI(), body, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> responseMode) {
                    if (view != null) {
                        if (responseMode != null && responseMode.getCode() == 200) {
                            perOSCount = 0;
                            // The success message arrives Base64-encoded in msg and is decoded for
                            // the toast; the view then gets t, the book and its position.
                            ToastUtils.showShort(Base64Utils.getFromBASE64(responseMode.getMsg()));
                            view.setSubscriptionSuccess(t, bookBean, position);
                        } else if (responseMode != null && (responseMode.getCode() == 313)) {
                            performingOperationsSubscription(t, bookBean, position);
                        } else {
                            perOSCount = 0;
                            view.setOnCodeError(responseMode);
                        }
                    }
                }

                @Override
                public void onError(int code, String error) {
                    if (view != null) {
                        // As in getSubscription, only a first-attempt network error moves to the
                        // getIP4 host; the re-entered call counts 2 and keeps that service.
                        if (perOSCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            performingOperationsSubscription(t, bookBean, position);
                        } else {
                            perOSCount = 0;
                            view.setOnError(code, error);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            e.printStackTrace();
            LogErrorUtils.e("打开自动订阅 ： " + e.toString());
            perOSCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }
        // Runs on every entry that passes the limit check, including each retry and after a caught
        // exception, with a label built from t.
        fluxSolvovex("我的订阅/打开自动订阅", "打开自动订阅_" + t, "", "", 0);

    }

}
