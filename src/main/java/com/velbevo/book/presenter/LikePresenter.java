/*
 * Loads one page of books for a user's chosen category. The query string is sent encrypted, along
 * with a token derived from the current user info. getLikeBookList checks the attempt counter and
 * url, picks the host on the first attempt, splits url into path and query, and encrypts the
 * query. It then tries the cache, a page-1 connectivity check and finally the network. The count
 * field links the recursive retries, with the same 313 and first-failure host rules as the other
 * category presenters, and is reset to 0 on every final outcome.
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
import com.velbevo.book.bean.LikeBookBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ILikeView;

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

/**
 * 自己喜欢的分类的presenter
 */
public class LikePresenter extends SolvovexBasePresenter<ILikeView> {
    private IService mService;
    /**
     * Sent as the first fluxSolvovex argument; setTitle changes it for later loads.
     */
    private String title;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Attempt counter shared by the retries of one load: 1 on the first host, 2 after a retry.
     */
    int count = 0;

    public LikePresenter(String title) {
        this.title = title;
    }



    public void getLikeBookList(final int page, final String url, final int cacheModel, final String sTitle) {
        // Checked before the url and the cache, so entering at 2 ends with 9007 whatever is
        // cached.
        if (count >= 2) {
            count = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        // An empty or null url ends the load with 9008 and sends no request.
        if (TextUtils.isEmpty(url)) {
            count = 0;
            if (view != null) {
                view.setOnError(9008, AppUtils.getContext().getString(R.string.prompt_http_error_9008));
            }
            return;
        }

        // Incremented before the cache lookup, which is why a cache hit below resets it.
        count++;
        if (count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp",1)));
        }

        // Example: url "a/b?x=1" with page 2 gives mUrl "a/b" and urlParam "x=1&page=2". A url
        // without "?" is sent as the path with only "page=2".
        String mUrl = "";

        String urlParam = "";
        if (url.contains("?")) {
            // The -1 limit keeps a trailing empty part, so "a/b?" gives urlParam "&page=2". Only
            // the text between the first "?" and any second "?" is kept.
            urlParam = url.split("\\?", -1)[1];
            urlParam += "&page=" + page;
            mUrl = url.split("\\?")[0];
        } else {
            urlParam = "page=" + page;
            mUrl = url;
        }
        UserInfoDto dto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTimeMillis = System.currentTimeMillis();
        // One currentTimeMillis value feeds both the dto's publish date and the time parameter.
        // The dto goes into getAeskey, and the resulting key encrypts urlParam and produces the
        // token.
        dto.setPublicDate(new Date(currentTimeMillis));
        urlParam += "&time=" + TimeUtils.getNowString(currentTimeMillis);
        String dtoKey = EncryptionUtil.getInstance().getAeskey(dto);
        String deToken = EncryptionUtil.getInstance().getToken(dtoKey);
        String content = EncryptionUtil.getInstance().getContent(urlParam, dtoKey);

        // The observable is built before the cache and connectivity checks, but doRequest only
        // runs when both let the load through.
        Observable<BaseResponse<List<LikeBookBean>>> getLikeBookObservable = mService.getLikeBookList(mUrl, content, AppUtils.getAppversion(), AppUtils.getIponeType(), deToken);


        // Example: url "a/b?x=1" with page 2 gives cacheKey "a/b?x=1&page=2". It uses the plain
        // url, so the time parameter does not change it.
        final String cacheKey = url + "&page=" + page;
        // Keys containing "o=66", "o=0" or "ws=9" are never read or written. These are plain
        // substring tests, so "o=0" also matches text such as "no=05".
        if (cacheModel == 0 && view != null&&!cacheKey.contains("o=66")&&!cacheKey.contains("o=0")&&!cacheKey.contains("ws=9")) {
            ArrayList<LikeBookBean> data = (ArrayList<LikeBookBean>) mCache.getAsObject(cacheKey);

            if (data!= null&&!data.isEmpty()) {
                count=0;
                view.setBookBeanList(data, page);
                return;
            }
        }

        // Only page 1 checks connectivity. Offline, it shows 9000 and resets count without a
        // request; later pages go straight to doRequest.
        if(page==1){
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                if (view != null) {
                    view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                }
                count=0;
                return;
            }
        }

        HttpUtil.getInstance().doRequest(getLikeBookObservable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<LikeBookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<LikeBookBean>> data) {

                if (view != null) {
                    if (data.getCode() == 200) {
                        count = 0;
                        final ArrayList<LikeBookBean> bookBeans = data.getData();
                        view.setBookBeanList(bookBeans, page);

                        // Only page 1 is written, for 60*60*5 (18000) in mCache.put's units, with
                        // the same exclusions as the read. The io-thread write ignores its result.
                        if(page == 1&&!cacheKey.contains("o=66")&&!cacheKey.contains("o=0")&&!cacheKey.contains("ws=9")){
                            Single.create(new SingleOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(SingleEmitter<Integer> e) throws Exception {
                                    mCache.put(cacheKey,bookBeans,60*60*5);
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
                    } else  if(data!=null&&data.getCode()==313) {
                        // A 313 retries on the same host with count already 1, rebuilding the
                        // encrypted query with a fresh time. A second 313 ends at the count check
                        // with 9007.
                        getLikeBookList(page, url, cacheModel, sTitle);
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
                        getLikeBookList(page, url, cacheModel, sTitle);
                    } else {
                        count = 0;
                        view.setOnError(errorCode, msg);
                    }
                }
            }
        });

        addObservable(getLikeBookObservable);
        // Sent after each network attempt, retries included. The early returns for errors, cache
        // hits and no connection skip it.
        fluxSolvovex(title,sTitle+"_自己喜欢的分类","","",0);
    }
}
