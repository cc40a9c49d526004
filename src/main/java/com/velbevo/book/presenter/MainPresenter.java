/*
 * Runs the main screen's server requests and passes their results to an IMainView. These cover key
 * and user setup, the app version, ads, chapter lists and chapter text, album lists and audio
 * URLs, third-party, guest and one-key login, shelf backup and sync, recommendations and search
 * words. Most requests share one pattern: a per-method counter allows two attempts, the first on
 * the service for the stored netIp choice, and a network failure moves the second to the getIP4
 * service, while code 313 resends on the current one. Parameters are joined into a query string,
 * encrypted with an AES key derived from a UserInfoDto, and sent with a matching token through
 * HttpUtil under the base presenter's lifecycleTransformer. The shared mService field is
 * reassigned by these methods and used by whichever request is built next, and some results are
 * also kept in mCache, SPUtils preferences or per-book databases.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.EncryptUtil;
import com.solvovex.util.MessageUtil;
import com.solvovex.util.TimeUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.AppVersionBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.JsonBean;
import com.velbevo.book.bean.MyLikeSetBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.PlatformBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.SearchWordBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.SyncMarkBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.UserModel;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.dto.greendao.UserModelDao;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.PushLogicUtils;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.iview.IMainView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Builds on SolvovexBasePresenter, whose view, mService, mCache, lifecycleTransformer,
 * addObservable and fluxSolvovex are used throughout. Most callbacks test view for null before
 * touching it. A counter field at 0 means no attempt chain is running for its method, and most
 * paths that end a chain put it back to 0.
 */
public class MainPresenter extends SolvovexBasePresenter<IMainView> {
    // 获取key1和key2 重试计数
    int count = 0;
    // 获取服务器时间 tag
    int serverTimeCount = 0;
    // 获取用户信息 tag
    int infoCount = 0;
    // 获取最新版本 tag
    int latestVersionCount = 0;
    /**
     * Day pattern used by addVisitNumberByDay to store the latest open date as an eight-digit
     * year, month and day string.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
    /**
     * Attempt counter for getAdContents; unlike most other counters, reaching its limit ends the
     * chain without sending 9007 to the view.
     */
    int adCountId = 0;
    /**
     * Attempt counters named after their methods; within one chain each goes from 0 to 1 to 2, and
     * a call that finds its counter at 2 resets it and stops.
     */
    int getshareUnlockUrlCount = 0;
    int getBookChapterListCount = 0;
    /**
     * Attempt counter for getBookDetail; a cache hit returns before it is raised.
     */
    int bookCount = 0;
    int getBookChapterFromWebCount = 0;
    /**
     * Attempt counter for getRelevantPage.
     */
    int requestCount = 0;
    /**
     * Attempt counter for getLinstenNover.
     */
    int noverCount = 0;
    /**
     * Attempt counter for getBuyNode.
     */
    int buyNodeCount = 0;
    /**
     * Attempt counter for getQQ_WeiChateLogin.
     */
    int QQ_WeiCount = 0;
    /**
     * Attempt counter for getMyLikeSetting.
     */
    int countTagMyLikeSetting = 0;
    /**
     * Attempt counter for getChooseNewBook.
     */
    int countTag = 0;
    /**
     * Attempt counter for getPushBook, whose limit ends the chain with no message to the view.
     */
    int getPushChapterCount = 0;
    int createGusetUserCount = 0;
    /**
     * Attempt counter for the backupCloud method of the same name.
     */
    int backupCloud = 0;
    int syncShelfCount = 0;
    /**
     * Attempt counter for Xml4SMSOneKeyLogin; public, so code outside this class can read or reset
     * it.
     */
    public int keyLoginCount = 0;
    int getSearchWordCount = 0;
    /**
     * URL-encoded username from the latest syncShelf call; it keeps its earlier value when the
     * current username is blank.
     */
    private String userid;
    /**
     * Cache key of the most recent getBookDetail call, set before the cache is checked.
     */
    private String bookDetaKey;
    /**
     * Turns the decrypted JSON of user replies into UserBean objects in validateUserInfo,
     * getQQ_WeiChateLogin and createGusetUser.
     */
    private final Gson gson = new Gson();

    /**
     * 获取key1和key2
     *
     * @param user_id
     * @param getUsrInfo true 获取IP -> key -> 获取服务器时间  false 获取IP -> key
     */
    public void getKey1AndKey2(String user_id, boolean getUsrInfo, int t) {//key1key2
        // An empty user id stops here before any request. Otherwise the public IP is fetched from
        // the URL in the "ipUrl" preference using the current mService, which is not rebuilt here.
        // Every outcome, whether success, bad JSON or network error, goes on to getKeysPage, with
        // the address or with null.
        if (TextUtils.isEmpty(user_id)) return;
        // 获取Ip地址
        String url = SPUtils.getInstance().getString("ipUrl", "http://pv.sohu.com/cityjson?ie=utf-8");
        // The service chosen by the last request built in this presenter is used as it stands.
        Observable<BaseResponse<String>> observable = mService.getExtranetIp(url, AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                String EnString = response.getData();
                try {
                    // The reply may start with a script assignment; removing that prefix leaves
                    // the object text for JSONObject to parse.
                    if (EnString.contains("var returnCitySN = ")) {
                        EnString = EnString.replaceAll("var returnCitySN = ", "");
                    }
                    JSONObject jsonObject = new JSONObject(EnString);
                    // getString throws when "cip" is missing, and a null reply fails at contains;
                    // both land in the catch below, which still requests keys.
                    String cip = jsonObject.getString("cip");
                    // An empty cip goes on to the key request without one.
                    if (TextUtils.isEmpty(cip)) {
                        getKeysPage(null, user_id, getUsrInfo, t);
                        return;
                    }
                    // The address is saved under SP_CIP before the key request that carries it.
                    SPUtils.getInstance().put(Constants.SP_CIP, cip);
                    getKeysPage(cip, user_id, getUsrInfo, t);
                } catch (Exception e) {
                    // The raw reply is logged and the key request goes ahead with a null address.
                    LogUtils.e("获取外网Ip异常 ： " + EnString);
                    getKeysPage(null, user_id, getUsrInfo, t);
                }
            }

            @Override
            public void onError(int flag, String message) {
                LogUtils.e("获取IP出错 flag = " + flag + " , message = " + message);
                // A failed IP lookup does not stop key retrieval; the key request goes ahead with
                // a null address.
                try {
                    getKeysPage(null, user_id, getUsrInfo, t);
                } catch (Exception e) {
                    LogUtils.e("error = " + e);
                }
            }
        });
        addObservable(observable);
    }


    /**
     * 获取key1和key2
     *
     * @param cip
     * @param user_id
     * @param getUsrInfo true 获取 key -> 获取服务器时间  false 只获取 key
     */
    public void getKeysPage(String cip, String user_id, boolean getUsrInfo, int t) {//key1key2
        try {
            // Example with count at 0: this call raises it to 1 and builds the service from netIp;
            // a network error switches to getIP4 and calls again, raising it to 2 on that service;
            // a second error resets it and reports the error. A third call that finds 2 resets it
            // and reports 9007 instead.
            if (count >= 2) {
                count = 0;
                if (view != null)
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                return;
            }
            count++;
            if (count == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            long timeStamp = System.currentTimeMillis();
            String params;
            // With t at 0 only userid and cip are sent; any other t also adds t and the current
            // time. Example: user "u1", null cip, t 0 gives "userid=u1&cip=null".
            if (t == 0) {
                params = "userid=" + user_id + "&cip=" + cip;
            } else {
                params = "userid=" + user_id + "&cip=" + cip + "&t=" + t + "&time=" + TimeUtils.getNowString(timeStamp);
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // For t 2 the shared DTO's verify code is cleared and its public date set to this
            // call's time before the AES key is derived from it.
            if (t == 2) {
                userInfoDto.setVerifyCode("");
                userInfoDto.setPublicDate(new Date(timeStamp));
            }
            // The AES key comes from the DTO, the token from that key, and the encrypted body from
            // the parameters under the same key.
            String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(AES_KEY);
            String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
            Observable<BaseResponse<String>> observable = mService.getKeysPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token, t);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> baseResponse) {
                    if (view != null) {
                        if (baseResponse.getCode() == 200) {
                            count = 0;
                            // Once the keys are accepted the counter is cleared; when
                            // saveKey1AndKey2Bean returns true nothing more happens, otherwise
                            // getUsrInfo decides whether the server-time step follows.
                            if (SolvovexBookApplication.getInstance().saveKey1AndKey2Bean(baseResponse)) return;
                            if (getUsrInfo) {
                                getServerTime();// 获取服务器时间并验证用户信息
                            }
                        } else if (baseResponse != null && baseResponse.getCode() == 313) {
                            // Code 313 resends the same request on the current service, raising
                            // the counter, so a second 313 ends at the limit check.
                            getKeysPage(cip, user_id, getUsrInfo, t);
                        } else {
                            count = 0;
                            view.setOnCodeError(baseResponse);
                        }
                    }
                }

                @Override
                public void onError(int flag, String message) {
                    if (view != null) {
                        // Only the first network failure moves to the getIP4 service and retries;
                        // a later one resets the counter and reports the error.
                        if (count == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getKeysPage(cip, user_id, getUsrInfo, t);
                        } else {
                            count = 0;
                            view.setOnError(flag, message);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            // A failure while building the request is only printed; the view is not told.
            e.printStackTrace();
        }
    }


    /**
     * 获取服务器时间
     */
    public void getServerTime() {
        // Sends the fixed "t=1" request. On code 200 the returned time goes to validateUserInfo
        // with num 2, after infoCount is cleared so that step starts its own chain.
        if (serverTimeCount >= 2) {
            serverTimeCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        serverTimeCount++;
        if (serverTimeCount == 1) {
            // The first attempt of each chain rebuilds the service from the stored netIp choice,
            // default 1.
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(AES_KEY);
        String content = EncryptionUtil.getInstance().getContent("t=1", AES_KEY);
        Observable<BaseResponse<ServerTimeBean>> observable = mService.getServerTime(1, content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ServerTimeBean>>() {

            @Override
            public void onSuccess(BaseResponse<ServerTimeBean> baseResponse) {
                // The counter is cleared before the code is checked, so a non-200 reply, 313
                // included, ends the chain without a retry or a message.
                serverTimeCount = 0;
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    ServerTimeBean data = baseResponse.getData();
                    infoCount = 0;
                    //获取用户信息
                    validateUserInfo(data.getTime(), 2);
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (serverTimeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        // A first network failure retries on the getIP4 service; a second one
                        // resets the counter and reports the error.
                        getServerTime();
                    } else {
                        serverTimeCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
    }


    /**
     * 获取用户信息、初始化信息
     *
     * @param serverTime
     * @param num        2 获取用户信息
     */
    public void validateUserInfo(String serverTime, int num) {
        // Sends the stored user's name, password, identity, the server time and the local time,
        // signed with the getToken_e8As99 token. A 200 reply is decrypted into a UserBean, stored
        // in UserInfoWrapper and passed to the view with num. Other codes, and a second network
        // failure, end the chain without telling the view.
        if (infoCount >= 2) {
            infoCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        infoCount++;
        if (infoCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long timeStamp = System.currentTimeMillis();
            // The DTO's public date is set to the same moment as the time parameter before the AES
            // key is derived from it.
            userInfoDto.setPublicDate(new Date(timeStamp));
            String content = null;
            String params = "num=" + num + "&userid=" + userInfoDto.getUsername() + "&password=" + userInfoDto.getPassword() + "&useridentity=" + userInfoDto.getUser_identity() + "&serverTime=" + serverTime  + "&time=" + TimeUtils.getNowString(timeStamp);
            String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken_e8As99(AES_KEY);
            content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
            // The authorization username is set before the request is sent.
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(0, AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> baseResponse) {
                    if (view != null) {
                        if (baseResponse != null && baseResponse.getCode() == 200) {
                            infoCount = 0;
                            String AES_data = baseResponse.getData();
                            String RSA_key = baseResponse.getKey();
                            // The reply key is RSA-decrypted first, and its result is the AES key
                            // for the data; the decrypted text is then parsed as a UserBean.
                            String A_k = EncryptionUtil.getInstance().getRSADecrypt_e20(RSA_key);
                            String AESDecrypt = EncryptionUtil.getInstance().getAESDecrypt(AES_data, A_k);
                            UserBean userBean = gson.fromJson(AESDecrypt, UserBean.class);
                            UserInfoWrapper.getInstance().upDateUserBean(userBean);
                            view.getValidateUserInfo(userBean, num);
                        } else if (baseResponse != null && baseResponse.getCode() == 313) {
                            // Code 313 resends the request with the same server time and num.
                            validateUserInfo(serverTime, num);
                        } else {
                            infoCount = 0;
                        }
                    }
                }

                @Override
                public void onError(int flag, String message) {
                    LogUtils.e("onError -- code = " + flag + " , message = " + message);
                    if (view != null) {
                        if (infoCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            validateUserInfo(serverTime, num);
                        } else {
                            infoCount = 0;
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getLatestVersion(String hw_trackid, int line) {
        // Returns with no request and no message when offline.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) return;
        if (latestVersionCount >= 2) {
            latestVersionCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        ++latestVersionCount;
        if (latestVersionCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeStamp = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(timeStamp));
        String params = null;
        try {
            // Sends t 3, the device IMEI as nonce, the stored ad channel id, the time and
            // hw_trackid URL-encoded as gb2312. If building this throws, params stays null and the
            // request still goes ahead.
            params = "t=3"
                    + "&nonce=" + AppUtils.getIMEI()
                    + "&num=" + SPUtils.getInstance().getInt("AD_ChannelID", 0)
                    + "&time=" + TimeUtils.getNowString(timeStamp)
                    + "&content=" + URLEncoder.encode(hw_trackid, "gb2312");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(AES_KEY);
        String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
        // The platform is sent as "Android" and the type as "3" instead of the device type used by
        // the other requests.
        Observable<BaseResponse<AppVersionBean>> observable = mService.getDoInfoNewPage_app_version(content, AppUtils.getAppversion(), "Android", "3", token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<AppVersionBean>>() {
            @Override
            public void onSuccess(BaseResponse<AppVersionBean> baseResponse) {
                // A non-empty hw_trackid makes the call report-only: any reply clears the counter
                // and the view is not updated.
                if (!TextUtils.isEmpty(hw_trackid)) {
                    latestVersionCount = 0;
                    return;
                }
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        latestVersionCount = 0;
                        AppVersionBean versionBean = baseResponse.getData();
                        view.setLatestVersion(versionBean, line);
                        // The ShowNewUserRead flag from the reply is saved to preferences, or 0
                        // when the reply has no data.
                        SPUtils.getInstance().put("flag_newbie_first_show_flag", versionBean != null ? versionBean.getShowNewUserRead() : 0);
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        getLatestVersion(hw_trackid, line);
                    } else {
                        latestVersionCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (latestVersionCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getLatestVersion(hw_trackid, line);
                    } else {
                        // With a track id, the second network failure also ends silently.
                        if (!TextUtils.isEmpty(hw_trackid)) {
                            latestVersionCount = 0;
                            return;
                        }
                        latestVersionCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
    }


    /**
     * 累计安装数
     */
    public void addInstallNumber(int id) {
        // A plain GET with no encryption, counter or view callback. The request is tagged with the
        // id and the tag is cancelled when it finishes. On success two flags are set, the second
        // keyed by app version, so version "5.1" gives the key "hasBeenInstalledCUVersion5.1".
        OkGo.<String>get(SolvovexBookApplication.getInstance().getFluxSolvovex() + "Flux4AdData.aspx?id=" + id)
                .tag(id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SPUtils.getInstance().put("hasBeenInstalled", true);
                        SPUtils.getInstance().put("hasBeenInstalledCUVersion" + AppUtils.getAppversion(), true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        OkGo.getInstance().cancelTag(id);
                    }
                });
    }

    /**
     * 统计每日访问数，并记录最近打开日期
     */
    public void addVisitNumberByDay(int id) {
        // A plain GET to the same endpoint as addInstallNumber. It is not tagged, but when it
        // finishes cancelTag(id) also cancels any other request tagged with that id. On success
        // today's date string is stored as the latest open date.
        OkGo.<String>get(SolvovexBookApplication.getInstance().getFluxSolvovex() + "Flux4AdData.aspx?id=" + id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Recreates the formatter if the field has been set to null.
                        if (sf == null) sf = new SimpleDateFormat("yyyyMMdd");
                        String nowString = TimeUtils.getNowString(sf);
                        SPUtils.getInstance().put(Constants.SP_LATESTOPENDATE, nowString);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        OkGo.getInstance().cancelTag(id);
                    }
                });
    }


    /**
     * 获取广告内容
     *
     * @param adid
     */
    public void getAdContents(int adid) {
        // Offline, or with the counter already at 2, the chain ends silently with the counter
        // cleared. Sends t 6, the ad id and the time. On code 200 with a view, only the first ad
        // in a non-empty list is delivered; a null list for ad id 216 delivers null, and an empty
        // list delivers nothing.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            adCountId = 0;
            return;
        }
        if (adCountId >= 2) {
            adCountId = 0;
            return;
        }
        adCountId++;
        if (adCountId == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeStamp = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(timeStamp));
        String params = "t=" + 6
                + "&adid=" + adid
                + "&time=" + TimeUtils.getNowString(timeStamp);
        String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(AES_KEY);
        String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
        Observable<BaseResponse<List<AdShelfBean>>> observable = mService.getAdContents(6, adid, content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<AdShelfBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AdShelfBean>> baseResponse) {
                // With code 200 but no view, the 313 test below fails and the else branch clears
                // the counter.
                if (baseResponse.getCode() == 200 && view != null) {
                    adCountId = 0;
                    List<AdShelfBean> shelfBeans = baseResponse.getData();
                    if (shelfBeans != null && !shelfBeans.isEmpty()) {
                        AdShelfBean adShelfBean = shelfBeans.get(0);
                        view.getAdShelfSuccess(adid, adShelfBean);
                    } else if (shelfBeans == null && adid == 216) {
                        view.getAdShelfSuccess(adid, null);
                    }
                } else if (baseResponse != null && baseResponse.getCode() == 313) {
                    // Code 313 resends the same ad request.
                    getAdContents(adid);
                } else {
                    adCountId = 0;
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (adCountId == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getAdContents(adid);
                    } else {
                        adCountId = 0;
                        // The second network failure is only logged; the view is not told.
                        LogUtils.e("onError adShelfBean ", flag, message);
                    }
                }
            }
        });
        addObservable(observable);
    }


    /**
     * 获取分享解锁地址
     *
     * @param t 请求类型
     */
    public void getshareUnlockUrl(int t) {
        // The limit check comes before the cache check, so a full counter reports 9007 even when a
        // URL is cached. A non-empty cached URL ends the call without a request and without
        // raising the counter. The request goes through OkGo directly: the counter picks the base
        // address, netIp on the first attempt and getIP4 on the second.
        if (getshareUnlockUrlCount >= 2) {
            getshareUnlockUrlCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        try {
            String Share_Unlock_Url = mCache.getAsString("Share_Unlock_Url");
            // An exception while reading the cache is printed and the request goes ahead.
            if (!TextUtils.isEmpty(Share_Unlock_Url)) return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        getshareUnlockUrlCount++;
        String url;
        if (getshareUnlockUrlCount == 1) {
            url = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        } else {
            url = SolvovexBookApplication.getInstance().getIP4();
        }
        // The device type, app version and t are put in the query string; t is also among the
        // encrypted parameters.
        url = url + "Xml4Android_InfoPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=" + t;
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String username = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(timeStamp));
        HttpParams params = new HttpParams();
        params.put("t", t);
        String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(AES_KEY);
        String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
        // Tagged with this presenter; the username and token travel as headers, and the encrypted
        // content is sent as a parameter with an empty name.
        OkGo.<BaseResponse<String>>post(url).tag(this)
                .headers("userid", username)
                .headers("token", token)
                .params("", content)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<String> body = response.body();
                            // -9 stands for a missing body and position falls back to 6; with a
                            // body, the code is read and position comes from SP_ENMODE, default 6.
                            int code = -9;
                            int position = 6;
                            if (body != null) {
                                code = body.getCode();
                                position = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }
                            // On success a non-empty URL is saved to preferences, and the reply is
                            // also put in mCache for 300 * 60, that is 18000 of the cache's time
                            // units; the view gets no callback.
                            if (code == 200) {//成功
                                getshareUnlockUrlCount = 0;
                                String shareUrl = body.getData();
                                if (!TextUtils.isEmpty(shareUrl)) {
                                    SPUtils.getInstance().put("Share_Unlock_Url", shareUrl);
                                }
                                try {
                                    if (mCache != null) mCache.put("Share_Unlock_Url", shareUrl, 300 * 60);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //不需要回调
                            } else if (code == -9 || code == 313) {//加密不一致
                                // A missing body or code 313 writes position back to SP_ENMODE and
                                // retries. Example: a null body writes 6 and resends with the
                                // counter raised to 2.
                                SPUtils.getInstance().put("SP_ENMODE", position);
                                getshareUnlockUrl(t);
                            } else {
                                getshareUnlockUrlCount = 0;
                                view.setOnCodeError(body);
                            }
                        }
                    }

                    @Override
                    public void onError(int flag, String message) {
                        super.onError(flag, message);
                        if (view != null) {
                            if (getshareUnlockUrlCount == 1) {
                                // A first failure retries; since the counter is then 2, the second
                                // attempt uses the getIP4 address.
                                getshareUnlockUrl(t);
                            } else {
                                getshareUnlockUrlCount = 0;
                                view.setOnError(flag, message);
                            }
                        }
                    }
                });
    }


    /**
     * 获取书籍的章节列表
     *
     * @param novelId
     */
    public void getBookChapterList(String novelId, BookChapterBean bookInfoDto2, String bookMarkUrl) {
        // The caller's list supplies the time sent, its update time, only when it has volumes;
        // otherwise "time=null" is sent. Offline with a view, that cached list is shown if it has
        // volumes, or 9000 is reported, and no request is made. Sends id, wt=1, the time, the
        // username when present and tid=1.
        if (getBookChapterListCount >= 2) {
            getBookChapterListCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        String time = null;
        if (bookInfoDto2 != null && bookInfoDto2.getVols() != null)
            time = bookInfoDto2.getUpdate();
        // The offline branch needs a view; offline without a view, the request is still attempted.
        if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {
            if (bookInfoDto2 != null && bookInfoDto2.getVols() != null)
                view.getBookChapterSuccess(bookInfoDto2, bookMarkUrl);
            else
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            getBookChapterListCount = 0;
            return;
        }
        ++getBookChapterListCount;
        if (getBookChapterListCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String params = "id=" + novelId + "&wt=1" + "&time=" + time;
        String user_id = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(user_id)) {
            params = params + "&userid=" + user_id;
        }
        params = params + "&tid=1";
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(AES_KEY);
        String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
        Observable<BaseResponse<BookChapterBean>> observable = mService.getXml4android_novel_listPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookChapterBean> baseResponse) {
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        getBookChapterListCount = 0;
                        BookChapterBean bookInfoDto = baseResponse.getData();
                        // New chapters are first written to the book's database through
                        // RxUtils::toSimpleSingle and then shown; if the write fails the view is
                        // called with null.
                        if (bookInfoDto.getHasnew() == 1) {
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    // The database manager is chosen by the book id parsed to an
                                    // int.
                                    ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(novelId));
                                    dbManager.addBookList(bookInfoDto);
                                    emitter.onSuccess(0);
                                }
                            }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(Integer o) {
                                    if (view != null) {
                                        view.getBookChapterSuccess(bookInfoDto, bookMarkUrl);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (view != null) {
                                        view.getBookChapterSuccess(null, bookMarkUrl);
                                    }
                                }
                            });
                        } else {
                            // When the server reports no new chapters, the volumes of the caller's
                            // bookInfoDto2, if any, are copied onto the reply.
                            if (bookInfoDto2 != null) {
                                bookInfoDto.setVols(bookInfoDto2.getVols());
                            }
                            view.getBookChapterSuccess(bookInfoDto, bookMarkUrl);
                        }
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        // Code 313 resends with the same cached list and bookmark URL.
                        getBookChapterList(novelId, bookInfoDto2, bookMarkUrl);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                // The failure is logged before the retry decision.
                LogUtils.e("onError -- code = " + flag + " , message = " + message);
                if (view != null) {
                    if (getBookChapterListCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterList(novelId, bookInfoDto2, bookMarkUrl);
                    } else {
                        getBookChapterListCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
    }


    // 测试代码
    public void ceshi(int t) {
        // Posts t to the fans endpoint, whose query string already carries t=1, and only logs the
        // reply body. It uses no counter and makes no view callback.
        String url = SolvovexBookApplication.getInstance().getIP4() + "Xml4Android_FansPage.aspx?t=1&type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion();
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String username = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(timeStamp));
        HttpParams params = new HttpParams();
        params.put("t", t);
        String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(AES_KEY);
        String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
        // Sent through OkGo, tagged with this presenter, with the same header and empty-name
        // parameter layout as getshareUnlockUrl.
        OkGo.<BaseResponse<String>>post(url).tag(this)
                .headers("userid", username)
                .headers("token", token)
                .params("", content)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<String> body = response.body();
                            if (body == null) {
                                LogUtils.e("body = null");
                            } else {
                                LogUtils.e("body = " + body.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(int flag, String message) {
                        super.onError(flag, message);
                    }
                });
    }

    /**
     * 获取书籍详情
     *
     * @param novelId
     * @param cacheModel
     * @param chapterId
     * @param isVipChapter
     */

    public void getBookDetail(String novelId, int home_page, int cacheModel, String chapterId, int isVipChapter) {
        // The cache key is built from the id and the username only, before home_page and time are
        // added. Example: id "123" and user "u" give
        // "Xml4Android_relevantPage.aspx?id=123&userid=u" whatever home_page is. With cacheModel 0
        // and a view, a cached detail is shown and the method returns before any request or stats
        // event.
        if (bookCount >= 2) {
            bookCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        long timeStamp = System.currentTimeMillis();
        String params = "id=" + novelId;
        String user_id = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(user_id)) {
            params = params + "&userid=" + user_id;
        }
        final String cacheKey = "Xml4Android_relevantPage.aspx?" + params;
        bookDetaKey = cacheKey;
        // home_page and the time are added after the key is fixed, so they do not split the cache.
        params = params + "&home_page=" + home_page + "&time=" + TimeUtils.getNowString(timeStamp);
        if (view != null && cacheModel == 0) {
            BookDetailBean bookDetailBean = (BookDetailBean) mCache.getAsObject(cacheKey);
            if (bookDetailBean != null) {
                view.setBookDetail(bookDetailBean, chapterId);
                return;
            }
        }
        ++bookCount;
        if (bookCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // The DTO's public date is set to the time already in the parameters before the key is
        // derived.
        userInfoDto.setPublicDate(new Date(timeStamp));
        String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(AES_KEY);
        String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
        Observable<BaseResponse<BookDetailBean>> observable = mService.getBookDetail(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookDetailBean> baseResponse) {
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        bookCount = 0;
                        BookDetailBean bookDetailBean = baseResponse.getData();
                        // The detail is shown first, then written to mCache for 300 * 60 through a
                        // Single subscribed on the io scheduler; its result and errors are
                        // ignored.
                        view.setBookDetail(bookDetailBean, chapterId);
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                mCache.put(cacheKey, bookDetailBean, 300 * 60);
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
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        getBookDetail(novelId, home_page, cacheModel, chapterId, isVipChapter);
                    } else {
                        // Codes other than 200 and 313 clear the counter without telling the view.
                        bookCount = 0;
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (bookCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        // isVipChapter is only passed along on retries.
                        getBookDetail(novelId, home_page, cacheModel, chapterId, isVipChapter);
                    } else {
                        bookCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
        // Each pass that reaches the request also records a stats event through fluxSolvovex,
        // retries included.
        String requesUrl = "MainActivity";//触发统计的界面
        String eventName = "获取书籍详情_" + novelId;//触发统计事件
        String novelID = novelId;//小说id
        String nodeId = "";//章节id
        fluxSolvovex(requesUrl, eventName, novelID, nodeId, 0);
    }


    /**
     * 根据章节id获取章节内容
     */
    public void getBookByChapterUrl(final String novelId, final BookChapterDto bookChapterBean, final boolean isCheckLazyModel) {
        // Local text is tried first. The stored entry must have content, and its decoded text,
        // key, picture URL and age in whole days (86400000 ms units) are read. Offline, a decoded
        // text that is empty, older than 14 days, one of the MessageUtil error strings or "null"
        // reports 9000 and stops; anything else is shown. Online, a stored chapter is shown only
        // when checked, clean and at most 14 days old; otherwise the web request follows.
        boolean isBreak = false;
        int novelID = StringUtils.stringToInt(novelId);
        int nodeID = bookChapterBean.getId();
        ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(novelID);
        if (dbManager != null) {//数据库有读取数据
            ResponseMessageDto chapterInfoEntity = dbManager.getContentInfoByNodeId(nodeID, "" + novelID);
            // With no database manager, no stored entry or empty content, control goes straight to
            // the web path, also when offline.
            if (chapterInfoEntity != null && !TextUtils.isEmpty(chapterInfoEntity.getContent())) {
                int ichecked = chapterInfoEntity.getIchecked();
                int db_nodeID = chapterInfoEntity.getId();
                String insertTime = chapterInfoEntity.getInsertTime();
                String chapterKey = chapterInfoEntity.getKey();
                String picurl = chapterInfoEntity.getPicurl();
                String novelStr = CommonUtils.getNovelStr(novelID, nodeID, chapterKey, chapterInfoEntity.getContent(), picurl);
                // Example: inserted 3 days ago gives 3 and the chapter may be used; 20 days gives
                // 20, which exceeds 14 and forces a refetch online or an error offline.
                long timeSpan = TimeUtils.getTimeSpan(insertTime, TimeUtils.getNowString(), 86400000);//加载本地章节时间（天）
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    if (TextUtils.isEmpty(novelStr) || timeSpan > 14l
                            || novelStr.equals(MessageUtil.net_work_error)
                            || novelStr.equals(MessageUtil.encry_error)
                            || novelStr.equals(MessageUtil.net_work_error2)
                            || novelStr.equals(MessageUtil.encry_error2)
                            || "null".equals(novelStr)) {
                        if (view != null) {
                            view.setOnError(9000, "请确认网络连接");
                        }
                        return;
                    } else {
                        isBreak = true;
                        if (view != null) {
                            view.getBookContentSuccess(chapterInfoEntity, novelId);
                        }
                    }
                } else {
                    try {
                        //判断章节是否含有乱码
                        if (!TextUtils.isEmpty(novelStr) && ichecked != 0 && !novelStr.contains("作者正在对本章节进行修稿") && !novelStr.contains("24小时后在阅读本章") && !novelStr.contains("To further improve reading quality") && !StringUtils.isMessyCode(novelStr)) {
                            if (timeSpan > 14l || "null".equals(novelStr)) {
                            } else {
                                isBreak = true;
                                if (view != null) {
                                    view.getBookContentSuccess(chapterInfoEntity, novelId);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An exception while checking the stored text is logged and the web path
                        // follows.
                        LogErrorUtils.e("获取数据库的章节，解混淆异常 ： ", e);
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!isBreak) {//url读取数据
            boolean mode = SPUtils.getInstance().getBoolean("lazyMode", true);
            // A VIP chapter not yet bought, with lazy-mode checking on and the "lazyMode"
            // preference false (it defaults to true), gets a local -10 reply with a Base64 message
            // instead of a request.
            if (bookChapterBean.getVip() == 1 && bookChapterBean.getBuy() == 0 && isCheckLazyModel && !mode) {
                BaseResponse reponse = new BaseResponse();
                reponse.setCode(-10);
                reponse.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                if (view != null) {
                    view.setOnCodeError(reponse);
                }
            } else {
                getBookChapterFromWeb(novelID, nodeID, bookChapterBean);
            }
        }
    }


    /***
     * 获取章节内容请求网络
     * @param novelID
     * @param nodeID
     */
    private void getBookChapterFromWeb(final int novelID, final int nodeID, final BookChapterDto bookChapterBean) {
        // Builds a per-chapter key with EncryptUtil.buildToken from the user, ids, timestamp, VIP
        // flag and encryption style. Parameters carry the ids, picture flag, tid 2, the time and
        // that key. VIP chapters always add the user's name, nickname, identity, password and
        // login sign; free chapters add them only when a username exists. The result is saved to
        // the book's database and then shown.
        if (getBookChapterFromWebCount >= 2) {
            getBookChapterFromWebCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        getBookChapterFromWebCount++;
        if (getBookChapterFromWebCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long timeStamp = System.currentTimeMillis();
            String chaoKey = EncryptUtil.buildToken(userInfoDto, novelID, nodeID, new Date(timeStamp), bookChapterBean.getVip(), EncryptionUtil.getInstance().getStyle());
            String params = "id=" + novelID + "&n=" + nodeID + "&ispic=" + bookChapterBean.getPic() + "&tid=2" + "&time=" + TimeUtils.getNowString(timeStamp) + "&isdanben=0" + "&key=" + chaoKey;
            if (bookChapterBean.getVip() != 0) {
                // Name and nickname are URL-encoded as gb2312; the login sign comes from the
                // "datetime_num" preference, default empty.
                params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312");
                params += "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312");
                params += "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();
                params += "&password=" + userInfoDto.getPassword();
                params += "&isvip4node=1";
                params += "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
            } else {
                params += "&isvip4node=0";
                if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
                    params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312");
                    params += "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312");
                    params += "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();
                    params += "&password=" + userInfoDto.getPassword();
                    params += "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
                }
            }
            params += "&time=" + TimeUtils.getNowString(timeStamp);
            String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = null;
            // Free chapters use the getToken token, VIP chapters the getToken_e8As99 one, matching
            // the split in the parameters above.
            if (bookChapterBean.getVip() == 0) {//非VIP
                token = EncryptionUtil.getInstance().getToken(AES_KEY);
            } else {//vip
                token = EncryptionUtil.getInstance().getToken_e8As99(AES_KEY);
            }
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
            // The encrypted body and token are wrapped in a JsonBean and serialized with the
            // singleton Gson; that JSON is what is sent, with the node id and VIP flag passed
            // beside it.
            JsonBean bean = new JsonBean();
            bean.setBody(content);
            bean.setToken(token);
            String json = GsonFactory.getSingletonGson().toJson(bean);
            content = json;
            Observable<BaseResponse<ResponseMessageDto>> observable = mService.getXml4Android_ContentPage(content, "" + nodeID, bookChapterBean.getVip(), AppUtils.getAppversion(), AppUtils.getIponeType(), AppUtils.getPM(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ResponseMessageDto>>() {
                @Override
                public void onSuccess(BaseResponse<ResponseMessageDto> baseResponse) {
                    if (view != null) {
                        if (baseResponse != null && baseResponse.getCode() == 200) {
                            getBookChapterFromWebCount = 0;
                            ResponseMessageDto responseMessageDto = baseResponse.getData();
                            // The content is stored only when there is data and a database
                            // manager; the view gets the reply whether or not the write succeeded.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    if (responseMessageDto != null) {
                                        ContentInfoDbManager localhostDbManager = DbHelperManager.getInstance().getDbManager(novelID);
                                        if (localhostDbManager != null) {
                                            localhostDbManager.addContentInfoByNodeId(responseMessageDto, "" + novelID);
                                        }
                                    }
                                    emitter.onSuccess(0);
                                }
                            }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(Integer integer) {
                                    if (view != null) {
                                        view.getBookContentSuccess(responseMessageDto, novelID + "");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (view != null) {
                                        view.getBookContentSuccess(responseMessageDto, novelID + "");
                                    }
                                }
                            });
                        } else if (baseResponse != null && baseResponse.getCode() == 313) {
                            // Code 313 resends for the same chapter.
                            getBookChapterFromWeb(novelID, nodeID, bookChapterBean);
                        } else {
                            getBookChapterFromWebCount = 0;
                            view.setOnCodeError(baseResponse);
                        }
                    }
                }

                @Override
                public void onError(int flag, String message) {
                    LogUtils.e("onError -- code = " + flag + " , message = " + message);
                    if (view != null) {
                        if (getBookChapterFromWebCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getBookChapterFromWeb(novelID, nodeID, bookChapterBean);
                        } else {
                            getBookChapterFromWebCount = 0;
                            view.setOnError(flag, message);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            // A failure while building the request is logged; the stats call below still runs.
            LogErrorUtils.e("获取章节内容失败 ： " + e);
        }
        // Recorded for each attempt, retries included.
        String requesUrl = "书籍详情/阅读";//触发统计的界面
        String eventName = "免费/继续阅读";//触发统计事件
        String novelID2 = "" + novelID;//小说id
        String nodeId = "" + nodeID;//章节id
        fluxSolvovex(requesUrl, eventName, novelID2, nodeId, 0);
    }


    /***
     * 获取专辑详情
     * @param id
     */
    public void getRelevantPage(String id, int home_page, int cacheModel) {
        // Works like getBookDetail with its own counter and key form. Example: id "7" and user "u"
        // give the key "relevantPageid=7&userid=u". With cacheModel 0 and a view, a cached album
        // is shown and the method returns before the request and the stats call.
        try {
            if (requestCount >= 2) {
                requestCount = 0;
                if (view != null)
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                return;
            }
            long timeStamp = System.currentTimeMillis();
            String params = "id=" + id;
            String user_id = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(user_id)) {
                params = params + "&userid=" + user_id;
            }
            final String cacheKey = "relevantPage" + params;
            // home_page and time are appended after the key is fixed, so they do not split the
            // cache.
            params = params + "&home_page=" + home_page + "&time=" + TimeUtils.getNowString(timeStamp);
            if (view != null && cacheModel == 0) {
                BookDetailBean albumDetailBean = (BookDetailBean) mCache.getAsObject(cacheKey);
                if (albumDetailBean != null) {
                    view.getRelevantPageSuccess(albumDetailBean);
                    return;
                }
            }
            ++requestCount;
            if (requestCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(AES_KEY);
            String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
            Observable<BaseResponse<BookDetailBean>> observable = mService.getRelevantPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookDetailBean>>() {
                @Override
                public void onSuccess(BaseResponse<BookDetailBean> baseResponse) {
                    if (view != null) {
                        // A 200 reply with no data clears the counter and shows nothing.
                        if (baseResponse.getCode() == 200) {
                            requestCount = 0;
                            BookDetailBean albumDetailBean = baseResponse.getData();
                            if (albumDetailBean != null) {
                                // The album is written to mCache on the io scheduler and shown on
                                // the main thread only after that write; a write error shows
                                // nothing.
                                Single.create(new SingleOnSubscribe<BookDetailBean>() {
                                    @Override
                                    public void subscribe(SingleEmitter<BookDetailBean> emitter) throws Exception {
                                        mCache.put(cacheKey, albumDetailBean, 300 * 60);
                                        emitter.onSuccess(albumDetailBean);
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookDetailBean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onSuccess(BookDetailBean bookDetailBean) {
                                        if (bookDetailBean != null && view != null) {
                                            view.getRelevantPageSuccess(bookDetailBean);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                            }
                        } else if (baseResponse != null && baseResponse.getCode() == 313) {
                            getRelevantPage(id, home_page, cacheModel);
                        } else {
                            requestCount = 0;
                            view.setOnCodeError(baseResponse);
                        }
                    }
                }

                @Override
                public void onError(int flag, String message) {
                    if (view != null) {
                        if (requestCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getRelevantPage(id, home_page, cacheModel);
                        } else {
                            requestCount = 0;
                            view.setOnError(flag, message);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            // Exceptions, including a wrong type from the cache, are printed; the stats call below
            // still runs.
            e.printStackTrace();
        }
        String requesUrl = "wap推送";//触发统计的界面
        String eventName = "获取专辑详情";//触发统计事件
        String novelID = id;//小说id
        String nodeId = "";//章节id
        fluxSolvovex(requesUrl, eventName, novelID, nodeId, 0);
    }

    /**
     * 获取听书专辑目录
     *
     * @param id
     */
    public void getLinstenNover(String id, NovelInfoBean novelInfoBean) {
        // The caller's album supplies a time only when it has volumes and that time is not blank;
        // otherwise no time parameter is sent. Offline with a view, the cached album is shown if
        // it has volumes, or 9000 is reported, and no request is made. A 200 reply with data
        // refreshes the listen database when it reports new chapters.
        try {
            if (noverCount >= 2) {
                noverCount = 0;
                if (view != null)
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                return;
            }
            String time = null;
            if (novelInfoBean != null && novelInfoBean.getVols() != null) time = novelInfoBean.getUpdate();
            String params = "id=" + id;
            String user_id = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(user_id)) {
                params = params + "&userid=" + user_id;
            }
            if (!StringUtils.isTrimEmpty(time)) {
                params = params + "&time=" + time;
            }

            if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {
                if (novelInfoBean != null && novelInfoBean.getVols() != null) {
                    view.setNoverList(novelInfoBean);
                } else {
                    view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                }
                noverCount = 0;
                return;
            }
            noverCount++;
            if (noverCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(AES_KEY);
            String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);

            Observable<BaseResponse<NovelInfoBean>> observable = mService.getLinstenNoverList(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<NovelInfoBean>>() {
                @Override
                public void onSuccess(BaseResponse<NovelInfoBean> baseResponse) {
                    if (view != null) {
                        if (baseResponse.getCode() == 200) {
                            noverCount = 0;
                            NovelInfoBean novelInfoBean2 = baseResponse.getData();
                            if (novelInfoBean2 != null) {
                                // New chapters are written to the listen database on an io thread
                                // and then shown, also when the write fails.
                                if (novelInfoBean2.getHasnew() == 1) {
                                    Single.create(new SingleOnSubscribe<NovelInfoBean>() {
                                        @Override
                                        public void subscribe(SingleEmitter<NovelInfoBean> emitter) throws Exception {
                                            // The listen database manager is chosen by the album
                                            // id parsed to an int.
                                            DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(id)).addAlbumChapter(novelInfoBean2);
                                            emitter.onSuccess(novelInfoBean2);
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<NovelInfoBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onSuccess(NovelInfoBean novelInfoBean) {
                                            if (view != null && novelInfoBean != null)
                                                view.setNoverList(novelInfoBean);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null)
                                                view.setNoverList(novelInfoBean2);
                                        }
                                    });
                                } else {
                                    // Without new chapters the view gets the caller's
                                    // novelInfoBean, not the reply.
                                    view.setNoverList(novelInfoBean);
                                }
                            }
                        } else if (baseResponse != null && baseResponse.getCode() == 313) {
                            // Code 313 resends with the same id and cached album.
                            getLinstenNover(id, novelInfoBean);
                        } else {
                            noverCount = 0;
                            view.setOnCodeError(baseResponse);
                        }
                    }
                }

                @Override
                public void onError(int flag, String message) {
                    if (view != null) {
                        if (noverCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getLinstenNover(id, novelInfoBean);
                        } else {
                            noverCount = 0;
                            view.setOnError(flag, message);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stats call runs for every pass that does not return early, even after an exception.
        String requesUrl = "专辑详情/获取目录";//触发统计的界面
        String eventName = "获取目录";//触发统计事件
        String novelID = id;//小说id
        String nodeId = "";//章节id
        fluxSolvovex(requesUrl, eventName, novelID, nodeId, 0);
    }

    /**
     * Resolves a listen chapter's audio URL. A stored chapter is used when its URL can still be
     * decrypted; otherwise getBuyNode is called. Position and home page come from
     * SolvovexPlayerService statics. Nothing happens when no listen database manager exists.
     */
    public void getChaMp3Url(final BookMarkModel bookMarkModel, final NovelInfoBean.VolsBean.ChaptersBean chaptersBean, final boolean isCheckLazyModel) {
        if (chaptersBean == null) return;
        int nid = chaptersBean.getNid();//专辑id
        int id = chaptersBean.getId();// 章节id
        ContentInfoDbManager dbManager = DbHelperManager.getInstance().getListenInDbManager(nid);
        // When no listen database manager exists for the album, nothing happens and the view is
        // not told.
        if (dbManager != null) {//数据库有Url取数据
            NovelInfoBean.VolsBean.ChaptersBean chapterInfoEntity = dbManager.getAlbumChapterInfo(id);
            if (chapterInfoEntity != null) {//数据库已经有章节信息
                String chapterKey = chapterInfoEntity.getChapterKey();
                String buyUrl = chapterInfoEntity.getMp3Address();
                // The stored URL is decrypted with the stored chapter key; a blank result, or no
                // view, fetches a fresh URL through getBuyNode with cacheModel 0.
                String mp3Url = getChapterMP3Url(chapterKey, buyUrl);
                if (!StringUtils.isTrimEmpty(mp3Url) && view != null) {
                    chaptersBean.setMp3Address(mp3Url);
                    // The decrypted URL is also written into the caller's chapter bean before the
                    // view gets it.
                    view.setBuyNode(mp3Url, SolvovexPlayerService.chapterPosition, chaptersBean, bookMarkModel);
                } else {// 重新获取url
                    getBuyNode(chaptersBean, SolvovexPlayerService.chapterPosition, SolvovexPlayerService.homePage, 0, bookMarkModel);
                }
            } else {
                boolean mode = SPUtils.getInstance().getBoolean("lazyMode", true);
                // The lazy-mode check applies only to chapters not yet stored: a VIP chapter not
                // bought, with checking on and "lazyMode" false, gets the local -10 reply.
                if (chaptersBean.getVip() == 1 && chaptersBean.getBuy() == 0 && isCheckLazyModel && !mode) {
                    BaseResponse reponse = new BaseResponse();
                    reponse.setCode(-10);
                    reponse.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                    if (view != null) {
                        view.setOnCodeError(reponse);
                    }
                } else {
                    getBuyNode(chaptersBean, SolvovexPlayerService.chapterPosition, SolvovexPlayerService.homePage, 0, bookMarkModel);
                }
            }
        }
    }

    /**
     * 获取mp3URL
     *
     * @param chaptersBean
     * @param position
     * @param cacheModel
     */
    public void getBuyNode(NovelInfoBean.VolsBean.ChaptersBean chaptersBean, int position, int home_page, int cacheModel, BookMarkModel bookMarkModel) {
        // Sends the album and chapter ids, home_page, iscb 1, the VIP type, app version, username
        // when present, time, password and identity. A 200 reply with both URL and key blank ends
        // silently. Otherwise the raw URL and key are put on the caller's bean, saved through
        // insertOrUpdateBuyNote and passed to setBuyNode with position and bookmark. cacheModel is
        // only passed along on retries.
        try {
            if (buyNodeCount >= 2) {
                buyNodeCount = 0;
                if (view != null)
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                return;
            }
            String chapterId = String.valueOf(chaptersBean.getId());
            String novelId = String.valueOf(chaptersBean.getNid());
            final int vchterType = chaptersBean.getVip();//vip类型
            // The parameters are built before the counter is raised, so a full counter still
            // reports 9007 first.
            String params = "id=" + novelId + "&n=" + chapterId + "&home_page=" + home_page + "&iscb=1" + "&vchter=" + vchterType + "&appversion=" + AppUtils.getAppversion();
            String user_id = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(user_id)) {
                params = params + "&userid=" + user_id;
            }

            final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long timeStamp = System.currentTimeMillis();
            // The shared DTO's public date is set to the time in the parameters before the key is
            // derived.
            userInfoDto.setPublicDate(new Date(timeStamp));
            params = params + "&time=" + TimeUtils.getNowString(timeStamp) + "&password=" + userInfoDto.getPassword() + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();

            ++buyNodeCount;
            if (buyNodeCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token;
            // VIP type 0 uses the getToken token; any other type uses the getToken_e8As99 token.
            if (vchterType == 0) {//非VIP
                token = EncryptionUtil.getInstance().getToken(AES_KEY);
            } else {
                token = EncryptionUtil.getInstance().getToken_e8As99(AES_KEY);
            }
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
            Observable<BaseResponse<String>> observable = mService.getLinstenBuyNode(content, vchterType, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> baseResponse) {
                    if (view != null) {
                        if (baseResponse.getCode() == 200) {
                            buyNodeCount = 0;
                            final String buyUrl = baseResponse.getData();
                            final String key = baseResponse.getKey();
                            if (StringUtils.isTrimEmpty(buyUrl) && StringUtils.isTrimEmpty(key))
                                return;
                            // The view receives the undecrypted URL; decryption with this key
                            // happens in getChaMp3Url.
                            chaptersBean.setMp3Address(buyUrl);//原始url
                            chaptersBean.setChapterKey(key);
                            Single.create(new SingleOnSubscribe<NovelInfoBean.VolsBean.ChaptersBean>() {
                                @Override
                                public void subscribe(SingleEmitter<NovelInfoBean.VolsBean.ChaptersBean> emitter) throws Exception {
                                    // Persisted on an io thread before the view is told, also when
                                    // the write fails.
                                    insertOrUpdateBuyNote(chaptersBean, key);
                                    emitter.onSuccess(chaptersBean);
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<NovelInfoBean.VolsBean.ChaptersBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(NovelInfoBean.VolsBean.ChaptersBean novelBean) {
                                    if (view != null && novelBean != null) {
                                        view.setBuyNode(buyUrl, position, novelBean, bookMarkModel);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // If saving fails, the view still gets the URL with the
                                    // caller's bean.
                                    if (view != null) {
                                        view.setBuyNode(buyUrl, position, chaptersBean, bookMarkModel);
                                    }
                                }
                            });
                        } else if (baseResponse != null && baseResponse.getCode() == 313) {
                            // Code 313 resends with the same chapter, position and home page.
                            getBuyNode(chaptersBean, position, home_page, cacheModel, bookMarkModel);
                        } else {
                            buyNodeCount = 0;
                            view.setOnCodeError(baseResponse);
                        }
                    }
                }

                @Override
                public void onError(int flag, String message) {
                    if (view != null) {
                        if (buyNodeCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getBuyNode(chaptersBean, position, home_page, cacheModel, bookMarkModel);
                        } else {
                            buyNodeCount = 0;
                            view.setOnError(flag, message);
                        }
                    }
                }
            });
            addObservable(observable);
            // The stats call sits inside the try, so it is skipped when an exception is thrown
            // earlier.
            String requesUrl = "Wap推送/支付vip听书";//触发统计的界面
            String eventName = "支付vip听书";//触发统计事件
            String novelID = novelId;//小说id
            String nodeId = "";//章节id
            fluxSolvovex(requesUrl, eventName, novelID, nodeId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bean or a negative album id stores nothing; id 0 is accepted. getBuyNode passes the
     * reply's key as the second argument.
     */
    public void insertOrUpdateBuyNote(NovelInfoBean.VolsBean.ChaptersBean chaptersBean, String Vip_Url) {
        if (chaptersBean != null) {
            int nid = chaptersBean.getNid();
            if (nid < 0) return;
            ContentInfoDbManager listenInDbManager = DbHelperManager.getInstance().getListenInDbManager(nid);
            listenInDbManager.insertOrReplaceVipChapters(chaptersBean, Vip_Url);
        }

    }

    /**
     * 获取章节的MP3（Url）
     *
     * @param chapterKey 密钥
     * @param mp3URL     需要解密的Url
     * @return 未失效的Url  mp3connUrl
     */
    private String getChapterMP3Url(String chapterKey, String mp3URL) {
        // Delegates to EncryptionUtil; getChaMp3Url treats a blank result as a reason to refetch.
        return EncryptionUtil.getInstance().getChapterMP3Url(chapterKey, mp3URL);
    }

    /**
     * 第三方账号登录
     */
    public void getQQ_WeiChateLogin(PlatformBean platformBean, int t) {
        // Builds a fresh DTO holding only the third-party user id and the time, not the stored
        // user. t 55 selects the getToken_e8As99 token and getRSADecrypt_e20; any other t uses
        // getToken and getRSADecrypt with a fixed tag. A 200 reply becomes the current user and is
        // shown, then keys are fetched without the server-time step.
        if (QQ_WeiCount >= 2) {
            QQ_WeiCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        QQ_WeiCount++;
        if (QQ_WeiCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto= new UserInfoDto();
        userInfoDto.setUsername(platformBean.getUserID());
        long timeStamp = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(timeStamp));
        // The third-party id and union id are concatenated as given, without URL encoding.
        String params = "t=" + t
                + "&userthirdid=" + platformBean.getUserID()
                + "&unionid=" + platformBean.getUnionid()
                + "&time=" + TimeUtils.getNowString(timeStamp);
        String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token;
        if (t == 55) {
            token = EncryptionUtil.getInstance().getToken_e8As99(AES_KEY);
        } else {
            token = EncryptionUtil.getInstance().getToken(AES_KEY);
        }
        String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
        Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(t, AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                if (view != null) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        QQ_WeiCount = 0;
                        String AES_data = baseResponse.getData();
                        String RSA_key = baseResponse.getKey();
                        String A_k = null;
                        if (t == 55) {
                            A_k = EncryptionUtil.getInstance().getRSADecrypt_e20(RSA_key);
                        } else {
                            A_k = EncryptionUtil.getInstance().getRSADecrypt(RSA_key, "4-1648");
                        }
                        String AESDecrypt = EncryptionUtil.getInstance().getAESDecrypt(AES_data, A_k);
                        UserBean userBean = gson.fromJson(AESDecrypt, UserBean.class);
                        UserInfoWrapper.getInstance().upDateUserBean(userBean);
                        view.getValidateUserInfo(userBean, t);
                        // getUsrInfo false stops the key chain after the keys are stored; the
                        // login's t is passed on.
                        getKey1AndKey2(userBean.getId(), false, t);//获取key凭证
                    } else if (baseResponse != null && baseResponse.getCode() == 302) {//关联账号
                        QQ_WeiCount = 0;
                        if (t == 55) {
                            view.setOnCodeError(baseResponse);
                        } else {
                            view.gotoBindPhoneActivity(platformBean);
                        }
                    } else {
                        // Any other code, 313 included, ends the chain and goes to the view as a
                        // code error.
                        QQ_WeiCount = 0;
                        view.setOnCodeError(baseResponse);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (QQ_WeiCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getQQ_WeiChateLogin(platformBean, t);
                    } else {
                        QQ_WeiCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
        // The stats labels are fixed whatever t is.
        String requesUrl = "首页/微信换绑";//触发统计的界面
        String eventName = "微信换绑t55";//触发统计事件
        String novelID = "";//小说id
        String nodeId = "";//章节id
        fluxSolvovex(requesUrl, eventName, novelID, nodeId, 0);
    }


    /**
     * 获取 我的猜你喜欢
     */
    public void getMyLikeSetting(int t) {
        // The limit check comes before the connectivity check; offline reports 9000 and clears the
        // counter. The device id is the stored IMEI if at least 5 characters, else the stored OAID
        // under the same rule, else empty. Example: an IMEI "abc" fails the length test and the
        // OAID is tried. Only a 200 reply reaches the view.
        if (countTagMyLikeSetting >= 2) {
            countTagMyLikeSetting = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            if (view != null) {
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            countTagMyLikeSetting = 0;
            return;
        }
        ++countTagMyLikeSetting;
        if (countTagMyLikeSetting == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        String deviceid = "";
        try {
            deviceid = SPUtils.getInstance().getString(Constants.SP_IMEI);
            if (TextUtils.isEmpty(deviceid) || deviceid.length() < 5) {
                deviceid = SPUtils.getInstance().getString(Constants.SP_OAID);
                if (TextUtils.isEmpty(deviceid) || deviceid.length() < 5) {
                    deviceid = "";
                }
            }
        } catch (Exception pe) {
            pe.printStackTrace();
        }

        // No public date is set here, so the key comes from the DTO as it stands.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(AES_KEY);
        String params = "t=" + t +
                "&deviceid=" + deviceid
                ;
        String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
        Observable<BaseResponse<MyLikeSetBean>> observable = mService.getMyLikeSet(content, t, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<MyLikeSetBean>>() {
            @Override
            public void onSuccess(BaseResponse<MyLikeSetBean> model) {
                if (view != null) {
                    if (model != null && model.getCode() == 200) {
                        countTagMyLikeSetting = 0;
                        MyLikeSetBean data = model.getData();
                        view.setMyLikeSetting(data);
                    } else if (model != null && model.getCode() == 313) {
                        getMyLikeSetting(t);
                    } else {
                        // Codes other than 200 and 313 clear the counter without telling the view.
                        countTagMyLikeSetting = 0;
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (countTagMyLikeSetting == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getMyLikeSetting(t);
                    } else {
                        // The second network failure ends silently.
                        countTagMyLikeSetting = 0;
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 猜你喜欢 换一换
     */
    public void getChooseNewBook(int t, int tid, String deviceid, String wordmax, String wordmin, String nastynames, String likenames, String tagids,
                                 String scids, String o, String ws) {
        // All filters are concatenated as given, without URL encoding. A 200 reply calls
        // setChooseBook with only tid; the book list itself is not passed on. Other codes and a
        // second failure end silently.
        if (countTag >= 2) {
            countTag = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        ++countTag;
        if (countTag == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(AES_KEY);
        String params = "t=" + t
                + "&tid=" + tid
                + "&deviceid=" + deviceid
                + "&wordmax=" + wordmax
                + "&wordmin=" + wordmin
                + "&nastynames=" + nastynames
                + "&likenames=" + likenames
                + "&tagids=" + tagids
                + "&scids=" + scids
                + "&o=" + o
                + "&ws=" + ws;
        String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
        Observable<BaseResponse<List<BookBean>>> observable = mService.getChooseBook(content, t, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> model) {
                if (view != null) {
                    if (model != null && model.getCode() == 200) {
                        countTag = 0;
                        view.setChooseBook(tid);
                    } else if (model != null && model.getCode() == 313) {
                        getChooseNewBook(t, tid, deviceid, wordmax, wordmin, nastynames, likenames, tagids, scids, o, ws);
                    } else {
                        countTag = 0;
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (countTag == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getChooseNewBook(t, tid, deviceid, wordmax, wordmin, nastynames, likenames, tagids, scids, o, ws);
                    } else {
                        countTag = 0;
                    }
                }
            }
        });
        addObservable(observable);
    }
    public void getPushBook(final int n ) {//获取推送章节
        // The limit ends the chain silently. Sends t 3 with an empty time, the username when
        // present, tid 1 and n 1 only when n is 1. Example: n 1 with user "u" gives
        // "t=3&time=&userid=u&tid=1&n=1". The reply uses the chapter-list endpoint of
        // getBookChapterList.
        if (getPushChapterCount >= 2) {
            getPushChapterCount = 0;
            return;
        }
        getPushChapterCount++;
        if (getPushChapterCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String user_id = UserInfoWrapper.getInstance().getUserName();
        String params = "t=3" + "&time=";
        if (!TextUtils.isEmpty(user_id)) {
            params = params + "&userid=" + user_id;
        }
        params = params + "&tid=1";
        if (n == 1) {
            params = params + "&n=1";
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(AES_KEY);
        String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
        Observable<BaseResponse<BookChapterBean>> observable = mService.getXml4android_novel_listPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookChapterBean> baseResponse) {
                if (view != null) {
                    int listPhp_SG = SPUtils.getInstance().getInt("getPushBook_20230220", 0);
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        getPushChapterCount = 0;
                        BookChapterBean bookInfoDto = baseResponse.getData();
                        // A 200 reply without data ends here with the counter already cleared.
                        if( bookInfoDto == null) return;
                        final String bookId = bookInfoDto.getId();
                        String name = bookInfoDto.getName();
                        name = Base64Utils.getFromBASE64(name);
                        // For this one book id, the Base64-decoded intro is handed to
                        // PushLogicUtils instead of a chapter list.
                        if ("300000000".equals(bookId)) {//特殊处理：按简介推送
                            String introStr = bookInfoDto.getIntro();
                            introStr = Base64Utils.getFromBASE64(introStr);
                            PushLogicUtils.getInstance().pushBookId(introStr, AppUtils.getContext(), "推广");
                        } else {
                            final List<ChapterAllInf> listBeanList = bookInfoDto.getVols();
                            // A book with no volumes opens its detail screen from the application
                            // context and returns.
                            if (listBeanList == null || listBeanList.isEmpty()) {//目录为空时打开书籍详情
                                BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), bookId, 0, "Main-t=3");
                                return;
                            }
                            Single.create(new SingleOnSubscribe<BookChapterBean>() {
                                @Override
                                public void subscribe(SingleEmitter<BookChapterBean> emitter) throws Exception {
                                    // The list is written to the book's database and read back,
                                    // and the stored copy is preferred; the reply is used if
                                    // nothing is read back or the write fails.
                                    ContentInfoDbManager dbManager = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId));
                                    dbManager.addBookList(bookInfoDto);
                                    BookChapterBean bookInfoDto2 = dbManager.getBookInfoDto(bookId);
                                    emitter.onSuccess(bookInfoDto2 == null ? bookInfoDto : bookInfoDto2);
                                }
                            }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<BookChapterBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(BookChapterBean bookInfoDto2) {
                                    if (view != null) {
                                        view.getPushBookSuccess(bookInfoDto2);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (view != null) {
                                        view.getPushBookSuccess(bookInfoDto);
                                    }
                                }
                            });
                        }
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        getPushBook(n);
                    } else {
                        getPushChapterCount = 0;
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (getPushChapterCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getPushBook(n);
                    } else {
                        getPushChapterCount = 0;
                    }
                }
            }
        });
        addObservable(observable);
    }


    //生成游客账号
    public void createGusetUser() {
        // Uses a fresh DTO carrying only the time, so the key does not depend on any stored user.
        // Sends t 59; a 200 reply is decrypted with a fixed RSA tag into the new current user,
        // passed to the view with 59, and recorded as a local UserModel row. Other codes clear the
        // "sp_create_guset_user" preference and call setCreateGusetUserError.
        if (createGusetUserCount >= 2) {
            createGusetUserCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        createGusetUserCount++;
        if (createGusetUserCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto userInfoDto = new UserInfoDto();
            long timeStamp = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(timeStamp));
            String params = "t=" + 59
                    + "&time=" + TimeUtils.getNowString(timeStamp);
            String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(AES_KEY);
            String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
            Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(59, AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> baseResponse) {
                    if (view != null) {
                        if (baseResponse != null && baseResponse.getCode() == 200) {
                            createGusetUserCount = 0;
                            String AES_data = baseResponse.getData();
                            String RSA_key = baseResponse.getKey();
                            String A_k = EncryptionUtil.getInstance().getRSADecrypt(RSA_key, "4-2105");
                            String AESDecrypt = EncryptionUtil.getInstance().getAESDecrypt(AES_data, A_k);
                            UserBean userBean = gson.fromJson(AESDecrypt, UserBean.class);
                            UserInfoWrapper.getInstance().upDateUserBean(userBean);
                            view.getValidateUserInfo(userBean, 59);
                            try {
                                DaoSession daoSession = DbHelper.getInstance().getDaoSession();
                                if (daoSession != null) {
                                    UserModelDao userModelDao = daoSession.getUserModelDao();
                                    // The row is looked up by user name and inserted with the
                                    // current time only when missing; a lookup or insert exception
                                    // is printed and does not undo the result already delivered.
                                    UserModel userModel = userModelDao.queryBuilder().where(UserModelDao.Properties.UserName.eq(userBean.getId())).build().unique();
                                    if (userModel == null) {
                                        userModel = new UserModel();
                                        userModel.setUserName(userBean.getId());
                                        userModel.setTime(TimeUtils.getNowString());
                                        userModelDao.insertOrReplace(userModel);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (baseResponse != null && baseResponse.getCode() == 313) {
                            // Code 313 resends the request.
                            createGusetUser();
                        } else {
                            SPUtils.getInstance().put("sp_create_guset_user", false);
                            createGusetUserCount = 0;
                            view.setCreateGusetUserError(59);
                        }
                    }
                }

                @Override
                public void onError(int flag, String message) {
                    LogUtils.e("生成游客账号error : " + flag + " , message = " + message);
                    if (view != null) {
                        if (createGusetUserCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            createGusetUser();
                        } else {
                            // The second network failure ends silently.
                            createGusetUserCount = 0;
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 书架 备份 云端
     *
     * @param t
     * @param bookrackback
     */
    public void backupCloud(UserInfoDto userInfo, final String t, String bookrackback, boolean isAuto) {// 书架 备份 云端
        // Uses the caller's DTO, whose public date is overwritten with this call's time before the
        // key is derived. t is sent in the parameters and, parsed to an int, as the service's type
        // argument. A 200 reply with null data is reported through getBackUpCloud with the reply
        // message; non-null data only clears the counter. With isAuto true, code errors and the
        // second failure are not shown, but the 9007 limit message still is.
        if (backupCloud >= 2) {
            backupCloud = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        backupCloud++;
        if (backupCloud == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            long timeStamp = System.currentTimeMillis();
            userInfo.setPublicDate(new Date(timeStamp));
            String params = "t=" + t + "&bookrackback=" + bookrackback + "&time=" + TimeUtils.getNowString(timeStamp);
            String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfo);
            String token = EncryptionUtil.getInstance().getToken(AES_KEY);
            String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
            Observable<BaseResponse<String>> observable = mService.backupCloud(StringUtils.string2int(t), content, AppUtils.getAppversion(), "Android", token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> model) {
                    if (view != null) {
                        if (model != null && model.getCode() == 200) {
                            backupCloud = 0;
                            String data = model.getData();
                            if (data == null) {//备份成功
                                view.getBackUpCloud(model.msg, isAuto);
                            }
                        } else if (model != null && model.getCode() == 313) {
                            // Code 313 resends with the same DTO, shelf data and isAuto.
                            backupCloud(userInfo, t, bookrackback, isAuto);
                        } else {
                            backupCloud = 0;
                            if (!isAuto) {
                                view.setOnCodeError(model);
                            }
                        }
                    }
                }

                @Override
                public void onError(int flag, String message) {
                    if (view != null) {
                        if (backupCloud == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            backupCloud(userInfo, t, bookrackback, isAuto);
                        } else {
                            backupCloud = 0;
                            if (!isAuto) {
                                view.setOnError(flag, message);
                            }
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            // Build failures are logged; the stats call below still runs.
            LogErrorUtils.e("书架备份云端失败 ： " + e);
        }
        String requesUrl = "书架/书架备份云端";//触发统计的界面
        String eventName = "书架备份云端";//触发统计事件
        String novelID = "";//小说id
        String nodeId = "";//章节id
        fluxSolvovex(requesUrl, eventName, novelID, nodeId, 0);
    }

    /***
     * 云端同步书架
     * @param t
     */
    public void syncShelf(String t, boolean isAuto) {// 云端同步书架
        // Sends t, the URL-encoded username and the time; a blank current username leaves the
        // userid field at its previous value. A 200 reply is passed to setBookShelf with isAuto.
        // As in backupCloud, isAuto hides code errors and the second failure but not the 9007
        // limit message.
        if (syncShelfCount >= 2) {
            syncShelfCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        syncShelfCount++;
        if (syncShelfCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            if (!StringUtils.isTrimEmpty(userInfoDto.getUsername())) {
                // The username is encoded as gb2312 before it goes into the parameters.
                userid = URLEncoder.encode(userInfoDto.getUsername(), "gb2312");
            }
            long timeStamp = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(timeStamp));
            String params = "t=" + t + "&userid=" + userid + "&time=" + TimeUtils.getNowString(timeStamp);
            String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(AES_KEY);
            String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
            Observable<BaseResponse<SyncMarkBean>> observable = mService.syncShelf(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<SyncMarkBean>>() {
                @Override
                public void onSuccess(BaseResponse<SyncMarkBean> model) {
                    if (view != null) {
                        if (model != null && model.getCode() == 200) {
                            syncShelfCount = 0;
                            view.setBookShelf(model.getData(), isAuto);
                        } else if (model != null && model.getCode() == 313) {
                            // Code 313 resends with the same t and isAuto.
                            syncShelf(t, isAuto);
                        } else {
                            syncShelfCount = 0;
                            if (!isAuto) {
                                view.setOnCodeError(model);
                            }
                        }
                    }
                }

                @Override
                public void onError(int flag, String message) {
                    if (view != null) {
                        if (syncShelfCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            syncShelf(t, isAuto);
                        } else {
                            syncShelfCount = 0;
                            if (!isAuto) {
                                view.setOnError(flag, message);
                            }
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            LogErrorUtils.e("云端同步书架失败 ： " + e);
        }
        String requesUrl = "书架/云端同步书架";//触发统计的界面
        String eventName = "云端同步书架";//触发统计事件
        String novelID = "";//小说id
        String nodeId = "";//章节id
        fluxSolvovex(requesUrl, eventName, novelID, nodeId, 0);
    }

    /**
     * Sends the one-key login JSON as given with a fixed key and tid 1; the same key also goes to
     * the service as its first argument. On code 200 the result is read from the reply's message,
     * not its data, Base64-decoded and passed with securityPhone to the view.
     */
    public void Xml4SMSOneKeyLogin(String json, String securityPhone) {// 一键登录-获取加密參数
        if (keyLoginCount >= 2) {
            keyLoginCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        keyLoginCount++;
        if (keyLoginCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String params = "msg=" + json + "&k=" + "YOUR_ONE_KEY_LOGIN_KEY" + "&tid=1";
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(AES_KEY);
        String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
        Observable<BaseResponse<String>> observable = mService.getXml4SMSOneKeyLogin(
                "YOUR_ONE_KEY_LOGIN_KEY",
                AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> model) {
                if (view != null) {
                    if (model != null && model.getCode() == 200) {
                        keyLoginCount = 0;
                        String data = model.getMsg();
                        data = Base64Utils.getFromBASE64(data);
                        view.Xml4SMSOneKeyLoginSuccess(securityPhone, data);
                    } else if (model != null && model.getCode() == 313) {
                        // Code 313 resends with the same JSON and phone.
                        Xml4SMSOneKeyLogin(json, securityPhone);
                    } else {
                        keyLoginCount = 0;
                        view.setOnCodeError(model);
                    }
                }
            }

            @Override
            public void onError(int flag, String message) {
                if (view != null) {
                    if (keyLoginCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        Xml4SMSOneKeyLogin(json, securityPhone);
                    } else {
                        keyLoginCount = 0;
                        view.setOnError(flag, message);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 首页 搜索框热搜词
     */
    public void getSearchWord() {
        // The limit check comes first. With a view, a non-empty cached list is shown, the counter
        // cleared and no request made. Otherwise t 5 is requested, and a 200 reply is written to
        // mCache for 300 * 60 and to preferences through AsyncUtil before the view gets it.
        if (getSearchWordCount >= 2) {
            getSearchWordCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        if (view != null) {// 读取缓存数据
            // This cache key matches the one written after a successful request.
            String search_word = "Api_AiRecommend.aspx?t=5";
            ArrayList<SearchWordBean> fTypeList = (ArrayList<SearchWordBean>) mCache.getAsObject(search_word);
            if (!CollectionUtils.isEmpty(fTypeList)) {
                view.getSearchWordSuccess(fTypeList);
                getSearchWordCount = 0;
                return;
            }
        }
        ++getSearchWordCount;
        if (getSearchWordCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long timeStamp = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(timeStamp));
            String params = "t=5" + "&time=" + TimeUtils.getNowString(timeStamp);
            String AES_KEY = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(AES_KEY);
            String content = EncryptionUtil.getInstance().getContent(params, AES_KEY);
            Observable<BaseResponse<List<SearchWordBean>>> observable = mService.getSearchWord(5, content, AppUtils.getAppversion(), "Android", token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<SearchWordBean>>>() {
                @Override
                public void onSuccess(BaseResponse<List<SearchWordBean>> model) {
                    if (view != null) {
                        if (model != null && model.getCode() == 200) {
                            getSearchWordCount = 0;
                            ArrayList<SearchWordBean> data = (ArrayList<SearchWordBean>) model.getData();
                            // The view is updated only after the cache and preference writes
                            // finish; a failing write is swallowed and nothing is shown.
                            AsyncUtil.getInstance().async(() -> {
                                mCache.put("Api_AiRecommend.aspx?t=5", data, 300 * 60);
                                SPUtils.getInstance().put("search_word_20241025", data);
                                return "";
                            }, it -> view.getSearchWordSuccess(data), ex -> {});
                        } else if (model != null && model.getCode() == 313) {
                            // Code 313 resends the request.
                            getSearchWord();
                        } else {
                            getSearchWordCount = 0;
                        }
                    }
                }

                @Override
                public void onError(int flag, String message) {
                    if (view != null) {
                        if (getSearchWordCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getSearchWord();
                        } else {
                            // The second network failure ends silently.
                            getSearchWordCount = 0;
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            LogErrorUtils.e("书架删除 ： " + e);
        }
    }

}
