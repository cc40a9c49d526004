/*
 * Sends the more-settings screen's account actions to the server: switching lazy mode on or off,
 * and turning on automatic subscription for the current book after the user confirms a dialog.
 * Each request builds a query string from the current user's data and a timestamp, encrypts it
 * with a key taken from that user, and sends it through mService.getDoInfoNewPage with the action
 * code t. Each action has its own attempt counter: the first attempt picks the host from the
 * stored "netIp" index, and a network error on that first attempt moves to the getIP4() host and
 * tries again. Code 313 also retries, and once a counter reaches 2 the next call reports error
 * 9007 and resets it. Each attempt that gets past the counter check also records a labelled event
 * through fluxSolvovex.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.view.activity.MoreSettingsActivity;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.event.AllSubscriptionEvent;
import com.velbevo.book.event.AutoSubscriptionEvent;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IMoreSettingsView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class MoreSettingsPresenter extends SolvovexBasePresenter<IMoreSettingsView> {

    /**
     * Null until setBookId is called; it is joined as is into the subscription request's id field
     * and passed to every fluxSolvovex call.
     */
    private String bookId;
    /**
     * Used to show the confirmation dialog and to call setAuto(1) when a subscription reply asks
     * for it.
     */
    private MoreSettingsActivity moreSettingsActivity;
    public MoreSettingsPresenter(MoreSettingsActivity moreSettingsActivity){
        this.moreSettingsActivity=moreSettingsActivity;
    }
    public void setBookId(String bookId){
        this.bookId=bookId;
    }

    /**
     * 开启或关闭懒人模式
     */
    int lazyModeCount = 0;

    /**
     * Retries re-enter this method, so lazyModeCount bounds them: call 1 sets it to 1; a 313 reply
     * or a first-attempt network error calls again with the count at 2; if that fails too, a 313
     * makes a third call that stops at the guard with 9007, while a network error at count 2
     * reports the server's own code.
     */
    public void openLazyMode() {

        // Reaching the limit resets the counter, so the user's next tap starts a fresh cycle on
        // the stored host.
        if (lazyModeCount >= 2) {
            lazyModeCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        lazyModeCount++;

        // Only the first attempt rebuilds the service from the stored host index, defaulting to 1,
        // so a host switched in onError stays in place for the retry.
        if (lazyModeCount == 1) {
            int netIp = SPUtils.getInstance().getInt("netIp", 1);
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(netIp));
        }

        //已开启懒人模式时 t=6 关闭，否则 t=5 开启
        final int t;
        // The "lazyMode" flag is only read here, never written, so t follows whatever was last
        // stored.
        if (SPUtils.getInstance().getBoolean("lazyMode")) {
            t = 6;
        } else {
            t = 5;
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long time = System.currentTimeMillis();
        // The same instant goes into publicDate and into the time field, and the DTO is stamped
        // before getAeskey receives it.
        userInfoDto.setPublicDate(new Date(time));
        String plainContent = "t=" + t +
                "&userid=" + userInfoDto.getUsername() +
                "&password=" + userInfoDto.getPassword() +
                "&useridentity=" + userInfoDto.getUser_identity() +
                "&time=" + TimeUtils.getNowString(time);
        // The key comes from the stamped user data; the token derived from it is sent alongside
        // the encrypted body.
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String key = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
        String encrypContent = EncryptionUtil.getInstance().getContent(plainContent, aeskey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        // t is sent both in clear as an argument and inside the encrypted body.
        Observable<BaseResponse<String>> baseResponseObservable = mService.getDoInfoNewPage(t, AppUtils.getIMEI(), encrypContent, AppUtils.getAppversion(), AppUtils.getIponeType(), key);
        HttpUtil.getInstance().doRequest(baseResponseObservable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse) {
                if (view != null) {
                    // 200 and any other reply reset the counter; 313 leaves it, so the retry it
                    // starts counts toward the limit.
                    if (stringBaseResponse != null && stringBaseResponse.getCode() == 200) {
                        lazyModeCount = 0;
                        view.openLazyModeSuccess(stringBaseResponse, t);
                    } else if (stringBaseResponse != null && stringBaseResponse.getCode() == 313) {
                        openLazyMode();
                    } else {
                        lazyModeCount = 0;
                        view.setOnCodeError(stringBaseResponse);
                    }
                }
            }


            @Override
            public void onError(int code, String message) {
                LogUtils.e("onError -- code = " + code + " , message = " + message);

                if (view != null) {
                    // Only a network failure on the first attempt falls back to the getIP4() host;
                    // a later failure is reported to the view.
                    if (lazyModeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        openLazyMode();
                    } else {
                        lazyModeCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(baseResponseObservable);
        // The label depends on t: 5 records opening lazy mode and 6 records closing it. It is
        // recorded again on each retry.
        fluxSolvovex("更多设置/"+(t==5?"开启懒人模式":"关闭懒人模式"),t==5?"开启懒人模式":"关闭懒人模式",bookId,"",1);
    }

    /**
     * 打开自动订阅
     */
    public void automaticSubscription(int t) {
        // Any t other than 37 or 38 leaves the message empty, and the dialog is still shown.
        String obur="";
          if(t==37){
              obur= AppUtils.getContext().getString(R.string.text10139);
          }
        if(t==38){
            obur= AppUtils.getContext().getString(R.string.text10140);
        }
        // No request is made unless the user confirms; dismissing with cancel sends nothing.
        moreSettingsActivity.showMessageDialog().setTitle("").setMessage(obur).
                setConfirmWeight(AppUtils.getContext().getString(R.string.bt_yes),2).
                setCancel(AppUtils.getContext().getString(R.string.cancel)).setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                performingOperationsSubscription(t);
            }
        }).show();

    }
    /**
     * Separate from lazyModeCount, so a failing lazy-mode request does not use up the subscription
     * attempts.
     */
    int perOSCount = 0;

    /**
     * Follows the same attempt scheme as openLazyMode, with perOSCount, but also sends the book id
     * and nickname, and reports 9007 if building the request throws.
     */
    private void performingOperationsSubscription(int t) {
        if (perOSCount >= 2) {
            perOSCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        perOSCount++;

        if (perOSCount == 1) {
            int netIp = SPUtils.getInstance().getInt("netIp", 1);
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(netIp));
        }


        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long time = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(time));
        try {

            // The nickname is URL-encoded as gb2312. Any exception while building the request is
            // caught below, logged, and reported to the view.
            String plainContent = "t=" + t +
                    "&id=" + bookId +
                    "&userid=" + userInfoDto.getUsername() +
                    "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                    "&password=" + userInfoDto.getPassword() +
                    "&useridentity=" + userInfoDto.getUser_identity() +
                    "&time=" + TimeUtils.getNowString(time);
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String key = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            String encrypContent = EncryptionUtil.getInstance().getContent(plainContent, aeskey);
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            // The platform field here is the literal "Android", where the other requests send
            // getIponeType().
            Observable<BaseResponse<String>> baseResponseObservable = mService.getDoInfoNewPage(t, AppUtils.getIMEI(), encrypContent, AppUtils.getAppversion(), "Android", key);
            HttpUtil.getInstance().
                    doRequest(baseResponseObservable,
                            lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                                @Override
                                public void onSuccess(BaseResponse<String> stringBaseResponse) {
                                    if (view != null) {
                                        if (stringBaseResponse != null
                                                && stringBaseResponse.getCode() == 200) {
                                            perOSCount = 0;
                                            // The reply message comes Base64-encoded; it is
                                            // decoded once and used both for the toast and for the
                                            // check below.
                                            String  msg = Base64Utils.getFromBASE64(stringBaseResponse.getMsg());
                                            ToastUtils.showShort(msg);
                                            // Both events are posted on every 200 reply, whatever
                                            // the message says.
                                            EventBus.getDefault().post(new AllSubscriptionEvent());
                                            EventBus.getDefault().post(new AutoSubscriptionEvent());
                                            // The screen is switched to auto-subscribe only when
                                            // the decoded message contains this fixed phrase about
                                            // subscribing to newly released chapters; otherwise it
                                            // keeps its state.
                                            if(!TextUtils.isEmpty(msg))
                                                if(msg.contains("您订阅最新发布的章节")){
                                                    moreSettingsActivity.setAuto(1);
                                                }
                                        } else if (stringBaseResponse != null && stringBaseResponse.getCode() == 313) {
                                            performingOperationsSubscription(t);
                                        } else {
                                            perOSCount = 0;
                                            view.setOnCodeError(stringBaseResponse);
                                        }
                                    }
                                }

                                @Override
                                public void onError(int code, String message) {
                                    if (view != null) {
                                        if (perOSCount == 1) {
                                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                            performingOperationsSubscription(t);
                                        } else {
                                            perOSCount = 0;
                                            view.setOnError(code, message);
                                        }
                                    }
                                }
                            });
            addObservable(baseResponseObservable);
        } catch (Exception e) {
            e.printStackTrace();
            LogErrorUtils.e("打开自动订阅 ： " + e.toString());
            // Resetting here keeps a failed build from using up the next cycle's attempts.
            perOSCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }
        // This sits after the try block, so the event is recorded even when building the request
        // threw, and again on each retry.
        fluxSolvovex("更多设置/开启自动订阅","开启自动订阅",bookId,"",1);
    }
    /**
     * Records the single-chapter VIP subscription event only; no request is sent.
     */
    public void openOneChapterflux(){
        fluxSolvovex("更多设置/开启单章VIP订阅","开启单章VIP订阅",bookId,"",1);
    }
}
