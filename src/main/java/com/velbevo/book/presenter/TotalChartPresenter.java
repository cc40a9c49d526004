/*
 * Loads the overall ranking chart for an IMarkUpChartView, either from the base presenter's cache
 * or from the server. A successful response is shown at once and then written to the cache under a
 * fixed key on the io scheduler. requestCount tracks attempts, so a failed first request is
 * retried once against the IP4 host before the error reaches the view.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.ChartBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IMarkUpChartView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TotalChartPresenter extends SolvovexBasePresenter<IMarkUpChartView> {
    private IService mService;
    int requestCount;
    /**
     * This fixed key is used for both reading and writing the cached chart.
     */
    private final String cacheKey = "xml/RankedTotalNewBase64.htm";
    private String title;


    /**
     * Stores the given string in title.
     */
    public TotalChartPresenter(String debug) {
        this.title = debug;
    }

    /**
     * 总排行榜
     *
     * @param flag 为 0 时先读取缓存
     */
    public void getRankedNewBase64(int flag) {
        // A flag of 0 serves a cached chart and skips the network, but only when a view is
        // attached and the cache holds one. Any other flag always requests.
        if (flag == 0) {
            if (null != view) {
                ChartBean chartBean = (ChartBean) mCache.getAsObject(cacheKey);
                if (chartBean != null) {
                    view.setChartBean(chartBean);
                    return;
                }
            }
        }

        // Uses > rather than >=, so counts 0, 1 and 2 pass. In the shown flow a retry starts only
        // from count 1, so a failure at count 2 reports its error before this guard can trip.
        if (requestCount++ > 2) {
            requestCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // The first attempt picks the netIp-selected host, and the retry keeps whichever client
        // onError set.
        if (1 == requestCount) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        Observable<BaseResponse<ChartBean>> observable = mService.getRANKEDTOTALBASE64(AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ChartBean>>() {
            @Override
            public void onSuccess(BaseResponse<ChartBean> o) {
                // The response code is not checked here. Any delivered response resets the
                // counter, is shown, and is cached with lifetime value 18000.
                if (null != view) {
                    requestCount = 0;
                    final ChartBean chartBean = o.getData();
                    view.setChartBean(chartBean);
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            mCache.put(cacheKey, chartBean, 18000);
                            emitter.onSuccess(0);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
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

            @Override
            public void onError(int errorcode, String exception) {
                if (null != view) {
                    if (requestCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        // The retry passes the same flag, so a flag of 0 checks the cache again
                        // before requesting.
                        getRankedNewBase64(flag);
                    } else {
                        requestCount = 0;
                        view.setOnError(errorcode, exception);
                    }
                }
            }
        });
        addObservable(observable);
    }
}
