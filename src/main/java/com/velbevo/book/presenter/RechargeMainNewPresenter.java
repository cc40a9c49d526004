/*
 * Drives the recharge screen's network work. Each public method builds a request, sends it through
 * HttpUtil.doRequest with the presenter's lifecycleTransformer, and reports the outcome to the
 * attached IRechargeMainNewView. Most methods share a two-attempt pattern run by a per-method
 * counter field: the first attempt rebuilds the shared mService against the host chosen by the
 * saved netIp setting, a transport error on that attempt swaps mService to the application's
 * getIP4 host and calls the method again, and a 313 response code also re-enters the method.
 * Requests that carry user data take an AES key from UserInfoWrapper's current UserInfoDto, derive
 * a sign token from it and pass the parameter string through EncryptionUtil.getContent.
 * getServerTime hands its result to validateUserInfo, and three methods keep results in mCache so
 * calls with cacheModel 0 can show stored data.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.InfoBean;
import com.velbevo.book.bean.ServerTimeBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.PayPartnerDto;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IRechargeMainNewView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 管理充值页面逻辑
 */
public class RechargeMainNewPresenter extends SolvovexBasePresenter<IRechargeMainNewView> {

    /**
     * One retry counter per request method. Each holds 0 when idle, 1 during the first attempt and
     * 2 during the retry. It goes back to 0 when a request finishes, or when the method is entered
     * with the counter already at 2. Because the counters are plain fields, overlapping calls to
     * the same method share one counter.
     */
    int serverTimeCount = 0;
    int infoCount = 0;
    int bookCount2 = 0;
    int countChongzhinewandroid = 0;
    /**
     * Serves as the mCache key for the stored list and also as the path appended to the
     * netIp-selected host to form the request URL in getChongzhiNewAndroid.
     */
    String chongzhinewandroidKey = "xml/chongzhinewandroid.htm";
    int statisticsCount = 0;
    int vft_wx_count = 0;
    int alPayCount = 0;

    int adCountId = 0;
    int queryUserPaymentCount = 0;
    int getCouponCount = 0;
    int getUserNumberPaymentCount = 0;
    /**
     * These two counters are public, so code outside the presenter can read or reset them.
     * Otherwise they follow the same 0, 1, 2 cycle as the rest.
     */
    public int getIngoPageT24Count = 0;
    public int keyLoginCount = 0;
    private int getRechargePageCount = 0;
    /**
     * Reused to parse the decrypted user JSON in validateUserInfo.
     */
    private final Gson gson = new Gson();

    /**
     * Fetches the server time with the fixed parameter t=1. On a 200 response it resets infoCount
     * and starts validateUserInfo with that time and num 2, so the validation begins its own fresh
     * two-attempt cycle.
     */
    public void getServerTime() {
        // Entry guard used by every retrying method. A first call moves the counter from 0 to 1,
        // and a retry from onError moves it from 1 to 2. A third entry finds 2, resets to 0 and
        // stops, so at most two requests go out per cycle. Here the stop is silent; some later
        // methods report error 9007 at this point instead.
        if (serverTimeCount >= 2) {
            serverTimeCount = 0;
            return;
        }
        serverTimeCount++;
        // Only the first attempt points mService at the host picked by the saved netIp preference
        // (default 1). The retry keeps whatever mService onError installed.
        if (serverTimeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        // The AES key derived from the current user DTO feeds both the sign token and getContent,
        // which turns the fixed string t=1 into the request body.
        UserInfoDto mUserInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aesKey = EncryptionUtil.getInstance().getAeskey(mUserInfoDto);
        String newSign = EncryptionUtil.getInstance().getToken(aesKey);
        String content4Net = EncryptionUtil.getInstance().getContent("t=" + 1, aesKey);

        // The leading 1 passed to the service matches the t=1 inside the encrypted body.
        Observable<BaseResponse<ServerTimeBean>> observable = mService.getServerTime(1, content4Net, AppUtils.getAppversion(), AppUtils.getIponeType(), newSign);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ServerTimeBean>>() {
            @Override
            public void onSuccess(BaseResponse<ServerTimeBean> entity) {
                // The counter is reset before the code is checked, so any response, even a non-200
                // one, ends this cycle without a retry or a view callback.
                serverTimeCount = 0;
                if (null != entity && entity.getCode() == 200) {
                    ServerTimeBean serverTimeBean = entity.getData();
                    infoCount = 0;
                    // The 2 is placed directly into the num= field of the validation request.
                    validateUserInfo(serverTimeBean.getTime(), 2);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // serverTimeCount is 1 only during the first attempt. Switching mService to getIP4
                // and re-entering sends the second attempt to that host, and a failure there lands
                // in the else branch.
                if (serverTimeCount == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getServerTime();
                } else {
                    serverTimeCount = 0;
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Sends the user's credentials plus the given server time to the info endpoint, then decrypts
     * and stores the returned user record. Example: num 2 and server time S give the plain
     * parameter num=2&userid=…&password=…&useridentity=…&serverTime=S&time=<now>, which is then
     * passed through getContent with the DTO's AES key.
     */
    public void validateUserInfo(String mServerTime, int num) {
        if (infoCount >= 2) {
            infoCount = 0;
            return;
        }
        infoCount++;
        if (infoCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            UserInfoDto mUserInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // One millisecond reading sets both the DTO's public date and the formatted time
            // field, so the two values agree.
            long publicDate = System.currentTimeMillis();
            mUserInfoDto.setPublicDate(new Date(publicDate));
            String param = "num=" + num +
                    "&userid=" + mUserInfoDto.getUsername() +
                    "&password=" + mUserInfoDto.getPassword() +
                    "&useridentity=" + mUserInfoDto.getUser_identity() +
                    "&serverTime=" + mServerTime +
                    "&time=" + TimeUtils.getNowString(publicDate);

            String aesKey = EncryptionUtil.getInstance().getAeskey(mUserInfoDto);
            // Unlike the simpler requests, this one signs with getToken_e8As99. It also records
            // the username on the application's authorization object before sending.
            String newSign = EncryptionUtil.getInstance().getToken_e8As99(aesKey);
            String content4Net = EncryptionUtil.getInstance().getContent(param, aesKey);
            SolvovexBookApplication.getAuthorization().setUserName(mUserInfoDto.getUsername());

            // The first service argument is fixed at 0, and the device IMEI travels beside the
            // encrypted body.
            Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(0, AppUtils.getIMEI(), content4Net, AppUtils.getAppversion(), AppUtils.getIponeType(), newSign);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> entity) {
                    if (null != view) {
                        if (null != entity && entity.getCode() == 200) {
                            infoCount = 0;
                            String data = entity.getData();
                            // The response key is first passed through getRSADecrypt_e20. That
                            // result is the key for getAESDecrypt on the data. The decrypted text
                            // is parsed by Gson into a UserBean, which replaces the stored user
                            // bean before the view receives it.
                            String key = entity.getKey();
                            String key_e20 = EncryptionUtil.getInstance().getRSADecrypt_e20(key);
                            String AESDeccryptString = EncryptionUtil.getInstance().getAESDecrypt(data, key_e20);
                            UserBean mUserBean = gson.fromJson(AESDeccryptString, UserBean.class);
                            UserInfoWrapper.getInstance().upDateUserBean(mUserBean);
                            view.getValidateUserInfo(mUserBean);
                        } else {
                            // A 313 code re-enters with the same arguments. Since infoCount is
                            // already 1, this becomes the second attempt on the current mService.
                            // A 313 on that attempt re-enters with infoCount 2, meets the entry
                            // guard, resets and stops.
                            if (null != entity && entity.getCode() == 313) {
                                validateUserInfo(mServerTime, num);
                            } else {
                                infoCount = 0;
                                view.setOnCodeError(entity);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (null != view) {
                        // A transport error on the first attempt moves to the getIP4 host and
                        // tries once more; a second error is passed to the view with its code and
                        // message.
                        if (infoCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            validateUserInfo(mServerTime, num);
                        } else {
                            infoCount = 0;
                            view.setOnError(code, msg);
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
     * Loads an InfoBean for page type t and hands it to the view together with t, so the view
     * knows which request answered. It runs on bookCount2 with the same two-attempt and 313
     * handling as validateUserInfo.
     */
    public void getInfoPage2(final int t) {
        if (bookCount2 >= 2) {
            bookCount2 = 0;
            return;
        }
        bookCount2++;
        if (bookCount2 == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto mUserInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long publicDate = System.currentTimeMillis();
        mUserInfoDto.setPublicDate(new Date(publicDate));
        // Example: t=3 at time T gives the plain string t=3&time=T, which is then passed to
        // getContent.
        String param = "t=" + t + "&time=" + TimeUtils.getNowString(publicDate);

        String aesKey = EncryptionUtil.getInstance().getAeskey(mUserInfoDto);
        String newSign = EncryptionUtil.getInstance().getToken(aesKey);
        String content4Net = EncryptionUtil.getInstance().getContent(param, aesKey);

        Observable<BaseResponse<InfoBean>> observable = mService.getXml4Android_InfoPage(content4Net, AppUtils.getAppversion(), AppUtils.getIponeType(), newSign);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<InfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<InfoBean> entity) {
                if (null != view) {
                    if (null != entity && entity.getCode() == 200) {
                        bookCount2 = 0;
                        InfoBean mInfoBean = entity.getData();
                        view.setInfoBean(mInfoBean, t);
                    } else {
                        if (null != entity && entity.getCode() == 313) {
                            getInfoPage2(t);
                        } else {
                            bookCount2 = 0;
                            view.setOnCodeError(entity);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    if (bookCount2 == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getInfoPage2(t);
                    } else {
                        bookCount2 = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Fetches the BdTtsBean list. With cacheModel 0 and a non-empty cached list, the list is shown
     * and the method returns without a request. Any other cacheModel skips the cache and goes to
     * the network.
     */
    public void getChongzhiNewAndroid(final int cacheModel) {
        if (countChongzhinewandroid >= 2) {
            countChongzhinewandroid = 0;
            return;
        }

        // The cache check comes after the guard but before the increment, so a cache hit starts no
        // retry cycle and only leaves the counter at 0.
        if (null != view && cacheModel == 0) {
            ArrayList<BdTtsBean> resultsBeen = (ArrayList<BdTtsBean>) mCache.getAsObject(chongzhinewandroidKey);
            if (null != resultsBeen && !resultsBeen.isEmpty()) {
                view.setChongzhiNewAndroid(resultsBeen);
                countChongzhinewandroid = 0;
                return;
            }
        }

        // From here on, the method follows the same 0, 1, 2 counter cycle as the other requests.
        countChongzhinewandroid++;
        if (countChongzhinewandroid == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        // The full URL is built from the netIp-selected host on each attempt and passed to
        // getTTSJson together with the fixed arguments shown.
        String getchongzhiUrl = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + chongzhinewandroidKey;
        Observable<BaseResponse<List<BdTtsBean>>> observable = mService.getTTSJson(getchongzhiUrl, AppUtils.getAppversion(), AppUtils.getIponeType(), "460", "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<BdTtsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BdTtsBean>> entity) {
                // Every successful response ends the cycle and is shown without a code check; a
                // null data list reaches the view as null.
                countChongzhinewandroid = 0;
                if (null != view) {
                    List<BdTtsBean> dataList = entity.getData();
                    // The data is copied into an ArrayList because the cache read above casts the
                    // stored object back to ArrayList<BdTtsBean>.
                    ArrayList<BdTtsBean> resultsBeen = null == dataList ? null : new ArrayList<>(dataList);
                    view.setChongzhiNewAndroid(resultsBeen);
                    // The cache write runs on Schedulers.io(), off the main thread. The observer
                    // ignores the outcome, so a failed write only means the next cacheModel 0 call
                    // finds nothing and goes to the network.
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            mCache.put(chongzhinewandroidKey, resultsBeen, 864000);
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

            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    if (countChongzhinewandroid == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getChongzhiNewAndroid(cacheModel);
                    } else {
                        countChongzhinewandroid = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Reports a payment's user, partner, channel, amount, version and device fields to the
     * statistics endpoint. A 200 reply only resets the counter and tells the view nothing.
     */
    public void getPayCount(PayPartnerDto payPartnerDto) {
        // Reaching the guard here does not return silently: it reports code 9007 with its string
        // resource through setOnError, so the view learns the cycle ended.
        if (statisticsCount >= 2) {
            statisticsCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        } else {
            statisticsCount++;
            if (statisticsCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            // The numeric-looking DTO fields are appended to "" so they are passed as strings.
            Observable<BaseResponse<String>> observable = mService.getReq4chongzhitongji(payPartnerDto.getUserid(),
                    payPartnerDto.getAptrid(), payPartnerDto.getAd_ChannelID() + "", payPartnerDto.getPartnerID() + "",
                    payPartnerDto.getChannelID() + "", payPartnerDto.getMoney(), payPartnerDto.getVersion(),
                    payPartnerDto.getIMEI(), AppUtils.getAppversion(), AppUtils.getIponeType(), "");
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> entity) {
                    if (null != view) {
                        if (null != entity && entity.getCode() == 200) {
                            statisticsCount = 0;
                        } else {
                            if (null != entity && entity.getCode() == 313) {
                                // A 313 repeats the report with the same DTO, following the retry
                                // cycle traced in validateUserInfo.
                                getPayCount(payPartnerDto);
                            } else {
                                statisticsCount = 0;
                                view.setOnCodeError(entity);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (null != view) {
                        if (statisticsCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getPayCount(payPartnerDto);
                        } else {
                            statisticsCount = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });
            addObservable(observable);
        }
    }

    /**
     * Posts the order number, fee, nonce and caller-supplied MD5 sign to the caller-supplied url.
     * On 200 the returned data string goes to setWXliPaySign. It uses the same counter and 9007
     * guard pattern as getPayCount.
     */
    public void getWXlipayPost(String outTradeNo, String totalFee, String nonceStr, String md5Sign, String url) {
        if (vft_wx_count >= 2) {
            vft_wx_count = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        } else {
            vft_wx_count++;
            if (vft_wx_count == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            Observable<BaseResponse<String>> observable = mService.getWXlipayPost(url, outTradeNo, totalFee, nonceStr, md5Sign, AppUtils.getAppversion(), AppUtils.getIponeType(), "");
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> entity) {
                    if (null != view) {
                        if (null != entity && entity.getCode() == 200) {
                            vft_wx_count = 0;
                            String wxMd5 = entity.getData();
                            view.setWXliPaySign(wxMd5);
                        } else {
                            if (null != entity && entity.getCode() == 313) {
                                getWXlipayPost(outTradeNo, totalFee, nonceStr, md5Sign, url);
                            } else {
                                vft_wx_count = 0;
                                view.setOnCodeError(entity);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (null != view) {
                        if (vft_wx_count == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getWXlipayPost(outTradeNo, totalFee, nonceStr, md5Sign, url);
                        } else {
                            vft_wx_count = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });
            addObservable(observable);
        }
    }

    /**
     * Builds the signing URL from serverBase, fetches the sign string, and returns it to the view
     * together with type. Example: orderid X, total_fee 6, type 1 and agree_no N give
     * …alipay_signmianmi.aspx?orderid=X&total_fee=6&t=1&agree_no=N, with X URL-encoded as gb2312.
     */
    public void getAliPaySign(String orderid, String total_fee, final int type, String agree_no) {
        if (alPayCount >= 2) {
            alPayCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        } else {
            alPayCount++;
            if (alPayCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }

            // If encoding throws, the exception is swallowed and aliSign stays empty, and the
            // request is still sent with that empty string.
            String aliSign = "";
            try {
                aliSign = Constants.serverBase() + "Account/AliPayCY/alipay_signmianmi.aspx?orderid="
                        + URLEncoder.encode(orderid, "gb2312") + "&total_fee=" + total_fee + "&t=" + type
                        + "&agree_no=" + agree_no;
            } catch (Exception e) {

            }

            Observable<BaseResponse<String>> observable = mService.getAlipayPost(aliSign, "", AppUtils.getAppversion(), AppUtils.getIponeType(), "");
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> entity) {
                    if (null != view) {
                        if (entity.getCode() == 200) {
                            alPayCount = 0;
                            String aliPaySign = entity.getData();
                            view.setAliPaySign(aliPaySign, type);
                        } else {
                            if (null != entity && entity.getCode() == 313) {
                                getAliPaySign(orderid, total_fee, type, agree_no);
                            } else {
                                alPayCount = 0;
                                view.setOnCodeError(entity);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (null != view) {
                        if (alPayCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getAliPaySign(orderid, total_fee, type, agree_no);
                        } else {
                            alPayCount = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });
            addObservable(observable);
        }
    }

    /**
     * Loads ad content for the given id. With cacheModel 0, a cached AdShelfBean answers at once.
     * Otherwise the first element of the returned list is shown and cached. The failure paths that
     * reach the view report the ad as null through getAdShelfSuccess rather than setOnError.
     */
    public void getAdContents(final int id, int cacheModel) {
        if (adCountId >= 2) {
            adCountId = 0;
            return;
        }
        UserInfoDto mUserInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long publicDate = System.currentTimeMillis();
        mUserInfoDto.setPublicDate(new Date(publicDate));

        // The cache key leaves out the time so repeated requests for one id share an entry. For
        // example, id 42 gives the key t=6&adid=42 and the request parameter
        // t=6&adid=42&time=<now>.
        final String cacheKey = "t=6" + "&adid=" + id;
        final String adParam = cacheKey + "&time=" + TimeUtils.getNowString(publicDate);

        // A cache hit returns before the counter increments, so it neither starts nor disturbs a
        // retry cycle, although the DTO's public date was already updated above.
        if (cacheModel == 0 && null != view) {
            AdShelfBean adShelfBean = (AdShelfBean) mCache.getAsObject(cacheKey);
            if (null != adShelfBean) {
                view.getAdShelfSuccess(id, adShelfBean);
                return;
            }
        }

        adCountId++;
        if (adCountId == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String aesKey = EncryptionUtil.getInstance().getAeskey(mUserInfoDto);
        String newSign = EncryptionUtil.getInstance().getToken(aesKey);
        String content4Net = EncryptionUtil.getInstance().getContent(adParam, aesKey);
        Observable<BaseResponse<List<AdShelfBean>>> observable = mService.getAdContents(6, id, content4Net, AppUtils.getAppversion(), AppUtils.getIponeType(), newSign);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<AdShelfBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AdShelfBean>> entity) {
                if (null != view) {
                    if (entity.getCode() == 200) {
                        adCountId = 0;
                        List<AdShelfBean> adShelfBeans = entity.getData();

                        if (null != adShelfBeans && !adShelfBeans.isEmpty()) {
                            // Only the first list element is used and cached. An empty or null
                            // list reaches the view as a null ad and writes nothing to the cache.
                            final AdShelfBean adShelfBean = adShelfBeans.get(0);
                            view.getAdShelfSuccess(id, adShelfBean);
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    mCache.put(cacheKey, adShelfBean, 7200);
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
                        } else {
                            view.getAdShelfSuccess(id, null);
                        }
                    } else if (null != entity && entity.getCode() == 313) {
                        getAdContents(id, cacheModel);
                    } else {
                        adCountId = 0;
                        view.getAdShelfSuccess(id, null);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    if (adCountId == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getAdContents(id, cacheModel);
                    } else {
                        adCountId = 0;
                        view.getAdShelfSuccess(id, null);
                        LogUtils.e("onError adShelfBean ", code, msg);
                    }
                }
            }
        });

        addObservable(observable);
    }

    /**
     * Asks the endpoint with t=15 whether the user has a payment agreement. Every failure it
     * handles is reported through alipayUserAgreement with false and empty strings rather than
     * setOnError.
     */
    public void queryUserPayment() {
        if (queryUserPaymentCount >= 2) {
            queryUserPaymentCount = 0;
            return;
        }
        queryUserPaymentCount++;
        if (queryUserPaymentCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto mUserInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aesKey = EncryptionUtil.getInstance().getAeskey(mUserInfoDto);
        String newSign = EncryptionUtil.getInstance().getToken(aesKey);
        String content4Net = EncryptionUtil.getInstance().getContent("t=" + 15, aesKey);

        // The separate "15" argument repeats the t value carried in the encrypted body.
        Observable<BaseResponse<String>> observable = mService.getAliPayAuto(content4Net, AppUtils.getAppversion(), AppUtils.getIponeType(), "15", newSign);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> entity) {
                // The counter is reset on any response, so a 313 here is treated like any other
                // non-200 code rather than retried.
                queryUserPaymentCount = 0;
                if (null != view) {
                    if (null != entity && entity.getCode() == 200) {
                        String data = entity.getData();
                        try {
                            // The data is parsed as JSON. Only when
                            // alipay_user_agreement_query_response.code equals "10000" does the
                            // view get true, together with agreement_no and the Base64-decoded
                            // response message. A missing field or invalid JSON throws into the
                            // catch, which reports false.
                            JSONObject jsonReader = new JSONObject(data);
                            JSONObject jsonCpData = jsonReader.getJSONObject("alipay_user_agreement_query_response");
                            if (("10000").equals(jsonCpData.getString("code"))) {
                                String agreement_no = jsonCpData.getString("agreement_no");
                                String msg = Base64Utils.getFromBASE64(entity.getMsg());
                                view.alipayUserAgreement(true, agreement_no, msg);
                            } else {
                                view.alipayUserAgreement(false, "", "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.alipayUserAgreement(false, "", "");
                        }
                    } else {
                        view.alipayUserAgreement(false, "", "");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    if (queryUserPaymentCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        queryUserPayment();
                    } else {
                        queryUserPaymentCount = 0;
                        view.alipayUserAgreement(false, "", "");
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Requests coupons for type "34" or "35"; 35 adds the tid field. Any other type leaves the
     * parameter empty, but the request is still sent, with type turned into an int by
     * StringUtils.string2int as the first service argument. Like validateUserInfo, it signs with
     * getToken_e8As99 and sets the authorization username.
     */
    public void getCoupon(final String type, final int tid) {
        if (getCouponCount >= 2) {
            getCouponCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getCouponCount++;
        if (getCouponCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto mUserInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long publicDate = System.currentTimeMillis();
        mUserInfoDto.setPublicDate(new Date(publicDate));

        // Example: type "35" with tid 7 gives
        // t=35&userid=…&tid=7&nickname=<gb2312-encoded>&useridentity=…&password=…&time=<now>. An
        // encoding failure is swallowed and leaves param empty.
        String param = "";
        try {
            if ("34".equals(type)) {
                param = "t=34" +
                        "&userid=" + mUserInfoDto.getUsername() +
                        "&nickname=" + URLEncoder.encode(mUserInfoDto.getNickname(), "gb2312") +
                        "&useridentity=" + mUserInfoDto.getUser_identity() +
                        "&password=" + mUserInfoDto.getPassword() +
                        "&time=" + TimeUtils.getNowString(publicDate);
            } else if ("35".equals(type)) {
                param = "t=35" +
                        "&userid=" + mUserInfoDto.getUsername() +
                        "&tid=" + tid +
                        "&nickname=" + URLEncoder.encode(mUserInfoDto.getNickname(), "gb2312") +
                        "&useridentity=" + mUserInfoDto.getUser_identity() +
                        "&password=" + mUserInfoDto.getPassword() +
                        "&time=" + TimeUtils.getNowString(publicDate);
            }
        } catch (Exception e) {

        }

        String aeskey = EncryptionUtil.getInstance().getAeskey(mUserInfoDto);
        String newSign = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
        String content4Net = EncryptionUtil.getInstance().getContent(param, aeskey);
        SolvovexBookApplication.getAuthorization().setUserName(mUserInfoDto.getUsername());
        Observable<BaseResponse<List<CouponBean>>> observable = mService.getDoInfoNewPageByCouponBean(StringUtils.string2int(type), AppUtils.getIMEI(), content4Net, AppUtils.getAppversion(), AppUtils.getIponeType(), newSign);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<CouponBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CouponBean>> entity) {
                if (null != view) {
                    if (entity.getCode() == 200) {
                        getCouponCount = 0;
                        List<CouponBean> data = entity.getData();
                        String msg = entity.getMsg();
                        // The message arrives Base64-encoded and is decoded before the view
                        // receives it along with the coupon list.
                        msg = Base64Utils.getFromBASE64(msg);
                        view.setCouponSuccess(msg, data);
                    } else if (null != entity && entity.getCode() == 313) {
                        getCoupon(type, tid);
                    } else {
                        getCouponCount = 0;
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    if (getCouponCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCoupon(type, tid);
                    } else {
                        getCouponCount = 0;
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Queries with t=22 and passes each successful response's code, Base64-decoded message and raw
     * data to the view, leaving the code check to the view. Reaching the guard reports 9007, as in
     * getPayCount.
     */
    public void getUserNumberPayment() {
        if (getUserNumberPaymentCount >= 2) {
            getUserNumberPaymentCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        } else {
            getUserNumberPaymentCount++;
            if (getUserNumberPaymentCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            UserInfoDto mUserInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            String aesKey = EncryptionUtil.getInstance().getAeskey(mUserInfoDto);
            String newSign = EncryptionUtil.getInstance().getToken(aesKey);
            String content4Net = EncryptionUtil.getInstance().getContent("t=" + 22, aesKey);

            Observable<BaseResponse<String>> observable = mService.getAliPayAuto(content4Net, AppUtils.getAppversion(), AppUtils.getIponeType(), "22", newSign);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> entity) {
                    getUserNumberPaymentCount = 0;
                    if (null != view) {
                        int code = entity.getCode();
                        String msg = Base64Utils.getFromBASE64(entity.getMsg());
                        String data = entity.getData();
                        view.getUserNumberPaymentSuccess(code, msg, data);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (null != view) {
                        if (getUserNumberPaymentCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getUserNumberPayment();
                        } else {
                            getUserNumberPaymentCount = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });
            addObservable(observable);
        }
    }

    /**
     * Requests a number-payment order without a retry counter. It uses whatever mService the last
     * retrying call left, and both outcomes go straight to the view. The sign is the MD5 of
     * orderid, total_fee and a fixed suffix joined with no separator; for example, orderid A1 and
     * fee 10 hash the text A110 followed by that suffix.
     */
    public void gete_CNYSign(final String orderid, final String total_fee) {
        String param = "";
        String strGetparam = "";
        try {
            param = "orderid=" + URLEncoder.encode(orderid, "gb2312") + "&total_fee=" + total_fee;
            // umid comes from the saved user_umid preference and uuid from AppUtils.getIMEI. An
            // encoding failure is swallowed and leaves the URL empty.
            strGetparam = Constants.serverBase() + "account/NumberPayment/NumberPaymentOrder.aspx?" + param + "&sign=" + MD5.MD5(orderid + total_fee + "YOUR_SIGN_SALT") + "&umid=" + SPUtils.getInstance().getString("user_umid") + "&uuid=" + AppUtils.getIMEI();
        } catch (Exception e) {

        }

        Observable<BaseResponse<String>> observable = mService.getAlipayPost(strGetparam, "", AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> entity) {
                if (null != view) {
                    int code = entity.getCode();
                    String msg = entity.getMsg();
                    // The view gets the order id and fee back together with the code and raw,
                    // undecoded message.
                    view.gete_CNYSignSuccess(code, msg, orderid, total_fee);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);

    }

    /**
     * Posts a payment notification built on the client. The parameter string ends with the key
     * field, and its MD5 is appended as sign, so the hash covers every field from out_trade_no
     * through key in that order. result_code is fixed at 0 and time_end is the current time.
     */
    public void gete_CNY_vt01(String orderid, String total_fee, String bank_code) {
        String param = "";
        String strGetparam = "";
        try {
            param = "out_trade_no=" + URLEncoder.encode(orderid, "gb2312") + "&result_code=0&time_end=" +
                    TimeUtils.getNowString() + "&total_fee=" + total_fee + "&userid=" +
                    SolvovexBookApplication.getInstance().getUsername("") +
                    "&bank_code=" + bank_code + "&p1=" +
                    SolvovexBookApplication.getInstance().getIMEI1() +
                    "&key=YOUR_NOTIFY_KEY";
            strGetparam = Constants.serverBase() + "Account/NumberPayment/Pay4AppNotify.aspx?" + param + "&sign=" + MD5.MD5(param) + "&umid=" + SPUtils.getInstance().getString("user_umid") + "&uuid=" + AppUtils.getIMEI();
        } catch (Exception e) {

        }

        // Like gete_CNYSign, there is no counter and no host switch; a transport failure goes
        // straight to setOnError.
        Observable<BaseResponse<String>> observable = mService.getAlipayPost(strGetparam, "", AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> entity) {
                if (null != view) {
                    int code = entity.getCode();
                    String msg = entity.getMsg();
                    view.gete_CNY_vt01Success(code, msg);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);

    }

    /**
     * Fetches a string page through the payOader service call. The first service argument is fixed
     * at 24, while the encrypted parameter carries the caller's t. The view receives the data with
     * that t, and the call follows the usual counter and 313 handling.
     */
    public void getIngoPageT24(final int t) {
        if (getIngoPageT24Count >= 2) {
            getIngoPageT24Count = 0;
            return;
        }
        getIngoPageT24Count++;
        if (getIngoPageT24Count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        UserInfoDto mUserInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long publicDate = System.currentTimeMillis();
        mUserInfoDto.setPublicDate(new Date(publicDate));
        String param = "t=" + t + "&time=" + TimeUtils.getNowString(publicDate);
        String aesKey = EncryptionUtil.getInstance().getAeskey(mUserInfoDto);
        String newSign = EncryptionUtil.getInstance().getToken(aesKey);
        String content4Net = EncryptionUtil.getInstance().getContent(param, aesKey);

        Observable<BaseResponse<String>> observable = mService.getXml4Android_InfoPage_payOader(24, content4Net, AppUtils.getAppversion(), AppUtils.getIponeType(), newSign);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> entity) {
                if (null != view) {
                    if (null != entity && entity.getCode() == 200) {
                        getIngoPageT24Count = 0;
                        String strContent = entity.getData();
                        view.getIngoPageT24Success(strContent, t);
                    } else {
                        if (null != entity && entity.getCode() == 313) {
                            getIngoPageT24(t);
                        } else {
                            getIngoPageT24Count = 0;
                            view.setOnCodeError(entity);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    if (getIngoPageT24Count == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getIngoPageT24(t);
                    } else {
                        getIngoPageT24Count = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Sends the caller's JSON with the app key and tid 1 to the one-key SMS login endpoint; the
     * app key is also passed as its own service argument. On 200 the Base64-decoded message goes
     * to the view with the securityPhone the caller supplied. Reaching the guard reports 9007.
     */
    public void Xml4SMSOneKeyLogin(final String json, final String securityPhone) {
        if (keyLoginCount >= 2) {
            keyLoginCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
        } else {
            keyLoginCount++;
            if (keyLoginCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            int tid = 1;
            String aiyijuky = "YOUR_ONE_KEY_LOGIN_APP_KEY";
            String param = "msg=" + json + "&k=" + aiyijuky + "&tid=" + tid;

            // The AES key is taken from the user DTO as it stands, without first stamping a new
            // public date as the other parameterised requests do.
            String aesKey = EncryptionUtil.getInstance().getAeskey(UserInfoWrapper.getInstance().getUserInfoDto());
            String newSign = EncryptionUtil.getInstance().getToken(aesKey);
            String content4Net = EncryptionUtil.getInstance().getContent(param, aesKey);

            Observable<BaseResponse<String>> observable = mService.getXml4SMSOneKeyLogin(aiyijuky, AppUtils.getIMEI(), content4Net, AppUtils.getAppversion(), AppUtils.getIponeType(), newSign);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> entity) {
                    if (null != view) {
                        if (null != entity && entity.getCode() == 200) {
                            keyLoginCount = 0;
                            String msg4 = Base64Utils.getFromBASE64(entity.getMsg());
                            view.Xml4SMSOneKeyLoginSuccess(securityPhone, msg4);
                        } else {
                            if (null != entity && entity.getCode() == 313) {
                                Xml4SMSOneKeyLogin(json, securityPhone);
                            } else {
                                keyLoginCount = 0;
                                view.setOnCodeError(entity);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (null != view) {
                        if (keyLoginCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            Xml4SMSOneKeyLogin(json, securityPhone);
                        } else {
                            keyLoginCount = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });
            addObservable(observable);
        }
    }

    /**
     * Loads recharge page text for type t. For t 2 with cacheModel 0, a cached page string is
     * shown first, but the method still continues to the network, and a successful reply then
     * calls the view again with the fresh data.
     */
    public void getRechargePage(final int t, String transid, final int cacheModel) {
        if (getRechargePageCount >= 2) {
            getRechargePageCount = 0;
            return;
        }
        if (null != view && t == 2 && cacheModel == 0) {
            // The key combines the endpoint name and t, for example
            // Xml4Android_rechargePage.aspx?t=2.
            String cacheStr = mCache.getAsString("Xml4Android_rechargePage.aspx" + "?t=" + t);
            if (!TextUtils.isEmpty(cacheStr)) {
                view.getIngoPageT24Success(cacheStr, t);
            }
        }

        getRechargePageCount++;
        if (getRechargePageCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto mUserInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

        long publicDate = System.currentTimeMillis();
        mUserInfoDto.setPublicDate(new Date(publicDate));
        String param;
        // Type 2 sends no transid. For example, t=3 with transid T9 gives
        // t=3&transid=T9&time=<now>.
        if (t == 2) {
            param = "t=" + t + "&time=" + TimeUtils.getNowString(publicDate);
        } else {
            param = "t=" + t + "&transid=" + transid + "&time=" + TimeUtils.getNowString(publicDate);
        }
        String aesKey = EncryptionUtil.getInstance().getAeskey(mUserInfoDto);
        String newSign = EncryptionUtil.getInstance().getToken(aesKey);
        String content4Net = EncryptionUtil.getInstance().getContent(param, aesKey);

        Observable<BaseResponse<String>> observable = mService.getXml4Android_rechargePage(t, content4Net, AppUtils.getAppversion(), AppUtils.getIponeType(), newSign);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> entity) {
                if (null != view) {
                    if (null != entity && entity.getCode() == 200) {
                        getRechargePageCount = 0;
                        // Only type 2 results are shown and cached here, under the same key read
                        // above, so the next cacheModel 0 call sees this reply.
                        if (t == 2) {
                            final String data = entity.getData();
                            view.getIngoPageT24Success(data, t);
                            Single.create(new SingleOnSubscribe<Integer>() {
                                              @Override
                                              public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                                  // The write runs on Schedulers.io(), and its empty
                                                  // observer ignores success or failure.
                                                  mCache.put("Xml4Android_rechargePage.aspx" + "?t=" + t, data, 604800);
                                                  emitter.onSuccess(0);
                                              }
                                          }
                            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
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
                    } else {
                        // A 313 re-enters with the same t, transid and cacheModel, so for type 2
                        // with cacheModel 0 the cached page is shown once more before the retry
                        // request.
                        if (null != entity && entity.getCode() == 313) {
                            getRechargePage(t, transid, cacheModel);
                        } else {
                            getRechargePageCount = 0;
                            view.setOnCodeError(entity);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != view) {
                    if (getRechargePageCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getRechargePage(t, transid, cacheModel);
                    } else {
                        getRechargePageCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
    }
}
