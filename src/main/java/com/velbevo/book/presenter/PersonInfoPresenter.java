/*
 * Loads and changes the signed-in user's profile over the network. getServerTime fetches the
 * server time and, on success, chains into validateUserInfo, which decrypts the returned profile,
 * stores it and hands it to the view. updateUserInformation and openLazyMode send one change each.
 * Every request follows the same steps: derive an AES key from the user info, build a token,
 * encrypt the query string, send it through the inherited mService, and retry at most once. The
 * first attempt uses the host from the saved netIp setting; a transport error switches to the IP4
 * host. Reply code 313 repeats the call.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IPersonInfoView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;

public class PersonInfoPresenter extends SolvovexBasePresenter<IPersonInfoView> {
    /**
     * Each counter belongs to one operation and counts calls since its last reset. It goes back to
     * 0 on success, on a final error, or when the limit of 2 is hit, so the next user action
     * starts again on the netIp host.
     */
    int serverTimeCount = 0;
    int infoCount = 0;
    int updateCount = 0;
    int lazyModeCount = 0;
    /**
     * Parses the decrypted profile JSON into UserBean in validateUserInfo.
     */
    private final Gson gson = GsonFactory.getSingletonGson();

    /**
     * Fetches the server time that validateUserInfo sends as serverTime. This request uses
     * getToken, while the other three requests in this class use getToken_e8As99.
     */
    public void getServerTime() {
        // Runs when a retry has already used both attempts. For example, call 1 gets a transport
        // error and calls again with count 2; if that one also errors, onError reports it. If
        // serverTimeCount were still 2 on a later entry, this branch resets it and reports 9007.
        if (serverTimeCount >= 2) {
            serverTimeCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        serverTimeCount++;
        // Only the first attempt resets mService to the configured host; a retry keeps whatever
        // onError set.
        if (serverTimeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        UserInfoDto info = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskeyAES = EncryptionUtil.getInstance().getAeskey(info);
        String token = EncryptionUtil.getInstance().getToken(aeskeyAES);
        String params = "t=1";
        // The plain query is just t=1, encrypted with the same key that produced the token.
        String queryString = EncryptionUtil.getInstance().getContent(params, aeskeyAES);
        Observable<BaseResponse<ServerTimeBean>> observable = mService.getServerTime(1,  queryString, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ServerTimeBean>>() {
            @Override
            public void onSuccess(BaseResponse<ServerTimeBean> response) {
                // This reset happens before the code check, so a non-200 reply ends the sequence
                // and goes to the view as a code error.
                serverTimeCount = 0;
                if (response != null && response.getCode() == 200) {
                    ServerTimeBean resultBean = response.getData();
                    infoCount = 0;
                    // infoCount is cleared so the chained validation starts with a fresh attempt
                    // budget. num 2 is the value this chain always passes.
                    validateUserInfo(resultBean.getTime(), 2);//用户资料验证
                } else if (view != null) {
                    view.setOnCodeError(response);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // A count of 1 means this was the first attempt, so the call is retried once
                    // against the IP4 host. A second failure resets the count and goes to the
                    // view.
                    if (serverTimeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getServerTime();
                    }else {
                        serverTimeCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Sends the stored credentials and serverTime1, then stores and returns the decrypted
     * UserBean. Retries pass the same serverTime1 and num, so the server time is not fetched
     * again.
     */
    public void validateUserInfo(String serverTime1, int num) {
        // Trace for code 313 on the first attempt: infoCount becomes 1 and the reply is 313. The
        // retry raises it to 2 and stays on the netIp host, because only count 1 rebuilds
        // mService. A second 313 re-enters here at 2, resets the count and reports 9007.
        if (infoCount >= 2) {
            infoCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        infoCount++;
        if (infoCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        try {
            UserInfoDto info = UserInfoWrapper.getInstance().getUserInfoDto();
            long timeMillis = System.currentTimeMillis();
            // The publish date is written into the shared user info before the AES key is derived
            // from that same object. The time string built from the same millis goes into the
            // query.
            info.setPublicDate(new Date(timeMillis));
            String time = TimeUtils.getNowString(timeMillis);
            // The password and identity go into this plain string, but only its encrypted form is
            // sent, as queryString.
            String params = "num=" + num +
                    "&tid=1&userid=" + info.getUsername() +
                    "&password=" + info.getPassword() +
                    "&useridentity=" + info.getUser_identity() +
                    "&serverTime=" + serverTime1 +
                    "&time=" + time;

            String aeskeyAES = EncryptionUtil.getInstance().getAeskey(info);                //加密键：AES
            String token = EncryptionUtil.getInstance().getToken_e8As99(aeskeyAES);         //请求头：AES
            String queryString = EncryptionUtil.getInstance().getContent(params, aeskeyAES);//请求参数：AES

            // Records the user name on the application's authorization object before the request
            // is sent.
            SolvovexBookApplication.getAuthorization().setUserName(info.getUsername());
            int module = 0;//请指定为0
            Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(module, AppUtils.getIMEI(), queryString, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    if (view != null) {
                        if (response != null && response.getCode() == 200) {
                            infoCount = 0;
                            String data = response.getData();   //返回的数据data经过AES的加密
                            String key1 = response.getKey();    //返回的AES的秘钥Key使用其它两种方式加密
                            // The order matters: the reply's key field is decrypted first, and
                            // only that result can decrypt data into JSON.
                            String AESKey = EncryptionUtil.getInstance().getRSADecrypt_e20(key1);//得到rsa秘钥
                            String toJson = EncryptionUtil.getInstance().getAESDecrypt(data, AESKey);//data数据AES解密
                            UserBean userBean = gson.fromJson(toJson, UserBean.class);//转成bean再转换成json存储到本地
                            // The bean is stored through UserInfoWrapper before the view sees it,
                            // so anything the view triggers reads the updated profile.
                            UserInfoWrapper.getInstance().upDateUserBean(userBean);
                            view.getValidateUserInfo(userBean);
                        } else if (response != null && response.getCode() == 313) {
                            // The count is not reset here, so a 313 uses up one of the two
                            // attempts.
                            validateUserInfo(serverTime1, num);
                        } else {
                            infoCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.e("onError -- code = " + code + " , message = " + message);
                    if (view != null) {
                        // Same rule as in getServerTime: the first transport error switches to IP4
                        // and retries, a later one resets the count and reports.
                        if (infoCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            validateUserInfo(serverTime1, num);
                        }else {
                            infoCount = 0;
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(observable);
        }catch (Exception e){
            e.printStackTrace();
            infoCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }
        // Runs after every attempt that gets past the limit check, whether it succeeded, threw, or
        // is a retry. The early return at the limit skips it.
        fluxSolvovex(AppUtils.getContext().getString(R.string.myinfo) + "/获取用户信息", "获取用户信息", "", "", 0);
    }

    /**
     * 更改用户资料
     * @param tid    //修改项类型
     * @param k      //需要修改的值
     */
    public void updateUserInformation(int tid, String k) {
        // The limit and retry logic is the same as in validateUserInfo, but it uses its own
        // updateCount.
        if (updateCount >= 2) {
            updateCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        updateCount++;
        if (updateCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        try {
            UserInfoDto info = UserInfoWrapper.getInstance().getUserInfoDto();
            long timeMillis = System.currentTimeMillis();
            info.setPublicDate(new Date(timeMillis));
            String time = TimeUtils.getNowString(timeMillis);
            // k is URL-encoded as gb2312 before encryption. An unsupported-encoding exception
            // there is caught below and reported as 9007.
            String params = "t=" + tid +
                    "&userid=" + info.getUsername() +
                    "&password=" + info.getPassword() +
                    "&k=" + URLEncoder.encode(k,"gb2312") +
                    "&useridentity=" + info.getUser_identity() +
                    "&time=" + time;

            String aeskeyAES = EncryptionUtil.getInstance().getAeskey(info);                //加密键：AES
            String token = EncryptionUtil.getInstance().getToken_e8As99(aeskeyAES);         //请求头：AES
            String queryString = EncryptionUtil.getInstance().getContent(params, aeskeyAES);//请求参数：AES

            SolvovexBookApplication.getAuthorization().setUserName(info.getUsername());
            // tid is sent twice: as the t query field and as the first service argument, where
            // validateUserInfo passes 0.
            Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(tid, AppUtils.getIMEI(), queryString, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    if (view != null) {
                        if (response != null && response.getCode() == 200) {
                            updateCount = 0;
                            // On success the result text is in msg as Base64, not in data. It is
                            // decoded and passed back with the original tid and k, so the view can
                            // apply the change it asked for.
                            String base64Msg = response.getMsg();//得到Base64加密数据
                            String fromBASE641 = Base64Utils.getFromBASE64(base64Msg);
                            view.updateUserInformationSuccess(tid,fromBASE641,k);
                        } else if (response != null && response.getCode() == 313) {
                            updateUserInformation(tid, k);
                        } else {
                            updateCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    LogUtils.e("onError -- code = " + code + " , message = " + message);
                    if (view != null) {
                        if (updateCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            updateUserInformation(tid, k);
                        }else {
                            updateCount = 0;
                            view.setOnError(code, message);
                        }
                    }
                }
            });
            addObservable(observable);
        }catch (Exception e){
            e.printStackTrace();
            updateCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        }
    }

    /**
     * Switches lazy mode based on the locally saved flag. There is no try/catch here, so an
     * exception while building the request is not turned into 9007.
     */
    public void openLazyMode() {
        if (lazyModeCount >= 2) {
            lazyModeCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        lazyModeCount++;
        if (lazyModeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        int t;
        // The request asks for the opposite of the saved state. A saved true sends 6, anything
        // else sends 5. This method does not write the flag back.
        if (SPUtils.getInstance().getBoolean("lazyMode")) {
            t = 6; //5：开启懒人模式，6：关闭懒人模式
        }else {
            t = 5;
        }

        UserInfoDto info = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeMillis = System.currentTimeMillis();
        info.setPublicDate(new Date(timeMillis));
        String time = TimeUtils.getNowString(timeMillis);
        String params = "t=" + t +
                "&userid=" + info.getUsername() +
                "&password=" + info.getPassword() +
                "&useridentity=" + info.getUser_identity() +
                "&time=" + time;

        String aeskeyAES = EncryptionUtil.getInstance().getAeskey(info);                //加密键：AES
        String token = EncryptionUtil.getInstance().getToken_e8As99(aeskeyAES);         //请求头：AES
        String queryString = EncryptionUtil.getInstance().getContent(params, aeskeyAES);//请求参数：AES

        SolvovexBookApplication.getAuthorization().setUserName(info.getUsername());
        Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(t, AppUtils.getIMEI(), queryString, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        // The view receives the t that was sent, so it knows which state was requested.
        int finalNum = t;
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        lazyModeCount = 0;
                        view.openLazyModeSuccess(response, finalNum);
                    } else if (response != null && response.getCode() == 313) {
                        // A 313 retry re-reads the saved flag, so it sends the same t unless the
                        // flag changed in the meantime.
                        openLazyMode();
                    } else {
                        lazyModeCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    if (lazyModeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        openLazyMode();
                    }else {
                        lazyModeCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);
        // The log label follows t. It runs on every attempt that passes the limit check, including
        // retries.
        fluxSolvovex(AppUtils.getContext().getString(R.string.myinfo) + "/" + (t==5 ? "开启懒人模式" : "关闭懒人模式"), (t==5 ? "开启懒人模式" : "关闭懒人模式"), "", "", 0);

    }
}
