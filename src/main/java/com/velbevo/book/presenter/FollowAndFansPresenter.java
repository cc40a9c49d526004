/*
 * Loads a page of a user's fans and sends a follow action. Both go as encrypted POSTs through OkGo
 * to the same FansPage endpoint, and the results go to the attached IFollowAndFansView. Each
 * method builds the common HTTP parameters plus its own, encrypts them with a key derived from the
 * current user DTO, and sends the ciphertext with userId and token headers. Each method has its
 * own retry counter field, shared with its callbacks: the first attempt uses the configured host,
 * the one retry uses the application's IP4 host, and a third entry resets the counter and reports
 * error 9007.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.utilities.LogUtils;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.FollowAndFansbean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.view.iview.IFollowAndFansView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.Date;
import java.util.List;

public class FollowAndFansPresenter extends BasePresenter<IFollowAndFansView> {

    /**
     * Tag put on every request this presenter sends, supplied by whoever creates it.
     */
    private       String thisClassName;
    /**
     * Attempt counters for getFansPage_1 and getFansPage_follow: 0 when idle, 1 while the first
     * attempt runs, 2 while the retry runs; they are reset to 0 on success or final failure.
     */
    int  fansRetryCount   = 0;
    int  followRetryCount = 0;

    public FollowAndFansPresenter(String thisclassName) {
        this.thisClassName = thisclassName;
    }

    /**
     * Requests fans page number page; t and u go into the encrypted parameters, and t also goes
     * into the query string and cache key. Example: the first call sets the counter to 1 and uses
     * the netIp host; a transport error calls again, the counter becomes 2 and the IP4 host is
     * used; if that reply is code 313, the next call sees 2, resets to 0 and reports 9007.
     */
    public void getFansPage_1(final int t, final String u, final int page) {
        // Without a connection the call ends with a toast, before the retry counter is read or
        // changed.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        if (fansRetryCount >= 2) {
            fansRetryCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        fansRetryCount++;
        String ip;
        // The stored netIp setting, default 1, picks the host for the first attempt; only the
        // retry switches to the application's IP4 host.
        if (fansRetryCount == 1) {
            ip = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        } else {
            ip = SolvovexBookApplication.getInstance().getIP4();
        }
        final String url = ip + "Xml4Android_FansPage.aspx" +
                "?type=" + AppUtils.getIponeType()
                + "&appversion=" + AppUtils.getAppversion()
                + "&t=" + t;
        long currentTimeMillis = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String userId = userInfoDto.getUsername();
        // The publish date is set to the same instant as the time parameter, and this happens
        // before the AES key is derived from this DTO.
        userInfoDto.setPublicDate(new Date(currentTimeMillis));
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", t);
        params.put("u", u);
        params.put("page", page);
        params.put("time", TimeUtils.getNowString(currentTimeMillis));
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(params, aeskey);
        // Key built from userId and t; it is removed from OkGo's cache whenever the reply is
        // anything other than code 200.
        final String cacheKey = "Xml4Android_FansPage.aspx" + "?userId=" + userId + "&t=" + t;
        // The body is a single parameter with an empty name that carries the encrypted content,
        // and thisClassName groups the request as its tag.
        OkGo.<BaseResponse<List<FollowAndFansbean>>>post(url)
                .tag(thisClassName)
                .headers("userId", userId)
                .headers("token", token)
                .params("", content)
                .execute(new JsonCallback<BaseResponse<List<FollowAndFansbean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<List<FollowAndFansbean>>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<List<FollowAndFansbean>> body = response.body();
                            // -9 and 6 are the fallbacks when the body is null, so a missing body
                            // takes the retry branch below, as the existing comment notes.
                            int code = -9;
                            int enMode = 6;
                            if (body != null) {
                                code = body.getCode();
                                enMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }
                            if (code == 200) {
                                fansRetryCount = 0;
                                List<FollowAndFansbean> mFollowAndFansList = body.getData();
                                view.getFansPageSuccess(mFollowAndFansList);
                            } else {
                                // -9 means no body; retry in both cases
                                if (code == -9 || code == 313) {
                                    CacheManager.getInstance().remove(cacheKey);
                                    // Writes back the stored SP_ENMODE value, or 6 when the body
                                    // was null, before retrying.
                                    SPUtils.getInstance().put("SP_ENMODE", enMode);
                                    // Whether this recursion sends again depends on the counter:
                                    // at 1 it sends the second attempt, at 2 it stops with error
                                    // 9007.
                                    getFansPage_1(t, u, page);
                                } else {
                                    // Any other code ends the sequence: the counter is reset and
                                    // the whole body is handed to the view.
                                    CacheManager.getInstance().remove(cacheKey);
                                    fansRetryCount = 0;
                                    view.setOnCodeError(body);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int i, String message) {
                        super.onError(i, message);
                        if (view != null) {
                            // Only a transport error on the first attempt is retried; an error
                            // during the retry goes to the view unchanged.
                            if (fansRetryCount == 1) {
                                getFansPage_1(t, u, page);
                            } else {
                                fansRetryCount = 0;
                                view.setOnError(i, message);
                            }
                        }
                    }
                });
    }

    /**
     * Sends a follow request for user u with action t. It uses the same host choice, encryption
     * and retry rules as getFansPage_1 but sends no page parameter, and on code 200 it only hands
     * t back to the view.
     */
    public void getFansPage_follow(final int t, final String u) {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        if (followRetryCount >= 2) {
            followRetryCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        followRetryCount++;
        String ip;
        if (followRetryCount == 1) {
            ip = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        } else {
            ip = SolvovexBookApplication.getInstance().getIP4();
        }
        final String url = ip + "Xml4Android_FansPage.aspx" +
                "?type=" + AppUtils.getIponeType()
                + "&appversion=" + AppUtils.getAppversion()
                + "&t=" + t;
        long currentTimeMillis = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String userId = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(currentTimeMillis));
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", t);
        params.put("u", u);
        params.put("time", TimeUtils.getNowString(currentTimeMillis));
        userInfoDto.setPublicDate(new Date(currentTimeMillis));
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(params, aeskey);
        // Same key format as the fans page, so a failed follow also drops cached fans data for
        // this userId and t.
        final String cacheKey = "Xml4Android_FansPage.aspx" + "?userId=" + userId + "&t=" + t;
        // The reply is typed as a raw BaseResponse because only its code is read.
        OkGo.<BaseResponse>post(url)
                .tag(thisClassName)
                .headers("userId", userId)
                .headers("token", token)
                .params("", content)
                .execute(new JsonCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        super.onSuccess(response);
                        response.getRawCall();
                        if (view != null) {
                            BaseResponse body = response.body();
                            LogUtils.e("body " + body);
                            int code = -9;
                            int enMode = 6;
                            if (body != null) {
                                code = body.getCode();
                                enMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }
                            if (code == 200) {
                                followRetryCount = 0;
                                view.getFansPage_followSuccess(t);
                            } else {
                                // A null body (code -9) or code 313 retries through
                                // followRetryCount, exactly as getFansPage_1 does with its own
                                // counter.
                                if (code == -9 || code == 313) {
                                    CacheManager.getInstance().remove(cacheKey);
                                    SPUtils.getInstance().put("SP_ENMODE", enMode);
                                    getFansPage_follow(t, u);
                                } else {
                                    CacheManager.getInstance().remove(cacheKey);
                                    followRetryCount = 0;
                                    view.setOnCodeError(body);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int i, String message) {
                        super.onError(i, message);
                        if (view != null) {
                            // A transport error is retried only on the first attempt; on the retry
                            // the counter is cleared and the error is shown.
                            if (followRetryCount == 1) {
                                getFansPage_follow(t, u);
                            } else {
                                followRetryCount = 0;
                                view.setOnError(i, message);
                            }
                        }
                    }
                });
    }

}
