/*
 * Fetches a category list for a path and caches it under that path plus the app version, so
 * entries stored by another app version are not read back. Here the cache is read before the
 * attempt counter is checked, and a hit resets the counter. On a miss it makes at most two network
 * attempts: a 313 keeps the current host, and a first-attempt network failure switches mService to
 * the getIP4() host. The view receives the list together with cacheKey.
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
import com.velbevo.book.view.iview.ILikeBookClassView;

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

public class LikeBookClassPresenter extends SolvovexBasePresenter<ILikeBookClassView> {

    /**
     * Attempts in the current load: 0 between loads, 1 on the first host, 2 after one retry.
     */
    int count = 0;
    /**
     * 获取分类列表,先读缓存,失败时换地址重试一次
     *
     * @param url
     */
    public void getCommonData(String url, final int cacheModel, boolean isBoy) {


        // Example: url "kinds" gives cacheKey "kinds?appversion=" followed by the app version. The
        // request itself uses the bare url, and isBoy is only passed along to retries.
        final String cacheKey = url + "?appversion=" + AppUtils.getAppversion();
        if (cacheModel == 0&&view!=null) {
            List<KindBean> data = (List<KindBean>) mCache.getAsObject(cacheKey);
            // A null or empty cached list is treated as a miss.
            if (data != null&&!data.isEmpty()) {
                view.setKindBeanList(data, cacheKey);
                count=0;
                return;
            }
        }

        // Reached only after the cache check, so with cacheModel 0 cached data is still shown
        // while count is 2.
        if (count >= 2) {
            count = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        count++;

        // The first attempt uses the saved "netIp" host index, default 1. Retries keep the current
        // mService.
        if (count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }

        Observable<BaseResponse<List<KindBean>>> getKindBeanRank = mService.getKindBean(url, AppUtils.getAppversion(), AppUtils.getIponeType(), "");

        HttpUtil.getInstance().doRequest(getKindBeanRank, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<KindBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<KindBean>> data) {

                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        count = 0;
                        final ArrayList<KindBean> bookBeans = data.getData();
                        view.setKindBeanList(bookBeans, cacheKey);

                        // Only non-empty lists are written, with no expiry argument, on an io
                        // thread whose result is ignored. An empty reply still reaches the view.
                        if(bookBeans!=null&&!bookBeans.isEmpty()){
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                    mCache.put(cacheKey,bookBeans);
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
                        // Retries with the same url and count already 1. With cacheModel 0 the
                        // cache is checked again before the second attempt, and a second 313 ends
                        // with 9007.
                        getCommonData(url, cacheModel, isBoy);
                    }  else {
                        count = 0;
                        view.setOnCodeError(data);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (view != null) {
                    // Only a first-attempt failure switches to the getIP4() host and retries.
                    // Otherwise count is cleared and the error reported.
                    if (count == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommonData(url, cacheModel, isBoy);
                    } else {
                        count = 0;
                        view.setOnError(errorCode, msg);
                    }
                }
            }
        });
        // Each attempt's observable is handed to the base presenter's addObservable.
        addObservable(getKindBeanRank);
    }
}
