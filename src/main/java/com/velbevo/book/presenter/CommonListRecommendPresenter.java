/*
 * Loads recommendation lists for a view, either from a local cache or from an encrypted request,
 * and retries a failed request once through a second server address. getCommonData serves the
 * refreshable lists. On a first page with no refresh it answers from the cache, keyed by the url;
 * otherwise it adds a page and a time to the url's query, encrypts the query with a key derived
 * from the current user, and posts it. A successful first page is written back to the cache on an
 * io thread. getMyLikeBooks does the same for one book list, wrapping the books in a single
 * RecommendBean and caching them under the url plus the user name. Each method keeps its own
 * attempt counter, but both replace the shared mService field.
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
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ICommonListRecommendView;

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
import java.util.List;

/**
 * The class has no declared constructor, so the implicit public one lets callers create instances
 * with new besides the shared one from getInstance.
 */
public class CommonListRecommendPresenter extends SolvovexBasePresenter<ICommonListRecommendView> {

    /**
     * Service used for the next request. The first attempt of a call points it at the address
     * picked by the stored netIp setting (default 1), and a failed first attempt points it at the
     * application's IP4 address.
     */
    private IService mService;
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * object to other threads.
     */
    private static volatile CommonListRecommendPresenter instance = null;
    /**
     * Attempt counter for getCommonData: it is 1 during the first request and 2 during the retry,
     * and it goes back to 0 on success or on the final failure.
     */
    int count = 0;//此处实现接口访问失败时，自动切换到直接访问域名模式，重试一次
    /**
     * Attempt counter for getMyLikeBooks. A value of 2 or more on entry ends the call with error
     * 9007, so a 313 reply can trigger at most one repeat.
     */
    int countTagMyLikeBooks = 0;//此处实现接口访问失败时，自动切换到直接访问域名模式，重试一次
    /**
     * These two fields are written by getMyLikeBooks and keep their values between calls.
     */
    String path = "";
    /**
     * When a url lacks .aspx or ?, path is not updated and the request is built from an earlier
     * url's query; on the very first call path is still empty.
     */
    String newUrl = "";
    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static CommonListRecommendPresenter getInstance(){
        if(instance == null){
            synchronized (CommonListRecommendPresenter.class){
                if(instance == null){
                    instance = new CommonListRecommendPresenter();
                }
            }
        }
        return instance;
    }

    /***统一处理换一换*/
    public void getCommonData(int refresh, int page, String url, String title) {


        // A null or empty url ends the call with error 9008 before the counter changes or any
        // request is built.
        if (TextUtils.isEmpty(url)) {
            if (view != null) {
                view.setOnError(9008, AppUtils.getContext().getString(R.string.prompt_http_error_9008));
            }
            return;
        }


        if (view != null) {
            // Only a first page without refresh may come from the cache, and a url with any of the
            // three listed markers always goes to the network. A cached list that is empty is
            // ignored.
            if (refresh == 0 && page == 1) {
                //找到缓存是否有本地数据
                if(!url.contains("o=66") && !url.contains("o=0") && !url.contains("ws=9") ){
                    ArrayList<RecommendBean> arrayListCache = (ArrayList<RecommendBean>) mCache.getAsObject(url);
                    if (arrayListCache != null && !arrayListCache.isEmpty()) {
                        view.setRecommendBeanList(arrayListCache);
                        return;
                    }
                }


            }
        }

        // The counter rises on every request, so only the first attempt picks the configured
        // server; the retry keeps the IP4 service that onError set.
        if (++count == 1) {

            //取用户配置的IP
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));


        }
        Observable<BaseResponse<List<RecommendBean>>> codeCall = null;
        //此处写入流水
        if (url.contains(".aspx")) {
            // These locals shadow the fields path and newUrl of the same names, so building this
            // request leaves the fields untouched.
            String newUrl = "";
            String curl = "";

            // For example, "a.aspx?o=1&x=2" with page 3 gives curl "a.aspx" and newUrl
            // "o=1&x=2&page=3". Without "?", curl is the url and newUrl is "page=3".
            if (url.contains("?")) {
                // Only the text between the first ? and any second ? is kept as the query.
                newUrl = url.split("\\?", -1)[1];
                newUrl += "&page=" + page;
                curl = url.split("\\?")[0];
            } else {
                newUrl = "page=" + page;
                curl = url;
            }

            final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long time =System.currentTimeMillis();

            // The user info is stamped with the same instant that goes into the time parameter,
            // and only then is the key derived from it.
            userInfoDto.setPublicDate(new Date(time));
            newUrl += "&time=" + TimeUtils.getNowString(time);


            // The token and the encrypted query both come from this one key.
            String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            final String token = EncryptionUtil.getInstance().getToken(aesKey);

            newUrl = EncryptionUtil.getInstance().getContent(newUrl, aesKey);
            fluxSolvovex(title, "换一换统一处理接口", "", "", 0);

            // The plain path before ? and the encrypted query are sent as separate arguments,
            // together with the app version, the phone type and the token.
            codeCall = mService.getCommonPostByRecommendBean(curl, newUrl, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        }

        HttpUtil.getInstance().doRequest(codeCall, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<RecommendBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<RecommendBean>> response) {
                // Resetting here makes the next call start again on the configured server.
                count = 0;
                if (view != null) {
                    final ArrayList<RecommendBean> arrayList = response.getData();
                    view.setRecommendBeanList(arrayList);

                    // Only page 1 of a url without the three markers is stored, which is the same
                    // set the read path accepts. 18000 is passed as the cache's time argument.
                    if (page == 1) {//设置第一页 做缓存
                        if(!url.contains("o=66") && !url.contains("o=0") && !url.contains("ws=9") ) {
                            // subscribeOn moves the write to an io thread and its result is
                            // ignored; the list has already reached the view, so a failed write
                            // only sends the next first page to the network.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    mCache.put(url, arrayList, 18000);
                                    emitter.onSuccess(0);
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                    .subscribe(new SingleObserver<Integer>() {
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
                    }
                }

            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // The first failure (count 1) retries once; the recursive call raises count to
                    // 2 and keeps the IP4 service. A second failure resets count and reports the
                    // error.
                    if (count == 1) {
                        //此处实现接口访问失败时，自动切换到直接访问域名模式，重试一次
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommonData(refresh, page, url, title);
                    } else {
                        count = 0;
                        view.setOnError(code, msg);
                    }
                }
            }


        });

        addObservable(codeCall);


    }


    public void getMyLikeBooks(String url,String userName) {
        // For example, url "x.aspx?o=1" with user "u" gives the key
        // "x.aspx?o=1&uname=u&appversion=595", so each user's books are cached apart.
        final String cacheUrl = url + "&uname=" + userName + "&appversion=595";
        //重试次数达到上限时提示错误
        if (countTagMyLikeBooks >= 2) {
            countTagMyLikeBooks = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        // Unlike getCommonData, the cache is checked on every call with no page or refresh
        // condition, and a hit resets the counter.
        if (view != null) {
            //找到缓存是否有本地数据
            ArrayList<RecommendBean> arrayListCache = (ArrayList<RecommendBean>) mCache.getAsObject(cacheUrl);
            if (arrayListCache != null && !arrayListCache.isEmpty()) {
                countTagMyLikeBooks = 0;
                view.setRecommendBeanList(arrayListCache);
                return;
            }
        }


        // As in getCommonData, only the first attempt creates the service for the configured
        // server.
        if (++countTagMyLikeBooks == 1) {

            //取用户配置的IP
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));


        }

        // Both fields change only when the url has both .aspx and ?; path takes the query text.
        if (url.contains(".aspx") && url.contains("?")) {
            path = url.split("\\?", -1)[1];
            newUrl = url.split("\\?")[0];
        }

        // The id falls back to the stored OAID when the IMEI is empty or shorter than five
        // characters, and to an empty string when the OAID is too; an exception keeps whatever had
        // been read so far.
        String imei="";
        try{
            imei=SPUtils.getInstance().getString(Constants.SP_IMEI);
            if(TextUtils.isEmpty(imei) || imei.length()<5){
                imei=SPUtils.getInstance().getString(Constants.SP_OAID);
                if(TextUtils.isEmpty(imei) || imei.length()<5){
                    imei="";
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        newUrl = "o=0&deviceid="+imei+"&page=1";//给一个默认参数

        // host is the query kept in path, encrypted with the key derived from the current user
        // info.
        String host= EncryptionUtil.getInstance().getContent(path,aesKey);

        // This check runs after the counter was raised, so it resets the counter itself before
        // reporting 9000.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            if (view != null) {
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            }
            countTagMyLikeBooks=0;
            return;
        }

        Observable<BaseResponse<List<BookBean>>> codeCall = mService.getChooseBook(host, 25, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(codeCall, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {


            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> response) {
                if (view != null) {
                    // Code 200 shows the list, or null if the list is null or empty. Code 313
                    // calls again with the same arguments; since the counter then reaches 2, a
                    // further 313 ends in 9007. Any other reply, including null, only resets the
                    // counter.
                    if (response != null && response.getCode() == 200) {
                        countTagMyLikeBooks = 0;
                        final ArrayList<BookBean> arrayList = response.getData();
                        if (arrayList != null && !arrayList.isEmpty()) {
                            // The books are wrapped in one RecommendBean so that the view receives
                            // the same list type that getCommonData gives it.
                            final RecommendBean recommendBean = new RecommendBean();
                            recommendBean.setBooks(arrayList);
                            final ArrayList<RecommendBean> recommendBeanList = new ArrayList<>();
                            recommendBeanList.add(recommendBean);

                            view.setRecommendBeanList(recommendBeanList);

                            // Written on an io thread with 7200 as the time argument; errors are
                            // ignored.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    // Uses the cacheUrl value taken when this request was made.
                                    mCache.put(cacheUrl, recommendBeanList, 7200);
                                    emitter.onSuccess(0);
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                    .subscribe(new SingleObserver<Integer>() {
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
                        } else {
                            view.setRecommendBeanList(null);
                        }

                    } else if (response != null && response.getCode() == 313) {
                        getMyLikeBooks(url,userName);
                    } else {
                        countTagMyLikeBooks = 0;
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // Same single retry as in getCommonData: a failed first attempt switches to
                    // IP4 and calls again, and a failed second attempt reports the error.
                    if (countTagMyLikeBooks == 1) {
                        //此处实现接口访问失败时，自动切换到直接访问域名模式，重试一次
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getMyLikeBooks(url,userName);
                    } else {
                        countTagMyLikeBooks = 0;
                        view.setOnError(code, msg);
                    }
                }
            }

        });

        addObservable(codeCall);

    }




}
