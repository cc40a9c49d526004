/*
 * Runs the settings screen. onResume copies stored preferences (mostly SPUtils, plus
 * ReadSettingManager, HuYanLogic and SettingManager) into switches and labels. initView hides rows
 * by channel, build type and OS version, and initListener wires each row to a handler that writes
 * the new value back, usually after calling fluxSolvovex. Cache-size labels are computed in RxJava
 * Singles and recomputed after clearCache deletes folders. Version check, password setting, cloud
 * backup, shelf sync and deleting listen data go through SettingPresenter, which answers through
 * the ISettingView callbacks here; logout runs exitUesr, which clears login state through
 * onBtnExitClicked and then finishes.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brinomex.privates.push.api.MTPushPrivatesApi;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.UpdateDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.AppVersionBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.SyncMarkBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.PermissionUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.SettingManager;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.ClassifyInfo;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.DownloadDeleteBookEvent;
import com.velbevo.book.event.DownloadManageEvent;
import com.velbevo.book.event.DownloadPermissionEvent;
import com.velbevo.book.event.ExitEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.LoginStatusEvent;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.event.SkinChangeMagicNavigatorModeEvent;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.event.TtsMp3PlayEvent;
import com.velbevo.book.presenter.SettingPresenter;
import com.velbevo.book.service.HuYan.HuYanModelService;
import com.velbevo.book.service.download.DownloadMP3Service;
import com.velbevo.book.util.HuYanLogic;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.SkinManagerUtils;
import com.velbevo.book.util.TTSDownloadManager_Sub;
import com.velbevo.book.util.gilde.GlideCacheUtil;
import com.velbevo.book.util.listener.CallBackListener;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.fragment.downloadmp3.TTSS2DownloadManager;
import com.velbevo.book.view.fragment.downloadmp3.TTSS3DownloadManager;
import com.velbevo.book.view.fragment.maintab.MeFragment_en;
import com.velbevo.book.view.iview.ISettingView;
import com.velbevo.book.widget.NotificationPermissionDialog;
import com.velbevo.book.widget.button.SwitchButton;
import com.velbevo.book.widget.dialog.IosActionSheetDialog;
import com.lzy.okgo.db.CacheManager;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置
 */
public class SettingActivity extends SolvovexBaseActivity<ISettingView, SettingPresenter> implements ISettingView {
    /**
     * Views injected from activity_setting. Many settings rows are a LinearLayout row, a TextView
     * label and a TextView used as a divider line; nightModeChange recolors these in groups, so a
     * new row must be added to those lists to follow night mode.
     */
    @BindView(R.id.tv_yycj)
    TextView tvYycj;
    @BindView(R.id.setting_yycj)
    LinearLayout settingYycj;
    @BindView(R.id.tv_yjms)
    TextView tvYjms;
    @BindView(R.id.setting_yjms)
    LinearLayout settingYjms;
    @BindView(R.id.view_line_yjms)
    TextView viewLineYjms;
    @BindView(R.id.tv_bcyjms)
    TextView tvBcyjms;
    @BindView(R.id.sett_tv_bcyjms_msg)
    TextView settTvBcyjmsMsg;
    @BindView(R.id.tv_ztdx)
    TextView tvZtdx;
    @BindView(R.id.setting_line_zthf)
    TextView settingLineZthf;
    @BindView(R.id.tv_xxtz)
    TextView tvXxtz;
    @BindView(R.id.tv_zthf)
    TextView tvZthf;
    @BindView(R.id.setting_zthf)
    LinearLayout settingZthf;
    @BindView(R.id.setting_switch_jrtj)
    SwitchButton settingSwitchJrtj;
    @BindView(R.id.view_line_xxtz)
    TextView viewLineXxtz;
    /**
     * Tapping this row opens SwitchPushActivity, while tapping the settingSwitchGbts icon inside
     * it opens the system app settings instead; the two targets are separate.
     */
    @BindView(R.id.setting_gbts)
    LinearLayout settingGbts;
    /**
     * An ImageView, not a SwitchButton: onResume sets its checkon_new or checkoff_new background
     * from the notification permission, and it has no checked state of its own.
     */
    @BindView(R.id.setting_switch_gbts)
    ImageView settingSwitchGbts;
    @BindView(R.id.view_line_ztdx)
    TextView viewLineZtdx;
    @BindView(R.id.setting_ztdx)
    LinearLayout settingLineZtdx;
    @BindView(R.id.setting_line_tsbf)
    TextView settingLineTsbf;
    @BindView(R.id.tv_tsbf)
    TextView tvTsbf;
    @BindView(R.id.setting_switch_tsbf)
    SwitchButton settingSwitchTsbf;
    @BindView(R.id.setting_tsbf)
    LinearLayout settingTsbf;
    @BindView(R.id.view_line_rsp)
    TextView viewLineRsp;
    @BindView(R.id.tv_rsp)
    TextView tv_rsp;
    @BindView(R.id.setting_switch_rsp)
    SwitchButton settingSwitchRsp;
    @BindView(R.id.setting_rsp)
    LinearLayout setting_rsp;
    @BindView(R.id.view_line_rmtj)
    TextView viewLineRmtj;
    @BindView(R.id.tv_rmtj)
    TextView tvRmtj;
    @BindView(R.id.setting_switch_rmtj)
    SwitchButton settingSwitchRmtj;
    @BindView(R.id.setting_rmtj)
    LinearLayout settingRmtj;
    @BindView(R.id.tv_line_jrtj)
    TextView tvLineJrtj;
    @BindView(R.id.tv_jrtj)
    TextView tvJrtj;
    @BindView(R.id.setting_jrtj)
    LinearLayout settingJrtj;
    @BindView(R.id.view_line_sjdh)
    TextView viewLineSjdh;
    @BindView(R.id.tv_sjdh)
    TextView tvSjdh;
    @BindView(R.id.setting_switch_sjdh)
    SwitchButton settingSwitchSjdh;
    @BindView(R.id.setting_sjdh)
    LinearLayout settingSjdh;
    @BindView(R.id.view_line_mrfwq)
    TextView viewLineMrfwq;
    @BindView(R.id.tv_mrfwq)
    TextView tvMrfwq;
    @BindView(R.id.setting_mrfwq)
    LinearLayout settingMrfwq;
    @BindView(R.id.view_line_qxsz)
    TextView viewLineQxsz;
    @BindView(R.id.tv_qxsz)
    TextView tvQxsz;
    @BindView(R.id.setting_yssz)
    LinearLayout settingYssz;
    /**
     * The row itself is only styled here. Its switch, setting_switch_show_sub_page, is looked up
     * and wired in initView only for debug builds.
     */
    @BindView(R.id.tv_show_sub_page)
    TextView tvShowSubPage;
    @BindView(R.id.setting_show_sub_page)
    LinearLayout settingShowSubPage;
    @BindView(R.id.view_line_qsnms)
    TextView viewLineQsnms;
    @BindView(R.id.tv_qsnms)
    TextView tvQsnms;
    @BindView(R.id.setting_qsnms)
    LinearLayout settingQsnms;
    @BindView(R.id.view_line_tbybf)
    TextView viewLineTbybf;
    @BindView(R.id.tv_tbybf)
    TextView tvTbybf;
    @BindView(R.id.setting_tbybf)
    LinearLayout settingTbybf;
    @BindView(R.id.view_line_wytc)
    TextView viewLineWytc;
    @BindView(R.id.tv_wytc)
    TextView tvWytc;
    @BindView(R.id.setting_wytc)
    LinearLayout settingWytc;

    @BindView(R.id.setting_qhzh)
    LinearLayout settingQhzh;
    @BindView(R.id.setting_tcdl)
    LinearLayout settingTcdl;
    @BindView(R.id.tv_last_line)
    TextView tvLastLine;

    @BindView(R.id.tv_yycj_xj)
    TextView tvYycjXj;
    @BindView(R.id.tv_pltz)
    TextView tvPltz;
    @BindView(R.id.setting_switch_pltz)
    SwitchButton settingSwitchPltz;
    /**
     * The settingSwitchPltz row. The non-app branch of initView hides it, and nightModeChange
     * recolors its background.
     */
    @BindView(R.id.setting_pltz)
    LinearLayout lLSettingPltz;
    @BindView(R.id.line_view_pltz)
    TextView lineViewPltz;
    @BindView(R.id.line_view_zthf)
    TextView lineViewZthf;
    @BindView(R.id.line_gbts)
    TextView lineGbts;
    @BindView(R.id.tv_auto_jrsj)
    TextView tvAutoJrsj;
    @BindView(R.id.ll_auto_jrsj)
    LinearLayout llAutoJrsj;
    @BindView(R.id.view_line_auto_jrsj)
    TextView viewLineAutoJrsj;
    @BindView(R.id.tv_bftx)
    TextView tvBftx;
    @BindView(R.id.setting_switch_bftx)
    SwitchButton settingSwitchBftx;
    @BindView(R.id.ll_book_bftx)
    LinearLayout llBookBftx;
    @BindView(R.id.view_line_bftx)
    TextView viewLineBftx;
    @BindView(R.id.setting_switch_lrmm)
    SwitchButton settingSwitchLrmm;
    @BindView(R.id.setting_lrms)
    LinearLayout settingLrms;
    @BindView(R.id.tv_qcwjhc)
    TextView tvQcwjhc;
    @BindView(R.id.setting_qcydhc)
    LinearLayout settingQcydhc;
    @BindView(R.id.view_line_qcwjhc)
    TextView viewLineQcwjhc;
    @BindView(R.id.setting_switch_auto)
    SwitchButton settingSwitchAuto;
    @BindView(R.id.setting_switch_mark)
    SwitchButton settingSwitchMark;
    @BindView(R.id.tv_qctphc)
    TextView tvQctphc;
    @BindView(R.id.setting_qctuhc)
    LinearLayout settingQctuhc;
    @BindView(R.id.view_line_qctphc)
    TextView viewLineQctphc;
    @BindView(R.id.tv_qcfyrhc)
    TextView tvQcfyrhc;
    @BindView(R.id.setting_qctshc)
    LinearLayout settingQctshc;
    @BindView(R.id.view_line_qcfyrhc)
    TextView viewLineQcfyrhc;
    @BindView(R.id.tv_ip_check)
    TextView tvIpCheck;
    @BindView(R.id.setting_linear_ping)
    LinearLayout settingLinearPing;
    @BindView(R.id.view_line_ip_check)
    TextView viewLineIpCheck;
    @BindView(R.id.tv_rzkg)
    TextView tvRzkg;
    @BindView(R.id.setting_linear_spiderman)
    LinearLayout settingLinearSpiderman;
    @BindView(R.id.view_line_rzkg)
    TextView viewLineRzkg;
    @BindView(R.id.setting_ztqh)
    LinearLayout settingZtqh;
    @BindView(R.id.sett_tv_ztqh)
    TextView settTvZtqh;
    @BindView(R.id.setting_jszh)
    LinearLayout settingJszh;
    @BindView(R.id.setting_switch_jfzh)
    SwitchButton settingSwitchJfzh;
    @BindView(R.id.sett_tv_ydhc)
    TextView settTvYdhc;
    @BindView(R.id.sett_tv_tphc)
    TextView settTvTphc;
    @BindView(R.id.tv_jcgx)
    TextView tvJcgx;
    @BindView(R.id.setting_jcgx)
    LinearLayout settingJcgx;
    @BindView(R.id.view_line_jcgx)
    TextView viewLineJcgx;
    @BindView(R.id.sett_tv_jzgx)
    TextView settTvJzgx;
    @BindView(R.id.sett_tv_mrfwq)
    TextView settTvMrfwq;
    @BindView(R.id.sett_tv_tshc)
    TextView settTvtshc;
    @BindView(R.id.sett_tv_book_tts_hc)
    TextView settTvBookTtsHc;
    @BindView(R.id.setting_book_tts_hc)
    LinearLayout settingBookTtsHc;
    @BindView(R.id.setting_sbtn_spiderman)
    SwitchButton settingSbtnSpiderman;
    @BindView(R.id.setting_switch_yjms)
    SwitchButton settingSwitchYjms;
    @BindView(R.id.setting_gyfl)
    LinearLayout settingGyfl;
    @BindView(R.id.tv_gyfl)
    TextView tvGyfl;
    @BindView(R.id.view_line_gyfl)
    TextView viewLineGyfl;
    @BindView(R.id.setting_cjwt)
    LinearLayout settingCjwt;
    @BindView(R.id.setting_line_cjwt)
    TextView settingLineCjwt;
    @BindView(R.id.tv_cjwt)
    TextView tvCjwt;
    @BindView(R.id.setting_lxkf)
    LinearLayout settingLxkf;
    @BindView(R.id.tv_lxkf)
    TextView tvLxkf;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.setting_sllms)
    LinearLayout settingSllms;
    @BindView(R.id.setting_switch_sllms)
    SwitchButton settingSwitchSllms;
    @BindView(R.id.setting_book_push)
    LinearLayout settingBookPush;
    @BindView(R.id.view_line_book_push)
    TextView viewLineBookPush;
    @BindView(R.id.tv_book_push)
    TextView tvBookPush;
    /**
     * Shows the current skin name, which onResume decodes from the Base64 "skin_theme_name"
     * preference.
     */
    @BindView(R.id.tv_skin_name)
    TextView settingTvSkinName;
    @BindView(R.id.setting_gflhpgl)
    LinearLayout settingGflhpgl;
    @BindView(R.id.tv_gflhpgl)
    TextView tvGflhpgl;
    @BindView(R.id.view_line_gflhpgl)
    TextView viewLineGflhpgl;
    /**
     * Starts true and is set false when the close icon of the set-password dialog is tapped. From
     * then on, for the life of this activity instance, logout shows the plain confirmation instead
     * of the set-password dialog.
     */
    boolean pwdDialogTag = true;
    /**
     * 0 until setPasswordSuccess sets it to 1. When it is 1, the logout row calls exitUesr at once
     * and skips both the password dialog and the confirmation dialog.
     */
    public int setPwdSuccess = 0;
    /**
     * Eye-icon state of the password dialog. While false, the next tap reveals both password
     * fields; each tap flips it. It is a field, not part of the dialog, so its value carries over
     * to a dialog built on a later logout tap.
     */
    boolean commonIsHidden = false;
    /**
     * Kept so that setPasswordSuccess, which the presenter calls after the dialog's confirm
     * button, can dismiss the same dialog.
     */
    BaseDialog.Builder setPwdDialog;
    /**
     * Found with findViewById in initView rather than injected. It is visible only while night
     * mode is on: onResume and the night switch show or hide it.
     */
    private View linearBcyjms;
    /**
     * Also found in initView. That lookup must run before initListener, which attaches its change
     * listener.
     */
    private SwitchButton settingSwitchBcYjms;//保持夜间模式
    private NotificationPermissionDialog permissionDialog;
    private String userid;
    /**
     * Set by loginUserLogic on each onResume and set to null by exitUesr. The settingWytc and
     * settingLxkf handlers test this cached value, not the application, to decide whether to send
     * the user to login.
     */
    private String username;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    /**
     * Rebuilt on each tap of the backup row by initTbybfDialog.
     */
    private IosActionSheetDialog actionSheetDialog;
    /**
     * Server choice read from the "netIp" preference in onResume, default 1. onResume maps 1, 2
     * and 3 to their labels and any other value to text605. initFwqDialog highlights the matching
     * button and its button handlers update this field together with the preference.
     */
    private int defaultNetIp;
    /**
     * Filled in onResume. setLatestVersion compares the server version against it, so that
     * callback relies on onResume having run before the update check was started.
     */
    private String currentVersion;
    /**
     * Reused across logouts: onBtnExitClicked creates it once and only changes its type before
     * posting.
     */
    ListenBookEvent eventBusBean;
    DownloadPermissionEvent permissionEvent;
    /**
     * Mirrors of stored preferences, filled in onResume. The handlers that update the preferences
     * write these mirrors too, but the stored values stay the source the screen is rebuilt from.
     */
    private boolean ttsMp3Play;
    private boolean shelfRemind;
    private boolean shelfAutoInto;
    private boolean shelfMarkRemind;
    private boolean windowScreen;
    private boolean recBookFlag;
    private boolean jrtjBookFlag;
    private boolean nonecoverMode;
    private boolean settingPltz;
    private boolean isKeepNightMode;
    /**
     * Created on first logout and reused. onBtnExitClicked sets its index before each post.
     */
    TabHostDoubleClickEvent tabHostDoubleClickEvent;
    /**
     * Created lazily and reused by deleteBookSuccess, which sets the type before each post.
     */
    private DownloadManageEvent event;
    private DownloadDeleteBookEvent event2;


    /**
     * The base activity uses this presenter for every network call here: getLatestVersion,
     * setPassword, backupCloud, syncShelf and deleteDataList.
     */
    @Override
    public SettingPresenter initPresenter() {
        return new SettingPresenter();
    }

    /**
     * Shows or hides the account rows from the stored username. With no username, switch account,
     * logout, the last divider and the settingGflhpgl row are hidden. With a username, the account
     * rows show and settingGflhpgl appears only when "user_bean_store_reviews" is non-zero
     * (default 0). It also caches the name in the username field for later click handlers. Any
     * exception is printed and the views keep their prior state.
     */
    public void loginUserLogic() {
        try {
            username = SolvovexBookApplication.getInstance().getUsername("");
            if (TextUtils.isEmpty(username)) {//未登陆
                // 切换帐号、退出登录
                gone(settingQhzh, settingTcdl, tvLastLine);
                gone(viewLineGflhpgl, settingGflhpgl);
            } else {//切换帐号、退出登录是否显示
                // 切换帐号、退出登录
                visible(settingQhzh, settingTcdl, tvLastLine);
                // Example: a logged-in user with the preference unset reads 0, so settingGflhpgl
                // and its line stay hidden; a stored 1 shows both.
                int flag = SPUtils.getInstance().getInt("user_bean_store_reviews", 0);
                if (flag == 0) {
                    gone(viewLineGflhpgl, settingGflhpgl);
                } else {
                    visible(viewLineGflhpgl, settingGflhpgl);
                }
            }
         } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshed from ReadSettingManager in onResume and again at the start of the night switch
     * listener, so the comparison there always uses the stored mode, not a value left over from
     * earlier.
     */
    private boolean isNightMode;

    /**
     * Runs each time the screen comes to the front, so changes made in other screens or in the
     * system settings show up on return. Examples are the notification permission after
     * startAppSetting and the skin name after SkinThemeActicity. It also restarts the three
     * folder-size jobs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loginUserLogic();
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        // If setChecked fires the change listener, the listener finds isChecked equal to the
        // stored mode and returns early, so syncing the switch here does not re-apply night mode.
        settingSwitchYjms.setChecked(isNightMode);
        if (isNightMode) {//夜间模式开着才显示保持夜间模式
            visible(linearBcyjms);
        } else {
            gone(linearBcyjms);
        }

        // The keep-night-mode switch is always synced, even while its row is hidden because night
        // mode is off.
        isKeepNightMode = HuYanLogic.getInstance().isKeepNightMode();
        settingSwitchBcYjms.setChecked(isKeepNightMode);

        // The notification permission decides both the icon and the push state. With permission,
        // push is turned on through MTPushPrivatesApi; without it, push is turned off, so revoking
        // the permission outside the app stops push on the next resume.
        if (NotificationPermissionDialog.hasNiticePremission(this)) {
            settingSwitchGbts.setBackgroundResource(R.mipmap.checkon_new);
            ((TextView) findViewById(R.id.sett_tv_gbts)).setText(getString(R.string.text10412));
            // 调用此方法可恢复推送
            MTPushPrivatesApi.turnOnPush(mContext);
        } else {
            settingSwitchGbts.setBackgroundResource(R.mipmap.checkoff_new);
            ((TextView) findViewById(R.id.sett_tv_gbts)).setText(getString(R.string.text10411));
            // 调用此方法可停止推送
            MTPushPrivatesApi.turnOffPush(mContext);
        }

        // Defaults to true when never stored. The label text follows the same value: text10412 for
        // on, text10411 for off.
        settingPltz = SPUtils.getInstance().getBoolean("setting_pltz", true);
        settingSwitchPltz.setChecked(settingPltz);
        if (settingPltz) {
            tvPltz.setText(getString(R.string.text10412));
        } else {
            tvPltz.setText(getString(R.string.text10411));
        }

        shelfRemind = SPUtils.getInstance().getBoolean("book_shelf_remind", true);//书架备份提醒
        settingSwitchBftx.setChecked(shelfRemind);

        shelfAutoInto = SPUtils.getInstance().getBoolean("book_shelf_auto_into", true);//自动加入书架
        settingSwitchAuto.setChecked(shelfAutoInto);

        shelfMarkRemind = SPUtils.getInstance().getBoolean("book_shelf_mark_remind", true);//书架书签提醒
        settingSwitchMark.setChecked(shelfMarkRemind);

        //播放音频在播放其他应用程序时，是否需要暂停
        ttsMp3Play = SPUtils.getInstance().getBoolean("sp_tts_mp3_play", true);
        settingSwitchTsbf.setChecked(ttsMp3Play);

        // If the overlay permission is not granted, the stored flag is forced to false before it
        // is read. So the switch never shows on without the permission, even if it was granted and
        // later revoked.
        if (!PermissionUtils.isGrantedPermission(this, "android.permission.SYSTEM_ALERT_WINDOW")) {
            SPUtils.getInstance().put("sp_window_screen", false);
        }
        windowScreen = SPUtils.getInstance().getBoolean("sp_window_screen", false);//被其它应用程序覆盖
        settingSwitchRsp.setChecked(windowScreen);

        //书架推荐
        recBookFlag = SPUtils.getInstance().getBoolean("recommendedBooks", true);
        settingSwitchRmtj.setChecked(recBookFlag);

        //今日推荐
        jrtjBookFlag = SPUtils.getInstance().getBoolean("book_shelf_jrtj_20220923", true);
        settingSwitchJrtj.setChecked(jrtjBookFlag);

        //无封面模式
        nonecoverMode = SettingManager.getInstance().isNoneCover();
        settingSwitchSllms.setChecked(nonecoverMode);

        // Example: a stored 2 shows text128; a stored 4, or any value other than 1 to 3, falls to
        // text605.
        defaultNetIp = SPUtils.getInstance().getInt("netIp", 1);
        if (defaultNetIp == 1) {
            settTvMrfwq.setText(R.string.text127);
        } else if (defaultNetIp == 2) {
            settTvMrfwq.setText(R.string.text128);
        } else if (defaultNetIp == 3) {
            settTvMrfwq.setText(R.string.text129);
        } else {
            settTvMrfwq.setText(R.string.text605);
        }
        // Three independent size jobs. getBookFolderSize starts getBookTtsMp3FolderSize again when
        // it succeeds, so the listen-cache label is usually computed twice per resume.
        getGildeCacheSize();
        getBookFolderSize();
        getBookTtsMp3FolderSize();
        //app 当前版本
        currentVersion = AppUtils.getAppversion();
        // text1644 is a format string with one placeholder, filled with the installed version
        // name.
        settTvJzgx.setText(String.format(getString(R.string.text1644), currentVersion));

        boolean logCat = SPUtils.getInstance().getBoolean("SpiderMan_logcat", false);//日志开关
        settingSbtnSpiderman.setChecked(logCat);

        // The skin name is stored Base64-encoded and decoded for display. An empty or missing
        // value shows the default text508.
        String skinName = SPUtils.getInstance().getString("skin_theme_name");//当前皮肤名称
        if (TextUtils.isEmpty(skinName)) {
            settingTvSkinName.setText(AppUtils.getContext().getString(R.string.text508));
        } else {
            settingTvSkinName.setText(Base64Utils.getFromBASE64(skinName));
        }
    }

    /**
     * Computes the image cache size inside a Single composed through RxUtils.toSimpleSingle and
     * writes it to settTvTphc. An empty size becomes "0 M", both where it is produced and again
     * where it is received. Errors are ignored, so the label then keeps its previous text.
     */
    private void getGildeCacheSize() {
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<String> emitter) throws Exception {
                String totalCacheSize = GlideCacheUtil.getInstance().getCacheSize(AppUtils.getContext());
                if (TextUtils.isEmpty(totalCacheSize)) {
                    totalCacheSize = "0 M";
                }
                emitter.onSuccess(totalCacheSize);
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull String s) {
                if (TextUtils.isEmpty(s)) {
                    s = "0 M";
                }
                settTvTphc.setText("" + s);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        });
    }

    /**
     * Measures only TTS_FILE_PATH and shows the formatted size in settTvBookTtsHc. An empty
     * formatted string is sent as an error, and the label then shows "0.0". Both callbacks check
     * the view for null before writing. clearCache(4) and getBookFolderSize also call this method.
     */
    public void getBookTtsMp3FolderSize() {
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<String> emitter) throws Exception {
                double ttsMp3FildPath = FileUtils.getFolderSize(new File(Constants.TTS_FILE_PATH));
                String ttsCache = FileUtils.getFormatSize(ttsMp3FildPath);
                if (TextUtils.isEmpty(ttsCache)) {
                    emitter.onError(null);
                } else {
                    emitter.onSuccess(ttsCache);
                }
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull String s) {
                if (settTvBookTtsHc != null) {
                    settTvBookTtsHc.setText("" + s);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (settTvBookTtsHc != null) {
                    settTvBookTtsHc.setText("0.0");
                }
            }
        });
    }

    /**
     * Adds the sizes of the TTS folder and both book folders and shows the total in settTvYdhc. On
     * success it chains getBookTtsMp3FolderSize so the listen label is refreshed too. On error
     * both settTvYdhc and settTvtshc are set to "0.0".
     */
    private void getBookFolderSize() {
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<String> emitter) throws Exception {
                double ttsCacheSize = FileUtils.getFolderSize(new File(Constants.TTS_FILE_PATH));
                double bookSize = FileUtils.getFolderSize(new File(Constants.BOOKS_PATH));
                double bookSize_m = FileUtils.getFolderSize(new File(Constants.BOOKS_PATH_M));
                // Example: folder sizes of 4.5 for TTS, 12.0 for BOOKS_PATH and 3.5 for
                // BOOKS_PATH_M give 20.0, which getFormatSize turns into the displayed text. The
                // result is in whatever unit getFolderSize returns.
                double cacheSize = bookSize + bookSize_m + ttsCacheSize;
                String cache = FileUtils.getFormatSize(cacheSize);
                if (TextUtils.isEmpty(cache)) {
                    emitter.onError(null);
                } else {
                    emitter.onSuccess(cache);
                }
            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull String s) {
                if (settTvYdhc != null) {
                    settTvYdhc.setText("" + s);
                }
                getBookTtsMp3FolderSize();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (settTvYdhc != null) {
                    settTvYdhc.setText("0.0");
                }
                if (settTvtshc != null) {
                    settTvtshc.setText("0.0");
                }
            }
        });
    }

    /**
     * Called once to set up the screen. The order matters: linearBcyjms and settingSwitchBcYjms
     * must be looked up before initListener attaches listeners to them, or that call fails on a
     * null view. Rows are hidden after the listeners are set, which only affects visibility.
     */
    @Override
    public void initView() {
        loginUserLogic();
        headerTitleTv.setText(AppUtils.getContext().getString(R.string.setting_user));
        permissionDialog = NotificationPermissionDialog.getSingleton();
        linearBcyjms = findViewById(R.id.linear_bcyjms);
        settingSwitchBcYjms = findViewById(R.id.setting_switch_bcyjms);
        initListener();

        //google 版本 屏蔽常见问题
        if (Constants.isGoogleChannel()) {
            gone(settingCjwt, settingLineCjwt);
        }

        // When AppUtils.isSolvovexApp() is false, a long fixed list of rows and dividers is
        // hidden. Some views appear twice in the list; hiding a view twice has no further effect.
        if (!AppUtils.isSolvovexApp()) {
            gone(
                    settingYycj, settingLineZthf, settingZthf, lineViewZthf, settingTsbf, viewLineRsp, setting_rsp, settingLineTsbf
                    , settingRmtj, viewLineRmtj, settingJrtj, tvLineJrtj, settingQsnms, viewLineQsnms, settingMrfwq, viewLineMrfwq
                    , viewLineQctphc, settingBookTtsHc, settingLinearPing, viewLineIpCheck, settingLinearSpiderman
                    , viewLineRzkg, settingLineZtdx, viewLineZtdx, settingYjms, tvLineJrtj, settingSjdh, viewLineSjdh, settingMrfwq
                    , viewLineMrfwq, settingYssz, viewLineQxsz, settingQsnms, viewLineQsnms, settingTbybf, viewLineTbybf, lLSettingPltz
                    , viewLineAutoJrsj, settingLinearPing, viewLineIpCheck, settingLinearSpiderman, viewLineRzkg, settingGflhpgl,
                    viewLineGflhpgl, viewLineXxtz);
        }

        // The settingQsnms click handler is set here rather than in initListener and opens
        // TeenActivity. It does not call fluxSolvovex.
        settingQsnms.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(TeenActivity.class);
            }
        }));

        // On API 26 and 27 (Android 8.0 and 8.1) the settingLineZtdx row and its line are hidden,
        // so FontSizeActivity cannot be reached from here on those versions.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            gone(settingLineZtdx, viewLineZtdx);
        }

        //书架动画
        checkBookAnimVisible();

        // Debug builds only. The switch is backed by an int preference: checked stores 1 and
        // unchecked stores 0, and any non-zero stored value shows as checked.
        if (AppUtils.isApkInDebug()) {
            SwitchButton settingShowSubPage = findViewById(R.id.setting_switch_show_sub_page);
            int showSubPage = SPUtils.getInstance().getInt("sp_show_sub_page", 0);
            if (showSubPage == 0) {
                settingShowSubPage.setChecked(false);
            } else {
                settingShowSubPage.setChecked(true);
            }
            settingShowSubPage.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                    if (isChecked) {
                        SPUtils.getInstance().put("sp_show_sub_page", 1);
                    } else {
                        SPUtils.getInstance().put("sp_show_sub_page", 0);
                    }
                }
            });
        }

        //设置导航的背景
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, headerTitleTv);
    }

    /**
     * Runs the default back handling and then calls finish as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 初始化监听
     */
    private void initListener() {

        // The header back icon calls fluxSolvovex before finishing. The system back button goes
        // through onBackPressed and skips that call.
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });


        // Most row clicks are wrapped in HookDoubleClick around a plain View.OnClickListener. The
        // switch rows use SwitchButton.OnCheckedChangeListener instead.
        settingYycj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "语音插件", "语音插件", 200, 1, "", "", 0, 0, 0);
                DownLoadTtsActicity.start(SettingActivity.this, 3);
            }
        }));


        settingZthf.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "主题换肤", "主题换肤", 200, 2, "", "", 0, 0, 0);
                SkinThemeActicity.startSkinThemeActicity(SettingActivity.this, "用户设置");
            }
        }));

        settingLineZtdx.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "字体大小", "字体大小", 200, 3, "", "", 0, 0, 0);
                startNewActivity(FontSizeActivity.class);
            }
        }));

        settingGbts.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(SwitchPushActivity.class);
            }
        }));

        // Stores the new value under "setting_pltz", updates the label, and asks the MeFragment_en
        // held by the application to refresh its comment view. If the fragment is not present,
        // only the preference changes, and the fragment can read it later. Exceptions are printed
        // and leave the switch as toggled.
        settingSwitchPltz.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                String operation = isChecked ? "开" : "关";
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "显示评论通知", operation, 200, 14, "", "", 0, 0, 0);
                try {
                    SPUtils.getInstance().put("setting_pltz", isChecked);
                    if (isChecked) {
                        tvPltz.setText(getString(R.string.text10412));
                    } else {
                        tvPltz.setText(getString(R.string.text10411));
                    }
                    MeFragment_en meFragment = SolvovexBookApplication.getInstance().getMeFragment_New();
                    if (meFragment != null) {
                        meFragment.showOrHideCommetView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        settingBookPush.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the network before login. Offline users see the confirm_net_link toast
                // even when they are not logged in.
                if (!NetworkUtil.isConnect(mContext)) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    PushBookListActivity.start(SettingActivity.this);
                    SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "管理书籍更新通知", "管理书籍更新通知", 200, 25, "", "", 0, 0, 0);
                }
            }
        }));

        // Does nothing when the new state equals the stored night mode, which covers the calls
        // from onResume. Otherwise it stores the mode, shows or hides the overlay, changes the
        // skin, and after 200 ms recolors this screen and broadcasts NightModeEvent.
        settingSwitchYjms.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                isNightMode = ReadSettingManager.getInstance().isNightMode();
                if (isChecked == isNightMode) {
                    return;
                }
                try {
                    String operation = isChecked ? "开" : "关";
                    SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "夜间模式", operation, 200, 6, "", "", 0, 0, 0);
                    if (isChecked) {//开启夜间模式
                        //显示保持夜间模式
                        visible(linearBcyjms);
                        // Turning night mode on also stores SP_ISSTART as false, stops
                        // HuYanModelService and switches to the default skin. Turning it off
                        // restores the previous skin through useOldSkinTheme(false), and no
                        // service is started again.
                        ReadSettingManager.getInstance().setNightMode(true);
                        visible(nightView);
                        SPUtils.getInstance().put(Constants.SP_ISSTART, false);
                        //停止护眼模式
                        HuYanModelService.stopService(SettingActivity.this);

                        SkinManagerUtils.getInstance().useDefaultSkin();

                    } else {//关闭夜间模式
                        //隐藏保持夜间模式
                        gone(nightView);
                        gone(linearBcyjms);
                        ReadSettingManager.getInstance().setNightMode(false);
                        //恢复到夜间模式设置之前的背景
                        SkinManagerUtils.getInstance().useOldSkinTheme(false);

                    }

                    // The recolor and the NightModeEvent broadcast run 200 ms after the toggle,
                    // not during the listener. The immersion bar and floating view below are
                    // updated right away.
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(@NonNull SingleEmitter<Integer> emitter) throws Exception {
                            emitter.onSuccess(0);
                        }
                    }).delay(200, TimeUnit.MILLISECONDS).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull Integer integer) {
                            nightModeChange();
                            EventBus.getDefault().post(new NightModeEvent());

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }
                    });
                    initImmersionBar();

                    // The floating player view is refreshed only when ReadListenerManager reports
                    // it shown and the base activity holds a non-null floatingView.
                    if (ReadListenerManager.isFloatViewShow) {
                        if (floatingView != null) {
                            floatingView.updateMusicState();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only stores the keep-night-mode flag in HuYanLogic. This screen does not act on it
        // further; onResume reads it back into the switch.
        settingSwitchBcYjms.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                String operation = isChecked ? "开" : "关";
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "保持夜间模式", operation, 200, 7, "", "", 0, 0, 0);
                HuYanLogic.getInstance().setKeepNightMode(isChecked);
            }
        });

        // Opens the app's system settings through the permission dialog helper with 313. The
        // outcome is not handled here but read again in onResume when the user returns.
        settingSwitchGbts.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "消息通知", "消息通知", 200, 4, "", "", 0, 0, 0);
                permissionDialog.startAppSetting(SettingActivity.this, 313);
            }
        }));


        // The next three switches each mirror their state into a field and a preference key with
        // default true. The screen takes no other action.
        settingSwitchBftx.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                String operation = isChecked ? "开" : "关";
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "书架备份提醒", operation, 200, 11, "", "", 0, 0, 0);
                shelfRemind = isChecked;
                SPUtils.getInstance().put("book_shelf_remind", shelfRemind);

            }
        });

        settingSwitchAuto.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                String operation = isChecked ? "开" : "关";
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "自动加入书架", operation, 200, 13, "", "", 0, 0, 0);
                shelfAutoInto = isChecked;
                SPUtils.getInstance().put("book_shelf_auto_into", shelfAutoInto);
            }
        });

        settingSwitchMark.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                String operation = isChecked ? "开" : "关";
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "书架书签提醒", operation, 200, 12, "", "", 0, 0, 0);
                shelfMarkRemind = isChecked;
                SPUtils.getInstance().put("book_shelf_mark_remind", shelfMarkRemind);
            }
        });


        // Turning this on posts TtsMp3PlayEvent; turning it off only stores false under
        // "sp_tts_mp3_play".
        settingSwitchTsbf.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                String operation = isChecked ? "开" : "关";
                if (isChecked) {
                    EventBus.getDefault().post(new TtsMp3PlayEvent());
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "与其他应用同时播放", operation, 200, 5, "", "", 0, 0, 0);
                SPUtils.getInstance().put("sp_tts_mp3_play", isChecked);
            }
        });

        // Turning on asks for the overlay permission and stores true only in onSuccess. onFailed
        // posts setChecked(false) back to the switch, which re-enters this listener with false and
        // stores false. Turning off stores false directly.
        settingSwitchRsp.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                PermissionUtils.alertWindowPermission(this, new CallBackListener() {
                    @Override
                    public void onSuccess(String data) {
                        //允许该权限
                        SPUtils.getInstance().put("sp_window_screen", true);
                    }

                    @Override
                    public void onFailed(String error) {
                        //开关取消回到关闭的状态
                        settingSwitchRsp.post(() -> settingSwitchRsp.setChecked(false));
                    }
                });
            } else {
                SPUtils.getInstance().put("sp_window_screen", false);
            }
        });


        // Both recommendation switches reset the "bookshelf" preference to false, as logout also
        // does. Turning this one off also calls updateClassInfoGroup on the local database.
        settingSwitchRmtj.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                String operation = isChecked ? "开" : "关";
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "热门推荐", operation, 200, 5, "", "", 0, 0, 0);
                SPUtils.getInstance().put("bookshelf", false);
                SPUtils.getInstance().put("recommendedBooks", isChecked);

                if (!isChecked) {
                    LitepaldbUtils.getInstance().updateClassInfoGroup();
                }
            }
        });


        settingSwitchJrtj.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                String operation = isChecked ? "开" : "关";
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "今日推荐", operation, 200, 5, "", "", 0, 0, 0);
                SPUtils.getInstance().put("bookshelf", false);
                SPUtils.getInstance().put("book_shelf_jrtj_20220923", isChecked);
            }
        });

        // Saved through SettingManager rather than SPUtils, matching how onResume reads it with
        // isNoneCover. No fluxSolvovex call is made.
        settingSwitchSllms.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                SettingManager.getInstance().saveNoneCover(isChecked);
            }
        });


        settingMrfwq.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "默认服务器", "默认服务器", 200, 8, "", "", 0, 0, 0);
                initFwqDialog();
            }
        }));

        // Needs a login: without a username it opens SplashLoginActivity, otherwise it offers the
        // backup and sync choices.
        settingTbybf.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "书架备份与同步", "书架备份与同步", 200, 10, "", "", 0, 0, 0);
                String loadUsername = SolvovexBookApplication.getInstance().getUsername("");
                if (TextUtils.isEmpty(loadUsername)) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    initTbybfDialog();
                }
            }
        }));

        settingQctuhc.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "清除图片缓存", "清除图片缓存", 200, 16, "", "", 0, 0, 0);

                // clearCache's tag selects what is cleared: 1 image cache, 2 file cache, 3 listen
                // data through the presenter, 4 TTS folder.
                clearCache(1);
            }
        }));


        settingQcydhc.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three TTS download queues are cleared at tap time, before the confirmation
                // dialog, so cancelling the dialog still leaves them empty. The same happens for
                // the settingBookTtsHc row below.
                TTSDownloadManager_Sub.getInstance().clearTask();
                TTSS2DownloadManager.getInstance().clearDownloadQueue();
                TTSS3DownloadManager.getInstance().clearDownloadQueue();
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "清除文件缓存", "清除文件缓存", 200, 15, "", "", 0, 0, 0);
                clearCache(2);
            }
        }));

        settingQctshc.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other cache rows, this one calls fluxSolvovex only inside the dialog,
                // not on the tap.
                clearCache(3);
            }
        }));

        settingBookTtsHc.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTSDownloadManager_Sub.getInstance().clearTask();
                TTSS2DownloadManager.getInstance().clearDownloadQueue();
                TTSS3DownloadManager.getInstance().clearDownloadQueue();
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "清除普通书籍听书缓存", "清除普通书籍听书缓存", 200, 15, "", "", 0, 0, 0);
                clearCache(4);
            }
        }));

        settingJcgx.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "检查更新", "检查更新", 200, 18, "", "", 0, 0, 0);
                try {
                    // The store channel opens a market link with ACTION_VIEW. Other builds need a
                    // network connection, then show the loading dialog and ask the presenter,
                    // which answers in setLatestVersion. Exceptions, such as a missing market
                    // handler, are printed.
                    if (Constants.isGoogleChannel()) {
                        Uri uri = Uri.parse("market://details?id=YOUR_APP_ID");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        if (!NetworkUtil.isConnect(mContext)) {
                            ToastUtils.showShort(getString(R.string.confirm_net_link));
                            return;
                        }
                        startLodingDialog();
                        presenter.getLatestVersion();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));

        settingSbtnSpiderman.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                String operation = isChecked ? "开" : "关";
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "日志开关", operation, 200, 18, "", "", 0, 0, 0);
                if (isChecked) {
                    // Enabling logs needs confirmation. Confirm stores true and keeps the switch
                    // on; cancel stores false and unchecks it, which re-enters this listener on
                    // the false branch. Turning the switch off stores false without a dialog.
                    showMessageDialog().setTitle(getString(R.string.tips))
                            .setMessage(getString(R.string.text10410))
                            .setConfirm(getString(R.string.bt_yes))
                            .setCanceledOnTouchOutside(false)
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    try {
                                        SPUtils.getInstance().put("SpiderMan_logcat", true);
                                        settingSbtnSpiderman.setChecked(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "日志开关", "确认", 500, 2, "", "", 0, 0, 0);

                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    try {
                                        SPUtils.getInstance().put("SpiderMan_logcat", false);
                                        settingSbtnSpiderman.setChecked(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "日志开关", "取消", 500, 1, "", "", 0, 0, 0);

                                }

                            })
                            .show();
                } else {
                    SPUtils.getInstance().put("SpiderMan_logcat", false);

                }

            }
        });

        settingYssz.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私设置
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "权限设置", "权限设置", 200, 9, "", "", 0, 0, 0);
                // Opens the privacy settings screen with mContext. The fluxSolvovex call labels
                // this row as permission settings.
                UserPrivacySettingActivity.startUserPrivacySettingActivity(mContext);
            }
        }));

        settingLinearPing.setOnClickListener(new HookDoubleClick(view -> {
            SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "IP检测", "IP检测", 200, 17, "", "", 0, 0, 0);
            startNewActivity(PingIpActivity.class);
        }));


        settingGyfl.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "关于本站", "关于本站", 200, 19, "", "", 0, 0, 0);
                startNewActivity(HelpActivity.class);
            }
        }));

        // Opens help in WebActivity. AppUtils.isEnglish() chooses one of two base addresses, and
        // getUrl appends the user parameters to it.
        settingCjwt.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "常见问题", "Web页", 200, 20, "", "", 0, 0, 0);
                if (AppUtils.isEnglish()) {
                    WebActivity.startWebActivity(SettingActivity.this, getString(R.string.text10222), getUrl("https://u.readsite-en.example/html/changjianwenti.html"), "用户设置");
                } else {
                    WebActivity.startWebActivity(SettingActivity.this, getString(R.string.text10222), getUrl("https://wap.readsite.example/help/kefu.aspx"), "用户设置");
                }
            }
        }));

        settingWytc.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tests the username field cached by loginUserLogic. After a login made elsewhere,
                // the field updates on the next onResume.
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(SettingActivity.this, false);
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "我要吐槽", "我要吐槽", 200, 21, "", "", 0, 0, 0);
                    startNewActivity(ComplaintAndProposeActivity.class);
                }
            }
        }));


        settingLxkf.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(username)) {
                    SplashLoginActivity.startSplashLoginActivity(SettingActivity.this, false);
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "联系客服", "联系客服", 200, 22, "", "", 0, 0, 0);
                    if (AppUtils.isEnglish()) {
                        WebActivity.startWebActivity(SettingActivity.this, getString(R.string.text10027), getUrl("https://liaotian.readsite-en.example/WapChat_Welcome.aspx"), "用户设置");
                    } else {
                        WebActivity.startWebActivity(SettingActivity.this, getString(R.string.text10027), getUrl("https://liaotian.readsite.example/WapChat_Welcome.aspx"), "用户设置");
                    }
                }
            }
        }));

        //切换账号
        settingQhzh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LoginActivity. The current session is not cleared here.
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "切换账号", "切换账号", 200, 23, "", "", 0, 0, 0);
                startNewActivity(LoginActivity.class);
            }
        }));

        //退出登录
        settingTcdl.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "退出登录", "退出登录", 200, 24, "", "", 0, 0, 0);
                // Logout has three paths. If a password was just set, it exits at once. If
                // "pwdlevel" is 1 and the password dialog has not been closed with its close icon,
                // it offers to set a password first. Otherwise it shows a yes/cancel confirmation.
                // A missing "pwdlevel" reads as whatever SPUtils.getInt returns by default.
                if (setPwdSuccess == 1) {
                    exitUesr();
                    return;
                }
                int pwdlevel = SPUtils.getInstance().getInt("pwdlevel");
                if (pwdlevel == 1 && pwdDialogTag) {
                    // A throwaway FrameLayout is passed as parent so the inflated root gets layout
                    // parameters, and false keeps it out of that parent. The dialog then owns the
                    // view.
                    View pwdPop = LayoutInflater.from(SettingActivity.this).inflate(R.layout.xpop_set_password_dialog, new FrameLayout(SettingActivity.this), false);
                    // The dialog carries its own night overlay, so it is shown or hidden here from
                    // the stored mode. nightModeChange does not reach dialog views.
                    RelativeLayout nightView = pwdPop.findViewById(R.id.night_view);
                    if (ReadSettingManager.getInstance().isNightMode()) {
                        ViewUtils.visible(nightView);
                    } else {
                        ViewUtils.gone(nightView);
                    }
                    setPwdDialog = new BaseDialog.Builder<>(SettingActivity.this)
                            .setContentView(pwdPop)
                            .setAnimStyle(0)
                            .setCanceledOnTouchOutside(true)
                            .setCancelable(true)
                            .setOnClickListener(R.id.night_mode_view, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            })
                            .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "设置密码", "关闭", 700, 1, "", "", 0, 0, 0);
                                    pwdDialogTag = false;
                                    dialog.dismiss();
                                }
                            })
                            .setOnClickListener(R.id.sett_jxtc, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    // Continue-exit logs the user out without setting a password.
                                    SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "设置密码", "继续退出", 700, 3, "", "", 0, 0, 0);
                                    exitUesr();
                                    dialog.dismiss();
                                }
                            })
                            .setOnClickListener(R.id.rl_login_iv_eye, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "设置密码", "显示密码", 700, 2, "", "", 0, 0, 0);
                                    View contentView = dialog.getContentView();
                                    AppCompatEditText et_login_pwd = contentView.findViewById(R.id.et_login_pwd);
                                    AppCompatEditText et_login_pwd2 = contentView.findViewById(R.id.et_login_pwd2);
                                    AppCompatImageView iv_login_eye = contentView.findViewById(R.id.iv_login_eye);
                                    // Both fields switch together between hidden and plain text,
                                    // and the eye icon changes to match. The flag flips after the
                                    // change, so its value tells what the next tap will do.
                                    if (commonIsHidden) {
                                        //设置EditText文本为隐藏的
                                        et_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                        et_login_pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                        iv_login_eye.setBackgroundResource(R.mipmap.login_new_eye_close);
                                    } else {
                                        //设置EditText文本为可见的
                                        et_login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                        et_login_pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                        iv_login_eye.setBackgroundResource(R.mipmap.login_new_eye_open);
                                    }
                                    commonIsHidden = !commonIsHidden;
                                    // Changing the transformation method can move the cursor, so
                                    // each non-empty field gets its cursor put back at the end of
                                    // its trimmed length.
                                    String pwd = et_login_pwd.getText().toString().trim();
                                    //切换后将EditText光标置于末尾
                                    if (pwd.length() > 0) {
                                        et_login_pwd.setSelection(pwd.length());
                                    }

                                    String pwd2 = et_login_pwd2.getText().toString().trim();
                                    //切换后将EditText光标置于末尾
                                    if (pwd2.length() > 0) {
                                        et_login_pwd2.setSelection(pwd2.length());
                                    }
                                }
                            })
                            .setOnClickListener(R.id.stv_qd, new BaseDialog.OnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View view) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "设置密码", "确定", 700, 4, "", "", 0, 0, 0);
                                    View contentView = dialog.getContentView();
                                    AppCompatEditText et_login_pwd = contentView.findViewById(R.id.et_login_pwd);
                                    AppCompatEditText et_login_pwd2 = contentView.findViewById(R.id.et_login_pwd2);
                                    // Checked in order: first field empty, second field empty,
                                    // mismatch, length outside 6 to 16 or containing a space or
                                    // Chinese characters, then '&'. Only the first failing rule
                                    // shows a toast. Example: "abc12" in both fields fails on
                                    // length with text452; "abcd&123" passes length and fails on
                                    // '&' with text10079.
                                    String pws1 = et_login_pwd.getText().toString();
                                    String pws2 = et_login_pwd2.getText().toString();
                                    if (TextUtils.isEmpty(pws1)) {
                                        ToastUtils.showShort(getString(R.string.please_enter_passw));
                                    } else if (TextUtils.isEmpty(pws2)) {
                                        ToastUtils.showShort(getString(R.string.text10080));
                                    } else if (!pws1.equals(pws2)) {
                                        ToastUtils.showShort(getString(R.string.text20115));
                                    } else if (pws1.length() < 6 || pws1.length() > 16 || pws1.contains(" ") || Validator.isHaveChinese(pws1)) {
                                        ToastUtils.showShort(getString(R.string.text452));
                                    } else if (pws1.contains("&")) {
                                        ToastUtils.showShort(getString(R.string.text10079));
                                    } else {
                                        // The dialog stays open while the request runs. On success
                                        // setPasswordSuccess dismisses it and sets setPwdSuccess;
                                        // a failure reply leaves it open.
                                        presenter.setPassword(pws1);
                                    }
                                }
                            });
                    if (setPwdDialog != null) {
                        setPwdDialog.show();
                    }
                } else {
                    // Plain confirmation path. Only confirm calls exitUesr; cancel only calls
                    // fluxSolvovex.
                    showMessageDialog()
                            .setTitle("")
                            .setMessage(getString(R.string.is_exit_login))
                            .setConfirm(getString(R.string.bt_yes))
                            .setCancel(getString(R.string.cancel))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "退出登录", "确定", 600, 2, "", "", 0, 0, 0);
                                    exitUesr();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "退出登录", "取消", 600, 1, "", "", 0, 0, 0);
                                }
                            })
                            .show();
                }
            }
        }));

        settingGflhpgl.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visible only when loginUserLogic found a non-zero "user_bean_store_reviews".
                SettingActivity.this.startActivity(AppStoreOpinionActivity.class);
            }
        }));


    }

    /**
     * Sets up the shelf animation switch. When nothing is stored, the default depends on the OS:
     * below API 29 it is off, from API 29 on. The listener is attached before setChecked, so if
     * setChecked fires it, the listener only writes the same value back.
     */
    private void checkBookAnimVisible() {
        boolean flag;
        // Example: on API 28 with no stored value the switch shows off; on API 29 it shows on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            flag = false;
        } else {
            flag = true;
        }

        settingSwitchSjdh.setOnCheckedChangeListener((button, isChecked) -> SPUtils.getInstance().put(Constants.SP_BOOK_SHELF_ANIMATION, isChecked));
        settingSwitchSjdh.setChecked(SPUtils.getInstance().getBoolean(Constants.SP_BOOK_SHELF_ANIMATION, flag));

    }

    /**
     * When the floating player is showing, it stops reading and MP3 playback and closes the float.
     * Then onBtnExitClicked clears stored login state and broadcasts the logout. The username
     * field is cleared and the account rows hidden before finish.
     */
    public void exitUesr() {

        if (ReadListenerManager.isFloatViewShow) {
            ReadListenerManager.getInstance().exitReadBook();
            ReadListenerManager.getInstance().exitMp3Play();
            ReadListenerManager.getInstance().setCloseFloatView();
        }
        onBtnExitClicked();
        username = null;
        // 切换帐号、退出登录
        gone(settingQhzh, settingTcdl, tvLastLine);
        finish();
    }

    /**
     * Presenter callback after setPassword succeeds. It sets setPwdSuccess to 1, so the next
     * logout tap exits without any dialog, and dismisses the password dialog if it was built.
     */
    @Override
    public void setPasswordSuccess(UserBean userBean) {
        ToastUtils.showShort(getString(R.string.text20022));
        setPwdSuccess = 1;
        if (setPwdDialog != null) {
            setPwdDialog.dismiss();
        }
    }

    /**
     * 数据备份与同步功能
     */
    private void initTbybfDialog() {
        // Two choices. Backup asks for confirmation and then uploads local bookmarks with type
        // "10" and isCover 1. Sync shows the loading dialog and asks the presenter to sync the
        // shelf with type "11"; the result comes back in setBookShelf, which stops the dialog.
        actionSheetDialog = new IosActionSheetDialog(mContext).builder();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem(getString(R.string.book_copy_server), IosActionSheetDialog.SheetItemColor.Blue, new IosActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                showMessageDialog().setConfirm(getString(R.string.bt_yes))
                        .setMessage(AppUtils.getContext().getString(R.string.text1981))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "书架备份与同步", "书架备份到云端", 400, 1, "", "", 0, 0, 0);
                                putbookMarkToServer("10", 1);
                            }
                        })
                        .show();
            }
        });
        actionSheetDialog.addSheetItem(getString(R.string.book_copy_android), IosActionSheetDialog.SheetItemColor.Blue, new IosActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "书架备份与同步", "云端同步到书架", 400, 2, "", "", 0, 0, 0);
                startLodingDialog();
                sycnLocalDatas("11");
            }
        });
        actionSheetDialog.show();
    }

    /**
     * 默认服务器
     */
    private void initFwqDialog() {
        // Builds the server picker from dailog_fwq_layout. Each button tap saves the choice at
        // once, so the confirm button only logs the active server and closes the dialog.
        View fwqPop = LayoutInflater.from(this).inflate(R.layout.dailog_fwq_layout, new FrameLayout(this), false);
        RelativeLayout nightView = fwqPop.findViewById(R.id.night_view);
        if (ReadSettingManager.getInstance().isNightMode()) {
            ViewUtils.visible(nightView);
        } else {
            ViewUtils.gone(nightView);
        }
        AppCompatButton btn_fwq_1 = fwqPop.findViewById(R.id.btn_fwq_1);
        AppCompatButton btn_fwq_2 = fwqPop.findViewById(R.id.btn_fwq_2);
        AppCompatButton btn_fwq_3 = fwqPop.findViewById(R.id.btn_fwq_3);
        AppCompatButton btn_fwq_4 = fwqPop.findViewById(R.id.btn_fwq_4);
        // Buttons 3 and 4 are always hidden, so only servers 1 and 2 can be picked here. A stored
        // 3 or 4 still highlights its hidden button and none of the visible ones.
        btn_fwq_3.setVisibility(View.GONE);
        btn_fwq_4.setVisibility(View.GONE);
        // Sets the highlight for the current choice. Server 1 starts with color_333333 text and
        // servers 2 to 4 with color_dd4646; the tap handlers use color_dd4646 for every selected
        // button.
        if (defaultNetIp == 1) {
            btn_fwq_1.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            btn_fwq_1.setBackgroundResource(R.mipmap.title_group);
        } else if (defaultNetIp == 2) {
            btn_fwq_2.setTextColor(ContextCompat.getColor(mContext, R.color.color_dd4646));
            btn_fwq_2.setBackgroundResource(R.mipmap.title_group);
        } else if (defaultNetIp == 3) {
            btn_fwq_3.setTextColor(ContextCompat.getColor(mContext, R.color.color_dd4646));
            btn_fwq_3.setBackgroundResource(R.mipmap.title_group);
        } else {
            btn_fwq_4.setTextColor(ContextCompat.getColor(mContext, R.color.color_dd4646));
            btn_fwq_4.setBackgroundResource(R.mipmap.title_group);
        }

        btn_fwq_1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button handler follows the same steps: store the number in the field and in
                // "netIp", update the summary label, highlight itself, and reset the other three
                // to color_666666 text on an eeeeee background. The background resource is cleared
                // first so the plain color replaces the highlight image.
                defaultNetIp = 1;
                SPUtils.getInstance().put("netIp", 1);
                settTvMrfwq.setText(R.string.text127);
                btn_fwq_1.setTextColor(ContextCompat.getColor(mContext, R.color.color_dd4646));
                btn_fwq_1.setBackgroundResource(R.mipmap.title_group);

                btn_fwq_2.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                btn_fwq_2.setBackgroundResource(0);
                btn_fwq_2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));
                btn_fwq_3.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                btn_fwq_3.setBackgroundResource(0);
                btn_fwq_3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));

                btn_fwq_4.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                btn_fwq_4.setBackgroundResource(0);
                btn_fwq_4.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "选择服务器", "服务器一", 300, 1, "", "", 0, 0, 0);
            }
        }));
        btn_fwq_2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultNetIp = 2;
                SPUtils.getInstance().put("netIp", 2);
                settTvMrfwq.setText(R.string.text128);
                btn_fwq_2.setTextColor(ContextCompat.getColor(mContext, R.color.color_dd4646));
                btn_fwq_2.setBackgroundResource(R.mipmap.title_group);

                btn_fwq_1.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                btn_fwq_1.setBackgroundResource(0);
                btn_fwq_1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));
                btn_fwq_3.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                btn_fwq_3.setBackgroundResource(0);
                btn_fwq_3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));

                btn_fwq_4.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                btn_fwq_4.setBackgroundResource(0);
                btn_fwq_4.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "选择服务器", "服务器二", 300, 2, "", "", 0, 0, 0);
            }
        }));

        btn_fwq_3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultNetIp = 3;
                SPUtils.getInstance().put("netIp", 3);
                settTvMrfwq.setText(R.string.text129);
                btn_fwq_3.setTextColor(ContextCompat.getColor(mContext, R.color.color_dd4646));
                btn_fwq_3.setBackgroundResource(R.mipmap.title_group);
                btn_fwq_1.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                btn_fwq_1.setBackgroundResource(0);
                btn_fwq_1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));
                btn_fwq_2.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                btn_fwq_2.setBackgroundResource(0);
                btn_fwq_2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));

                btn_fwq_4.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                btn_fwq_4.setBackgroundResource(0);
                btn_fwq_4.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "选择服务器", "服务器三", 300, 3, "", "", 0, 0, 0);
            }
        }));

        btn_fwq_4.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultNetIp = 4;
                SPUtils.getInstance().put("netIp", 4);
                settTvMrfwq.setText(R.string.text605);
                btn_fwq_4.setTextColor(ContextCompat.getColor(mContext, R.color.color_dd4646));
                btn_fwq_4.setBackgroundResource(R.mipmap.title_group);
                btn_fwq_1.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                btn_fwq_1.setBackgroundResource(0);
                btn_fwq_1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));
                btn_fwq_2.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                btn_fwq_2.setBackgroundResource(0);
                btn_fwq_2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));

                btn_fwq_3.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                btn_fwq_3.setBackgroundResource(0);
                btn_fwq_3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_eeeeee));
                SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "选择服务器", "服务器四", 300, 4, "", "", 0, 0, 0);
            }
        }));

        // A centered scale-animated dialog. The night overlay view dismisses it; the positive
        // button logs the server chosen through Constants.GET_NET_IP and the stored "netIp"
        // (default 1), then dismisses.
        new BaseDialog.Builder<>(this)
                .setContentView(fwqPop)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.night_mode_view, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.positiveButton, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "选择服务器", "确认", 300, 5, "", "", 0, 0, 0);

                        LogUtils.e("line 546 切换服务器，正在使用：" + Constants.GET_NET_IP(SPUtils.getInstance().getInt("netIp", 1)));
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * 清除缓存
     *
     * @param tag
     */
    public void clearCache(int tag) {
        // Chooses the message from the tag and shows a confirmation. Tag 1 and any unknown tag use
        // text590, but an unknown tag does nothing on confirm or cancel apart from closing the
        // dialog.
        String message = getString(R.string.text590);
        if (tag == 2) {
            message = getString(R.string.text10817);

        } else if (tag == 3) {
            message = getString(R.string.text592);
        } else if (tag == 4) {
            message = getString(R.string.text10816);
        }
        showMessageDialog().setTitle("")
                .setConfirm(getString(R.string.bt_yes))
                .setMessage(message)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The image cache is cleared directly, not in a Single. The time is
                        // recorded under "clear_image_cache_time" and the label set to "0.0"
                        // without measuring again.
                        if (tag == 1) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "清除图片缓存", "确认", 400, 2, "", "", 0, 0, 0);
                            GlideCacheUtil.getInstance().clearImageAllCache(AppUtils.getContext());
                            //上一次缓存时间
                            SPUtils.getInstance().put("clear_image_cache_time", TimeUtils.getNowString());
                            settTvTphc.setText("0.0");
                        } else if (tag == 2) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "清除文件缓存", "确认", 400, 2, "", "", 0, 0, 0);
                            // Deletes the image, file, log, image cache, both book folders, a zip
                            // under BOOKREADER_PATH and the TTS folder, and clears CacheManager.
                            // Both outcomes recompute the sizes, hide the loading dialog and clear
                            // the presenter's mCache. A failure part-way leaves the earlier
                            // deletions in place.
                            Single.create(new SingleOnSubscribe<String>() {
                                @Override
                                public void subscribe(@NonNull SingleEmitter<String> emitter) throws Exception {
                                    try {
                                        FileUtils.DeleteFolder(Constants.IMAGES_PATH);
                                        FileUtils.DeleteFolder(Constants.FILES_PATH);

                                        FileUtils.DeleteFolder(Constants.LOGS_PATH);
                                        FileUtils.DeleteFolder(Constants.IMAGE_CACHE);
                                        FileUtils.DeleteFolder(Constants.BOOKS_PATH);//删除文本
                                        FileUtils.DeleteFolder(Constants.BOOKS_PATH_M);//删除M文本
                                        FileUtils.DeleteFolder(Constants.BOOKREADER_PATH + "/baiduTTSNew.zip");
                                        //清除缓存
                                        CacheManager.getInstance().clear();
                                        //清除TTS
                                        FileUtils.DeleteFolder(Constants.TTS_FILE_PATH);
                                        // The value sent is never read; both callbacks run the
                                        // same refresh.
                                        emitter.onSuccess("123");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        emitter.onError(null);
                                    }
                                }
                            }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<String>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    startLodingDialog();
                                }

                                @Override
                                public void onSuccess(@NonNull String s) {

                                    getBookFolderSize();
                                    stopLodingDialog();
                                    if (presenter != null) {
                                        presenter.mCache.clear();
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    getBookFolderSize();
                                    stopLodingDialog();
                                    if (presenter != null) {
                                        presenter.mCache.clear();
                                    }
                                }
                            });

                        } else if (tag == 3) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "清除听书缓存", "确认", 400, 2, "", "", 0, 0, 0);
                            // The presenter deletes the listen data and reports back in
                            // deleteBookSuccess, which refreshes sizes and notifies the download
                            // screens.
                            presenter.deleteDataList();
                        } else if (tag == 4) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "清除普通书籍听书缓存", "确认", 400, 4, "", "", 0, 0, 0);
                            // Deletes only TTS_FILE_PATH. Both outcomes refresh the book and
                            // listen size labels and hide the loading dialog.
                            Single.create(new SingleOnSubscribe<String>() {
                                @Override
                                public void subscribe(@NonNull SingleEmitter<String> emitter) throws Exception {
                                    try {
                                        FileUtils.DeleteFolder(Constants.TTS_FILE_PATH);
                                        emitter.onSuccess("123");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        emitter.onError(null);
                                    }
                                }
                            }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<String>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    startLodingDialog();
                                }

                                @Override
                                public void onSuccess(@NonNull String s) {

                                    getBookFolderSize();
                                    getBookTtsMp3FolderSize();
                                    stopLodingDialog();
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    getBookFolderSize();
                                    getBookTtsMp3FolderSize();
                                    stopLodingDialog();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        if (tag == 1) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "清除图片缓存", "取消", 400, 1, "", "", 0, 0, 0);
                        } else if (tag == 2) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "清除文件缓存", "取消", 400, 1, "", "", 0, 0, 0);
                        } else if (tag == 3) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "清除听书缓存", "取消", 400, 1, "", "", 0, 0, 0);
                        } else if (tag == 4) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("用户设置", "清除普通书籍听书缓存", "取消", 400, 4, "", "", 0, 0, 0);
                        }
                    }
                })
                .show();
    }


    /**
     * 获取最新版本的版本信息
     *
     * @param bean
     */
    @Override
    public void setLatestVersion(AppVersionBean bean) {
        // Presenter callback for the update check. It always stops the loading dialog first. A
        // null bean shows text606. Otherwise it stores the server flags: weixintype, ipUrl only
        // when non-empty, and the two show flags. Then it decides between an update dialog and an
        // up-to-date toast.
        stopLodingDialog();
        if (bean == null) {
            ToastUtils.showShort(getString(R.string.text606));
        } else {
            int weixin = bean.getWeixintype();
            SPUtils.getInstance().put("weixintype", weixin);
            String ipurl = bean.getIpurl();
            if (!TextUtils.isEmpty(ipurl)) {
                //把IP信息存入本地
                SPUtils.getInstance().put("ipUrl", ipurl);
            }
            String version = bean.getVersion();//最高版本
            String down = bean.getDown();
            String Info = Base64Utils.getFromBASE64(bean.getInfo());
            int showNewDetail = bean.getShowNewDetail();
            SPUtils.getInstance().put("sp_showNewDetail_20230207", showNewDetail);
            int showOptions = bean.getShowOptions();
            SPUtils.getInstance().put("sp_show_options_read_act_20230209", showOptions);
            // Versions are compared as integers with the dots removed. Example: current "3.2.1"
            // gives 321 and server "3.3.0" gives 330. Since 330 > 321, updataApk runs. Equal or
            // lower numbers show version_current with the current name.
            int current = StringUtils.string2int(currentVersion.replace(".", ""));
            int newVerson = StringUtils.string2int(version.replace(".", ""));
            if (newVerson > current) {//更新APK版本
                updataApk(Info, down);
            } else {
                ToastUtils.showShort(getString(R.string.version_current, currentVersion));
            }
        }
    }

    /**
     * 将本地书签备份到云端
     *
     * @param type
     * @param isCover
     */
    private void putbookMarkToServer(String type, int isCover) {
        // Reads all local bookmarks on the io scheduler and sends the result to the main thread.
        // No bookmarks, or a null list, goes to onError, which only stops the loading dialog.
        startLodingDialog();
        Single.create(new SingleOnSubscribe<List<BookMarkModel>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<BookMarkModel>> emitter) throws Exception {
                //查询本地所有书签信息
                List<BookMarkModel> bookmarks = LitepaldbUtils.getInstance().seleteBookMarkAll();
                if (bookmarks == null || bookmarks.isEmpty()) {
                    emitter.onError(null);
                } else {
                    emitter.onSuccess(bookmarks);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<BookMarkModel>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull List<BookMarkModel> bookmarks) {
                try {
                    JSONArray bookBrack = new JSONArray();
                    int chapterId;
                    int pos;
                    ClassifyInfo info;
                    String groupId;
                    String groupName;
                    for (int i = 0; i < bookmarks.size(); i++) {
                        BookMarkModel bookMarkModel = bookmarks.get(i);
                        String bookId = bookMarkModel.getBookId();

                        // Skips bookmarks with an empty book id or one containing "_L", marked in
                        // the source as local books, then any with storageType other than 1, then
                        // any whose word is "a".
                        if (TextUtils.isEmpty(bookId) || bookId.contains("_L")) {//本地书不上传
                            continue;
                        }
                        int storageType = bookMarkModel.getStorageType();
                        String word = bookMarkModel.getWord();
                        if (storageType != 1) {
                            continue;
                        }

                        if ("a".equals(word)) {
                            continue;
                        }
                        chapterId = bookMarkModel.getChapterId();
                        pos = bookMarkModel.getMCurChapterPos();
                        // Group fields default to "0" when the book has no folder entry. A non-"0"
                        // name is sent Base64-encoded after removing newlines, with single quotes
                        // and "--" stripped from the encoded text.
                        info = LitepaldbUtils.getInstance().getFolderItemData2(bookId);
                        groupId = "0";
                        groupName = "0";
                        if (info != null) {
                            groupId = info.getGroupid();
                            groupName = info.getClassName();
                        }

                        //单笔数据
                        JSONObject obj = new JSONObject();
                        obj.put("GroupId", groupId);
                        if (!"0".equals(groupName)) {
                            groupName = Base64Utils.getBASE64(info.getClassName().replace("\n", "")).replace("'", "").replace("--", "");
                        }
                        obj.put("GroupName", groupName);
                        obj.put("NovelID", bookId);
                        obj.put("NovelNodeID", chapterId);
                        obj.put("NodeIndex", pos);
                        bookBrack.put(obj);
                        // Stops after 3000 entries. Bookmarks beyond that are not uploaded in this
                        // request.
                        if (bookBrack.length() >= 3000) {
                            break;
                        }

                    }
                    // If every bookmark was filtered out, the loading dialog stops and text1982 is
                    // shown. No request is sent.
                    if (bookBrack.length() == 0) {//当前没有需要上传的数据
                        stopLodingDialog();
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1982));
                        return;
                    }
                    JSONObject obj = new JSONObject();
                    UserInfoDto user = UserInfoWrapper.getInstance().getUserInfoDto();

                    String UserId = null;
                    String username = user.getUsername();
                    // UserId is the username URL-encoded in gb2312. A blank username leaves it
                    // null.
                    if (!StringUtils.isTrimEmpty(username)) {
                        UserId = URLEncoder.encode(username, "gb2312");
                    }
                    obj.put("UserId", UserId);
                    obj.put("IsCover", isCover);
                    if (bookBrack.length() > 0) {
                        obj.put("BooKrackList", bookBrack);
                    }
                    String datas = obj.toString().trim();
                    // The JSON payload and the request type go to the presenter, which replies in
                    // getBackUpCloud. Any exception while building the payload is only logged with
                    // LogErrorUtils.
                    if (!StringUtils.isTrimEmpty(datas)) {
                        presenter.backupCloud(user, type, datas);
                    }

                } catch (Exception e) {
                    LogErrorUtils.eTag("备份到云端失败", e.getMessage());
                }
                // The loading dialog is shown again after the hand-off. On success getBackUpCloud
                // is the call here that stops it.
                startLodingDialog();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                stopLodingDialog();
            }
        });
    }

    private void sycnLocalDatas(String type) {
        // Type "11" comes from initTbybfDialog. The reply arrives in setBookShelf.
        presenter.syncShelf(type);
    }

    @Override
    public void getBackUpCloud(String response) {
        // Called after a successful upload. It also records the backup time under
        // "book_shelf_remind_time".
        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1983));
        stopLodingDialog();
        //备份时间
        SPUtils.getInstance().put("book_shelf_remind_time", TimeUtils.getNowString());
    }

    @Override
    public void setBookShelf(SyncMarkBean book) {
        // Stops the loading dialog in every case. A non-null result is written into the local
        // shelf with the false flag; null changes nothing.
        stopDialog();
        if (book != null) {
            //更新我的书架
            LitepaldbUtils.getInstance().setBookShelf(book, false);
        }
    }

    @Override
    public void startDialog() {
        startLodingDialog();
    }

    @Override
    public void stopDialog() {
        stopLodingDialog();
    }


    /**
     * 删除书籍的所有文件
     */
    @Override
    public void deleteBookSuccess() {
        // Called by the presenter after deleteDataList. It recomputes the book folder size, stops
        // the loading dialog, and posts two reused EventBus events, DownloadManageEvent with 刷新列表
        // and DownloadDeleteBookEvent with 已下载, as ordinal types.
        getBookFolderSize();
        stopLodingDialog();
        if (event == null) {
            event = new DownloadManageEvent();
        }
        event.setType(EnumUtils.EnumDownloadManage.刷新列表.ordinal());
        EventBus.getDefault().post(event);

        if (event2 == null) {
            event2 = new DownloadDeleteBookEvent();
        }
        event2.setType(EnumUtils.EnumPlayerDownLoadState.已下载.ordinal());
        EventBus.getDefault().post(event2);
    }


    /**
     * Inserts a bookmark with mode 2 only when isCover is exactly "2". Anything else, null
     * included, uses 0, because equals is called on the literal.
     */
    public void syncBookMarkDatas(String isCover, BookBean bookBean) {
        if ("2".equals(isCover)) {
            LitepaldbUtils.getInstance().insertBookMark_Setting(bookBean, 2);
        } else {
            LitepaldbUtils.getInstance().insertBookMark_Setting(bookBean, 0);
        }
    }

    /**
     * A channel equal to "GOOGLE" gets no update dialog. Other channels get a non-forced
     * UpdateDialog with the decoded log and the download address.
     */
    private void updataApk(String updateLog, String url) {
        //google 渠道不做应用内更新
        if ("GOOGLE".equals(SolvovexBookApplication.getInstance().getChannel())) {
            return;
        }
        new UpdateDialog.Builder(this)
                // 更新日志
                .setUpdateLog(updateLog)
                // 下载 url
                .setUpdateUrl(url)
                .setForceUpdate(false)
                .show();
    }


    /**
     * Runs on the main thread when a skin change is posted, and refreshes the immersion bar and
     * header colors for the current nightMode. It is registered because isRegisterEventBus returns
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChangeEvent(SkinChangeMagicNavigatorModeEvent event) {
        if (event != null) {
            initImmersionBar();

            //设置导航的背景
            NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, headerTitleTv);
        }
    }

    /**
     * Appends user and device parameters with "?" or "&" depending on whether the address already
     * has a query. Only nickname and time are URL-encoded in gb2312; the other values are appended
     * as they are. The new string is built in full before it is assigned, so an exception while
     * building it returns the address unchanged.
     */
    public String getUrl(String url) {
        try {
            url = url + (url.contains("?") ? "&" : "?") + "userId="
                    + SolvovexBookApplication.getInstance().getUsername("") + "&Password="
                    + SolvovexBookApplication.getInstance().getPassword() + "&userIdentity="
                    + SolvovexBookApplication.getInstance().getUseridentity() + "&sign="
                    + EncryptionUtil.getInstance().getAeskey(UserInfoWrapper.getInstance().getUserInfoDto())
                    + "&nickname="
                    + URLEncoder.encode(SPUtils.getInstance().getString("nickname"), "gb2312")
                    + "&uuid=" + SPUtils.getInstance().getString("SP_UID") + "&device=android&model="
                    + SPUtils.getInstance().getString("p3") + "&appversion=" + AppUtils.getAppversion()
                    + "&time=" + URLEncoder.encode(TimeUtils.getNowString(), "gb2312");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Debug builds log the address with the Password value replaced. Example:
        // "…&Password=abc&userIdentity=1" logs as "…&Password=***&userIdentity=1".
        if (AppUtils.isApkInDebug()) {
            // 日志中隐藏密码
            LogUtils.e("url = " + url.replaceAll("Password=[^&]*", "Password=***"));
        }
        return url;
    }

    /**
     * Clears login-related preferences and the stored user bean, then posts a
     * TabHostDoubleClickEvent with index 9, an ExitEvent and LoginStatusEvent(false). Next it
     * clears the three TTS download queues and resets the crash-report user id to "encryptid" or
     * "default". Finally it posts a ListenBookEvent with type 22, stops DownloadMP3Service, and
     * posts the close-download-screen event. Steps inside the try block are logged on failure and
     * do not stop the logout.
     */
    public void onBtnExitClicked() {
        SPUtils.getInstance().put("sp_is_into_welcome_code", false);
        SPUtils.getInstance().remove("sp_discount_for_new_showed");
        SPUtils.getInstance().put("isLogin", false);
        UserInfoWrapper.getInstance().clearUserBean();
        if (tabHostDoubleClickEvent == null) {
            tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
        }
        tabHostDoubleClickEvent.setIndex(9);
        EventBus.getDefault().post(tabHostDoubleClickEvent);

        EventBus.getDefault().post(new ExitEvent());
        EventBus.getDefault().post(new LoginStatusEvent(false));
        //清除队列
        TTSS2DownloadManager.getInstance().clearDownloadQueue();
        TTSS3DownloadManager.getInstance().clearDownloadQueue();
        TTSDownloadManager_Sub.getInstance().clearTask();
        try {
            String userId = SPUtils.getInstance().getString("encryptid", "default");
            CrashReport.setUserId(AppUtils.getContext(), userId);
            SPUtils.getInstance().put("bookshelf", false);

            if (eventBusBean == null) {
                eventBusBean = new ListenBookEvent();
            }
            eventBusBean.setType(22);
            EventBus.getDefault().post(eventBusBean);
            if (permissionEvent == null) {
                permissionEvent = new DownloadPermissionEvent();
            }
            DownloadMP3Service.stopDownloadExitAPP();
            permissionEvent.setType(EnumUtils.EnumDownloadPermission.关闭下载界面.ordinal());
            EventBus.getDefault().post(permissionEvent);
        } catch (Exception e) {
            LogUtils.e("异常 error ： " + e);
        }
    }

    @Override
    protected void nightModeChange() {
        // Reads the stored mode into the base class field nightMode, which onSkinChangeEvent and
        // the header setup also use.
        nightMode = ReadSettingManager.getInstance().isNightMode();

        //设置导航的背景
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, stateBar, headerLeftTv, headerTitleTv);

        /**
         * 通用背景
         */
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, scrollView);

        // Row backgrounds switch between white and color_1c1c1c, while the scroll view behind them
        // uses color_0e0e0e. A row left out of this list keeps its light background in night mode.
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c,
                settingLxkf, settingWytc, settingCjwt, settingGyfl, settingJcgx, settingLinearSpiderman,
                settingLinearPing, settingBookTtsHc, settingQctuhc, settingQcydhc, lLSettingPltz, llAutoJrsj,
                llBookBftx, settingTbybf, settingQsnms, settingYssz, settingMrfwq, settingSjdh, settingShowSubPage,
                settingYjms, settingJrtj, settingRmtj, settingTsbf, settingGbts, settingLineZtdx, settingZthf,
                settingYycj, settingBookPush, settingGflhpgl, setting_rsp);

        // Main labels go from color_444444 to night_coloe_1. Several labels are looked up by id
        // here because they have no injected field.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1,
                tvYycj, tvZthf, tvZtdx, tvXxtz, tvTsbf, tvRmtj, tvJrtj, tvYjms, tvBcyjms, tvSjdh, tvMrfwq, tvQxsz,
                tvQsnms, tvTbybf, tvPltz, tvAutoJrsj, tvBftx, tvQcwjhc, tvQctphc, tvIpCheck, tvRzkg, tvJcgx, tvGyfl,
                tvCjwt, tvWytc, tvLxkf, tvQcfyrhc, tvShowSubPage, tvBookPush, tvGflhpgl, tv_rsp, findViewById(R.id.tv_mark),
                findViewById(R.id.tv_sllms), findViewById(R.id.tv_book_tts_hc), findViewById(R.id.tv_tcdl), findViewById(R.id.sett_tv_gbts));
        // The switch-account label is white in day mode, unlike the other labels, because it sits
        // on the red btn_bg_red button set at the end of this method.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.night_coloe_1, findViewById(R.id.tv_qhzh));

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_4,
                tvYycjXj, settingTvSkinName);

        // Summary values, such as cache sizes, server and version, use the lighter color_999999 by
        // day.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4,
                settTvBcyjmsMsg, settTvMrfwq, settTvYdhc, settTvTphc, settTvBookTtsHc, settTvJzgx);

        // Divider lines use two palettes: this group switches between color_DFDFDF and
        // color_545454, and the next group between color_f6f6f6 and color_0e0e0e.
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_DFDFDF, R.color.color_545454, settingLineZthf, lineViewZthf, viewLineZtdx, settingLineTsbf,
                viewLineRmtj, tvLineJrtj, viewLineSjdh, viewLineMrfwq, viewLineQxsz, viewLineQsnms, viewLineRsp, viewLineTbybf, viewLineBftx,
                viewLineQcwjhc, viewLineQctphc, viewLineAutoJrsj, viewLineGyfl, viewLineWytc, tvLastLine, settingLineCjwt, viewLineBookPush, viewLineGflhpgl);

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_0e0e0e, viewLineXxtz,
                viewLineYjms, lineViewPltz, viewLineQcfyrhc, viewLineIpCheck, viewLineRzkg, viewLineJcgx);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.btn_bg_red, R.drawable.shape_2d2d2d_7, settingQhzh);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true registers the activity with EventBus, which onSkinChangeEvent needs in
        // order to be called.
        return true;
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_setting;
    }

}
