/*
 * Presenter for a book's preamble comment screen: it loads a page of preamble comments, sends a
 * like on a comment, and fetches a commenter's profile, then reports each result or error to the
 * attached view. Each request follows the same path: the user info gets a fresh publish date, an
 * AES key and token are derived from it, the query is encrypted with that key, and the reply is
 * handled in a callback. Each operation has its own counter that allows at most two attempts per
 * call chain before the view gets error 9007. The like and profile calls share mService, which
 * they rebuild on a first attempt or after a first network failure.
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
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ICommentPreambleView;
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

/**
 * The view field, mCache, lifecycleTransformer and addObservable come from the base presenter;
 * every callback checks view for null because the view may detach before a reply arrives.
 */
public class CommentPreamblePresenter extends SolvovexBasePresenter<ICommentPreambleView> {

    /**
     * Attempt counter for getCommonPreamble: 0 when idle, 1 after the first attempt, 2 after one
     * retry; it is reset on success, on a final error, or when the limit is hit.
     */
    int getTopicCount = 0;
    /**
     * Attempt counter for setApplyNum, with the same 0–2 rule as getTopicCount.
     */
    int applyNumCount = 0;
    /**
     * Attempt counter for getCommentUserInfo; offline cache reads return before it is incremented,
     * so they use no attempt.
     */
    int commentUserInfoCount = 0;

    /**
     * Retrofit-style service shared by setApplyNum and getCommentUserInfo; a call to either may
     * replace the host the other then uses.
     */
    private IService mService;

    /**
     * 获取序言接口
     */
    public void getCommonPreamble(final String objectsn, final int page) {
        // Trace: first call raises the count 0→1, a retry raises 1→2, and a third call lands here,
        // resets to 0 and reports error 9007.
        if (getTopicCount >= 2) {
            getTopicCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        getTopicCount++;

        final String httpUrl;
        // The examination flag selects the test host instead of the production host; the query
        // string is otherwise the same, and ObjectType is fixed at 17.
        if (SolvovexBookApplication.getInstance().isExamination()) {
            httpUrl = SolvovexBookApplication.getInstance().getTestIP() + "xml4android_CommentPage.aspx" + "?type="
                    + AppUtils.getIponeType() + "&appversion="
                    + AppUtils.getAppversion() + "&ObjectType=17&page=" + page;
        } else {
            httpUrl = SolvovexBookApplication.getInstance().getPLIP() + "xml4android_CommentPage.aspx" + "?type="
                    + AppUtils.getIponeType() + "&appversion="
                    + AppUtils.getAppversion() + "&ObjectType=17&page=" + page;
        }
        long nowTime = System.currentTimeMillis();
        final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String userId = userInfoDto.getUsername();
        // The publish date is stamped again at 89 just before the key is derived, so the key uses
        // that later date.
        userInfoDto.setPublicDate(new Date(nowTime));

        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("ObjectType", "17");
        params.put("objectsn", objectsn);
        params.put("page", page);

        //得到当前时间的字符串
        String time = TimeUtils.getNowString(nowTime);
        params.put("time", time);

        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        // The encrypted content is sent below as one parameter with an empty name, next to the
        // userId and token headers.
        String httpparams = EncryptionUtil.getInstance().getContent(params, key);

        PostRequest<BaseResponse<CommentTotalBean>> request = OkGo.<BaseResponse<CommentTotalBean>>post(httpUrl)
                .headers("userId", userId).headers("token", token).params("", httpparams);
        request.execute(new JsonCallback<BaseResponse<CommentTotalBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommentTotalBean>> response) {
                super.onSuccess(response);

                if (view != null) {
                    BaseResponse<CommentTotalBean> baseReponse = response.body();
                    // -9 marks a missing body so a null response goes to the retry branch rather
                    // than being read.
                    int code = -9;
                    int enMode = 6;
                    if (baseReponse != null) {
                        code = baseReponse.getCode();
                        // The stored encryption mode is read only when a body exists; otherwise 6
                        // is kept.
                        enMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                    }
                    if (code == 200) {
                        getTopicCount = 0;
                        CommentTotalBean commentTotalbean = baseReponse.getData();
                        view.getCommonPreambleSuccess(commentTotalbean, "17");
                    } else if (code == -9 || code == 313) {
                        SPUtils.getInstance().put("SP_ENMODE", enMode);
                        getCommonPreamble(objectsn, page);
                    } else {
                        getTopicCount = 0;
                        // Reached only with a non-null body, since a null body always gives -9.
                        view.setOnCodeError(baseReponse);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                if (view != null) {
                    // Only the first failed attempt retries; a failure on the retry resets the
                    // counter and passes the code and message to the view.
                    if (getTopicCount == 1) {
                        getCommonPreamble(objectsn, page);
                    } else {
                        getTopicCount = 0;
                        view.setOnError(code, error);
                    }
                }
            }

        });
    }

    /**
     * 点赞接口
     * objecttype=帖子的类型code
     * objectsn=书本id
     * userid=当前的用户名
     * commentid=帖子的id
     * replyid=帖子的回复id
     * time=当前时间的字符串
     */
    public void setApplyNum(final CommentBean commentBean, final String objectsn, final int objecttype, final int t, final int position) {

        // Same two-attempt limit as getCommonPreamble, ending in error 9007.
        if (applyNumCount >= 2) {
            applyNumCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        applyNumCount++;

        // On the first attempt the host comes from the stored "netIp" index (default 1); a retry
        // keeps whatever host is current.
        if (applyNumCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long nowTime = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(nowTime));
            String params;
            // Plain-text query built by hand; values are inserted as they are and then encrypted
            // at 172.
            params = "t=" + t + "&authorid=" + commentBean.getUserid() + "&objecttype=" + objecttype + "&objectsn=" +
                    objectsn + "&userid=" + userInfoDto.getUsername() +
                    "&commentid=" + commentBean.getCommentid() + "&replyid=" + commentBean.getReplyid() + "&time=" + TimeUtils.getNowString(nowTime);
            String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(key);
            String httpparams = EncryptionUtil.getInstance().getContent(params, key);

            // t and position are passed through to setApplyNumSuccess unchanged so the view can
            // update the matching item.
            final Observable<BaseResponse<ApplyBean>> observable = mService.setApplyNum(httpparams, AppUtils.getAppversion(),
                    AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, this.lifecycleTransformer, new RxListener<BaseResponse<ApplyBean>>() {
                @Override
                public void onSuccess(BaseResponse<ApplyBean> commentResult) {
                    if (view != null) {
                        if (commentResult != null && commentResult.getCode() == 200) {
                            applyNumCount = 0;
                            view.setApplyNumSuccess(commentResult, t, position);
                        } else if (commentResult != null && commentResult.getCode() == 313) {
                            setApplyNum(commentBean, objectsn, objecttype, t, position);
                        } else {
                            applyNumCount = 0;
                            view.setOnCodeError(commentResult);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view != null) {
                        // A network failure on the first attempt switches to the IP4 host and
                        // tries once more; a second failure goes to the view.
                        if (applyNumCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            setApplyNum(commentBean, objectsn, objecttype, t, position);
                        } else {
                            applyNumCount = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            LogErrorUtils.e("点赞失败 ： " + e);
        }
    }

    /**
     * 获取评论用户信息接口
     * t=12
     * userid=用户名
     */
    public void getCommentUserInfo(final String userid) {

        // Checked before the offline branch, so an exhausted count still yields 9007 even with no
        // network.
        if (commentUserInfoCount >= 2) {
            commentUserInfoCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }


        final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

        long nowTime = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(nowTime));
        String params = "t=12&userid=" + userid;
        String myUsername = UserInfoWrapper.getInstance().getUserName();
        // The viewer's own name is added when logged in, so cached profiles are kept per viewer as
        // well as per userid.
        if (!TextUtils.isEmpty(myUsername))
            params = params + "&u=" + myUsername;
        // 无网络时读取缓存
        if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {
            CommentUserInfoBean cached = (CommentUserInfoBean) mCache.getAsObject(params);
            if (cached != null) {
                view.setCommentUserInfo(cached);
            } else {
                // No cached copy for this key leaves only error 9000.
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            return;
        }

        commentUserInfoCount++;
        if (commentUserInfoCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String httpparams = EncryptionUtil.getInstance().getContent(params, key);
        // Keeps the plain query as the cache key because params is later replaced only by its
        // encrypted form in httpparams.
        final String cacheKey = params;
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        final Observable<BaseResponse<CommentUserInfoBean>> observable = mService.getCommentUserInfo(httpparams, AppUtils.getAppversion(),
                AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable, this.lifecycleTransformer, new RxListener<BaseResponse<CommentUserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentUserInfoBean> commentUserInfo) {
                if (view != null) {
                    if (commentUserInfo != null && commentUserInfo.getCode() == 200) {
                        commentUserInfoCount = 0;
                        final CommentUserInfoBean data = commentUserInfo.getData();
                        // The view gets data even when it is null; only non-null data is cached.
                        view.setCommentUserInfo(data);
                        if (data != null) {//缓存用户信息
                            // The cache write runs on the io scheduler with 432000 as its save
                            // time; the empty observer ignores the result and any error.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    mCache.put(cacheKey, data, 432000);
                                    emitter.onSuccess(0);
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new SingleObserver<Integer>() {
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
                    } else if (commentUserInfo != null && commentUserInfo.getCode() == 313) {
                        // 313 retries with the current service and counter, as in the other two
                        // methods.
                        getCommentUserInfo(userid);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnCodeError(commentUserInfo);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // As in setApplyNum, only the first network failure moves to the IP4 host and
                    // retries.
                    if (commentUserInfoCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommentUserInfo(userid);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }

        });
        addObservable(observable);
    }

}
