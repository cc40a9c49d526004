/*
 * Keeps the TTS configuration JSON available locally, in both mCache and SPUtils under the same
 * key. A cache hit avoids the network and only fills SPUtils when it is empty. On a miss the list
 * is fetched from the server, and a non-empty reply is stored in both places.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IDownloadedView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DownloadedPresenter extends SolvovexBasePresenter<IDownloadedView> {

    public void getTTsJson() {
        // A cache read that throws is treated like a miss, so the request is sent.
        String getJson = null;
        try {
            getJson = mCache.getAsString("tts_json_v460_xf");
        }catch (Exception e){e.printStackTrace();}
        if (!TextUtils.isEmpty(getJson)){
            // SPUtils is only filled when empty, so an existing stored copy is not replaced by the
            // cached one.
            if (TextUtils.isEmpty(SPUtils.getInstance().getString("tts_json_v460_xf"))){
                SPUtils.getInstance().put("tts_json_v460_xf",getJson);
            }
            return;
        }
        Observable<BaseResponse<List<BdTtsBean>>> observable = mService.getTTSJson("Xml4Android_BaiduTTs.aspx",
                AppUtils.getAppversion(), AppUtils.getIponeType(), "XFandBD", "");

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<BdTtsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BdTtsBean>> response) {
                if (response == null) {
                    return;
                }
                try{
                    List<BdTtsBean> bdTtsBeanList = response.getData();
                    // A null or empty list returns early and keeps whatever was stored before.
                    if (bdTtsBeanList == null || bdTtsBeanList.isEmpty()) {
                        return;
                    }
                    // The whole response, code included, is serialized rather than just the list,
                    // so readers of this key get the BaseResponse shape.
                    String json = GsonFactory.getSingletonGson().toJson(response);
                    if (!TextUtils.isEmpty(json)) {
                        // SPUtils is written at once in the callback, while the cache write runs
                        // on Schedulers.io with its result delivered on the main thread and
                        // ignored.
                        SPUtils.getInstance().put("tts_json_v460_xf", json);
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                // cached for one day
                                mCache.put("tts_json_v460_xf", json, 86400);
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {}
                                    @Override
                                    public void onSuccess(Integer o) {}
                                    @Override
                                    public void onError(Throwable e) {}
                                });
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            // Errors are only logged; since nothing was cached, the next call sends the request
            // again.
            @Override
            public void onError(int code, String message) {
                LogUtils.e(message);
            }
        });
        addObservable(observable);
    }
}
