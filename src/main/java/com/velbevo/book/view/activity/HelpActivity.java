/*
 * Drives the customer-service screen. getLayoutID and initPresenter give the base activity its
 * layout and presenter. initView hides some rows, sets the title and version texts, and calls
 * initListener to attach click handlers. Most rows log an analytics event through fluxSolvovex and
 * then open one of four things: a WebActivity, a TextViewActivity with a "textTag" extra, a share
 * dialog or the complaint screen. getUrl adds the signed-in user's account fields to service
 * addresses. The title and version texts share the mHits tap history, and a burst of five taps
 * within a second sets persisted flags.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.ShareSDKUtils;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.HelpPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IHelpView;
import com.velbevo.book.widget.img.ScaleImageView;

import java.net.URLEncoder;
import java.util.Random;

public class HelpActivity extends SolvovexBaseActivity<IHelpView, HelpPresenter> implements IHelpView {

    /**
     * Holds the channel that the agreement rows last read from preferences, defaulting to "MAIN".
     * It is used only to pick the agreement address.
     */
    private String channel;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.tv_appversion)
    TextView tvAppversion;
    @BindView(R.id.help_tv_tv)
    TextView help_tv_tv;
    @BindView(R.id.linear_help)
    LinearLayout linearHelp;

    @BindView(R.id.linear_kf)
    LinearLayout linear_kf;
    @BindView(R.id.help_online)
    LinearLayout help_online;
    @BindView(R.id.help_url)
    LinearLayout help_url;
    @BindView(R.id.help_img_share)
    ScaleImageView help_img_share;

    @BindView(R.id.help_linear_gsjj)
    LinearLayout help_linear_gsjj;
    @BindView(R.id.help_linear_flgnjs)
    LinearLayout help_linear_flgnjs;
    @BindView(R.id.help_linear_zxbbgx)
    LinearLayout help_linear_zxbbgx;
    @BindView(R.id.help_linear_flsm)
    LinearLayout help_linear_flsm;
    @BindView(R.id.help_tv_share)
    TextView help_tv_share;
    @BindView(R.id.help_linear_yhxy)
    LinearLayout help_linear_yhxy;
    @BindView(R.id.help_linear_ysxy)
    LinearLayout help_linear_ysxy;
    @BindView(R.id.help_linear_plzz)
    LinearLayout help_linear_plzz;
    @BindView(R.id.help_propose)
    LinearLayout help_propose;

    /**
     * Tap times in uptime milliseconds, oldest first. Both the help_tv_tv and tvAppversion
     * listeners share this history, so taps on either view count toward the same five-tap window.
     * All slots start at zero.
     */
    long[] mHits = new long[5];

    final static int ClICK_COUNTS = 5;
    /**
     * Five taps must land within this many milliseconds. The check uses SystemClock.uptimeMillis,
     * which does not jump when the wall clock is changed.
     */
    final static long CLICK_DURATION = 1000;

    @Override
    public HelpPresenter initPresenter() {
        return new HelpPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_help;
    }


    /**
     * The bundle is ignored, so nothing in the launching intent changes this screen.
     */
    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public void initView() {

        // The linear_kf row is hidden in every build. linearHelp stays visible only when
        // AppUtils.isSolvovexApp returns true.
        gone(linear_kf);
        if (!AppUtils.isSolvovexApp()) {
            gone(linearHelp);
        }
        headerTitleTv.setText(getString(R.string.text10466));
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event is logged before finish is called.
                SolvovexBookApplication.getInstance().fluxSolvovex("客户服务", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });

        tvAppversion.setText(getString(R.string.text10220, AppUtils.getAppversion()));

        help_tv_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Shifts the history left by one, dropping the oldest tap, and stores this tap
                    // in the last slot. Example: taps at 100, 300, 500, 700 and now 900 give
                    // [100,300,500,700,900], and 900-100=800 <= 1000, so the block runs. A sixth
                    // tap at 1200 gives [300,500,700,900,1200], and 1200-300=900, so it runs
                    // again.
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    if (SystemClock.uptimeMillis() - mHits[0] <= CLICK_DURATION) {
                        // This 3000 ms check is a separate guard on top of the one-second window.
                        // When it returns true, the stored flag is left unchanged.
                        if (ViewUtils.isDoubleTimeClickLone(3000)) {
                            return;
                        }
                        // Toggles a persisted flag. When the flag is unset, it defaults to true in
                        // release builds and false in debug builds, so the first burst in a
                        // release build stores false.
                        boolean hasClickCount = SPUtils.getInstance().getBoolean("sp_use_ip_text_20231114", !AppUtils.isApkInDebug());
                        hasClickCount = !hasClickCount;
                        SPUtils.getInstance().put("sp_use_ip_text_20231114", hasClickCount);
                        // The toast's 1 or 0 prefix shows the value that was just stored.
                        if (hasClickCount) {
                            ToastUtils.showShort("1:欢迎使用悦读小说");
                        } else {
                            ToastUtils.showShort("0:欢迎使用悦读小说");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvAppversion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    if (SystemClock.uptimeMillis() - mHits[0] <= CLICK_DURATION) {
                        // Unlike the title burst, this burst only ever sets its flag to true, and
                        // nothing on this screen clears it.
                        SPUtils.getInstance().put("sp_use_ip_text_tag_20231114", true);
                        ToastUtils.showShort("欢迎使用悦读小说");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        initListener();

        // Applies the current night-mode colours to the header once at start. nightModeChange
        // repeats this when the theme changes.
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    /**
     * Every row handler is wrapped in HookDoubleClick. Rows that check NetworkUtil.isConnect
     * return after a toast and before logging, so an offline tap records no event.
     */
    private void initListener() {
        help_online.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("客户服务", "在线客服", "Web页", 200, 8, "", "", 0, 0, 0);
                // The chat address goes through getUrl, so a signed-in user's account query is
                // appended.
                WebActivity.startWebActivity(HelpActivity.this, getString(R.string.text10027), getUrl(Constants.serverBase() + "WapChat_Welcome.aspx"), "客户服务");

            }
        }));

        help_url.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("客户服务", "常见问题", "Web页", 200, 7, "", "", 0, 0, 0);
                // English locales get a static help page and other locales get a server page. Both
                // pass through getUrl.
                if (AppUtils.isEnglish()) {
                    WebActivity.startWebActivity(HelpActivity.this, getString(R.string.text10222), getUrl(Constants.serverBase() + "html/changjianwenti.html"), "客户服务");
                } else {
                    WebActivity.startWebActivity(HelpActivity.this, getString(R.string.text10222), getUrl(Constants.serverBase() + "help/kefu.aspx"), "客户服务");
                }
            }
        }));

        help_img_share.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("客户服务", "二维码", "二维码", 200, 7, "", "", 0, 0, 0);
                //分享
                View view = LayoutInflater.from(HelpActivity.this).inflate(R.layout.help_share_dialog,
                        new FrameLayout(HelpActivity.this), false);
                // The dialog's night_view overlay shows only in night mode. The local nightMode is
                // read fresh from ReadSettingManager and shadows the inherited field.
                RelativeLayout nightView = (RelativeLayout) view.findViewById(R.id.night_view);
                boolean nightMode = ReadSettingManager.getInstance().isNightMode();
                if (nightMode) {
                    ViewUtils.visible(nightView);
                } else {
                    ViewUtils.gone(nightView);
                }

                new BaseDialog.Builder<>(HelpActivity.this)
                        .setContentView(view)
                        .setAnimStyle(0)
                        .show();
            }
        }));

        help_linear_gsjj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each text row opens TextViewActivity with a "textTag" extra that names which
                // text to show. The activity is started before the analytics call.
                Bundle bundle = new Bundle();
                bundle.putString("textTag", "gsjj");
                startNewActivity(TextViewActivity.class, bundle);
                SolvovexBookApplication.getInstance().fluxSolvovex("客户服务", "公司简介", "公司简介", 200, 1, "", "", 0, 0, 0);
            }
        }));

        help_linear_flgnjs.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("textTag", "flgnjs");
                startNewActivity(TextViewActivity.class, bundle);
                SolvovexBookApplication.getInstance().fluxSolvovex("客户服务", "公司简介", "悦读功能介绍", 200, 2, "", "", 0, 0, 0);
            }
        }));

        help_linear_zxbbgx.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Of the text rows, only the version-update row checks connectivity before
                // opening.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("textTag", "zxbbgx");
                startNewActivity(TextViewActivity.class, bundle);
                SolvovexBookApplication.getInstance().fluxSolvovex("客户服务", "公司简介", "最新版本更新", 200, 3, "", "", 0, 0, 0);
            }
        }));

        help_linear_flsm.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("textTag", "flsm");
                startNewActivity(TextViewActivity.class, bundle);
                SolvovexBookApplication.getInstance().fluxSolvovex("客户服务", "公司简介", "悦读声明", 200, 10, "", "", 0, 0, 0);
            }
        }));

        help_tv_share.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("客户服务", "分享链接给好友", "分享", 200, 9, "", "", 0, 0, 0);

                // Any exception from the share call is printed and dropped, so the screen stays as
                // it was.
                try {
                    // 在0，1，2中随机
                    Random random = new Random();
                    // nextInt(3) returns 0, 1 or 2 with equal chance. A 1 picks share_msg1, a 2
                    // picks share_msg2 and a 0 falls through to share_msg3; only the message text
                    // differs.
                    int nextInt = random.nextInt(3);
                    if (1 == nextInt) {
                        ShareSDKUtils.showShare(getString(R.string.share_title), "https://wap.novelsite.example", getString(R.string.share_msg1), getString(R.string.more_nove_wait_you), "http://c.novelsite.example/images/icon2.png", "");
                    } else if (2 == nextInt) {
                        ShareSDKUtils.showShare(getString(R.string.share_title), "https://wap.novelsite.example", getString(R.string.share_msg2), getString(R.string.more_nove_wait_you), "http://c.novelsite.example/images/icon2.png", "");
                    } else {
                        ShareSDKUtils.showShare(getString(R.string.share_title), "https://wap.novelsite.example", getString(R.string.share_msg3), getString(R.string.more_nove_wait_you), "http://c.novelsite.example/images/icon2.png", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));

        help_linear_yhxy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("客户服务", "用户协议", "Web页", 200, 4, "", "", 0, 0, 0);

                // The channel is re-read on every tap, so a value stored after the screen opened
                // is still used. Constants.get_YongHuXieYi builds the address from it.
                channel = SPUtils.getInstance().getString("channel", "MAIN");

                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text1544),
                        Constants.get_YongHuXieYi(channel), "客户服务");
            }
        }));

        help_linear_ysxy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("客户服务", "隐私协议", "Web页", 200, 5, "", "", 0, 0, 0);

                // The privacy row reads the channel the same way and passes it to
                // Constants.get_YinSiXieYi.
                channel = SPUtils.getInstance().getString("channel", "MAIN");

                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text10111),
                        Constants.get_YinSiXieYi(channel), "客户服务");
            }
        }));

        help_linear_plzz.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("客户服务", "评论准则", "Web页", 200, 6, "", "", 0, 0, 0);
                // The comment-rules page comes from Constants.H5_PLZZ and does not depend on the
                // channel.
                WebActivity.startWebActivity(AppUtils.getContext(), getString(R.string.text10387),
                        Constants.H5_PLZZ(), "客户服务");
            }
        }));

        help_propose.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the complaint screen without extras, then logs the event.
                startNewActivity(ComplaintAndProposeActivity.class);

                SolvovexBookApplication.getInstance().fluxSolvovex("客户服务", "投诉与意见", "投诉与意见", 200, 11, "", "", 0, 0, 0);
            }
        }));

    }


    /**
     * Returns url unchanged when no user name is stored. Otherwise it appends a query with the
     * account id, password, identity, a sign from EncryptionUtil, nickname, device uuid, model,
     * app version and time. Only the nickname and time are URL-encoded, using gb2312; the other
     * values are appended raw. The input must not already contain a query, because "?" is always
     * added.
     */
    public String getUrl(String url) {
        // 日志中只输出不带用户参数的地址
        String logUrl = url;
        try {
            // The whole query is built in one expression before it is assigned. If any part
            // throws, for example during encoding, url keeps its original value and the bare
            // address is returned.
            if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                url = url + "?userId=" + SolvovexBookApplication.getInstance().getUsername("") +
                        "&Password=" + SolvovexBookApplication.getInstance().getPassword() +
                        "&userIdentity=" + SolvovexBookApplication.getInstance().getUseridentity() +
                        "&sign=" + EncryptionUtil.getInstance().getAeskey(UserInfoWrapper.getInstance().getUserInfoDto()) +
                        "&nickname=" + URLEncoder.encode(SPUtils.getInstance().getString("nickname"), "gb2312") +
                        "&uuid=" + SPUtils.getInstance().getString("SP_UID") +
                        "&device=android" +
                        "&model=" + SPUtils.getInstance().getString("p3") +
                        "&appversion=" + AppUtils.getAppversion() +
                        "&time=" + URLEncoder.encode(TimeUtils.getNowString(), "gb2312");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The address is logged only in debug builds.
        if (AppUtils.isApkInDebug()) {
            LogUtils.e("url = " + logUrl);
        }

        return url;
    }

    @Override
    protected void nightModeChange() {
        // Re-reads the theme into the inherited nightMode field before restyling, so later reads
        // of that field match the new theme.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }
}
