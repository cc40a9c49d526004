/*
 * Runs the main tabbed screen for fold phones: a ViewPager of tab fragments driven by a bottom bar
 * of icons, plus a right-side drawer that can be swiped open only on the book city tab. initView
 * builds the fragments and records each tab's position, picks the first tab and then calls
 * initDate, which handles the launch intent, asks for the latest version and starts delayed work.
 * That delayed work starts the heartbeat, network receiver and server requests. The presenter
 * answers through the IMainView callbacks. Opening a book from a link passes shared fields
 * (intChapterId, vipChapter, bookDetailBean, albumDetailBean, mp3BookMarkModel) from starBookLogic
 * through the presenter callbacks to the reader or player. EventBus subscribers change tabs, the
 * bottom bar, the drawer, the skin, night mode and shelf sync.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinomex.privates.push.api.MTPushPrivatesApi;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.dto.UserInfoDto;
import com.solvovex.network.util.MD5;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.UpdateDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.BookAnimHelper;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.ThemeManager;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.AppVersionBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.ChangeLaunchIconContentBean;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.PlatformBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.SyncMarkBean;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.EmulatorUtils;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.DeleteTtsMp3Utils;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.ClassifyInfo;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.ReadDurationModel;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.BandyBeanEvent;
import com.velbevo.book.event.DefaultFilterEvent;
import com.velbevo.book.event.DrawOptionEvent;
import com.velbevo.book.event.ExitEvent;
import com.velbevo.book.event.FavoritesEvent;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.LoadChaptersSuccessEvent;
import com.velbevo.book.event.LoginToLoadChaptersEvent;
import com.velbevo.book.event.MLinkPushEvent;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.event.ShowHideBarEvent;
import com.velbevo.book.event.SkinChangeMagicNavigatorModeEvent;
import com.velbevo.book.event.SyncMarkEvent;
import com.velbevo.book.event.WakeNetEvent;
import com.velbevo.book.presenter.MainPresenter;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.service.HuYan.HuYanModelService;
import com.velbevo.book.service.NetworkChangedReceiver;
import com.velbevo.book.service.download.DownloadMP3Service;
import com.velbevo.book.service.readService.ReadPlayerService;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.PushLogicUtils;
import com.velbevo.book.util.RandomUntil;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.maintab.BookCityFragment;
import com.velbevo.book.view.fragment.maintab.BookShelfMainFragment_en;
import com.velbevo.book.view.fragment.maintab.ChoiceFragment;
import com.velbevo.book.view.fragment.maintab.MeFragment_en;
import com.velbevo.book.view.iview.IMainView;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.InterceptRelativeLayout;
import com.velbevo.book.widget.NotificationPermissionDialog;
import com.velbevo.book.widget.viewpager.BookShelfViewPager;
import com.torteren.PhoneUtil;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主页 只用作折叠屏使用
 */
public class MainActivity_fold_phone extends SolvovexBaseFragmentActivity<IMainView, MainPresenter> implements ViewPager.OnPageChangeListener, IMainView {

    /**
     * Static, so it is shared by every instance. True lets the back key go on to the exit logic.
     * FavoritesEvent sets it to false while an edit view is showing; onKeyDown then posts
     * ExitEvent and sets it back to true instead of exiting.
     */
    public static boolean isClose = true;
    /**
     * The pager's swiping is turned on and off by ShowHideBarEvent through setScanScroll.
     */
    private BookShelfViewPager mPager;
    /**
     * Positions of each tab's fragment in fragmentList, filled in by the title loop in initView. A
     * tab whose title is not in titleArray keeps -1. Tab clicks and switchBtn compare against
     * these fields rather than fixed numbers.
     */
    private int indexFragmentBookShelf = -1, indexFragmentChoice = -1, indexFragmentBookCity = -1, indexFragmentMe = -1;
    /**
     * The bottom bar container. hideBottomBar shows or hides it, and its background is swapped
     * between the night, skin and default images.
     */
    @BindView(R.id.linear_tab)
    public LinearLayout linearTab;
    @BindView(R.id.linear_sj)
    LinearLayout linearSj;
    @BindView(R.id.linear_jx)
    LinearLayout linearJx;
    @BindView(R.id.linear_sk)
    LinearLayout linearSk;
    @BindView(R.id.linear_wd)
    LinearLayout linearWd;
    /**
     * Only the right drawer is used; switchBtn unlocks it on the book city tab and locks it closed
     * on every other tab.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Root layout whose background changes per tab. clickOpenBook_New also uses its window
     * position as the origin for the book-opening animation.
     */
    @BindView(R.id.relative_main)
    InterceptRelativeLayout relativeMain;

    /**
     * fragmentList and titleArray are parallel lists: index i of one matches index i of the other,
     * and FragmentAdapter is built from both.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    List<String> titleArray = new ArrayList<>();
    private BookShelfMainFragment_en bookShelfMainFragment;
    private ChoiceFragment choiceFragment;
    private BookCityFragment bookCityFragment;
    private MeFragment_en meFragmentEn;

    /**
     * Set to the selected page by onPageSelected.
     */
    private int currentPage = 0;
    /**
     * Read from preferences in getCurrentVersion. addVisitNUmThread uses them to decide whether to
     * report a first install or a first run of this version.
     */
    private boolean hasBeenInstalled, hasBeenInstalledCUVersion;

    /**
     * Filled in by getCurrentVersion during initDate, before showPushDialog sends the version
     * request. It is therefore set by the time setLatestVersion compares it with the server's
     * version.
     */
    public String currentVersion;

    /**
     * Appended to the default filter string given to the book city fragment; being empty, it
     * leaves that string unchanged.
     */
    private String searchKeyword = "";
    /**
     * Static flag for the press-back-twice exit. exit() sets it and MyHandler clears it 2000 ms
     * later.
     */
    private static boolean isExit;
    /**
     * Set to this activity in initView and cleared in onDestroy. getInstance returns it, and the
     * cancel branch of the VIP dialog in getBookChapterSuccess2 uses it as the context.
     */
    private static volatile MainActivity_fold_phone mainActivity;
    /**
     * Weak reference to the nav_view layout, so holding it statically does not keep the layout
     * alive.
     */
    public static WeakReference<LinearLayout> navView;

    /**
     * Network state captured once in initView; -1 makes onIdsAvalid skip the version request.
     */
    private int netWorkStates;
    /**
     * Cleared in onDestroyForExit after unregistering, so registService could register the
     * receiver again.
     */
    private boolean registTag = false;//广播是否被注册
    /**
     * Created on first use by registService.
     */
    private NetworkChangedReceiver networkChangedReceiver;

    /**
     * Per-tab background drawables, loaded from resources and replaced by the skin package when
     * "skin_theme_apk" is set. A skin lookup may return null, and every use falls back to the
     * mipmap resource in that case.
     */
    private Drawable skinDrawable = null, skinDrawable_choice = null, skinDrawable_me = null;

    /**
     * Last open date read from preferences. addVisitNUmThread compares it with today's yyyyMMdd
     * string to decide whether this is the first visit of the day.
     */
    private String latestOpenDate;
    /**
     * Value of the server's wxlogin field, kept here and also stored in preferences by
     * setLatestVersion.
     */
    private int wxlogin = 0;
    /**
     * Carries the exit-reset message from exit() and the heartbeat reposts. onDestroy clears its
     * queue and sets it to null.
     */
    Handler mHandler = new MyHandler();

    /**
     * Set to true in initView. starBookLogic polls it on a 200 ms timer before acting on link
     * types it cannot handle at once.
     */
    private boolean initViewSuccess;
    /**
     * Parsed from a link's "isvip" value. Any non-zero value makes getBookChapterList and
     * getRelevantPageSuccess discard locally cached chapters and fetch fresh ones.
     */
    private int vipChapter;
    /**
     * Created once and reposted with type 1 on every drawer state change.
     */
    private DefaultFilterEvent defaultFilterEvent;
    /**
     * Reused for the type 22 ListenBookEvent posted after a successful login.
     */
    ListenBookEvent eventBusBean;

    /**
     * Heartbeat interval in milliseconds: 300000 is five minutes. In debug builds the runnable
     * lowers it to 120000, two minutes, on its first run.
     */
    long sendTime = 300000;

    /**
     * Heartbeat loop: each run schedules the next run on mHandler after sendTime and then sends a
     * heartbeat. The first run is posted separately, one second after the delayed start work in
     * yanshirenwu finishes.
     */
    private Runnable mHeartBeattRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (AppUtils.isApkInDebug()) {
                    sendTime = 120000;
                }
                // The next run is scheduled before the heartbeat is sent, so an exception from
                // sendHeartBeat, which the catch swallows, does not stop the loop.
                mHandler.postDelayed(mHeartBeattRunnable, sendTime);
                //发送心跳
                presenter.sendHeartBeat("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected boolean enableSliding() {
        return false;
    }

    /**
     * 书架显示通知栏提示弹框
     */
    boolean notify_permission_show = false;
    /**
     * 红包迷你图标
     */
    @BindView(R.id.iv_hongbao_mini)
    ImageView ivHongbaoMini;
    /**
     * Close button of the mini red-packet icon; its click handler hides the icon and sets the
     * application's close flag.
     */
    @BindView(R.id.iv_hongbao_close)
    ImageView ivHongbaoClose;
    /**
     * 是否允许显示显示迷你红包图标
     */
    boolean hongBaoMiniShowEnable = false;

    /**
     * 登录时间
     */
    long loginTimeLong = 0;
    /**
     * 上次点击时间
     */
    long lastClickTime = -1;

    /**
     * 日期格式
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Set by login() so that confirming the code-335 dialog in setOnCodeError can retry the same
     * third-party login.
     */
    PlatformBean platformBean;//三方登录信息

    /**
     * 底部导航图标
     */
    @BindView(R.id.img_sj)
    ImageView imgSj;
    @BindView(R.id.img_jx)
    ImageView imgJx;
    @BindView(R.id.img_sk)
    ImageView imgSk;
    @BindView(R.id.img_wd)
    ImageView imgWd;

    /**
     * Selected-state icons shown when tab text is off. Each background is an AnimationDrawable
     * that switchBtn starts.
     */
    @BindView(R.id.img_sj_true)
    ImageView imgSjTrue;
    @BindView(R.id.img_jx_true)
    ImageView imgJxTrue;
    @BindView(R.id.img_sk_true)
    ImageView imgSkTrue;
    @BindView(R.id.img_wd_true)
    ImageView imgWdTrue;

    /**
     * 带文字时的选中图标
     */
    @BindView(R.id.img_sj2_true)
    ImageView imgSjTrue2;
    /**
     * Selected-state icons for the layout with text; switchBtn shows them together with the
     * matching *_true label.
     */
    @BindView(R.id.img_jx2_true)
    ImageView imgJxTrue2;
    @BindView(R.id.img_sk2_true)
    ImageView imgSkTrue2;
    @BindView(R.id.img_wd2_true)
    ImageView imgWdTrue2;

    /**
     * Labels of unselected tabs; switchBtn makes all of them visible and then hides the selected
     * tab's label.
     */
    @BindView(R.id.tv_sj)
    TextView tvSj;
    @BindView(R.id.tv_jx)
    TextView tvJx;
    @BindView(R.id.tv_sk)
    TextView tvSk;
    @BindView(R.id.tv_wd)
    TextView tvWd;

    /**
     * Labels shown beside the *2_true icons for the selected tab when tab text is on.
     */
    @BindView(R.id.tv_sj_true)
    TextView tvSjTrue;
    @BindView(R.id.tv_jx_true)
    TextView tvJxTrue;
    @BindView(R.id.tv_sk_true)
    TextView tvSkTrue;
    @BindView(R.id.tv_wd_true)
    TextView tvWdTrue;

    /**
     * The animation last started on each tab's selected icon. switchBtn stops all four before
     * starting the one for the new tab.
     */
    AnimationDrawable sjAnim = null;
    AnimationDrawable jxAnim = null;
    AnimationDrawable skAnim = null;
    AnimationDrawable wdAnim = null;

    /**
     * Animation of the mini red-packet icon, read from the icon's background when first needed. It
     * is set to null each time the icon is hidden, so the next show reads it again.
     */
    AnimationDrawable miniAnim = null;
    /**
     * Animation of the red-packet dialog image, started in showHongBaoDialog and stopped by the
     * dialog's dismiss listener.
     */
    AnimationDrawable dialogAnim = null;

    @Override
    protected void onDestroy() {
        // The application and static references are cleared before super.onDestroy, so nothing
        // reaches this activity through them while it is being torn down.
        SolvovexBookApplication.getInstance().setMainActivity_fold_phone(null);
        mainActivity = null;
        super.onDestroy();
        if (null != mHandler) {
            // The first heartbeat was posted on HANDLER and later ones on mHandler, so both are
            // cleared. Clearing mHandler's queue also drops a pending exit-reset message.
            HANDLER.removeCallbacks(mHeartBeattRunnable);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Drops the listener held by the singleton notification-permission dialog.
        NotificationPermissionDialog.getSingleton().releaseListener();
    }

    /**
     * 退出应用的方法
     */
    protected void onDestroyForExit() {
        // Called only from exit(), just before every activity is finished. One try covers all
        // steps, so a failure skips the remaining steps and is only logged.
        try {
            MTPushPrivatesApi.resetNotificationBadge(this);
            HuYanModelService.stopService(this);

            if (SolvovexPlayerService.mNotification != null) {
                SolvovexPlayerService.mNotification.stopNotifition();
            }

            SolvovexPlayerService.stopPlayExitAPP();

            ReadListenerManager.getInstance().exitBaseLog("");
            DownloadMP3Service.stopDownloadExitAPP();
            stopService(new Intent(AppUtils.getContext(), SolvovexPlayerService.class));
            stopService(new Intent(AppUtils.getContext(), ReadPlayerService.class));
            // Posts ListenBookEvent type 22 on the way out; the same type is posted after a
            // successful login in getValidateUserInfo.
            ListenBookEvent event = new ListenBookEvent();
            event.setType(22);
            EventBus.getDefault().post(event);

            // Removes the device identifier that initView stores under "p1", so the next start
            // writes it fresh.
            SPUtils.getInstance().remove("p1");
            // The receiver exists only once registService has run, and registService registers it
            // at the same moment it creates it; so only a receiver that was registered gets
            // unregistered here.
            if (null != networkChangedReceiver) {
                unregisterReceiver(networkChangedReceiver);
                registTag = false;
            }
            if (null != drawerLayout) {
                drawerLayout.removeDrawerListener(mSimpleDrawerListener);
            }
            // Resets the filter title and saved filter to the defaults that initView gives the
            // book city fragment.
            SPUtils.getInstance().put("filtertitle", getString(R.string.text26));
            SPUtils.getInstance().put("savefilter", "c=0&s=0&o=0&ws=0&a=0&t=0&w=0&ku=y&k=");
        } catch (Exception e) {
            LogUtils.e("onDestroyForExit error : " + e);
        }
    }

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_main;
    }

    /**
     * 单例模式，对象加载 双重检查锁定（DCL
     *
     * @return
     */
    public static MainActivity_fold_phone getInstance() {
        // Returns the reference that initView stores. Only when that reference is null does it
        // build a new instance, holding the class lock and checking again under the lock.
        if (mainActivity == null) {
            synchronized (MainActivity_fold_phone.class) {
                if (mainActivity == null) {
                    mainActivity = new MainActivity_fold_phone();
                }
            }
        }
        return mainActivity;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 初始化普通控件
     */
    @Override
    public void initView() {
        // Titles are listed first because the loop below gives fragments and tab indices only to
        // titles present in titleArray.
        titleArray.clear();
        titleArray.add(getString(R.string.bag_page));
        titleArray.add(getString(R.string.choice));
        titleArray.add(getString(R.string.text570));
        fragmentList.clear();

        SolvovexBookApplication.getInstance().setMainActivity_fold_phone(this);
        // The application's int value is stored under "fold_phone_20231010" so
        // onConfigurationChanged can tell when it changes. It also sets the grid column count: 0
        // gives 3; 480 or more on a tablet gives 4; anything else gives 3. For example, 600 on a
        // tablet gives 4 and 600 on a phone gives 3.
        int intSw_fold_phone = SolvovexBookApplication.getInstance().getValuesString();

        boolean isTable = PhoneUtil.isTablet(this);
        SPUtils.getInstance().put("fold_phone_20231010", intSw_fold_phone);
        if (0 == intSw_fold_phone) {
            SPUtils.getInstance().put("grid_span_count", 3);
        } else {
            if (intSw_fold_phone >= 480 && isTable) {
                SPUtils.getInstance().put("grid_span_count", 4);
            } else {
                SPUtils.getInstance().put("grid_span_count", 3);
            }
        }

        // Extra logging only in debug builds and only for one fixed account name.
        if (AppUtils.isApkInDebug() && "lx0006".equals(SolvovexBookApplication.getInstance().getUsername(""))) {
            LogUtils.e("手机设备 String 使用 valuesString 默认 = " + intSw_fold_phone + " , tablet = " + isTable);
        }

        // Saves the SDK level as a string, for example "33".
        SPUtils.getInstance().put(Constants.SP_SDK_IND, "" + Build.VERSION.SDK_INT);

        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();

        // Device details for later use: p1 is the identifier from AppUtils.getIMEI, p2 the screen
        // height, p3 BRAND_MODEL_RELEASE_SDKINT joined with underscores, p4 the board and p5 the
        // screen width.
        SPUtils.getInstance().put("p1", AppUtils.getIMEI());
        SPUtils.getInstance().put("p2", "" + height);
        SPUtils.getInstance().put("p3", Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        SPUtils.getInstance().put("p4", Build.BOARD);
        SPUtils.getInstance().put("p5", width + "");
        SPUtils.getInstance().put(Constants.SP_CPUINFO, Build.CPU_ABI);

        SPUtils.getInstance().put("sp_get_read_time", true);

        // Set before the fragments are built; starBookLogic checks only this flag.
        initViewSuccess = true;

        log("开屏广告结束，进入Main  111111 Time = " + TimeUtils.getNowString());
        // Captured once. Later changes arrive through WakeNetEvent, and this field is not updated.
        netWorkStates = NetworkUtil.getNetworkState(mContext);

        SPUtils.getInstance().remove("book_city_ws_name");

        // From here on getInstance returns this activity instead of building one.
        mainActivity = this;
        navView = new WeakReference<>((LinearLayout) findViewById(R.id.nav_view));
        // Default filter handed to the book city fragment; searchKeyword is appended to it.
        String savefilter = "c=0&s=0&o=0&ws=0&a=0&t=0&w=0&ku=y&k=";
        savefilter = savefilter + searchKeyword;

        bookShelfMainFragment = new BookShelfMainFragment_en();
        // onShow asks showHongBaoMini to show the mini icon if it is allowed; onHide calls it with
        // hide=true, which always takes the hiding branch.
        bookShelfMainFragment.setOnHongBaoMiniShowListener(new MainActivity.OnHongBaoMiniShowListerner() {
            @Override
            public void onShow() {
                showHongBaoMini();
            }

            @Override
            public void onHide() {
                showHongBaoMini(true);
            }
        });
        choiceFragment = new ChoiceFragment();
        choiceFragment.setOnHongBaoMiniShowListener(new MainActivity.OnHongBaoMiniShowListerner() {
            @Override
            public void onShow() {
                showHongBaoMini();
            }

            @Override
            public void onHide() {
                showHongBaoMini(true);
            }
        });

        // newInstance is called on a fresh instance, with position 0, the filter string and the
        // default filter title.
        bookCityFragment = new BookCityFragment().newInstance(0, savefilter, getString(R.string.text26), "书库");
        meFragmentEn = new MeFragment_en();

        // Example with titles [bag_page, choice, text570]: the shelf gets index 0 and choice gets
        // index 1. The third title is compared with bookstore_page before text570, so index 2 goes
        // to the book city fragment when those two strings are equal and to the me fragment
        // otherwise.
        for (int i = 0; i < titleArray.size(); i++) {
            String title = titleArray.get(i);
            if (getString(R.string.bag_page).equals(title)) {
                fragmentList.add(bookShelfMainFragment);
                indexFragmentBookShelf = i;
            } else if (getString(R.string.choice).equals(title)) {
                fragmentList.add(choiceFragment);
                indexFragmentChoice = i;
            } else if (getString(R.string.bookstore_page).equals(title)) {
                fragmentList.add(bookCityFragment);
                indexFragmentBookCity = i;
            } else if (getString(R.string.text570).equals(title)) {
                fragmentList.add(meFragmentEn);
                indexFragmentMe = i;
            }
        }
        SolvovexBookApplication.getInstance().setMeFragment_new(meFragmentEn);

        // Runs before the first switchBtn because switchBtn sets the drawer's lock mode.
        initDrawLayout();

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleArray);
        mPager = (BookShelfViewPager) findViewById(R.id.tab_pager);
        // An offscreen limit equal to the page count keeps every tab's fragment alive, so
        // switching tabs does not rebuild them.
        mPager.setOffscreenPageLimit(titleArray.size());
        mPager.setAdapter(adapter);
        // Swipes reach switchBtn through onPageSelected, so taps and swipes share the same
        // tab-update path.
        mPager.addOnPageChangeListener(this);

        linearSj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtn(indexFragmentBookShelf);
            }
        }));

        linearJx.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtn(indexFragmentChoice);
            }
        }));

        linearSk.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtn(indexFragmentBookCity);
            }
        }));

        linearWd.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The me tab asks its fragment to refresh server time before the tab is shown.
                if (null != meFragmentEn) {
                    meFragmentEn.getServerTime();
                }
                switchBtn(indexFragmentMe);//第四个个人
            }
        }));

        ivHongbaoMini.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the mini red-packet icon opens SplashLoginActivity with false.
                SplashLoginActivity.startSplashLoginActivity(MainActivity_fold_phone.this, false);
            }
        }));

        // Hides the icon and stops its animation, ignoring errors. It then sets the application's
        // close flag to false; showHongBaoMini hides the icon whenever isHongBaoMiniClose() is
        // false, so it stays hidden on later calls.
        ivHongbaoClose.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    gone(ivHongbaoMini, ivHongbaoClose);
                    if (null != miniAnim) {
                        miniAnim.stop();
                        ivHongbaoMini.clearAnimation();
                        miniAnim = null;
                    }
                } catch (Exception e) {

                }
                SolvovexBookApplication.getInstance().setHongBaoMiniClose(false);
            }
        }));

        try {
            skinTabBar = getResources().getDrawable(R.mipmap.main_activity_bar);
            skinDrawable = getResources().getDrawable(R.mipmap.background_main);
            skinDrawable_choice = getResources().getDrawable(R.mipmap.background_main_choice);
            skinDrawable_me = getResources().getDrawable(R.mipmap.background_main_me);

            // With a skin package set, the skin's drawables replace the defaults; a name the skin
            // lacks may give null, which the later code handles with resource fallbacks.
            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
                skinTabBar = SkinThemeHelp.getInstance().getSkinDrawableByName("main_activity_bar");
                skinDrawable = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main");
                skinDrawable_choice = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main_choice");
                skinDrawable_me = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main_me");
            }

        } catch (Exception e) {
            LogUtils.e("设置默认背景出错了：" + e.getMessage());
        }

        // Restores the last tab. A saved value above 0, or the default 1 when nothing is saved,
        // opens the choice tab; a saved 0 opens the shelf. For example, a saved 2 also opens
        // choice.
        int index = SPUtils.getInstance().getInt("MainCurrentItem", 1);
        if (index > 0) {
            switchBtn(indexFragmentChoice);
        } else {
            switchBtn(indexFragmentBookShelf);
        }

        // Intent handling, the version check and delayed tasks run only after the fragments and
        // tab state exist.
        initDate();

        /*
         * 生成随机数 key1 key2 并保存
         */
        try {
            // Two random strings of length 392 are stored as key1 and key2; any failure is only
            // printed.
            String key1 = RandomUntil.getInstance().getRandomString(392);
            String key2 = RandomUntil.getInstance().getRandomString(392);
            SPUtils.getInstance().put(Constants.SP_KEY1, key1);
            SPUtils.getInstance().put(Constants.SP_KEY2, key2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs last so that night-mode backgrounds override the day backgrounds that switchBtn
        // just set.
        nightModeChange(mPager.getCurrentItem());
    }

    public void onIdsAvalid() {
        // The version request goes out only if initView saw a network; its result arrives in
        // setLatestVersion.
        if (netWorkStates != -1) {
            presenter.getLatestVersion("", 0);
        }
    }

    private void yanshirenwu() {
        // Starts crash reporting now and runs the rest after a 30 s delay (30 * 1000L = 30000 ms).
        // The background part reports an emulator and deletes old TTS files. The completion part
        // then stores notch info, sends server requests, sets the crash user id, starts the
        // heartbeat and registers the network receiver. Errors reaching the last consumer are
        // ignored.
        SolvovexBookApplication.getInstance().initBugly();
        AsyncUtil.getInstance().asyncWithDelay(30 * 1000L, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                try {
                    // An emulator is reported only when a network is present.
                    if (EmulatorUtils.isEmulator()) {
                        if (NetworkUtil.getNetworkState(mContext) != -1) {
                            presenter.fluxSolvovex("安卓模拟器", "书架_用户ID_" + SolvovexBookApplication.getInstance().getUsername(""), "", "", 0);
                        }
                    }
                    DeleteTtsMp3Utils.getInstance().deleteOldFiles2();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        }, new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                try {

                    if (null != tvSj) {
                        // Posting to tvSj's queue runs the notch reads on the main thread after
                        // work already queued there, and stores the results for other screens.
                        tvSj.post(new Runnable() {
                            @Override
                            public void run() {
                                boolean isNotch = ImmersionBar.hasNotchScreen(MainActivity_fold_phone.this);
                                int notchHeight = ImmersionBar.getNotchHeight(MainActivity_fold_phone.this);
                                SPUtils.getInstance().put("hasNotchScreen", isNotch);
                                SPUtils.getInstance().put("notchHeight", notchHeight);
                            }
                        });
                    }

                    // Ad content, key1/key2 (initial flag true) and the share-unlock URL are
                    // requested only when a network is present.
                    if (NetworkUtil.getNetworkState(mContext) != -1) {
                        presenter.getAdContents(204);
                        presenter.getKey1AndKey2(UserInfoWrapper.getInstance().getUserName(), true, 2);
                        //获取分享成功
                        presenter.getshareUnlockUrl(18);
                    }

                    // Crash reports are tagged with the "encryptid" preference, or "default" when
                    // it is missing.
                    String androidId = SPUtils.getInstance().getString("encryptid", "default");
                    CrashReport.setUserId(AppUtils.getContext(), androidId);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // First heartbeat after 1000 ms; from then on the runnable reschedules itself
                // every sendTime.
                HandlerAction.HANDLER.postDelayed(mHeartBeattRunnable, 1000L);
                // The connectivity receiver is therefore registered only after the 30 s delay has
                // run to completion.
                registService();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private void showPushDialog() {
        // Sets the "tuisong" preference to true and then triggers the version request through
        // onIdsAvalid; no dialog is shown here.
        try {
            SPUtils.getInstance().put("tuisong", true);
            onIdsAvalid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initDate() {
        // Order: the launch intent first, then the stored version info, which must exist before
        // the version request that showPushDialog sends. preVerify runs when there is no user
        // name, and the delayed tasks come last.
        if (null != getIntent()) {
            startIntent(getIntent());
        }

        getCurrentVersion();

        showPushDialog();
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            preVerify();
        }

        yanshirenwu();
    }

    private void showHongBaoDialog() {
        // Marked as shown before anything else, so setLatestVersion opens this dialog only once
        // and takes the mini-icon path on later launches.
        SPUtils.getInstance().put("sp_hongbao_show", true);
        View view = getLayoutInflater().inflate(R.layout.dialog_hong_bao, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        ImageView iv_hb_title = (ImageView) view.findViewById(R.id.iv_hb_title);
        // The title image slides in with a strongly decelerating interpolator (factor 5), while
        // the main image plays the AnimationDrawable set as its background.
        Animation anim = AnimationUtils.loadAnimation(AppUtils.getContext(), R.anim.amin_hb_title);
        anim.setInterpolator(new DecelerateInterpolator(5f));
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_hb_title.startAnimation(anim);
        dialogAnim = (AnimationDrawable) imageView.getBackground();
        dialogAnim.start();

        DisplayMetrics display = getResources().getDisplayMetrics();
        // Full-width dialog that the back key can cancel but a touch outside cannot. The close
        // button only dismisses it; tapping the image also opens LoginActivity.
        new BaseDialog.Builder<>(MainActivity_fold_phone.this)
                .setContentView(view)
                .setAnimStyle(0)
                .setWidth(display.widthPixels)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setOnClickListener(R.id.rl_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.iv_img, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        startNewActivity(LoginActivity.class);
                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // On any dismissal the animations are stopped and reset, then the mini
                        // icon is allowed and shown.
                        dialogAnim.stop();
                        imageView.clearAnimation();

                        anim.cancel();
                        anim.reset();

                        iv_hb_title.clearAnimation();

                        hongBaoMiniShowEnable = true;
                        showHongBaoMini();
                    }
                })
                .show();
    }

    private void showHongBaoMini() {
        // Shorthand that shows the mini icon if it is allowed.
        showHongBaoMini(false);
    }

    private void showHongBaoMini(boolean hide) {
        try {
            // Nothing happens until hongBaoMiniShowEnable is set by the red-packet dialog's
            // dismissal, the update dialog's dismissal or setLatestVersion.
            if (hongBaoMiniShowEnable) {
                // Hidden when a login name is stored or the application's close flag is false.
                // Otherwise it is shown only when hide is false and the pager is not on position
                // 2. Example: logged out, close flag true, pager on 1 gives shown; the same state
                // on pager 2 gives hidden.
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("loginName")) || !SolvovexBookApplication.getInstance().isHongBaoMiniClose()) {
                    // Hides it and drops the animation only if it is currently visible.
                    if (ivHongbaoMini.getVisibility() == View.VISIBLE) {
                        gone(ivHongbaoMini, ivHongbaoClose);
                        if (null != miniAnim) {
                            miniAnim.stop();
                            ivHongbaoMini.clearAnimation();
                            miniAnim = null;
                        }
                    }
                } else {
                    if (mPager.getCurrentItem() != 2 && !hide) {
                        try {
                            visible(ivHongbaoMini, ivHongbaoClose);
                            if (null == miniAnim) {
                                // Read from the icon's background once and reused until the icon
                                // is hidden again.
                                miniAnim = (AnimationDrawable) ivHongbaoMini.getBackground();
                            }
                            miniAnim.start();
                        } catch (NullPointerException e) {
                            gone(ivHongbaoMini, ivHongbaoClose);
                            if (null != miniAnim) {
                                miniAnim.stop();
                                ivHongbaoMini.clearAnimation();
                                miniAnim = null;
                            }
                        }
                    } else {
                        gone(ivHongbaoMini, ivHongbaoClose);
                        if (null != miniAnim) {
                            miniAnim.stop();
                            ivHongbaoMini.clearAnimation();
                            miniAnim = null;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 获取当前版本号
     */
    private void getCurrentVersion() {
        // The per-version key appends the version string: for version "1.2.3" it reads
        // "hasBeenInstalledCUVersion1.2.3", so each new version starts unflagged.
        try {
            currentVersion = AppUtils.getAppversion();
            hasBeenInstalled = SPUtils.getInstance().getBoolean("hasBeenInstalled", false);
            hasBeenInstalledCUVersion = SPUtils.getInstance().getBoolean("hasBeenInstalledCUVersion" + currentVersion, false);
            latestOpenDate = SPUtils.getInstance().getString(Constants.SP_LATESTOPENDATE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 自增统计数
     */
    private void addVisitNUmThread() {
        // Maps the "AD_ChannelID" preference to three counter ids: new user, install and daily
        // visit. Unlisted channels, such as 7, get install 166 and daily 160 with no new-user
        // counter.
        int addvisitnumber = 0, addVisitDay = 0, addnewuser = 0;
        int adType = SPUtils.getInstance().getInt("AD_ChannelID", 0);
        switch (adType) {
            case 1:
                addnewuser = 148;
                addvisitnumber = 149;
                addVisitDay = 147;
                break;
            case 2:
                addnewuser = 151;
                addvisitnumber = 152;
                addVisitDay = 150;
                break;
            case 3:
                addnewuser = 154;
                addvisitnumber = 155;
                addVisitDay = 153;
                break;
            case 4:
                addnewuser = 156;
                addvisitnumber = 158;
                addVisitDay = 157;
                break;
            case 5:
                addnewuser = 186;
                addvisitnumber = 185;
                addVisitDay = 187;
                break;
            case 6:
                addnewuser = 183;
                addvisitnumber = 181;
                addVisitDay = 182;
                break;
            case 8:
                addnewuser = 196;
                addVisitDay = 197;
                addvisitnumber = 198;
                break;
            case 9:
                addnewuser = 199;
                addVisitDay = 200;
                addvisitnumber = 201;
                break;
            case 10:
                addnewuser = 202;
                addVisitDay = 203;
                addvisitnumber = 204;
                break;
            case 14:
                addnewuser = 208;
                addVisitDay = 209;
                addvisitnumber = 210;
                break;
            case 16:
                addnewuser = 216;
                addVisitDay = 215;
                addvisitnumber = 217;
                break;
            case 17:
                addnewuser = 205;
                addVisitDay = 206;
                addvisitnumber = 207;
                break;
            case 18:
                addnewuser = 230;
                addVisitDay = 231;
                addvisitnumber = 232;
                break;
            case 29:
                addnewuser = 248;
                addVisitDay = 246;
                addvisitnumber = 247;
                break;
            default:
                addvisitnumber = 166;
                addVisitDay = 160;
                break;
        }

        // On a first install, the channel's install counter is reported, and also 166 when it
        // differs. Example: channel 2 reports 152 and then 166; the default channel reports 166
        // once.
        if (!hasBeenInstalled) {
            presenter.addInstallNumber(addvisitnumber);
            if (addvisitnumber != 166) {
                presenter.addInstallNumber(166);
            }
        }

        // A first run of this version is reported only for channels with a new-user counter
        // (addnewuser not 0).
        if (!hasBeenInstalledCUVersion && addnewuser != 0) {
            presenter.addInstallNumber(addnewuser);
        }

        if (dayFormat == null) {
            dayFormat = new SimpleDateFormat("yyyyMMdd");
        }
        String nowtimes = TimeUtils.getNowString(dayFormat);
        // First open of the day, or no stored date: the channel's daily counter is reported, plus
        // 160 when it differs. Example: channel 1 on a new day reports 147 and then 160.
        if (TextUtils.isEmpty(latestOpenDate) || !nowtimes.equalsIgnoreCase(latestOpenDate)) {
            presenter.addVisitNumberByDay(addVisitDay);
            if (addVisitDay != 160) {
                presenter.addVisitNumberByDay(160);
            }
        }
    }

    /**
     * 注册网络扭转广播
     */
    private void registService() {
        // registTag stops repeated calls from registering the receiver twice. Only the
        // connectivity-change action is listened for.
        if (null == networkChangedReceiver) {
            networkChangedReceiver = new NetworkChangedReceiver();
        }
        if (!registTag) {
            // 注册广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkChangedReceiver, filter);
            registTag = true;
        }

    }

    /**
     * 初始化侧滑菜单
     */
    private void initDrawLayout() {
        if (null != drawerLayout) {
            // The right drawer starts locked closed with no scrim; onDrawerOpened later sets a
            // half-transparent black scrim (alpha 0x80 of 0xFF).
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            drawerLayout.setScrimColor(0);
            drawerLayout.addDrawerListener(mSimpleDrawerListener);
        }
    }

    /**
     * slideOffset cast to int: any partial slide such as 0.7 becomes 0, and only a fully open
     * drawer (1.0) gives 1.
     */
    private int mTempSlideOffset = 0;
    private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            try {
                if (null != drawerLayout) {
                    drawerLayout.setScrimColor(Color.parseColor("#80000000"));
                }
                drawerView.setClickable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDrawerStateChanged(int state) {
            super.onDrawerStateChanged(state);
            // When the drawer starts settling from fully open, every edge is locked closed.
            if (null != drawerLayout && state == DrawerLayout.STATE_SETTLING) {
                if (mTempSlideOffset == 1) { // 展开
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }

            // Every drawer state change posts DefaultFilterEvent type 1, reusing one event object.
            if (null == defaultFilterEvent) {
                defaultFilterEvent = new DefaultFilterEvent();
            }
            if (null != defaultFilterEvent) {
                defaultFilterEvent.setType(1);
                EventBus.getDefault().post(defaultFilterEvent);
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // Closing unlocks the right edge again and then calls closeMenu.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
            closeMenu();

        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);

            mTempSlideOffset = (int) slideOffset;

        }
    };

    /**
     * 打印签名摘要
     */
    private void detectSignature() {
        try {
            // Logs an MD5 digest of the first signing certificate's character string; only a
            // missing package is caught.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] mSignature = info.signatures[0].toCharsString().getBytes();
            LogUtils.e("Sigature", "detectSignature: " + MD5.getMessageDigest(mSignature));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * ViewPager滑动监听
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * ViewPager滑动监听
     */
    @Override
    public void onPageSelected(int position) {
        // showHongBaoMini runs before switchBtn. When switchBtn itself moved the pager, it has
        // already recorded this position, so the nested call returns at its guard.
        currentPage = position;
        showHongBaoMini();
        switchBtn(position);
    }

    /**
     * Starts at -1, so the first switchBtn always runs. onSkinChangeEvent sets it back to -1 to
     * force a full redraw; a call with position -1 while it is still -1 returns at once.
     */
    private int mCurrentPagerPos = -1;

    /**
     * 初始化底部Tab
     *
     * @param position
     */
    private void switchBtn(int position) {
        if (mCurrentPagerPos == position) return;
        mCurrentPagerPos = position;

        // The shelf fragment is told it was selected, with -1.
        if (fragmentList.get(position) instanceof BookShelfMainFragment_en) {
            ((BookShelfMainFragment_en) fragmentList.get(position)).onViewPagerSelected(-1);
        }
        mPager.setCurrentItem(position, false);
        // Saved so that initView (default 1) and onSkinChangeEvent (default 0) can restore this
        // tab.
        SPUtils.getInstance().put("MainCurrentItem", position);
        // Every tab is first reset to its unselected look; the matching branch below then hides
        // that tab's plain icon and label.
        imgSj.setVisibility(View.VISIBLE);
        imgJx.setVisibility(View.VISIBLE);
        imgWd.setVisibility(View.VISIBLE);
        imgSk.setVisibility(View.VISIBLE);

        tvSj.setVisibility(View.VISIBLE);
        tvJx.setVisibility(View.VISIBLE);
        tvSk.setVisibility(View.VISIBLE);
        tvWd.setVisibility(View.VISIBLE);

        imgSjTrue.setVisibility(View.GONE);
        imgJxTrue.setVisibility(View.GONE);
        imgSkTrue.setVisibility(View.GONE);
        imgWdTrue.setVisibility(View.GONE);

        tvSjTrue.setVisibility(View.GONE);
        tvJxTrue.setVisibility(View.GONE);
        tvSkTrue.setVisibility(View.GONE);
        tvWdTrue.setVisibility(View.GONE);

        imgSjTrue2.setVisibility(View.GONE);
        imgJxTrue2.setVisibility(View.GONE);
        imgSkTrue2.setVisibility(View.GONE);
        imgWdTrue2.setVisibility(View.GONE);

        if (null != sjAnim) {
            sjAnim.stop();
        }
        if (null != jxAnim) {
            jxAnim.stop();
        }
        if (null != skAnim) {
            skAnim.stop();
        }
        if (null != wdAnim) {
            wdAnim.stop();
        }

        Boolean IsShowNavigationText = false;
        // Without a skin, text is shown unless the flavor is "JINGDIANHONG". With a skin, only the
        // exact string "true" turns it on; an empty value or "TRUE" leaves it off.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            IsShowNavigationText = "JINGDIANHONG".equals(FlavorHelper.getFlavor()) ? false : true;
        } else {
            String text = SkinThemeHelp.getInstance().getSkinStringByName("IsShowNavigationText");
            if (StringUtils.isEmpty(text)) {

            } else {
                if ("true".equals(text)) {
                    IsShowNavigationText = true;
                } else {
                    IsShowNavigationText = false;
                }
            }
        }

        try {
            // Branches compare with the index fields, so a position matching none of them leaves
            // every tab unselected. Errors such as a background that is not an AnimationDrawable
            // are caught and printed.
            if (position == indexFragmentBookShelf) {
                if (null == bandyBeanEvent) {
                    bandyBeanEvent = new BandyBeanEvent();
                }
                // isCheckBookLibrary is a one-shot flag: set by GoforStrollEvent, it makes this
                // selection post the text1976 title with page 2 and is then cleared. Otherwise the
                // shelf title goes out with page 0.
                if (isCheckBookLibrary) {
                    isCheckBookLibrary = false;
                    bandyBeanEvent.setName(AppUtils.getContext().getString(R.string.text1976));
                    bandyBeanEvent.setBandyPage(2);
                } else {
                    bandyBeanEvent.setName(AppUtils.getContext().getString(R.string.bag_page));
                    bandyBeanEvent.setBandyPage(0);
                }
                EventBus.getDefault().post(bandyBeanEvent);

                imgSj.setVisibility(View.GONE);
                tvSj.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

                if (IsShowNavigationText) {
                    visible(imgSjTrue2, tvSjTrue);
                    sjAnim = (AnimationDrawable) imgSjTrue2.getBackground();
                    sjAnim.start();
                } else {
                    visible(imgSjTrue);
                    sjAnim = (AnimationDrawable) imgSjTrue.getBackground();
                    sjAnim.start();
                }

                // At night both the tab bar and main backgrounds use night images; by day only the
                // main background changes here, and the tab bar keeps its last image.
                if (nightMode) {
                    NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar_night);
                    NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_night);
                } else {
                    if (null != skinDrawable) {
                        NightModeResource.getInstance().setBackground(relativeMain, skinDrawable);
                    } else {
                        NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main);
                    }
                }

            } else if (position == indexFragmentChoice) {

                if (null == bandyBeanEvent) {
                    bandyBeanEvent = new BandyBeanEvent();
                }
                bandyBeanEvent.setName(AppUtils.getContext().getString(R.string.choice));
                bandyBeanEvent.setBandyPage(0);
                bandyBeanEvent.setBandyKey(65537);
                EventBus.getDefault().post(bandyBeanEvent);

                imgJx.setVisibility(View.GONE);
                tvJx.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

                if (IsShowNavigationText) {
                    visible(imgJxTrue2, tvJxTrue);
                    jxAnim = (AnimationDrawable) imgJxTrue2.getBackground();
                    jxAnim.start();
                } else {
                    visible(imgJxTrue);
                    jxAnim = (AnimationDrawable) imgJxTrue.getBackground();
                    jxAnim.start();
                }

                if (nightMode) {
                    NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar_night);
                    NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_night);
                } else {

                    if (null != skinDrawable_choice) {
                        NightModeResource.getInstance().setBackground(relativeMain, skinDrawable_choice);
                    } else {
                        NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_choice);
                    }
                }

            } else if (position == indexFragmentBookCity) {

                imgSk.setVisibility(View.GONE);
                tvSk.setVisibility(View.GONE);
                // Book city is the only tab where the right drawer can be swiped open.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);

                if (IsShowNavigationText) {
                    visible(imgSkTrue2, tvSkTrue);
                    skAnim = (AnimationDrawable) imgSkTrue2.getBackground();
                    skAnim.start();
                } else {
                    visible(imgSkTrue);
                    skAnim = (AnimationDrawable) imgSkTrue.getBackground();
                    skAnim.start();
                }

                if (nightMode) {
                    NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar_night);
                    NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_night);
                } else {
                    if (null != skinDrawable) {
                        NightModeResource.getInstance().setBackground(relativeMain, skinDrawable);
                    } else {
                        NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main);
                    }
                }

            } else if (position == indexFragmentMe) {

                imgWd.setVisibility(View.GONE);
                tvWd.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

                if (IsShowNavigationText) {
                    visible(imgWdTrue2, tvWdTrue);
                    wdAnim = (AnimationDrawable) imgWdTrue2.getBackground();
                    wdAnim.start();
                } else {
                    visible(imgWdTrue);
                    wdAnim = (AnimationDrawable) imgWdTrue.getBackground();
                    wdAnim.start();
                }

                if (nightMode) {
                    NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar_night);
                    NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_night);
                } else {
                    if (null != skinDrawable_me) {
                        NightModeResource.getInstance().setBackground(relativeMain, skinDrawable_me);
                    } else {
                        NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_me);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ViewPager滑动监听
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowHideBarEvent event) {
        // Type 0 shows the bar and allows swiping; any other type hides the bar and blocks
        // swiping.
        if (event.getType() == 0) {
            hideBottomBar(false);
            mPager.setScanScroll(true);
        } else {
            hideBottomBar(true);
            mPager.setScanScroll(false);
        }
    }

    /**
     * 唤醒网络
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WakeNetEvent event) {
        if (null == event) {
            return;
        }
        try {
            // When the new network type is not -1, key1/key2 are fetched again with the flag
            // false; the startup call in yanshirenwu passes true.
            if (event.getNetTYPE() != -1) {
                presenter.getKey1AndKey2(SolvovexBookApplication.getInstance().getUsername(""), false, 2);
            }
        } catch (Exception e) {
            LogUtils.e("切换网络 event error ", e.getMessage());
        }
    }

    /**
     * 去逛逛---跳转情感馆
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoforStrollEvent event) {
        if (null != event) {
            // Type 0 always moves to page 0. Page 2 only switches. Page 0 posts text1976 with page
            // 3. Page 3 posts the shelf title with page 0. Any other page sets isCheckBookLibrary
            // for switchBtn. The pager fires onPageSelected only when the page changes, so if page
            // 0 is already shown the flag waits until the shelf tab is next selected.
            if (event.getType() == 0) {
                int currentPage = event.getCurrentPage();
                if (currentPage == 2) {
                    mPager.setCurrentItem(0, false);
                } else if (currentPage == 0) {
                    mPager.setCurrentItem(0, false);
                    if (null == bandyBeanEvent) {
                        bandyBeanEvent = new BandyBeanEvent();
                    }
                    bandyBeanEvent.setName(AppUtils.getContext().getString(R.string.text1976));
                    bandyBeanEvent.setBandyPage(3);
                    EventBus.getDefault().post(bandyBeanEvent);
                } else if (currentPage == 3) {
                    mPager.setCurrentItem(0, false);
                    if (null == bandyBeanEvent) {
                        bandyBeanEvent = new BandyBeanEvent();
                    }
                    bandyBeanEvent.setName(AppUtils.getContext().getString(R.string.bag_page));
                    bandyBeanEvent.setBandyPage(0);
                    EventBus.getDefault().post(bandyBeanEvent);
                } else {
                    isCheckBookLibrary = true;
                    mPager.setCurrentItem(0, false);
                }
            } else if (event.getType() == 1) {
                // Type 1 opens page 1. Choice type 100 opens the listen tab; currentPage 131073
                // opens the must-read tab when page 1 holds a ChoiceFragment; anything else posts
                // the choice title with ChoiceFragment's static index.
                mPager.setCurrentItem(1, false);
                if (event.getChoiceType() == 100) {
                    choiceFragment.checkListenTab();
                } else if (event.getCurrentPage() == 131073) {
                    Fragment fragment = fragmentList.get(1);
                    if (fragment instanceof ChoiceFragment) {
                        ((ChoiceFragment) fragment).checkMustReadTab();
                    }
                } else {
                    BandyBeanEvent bandyBeanEvent = new BandyBeanEvent(AppUtils.getContext().getString(R.string.choice), ChoiceFragment.sIndexChoiceFragment);
                    EventBus.getDefault().post(bandyBeanEvent);
                }
            } else if (event.getType() == 3) {
                // These page numbers are fixed positions, not the index fields that initView fills
                // in.
                mPager.setCurrentItem(3, false);
            } else {
                mPager.setCurrentItem(2, false);
            }
        }
    }

    /**
     * eventbus 抽屉开闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawOptionEvent event) {
        if (null == event) {
            return;
        }
        // Type 0 closes the drawer and any other type opens it; the lock mode set in switchBtn
        // governs only user gestures.
        if (event.getType() == 0) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    public void hideBottomBar(boolean isHide) {
        linearTab.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not just back, first closes an open drawer and is consumed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
            closeMenu();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With isClose false (an edit view open), back posts ExitEvent and resets the flag.
            // Otherwise exit() runs and false is returned without calling super. Example: the
            // first back shows a toast; a second within 2000 ms exits.
            if (!isClose) {
                isClose = true;
                EventBus.getDefault().post(new ExitEvent());
                return true;
            } else {
                exit();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    /**
     * mhandler Handler处理方法
     */
    private static final class MyHandler extends Handler {
        /**
         * Static so it holds no reference to the activity; any message it gets clears isExit.
         */
        @Override
        public void handleMessage(Message msg) {
            // 两秒内未再次按返回键，重置退出标记
            isExit = false;
        }
    }

    /**
     * 退出方法
     */
    private void exit() {
        // The first press shows a toast and schedules the reset; a second press before the reset
        // tears everything down and finishes all activities.
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort(R.string.text1864);
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            try {
                // The cleanup in onDestroyForExit runs before the activities are finished.
                onDestroyForExit();
                ActivityManager.getInstance().finishAllActivity();
                finish();
            } catch (Exception e) {
                LogUtils.e("exit error : " + e);
            }
        }
    }


    /**
     * 关闭右滑列表
     */
    public void closeMenu() {
        if (null != drawerLayout) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    /**
     * 打开右滑列表
     */
    public void openMenu() {
        if (null != drawerLayout) {
            drawerLayout.openDrawer(GravityCompat.END);
        }
    }

    /**
     * The state of the last FavoritesEvent received.
     */
    boolean editViewShowing;
    String eventName;

    /**
     * 编辑状态切换时显示或隐藏底部栏
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoritesEvent event) {
        try {
            // The bar is hidden while the edit view shows, and isClose is its inverse, so back
            // then posts ExitEvent instead of exiting.
            editViewShowing = event.isShowing();
            eventName = event.getName();
            hideBottomBar(editViewShowing);
            isClose = !editViewShowing;

        } catch (Exception e) {
            LogErrorUtils.e("精选Fragment 刷新adapter 失败" + e);
        }
    }

    @Override
    public void setOnCodeError(final BaseResponse baseResponse) {
        // The loading dialog is stopped first, even when the response is null.
        stopLodingDialog();
        if (baseResponse == null) {
            return;
        }
        // For code 335 the Base64 message is decoded, with a default text when empty, and
        // confirming retries the third-party login when this screen holds its platform data.
        if (baseResponse.getCode() == 335) {
            String message = Base64Utils.getFromBASE64(baseResponse.getMsg());
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.text10361);
            }
            showMessageDialog()
                    .setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(message)
                    .setConfirm(AppUtils.getContext().getString(R.string.bt_yes))
                    .setCancel(AppUtils.getContext().getString(R.string.cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            if (null != platformBean) {
                                login(platformBean, 2, 41);
                            }
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();
        } else {
            // Every other code goes to the shared error dialog helper.
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), baseResponse);
        }
    }

    @Override
    public void setCreateGusetUserError(int type) {

    }

    @Override
    public void getValidateUserInfo(UserBean userBean, int customID) {
        stopLodingDialog();
        try {
            // customID 55 only shows a bind-success toast. 41 runs the login-completion steps
            // below. Any other id only stops the loader.
            if (customID == 55) {
                ToastUtils.showShort(getString(R.string.bind_success));
            } else if (customID == 41) {
                SPUtils.getInstance().put("sp_history_login_in", true);
                SPUtils.getInstance().put("sp_get_read_time", true);
                SPUtils.getInstance().put("user_protocol_20210528", true);

                // Resets the read-duration record of the now logged-in user to zero start time and
                // zero minutes.
                ReadDurationModel readDurationModel = new ReadDurationModel();
                readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
                readDurationModel.setStrTime(0L);
                readDurationModel.setIntMinutes(0L);
                LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);

                SPUtils.getInstance().put("isLogin", true);

                stopLodingDialog();
                SPUtils.getInstance().remove("tel_dialog");
                SPUtils.getInstance().put("verifyCodeTime", TimeUtils.getNowMills());
                SPUtils.getInstance().put("datetime_num", TimeUtils.getNowString());
                try {
                    String androidId = SPUtils.getInstance().getString("encryptid", "default");
                    CrashReport.setUserId(AppUtils.getContext(), androidId);
                } catch (Exception e) {

                }

                SPUtils.getInstance().remove("xpop_login_time");
                // The heartbeat is sent at once with the new user's id instead of waiting for the
                // next scheduled run.
                presenter.sendHeartBeat(userBean.getId());

                if (null == eventBusBean) {
                    eventBusBean = new ListenBookEvent();
                }
                eventBusBean.setType(22);
                EventBus.getDefault().post(eventBusBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转绑定手机号
     */
    @Override
    public void gotoBindPhoneActivity(PlatformBean platformBean) {
        stopLodingDialog();
        Bundle bundle = new Bundle();
        // The platform data is passed as a Serializable, with tid 1.
        bundle.putSerializable("platformBean", platformBean);
        bundle.putInt("tid", 1);
        startNewActivity(BindPhoneActivity.class, bundle);
    }

    /**
     * 第三方登录
     *
     * @param platformBean
     * @param tid
     * @param loginType
     */
    private void login(PlatformBean platformBean, int tid, int loginType) {

        // Stored before the id check, so a later code-335 dialog can retry with it. An empty
        // third-party user id gives a toast and no request.
        this.platformBean = platformBean;
        startLodingDialog();
        String userThirdId = platformBean.getUserID();
        log("三方登录 loginActivity userthirdid = " + userThirdId + " , nickName = " + platformBean.getNickname()
                + " , tid = " + tid + " , t = " + loginType);
        if (TextUtils.isEmpty(userThirdId)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2000));
            return;
        }
        presenter.getQQ_WeiChateLogin(platformBean, loginType);
    }

    /**
     * 最新版本获取
     *
     * @param appVersionBean
     * @param type
     */
    @Override
    public void setLatestVersion(AppVersionBean appVersionBean, int type) {
        // A null result shows a toast and leaves all stored flags untouched.
        if (appVersionBean == null) {
            ToastUtils.showShort(getString(R.string.text606));
            return;
        }

        SPUtils.getInstance().put("google_more_pay_hide", appVersionBean.getHide());
        SPUtils.getInstance().put("weixintype", appVersionBean.getWeixintype());

        String ipUrl = appVersionBean.getIpurl();
        // An empty ipurl keeps the previously stored value.
        if (!TextUtils.isEmpty(ipUrl)) {
            SPUtils.getInstance().put("ipUrl", ipUrl);
        }

        int buyonechapter = appVersionBean.getBuyonechapter();
        SPUtils.getInstance().put("server_buyonechapter", buyonechapter);

        wxlogin = appVersionBean.getWxlogin();
        SPUtils.getInstance().put("SP_wx_login_mob_init_key", wxlogin);

        String version = appVersionBean.getVersion();
        String downLoadUrl = appVersionBean.getDown();
        String updateInfo = Base64Utils.getFromBASE64(appVersionBean.getInfo());
        int showNewDetail = appVersionBean.getShowNewDetail();
        SPUtils.getInstance().put("sp_showNewDetail_20230207", showNewDetail);

        int showOptions = appVersionBean.getShowOptions();
        SPUtils.getInstance().put("sp_show_options_read_act_20230209", showOptions);

        // Versions are compared as integers after removing the dots. Example: current "1.2.9" is
        // 129 and server "1.3.0" is 130, so the update dialog opens. A server "1.1.9" (119)
        // against "1.2.0" (120) is not newer and takes the red-packet path.
        if (!currentVersion.equals(version)) {
            int currentCode = StringUtils.string2int(currentVersion.replace(".", ""));
            int serverCode = StringUtils.string2int(version.replace(".", ""));
            if (serverCode > currentCode) {
                // Neither the update dialog nor the red packet opens while notify_permission_show
                // is true.
                if (!notify_permission_show) {
                    updataApk(updateInfo, downLoadUrl);
                }
            } else {
                // Logged-out users see the red-packet dialog after 200 ms the first time; once
                // sp_hongbao_show is stored, the mini icon is enabled instead.
                if (!notify_permission_show && TextUtils.isEmpty(SPUtils.getInstance().getString("loginName"))) {
                    if (!SPUtils.getInstance().getBoolean("sp_hongbao_show", false)) {
                        HANDLER.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showHongBaoDialog();
                            }
                        }, 200);
                    } else {
                        hongBaoMiniShowEnable = true;
                        showHongBaoMini();
                    }
                }
            }
        } else {
            if (!notify_permission_show && TextUtils.isEmpty(SPUtils.getInstance().getString("loginName"))) {
                if (!SPUtils.getInstance().getBoolean("sp_hongbao_show", false)) {
                    HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showHongBaoDialog();
                        }
                    }, 200);
                } else {
                    hongBaoMiniShowEnable = true;
                    showHongBaoMini();
                }
            }
        }

        int https = appVersionBean.getHttps();
        SPUtils.getInstance().put("use_https", https);
        if (https == 1) {
            SolvovexBookApplication.getInstance().setHttps("https://");
        } else {
            SolvovexBookApplication.getInstance().setHttps("http://");
        }
    }

    /**
     * 从后台获取广告反调
     *
     * @param adType
     * @param adShelfBean
     */
    @Override
    public void getAdShelfSuccess(int adType, AdShelfBean adShelfBean) {
        // A null or closed ad does nothing.
        if (adShelfBean == null) {
            return;
        }

        if (adShelfBean.isClose()) {
            return;
        }
        // Ad type 210 carries Base64 JSON with the launch icon's start and end times. These are
        // stored, and no dialog opens.
        if (adType == 210 && !StringUtils.isEmpty(adShelfBean.getContent())) {
            String content = Base64Utils.getFromBASE64(adShelfBean.getContent());
            ChangeLaunchIconContentBean changeLaunchIconContentBean = new Gson().fromJson(content,
                    ChangeLaunchIconContentBean.class);
            SPUtils.getInstance().put("st_launch", changeLaunchIconContentBean.getStarttime());
            SPUtils.getInstance().put("et_launch", changeLaunchIconContentBean.getEndtime());

            return;
        }

        UserInfoWrapper.getInstance().upDateAdid(adShelfBean);

        // The ad id is updated even when there is no link; only ads with a URL open a dialog.
        if (TextUtils.isEmpty(adShelfBean.getUrl())) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.image_view_item, new FrameLayout(this), false);
        final ImageView adImage = (ImageView) view.findViewById(R.id.ad_img);
        try {
            // The image loads from sourceurl, with placeholder and error images and full disk
            // caching.
            Glide.with(AppUtils.getContext())
                    .load(adShelfBean.getSourceurl()).dontAnimate()
                    .placeholder(R.mipmap.ad_loading_img)
                    .error(R.mipmap.ad_error_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(adImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new BaseDialog.Builder<>(MainActivity_fold_phone.this)
                .setContentView(view)
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.ad_img, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        String url = adShelfBean.getUrl();
                        String name = adShelfBean.getName();
                        String sourceurl = adShelfBean.getSourceurl();
                        boolean isWebView = adShelfBean.isWebview();
                        // Links to the app's own two hosts open a book: https is rewritten to
                        // http, and the id comes from the "id" query parameter. Without one, the
                        // fixed path prefix and ".html" are stripped, so a link ending in
                        // /f/123.html yields 123.
                        if (!TextUtils.isEmpty(url) && (url.contains("b.solvovex.com") || url.contains("client4ip.solvovex.com"))) {
                            if (!TextUtils.isEmpty(url) && url.contains("https://")) {
                                url = url.replace("https://", "http://");
                            }
                            String bookId = NetworkUtil.URLRequest(url).get("id");
                            if (TextUtils.isEmpty(bookId)) {
                                bookId = url.replace("http://b.solvovex.com/f/", "").replace(".html", "");
                            }
                            PushLogicUtils.getInstance().pushBookId(bookId, MainActivity_fold_phone.this, "MainActivity_phone_活动");
                        } else {
                            // WebView ads get "?FW_UserID=" appended, followed by the user name
                            // when there is one, and the Base64-decoded ad name as the title.
                            // Other ads go to UrlParamUtil.startActionView.
                            if (isWebView) {
                                String http = url + "?FW_UserID=";
                                if (!StringUtils.isTrimEmpty(UserInfoWrapper.getInstance().getUserName())) {
                                    http = http + UserInfoWrapper.getInstance().getUserName();
                                }
                                WebActivity.startWebActivity(MainActivity_fold_phone.this, Base64Utils.getFromBASE64(name), http, "广告");
                            } else {
                                UrlParamUtil.startActionView(url);
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 更新操作
     */
    private void updataApk(String info, String downLoadUrl) {
        // The GOOGLE channel never sees this dialog, so this path does not enable the mini icon
        // there.
        if ("GOOGLE".equals(SolvovexBookApplication.getInstance().getChannel())) {
            return;
        }
        // The update is optional; closing the dialog enables and shows the mini icon.
        new UpdateDialog.Builder(this)
                .setUpdateLog(info)
                .setUpdateUrl(downLoadUrl)
                .setForceUpdate(false)
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        hongBaoMiniShowEnable = true;
                        showHongBaoMini();
                    }
                })
                .show();
    }

    /**
     * Bottom bar drawable, reloaded together with the tab backgrounds.
     */
    private Drawable skinTabBar = null;

    /*
      登录后加载章节(异步消息)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(LoginToLoadChaptersEvent event) {
        showHongBaoMini();
        if (null != event) {
            // The value stored under "yjz_book_chapter" is passed as the book id with a null
            // chapter id. getBookChapterSuccess then takes its no-chapter branch and posts
            // LoadChaptersSuccessEvent.
            String chapterId = SPUtils.getInstance().getString("yjz_book_chapter");
            if (TextUtils.isEmpty(chapterId)) {
                return;
            }
            getBookChapterList(chapterId, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChangeEvent(SkinChangeMagicNavigatorModeEvent event) {
        if (null != event) {
            // Reloads every background from resources or the skin and applies the tab bar at once.
            // The tab backgrounds follow in the switchBtn call below.
            try {
                skinTabBar = getResources().getDrawable(R.mipmap.main_activity_bar);
                skinDrawable = getResources().getDrawable(R.mipmap.background_main);
                skinDrawable_choice = getResources().getDrawable(R.mipmap.background_main_choice);
                skinDrawable_me = getResources().getDrawable(R.mipmap.background_main_me);
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
                    skinTabBar = SkinThemeHelp.getInstance().getSkinDrawableByName("main_activity_bar");
                    skinDrawable = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main");
                    skinDrawable_choice = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main_choice");
                    skinDrawable_me = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main_me");
                }
                if (null != skinTabBar) {
                    NightModeResource.getInstance().setBackground(linearTab, skinTabBar);
                } else {
                    NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar);
                }

            } catch (Exception e) {
                LogUtils.e("设置默认背景出错了：" + e.getMessage());
            }

            int currentItem = SPUtils.getInstance().getInt("MainCurrentItem", 0);
            // Reset so the guard in switchBtn does not skip the tab that is already selected.
            mCurrentPagerPos = -1;
            switchBtn(currentItem);
        }
    }

    public void log(String log) {
        // Logs only in debug builds or when the "SpiderMan_logcat" preference is on.
        if (AppUtils.isApkInDebug() || SPUtils.getInstance().getBoolean("SpiderMan_logcat", false)) {
            LogUtils.e(log);
        }
    }

    /**
     * 处理启动 Intent：本地txt、mlink、推送书籍id、URI
     */
    private void startIntent(Intent intent) {
        String bookId = intent.getStringExtra("bookId");
        String myTxtPath = intent.getStringExtra("myTxtPath");
        LogUtils.e("本地txt，跳转到阅读页 --  myTxtPath == " + myTxtPath + " , bookId = " + bookId);
        // A path containing ".txt" or ".log" opens as a local book only if it is longer than 5
        // characters and its last four characters, lowercased, are ".txt" or ".log". "/x/a.TXT"
        // opens; "/x/a.txt.bak" and "a.txt" (only 5 characters) get the only-TXT toast.
        if (!TextUtils.isEmpty(myTxtPath) && (myTxtPath.contains(".txt") || myTxtPath.contains(".log"))) {
            if (myTxtPath.length() > 5 && (".txt".equals(myTxtPath.substring(myTxtPath.length() - 4, myTxtPath.length()).toLowerCase())
                    || ".log".equals(myTxtPath.substring(myTxtPath.length() - 4, myTxtPath.length()).toLowerCase()))) {
                long size = FileUtils.getDirSize(new File(myTxtPath));
                // A size of 0, whether the file is missing or empty, shows a toast instead of
                // opening.
                if (size == 0) {
                    ToastUtils.showShort(getString(R.string.text1915));
                    //吐司提示文件不存在
                    return;
                }
                // A local book uses its path as its id and its file name as its title.
                CollBookBean collBookBean = new CollBookBean();
                collBookBean.set_id(myTxtPath);
                collBookBean.setTitle(FileUtils.getFileName(myTxtPath));
                collBookBean.setLocal(true);

                if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
                    PageLoader.isShowBookDeatil = true;
                } else {
                    PageLoader.isShowBookDeatil = false;
                }
                ReadActivity.startReadActivity(this, collBookBean, null);//直接阅读
            } else {
                ToastUtils.showShort(getString(R.string.only_support_txt));//提示仅支持TXT
            }
        } else {
            // A non-empty path that is not a text file is treated as a link URI. Otherwise a push
            // book id opens its detail page, and failing both, the intent's data URI is checked.
            if (!TextUtils.isEmpty(myTxtPath)) {//收到mlink标记
                onReturnSceneDataSuccess(myTxtPath);
            } else if (!TextUtils.isEmpty(bookId)) {//收到推送标记
                SPUtils.getInstance().remove("getui_push_bookid");
                PushLogicUtils.getInstance().pushBookId(bookId, MainActivity_fold_phone.this, "MainActivity_phone推送");//跳到详情页
            } else {
                parseIntent(intent);
            }
        }
    }

    /**
     * URI数据 拿书id 跳转
     *
     * @param intent
     */
    private void parseIntent(Intent intent) {
        Uri data = intent.getData();
        // Only a data URI with a non-empty "id" query parameter opens a book.
        if (null != data) {
            String bookId = data.getQueryParameter("id");
            if (!TextUtils.isEmpty(bookId)) {
                PushLogicUtils.getInstance().pushBookId(bookId, MainActivity_fold_phone.this, "MainActivity_phoneWeb");//跳到详情页
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent; in this class getIntent is read in initDate.
        setIntent(intent);
    }

    /**
     * mlink推送成功 收到eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MLinkPushEvent event) {
        try {
            String url = event.getUrl();
            // Empty URLs are ignored.
            if (!TextUtils.isEmpty(url)) {
                onReturnSceneDataSuccess(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据链接数据成功的处理逻辑
     *
     * @param myTxtPath
     */
    public void onReturnSceneDataSuccess(String myTxtPath) {
        try {
            LogUtils.e("自己的myTxtPath = " + myTxtPath);
            // Reads the id, cid, bname, isvip and btype query parameters. An isvip that is empty,
            // "0" or "undefined" becomes "0". Example: "?id=12&cid=34&isvip=1&btype=2" gives
            // vipChapter 1 and type 2.
            Uri data = Uri.parse(myTxtPath);
            String bookId = data.getQueryParameter("id");
            String chapterId = data.getQueryParameter("cid");
            String bookName = data.getQueryParameter("bname");
            String isvipChapter = data.getQueryParameter("isvip");
            if (TextUtils.isEmpty(isvipChapter) || "0".equals(isvipChapter) || "undefined".equals(isvipChapter)) {
                isvipChapter = "0";
            }
            vipChapter = StringUtils.string2int(isvipChapter, 0);
            int respnseType = StringUtils.stringToInt(data.getQueryParameter("btype"));
            // The retry count is reset for each new link before starBookLogic runs.
            starBookLogicCount = 0;
            starBookLogic(respnseType, bookId, chapterId, isvipChapter, bookName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 界面未初始化完成时的重试次数
     */
    int starBookLogicCount = 0;

    /**
     * One-shot flag read and cleared by switchBtn when the shelf tab is selected.
     */
    private boolean isCheckBookLibrary = false;

    private void starBookLogic(int respnseType, String bookId, String chapterId, String isvipChapter, String bookName) {
        log("starBookLogic = " + respnseType + " , " + bookId + " , " + chapterId + " , " + isvipChapter + " , " + bookName);
        // Types 1, 3, 5, 6 and 7 act at once. Types 2, 4 and unknown types wait on a 200 ms timer
        // until initViewSuccess, retrying by calling this method again.
        if (respnseType == 1) {//详情
            PushLogicUtils.getInstance().pushBookId(bookId, MainActivity_fold_phone.this, "Main_phone_Wap");
        } else if (respnseType == 3) {//专辑详情
            AlbumDetailActivity.startAlbumDetailActivity(this, bookId, 0, null, null, "Wap推送");
        } else if (respnseType == 5) {//离线缓存
            Bundle bundle5 = new Bundle();
            bundle5.putString("bookName", bookName);
            bundle5.putString("bookId", bookId);
            bundle5.putString("preTitle", "Wap推送");
            bundle5.putInt("chapterPos", -1);
            startNewActivity(DownloadbookActivity_bak.class, bundle5);
        } else if (respnseType == 6) {//邀请
            InviteFriendsSubActivity.start(AppUtils.getContext(), "广告");
        } else if (respnseType == 7) {//Vip
            RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
        } else {
            log("starBookLogic = starBookLogicCount = " + starBookLogicCount + " , initViewSuccess = " + initViewSuccess);
            // A call with a count above 8 gives up. Counts 0 through 8 each schedule a timer, so
            // at most nine waits of 200 ms, about 1.8 s, happen before the loader is stopped.
            if (starBookLogicCount > 8) {
                stopLodingDialog();
                return;
            }
            starBookLogicCount++;
            Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    startLodingDialog();
                }

                @Override
                public void onNext(Long aLong) {
                    try {
                        if (!initViewSuccess) {
                            starBookLogic(respnseType, bookId, chapterId, isvipChapter, bookName);
                        } else {
                            switch (respnseType) {
                                //普通详情
                                case 1:
                                    PushLogicUtils.getInstance().pushBookId(bookId, MainActivity_fold_phone.this, "Main_phoneWeb");
                                    stopLodingDialog();
                                    break;
                                case 2://阅读

                                    // Type 2 with no network or no usable chapter id opens the
                                    // book detail page at the parsed chapter, where non-numbers
                                    // give 0.
                                    if (!NetworkUtil.isConnect(mContext) || TextUtils.isEmpty(chapterId) || "0".equals(chapterId) || "undefined".equals(chapterId)) {
                                        int startPage = StringUtils.string2int(chapterId, 0);
                                        BookDetailActivity.startBookDetailActivity(MainActivity_fold_phone.this, bookId, startPage, "Wap推送");
                                        return;
                                    }

                                    // A VIP link without a logged-in user also goes to the detail
                                    // page.
                                    if (vipChapter == 1 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {//VIP 没登陆直接跳到详情页
                                        int startPage = StringUtils.string2int(chapterId, 0);
                                        BookDetailActivity.startBookDetailActivity(MainActivity_fold_phone.this, bookId, startPage, "Wap推送");
                                        return;
                                    }
                                    int vip = StringUtils.stringToInt(isvipChapter);
                                    // The chapter id is stored for the later callbacks, and the
                                    // book detail request leads to setBookDetail.
                                    intChapterId = StringUtils.string2int(chapterId, 0);
                                    presenter.getBookDetail(bookId, 0, 0, chapterId, vip);
                                    break;
                                case 3://听书
                                    AlbumDetailActivity.startAlbumDetailActivity(MainActivity_fold_phone.this, bookId, 0, null, null, "Wap推送");
                                    stopLodingDialog();
                                    break;
                                case 4://直接播放
                                    // Type 4 falls back to the album detail page in the same
                                    // cases. Otherwise the chapter id is stored and
                                    // getRelevantPage leads to getRelevantPageSuccess.
                                    if (!NetworkUtil.isConnect(mContext) || TextUtils.isEmpty(chapterId) || "0".equals(chapterId) || "undefined".equals(chapterId)) {
                                        int startPage = StringUtils.string2int(chapterId, 0);
                                        AlbumDetailActivity.startAlbumDetailActivity(MainActivity_fold_phone.this, bookId, 0, "", "", "Wap推送");
                                        return;
                                    }
                                    if (vipChapter == 1 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {//VIP 没登陆直接跳到详情页
                                        int startPage = StringUtils.string2int(chapterId, 0);
                                        AlbumDetailActivity.startAlbumDetailActivity(MainActivity_fold_phone.this, bookId, 0, "", "", "Wap推送");
                                        return;
                                    }

                                    intChapterId = StringUtils.string2int(chapterId, 0);
                                    int vip2 = StringUtils.stringToInt(isvipChapter);
                                    presenter.getRelevantPage(bookId, 0, 0);
                                    break;
                                case 5:
                                    //离线缓存
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bookName", bookName);
                                    bundle.putString("bookId", bookId);
                                    bundle.putString("preTitle", "Wap推送");
                                    bundle.putInt("chapterPos", -1);
                                    startNewActivity(DownloadbookActivity_bak.class, bundle);
                                    stopLodingDialog();
                                    break;
                                case 6:
                                    InviteFriendsSubActivity.start(AppUtils.getContext(), "广告");
                                    stopLodingDialog();
                                    break;
                                case 7:
                                    RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
                                    stopLodingDialog();
                                    break;
                                default:
                                    stopLodingDialog();
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Results shared between presenter callbacks: bookDetailBean from setBookDetail, chaptersBean
     * from setNoverList, bookChapterDto from getBookChapterSuccess2, albumDetailBean from
     * getRelevantPageSuccess. bandyBeanEvent is reused for tab events.
     */
    BookDetailBean bookDetailBean;
    NovelInfoBean.VolsBean.ChaptersBean chaptersBean;
    BookChapterDto bookChapterDto = null;
    BookDetailBean albumDetailBean;
    BandyBeanEvent bandyBeanEvent;

    @Override
    public void setBookDetail(BookDetailBean bookDetailBean1, String chapterId) {
        // Keeps the detail for getBookContentSuccess and loads its chapters with the requested
        // chapter id.
        bookDetailBean = bookDetailBean1;
        getBookChapterList(bookDetailBean.getId(), chapterId);
    }

    /**
     * Bookmark of the listen book, found in getRelevantPageSuccess, reset in setNoverList and
     * passed on to getChaMp3Url.
     */
    BookMarkModel mp3BookMarkModel;

    public void getBookChapterList(final String bookId, final String chapterId) {
        Observable.create(new ObservableOnSubscribe<BookChapterBean>() {
            @Override
            public void subscribe(ObservableEmitter<BookChapterBean> emitter) throws Exception {
                // Runs on an io thread. The cached chapter list is discarded when a chapter id is
                // given and vipChapter is non-zero, which forces a fresh fetch.
                BookChapterBean dBookChapterBean = presenter.getLocationChapterList(bookId);
                if (!TextUtils.isEmpty(chapterId) && vipChapter != 0) {
                    dBookChapterBean = null;
                }
                // Offline, the cache is used if there is one. Online, the cache is used when
                // rebate is 0 with no end time. Rebate 100 with no end time always refetches.
                // Rebate 100 with an end time uses the cache only if the end time is later than
                // now. Other cases use the cache.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    if (null == dBookChapterBean) {
                        emitter.onError(null);
                    } else {
                        emitter.onNext(dBookChapterBean);
                    }
                } else {
                    if (null == dBookChapterBean) {
                        emitter.onError(null);
                    } else {
                        float rebate = dBookChapterBean.getRebate();
                        String endTime = dBookChapterBean.getEndtime();
                        if (rebate == 0 && TextUtils.isEmpty(endTime)) {//去广告
                            emitter.onNext(dBookChapterBean);
                        } else if ((rebate == 100 && TextUtils.isEmpty(endTime))) {//去广告+vip
                            emitter.onError(null);
                        } else if ((rebate == 100 && !TextUtils.isEmpty(endTime))) {//去广告+周期
                            String nowTime = TimeUtils.getNowString();
                            boolean isAfter = TimeUtils.isDate2Bigger(endTime, nowTime);
                            if (isAfter) {//未过期,直接阅读
                                emitter.onNext(dBookChapterBean);
                            } else {
                                emitter.onError(null);
                            }
                        } else {
                            emitter.onNext(dBookChapterBean);
                        }
                    }

                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BookChapterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BookChapterBean bookChapterBean) {
                        // Both outcomes reach presenter.getBookChapterList; the error path passes
                        // null so the presenter has no cached list to use.
                        presenter.getBookChapterList(bookId, bookChapterBean, chapterId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenter.getBookChapterList(bookId, null, chapterId);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 从详情进来，没有章节id
     */
    LoadChaptersSuccessEvent loadChaptersSuccessEvent;

    @Override
    public void getBookChapterSuccess(final BookChapterBean bookChapterBean, final String chapterId) {
        // With a chapter id, a null list shows a toast, and otherwise the reader opens at that
        // chapter.
        if (!TextUtils.isEmpty(chapterId)) {
            if (bookChapterBean == null) {
                ToastUtils.showShort(getString(R.string.text10351));
                return;
            }
            int intChapterId = StringUtils.string2int(chapterId);
            getBookChapterSuccess2(bookChapterBean, intChapterId);
        } else {
            // Without a chapter id, LoadChaptersSuccessEvent carries 200 on success or 201 when
            // the list is null.
            int requestResult = 200;
            if (bookChapterBean == null) {
                //书籍章节获取失败,网络差
                requestResult = 201;
            }
            if (null == loadChaptersSuccessEvent) {
                loadChaptersSuccessEvent = new LoadChaptersSuccessEvent();
            }
            loadChaptersSuccessEvent.setType(requestResult);
            EventBus.getDefault().post(loadChaptersSuccessEvent);
        }

    }

    /**
     * Chapter id shared by the open-book flows: set from the link, replaced by the first chapter
     * when no chapter matches, then read by getBookContentSuccess and setNoverList.
     */
    int intChapterId = 0;

    /**
     * 根据章节id 打开阅读
     *
     * @param intChapterId
     */
    public void getBookChapterSuccess2(BookChapterBean bookChapterBean, int intChapterId) {

        this.intChapterId = intChapterId;
        bookChapterDto = null;
        String bookId = bookChapterBean.getId();
        List<ChapterAllInf> vols = bookChapterBean.getVols();
        boolean isbreak = false;
        // Searches every volume for the requested id. The loop variable shadows the field, so a
        // match is stored through this.
        for (int i = 0; i < vols.size(); i++) {
            ChapterAllInf chapterAllInf = vols.get(i);
            List<BookChapterDto> chapters1 = chapterAllInf.getChapters();
            for (BookChapterDto bookChapterDto : chapters1) {
                if (intChapterId == bookChapterDto.getId()) {
                    this.bookChapterDto = bookChapterDto;
                    isbreak = true;
                    break;
                }
            }
            if (isbreak) {
                break;
            }
        }
        // With no match, the first chapter of the first volume is used and intChapterId follows
        // it.
        if (null == bookChapterDto) {
            if (null != vols && !vols.isEmpty()) {
                ChapterAllInf chapterAllInf = vols.get(0);
                bookChapterDto = chapterAllInf.getChapters().get(0);
                this.intChapterId = bookChapterDto.getId();
            }
        }
        if (null == bookChapterDto) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return;
        }
        boolean canRead = false;
        int rent = bookChapterBean.getRent();
        float rebate = bookChapterBean.getRebate();
        String endTime = bookChapterBean.getEndtime();
        String rentTime = SPUtils.getInstance().getString("user_rent_time");

        // Readable without buying when rent is 1 and a rent time is stored, when rebate is 100
        // with no end time, or when rebate is 100 and the end time is later than now. Example:
        // rebate 100 with an end time tomorrow gives canRead true.
        if ((rent == 1 && !TextUtils.isEmpty(rentTime)) || (rebate == 100 && TextUtils.isEmpty(endTime))) {//去广告+vip
            canRead = true;//租借期内,直接阅读
        } else if (rebate == 100 && !TextUtils.isEmpty(endTime)) {//去广告+周期
            String nowTime = TimeUtils.getNowString();
            boolean isAfter = TimeUtils.isDate2Bigger(endTime, nowTime);
            if (isAfter) {//未过期,直接阅读
                canRead = true;
            } else {//过期
                canRead = false;
            }
        }

        int vip = bookChapterDto.getVip();//0免费章节 1=vip章节
        int buy = bookChapterDto.getBuy();//当前章节购买状态 0=没有购买 1=已购买
        double cash = StringUtils.stringToDouble(SPUtils.getInstance().getString("cash", "0"));
        double A_Cash4PipRolls = StringUtils.stringToDouble(SPUtils.getInstance().getString("A_Cash4PipRolls", "0"));

        // Only a logged-in user opening an unbought VIP chapter (vip 1, buy 0) without lazyMode,
        // and not already entitled, is asked. Confirm loads the chapter with the flag true; cancel
        // opens the book detail page.
        if (!canRead && !TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && vip == 1 && buy == 0 && !SPUtils.getInstance().getBoolean("lazyMode", false)) {
            stopLodingDialog();
            showMessageDialog()
                    .setTitle(getString(R.string.tips))
                    .setMessage(getString(R.string.current_vip_is_rign))
                    .setConfirmWeight(getString(R.string.bt_yes), 2)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            startLodingDialog();
                            presenter.getBookByChapterUrl(bookId, bookChapterDto, true);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            startLodingDialog();
                            BookDetailActivity.startBookDetailActivity(mainActivity, bookId, 0, "Wap推送");
                        }
                    })
                    .show();
        } else {
            // Entitled readers load with the flag false and everyone else with true.
            if (canRead) {//去广告+vip
                presenter.getBookByChapterUrl(bookId, bookChapterDto, false);
            } else {//普通阅读
                presenter.getBookByChapterUrl(bookId, bookChapterDto, true);
            }
        }

    }

    /**
     * 获取到阅读页信息
     *
     * @param dto
     */
    @Override
    public void getBookContentSuccess(ResponseMessageDto dto, String chapter) {
        // The book is added to or updated on the shelf from bookDetailBean, which setBookDetail
        // must have set. Title and author are Base64-decoded, and the reader starts at
        // intChapterId.
        BookBean dbBookBean = CommonUtils.installOrUpDateBookMark(bookDetailBean);
        CollBookBean dCollBookBean = new CollBookBean();
        dCollBookBean.setTitle(Base64Utils.getFromBASE64(dbBookBean.getName()));
        dCollBookBean.set_id(dbBookBean.getId());
        dCollBookBean.setAuthor(Base64Utils.getFromBASE64(dbBookBean.getAuthor()));
        dCollBookBean.setBookImg(dbBookBean.getCover());
        dCollBookBean.setLastChapterId(intChapterId);
        dCollBookBean.setLocal(false);
        dCollBookBean.setN_LastUpdateTime(dbBookBean.getUpdate());
        BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(dbBookBean.getId());
        // An existing bookmark clears the update mark, takes the bookmark's update time when its
        // refresh flag is set, and saves the new chapter id.
        if (bookMarkModel != null) {
            boolean isUpDate = bookMarkModel.getChapterRefreshFlag();
            dCollBookBean.setUpdate(false);
            if (isUpDate) {
                dCollBookBean.setN_LastUpdateTime(bookMarkModel.getLastUpdatetime());
            }
            bookMarkModel.setChapterId(intChapterId);
            LitepaldbUtils.getInstance().updateClassInfo(bookMarkModel);
        }

        /*
         * 新详情页
         * */
        if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
            PageLoader.isShowBookDeatil = true;
        } else {
            PageLoader.isShowBookDeatil = false;
        }

        // The folder update runs on a background thread after the reader has been started.
        ReadActivity.startReadActivity(MainActivity_fold_phone.this, dCollBookBean, dbBookBean);
        //小说在文件夹里时更新文件夹数据
        updateFolderReadTime(bookMarkModel);

    }

    private void updateFolderReadTime(BookMarkModel bookMarkModel) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Only bookmarks of book type 2 call getFolderItemData; the emission exists only
                // to complete the chain and the subscriber ignores it.
                if (null != bookMarkModel) {
                    if (bookMarkModel.getBookType() == 2) {
                        LitepaldbUtils.getInstance().getFolderItemData(bookMarkModel.getBookId());
                    }
                }
                emitter.onNext("abc");
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object bookChapterBean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 听书专辑详情接口回调
     */
    @Override
    public void getRelevantPageSuccess(BookDetailBean albumDetailBean1) {
        this.albumDetailBean = albumDetailBean1;
        try {
            // An album with no chapters (ncount 0) shows a toast.
            if (albumDetailBean1.getNcount() == 0) {
                stopLodingDialog();
                ToastUtils.showShort(R.string.regre_not_send);
                return;
            }
            final String id = albumDetailBean1.getId();
            // The bookmark is looked up under the listen-book form of the album id.
            mp3BookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(CommonUtils.createListenBookId(id));
            Observable.create(new ObservableOnSubscribe<NovelInfoBean>() {
                @Override
                public void subscribe(ObservableEmitter<NovelInfoBean> emitter) throws Exception {
                    // Local album chapters are read on an io thread from the album's own database.
                    // Any non-zero vipChapter discards them so the presenter fetches fresh data.
                    NovelInfoBean dNovelInfoBean = DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(id)).getAlbumChapterInfos(id);

                    if (vipChapter == 0) {

                    } else {
                        dNovelInfoBean = null;
                    }

                    if (null == dNovelInfoBean) {
                        emitter.onError(null);
                    } else {
                        emitter.onNext(dNovelInfoBean);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<NovelInfoBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                            startLodingDialog();
                        }

                        @Override
                        public void onNext(NovelInfoBean mNovelInfoBean) {
                            // Both outcomes call getLinstenNover, with the cached data or null;
                            // the result comes back through setNoverList.
                            presenter.getLinstenNover(CommonUtils.gainListenBookId(id), mNovelInfoBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            presenter.getLinstenNover(CommonUtils.gainListenBookId(id), null);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 听书全文本获取回调接口
     */
    @Override
    public void setNoverList(final NovelInfoBean novelInfoBean) {
        try {
            // A null result shows a toast; empty volumes also stop the loader.
            if (novelInfoBean == null) {
                ToastUtils.showShort(getString(R.string.failchapter));

                return;
            }
            List<NovelInfoBean.VolsBean> vols = novelInfoBean.getVols();

            if (null == vols || vols.isEmpty()) {
                stopLodingDialog();
                ToastUtils.showShort(getString(R.string.text1798));
                return;
            }
            chaptersBean = null;
            boolean isbreak = false;
            // Finds the chapter matching intChapterId across all volumes.
            for (int i = 0; i < vols.size(); i++) {
                NovelInfoBean.VolsBean chapterAllInf = vols.get(i);
                List<NovelInfoBean.VolsBean.ChaptersBean> chapters1 = chapterAllInf.getChapters();
                for (NovelInfoBean.VolsBean.ChaptersBean bookChapterDto : chapters1) {
                    if (intChapterId == bookChapterDto.getId()) {
                        this.chaptersBean = bookChapterDto;
                        isbreak = true;
                        break;
                    }
                }
                if (isbreak) {
                    break;
                }
            }
            // With no match, the first chapter of the first volume is used. The bookmark is then
            // reset to that chapter at time 0 and saved with insertOrReplaceInTx.
            if (null == chaptersBean) {
                if (null != vols && !vols.isEmpty()) {
                    List<NovelInfoBean.VolsBean.ChaptersBean> chapters = vols.get(0).getChapters();
                    if (null == chapters || chapters.isEmpty()) {
                        stopLodingDialog();
                        ToastUtils.showShort(getString(R.string.text1798));
                        return;
                    }
                    chaptersBean = vols.get(0).getChapters().get(0);
                    this.intChapterId = chaptersBean.getId();

                    if (null != mp3BookMarkModel) {
                        mp3BookMarkModel.setChapterId(intChapterId);
                        mp3BookMarkModel.setChapterName(chaptersBean.getName());
                        mp3BookMarkModel.setChapterTime(0L);

                        try {
                            DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(mp3BookMarkModel);
                        } catch (Exception e) {
                            LogUtils.e("更新书签异常", e);
                        }
                    }


                }
            }
            //判断是否需要购买章节
            presenter.getChaMp3Url(mp3BookMarkModel, chaptersBean, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 听书检测是否需要购买节点
     *
     * @param result
     */
    @Override
    public void setBuyNode(String result, int mID, final NovelInfoBean.VolsBean.ChaptersBean bean, BookMarkModel bookMarkModel) {
        stopLodingDialog();
        // Nothing starts without the album saved by getRelevantPageSuccess.
        if (albumDetailBean == null) {
            return;
        }
        try {
            // The player id comes from the chapter's nid in listen-book form. An empty id returns.
            // An empty name, cover or chapter name gets a default, and a negative chapter id
            // becomes 0.
            String listenbooks = String.valueOf(bean.getNid());
            listenbooks = CommonUtils.gainListenBookId(listenbooks);
            String listenName = albumDetailBean.getName();
            String listenImgUlr = albumDetailBean.getCover();
            int infoType = albumDetailBean.getInfoType();
            int nodeId = bean.getId();
            String nodeName = bean.getName();
            long nodeSize = 0;
            // The saved play position comes from the bookMarkModel argument, but only when
            // mp3BookMarkModel exists.
            if (mp3BookMarkModel != null) {
                nodeSize = bookMarkModel.getChapterTime();
            }
            if (StringUtils.isTrimEmpty(listenbooks)) {
                return;
            }
            if (StringUtils.isTrimEmpty(listenName)) {
                listenName = AppUtils.getContext().getString(R.string.text1799);
            }
            if (StringUtils.isTrimEmpty(listenImgUlr)) {
                listenImgUlr = "";
            }
            if (StringUtils.isTrimEmpty(nodeName)) {
                nodeName = getString(R.string.text1801);
            }
            if (nodeId < 0) {
                nodeId = 0;
            }
            startListenToBookActivity(nodeId, SolvovexPlayerService.homePage, listenbooks, Base64Utils.getFromBASE64(listenName), nodeName, listenImgUlr,
                    nodeSize, infoType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转播放界面
     *
     * @param nodeId
     * @param homePage
     * @param listenbooks
     * @param listenName
     * @param nodeName
     * @param listenImgUlr
     * @param nodeSize
     * @param infoType
     */
    private void startListenToBookActivity(int nodeId, int homePage, String listenbooks, String listenName, String nodeName, String listenImgUlr, long nodeSize,
                                           int infoType) {
        if (albumDetailBean == null) {
            return;
        }
        // With no bookmark, or one whose word is "a", the album's bookmark is inserted or updated
        // on an io thread. The player opens right away without waiting for it.
        if (mp3BookMarkModel == null || "a".equals(mp3BookMarkModel.getWord())) {
            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                @Override
                public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                    String albumDetailBookId = albumDetailBean.getId();
                    BookMarkModel bookId = LitepaldbUtils.getInstance().seleteBookMarkByBookId(albumDetailBookId);
                    if (bookId != null) {
                        emitter.onSuccess(bookId);
                    } else {
                        emitter.onError(null);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookMarkModel>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(BookMarkModel bookMarkModel) {
                    LitepaldbUtils.getInstance().insertBookMark(albumDetailBean, 0, bookMarkModel);
                }

                @Override
                public void onError(Throwable e) {
                    LitepaldbUtils.getInstance().insertBookMark(albumDetailBean, 0, null);
                }
            });
        }
        ListenToBookActivity.startListenToBookActivity(MainActivity_fold_phone.this, nodeId, homePage, listenbooks, listenName, nodeName,
                listenImgUlr, nodeSize, infoType, EnumUtils.EnumCatalogue.播放界面.ordinal(), "专辑详情");
    }

    /**
     * Log prefix for orientation changes.
     */
    String CHANGED_TAG = "onConfigurationChanged ";

    /**
     * 调整横竖屏
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape only logs. In portrait, the screen is rebuilt only when the application's int
        // differs from the one stored under "fold_phone_20231010".
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.e(CHANGED_TAG + " Activity landscape 横");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            int intSw_fold_phone = SolvovexBookApplication.getInstance().getValuesString();
            LogUtils.e("MainActivity intSw_fold_phone = " + intSw_fold_phone);
            if (SPUtils.getInstance().getInt("fold_phone_20231010", 0) == intSw_fold_phone) {
                return;
            }
            //屏幕尺寸变化，重启主页
            SPUtils.getInstance().put("fold_phone_20231010", intSw_fold_phone);
            ActivityManager.getInstance().finishAllActivity();
            startActivity(MainActivity.class);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SyncMarkEvent event) {
        stopLodingDialog();
        if (event == null) {
            return;
        }
        //下拉同步书架
        if (event.getType() == 2) {
            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "自动恢复书架", "自动恢复书架", 300, 3, "", "", 0, 0, 0);
            sycnLocalDatas("11", true);
        } else if (event.getType() == 3) {
            //备份书架 每天一次
            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "每日备份一次", "自动恢复书架", 300, 3, "", "", 0, 0, 0);
            boolean isShowTip = SPUtils.getInstance().getBoolean("sp_sync_book_mark_20230307", false);
            if (isShowTip) {
                putbookMarkToServer("10", 1, true);
            }
        }
    }

    /**
     * 从服务器端同步本地数据，包括书架 阅读进度
     *
     * @param t
     */
    private void sycnLocalDatas(String t, boolean isShowDialog) {
        // The restored shelf comes back through setBookShelf.
        presenter.syncShelf(t, isShowDialog);
    }

    @Override
    public void getPushBookSuccess(BookChapterBean bookChapterBean) {

    }

    @Override
    public void getBackUpCloud(String requestBody, boolean isAuto) {
        // Called when the backup request answers; it only closes the loader opened by
        // putbookMarkToServer.
        stopLodingDialog();
    }

    /**
     * 备份到服务器端
     */
    private void putbookMarkToServer(final String t, final int isCover, final boolean isAuto) {
        startLodingDialog();
        // Reads every bookmark on an io thread; none at all skips to onError, which only stops the
        // loader.
        Single.create(new SingleOnSubscribe<List<BookMarkModel>>() {
            @Override
            public void subscribe(SingleEmitter<List<BookMarkModel>> emitter) throws Exception {
                List<BookMarkModel> bookRacks = LitepaldbUtils.getInstance().seleteBookMarkAll();
                if (bookRacks != null && !bookRacks.isEmpty()) {
                    emitter.onSuccess(bookRacks);
                } else {
                    emitter.onError(null);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<BookMarkModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<BookMarkModel> o) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < o.size(); i++) {

                        BookMarkModel bookRack = o.get(i);
                        String nid = bookRack.getBookId();
                        // Entries are skipped when the id is empty or contains "_L", when storage
                        // type is not 1, or when the word is "a".
                        if (TextUtils.isEmpty(nid) || nid.contains("_L")) {//下架的不同步不处理
                            continue;
                        }
                        int storageType = bookRack.getStorageType();
                        String word = bookRack.getWord();
                        if (storageType != 1 || "a".equals(word)) { // 只对小说进行处理
                            continue;
                        }
                        int nodeId = bookRack.getChapterId();
                        int nodeIndex = bookRack.getMCurChapterPos();

                        /*
                         * 保存文件夹信息，用于恢复文件夹
                         * */

                        ClassifyInfo classInfo = LitepaldbUtils.getInstance().getFolderItemData2(nid);
                        // "0" marks a book not in any folder. A folder name is Base64-encoded with
                        // newlines removed first, and single quotes and "--" are then removed from
                        // the encoded text.
                        String groupId = "0";
                        String groupName = "0";//没有文件夹"0"

                        if (null != classInfo) {
                            groupId = classInfo.getGroupid();
                            groupName = classInfo.getClassName();
                        }

                        JSONObject jsobj = new JSONObject();
                        jsobj.put("GroupId", groupId);//没有文件夹"0"
                        jsobj.put("GroupName", "0".equals(groupName) ? "0" : Base64Utils.getBASE64(classInfo.getClassName().replace("\n", "")).replace("'", "").replace("--", ""));//没有文件夹"0"
                        jsobj.put("NovelID", nid);
                        jsobj.put("NovelNodeID", nodeId);
                        jsobj.put("NodeIndex", nodeIndex);
                        jsonArray.put(jsobj);

                        // At most 3000 entries are sent; with 3500 qualifying books only the first
                        // 3000 go.
                        if (jsonArray.length() >= 3000) {
                            break;
                        }
                    }
                    // Nothing to send stops the loader; the toast appears only for backups the
                    // user started.
                    if (jsonArray.length() == 0) {
                        stopLodingDialog();
                        LogUtils.e("没有书，return");
                        if (!isAuto) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1982));
                        }
                        return;
                    }
                    JSONObject jsobj = new JSONObject();
                    UserInfoDto userInfoDto = UserInfoWrapper.getInstance().getUserInfoDto();
                    // The user name is URL-encoded as gb2312. org.json's put with null removes the
                    // key, so UserId is left out when there is no name.
                    jsobj.put("UserId", !StringUtils.isTrimEmpty(userInfoDto.getUsername()) ? URLEncoder.encode(userInfoDto.getUsername(), "gb2312") : null);
                    jsobj.put("IsCover", isCover);
                    if (jsonArray.length() > 0) {
                        jsobj.put("BooKrackList", jsonArray);
                    }
                    String requestJson = jsobj.toString().trim();
                    if (!StringUtils.isTrimEmpty(requestJson)) {
                        presenter.backupCloud(userInfoDto, t, requestJson, isAuto);
                    }
                } catch (Exception e) {
                    LogErrorUtils.eTag("备份到云端失败", e.getMessage());
                }
                // The loader is started again after the request; getBackUpCloud stops it when the
                // presenter answers.
                startLodingDialog();
            }

            @Override
            public void onError(Throwable e) {
                stopLodingDialog();
            }
        });

    }

    /**
     * 恢复到本地数据库
     */
    @Override
    public void setBookShelf(SyncMarkBean bookShelfDto, boolean isCover) {
        stopLodingDialog();
        if (null != bookShelfDto) {
            // The synced shelf is written to the local database, replacing or merging according to
            // isCover.
            LitepaldbUtils.getInstance().setBookShelf(bookShelfDto, isCover);
        }
    }

    @Override
    public void setOnError(int errorType, String bookId) {

    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    public void clickOpenBook_New(View itemView, CollBookBean item, BookBean itemBookBean, int type) {
        try {
            // The item's position is converted from window coordinates to relativeMain coordinates
            // for the open animation. Example: item at (300, 900) and root at (0, 100) gives (300,
            // 800).
            ThemeManager.getInstance().setmCollBook(item);
            int[] location = new int[2];
            int[] root = new int[2];
            itemView.getLocationInWindow(location);
            relativeMain.getLocationInWindow(root);

            BookAnimHelper.getInst().setSrcView(itemView,
                    new Pair<>(location[0] - root[0], location[1] - root[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*
         * 新详情页
         * */
        PageLoader.isShowBookDeatil = SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1 ? true : false;
        // The detail flag is set before the reader starts, as in the other open paths.
        ReadActivity.startReadActivity_Animation(AppUtils.getContext(), item, itemBookBean);
    }

    private void preVerify() {

    }

    @Override
    protected void nightModeChange() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightChangeEvent(NightModeEvent event) {
        if (null != event) {
            // Re-applies backgrounds for the pager's current item.
            nightModeChange(mPager.getCurrentItem());
        }
    }

    public void nightModeChange(int currentItem) {
        try {
            // Night mode shows the overlay and uses night images for the tab bar and main
            // background. Day mode hides the overlay and reloads the skin or resource drawables.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            if (nightMode) {
                visible(nightView);
                NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar_night);
                NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_night);
            } else {
                try {
                    gone(nightView);
                    skinTabBar = getResources().getDrawable(R.mipmap.main_activity_bar);
                    skinDrawable = getResources().getDrawable(R.mipmap.background_main);
                    skinDrawable_choice = getResources().getDrawable(R.mipmap.background_main_choice);
                    skinDrawable_me = getResources().getDrawable(R.mipmap.background_main_me);
                    if (!TextUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
                        skinTabBar = SkinThemeHelp.getInstance().getSkinDrawableByName("main_activity_bar");
                        skinDrawable = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main");
                        skinDrawable_choice = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main_choice");
                        skinDrawable_me = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main_me");
                    }
                } catch (Exception e) {
                    LogUtils.e("设置默认背景出错了：" + e.getMessage());
                }

                // Uses fixed positions: 0 and 2 use the main background, 1 the choice background
                // and 3 the me background, whatever the index fields hold.
                if (currentItem == 0) {
                    if (null != skinDrawable) {
                        NightModeResource.getInstance().setBackground(relativeMain, skinDrawable);
                    } else {
                        NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main);
                    }
                }

                if (currentItem == 1) {
                    if (null != skinDrawable_choice) {
                        NightModeResource.getInstance().setBackground(relativeMain, skinDrawable_choice);
                    } else {
                        NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_choice);
                    }
                }

                if (currentItem == 2) {
                    if (null != skinDrawable) {
                        NightModeResource.getInstance().setBackground(relativeMain, skinDrawable);
                    } else {
                        NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main);
                    }
                }

                if (currentItem == 3) {
                    if (null != skinDrawable_me) {
                        NightModeResource.getInstance().setBackground(relativeMain, skinDrawable_me);
                    } else {
                        NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_me);
                    }
                }
                if (null != skinTabBar) {
                    NightModeResource.getInstance().setBackground(linearTab, skinTabBar);
                } else {
                    NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar);
                }
            }
            /*
             * 日夜切换
             * */
            if (null != bookShelfMainFragment) {//首页
                // Each tab fragment then updates itself, and the floating player view is refreshed
                // only while it is shown.
                bookShelfMainFragment.nightModeChange_new();
            }
            if (null != choiceFragment) {//精选
                choiceFragment.nightModeChange_new();
            }
            if (null != bookCityFragment) {//情感馆
                bookCityFragment.nightModeChange_new();
            }
            if (null != meFragmentEn) {//我的
                meFragmentEn.nightModeChange_new();
            }

            if (ReadListenerManager.isFloatViewShow && null != floatingView) {
                floatingView.updateMusicState3();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
