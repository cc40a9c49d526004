/*
 * Runs the comment-reply screen. It loads a page of comments or replies, sends a per-comment
 * action, fetches a commenter's profile and posts new comments, and hands each result or error to
 * the attached IReplyView. Each operation builds a query string and sends it through an IService
 * built for a chosen host. Three of the four encrypt that query with an AES key and token derived
 * from the current user. Every request goes through HttpUtil with the presenter's lifecycle
 * transformer. Each operation has its own counter field that allows at most two requests per call
 * chain: a transport error on the first request or a 313 response leads to one recursive retry.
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
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IReplyView;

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

public class ReplyPresenter extends SolvovexBasePresenter<IReplyView> {

    /**
     * Attempt counters, one per operation: 0 when idle, 1 during the first request, 2 during the
     * retry. Finding 2 on entry means the retry also asked for another try, so the chain ends with
     * error 9007. A callback that returns early because view is null leaves its counter where it
     * was.
     */
    int getReplyDataCount=0;
    int applyNumCount=0;
    int commentUserInfoCount=0;
    int setCommentCount=0;
    /**
     * Shared by the action, profile and posting operations. Each first attempt points it at the
     * saved netIp host, and an error retry switches it to the getIP4 host.
     */
    private IService mService;
    /**
     * Used only by getReplyData, which rebuilds it before every request, so this initial value is
     * always replaced before use.
     */
    private IService plService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getPLIP());

    public void getReplyData(final String bookId, final String page,  final String commentId, final String replyId,
                             final int objectype, final int chapterId, final int commentType, final String pushCommentId, final String pushReplyId, final String pushReplysId){
        // Trace of the retry cap: the first call moves 0 to 1. A network error then sees 1 and
        // calls again, moving 1 to 2. If that second request gets 313, the next call finds 2,
        // resets to 0 and reports 9007 without sending a third request.
        if(getReplyDataCount>=2){
            getReplyDataCount=0;
            if(view!=null)
            view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }else{
            getReplyDataCount++;
        }
        String content = "";

        // The shared user object gets curTime as its publish date before getAeskey receives it.
        // The same curTime is formatted into the time parameter below, so the key and the query
        // share one timestamp. Each recursive retry rebuilds the key, token and timestamp.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long curTime=System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(curTime));

        String key = "";
        String token = "";
        key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        token = EncryptionUtil.getInstance().getToken(key);

        try {
            content = "n=" + chapterId + "&ObjectType=" + objectype + "&ObjectSN=" + bookId + "&page=" + page + "&commentid=" + commentId + "&commentType=" + commentType
                    + "&userid=" + userInfoDto.getUsername()
                    + "&time=" + TimeUtils.getNowString(curTime)
                    + "&pcommentid=" + pushCommentId
                    + "&preplyid=" + pushReplyId
                    + "&preplysid=" + pushReplysId;
            // Without a replyId the query ends in t=0. With one it ends in t=4 plus the replyid
            // parameter. The push ids are passed through unchanged in both cases.
            if(StringUtils.isEmpty(replyId)){
                content=content+"&t=0";
            }else{
                content=content+"&t=4&replyid=" + replyId;
            }
        } catch (Exception e) {
        }

        // Replaces the plain query with its encrypted form under key. The token sent alongside
        // comes from the same key, so the two must come from one getAeskey call.
        content = EncryptionUtil.getInstance().getContent(content, key);

        // In examination mode the host comes from the saved netIp index (default 1), otherwise
        // from getPLIP. Unlike the other operations, an error retry here goes to the host chosen
        // the same way, not to getIP4.
        if(SolvovexBookApplication.getInstance().isExamination()){
            final int netIp = SPUtils.getInstance().getInt("netIp", 1);
            plService = AppService.creatServiceOther(Constants.GET_NET_IP(netIp));
        }else {
            plService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getPLIP());
        }


        Observable<BaseResponse<CommentTotalBean>> observable=plService.getCommentPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentTotalBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentTotalBean> response) {
                if(view==null)return;
                // Code 313 asks for another try with identical arguments. The recursive call
                // raises the counter, so at most one extra request follows.
                if(response.getCode() == 200){
                    getReplyDataCount=0;
                    view.setCommentTotalBean(response.getData());
                }else if(response!=null&&response.getCode()==313){
                    getReplyData(bookId, page,  commentId, replyId, objectype, chapterId, commentType, pushCommentId, pushReplyId, pushReplysId);
                }else{
                    getReplyDataCount=0;
                    view.setOnCodeError(response);
                }
            }

            @Override
            public void onError(int code, String msg) {
                 if(view==null)return;
                 // Only the first attempt is retried on a transport error. An error on the second
                 // attempt resets the counter and is passed to the view.
                 if(getReplyDataCount==1){
                     getReplyData(bookId, page,  commentId, replyId, objectype, chapterId, commentType, pushCommentId, pushReplyId, pushReplysId);
                }else{
                     getReplyDataCount=0;
                     view.setOnError(code, msg);
                 }
            }
        });
        // The request is handed to the base presenter, and fluxSolvovex runs once for every
        // request actually sent, retries included. Calls stopped by the cap never reach it.
        addObservable(observable);
        fluxSolvovex("23级评论列表/获取评论", "获取评论", "", "", 3);
    }

    /**
     * Sends action t for the comment or reply in commentBean, naming its author, its commentid and
     * its replyid. The view receives t back together with the response on success.
     */
    public void setApplyNum(CommentBean commentBean ,final String bookId, final int objectype, final int t){
        if(applyNumCount>=2){
            applyNumCount=0;
            if(view!=null)
            view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }else{
            applyNumCount++;
        }

        // Only the first attempt picks the netIp host. On the retry the counter is 2, so the
        // getIP4 host set in onError stays in place.
        if(applyNumCount==1){
            int netIp=SPUtils.getInstance().getInt("netIp", 1);
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(netIp));
        }
        // An exception while building or sending is logged and swallowed. The counter keeps its
        // incremented value, the view gets no callback, and fluxSolvovex still runs.
        try {
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long curTime=System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(curTime));
            String content="t="+t+"&authorid="+commentBean.getUserid()+"&objecttype="+objectype+"&objectsn="+bookId+
                    "&userid="+userInfoDto.getUsername()+"&commentid="+commentBean.getCommentid()+"&replyid="+commentBean.getReplyid()+"&time="+ TimeUtils.getNowString(curTime);

            String key=EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token=EncryptionUtil.getInstance().getToken(key);
            content=EncryptionUtil.getInstance().getContent(content, key);
            Observable<BaseResponse<ApplyBean>> observable=mService.setApplyNum(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ApplyBean>>() {
                @Override
                public void onSuccess(BaseResponse<ApplyBean> response) {
                    if(view==null)return;
                    if (response!=null&&response.getCode()==200) {
                        applyNumCount=0;
                        view.setApplyNumSuccess(response,t);
                    }else if(response!=null&&response.getCode()==313){
                        // A 313 retry leaves mService unchanged, so it goes back to the host of
                        // the first attempt.
                        setApplyNum(commentBean, bookId, objectype, t);
                    }else{
                        applyNumCount=0;
                        view.setOnCodeError(response);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if(view==null)return;
                    if(applyNumCount==1){
                        // Moves to the getIP4 host before the single error retry.
                        mService= AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        setApplyNum(commentBean, bookId, objectype, t);
                    }else{
                        applyNumCount=0;
                        view.setOnError(code, msg);
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            LogErrorUtils.e("点赞失败 ： "+e);
        }
        fluxSolvovex("23级评论列表/点赞", "点赞", "", "", 3);
    }

    public void getCommentUserInfo(final String userid){

        // The counter is checked here but raised only after the offline branch, so answering from
        // the cache does not count as an attempt.
        if(commentUserInfoCount>=2){
            commentUserInfoCount=0;
            if(view!=null)
            view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long curTime=System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(curTime));

         String content="t=12&userid="+userid;

        // Appending the viewer's name also makes the plain query, and so the cache key, differ for
        // each logged-in user.
        String username=UserInfoWrapper.getInstance().getUserName();
        if(!TextUtils.isEmpty(username))
            content=content+"&u="+username;

        // Offline with a view attached, the cache answers instead of the network: a stored bean
        // under the plain query is shown, otherwise error 9000. When view is null this branch is
        // skipped and the request is attempted anyway.
        if(!NetworkUtil.isConnect(AppUtils.getContext())&&view!=null){
            CommentUserInfoBean commentUserInfoBean=(CommentUserInfoBean)mCache.getAsObject(content);
            if(commentUserInfoBean!=null){
                view.setCommentUserInfo(commentUserInfoBean);
            }else{
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            return;
        }
        commentUserInfoCount++;
        // As in setApplyNum, only the first attempt selects the netIp host, so a getIP4 host set
        // for the retry is kept.
        if(commentUserInfoCount==1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        // the plain query is the cache key, the encrypted one goes to the server
        final String cacheKey = content;
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        content = EncryptionUtil.getInstance().getContent(content, key);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        Observable<BaseResponse<CommentUserInfoBean>> observable= mService.getCommentUserInfo(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentUserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentUserInfoBean> response) {
                if(view==null)return;
                if(response!=null&&response.getCode() == 200){
                    commentUserInfoCount=0;
                    final CommentUserInfoBean commentUserInfoBean=response.getData();
                    view.setCommentUserInfo(commentUserInfoBean);
                    // A null bean still reaches the view but is not cached. A non-null one is
                    // written under the plain query with lifetime 432000 on an io thread, and the
                    // write's result and errors are ignored.
                    if(commentUserInfoBean!=null){
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                mCache.put(cacheKey,commentUserInfoBean,432000);
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onSuccess(Integer resultEntry) {

                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    }
                }else if(response!=null&&response.getCode()==313){
                    getCommentUserInfo(userid);
                }else{
                    commentUserInfoCount=0;
                    view.setOnCodeError(response);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(view==null)return;
                if(commentUserInfoCount==1){
                    // Moves to the getIP4 host before the single error retry.
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getCommentUserInfo(userid);
                }else{
                    commentUserInfoCount=0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
        fluxSolvovex("23级评论列表/用户头像", "获取评论用户头像成就", "", "", 3);
    }


    /*******************************发布评论**************************************/
    public void setComment(String bookid, final String commentid, final String commentReplyID,
                           final String commentReplySID, final String commentText, final int objectype,final int replyType, final String title, final int n){
        // Same two-attempt cap as the other operations, ending in 9007 when a retry asks for yet
        // another try.
        if(setCommentCount>=2){
            setCommentCount=0;
            if(view!=null)
            view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }else{
            setCommentCount++;
        }

        // The first attempt uses the saved netIp host, and an error retry replaces it with the
        // getIP4 host.
        if(setCommentCount==1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String content = "";
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

        String signTxt = "";
        String httpCommentText = "";
        try {
            // Comment text, nickname and title are URL-encoded as gb2312. The encoded text is also
            // passed to getIvaluatePost as its own argument.
            httpCommentText = URLEncoder.encode(commentText, "gb2312");
            // The query is prefixed with getCommentCheckAPI and, unlike the other operations, is
            // sent unencrypted with an empty token. The MD5 sign is the only derived check value
            // it carries.
            final String getNovelTextAPI=SolvovexBookApplication.getInstance().getCommentCheckAPI();
            content = getNovelTextAPI+"n=" + n + "&ObjectType=" + objectype + "&objectsn=" + bookid + "&tag=2" + "&CommentID=" + commentid
                    + "&CommentReplyID=" + commentReplyID
                    + "&CommentReplySID=" + commentReplySID
                    + "&CommentText=" + URLEncoder.encode(commentText, "gb2312")
                    + "&userid=" + userInfoDto.getUsername()
                    + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                    + "&password=" + userInfoDto.getPassword()
                    + "&only=" + UserInfoWrapper.getInstance().getUserIdentity();
            // The signed text covers only some of the sent fields, in a fixed order, and ends with
            // the key parameter. ObjectType is always 3 there, whatever objectype is.
            signTxt = "ObjectType=3" + "&objectsn=" + bookid
                    + "&userid=" + userInfoDto.getUsername()
                    + "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312")
                    + "&password=" + userInfoDto.getPassword()
                    + "&tag=2"
                    + "&only=" + UserInfoWrapper.getInstance().getUserIdentity()
                    + "&CommentID=" + commentid + "&key=" + "YOUR_COMMENT_SIGN_KEY";
            content = content + "&sign=" + MD5.MD5(signTxt);
            // Title is added only when non-empty, and ReplyType only when positive.
            if (!TextUtils.isEmpty(title)) {
                content = content + "&title=" + URLEncoder.encode(title, "gb2312");
            }
            if (replyType > 0) {
                content = content + "&ReplyType=" + replyType;
            }
        } catch (Exception e) {
            // If encoding throws, content keeps whatever was assembled so far, which is empty when
            // the first encode fails. The request is still sent.
            e.printStackTrace();
        }
        Observable<BaseResponse<IvaluateBean>> observable=mService.getIvaluatePost(content, httpCommentText, AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<IvaluateBean>>() {
            @Override
            public void onSuccess(BaseResponse<IvaluateBean> response) {
                if(view==null)return;
                if(response.getCode() == 200){
                    setCommentCount=0;
                    view.setIvaluateBean(response.getData());
                }else if(response!=null&&response.getCode()==313){
                    // A 313 retry reposts the same arguments to the host of the first attempt.
                    setComment(bookid, commentid, commentReplyID,
                            commentReplySID, commentText, objectype,replyType, title, n);
                }else{
                    setCommentCount=0;
                    view.setOnCodeError(response);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if(view==null)return;
                // Only the first transport error is retried, on the getIP4 host. A second error
                // resets the counter and reaches the view.
                if(setCommentCount==1){
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    setComment(bookid, commentid, commentReplyID,
                            commentReplySID, commentText, objectype,replyType, title, n);
                }else{
                    setCommentCount=0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
        fluxSolvovex("23级评论列表/发表评论", "发表评论", bookid, "", 3);
    }

}
