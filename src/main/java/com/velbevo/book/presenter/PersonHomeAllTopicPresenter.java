/*
 * Presenter that loads a user's topics from the server, deletes one of the current user's topics,
 * and fetches a commenter's profile, passing each result or error to the attached view. Every
 * request follows the same path: stamp the shared user DTO with the current time, derive an AES
 * key and token from it, encrypt the parameters, and send them with the user name and token as
 * headers. Each operation has its own attempt counter, so a request is sent at most twice before
 * the view gets error 9007. Callbacks check that a view is still attached before touching it.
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
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.TopicPersonHomeBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IPersonHomeAllTopicView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class PersonHomeAllTopicPresenter extends SolvovexBasePresenter<IPersonHomeAllTopicView> {
    int gabiCount_1 = 0;
    /**
     * Attempt counters for the three requests: each call increments one, success or a final error
     * resets it to 0, and reaching 2 ends the retries.
     */
    int getTopicCount = 0;
    int deleteMyTopicCount=0;
    int commentUserInfoCount = 0;

    /**
     * Used as the OkGo request tag, so OkGo can cancel requests made under this name as a group.
     */
    private String thisClassName;

    public PersonHomeAllTopicPresenter(String modelName) {
        this.thisClassName = modelName;
    }

    private String preTitle;

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    /**
     * 获取话题
     */
    public void getTopic(final int type, final String uId, final boolean isBtnClick, final int page) {
        // Third entry after two attempts: for example, a first call that gets 313 retries with the
        // count at 1 → 2, and a second 313 re-enters here with 2, so the counter resets and the
        // view gets 9007.
        if (getTopicCount >= 2) {
            getTopicCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getTopicCount++;
        String url;
        // The test host or the production host is chosen; the path and query are otherwise
        // identical.
        if (SolvovexBookApplication.getInstance().isExamination()) {
            url = SolvovexBookApplication.getInstance().getTestIP() + "xml4android_CommentPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&ObjectType=" + type + "&page=" + page;
        } else {
            url = SolvovexBookApplication.getInstance().getPLIP() + "xml4android_CommentPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&ObjectType=" + type + "&page=" + page;
        }

        long times = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        final String username = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(times));
        HttpParams httpParams = UserInfoWrapper.getInstance().getCommonHttpParams();
        httpParams.put("ObjectType", type);
        // The object serial is fixed at 100000000 for this listing.
        httpParams.put("ObjectSN", 100000000);
        httpParams.put("page", page);
        httpParams.put("u", uId);
        httpParams.put("commentType", 0);
        httpParams.put("time", TimeUtils.getNowString(times));
        // Re-stamps the shared DTO just before the AES key is derived from it, so the key uses
        // this second timestamp rather than the one sent as "time".
        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String entity = EncryptionUtil.getInstance().getContent(httpParams, aeskey);

        // The encrypted entity is posted under an empty parameter name, and the token header is
        // built from the same key used to encrypt it.
        OkGo.<BaseResponse<TopicPersonHomeBean>>post(url)
                .tag(thisClassName)
                .headers("userId", username)
                .headers("token", token)
                .params("", entity)
                .execute(new JsonCallback<BaseResponse<TopicPersonHomeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<TopicPersonHomeBean>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<TopicPersonHomeBean> body = response.body();
                            // Defaults of -9 and mode 6 stand in when the body is null, so a
                            // missing body takes the retry branch below.
                            int code = -9;
                            int spMode = 6;
                            if (body != null) {
                                code = body.getCode();
                                spMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }
                            // Only success clears the counter and hands the data to the view,
                            // whatever the value of isBtnClick.
                            if (code == 200) {
                                getTopicCount = 0;
                                TopicPersonHomeBean dto = body.getData();
                                view.getRecommendTopicSuccess(dto, type, isBtnClick);
                            } else if (code == -9 || code == 313) {
                                SPUtils.getInstance().put("SP_ENMODE", spMode);
                                getTopic(type, uId, isBtnClick, page);
                            } else {
                                getTopicCount = 0;
                                // Server errors reach the view only for button-triggered loads;
                                // other loads fail silently.
                                if (isBtnClick)
                                    view.setOnCodeError(body);
                            }

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (view != null) {
                            // A transport error is retried only after the first attempt; after the
                            // second, the counter resets and the error is shown if the load came
                            // from a button.
                            if (getTopicCount == 1) {
                                getTopic(type, uId, isBtnClick, page);
                            } else {
                                getTopicCount = 0;
                                if (isBtnClick)
                                    view.setOnError(code, msg);
                            }
                        }
                    }
                });

    }

    /**
     * Deletes the comment-topic identified by commentid, telling the view which list position to
     * remove on success; it uses the same two-attempt counter scheme as getTopic.
     */
    public void deleteMyTopic(final String objectType, String objectSN,
                              final String commentid, final int position) {
        if (deleteMyTopicCount >= 2) {
            deleteMyTopicCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        deleteMyTopicCount++;
        String url;
        if (SolvovexBookApplication.getInstance().isExamination()) {
            // The test host here is looked up from the stored "netIp" index (default 1), unlike
            // getTopic, which uses the test IP.
            url = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        } else {
            url = SolvovexBookApplication.getInstance().getPLIP();
        }
        url = url + "xml4android_CommentFunPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=3";
        // Runs on every attempt, including retries.
        fluxSolvovex("我的话题/删除话题", "删除话题", "", "", 3);
        long times = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        final String username = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(times));
        HttpParams httpParams = UserInfoWrapper.getInstance().getCommonHttpParams();
        httpParams.put("t", 3);
        httpParams.put("objectType", objectType);
        // An objectSN of "0" is sent as "100000000"; any other value passes through unchanged.
        if ("0".equals(objectSN))
            objectSN = "100000000";
        httpParams.put("objectSN", objectSN);
        httpParams.put("commentid", commentid);
        httpParams.put("time", TimeUtils.getNowString(times));//时间
        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String entity = EncryptionUtil.getInstance().getContent(httpParams, aeskey);
        // Retries pass the already substituted serial, so the "0" mapping is not applied twice.
        final String finalObjectSN = objectSN;
        OkGo.<BaseResponse<String>>post(url)
                .tag(thisClassName)
                .headers("userId", username)
                .headers("token", token)
                .params("", entity)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<String> body = response.body();
                            // Same null-body handling as getTopic, but errors here always reach
                            // the view.
                            int code = -9;
                            int spMode = 6;
                            if (body != null) {
                                code = body.getCode();
                                spMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }
                            if (code == 200) {
                                deleteMyTopicCount = 0;
                                view.deleteTopicSuccess(body, objectType, position);
                            } else if (code == -9 || code == 313) {
                                SPUtils.getInstance().put("SP_ENMODE", spMode);
                                deleteMyTopic(objectType, finalObjectSN, commentid, position);
                            } else {
                                deleteMyTopicCount = 0;
                                view.setOnCodeError(body);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (view != null) {
                            // Mirrors getTopic: one retry after the first transport failure, then
                            // a reset and a reported error.
                            if (deleteMyTopicCount == 1) {
                                deleteMyTopic(objectType, finalObjectSN, commentid, position);
                            } else {
                                deleteMyTopicCount = 0;
                                view.setOnError(code, msg);
                            }
                        }
                    }
                });

    }

    /***
     * 获取评论用户信息
     */
    public void getCommentUserInfo(final String userid) {
        // The same two-attempt limit; note that the offline cache path below returns before the
        // counter is incremented.
        if (commentUserInfoCount >= 2) {
            commentUserInfoCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        final long times = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(times));//时间
        // This plain query string, e.g. "t=12&userid=42&u=alice", is both the encrypted payload
        // and the cache key.
        String params = "t=12" + "&userid=" + userid;
        final String username = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(username)) {
            params = params + "&u=" + username;
        }

        //无网络时读取缓存
        final String cacheKey = params;
        // The network is used when connected, or when no view is attached; only an offline call
        // with a view reads the cache, reporting 9000 if nothing is cached.
        if (NetworkUtil.isConnect(AppUtils.getContext()) || this.view == null) {

        } else {
            CommentUserInfoBean commentUserInfoBean = (CommentUserInfoBean) mCache.getAsObject(cacheKey);
            if (commentUserInfoBean != null) {
                view.setCommentUserInfo(commentUserInfoBean);
            } else {
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            return;
        }

        commentUserInfoCount++;
        // The service is built from the stored "netIp" host only on the first attempt; a retry
        // after a transport error replaces it with the IP4 host.
        if (commentUserInfoCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String entity = EncryptionUtil.getInstance().getContent(params, aeskey);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        // Unlike the OkGo calls above, this request goes through the Retrofit-style service and
        // the base presenter's lifecycle transformer.
        Observable<BaseResponse<CommentUserInfoBean>> observable = mService.getCommentUserInfo(entity, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentUserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentUserInfoBean> response) {
                if (view != null) {
                    // A null response skips both success and 313 branches and reaches
                    // setOnCodeError with null.
                    if (response != null && response.getCode() == 200) {
                        commentUserInfoCount = 0;
                        final CommentUserInfoBean commentUserInfoBean = response.getData();
                        view.setCommentUserInfo(commentUserInfoBean);
                        if (commentUserInfoBean != null) {
                            // The profile is cached on an IO thread after the view is updated; the
                            // expiry passed is 24*60*60*5 = 432000, and the write's result and
                            // errors are ignored.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    mCache.put(cacheKey, commentUserInfoBean, 24 * 60 * 60 * 5);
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
                    } else if (response != null && response.getCode() == 313) {
                        // A 313 retry reuses the current service, so it goes to the same host as
                        // the first attempt.
                        getCommentUserInfo(userid);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (commentUserInfoCount == 1) {
                        // Switches to the IP4 host before the single retry.
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommentUserInfo(userid);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnError(code, msg);
                    }

                }
            }
        });

        // The observable is registered with the base presenter once the request has been issued.
        addObservable(observable);

        fluxSolvovex("我的话题/点头像", "点击评论区用户头像，获取该用户信息", "", "", 3);
    }
}
