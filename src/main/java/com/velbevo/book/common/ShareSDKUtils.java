package com.velbevo.book.common;

import android.app.Activity;
import android.text.TextUtils;

import com.solvovex.common.ActivityUtils;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.util.login.ShareWeChatAndQQ;
import com.velbevo.book.view.activity.ShareActivity;

public class ShareSDKUtils {

    /**
     * Set by shareWebPagerToQQ and read by the QQ/QZone image shares and both ceshiShare methods;
     * it always holds the last stored id.
     */
    public static String shareBookId;

    /**
     * Same link preparation as the invite variant, but it only opens the share screen and sends no
     * statistics.
     */
    public static void showShare(String shareTitle, String url, String shareText, String img, String imgUrl, String site) {
        String title = shareTitle;
        if (TextUtils.isEmpty(title)) {
            title = AppUtils.getContext().getString(R.string.app_name);
        }

        // The link and the icon are replaced together, so a text-file link is never shared with
        // its own image.
        if (!TextUtils.isEmpty(url) && url.contains(".txt")) {
            url = "https://wap.novelsite.example";
            imgUrl = "https://c.novelsite.example/images/icon2.png";
        }

        // A link without "?" gets "?t=android"; one that already has a query gets "&t=android";
        // one that already carries the parameter is unchanged.
        if (!TextUtils.isEmpty(url) && !url.contains("?t=android") && !url.contains("&t=android")) {
            //分享url后面添加参数
            url += url.contains("?") ? "&t=android" : "?t=android";
        }

        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("http://")) {
            imgUrl = imgUrl.replace("http://", "https://");
        }

        // Without a foreground activity the call does nothing.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            ShareActivity.shareToWxAndQQ(activity, site, title, shareText, url, imgUrl);
        }
    }


    /**
     * 分享链接到qq
     */
    public static void shareWebPagerToQQ(String type, String title, String shareUrl, String shareText, String shareImg,
                                         String imgUrl, String id) {
        // The id is saved before the type is checked, so later image and WeChat shares pick it up
        // even when the type matches no branch.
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

        try {
            // Exact, case-sensitive matches select QQ/QZone or one of the two WeChat targets; any
            // other type shares nothing.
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
            // Share-helper errors are printed and swallowed, so callers never see them.
            e.printStackTrace();
        }

    }

    /**
     * 分享图片到qq
     */
    public static void shareImageToQQ(String imgUrl) {
        // The lower-case "qq" and "qzone" names are used here, unlike the capitalised types passed
        // by shareWebPagerToQQ.
        ShareWeChatAndQQ.getInstance().qqShareImg(shareBookId, "qq", imgUrl);
    }

    /**
     * 分享图片到qzone
     */
    public static void shareImageToQZone(String imgUrl) {
        ShareWeChatAndQQ.getInstance().qqShareImg(shareBookId, "qzone", imgUrl);
    }

    /**
     * 分享图片到wechat
     */
    public static void shareImageToWechat(String imgUrl) {
        // WeChat image shares pass an empty id rather than shareBookId.
        ShareWeChatAndQQ.getInstance().wxShareImg("", "wechat", imgUrl);
    }

    /**
     * 分享图片到wechatmoments
     */
    public static void shareImageToWechatMoments(String imgUrl) {
        ShareWeChatAndQQ.getInstance().wxShareImg("", "wechatmoments", imgUrl);
    }

    /**
     * Shares a web page to a WeChat friend, tagged with the current shareBookId.
     */
    public static void ceshiShare_Wechat(String shareText, String title, String shareUrl, String shareImg) {
        ShareWeChatAndQQ.getInstance().wxShareWeb(shareBookId, "wechat", shareText, title, shareUrl, shareImg);
    }

    public static void ceshiShare_WechatMoments(String shareText, String title, String shareUrl, String shareImg) {
        ShareWeChatAndQQ.getInstance().wxShareWeb(shareBookId, "wechatmoments", shareText, title, shareUrl, shareImg);
    }

    public static void ceshi_oks_https(String url) {
        LogUtils.e("ShareSDK ceshi_oks_https  ==== " + url);
        if (!TextUtils.isEmpty(url) && url.contains("http://")) {
            url.replace("http://", "https://");
        }
    }
}
