/*
 * Loads the ranking chart for IMarkUpChartView, optionally serving it from the presenter's object
 * cache first. A network fetch allows two attempts: the first uses the saved netIp route, a
 * transport error switches mService to the IP4 route for one retry, and code 313 re-sends. A
 * fetched ChartBean goes to the view at once and is then written to the cache on an IO thread, so
 * later cache-first calls can skip the request.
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

/**
 * 新版排行榜
 */
public class MarkUpChartPresenter extends SolvovexBasePresenter<IMarkUpChartView> {
    private String title;

    /**
     * The cache-first read and the post-fetch write both use this key, so they always address the
     * same entry.
     */
    private final String cacheKey = "xml/RankedNewBase64.htm";

    public MarkUpChartPresenter(String title) {
        this.title = title;
    }

    /**
     * 获取排行榜
     *
     * @param cacheModel
     *         0 优先读取缓存
     *         其他 直接请求网络
     */
    int requestCount;

    /**
     * requestCount, declared above, starts at 0 and is reset whenever a result reaches the view or
     * the limit is hit.
     */
    public void getRankedNewBase64(final int cacheModel) {

        // The cache is read only when a view is attached; a hit returns before the counter moves,
        // so cached reads never count as attempts, and retries with cacheModel 0 check the cache
        // again.
        if (cacheModel==0&&view!=null){

            ChartBean chartBean = (ChartBean) mCache.getAsObject(cacheKey);

            if (chartBean!=null){
                view.setChartBean(chartBean);
                return;
            }
        }

        if (requestCount >= 2) {
            requestCount = 0;
            if (null!=view){
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        requestCount++;
        if (requestCount==1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        Observable<BaseResponse<ChartBean>> getChartBean = mService.getRankedNewBase64(AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(getChartBean, lifecycleTransformer, new RxListener<BaseResponse<ChartBean>>() {
            @Override
            public void onSuccess(BaseResponse<ChartBean> chartBeanBaseResponse) {
                if (view!=null){
                    if (chartBeanBaseResponse!=null&&chartBeanBaseResponse.getCode()==200) {
                        requestCount = 0;

                        final ChartBean data = chartBeanBaseResponse.getData();

                        // The view is updated before the cache write starts, so display does not
                        // wait on it.
                        view.setChartBean(data);

                        //cache
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {

                                // 5*60*60 evaluates to 18000 and is passed as mCache's third
                                // argument with the key and data.
                                mCache.put(cacheKey, data,5*60*60);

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

                    } else if (chartBeanBaseResponse!=null&&chartBeanBaseResponse.getCode()==313) {
                        // The recursive call raises requestCount to 2, so a second 313 ends in
                        // error 9007.
                        getRankedNewBase64(cacheModel);
                    }else {
                        requestCount = 0;
                        view.setOnCodeError(chartBeanBaseResponse);
                    }
                }
            }

            @Override
            public void onError(final int code, final String msg) {
                if (view!=null){
                    if (requestCount == 1) {
                        //尝试第二个线路
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getRankedNewBase64(cacheModel);
                    } else {
                        requestCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(getChartBean);
    }
}
