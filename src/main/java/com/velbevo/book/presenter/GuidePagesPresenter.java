/*
 * Loads kind tags for the guide pages from a caller-given path and passes them to the
 * IGuiDePagesView. When the list is non-empty, it also stores the list in mCache on an I/O thread.
 * Retries follow the counter pattern: the first attempt uses the saved netIp host, and a network
 * error on it switches to getIP4() and calls again. A 313 reply repeats the call while fewer than
 * two attempts have run.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IGuiDePagesView;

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

public class GuidePagesPresenter extends SolvovexBasePresenter<IGuiDePagesView> {

    /**
     * Attempt counter for getkindTag. It is 0 between sequences and at most 2 during one.
     */
    int count = 0;

    public void getkindTag(final String lowerCase, final int type) {
        // When attempts run out, the counter is reset and the method returns without telling the
        // view.
        if (count >= 2) {
            count = 0;
            return;
        } else {
            count++;
            if (count == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
            }

        }
        // The cache key is the request path with the app version appended: path kinds and version
        // 2.0 give kinds?appversion=2.0. Tags cached under one version are therefore never read
        // under another.
        final String cacheKey = lowerCase + "?appversion=" + AppUtils.getAppversion();
        // The request is sent with an empty token; it needs no user info.
        Observable<BaseResponse<List<KindBean>>> kindBean = mService.getKindBean(lowerCase, AppUtils.getAppversion(),AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(kindBean, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<KindBean>>>() {


            @Override
            public void onSuccess(BaseResponse<ArrayList<KindBean>> arrayListBaseResponse) {
                if (view != null) {
                    if (arrayListBaseResponse != null && arrayListBaseResponse.getCode() == 200) {
                        count = 0;
                        final ArrayList<KindBean> data = arrayListBaseResponse.getData();
                        // The view gets the data before caching starts, so the cache write does
                        // not hold up the screen.
                        view.getkindTagSuccess(data, type);

                        // Null or empty lists are shown but not cached, so any earlier entry under
                        // this key stays.
                        if (data != null && !data.isEmpty()) {
                            // cache the tags off the main thread
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                    // subscribeOn(io) runs this put on an I/O thread.
                                    // observeOn(mainThread) only affects the empty callbacks, so a
                                    // failed write is silently ignored.
                                    mCache.put(cacheKey, data);
                                    e.onSuccess(0);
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

                    } else {
                        // Thanks to the count < 2 check, a 313 on the first attempt retries once.
                        // A 313 on the second attempt falls through, and the response goes to
                        // setOnCodeError.
                        if (arrayListBaseResponse != null && arrayListBaseResponse.getCode() == 313 && count < 2) {
                            getkindTag(lowerCase, type);
                        } else {
                            count = 0;
                            view.setOnCodeError(arrayListBaseResponse);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    // A network error on the first attempt switches to the IP4 host and tries
                    // again. On the second attempt, the error goes to the view.
                    if (count == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getkindTag(lowerCase, type);
                    } else {
                        count = 0;
                        view.setOnError(code, error);
                    }

                }
            }
        });
        addObservable(kindBean);
    }
}
