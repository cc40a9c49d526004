/*
 * Fetches one page of a book list from a URL the caller gives and passes it to the attached view.
 * .aspx URLs are sent as an encrypted POST that carries their query, and other URLs as a plain
 * GET, both through HttpUtil with the presenter's lifecycle transformer. Page 1 of most lists is
 * read from and written to mCache under the URL plus page. A counter allows two attempts: a first
 * network error rebuilds the service on the getIP4 base and retries, and a 313 reply retries. A
 * flux event labelled with title is reported on entry.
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
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ICommonListView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;

/**
 * desc:公用列表接口
 */

public class CommonListPresenter extends SolvovexBasePresenter<ICommonListView> {

    /**
     * With isChoiceInto set, the first getCommonData call skips the flux report and sets isFlux,
     * and every later call reports it.
     */
    boolean isChoiceInto = false;
    boolean isFlux = false;
    public void setIsChoiceInto(boolean isChoiceInto) {
        this.isChoiceInto = isChoiceInto;
    }

    private IService mService;

    /**
     * Attempts in the current request sequence: 1 on the first send, 2 on the retry; a third entry
     * reports 9007.
     */
    int count = 0;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * title is the label passed to every flux report.
     */
    public CommonListPresenter(String title) {
        this.title = title;
    }

    public void getCommonData(int page, String url, int listType, final String aid) {
        // The flux report comes before every guard, so a retry, a cache hit or a refused call is
        // still reported.
        if (isChoiceInto) {
            if(isFlux){
                fluxSolvovex(title, aid + "_单列表统一处理接口", "", "", 0);
            }else{
                isFlux = true;
            }
        } else {
            fluxSolvovex(title, aid + "_单列表统一处理接口", "", "", 0);
        }

        if (count >= 2) {
            count = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // An empty url resets the counter and reports 9008 without any request.
        if (TextUtils.isEmpty(url)) {
            count = 0;
            if (null != view) {
                view.setOnError(9008, AppUtils.getContext().getString(R.string.prompt_http_error_9008));
            }
            return;
        }

        // For example url "x.aspx?a=1" at page 1 gives key "x.aspx?a=1&page=1".
        final String cacheKey = url + "&page=" + page;

        //如果上一次会话存储了公用列表
        // o=66、o=0、ws=9 的列表不走缓存
        if (null != view && listType == 0 && page == 1 && !cacheKey.contains("o=66") && !cacheKey.contains("o=0") && !cacheKey.contains("ws=9")) {
            // A cached list that is empty counts as a miss and falls through to the network.
            ArrayList<BookBean> cacheBookBean = (ArrayList<BookBean>) mCache.getAsObject(cacheKey);
            if (cacheBookBean != null && !cacheBookBean.isEmpty()) {
                count = 0;
                view.setBookBeanList(cacheBookBean, page);
                return;
            }

        }

        // The offline check runs only while a view is attached, and it resets the counter.
        if (null != view && !NetworkUtil.isConnect(AppUtils.getContext())) {
            count = 0;
            view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            return;
        }

        count = count + 1;
        // The service is built on the "netIp" base only on the first attempt, so a retry keeps the
        // service that onError switched to getIP4.
        if (count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        String path = "";
        Observable observable = null;
        // For .aspx URLs the query moves into the encrypted body. For example "x.aspx?a=1" at page
        // 2 gives path "x.aspx" and param "a=1&page=2&time=…". With no '?', path is the url.
        if (url.contains(".aspx")) {
            String param = null;
            if (url.contains("?")) {
                param = url.split("\\?", -1)[1] + "&page=" + page;
                path = url.split("\\?")[0];
            } else {
                param = "page=" + page;
                path = url;
            }
            // As in the other requests, the publish date is set to now before the key is derived,
            // and the same time goes into the encrypted parameters.
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long curTime = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(curTime));
            param = param + "&time=" + TimeUtils.getNowString(curTime);
            String secretKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(secretKey);
            String json = EncryptionUtil.getInstance().getContent(param, secretKey);
            observable = mService.getCommonPost(path, json, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        } else {
            // A GET sends the url as given, with the page as a string and an empty last argument.
            observable = mService.getCommon(url, "" + page, AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        }
        HttpUtil.getInstance().doRequest(observable,
                lifecycleTransformer,
                new RxListener<BaseResponse<ArrayList<BookBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<ArrayList<BookBean>> bodyBean) {
                        if (null != view) {
                            // Only a 200 reply resets the counter and shows the page; later pages
                            // reach the view but are never cached.
                            if (bodyBean.getCode() == 200) {
                                count = 0;
                                final ArrayList<BookBean> books = bodyBean.getData();
                                view.setBookBeanList(books, page);

                                // o=66、o=0、ws=9 的列表不走缓存
                                if (page == 1 && !cacheKey.contains("o=66") && !cacheKey.contains("o=0") && !cacheKey.contains("ws=9")) {
                                    Single.create(new SingleOnSubscribe<Integer>() {
                                        @Override
                                        public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                            // The write runs on an IO thread with a lifetime
                                            // argument of 18000, and the observer ignores the
                                            // result.
                                            mCache.put(cacheKey, books, 18000);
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

                                }
                            } else if (null != bodyBean && bodyBean.getCode() == 313) {
                                // 313 retries with the same arguments: the first call runs with
                                // count 1 and the retry with 2, and a third 313 reaches the guard
                                // and reports 9007.
                                getCommonData(page, url, listType, aid);
                            } else {
                                count = 0;
                                view.setOnCodeError(bodyBean);
                            }
                        }

                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        if (null != view) {
                            // The first network error points mService at the getIP4 base and
                            // retries; an error on the retry resets the counter and is passed to
                            // the view.
                            if (count == 1) {
                                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                getCommonData(page, url, listType, aid);
                            } else {
                                count = 0;
                                view.setOnError(errorCode, msg);
                            }
                        }
                    }
                });
        // The observable is registered with the base presenter after the request has started.
        addObservable(observable);
    }
}
