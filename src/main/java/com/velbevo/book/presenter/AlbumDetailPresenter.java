/*
 * Loads an album's detail, its comment list and a comment author's profile, and sends setApplyNum
 * for a comment, each as a signed, encrypted request whose result goes to an IAlbumDetailView.
 * Every method runs the same cycle. A per-method counter allows at most two attempts, and a 313
 * response repeats the call. A network error on the first attempt moves mService to the getIP4
 * host before retrying, and any other outcome resets the counter and reports to the view. Detail,
 * comment and user-info results are written to mCache, and read back either first (detail, with
 * cacheModel 0) or only when offline (comments, user info). Comment requests use plService, fixed
 * in the constructor, while the other three methods share and rebuild mService.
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
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BookDetailBean;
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
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IAlbumDetailView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class AlbumDetailPresenter extends SolvovexBasePresenter<IAlbumDetailView> {
    String bookId;
    /**
     * Each counter holds the attempts made since its last reset. Entering a method with its
     * counter at 2 resets it and reports 9007 instead of sending.
     */
    int requestCount = 0; //请求面板
    int commentCount = 0; //请求评论
    int applyNumCount = 0; //提交点赞
    int commentUserInfoCount = 0; //请求评论用户头像
    /**
     * Shared by getRelevantPage, setApplyNum and getCommentUserInfo. Each first attempt rebuilds
     * it, so it holds whichever host was set last.
     */
    private IService mService;
    /**
     * Built once here and never replaced, so comment retries always go to the same host.
     */
    private IService plService;
    private String title;

    /**
     * In examination mode the comment host comes from the netIp preference (default 1) through
     * Constants.GET_NET_IP; otherwise it is the getPLIP address.
     */
    public AlbumDetailPresenter(String title) {
        this.title = title;
        if (SolvovexBookApplication.getInstance().isExamination()) {
            plService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        } else {
            plService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getPLIP());
        }
    }

    //查询小说详情相关内容
    public void getRelevantPage(final String id, final int home_page, final int cacheModel) {
        this.bookId = id;
        try {
            // A first call raises the counter to 1 and a 313 or failover retry raises it to 2. A
            // third entry lands here. Example: 313 and then 313 again sends two requests, and the
            // third entry reports 9007.
            if (requestCount >= 2) {
                requestCount = 0;
                if (view != null)
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                return;
            }
            long langStr = System.currentTimeMillis();
            // The query is id=<id>, plus &userid=<name> only when a user name is set, so logged-in
            // and anonymous users get separate cache keys.
            String userid = "id=" + id;
            String reqName = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(reqName)) {
                userid += "&userid=" + reqName;
            }
            final String cacheKey = "relevantPage" + userid;
            // home_page and the current time go only into the signed string, not into cacheKey, so
            // the key stays the same between calls.
            String sign = userid + "&home_page=" + home_page + "&time=" + TimeUtils.getNowString(langStr);
            // With cacheModel 0 a cached detail is returned with no request and no change to
            // requestCount. Any other cacheModel always goes to the network.
            if (view != null && cacheModel == 0) {
                BookDetailBean bookDetailBean = (BookDetailBean) mCache.getAsObject(cacheKey);
                if (bookDetailBean != null) {
                    view.getRelevantPageSuccess(bookDetailBean);
                    return;
                }
            }
            requestCount++;
            // Only the first attempt rebuilds mService from the netIp preference. A 313 retry
            // keeps the host of the previous attempt, including the getIP4 host set after a
            // failure.
            if (requestCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            // Both the token and the encrypted sign come from this single aeskey.
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            sign = EncryptionUtil.getInstance().getContent(sign, aeskey);


            Observable<BaseResponse<BookDetailBean>> observable = mService.getRelevantPage(sign, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookDetailBean>>() {
                @Override
                public void onSuccess(BaseResponse<BookDetailBean> response) {
                    if (view != null) {
                        if (response.getCode() == 200) {

                            // Clearing the counter on success lets the next call start a fresh
                            // two-attempt cycle.
                            requestCount = 0;
                            final BookDetailBean bookDetailBean = response.getData();

                            if (bookDetailBean != null) {
                                // The cache write runs on an io thread, with a lifetime of 5 *
                                // 3600 = 18000. The view is called on the main thread only after
                                // the write, and a null data payload produces no view callback at
                                // all.
                                Single.create(new SingleOnSubscribe<BookDetailBean>() {
                                    @Override
                                    public void subscribe(SingleEmitter<BookDetailBean> emitter) throws Exception {
                                        mCache.put(cacheKey, bookDetailBean, 5 * 3600);
                                        emitter.onSuccess(bookDetailBean);
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookDetailBean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(BookDetailBean o) {
                                        if (o != null && view != null) {
                                            view.getRelevantPageSuccess(o);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                            }

                        } else if (response != null && response.getCode() == 313) {
                            // Repeating without resetting requestCount makes this the second
                            // attempt.
                            getRelevantPage(id, home_page, cacheModel);
                        } else {
                            requestCount = 0;
                            view.setOnCodeError(response);
                        }

                    }
                }

                @Override
                public void onError(int code, String error) {
                    if (view != null) {
                        // Only a first-attempt failure fails over: mService switches to the getIP4
                        // host and the call repeats with requestCount at 2. A second failure
                        // resets the counter and reports the error.
                        if (requestCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getRelevantPage(id, home_page, cacheModel);
                        } else {
                            requestCount = 0;
                            view.setOnError(code, error);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            // An exception while building the request is printed and swallowed, and execution
            // still reaches fluxSolvovex below.
            e.printStackTrace();
        }
        // Runs only after a request was issued or an exception was caught. The 9007 return and the
        // cache-hit return both skip it.
        fluxSolvovex(title, "获取专辑详情", id, "", 2);
    }

    //请求评论列表
    public void getLinstenComment(String id) {
        // Same two-attempt guard as the detail request, kept in commentCount.
        if (commentCount >= 2) {
            commentCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long langStr = System.currentTimeMillis();
        // The same langStr becomes the dto's publish date and the time= value in the signed
        // string.
        userInfoDto.setPublicDate(new Date(langStr));
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        // ObjectType is fixed at 7, as in setApplyNum. The cache key keeps only this type and id
        // part, so page, user and time don't change it.
        final String sign1 = "ObjectType=7&ObjectSN=" + id;
        final String cacheKey = "xml4android_CommentPage.aspx?" + sign1;
        String sign = sign1 + "&page=1&t=0&userid=" + userInfoDto.getUsername() + "&time=" + TimeUtils.getNowString(langStr);
        // Unlike the detail call, the comment cache is read only when there is no network. A miss
        // still sends the request.
        if (view != null&&!NetworkUtil.isConnect(AppUtils.getContext())){
            CommentTotalBean commentTotalBean = (CommentTotalBean) mCache.getAsObject(cacheKey);
            if (commentTotalBean != null){
                view.setCommentData(commentTotalBean);
                return;
            }
        }
        // Counted only after the offline cache check, so a cache hit uses no attempt.
        commentCount++;
        String content = EncryptionUtil.getInstance().getContent(sign, aeskey);


        Observable<BaseResponse<CommentTotalBean>> observable = plService.getCommentPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentTotalBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentTotalBean> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                       commentCount =0;
                        final CommentTotalBean commentTotalBean = response.getData();
                       // The view gets the data before any cache write, even when the data is
                       // null.
                       view.setCommentData(commentTotalBean);
                        // Only a first-page result is cached, and the signed string built above
                        // always asks for page=1.
                        if (sign == null || !sign.contains("page=1"))
                            return;
                        // The write uses the same 18000 lifetime as the detail cache and is run
                        // through RxUtils::toSimpleSingle with no observer.
                        Single.create(new SingleOnSubscribe<Object>() {
                            @Override
                            public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                                mCache.put(cacheKey,commentTotalBean,5*3600);
                            }
                        }).compose(RxUtils::toSimpleSingle)
                                .subscribe();
                    }  else if (response != null && response.getCode() == 313) {
                        // Repeating without resetting commentCount makes this the second attempt.
                        getLinstenComment(id);
                    } else {
                        commentCount = 0;
                        view.setOnCodeError(response);
                    }

                }
            }


            @Override
            public void onError(int code, String error) {
                // A failure on the first attempt retries once through the same plService host. A
                // second failure resets the counter and passes the error to the view.
                if (commentCount == 1) {
                    getLinstenComment(id);
                } else {
                    commentCount = 0;
                    if (view != null)
                        view.setOnError(code, error);
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Sends an action of type t on one comment of this album. It uses the same guard, 313 handling
     * and getIP4 failover as the detail request, kept in applyNumCount.
     */
    public void setApplyNum(final CommentBean commentBean, final BookDetailBean bookDetailBean, final int t) {
        if (applyNumCount >= 2) {
            applyNumCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        applyNumCount++;
        // Only the first attempt resets mService to the netIp host. A retry keeps the host the
        // previous attempt chose.
        if (applyNumCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        try {

            final UserInfoDto userInfoDto = UserInfoWrapper
                    .getInstance().getUserInfoDto();
            long langStr = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(langStr));
            // Runs before the request on every attempt, including 313 and failover retries.
            fluxSolvovex("专辑详情/评论点赞", "评论点赞", "", "", 3);

            // The plain string carries t, the comment author, object type 7 with the album id, the
            // current user, the comment and reply ids, and the time. It is then encrypted with
            // aeskey.
            String sign = "t=" + t + "&authorid=" + commentBean.getUserid()
                    + "&objecttype=7&objectsn=" + bookDetailBean.getId()
                    + "&userid=" + userInfoDto.getUsername() +
                    "&commentid=" + commentBean.getCommentid()
                    + "&replyid=" + commentBean.getReplyid()
                    + "&time=" + TimeUtils.getNowString(langStr);

            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            sign = EncryptionUtil.getInstance().getContent(sign, aeskey);

            Observable<BaseResponse<ApplyBean>> observable = mService.setApplyNum(sign, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ApplyBean>>() {
                @Override
                public void onSuccess(BaseResponse<ApplyBean> response) {
                    if (view != null) {
                        if (response != null && response.getCode() == 200) {
                            applyNumCount = 0;
                            // The whole response, not just its data, goes to the view.
                            view.setApplyNumSuccess(response);
                        } else if (response != null && response.getCode() == 313) {
                            setApplyNum(commentBean, bookDetailBean, t);
                        } else {
                            applyNumCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String error) {
                    if (view != null) {
                        if (applyNumCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            setApplyNum(commentBean, bookDetailBean, t);
                        } else {
                            applyNumCount = 0;
                            view.setOnError(code, error);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            // applyNumCount was already raised before the try, so after a logged exception it
            // stays raised and the view gets no callback.
            LogErrorUtils.e("点赞失败 ： " + e);
        }
    }

    public void getCommentUserInfo(final String userid){
        if (commentUserInfoCount >= 2) {
            commentUserInfoCount = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long langStr = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(langStr));
        //获取用户等级信息
        String sign = "t=12&userid=" + userid;
        // &u=<name> is appended only when a user name is set.
        String reqName = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(reqName))
            sign += "&u=" + reqName;
        // The key is taken from the plain string before encryption, so it stays the same for the
        // same userid and user name.
        final String cacheKey = sign;
        // When offline, the method answers from cache or with error 9000 and returns without a
        // request or any counter change.
        if (!NetworkUtil.isConnect(AppUtils.getContext())&&view != null){
            CommentUserInfoBean commentUserInfoBean = (CommentUserInfoBean) mCache.getAsObject(cacheKey);
            if (commentUserInfoBean!=null){
                view.setCommentUserInfo(commentUserInfoBean);
            } else {
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            return;
        }
        commentUserInfoCount++;
        // Only the first attempt resets mService to the netIp host.
        if (commentUserInfoCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        sign = EncryptionUtil.getInstance().getContent(sign, aeskey);

        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

        Observable<BaseResponse<CommentUserInfoBean>> observable = mService.getCommentUserInfo(sign, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentUserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentUserInfoBean> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        commentUserInfoCount = 0;
                        final CommentUserInfoBean commentUserInfoBean = response.getData();
                        // The view is updated before the cache write and also receives null data.
                        view.setCommentUserInfo(commentUserInfoBean);
                        if (commentUserInfoBean!=null){
                            // Cached for 5 * 24 * 3600 = 432000, 24 times the lifetime of the
                            // detail and comment entries. The write runs on an io thread.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    mCache.put(cacheKey,commentUserInfoBean,5*24*3600);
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
                        // Repeating without resetting commentUserInfoCount makes this the second
                        // attempt.
                        getCommentUserInfo(userid);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnCodeError(response);
                    }

                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    // A first-attempt failure moves mService to the getIP4 host and repeats. A
                    // second failure resets the counter and reports.
                    if (commentUserInfoCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommentUserInfo(userid);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnError(code, error);
                    }
                }
            }
        });
        addObservable(observable);
        // Runs after every issued request, retries included. The offline return and the 9007
        // return skip it.
        fluxSolvovex("专辑详情/用户头像", "获取评论用户头像成就", "", "", 3);
    }

}
