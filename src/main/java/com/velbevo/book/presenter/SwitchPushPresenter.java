/*
 * Fetches the user's push-notification switches from the gxlistPage endpoint with OkGo and keeps
 * them in mCache. A call with t == 7 serves a cached SwitchPushBean when one exists; otherwise it
 * posts the encrypted common parameters plus t and tag and shows the result. On success, t == 7
 * stores the whole bean, while t == 9, 10 and 11 copy one switch from the response into the cached
 * bean, so later t == 7 reads see the change. A counter caps a chain at two requests: the second
 * goes to the getIP4 host after a network error, or to the same host after code 313 or -9.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.bean.SwitchPushBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ISwitchPushView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.Callable;

public class SwitchPushPresenter extends SolvovexBasePresenter<ISwitchPushView> {
    /**
     * Requests sent in the current chain; a cache hit is checked before the increment, so it does
     * not count as one.
     */
    int getGxlistPageCount = 0;
    /**
     * Host the POST goes to: set from the saved netIp index on the first attempt, swapped by
     * onError, and read again by the retry.
     */
    private String gxlistHost;

    /**
     * 查询是否关闭消息推送
     */
    public void getGxlistPage(final int t, final int tag) {
        if (getGxlistPageCount >= 2) {
            getGxlistPageCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // The URL on the saved host without t and tag doubles as the cache key, so every t shares
        // one cache entry, whichever host answers.
        final String page = "xml4android_gxlistPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion();
        final String urlAddress = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + page;

        // Only t == 7 reads the cache, and only while a view is bound; a hit resets the counter,
        // which ends any retry chain.
        if (t == 7 && view != null) {
            SwitchPushBean cache = (SwitchPushBean) mCache.getAsObject(urlAddress);
            if (cache != null) {
                view.getGxlistPageSuccess(t, tag, cache);
                getGxlistPageCount = 0;
                return;
            }
        }
        getGxlistPageCount++;
        if (getGxlistPageCount == 1) {
            gxlistHost = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        }
        long currentTime = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        final String userId = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(currentTime));
        // The common parameters from UserInfoWrapper plus t and tag are encrypted together as the
        // body, while t and tag also go into the URL.
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", t);
        params.put("tag", tag);
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String body = EncryptionUtil.getInstance().getContent(params, aeskey);
        // The encrypted body is posted under an empty parameter name, and the user name travels in
        // the userId header beside the token.
        OkGo.<BaseResponse<SwitchPushBean>>post(gxlistHost + page + "&t=" + t + "&tag=" + tag).headers("userId", userId).headers("token", token).params("", body, new boolean[0])
                .execute(new JsonCallback<BaseResponse<SwitchPushBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<SwitchPushBean>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<SwitchPushBean> data = response.body();
                            // A null body returns without changing the counter or calling the
                            // view.
                            if (data == null) {
                                return;
                            }
                            final SwitchPushBean bean = data.getData();
                            int code = data.getCode();
                            if (code == 200) {
                                getGxlistPageCount = 0;
                                view.getGxlistPageSuccess(t, tag, bean);
                                // The cache update runs through AsyncUtil after the view is
                                // updated, and both consumers are empty, so its result and any
                                // error are dropped.
                                AsyncUtil.getInstance().async(new Callable<String>() {
                                    @Override
                                    public String call() throws Exception {
                                        if (t == 7) {
                                            // 5 * 3600 gives 18000 as the lifetime argument, and
                                            // each write here or below restarts it.
                                            mCache.put(urlAddress, bean, 5 * 3600);
                                        } else {
                                            SwitchPushBean cache = (SwitchPushBean) mCache.getAsObject(urlAddress);
                                            // With no cached bean, a single-switch answer is not
                                            // stored, so the next t == 7 call goes to the network.
                                            if (cache == null) {
                                                return "1";
                                            }
                                            // Example: t == 10 copies only vipNovelPublishRemind
                                            // from the reply into the cached bean and puts it
                                            // back; any t other than 7, 9, 10 or 11 re-puts the
                                            // cached bean unchanged.
                                            if (t == 9) {
                                                cache.setCommentRemind(bean.getCommentRemind());
                                            } else if (t == 10) {
                                                cache.setVipNovelPublishRemind(bean.getVipNovelPublishRemind());
                                            } else if (t == 11) {
                                                cache.setSinginRemind(bean.getSinginRemind());
                                            }
                                            mCache.put(urlAddress, cache, 5 * 3600);
                                        }
                                        return "1";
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

                            } else if (code == 313 || code == -9) {
                                // The enmode from the reply is saved under SP_ENMODE before the
                                // retry, and that retry counts as the second attempt on the same
                                // host.
                                int enMode = data.getEnmode();
                                SPUtils.getInstance().put("SP_ENMODE", enMode);
                                getGxlistPage(t, tag);
                            } else {
                                getGxlistPageCount = 0;
                                view.setOnCodeError(data);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        super.onError(code, error);
                        if (view != null) {
                            // The first network error retries once, on the getIP4 host.
                            if (getGxlistPageCount == 1) {
                                gxlistHost = SolvovexBookApplication.getInstance().getIP4();
                                getGxlistPage(t, tag);
                            } else {
                                getGxlistPageCount = 0;
                                view.setOnError(code, error);
                            }
                        }
                    }
                });
    }

}
