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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ReadActivity extends SolvovexBaseActivity<IReadView, ReadPresenter> implements IReadView, DialogInterface.OnDismissListener,
        OnBottomMenuClickListener, OnInteractLayerClickListener, OnThoughtsViewClickListener, OnTopBarClickListener, OnTopPopMenuClickListener {


    private static final String TAG = "阅读页 ReadActivity ";
    public static boolean isExistBookShelf = true;
    public boolean NP_IsSendPush;
    public int changeFlag = 0;
    @BindView(R.id.tv_txt_chapter)
    TextView tvTxtChapter;
    String endtime;
    @BindView(R.id.tv_cbykst_bottom)
    TextView tvCbykstBottom;
    public Bitmap bitmap_recomment_book1;
    public Bitmap bitmap_recomment_book2;
    public Bitmap bitmap_recomment_book3;
    public List<ReadRecommentBookBean> currentRecommentBook;
    public List<BookBean> currentRecommentBookAll;
    public boolean bookAutoSubStatus;
    ChapterPicPopupwindow chapterPicPopupwindow;
    @BindView(R.id.pv_read_page)
    public PageView mPvReadPage;
    @BindView(R.id.read_root)
    ViewGroup readRoot;
    @BindView(R.id.read_iv_cover_snapshot)
    public ImageView mIvCover;
    @BindView(R.id.readInteractLayerView)
    ReadInteractLayerView mInteractView;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mReadDlSlide;
    @BindView(R.id.linear_dr_layout)
    LinearLayout mDrawerRootLl;
    @BindView(R.id.read_relative)
    FrameLayout readRelative;
    @BindView(R.id.img_guide)
    ImageView imgGuide;
    public PageLoader mPageLoader;
    RecyclerView mRvReadCategory;
    @BindView(R.id.img_pic_chapter)
    ImageView mImgPicChapter;
    ReadCategoryAdapter mReadCategoryAdapter;
    public boolean teenTag;
    View chapterErrorDialogView;
    ExcerptDiscussBean excerptDiscussBean;
    float rebate;
    int rent;
    Bundle bundle;
    ListenBookEvent listenBookEvent;
    private List<ReadBgBean> readBgList;
    private String mPicUrl;
    private boolean is_can_flag_secure;
    private ReadChapterThoughtsView mThoughtsView;
    private ButtomDialogView bottomDialogDiscussView;
    private ReadSettingDialog mSettingDialog;
    private boolean isOpenWithAnim;

    /**************************广播接受者*****************************/
    private BroadcastReceiver mReceiver;
    private ReadListenerManager.OnPlayMusicListener musicListener;
    public BookBean mBookBean;
    public CollBookBean mCollBook;

    private boolean isActivityFirstFocused = true;

    public final String EXTRA_COLL_BOOK = "extra_coll_book";
    public final String EXTRA_BOOK_BEAN = "extra_book_bean";
    public final String EXTRA_BOOKID = "extra_bookId";
    public final String EXTRA_IS_COLLECTED = "extra_is_collected";
    private String parentCategoryId;
    private String subCategoryId;
    private LinearLayout dpNightModeView;
    private TextView dpTvDpbs, dpTvDpbz, dpViewLine;
    private boolean isCollected = false;
    private boolean isNightMode = false;
    private boolean isFullScreen = false;
    /**
     * 屏幕状态
     */
    private boolean isScreenPortrait;
    private final List<TxtChapter> mTxtChapters = new ArrayList<>();
    List<BookChapterDto> bookChapterList = new ArrayList<BookChapterDto>();
    private int readPageCount = 0;
    private BookChapterBean bookChapterBean;
    private String chapterTitle;

    private int book_dupl_tts_s = 0;
    private String mBookId = "";
    private String mBookImg = "";
    private String mBookTitle = "";
    private String mBookAuthor = "";
    private boolean actFull = false;
    private String mBookName = "未知";
    private boolean isLocal;

    boolean showCoverTag = true;
    /**
     * -1 means no chapter currently shows the cover.
     */
    public int showCoverChapterId = -1;
    public int showCoverChapterPos = -1;
    private int collectBookCount = 0;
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
    int page = 1;
    private boolean isCanVolumeFlip = true;
    private boolean startReadListenerActivity = false;

    private boolean isAutoIntoBookShelf = true;

    /**
     * This is read once when the instance is created, so later preference changes are not seen by
     * an open reader.
     */
    public int showOptions = SPUtils.getInstance().getInt("sp_show_options_read_act_20230209");

    /**
     * 注册电量与时间广播，更新阅读页显示
     */
    private Runnable mReceiverRunnable = () -> {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Updates are ignored while the page is hidden or before mPageLoader exists. The
                // next tick or battery change refreshes them.
                if (activityIsVisibility && mPageLoader != null) {
                    String action = intent.getAction();
                    if (TextUtils.equals(action, Intent.ACTION_BATTERY_CHANGED)) {
                        // If the extra is absent, the level falls back to 0.
                        mPageLoader.updateBattery(intent.getIntExtra("level", 0));
                    } else if (TextUtils.equals(action, Intent.ACTION_TIME_TICK)) {
                        mPageLoader.updateTime();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceiver, filter);
    };

    int screenOffTime = 0;
    private boolean userLogcatBoolean = false;
    private long startTime = 0;

    private boolean isBookAnimating;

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
    private int linear_ds_code = 0;
    private int linear_xh_code = 1;
    private int linear_yp_code = 2;
    private int linear_cg_code = 3;
    private int linear_pj_code = 4;

    boolean pageChange = true;

    int onPageChangeLogicCount = 0;

    /**
     * 是否进行了翻页操作
     */
    public boolean isTouchMove = false;

    /**
     * 听书监听，记录应该发车时的 段落id 、段落位置
     */
    int listenChapterId = -1;
    /**
     * -1, or null for the book id, means no listening start point has been recorded.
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
    int prePage = -1;

    private int vipBook = 0;

    private boolean isChapterInto = false;
    int onChapterChangeIndex=0;

    public static void startReadActivity_new(Context context, final CollBookBean collBook, final BookBean book, final boolean isCloseActivity) {
        startReadActivity(context, collBook, book, isCloseActivity, true);
    }


    /**
     * This looks up the bookmark off the main thread, then launches with the caller's
     * isCloseActivity. If the lookup throws, the error consumer does nothing and no activity is
     * started.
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
                // A missing bookmark becomes an empty BookMarkModel, so its empty book id counts
                // as "on the shelf". Only a stored bookmark with isAddBookShelf false marks the
                // book as off the shelf.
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
     * This does the same as startReadActivity_isClose, but always closes an open ReadActivity
     * first.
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

    public static void startReadActivity_Animation(Context context, final CollBookBean collBook, final BookBean book) {
        // The bookmark is read on the io scheduler and the result is delivered on the main thread.
        // onComplete is never emitted, and errors are dropped without launching.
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
                        // The trailing true makes the new activity open with the book animation.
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

    private static void startReadActivity(Context context, final CollBookBean collBook, final BookBean book, final boolean isExistBookShelf, boolean isCloseActivity) {
        startReadActivity(context, collBook, book, isExistBookShelf, isCloseActivity, false);
    }

    /**
     * Every launch goes through here. When isCloseActivity is set, any open ReadActivity is
     * finished first, so only one reader stays on the stack. An open ReplyReadActivity is always
     * finished, whatever the flag.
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
        // This static is written before the intent is sent, so the new instance reads the shelf
        // state of the book being opened. All instances share it, so the last launch wins.
        ReadActivity.isExistBookShelf = isExistBookShelf;
        try {
            // The stale book id is removed here. getExtrasData writes the new id back once the
            // activity reads its extras.
            if (SPUtils.getInstance().contains("yjz_book_chapter")) {
                SPUtils.getInstance().remove("yjz_book_chapter");
            }
            Intent intent = new Intent(context, ReadActivity.class);
            // NEW_TASK is needed because the caller's context may not be an Activity, for example
            // an application or service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // These literal keys must match EXTRA_COLL_BOOK and EXTRA_BOOK_BEAN. Those constants
            // are instance fields, so this static method cannot reference them.
            intent.putExtra("extra_coll_book", collBook);
            intent.putExtra("extra_book_bean", book);
            // This flag is read back in onCreate. Only startReadActivity_Animation passes true.
            intent.putExtra(ARGS_OPEN_WITH_ANIM, isOpenWithAnim);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("startReadActivity 异常 ：" + e);
        }
    }

    private static final String ARGS_OPEN_WITH_ANIM = "OPEN_WITH_ANIM";

    /**
     * This has a side effect: the cached portrait flag is refreshed here. The default transition
     * is suppressed whenever the book-opening animation will play instead.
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This sets the class loader so the app's own Serializable extras can be unmarshalled when
        // the state is restored.
        outState.setClassLoader(ReadActivity.class.getClassLoader());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and night mode are applied before super.onCreate so they are in place before
        // any view is created.
        getTheme().applyStyle(R.style.AppTheme, true);
        isOpenWithAnim = getIntent().getBooleanExtra(ARGS_OPEN_WITH_ANIM, false);
        toggleNightMode();
        super.onCreate(savedInstanceState);
        bookAnimConfig();
        // Clearing the animation id stops a leftover id from an earlier animated open from
        // triggering the animation on a plain launch.
        if (!isOpenWithAnim) {
            BookAnimHelper.getInst().setAnimBookId("");
        }
    }

    @Override
    public int getLayoutID() {
        // This requests the saved orientation before the layout id is handed back for inflation.
        View decorView = getWindow().getDecorView();
        activityOrientation();
        return R.layout.wy_activity_read;
    }

    @Override
    protected void initImmersionBar() {
        setBottonMenuBarHeight();
    }

    /**
     * 上次设置的状态栏样式标记，相同时不重复设置
     */
    private int immersionBarTagOld = 0;

    /**
     * The local isNightMode here means "use dark status bar font". It shadows the field, which
     * still drives the navigation bar colour and icons.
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
        // The tags mean: 1 = no background URL, so the font follows night mode; 2 = dark
        // background, so the font is light; 3 = light background, so the font is dark. The
        // starting value 0 guarantees the first call applies the bar.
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
        // Only a change of tag re-applies the bar. A full-screen or night-mode change that leaves
        // the tag the same is not pushed to ImmersionBar here.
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
        if (mInteractView != null) {
            // When the interaction layer exists, its top bar is padded below the status bar.
            immersionBar.titleBar(mInteractView.getTopBar());
        }
        immersionBar.init();
    }

    public void activityOrientation() {
        // A value of 1 (the default when unset) means portrait. Any other stored value selects
        // landscape.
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
        // This reads the same preference as activityOrientation but changes nothing. It returns
        // true for portrait.
        boolean landPort = SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1) == 1;
        return landPort;
    }



    public String getBookId() {
        return mBookId;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        try {
            Intent intent = getIntent();
            mCollBook = (CollBookBean) intent.getSerializableExtra(EXTRA_COLL_BOOK);
            mBookBean = (BookBean) intent.getSerializableExtra(EXTRA_BOOK_BEAN);
            // Without the CollBookBean extra there is nothing to read, so the app is restarted.
            // The remaining fields keep their defaults.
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
                // The book name arrives Base64-encoded. mBookName stays "未知" when no BookBean was
                // passed.
                mBookName = Base64Utils.getFromBASE64(mBookBean.getName());
                // An empty update time from the BookBean does not overwrite the stored last-update
                // time.
                if (!TextUtils.isEmpty(mBookBean.getUpdate())) {
                    mCollBook.setN_LastUpdateTime(mBookBean.getUpdate());
                }
            }

            // This records the open book under the key that the launcher cleared before starting
            // the activity.
            SPUtils.getInstance().put("yjz_book_chapter", mBookId);
            SPUtils.getInstance().put("bookshelf", false);
            // The shown launchers never put this extra, so isCollected is true for them.
            isCollected = intent.getBooleanExtra(EXTRA_IS_COLLECTED, true);
        } catch (Exception e) {
            LogUtils.e("Read error getExtrasData == " + e);
            // 获取当前堆栈信息
            e.printStackTrace();
        }

    }


}
