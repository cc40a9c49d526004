/*
 * Queries and lists book update-reminder subscriptions. getBookPushStat asks whether reminders are
 * on for given ids and returns a boolean to the view. getPushBookList loads a page of BookBean
 * entries. Both encrypt a t/tid query with a time stamp, using the same AES-key and token steps,
 * and retry at most once. The first attempt uses the netIp host, and the first transport error
 * switches to IP4. A 313 reply repeats the call.
 */
package com.velbevo.book.presenter;

import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.RxListener;
import com.velbevo.book.presenter.base.SolvovexBasePresenter;
import com.velbevo.book.view.iview.IPushBookListView;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public class PushBookListPresenter extends SolvovexBasePresenter<IPushBookListView> {

    /**
     * The attempt counter for getPushBookList only. getBookPushStat passes its attempt count as an
     * argument, so overlapping status requests do not share a count.
     */
    private int getPushBookListCount = 0;

    /**
     * Public entry point that starts the attempt count at 0.
     */
    public void getBookPushStat(String id, int type, int node, int position) {
        getBookPushStat(id, type, node, position, 0);
    }

    private void getBookPushStat(String id, int type, int node, int position, int attempt) {
        // Stops silently after two attempts and notifies no one. For example, attempt 0 gets 313
        // and retries with attempt 1; if that also gets 313, the call with attempt 2 returns here.
        if (attempt >= 2) {
            return;
        }
        // count is this call's 1-based number, and callbacks pass it as the next attempt. A first
        // call runs as count 1 on the netIp host.
        final int count = attempt + 1;
        if (count == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto info = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeMillis = System.currentTimeMillis();
        info.setPublicDate(new Date(timeMillis));
        String time = TimeUtils.getNowString(timeMillis);
        // The query carries t, tid and ids with the time appended last. The same type and node
        // also go to the service as separate arguments.
        String params = "t=" + type +
                "&tid=" + node +
                "&ids=" + id;
        params = params + "&time=" + time;//固定格式
        String aesKey = EncryptionUtil.getInstance().getAeskey(info);                //加密键：AES
        String token = EncryptionUtil.getInstance().getToken(aesKey);         //请求头：AES
        String queryString = EncryptionUtil.getInstance().getContent(params, aesKey);//请求参数：AES

        Observable<BaseResponse<String>> observable = mService.getXml4Android_NovelNodeUpdateRemind(type, node, queryString, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        String data = response.getData();
                        boolean isPush = false;
                        // An empty or null data field means false. Otherwise
                        // StringUtils.stringToBoolean converts the text.
                        if (!TextUtils.isEmpty(data)) {
                            isPush = StringUtils.stringToBoolean(data);
                        }
                        view.getBookPushStatSuccess(type, node, isPush, position);
                    } else if (response != null && response.getCode() == 313) {
                        getBookPushStat(id, type, node, position, count);
                    } else {
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // Only the first transport error switches to IP4 and retries. The second
                    // reports to the view.
                    if (count == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getBookPushStat(id, type, node, position, count);
                    }else {
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);
    }

    /**
     * Loads one page of reminder books. The page number is sent in the query and passed back to
     * the view with the list, so the view knows which page arrived.
     */
    public void getPushBookList(String ids, int type, int node, int page) {
        // Reached when a retry already used both attempts. The count is reset and the call ends
        // without telling the view, unlike PersonInfoPresenter, which reports 9007.
        if (getPushBookListCount >= 2) {
            getPushBookListCount = 0;
            return;
        }
        getPushBookListCount++;
        if (getPushBookListCount == 1) {
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto info = UserInfoWrapper.getInstance().getUserInfoDto();
        long timeMillis = System.currentTimeMillis();
        info.setPublicDate(new Date(timeMillis));
        String time = TimeUtils.getNowString(timeMillis);
        // The book ids go in the query as id, while getBookPushStat uses ids.
        String params = "page=" + page +
                "&t=" + type +
                "&tid=" + node +
                "&id=" + ids;
        params = params + "&time=" + time; //固定格式
        String aesKey = EncryptionUtil.getInstance().getAeskey(info);                //加密键：AES
        String token = EncryptionUtil.getInstance().getToken(aesKey);         //请求头：AES
        String queryString = EncryptionUtil.getInstance().getContent(params, aesKey);//请求参数：AES


        Observable<BaseResponse<List<BookBean>>> observable = mService.getXml4Android_NovelNodeUpdateRemind_BookBean(type, node, queryString, AppUtils.getAppversion(), AppUtils.getIponeType(), token);
        HttpUtil.getInstance().doRequest(observable, lifecycleTransformer, new RxListener<BaseResponse<List<BookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BookBean>> response) {
                if (view != null) {
                    if (response != null && response.getCode() == 200) {
                        // Reset only on success or a final error. A 313 keeps the count, so at
                        // most one 313 retry happens before the limit check ends the chain.
                        getPushBookListCount = 0;
                        List<BookBean> data = response.getData();
                        view.setBookBeanList(data, page);
                    } else if (response != null && response.getCode() == 313) {
                        getPushBookList(ids, type, node, page);
                    } else {
                        getPushBookListCount = 0;
                        view.setOnCodeError(response);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // The first transport error rebuilds mService with the IP4 host and retries.
                    // Any later one resets the count and reports the error.
                    if (getPushBookListCount == 1) {
                        mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                        getPushBookList(ids, type, node, page);
                    }else {
                        getPushBookListCount = 0;
                        view.setOnError(code, message);
                    }
                }
            }
        });
        addObservable(observable);
    }

}
