/*
 * Loads the must-read book lists for the view. For list types 1 and 3 at index 0, a cached list is
 * shown first and no request is made. Otherwise a body is built from t plus type-specific fields,
 * encrypted with a key taken from the current user, and sent through getMustReadBook. A successful
 * non-empty reply for type 1 or 3 is written back to the cache on an io thread. countMustReadBook
 * bounds retries in the same way as the other presenters: the first attempt uses the stored
 * "netIp" host, a first-attempt network error switches to getIP4(), 313 retries, and a call made
 * at count 2 reports 9007.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IMustReadView;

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

public class MustReadPresenter extends SolvovexBasePresenter<IMustReadView> {

    /**
     * This class declares its own mService, which every method here reads and replaces.
     */
    private IService mService;

    /**
     * 获取必读小说列表
     */
    int countMustReadBook = 0;

    /**
     * index, pageView and bookBean are only used for the cache check or handed back to the view;
     * id is sent only for t=2, and c and page only for t=4.
     */
    public void getMustReadBook(int t, int index, String id, String c, int page, int pageView, BookBean bookBean) {
        if (countMustReadBook >= 2) {
            countMustReadBook = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        // The key depends on t alone, so id, c and page never change which cached list is used,
        // and only t=1 and t=3 read or write it.
        final String cacheKey = "Xml4Android_BDListPage.aspx?t=" + t;
        // When view is null the cache is skipped and the request still goes out.
        if ((t == 3 || t == 1) && index == 0 && view != null) {
            ArrayList<BookBean> bookBeans = (ArrayList<BookBean>) mCache.getAsObject(cacheKey);
            if (bookBeans != null && !bookBeans.isEmpty()) {
                view.setBUBookList(bookBeans, t, id, pageView, bookBean);
                // A cache hit resets the counter and returns before any host is chosen.
                countMustReadBook = 0;
                return;
            }
        }

        // Counting starts after the cache check, so cache hits do not use up attempts.
        countMustReadBook++;

        if (countMustReadBook == 1) {
            int netIp = SPUtils.getInstance().getInt("netIp", 1);
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(netIp));
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // Unlike the other requests, no timestamp is set or sent here, and the token comes from
        // getToken.
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String key = EncryptionUtil.getInstance().getToken(aeskey);
        // t=2 追加 id=，t=4 追加 c= 与 page=
        String plainContent = "t=" + t;
        if (t == 2) {
            plainContent += "&id=" + id;
        } else if (t == 4) {
            plainContent += "&c=" + c + "&page=" + page;
        }
        String encrypContent = EncryptionUtil.getInstance().getContent(plainContent, aeskey);

        Observable<BaseResponse<List<BookBean>>> observable =
                mService.getMustReadBook(encrypContent, AppUtils.getAppversion(), AppUtils.getIponeType(), key);
         HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> listBaseResponse) {
                if (view == null) {
                    return;
                }
                if (listBaseResponse != null && listBaseResponse.getCode() == 200) {
                    // The list can be null; the view gets it anyway, and the cache is written only
                    // when it is non-empty, so an empty reply leaves the earlier cached list in
                    // place.
                    final ArrayList<BookBean> bookBeans = listBaseResponse.getData();

                    countMustReadBook = 0;
                    view.setBUBookList(bookBeans, t, id, pageView, bookBean);
                    if ((t == 3 || t == 1) && bookBeans != null && !bookBeans.isEmpty()) {

                        // The cache write runs on an io thread with empty callbacks, so a failed
                        // write is ignored and does not affect the list already shown.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {

                                // 18000 is passed to mCache as the save time for this entry.
                                mCache.put(cacheKey, bookBeans, 18000);
                                emitter.onSuccess(0);

                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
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
                } else if (listBaseResponse != null && listBaseResponse.getCode() == 313) {
                    // A retry with index 0 and t 1 or 3 checks the cache again before it counts
                    // the attempt.
                    getMustReadBook(t, index, id, c, page, pageView, bookBean);
                } else {
                    countMustReadBook = 0;
                    view.setOnCodeError(listBaseResponse);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // Only a network failure on the first attempt falls back to the getIP4() host;
                    // later failures reach the view.
                    if (countMustReadBook == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getMustReadBook(t, index, id, c, page, pageView, bookBean);
                    } else {
                        countMustReadBook = 0;
                        view.setOnError(code, message);
                    }
                }

            }
        });
        addObservable(observable);
    }
}
