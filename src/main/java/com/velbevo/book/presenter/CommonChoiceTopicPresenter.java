/*
 * Loads a topic home page and deletes a user's topic comments for the attached view, sending
 * encrypted POST bodies through OkGo. Both requests are signed the same way: the shared user info
 * gets a publish date of now, an AES key is derived from it, and the token header and the
 * encrypted body both come from that key. Each operation keeps its own attempt counter, and a
 * reply code of -9 or 313, or a network error on the first attempt, calls the same method again
 * until the counter stops it at two. getTopic serves a cached topic under the full request URL
 * when one exists and caches fresh results on an IO thread. A successful delete drops the topic
 * cached under the last URL getTopic used.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.TopicPersonHomeBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.IService;
import com.velbevo.book.network.callback.JsonCallback;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.view.iview.ICommonChoiceTopicView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

/**
 * Shared through getInstance, so cacheKey and both counters carry over between callers and calls.
 */
public class CommonChoiceTopicPresenter extends SolvovexBasePresenter<ICommonChoiceTopicView> {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile CommonChoiceTopicPresenter instance;

    private IService mService;

    /**
     * The second null check inside the lock makes sure only the first thread to get the lock
     * creates the instance.
     */
    public static CommonChoiceTopicPresenter getInstance() {
        if (instance == null) {
            synchronized (CommonChoiceTopicPresenter.class) {
                if (instance == null) {
                    instance = new CommonChoiceTopicPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Full request URL of the latest getTopic call; deleteMyTopic removes the cache entry under
     * this key after a successful delete.
     */
    private String cacheKey;

    /**
     * Network attempts in the current getTopic sequence: 0 when idle, 1 after the first send, 2
     * after the retry.
     */
    int getTopicCount = 0;

    /**
     * url must already contain a query, since it is followed by "&type=":
     * "t.aspx?objecttype=1&objectsn=5&tid=7" becomes base + url + "&type=…&appversion=…", and the
     * three values are read back out of it for the body.
     */
    public void getTopic(String url) {
        // A third entry in one sequence resets the counter and returns without any callback to the
        // view.
        if (getTopicCount >= 2) {
            getTopicCount = 0;
            return;
        }
        String requestUrl;
        if (SolvovexBookApplication.getInstance().isExamination()) {
            requestUrl = SolvovexBookApplication.getInstance().getTestIP() + url + "&type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion();
        } else {
            requestUrl = SolvovexBookApplication.getInstance().getPLIP() + url + "&type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion();
        }
        // Kept so that deleteMyTopic can later remove the topic cached for this URL.
        cacheKey = requestUrl;
        //如果上一次会话存储了话题
        if (null != view) {
            // A cache hit is shown and returns before the counter is incremented, so no request is
            // sent.
            TopicPersonHomeBean cache = (TopicPersonHomeBean) mCache.getAsObject(cacheKey);
            if (cache != null) {
                view.getTopicSuccess(cache);
                return;
            }
        }

        // Counted before sending, so the callbacks see 1 on the first attempt and 2 on the retry.
        getTopicCount++;
        String objectType = UrlParamUtil.getValueByKey(url, "objecttype");
        String objectSN = UrlParamUtil.getValueByKey(url, "objectsn");
        String tid = UrlParamUtil.getValueByKey(url, "tid");
        long curTime = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String userId = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(curTime));
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("ObjectType", objectType);
        params.put("ObjectSN", objectSN);
        params.put("tid", tid);
        params.put("page", 1);
        params.put("userId", userId);
        params.put("time", TimeUtils.getNowString(curTime));

        // The publish date is set again just before getAeskey reads the user info. The token and
        // body must both use this one key.
        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(secretKey);
        // All parameters are encrypted into one string, which goes out as a single parameter with
        // an empty name.
        String json = EncryptionUtil.getInstance().getContent(params, secretKey);

        OkGo.<BaseResponse<TopicPersonHomeBean>>post(requestUrl)
                .headers("userId", userId)
                .headers("token", token)
                .params("", json)
                .execute(new JsonCallback<BaseResponse<TopicPersonHomeBean>>() {
                    @Override
                    public void onCacheSuccess(Response<BaseResponse<TopicPersonHomeBean>> response) {
                        // Cached replies with a body go through the same onSuccess handling as
                        // network replies.
                        super.onCacheSuccess(response);
                        if (null != view) {
                            BaseResponse<TopicPersonHomeBean> bodyBean = response.body();
                            if (bodyBean != null) {
                                onSuccess(response);
                            }
                        }

                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<TopicPersonHomeBean>> response) {
                        super.onSuccess(response);
                        if (null != view) {
                            // Defaults of -9 and 6 apply when the body is null, so a missing body
                            // takes the retry branch and writes 6 to SP_ENMODE. With a body, the
                            // stored SP_ENMODE (default 6) is read and later written back
                            // unchanged.
                            int code = -9;
                            BaseResponse<TopicPersonHomeBean> baseBean = response.body();
                            int enMode = 6;
                            if (baseBean != null) {
                                code = baseBean.getCode();
                                enMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }

                            if (code == 200) {
                                // Only a 200 reply resets the counter before the data is shown and
                                // cached.
                                getTopicCount = 0;
                                TopicPersonHomeBean commentBean = baseBean.getData();
                                view.getTopicSuccess(commentBean);
                                // The cache write runs on an IO thread with a lifetime argument of
                                // 3600. The observer ignores its result and any error.
                                Single.create(new SingleOnSubscribe<Integer>() {

                                    @Override
                                    public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                        mCache.put(requestUrl, commentBean, 3600);
                                        e.onSuccess(0);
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
                            } else if (code == -9 || code == 313) {
                                // Retry path: on the first attempt getTopic runs again with the
                                // counter at 1; on the second it hits the guard and stops. The
                                // OkGo cache record under the URL is removed after the retry is
                                // issued.
                                SPUtils.getInstance().put("SP_ENMODE", enMode);
                                getTopic(url);
                                CacheManager.getInstance().remove(requestUrl);
                            } else {
                                // Any other code ends the sequence quietly: the counter is reset,
                                // the OkGo cache record is removed, and the view is not told.
                                getTopicCount = 0;
                                CacheManager.getInstance().remove(requestUrl);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (null != view) {
                            // Only a first-attempt network error is retried, with the same url; a
                            // failed retry just resets the counter.
                            if (getTopicCount == 1) {
                                String decodeUrl = url;
                                getTopic(decodeUrl);
                            } else {
                                getTopicCount = 0;
                            }
                        }
                    }
                });
    }

    /**
     * Attempt counter for deleteMyTopic, kept apart from the one for getTopic.
     */
    int deleteMyTopicCount = 0;

    /**
     * The counter is raised on entry, so the first call sends with 1, a retry sends with 2, and a
     * third entry reports 9007 to the view instead of sending.
     */
    public void deleteMyTopic(final int type, final String objectType, String objectSN, final String commentid, final int position) {
        if (deleteMyTopicCount >= 2) {
            deleteMyTopicCount = 0;
            if (null != view)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        } else {
            deleteMyTopicCount++;
        }
        // In examination mode the base comes from the stored "netIp" index (default 1), otherwise
        // from getPLIP. type is sent both as "t" in the query and in the body.
        String url = SolvovexBookApplication.getInstance().isExamination() ? Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)) : SolvovexBookApplication.getInstance().getPLIP();
        url = url + "xml4android_CommentFunPage.aspx?type=" + AppUtils.getIponeType() + "&appversion=" + AppUtils.getAppversion() + "&t=" + type;
        long curTime = System.currentTimeMillis();
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String userId = userInfoDto.getUsername();
        userInfoDto.setPublicDate(new Date(curTime));
        HttpParams params = UserInfoWrapper.getInstance().getCommonHttpParams();
        params.put("t", type);
        params.put("objectType", objectType);
        // An objectSN of "0" is replaced with "100000000", and the replaced value is used for the
        // body, any retry and the flux source.
        if ("0".equals(objectSN)) {
            objectSN = "100000000";
        }
        params.put("objectSN", objectSN);
        params.put("commentid", commentid);
        params.put("time", TimeUtils.getNowString(curTime));

        userInfoDto.setPublicDate(new Date(System.currentTimeMillis()));
        String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(secretKey);
        String json = EncryptionUtil.getInstance().getContent(params, secretKey);

        // The anonymous callback needs a final copy, because objectSN is reassigned above.
        final String finalObjectSN = objectSN;
        OkGo.<BaseResponse<String>>post(url)
                .headers("userId", userId)
                .headers("token", token)
                .params("", json)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        super.onSuccess(response);
                        if (null != view) {
                            int code = -9;
                            BaseResponse<String> baseBean = response.body();
                            int enMode = 6;
                            if (baseBean != null) {
                                code = baseBean.getCode();
                                enMode = SPUtils.getInstance().getInt("SP_ENMODE", 6);
                            }

                            if (code == 200) {
                                deleteMyTopicCount = 0;
                                view.deleteTopicSuccess(baseBean, type, position);
                                try {
                                    // Drops the topic cached by the last getTopic so its next load
                                    // goes to the network. Any exception is printed and ignored,
                                    // since the view has already been told.
                                    mCache.remove(cacheKey);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (code == -9 || code == 313) {
                                // Retries with the same arguments; a second failure of this kind
                                // reaches the guard and shows 9007.
                                SPUtils.getInstance().put("SP_ENMODE", enMode);
                                deleteMyTopic(type, objectType, finalObjectSN, commentid, position);
                            } else {
                                deleteMyTopicCount = 0;
                                // This branch always has a non-null body, because a null body
                                // leaves code at -9 and takes the retry branch.
                                view.setOnCodeError(baseBean);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (null != view) {
                            // A first-attempt network error is retried once; after that the
                            // counter is reset and the error goes to the view.
                            if (deleteMyTopicCount == 1) {
                                deleteMyTopic(type, objectType, finalObjectSN, commentid, position);
                            } else {
                                deleteMyTopicCount = 0;
                                view.setOnError(code, message);
                            }
                        }
                    }
                });
        String bookSn = objectSN;
        // Runs right after the request is queued, whatever its outcome; for example type 1,
        // objectType "2", sn "0", commentid "9" gives "1_2_100000000_9".
        String source = type + "_" + objectType + "_" + bookSn + "_" + commentid;
        fluxSolvovex("精选/关注话题", source, "", "", 3);
    }

}
