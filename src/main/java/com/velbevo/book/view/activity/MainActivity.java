/*
 * Hosts the app's main screen. A bottom-tab pager holds the shelf, choice and profile fragments,
 * and the tab bar, backgrounds, night mode and right-hand drawer are kept in step with the
 * selected page. Launch intents, push extras and deep links are routed to book, chapter, audio,
 * download, invite, recharge and topic screens. As the view for MainPresenter, initView and
 * initDate start the version check, ad requests, a heartbeat and delayed start-up work, and the
 * presenter answers through the IMainView callbacks, which chain into one another: for a chapter
 * link, setBookDetail leads to getBookChapterList, getBookChapterSuccess and
 * getBookChapterSuccess2, and getBookContentSuccess then opens the reader. EventBus events from
 * fragments and services switch tabs, hide the bar, open the drawer, sync the shelf and change
 * skin or night mode, while fields such as intChapterId, vipChapter and the selected detail beans
 * carry state between these asynchronous steps and many switches persist in SPUtils.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import com.velbevo.book.BookReader4Android.dialog.SaleBookDialog;
import com.velbevo.book.BookReader4Android.dialog.UpdateDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.BookAnimHelper;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.StatisticsUtils;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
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
import com.velbevo.book.bean.ClassFilterBean;
import com.velbevo.book.bean.MyLikeSetBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.ParameterBean;
import com.velbevo.book.bean.PlatformBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.SearchWordBean;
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
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.ClassifyInfo;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.ReadDurationModel;
import com.velbevo.book.dto.SearchRecordKeyWordModel;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.dto.greendao.SearchRecordKeyWordModelDao;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.BandyBeanEvent;
import com.velbevo.book.event.DefaultFilterEvent;
import com.velbevo.book.event.DrawOptionEvent;
import com.velbevo.book.event.ExitEvent;
import com.velbevo.book.event.FavoritesEvent;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.LoadChaptersSuccessEvent;
import com.velbevo.book.event.LoginStatusEvent;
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
import com.velbevo.book.util.DateUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.PushLogicUtils;
import com.velbevo.book.util.RandomUntil;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.util.gilde.GlideCacheUtil;
import com.velbevo.book.util.listener.CallBackListener;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.maintab.BookCityFragment;
import com.velbevo.book.view.fragment.maintab.BookShelfMainFragment_en;
import com.velbevo.book.view.fragment.maintab.ChoiceFragment;
import com.velbevo.book.view.fragment.maintab.MeFragment_en;
import com.velbevo.book.view.iview.IMainView;
import com.velbevo.book.widget.FragmentAdapter;
import com.velbevo.book.widget.InterceptRelativeLayout;
import com.velbevo.book.widget.NotificationPermissionDialog;
import com.velbevo.book.widget.dialog.BindPhoneDialog;
import com.velbevo.book.widget.dialog.floatdialog.FloatWindow;
import com.velbevo.book.widget.dialog.floatdialog.SpeedDialOverlayLayout;
import com.velbevo.book.widget.viewpager.BookShelfViewPager;
import com.mob.secverify.SecPure;
import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.entity.VerifyResult;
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
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends SolvovexBaseFragmentActivity<IMainView, MainPresenter> implements ViewPager.OnPageChangeListener, IMainView {
    private static final String TAG = "主页 MainActivity ";
    /**
     * Static handle to the nav_view container, set in initView. Because it is a WeakReference, it
     * does not by itself keep the view, or the activity behind it, reachable once the activity is
     * gone.
     */
    public static WeakReference<LinearLayout> navView;
    /**
     * Root layout of the screen. switchBtn and nightModeChange swap its background per tab, and
     * clickOpenBook_New measures tapped covers relative to its position in the window.
     */
    @BindView(R.id.relative_main)
    InterceptRelativeLayout relativeMain;
    /**
     * Pager holding the tab fragments, looked up in initView. switchBtn moves it without
     * animation, and hideBottomBar turns its swipe paging on or off through setScanScroll.
     */
    private BookShelfViewPager mPager;
    /**
     * Bottom tab bar. Its measured height is handed to the application after the first layout
     * pass, and it is hidden while a fragment reports an open edit view or a ShowHideBarEvent asks
     * for it.
     */
    @BindView(R.id.linear_tab)
    public LinearLayout linearTab;
    /**
     * Right-hand drawer. initDrawLayout locks it closed, switchBtn unlocks it only for the
     * book-city index, and the back key closes it before any other handling.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Tab containers. Each click goes through HookDoubleClick and then to switchBtn with the index
     * of the fragment that tab stands for.
     */
    @BindView(R.id.linear_sj)
    LinearLayout linearSj;
    @BindView(R.id.linear_jx)
    LinearLayout linearJx;
    @BindView(R.id.linear_sk)
    LinearLayout linearSk;
    @BindView(R.id.linear_wd)
    LinearLayout linearWd;
    /**
     * Small red-packet badge and its close button. showHongBaoMini decides their visibility and
     * starts or stops the badge's frame animation.
     */
    @BindView(R.id.iv_hongbao_mini)
    ImageView ivHongbaoMini;
    @BindView(R.id.iv_hongbao_close)
    ImageView ivHongbaoClose;
    /**
     * Icons and labels of the unselected tabs. switchBtn first makes all of them visible and then
     * hides the pair belonging to the selected tab.
     */
    @BindView(R.id.img_jx)
    ImageView imgJx;
    @BindView(R.id.img_sk)
    ImageView imgSk;
    @BindView(R.id.img_sj)
    ImageView imgSj;
    @BindView(R.id.img_wd)
    ImageView imgWd;
    @BindView(R.id.tv_sk)
    TextView tvSk;
    @BindView(R.id.tv_sj)
    TextView tvSj;
    @BindView(R.id.tv_jx)
    TextView tvJx;
    @BindView(R.id.tv_wd)
    TextView tvWd;
    /**
     * Selected-tab icons whose backgrounds are frame animations. switchBtn shows the one for the
     * chosen tab and starts its AnimationDrawable, after stopping every other one.
     */
    @BindView(R.id.img_jx2_true)
    ImageView imgJxTrue2;
    @BindView(R.id.img_sk2_true)
    ImageView imgSkTrue2;
    @BindView(R.id.img_sj2_true)
    ImageView imgSjTrue2;
    @BindView(R.id.img_wd2_true)
    ImageView imgWdTrue2;
    /**
     * Second set of selected-tab icons. switchBtn sets all four to GONE on each switch.
     */
    @BindView(R.id.img_jx_true)
    ImageView imgJxTrue;
    @BindView(R.id.img_sk_true)
    ImageView imgSkTrue;
    @BindView(R.id.img_sj_true)
    ImageView imgSjTrue;
    @BindView(R.id.img_wd_true)
    ImageView imgWdTrue;
    /**
     * Labels shown under the animated icon of the selected tab. All four are hidden first, and
     * then the chosen one is made visible.
     */
    @BindView(R.id.tv_sk_true)
    TextView tvSkTrue;
    @BindView(R.id.tv_sj_true)
    TextView tvSjTrue;
    @BindView(R.id.tv_jx_true)
    TextView tvJxTrue;
    @BindView(R.id.tv_wd_true)
    TextView tvWdTrue;
    /**
     * Pager positions of each fragment, filled in initView by matching tab titles. A value left at
     * -1 means no page was created for that fragment.
     */
    private int indexFragmentBookShelf = -1;
    private int indexFragmentChoice = -1;
    private int indexFragmentBookCity = -1;
    private int indexFragmentMe = -1;


    /**
     * Fragment instances kept so the activity can call into them directly: night-mode refresh,
     * search-word updates, the server-time refresh before the profile tab opens, and tab selection
     * inside the choice page.
     */
    private BookShelfMainFragment_en bookShelfMainFragment;
    private ChoiceFragment choiceFragment;
    private BookCityFragment bookCityFragment;
    private MeFragment_en meFragmentEn;

    //fragmentAdapter，第一个是存放fragment的list，第二个是存放title(名称Id)的
    private FragmentAdapter fragmentAdapter;
    /**
     * Guest banner offering to bind a phone number. isGustUser decides whether it shows, and every
     * page change hides it again first.
     */
    private View relativeYk;
    /**
     * Parallel lists handed to FragmentAdapter. Both are cleared and rebuilt in initView, and
     * fragmentList is also indexed directly by switchBtn, GoforStrollEvent handling and the
     * must-read jump.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    List<String> titleArray = new ArrayList<>();

    /**
     * Position last reported by onPageSelected. It selects the tracking label that
     * sendfluxSolvovex records.
     */
    private int currentPage = 0;
    /**
     * App version string, filled by getCurrentVersion on a worker thread from onResume.
     * setLatestVersion compares it with the server version.
     */
    public String currentVersion;
    /**
     * Last open day in yyyyMMdd form, as stored in SPUtils under SP_LATESTOPENDATE. While it is
     * empty or differs from today, onResume runs the daily statistics and addVisitNUmThread
     * records a daily visit.
     */
    private String latestOpenDate;
    /**
     * Appended to the default filter query handed to the book-city fragment. Because it is empty,
     * the query ends with an empty k parameter.
     */
    private String searchKeyword = "";
    //网络监听广播标志，如果加载过那么不能二次加载
    private boolean registTag = false;
    /**
     * Skin drawables for the tab bar and the per-tab backgrounds. They are loaded from bundled
     * mipmaps and replaced by the skin package's drawables when skin_theme_apk is set. Where a
     * lookup yields null, the code that uses them falls back to the bundled mipmap.
     */
    private Drawable skinTabBar;//切换皮肤，底部按钮栏
    private Drawable skinDrawable = null;
    private Drawable skinDrawable_choice = null;
    private Drawable skinDrawable_me = null;
    /**
     * wxlogin value of the last version response, also persisted under SP_wx_login_mob_init_key.
     */
    private int wxlogin = 0;

    /**
     * Day-key format for the floating ad. A stored key equal to today's key suppresses the ad
     * until the next day.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Handler that carries the repeating heartbeat after its first run. MyHandler ignores
     * messages, so only posted runnables do anything on it.
     */
    Handler mHandler = new MyHandler();
    /**
     * Set to true when setLatestVersion asks the presenter to create a guest user. While it is
     * true, the red-packet dialog and badge stay hidden. setCreateGusetUserError clears it for
     * type 59.
     */
    boolean createGusetUserTag = false;
    /**
     * Heartbeat period in milliseconds: 5 × 60 × 1000 = 300000. In debug builds the runnable
     * lowers it to 2 × 60 × 1000 = 120000 on its first run.
     */
    long sendTime = 5 * 60 * 1000;


    /**
     * Heartbeat loop. Each run reschedules itself on mHandler and then asks the presenter to send
     * a heartbeat with an empty id. The first run is posted from yanshirenwu, one second after the
     * delayed start-up step finishes.
     */
    private Runnable mHeartBeattRunnable = new Runnable() {
        public void run() {
            try {
                if (AppUtils.isApkInDebug()) {
                    sendTime = 2 * 60 * 1000;
                }
                // Drops anything pending on mHandler before reposting. Repeated starts therefore
                // leave a single scheduled heartbeat rather than parallel chains.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(mHeartBeattRunnable, sendTime);
                presenter.sendHeartBeat("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Beans carried between presenter callbacks: the text book being opened, the audio album, the
     * chosen audio chapter and the chosen text chapter.
     */
    BookDetailBean bookDetailBean;
    BookDetailBean albumDetailBean;
    NovelInfoBean.VolsBean.ChaptersBean chaptersBean;
    BookChapterDto bookChapterDto = null;
    /**
     * ListenBookEvent reused when a login completes; type 22 is posted with it.
     */
    ListenBookEvent eventBusBean;
    /**
     * Badge gating. hongBaoMiniShowEnable turns true after the red-packet dialog closes or when an
     * ad reply for request 216 has no image. showHongBaoMiniTag is -1 while the floating ad is in
     * use and 1 when the badge may appear.
     */
    boolean hongBaoMiniShowEnable = false;
    int showHongBaoMiniTag = -1;//是否显示小红包

    private final int MUST_READ_REQUEST_CODE = 10010;
    /**
     * Set when the discount dialog was requested while the choice tab was current. switchBtn then
     * calls showDiscountForNewDialog again on the next tab change, passing isUserGuestLogin.
     */
    private boolean showDiscountForNewDialog = false;

    /**
     * Day-key format for the daily-visit check in onResume and addVisitNUmThread.
     */
    final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    private boolean isUserGuestLogin = false;
    /**
     * Previous location passed to the page-view tracking call. It starts as the launch label and
     * switches to the bottom-bar label once the first page view is tracked.
     */
    private String source = "应用启动", sourceSub = "应用启动";
    /**
     * Makes the first sendfluxSolvovex call record nothing, because initView has already tracked
     * the tab chosen at launch.
     */
    boolean tag = true;

    /**
     * Third-party login data, kept so the confirmation in setOnCodeError can repeat the login with
     * it.
     */
    PlatformBean platformBean;
    /**
     * Frame animations taken from view backgrounds so they can be stopped later: the badge, the
     * dialog art and the four selected-tab icons.
     */
    AnimationDrawable miniAnim;//小红包
    AnimationDrawable dialogAnim;//小红包对话框
    AnimationDrawable sjAnim = null;
    AnimationDrawable jxAnim = null;
    AnimationDrawable skAnim = null;
    AnimationDrawable wdAnim = null;
    /**
     * Keyword lists built in getHistorySearchSuceess. The like list is capped at 10 entries, and
     * each disliked name removes one matching entry from it.
     */
    List<ParameterBean> myLikeKeyworkList;
    List<ParameterBean> myUnLikeKeyworkList;
    /**
     * Overlay mask and floating ad window, created in showFloatDialog. A tap on the mask toggles
     * the window's menu.
     */
    SpeedDialOverlayLayout adMask;
    FloatWindow floatDialog;

    /**
     * Static back-key state. It is false while a fragment shows its edit view, so the next back
     * press ends edit mode through ExitEvent instead of starting the exit sequence.
     */
    public static boolean isClose = true;
    /**
     * Tab index last applied by switchBtn. The value -1 makes the next switchBtn call redraw even
     * when the tab index is unchanged.
     */
    private int mCurrentPagerPos = -1;
    /**
     * Static flag for the two-press exit. It stays true for 2000 ms after the first back press.
     */
    private static boolean isExit = false;
    /**
     * VIP marker parsed from the isvip query parameter. A non-zero value makes getBookChapterList
     * (for chapter requests) and getRelevantPageSuccess ignore local chapter data. The value 1
     * with no logged-in user sends link types 2 and 4 to the detail screens instead.
     */
    private int vipChapter;

    /**
     * Edit-view state and sender name from the last FavoritesEvent.
     */
    boolean editViewShowing;
    String eventName;

    /**
     * Audio bookmark for the album opened from a link. It is read and updated in setNoverList,
     * setBuyNode and startListenToBookActivity.
     */
    BookMarkModel mp3BookMarkModel;

    /**
     * Drawer listener attached in initDrawLayout and removed in onDestroyForExit.
     */
    private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            try {
                if (drawerLayout != null) {
                    // Darkens the content behind the open drawer with a half-transparent black
                    // scrim; initDrawLayout starts with a transparent one.
                    drawerLayout.setScrimColor(Color.parseColor("#80000000"));
                }
                // A clickable drawer view consumes taps instead of letting them reach the content
                // underneath.
                drawerView.setClickable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);
            // mTempSlideOffset is the last slide offset truncated to int, so it is 1 only when the
            // drawer was fully open. A settle that starts from there locks the drawer closed, and
            // onDrawerClosed unlocks it again.
            if (drawerLayout != null && newState == DrawerLayout.STATE_SETTLING) {
                if (mTempSlideOffset == 1)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            // One DefaultFilterEvent is created lazily and reused. Type 1 is posted on every
            // drawer state change, including drag, settle and idle.
            if (defaultFilterEvent == null) {
                defaultFilterEvent = new DefaultFilterEvent();
            }
            if (defaultFilterEvent != null) {
                defaultFilterEvent.setType(1);
                EventBus.getDefault().post(defaultFilterEvent);
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // After closing, the right drawer is unlocked again so it can be dragged open wherever
            // switchBtn has not locked it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
            closeMenu();
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);
            // Truncation example: 0.99 becomes 0, and only 1.0 becomes 1.
            mTempSlideOffset = (int) slideOffset;
        }
    };
    private int mTempSlideOffset = 0;
    private DefaultFilterEvent defaultFilterEvent;
    String CHANGED_TAG = "onConfigurationChanged ";
    String deviceid = "";

    @Override
    protected void onDestroy() {
        try {
            // Clears Glide's image cache about once a week. The time of the last clear is stored
            // in clear_image_cache_time, and with no stored time the cache is cleared at once and
            // the time recorded.
            String string = SPUtils.getInstance().getString("clear_image_cache_time");
            if (TextUtils.isEmpty(string)) {
                GlideCacheUtil.getInstance().clearImageAllCache(AppUtils.getContext());
                SPUtils.getInstance().put("clear_image_cache_time", TimeUtils.getNowString());
            } else {
                // With a unit of 86400000 ms, getTimeSpan returns whole days. A span of 8 days
                // clears the cache and records a new time; a span of 7 does not.
                if (TimeUtils.getTimeSpan(string, TimeUtils.getNowString(), 86400000) > 7) {
                    GlideCacheUtil.getInstance().clearImageAllCache(AppUtils.getContext());
                    SPUtils.getInstance().put("clear_image_cache_time", TimeUtils.getNowString());
                }
            }
            // Drops the static reference that getInstance returns.
            mainActivity = null;
        } catch (Exception e) {
        }
        // Unregisters this activity from the application before the base class tears down.
        SolvovexBookApplication.getInstance().setMainActivity(null);
        super.onDestroy();
        // Releases the notification-permission dialog's listener after super.onDestroy.
        NotificationPermissionDialog.getSingleton().releaseListener();
    }

    /**
     * Teardown run by the second back press in exit, before all activities finish. It clears the
     * push badge, stops the heartbeat, the reading-listener notification, HuYanModelService, the
     * players and downloads, and posts ListenBookEvent type 22. It also unregisters the network
     * receiver and the drawer listener and resets the stored filter.
     */
    protected void onDestroyForExit() {
        try {
            MTPushPrivatesApi.resetNotificationBadge(this);
            // All steps share one try block, so after the first exception only a log line is
            // written and the remaining steps are skipped.
            HANDLER.removeCallbacks(mHeartBeattRunnable);
            ReadListenerManager.getInstance().stopNotification();
            HuYanModelService.stopService(this);
            if (SolvovexPlayerService.mNotification != null) {
                //停止服务之前先移除通知
                SolvovexPlayerService.mNotification.stopNotifition();
            }
            SolvovexPlayerService.stopPlayExitAPP();
            DownloadMP3Service.stopDownloadExitAPP();
            stopService(new Intent(AppUtils.getContext(), SolvovexPlayerService.class));
            stopService(new Intent(AppUtils.getContext(), ReadPlayerService.class));
            ListenBookEvent listenBookEvent = new ListenBookEvent();
            listenBookEvent.setType(22);
            EventBus.getDefault().post(listenBookEvent);
            // Removes the device id stored as p1 in initView.
            SPUtils.getInstance().remove("p1");
            if (networkChangedReceiver != null) {
                unregisterReceiver(networkChangedReceiver);
                registTag = false;
            }
            if (drawerLayout != null)
                drawerLayout.removeDrawerListener(mSimpleDrawerListener);
            // Resets the stored filter title and query to the same defaults that initView builds
            // for the book-city fragment.
            SPUtils.getInstance().put("filtertitle", getString(R.string.text26));
            SPUtils.getInstance().put("savefilter", "c=0&s=0&o=0&ws=0&a=0&t=0&w=0&ku=y&k=");
        } catch (Exception e) {
            LogUtils.e("onDestroyForExit error : " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {

    }

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter();
    }

    /**
     * Static reference set to the live activity in initView and cleared in onDestroy. getInstance
     * returns it and uses a double-checked lock on this volatile field when it is null.
     */
    private static volatile MainActivity mainActivity;

    /**
     * 获取mainActivity实例
     **/
    public static MainActivity getInstance() {
        if (mainActivity == null) {
            synchronized (MainActivity.class) {
                if (mainActivity == null) {
                    mainActivity = new MainActivity();
                }
            }
        }
        return mainActivity;
    }

    /**
     * Install flags read from SPUtils by getCurrentVersion. When false, addVisitNUmThread reports
     * an install event: the first flag covers the app as a whole, the second the current version
     * string. This class reads them but does not write them.
     */
    private boolean hasBeenInstalled;
    private boolean hasBeenInstalledCUVersion;

    /**
     * Set by initView once the screen is built. starBookLogic keeps retrying every 200 ms until it
     * becomes true.
     */
    private boolean initViewSuccess;

    /**
     * 根据屏幕宽度和是否平板设置书架网格列数
     */
    public void getPhoneSw() {
        // Picks the shelf grid column count from the application's width value and a tablet check.
        // The raw value is stored under fold_phone_20231010, where onConfigurationChanged later
        // compares it.
        int valuesString = SolvovexBookApplication.getInstance().getValuesString();
        boolean tablet = PhoneUtil.isTablet(this);
        SPUtils.getInstance().put("fold_phone_20231010", valuesString);
        boolean apkInDebug = AppUtils.isApkInDebug();
        // Example: 0 gives 3 columns, 600 on a tablet gives 4, and 600 on a phone or 480 on a
        // tablet gives 3.
        if (valuesString == 0) {
            SPUtils.getInstance().put("grid_span_count", 3);
        } else if (valuesString >= 533 && tablet) {
            SPUtils.getInstance().put("grid_span_count", 4);
        } else {
            SPUtils.getInstance().put("grid_span_count", 3);
        }
        // Extra logging only in debug builds and for one fixed test account name.
        if (apkInDebug && "tester01".equals(SolvovexBookApplication.getInstance().getUsername(""))) {
            LogUtils.e("手机设备 String 使用 valuesString 默认 = " + valuesString + " , tablet = " + tablet);
        }
    }

    @Override
    public void initView() {
        // Setup that runs once per activity: tab titles, the guest banner, device info, fragments
        // and pager, tab clicks, skins and the first tab; initDate then starts the data and
        // start-up work. Titles are added in shelf, choice, profile order, and the loop below
        // derives the fragment indices from that order.
        titleArray.clear();
        titleArray.add(getString(R.string.bag_page));
        titleArray.add(getString(R.string.choice));
        titleArray.add(getString(R.string.text570));
        //重新添加fragment
        fragmentList.clear();
        relativeYk = findViewById(R.id.relative_yk);
        // Closing the banner persists SP_GUSE_TUSER_TIPS, which makes isGustUser return early from
        // then on.
        findViewById(R.id.img_yk_close).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gone(relativeYk);
                SPUtils.getInstance().put(Constants.SP_GUSE_TUSER_TIPS, true);
            }
        }));
        relativeYk.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner opens the bind-phone dialog. After the user enters a number,
                // SecPure runs a one-key verification, and its JSON result is sent to the
                // presenter together with the phone; the presenter answers in
                // Xml4SMSOneKeyLoginSuccess.
                BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(MainActivity.this, "书架_书架", "游客绑定手机号", nightMode);
                bindPhoneDialog.bindingPhone(new CallBackListener() {
                    @Override
                    public void onSuccess(String phone) {
                        SecPure.verify(new OperationCallback<VerifyResult>() {
                            @Override
                            public void onComplete(VerifyResult result) {
                                if (result != null) {
                                    presenter.Xml4SMSOneKeyLogin(result.toJson(), phone);
                                }
                            }

                            // 免密登录验证失败或者异常时回调这个方法
                            @Override
                            public void onFailure(VerifyException e) {
                                // When verification fails or throws, the dialog switches to its
                                // bind-error state.
                                bindPhoneDialog.showBingPhoneErrorDialog();
                            }
                        });
                    }

                    @Override
                    public void onFailed(String mes) {
                    }
                });
            }
        }));
        // Posted so the height is read after layout; read directly at this point, the bar would
        // still measure 0.
        linearTab.post(() -> {
            if (linearTab != null) {
                SolvovexBookApplication.getInstance().setBottomBarHeight(linearTab.getHeight());
            }
        });
        // When the stored teen flag is set, the teen detail screen opens on top right away.
        boolean getTeenStyle = SPUtils.getInstance().getBoolean("sp_teen_tag_20230217", false);
        if (getTeenStyle) {
            startActivity(TeenDetailActivity.class);
        }
        // Registers this activity with the application so other components can reach it; onDestroy
        // clears the registration.
        SolvovexBookApplication.getInstance().setMainActivity(this);
        getPhoneSw();

        // Records the app open time and SDK level for later reporting code.
        SPUtils.getInstance().put("open_solvovex_app_time", TimeUtils.getNowString());//开启阅读时间
        SPUtils.getInstance().put(Constants.SP_SDK_IND, "" + Build.VERSION.SDK_INT);
        int intHeight = ScreenUtils.getScreenHeight();
        int intWidth = ScreenUtils.getScreenWidth();
        // Device data stored as p1 to p5: device id, screen height, a brand-model-release-SDK
        // string, board and screen width. p1 is removed again in onDestroyForExit.
        SPUtils.getInstance().put("p1", AppUtils.getIMEI());
        SPUtils.getInstance().put("p2", intHeight + "");
        SPUtils.getInstance().put("p3", Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        SPUtils.getInstance().put("p4", Build.BOARD);
        SPUtils.getInstance().put("p5", ScreenUtils.getScreenWidth() + "");
        SPUtils.getInstance().put(Constants.SP_CPUINFO, Build.CPU_ABI);
        SPUtils.getInstance().put("sp_get_read_time", true);


        // From this point, starBookLogic stops waiting and dispatches any pending link jump.
        initViewSuccess = true;
        log("开屏广告结束，进入Main  111111 Time = " + TimeUtils.getNowString());
        SPUtils.getInstance().remove("book_city_ws_name");
        // Published for getInstance and other static callers. navView gives static access to the
        // drawer's navigation view in the same way.
        mainActivity = this;
        navView = new WeakReference<LinearLayout>(findViewById(R.id.nav_view));
        //主页面底部四个0:书架 1:选择 2:书库 3:我的
        String searchAddQuery = "c=0&s=0&o=0&ws=0&a=0&t=0&w=0&ku=y&k=" + searchKeyword;
        bookShelfMainFragment = new BookShelfMainFragment_en();
        //由fragment通知显示或隐藏小红包
        bookShelfMainFragment.setOnHongBaoMiniShowListener(new OnHongBaoMiniShowListerner() {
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
        choiceFragment.setOnHongBaoMiniShowListener(new OnHongBaoMiniShowListerner() {
            @Override
            public void onShow() {
                showHongBaoMini();
            }

            @Override
            public void onHide() {
                showHongBaoMini(true);
            }
        });
        // The book-city fragment starts with the default filter query, the default filter title
        // and a source label.
        bookCityFragment = new BookCityFragment().newInstance(0, searchAddQuery, getString(R.string.text26), "书库");
        meFragmentEn = new MeFragment_en();

        // Maps each title to its fragment and records the position. With the three distinct titles
        // above, the shelf is 0, choice is 1 and profile is 2. The bookstore title is not in
        // titleArray, so unless it equals one of those strings, bookCityFragment is not added and
        // indexFragmentBookCity stays -1.
        for (int i = 0; i < titleArray.size(); i++) {
            String tag = titleArray.get(i);
            if (getString(R.string.bag_page).equals(tag)) {
                fragmentList.add(bookShelfMainFragment);
                indexFragmentBookShelf = i;
            } else if (getString(R.string.choice).equals(tag)) {
                fragmentList.add(choiceFragment);
                indexFragmentChoice = i;
            } else if (getString(R.string.bookstore_page).equals(tag)) {
                fragmentList.add(bookCityFragment);
                indexFragmentBookCity = i;
            } else if (getString(R.string.text570).equals(tag)) {
                fragmentList.add(meFragmentEn);
                indexFragmentMe = i;
            }
        }
        // Hands the profile fragment to the application so other screens can reach it.
        SolvovexBookApplication.getInstance().setMeFragment_new(meFragmentEn);
        // Locks the drawer and attaches its listener before the first switchBtn, which changes
        // lock modes.
        initDrawLayout();
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleArray);
        mPager = (BookShelfViewPager) findViewById(R.id.tab_pager);
        // Setting the offscreen limit to the page count keeps every page alive, so switching tabs
        // does not rebuild fragments.
        mPager.setOffscreenPageLimit(titleArray.size());//预加载数量设定为总数量
        mPager.setAdapter(fragmentAdapter);
        // Page changes come back through onPageSelected, which redoes tracking, the guest banner,
        // the badge and switchBtn.
        mPager.addOnPageChangeListener(this);


        //华为分包
        getHuaWeiAd();
        //华为分包 End

        linearSj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtn(indexFragmentBookShelf, 515);
            }
        }));
        linearJx.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtn(indexFragmentChoice, 526);
            }
        }));
        linearSk.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtn(indexFragmentBookCity, 538);
            }
        }));
        linearWd.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the profile tab opens, its fragment is asked to refresh the server time.
                if (meFragmentEn != null) {
                    meFragmentEn.getServerTime();
                }
                switchBtn(indexFragmentMe, 551);
            }
        }));
        ivHongbaoMini.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A badge tap records a tracking event and opens the login screen.
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "小红包", "登录", 300, 1, "", "", 0, 0, 0);
                SplashLoginActivity.startSplashLoginActivity(MainActivity.this, false);
            }
        }));

        ivHongbaoClose.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "小红包", "关闭", 300, 2, "", "", 0, 0, 0);
                    // Clears the application flag that showHongBaoMini requires, so the badge
                    // stays hidden after the user closes it.
                    SolvovexBookApplication.getInstance().setHongBaoMiniClose(false);
                    gone(ivHongbaoMini, ivHongbaoClose);
                    if (miniAnim != null) {
                        miniAnim.stop();
                        ivHongbaoMini.clearAnimation();
                        miniAnim = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        //设置主页面背景
        try {
            // Bundled drawables are the defaults. When skin_theme_apk names a skin package, the
            // same resource names are fetched from it. Failures are only logged, and the values
            // loaded so far are kept.
            skinTabBar = getResources().getDrawable(R.mipmap.main_activity_bar);
            skinDrawable = getResources().getDrawable(R.mipmap.background_main);
            skinDrawable_choice = getResources().getDrawable(R.mipmap.background_main_choice);
            skinDrawable_me = getResources().getDrawable(R.mipmap.background_main_me);
            String skin_theme_apk = SPUtils.getInstance().getString("skin_theme_apk");
            if (!TextUtils.isEmpty(skin_theme_apk)) {
                skinTabBar = SkinThemeHelp.getInstance().getSkinDrawableByName("main_activity_bar");
                skinDrawable = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main");
                skinDrawable_choice = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main_choice");
                skinDrawable_me = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main_me");
            }
        } catch (Exception e) {
            LogUtils.e("设置默认背景出错了：" + e.getMessage());
        }
        // Stored tab index from the last run, default 1. Any value above 0 opens the choice tab
        // and 0 opens the shelf; for example, a stored 2 still opens choice.
        int MainCurrentItem = SPUtils.getInstance().getInt("MainCurrentItem", 1);
        if (MainCurrentItem > 0) {
            SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "精选", 100, 1, "", "", 0, 0, 0);
            source = "底部工具条";
            sourceSub = "书架";
            switchBtn(indexFragmentChoice, 604);
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "书架", 100, 1, "", "", 0, 0, 0);
            source = "底部工具条";
            sourceSub = "书架";
            switchBtn(indexFragmentBookShelf, 612);
        }
        // Runs only after the pager and tabs exist, because the launch intent may start other
        // screens at once.
        initDate();

        try {
            // Two random strings of 392 characters are stored under SP_KEY1 and SP_KEY2 on every
            // start.
            String key1 = RandomUntil.getInstance().getRandomString(392);
            String key2 = RandomUntil.getInstance().getRandomString(392);
            SPUtils.getInstance().put(Constants.SP_KEY1, key1);
            SPUtils.getInstance().put(Constants.SP_KEY2, key2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applies night mode or the skin to the backgrounds for the page that is now current.
        nightModeChange(mPager.getCurrentItem());
        // The push SDK is initialised last, once the view is ready.
        SolvovexBookApplication.getInstance().initJPush();
    }

    /**
     * Requests the latest version only when the network state is not -1. The reply arrives in
     * setLatestVersion, which drives guest creation, ads and update prompts.
     */
    public void onIdsAvalid(int getUrlType) {
        if (NetworkUtil.getNetworkState(mContext) != -1) {
            presenter.getLatestVersion("", getUrlType);
        }
    }

    /**
     * Deferred start-up. SDKs are initialised at once; after 10 s a background step runs, and its
     * completion triggers the network-bound requests, the heartbeat and the network receiver.
     */
    private void yanshirenwu() {
        //初始化bugly 崩溃监听
        SolvovexBookApplication.getInstance().initBugly();
        SolvovexBookApplication.getInstance().initFacebookSDK();//初始化Facebook SDK
        SolvovexBookApplication.getInstance().initAppsFlyerLib();
        AsyncUtil.getInstance().asyncWithDelay(10 * 1000, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                try {
                    // On an emulator with network, the presenter records a tracking event carrying
                    // the user name.
                    if (EmulatorUtils.isEmulator() && NetworkUtil.getNetworkState(mContext) != -1) {
                        presenter.fluxSolvovex("安卓模拟器", "书架_用户ID_" + SolvovexBookApplication.getInstance().getUsername(""), "", "", 0);
                    }
                    //删除旧的TTS音频文件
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
                    if (tvSj != null) {
                        // Notch data is read through tvSj.post, on the UI thread after layout, and
                        // stored in SPUtils for other screens.
                        tvSj.post(new Runnable() {
                            public void run() {
                                boolean hasNotchScreen = ImmersionBar.hasNotchScreen(MainActivity.this);
                                int notchHeight = ImmersionBar.getNotchHeight(MainActivity.this);
                                SPUtils.getInstance().put("hasNotchScreen", hasNotchScreen);
                                SPUtils.getInstance().put("notchHeight", notchHeight);
                            }
                        });
                    }
                    // These requests are sent only when there is a network: pop-up ad 204
                    // (answered in getAdShelfSuccess), the key refresh, the share-unlock URL and
                    // search words (answered in getSearchWordSuccess).
                    if (NetworkUtil.getNetworkState(mContext) != -1) {
                        presenter.getAdContents(204);
                        presenter.getKey1AndKey2(UserInfoWrapper.getInstance().getUserName(), true, 2);
                        presenter.getshareUnlockUrl(18);
                        presenter.getSearchWord();
                    }
                    String getInit = SPUtils.getInstance().getString("encryptid", "default");
                    // Tags crash reports with the stored encryptid, or with the literal default
                    // when none is stored.
                    CrashReport.setUserId(AppUtils.getContext(), getInit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starts the heartbeat one second later and registers for connectivity changes.
                // Both run even if the requests above threw, because they sit outside the try
                // block.
                HandlerAction.HANDLER.postDelayed(mHeartBeattRunnable, 1000);
                registService();
            }
        }, throwable -> {

        });
    }

    /**
     * Sets the push flag and starts the version check with request type 776.
     */
    private void showPushDialog() {
        try {
            SPUtils.getInstance().put("tuisong", true);
            onIdsAvalid(776);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start-up order once the view exists: launch intent, debug signature log, version check,
     * verification when no user is stored, deferred tasks, any pending deep link, and finally
     * preference-based recommendations.
     */
    public void initDate() {
        if (getIntent() != null) {
            startIntent(getIntent());
        }
        if (AppUtils.isApkInDebug()) {
            detectSignature();
        }
        showPushDialog();
        String userName = UserInfoWrapper.getInstance().getUserName();
        if (TextUtils.isEmpty(userName)) {
            preVerify();
        }
        yanshirenwu();
        // A deep link saved under sp_wx_notify_app_config before the activity was ready is handled
        // here once, and the key is then emptied so it does not run again.
        String wxNotifyMsg = SPUtils.getInstance().getString("sp_wx_notify_app_config", "");
        if (!TextUtils.isEmpty(wxNotifyMsg)) {
            onReturnSceneDataSuccess(wxNotifyMsg);
        }
        SPUtils.getInstance().put("sp_wx_notify_app_config", "");
        // Only a logged-in user fetches like settings; the reply comes back in setMyLikeSetting.
        selectBookLibrary();
    }

    /**
     * Large red-packet dialog, shown only when play views are allowed and no guest creation is
     * running. Closing it enables the badge and requests ad 216.
     */
    private void showHongBaoDialog() {
        if (!AppUtils.showPlayView()) {
            return;
        }
        if (createGusetUserTag) {
            return;
        }
        // Records that the dialog has been shown.
        SPUtils.getInstance().put("sp_hongbao_show", true);
        LayoutInflater inflater = getLayoutInflater();
        View hb_layout = inflater.inflate(R.layout.dialog_hong_bao, null);
        ImageView imageView = hb_layout.findViewById(R.id.iv_img);
        ImageView iv_hb_title = hb_layout.findViewById(R.id.iv_hb_title);
        Animation animationHbTitle = AnimationUtils.loadAnimation(AppUtils.getContext(), R.anim.amin_hb_title);
        animationHbTitle.setInterpolator(new DecelerateInterpolator(5f));
        animationHbTitle.setAnimationListener(new Animation.AnimationListener() {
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
        iv_hb_title.startAnimation(animationHbTitle);
        // The background of iv_img is cast to AnimationDrawable and started; the dismiss listener
        // stops it again.
        dialogAnim = (AnimationDrawable) imageView.getBackground();
        dialogAnim.start();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Full-width dialog, cancellable with back but not by touching outside it.
        new BaseDialog.Builder<>(this)
                .setContentView(hb_layout)
                .setAnimStyle(0)
                .setWidth(dm.widthPixels)
                .setCancelable(true).setCanceledOnTouchOutside(false)
                .setOnClickListener(R.id.rl_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "大红包", "关闭", 400, 2, "", "", 0, 0, 0);
                        dialog.dismiss();
                    }
                }).setOnClickListener(R.id.iv_img, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "大红包", "登录", 400, 1, "", "", 0, 0, 0);
                        SplashLoginActivity.startSplashLoginActivity(MainActivity.this, false);
                        dialog.dismiss();
                    }
                }).addOnDismissListener(new BaseDialog.OnDismissListener() {
                    // On dismissal the animations are stopped and cleared, the badge is enabled
                    // and ad 216 is requested. Its reply in getAdShelfSuccess decides between the
                    // floating ad and the badge.
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        dialogAnim.stop();
                        imageView.clearAnimation();
                        animationHbTitle.cancel();
                        animationHbTitle.reset();
                        iv_hb_title.clearAnimation();
                        hongBaoMiniShowEnable = true;
                        presenter.getAdContents(216);
                    }
                }).show();
    }

    /**
     * Shows the badge if the current page and the gating flags allow it.
     */
    private void showHongBaoMini() {
        showHongBaoMini(false);
    }

    /**
     * Shows or hides the small badge. It does nothing until play views are allowed, no guest
     * creation is running, showHongBaoMiniTag is not -1 and hongBaoMiniShowEnable is true.
     */
    private void showHongBaoMini(boolean isHidden) {
        try {
            if (!AppUtils.showPlayView()) {
                return;
            }
            if (createGusetUserTag) {
                return;
            }
            if (showHongBaoMiniTag == -1) {
                return;
            }
            if (!hongBaoMiniShowEnable) {
                return;
            }
            // The badge is only for users with no stored loginName, no history login and the
            // application's close flag still set. For anyone else, a visible badge is removed.
            boolean getLogin = SPUtils.getInstance().getBoolean("sp_history_login_in", false);
            //没登录的情况才显示小红包
            if (TextUtils.isEmpty(SPUtils.getInstance().getString("loginName"))
                    && SolvovexBookApplication.getInstance().isHongBaoMiniClose() && !getLogin) {
                // Page 2 or an explicit hide removes the badge and drops the animation reference,
                // so the next show takes it from the background again.
                if (mPager.getCurrentItem() == 2 || isHidden) {
                    gone(ivHongbaoMini, ivHongbaoClose);
                    if (miniAnim != null) {
                        miniAnim.stop();
                        ivHongbaoMini.clearAnimation();
                        miniAnim = null;
                    }
                } else {
                    try {
                        visible(ivHongbaoMini, ivHongbaoClose);
                        // The animation is taken from the badge background once and reused for as
                        // long as the badge stays shown.
                        if (miniAnim == null) {
                            miniAnim = (AnimationDrawable) ivHongbaoMini.getBackground();
                        }
                        miniAnim.start();
                    } catch (NullPointerException e) {
                        gone(ivHongbaoMini, ivHongbaoClose);
                        if (miniAnim != null) {
                            miniAnim.stop();
                            ivHongbaoMini.clearAnimation();
                            miniAnim = null;
                        }
                    }
                }
            } else {
                if (ivHongbaoMini.getVisibility() == View.VISIBLE) {
                    gone(ivHongbaoMini, ivHongbaoClose);
                    if (miniAnim != null) {
                        miniAnim.stop();
                        ivHongbaoMini.clearAnimation();
                        miniAnim = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // For a logged-in user whose must-read flag is unset, an open SaleBookDialog is
            // dismissed on resume.
            if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && !SPUtils.getInstance().getBoolean("sp_is_show_must_read", false)) {
                if (SaleBookDialog.getInstance().saleBookDialog != null) {
                    SaleBookDialog.getInstance().saleBookDialog.dismiss();
                }
            }
            // Daily work. While latestOpenDate is empty or differs from today's yyyyMMdd key, each
            // resume runs version reading and visit counting off the UI thread; getCurrentVersion
            // then reloads latestOpenDate from SPUtils.
            String todayStr = TimeUtils.getNowString(dayFormat);
            if (TextUtils.isEmpty(latestOpenDate) || !todayStr.equals(latestOpenDate)) {
                AsyncUtil.getInstance().async(() -> {
                    getCurrentVersion();
                    addVisitNUmThread();
                    return "";
                }, s -> {

                }, throwable -> {

                }, () -> {

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Third-party login. Keeps the bean for a retry, shows loading and asks the presenter to log
     * in with the given login type; tid is only written to the log.
     */
    private void login(PlatformBean platformBean, int tid, int loginType) {
        this.platformBean = platformBean;
        startLodingDialog();
        String userThirdId = platformBean.getUserID();
        log("三方登录 loginActivity userthirdid = " + userThirdId + " , nickName = " + platformBean.getNickname() + " , tid = " + tid + " , t = " + loginType);
        // Without a third-party user id, a toast is shown and no request is sent.
        if (TextUtils.isEmpty(userThirdId)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2000));
            return;
        }
        presenter.getQQ_WeiChateLogin(platformBean, loginType);
    }

    /**
     * 读取当前版本号及安装记录
     */
    private void getCurrentVersion() {
        // Reads the version and install flags that addVisitNUmThread uses straight afterwards on
        // the same worker thread.
        try {
            currentVersion = AppUtils.getAppversion();
            latestOpenDate = SPUtils.getInstance().getString(Constants.SP_LATESTOPENDATE, "");
            hasBeenInstalled = SPUtils.getInstance().getBoolean("hasBeenInstalled", false);
            hasBeenInstalledCUVersion = SPUtils.getInstance().getBoolean("hasBeenInstalledCUVersion" + currentVersion, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按渠道上报安装量和每日访问量
     */
    private void addVisitNUmThread() {
        // Maps the stored AD_ChannelID to three statistic event ids and reports installs and daily
        // visits. An unlisted channel uses 166 and 160 and reports no open event.
        int findEvent = 0, openEvent = 0, visitNumberEvent = 0;
        int channelId = SPUtils.getInstance().getInt("AD_ChannelID", 0);

        switch (channelId) {
            case 1:
                findEvent = 149;
                openEvent = 148;
                visitNumberEvent = 147;
                break;
            case 2:
                findEvent = 152;
                openEvent = 151;
                visitNumberEvent = 150;
                break;
            case 3:
                findEvent = 155;
                openEvent = 154;
                visitNumberEvent = 153;
                break;
            case 4:
                findEvent = 158;
                openEvent = 156;
                visitNumberEvent = 157;
                break;
            case 5:
                findEvent = 185;
                openEvent = 186;
                visitNumberEvent = 187;
                break;
            case 6:
                findEvent = 181;
                openEvent = 183;
                visitNumberEvent = 182;
                break;
            case 8:
                findEvent = 198;
                openEvent = 196;
                visitNumberEvent = 197;
                break;
            case 9:
                findEvent = 201;
                openEvent = 199;
                visitNumberEvent = 200;
                break;
            case 10:
                findEvent = 204;
                openEvent = 202;
                visitNumberEvent = 203;
                break;
            case 14://huawei
                findEvent = 210;
                openEvent = 208;
                visitNumberEvent = 209;
                break;
            case 16:
                findEvent = 217;
                openEvent = 216;
                visitNumberEvent = 215;
                break;
            case 17:
                findEvent = 207;
                openEvent = 205;
                visitNumberEvent = 206;
                break;
            case 18:
                findEvent = 232;
                openEvent = 230;
                visitNumberEvent = 231;
                break;
            case 29:
                findEvent = 247;
                openEvent = 248;
                visitNumberEvent = 246;
                break;
            default:
                findEvent = 166;
                visitNumberEvent = 160;
                break;
        }
        // First install sends the channel's event and then the general 166, unless 166 was already
        // the channel's event. Example: channel 3 sends 155 and then 166; an unlisted channel
        // sends 166 once.
        if (!hasBeenInstalled) {
            presenter.addInstallNumber(findEvent);
            if (findEvent != 166) {
                presenter.addInstallNumber(166);
            }
        }
        // First start of this version sends the channel's open event. Channel 3 sends 154; an
        // unlisted channel sends nothing, because openEvent stays 0.
        if (!hasBeenInstalledCUVersion && openEvent != 0) {
            presenter.addInstallNumber(openEvent);
        }
        String todayStr = TimeUtils.getNowString(dayFormat);
        // Once per new day, the channel's visit event is sent plus the general 160. For example,
        // channel 3 sends 153 and 160, and an unlisted channel sends only 160.
        if (TextUtils.isEmpty(latestOpenDate) || !todayStr.equals(latestOpenDate)) {
            presenter.addVisitNumberByDay(visitNumberEvent);
            if (visitNumberEvent != 160) {
                presenter.addVisitNumberByDay(160);
            }
            // Ten seconds later, a logged-in user gets SyncMarkEvent type 3, which
            // onEvent(SyncMarkEvent) turns into a daily bookmark backup when that is enabled.
            Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                    emitter.onSuccess(0);
                }
            }).delay(10, TimeUnit.SECONDS)
                    .compose(RxUtils::toSimpleSingle)
                    .subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            String username = SolvovexBookApplication.getInstance().getUsername("");
                            if (!TextUtils.isEmpty(username)) {
                                LogUtils.e("书架type == 每日默认走一次 todayStr = " + todayStr);
                                SyncMarkEvent syncMarkEvent = new SyncMarkEvent();
                                syncMarkEvent.setType(3);
                                EventBus.getDefault().post(syncMarkEvent);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * 监听网络广播
     */
    private void registService() {
        // Creates the receiver once, and registers it for connectivity broadcasts only while
        // registTag is false, so a second call does not register it twice.
        if (networkChangedReceiver == null) {
            networkChangedReceiver = new NetworkChangedReceiver();
        }
        if (!registTag) {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkChangedReceiver, filter);
            registTag = true;
        }
    }

    private NetworkChangedReceiver networkChangedReceiver;

    /**
     * The drawer starts locked closed on the right with no scrim; the listener attached here
     * changes both later.
     */
    private void initDrawLayout() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            drawerLayout.setScrimColor(Color.TRANSPARENT);
            drawerLayout.addDrawerListener(mSimpleDrawerListener);
        }
    }

    /**
     * 输出签名MD5
     */
    private void detectSignature() {
        // Debug builds log an MD5 digest of the first signing certificate's character form. A
        // missing package is only printed.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            String signature = MD5.getMessageDigest(packageInfo.signatures[0].toCharsString().getBytes());
            LogUtils.e("Sigature", "detectSignature: " + signature);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the page, hides the guest banner, tracks the view, re-checks the guest banner on
        // page 1, updates the badge and restyles the tabs.
        this.currentPage = position;
        gone(relativeYk);
        if (currentPage == 0) {
            sendfluxSolvovex(0);
        } else if (currentPage == 1) {
            sendfluxSolvovex(1);
            isGustUser(1591);
        } else if (currentPage == 2) {
            sendfluxSolvovex(2);
        } else if (currentPage == 3) {
            sendfluxSolvovex(3);
        }
        showHongBaoMini();
        // No loop arises: when switchBtn itself moved the pager, mCurrentPagerPos already equals
        // position, so this call returns at once.
        switchBtn(position, 1497);
    }

    /**
     * Tracks a page view from the previous source to the selected tab, then makes the bottom bar
     * the next source. The first call after start only clears tag.
     */
    public void sendfluxSolvovex(int type) {
        if (tag) {
            tag = false;
            return;
        }
        if (type == 0) {
            SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "书架", 100, 1, "", "", 0, 0, 0);
            source = "底部工具条";
            sourceSub = "书架";
        } else if (type == 1) {
            SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "精选", 100, 2, "", "", 0, 0, 0);
            source = "底部工具条";
            sourceSub = "精选";
        } else if (type == 2) {
            SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "书库", 100, 3, "", "", 0, 0, 0);
            source = "底部工具条";
            sourceSub = "书库";
        } else if (type == 3) {
            SolvovexBookApplication.getInstance().fluxSolvovex(source, sourceSub, "个人中心", 100, 4, "", "", 0, 0, 0);
            source = "底部工具条";
            sourceSub = "个人中心";
        }
    }


    /**
     * Shows the guest banner only for a logged-in user of type 10 who has not dismissed it, has no
     * stored phone, a day count of at most 3, and cash and cost of zero or less. Any failed check
     * leaves it hidden.
     */
    public void isGustUser(int key) {
        gone(relativeYk);
        String userName = UserInfoWrapper.getInstance().getUserName();
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        int userType = SPUtils.getInstance().getInt("userType");
        if (userType != 10) {//不是游客
            return;
        }
        if (SPUtils.getInstance().getBoolean(Constants.SP_GUSE_TUSER_TIPS, false)) {
            return;
        }
        String telPhone = SPUtils.getInstance().getString("userTelphone");
        if (!TextUtils.isEmpty(telPhone)) {
            return;
        }
        int day = SPUtils.getInstance().getInt("sp_user_day_count", 0);
        // Example: a day count of 3 still shows the banner; a day count of 4 does not.
        if (day > 3) {
            return;
        }
        String userCash = SPUtils.getInstance().getString("cash", "0");
        String userCost = SPUtils.getInstance().getString("cost", "0");
        double cash = StringUtils.stringToDouble(userCash);
        double cost = StringUtils.stringToDouble(userCost);
        if (cash > 0) {
            return;
        }
        if (cost > 0) {
            return;
        }
        visible(relativeYk);
    }

    /**
     * Moves the pager and restyles the bottom bar. Every tab is reset to its plain icon and label
     * and all tab animations are stopped. Then, for the chosen index, its animated icon is shown
     * and started, the drawer lock is set, and the background is chosen from night mode, the skin
     * or the bundled image.
     */
    private void switchBtn(int index, int route) {
        // When the index is unchanged there is nothing to redo. onSkinChangeEvent resets
        // mCurrentPagerPos to -1 to force a redraw.
        if (mCurrentPagerPos == index) {
            return;
        }
        this.mCurrentPagerPos = index;
        mPager.setCurrentItem(index, false);
        // The shelf fragment is told it has been selected, with -1 as its argument.
        if (fragmentList.get(index) instanceof BookShelfMainFragment_en) {
            ((BookShelfMainFragment_en) fragmentList.get(index)).onViewPagerSelected(-1);
        }
        //每次切换页面，都判断是否需要弹出指定书籍的限免弹框
        if (showDiscountForNewDialog) {
            // Shows a discount dialog that was deferred while the choice tab was current. If the
            // new tab is choice again, it is deferred once more.
            showDiscountForNewDialog(isUserGuestLogin);
        }
        // Remembered for the next launch and for skin changes.
        SPUtils.getInstance().put("MainCurrentItem", index);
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
        // Stops the earlier tab animations so only the selected tab animates.
        if (sjAnim != null) {
            sjAnim.stop();
        }
        if (jxAnim != null) {
            jxAnim.stop();
        }
        if (skAnim != null) {
            skAnim.stop();
        }
        if (wdAnim != null) {
            wdAnim.stop();
        }
        boolean nightModel = true;

        try {
            if (index == indexFragmentBookShelf) {
                imgSj.setVisibility(View.GONE);
                tvSj.setVisibility(View.GONE);
                // The shelf, choice and profile indices lock the right drawer closed; only the
                // book-city index unlocks it.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
                visible(imgSjTrue2, tvSjTrue);
                sjAnim = (AnimationDrawable) imgSjTrue2.getBackground();
                sjAnim.start();
                // Night mode uses the night bar and background for every tab. Otherwise the skin
                // drawable is used when present, and the bundled image when it is not.
                if (nightMode) {
                    NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar_night);
                    NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_night);
                } else if (skinDrawable != null) {
                    NightModeResource.getInstance().setBackground(relativeMain, skinDrawable);
                } else {
                    NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main);
                }
            } else if (index == indexFragmentChoice) {
                imgJx.setVisibility(View.GONE);
                tvJx.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
                visible(imgJxTrue2, tvJxTrue);
                jxAnim = (AnimationDrawable) imgJxTrue2.getBackground();
                jxAnim.start();
                if (nightMode) {
                    NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar_night);
                    NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_night);
                } else if (skinDrawable_choice != null) {
                    NightModeResource.getInstance().setBackground(relativeMain, skinDrawable_choice);
                } else {
                    NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_choice);
                }
            } else if (index == indexFragmentBookCity) {
                imgSk.setVisibility(View.GONE);
                tvSk.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                visible(imgSkTrue2, tvSkTrue);
                skAnim = (AnimationDrawable) imgSkTrue2.getBackground();
                skAnim.start();
                if (nightMode) {
                    NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar_night);
                    NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_night);
                } else if (skinDrawable != null) {
                    NightModeResource.getInstance().setBackground(relativeMain, skinDrawable);
                } else {
                    NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main);
                }
            } else if (index == indexFragmentMe) {
                ViewUtils.gone(imgWd, tvWd);
                visible(imgWdTrue2, tvWdTrue);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
                wdAnim = (AnimationDrawable) imgWdTrue2.getBackground();
                wdAnim.start();
                if (nightMode) {
                    NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar_night);
                    NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_night);
                } else if (skinDrawable_me != null) {
                    NightModeResource.getInstance().setBackground(relativeMain, skinDrawable_me);
                } else {
                    NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_me);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示或隐藏底部栏
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowHideBarEvent event) {
        // Type 0 shows the bar; any other value hides it.
        hideBottomBar(event.getType());
    }

    /**
     * Bar visibility and pager swiping change together: while the bar is hidden, the pager cannot
     * be swiped.
     */
    public void hideBottomBar(int type) {
        if (type == 0) {
            hideBottomBar(false);
            mPager.setScanScroll(true);
        } else {
            //隐藏
            hideBottomBar(true);
            mPager.setScanScroll(false);
        }
    }

    public void hideBottomBar(boolean hide) {
        linearTab.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * 网络变化事件流
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WakeNetEvent event) {
        // When the network returns (type not -1), the keys are fetched again for the current user.
        if (event == null) {
            return;
        }
        try {
            if (event.getNetTYPE() != -1) {
                presenter.getKey1AndKey2(SolvovexBookApplication.getInstance().getUsername(""), false, 2);
            }
        } catch (Exception e) {
            LogUtils.e("切换网络 event error ", e.getMessage());
        }
    }


    /**
     * 切换到指定的页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoforStrollEvent event) {
        // Switches tabs on request. Type 0 goes to page 0 and, for current pages 0 and 3, posts a
        // BandyBeanEvent naming a sub-page. Type 1 goes to the choice page and selects the listen
        // tab, the must-read tab or the choice sub-page. Type 3 goes to page 3, and any other type
        // goes to page 2.
        if (event != null) {
            if (event.getType() == 0) {
                int currentPage = event.getCurrentPage();
                if (currentPage == 2) {
                    mPager.setCurrentItem(0, false);
                } else if (currentPage == 0) {
                    mPager.setCurrentItem(0, false);
                    // One BandyBeanEvent is created lazily and reused for these posts.
                    if (bandyBeanEvent == null) {
                        bandyBeanEvent = new BandyBeanEvent();
                    }
                    bandyBeanEvent.setName(AppUtils.getContext().getString(R.string.text1976));
                    bandyBeanEvent.setBandyPage(3);
                    EventBus.getDefault().post(bandyBeanEvent);
                } else if (currentPage == 3) {
                    mPager.setCurrentItem(0, false);
                    if (bandyBeanEvent == null) {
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
                mPager.setCurrentItem(1, false);
                // Choice type 100 selects the listen tab in the choice fragment.
                if (event.getChoiceType() == 100) {
                    choiceFragment.checkListenTab();
                } else {
                    // For this current-page value, the must-read tab is selected, provided the
                    // page at indexFragmentChoice is a ChoiceFragment.
                    if (event.getCurrentPage() == 131073) {
                        Fragment fragment = fragmentList.get(indexFragmentChoice);
                        if (fragment instanceof ChoiceFragment) {
                            ((ChoiceFragment) fragment).checkMustReadTab();
                        }
                    } else {
                        // Any other choice request posts a BandyBeanEvent naming the choice page
                        // and ChoiceFragment's stored index.
                        BandyBeanEvent choiceEvent = new BandyBeanEvent(AppUtils.getContext().getString(R.string.choice), ChoiceFragment.sIndexChoiceFragment);
                        EventBus.getDefault().post(choiceEvent);
                    }
                }
            } else if (event.getType() == 3) {
                mPager.setCurrentItem(3, false);
            } else {
                mPager.setCurrentItem(2, false);
            }
        }
    }

    /**
     * 打开或者关闭侧滑菜单
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawOptionEvent event) {
        // Type 0 closes the drawer; any other type opens it.
        if (event != null) {
            if (event.getType() == 0) {
                //关闭
                closeMenu();
            } else {
                //打开
                openMenu();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open drawer takes the key first and is closed, whatever the key is.
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                closeMenu();
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While an edit view is open, back ends edit mode through ExitEvent and resets
            // isClose.
            if (!isClose) {
                isClose = true;
                EventBus.getDefault().post(new ExitEvent());
                return true;
            } else {
                // Otherwise back starts the two-press exit.
                exit();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // The first press shows a toast, flushes statistics and opens a 2000 ms window. A second
        // press inside that window tears everything down and finishes every activity.
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort(R.string.text1864);
            StatisticsUtils.getInstance().updateStatisticsData();
            AsyncUtil.getInstance().asyncWithDelay(2000, new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return "1";
                }
            }, s -> {
                isExit = false;
            }, throwable -> {
            });
        } else {
            try {
                onDestroyForExit();
                ActivityManager.getInstance().finishAllActivity();
                finish();
            } catch (Exception e) {
                LogUtils.e("exit error : " + e);
            }
        }
    }

    /**
     * 关闭侧滑菜单
     */
    public void closeMenu() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    /**
     * 打开侧滑菜单
     */
    public void openMenu() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.END);
        }
    }


    /**
     * 编辑状态变化时显示或隐藏底部栏
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoritesEvent event) {
        try {
            // The bar hides while the edit view shows, and isClose is set to the opposite, so
            // onKeyDown knows to end edit mode first.
            editViewShowing = event.isShowing();
            eventName = event.getName();
            hideBottomBar(editViewShowing);
            isClose = !editViewShowing;
        } catch (Exception e) {
            LogErrorUtils.e("精选Fragment 刷新adapter 失败" + e);
        }
    }

    @Override
    public void setOnError(int code, String msg) {
    }

    @Override
    public void setOnCodeError(BaseResponse errorModel) {
        // Stops loading for any error code. Code 335 shows a confirm dialog with the
        // Base64-decoded server message, or a default text if it decodes to empty; confirming
        // repeats the third-party login with login type 41.
        stopLodingDialog();
        if (errorModel == null) {
            return;
        }
        int code = errorModel.getCode();
        if (code == 335) {
            String msg = errorModel.getMsg();
            String fromBASE64 = Base64Utils.getFromBASE64(msg);
            if (TextUtils.isEmpty(fromBASE64)) {
                fromBASE64 = getString(R.string.text10361);
            }
            showMessageDialog().setTitle(AppUtils.getContext().getString(R.string.tips))
                    .setMessage(fromBASE64)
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
                    }).show();
        } else {
            // Other codes go to the shared error dialog.
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), errorModel);
        }
    }

    @Override
    public void getValidateUserInfo(UserBean user, int loginType) {
        // Handles a login result by type. 55 only confirms the binding. 41 and 59 store login
        // state, reset the reading-time record, send a heartbeat with the user id, post
        // ListenBookEvent type 22 and tag crash reports. 59 also refreshes keys, requests ad 216
        // when must-read is unset, posts LoginStatusEvent, fetches the push book and re-checks the
        // guest banner.
        stopLodingDialog();
        try {
            if (loginType == 55) {
                ToastUtils.showShort(getString(R.string.bind_success));
            } else if (loginType == 41 || loginType == 59) {
                SPUtils.getInstance().put("sp_history_login_in", true);
                SPUtils.getInstance().put("sp_get_read_time", true);
                SPUtils.getInstance().put("user_protocol_20210528", true);
                // The reading duration is reset to zero for the logged-in user.
                ReadDurationModel readDurationModel = new ReadDurationModel();
                readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
                readDurationModel.setStrTime(0L);
                readDurationModel.setIntMinutes(0L);
                LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);
                SPUtils.getInstance().put("isLogin", true);
                SPUtils.getInstance().remove("tel_dialog");
                SPUtils.getInstance().put("verifyCodeTime", TimeUtils.getNowMills());
                SPUtils.getInstance().put("datetime_num", TimeUtils.getNowString());
                SPUtils.getInstance().remove("xpop_login_time");
                presenter.sendHeartBeat(user.getId());
                if (eventBusBean == null) {
                    eventBusBean = new ListenBookEvent();
                }
                eventBusBean.setType(22);
                EventBus.getDefault().post(eventBusBean);
                try {
                    String getInit = SPUtils.getInstance().getString("encryptid", "default");
                    CrashReport.setUserId(AppUtils.getContext(), getInit);
                } catch (Exception e) {
                }
                if (loginType == 59) {
                    presenter.getKey1AndKey2(user.getId(), false, 2);
                    if (!SPUtils.getInstance().getBoolean("sp_is_show_must_read", false)) {
                        presenter.getAdContents(216);
                    }
                    EventBus.getDefault().post(new LoginStatusEvent(true));
                    getPushBook();
                    isGustUser(1936);
                }
            }
            // For types 2, 41 and 59, the discount dialog appears once must-read is set and the
            // dialog has not been shown before. Its isUserGuest argument is true only for type 59.
            if (loginType == 2 || loginType == 41 || loginType == 59) {
                boolean isShowMustRead = SPUtils.getInstance().getBoolean("sp_is_show_must_read", false);
                boolean showDiscountForNewShowed = SPUtils.getInstance().getBoolean("sp_discount_for_new_showed", false);
                if (isShowMustRead && !showDiscountForNewShowed) {
                    showDiscountForNewDialog(loginType == 59 ? true : false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游客登陆失败的话，就获取一次推送书籍。成功的话会有另外一处的推送书籍。
     *
     * @param type
     */
    @Override
    public void setCreateGusetUserError(int type) {
        // For type 59, the guest-creation block is lifted and the red-packet dialog shown. The
        // push book is fetched for any type.
        if (type == 59) {
            createGusetUserTag = false;
            showHongBaoDialog();
        }
        getPushBook();
    }


    @Override
    public void gotoBindPhoneActivity(PlatformBean platformBean) {
        // Opens the bind-phone screen with the third-party data and tid 1.
        stopLodingDialog();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("platformBean", platformBean);
        mBundle.putInt("tid", 1);
        startNewActivity(BindPhoneActivity.class, mBundle);
    }

    /**
     * 获取最新版本信息成功
     *
     * @param model
     * @param line
     */
    @Override
    public void setLatestVersion(AppVersionBean model, int line) {
        // Applies the version response: stores many server switches in SPUtils, compares versions,
        // picks the URL scheme, then either creates a guest user or fetches the push book. A null
        // model only shows a toast.
        StatisticsUtils.getInstance().updateStatisticsData();
        if (model == null) {
            ToastUtils.showShort(getString(R.string.text606));
            return;
        }
        int oneHandedMode = model.getOneHandedMode();
        int SP_one_handed_mode = SPUtils.getInstance().getInt("SP_one_handed_mode");
        // Without a login, and unless the stored one-handed mode is above 1, a server value of 1
        // or 0 sets single-hand mode. Other server values change nothing.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("loginName")) && SP_one_handed_mode <= 1) {
            if (oneHandedMode == 1) {
                SPUtils.getInstance().put("singlehand", true);
                SPUtils.getInstance().put("SP_one_handed_mode", 1);
            } else if (oneHandedMode == 0) {
                SPUtils.getInstance().put("singlehand", false);
                SPUtils.getInstance().put("SP_one_handed_mode", 0);
            }
        }
        int hide = model.getHide();
        // Server switches stored for other screens: pay hiding, login type, IP base URL,
        // single-chapter purchase, detail and option display, user URL and detail-button display.
        SPUtils.getInstance().put("google_more_pay_hide", hide);
        int weixintype = model.getWeixintype();
        SPUtils.getInstance().put("weixintype", weixintype);
        String ipurl = model.getIpurl();
        if (!TextUtils.isEmpty(ipurl)) {
            SPUtils.getInstance().put("ipUrl", ipurl);
        }
        int buyonechapter = model.getBuyonechapter();
        SPUtils.getInstance().put("server_buyonechapter", buyonechapter);
        wxlogin = model.getWxlogin();
        SPUtils.getInstance().put("SP_wx_login_mob_init_key", wxlogin);

        String version = model.getVersion();
        String down = model.getDown();
        String versionInfo = Base64Utils.getFromBASE64(model.getInfo());
        int getShowNewDetail = model.getShowNewDetail();
        // Debug builds with one fixed test account force the new-detail switch to 1.
        if (AppUtils.isApkInDebug() && "tester02".equals(SolvovexBookApplication.getInstance().getUsername(""))) {
            SPUtils.getInstance().put("sp_showNewDetail_20230207", 1);
        } else {
            SPUtils.getInstance().put("sp_showNewDetail_20230207", getShowNewDetail);
        }
        int showOptions = model.getShowOptions();
        SPUtils.getInstance().put("sp_show_options_read_act_20230209", showOptions);
        String usurl = model.getUsurl();
        SPUtils.getInstance().put("user_usurl", usurl);
        int nightBright = model.getNightBright();
        // A night brightness of 0 or less falls back to 255.
        if (nightBright <= 0) {
            nightBright = 255;
        }
        SPUtils.getInstance().put("sp_night_bright_20230302", nightBright);
        int getShowDetailBut = model.getShowDetailBut();
        SPUtils.getInstance().put("sp_showDetailBut_20230306", getShowDetailBut);
        //版本低于最新版本时提示更新
        if (!currentVersion.equals(version)) {
            int intVesion = StringUtils.string2int(currentVersion.replace(".", ""));
            int aimVeion = StringUtils.string2int(version.replace(".", ""));
            if (aimVeion > intVesion) {
                updataApk(versionInfo, down);
            } else {
                presenter.getAdContents(216);
            }
        } else {
            //请求小红包广告
            presenter.getAdContents(216);
        }

        int https = model.getHttps();
        SPUtils.getInstance().put("use_https", https);
        // A server flag of 1 makes the application build URLs with https; any other value uses
        // http.
        if (https == 1) {
            SolvovexBookApplication.getInstance().setHttps("https://");
        } else {
            SolvovexBookApplication.getInstance().setHttps("http://");
        }
        int bookStoreDefault = model.getBookStoreDefault();
        SPUtils.getInstance().put("sp_book_city_index_view_page_current_item", bookStoreDefault);

        // Guest creation runs when sp_create_guset_user is true (the default) and no loginName is
        // stored, and it sets createGusetUserTag. Otherwise the push book is fetched.
        boolean createUserTag = SPUtils.getInstance().getBoolean("sp_create_guset_user", true);
        String loginName = SPUtils.getInstance().getString("loginName");
        if (createUserTag && TextUtils.isEmpty(loginName)) {
            createGusetUserTag = true;
            presenter.createGusetUser();
        } else {
            getPushBook();
        }
        int showReport = model.getShowReport();
        SPUtils.getInstance().put("SP_showreport", model.getShowReport());
        // When the report item is enabled, the profile fragment refreshes it.
        if (showReport == 1) {
            if (meFragmentEn != null) {
                meFragmentEn.upDateItemView();
            }
        }
    }

    public void getPushBook() {
        // Fetches the push book for the stored id (default 1), only with a network connection. The
        // reply comes back in getPushBookSuccess.
        int getBookId = SPUtils.getInstance().getInt("getPushBook_20230220", 1);
        if (NetworkUtil.isConnect(mContext)) {
            presenter.getPushBook(getBookId);
        }
    }

    /**
     * 广告数据返回：210 启动图标时间，204 弹窗广告，216 小红包/吸附广告
     */
    @Override
    public void getAdShelfSuccess(int req, final AdShelfBean adshelfBean) {
        // A null reply for request 216 enables and shows the badge; a null reply for any other
        // request is ignored.
        if (adshelfBean == null) {
            if (req == 216) {
                showHongBaoMiniTag = 1;
                hongBaoMiniShowEnable = true;
                showHongBaoMini();
            }
            return;
        }
        // An ad marked as closed is dropped before any handling.
        boolean close = adshelfBean.isClose();
        if (close) {
            return;
        }
        // The ad id is stored for the user before the fields are read.
        UserInfoWrapper.getInstance().upDateAdid(adshelfBean);
        String name = Base64Utils.getFromBASE64(adshelfBean.getName());
        String getImgUrl = adshelfBean.getSourceurl();
        String getPushIp = adshelfBean.getUrl();
        String getPushResult = Base64Utils.getFromBASE64(adshelfBean.getContent());
        int type = adshelfBean.getType();

        // Request 210: the Base64 content is JSON whose start and end times are stored as
        // st_launch and et_launch.
        if (req == 210) {
            if (!TextUtils.isEmpty(getPushResult)) {
                ChangeLaunchIconContentBean changeLaunchIconContentBean = new Gson().fromJson(getPushResult, ChangeLaunchIconContentBean.class);
                SPUtils.getInstance().put("st_launch", changeLaunchIconContentBean.getStarttime());
                SPUtils.getInstance().put("et_launch", changeLaunchIconContentBean.getEndtime());
            }
        } else if (204 == req) {
            try {
                // Request 204: a dialog with the ad image, loaded by Glide with a placeholder, an
                // error image and full disk caching.
                FrameLayout fl_ad_img = new FrameLayout(this);
                View view = LayoutInflater.from(this).inflate(R.layout.image_view_item, fl_ad_img, false);
                ImageView adimg = view.findViewById(R.id.ad_img);
                Glide.with(AppUtils.getContext()).load(adshelfBean.getSourceurl()).dontAnimate().placeholder(R.mipmap.ad_loading_img).error(R.mipmap.ad_error_img).diskCacheStrategy(DiskCacheStrategy.ALL).into
                        (adimg);
                new BaseDialog.Builder<>(this).setContentView(view)
                        .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.ad_img, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                String getPushIp = adshelfBean.getUrl();
                                String name = adshelfBean.getName();
                                String getImgUrl = adshelfBean.getSourceurl();
                                boolean webview = adshelfBean.isWebview();
                                // An empty link, or one outside the two book hosts checked here,
                                // opens in the in-app web view (with FW_UserID appended when
                                // logged in) or in an external viewer. Links on those hosts are
                                // parsed for a book id.
                                if (TextUtils.isEmpty(getPushIp) || (!getPushIp.contains("b.novel.example") && !getPushIp.contains("client.novel.example"))) {
                                    if (webview) {
                                        String urlAndParam = getPushIp + "?FW_UserID=";
                                        if (!StringUtils.isTrimEmpty(UserInfoWrapper.getInstance().getUserName())) {
                                            urlAndParam = urlAndParam + UserInfoWrapper.getInstance().getUserName();
                                        }
                                        WebActivity.startWebActivity(MainActivity.this, Base64Utils.getFromBASE64(name), urlAndParam, "广告");
                                    } else {
                                        UrlParamUtil.startActionView(getPushIp);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(getPushIp)) {
                                        // https is rewritten to http before the query is parsed.
                                        if (getPushIp.contains("https://")) {
                                            getPushIp = getPushIp.replace("https://", "http://");
                                        }
                                    }
                                    Map parame = NetworkUtil.URLRequest(getPushIp);
                                    String bookId = (String) parame.get("id");
                                    // Without an id parameter, the id is cut out of the link by
                                    // removing the fixed prefix and the .html suffix.
                                    if (TextUtils.isEmpty(bookId)) {
                                        bookId = getPushIp;
                                        bookId = bookId.replace("http://b.novel.example/f/", "");
                                        bookId = bookId.replace(".html", "");
                                    }
                                    // The book opens through PushLogicUtils with this activity's
                                    // source label.
                                    startBookId(bookId, 2114, "Main活动");
                                }
                                dialog.dismiss();
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (216 == req) {
            // Request 216 with an image shows the floating ad and blocks the badge with -1.
            // Without an image, the badge is allowed and shown.
            if (!TextUtils.isEmpty(getImgUrl) && !close) {
                showHongBaoMiniTag = -1;
                showFloatDialog(adshelfBean);
            } else {
                showHongBaoMiniTag = 1;
                showHongBaoMini();
            }
        }
    }

    private void showFloatDialog(AdShelfBean adshelfBean) {
        // The floating ad appears at most once per day, and not when Constants.isGoogleChannel()
        // is true. Closing it stores today as the last day it was closed.
        String getNowDate = TimeUtils.getNowString(simpleDateFormat);
        String floatAdXiFuDialog_time = SPUtils.getInstance().getString("sp_float_ad_xi_fu_dialog_time_20220926");
        if (!TextUtils.isEmpty(floatAdXiFuDialog_time) && floatAdXiFuDialog_time.equals(getNowDate)) {
            return;
        }
        if (Constants.isGoogleChannel()) {
            return;
        }
        try {
            String name = Base64Utils.getFromBASE64(adshelfBean.getName());
            String getImgUrl = adshelfBean.getSourceurl();
            String getPushIp = adshelfBean.getUrl();
            String getPushResult = Base64Utils.getFromBASE64(adshelfBean.getContent());
            int type = adshelfBean.getType();
            // Tapping the mask toggles the floating window's menu.
            adMask = findViewById(R.id.mask);
            adMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    floatDialog.openOrCloseMenu();
                }
            });
            int screenHeight = ScreenUtils.getScreenHeight();
            // The window starts at x 0 and at four fifths of the screen height; for example, a
            // 2000-pixel screen gives 2000 - 400 = 1600.
            int y = screenHeight - screenHeight / 5;
            String finalName = name;
            floatDialog = new FloatWindow(MainActivity.this, 0, y, new FloatWindow.IOnItemClicked() {
                @Override
                public void onBackItemClick() {
                    // Taps within 1000 ms of the previous one are ignored.
                    if (ViewUtils.isDoubleTimeClickLone(1000)) {
                        return;
                    }
                    // Ad content takes precedence over the URL: decoded content is handed to
                    // PushLogicUtils as a book id, and otherwise the URL is used.
                    if (!TextUtils.isEmpty(getPushResult)) {
                        PushLogicUtils.getInstance().pushBookId(getPushResult, AppUtils.getContext(), "Main吸附广告");
                    } else if (!TextUtils.isEmpty(getPushIp)) {
                        // Type 10 means the URL holds a class name, which is started by
                        // reflection. An unknown class is only printed.
                        if (type == 10) {
                            try {
                                Class<?> aClass = Class.forName(getPushIp);
                                startNewActivity(aClass);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Other URLs open in the in-app web view or an external viewer,
                            // depending on the ad's webview flag, and each choice is tracked.
                            if (adshelfBean.isWebview()) {
                                SolvovexBookApplication.getInstance().fluxSolvovex("Main吸附广告", "banner", "内部浏览器", 600, 7, "", "", 0, 0, 0);
                                WebActivity.startWebActivity(getActivity(), finalName, getPushIp, "书籍详情");
                            } else {
                                UrlParamUtil.startActionView(getPushIp);
                                SolvovexBookApplication.getInstance().fluxSolvovex("Main吸附广告", "banner", "外部浏览器", 600, 7, "", "", 0, 0, 0);
                            }
                        }
                    }
                }

                @Override
                public void onCloseItemClick() {
                    // Storing today's key here makes showFloatDialog return early for the rest of
                    // the day.
                    SPUtils.getInstance().put("sp_float_ad_xi_fu_dialog_time_20220926", TimeUtils.getNowString(simpleDateFormat));
                    floatDialog.dismiss();
                }

                @Override
                public void onClose() {
                    LogUtils.e("FloatWindow 吸附 FloatWindow onClose");
                }

                @Override
                public void onExpand() {
                    LogUtils.e("FloatWindow 吸附 FloatWindow onExpand");
                }
            });
            floatDialog.setOffsetToTop(300);
            floatDialog.setOffsetToBottom(150);
            floatDialog.dismiss();
            // Debug builds show a placeholder title when the server sent none.
            if (AppUtils.isApkInDebug()) {
                if (TextUtils.isEmpty(name)) {
                    name = "服务器没给，我随便写的！！！";
                }
            }
            floatDialog.show(name, getImgUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updataApk(String versionInfo, String downLoadUrl) {
        // No update dialog for the channel compared here. Otherwise a non-forced dialog is shown,
        // and dismissing it requests ad 216.
        if ("GOOGLE".equals(SolvovexBookApplication.getInstance().getChannel())) {
            return;
        }
        new UpdateDialog.Builder(this)
                .setUpdateLog(versionInfo)
                .setUpdateUrl(downLoadUrl)
                .setForceUpdate(false).addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        //请求小红包广告
                        presenter.getAdContents(216);
                    }
                }).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTableChangeEvent(LoginToLoadChaptersEvent event) {
        // Updates the badge and, when a book id is stored under yjz_book_chapter, loads its
        // chapters without a chapter id, which ends in a LoadChaptersSuccessEvent.
        showHongBaoMini();
        if (event != null) {
            String bookId = SPUtils.getInstance().getString("yjz_book_chapter");
            if (TextUtils.isEmpty(bookId)) {
                return;
            }
            getBookChapterList(bookId, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChangeEvent(SkinChangeMagicNavigatorModeEvent event) {
        if (event != null) {
            try {
                // Reloads the skin drawables the same way initView does and repaints the bar.
                skinTabBar = getResources().getDrawable(R.mipmap.main_activity_bar);
                skinDrawable = getResources().getDrawable(R.mipmap.background_main);
                skinDrawable_choice = getResources().getDrawable(R.mipmap.background_main_choice);
                skinDrawable_me = getResources().getDrawable(R.mipmap.background_main_me);
                String skin_theme_apk = SPUtils.getInstance().getString("skin_theme_apk");
                if (!TextUtils.isEmpty(skin_theme_apk)) {
                    skinTabBar = SkinThemeHelp.getInstance().getSkinDrawableByName("main_activity_bar");
                    skinDrawable = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main");
                    skinDrawable_choice = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main_choice");
                    skinDrawable_me = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main_me");
                }
                if (skinTabBar != null) {
                    NightModeResource.getInstance().setBackground(linearTab, skinTabBar);
                } else {
                    NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar);
                }
            } catch (Exception e) {
                LogUtils.e("设置默认背景出错了：" + e.getMessage());
            }
            int currentItem = SPUtils.getInstance().getInt("MainCurrentItem", 0);
            // Resets the remembered tab so switchBtn does not return early and repaints the stored
            // tab.
            mCurrentPagerPos = -1;
            switchBtn(currentItem, 2582);
        }
    }


    public void log(String str) {
        // Logs in debug builds, or when the SpiderMan_logcat flag is set.
        if (AppUtils.isApkInDebug() || SPUtils.getInstance().getBoolean("SpiderMan_logcat", false)) {
            LogUtils.e(str);
        }
    }

    /**
     * 处理启动Intent携带的跳转数据
     */
    private void startIntent(Intent starIntent) {
        //通知栏点击传值
        String actCannotFinish = starIntent.getStringExtra("startAct");
        // Launch-intent handling, where the first match wins: a startAct class name, a myTxtPath
        // local text or log file, any other myTxtPath as a deep link, a bookId extra, and finally
        // the intent data URI.
        if (!TextUtils.isEmpty(actCannotFinish)) {
            try {
                Class<?> aClass = Class.forName(actCannotFinish);
                startNewActivity(aClass);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return;
        }
        String bookId = starIntent.getStringExtra("bookId");
        String myPushPath = starIntent.getStringExtra("myTxtPath");
        if (!TextUtils.isEmpty(myPushPath) && (myPushPath.contains(".txt") || myPushPath.contains(".log"))) {
            // The path needs more than 5 characters and a .txt or .log ending in any letter case.
            // /x/notes.txt opens, while a.txt (exactly 5 characters) only gets a toast.
            if (myPushPath.length() > 5 && (".txt".equals(myPushPath.substring(myPushPath.length() - 4).toLowerCase()) || ".log".equals(myPushPath.substring(myPushPath.length() - 4).toLowerCase()))) {
                File file = new File(myPushPath);
                // An empty file shows a toast and opens nothing.
                long dirSize = FileUtils.getDirSize(file);
                if (dirSize == 0) {
                    ToastUtils.showShort(getString(R.string.text1915));
                    return;
                }
                CollBookBean collBookBean = new CollBookBean();
                collBookBean.set_id(myPushPath);
                collBookBean.setTitle(FileUtils.getFileName(myPushPath));
                collBookBean.setLocal(true);
                // The reader's detail flag follows the server switch stored in setLatestVersion;
                // the same check is repeated before every reader start in this class.
                if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
                    PageLoader.isShowBookDeatil = true;
                } else {
                    PageLoader.isShowBookDeatil = false;
                }
                ReadActivity.startReadActivity(this, collBookBean, null);
            } else {
                ToastUtils.showShort(getString(R.string.only_support_txt));
            }
        } else if (!TextUtils.isEmpty(myPushPath)) {
            //微信通知
            onReturnSceneDataSuccess(myPushPath);
        } else if (!TextUtils.isEmpty(bookId)) {
            // A push with a book id opens that book through PushLogicUtils.
            startBookId(bookId, 2358, "Main推送");
        } else {
            // With no extras that match, the intent's data URI is tried.
            parseIntent(starIntent);
        }
    }

    /**
     * 开始邀请页
     *
     * @param getBro 分析数据用
     */
    public void startInviteFriendsActivity(int getBro) {
        InviteFriendsSubActivity.start(this, "广告");
        stopLodingDialog();
    }

    /**
     * 根据书籍id跳转
     *
     * @param tid
     * @param getBro
     * @param from
     */
    public void startBookId(String tid, int getBro, String from) {
        PushLogicUtils.getInstance().pushBookId(tid, this, from);
    }

    /**
     * 解析外部跳转进来的数据
     */
    private void parseIntent(Intent intent) {
        // A URI with an id query parameter opens that book; without one, nothing happens.
        Uri uriData = intent.getData();
        if (uriData != null) {
            String idStr = uriData.getQueryParameter("id");
            if (!TextUtils.isEmpty(idStr)) {
                startBookId(idStr, 2390, "MainWap");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent replaces what getIntent() returns but is not dispatched here, because
        // startIntent runs only from initDate.
        super.onNewIntent(intent);
        String myPushPath = intent.getStringExtra("myTxtPath");
        log("myTxtPath = GotoMainPage = 7 myTxtPath = " + myPushPath);
        setIntent(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MLinkPushEvent event) {
        try {
            // A non-empty URL from a link event is handled as a deep link.
            String url = event.getUrl();
            if (!TextUtils.isEmpty(url)) {
                onReturnSceneDataSuccess(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信通知，参数 id、cid、bname、isvip、btype
     */
    public void onReturnSceneDataSuccess(String starImMessage) {
        // Parses a deep link's id, cid, bname, isvip and btype query parameters, then hands them
        // to starBookLogic.
        try {
            LogUtils.e("自己的myTxtPath = " + starImMessage);
            Uri uri = Uri.parse(starImMessage);
            String bookIdStr = uri.getQueryParameter("id");
            String chapterId = uri.getQueryParameter("cid");
            String bookName = uri.getQueryParameter("bname");
            String isVip = uri.getQueryParameter("isvip");
            // An isvip that is empty, 0 or undefined becomes 0; any other text is parsed into
            // vipChapter with 0 as the fallback.
            if (TextUtils.isEmpty(isVip) || "0".equals(isVip) || "undefined".equals(isVip)) {
                isVip = "0";
            }
            vipChapter = StringUtils.string2int(isVip, 0);
            String type = uri.getQueryParameter("btype");
            //btype:微信登录通知类型，1-书籍，2-章节，3-听书，4-听书指定章节，5-下载书籍，6-分享有礼，7-专区充值，8-活动话题
            int intType = StringUtils.stringToInt(type);
            // The retry counter is reset so each link gets the full wait budget.
            starBookLogicCount = 0;
            starBookLogic(intType, bookIdStr, chapterId, isVip, bookName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BandyBeanEvent bandyBeanEvent;
    private int starBookLogicCount = 0;

    /**
     * 按btype跳转，界面未初始化完成时延迟重试
     *
     * @param intType
     * @param bookIdStr
     * @param chapterId
     * @param isVip
     */
    private void starBookLogic(final int intType, final String bookIdStr, final String chapterId, final String isVip, final String bookName) {
        // Type 0 with no book id and no chapter id has nothing to open.
        if (intType == 0 && TextUtils.isEmpty(bookIdStr) && TextUtils.isEmpty(chapterId)) {
            return;
        }
        log(TAG + "myTxtPath starBookLogic = " + intType + " , " + bookIdStr + " , " + chapterId + " , " + isVip + " , " + bookName);
        //btype:微信登录通知类型，1-书籍，2-章节，3-听书，4-听书指定章节，5-下载书籍，6-分享有礼，7-专区充值，8-活动话题
        if (intType == 1) {
            // Types 1, 3, 5, 6, 7 and 8 open their screens at once. Other types, including 2 and
            // 4, go through the waiting path below.
            PushLogicUtils.getInstance().pushBookId(bookIdStr, this, "wap跳转");
        } else if (intType == 3) {//3-听书
            AlbumDetailActivity.startAlbumDetailActivity(this, bookIdStr, 0, null, null, "Wap推送");
        } else if (intType == 5) {
            Bundle mBundle = new Bundle();
            mBundle.putString("bookName", bookName);
            mBundle.putString("bookId", bookIdStr);
            mBundle.putString("preTitle", "Wap推送");
            mBundle.putInt("chapterPos", -1);
            startNewActivity(DownloadbookActivity_bak.class, mBundle);
        } else if (intType == 6) {
            startInviteFriendsActivity(2529);
        } else if (intType == 7) {
            RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
        } else if (intType == 8) {
            TopicDetailsActivity.start(this, bookIdStr, isVip, chapterId, "Wap推送");
        } else {
            log("starBookLogic = starBookLogicCount = " + starBookLogicCount + " , initViewSuccess = " + initViewSuccess);
            // Retry budget: the counter rises once per scheduled wait and stops once it passes 8,
            // so at most 9 waits of 200 ms (about 1.8 s) run before the code gives up and hides
            // loading.
            if (starBookLogicCount > 8) {
                stopLodingDialog();
                return;
            }
            starBookLogicCount++;
            // Each 200 ms timer shows loading when subscribed and then either retries, while
            // initView has not finished, or handles the type.
            Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    startLodingDialog();
                }

                @Override
                public void onNext(Long aLong) {
                    try {
                        if (!initViewSuccess) {
                            starBookLogic(intType, bookIdStr, chapterId, isVip, bookName);
                        } else {
                            switch (intType) {
                                case 1:
                                    PushLogicUtils.getInstance().pushBookId(bookIdStr, MainActivity.this, "wap跳转");
                                    stopLodingDialog();
                                    break;
                                case 2:
                                    // Chapter jumps fall back to the book detail when offline,
                                    // when the chapter id is empty, 0 or undefined, or when a VIP
                                    // chapter has no logged-in user. Otherwise the book detail is
                                    // fetched, and setBookDetail continues the chain.
                                    if (!NetworkUtil.isConnect(mContext) || TextUtils.isEmpty(chapterId) || "0".equals(chapterId)
                                            || "undefined".equals(chapterId) || (vipChapter == 1 && TextUtils.isEmpty(UserInfoWrapper
                                            .getInstance().getUserName()))) {
                                        int string2int = StringUtils.string2int(chapterId, 0);
                                        BookDetailActivity.startBookDetailActivity(MainActivity.this, bookIdStr, string2int, "Wap推送");
                                        return;
                                    }
                                    int stringToInt = StringUtils.stringToInt(isVip);
                                    // intChapterId holds the target chapter for
                                    // getBookChapterSuccess2 and getBookContentSuccess.
                                    intChapterId = StringUtils.string2int(chapterId, 0);
                                    presenter.getBookDetail(bookIdStr, 0, 0, chapterId, stringToInt);
                                    break;
                                case 3:
                                    //3-听书
                                    AlbumDetailActivity.startAlbumDetailActivity(MainActivity.this, bookIdStr, 0, null, null, "Wap推送");
                                    stopLodingDialog();
                                    break;
                                case 4:
                                    // Audio chapter jumps fall back to the album detail under the
                                    // same conditions.
                                    if (!NetworkUtil.isConnect(mContext) || TextUtils.isEmpty(chapterId) || "0".equals(chapterId) || "undefined".equals(chapterId)
                                            || (vipChapter == 1 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()))
                                    ) {
                                        int string2int = StringUtils.string2int(chapterId, 0);
                                        AlbumDetailActivity.startAlbumDetailActivity(MainActivity.this, bookIdStr, 0, "", "", "Wap推送");
                                        return;
                                    }
                                    intChapterId = StringUtils.string2int(chapterId, 0);
                                    stringToInt = StringUtils.stringToInt(isVip);
                                    // Otherwise getRelevantPage leads to getRelevantPageSuccess,
                                    // then setNoverList and setBuyNode.
                                    presenter.getRelevantPage(bookIdStr, 0, 0);
                                    break;
                                case 5:
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("bookName", bookName);
                                    mBundle.putString("bookId", bookIdStr);
                                    mBundle.putString("preTitle", "Wap推送");
                                    mBundle.putInt("chapterPos", -1);
                                    startNewActivity(DownloadbookActivity_bak.class, mBundle);
                                    stopLodingDialog();
                                    break;
                                case 6:
                                    startInviteFriendsActivity(2621);
                                    break;
                                case 7:
                                    RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
                                    stopLodingDialog();
                                    break;
                                case 8:
                                    TopicDetailsActivity.start(MainActivity.this, bookIdStr, isVip, chapterId, "Wap推送");
                                    break;
                                default:
                                    // Any other type just hides loading.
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

    @Override
    public void setBookDetail(BookDetailBean mDto, String chapterId) {
        // Keeps the detail for getBookContentSuccess and loads chapters for the requested chapter
        // id.
        this.bookDetailBean = mDto;
        getBookChapterList(bookDetailBean.getId(), chapterId);
    }

    public void getBookChapterList(final String bookId, String getBook) {
        // Loads the local chapter list on an IO thread and decides whether it can be used. onNext
        // passes it to the presenter; onError passes null, so the presenter loads the list without
        // it.
        Observable.create(new ObservableOnSubscribe<BookChapterBean>() {
            @Override
            public void subscribe(ObservableEmitter<BookChapterBean> emitter) throws Exception {
                BookChapterBean chapterBean = presenter.getLocationChapterList(bookId);
                // A chapter request for a VIP link ignores the local list.
                if (!TextUtils.isEmpty(getBook) && vipChapter != 0) {
                    //需要登录
                    chapterBean = null;
                }
                // Offline: the local list is used if present; otherwise the error path runs.
                if (NetworkUtil.isConnect(AppUtils.getContext()) == false) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    if (chapterBean == null) {
                        emitter.onError(null);
                    } else {
                        emitter.onNext(chapterBean);
                    }
                } else {
                    if (chapterBean == null) {
                        emitter.onError(null);
                    } else {
                        // Online: rebate 0 with no end time uses the local list, and rebate 100
                        // with no end time takes the error path. Rebate 100 with an end time uses
                        // it only while the end time is later than now, and any other combination
                        // uses it.
                        float rebate = chapterBean.getRebate();
                        String endTime = chapterBean.getEndtime();
                        if (rebate == 0 && TextUtils.isEmpty(endTime)) {
                            emitter.onNext(chapterBean);
                        } else if (rebate == 100 && TextUtils.isEmpty(endTime)) {
                            emitter.onError(null);
                        } else if (rebate == 100 && !TextUtils.isEmpty(endTime)) {
                            boolean date2Bigger = TimeUtils.isDate2Bigger(endTime, TimeUtils.getNowString());
                            if (date2Bigger) {
                                emitter.onNext(chapterBean);
                            } else {
                                emitter.onError(null);
                            }
                        } else {
                            emitter.onNext(chapterBean);
                        }
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<BookChapterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BookChapterBean dto) {
                        // The presenter receives the usable local list together with the chapter
                        // id.
                        presenter.getBookChapterList(bookId, dto, getBook);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The presenter receives null for the list, with the same book and chapter
                        // id.
                        presenter.getBookChapterList(bookId, null, getBook);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    int intChapterId = 0;

    @Override
    public void getBookChapterSuccess(BookChapterBean chapterBean, String chapterId) {
        // With a chapter id, a null list shows a toast and a non-null list continues to
        // getBookChapterSuccess2. Without one, the result is posted as a LoadChaptersSuccessEvent,
        // reusing a single event object.
        if (!TextUtils.isEmpty(chapterId)) {
            if (chapterBean == null) {
                ToastUtils.showShort(getString(R.string.text10351));
            } else {
                int stringToInt = StringUtils.string2int(chapterId);
                getBookChapterSuccess2(chapterBean, stringToInt);
            }
        } else {
            //获取书籍章节结果：200 成功，201 失败
            int status = chapterBean == null ? 201 : 200;
            if (loadChaptersSuccessEvent == null) {
                loadChaptersSuccessEvent = new LoadChaptersSuccessEvent();
            }
            loadChaptersSuccessEvent.setType(status);
            EventBus.getDefault().post(loadChaptersSuccessEvent);
        }
    }

    /**
     * Finds the requested chapter across the volumes, falling back to the first chapter of the
     * first volume, then decides between a VIP prompt and fetching content.
     */
    public void getBookChapterSuccess2(BookChapterBean rdata, int intChapterId) {
        this.intChapterId = intChapterId;
        bookChapterDto = null;
        String bookId = rdata.getId();
        List<ChapterAllInf> volumes = rdata.getVols();
        // Volumes are searched in order, and the first chapter whose id matches intChapterId ends
        // both loops.
        for (int j = 0; j < volumes.size(); j++) {
            boolean nodeChapter = false;
            List<BookChapterDto> chapterList = volumes.get(j).getChapters();
            for (BookChapterDto dto : chapterList) {
                if (intChapterId == dto.getId()) {
                    bookChapterDto = dto;
                    nodeChapter = true;
                    break;
                }
            }
            if (nodeChapter) {
                break;
            }
        }
        // Fallback: the first chapter of the first volume, with intChapterId updated to match.
        if (bookChapterDto == null && volumes != null && !volumes.isEmpty()) {
            List<BookChapterDto> chapterList = volumes.get(0).getChapters();
            bookChapterDto = chapterList.get(0);
            this.intChapterId = bookChapterDto.getId();
        }
        if (bookChapterDto == null) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return;
        }
        int getRented = rdata.getRent();
        float rebate = rdata.getRebate();
        String endtime = rdata.getEndtime();
        String user_rent_time = SPUtils.getInstance().getString("user_rent_time");
        // pMonth grants VIP access when the rent flag is 1 with a stored rent time, when rebate is
        // 100 with no end time, or when rebate is 100 with an end time still in the future.
        boolean pMonth = false;
        if (getRented == 1 && !TextUtils.isEmpty(user_rent_time)) {
            //租的VIP
            pMonth = true;
        } else if (rebate == 100 && TextUtils.isEmpty(endtime)) {
            pMonth = true;
            //包年
        } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {
            pMonth = TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString());
        }
        int vip = bookChapterDto.getVip();
        int buy = bookChapterDto.getBuy();
        String userCash = SPUtils.getInstance().getString("cash", "0");
        String tickets = SPUtils.getInstance().getString("A_Cash4PipRolls", "0");
        double cash = StringUtils.stringToDouble(userCash);
        double ticketNum = StringUtils.stringToDouble(tickets);
        boolean isVipUser = false;
        if (pMonth) {
            isVipUser = true;
        }
        if (!isVipUser && !TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && vip == 1 && buy == 0 && !SPUtils
                .getInstance().getBoolean("lazyMode", false)) {
            // A logged-in user without pMonth who reaches an unbought VIP chapter, with lazyMode
            // off, sees a dialog: confirm fetches the chapter and cancel opens the book detail.
            stopLodingDialog();
            showMessageDialog().setTitle(getString(R.string.tips)).setMessage(getString(R.string.current_vip_is_rign))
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
                    }).show();
        } else {
            // Otherwise content is fetched at once; the last flag is false only when pMonth is
            // true.
            if (pMonth) { //租过包月 或包年
                presenter.getBookByChapterUrl(bookId, bookChapterDto, false);
            } else {
                presenter.getBookByChapterUrl(bookId, bookChapterDto, true);
            }
        }
    }

    @Override
    public void getBookContentSuccess(ResponseMessageDto dto, String getBundleData) {
        // Builds the reader's book from bookDetailBean and intChapterId and moves a stored
        // bookmark to that chapter. It then opens the reader and updates the folder read time.
        BookBean mBookBean = CommonUtils.installOrUpDateBookMark(bookDetailBean);
        CollBookBean mCollBook = new CollBookBean();
        mCollBook.setTitle(Base64Utils.getFromBASE64(mBookBean.getName()));
        mCollBook.set_id(mBookBean.getId());
        mCollBook.setAuthor(Base64Utils.getFromBASE64(mBookBean.getAuthor()));
        mCollBook.setBookImg(mBookBean.getCover());
        mCollBook.setLastChapterId(intChapterId);
        mCollBook.setLocal(false);
        mCollBook.setN_LastUpdateTime(mBookBean.getUpdate());
        BookMarkModel mBookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookBean.getId());
        // With a bookmark, the book is not marked as updated, and its last update time comes from
        // the bookmark when the refresh flag is set.
        if (mBookMarkModel != null) {
            boolean refreshFlag = mBookMarkModel.getChapterRefreshFlag();
            mCollBook.setUpdate(false);
            if (refreshFlag) {
                mCollBook.setN_LastUpdateTime(mBookMarkModel.getLastUpdatetime());
            }
            mBookMarkModel.setChapterId(intChapterId);
            LitepaldbUtils.getInstance().updateClassInfo(mBookMarkModel);
        }
        if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
            PageLoader.isShowBookDeatil = true;
        } else {
            PageLoader.isShowBookDeatil = false;
        }
        ReadActivity.startReadActivity(MainActivity.this, mCollBook, mBookBean);
        // Runs after the reader has started; with no bookmark it only emits and returns.
        updateFolderReadTime(mBookMarkModel);
    }

    private void updateFolderReadTime(final BookMarkModel mBookMarkModel) {
        //更新内部文件夹最后阅读时间，用于排序
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // For a bookmark of type 2, its folder's items are looked up on an IO thread. One
                // item is emitted and the result is ignored.
                if (mBookMarkModel != null && mBookMarkModel.getBookType() == 2) {
                    //获取文件夹内部全部的书籍
                    LitepaldbUtils.getInstance().getFolderItemData(mBookMarkModel.getBookId());
                }
                emitter.onNext("abc");
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object obj) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getRelevantPageSuccess(BookDetailBean albumDetailBean) {
        // Audio album path. An album with no chapters ends with a toast. Otherwise its audio
        // bookmark is read, and the local chapter data is loaded on an IO thread and passed to the
        // presenter, or null when none is usable.
        this.albumDetailBean = albumDetailBean;
        try {
            long ncount = albumDetailBean.getNcount();
            if (ncount == 0) {
                stopLodingDialog();
                ToastUtils.showShort(R.string.regre_not_send);
                return;
            }
            final String id = albumDetailBean.getId();
            // The audio bookmark is stored under a listen-book id derived from the album id.
            String listenBookId = CommonUtils.createListenBookId(id);
            mp3BookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(listenBookId);
            Observable.create(new ObservableOnSubscribe<NovelInfoBean>() {
                @Override
                public void subscribe(ObservableEmitter<NovelInfoBean> emitter) throws Exception {
                    int intId = StringUtils.stringToInt(id);
                    NovelInfoBean novelInfoBeans = DbHelperManager.getInstance().getListenInDbManager(intId).getAlbumChapterInfos(id);
                    // A VIP link ignores the local chapter data.
                    if (vipChapter != 0) {
                        //需要登录
                        novelInfoBeans = null;
                    }
                    if (novelInfoBeans == null) {
                        emitter.onError(null);
                    } else {
                        emitter.onNext(novelInfoBeans);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<NovelInfoBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    startLodingDialog();
                }

                @Override
                public void onNext(NovelInfoBean bean) {
                    // Both outcomes pass the converted album id to the presenter; only the chapter
                    // data differs.
                    String str = CommonUtils.gainListenBookId(id);
                    presenter.getLinstenNover(str, bean);
                }

                @Override
                public void onError(Throwable e) {
                    String str = CommonUtils.gainListenBookId(id);
                    presenter.getLinstenNover(str, null);
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setNoverList(NovelInfoBean novelInfo) {
        try {
            // Picks the audio chapter whose id is intChapterId from the album volumes, and the
            // presenter then fetches its MP3 URL, answering in setBuyNode.
            if (novelInfo == null) {
                ToastUtils.showShort(getString(R.string.failchapter));
                return;
            }
            List<NovelInfoBean.VolsBean> volumes = novelInfo.getVols();
            if (volumes == null || volumes.isEmpty()) {
                stopLodingDialog();
                ToastUtils.showShort(getString(R.string.text1798));
                return;
            }
            // Cleared first so a chapter from an earlier link is not reused.
            chaptersBean = null;
            if (volumes != null && !volumes.isEmpty()) {
                for (int j = 0; j < volumes.size(); j++) {
                    boolean nodeChapter = false;
                    List<NovelInfoBean.VolsBean.ChaptersBean> chapterList = volumes.get(j).getChapters();
                    for (NovelInfoBean.VolsBean.ChaptersBean dto : chapterList) {
                        if (intChapterId == dto.getId()) {
                            chaptersBean = dto;
                            nodeChapter = true;
                            break;
                        }
                    }
                    if (nodeChapter) {
                        break;
                    }
                }
                // When no chapter matches, the first chapter of the first volume is used, and the
                // audio bookmark is moved to it with time 0.
                if (chaptersBean == null && volumes != null && !volumes.isEmpty()) {
                    List<NovelInfoBean.VolsBean.ChaptersBean> chapterList = volumes.get(0).getChapters();
                    if (chapterList == null || chapterList.isEmpty()) {
                        stopLodingDialog();
                        ToastUtils.showShort(getString(R.string.text1798));
                        return;
                    }
                    chaptersBean = volumes.get(0).getChapters().get(0);
                    intChapterId = chaptersBean.getId();
                    if (mp3BookMarkModel != null) {
                        mp3BookMarkModel.setChapterId(intChapterId);
                        mp3BookMarkModel.setChapterName(chaptersBean.getName());
                        mp3BookMarkModel.setChapterTime(0L);
                        try {
                            // Failures when writing the bookmark are only logged.
                            DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(mp3BookMarkModel);
                        } catch (Exception e) {
                            LogUtils.e("更新书签异常", e);
                        }
                    }
                }
                // The final flag is true on this path.
                presenter.getChaMp3Url(mp3BookMarkModel, chaptersBean, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 听书章节信息获取后回调，进入听书界面
     */
    @Override
    public void setBuyNode(String getString, int isVipUser, NovelInfoBean.VolsBean.ChaptersBean chaptersBean, BookMarkModel albumInfo) {
        // Opens the player for the chosen chapter with fallbacks: default album and chapter names,
        // an empty cover, a chapter id below 0 becomes 0, and the resume time comes from albumInfo
        // when an audio bookmark exists.
        stopLodingDialog();
        if (albumDetailBean == null) {
            return;
        }
        try {
            String nid = String.valueOf(chaptersBean.getNid());
            String bookId = CommonUtils.gainListenBookId(nid);
            String bookName = albumDetailBean.getName();
            String bookImages = albumDetailBean.getCover();
            int _Caudio = albumDetailBean.getInfoType();
            int chaqptedId = chaptersBean.getId();
            String chapterName = chaptersBean.getName();
            long chapterTime = 0;
            if (mp3BookMarkModel != null) {
                chapterTime = albumInfo.getChapterTime();
            }
            // Without a listen-book id derived from the chapter, nothing opens.
            if (StringUtils.isTrimEmpty(bookId)) {
                return;
            }
            bookName = StringUtils.isTrimEmpty(bookName) ? AppUtils.getContext().getString(R.string.text1799) : bookName;
            bookImages = StringUtils.isTrimEmpty(bookImages) ? "" : bookImages;
            chapterName = StringUtils.isTrimEmpty(chapterName) ? getString(R.string.text1801) : chapterName;
            startListenToBookActivity(chaqptedId < 0 ? 0 : chaqptedId, SolvovexPlayerService.homePage, bookId, Base64Utils.getFromBASE64(bookName), chapterName,
                    bookImages, chapterTime, _Caudio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 听书 使用
     * 开始听书引导界面
     */
    private void startListenToBookActivity(int chaqptedId, int homePage, String bookId, String bookName, String chapterName,
                                           String bookImages, long chapterTime, int _Caudio) {
        if (albumDetailBean == null) {
            return;
        }
        // With no audio bookmark, or one whose word is a, a bookmark is inserted after an IO
        // lookup, reusing the old text bookmark when one exists. The player starts without waiting
        // for this.
        if (mp3BookMarkModel == null || "a".equals(mp3BookMarkModel.getWord())) {
            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                @Override
                public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                    String bookId_n = albumDetailBean.getId();
                    BookMarkModel oldBookMarkByBookId = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId_n);
                    if (oldBookMarkByBookId != null) {
                        emitter.onSuccess(oldBookMarkByBookId);
                    } else {
                        emitter.onError(null);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<BookMarkModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(BookMarkModel oldModel) {
                            LitepaldbUtils.getInstance().insertBookMark(albumDetailBean, 0, oldModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LitepaldbUtils.getInstance().insertBookMark(albumDetailBean, 0, null);
                        }
                    });
        }
        ListenToBookActivity.startListenToBookActivity(this, chaqptedId, homePage, bookId,
                bookName, chapterName, bookImages, chapterTime, _Caudio, EnumUtils.EnumCatalogue.播放界面.ordinal(), "专辑详情");
    }


    /**
     * 屏幕宽度变化时重建主页
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Portrait changes compare the application's width value with the one stored by
        // getPhoneSw. Landscape is only logged.
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.e(CHANGED_TAG + "Activity landscape 横屏");
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            int valuesString = SolvovexBookApplication.getInstance().getValuesString();
            LogUtils.e("MainActivity intSw = " + valuesString);
            int getFold = SPUtils.getInstance().getInt("fold_phone_20231010", 0);
            // The same value means no rebuild is needed.
            if (getFold == valuesString) {
                return;
            }
            LogUtils.e("MainActivity intSw = " + valuesString + " , 切换屏幕");
            SPUtils.getInstance().put("fold_phone_20231010", valuesString);
            // A new value is stored, every activity finished and MainActivity_fold_phone started
            // in their place.
            ActivityManager.getInstance().finishAllActivity();
            startActivity(MainActivity_fold_phone.class);
            finish();
        }
    }

    private boolean isCheckBookLibrary = false;

    /**
     * 已登录时获取偏好设置
     */
    private void selectBookLibrary() {
        // Like settings are fetched only for a logged-in user, with request type 3.
        if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            presenter.getMyLikeSetting(3);
        }
    }

    @Override
    public void setMyLikeSetting(MyLikeSetBean myLikeSet) {
        // Picks a device id: the stored IMEI if it has at least 5 characters, otherwise the OAID
        // under the same rule, otherwise the previous deviceid. Search history is then read on an
        // IO thread and merged in getHistorySearchSuceess.
        myLikeKeyworkList = new ArrayList<>();
        myUnLikeKeyworkList = new ArrayList<>();
        String getDeviceid = null;
        try {
            getDeviceid = SPUtils.getInstance().getString(Constants.SP_IMEI);
            if (!TextUtils.isEmpty(getDeviceid) && getDeviceid.length() >= 5) {
                deviceid = getDeviceid;
            } else {
                getDeviceid = SPUtils.getInstance().getString(Constants.SP_OAID);
                if (!TextUtils.isEmpty(getDeviceid) && getDeviceid.length() >= 5) {
                    deviceid = getDeviceid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Single.create(new SingleOnSubscribe<List<SearchRecordKeyWordModel>>() {
            @Override
            public void subscribe(SingleEmitter<List<SearchRecordKeyWordModel>> emitter) throws Exception {
                emitter.onSuccess(getHistorySearch());
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<SearchRecordKeyWordModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<SearchRecordKeyWordModel> list) {
                        getHistorySearchSuceess(myLikeSet, deviceid, list);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    public void getHistorySearchSuceess(MyLikeSetBean myLikeSet, String getDeviceid, List<SearchRecordKeyWordModel> list) {
        // With a saved preference time, builds up to 10 liked keywords in this order: searches
        // newer than that time, the saved likes, then the remaining searches, each added once.
        // Disliked names remove matches, and both lists are comma-joined, GB2312 URL-encoded and
        // sent with the word limits and categories.
        if (myLikeSet != null && !TextUtils.isEmpty(myLikeSet.getInTime()) && !"0".equals(myLikeSet.getInTime())) {
            long word4Max = myLikeSet.getWord4Max();
            long word4Min = myLikeSet.getWord4Min();
            String names4Like = myLikeSet.getNames4Like();
            names4Like = Base64Utils.getFromBASE64(names4Like);
            String names4Nasty = myLikeSet.getNames4Nasty();
            names4Nasty = Base64Utils.getFromBASE64(names4Nasty);
            String classIdsStr = myLikeSet.getTagIDs();
            String subCateorys = myLikeSet.getSubCategoryIDs();
            String orderby = myLikeSet.getOrderby() + "";

            long getID = 0;
            if (!TextUtils.isEmpty(myLikeSet.getInTime())) {
                try {
                    // An unparsable preference time leaves getID at 0, which disables the
                    // newer-search pass.
                    getID = DateUtils.dateToStamp(myLikeSet.getInTime(), "yyyy-MM-dd HH:mm:ss");
                } catch (Exception e) {

                }
            }
            String enHisKeywork4Like = "";
            if (list.size() > 0) {
                Iterator<SearchRecordKeyWordModel> iter = list.iterator();
                while (iter.hasNext()) {
                    SearchRecordKeyWordModel valueKeyWord = iter.next();
                    long getTag = 0;
                    try {
                        getTag = DateUtils.dateToStamp(valueKeyWord.getSearchTime(), "yyyy-MM-dd HH:mm:ss");
                    } catch (Exception e) {
                    }
                    // Searches newer than the preference time go first and are removed from list
                    // so the later pass skips them. A search time that cannot be parsed counts as
                    // 0 and is not taken here.
                    if (getID != 0 && getTag != 0 && getTag > getID && myLikeKeyworkList.size() < 10 && isIntoLikeKeyword(Base64Utils.getFromBASE64(valueKeyWord
                            .getSearchName()))) {
                        ClassFilterBean.ClassarrayBean mClassInfo = new ClassFilterBean.ClassarrayBean();
                        mClassInfo.setName(Base64Utils.getFromBASE64(valueKeyWord.getSearchName()));
                        ParameterBean newType = new ParameterBean(mClassInfo);
                        myLikeKeyworkList.add(newType);
                        iter.remove();
                    }
                }
            }
            // Saved likes fill the list until it holds 10 entries.
            if (myLikeKeyworkList.size() < 10 && !TextUtils.isEmpty(names4Like)) {
                String[] mLike = names4Like.split(",");
                for (int i = 0; i < mLike.length; i++) {
                    if (myLikeKeyworkList.size() < 10) {
                        if (isIntoLikeKeyword(mLike[i])) {
                            ClassFilterBean.ClassarrayBean mClassInfo = new ClassFilterBean.ClassarrayBean();
                            mClassInfo.setName(mLike[i]);
                            ParameterBean newType = new ParameterBean(mClassInfo);
                            myLikeKeyworkList.add(newType);
                        }
                    } else {
                        break;
                    }
                }
            }

            // Remaining searches fill whatever room is left, up to 10 entries.
            if (list.size() > 0 && myLikeKeyworkList.size() < 10) {
                for (SearchRecordKeyWordModel valueKeyWord : list) {
                    if (myLikeKeyworkList.size() < 10) {
                        if (isIntoLikeKeyword(Base64Utils.getFromBASE64(valueKeyWord.getSearchName()))) {
                            ClassFilterBean.ClassarrayBean mClassInfo = new ClassFilterBean.ClassarrayBean();
                            mClassInfo.setName(Base64Utils.getFromBASE64(valueKeyWord.getSearchName()));
                            ParameterBean newType = new ParameterBean(mClassInfo);
                            myLikeKeyworkList.add(newType);
                        }
                    } else {
                        break;
                    }
                }
            }

            //厌恶的书
            if (!TextUtils.isEmpty(names4Nasty)) {
                // Each disliked name from the decoded comma list becomes a ParameterBean.
                String[] nasty = names4Nasty.split(",");
                for (int i = 0; i < nasty.length; i++) {
                    ClassFilterBean.ClassarrayBean mClassInfo = new
                            ClassFilterBean.ClassarrayBean();
                    mClassInfo.setName(nasty[i]);
                    ParameterBean newType = new ParameterBean(mClassInfo);
                    myUnLikeKeyworkList.add(newType);
                }
            }

            // Each disliked name removes at most its first match from the like list. Example:
            // likes a, b, c and dislike b leave a, c.
            for (ParameterBean unValue : myUnLikeKeyworkList) {
                for (int i = 0; i < myLikeKeyworkList.size(); i++) {
                    if (unValue.t != null && unValue.t.getName() != null) {
                        ParameterBean mlsValue = myLikeKeyworkList.get(i);
                        if (mlsValue.t != null && mlsValue.t.getName() != null && mlsValue.t.getName().equals(unValue.t.getName())) {
                            myLikeKeyworkList.remove(i);
                            break;
                        }
                    }
                }
            }
            // Joined as a comma list without a trailing comma, so x and y become x,y before
            // encoding.
            String enNasty = "";
            for (ParameterBean valueStr : myUnLikeKeyworkList) {
                enNasty += valueStr.t.getName() + ",";
            }
            if (enNasty.length() > 0) {
                enNasty = enNasty.substring(0, enNasty.length() - 1);
            }
            try {
                // An unsupported encoding is only printed, and the unencoded text is sent.
                enNasty = URLEncoder.encode(enNasty, "gb2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //喜欢的关键 myLikeKeyworkList

            for (ParameterBean valueStr : myLikeKeyworkList) {
                enHisKeywork4Like += valueStr.t.getName() + ",";
            }
            if (enHisKeywork4Like.length() > 0) {
                enHisKeywork4Like = enHisKeywork4Like.substring(0, enHisKeywork4Like.length() - 1);
            }
            try {
                enHisKeywork4Like = URLEncoder.encode(enHisKeywork4Like, "gb2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Page 1 with all filters; the reply comes back in setChooseBook.
            presenter.getChooseNewBook(1, 0, getDeviceid, word4Max + "", word4Min + "", enNasty, enHisKeywork4Like, classIdsStr, subCateorys,
                    orderby, "");

        } else {
            // Without preferences, every recent search is joined and sent; with no searches,
            // nothing is requested.
            String enHisKeywork4Like = "";
            if (list.size() > 0) {
                for (SearchRecordKeyWordModel valueKeyWord : list) {
                    enHisKeywork4Like += Base64Utils.getFromBASE64(valueKeyWord.getSearchName()) + ",";
                }
                if (enHisKeywork4Like.length() > 0) {
                    enHisKeywork4Like = enHisKeywork4Like.substring(0, enHisKeywork4Like.length() - 1);
                }
                try {
                    enHisKeywork4Like = URLEncoder.encode(enHisKeywork4Like, "gb2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                presenter.getChooseNewBook(1, 0, getDeviceid, "", "", "", enHisKeywork4Like, "", "", "0", "");
            }
        }
    }

    @Override
    public void setChooseBook(int getBro) {
        // Marks the search record as consumed.
        SolvovexBookApplication.getInstance().setNewSearchRecord(false);
    }

    private boolean isIntoLikeKeyword(String enHisKeywork4Like) {
        // Returns false when the name is already in the like list, so each keyword appears only
        // once.
        for (ParameterBean mitem : myLikeKeyworkList) {
            if (enHisKeywork4Like.equals(mitem.t.getName())) {
                return false;
            }
        }
        return true;
    }

    private SearchRecordKeyWordModelDao searchRecordKeyWordModelDao;

    /**
     * 获取历史搜索关键词
     */
    private List<SearchRecordKeyWordModel> getHistorySearch() {
        // The 10 latest search records by time, newest first. A missing DAO or any query failure
        // gives an empty list.
        if (searchRecordKeyWordModelDao == null) {
            DaoSession daoSession = DbHelper.getInstance().getDaoSession();
            if (daoSession != null) {
                searchRecordKeyWordModelDao = daoSession.getSearchRecordKeyWordModelDao();
            }
        }
        try {
            List<SearchRecordKeyWordModel> getrecordKeyWord = searchRecordKeyWordModelDao.queryBuilder()
                    .orderDesc(SearchRecordKeyWordModelDao.Properties.SearchTime).limit(10).build().list();
            if (getrecordKeyWord == null || getrecordKeyWord.isEmpty()) {
                return new ArrayList<>();
            } else {
                return getrecordKeyWord;
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    @Override
    public void showDiscountForNewDialog(boolean isUserGuest) {
        // If the choice tab is current, the dialog is deferred to the next switchBtn and the flags
        // stay set. Otherwise it is shown, the flags are cleared and the shown state is persisted.
        if (mPager.getCurrentItem() == indexFragmentChoice) {
            showDiscountForNewDialog = true;
            isUserGuestLogin = isUserGuest;
            return;
        } else {
            SaleBookDialog.getInstance().showSaleBook(this, new SaleBookDialog.SaleBookCheckListener() {
                @Override
                public void onSkipMustRead() {
                    // Skipping to must-read moves to the choice tab and selects that tab inside
                    // the fragment.
                    mPager.setCurrentItem(indexFragmentChoice, false);
                    Fragment fragment = fragmentList.get(indexFragmentChoice);
                    if (fragment instanceof ChoiceFragment) {
                        ((ChoiceFragment) fragment).checkMustReadTab();
                    }
                }

                @Override
                public void onBiDUBigDialogClo() {
                    // When isUserGuest is true, closing the dialog requests ad 216.
                    if (isUserGuest) {
                        presenter.getAdContents(216);
                    }
                }
            });
        }
        showDiscountForNewDialog = false;
        isUserGuestLogin = false;
        SPUtils.getInstance().put("sp_discount_for_new_showed", true);
    }

    @Override
    public void getPushBookSuccess(BookChapterBean chapterBean) {
        // Opens the push book: copies the fields into a new detail bean, then picks a chapter and
        // goes through getBookChapterSuccess. Without any chapter it opens the book detail.
        BookDetailBean bookDetailBean = new BookDetailBean();
        bookDetailBean.setId(chapterBean.getId());
        bookDetailBean.setName(chapterBean.getName());
        bookDetailBean.setAuthor(chapterBean.getAuthor());
        bookDetailBean.setIntro(chapterBean.getIntro());
        bookDetailBean.setUpdate(chapterBean.getUpdate());
        bookDetailBean.setPc_id(chapterBean.getPc_id());
        bookDetailBean.setSc_id(chapterBean.getSc_id());
        bookDetailBean.setCover(chapterBean.getCover());

        this.bookDetailBean = bookDetailBean;
        String bookId = chapterBean.getId();
        // A stored bookmark supplies the chapter to resume.
        BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
        int historyChapterId = 0;
        if (bookMarkModel != null) {
            historyChapterId = bookMarkModel.getChapterId();
        }
        List<ChapterAllInf> volumes = chapterBean.getVols();
        // Without a bookmark chapter, the first chapter of the first volume of type 1 is used,
        // skipping volumes with no chapters.
        if (historyChapterId == 0) {
            for (int j = 0; j < volumes.size(); j++) {
                ChapterAllInf mVolumesBean = volumes.get(j);
                int type = mVolumesBean.getType();
                if (type == 1) {
                    List<BookChapterDto> chapterList = mVolumesBean.getChapters();
                    if (chapterList == null || chapterList.isEmpty()) {
                        continue;
                    }
                    bookChapterDto = mVolumesBean.getChapters().get(0);
                    historyChapterId = bookChapterDto.getId();
                    break;
                }
            }
            // If there is still none, the first chapter of the first volume is used.
            if (historyChapterId == 0 && volumes != null && !volumes.isEmpty()) {
                ChapterAllInf mVolumesBean = volumes.get(0);
                if (mVolumesBean != null && mVolumesBean.getChapters() != null && !mVolumesBean.getChapters().isEmpty()) {
                    bookChapterDto = volumes.get(0).getChapters().get(0);
                    historyChapterId = bookChapterDto.getId();
                }
            }
        }
        // The chapter id is passed as text, so getBookChapterSuccess takes its chapter branch and
        // opens the reader.
        if (historyChapterId != 0) {
            String mIntChapterId = historyChapterId + "";
            getBookChapterSuccess(chapterBean, mIntChapterId);
        } else {
            BookDetailActivity.startBookDetailActivity(mainActivity, bookId, 0, "MainActivity");

        }
    }

    /**
     * 华为分包
     */

    private final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    private void getHuaWeiAd() {
        // Reads the store's attribution track id for the channel compared here. Once a non-empty
        // id has been sent with a version request, the stored flag stops further reads.
        String channel = SPUtils.getInstance().getString("channel");
        log("华为分包 string channel = " + channel);
        if ("HUAWEI".equals(channel)) {
            //华为分包获取trackId是否第一次获取过
            boolean tagExist = SPUtils.getInstance().getBoolean("sp_huawei_fen_bao_tag", true);
            log("华为分包 sp_huawei_ad_tag boolean = " + tagExist);
            if (tagExist) {
                String trackId = getTrackId(AppUtils.getPackageName());
                if (!TextUtils.isEmpty(trackId)) {
                    presenter.getLatestVersion(trackId, 0);
                    // The flag is cleared only after a non-empty id, so an empty read is retried
                    // on the next start.
                    SPUtils.getInstance().put("sp_huawei_fen_bao_tag", false);
                }
            }
        }
    }


    /**
     * Column positions in the store provider's cursor; at least 5 columns are needed to read index
     * 4.
     */
    private final int INDEX_ENTER_AG_TIME = 1; // 用户进入华为应用商店的时间
    private final int INDEX_INSTALLED_FINISH_TIME = 2; // 安装完成时间
    private final int INDEX_START_DOWNLOAD_TIME = 3; // 开始下载时间
    private final int INDEX_TRACKID = 4; // trackId
    //华为分包
    private String getTrackId(String packageName) {
        // Queries the provider with the package name as the only selection argument and reads the
        // first row. Query failures are ignored, and the cursor is closed in finally.
        Cursor appInfoCursor = null;
        String enterAgTime, installedFinishTime, trackId = null, startDownloadTime;
        try {
            Uri uri = Uri.parse(PROVIDER_URI);
            String[] selectAnd = new String[1];
            selectAnd[0] = packageName;
            appInfoCursor = getContentResolver().query(uri, null, null, selectAnd, null);
            if (appInfoCursor != null) {
                appInfoCursor.moveToFirst();
                log("华为分包1 packageName= " + packageName);
                // Fewer columns mean the store gives no attribution data, and trackId stays null.
                if (appInfoCursor.getColumnCount() > INDEX_TRACKID) {
                    enterAgTime = appInfoCursor.getString(INDEX_ENTER_AG_TIME);
                    log("华为分包2 enter AppGallery time = " + enterAgTime);
                    installedFinishTime = appInfoCursor.getString(INDEX_INSTALLED_FINISH_TIME);
                    log("华为分包3 installed time = " + installedFinishTime);
                    startDownloadTime = appInfoCursor.getString(INDEX_START_DOWNLOAD_TIME);
                    log("华为分包4 download time = " + startDownloadTime);
                    trackId = appInfoCursor.getString(INDEX_TRACKID);
                    log("华为分包5 track id = " + trackId);
                } else {
                    log("华为分包6 " + "不支持归因信息 AppGallery not support");
                }
            }
        } catch (Exception e) {
        } finally {
            if (appInfoCursor != null) {
                appInfoCursor.close();
            }
        }
        // A track id is parsed as JSON only so its fields can be logged; parse errors are printed.
        if (!TextUtils.isEmpty(trackId)) {
            try {
                JSONObject jsonObject = new JSONObject(trackId);
                log("华为分包7 json channel id = " + jsonObject.getString("channel"));
                log("华为分包8 json callback = " + jsonObject.get("callback"));
                log("华为分包9 json taskid = " + jsonObject.get("taskid"));
                log("华为分包10 json subTaskId = " + jsonObject.get("subTaskId"));
                log("华为分包11 json RTAID = " + jsonObject.get("RTAID"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return trackId;
    }

    /**
     * 华为分包 End
     */


    /**
     * 书架同步事件：2 自动恢复书架，3 每日备份一次
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncMarkEvent syncMarkEvent) {
        // Sync events: type 2 restores the shelf from the server, and type 3 (the daily trigger
        // from addVisitNUmThread) backs up bookmarks when enabled.
        stopLodingDialog();
        if (syncMarkEvent == null) {
            return;
        }
        if (syncMarkEvent.getType() == 2) {
            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "自动恢复书架", "自动恢复书架", 300, 3, "", "", 0, 0, 0);
            sycnLocalDatas("11", true);
        } else if (syncMarkEvent.getType() == 3) {
            //每日备份一次 无弹框
            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "每日备份一次", "自动恢复书架", 300, 3, "", "", 0, 0, 0);
            // The daily backup runs only when sp_sync_book_mark_20230307 is set, using type 10 and
            // cover mode 1.
            boolean getSync = SPUtils.getInstance().getBoolean("sp_sync_book_mark_20230307", false);
            if (getSync) {
                putbookMarkToServer("10", 1, true);
            }
        }
    }

    /**
     * 同步书架
     */
    private void sycnLocalDatas(String address, boolean isDown) {
        //请求网络接口
        presenter.syncShelf(address, isDown);
    }

    @Override
    public void getBackUpCloud(String type, boolean isCover) {
        stopLodingDialog();
    }


    /**
     * 将本地书签备份到云端
     */
    private void putbookMarkToServer(String type, int isCover, boolean isAuto) {
        // Collects up to 3000 bookmarks on a worker thread and posts them as JSON. Each entry
        // holds its folder id and Base64 folder name, or 0 and 0 outside a folder.
        startLodingDialog();
        AsyncUtil.getInstance().async(new Callable<JSONArray>() {
            @Override
            public JSONArray call() throws Exception {
                List<BookMarkModel> modelList = LitepaldbUtils.getInstance().seleteBookMarkAll();
                if (modelList != null) {
                    JSONArray bookRackList = new JSONArray();
                    for (int i = 0; i < modelList.size(); i++) {
                        BookMarkModel mBookMarkModel = modelList.get(i);
                        String bookId = mBookMarkModel.getBookId();
                        // Bookmarks with an empty id or an id containing _L are skipped.
                        if (TextUtils.isEmpty(bookId) || bookId.contains("_L")) {
                            continue;
                        }
                        int type = mBookMarkModel.getStorageType();
                        String localText = mBookMarkModel.getWord();
                        // Only storage type 1 is sent, and bookmarks whose word is a are skipped.
                        if (type != 1 || "a".equals(localText)) {
                            continue;
                        }
                        int chapterId = mBookMarkModel.getChapterId();
                        int getPosition = mBookMarkModel.getMCurChapterPos();
                        ClassifyInfo mDataBase = LitepaldbUtils.getInstance().getFolderItemData2(bookId);
                        String GroupId = "0";
                        String GroupName = "0";
                        if (mDataBase != null) {
                            GroupId = mDataBase.getGroupid();
                            GroupName = mDataBase.getClassName();
                        }
                        JSONObject getPostInfo = new JSONObject();
                        getPostInfo.put("GroupId", GroupId);
                        // Folder names lose newlines before Base64 encoding, and quotes and double
                        // dashes are removed from the encoded text.
                        GroupName = "0".equals(GroupName) ? GroupName : Base64Utils.getBASE64(mDataBase.getClassName().replace("\n", "")).replace("'", "").replace("--", "");
                        getPostInfo.put("GroupName", GroupName);
                        getPostInfo.put("NovelID", bookId);
                        getPostInfo.put("NovelNodeID", chapterId);
                        getPostInfo.put("NodeIndex", getPosition);
                        bookRackList.put(getPostInfo);
                        // Collection stops at 3000 entries.
                        if (bookRackList.length() >= 3000) {
                            break;
                        }
                    }
                    // When no bookmark qualifies, the result is null.
                    if (bookRackList.length() == 0) {
                        return null;
                    } else {
                        return bookRackList;
                    }
                } else {
                    return null;
                }
            }
        }, new Consumer<JSONArray>() {
            @Override
            public void accept(JSONArray bookRackList) throws Exception {
                stopLodingDialog();
                JSONObject getPostInfo = new JSONObject();
                //用户识别码
                UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
                // The user name is GB2312 URL-encoded, or null when blank. IsCover is the given
                // mode, and BooKrackList is added only when entries exist.
                String userName = (StringUtils.isTrimEmpty(userInfo.getUsername())) ? null : URLEncoder.encode(userInfo.getUsername(), "gb2312");
                getPostInfo.put("UserId", userName);
                getPostInfo.put("IsCover", isCover);
                if (bookRackList != null && bookRackList.length() > 0) {
                    getPostInfo.put("BooKrackList", bookRackList);
                }
                String getJsonObjectData = getPostInfo.toString().trim();
                if (!StringUtils.isTrimEmpty(getJsonObjectData)) {
                    presenter.backupCloud(userInfo, type, getJsonObjectData, isAuto);
                }
                // Loading is shown again while the upload runs; getBackUpCloud hides it.
                startLodingDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors hide loading, and a toast appears only for manual backups.
                stopLodingDialog();
                LogUtils.e("主页 MainActivity error 没有书，return");
                if (!isAuto) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text1982));
                }
            }
        });
    }

    /**
     * 更新本地云端书签
     */
    @Override
    public void setBookShelf(SyncMarkBean syncMarkBean, boolean isFirst) {
        // Writes the server shelf into local bookmarks; isFirst is passed through unchanged.
        stopLodingDialog();
        if (syncMarkBean != null) {
            LitepaldbUtils.getInstance().setBookShelf(syncMarkBean, isFirst);
        }
    }

    @Override
    public void getSearchWordSuccess(List<SearchWordBean> list) {
        // Search words are handed to the choice fragment when it exists.
        if (choiceFragment != null) {
            choiceFragment.getUpdateSearchWord(list);
        }
    }

    private LoadChaptersSuccessEvent loadChaptersSuccessEvent;

    public void clickOpenBook_New(View view, CollBookBean mBookInfo, BookBean mBookDetail, int tab_index) {
        try {
            // Opens the reader with a book-open animation that starts from the tapped cover, whose
            // position is stored relative to relativeMain.
            ThemeManager.getInstance().setmCollBook(mBookInfo);
            Pair<Integer, Integer> srcViewPos;
            int[] srcLocation = new int[2];
            int[] rootLocation = new int[2];
            view.getLocationInWindow(srcLocation);
            relativeMain.getLocationInWindow(rootLocation);
            // Example: a cover at (120, 800) in the window with the root at (0, 80) gives (120,
            // 720).
            srcViewPos = new Pair<>(srcLocation[0] - rootLocation[0], srcLocation[1] - rootLocation[1]);
            BookAnimHelper.getInst().setSrcView(view, srcViewPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the reader's detail flag from the stored server switch before starting it.
        if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
            PageLoader.isShowBookDeatil = true;
        } else {
            PageLoader.isShowBookDeatil = false;
        }
        ReadActivity.startReadActivity_Animation(AppUtils.getContext(), mBookInfo, mBookDetail);
    }

    @Override
    public void Xml4SMSOneKeyLoginSuccess(String phone, String errorMsg) {
        // Binding result: shows the error text or a success toast, and in both cases stores the
        // phone, sets ValidateMobile to 1 and hides the banner.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(errorMsg);
        } else {
            ToastUtils.showShort(getString(R.string.bind_success));
        }
        SPUtils.getInstance().put("userTelphone", phone);
        SPUtils.getInstance().put("ValidateMobile", 1);
        gone(relativeYk);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightChangeEvent(NightModeEvent nightModeEvent) {
        // Night mode was changed elsewhere, so the current page is repainted.
        if (nightModeEvent != null) {
            nightModeChange(mPager.getCurrentItem());
        }
    }

    public void nightModeChange(int index) {
        try {
            // Reads night mode, then either shows the night overlay with night images, or hides
            // it, reloads the skins and paints the background for the page at index and the bar.
            // Each fragment, and a shown floating player, refresh as well.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            if (nightMode) {
                visible(nightView);
                NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar_night);
                NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_night);
            } else {
                try {
                    gone(nightView);
                    // The skin is reloaded the same way initView loads it, so a skin change made
                    // while night mode was on takes effect.
                    skinTabBar = getResources().getDrawable(R.mipmap.main_activity_bar);
                    skinDrawable = getResources().getDrawable(R.mipmap.background_main);
                    skinDrawable_choice = getResources().getDrawable(R.mipmap.background_main_choice);
                    skinDrawable_me = getResources().getDrawable(R.mipmap.background_main_me);
                    String skin_theme_apk = SPUtils.getInstance().getString("skin_theme_apk");
                    if (!TextUtils.isEmpty(skin_theme_apk)) {
                        skinTabBar = SkinThemeHelp.getInstance().getSkinDrawableByName("main_activity_bar");
                        skinDrawable = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main");
                        skinDrawable_choice = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main_choice");
                        skinDrawable_me = SkinThemeHelp.getInstance().getSkinDrawableByName("background_main_me");
                    }
                } catch (Exception e) {
                    LogUtils.e("设置默认背景出错了：" + e.getMessage());
                }
                if (index == indexFragmentBookShelf) {
                    if (skinDrawable != null) {
                        NightModeResource.getInstance().setBackground(relativeMain, skinDrawable);
                    } else {
                        NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main);
                    }
                }
                if (index == indexFragmentChoice) {
                    if (skinDrawable_choice != null) {
                        NightModeResource.getInstance().setBackground(relativeMain, skinDrawable_choice);
                    } else {
                        NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_choice);
                    }
                }
                if (index == indexFragmentBookCity) {
                    if (skinDrawable != null) {
                        NightModeResource.getInstance().setBackground(relativeMain, skinDrawable);
                    } else {
                        NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main);
                    }
                }
                if (index == indexFragmentMe) {
                    if (skinDrawable_me != null) {
                        NightModeResource.getInstance().setBackground(relativeMain, skinDrawable_me);
                    } else {
                        NightModeResource.getInstance().setBackground(relativeMain, R.mipmap.background_main_me);
                    }
                }
                if (skinTabBar != null) {
                    NightModeResource.getInstance().setBackground(linearTab, skinTabBar);
                } else {
                    NightModeResource.getInstance().setBackground(linearTab, R.mipmap.main_activity_bar);
                }
            }
            // The fragments repaint themselves after the activity's backgrounds are set.
            if (bookShelfMainFragment != null) {
                bookShelfMainFragment.nightModeChange_new();
            }
            if (choiceFragment != null) {
                choiceFragment.nightModeChange_new();
            }
            if (bookCityFragment != null) {
                bookCityFragment.nightModeChange_new();
            }
            if (meFragmentEn != null) {
                meFragmentEn.nightModeChange_new();
            }
            if (ReadListenerManager.isFloatViewShow && floatingView != null) {
                floatingView.updateMusicState3();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true registers the activity with EventBus, which the @Subscribe methods here
        // need in order to receive events.
        return true;
    }

    @Override
    protected boolean enableSliding() {
        // The sliding-back gesture is off for this screen.
        return false;
    }

    @Override
    protected void nightModeChange() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_main;
    }

    /**
     * Callback used by the shelf and choice fragments to show or hide the badge.
     */
    public interface OnHongBaoMiniShowListerner {
        void onShow();

        void onHide();
    }

    /**
     * 免密验证服务，暂不使用
     */
    private void preVerify() {
    }

    /**
     * Handler type for mHandler; it drops messages, so only posted runnables run on it.
     */
    private static final class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }
}
