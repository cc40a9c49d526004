/*
 * Sends three kinds of topic-creation requests and a paged topic search to a backend, and reports
 * each result to an IPushBookTopicView. Every public request method follows one pattern. It keeps
 * its own attempt counter and picks a service on the first attempt. It builds and sends the
 * request through HttpUtil with the presenter's lifecycleTransformer. Its callbacks then deliver
 * the data, retry by calling the same method again, or report an error. The counters and service
 * fields are shared between an attempt and its retries, so each is reset to 0 whenever a chain
 * ends. The create methods sign a GB2312-encoded query with MD5, while the search encrypts its
 * parameters with a key from EncryptionUtil.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.bean.IvaluateBean;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.TopicListModel;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IPushBookTopicView;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.Date;

public class PushBookTopicPresenter extends SolvovexBasePresenter<IPushBookTopicView> {
    /**
     * Services for the three create methods. Each is rebuilt on a chain's first attempt and may be
     * replaced by a getIP4 service before a retry, which is why retries read the field instead of
     * a local.
     */
    private IService mTopicPushBookService;
    private IService mTopicRequestBookService;
    private IService mTopicJoinBookService;
    private String priTitle;

    public PushBookTopicPresenter(String priTitle) {
        this.priTitle = priTitle;
    }


    /**
     * 创建推书话题
     */
    private int setTopicPushBookCount = 0;

    /**
     * setTopicPushBookCount limits a chain to two sends. Trace: the first call raises the count
     * from 0 to 1 and builds the service from the saved "netIp" setting (default 1). A transport
     * error then switches to the getIP4 host and calls again, raising the count to 2. A second
     * error resets the count to 0 and reports that error. A third call within the chain finds the
     * count at 2, resets it and reports 9007 without sending.
     */
    public void sendTopicPushBook(String title, String coverUrl, String commentText) {
        //失败达2次
        if (setTopicPushBookCount >= 2) {
            setTopicPushBookCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        setTopicPushBookCount++;
        // Only the first attempt picks the host from settings; on the retry the count is 2, so the
        // getIP4 service set in onError stays in use.
        if (setTopicPushBookCount == 1) {
            mTopicPushBookService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String postPostTellUrl = "";

        try {
            // The query is built twice: once after the comment-check API base, and once,
            // identically, without the base as the MD5 input whose digest fills sign. Nickname,
            // title and cover are GB2312 URL-encoded in both copies, while username, password and
            // identity are appended as they are, so the signed text matches the sent parameters.
            postPostTellUrl = SolvovexBookApplication.getInstance().getCommentCheckAPI() + "ObjectType=15&tag=2&" +
                    "objectsn=100000000&userid=" + userInfoDto.getUsername() +
                    "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                    "&password=" + userInfoDto.getPassword() +
                    "&only=" + UserInfoWrapper.getInstance().getUserIdentity() +
                    "&title=" + URLEncoder.encode(title, "gb2312") +
                    "&cover=" + URLEncoder.encode(coverUrl, "gb2312") +
                    "&sign=" + MD5.MD5("ObjectType=15&tag=2&" +
                    "objectsn=100000000&userid=" + userInfoDto.getUsername() +
                    "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                    "&password=" + userInfoDto.getPassword() +
                    "&only=" + UserInfoWrapper.getInstance().getUserIdentity() +
                    "&title=" + URLEncoder.encode(title, "gb2312") +
                    "&cover=" + URLEncoder.encode(coverUrl, "gb2312"));
        } catch (Exception e) {
            // If any encode call throws, or a value is null, the URL keeps its initial value and
            // the request below is still sent.
            e.printStackTrace();
        }
        String ex = "";
        Observable<BaseResponse<IvaluateBean>> observable = mTopicPushBookService.getIvaluatePostTopic(postPostTellUrl, commentText, AppUtils.getAppversion(), AppUtils.getIponeType(), ex);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<IvaluateBean>>() {
            @Override
            public void onSuccess(BaseResponse<IvaluateBean> model) {
                if (view == null) {
                    return;
                }
                // Code 200 ends the chain; resetting the counter makes the next user action start
                // again at attempt one.
                if (model.getCode() == 200) {
                    setTopicPushBookCount = 0;
                    IvaluateBean ivaluateBean = model.getData();
                    view.setIvaluateBean(ivaluateBean);
                } else {
                    // Code 313 re-sends through the same service without resetting the counter.
                    // After a first attempt (count 1) the retry runs at count 2, and another 313
                    // makes the third call report 9007.
                    if (model != null && model.getCode() == 313) {
                        sendTopicPushBook(title, coverUrl, commentText);
                    } else {
                        // Any other code ends the chain and hands the whole response to the view.
                        setTopicPushBookCount = 0;
                        view.setOnCodeError(model);
                    }
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (view == null) {
                    return;
                }
                // Only a transport error on the first attempt is retried, and only after moving to
                // the getIP4 host; a failure at count 2 is final.
                if (setTopicPushBookCount == 1) {
                    mTopicPushBookService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    sendTopicPushBook(title, coverUrl, commentText);
                } else {
                    setTopicPushBookCount = 0;
                    view.setOnError(code, errorMessage);
                }
            }
        });
        addObservable(observable);
        // Runs at the end of every attempt, so a retried chain calls it once per send with the
        // same labels.
        fluxSolvovex("推书话题/创建推书话题", "创建推书话题", "", "", 3);
    }

    /**
     * 创建求书话题
     */
    private int setTopicRequestBookCount = 0;

    /**
     * Same attempt pattern as sendTopicPushBook, but with its own counter and service field, so
     * the two chains never share attempts. Its query differs only in ObjectType=14.
     */
    public void sendTopicRequestBook(String title, String coverUrl, String commentText) {
        //失败达2次
        if (setTopicRequestBookCount >= 2) {
            setTopicRequestBookCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        setTopicRequestBookCount++;
        // First attempt only; a retry after a transport error keeps the getIP4 service assigned in
        // onError.
        if (setTopicRequestBookCount == 1) {
            mTopicRequestBookService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String postPostTellUrl = "";

        try {
            postPostTellUrl = SolvovexBookApplication.getInstance().getCommentCheckAPI() + "ObjectType=14&tag=2&" +
                    "objectsn=100000000&userid=" + userInfoDto.getUsername() +
                    "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                    "&password=" + userInfoDto.getPassword() +
                    "&only=" + UserInfoWrapper.getInstance().getUserIdentity() +
                    "&title=" + URLEncoder.encode(title, "gb2312") +
                    "&cover=" + URLEncoder.encode(coverUrl, "gb2312") +
                    "&sign=" + MD5.MD5("ObjectType=14&tag=2&" +
                    "objectsn=100000000&userid=" + userInfoDto.getUsername() +
                    "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                    "&password=" + userInfoDto.getPassword() +
                    "&only=" + UserInfoWrapper.getInstance().getUserIdentity() +
                    "&title=" + URLEncoder.encode(title, "gb2312") +
                    "&cover=" + URLEncoder.encode(coverUrl, "gb2312"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ex = "";
        Observable<BaseResponse<IvaluateBean>> observable = mTopicRequestBookService.getIvaluatePostTopic(postPostTellUrl, commentText, AppUtils.getAppversion(), AppUtils.getIponeType(), ex);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<IvaluateBean>>() {
            @Override
            public void onSuccess(BaseResponse<IvaluateBean> model) {
                if (view == null) {
                    return;
                }
                if (model.getCode() == 200) {
                    setTopicRequestBookCount = 0;
                    IvaluateBean ivaluateBean = model.getData();
                    view.setIvaluateBean(ivaluateBean);
                } else {
                    // Retries with the same three arguments and the counter left as is, so at most
                    // one 313 retry is sent before 9007 is reported.
                    if (model != null && model.getCode() == 313) {
                        sendTopicRequestBook(title, coverUrl, commentText);
                    } else {
                        setTopicRequestBookCount = 0;
                        view.setOnCodeError(model);
                    }
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (view == null) {
                    return;
                }
                // Count 1 means this was the first send, so one retry on the getIP4 host is
                // allowed.
                if (setTopicRequestBookCount == 1) {
                    mTopicRequestBookService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    sendTopicRequestBook(title, coverUrl, commentText);
                } else {
                    setTopicRequestBookCount = 0;
                    view.setOnError(code, errorMessage);
                }
            }
        });
        addObservable(observable);
        fluxSolvovex("求书话题/创建求书话题", "创建求书话题", "", "", 3);
    }


    /**
     * 创建加书单好书推荐
     */
    private int setTopicJoinBookCount = 0;

    /**
     * Same two-attempt pattern with its own counter. The query uses ObjectType=15 like the
     * push-book request, adds commentID from bookId plus fixed reply fields, and uses url to fill
     * the cover parameter.
     */
    public void sendTopicJoinBook(String title, String url, String commentText, String bookId) {
        //失败达2次
        if (setTopicJoinBookCount >= 2) {
            setTopicJoinBookCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        setTopicJoinBookCount++;
        if (setTopicJoinBookCount == 1) {
            mTopicJoinBookService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String postPostTellUrl = "";

        try {
            // bookId is appended without URL encoding, in both the sent copy and the signed copy,
            // so the two stay identical.
            postPostTellUrl = SolvovexBookApplication.getInstance().getCommentCheckAPI() + "ObjectType=15&tag=2&" +
                    "objectsn=100000000&userid=" + userInfoDto.getUsername() +
                    "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                    "&password=" + userInfoDto.getPassword() +
                    "&only=" + UserInfoWrapper.getInstance().getUserIdentity() +
                    "&title=" + URLEncoder.encode(title, "gb2312") +
                    "&cover=" + URLEncoder.encode(url, "gb2312") +
                    "&commentID=" + bookId +
                    "&CommentReplySID=0&CommentReplyID=0&ReplyType=2" +
                    "&sign=" + MD5.MD5("ObjectType=15&tag=2&" +
                    "objectsn=100000000&userid=" + userInfoDto.getUsername() +
                    "&nickname=" + URLEncoder.encode(userInfoDto.getNickname(), "gb2312") +
                    "&password=" + userInfoDto.getPassword() +
                    "&only=" + UserInfoWrapper.getInstance().getUserIdentity() +
                    "&title=" + URLEncoder.encode(title, "gb2312") +
                    "&cover=" + URLEncoder.encode(url, "gb2312") +
                    "&commentID=" + bookId +
                    "&CommentReplySID=0&CommentReplyID=0&ReplyType=2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ex = "";
        Observable<BaseResponse<IvaluateBean>> observable = mTopicJoinBookService.getIvaluatePostTopic(postPostTellUrl, commentText, AppUtils.getAppversion(), AppUtils.getIponeType(), ex);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<IvaluateBean>>() {
            @Override
            public void onSuccess(BaseResponse<IvaluateBean> model) {
                if (view == null) {
                    return;
                }
                if (model.getCode() == 200) {
                    setTopicJoinBookCount = 0;
                    IvaluateBean ivaluateBean = model.getData();
                    view.setIvaluateBean(ivaluateBean);
                } else {
                    if (model != null && model.getCode() == 313) {
                        // The retry reuses all four original arguments, so the signed query is
                        // rebuilt from the same values.
                        sendTopicJoinBook(title, url, commentText, bookId);
                    } else {
                        setTopicJoinBookCount = 0;
                        view.setOnCodeError(model);
                    }
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (view == null) {
                    return;
                }
                if (setTopicJoinBookCount == 1) {
                    mTopicJoinBookService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    sendTopicJoinBook(title, url, commentText, bookId);
                } else {
                    setTopicJoinBookCount = 0;
                    view.setOnError(code, errorMessage);
                }
            }
        });
        addObservable(observable);
        fluxSolvovex("好书推荐/创建好书推荐", "创建好书推荐", "", "", 3);
    }

    /**
     * Service for the search chain, chosen on a chain's first attempt and reused by its retries.
     */
    private IService topicService;

    /**
     * 按关键字搜索，同 getSearchTopicPage
     */
    public void getSearchKeysPage(String key, int page) {
        getSearchTopicPage(key, page);
    }

    /**
     * 搜索书单
     */
    int searchTopicPageCount = 0;

    /**
     * searchTopicPageCount has the same two-attempt limit as the create methods, but a transport
     * error retries on the same topicService instead of switching hosts. Trace: an error at count
     * 1 calls again at count 2, and a second error resets the count and reports it.
     */
    public void getSearchTopicPage(String keyStr, int fPage) {
        //失败达2次
        if (searchTopicPageCount >= 2) {
            searchTopicPageCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        searchTopicPageCount++;
        if (searchTopicPageCount == 1) {
            // The host depends on isExamination: the saved "netIp" host when true, the getPLIP
            // host otherwise.
            if (SolvovexBookApplication.getInstance().isExamination()) {
                topicService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            } else {
                topicService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getPLIP());
            }
        }

        // The page number is used as text in params, while the original int fPage is passed back
        // to the view with the result.
        final String page = fPage + "";
        UserInfoDto userDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long times = System.currentTimeMillis();
        // The current time is stored as the user DTO's publicDate before getAeskey reads that DTO,
        // so every attempt derives its key after this update.
        userDto.setPublicDate(new Date(times));
        // keyStr goes in without URL encoding; the whole parameter string is encrypted a few lines
        // below.
        String params = "objectsn=100000000&objecttype=16&commentid=&" + "t=5&k=" + keyStr + "&page=" + page;

        String uid = UserInfoWrapper.getInstance().getUserName();
        // userid is added only when a user name exists, so a search without one omits the
        // parameter.
        if (!TextUtils.isEmpty(uid)) {
            params += "&userid=" + uid;
        }

        // One key per attempt yields both the authorization token sent with the request and the
        // encrypted params.
        String key = EncryptionUtil.getInstance().getAeskey(userDto);
        String authrization = EncryptionUtil.getInstance().getToken(key);
        params = EncryptionUtil.getInstance().getContent(params, key);

        Observable<BaseResponse<TopicListModel>> observable = topicService.getCommentUnPage(params, AppUtils.getAppversion(), AppUtils.getIponeType(), authrization);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<TopicListModel>>() {
            @Override
            public void onSuccess(BaseResponse<TopicListModel> model) {
                if (view == null) {
                    return;
                }
                if (model != null && model.getCode() == 200) {
                    searchTopicPageCount = 0;
                    TopicListModel listModel = model.getData();
                    // The page and keyword are returned with the list so the view can match the
                    // result to the query that produced it.
                    view.setSearchTopicList(listModel, fPage, keyStr);
                } else {
                    // Code 313 re-sends on the same service with the counter kept, so a second 313
                    // in a chain leads to the 9007 report.
                    if (null != model && model.getCode() == 313) {
                        getSearchTopicPage(keyStr, fPage);
                    } else {
                        searchTopicPageCount = 0;
                        view.setOnCodeError(model);
                    }
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                if (view == null) {
                    return;
                }
                if (searchTopicPageCount == 1) {
                    // Unlike the create methods, the retry keeps topicService, because the host is
                    // chosen only when the count is 1.
                    getSearchTopicPage(keyStr, fPage);
                } else {
                    searchTopicPageCount = 0;
                    view.setOnError(code, errorMessage);
                }
            }
        });
        addObservable(observable);
    }
}
