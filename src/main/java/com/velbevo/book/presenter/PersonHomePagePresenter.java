/*
 * Runs the requests behind a user's home page: profile, follow and unfollow, topic lists, deleting
 * one's own topic, a commenter's details, the message board, posting to it and voting on its
 * messages. Two transports are mixed. OkGo form posts are built by postFansPage with a URL picked
 * per attempt, and mService observables run through HttpUtil and are registered with
 * addObservable. Both use the same attempt rule: each method has its own counter, a network error
 * on the first attempt retries once, a 313 resends, and a call that finds the counter at 2 reports
 * 9007. Results go to IPersonHomePageView only while it is attached.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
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
import com.velbevo.book.bean.PersonHomePageBean;
import com.velbevo.book.bean.TopicPersonHomeBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IPersonHomePageView;

import java.util.Date;

import io.reactivex.Observable;

/**
 * 个人主页：主页信息、关注/取消关注、话题、留言板（评论对象 13，对象为用户的 umid）、评论人信息。
 */
public class PersonHomePagePresenter extends SolvovexBasePresenter<IPersonHomePageView> {

    /**
     * 留言板的评论对象类型
     */
    private static final int OBJECT_LEAVING_MESSAGE = 13;

    /**
     * Used as the OkGo tag, so every form post from this presenter carries the tag given to the
     * constructor.
     */
    private final String thisClassName;
    /**
     * Prefix for the labels in the base-class calls; if setPreTitle was never called, the label
     * starts with "null".
     */
    private String preTitle;
    /**
     * Per-method attempt counters: 1 is the first attempt, 2 the retry, and each final outcome
     * resets the counter to 0.
     */
    int fansCount = 0;
    int followCount = 0;
    int topicCount = 0;
    int deleteCount = 0;
    int userInfoCount = 0;
    int lyCommentCount = 0;
    int setLyCommentCount = 0;
    int applyNumCount = 0;

    public PersonHomePagePresenter(String thisClassName) {
        this.thisClassName = thisClassName;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    /**
     * OkGo 请求的地址：第一次走设置的线路，重试走 getIP4()
     */
    private String host(int count) {
        // The attempt count picks the host: 1 gives the configured line (netIp preference, default
        // 1), and any other count gives getIP4(). For example, getFansPage_1 sends attempt 1 to
        // the configured line and, after an error, attempt 2 to getIP4().
        return count == 1 ? Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) : SolvovexBookApplication.getInstance().getIP4();
    }

    /**
     * FansPage 的请求：参数加密放在表单里
     */
    private <T> void postFansPage(String url, HttpParams params, JsonCallback<T> callback) {
        // The key and token come from the stored user's DTO stamped with the current time. The
        // username travels in the userId header and the token in the token header.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        OkGo.<T>post(url)
                .tag(thisClassName)
                .headers("userId", userInfoDto.getUsername())
                .headers("token", token)
                .params("", EncryptionUtil.getInstance().getContent(params, aeskey))
                .execute(callback);
    }

    /**
     * 主页信息（FansPage t=1）
     */
    public void getFansPage_1(int t, String u) {
        // The connectivity check runs before the counter, so being offline shows a toast and
        // leaves the counter untouched.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        if (fansCount >= 2) {
            fansCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        fansCount++;
        // t is sent twice: in the URL query and inside the encrypted parameters.
        String url = host(fansCount) + "Xml4Android_FansPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=" + t;
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", t);
        params.put("u", u);
        params.put("time", TimeUtils.getNowString());
        postFansPage(url, params, new JsonCallback<BaseResponse<PersonHomePageBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<PersonHomePageBean>> response) {
                // The base callback runs first, then the view is updated.
                super.onSuccess(response);
                if (view != null) {
                    BaseResponse<PersonHomePageBean> body = response.body();
                    if (body != null && body.getCode() == 200) {
                        fansCount = 0;
                        view.getFansPageSuccess(body.getData());
                    } else if (body == null || body.getCode() == 313) {
                        getFansPage_1(t, u);
                    } else {
                        fansCount = 0;
                        view.setOnCodeError(body);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (view != null) {
                    if (fansCount == 1) {
                        // No service switch is needed: the retry rebuilds its URL with host(2).
                        getFansPage_1(t, u);
                    } else {
                        fansCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
    }

    /**
     * 关注（t=4）或取消关注（t=5）
     */
    public void getFansPage_follow(int t, String u) {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        if (followCount >= 2) {
            followCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        followCount++;
        // Same endpoint as the profile request; only t differs.
        String url = host(followCount) + "Xml4Android_FansPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=" + t;
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", t);
        params.put("u", u);
        params.put("time", TimeUtils.getNowString());
        postFansPage(url, params, new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                super.onSuccess(response);
                if (view != null) {
                    BaseResponse body = response.body();
                    if (body != null && body.getCode() == 200) {
                        followCount = 0;
                        // The view receives t, the only thing that separates a follow from an
                        // unfollow here.
                        view.getFansPage_followSuccess(t);
                    } else if (body == null || body.getCode() == 313) {
                        getFansPage_follow(t, u);
                    } else {
                        followCount = 0;
                        view.setOnCodeError(body);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (view != null) {
                    if (followCount == 1) {
                        getFansPage_follow(t, u);
                    } else {
                        followCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        // The label is "关注" only for t == 4; any other t is labelled as unfollow.
        fluxSolvovex(preTitle + "/个人主页", t == 4 ? "关注" : "取消关注", u, "", 3);
    }

    /**
     * 用户的话题（ObjectType 15 推书、14 求书）
     *
     * @param isClickTitle 点了话题标签；只有这时把错误告诉界面
     * @param isChange     界面自己刷新
     */
    public void getTopic(int type, String uId, boolean isClickTitle, boolean isChange) {
        if (topicCount >= 2) {
            topicCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        topicCount++;
        // The host depends on isExamination, not on the attempt count, so a retry goes to the same
        // host as the first attempt.
        String base = SolvovexBookApplication.getInstance().isExamination() ? SolvovexBookApplication.getInstance().getTestIP() : SolvovexBookApplication.getInstance().getPLIP();
        String url = base + "xml4android_CommentPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&ObjectType=" + type + "&page=1";
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("ObjectType", type);
        // The object serial is fixed at 100000000 and only page 1 is asked for; the user whose
        // topics are listed is sent as u.
        params.put("ObjectSN", 100000000);
        params.put("page", 1);
        params.put("u", uId);
        params.put("commentType", 0);
        params.put("time", TimeUtils.getNowString());
        postFansPage(url, params, new JsonCallback<BaseResponse<TopicPersonHomeBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<TopicPersonHomeBean>> response) {
                super.onSuccess(response);
                if (view != null) {
                    BaseResponse<TopicPersonHomeBean> body = response.body();
                    if (body != null && body.getCode() == 200) {
                        topicCount = 0;
                        view.getRecommendTopicSuccess(body.getData(), type, isClickTitle, isChange);
                    } else if (body == null || body.getCode() == 313) {
                        getTopic(type, uId, isClickTitle, isChange);
                    } else {
                        topicCount = 0;
                        // Codes other than 200 reach the view only when isClickTitle is true;
                        // otherwise the failure is dropped. The 9007 prompt at the top is shown
                        // either way.
                        if (isClickTitle) {
                            view.setOnCodeError(body);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (view != null) {
                    if (topicCount == 1) {
                        getTopic(type, uId, isClickTitle, isChange);
                    } else {
                        topicCount = 0;
                        if (isClickTitle) {
                            view.setOnError(code, message);
                        }
                    }
                }
            }
        });
    }

    /**
     * 删除自己的话题（CommentFunPage t=3）
     */
    public void deleteMyTopic(String objectType, String objectSN, String commentid, int position) {
        if (deleteCount >= 2) {
            deleteCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        deleteCount++;
        // In examination mode this uses the configured line, otherwise getPLIP(); like getTopic,
        // it ignores the attempt count.
        String base = SolvovexBookApplication.getInstance().isExamination() ? Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) : SolvovexBookApplication.getInstance().getPLIP();
        String url = base + "xml4android_CommentFunPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=3";
        // An objectSN of "0" becomes "100000000", while "57" stays "57". Retries pass the mapped
        // value, which maps to itself.
        String sn = "0".equals(objectSN) ? "100000000" : objectSN;
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", 3);
        params.put("objectType", objectType);
        params.put("objectSN", sn);
        params.put("commentid", commentid);
        params.put("time", TimeUtils.getNowString());
        postFansPage(url, params, new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                super.onSuccess(response);
                if (view != null) {
                    BaseResponse<String> body = response.body();
                    if (body != null && body.getCode() == 200) {
                        deleteCount = 0;
                        view.deleteTopicSuccess(body, position);
                    } else if (body == null || body.getCode() == 313) {
                        // The resend keeps the same position, so the view is told about the row it
                        // asked to delete.
                        deleteMyTopic(objectType, sn, commentid, position);
                    } else {
                        deleteCount = 0;
                        view.setOnCodeError(body);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (view != null) {
                    if (deleteCount == 1) {
                        deleteMyTopic(objectType, sn, commentid, position);
                    } else {
                        deleteCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        // This base-class call runs once per attempt, retries included.
        fluxSolvovex(preTitle + "/删除话题", "删除话题", "", "", 3);
    }

    /**
     * 评论人的头像、等级（InfoPage t=12）
     */
    public void getCommentUserInfo(String userid) {
        if (userInfoCount >= 2) {
            userInfoCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        userInfoCount++;
        if (userInfoCount == 1) {
            // The first attempt rebuilds mService on the configured line, and a network error
            // moves it to getIP4().
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String params = "t=12&userid=" + userid;
        // u is added only when the stored DTO has a non-empty username; otherwise just t=12 and
        // userid are sent.
        if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
            params += "&u=" + userInfoDto.getUsername();
        }
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String content = EncryptionUtil.getInstance().getContent(params, key);
        Observable<BaseResponse<CommentUserInfoBean>> observable = mService.getCommentUserInfo(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentUserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentUserInfoBean> data) {
                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        userInfoCount = 0;
                        view.setCommentUserInfo(data.getData());
                    } else if (data != null && data.getCode() == 313) {
                        // Unlike the login presenter, a 313 here rebuilds mService on the
                        // configured line before resending.
                        mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
                        getCommentUserInfo(userid);
                    } else {
                        userInfoCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (userInfoCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommentUserInfo(userid);
                    } else {
                        userInfoCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 留言板第一页
     */
    public void getLyComment(int umid) {
        if (lyCommentCount >= 2) {
            lyCommentCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        lyCommentCount++;
        if (lyCommentCount == 1) {
            // Board requests use the configured line in examination mode and getPLIP() otherwise,
            // both on the first attempt and on a 313 resend; network-error retries still go to
            // getIP4().
            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().isExamination()
                    ? Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) : SolvovexBookApplication.getInstance().getPLIP());
        }
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timeStamp));
        // The board is addressed by object type 13 with the owner's umid as ObjectSN. page 1,
        // commentType 1 and t=0 are fixed, and userid is the viewer's stored username.
        String params = "ObjectType=" + OBJECT_LEAVING_MESSAGE + "&ObjectSN=" + umid + "&page=1&commentType=1&t=0&userid=" + userInfoDto.getUsername()
                + "&time=" + TimeUtils.getNowString(timeStamp);
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String content = EncryptionUtil.getInstance().getContent(params, key);
        // getCommentPage gets only the encrypted content, version, phone type and token; every
        // board selector is inside the content.
        Observable<BaseResponse<CommentTotalBean>> observable = mService.getCommentPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentTotalBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentTotalBean> data) {
                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        lyCommentCount = 0;
                        view.getLyCommentSuccess(data.getData());
                    } else if (data != null && data.getCode() == 313) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().isExamination()
                                ? Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) : SolvovexBookApplication.getInstance().getPLIP());
                        getLyComment(umid);
                    } else {
                        lyCommentCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (lyCommentCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getLyComment(umid);
                    } else {
                        lyCommentCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 给用户留言
     *
     * @param uId  主页主人的用户名
     * @param umid 主页主人的 umid，留言板的对象
     * @param name 主页主人的昵称
     */
    public void setLyComment(String uId, int umid, String title, String content, String name) {
        if (setLyCommentCount >= 2) {
            setLyCommentCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        setLyCommentCount++;
        if (setLyCommentCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // CommentIvaluatePresenter.post builds the request on the current mService, with the umid
        // as a string and object type 13. uId and name are not part of the request; they only feed
        // the label at the end.
        Observable<BaseResponse<IvaluateBean>> observable = CommentIvaluatePresenter.post(mService, umid + "", "", "", "", content,
                OBJECT_LEAVING_MESSAGE, 0, title, 0);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<IvaluateBean>>() {
            @Override
            public void onSuccess(BaseResponse<IvaluateBean> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        setLyCommentCount = 0;
                        view.setLyCommentSuccess(response.getData());
                    } else if (response != null && response.getCode() == 313) {
                        // A 313 moves mService back to the configured line before resending.
                        mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
                        setLyComment(uId, umid, title, content, name);
                    } else {
                        setLyCommentCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (setLyCommentCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        setLyComment(uId, umid, title, content, name);
                    } else {
                        setLyCommentCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
        // The label names the board owner by nickname, with uId passed alongside.
        fluxSolvovex(preTitle + "/个人主页", "给" + name + "留言", uId, "", 3);
    }

    /**
     * 给留言点赞（t=4）或反对（t=6）
     */
    public void setApplyNum(CommentBean commentBean, int umid, int t) {
        if (applyNumCount >= 2) {
            applyNumCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        applyNumCount++;
        if (applyNumCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timeStamp));
        // The vote names the comment's author, the board (type 13 with the umid), the viewer, and
        // the comment and reply ids; t selects the kind of vote.
        String params = "t=" + t + "&authorid=" + commentBean.getUserid() + "&objecttype=" + OBJECT_LEAVING_MESSAGE + "&objectsn=" + umid
                + "&userid=" + userInfoDto.getUsername() + "&commentid=" + commentBean.getCommentid()
                + "&replyid=" + commentBean.getReplyid() + "&time=" + TimeUtils.getNowString(timeStamp);
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String content = EncryptionUtil.getInstance().getContent(params, key);
        Observable<BaseResponse<ApplyBean>> observable = mService.setApplyNum(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ApplyBean>>() {
            @Override
            public void onSuccess(BaseResponse<ApplyBean> data) {
                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        applyNumCount = 0;
                        // The view gets the whole response, not just its data.
                        view.setApplyNumSuccess(data);
                    } else if (data != null && data.getCode() == 313) {
                        mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
                        setApplyNum(commentBean, umid, t);
                    } else {
                        applyNumCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (applyNumCount == 1) {
                        // As in the other requests, only a network error on the first attempt
                        // earns the getIP4() retry.
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        setApplyNum(commentBean, umid, t);
                    } else {
                        applyNumCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
    }
}
