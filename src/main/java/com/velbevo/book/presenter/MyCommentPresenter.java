/*
 * Loads the user's comment notifications, fetches one commenter's profile data, and sends likes,
 * handing each result to the attached IMyCommentView. Every request follows the same steps: stamp
 * the shared user DTO with the current time, derive an AES key and token from it, encrypt the
 * query string, send it through HttpUtil with the lifecycle transformer, then register the
 * observable with addObservable. Each method keeps its own attempt counter, which allows one retry
 * after a network failure or code 313 and then gives up with error 9007. A 200 response or any
 * other non-retryable result resets that counter to zero.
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
import com.velbevo.book.bean.CommentMine;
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
import com.velbevo.book.view.iview.IMyCommentView;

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
 * 我的书评
 */
public class MyCommentPresenter extends SolvovexBasePresenter<IMyCommentView> {
    /**
     * Service for the notification endpoint. The constructor points it at getPLIP(), but
     * getReplyData rebuilds it on every call before sending, so that first value is always
     * replaced before any request goes out.
     */
    private IService plService;
    //获取通知回复次数
    private int getReplyDataCount = 0;

    public MyCommentPresenter(){
        plService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getPLIP());
    }

    /**
     * 获取通知回复
     * @param pageindex 页码
     */
    public void getReplyData(final int pageindex){
        // Two attempts are the limit. A call that finds the counter already at 2, as after a retry
        // that again got 313, clears the counter for the next user action and reports the generic
        // 9007 message without sending.
        if (getReplyDataCount >= 2) {//必须跟onError那里的次数一致
            getReplyDataCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // The counter is raised before sending so the callbacks can tell attempt 1 from attempt 2:
        // the first call moves it from 0 to 1, and its retry moves it from 1 to 2.
        getReplyDataCount += 1;

        StringBuilder content = new StringBuilder();
        content.append("page=").append(pageindex);
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long nowTime = System.currentTimeMillis();
        // The DTO is stamped with the current time before getAeskey reads it. The stamp is redone
        // on every attempt, retries included, and the same user DTO object is used by the other
        // methods in this class.
        userInfoDto.setPublicDate(new Date(nowTime));

        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String secontext = EncryptionUtil.getInstance().getContent(content.toString(), aeskey);

        // In examination mode the host comes from the stored netIp index, defaulting to 1 when
        // unset, through Constants.GET_NET_IP; otherwise the application's getPLIP() host is used.
        // A retry here makes the same choice again instead of switching to getIP4().
        if (SolvovexBookApplication.getInstance().isExamination()){
            plService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        } else {
            plService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getPLIP());
        }
        Observable<BaseResponse<CommentMine>> observable = plService.getMyCommentPage(
                secontext, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentMine>>() {
            @Override
            public void onSuccess(BaseResponse<CommentMine> response) {
                if (view != null) {
                    if (response.getCode() == 200) {
                        getReplyDataCount = 0;
                        //获取通知回复成功回调
                        view.setCommentTotalBean(response.getData());
                    } else if (response.getCode() == 313) {    //刷新token
                        // This retry does not reset the counter, so if it also gets 313 the next
                        // call sees 2 and stops with 9007.
                        getReplyData(pageindex);
                    } else {
                        getReplyDataCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    // Only the first attempt retries. Trace: the first call fails with the counter
                    // at 1, the retry raises it to 2, and a second failure takes the else branch,
                    // which clears the counter and passes the server's code and message on.
                    if (getReplyDataCount == 1) {//重试一次
                        getReplyData(pageindex);
                    } else {
                        getReplyDataCount = 0;
                        view.setOnError(code, errorMsg);
                    }
                }
            }
        });
        addObservable(observable);
        // Runs on every attempt, retries included, right after the request is started.
        fluxSolvovex("个人中心/通知", "获取通知评论", "","",0);
    }

    /**
     * Attempt counter for getCommentUserInfo. It follows the same two-attempt rule as
     * getReplyDataCount, and the offline branch leaves it unchanged.
     */
    int commentUserInfoCount = 0;

    /**
     * 获取评论用户头像成就
     *
     */
    public void getCommentUserInfo(String userid) {
        if (commentUserInfoCount >= 2) {//必须跟onError那里的次数一致
            commentUserInfoCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long nowTime = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(nowTime));


        //net参数：t=12
        StringBuilder content = new StringBuilder();
        content.append("t=12");
        content.append("&userid=").append(userid);
        String u = UserInfoWrapper.getInstance().getUserName();
        // The &u= pair is added only when a user name is stored, so the query, and with it the
        // cache key, depends on whether that name is present.
        if (!TextUtils.isEmpty(u)) {
            content.append("&u=").append(u);
        }

        // The plain query string doubles as the cache key: the offline branch reads the cache with
        // it and a 200 response writes under it, so both depend on it being built the same way.
        final String sql = content.toString();
        // This call runs before the offline check, so it also fires when the result comes from the
        // cache or ends in error 9000.
        fluxSolvovex("个人中心/通知", "获取评论用户头像成就", "", "",0);

        // When offline with a view attached, no request is made: a cached bean is shown if one
        // exists, otherwise error 9000 is reported. With no view attached, the method goes on to
        // the network path.
        if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {
            CommentUserInfoBean data = (CommentUserInfoBean) (mCache.getAsObject(sql));
            if (data != null) {
                view.setCommentUserInfo(data);
            } else {
                //无网络
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            return;
        }

        // Only the first attempt resets mService to the stored netIp host. The retry enters with
        // the counter at 1, raises it to 2, skips this step, and so keeps the getIP4() service
        // that onError installed.
        if (++commentUserInfoCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }

        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String secontext = EncryptionUtil.getInstance().getContent(sql, aeskey);


        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());

        Observable<BaseResponse<CommentUserInfoBean>> observable = mService.getCommentUserInfo(secontext, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentUserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentUserInfoBean> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        commentUserInfoCount = 0;
                        CommentUserInfoBean data = response.getData();
                        view.setCommentUserInfo(data);

                        if (data != null) {
                            // The cache write runs on an io thread, because subscribeOn applies
                            // wherever it sits in the chain. Its observer ignores the outcome, and
                            // the view has already received the data before the write starts.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    mCache.put(sql, data, 432000);//缓存5天时间
                                    emitter.onSuccess(0);//只发射一次就取消订阅
                                }
                            })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())//子线程加载
                                    .subscribe(new SingleObserver<Integer>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onSuccess(Integer s) {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }
                                    });
                        }
                    } else if (response != null && response.getCode() == 313) {
                        //刷新token
                        getCommentUserInfo(userid);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    // A network failure on attempt 1 switches the shared mService to the getIP4()
                    // host before retrying. A failure on attempt 2 is reported as is.
                    if (commentUserInfoCount == 1) {//尝试更换IP
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommentUserInfo(userid);
                    } else {
                        commentUserInfoCount = 0;
                        view.setOnError(code, errorMsg);
                    }
                }
            }
        });
        addObservable(observable);
    }



    /**
     * Attempt counter for setApplyNum, with the same two-attempt rule.
     */
    int applyNumCount = 0;

    /**
     * 点赞
     *
     */
    public void setApplyNum(final CommentBean bean, int type) {
        if (applyNumCount >= 2) {//必须跟onError那里的次数一致
            applyNumCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        if (++applyNumCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }

        // Any exception while reading the bean or the user data, encrypting, or starting the
        // request is only logged, and the view gets no callback for it.
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long nowTime = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(nowTime));

            StringBuilder content = new StringBuilder();
            content.append("t=").append(type);
            content.append("&authorid=").append(bean.getUserid());
            content.append("&objecttype=").append(bean.getObjectType());
            content.append("&objectsn=").append(bean.getObjectSN());
            // userid carries the current user's username, while authorid is the comment author's
            // id taken from the bean.
            content.append("&userid=").append(userInfoDto.getUsername());

            content.append("&commentid=").append(bean.getCommentid());
            content.append("&replyid=").append(bean.getReplyid());
            // time is formatted from the same nowTime that was stamped onto the DTO, so the two
            // values agree.
            content.append("&time=").append(TimeUtils.getNowString(nowTime));

            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            String secontext = EncryptionUtil.getInstance().getContent(content.toString(), aeskey);

            Observable<BaseResponse<ApplyBean>> observable = mService.setApplyNum(secontext, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ApplyBean>> () {
                @Override
                public void onSuccess(BaseResponse<ApplyBean> response) {
                    if (view != null) {
                        if (response != null && response.getCode() == 200) {
                            applyNumCount = 0;
                            // type is passed back to the view unchanged, together with the
                            // response.
                            view.setApplyNumSuccess(response, type);
                        } else if (response != null && response.getCode() == 313) {
                            //刷新token
                            setApplyNum(bean, type);
                        } else {
                            applyNumCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String errorMsg) {
                    if (view != null) {
                        if (applyNumCount == 1) {//尝试更换IP
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            setApplyNum(bean, type);
                        } else {
                            applyNumCount = 0;
                            view.setOnError(code, errorMsg);
                        }
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            LogErrorUtils.e("点赞失败 ： " +  e);
        }

        // This call sits outside the try block, so it runs even when building or sending the
        // request threw.
        fluxSolvovex("个人中心/通知", "点赞", "","",0);
    }
}
