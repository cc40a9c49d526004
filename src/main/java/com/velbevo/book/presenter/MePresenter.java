/*
 * Fetches personal-center data for the attached view: each request method builds a plain query
 * string with a current time stamp, derives an AES key and token from the stored user info,
 * encrypts the string and sends it through a service bound to one of the configured servers. Most
 * methods share one retry scheme built on a per-method counter. The first attempt uses the server
 * picked by the saved netIp index. A network error on that attempt switches to the backup IP4
 * server and calls again, and a later failure resets the counter and stops. In several methods a
 * 313 response code also starts another attempt through the same counter, and getServerTime clears
 * infoCount before chaining into validateUserInfo.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.CommentMine;
import com.velbevo.book.bean.ReadGiftBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.ShareUMIDPageBeanNewT16;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IMeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

public class MePresenter extends SolvovexBasePresenter<IMeView> {

    /**
     * Attempt counters, one per request method: 0 means idle, 1 means the first attempt is in
     * flight and 2 means the retry is in flight; a success or a final failure puts the counter
     * back to 0.
     */
    int  serverTimeCount = 0;
    int infoCount = 0 ;
    int bookCount2 = 0 ;
    int rCount2=0;
    private int getReplyDataCount = 0;
    int getShareUMIDPageCountT16=0;
    /**
     * The only counter with public access; any code that changes it changes how many attempts
     * getIngoPageT26OrT27 has left.
     */
    public int getIngoPageT26Count=0;
    /**
     * Shared Gson instance from GsonFactory, used to parse the decrypted user-info JSON.
     */
    private final Gson gson;
    /**
     * Service bound to the PL address from the application; unlike mService it is created once and
     * never switched, and only getReplyData uses it.
     */
    private IService plService;
    {
        // Runs during construction, so both fields are ready before any request method; the PL
        // address is read from the application only at this point.
        gson = GsonFactory.getSingletonGson();
        plService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getPLIP());
    }
    /**
     * 取当前服务器时间，成功后校验用户信息
     */
    public void getServerTime() {
        // A call that finds the counter at 2 or more resets it and reports error 9007 with the
        // localized prompt instead of sending a third request.
        if (serverTimeCount >= 2) {
            serverTimeCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        serverTimeCount++;
        // 第一次请求使用配置的地址，失败后改用备用地址重试
        if (serverTimeCount == 1) {
            // Only the first attempt rebinds the shared mService to the server picked by the saved
            // netIp index (default 1); the second attempt keeps the IP4 service that onError set.
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // The AES key comes from the stored user info, and both the token header and the encrypted
        // t=1 payload are derived from that one key.
        String token = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String sToken29 = EncryptionUtil.getInstance().getToken(token);
        String sEncryptionParams = EncryptionUtil.getInstance().getContent("t=1", token);
        Observable<BaseResponse<ServerTimeBean>> serverTime = mService.getServerTime(1, sEncryptionParams, AppUtils.getAppversion(), AppUtils.getIponeType(), sToken29);
        HttpUtil.getInstance().doRequest(serverTime, lifecycleTransformer, new RxListener<BaseResponse<ServerTimeBean>>() {
            @Override
            public void onSuccess(BaseResponse<ServerTimeBean> response) {
                // Success resets the counter for every response; when the code is not 200 nothing
                // further happens and the view is not told.
                serverTimeCount = 0 ;
                if (response != null && response.getCode() == 200) {
                    ServerTimeBean data = response.getData();
                    // infoCount is cleared so validateUserInfo starts its own two-attempt cycle on
                    // the netIp server, receiving the server time and the validate value 2.
                    infoCount = 0;
                    validateUserInfo(data.getTime(), 2);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // Trace: the first call sets the counter to 1, and an error here swaps
                    // mService to IP4 and calls again with the counter at 2. An error on that
                    // second call takes the else branch, resets the counter and forwards the code
                    // and message.
                    if (serverTimeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getServerTime();
                    } else {
                        serverTimeCount = 0 ;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(serverTime);
    }

    /**
     * 校验用户信息
     * num=validate
     * &amp;userid=用户名
     * &amp;password=密码
     * &amp;useridentity=识别码
     * &amp;serverTime=服务器时间
     * &amp;time=当前时间
     */
    public void validateUserInfo(String serverTime, int validate) {
        // Two 313 replies in a row reach this guard: the first raises the counter from 1 to 2 on
        // re-entry, and the second re-enters with it at 2, so the counter is reset and error 9007
        // is shown.
        if (infoCount >= 2) {
            infoCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        infoCount++;
        // As in getServerTime, the netIp server is chosen only on the first attempt; a 313 retry
        // keeps whichever service is current.
        if (infoCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            String userid = userInfoDto.getUsername();
            // This return leaves the whole method, so the fluxSolvovex call below is skipped as well.
            if(TextUtils.isEmpty(userid)) return ;
            long ts = System.currentTimeMillis();
            // publicDate is set to the same ts that goes into the time field, before the AES key
            // is derived from this dto.
            userInfoDto.setPublicDate(new java.util.Date(ts));
            // Plain query such as
            // num=2&userid=<name>&password=...&useridentity=...&serverTime=<server value>&time=<ts
            // formatted by TimeUtils>; it is passed whole to getContent with the AES key, and only
            // that result is sent.
            StringBuilder sb = new StringBuilder()
            .append("num=")
            .append(validate)
            .append("&userid=")
            .append(userid)
            .append("&password=")
            .append(userInfoDto.getPassword())
            .append("&useridentity=")
            .append(userInfoDto.getUser_identity())
            .append("&serverTime=")//服务器时间
            .append(serverTime)
            .append("&time=")//当前时间
            .append(TimeUtils.getNowString(ts));
            String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            // Uses getToken_e8As99, where the other requests in this presenter use getToken.
            String mToken = EncryptionUtil.getInstance().getToken_e8As99(aesKey);
            String sEncryptionParams = EncryptionUtil.getInstance().getContent(sb.toString(), aesKey);
            // The authorization holder receives the username before the request goes out.
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            Observable<BaseResponse<String>> doInfoNewPage = mService.getDoInfoNewPage(0, AppUtils.getIMEI(), sEncryptionParams, AppUtils.getAppversion(), AppUtils.getIponeType(), mToken);
            HttpUtil.getInstance().doRequest(doInfoNewPage, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(BaseResponse<String> response) {
                            if (view != null) {
                                if (response != null && response.getCode() == 200) {
                                    infoCount = 0;
                                    // On 200 the response carries its own key: the key field goes
                                    // through getRSADecrypt_e20 to give an AES key, which decrypts
                                    // the data field. The resulting JSON is parsed into UserBean,
                                    // stored in UserInfoWrapper and then handed to the view.
                                    String params = response.getData();
                                    String key = response.getKey() ;
                                    String aesKey = EncryptionUtil.getInstance().getRSADecrypt_e20(key);
                                    String encryption = EncryptionUtil.getInstance().getAESDecrypt(params, aesKey);
                                    // The decrypted JSON is logged only in a debug build.
                                    if(AppUtils.isApkInDebug()) LogUtils.e("登录信息 ： baseResponseJson = " + encryption);
                                    UserBean userBean = gson.fromJson(encryption, UserBean.class);
                                    UserInfoWrapper.getInstance().upDateUserBean(userBean);
                                    view.getValidateUserInfo(userBean);
                                } else if (response != null && response.getCode() == 313) {
                                    // 313 retries with the same arguments; infoCount is not reset,
                                    // so the retry counts toward the two-attempt limit.
                                    validateUserInfo(serverTime, validate);
                                } else {
                                    infoCount = 0;
                                    // Any other code, including a null response, resets the
                                    // counter and passes the response itself to the view.
                                    view.setOnCodeError(response);
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            if (view != null) {
                                // A network failure on the first attempt switches to IP4 and
                                // retries; on the second it resets the counter and forwards the
                                // error.
                                if (infoCount == 1) {
                                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                    validateUserInfo(serverTime, validate);
                                } else {
                                    infoCount = 0;
                                    view.setOnError(code, message);
                                }
                            }
                        }
                    }
            );
            addObservable(doInfoNewPage);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs for each attempt that gets past the empty-userid check, with the user-info labels,
        // whether or not a request was sent.
        fluxSolvovex(
            "个人中心/用户信息",
            "获取用户信息",
            "",
                "",
                0
        );

    }

    /**
     * 取开屏广告信息（优先使用缓存），t=20 时为 MOB 促活登录
     */
    public void getInfoPage2(int t,int mod) {
        // Unless t is 20, a cached splash-ad bean goes straight to the view and no request,
        // counter change or fluxSolvovex call happens. With no view attached, the cache is not
        // consulted.
        if(view!=null&&t!=20) {
            AdShelfBean adShelfBean = (AdShelfBean) mCache.getAsObject("Cache_Splash_Ad");
            if (adShelfBean != null ){
                view.getInfoPage2Success(adShelfBean);
                return;
            }
         }

        // Unlike getServerTime, running out of attempts here reports nothing to the view.
        if (bookCount2 >= 2) {
            bookCount2 = 0;
             return;
         }
        bookCount2++;
        if (bookCount2 == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long ts = System.currentTimeMillis();
        userInfoDto.setPublicDate(new java.util.Date(ts));
        // Payload is t=<t>&time=<formatted ts>, e.g. t=20&time=... for the activation login.
        StringBuilder sb = new StringBuilder()
        .append("t=" + t)
        .append("&time=")
        .append(TimeUtils.getNowString(ts));
        String token = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String sToken29 = EncryptionUtil.getInstance().getToken(token);
        String sEncryptionParams = EncryptionUtil.getInstance().getContent(sb.toString(), token);
        // t is sent both inside the encrypted payload and as a separate argument.
        Observable<BaseResponse<AdShelfBean>> xml4Android_InfoPage_AdShelfBean = mService.getXml4Android_InfoPage_AdShelfBean(sEncryptionParams,t, AppUtils.getAppversion(), AppUtils.getIponeType(), sToken29);
        HttpUtil.getInstance().doRequest(xml4Android_InfoPage_AdShelfBean, lifecycleTransformer, new RxListener<BaseResponse<AdShelfBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<AdShelfBean> response) {
                        if (view != null) {
                            if (response != null && response.getCode() == 200) {
                                bookCount2 = 0;
                                // For t=20 a 200 only resets the counter; the bean is not stored,
                                // shown or cached.
                                if(t==20)return;
                                final AdShelfBean shelfBean = response.getData();
                                // The ad id from the fresh bean is stored and the view is updated
                                // before the cache write is started.
                                UserInfoWrapper.getInstance().upDateAdid(shelfBean);
                                view.getInfoPage2Success(shelfBean);
                                // 在 IO 线程缓存开屏广告
                                Single.create(new SingleOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                        try {
                                            mCache.put("Cache_Splash_Ad", shelfBean);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Emits 0 whether or not put threw, so the Single
                                        // completes either way.
                                        emitter.onSuccess(0);
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(Integer integer) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                            }

                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (view != null) {
                            if (bookCount2 == 1) {
                                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                // The retry passes t and mod unchanged and goes through the cache
                                // check again before it reaches the counter.
                                getInfoPage2(t,mod);
                            } else {
                                bookCount2 = 0;
                                view.setOnError(code, message);
                            }
                        }
                    }
                }
        );
        addObservable(xml4Android_InfoPage_AdShelfBean);
         // The label depends on t: 20 is recorded as the MOB activation login and any other value
         // as fetching splash-ad info. This runs right after the request is issued, not when it
         // finishes.
         if(t==20) {
             fluxSolvovex(
                     "个人中心/mob促活用户登录",
                     "mob促活用户登录",
                     "",
                     "",
                     0
             );

         }else{
             fluxSolvovex(
                     "个人中心/获取开屏广告信息",
                     "获取开屏广告信息",
                     "",
                     "",
                     0
             );
         }
    }
    /**
     * 	读书时间（t=9）
     * 	t=9
     * 	userid=用户名
     * 	nickname=昵称
     * 	password=密码
     * 	useridentity=识别码
     * 	tid=
     * 	num=1
     * 	time=当前时间
     */
    public void getDayReadDuration() {
        // With no connection there is no request and no change to the counter.
        if(!NetworkUtil.isConnect(AppUtils.getContext()))return ;
        // Exhausted attempts end silently; this method never reports a failure to the view.
        if (rCount2 >= 2) {
            rCount2 = 0;
            return;
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String userid = userInfoDto.getUsername();
        // An empty username stops here, before the counter is touched.
        if(TextUtils.isEmpty(userid)) return ;
        long ts = System.currentTimeMillis();
        userInfoDto.setPublicDate(new java.util.Date(ts));
        // The sp_get_read_time flag is set to false on each call that gets past the username
        // check, before the request is sent and whatever its outcome.
        SPUtils.getInstance().put("sp_get_read_time", false);
        // If building the string throws, for example on encoding the nickname, the method returns
        // without sending a request.
        String sbParams = "";
        try {
            StringBuilder sb = new StringBuilder()
                    .append("t=9")
                    .append("&userid=")
                    .append(userid)
                    .append("&nickname=")
                    .append(URLEncoder.encode(userInfoDto.getNickname(), "gb2312"))
                    .append("&password=")
                    .append(userInfoDto.getPassword())
                    .append("&useridentity=")
                    .append(userInfoDto.getUser_identity())
                    .append("&tid=")
                    .append("&num=")
                    .append(1)
                    .append("&time=")
                    .append(TimeUtils.getNowString(ts));
            sbParams = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The counter rises only after the payload is built, so a failed build does not use up an
        // attempt.
        rCount2++;
        if (rCount2 == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String token = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String sToken23 = EncryptionUtil.getInstance().getToken(token);
        String sEncryptionParams = EncryptionUtil.getInstance().getContent(sbParams, token);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        Observable<BaseResponse<ReadGiftBean>> observable = mService.addReadingTime(9, AppUtils.getIMEI(), sEncryptionParams, AppUtils.getAppversion(), AppUtils.getIponeType(), sToken23);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ReadGiftBean>>() {

            @Override
            public void onSuccess(BaseResponse<ReadGiftBean> response) {
                if (view != null) {
                    if (response.getCode() == 200) {
                        rCount2 = 0;
                        if (response.data != null) {
                            // The total is reading time plus listening time from the bean, e.g.
                            // time 30 and listentime 15 give 45; a 200 with no data reports 0.
                            int readTime = response.data.getTime() + response.data.getListentime();
                            view.getDayReadDurationSuccess(readTime);
                        } else {
                            view.getDayReadDurationSuccess(0);
                        }
                    } else if (response != null && response.getCode() == 313) {
                        // 313 retries with the counter kept, so two 313 replies in a row end at
                        // the guard with no callback to the view.
                        getDayReadDuration();
                    } else {
                        rCount2 = 0;
                    }
                }
            }
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // The first network failure swaps to IP4 and retries; the second only resets
                    // the counter, and no error is shown.
                    if (rCount2 == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getDayReadDuration();
                    } else {
                        rCount2 = 0;
                    }
                }
            }
        });

        addObservable(observable);
    }

    /**
     * 	取我的评论
     * 	page=页码
     */
    public void getReplyData(int page) {
        // Same connectivity gate as getDayReadDuration; exhausted attempts return silently.
        if(!NetworkUtil.isConnect(AppUtils.getContext()))return;
        if (getReplyDataCount >= 2) {
            getReplyDataCount = 0;
            return;
        }
        // The counter rises before the request is built, unlike in getDayReadDuration.
        getReplyDataCount++;
        // The payload is only page=<page>, e.g. page=3, with no time field, though publicDate is
        // still set before the key is derived.
        String sbParams = new StringBuilder()
                .append("page=")
                .append(page)
                .toString();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long ts = System.currentTimeMillis();
        userInfoDto.setPublicDate(new java.util.Date(ts));
        String token = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String sToken4 = EncryptionUtil.getInstance().getToken(token);
        String sEncryptionParams = EncryptionUtil.getInstance().getContent(sbParams, token);

        // Goes through plService, the PL-address service, not mService.
        Observable<BaseResponse<CommentMine>> myCommentPage = plService.getMyCommentPage(sEncryptionParams, AppUtils.getAppversion(), AppUtils.getIponeType(), sToken4);
        HttpUtil.getInstance().doRequest(myCommentPage, lifecycleTransformer, new RxListener<BaseResponse<CommentMine>>() {

                    @Override
                    public void onSuccess(BaseResponse<CommentMine> response) {
                        if (view != null) {
                            if (response.getCode() == 200) {
                                getReplyDataCount = 0;
                                // The whole CommentMine object from the response goes to the view
                                // unchanged.
                                view.setCommentTotalBean(response.getData());

                            } else if (response != null && response.getCode() == 313) {
                                getReplyData(page);
                            } else {
                                getReplyDataCount = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (view != null) {
                            // The first failure retries against the same plService, since no
                            // backup address is set here; the second resets the counter without
                            // notifying the view.
                            if (getReplyDataCount == 1) {
                                getReplyData(page);
                            } else {
                                getReplyDataCount = 0;
                            }
                        }
                    }
                }
        );
        addObservable(myCommentPage);
    }

    /**
     * 取分享相关信息（Xml4Android_ShareUMIDPage）
     * 	type=机型
     * 	appversion=版本号
     * 	t=数据类型
     * HEAD:	userId=用户名, token
     * 参数使用密钥加密后 POST 提交
     */
    public void getShareUMIDPageT16(int t) {
        // Out of attempts: the counter is reset and error 9007 is shown, as in getServerTime.
        if (getShareUMIDPageCountT16 >= 2) {
            getShareUMIDPageCountT16 = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getShareUMIDPageCountT16++;
        // The server is chosen by the counter: the netIp server on attempt 1 and IP4 on attempt 2.
        // The URL is rebuilt on each attempt, so mService is not involved.
        String serverIp = getShareUMIDPageCountT16 == 1?Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)):SolvovexBookApplication.getInstance().getIP4();

        // The query in the URL is not encrypted and carries type, appversion and t, e.g.
        // ...Xml4Android_ShareUMIDPage.aspx?type=<phone type>&appversion=<version>&t=16.
        String url = serverIp + "Xml4Android_ShareUMIDPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=" + t;
        long ts = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String userId = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new java.util.Date(ts));
        // Starts from the common params in UserInfoWrapper and adds t and the formatted time; the
        // whole set goes to getContent with the AES key.
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", t);
        params.put("time", TimeUtils.getNowString(ts));
        String token = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String sToken35 = EncryptionUtil.getInstance().getToken(token);
        String sEncryptionParams = EncryptionUtil.getInstance().getContent(params, token);
        // Sent with OkGo directly, with userId and token headers and the encrypted string under an
        // empty parameter name; it is not passed to addObservable like the other requests.
        OkGo.<BaseResponse<ShareUMIDPageBeanNewT16>>post(url)
                .headers("userId", userId)
                .headers("token", sToken35)
                .params("", sEncryptionParams)
                .execute(new JsonCallback<BaseResponse<ShareUMIDPageBeanNewT16>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ShareUMIDPageBeanNewT16>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<ShareUMIDPageBeanNewT16> body = response.body();
                            // -9 marks a missing body and 6 is the default SP_ENMODE value; when a
                            // body exists, the stored SP_ENMODE value is read instead.
                            int code = -9;
                            int eModel = 6 ;
                            if (body != null) {
                                code = body.getCode();
                                eModel = SPUtils.getInstance().getInt("SP_ENMODE",6);
                            }
                            if (code == 200) {
                                getShareUMIDPageCountT16 = 0;
                                ShareUMIDPageBeanNewT16 data = body.getData();
                                view.getShareUMIDPageSuccessT16(data);
                            } else if (code == -9 || code == 313) {
                                SPUtils.getInstance().put("SP_ENMODE",eModel);
                                getShareUMIDPageT16(t);
                            } else {
                                getShareUMIDPageCountT16 = 0;
                                view.setOnCodeError(body);
                            }
                        }
                    }

                    @Override
                    public void onError(int code,String message) {
                        super.onError(code,message);
                        if (view != null) {
                            // The first failure retries, and the server choice above moves that
                            // retry to IP4; the second resets the counter and forwards the error.
                            if (getShareUMIDPageCountT16 == 1) {
                                getShareUMIDPageT16(t);
                            } else {
                                getShareUMIDPageCountT16 = 0;
                                view.setOnError(code, message);
                            }
                        }
                    }
                });
    }
    /**
     * 	t=6	取广告内容
     * 	adid=广告编号
     */

    public void getAdContents(int adid) {
        // mService is created only if no earlier request has set it, so this call uses whichever
        // server the last request left in place.
        if(mService == null)
        mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto() ;
        long ts = System.currentTimeMillis();
        userInfoDto.setPublicDate(new java.util.Date(ts));
        // Payload such as t=6&adid=12&time=<formatted ts>; adid is also sent as a separate
        // argument.
        String url ="t=6&adid=" + adid +"&time=" +TimeUtils.getNowString(ts);
        String token = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String sToken23 = EncryptionUtil.getInstance().getToken(token);
        String sEncryptionParams = EncryptionUtil.getInstance().getContent(url, token);

        Observable<BaseResponse<List<AdShelfBean>>> adContents = mService.getAdContents(6, adid, sEncryptionParams, AppUtils.getAppversion(), AppUtils.getIponeType(), sToken23);

        HttpUtil.getInstance().doRequest(adContents, lifecycleTransformer, new RxListener<BaseResponse<List<AdShelfBean>>>() {

                    @Override
                    public void onSuccess(BaseResponse<List<AdShelfBean>> response) {
                        // Only the first bean of a non-empty list reaches the view, together with
                        // the requested adid; other codes and empty lists produce no callback.
                        if (response.getCode() == 200) {
                            if (view != null) {
                                List<AdShelfBean> adShelfBeans = response.getData();
                                if (adShelfBeans != null && !adShelfBeans.isEmpty()) {
                                    AdShelfBean adShelfBean = adShelfBeans.get(0);
                                    view.getAdContentsSuccess(adid, adShelfBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // No counter and no retry here; errors are only logged.
                        LogUtils.e("onError adShelfBean ", code, message);
                    }
                }
        );
        addObservable(adContents);

    }
    /**
     * 	按 t 值（26 或 27）请求 InfoPage，n 为附加参数；
     * 	t=27 时不回调界面
     */
    public void getIngoPageT26OrT27(int t, int n) {
        // Exhausted attempts end silently; a failure is never reported to the view.
        if (getIngoPageT26Count >= 2) {
            getIngoPageT26Count = 0;
            return;
        }
        getIngoPageT26Count++;
        if (getIngoPageT26Count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long ts = System.currentTimeMillis();
        userInfoDto.setPublicDate(new java.util.Date(ts));
        // The payload order is t, time, n, e.g. t=26&time=<formatted ts>&n=3.
        String url ="t=" + t
                +"&time=" + TimeUtils.getNowString(ts)
                +"&n=" + n;
        String token = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String sToken = EncryptionUtil.getInstance().getToken(token);
        String sEncryptionParams = EncryptionUtil.getInstance().getContent(url, token);

        Observable<BaseResponse<String>> xml4Android_InfoPage_payOader = mService.getXml4Android_InfoPage_payOader(t, sEncryptionParams, AppUtils.getAppversion(), AppUtils.getIponeType(), sToken);

        HttpUtil.getInstance().doRequest(xml4Android_InfoPage_payOader, lifecycleTransformer, new RxListener<BaseResponse<String>>() {

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (view != null) {
                            // Only 313 retries; any other code counts as a finished call and
                            // resets the counter.
                            if (response != null && response.getCode() == 313) {
                                getIngoPageT26OrT27(t, n);
                            } else {
                                getIngoPageT26Count = 0;
                                // t=27 ends here; for any other t the view receives the response
                                // code itself rather than the data, so a non-200 code is passed on
                                // as well.
                                if(t==27)return ;
                                String data = response.getData();
                                int code = response.getCode();
                                view.getIngoPageT26Success(code);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (view != null) {
                            // The first network failure switches to IP4 and retries; the second
                            // only resets the counter.
                            if (getIngoPageT26Count == 1) {
                                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                getIngoPageT26OrT27(t, n);
                            } else {
                                getIngoPageT26Count = 0;
                            }
                        }
                    }
                }
        );
        addObservable(xml4Android_InfoPage_payOader);
    }


}
