/*
 * Loads book lists and reading-preference settings from a remote service and hands the results to
 * an IExclusiveBookView. Each of the four request methods builds its query, in most cases
 * encrypted with a key and token derived from the current user info. It then sends the query
 * through HttpUtil with the base presenter's lifecycle transformer and routes the outcome to a
 * matching view callback. All four share one mService client: every first attempt rebuilds it from
 * the stored netIp preference, and a failed first attempt switches it to the getIP4 host. Separate
 * counters cap each call chain at two requests, retrying once on response code 313 or on a
 * transport error.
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
import com.velbevo.book.bean.MyLikeSetBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IExclusiveBookView;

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
 * The title given here is the first argument of the fluxSolvovex reporting call in getCommonData;
 * view, mCache, lifecycleTransformer, addObservable and fluxSolvovex are inherited from
 * SolvovexBasePresenter.
 */
public class ExclusiveBookPresenter extends SolvovexBasePresenter<IExclusiveBookView> {
    /**
     * Shared by all four request methods, so a host switched by one method's error retry lasts
     * only until any method starts a new chain and rebuilds it.
     */
    private IService mService;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ExclusiveBookPresenter(String title) {
        this.title = title;
    }

    /**
     * One attempt counter per request method: 0 means idle, 1 means the first request is out, 2
     * means the retry is out; every exit that ends a chain sets it back to 0.
     */
    int count = 0;
    int countTagMyLikeBooks = 0;
    int countTagMyLikeSetting = 0;
    int countTag = 0;

    /**
     * Loads one page of a book list from url. With page 1 and cacheModel 0, a non-empty list
     * cached for the same url and page is shown without a request. Otherwise the request goes out,
     * and a successful page 1 is written back to the cache.
     */
    public void getCommonData(int page, final String url, int cacheModel, String sTitle) {
        // A third call in one chain happens only when the retry also gets 313, so the chain stops
        // with 9007 and the counter is cleared for the next chain.
        if (count >= 2) {
            count = 0;
            if (view != null) view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        // An empty or null url is rejected with 9008 before any attempt is counted.
        if (TextUtils.isEmpty(url)) {
            count = 0;
            if (view != null) view.setOnError(9008, AppUtils.getContext().getString(R.string.prompt_http_error_9008));
            return;
        }
        // Only page 1 checks connectivity first; later pages go out regardless and any failure
        // arrives through onError.
        if (page == 1 && !NetworkUtil.isConnect(AppUtils.getContext())) {
            if (view != null)
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            count = 0;
            return;
        }
        final String cacheKey = url + "&page=" + page;
        if (view != null && (cacheModel == 0) && page == 1) {
            // A missing or empty stored list falls through to the network request below.
            ArrayList<BookBean> bookBeanList = (ArrayList<BookBean>) mCache.getAsObject(cacheKey);
            if (bookBeanList != null && !bookBeanList.isEmpty()) {
                count = 0;
                view.setBookBeanList(bookBeanList);
                return;
            }
        }
        // The first call takes count from 0 to 1 and builds the service from the netIp preference,
        // read with 1 as the default argument; a retry takes it to 2 and keeps whatever service is
        // current.
        count = count + 1;
        if (count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        Observable observable;
        if (url.contains(".aspx")) {
            String params = "";
            String host = "";
            // For example, "h/x.aspx?a=1" with page 2 gives host "h/x.aspx" and params "a=1&page=2".
            // Without a '?' only the page goes into params and host is the whole url.
            if(url.contains("?")){
                // The -1 limit keeps a trailing empty piece, so a url ending in '?' with page 2
                // gives params "&page=2" instead of an index error. With several '?', only the
                // text between the first and second one is kept.
                params = url.split("\\?", -1)[1] + "&page=" + page;
                host = url.split("\\?")[0];
            }else{
                params = "page=" + page;
                host = url;
            }

            // publicDate is set on the user info before the AES key is derived from it, and the
            // same millisecond value is formatted into the time parameter, so both come from one
            // instant.
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long time = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(time));

            params += "&time=" + TimeUtils.getNowString(time);
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            String contentStr = EncryptionUtil.getInstance().getContent(params, aeskey);

            observable = mService.getCommonPost(host, contentStr, AppUtils.getAppversion()
                    , AppUtils.getIponeType(), token);

            fluxSolvovex(title, sTitle + "_单列表统一处理接口", "", "",0);
        } else {
            // Other urls go out unencrypted: the page is passed as a string, and the last argument
            // is an empty string.
            observable = mService.getCommon(url, "" + page, AppUtils.getAppversion(),
                    AppUtils.getIponeType(), "");

            fluxSolvovex(title, sTitle + "_单列表统一处理接口", "", "",0);
        }

        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> response) {
                // Responses that arrive after the view is gone are dropped.
                if (view == null) {
                    return;
                }

                if (response.getCode() == 200) {
                    count = 0;
                    final ArrayList<BookBean> bookBeans = response.getData();
                    view.setBookBeanList(bookBeans);

                    //第一页要缓存数据
                    if (page == 1) {
                        // The page-1 list is written to the cache on an io thread, with a lifetime
                        // argument of 60 * 60 * 5 = 18000. The outcome and any error of the write
                        // are ignored, and the view has already received the list.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                mCache.put(cacheKey, bookBeans, 60 * 60 * 5);
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<Integer>() {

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
                    // On the first response count is 1, so a 313 repeats the call with the same
                    // arguments and raises count to 2. A second 313 then ends at the count >= 2
                    // check.
                    if (response != null && response.getCode() == 313) {
                        getCommonData(page, url, cacheModel, sTitle);
                    } else {
                        count = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }

                // A transport failure on the first attempt switches mService to the getIP4 host
                // and retries once. A failure on the retry, when count is 2, reports the code and
                // message as received.
                if (count == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getCommonData(page, url, cacheModel, sTitle);
                } else {
                    count = 0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);

        // Reported once per request actually sent, retries included; cache hits and early returns
        // skip it.
        fluxSolvovex("书架/专属书库","","","",0);
    }


    /**
     * Fetches the liked-books list for type t, ordering rank and page through the encrypted
     * getChooseBook endpoint. It uses the same two-request cap as getCommonData, on its own
     * counter.
     */
    public void getMyLikeBooks(int t, String rank, int page) {
        if (countTagMyLikeBooks >= 2) {
            countTagMyLikeBooks = 0;
            if (view != null) view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        // The counter is raised before the connectivity check below, unlike getMyLikeSetting; the
        // offline branch clears it again.
        countTagMyLikeBooks = countTagMyLikeBooks + 1;
        if (countTagMyLikeBooks == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String deviceid = "";
        // The stored IMEI is used when it has at least 5 characters, otherwise the stored OAID
        // under the same rule, otherwise deviceid stays empty. An exception while reading leaves
        // it empty as well.
        try {
            String id = SPUtils.getInstance().getString(Constants.SP_IMEI);
            if (TextUtils.isEmpty(id) || id.length() < 5) {
                id = SPUtils.getInstance().getString(Constants.SP_OAID);
                if (!TextUtils.isEmpty(id) && id.length() >= 5) {
                    deviceid = id;
                }
            } else {
                deviceid = id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        // For example, t 2, rank "1", page 3 and device id "abcde" give
        // "t=2&o=1&deviceid=abcde&page=3" before encryption.
        String params = "t=" + t + "&o=" + rank + "&deviceid=" + deviceid
                + "&page=" + page;

        String contentStr = EncryptionUtil.getInstance().getContent(params, aeskey);
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            if (view != null)
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            countTagMyLikeBooks = 0;
            return;
        }
        Observable<BaseResponse<List<BookBean>>> observable = mService.getChooseBook(contentStr, t, AppUtils.getAppversion(),
                AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> response) {
                if (view == null) {
                    return;
                }
                if (response != null && response.getCode() == 200) {
                    countTagMyLikeBooks = 0;
                    view.setMyLikeBooks(response.getData());
                } else {
                    // A 313 repeats the call once with the same arguments; a second 313 ends at
                    // the cap check with 9007.
                    if (response != null && response.getCode() == 313) {
                        getMyLikeBooks(t, rank, page);
                    } else {
                        countTagMyLikeBooks = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }
                // A first-attempt failure retries once against the getIP4 host; a failure on the
                // retry goes to the view.
                if (countTagMyLikeBooks == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getMyLikeBooks(t, rank, page);
                } else {
                    countTagMyLikeBooks = 0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
    }


    /**
     * Fetches the like-settings for type t from getMyLikeSet and passes the MyLikeSetBean to the
     * view, with the same cap and host fallback on its own counter.
     */
    public void getMyLikeSetting(int t) {
        if (countTagMyLikeSetting >= 2) {
            countTagMyLikeSetting = 0;
            if (view != null) view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        // Connectivity is checked before the counter moves; an offline call still resets it to 0.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            if (view != null)
                view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
            countTagMyLikeSetting = 0;
            return;
        }
        countTagMyLikeSetting = countTagMyLikeSetting + 1;
        if (countTagMyLikeSetting == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        // Same device id rule as getMyLikeBooks: IMEI if at least 5 characters, else OAID under
        // that rule, else empty.
        String deviceid = "";
        try {
            String id = SPUtils.getInstance().getString(Constants.SP_IMEI);
            if (TextUtils.isEmpty(id) || id.length() < 5) {
                id = SPUtils.getInstance().getString(Constants.SP_OAID);
                if (!TextUtils.isEmpty(id) && id.length() >= 5) {
                    deviceid = id;
                }
            } else {
                deviceid = id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        // Only t and the device id are sent, e.g. "t=1&deviceid=" when neither stored id
        // qualifies.
        String params = "t=" + t + "&deviceid=" + deviceid;
        String contentStr = EncryptionUtil.getInstance().getContent(params, aeskey);
        Observable<BaseResponse<MyLikeSetBean>> observable = mService.getMyLikeSet(contentStr, t,
                AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<MyLikeSetBean>>() {
            @Override
            public void onSuccess(BaseResponse<MyLikeSetBean> response) {
                if (view == null) {
                    return;
                }
                if (response != null && response.getCode() == 200) {
                    countTagMyLikeSetting = 0;
                    view.setMyLikeSetting(response.getData());
                } else {
                    if (response != null && response.getCode() == 313) {
                        getMyLikeSetting(t);
                    } else {
                        countTagMyLikeSetting = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }
                if (countTagMyLikeSetting == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getMyLikeSetting(t);
                } else {
                    countTagMyLikeSetting = 0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
    }



    /**
     * Submits the book-choice filters. Every value is joined into params exactly as given and then
     * encrypted. The String o is a query value, and observable is the request.
     */
    public void getChooseNewBook(int t, int tid, String deviceid,
                                 String wordmax, String wordmin, String nastynames,
                                 String likenames,
                                 String tagids,
                                 String scids,
                                 String o, String ws) {
        // Same two-request cap on its own counter, but with no connectivity check, so offline
        // failures are left to onError and its host fallback.
        if (countTag >= 2) {
            countTag = 0;
            if (view != null) view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        countTag = countTag + 1;
        if (countTag == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        // Every filter appears even when empty, e.g. an empty wordmax yields "&wordmax=&". The
        // device id comes from the caller here, not from the stored-id lookup used by the other
        // methods.
        String params = "t=" + t + "&tid=" + tid +
                "&deviceid=" + deviceid + "&wordmax=" + wordmax + "&wordmin=" + wordmin +
                "&nastynames=" + nastynames + "&likenames=" + likenames+
                "&tagids=" + tagids + "&scids=" + scids + "&o=" + o + "&ws=" + ws;
        String contentStr = EncryptionUtil.getInstance().getContent(params, aeskey);
        Observable<BaseResponse<List<BookBean>>> observable = mService.getChooseBook(contentStr, t, AppUtils.getAppversion(),
                AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> response) {
                if (view == null) {
                    return;
                }
                // On success only tid is passed back through setChooseBook; the returned list is
                // not read.
                if (response != null && response.getCode() == 200) {
                    countTag = 0;
                    view.setChooseBook(tid);
                } else {
                    if (response != null && response.getCode() == 313) {
                        getChooseNewBook(t, tid, deviceid, wordmax, wordmin, nastynames, likenames, tagids, scids, o, ws);
                    } else {
                        countTag = 0;
                        // Other codes go to setOnCodeErrorChooseBook, not the setOnCodeError
                        // callback the other methods use.
                        view.setOnCodeErrorChooseBook(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view == null) {
                    return;
                }
                // A first-attempt failure retries once against the getIP4 host with all the same
                // filters; a failure on the retry is reported as received.
                if (countTag == 1) {
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getChooseNewBook(t, tid, deviceid, wordmax, wordmin, nastynames, likenames, tagids, scids, o, ws);
                } else {
                    countTag = 0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
    }



}
