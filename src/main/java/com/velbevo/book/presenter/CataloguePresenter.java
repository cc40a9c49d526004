/*
 * Drives a listening album's catalogue screen. It fetches the chapter list, gets a play address
 * for a chapter, and turns on lazy mode on the server, reporting each result to a CatalogueView.
 * Each request builds a query string, encrypts it with a key made from the current user's info,
 * and sends it through an IService. Each request path has its own attempt counter. The first
 * attempt uses the saved netIp server, a network error on it moves to the IP4 server and retries
 * once, and code 313 retries until the counter stops a third entry. getChaMp3Url_Player first
 * tries a chapter stored in the album's listen database and falls back to getBuyNode. getBuyNode
 * stores the server's address and key through insertOrUpdateBuyNote before calling setBuyNode.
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
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.view.iview.CatalogueView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class CataloguePresenter extends SolvovexBasePresenter<CatalogueView> {

    private IService mService;
    private String title;
    /**
     * Static, so lazy-mode attempts are counted across all instances of this presenter, unlike the
     * two instance counters below.
     */
    static int lazyModeCount = 0;

    /**
     * Attempt counters for getBuyNode and getLinstenNover. 0 means idle, 1 the first request and 2
     * a retry, and each is reset when a result or error goes to the view.
     */
    int buyNodeCount = 0;
    int noverCount = 0;

    public CataloguePresenter(String title) {
        this.title = title;
    }

    /*获取听书目录列表，有更新时写入数据库
     */
    public void getLinstenNover(String nid, NovelInfoBean novelInfoBean) {
        try {
            // A third entry, reached through repeated 313 replies, resets the counter and reports
            // 9007 without sending.
            if (noverCount >= 2) {
                noverCount = 0;
                if (view != null) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }
            String updataTime = null;
            // The update time is sent only when the caller already holds a bean with volumes. For
            // example, nid "12" and user "u1" give "id=12&userid=u1" plus "&time=" and that time;
            // a first load sends only "id=12&userid=u1".
            if (novelInfoBean != null && novelInfoBean.getVols() != null) {
                updataTime = novelInfoBean.getUpdate();
            } else {
                updataTime = null;
            }
            String urlReadId = "id=" + nid;
            String userName = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(userName)) {
                urlReadId = urlReadId + "&userid=" + userName;
            }
            if (!StringUtils.isTrimEmpty(updataTime)) {
                urlReadId = urlReadId + "&time=" + updataTime;
            }
            // When offline, a bean the caller already has is shown again in place of an error;
            // otherwise error 9000 is reported. Either way the counter is reset.
            if (!NetworkUtil.isConnect(AppUtils.getContext()) && view != null) {
                if (novelInfoBean != null && novelInfoBean.getVols() != null) {
                    view.setNoverList(novelInfoBean);
                } else {
                    view.setOnError(9000, AppUtils.getContext().getString(R.string.prompt_http_error_9000));
                }
                noverCount = 0;
                return;
            }
            noverCount++;
            // Only the first attempt picks the server from the saved netIp index, default 1; a
            // retry keeps the IP4 service set by the error path.
            if (noverCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            String token = EncryptionUtil.getInstance().getToken(aeskey);
            String content = EncryptionUtil.getInstance().getContent(urlReadId, aeskey);
            Observable<BaseResponse<NovelInfoBean>> observable = mService.getLinstenNoverList(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<NovelInfoBean>>() {

                @Override
                public void onSuccess(BaseResponse<NovelInfoBean> response) {
                    if (view != null) {
                        if (response.getCode() == 200) {
                            noverCount = 0;
                            NovelInfoBean infoBean = response.getData();
                            if (infoBean != null) {
                                // With hasnew 1, chapters are written to the album's listen
                                // database on io, then the response bean goes to the view on the
                                // main thread, also when the write fails.
                                if (infoBean.getHasnew() == 1) {
                                    Single.create(new SingleOnSubscribe<NovelInfoBean>() {
                                        @Override
                                        public void subscribe(SingleEmitter<NovelInfoBean> e) throws Exception {
                                            // The nid string is turned into an int to choose the
                                            // album's listen database that receives the chapters.
                                            DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(nid)).addAlbumChapter(infoBean);
                                            e.onSuccess(infoBean);
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<NovelInfoBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onSuccess(NovelInfoBean novelInfoBean) {
                                            if (view != null && novelInfoBean != null) {
                                                view.setNoverList(novelInfoBean);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null) {
                                                view.setNoverList(infoBean);
                                            }
                                        }
                                    });


                                } else {
                                    view.setNoverList(novelInfoBean);
                                }
                            }

                        } else if (response != null && response.getCode() == 313) {
                            // On 313 the same request is made again; the counter has already
                            // reached 1, so this is the second and last attempt.
                            getLinstenNover(nid, novelInfoBean);
                        } else {
                            noverCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {

                    if (view != null) {
                        // A network error on the first attempt switches to the IP4 server and
                        // retries once; an error on the retry is passed to the view.
                        if (noverCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getLinstenNover(nid, novelInfoBean);
                        } else {
                            noverCount = 0;
                            view.setOnError(code, msg);
                        }
                    }

                }
            });
            addObservable(observable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void getChaMp3Url_Player(NovelInfoBean.VolsBean. ChaptersBean chaptersBean, boolean isBuyFlag, int playType) {
        // A null chapter makes the call do nothing and report nothing.
        if (chaptersBean == null) {
            return;
        }
        int albumId = chaptersBean.getNid();
        int chapterId = chaptersBean.getId();
        // The chapter's nid picks the album's listen database; if none comes back, nothing is
        // reported to the view.
        ContentInfoDbManager listenInDbManager = DbHelperManager.getInstance().getListenInDbManager(albumId);
        if (listenInDbManager != null) {
            NovelInfoBean.VolsBean. ChaptersBean albumContentBean = listenInDbManager.getAlbumChapterInfo(chapterId);

            // A stored chapter is played from its own key and address if EncryptionUtil builds a
            // non-blank url from them. The passed bean then gets that url and is written back with
            // its own chapter key. A blank url falls back to the server.
            if (albumContentBean != null) {
                String chapterMP3Url = getChapterMP3Url(albumContentBean.getChapterKey(), albumContentBean.getMp3Address());
                if (!StringUtils.isTrimEmpty(chapterMP3Url) && view != null) {
                    chaptersBean.setMp3Address(chapterMP3Url);
                    insertOrUpdateBuyNote(chaptersBean, chaptersBean.getChapterKey());
                    view.setBuyNode(chapterMP3Url, playType, albumContentBean, isBuyFlag);
                } else {
                    getBuyNode(chaptersBean, playType, SolvovexPlayerService.homePage, isBuyFlag);
                }
            } else {

                // An unset lazyMode setting counts as on.
                boolean lazyMode = SPUtils.getInstance().getBoolean("lazyMode", true);

                // Only a VIP chapter that is not bought, played with isBuyFlag, is blocked when
                // lazy mode is off; every other unstored chapter goes to getBuyNode.
                if (chaptersBean.getVip() == 1 && chaptersBean.getBuy() == 0 && isBuyFlag) {
                    if (!lazyMode) {//没有打开懒人模式
                        BaseResponse response = new BaseResponse();
                        response.setCode(-10);
                        // The prompt is Base64-encoded and delivered through setOnCodeError with
                        // code -10, and no request is sent.
                        response.setMsg(Base64Utils.getBASE64("请打开懒人模式"));

                        if (view != null) {
                            view.setOnCodeError(response);
                        }
                        return;
                    }
                }
                getBuyNode(chaptersBean, playType, SolvovexPlayerService.homePage, isBuyFlag);
            }
        }
    }

    /*获取章节的播放地址
     * */
    public void getBuyNode(NovelInfoBean.VolsBean. ChaptersBean chaptersBean, int playType, int home_page, boolean isBuyFlag) {
        try {

            // A third entry, reached through repeated 313 replies, resets the counter and reports
            // 9007 without sending.
            if (buyNodeCount >= 2) {
                buyNodeCount = 0;
                if (view != null) {
                    view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                }
                return;
            }

            String nextChaptersId = String.valueOf(chaptersBean.getId());
            String bookId = String.valueOf(chaptersBean.getNid());
            int isVip = chaptersBean.getVip();
            // Example: nid 7, chapter 42 and vip 1 give "id=7&n=42&home_page=" plus home_page,
            // then "&iscb=1&vchter=1&appversion=" plus the app version. userid, time, password and
            // useridentity follow, and the whole string is encrypted by getContent.
            String urlReadId = "id=" + bookId +
                    "&n=" + nextChaptersId +
                    "&home_page=" + home_page
                    + "&iscb=1" +
                    "&vchter=" + isVip + "&appversion=" + AppUtils.getAppversion();
            String userName = UserInfoWrapper.getInstance().getUserName();
            if (!TextUtils.isEmpty(userName)) {
                urlReadId = urlReadId + "&userid=" + userName;
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long currentTimeMillis = System.currentTimeMillis();
            // The dto's date and the time parameter share one instant, and the date is set before
            // the dto is passed to getAeskey.
            userInfoDto.setPublicDate(new Date(currentTimeMillis));
            urlReadId += "&time=" + TimeUtils.getNowString(currentTimeMillis)
                    + "&password=" + userInfoDto.getPassword()
                    + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity();


            buyNodeCount++;
            // Only the first attempt picks the server from the saved netIp index; a retry keeps
            // the IP4 service set by the error path.
            if (buyNodeCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            // The token depends on the vip flag: 0 uses getToken and any other value uses
            // getToken_e8As99. The same flag is also passed to the service call.
            String token = isVip == 0 ? EncryptionUtil.getInstance().getToken(aeskey) : EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            String userName1 = userInfoDto.getUsername();
            // The user name from the dto is stored on the application's authorization object
            // before the request is sent.
            SolvovexBookApplication.getAuthorization().setUserName(userName1);
            String content = EncryptionUtil.getInstance().getContent(urlReadId, aeskey);
            Observable<BaseResponse<String>> observable = mService.getLinstenBuyNode(content, isVip, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    if (view != null) {
                        if (response.getCode() == 200) {
                            buyNodeCount = 0;
                            String mp3Address = response.getData();
                            String chapterKey = response.getKey();
                            // If the reply has both address and key blank, the view gets no
                            // callback. If either is present, both are stored on the bean, even a
                            // blank one.
                            if (!StringUtils.isTrimEmpty(mp3Address) || !StringUtils.isTrimEmpty(chapterKey)) {
                                chaptersBean.setMp3Address(mp3Address);
                                chaptersBean.setChapterKey(chapterKey);
                                // The id of the chapter about to play is saved under "chapterid".
                                SPUtils.getInstance().put("chapterid", chaptersBean.getId());
                                Single.create(new SingleOnSubscribe<NovelInfoBean.VolsBean. ChaptersBean>() {
                                    @Override
                                    public void subscribe(SingleEmitter<NovelInfoBean.VolsBean. ChaptersBean> e) throws Exception {
                                        // The database write finishes before setBuyNode runs;
                                        // setBuyNode also runs when the write fails.
                                        insertOrUpdateBuyNote(chaptersBean, chapterKey);
                                        e.onSuccess(chaptersBean);
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<NovelInfoBean.VolsBean. ChaptersBean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(NovelInfoBean.VolsBean. ChaptersBean chaptersBean) {
                                        if (view != null) {
                                            if (chaptersBean != null) {
                                                view.setBuyNode(mp3Address, playType, chaptersBean, isBuyFlag);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (view != null) {
                                            view.setBuyNode(mp3Address, playType, chaptersBean, isBuyFlag);
                                        }
                                    }
                                });
                            }

                        } else if (response != null && response.getCode() == 313) {
                            // On 313 the same chapter is requested again as the second attempt; a
                            // further 313 hits the 9007 check.
                            getBuyNode(chaptersBean, playType, home_page, isBuyFlag);
                        } else {
                            buyNodeCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view != null) {
                        // A network error on the first attempt switches to the IP4 server and
                        // retries once; an error on the retry is passed to the view.
                        if (buyNodeCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            getBuyNode(chaptersBean, playType, home_page, isBuyFlag);
                        } else {
                            buyNodeCount = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });
            addObservable(observable);
            // Called once for each attempt that gets this far, retries included.
            fluxSolvovex("专辑详情/听书", "点目录听书", bookId, "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 将返回的vip章节信息写入到数据库
     */
    public void insertOrUpdateBuyNote(NovelInfoBean.VolsBean. ChaptersBean chaptersBean, String chaptersKey) {
        // Runs on the caller's thread: on the io scheduler from getBuyNode and directly from
        // getChaMp3Url_Player. A null bean or a negative nid writes nothing; nid 0 still writes.
        if (chaptersBean != null) {
            int nid = chaptersBean.getNid();
            if (nid < 0) return;
            ContentInfoDbManager listenInDbManager = DbHelperManager.getInstance().getListenInDbManager(nid);
            listenInDbManager.insertOrReplaceVipChapters(chaptersBean, chaptersKey);
        }
    }

    /**
     * 通过章节key和Mp3Address拼凑真实能播放的mp3地址
     */
    private String getChapterMP3Url(String chapterKey, String mp3Address) {
        // getChaMp3Url_Player treats a blank result from here as not playable and asks the server
        // instead.
        return EncryptionUtil.getInstance().getChapterMP3Url(chapterKey, mp3Address);
    }

    /**
     * 打开懒人模式
     */
    public void openLazyMode(NovelInfoBean.VolsBean. ChaptersBean chaptersBean, boolean isBuyFlag, int playType) {

        try {
            // A third entry resets the counter and shows 9007 as a toast, not through the view.
            if (lazyModeCount >= 2) {
                lazyModeCount = 0;
                ToastUtils.showShort(AppUtils.getContext().getString(R.string.prompt_http_error_9007));
                return;
            }

            lazyModeCount++;
            if (lazyModeCount == 1) {
                mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
            }
            UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
            long currentTimeMillis = System.currentTimeMillis();
            userInfoDto.setPublicDate(new Date(currentTimeMillis));
            // Example: user "u1" gives "t=5&userid=u1&password=" plus the password, then
            // "&useridentity=" plus the identity and "&time=" plus the current time. The whole
            // string is encrypted as one.
            String p = "t=5&userid=" + userInfoDto.getUsername() + "&password=" + userInfoDto.getPassword() +
                    "&useridentity=" + userInfoDto.getUser_identity() + "&time=" + TimeUtils.getNowString(currentTimeMillis);
            String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
            // Always uses the getToken_e8As99 token, whatever the chapter's vip flag.
            String token = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
            String content = EncryptionUtil.getInstance().getContent(p, aeskey);
            String userName = userInfoDto.getUsername();
            SolvovexBookApplication.getAuthorization().setUserName(userName);
            Observable<BaseResponse<String>> loginInfo = mService.getDoInfoNewPage(5, AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            // No lifecycle transformer is passed here, unlike the other requests in this class.
            HttpUtil.getInstance().doRequest(loginInfo, null, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    if (view != null) {
                        if (response != null && response.getCode() == 200) {
                            lazyModeCount = 0;
                            // Success saves lazyMode as true, so later getChaMp3Url_Player calls
                            // no longer stop at the lazy-mode check. openLazyModeSuccess always
                            // gets true as its flag.
                            SPUtils.getInstance().put("lazyMode", true);
                            view.openLazyModeSuccess(chaptersBean, true, playType);
                        } else if (response != null && response.getCode() == 313) {
                            // On 313 the request is sent again with the same arguments, counted by
                            // the static counter.
                            openLazyMode(chaptersBean, isBuyFlag, playType);
                        } else {
                            lazyModeCount = 0;
                            Base64Utils.getFromBASE64(response.getMsg());
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view != null) {
                        // A network error on the first attempt switches to the IP4 server and
                        // retries once; an error on the retry is passed to the view.
                        if (lazyModeCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            openLazyMode(chaptersBean, isBuyFlag, playType);
                        } else {
                            lazyModeCount = 0;
                            view.setOnError(code, msg);
                        }
                    }
                }
            });
            addObservable(loginInfo);
            fluxSolvovex("专辑详情/听书", "打开懒人模式", "", "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
