/*
 * Runs the sign-in screen's server calls: server time, the sign-in record, signing in for a date,
 * a type-based user lookup, a doubled reward and a gxlist switch page, handing each result to the
 * attached ISigninView. Each request method keeps its own attempt counter and allows two attempts.
 * The first attempt uses the host saved under netIp. A transport error on the first attempt
 * switches to getIP4() and calls the method again. A body is built as a query string and encrypted
 * with a key from EncryptionUtil.getAeskey. Most methods set publicDate on the shared UserInfoDto
 * before that key is derived.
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
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.SignInBean;
import com.velbevo.book.bean.SwitchPushBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.iview.ISigninView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.net.URLEncoder;
import java.util.Date;
import java.util.concurrent.Callable;

public class SigninPresenter extends SolvovexBasePresenter<ISigninView> {

    /**
     * Shared by every method except getGxlistPage. Each first attempt points it at the saved host,
     * and each first-attempt error points it at getIP4(). A retry reuses whatever the last
     * assignment left, even one made by another method.
     */
    private IService mService;
    /**
     * Prefix for the labels passed to fluxSolvovex. While it is unset, string concatenation makes
     * those labels begin with the text null.
     */
    private String preTitle;

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    /**
     * Passes the server time to setServerTime only when the reply is 200 with a non-empty time.
     * Trace: the first call raises serverTimeCount to 1 and uses the saved host. A transport error
     * switches to getIP4() and re-enters, raising the count to 2 without rebuilding the service. A
     * second error resets it to 0 and reports the error. Entering with the count already at 2
     * resets it and reports 9007 instead of sending.
     */
    public void getServerTime() {
        if (serverTimeCount >= 2) {
            serverTimeCount = 0;
            if (view != null) {
                view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }else {
            serverTimeCount ++;
            if (serverTimeCount == 1){
                // Only the first attempt reads the saved netIp index, with 1 as the default; a
                // retry keeps the service chosen in onError.
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            // Here the body is just t=1, encrypted and passed in the userid argument. publicDate
            // is not set first, so the key comes from whatever date the shared UserInfoDto last
            // held.
            String userid = EncryptionUtil.getInstance().getContent("t=" + 1, aeskey);

            Observable<BaseResponse<ServerTimeBean>> serverTime = mService.getServerTime(1, userid, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(serverTime, lifecycleTransformer, new RxListener<BaseResponse<ServerTimeBean>>() {

                @Override
                public void onSuccess(BaseResponse<ServerTimeBean> data) {
                    if (view != null) {
                        // Any reply resets the counter, even one that is not 200. A non-200 or
                        // missing reply is reported as a time error.
                        serverTimeCount = 0;
                        // A 200 reply with a null bean or an empty time still counts as a time
                        // error, not a success.
                        if (data != null && data.getCode() == 200) {
                            ServerTimeBean bean = data.getData();
                            if (bean != null && !TextUtils.isEmpty(bean.getTime())){
                                view.setServerTime(data.getData());
                            }else {
                                view.setServerTimeError();
                            }

                        }else {
                            view.setServerTimeError();
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view != null) {
                        // A count of 1 means only the first attempt has run, so one retry goes to
                        // the getIP4() host. That re-entry raises the count to 2, so a second
                        // error lands in the else branch.
                        if (serverTimeCount == 1){
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getServerTime();
                        }else {
                            serverTimeCount = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });

            addObservable(serverTime);
        }
    }
    /**
     * Attempts in the current getServerTime cycle. It is 0 when idle and goes back to 0 on any
     * reply or on the final error.
     */
    int serverTimeCount = 0;
    /**
     * Fetches the sign-in record and passes it to setSingInRecord on 200. A 313 reply re-enters
     * and uses up an attempt. Trace: call 1 sets the count to 1 and gets 313. Call 2 sets it to 2,
     * sends, and gets 313 again. Call 3 finds 2, resets it and reports 9007.
     */
    public void getSignInRecord() {
        if (getSignInRecordCount >= 2) {
            getSignInRecordCount = 0;
            if (view != null) {
                view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }else {
            getSignInRecordCount ++;
            if (getSignInRecordCount == 1){
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // One millisecond value feeds both publicDate, which shapes the key, and the time
            // field of the body, so both describe the same instant.
            long currentTimeMillis = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(currentTimeMillis));
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            String str = "";
            try{
                str = "t=" + 5 + "&userid=" + userInfoDto.getUsername() + "&time=" + TimeUtils.getNowString(currentTimeMillis);
            }catch (Exception e){
            }
            String content = EncryptionUtil.getInstance().getContent(str,aeskey);

            Observable<BaseResponse<SignInBean>>  xml4android_Infopage_Post = mService.getXml4android_Infopage_Post( content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(xml4android_Infopage_Post, lifecycleTransformer, new RxListener<BaseResponse<SignInBean>>() {

                @Override
                public void onSuccess(BaseResponse<SignInBean> data) {
                    if (view != null) {
                        if (data != null && data.getCode() == 200) {
                            getSignInRecordCount = 0;
                            view.setSingInRecord(data.getData());
                        }else if (data != null && data.getCode() == 313){
                            getSignInRecord();
                        }else {
                            getSignInRecordCount = 0;
                            view.setOnCodeError(data);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view != null) {
                        if (getSignInRecordCount == 1){
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getSignInRecord();
                        }else {
                            getSignInRecordCount = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });
            addObservable(xml4android_Infopage_Post);
            // Logged on every attempt that sends, retries included, after the request has been
            // started.
            fluxSolvovex(preTitle+"/获取签到记录", "获取签到记录", "", "", 0);
        }
    }
    /**
     * Attempts in the current getSignInRecord cycle. It is reset by a 200, by any other non-313
     * reply and by the final error.
     */
    int getSignInRecordCount = 0;

    /**
     * Posts a sign-in of type 23 or 39 for the date given as yyyy-MM-dd. That date both sets
     * publicDate and is sent unchanged as the time field. The request also carries the IMEI and
     * the type as an int. The limit check comes before the login check.
     */
    public void setSignInRecord(String type, String date) {
        if (setSignInRecord >= 2){
            setSignInRecord = 0;
            if (view != null) {
                view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return ;
        }
        SolvovexBookApplication instance = SolvovexBookApplication.getInstance();
        // With no stored username, the login screen opens and nothing is sent. The counter is left
        // as it was, because the increment comes after this check.
        if (TextUtils.isEmpty(instance.getUsername(""))) {
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }
        setSignInRecord ++;
        if (setSignInRecord == 1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // publicDate comes from the requested date rather than the clock, so the derived key
        // depends on that day.
        userInfoDto.setPublicDate(StringUtils.StrToDate(date,"yyyy-MM-dd"));
        String str = "";
        try {
            // Only types 39 and 23 build a body, and the two bodies differ only in the t value.
            // Any other type sends an encrypted empty string.
            if("39".equals(type)){
                // URLEncoder.encode with "gb2312" throws a checked exception and is caught below.
                // A null nickname is sent as an empty nickname.
                str =  "t=" + "39" + "&userid=" + userInfoDto.getUsername() + "&nickname=" + (userInfoDto.getNickname() == null ? "" : URLEncoder.encode(userInfoDto.getNickname(), "gb2312")) + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword() + "&tid=" + 1 + "&time=" +date;

            }else if("23".equals(type)){
                str =  "t=" + "23" + "&userid=" + userInfoDto.getUsername() + "&nickname=" + (userInfoDto.getNickname() == null ? "" : URLEncoder.encode(userInfoDto.getNickname(), "gb2312")) + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword() + "&tid=" + 1 + "&time=" + date;

            }
        } catch (Exception e) {
        }
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        // Uses getToken_e8As99 where getServerTime and getSignInRecord use getToken.
        String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
        String content = EncryptionUtil.getInstance().getContent(str, aeskey);
        // The username goes onto the shared authorization object before the request is sent.
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

        Observable<BaseResponse<SignInBean>> doInfoNewPageByList = mService.getDoInfoNewPageByList( StringUtils.string2int(type), AppUtils.getIMEI(), content, AppUtils.getAppversion(),
                AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(doInfoNewPageByList, lifecycleTransformer, new RxListener<BaseResponse<SignInBean>>() {

            @Override
            public void onSuccess(BaseResponse<SignInBean> data) {
                if (view != null) {
                    // In both branches the counter resets whatever the code is. Only a 200 reaches
                    // setSingInSucess, and the type is passed back with the data.
                    if ("39".equals(type)) {
                        if (data.getCode() == 200) {
                            setSignInRecord  = 0;
                            view.setSingInSucess(type, data.getData());
                        } else {
                            setSignInRecord  = 0;
                            view.setOnCodeError(data);
                        }
                    } else if ("23".equals(type)) {
                        if (data.getCode() == 200) {
                            setSignInRecord  = 0;
                            view.setSingInSucess(type, data.getData());
                        } else {
                            setSignInRecord  = 0;
                            view.setOnCodeError(data);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (setSignInRecord == 1){
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        // Retries with the same type and date. The counter of 1 passes the limit
                        // check and becomes 2, so the service is not rebuilt.
                        setSignInRecord(type,date);
                    }else {
                        setSignInRecord  = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(doInfoNewPageByList);
        // Type 39 selects the first label; every other type selects the second.
        fluxSolvovex(preTitle+"/签到", "39".equals(type) ? "补签" : "签到", "", "", 0);
    }
    int setSignInRecord = 0;

    /**
     * Passes a BookPingJiaBean for the given type to setTypeUserMessage. The body carries the
     * username, password, identity, gb2312-encoded nickname and the current time. The type is sent
     * both as t and as the int argument. A 313 reply re-enters the same way as in getSignInRecord,
     * so two 313 replies in a row end in 9007.
     */
    public void getHandselBook(String type) {
        if (count >= 2){
            count = 0;
            if (view != null) {
                view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }else {
            count ++;
            if (count == 1){
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long currentTimeMillis = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(currentTimeMillis));
            String str = "";
            try {
                str = "t=" + type + "&userid=" + userInfoDto.getUsername() + "&password=" + userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity() + "&nickname=" + (userInfoDto.getNickname() == null ? "" : URLEncoder.encode(userInfoDto.getNickname(), "gb2312")) + "&time=" + TimeUtils.getNowString(currentTimeMillis);
            } catch (Exception e) {
            }
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            String content = EncryptionUtil.getInstance().getContent(str, aeskey);
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

            Observable<BaseResponse<BookPingJiaBean>> doInfoNewPageByBean = mService.getDoInfoNewPageByBean( StringUtils.string2int(type), AppUtils.getIMEI(), content, AppUtils.getAppversion(),
                    AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(doInfoNewPageByBean, lifecycleTransformer, new RxListener<BaseResponse<BookPingJiaBean>>() {

                @Override
                public void onSuccess(BaseResponse<BookPingJiaBean> data) {
                    if (view != null) {
                        if (data.getCode() == 200) {
                            count = 0;
                            view.setTypeUserMessage(data.getData());
                        }else if (data != null && data.getCode() == 313){
                            getHandselBook(type);
                        }
                        else {
                            count = 0;
                            view.setOnCodeError(data);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // The first-error retry runs even when no view is attached. The view check
                    // guards only the final report.
                    if (count == 1){
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getHandselBook(type);
                    }else {
                        if (view != null) {
                            count = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });
            addObservable(doInfoNewPageByBean);
            fluxSolvovex(preTitle+"签到_获取用户vip点", "获取用户vip点", "", "", 0);
        }
    }
    /**
     * Attempts in the current getHandselBook cycle. Despite its generic name, only that method
     * reads or writes it.
     */
    int count = 0;

    /**
     * Requests a doubled reward. With messageid 57 the body carries double_id as tid, start as
     * transid, days as num and the user's credentials. Any other messageid sends only unionid, num
     * and the time. messageid is also the int argument of the request. A 313 reply re-enters with
     * the same five arguments.
     */
    public void getSignDoubleTheReward(int double_id,String days, final String start,int messageid,String unionid){
        if (getSignDoubleTheRewardCount >= 2){
            getSignDoubleTheRewardCount = 0;
            if (view != null) {
                view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }else {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long currentTimeMillis = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(currentTimeMillis));
            String str = "";
            if (messageid == 57) {// t=57 时带上双倍卡 ID（tid）与唯一编码（transid）及用户信息
                try {
                    str = "t=" + messageid+"&num="+days+"&tid="+double_id+"&transid="+start+"&userid="+userInfoDto.getUsername()
                            +"&nickname="+URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                            +"&password="+userInfoDto.getPassword()
                            +"&useridentity="+userInfoDto.getUser_identity()
                            +"&time="+ TimeUtils.getNowString(currentTimeMillis);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                try {
                    str = "t=" + messageid + "&unionid=" + unionid + "&num=" + days + "&time=" + TimeUtils.getNowString(currentTimeMillis);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The counter is raised only after the body is built, so a limit hit on entry skips
            // building the body as well.
            getSignDoubleTheRewardCount++;
            if (getSignDoubleTheRewardCount == 1){
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            }
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            String content = EncryptionUtil.getInstance().getContent(str, aeskey);
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            Observable<BaseResponse<SignInBean>> doInfoNewPage_SignDouble = mService.getDoInfoNewPage_SignDouble( messageid, AppUtils.getIMEI(), content, AppUtils.getAppversion(),
                    AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(doInfoNewPage_SignDouble, lifecycleTransformer, new RxListener<BaseResponse<SignInBean>>() {
                @Override
                public void onSuccess(BaseResponse<SignInBean> data) {
                    if (view == null) return;
                    if (data.getCode() == 200){
                        getSignDoubleTheRewardCount = 0;
                        SignInBean messageDto = data.getData();
                        view.getSignDoubleTheRewardSuccess(messageDto);
                    }else if (data != null && data.getCode() == 313){
                        getSignDoubleTheReward(double_id,days,start,messageid,unionid);
                    }else {
                        getSignDoubleTheRewardCount = 0;
                        view.setOnCodeError(data);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view == null) return;
                    // Same two-host pattern as the other methods: the first error switches to
                    // getIP4() and re-enters, and a later error resets the counter and reports.
                    if (getSignDoubleTheRewardCount == 1){
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getSignDoubleTheReward(double_id,days,start,messageid,unionid);
                    }else {
                        getSignDoubleTheRewardCount = 0;
                        view.setOnError(code,msg);
                    }
                }
            });
            addObservable(doInfoNewPage_SignDouble);
        }
    }
    /**
     * Attempts in the current getSignDoubleTheReward cycle, reset on 200, on non-313 replies and
     * on the final error.
     */
    int  getSignDoubleTheRewardCount = 0;

    /**
     * Raised on each gxlist attempt and reset on a final reply, like the other counters.
     */
    int getGxlistPageCount = 0;
    /**
     * Host for getGxlistPage only, kept apart from mService. It is set from the saved netIp on the
     * first attempt and to getIP4() after a first-attempt error.
     */
    private String gxlistHost;
    /**
     * Posts to the gxlist page through OkGo directly, with userId and token headers. t and tag
     * appear both in the URL and inside the encrypted params. Replies with code -9 or 313 store
     * the reply's enmode under SP_ENMODE and re-enter, which uses up the second attempt.
     */
    public void getGxlistPage(final int t,final int tag){
        if (getGxlistPageCount >= 2){
            getGxlistPageCount = 0;
            if (view != null) {
                view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getGxlistPageCount ++;
        if (getGxlistPageCount == 1){
            gxlistHost = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1));
        }
        // Built from the device type and app version. The request goes to the chosen host; the
        // page on the saved host is the cache key, so cached entries are kept per saved host.
        final String page = "xml4android_gxlistPage.aspx?type=" + AppUtils.getIponeType()  + "&appversion=" + AppUtils.getAppversion();
        final String key = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1))+page;
        long currentTimeMillis = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String username = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(currentTimeMillis));
        // The common params gain t and tag, and the whole set is encrypted into one value sent as
        // the request's only field.
        HttpParams params =UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", t);
        params.put("tag", tag);
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(params, aeskey);
        OkGo.<BaseResponse<SwitchPushBean>>post(gxlistHost+page+"&t="+t+"&tag="+tag).
                        headers("userId", username).headers("token", token).params("", content).execute(new JsonCallback<BaseResponse<SwitchPushBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<SwitchPushBean>> data) {
                super.onSuccess(data);
                if (view == null) return;
                final BaseResponse<SwitchPushBean> dto = data.body();
                // A null body stops here: no view call, no retry, and no counter reset.
                if (dto == null) return;
                int code = dto.getCode();
                if (code == 200) {
                    getGxlistPageCount = 0;
                    final SwitchPushBean bean = dto.getData();
                    view.getGxlistPageSuccess(t,tag,bean);
                    // After the view gets the result, AsyncUtil updates the cached SwitchPushBean
                    // stored under key. Only when t is 11 is singinRemind copied from the reply
                    // and the entry written back with 18000 as its save time. A missing entry
                    // stays missing. Both the result and any error of this work are ignored.
                    AsyncUtil.getInstance().async(new Callable<String>(){
                        @Override
                        public String call()  {
                            SwitchPushBean personCenterList = (SwitchPushBean) mCache.getAsObject(key );
                            if (personCenterList == null){
                                return "";
                            }
                            if (t == 11){
                                personCenterList.setSinginRemind(bean.getSinginRemind());
                                mCache.put(key ,personCenterList,18000);
                            }
                            return "";
                        }
                    }, new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });

                } else if (code == -9 || code == 313) {
                    // If the first attempt gets -9 or 313, the re-entry becomes attempt 2. A third
                    // such reply then finds the count at 2 and reports 9007.
                    int enmode = dto.getEnmode();
                    SPUtils.getInstance().put("SP_ENMODE", enmode);
                    getGxlistPage(t,tag);
                }
                else {
                    getGxlistPageCount = 0;
                    view.setOnCodeError(dto);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (view != null) {
                    if (getGxlistPageCount == 1){
                        // Only gxlistHost changes here; mService and the saved netIp index stay as
                        // they are.
                        gxlistHost = SolvovexBookApplication.getInstance().getIP4();
                        getGxlistPage(t,tag);
                    }else {
                        getGxlistPageCount = 0;
                        view.setOnError(errorCode,errorMsg);
                    }
                }
            }
        });
    }
}
