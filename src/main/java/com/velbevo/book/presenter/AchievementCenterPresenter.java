/*
 * Presenter for the achievement center that sends encrypted requests to redeem prizes, get lottery
 * chances, fetch the server time and reload user info, and reports the results to an
 * IAchievementCenterView. Each request method builds a query string from the stored UserInfoDto,
 * derives an AES key and token from it, encrypts the string and sends it through the shared
 * mService. Each method keeps its own attempt counter, so a round makes at most two attempts: a
 * transport error on the first attempt switches mService to the getIP4 address and retries, and a
 * 313 reply retries as well. getServerTime feeds the returned time into validateUserInfo, which
 * decrypts and stores the returned user data.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.AchievedBean;
import com.velbevo.book.bean.LuckDrawBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IAchievementCenterView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;

public class AchievementCenterPresenter extends SolvovexBasePresenter<IAchievementCenterView> {


    /**
     * Attempt counters, one per request method: 0 means no round in progress, 1 the first attempt
     * and 2 the retry, and a call that finds 2 already reached ends the round with error 9007.
     */
    int rPrizesCount=0;//兑换鲜花/评价票/月票
    int rDrawsCount=0;//兑换/获得抽奖机会
    int rDrawsCount2=0;//兑换/获得抽奖机会
    int serverTimeCount=0;
    int infoCount=0;
    /**
     * Shared by all request methods: each first attempt sets it to the stored netIp address, and a
     * transport error sets it to the getIP4 address before the retry, so a fallback made by one
     * method stays in effect for the others until their own next first attempt.
     */
    private IService mService;

    /**
     * Parses the decrypted user JSON in validateUserInfo.
     */
    private final Gson gson;

    public AchievementCenterPresenter() {

        gson = new Gson();
    }

    /**
     * 兑换鲜花 评价票 月票
     * @param tid 0(鲜花) 1(评价票) 2(月票)  3(卢币)
     */
    public void gotoRedeemPrizes(int tid){
        // A third entry in one round means two attempts were already made (for example, a
        // transport error and then a 313 on the retry), so the counter is reset and error 9007 is
        // shown instead of sending again.
        if (rPrizesCount>=2){
            rPrizesCount=0;
            if (view!=null) view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTimeMillis = System.currentTimeMillis();
        // The DTO's public date and the time field share one timestamp, and the date is set before
        // the key is derived from this same DTO.
        userInfoDto.setPublicDate(new Date(currentTimeMillis));

        String aesString="";
        // If URL-encoding the nickname throws, the exception is swallowed and aesString keeps its
        // initial value, and that is what gets encrypted and sent.
        try {
            // Payload fields are request type 47, the credentials, the nickname URL-encoded as
            // GB2312, the prize type tid, a quantity of one and the current time.
            aesString="t=47"+
                    "&userid=" + userInfoDto.getUsername()+
                    "&nickname=" +  URLEncoder.encode(userInfoDto.getNickname(),"gb2312")+
                    "&password=" + userInfoDto.getPassword()+
                    "&useridentity=" + userInfoDto.getUser_identity()+
                    "&tid=" + tid+
                    "&num=1" +
                    "&time=" + TimeUtils.getNowString(currentTimeMillis);
        }catch (Exception e){ }

        // The token and the encrypted content both derive from this one AES key, so all three are
        // recomputed on every attempt.
        String aesKey=EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token=EncryptionUtil.getInstance().getToken_e8As99(aesKey);
        String content=EncryptionUtil.getInstance().getContent(aesString,aesKey);

        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        // Incremented before the request is sent, so the callbacks can tell a first attempt (1)
        // from a retry (2).
        rPrizesCount++;
        if (rPrizesCount==1){
            // Only a first attempt resets mService to the address chosen by the stored netIp index
            // (default 1); a retry keeps whatever mService is at that point, including the
            // fallback set in onError.
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }
        Observable<BaseResponse<String>> observable=mService.getDoInfoNewPage_RedeemPrizes(47,AppUtils.getIMEI(),content,AppUtils.getAppversion(),AppUtils.getIponeType(),token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> t) {

                        if (view!=null){
                            // A 313 reply calls this method again; with the counter at 1 that
                            // becomes the second attempt, and a second 313 leads to a third call
                            // that stops with 9007.
                            if (t.getCode() == 200) {
                                //兑换或获得成功
                                rPrizesCount=0;
                                view.redeemPrizesSuccess(t);
                            } else if (t != null && t.getCode() == 313) {
                                //无效用户(再执行一次)
                                gotoRedeemPrizes(tid);
                            } else {
                                //提示错误
                                rPrizesCount=0;
                                view.setOnCodeError(t);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (view!=null){
                            // Only a failure on the first attempt switches to the getIP4 address
                            // and retries; a failure on the retry resets the counter and reports
                            // the error.
                            if(rPrizesCount==1){
                                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                gotoRedeemPrizes(tid);
                            }else {
                                rPrizesCount=0;
                                //提示错误
                                view.setOnError(code, error);
                            }
                        }
                    }
                }
        );
        addObservable(observable);

        // This runs on every attempt, retries included, because it follows the request. Values of
        // tid from 0 to 3 each get their own label, and any other tid, such as 4, is logged as a
        // lottery-chance exchange.
        if (tid == 0) {
            fluxSolvovex("成就中心/兑换鲜花", "兑换鲜花", "", "", 0);
        } else if (tid == 1) {
            fluxSolvovex("成就中心/兑换评价票", "兑换评价票", "", "", 0);
        } else if (tid == 2) {
            fluxSolvovex("成就中心/兑换月票","兑换月票", "", "", 0);
        } else if (tid == 3) {
            fluxSolvovex("成就中心/兑换卢币", "兑换卢币", "", "", 0);
        } else {
            fluxSolvovex("成就中心/兑换抽奖机会","兑换抽奖机会", "", "", 0);
        }
    }


    /**
     * 兑换/获得抽奖机会
     * @param tid
     */
    public void getRedemptionDraws(int tid){
        // Uses the same two-attempt round as gotoRedeemPrizes, tracked by rDrawsCount.
        if (rDrawsCount>=2){
            rDrawsCount=0;
            if (view!=null) view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTimeMillis = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(currentTimeMillis));

        String aesString="";
        try {
            // Carries the same fields as the prize request but with request type 49, and the
            // service call below also passes 49.
            aesString="t=49"+
                    "&userid=" + userInfoDto.getUsername()+
                    "&nickname=" +  URLEncoder.encode(userInfoDto.getNickname(),"gb2312")+
                    "&password=" + userInfoDto.getPassword()+
                    "&useridentity=" + userInfoDto.getUser_identity()+
                    "&tid=" + tid+
                    "&num=1" +
                    "&time=" + TimeUtils.getNowString(currentTimeMillis);
        }catch (Exception e){ }

        String aesKey=EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token=EncryptionUtil.getInstance().getToken_e8As99(aesKey);
        String content=EncryptionUtil.getInstance().getContent(aesString,aesKey);

        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        rDrawsCount++;
        if (rDrawsCount==1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }
        Observable<BaseResponse<LuckDrawBean>> observable=mService.getDoInfoNewPage_GetLuckCount(49,AppUtils.getIMEI(),content,AppUtils.getAppversion(),AppUtils.getIponeType(),token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<LuckDrawBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<LuckDrawBean> t) {

                        if (view!=null){
                            if (t.getCode() == 200) {
                                //兑换或获得成功
                                rDrawsCount=0;
                                // Only the data part of the reply is passed on to the view.
                                LuckDrawBean luckDrawBean=t.getData();
                                view.getLuckSuccess(luckDrawBean);
                            } else if (t != null && t.getCode() == 313) {
                                //无效用户(再执行一次)
                                getRedemptionDraws(tid);
                            } else {
                                //提示错误
                                rDrawsCount=0;
                                view.setOnCodeError(t);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (view!=null){
                            if(rDrawsCount==1){
                                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                getRedemptionDraws(tid);
                            }else {
                                rDrawsCount=0;
                                //提示错误
                                view.setOnError(code, error);
                            }
                        }
                    }
                }
        );
        addObservable(observable);
        // Logged after every attempt, retries included.
        fluxSolvovex("成就中心/兑换抽奖次数","兑换抽奖次数", "", "", 0);
    }


    /**
     * 兑换/获得抽奖机会(NEW)
     * @param tid
     */
    public void getRedemptionDraws2(int tid){
        // Has its own counter, rDrawsCount2, so this round runs independently of
        // getRedemptionDraws.
        if (rDrawsCount2>=2){
            rDrawsCount2=0;
            if (view!=null) view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTimeMillis = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(currentTimeMillis));

        String aesString="";
        try {
            // Uses request type 47 like gotoRedeemPrizes, but is sent through
            // getDoInfoNewPage_GetLuckCount2 and answered with an AchievedBean.
            aesString="t=47"+
                    "&userid=" + userInfoDto.getUsername()+
                    "&nickname=" +  URLEncoder.encode(userInfoDto.getNickname(),"gb2312")+
                    "&password=" + userInfoDto.getPassword()+
                    "&useridentity=" + userInfoDto.getUser_identity()+
                    "&tid=" + tid+
                    "&num=1" +
                    "&time=" + TimeUtils.getNowString(currentTimeMillis);
        }catch (Exception e){ }

        String aesKey=EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token=EncryptionUtil.getInstance().getToken_e8As99(aesKey);
        String content=EncryptionUtil.getInstance().getContent(aesString,aesKey);

        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        rDrawsCount2++;
        if (rDrawsCount2==1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }
        Observable<BaseResponse<AchievedBean>> observable=mService.getDoInfoNewPage_GetLuckCount2(47,AppUtils.getIMEI(),content,AppUtils.getAppversion(),AppUtils.getIponeType(),token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<AchievedBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<AchievedBean> t) {

                        if (view!=null){
                            if (t.getCode() == 200) {
                                //兑换或获得成功
                                rDrawsCount2=0;
                                AchievedBean luckDrawBean=t.getData();
                                // When data is present, its chengjiu value is stored as a string
                                // under SP_USER_CHENGJIU before the view is told; the view is
                                // called even when data is null.
                                if(luckDrawBean!=null){
                                    SPUtils.getInstance().put(com.solvovex.util.Constants.SP_USER_CHENGJIU, luckDrawBean.getChengjiu()+"" );
                                }
                                view.getLuckSuccess(luckDrawBean);
                            } else if (t != null && t.getCode() == 313) {
                                //无效用户(再执行一次)
                                getRedemptionDraws2(tid);
                            } else {
                                //提示错误
                                rDrawsCount2=0;
                                view.setOnCodeError(t);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (view!=null){
                            if(rDrawsCount2==1){
                                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                getRedemptionDraws2(tid);
                            }else {
                                rDrawsCount2=0;
                                //提示错误
                                view.setOnError(code, error);
                            }
                        }
                    }
                }
        );
        addObservable(observable);
        fluxSolvovex("成就中心/兑换抽奖次数","兑换抽奖次数", "", "", 0);
    }

    /**
     * Fetches the server time and, on success, starts a fresh validateUserInfo round with validate
     * set to 2.
     */
    public void getServerTime(){
        if (serverTimeCount>=2){
            serverTimeCount=0;
            if (view!=null) view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        // The payload is only t=1. Unlike the other requests, it sends no user fields, timestamp
        // or IMEI, and the token comes from getToken rather than getToken_e8As99.
        String aesString="t=1";
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aesKey=EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token=EncryptionUtil.getInstance().getToken(aesKey);
        String content=EncryptionUtil.getInstance().getContent(aesString,aesKey);

        serverTimeCount++;
        if (serverTimeCount==1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }
        // Request type 1 is passed both in the payload and as the first argument.
        Observable<BaseResponse<ServerTimeBean>> observable=mService.getServerTime(1, content,AppUtils.getAppversion(),AppUtils.getIponeType(),token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ServerTimeBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ServerTimeBean> t) {
                        // The counter is reset before the code check, so a non-200 reply ends the
                        // round and is reported to the view.
                        serverTimeCount=0;
                        // Only a 200 reply continues. A 313 reply is not retried here and goes to
                        // the error branch like any other code, and the 200 path runs even when
                        // view is null.
                        if (t != null && t.getCode() == 200) {
                            ServerTimeBean serverTimeBean=t.getData();
                            // Resets the validation counter so the chained call starts its own
                            // round of up to two attempts; 2 becomes num in that call's payload.
                            infoCount=0;
                            validateUserInfo(serverTimeBean.getTime(),2);
                        } else if (view!=null) {
                            //提示错误
                            view.setOnCodeError(t);
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (view!=null){
                            // A transport failure on the first attempt retries once through the
                            // getIP4 address.
                            if(serverTimeCount==1){
                                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                getServerTime();
                            }else {
                                serverTimeCount=0;
                                //提示错误
                                view.setOnError(code, error);
                            }
                        }
                    }
                }
        );
        addObservable(observable);

    }

    /**
     * 加载用户信息
     * @param serverTime
     */
    public void validateUserInfo(String serverTime,int validate) {

        // Uses the same two-attempt limit as the other methods, tracked by infoCount, which
        // getServerTime resets before calling in.
        if (infoCount>=2){
            infoCount=0;
            if (view!=null) view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        infoCount++;
        if (infoCount==1){
            //获取IP
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }

        // Everything from building the payload to starting the request sits in this try; an
        // exception here is only printed, nothing reaches the view, and infoCount keeps the value
        // set above.
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long currentTimeMillis = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(currentTimeMillis));
            // num carries the validate argument (2 when called from getServerTime) and serverTime
            // carries the server's reply, next to the credentials and the local current time.
            String aesString = "num=" + validate +
                    "&userid=" + userInfoDto.getUsername() +
                    "&password=" + userInfoDto.getPassword() +
                    "&useridentity=" + userInfoDto.getUser_identity() +
                    "&serverTime=" + serverTime +
                    "&time=" + TimeUtils.getNowString(currentTimeMillis);


            String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String tokenString = EncryptionUtil.getInstance().getToken_e8As99(aesKey);
            String content = EncryptionUtil.getInstance().getContent(aesString, aesKey);

            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

            // Request type 0 goes as the first argument; the reply's data comes encrypted,
            // together with its own key.
            Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(0, AppUtils.getIMEI(), content,AppUtils.getAppversion(),AppUtils.getIponeType(),tokenString);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(BaseResponse<String> t) {

                            if (view!=null){
                                if (t != null && t.getCode() == 200) {

                                    infoCount = 0;
                                    // The reply key is RSA-decrypted to get the AES key, which
                                    // then decrypts data into the JSON parsed as a UserBean.
                                    String data = t.getData();
                                    String key = t.getKey();
                                    //解密密钥
                                    String linkKey = EncryptionUtil.getInstance().getRSADecrypt_e20(key);

                                    String toJson = EncryptionUtil.getInstance().getAESDecrypt(data, linkKey);

                                    UserBean userBean = gson.fromJson(toJson, UserBean.class);


                                    // The parsed user is handed to UserInfoWrapper before the view
                                    // is asked to show the player level.
                                    UserInfoWrapper.getInstance().upDateUserBean(userBean);
                                    //玩家等级
                                    view.getUserExp();

                                } else if (t != null && t.getCode() == 313) {

                                    // Retries with the same arguments; infoCount is not reset, so
                                    // a second 313 ends the round with 9007 on the next entry.
                                    validateUserInfo(serverTime,validate);

                                } else {
                                    infoCount = 0;
                                    view.setOnCodeError(t);
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String error) {

                            if (view != null) {
                                // Uses the same fallback as the other methods: only the first
                                // attempt retries through getIP4, and a failed retry resets the
                                // counter and reports the error.
                                if (infoCount == 1) {
                                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                    validateUserInfo(serverTime,validate);
                                } else {
                                    infoCount = 0;
                                    view.setOnError(code, error);
                                }
                            }

                        }
                    }

            );
            addObservable(observable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
