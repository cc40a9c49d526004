package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.BasePopupWindow;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.google.android.gms.common.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.BookReader4Android.dialog.ShareBookBaseDialog;
import com.velbevo.book.BookReader4Android.dialog.popup.ListBeanPopup;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.customview.TipsTextView;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.ApplyBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.BookDetailBean;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.bean.CommentUserInfoBean;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.CommentUserInfoUtils;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.common.utils.countdown.CountDownTimerUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.BrowseBookModel;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.event.DownLoadTTsSuccessEvent;
import com.velbevo.book.event.ExistBookShelfEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.presenter.BookDetailPresenter;
import com.velbevo.book.util.IntoReadActivityManager;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.util.login.QQLoginManager;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.CommentAdapter;
import com.velbevo.book.view.adapter.CommonSimpleAdapter;
import com.velbevo.book.view.adapter.HorizontalBookAdapter;
import com.velbevo.book.view.adapter.choice.CommonChoiceTypeGrildAdapter;
import com.velbevo.book.view.iview.IBookDetailView;
import com.velbevo.book.widget.img.RoundImageView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.velbevo.book.widget.scrollview.ScrollViewListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ScrollViewListener so the detail scroll view can move the blurred cover as it
 * scrolls. The IBookDetailView methods are the presenter's way back into this screen, so each of
 * them must cope with arriving after the user has already pressed other controls.
 */
public class BookDetailActivity_en extends SolvovexBaseActivity<IBookDetailView, BookDetailPresenter> implements IBookDetailView, ScrollViewListener {
    @BindView(R.id.sl_bookdetail)
    ListenterScrollView sl_bookdetail;
    @BindView(R.id.atv_comment_more)
    TextView atvCommentMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_rebate_top)
    TextView tvRebate;
    @BindView(R.id.book_rebate)
    TextView tvbookrebate;
    @BindView(R.id.bookdetail_add)
    ImageView bookdetail_add;
    @BindView(R.id.tv_bookname)
    TextView tvBookName;
    @BindView(R.id.tv_sc_name)
    TextView tvScName;
    @BindView(R.id.include_chapterdata)
    LinearLayout includeChapterdata;
    @BindView(R.id.tv_chapter_data)
    TextView tvChapterData;
    @BindView(R.id.tv_chapters)
    TextView tvChapters;
    @BindView(R.id.tv_book_finish)
    TextView tvBookFinish;
    @BindView(R.id.tv_book_hits)
    TextView tvBookHits;
    @BindView(R.id.tv_pc_name)
    TextView tvPcName;
    @BindView(R.id.briefup)
    TextView brieFup;
    @BindView(R.id.tv_arrow_down)
    ImageView tvArrowDown;
    @BindView(R.id.rl_tags)
    RecyclerView rlTags;
    @BindView(R.id.iv_blur_image)
    ImageView ivBlurImage;
    @BindView(R.id.iv_book_image)
    RoundImageView ivBookImage;
    @BindView(R.id.linear_down)
    LinearLayout linearDown;

    @BindView(R.id.rl_twotitle_two)
    LinearLayout linearTwotitleTwo;
    @BindView(R.id.name_type_teiw_two)
    TextView nameTypeTeiwTwo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_two_more)
    TextView tvTwoMore;
    @BindView(R.id.img_two_more)
    ImageView imgTwoMore;
    @BindView(R.id.ll_child_title_two)
    LinearLayout ll_child_title_two;
    @BindView(R.id.tv_commentdata)
    TextView tv_commentdata;
    /**
     * Classic bottom bar. setBookDetail shows it unless the book is rented and the user has a rent
     * time, and dealWeithNoData shows or hides it together with the scroll content.
     */
    @BindView(R.id.linear_buttom_detail)
    View linearButtomDetail;
    @BindView(R.id.linear_insert)
    LinearLayout linearInsert;
    @BindView(R.id.linear_search_view)
    LinearLayout linearSearchView;
    @BindView(R.id.linear_joined)
    LinearLayout linearJoined;
    @BindView(R.id.linear_read1)
    ShapeLinearLayout linearRead1;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;
    @BindView(R.id.header_right_img2)
    ImageView headerRightTv;
    @BindView(R.id.header_right_img3)
    ImageView headerRightImg3;
    @BindView(R.id.header_right_img1)
    ImageView header_right_img1;
    @BindView(R.id.header_left_tv)
    ImageView header_left_tv;
    @BindView(R.id.ll_child_title)
    LinearLayout ll_child_title;
    @BindView(R.id.name_type_teiw)
    TextView nameTypeTeiw;
    /**
     * Alternate bottom bar. changeInsertView reads its visibility to choose icons and texts, so
     * its visibility has to be settled before changeInsertView runs for the current detail.
     */
    @BindView(R.id.linear_buttom_detail_new)
    ConstraintLayout linearButtomDetailNew;
    @BindView(R.id.tv_join_book)
    TextView tvJoinBook;
    @BindView(R.id.tv_read1)
    TextView tvRead1;
    @BindView(R.id.tv_read1_new)
    TextView tvRead1New;
    @BindView(R.id.ll_join_book_new)
    View llJoinBookNew;
    @BindView(R.id.ll_download_book)
    View llDownloadBook;
    @BindView(R.id.iv_join_book)
    ImageView ivJoinBook;
    @BindView(R.id.iv_cd_download)
    ImageView ivCdDownload;
    @BindView(R.id.tv_cd_download)
    TextView tvCdDownload;
    @BindView(R.id.sll_read_book)
    ShapeLinearLayout sllReadBook;
    @BindView(R.id.rl_recylerview)
    RecyclerView rlRecylerview;
    @BindView(R.id.comment_noData_Ly)
    LinearLayout comment_noDataLy;
    @BindView(R.id.comment_no_data_img)
    ImageView comment_noDataImg;
    @BindView(R.id.comment_texthint)
    TextView comment_textHint;
    @BindView(R.id.comment_seeMore)
    TextView comment_seeMore;
    @BindView(R.id.state_bar_bar)
    LinearLayout stateBarBar;
    @BindView(R.id.linear_search_recyclerView)
    RecyclerView linearSearchRecyclerView;
    @BindView(R.id.tv_sp)
    TextView tvSp;
    @BindView(R.id.include_commentdata)
    LinearLayout includeCommentdata;
    @BindView(R.id.tv_ssbsmjx)
    TextView tvSsbsmjx;
    @BindView(R.id.iv_read1_new)
    ImageView ivRead1New;
    @BindView(R.id.bottomViewLine)
    View bottomViewLine;
    @BindView(R.id.recyclerview_blrx)
    RecyclerView recyclerViewBlrx;
    @BindView(R.id.tv_pj_line_75_5)
    TextView tvPjLine75_5;
    @BindView(R.id.tv_pj_line_75_6)
    TextView tvPjLine75_6;
    @BindView(R.id.tv_pj_line_75_7)
    TextView tvPjLine75_7;
    @BindView(R.id.header_right_img3_root_fl)
    FrameLayout mRootHeaderRightImg3;
    @BindView(R.id.include_empty)
    LinearLayout include_empty;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.seeMore)
    TextView seeMore;

    /**
     * Request code for the comment-writing screen. onActivityResult reloads the comments for this
     * code whatever result code comes back, so a cancelled edit also triggers a reload.
     */
    int requestWithCode = 99;
    /**
     * Last detail delivered by the presenter. It stays null until the first successful
     * setBookDetail, which is why nearly every click handler returns early while it is null.
     */
    private BookDetailBean bookDetailBean;
    /**
     * Local shelf entry for this book, or null. An entry whose word is "a" is handled everywhere
     * exactly like a missing entry. Both background callables and main-thread callbacks assign
     * this field.
     */
    private BookMarkModel bookMarkModel;
    /**
     * Full comment list from the last setCommentData, not just the part on screen.
     * setApplyNumSuccess indexes it with mPosition, so it must come from the same load the adapter
     * shows.
     */
    private List<CommentBean> allCommentBeanList;
    private String bookId;
    private String bookName;
    private String cover;
    private String chapterName;
    /**
     * False while the intro is collapsed to 5 lines and true while it is allowed 100 lines. The
     * intro text and the arrow share this flag and each toggles it.
     */
    private boolean isExpandable;
    /**
     * Referrer label from the extras. The value "Wap推送" makes home_page carry a chapter id and
     * changes how getBookChapterSuccess picks the chapter. initPresenter also passes it to the
     * presenter, so it must be read before the presenter is built.
     */
    private String preTitle;
    /**
     * Passed to every getBookDetail call. For "Wap推送" it is moved into chapterId and then set to
     * 0.
     */
    private int home_page;
    private LinearLayout linearDatail;
    /**
     * Formats rebate values with at most two decimals and drops trailing zeros: 7.5 becomes "7.5"
     * and 8.0 becomes "8".
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    private DecimalFormat df2 = new DecimalFormat("#.#");
    /**
     * Chooses the last argument of the first detail request: true sends 0 and false sends 1.
     * Pull-to-refresh and the delayed refresh always send 1.
     */
    private boolean isLoadCache=true;
    /**
     * Analytics and referrer label passed to fluxSolvovex and to child screens. getExtrasData swaps
     * it when preTitle is "推送".
     */
    private String source="书籍详情";
    private CommonChoiceTypeGrildAdapter commonChoiceTypeGrildAdapter;
    private CommonSimpleAdapter commonSimpleAdapter;
    /**
     * GreenDAO session fetched in initView. insertBrowseDto skips its write while this is null.
     */
    private DaoSession daoSession;
    private int dupl_tts_s;
    private int showDetailBut;
    /**
     * Starts true unless the launcher passed false. When it is false, changeInsertView always
     * shows the add control. Adding to or removing from the shelf here sets it back to true.
     */
    private boolean isExistBookShelf = true;
    /**
     * Adapter position of the last comment liked or opposed. setApplyNumSuccess uses it later, so
     * a second tap before the first answer arrives moves the target.
     */
    private int mPosition = 0;
    /**
     * Makes the shared read path end in listening instead of the reader. The listen button and the
     * finished-voice-download event set it to true. The read buttons clear it, and
     * getBookContentSuccess clears it again once it has been used.
     */
    private boolean isBookDetailReadListener = false;
    /**
     * Hint bubble next to the listen icon, created lazily by checkNewVoiceTips and then only shown
     * or hidden.
     */
    TipsTextView mTvTipsVoiceNew;
    /**
     * Cover width in pixels shared by both grid adapters. It is computed when either grid is first
     * created.
     */
    int itemImgWidth;
    int paramsStar;
    /**
     * True once comments have loaded. setBookDetail fetches comments and ads only while it is
     * false, and pull-to-refresh resets it.
     */
    boolean commentSuccess = false;
    /**
     * Grid column count. initView overwrites it from the stored grid_span_count, which defaults to
     * 3, and it also sets how many items the grids show.
     */
    int spanCount = 3;
    /**
     * Pixel gap used both in the grid decorations and in the item width formula. Each instance
     * reads it once from application resources.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;
    int sllSuplTtsTag = -1;

    @Override
    public int getLayoutID() {
        return R.layout.activity_bookdetail_en;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Reads the launch extras. This has to run before initPresenter and initView, because both use
     * preTitle and bookId.
     */
    @Override
    public void getExtrasData(Bundle bundle) {
        isExistBookShelf = bundle.getBoolean("isExistBookShelf", true);
        bookId = bundle.getString("bookId");
        home_page = bundle.getInt("home_page");
        preTitle = bundle.getString("preTitle");
        // For "Wap推送" the int extra is a chapter id rather than a page index. It moves into
        // chapterId and home_page drops to 0, so the detail request gets 0.
        if ("Wap推送".equals(preTitle)) {
            chapterId = home_page;
            home_page = 0;
        } else if ("推送".equals(preTitle))
            source="书籍详情_推送";
        // Missing extras default to loading with cache, so only the isLoadCache launcher can turn
        // the cache off.
        isLoadCache = bundle.getBoolean("isLoadCache", true);
    }

    /**
     * Same as the plain launcher, except isExistBookShelf is forced to false. changeInsertView
     * then always offers the add control, and shelf clicks go through the branch that checks the
     * local database first.
     */
    public static void startBookDetailActivity_Old_isExistBookShelf(Context context, String bookId, int home_page, String preTitle) {
        try {
            // A null context falls back to the application context. That is why
            // FLAG_ACTIVITY_NEW_TASK is set, since Android needs it to start an activity from
            // outside an activity.
            if (null == context)
                context =  AppUtils.getContext();
            Intent intent = new Intent(context, BookDetailActivity_en.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("home_page", home_page);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("isExistBookShelf", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("作品详情 ： " + e);
        }
    }


    /**
     * Opens this screen directly, without the teen or new-detail routing in
     * startBookDetailActivity. Any failure is only logged.
     */
    public static void startBookDetailActivity_Old(Context context, String bookId, int home_page, String preTitle) {
        try {
            if (null == context)
                context =  AppUtils.getContext();
            Intent intent = new Intent(context, BookDetailActivity_en.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("home_page", home_page);
            intent.putExtra("preTitle", preTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("作品详情 ： " + e);
        }
    }


    /**
     * Like the plain launcher, but also passes isLoadCache, which initDate turns into the last
     * argument of the first detail request.
     */
    public static void startBookDetailActivity_Old(Context context, String bookId, int home_page, String preTitle,boolean isLoadCache) {
        try {
            if (null == context)
                context =  AppUtils.getContext();
            Intent intent = new Intent(context, BookDetailActivity_en.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("home_page", home_page);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("isLoadCache", isLoadCache);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("作品详情 ： " + e);
        }
    }

    /**
     * Routing entry point. If the stored teen flag is true, the reader opens directly with
     * PageLoader.isShowBookDeatil false. Otherwise, if the stored new-detail int equals 1, the
     * reader opens with it true. Any other state opens this old-style page.
     */
    public static void startBookDetailActivity(Context context, String bookId, int home_page, String preTitle) {
        try {
            if(SPUtils.getInstance().getBoolean("sp_teen_tag_20230217", false)){
                PageLoader.isShowBookDeatil = false;
                IntoReadActivityManager.getInstance(context).newStartReadActivity(bookId);
            }else if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207")==1){
                PageLoader.isShowBookDeatil = true;
                IntoReadActivityManager.getInstance(context).newStartReadActivity(bookId);
            }else{
                startBookDetailActivity_Old(context, bookId, home_page, preTitle);
            }
        } catch (Exception e) {
            LogUtils.e("作品详情 ： " + e);
        }
    }

    /**
     * Same routing as the four-argument launcher. Only the old-style branch forwards isLoadCache;
     * the reader jumps ignore it.
     */
    public static void startBookDetailActivity(Context context, String bookId, int home_page, String preTitle,boolean isLoadCache) {
        try {
            if(SPUtils.getInstance().getBoolean("sp_teen_tag_20230217", false)){
                PageLoader.isShowBookDeatil = false;
                IntoReadActivityManager.getInstance(context).newStartReadActivity(bookId);
            }else if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207")==1){
                PageLoader.isShowBookDeatil = true;
                IntoReadActivityManager.getInstance(context).newStartReadActivity(bookId);
            }else{
                startBookDetailActivity_Old(context, bookId, home_page, preTitle,isLoadCache);
            }
        } catch (Exception e) {
            LogUtils.e("作品详情 ： " + e);
        }
    }

    @Override
    protected void initImmersionBar() {
        // Makes the status bar transparent with light icons and lets stateBarBar take the status
        // bar height as a title bar, so the header sits below it.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .titleBar(stateBarBar)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .autoDarkModeEnable(true)
                .navigationBarDarkIcon(nightMode)
                .init();
    }

    @Override
    public BookDetailPresenter initPresenter() {
        // Builds the presenter with preTitle, so the extras must already have been read when this
        // is called.
        return new BookDetailPresenter(preTitle);
    }

    CommentAdapter commentAdapter;

    /**
     * Order matters here: the comment adapter must exist before initListener attaches its click
     * listeners, and initDate starts the network load before the button state is styled.
     */
    @Override
    public void initView() {
        // Reads the column count before any grid is built, because the item width and item caps
        // depend on it.
        spanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
        linearDatail = (LinearLayout) findViewById(R.id.linear_datail);

        // Registers this instance with the application. onDestroy removes it again, before
        // super.onDestroy.
        SolvovexBookApplication.getInstance().addBookDetailActivity(this);

        SPUtils.getInstance().remove("yjz_book_chapter");
        // Enlarges the arrow's touch area by 200 through ViewUtils, so the small expand arrow is
        // easier to hit.
        ViewUtils.expandTouchArea(tvArrowDown, 200);

        SPUtils.getInstance().remove("getui_push_bookid");
        header_title_tv.setText(getString(R.string.text10256));

        daoSession = DbHelper.getInstance().getDaoSession();

        // Created once, with bookName still null and using source as its label. setCommentData
        // later passes it the real book name and author id.
        if (null == commentAdapter) {
            commentAdapter = new CommentAdapter(this, 0, bookId, bookName, source, "书评",1300,1);
        }

        // Nested scrolling is turned off so the comment list scrolls with the outer scroll view
        // instead of on its own.
        if (null != rlRecylerview) {
            rlRecylerview.setNestedScrollingEnabled(false);
            rlRecylerview.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }

        initDate();

        initListener();

        showDetailBut = SPUtils.getInstance().getInt("sp_showDetailBut_20230306", 0);
        showReadButton();
    }

    /**
     * Colors the classic read button with color_ff5151, or with the skin's color when a skin is
     * installed.
     */
    private void showReadButton() {
        setBackground(linearRead1, R.color.color_ff5151);
    }

    /**
     * Takes the color from resources unless a skin theme name is stored. In that case
     * SkinThemeHelp's color for the same key replaces it, and the shape drawable is rebuilt with
     * that solid color.
     */
    public void setBackground(ShapeLinearLayout linearLayout, int resId) {
        if (linearLayout == null) return;
        int color = ContextCompat.getColor(AppUtils.getContext(), resId);
        String theme = SPUtils.getInstance().getString("skin_theme_apk");
        if (!StringUtils.isEmpty(theme)) {
            color = SkinThemeHelp.getInstance().getSkinColor("color_ff5151");
        }
        linearLayout.setBackground(linearLayout.getShapeDrawableBuilder().setSolidColor(color).buildBackgroundDrawable());
    }

    /**
     * Shows the loading dialog before the request. setBookDetail, setOnError and setOnCodeError
     * all dismiss it again.
     */
    private void initDate() {
        startLodingDialog();
        presenter.setBookId(bookId);
        if(isLoadCache){
            presenter.getBookDetail(bookId, home_page, 0);
        }else{
            presenter.getBookDetail(bookId, home_page, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AsyncUtil.getInstance().async(new Callable<BookMarkModel>() {
            @Override
            public BookMarkModel call() throws Exception {
                return LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
            }
        }, new Consumer<BookMarkModel>() {
            @Override
            public void accept(BookMarkModel bookMarkModel) throws Exception {
                BookDetailActivity_en.this.bookMarkModel = bookMarkModel;
                // The page counts as not on the shelf only when the server bookmark id is 0 or
                // less and there is no local entry, or only an entry with word "a". Any positive
                // bookmarkid counts as joined even without a local row.
                if (bookmarkid <= 0 && (bookMarkModel == null || "a".equals(bookMarkModel.getWord()))) {
                    changeInsertView(false, null, bookmarkid);
                } else {
                    changeInsertView(true, bookMarkModel, bookmarkid);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                changeInsertView(false, null, bookmarkid);
            }
        });

        // Both adapters exist only after setBookDetail has stored bookDetailBean, so nulling them
        // and building again always has a detail to work with. initType23Data would otherwise keep
        // its first adapter and ignore new data.
        try {
            if (null != quickAdapter) {
                quickAdapter = null;
                initType23Data(bookDetailBean);
            }

            if (null != searchQuickAdapter) {
                searchQuickAdapter = null;
                initType23Data2(bookDetailBean, "搜索本书名精选", 800, 2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        checkNewVoiceTips();
    }

    /**
     * Shows the voice hint while the stored flag is still at its default of true. Once the listen
     * button clears the flag, the hint stays hidden.
     */
    private void checkNewVoiceTips() {
        if (!SPUtils.getInstance().getBoolean("sp_new_tts_voice_20230419", true)) {
            if (null != mTvTipsVoiceNew) {
                mTvTipsVoiceNew.setVisibility(View.GONE);
            }
            return;
        }

        //操作区域提示
        if (null != mTvTipsVoiceNew) {
            mTvTipsVoiceNew.setVisibility(View.VISIBLE);
        } else {
            // The hint is created only once and attached left-center of the listen icon inside its
            // FrameLayout. Later resumes only change its visibility.
            mTvTipsVoiceNew = new TipsTextView(this);
            mTvTipsVoiceNew.setText(R.string.text10518);
            mTvTipsVoiceNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_10));
            mTvTipsVoiceNew.addAndShowLeftCenter(mRootHeaderRightImg3, headerRightImg3);
        }
    }

    /**
     * Detaches the presenter only when the activity is really finishing, not on an ordinary pause
     * such as opening the reader.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing() && null != presenter) {
            presenter.detach();
        }
    }

    /**
     * Redraws the shelf controls. When the field isExistBookShelf is false, the add control is
     * always shown. When the field is true, a true argument with a real bookmark shows
     * linearJoined, while a null bookmark or word "a" shows the add control. A false argument also
     * shows the add control. Each case also sets the read label, and the alternate bar
     * additionally gets its own icon and text.
     */
    private void changeInsertView(boolean isExistBookShelf, BookMarkModel bookMarkModel, int bookmarkid) {
        try {
            if(isFinishing())
                return;
            if (this.isExistBookShelf) {
                if (isExistBookShelf) {
                    // A null entry or one with word "a" still shows the add control even though
                    // the caller passed true. This is the state after removing a book from the
                    // shelf.
                    if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {
                        gone(linearJoined);
                        visible(linearInsert);
                        if (linearButtomDetailNew.getVisibility() == View.VISIBLE) {
                            ivJoinBook.setBackgroundResource(R.mipmap.bookdetail_addshelf_new);
                            tvJoinBook.setText(AppUtils.getContext().getString(R.string.wy_file_add_shelf));
                        }
                        setTvReadText(R.string.read_online);
                    } else {
                        visible(linearJoined);
                        gone(linearInsert);
                        // The alternate bar shows a greyed joined icon, choosing the night or day
                        // resource from nightMode, and relabels the read button. The classic bar
                        // only switches its read text to continue_read.
                        if (linearButtomDetailNew.getVisibility() == View.VISIBLE) {
                            tvJoinBook.setText(AppUtils.getContext().getString(R.string.wy_file_add_shelfly));
                            if (nightMode) {
                                ivJoinBook.setBackgroundResource(R.mipmap.book_detail_cd_02);
                                tvJoinBook.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_1));
                            } else {
                                ivJoinBook.setBackgroundResource(R.mipmap.jrsj_off);
                                tvJoinBook.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
                            }
                            setTvReadText(R.string.text10702);
                        } else {
                            setTvReadText(R.string.continue_read);
                        }
                    }
                } else {
                    gone(linearJoined);
                    visible(linearInsert);
                    if (linearButtomDetailNew.getVisibility() == View.VISIBLE) {
                        if (nightMode) {
                            ivJoinBook.setBackgroundResource(R.mipmap.book_detail_cd_03);
                        } else {
                            ivJoinBook.setBackgroundResource(R.mipmap.bookdetail_addshelf_new);
                        }
                        tvJoinBook.setText(AppUtils.getContext().getString(R.string.wy_file_add_shelf));
                        setTvReadText(R.string.text10701);
                    } else {
                        setTvReadText(R.string.read_online);
                    }
                }
            } else {
                gone(linearJoined);
                visible(linearInsert);
                if (linearButtomDetailNew.getVisibility() == View.VISIBLE) {
                    if (nightMode) {
                        ivJoinBook.setBackgroundResource(R.mipmap.book_detail_cd_03);
                    } else {
                        ivJoinBook.setBackgroundResource(R.mipmap.bookdetail_addshelf_new);
                    }
                    tvJoinBook.setText(AppUtils.getContext().getString(R.string.wy_file_add_shelf));
                    setTvReadText(R.string.text10701);
                } else {
                    setTvReadText(R.string.read_online);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both bars' read labels get the same string, so whichever bar is visible stays in step.
     * linearRead's analytics later reads tvRead1's text.
     */
    public void setTvReadText(int id) {
        tvRead1.setText(id);
        tvRead1New.setText(id);
    }

    /**
     * Wires every control once. The whole block sits inside one try, so an exception while wiring
     * leaves all later controls without handlers.
     */
    private void initListener() {
        try {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Offline refreshes are closed at once with a toast, so the spinner does not
                    // hang.
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "刷新", "刷新", 100100, 1, bookId, "", 1, 0, 0);
                    // Clears commentSuccess so that the setBookDetail answer to this refresh also
                    // reloads the comments and ads.
                    commentSuccess = false;
                    presenter.getBookDetail(bookId, home_page, 1);
                }
            });

            refreshLayout.setEnableLoadMore(false);

            sl_bookdetail.setScrollViewListener(this);

            // Needs both a network connection and a loaded detail. It passes the decoded name and
            // author and the current bookMarkModel, which may be null, to the chapter list screen.
            includeChapterdata.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }

                    if (null == bookDetailBean) {
                        ToastUtils.showShort(getString(R.string.text1795));
                        return;
                    }
                    ChapterActivity.startChapterActivity(BookDetailActivity_en.this, bookId, false, Base64Utils.getFromBASE64(bookDetailBean.getName()),
                            bookDetailBean.getCover(), source, Base64Utils.getFromBASE64(bookDetailBean.getAuthor()), bookMarkModel);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "目录", "目录", 700, 1, bookId, "", 0, 0, 0);

                }
            }));

            // Type 0 likes and type 3 opposes, both through setApplyNum with codes 4 and 6,
            // remembering the position for setApplyNumSuccess. Type 1 opens the comment detail and
            // type 2 opens a book through the routing launcher.
            commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(CommentBean bean, int type, String bookId, int position) {
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }
                    if (type == 0) {
                        mPosition = position;
                        presenter.setApplyNum(bean, bookDetailBean, 4);
                    } else if (type == 1) {
                        // The comment detail title is the decoded book name followed by text10271.
                        // The comment, reply and sort values are taken straight from the tapped
                        // comment.
                        String bookName = Base64Utils.getFromBASE64(bookDetailBean.getName()) + getString(R.string.text10271);
                        String infotype = bean.getCommentid();
                        String orderby = bean.getOrderby();
                        String id = bean.getReplyid();
                        String replysid = bean.getReplysid();
                        CommentDetailActivity.startCommentDetailActivity(mContext, bookDetailBean.getId(), bookName, orderby, infotype, id, replysid, 3, 0, null, source, bean.getReply_num(), bookDetailBean.getAuthorid());

                    } else if (type == 2) {
                        startBookDetailActivity(mContext, bookId, 0, source);
                    } else if (type == 3) {
                        mPosition = position;
                        presenter.setApplyNum(bean, bookDetailBean, 6);
                    }
                }
            });

            // Tapping an avatar requests that user's profile. The answer arrives in
            // setCommentUserInfo, which shows it in a dialog.
            commentAdapter.setOnHeadClickListener(new CommentAdapter.OnHeadClickListener() {
                @Override
                public void onHeadClick(CommentBean bean) {
                    presenter.getCommentUserInfo(bean.getUserid());
                }
            });

            // The intro and its arrow toggle the same isExpandable flag, so they always agree.
            // Only taps on the intro text report the expand or collapse action; arrow taps do not
            // report anything.
            brieFup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isExpandable) {
                        tvArrowDown.setImageResource(R.mipmap.bookdetail_arrow_up_new);
                        brieFup.setMaxLines(100);
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, "简介", "展开", 500, 4, bookId, "", 0, 0, 0);
                    } else {
                        tvArrowDown.setImageResource(R.mipmap.bookdetail_arrow_down_new);
                        brieFup.setMaxLines(5);
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, "简介", "收起", 500, 4, bookId, "", 0, 0, 0);
                    }
                    isExpandable = !isExpandable;
                }
            });
            //点击箭头
            tvArrowDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isExpandable) {
                        tvArrowDown.setImageResource(R.mipmap.bookdetail_arrow_up_new);
                        brieFup.setMaxLines(100);
                    } else {
                        tvArrowDown.setImageResource(R.mipmap.bookdetail_arrow_down_new);
                        brieFup.setMaxLines(5);
                    }
                    isExpandable = !isExpandable;
                }
            });

            // Download needs a network connection, a loaded detail and a stored user name. Without
            // a user name it goes to login instead. llDownloadBook on the alternate bar runs the
            // same steps.
            linearDown.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }

                    if (bookDetailBean == null)
                        return;

                    if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername("")))
                        startSplashLogin();
                    else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, "下载本书", "下载", 100, 1, bookId, "", 0, 0, 0);
                        startDownLoadActivity();
                    }
                }
            }));

            llDownloadBook.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }

                    if (bookDetailBean == null)
                        return;

                    if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername("")))
                        startSplashLogin();
                    else {
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, "下载本书", "下载", 100, 1, bookId, "", 0, 0, 0);
                        startDownLoadActivity();
                    }
                }
            }));

            // Adds the book to the shelf. When the page was launched as not on the shelf, an
            // existing real bookmark only flips the flag, posts ExistBookShelfEvent and redraws.
            // Otherwise the database is checked on the io scheduler and instillBookMarkLogic1
            // inserts the entry. When the page was launched as on the shelf, instillBookMarkLogic2
            // runs only when there is no real bookmark yet.
            linearInsert.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (bookDetailBean == null)
                        return;

                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "加入书架", "加入书架", 100, 1, bookId, "", 0, 0, 0);
                    if (!isExistBookShelf) {
                        if(bookMarkModel!=null&&!"a".equals(bookMarkModel.getWord())){
                            //书架上有
                            isExistBookShelf = true;
                            ExistBookShelfEvent existBookShelfEvent = new ExistBookShelfEvent();
                            EventBus.getDefault().post(existBookShelfEvent);
                            changeInsertView(true, bookMarkModel, bookmarkid);
                        }else{
                            // Both the found entry and a missing one lead to an insert. onError
                            // also covers the not-found case, so the insert gets null and has no
                            // existing entry to reuse.
                            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                                @Override
                                public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                                    String bookId = bookDetailBean.getId();
                                    BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                    if (bookMarkModel != null) {
                                        emitter.onSuccess(bookMarkModel);
                                    } else {
                                        emitter.onError(null);
                                    }
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookMarkModel>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onSuccess(BookMarkModel bookMarkModel) {
                                    instillBookMarkLogic1(bookMarkModel);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    instillBookMarkLogic1(null);
                                }
                            });
                        }

                        return;
                    }

                    if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {
                        Single.create(new SingleOnSubscribe<BookMarkModel>() {
                            @Override
                            public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                                String bookId = bookDetailBean.getId();
                                BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                if (bookMarkModel != null) {
                                    emitter.onSuccess(bookMarkModel);
                                } else {
                                    emitter.onError(null);
                                }
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookMarkModel>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onSuccess(BookMarkModel bookMarkModel) {
                                instillBookMarkLogic2(bookMarkModel);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                instillBookMarkLogic2(null);
                            }
                        });
                    }
                }
            }));

            // Removes the book from the shelf. If no entry has been cached yet, it is looked up
            // synchronously on the main thread, then deleted. Afterwards the flag is forced to
            // true and the redraw gets null, which shows the add control with the read_online
            // label.
            linearJoined.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinishing())
                        return;

                    if (bookDetailBean == null)
                        return;
                    if (bookMarkModel == null) {
                        bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "移出书架", "移出书架", 100, 1, bookId, "", 0, 0, 0);
                    if (bookMarkModel != null) {
                        LitepaldbUtils.getInstance().deleteBookMark(bookMarkModel);
                        bookMarkModel = null;
                        ToastUtils.showShort("Removed from Library");
                        // Setting true here makes later add taps take the second branch and call
                        // instillBookMarkLogic2, even on a page launched as not on the shelf.
                        isExistBookShelf = true;
                        ExistBookShelfEvent existBookShelfEvent = new ExistBookShelfEvent();
                        EventBus.getDefault().post(existBookShelfEvent);
                        changeInsertView(true, null, bookmarkid);
                    }

                }
            }));

            // Same shelf logic as linearInsert, for the alternate bottom bar.
            llJoinBookNew.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bookDetailBean == null)
                        return;

                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "加入书架", "加入书架", 100, 1, bookId, "", 0, 0, 0);

                    if (!isExistBookShelf) {//书架上无
                        if (bookMarkModel != null && !"a".equals(bookMarkModel.getWord())) {
                            isExistBookShelf = true;
                            ExistBookShelfEvent existBookShelfEvent = new ExistBookShelfEvent();
                            EventBus.getDefault().post(existBookShelfEvent);
                            changeInsertView(true, bookMarkModel, bookmarkid);
                        } else {
                            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                                @Override
                                public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                                    String bookId = bookDetailBean.getId();
                                    BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                    if (bookMarkModel != null) {
                                        emitter.onSuccess(bookMarkModel);
                                    } else {
                                        emitter.onError(null);
                                    }
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookMarkModel>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onSuccess(BookMarkModel bookMarkModel) {
                                    instillBookMarkLogic1(bookMarkModel);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    instillBookMarkLogic1(null);
                                }
                            });
                        }
                        return;
                    }

                    if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {
                        Single.create(new SingleOnSubscribe<BookMarkModel>() {
                            @Override
                            public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                                String bookId = bookDetailBean.getId();
                                BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                if (bookMarkModel != null) {
                                    emitter.onSuccess(bookMarkModel);
                                } else {
                                    emitter.onError(null);
                                }
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookMarkModel>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onSuccess(BookMarkModel bookMarkModel) {
                                instillBookMarkLogic2(bookMarkModel);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                instillBookMarkLogic2(null);
                            }
                        });
                    }
                }
            }));

            // Both read buttons clear the listen flag first, so the shared read path ends in the
            // reader and not in listening.
            linearRead1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isBookDetailReadListener = false;
                    linearRead();
                }
            }));

            sllReadBook.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isBookDetailReadListener = false;
                    linearRead();
                }
            }));

            // Opens the full comment list with type 3 once a network connection and the detail are
            // present.
            atvCommentMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    if (bookDetailBean == null)
                        return;
                    CommentMainActivity.startCommentMainActivity(BookDetailActivity_en.this, bookId, 3, source, true);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "查看更多书评", "评论列表", 1200, 1, bookId, "", 0, 0, 0);
                }
            }));

            // Opens the related-books list from rel_url. An empty URL only shows text1796. The
            // reported label is whatever the section title currently shows.
            linearTwotitleTwo.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bookDetailBean == null)
                        return;
                    String rel_url = bookDetailBean.getRel_url();
                    if (TextUtils.isEmpty(rel_url)) {
                        ToastUtils.showShort(getString(R.string.text1796));
                        return;
                    }
                    CommonListActivity.startCommonListActivity(BookDetailActivity_en.this, rel_url, getString(R.string.text10147), "书籍详情/相关好书推荐", source, "相关好书推荐");
                    SolvovexBookApplication.getInstance().
                            fluxSolvovex(source, nameTypeTeiwTwo.getText().toString(), nameTypeTeiwTwo.getText().toString(), 1000, 1, bookId, "", 0, 0, 0);
                }
            }));

            includeCommentdata.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "写书评", "发表书评", 1100, 1, bookId, "", 0, 0, 0);
                    includeCommentdataClick();
                }
            }));

            // The overflow popup needs a network connection and a loaded detail. showPopupWindow
            // also sends logged-out users to login.
            bookdetail_add.setOnClickListener(new HookDoubleClick(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!NetworkUtil.isConnect(mContext)) {
                                ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                                return;
                            }
                            if (bookDetailBean == null)
                                return;
                            showPopupWindow(bookdetail_add);
                        }
                    }));

            // Shares the decoded name and intro, the cover, and a page address built from bookId.
            // Both dialog listeners do nothing.
            headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    if (bookDetailBean == null)
                        return;
                    ShareBookBaseDialog.getInstance().show(BookDetailActivity_en.this, 1,
                            Base64Utils.getFromBASE64(bookDetailBean.getName()),//获取bookname
                            bookId,//bookId
                            bookDetailBean.getCover(),//cover
                            Base64Utils.getFromBASE64(bookDetailBean.getIntro()),//content  (getintro)
                            "https://wap.bookshare.example/book/" + bookId + ".html",
                            "",
                            new ShareBookBaseDialog.showDialogListener() {
                                @Override
                                public void onShow(BaseDialog dialog) {
                                }

                                @Override
                                public void onDismiss(BaseDialog dialog) {
                                }
                            },
                            source);

                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "分享", "分享", 200, 2, bookId, "", 0, 0, 0);

                }
            }));

            header_left_tv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "返回", "关闭", 200, 1, bookId, "", 0, 0, 0);
                    finish();

                }
            }));

            //听书模式
            headerRightImg3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If audio is playing, a ListenBookEvent of type 22 is posted before playback
                    // stops. The event object is created once and reused for every later post.
                    if (ReadListenerManager.isShowMP3) {
                        if (null == listenBookEvent) {
                            listenBookEvent = new ListenBookEvent();
                        }
                        listenBookEvent.setType(22);
                        EventBus.getDefault().post(listenBookEvent);
                        //关闭正在TTs朗读的
                        ReadListenerManager.getInstance().exitMp3Play();
                    }

                    if (bookDetailBean == null)
                        return;

                    // Listening also puts the book on the shelf when there is no real bookmark
                    // yet. This runs asynchronously and does not delay the read flow below.
                    if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {
                        AsyncUtil.getInstance().async(new Callable<BookMarkModel>() {
                            @Override
                            public BookMarkModel call() throws Exception {
                                String bookId = bookDetailBean.getId();
                                return LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                            }
                        }, new Consumer<BookMarkModel>() {
                            @Override
                            public void accept(BookMarkModel model) throws Exception {
                                instillBookMarkLogic2(model);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                instillBookMarkLogic2(null);
                            }
                        });
                    }
                    // Marks the listen target as an online book and names it, and empties any
                    // chapter list left from a previous local book before the voice data and
                    // chapters load.
                    ReadListenerManager.isLocalBook = false;
                    ReadListenerManager.mBookName = Base64Utils.getFromBASE64(bookDetailBean.getName());

                    if (ReadListenerManager.getInstance().getmLocalChapterList() != null) {
                        ReadListenerManager.getInstance().getmLocalChapterList().clear();
                    }

                    presenter.getTTsJson();
                    // The flag makes getBookContentSuccess call listeningBook instead of opening
                    // the reader. It is set after getTTsJson and right before linearRead starts
                    // the chapter lookup.
                    isBookDetailReadListener = true;
                    linearRead();

                    // The first use of listening hides the hint and stores false, so
                    // checkNewVoiceTips hides it on every later resume.
                    if (null != mTvTipsVoiceNew && mTvTipsVoiceNew.getVisibility() == View.VISIBLE) {
                        mTvTipsVoiceNew.setVisibility(View.GONE);
                        SPUtils.getInstance().put("sp_new_tts_voice_20230419", false);
                    }
                }
            }));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts the shelf entry, reusing an existing one if one was passed, then reads it back. Only
     * when it is found does it toast, set isExistBookShelf true, post ExistBookShelfEvent and
     * redraw. It does not store the result in bookMarkModel, and a failed read-back is ignored.
     */
    public void instillBookMarkLogic1(BookMarkModel bookMarkModel) {
        if (isFinishing()) {
            return;
        }
        //插入书架
        LitepaldbUtils.getInstance().insertBookMark(bookDetailBean, 0, bookMarkModel);
        //刷新UI
        AsyncUtil.getInstance().async(new Callable<BookMarkModel>() {
            @Override
            public BookMarkModel call() throws Exception {
                return LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
            }
        }, new Consumer<BookMarkModel>() {
            @Override
            public void accept(BookMarkModel model) throws Exception {
                // A null read-back changes nothing, so the controls keep their previous state.
                if (null != model) {
                    if(isFinishing())
                        return;
                    ToastUtils.showShort(getString(R.string.text1797));
                    isExistBookShelf = true;
                    ExistBookShelfEvent existBookShelfEvent = new ExistBookShelfEvent();
                    EventBus.getDefault().post(existBookShelfEvent);
                    changeInsertView(true, model, bookmarkid);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Same insert and read-back as instillBookMarkLogic1, but it stores the read-back entry in
     * bookMarkModel instead of posting an event. A failed read-back redraws the controls as not
     * joined.
     */
    public void instillBookMarkLogic2(BookMarkModel bookMarkModel) {
        if (isFinishing()) {
            return;
        }
        //插入书架
        LitepaldbUtils.getInstance().insertBookMark(bookDetailBean, 0, bookMarkModel);
        //刷新UI
        AsyncUtil.getInstance().async(new Callable<BookMarkModel>() {
            @Override
            public BookMarkModel call() throws Exception {
                return LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
            }
        }, new Consumer<BookMarkModel>() {
            @Override
            public void accept(BookMarkModel model) throws Exception {
                if(isFinishing())
                    return;
                if (null != model) {
                    ToastUtils.showShort(getString(R.string.text1797));
                    BookDetailActivity_en.this.bookMarkModel = model;
                    changeInsertView(true, model, bookmarkid);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                changeInsertView(false, null, bookmarkid);
            }
        });
    }

    /**
     * Checks run in this order: network, login, phone binding, then loaded detail. If tipBandPhone
     * returns true, it has already taken over the prompt, so nothing else happens.
     */
    private void includeCommentdataClick() {
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            startSplashLogin();
            return;
        }
        if(CommonUtils.tipBandPhone(new MessageDialog.Builder(BookDetailActivity_en.this))){
            return;
        }
        if (bookDetailBean == null) {
            return;
        }

        Intent intent = new Intent(this, CommentIvaluateReplyActivity.class);

        intent.putExtra("bookId", bookId);
        intent.putExtra("title", getString(R.string.send_comment));
        intent.putExtra("orderBy", "");
        intent.putExtra("commentId", "");
        intent.putExtra("infotype", 3);
        intent.putExtra("replyType", 0);
        intent.putExtra("preTitle", source);
        // Writes a book comment with infotype 3 and reply type 0 and no comment or sort id. The
        // result comes back to onActivityResult through requestWithCode.
        startActivityForResult(intent, requestWithCode);
    }

    /**
     * Clears tags and rec_book on the live detail before serializing it into the Bundle. Those
     * lists stay null in memory until the next detail load. chapterPos -1 passes no starting
     * chapter.
     */
    public void startDownLoadActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("bookName", Base64Utils.getFromBASE64(bookDetailBean.getName()));
        bundle.putString("bookId", bookId);
        bundle.putString("preTitle", source);
        bundle.putInt("chapterPos", -1);
        bookDetailBean.setTags(null);
        bookDetailBean.setRec_book(null);
        bundle.putSerializable("bookBean", bookDetailBean);
        startNewActivity(DownloadbookActivity_bak.class, bundle);
    }

    /**
     * Entry point for reading and for listening. It stops with a toast when the detail is missing
     * or has zero chapters, and sends the user to login when the cached bookmark has a non-zero
     * VIP chapter and no user is logged in.
     */
    public void linearRead() {
        if (bookDetailBean == null) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.text1791));
            return;
        }
        if (bookDetailBean.getNcount() == 0) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return;
        }

        if (null != bookMarkModel && bookMarkModel.getVipChapter() != 0 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            startSplashLogin();
            return;
        }

        getBookChapterList();
    }


    /**
     * 读赠书
     */
    public void getHandselBook(String publishmenttype, int vipLevel) {
        // Requires a network connection and a logged-in user. The presenter call uses fixed
        // arguments with type "54", and the publishmenttype parameter is not used.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername("")))
            startSplashLogin();
        else {
            //获取数据
            presenter.getHandselBook(false, bookId, "54", "", "", vipLevel);
        }
    }


    /**
     * 阅读
     */
    public void getBookChapterList() {
        // Shows the loader, then decides off the main thread whether the cached chapter info can
        // be used. The non-error result goes to getBookChapterSuccess, and an error path asks the
        // presenter directly.
        startLodingDialog();

        AsyncUtil.getInstance().async(new Callable<BookChapterBean>() {
            @Override
            public BookChapterBean call() throws Exception {

                BookChapterBean jsonStr = null;
                try {
                    // Reads this book's chapter info from the per-book database, chosen by the
                    // numeric bookId. Without a cached row the result is null.
                    jsonStr = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId)).getBookInfoDto(bookId);
                    if (null == jsonStr)
                        return null;
                    String bookBeanJson = bookMarkModel  != null ? bookMarkModel.getBookBeanJson() : null;
                    // While online, a cached copy is used only if the bookmark holds saved book
                    // JSON. Without a bookmark or JSON the result is null.
                    if (NetworkUtil.isConnect(AppUtils.getContext()) && TextUtils.isEmpty(bookBeanJson)) {
                        return null;
                    }
                    float rebate = jsonStr.getRebate();
                    String endtime = jsonStr.getEndtime();
                    // Cached data is used as it is for no rebate and no end time. With rebate 100
                    // and no end time it is rejected. With rebate 100 and an end time,
                    // TimeUtils.isDate2Bigger(endtime, now) decides. Any other rebate, such as 80,
                    // keeps it.
                    if (rebate == 0 && TextUtils.isEmpty(endtime)) {
                        return jsonStr;
                    }
                    if (rebate == 100 && TextUtils.isEmpty(endtime)) {
                        return null;
                    }
                    if (rebate == 100 && !TextUtils.isEmpty(endtime)) {
                        String nowString = TimeUtils.getNowString();
                        boolean isDate2Bigger = TimeUtils.isDate2Bigger(endtime, nowString);
                        if (isDate2Bigger) {
                            return jsonStr;
                        } else {
                            return null;
                        }
                    }
                    return jsonStr;
                } catch (Exception e) {
                    e.printStackTrace();
                    // On an exception, whatever was already read is returned, which can be the
                    // cached row or null.
                    return jsonStr;
                }
            }
        }, new Consumer<BookChapterBean>() {
            @Override
            public void accept(BookChapterBean model) throws Exception {
                getBookChapterSuccess(model);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed async job falls back to the presenter's chapter request, with null as
                // the second argument.
                presenter.getBookChapterList(bookId, null);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Dismisses the loading dialog whenever the screen stops, so it is not left showing
            // behind another activity. Errors from this are only logged.
            stopLodingDialog();
        } catch (Exception e) {
            LogUtils.e("stopLodingDialog 异常 ： " + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestWithCode) {
            presenter.getComment(bookId);
        }
        // Request code 10103 belongs to the login manager's flow. The result is handed to its
        // handler unchanged.
        if (requestCode == 10103) {
            QQLoginManager.onActivityResultData(requestCode,resultCode,data);
        }
    }

    /**
     * Applies a new detail. It ends the loader and refresh, shows the rebate, header, tags and
     * grids, records the visit, fetches comments on the first load, and refreshes the local
     * bookmark and the bottom bar. A null detail shows the empty state.
     */
    @Override
    public void setBookDetail(BookDetailBean bookDetailBean) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bookDetailBean != null) {
            dupl_tts_s = bookDetailBean.getDupl_tts_s();

            //折扣
            float rebate = bookDetailBean.getRebate();

            // Any non-zero rebate, free books included, calls presenter.remove() before the labels
            // are set.
            if (rebate != 0)
                presenter.remove();
            //收费章节
            bookDetailBean.getPreamblecount();
            // Rebate is on a 0–100 scale and is shown divided by ten. For a rebate of 75, both
            // labels read "7.5". A logged-in member whose own value is smaller sees that value in
            // the book label instead.
            if (rebate > 0 && rebate < 100) {
                String str = df.format(rebate / 10) + getString(R.string.readrebate_002);
                //设置UI
                String discount = df.format(rebate / 10);

                if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {//登录
                    // getUserRebate times 10 gives the member's value on the same scale as
                    // rebate/10. With Money4VipClass 3 it is 0.6 × 10 = 6, which is smaller than
                    // 7.5, so "6" is shown. With the default 5 it is 10, so the book rebate stays.
                    float userRebate = getUserRebate() * 10;
                    if (userRebate < (rebate / 10)) {//会员折扣小
                        discount = df.format(userRebate);
                    }
                }
                tvbookrebate.setVisibility(View.VISIBLE);
                tvbookrebate.setText(String.format(getString(R.string.readrebate_005), discount));
                tvRebate.setText(str);
                tvRebate.setVisibility(View.VISIBLE);
            } else if (rebate == 100) {
                tvbookrebate.setVisibility(View.GONE);
                tvRebate.setText(getString(R.string.readrebate_001));
                tvRebate.setVisibility(View.VISIBLE);
                tvRebate.setBackgroundResource(R.mipmap.tag_rebate_free);

                setRebateCountDown();
            } else {
                tvbookrebate.setVisibility(View.GONE);
                tvRebate.setVisibility(View.GONE);
            }
            // The content is made visible before the bean is stored. Every later step uses the
            // parameter, so nothing depends on that order.
            dealWeithNoData(true);
            this.bookDetailBean = bookDetailBean;
            GlideUtil.loadRoundImage3(bookDetailBean.getCover(), ivBookImage, AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_10), R.mipmap.booklistmage);
            cover = bookDetailBean.getCover();
            // Loads the same cover again, blurred, as the header backdrop that onScrollChanged
            // moves.
            GlideUtil.loadBlurCacheImage(cover, ivBlurImage, 50, 1, 50, 50);

            //用于书籍浏览记录
            insertBrowseDto(bookDetailBean);

            // The name arrives Base64-encoded. The decoded form is cached in bookName for the
            // title and the comment adapter.
            bookName = bookDetailBean.getName();
            bookName = Base64Utils.getFromBASE64(bookName);
            tvBookName.setText(bookName);

            bookDetailBean.getOkami();//作者是否签约

            // Finish 0 shows text10303. Any other value shows the "end" label.
            if (bookDetailBean.getFinish() == 0)
                tvBookFinish.setText(mContext.getResources().getString(R.string.text10303));
            else
                tvBookFinish.setText(mContext.getResources().getString(R.string.end));
            tvBookHits.setText(StringUtils.sortnumNumNoAdd(bookDetailBean.getHits() + ""));
            // Seeds update with the server update time. getBookChapterSuccess later replaces it
            // with the chapter data's update, which is what the reader receives.
            bookDetailBean.setUpdate(bookDetailBean.getUpdatetime());

            String introInfo = bookDetailBean.getIntro();
            introInfo = Base64Utils.getFromBASE64(introInfo);
            // getParagraphIntro lays out the decoded intro, and it always starts collapsed at 5
            // lines. isExpandable is not reset here.
            StringUtils.getParagraphIntro(brieFup, introInfo);
            brieFup.setMaxLines(5);


            List<TagsBean> tagsAll = bookDetailBean.getTags();
            // The tags list is built once, with a horizontal manager. Later details only swap the
            // data through setDate.
            if (null == commonSimpleAdapter) {
                commonSimpleAdapter = new CommonSimpleAdapter(tagsAll, AppUtils.getContext(), 3);
                commonSimpleAdapter.setmOnItemClickListener(new CommonSimpleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(TagsBean bean, int position) {
                        String lianjie = bean.getUrl();
                        String wk = bean.getKey();
                        String wt = bean.getValue();
                        String nickname = Base64Utils.getFromBASE64(bean.getName());
                        String btnName = nickname;
                        // Builds the tag list URL from the tag and the book's categories. The tag
                        // URL with key "x", value "5", pc 2 and sc 7 becomes
                        // URL?k=x&tid=5&pc=2&sc=7. The decoded tag name is used both as the title
                        // and as the button label.
                        CommonListActivity.startCommonListActivity(BookDetailActivity_en.this, lianjie + "?k=" + wk + "&tid=" + wt + "&pc=" + bookDetailBean.getPc_id() + "&sc=" + bookDetailBean.getSc_id(), Base64Utils.getFromBASE64(bean.getName()), source + "/" + btnName, source, btnName);

                        // Reported positions start at 2, so the first tag is reported as 2, the
                        // second as 3, and so on.
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, nickname, nickname, 500, 2 + position, bookId, "", 4, 0, 0);

                    }
                });
                rlTags.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                rlTags.setAdapter(commonSimpleAdapter);
                commonSimpleAdapter.notifyDataSetChanged();
            } else {
                commonSimpleAdapter.setDate(tagsAll, 0);
            }

            // Shows the chapter count in parentheses, for example "(356)".
            tvChapterData.setText("(" + bookDetailBean.getNcount() + ")");
            tvChapters.setText(getString(R.string.bisort_page));

            initType6Data(bookDetailBean);
            initType23Data(bookDetailBean);

            setStarData(bookDetailBean);


            // Comments and the ad slot 217 are requested only until the first comment load
            // succeeds, or again after pull-to-refresh clears the flag.
            if (!commentSuccess) {
                presenter.getComment(bookId);
                //去调广告接口
                presenter.getAdContents(217);
            }

            // The server bookmark id feeds changeInsertView and is the fallback chapter in
            // getBookChapterSuccess.
            bookmarkid = bookDetailBean.getBookmarkid();

            // Loads the local entry if none is cached, fills in the finish state only while it is
            // still 0, always sets the cover URL, and saves through GreenDAO. The callback redraws
            // as joined only when bookmarkid is positive.
            AsyncUtil.getInstance().async(new Callable<BookMarkModel>() {
                @Override
                public BookMarkModel call() throws Exception {
                    try {
                        if (null == bookMarkModel)
                            bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);

                        //更新封面
                        if (null != bookMarkModel) {
                            if (bookMarkModel.getBookFinish() == 0) {
                                bookMarkModel.setBookFinish(bookDetailBean.getFinish());
                            }
                            bookMarkModel.setBookImageUrl(bookDetailBean.getCover());
                            DbHelper.getInstance().getDaoSession().getBookMarkModelDao().updateInTx(bookMarkModel);
                        }
                    } catch (Exception e) {
                        LogUtils.e("更新有书签封面失败： ", e.toString());
                    }
                    return bookMarkModel;
                }
            }, new Consumer<BookMarkModel>() {
                @Override
                public void accept(BookMarkModel model) throws Exception {
                    if (bookmarkid > 0 && null != model) {//有书签
                        changeInsertView(true, model, bookmarkid);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (bookmarkid > 0) {//有书签
                        changeInsertView(true, null, bookmarkid);
                    }
                }
            });
            //搜索精选
            if (CollectionUtils.isEmpty(bookDetailBean.getSearch_book())) {
                // The search picks section is hidden when the list is empty. Otherwise
                // initType23Data2 builds or refreshes its grid.
                gone(linearSearchView);
            } else {
                visible(linearSearchView);
                initType23Data2(bookDetailBean, "搜索本书名精选", 800, 2);
            }
            linearSearchView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }));
            //是否在试读
            String rentTime = UserInfoWrapper.getInstance().getSpUserBean() != null ? UserInfoWrapper.getInstance().getSpUserBean().getRenttime() : null;
            // Rented books with a stored user rent time switch to the alternate bar. Its
            // visibility is set before the async bookmark query, so changeInsertView sees the
            // right bar.
            if (bookDetailBean.getRent() > 0 && !TextUtils.isEmpty(rentTime)) {
                linearButtomDetail.setVisibility(View.GONE);
                linearButtomDetailNew.setVisibility(View.VISIBLE);

                Single.create(new SingleOnSubscribe<BookMarkModel>() {
                    @Override
                    public void subscribe(SingleEmitter<BookMarkModel> emitter) throws Exception {
                        BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                        if (bookMarkModel != null) {
                            emitter.onSuccess(bookMarkModel);
                        } else {
                            emitter.onError(null);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<BookMarkModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(BookMarkModel bookMarkModel) {
                        if(null!=BookDetailActivity_en.this&&!BookDetailActivity_en.this.isFinishing()){
                            // Shown as joined when the server bookmark id is positive or the local
                            // entry is real. Otherwise the add control is shown.
                            if (bookmarkid > 0 || (bookMarkModel != null && !"a".equals(bookMarkModel.getWord()))) {
                                changeInsertView(true, bookMarkModel, bookmarkid);
                            } else {
                                changeInsertView(false, null, bookmarkid);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        changeInsertView(false, null, bookmarkid);
                    }
                });

            } else {
                linearButtomDetail.setVisibility(View.VISIBLE);
                linearButtomDetailNew.setVisibility(View.GONE);
            }

        } else
            dealWeithNoData(false);
    }

    /**
     * 作者跳转
     */
    private void tvBookAuthorClick() {
        // Does nothing in the English build. Otherwise it needs a network connection and opens the
        // author's home page with the detail's author id.
        if(AppUtils.isEnglish()){
            return;
        }
        if (!NetworkUtil.isConnect(this)) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }
        //作者跳转
        PersonHomePageAcivity.startPersonHomePageAcivity(AppUtils.getContext(), bookDetailBean.getAuthorid(), source);
    }

    /**
     * One model object is reused for every visit record, so each write overwrites its fields.
     */
    BrowseBookModel browseBookModel;

    /**
     * 保存 浏览本地信息
     */
    private void insertBrowseDto(BookDetailBean bookDetailBean) {
        // Books whose id parses to 0 are not recorded. Name and category names are stored as
        // received, without the Base64 decoding used on screen.
        if (StringUtils.string2int(bookDetailBean.getId()) == 0)
            return;
        if (null == browseBookModel)
            browseBookModel = new BrowseBookModel();
        browseBookModel.setBookId(bookDetailBean.getId());
        browseBookModel.setBookName(bookDetailBean.getName());
        browseBookModel.setCover(bookDetailBean.getCover());
        browseBookModel.setPc_name(bookDetailBean.getPc_name());
        browseBookModel.setSc_name(bookDetailBean.getSc_name());
        browseBookModel.setPc_id(bookDetailBean.getPc_id());
        browseBookModel.setSc_id(bookDetailBean.getSc_id());

        long milles = TimeUtils.getNowMills();
        browseBookModel.setInsertTime(milles);
        // Info type 0 marks the row as a book visit, and insertion time is the current time in
        // milliseconds.
        browseBookModel.setInfoType(0);//数据存在的类型 0：书籍浏览记录
        //存到本地 数据库中去
        if (null != daoSession) {
            // The write runs in a GreenDAO async session transaction, so the main thread does not
            // wait for the database.
            daoSession.
                    startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    daoSession.getBrowseBookModelDao().insertOrReplaceInTx(browseBookModel);
                }
            });
        }
    }

    /**
     * 设置书评
     */
    @Override
    public void setCommentData(CommentTotalBean commentTotalBean) {
        // A null answer shows text10351 and leaves commentSuccess false, so the next setBookDetail
        // tries again.
        stopLodingDialog();
        if (commentTotalBean == null) {
            ToastUtils.showShort(getString(R.string.text10351));
            return;
        }
        try {
            commentSuccess = true;
            refreshLayout.finishRefresh();
            if (commentTotalBean == null) {
                tv_commentdata.setText(getString(R.string.comment_num, "0"));
                return;
            }
            // An empty comment count is shown as "0" through the comment_num format. getBook()
            // must not be null here.
            if (TextUtils.isEmpty(commentTotalBean.getBook().getCommentcount()))
                tv_commentdata.setText(getString(R.string.comment_num, "0"));
            else
                tv_commentdata.setText(getString(R.string.comment_num, commentTotalBean.getBook().getCommentcount()));
            List<CommentBean> comments = commentTotalBean.getComments();
            if (null != comments && comments.size() > 0) {
                comment_dealWeithNoData(true);
                atvCommentMore.setVisibility(View.VISIBLE);
                rlRecylerview.setAdapter(commentAdapter);
                // At most five comments are shown: eight comments display five. The full list is
                // still kept in allCommentBeanList.
                int commentLength = Math.min(comments.size(), 5);
                allCommentBeanList = commentTotalBean.getComments();
                //显示需要的评论长度
                commentAdapter.setCommentTotalBean(commentTotalBean, commentLength);
                String bookAuthorId = "";
                if (null != bookDetailBean) {
                    bookAuthorId = bookDetailBean.getAuthorid();
                }
                commentAdapter.setBookIdAndBookName(bookId, bookName, bookAuthorId);

            } else
                comment_dealWeithNoData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    float count;

    /**
     * Hides the section when rec_book is empty. Otherwise it builds the grid once and later only
     * swaps its data.
     */
    public void initType6Data(BookDetailBean bookDetailBean) {
        List<BookBean> rec_book = bookDetailBean.getRec_book();
        if (rec_book == null || rec_book.isEmpty()) {
            ll_child_title.setVisibility(View.GONE);
            return;
        }
        ll_child_title.setVisibility(View.VISIBLE);
        nameTypeTeiw.setText(getString(R.string.text10146));
        //相关推荐
        try {
            if (null == commonChoiceTypeGrildAdapter) {

                // A stored "p5" width wins when it parses to a positive int. Otherwise the real
                // screen width is used. The result also goes into the shared screenWidth field.
                int screeWidth = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
                if (screeWidth <= 0)
                    screeWidth = ScreenUtils.getScreenWidth();
                screenWidth = screeWidth;

                if (screenWidth > 2000) {
                    LogUtils.e("书籍详情 ChoiceRecommendAdapter screenWidth = " + screenWidth + " , leftRight = " + leftRight + " , P5 = " + " " + SPUtils.getInstance().getString("p5"));
                }

                // Width minus the gaps between columns and two outer margins, divided by the
                // columns. With 1080 px, a gap of 30 and 3 columns: (1080 − 4·30 − 60) / 3 = 300
                // px.
                itemImgWidth = (screenWidth - (spanCount + 1) * leftRight - leftRight * 2) / spanCount;

                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
                gridLayoutManager.setSmoothScrollbarEnabled(true);// 设置滑动平滑
                recyclerViewBlrx.setLayoutManager(gridLayoutManager);
                recyclerViewBlrx.setHasFixedSize(true);

                // The decoration is added only when none is present, so rebuilding the adapter
                // does not stack extra gaps.
                if (recyclerViewBlrx.getItemDecorationCount() == 0) {
                    recyclerViewBlrx.addItemDecoration(new GridDividerItem(leftRight, topBottom));
                }
                recyclerViewBlrx.setNestedScrollingEnabled(false);

                // Two rows are shown: up to 6 books for 3 columns and up to 8 for 4. Any other
                // column count also caps at 6.
                int itemCount = Math.min(rec_book.size(), 6);
                if (spanCount == 4) {
                    itemCount = Math.min(rec_book.size(), 8);
                }
                commonChoiceTypeGrildAdapter = new CommonChoiceTypeGrildAdapter(mContext, itemImgWidth, source, rec_book, R.layout.item_book_heng, false, "本类热销", 900);
                commonChoiceTypeGrildAdapter.setItemCount(itemCount);
                recyclerViewBlrx.setAdapter(commonChoiceTypeGrildAdapter);
            } else {
                // setNewData swaps the books, but the item cap fixed when the grid was created
                // stays the same.
                commonChoiceTypeGrildAdapter.setNewData(rec_book);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Horizontal related-books adapter. It is only built while this field is null, and onResume
     * nulls it to force a rebuild.
     */
    private HorizontalBookAdapter quickAdapter;
    private int screenWidth;

    /**
     * Hides the section when rel_book is empty. The adapter is built only on first use, so later
     * details update the title and visibility but not the list until onResume rebuilds it.
     */
    public void initType23Data(BookDetailBean bookDetailBean) {
        List<BookBean> rec_book2 = bookDetailBean.getRel_book();
        if (rec_book2 == null || rec_book2.isEmpty()) {
            ll_child_title_two.setVisibility(View.GONE);
            return;
        }
        ll_child_title_two.setVisibility(View.VISIBLE);
        nameTypeTeiwTwo.setText(getString(R.string.text10147));
        visible(tvTwoMore, imgTwoMore);
        //加载数据
        if (null == quickAdapter) {
            quickAdapter = new HorizontalBookAdapter(R.layout.item_bookdetail_shu, rec_book2, 2, spanCount);

            quickAdapter.setFluxSolvovex(source, "相关好书推荐", 1000);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(quickAdapter);

        }
    }

    private CommonChoiceTypeGrildAdapter searchQuickAdapter;

    /**
     * Builds the search picks grid on first use and afterwards swaps the data. The title and
     * eventCode go to the adapter for its reporting, and diyModelid is not used.
     */
    public void initType23Data2(BookDetailBean bookDetailBean, String title, int eventCode, int diyModelid) {
        List<BookBean> rec_book2 = bookDetailBean.getSearch_book();
        if (CollectionUtils.isEmpty(rec_book2))
            return;
        try {
            if (null == searchQuickAdapter) {

                int screeWidth = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
                if (screeWidth <= 0)
                    screeWidth = ScreenUtils.getScreenWidth();
                screenWidth = screeWidth;

                itemImgWidth = (screenWidth - (spanCount + 1) * leftRight - leftRight * 2) / spanCount;

                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
                gridLayoutManager.setSmoothScrollbarEnabled(true);// 设置滑动平滑
                linearSearchRecyclerView.setLayoutManager(gridLayoutManager);
                linearSearchRecyclerView.setHasFixedSize(true);

                if (linearSearchRecyclerView.getItemDecorationCount() == 0) {
                    linearSearchRecyclerView.addItemDecoration(new GridDividerItem(leftRight, topBottom));
                }
                linearSearchRecyclerView.setNestedScrollingEnabled(false);

                // One row is shown: up to 3 books, or up to 4 when there are more than 3 columns.
                // So 5 columns still show 4 books.
                int itemCount = Math.min(rec_book2.size(), 3);
                if (spanCount > 3) {
                    itemCount = Math.min(rec_book2.size(), 4);
                }
                searchQuickAdapter = new CommonChoiceTypeGrildAdapter(mContext, itemImgWidth, source, rec_book2,
                        R.layout.item_book_heng, false, title, eventCode);
                searchQuickAdapter.setItemCount(itemCount);
                linearSearchRecyclerView.setAdapter(searchQuickAdapter);
            } else {
                searchQuickAdapter.setNewData(rec_book2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollChanged(ListenterScrollView scrollView, int k, int y, int oldx, int oldy) {
        int offest = Math.abs(y);
        try {
            // offest minus twice offest is minus the scroll distance: y = 120 moves the blurred
            // cover up by 120 px. Because of the absolute value, overscroll with a negative y
            // moves it up too.
            ivBlurImage.setTranslationY(offest - offest * 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the decoded parent and sub category names and makes each open the book city screen.
     * Their listeners capture this detail object, so they keep using it until a later detail
     * replaces them.
     */
    private void setStarData(BookDetailBean bookDetailBean) {
        if (!TextUtils.isEmpty(bookDetailBean.getPc_name())) {
            tvPcName.setText(Base64Utils.getFromBASE64(bookDetailBean.getPc_name()));
            tvPcName.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Bundle bundle = new Bundle();
                        // The parent category query fixes s at 0. With pc_id 5 it reads
                        // c=5&s=0&o=1&ws=0&a=0&t=0&w=0&ku=y&k=. The screen gets preTitle, not
                        // source.
                        String urls = "c=" + bookDetailBean.getPc_id() + "&s=0&o=1&ws=0&a=0&t=0&w=0&ku=y&k=";
                        Intent intent = new Intent(BookDetailActivity_en.this, BookCityActivity.class);
                        bundle.putString("title", Base64Utils.getFromBASE64(bookDetailBean.getPc_name()));
                        bundle.putString("url", urls);
                        bundle.putString("preTitle", preTitle);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "评价", "书库2_周点击", 600, 2, bookId, "", 5, bookDetailBean.getPc_id(), bookDetailBean.getSc_id());
                }
            }));
        }

        if (!TextUtils.isEmpty(bookDetailBean.getSc_name())) {
            tvScName.setText(Base64Utils.getFromBASE64(bookDetailBean.getSc_name()));
            tvScName.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Bundle bundle = new Bundle();
                        // The sub category query adds the sub id. With pc 5 and sc 12 it starts
                        // c=5&s=12.
                        String url = "c=" + bookDetailBean.getPc_id() + "&s=" + bookDetailBean.getSc_id() + "&o=1&ws=0&a=0&t=0&w=0&ku=y&k=";
                        Intent intent = new Intent(BookDetailActivity_en.this, BookCityActivity.class);
                        bundle.putString("title", Base64Utils.getFromBASE64(bookDetailBean.getPc_name()));
                        bundle.putString("url", url);
                        bundle.putString("preTitle", preTitle);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "评价", "书库2_周点击", 600, 3, bookId, "", 5, bookDetailBean.getPc_id(), bookDetailBean.getSc_id());
                }
            }));
        }
    }

    /**
     * Chapter chosen by getBookChapterSuccess and passed on to the chapter content request.
     */
    BookChapterDto bookChapterDto = null;
    /**
     * Chapter to open, kept across reads. For "Wap推送" it starts as the launch chapter. For other
     * sources each read overwrites it from the bookmark.
     */
    int chapterId = 0;

    /**
     * 获取阅读数据
     */
    @Override
    public void getBookChapterSuccess(BookChapterBean bookChapterBean) {

        // Without usable chapter data, the presenter's local chapter list is tried. If that is
        // null too, regre_not_send is shown and the read stops.
        if (null == bookChapterBean) {
            bookChapterBean = presenter.getLocationChapterList(bookId);
        }

        if (null == bookChapterBean) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return;
        }
        // Copies the chapter data's update time into the detail. getBookContentSuccess passes it
        // to the reader as the last update time.
        bookDetailBean.setUpdate(bookChapterBean.getUpdate());

        bookChapterDto = null;
        // For "Wap推送" the launch chapter is kept, and the server bookmark id is used only while it
        // is 0. Once a chapter has been chosen, later reads reuse it.
        if ("Wap推送".equals(preTitle)) {
            if (chapterId == 0) {
                chapterId = bookmarkid;
            }
        } else {
            // A local entry's chapter wins, with the server bookmark id as fallback. A VIP-marked
            // entry while logged out shows vip_read_login and sends the user to login.
            if (bookMarkModel != null) {//有书签
                chapterId = bookMarkModel.getChapterId();
                if (chapterId == 0)
                    chapterId = bookmarkid;
                if(bookMarkModel.getVipChapter() == 1 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())){
                    ToastUtils.showShort(R.string.vip_read_login);
                    startSplashLogin();
                    return ;
                }
            } else {
                chapterId = bookmarkid;
            }
        }

        List<ChapterAllInf> chapterBeanList = bookChapterBean.getVols();

        if (chapterBeanList == null)
            return;
        // Without any chapter id, the first volume of type 1 that has chapters gives its first
        // chapter. If none does, the first volume's first chapter is used, as long as it has any.
        if (chapterId == 0) {//无书签或者无阅读信息
            for (int i = 0; i < chapterBeanList.size(); i++) {
                ChapterAllInf chapterBean = chapterBeanList.get(i);
                if (chapterBean.getType() == 1) {
                    List<BookChapterDto> list = chapterBean.getChapters();
                    if (list != null && !list.isEmpty()) {
                        bookChapterDto = list.get(0);
                        chapterId = bookChapterDto.getId();
                        break;
                    }
                }
            }
            //如何是第一个为分卷则获取第一章为阅读章节
            if (chapterId == 0 && chapterBeanList != null && !chapterBeanList.isEmpty()) {
                ChapterAllInf chapterBean = chapterBeanList.get(0);
                if (chapterBean != null) {
                    if (chapterBean.getChapters() != null && !chapterBean.getChapters().isEmpty()) {
                        bookChapterDto = chapterBeanList.get(0).getChapters().get(0);
                        chapterId = bookChapterDto.getId();
                    }
                }
            }
        } else {
            // Searches every volume in order for the exact chapter id, and stops at the first
            // match.
            boolean flag = false;
            for (int i = 0; i < chapterBeanList.size(); i++) {
                List<BookChapterDto> list = chapterBeanList.get(i).getChapters();
                if (list == null)
                    continue;
                for (BookChapterDto bookChapterDto : list) {
                    if (chapterId == bookChapterDto.getId()) {
                        flag = true;
                        this.bookChapterDto = bookChapterDto;
                        break;
                    }
                }
                if (flag)
                    break;
            }
            // An id missing from the list falls back to the first chapter of the first volume
            // that has chapters.
            if (null == this.bookChapterDto) {
                for (ChapterAllInf vol : chapterBeanList) {
                    if (vol != null && vol.getChapters() != null && !vol.getChapters().isEmpty()) {
                        bookChapterDto = vol.getChapters().get(0);
                        chapterId = bookChapterDto.getId();
                        break;
                    }
                }
            }
        }

        // If neither the search nor the fallbacks found a chapter, the read stops with
        // regre_not_send.
        if (null == bookChapterDto) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return;
        }
        chapterName = Base64Utils.getFromBASE64(bookChapterDto.getName());
        //试读
        int rent = bookChapterBean.getRent();

        //折扣
        float rebate = bookChapterBean.getRebate();
        String endtime = bookChapterBean.getEndtime();

        boolean istry = false;
        String rentTime = SPUtils.getInstance().getString("user_rent_time");

        // && binds tighter than ||, so this is trial reading when either rent is 1 with a stored
        // user rent time, or the rebate is 100 with no end time.
        if (rent == 1 && !TextUtils.isEmpty(rentTime)

                || (rebate == 100 && TextUtils.isEmpty(endtime))) {//试读

            istry = true;
        } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {//是否在折扣期间
            // A free rebate with an end time counts as trial only while
            // TimeUtils.isDate2Bigger(endtime, now) is true.
            String nowTime = TimeUtils.getNowString();
            istry = TimeUtils.isDate2Bigger(endtime, nowTime);
        }
        // The analytics label is whichever text the read button shows, such as read_online or
        // continue_read.
        String readMode01 = tvRead1.getText().toString();
        try {
            SolvovexBookApplication.getInstance().fluxSolvovex(source, readMode01, "阅读", 100, 2, bookId, bookChapterDto.getId() + "", 1, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int isvip = bookChapterDto.getVip();
        int isbuy = bookChapterDto.getBuy();

        String cash = SPUtils.getInstance().getString("cash", "0");
        String A_Cash4PipRolls = SPUtils.getInstance().getString("A_Cash4PipRolls", "0");
        double cashValue = StringUtils.stringToDouble(cash);
        double a_cash4PipRollsValue = StringUtils.stringToDouble(A_Cash4PipRolls);

        //不是活动
        if (!istry && !TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && isvip == 1 && isbuy == 0 && !SPUtils.getInstance().getBoolean("lazyMode", false)) {
            // A VIP chapter that is not bought, outside any trial, for a logged-in user not in
            // lazy mode, needs a purchase decision. The loader is dismissed because a dialog or
            // the reader's own purchase page follows.
            stopLodingDialog();

            int ctr = SPUtils.getInstance().getInt("sp_show_sub_page", 0);//是否开启新买章节逻辑
            int readMode = ReadSettingManager.getInstance().getPageMode();
            // When the stored purchase switch is on, the page mode is not 4 and this is not a
            // listen request, the reader opens directly. Passing null is harmless because
            // getBookContentSuccess reads dto only when the listen flag is set, which it is not
            // here.
            if (ctr != 0 && readMode != 4 && !isBookDetailReadListener) {//开启新买章节逻辑
                getBookContentSuccess(null);
            } else {
                showMessageDialog().setTitle(getString(R.string.tips)).setMessage(getString(R.string.current_vip_is_rign)).setConfirmWeight(getString(R.string.bt_yes), 2).setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // On confirm, any open reader is finished first, then the chapter is
                        // requested with false, the same call as the trial path.
                        if (ActivityManager.getInstance().isHasActivity(ReadActivity.class)) {
                            ActivityManager.getInstance().finishActivity(ReadActivity.class);
                        }
                        startLodingDialog();
                        presenter.getBookByChapterUrl(bookId, bookChapterDto, false);
                    }
                }).show();
            }

        } else if (istry) {//在试读状态
            // The last argument is false for trial reading and true for normal reading.
            presenter.getBookByChapterUrl(bookId, bookChapterDto, false);
        } else {
            //不在试读状态
            presenter.getBookByChapterUrl(bookId, bookChapterDto, true);
        }
    }

    /**
     * 数据加载失败
     */
    @Override
    public void setOnError(int errorCode, String msg) {
        // The empty state appears only when no detail was ever shown, so a failed refresh keeps
        // the old content and only shows the message.
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (null == bookDetailBean) {
            dealWeithNoData(false);//占位
        }
        ToastUtils.showShort(msg);
        stopLodingDialog();

    }

    /**
     * 数据加载失败
     */
    @Override
    public void setOnCodeError(BaseResponse error) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (error == null)
            return;
        // Error code 306 opens the recharge screen instead of the base class's error handling.
        if (error.getCode() == 306) {//U币不足
            startRechargeMainActivity_new();
        } else
            super.setOnCodeError(error);
        if (null == bookDetailBean) {
            dealWeithNoData(false);//占位
        }

    }

    /**
     * Shows text10406, then opens the recharge screen with this activity's context.
     */
    public void startRechargeMainActivity_new() {
        ToastUtils.showShort(getString(R.string.text10406));
        RechargeMainActivity_new.startRechargeMainActivity_new(mContext);
    }

    @Override
    public void getBookContentSuccess(ResponseMessageDto dto) {
        // A pending listen request is consumed here, so the next read goes to the reader. In this
        // case dto must not be null.
        if (isBookDetailReadListener) {
            isBookDetailReadListener = false;
            listeningBook(dto.getId());
            return;
        }
        // Creates or updates the shelf entry from the detail and passes the resulting BookBean to
        // the reader with a CollBookBean built from the decoded detail.
        BookBean bookBean = CommonUtils.installOrUpDateBookMark(bookDetailBean);
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.setTitle(Base64Utils.getFromBASE64(bookDetailBean.getName()));
        collBookBean.set_id(bookDetailBean.getId());
        collBookBean.setAuthor(Base64Utils.getFromBASE64(bookDetailBean.getAuthor()));
        collBookBean.setBookImg(bookDetailBean.getCover());
        // The reader opens at the chapter chosen in getBookChapterSuccess.
        collBookBean.setLastChapterId(chapterId);
        collBookBean.setLocal(false);
        collBookBean.setN_LastUpdateTime(bookDetailBean.getUpdate());
        if (null != bookMarkModel) {
            boolean chapterRefreshFlag = bookMarkModel.getChapterRefreshFlag();
            collBookBean.setUpdate(false);
            // For "Wap推送" with a chosen chapter, the local bookmark is moved to that chapter
            // before the reader opens.
            if ("Wap推送".equals(preTitle)) {
                if (chapterId > 0) {
                    bookMarkModel.setChapterId(chapterId);
                    LitepaldbUtils.getInstance().updateClassInfo(bookMarkModel);
                }
            }
            // When the bookmark's refresh flag is set, the reader gets the bookmark's stored
            // update time instead of the detail's.
            if (chapterRefreshFlag) {
                collBookBean.setN_LastUpdateTime(bookMarkModel.getLastUpdatetime());
            }
        }
        // Cleared before launch. The routing launcher sets it to true only for its direct
        // new-detail jump.
        PageLoader.isShowBookDeatil = false;
        ReadActivity.startReadActivity(this, collBookBean, bookBean);
        updateFolderReadTime(bookMarkModel);
    }

    /**
     * Runs in the background and calls getFolderItemData only for bookmarks of book type 2. Its
     * result and any error are ignored.
     */
    private void updateFolderReadTime(BookMarkModel bookMarkModel) {
        AsyncUtil.getInstance().async(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                if (null != bookMarkModel && bookMarkModel.getBookType() == 2) {
                    LitepaldbUtils.getInstance().getFolderItemData(bookMarkModel.getBookId());
                }
                return 0;
            }
        }, integer -> {
        }, throwable -> {
        });
    }

    @Override
    public void getAdContentsSuccess(int adType, AdShelfBean adShelfBean) {

    }

    @Override
    public void setApplyNumSuccess(BaseResponse<ApplyBean> bean, int type) {
        // Counts change only when the returned state is "0". The server message is decoded and
        // toasted in every case.
        ApplyBean data = bean.getData();
        if (data != null && "0".equals(data.getState())) {//点赞成功
            if (allCommentBeanList != null) {
                CommentBean commentBean = allCommentBeanList.get(mPosition);
                if (commentBean == null)
                    return;
                if (type == 4) {
                    // Type 4 adds one to the string like count, so "12" becomes "13", and marks it
                    // liked. Type 6 adds one to the oppose count. Then only that row is redrawn.
                    int count = StringUtils.stringToInt(commentBean.getApply_num()) + 1;
                    commentBean.setApply_num(count + "");
                    commentBean.setHv_apply(1);
                } else if (type == 6) {
                    commentBean.setOppose_num(commentBean.getOppose_num() + 1);
                    commentBean.setHv_oppose(1);
                }

                commentAdapter.notifyItemChanged(mPosition);
            }
        }
        ToastUtils.showShort(Base64Utils.getFromBASE64(bean.getMsg()));

    }

    @Override
    public void setBookToThree(BaseResponse data) {
        // Re-requests the detail with 1 after 500 ms on the shared handler, and toasts the decoded
        // server message at once.
        HandlerAction.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getBookDetail(bookId, home_page, 1);//刷新
            }
        }, 500L);
        ToastUtils.showShort(Base64Utils.getFromBASE64(data.getMsg()));
    }

    @Override
    public void setSuccessIntent(int linear_code, List<BookPingJiaBean> handselBookList) {
        // Each linear code maps to the HandselBookActivity type of the same value, for example
        // linear_cg_code 3 opens type 3. Codes outside 0–4 open nothing.
        if (linear_code == linear_ds_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 0, bookId, false, handselBookList, source);
        }

        if (linear_code == linear_xh_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 1, bookId, false, handselBookList, source);
        }

        if (linear_code == linear_yp_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 2, bookId, false, handselBookList, source);
        }

        if (linear_code == linear_cg_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 3, bookId, false, handselBookList, source);
        }

        if (linear_code == linear_pj_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 4, bookId, false, handselBookList, source);
        }
    }

    @Override
    public void setCommentUserInfo(CommentUserInfoBean entiry) {
        // A null profile is ignored. Otherwise the shared dialog helper shows it over this screen.
        if (null != entiry)
            CommentUserInfoUtils.getInstance().showDialog(BookDetailActivity_en.this, entiry);//显示对话框
    }

    /**
     * Codes compared in setSuccessIntent. Their values 0–4 are also the types passed to
     * HandselBookActivity.
     */
    private int linear_ds_code = 0;
    private int linear_xh_code = 1;
    private int linear_yp_code = 2;
    private int linear_cg_code = 3;
    private int linear_pj_code = 4;

    /**
     * Server bookmark id from the last detail, 0 until one arrives.
     */
    private int bookmarkid = 0;
    /**
     * Popup row models, created once and refilled on every opening. popupList is cleared first, so
     * it always holds exactly these three.
     */
    private com.velbevo.book.bean.ResourcesBean scBean;
    private com.velbevo.book.bean.ResourcesBean yfBean;
    private com.velbevo.book.bean.ResourcesBean jpBean;
    private List<com.velbevo.book.bean.ResourcesBean> popupList;

    /**
     * Builds a three-row popup for favorite, fatten and refine. Rows already set use their
     * alternate label and grey text, and other rows use black, or night_coloe_1 in night mode.
     */
    private void showPopupWindow(View bookdetail_add) {
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            startSplashLogin();
            return;
        }
        if (null == bookDetailBean) {
            return;
        }
        // The state flags are read once, when the popup opens. The selection listener uses those
        // captured values, even if a later refresh changes them.
        int isfavorite = bookDetailBean.getIsfavorite();
        String scONStr = getString(R.string.text10235);
        int colorId = ContextCompat.getColor(mContext, R.color.black);
        if (nightMode)
            colorId = ContextCompat.getColor(mContext, R.color.night_coloe_1);
        if (isfavorite == 1) {
            scONStr = getString(R.string.text10246);
            colorId = ContextCompat.getColor(mContext, R.color.color_9b9b9b);
        }
        if (null == scBean) {
            scBean = new com.velbevo.book.bean.ResourcesBean();
        }
        scBean.setName(scONStr);
        scBean.setTextColor1(colorId);
        scBean.setBackgroundResource1(R.mipmap.bookdetail_favorite);


        int isfatten = bookDetailBean.getIsfatten();
        String yfONStr = getString(R.string.text10236);
        int colorId2 = ContextCompat.getColor(mContext, R.color.black);
        if (nightMode)
            colorId2 = ContextCompat.getColor(mContext, R.color.night_coloe_1);
        if (isfatten == 1) {
            yfONStr = getString(R.string.text10247);
            colorId2 = ContextCompat.getColor(mContext, R.color.color_9b9b9b);
        }

        if (null == yfBean) {
            yfBean = new com.velbevo.book.bean.ResourcesBean();
        }
        yfBean.setName(yfONStr);
        yfBean.setTextColor1(colorId2);
        yfBean.setBackgroundResource1(R.mipmap.bookdetail_fatten);


        int isrefine = bookDetailBean.getIsrefine();
        String jpONStr = getString(R.string.text10237);
        int colorId3 = ContextCompat.getColor(mContext, R.color.black);
        if (nightMode)
            colorId3 = ContextCompat.getColor(mContext, R.color.night_coloe_1);
        if (isrefine == 1) {
            jpONStr = getString(R.string.text10248);
            colorId3 = ContextCompat.getColor(mContext, R.color.color_9b9b9b);
        }

        if (null == jpBean) {
            jpBean = new com.velbevo.book.bean.ResourcesBean();
        }

        jpBean.setName(jpONStr);
        jpBean.setTextColor1(colorId3);
        jpBean.setBackgroundResource1(R.mipmap.bookdetail_boutique);
        if (null == popupList) {
            popupList = new ArrayList<>();
        }
        popupList.clear();
        popupList.add(scBean);
        popupList.add(yfBean);
        popupList.add(jpBean);
        new ListBeanPopup.Builder(BookDetailActivity_en.this)
                .setList(popupList)
                .addOnShowListener(new BasePopupWindow.OnShowListener() {

                    @Override
                    public void onShow(BasePopupWindow popup) {
                    }
                })
                .addOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss(BasePopupWindow popup) {
                    }
                })
                .setListener(new ListBeanPopup.OnListener() {
                    @Override
                    public void onSelected(BasePopupWindow popup, int position, com.velbevo.book.bean.ResourcesBean item) {
                        // Local chapter id from the bookmark, or 0. It shadows the chapterId
                        // field.
                        int chapterId = 0;
                        if (null != bookMarkModel) {
                            chapterId = bookMarkModel.getChapterId();
                        }
                        // Selecting a row whose state is already set matches none of the branches,
                        // so nothing is sent or reported.
                        if (position == 0 && isfavorite == 0) {//收藏
                            try {
                                // With id "123" and chapter 45 the payload is
                                // [{"NovelID":"123","NovelNodeID":45}]. Favorite sends "7" with
                                // "", fatten "9" with "2", refine "9" with "1".
                                String bookMsg = "[{\"NovelID\":\"" + bookDetailBean.getId() + "\",\"NovelNodeID\":" + chapterId + "}]";
                                presenter.addBookToThree("7", 1, "", bookMsg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SolvovexBookApplication.getInstance().fluxSolvovex(source, "加入至收藏夹", "加入至收藏夹", 200, 3, bookId, "", 0, 0, 0);
                            return;
                        }
                        if (position == 1 && isfatten == 0) {//养肥
                            try {
                                String bookMsg = "[{\"NovelID\":\"" + bookDetailBean.getId() + "\",\"NovelNodeID\":" + chapterId + "}]";
                                presenter.addBookToThree("9", 1, "2", bookMsg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SolvovexBookApplication.getInstance().fluxSolvovex(source, "加入至养肥区", "加入至养肥区", 200, 4, bookId, "", 0, 0, 0);
                            return;
                        }
                        if (position == 2 && isrefine == 0) {//精品
                            try {
                                String bookMsg = "[{\"NovelID\":\"" + bookDetailBean.getId() + "\",\"NovelNodeID\":" + chapterId + "}]";
                                presenter.addBookToThree("9", 1, "1", bookMsg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SolvovexBookApplication.getInstance().fluxSolvovex(source, "加入至精品区", "加入至精品区", 200, 5, bookId, "", 0, 0, 0);
                            return;
                        }
                    }

                })
                .showAsDropDown(bookdetail_add);


    }

    /**
     * Without data, it shows text10261, or net_error_relink with the network icon when offline,
     * and hides the classic bar and the scroll view. With data it does the reverse. The alternate
     * bar is not touched.
     */
    public void dealWeithNoData(boolean hasData) {
        int emptyVisibility = View.GONE;
        int contentVisibility;
        if (!hasData) {
            String hint = getString(R.string.text10261);
            int imgRes;
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                hint = getString(R.string.net_error_relink);
                imgRes = R.mipmap.neterror_icon;
            } else {
                imgRes = R.mipmap.empty_data;
            }
            textHint.setText(hint);
            seeMore.setText(R.string.text10070);
            noDataImg.setImageResource(imgRes);
            contentVisibility = View.GONE;
            emptyVisibility = View.VISIBLE;
        } else {
            contentVisibility = View.VISIBLE;
        }
        include_empty.setVisibility(emptyVisibility);
        linearButtomDetail.setVisibility(contentVisibility);
        sl_bookdetail.setVisibility(contentVisibility);
        // The retry button is re-wired on every call. When online it shows the loader, shortens
        // the rebound to 10 and calls autoRefresh, which runs the refresh listener from
        // initListener.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                startLodingDialog();
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }));
        // The empty page background is white, or color_0e0e0e in night mode.
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, include_empty);
    }

    /**
     * Three states: with comments the list is shown, offline shows the network error, and online
     * with no comments invites the first comment. In every case the button opens the comment
     * editor through includeCommentdataClick.
     */
    public void comment_dealWeithNoData(boolean hasData) {
        if (hasData) {
            comment_noDataLy.setVisibility(View.GONE);
            rlRecylerview.setVisibility(View.VISIBLE);
        } else if (!NetworkUtil.isConnect(AppUtils.getContext())) {
            comment_textHint.setText(R.string.net_error_relink);
            comment_seeMore.setText(R.string.text10070);
            comment_noDataImg.setImageResource(R.mipmap.neterror_icon);
            comment_noDataLy.setVisibility(View.VISIBLE);
            rlRecylerview.setVisibility(View.GONE);
        } else {
            comment_textHint.setText(R.string.text10275);
            comment_seeMore.setText(R.string.send_comment);
            comment_noDataImg.setImageResource(R.mipmap.comment_no_data);
            comment_noDataLy.setVisibility(View.VISIBLE);
            rlRecylerview.setVisibility(View.GONE);
        }
        comment_seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(source, "发表书评", "发表书评", 1100, 2, bookId, "", 0, 0, 0);
                includeCommentdataClick();
            }
        }));
    }

    /**
     * 听书
     */
    public void listeningBook(int id) {
    }

    /**
     * Lazily created and reused by the listen button for its type 22 post.
     */
    ListenBookEvent listenBookEvent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(Object event) {
        if (null == event || isFinishing()) return;
        try {
            LogUtils.e("onEventMain = " + event);
            if (event instanceof ListenBookEvent) {
                ListenBookEvent listenbookevent = (ListenBookEvent) event;
                int type = listenbookevent.getType();
                // Listen events of type 12 or 13 ask the related grid to refresh its play state,
                // if that grid exists.
                if (null != commonChoiceTypeGrildAdapter && (type == 13 || type == 12)) {
                    commonChoiceTypeGrildAdapter.changeBookPlayListener();
                }

            } else if (event instanceof DownLoadTTsSuccessEvent) {
                DownLoadTTsSuccessEvent downLoadTTsSuccessEvent = (DownLoadTTsSuccessEvent) event;
                // A finished voice download of type 2 restarts the read path in listen mode.
                if (downLoadTTsSuccessEvent.getType() == 2) {//下载完成，开始听书

                    isBookDetailReadListener = true;
                    linearRead();

                }
            }
        } catch (Exception e) {
            // Exceptions are handed to Bugly's CrashReport and printed.
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }

    public String getBookId() {
        return bookId;
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the application before the base teardown. Any pending countdown timer
        // is cancelled afterwards.
        SolvovexBookApplication.getInstance().removeBookDetailActivity(this);
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void nightModeChange() {
        // Reloads nightMode, which changeInsertView, showPopupWindow and dealWeithNoData use to
        // choose night or day resources.
        nightMode = ReadSettingManager.getInstance().isNightMode();

    }

    /**
     * Returns the stored Money4VipClass divided by 5, with 5 as the default when the key is
     * missing or cannot be read. The default gives 1, and a stored 3 gives 0.6. setBookDetail
     * multiplies this by 10.
     */
    public float getUserRebate() {
        float money4Vipclass = 5;//默认5折
        try {
            money4Vipclass = SPUtils.getInstance().getFloat("Money4VipClass", 5);

        } catch (Exception e) {
            LogUtils.e("千字消费 money4vipclass 异常消息：" + e);
            money4Vipclass = 5;//默认5折
        }
        return money4Vipclass / 5;
    }

    /**
     * 跳转到登录
     */
    public void startSplashLogin() {
        // Returns without opening login when ViewUtils.isDoubleTimeClickLone(300L) is true. Login
        // opens from the application context with false.
        if (ViewUtils.isDoubleTimeClickLone(300L))
            return;
        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
    }

    private CountDownTimerUtils countDownTimer;

    private void setRebateCountDown() {

    }

}
