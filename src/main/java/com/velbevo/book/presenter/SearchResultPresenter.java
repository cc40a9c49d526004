/*
 * Loads search results for a view: book lists by URL, author matches and topic comments, plus a
 * follow or unfollow action on a user. Each request method builds encrypted parameters from the
 * shared user record, sends them through a service or OkGo, and reports the result or error to the
 * attached view. Each method has its own attempt counter field that limits it to two attempts in a
 * row. A 313 reply repeats the call, and a transport error on the first attempt also repeats it,
 * switching to the getIP4 address in all but the topic search. The counters are presenter fields,
 * so overlapping calls of one method share a count, and getCommonData and getSearchAuthorPage also
 * share mService.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.LogUtils;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.SearchAuthorPageBean;
import com.velbevo.book.bean.TopicListModel;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ISearchResultView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//搜索结果列表加载presenter
public class SearchResultPresenter extends SolvovexBasePresenter<ISearchResultView> {
    /**
     * Service used by getCommonData and getSearchAuthorPage; either one replaces it on its first
     * attempt and after a first-attempt transport error, so the latest such call decides the host
     * both use.
     */
    private IService mService;
    /**
     * Service for topic search only, built on that method's first attempt.
     */
    private IService topicService;
    /**
     * Goes to 1 on the first send and 2 on the single repeat, and returns to 0 once a result or
     * error reaches the view.
     */
    int count = 0;//加载数据重试次数
    int searchAuthorPageCount = 0;//搜索作者重试次数
    int getFansPage_followCount = 0;//关注作者或者取消关注作者重试次数
    /**
     * Base address for follow requests, set from the saved netIp host on a first attempt and
     * replaced by getIP4 after a first-attempt transport error.
     */
    String getFansPage_followUrl = "";
    int searchTopicPageCount = 0;//搜索话题重试次数
    private String title;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public SearchResultPresenter(String title) {
        this.title = title;
    }

    /**
     * Fetches one page of books from url and hands it to setTagBookBeanList when type is 1,
     * otherwise to setBookBeanList; cacheModel and sTitle are only passed along on repeats. Trace:
     * the first call raises count to 1 and builds mService from the saved host; a 313 reply
     * re-enters with count 2 on the same service; a second 313 re-enters at count 2, which clears
     * it and reports 9007.
     */
    public void getCommonData(final int page, final String url, final int cacheModel, final String sTitle, final int type ) {
        // Third entry in a row means both attempts are used, so the count is cleared for the next
        // search and the view gets 9007 instead of another request.
        if (count >= 2) {
            count = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // An empty or null url is refused with 9008 before the count moves.
        if (TextUtils.isEmpty(url)) {
            count = 0;
            if (view != null) {
                view.setOnError(9008, AppUtils.getContext().getString(R.string.prompt_http_error_9008));
            }
            return;
        }

        count += 1;

        // Only the first attempt builds the service from the saved netIp index, defaulting to 1; a
        // repeat keeps whatever service the earlier attempt or error handler left.
        if (count == 1) {
            String baseUrl = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
            mService = AppService.creatServiceOther(baseUrl);
        }

        Observable observable;
        // ASPX pages get an encrypted POST whose query gains page and time, encrypted with a key
        // derived from the user record and sent with a token from that key; other urls go through
        // getCommon with the page as text and no token.
        if (url.contains(".aspx")) {
            String data = "";
            String baseUrl = "";
            // Example: "List.aspx?id=3" with page 2 gives baseUrl "List.aspx" and data
            // "id=3&page=2&time=…". Only the text between the first and second '?' is kept.
            // Without a '?', baseUrl is the whole url and data is just "page=…".
            if (url.contains("?")) {
                data = url.split("\\?", -1)[1];
                baseUrl = url.split("\\?")[0];
                data = data + "&page=" + page;
            } else {
                data = "page=" + page;
                baseUrl = url;
            }
            // The record's publish date is stamped with the same instant as the time parameter
            // before the key is derived from the record.
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long current = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(current));
            String time = TimeUtils.getNowString(current);
            data = data + "&time=" + time;
            String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(key);
            String params = EncryptionUtil.getInstance().getContent(data, key);
            observable = mService.getCommonPost(baseUrl, params, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        } else {
            observable = mService.getCommon(url, page + "", AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        }
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> response) {
                if (view != null) {
                    if (response.getCode() == 200) {
                        count = 0;
                        // A null data list becomes an empty one, so the view always receives a
                        // list for this page.
                        ArrayList<BookBean> list = response.getData() == null ? new ArrayList<BookBean>() : response.getData();
                        if(type == 1){
                            view.setTagBookBeanList(list,page);
                        }else{
                            view.setBookBeanList(list, page);
                        }
                    } else if (response != null && response.getCode() == 313) {
                        // The repeat raises the count again, so a 313 on the second attempt ends
                        // in 9007.
                        getCommonData(page, url, cacheModel, sTitle, type);
                    } else {
                        count = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // Only a first-attempt failure is repeated, on a service built from getIP4; a
                    // failure on the repeat reaches the view with its own code and message.
                    if (count == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommonData(page, url, cacheModel, sTitle, type);
                    } else {
                        count = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        // Runs on every attempt, repeats included, so each sent observable is handed to the base
        // presenter.
        addObservable(observable);
    }

    /**
     * Same as the five-argument form with type 0, so results go to setBookBeanList.
     */
    public void getCommonData(final int page, final String url, final int cacheModel, final String sTitle) {
        getCommonData(page, url, cacheModel, sTitle, 0);
    }

    /**
     * 搜索作者
     */
    public void getSearchAuthorPage(final String k) {
        if (searchAuthorPageCount >= 2) {
            searchAuthorPageCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        // Same two-attempt scheme as getCommonData, counted separately, but it reuses and may
        // replace the shared mService.
        searchAuthorPageCount += 1;

        if (searchAuthorPageCount == 1) {
            String baseUrl = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
            mService = AppService.creatServiceOther(baseUrl);
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        // The keyword is URL-encoded as GB2312 into k=...; if that charset were unsupported, the
        // content would be encrypted from an empty string.
        String u = "";
        try {
            u = "k=" + URLEncoder.encode(k, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String params = EncryptionUtil.getInstance().getContent(u, key);

        Observable<BaseResponse<List<SearchAuthorPageBean>>> getSearchAuthorPage = mService.getSearchAuthorPage(params, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(getSearchAuthorPage, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<SearchAuthorPageBean>>>(){
            @Override
            public void onSuccess(BaseResponse<ArrayList<SearchAuthorPageBean>> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        searchAuthorPageCount = 0;
                        // The author list is passed exactly as returned, null included.
                        view.setSearchAuthorPageBean(response.getData());
                    } else if (response != null && response.getCode() == 313) {
                        getSearchAuthorPage(k);
                    } else {
                        searchAuthorPageCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // A first-attempt failure is repeated on a service built from getIP4.
                    if (searchAuthorPageCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getSearchAuthorPage(k);
                    } else {
                        searchAuthorPageCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(getSearchAuthorPage);
    }

    /**
     * 加关注/取消关注
     *
     * @param t       5：取消关注，其他：加关注
     * @param u       用户名
     */
    public void getFansPage_follow(final int t, final String u, String cTitle) {
        // Without a network a toast is shown and nothing is sent; the count stays as it was and
        // fluxSolvovex is not called.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        if (getFansPage_followCount >= 2) {
            getFansPage_followCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getFansPage_followCount += 1;
        if (getFansPage_followCount == 1) {
            getFansPage_followUrl = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
        }
        // 基础地址保留在字段中，以便重试时不会重复拼接路径
        String followUrl = getFansPage_followUrl + "Xml4Android_FansPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=" + t;

        // One timestamp feeds both the time parameter and the record's publish date.
        long now = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String userId = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(now));
        // The wrapper's common parameters are extended with t, u and time, then encrypted as a
        // whole.
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", t);
        params.put("u", u);
        params.put("time", TimeUtils.getNowString(now));

        userInfoDto.setPublicDate(new Date(now));
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String content = EncryptionUtil.getInstance().getContent(params, key);
        // Cache key removed on a repeat or failure; it names the page by userId and t rather than
        // by the query in followUrl.
        String firstUrl = "Xml4Android_FansPage.aspx?userId=" + userId + "&t=" + t;
        // The encrypted content goes under an empty parameter name, with userId and token as
        // headers, and the request is tagged with the caller's title.
        OkGo.<BaseResponse>post(followUrl)
                .tag(cTitle)
                .headers("userId", userId)
                .headers("token", token)
                .params("", content)
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        super.onSuccess(response);
                        response.getRawCall();
                        if (view != null) {
                            // -9 marks a missing body; oldMode stays 6 in that case, otherwise it
                            // is the SP_ENMODE value read at this point.
                            int code = -9;
                            BaseResponse body = response.body();
                            LogUtils.e("body " + body);
                            int oldMode = 6;
                            if (body != null) {
                                code = body.getCode();
                                oldMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }
                            if (code == 200) {
                                getFansPage_followCount = 0;
                                view.getFansPage_followSuccess(t);
                            } else if (code == -9 || code == 313) {
                                CacheManager.getInstance().remove(firstUrl);
                                SPUtils.getInstance().put("SP_ENMODE", oldMode);
                                getFansPage_follow(t, u, cTitle);
                            } else {
                                // Other codes also drop the cached entry before the error is
                                // reported.
                                CacheManager.getInstance().remove(firstUrl);
                                getFansPage_followCount = 0;
                                view.setOnCodeError(body);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (view != null) {
                            // A first-attempt failure moves the base address to getIP4 for the
                            // repeat.
                            if (getFansPage_followCount == 1) {
                                getFansPage_followUrl = SolvovexBookApplication.getInstance().getIP4();
                                getFansPage_follow(t, u, cTitle);
                            } else {
                                getFansPage_followCount = 0;
                                view.setOnError(code, msg);
                            }
                        }
                    }
                });
        // Recorded on each call that passes the network and count checks, repeats included, naming
        // the action from t, where 5 means unfollow.
        fluxSolvovex("搜索结果/关注作者"
                ,t == 5 ? "取消关注" : "加关注","","",0);
    }

    /**
     * 搜索话题
     */
    public void getSearchTopicPage(final String k,final int page) {
        if (searchTopicPageCount >= 2) {
            searchTopicPageCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        searchTopicPageCount += 1;

        // The host is chosen once per search: the saved netIp host when isExamination is true,
        // otherwise getPLIP.
        if (searchTopicPageCount == 1) {
            if (SolvovexBookApplication.getInstance().isExamination()) {
                String baseUrl = Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1));
                topicService = AppService.creatServiceOther(baseUrl);
            } else {
                String baseUrl = SolvovexBookApplication.getInstance().getPLIP();
                topicService = AppService.creatServiceOther(baseUrl);
            }
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long now = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(now));

        // k and page are inserted as they are, with no URL encoding; for k abc, page 2 and user x
        // the text ends in &k=abc&page=2&userid=x.
        String params = "objectsn=100000000&objecttype=16&commentid=&t=5&k="+k+"&page="+page;
        UserInfoWrapper userInfoWrapper = UserInfoWrapper.getInstance();
        String username = userInfoWrapper.getUserName();
        // The userid part is added only when a username is stored.
        if(!TextUtils.isEmpty(username)) {
            params += "&userid=" + username;
        }
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String queryString = EncryptionUtil.getInstance().getContent(params, key);
        Observable<BaseResponse<TopicListModel>> getCommentUnPage = topicService.getCommentUnPage(queryString, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(getCommentUnPage, lifecycleTransformer, new RxListener<BaseResponse<TopicListModel>>(){
            @Override
            public void onSuccess(BaseResponse<TopicListModel> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        searchTopicPageCount = 0;
                        view.setSearchTopicList(response.getData(),page);
                    } else if (response != null && response.getCode() == 313) {
                        getSearchTopicPage(k,page);
                    } else {
                        searchTopicPageCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // A first-attempt failure is repeated on the same topicService, without
                    // switching host.
                    if (searchTopicPageCount == 1) {
                        getSearchTopicPage(k,page);
                    } else {
                        searchTopicPageCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(getCommentUnPage);
    }

}
