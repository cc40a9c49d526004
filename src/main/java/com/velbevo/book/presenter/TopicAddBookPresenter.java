/*
 * Loads the user's favourite books page by page and adds books to the shelf for a topic's detail
 * screen, reporting each result to the attached view. Both requests follow one path: build a query
 * string, encrypt it with a per-user AES key, send it with a token, then let the listener deliver
 * data, retry or report an error. Each method keeps its own attempt counter and service field, so
 * a request and its retries share that state; the counter returns to zero on success, on a final
 * error or when the limit is hit.
 */
package com.velbevo.book.presenter;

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
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.ITopicAddBookView;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

/**
 * 类功能：
 *  话题详情里面 添加书籍 模块
 */
public class TopicAddBookPresenter extends SolvovexBasePresenter<ITopicAddBookView> {

    /**
     * Favourites service, built on the first attempt and replaced by the fallback-IP service after
     * a first network error.
     */
    private IService mService;
    /**
     * Attempts made by the current getFavoriate chain, checked at the start of each call.
     */
    int count = 0;
    /**
     * Attempt counter for collectBookAsyncTask, kept separately from count.
     */
    int collectBookAsyncTaskCount = 0;
    private IService mFavoritesService;
    /**
     * title is only used to label the fluxSolvovex log entry.
     */
    private String title;


    public TopicAddBookPresenter(String title){
        this.title=title;
    }



    public void getFavoriate(final int page) {
        // A third attempt is refused: the counter is cleared for the next user action and the view
        // gets error 9007. Trace: the first call sets 1, a 313 or network-error retry sets 2, and
        // a further retry lands here.
        if (count >= 2) {
            count = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        count++;
        // Only the first attempt picks the server from the stored "netIp" index (default 1); a
        // retry keeps the current service, which may be the fallback set in onError.
        if (count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String params = "userid=" + UserInfoWrapper.getInstance().getUserName() + "&page=" + page;
        params = params + "&k=" + "&o=5";
        UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        final long time = System.currentTimeMillis();
        // One millisecond value is set on the user info before getAeskey reads it and is also
        // formatted into params.
        userInfoDto.setPublicDate(new Date(time));
        params = params + "&time=" + TimeUtils.getNowString(time);
        String aeskey = EncryptionUtil.getInstance().getAeskey(userInfoDto);
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        // The token and the encrypted content both come from this one AES key.
        String content = EncryptionUtil.getInstance().getContent(params, aeskey);
        Observable<BaseResponse<List<BookBean>>> mObservable = mService.getFavoriate(content, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(mObservable, lifecycleTransformer, new RxListener<BaseResponse<List<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BookBean>> response) {
                if (view != null) {
                    // Code 200 clears the counter and delivers the page; 313 re-enters
                    // getFavoriate as a further attempt; any other code, or a null response,
                    // clears the counter and goes to setOnCodeError.
                    if (response != null && response.getCode() == 200) {
                        count = 0;
                        List<BookBean> favoriates = response.getData();
                        view.setFavoriate(favoriates,page);
                    } else if (response != null && response.getCode() == 313) {
                        // 313: retry the request
                        getFavoriate(page);
                    } else {
                        count = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // A network error on attempt 1 switches to the IP4 server and tries once more
                    // as attempt 2; an error on attempt 2 is passed to the view.
                    if (count == 1) {
                        // first failure: retry once against the fallback IP
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getFavoriate(page);
                    } else {
                        count = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(mObservable);
    }


    /**
     * Adds books to the shelf, sending t and fbatch unchanged with the user's name, password and
     * identity. Retry and fallback work as in getFavoriate, using collectBookAsyncTaskCount and
     * mFavoritesService.
     */
    public void collectBookAsyncTask( final int t, final String fbatch) {
        if (collectBookAsyncTaskCount >= 2) {
            collectBookAsyncTaskCount = 0;
            if (view != null) {
                view.setOnError(9007, AppUtils.getContext().getString(R.string.prompt_http_error_9007));
            }
            return;
        }
        collectBookAsyncTaskCount++;
        if (collectBookAsyncTaskCount == 1) {
            mFavoritesService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        String params = "t=" + t + "&userid=" + UserInfoWrapper.getInstance().getUserName()
                + "&password=" + UserInfoWrapper.getInstance().getPassword() + "&useridentity=" + UserInfoWrapper.getInstance().getUserIdentity()
                + "&fbatch=" + fbatch;
        // Unlike getFavoriate, no publish date is set here, so the key comes from the user info as
        // it stands.
        String aeskey = EncryptionUtil.getInstance().getAeskey(UserInfoWrapper.getInstance().getUserInfoDto());
        String token = EncryptionUtil.getInstance().getToken(aeskey);
        String content = EncryptionUtil.getInstance().getContent(params, aeskey);
        Observable<BaseResponse<String>> mObservable = mFavoritesService.getShelfAdd(content, AppUtils.getAppversion(), AppUtils.getIponeType(),token);
        HttpUtil.getInstance().doRequest(mObservable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    // On 200 only the code matters; the response body is not passed on.
                    if (response != null && response.getCode() == 200) {
                        collectBookAsyncTaskCount = 0;
                        view.setAddFavoriateSuccess();
                    } else if (response != null && response.getCode() == 313) {
                        // 313: retry the request
                        collectBookAsyncTask(t, fbatch);
                    } else {
                        collectBookAsyncTaskCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    if (collectBookAsyncTaskCount == 1) {
                        // first failure: retry once against the fallback IP
                        mFavoritesService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        collectBookAsyncTask(t, fbatch);
                    } else {
                        collectBookAsyncTaskCount = 0;
                        view.setOnError(code, msg);
                    }
                }
            }
        });
        addObservable(mObservable);
        // Logs the action under title with a fixed label once per call, retries included, but not
        // when the attempt limit returns early.
        fluxSolvovex(title, "话题详情/加入收藏", "", "",3);
    }
}
