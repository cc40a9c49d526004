/*
 * Presents a share sheet for a book or topic, with rows for QQ, QZone, WeChat, Moments, image and
 * copy-link. Four static entry points pack a channel code and the content into extras through
 * start, which launches the page with a scene transition. getExtrasData copies those extras into
 * fields, and initView hides rows by channel and hands clicks to ShareSDKUtils.shareWebPagerToQQ.
 * nightModeChange recolors three containers, and onActivityResult closes the page after the QQ
 * result.
 */
package com.velbevo.book.view.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.widget.HookDoubleClick;
import com.velbevo.book.R;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.ShareSDKUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.login.QQLoginManager;
import com.velbevo.book.view.SolvovexBaseActivity;

public class ShareActivity extends SolvovexBaseActivity {

    /**
     * Channel codes 1 to 4 travel in the "shareChannel" extra and decide which rows initView
     * hides. shareChannelToTopic is the only code that makes the copy row copy the URL.
     */
    private static final int shareChannelToWx = 1;//分享到微信
    private static final int shareChannelToQQ = 2;//分享到QQ
    private static final int shareChannelToWxAndQQ = 3;//分享到微信QQ
    private static final int shareChannelToTopic = 4;//分享到话题
    /**
     * Filled by getExtrasData; a missing extra reads as 0, which matches none of the channel
     * codes, so every row stays visible.
     */
    private int shareChannel;//分享渠道

    private String bookId;//ID
    private String title;//标题
    private String text;//内容
    private String shareUrl;//URL
    private String bookCover;//封面

    /**
     * These three containers are looked up in initView and only recolored in nightModeChange.
     */
    private AppCompatTextView night_view_line;
    private LinearLayout night_linear_layout;
    private RelativeLayout night_relative_layout;


    /**
     * 分享到微信
     *
     * @param activity  Activity
     * @param bookId    图书ID
     * @param title     标题
     * @param text      内容
     * @param shareUrl  Url
     * @param bookCover 图书封面
     */
    public static void shareToWx(Activity activity, String bookId, String title, String text, String shareUrl, String bookCover) {
        start(shareChannelToWx, activity, bookId, title, text, shareUrl, bookCover);
    }

    /**
     * 分享到QQ
     */
    public static void shareToQQ(Activity activity, String bookId, String title, String text, String shareUrl, String bookCover) {
        start(shareChannelToQQ, activity, bookId, title, text, shareUrl, bookCover);
    }

    /**
     * 分享到微信和QQ
     */
    public static void shareToWxAndQQ(Activity activity, String bookId, String title, String text, String shareUrl, String bookCover) {
        start(shareChannelToWxAndQQ, activity, bookId, title, text, shareUrl, bookCover);
    }

    /**
     * Topic shares carry no book, so bookId and bookCover are sent as empty strings.
     */
    public static void ShareTopic(Activity activity, String title, String text, String shareUrl) {
        start(shareChannelToTopic, activity, "", title, text, shareUrl, "");
    }

    /**
     * Stores all six values under the same keys that getExtrasData reads back, so any rename must
     * be made on both sides. Exceptions during launch are logged and swallowed.
     */
    private static void start(int shareChannel, Activity activity, String bookId, String
            title, String text, String shareUrl, String bookCover) {
        try {
            Intent intent = new Intent(activity, ShareActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("shareChannel", shareChannel);
            intent.putExtra("bookId", bookId);
            intent.putExtra("title", title);
            intent.putExtra("text", text);
            intent.putExtra("shareUrl", shareUrl);
            intent.putExtra("bookCover", bookCover);
            // OratitionStyle starts the activity itself and returns true, so start returns here.
            if (OratitionStyle(activity, intent)) { //oratition之后不需要重新startActivity
                return;
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
            LogUtils.e("start activity error");
            e.printStackTrace();
        }
    }

    /**
     * 以场景过渡动画启动Activity
     *
     * @return true 表示启动activity成功
     */
    private static boolean OratitionStyle(Activity activity, Intent intent) {
        // The EXTRA_TRANSITION extra is added before launch. makeSceneTransitionAnimation builds
        // the options bundle from the calling activity, which is why an Activity and not a plain
        // Context is required.
        intent.putExtra("EXTRA_TRANSITION", "FADE_FAST");
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity);
        activity.startActivity(intent, activityOptions.toBundle());
        return true;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // A missing key yields 0 for the channel and null for each string.
        shareChannel = bundle.getInt("shareChannel");
        bookId = bundle.getString("bookId");
        title = bundle.getString("title");
        text = bundle.getString("text");
        shareUrl = bundle.getString("shareUrl");
        bookCover = bundle.getString("bookCover");
    }

    @Override
    public void initView() {
        LinearLayout share_img = findViewById(R.id.linear_share_img);
        // 微信、QQ分享时隐藏该栏
        if (shareChannel == shareChannelToWx || shareChannel == shareChannelToQQ || shareChannel == shareChannelToWxAndQQ) {
            gone(share_img);
        }

        night_relative_layout = findViewById(R.id.night_relative_layout);
        night_view_line = findViewById(R.id.night_view_line);
        night_linear_layout = findViewById(R.id.night_linear_layout);


        LinearLayout shareQQ = findViewById(R.id.share_qq);
        LinearLayout shareQzone = findViewById(R.id.share_qzone);
        LinearLayout shareWechat = findViewById(R.id.share_wechat);
        LinearLayout shareWechatmoments = findViewById(R.id.share_wechatmoments);
        LinearLayout shareImg = findViewById(R.id.share_img);
        LinearLayout shareUrlLayout = findViewById(R.id.share_url);

        // Example: channel 1 hides QQ and QZone, channel 2 hides WeChat and Moments, and channels
        // 3 and 4 keep all four rows.
        if (shareChannel == shareChannelToWx) {
            gone(shareQQ, shareQzone);
        } else if (shareChannel == shareChannelToQQ) {
            gone(shareWechat, shareWechatmoments);
        }

        //分享QQ
        shareQQ.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSDKUtils.shareWebPagerToQQ("QQ", title, shareUrl, text, text, bookCover, bookId);
            }
        }));
        //分享QQ空间
        shareQzone.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSDKUtils.shareWebPagerToQQ("QZone", title, shareUrl, text, text, bookCover, bookId);
            }
        }));
        //分享微信
        shareWechat.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSDKUtils.shareWebPagerToQQ("Wechat", title, shareUrl, text, text, bookCover, bookId);
                finish();
            }
        }));
        //分享朋友圈
        shareWechatmoments.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSDKUtils.shareWebPagerToQQ("WechatMoments", title, shareUrl, text, text, bookCover, bookId);
                finish();
            }
        }));
        //分享图片
        shareImg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (shareChannel) {
                    case shareChannelToQQ:

                        break;
                    case shareChannelToWx:

                        break;
                    case shareChannelToWxAndQQ:

                        break;
                }
            }
        }));
        //复制链接
        shareUrlLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareChannel == shareChannelToTopic) {//话题分享，点击复制
                    CommonUtils.copy(shareUrl);
                }
                ShareActivity.this.finish();
            }
        }));
        // The close icon and tv_view both just finish the page without sharing.
        findViewById(R.id.img_close).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.finish();
            }
        }));

        findViewById(R.id.tv_view).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.finish();
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first. Only requestCode 10103 is forwarded to QQLoginManager, and the page
        // then finishes whatever resultCode says.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10103) {
            QQLoginManager.onActivityResultData(requestCode, resultCode, data);
            finish();//qq分享成功与否都finish掉
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void nightModeChange() {
        // Each call passes nightMode with a light and a dark resource for one of the views found
        // in initView, so this method relies on initView having run first.
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_solid_ffffff_8_8_0_0, R.drawable.shape_1c1c1c_8_8_0_0, night_relative_layout);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_999999, R.color.color_292929, night_view_line);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, night_linear_layout);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_share_wechat_and_qq;
    }
}
