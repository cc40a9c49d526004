/*
 * Presenter for an album detail screen. It loads the album's chapter catalogue, resolves the
 * playable audio address of a chapter, and adds or removes the album from the user's collection,
 * reporting each outcome to an AlbumDetailMainView. The three network operations follow one
 * pattern: build a query string, encrypt it with an AES key derived from the current user, send it
 * through mService, and on failure switch mService to a fallback host and retry once. Each
 * operation keeps its own attempt counter, but all of them replace the same mService field.
 * Results that must be kept are written to the per-album database on an IO thread, then handed to
 * the view on the main thread.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.view.iview.AlbumDetailMainView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class AlbumDetailMainPresenter extends SolvovexBasePresenter<AlbumDetailMainView> {
    /**
     * Service client used by all three requests. It is replaced with the configured host on each
     * first attempt and with the fallback host after a first-attempt error, so a fallback taken by
     * one operation also routes the others until their next first attempt.
     */
    private IService mService;

    /**
     * Attempt counter for getLinstenNover: 0 when idle, 1 on the first attempt and 2 on the retry.
     * Finding it at 2 or more before a new attempt makes the call give up with error 9007.
     */
    int noverCount = 0;
    /**
     * Same attempt counter scheme as noverCount, used by getBuyNode.
     */
    int buyNodeCount = 0;
    /**
     * Same attempt counter scheme as noverCount, used by collectBookAsyncTask.
     */
    int collectBookAsyncTaskCount = 0;
    private String title;

    public AlbumDetailMainPresenter(String title) {
        this.title = title;
    }


    /**
     * Loads the chapter catalogue for album nid. When a cached bean that already has volumes is
     * passed, its update stamp is sent as time, and the cached bean is shown when offline or when
     * the server reports no new chapters.
     */
    public void getLinstenNover(final String nid, final NovelInfoBean novelInfoBean) {
        try {
            // Logged on every attempt, including the retries made from the callbacks below.
            fluxSolvovex("专辑详情/获取目录", "获取目录", nid, "", 2);
            // Ends the retry chain, because a 313 reply or an error on the second attempt
            // re-enters here with the counter at 2. Example: first call 0→1, server returns 313,
            // re-entry 1→2, another 313, re-entry sees 2, resets to 0 and reports 9007.
            if (noverCount >= 2) {
                noverCount = 0;
                if (view != null) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
            // ts stays null unless the cached bean already has volumes, so a bean without a
            // catalogue asks for the list without a time parameter.
            String ts = null;
            if (novelInfoBean != null) {
                if (novelInfoBean.getVols() != null) ts = novelInfoBean.getUpdate();
            }
            String content = "id=" + nid;
            String userid = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(userid)) {
                content += "&userid=" + userid;
            }
            if (!StringUtils.isTrimEmpty(ts)) {
                content += "&time=" + ts;
            }
            // The offline check runs before the counter is raised, so being offline never uses up
            // an attempt. With no view attached this branch is skipped and the request is still
            // sent.
            if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {
                if (novelInfoBean != null) {
                    if (novelInfoBean.getVols() != null) {
                        view.setNoverList(novelInfoBean);
                    } else {
                        view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                    }
                } else {
                    view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                }
                noverCount = 0;
                return;
            }

            noverCount++;
            // Only the first attempt uses the host chosen by the stored netIp index, which
            // defaults to 1. A retry keeps whatever mService the error handler installed.
            if (noverCount == 1)
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            // The token and the encrypted query are both derived from this one AES key, which
            // comes from the current user's data.
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            String contentDES = EncryptionUtil.getInstance().getContent(content, aeskey);
            Observable<BaseResponse<NovelInfoBean>> observable = mService.getLinstenNoverList(contentDES, AppUtils.getAppversion(),
                    AppUtils.getIponeType(),
                    token);

            // Every callback below first checks that the view is still attached; when it is gone,
            // nothing is reported and no retry is made.
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<NovelInfoBean>>() {
                @Override
                public void onError(int code, String reason) {
                    if (view != null) {
                        // A failed first attempt switches to the fallback host and calls again,
                        // raising the counter to 2. A failed second attempt resets the counter and
                        // reports the error code.
                        if (noverCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getLinstenNover(nid, novelInfoBean);
                        } else {
                            noverCount = 0;
                            view.setOnError(code, reason);
                        }
                    }

                }

                @Override
                public void onSuccess(BaseResponse<NovelInfoBean> data) {

                    if (view != null) {
                        if (data.getCode() == 200) {
                            noverCount = 0;
                            NovelInfoBean chapterList = data.getData();

                            if (chapterList != null) {
                                // hasnew 1 means the reply carries a newer catalogue, which is
                                // saved before it is shown. Any other value shows the bean that
                                // was passed in.
                                if (chapterList.getHasnew() == 1) {
                                    // Saves the catalogue to the album's database on an IO thread
                                    // and delivers it on the main thread. If saving throws,
                                    // onError still shows the unsaved catalogue.
                                    Single.create(new SingleOnSubscribe<NovelInfoBean>() {
                                        @Override
                                        public void subscribe(SingleEmitter<NovelInfoBean> singleEmitter) throws Exception {
                                            // nid is converted to an int to select the per-album
                                            // database.
                                            ContentInfoDbManager listenInDbManager = DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(nid));
                                            listenInDbManager.addAlbumChapter(chapterList);
                                            singleEmitter.onSuccess(chapterList);
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                            .subscribe(new SingleObserver<NovelInfoBean>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(NovelInfoBean singTon) {
                                                    if (view != null) {
                                                        if (singTon != null) {
                                                            view.setNoverList(singTon);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    if (view != null) {
                                                        view.setNoverList(chapterList);
                                                    }
                                                }
                                            });
                                } else {
                                    view.setNoverList(novelInfoBean);
                                }
                            }
                        } else if (data != null && data.getCode() == 313) {
                            // Code 313 retries at once without changing host. The counter still
                            // rises, so this happens at most once per chain.
                            getLinstenNover(nid, novelInfoBean);
                        } else {
                            noverCount = 0;
                            view.setOnCodeError(data);
                        }
                    }
                }
            });
            addObservable(observable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the audio address for a chapter, preferring the key and address stored in the album
     * database over a network request. Nothing happens when no database manager is returned for
     * the album.
     */
    public void getChaMp3Url(BookMarkModel bookMarkModel, NovelInfoBean.VolsBean.ChaptersBean chapterBean_point, boolean isGetBuy) {
        if (chapterBean_point == null) {
            return;
        }
        int albumId = chapterBean_point.getNid();
        int channel_id = chapterBean_point.getId();

        ContentInfoDbManager contentInfoDbManager = DbHelperManager.getInstance().getListenInDbManager(albumId);
        if (contentInfoDbManager != null) {
            NovelInfoBean.VolsBean.ChaptersBean albumChapterInfo = contentInfoDbManager.getAlbumChapterInfo(channel_id);
            if (albumChapterInfo != null) {
                // EncryptionUtil turns the stored key and address into a URL. An empty result, or
                // no attached view, falls back to fetching a fresh address from the server.
                String chapterMP3Url = getChapterMP3Url(albumChapterInfo.getChapterKey(), albumChapterInfo.getMp3Address());
                if (!StringUtils.isTrimEmpty(chapterMP3Url) && view != null) {
                    chapterBean_point.setMp3Address(chapterMP3Url);
                    view.setBuyNode(chapterMP3Url, SolvovexPlayerService.chapterPosition, chapterBean_point, bookMarkModel);
                } else {
                    getBuyNode(chapterBean_point, SolvovexPlayerService.chapterPosition, SolvovexPlayerService.homePage, 0, bookMarkModel);
                }
                return;
            }
            boolean lazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);
            // Only an uncached VIP chapter that is not yet bought is stopped here, and only when
            // isGetBuy is set and lazy mode, which defaults to on, is off. The view gets a locally
            // built response with code -10 and a Base64-encoded message.
            if (chapterBean_point.getVip() == 1 && chapterBean_point.getBuy() == 0 && isGetBuy && !lazyMode) {
                BaseResponse requestObjectData = new BaseResponse<>();
                requestObjectData.setCode(-10);
                requestObjectData.setMsg(Base64Utils.getBASE64("请打开懒人模式"));
                if (view != null) {
                    view.setOnCodeError(requestObjectData);
                }
                return;
            }
            getBuyNode(chapterBean_point, SolvovexPlayerService.chapterPosition, SolvovexPlayerService.homePage, 0, bookMarkModel);
        }

    }

    /**
     * Requests a chapter's audio address and key from the server, stores them on the chapter and
     * in the album database, then passes the address to the view with the given position and
     * bookmark. isCache is only passed on to retries.
     */
    public void getBuyNode(final NovelInfoBean.VolsBean.ChaptersBean chapters, final int position, final int home_page, final int isCache, final BookMarkModel bookMarkModel) {
        try {
            if (buyNodeCount >= 2) {
                buyNodeCount = 0;
                if (view != null) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
            String channelID = String.valueOf(chapters.getId());
            String albumID = String.valueOf(chapters.getNid());
            int vip = chapters.getVip();
            // Example for album 12, chapter 34, home page 0 and a free chapter:
            // id=12&n=34&home_page=0&iscb=1&vchter=0&appversion= followed by the app version. The
            // userid, time, password and useridentity parameters are then appended.
            String content = "id=" + albumID + "&n=" + channelID
                    + "&home_page=" + home_page
                    + "&iscb=1"
                    + "&vchter=" + vip
                    + "&appversion=" + AppUtils.getAppversion();
            String userid = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(userid)) {
                content += "&userid=" + userid;
            }


            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();

            // One timestamp is written to the user data as its public date and sent as time. This
            // happens before the AES key is derived from that same user data.
            long times = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(times));
            content += "&time=" + TimeUtils.getNowString(times)
                    + "&password=" + userInfoDto.getPassword()
                    + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();

            buyNodeCount++;
            if (buyNodeCount == 1)
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token;
            // Free chapters (vip 0) use the plain token, and any other vip value uses the
            // alternate token. vip is also sent as its own request parameter.
            if (vip == 0) {
                token = EncryptionUtil.getInstance().getToken(aeskey);
            } else {
                token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            }
            // Records the current user name on the application's authorization object before the
            // request is made.
            SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
            String contentDES = EncryptionUtil.getInstance().getContent(content, aeskey);

            Observable<BaseResponse<String>> observable = mService.getLinstenBuyNode(contentDES, vip, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable,
                    lifecycleTransformer,
                    new RxListener<BaseResponse<String>>() {
                        @Override
                        public void onError(int code, String reason) {
                            if (view != null) {
                                // Same fallback-and-retry rule as the catalogue request, driven by
                                // buyNodeCount.
                                if (buyNodeCount == 1) {
                                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                                    getBuyNode(chapters, position, home_page, isCache, bookMarkModel);
                                } else {
                                    buyNodeCount = 0;
                                    view.setOnError(code, reason);
                                }
                            }


                        }

                        @Override
                        public void onSuccess(BaseResponse<String> data) {
                            if (view != null) {
                                if (data.getCode() == 200) {
                                    buyNodeCount = 0;
                                    String buyNote = data.getData();
                                    String key = data.getKey();
                                    // Proceeds when either the address or the key is non-blank.
                                    // When both are blank the counter is still reset, but the view
                                    // gets no callback.
                                    if (!StringUtils.isTrimEmpty(buyNote) || !StringUtils.isTrimEmpty(key)) {
                                        chapters.setMp3Address(buyNote);
                                        chapters.setChapterKey(key);
                                        // The chapter is updated in memory first, then written to
                                        // the database on an IO thread. The view receives the
                                        // address on the main thread and is given the in-memory
                                        // chapter if the write fails.
                                        Single.create(new SingleOnSubscribe<NovelInfoBean.VolsBean.ChaptersBean>() {
                                            @Override
                                            public void subscribe(SingleEmitter<NovelInfoBean.VolsBean.ChaptersBean> singleEmitter) throws Exception {
                                                insertOrUpdateBuyNote(chapters, key);
                                                singleEmitter.onSuccess(chapters);
                                            }
                                        }).observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.io()).
                                                subscribe(new SingleObserver<NovelInfoBean.VolsBean.ChaptersBean>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onSuccess(NovelInfoBean.VolsBean.ChaptersBean chaptersBean) {
                                                        if (view != null) {
                                                            if (chaptersBean != null) {
                                                                view.setBuyNode(buyNote, position, chaptersBean, bookMarkModel);
                                                            }
                                                        }

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        if (view != null) {
                                                            view.setBuyNode(buyNote, position, chapters, bookMarkModel);
                                                        }
                                                    }
                                                });


                                    }
                                } else if (data != null && data.getCode() == 313) {
                                    // A 313 reply retries on the same host; the counter limits
                                    // this to a single retry.
                                    getBuyNode(chapters, position, home_page, isCache, bookMarkModel);
                                } else {
                                    buyNodeCount = 0;
                                    view.setOnCodeError(data);
                                }
                            }
                        }
                    });
            this.addObservable(observable);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a bought chapter with its key in the album's database, skipping a null chapter or a
     * negative album id. getBuyNode calls it on an IO thread.
     */
    public void insertOrUpdateBuyNote(NovelInfoBean.VolsBean.ChaptersBean chapterBean, String key) {
        if (chapterBean != null) {
            int noverId = chapterBean.getNid();
            if (noverId < 0) {
                return;
            }
            ContentInfoDbManager listenInDbManager = DbHelperManager.getInstance().getListenInDbManager(noverId);
            listenInDbManager.insertOrReplaceVipChapters(chapterBean, key);
        }
    }

    /**
     * Delegates to EncryptionUtil to build a playable URL from the stored chapter key and address.
     */
    private String getChapterMP3Url(String key, String address) {
        return EncryptionUtil.getInstance().getChapterMP3Url(key, address);
    }

    /**
     * Sends a collection change for album bookid at node nodeid, with t as the action code; t of 2
     * is logged as adding, and any other value as removing. On success the server message is shown
     * as a toast and the album's cached related-page entry is removed.
     */
    public void collectBookAsyncTask(final int t, final String bookid, int nodeid) {
        if (collectBookAsyncTaskCount >= 2) {
            collectBookAsyncTaskCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Unlike the other two operations, there is no offline check here, so every call counts as
        // an attempt.
        collectBookAsyncTaskCount++;
        if (collectBookAsyncTaskCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        // The album and node go into a one-element JSON array. bookid is inserted without quotes,
        // so it must already be numeric text for the array to be valid JSON.
        String batch = "[{\"NovelID\": " + bookid + ",\"NovelNodeID\":" + nodeid + "}]";
        String content = "t=" + t + "&userid=" + UserInfoWrapper.getInstance().getUserName() + "&password=" + UserInfoWrapper.getInstance().getPassword() + "&useridentity="
                + UserInfoWrapper.getInstance().getUserIdentity() + "&fbatch=" + batch;

        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String contentDES = EncryptionUtil.getInstance().getContent(content, aeskey);
        Observable<BaseResponse<String>> observable = mService.getShelfAddListen(contentDES, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onError(int code, String reason) {
                if (view != null) {
                    // Same fallback-and-retry rule as the catalogue request, driven by
                    // collectBookAsyncTaskCount.
                    if (collectBookAsyncTaskCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        collectBookAsyncTask(t, bookid, nodeid);
                    } else {
                        collectBookAsyncTaskCount = 0;
                        view.setOnError(code, reason);
                    }
                }
            }

            @Override
            public void onSuccess(BaseResponse<String> data) {
                if (view != null) {
                    if (data != null && data.getCode() == 200) {
                        collectBookAsyncTaskCount = 0;
                        // The server message arrives Base64-encoded and is decoded before it is
                        // displayed.
                        String dataString = data.getMsg();
                        dataString = Base64Utils.getFromBASE64(dataString);
                        ToastUtils.showShort(dataString);
                        view.AddCollectSuccess();
                        // Rebuilds the id and optional userid query used as the cache key suffix.
                        // Example: bookid 12 and user name u give the key
                        // relevantPageid=12&userid=u.
                        String content = "id=" + bookid;
                        String userid = UserInfoWrapper.getInstance().getUserName();
                        if (!TextUtils.isEmpty(userid)) {
                            content += "&userid=" + userid;
                        }
                        mCache.remove("relevantPage" + content);
                    } else if (data != null && data.getCode() == 313) {
                        collectBookAsyncTask(t, bookid, nodeid);
                    } else {
                        collectBookAsyncTaskCount = 0;
                        view.setOnCodeError(data);
                    }
                }
            }
        });
        addObservable(observable);
        // Logging runs right after the request is issued, so it repeats on every attempt,
        // including retries started from the callbacks.
        String action = "";
        if (t == 2) {
            action = "加入收藏";
        } else {
            action = "删除收藏";
        }
        fluxSolvovex("专辑详情/" + action, action + "_" + bookid, bookid, "", 2);

    }
}
