/*
 * Saves and loads the user's book-preference settings and fetches the category list, passing
 * results to the attached IMyExclusiveBookView. The two settings calls encrypt a query string with
 * a key and token derived from the current user DTO. The category call sends its query unencrypted
 * with an empty token, and it can be served from the local cache and refills that cache. All three
 * share mService and each keeps its own attempt counter: the first attempt uses the host for the
 * stored netIp index, a network failure retries once against getIP4(), code 313 also triggers a
 * retry, and a call that finds its counter at 2 gives up with 9007.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.bean.MyLikeSetBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IMyExclusiveBookView;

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

 /**
 * 独家爆款
 */
public class MyExclusiveBookPresenter extends SolvovexBasePresenter<IMyExclusiveBookView> {
    /**
     * Attempt counter for getChooseNewBook: 0 means idle, 1 the first attempt, and 2 the retry.
     */
    int countTag = 0;

    /**
     * A separate counter for getMyLikeSetting, so its retries don't use up getChooseNewBook's
     * attempts.
     */
    int countTagMyLikeSetting = 0;

    /**
     * 保存个性化选择爆款接口
     *
     * @param type        3:版权 4:独家
     * @param tid         0:男生 1:女生 2:用户已选爆款
     * @param deviceid    设备id
     * @param wordmax     字数上限
     * @param wordmin     字数下限
     * @param nastynames  不推荐的分类名称,多个用逗号分隔，可为空
     * @param likenames   喜欢的分类名称,多个用逗号分隔，可为空
     * @param tagids      用户选择的自定义标签，多个用逗号分隔，可为空
     * @param scids       喜欢的二级分类id,多个用逗号分隔，可为空
     * @param rank        作品评级 0：全部  1：A级   2：B级   3：C级
     * @param ws          进度 0：全部 1：连载   2：完结
     */
    public void getChooseNewBook(final int type, final int tid, final String deviceid, final String wordmax, final String wordmin, final String nastynames, final String likenames, final String tagids, final String scids, final String rank, final String ws) {
        // A call that finds the counter already at 2, such as after a retry that again got 313,
        // resets it and reports 9007 without sending.
        if (countTag >= 2) {//必须跟onError那里的次数一致
            countTag = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // mService is shared by every method here, so the host is reset only on a first attempt. A
        // retry keeps the getIP4() service that its onError set.
        if (++countTag == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        // The key and token are derived from the user DTO before the query is built, and that same
        // key encrypts the query below.
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        StringBuilder from = new StringBuilder();

        from.append("t=").append(type);
        from.append("&tid=").append(tid);
        from.append("&deviceid=").append(deviceid);
        // Values are appended as given, with no encoding. A null String argument becomes the text
        // "null", following StringBuilder.append.
        from.append("&wordmax=").append(wordmax);
        from.append("&wordmin=").append(wordmin);
        from.append("&nastynames=").append(nastynames);
        from.append("&likenames=").append(likenames);
        from.append("&tagids=").append(tagids);
        from.append("&scids=").append(scids);
        // rank is sent under the key o.
        from.append("&o=").append(rank);
        from.append("&ws=").append(ws);

        String content = EncryptionUtil.getInstance().getContent(from.toString(), aeskey);

        // type is sent twice: inside the encrypted content and as its own argument to
        // getChooseBook.
        Observable<BaseResponse<List<BookBean>>> observable = mService.getChooseBook(content, type, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<BookBean>> t) {
                if (view != null) {
                    if (t == null || t.getCode() != 200) {
                        if (t != null && t.getCode() == 313) {
                            //刷新token
                            getChooseNewBook(type, tid, deviceid, wordmax, wordmin, nastynames, likenames, tagids, scids, rank, ws);
                        } else {
                            countTag = 0;
                            view.setOnCodeError(t);
                        }
                        return;
                    }

                    countTag = 0;
                    // On success only tid goes back to the view; the response body is not read.
                    view.setChooseBook(tid);
                }

            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    // A network failure on attempt 1 switches to the getIP4() host and retries
                    // with the same arguments. A failure on attempt 2 is reported to the view.
                    if (countTag == 1) {//尝试更换IP
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getChooseNewBook(type, tid, deviceid, wordmax, wordmin, nastynames, likenames, tagids, scids, rank, ws);
                    } else {
                        countTag = 0;
                        view.setOnError(code, errorMsg);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex(AppUtils.getContext().getString(R.string.text1906), "保存个性化配置", "", "", 0);
    }

    /**
     * 获取个性化配置
     *
     * @param type     3:版权 4:独家
     */
    public void getMyLikeSetting(final int type) {
        if (countTagMyLikeSetting >= 2) {//必须跟onError那里的次数一致
            countTagMyLikeSetting = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        if (++countTagMyLikeSetting == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }

        //读取IMEI
        String deviceid = "";
        // The device id is the stored IMEI if it has at least 5 characters, otherwise the stored
        // OAID under the same rule, otherwise empty. For example, an IMEI of "123" has length 3,
        // so it is rejected and the OAID is tried. An exception here leaves deviceid empty, and
        // the request still goes out.
        try {
            String imei = SPUtils.getInstance().getString(Constants.SP_IMEI);
            if (TextUtils.isEmpty(imei) || imei.length() < 5) {
                imei = SPUtils.getInstance().getString(Constants.SP_OAID);
                if (TextUtils.isEmpty(imei) || imei.length() < 5) {
                    imei = "";
                }
            }
            deviceid = imei;
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);

        StringBuilder from = new StringBuilder();
        from.append("t=").append(type);
        from.append("&deviceid=").append(deviceid);

        String content = EncryptionUtil.getInstance().getContent(from.toString(), aeskey);

        Observable<BaseResponse<MyLikeSetBean>> observable = mService.getMyLikeSet(content, type, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<MyLikeSetBean>>() {
            @Override
            public void onSuccess(BaseResponse<MyLikeSetBean> t) {
                if (view != null) {
                    if (t == null || t.getCode() != 200) {
                        if (t != null && t.getCode() == 313) {
                            //刷新token
                            getMyLikeSetting(type);
                        } else {
                            countTagMyLikeSetting = 0;
                            view.setOnCodeError(t);
                        }
                        return;
                    }

                    countTagMyLikeSetting = 0;
                    // Only the response code is checked, so getData() is passed to the view even
                    // when it is null.
                    view.setMyLikeSetting(t.getData());
                }

            }

            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    // The same retry rule as the other methods: attempt 1 switches to getIP4() and
                    // calls again, and attempt 2 reports the error and clears the counter.
                    if (countTagMyLikeSetting == 1) {//尝试更换IP
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getMyLikeSetting(type);
                    } else {
                        countTagMyLikeSetting = 0;
                        view.setOnError(code, errorMsg);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex(AppUtils.getContext().getString(R.string.text1906), "获取个性化配置", "", "", 0);
    }


    /**
     * Attempt counter for getCommonData.
     */
    int classCount = 0;


    /**
     * 获取男生女生分类
     * @param sql 请求参数，同时作为缓存key
     * @param getCache 为0时先读取缓存
     */
    public void getCommonData(final String sql, final int getCache) {
        // This check runs before the cache lookup, so a call with the counter at 2 reports 9007
        // even when a cached list exists.
        if (classCount >= 2) {
            classCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }

        // With getCache 0, a non-empty cached list is delivered, the counter is cleared, and no
        // request is made. A missing or empty entry, any other getCache value, or no attached view
        // goes to the network instead.
        if (getCache == 0 && view != null) {
            List<KindBean> cache = (List<KindBean>)mCache.getAsObject(sql);
            if (cache != null && !cache.isEmpty()) {
                view.setKindBeanList(cache, sql);
                classCount = 0;
                return;
            }
        }

        if (++classCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // sql is sent as is, unencrypted and with an empty token, and it is also the cache key, so
        // the exact query text selects the cached list.
        Observable<BaseResponse<List<KindBean>>> observable = mService.getKindBean(sql, AppUtils.getAppversion(), AppUtils.getIponeType(), "");
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<ArrayList<KindBean>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<KindBean>> t) {
                if (view != null) {
                    if (t == null || t.getCode() != 200) {
                        if (t != null && t.getCode() == 313) {
                            //刷新token
                            getCommonData(sql, getCache);
                        } else {
                            classCount = 0;
                            view.setOnCodeError(t);
                        }
                        return;
                    }

                    classCount = 0;
                    final ArrayList<KindBean> kindBeans = t.getData();
                    // The list goes to the view even when it is null or empty. Only a non-empty
                    // list is cached, so an empty answer never overwrites an earlier cached one.
                    view.setKindBeanList(kindBeans, sql);

                    if (kindBeans != null && !kindBeans.isEmpty()) {
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                // 36000 is ten hours on the seconds scale under which the comment
                                // presenter's 432000 is five days. subscribeOn moves this write to
                                // an io thread even though it comes after observeOn.
                                mCache.put(sql, kindBeans, 36000);
                                emitter.onSuccess(0);//只发射一次就取消订阅
                            }
                        })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())//子线程加载
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onSuccess(Integer s) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                });
                    }
                }
            }


            @Override
            public void onError(int code, String errorMsg) {
                if (view != null) {
                    // Attempt 1 switches the shared mService to getIP4() and calls again with the
                    // same sql and getCache. Attempt 2 clears the counter and reports the error.
                    if (classCount == 1) {//尝试更换IP
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getCommonData(sql, getCache);
                    } else {
                        classCount = 0;
                        view.setOnError(code, errorMsg);
                    }
                }
            }
        });
        addObservable(observable);
        fluxSolvovex(AppUtils.getContext().getString(R.string.text1906), "获取男生女生分类", "", "", 0);
    }
}
