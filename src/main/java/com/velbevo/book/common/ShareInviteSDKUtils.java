package com.velbevo.book.common;

import android.app.Activity;
import android.text.TextUtils;

import com.solvovex.common.ActivityUtils;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.data.IService;
import com.velbevo.book.util.login.ShareWeChatAndQQ;
import com.velbevo.book.view.activity.ShareActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class ShareInviteSDKUtils {
    private static IService mService = null;

    /**
     * Holds whatever id shareWebPagerToQQ stored last; the QQ/QZone image shares and both
     * ceshiShare methods send this value, so the order of calls decides which book they report.
     */
    public static String shareBookId;

    /**
     * Opens the share screen on the top activity with the cleaned-up title, link and image; img is
     * accepted but not passed on.
     */
    public static void showShare(String shareTitle, String url, String shareText, String img, String imgUrl, String site) {
        String title = shareTitle;
        if (TextUtils.isEmpty(title)) {
            title = AppUtils.getContext().getString(R.string.app_name);
        }

        // Both the link and the image are swapped together, so a text-file link never reaches the
        // share screen with its own picture.
        if (!TextUtils.isEmpty(url) && url.contains(".txt")) {
            url = "https://wap.novelsite.example";
            imgUrl = "https://c.novelsite.example/images/icon2.png";
        }

        if (!TextUtils.isEmpty(url) && !url.contains("?t=android") && !url.contains("&t=android")) {
            //分享url后面添加参数
            url += url.contains("?") ? "&t=android" : "?t=android";
        }

        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("http://")) {
            imgUrl = imgUrl.replace("http://", "https://");
        }

        // With no foreground activity nothing is shown and no statistics request is sent.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            ShareActivity.shareToWxAndQQ(activity, site, title, shareText, url, imgUrl);

            // An empty argument makes fluxSolvovexShare fall back to its fixed default label.
            fluxSolvovexShare("");
        }
    }


    /**
     * 分享链接到qq
     */
    public static void shareWebPagerToQQ(String type, String title, String shareUrl, String shareText, String shareImg,
                                         String imgUrl, String id) {
        // The id is stored before the type is checked, so even an unrecognised type updates
        // shareBookId.
        shareBookId = id;
        if (TextUtils.isEmpty(title)) {
            title = AppUtils.getContext().getString(R.string.app_name);
        }
        if (!TextUtils.isEmpty(shareUrl) && shareUrl.contains(".txt")) {
            shareUrl = "https://wap.novelsite.example";
            imgUrl = "https://c.novelsite.example/images/icon2.png";
        }

        if (!TextUtils.isEmpty(shareUrl) && !shareUrl.contains("?t=android") && !shareUrl.contains("&t=android")) {
            //分享url后面添加参数
            shareUrl += shareUrl.contains("?") ? "&t=android" : "?t=android";
        }
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("http://")) {
            imgUrl = imgUrl.replace("http://", "https://");
        }
        LogUtils.e("imageUrl = " + imgUrl);
        try {
            // Type matching is exact and case-sensitive. Any other value shares nothing, but the
            // statistics request at the end still runs. For the two WeChat types, the ceshiShare
            // methods send their own request as well, so two go out.
            if (TextUtils.equals("QQ", type) || TextUtils.equals("QZone", type)) {
                ShareWeChatAndQQ.getInstance().qqShareWeb(shareBookId, type, title, shareText, shareUrl, imgUrl);
            }
            else if (TextUtils.equals(type, "Wechat")) {
                //分享到微信好友
                ceshiShare_Wechat(shareText, title, shareUrl, imgUrl);
            } else if (TextUtils.equals(type, "WechatMoments")) {
                //分享到微信朋友圈
                ceshiShare_WechatMoments(shareText, title, shareUrl, imgUrl);
            }
        } catch (Exception e) {
            // Failures from the share helper are printed and swallowed, so the statistics request
            // below still runs.
            e.printStackTrace();
        }

        fluxSolvovexShare("");
    }

    /**
     * 分享图片到qq
     */
    public static void shareImageToQQ(String imgUrl) {
        // Image shares use lower-case platform names ("qq", "qzone"), while the web-page share
        // above passes "QQ"/"QZone" through unchanged.
        ShareWeChatAndQQ.getInstance().qqShareImg(shareBookId, "qq", imgUrl);

        fluxSolvovexShare("");
    }

    /**
     * 分享图片到qzone
     */
    public static void shareImageToQZone(String imgUrl) {
        ShareWeChatAndQQ.getInstance().qqShareImg(shareBookId, "qzone", imgUrl);

        fluxSolvovexShare("");
    }

    /**
     * 分享图片到wechat
     */
    public static void shareImageToWechat(String imgUrl) {
        // WeChat image shares send an empty id instead of shareBookId.
        ShareWeChatAndQQ.getInstance().wxShareImg("", "wechat", imgUrl);

        fluxSolvovexShare("");
    }

    /**
     * 分享图片到wechatmoments
     */
    public static void shareImageToWechatMoments(String imgUrl) {
        ShareWeChatAndQQ.getInstance().wxShareImg("", "wechatmoments", imgUrl);

        fluxSolvovexShare("");
    }

    /**
     * 流量统计
     */
    public static void fluxSolvovexShare(String url) {
        // Offline devices skip the request entirely rather than queueing it.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            return;
        }
        //流量统计
        if (TextUtils.isEmpty(url)) {
            // The label is used only as the OkGo request tag; it never becomes part of the
            // requested address.
            url = "邀请好友";
        }
        try {
            SolvovexBookApplication.getInstance().getUsername("");
            final String finalUrl = url;
            // The address is the application's flux base URL, a fixed page with id=233, and the
            // suffix returned by fluxFaooCommDate.
            OkGo.<String>get(SolvovexBookApplication.getInstance().getFluxSolvovex() + "Flux4AdData.aspx?id=233&ChannelID4Data=0" + SolvovexBookApplication.getInstance().fluxFaooCommDate())
                    .tag(url)
                    .execute(new StringCallback() {
                        // The response body is ignored; the request exists only to be counted on
                        // the server.
                        @Override
                        public void onSuccess(Response<String> response) {

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Cancelling by tag on finish also cancels any other pending request
                            // with the same tag. Because most callers pass an empty label, they
                            // all share the default tag.
                            OkGo.getInstance().cancelTag(finalUrl);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares a web page to a WeChat friend using the current shareBookId, then sends a statistics
     * request.
     */
    public static void ceshiShare_Wechat(String shareText, String title, String shareUrl, String shareImg) {
        ShareWeChatAndQQ.getInstance().wxShareWeb(shareBookId, "wechat", shareText, title, shareUrl, shareImg);

        fluxSolvovexShare("");
    }

    public static void ceshiShare_WechatMoments(String shareText, String title, String shareUrl, String shareImg) {
        ShareWeChatAndQQ.getInstance().wxShareWeb(shareBookId, "wechatmoments", shareText, title, shareUrl, shareImg);

        fluxSolvovexShare("");
    }
}
