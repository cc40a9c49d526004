/*
 * Starts WeChat and QQ web or image shares from the current top activity and, once a platform
 * reports success for a logged-in user, asks the server for a share reward. Each share method
 * stores the book id in shareBookId, then hands one of the two listener fields to a platform
 * manager. The success callback of either listener resets count and calls getRewards with the
 * stored id. getRewards sends an encrypted request built from the cached user info and retries at
 * most once, on a 313 reply or, after switching mService to another host, on a network error. The
 * singleton, mService, shareBookId and count are shared by all shares, so the latest share decides
 * which book is rewarded.
 */
package com.velbevo.book.util.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.common.ActivityUtils;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.data.AppService;
import com.velbevo.book.data.HttpUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.data.RxListener;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;

import java.io.File;
import java.net.URLEncoder;
import java.util.Date;

import org.json.JSONObject;

public class ShareWeChatAndQQ {
    private static volatile ShareWeChatAndQQ instance;
    /**
     * Double-checked locking: the volatile field lets threads that skip the synchronized block see
     * a fully constructed instance.
     */
    public static ShareWeChatAndQQ getInstance(){
        if(instance ==null){
            synchronized (ShareWeChatAndQQ.class){
                if(instance ==null){
                    instance =new ShareWeChatAndQQ();
                }
            }
        }
        return instance;
    }

    /**
     * Only a successful QQ share leads to a reward request; an error shows a retry toast, and
     * cancel or warning is only logged.
     */
    QQLoginManager.QQShareListener qqShareListener =new QQLoginManager.QQShareListener() {
        @Override
        public void onQQShareSuccess(JSONObject response) {
            try {
                // Without a stored user name the user only gets a toast and no reward request is
                // sent.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    ToastUtils.showShort("登录分享有惊喜！");
                    return;
                }
                // The service is built lazily from the host index saved under "netIp" (1 when
                // unset); a service that already exists, including one switched by onError, is
                // kept.
                if (mService == null) {
                    mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
                }
                // Resetting count gives each successful share a fresh budget of two requests in
                // getRewards.
                count = 0;
                getRewards(shareBookId);
            } catch (Exception e) {
                LogUtils.e("分享失败 ： " +e);
                e.printStackTrace();
            }
        }

        @Override
        public void onQQShareCancel() {
            LogUtils.e("qq share onQQShareCancel ");
        }

        @Override
        public void onQQShareError(UiError uiError) {
            LogUtils.e("qq share onQQShareError = " +uiError.toString());
            ToastUtils.showShort("抱歉分享异常，请重试！");
        }

        @Override
        public void onQQShareWarning(int i) {
           LogUtils.e("qq share onQQShareWarning i = "+i);
        }
    };

    private IService mService;
    /**
     * Same flow as qqShareListener for WeChat shares; the share type passed to the callbacks plays
     * no part in the reward request.
     */
    WeChatShareAndLoginManager.ShareListener shareListener =new WeChatShareAndLoginManager.ShareListener() {
        @Override
        public void onShareSuccess(WeChatShareAndLoginManager.ShareType shareType) {
            try {
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    ToastUtils.showShort("登录分享有惊喜！");
                    return;
                }
                if (mService == null) {
                    mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
                }
                count = 0;
                getRewards(shareBookId);
            } catch (Exception e) {
                LogUtils.e("分享失败 ： " +e);
                e.printStackTrace();
            }
        }

        @Override
        public void onShareFailed(WeChatShareAndLoginManager.ShareType shareType, int errCode, String msg) {
            LogUtils.e("WeChat error code = "+errCode+" , message = "+msg);
            ToastUtils.showShort("抱歉分享异常，请重试！");
        }

        @Override
        public void onShareCancel(WeChatShareAndLoginManager.ShareType shareType, int code, int extra) {
            LogUtils.e("WeChat onShareFailed type = "+shareType +" , requestCode = "+code +" , resultCode = "+extra);
        }
    };
    /**
     * Written by every share method before the share starts and read only when a success callback
     * fires, so a later share that overlaps replaces the id the earlier one is rewarded for.
     */
    private String shareBookId;
    /**
     * The friends target is chosen only for the exact string "wechat"; any other value, including
     * null, goes to the timeline. No top activity means nothing happens.
     */
    public void wxShareWeb(String shareBookId, String shareType, String title, String summary, String contentUrl, String imgUrl){
        this.shareBookId = shareBookId;
        try{
            Activity activity = ActivityUtils.getTopActivity();
            if(activity ==null){
                return;
            }
            // The share runs asynchronously with an empty result handler. Its outcome arrives
            // through shareListener; a failure to start it is shown to the user.
            AsyncUtil.getInstance().async(() -> {
                if (TextUtils.equals("wechat", shareType)) {
                    WeChatShareAndLoginManager.getInstance().shareWeb(activity,
                            WeChatShareAndLoginManager.ShareType.kShareTypeWeChatFriends, summary, title, imgUrl, contentUrl
                            , shareListener);
                }else {
                    WeChatShareAndLoginManager.getInstance().shareWeb(activity,
                            WeChatShareAndLoginManager.ShareType.kShareTypeWeChatTimeline,summary, title, imgUrl, contentUrl, shareListener);
                }
                return "o";
            }, result -> {

            }, e -> {
                LogUtils.e("WeChat share start error = " + e);
                ToastUtils.showShort("抱歉分享异常，请重试！");
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Unlike wxShareWeb this runs on the caller's thread and lowercases shareType first, so
     * "WeChat" also selects friends, while a null shareType throws inside the try and is only
     * printed.
     */
    public void wxShareImg(String shareBookId, String shareType, String path){
        this.shareBookId = shareBookId;
        try {
            Activity activity = ActivityUtils.getTopActivity();
            if(activity==null){
                return;
            }
            File file = new File(path);
            // decodeFile returns null for a missing or undecodable file; shareImage then sends
            // nothing because null is not a Bitmap, but it still stores shareListener.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (TextUtils.equals("wechat",shareType.toLowerCase())) {
                WeChatShareAndLoginManager.getInstance().shareImage(activity,
                        WeChatShareAndLoginManager.ShareType.kShareTypeWeChatFriends, bitmap,shareListener);
            }else {
                WeChatShareAndLoginManager.getInstance().shareImage(activity,
                        WeChatShareAndLoginManager.ShareType.kShareTypeWeChatTimeline, bitmap,shareListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the QQ share off the caller's thread with empty result and failure handlers, so only
     * qqShareListener reports the outcome and a failure to start stays silent.
     */
    public void qqShareWeb(String shareBookId, String title, String summary, String contentUrl, String imgUrl, String extraUrl){
        this.shareBookId = shareBookId;
        Activity activity = ActivityUtils.getTopActivity();
        if(activity==null){
            return;
        }
        AsyncUtil.getInstance().async(() -> {
            QQLoginManager.shareToWeb(activity, title, summary, contentUrl, imgUrl, extraUrl, qqShareListener);
            return "o";
        }, result -> {

        }, e -> {

        });

    }

    public void qqShareImg(String shareBookId, String shareType, String path){
        this.shareBookId = shareBookId;
        Activity activity = ActivityUtils.getTopActivity();
        if(activity ==null){
            return;
        }
        AsyncUtil.getInstance().async(() -> {
            QQLoginManager.shareToImg(activity, shareType, path, qqShareListener);
            return "o";
        }, result -> {

        }, e -> {

        });

    }



    /**
     * Requests sent for the current share: 0 after a success callback, 1 after the first request,
     * 2 after the single retry.
     */
    int count = 0;

    /**
     * Trace: the first call sets count to 1 and sends; a 313 reply calls again, count becomes 2
     * and a second request goes out; a second 313 hits the guard and stops with count left at 2
     * until the next share success resets it. A network error at count 1 switches mService to the
     * getIP4 host and retries; an error at count 2 resets count and shows the failure toast.
     */
    public void getRewards(String bookId){
        if(count>=2){
            return;
        }
        count += 1;
        if (mService == null && count == 1){
            mService = AppService.creatServiceOther(Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
        }
        UserInfoDto userinfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
        long currentTimeMillis = System.currentTimeMillis();
        // The DTO gets the same millisecond value as the time field before getAeskey receives it.
        userinfoDto.setPublicDate(new Date(currentTimeMillis));
        String info = null;
        try {
            // The plain query carries t=30, the same number passed as the first argument of
            // getDoInfoNewPage, and the nickname is URL-encoded in gb2312.
            info = "t=30&userid=" + userinfoDto.getUsername() + "&password="
                    + userinfoDto.getPassword() + "&useridentity=" + userinfoDto.getUser_identity() + "&nickname="
                    + URLEncoder.encode(userinfoDto.getNickname(), "gb2312")+"&id="+bookId + "&time=" + TimeUtils.getNowString(currentTimeMillis);
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
            ToastUtils.showShort("抱歉，获取奖励失败！");
            return;
        }
        // One key, derived from the user info, both encrypts info and produces token_x.
        String aeskey = EncryptionUtil.getInstance().getAeskey(userinfoDto);
        String token_x = EncryptionUtil.getInstance().getToken_e8As99(aeskey);
        info = EncryptionUtil.getInstance().getContent(info, aeskey);
        SolvovexBookApplication.getAuthorization().setUserName(userinfoDto.getUsername());
        Observable<BaseResponse<String>> doInfoNewPage = mService.getDoInfoNewPage(30, AppUtils.getIMEI(), info,
                AppUtils.getAppversion(), AppUtils.getIponeType(), token_x);
        HttpUtil.getInstance().doRequest(doInfoNewPage, null, new RxListener<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                // 200 clears count and shows the Base64-decoded server message; 313 takes the
                // retry path; any other code shows the decoded message and leaves count unchanged.
                if (response != null && response.getCode() == 200) {
                    count = 0;
                    ToastUtils.showShort(Base64Utils.getFromBASE64(response.getMsg()));
                } else if(response !=null && response.getCode() ==313){
                    getRewards(bookId);
                } else {
                    ToastUtils.showShort(Base64Utils.getFromBASE64(response.getMsg()));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // count 1 means the first request failed: the retry uses the getIP4 host, and
                // later shares keep that service because the success callbacks rebuild mService
                // only when it is null.
                if (count == 1){
                    mService = AppService.creatServiceOther(SolvovexBookApplication.getInstance().getIP4());
                    getRewards(bookId);
                }else {
                    count = 0;
                    ToastUtils.showShort("抱歉，获取奖励失败！");

                }
            }
        });
    }
}
