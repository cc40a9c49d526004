/*
 * Loads the points-shop task list and goods list and submits a goods exchange, each as an
 * encrypted request whose result goes to the attached IRewardShopView. The three request methods
 * share one scheme. Each keeps its own attempt counter and makes its first attempt on the host
 * chosen by the saved "netIp" preference. It tries again once on the getIP4 host after an onError,
 * resends on code 313, and reports error 9007 once two attempts are used. All three replace the
 * inherited mService, so a host switch made by one method stays in force until any method starts a
 * fresh round.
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
import com.velbevo.book.bean.ScoreGoodsListBean;
import com.velbevo.book.bean.ScoreTaskListBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.iview.IRewardShopView;

import io.reactivex.Observable;

import java.util.Date;

/**
 * Tag 积分商城
 **/
public class RewardShopPresenter extends SolvovexBasePresenter<IRewardShopView> {

    private String priTitle;
    /**
     * Attempt counters, one per request method: 0 means no round in progress, 1 the first attempt,
     * 2 the retry. Each is reset to 0 on a 200 reply, on a final error, or when the limit check
     * reports 9007.
     */
    private int scoreFunPageCount = 0, scoreFunPageGoodsCount = 0, scoreFunPageExchangeCount = 0;

    public RewardShopPresenter(String priTitle) {
        this.priTitle = priTitle;
    }

    /***
     * 获取积分商城任务列表
     */
    public void getScoreFunPage(final int t) {
        // Without a username no request is made; the login screen opens instead and the counter is
        // left untouched.
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }

        // Trace: the first call sets the counter to 1. A 313 or an onError calls again, and it
        // becomes 2. If that reply is also a 313, the next call lands here, resets to 0 and
        // reports 9007.
        if (scoreFunPageCount >= 2) {
            scoreFunPageCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        scoreFunPageCount++;
        // Only the first attempt of a round picks the host from the saved preference, with 1 used
        // when none is stored. A retry keeps whatever mService holds, such as the getIP4 host set
        // in onError.
        if (scoreFunPageCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long time = System.currentTimeMillis();
            // The dto gets the same instant as the time parameter before it is handed to
            // getAeskey, so the key and the request body are built from one moment.
            userInfoDto.setPublicDate(new Date(time));
            String nowString = TimeUtils.getNowString(time);
            // Example: t=3 gives "t=3&time=" followed by the TimeUtils text. This string is
            // encrypted into content with the key, and the token is derived from the same key.
            String params = "t=" + t + "&time=" + nowString;
            String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(key);
            String content = EncryptionUtil.getInstance().getContent(params, key);
            Observable<BaseResponse<ScoreTaskListBean>> scoreFunPage = mService.getScoreFunPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(scoreFunPage, lifecycleTransformer, new RxListener<BaseResponse<ScoreTaskListBean>>() {
                @Override
                public void onSuccess(BaseResponse<ScoreTaskListBean> bean) {
                    if (view != null) {
                        if (bean != null && bean.getCode() == 200) {
                            scoreFunPageCount = 0;
                            view.setTaskList(bean.getData());

                        } else if ((bean != null && bean.getCode() == 313)) {
                            // The resend keeps the counter, so it counts as attempt 2 and a second
                            // 313 ends in 9007.
                            getScoreFunPage(t);
                        } else {
                            scoreFunPageCount = 0;
                            // Any other code, or a null bean, ends the round and passes the bean
                            // to the view as it is.
                            view.setOnCodeError(bean);
                        }
                    }
                }

                @Override
                public void onError(int code, String error) {
                    if (view != null) {
                        // Only a failure on the first attempt moves to the getIP4 host and tries
                        // again; a failure on the retry is shown to the view.
                        if (scoreFunPageCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getScoreFunPage(t);
                        } else {
                            scoreFunPageCount = 0;
                            view.setOnError(code, error);
                        }
                    }
                }
            });
            addObservable(scoreFunPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取兑换商品信息
     */
    public void getScoreFunPageGoods(final int t, final int tid) {
        // Same scheme as getScoreFunPage, but with no login check and its own counter.
        if (scoreFunPageGoodsCount >= 2) {
            scoreFunPageGoodsCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        scoreFunPageGoodsCount++;
        if (scoreFunPageGoodsCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long time = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(time));
            String nowString = TimeUtils.getNowString(time);
            // tid joins the parameters, e.g. "t=1&tid=7&time=..." for t 1 and tid 7.
            String params = "t=" + t + "&tid=" + tid + "&time=" + nowString;
            String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(key);
            String content = EncryptionUtil.getInstance().getContent(params, key);
            Observable<BaseResponse<ScoreGoodsListBean>> scoreFunPageGoods = mService.getScoreFunPageGoods(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(scoreFunPageGoods, lifecycleTransformer, new RxListener<BaseResponse<ScoreGoodsListBean>>() {
                @Override
                public void onSuccess(BaseResponse<ScoreGoodsListBean> bean) {
                    if (view != null) {
                        if (bean != null && bean.getCode() == 200) {
                            scoreFunPageGoodsCount = 0;
                            // Only the data of a 200 reply reaches setShopGoods.
                            view.setShopGoods(bean.getData());

                        } else if ((bean != null && bean.getCode() == 313)) {
                            getScoreFunPageGoods(t, tid);
                        } else {
                            scoreFunPageGoodsCount = 0;
                            view.setOnCodeError(bean);
                        }
                    }
                }

                @Override
                public void onError(int code, String error) {
                    if (view != null) {
                        if (scoreFunPageGoodsCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getScoreFunPageGoods(t, tid);
                        } else {
                            scoreFunPageGoodsCount = 0;
                            view.setOnError(code, error);
                        }
                    }
                }
            });
            addObservable(scoreFunPageGoods);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 发起兑换商品
     */
    public void getScoreFunPageExchange(final int t, final int tid, final int n) {
        // Same two-attempt scheme, but onError sends again only an exchange that never left.
        // Retries send the same t, tid and n again.
        if (scoreFunPageExchangeCount >= 2) {
            scoreFunPageExchangeCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        scoreFunPageExchangeCount++;
        if (scoreFunPageExchangeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long time = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(time));
            String nowString = TimeUtils.getNowString(time);
            // n travels with t and tid, e.g. "t=1&tid=7&n=2&time=..." for an exchange of item 7
            // with n 2.
            String params = "t=" + t + "&tid=" + tid + "&n=" + n + "&time=" + nowString;
            String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(key);
            String content = EncryptionUtil.getInstance().getContent(params, key);
            Observable<BaseResponse<String>> scoreFunPageExchange = mService.getScoreFunPageExchange(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(scoreFunPageExchange, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> bean) {
                    if (view != null) {
                        if (bean != null && bean.getCode() == 200) {
                            scoreFunPageExchangeCount = 0;
                            // A successful exchange passes the reply's message, not its data, to
                            // the view.
                            view.setExchangeGoods(bean.getMsg());

                        } else if ((bean != null && bean.getCode() == 313)) {
                            // A 313 resends the same exchange whatever the onError rule says, and
                            // counts as the second attempt.
                            getScoreFunPageExchange(t, tid, n);
                        } else {
                            scoreFunPageExchangeCount = 0;
                            view.setOnCodeError(bean);
                        }
                    }
                }

                @Override
                public void onError(int code, String error) {
                    if (view != null) {
                        // 10000: no connection, nothing was sent. After any other failure the
                        // server may have made the exchange, and sending it again would spend the
                        // points twice.
                        if (scoreFunPageExchangeCount == 1 && code == 10000) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getScoreFunPageExchange(t, tid, n);
                        } else {
                            scoreFunPageExchangeCount = 0;
                            view.setOnError(code, error);
                        }
                    }
                }
            });
            addObservable(scoreFunPageExchange);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs right after the request is started, before any reply, so each attempt that passes
        // the limit check logs one event, retries included. For t 1 and tid 7 the label is
        // "积分兑换_1_7". The early return at the limit skips it.
        fluxSolvovex("积分商城/积分兑换", "积分兑换_" + t + "_" + tid,
                "", "", 0);
    }

}
