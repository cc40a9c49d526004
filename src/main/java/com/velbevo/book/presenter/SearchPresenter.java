/*
 * Serves the search screen in three ways: it loads the search tag list through a cache, fetches
 * keyword suggestions as the user types, and fetches an info page with the fixed first argument
 * 25. Each request uses a per-method attempt counter and the preferred host on attempt 1. It
 * switches to the getIP4 host after a first-attempt error and resends on 313. Keyword lookups are
 * throttled: a call within 700 ms of the last send, or made while a lookup is in flight, is posted
 * to HANDLER, and only the newest is run 800 ms later. releaseReference drops any such pending
 * lookup.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.SearchBean;
import com.velbevo.book.bean.SearchKeysPageBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ISearchView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * HandlerAction supplies HANDLER, which the keyword throttle posts its deferred calls to.
 */
public class SearchPresenter extends SolvovexBasePresenter<ISearchView> implements HandlerAction {
    /**
     * This field hides the mService inherited from SolvovexBasePresenter, so the host switches below
     * change only this presenter's own field.
     */
    private IService mService;
    private String preTitle;

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    /**
     * Attempt counter for getSearchTag, with the same 0/1/2 meaning as the other counters; a cache
     * hit also resets it.
     */
    int countTag = 0;

    /***
     *  2搜索;  3【包月专区】跳转至 包月搜索
     */
    public void getSearchTag(final int cacheModel, boolean isBaoYueSkip) {
        // The request path with its t value doubles as the cache key, so the t=2 and t=3 lists are
        // cached apart.
        final String key = (isBaoYueSkip ? "Xml4Android_searchPage.aspx?t=3" : "Xml4Android_searchPage.aspx?t=2");
        // cacheModel 0 shows a non-empty cached list with no request. Any other value, or a
        // missing or empty entry, goes to the network.
        if (cacheModel == 0 && view != null) {
            Object object = mCache.getAsObject(key);
            if (object != null) {
                final ArrayList<SearchBean> list = (ArrayList<SearchBean>) object;
                if (list != null && !list.isEmpty()) {
                    view.setSearchBean(list);
                    countTag = 0;
                    return;
                }
            }
        }

        if (countTag >= 2) {
            countTag = 0;
            if (view != null)
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        countTag++;
        // Only attempt 1 takes the host from the saved "netIp" preference; the retry keeps the
        // current mService.
        if (countTag == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String key1 = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key1);
        String content = "";
        // No time parameter here; the body is just t=2 or t=3.
        if (isBaoYueSkip) {
            content = EncryptionUtil.getInstance().getContent("t=3", key1);
        } else {
            content = EncryptionUtil.getInstance().getContent("t=2", key1);
        }
        final Observable<BaseResponse<List<SearchBean>>> searchTag = mService.getSearchTag(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(searchTag, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<SearchBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<SearchBean>> bean) {
                if (view != null) {
                    if (bean != null && bean.getCode() == 200) {
                        countTag = 0;
                        final ArrayList<SearchBean> data = bean.getData();
                        view.setSearchBean(data);
                        // The cache write runs on an io thread through subscribeOn, after the list
                        // is already shown. Its outcome is ignored, so a failed write only means
                        // the next cacheModel 0 call goes to the network.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                // The entry is stored with a lifetime argument of 300 * 60 =
                                // 18000.
                                mCache.put(key, data, 300 * 60);
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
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

                    } else if ((bean != null && bean.getCode() == 313)) {
                        // The resend keeps cacheModel, so with 0 it checks the cache again before
                        // going out.
                        getSearchTag(cacheModel, isBaoYueSkip);
                    } else {
                        countTag = 0;
                        view.setOnCodeError(bean);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    // A first-attempt failure moves to the getIP4 host and tries once more; a
                    // second failure is shown.
                    if (countTag == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getSearchTag(cacheModel, isBaoYueSkip);
                    } else {
                        countTag = 0;
                        view.setOnError(code, error);
                    }
                }
            }
        });
        addObservable(searchTag);
    }

    /**
     * Attempt counter for getSearchKeysPage, counted per sent lookup, not per call.
     */
    private int searchKeysPageCount = 0;

    /**
     * Overload for a plain lookup: isHotBook is false, so only the first two setSearchKeysPage
     * callbacks fire.
     */
    public void getSearchKeysPage(String k1, List<SearchKeysPageBean> list) {
        getSearchKeysPage(k1, false, list);
    }

    /**
     * False from the moment a lookup is sent until its reply or error arrives.
     */
    private boolean isActionEnd = true;
    /**
     * Time of the last sent lookup; with timems it sets the minimum gap of 700 ms between sends.
     */
    private long lastclick = 0L;
    private long timems = 700;
    /**
     * Set true when a lookup is sent, so a deferred runnable already queued sees it and does
     * nothing.
     */
    private boolean tempAction = false;
    /**
     * Latest deferred keyword; each deferral overwrites it, so the runnable sends the newest text.
     */
    private String tempK = "";
    /**
     * isDelayedAction marks a call that comes from the runnable. isDelayedActionFlag keeps that
     * fact until the reply and is passed to setSearchKeysPage.
     */
    private boolean isDelayedAction = false;
    private boolean isDelayedActionFlag = false;

    public void getSearchKeysPage(final String k, final boolean isHotBook, final List<SearchKeysPageBean> defaultJsonList) {

        // abs keeps the gap positive if the clock moves back. Example: a lookup is sent at 0 ms. A
        // keystroke at 300 ms gives 300 < 700 and is deferred to 1100 ms. Another at 500 ms
        // cancels that and reschedules for 1300 ms, when 1300 >= 700 lets the newest text go out.
        long l = Math.abs(System.currentTimeMillis() - lastclick);
        // A call made while a request is in flight is deferred like a fast one, so its k is sent
        // once the answer is in.
        if (l >= timems && isActionEnd) {
            lastclick = System.currentTimeMillis();
            tempAction = true;
            // A call from the runnable clears isDelayedAction but leaves the flag true. A direct
            // call clears the flag, so the view learns whether this result came from a deferred
            // call.
            if (isDelayedAction) {
                isDelayedAction = false;
            } else {
                isDelayedActionFlag = false;
            }
            if (isActionEnd) {
                isActionEnd = false;
                // At the limit, isActionEnd is set back to true so the next keystroke can send
                // again.
                if (searchKeysPageCount >= 2) {
                    searchKeysPageCount = 0;
                    isActionEnd = true;
                    if (view != null)
                        view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                    return;
                }
                searchKeysPageCount++;
                if (searchKeysPageCount == 1) {
                    mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
                }
                UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
                String key1 = EncryptionUtil.getInstance().getAeskey(userInfoDto);
                String token = EncryptionUtil.getInstance().getToken(key1);
                String params;
                try {
                    // The keyword is percent-encoded with the GB2312 charset; if the runtime lacks
                    // it, an empty body is sent.
                    params = "k=" + URLEncoder.encode(k, "gb2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    params = "";
                }
                String content = EncryptionUtil.getInstance().getContent(params, key1);
                // defaultBean is a field read when the reply arrives. It is cleared first so a
                // match from an earlier keyword is not reused.
                defaultBean = null;
                if (defaultJsonList != null && !defaultJsonList.isEmpty()) {
                    for (int i = 0; i < defaultJsonList.size(); i++) {
                        SearchKeysPageBean bean = defaultJsonList.get(i);
                        // Entries hold Base64 text. An entry matches when its decoded name equals
                        // k exactly, and the loop stops at the first match.
                        String name = Base64Utils.getFromBASE64(bean.getName());
                        String key11 = Base64Utils.getFromBASE64(bean.getKey());
                        String type = bean.getType();
                        String id = Base64Utils.getFromBASE64(bean.getId());
                        if (name.equals(k)) {
                            defaultBean = bean;
                            break;
                        }
                    }
                }
                Observable<BaseResponse<List<SearchKeysPageBean>>> searchKeysPage = mService.getSearchKeysPage(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
                HttpUtil.getInstance().doRequest(searchKeysPage, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<SearchKeysPageBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<ArrayList<SearchKeysPageBean>> bean) {
                        // Reset before anything else, even with no view, so the throttle opens
                        // again after every reply.
                        isActionEnd = true;
                        if (view != null) {
                            if (bean != null && bean.getCode() == 200) {
                                searchKeysPageCount = 0;
                                ArrayList<SearchKeysPageBean> data = bean.getData();
                                // A null list becomes empty so the matched default entry can still
                                // be put at index 0 and the view always gets a list.
                                if (data == null) {
                                    data = new ArrayList<>();
                                }
                                if (defaultBean != null) {
                                    data.add(0, defaultBean);
                                }
                                view.setSearchKeysPage(data, isDelayedActionFlag);
                                // All overloads get the same list; the one with k fires only for
                                // hot-book lookups.
                                view.setSearchKeysPage(data);
                                if (isHotBook) {
                                    view.setSearchKeysPage(data, k);
                                }
                            } else if ((bean != null && bean.getCode() == 313)) {
                                // The resend goes through the throttle. A 313 arriving within 700
                                // ms of the send, say at 200 ms, is deferred and goes out 800 ms
                                // later as a delayed call.
                                getSearchKeysPage(k, isHotBook, defaultJsonList);
                            } else {
                                searchKeysPageCount = 0;
                                // Code 317 ends the round without telling the view.
                                if (bean.getCode() != 317) {
                                    view.setOnCodeError(bean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        isActionEnd = true;
                        if (view != null) {
                            // Same host switch as the other methods. Like the 313 resend, this
                            // call may be deferred by the throttle.
                            if (searchKeysPageCount == 1) {
                                mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                getSearchKeysPage(k, isHotBook, defaultJsonList);
                            } else {
                                searchKeysPageCount = 0;
                                view.setOnError(code, error);
                            }
                        }
                    }
                });
                addObservable(searchKeysPage);
            }

        } else {//防止太快的过滤掉，保证搜索框连续输入时的间隔在规定的 timems 里
            tempK = k;
            tempAction = false;
            // Dropping every pending post leaves at most one deferred lookup queued.
            HANDLER.removeCallbacksAndMessages(null); //移除当前所有的
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // tempAction is true if a lookup was sent after this was posted; in that case
                    // this run does nothing.
                    if (!tempAction) {
                        isDelayedAction = true;
                        isDelayedActionFlag = true;
                        // Sends tempK rather than k. The isHotBook and list come from the most
                        // recent deferring call, since older posts were removed.
                        getSearchKeysPage(tempK, isHotBook, defaultJsonList);
                    }
                }
            }, 800);

        }

    }

    /**
     * Default entry matched for the keyword of the lookup in flight, put first in its results.
     */
    SearchKeysPageBean defaultBean = null;

    /**
     * Drops a queued deferred lookup together with its captured keyword and list; any exception
     * from the handler is ignored.
     */
    public void releaseReference() {
        try {
            HANDLER.removeCallbacksAndMessages(null);//释放引用
        } catch (Exception e) {

        }
    }

    /**
     * Attempt counter for getIngoPageT25; it is public, so other code can read or reset it.
     */
    public int getPayOrderCount = 0;

    public void getIngoPageT25(final int t) {
        // At the limit the counter is reset and the method returns without telling the view.
        if (getPayOrderCount >= 2) {
            getPayOrderCount = 0;
            return;
        }
        getPayOrderCount++;
        if (getPayOrderCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        final long time = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(time));
        String nowString = TimeUtils.getNowString(time);
        String params = "t=" + t + "&time=" + nowString;
        String key = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(key);
        String content = EncryptionUtil.getInstance().getContent(params, key);
        // 25 is passed as the fixed first argument; t and the time go in the encrypted body.
        Observable<BaseResponse<String>> xml4Android_InfoPage_payOader = mService.getXml4Android_InfoPage_payOader(25,
                content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(xml4Android_InfoPage_payOader, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> bean) {
                if (view != null) {
                    if (bean != null && bean.getCode() == 200) {
                        getPayOrderCount = 0;
                        String data = bean.getData();
                        // t is handed back with the data so the view can tell which request the
                        // reply answers.
                        view.getIngoPageT25Success(data, t);

                    } else if ((bean != null && bean.getCode() == 313)) {
                        getIngoPageT25(t);
                    } else {
                        getPayOrderCount = 0;
                        view.setOnCodeError(bean);
                    }
                }

            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    // Only a first-attempt failure moves to the getIP4 host and retries; a second
                    // failure is shown.
                    if (getPayOrderCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getIngoPageT25(t);
                    } else {
                        getPayOrderCount = 0;
                        view.setOnError(code, error);
                    }
                }
            }
        });

        addObservable(xml4Android_InfoPage_payOader);
    }

}
