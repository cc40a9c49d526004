/*
 * Shows one book's detail page and leads the reader from it into reading, listening, downloading,
 * adding to the shelf, commenting and gifting. Static launchers choose between this page, an
 * English page and opening the reader directly. After getExtrasData and initView, the book is
 * loaded through the presenter, which answers through the IBookDetailView callbacks such as
 * setBookDetail, setCommentData and getBookChapterSuccess. Those callbacks and the click listeners
 * share the fields bookDetailBean, bookMarkModel, bookmarkid, chapterId and isExistBookShelf,
 * which decide the shelf button state and the chapter to open. Reading runs linearRead,
 * getBookChapterList and getBookChapterSuccess, then getBookContentSuccess, which either opens the
 * reader or starts listening.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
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
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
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
import com.velbevo.book.bean.ResourcesBean;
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
import com.velbevo.book.util.PushLogicUtils;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.util.UrlParamUtil;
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
 * 作品详情/关于
 */
public class BookDetailActivity extends SolvovexBaseActivity<IBookDetailView, BookDetailPresenter>
        implements IBookDetailView, ScrollViewListener {

    /**
     * Pull-to-refresh container around the page. Its refresh listener reloads the detail in mode
     * 1, and initListener turns load-more off, so only the refresh gesture is used.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.linear_num)
    LinearLayout linearNum;

    /**
     * Scroll view whose scroll callback is this activity's onScrollChanged, which moves the
     * blurred cover image as the page scrolls.
     */
    @BindView(R.id.sl_bookdetail)
    ListenterScrollView sl_bookdetail;

    /**
     * Blurred copy of the cover behind the header. It is loaded in setBookDetail and translated
     * vertically in onScrollChanged.
     */
    @BindView(R.id.iv_blur_image)
    ImageView ivBlurImage;

    @BindView(R.id.header_left_tv)
    ImageView header_left_tv;
    @BindView(R.id.header_title_tv)
    TextView header_title_tv;

    /**
     * Share icon. initView shows or hides it together with the listen icon's container, based on
     * an AppUtils app check.
     */
    @BindView(R.id.header_right_img2)
    ImageView headerRightTv;
    @BindView(R.id.atv_comment_more)
    TextView atvCommentMore;
    @BindView(R.id.header_right_img1)
    ImageView header_right_img1;
    /**
     * Listen icon. Its click runs the listen flow, and the new-voice tip bubble from
     * checkNewVoiceTips is anchored beside it.
     */
    @BindView(R.id.header_right_img3)
    ImageView headerRightImg3;
    @BindView(R.id.linear_down)
    LinearLayout linearDown;
    /**
     * "Add to shelf" button of the older bottom bar. Only changeInsertView switches between it and
     * linearJoined, so the two are never visible together.
     */
    @BindView(R.id.linear_insert)
    LinearLayout linearInsert;
    @BindView(R.id.linear_joined)
    LinearLayout linearJoined;
    @BindView(R.id.linear_read1)
    ShapeLinearLayout linearRead1;
    @BindView(R.id.linear_book_detil)
    LinearLayout linearBookDetil;
    /**
     * Expand/collapse control for the intro. It shares its toggling with brieFup and tvArrowDown
     * through the isExpandable flag.
     */
    @BindView(R.id.tv_intro_expand)
    TextView tvIntroExpand;
    @BindView(R.id.tv_arrow_down)
    ImageView tvArrowDown;
    /**
     * False while the intro text is limited to 4 lines, true while it may take up to 100 lines.
     * Each of the three intro listeners reads it and then flips it.
     */
    private boolean isExpandable = false;
    @BindView(R.id.iv_book_image)
    RoundImageView ivBookImage;
    @BindView(R.id.tv_bookname)
    TextView tvBookName;
    @BindView(R.id.img_okami)
    ImageView imgOkami;
    /**
     * Holds the tail of the book title that does not fit the first line. setBookDetail fills it
     * after layout, when tvBookName's line is found to be ellipsized.
     */
    @BindView(R.id.tv_bookname_surplus)
    TextView tvBookNameSurplus;
    @BindView(R.id.tv_cd_download)
    TextView tvCdDownload;
    @BindView(R.id.iv_cd_download)
    ImageView ivCdDownload;
    @BindView(R.id.tv_join_book)
    TextView tvJoinBook;
    @BindView(R.id.iv_join_book)
    ImageView ivJoinBook;
    @BindView(R.id.tv_read1)
    TextView tvRead1;
    @BindView(R.id.tv_read1_new)
    TextView tvRead1New;
    @BindView(R.id.iv_read1_new)
    ImageView ivRead1New;
    /**
     * Discount tag near the cover. For a partial discount it gets the rebate divided by ten plus a
     * suffix; for rebate 100 it gets the free text and a free background.
     */
    @BindView(R.id.tv_rebate_top)
    TextView tvRebate;
    @BindView(R.id.tv_bookcount)
    TextView tvBookCount;
    @BindView(R.id.tv_book_hits)
    TextView tvBookHits;
    @BindView(R.id.tv_book_fans)
    TextView tvBookFans;
    @BindView(R.id.tv_line_fans)
    TextView tvLineFans;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_book_finish)
    TextView tvBookFinish;
    @BindView(R.id.tv_book_author)
    TextView tvBookAuthor;
    @BindView(R.id.tv_nn_name)
    TextView tvNnName;
    /**
     * Discount end-time line. It is hidden unless the rebate is above zero and the bean carries an
     * end time.
     */
    @BindView(R.id.tv_endtime)
    TextView tvEndTime;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    /**
     * This and the other "…1" label fields are not bound by ButterKnife. initView looks them up
     * with findViewById, and nightModeChange recolours them.
     */
    private TextView tv_reward1;
    @BindView(R.id.tv_flower)
    TextView tvFlower;
    private TextView tv_flower1;
    @BindView(R.id.tv_monthly)
    TextView tvMonthly;
    private TextView tv_monthly1;
    @BindView(R.id.tv_urgemore)
    TextView tvUrgeMore;
    private TextView tv_urgemore1;
    @BindView(R.id.tv_pc_name)
    TextView tvPcName;
    @BindView(R.id.tv_sc_name)
    TextView tvScName;
    @BindView(R.id.briefup)
    TextView brieFup;
    @BindView(R.id.rl_tags)
    RecyclerView rlTags;
    /**
     * Tag-list adapter. setBookDetail creates it once with click handling, and later loads only
     * pass new tags to setDate.
     */
    private CommonSimpleAdapter commonSimpleAdapter;
    @BindView(R.id.tv_chapter_data)
    TextView tvChapterData;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.linear_search_recyclerView)
    RecyclerView linearSearchRecyclerView;
    @BindView(R.id.linear_search_view)
    LinearLayout linearSearchView;
    /**
     * Title of the preamble entry. initView sets its text, and the entry (includeDetailPreamble)
     * is shown only when the book has a preamble count above zero.
     */
    @BindView(R.id.tv_preamble)
    TextView tvPreamble;
    @BindView(R.id.include_detail_preamble)
    LinearLayout includeDetailPreamble;
    @BindView(R.id.tv_chapters)
    TextView tvChapters;
    @BindView(R.id.include_chapterdata)
    LinearLayout includeChapterdata;
    @BindView(R.id.tv_sp)
    TextView tvSp;
    @BindView(R.id.tv_ssbsmjx)
    TextView tvSsbsmjx;
    @BindView(R.id.rl_twotitle)
    LinearLayout rl_twotitle;
    @BindView(R.id.ll_child_title)
    LinearLayout ll_child_title;
    @BindView(R.id.name_type_teiw)
    TextView nameTypeTeiw;
    @BindView(R.id.recyclerview_blrx)
    RecyclerView recyclerViewBlrx;
    @BindView(R.id.ll_book_item6)
    LinearLayout ll_book_item6;
    /**
     * Adapter of the recommendation grid. It is built once in initType6Data, where its column
     * width is computed, and later loads only call setNewData.
     */
    private CommonChoiceTypeGrildAdapter commonChoiceTypeGrildAdapter;

    /**
     * Countdown label for time-limited free books. setRebateCountDown shows it and refreshes it
     * every second.
     */
    @BindView(R.id.tv_count)
    AppCompatTextView tvCount;

    @BindView(R.id.rl_twotitle_two)
    LinearLayout linearTwotitleTwo;
    @BindView(R.id.name_type_teiw_two)
    TextView nameTypeTeiwTwo;
    @BindView(R.id.tv_two_more)
    TextView tvTwoMore;
    @BindView(R.id.img_two_more)
    ImageView imgTwoMore;
    @BindView(R.id.ll_child_title_two)
    LinearLayout ll_child_title_two;

    /**
     * Rating entry. Its click opens the gift/rating flow only when AppUtils.showPlayView() is
     * true, the same check that hides lineatSxycButton in initView.
     */
    @BindView(R.id.linear_pj)
    LinearLayout linear_pj;
    @BindView(R.id.rl_recylerview)
    RecyclerView rlRecylerview;
    @BindView(R.id.linear_ds)
    LinearLayout linear_ds;
    @BindView(R.id.linear_xh)
    LinearLayout linear_xh;
    @BindView(R.id.linear_yp)
    LinearLayout linear_yp;
    @BindView(R.id.linear_cg)
    LinearLayout linear_cg;

    @BindView(R.id.include_commentdata)
    LinearLayout includeCommentdata;
    @BindView(R.id.tv_commentdata)
    TextView tv_commentdata;


    /**
     * Empty-state block with textHint, noDataImg and seeMore. dealWeithNoData shows it in place of
     * the scroll view and bottom bar.
     */
    @BindView(R.id.include_empty)
    LinearLayout include_empty;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.seeMore)
    TextView seeMore;


    /**
     * tvPj1 to tvPj4 make up the rating area that setStarData fills: tvPj1 shows the score, tvPj3
     * the rater count, and tvPj2/tvPj4 the texts used when there are fewer than 50 raters.
     */
    @BindView(R.id.tv_pj1)
    TextView tvPj1;
    @BindView(R.id.tv_pj2)
    TextView tvPj2;
    @BindView(R.id.tv_pj3)
    TextView tvPj3;
    @BindView(R.id.tv_pj4)
    TextView tvPj4;
    @BindView(R.id.tv_pj_line_75)
    TextView tvPjLine75;
    @BindView(R.id.tv_pj_line_75_1)
    TextView tvPjLine75_1;
    @BindView(R.id.tv_pj_line_75_2)
    TextView tvPjLine75_2;
    @BindView(R.id.tv_pj_line_75_3)
    TextView tvPjLine75_3;
    @BindView(R.id.tv_pj_line_75_4)
    TextView tvPjLine75_4;
    @BindView(R.id.tv_pj_line_75_5)
    TextView tvPjLine75_5;
    @BindView(R.id.tv_pj_line_75_6)
    TextView tvPjLine75_6;
    @BindView(R.id.tv_pj_line_75_7)
    TextView tvPjLine75_7;
    @BindView(R.id.tv_space_line_preamble)
    TextView tvSpaceLinePreamble;
    @BindView(R.id.sxyc_line)
    View sxycLine;
    @BindView(R.id.lineat_sxyc_button)
    LinearLayout lineatSxycButton;
    @BindView(R.id.state_bar_bar)
    LinearLayout stateBarBar;
    /**
     * Card hidden by both startDownLoadActivity and getBookChapterList before they leave this
     * page's normal view.
     */
    @BindView(R.id.card_permission)
    CardView cardPermission;
    @BindView(R.id.sll_read_book)
    ShapeLinearLayout sllReadBook;
    /**
     * Listen button in the book body. setBookDetail shows it only when the book's dupl_tts_s is 1
     * and the floating player is not already playing this same book id.
     */
    @BindView(R.id.sll_dupl_tts)
    ShapeLinearLayout sllSuplTts;
    @BindView(R.id.bottomViewLine)
    View bottomViewLine;

    /**
     * Banner ad views. They are looked up in initView and shown or hidden only by
     * getAdContentsSuccess.
     */
    private ImageView advertisementImg;
    private LinearLayout advertisementView;
    private TextView adTvClose;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Horizontal adapters for related books and for the search-title picks. onResume sets them to
     * null and calls the init methods again, because those methods only build an adapter while the
     * field is null.
     */
    private HorizontalBookAdapter quickAdapter;
    private HorizontalBookAdapter searchQuickAdapter;

    /**
     * Comment list adapter, created in initView before the book name is known. setCommentData
     * later passes the id, name and author id through setBookIdAndBookName.
     */
    CommentAdapter commentAdapter;
    /**
     * Null until the first successful setBookDetail. Most click handlers return early while it is
     * null, because they read ids, names or URLs from it.
     */
    private BookDetailBean bookDetailBean;
    private String bookId;
    /**
     * Page number passed to getBookDetail. For a "Wap推送" launch the extra carries a chapter id
     * instead; getExtrasData moves it to chapterId and resets this to 0.
     */
    private int home_page;
    private String bookName;
    private String authorName;
    int itemImgWidth;
    int spanCount = 3;
    /**
     * Grid spacing in pixels, read from a dimension resource through the application context when
     * the activity object is built. initType6Data uses it for the item width and the divider
     * decoration.
     */
    int leftRight = AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
    int topBottom = 0;
    int paramsStar;

    /**
     * Average score per rater computed in setStarData. It is kept between 6 for display and a
     * clamp at 10.
     */
    float count;
    /**
     * df keeps at most two decimals, used for the rebate text. df2 keeps at most one, used for the
     * rating score.
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    private DecimalFormat df2 = new DecimalFormat("#.#");

    private int intSpanCount;
    /**
     * Bookmark id from the server bean. Values above 0 make onResume and setBookDetail treat the
     * book as already on the shelf even without a local bookmark.
     */
    private int bookmarkid = 0;
    /**
     * Chosen by the launcher: true loads the detail with mode 0, false with mode 1, the same mode
     * that pull-to-refresh uses.
     */
    private boolean isLoadCache = true;

    private LinearLayout linearDatail;

    /**
     * Label passed to every click report and to other screens as the previous title. getExtrasData
     * changes it for "推送" launches.
     */
    private String source = "书籍详情";

    /**
     * Local bookmark for this book, or null. A bookmark whose word equals "a" is treated
     * everywhere as if the book were not on the shelf.
     */
    private BookMarkModel bookMarkModel;  //书架中的书签

    /**
     * True by default. It is false only when launched through
     * startBookDetailActivity_Old_isExistBookShelf; then changeInsertView always shows the add
     * button until the user adds the book here.
     */
    private boolean isExistBookShelf = true;
    private DaoSession daoSession;
    BrowseBookModel browseBookModel;//浏览作品
    /**
     * Full comment list from the last setCommentData. setApplyNumSuccess indexes it with
     * mPosition, the adapter position saved when a like or dislike was clicked.
     */
    private List<CommentBean> allCommentBeanList;
    private int mPosition = 0;

    /**
     * Reused popup entries for the refined, fatten and favorite areas. showPopupWindow refills
     * their texts and colours each time before showing the list.
     */
    private ResourcesBean jpBean;
    private ResourcesBean yfBean;
    private ResourcesBean scBean;
    private List<ResourcesBean> popupList;
    private String preTitle;
    /**
     * Request code for writing a comment. onActivityResult reloads the comments when this code
     * comes back, whatever the result code.
     */
    int requestWithCode = 99;//请求码

    /**
     * These five codes go to presenter.getHandselBook and come back in setSuccessIntent, which
     * maps each one to the matching HandselBookActivity mode 0 to 4.
     */
    private int linear_ds_code = 0;//打赏标识
    private int linear_xh_code = 1;//鲜花标识
    private int linear_yp_code = 2;//月票标识
    private int linear_cg_code = 3;//催更标识
    private int linear_pj_code = 4;//评价标识
    private String cover;
    private String chapterName;
    /**
     * Set once comments have loaded. setBookDetail then skips reloading comments and the banner
     * ad; only pull-to-refresh clears it.
     */
    boolean commentSuccess = false;

    @BindView(R.id.comment_no_data_img)
    ImageView comment_noDataImg;
    @BindView(R.id.comment_texthint)
    TextView comment_textHint;
    @BindView(R.id.comment_seeMore)
    TextView comment_seeMore;

    @BindView(R.id.comment_noData_Ly)
    LinearLayout comment_noDataLy;

    @BindView(R.id.linear_buttom_detail)
    View linearButtomDetail;
    @BindView(R.id.linear_buttom_detail_new)
    ConstraintLayout linearButtomDetailNew;
    @BindView(R.id.bottom_bg)
    View bottomBg;
    @BindView(R.id.bookdetail_add)
    ImageView bookdetail_add;
    @BindView(R.id.header_right_img3_root_fl)
    FrameLayout mRootHeaderRightImg3;
    /**
     * Tip bubble beside the listen icon. It is created lazily by checkNewVoiceTips and hidden for
     * good once the listen icon is clicked.
     */
    TipsTextView mTvTipsVoiceNew;
    @BindView(R.id.ll_join_book_new)
    View llJoinBookNew;
    @BindView(R.id.ll_download_book)
    View llDownloadBook;
    @BindView(R.id.book_rebate)
    TextView tvbookrebate;

    ListenBookEvent listenBookEvent;
    /**
     * Chapter chosen by getBookChapterSuccess, and also handed to the confirm dialog, which loads
     * this chapter's content.
     */
    BookChapterDto bookChapterDto = null;
    /**
     * Chapter to open. It is set from a Wap push extra, the local bookmark, bookmarkid or the
     * first chapter, and passed to the reader as the last chapter id.
     */
    int chapterId = 0;

    /**
     * Starts the old detail page, or the English variant when AppUtils.isEnglish(), with
     * isExistBookShelf set to false. The page then offers "add to shelf" even if a local bookmark
     * exists. A null context falls back to the application context; any exception is only logged.
     */
    public static void startBookDetailActivity_Old_isExistBookShelf(Context mContext, String bookId, int home_page, String preTitle) {
        try {
            if (mContext == null) {
                mContext = AppUtils.getContext();
            }
            Intent intent;
            if (AppUtils.isEnglish()) {
                intent = new Intent(mContext, BookDetailActivity_en.class);
            } else {
                intent = new Intent(mContext, BookDetailActivity.class);
            }
            intent.putExtra("bookId", bookId);
            intent.putExtra("home_page", home_page);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("isExistBookShelf", false);
            // The application-context fallback is not an Activity. Starting an activity from such
            // a context needs FLAG_ACTIVITY_NEW_TASK, so the flag is set on every launch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("作品详情 ： " + e);
        }
    }

    /**
     * Same launch as above, but it leaves isExistBookShelf and isLoadCache at their defaults of
     * true in getExtrasData.
     */
    public static void startBookDetailActivity_Old(Context mContext, String bookId, int home_page, String preTitle) {
        try {
            if (mContext == null) {
                mContext = AppUtils.getContext();
            }
            Intent intent;
            if (AppUtils.isEnglish()) {
                intent = new Intent(mContext, BookDetailActivity_en.class);
            } else {
                intent = new Intent(mContext, BookDetailActivity.class);
            }
            intent.putExtra("bookId", bookId);
            intent.putExtra("home_page", home_page);
            intent.putExtra("preTitle", preTitle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("作品详情 ： " + e);
        }
    }

    /**
     * @param mContext    上下文
     * @param bookId      书籍id
     * @param home_page
     * @param preTitle
     * @param isLoadCache 是否加载缓存数据， true加载 false不加载
     */
    public static void startBookDetailActivity_Old(Context mContext, String bookId, int home_page, String preTitle, boolean isLoadCache) {
        // Passes isLoadCache through, so false makes initDate request the detail with mode 1
        // instead of the cached mode 0.
        try {
            if (mContext == null) {
                mContext = AppUtils.getContext();
            }
            Intent intent;
            if (AppUtils.isEnglish()) {
                intent = new Intent(mContext, BookDetailActivity_en.class);
            } else {
                intent = new Intent(mContext, BookDetailActivity.class);
            }
            intent.putExtra("bookId", bookId);
            intent.putExtra("home_page", home_page);
            intent.putExtra("preTitle", preTitle);
            intent.putExtra("isLoadCache", isLoadCache);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("作品详情 ： " + e);
        }
    }

    /**
     * Routing launcher. With the teen-mode flag on, it opens the reader directly with the reader's
     * detail view off. When the new-detail preference equals 1, it opens the reader with that
     * detail view on. Otherwise it falls back to the old detail page. PageLoader.isShowBookDeatil
     * is static, so it is set just before the reader is started.
     */
    public static void startBookDetailActivity(Context mContext, String bookId, int home_page, String preTitle) {
        try {
            if (SPUtils.getInstance().getBoolean("sp_teen_tag_20230217", false)) { //青少年模式直接进入阅读器
                PageLoader.isShowBookDeatil = false;
                IntoReadActivityManager.getInstance(mContext).newStartReadActivity(bookId);
            } else {
                if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {//显示新版阅读器详情页
                    PageLoader.isShowBookDeatil = true;
                    IntoReadActivityManager.getInstance(mContext).newStartReadActivity(bookId);
                } else {
                    BookDetailActivity.startBookDetailActivity_Old(mContext, bookId, home_page, preTitle);
                }
            }
        } catch (Exception e) {
            LogUtils.e("作品详情 ： " + e);
        }
    }

    /**
     * @param mContext    上下文
     * @param bookId      书籍id
     * @param home_page
     * @param preTitle
     * @param isLoadCache 是否加载缓存数据， true加载 false不加载
     */
    public static void startBookDetailActivity(Context mContext, String bookId, int home_page, String preTitle, boolean isLoadCache) {
        // Same routing as the four-argument version. isLoadCache only matters on the old-page
        // path, because the reader paths receive only the book id.
        try {
            if (SPUtils.getInstance().getBoolean("sp_teen_tag_20230217", false)) { //青少年模式直接进入阅读器
                PageLoader.isShowBookDeatil = false;
                IntoReadActivityManager.getInstance(mContext).newStartReadActivity(bookId);
            } else {
                if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {//显示新版阅读器详情页
                    PageLoader.isShowBookDeatil = true;
                    IntoReadActivityManager.getInstance(mContext).newStartReadActivity(bookId);
                } else {
                    BookDetailActivity.startBookDetailActivity_Old(mContext, bookId, home_page, preTitle, isLoadCache);
                }
            }
        } catch (Exception e) {
            LogUtils.e("作品详情 ： " + e);
        }
    }

    @Override
    public void getExtrasData(Bundle extras) {
        // Reads the launch extras. isExistBookShelf and isLoadCache default to true when the
        // launcher did not set them.
        isExistBookShelf = extras.getBoolean("isExistBookShelf", true);
        bookId = extras.getString("bookId");
        home_page = extras.getInt("home_page");
        preTitle = extras.getString("preTitle");
        // For example, preTitle "Wap推送" with home_page 1234 gives chapterId 1234 and home_page 0.
        // getBookChapterSuccess then opens that chapter, and getBookContentSuccess saves it into
        // the bookmark.
        if ("Wap推送".equals(preTitle)) {  //Wap推送时 home_page 传的是章节id
            chapterId = home_page ;
            home_page=0;

        } else if ("推送".equals(preTitle)) {
            source = "书籍详情_推送";
        }
        isLoadCache = extras.getBoolean("isLoadCache", true);
    }

    @Override
    protected void initImmersionBar() {
        // Night mode gives a black navigation bar and light status-bar text; day mode gives white
        // and dark text. Both branches keep the status bar transparent. navigationBarDarkIcon is
        // called twice, and the later call, with nightMode, sets the final value.
        boolean isDarkFont = true;
        int statusBarResId;
        int color = R.color.white;
        if (nightMode) {
            color = R.color.black;
            isDarkFont = false;
            statusBarResId = R.color.transparent;
        } else {
            statusBarResId = R.color.transparent;
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(isDarkFont)//状态栏字体和图标颜色(浅色 / 黑色)
                .titleBar(stateBarBar)
                .statusBarColor(statusBarResId)//状态栏颜色
                .navigationBarColor(color)//设置导航栏颜色
                .navigationBarDarkIcon(true) //设置导航栏图标的深色浅色  true是深色
                .autoDarkModeEnable(true)
                .navigationBarDarkIcon(nightMode)
                .init();
    }

    @Override
    public BookDetailPresenter initPresenter() {
        // Creates the presenter with preTitle, which getExtrasData has read from the launch
        // extras.
        return new BookDetailPresenter(preTitle);
    }

    @Override
    public void initView() {
        // These labels have no @BindView, so they are looked up here. nightModeChange needs them
        // to be non-null when it recolours the gift counters.
        tv_reward1 = findViewById(R.id.tv_reward1);
        tv_flower1 = findViewById(R.id.tv_flower1);
        tv_monthly1 = findViewById(R.id.tv_monthly1);
        tv_urgemore1 = findViewById(R.id.tv_urgemore1);
        tvPreamble.setText(R.string.text10742);
        // Column count shared with the related-books adapters, which receive it in initType23Data
        // and initType23Data2. The default is 3.
        intSpanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
        linearDatail = findViewById(R.id.linear_datail);
        // Registers this page with the application object. onDestroy removes it, so the two calls
        // must stay paired.
        SolvovexBookApplication.getInstance().addBookDetailActivity(this);
        SPUtils.getInstance().remove("yjz_book_chapter");
        ViewUtils.expandTouchArea(tvArrowDown, 200);
        SPUtils.getInstance().remove("getui_push_bookid");//清除本地记录的推送书籍id
        advertisementView = findViewById(R.id.advertisement_view);
        advertisementImg = findViewById(R.id.advertisement_img);
        adTvClose = findViewById(R.id.tv_ad_close);
        header_title_tv.setText(getString(R.string.text10256));
        daoSession = DbHelper.getInstance().getDaoSession();
        // The adapter must exist before initListener runs, because initListener attaches item and
        // head click listeners to it.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(this, 0, bookId, bookName, source, "书评", 1300, 1);
        }

        if (AppUtils.isSolvovexApp()) {
            visible(headerRightTv, mRootHeaderRightImg3);
        } else {
            gone(headerRightTv, mRootHeaderRightImg3);
        }

        if (!AppUtils.showPlayView()) {
            gone(lineatSxycButton);
        }


        // Nested scrolling is turned off so the comment list scrolls with the outer scroll view
        // instead of on its own.
        if (rlRecylerview != null) {
            rlRecylerview.setNestedScrollingEnabled(false);
            rlRecylerview.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }
        // initDate starts the network load first. initListener then wires the views; it already
        // expects commentAdapter, created above.
        initDate();
        initListener();
        showDetailBut = SPUtils.getInstance().getInt("sp_showDetailBut_20230306", 0);
        showReadButton();
    }

    private int showDetailBut;
    /**
     * Paints the main read button. nightModeChange calls it again so a skin colour is applied
     * again after a mode switch.
     */
    private void showReadButton() {
        setBackground(linearRead1, R.color.color_ff5151);
    }

    /**
     * Fills the shape background with the given colour resource. When a skin package name is
     * stored in preferences, the skin's "color_ff5151" colour is used instead. A null layout
     * returns without doing anything.
     */
    public void setBackground(ShapeLinearLayout linearRead, int backgroundColor) {
        if (linearRead == null) {
            return;
        }
        int color_f95051 = ContextCompat.getColor(AppUtils.getContext(), backgroundColor);
        String skinThemeApk = SPUtils.getInstance().getString("skin_theme_apk");
        if (!StringUtils.isEmpty(skinThemeApk)) {//皮肤
            color_f95051 = SkinThemeHelp.getInstance().getSkinColor("color_ff5151");
        }
        linearRead.setBackground(linearRead.getShapeDrawableBuilder().setSolidColor(color_f95051).buildBackgroundDrawable());
    }

    /**
     * Shows the loading dialog and requests the detail. setBookDetail, setOnError or
     * setOnCodeError stop the dialog when the answer arrives. The last argument is 0 for a
     * cache-allowed load and 1 otherwise.
     */
    private void initDate() {
        startLodingDialog();
        presenter.setBookId(bookId);
        if (isLoadCache) {
            presenter.getBookDetail(bookId, home_page, 0);
        } else {
            presenter.getBookDetail(bookId, home_page, 1);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        AsyncUtil.getInstance().
                async(new Callable<BookMarkModel>() {
                    @Override
                    public BookMarkModel call() throws Exception {
                        return LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                    }
                }, (Consumer<BookMarkModel>) bookMarkModel -> {
                    BookDetailActivity.this.bookMarkModel = bookMarkModel;
                    if (bookmarkid > 0 || (bookMarkModel != null && !"a".equals(bookMarkModel.getWord()))) {
                        changeInsertView(true, bookMarkModel, bookmarkid);
                    } else {
                        changeInsertView(false, null, bookmarkid);
                    }
                }, (Consumer<Throwable>) throwable ->
                        changeInsertView(false, null, bookmarkid));

        try {
            // Setting the adapters to null makes the init methods build fresh ones from the
            // current bean. This only happens after they were first built, so bookDetailBean is
            // already loaded then.
            if (quickAdapter != null) {
                quickAdapter = null;
                initType23Data(bookDetailBean);
            }
            if (searchQuickAdapter != null) {
                searchQuickAdapter = null;
                initType23Data2(bookDetailBean, "搜索本书名精选", 800, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkNewVoiceTips();
    }

    /**
     * Shows the "new voice" tip while its preference is true, which is the default, and hides it
     * once the preference is false. The bubble is built only once and placed to the left of the
     * listen icon inside its FrameLayout.
     */
    private void checkNewVoiceTips() {
        if (!SPUtils.getInstance().getBoolean("sp_new_tts_voice_20230419", true)) {
            if (mTvTipsVoiceNew != null) {
                mTvTipsVoiceNew.setVisibility(View.GONE);
            }
            return;
        }

        if (mTvTipsVoiceNew != null) {
            mTvTipsVoiceNew.setVisibility(View.VISIBLE);
            return;
        }

        mTvTipsVoiceNew = new TipsTextView(this);
        mTvTipsVoiceNew.setText(R.string.text10518);
        mTvTipsVoiceNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_10));
        mTvTipsVoiceNew.addAndShowLeftCenter(mRootHeaderRightImg3, headerRightImg3);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is detached only when the activity is really finishing, not on every
        // pause, so callbacks keep arriving after a short trip to another screen.
        if (isFinishing() && presenter != null) {
            presenter.detach();
        }
    }

    /**
     * 书籍详情页下书籍状态
     *
     * @param isExistBook 是否书架中存在
     * @param bookMarkId  bookMarkId=0时书架中没有当前书籍
     */
    private void changeInsertView(boolean isExistBook, BookMarkModel mBookMark, int bookMarkId) {
        // Sets the shelf button and read-button texts. With isExistBookShelf false, it always
        // shows "add". Otherwise the joined state needs isExistBook plus a bookmark whose word is
        // not "a". When isExistBook is true but the bookmark is null or "a", the add button is
        // shown and the read text is left unchanged. Any exception is caught and printed.
        try {
            if (isFinishing()) {
                return;
            }
            if (isExistBookShelf) {
                if (isExistBook) {
                    if (mBookMark == null || "a".equals(mBookMark.getWord())) {
                        gone(linearJoined);
                        visible(linearInsert);
                        // The icon and text of the new bottom bar are updated only when that bar
                        // is visible, which setBookDetail decides from the rent state.
                        if (linearButtomDetailNew.getVisibility() == View.VISIBLE) {
                            ivJoinBook.setBackgroundResource(R.mipmap.bookdetail_addshelf_new);
                            tvJoinBook.setText(AppUtils.getContext().getString(R.string.wy_file_add_shelf));
                        }
                    } else {
                        gone(linearInsert);
                        visible(linearJoined);

                        if (linearButtomDetailNew.getVisibility() == View.VISIBLE) {
                            tvJoinBook.setText(AppUtils.getContext().getString(R.string.wy_file_add_shelfly));

                            if (nightMode) {
                                ivJoinBook.setBackgroundResource(R.mipmap.book_detail_cd_02);
                                tvJoinBook.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.night_coloe_1));
                            } else {
                                ivJoinBook.setBackgroundResource(R.mipmap.jrsj_off);
                                tvJoinBook.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.color_999999));
                            }

                            // The new bar and the old bar use different "continue" texts.
                            // setTvReadText writes the chosen one into both read labels.
                            setTvReadText(R.string.text10702);
                        } else {
                            setTvReadText(R.string.continue_read);
                        }
                    }
                } else {
                    gone(linearJoined);
                    visible(linearInsert);
                    if (linearButtomDetailNew.getVisibility() == View.VISIBLE) {
                        tvJoinBook.setText(AppUtils.getContext().getString(R.string.wy_file_add_shelf));

                        if (nightMode) {
                            ivJoinBook.setBackgroundResource(R.mipmap.book_detail_cd_03);
                        } else {
                            ivJoinBook.setBackgroundResource(R.mipmap.bookdetail_addshelf_new);
                        }
                        setTvReadText(R.string.text10701);
                    } else {
                        setTvReadText(R.string.read_online);
                    }
                }
            } else {
                gone(linearJoined);
                visible(linearInsert);
                if (linearButtomDetailNew.getVisibility() == View.VISIBLE) {
                    tvJoinBook.setText(AppUtils.getContext().getString(R.string.wy_file_add_shelf));

                    if (nightMode) {
                        ivJoinBook.setBackgroundResource(R.mipmap.book_detail_cd_03);
                    } else {
                        ivJoinBook.setBackgroundResource(R.mipmap.bookdetail_addshelf_new);
                    }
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
     * Writes the same string resource into the old and the new read-button labels, so whichever
     * bar is visible shows the right text.
     */
    public void setTvReadText(int textId) {
        tvRead1.setText(textId);
        tvRead1New.setText(textId);
    }

    private void initListener() {
        try {
            //下拉刷新
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Without a network the refresh is ended at once, so the spinner does not stay
                    // up.
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "刷新", "刷新", 100100, 1, bookId, "", 1, 0, 0);
                    // Clearing commentSuccess makes the next setBookDetail reload the comments and
                    // the banner ad along with the detail.
                    commentSuccess = false;
                    presenter.getBookDetail(bookId, home_page, 1);
                }
            });
            refreshLayout.setEnableLoadMore(false);//禁止加载
            sl_bookdetail.setScrollViewListener(this);

            // Opens the preamble screen, passing the whole loaded bean as a Serializable extra.
            // This needs both a network and a loaded bean.
            includeDetailPreamble.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //序言
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }
                    if (bookDetailBean == null) {
                        ToastUtils.showShort(getString(R.string.text1795));
                        return;
                    }

                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "序言", "序言", 700, 1, bookId, "", 0, 0, 0);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bookDetailBean", bookDetailBean);
                    startNewActivity(CommentPreambleActivity.class, bundle);
                }
            }));

            includeChapterdata.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //目录页
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }
                    if (bookDetailBean == null) {
                        ToastUtils.showShort(getString(R.string.text1795));
                        return;
                    }

                    // The book name and author are stored Base64-encoded in the bean and are
                    // decoded before being passed to the chapter list. The current bookmark goes
                    // along so the list can point at the reading position.
                    ChapterActivity.startChapterActivity(BookDetailActivity.this, bookId, false,
                            Base64Utils.getFromBASE64(bookDetailBean.getName()), bookDetailBean.getCover(),
                            source, Base64Utils.getFromBASE64(bookDetailBean.getAuthor()), bookMarkModel);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "目录", "目录", 700, 1, bookId, "", 0, 0, 0);
                }
            }));

            //评论列表的适配器监听
            commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(CommentBean bean, int actionId, String book_id, int mPosition) {
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }
                    // actionId 0 is like (apply type 4) and 3 is dislike (type 6). Both save the
                    // row position for setApplyNumSuccess. 1 opens the comment detail with reply
                    // info; 2 opens another book through the routing launcher.
                    if (actionId == 0) {//点赞
                        BookDetailActivity.this.mPosition = mPosition;
                        presenter.setApplyNum(bean, bookDetailBean, 4);
                    } else if (actionId == 1) {//整体回复
                        String book_name = Base64Utils.getFromBASE64(bookDetailBean.getName());
                        String content = bean.getCommentid();
                        String comment_authorid = bean.getOrderby();
                        String comment_replyid = bean.getReplyid();
                        String comment_replysid = bean.getReplysid();
                        CommentDetailActivity.startCommentDetailActivity(mContext, bookDetailBean.getId(),
                                book_name + getString(R.string.text10271), comment_authorid, content, comment_replyid,
                                comment_replysid, 3, 0, null, source, bean.getReply_num(), bookDetailBean.getAuthorid());

                    } else if (actionId == 2) {//跳转到书籍详情页
                        startBookDetailActivity(mContext, book_id, 0, source);

                    } else if (actionId == 3) {//点踩
                        BookDetailActivity.this.mPosition = mPosition;
                        presenter.setApplyNum(bean, bookDetailBean, 6);
                    }
                }
            });

            //评论点击头像
            commentAdapter.setOnHeadClickListener(new CommentAdapter.OnHeadClickListener() {
                @Override
                public void onHeadClick(CommentBean commentBean) {
                    // Asks the presenter for the commenter's profile. setCommentUserInfo shows it
                    // in a dialog when it arrives.
                    presenter.getCommentUserInfo(commentBean.getUserid());
                }
            });

            brieFup.setOnClickListener(new View.OnClickListener() { //简介
                @Override
                public void onClick(View view) {
                    // Expanding raises the intro's limit to 100 lines and switches the arrow up;
                    // collapsing returns to 4 lines. Only this listener reports the click; the two
                    // listeners below toggle the same state silently.
                    if (!isExpandable) {
                        tvArrowDown.setImageResource(R.mipmap.bookdetail_arrow_up);
                        tvIntroExpand.setText("      ");
                        brieFup.setMaxLines(100);
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, "简介", "展开", 500, 4, bookId, "", 0, 0, 0);
                    } else {
                        tvArrowDown.setImageResource(R.mipmap.bookdetail_arrow_down);
                        tvIntroExpand.setText("      ");
                        brieFup.setMaxLines(4);
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, "简介", "收起", 500, 4, bookId, "", 0, 0, 0);
                    }
                    isExpandable = !isExpandable;
                }
            });

            tvIntroExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isExpandable) {
                        tvArrowDown.setImageResource(R.mipmap.bookdetail_arrow_up);
                        tvIntroExpand.setText("      ");
                        brieFup.setMaxLines(100);
                    } else {
                        tvArrowDown.setImageResource(R.mipmap.bookdetail_arrow_down);
                        tvIntroExpand.setText("      ");
                        brieFup.setMaxLines(4);
                    }
                    isExpandable = !isExpandable;
                }
            });

            tvArrowDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isExpandable) {
                        tvArrowDown.setImageResource(R.mipmap.bookdetail_arrow_up);
                        tvIntroExpand.setText("      ");
                        brieFup.setMaxLines(100);
                    } else {
                        tvArrowDown.setImageResource(R.mipmap.bookdetail_arrow_down);
                        tvIntroExpand.setText("      ");
                        brieFup.setMaxLines(4);
                    }
                    isExpandable = !isExpandable;
                }
            });


            // Download button of the old bottom bar. It needs a network, a loaded bean and a
            // logged-in user; without a username it sends the user to login instead.
            linearDown.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//下载按钮
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    if (bookDetailBean == null) {
                        //如果没有获取到数据，是不可以点击的
                        return;
                    }
                    if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                        startSplashLogin();
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "下载本书", "下载", 100, 1, bookId, "", 0, 0, 0);

                    startDownLoadActivity();
                }
            }));

            llDownloadBook.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//下载按钮
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    if (bookDetailBean == null) {
                        //如果没有获取到数据，是不可以点击的
                        return;
                    }
                    if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                        startSplashLogin();
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "下载本书", "下载", 100, 1, bookId, "", 0, 0, 0);
                    startDownLoadActivity();
                }
            }));


            // Add-to-shelf. If the page was opened with isExistBookShelf false and a real local
            // bookmark exists, it only flips the flag and posts ExistBookShelfEvent; otherwise it
            // looks the bookmark up and calls instillBookMarkLogic1. With isExistBookShelf true,
            // it adds through instillBookMarkLogic2 only when no real bookmark is held; if one is
            // held, the click does nothing.
            linearInsert.setOnClickListener(new HookDoubleClick(new View.OnClickListener() { //加入书架按钮
                @Override
                public void onClick(View view) {
                    if (bookDetailBean == null) {
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "加入书架", "加入书架", 100, 1, bookId, "", 0, 0, 0);
                    if (!isExistBookShelf) {
                        if (bookMarkModel != null && !"a".equals(bookMarkModel.getWord())) {
                            isExistBookShelf = true;
                            ExistBookShelfEvent existBookShelfEvent = new ExistBookShelfEvent();
                            EventBus.getDefault().post(existBookShelfEvent);
                            changeInsertView(true, bookMarkModel, bookmarkid);
                        } else {
                            // The lookup runs on the io scheduler and the result is delivered on
                            // the main thread. A missing bookmark takes the error path, which
                            // calls instillBookMarkLogic1 with null, so the insert still happens.
                            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                                        @Override
                                        public void subscribe(SingleEmitter<BookMarkModel> e) throws Exception {
                                            String bookId = bookDetailBean.getId();
                                            BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                            if (bookMarkModel != null) {
                                                e.onSuccess(bookMarkModel);
                                            } else {
                                                e.onError(null);
                                            }
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread())//回调在主线程
                                    .subscribeOn(Schedulers.io())//创建在io线程
                                    .subscribe(new SingleObserver<BookMarkModel>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onSuccess(BookMarkModel bookMarkModel) {
                                            instillBookMarkLogic1(bookMarkModel);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            instillBookMarkLogic1(null);
                                        }
                                    });
                        }
                        // Returns so the second branch below, meant for pages opened with
                        // isExistBookShelf true, does not also run.
                        return;
                    }

                    if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {//加入书架按钮
                        Single.create(new SingleOnSubscribe<BookMarkModel>() {
                                    @Override
                                    public void subscribe(SingleEmitter<BookMarkModel> e) throws Exception {
                                        String bookId = bookDetailBean.getId();
                                        BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                        if (bookMarkModel != null) {
                                            e.onSuccess(bookMarkModel);
                                        } else {
                                            e.onError(null);
                                        }
                                    }
                                }).observeOn(AndroidSchedulers.mainThread())//回调在主线程
                                .subscribeOn(Schedulers.io())//创建在io线程
                                .subscribe(new SingleObserver<BookMarkModel>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(BookMarkModel bookMarkModel) {
                                        instillBookMarkLogic2(bookMarkModel);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        instillBookMarkLogic2(null);
                                    }
                                });
                    }
                }
            }));

            // Same add-to-shelf logic as linearInsert, wired to the shelf button of the new bottom
            // bar.
            llJoinBookNew.setOnClickListener(new HookDoubleClick(new View.OnClickListener() { //加入书架按钮
                @Override
                public void onClick(View view) {
                    if (bookDetailBean == null) {
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "加入书架", "加入书架", 100, 1, bookId, "", 0, 0, 0);
                    if (!isExistBookShelf) {
                        if (bookMarkModel != null && !"a".equals(bookMarkModel.getWord())) {
                            isExistBookShelf = true;
                            ExistBookShelfEvent existBookShelfEvent = new ExistBookShelfEvent();
                            EventBus.getDefault().post(existBookShelfEvent);
                            changeInsertView(true, bookMarkModel, bookmarkid);
                        } else {
                            Single.create(new SingleOnSubscribe<BookMarkModel>() {
                                        @Override
                                        public void subscribe(SingleEmitter<BookMarkModel> e) throws Exception {
                                            String bookId = bookDetailBean.getId();
                                            BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                            if (bookMarkModel != null) {
                                                e.onSuccess(bookMarkModel);
                                            } else {
                                                e.onError(null);
                                            }
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread())//回调在主线程
                                    .subscribeOn(Schedulers.io())//创建在io线程
                                    .subscribe(new SingleObserver<BookMarkModel>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onSuccess(BookMarkModel bookMarkModel) {
                                            instillBookMarkLogic1(bookMarkModel);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            instillBookMarkLogic1(null);
                                        }
                                    });
                        }
                        return;
                    }

                    if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {//加入书架按钮
                        Single.create(new SingleOnSubscribe<BookMarkModel>() {
                                    @Override
                                    public void subscribe(SingleEmitter<BookMarkModel> e) throws Exception {
                                        String bookId = bookDetailBean.getId();
                                        BookMarkModel bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                        if (bookMarkModel != null) {
                                            e.onSuccess(bookMarkModel);
                                        } else {
                                            e.onError(null);
                                        }
                                    }
                                }).observeOn(AndroidSchedulers.mainThread())//回调在主线程
                                .subscribeOn(Schedulers.io())//创建在io线程
                                .subscribe(new SingleObserver<BookMarkModel>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(BookMarkModel bookMarkModel) {
                                        instillBookMarkLogic2(bookMarkModel);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        instillBookMarkLogic2(null);
                                    }
                                });
                    }
                }
            }));

            // Each of the three read entries clears the listen flag first. Otherwise
            // getBookContentSuccess would start audio playback instead of opening the reader.
            linearRead1.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isBookDetailReadListener = false;
                    linearRead();
                }
            }));

            sllReadBook.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isBookDetailReadListener = false;
                    linearRead();
                }
            }));

            linearBookDetil.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isBookDetailReadListener = false;
                    linearRead();
                }
            }));

            atvCommentMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//更多评论
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    if (bookDetailBean == null) {
                        return;
                    }
                    // Mode 3 and the source label go to the full comment screen. A network and a
                    // loaded bean are required.
                    CommentMainActivity.startCommentMainActivity(BookDetailActivity.this, bookId, 3, source, true);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "查看更多书评", "评论列表", 1200, 1, bookId, "", 0, 0, 0);
                }
            }));

            linear_yp.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each gift button passes its own code. The presenter returns that code to
                    // setSuccessIntent, which opens the matching HandselBookActivity mode.
                    getHandselBook("15", linear_yp_code);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "打赏栏", "月票", 400, 3, bookId, "", 0, 0, 0);
                }
            }));
            linear_xh.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getHandselBook("15", linear_xh_code);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "打赏栏", "鲜花", 400, 2, bookId, "", 0, 0, 0);
                }
            }));
            linear_ds.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getHandselBook("15", linear_ds_code);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "打赏栏", "打赏", 400, 1, bookId, "", 0, 0, 0);
                }
            }));
            linear_cg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getHandselBook("15", linear_cg_code);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "打赏栏", "催更", 400, 4, bookId, "", 0, 0, 0);
                }
            }));
            linear_pj.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rating is off whenever the play view is off, matching the hidden
                    // lineatSxycButton from initView.
                    if (!AppUtils.showPlayView()) return;
                    getHandselBook("15", linear_pj_code);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "评价", "评分", 600, 1, bookId, "", 0, 0, 0);
                }
            }));

            //本类热销
            rl_twotitle.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点更多
                    if (bookDetailBean == null) {
                        return;
                    }
                    // The "more" link for the same-category list comes from the bean's rec_url.
                    // When it is empty, a toast is shown and nothing opens.
                    String more_url = bookDetailBean.getRec_url();
                    if (TextUtils.isEmpty(more_url)) {
                        ToastUtils.showShort(getString(R.string.text1796));
                        return;
                    }
                    CommonListActivity.startCommonListActivity(BookDetailActivity.this, more_url, getString(R.string.text10146), source + "/" + "本类热销榜", source, "本类热销榜");
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "本类热销榜", "本类热销榜", 900, 1, bookId, "", 0, 0, 0);
                }
            }));
            //相关好书推荐
            linearTwotitleTwo.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点更多
                    if (bookDetailBean == null) {
                        return;
                    }
                    // The related-books "more" link comes from rel_url. The click report uses the
                    // section title currently shown in nameTypeTeiwTwo.
                    String more_url = bookDetailBean.getRel_url();
                    if (TextUtils.isEmpty(more_url)) {
                        ToastUtils.showShort(getString(R.string.text1796));
                        return;
                    }
                    CommonListActivity.startCommonListActivity(BookDetailActivity.this, more_url, getString(R.string.text10147), "书籍详情/相关好书推荐", source, "相关好书推荐");
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, nameTypeTeiwTwo.getText().toString(), nameTypeTeiwTwo.getText().toString(), 1000, 1, bookId, "", 0, 0, 0);
                }
            }));

            includeCommentdata.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {//跳转写评论
                @Override
                public void onClick(View v) {
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "写书评", "发表书评", 1100, 1, bookId, "", 0, 0, 0);
                    includeCommentdataClick();
                }
            }));

            bookdetail_add.setOnClickListener(new HookDoubleClick(new View.OnClickListener() { //加入收藏夹/养肥区/精品区
                @Override
                public void onClick(View view) {
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    if (bookDetailBean == null) {
                        return;
                    }

                    // The popup is built from the current favorite, fatten and refine flags of the
                    // loaded bean, so a stale bean shows stale states.
                    showPopupWindow(bookdetail_add);
                }
            }));

            headerRightTv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtil.isConnect(mContext)) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    if (bookDetailBean == null) {
                        return;
                    }
                    // Name and intro are decoded before sharing. The share URL is built from the
                    // fixed base plus the book id and ".html".
                    ShareBookBaseDialog.getInstance().show(BookDetailActivity.this, 1,
                            Base64Utils.getFromBASE64(bookDetailBean.getName()), bookId,
                            bookDetailBean.getCover(), Base64Utils.getFromBASE64(bookDetailBean.getIntro()),
                            "https://wap.bookstore.example/book/" + bookId + ".html", "", new ShareBookBaseDialog.showDialogListener() {
                                @Override
                                public void onShow(BaseDialog dialog) {

                                }

                                @Override
                                public void onDismiss(BaseDialog dialog) {

                                }
                            }, source);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "分享", "分享", 200, 2, bookId, "", 0, 0, 0);
                }
            }));

            header_left_tv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {//返回
                @Override
                public void onClick(View v) {
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "返回", "关闭", 200, 1, bookId, "", 0, 0, 0);
                    finish();
                }
            }));

            headerRightImg3.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {//听小说
                @Override
                public void onClick(View v) {
                    //退出MP3播放
                    if (ReadListenerManager.isShowMP3) {
                        // An MP3 playback in progress is stopped first: a type-22 ListenBookEvent
                        // is posted on the bus, then the listener manager leaves MP3 mode. The
                        // event object is created once and reused.
                        if (listenBookEvent == null)
                            listenBookEvent = new ListenBookEvent();
                        listenBookEvent.setType(22);
                        EventBus.getDefault().post(listenBookEvent);
                        ReadListenerManager.getInstance().exitMp3Play();
                    }
                    if (bookDetailBean == null) {
                        return;
                    }
                    // A book without a real bookmark is added to the shelf off the main thread.
                    // The listen flow below does not wait for that, because listeningBook reads
                    // the bookmark again later.
                    if (bookMarkModel == null || "a".equals(bookMarkModel.getWord())) {//加入书架
                        AsyncUtil.getInstance()
                                .async(new Callable<BookMarkModel>() {
                                    @Override
                                    public BookMarkModel call() throws Exception {
                                        String bookId = bookDetailBean.getId();
                                        return LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                    }
                                }, new Consumer<BookMarkModel>() {
                                            @Override
                                            public void accept(BookMarkModel bookMarkModel) throws Exception {
                                                instillBookMarkLogic2(bookMarkModel);
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                instillBookMarkLogic2(null);
                                            }
                                        });
                    }

                    ReadListenerManager.isLocalBook = false;
                    ReadListenerManager.mBookName = Base64Utils.getFromBASE64(bookDetailBean.getName());
                    if (ReadListenerManager.getInstance().getmLocalChapterList() != null)
                        ReadListenerManager.getInstance().getmLocalChapterList().clear();

                    // Fetching the speech data and setting the listen flag both come before
                    // linearRead. getBookContentSuccess reads that flag and goes to listeningBook
                    // instead of the reader.
                    presenter.getTTsJson();
                    isBookDetailReadListener = true;///听书
                    linearRead();

                    // The tip is dismissed for good by saving false into its preference, so
                    // checkNewVoiceTips will not show it again.
                    if (mTvTipsVoiceNew != null && mTvTipsVoiceNew.getVisibility() == View.VISIBLE) {
                        mTvTipsVoiceNew.setVisibility(View.GONE);
                        SPUtils.getInstance().put("sp_new_tts_voice_20230419", false);
                    }
                }
            }));

            sllSuplTts.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag 1 makes listeningBook use the detailed startReadListenerActivity
                    // overload with name, chapter and cover. listeningBook resets the tag to -1
                    // afterwards.
                    sllSuplTtsTag = 1;
                    headerRightImg3.performClick();
                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a bookmark on the calling thread, then reads it back off the main thread. When it is
     * found, it shows the toast, sets isExistBookShelf, posts ExistBookShelfEvent so other screens
     * update, and switches the view to joined. Unlike instillBookMarkLogic2, it does not store the
     * read-back bookmark in the field, and a failed read changes nothing.
     */
    public void instillBookMarkLogic1(final BookMarkModel bookMarkModel) {
        if (isFinishing()) return;
        LitepaldbUtils.getInstance().insertBookMark(bookDetailBean, 0, bookMarkModel);
        AsyncUtil.getInstance()
                .async(new Callable<BookMarkModel>() {
                            @Override
                            public BookMarkModel call() throws Exception {
                                return LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                            }
                        }, new Consumer<BookMarkModel>() {
                            @Override
                            public void accept(BookMarkModel bookMark) throws Exception {
                                if (bookMark != null) {
                                    if (isFinishing()) return;
                                    ToastUtils.showShort(getString(R.string.text1797));
                                    isExistBookShelf = true;
                                    ExistBookShelfEvent existBookShelfEvent = new ExistBookShelfEvent();
                                    //通知其他页面变成已加入书架
                                    EventBus.getDefault().post(existBookShelfEvent);
                                    changeInsertView(true, bookMark, bookmarkid);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
    }

    /**
     * Same insert and read-back as instillBookMarkLogic1, but for a page already allowed to show
     * the shelf state. The found bookmark is stored in bookMarkModel, so later reads use it. A
     * failed read leaves the view in the add state.
     */
    public void instillBookMarkLogic2(final BookMarkModel bookMarkModel) {
        if (isFinishing()) return;
        LitepaldbUtils.getInstance().insertBookMark(bookDetailBean, 0, bookMarkModel);
        AsyncUtil.getInstance()
                .async(new Callable<BookMarkModel>() {
                            @Override
                            public BookMarkModel call() throws Exception {
                                return LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                            }
                        }, new Consumer<BookMarkModel>() {
                            @Override
                            public void accept(BookMarkModel bookMark) throws Exception {
                                if (isFinishing()) return;
                                if (bookMark != null) {
                                    ToastUtils.showShort(getString(R.string.text1797));
                                    BookDetailActivity.this.bookMarkModel = bookMark;
                                    changeInsertView(true, bookMark, bookmarkid);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                changeInsertView(false, null, bookmarkid);
                            }
                        });
    }

    /**
     * 发表书评點擊事件
     */
    private void includeCommentdataClick() {
        // Writing a comment needs a network and a logged-in user. When CommonUtils.tipBandPhone
        // returns true, it stops here and the comment screen does not open.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            startSplashLogin();
            return;
        }
        if (CommonUtils.tipBandPhone(new MessageDialog.Builder(this))) {
            return;
        }
        if (bookDetailBean == null) {
            return;
        }
        Intent intent = new Intent(BookDetailActivity.this, CommentIvaluateReplyActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("title", getString(R.string.send_comment));
        intent.putExtra("orderBy", "");
        intent.putExtra("commentId", "");
        intent.putExtra("infotype", 3);
        intent.putExtra("replyType", 0);
        intent.putExtra("preTitle", source);
        // Started for a result with requestWithCode. On return, onActivityResult reloads the
        // comments whether or not one was posted.
        startActivityForResult(intent, requestWithCode);
    }

    //下载书籍
    public void startDownLoadActivity() {//进入下载书籍页面
        // Opens the download screen with chapter position -1. bookDetailBeanTemp refers to the
        // same object as bookDetailBean, so clearing tags and rec_book here also clears them on
        // the loaded bean.
        gone(cardPermission);
        Bundle bundle = new Bundle();
        bundle.putString("bookName", Base64Utils.getFromBASE64(bookDetailBean.getName()));
        bundle.putString("bookId", bookId);
        bundle.putString("preTitle", source);
        bundle.putInt("chapterPos", -1);
        BookDetailBean bookDetailBeanTemp = bookDetailBean;
        bookDetailBeanTemp.setTags(null);
        bookDetailBeanTemp.setRec_book(null);
        bundle.putSerializable("bookBean", bookDetailBeanTemp);
        startNewActivity(DownloadbookActivity_bak.class, bundle);
    }

    // 线上阅读
    public void linearRead() {
        // Entry to reading and listening. With no loaded bean or zero chapters it stops the dialog
        // and shows a toast.
        if (bookDetailBean == null) {
            stopLodingDialog();
            //如果没有获取到数据，是不可以点击的
            ToastUtils.showShort(getString(R.string.text1791));
            return;
        }

        if (bookDetailBean.getNcount() == 0) {//没有章节
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return;
        }

        // A bookmark on a VIP chapter needs a login before any chapter list is loaded.
        if (bookMarkModel != null && bookMarkModel.getVipChapter() != 0 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            startSplashLogin();
            return;
        }
        getBookChapterList();
    }

    //打赏、鲜花、月票、催更、评价
    public void getHandselBook(String itemNumber, int onclickItem) {
        //游客点击，进入登陆页
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }
        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
            startSplashLogin();
            return;
        }
        // Only the login and network checks live here. The code given by the caller travels
        // through the presenter to setSuccessIntent; the fixed "54" is passed unchanged.
        presenter.getHandselBook(false, bookId, "54", "", "", onclickItem);
    }


    /**
     * 获取书籍章节列表，然后进入阅读
     */
    public void getBookChapterList() {
        // Shows the loading dialog and decides off the main thread whether the cached chapter list
        // can be used. A non-null result opens from cache. A null result makes
        // getBookChapterSuccess read the local list through the presenter. A thrown error asks the
        // presenter to fetch the list from the server.
        gone(cardPermission);
        startLodingDialog();
        AsyncUtil.getInstance()
                .async(new Callable<BookChapterBean>() {
                    @Override
                    public BookChapterBean call() throws Exception {
                        //从数据库中获取缓存的章节列表
                        BookChapterBean bookChapterDto = null;
                        try {
                            // The database manager is chosen by the book id converted to an int,
                            // so each book id maps to its own manager instance.
                            bookChapterDto = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(bookId)).getBookInfoDto(bookId);
                            if (bookChapterDto == null) {//没有章节列表数据
                                return null;
                            }
                            String bookMarkJson = null;
                            if (bookMarkModel != null) {
                                bookMarkJson = bookMarkModel.getBookBeanJson();
                            }
                            //如果没网，并且书籍有缓存可以读就是直接读取缓存
                            if (NetworkUtil.isConnect(AppUtils.getContext())) {//联网
                                // When online, a bookmark without saved book JSON counts as
                                // incomplete, and null is returned so the list is read again.
                                if (TextUtils.isEmpty(bookMarkJson)) {
                                    //数据不完整
                                    return null;
                                }
                            }
                            //判断是否完整的数据
                            float rebate = bookChapterDto.getRebate();
                            String rebateenddate = bookChapterDto.getEndtime();
                            if (rebate == 0 && TextUtils.isEmpty(rebateenddate)) {
                                //原价
                                return bookChapterDto;
                            } else if (rebate == 100 && TextUtils.isEmpty(rebateenddate)) {
                                //永久免费
                                return null;
                            } else if (rebate == 100 && !TextUtils.isEmpty(rebateenddate)) {
                                //限时免费（要判断时间）
                                if (TimeUtils.isDate2Bigger(rebateenddate, TimeUtils.getNowString())) {
                                    //免费时间还没到 ，可以正常读
                                    return bookChapterDto;
                                } else {
                                    //过期了需要获取最新的数据了
                                    return null;
                                }
                            } else {
                                return bookChapterDto;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached only after an exception. It returns whatever was loaded before
                        // the failure, which may be null.
                        return bookChapterDto;
                    }
                }, new Consumer<BookChapterBean>() {// 数据更新
                    @Override
                    public void accept(BookChapterBean bookChapterBean) throws Exception {
                        getBookChapterSuccess(bookChapterBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //向服务器获取数据并且更新到数据库
                        presenter.getBookChapterList(bookId, null);
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // The dialog is closed whenever the page stops, so a reader or login screen opened
            // from here does not leave it running.
            stopLodingDialog();
        } catch (Exception e) {
            LogUtils.e("stopLodingDialog 异常 ： " + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with the comment request code reloads the comments; it does not wait for a
        // success result.
        if (requestCode == requestWithCode) {
            //	刷新评论
            presenter.getComment(bookId);
        }
        // Results with request code 10103 are passed to the login manager's result handler.
        if (requestCode == 10103) {
            QQLoginManager.onActivityResultData(requestCode, resultCode, data);
        }
    }

    @Override
    public void setBookDetail(BookDetailBean bean) {
        // The presenter's answer to getBookDetail, for the first load and for refreshes. It closes
        // the dialog and refresh, then fills every section from the bean. A null bean shows the
        // empty state instead.
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bean != null) {
            //"dupl_tts_s": 0,  听书 0  不能听  1能听
            dupl_tts_s = bean.getDupl_tts_s();
            // Example: dupl_tts_s 1 while the floating player plays book id "88" hides the button
            // on book "88" but shows it on any other book.
            if (dupl_tts_s == 1) {//控制听书按钮
                if (ReadListenerManager.isFloatViewShow && !TextUtils.isEmpty(bookId) && bookId.equals(ReadListenerManager.mBookId)) {
                    gone(sllSuplTts);
                } else {
                    visible(sllSuplTts);
                }
            } else {
                gone(sllSuplTts);
            }

            float rebate = bean.getRebate();
            if (rebate != 0) {
                presenter.remove();
            }
            // The preamble entry is only ever made visible here. A later bean with count 0 leaves
            // it as it was.
            if (bean.getPreamblecount() > 0) {//序言
                visible(includeDetailPreamble);
            }
        }
        if (bean != null) {
            float rebate = bean.getRebate();
            // Example: rebate 80 shows "8" plus the discount suffix. For a logged-in user,
            // getUserRebate returns Money4VipClass divided by 5, default 1. A stored 3.5 gives
            // 0.7, and 0.7 × 10 = 7 is below 8, so the bottom tag shows 7 while tvRebate keeps 8.
            if (rebate > 0 && rebate < 100) {
                String rebateString = df.format(rebate / 10);
                tvRebate.setText(rebateString + getString(R.string.readrebate_002));
                if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    float userRebate = getUserRebate();
                    if ((userRebate * 10) < (rebate / 10)) {
                        rebateString = df.format(userRebate * 10);
                    }
                }
                tvbookrebate.setVisibility(View.VISIBLE);
                tvbookrebate.setText(String.format(getString(R.string.readrebate_005), rebateString));
                tvRebate.setVisibility(View.VISIBLE);
            } else if (rebate == 100) {
                tvbookrebate.setVisibility(View.GONE);
                tvRebate.setText(getString(R.string.readrebate_001));
                tvRebate.setVisibility(View.VISIBLE);
                tvRebate.setBackgroundResource(R.mipmap.tag_rebate_free);
                //书籍限时免费倒数
                setRebateCountDown();
            } else {
                tvbookrebate.setVisibility(View.GONE);
                tvRebate.setVisibility(View.GONE);
            }
            // Shows the content and hides the empty block; despite the parameter's name, true
            // means there is data.
            dealWeithNoData(true);
            // The bean becomes visible to click handlers only from here, after the rebate display.
            bookDetailBean = bean;
            GlideUtil.loadRoundImage2(bean.getCover(), ivBookImage);
            cover = bean.getCover();
            GlideUtil.loadBlurCacheImage(bean.getCover(), ivBlurImage, 50, 1, 50, 50);
            // Every successful load writes a browse-history entry.
            insertBrowseDto(bean);
            String brookName = Base64Utils.getFromBASE64(bean.getName());
            bookName = brookName;
            tvBookName.setText(brookName);
            GlideUtil.loadOkamiPic(bean.getOkami(), imgOkami);

            // Posted so the TextView has a layout. When the last line is ellipsized, the text up
            // to the ellipsis start stays in tvBookName and the rest of the name goes to
            // tvBookNameSurplus. Example: a 20-character name ellipsized at 12 keeps the first
            // part from getSubString and moves the remainder.
            tvBookName.post(new Runnable() {
                @Override
                public void run() {
                    if (tvBookName != null && tvBookName.getLayout() != null) {
                        int ellipsisStart = tvBookName.getLayout().getEllipsisStart(tvBookName.getLineCount() - 1);
                        if (ellipsisStart > 0 && bookName.length() - ellipsisStart > 0 && !StringUtils.isEmpty(bookName)) {
                                String subBookName = StringUtils.getSubString(bookName, ellipsisStart);
                                tvBookName.setText(subBookName);
                                String replace = bookName.substring(subBookName.length());
                                tvBookNameSurplus.setText(replace);
                                tvBookNameSurplus.setVisibility(View.VISIBLE);
                        }
                        tvBookName.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Finish 0 means still being written, which shows the update line; any other value
            // shows the finished text and hides the update line.
            if (bean.getFinish() == 0) {//0表示连载中
                tvBookFinish.setVisibility(View.VISIBLE);
                tvBookFinish.setText(mContext.getResources().getString(R.string.text10303));
                visible(tvUpdate);
                String updateStr = bean.getUpdate();
                updateStr += getResources().getString(R.string.text319);
                tvUpdate.setText(updateStr);
            } else {
                tvBookFinish.setVisibility(View.VISIBLE);
                tvBookFinish.setText(mContext.getResources().getString(R.string.end));
                gone(tvUpdate);
            }
            String author = Base64Utils.getFromBASE64(bean.getAuthor());
            authorName = author;
            tvBookAuthor.setText(author);
            String rebateenddate = bean.getEndtime();
            // The end-time prefix differs for rebate 100, which gets a free-until wording; other
            // positive rebates get the discount-until wording.
            if (rebate > 0 && !TextUtils.isEmpty(rebateenddate)) {
                String rebateenddatestr = getString(R.string.text1803);
                rebateenddatestr += (rebateenddate);
                if (rebate == 100) {
                    rebateenddatestr = getString(R.string.text1804);
                    rebateenddatestr += rebateenddate;
                }
                tvEndTime.setText(rebateenddatestr);
            } else {
                gone(tvEndTime);
            }
            tvBookAuthor.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "作者昵称", "作者首页", 300, 3, bookId, "", 0, 0, 0);
                    tvBookAuthorClick();
                }
            }));

            imgOkami.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "大神", "作者首页", 300, 2, bookId, "", 0, 0, 0);
                    tvBookAuthorClick();
                }
            }));

            String count = StringUtils.sortnumNumNoAdd("" + bean.getCount());
            String word = getResources().getString(R.string.word);
            tvBookCount.setText(count + word);
            String hits = StringUtils.sortnumNumNoAdd("" + bean.getHits());
            String hitstr = getResources().getString(R.string.text541);
            tvBookHits.setText(hits + hitstr);

            String fans = bean.getFans();
            // Fans are hidden, together with their divider, when the value is "0" or empty.
            if (!"0".equals(fans) && !TextUtils.isEmpty(fans)) {
                visible(tvBookFans, tvLineFans);
                fans += getResources().getString(R.string.text10145);
                tvBookFans.setText(fans);
            } else {
                gone(tvBookFans, tvLineFans);
            }
            visible(linearNum);
            String nnName = Base64Utils.getFromBASE64(bean.getNn_name());
            tvNnName.setText(nnName);
            String update = bean.getUpdatetime();
            // Copies updatetime into update, which getBookContentSuccess passes to the reader.
            // getBookChapterSuccess then overwrites it with the chapter list's own update value.
            bean.setUpdate(update);
            String intro = Base64Utils.getFromBASE64(bean.getIntro());//简介
            brieFup.setText(intro);
            // The first load creates the tag adapter with a click handler that builds a list URL
            // from the tag key and value plus the book's pc_id and sc_id. Later loads only call
            // setDate.
            if (commonSimpleAdapter == null) {
                commonSimpleAdapter = new CommonSimpleAdapter(bean.getTags(), AppUtils.getContext(), 0);
                commonSimpleAdapter.setmOnItemClickListener(new CommonSimpleAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(TagsBean tagsBean, int postion) {
                        String url = tagsBean.getUrl();
                        String key = tagsBean.getKey();
                        String tid = tagsBean.getValue();
                        String tag_name = Base64Utils.getFromBASE64(tagsBean.getName());
                        CommonListActivity.startCommonListActivity(BookDetailActivity.this, url + "?k=" + key + "&tid=" + tid + "&pc=" + bean.getPc_id() + "&sc=" + bean.getSc_id(), Base64Utils.getFromBASE64(tagsBean.getName()), source + "/" + tag_name, source, tag_name);
                        SolvovexBookApplication.getInstance().fluxSolvovex(source, tag_name, tag_name, 500, postion + 2, bookId, "", 4, 0, 0);
                    }
                });
                rlTags.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                rlTags.setAdapter(commonSimpleAdapter);//适配器
                commonSimpleAdapter.notifyDataSetChanged();
            } else {
                commonSimpleAdapter.setDate(bean.getTags(), 0);
            }

            tvChapterData.setText(getString(R.string.book_writed, ("" + bean.getNcount())));//章节数
            tvChapters.setText(getString(R.string.bisort_page));//全部章节
            initType6Data(bean);
            initType23Data(bean);
            setStarData(bean);

            // Comments and the banner ad load only until the first comment success; a refresh
            // clears the flag.
            if (!commentSuccess) {
                //加载评论和广告
                presenter.getComment(bookId);
                presenter.getAdContents(217);
            }
            bookmarkid = bean.getBookmarkid();
            // Off the main thread, it copies the cover URL into the local bookmark and raises its
            // finish state from 0 to the server's value, then saves it. The joined state is then
            // shown only when the server bookmarkid is above 0.
            AsyncUtil.getInstance()
                    .async(new Callable<BookMarkModel>() {
                        @Override
                        public BookMarkModel call() throws Exception {
                            try {
                                if (bookMarkModel == null) {
                                    bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                }
                                if (bookMarkModel != null) {//更新书签封面
                                    if (bookMarkModel.getBookFinish() == 0) {//0表示连载中
                                        bookMarkModel.setBookFinish(bean.getFinish());
                                    }
                                    bookMarkModel.setBookImageUrl(bean.getCover());
                                    DbHelper.getInstance().getDaoSession().getBookMarkModelDao().updateInTx(bookMarkModel);
                                }
                            } catch (Exception e) {
                                LogUtils.e("更新有书签封面失败： ", e.toString());
                            }
                            return bookMarkModel;
                        }
                    }, new Consumer<BookMarkModel>() {// 数据更新
                        @Override
                        public void accept(BookMarkModel bookMarkModel) throws Exception {
                            if (BookDetailActivity.this.bookmarkid > 0 && bookMarkModel != null) {
                                changeInsertView(true, bookMarkModel, bookmarkid);
                            }
                        }
                    }, new Consumer<Throwable>() {//出错回来
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (BookDetailActivity.this.bookmarkid > 0) {
                                changeInsertView(true, null, bookmarkid);
                            }
                        }
                    });

            //搜索本书名精选
            List<BookBean> searchBookList = bean.getSearch_book();
            // The search-title picks section is hidden when the bean has no search_book entries;
            // otherwise its adapter is built if it does not exist yet.
            if (searchBookList != null && !searchBookList.isEmpty()) {
                visible(linearSearchView);
                initType23Data2(bean, "搜索本书名精选", 800, 2);
            } else {
                gone(linearSearchView);
            }

            linearSearchView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {//点搜索本书名精选
                @Override
                public void onClick(View v) {
                    if (bean == null) return;
                    String more_url = bean.getSearch_url();
                    if (TextUtils.isEmpty(more_url)) {
                        ToastUtils.showShort(getString(R.string.text1796));
                        return;
                    }
                    CommonListActivity.startCommonListActivity(BookDetailActivity.this, more_url, getString(R.string.text10382), source + "/" + "搜索本书名精选", source, "搜索本书名精选");
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "搜索本书名精选", "搜索本书名精选", 800, 1, bookId, "", 0, 0, 0);
                }
            }));


            // The new bottom bar shows only when the book has a rent value above 0 and the stored
            // user has a rent time. The old bar shows otherwise. The shelf state is then read
            // again because the new bar draws its own icons.
            String renttime = UserInfoWrapper.getInstance().getSpUserBean() != null
                    ? UserInfoWrapper.getInstance().getSpUserBean().getRenttime() : null;
            if (bean.getRent() > 0 && !TextUtils.isEmpty(renttime)) {
                linearButtomDetail.setVisibility(View.GONE);
                linearButtomDetailNew.setVisibility(View.VISIBLE);

                Single.create(new SingleOnSubscribe<BookMarkModel>() {
                            @Override
                            public void subscribe(SingleEmitter<BookMarkModel> e) throws Exception {
                                bookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                                if (bookMarkModel != null) {
                                    e.onSuccess(bookMarkModel);
                                } else {
                                    e.onError(null);
                                }
                            }
                        }).observeOn(AndroidSchedulers.mainThread())//回调在主线程
                        .subscribeOn(Schedulers.io())//创建在io线程
                        .subscribe(new SingleObserver<BookMarkModel>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(BookMarkModel bookMarkModel) {
                                if (!isFinishing()) {
                                    // Re-applies the shelf rule: without a positive bookmarkid and
                                    // without a real bookmark, the view shows add; otherwise
                                    // joined.
                                    if (bookmarkid <= 0 && (bookMarkModel == null || "a".equals(bookMarkModel.getWord()))) {
                                        changeInsertView(false, null, bookmarkid);
                                    } else {
                                        changeInsertView(true, bookMarkModel, bookmarkid);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                changeInsertView(false, null, bookmarkid);
                            }
                        });
            } else {
                linearButtomDetail.setVisibility(View.VISIBLE);
                linearButtomDetailNew.setVisibility(View.GONE);
            }
        } else {
            dealWeithNoData(false);
        }
    }

    /**
     * Opens the author's home page, except on the English build or without a network.
     */
    private void tvBookAuthorClick() {
        if (AppUtils.isEnglish()) {
            return;
        }
        if (!NetworkUtil.isConnect(this)) {
            ToastUtils.showShort(getString(R.string.confirm_net_link));
            return;
        }
        PersonHomePageAcivity.startPersonHomePageAcivity(AppUtils.getContext(), bookDetailBean.getAuthorid(), source);
    }

    // 存入浏览本地
    private void insertBrowseDto(BookDetailBean bookDetailBean) {
        // Ids that parse to 0 are not recorded in the browse history. Each load builds a new model
        // and writes it with insertOrReplace in an async transaction.
        int string2int = StringUtils.string2int(bookDetailBean.getId());
        if (string2int == 0) {
            return;
        }
        browseBookModel = new BrowseBookModel();
        browseBookModel.setBookId(bookDetailBean.getId());
        browseBookModel.setBookName(bookDetailBean.getName());
        browseBookModel.setCover(bookDetailBean.getCover());
        browseBookModel.setPc_name(bookDetailBean.getPc_name());
        browseBookModel.setSc_name(bookDetailBean.getSc_name());
        browseBookModel.setPc_id(bookDetailBean.getPc_id());
        browseBookModel.setSc_id(bookDetailBean.getSc_id());
        browseBookModel.setInsertTime(TimeUtils.getNowMills());
        browseBookModel.setInfoType(0);
        final BrowseBookModel model = browseBookModel;
        if (daoSession != null) {
            // The write runs in an async session transaction, so the detail page does not wait for
            // the browse-history insert.
            daoSession.startAsyncSession()
                    .runInTx(new Runnable() {
                        @Override
                        public void run() {
                            daoSession.getBrowseBookModelDao().insertOrReplaceInTx(model);
                        }
                    });
        }
    }


    @Override
    public void setCommentData(CommentTotalBean bean) {
        stopLodingDialog();
        if (bean == null) {
            ToastUtils.showShort(getString(R.string.text10351));
            return;
        }
        try {
            commentSuccess = true;
            refreshLayout.finishRefresh();
            if (bean == null) {
                tv_commentdata.setText(getString(R.string.comment_num, "0"));
                return;
            }
            if (TextUtils.isEmpty(bean.getBook().getCommentcount())) {
                tv_commentdata.setText(getString(R.string.comment_num, "0"));
            } else {
                tv_commentdata.setText(getString(R.string.comment_num, bean.getBook().getCommentcount()));
            }
            List<CommentBean> comments = bean.getComments();
            if (comments != null && comments.size() > 0) {
                comment_dealWeithNoData(true);
                atvCommentMore.setVisibility(View.VISIBLE);
                rlRecylerview.setAdapter(commentAdapter);
                // Example: 8 comments give num 5, and 3 comments give num 3.
                int num = Math.min(comments.size(), 5);
                allCommentBeanList = bean.getComments();
                commentAdapter.setCommentTotalBean(bean, num);
                String authorId = "";
                if (bookDetailBean != null) {
                    authorId = bookDetailBean.getAuthorid();
                }
                commentAdapter.setBookIdAndBookName(bookId, bookName, authorId);
            } else {//没有评论
                comment_dealWeithNoData(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_bookdetail;
    }

    /**
     * Fills the same-category grid, or hides it when rec_book is empty. The adapter is built only
     * once.
     */
    public void initType6Data(BookDetailBean bean) {

        List<BookBean> rec_book = bean.getRec_book();
        if (rec_book != null && !rec_book.isEmpty()) {
            ll_child_title.setVisibility(View.VISIBLE);
            ll_book_item6.setVisibility(View.VISIBLE);
            nameTypeTeiw.setText(getString(R.string.text10146));
            try {
                if (commonChoiceTypeGrildAdapter == null) {
                    String string2 = SPUtils.getInstance().getString("p5", null);
                    int string2int = StringUtils.string2int(string2, 0);
                    // A positive "p5" preference overrides the real screen width.
                    screenWidth = string2int > 0 ? string2int : ScreenUtils.getScreenWidth();
                    if (screenWidth > 2000)
                        LogUtils.e("书籍详情 ChoiceRecommendAdapter screenWidth = " + screenWidth + " , leftRight = " + leftRight + " , P5 =  " + SPUtils.getInstance().getString("p5"));
                    int spanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
                    // Example: width 1080, spacing 30 and 3 columns give (1080 − 4 × 30 − 2 × 30)
                    // / 3 = 300 pixels per item. The local spanCount hides the field of the same
                    // name.
                    itemImgWidth = (screenWidth - (spanCount + 1) * leftRight - leftRight * 2) / spanCount;

                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false);
                    gridLayoutManager.setSmoothScrollbarEnabled(true);
                    recyclerViewBlrx.setLayoutManager(gridLayoutManager);
                    recyclerViewBlrx.setHasFixedSize(true);
                    // The divider is added only when none exists, so building the adapter again
                    // does not stack spacing.
                    if (recyclerViewBlrx.getItemDecorationCount() == 0)
                        recyclerViewBlrx.addItemDecoration(new GridDividerItem(leftRight, topBottom));
                    recyclerViewBlrx.setNestedScrollingEnabled(false);

                    // Shows at most 6 items, or 8 when the grid has 4 columns, i.e. two full rows.
                    int itemCount = Math.min(rec_book.size(), 6);
                    if (spanCount == 4) {
                        itemCount = Math.min(rec_book.size(), 8);
                    }

                    commonChoiceTypeGrildAdapter = new CommonChoiceTypeGrildAdapter(mContext, itemImgWidth, source, rec_book, R.layout.item_book_heng, false, "本类热销", 900);
                    commonChoiceTypeGrildAdapter.setItemCount(itemCount);
                    recyclerViewBlrx.setAdapter(commonChoiceTypeGrildAdapter);
                } else {
                    commonChoiceTypeGrildAdapter.setNewData(rec_book);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ll_child_title.setVisibility(View.GONE);
            ll_book_item6.setVisibility(View.GONE);
        }
    }

    private int screenWidth;

    /**
     * Builds the related-books row only while quickAdapter is null. A later load keeps the old
     * list until onResume sets the adapter to null.
     */
    public void initType23Data(BookDetailBean bean) {
        List<BookBean> rel_book = bean.getRel_book();
        if (rel_book != null && !rel_book.isEmpty()) {
            ll_child_title_two.setVisibility(View.VISIBLE);
            nameTypeTeiwTwo.setText(getString(R.string.text10147));
            visible(tvTwoMore, imgTwoMore);
            if (quickAdapter == null) {
                quickAdapter = new HorizontalBookAdapter(R.layout.item_bookdetail_shu, rel_book, 2, intSpanCount);
                quickAdapter.setFluxSolvovex(source, "相关好书推荐", 1000);
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(quickAdapter);
            }
        } else {
            ll_child_title_two.setVisibility(View.GONE);
        }
    }

    /**
     * The int parameter source hides the String field. this.source is the page label, while the
     * int is the position code given to the adapter.
     */
    public void initType23Data2(BookDetailBean bookDetailBean, String title, int source, int type) {
        List<BookBean> rel_book = bookDetailBean.getSearch_book();
        if (searchQuickAdapter == null) {
            searchQuickAdapter = new HorizontalBookAdapter(R.layout.item_bookdetail_shu, rel_book, type, intSpanCount);
            searchQuickAdapter.setFluxSolvovex(this.source, title, source);
            linearSearchRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            linearSearchRecyclerView.setHasFixedSize(true);
            linearSearchRecyclerView.setAdapter(searchQuickAdapter);
        }
    }


    @Override
    public void onScrollChanged(ListenterScrollView scrollView, int x, int y, int oldx, int oldy) {

        try {
            //取滑动距离的绝对值
            final int scrollY = Math.abs(y);
            int headHight = scrollY + scrollY;
            //背景图随滑动反向平移
            ivBlurImage.setTranslationY(scrollY - headHight);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Fewer than 50 raters show placeholder texts. Otherwise the score per rater is computed; a
     * zero score or zero raters count as 6. Example: 4250 over 500 raters gives 8.5, 5 stars and
     * "8.5" shown. 2900 over 500 gives 5.8, 3 stars, and "6" shown because the text never goes
     * below 6.
     */
    private void setStarData(BookDetailBean bean) {
        //评分
        float score = bean.getScore();
        float mScoreP = bean.getScore_p();
        if (mScoreP < 50) { //评分人数不足50
            tvPj1.setText("");
            tvPj4.setText(R.string.text10759);
            tvPj2.setText("");
            tvPj3.setText(R.string.text10760);
        } else {
            tvPj4.setText("");
            tvPj3.setText((int) mScoreP + getString(R.string.text10144));

            if (score != 0 && mScoreP != 0) {
                count = score / mScoreP;
            } else {
                count = 6;
            }
            if (count > 10) {
                count = 10;
                paramsStar = 5;
            } else if (count <= 10 && count > 8) {
                paramsStar = 5;
            } else if (count <= 8 && count > 6) {
                paramsStar = 4;
            } else {
                paramsStar = 3;
            }
            try {
                // The rounded value is clamped for display to between 6 and 10. A parse failure
                // shows 10.
                Float valueof = Float.valueOf(df2.format(count));
                if (valueof >= 10)
                    tvPj1.setText("10");
                else if (valueof < 6)
                    tvPj1.setText("6");
                else
                    tvPj1.setText("" + valueof);
            } catch (Exception e) {
                e.printStackTrace();
                tvPj1.setText("10");
            }
        }

        long monthly = bean.getMonthly();
        long flower = bean.getFlower();
        long reward = bean.getReward();
        long cuigeng = bean.getCuigeng();

        // Counts above 9999 go through StringUtils.sortnumNumNoAdd. For flowers, rewards and urge
        // counts, the last character of that text is then drawn at 0.8 size; the monthly count is
        // not shrunk.
        if (monthly > 9999) {
            String monthlyStr = StringUtils.sortnumNumNoAdd("" + monthly);
            tvMonthly.setText(monthlyStr);
        } else {
            tvMonthly.setText("" + monthly);
        }
        if (flower > 9999) {
            String flowerStr = StringUtils.sortnumNumNoAdd("" + flower);
            SpannableString spanableInfo = new SpannableString(flowerStr);
            spanableInfo.setSpan(new RelativeSizeSpan(0.8f), flowerStr.length() - 1, flowerStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFlower.setText(spanableInfo);
        } else {
            tvFlower.setText("" + flower);
        }
        if (reward > 9999) {
            String rewardStr = StringUtils.sortnumNumNoAdd("" + reward);
            SpannableString spanableInfo = new SpannableString(rewardStr);
            spanableInfo.setSpan(new RelativeSizeSpan(0.8f), rewardStr.length() - 1, rewardStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvReward.setText(spanableInfo);
        } else {
            tvReward.setText("" + reward);
        }

        if (cuigeng > 9999) {
            String cuigengStr = StringUtils.sortnumNumNoAdd("" + cuigeng);
            SpannableString spanableInfo = new SpannableString(cuigengStr);
            spanableInfo.setSpan(new RelativeSizeSpan(0.8f), cuigengStr.length() - 1, cuigengStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvUrgeMore.setText(spanableInfo);
        } else {
            tvUrgeMore.setText(cuigeng + "");
        }

        if (!TextUtils.isEmpty(bean.getPc_name())) {
            tvPcName.setText(Base64Utils.getFromBASE64(bean.getPc_name()));
            tvPcName.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Bundle bundle = new Bundle();
                        // The category page gets a query string with this book's pc_id and a zero
                        // sub-category. The sub-category link below also carries sc_id but uses
                        // the same pc_name title.
                        String url = "c=" + bean.getPc_id() + "&s=0&o=1&ws=0&a=0&t=0&w=0&ku=y&k=";
                        Intent intent = new Intent(BookDetailActivity.this, BookCityActivity.class);
                        bundle.putString("title", Base64Utils.getFromBASE64(bean.getPc_name()));
                        bundle.putString("url", url);
                        bundle.putString("preTitle", preTitle);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "评价", "书库2_周点击", 600, 2, bookId, "", 5, bean.getPc_id(), bean.getSc_id());
                }
            }));
        }
        if (!TextUtils.isEmpty(bean.getSc_name())) {
            tvScName.setText(Base64Utils.getFromBASE64(bean.getSc_name()));
            tvScName.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Bundle bundle = new Bundle();
                        String url = "c=" + bean.getPc_id() + "&s=" + bean.getSc_id() + "&o=1&ws=0&a=0&t=0&w=0&ku=y&k=";
                        Intent intent = new Intent(BookDetailActivity.this, BookCityActivity.class);
                        bundle.putString("title", Base64Utils.getFromBASE64(bean.getPc_name()));
                        bundle.putString("url", url);
                        bundle.putString("preTitle", preTitle);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, "评价", "书库2_周点击", 600, 3, bookId, "", 5, bean.getPc_id(), bean.getSc_id());
                }
            }));
        }
    }

    /**
     * Timer of the free-book countdown. onDestroy and the finish callback both cancel it and clear
     * the field.
     */
    private CountDownTimerUtils countDownTimer;
    /**
     * -1 for the plain listen flow; 1 when the listen button in the book body started it.
     */
    int sllSuplTtsTag = -1;
    /**
     * Server flag copied in setBookDetail: 1 allows listening. It is passed on to the listener
     * manager.
     */
    private int dupl_tts_s;

    @Override
    public void getBookChapterSuccess(BookChapterBean bookChapterDtoList) {
        if (bookChapterDtoList == null) {//本地数据有问题，再次获取一遍本地数据
            bookChapterDtoList = presenter.getLocationChapterList(bookId);
        }
        if (bookChapterDtoList == null) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return;
        }
        bookDetailBean.setUpdate(bookChapterDtoList.getUpdate());
        List<ChapterAllInf> maxBookDto = bookChapterDtoList.getVols();
        bookChapterDto = null;
        // For a Wap push the pushed chapter wins, falling back to bookmarkid. Otherwise the
        // bookmark's chapter wins, with bookmarkid as the fallback.
        if ("Wap推送".equals(preTitle)) {
            if (chapterId == 0) {
                chapterId = bookmarkid;
            }
        } else {
            if (bookMarkModel != null) {
                chapterId = bookMarkModel.getChapterId();
                if (chapterId == 0)
                    chapterId = bookmarkid;
                // A bookmark on a VIP chapter needs a login before reading continues.
                if (bookMarkModel.getVipChapter() == 1 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {//跳转到VIP章节提示登录
                    ToastUtils.showShort(R.string.vip_read_login);
                    startSplashLogin();//跳转到登录
                    return;
                }
            } else {
                chapterId = bookmarkid;
            }
        }
        // With no volume list there is nothing to open. The loading dialog is stopped and a toast
        // is shown.
        if (maxBookDto == null) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return;
        }
        // On a first read, the first chapter of the first type-1 volume that has chapters is
        // chosen. If none exists, the first chapter of the first volume is used.
        if (chapterId == 0) {//第一次阅读
            for (int i = 0; i < maxBookDto.size(); i++) {
                ChapterAllInf chapterAllInf = maxBookDto.get(i);
                if (chapterAllInf.getType() == 1) {
                    List<BookChapterDto> chapters = chapterAllInf.getChapters();
                    if (chapters != null && !chapters.isEmpty()) {
                        bookChapterDto = chapters.get(0);
                        chapterId = bookChapterDto.getId();
                        break;
                    }
                }
            }
            if (chapterId == 0) {
                if (maxBookDto != null && !maxBookDto.isEmpty()) {
                    if (maxBookDto.get(0) != null && maxBookDto.get(0).getChapters() != null && !maxBookDto.get(0).getChapters().isEmpty()) {
                        bookChapterDto = maxBookDto.get(0).getChapters().get(0);
                        chapterId = bookChapterDto.getId();
                    }
                }
            }
        } else {
            // A known chapter id is searched in every volume. When it is not found, the first
            // chapter of the first volume is used instead.
            boolean isBreak = false;
            for (int i = 0; i < maxBookDto.size(); i++) {
                List<BookChapterDto> chapterDtoList = maxBookDto.get(i).getChapters();
                if (chapterDtoList == null) continue;
                for (BookChapterDto bookChapterDto1 : chapterDtoList) {
                    if (chapterId == bookChapterDto1.getId()) {
                        bookChapterDto = bookChapterDto1;
                        isBreak = true;
                        break;
                    }
                }
                if (isBreak)
                    break;
            }
            if (bookChapterDto == null) {
                if (maxBookDto != null && !maxBookDto.isEmpty() && maxBookDto.get(0) != null && maxBookDto.get(0).getChapters() != null && !maxBookDto.get(0).getChapters().isEmpty()) {
                    bookChapterDto = maxBookDto.get(0).getChapters().get(0);
                    chapterId = bookChapterDto.getId();
                }
            }
        }
        if (bookChapterDto == null) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.regre_not_send);
            return;
        }
        chapterName = Base64Utils.getFromBASE64(bookChapterDto.getName());
        int rent = bookChapterDtoList.getRent();
        float rebate = bookChapterDtoList.getRebate();
        String rebateenddate = bookChapterDtoList.getEndtime();
        String renttime = SPUtils.getInstance().getString("user_rent_time");
        boolean isFreeChapter;
        // Free when the book is rented and a rent time is stored, when it is permanently free
        // (rebate 100, no end), or when it is free until an end time still in the future.
        if ((rent == 1 && !TextUtils.isEmpty(renttime)) || (rebate == 100 && TextUtils.isEmpty(rebateenddate))) {
            //包月包年或永久免费
            isFreeChapter = true;
        } else if (rebate == 100 && !TextUtils.isEmpty(rebateenddate)) {
            //限时免费(需要判断)
            isFreeChapter = TimeUtils.isDate2Bigger(rebateenddate, TimeUtils.getNowString());
        } else {
            isFreeChapter = false;
        }
        try {
            SolvovexBookApplication.getInstance().fluxSolvovex(source, tvRead1.getText().toString(), "阅读", 100, 2, bookId, "" + bookChapterDto.getId(), 1, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int vipChapter = bookChapterDto.getVip();
        int buy = bookChapterDto.getBuy();
        //本地余额
        double A_Cash = StringUtils.stringToDouble(SPUtils.getInstance().getString("cash", "0"));
        //本地千字券
        double A_Cash4PipRolls = StringUtils.stringToDouble(SPUtils.getInstance().getString("A_Cash4PipRolls", "0"));

        // A logged-in user opening an unbought VIP chapter that is not free, with lazy mode off,
        // reaches here.
        if (!isFreeChapter && !TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && vipChapter == 1 && buy == 0 && !SPUtils.getInstance().getBoolean("lazyMode", false)) {
            stopLodingDialog();
            int sp_show_sub_page = SPUtils.getInstance().getInt("sp_show_sub_page", 0);
            int mPageMode = ReadSettingManager.getInstance().getPageMode();
            // With the subscription-page preference set, a page mode other than 4 and no
            // listening, the reader opens at once. The null argument is safe because the reader
            // path of getBookContentSuccess does not read it.
            if (sp_show_sub_page != 0 && mPageMode != 4 && !isBookDetailReadListener) {
                getBookContentSuccess(null);
            } else {
                showMessageDialog()
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.current_vip_is_rign))
                        .setConfirmWeight(getString(R.string.bt_yes), 2)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                //关闭已打开的阅读器
                                if (ActivityManager.getInstance().isHasActivity(ReadActivity.class)) {
                                    ActivityManager.getInstance().finishActivity(ReadActivity.class);
                                }
                                startLodingDialog();
                                presenter.getBookByChapterUrl(bookId, bookChapterDto, false);
                            }
                        }).show();
            }
        } else {
            //本地免费，直接阅读
            if (isFreeChapter) {
                presenter.getBookByChapterUrl(bookId, bookChapterDto, false);
            } else {
                presenter.getBookByChapterUrl(bookId, bookChapterDto, true);
            }
        }
    }

    @Override
    public void setOnError(int code, String error) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (bookDetailBean == null) {
            dealWeithNoData(false);
        }
        ToastUtils.showShort(error);
        stopLodingDialog();
    }

    @Override
    public void setOnCodeError(BaseResponse error) {
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (error == null) {
            return;
        }
        if (error.getCode() == 306) {//余额不足
            startRechargeMainActivity_new();
        } else {
            super.setOnCodeError(error);
        }
        if (bookDetailBean == null) {
            dealWeithNoData(false);
        }
    }

    //进入充值中心 新版
    public void startRechargeMainActivity_new() {
        ToastUtils.showShort(getString(R.string.text10406));
        RechargeMainActivity_new.startRechargeMainActivity_new(mContext);
    }

    //获得阅读器内容
    @Override
    public void getBookContentSuccess(ResponseMessageDto bookContentBean) {
        if (isBookDetailReadListener) {
            isBookDetailReadListener = false;///听书
            int chapter_id = bookContentBean.getId();
            listeningBook(chapter_id);
            return;
        }
        BookBean bookBean = CommonUtils.installOrUpDateBookMark(bookDetailBean);
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.setTitle(Base64Utils.getFromBASE64(bookDetailBean.getName()));
        collBookBean.set_id(bookDetailBean.getId());
        collBookBean.setAuthor(Base64Utils.getFromBASE64(bookDetailBean.getAuthor()));
        collBookBean.setBookImg(bookDetailBean.getCover());
        collBookBean.setLastChapterId(chapterId);
        collBookBean.setLocal(false);
        collBookBean.setN_LastUpdateTime(bookDetailBean.getUpdate());
        if (bookMarkModel != null) {
            boolean chapterRefreshFlag = bookMarkModel.getChapterRefreshFlag();
            collBookBean.setUpdate(false);
            // A Wap push saves the pushed chapter into the local bookmark, so the next open
            // resumes there.
            if ("Wap推送".equals(preTitle)) {
                if (chapterId > 0) {//更新阅读位置
                    bookMarkModel.setChapterId(chapterId);
                    LitepaldbUtils.getInstance().updateClassInfo(bookMarkModel);
                }
            }
            // With the bookmark's refresh flag set, the bookmark's own last update time replaces
            // the bean's.
            if (chapterRefreshFlag) {
                collBookBean.setN_LastUpdateTime(bookMarkModel.getLastUpdatetime());
            }
        }

        PageLoader.isShowBookDeatil = false;
        ReadActivity.startReadActivity(BookDetailActivity.this, collBookBean, bookBean);
        updateFolderReadTime(bookMarkModel);
    }

    //更新文件夹阅读时间
    private void updateFolderReadTime(BookMarkModel markModel) {
        AsyncUtil.getInstance().async(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        if (markModel != null && markModel.getBookType() == 2) {//文件夹
                            LitepaldbUtils.getInstance().getFolderItemData(markModel.getBookId());
                        }
                        return 0;
                    }
                },
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    @Override
    public void setApplyNumSuccess(BaseResponse<ApplyBean> baseResponse, int type) {
        ApplyBean baseData = baseResponse.getData();
        if (baseData != null && "0".equals(baseData.getState())) {//0是成功
            if (allCommentBeanList != null) {
                CommentBean commentBean = allCommentBeanList.get(mPosition);
                if (commentBean == null) {
                    return;
                }
                if (type == 4) {
                    commentBean.setApply_num("" + (StringUtils.stringToInt(commentBean.getApply_num()) + 1));
                    commentBean.setHv_apply(1);
                } else if (type == 6) {
                    commentBean.setOppose_num(commentBean.getOppose_num() + 1);
                    commentBean.setHv_oppose(1);
                }
                commentAdapter.notifyItemChanged(mPosition);
            }
        }
        ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
    }


    @Override
    public void setBookToThree(BaseResponse baseResponse) {
        HandlerAction.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getBookDetail(bookId, home_page, 1);
            }
        }, 500);

        ToastUtils.showShort(Base64Utils.getFromBASE64(baseResponse.getMsg()));
    }

    /**
     * 打赏人员列表接口
     *
     * @param handselCode 0打赏 ，1鲜花，2月票，3催更，4评价
     * @param bookPingJia 评价信息
     */
    @Override
    public void setSuccessIntent(int handselCode, List<BookPingJiaBean> bookPingJia) {
        if (handselCode == linear_ds_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 0, bookId, false, bookPingJia, source);
        }
        if (handselCode == linear_xh_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 1, bookId, false, bookPingJia, source);
        }
        if (handselCode == linear_yp_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 2, bookId, false, bookPingJia, source);
        }
        if (handselCode == linear_cg_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 3, bookId, false, bookPingJia, source);
        }
        if (handselCode == linear_pj_code) {
            HandselBookActivity.startHandselBookActivity(AppUtils.getContext(), 4, bookId, false, bookPingJia, source);
        }
    }

    //查看用户信息
    @Override
    public void setCommentUserInfo(CommentUserInfoBean userInfoBean) {
        if (userInfoBean != null)
            CommentUserInfoUtils.getInstance().showDialog(BookDetailActivity.this, userInfoBean);
    }

    @Override
    public void getAdContentsSuccess(int position, AdShelfBean adShelfBean) {//获取广告
        if (adShelfBean == null) {
            gone(advertisementView);
            return;
        }
        //渠道20不显示banner广告
        int channelID = SPUtils.getInstance().getInt("AD_ChannelID");
        if (channelID == 20) {
            gone(advertisementView);
            return;
        }
        //谷歌渠道不显示banner广告
        if (Constants.isGoogleChannel()) {
            gone(advertisementView);
            return;
        }
        UserInfoWrapper.getInstance().upDateAdid(adShelfBean);
        String bookName = Base64Utils.getFromBASE64(adShelfBean.getName());
        String sourceurl = adShelfBean.getSourceurl();
        String url = adShelfBean.getUrl();
        String content = Base64Utils.getFromBASE64(adShelfBean.getContent());
        int type = adShelfBean.getType();
        if (adShelfBean.isClose()) {
            gone(advertisementView);
            return;
        }
        if (TextUtils.isEmpty(sourceurl)) {
            return;
        }
        GlideUtil.loadCacheImage(sourceurl, advertisementImg);
        visible(advertisementView);
        adTvClose.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gone(advertisementView);
            }
        }));

        advertisementView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On click, content wins and is passed to the push handler. Otherwise type 10
                // treats the URL as an activity class name, and any other type opens the URL in
                // the in-app web page or an external browser, depending on isWebview.
                if (!TextUtils.isEmpty(content)) {
                    PushLogicUtils.getInstance().pushBookId(content, AppUtils.getContext(), "书籍详情Banner");
                } else if (!TextUtils.isEmpty(url)) {
                    if (type == 10) {
                        try {
                            Class activityClass = Class.forName(url);
                            BookDetailActivity.this.startNewActivity(activityClass);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (adShelfBean.isWebview()) {
                            SolvovexBookApplication.getInstance().fluxSolvovex(source, "banner", "内部浏览器", 600, 7, bookId, "", 0, 0, 0);
                            WebActivity.startWebActivity(getActivity(), bookName, url, "书籍详情");
                        } else {//外部浏览器
                            UrlParamUtil.startActionView(url);
                            SolvovexBookApplication.getInstance().fluxSolvovex(source, "banner", "外部浏览器", 600, 7, bookId, "", 0, 0, 0);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Needs a login and a loaded bean. Entries already in their area show the "added" text in
     * grey; the others use black, or the night colour.
     */
    private void showPopupWindow(View view) {
        //加入收藏夹/养肥区/精品区
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            startSplashLogin();
            return;
        }

        if (bookDetailBean == null) {
            return;
        }

        int textColor_666666 = ContextCompat.getColor(mContext, R.color.black);
        if (nightMode) {
            textColor_666666 = ContextCompat.getColor(mContext, R.color.night_coloe_1);
        }

        int isfavorite = bookDetailBean.getIsfavorite();
        String txt_store = getString(R.string.text10235);
        if (isfavorite == 1) {
            txt_store = getString(R.string.text10246);
            textColor_666666 = ContextCompat.getColor(mContext, R.color.color_9b9b9b);
        }
        if (scBean == null) scBean = new ResourcesBean();
        scBean.setName(txt_store);
        scBean.setTextColor1(textColor_666666);
        scBean.setBackgroundResource1(R.mipmap.bookdetail_favorite);
        textColor_666666 = ContextCompat.getColor(mContext, R.color.black);
        if (nightMode) {
            textColor_666666 = ContextCompat.getColor(mContext, R.color.night_coloe_1);
        }

        int isfatten = bookDetailBean.getIsfatten();
        String txt_yf = getString(R.string.text10236);
        if (isfatten == 1) {
            txt_yf = getString(R.string.text10247);
            textColor_666666 = ContextCompat.getColor(mContext, R.color.color_9b9b9b);
        }
        if (yfBean == null) yfBean = new ResourcesBean();
        yfBean.setName(txt_yf);
        yfBean.setTextColor1(textColor_666666);
        yfBean.setBackgroundResource1(R.mipmap.bookdetail_fatten);
        textColor_666666 = ContextCompat.getColor(mContext, R.color.black);
        if (nightMode) {
            textColor_666666 = ContextCompat.getColor(mContext, R.color.night_coloe_1);
        }

        int isrefine = bookDetailBean.getIsrefine();
        String txt_jp = getString(R.string.text10237);
        if (isrefine == 1) {
            txt_jp = getString(R.string.text10248);
            textColor_666666 = ContextCompat.getColor(mContext, R.color.color_9b9b9b);
        }
        if (jpBean == null) jpBean = new ResourcesBean();
        jpBean.setName(txt_jp);
        jpBean.setTextColor1(textColor_666666);
        jpBean.setBackgroundResource1(R.mipmap.bookdetail_boutique);

        if (popupList == null) {
            popupList = new ArrayList<>();
        }
        popupList.clear();
        popupList.add(scBean);
        popupList.add(yfBean);
        popupList.add(jpBean);

        new ListBeanPopup.Builder(BookDetailActivity.this)
                .setList(popupList)
                .addOnShowListener(new BasePopupWindow.OnShowListener() {
                    @Override
                    public void onShow(BasePopupWindow popupWindow) {
                    }
                })
                .addOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss(BasePopupWindow popupWindow) {
                    }
                })
                .setListener(new ListBeanPopup.OnListener() {
                    @Override
                    public void onSelected(BasePopupWindow popupWindow, int position, ResourcesBean bepsBean) {
                        // The node id comes from the bookmark's chapter, or 0 without a bookmark.
                        // Example: book "77" at chapter 5 sends
                        // [{"NovelID":"77","NovelNodeID":5}].
                        int chapterId = 0;
                        if (bookMarkModel != null) {
                            chapterId = bookMarkModel.getChapterId();
                        }
                        // The area flags were captured when the popup opened, so choosing an entry
                        // that was already added does nothing.
                        if (position == 0 && isfavorite == 0) {
                            try {
                                String typeId = "7";

                                String chapterJsonArray = "[{" +
                                        "\"NovelID\":\"" + bookDetailBean.getId() + "\"," +
                                        "\"NovelNodeID\":" + chapterId +
                                        "}]";
                                presenter.addBookToThree(typeId, 1, "", chapterJsonArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SolvovexBookApplication.getInstance().fluxSolvovex(source, "加入至收藏夹", "加入至收藏夹", 200, 3, bookId, "", 0, 0, 0);
                        } else if (position == 1 && isfatten == 0) {
                            try {
                                String chapterJsonArray = "[{" +
                                        "\"NovelID\":\"" + bookDetailBean.getId() + "\"," +
                                        "\"NovelNodeID\":" + chapterId +
                                        "}]";
                                presenter.addBookToThree("9", 1, "2", chapterJsonArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SolvovexBookApplication.getInstance().fluxSolvovex(source, "加入至养肥区", "加入至养肥区", 200, 4, bookId, "", 0, 0, 0);
                        } else if (position == 2 && isrefine == 0) {
                            try {
                                String chapterJsonArray = "[{" +
                                        "\"NovelID\":\"" + bookDetailBean.getId() + "\"," +
                                        "\"NovelNodeID\":" + chapterId +
                                        "}]";
                                presenter.addBookToThree("9", 1, "1", chapterJsonArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SolvovexBookApplication.getInstance().fluxSolvovex(source, "加入至精品区", "加入至精品区", 200, 5, bookId, "", 0, 0, 0);
                        }
                    }
                })
                .showAsDropDown(view);
    }

    /**
     * Passing true shows the scroll view and the older bottom bar and hides the empty block.
     * Passing false does the opposite and picks a no-network or no-data hint and image.
     */
    public void dealWeithNoData(boolean isNoData) {
        int noDataVisible = View.VISIBLE;
        int noShowVisible = View.GONE;
        if (isNoData) {
            noDataVisible = View.GONE;
            noShowVisible = View.VISIBLE;
        } else {
            String hint = getString(R.string.text10261);
            int imgPic = R.mipmap.empty_data;
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {//没有网络
                hint = getString(R.string.net_error_relink);
                imgPic = R.mipmap.neterror_icon;
            }
            textHint.setText(hint);
            seeMore.setText(R.string.text10070);
            noDataImg.setImageResource(imgPic);
        }
        include_empty.setVisibility(noDataVisible);
        linearButtomDetail.setVisibility(noShowVisible);
        sl_bookdetail.setVisibility(noShowVisible);
        // Retry runs autoRefresh, which calls the pull-to-refresh listener and so reloads the
        // detail. The short rebound duration makes the animation quick.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {//点重新加载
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
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, include_empty);
    }

    /**
     * Comment-section empty state. The no-network case offers retry text, and the online case
     * offers "write a comment"; both buttons open the comment writer.
     */
    public void comment_dealWeithNoData(boolean isNoData) {
        if (isNoData) {
            comment_noDataLy.setVisibility(View.GONE);
            rlRecylerview.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {//没有网络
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
        }
        comment_seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {//发表
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(source, "发表书评", "发表书评", 1100, 2, bookId, "", 0, 0, 0);
                includeCommentdataClick();
            }
        }));
    }

    public String getBookId() {
        return bookId;
    }

    @Override
    protected void onDestroy() {
        SolvovexBookApplication.getInstance().removeBookDetailActivity(this);
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Reads the per-thousand-word price, falling back to 5 on failure, and divides it by 5.
     * Example: 4 gives 0.8, and the default gives 1.
     */
    public float getUserRebate() {
        float money4VipClass;
        try {
            //读取失败取默认值：5
            money4VipClass = SPUtils.getInstance().getFloat("Money4VipClass", 5);
        } catch (Exception e) {
            LogUtils.e("千字消费 money4vipclass 异常消息：" + e);
            money4VipClass = 5;
        }
        float userRebate = money4VipClass / 5;
        return userRebate;
    }

    //跳转登录
    public void startSplashLogin() {
        //游客点击，进入登陆页
        if (ViewUtils.isDoubleTimeClickLone(300)) return;
        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(final Object event) {
        if (event != null && !isFinishing()) {
            try {
                LogUtils.e("onEventMain = " + event);
                if (event instanceof ListenBookEvent) {
                    final int type = ((ListenBookEvent) event).getType();
                    if (commonChoiceTypeGrildAdapter != null) {
                        if (type == 13 || type == 12) {
                            commonChoiceTypeGrildAdapter.changeBookPlayListener();
                        }
                    }
                } else if (event instanceof DownLoadTTsSuccessEvent) {
                    int type = ((DownLoadTTsSuccessEvent) event).getType();
                    if (type == 2) {///听书
                        isBookDetailReadListener = true;
                        linearRead();
                    }
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * True only during a listen flow. getBookContentSuccess reads it to choose between the player
     * and the reader, and the read buttons clear it.
     */
    private boolean isBookDetailReadListener = false;

    //听书
    public void listeningBook(int chapter_id) {
        BookMarkModel bookMark = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
        bookMark.setIsAddBookShelf(true);
        LitepaldbUtils.getInstance().updateBookMarkIsAddBookShelf(bookMark);

        ReadListenerManager.getInstance().exitBaseLog("noClearNotification");
        if (sllSuplTtsTag == -1) {
            ReadListenerManager.mDupl_tts_s = dupl_tts_s;
            ReadListenerManager.getInstance().startReadListenerActivity(bookId, null, -1, false);
        } else {
            ReadListenerManager.getInstance().startReadListenerActivity(bookName, chapterName, bookId, chapter_id, cover, dupl_tts_s, true);
        }
        stopLodingDialog();
        gone(sllSuplTts);
        sllSuplTtsTag = -1;
        SolvovexBookApplication.getInstance().fluxSolvovex(source, "听书", "听书", 200, 5, bookId, "" + chapter_id, 1, 0, 0);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, header_title_tv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, stateBarBar);
        //返回
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.bookdetail_header_arrow_left, R.mipmap.bookdetail_header_arrow_left_night, header_left_tv);
        //听小说
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.read_listener_control_16, R.mipmap.read_listener_control_16_night, headerRightImg3);
        //分享
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.bookdetail_share, R.mipmap.bookdetail_share_night, headerRightTv);
        //加入收藏夹/养肥区/精品区
        NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.bookdetail_add, R.mipmap.bookdetail_add_night, bookdetail_add);

        //书名
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_222222, R.color.night_coloe_1, tvBookName, tvBookNameSurplus);
        //作者名
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_4, tvBookAuthor);
        //字数、点击、粉丝、更新
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tvBookCount, tvBookHits, tvBookFans, tvUpdate);
        //打赏
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tvReward, tvFlower, tvMonthly, tvUrgeMore);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tv_reward1, tv_flower1, tv_monthly1, tv_urgemore1);

        //书籍简介
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, brieFup);

        //评价
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tvPj1);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tvPj3);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tvPj2, tvPj4);

        //分类
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, tvPcName);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_4, tvScName);

        //目录，序言，相关好书推荐等标题
        NightModeResource.getInstance().setTextColor(nightMode, R.color.common_text_color_2, R.color.night_coloe_1, tvChapters, nameTypeTeiw, tvSsbsmjx, nameTypeTeiwTwo, tvSp, tvPreamble);
        //章节数，评论数量
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tvChapterData, tv_commentdata);

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, linearDatail, atvCommentMore, comment_noDataLy);
        //竖分割线
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.common_divider_narrow, R.color.color_545454, sxycLine);
        //横分割线
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f6f6f6, R.color.color_0e0e0e, tvPjLine75, tvPjLine75_1, tvPjLine75_2, tvPjLine75_3, tvPjLine75_4, tvPjLine75_5, tvPjLine75_6, tvPjLine75_7, tvSpaceLinePreamble);

        //各区块背景
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, linear_pj, includeChapterdata, advertisementView, linearSearchView, ll_child_title, ll_book_item6, ll_child_title_two, includeCommentdata, includeDetailPreamble);
        //底部加入书架栏
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, bottomBg);

        //完结字体背景
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_ffb1b1_text, R.drawable.shape_2d2d2d_4, tvBookFinish);
        //完结字体颜色
        NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.night_coloe_3, tvBookFinish);

        // Re-applies the read-button colour, which follows the skin setting rather than the night
        // flag.
        showReadButton();

        if (commonSimpleAdapter != null) {
            commonSimpleAdapter.setNightMode(nightMode);
        }

        if (searchQuickAdapter != null) {
            searchQuickAdapter.setNightMode(nightMode);
        }

        if (commonChoiceTypeGrildAdapter != null) {
            commonChoiceTypeGrildAdapter.setNightMode(nightMode);
        }

        if (commentAdapter != null) {
            commentAdapter.setNightMode(nightMode);
        }

        // Status and navigation bar colours depend on nightMode, so they are re-initialised after
        // it changes.
        initImmersionBar();

        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, sl_bookdetail);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, linearButtomDetailNew, linearButtomDetail);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_eeeeee, R.color.color_2d2d2d, bottomViewLine);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_8b690b, R.color.night_coloe_1, tvCdDownload, tvJoinBook);

        //下载
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.bookdetail_download_new, R.mipmap.book_detail_cd_01, ivCdDownload);
        //开始阅读
        NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout(nightMode, R.color.color_2a2735, R.color.color_e1c29c, sllReadBook);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_e1c29c, R.color.color_333333, tvRead1New);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.bookdetail_continue_read_new, R.mipmap.bookdetail_continue_read_new2, ivRead1New);
    }

    /**
     * Counts down once per second to the end of today. Example: 3,723,000 ms left gives h = 1, m =
     * 2, s = 3, shown as "01:02:03" after the prefix. When it finishes, the timer is cancelled and
     * the field cleared.
     */
    private void setRebateCountDown() {
        tvCount.setVisibility(View.VISIBLE);
        long todayTimeLeft = TimeUtils.getTodayTimeLeft();
        countDownTimer = CountDownTimerUtils.getCountDownTimer();
        countDownTimer.cancel();
        countDownTimer.setMillisInFuture(todayTimeLeft)//总共多少时间
                .setCountDownInterval(1000)//间隔时间
                .setTickDelegate(new CountDownTimerUtils.TickDelegate() {//计时监听
                    @Override
                    public void onTick(long time) {
                        try {
                            long h = time / (3600 * 1000);
                            long m = time % (3600 * 1000) / (60 * 1000);
                            long s = time % (60 * 1000) / 1000;

                            String hString;
                            if (h >= 0 && h < 10) {
                                hString = "0" + h;
                            } else {
                                hString = "" + h;
                            }

                            String mString;
                            if (m >= 0 && m < 10) {
                                mString = "0" + m;
                            } else {
                                mString = "" + m;
                            }
                            String sString;
                            if (s >= 0 && s < 10) {
                                sString = "0" + s;
                            } else {
                                sString = "" + s;
                            }
                            String countDownStr = getString(R.string.text10573) + hString + ":" + mString + ":" + sString;
                            tvCount.setText(countDownStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {//计时完毕监听
            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        }).start();

    }
}
