/*
 * Drives the reading screen for a book that is either a local text file or an online book. It
 * opens the book into a PageLoader drawn by the PageView, and keeps the chapter list, drawer,
 * menus and comment popups in step with page and chapter changes. Menu clicks go to a
 * ReadPresenter, whose results come back through the IReadView callbacks further down. A large
 * share of the state ties the page to the text-to-speech player kept in ReadListenerManager's
 * static fields, so the page can follow playback and highlight the spoken section. Reading time is
 * stamped into the database on resume and totalled on pause and stop. destroy_2, guarded by
 * isDestroyed, is the one teardown that finish, onPause and the out-of-memory paths all reach.
 */
package com.velbevo.book.app.read.weyue.view.activity.impl;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.customview.read.OnBottomMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnInteractLayerClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnThoughtsViewClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopBarClickListener;
import com.velbevo.book.app.read.weyue.customview.read.OnTopPopMenuClickListener;
import com.velbevo.book.app.read.weyue.customview.read.ReadChapterThoughtsView;
import com.velbevo.book.app.read.weyue.customview.read.ReadInteractLayerView;
import com.velbevo.book.app.read.weyue.customview.read.ReadTheme;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.iview.IReadView;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;
import com.velbevo.book.app.read.weyue.presenter.ReadPresenter;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.BookAnimHelper;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.adapter.ReadCategoryAdapter;
import com.velbevo.book.app.read.weyue.widget.dialog.ChapterPicPopupwindow;
import com.velbevo.book.app.read.weyue.widget.dialog.ReadSettingDialog;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.PageView;
import com.velbevo.book.app.read.weyue.widget.page.ThemeManager;
import com.velbevo.book.app.read.weyue.widget.page.TxtChapter;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ExcerptDiscussBean;
import com.velbevo.book.bean.ReadRecommentBookBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.activity.ReplyReadActivity;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import android.view.WindowManager;
import androidx.annotation.NonNull;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.app.read.weyue.utils.BrightnessUtils;
import com.velbevo.book.app.read.weyue.utils.ReadStatusBarUtils;
import com.velbevo.book.bean.TtsContentBean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.help.DbHelperManager;
import android.graphics.RectF;
import com.alibaba.fastjson.JSON;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.MessageUtil;
import com.velbevo.book.BookReader4Android.dialog.ReadIntroDialog;
import com.velbevo.book.BookReader4Android.dialog.ShareBookBaseDialog;
import com.velbevo.book.app.read.weyue.utils.BookManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.widget.page.TxtPage;
import com.velbevo.book.bean.ExcerptReplyBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.Validator;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.activity.BatchSubActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.CommentMainActivity;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.SplashLoginActivity;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import java.util.concurrent.ConcurrentHashMap;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import com.gyf.immersionbar.BarHide;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.view.activity.ChapterReportActivity;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import java.util.concurrent.TimeUnit;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import com.google.android.gms.common.util.CollectionUtils;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.CommentDetailActivity;
import android.graphics.Color;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.Constants;
import com.solvovex.util.EncryptUtil;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.util.AppsFlyerUtils;
import io.reactivex.functions.Action;
import org.greenrobot.eventbus.EventBus;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.app.read.weyue.widget.animation.ScrollPageAnim;
import com.velbevo.book.view.activity.DownLoadTtsActicity;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.dto.ReadDurationModel;
import com.velbevo.book.service.HuYan.HuYanModelService;
import com.velbevo.book.view.activity.GooglePayActivity;
import com.velbevo.book.view.activity.HandselBookActivity;
import com.velbevo.book.view.activity.ShareBookActivity;
import com.velbevo.book.bean.BdTtsBean;
import com.velbevo.book.bean.TtsOnlineBean;
import com.velbevo.book.util.listener.CallBackListener;
import com.velbevo.book.view.activity.ReadListenerActivity;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.bean.GaoLiangBean;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.SkinManagerUtils;
import com.velbevo.book.view.activity.ChapterActivity;
import com.velbevo.book.view.activity.DownloadbookActivity_bak;
import com.velbevo.book.bean.BookStatusBean;
import com.velbevo.book.util.login.QQLoginManager;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import java.util.Iterator;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvovex.common.utils.FileUtils;
import com.velbevo.book.event.BaseEvent;
import com.velbevo.book.event.ChapterPageEvent;
import com.velbevo.book.event.DownLoadTTsSuccessEvent;
import com.velbevo.book.event.EventChangeBean;
import com.velbevo.book.event.ExcerptDiscussEvent;
import com.velbevo.book.event.ExistBookShelfEvent;
import com.velbevo.book.event.FinishActivityBean;
import com.velbevo.book.event.LoadChaptersSuccessEvent;
import com.velbevo.book.event.MoreSettingReplyEvent;
import com.velbevo.book.event.MoreSettingSpacingEvent;
import com.velbevo.book.event.ReadPlayingChangeEvent;
import com.velbevo.book.event.ReadShowSubPageEvent;
import com.velbevo.book.event.UpNightEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读页
 */
/**
 * Reading screen. It receives presenter results through IReadView and handles clicks from the
 * menu, interaction layer and thoughts view.
 */
// The reading screen's activity.
/**
 * 阅读界面
 */
public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter> implements IReadView, DialogInterface.OnDismissListener,
        OnBottomMenuClickListener, OnInteractLayerClickListener, OnThoughtsViewClickListener, OnTopBarClickListener, OnTopPopMenuClickListener {
    private static final String TAG = "阅读页 ReadActivity ";

    /**
     * Static because the static starters set it before any instance exists. True keeps the
     * bookmark row on exit. False lets destroy_2 delete it when the new-detail switch is on.
     * onPageChange, the shelf dialogs and the listening paths set it back to true.
     */
    public static boolean isExistBookShelf = true;

    /**
     * Push state for this book's updates. setNP_IsSendPush fills it from the server status and
     * mirrors it into preferences. The update-reminder toggle reads it to choose between switching
     * pushes off and on, and the share screen receives it.
     */
    public boolean NP_IsSendPush;

    /**
     * Start index of the next three-book window in currentRecommentBookAll. setRecommentBook sets
     * it to 3 after showing books 0 to 2. readChangeRecommentBook moves it forward by 3 and wraps
     * it to 0 when fewer than three books remain past it.
     */
    public int changeFlag = 0;

    @BindView(R.id.tv_txt_chapter)
    TextView tvTxtChapter;

    /**
     * Discount end time from the last chapter-list response, stored by getBookChapterSuccess.
     */
    String endtime;

    /**
     * Bottom "listen from this page" button. It is shown while this book is being read aloud by
     * the float player and the visible page differs from the playing one, and hidden in every
     * other case through showStvShowPlay or direct gone calls.
     */
    @BindView(R.id.tv_cbykst_bottom)
    TextView tvCbykstBottom;

    /**
     * Cover bitmaps for the three shown recommendations. createRecommentBookCoverBitmap fills them
     * asynchronously, so they stay null until Glide delivers. They are recycled and nulled before
     * a new batch loads and in destroy_2.
     */
    public Bitmap bitmap_recomment_book1;

    public Bitmap bitmap_recomment_book2;

    public Bitmap bitmap_recomment_book3;

    /**
     * The three recommendations currently drawn, each paired with an on-shelf flag. It is an empty
     * list when fewer than three candidates are left, and null before the first response or after
     * teardown.
     */
    public List<ReadRecommentBookBean> currentRecommentBook;

  //推荐书籍
    public List<BookBean> currentRecommentBookAll;

    /**
     * Server-side auto-subscription state. The subscription page's switch sends code 38 when it is
     * true and 37 when it is false, and updateBookAutoSubStatus stores the new result.
     */
    public boolean bookAutoSubStatus;

    /**
     * Created on the first illustration tap and reused for later taps.
     */
    ChapterPicPopupwindow chapterPicPopupwindow;

    /**
     * Draws the pages and reports taps, turns and text selection through the TouchListener set in
     * initListener. Its strSelect buffer holds the long-pressed text that the paragraph comment
     * flows compare against.
     */
    @BindView(R.id.pv_read_page)
    public PageView mPvReadPage;

    /**
     * Whole reading content. bookAnimConfig keeps it invisible while an open animation is pending.
     * It also posts mReceiverRunnable 350 ms after the content is revealed.
     */
    @BindView(R.id.read_root)
    ViewGroup readRoot;

    /**
     * Cover snapshot on which BookAnimHelper plays the open and close book animation.
     */
    @BindView(R.id.read_iv_cover_snapshot)
    public ImageView mIvCover;

    /**
     * Overlay holding the top bar, bottom menu, chapter seek bar and listening float. Its
     * visibility is the menu-open state that toggleMenu, hideReadMenu and onBackPressed test.
     */
    @BindView(R.id.readInteractLayerView)
    ReadInteractLayerView mInteractView;

    /**
     * Chapter drawer. initView locks it closed for online books outside teen mode, which use
     * ChapterActivity for the catalogue instead.
     */
    @BindView(R.id.read_dl_slide)
    DrawerLayout mReadDlSlide;

    /**
     * Drawer container into which setCategory adds the chapter RecyclerView with weight 1.
     */
    @BindView(R.id.linear_dr_layout)
    LinearLayout mDrawerRootLl;

    /**
     * Frame stacking the page and the interaction layer. getThoughtsView inserts the paragraph
     * popup just above mInteractView in it.
     */
    @BindView(R.id.read_relative)
    FrameLayout readRelative;

    /**
     * First-run guide, shown once when the first_read preference is unset and hidden on tap.
     */
    @BindView(R.id.img_guide)
    ImageView imgGuide;

    /**
     * Paginator and chapter cursor taken from the page view in initView. Almost every handler
     * reads the current chapter and page from it. It is null before initView, so many callbacks
     * test it first.
     */
    public PageLoader mPageLoader;

    /**
     * Built lazily by setCategory and used only for local books; null until the drawer is first
     * needed.
     */
    RecyclerView mRvReadCategory;

    /**
     * Illustration button. setCategorySelect shows it when the selected chapter has a picture and
     * is not a subscription page.
     */
    @BindView(R.id.img_pic_chapter)
    ImageView mImgPicChapter;

    /**
     * Drawer adapter over mTxtChapters. Being non-null also marks that setCategory has already
     * run, which both setCategory and the drawer-open listener use as their guard.
     */
    ReadCategoryAdapter mReadCategoryAdapter;

    /**
     * 防沉迷时间计时标签
     */
    public boolean teenTag;

    /**
     * Inflated once and reused by every showErrorDialog call.
     */
    View chapterErrorDialogView;

    /**
     * Paragraph comment thread behind the current long-press popup. It stays null when no original
     * comment matched the selection; in that case load-more stops and no replies are requested.
     */
    ExcerptDiscussBean excerptDiscussBean;

    /**
     * Discount rate and rent flag from the last chapter-list response, set by
     * getBookChapterSuccess. convertTxtChapter reads its own copies from the stored chapter list
     * instead.
     */
    float rebate;

    int rent;

    Bundle bundle;

    /**
     * Reused event object. Type 22 is posted to stop MP3 playback, and the float play switch posts
     * 13 or 7.
     */
    ListenBookEvent listenBookEvent;

    private List<ReadBgBean> readBgList;

    /**
     * Picture URL of the chapter last selected. An illustration tap falls back to mTxtChapters at
     * PageLoader.mCurChapterPos when it is empty.
     */
    private String mPicUrl;

    /**
     * When false, initView adds FLAG_SECURE to the window for online books outside teen mode, so
     * the system blocks screenshots and screen recording of the page. Debug builds and a fixed set
     * of account names keep it true.
     */
    private boolean is_can_flag_secure;

    /**
     * Paragraph comment popup. getThoughtsView creates it lazily and again whenever it has lost
     * its parent view.
     */
    private ReadChapterThoughtsView mThoughtsView;

    /**
     * Bottom sheet with the "comment this chapter" and "comment this book" entries, built once by
     * initBottomDiscussView.
     */
    private ButtomDialogView bottomDialogDiscussView;

    /**
     * Checked by back, tap and rotation handling. Every path that dismisses it also sets the field
     * to null, so a later check does not act on a closed dialog.
     */
    private ReadSettingDialog mSettingDialog;

    /**
     * Read from the launch intent. Together with a portrait screen it enables the open and close
     * book animation. It is cleared once the close path starts, when the helper reports an invalid
     * state, and in onNewIntent.
     */
    private boolean isOpenWithAnim;

    /**************************广播接受者*****************************/
    private BroadcastReceiver mReceiver;

    /**
     * Player callbacks created once in the first onResume and handed to ReadListenerManager on
     * every resume. destroyMianTh unregisters them and onDestroy drops the reference.
     */
    private ReadListenerManager.OnPlayMusicListener musicListener;

    //--------book---------------
    public BookBean mBookBean;

    /**
     * 书籍实体类信息
     */
    public CollBookBean mCollBook;

    /**
     * 初始化标识
     */
    private boolean isActivityFirstFocused = true;

    /**
     * Intent extra keys. The static starters write the same literal strings, so the keys and those
     * literals must stay equal.
     */
    public final String EXTRA_COLL_BOOK = "extra_coll_book";

    public final String EXTRA_BOOK_BEAN = "extra_book_bean";

    public final String EXTRA_BOOKID = "extra_bookId";

    public final String EXTRA_IS_COLLECTED = "extra_is_collected";

    /**
     * Category ids of an online book, filled in initView from BookBean and passed to the share
     * screen.
     */
    private String parentCategoryId;

    private String subCategoryId;

    /**
     * Views inside the bottom discuss sheet. They are recoloured for the night setting each time
     * the sheet opens from the chapter-end comment button.
     */
    private LinearLayout dpNightModeView;

    private TextView dpTvDpbs, dpTvDpbz, dpViewLine;

    /**
     * 是否已收藏
     */
    private boolean isCollected = false;

    /**
     * Local copy of the night setting, refreshed from ReadSettingManager before most uses.
     * toggleNightMode and nightModeChange keep the inherited nightMode field equal to it.
     */
    private boolean isNightMode = false;

    private boolean isFullScreen = false;

    /**
     * 屏幕状态
     */
    private boolean isScreenPortrait;

    /**
     * 章节目录
     */
    private final List<TxtChapter> mTxtChapters = new ArrayList<>();

    /**
     * Flat chapter list gathered from every volume. bookChapters, updateBookChaptersLocation and
     * onNewIntent rebuild it, and its size drives the thresholds in isSearchKeyPager.
     */
    List<BookChapterDto> bookChapterList = new ArrayList<BookChapterDto>();

    /**
     * Incremented once per onChapterChange callback. It feeds the exit analytics event and the
     * search thresholds, and a value above 1 marks later chapter changes as reading for analytics.
     */
    private int readPageCount = 0;

    /**
     * Latest chapter-list response. The detail page's "more" button decodes the book introduction
     * from it, so that button fails quietly until getBookChapterSuccess has run.
     */
    private BookChapterBean bookChapterBean;

    /**
     * Title of the chapter last selected by setCategorySelect, used for the reading notification
     * and the report screen.
     */
    private String chapterTitle;

    /**
     * Copied in convertTxtChapter from the stored chapter list. It is handed to
     * ReadListenerManager.mDupl_tts_s before listening starts, and upDateFloatingBookCover hides
     * the dupl listen entry when that value is 0.
     */
    private int book_dupl_tts_s = 0;

    /**
     * 书籍ID
     */
    //book_id
    private String mBookId = "";

    private String mBookImg = "";

    //book_title
    private String mBookTitle = "";

    private String mBookAuthor = "";

    /**
     * Full-screen setting as last read. When the menu closes, toggleMenu uses it to choose between
     * hiding only the navigation bar and showing both system bars.
     */
    private boolean actFull = false;

    //book_name
    private String mBookName = "未知";

    /**
     * 是否从SD卡加载
     */
    /******书籍是否是本地********/
    private boolean isLocal;

    /**
     * Lets onLoadChapter record the cover chapter only once, for the first chapter loaded while
     * PageLoader.isShowPageCover is set.
     */
    boolean showCoverTag = true;

    public int showCoverChapterId = -1;

    public int showCoverChapterPos = -1;

    /**
     * Counts chapter changes up to 4. The fourth change collects the book, and destroyMianTh
     * collects it too when the count has reached 3 or more.
     */
    private int collectBookCount = 0;

    /**
     * 用于阅读时长记录
     */
    private long readStartTime = 0;//阅读开始时间

    public int getReadPageCount() {
        return readPageCount;
    }

    public void setShowCoverChapterId(int showCoverChapterId) {
        this.showCoverChapterId = showCoverChapterId;
    }

    public void setShowCoverChapterPos(int showCoverChapterPos) {
        this.showCoverChapterPos = showCoverChapterPos;
    }

    /**
     * Reply page shown in the paragraph popup. Each long-press resets it to 1 and load-more raises
     * it. getReplyListSuccess replaces the list on page 1 and appends on later pages.
     */
    int page = 1;

    /**
     * 是否可以使用音量键翻页
     */
    private boolean isCanVolumeFlip = true;

    /**
     * Set when the listening screen is opened from here. The next onResume uses it once, when this
     * book is still playing, to move the page to the playing position, and then clears it.
     */
    private boolean startReadListenerActivity = false;

    /**
     * 自动加入书架 标签
     */
    private boolean isAutoIntoBookShelf = true;

    /**
     * Preference switch. When it is 1, the first onPageChange that lands on a book-detail page
     * opens the menu.
     */
    public int showOptions = SPUtils.getInstance().getInt("sp_show_options_read_act_20230209");

    /**
     * 注册电量与时间广播，更新阅读页显示
     */
    private Runnable mReceiverRunnable = () -> {
        // The receiver only updates the loader's battery and clock readouts while
        // activityIsVisibility is true, so broadcasts that arrive while the screen is covered
        // change nothing.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (activityIsVisibility && mPageLoader != null) {
                    String action = intent.getAction();
                    if (TextUtils.equals(action, Intent.ACTION_BATTERY_CHANGED)) {
                        mPageLoader.updateBattery(intent.getIntExtra("level", 0));
                    } else if (TextUtils.equals(action, Intent.ACTION_TIME_TICK)) {
                        mPageLoader.updateTime();
                    }
                }
            }
        };
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // at once. ACTION_TIME_TICK arrives every minute and reaches only receivers registered in
        // code, which is why the receiver is registered here.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceiver, filter);
    };

    /**
     * System screen-off timeout read on resume. onPause writes it back when it is non-zero,
     * because lock-screen types 2 to 4 change the system value while reading.
     */
    int screenOffTime = 0;

    /**
     * Turns on extra logging. It is set for debug builds or a fixed list of account names.
     */
    private boolean userLogcatBoolean = false;

    /**
     * Time initView ran. destroy_2 turns the span since then into whole minutes for the exit
     * analytics event.
     */
    private long startTime = 0;

    /**
     * True while the open or close animation runs. finish returns early while it is set.
     */
    private boolean isBookAnimating;

    /**
     * Makes the detail-page menu popup in onPageChange happen once per screen, on the first call
     * only.
     */
    boolean isDetailIntoToggleMenu = false;

    /**
     * 启动章节错误弹框
     */
    Dialog chapterErrorDialog = null;

    /**
     * 当前activity界面没有被挡住 ，是否是展示的，
     */
    public boolean activityIsVisibility = false;

    /**
     * 翻页模式
     */
    public int mPageMode = -1;

    /**
     * activity是否已经销毁
     */
    public boolean isDestroyed = false;

    /**
     * 排版使用的变量
     */
    Typeface typeface = null;

    /**
     * Request codes for the gift flows. getHandselBook echoes the code back to setSuccessIntent,
     * which maps codes 0 to 4 to the tab index of the gift screen; for example linear_yp_code 2
     * opens tab 2.
     */
    private int linear_ds_code = 0;

    private int linear_xh_code = 1;

    private int linear_yp_code = 2;

    private int linear_cg_code = 3;

    private int linear_pj_code = 4;

    /**
     * Makes the first delayed listening check in onPageChangeLogic wait 1000 ms; every later check
     * waits 1 ms.
     */
    boolean pageChange = true;

    /**
     * The first onPageChange callback is skipped entirely by onPageChangeLogic, which uses this
     * counter to tell it apart.
     */
    int onPageChangeLogicCount = 0;

    /**
     * 是否进行了翻页操作
     */
    /**
     * 是否移动
     */
    public boolean isTouchMove = false;

    /**
     * 听书监听，记录应该发车时的 段落id 、段落位置
     */
    int listenChapterId = -1;

    /**
     * Chapter index and page index of the playing position, kept beside listenChapterId. The value
     * -1 means unknown, and comparisons refill all three from ReadListenerManager before using
     * them.
     */
    int listenChapterPos = -1;

    int listenPagePos = -1;

    String listenBookId = null;

    /**
     * 听书监听，记录应该停止的 段落id 、段落位置
     */
    int stopMoveChapter = -1;

    int stopMovePagePos = -1;

    /**
     * 听书监听，记录应该播放-高亮的 段落id
     */
    int gaoliang_preSectionId = -1;

    /**
     * Page index getTtsPlayPagepos last found for a spoken section. It is returned when a later
     * section cannot be located in the current page list.
     */
    int prePage = -1;

    /**
     * After bookChapters runs it holds 1 when any chapter is paid; otherwise it holds the last
     * chapter's flag. It is sent with the exit analytics event.
     */
    private int vipBook = 0;

    /**
     * While true, upDatePagePos does not move the page to follow playback and saveBookMark does
     * nothing. gaoLiangMethod clears it when it highlights a section on the playing page.
     */
    private boolean isChapterInto = false;

    /**
     * Makes onChapterChange return early on its first online call. That return also skips the
     * reset of the last highlighted section id at the end of the callback.
     */
    int onChapterChangeIndex=0;

    /**
     * Calls the five-argument starter directly, with no bookmark lookup. The caller's flag lands
     * in the isExistBookShelf slot, and the close flag is fixed to true.
     */
    public static void startReadActivity_new(Context context, final CollBookBean collBook, final BookBean book, final boolean isCloseActivity) {
        startReadActivity(context, collBook, book, isCloseActivity, true);
    }

    /**
     * Reads the bookmark on a background thread, then starts the screen on the result. A missing
     * bookmark is replaced by a new model. An empty book id or an added-to-shelf flag counts as on
     * the shelf, anything else as not. A failed lookup is swallowed and nothing starts.
     */
    public static void startReadActivity_isClose(Context context, final CollBookBean collBook, final BookBean book, final boolean isCloseActivity) {

        AsyncUtil.getInstance().async(new Callable<BookMarkModel>() {
            @Override
            public BookMarkModel call() throws Exception {
                BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(collBook.get_id());
                if (bookMarkModel == null) {
                    bookMarkModel = new BookMarkModel();
                }
                return bookMarkModel;
            }
        }, new Consumer<BookMarkModel>() {
            @Override
            public void accept(BookMarkModel bookMarkModel) throws Exception {
                boolean isExistBookShelf;
                if (TextUtils.isEmpty(bookMarkModel.getBookId()) || bookMarkModel.isAddBookShelf()) {
                    isExistBookShelf = true;
                } else {
                    isExistBookShelf = false;
                }
                startReadActivity(context, collBook, book, isExistBookShelf, isCloseActivity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable o) throws Exception {


            }
        });
    }

    /**
     * Same bookmark decision as startReadActivity_isClose, but any open reading screen is finished
     * before the new one starts.
     */
    public static void startReadActivity(Context context, final CollBookBean collBook, final BookBean book) {
        AsyncUtil.getInstance().async(new Callable<BookMarkModel>() {
            @Override
            public BookMarkModel call() throws Exception {
                BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(collBook.get_id());
                if (bookMarkModel == null) {
                    bookMarkModel = new BookMarkModel();
                }
                return bookMarkModel;
            }
        }, new Consumer<BookMarkModel>() {
            @Override
            public void accept(BookMarkModel bookMarkModel) throws Exception {
                boolean isExistBookShelf;
                if (TextUtils.isEmpty(bookMarkModel.getBookId()) || bookMarkModel.isAddBookShelf()) {
                    isExistBookShelf = true;
                } else {
                    isExistBookShelf = false;
                }
                startReadActivity(context, collBook, book, isExistBookShelf, true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable o) throws Exception {


            }
        });
    }

    /**
     * Same decision built as an Observable: subscribeOn puts the database query on the io
     * scheduler and observeOn delivers to the main thread. The sixth argument requests the
     * book-opening animation.
     */
    public static void startReadActivity_Animation(Context context, final CollBookBean collBook, final BookBean book) {
        Observable.<BookMarkModel>create(emitter -> {
            BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(collBook.get_id());

            if (bookMarkModel == null) {
                emitter.onNext(new BookMarkModel());
            } else {
                emitter.onNext(bookMarkModel);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<BookMarkModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BookMarkModel bookMarkModel) {
                        boolean isExistBookShelf;
                        if (TextUtils.isEmpty(bookMarkModel.getBookId()) || bookMarkModel.isAddBookShelf()) {
                            isExistBookShelf = true;
                        } else {
                            isExistBookShelf = false;
                        }
                        startReadActivity(context, collBook, book, isExistBookShelf, true, true);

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
     * Starts without the open animation.
     */
    private static void startReadActivity(Context context, final CollBookBean collBook, final BookBean book, final boolean isExistBookShelf, boolean isCloseActivity) {
        startReadActivity(context, collBook, book, isExistBookShelf, isCloseActivity, false);
    }

    /**
     * Finishes an existing reading screen when asked, and any open ReplyReadActivity in every
     * case. The theme's book and the static shelf flag are then set before the intent is sent, so
     * the new instance reads them in onCreate and initView.
     */
    private static void startReadActivity(Context context, final CollBookBean collBook, final BookBean book, final boolean isExistBookShelf, boolean isCloseActivity, boolean isOpenWithAnim) {
        try {
            if (isCloseActivity) {
                if (ActivityManager.getInstance().isHasActivity(ReadActivity.class)) {
                    ActivityManager.getInstance().finishActivity(ReadActivity.class);
                }
            }
            ReplyReadActivity replyReadActivity = (ReplyReadActivity) ActivityManager.getInstance().getActivity(ReplyReadActivity.class);
            if (replyReadActivity != null) {
                replyReadActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThemeManager.getInstance().setmCollBook(collBook);
        ReadActivity.isExistBookShelf = isExistBookShelf;
        try {
            // Removes the previous "current book" id. getExtrasData writes it again for the book
            // being opened.
            if (SPUtils.getInstance().contains("yjz_book_chapter")) {
                SPUtils.getInstance().remove("yjz_book_chapter");
            }
            Intent intent = new Intent(context, ReadActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because callers may pass an application context,
            // which cannot start an activity without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_coll_book", collBook);
            intent.putExtra("extra_book_bean", book);
            intent.putExtra(ARGS_OPEN_WITH_ANIM, isOpenWithAnim);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("startReadActivity 异常 ：" + e);
        }
    }

    private static final String ARGS_OPEN_WITH_ANIM = "OPEN_WITH_ANIM";

    /**
     * Refreshes isScreenPortrait from the stored orientation before the check, because
     * showBookAnim reads it. The method returns false exactly when the book animation will play.
     */
    @Override
    public boolean isOverridePendingTransition() {
        isScreenPortrait = activityOrientation2();
        if (showBookAnim()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public ReadPresenter initPresenter() {
        return new ReadPresenter(this);
    }

    /**
     * Gives the saved bundle this class's loader, so the app's own classes stored in it can be
     * resolved when the state is read back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.setClassLoader(ReadActivity.class.getClassLoader());
        super.onSaveInstanceState(outState);
    }

    /**
     * Order matters. The theme style and night-mode background are applied before super.onCreate
     * builds the screen, and bookAnimConfig runs after it because it needs readRoot. Opening
     * without animation clears the helper's remembered book id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTheme().applyStyle(R.style.AppTheme, true);
        isOpenWithAnim = getIntent().getBooleanExtra(ARGS_OPEN_WITH_ANIM, false);
        toggleNightMode();
        super.onCreate(savedInstanceState);
        bookAnimConfig();
        if (!isOpenWithAnim) {
            BookAnimHelper.getInst().setAnimBookId("");
        }
    }

    /**
     * Applies the stored portrait or landscape orientation as a side effect before it returns the
     * layout id.
     */
    @Override
    public int getLayoutID() {
        View decorView = getWindow().getDecorView();
        activityOrientation();
        return R.layout.wy_activity_read;
    }

    /**
     * Replaces the base status-bar setup with the full-screen rule of setBottonMenuBarHeight.
     */
    @Override
    protected void initImmersionBar() {
        setBottonMenuBarHeight();
    }

    /**
     * 上次设置的状态栏样式标记，相同时不重复设置
     */
    private int immersionBarTagOld = 0;

    /**
     * Picks a state tag from the background name. Tag 1 is no name, with the status font following
     * night mode. Tag 2 is a dark background with a light font. Tag 3 is a light background with a
     * dark font. ImmersionBar is rebuilt only when the tag changes, so repeated calls for the same
     * kind of background do nothing. initView resets the tag to 0 to force one rebuild.
     */
    private void upDateImmersionBar(String bgUrl) {
        boolean isNightMode = false;
        int navigationColor;
        this.isNightMode = ReadSettingManager.getInstance().isNightMode();
        if (this.isNightMode) {
            navigationColor = R.color.black;
        } else {
            navigationColor = R.color.color_191919;
        }
        int currentTag = 0;
        if (TextUtils.isEmpty(bgUrl)) {
            isNightMode = this.isNightMode;
            currentTag = 1;
        } else {
            if (ReadTheme.isBgDarkTheme(bgUrl)) {
                currentTag = 2;
            } else {
                isNightMode = true;
                currentTag = 3;
            }
        }
        if (immersionBarTagOld == currentTag) {
            return;
        }

        immersionBarTagOld = currentTag;
        actFull = ReadSettingManager.getInstance().isFullScreen();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(actFull)
                .navigationBarColor(navigationColor)
                .statusBarDarkFont(isNightMode)
                .navigationBarDarkIcon(this.isNightMode);
        // titleBar makes ImmersionBar pad the top bar by the status bar height, so the bar is not
        // drawn underneath it.
        if (mInteractView != null) {
            immersionBar.titleBar(mInteractView.getTopBar());
        }
        immersionBar.init();
    }

    /**
     * A stored value of 1, which is also the default, means portrait; any other value means
     * landscape.
     */
    public void activityOrientation() {
        boolean landPort = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1) == 1;
        try {
            if (landPort) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean activityOrientation2() {
        return SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1) == 1;
    }

    public String getBookId() {
        return mBookId;
    }

    /**
     * Without a CollBookBean no book can be opened, so the app is restarted. The book name arrives
     * Base64-encoded and is decoded here. A non-empty update time from BookBean overrides the
     * collection's own.
     */
    @Override
    public void getExtrasData(Bundle bundle) {
        try {
            Intent intent = getIntent();
            mCollBook = (CollBookBean) intent.getSerializableExtra(EXTRA_COLL_BOOK);
            mBookBean = (BookBean) intent.getSerializableExtra(EXTRA_BOOK_BEAN);
            if (mCollBook == null) {
                ToastUtils.showShort("读取数据异常！");
                AppUtils.restartApplication();
                return;
            }
            mBookId = mCollBook.get_id();
            mBookImg = mCollBook.getBookImg();
            mBookTitle = mCollBook.getTitle();
            mBookAuthor = mCollBook.getAuthor();
            if (mBookBean != null) {
                mBookName = Base64Utils.getFromBASE64(mBookBean.getName());
                if (!TextUtils.isEmpty(mBookBean.getUpdate())) {
                    mCollBook.setN_LastUpdateTime(mBookBean.getUpdate());
                }
            }

            // Marks this book as the current one in preferences. The static starters and
            // destroyMianTh remove the key again.
            SPUtils.getInstance().put("yjz_book_chapter", mBookId);
            SPUtils.getInstance().put("bookshelf", false);
            // The static starters never set this extra, so books opened through them count as
            // collected. openBookAfterChaptersChecked then opens them straight from the stored
            // chapters.
            isCollected = intent.getBooleanExtra(EXTRA_IS_COLLECTED, true);
        } catch (Exception e) {
            LogUtils.e("Read error getExtrasData == " + e);
            // 获取当前堆栈信息
            e.printStackTrace();
        }

    }

    @Override
    public void initView() {
        String user_from_webview = SolvovexBookApplication.getInstance().getUsername("default");
        // Logging is on for debug builds or for this list of account names. Those names, a few
        // more and the fallback value passed to getUsername keep screenshots allowed.
        userLogcatBoolean = AppUtils.isApkInDebug() || "debug_user_01".equals(user_from_webview)
                || "debug_user_02".equals(user_from_webview)
                || "debug_user_03".equals(user_from_webview)
                || "debug_user_04".equals(user_from_webview)
                || "debug_user_05".equals(user_from_webview)
                || "debug_user_06".equals(user_from_webview)
                || "debug_user_07".equals(user_from_webview)
                || "debug_user_08".equals(user_from_webview)
                || "debug_user_09".equals(user_from_webview)
                || "debug_user_10".equals(user_from_webview)
                || "debug_user_11".equals(user_from_webview);
        is_can_flag_secure = userLogcatBoolean
                || "debug_user_12".equals(user_from_webview)
                || "debug_user_13".equals(user_from_webview)
                || "default".equals(user_from_webview);
        isDestroyed = false;
        startTime = System.currentTimeMillis();
        // First-run flag: the guide shows once, and the flag is stored at the same time.
        if (!SPUtils.getInstance().getBoolean("first_read")) {
            visible(imgGuide);
            SPUtils.getInstance().put("first_read", true);
        } else {
            gone(imgGuide);
        }
        // getExtrasData may have failed without a book. Nothing below can run without mCollBook.
        if (mCollBook == null) {
            ToastUtils.showShort(getString(R.string.text10345));
            return;
        }

        presenter.setBookId(mBookId);
        presenter.setCollBook(mCollBook);
        // 初始化当前的页面样式
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        actFull = ReadSettingManager.getInstance().isFullScreen();
        ReadStatusBarUtils.transparencyBar(this);
        isLocal = mCollBook.isLocal();
        // The page view hands back a loader suited to a local text file or to an online book.
        mPageLoader = mPvReadPage.getPageLoader(isLocal);
        // 文章分类信息只针对网络书籍
        if (!isLocal && mBookBean != null) {
            parentCategoryId = mBookBean.getPc_id() + "";
            subCategoryId = mBookBean.getSc_id() + "";
        }

        initListener();
        // The listen-here button starts visible only when the float player is showing non-MP3
        // playback of this book, or of no named book.
        if (ReadListenerManager.isFloatViewShow) {
            if (ReadListenerManager.isShowMP3) {
                gone(tvCbykstBottom);
            } else if (ReadListenerManager.isPlay && (TextUtils.isEmpty(ReadListenerManager.mBookId) || ReadListenerManager.mBookId.equals(mBookId))) {
                visible(tvCbykstBottom);
            } else {
                gone(tvCbykstBottom);
            }
        } else {
            gone(tvCbykstBottom);
        }

        // Receives each spoken section from the player. A section of another book clears the
        // highlight and shows the return prompt. A repeat of the last section id is dropped.
        // Otherwise the page holding the section is found on a worker thread, the page is moved
        // there, and the highlight is drawn 200 ms after that move.
        ReadListenerManager.getInstance().setOnPushDateListener(new ReadListenerManager.OnPushDateListener() {
            @Override
            public void OnPushDateListener(boolean isLocal, String bookId, int chapterId, int chapterPos, int pagePos, TtsContentBean ttsContentBean) {
                if (mPageLoader == null || mPageLoader.getmCurPage() == null)
                    return;
                if (TextUtils.isEmpty(mBookId) || ttsContentBean == null)
                    return;
                if (!mBookId.equals(bookId)) {
                    if (mPvReadPage != null) {
                        mPvReadPage.clearGaoLiang_postInvalidate();
                        gaoliang_preSectionId = -1;
                        ReadListenerManager.getInstance().setGaoliang_preSectionId(gaoliang_preSectionId);
                    }
                    showStvShowPlay(1, 5099);
                    return;
                }

                int sectionId = ttsContentBean.getSectionId();
                if (gaoliang_preSectionId == sectionId)
                    return;

                gaoliang_preSectionId = sectionId;
                AsyncUtil.getInstance().async(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        int playing = getTtsPlayPagepos(ttsContentBean, pagePos);
                        ReadListenerManager.getInstance().setPlayingPagePos(playing);
                        return playing;
                    }
                }, new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        upDatePagePos(isLocal, bookId, chapterId, chapterPos, integer, ttsContentBean);

                        AsyncUtil.getInstance().asyncWithDelay(200L, new Callable<String>() {
                            @Override
                            public String call() throws Exception {
                                return "1";
                            }
                        }, new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                gaoLiangMethod(isLocal, bookId, chapterId, chapterPos, integer, ttsContentBean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
            }
        });

        // Refreshes mPageMode when this book is already playing in the float player.
        if (ReadListenerManager.isFloatViewShow && !TextUtils.isEmpty(mBookId) && mBookId.equals(ReadListenerManager.mBookId)) {
            if (mPageLoader != null) {
                selectPageMode(1);
            }
        }

        isAutoIntoBookShelf = SPUtils.getInstance().getBoolean("book_shelf_auto_into", true);
        BrightnessUtils.setScreenBrightness(ReadSettingManager.getInstance().getBrightness(), this);
        teenTag = SPUtils.getInstance().getBoolean("sp_teen_tag_20230217", false);
        // Online books outside teen mode lock the drawer closed and add FLAG_SECURE unless exempt.
        // The stored chapter list is then read from the book's own database before the book opens.
        if (!isLocal && !teenTag) {
            mReadDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if (!is_can_flag_secure) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            AsyncUtil.getInstance().async(() -> DbHelperManager.getInstance()
                    .getDbManager(StringUtils.stringToInt(mBookId))
                    .getBookChapterList(mBookId), bookChapterBeanList -> {
                mCollBook.setChapters(bookChapterBeanList);
                openBookAfterChaptersChecked();
            }, throwable -> {
            }, () -> {
            });
        } else {
            //本地书籍 与 防沉迷书籍  直接显示
            if (isLocal) {
                openBookAfterChaptersChecked();
                //增加侧滑栏监听
                mReadDlSlide.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
                    @Override
                    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(@NonNull View drawerView) {
                        if (mReadCategoryAdapter != null) {
                            return;
                        }
                        setCategory();
                        setCategorySelect(mPageLoader.getChapterPos());
                    }
                });
            } else {
                // Online books in teen mode skip the drawer lock and FLAG_SECURE but load and open
                // the same way.
                AsyncUtil.getInstance().async(() -> DbHelperManager.getInstance()
                        .getDbManager(StringUtils.stringToInt(mBookId))
                        .getBookChapterList(mBookId), bookChapterBeanList -> {
                    mCollBook.setChapters(bookChapterBeanList);
                    openBookAfterChaptersChecked();
                }, throwable -> {
                }, () -> {
                });
            }
        }
        //是否为自动订阅
        if (!isLocal) {
            // Auto-subscription and push status exist only for online books. setBookAutoSubStatus
            // stores the answer.
            presenter.getAutoSubStatus(mBookId);
        }
        // lazyMode2 starts each session as a copy of lazyMode. The subscription page's lazy switch
        // toggles only this copy, and the purchase paths read it to decide whether to enable lazy
        // mode on the server.
        SPUtils.getInstance().put("lazyMode2", SPUtils.getInstance().getBoolean("lazyMode"));
        mInteractView.setOnInteractLayerClickListener(this, this);
        if (mCollBook != null) {
            mInteractView.updateFuncVisible(teenTag, isLocal, mBookTitle);
        }
        // Forces the next upDateImmersionBar call to rebuild the system bars.
        immersionBarTagOld = 0;
    }

    /**
     * Wires the loader's page and chapter callbacks and the page view's touch callbacks to this
     * activity. It must run after initView has obtained mPageLoader.
     */
    private void initListener() {
        imgGuide.setOnClickListener(view -> imgGuide.setVisibility(View.GONE));
        mPageLoader.setOnPageChangeListener(
                new PageLoader.OnPageChangeListener() {
                    // Runs on every chapter change. It counts chapters for the collect and search
                    // rules, keeps the drawer selection for local books, and hands the new online
                    // chapter's id to BookManager. If this book is playing, it marks that the
                    // reader left the playing chapter. The closing reset of the last highlighted
                    // section is skipped by the early returns for .txt ids and the first online
                    // change.
                    @Override
                    public void onChapterChange(int pos) {
                        try{
                            readPageCount++;
                            if(collectBookCount < 4){
                                collectBookCount++;
                                if(collectBookCount == 4)
                                    collectThisBook();
                            }
                            if (isLocal)
                                setCategorySelect(pos);

                            TxtChapter curPageChapter = mPageLoader.getTxtChapter();
                            if(curPageChapter != null ){
                                int curChapterId = curPageChapter.getChapterId();
                                if(!TextUtils.isEmpty(mBookId) && !isLocal)
                                    BookManager.getChapterData_e11(mBookId,curChapterId,true);
                            }

                            try {
                                // 本书在悬浮听书中（本书 & 正在播）
                                if (ReadListenerManager.isFloatViewShow && !TextUtils.isEmpty(ReadListenerManager.mBookId) && ReadListenerManager.mBookId.equals(mBookId)) {
                                    if (listenChapterPos == -1) { //首次取正在播放的章节
                                        listenChapterId = ReadListenerManager.getInstance().getPlayingChapterId();
                                        listenChapterPos = ReadListenerManager.getInstance().getPlayingChapterPos();
                                        listenPagePos = ReadListenerManager.getInstance().getPlayingPagePos();
                                    }
                                    // Without a known playing position there is nothing to compare
                                    // the new chapter with.
                                    if (listenChapterId == -1||listenChapterPos == -1||listenPagePos==-1) return;

                                    //  切换到不在播的章节
                                    if (pos != listenChapterPos)
                                        isTouchMove = true;

                                    //第一次章节变化,算进入阅读
                                    if (readPageCount > 1)
                                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书_章节切换",
                                                "章节切换", 1000, 3, mBookId, getChpaterId(), 1, 0, 0);
                                } else { //本书没在听，正常操作
                                    //第一次章节变化,算进入阅读
                                    if (readPageCount > 1)
                                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "手动_章节切换",
                                                "章节切换", 1000, 3, mBookId, getChpaterId(), 1, 0, 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Local .txt book ids end the callback here.
                            if (mBookId == null || mBookId.contains(".txt"))
                                return;
                            if(onChapterChangeIndex == 0){
                                onChapterChangeIndex++;
                                return;
                            }
                        }catch (Exception e){
                            LogUtils.e("ReadActivity onChapterChange ",e);
                        }
                        gaoliang_preSectionId = -1;
                        ReadListenerManager.getInstance().setGaoliang_preSectionId(-1);
                    }

                    @Override
                    public void onLoadChapter(List<TxtChapter> chapters, int pos) {
                        try {
                            if (presenter != null) {
                                presenter.loadContent(chapters);
                            }

                            AsyncUtil.getInstance().runOnUi(()->{
                                if (mPageLoader != null) {
                                    setCategorySelect(mPageLoader.getChapterPos());
                                }
                                if (mPageLoader != null && (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING
                                        || mPageLoader.getPageStatus() == PageLoader.STATUS_ERROR)){
                                    if(mInteractView != null){
                                        mInteractView.setSeekBarState(false,0);
                                        if(mInteractView.getVisibility() == View.VISIBLE){
                                            toggleMenu(true);
                                        }
                                    }
                                }else{
                                    if(mInteractView != null){
                                        mInteractView.setSeekBarState(true,0);
                                    }
                                }
                            });

                            // While page covers are enabled, the first chapter loaded in this
                            // screen is remembered as the cover chapter. An out-of-range pos
                            // throws here and is caught below.
                            if(showCoverTag && PageLoader.isShowPageCover){
                                showCoverTag = false;
                                int chapterId = mTxtChapters.get(pos).getChapterId();
                                showCoverChapterId = chapterId;
                                showCoverChapterPos = pos;
                            }
                        }catch (Exception e){
                            LogUtils.e("ReadActivity onLoadChapter ",e);
                        }
                    }

                    @Override
                    public void onCategoryFinish(List<TxtChapter> chapters) {
                        mTxtChapters.clear();
                        mTxtChapters.addAll(chapters);
                        AsyncUtil.getInstance().runOnUi(()->{
                            if (mReadCategoryAdapter != null) {
                                mReadCategoryAdapter.notifyDataSetChanged();
                            }
                        });

                        //获取阅读推荐书籍
                        for (TxtChapter txtChapter : chapters) {
                            if (txtChapter.getHvrecmd() == 1) {
                                presenter.getRecommentBook(0,mBookName, mBookId);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onPageCountChange(int count) {
                    }

                    @Override
                    public void onPageChange(final int pos, int count) {
                        try{
                            if (!isExistBookShelf && isAutoIntoBookShelf) {
                                TxtPage nextPage = mPageLoader.getCurPageList().get(pos);
                                if(!nextPage.isBookDetail())
                                    isExistBookShelf = true;
                            }
                            //详情页时立即弹出菜单栏
                            if (!isDetailIntoToggleMenu && showOptions == 1){
                                isDetailIntoToggleMenu = true;
                                TxtPage curPage = mPageLoader.getCurPageList().get(pos);
                                if(curPage!= null && curPage.isBookDetail()){
                                    HandlerAction.HANDLER.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            toggleMenu(true);
                                        }
                                    });
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        gaoliang_preSectionId = -1;
                        ReadListenerManager.getInstance().setGaoliang_preSectionId(-1);
                        onPageChangeLogic(pos,count);

                    }

                    @Override
                    public void onChapterCurCalculated() {
                        if(isLocal)return;


                        if(mPageLoader != null && mPageLoader.getmCurPage() != null && !mPageLoader.getmCurPage().isSubPage())
                            presenter.getComment(mBookId,mPageLoader.getmCurPage().getChapterId(), true);
                    }
                }
        );

        mPvReadPage.setTouchListener(new PageView.TouchListener() {
            // New-user coupon button at a chapter end. It applies a 1 s double-tap guard and a
            // network check, then sends anonymous users to login. Users who already claimed the
            // coupon go to recharge; otherwise the presenter claims it, and gusetUserGiveSuccess
            // stores the claimed flag under the same key read here.
            @Override
            public void chapterEndNewUser() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                String userName = UserInfoWrapper.getInstance().getUserName();
                if(TextUtils.isEmpty(userName)){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                } else if(SPUtils.getInstance().getBoolean("sp_guset_user_give_coupon_" + userName, false)){
                    RechargeMainActivity_new.start(AppUtils.getContext(), true);
                } else {
                    presenter.gusetUserGive();
                }
            }

            @Override
            public void chapterEndCoupon() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if(TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                } else {
                    RechargeMainActivity_new.start(AppUtils.getContext(), true);
                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "充值券", "立即充值", 100,6, mBookId, getChpaterId(), 1, 0, 0);
                }
            }

            @Override
            public boolean onTouch() {
                return !hideReadMenu();
            }

            @Override
            public boolean prePage() {
                //上翻需要
                try{
                    if(mPageLoader != null && mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isBookDetail())
                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读","新详情","翻到上一页", 2000, 9, mBookId,
                                ReadActivity.this.getChpaterId(), 1, 0, 0);
                }catch (Exception e){
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public boolean nextPage() {
                try{
                    if(mPageLoader != null && mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isBookDetail())
                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读","新详情","翻到下一页", 2000, 8, mBookId,
                            ReadActivity.this.getChpaterId(), 1, 0, 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void cancel() {
            }

            @Override
            public void center() {
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读","点击","阅读设置",  100,1, mBookId,
                        ReadActivity.this.getChpaterId(), 1, 0, 0);
                toggleMenu(true);
            }

            @Override
            public void chapterEndButton(int viewId) {
                switch (viewId){
                    case R.mipmap.chapter_comment:
                        //阅读页章评
                        if(initBottomDiscussView().isShowing()){
                            bottomDialogDiscussView.dismiss();
                        }else{
                            bottomDialogDiscussView.show();
                            NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333,R.color.color_999999,dpTvDpbz,dpTvDpbs);
                            NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.color_e5e5e5,R.color.color_0e0e0e,dpViewLine);
                            NightModeResource.getInstance().setBackgroundResource(nightMode,R.drawable.shape_solid_white_nostroke_up_corner,R.drawable.shape_1c1c1c_4, dpNightModeView);
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "评论", "评论",  100,10, mBookId, getChpaterId(), 1, 0, 0);
                        break;
                    case R.mipmap.chapter_share:
                        //立即分享
                        if(ViewUtils.isDoubleTimeClickLone(1000))
                            return;
                        // Sharing needs mBookBean for the cover, so nothing happens without it.
                        // Volume-key paging is suspended while the share dialog is showing.
                        if (mBookBean != null) {
                            int orientation = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT",1);
                            ShareBookBaseDialog.getInstance().show(ReadActivity.this, orientation, mBookTitle, mBookId, mBookBean.getCover(),
                                    getString(R.string.all_look),  "https://wap.novelsite.example/book/" + mBookId + ".html","",new ShareBookBaseDialog.showDialogListener() {
                                @Override
                                public void onShow(BaseDialog dialog) {
                                    isCanVolumeFlip = false;
                                }
                                @Override
                                public void onDismiss(BaseDialog dialog) {
                                    isCanVolumeFlip = true;
                                }
                            },AppUtils.getContext().getString(R.string.text541));
                            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "分享", "分享",  100,8, mBookId, getChpaterId(), 1, 0, 0);
                        }
                        break;
                    case R.mipmap.chapter_report:
                        //举报
                        if(ViewUtils.isDoubleTimeClickLone(1000))
                            return;
                        chapterReportLogic(2);
                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "举报", "举报",  100,9, mBookId, getChpaterId(), 1, 0, 0);
                        break;
                    case R.mipmap.chapter_reward:
                        //打赏
                        if(ViewUtils.isDoubleTimeClickLone(1000))
                            return;

                        if(!NetworkUtil.isConnect(AppUtils.getContext())){
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                            return;
                        }
                        if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),true);
                            }
                            return;
                        }
                        startLodingDialog();
                        presenter.getHandselBook(false,mBookId,"54","","",linear_ds_code);

                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "打赏", "打赏", 100,7, mBookId, getChpaterId(), 1, 0, 0);
                        break;
                }
            }

            /**
             * 描述: 用户长按段落出现气泡 ExcerptDiscussBean 若不为null 就是章评_段落评论
             */
            @Override
            public void discussDialogViewShow(float x, float y, float rectHeight,ExcerptDiscussBean excerptDiscussBean) {
                // Long-press on a paragraph. When no thread is passed, it searches excerptMap
                // under keys of the form bookId#chapterId#pageIndex for an excerpt equal to the
                // cleaned, shortened selection. A match with replies adopts that thread and its
                // bubble height. Without a thread an empty popup is shown; with one, reply page 1
                // is requested.
                try{
                    //阅读_段落评论
                    ReadActivity.this.excerptDiscussBean = excerptDiscussBean;
                    page = 1;
                    if(!NetworkUtil.isConnect(AppUtils.getContext()))
                        return;
                    final String selStr = mPvReadPage.strSelect.toString();

                    int chapterId = 0;
                    TxtChapter chapter = mPageLoader.getTxtChapter();
                    if(chapter != null){
                        chapterId = chapter.getChapterId();
                    }

                    // Load-more reuses this long-press's coordinates and selection and asks for
                    // the next reply page. interceptForPresenter refuses it when offline or logged
                    // out.
                    getThoughtsView().setOnLoadMoreListener(refreshLayout -> {
                        if(interceptForPresenter())
                            return;
                        int preCId = 0;
                        TxtChapter curChapter = mPageLoader.getTxtChapter();
                        if (curChapter != null){
                            preCId = curChapter.getChapterId();
                        }
                        page = page + 1;
                        if(ReadActivity.this.excerptDiscussBean == null)
                            return;
                        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "章节评论列表", "加载",100200,
                                page, mBookId, getChpaterId(), 1, 0, 0);
                        presenter.getReplyData(x, y, 0, selStr, mBookId, page + "",
                                ReadActivity.this.excerptDiscussBean.getCommentId() + "", ReadActivity.this.excerptDiscussBean.getReplyId(), 3, preCId,0);
                    });

                    /*点击段落，没有原始评论时，先查找是否有原始评论*/
                    if(ReadActivity.this.excerptDiscussBean == null && mPageLoader != null && mPageLoader.getCurPageList().size() > 0){
                        int curPageSize = mPageLoader.getCurPageList().size();
                        int loadPos = 0;
                        if(mPageLoader.getCurPageList().get(0).isReedCover() || mPageLoader.getCurPageList().get(0).isBookDetail()) loadPos = 1;//阅读物料覆盖，阅读详情,跳过第一层
                        String excerptKey = mBookId + "#" + chapterId;
                        // The selection is cleaned by Validator.getRegexStr, cut by
                        // StringUtils.getSubString to 20, and passed through
                        // MessageUtil.replaceStr2. That form must match how excerpts were stored
                        // for the equality test below.
                        String thisExcerptSelStr = MessageUtil.replaceStr2(StringUtils.getSubString(Validator.getRegexStr(mPvReadPage.strSelect.toString()),20));
                        boolean isFindOriginal = false;
                        ConcurrentHashMap<String, List<ExcerptReplyBean>> excerptMap = mPageLoader.excerptMap;
                        if(excerptMap.isEmpty()) //如果map是空的，不循环遍历也找不到可用评论
                            return;
                        for(int i = loadPos; i < curPageSize; i++){
                            String excerptKeyPos = excerptKey + "#" + i;
                            List<ExcerptReplyBean> value = excerptMap.get(excerptKeyPos);
                            if(value == null || value.size() == 0) //无原始评论
                                return;
                            for(ExcerptReplyBean thisExcerptBean : value){
                                String excerptString = thisExcerptBean.getExcerptDiscussBean().getContent();
                                if(!StringUtils.isEmpty(excerptString)){
                                    // A match with reply count "0" still ends the search, but
                                    // leaves excerptDiscussBean null, so an empty popup is shown.
                                    if(thisExcerptSelStr.equals(excerptString)){ //找到了。可能是总回复数0，也可能是有这个段落。
                                        isFindOriginal = true;
                                        if(!thisExcerptBean.getReplyNum().equals("0")){
                                            //找到了，而且有评论。
                                            ReadActivity.this.excerptDiscussBean = thisExcerptBean.getExcerptDiscussBean();
                                            if(thisExcerptBean.getExcerptDiscussBean().getRectF() != null){
                                                RectF excerptRectF = thisExcerptBean.getExcerptDiscussBean().getRectF();//段落气泡位置
                                                float contTextHeight = excerptRectF.bottom - excerptRectF.top;
                                                rectHeight = contTextHeight;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            if(isFindOriginal)
                                break;
                        }
                    }
                    /*没有原始评论时不请求回复数据*/
                    if(ReadActivity.this.excerptDiscussBean == null){
                        getReplyListSuccess(x, y, rectHeight,  selStr, null);
                    } else {
                        page = 1;
                        presenter.getReplyData(x, y, rectHeight,  selStr, mBookId, String.valueOf(1), ReadActivity.this.excerptDiscussBean.getCommentId() + "",
                                ReadActivity.this.excerptDiscussBean.getReplyId(), 3, chapterId,0);
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "长按", "段落评论列表",  100,13, mBookId, getChpaterId(), 1, 0, 0);
                }catch (Exception e){
                    e.printStackTrace();
                }


            }

            @Override
            public void discussDialogViewHide() {

                replyDialogViewHide();

            }

            @Override
            public boolean excerptDiscussView(ExcerptDiscussBean excerptDiscussBean) {
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return true;
                }
                return (mThoughtsView != null && mThoughtsView.getVisibility() == View.VISIBLE) || getTTsState();
            }

            @Override
            public boolean getViewHideOrShow() {
                return mThoughtsView != null && mThoughtsView.getVisibility() == View.VISIBLE;
            }

            @Override
            public void hasNextOutOfMemoryError() {
                try {
                    LogUtils.e("Bugly CrashReport ReadActivity finish 1447");
                    destroy_2();
                    finish();
                    ReadActivity.startReadActivity(AppUtils.getContext(), mCollBook, mBookBean);
                } catch (Exception e) {
                }
            }

            @Override
            public void hasPrevOutOfMemoryError() {
                try {
                    LogUtils.e("Bugly CrashReport ReadActivity finish 1462");
                    destroy_2();
                    finish();
                    ReadActivity.startReadActivity(AppUtils.getContext(), mCollBook, mBookBean);
                } catch (Exception e) {
                }
            }

            @Override
            public void pageCancelOutOfMemoryError() {
                try {
                    LogUtils.e("Bugly CrashReport ReadActivity finish 1474");
                    destroy_2();
                    finish();
                    ReadActivity.startReadActivity(AppUtils.getContext(), mCollBook, mBookBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void pageAnimOutOfMemoryError() {
                try {
                    LogUtils.e("Bugly CrashReport ReadActivity finish 1486");
                    destroy_2();
                    finish();
                    ReadActivity.startReadActivity(AppUtils.getContext(), mCollBook, mBookBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDetailClickIntoBookShelf() {
                ToastUtils.showShort(R.string.text20149);
                updateIsAddBookShelf();
                mPvReadPage.refreshPage();
                isExistBookShelf = true;
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "加入书架", 2000,1, mBookId, getChpaterId(), 1, 0, 0);
            }

            @Override
            public void onDetailFollowAuthor(String authorId) {
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "关注作者", 2000,2, mBookId, getChpaterId(), 1, 0, 0);
                presenter.getFansPage_follow(4,authorId);
            }

            @Override
            public void onDetailCommentContent() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                CommentMainActivity.startCommentMainActivity(AppUtils.getContext(),mBookId,3,"阅读", false);
            }

            @Override
            public void onDetailCommentMore() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "已有xx条书评", 2000,6, mBookId, getChpaterId(), 1, 0, 0);
                CommentMainActivity.startCommentMainActivity(AppUtils.getContext(),mBookId,3,"阅读", false);
            }

            @Override
            public void onDetailCommentVip() {
                ToastUtils.showShort("点击了");
            }

            @Override
            public void onDetailClickAuthor(String authorId) {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;

                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "作者名", 2000,4, mBookId, getChpaterId(), 1, 0, 0);

                if (!TextUtils.isEmpty(authorId)) {
                    if(!NetworkUtil.isConnect(AppUtils.getContext())){
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }
                    if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                        return;
                    }
                    Intent intent = new Intent(AppUtils.getContext(), PersonHomePageAcivity.class);
                    intent.putExtra("u", authorId);
                    intent.putExtra("preTitle", "");
                    startActivityForResult(intent, new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if(resultCode == PersonHomePageAcivity.READ_DETAIL_AUTHOR_FLAG) {
                                Single.create(new SingleOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                        BookMarkModel book = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
                                        BookBean bookBean = JSON.parseObject(book.getBookBeanJson(), BookBean.class);
                                        bookBean.setFollow(data.getIntExtra("follow", 0));
                                        book.setBookBeanJson(JSON.toJSONString(bookBean));
                                        LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(book);
                                        emitter.onSuccess(0);
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {}

                                    @Override
                                    public void onSuccess(Integer i) {
                                        mPvReadPage.refreshPage();
                                    }

                                    @Override
                                    public void onError(Throwable e) {}
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onDetailClickXianHua() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                    if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),true);
                    }
                    return;
                }
                startLodingDialog();
                presenter.getHandselBook(false,mBookId,"54","","", linear_xh_code);
            }

            @Override
            public void onDetailClickPingJia() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "10分评价", 2000,3, mBookId, getChpaterId(), 1, 0, 0);
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                    if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),true);
                    }
                    return;
                }
                startLodingDialog();
                presenter.getHandselBook(false,mBookId,"54","","", linear_pj_code);

            }

            @Override
            public void onDetailClickIntroMore() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "详情更多", 2000,5, mBookId, getChpaterId(), 1, 0, 0);
                try {
                    ReadIntroDialog.getInstance().showIntroDialog(ReadActivity.this,
                            Base64Utils.getFromBASE64(bookChapterBean.getIntro()),
                            mPageLoader.getmPageBgName(),
                            mPageLoader.getTextColor());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onDetailClickTag(TagsBean tag) {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                    return;
                }

                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "新详情", "书籍标签", 2000,7, mBookId, getChpaterId(), 1, 0, 0);
                String url = tag.getUrl();
                String key = tag.getKey();
                String tid = tag.getValue();
                String name = Base64Utils.getFromBASE64(tag.getName());

                String realUrl = url
                        +"?k="+key
                        +"&tid="+tid
                        +"&pc="+mBookBean.getPc_id()
                        +"&sc="+mBookBean.getSc_id();

                CommonListActivity.startCommonListActivity(AppUtils.getContext(),realUrl, Base64Utils.getFromBASE64(tag.getName()), "阅读页/"+name, "阅读页", name);
            }

            @Override
            public void onReadRecomment_Detail(String bookId) {   //阅读推荐书籍->详情页
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                BookDetailActivity.startBookDetailActivity_Old(AppUtils.getContext(), bookId, 0,AppUtils.getContext().getString(R.string.text541));
            }

            @Override
            public void onReadRecomment_change() { //阅读推荐->换一批
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                readChangeRecommentBook();
            }

            @Override
            public void onReadRecomment_IntoBookShelf(BookBean book, boolean isHaveJoin) {
                //如果未加入书架， 加入书架
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!isHaveJoin){
                    LitepaldbUtils.getInstance().insertBookMark(book, 0, null);
                    if(currentRecommentBook != null){
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                for(ReadRecommentBookBean bookBean : currentRecommentBook){
                                    BookMarkModel bookMark = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookBean.getBookBean().getId());
                                    if(bookMark != null && !"a".equals(bookMark.getWord())){
                                        bookBean.setExistBookShelf(true);
                                    } else {
                                        bookBean.setExistBookShelf(false);
                                    }
                                }
                                emitter.onSuccess(1);
                            }
                        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                mPvReadPage.refreshPage();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onSubPage_OneKeySub() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "章节订阅实验", "一键订阅本章",200,3, mBookId, "", 1, 0, 0);
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                    return;
                }
                TxtChapter chapter = mPageLoader.getTxtChapter();
                if(chapter != null){
                    presenter.getBookChapterFromWeb_New(StringUtils.stringToInt(mBookId),chapter.getChapterId(),chapter);
                }
            }

            @Override
            public void onSubPage_BatchSub() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                    if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),true);
                    }
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "章节订阅实验", "批订",200,4, mBookId, "", 1, 0, 0);
                Bundle bundle = new Bundle();
                bundle.putString("bookId", mBookId);
                bundle.putString("preTitle", AppUtils.getContext().getString(R.string.text541));
                bundle.putInt("chapterPos", mPageLoader.getChapterPos());
                if(mBookBean != null){
                    bundle.putString("bookName", mBookName);
                    bundle.putSerializable("bookBean", mBookBean);
                    if(mPageLoader != null && mPageLoader.getmCurPage().isSubPage()){
                        bundle.putBoolean("isSubPage",true);
                    }
                }
                startNewActivity(BatchSubActivity.class,bundle);
            }

            @Override
            public void onSubPage_AutoSubSwitch() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "章节订阅实验", "自动订阅",200,1, mBookId, "", 1, 0, 0);
                if(!NetworkUtil.isConnect(AppUtils.getContext())){
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))){
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(),false);
                    return;
                }
                if(bookAutoSubStatus){
                    presenter.automaticSubscription(38);
                }else {
                    presenter.automaticSubscription(37);
                }
            }

            @Override
            public void onSubPage_LazySubSwitch() {
                if(ViewUtils.isDoubleTimeClickLone(1000))
                    return;
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "章节订阅实验", "懒人订阅",200,2, mBookId, "", 1, 0, 0);
                boolean isOpen = SPUtils.getInstance().getBoolean("lazyMode2");
                SPUtils.getInstance().put("lazyMode2",!isOpen);
                mPvReadPage.refreshPage();
            }
        });

        // Illustration taps go to onClick.
        mImgPicChapter.setOnClickListener(this);

        /*开始阅读本页按钮*/
        tvCbykstBottom.setOnClickListener(new HookDoubleClick(view -> {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读","听书悬浮框","本页开始读（底部）",10086,2, mBookId, getChpaterId(), 1, 0, 0);
            startReadingThisPage(-1);
        }));
    }

    /**
     * Flag 1 restarts listening from this page. Any other flag returns to the playing position:
     * jump to the playing chapter first, then skip to the playing page after 1 ms, or after 300 ms
     * when a chapter jump was needed. The Single emits 0, so targetPagePos equals listenPagePos.
     * isTouchMove ends false either way.
     */
    public void listenerViewOnClick(int flag) {
        toggleMenu(true);

        if (flag == 1) {
            mInteractView.getListenFromCurPageTv().setVisibility(View.GONE);
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "本页开始读（菜单）", 10086, 3, mBookId, getChpaterId(), 1, 0, 0);
            startReadingThisPage(-1);
        } else {
            if (ReadListenerManager.isFloatViewShow && mPageLoader != null) {
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "返回当前播放位置", 10086, 1, mBookId, getChpaterId(), 1, 0, 0);
                try {
                    int delay = 1;
                    isTouchMove = false;
                    showStvShowPlay(0, 1409);
                    if (mPageLoader == null) {
                        return;
                    }
                    int currentChapterPos = mPageLoader.getmCurChapterPos();
                    if (listenChapterPos != -1) {
                    if (currentChapterPos != listenChapterPos) {
                        mPageLoader.skipToChapter(listenChapterPos, 2029);
                        delay = 300;
                    }
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            emitter.onSuccess(0);
                        }
                    }).delay(delay, TimeUnit.MILLISECONDS).compose(RxUtils::toSimpleSingle)
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(Integer value) {
                                    int targetPagePos = listenPagePos + value;
                                    if (mPageLoader.getPagePos() != targetPagePos) {
                                        mPageLoader.skipToPage(targetPagePos, 1949);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }
                            });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    isTouchMove = false;
                }
            }
        }
    }

    /**
     * Opens the report screen for the current chapter after a login check. The chapter id is 0
     * when no chapter is loaded.
     */
    private void chapterReportLogic(int chapterPosition) {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
            return;
        }
        int chapterId = 0;
        TxtChapter txtChapter = mPageLoader.getTxtChapter();
        if (txtChapter != null) {
            chapterId = txtChapter.getChapterId();
        }
        ChapterReportActivity.start(AppUtils.getContext(), getString(R.string.report_000),
                mBookId, mBookName, chapterId, chapterTitle, null,
                "话题");
    }

    /**
     * The seek bar spans pages 0 to count-1 of the current chapter, with the current page as
     * progress. For example, a 12-page chapter on page 4 gives max 11 and progress 4, or progress
     * 0 when isScrollToZero. An empty page list leaves both at 0.
     */
    public void setReadChapterProgressMax(boolean isScrollToZero) {
        if (mInteractView == null) {
            return;
        }
        int max = 0 ;
        int progress = 0;
        if (mPageLoader != null && mPageLoader.getCurPageList() != null && mPageLoader.getCurPageList().size() > 0) {
            max = mPageLoader.getCurPageList().size() - 1;
            if(mPageLoader.getmCurPage() != null){
                progress = mPageLoader.getmCurPage().getPosition();
            }
        }
        if(isScrollToZero){
            progress = 0;
        }
        mInteractView.setSeekBarState(true , progress);
        mInteractView.setChapterSeekBarMax(max);
    }

    /**
     * Opens the reply editor for a comment in the popup, after network, login and phone-binding
     * checks. A non-empty orderby other than "0" adds a label formatted from it and the author's
     * decoded name. The paragraph selection is closed afterwards.
     */
    public void replyThreedAdapterItemClick(CommentBean mCommentBean, int mAdapterClickType) {
        try {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }
            if (CommonUtils.tipBandPhone(new MessageDialog.Builder(this))) {
                return;
            }
            String cishu;
            String mReplyTitle;
            String mString;
            String publishuser = Base64Utils.getFromBASE64(mCommentBean.getN_name());
            String commentId = mCommentBean.getCommentid();
            String startLevel = mCommentBean.getOrderby();
            String replyId = mCommentBean.getReplyid();
            String replySId = mCommentBean.getReplysid();

            if (TextUtils.isEmpty(startLevel) || "0".equals(startLevel)) {
                cishu = "";
            } else {
                cishu = String.format(getString(R.string.text1922), startLevel, publishuser);
            }
            mReplyTitle = getString(R.string.text10191) + publishuser;
            mString = mPvReadPage.strSelect.toString();
            ReplyReadActivity.startReplyReadActivity(this, mBookId, mPvReadPage.strChapterId, mPvReadPage.strChapterName, mString, mReplyTitle, startLevel, commentId, replyId, replySId, mAdapterClickType, 3, cishu, 1);

            dimissSelectWord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the page's text selection and closes the paragraph popup if it is showing.
     */
    public void replyDialogViewHide() {
        try {
            if (null != mPvReadPage) {
                mPvReadPage.clearStrSelect();
            }
            if (null != mThoughtsView) {
                if (mThoughtsView.getVisibility() == View.VISIBLE) {
                    mThoughtsView.toggleVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once the chapter list is on mCollBook. Local books and collected online books open on a
     * worker, and a collected book flagged for update also asks the presenter for fresh chapters.
     * An uncollected online book loads chapters from the presenter first, and bookChapters opens
     * it when they arrive.
     */
    private void openBookAfterChaptersChecked() {
        if (mCollBook == null) {
            ToastUtils.showShort(MessageUtil.readError);
            LogUtils.e("Bugly CrashReport ReadActivity finish 2015");
            finish();
        } else {
            if (isLocal) {
                AsyncUtil.getInstance().async(()->{
                    mPageLoader.openBook(mCollBook,this);
                    return "";
                } ,s ->{} ,e ->{} , ()->{} );
            } else {
                if(isCollected){
                    AsyncUtil.getInstance().async(()->{
                        mPageLoader.openBook(mCollBook,this);
                        if (mCollBook.isUpdate()) {
                            presenter.loadChapters(mCollBook.isUpdate());
                        }
                        return "";
                    } ,s ->{} ,e ->{} , ()->{} );
                }else{
                    presenter.loadChapters(mCollBook.isUpdate());
                }
            }
        }
    }

    /**
     * Keeps the content invisible until the open animation reveals it.
     */
    private void bookAnimConfig(){
        readRoot.setVisibility(showBookAnim() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The animation needs both the intent flag and a portrait screen.
     */
    private boolean showBookAnim() {
        return isOpenWithAnim && isScreenPortrait;
    }

    /**
     * Plays the open (true) or close (false) animation once mIvCover has been laid out, and
     * returns true when it was started. An invalid helper state turns the animation off and falls
     * back. Opening ends in lateInitAfterAnim, either at animation end or at once. Closing clears
     * isOpenWithAnim and calls finish, which then goes through.
     */
    private boolean showBookAnim(boolean isOpen) {
        if (showBookAnim()) {
            if (isOpen) {
                BookAnimHelper.getInst().setViewPage(mIvCover, readRelative);
                mIvCover.setVisibility(View.VISIBLE);
            }
            if (!BookAnimHelper.getInst().checkValid()) {
                isOpenWithAnim = false;
                if (isOpen) {
                    lateInitAfterAnim();
                }
                return false;
            }
            isBookAnimating = true;
            try {
                AsyncUtil.getInstance().addOnLayoutListener(mIvCover, () -> {
                    BookAnimHelper.getInst().bookAnim(isOpen, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (isOpen) {
                                readRoot.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            BookAnimHelper.getInst().setAnimBookId(mBookId);
                            isBookAnimating = false;
                            if (!isOpen) {
                                isOpenWithAnim = false;
                                finish();
                            } else {
                                lateInitAfterAnim();
                            }
                        }
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            if (isOpen) {
                lateInitAfterAnim();
            }
            return false;
        }
    }

    /**
     * Shows the content and hides the system bars on the next message-loop pass. It registers the
     * battery and time receiver 350 ms later if it is not registered yet.
     */
    private void lateInitAfterAnim(){
        try {
            visible(readRoot);
            AsyncUtil.postDelayed(() -> {
                hideSystemBar();
            } ,0);
            if (mReceiver == null && readRoot != null) {
                readRoot.postDelayed(mReceiverRunnable, 350);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the drawer chapter list once, guarded by the adapter, as a weighted child that fills
     * the drawer below its header.
     */
    private void setCategory() {
        if (mReadCategoryAdapter != null) {
            return;
        }

        // 目录内容
        mRvReadCategory = new RecyclerView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0);

        params.weight = 1;
        mDrawerRootLl.addView(mRvReadCategory, params);

        WrapContentLinearLayoutManager mRlmCategory = new WrapContentLinearLayoutManager(ReadActivity.this);
        mRvReadCategory.setLayoutManager(mRlmCategory);
        mReadCategoryAdapter = new ReadCategoryAdapter(mTxtChapters, nightMode);
        mRvReadCategory.setAdapter(mReadCategoryAdapter);

        // Chapter tap: select it, close the drawer and jump to it. If this book is playing aloud,
        // the reader has now moved, so the listen-here button is shown.
        mReadCategoryAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            try {

                if (null != mPageLoader && !TextUtils.isEmpty(mBookId) && !mTxtChapters.isEmpty() && i <= mTxtChapters.size()
                        && i >= 0) {

                    int read_linear_txt = view.getId();

                    if (read_linear_txt == R.id.linear_txt_item) {
                        // 修改阅读进度
                        int selectChapterPos = i;
                        setCategorySelect(selectChapterPos);

                        //跳转到选中的章节
                        mReadDlSlide.closeDrawer(Gravity.START);
                        mPageLoader.skipToChapter(selectChapterPos, 2253);
                        if (ReadListenerManager.isFloatViewShow) {
                            if (ReadListenerManager.isShowMP3) {
                                gone(tvCbykstBottom);
                            } else {
                                if (ReadListenerManager.isPlay) {
                                    if (TextUtils.isEmpty(ReadListenerManager.mBookId) || ReadListenerManager.mBookId.equals(mBookId)) {
                                        isTouchMove = true;
                                        visible(tvCbykstBottom);
                                    } else {
                                        gone(tvCbykstBottom);
                                    }
                                } else {
                                    gone(tvCbykstBottom);
                                }
                            }
                        } else {
                            gone(tvCbykstBottom);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Clears the first selected chapter and clamps the position to the last chapter; for example,
     * position 57 in a 50-chapter list selects index 49. The chosen chapter is selected and its
     * title and the book cover go to the reading notification. The picture button is shown for
     * illustrated chapters that are not subscription pages. Drawer scroll and refresh run only
     * once the adapter exists.
     */
    private void setCategorySelect(int selectChapterPos) {
        try {
            if (mTxtChapters != null && !mTxtChapters.isEmpty()) {
                for (TxtChapter item : mTxtChapters) {
                    if (item != null && item.isSelect()) {
                        item.setSelect(false);
                        break;
                    }
                }

                if (selectChapterPos >= mTxtChapters.size()) {
                    selectChapterPos = mTxtChapters.size() - 1;
                }
                TxtChapter txtChapter = mTxtChapters.get(selectChapterPos);
                txtChapter.setSelect(true);
                int chapterId = txtChapter.getChapterId();
                chapterTitle= txtChapter.getTitle();
                String bookImg = mCollBook.getBookImg();
                String title = mCollBook.getTitle();
                String strName = TextUtils.isEmpty(title) ? mBookName : title;
                ReadNotification.getInstance().setReadData(chapterTitle, bookImg, strName, mBookId, chapterId + "");
                if (txtChapter.getIsPic() == 1 && !txtChapter.isSubPage()) {
                    mPicUrl = txtChapter.getPicUrl();
                    visible(mImgPicChapter);
                } else {
                    gone(mImgPicChapter);
                }

                if (mReadCategoryAdapter == null)
                    return;
                final int finalSelectPos = selectChapterPos;
                AsyncUtil.getInstance().runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (mRvReadCategory != null) {
                            mRvReadCategory.scrollToPosition(finalSelectPos);
                        }
                        if (mReadCategoryAdapter != null) {
                            mReadCategoryAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 切换夜间模式
     */
    public void toggleNightMode() {
        // The night background takes priority over the chosen theme. The result sets the
        // system-bar style and, once the interaction layer exists, its colours.
        nightMode = isNightMode = ReadSettingManager.getInstance().isNightMode();

        ReadBgBean readBgBean;

        if (isNightMode) {
            readBgBean = ThemeManager.getInstance().getReadBgBean(ThemeManager.getInstance().BG_YEJIANMOSHI);
        } else {
            String readBgTheme = ReadSettingManager.getInstance().getReadBgTheme();
            readBgBean = ThemeManager.getInstance().getReadBgBean(readBgTheme);
        }

        setReadBgTheme(readBgBean);
        if (null != mInteractView) {
            mInteractView.toggleNightModeWithTheme(isNightMode, readBgBean, this, mPageLoader);
        }
        txtChapterNightChange();
    }

    @Override
    protected void nightModeChange() {
        nightMode = isNightMode = ReadSettingManager.getInstance().isNightMode();
        txtChapterNightChange();
    }

    /** 按夜间模式刷新目录抽屉的背景和文字颜色 */
    public void txtChapterNightChange() {

        // Colours the drawer and its header for the night flag and passes the flag to the adapter
        // once it exists.
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.theme_leather_bg_33, R.mipmap.theme_leather_bg_1c1c1c, mDrawerRootLl);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.black, R.color.color_b7b7b7, tvTxtChapter);

        if (mReadCategoryAdapter != null) {
            mReadCategoryAdapter.setNightMode(nightMode);
        }
    }

    /**
     * Shows both system bars for the open menu.
     */
    private void showSystemBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    /**
     * Hides the status bar for reading and also closes the top pop menu.
     */
    private void hideSystemBar() {
        ReadStatusBarUtils.hideStableStatusBar(this);
        if (mInteractView != null) mInteractView.setTopPopMenuVisible(false);
    }

    /**
     * Closes the menu or the setting dialog, whichever is open, and reports whether it closed
     * anything. onTouch uses the result.
     */
    private boolean hideReadMenu() {
        hideSystemBar();
        try {
            if (null != mInteractView && mInteractView.getVisibility() == View.VISIBLE) {
                toggleMenu(true);
                return true;
            }
            if (null != mSettingDialog && mSettingDialog.isShowing()) {
                mSettingDialog.dismiss();
                mSettingDialog = null;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The menu's visibility is the toggle state. Closing restores the bar mode, resets the bottom
     * menu and can re-hide the status bar. Opening refreshes night colours, shows the bars and
     * sets the seek bar. When the float player is up, opening shows it with the right cover and
     * lets showFhdqbfwzLogic decide the two listen prompts, except for MP3 playback.
     */
    public void toggleMenu(boolean hideStatusBar) {


        try {
            if (mInteractView != null) {
                mInteractView.setTopPopMenuVisible(false);
            }

            if (mInteractView != null && mInteractView.getVisibility() == View.VISIBLE) {

                ImmersionBar immersionBar = ImmersionBar.with(this);

                if (actFull) {
                    immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
                } else {
                    immersionBar.hideBar(BarHide.FLAG_SHOW_BAR);
                }
                immersionBar.init();

                mInteractView.restoreBottomMenuState();
                mInteractView.setVisibility(View.GONE);

                mInteractView.floatVisibleUpdate(false);
                if (hideStatusBar) {
                    hideSystemBar();
                }
            } else {
                toggleNightMode();
                showSystemBar();
                mInteractView.setVisibility(View.VISIBLE);
                setReadChapterProgressMax(false);

                if (ReadListenerManager.isFloatViewShow) {
                    mInteractView.showListen(true,isNightMode);
                    mInteractView.floatVisibleUpdate(true);
                    if (ReadListenerManager.isLocalBook) {
                        GlideUtil.loadCirclePicListenLocal(R.mipmap.txt_book_image, mInteractView.getFloatCoverIv());
                    } else {
                        upDateFloatingBookCover();
                    }
                    mInteractView.getListenBack2PlayPosTv().setVisibility(View.GONE);
                    mInteractView.getListenFromCurPageTv().setVisibility(View.GONE);
                    if (!ReadListenerManager.isShowMP3) {
                        showFhdqbfwzLogic();
                    }
                } else {
                    mInteractView.showListen(false,isNightMode);
                    mInteractView.getListenFromCurPageTv().setVisibility(View.GONE);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Current page's chapter id as text, or empty when no page is loaded. It is the chapter field
     * of the analytics calls.
     */
    public String getChpaterId(){
        String chapterId="";

            try {
                chapterId="" + mPageLoader.getmCurPage().getChapterId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return chapterId;
    }

    /**
     * Decides the two listen prompts in the open menu, both starting hidden. A playing book id
     * containing "L" keeps them hidden, and another book shows only listen-from-here. For this
     * book both appear when the chapter id, chapter index or page differs from the playing
     * position, for example while reading page 3 of the chapter where page 5 is playing.
     */
    private void showFhdqbfwzLogic() {
        if (mInteractView==null){
            return;
        }
        mInteractView.getListenBack2PlayPosTv().setVisibility(View.GONE);
        mInteractView.getListenFromCurPageTv().setVisibility(View.GONE);
        if (mPageLoader==null){
            return;
        }
        if (TextUtils.isEmpty(mBookId)) {
            return;
        }

        if (!TextUtils.isEmpty(ReadListenerManager.mBookId) && ReadListenerManager.mBookId.contains("L")) {
            return;
        }

        if (!mBookId.equals(ReadListenerManager.mBookId)) {
            mInteractView.getListenFromCurPageTv().setVisibility(View.VISIBLE);
            return;
        }
        int curId = -1;
        if (!isLocal) {
            TxtPage txtPageBean = mPageLoader.getmCurPage();
            if (txtPageBean != null) {
                curId = txtPageBean.getChapterId();
            }
        } else {
            // Local books compare the chapter index, since they use it in place of an id.
            curId = mPageLoader.getChapterPos();
        }
        //如果为无效章节跳过
        if (curId == -1) {
            return;
        }

        int curChapterPos = mPageLoader.getChapterPos();
        int curPagePos = mPageLoader.getPagePos();


        if (listenChapterId == -1 || listenPagePos == -1) {
            listenChapterId = ReadListenerManager.getInstance().getPlayingChapterId();
            listenChapterPos = ReadListenerManager.getInstance().getPlayingChapterPos();
            listenPagePos = ReadListenerManager.getInstance().getPlayingPagePos();
        }
        if (listenChapterId==-1||listenChapterPos==-1||listenPagePos==-1){
            return;
        }

        if (curId != listenChapterId || curChapterPos != listenChapterPos || curPagePos != listenPagePos) {
            mInteractView.getListenBack2PlayPosTv().setVisibility(View.VISIBLE);
            mInteractView.getListenFromCurPageTv().setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View view) {

        // Clicks are ignored while the page view reports a page animation running.
        if (mPvReadPage != null && mPvReadPage.isRunning()) return;

        switch (view.getId()) {

            // Opens the chapter comment screen after a 1 s double-tap guard.
            case R.id.tv_discuss_chapter:
                if (ViewUtils.isDoubleTimeClickLone( 1000)) return;
                commentThisChapter();
                SolvovexBookApplication.getInstance().fluxSolvovex("阅读",
                        "评论","点评本章",
                        100,12,mBookId,getChpaterId(),
                        1, 0,0);

                break;

            case R.id.tv_discuss_all:
                // The sheet closes before the checks so it does not stay open behind the login
                // screen or the comment list.
                if (null != bottomDialogDiscussView && bottomDialogDiscussView.isShowing()) {
                    bottomDialogDiscussView.dismiss();
                }
                if (ViewUtils.isDoubleTimeClickLone( 1000)) return;

                if (!NetworkUtil.isConnect(AppUtils.getContext())) {//无网络连接
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }

                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
                    }
                    return;
                }
                CommentMainActivity.startCommentMainActivity(
                        AppUtils.getContext(),
                        mBookId,
                        3,
                        "阅读/评论列表",
                        false);

                SolvovexBookApplication.getInstance().fluxSolvovex("阅读",
                        "评论","点评本书",
                        100,11,mBookId,getChpaterId(),
                        1, 0,0);
                break;

            case R.id.img_pic_chapter:
                try {
                    // Uses a 500 ms guard. A missing URL falls back to the chapter at the loader's
                    // current position in mTxtChapters, and an empty result shows a toast instead
                    // of the popup.
                    if (ViewUtils.isDoubleTimeClickLone4( 500)) return;
                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读",
                            "阅读","插图",
                            100,14,mBookId,getChpaterId(),
                            1, 0,0);
                    if (TextUtils.isEmpty(mPicUrl)) {
                        mPicUrl = mTxtChapters.get(PageLoader.mCurChapterPos).getPicUrl();
                    }
                    if (TextUtils.isEmpty(mPicUrl)) {
                        ToastUtils.showShort("很遗憾，插图被删除了！");
                        return;
                    }

                    dimissSelectWord();

                    if (chapterPicPopupwindow == null)
                        chapterPicPopupwindow = new ChapterPicPopupwindow(this, mPvReadPage);
                    chapterPicPopupwindow.showingIllustration(mPicUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Closes the selection and the sheet, then opens the comment screen for the current chapter.
     * The chapter id is 0 and the name empty when no chapter is loaded.
     */
    private void commentThisChapter() {
        dimissSelectWord();

        if (null != bottomDialogDiscussView && bottomDialogDiscussView.isShowing()) {
            bottomDialogDiscussView.dismiss();
        }
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {//无网络连接
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        int chapterId = 0;
        String chapterName = "";
        TxtChapter txtChapter = mPageLoader.getTxtChapter();
        if (txtChapter != null) {
            chapterId = txtChapter.getChapterId();
            chapterName = txtChapter.getTitle();
        }

        CommentDetailActivity.startCommentDetailActivity(AppUtils.getContext(), mBookId, mBookTitle,
                "", "", "", "", 3, chapterId, chapterName, "阅读", "0", mBookBean != null ? mBookBean.getAuthorid() : "");
    }

    /**
     * Turning night mode on stops HuYanModelService first. The loader, the dim overlay and the
     * theme then follow the stored setting.
     */
    private void openOrCloceNightModeLogic() {
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        settingHuYanNight(isNightMode);
        mPageLoader.setNightMode(isNightMode);
        setWindowBrightness(isNightMode);
        toggleNightMode();
    }

    /**
     * The inherited nightView overlay dims the screen in night mode.
     */
    public void setWindowBrightness(boolean isNightMode) {
        if (isNightMode) {
            visible(nightView);
        } else {
            gone(nightView);
        }
    }

    /**
     * Returns true only when it closed the paragraph popup; the back key and upDatePagePos use
     * that result. The synthetic down and up at (0,0) are passed straight to the page view's touch
     * handler and then recycled.
     */
    public boolean dimissSelectWord() {
        try {
            if (mThoughtsView == null || mThoughtsView.getVisibility() != View.VISIBLE) {
                return false;
            }
            mThoughtsView.toggleVisible(false);
            // simulate a tap so the page view clears its text selection
            MotionEvent touchEventDown = MotionEvent.obtain(0,0, MotionEvent.ACTION_DOWN,0,0,0);
            mPvReadPage.onTouchEvent(touchEventDown);
            MotionEvent touchEventUp = MotionEvent.obtain(0,0, MotionEvent.ACTION_UP,0,0,0);
            mPvReadPage.onTouchEvent(touchEventUp);
            touchEventDown.recycle();
            touchEventUp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Network and login checks, then the reward gift flow. The menu closes without re-hiding the
     * status bar.
     */
    private void actionReward() {

        if (!NetworkUtil.isConnect(AppUtils.getContext())) {//无网络连接
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
            return;
        }

        startLodingDialog();
        presenter.getHandselBook(false, mBookId, "54", "", "", linear_ds_code);
        toggleMenu(false);
    }

    /**
     * Presenter result for a chapter request. It flattens the volumes into bookChapterList, notes
     * whether any chapter is paid and stores the list on mCollBook. A collected book needing an
     * update only swaps the list into the loader; otherwise the book is opened from scratch on a
     * worker.
     */
    @Override
    public void bookChapters(BookChapterBean bookChapter) {
        try {
            if (isFinishing()) {
                return;
            }
            if (bookChapter == null) {
                return;
            }

            if (bookChapterList == null) {
                bookChapterList = new ArrayList<>();
            }
            bookChapterList.clear();
            List<ChapterAllInf> vols = bookChapter.getVols();
            for (int i = 0; i < vols.size(); i++) {
                List<BookChapterDto> chapters = vols.get(i).getChapters();
                if (chapters != null) {
                    bookChapterList.addAll(chapters);
                }
            }

            if (!CollectionUtils.isEmpty(bookChapterList)) {
                for (int i = 0; i < bookChapterList.size(); i++) {
                    vipBook = bookChapterList.get(i).getVip();
                    if (vipBook == 1) {//说明是付费章节
                        break;
                    }
                }
            }
            mCollBook.setChapters(bookChapterList);
            mCollBook.setN_LastUpdateTime(bookChapter.getUpdate());

            if (mCollBook.isUpdate() && isCollected) {
                mPageLoader.setChapterList(bookChapterList);
            } else {
                Single.create((SingleOnSubscribe<Integer>) e -> mPageLoader.openBook(mCollBook, ReadActivity.this))
                        .compose(RxUtils::toSimpleSingle)
                        .subscribe();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After chapters arrive, page statuses 1 and 3 reopen the current chapter, posted to the page
     * view's thread.
     */
    @Override
    public void finishChapters() {

        try {
            if (isFinishing()) {
                return;
            }
            int pageStatus = mPageLoader.getPageStatus();
            if (pageStatus == 1 || pageStatus == 3) {
                if( mPvReadPage != null && !isFinishing()){
                    mPvReadPage.post(new Runnable() {
                        @Override
                        public void run() {
                            mPageLoader.openChapter();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the half-built page list. Only when the loader is still loading does it mark the
     * chapter failed and show the error dialog, unless one is already showing.
     */
    @Override
    public void errorChapters(int code, String error) {
        if (isFinishing()) {
            return;
        }
        if (mPageLoader != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPageLoader.getCurPageList().clear();
                    if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
                        mPageLoader.chapterError();
                        if (chapterErrorDialog == null) {
                            showErrorDialog(code, error);
                            return;
                        }
                        if (!chapterErrorDialog.isShowing()) {
                            showErrorDialog(code, error);
                        }
                    }
                }
            });
        }
    }

    /**
     * The dialog and its view are created once; the message and click listeners are set again on
     * every call. Empty error text falls back to a network hint for online books while offline, or
     * a generic retry text otherwise. Retry reloads the current chapter once the network is back.
     */
    private void showErrorDialog(int code, String error) {
        if (chapterErrorDialogView == null) {
            chapterErrorDialogView = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.dialog_read_error, null);
        }

        if (chapterErrorDialog == null) {
            chapterErrorDialog = new Dialog(this, R.style.no_input_dialog);
            chapterErrorDialog.setContentView(chapterErrorDialogView,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            chapterErrorDialog.setCanceledOnTouchOutside(false);
        }
        ImageView imgClose = chapterErrorDialogView.findViewById(R.id.img_close);
        TextView tvErrorMsg = chapterErrorDialogView.findViewById(R.id.tv_error_msg);
        ShapeTextView tvRetry = chapterErrorDialogView.findViewById(R.id.tv_retry);
        if (TextUtils.isEmpty(error)) {
            if (!NetworkUtil.isConnect(AppUtils.getContext()) && !isLocal) {
                tvErrorMsg.setText("数据获取失败，请确认网络连接~");
            } else {
                tvErrorMsg.setText("数据获取失败，请重试~");
            }
        } else {
            tvErrorMsg.setText(error);
        }
        chapterErrorDialog.show();

        imgClose.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapterErrorDialog.dismiss();
            }
        }));

        tvRetry.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                chapterErrorDialog.dismiss();
                if (mPageLoader != null) {
                    int curChapterIndex = mPageLoader.getChapterPos();
                    mPageLoader.skipToChapter(curChapterIndex, 3613);
                }
            }
        }));
    }

    /**
     * The outer try catches OutOfMemoryError and closes the screen; the inner one logs ordinary
     * failures so the rest of resume is skipped quietly.
     */
    @Override
    protected void onResume() {
        try{
            super.onResume();

        try {

            activityIsVisibility = true;
            screenOffTime = ScreenUtils.getScreenOffTime();

            // Lock types 2, 3 and 4 set the system screen-off time to 2, 5 and 10 minutes (120000,
            // 300000 and 600000 ms), and type 5 keeps the screen on. The value saved just above is
            // written back in onPause.
            int mLockScreenType = SPUtils.getInstance().getInt(Constants.SP_LOCK_SCREEN_TYPE, 0);

            if (mLockScreenType==1){
                getWindow().getDecorView().setKeepScreenOn(false);
            }else if (mLockScreenType==2){
                getWindow().getDecorView().setKeepScreenOn(false);
                ScreenUtils.setScreenOffTime(2 * 60 * 1000);
            }else if (mLockScreenType==3){
                getWindow().getDecorView().setKeepScreenOn(false);
                ScreenUtils.setScreenOffTime(5 * 60 * 1000);
            }else if (mLockScreenType==4){
                getWindow().getDecorView().setKeepScreenOn(false);
                ScreenUtils.setScreenOffTime(10 * 60 * 1000);
            }else if (mLockScreenType==5){
                getWindow().getDecorView().setKeepScreenOn(true);
            }else {
                getWindow().getDecorView().setKeepScreenOn(false);
            }
            if(mSettingDialog!=null){
                mSettingDialog.setHuYanChange(SPUtils.getInstance().getBoolean(Constants.SP_ISSTART,false));
            }

            // Stamps the start of a reading-time span unless one is already open.
            AddStartRecordTime();

            if(musicListener==null){
                musicListener = new ReadListenerManager.OnPlayMusicListener() {
                    @Override
                    public void onAutoPlaySuccess(String url, int playingPagePos) {
                    }

                    @Override
                    public void onAutoPlayFail() {
                        if(mInteractView!=null){
                            mInteractView.onAutoPlayFail();
                        }
                        gone(tvCbykstBottom);
                    }

                    // These four response codes open the recharge reminder; any other code shows
                    // the shared error dialog.
                    @Override
                    public void onAutoPlayFail(BaseResponse baseResponse) {
                        if(mInteractView!=null){
                            mInteractView.onAutoPlayFail();
                        }
                        gone(tvCbykstBottom);
                        int code = baseResponse.getCode();
                        if(code == 306 || code == 10 || code == 13 || code == 15){
                            rechargeReminderDialog(baseResponse, true);

                        }else{
                            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(),baseResponse);
                        }

                    }

                    @Override
                    public void onShowFloatView() {
                    }

                    // When the float player closes, the listen UI is hidden and page mode reread.
                    // In sub-page mode, chapters are rebuilt if the closed player was reading this
                    // online book, because playback had forced lazy mode in convertTxtChapter.
                    @Override
                    public void onCloseFloatView() {
                        if(mInteractView!=null){
                            mInteractView.showListen(false, isNightMode);
                        }
                        gone(tvCbykstBottom);
                        if(mPageMode > -1){
                            selectPageMode(mPageMode);
                        }
                        if(SPUtils.getInstance().getInt("sp_show_sub_page", 0) != 0 && !ReadListenerManager.isLocalBook && !TextUtils.isEmpty(mBookId) && mBookId.equals(ReadListenerManager.mBookId)){
                            upDateTxtChapters(null);
                        }

                    }

                    @Override
                    public void onUpdateFloatView() {
                        try {
                            mInteractView.onUpdateFloatView();
                            if(!ReadListenerManager.isShowMP3 && !ReadListenerManager.isPlay){
                                gone(tvCbykstBottom);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }

            ReadListenerManager.getInstance().setOnPlayMusicListener(musicListener);

            // Without a non-MP3 float player there is no listening UI to show.
            if(!ReadListenerManager.isFloatViewShow || ReadListenerManager.isShowMP3){
                if(mInteractView!=null){
                    mInteractView.showListen(false, isNightMode);
                }
                gone(tvCbykstBottom);
            }
            //听书
            if(startReadListenerActivity){
                //是否是同一本书
                if(!TextUtils.isEmpty(mBookId) && mBookId.equals(ReadListenerManager.mBookId)) {
                    if (ReadListenerManager.isFloatViewShow && ReadListenerManager.isPlay) {
                        if (mPageLoader != null) {
                            startReadListenerActivity = false;
                            int pagePos = 0; // 起始页码
                            int chapterIndex = 0; // 起始章节
                            pagePos = mPageLoader.getPagePos();
                            if (!isLocal) {
                                TxtPage txtPage = mPageLoader.getmCurPage();
                                chapterIndex = txtPage != null ? txtPage.getChapterId() : -1;
                            } else {
                                chapterIndex = mPageLoader.getChapterPos();
                            }
                            if(chapterIndex == -1)return;
                            // Fall back to the player's current position when none is stored
                            if (listenChapterId == -1 || listenPagePos == -1) {
                                listenChapterId = ReadListenerManager.getInstance().getPlayingChapterId();
                                listenChapterPos = ReadListenerManager.getInstance().getPlayingChapterPos();
                                listenPagePos = ReadListenerManager.getInstance().getPlayingPagePos();
                            }
                            if (listenChapterId == -1) return;
                            if (listenChapterPos == -1) return;
                            if (listenPagePos == -1) return;
                            // Moves from the current page to the playing position, chapter first
                            // and then page.
                            readListenerLocation(chapterIndex, pagePos, listenChapterId, listenChapterPos, listenPagePos, 3060);

                        }
                    }
                }
            }

            // The highlight is cleared unless a non-MP3 float player is active.
            if(ReadListenerManager.isFloatViewShow){
                if(ReadListenerManager.isShowMP3){
                    if(mPvReadPage!=null)
                        mPvReadPage.clearGaoLiang_postInvalidate();
                }
            }else{
                if(mPvReadPage!=null)
                    mPvReadPage.clearGaoLiang_postInvalidate();
            }

            // Resets the page view's running flag, which onClick and onBackPressed test before
            // acting.
            if(mPvReadPage!=null)
                mPvReadPage.setIsRunning(false);


        } catch (Exception e) {
            e.printStackTrace();
        }


        } catch (OutOfMemoryError error) {
            ToastUtils.showShort("阅读页出现异常，请重新打开。");
            LogUtils.e("Bugly CrashReport ReadActivity finish 2992");
            finish();
            destroy_2();
        }
    }

    /**
     * Rebuilds mTxtChapters and the loader's chapter list from the database on AsyncUtil.SINGLE,
     * so each chapter's sub-page flag reflects the current settings. The optional callback runs
     * after the lists are replaced.
     */
    public void upDateTxtChapters(final OnChapterChangeListener onChapterChangeListener) {

        AsyncUtil.getInstance().async(
                new Callable<List<BookChapterDto>>() {
                    @Override
                    public List<BookChapterDto> call() throws Exception {

                        List<BookChapterDto> bookChapterList = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(mBookId)).getBookChapterList(mBookId);

                        return bookChapterList;
                    }
                }
                , new Consumer<List<BookChapterDto>>() {
                                     @Override
                                     public void accept(List<BookChapterDto> data) throws Exception {
                                         mTxtChapters.clear();
                                         mTxtChapters.addAll(convertTxtChapter(data));

                                         if(mPageLoader.mChapterList!=null){
                                             mPageLoader.mChapterList.clear();
                                             mPageLoader.mChapterList.addAll(mTxtChapters);

                                         }


                                         if(onChapterChangeListener!=null)
                                            onChapterChangeListener.onSuccess(); // 更新后回调
                                     }
                                 },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                },
                new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }, AsyncUtil.SINGLE);
    }

    /**
     * Refreshes mPageMode from the stored page-mode setting.
     */
    public void selectPageMode(int pageMode){

        mPageMode = ReadSettingManager.getInstance().getPageMode();

    }

    /**
     * One-time teardown, guarded by isDestroyed and skipped when no loader exists. It frees
     * recommendation data and bitmaps and logs the exit event with whole minutes read; 150 s gives
     * 2 and anything under 60 s gives 0. With the new-detail switch on, the bookmark of a book not
     * kept on the shelf is deleted. It then records the destroyed id, uploads reading time and
     * hands on to destroyMianTh.
     */
    private void destroy_2() {

        if(isDestroyed)
            return;

        if (mPageLoader == null) {
            return;
        }

        if (currentRecommentBook!=null){
            currentRecommentBook.clear();
            currentRecommentBook = null;
        }

        if (currentRecommentBookAll!=null){
            currentRecommentBookAll.clear();
            currentRecommentBookAll = null;
        }

        if (bitmap_recomment_book1!=null){
            bitmap_recomment_book1.recycle();
            bitmap_recomment_book1 = null;
        }

        if (bitmap_recomment_book2!=null){
            bitmap_recomment_book2.recycle();
            bitmap_recomment_book2 = null;
        }

        if (bitmap_recomment_book3!=null){
            bitmap_recomment_book3.recycle();
            bitmap_recomment_book3 = null;
        }
        int readTime = 0;
        if (startTime>0){
            long millis = System.currentTimeMillis() - startTime;
            if (millis/1000>59){
                readTime = (int)(millis/1000/60);
            }
        }
        //Appsflyer退出阅读事件打点
        AppsFlyerUtils.getInstance().exitReadEvent(this,vipBook,mBookId,mBookName,readTime,readPageCount);

        if(SPUtils.getInstance().getInt("sp_showNewDetail_20230207",0) == 1){

        BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
        if(bookMarkModel != null){
            try {

                // With auto-add off, an unshelved book left from a content page, rather than the
                // detail page, is still kept.
                if(!isAutoIntoBookShelf && !isExistBookShelf && !bookMarkModel.getIsAddBookShelf() && mPageLoader.getmCurPage() != null && !mPageLoader.getmCurPage().isBookDetail()){
                    isExistBookShelf = true;
                }

                if(!isExistBookShelf){
                    LitepaldbUtils.getInstance().deleteBookMark(bookMarkModel);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        }

        SolvovexBookApplication.getInstance().setDestroyReadId(mBookId);
        uploadReadDurationMinute();

        isDestroyed = true;
        try{

        readRelative.setBackgroundColor(Color.argb(0, 0, 0, 0));

        }catch (Exception e){
            e.printStackTrace();
        }
        isSearchKeyPager();


        destroyMianTh();

    }

    /**
     * Clears caches, preferences and listeners, unregisters EventBus and the receiver, and closes
     * the book in the loader. Unverified chapters are deleted on a worker. A book with three or
     * more chapter changes is collected here.
     */
    public void destroyMianTh() {

        readStartTime = 0;

        try {

            SPUtils.getInstance().put("local_new_user_coupon","");

            EncryptUtil.clearContentMap("123");

            // 清除缓存
            if (mTxtChapters != null) {
                if(!mTxtChapters.isEmpty())
                    mTxtChapters.clear();
            }

            SPUtils.getInstance().remove("yjz_book_chapter");

            // 清除背景缓存
            ThemeManager.getInstance().clearReadBgList();

            if(collectBookCount >= 3){
                collectThisBook();
            }

            EventBus.getDefault().unregister(this);

            if (mReceiver != null) {
                unregisterReceiver(mReceiver);

                mReceiver = null;
            }

            // The pending registration runnable is removed, so a late post cannot register a
            // receiver after teardown.
            if (mReceiverRunnable != null) {

                if (readRoot != null) {
                    readRoot.removeCallbacks(mReceiverRunnable);
                }

                mReceiverRunnable = null;
            }

            if (mPageLoader != null) {
                mPageLoader.closeBook();
            }

            if (readBgList != null) {
                readBgList.clear();
                readBgList = null;
            }

            if (bookChapterList!=null){
                bookChapterList.clear();
                bookChapterList = null;
            }

            if(mReadCategoryAdapter!=null){
                mReadCategoryAdapter.setNewData(null);
                mReadCategoryAdapter.setOnItemChildClickListener(null);
                mReadCategoryAdapter = null;
            }

            excerptDiscussBean = null;

            ReadListenerManager.getInstance().setOnPushDateListener(null);
            ReadListenerManager.getInstance().setOnPlayMusicListener(null);
            gone(tvCbykstBottom);

            Single.create(new SingleOnSubscribe<String>() {
                                        @Override
                                        public void subscribe(SingleEmitter<String> emitter) throws Exception {
                                            //删除临时章节
                                            deleteUnverifiedChapters();
                                            emitter.onSuccess("123");

                                        }
                                    })
                    .compose(RxUtils::toSimpleSingle)
                    .subscribe(new SingleObserver<String>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    });

            gone(nightView);
            mCollBook = null;
            mBookBean = null;

        } catch (Exception e) {
            LogUtils.e("ReadActivity onDestroy ： " + e);
            e.printStackTrace();
        }finally {
            System.gc();
        }


    }

  /**
   * Callback run after upDateTxtChapters has swapped in the rebuilt chapter lists.
   */
  public interface OnChapterChangeListener {

    /**
     * 更改成功
     */
    void onSuccess();
  }

    /**
     * Restores the screen-off time and closes the paragraph popup. It either tears down, when the
     * screen is finishing, or banks the reading time so far.
     */
    @Override
    protected void onPause() {
        super.onPause();
        activityIsVisibility = false;

        if (screenOffTime!=0){
            ScreenUtils.setScreenOffTime(screenOffTime);
        }

        dimissSelectWord();

        if (isFinishing()) {
            destroy_2();
        }else{
            resetRecordTimeOnPaunse();
        }
    }

    /**
     * While visible, a running close animation, or one this call has just started, swallows the
     * call. The animation's end calls finish again after clearing isOpenWithAnim. Then
     * super.finish runs, followed by destroy_2.
     */
    @Override
    public void finish() {
        if(activityIsVisibility && (isBookAnimating || showBookAnim(false))){//正在运行关闭动画，不需要重复
            isOpenWithAnim = false;
            return;
        }
        super.finish();
        activityIsVisibility = false;
        destroy_2();
    }

    @Override
    protected void onDestroy() {
        // Releases presenter, views and the animation helper. destroy_2 has normally run already
        // through finish or onPause.
        super.onDestroy();
        try {

            if(presenter != null){
                presenter.detach();
            }
            if (mInteractView != null) {
                mInteractView.destroy();
            }

            if (mThoughtsView != null) {
                mThoughtsView.release();
            }

            BookAnimHelper.getInst().release(this);
            musicListener=null;
            if(mPvReadPage!=null){
                mPvReadPage.releaseResource();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void listeningBook() {
        // Starts the listening screen. Without a ready TTS environment, a local book or an offline
        // device goes to the voice download screen. Any MP3 playback is stopped first. The same
        // book just reopens the player. Another book is registered with the player, marked as
        // shelved, and its chapter text is passed on with a starting section.
        if (mPageLoader == null || mPageLoader.getmCurPage() == null || mPageLoader.getCurPageList().size() == 0) {
            return;
        }
        if (!ReadListenerManager.getInstance().initialEnv() && (isLocal || !NetworkUtil.isConnect(AppUtils.getContext()))) {
            DownLoadTtsActicity.start(AppUtils.getContext(), 1);
            return;
        }

        if (ReadListenerManager.isShowMP3) {
            if (listenBookEvent == null) {
                listenBookEvent = new ListenBookEvent();
            }
            listenBookEvent.setType(22);
            EventBus.getDefault().post(listenBookEvent);
            ReadListenerManager.getInstance().exitMp3Play();
        }

        String bookId;
        if (isLocal) {
            bookId = mBookId;
        } else {
            if (mPageLoader.getTxtChapter() == null) {
                ToastUtils.showShort("获取数据失败，请重试。");
                return;
            }
            bookId = mPageLoader.getTxtChapter().getBookId();
        }

        startReadListenerActivity = true;

        //如果点击听书的bookId是同一本书，则直接进入听书
        if (bookId.equals(ReadListenerManager.mBookId)) {
            ReadListenerManager.mDupl_tts_s = book_dupl_tts_s;
            ReadListenerManager.getInstance().startReadListenerActivity(bookId, null, -1, false);
        } else {
            try {
                if (isLocal) {
                    if (mPageLoader != null && mPageLoader.getTxtChapter() != null)
                        ReadListenerManager.getInstance().upDataListenBook(mBookTitle, mPageLoader.getTxtChapter().getTitle(), bookId
                                , mPageLoader.getmCurChapterPos(), "", 0, true);
                } else {
                    String title = "", cover = "", chapterBookId = "";
                    int id = 1;
                    if (mPageLoader != null) {
                        if (mPageLoader.getTxtChapter() != null) {
                            title = mPageLoader.getTxtChapter().getTitle();
                            chapterBookId = mPageLoader.getTxtChapter().getBookId();
                            id = mPageLoader.getTxtChapter().getChapterId();
                        }
                        if (mPageLoader.bookMarkModel != null) {
                            cover = mPageLoader.bookMarkModel.getBookImageUrl();
                        }
                    }
                    if (ReadListenerManager.getInstance().getmLocalChapterList() != null) {
                        ReadListenerManager.getInstance().getmLocalChapterList().clear();
                    }
                    ReadListenerManager.getInstance().upDataListenBook(mBookName, title, chapterBookId, id, cover, book_dupl_tts_s, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (AppUtils.isApkInDebug()) {
                    ToastUtils.showShort("debug - 听书出问题了，看看日志");
                    LogUtils.e("debug - 听书出问题了，看看日志 TxtChapter 出现异常null了？");
                }
            }
            ReadListenerManager.getInstance().setCurrentLocationPage(mPageLoader.getPagePos());
            ReadActivity.isExistBookShelf = true;
            updateIsAddBookShelf();
            // Listening starts from the first non-detail page when a detail page is showing.
            TxtPage txtPage = mPageLoader.getmCurPage();
            if (txtPage != null && txtPage.isBookDetail()) {
                List<TxtPage> list = mPageLoader.getCurPageList();
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isBookDetail()) {
                        txtPage = list.get(i);
                        break;
                    }
                }
            }
            String content = getCurrChapterContent(txtPage);
            int section = 0;
            boolean isShowSection = SPUtils.getInstance().getInt("sp_show_sub_page", 0) != 0;
            // A subscription page in sub-page mode has no readable sections. Otherwise the page's
            // first section is used, or, on a page without sections, the last section of the
            // second-to-last page, with the last-page flag set.
            if (txtPage == null || (isShowSection && txtPage.isSubPage())) {
                isShowSection = false;
            } else {
                isShowSection = true;
            }
            if (isShowSection) {
                List<Integer> sectionList = txtPage.getSectionList();
                if (sectionList != null && !sectionList.isEmpty()) {
                    section = sectionList.get(0);
                    ReadListenerManager.getInstance().setChapterLastPageSection(false);
                } else {
                    List<TxtPage> pageList = mPageLoader.getCurPageList();
                    if (pageList != null && !pageList.isEmpty()) {
                        int pageListSize = pageList.size();
                        if (pageListSize - 2 > -1) {
                            TxtPage lastPage = pageList.get(pageListSize - 2);
                            if (lastPage != null) {
                                List<Integer> lastSectionList = lastPage.getSectionList();
                                if (lastSectionList != null && !lastSectionList.isEmpty()) {
                                    section = lastSectionList.get(lastSectionList.size() - 1);
                                }
                            }
                        }
                    }
                    ReadListenerManager.getInstance().setChapterLastPageSection(true);
                }
            }
            ReadListenerManager.mDupl_tts_s = book_dupl_tts_s;
            ReadListenerManager.getInstance().setTtsBean(null);
            ReadListenerManager.getInstance().startReadListenerActivity(mBookId, content, section, !isShowSection);
            selectPageMode(1);
        }

    }

    //物理按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed on key down when volume paging is on, the mode is not scroll
        // and no float player is showing; onKeyUp does the turn. Back first closes the paragraph
        // popup. With auto-add off, it asks about the shelf for an unshelved book, except when
        // leaving from the detail page, which marks the book as not shelved and leaves without
        // asking.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && SPUtils.getInstance().getBoolean("volume_yljfy", true)
                && ReadSettingManager.getInstance().getPageMode() != PageView.PAGE_MODE_SCROLL
                && !ReadListenerManager.isFloatViewShow) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (dimissSelectWord()) {
                return false;
            }
            if (!isAutoIntoBookShelf) {
                if (mPageLoader == null || mPageLoader.bookMarkModel == null || mPageLoader.bookMarkModel.getIsAddBookShelf()) {
                    isSaveBookShelf(false, true);
                    return false;
                }
                if (mPageLoader.getmCurPage() == null) {
                    isSaveBookShelf(false, true);
                    return false;
                }
                if (!mPageLoader.getmCurPage().isBookDetail()) {
                    isSaveBookShelf(false, true);
                    return false;
                }
                isExistBookShelf = false;
                isSaveBookShelf(false, false);
            } else {
                updateIsAddBookShelf();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back closes one layer at a time: the menu (unless in full screen), then the setting dialog,
     * then the drawer. A repeat within 100 ms or a running page animation is ignored; otherwise
     * the screen finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mInteractView != null && mInteractView.getVisibility() == View.VISIBLE) {
                if (!ReadSettingManager.getInstance().isFullScreen()) {
                    toggleMenu(true);
                    return;
                }
            } else if (mSettingDialog != null && mSettingDialog.isShowing()) {
                toggleMenu(true);
                mSettingDialog.dismiss();
                mSettingDialog = null;
                return;
            } else {
                if (mReadDlSlide.isDrawerOpen(Gravity.START)) {
                    if (mRvReadCategory != null && mRvReadCategory.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        mRvReadCategory.stopScroll();
                    }
                    mReadDlSlide.closeDrawer(Gravity.START);
                    return;
                }
            }
            if (ViewUtils.isDoubleTimeClickLone4(100)) {
                return;
            }
            if (mPvReadPage != null && mPvReadPage.isRunning()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
        finish();
    }

    /**
     * Uses the same condition as onKeyDown. Volume down turns forward and volume up back, at most
     * once per 200 ms. No turn happens while a share dialog blocks volume paging or the chapter
     * error dialog is showing.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && SPUtils.getInstance().getBoolean("volume_yljfy", true)
                && ReadSettingManager.getInstance().getPageMode() != PageView.PAGE_MODE_SCROLL
                && !ReadListenerManager.isFloatViewShow) {
        } else
            return super.onKeyUp(keyCode, event);
        //音量下键
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && SPUtils.getInstance().getBoolean("volume_yljfy", true)) {
            if (!isCanVolumeFlip) {
                return false;
            }
            if (chapterErrorDialog != null && chapterErrorDialog.isShowing()) {
                return false;
            }
            if (ReadSettingManager.getInstance().getPageMode() != PageView.PAGE_MODE_SCROLL) {
                try {
                    if (!ViewUtils.isDoubleTimeClickLone(200)) {
                        SPUtils.getInstance().put("volume_is_yljfy", true);
                        if (mPageLoader != null) {
                            mPageLoader.gotoNextPage();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && SPUtils.getInstance().getBoolean("volume_yljfy", true)) {
            if (!isCanVolumeFlip) {
                return false;
            }
            if (chapterErrorDialog != null && chapterErrorDialog.isShowing()) {
                return false;
            }
            if (ReadSettingManager.getInstance().getPageMode() != PageView.PAGE_MODE_SCROLL) {
                try {
                    if (!ViewUtils.isDoubleTimeClickLone(200)) {
                        SPUtils.getInstance().put("volume_is_yljfy", true);
                        if (mPageLoader != null) {
                            mPageLoader.gotoPrePage();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 删除未审核章节
     */
    public void deleteUnverifiedChapters() {
        // Local books have no server chapters to clean up.
        try {
            if (isLocal) {
                return;
            }
            DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(mBookId)).deleteUnverifiedChapters(mBookId);
        } catch (Exception e) {
            LogUtils.e("界面关闭，删除未审核章节 异常 ： " + e);
        }
    }

    /**
     * 收藏本书
     */
    private void collectThisBook() {
        // Only for online books with a logged-in user and a network. It sends the current chapter
        // id, or 0 when none is loaded.
        if (isLocal || TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername("")) || !NetworkUtil.isConnect(AppUtils.getContext())) {
            return;
        }
        int chapterId = 0;
        TxtChapter txtChapter = mPageLoader.getTxtChapter();
        if (txtChapter != null) {
            String cid = txtChapter.getChapterId() + "";
            chapterId = Integer.valueOf(cid);
        }
        presenter.collectBookAsyncTask(1, chapterId);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reopening the running screen from a notification changes nothing. Otherwise the online
        // chapter list is reloaded from the database, and the reader jumps to the chapter whose id
        // equals the incoming book's last chapter id. After 3 s of thread CPU time spent in the
        // search, the loader is put in its loading state.
        super.onNewIntent(intent);
        try {
            String str = intent.getStringExtra("notification");
            if (!TextUtils.isEmpty(str)) {
                return;
            }
            CollBookBean bean = (CollBookBean) intent.getSerializableExtra("extra_coll_book");
            isOpenWithAnim = false;
            if (bean == null) {
                ToastUtils.showShort(R.string.empty_nove);
                return;
            }
            //本地书籍的目录不动态更新
            if (!isLocal && mTxtChapters != null) {
                bookChapterList = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(mBookId)).getBookChapterList(mBookId);
                if (bookChapterList == null) {
                    bookChapterList = new ArrayList<BookChapterDto>();
                }
                mCollBook.setChapters(bookChapterList);
                presenter.updataChapterList();
                mTxtChapters.clear();
                mTxtChapters.addAll(convertTxtChapter(bookChapterList));
                if (mPageLoader.mChapterList != null) {
                    mPageLoader.mChapterList.clear();
                    mPageLoader.mChapterList.addAll(mTxtChapters);
                }
            }
            if (mTxtChapters == null || mTxtChapters.isEmpty()){
                return;
            }
            long lastReleaseTime = SystemClock.currentThreadTimeMillis();
            for (int i = 0; i < mTxtChapters.size(); i++) {
                TxtChapter chapter = mTxtChapters.get(i);
                if (chapter != null) {
                    if (SystemClock.currentThreadTimeMillis() - lastReleaseTime > 3000) {
                        if (mPageLoader != null) {
                            mPageLoader.chapterLoading();
                        }
                    }
                    if (bean.getLastChapterId() == chapter.getChapterId()) {
                        //设置章节目录列表选中
                        setCategorySelect(i);
                        mPageLoader.skipToChapter(i, 4416);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据全屏设置显示或隐藏导航栏
     */
    public void setBottonMenuBarHeight() {
        // Full screen hides the navigation bar; otherwise both bars are shown.
        try {
            actFull = ReadSettingManager.getInstance().isFullScreen();
            ImmersionBar bar = ImmersionBar.with(this).fullScreen(actFull);
            if (actFull) {
                bar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
            } else {
                bar.hideBar(BarHide.FLAG_SHOW_BAR);
            }
            bar.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将BookChapterDto转成TxtChapter
     */
    public List<TxtChapter> convertTxtChapter(List<BookChapterDto> bookChapters) {
        // Converts server chapters to loader chapters. In sub-page mode a chapter becomes a
        // subscription page when it is paid and unbought and none of lazy mode, scroll mode or
        // free access applies. Listening to this book in the float forces lazy mode.
        if (bookChapters == null || bookChapters.isEmpty()) {
            return new ArrayList<>();
        }
        List<TxtChapter> txtChapters = new ArrayList<>(bookChapters.size());
        boolean isShowSubPage = SPUtils.getInstance().getInt("sp_show_sub_page", 0) != 0;
        boolean isLazyMode = SPUtils.getInstance().getBoolean("lazyMode");
        if (!TextUtils.isEmpty(ReadListenerManager.mBookId) && ReadListenerManager.isFloatViewShow && ReadListenerManager.mBookId.equals(mBookId)) {
            isLazyMode = true;
        }
        //取本地书籍信息
        BookChapterBean bookChapterBean = presenter.getLocationChapterList(mBookId);
        String endTime = null;
        float rebate = 0;
        int rent = 0;
        if (bookChapterBean != null) {
            book_dupl_tts_s = bookChapterBean.getDupl_tts_s();
            endTime = bookChapterBean.getEndtime();
            rebate = bookChapterBean.getRebate();
            rent = bookChapterBean.getRent();
        }
        String userTime = SPUtils.getInstance().getString("user_rent_time");
        // Free access is a rent flag with a stored rent time, or a rebate of 100 with no end time,
        // or a rebate of 100 whose end time is later than now. For example, vip 1, buy 0 and
        // rebate 100 ending tomorrow is not a subscription page.
        boolean isRentOrFree = (rent == 1 && !TextUtils.isEmpty(userTime)) || (rebate == 100 && TextUtils.isEmpty(endTime));
        if (!isRentOrFree) {
            if (rebate == 100 && !TextUtils.isEmpty(endTime)) {
                String currTime = TimeUtils.getNowString();
                boolean isBigTime = TimeUtils.isDate2Bigger(endTime, currTime);
                isRentOrFree = isBigTime;
            }
        }
        int currentPageMode = ReadSettingManager.getInstance().getPageMode();
        boolean isScrollMode = currentPageMode == PageView.PAGE_MODE_SCROLL;
        for (BookChapterDto bookChapter : bookChapters) {
            TxtChapter chapter = new TxtChapter();
            chapter.setBookId(mBookId);
            String name = Base64Utils.getFromBASE64(bookChapter.getName());
            chapter.setTitle(name);
            chapter.setChapterId(bookChapter.getId());
            chapter.setIsVipChapter(bookChapter.getVip());
            chapter.setUline(bookChapter.getUline());
            chapter.setIsBuy(bookChapter.getBuy());
            chapter.setIsPic(bookChapter.getPic());
            chapter.setPicUrl(bookChapter.getPicUrl());
            chapter.setIsCover(bookChapter.getIsCover());
            chapter.setVolsType(bookChapter.getVolsType());
            //如果开启了分段落模式并且vip章节没有购买，并且没有开启懒人模式（开启懒人模式不操作）标记vip章节为分章模式
            if (isShowSubPage) {
                if (bookChapter.getVip() == 1 && bookChapter.getBuy() == 0
                        && !isLazyMode && !isScrollMode && !isRentOrFree) {
                    chapter.setSubPage(true);
                } else {
                    chapter.setSubPage(false);
                }
            }
            chapter.setCount(bookChapter.getCount());
            chapter.setHvrecmd(bookChapter.getHvrecmd());
            txtChapters.add(chapter);
        }
        return txtChapters;

    }

    public PageView getmPvReadPage() {
        return mPvReadPage;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The layout listener waits until the page view has its size before the open animation
        // starts.
        super.onWindowFocusChanged(hasFocus);
        //菜单隐藏时，隐藏系统栏
        if (hasFocus && mInteractView != null && mInteractView.getVisibility() != View.VISIBLE) {
            hideSystemBar();
        }
        //只在第一次聚焦的时候，布局完成后显示打开书籍动画
        if (hasFocus && isActivityFirstFocused) {
            isActivityFirstFocused = false;
            AsyncUtil.getInstance().addOnLayoutListener(mPvReadPage, () -> showBookAnim(true));
        }

    }

    /**
     * Records the orientation once the first focus has passed and drops the cached neighbouring
     * page lists so they are rebuilt at the new size. Scroll mode is told about the change, and an
     * open setting dialog is closed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ViewUtils.isDoubleTimeClickLone4(500);
        super.onConfigurationChanged(newConfig);
        if (!isActivityFirstFocused) {
            isScreenPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;//竖屏
        }
        try {
            mPageLoader.setmNextPageList(null);
            mPageLoader.setmWeakPrePageList(null);
            if (mPageLoader.mPageMode == PageView.PAGE_MODE_SCROLL) {
                ScrollPageAnim.isConfigurationChanged = true;
            }
            if (mSettingDialog != null) {
                if (mSettingDialog.isShowing()) {
                    //当屏幕发生旋转时，dialog 消失
                    mSettingDialog.dismiss();
                    mSettingDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the loading dialog and shows the error text.
     */
    @Override
    public void setOnError(int code, String error) {
        if (isFinishing()) return;
        stopLodingDialog();
        ToastUtils.showShort(error);
    }

    /**
     * The four recharge codes open the reminder; other codes show the error dialog. In both cases
     * the page list is dropped and a loading chapter is marked failed.
     */
    @Override
    public void setOnCodeError(BaseResponse response) {
        if (isFinishing()) return;
        stopLodingDialog();
        try {
            switch (response.getCode()) {
                case 306:
                case 10:
                case 13:
                case 15:
                    rechargeReminderDialog(response, true);
                    break;
                default:
                    SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
                    break;
            }
            mPageLoader.getCurPageList().clear();
            if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
                mPageLoader.chapterError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same codes open the payment screen instead. The page list is reset only when
     * tipMessageType is positive.
     */
    @Override
    public void setOnCodeError_New(BaseResponse response, int tipMessageType) {
        try {
            if (isFinishing()) return;
            stopLodingDialog();
            switch (response.getCode()) {
                case 306:
                case 10:
                case 13:
                case 15:
                    GooglePayActivity.startGooglePayActivity(this,tipMessageType);
                    break;
                default:
                    SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
                    break;
            }
            if (tipMessageType>0) {
                mPageLoader.getCurPageList().clear();
                if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
                    mPageLoader.chapterError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Error handling without touching the page state.
     */
    @Override
    public void setOnCodeError_other(BaseResponse response) {
        if (isFinishing()) return;

        stopLodingDialog();

        try {
            switch (response.getCode()) {
                case 306:
                case 10:
                case 13:
                case 15:
                    rechargeReminderDialog(response, true);
                    break;
                default:
                    SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key pairs with the one chapterEndNewUser reads, so the coupon button then leads to
     * recharge; the redraw updates the chapter end.
     */
    @Override
    public void gusetUserGiveSuccess(String doCouponMsg) {
        if (isFinishing()) return;
        ToastUtils.showShort(doCouponMsg);
        String userId = SolvovexBookApplication.getInstance().getUsername("");
        //修改本地领取优惠券状态
        SPUtils.getInstance().put("sp_guset_user_give_coupon_" + userId, true);
        mPvReadPage.refreshPage();
    }

    /**
     * Maps the echoed request code to the gift screen tab 0 to 4, closing any setting dialog
     * first.
     */
    @Override
    public void setSuccessIntent(int tipMessageType, List<BookPingJiaBean> bookEvaluationDataList) {
        if (isFinishing()) return;
        dismissSettingDialog();
        if (tipMessageType == linear_ds_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 0, mBookId, true,bookEvaluationDataList,"阅读");
        }
        if (tipMessageType == linear_xh_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 1, mBookId, true,bookEvaluationDataList,"阅读");
        }
        if (tipMessageType == linear_yp_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 2, mBookId, true,bookEvaluationDataList,"阅读");
        }
        if (tipMessageType == linear_cg_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 3, mBookId, true,bookEvaluationDataList,"阅读");
        }
        if (tipMessageType == linear_pj_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 4, mBookId, true,bookEvaluationDataList,"阅读");
        }
        stopLodingDialog();
    }

    /**
     * Keeps the response for the introduction and stores its discount fields.
     */
    @Override
    public void getBookChapterSuccess(BookChapterBean bookChapterBean) {
        if (isFinishing()) return;
        this.bookChapterBean = bookChapterBean;
        setEndtime(bookChapterBean.getEndtime());
        setRebate(bookChapterBean.getRebate());
        setRent(bookChapterBean.getRent());
    }

    @Override
    public void saveExcerptDiscussInfo(int chapterId, String strKey, List<ExcerptDiscussBean> edList) {
        // Stores the paragraph comment list for the key and lets the loader apply it on a worker.
        // The Single does its work without emitting a value.
        if (isFinishing()) return;
        if (mPvReadPage == null || mPageLoader == null)
            return;
        Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                mPageLoader.edMap.put(strKey, edList);
                mPageLoader.setExcerptDiscussMap(chapterId, strKey, mPageLoader.edMap.get(strKey), false);
            }
        }).compose(RxUtils::toSimpleSingle)
                .subscribe();
    }

    /**
     * 段评列表请求成功
     */
    @Override
    public void saveExcerptDiscussInfoToPage(String strKey, List<ExcerptDiscussBean> discussBeanList) {
        // Walks a copy of the current chapter's pages. Each page's excerpts, cut the same way as
        // the long-press key, are matched against the fetched comments. A match copies the bubble
        // position onto the fetched bean and the reply count back. Covers, details, recommendation
        // pages and pages without excerpts are skipped. A redraw follows only when comments
        // arrived.
        if (isFinishing()) return;
        if (mPvReadPage == null || mPageLoader == null) {
            return;
        }
        mPageLoader.edMap.put(strKey, discussBeanList);

        if (mPageLoader.getCurPageList().size() == 0) {
            return;
        }
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {


                if (mPageLoader.getCurPageList().size() > 0) {

                    int count = mPageLoader.getCurPageList().size();
                    List<TxtPage> cl = new ArrayList<>(mPageLoader.getCurPageList());
                    for (int i = 0; i < count; i++) {
                        TxtPage curPage = cl.get(i);
                        if (i == 0)
                            mPageLoader.edMapName.put(curPage.getChapterIndex(), strKey);
                        List<ExcerptReplyBean> ernList = new ArrayList<>();
                        ernList = mPageLoader.excerptMap.get(strKey + "#" + i);
                        //没有段评
                        if (curPage.isReedCover()
                                || curPage.isBookDetail()
                                || curPage.isRecomment()
                                || ernList == null || ernList.size() == 0) {
                            continue;
                        }
                        //当前界面有段评
                        if (discussBeanList != null && discussBeanList.size() > 0) {
                            //匹配段落内容
                            String excerptDiscuss = null;
                            for (ExcerptReplyBean erb : ernList) {
                                excerptDiscuss = StringUtils.getSubString(Validator.getRegexStr(erb.getExcerpt()), 20);

                                for (ExcerptDiscussBean edb : discussBeanList) {
                                    //同一段落
                                    if (excerptDiscuss.equals(edb.getContent())) {
                                        edb.setRectF(erb.getExcerptDiscussBean().getRectF());
                                        erb.setReplyNum(edb.getReplyNum());
                                        erb.setExcerptDiscussBean(edb);
                                        break;
                                    }
                                }
                            }

                            //非滚动模式时刷新该页行数据
                            if (!mPageLoader.isPageModeScroll()) {
                                // Non-scroll pages rebuild their line data so the new counts are
                                // drawn. With no comments at all, each page is rebuilt from
                                // scratch below.
                                mPageLoader.getlinesDataRef(curPage);
                            }

                        } else {
                            mPageLoader.getPageLineData(curPage);
                        }
                    }

                    if (discussBeanList != null && discussBeanList.size() > 0) {
                        refreshPageView();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();


    }

    @Override
    public void refreshPageView() {
        // Waits 350 ms while the open animation may still be showing, otherwise redraws at once.
        if (mPvReadPage == null) return;
        AsyncUtil.getInstance().runOnUi(() -> {
            if (mPvReadPage != null)
                mPvReadPage.refreshPage();
        }, showBookAnim() ? 350L : 0L);
    }

    @Override
    public void showLoadingDialog() {
        startLodingDialog();
    }

    @Override
    public void dimissLoadingDialog() {
        stopLodingDialog();
    }

    @Override
    public void getReplyListSuccess(float X, float Y, float Y2, String strSelect, CommentTotalBean data2) {
        // Ignored when the selection has changed since the request. The response's first comment
        // is removed before display, so fewer than two comments shows an empty list. Page 1
        // replaces the list and later pages append, and the popup is placed using the shown count.
        if (isFinishing()) return;
        if (mThoughtsView == null) return;
        String ss = mPvReadPage.strSelect.toString();
        if (TextUtils.isEmpty(ss)) {
            return;
        }
        if (!TextUtils.equals(ss, strSelect)) {
            return;
        }
        if (data2 == null || data2.getComments() == null || data2.getComments().size() <= 1) {
            List<CommentBean> commentBeans = new ArrayList<>();
            if (page <= 1) {
                mThoughtsView.setNewData(null, commentBeans);
            } else {
                mThoughtsView.addMore(commentBeans);
            }
            mThoughtsView.setDialogPosition(X, Y, Y2, 0, page,mPvReadPage.getHeight(),mPageLoader.textTop,PageLoader.notchHeight);
            return;
        }
        List<CommentBean> commentBeans = data2.getComments();
        commentBeans.remove(0);
        if (page <= 1) {
            mThoughtsView.setNewData(data2, commentBeans);
        } else {
            mThoughtsView.addMore(commentBeans);
        }
        mThoughtsView.setDialogPosition(X, Y, Y2, commentBeans.size(), page,mPvReadPage.getHeight(),mPageLoader.textTop,PageLoader.notchHeight);
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public float getRebate() {
        return rebate;
    }

    public void setRebate(float rebate) {
        this.rebate = rebate;
    }

    public int getRent() {
        return rent;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    /**
     * Dismisses the setting dialog and drops the reference.
     */
    public void dismissSettingDialog() {
        if (mSettingDialog != null) {
            mSettingDialog.dismiss();
            mSettingDialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Releases the ImmersionBar state attached to the setting dialog.
        if (mSettingDialog != null) {
            ImmersionBar.destroy(this, mSettingDialog);
            mSettingDialog = null;
        }
    }

    /**
     * Switching night mode on stops HuYanModelService and clears its SP_ISSTART flag.
     */
    public void settingHuYanNight(boolean isHuYanMode) {
        if (isHuYanMode) {
            SPUtils.getInstance().put(Constants.SP_ISSTART, false);
            HuYanModelService.stopService(AppUtils.getContext());
        }
    }

    public void startShearBookActivity(String contentStr) {
        // Sharing is refused in teen mode and outside the Solvovex app. Any open share screen is
        // closed first, so only one is ever open.
        if (!teenTag && AppUtils.isSolvovexApp()) {
            if (SolvovexBookApplication.getInstance().getShareBookActivity() != null) {
                SolvovexBookApplication.getInstance().finishShareBookActivity();
            }
            ShareBookActivity.startShareBookActivity(AppUtils.getContext(), mBookId, parentCategoryId, subCategoryId, contentStr, NP_IsSendPush);
        } else {
            ToastUtils.showShort(getString(R.string.text549));
        }
    }

    private ButtomDialogView initBottomDiscussView() {
        // Built once. Both comment entries route to onClick, and the cancel row is guarded against
        // double taps.
        if (bottomDialogDiscussView == null) {
            View viewDiscuss = View.inflate(AppUtils.getContext(), R.layout.bottomdialog_read_discuss, null);
            //跳转到段评
            viewDiscuss.findViewById(R.id.tv_discuss_chapter).setOnClickListener(this);
            //跳转到本书评论
            viewDiscuss.findViewById(R.id.tv_discuss_all).setOnClickListener(this);
            bottomDialogDiscussView = new ButtomDialogView(mContext, viewDiscuss);
            //取消
            viewDiscuss.findViewById(R.id.linear)
                    .setOnClickListener(new HookDoubleClick(v -> {
                        bottomDialogDiscussView.dismiss();
                    }));

            dpNightModeView = viewDiscuss.findViewById(R.id.dp_night_mode_view);
            dpTvDpbs = viewDiscuss.findViewById(R.id.dp_tv_dpbs);
            dpTvDpbz = viewDiscuss.findViewById(R.id.dp_tv_dpbz);
            dpViewLine = viewDiscuss.findViewById(R.id.dp_view_line);
        }
        return bottomDialogDiscussView;
    }

    private void AddStartRecordTime() {
        // Stamps a start time into the duration table on a worker, except for local books with a
        // bookmark and for anonymous users. An open span keeps its first stamp until readStartTime
        // returns to 0.
        Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                try {
                    if (mPageLoader != null) {
                        if (mPageLoader.bookMarkModel != null && isLocal) {
                            return;
                        }
                    } else {
                        return;
                    }
                    String userId = SolvovexBookApplication.getInstance().getUsername("");
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    if (readStartTime == 0) {
                        ReadDurationModel readDurationModel = new ReadDurationModel();
                        readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
                        readStartTime = TimeUtils.getNowMills();
                        readDurationModel.setStrTime(readStartTime);
                        LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .compose(RxUtils::toSimpleSingle)
                .subscribe();
    }

    private ReadDurationModel getReadDuration() {
        String userId = SolvovexBookApplication.getInstance().getUsername("");
        return LitepaldbUtils.getInstance().getReadDuration(userId);
    }

    @Override
    public void onStart() {
        // Tells the float whether the menu is open when the screen comes back.
        super.onStart();
        if (mInteractView != null)
            mInteractView.floatVisibleUpdate(mInteractView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onStop() {
        // Banks reading time and clears the start, so the next onResume stamps a new span.
        super.onStop();
        resetRecordTime();
        readStartTime = 0L;
        if (mInteractView != null)
            mInteractView.floatVisibleUpdate(false);
    }

    /**
     * Records the minutes since readStartTime, capped at 180, as a record starting now; for
     * example, a span of 200 minutes records 180. Zero minutes writes nothing and keeps the start.
     * While the float player shows, the span is dropped with no record.
     */
    public void resetRecordTime() {
        if (userLogcatBoolean) {
            LogUtils.e("阅读页 ReadActivity 阅读时长 上传阅读时长 = " + ReadListenerManager.isFloatViewShow);
        }
        if (ReadListenerManager.isFloatViewShow) {
            readStartTime = 0L;
            return;
        }
        try {
            if (mCollBook == null) return;
            if (mPageLoader != null) {
                if (mPageLoader.bookMarkModel != null && isLocal) {
                    return;
                }
            } else {
                return;
            }
            if (readStartTime == 0) return;
            long minutes = TimeUtils.getTimeSpan2(TimeUtils.getNowMills(), readStartTime);
            if (minutes > 180L) {
                minutes = 180L;
            }
            if (minutes == 0) return;
            ReadDurationModel readDurationModel = new ReadDurationModel();
            readStartTime = TimeUtils.getNowMills();
            readDurationModel.setStrTime(readStartTime);
            readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
            readDurationModel.setIntMinutes(minutes);
            LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same banking as resetRecordTime, plus a flag for other screens. Five seconds later it reads
     * the stored total and, when online, uploads getIntMinutes()/60 truncated; for example, 125
     * uploads 2. It then clears readStartTime.
     */
    public void resetRecordTimeOnPaunse() {
        try {
            SPUtils.getInstance().put("sp_get_read_time", true);
            if (mPageLoader != null) {
                if (mPageLoader.bookMarkModel != null && isLocal) {
                    return;
                }
            } else {
                return;
            }
            if (readStartTime == 0) return;
            long minutes = TimeUtils.getTimeSpan2(TimeUtils.getNowMills(), readStartTime);
            if (minutes > 180L) {
                minutes = 180L;
            }
            if (minutes == 0) return;
            ReadDurationModel readDurationModel = new ReadDurationModel();
            readStartTime = TimeUtils.getNowMills();
            readDurationModel.setStrTime(readStartTime);
            readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
            readDurationModel.setIntMinutes(minutes);
            LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);
            //延时查询数据库 重置阅读时间
            AsyncUtil.getInstance().asyncWithDelay(5000L,
                    () -> getReadDuration(),
                    data -> {
                        readStartTime = 0L;
                        if (data != null) {
                            if (data.getIntMinutes() == 0) return;
                            //无网络不上传
                            if (!NetworkUtil.isConnect(AppUtils.getContext()))
                                return;

                            int mins = (int) (data.getIntMinutes() / 60);
                            presenter.uploadReadDuration(mins);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("阅读页 ReadActivity reset read time error " + throwable.toString());
                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传阅读时长
     */
    public void uploadReadDurationMinute() {
        // Like resetRecordTimeOnPaunse, but a zero-minute span is still recorded and the start is
        // not cleared after the delayed upload. It runs on teardown and before listening starts.
        try {
            if (mPageLoader != null) {
                if (mPageLoader.bookMarkModel != null && isLocal) {
                    return;
                }
            } else {
                return;
            }

            if (readStartTime == 0) return;

            SPUtils.getInstance().put("sp_get_read_time", true);
            long minutes = TimeUtils.getTimeSpan2(TimeUtils.getNowMills(), readStartTime);
            if (minutes > 180L) {
                minutes = 180L;
            }
            ReadDurationModel readDurationModel = new ReadDurationModel();
            readStartTime = TimeUtils.getNowMills();
            readDurationModel.setStrTime(readStartTime);
            readDurationModel.setUserId(SolvovexBookApplication.getInstance().getUsername(""));
            readDurationModel.setIntMinutes(minutes);
            LitepaldbUtils.getInstance().updateRecordTime(readDurationModel);
            //延时查询数据库后上传
            AsyncUtil.getInstance().asyncWithDelay(5000L,
                    () -> getReadDuration(),
                    data -> {
                        if (data != null) {
                            if (data.getIntMinutes() == 0) return;
                            //无网络不上传
                            if (!NetworkUtil.isConnect(AppUtils.getContext()))
                                return;
                            int mins = (int) (data.getIntMinutes() / 60);
                            presenter.uploadReadDuration(mins);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("阅读页 ReadActivity upload read time error " + throwable.toString());
                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //请求前拦截
    public boolean interceptForPresenter() {
        // Refuses requests when offline or logged out, and stops the popup's refresh animation so
        // it does not spin forever.
        boolean interceptBoolean = !NetworkUtil.isConnect(AppUtils.getContext())//无网络
                || TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""));//未登录
        if (interceptBoolean) {
            if (mThoughtsView != null) {
                mThoughtsView.interruptRefreshLayout();
            }
        }
        return interceptBoolean;
    }

    public boolean getTTsState() {
        // True only in teen mode, where excerptDiscussView uses it to refuse paragraph popups.
        if (teenTag) {
            return true;
        }

        return false;
    }

    public void getLocationBookChapterList() {
        // Reads the stored chapter list. On success it applies the list and reopens the book with
        // the loader in its loading state; on failure it asks the server for chapters.
        Single.create((SingleOnSubscribe<BookChapterBean>) emitter -> {
            BookChapterBean bookChapterBean = presenter.getLocationChapterList(mBookId);
            if (bookChapterBean == null) {
                emitter.onError(null);
            } else {
                emitter.onSuccess(bookChapterBean);
            }

        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<BookChapterBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BookChapterBean bookChapterBean) {
                getBookChapterSuccess(bookChapterBean);
                try {
                    updateBookChaptersLocation(bookChapterBean);
                    if (mPageLoader != null) {
                        mPageLoader.mStatus = PageLoader.STATUS_LOADING;
                    }
                    openBookAfterChaptersChecked();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                presenter.loadChapters(true);
            }
        });
    }

    public void updateBookChaptersLocation(BookChapterBean bookChapterBean) {
        // Flattens the volumes into bookChapterList and hands the list to both mCollBook and the
        // loader.
        if (bookChapterBean == null) return;
        bookChapterList.clear();
        List<ChapterAllInf> chapterAllInfs = bookChapterBean.getVols();
        for (int i = 0; i < chapterAllInfs.size(); i++) {
            List<BookChapterDto> bookChapterDtoList = chapterAllInfs.get(i).getChapters();
            if (bookChapterDtoList != null) bookChapterList.addAll(bookChapterDtoList);


        }
        mCollBook.setChapters(bookChapterList);
        mCollBook.setN_LastUpdateTime(bookChapterBean.getUpdate());
        mPageLoader.setChapterList(bookChapterList);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    /**
     * 是否显示搜索页
     */
    private void isSearchKeyPager() {
        // Uses a counter per book and user under the key bookId_userId, where -1 means the search
        // request has already been made. A total above 30 fires it, and books over 30 chapters
        // just keep counting. Books under 20 chapters fire at 20. Books of 20 to 30 chapters fire
        // once the total reaches the chapter count; for example, 25 chapters with 10 stored and 16
        // now gives 26 ≥ 25.
        if (isLocal || mBookBean == null) return;
        String userId = UserInfoWrapper.getInstance().getUserName();
        //大于30
        if (!TextUtils.isEmpty(mBookId) && !TextUtils.isEmpty(userId) && SPUtils.getInstance().getInt(mBookId + "_" + userId, 0) != -1) {
            if (readPageCount > 30) {
                SPUtils.getInstance().put(mBookId + "_" + userId, -1);
                getSearchKeysPage(mBookBean.getName());
            } else {
                int PageCount = SPUtils.getInstance().getInt(mBookId + "_" + userId, 0);
                if (readPageCount + PageCount > 30) {
                    SPUtils.getInstance().put(mBookId + "_" + userId, -1);
                    getSearchKeysPage(mBookBean.getName());
                } else if (bookChapterList != null && bookChapterList.size() > 30) {//大于30 累加阅读页数
                    SPUtils.getInstance().put(mBookId + "_" + userId, readPageCount + PageCount);

                } else if (bookChapterList != null && bookChapterList.size() < 20) {//小于20
                    if (readPageCount + PageCount >= 20) {
                        SPUtils.getInstance().put(mBookId + "_" + userId, -1);
                        getSearchKeysPage(mBookBean.getName());
                    } else {
                        SPUtils.getInstance().put(mBookId + "_" + userId, readPageCount + PageCount);
                    }
                } else if (bookChapterList != null && readPageCount + PageCount >= bookChapterList.size()) {//章节数在20-30之间且已全部看完 直接出现搜索按钮
                    SPUtils.getInstance().put(mBookId + "_" + userId, -1);
                    getSearchKeysPage(mBookBean.getName());
                } else {
                    SPUtils.getInstance().put(mBookId + "_" + userId, readPageCount + PageCount);
                }

            }

        }

    }

    private void getSearchKeysPage(String bookName) {
        // The book name is stored Base64-encoded and is decoded before the request.
        bookName = Base64Utils.getFromBASE64(bookName);
        presenter.getSearchKeysPage(bookName);
    }

    //更新加入书架
    public void updateIsAddBookShelf() {
        // On a worker, marks the loader's bookmark as shelved when it is not yet, and refreshes
        // its class info except for book type 2.
        AsyncUtil.getInstance().async(() -> {
            SPUtils.getInstance().put("bookshelf", false);
            if (mPageLoader != null && mPageLoader.bookMarkModel != null && !mPageLoader.bookMarkModel.getIsAddBookShelf()) {
                mPageLoader.bookMarkModel.setIsAddBookShelf(true);
                LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(mPageLoader.bookMarkModel);
            }
            if (mPageLoader != null && mPageLoader.bookMarkModel != null) {
                if (mPageLoader.bookMarkModel.getBookType() != 2) {
                    LitepaldbUtils.getInstance().updateClassInfo(mPageLoader.bookMarkModel);
                }
            }
            return "1";
        }, s -> {

        }, e -> {
        });
    }

    /**
     * isDelForever decides whether an unshelved book triggers the add-to-shelf question. Confirm
     * shelves it and continues. Cancel deletes the bookmark and stored data and finishes. Shelved
     * books and books without a bookmark continue at once.
     */
    private void isSaveBookShelf(boolean isStartDetail, boolean isDelForever) {
        SPUtils.getInstance().put("bookshelf", false);
        if (mPageLoader.bookMarkModel == null) {
            startBookDetail(isStartDetail);
            return;
        }
        if (mPageLoader.bookMarkModel.getIsAddBookShelf()) {
            startBookDetail(isStartDetail);
            return;
        }
        if (isDelForever)
            showMessageDialog().setTitle(getString(R.string.tips)).setMessage(getString(R.string.text20002)).setConfirm(getString(R.string.wy_file_add_shelf)).setCancel(R.string.text20003).setListener(new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    if (mPageLoader.bookMarkModel != null) {
                        mPageLoader.bookMarkModel.setIsAddBookShelf(true);
                        LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(mPageLoader.bookMarkModel);
                    }
                    isExistBookShelf = true;
                    startBookDetail(isStartDetail);
                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "加入书架", 1000, 2, mBookId, getChpaterId(), 1, 0, 0);
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                    if (mPageLoader.bookMarkModel != null) {
                        //本地删除记录
                        try {
                            LitepaldbUtils.getInstance().deleteBookMark(mPageLoader.bookMarkModel);
                            LitepaldbUtils.getInstance().deleteData2(mBookId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    startBookDetail(isStartDetail, true);
                    SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "不加入书架", 1000, 1, mBookId, getChpaterId(), 1, 0, 0);
                }
            }).show();
        else startBookDetail(isStartDetail);

    }

    /**
     * Continues without finishing first.
     */
    public void startBookDetail(boolean isStartDetail) {
        startBookDetail(isStartDetail, false);
    }

    /**
     * Without the detail flag it just finishes. With it, it opens the detail-screen variant that
     * matches the shelf state, finishing first only when asked.
     */
    public void startBookDetail(boolean isStartDetail, boolean needFinish) {
        try {
            if (isStartDetail) {
                if (needFinish) this.finish();
                if (isExistBookShelf)
                    BookDetailActivity.startBookDetailActivity_Old(AppUtils.getContext(), mBookId, 0, "阅读");
                else
                    BookDetailActivity.startBookDetailActivity_Old_isExistBookShelf(AppUtils.getContext(), mBookId, 0, "阅读");
            } else {
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本页开始听
     */
    private void startReadingThisPage(int showStyle) {
        // Restarts TTS from the current page and refuses subscription and recommendation pages. It
        // stops any running player and MP3, marks playback active and registers the book with the
        // player, downloading chapters for a new online book. It then picks the starting section
        // the same way listeningBook does and plays the chapter text once the dupl settings are
        // updated.
        if (TextUtils.isEmpty(mBookId)) return;
        if (mPageLoader == null || mPageLoader.getmCurPage() == null || mPageLoader.getCurPageList().size() == 0)
            return;
        if (mPageLoader.getmCurPage().isSubPage()) {
            ToastUtils.showShort("请订阅当前章节");
            return;
        }

        if (mPageLoader.getmCurPage().isRecomment()) {
            ToastUtils.showShort("暂不支持朗读该章节");
            return;
        }

        ReadListenerManager.getInstance().exitBaseLog("noClearNotification");
        ActivityManager.getInstance().finishActivity(ReadListenerActivity.class);
        ReadListenerManager.getInstance().stopMediaPlayer(true, 5920, "阅读页，从本页开始听");
        isTouchMove = false;
        showStvShowPlay(0, 4861);

        if (ReadListenerManager.isShowMP3) {
            if (listenBookEvent==null) listenBookEvent=new ListenBookEvent();
            listenBookEvent.setType(22);
            EventBus.getDefault().post(listenBookEvent);
            ReadListenerManager.getInstance().exitMp3Play();
        }
        //如果存在当前同一本书，就不需要取消了。
        if (!mBookId.equals(ReadListenerManager.mBookId)) {
            selectPageMode(1);
        }
        ReadListenerManager.isPlay = true;
        ReadListenerManager.isFloatViewShow = true;
        ReadListenerManager.isAutoPlayFali = false;
        //本地书籍与网络书籍分开处理
        if (isLocal) {
            GlideUtil.loadCirclePicListenLocal(R.mipmap.txt_book_image, mInteractView.getFloatCoverIv());
            mInteractView.showDuplListen(false, isNightMode);
            TxtChapter chapter = null;
            if (mPageLoader != null) chapter = mPageLoader.getTxtChapter();
            if (mPageLoader != null && chapter != null)
                ReadListenerManager.getInstance().upDataListenBook(mBookTitle, mPageLoader.getTxtChapter().getTitle(), mBookId,
                        mPageLoader.getmCurChapterPos(), "", 0, true);
        } else {
            if (mPageLoader == null) return;

            TxtChapter txtChapter = mPageLoader.getTxtChapter();
            if (txtChapter == null) return;
            String bookId = txtChapter.getBookId();
            if (TextUtils.isEmpty(bookId)) return;
            if (!bookId.equals(ReadListenerManager.mBookId)) {
                presenter.downloadBookChapter(2, mPageLoader.getChapterPos());
            }
            ReadListenerManager.mBookName = mBookName;
            String imagePath = "";
            try {
                imagePath = mPageLoader.bookMarkModel.getBookImageUrl();
            } catch (Exception e) {

                e.printStackTrace();
            }
            if (ReadListenerManager.getInstance().getmLocalChapterList() != null) {
                ReadListenerManager.getInstance().getmLocalChapterList().clear();
            }
            if (mPageLoader != null && mPageLoader.getTxtChapter() != null) {
                ReadListenerManager.getInstance().upDataListenBook(mBookName, mPageLoader.getTxtChapter().getTitle(),
                        mPageLoader.getTxtChapter().getBookId(), mPageLoader.getTxtChapter().getChapterId(), imagePath, book_dupl_tts_s, false);
                upDateFloatingBookCover();
            }
        }
        int currentLocationPage = mPageLoader.getPagePos() - 0;
        ReadListenerManager.getInstance().setCurrentLocationPage(currentLocationPage);
        if (!ReadListenerManager.isTtsInitStatus)
            ReadListenerManager.getInstance().registerAudioManager(1, 2554);
        isExistBookShelf = true;
        updateIsAddBookShelf();
        int startId = 0;
        TxtPage curPage = mPageLoader.getmCurPage();
        if (curPage != null && curPage.isBookDetail()) {
            List<TxtPage> txtPages = mPageLoader.getCurPageList();
            for (int i = 0; i < txtPages.size(); i++) {
                if (!txtPages.get(i).isBookDetail()) {
                    curPage = txtPages.get(i);
                    break;
                }
            }
        }
        // The first section of the page, or, on a page without sections, the last section of the
        // second-to-last page, with the last-page flag telling the player which case applies.
        List<Integer> readListen_index_list = curPage.getSectionList();
        if (readListen_index_list != null && !readListen_index_list.isEmpty()) {
            startId = readListen_index_list.get(0);
            ReadListenerManager.getInstance().setChapterLastPageSection(false);
        } else {
            try {
                List<TxtPage> pageList = mPageLoader.getCurPageList();
                if(pageList!=null&&!pageList.isEmpty()){
                    TxtPage lastPage = pageList.get(pageList.size() - 2);
                    if (lastPage != null) {
                        List<Integer> lastPageReadListen_index_list = lastPage.getSectionList();
                        if (lastPageReadListen_index_list != null && !lastPageReadListen_index_list.isEmpty()) {
                            startId = lastPageReadListen_index_list.get(lastPageReadListen_index_list.size() - 1);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            ReadListenerManager.getInstance().setChapterLastPageSection(true);
        }
        String currChapterContent = getCurrChapterContent(curPage);
        if (userLogcatBoolean)
            LogUtils.e("阅读页 ReadActivity 从本页开始听 bookid = " + mBookId + " , chapterId = " + listenChapterId + " , startId = " + startId);
        if (mInteractView != null) mInteractView.stepPlayAnimNext(true);
        int finalStartId = startId;
        ReadListenerManager.getInstance().updateDuplTtsBean(mBookId, new CallBackListener() {
            @Override
            public void onSuccess(String msg) {
                ReadListenerManager.getInstance().playerChapterContent(currChapterContent, finalStartId);
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * 更新悬浮窗的封面背景
     */
    public void upDateFloatingBookCover() {
        // The dupl entry is hidden when mDupl_tts_s is 0, or when the TTS bean has type 2 and key
        // "0"; it is shown in every other case, including when there is no bean.
        if (mInteractView == null) return;
        String mBookCover = ReadListenerManager.mBookCover;
        if (!StringUtils.isTrimEmpty(mBookCover)) {
            GlideUtil.loadCirclePicListen(mBookCover, mInteractView.getFloatCoverIv());
        }
        if (ReadListenerManager.mDupl_tts_s == 0) {
            mInteractView.showDuplListen(false, isNightMode);
        } else {
            BdTtsBean bdTtsBean = ReadListenerManager.getInstance().getTtsBean();
            if (bdTtsBean != null) {
                int ttsType = bdTtsBean.getTtsType();
                String key = bdTtsBean.getKey();
                if (ttsType == 2 && "0".equals(key)) {
                    mInteractView.showDuplListen(false, isNightMode);
                } else {
                    mInteractView.showDuplListen(true, isNightMode);
                }
            } else {
                mInteractView.showDuplListen(true, isNightMode);
            }
        }
    }

    /******
     * 获得内容的合成
     *****/
    public String getCurrChapterContent(TxtPage showBeans) {
        // Drops cached online audio that belongs to another book or chapter, then joins the
        // readable text of every page of the current chapter. Covers, details, subscription and
        // recommendation pages are skipped.
        List<TtsOnlineBean> ttsOnlineList = ReadListenerManager.getInstance().getOnLineUrl();
        //销毁数据
        if (ttsOnlineList != null && !ttsOnlineList.isEmpty()) {
            TtsOnlineBean onlineBean = ttsOnlineList.get(0);
            int chapter_id = onlineBean.getChapterId();
            String book_id = onlineBean.getBookId();
            int showBeanChapterId = showBeans.getChapterId();
            //书籍或章节不同时清空
            if (!TextUtils.isEmpty(mBookId) && !mBookId.equals(book_id)) ttsOnlineList.clear();
            else {
                if (showBeanChapterId != chapter_id) ttsOnlineList.clear();
            }
        }
        StringBuilder sb = new StringBuilder();
        List<TxtPage> pageList=mPageLoader.getCurPageList();
        for (int i = 0; i < pageList.size(); i++) {
            TxtPage showBean = pageList.get(i);
            if (showBean.isReedCover()) continue;
            if (showBean.isBookDetail()) continue;
            if (showBean.isSubPage()) continue;
            if (showBean.isRecomment()) continue;
            // Pages flagged isDrawSo rebuild each line through EncryptUtil.getListenContent from
            // "index，length" entries split on the full-width comma. The title goes before the
            // entry that starts at 0.
            if (showBean.isDrawSo()) {
                String currentPageKey = showBean.getCurrentPageKey();
                List<String> currentPageLineIndex = showBean.getCurrentPageLineIndex();
                if (currentPageKey == null) continue;
                if (currentPageLineIndex == null) continue;
                for (String currentLineIndex : currentPageLineIndex) {
                    if (!TextUtils.isEmpty(currentLineIndex)) {
                        String[] splitcurrentLineIndex = currentLineIndex.split("，");
                        String spliceIndex = splitcurrentLineIndex[0];
                        String spliceLength = splitcurrentLineIndex[1];
                        String listenContent = EncryptUtil.getListenContent(currentPageKey, Integer.parseInt(spliceIndex), Integer.parseInt(spliceLength));

                        if (listenContent != null && !TextUtils.isEmpty(listenContent)) {
                            if ("0".equals(spliceIndex)) sb.append(showBean.getTitle()).append("\r\n");
                            sb.append(listenContent);
                        }
                    }
                }
            } else {

                // Plain pages add their lines. An online book's title, or a blank line for local
                // books, goes only before page 0.
                if (!isLocal) {
                    if (i == 0) sb.append(showBean.getTitle()).append("\r\n");
                } else {
                    if (i == 0) sb.append("\r\n");
                }
                List<String> lines = showBean.getLines();
                for (String line : lines) {
                    sb.append(line);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 1. 有聲閱讀正在播放
     * 2. 當前書籍不等於播放書籍，就不處理
     * <p>
     * 和听书相关逻辑，判断是否需要显示进入当前播放位置提示窗
     */
    private void onPageChangeLogic(final int pagePos, final int type) {
        // After the first call is skipped, it waits 1000 ms the first time and 1 ms after that. If
        // this book is playing, it compares the current chapter and page with the playing
        // position, shows or hides the return prompt, and records where the reader stopped.
        try {
            if (onPageChangeLogicCount == 0) {
                onPageChangeLogicCount++;
                return;
            }
            int time = 1;
            if (pageChange) {
                pageChange = false;
                time = 1000;
            }

            Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                    emitter.onSuccess(0);
                }
            }).delay(time, TimeUnit.MILLISECONDS)
                    .compose(RxUtils::toSimpleSingle)
                    .subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Integer o) {
                            if (null == mPageLoader) {
                                return;
                            }


                            if (TextUtils.isEmpty(ReadListenerManager.mBookId)) {
                                return;
                            }

                            if (!ReadListenerManager.mBookId.equals(mBookId)) {
                                return;
                            }

                            if (ReadListenerManager.isFloatViewShow && ReadListenerManager.isPlay) {
                                // 听书正在播放, 手动触屏阅读需会暂停该功能
                                isTouchMove = true;
                                int chapterId;
                                if (mCollBook == null) {
                                    chapterId = -1;
                                } else {
                                    if (!isLocal) {
                                        TxtPage txtPage = mPageLoader.getmCurPage();
                                        if (txtPage != null) {
                                            chapterId = txtPage.getChapterId();
                                        } else {
                                            chapterId = 0;
                                        }
                                    } else {
                                        chapterId = mPageLoader.getChapterPos();
                                    }
                                }

                                // A chapter id of -1 here means mCollBook is gone.
                                if (chapterId == -1) {
                                    isTouchMove = false;
                                    return;
                                }

                                if (listenChapterId == -1 || listenPagePos == -1) {
                                    listenChapterId = ReadListenerManager.getInstance().getPlayingChapterId();
                                    listenChapterPos = ReadListenerManager.getInstance().getPlayingChapterPos();
                                    listenPagePos = ReadListenerManager.getInstance().getPlayingPagePos();
                                }


                                int pos = pagePos;
                                pos = pos - 0;

                                if (chapterId == listenChapterId && pos == listenPagePos) {
                                    isTouchMove = false;
                                    //停留在听书播放的位置, 隐藏进入当前播放位置提示窗
                                    showStvShowPlay(0, 5043);
                                } else {
                                    isTouchMove = true;
                                    //不在当前播放的位置, 显示进入当前播放位置提示窗
                                    showStvShowPlay(1, 5047);
                                }

                                stopMoveChapter = chapterId;
                                stopMovePagePos = pos;
                            } else {
                                gone(tvCbykstBottom);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTouchMove(boolean isTouchMove) {
        this.isTouchMove = isTouchMove;
    }

    /**
     * Follows playback. Another book shows the return prompt instead. Comment windows are closed
     * unless the reader is using them. The playing position is stored, and for a chapter switch
     * the chapter id fills both id and position. The page then moves to playback unless the reader
     * moved away, a chapter drag is active, the page already matches, or a comment window is open.
     */
    public void upDatePagePos(boolean isToNextChapter, String mTtsContentBookId, int mChapterId, int mTtsCurrentPos,
                              int mRowPos, TtsContentBean object) {
        try {
            if (!mTtsContentBookId.equals(mBookId)) {
                showStvShowPlay(1, 5099);
                return;
            }

            if (null == mPageLoader || mPageLoader.getmCurPage() == null) {
                isTouchMove = false;
                showStvShowPlay(0, 5104);
                return;
            }

            if (!isShowCommentWindow()) {
                try {
                    if (dimissSelectWord()) {
                        if (bottomDialogDiscussView != null && bottomDialogDiscussView.isShowing()) {
                            bottomDialogDiscussView.dismiss();
                        }
                    }

                    ReplyReadActivity mReplyReadActivity = (ReplyReadActivity) ActivityManager.getInstance().getActivity(ReplyReadActivity.class);
                    if (mReplyReadActivity != null) {
                        mReplyReadActivity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            listenBookId = mTtsContentBookId;
            if (isToNextChapter) {
                //章节ID跟着 章节Pos走
                listenChapterId = mChapterId;
                listenChapterPos = mChapterId;
            } else {
                listenChapterId = mChapterId;
                listenChapterPos = mTtsCurrentPos;
            }

            listenPagePos = mRowPos;

            TxtPage txtPage = mPageLoader.getmCurPage();

            int chapterId;
            int position = txtPage.getPosition();

            if (isToNextChapter) {
                chapterId = mPageLoader.getmCurChapterPos();
            } else {
                chapterId = txtPage.getChapterId();
            }

            int pos = mRowPos;

            if (chapterId == mChapterId && position == pos) {
                //停留在听书播放的位置, 隐藏进入当前播放位置提示窗
                if (!isShowCommentWindow()) {
                    isTouchMove = false;
                }

                if (tvCbykstBottom != null && tvCbykstBottom.getVisibility() == View.VISIBLE) {
                    showStvShowPlay(0, 5130);
                }
            } else {
                //不在当前播放的位置, 显示进入当前播放位置提示窗
                showStvShowPlay(1, 5170);
            }

            if (activityIsVisibility) {
                if (mPvReadPage != null && mPvReadPage.isRunning()) {
                    isTouchMove = true;
                }
            }

            if (isTouchMove) return;
            if (isChapterInto) return;//正在滑动章节时不跳转到播放位置
            if (chapterId == mChapterId && position == pos) return;
            if (isShowCommentWindow()) return;

            // Scroll mode jumps to the chapter, then skips pages after 1 ms. Paged mode skips back
            // within the chapter, turns one page forward or skips when more than one page ahead;
            // for example, page 2 with page 5 playing skips to 5, and page 4 turns once. Across
            // chapters it turns forward, then jumps 200 ms later if still in the wrong chapter.
            int mPageMode = ReadSettingManager.getInstance().getPageMode();
            if (mPageMode == PageView.PAGE_MODE_SCROLL) {
                if (chapterId != mChapterId) {
                    mPageLoader.skipToChapter(mTtsCurrentPos, 6256);
                }
                AsyncUtil.getInstance().asyncWithDelay(1, () -> 0, integer -> {
                    if (isTouchMove) return;
                    if (position != pos) {
                        mPageLoader.skipToPage(pos, 6208);
                        saveBookMark(mTtsCurrentPos, mChapterId, pos);
                    }
                }, Throwable::printStackTrace);
            } else {
                if (chapterId == mChapterId && (position > pos)) {
                    mPageLoader.skipToPage(pos, 6220);
                    saveBookMark(mTtsCurrentPos, mChapterId, pos);
                } else {
                    if (mInteractView != null && mInteractView.getVisibility() == View.VISIBLE) {
                        toggleMenu(true);
                    }

                    saveBookMark(mTtsCurrentPos, mChapterId, pos);
                    if (chapterId == mChapterId) {
                        if ((pos - position) > 1) {
                            mPageLoader.skipToPage(pos, 6297);
                        } else {
                            mPageLoader.gotoNextPage();
                        }
                    } else {
                        int currentChapterPos = mPageLoader.getmCurChapterPos();
                        if (listenChapterPos > currentChapterPos) {
                            mPageLoader.gotoNextPage();
                        }
                        AsyncUtil.getInstance().asyncWithDelay(200, () -> 0, integer -> {
                            if (mPageLoader != null) {
                                if (mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().getChapterId() != mChapterId) {
                                    mPageLoader.skipToChapter(mTtsCurrentPos, 6336);
                                }
                            }
                        }, Throwable::printStackTrace);
                    }
                }
            }
        } catch (Exception e) {
            showStvShowPlay(0, 5210);
            e.printStackTrace();
        }
    }

    //更新阅读记录
    public void saveBookMark(int cPos, int cId, int newPage) {
        // Writes chapter index, chapter id and page into the bookmark on a worker, but only when
        // the player's save mode is on and no chapter drag is active. Book type 2 also refreshes
        // its folder data.
        try {
            if (!ReadListenerManager.getInstance().isSaveBookMode()) {
                return;
            }

            if (isChapterInto) {
                return;
            }

            String s = "阅读页 ReadActivity Read up mack cId = " + cId + " , cPos = " + cPos + " , newPage = " + newPage;
            if (userLogcatBoolean) {
                LogUtils.e(s);
            }
            AsyncUtil.getInstance().async(() -> {
                BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
                bookMarkModel.setPagePos(newPage);
                bookMarkModel.setChapterId(cId);
                bookMarkModel.setmCurChapterPos(cPos);
                LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(bookMarkModel);

                if (bookMarkModel.getBookType() == 2) {
                    LitepaldbUtils.getInstance().getFolderItemData(mBookId);
                }
                return bookMarkModel;
            }, bookMarkModel -> {
            }, throwable -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves from the given position to the playing one. When ids differ it jumps chapters first,
     * then skips to the page after 300 ms, or after 1 ms in the same chapter. It does nothing
     * further if the reader touches the page meanwhile.
     */
    public void readListenerLocation(int preChapterId, int prePagePos, int cId, int cPos, int pos, int number) {
        if (preChapterId != cId || prePagePos != pos) {
            isTouchMove = false;
            int time = 1;
            gone(tvCbykstBottom);
            if (preChapterId != cId) {
                mPageLoader.skipToChapter(cPos, 6372);
                time = 300;
            }
            AsyncUtil.getInstance().asyncWithDelay(time, () -> 0, integer -> {
                if (isTouchMove) return;
                if (prePagePos != pos) {
                    mPageLoader.skipToPage(pos, 6292);
                }
            }, Throwable::printStackTrace);
        }
    }

    /**
     * 1=显示 0=隐藏
     */
    public void showStvShowPlay(int type, int flag) {
        // Every request to show is turned into hide unless non-MP3 float playback is active.
        if (!ReadListenerManager.isFloatViewShow || ReadListenerManager.isShowMP3 || !ReadListenerManager.isPlay) {
            type = 0;
        }

        if (type == 1) {
            visible(tvCbykstBottom);
        } else {
            gone(tvCbykstBottom);
        }
    }

    /**
     * The player's chapter list for this book replaces the loader's and the drawer's lists; ids of
     * other books are ignored.
     */
    public void lintenerChapterList(String id, BookChapterBean bookChapterBean, List<BookChapterDto> mChapterList) {
        if (!id.equals(mBookId)) {
            return;
        }

        try {
            getBookChapterSuccess(bookChapterBean);
            mPageLoader.setChapterList_next(mChapterList);
            mCollBook.setChapters(mChapterList);
            mTxtChapters.clear();
            mTxtChapters.addAll(convertTxtChapter(mChapterList));

            if (mPageLoader.mChapterList != null) {
                mPageLoader.mChapterList.clear();
                mPageLoader.mChapterList.addAll(mTxtChapters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放位置提示窗隐藏时才进入分享页，并关闭听书页
     */
    public void lintenerStartShareActivity(String id) {
        try {
            if (!id.equals(mBookId)) { return; }
            int visibility = tvCbykstBottom.getVisibility();
            if (visibility != View.GONE) { return; }
            startShearBookActivity("0");
            ActivityManager.getInstance().finishActivity(ReadListenerActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes follow = 1 into the bookmark's stored BookBean JSON on a worker, then redraws so the
     * detail page shows the followed state.
     */
    @Override
    public void getFansPage_followSuccess(int code) {
        if (isFinishing()) {
            return;
        }
        ToastUtils.showShort(R.string.text1936);
        AsyncUtil.getInstance().async(() -> {
            BookMarkModel myFollewModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
            BookBean bookBean = JSON.parseObject(myFollewModel.getBookBeanJson(), BookBean.class);
            bookBean.setFollow(1);
            myFollewModel.setBookBeanJson(JSON.toJSONString(bookBean));
            LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(myFollewModel);
            return 0;
        }, integer -> {
            mPvReadPage.refreshPage();
        }, throwable -> {
        }, () -> {
        });
    }

    /**
     * Null-safe; the background name decides the system-bar style.
     */
    public void setReadBgTheme(ReadBgBean bgBean) {
        if (null == bgBean) {
            return;
        }
        upDateImmersionBar(bgBean.getBgName());
    }

    /**
     * The view helpers below do nothing for null views.
     */
    public void setBackgroundColor(View view, int color) {
        if (null == view) {
            return;
        }
        view.setBackgroundColor(color);
    }

    public void setImageResource(ImageView view, int id) {
        if (null == view) {
            return;
        }
        view.setImageResource(id);
    }

    public void setBackground(ShapeLinearLayout shapeLinearLayout, int color) {
        if (null == shapeLinearLayout) {
            return;
        }
        shapeLinearLayout.setBackground(shapeLinearLayout.getShapeDrawableBuilder()
                .setSolidColor(color)
                .buildBackgroundDrawable());
    }

    public void setTextColor(TextView textView, int color) {
        if (null == textView) {
            return;
        }
        textView.setTextColor(color);
    }

    /**
     * Draws the spoken-section highlight. It is skipped when the screen is hidden, in scroll mode
     * or when the first argument is true. A mismatch of book or chapter clears it. On the playing
     * page, the section's index in the page's section list picks the same index in the highlight
     * list; for example, ids [41, 42, 43] with 42 playing highlights entry 1. Off that page the
     * highlight and the last section id are cleared.
     */
    private void gaoLiangMethod(boolean isPauseClose, String ttsContentBookId, int ttsContentChapterID, int ttsCurrentPosition, int ttsContentRowCountNum,
                                TtsContentBean ttsContentBean) {
        if (!activityIsVisibility) {
            return;
        }

        if (isPauseClose) {
            return;
        }
        if (mPageMode == PageView.PAGE_MODE_SCROLL) {
            return;
        }

        if (null == mPageLoader) {
            return;
        }

        if (mPageLoader.getmCurPage() == null) {
            return;
        }
        if (TextUtils.isEmpty(mBookId)) {
            if (mPvReadPage != null) {
                mPvReadPage.clearGaoLiang_postInvalidate();
            }
            return;
        }

        if (!mBookId.equals(ttsContentBookId)) {
            if (mPvReadPage != null) {
                mPvReadPage.clearGaoLiang_postInvalidate();
            }
            return;
        }

        TxtPage txtPage = mPageLoader.getmCurPage();
        if (txtPage == null) {
            if (mPvReadPage != null) {
                mPvReadPage.clearGaoLiang_postInvalidate();
            }
            return;
        }

        if (ttsContentChapterID != txtPage.getChapterId()) {
            if (mPvReadPage != null) {
                mPvReadPage.clearGaoLiang_postInvalidate();
            }
            return;
        }

        int ttsContentSectionId = ttsContentBean.getSectionId();
        if (txtPage.getPosition() == ttsContentRowCountNum) {
            List<GaoLiangBean> gaoLiang = mPageLoader.getmCurPage().getGaoLiangBeanList();
            List<Integer> sectionIdList = mPageLoader.getmCurPage().getSectionList();
            if (gaoLiang == null || sectionIdList == null) {
                return;
            }

            // A page with fewer than three sections clears isTouchMove.
            if (sectionIdList.size() < 3) {
                isTouchMove = false;
            }

            for (int i = 0; i < sectionIdList.size(); i++) {
                int sectionId = sectionIdList.get(i);
                if (ttsContentSectionId == sectionId) {
                    isChapterInto = false;
                    try {
                        GaoLiangBean gaoLiangBean = gaoLiang.get(i);
                        if (mPvReadPage != null) {
                            mPvReadPage.gaoLiang(gaoLiangBean.getX(), gaoLiangBean.getY());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
        } else {
            if (mPvReadPage != null) {
                mPvReadPage.clearGaoLiang_postInvalidate();
                gaoliang_preSectionId = -1;
                ReadListenerManager.getInstance().setGaoliang_preSectionId(gaoliang_preSectionId);
            }
        }
    }

    /**
     * True while the paragraph popup is visible or a ReplyReadActivity is open; upDatePagePos then
     * leaves the page alone.
     */
    public boolean isShowCommentWindow() {
        if (mThoughtsView != null) {
            if (mThoughtsView.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        ReplyReadActivity mReplyReadActivity = (ReplyReadActivity) ActivityManager.getInstance().getActivity(ReplyReadActivity.class);

        if (mReplyReadActivity != null) {
            return true;
        }

        return false;
    }

    /**
     * 根据TTS拿到当前播放位置在是第几页，传入prePage很重要
     */
    public int getTtsPlayPagepos(TtsContentBean ttsContentBean, int prePage) {
        // Scans every page for the section id and returns the first page holding it. When it is
        // not found it falls back to the page recorded in the prePage field, otherwise -1. A null
        // bean or an empty page list returns the argument, and an exception returns the field or
        // the argument.
        if (ttsContentBean == null) {
            return prePage;
        }

        try {
            int ttsContentSectionId = ttsContentBean.getSectionId();
            ttsContentBean.getContent();
            List<TxtPage> pageList = mPageLoader.getCurPageList();

            if (pageList == null || pageList.isEmpty()) return prePage;

            int pos = -1;
            boolean isFindSection = false;
            for (int i = 0; i < pageList.size(); i++) {
                TxtPage page = pageList.get(i);
                int pagepos = page.getPosition();
                List<Integer> sectionList = page.getSectionList();
                if (sectionList != null) {
                    for (int s = 0; s < sectionList.size(); s++) {
                        int sectionId = sectionList.get(s);
                        if (ttsContentSectionId == sectionId) {
                            isFindSection = true;
                            pos = pagepos;
                            break;
                        }
                    }
                }
                if (isFindSection) {
                    break;
                }
            }

            if (pos > -1) {
                this.prePage = pos;
            }

            if (pos == -1 && this.prePage > -1) {
                pos = this.prePage;
            }
            return pos;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.prePage > -1) {
                return this.prePage;
            }
            return prePage;
        }
    }

    /**
     * 设置是否正在滑动章节中
     *
     * @param setIsChapterInto
     */
    public void setIsChapterInto(boolean setIsChapterInto) {
        this.isChapterInto = setIsChapterInto;
    }

    /**
     * Creates the popup when it is missing or detached and inserts it right above the interaction
     * layer, so it is drawn over the menu. Paging is reset on every call.
     */
    private ReadChapterThoughtsView getThoughtsView() {
        if (mThoughtsView == null || mThoughtsView.getParent() == null) {
            mThoughtsView = new ReadChapterThoughtsView(this);
            mThoughtsView.setVisibility(View.INVISIBLE);
            mThoughtsView.setOnThoughtsClickListener(this);

            int interaction = readRelative.indexOfChild(mInteractView);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            readRelative.addView(mThoughtsView, interaction + 1, param);
        }
        mThoughtsView.resetNoMoreData();

        return mThoughtsView;
    }

    /**
     * Menu prompt "listen from this page" maps to flag 1 of listenerViewOnClick.
     */
    @Override
    public void onListenFromCurPageClick() {
        listenerViewOnClick(1);
    }

    /**
     * Menu prompt "back to playing position" maps to flag 2.
     */
    @Override
    public void onListenBack2PlayPosClick() {
        listenerViewOnClick(2);
    }

    /**
     * 关闭听书悬浮框
     */
    @Override
    public void onListenFloatCloseClick() {
        // MP3 playback is stopped through an event of type 22. TTS playback exits and its
        // highlight is cleared. Page mode is reread once it is known.
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "关闭听书悬浮框", 10086, 2, mBookId, getChpaterId(), 1, 0, 0);
        if (ReadListenerManager.isShowMP3) {
            if (listenBookEvent == null) {
                listenBookEvent = new ListenBookEvent();
            }
            listenBookEvent.setType(22);
            EventBus.getDefault().post(listenBookEvent);
            ReadListenerManager.getInstance().exitMp3Play();
        } else {
            mPvReadPage.clearGaoLiang_postInvalidate();
            ReadListenerManager.getInstance().exitReadBook();
        }
        if (mInteractView != null) {
            mInteractView.showListen(false, isNightMode);
        }
        showStvShowPlay(0, 2576);
        if (mPageMode > -1) {
            selectPageMode(mPageMode);
        }
    }

    @Override
    public void onListenDulpClick() {
        ReadListenerManager.getInstance().usDulpTtss();
        if (mInteractView != null) {
            mInteractView.showDuplListen(false, isNightMode);
        }
    }

    /**
     * 点击听书悬浮框封面，跳转到播放页
     */
    @Override
    public void onListenFloatCoverClick() {
        // Opens the MP3 screen or the listening screen of the book being played; the latter sets
        // startReadListenerActivity so onResume can realign the page.
        if (ReadListenerManager.isShowMP3) {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "跳转到专辑播放页", 10086, 4, mBookId, getChpaterId(), 1, 0, 0);
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "跳转到听书播放页", 10086, 5, mBookId, getChpaterId(), 1, 0, 0);
        }
        toggleMenu(true);
        if (ReadListenerManager.isFloatViewShow) {
            if (ReadListenerManager.isShowMP3) {
                ReadListenerManager.getInstance().startMP3Activity();
            } else if (!TextUtils.isEmpty(ReadListenerManager.mBookId)) {
                startReadListenerActivity = true;
                ReadListenerManager.mDupl_tts_s = book_dupl_tts_s;
                ReadListenerManager.getInstance().startReadListenerActivity(ReadListenerManager.mBookId, null, -1, false);
            }
        }
    }

    /**
     * 听书悬浮框 播放/暂停
     */
    @Override
    public void onListenFloatSwitch() {
        // MP3 posts type 13 when the service is playing and 7 otherwise, and flips the play flag.
        // TTS after an auto-play failure fetches the next content instead of toggling. Otherwise
        // TTS toggles play, registering audio again to play or pausing and hiding the listen-here
        // button.
        if (ReadListenerManager.isShowMP3) {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "播放/暂停", 10086, 6, mBookId, getChpaterId(), 1, 0, 0);
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "听书悬浮框", "播放/暂停", 10086, 7, mBookId, getChpaterId(), 1, 0, 0);
        }
        if (ReadListenerManager.isShowMP3) {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            if (listenBookEvent == null) {
                listenBookEvent = new ListenBookEvent();
            }
            if (SolvovexPlayerService.isPlayingState()) {
                listenBookEvent.setType(13);
            } else {
                listenBookEvent.setType(7);
            }
            listenBookEvent.setFloatViewClick(true);
            EventBus.getDefault().post(listenBookEvent);
            ReadListenerManager.toogleIsPlay();
        } else {
            if (ReadListenerManager.isAutoPlayFali) {
                if (ReadListenerManager.isLocalBook) {
                    ReadListenerManager.getInstance().getAutoPlayerNextContentLocal();
                } else {
                    ReadListenerManager.getInstance().getAutoPlayerNextContent();
                }
                return;
            }
            ReadListenerManager.toogleIsPlay();
            if (ReadListenerManager.isPlay) {
                ReadListenerManager.getInstance().registerAudioManager(2, 2445);
            } else {
                if (mInteractView != null) {
                    mInteractView.setPlayState("PLAYING");
                }
                ReadListenerManager.getInstance().pause(true);
                gone(tvCbykstBottom);
            }
        }
        if (mInteractView != null) {
            mInteractView.stepPlayAnimNext(false);
        }
    }

    /**
     * 夜间模式
     */
    @Override
    public void onBottomNightModeClick() {
        // Flips the stored night setting and the app skin and applies the change here. A
        // NightModeEvent is posted 50 ms later.
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        if (isNightMode) {
            isNightMode = false;
            SkinManagerUtils.getInstance().useOldSkinTheme(true);
        } else {
            isNightMode = true;
            SkinManagerUtils.getInstance().useDefaultSkin();
        }

        ReadSettingManager.getInstance().setNightMode(isNightMode);
        openOrCloceNightModeLogic();

        /* 延迟50毫秒后发送夜间模式事件 */
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                emitter.onSuccess(0);
            }
        }).delay(50, TimeUnit.MILLISECONDS)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        NightModeEvent nightModeEvent = new NightModeEvent();
                        EventBus.getDefault().post(nightModeEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", isNightMode?"夜间":"日间", 300, 6, mBookId, getChpaterId(), 1, 0, 0);
    }

    @Override
    public void onBottomPreChapterClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "上一章", 300, 1, mBookId, getChpaterId(), 1, 0, 0);
        //上一章按钮
        if (mPvReadPage != null) {
            mPvReadPage.clearGaoLiang();
        }

        int index = mPageLoader.skipPreChapter();
        setCategorySelect(index);

        setReadChapterProgressMax(true);

        showFhdqbfwzLogic();
    }

    @Override
    public void onBottomNextChapterClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "下一章", 300, 2, mBookId, getChpaterId(), 1, 0, 0);
        //下一章按钮
        if (mPvReadPage != null) {
            mPvReadPage.clearGaoLiang();
        }

        int index = mPageLoader.skipNextChapter();
        setCategorySelect(index);
        setReadChapterProgressMax(true);

        showFhdqbfwzLogic();
    }

    @Override
    public void onBottomCategoryClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "目录", 300, 3, mBookId, getChpaterId(), 1, 0, 0);
        //目录按钮
        int chapterPos =  mPageLoader.getChapterPos();

        if (!isLocal) {
            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                @Override
                public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                    //查询当前书籍的书签记录
                    BookMarkModel bookMarkModel = mPageLoader.bookMarkModel;
                    if (bookMarkModel == null) {
                        bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(mBookId);
                    }
                    if (bookMarkModel == null) {
                        emitter.onError(null);
                    } else {
                        emitter.onSuccess(bookMarkModel);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<BookMarkModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(BookMarkModel bookMarkModel) {
                            bookMarkModel.setLastRead(TimeUtils.getNowString());
                            ChapterActivity.startChapterActivity(ReadActivity.this, mBookId, true, mBookName, mBookImg, getString(R.string.text541),
                                    mBookAuthor, bookMarkModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ChapterActivity.startChapterActivity(ReadActivity.this, mBookId, true, mBookName, mBookImg, getString(R.string.text541),
                                    mBookAuthor, null);
                        }
                    });
        } else {
            setCategory();

            AsyncUtil.getInstance().asyncWithDelay(200, () -> {
                setCategorySelect(chapterPos);
                return "";

            }, s -> {
                mReadDlSlide.openDrawer(Gravity.START);

            }, e -> {
            });

        }

        toggleMenu(true);
    }

    @Override
    public void onBottomDownLoadClick() {
        try {
            //下载按钮
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
                }
                return;
            }
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "下载", 300, 4, mBookId, getChpaterId(), 1, 0, 0);
            Bundle bundle = new Bundle();
            bundle.putString("bookId", mBookId);
            bundle.putString("preTitle", "阅读");
            bundle.putInt("chapterPos", mPageLoader.getChapterPos());
            if (mBookBean != null) {
                bundle.putString("bookName", mBookName);
                bundle.putSerializable("bookBean", mBookBean);
                if (mPageLoader != null) {
                    TxtPage txtPage = mPageLoader.getmCurPage();
                    if (txtPage != null && txtPage.isSubPage()) {
                        bundle.putBoolean("isSubPage", true);
                    }
                }
            }
            startNewActivity(DownloadbookActivity_bak.class, bundle);
            toggleMenu(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBottomListenClick() {
        SPUtils.getInstance().put("sp_new_tts_voice_20230419",false);
        isTouchMove = false;
        //听书按钮
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "听书", 300, 5, mBookId, getChpaterId(), 1, 0, 0);
        if (mPageLoader != null && mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isRecomment()) {
            ToastUtils.showShort("暂不支持朗读该章节");
            return;
        }
        toggleMenu(true);
        uploadReadDurationMinute();

        presenter.getTTsJson();
        listeningBook();
    }

    @Override
    public void onBottomToggleMenu() {
        toggleMenu(true);
    }

    @Override
    public void onBottomNewSettingState(boolean open) {
        if (ReadListenerManager.isFloatViewShow) {
            mInteractView.showListen(!open, isNightMode);
        }
    }

    @Override
    public void onBottomPageModeClick(int pageModeState) {

        int mShowSubPage = SPUtils.getInstance().getInt("sp_show_sub_page", 0);


        // 翻页模式切换后，根据是否为子章节重新定位章节
        if (mTxtChapters != null && mShowSubPage != 0) {
            if (mPageLoader != null && mPageLoader.getTxtChapter() != null) {
                TxtChapter txtChapter = mPageLoader.getTxtChapter();
                boolean needRecover = ReadSettingManager.getInstance().getPageMode() == PageView.PAGE_MODE_SCROLL;
                upDateTxtChapters(new OnChapterChangeListener() {
                    @Override
                    public void onSuccess() {
                        if (needRecover) {
                            try {
                                if (txtChapter.isSubPage()) {
                                    //当前为子章节时进行章节切换
                                    mPageLoader.chapterSwitchScroll();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                TxtChapter updateTxsAfterChapter = mPageLoader.getTxtChapter();
                                if (txtChapter.isSubPage() || updateTxsAfterChapter.isSubPage()) {
                                    //更新前或更新后为子章节时 重新跳转到当前章节
                                    int chapterPos = mPageLoader.getChapterPos();

                                    mPageLoader.skipToChapter(chapterPos, 1627);
                                } else {
                                    //否则清空预加载
                                    mPageLoader.clearPreLoad();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });
            }
        }
        // Scroll mode has no section highlight, so it is cleared.
        if (ReadListenerManager.isFloatViewShow && pageModeState == PageView.PAGE_MODE_SCROLL) {
            if (mPvReadPage != null) {
                mPvReadPage.clearGaoLiang_postInvalidate();
            }
        }
    }

    @Override
    public void onBottomLazyClick() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }

        presenter.openLazyMode();
    }

    /**
     * 顶部返回
     */
    @Override
    public void onTopBackClick() {
        // With auto-add off, the shelf question is asked, except on the detail page, which marks
        // the book as not shelved and leaves. With auto-add on, the bookmark is marked as shelved
        // and the screen finishes.
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "关闭", 200, 1, mBookId, getChpaterId(), 1, 0, 0);
        if (!isAutoIntoBookShelf) {
            toggleMenu(true);
            if (mPageLoader != null && mPageLoader.bookMarkModel != null && !mPageLoader.bookMarkModel.getIsAddBookShelf()) {
                if (mPageLoader.getmCurPage() != null) {
                    boolean isBookDetail = mPageLoader.getmCurPage().isBookDetail();

                    if (!isBookDetail) {
                        isSaveBookShelf(false, true);
                    } else {
                        isExistBookShelf = false;
                        isSaveBookShelf(false, false);
                    }
                } else {
                    isSaveBookShelf(false, true);
                }
            } else {
                isSaveBookShelf(false, true);
            }
        } else {
            //加到书架的操作
            LogUtils.e("Bugly CrashReport ReadActivity finish 顶部返回 6076");
            updateIsAddBookShelf();
            finish();
        }

    }

    /**
     * 批量订阅
     */
    @Override
    public void onTopBatchSubClick() {
        // Batch subscription from the top bar, with the same bundle as the subscription page's
        // entry.
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
            return;
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "批订", 200, 1, mBookId, getChpaterId(), 1, 0, 0);
        Bundle bundle = new Bundle();
        bundle.putString("bookId", mBookId);
        bundle.putString("preTitle", "阅读");
        bundle.putInt("chapterPos", mPageLoader.getChapterPos());
        if (mBookBean != null) {
            bundle.putString("bookName", mBookName);
            bundle.putSerializable("bookBean", mBookBean);

            if (mPageLoader != null) {
                TxtPage txtPage = mPageLoader.getmCurPage();
                if (txtPage != null && txtPage.isSubPage()) {
                    bundle.putBoolean("isSubPage", true);
                }
            }
        }
        startNewActivity(BatchSubActivity.class, bundle);
        toggleMenu(true);


    }

    /*
     * book detail
     *
     * */
    @Override
    public void onTopBookDetailClick() {
        // Opens book detail. With auto-add off the shelf question may come first, using the same
        // rules as the back button. With auto-add on, the detail screen opens directly and the
        // book is marked as shelved.
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "书籍详情", 200, 2, mBookId, getChpaterId(), 1, 0, 0);
        gone(tvCbykstBottom);
        toggleMenu(true);
        if (!isAutoIntoBookShelf) {

            if (mPageLoader != null && mPageLoader.bookMarkModel != null && !mPageLoader.bookMarkModel.getIsAddBookShelf()) {
                if (mPageLoader.getmCurPage() != null) {
                    boolean isBookDetail = mPageLoader.getmCurPage().isBookDetail();
                    if (!isBookDetail) {
                        isSaveBookShelf(true, true);
                    } else {
                        isExistBookShelf = false;
                        isSaveBookShelf(true, false);
                    }
                } else {
                    isSaveBookShelf(true, true);
                }
            } else {
                isSaveBookShelf(true, true);
            }

        } else {

            if (isExistBookShelf) {
                BookDetailActivity.startBookDetailActivity_Old(AppUtils.getContext(), mBookId, 0, "阅读");
            } else {
                BookDetailActivity.startBookDetailActivity_Old_isExistBookShelf(AppUtils.getContext(), mBookId, 0, "阅读");
            }
            updateIsAddBookShelf();
        }
    }

    @Override
    public void onThoughtsReplyClick(CommentBean parentCommentBean, int mPosition) {
        // Reply click inside the paragraph popup.
        replyThreedAdapterItemClick(parentCommentBean, mPosition);
    }

    @Override
    public void onThoughtsWriteClick() {
        try {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }

            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
                }
                return;
            }
            if (CommonUtils.tipBandPhone(new MessageDialog.Builder(this))) {
                return;
            }
            String strSelect = mPvReadPage.strSelect.toString();
            ReplyReadActivity.startReplyReadActivity(this, mBookId, mPvReadPage.strChapterId, mPvReadPage.strChapterName, strSelect, 0);
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "想法列表", "写想法", 1300, 1, mBookId, getChpaterId(), 1, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onThoughtsListClick() {
        try {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "评论", "段落评论列表", 1300, 2, mBookId, getChpaterId(), 1, 0, 0);
            commentThisChapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onThoughtsRootClick() {
        try {
            dimissSelectWord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInteractSeekBarStop(int position) {
        try {
            if (mPageLoader != null && position != mPageLoader.getPagePos()) {
                if (mPvReadPage != null) {
                    mPvReadPage.clearGaoLiang();
                }
                mPageLoader.skipToPage(position,1270);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTopCommentClick() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "评论列表", 200, 3, mBookId, getChpaterId(), 1, 0, 0);
        CommentMainActivity.
                startCommentMainActivity(AppUtils.getContext(), mBookId, 3, "阅读", false);
        toggleMenu(true);
    }

    @Override
    public void onTopRewardClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "打赏", 200, 4, mBookId, getChpaterId(), 1, 0, 0);
        actionReward();
    }

    @Override
    public void onTopFavClick() {
        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            ToastUtils.showShort(R.string.confirm_net_link);
            return;
        }
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "收藏", 200, 5, mBookId, getChpaterId(), 1, 0, 0);
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            TxtChapter CurrentPage = mPageLoader.getTxtChapter();
            int nowChapterId = 0;
            if (CurrentPage != null) {
                nowChapterId = CurrentPage.getChapterId();
            }
            presenter.collectBookAsyncTask(2, nowChapterId);

            toggleMenu(true);
        }
    }

    @Override
    public void onTopMoreClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "更多", 200, 6, mBookId, getChpaterId(), 1, 0, 0);
    }

    @Override
    public void onPopRewardClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "打赏", 200, 7, mBookId, getChpaterId(), 1, 0, 0);
        actionReward();
    }

    @Override
    public void onPopFlowerClick() {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "鲜花", 200, 8, mBookId, getChpaterId(), 1, 0, 0);
            startLodingDialog();
            presenter.getHandselBook(false, mBookId, "54", "", "", linear_xh_code);
            toggleMenu(false);
        }
    }

    @Override
    public void onPopTicketClick() {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "月票", 200, 9, mBookId, getChpaterId(), 1, 0, 0);
            startLodingDialog();
            presenter.getHandselBook(false, mBookId, "54", "", "", linear_yp_code);
            toggleMenu(false);
        }
    }

    @Override
    public void onPopReportClick() {
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "举报", 200, 13, mBookId, getChpaterId(), 1, 0, 0);
        chapterReportLogic(1);
        toggleMenu(false);
    }

    @Override
    public void onPopRemindClick() {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "催更", 200, 10, mBookId, getChpaterId(), 1, 0, 0);
            startLodingDialog();
            presenter.getHandselBook(false, mBookId, "54", "", "", linear_cg_code);
            toggleMenu(false);
        }
    }

    @Override
    public void onPopEvaluateClick() {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "评价", 200, 11, mBookId, getChpaterId(), 1, 0, 0);
            startLodingDialog();
            presenter.getHandselBook(false, mBookId, "54", "", "", linear_pj_code);
            toggleMenu(false);
        }
    }

    @Override
    public void onPopShareClick() {
        if (mBookBean == null) {
            return;
        }
        int type = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);
        // Sharing needs mBookBean. Volume paging is off while the dialog is showing.
        ShareBookBaseDialog.getInstance().show(this, type, mBookTitle, mBookId, mBookImg, getString(R.string.all_look), "https://wap.solvovex.com/book/" + mBookId + ".html", "", new ShareBookBaseDialog.showDialogListener() {

            @Override
            public void onShow(BaseDialog dialog) {
                isCanVolumeFlip = false;
            }

            @Override
            public void onDismiss(BaseDialog dialog) {
                isCanVolumeFlip = true;
            }
        }, "阅读");
        SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "分享", 200, 12, mBookId, getChpaterId(), 1, 0, 0);

        toggleMenu(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10103://qq
                QQLoginManager.onActivityResultData(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPopAutoSubClick() {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "自动订阅", 200, 14, mBookId, getChpaterId(), 1, 0, 0);
            presenter.automaticSubscription(37);
            toggleMenu(false);
        }
    }

    @Override
    public void onPopReplyShowClick() {
        int type = SPUtils.getInstance().getInt("SP_REPLYSTYLE", 1);
        if (type == 4) {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "打开想法", 200, 15, mBookId, getChpaterId(), 1, 0, 0);
            SPUtils.getInstance().put("SP_REPLYSTYLE", 1);
        } else {
            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "关闭想法", 200, 16, mBookId, getChpaterId(), 1, 0, 0);
            SPUtils.getInstance().put("SP_REPLYSTYLE", 4);
        }
        toggleMenu(false);
        mPvReadPage.refreshPage();
    }

    @Override
    public void onPopActionGxtiClick() {
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            if (SolvovexBookApplication.getInstance().getSplashLoginActivity() == null) {
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), true);
            }
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                ToastUtils.showShort(R.string.confirm_net_link);
                return;
            }
            int type = 1;
            String showTag = "开";
            if (NP_IsSendPush) {
                type = 0;
                showTag = "关";
            }

            startLodingDialog();
            presenter.getBookPushStat(mBookId, 2, type);
            toggleMenu(false);

            SolvovexBookApplication.getInstance().fluxSolvovex("阅读", "阅读设置", "更新提醒-" + showTag, 200, 14, mBookId, getChpaterId(), 1, 0, 0);
        }
    }

    @Override
    public void getBookPushStatSuccess(int type, int marketingState, boolean isSendPush) {
        if (isFinishing()) {
            return;
        }
        stopLodingDialog();
        setNP_IsSendPush(isSendPush);
        if (type == 2) {//开启、关闭消息推送
            if (marketingState == 0) {
                ToastUtils.showShort(R.string.text20565);
            } else {
                ToastUtils.showShort(R.string.text20566);
            }
        }
    }

    /**
     * Keeps the field and the preference in step.
     */
    public void setNP_IsSendPush(boolean isSendPush) {
        this.NP_IsSendPush = isSendPush;
        SPUtils.getInstance().put("NP_IsSendPush", isSendPush);
    }

    @Override
    public void setBookAutoSubStatus(BookStatusBean bookStatusBean) {
        if (isFinishing()) {
            return;
        }
        this.bookAutoSubStatus = bookStatusBean.isS_IsAutoBuy();
        setNP_IsSendPush(bookStatusBean.isNP_IsSendPush());
    }

    @Override
    public void updateBookAutoSubStatus(boolean autoBuySuccess) {
        if (isFinishing()) {
            return;
        }
        this.bookAutoSubStatus = autoBuySuccess;
        mPvReadPage.refreshPage();
    }

    @Override
    public void openLazyModeSuccess(BaseResponse<String> baseReponse, int op_type) {
        if (isFinishing()) {
            return;
        }
        stopLodingDialog();
        if (baseReponse != null) {
            if (baseReponse.getCode() == 200) {
                SPUtils.getInstance().put("lazyMode", op_type == 5);
            }
        }
        mInteractView.upDateLazyMode(op_type == 5);
    }

    @Override
    public void setSubPageOnkeySuccess() {
        if (isFinishing()) {
            return;
        }
        boolean isMobileDownloadSwitch = SPUtils.getInstance().getBoolean("lazyMode2");
        if (!SPUtils.getInstance().getBoolean("lazyMode") && isMobileDownloadSwitch) {
            presenter.openLazyMode();
            SPUtils.getInstance().put("lazyMode", true);
        }

        upDateTxtChapters(new OnChapterChangeListener() {
            @Override
            public void onSuccess() {
                try {
                    int cur = mPageLoader.getChapterPos();
                    mPageLoader.skipToChapter(cur,1627);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setRecommentBook(List<BookBean> recommentBookBeanList) {
        if (isFinishing()) {
            return;
        }
        // 过滤书架已经存在的书本
        Observable.create(new ObservableOnSubscribe<List<BookBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BookBean>> emitter) throws Exception {
                List<BookMarkModel> bookMarkModelList = LitepaldbUtils.getInstance().seleteBookMarkAll2();

                Iterator<BookBean> recommentBookBeanIterator = recommentBookBeanList.iterator();
                while (recommentBookBeanIterator.hasNext()) {
                    BookBean recommentBookBean = recommentBookBeanIterator.next();
                    for (int i = 0; i < bookMarkModelList.size(); i++) {
                        if (recommentBookBean.getId().equals(bookMarkModelList.get(i).getBookId())) {
                            recommentBookBeanIterator.remove();
                            break;
                        }
                    }
                }
                emitter.onNext(recommentBookBeanList);
            }
        }).compose(RxUtils::toSimpleSingle)
          .subscribe(new Observer<List<BookBean>>() {
              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onNext(List<BookBean> bookBeans) {
                  if (bookBeans != null) {
                      currentRecommentBookAll = bookBeans;
                      if (bookBeans.size() >= 3) {
                          final List<BookBean> recommentBooks = bookBeans.subList(0, 3);
                          changeFlag = 3;
                          if (currentRecommentBook == null) {
                              currentRecommentBook = new ArrayList<>();
                          } else {
                              currentRecommentBook.clear();
                          }
                          Single.create(new SingleOnSubscribe<Integer>() {
                              @Override
                              public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                  for (BookBean recommentBook : recommentBooks) {
                                      BookMarkModel bookMarkModel =
                                              LitepaldbUtils.getInstance().seleteBookMarkByBookId(recommentBook.getId());
                                      if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {//没加入 的书架
                                          currentRecommentBook.add(new ReadRecommentBookBean(recommentBook, false));
                                      } else {//已加入书架
                                          currentRecommentBook.add(new ReadRecommentBookBean(recommentBook, true));
                                      }
                                  }
                                  emitter.onSuccess(1);
                              }
                          }).compose(RxUtils::toSimpleSingle)
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(Integer value) {
                                    createRecommentBookCoverBitmap();
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });
                      } else {
                          currentRecommentBook = new ArrayList<ReadRecommentBookBean>();
                      }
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

  /**
   * Removes books shelved since the last batch, then takes the next three from changeFlag,
   * wrapping when fewer remain. For example, with 8 candidates and changeFlag 6, 6 + 3 > 8
   * restarts at 0 and then sets 3. Old cover bitmaps are recycled before new ones load, and the
   * page redraws after 200 ms.
   */
  public void readChangeRecommentBook(){
        Observable.create(new ObservableOnSubscribe<List<BookBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BookBean>> emitter) throws Exception {
                if (currentRecommentBookAll != null) {
                    Iterator<BookBean> iterator = currentRecommentBookAll.iterator();
                    while (iterator.hasNext()){
                        BookBean bookBean = iterator.next();
                        BookMarkModel bookMarkModel =LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookBean.getId());
                        if(bookMarkModel == null || "a".equals(bookMarkModel.getWord())){
                        }else{
                            iterator.remove();
                        }
                    }
                    emitter.onNext(currentRecommentBookAll);
                }

            }
        }).compose(RxUtils::toSimpleSingle).subscribe(new Observer<List<BookBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<BookBean> bookBeans) {
                if (bookBeans != null && bookBeans.size() >= 3){
                    if (changeFlag+3 > bookBeans.size()){
                        changeFlag = 0;
                    }
                    List<BookBean> bookBeanList = bookBeans.subList(changeFlag,changeFlag+3);
                    changeFlag = changeFlag + 3;

                    if (currentRecommentBook == null) {
                        currentRecommentBook = new ArrayList<>();
                    } else {
                        currentRecommentBook.clear();
                    }

                    Single.create((SingleOnSubscribe<Integer>) emitter -> {
                        for (BookBean book : bookBeanList) {
                            BookMarkModel bookMarkModel =LitepaldbUtils.getInstance().seleteBookMarkByBookId(book.getId());
                            if(bookMarkModel == null || "a".equals(bookMarkModel.getWord())){
                               currentRecommentBook.add(new ReadRecommentBookBean(book,false));
                            }else{
                                currentRecommentBook.add(new ReadRecommentBookBean(book,true));
                            }
                        }
                        emitter.onSuccess(1);
                    }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            if (bitmap_recomment_book1 != null) {
                                bitmap_recomment_book1.recycle();
                                bitmap_recomment_book1 = null;
                            }
                            if (bitmap_recomment_book2 != null) {
                                bitmap_recomment_book2.recycle();
                                bitmap_recomment_book2 = null;
                            }
                            if (bitmap_recomment_book3 != null) {
                                bitmap_recomment_book3.recycle();
                                bitmap_recomment_book3 = null;
                            }
                            createRecommentBookCoverBitmap();

                            if(mPvReadPage != null){
                                HandlerAction.HANDLER.postDelayed(()->{
                                    mPvReadPage.refreshPage();
                                },200);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }else{
                    if(currentRecommentBook != null){
                        currentRecommentBook.clear();
                    }
                    if(mPvReadPage != null){
                        mPvReadPage.refreshPage();
                    }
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

  /**
   * Loads the three covers through Glide into the bitmap fields, using the default cover when the
   * delivered bitmap is missing or recycled. An empty cover path leaves that field unchanged, and
   * the work stops unless three recommendations exist.
   */
  private void createRecommentBookCoverBitmap() {
    if (currentRecommentBook == null || currentRecommentBook.size() < 3) {
      return;
    }
    String coverPath = currentRecommentBook.get(0).getBookBean().getCover();
    if (!TextUtils.isEmpty(coverPath)) {
      Glide.with(AppUtils.getContext()).asBitmap().load(coverPath).error(R.mipmap.cover_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
          try {
            Bitmap btMap;
            if (resource == null || resource.isRecycled()) {
              btMap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.cover_default);
            } else {
              btMap = resource;
            }
            bitmap_recomment_book1 = btMap;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
          super.onLoadFailed(errorDrawable);
        }
      });
    }
    String coverPath2 = currentRecommentBook.get(1).getBookBean().getCover();
    if (!TextUtils.isEmpty(coverPath2)) {
      Glide.with(AppUtils.getContext()).asBitmap().load(coverPath2).error(R.mipmap.cover_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
          try {
            Bitmap btMap;
            if (resource == null || resource.isRecycled()) {
              btMap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.cover_default);
            } else {
              btMap = resource;
            }
            bitmap_recomment_book2 = btMap;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
          super.onLoadFailed(errorDrawable);
        }
      });
    }

    String coverPath3 = currentRecommentBook.get(2).getBookBean().getCover();
    if (!TextUtils.isEmpty(coverPath3)) {
      Glide.with(AppUtils.getContext()).asBitmap().load(coverPath3).error(R.mipmap.cover_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
          try {
            Bitmap btMap;
            if (resource == null || resource.isRecycled()) {
              btMap = BitmapFactory.decodeResource(AppUtils.getContext().getResources(), R.mipmap.cover_default);
            } else {
              btMap = resource;
            }
            bitmap_recomment_book3 = btMap;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
          super.onLoadFailed(errorDrawable);
        }
      });
    }
  }

  /**
   * Turns off the base class's swipe-to-close, which would compete with page swipes.
   */
  @Override
  protected boolean enableSliding() {
    return false;
  }

  /**
   * destroyMianTh unregisters this subscriber.
   */
  @Override
  protected boolean isRegisterEventBus() {
    return true;
  }

  /**
   * The one main-thread subscriber. It dispatches on the event class and ignores events while
   * finishing or before the loader exists.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BaseEvent event) {
    if (null == event || isFinishing()) {
      return;
    }

    if (null == mPageLoader) {
      return;
    }

    if (event instanceof UpNightEvent) {
      if (event.getType() == 1) {
        mPageLoader.setNightMode(true);
      } else {
        mPageLoader.setNightMode(false);
      }
    } else if (event instanceof MoreSettingReplyEvent) {
      if (event.getType() == 12) {
        mPvReadPage.refreshPage();
      }

    } else if (event instanceof MoreSettingSpacingEvent) {
      MoreSettingSpacingEvent settingSpacingEvent = (MoreSettingSpacingEvent) event;
      // Spacing types: 10 sets the bottom spacing, 11 left and right, 9 the top.
      if (event.getType() == 10) {
        mPageLoader.setSpacingBottom(settingSpacingEvent.getSpacing());
      } else if (event.getType() == 11) {
        mPageLoader.setSpacingLeftRight(settingSpacingEvent.getSpacing());
      } else if (event.getType() == 9) {
        mPageLoader.setSpacingTop(settingSpacingEvent.getSpacing());
      }
    } else if (event instanceof EventChangeBean) {
      EventChangeBean eventChangeBean = (EventChangeBean) event;
      switch (eventChangeBean.getId()) {
        case 5:
          String path = eventChangeBean.getPath();
          // The default font is stored by name and typeface mode 1 is set.
          if (getString(R.string.font_default).equals(path)) {
            //设置默认字体
            typeface = Typeface.DEFAULT;
            SPUtils.getInstance().put("laod_font_typeface", getString(R.string.font_default));
            ReadSettingManager.getInstance().setTypefaceMode(1);
          } else {
            try {
              // a downloaded font is a file under Constants.TTF_PATH, a bundled one an asset
              typeface = new File(path).isFile() ? Typeface.createFromFile(path) : Typeface.createFromAsset(ReadActivity.this.getAssets(), path);
              if (mSettingDialog != null) {
                mSettingDialog.setTextTypeface();
              }
            } catch (Exception e) {
              LogUtils.e("切换本地字体失败" + e);
              typeface = null;
            }
            // A font that fails to load is deleted and the default font is restored, so the broken
            // choice is not tried again.
            if (typeface == null) {
              ToastUtils.showShort("应用失败，请使用其他字体！");
              //删除
              FileUtils.deleteFile(path);
              //设置默认字体
              typeface = Typeface.DEFAULT;
              SPUtils.getInstance().put("laod_font_typeface", getString(R.string.font_default));
              ReadSettingManager.getInstance().setTypefaceMode(1);
            }
          }
          mPageLoader.setFontTypeFace(typeface);
          break;
        // Cases 6 and 8 re-lay out the text; 8 first updates the screen's language strings. Case 7
        // changes the page mode and keeps mPageMode in step.
        case 6:
          mPageLoader.changeTextInterval();
          break;
        case 7:
          mPageLoader.setPageMode(eventChangeBean.getMode());
          mPageMode = eventChangeBean.getMode();
          break;
        case 8://更改语言
          ViewUtils.updateViewLanguage(findViewById(android.R.id.content));
          mPageLoader.changeTextInterval();
          break;
        case 9:
          openOrCloceNightModeLogic();
          break;
        case 10:
          // The stored value is compared with SCREEN_ORIENTATION_PORTRAIT, which is 1, the same
          // value activityOrientation treats as portrait. Portrait also redraws recommendation and
          // subscription pages; landscape refreshes the bottom menu layout.
          int type = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          try {
            if (type == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
              setBottonMenuBarHeight();
              setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

              if (mPageLoader != null && mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isRecomment()) {
                if (mPvReadPage != null) {
                  mPvReadPage.refreshPage();
                }
              }
              if (mPageLoader != null && mPageLoader.getmCurPage() != null && mPageLoader.getmCurPage().isSubPage()) {
                if (mPvReadPage != null) {
                  mPvReadPage.refreshPage();
                }
              }
            } else {
              setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
              if (mInteractView != null) {
                mInteractView.updateBottomMenuConfig(this);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        case 11:
          setBottonMenuBarHeight();
          if (mInteractView != null) {
            mInteractView.updateBottomMenuConfig(this);
          }
          break;
      }

    } else if (event instanceof FinishActivityBean) {
      // Closes only when the event names this screen.
      String type = ((FinishActivityBean) event).getKey();
      if (!TextUtils.isEmpty(type) && type.equals("ReadActivity")) {
        LogUtils.e("Bugly CrashReport ReadActivity finish 分享界面，调用关闭ReadActivity的eventBus 7276");
        this.finish();
      }
    } else if (event instanceof ChapterPageEvent) {//跳转章节
      mPageLoader.skipToPage(((ChapterPageEvent) event).getPageIndex(), 5362);

    } else if (event instanceof ExcerptDiscussEvent) {
      // Comment sync applies only to online books. Type 1 refetches the current chapter's comments
      // unless it is a subscription page.
      if (isLocal) {
        return;
      }
      if (event.getType() == 1) {//摘抄添加或删除 同步评论
        if (mPageLoader == null || mPageLoader.getmCurPage() == null || mPageLoader.getmCurPage().isSubPage()) {
          return;
        }
        presenter.getComment(mBookId
                , mPageLoader.getmCurPage().getChapterId(), false);
      }

    } else if (event instanceof ReadShowSubPageEvent) {
      // Status 3 applies only while this online book is playing. Status 1 may enable lazy mode on
      // the server. Chapters are then rebuilt and the chapter is re-switched or reloaded,
      // following the same rules as onBottomPageModeClick.
      ReadShowSubPageEvent subPageEvent = (ReadShowSubPageEvent) event;
      int showSubPage = SPUtils.getInstance().getInt("sp_show_sub_page", 0);
      if (mTxtChapters == null || showSubPage == 0) {
        return;
      }
      if (mPageLoader == null || mPageLoader.getTxtChapter() == null) {
        return;
      }
      if (subPageEvent.getStatus() == 3) {
        if (ReadListenerManager.isLocalBook) {
          return;
        }
        if (!TextUtils.isEmpty(mBookId) && !mBookId.equals(ReadListenerManager.mBookId)) {
          return;
        }
      }

      if (subPageEvent.getStatus() == 1) {
        boolean laozModel = SPUtils.getInstance().getBoolean("lazyMode2");
        if (!SPUtils.getInstance().getBoolean("lazyMode") && laozModel) {
          presenter.openLazyMode();
          SPUtils.getInstance().put("lazyMode", true);
        }
      }

      final boolean pageModeScroll = ReadSettingManager.getInstance().getPageMode() == PageView.PAGE_MODE_SCROLL;
      TxtChapter txtChapter = mPageLoader.getTxtChapter();
      upDateTxtChapters(new OnChapterChangeListener() {
        @Override
        public void onSuccess() {
          try {
            if (pageModeScroll) {
              if (subPageEvent.getStatus() == 2) {
                if (txtChapter.isSubPage()) {
                  mPageLoader.chapterSwitchScroll();
                }
              } else {
                int index = mPageLoader.getChapterPos();
                mPageLoader.skipToChapter(index, 1627);
              }
            } else {
              TxtChapter current = mPageLoader.getTxtChapter();
              if (txtChapter.isSubPage() || current.isSubPage()) {
                if (subPageEvent.getStatus() == 2) {
                  int index = mPageLoader.getChapterPos();
                  mPageLoader.skipToChapter(index, 1627);
                } else {
                  int index = mPageLoader.getChapterPos();
                  mPageLoader.skipToChapter(index, 1627);
                }
              } else {
                mPageLoader.clearPreLoad();
                return;
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } else if (event instanceof ExistBookShelfEvent) {
      // Another screen shelved the book: the bookmark is updated and the page redrawn.
      isExistBookShelf = true;
      updateIsAddBookShelf();
      mPvReadPage.refreshPage();
    } else if (event instanceof DownLoadTTsSuccessEvent) {
      // Type 1 retries listening once the voice download has finished.
      if (event.getType() == 1) {
        listeningBook();
      }
    } else if (event instanceof ReadPlayingChangeEvent) {
      if (mPageMode != -1) {
        selectPageMode(mPageMode);
      }
    } else if (event instanceof LoadChaptersSuccessEvent) {
      // Type 200 applies the stored chapter list and reopens the book.
      if (event.getType() == 200) {
        getLocationBookChapterList();
      }
    }
  }

  /**
   * The interaction layer's listener getters all return this activity.
   */
  @Override
  public OnBottomMenuClickListener getOnBottomClickListener() {
    return this;
  }

  @Override
  public OnTopBarClickListener getOnTopBarClickListener() {
    return this;
  }

  @Override
  public OnTopPopMenuClickListener getOnTopMenuClickListener() {
    return this;
  }

  @Override
  public void onBottomSettingClick() {

  }
}
