/*
 * Backs the comment screen. It loads and posts comments, sends likes and dislikes, fetches
 * commenter info and collects albums. It also fetches the catalogue, chapter text and audio
 * address needed to read or listen from that screen. Every network method follows one pattern with
 * its own counter: at most two requests per call, with the first on the netIp host (the comment
 * list may use a separate comment host). A network error switches to the IP4 host, a 313 reply
 * retries on the same host, and a third call trips the guard with 9007. Catalogue, content and
 * audio results are also written to per-book databases in a background Single before the view
 * hears of them.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.hjq.gson.factory.GsonFactory;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.EncryptUtil;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.JsonBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.view.iview.ICommentView;

import java.net.URLEncoder;
import java.util.Date;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * 评论列表（书评、专辑评论、留言板）：取评论、发评论、点赞/反对、评论人信息，
 * 以及在评论页直接阅读、收听、收藏要的目录、章节内容和音频地址。
 */
public class CommentMorePresenter extends SolvovexBasePresenter<ICommentView> {

    /**
     * Prefix for the first string logged through fluxSolvovex.
     */
    private final String preTitle;
    /**
     * Separate service used only by getComment, so its host choice does not touch mService.
     */
    private IService plService;
    /**
     * Each request kind has its own attempt counter: 0 when idle, and 1 or 2 while requests are in
     * flight. Two overlapping calls of the same method share one counter and can push each other
     * into the guard.
     */
    int commentCount = 0;
    int setCommentCount = 0;
    int userInfoCount = 0;
    int applyNumCount = 0;
    int collectCount = 0;
    int chapterListCount = 0;
    int chapterFromWebCount = 0;
    int noverCount = 0;
    int buyNodeCount = 0;

    public CommentMorePresenter(String preTitle) {
        this.preTitle = preTitle;
    }

    /**
     * 评论列表（CommentPage）
     *
     * @param commentType 排序：1 最新 2 最热 3 作者
     * @param infotype    评论对象类型
     * @param commentId   推送定位到的评论、回复、二级回复
     */
    public void getComment(String bookId, String authorId, String page, int commentType, int infotype,
                           String commentId, String replyId, String replysId) {
        // Loads one page of comments. Trace: the first request fails on the network, so onError
        // points plService at the IP4 host and calls again, taking commentCount from 1 to 2. If
        // that also fails, the real code goes to setOnError and the counter resets. This guard is
        // reached only by a third call, such as after two 313 replies.
        if (commentCount >= 2) {
            commentCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        commentCount++;
        // plService is rebuilt on the first attempt, or whenever it is still null. Examination
        // mode uses the netIp host; otherwise the comment host from getPLIP is used.
        if (commentCount == 1 || plService == null) {
            plService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().isExamination()
                    ? Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) : SolvovexBookApplication.getInstance().getPLIP());
        }
        // One timestamp feeds both publicDate on the shared user object and the time parameter, so
        // the two agree.
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timeStamp));
        // commentType, infotype and the target comment, reply and second-level reply ids pass
        // through as given.
        String params = "ObjectType=" + infotype + "&ObjectSN=" + bookId + "&authorid=" + authorId + "&page=" + page
                + "&commentType=" + commentType + "&t=0&userid=" + userInfoDto.getUsername()
                + "&commentid=" + commentId + "&replyid=" + replyId + "&replysid=" + replysId
                + "&time=" + TimeUtils.getNowString(timeStamp);
        // The token and the encrypted body come from one AES key, derived from the user object
        // just updated.
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String content = EncryptionUtil.getInstance().getContent(params, key);
        Observable<BaseResponse<CommentTotalBean>> observable = plService.getCommentPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<CommentTotalBean>>() {
            @Override
            public void onSuccess(BaseResponse<CommentTotalBean> data) {
                if (view != null) {
                    // Only code 200 with a body counts as success; any other code, or a null
                    // response, goes to setOnCodeError.
                    if (data != null && data.getCode() == 200) {
                        commentCount = 0;
                        view.setCommentData(data.getData());
                    } else if (data != null && data.getCode() == 313) {
                        // The resend keeps plService as it is, and commentCount moves to 2.
                        getComment(bookId, authorId, page, commentType, infotype, commentId, replyId, replysId);
                    } else {
                        commentCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // The retry runs on the IP4 host through plService, not mService.
                    if (commentCount == 1) {
                        plService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getComment(bookId, authorId, page, commentType, infotype, commentId, replyId, replysId);
                    } else {
                        commentCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex(preTitle + "/评论列表", "获取评论列表", bookId, "", 3);
    }

    /**
     * Same retry flow as CommentIvaluatePresenter.setComment, but with this class's own counter
     * and mService; the request itself comes from the shared static post.
     */
    public void setComment(String bookid, String commentid, String commentReplyID, String commentReplySID, String commentText,
                           int objectype, int replyType, String title, int n) {
        if (setCommentCount >= 2) {
            setCommentCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        setCommentCount++;
        if (setCommentCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        Observable<BaseResponse<IvaluateBean>> observable = CommentIvaluatePresenter.post(mService, bookid, commentid, commentReplyID,
                commentReplySID, commentText, objectype, replyType, title, n);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<IvaluateBean>>() {
            @Override
            public void onSuccess(BaseResponse<IvaluateBean> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        setCommentCount = 0;
                        view.setIvaluateBean(response.getData());
                    } else if (response != null && response.getCode() == 313) {
                        setComment(bookid, commentid, commentReplyID, commentReplySID, commentText, objectype, replyType, title, n);
                    } else {
                        setCommentCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (setCommentCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        setComment(bookid, commentid, commentReplyID, commentReplySID, commentText, objectype, replyType, title, n);
                    } else {
                        setCommentCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex(preTitle + "/发表评论", "发表评论", bookid, "", 3);
    }

    /**
     * 评论人的头像、等级（InfoPage t=12）
     */
    public void getCommentUserInfo(String userID) {
        // Fetches a commenter's profile. Unlike getComment it uses mService, which any other
        // method here may have just pointed at its own first-attempt or IP4 host.
        if (userInfoCount >= 2) {
            userInfoCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        userInfoCount++;
        if (userInfoCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timeStamp));
        // Sends t=12 with the target userID. The viewer's name is added as u only when logged in,
        // giving "t=12&userid=7&u=<name>"; otherwise just "t=12&userid=7".
        String params = "t=12&userid=" + userID;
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
                        // Only a 200 reaches setCommentUserInfo; other codes go to setOnCodeError,
                        // possibly with a null response.
                        view.setCommentUserInfo(data.getData());
                    } else if (data != null && data.getCode() == 313) {
                        getCommentUserInfo(userID);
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
                        getCommentUserInfo(userID);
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
     * 点赞（t=4）或反对（t=6）
     */
    public void setApplyNum(CommentBean commentBean, BookBean bookBean, int objecttype, int t) {
        // Sends a vote on one comment or reply of a book. Its counter is separate from the others,
        // so a vote retry does not disturb a pending comment load.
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
        // authorid comes from the comment's userid, objectsn from the book id, and commentid and
        // replyid from the comment bean; t is sent as given.
        String params = "t=" + t + "&authorid=" + commentBean.getUserid() + "&objecttype=" + objecttype + "&objectsn=" + bookBean.getId()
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
                        // t is passed back to the view together with the response.
                        view.setApplyNumSuccess(data, t);
                    } else if (data != null && data.getCode() == 313) {
                        setApplyNum(commentBean, bookBean, objecttype, t);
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
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        setApplyNum(commentBean, bookBean, objecttype, t);
                    } else {
                        applyNumCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
        // Logs 点赞 when t is 4 and 反对 for any other value.
        fluxSolvovex(preTitle + "/点赞", t == 4 ? "点赞" : "反对", "", "", 3);
    }

    /**
     * 收藏专辑到我的听台（t=2）
     */
    public void collectBookAsyncTask(int t, String bookid, int nodeid) {
        // Adds one album chapter to the user's listen shelf; the caller's t is sent unchanged.
        if (collectCount >= 2) {
            collectCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        collectCount++;
        if (collectCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // The batch is a one-element JSON array built by concatenation. bookid "12" and nodeid 3
        // give [{"NovelID": 12,"NovelNodeID":3}], so bookid must be numeric text for the JSON to
        // stay valid.
        String batch = "[{\"NovelID\": " + bookid + ",\"NovelNodeID\":" + nodeid + "}]";
        // The credentials and identity come straight from UserInfoWrapper here, while the key
        // comes from the dto below.
        String params = "t=" + t + "&userid=" + UserInfoWrapper.getInstance().getUserName() + "&password=" + UserInfoWrapper.getInstance().getPassword()
                + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity() + "&fbatch=" + batch;
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String content = EncryptionUtil.getInstance().getContent(params, key);
        Observable<BaseResponse<String>> observable = mService.getShelfAddListen(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data) {
                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        collectCount = 0;
                        // Shows the server's Base64-encoded message as a toast before telling the
                        // view.
                        ToastUtils.showShort(Base64Utils.getFromBASE64(data.getMsg()));
                        view.AddCollectSuccess();
                    } else if (data != null && data.getCode() == 313) {
                        collectBookAsyncTask(t, bookid, nodeid);
                    } else {
                        collectCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (collectCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        collectBookAsyncTask(t, bookid, nodeid);
                    } else {
                        collectCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex(preTitle + "/收藏", "加入收藏", bookid, "", 2);
    }

    /**
     * 书的目录；有更新时存进本书的章节库
     *
     * @param bookInfoDto 本地已有的目录，没有为 null
     */
    public void getBookChapterList(String bookId, BookChapterBean bookInfoDto) {
        // Fetches a book's catalogue. The response's hasnew decides between storing the new
        // catalogue and reusing the cached volumes.
        if (chapterListCount >= 2) {
            chapterListCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        chapterListCount++;
        if (chapterListCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // The cached update time is sent only when the cached catalogue has volumes. Otherwise
        // time is the text "null", as in id=5&wt=1&time=null.
        String updateTime = bookInfoDto != null && bookInfoDto.getVols() != null ? bookInfoDto.getUpdate() : null;
        String params = "id=" + bookId + "&wt=1&time=" + updateTime;
        String username = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(username)) {
            params += "&userid=" + username;
        }
        // tid=1 always goes last, after the optional userid.
        params += "&tid=1";
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String content = EncryptionUtil.getInstance().getContent(params, key);
        Observable<BaseResponse<BookChapterBean>> observable = mService.getXml4android_novel_listPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookChapterBean> data) {
                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        chapterListCount = 0;
                        BookChapterBean d = data.getData();
                        // The bookmark is installed or updated from the fresh response before any
                        // branching.
                        CommonUtils.installOrUpDateBookMark(d);
                        // When hasnew is 1, the new catalogue is stored in this book's database
                        // inside a Single, then passed on. A storage error passes null to the view
                        // instead.
                        if (d.getHasnew() == 1) {
                            Single.fromCallable(() -> {
                                DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId)).addBookList(d);
                                return 0;
                            }).compose(RxUtils::toSimpleSingle).subscribe(i -> {
                                // view is checked again in each callback, because it can become
                                // null before storage finishes.
                                if (view != null) {
                                    view.getBookChapterSuccess(d);
                                }
                            }, e -> {
                                if (view != null) {
                                    view.getBookChapterSuccess(null);
                                }
                            });
                        } else {
                            // With no update, the cached volumes replace the response's when a
                            // cached catalogue exists; the rest of the fresh response is kept.
                            d.setVols(bookInfoDto != null ? bookInfoDto.getVols() : d.getVols());
                            view.getBookChapterSuccess(d);
                        }
                    } else if (data != null && data.getCode() == 313) {
                        getBookChapterList(bookId, bookInfoDto);
                    } else {
                        chapterListCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (chapterListCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterList(bookId, bookInfoDto);
                    } else {
                        chapterListCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex(preTitle + "/获取目录", "获取章节目录", bookId, "", 1);
    }

    /**
     * 章节内容
     *
     * @param isVipGotoAd 为 true 时，没买的 VIP 章节要先开懒人模式（自动购买）
     */
    public void getBookByChapterUrl(String bookId, BookChapterDto chapterDto, boolean isVipGotoAd) {
        // Lazy mode counts as on when it was never saved.
        boolean isLazy = SPUtils.getInstance().getBoolean("lazyMode", true);
        // Only an unbought VIP chapter, with isVipGotoAd set and lazy mode off, is refused
        // locally. Everything else goes to the network.
        if (chapterDto.getVip() == 1 && chapterDto.getBuy() == 0 && isVipGotoAd && !isLazy) {
            // The BaseResponse is built locally with code -10 and a Base64 message, so the view
            // handles it like a server error code.
            BaseResponse baseResponse = new BaseResponse<>();
            baseResponse.setCode(-10);
            baseResponse.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
            if (view != null) {
                view.setOnCodeError(baseResponse);
            }
            return;
        }
        getBookChapterFromWeb(StringUtils.stringToInt(bookId), chapterDto);
    }

    private void getBookChapterFromWeb(int novelID, BookChapterDto chapterDto) {
        // Downloads one chapter's content. It is reached from getBookByChapterUrl after the local
        // VIP check, and from its own retries.
        if (chapterFromWebCount >= 2) {
            chapterFromWebCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        chapterFromWebCount++;
        if (chapterFromWebCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        int nodeID = chapterDto.getId();
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String params = "";
        try {
            // buildToken takes the user, the book and node ids, this call's timestamp, the VIP
            // flag and the current style; its result is sent as key.
            String buildToken = EncryptUtil.buildToken(userInfoDto, novelID, nodeID, new Date(timeStamp), chapterDto.getVip(), EncryptionUtil.getInstance().getStyle());
            params = "id=" + novelID + "&n=" + nodeID + "&ispic=" + chapterDto.getPic() + "&tid=2&isdanben=0&key=" + buildToken
                    + "&isvip4node=" + (chapterDto.getVip() != 0 ? 1 : 0);
            // Login fields are added only for a named user. The name and nickname are
            // GB2312-encoded, and loginSign falls back to an empty string.
            if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
                params += "&userid=" + URLEncoder.encode(userInfoDto.getUsername(), "gb2312") + "&nickname="
                        + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") + "&useridentity="
                        + UserInfoWrapper.getInstance().getUserIdentity() + "&password=" + userInfoDto.getPassword()
                        + "&loginSign=" + SPUtils.getInstance().getString("datetime_num", "");
            }
            params += "&time=" + TimeUtils.getNowString(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        // Free chapters use getToken and any VIP value uses getToken_e8As99; the vip flag is also
        // passed to the service call.
        String token = chapterDto.getVip() == 0 ? EncryptionUtil.getInstance().getToken(key) : EncryptionUtil.getInstance().getToken_e8As99(key);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        // The encrypted body and token are wrapped in a JsonBean serialized by the shared Gson,
        // and the node id is sent separately as text.
        JsonBean jsonBean = new JsonBean();
        jsonBean.setBody(EncryptionUtil.getInstance().getContent(params, key));
        jsonBean.setToken(token);
        Observable<BaseResponse<ResponseMessageDto>> observable = mService.getXml4Android_ContentPage(GsonFactory.getSingletonGson().toJson(jsonBean),
                "" + nodeID, chapterDto.getVip(), AppUtils.getAppversion(), AppUtils.getIponeType(), AppUtils.getPM(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ResponseMessageDto>>() {
            @Override
            public void onSuccess(BaseResponse<ResponseMessageDto> data) {
                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        // The counter resets before storage, so a new chapter load started
                        // meanwhile begins at attempt 1.
                        chapterFromWebCount = 0;
                        ResponseMessageDto t = data.getData();
                        // Content is stored in the book's database when both it and the manager
                        // exist. The view gets the content whether storing succeeds or fails.
                        Single.fromCallable(() -> {
                            ContentInfoDbManager contentInfoDbManager = DbHelperManager.getInstance().getDbManager(novelID);
                            if (t != null && contentInfoDbManager != null) {
                                contentInfoDbManager.addContentInfoByNodeId(t, novelID + "");
                            }
                            return 0;
                        }).compose(RxUtils::toSimpleSingle).subscribe(i -> {
                            if (view != null) {
                                view.getBookContentSuccess(t);
                            }
                        }, e -> {
                            if (view != null) {
                                view.getBookContentSuccess(t);
                            }
                        });
                    } else if (data != null && data.getCode() == 313) {
                        getBookChapterFromWeb(novelID, chapterDto);
                    } else {
                        chapterFromWebCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (chapterFromWebCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookChapterFromWeb(novelID, chapterDto);
                    } else {
                        chapterFromWebCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex(preTitle + "/阅读", "继续阅读", novelID + "", nodeID + "", 1);
    }

    /**
     * 专辑目录；有更新时存进专辑的章节库
     *
     * @param novelInfoBean 本地已有的目录，没有为 null
     */
    public void getLinstenNover(String nid, int homePage, NovelInfoBean novelInfoBean) {
        // Fetches an album catalogue for the given home page. It follows getBookChapterList, but
        // stores into the listen database.
        if (noverCount >= 2) {
            noverCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        noverCount++;
        if (noverCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // home_page passes through as given, and userid follows only for a logged-in user.
        String params = "id=" + nid + "&home_page=" + homePage;
        String userid = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userid)) {
            params += "&userid=" + userid;
        }
        // time is added only when a cached catalogue has volumes and a non-blank update time.
        // getBookChapterList instead sends time=null.
        if (novelInfoBean != null && novelInfoBean.getVols() != null && !StringUtils.isTrimEmpty(novelInfoBean.getUpdate())) {
            params += "&time=" + novelInfoBean.getUpdate();
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String content = EncryptionUtil.getInstance().getContent(params, key);
        Observable<BaseResponse<NovelInfoBean>> observable = mService.getLinstenNoverList(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<NovelInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<NovelInfoBean> data) {
                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        noverCount = 0;
                        NovelInfoBean chapterList = data.getData();
                        // New data is saved to the album database and then shown, whether or not
                        // the save worked.
                        if (chapterList != null && chapterList.getHasnew() == 1) {
                            Single.fromCallable(() -> {
                                DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(nid)).addAlbumChapter(chapterList);
                                return 0;
                            }).compose(RxUtils::toSimpleSingle).subscribe(i -> {
                                if (view != null) {
                                    view.setLinstenNover(chapterList);
                                }
                            }, e -> {
                                if (view != null) {
                                    view.setLinstenNover(chapterList);
                                }
                            });
                        } else if (chapterList != null) {
                            view.setLinstenNover(novelInfoBean);
                        }
                    } else if (data != null && data.getCode() == 313) {
                        getLinstenNover(nid, homePage, novelInfoBean);
                    } else {
                        noverCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (noverCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getLinstenNover(nid, homePage, novelInfoBean);
                    } else {
                        noverCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex(preTitle + "/获取目录", "获取专辑目录", nid, "", 2);
    }

    /**
     * 专辑章节的音频地址：本地存过的先用，没有时向服务器取（收费章节在服务器扣费）
     *
     * @param isGetBuy 为 true 时，没买的 VIP 章节要先开懒人模式
     */
    public void getChaMp3Url(BookMarkModel bookMarkModel, NovelInfoBean.VolsBean.ChaptersBean chapter, boolean isGetBuy) {
        // A null chapter is ignored without telling the view.
        if (chapter == null) {
            return;
        }
        // Checks the cache first. A stored chapter whose key and address give a non-blank url
        // plays without any request, using the player's current chapterPosition.
        ContentInfoDbManager listenInDbManager = DbHelperManager.getInstance().getListenInDbManager(chapter.getNid());
        if (listenInDbManager != null) {
            // Looked up by chapter id in the album database of the chapter's nid.
            NovelInfoBean.VolsBean.ChaptersBean stored = listenInDbManager.getAlbumChapterInfo(chapter.getId());
            if (stored != null) {
                // The url comes from getChapterMP3Url applied to the stored key and address; a
                // blank result means there is no usable cache.
                String url = EncryptionUtil.getInstance().getChapterMP3Url(stored.getChapterKey(), stored.getMp3Address());
                // The cached path also needs a view. Without one, the code falls through to the
                // lazy-mode check and the network.
                if (!StringUtils.isTrimEmpty(url) && view != null) {
                    chapter.setMp3Address(url);
                    view.setBuyNode(url, SolvovexPlayerService.chapterPosition, chapter, bookMarkModel);
                    return;
                }
            }
        }
        boolean lazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);
        // Same local -10 refusal as getBookByChapterUrl, gated here by isGetBuy.
        if (chapter.getVip() == 1 && chapter.getBuy() == 0 && isGetBuy && !lazyMode) {
            BaseResponse baseResponse = new BaseResponse<>();
            baseResponse.setCode(-10);
            baseResponse.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
            if (view != null) {
                view.setOnCodeError(baseResponse);
            }
            return;
        }
        // The position and home page are read from SolvovexPlayerService's static fields now, and
        // stay fixed across the retries.
        getBuyNode(chapter, SolvovexPlayerService.chapterPosition, SolvovexPlayerService.homePage, bookMarkModel);
    }

    private void getBuyNode(NovelInfoBean.VolsBean.ChaptersBean chapter, int position, int homePage, BookMarkModel bookMarkModel) {
        // Asks the server for a chapter's audio address and key. It is called from getChaMp3Url
        // and from its own retries.
        if (buyNodeCount >= 2) {
            buyNodeCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        buyNodeCount++;
        if (buyNodeCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        int vip = chapter.getVip();
        long timeStamp = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        userInfoDto.setPublicDate(new Date(timeStamp));
        // vchter carries the VIP flag and iscb is fixed at 1. The password and identity are sent
        // whether or not a user name exists.
        String params = "id=" + chapter.getNid() + "&n=" + chapter.getId() + "&home_page=" + homePage + "&iscb=1&vchter=" + vip
                + "&appversion=" + AppUtils.getAppversion();
        if (!TextUtils.isEmpty(userInfoDto.getUsername())) {
            params += "&userid=" + userInfoDto.getUsername();
        }
        params += "&time=" + TimeUtils.getNowString(timeStamp) + "&password=" + userInfoDto.getPassword()
                + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        // The token choice follows vip, as in getBookChapterFromWeb.
        String token = vip == 0 ? EncryptionUtil.getInstance().getToken(key) : EncryptionUtil.getInstance().getToken_e8As99(key);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        String content = EncryptionUtil.getInstance().getContent(params, key);
        Observable<BaseResponse<String>> observable = mService.getLinstenBuyNode(content, vip, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data) {
                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        buyNodeCount = 0;
                        String address = data.getData();
                        String chapterKey = data.getKey();
                        // A non-blank address or a non-blank key counts as success. If both are
                        // blank, the response goes to setOnCodeError even with code 200, and the
                        // counter is already back at 0.
                        if (!StringUtils.isTrimEmpty(address) || !StringUtils.isTrimEmpty(chapterKey)) {
                            // The chapter bean is updated in memory first, so storage and the view
                            // see the same address and key.
                            chapter.setMp3Address(address);
                            chapter.setChapterKey(chapterKey);
                            Single.fromCallable(() -> {
                                // A negative nid skips storage, but the view is still notified.
                                if (chapter.getNid() >= 0) {
                                    DbHelperManager.getInstance().getListenInDbManager(chapter.getNid()).insertOrReplaceVipChapters(chapter, chapterKey);
                                }
                                return 0;
                            }).compose(RxUtils::toSimpleSingle).subscribe(i -> {
                                if (view != null) {
                                    view.setBuyNode(address, position, chapter, bookMarkModel);
                                }
                            }, e -> {
                                if (view != null) {
                                    view.setBuyNode(address, position, chapter, bookMarkModel);
                                }
                            });
                        } else {
                            view.setOnCodeError(data);
                        }
                    } else if (data != null && data.getCode() == 313) {
                        getBuyNode(chapter, position, homePage, bookMarkModel);
                    } else {
                        buyNodeCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (buyNodeCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBuyNode(chapter, position, homePage, bookMarkModel);
                    } else {
                        buyNodeCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(observable);
    }
}
