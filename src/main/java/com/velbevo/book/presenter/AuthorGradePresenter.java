/*
 * Loads one page of a book list, serving page 1 from a local cache when it can and otherwise
 * sending an encrypted POST to the given url. The url plus the page number forms the cache key,
 * and a fresh page 1 result is written back to the cache off the main thread. Failures are retried
 * in two ways: a 313 response repeats the call, and a request error on the first attempt switches
 * to the getIP4 host and repeats it. The shared count field allows at most two attempts before the
 * view gets error 9007. Every outcome reaches the view through setBookBeanList, setOnCodeError or
 * setOnError.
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
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IAuthorGradeView;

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

@SuppressWarnings("ALL")
public class AuthorGradePresenter extends SolvovexBasePresenter<IAuthorGradeView> {

    /**
     * Service used for the next request. It is rebuilt from the saved netIp host on each first
     * attempt and swapped for the getIP4 host when that attempt fails.
     */
    private IService mService;
    /**
     * Attempt counter shared by the current call and its retries. It is reset to 0 on every final
     * outcome so that the next fresh call starts again at attempt 1.
     */
    int count = 0;

    private String title;

    public AuthorGradePresenter(String title) {
        this.title = title;

    }

    @SuppressWarnings("Duplicates")
    public void getCommonData(final int page, final String url, final int cacheModel) {
        // Example: the first call makes count 1. After a network error it switches host and
        // recurses, so count becomes 2. A second error then reports the error itself, but two 313
        // responses in a row reach this check and end with 9007.
        if (count >= 2) {
            count = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            count = 0;
            if (null != view) {
                view.setOnError(9008, AppUtils.getContext().getString(R.string.prompt_http_error_9008));
            }
            return;
        }

        // For example, url "x?c=1" with page 1 gives the key "x?c=1&page=1". The write below uses
        // the same key, so a read and a write for the same request always match.
        final String cacheKey = url + "&page=" + page;
        // The cache is read only when cacheModel is 0, the page is 1 and the key has none of the
        // three excluded parameter fragments. Any other case always goes to the network.
        if(null!=view&&cacheModel==0 && page == 1&&!cacheKey.contains("o=66")&&!cacheKey.contains("o=0")&&!cacheKey.contains("ws=9")) {
            ArrayList<BookBean> listbook = (ArrayList<BookBean>) mCache.getAsObject(cacheKey);
            if (listbook != null && !listbook.isEmpty()) {
                count = 0;
                view.setBookBeanList(listbook, page);
                return ;
            }
        }
        // Connectivity is checked only for page 1. Later pages go straight to the request and rely
        // on onError.
        if (page == 1) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                //网络不可用
                if(null!=view){view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));}
                count = 0;
                return;
            }
        }
        count++;
        // The host is chosen only on the first attempt. On a retry, count is 2 and the fallback
        // service set in onError stays in place.
        if (count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        final String params1 = "page=" + page;
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // One millisecond value feeds both the dto's public date and the time parameter. The date
        // is set before the AES key is derived from the dto, so the two agree.
        long date = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(date));
        final String params = params1 + "&" + "time=" + TimeUtils.getNowString(date);
        String aesKey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aesKey);
        String content = EncryptionUtil.getInstance().getContent(params, aesKey);

        Observable<BaseResponse<ArrayList<BookBean>>> result = mService.getCommonPost(url, content,
                AppUtils.getAppversion(), AppUtils.getIponeType(), token);

        HttpUtil.getInstance().doRequest(result, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> result) {
                if (view != null) {
                    if (result.getCode() == 200) {
                        count = 0;
                        final ArrayList<BookBean> bookBeans = result.getData();
                        view.setBookBeanList(bookBeans, page);
                        // The write condition does not check cacheModel. A forced network load of
                        // page 1 therefore still refreshes the cached list.
                        if(page == 1&&!cacheKey.contains("o=66")&&!cacheKey.contains("o=0")&&!cacheKey.contains("ws=9")) {
                            // The put runs on an io thread. Its result and any error are ignored
                            // by the empty observer.
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                    mCache.put(cacheKey, bookBeans, 18000);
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
                    } else {
                        // A 313 code repeats the same request. The count check at the top limits
                        // these repeats.
                        if (null != result && result.getCode() == 313) {
                            getCommonData(page,url, cacheModel);
                        } else {
                            count = 0;
                            view.setOnCodeError(result);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (count == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommonData(page,url, cacheModel);
                    } else {
                        count = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(result);
        fluxSolvovex(title, "获取列表数据", "", "", 0);

    }
}
