/*
 * Drives the settings screen: it fetches the latest app version, backs the bookshelf up to the
 * cloud, pulls the shelf back down, changes the user's password, and deletes downloaded audio
 * data. Each network call builds a query string stamped with the current time. It encrypts that
 * string with an AES key taken from the user info and sends it with a token through the shared
 * service. A per-operation counter allows two attempts, the first to the host chosen by the
 * "netIp" preference and a fallback to the application's IP4 host. The deletion runs as a separate
 * RxJava Single job.
 */
package com.velbevo.book.presenter;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.AppVersionBean;
import com.velbevo.book.bean.SyncMarkBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.DownloadMP3;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ISettingView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingPresenter extends SolvovexBasePresenter<ISettingView> {
    /**
     * Attempt counters, one per network operation. Each is incremented on entry, reset to 0 when
     * an outcome reaches the view, and read by the callbacks to decide whether to retry, so
     * changing them elsewhere alters the retry flow.
     */
    int latestVersionCount = 0;
    int backupCloud = 0;
    int syncShelfCount = 0;
    int setPasswordCount = 0;
    /**
     * Shared by all four requests. Each first attempt rebuilds it from the netIp host, and a
     * failure on a first attempt swaps it for the IP4 host, so a 313 re-entry reuses whichever
     * host is current.
     */
    private IService mService;


    /**
     * 获取手机app最新版本信息
     *
     */
    public void getLatestVersion() {
        // Caps attempts at two. A first call moves the counter from 0 to 1 and a retry moves it to
        // 2. Any further entry resets it to 0 and reports error 9007 instead of sending.
        if (latestVersionCount >= 2) {
            latestVersionCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        latestVersionCount++;
        // Only the first attempt rebuilds the service from the stored netIp index (default 1); a
        // retry keeps the IP4 service that onError set.
        if (latestVersionCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        UserInfoDto userInfoBean = UserInfoWrapper.getInstance().getUserInfoDto();
        // One timestamp feeds both the user info's publish date and the time field of the query
        // string.
        long bindTime = System.currentTimeMillis();
        userInfoBean.setPublicDate(new Date(bindTime));
        // The nonce is the IMEI and num is the stored AD_ChannelID, which defaults to 0.
        String str = "t=3&nonce=" + AppUtils.getIMEI() + "&num=" + SPUtils.getInstance().getInt("AD_ChannelID", 0)
                + "&time=" + TimeUtils.getNowString(bindTime);
        // The same AES key yields the token and encrypts the query string.
        String keyAes = EncryptionUtil.getInstance().getAeskey(userInfoBean);
        String token = EncryptionUtil.getInstance().getToken(keyAes);
        String content = EncryptionUtil.getInstance().getContent(str, keyAes);

        Observable<BaseResponse<AppVersionBean>> observable = mService.getDoInfoNewPage_app_version(content, AppUtils.getAppversion(), "Android", "3", token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<AppVersionBean>>() {
            @Override
            public void onSuccess(BaseResponse<AppVersionBean> response) {
                // Any success callback ends the sequence, but the view only hears of a code-200
                // reply; other codes produce no callback here.
                latestVersionCount = 0;

                if (view != null && response != null && response.getCode() == 200) {
                    AppVersionBean bean = response.getData();
                    view.setLatestVersion(bean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // A failure on the first attempt switches to the IP4 host and re-enters, which
                    // raises the counter to 2. A failure on that retry resets the counter and
                    // reports the error.
                    if (latestVersionCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getLatestVersion();
                        return;
                    }
                    latestVersionCount = 0;
                    view.setOnError(code, msg);
                }
            }
        });
        addObservable(observable);
    }

    /**
     * 书架备份到云端
     *
     */
    public void backupCloud(UserInfoDto userInfo, String t, String bookrackback) {
        if (backupCloud >= 2) {
            backupCloud = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        backupCloud++;
        if (backupCloud == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));

        try {
            long bindTime = System.currentTimeMillis();
            // Stamps the caller's own userInfo object, and any retry reuses that same object.
            userInfo.setPublicDate(new Date(bindTime));
            String str = "t=" + t + "&bookrackback=" + bookrackback + "&time=" + TimeUtils.getNowString(bindTime);
            String keyAes = EncryptionUtil.getInstance().getAeskey(userInfo);
            String token = EncryptionUtil.getInstance().getToken(keyAes);
            String content = EncryptionUtil.getInstance().getContent(str, keyAes);
            // t is sent twice: inside the encrypted string, and as the int that
            // StringUtils.string2int parses from it.
            Observable<BaseResponse<String>> observable = mService.backupCloud(StringUtils.string2int(t), content, AppUtils.getAppversion(), "Android", token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> responseH) {
                    if (null != view) {
                        if (responseH != null && responseH.getCode() == 200) {
                            backupCloud = 0;
                            // A 200 reply reaches the view only when its data is null, passing the
                            // server message; a 200 carrying data ends without a view callback.
                            if (responseH.getData() == null) {
                                view.getBackUpCloud(responseH.msg);
                            }
                        } else if (responseH != null && responseH.getCode() == 313) {
                            // Code 313 re-enters without resetting the counter or changing host. A
                            // first 313 moves the counter from 1 to 2; a second 313 makes the next
                            // entry hit the guard and report 9007.
                            backupCloud(userInfo, t, bookrackback);
                        } else {
                            backupCloud = 0;
                            // Any other code, or a null response, goes to setOnCodeError
                            // unchanged.
                            view.setOnCodeError(responseH);
                        }
                    }

                }

                @Override
                public void onError(int code, String msg) {
                    if (view != null) {
                        if (backupCloud == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            backupCloud(userInfo, t, bookrackback);
                            return;
                        }
                        backupCloud = 0;
                        view.setOnError(code, msg);
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            // A failure while building the request is only logged: the counter stays incremented
            // and the view gets no callback.
            LogErrorUtils.e("书架备份云端失败 ： " + e);
        }


        // Recorded by every call that passes the attempt guard, retries included, whatever the
        // request outcome.
        fluxSolvovex("用户设置/书架备份云端", "书架备份云端", "", "", 0);
    }

    /**
     * 云端同步书架
     *
     */
    private String userid;

    /**
     * Fetches the user's cloud shelf with the same two-attempt guard, 313 re-entry and IP4
     * fallback as backupCloud, handing code-200 data to setBookShelf.
     */
    public void syncShelf(String t) {
        if (syncShelfCount >= 2) {
            syncShelfCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        syncShelfCount++;
        if (syncShelfCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        try {
            UserInfoDto userInfoBena = UserInfoWrapper.getInstance().getUserInfoDto();
            // The username is URL-encoded as gb2312 into the userid field only when it is not
            // blank; otherwise the value from an earlier call, or null, goes into the string.
            if (!StringUtils.isTrimEmpty(userInfoBena.getUsername())) {
                userid = URLEncoder.encode(userInfoBena.getUsername(), "gb2312");
            }
            long bindTime = System.currentTimeMillis();
            userInfoBena.setPublicDate(new Date(bindTime));

            String str = "t=" + t + "&userid=" + userid + "&time=" + TimeUtils.getNowString(bindTime);
            String keyAes = EncryptionUtil.getInstance().getAeskey(userInfoBena);
            String token = EncryptionUtil.getInstance().getToken(keyAes);
            String content = EncryptionUtil.getInstance().getContent(str, keyAes);
            Observable<BaseResponse<SyncMarkBean>> observable = mService.syncShelf(content, AppUtils.getAppversion(), "Android", token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<SyncMarkBean>>() {
                @Override
                public void onSuccess(BaseResponse<SyncMarkBean> response) {
                    if (null != view) {
                        if (response != null && response.getCode() == 200) {
                            syncShelfCount = 0;
                            view.setBookShelf(response.getData());
                        } else if (response != null && response.getCode() == 313) {
                            // Same 313 re-entry as backupCloud, reusing t and the current host.
                            syncShelf(t);
                        } else {
                            syncShelfCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view != null) {
                        if (syncShelfCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            syncShelf(t);
                            return;
                        }
                        syncShelfCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            LogErrorUtils.e("云端同步书架失败 ： " + e);
        }

        fluxSolvovex("用户设置/云端同步书架", "云端同步书架", "", "", 0);
    }


    /**
     * 删除已下载数据
     *
     */
    public void deleteDataList() {
        // The view shows a dialog from subscription until the job finishes or fails.
        try {
            Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                    List<DownloadMP3> booksMP3 = LitepaldbUtils.getInstance().getDownloadMP3List();
                    List<Long> ids = new ArrayList<>();
                    List<String> bookIds = new ArrayList<>();
                    // A null list is handled as empty, so the folder is still deleted and the
                    // database calls receive empty lists.
                    if (booksMP3 != null) {
                        for (DownloadMP3 item : booksMP3) {
                            ids.add(item.getId());
                            bookIds.add(item.getBookId());
                        }
                    }
                    // Files go first, then download records by row id, then their chapters by book
                    // id, and finally those books' chapter states are set back to 未下载.
                    FileUtils.DeleteFolder(Constants.BOOKS_PATH_M);
                    LitepaldbUtils.getInstance().deleteDownloadMP3(ids);
                    LitepaldbUtils.getInstance().deleteDownloadMP3Chapters(bookIds);
                    //修改连载书籍状态
                    LitepaldbUtils.getInstance().updateChaptersDownloadState(bookIds, EnumUtils.EnumPlayerDownLoadState.未下载);
                    // The emitted 0 only signals completion.
                    emitter.onSuccess(0);
                }
            }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // These callbacks call the view directly, so it has to stay attached while the
                    // job runs.
                    addDisposadle(d);
                    view.startDialog();
                }

                @Override
                public void onSuccess(Integer integer) {
                    view.deleteBookSuccess();
                    view.stopDialog();
                }

                @Override
                public void onError(Throwable e) {
                    // A failure only closes the dialog; deleteBookSuccess is not called.
                    view.stopDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //设置用户密码
    public void setPassword(String repassword) {
        // Same two-attempt guard, host choice, 313 re-entry and IP4 fallback as the other
        // requests.
        if (setPasswordCount >= 2) {
            setPasswordCount = 0;
            if (null != view) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        setPasswordCount++;
        if (setPasswordCount == 1)
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        try {
            UserInfoDto userInfoBean = UserInfoWrapper.getInstance().getUserInfoDto();
            long bindTime = System.currentTimeMillis();
            userInfoBean.setPublicDate(new Date(bindTime));
            // The stored password and the new repassword both travel inside the encrypted string
            // under t=56.
            String str = "t=56&password=" + userInfoBean.getPassword()
                    + "&repassword=" + repassword + "&time=" + TimeUtils.getNowString(bindTime);

            String keyAes = EncryptionUtil.getInstance().getAeskey(userInfoBean);
            // Unlike the other requests, the token comes from getToken_e8As99.
            String token = EncryptionUtil.getInstance().getToken_e8As99(keyAes);
            String content = EncryptionUtil.getInstance().getContent(str, keyAes);

            // The username is set on the application's authorization object before the request
            // goes out.
            SolvovexBookApplication.getAuthorization().setUserName(userInfoBean.getUsername());
            Observable<BaseResponse<String>> observable = mService.getDoInfoNewPage(56, AppUtils.getIMEI(), content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
            HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    if (null != view) {
                        if (response != null && response.getCode() == 200) {
                            setPasswordCount = 0;

                            String content = response.getData();
                            String key = response.getKey();

                            // The reply is decoded in two steps. The key field is RSA-decrypted
                            // into an AES key, which then decrypts the data field into JSON parsed
                            // as a UserBean. That bean replaces the stored user before the view is
                            // told.
                            String keyAes = EncryptionUtil.getInstance().getRSADecrypt_e20(key);
                            String info = EncryptionUtil.getInstance().getAESDecrypt(content, keyAes);
                            Gson gson = GsonFactory.getSingletonGson();
                            UserBean userBean = gson.fromJson(info, UserBean.class);

                            UserInfoWrapper.getInstance().upDateUserBean(userBean);

                            view.setPasswordSuccess(userBean);
                        } else if (response != null && response.getCode() == 313) {
                            setPassword(repassword);
                        } else {
                            setPasswordCount = 0;
                            view.setOnCodeError(response);
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (view != null) {
                        if (setPasswordCount == 1) {
                            mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                            setPassword(repassword);
                            return;
                        }
                        setPasswordCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            });
            addObservable(observable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
