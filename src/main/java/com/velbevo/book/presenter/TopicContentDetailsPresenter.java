/*
 * Presenter for a topic detail screen that fetches a commenter's profile, likes a comment, loads a
 * reply page, deletes the user's own reply and posts a comment, sending each result or error to
 * the attached ITopicContentDetailsView. Each operation stamps the shared UserInfoDto with the
 * current time, derives an AES key and a token from it through EncryptionUtil, encrypts its query,
 * and sends it through mService with HttpUtil or directly through OkGo. Each operation has its own
 * attempt counter, so at most two requests go out per chain before the counter resets and error
 * 9007 is shown. Every callback checks that view is not null before it touches the screen.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.TopicPersonHomeBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ITopicContentDetailsView;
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

import java.net.URLEncoder;
import java.util.Date;

/**
 * The counters are fields, so they persist between calls. Each is set back to zero on success, on
 * a final failure or on a code that is not retried.
 */
public class TopicContentDetailsPresenter extends SolvovexBasePresenter<ITopicContentDetailsView> {

    /**
     * Attempt counter for getCommentUserInfo: 0 when idle, 1 during the first request and 2 during
     * the retry. Finding it at 2 on entry ends the chain.
     */
    int commentUserInfoCount = 0;
    /**
     * Attempt counter for setApplyNum, with the same 0/1/2 meaning.
     */
    int applyNumCount = 0;
    /**
     * Attempt counter for getTopic, with the same 0/1/2 meaning.
     */
    int getTopicCount = 0;
    /**
     * Attempt counter for deleteMyTopic, with the same 0/1/2 meaning.
     */
    int deleteMyTopicCount = 0;
    /**
     * Attempt counter for setComment, with the same 0/1/2 meaning.
     */
    int setCommentCount = 0;
    private String preTitle;
    /**
     * Used as the OkGo request tag in getTopic.
     */
    private String thisClassName;

    /**
     * Keeps the caller-supplied class name, which the shown code uses only as the OkGo tag for
     * reply-page requests.
     */
    public TopicContentDetailsPresenter(String thisClassName) {
        this.thisClassName = thisClassName;
    }

    public void setPreTitle(String preTitle) {
        // A null or empty title falls back to the fixed topic/recommendation detail label, so
        // preTitle is never empty after this call.
        this.preTitle = TextUtils.isEmpty(preTitle) ? "话题详情/推荐详情" : preTitle;
    }

    /**
     * 获取评论的用户信息
     */
    public void getCommentUserInfo(final String userid) {
        // Entry guard: a call that arrives with the counter already at 2 is a third attempt, for
        // example a first try that errors and a retry that gets 313. The counter is cleared and
        // 9007 is shown instead of sending again.
        if (commentUserInfoCount >= 2) {
            commentUserInfoCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        // The date is written into the shared dto before key derivation, so getAeskey below works
        // from a dto stamped with this request's time.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long postDate = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(postDate));
        // The plain query also serves as the cache key. For example, userid 42 with login name bob
        // gives t=12&userid=42&u=bob, so cached profiles are kept per target user and per
        // signed-in name.
        String CommentUserInfoPage = "t=12&userid=" + userid;
        String thisUserName = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(thisUserName)) {
            CommentUserInfoPage += "&u=" + thisUserName;
        }

        // When offline with a view attached, no request is sent and the counter is left alone: a
        // cached profile under the same key is shown, otherwise error 9000. With no view attached
        // the code goes on to the network path.
        if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {
            CommentUserInfoBean cashCommentUserInfoBean = (CommentUserInfoBean) mCache.getAsObject(CommentUserInfoPage);
            if (cashCommentUserInfoBean != null) {
                view.setCommentUserInfo(cashCommentUserInfoBean);
            } else {
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            return;
        }

        // The counter rises only after the offline branch, so offline calls never use an attempt.
        // The first attempt rebuilds mService on the host picked by the saved netIp setting
        // (default 1). The retry keeps whichever host onError switched to.
        commentUserInfoCount++;
        if (commentUserInfoCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        // Order matters here: both the token and the encrypted params are computed from content.
        String content = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(content);
        String params = EncryptionUtil.getInstance().getContent(CommentUserInfoPage, content);

        //获取用户信息时，赋值用户名到请求头
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

        Observable<BaseResponse<CommentUserInfoBean>> observable = mService.getCommentUserInfo(params, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        final String cacheKey = CommentUserInfoPage;
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentUserInfoBean>>() {
            @Override
            public void onSuccess(final BaseResponse<CommentUserInfoBean> response) {
                // Code 200 clears the counter and passes the data to the view even when it is
                // null. Only non-null data is cached.
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        commentUserInfoCount = 0;
                        final CommentUserInfoBean data = response.getData();
                        view.setCommentUserInfo(data);
                        if (data != null) {
                            // The cache write runs on the io scheduler, and its observer ignores
                            // the outcome, so a failed write does not change what the screen
                            // shows.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    // Stored under the query key, with 60*60*24*5 = 432000 as the
                                    // lifetime argument.
                                    mCache.put(cacheKey, data, 60 * 60 * 24 * 5);
                                    emitter.onSuccess(0);
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new SingleObserver<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(Integer i) {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }
                                    });
                        }
                    } else if (response != null && response.getCode() == 313) {
                        // Code 313 re-enters the method with the same userid. From count 1 the
                        // counter becomes 2 and the current mService is reused. From count 2 the
                        // entry guard stops the chain with 9007.
                        getCommentUserInfo(userid);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                if (view != null) {
                    // Only a transport error on the first attempt is retried, after mService is
                    // pointed at the getIP4 host. A failure on the retry passes the error code and
                    // message to the view.
                    if (commentUserInfoCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommentUserInfo(userid);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnError(errorCode, error);
                    }
                }
            }
        });
        // addObservable and the click event below run on every network attempt, retries included,
        // but not on the offline cache path.
        addObservable(observable);
        //点击头像日志
        fluxSolvovex("话题详情/点击头像", "点击评论区用户头像，获取该用户信息", "", "", 3);
    }



    /**
     * 设置点赞的数量
     */
    public void setApplyNum(final CommentBean cb, final int pos) {
        // The counter rises here, before the request is built, so every entry past the guard
        // counts as an attempt.
        if (applyNumCount >= 2) {
            applyNumCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        } else {
            applyNumCount++;
        }
        if (applyNumCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {
            // cb is read inside the try block, so a failure while building the request lands in
            // the catch block, which only logs.
            String ObjectSN = cb.getObjectSN();
            String objectType = cb.getObjectType();
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();


            //获取当前时间戳
            long currentTime = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(currentTime));
            String time = TimeUtils.getNowString(currentTime);
            // The query carries the comment's author, object type and serial, the liker's user
            // name, the comment and reply ids, and the current time. The time is formatted from
            // the same instant that was stamped on the dto.
            String setApplyNumPage = "t=" + 4
                    + "&authorid=" + cb.getUserid()
                    + "&objecttype=" + objectType
                    + "&objectsn=" + ObjectSN
                    + "&userid=" + userInfoDto.getUsername()
                    + "&commentid=" + cb.getCommentid()
                    + "&replyid=" + cb.getReplyid()
                    + "&time=" + time;

            String content = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(content);
            String params = EncryptionUtil.getInstance().getContent(setApplyNumPage, content);
            Observable<BaseResponse<ApplyBean>> observable = mService.setApplyNum(params, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ApplyBean>>() {
                @Override
                public void onSuccess(final BaseResponse<ApplyBean> response) {
                    if (view != null) {
                        // On 200 the view receives the whole response together with the caller's
                        // pos, unchanged.
                        if (response != null && response.getCode() == 200) {
                            applyNumCount = 0;
                            view.setApplyNumSuccess(response, pos);
                        } else if (response != null && response.getCode() == 313) {
                            // Code 313 re-enters with the same bean and position, so the query and
                            // time are rebuilt for the retry.
                            setApplyNum(cb, pos);
                        } else {
                            applyNumCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String error) {
                    if (view != null) {
                        // A first-attempt transport error switches mService to the getIP4 host and
                        // retries. A second failure is reported to the view.
                        if (applyNumCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            setApplyNum(cb, pos);
                        } else {
                            applyNumCount = 0;
                            view.setOnError(errorCode, error);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            LogErrorUtils.e("点赞失败 ： " + e);
        }

        // Logged once for each entry that passes the guard, whether or not the request could be
        // built.
        fluxSolvovex("话题详情/回复话题", "点赞", "", "", 3);
    }

    /**
     * 推荐回复
     */
    public void getTopic(int CommentID, int ObjectType, int ObjectSN, int replyid, int Page) {
        // Same two-attempt guard. Here the counter is raised before the URL and params are built.
        if (getTopicCount >= 2) {
            getTopicCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        } else {
            getTopicCount++;
        }
        String url;
        // In examination mode the reply-page URL is built on the test host, otherwise on the
        // getPLIP host. ObjectType is sent both in the URL and in the form params.
        if (SolvovexBookApplication.getInstance().isExamination()) {
            url = SolvovexBookApplication.getInstance().getTestIP() + "xml4android_CommentPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&ObjectType=" + ObjectType;
        } else {
            url = SolvovexBookApplication.getInstance().getPLIP() + "xml4android_CommentPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&ObjectType=" + ObjectType;
        }
        // Logged before the request is sent, so each attempt, retries included, logs once.
        fluxSolvovex("话题详情/推荐详情", "话题二级回复列表", "", "", 3);
        long currentTime = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String userID = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(currentTime));
        String time = TimeUtils.getNowString(currentTime);
        // Starts from the common params supplied by UserInfoWrapper and adds the reply-page
        // fields. The whole set is then encrypted into one value.
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("commentid", CommentID);
        params.put("ObjectType", ObjectType);
        params.put("ObjectSN", ObjectSN);
        params.put("replyid", replyid);
        params.put("page", Page);
        params.put("time", time);

        // The dto is stamped again just before key derivation, so the key uses the time of this
        // line rather than currentTime.
        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String content = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(content);

        String params2 = EncryptionUtil.getInstance().getContent(params, content);
        // Sent through OkGo rather than mService. The encrypted value goes in a parameter with an
        // empty name, and the user name and token go in headers. The tag groups these requests
        // under thisClassName.
        OkGo.<BaseResponse<TopicPersonHomeBean>>post(url)
                .tag(thisClassName)
                .headers("userId", userID)
                .headers("token", token)
                .params("", params2)
                .execute(new JsonCallback<BaseResponse<TopicPersonHomeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<TopicPersonHomeBean>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<TopicPersonHomeBean> body = response.body();
                            // A missing body is mapped to -9 and handled like 313. In that case
                            // enMode keeps its default of 6. Otherwise enMode is read again from
                            // SP_ENMODE.
                            int stateCode;
                            int enMode = 6;
                            if (body != null) {
                                stateCode = body.getCode();
                                enMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            } else {
                                stateCode = -9;
                            }
                            if (stateCode == 200) {
                                getTopicCount = 0;
                                TopicPersonHomeBean data = body.getData();
                                view.getTopicSuccess(data);
                            } else if (stateCode == -9 || stateCode == 313) {
                                // enMode is written back before the retry: a null body stores 6,
                                // and a 313 stores the value just read. The retry uses the same
                                // arguments.
                                SPUtils.getInstance().put("SP_ENMODE", enMode);
                                getTopic(CommentID, ObjectType, ObjectSN, replyid, Page);
                            } else {
                                getTopicCount = 0;
                                view.setOnCodeError(body);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        super.onError(errorCode, error);
                        if (view != null) {
                            // A transport error on the first attempt retries against the same URL.
                            // This path does not switch hosts.
                            if (getTopicCount == 1) {
                                getTopic(CommentID, ObjectType, ObjectSN, replyid, Page);
                            } else {
                                getTopicCount = 0;
                                view.setOnError(errorCode, error);
                            }
                        }
                    }
                });

    }

    /**
     * 删除我的话题回复
     */
    public void deleteMyTopic(final int mineType, final String objectType, String ObjectSN, String commentid, final int position) {
        // Same two-attempt guard as the other operations.
        if (deleteMyTopicCount >= 2) {
            deleteMyTopicCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        } else {
            deleteMyTopicCount++;
        }
        // The serial is captured before the "0" substitution below, so each retry passes the raw
        // value and the substitution runs again.
        String finalObjectSN = ObjectSN;
        String url = "";
        // Examination mode uses the netIp host, otherwise getPLIP. mineType is sent both as t in
        // the URL and in the params.
        if (SolvovexBookApplication.getInstance().isExamination()) {
            url = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) + "xml4android_CommentFunPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=" + mineType;
        } else {
            url = SolvovexBookApplication.getInstance().getPLIP() + "xml4android_CommentFunPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=" + mineType;
        }
        long currentTime = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String userID = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(currentTime));
        String time = TimeUtils.getNowString(currentTime);
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", mineType);
        params.put("objectType", objectType);
        // A serial of "0" is sent as 100000000. Any other value is sent unchanged.
        if ("0".equals(ObjectSN)) {
            ObjectSN = "100000000";
        }
        params.put("objectSN", ObjectSN);
        params.put("commentid", commentid);
        params.put("time", time);
        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String content = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(content);

        String params2 = EncryptionUtil.getInstance().getContent(params, content);
        // Unlike getTopic, this request is sent without a tag.
        OkGo.<BaseResponse<String>>post(url)
                .headers("userId", userID)
                .headers("token", token)
                .params("", params2)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (view != null) {
                            BaseResponse<String> body = response.body();
                            int stateCode;
                            int enMode = 6;
                            // Same -9/313 mapping as getTopic. On 200 the view gets the body
                            // together with the caller's mineType and position.
                            if (body != null) {
                                stateCode = body.getCode();
                                enMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            } else {
                                stateCode = -9;
                            }
                            if (stateCode == 200) {
                                deleteMyTopicCount = 0;
                                view.deleteTopicSuccess(body, mineType, position);
                            } else if (stateCode == -9 || stateCode == 313) {
                                SPUtils.getInstance().put("SP_ENMODE", enMode);
                                deleteMyTopic(mineType, objectType, finalObjectSN, commentid, position);
                            } else {
                                deleteMyTopicCount = 0;
                                view.setOnCodeError(body);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        super.onError(errorCode, error);
                        if (view != null) {
                            // A first-attempt transport error retries against the same URL host. A
                            // second failure is reported to the view.
                            if (deleteMyTopicCount == 1) {
                                deleteMyTopic(mineType, objectType, finalObjectSN, commentid, position);
                            } else {
                                deleteMyTopicCount = 0;
                                view.setOnError(errorCode, error);
                            }
                        }
                    }
                });
    }

    /**
     * 设置我的话题回复文本
     */
    public void setComment(final String CommentID, String CommentReplyID, String CommentReplySID, final String CommentText, final int infotype, final int replyType, String objectSN, final String objectType, final String prefixCopywriting) {
        // Same two-attempt guard as the other operations.
        if (setCommentCount >= 2) {
            setCommentCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        } else {
            setCommentCount++;
        }
        // mService is rebuilt on the netIp host for the first attempt only. The onError retry
        // switches it to getIP4 before re-entering.
        if (setCommentCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String url = "";
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // The posted text is the optional prefix followed by CommentText. For example, prefix
        // "@Ann " and text "ok" give "@Ann ok". With an empty prefix the text is CommentText
        // alone.
        String finalBodyText = "";
        try {
            if (!TextUtils.isEmpty(prefixCopywriting)) {
                finalBodyText = prefixCopywriting;
            }
            finalBodyText = finalBodyText + CommentText;
            // The URL starts from getCommentCheckAPI. Comment text and nickname are URL-encoded as
            // gb2312, and the other fields are appended as they are. sign is the MD5 of a
            // fixed-order string of type, serial, user fields, tag, identity, CommentID and a key.
            url = new StringBuilder().append(SolvovexBookApplication.getInstance().getCommentCheckAPI())
                    .append("ObjectType=")
                    .append(objectType)

                    .append("&objectsn=")
                    .append(objectSN)

                    .append("&tag=2")
                    .append("&CommentID=")
                    .append(CommentID)

                    .append("&CommentReplyID=")
                    .append(CommentReplyID)

                    .append("&CommentReplySID=")
                    .append(CommentReplySID)

                    .append("&CommentText=")
                    .append(URLEncoder.encode(finalBodyText, "gb2312"))

                    .append("&userid=")
                    .append(userInfoDto.getUsername())

                    .append("&nickname=")
                    .append(URLEncoder.encode(userInfoDto.getNickname(), "gb2312"))

                    .append("&password=")
                    .append(userInfoDto.getPassword())

                    .append("&only=")
                    .append(UserInfoWrapper.getInstance().getUserIdentity())

                    .append("&sign=")
                    .append(MD5.MD5("ObjectType=3" + "&objectsn=" + objectSN + "&userid=" + userInfoDto.getUsername() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&password=" + userInfoDto.getPassword() + "&tag=2" + "&only=" + UserInfoWrapper.getInstance().getUserIdentity() + "&CommentID=" + CommentID + "&key=" + "YOUR_SIGN_KEY"))
                    .toString();


            // ReplyType is appended after the sign is built and only when it is positive, so it is
            // not part of the signed string.
            if (replyType > 0) {
                url += "&ReplyType=" + replyType;
            }
        } catch (Exception e) {
            // Reached when encoding or reading a field throws. The counter is reset and 9007 is
            // shown without sending a request.
            e.printStackTrace();
            LogErrorUtils.e("评论失败 ： " + e);
            setCommentCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        //评论
        Observable<BaseResponse<IvaluateBean>> ivaluatePost = mService.getIvaluatePost(url, finalBodyText, AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        // The full URL and the combined text go to getIvaluatePost with an empty token argument,
        // where the other operations pass an EncryptionUtil token.
        HttpUtil.getInstance().doRequest(ivaluatePost, lifecycleTransformer, new RxListener<BaseResponse<IvaluateBean>>() {
            @Override
            public void onSuccess(BaseResponse<IvaluateBean> response) {
                if (view != null) {
                    // Code 200 clears the counter and hands the response data to the view.
                    if (response != null && response.getCode() == 200) {
                        setCommentCount = 0;
                        view.setIvaluateBean(response.getData());
                    } else if (response != null && response.getCode() == 313) {
                        // Code 313 re-enters with the original arguments, so the prefix is joined
                        // and the URL is built again.
                        setComment(CommentID, CommentReplyID, CommentReplySID, CommentText, infotype, replyType, objectSN, objectType, prefixCopywriting);
                    } else {
                        setCommentCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                if (view != null) {
                    // Only a first-attempt transport error is retried, on the getIP4 host. A later
                    // one is reported with its code and message.
                    if (setCommentCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        setComment(CommentID, CommentReplyID, CommentReplySID, CommentText, infotype, replyType, objectSN, objectType, prefixCopywriting);
                    } else {
                        setCommentCount = 0;
                        view.setOnError(errorCode, error);
                    }
                }
            }
        });
        addObservable(ivaluatePost);
        // Logged after dispatch on each attempt that builds its URL. The catch path returns before
        // reaching this line.
        fluxSolvovex("话题详情/回复话题", "发表评论", "", "", 3);
    }


}
