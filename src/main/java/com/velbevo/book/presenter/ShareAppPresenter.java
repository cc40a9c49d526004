/*
 * Supplies the share-screen images to the view, preferring a cached list and otherwise fetching it
 * from the server. A non-empty list stored under "share_app_json" in mCache goes to the view at
 * once with no request. If the list is missing, empty or unreadable, one request goes to the
 * netIp-selected host. The response data is handed to the view and written back to the cache on a
 * background thread. There is no retry or fallback host here.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.LogUtils;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.google.gson.Gson;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IShareAppView;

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

public class ShareAppPresenter extends SolvovexBasePresenter<IShareAppView> {
    private IService mService;
    private Gson gson = new Gson();
    /**
     * 获取分享图片
     */
    public void getsharePic() {
        try {
            // A read or cast failure is caught and handled like a cache miss, falling through to
            // the network request.
            ArrayList<TagsBean> shareTagBeans = (ArrayList<TagsBean>) mCache.getAsObject("share_app_json");
            if (shareTagBeans != null && !shareTagBeans.isEmpty()) {
                if (null != view) {
                    view.getsharePicSuccess(shareTagBeans);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        Observable<BaseResponse<List<TagsBean>>> observable = mService.getSharePic("Xml4Android_SharePic.aspx", AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<TagsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<TagsBean>> response) {
                // A null response ends here with no view callback and no caching.
                if (null == response) return;
                try {
                    ArrayList<TagsBean> tagsBeans = response.getData();
                    if (null != view) {
                        // The data is passed on even when it is null or empty.
                        view.getsharePicSuccess(tagsBeans);
                    }
                    // The list is cached after the view has it; the write runs on the io scheduler
                    // and its result is ignored.
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            // cache for one day (seconds)
                            mCache.put("share_app_json", tagsBeans, 86400);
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

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onError(int code, String msg) {
                // Errors are logged only; the view is not notified.
                LogUtils.e(msg);
            }
        });
        addObservable(observable);
    }

}
