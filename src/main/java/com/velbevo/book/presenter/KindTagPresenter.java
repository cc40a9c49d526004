/*
 * Fetches the category list for one tag, and cacheKey serves as both the request path and the
 * cache key. getCommonData checks the attempt counter first, then the cache when cacheModel is 0.
 * On a miss it goes to the network with at most two attempts: a 313 retries the same host, and a
 * first-attempt network failure switches mService to getIP4(). The count field carries the attempt
 * number across these recursive calls and is cleared on every final outcome.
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
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IKindTagView;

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

public class KindTagPresenter extends SolvovexBasePresenter<IKindTagView> {

    int count = 0;//请求次数计算,如果为2时就不再继续请求
    /**
     * Forms the fluxSolvovex page path as assortment_page + "/" + title, and is also the event
     * name.
     */
    private String title;

    public KindTagPresenter(String title) {
        this.title = title;
    }

    public void getCommonData(final String cacheKey, final int cacheModel) {

        // This runs before the cache check, so a call at count 2 ends with 9007 even when cached
        // data exists.
        if (count >= 2) {
            count = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        if (cacheModel == 0&&view!=null) {
           List<KindBean> data = (List<KindBean>) mCache.getAsObject(cacheKey);
            // A null or empty cached list counts as a miss and goes to the network.
            if (data != null&&!data.isEmpty()) {
                view.setKindBeanList(data);
                count = 0;
                // A cache hit reports the same fluxSolvovex event as a network load.
                fluxSolvovex(AppUtils.getContext().getString(R.string.assortment_page)+"/"+title,title,"","",0);
                return;
            }
        }

        count++;


        // Only the first attempt reads the saved "netIp" host, default index 1. A retry keeps the
        // mService left by the previous attempt.
        if (count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }

        Observable<BaseResponse<List<KindBean>>> getKindBeanRank = mService.getKindBean(cacheKey, AppUtils.getAppversion(), AppUtils.getIponeType(), "");

        HttpUtil.getInstance().doRequest(getKindBeanRank, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<KindBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<KindBean>> data) {

                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        count = 0;
                        final ArrayList<KindBean> bookBeans = data.getData();
                        view.setKindBeanList(bookBeans);

                        // Null or empty results are shown but never cached, so the next cacheModel
                        // 0 call fetches again. Non-empty lists are stored for 3600*10 (36000) in
                        // mCache.put's units, on an io thread whose outcome is ignored.
                        if(bookBeans!=null&&!bookBeans.isEmpty()){
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                    mCache.put(cacheKey,bookBeans,3600*10);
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
                        }

                    }else  if(data!=null&&data.getCode()==313) {
                        // Re-enters with count already 1, spending the second attempt on the same
                        // host. A second 313 ends at the count check with 9007.
                        getCommonData(cacheKey,cacheModel);
                    }  else {
                        count = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view != null) {
                    // Only a failure of the first attempt moves to the getIP4() host and retries.
                    // A failed retry clears count and reports the error.
                    if (count == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommonData(cacheKey,cacheModel);
                    } else {
                        count = 0;
                        view.setOnError(errorCode, msg);
                    }
                }
            }
        });
        addObservable(getKindBeanRank);
        // Runs after every network attempt, so a load that retries reports twice. Early returns
        // from the count check or a cache hit skip this line.
        fluxSolvovex(AppUtils.getContext().getString(R.string.assortment_page)+"/"+title,title,"","",0);
    }
}
