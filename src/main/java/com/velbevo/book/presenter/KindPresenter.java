/*
 * Loads one category data set for the view, using a cached copy when allowed and otherwise
 * fetching over HTTP with at most two attempts per load. The public getType sends the fluxSolvovex
 * report and hands off to the private getType, which runs the cache, request and retry steps.
 * State shared between retries is requestCount, getTypePath and mService; the first attempt sets
 * these from the saved host, and a network failure on that attempt switches them to the getIP4()
 * host.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IKindView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 获取相应的分类数据
 */
public class KindPresenter extends SolvovexBasePresenter<IKindView> {

    private IService mService;
    /**
     * Full request URL: host prefix plus url. It is kept between attempts, so a 313 retry reuses
     * the previous attempt's host.
     */
    String getTypePath;
    private String url;//请求的地址
    private String cacheKey;//缓存key
    /**
     * Starts false so the first refresh call skips the fluxSolvovex report; every refresh after that
     * sends it.
     */
    boolean isFluxSolvovex = false;
    /**
     * Attempts in the current load: 1 on the first host, 2 after one retry. Every final outcome
     * resets it to 0.
     */
    int requestCount = 0;//请求次数
    /**
     * Passed as the first fluxSolvovex argument.
     */
    private String title;//带数据分层用的
    public KindPresenter(String title) {
        this.title = title;
    }



    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Non-refresh calls always report fluxSolvovex; refresh calls report from the second one on.
     * setUrl must be called first, since url builds both the cache key and the request path.
     */
    public void getType(int cacheModel,boolean isRefresh) {
        //刷新时第一次不发送分层数据
        if(isRefresh){
            if(isFluxSolvovex){
                fluxSolvovex(title,"获取分类数据","","",0);
            }else{
                isFluxSolvovex = true;
            }
        }else{
            fluxSolvovex(title,"获取分类数据","","",0);
        }


        getType(cacheModel);
    }

    private void getType(final int cacheModel) {

        // The success callback reads this field rather than a local, so it caches under the value
        // set by the latest call.
        cacheKey = url;
        // Only cacheModel 0 reads the cache. A hit returns before requestCount is touched, and a
        // 313 retry with cacheModel 0 checks the cache again first.
        if (cacheModel == 0&&view!=null) {
            KindBean data = (KindBean) mCache.getAsObject(cacheKey);
            if (data != null) {
                view.setKindData(data);
                return;
            }
        }

        // Example: the first attempt makes requestCount 1, and a 313 calls back in and makes it 2.
        // A second 313 calls back in, finds 2, resets it to 0 and shows 9007. A second network
        // failure instead reports its own code from onError.
        if (requestCount >= 2) {
            requestCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        requestCount++;

        if (requestCount == 1) {
            // Host index comes from the saved "netIp" setting, default 1. Later attempts skip this
            // block and keep the host chosen before.
            String ip= Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1));
            getTypePath = ip + url;
            mService = AppService.creatServiceOther(ip);
        }


        Observable<BaseResponse<KindBean>> typeObservable = mService.getType(getTypePath, AppUtils.getAppversion(), AppUtils.getIponeType(), "");

        HttpUtil.getInstance().doRequest(typeObservable, lifecycleTransformer, new RxListener<BaseResponse<KindBean>>() {
            @Override
            public void onSuccess(BaseResponse<KindBean> data) {
                if (view != null) {
                    // A 200 clears the counter and shows the data, then writes the cache on an io
                    // thread. The write's result and errors are ignored.
                    if (data.getCode() == 200) {
                        requestCount = 0;
                        KindBean kindBean = data.getData();

                        view.setKindData(kindBean);
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                mCache.put(cacheKey,kindBean,18000);
                                e.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(Integer o) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });

                    } else  if(data!=null&&data.getCode()==313) {
                        // Retries on the same host without resetting, so this spends the second
                        // attempt.
                        getType(cacheModel);
                    }else {
                        requestCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view != null) {
                    // Only a first-attempt failure switches getTypePath and mService to the
                    // getIP4() host and retries. A failing retry clears the counter and reports
                    // the error.
                    if (requestCount == 1) {
                        getTypePath = SolvovexBookApplication.getInstance().getIP4() + url;
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getType(cacheModel);
                    } else {
                        requestCount = 0;
                        view.setOnError(errorCode, msg);
                    }
                }
            }
        });
        // Each attempt's observable is handed to the base presenter's addObservable.
        addObservable(typeObservable);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
