/*
 * Drives three server calls for downloading book chapters: fetching a book's chapter list,
 * subscribing to chapters before download, and downloading chapter content into a per-book content
 * database. Each call encrypts its query with keys from EncryptionUtil and sends it through the
 * shared mService. Each call makes at most two requests. The first attempt builds the service from
 * the saved netIp setting. A network error on that attempt rebuilds the service on the IP4 address
 * and tries again, and response code 313 repeats the call. Results and errors go to the attached
 * view, and the service and retry counters are instance state shared by every call on this
 * presenter.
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
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.SubLoadbookBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.dto.help.ContentInfoDbManager;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IDownLoadSubView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

public class DownLoadSubPresenter extends SolvovexBasePresenter<IDownLoadSubView> {

    /**
     * Content database for saving downloaded chapters; downloadBookChapter creates it lazily from
     * the novelID of the first saving call, and later saves reuse it.
     */
    ContentInfoDbManager dbManager;
    /**
     * Service used for the next request; all three methods replace it on their first attempt and
     * on a network-error retry.
     */
    private IService mService;

    /**
     * Attempts made in the current chapter-list cycle: 0 when idle, 1 during the first attempt, 2
     * during the retry; reset to 0 on each final outcome that reaches a non-null view.
     */
    int getDownLoadBookChapterListCount = 0;



    /**
     * Requests the chapter list of bookId and passes the BookChapterBean to getBookChapterSuccess
     * on code 200. Trace: the first call raises the count from 0 to 1 and uses the netIp server. A
     * network error switches to IP4 and recurses with the count at 2. A second failure resets the
     * count and reports the error, while a 313 on the second attempt re-enters with count 2 and
     * ends with error 9007.
     */
    public void getDownLoadtBookChapterList(final String bookId, final String fyr_key) {
        // A third entry means both attempts are used up, so the count is cleared for the next user
        // action and the 9007 message is shown instead of sending.
        if (getDownLoadBookChapterListCount >= 2) {
            getDownLoadBookChapterListCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        getDownLoadBookChapterListCount++;

        // Only the first attempt picks the preference-based server; on a retry mService already
        // points where onError or the previous attempt left it.
        if (getDownLoadBookChapterListCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        // The plain query is assembled first, with userid only when a user name is stored and then
        // a fixed tid, and encrypted as a whole with the AES key, so every parameter has to be
        // appended before the getContent call.
        String keyValue = "id=" + bookId + "&time=" + null + "&tag=" + fyr_key;
        final String userName = UserInfoWrapper.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            keyValue +=  "&userid="+userName;
        }
        keyValue += "&tid=" + 1;
        final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // The same AES key feeds both the token header and the encryption of the query.
        String Aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String userToken = EncryptionUtil.getInstance().getToken(Aeskey);
        keyValue = EncryptionUtil.getInstance().getContent(keyValue, Aeskey);
        Observable<BaseResponse<BookChapterBean>> observable = mService.getXml4android_novel_listPage(keyValue, AppUtils.getAppversion(), AppUtils.getIponeType(), userToken);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<BookChapterBean>>() {
            @Override
            public void onSuccess(BaseResponse<BookChapterBean> response) {
                if (view != null) {
                    if (response!= null && response.getCode() == 200) {
                        getDownLoadBookChapterListCount = 0;
                        BookChapterBean bean = response.getData();
                        view.getBookChapterSuccess(bean);
                    } else if (response!= null && response.getCode() == 313) {
                        getDownLoadtBookChapterList(bookId, fyr_key);
                    } else {
                        getDownLoadBookChapterListCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }


            @Override
            public void onError(int code, String message) {
                LogUtils.e("onError -- code = " + code + " , message = " + message);
                if (view != null) {
                    // Only a failure of the first attempt falls back to the IP4 server; the
                    // recursive call then moves the count to 2 and keeps that service.
                    if (getDownLoadBookChapterListCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getDownLoadtBookChapterList(bookId, fyr_key);
                    } else {
                        getDownLoadBookChapterListCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Attempt counter for the subscribe request, kept the same way as
     * getDownLoadBookChapterListCount.
     */
    int subCount = 0;
    /**
     * Subscribes to the chapters described by path and hands the SubLoadbookBean to
     * subscribeBookSuccess on code 200, with the same two-attempt limit, IP4 fallback and 313
     * repeat as the chapter-list request.
     */
    public void reqPostSubscribeAndDownLoad(final int type, final String path
            , final int novelID, final Date buyDate, final int downTag) {
        if (subCount >= 2) {
            subCount = 0;
            if (view != null)
                view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            return;
        }
        subCount++;

        if (subCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        // One timestamp stamps both the user info's public date and the time parameter of the
        // path, so they match within an attempt.
        long time = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(time));
        // A retry passes the original path, so each attempt carries one time parameter.
        final String finalPath = path + "&time=" + TimeUtils.getNowString(time);
        // keyValue first holds the download key built from user info, novel and purchase data. The
        // token is derived from that key before keyValue is overwritten with the encrypted path,
        // so these two steps cannot swap.
        String keyValue = EncryptionUtil.getInstance().buildDownToken(userInfoDto, novelID, 1
                , buyDate, downTag);
        String userToken_e8As99 = EncryptionUtil.getInstance().getToken_e8As99(keyValue);
        keyValue = EncryptionUtil.getInstance().getContent(finalPath, keyValue);
        // The authorization's user name is set from the same user info that built the key, before
        // the request is sent.
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        Observable<BaseResponse<SubLoadbookBean>> observable = mService.subBookChapter(type, keyValue,
                AppUtils.getAppversion(), AppUtils.getIponeType(), userToken_e8As99);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<SubLoadbookBean>>() {
            @Override
            public void onSuccess(BaseResponse<SubLoadbookBean> response) {
                if (view != null) {
                    if (response!= null && response.getCode() == 200) {
                        subCount = 0;
                        SubLoadbookBean subLoadbookBean = response.getData();
                        view.subscribeBookSuccess(subLoadbookBean);
                    } else if (response!= null && response.getCode() == 313) {
                        reqPostSubscribeAndDownLoad(type, path, novelID, buyDate, downTag);
                    } else {
                        subCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("onError -- code = " + code + " , message = " + message);
                if (view != null) {
                    if (subCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        reqPostSubscribeAndDownLoad(type, path, novelID, buyDate, downTag);
                    } else {
                        subCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);
        // Recorded on every entry that sends a request, so a retry that sends again records the
        // subscription a second time.
        fluxSolvovex("下载/下载所选", "下载前先订阅", novelID + "", "", 0);
    }

    /**
     * Downloads chapter content and saves it before reporting. Unlike the other two methods, the
     * attempt count travels in downCount rather than a field, so concurrent downloads keep
     * separate counts; a caller passing 0 gets at most two requests. index is only handed back to
     * downLoadSuccess.
     */
    public void downloadBookChapter(final int type, final String path, final int novelID, final Date buyDate,
                                    final int downTag, final int downCount, final int index) {
        // downCount is the number of attempts already made, so 2 means the retry was used too;
        // nothing is reset because no field holds the count.
        if (downCount >= 2) {
            if (view != null) {
                view.setOnError(9007,AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        // Trace: downCount 0 gives attempt 1 on the preference server. A network error switches to
        // IP4 and recurses with 1, giving attempt 2, after which errors go to setOnError. A 313
        // there re-enters with 2 and ends with 9007.
        int downTagCount = downCount + 1;
        if (downTagCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        final UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long time = System.currentTimeMillis();
        userInfoDto.setPublicDate(new Date(time));
        final String finalPath = path + "&time=" + TimeUtils.getNowString(time);
        String keyValue = EncryptionUtil.getInstance().buildDownToken(userInfoDto, novelID, 1
                , buyDate, downTag);
        String userToken_e8As99 = EncryptionUtil.getInstance().getToken_e8As99(keyValue);
        keyValue = EncryptionUtil.getInstance().getContent(finalPath, keyValue);
        SolvovexBookApplication.getAuthorization().setUserName(userInfoDto.getUsername());
        final int finalDownCount = downTagCount;
        Observable<BaseResponse<List<ResponseMessageDto>>> observable = mService.lownLaodBookChapter(type, keyValue,
                AppUtils.getAppversion(), AppUtils.getIponeType(), userToken_e8As99);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<ResponseMessageDto>>>() {

            @Override
            public void onSuccess(final BaseResponse<List<ResponseMessageDto>> baseResponse) {
                if (null != view) {
                    if (baseResponse != null && baseResponse.getCode() == 200) {
                        List<ResponseMessageDto> list = baseResponse.getData();
                        // Each ResponseMessageDto is written to the content database inside a
                        // Single, so downLoadSuccess fires only after all of them are saved; a
                        // null or empty list saves nothing and still reports success.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                if (list != null && !list.isEmpty()) {
                                    for (ResponseMessageDto dto : list) {
                                        if (dbManager == null) {
                                            dbManager = DbHelperManager.getInstance().getDbManager(novelID);
                                        }
                                        dbManager.addContentInfoByNodeId(dto, "" + novelID);
                                    }
                                }
                                emitter.onSuccess(0);
                            }
                        }).compose(RxUtils::toSimpleSingle)
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(Integer o) {
                                        if (null != view) {
                                            view.downLoadSuccess(baseResponse, index);
                                        }
                                    }

                                    // A storage failure is reported through setOnError, so the
                                    // view does not treat unsaved chapters as downloaded.
                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtils.e("onError -- store content failed: " + e);
                                        if (null != view) {
                                            view.setOnError(9007, AppUtils.getContext().getString(R.string.text10128));
                                        }
                                    }
                                });
                    } else if (baseResponse != null && baseResponse.getCode() == 313) {
                        // Code 313 repeats on the current service with the count advanced.
                        downloadBookChapter(type, path, novelID, buyDate, downTag, finalDownCount, index);
                    } else {
                        // Any other code still goes to downLoadSuccess with the raw response and
                        // nothing stored, so the view has to check the code itself.
                        view.downLoadSuccess(baseResponse, index);
                    }
                }
            }


            @Override
            public void onError(int code, String message) {
                LogUtils.e("onError -- code = " + code + " , message = " + message, finalPath, "finalDownCount = " + finalDownCount);
                if (null != view) {
                    // Only the first attempt's network error switches to the IP4 server and tries
                    // again.
                    if (finalDownCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        downloadBookChapter(type, path, novelID, buyDate, downTag, finalDownCount, index);
                    } else {
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);
    }
}
