/*
 * Wraps the WeChat Open SDK for login and sharing behind a lazily created singleton. Each
 * operation gets the shared IWXAPI through getWechatApi and checks that the WeChat app is
 * installed. It then builds a SendAuth or SendMessageToWX request and sends it, or shows a toast
 * when WeChat is missing. A web share with an image URL downloads the image first, then falls back
 * to the bundled-icon overload when there is no URL or the download fails. Send results are seen
 * here only as the boolean from sendReq.
 */
package com.velbevo.book.util.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//微信接口
public class WechatInstanceManager {
    private final static String TAG = "WechatInstanceManager";
    /**
     * Created once by getWechatApi, then shared by every login and share call along with the app
     * registration done at creation.
     */
    private IWXAPI iwxapi;
    private static WechatInstanceManager instance;

    private WechatInstanceManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized WechatInstanceManager getInstance() {
        if (instance == null) {
            instance = new WechatInstanceManager();
        }
        return instance;
    }

    /**
     * The API is created and registered on first use only, and later calls return that same object
     * whatever context they pass. It is built from the application context, so the cached object
     * does not hold on to the first caller's activity.
     */
    public IWXAPI getWechatApi(Context context) {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return iwxapi;
    }

    /**
     * The authorization result does not return from this method. It arrives later through the SDK,
     * which carries the state value set below.
     */
    public void loginByWx(Activity activity){
        IWXAPI iwxapi = getWechatApi(activity);

        if(iwxapi.isWXAppInstalled()){
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo" ;
            req.state = "wechat_login" ;
            iwxapi.sendReq(req) ;
        }else{
            ToastUtils.showShort("注册app失败,请检查是否安装app。");
        }
    }

    /**
     * The bitmap is sent whole, with no scaled thumbnail, unlike the web shares. share2timeline
     * picks the timeline scene when true and a chat session when false. The sendReq result is only
     * logged, so a failed send shows the user no toast here.
     */
    public void shareImageToWx(boolean share2timeline, Activity activity, Bitmap bitmap) {
        IWXAPI iwxapi = getWechatApi(activity);

        if (iwxapi.isWXAppInstalled()) {
            WXImageObject imageObj = new WXImageObject(bitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObj;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildWxTransaction("img");
            req.message = msg;
            req.scene = share2timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            boolean isSuccess = iwxapi.sendReq(req);
            LogUtils.d(TAG,"result="+isSuccess);
        } else {
            ToastUtils.showShort("注册app失败,请检查是否安装app。");

        }
    }

    /**
     * A non-empty image URL makes the share wait for the download and build the message inside the
     * callback. A null or empty URL goes straight to the overload that uses the bundled icon.
     */
    public void shareWebToWx(final boolean share2timeline, final Activity activity, final String title, final String description, final String image, final String webpageUrl) {
        if (!TextUtils.isEmpty(image)) {
            ShareImageDownloader.OnImageDownloadListener listener = new ShareImageDownloader.OnImageDownloadListener() {
                @Override
                public void onImageDownloaded(Bitmap bitmap) {
                    IWXAPI iwxapi = getWechatApi(activity);
                    if (iwxapi.isWXAppInstalled()) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = webpageUrl;

                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = description;

                        // The thumbnail is always forced to 150x150 whatever the source shape, so
                        // a 600x300 image is stretched into a square.
                        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

                        msg.thumbData = WeChatUtil.bmpToByteArray(thumb, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildWxTransaction("webpage");
                        req.message = msg;
                        req.scene = share2timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                        boolean isSuccess = iwxapi.sendReq(req);
                        if (!isSuccess) {
                            ToastUtils.showShort("调用分享失败");
                        }

                    } else {
                        ToastUtils.showShort("请先安装应用");
                    }
                }

                @Override
                public void onImageDownloadFailed() {
                    // A failed download still shares the page, only with the bundled icon as its
                    // thumbnail.
                    shareWebToWx(share2timeline,activity,title,description,webpageUrl);
                }
            };
            ShareImageDownloader imageDownloader = new ShareImageDownloader(listener);
            imageDownloader.execute(image);
        } else {
            shareWebToWx(share2timeline,activity,title,description,webpageUrl);
        }
    }

    /**
     * Builds the same web message as the download path, but its thumbnail comes from the app's
     * mipmap resource, decoded again on every call.
     */
    public void shareWebToWx(boolean share2timeline, Activity activity, String title, String description, String webpageUrl) {
        IWXAPI iwxapi = getWechatApi(activity);
        if (iwxapi.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            Bitmap bmp = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.icon);
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            msg.thumbData = WeChatUtil.bmpToByteArray(thumb, true);
            // The decoded source is released after scaling, because only the scaled copy feeds
            // thumbData.
            bmp.recycle();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildWxTransaction("webpage");
            req.message = msg;
            req.scene = share2timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            boolean isSuccess = iwxapi.sendReq(req);
            if (!isSuccess) {
                ToastUtils.showShort("调用分享失败");
            }
        } else {
            ToastUtils.showShort("请先安装应用");
        }
    }

    /**
     * Tags each request with its type plus the current milliseconds, so "webpage" at 1234 ms gives
     * "webpage1234", and a null type gives just "1234". Two calls of the same type in the same
     * millisecond get equal tags.
     */
    private String buildWxTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
