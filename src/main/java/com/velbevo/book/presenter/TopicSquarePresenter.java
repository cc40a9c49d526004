/*
 * Sends encrypted topic-list, comment-action, like and user-profile requests and passes each
 * result to the attached ITopicSquareView. Every request method follows the same steps: build a
 * key=value query string, stamp the current UserInfoDto with the current time, and derive an AES
 * key, a token and encrypted content from it. It then issues the call through HttpUtil bound to
 * lifecycleTransformer and registers the observable with addObservable. Each operation has its own
 * counter, which limits it to two requests: a transport failure on the first attempt, or a reply
 * with code 313, triggers one more call. After that, a further failure reaches the view as the
 * error itself or as 9007. getTopicSquareContent, setApplyNum and getCommentUserInfo share
 * mService, so a host chosen by one of them stays in place for the others until it is reassigned.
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
import com.velbevo.book.bean.TopicListModel;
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
import com.velbevo.book.view.iview.ITopicSquareView;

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

public class TopicSquarePresenter extends SolvovexBasePresenter<ITopicSquareView> {
    /**
     * Shared client. It is reassigned only when an operation starts its first attempt or switches
     * hosts after a failure, and a retry reuses it as left.
     */
    private IService mService;
    /**
     * Client used only by getCommentUnPage, which rebuilds it on every attempt.
     */
    private IService mTopicFollowService;
    /**
     * Attempt counters, one per operation: 0 idle, 1 first request sent, 2 retry sent. A success
     * or a final error resets the counter to 0.
     */
    private int getTopicSquareCount = 0;
    private int getTopicFollowCount = 0;
    int applyNumCount = 0;
    int commentUserInfoCount = 0;
    private int setTopicPushBookCount = 0;
    /**
     * Client used only by sendTopicPushBook.
     */
    IService plService;

    private String title;


    /**
     * The title parameter of sendTopicPushBook shadows this field inside that method.
     */
    public TopicSquarePresenter(String debug) {
        this.title = debug;
    }


    /**
     * Loads one page of topic content for an object with the given sort order, fixing replyid=0,
     * commentType=0 and an empty t. A type of 3 goes to setOtherTopicContent, and every other type
     * goes to setTopicContent, each with the same page and type.
     */
    public void getTopicSquareContent(final int type, final String commentid, final String objectType, final String objectsn, final int page, final String otherUserName, final int SortType) {
        // The post-increment guard lets counts 0 and 1 through and bumps them. Example: the first
        // call goes 0→1, a 313 reply re-enters 1→2, and a second 313 re-enters at 2, which resets
        // the counter and reports 9007.
        if (getTopicSquareCount++ >= 2) {
            getTopicSquareCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Only the first attempt picks a host: the stored netIp index (default 1) in examination
        // mode, otherwise the PL address. The retry at count 2 reuses that client.
        if (1 == getTopicSquareCount) {
            if (SolvovexBookApplication.getInstance().isExamination()) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            } else {
                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getPLIP());
            }
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeMillis = System.currentTimeMillis();
        // The DTO is stamped before getAeskey reads it, and the same aeskey then feeds both the
        // token and the encrypted content.
        userInfoDto.setPublicDate(new Date(timeMillis));
        // u carries the other user's name, and userid (the logged-in user) is appended only when a
        // name is stored.
        String postSquare = "objectsn=" + objectsn + "&ObjectType=" + objectType + "&commentid=" + commentid + "&u=" + otherUserName + "&t=&o=" + SortType + "&replyid=0&commentType=0&page=" + page;
        String userName = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            postSquare = postSquare + "&userid=" + userName;
        }

        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(postSquare, aeskey);
        Observable<BaseResponse<TopicListModel>> observable = mService.getTopicSquareContent(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<TopicListModel>>() {
            @Override
            public void onSuccess(BaseResponse<TopicListModel> o) {
                if (null != view) {
                    // A null response fails both code checks and ends in the last branch, which
                    // passes it to setOnCodeError.
                    if (null != o && o.getCode() == 200) {
                        getTopicSquareCount = 0;
                        if (type == 3) {
                            view.setOtherTopicContent(o.getData(), page, type);
                        } else {
                            view.setTopicContent(o.getData(), page, type);
                        }
                    } else if (null != o && o.getCode() == 313) {
                        getTopicSquareContent(type, commentid, objectType, objectsn, page, otherUserName, SortType);
                    } else {
                        getTopicSquareCount = 0;
                        view.setOnCodeError(o);
                    }
                }
            }

            @Override
            public void onError(int errorcode, String exception) {
                if (null != view) {
                    // Only a failure at count 1 retries. The retry goes to the same host, because
                    // the host is chosen only when the counter becomes 1.
                    if (getTopicSquareCount == 1) {
                        getTopicSquareContent(type, commentid, objectType, objectsn, page, otherUserName, SortType);
                    } else {
                        getTopicSquareCount = 0;
                        view.setOnError(errorcode, exception);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 主题评论操作
     *
     * @param t        操作类型，"1"/"2" 回调关注状态，"4" 返回列表
     * @param page     页码
     * @param position 列表位置
     */
    public void getCommentUnPage(final String t, final String commentid, final String objectsn, final String objecttype, final int page, final int position) {
        // Uses the same two-request guard as getTopicSquareContent, with its own counter.
        if (getTopicFollowCount++ >= 2) {
            getTopicFollowCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // The host is chosen again on every attempt, so the retry applies the examination-mode
        // rule afresh instead of reusing a client.
        if (SolvovexBookApplication.getInstance().isExamination()) {
            mTopicFollowService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        } else {
            mTopicFollowService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getPLIP());
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeMillis = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(timeMillis));
        // t is passed to the server unchanged, and the success branch below decides what to report
        // from its value.
        String getCommentUnPage = "objectsn=" + objectsn + "&objecttype=" + objecttype + "&commentid=" + commentid + "&t=" + t + "&page=" + page;
        String userName = UserInfoWrapper.getInstance().getUserName();

        if (!TextUtils.isEmpty(userName)) {
            getCommentUnPage = getCommentUnPage + "&userid=" + userName;
        }
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(getCommentUnPage, aeskey);
        Observable<BaseResponse<TopicListModel>> observable = mTopicFollowService.getCommentUnPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<TopicListModel>>() {
            @Override
            public void onSuccess(BaseResponse<TopicListModel> o) {
                if (null != view) {
                    if (null != o && o.getCode() == 200) {
                        getTopicFollowCount = 0;
                        // With code 200, a t of "1" or "2" reports the server message as a
                        // follow-status change, and a t of "4" delivers the list only when data is
                        // present. Any other t just resets the counter.
                        if ("1".equals(t) || "2".equals(t)) {
                            view.setFollowStatusSuccess(o.getMsg(), position, t);
                        }
                        if ("4".equals(t) &&  null != o.getData()) {
                            view.setTopicFollowList(o.getData(), page);
                        }
                    } else if (null != o && o.getCode() == 313) {
                        getCommentUnPage(t, commentid, objectsn, objecttype, page, position);
                    } else {
                        getTopicFollowCount = 0;
                        view.setOnCodeError(o);
                    }
                }
            }

            @Override
            public void onError(int errorcode, String exception) {
                if (null != view) {
                    // A first-attempt failure retries with the same arguments, and a failure on
                    // the retry reports the error.
                    if (getTopicFollowCount == 1) {
                        getCommentUnPage(t, commentid, objectsn, objecttype, page, position);
                    } else {
                        getTopicFollowCount = 0;
                        view.setOnError(errorcode, exception);
                    }
                }
            }
        });
        addObservable(observable);

    }

    /**
     * 提交评论操作
     *
     * @param commentBean 被操作的评论
     * @param position    列表位置
     * @param t           操作类型
     */
    public void setApplyNum(final CommentBean commentBean, final int position, final int t) {
        // Uses the same guard as the other operations, so at most two like requests are sent per
        // call chain.
        if (applyNumCount++ >= 2) {
            applyNumCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // The first attempt uses the netIp-selected host in every mode. There is no
        // examination-mode branch here.
        if (1 == applyNumCount) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        try {

            String objectsn = commentBean.getObjectSN();
            String objecttype = commentBean.getObjectType();
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long timeMillis = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(timeMillis));
            // The user name comes from the DTO, not from UserInfoWrapper.getUserName. The time
            // value is formatted from the same millisecond value stamped on the DTO, so both
            // describe one instant.
            String applyNum = "t=" + t + "&authorid=" + commentBean.getUserid() + "&objecttype=" + objecttype + "&objectsn=" + objectsn + "&userid=" + userInfoDto.getUsername() + "&commentid=" + commentBean.getCommentid() + "&replyid=" + commentBean.getReplyid() + "&time=" + TimeUtils.getNowString(timeMillis);

            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            String content = EncryptionUtil.getInstance().getContent(applyNum, aeskey);
            Observable<BaseResponse<ApplyBean>> applyNumObservable = mService.setApplyNum(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(applyNumObservable, lifecycleTransformer, new RxListener<BaseResponse<ApplyBean>>() {
                @Override
                public void onSuccess(BaseResponse<ApplyBean> o) {
                    if (null != view) {
                        if (null != o && o.getCode() == 200) {
                            applyNumCount = 0;
                            view.setApplyNumSuccess(o, position, t);
                        } else if (null != o && o.getCode() == 313) {
                            setApplyNum(commentBean, position, t);
                        } else {
                            applyNumCount = 0;
                            view.setOnCodeError(o);
                        }
                    }
                }

                @Override
                public void onError(int errorcode, String exception) {
                    if (null != view) {
                        // After a first-attempt failure, the client switches to the IP4 host
                        // before retrying. The counter then becomes 2, so the retry keeps that
                        // host.
                        if (applyNumCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            setApplyNum(commentBean, position, t);
                        } else {
                            applyNumCount = 0;
                            view.setOnError(errorcode, exception);
                        }
                    }
                }
            });
            addObservable(applyNumObservable);

        } catch (Exception e) {
            LogErrorUtils.e("点赞失败 \uff1a "+e);
        }


    }

    /**
     * Fetches a user's public profile for the comment screen. It reads the cache when the device
     * is offline, otherwise requests from the server and caches a non-null result.
     */
    public void getCommentUserInfo(final String userName) {
        // This guard does not increment the counter. The increment happens after the offline
        // branch, so a cache lookup never uses up an attempt.
        if (commentUserInfoCount >= 2) {
            commentUserInfoCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeMillis = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(timeMillis));
        // t=12 with the profile owner as userid, and the viewer's name goes in u when known. This
        // exact string is also the cache key, so a different viewer gets a different entry.
        String getCommentUserInfo = "t=" + 12 + "&userid=" + userName;
        String userNamen = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userNamen)) {
            getCommentUserInfo = getCommentUserInfo + "&u=" + userNamen;
        }
        final String url = getCommentUserInfo;
        // 无网络时从缓存读取
        if (!NetworkUtil.isConnect(AppUtils.getContext()) && null != view) {

            // A hit shows the entry stored by an earlier successful request for the same query,
            // and a miss reports 9000.
            CommentUserInfoBean commentUserInfoBean = (CommentUserInfoBean) mCache.getAsObject(url);
            if (null != commentUserInfoBean) {
                view.setCommentUserInfo(commentUserInfoBean);
            } else {
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            return;
        }
        // The pre-increment makes the first network attempt count 1, which selects the netIp host.
        // A 313 re-entry reaches 2 and keeps the current client.
        if (1 == ++commentUserInfoCount) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(url, aeskey);
        // The authorization holder is given the DTO's user name before the call is issued.
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        Observable<BaseResponse<CommentUserInfoBean>> observable = mService.getCommentUserInfo(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentUserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentUserInfoBean> o) {
                if (null != view) {
                    if (null != o && o.getCode() == 200) {
                        commentUserInfoCount = 0;
                        final CommentUserInfoBean data = o.getData();
                        view.setCommentUserInfo(data);
                        // A non-null profile is written under the query string with lifetime value
                        // 432000, subscribed on the io scheduler so the write runs off the main
                        // thread. The write's result and any error are ignored.
                        if (null != data) {

                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    mCache.put(url, data, 432000);
                                    emitter.onSuccess(0);

                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(Integer value) {

                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });

                        }
                    } else if (null != o && o.getCode() == 313) {
                        getCommentUserInfo(userName);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnCodeError(o);
                    }
                }
            }

            @Override
            public void onError(int errorcode, String exception) {
                if (null != view) {
                    if (commentUserInfoCount == 1) {
                        // A first-attempt failure switches to the IP4 host and re-enters, and the
                        // cache check runs again first if the device has gone offline.
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommentUserInfo(userName);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnError(errorcode, exception);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 推书
     *
     * @param commentId   主评论id
     */
    public void sendTopicPushBook(final String title, String cover, String content, final String commentId, final String objectsn, final String objecttype, String commentReplyid, String commentReplySid, int infotype, int ReplyType) {
        // Uses the same two-request guard as the other operations, with its own counter.
        if (setTopicPushBookCount++ >= 2) {
            setTopicPushBookCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        if (1 == setTopicPushBookCount) {
            plService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }


        // url stays empty unless the try block completes, and a failure there returns before any
        // request is made.
        String url = "";
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        try {
            // The signature input fixes ObjectType=3 and tag=2, carries the user's name, password
            // and identity, and GB2312-encodes the nickname, title and cover, ending with the key
            // parameter. Its MD5 digest becomes sign.
            String sign = "ObjectType=3" + "&objectsn=" + objectsn + "&userid=" + userInfoDto.getUsername() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&password=" + userInfoDto.getPassword() + "&tag=2" + "&only=" + UserInfoWrapper.getInstance().getUserIdentity() + "&CommentID=" + commentId + "&title=" + URLEncoder.encode(title, "gb2312") + "&cover=" + URLEncoder.encode(cover, "gb2312") + "&key=" + "SIGN_KEY_PLACEHOLDER";

            sign = MD5.MD5(sign);
            // The URL starts from the comment-check API base and carries the caller's objecttype,
            // the reply ids and the same user fields, followed by sign.
            url = SolvovexBookApplication.getInstance().getCommentCheckAPI() + "ObjectType=" + objecttype + "&objectsn=" + objectsn + "&tag=2" + "&CommentID=" + commentId + "&CommentReplyID=" + commentReplyid + "&CommentReplySID=" + commentReplySid + "&title=" + URLEncoder.encode(title, "gb2312") + "&cover=" + URLEncoder.encode(cover, "gb2312") + "&userid=" + userInfoDto.getUsername() + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&password=" + userInfoDto.getPassword() + "&only=" + UserInfoWrapper.getInstance().getUserIdentity() + "&sign=" + sign;
            // ReplyType is appended only when it is positive, so 0 leaves it out.
            if (ReplyType > 0) {
                url += "&ReplyType=" + ReplyType;
            }
        } catch (Exception e) {
            e.printStackTrace();
            setTopicPushBookCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        // content is passed as given rather than through EncryptionUtil, and the token argument is
        // empty. The signed URL carries the user details instead.
        Observable<BaseResponse<IvaluateBean>> observable = plService.getIvaluatePostTopic(url, content, AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<IvaluateBean>>() {
            @Override
            public void onSuccess(BaseResponse<IvaluateBean> o) {
                if (null != view) {
                    if (null != o && o.getCode() == 200) {
                        setTopicPushBookCount = 0;
                        view.setIvaluateBean(o.getData());
                    } else if (null != o && o.getCode() == 313) {
                        sendTopicPushBook(title, cover, content, commentId, objectsn, objecttype, commentReplyid, commentReplySid, infotype, ReplyType);

                    } else {
                        setTopicPushBookCount = 0;
                        view.setOnCodeError(o);
                    }
                }
            }

            @Override
            public void onError(int errorcode, String exception) {
                if (null != view) {
                    // A first-attempt failure moves plService to the IP4 host and rebuilds the
                    // signed URL on re-entry.
                    if (setTopicPushBookCount == 1) {
                        plService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        sendTopicPushBook(title, cover, content, commentId, objectsn, objecttype, commentReplyid, commentReplySid, infotype, ReplyType);

                    } else {
                        setTopicPushBookCount = 0;
                        view.setOnError(errorcode, exception);
                    }
                }
            }
        });
        addObservable(observable);
    }
}
