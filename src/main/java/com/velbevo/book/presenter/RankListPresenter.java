/*
 * Loads rank data for an IRankListView: the rank categories, the entries under a tag, and one page
 * of books for a chosen rank. Each method encrypts its query with an AES key derived from the
 * stored user info, sends it through mService and passes the outcome to the view. The category and
 * tag methods first try mCache when cacheModel is 0, and they store non-empty server lists back
 * there. All three share one retry rule: code 313 resends through the current service, a network
 * error on the first attempt rebuilds mService on the getIP4 host and resends, and a call made
 * after two requests reports error 9007 instead of sending.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.RankTypeBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IRankListView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the rank pages: the category list, per-tag lists and paged book lists. Each
 * request kind has its own attempt counter, so one call sends at most two requests. The
 * getTypeClass and getTagBefore counters are fields, so overlapping calls of those methods share
 * one counter; getRankContentList counts attempts per call.
 */
public class RankListPresenter extends SolvovexBasePresenter<IRankListView> {

    /**
     * Shared by all three methods and replaced on each first attempt and on each first-attempt
     * network error, so a request goes to whichever host was set last.
     */
    private IService mService;
    /**
     * Requests sent in the current getTypeClass chain: 0 when idle, raised once per request, and
     * reset on success, on a final failure or when the cache answers.
     */
    int countTypeClass=0;

    private String title;

    /**
     * Same role as countTypeClass, for getTagBefore chains.
     */
    int countTagBefore=0;

    public RankListPresenter(String title) {
        this.title = title;
    }

    /**
     * Shows the rank categories for t. With cacheModel 0, a non-empty cached list is shown without
     * a request; any other value always asks the server. Retries are self-calls, so only the field
     * counter bounds the chain.
     */
    public void getTypeClass(final int cacheModel, final String t) {
        // Limit for the self-calls below. Example: two 313 replies raise the counter to 1 and then
        // 2, so the third call lands here, resets it and reports 9007.
        if(countTypeClass>=2){
            countTypeClass=0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Example: t "5" gives the key Xml4Android_RankingIndexPage.aspx?t=5.
        final String cacheKey="Xml4Android_RankingIndexPage.aspx?t="+t;

        // The cache is read only while a view is attached; a null or empty cached list falls
        // through to the network.
        if(cacheModel==0){
            if (view != null) {
                ArrayList<RankTypeBean> list= (ArrayList<RankTypeBean>) mCache.getAsObject(cacheKey);
                if (list!=null&&!list.isEmpty()) {
                    view.setTypeClassList(list);
                    countTypeClass=0;
                    return;
                }
            }
        }
        countTypeClass++;
        // Only the first attempt picks the host from the saved netIp setting (default 1); a retry
        // keeps the current service, which after a network error is the getIP4 one.
        if(countTypeClass==1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // The token and the encrypted query are both derived from this one AES key.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String localData = "t=" + t;
        String content = EncryptionUtil.getInstance().getContent(localData, aesKey);
        Observable<BaseResponse<List<RankTypeBean>>> observable = mService.getRankList(content, AppUtils.getAppversion(),
                AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<RankTypeBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<RankTypeBean>> response) {
                if(view!=null) {
                        // Code 200 hands the data to the view even when it is null or empty, but
                        // only a non-empty list is cached.
                        if (response != null && response.getCode() == 200) {
                            final ArrayList<RankTypeBean> list = response.getData();
                            countTypeClass=0;
                            view.setTypeClassList(list);
                            if (list != null && !list.isEmpty()) {
                                    // subscribeOn runs the cache write on an io thread; the result
                                    // is ignored, and 18000 is the lifetime passed to mCache.put.
                                    Single.create(new SingleOnSubscribe<Integer>() {
                                        @Override
                                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                            mCache.put(cacheKey, list, 18000);
                                            emitter.onSuccess(0);
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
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
                        } else if (response != null && response.getCode() == 313) {
                            // Resends without resetting the counter, so this request counts as the
                            // second attempt.
                            getTypeClass(cacheModel,t);
                        } else {
                            // Any other code, or a null response, ends the chain and goes to
                            // setOnCodeError.
                            countTypeClass=0;
                            view.setOnCodeError(response);
                        }
                }

            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    // Only a failure on the first attempt switches host and retries; a failure on
                    // the second attempt reports the error.
                    if (countTypeClass == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getTypeClass(cacheModel,t);
                    } else {
                        countTypeClass = 0;
                        view.setOnError(code, errorMsg);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Starts a new chain at attempt 0, so concurrent calls for different pages keep separate
     * counts and need no reset.
     */
    public void getRankContentList(final String t,final String tid,final String tag,final int page) {
        getRankContentList(t,tid,tag,page,0);
    }

    /**
     * attempts is the number of requests already sent in this chain; each retry passes attempts +
     * 1, so at most two requests are sent before 9007.
     */
    private void getRankContentList(final String t,final String tid,final String tag,final int page,final int attempts) {
        if(attempts>=2){
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        final int attempt=attempts+1;
        if(attempt==1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        // Asks for 30 books per page. Example: t=1, tid=2, tag=a, page=3 gives
        // t=1&tid=2&tag=a&page=3&n=30 before encryption.
        String localData = "t=" + t+"&tid="+tid+"&tag="+tag+"&page="+page+"&n="+30;
        String content = EncryptionUtil.getInstance().getContent(localData, aesKey);
        Observable<BaseResponse<List<BookBean>>> observable = mService.getRankContentList(content, AppUtils.getAppversion(),
                AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> response) {
                if(view!=null) {
                        // Nothing is cached here; the list goes to the view together with t, tid
                        // and tag.
                        if (response != null && response.getCode() == 200) {
                            ArrayList<BookBean> list = response.getData();
                            view.setRankContentList(list,t,tid,tag);
                        } else if (response != null && response.getCode() == 313) {
                            // A second 313 reaches the attempts limit and shows 9007.
                            getRankContentList(t,tid,tag,page,attempt);
                        } else {
                            view.setOnCodeError(response);
                        }
                }
            }
            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    // On the first attempt only, rebuilds the service on the getIP4 host and
                    // resends as attempt 2.
                    if (attempt == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getRankContentList(t,tid,tag,page,attempt);
                    } else {
                        view.setOnError(code, errorMsg);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Follows the same flow as getTypeClass for the entries under one tag, using the same
     * getRankList endpoint. The cache key and the query add tid and tag, results go to
     * setTagBeforeList, and countTagBefore bounds the retries.
     */
    public void getTagBefore(final int cacheModel, final String t,final String tid,final String tag) {
        if(countTagBefore>=2){
            countTagBefore=0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Example: t=5, tid=2 and tag=x give Xml4Android_RankingIndexPage.aspx?t=5&tid=2&tag=x, so
        // each tag is cached separately.
        final String cacheKey="Xml4Android_RankingIndexPage.aspx?t="+t+"&tid="+tid+"&tag="+tag;
        if(cacheModel==0){
            if (view != null) {
                ArrayList<RankTypeBean> list= (ArrayList<RankTypeBean>) mCache.getAsObject(cacheKey);
                if (list!=null&&!list.isEmpty()) {
                    view.setTagBeforeList(list);
                    countTagBefore=0;
                    return;
                }
            }
        }
        countTagBefore++;
        // Picks the netIp host only on the first attempt; a retry reuses the current service.
        if(countTagBefore==1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String localData = "t=" + t+"&tid="+tid+"&tag="+tag;
        String content = EncryptionUtil.getInstance().getContent(localData, aesKey);
        Observable<BaseResponse<List<RankTypeBean>>> observable = mService.getRankList(content, AppUtils.getAppversion(),
                AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<RankTypeBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<RankTypeBean>> response) {
                if(view!=null) {
                        if (response != null && response.getCode() == 200) {
                            final ArrayList<RankTypeBean> list = response.getData();
                            countTagBefore=0;
                            view.setTagBeforeList(list);
                            // Only a non-empty list is written to the cache, on an io thread, and
                            // the result is ignored.
                            if (list != null && !list.isEmpty()) {
                                    Single.create(new SingleOnSubscribe<Integer>() {
                                        @Override
                                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                            mCache.put(cacheKey, list, 18000);
                                            emitter.onSuccess(0);
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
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
                        } else if (response != null && response.getCode() == 313) {
                            // Resends as the second attempt without resetting countTagBefore.
                            getTagBefore(cacheModel,t,tid,tag);
                        } else {
                            countTagBefore=0;
                            view.setOnCodeError(response);
                        }
                }


            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    // Switches to the getIP4 host and retries only after a first-attempt failure;
                    // otherwise it resets the counter and reports the error.
                    if (countTagBefore == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getTagBefore(cacheModel,t,tid,tag);
                    } else {
                        countTagBefore = 0;
                        view.setOnError(code, errorMsg);
                    }
                }
            }
        });
        addObservable(observable);
    }
}
