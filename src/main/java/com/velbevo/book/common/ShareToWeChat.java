/*
 * Builds a chapter-unlock link for the current user and shares it as a web page to a WeChat
 * friend. One lazily created instance holds the fields from the last goToShare call. goToShare
 * sets the title and text, builds the link with the user, novel, chapter and a trimmed timestamp,
 * and shares it only when a user id is present. If the user id is empty it shows a toast instead.
 */
package com.velbevo.book.common;

import android.text.TextUtils;

import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.login.ShareWeChatAndQQ;

import java.net.URLEncoder;

import okhttp3.internal.platform.Platform;

public class ShareToWeChat {
    private String userId;
    private int novelId;
    private int novelNodeId;
    private String imgUrl;
    private String title = "我是标题";
    private String text = "我是分享内容阐述";
    private Platform platWeChat;
    private String unionId;
    private String nickName;

    /**
     * volatile makes the double-checked creation in getSingleton publish a fully built instance to
     * other threads.
     */
    private static volatile ShareToWeChat singleton;

    public static ShareToWeChat getSingleton(){
        if (singleton == null) {
            synchronized (ShareToWeChat.class) {
                if (singleton == null) {
                    singleton = new ShareToWeChat();
                }
            }
        }

        return singleton;
    }

    /**
     * Stores the arguments, so the image and text from the last call stay on the shared instance
     * for shareing.
     */
    public void goToShare(String userId, int novelId, int novelNodeId, String imgUrl, String novelName, String nodeName) {
        this.userId = userId;
        this.novelId = novelId;
        this.novelNodeId = novelNodeId;
        this.imgUrl = imgUrl;
        title = "请帮我解锁本章(免费阅读)，您也来参与吧！";
        if (!TextUtils.isEmpty(text)) {
            text = "解锁：" + novelName + " " + nodeName;
        }

        try {
            String novelID_BASE64 = "" + novelId;
            String novelNodeID_BASE64 = "" + novelNodeId;
            String novelName_BASE64 = novelName;
            String nodeName_BASE64 = nodeName;
            // The Base64 forms are only written to the log; the link below uses the plain ids.
            novelID_BASE64 = Base64Utils.getBASE64(novelID_BASE64);
            novelNodeID_BASE64 = Base64Utils.getBASE64(novelNodeID_BASE64);
            novelName_BASE64 = Base64Utils.getBASE64(novelName_BASE64);
            nodeName_BASE64 = Base64Utils.getBASE64(nodeName_BASE64);
            LogUtils.e("ShareToWeChat " + novelID_BASE64 + " , " + novelNodeID_BASE64 + " , " + novelName_BASE64 + " , " + nodeName_BASE64);

            String time = TimeUtils.getNowString();
            if (!TextUtils.isEmpty(time)) {
                // Drops the last four characters of the current-time string before it goes into
                // the link; an empty string is left as is.
                time = time.substring(0, time.length() - 4);
            }

            // A null union id or nickname becomes empty. The nickname is URL-encoded with the
            // GB2312 charset, and an encoding failure ends up in the catch below.
            String shareUrl = "https://dongtai.novelsite.example/Unlock/UnlockingChapter.aspx?UnionID="
                    + (unionId == null ? "" : unionId) + "&nickname=" + URLEncoder.encode(nickName == null ? "" : nickName, "gb2312") + "&userid="
                    + userId + "&NovelID=" + novelId + "&NovelNodeID=" + novelNodeId + "&time="+ time;

            // The check comes after the link is built, so a missing user id only shows the toast
            // and never reaches WeChat.
            if (TextUtils.isEmpty(userId)) {
                ToastUtils.showShort(StringUtils.getString(R.string.share_authority_try_again));
                return;
            }

            shareing(shareUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares to a WeChat friend with an empty id, using the title, text and image stored on the
     * instance.
     */
    private void shareing(String shareUrl){
        ShareWeChatAndQQ.getInstance().wxShareWeb("", "wechat", text, title, shareUrl, imgUrl);
    }

}
