package com.velbevo.book.view.fragment.bookshelftab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.view.BaseDialog;
import com.velbevo.book.R;
import com.velbevo.book.bean.AdShelfBean;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.BookChapterBean;
import com.velbevo.book.bean.NovelInfoBean;
import com.velbevo.book.bean.UpDataBookBean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.event.AppBarEvent;
import com.velbevo.book.event.BookShelfEvent;
import com.velbevo.book.event.FavoritesEvent;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.event.ListenBookEvent;
import com.velbevo.book.event.OptionEvent;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.event.UpdateEditMode;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.service.download.DownloadManagerUtil;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.adapter.bookshelftab.BShelfGridItemAdapter;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.adapter.bookshelftab.BookFolderListAdapter;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import com.velbevo.book.widget.floatingbtn.FloatingShelfMenu;
import com.velbevo.book.widget.text.MarqueeView;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.os.Message;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.dto.greendao.BookMarkModelDao;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.TaskHandler;
import com.velbevo.book.view.activity.BookShelfFolderActivity;
import android.Manifest;
import android.graphics.Rect;
import android.text.TextUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import com.solvovex.base.widget.HookDoubleClick;
import com.velbevo.book.app.read.weyue.utils.BookAnimHelper;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.view.activity.ReadDurationActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.activity.TopicSquareActivity;
import com.velbevo.book.view.fragment.maintab.MeFragment_en;
import com.bumptech.glide.Glide;
import com.solvovex.util.Base64Utils;
import com.google.gson.Gson;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.bean.UserBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.widget.dialog.BookShelfDialog;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import android.os.Looper;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.event.EditSildeEvent;
import com.velbevo.book.event.NoDataEvent;
import com.velbevo.book.util.BshelfDataTools;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import com.solvovex.util.Constants;
import com.hjq.permissions.XXPermissions;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.util.PushLogicUtils;
import com.velbevo.book.util.RecyclerViewUtil;
import com.velbevo.book.util.ShelfFolderUtil;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.view.activity.AlbumDetailActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.MainActivity_fold_phone;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.activity.ShelfLocalReadActivity;
import com.velbevo.book.view.activity.WebActivity;
import com.velbevo.book.view.adapter.bookshelftab.AbsRecycleAdapter;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.dto.help.DbHelperManager;
import com.velbevo.book.util.ListSortUtil;
import com.velbevo.book.view.activity.RecommendedTodayBookAcyivity;
import java.io.File;
import org.json.JSONArray;
import org.json.JSONObject;
import android.view.Gravity;
import android.widget.CheckBox;
import androidx.core.content.ContextCompat;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.util.ReadListenerManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.velbevo.book.bean.ChapterAllInf;
import android.os.Build;
import com.solvovex.base.bean.BaseResponse;
import com.velbevo.book.bean.ResponseMessageDto;
import com.velbevo.book.bean.UpdateTagBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.SPSaveUtils;
import com.velbevo.book.event.NewHolderEvent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import com.velbevo.book.BookReader4Android.dialog.InputDialog;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.dto.DbHelper;
import com.velbevo.book.dto.greendao.DaoSession;
import com.velbevo.book.event.ExitEvent;
import com.velbevo.book.widget.FloatingView;
import com.velbevo.book.BookReader4Android.dialog.ShareBookBaseDialog;
import com.velbevo.book.common.EnumUtils;
import com.velbevo.book.event.BookShelfSubEvent;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.view.activity.ListenToBookActivity;
import com.velbevo.book.widget.NotificationPermissionDialog;
import com.velbevo.book.event.BookShelfError;
import java.util.Map;
import java.util.TreeMap;
import android.app.DownloadManager;
import android.graphics.Point;
import com.velbevo.book.util.DeviceUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import java.util.Locale;
import android.view.LayoutInflater;
import com.solvovex.dto.UserInfoDto;
import com.velbevo.book.bean.SyncMarkBean;
import com.velbevo.book.dto.ClassifyInfo;
import com.velbevo.book.event.CloseMenuEvent;
import com.velbevo.book.event.SyncMarkEvent;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.MustReadBookActivity;
import com.velbevo.book.view.activity.UserPrivacySettingActivity;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.img.RoundImageView;
import java.net.URLEncoder;
import com.velbevo.book.view.fragment.maintab.BookShelfMainFragment_en;

/**
 * Bookshelf page inside a view pager. BookShelfSubPresenter drives it through IBookShelfSubView.
 */
/**
 * Bookshelf tab page. The main list's adapter is rebuilt on every grid/list switch, but the header
 * view and its listeners are built once and moved to each new adapter.
 */
/**
 * Bookshelf sub-page: builds, sorts and displays the shelf list, handles the
 * empty and error states, and reacts to edit-mode events.
 */
/**
 * class : 书架子fragment(权限检测，升级)
 */
/**
 * Shelf sub-page fragment. Removes checked books and folders, sends the server-side removals, and
 * resolves which chapter to open for a shelf book.
 */
/**
 * Bookshelf sub-page that receives presenter callbacks as IBookShelfSubView and edit or folder
 * events from EventBus on the main thread.
 */
// Bookshelf sub-screen. Covers the edit-mode action bar: enabling and styling its menu items,
// the floating menu, back-press handling, and the handlers for move, delete, detail,
// add and share actions on selected shelf items.
/**
 * 书架子页面Fragment
 */
/**
 * Bottom-sheet actions for shelf edit mode: book detail, pin, unpin, share and sort order. The
 * Integer tag on layoutMoreShare sets the scope. 1 means the whole shelf (selectGroupBeans); any
 * other value means the books inside mGroupBean. The (int) cast throws if the tag is null or not
 * an Integer.
 */
/**
 * <pre>
 *     desc   : 书架Fragment
 * </pre>
 */
/**
 * 描述: 书架切换
 */
public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {
    private static final int BSHELF_MODE_EDIT = 1;

    private static final int BSHELF_NONElONGCHECK = 0;

    /**
     * Static, so this value and the two below are shared by every instance of this fragment.
     */
    /**
     * These are static, so every instance of this fragment shares them. refreshBookshelf
     * overwrites them from SPUtils, and the subscribe block may replace tagId.
     */
    /**
     * These are static, so all instances share them. They are passed as-is to the recommendation
     * screen.
     */
    /**
     * Static, so these ids are shared by every instance, and they start empty.
     */
    /**
     * These are static, so every instance of this fragment shares them. tagId keeps the first
     * value built from them.
     */
    private static String parentCategoryId = "";

    private static String subCategoryId = "";

    private static String tagId = "";

    private TextView DialogTitleTv;

    @BindView(R.id.Select_All_tv)
    TextView SelectAllTv;

    @BindView(R.id.Up_Ly)
    LinearLayout UpLy;

    private int adBannertype;

    private BookMarkModel adBookMarkModel;

    @BindView(R.id.Add_Ly)
    LinearLayout addLy;

    @BindView(R.id.add_tv)
    TextView addTv;

    /**
     * These three views are not bound by annotation. They must be assigned before initLinstener
     * runs, because it uses them without null checks.
     */
    ImageView advertisement_img;

    List<BookBean> allBookList;

    private int animationIndex;

    private View animationView;

    AppBarEvent appBarEvent;

    BShelfGridItemAdapter bShelfGridItemAdapter;

    BShelfsubAdapter_new bShelfsubAdapter;

    ViewGroup bannerContainer;

    FrameLayout.LayoutParams bannerLayoutParams;

    AppCompatCheckBox bfFilterAll;

    AppCompatCheckBox bfFilterGm1;

    AppCompatCheckBox bfFilterGm2;

    AppCompatCheckBox bfFilterGxzt1;

    AppCompatCheckBox bfFilterGxzt2;

    AppCompatCheckBox bfFilterGxzt3;

    AppCompatCheckBox bfFilterYdzt1;

    AppCompatCheckBox bfFilterYdzt2;

    AppCompatCheckBox bfFilterYdzt3;

    AppCompatCheckBox bfFilterZpzt1;

    AppCompatCheckBox bfFilterZpzt2;

    AppCompatCheckBox bfFilterZpzt3;

    BookFolderListAdapter bookFolderListAdapter;

    private BookChapterBean bookInfoDto;

    private BookShelfEvent bookShelfEvent;

    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;

    private View bottomMore;

    private View bottomMoreCheck;

    private ButtomDialogView bottomMoreCheckDialogView;

    private ButtomDialogView bottomMoreDialogView;

    private View bottomMoreOrder;

    private ButtomDialogView bottomMoreOrderDialogView;

    int bshilf_ad_group_layoutresid;

    int bshilf_bookgroup_layoutresid;

    int bshilf_books_layoutresid;

    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;

    private ButtomDialogView buttomDialogView;

    //广告对象
    UnifiedBannerView bv;

    private TextView closeTv;

    private BaseDialog.Builder deleteDialog;

    private List<BookMarkModel> deleteList;

    @BindView(R.id.Detail_Ly)
    LinearLayout detailLy;

    @BindView(R.id.detail_tv)
    TextView detailTv;

    @BindView(R.id.Detele_Ly)
    LinearLayout deteleLy;

    @BindView(R.id.detele_tv)
    TextView deteleTv;

    LinearLayout dialogLoyout;

    //编辑页面布局
    LinearLayout dialogbottomBar;

    DownloadManagerUtil downloadManagerUtil;

    private EditText editTitle;

    private FavoritesEvent favoritesEvent;

    List<com.velbevo.book.bean.GroupBean> filterGroupBeans;

    @BindView(R.id.floatingShelfMenu)
    FloatingShelfMenu floatingShelfMenus;

    private RecyclerView folderitems;

    private RelativeLayout gd_night_mode_view;

    private GoforStrollEvent goforStrollEvent;

    private AdShelfBean guangGaobean;

    boolean hasBookMark;

    @BindView(R.id.header)
    MaterialHeader header;

    private View headerView;

    RelativeLayout header_relativeAdvertisement;

    TextView header_tvAdClose;

    private RecyclerView holderDatas;

    private RelativeLayout holderDatas_nightView;

    private AdShelfBean hongBaoBean;

    private ImageView imgMoreBookorder;

    ImageView imgNotice;

    private ImageView img_sj_header_recycler_ui;

    private ImageView ivInsertOrder;

    private ImageView ivMoreShare;

    private ImageView ivMoreUp;

    private ImageView ivMoreUpdateTimeOrder;

    private ImageView ivMorebookDetail;

    private ImageView ivNameOrder;

    private ImageView ivReadOrder;

    private ImageView ivShelfOrder;

    LinearLayoutManager layoutManager;

    private LinearLayout layoutMoreBookDetail;

    private LinearLayout layoutMoreBookOrder;

    private LinearLayout layoutMoreSetDown;

    private LinearLayout layoutMoreSetUp;

    /**
     * 底页
     */
    private LinearLayout layoutMoreShare;

    private LinearLayout layoutMoreShelfInsertOrder;

    private LinearLayout layoutMoreShelfNameOrder;

    private LinearLayout layoutMoreShelfOrder;

    private LinearLayout layoutMoreShelfReadOrder;

    private LinearLayout layoutMoreUpdateTimeOrder;

    private int leftRight;

    private LinearLayout linearHeaderView;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    private View linear_header_recycler_ui;

    ListenBookEvent listenBookEvent;

    @BindView(R.id.localread_fab)
    ImageView localreadTab;

    private List<BookBean> mAllRecommentBooks;

    private BookMarkModel mBookMarkModel;

    //编辑页面中的mDiaAddLy布局
    LinearLayout mDiaAddLy;

    TextView mDiaAddTv;

    //编辑页面中的mDiaDelLy布局
    LinearLayout mDiaDelLy;

    TextView mDiaDelTv;

    //编辑页面中的mDiaDetailLy布局
    LinearLayout mDiaDetailLy;

    TextView mDiaDetailTv;

    TextView mDiaMoreTv;

    //编辑页面中的mDiaMoveLy布局
    LinearLayout mDiaMoveLy;

    TextView mDiaMoveTv;

    //编辑页面中的mDiaUpLy布局
    LinearLayout mDiaUpLy;

    TextView mDiaUpTv;

    /**
     * Group whose name editTitle shows and edits. It may be null, and every use checks it first.
     */
    private com.velbevo.book.bean.GroupBean mGroupBean;

    //更多布局
    LinearLayout mMoreLy;

    private BaseQuickAdapter<BookBean, BaseViewHolder> mRecommentBookAdapter;

    /**
     * Holds the up to three recommendations on display; it is refilled from mAllRecommentBooks.
     */
    private List<BookBean> mRecommentBooks;

    private com.velbevo.book.bean.GroupBean mSelectGpBean;

    private com.velbevo.book.bean.GroupBean mShelfGpBean;

    private LinearLayout mTitlely;

    @BindView(R.id.More_Ly)
    LinearLayout moreLy;

    @BindView(R.id.more_tv)
    TextView moreTv;

    //管理面板 编辑按钮
    private View moveBottom;

    @BindView(R.id.Move_Ly)
    LinearLayout moveLy;

    @BindView(R.id.move_tv)
    TextView moveTv;

    private TextView nightTvLineOrder1;

    private TextView nightTvLineOrder2;

    private TextView nightTvLineOrder3;

    private TextView nightTvLineOrder4;

    @BindView(R.id.no_data_img)
    ImageView noDataImg;

    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;

    MarqueeView noticeTv;

    private RecyclerView.OnScrollListener onScrollListener;

    OptionEvent optionEvent;

    int page;

    private List<String> permissionList;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.seeMore)
    TextView seeMore;

    @BindView(R.id.Select_All_Ly)
    LinearLayout selectAllLy;

    private CheckedTextView selectCountTv;

    private TextView selectNumTv;

    private TextView selectTv;

    @BindView(R.id.setDown_Ly)
    LinearLayout setDownLy;

    @BindView(R.id.setDown_tv)
    TextView setDownTv;

    @BindView(R.id.shelfmanager_sjbf)
    ImageView shelfmanagerSjbf;

    @BindView(R.id.shelfmanager_sjhf)
    ImageView shelfmanagerSjhf;

    @BindView(R.id.shelfmanager_fab)
    ImageView shelfmanagerTab;

    private TextView sjHeaderHt;

    private LinearLayout sjHeaderImgYdsc;

    private TextView sjHeaderRecyclerUi;

    private LinearLayout sjHeaderSx;

    private TextView sjHeaderYdsc;

    private View sj_header_edit;

    private ImageView sj_header_img_sc;

    private TextView sj_header_sc;

    private int spanCount;

    private TabHostDoubleClickEvent tabHostDoubleClickEvent;

    @BindView(R.id.texthint)
    TextView textHint;

    private List<BookBean> todayBookList;

    private int topBottom;

    //书架顶部编辑布局
    LinearLayout topbarLy;

    private TextView tvHeaderLine;

    private TextView tvInsertOrder;

    private TextView tvMoreBookOrderName;

    private TextView tvMoreBookorder;

    private TextView tvMoreCheckCancel;

    private TextView tvMoreCheckOk;

    private TextView tvMoreNoUp;

    private TextView tvMoreShare;

    private TextView tvMoreUp;

    private TextView tvMoreUpdateTimeOrder;

    private TextView tvMorebookDetail;

    private TextView tvNameOrder;

    private TextView tvReadOrder;

    private TextView tvShelfOrder;

    private TextView tvYdLine;

    @BindView(R.id.up_tv)
    TextView upTv;

    //事件总线
    private UpdateEditMode updateEditMode;

    private LinearLayout nightLinearOrder;

    private String ydscStr;

    /**
     * Starts at 0, which is not the edit mode value BSHELF_MODE_EDIT (1).
     */
    /**
     * 0 is the value the grid adapter's edit mode is reset to when edit mode ends.
     */
    /**
     * Restored into the adapter when edit mode exits. It is 0 here and not changed in this class.
     */
    private int mEditMode = 0;

    /**
     * isSelectAll refers to the whole shelf and is computed from the bShelfsubAdapter counts.
     * isSelItemAll refers only to the items of the folder grid.
     */
    /**
     * 是否全选
     */
    private boolean isSelectAll = false;

    private boolean isSelItemAll = false;

    /**
     * Number of items selected in the folder grid. It is set to the grid's item count on
     * select-all and back to 0 on cancel or rename.
     */
    private int index = 0;

    /**
     * Selected bookmarks. It is filled and emptied by the selection listener below.
     */
    /**
     * Holds the books chosen in the management panel. Its size feeds the selected-count text.
     */
    /**
     * Selected books across the shelf. A contains check before each add keeps the list free of
     * duplicates.
     */
    /**
     * Books acted on by move-to-new-group and by add.
     */
    /**
     * Selected books. The pin and unpin handlers return early when this is empty, except unpin at
     * shelf scope.
     */
    List<BookMarkModel> setBookBeanList = new ArrayList<>();

    /**
     * Selected entries, which can be single books or folders. They are added and removed through
     * insertGropBeans and removeGropBeans.
     */
    /**
     * Selected shelf entries: folders, and loose books with an empty group id.
     */
    List<com.velbevo.book.bean.GroupBean> selectGroupBeans = new ArrayList<>();

    boolean isFinish = false;

    NovelInfoBean.VolsBean.ChaptersBean chaptersBean = null;

    /**
     * 网格列表切换
     * isGrid = true 表格模式
     * isGrid = false 列表模式
     */
    boolean isGrid = true;

    List<UpDataBookBean> list = null;

    /**
     * Volatile, so a change made on one thread is seen by reads on other threads.
     */
    /**
     * Volatile because the flag is read across threads. It is set before a local book is handed to
     * the reader.
     */
    private volatile boolean bookIsOpening = false;

    List<BookMarkModel> bookMarkList = new ArrayList<>();

    /**
     * Opens a book on tap. Only entries without a group id open anything, and always through their
     * first bookmark at index 0.
     */
    BShelfsubAdapter_new.OnItemClickListener<com.velbevo.book.bean.GroupBean> bShelfsubAdapter_OnItemClick = new BShelfsubAdapter_new.OnItemClickListener<com.velbevo.book.bean.GroupBean>() {

        @Override
        public void onItemClick(int position, com.velbevo.book.bean.GroupBean groupBean, View animationView) {
            if (groupBean != null) {
                // The tapped entry is remembered and mGroupBean is cleared on every non-null tap.
                // This happens even when the entry is a folder and nothing is opened.
                mShelfGpBean = null;
                mShelfGpBean = groupBean;

                mGroupBean = null;
                // Only single books (no group id) are opened from here
                if (StringUtils.isTrimEmpty(groupBean.getGroupId())) {
                    List<BookMarkModel> datas = groupBean.getBookMarkModels();
                    // An entry with a null or empty bookmark list is ignored.
                    if (datas != null && datas.size() > 0) {
                        BookMarkModel bookMarkModel = datas.get(0);
                        // Called with the tapped view before the book is opened, and with the same
                        // view passed to bookMarkClickListener.
                        setFixHideForRecyclerView(recyclerView, animationView);
                        bookMarkClickListener(bookMarkModel, 0, animationView);
                    }
                }
            }
        }
    };

    /**
     * Keeps setBookBeanList (selected books) and selectGroupBeans (selected entries) in step with
     * the adapter's selection. It then recomputes the select-all state and the option buttons, and
     * redraws both adapters.
     */
    BShelfsubAdapter_new.OnItemSelectListener<com.velbevo.book.bean.GroupBean> bShelfsubAdapter_ItemSelect = new BShelfsubAdapter_new.OnItemSelectListener<com.velbevo.book.bean.GroupBean>() {

        @Override
        public void onItemSelect(List<com.velbevo.book.bean.GroupBean> orginList, List<com.velbevo.book.bean.GroupBean> select, int selectSize, int orginSize) {
            // Runs before the selection lists below are changed.
            updateSubTitleCheckNum(false);

            // Pull-to-refresh is turned off whenever the selection changes.
            setEnableRefresh(false);

            if (select != null) {

                for (com.velbevo.book.bean.GroupBean groupBean : select) {

                    if (groupBean != null) {

                        List<BookMarkModel> datas = groupBean.getBookMarkModels();
                        // A checked entry only adds anything here when it has no group id. Checked
                        // folders are not added to setBookBeanList by this branch.
                        if (groupBean.isChecked()) {
                            if (StringUtils.isTrimEmpty(groupBean.getGroupId())) {
                                if (datas != null && datas.size() != 0) {
                                    BookMarkModel bookMarkModel = datas.get(0);

                                    if (bookMarkModel != null) {
                                        if (groupBean.isChecked()) {
                                            bookMarkModel.setChecked(groupBean.isChecked());
                                            datas.set(0, bookMarkModel);
                                            // The same entry can be reported checked again on a
                                            // later call, so this check keeps each bookmark in the
                                            // list only once.
                                            if (!setBookBeanList.contains(bookMarkModel)) {
                                                setBookBeanList.add(bookMarkModel);
                                            }
                                        }

                                        groupBean.setBookMarkModels(datas);
                                    } else {
                                        // A null first bookmark ends the whole callback. Later
                                        // entries, the select-all state, the option buttons and
                                        // the adapter redraw are all skipped for this call.
                                        return;
                                    }
                                    insertGropBeans(groupBean);
                                } else {
                                    // An entry with a null or empty bookmark list also ends the
                                    // whole callback at this point.
                                    return;
                                }
                            }
                        } else {
                            removeGropBeans(groupBean);
                            List<BookMarkModel> removeList = groupBean.getBookMarkModels();
                            for (BookMarkModel bookMarkModel : removeList) {
                                // A null bookmark stops the callback here. Bookmarks after it stay
                                // selected, and nothing after the loop runs.
                                if (bookMarkModel == null) {
                                    return;
                                } else {
                                    bookMarkModel.setChecked(groupBean.isChecked());
                                    removeBookBean(bookMarkModel);
                                }
                            }
                        }
                    }
                }

                // Created once and reused for every post after that.
                if (updateEditMode == null) {
                    updateEditMode = new UpdateEditMode();
                }

                int pSize = bShelfsubAdapter.allSelectCount();
                int aSize = bShelfsubAdapter.allCount();

                // All-selected needs both counts above zero and equal. For example, 3 of 3 gives
                // type 1, while 2 of 3 or 0 of 0 gives type 0, so an empty shelf is never reported
                // as all selected.
                if (pSize > 0 && aSize > 0 && pSize == aSize) {
                    isSelectAll = true;
                    updateEditMode.setType(1);//全选
                } else {
                    isSelectAll = false;
                    updateEditMode.setType(0);// 取消全选
                }
                setSelectAllText(isSelectAll);
                // The event is posted on every selection change, not only when the select-all
                // state flips.
                EventBus.getDefault().post(updateEditMode);

                if (setBookBeanList != null && !setBookBeanList.isEmpty()) {

                    // With exactly one book selected, the buttons depend on the first selected
                    // entry. If it has a group id, the first and last options are off; otherwise
                    // all five are on.
                    if (setBookBeanList.size() == 1) {

                        // If selectGroupBeans is empty or its first entry is null, the option
                        // buttons are left as they were.
                        if (selectGroupBeans.size() > 0) {
                            com.velbevo.book.bean.GroupBean g = selectGroupBeans.get(0);
                            if (g != null) {
                                if (!StringUtils.isTrimEmpty(g.getGroupId())) {
                                    optionIconBg(false, true, true, true, false);
                                } else {
                                    optionIconBg(true, true, true, true, true);
                                }
                            }
                        }
                    } else {
                        // With more than one book selected, the first and last options are always
                        // off.
                        optionIconBg(false, true, true, true, false);
                    }
                    selectNumTv.setVisibility(View.VISIBLE);
                    // The count shown is the number of selected books, not entries. Two books
                    // picked from one folder count as 2.
                    selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));

                } else {
                    // Nothing selected: the folder list's move status goes back to 0, both
                    // selection lists are emptied and every option is turned off.
                    bookFolderListAdapter.setMoveStatus(0);
                    if (setBookBeanList != null && setBookBeanList.size() > 0) {
                        setBookBeanList.clear();
                    }
                    selectGroupBeans.clear();
                    optionIconBg(false, false, false, false, false);
                }
                // Both adapters are redrawn so the check marks match the lists updated above.
                bShelfsubAdapter.notifyDataSetChanged();
                bookFolderListAdapter.notifyDataSetChanged();
            }
        }
    };

    BookChapterDto bookChapterDto = null;

    /**
     * Handler for the load-more task. When the task succeeds it closes the loading dialog. Any
     * exception from closing the dialog is discarded, so a message that arrives late never raises
     * out of the handler.
     */
    /**
     * Once the delayed task runs, it closes the loading dialog. Any exception while closing is
     * ignored.
     */
    /**
     * On task completion, the loading dialog is stopped on the fragment passed to the handler. Any
     * exception from that is ignored.
     */
    static class LoadMoreHandler extends TaskHandler<BookShelfSubFargment> {
        public LoadMoreHandler(BookShelfSubFargment bookShelfSubFargment) {
            super(bookShelfSubFargment);
        }

        @Override
        public void onTaskOk(BookShelfSubFargment bookShelfSubFargment, Message msg) {
            super.onTaskOk(bookShelfSubFargment, msg);
            try {
                bookShelfSubFargment.stopLodingDialog();
            } catch (Exception e) {
            }
        }
    }

    BShelfsubAdapter_new.OnFolderlistener bShelfsubAdapter_ItemFolder = new BShelfsubAdapter_new.OnFolderlistener() {


        @Override
        public void onFolderItemsClick(GroupBean groupBean, CheckedTextView selectCountTv) {

            // Both guards return before any field changes, so mGroupBean and selectCountTv keep
            // their previous values.
            if (null == groupBean) {
                return;
            }
            if (null == bShelfGridItemAdapter) {
                return;
            }
            mGroupBean = null;
            mGroupBean = groupBean;
            // Clearing mShelfGpBean makes the clicked folder the only group the dialog acts on.
            mShelfGpBean = null;
            BookShelfSubFargment.this.selectCountTv = selectCountTv;

            if (bShelfsubAdapter.getEditMode() == 1) {
                selectNumTv.setVisibility(View.VISIBLE);
                bShelfGridItemAdapter.setEditMode(1);
                dialogbottomBar.setVisibility(View.VISIBLE);
                // The dialog's bar and the page's bottom bar are both set to the day or night
                // background.
                NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);
                selectTv.setVisibility(View.VISIBLE);
                closeTv.setVisibility(View.GONE);
                // The folder's books are added to the shelf selection before counting, so
                // setBookBeanList.size() below already includes them.
                insertGropBeans(mGroupBean);

                // selectId is the count of selected books inside this folder, and beanListSize is
                // the count selected across the whole shelf. The five option icons are all enabled
                // only when both are 1. For example, selectId 1 with beanListSize 3 leaves the
                // first and last icons disabled.
                int selectId = bShelfsubAdapter.calculateNum(mGroupBean);
                int beanListSize = setBookBeanList.size();
                // The folder is flagged checked and every grid item is checked, so the action
                // offered is cancel-all.
                if (groupBean.isChecked() && bShelfGridItemAdapter.isItemAllChecked()) {
                    selectTv.setText(getString(R.string.cancelall));
                    selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    isSelItemAll = true;
                    bShelfsubAdapter.isCheckItems(mGroupBean, isSelItemAll, selectCountTv);
                    if (selectId == 1 && beanListSize == 1) {
                        diaOptionIconBg(true, true, true, true, true);
                    } else {
                        diaOptionIconBg(false, true, true, true, false);
                    }
                } else if (selectId > 0 && selectId < mGroupBean.getBookMarkModels().size()) { //所选的items不为空
                    isSelItemAll = false;
                    selectTv.setText(getString(R.string.selectall));
                    selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    bShelfsubAdapter.isCheckItems(mGroupBean, isSelItemAll, selectCountTv);
                    if (selectId == 1 && beanListSize == 1) {
                        diaOptionIconBg(true, true, true, true, true);
                    } else {
                        diaOptionIconBg(false, true, true, true, false);
                    }
                } else if (selectId == 0) {
                    isSelItemAll = false;
                    selectTv.setText(getString(R.string.selectall));
                    selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    diaOptionIconBg(false, false, false, false, false);
                } else {
                    isSelItemAll = true;
                    selectTv.setText(getString(R.string.cancelall));
                    selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    if (selectId == 1 && beanListSize == 1) {
                        diaOptionIconBg(true, true, true, true, true);
                    } else {
                        diaOptionIconBg(false, true, true, true, false);
                    }
                }
                // Refreshes the outer shelf list so the folder's check count matches the new
                // selection.
                bShelfsubAdapter.notifyDataSetChanged();
            } else {
                // Outside edit mode the dialog only browses, so it shows the close button and
                // hides the selection controls.
                dialogbottomBar.setVisibility(View.GONE);
                bShelfGridItemAdapter.setEditMode(mEditMode);
                selectNumTv.setVisibility(View.INVISIBLE);
                selectTv.setVisibility(View.GONE);
                closeTv.setVisibility(View.VISIBLE);
            }
            // The dialog opens in both modes, swapping the shelf list out for the folder grid.
            buttomDialogView.show();
            holderDatas.setVisibility(View.GONE);
            folderitems.setVisibility(View.VISIBLE);
            if (ReadSettingManager.getInstance().isNightMode())
                visible(holderDatas_nightView);
            else
                gone(holderDatas_nightView);
            setFolderitemsNightMode();
            editTitle.setVisibility(View.VISIBLE);
            DialogTitleTv.setVisibility(View.GONE);
            editTitle.setText(mGroupBean.getClassName());
            hideSoftInput();
            List<BookMarkModel> beanList = mGroupBean.getBookMarkModels();

            // A null or empty folder leaves the grid's current data untouched.
            if (beanList != null && !beanList.isEmpty()) {
                // The list is sorted before the grid receives it, so the grid shows books in
                // sorted order.
                getListSort(beanList);
                bShelfGridItemAdapter.setData(beanList);
                bShelfGridItemAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFolderItemClick(GroupBean groupBean, CheckedTextView selectCountTv) {

            // The click is logged before the null checks, so it is counted even when no folder is
            // passed.
            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "书籍", "文件夹", 200, 3, "", "", 0, 0, 0);

            if (null == groupBean) {
                return;
            }
            if (null == bShelfGridItemAdapter) {
                return;
            }

            mGroupBean = null;
            mGroupBean = groupBean;
            BookShelfSubFargment.this.selectCountTv = selectCountTv;
            mShelfGpBean = null;

            insertGropBeans(mGroupBean);
            if (bShelfsubAdapter.getEditMode() == 1) {
                selectNumTv.setVisibility(View.VISIBLE);
                dialogbottomBar.setVisibility(View.VISIBLE);
                NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);
                selectTv.setVisibility(View.VISIBLE);
                closeTv.setVisibility(View.GONE);

                bShelfGridItemAdapter.setEditMode(1);
                // Selects every grid item and then re-inserts the folder's books, so the shelf
                // selection includes the newly selected ones. In this branch the first and last
                // icons always stay disabled, whatever the count.
                if (groupBean.isChecked() && bShelfGridItemAdapter.isItemAllChecked()) {
                    bShelfGridItemAdapter.selectAll();
                    selectTv.setText(getString(R.string.cancelall));
                    selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    isSelItemAll = true;
                    bShelfsubAdapter.isCheckItems(mGroupBean, isSelItemAll, selectCountTv);
                    insertGropBeans(mGroupBean);
                    diaOptionIconBg(false, true, true, true, false);
                } else {
                    isSelItemAll = false;
                    // The grid is cleared only when the folder has no selected books. Otherwise
                    // the existing partial selection is kept. The option icons are disabled either
                    // way.
                    if (bShelfsubAdapter.calculateNum(mGroupBean) == 0) {
                        bShelfGridItemAdapter.cancelAll();
                        selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                        bShelfsubAdapter.isCheckItems(mGroupBean, isSelItemAll, selectCountTv);
                    } else {
                        selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    }
                    selectTv.setText(getString(R.string.selectall));
                    diaOptionIconBg(false, false, false, false, false);
                }
                bShelfsubAdapter.notifyDataSetChanged();
            } else {
                dialogbottomBar.setVisibility(View.GONE);
                bShelfGridItemAdapter.setEditMode(mEditMode);
                selectNumTv.setVisibility(View.INVISIBLE);
                selectTv.setVisibility(View.GONE);
                closeTv.setVisibility(View.VISIBLE);
            }
            buttomDialogView.show();
            holderDatas.setVisibility(View.GONE);
            folderitems.setVisibility(View.VISIBLE);
            if (ReadSettingManager.getInstance().isNightMode())
                visible(holderDatas_nightView);
            else
                gone(holderDatas_nightView);
            setFolderitemsNightMode();
            editTitle.setVisibility(View.VISIBLE);
            DialogTitleTv.setVisibility(View.GONE);
            editTitle.setText(mGroupBean.getClassName());
            List<BookMarkModel> beanList = mGroupBean.getBookMarkModels();
            if (beanList != null && !beanList.isEmpty()) {
                getListSort(beanList);
                bShelfGridItemAdapter.setData(beanList);
                bShelfGridItemAdapter.notifyDataSetChanged();
            }
            hideSoftInput();
        }

        @Override
        public void onNewFolderItemClick(GroupBean folderBean, List<GroupBean> folderBeans) {

            // Opens the folder screen with the current shelf filter.
            BookShelfFolderActivity.startBookShelfFolderActivity(AppUtils.getContext(), folderBean, folderBeans,bookShelfFilter);
        }

        @Override
        public void onNewFolderItemEditClick(GroupBean folderBean) {

            // Editing a folder only refreshes the subtitle's check count and does not open the
            // dialog.
            updateSubTitleCheckNum(false);
        }
    };

    /**
     * The arguments bundle is always empty.
     */
    public static BookShelfSubFargment newInstance() {
        Bundle args = new Bundle();
        BookShelfSubFargment fragment = new BookShelfSubFargment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Number of server delete requests still unanswered. funcRequDatas sets it to 0, 1 or 2, and
     * setMsgStatus counts it down.
     */
    int deleteCount = 0;

    LoadMoreHandler loadMoreHandler = null;

    private int chapterId = 0;

    List<String> bookIds = new ArrayList<>();

    BookMarkModelDao bookMarkModelDao = null;

    boolean tencentAdLoadSuccess = true;

    boolean ttadAdLoadSuccess = true;

    /**
     * This filter is passed on when the folder screen opens. It starts at 1.
     */
    /**
     * 1 is the unfiltered shelf; values above 1 select a filter applied by filterBookLogic.
     */
    /**
     * This is the current shelf filter code, 1 to 12, where 1 is all books. The dialog is rebuilt
     * on every call and reads this value to preselect a box, so the choice persists between
     * openings.
     */
    int bookShelfFilter = 1;

    @Override
    protected BookShelfSubPresenter initPresenter() {
        return new BookShelfSubPresenter();
    }

    /**
     * 第一次打开书架  初始化数据
     */
    @Override
    protected void initView() {
        ydscStr = getString(R.string.text10807);
        leftRight = getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
        topBottom = getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
        // A span count is read once here and shared by the main grid, both dialog grids and all
        // three adapters. It defaults to 3.
        spanCount = SPUtils.getInstance().getInt("grid_span_count", 3);

        // Clearing the flag makes the first onResume call checkRefreshData(true) and update the
        // reading-duration text. checkRefreshData sets it back to true when it does a full
        // refresh.
        SPUtils.getInstance().put("bookshelf", false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(100);
        // 防重处理
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                    super.getItemOffsets(outRect, position, parent);
                    // Position 0 gets no side inset. Every other item gets leftRight on both
                    // sides, so two neighbouring items end up 2 × leftRight apart.
                    if (position == 0) {
                        outRect.left = 0;
                        outRect.right = 0;
                    } else {
                        outRect.left = leftRight;
                        outRect.right = leftRight;
                    }
                    outRect.bottom = topBottom;
                }
            });
        }

        // Defaults to grid. switchLayout writes the value back under the same key, so the last
        // choice is restored next time.
        boolean gridUi = SPUtils.getInstance().getBoolean("book_shelf_grid_ui_20231109", true);
        switchLayout(gridUi);

        // The header, and with it header_tvAdClose, already exists here because switchLayout has
        // just run.
        if (SPUtils.getInstance().getInt("AD_ChannelID") == 28) {
            if (header_tvAdClose != null)
                header_tvAdClose.setVisibility(View.VISIBLE);
        }
        bookFolderListAdapter = new BookFolderListAdapter(mActivity, spanCount, leftRight, topBottom);
        bShelfGridItemAdapter = new BShelfGridItemAdapter(spanCount, leftRight, topBottom);
        allBookList = new ArrayList<>();
        // 管理面板
        moveBottom = View.inflate(AppUtils.getContext(), R.layout.bookshelf_optionlayout, null);

        // Without an activity, everything below stays unset, including the dialogs, the dialog
        // adapters' views, permissionList and the load-more setting.
        if (mActivity == null) {
            return;
        }

        buttomDialogView = new ButtomDialogView(mActivity, moveBottom);
        holderDatas = (RecyclerView) moveBottom.findViewById(R.id.holderDatas);
        //夜间模式view
        holderDatas_nightView = (RelativeLayout) moveBottom.findViewById(R.id.night_view);
        // 书籍列表数据
        folderitems = (RecyclerView) moveBottom.findViewById(R.id.folderitems);
        // 删除等操作栏
        dialogbottomBar = (LinearLayout) moveBottom.findViewById(R.id.bottom_bar);
        //删除
        mDiaDelLy = (LinearLayout) moveBottom.findViewById(R.id.Detele_Ly);
        mDiaDelTv = (TextView) moveBottom.findViewById(R.id.detele_tv);
        //移动
        mDiaMoveLy = (LinearLayout) moveBottom.findViewById(R.id.Move_Ly);
        mDiaMoveTv = (TextView) moveBottom.findViewById(R.id.move_tv);
        //详情
        mDiaDetailLy = (LinearLayout) moveBottom.findViewById(R.id.Detail_Ly);
        mDiaDetailTv = (TextView) moveBottom.findViewById(R.id.detail_tv);
        //置
        mDiaUpLy = (LinearLayout) moveBottom.findViewById(R.id.Up_Ly);
        mDiaUpTv = (TextView) moveBottom.findViewById(R.id.up_tv);
        //添加
        mDiaAddLy = (LinearLayout) moveBottom.findViewById(R.id.Add_Ly);
        mDiaAddTv = (TextView) moveBottom.findViewById(R.id.add_tv);
        //更多
        mMoreLy = (LinearLayout) moveBottom.findViewById(R.id.More_Ly);
        mDiaMoreTv = (TextView) moveBottom.findViewById(R.id.more_tv);

        holderDatas.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AppUtils.getContext(), spanCount, RecyclerView.VERTICAL, false);
        gridLayoutManager.setAutoMeasureEnabled(true);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        holderDatas.setLayoutManager(gridLayoutManager);
        holderDatas.setHasFixedSize(true);
        if (holderDatas.getItemDecorationCount() == 0) {
            holderDatas.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        }

        folderitems.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(AppUtils.getContext(), spanCount, RecyclerView.VERTICAL, false);
        gridLayoutManager1.setSmoothScrollbarEnabled(true);
        gridLayoutManager1.setAutoMeasureEnabled(true);
        folderitems.setLayoutManager(gridLayoutManager1);
        folderitems.setHasFixedSize(true);
        if (folderitems.getItemDecorationCount() == 0) {
            folderitems.addItemDecoration(new GridDividerItem(leftRight, topBottom));
        }
        bookFolderListAdapter.setEditMode(2);
        bShelfGridItemAdapter.setChoiceMode(2);
        // 已选择数
        selectNumTv = (TextView) moveBottom.findViewById(R.id.selectNum_Tv);
        // setBookBeanList is initialised at construction, so it is non-null by the time this runs.
        selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
        // 选择
        selectTv = (TextView) moveBottom.findViewById(R.id.select_Tv);
        // 关闭
        closeTv = (TextView) moveBottom.findViewById(R.id.close_Tv);
        //书籍名称更改
        editTitle = (EditText) moveBottom.findViewById(R.id.editTitle);
        mTitlely = (LinearLayout) moveBottom.findViewById(R.id.titlely);
        tvYdLine = (TextView) moveBottom.findViewById(R.id.tv_yd_line);
        //默认选择隐藏
        selectTv.setVisibility(View.GONE);
        closeTv.setVisibility(View.VISIBLE);

        // Makes the title row focusable and gives it focus, so editTitle is not the first focused
        // view.
        mTitlely.setFocusable(true);
        mTitlely.setFocusableInTouchMode(true);
        mTitlely.requestFocus();

        // 标题
        DialogTitleTv = (TextView) moveBottom.findViewById(R.id.DialogTitle_Tv);
        holderDatas.setAdapter(bookFolderListAdapter);
        folderitems.setAdapter(bShelfGridItemAdapter);

        //查看更多
        bottomMore = View.inflate(AppUtils.getContext(), R.layout.bottomdialog_bookshelf_more, null);
        bottomMoreOrder = View.inflate(AppUtils.getContext(), R.layout.bottomdialog_bookshelf_more_order, null);
        bottomMoreCheck = View.inflate(AppUtils.getContext(), R.layout.dialog_bookshelf_more_check, null);
        bottomMoreDialogView = new ButtomDialogView(mActivity, bottomMore);
        //夜间view
        gd_night_mode_view = (RelativeLayout) bottomMore.findViewById(R.id.gd_night_mode_view);

        bottomMoreOrderDialogView = new ButtomDialogView(mActivity, bottomMoreOrder);
        bottomMoreCheckDialogView = new ButtomDialogView(mActivity, bottomMoreCheck);

        initBottomMoreView(bottomMore);
        initBottomMoreOrderView(bottomMoreOrder);
        initBottomMoreCheckView(bottomMoreCheck);

        permissionList = new ArrayList<>();
        // The list holds only MANAGE_EXTERNAL_STORAGE.
        permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        // Only pull-to-refresh is enabled. The shelf is not paged.
        refreshLayout.setEnableLoadMore(false);
        //夜间模式
        nightModeChange_new();
    }

    /**
     * A new adapter is created on every call, and the old adapter's group list is carried over.
     * The header is detached from the old adapter first because a View that still has a parent
     * cannot be added to another one.
     */
    private void switchLayout(boolean isGrid) {
        this.isGrid = isGrid;
        List<GroupBean> groupBeans = null;
        if (bShelfsubAdapter != null) {
            groupBeans = bShelfsubAdapter.getDataList();
            bShelfsubAdapter.removeAllHeaderView();
        }
        SPUtils.getInstance().put("book_shelf_grid_ui_20231109", isGrid);
        String sjHeaderRecyclerUiStr = null;
        if (isGrid) {
            bshilf_books_layoutresid = R.layout.item_bookshelfsub;
            bshilf_bookgroup_layoutresid = R.layout.folderlist_itemlayout;
            bshilf_ad_group_layoutresid = R.layout.item_bookshelfsub_ad;

            // The grid uses the same span count as the dialog grids.
            layoutManager = new GridLayoutManager(mActivity, spanCount);
            sjHeaderRecyclerUiStr = getString(R.string.text10748);
        } else {
            bshilf_books_layoutresid = R.layout.item_bookshelfsub_horizontal;
            bshilf_bookgroup_layoutresid = R.layout.folderlist_itemlayout_horizontal;
            bshilf_ad_group_layoutresid = R.layout.item_bookshelfsub_ad_horizontal;

            layoutManager = new LinearLayoutManager(mActivity);
            sjHeaderRecyclerUiStr = getString(R.string.text10747);
        }
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // spanCount is passed for two constructor parameters.
        bShelfsubAdapter = new BShelfsubAdapter_new(mActivity, spanCount, leftRight, topBottom, spanCount, bshilf_books_layoutresid, bshilf_bookgroup_layoutresid, bshilf_ad_group_layoutresid, isGrid);
        bShelfsubAdapter.setChoiceMode(2);
        recyclerView.setAdapter(bShelfsubAdapter);
        // This is null on the first call, when no adapter exists yet. The new adapter then stays
        // empty until the shelf is refreshed.
        if (groupBeans != null) {
            bShelfsubAdapter.setNewData(groupBeans);
        }
        bShelfsubAdapter.setOnItemClickListener(bShelfsubAdapter_OnItemClick);
        bShelfsubAdapter.setOnItemSelectListener(bShelfsubAdapter_ItemSelect);
        bShelfsubAdapter.setOnFolderlistener(bShelfsubAdapter_ItemFolder);

        // The header is created and wired only once. Later switches reuse the same view, so its
        // listeners are never added twice.
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.bookshelf_headerview, (ViewGroup) recyclerView.getParent(), false);
            linearHeaderView = headerView.findViewById(R.id.linear_header_view);
            // 拦截头部点击
            linearHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            topbarLy = (LinearLayout) headerView.findViewById(R.id.topbar_ly);
            noticeTv = headerView.findViewById(R.id.notice_tv);
            imgNotice = headerView.findViewById(R.id.img_notice);
            //广告模块
            header_relativeAdvertisement = (RelativeLayout) headerView.findViewById(R.id.relative_advertisement);
            //广告轮播图
            advertisement_img = (ImageView) headerView.findViewById(R.id.advertisement_img);
            //关闭广告
            header_tvAdClose = (TextView) headerView.findViewById(R.id.tv_ad_close);
            bannerContainer = (ViewGroup) headerView.findViewById(R.id.bannerContainer);
            gone(bannerContainer);

            tvHeaderLine = (TextView) headerView.findViewById(R.id.tv_header_line);
            //阅读时长
            sjHeaderYdsc = (TextView) headerView.findViewById(R.id.sj_header_ydsc);
            // 阅读时长的文本
            sjHeaderImgYdsc = (LinearLayout) headerView.findViewById(R.id.sj_header_img_ydsc);
            //默认列表显示     linear_header_recycler_ui点击事件判断
            linear_header_recycler_ui = headerView.findViewById(R.id.linear_header_recycler_ui);
            //默认列表显示     linear_header_recycler_ui点击图片切换
            img_sj_header_recycler_ui = (ImageView) headerView.findViewById(R.id.img_sj_header_recycler_ui);
            //默认列表显示     linear_header_recycler_ui文本 列表
            sjHeaderRecyclerUi = (TextView) headerView.findViewById(R.id.sj_header_recycler_ui);
            sj_header_edit = headerView.findViewById(R.id.sj_header_edit);
            sjHeaderHt = (TextView) headerView.findViewById(R.id.sj_header_ht);
            sjHeaderSx = (LinearLayout) headerView.findViewById(R.id.sj_header_sx);
            sj_header_sc = (TextView) headerView.findViewById(R.id.sj_header_sc);
            sj_header_img_sc = (ImageView) headerView.findViewById(R.id.sj_header_img_sc);

            // The topic button is shown only when AppUtils.isSolvovexApp() is true.
            if (!AppUtils.isSolvovexApp()) {
                gone(sjHeaderHt);
            }

            linear_header_recycler_ui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tracking label is the toggle's current text, with a fixed fallback when
                    // that text is empty.
                    String faType = sjHeaderRecyclerUi.getText().toString();
                    if (TextUtils.isEmpty(faType)) faType = "\u5bab\u683c";
                    SolvovexBookApplication.getInstance().fluxSolvovex("\u4e66\u67b6_\u4e66\u67b6", faType, faType,
                            900, 1, "", "", 0, 0, 0);
                    // Leaves edit mode before rebuilding the adapter.
                    showOrHideEditView(false);
                    // Reads the stored value rather than isGrid. The two agree because
                    // switchLayout sets both.
                    boolean gridUi = SPUtils.getInstance().getBoolean("book_shelf_grid_ui_20231109", true);
                    switchLayout(!gridUi);
                }
            });

            sj_header_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("\u4e66\u67b6_\u4e66\u67b6", "\u7f16\u8f91", "\u7f16\u8f91",
                            900, 1, "", "", 0, 0, 0);
                    bookShelfSubEdit(0);
                }
            });

            sjHeaderImgYdsc.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires a logged-in user first, then a network connection, before opening
                    // the reading-duration page. The tracking event is sent only after both checks
                    // pass.
                    if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                        return;
                    }
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(R.string.confirm_net_link);
                        return;
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("\u4e66\u67b6_\u4e66\u67b6", "\u4eca\u65e5\u5df2\u9605\u8bfb",
                            "\u4eca\u65e5\u9605\u8bfb\u65f6\u957f", 900, 1, "", "", 0, 0, 0);
                    ReadDurationActivity.start(mActivity);
                }
            }));

            sjHeaderHt.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here the tracking event is sent before the network check, so it is recorded
                    // even when offline.
                    SolvovexBookApplication.getInstance().fluxSolvovex("\u4e66\u67b6_\u4e66\u67b6", "\u8bdd\u9898", "\u8bdd\u9898\u5e7f\u573a",
                            900, 2, "", "", 0, 0, 0);
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(getString(R.string.confirm_net_link));
                        return;
                    }
                    TopicSquareActivity.start(AppUtils.getContext(), "\u4e66\u67b6");
                }
            }));

            sjHeaderSx.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("\u4e66\u67b6_\u4e66\u67b6", "\u7b5b\u9009", "\u7b5b\u9009\u5f39\u7a97",
                            900, 3, "", "", 0, 0, 0);
                    showFilterDialog();
                }
            }));
        }
        // If setting up the header throws, the new layout and adapter are still in place, just
        // without the header.
        try {
            sjHeaderRecyclerUi.setText(sjHeaderRecyclerUiStr);
            // The icon shows the mode the user would switch to: the grid layout shows the list
            // icon.
            img_sj_header_recycler_ui.setImageResource(isGrid ? R.mipmap.icon_book_shelf_list : R.mipmap.icon_book_shelf_grid);
            bShelfsubAdapter.addHeaderView(headerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取新用户信息
        initNewUserData();
        //更新书架阅读时常
        boolean isD = SPUtils.getInstance().getBoolean("bookshelf", false);
        // Refreshes only when the "bookshelf" flag is still false.
        checkRefreshData(!isD);

        // The reading-duration text is set to 0 without a username. With a username, MeFragment_en
        // fetches it, and nothing happens if that fragment is null.
        if (!isD) {
            try {
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    sjHeaderYdsc.setText(String.format(getString(R.string.read_duration_008), "0"));
                } else {
                    MeFragment_en meFragment_new = SolvovexBookApplication.getInstance().getMeFragment_New();
                    if (meFragment_new != null) {
                        meFragment_new.getDayReadDuration();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        onKeyBack();

        herderLineShowLogic();

        if (noticeTv != null) {
            noticeTv.setSelected(true);
        }
    }

    /**
     * Runs only when isR is true. With no last-animated book id, or one that differs from
     * getDestroyReadId(), it does a full refresh and sets "bookshelf" to true. When the id
     * matches, it patches that one bookmark in place and leaves the flag unchanged, so the next
     * resume checks again.
     */
    public void checkRefreshData(boolean isR) {
        if (!isR) {
            return;
        }

        String bookId = BookAnimHelper.getInst().getLastAnimBookId();
        if (TextUtils.isEmpty(bookId)) {
            SPUtils.getInstance().put("bookshelf", true);
            refreshBookshelf();
        } else {
            String mDestroyReadId = SolvovexBookApplication.getInstance().getDestroyReadId();
            if (TextUtils.equals(bookId, mDestroyReadId)) {
                BookMarkModel bookmark = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId);
                if (bookmark != null) {
                    List<GroupBean> groupBeanList = bShelfsubAdapter.getDataList();
                    boolean isChange = false;
                    if (groupBeanList != null) {
                        for (GroupBean model : groupBeanList) {
                            // Stops after the first replacement. A book that appears in several
                            // groups is only updated in the first group that holds it.
                            if (isChange) {
                                break;
                            }
                            if (model == null) {
                                continue;
                            }
                            List<BookMarkModel> bookModels = model.getBookMarkModels();
                            for (int i = 0; i < bookModels.size(); i++) {
                                // The id comes from the stored bookmark and does not change inside
                                // the loop.
                                String id = bookmark.getBookId();
                                if (!TextUtils.isEmpty(id) && id.equals(bookModels.get(i).getBookId())) {
                                    bookModels.set(i, bookmark);
                                    isChange = true;
                                    break;
                                }
                            }
                        }
                        if (bShelfsubAdapter != null) {
                            // Runs even when no entry matched, so the list is re-bound whenever
                            // the bookmark exists in the database.
                            bShelfsubAdapter.setNewData(groupBeanList);
                        }
                    }
                }
            } else {
                SPUtils.getInstance().put("bookshelf", true);
                refreshBookshelf();
            }
        }

        //置空
        BookAnimHelper.getInst().setAnimBookId("");
    }

    /**
     * 未登录时请求新用户广告内容
     */
    private void initNewUserData() {
        // A user counts as new when no "loginName" is stored. This is a different check from the
        // getUsername test used for reading duration.
        boolean isNewUser = TextUtils.isEmpty(SPUtils.getInstance().getString("loginName"));
        if (isNewUser) {
            presenter.getAdContents(203);
        }
    }

    @Override
    public void getAdShelfSuccess(int status, AdShelfBean guangGaobean) {
        // For a null bean, status 203 leaves the header as it is and 196 hides it.
        if (guangGaobean == null) {
            if (status == 203) {
                return;
            }
            if (status == 196) {
                header_relativeAdvertisement.setVisibility(View.GONE);
            }
            return;
        }
        UserInfoWrapper.getInstance().upDateAdid(guangGaobean);
        String sourceurl = guangGaobean.getSourceurl();
        String url = guangGaobean.getUrl();
        // With no image url, no link url and the ad not closed, a banner ad of the stored type is
        // shown instead and the image path is skipped.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(sourceurl) && !guangGaobean.isClose()) {
            adBannertype = guangGaobean.getType();
            loadBannerAd(670, adBannertype);
            setChongZhiPrompt();
            return;
        }
        // This returns before setChongZhiPrompt, so the prompt bar is not refreshed on this path.
        if (TextUtils.isEmpty(sourceurl)) {//广告图片链接为空时不展示广告
            return;
        }
        ImageView advertisement = null;
        // For 196 an image ad replaces any banner: the container is cleared and hidden and the
        // banner view destroyed. bv is nulled so a later banner load creates a new one.
        if (status == 196) {
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
                gone(bannerContainer);
                if (bv != null) {
                    bv.destroy();
                    bv = null;
                }
            }
        }

        // All https links are switched to http before the url is parsed.
        if (!TextUtils.isEmpty(url) && url.contains("https://")) {
            url = url.replace("https://", "http://");
        }
        String bookId = null;
        if (TextUtils.isEmpty(bookId)) {
            bookId = url.replace("http://b.novelsite.example/f/", "");
            bookId = bookId.replace(".html", "");
        }
        if (status == 196) {
            this.guangGaobean = guangGaobean;
            if (!TextUtils.isEmpty(sourceurl)) {
                if (!guangGaobean.isClose()) {
                    // Channel 20 hides the image header even when the ad is open. advertisement
                    // stays null, so no image load follows.
                    if (SPUtils.getInstance().getInt("AD_ChannelID") == 20) {
                        header_relativeAdvertisement.setVisibility(View.GONE);
                    } else {
                        header_relativeAdvertisement.setVisibility(View.VISIBLE);
                        advertisement = advertisement_img;
                    }

                } else {
                    header_relativeAdvertisement.setVisibility(View.GONE);
                }

            }
        }

        if (advertisement != null && !TextUtils.isEmpty(sourceurl)) {
            try {
                // The placeholder is the current drawable, so the old image stays until the new
                // one arrives. Load failures are ignored.
                Glide.with(AppUtils.getContext()).load(sourceurl).placeholder(advertisement.getDrawable()).into(advertisement);
            } catch (Exception e) {
                // 图片加载失败时忽略
            }
        }
        setChongZhiPrompt();
    }

    @Override
    public void onPause() {
        super.onPause();
        SPUtils.getInstance().put("bookshelf", true);
        // Leaving the page clears the selection and edit mode and closes every open dialog, so
        // none is still showing when the page comes back.
        clearSelectDatas();
        viewHide();
        showOrHideEditView(false);
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        if (buttomDialogView != null && buttomDialogView.isShowing()) {
            buttomDialogView.cancel();
        }
        if (bottomMoreDialogView != null && bottomMoreDialogView.isShowing()) {
            bottomMoreDialogView.cancel();
        }
        if (bottomMoreOrderDialogView != null && bottomMoreOrderDialogView.isShowing()) {
            bottomMoreOrderDialogView.cancel();
        }
        if (bottomMoreCheckDialogView != null && bottomMoreCheckDialogView.isShowing()) {
            bottomMoreCheckDialogView.cancel();
        }
        BookShelfDialog.getInstance().dismissAddGroupDialog();

        if (this.noticeTv != null) {
            this.noticeTv.setSelected(false);
        }
    }

    /**
     * Returns null when there are no bookmarks, when every bookmark is skipped, or when any
     * exception is thrown, so callers must handle null.
     */
    public String upDatasjson() {
        String data;
        try {
            // This local variable shadows the field bookMarkList; this method never touches the
            // field.
            List<BookMarkModel> bookMarkList = LitepaldbUtils.getInstance().seleteSolvovexBookMarkAll();
            if (bookMarkList != null && !bookMarkList.isEmpty()) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The field list is reused and cleared on each call, so earlier results are
                // overwritten.
                list.clear();
                for (BookMarkModel book : bookMarkList) {
                    boolean chapterRefreshFlag = book.getChapterRefreshFlag();
                    int bookFinish = book.getBookFinish();

                    // Books flagged for chapter refresh are left out of the update payload.
                    if (chapterRefreshFlag) {
                        continue;
                    }
                    if (book.getBookinfoType() == 1) {//收听书籍使用收听书籍id
                        String listenBookId = CommonUtils.gainListenBookId(book.getBookId());
                        // The chapter id is sent as text, so 42 becomes "42".
                        list.add(new UpDataBookBean(listenBookId, book.getChapterId() + "", book.getLastUpdatetime()));
                    } else {
                        list.add(new UpDataBookBean(book.getBookId(), book.getChapterId() + "", book.getLastUpdatetime()));
                    }
                }

                if (!list.isEmpty()) {
                    data = new Gson().toJson(list);
                } else {
                    data = null;
                }
                if (TextUtils.isEmpty(data)) {
                    return null;
                }
                return data;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private void setChongZhiPrompt() {
        // This returns before touching topbarLy, so the bar keeps whatever visibility it had.
        if (!AppUtils.showPlayView()) {
            return;
        }
        if (AppUtils.isEnglish()) {
            gone(topbarLy);
            return;
        }
        String name = SolvovexBookApplication.getInstance().getUsername("");
        if (TextUtils.isEmpty(name)) {
            gone(topbarLy);
            return;
        }
        UserBean userBean = UserInfoWrapper.getInstance().getSpUserBean();
        // With no stored user bean the bar keeps its current visibility.
        if (userBean != null) {
            name = userBean.getName();
            if (TextUtils.isEmpty(name) || !NetworkUtil.isConnect(mActivity)) {
                gone(topbarLy);
                return;
            }
            String give = userBean.getGive();
            // give is decoded only when it is valid Base64; otherwise the raw value is used.
            if (TextUtils.isEmpty(give) || !Base64Utils.isBase64(give)) {

            } else {
                give = Base64Utils.getFromBASE64(give);
            }
            // Without an available coupon the prompt depends on the balances, and an empty cash or
            // cost counts as "0".
            if (TextUtils.isEmpty(give) || give.contains("\u6682\u65e0\u53ef\u7528\u70b9\u5238")) {//没有赠点券
                String cash = userBean.getCash();//点币
                String cost = userBean.getCost();//点点
                if (TextUtils.isEmpty(cash)) {
                    cash = "0";
                }
                if (TextUtils.isEmpty(cost)) {
                    cost = "0";
                }
                double cashinteger = StringUtils.stringToDouble(cash);
                double costinteger = StringUtils.stringToDouble(cost);
                // When both balances are zero, show text10050 if give carries the no-coupon
                // marker. Otherwise show give wrapped in text10047 and text10045.
                if (cashinteger == 0 && costinteger == 0) {
                    if (give.contains("\u6682\u65e0\u53ef\u7528\u70b9\u5238")) {
                        noticeTv.setText(getString(R.string.text10050));
                    } else {
                        noticeTv.setText(getString(R.string.text10047) + give + getString(R.string.text10045));
                    }
                    visible(topbarLy);
                } else {
                    // Only cash decides here; cost matters only for the both-zero check. Cash
                    // "500" with cost "0" shows text10041, and cash "1200" hides the bar.
                    if (cashinteger < 1000) {
                        noticeTv.setText(getString(R.string.text10041));
                        visible(topbarLy);
                    } else {
                        gone(topbarLy);
                    }
                }

            } else {
                noticeTv.setText(getString(R.string.text10047) + give + getString(R.string.text10045));
                visible(topbarLy);
            }
        }
    }

    public void refreshBookshelf() {
        bookIsOpening = false;
        parentCategoryId = SPUtils.getInstance().getString("parentCategoryId");
        subCategoryId = SPUtils.getInstance().getString("subCategoryId");
        tagId = SPUtils.getInstance().getString("tagId");
        try {
            Observable.create(new ObservableOnSubscribe<List<BookMarkModel>>() {
                @Override
                public void subscribe(ObservableEmitter<List<BookMarkModel>> emitter) throws Exception {
                    try {
                        List<BookMarkModel> bookMarkList = null;
                        int a_count = 0;
                        if (TextUtils.isEmpty(parentCategoryId)) {
                            parentCategoryId = "";
                        }
                        if (TextUtils.isEmpty(subCategoryId)) {
                            subCategoryId = "";
                        }
                        if (!TextUtils.isEmpty(parentCategoryId) && !TextUtils.isEmpty(subCategoryId)) {
                            if (TextUtils.isEmpty(tagId)) {
                                // An empty tagId defaults to the "parent,sub" pair.
                                tagId = parentCategoryId + "," + subCategoryId;
                            }
                            bookMarkList = LitepaldbUtils.getInstance().hasTagsBookMarks(tagId);
                            if (bookMarkList != null && !bookMarkList.isEmpty()) {
                                BookMarkModel data;
                                String tagIdTemp = parentCategoryId + "," + subCategoryId;
                                for (int i = 0; i < bookMarkList.size(); i++) {
                                    data = bookMarkList.get(i);
                                    String tagIdTemp2 = data.getTagId();
                                    String word = data.getWord();
                                    boolean storageType = data.getStorageType() == 1;
                                    // a_count counts only bookmarks with storage type 1, word "a"
                                    // and a tag equal to the exact "parent,sub" pair. With parent
                                    // "3" and sub "7", only tag "3,7" counts, so a custom tagId
                                    // used for the query can still give a count of 0.
                                    if (storageType && "a".equals(word) && !TextUtils.isEmpty(tagIdTemp2) && tagIdTemp2.equals(tagIdTemp)) {
                                        a_count++;
                                    }
                                }
                            }
                        }
                        boolean recommendedBooks = SPUtils.getInstance().getBoolean("recommendedBooks", true);
                        if (recommendedBooks) {//默认记录显示
                            if (bookMarkList == null || bookMarkList.isEmpty()) {
                                bookMarkList = LitepaldbUtils.getInstance().getAllRecommendBookMark();
                                if (bookMarkList != null && !bookMarkList.isEmpty()) {
                                    // In the recommended fallback every returned book counts
                                    // toward a_count, so 5 or more of them suppress the server
                                    // request.
                                    a_count = bookMarkList.size();
                                }
                            }
                        }
                        boolean futureInvoice;
                        // When offline with local books, the server request is skipped and only
                        // stored books are shown.
                        if (!NetworkUtil.isConnect(AppUtils.getContext()) && bookMarkList != null && !bookMarkList.isEmpty()) {
                            //断网时需要
                            futureInvoice = false;
                        } else {
                            futureInvoice = recommendedBooks;
                        }
                        if (futureInvoice) {
                            // The shelf is topped up from the server when nothing local was found
                            // or fewer than 5 books were counted. For example, 4 counted books
                            // still trigger getBookShelf.
                            if (bookMarkList == null || bookMarkList.isEmpty() || a_count < 5) {
                                presenter.getBookShelf(parentCategoryId, subCategoryId);
                            }
                        }
                        if (bookMarkList == null) {
                            // An empty list is emitted instead of null so that onNext clears the
                            // shelf rather than keeping stale books.
                            bookMarkList = new ArrayList<>();
                        }
                        emitter.onNext(bookMarkList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Errors here never reach onError. nodata_erro handles them, onNext is not
                        // called, and onComplete below still runs.
                        nodata_erro();
                    }
                    // This runs even after a caught exception, so onComplete always finishes the
                    // refresh and load-more indicators.
                    emitter.onComplete();
                }
            }).compose(RxUtils::toSimpleSingle)
                    .subscribe(new Observer<List<BookMarkModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(List<BookMarkModel> bookMarkList) {
                            try {
                                // The same list instance is kept and refilled, so holders of a
                                // reference to bookMarkList see the new contents.
                                if (BookShelfSubFargment.this.bookMarkList == null) {
                                    BookShelfSubFargment.this.bookMarkList = new ArrayList<>();
                                }
                                BookShelfSubFargment.this.bookMarkList.clear();
                                if (!bookMarkList.isEmpty()) {
                                    BookShelfSubFargment.this.bookMarkList.addAll(bookMarkList);
                                }
                                showNewMarkAdapter(BookShelfSubFargment.this.bookMarkList, 1109);
                            } catch (Exception e) {
                                e.printStackTrace();
                                nodata_erro();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the empty-shelf view is shown and pull-to-refresh is
                            // disabled.
                            try {
                                LogUtils.e("获取数据异常 ： " + e);
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                recyclerView.setVisibility(View.GONE);
                                noDataLy.setVisibility(View.VISIBLE);
                                textHint.setText(getString(R.string.shelfnodata));
                                seeMore.setText(getString(R.string.tosee));
                                ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                                setEnableRefresh(false);
                                floatMeuns(true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                nodata_erro();
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        }
                    });
        } catch (Exception e) {
            nodata_erro();
        }
    }

    /**
     * Rebuilds the grouped shelf list and shows it. An empty result from a filter falls back to
     * the unfiltered shelf, and an empty shelf shows the no-data state. The adapters are only
     * touched in the observer callbacks.
     */
    private void showNewMarkAdapter(final List<BookMarkModel> bookMarkList, final int groupPosition) {
        try {
            Single.create((SingleOnSubscribe<List<com.velbevo.book.bean.GroupBean>>) emitter -> {
                // This works on a copy, so removing folder books here does not change the
                // bookMarkList being iterated over. Each remove takes out the first equal entry.
                LinkedList<BookMarkModel> bookshelfBookList = new LinkedList<>();
                bookshelfBookList.addAll(bookMarkList);
                String[] mBooks = LitepaldbUtils.getInstance().getFolderDataArray();
                if (bookMarkList.size() > 0 && mBooks != null) {
                    for (BookMarkModel datum : bookMarkList) {
                        for (String mBook : mBooks) {
                            if (!TextUtils.isEmpty(mBook) && mBook.equals(datum.getBookId())) {
                                bookshelfBookList.remove(datum);
                                break;
                            }
                        }
                    }
                }

                // Recommendations already on the shelf are dropped, but never below three, because
                // every removal is guarded by size > 3.
                if (mAllRecommentBooks != null && mAllRecommentBooks.size() > 3 && mRecommentBookAdapter != null) {
                    for (BookMarkModel datum : bookshelfBookList) {
                        for (int j = 0; j < mAllRecommentBooks.size(); j++) {
                            String bookId = datum.getBookId();
                            if (TextUtils.isEmpty(bookId)) {
                                continue;
                            }
                            if (bookId.equals(mAllRecommentBooks.get(j).getId())) {
                                if (mAllRecommentBooks.size() > 3) {
                                    mAllRecommentBooks.remove(j);
                                }
                            }
                        }
                    }
                }

                // Only the first three remaining recommendations are shown, so fewer than three
                // leaves the shown list unchanged.
                if (mAllRecommentBooks != null && mAllRecommentBooks.size() >= 3 && mRecommentBookAdapter != null) {
                    if (mRecommentBooks != null) {
                        mRecommentBooks.clear();
                        mRecommentBooks.addAll(mAllRecommentBooks.subList(0, 3));
                        mRecommentBookAdapter.notifyDataSetChanged();
                    }
                }
                // This writes the shelf books with no image, an empty book id, class "0" and the
                // current time, before the display groups are read back.
                addOrUpdateDatabase2(bookshelfBookList, "", "", "0", false, false, TimeUtils.getNowString(), 0);
                List<com.velbevo.book.bean.GroupBean> bookShelfBookList = BshelfDataTools.getInstance().bShelfListDisplay();
                // A filter value above 1 means a filtered view. If the filter leaves no groups,
                // the error path resets the filter to 1 and reloads.
                if (bookShelfFilter > 1) {
                    List<com.velbevo.book.bean.GroupBean> groupBeans = filterBookLogic(bookShelfBookList);
                    if (groupBeans == null || groupBeans.isEmpty()) {
                        // RxJava 2 turns a null error into a NullPointerException, so onError
                        // still runs with a non-null Throwable.
                        emitter.onError(null);
                        return;
                    }
                    bookShelfBookList.clear();
                    bookShelfBookList.addAll(groupBeans);
                }
                // The today/ad group is only built for the unfiltered view and while the
                // preference is on, which it is by default.
                if (bookShelfBookList != null && !bookShelfBookList.isEmpty() && bookShelfFilter == 1 &&
                        SPUtils.getInstance().getBoolean("book_shelf_jrtj_20220923", true)) {
                    // Only the first group of type 99999 is removed, so a reload does not stack a
                    // second copy.
                    for (int i = 0; i < bookShelfBookList.size(); i++) {
                        if (bookShelfBookList.get(i).getType() == 99999) {
                            bookShelfBookList.remove(i);
                            break;
                        }
                    }
                    // This runs before adBookMarkModel is read below.
                    makeTodayBook(todayBookList);
                    if (adBookMarkModel != null) {
                        com.velbevo.book.bean.GroupBean groupBean = new com.velbevo.book.bean.GroupBean();
                        groupBean.setClassName("");
                        groupBean.setNewModeType("0");
                        groupBean.setType(adBookMarkModel.getStorageType());
                        groupBean.setStorageType(adBookMarkModel.getStorageType());
                        List<BookMarkModel> disBooks = new ArrayList<>();
                        disBooks.add(adBookMarkModel);
                        groupBean.setBookMarkModels(disBooks);

                        // In the grid the ad group goes to index 2 when there are more than two
                        // groups. With three groups it becomes the third item; with two or fewer
                        // it is appended. In the list it always goes first.
                        if (isGrid) {
                            if (bookShelfBookList.size() > 2) {
                                bookShelfBookList.add(2, groupBean);
                            } else {
                                bookShelfBookList.add(groupBean);
                            }
                        } else {
                            bookShelfBookList.add(0, groupBean);

                        }
                    }
                }
                if (bookShelfBookList != null && !bookShelfBookList.isEmpty()) {
                    emitter.onSuccess(bookShelfBookList);
                } else {
                    emitter.onError(null);
                }
            }).delay(100, TimeUnit.MILLISECONDS).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<List<com.velbevo.book.bean.GroupBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(List<com.velbevo.book.bean.GroupBean> bookShelfBookList) {
                    try {
                        if (bookShelfBookList != null && bookShelfBookList.size() > 0) {
                            if (null != noDataLy) {
                                noDataLy.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            // The adapter is created lazily by switchLayout, using the stored grid
                            // preference, which defaults to grid.
                            if (bShelfsubAdapter == null) {
                                switchLayout(SPUtils.getInstance().getBoolean("book_shelf_grid_ui_20231109", true));
                            }
                            for (com.velbevo.book.bean.GroupBean groupBean : bookShelfBookList) {
                                if (null != groupBean) {
                                    if (!TextUtils.isEmpty(groupBean.getGroupId())) {
                                        // Only the group whose id matches the stored folder-order
                                        // id is re-sorted, and the loop stops at the first match.
                                        String groupId = SPUtils.getInstance().getString("sp_book_shelf_folder_order_id", "");
                                        int groupSort = SPUtils.getInstance().getInt("sp_book_shelf_folder_order_tpye", 0);
                                        if (!TextUtils.isEmpty(groupId)&&groupId.equals(groupBean.getGroupId())){
                                            List<BookMarkModel> bookMarkModels = groupBean.getBookMarkModels();
                                            if (null!=bookMarkModels){
                                                List<BookMarkModel> topList = new ArrayList<>();
                                                List<BookMarkModel> topBoteLst = new ArrayList<>();
                                                for (com.velbevo.book.dto.BookMarkModel bookMark : bookMarkModels) {
                                                    // Books with isTop above 1 are left out of the
                                                    // rebuilt list. Pinned books (isTop == 1) come first
                                                    // and are sorted with mode 0. The rest are sorted
                                                    // with the stored folder sort type.
                                                    if(bookMark.getIsTop()>1){
                                                        continue;
                                                    }
                                                    if(bookMark.getIsTop()==1){
                                                        topList.add(bookMark);
                                                    }else {
                                                        topBoteLst.add(bookMark);
                                                    }
                                                }
                                                // The list is cleared and refilled in place, so any
                                                // other holder of the same list sees the new order.
                                                bookMarkModels.clear();
                                                getListSort(topList,0);
                                                getListSort(topBoteLst,groupSort);
                                                bookMarkModels.addAll(topList);
                                                bookMarkModels.addAll(topBoteLst);
                                                groupBean.setBookMarkModels(bookMarkModels);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }


                            bShelfsubAdapter.setNewData(bookShelfBookList);
                            // A visible bottom bar means edit mode. The floating menus stay hidden
                            // and refresh is left as it is.
                            if (null != bottomBar && bottomBar.getVisibility() == View.VISIBLE) {
                                floatMeuns(false);
                            } else {
                                floatMeuns(true);
                                setEnableRefresh(true);
                            }
                        } else {
                            // When connected, or when the adapter already holds data, an empty
                            // result shows the "no data" state. Offline with an empty adapter
                            // shows the network-error state. Offline with no adapter yet does
                            // nothing.
                            if (NetworkUtil.isConnect(mActivity) || (null != bShelfsubAdapter && !bShelfsubAdapter.getData().isEmpty())) {
                                if (null != noDataLy) {
                                    recyclerView.setVisibility(View.GONE);
                                    noDataLy.setVisibility(View.VISIBLE);
                                    textHint.setText(getString(R.string.shelfnodata));
                                    seeMore.setText(getString(R.string.tosee));
                                    ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                                    noDataImg.setImageResource(R.mipmap.nodata_icon);
                                    floatMeuns(true);
                                }
                            } else {
                                if (bShelfsubAdapter == null) return;
                                if (bShelfsubAdapter.getData().isEmpty()) {
                                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadMore();
                                    textHint.setText(R.string.net_error_relink);
                                    gone(seeMore);
                                    noDataImg.setImageResource(R.mipmap.neterror_icon);
                                    noDataLy.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    floatMeuns(true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        nodata_erro();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        // A filtered view that produced nothing is reset to the unfiltered shelf
                        // and reloaded, rather than showing the empty state.
                        if (bookShelfFilter > 1) {
                            bookShelfFilter = 1;
                            checkRefreshData(true);
                            return;
                        }

                        if (null != noDataLy) {
                            recyclerView.setVisibility(View.GONE);
                            noDataLy.setVisibility(View.VISIBLE);
                            textHint.setText(getString(R.string.shelfnodata));
                            seeMore.setText(getString(R.string.tosee));
                            ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                            noDataImg.setImageResource(R.mipmap.nodata_icon);
                            floatMeuns(true);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        nodata_erro();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            nodata_erro();
        }
    }

    /**
     * True only when called on the main looper's thread.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public void addOrUpdateDatabase(List<BookMarkModel> books, String imgUrl, String bookId, String class_id, boolean isShow, boolean isLogin, String addTimes, int noReadCount) {
        BshelfDataTools.getInstance().updateShelfDatabase(books, imgUrl, bookId, class_id, isShow, isLogin, addTimes, noReadCount);
    }

    public void addOrUpdateDatabase2(List<BookMarkModel> books, String imgUrl, String bookId, String class_id, boolean isShow, boolean isLogin, String addTimes, int noReadCount) {
        BshelfDataTools.getInstance().updateShelfDatabase2(books, imgUrl, bookId, class_id, isShow, isLogin, addTimes, noReadCount);
    }

    public void addOrUpdateDatabase3(List<BookMarkModel> books, String imgUrl, String bookId, String class_id, boolean isShow, boolean isLogin, String addTimes, int noReadCount) {
        BshelfDataTools.getInstance().updateShelfDatabase3(books, imgUrl, bookId, class_id, isShow, isLogin, addTimes, noReadCount);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Leaving the page always drops any filter back to 1, so the next visit shows the whole
        // shelf.
        if (bookShelfFilter > 1) {
            bookShelfFilter = 1;
            dialogDissLogic(1399);
        }
    }

    @Override
    public void fetchData() {
        presenter.getAdContents(196);
        initLinstener();
        // The update-tag request is built on the io scheduler. Its result and any error are
        // ignored.
        Single.create((SingleOnSubscribe<Integer>) emitter -> {
            updateTag(upDatasjson());
            emitter.onSuccess(0);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Integer result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        // This uses the static category ids, which start as empty strings and are shared by every
        // instance of this fragment.
        presenter.getAdDayBookShelf(parentCategoryId, subCategoryId, 1, 1);
    }

    public void updateTag(String bookid) {
        // Blank or whitespace-only id strings send no request.
        if (!StringUtils.isTrimEmpty(bookid)) {
            presenter.getBookUpdateTag(bookid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditSildeEvent event) {
        if (null != event) {
            // Type 3 leaves edit mode: it hides the edit views, resets the grid adapter to
            // mEditMode, clears the selection and auto-refreshes with a 10 ms rebound.
            if (event.getType() == 3) {
                viewHide();
                showOrHideEditView(false);
                floatMeuns(true);
                bShelfGridItemAdapter.setEditMode(mEditMode);
                clearSelectDatas();
                setEnableRefresh(true);
                refreshLayout.setReboundDuration(10);
                refreshLayout.autoRefresh();
            }
        }
    }

    //处理子标签没有数据的情况
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoDataEvent event) {
        if (null != event) {
            // This only acts while either adapter is in edit mode (1) and isFinish is set.
            // Otherwise the event is ignored.
            if (bShelfsubAdapter.getEditMode() == 1 || bShelfGridItemAdapter.getEditMode() == 1) {
                if (isFinish) {
                    viewHide();
                    showOrHideEditView(false);
                    floatMeuns(true);
                    bShelfGridItemAdapter.setEditMode(mEditMode);
                    setEnableRefresh(true);
                    clearSelectDatas();
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * Wires every listener of the shelf. All bound views, both adapters, layoutManager,
     * folderitems, buttomDialogView and the dialog layouts must already exist, since they are
     * dereferenced directly.
     */
    public void initLinstener() {
        //滑动监听
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//滚动时调用
                // Any scroll collapses an expanded floating menu.
                if (floatingShelfMenus != null) {
                    if (floatingShelfMenus.isExpanded()) {
                        floatMeuns(true);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {// 状态改变时调用
                super.onScrollStateChanged(recyclerView, newState);
                //获取LayoutManager中第一个可见元素的索引
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // 设置可见性状态
                if (firstVisibleItemPosition <= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (firstVisibleItemPosition >= 10) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
        //点击使其返回顶部
        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "顶部", "顶部",
                        100300, 1, "", "", 0, 0, 0);
                // A jump by scrollToPosition does not go through a scroll-state change, so the
                // button is hidden here directly.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });
        advertisement_img.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guangGaobean != null) {
                    //跳转类型[4:应用;10:跳转指定页面]
                    final int type = guangGaobean.getType();
                    //跳转标签
                    String hint = guangGaobean.getName();
                    //地址
                    String url = guangGaobean.getUrl();
                    // The content field holds a Base64 encoded book id. When it decodes to a
                    // non-empty value, it wins over the url for every type except 4.
                    String chapterId = Base64Utils.getFromBASE64(guangGaobean.getContent());

                    // Type 4 downloads an app and needs a connection. A network state of -1 shows
                    // the no-connection toast, 1 downloads straight away, and any other state asks
                    // for confirmation first.
                    if (type == 4) {
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            ToastUtils.showShort(getString(R.string.confirm_net_link));
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "自己的推广下载",
                                    600, 8, "", "", 0, 0, 0);
                            int state = NetworkUtil.getNetworkState(mActivity);
                            if (state == -1) {
                                ToastUtils.showShort(getString(R.string.confirm_net_link));
                            } else if (state == 1) {
                                loadNewApk(url, Base64Utils.getFromBASE64(hint));
                            } else {
                                showMessageDialog()
                                        .setTitle(getString(R.string.tips))
                                        .setMessage("当前正在使用移动数据，是否下载应用？")
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                loadNewApk(url, Base64Utils.getFromBASE64(hint));
                                            }
                                        }).show();
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(chapterId)) {
                            PushLogicUtils.getInstance().pushBookId(chapterId, AppUtils.getContext(), "书架Banner");
                        } else if (!TextUtils.isEmpty(url)) {
                            // Type 10 treats the url as a fully qualified activity class name. An
                            // unknown name is only logged and nothing opens.
                            if (type == 10) {
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "跳转到指定页面",
                                        600, 8, "", "", 0, 0, 0);
                                Class<?> aimedClass = null;
                                try {
                                    aimedClass = Class.forName(url);
                                    startNewActivity(aimedClass);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Other types open the url either in WebActivity, titled with the
                                // Base64 decoded name, or in an external viewer.
                                if (guangGaobean.isWebview()) {
                                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "内部浏览器",
                                            600, 7, "", "", 0, 0, 0);
                                    WebActivity.startWebActivity(getActivity(), Base64Utils.getFromBASE64(guangGaobean.getName()), url, "书籍");
                                } else {
                                    UrlParamUtil.startActionView(url);
                                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "外部浏览器",
                                            600, 7, "", "", 0, 0, 0);
                                }
                            }
                        }
                    }
                }
            }
        }));
        //关闭guangGaobean
        header_tvAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                header_relativeAdvertisement.setVisibility(View.GONE);
            }
        });

        setEnableRefresh(true);

        // Long-pressing a shelf item enters edit mode at that position.
        new RecyclerViewUtil(AppUtils.getContext(), recyclerView, bShelfsubAdapter.getHeaderLayoutCount(), 1).setOnItemLongClickListener(new RecyclerViewUtil.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View v) {
                bookShelfSubEdit(position);
            }
        });

        // Long-pressing in the folder grid starts a fresh selection. Both shared lists, both
        // adapters and the global close flags are reset before edit mode opens, so nothing from an
        // earlier selection carries over.
        new RecyclerViewUtil(AppUtils.getContext(), folderitems, bShelfsubAdapter.getHeaderLayoutCount(), 2).setOnItemLongClickListener(new RecyclerViewUtil.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View v) {
                setBookBeanList.clear();
                selectGroupBeans.clear();
                mSelectGpBean = null;
                mShelfGpBean = null;
                MainActivity.isClose = false;
                MainActivity_fold_phone.isClose = false;
                bShelfsubAdapter.cancelAll();
                bShelfsubAdapter.clearChoices();
                bShelfsubAdapter.clearSelectDatas();

                showOrHideEditView(true);//显示底部编辑布局

                isSelectAll = false;
                isSelItemAll = false;

                setSelectAllText(isSelectAll);//全选按钮背景
                setEnableRefresh(false);

                bShelfGridItemAdapter.cancelAll();
                bShelfGridItemAdapter.clearChoices();
                bShelfGridItemAdapter.clearSelectDatas();
                bShelfGridItemAdapter.setEditMode(1);
                bShelfGridItemAdapter.setChoiceMode(2);//选择模式
                selectTv.setText(getString(R.string.selectall));
                visible(dialogbottomBar, selectTv);
                NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);
                gone(closeTv);

                floatMeuns(false);//关闭浮动菜单
                //目的是让底部编辑和更多按钮恢复不可使用状态
                optionIconBg(false, false, false, false, false);
                diaOptionIconBg(false, false, false, false, false);
            }
        });

        //悬浮菜单展开/收起
        floatingShelfMenus.setFloatShelfLinstener(new FloatingShelfMenu.FloatShelfLinstener() {
            @Override
            public void onFloatImageClick() {
                floatingShelfMenus.setFloatingDirection(0);
                floatingShelfMenus.toggle();
                if (floatingShelfMenus.isExpanded()) {//展开了
                    // The local-reading entry is hidden on the Google channel.
                    if (Constants.isGoogleChannel()) {
                        gone(localreadTab);
                    } else {
                        visible(localreadTab);
                    }
                    visible(shelfmanagerTab,shelfmanagerSjbf,shelfmanagerSjhf);
                    // The menu visibility is applied first. Only the cover icon needs the
                    // activity, so that update is skipped when the fragment has none.
                    if (mActivity == null) return;
                    floatingShelfMenus.setMusicCover(mActivity.getResources().getDrawable(R.mipmap.closeup));
                }else {//没展开
                    gone(localreadTab,shelfmanagerTab,shelfmanagerSjbf,shelfmanagerSjhf);
                    if (mActivity == null) return;
                    floatingShelfMenus.setMusicCover(mActivity.getResources().getDrawable(R.mipmap.expand));
                }
            }
        });

        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text decides the action. The retry label triggers a refresh;
                // any other text posts a GoforStrollEvent of type 1. Changing the label text
                // changes which branch runs.
                String searchbuttonText = seeMore != null ? seeMore.getText().toString().trim() : "";
                if (searchbuttonText.equals("重试")) {
                    refreshLayout.setReboundDuration(10);
                    refreshLayout.autoRefresh();
                } else {
                    //点击逛逛 跳转至逛逛界面
                    if (goforStrollEvent == null) {
                        goforStrollEvent = new GoforStrollEvent();
                    }
                    goforStrollEvent.setType(1);
                    EventBus.getDefault().post(goforStrollEvent);
                }
            }
        }));

        //书架管理
        shelfmanagerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "悬浮按钮", "书架管理",
                        300, 2, "", "", 0, 0, 0);
                // Shelf management is refused while the empty-state layout is showing.
                if (noDataLy != null && noDataLy.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShort(R.string.text10273);
                    return;
                }
                // Entering edit mode turns pull-to-refresh off; leaving edit mode turns it back
                // on.
                setEnableRefresh(false);
                floatMeuns(false);

                if (setBookBeanList != null && setBookBeanList.size() > 0) {
                    setBookBeanList.clear();
                }
                selectGroupBeans.clear();

                isSelectAll = false;
                setSelectAllText(isSelectAll);
                MainActivity.isClose = false;
                MainActivity_fold_phone.isClose = false;
                bShelfsubAdapter.cancelAll();
                bShelfsubAdapter.clearChoices();

                showOrHideEditView(true);

                visible(bottomBar);

                optionIconBg(false, false, false, false, false);//底部编辑和更多按钮不可使用
                diaOptionIconBg(false, false, false, false, false);//底部编辑和更多按钮不可使用
            }
        });

        //本地阅读
        localreadTab.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "悬浮按钮", "本地阅读",
                        300, 2, "", "", 0, 0, 0);
                // If the permission check itself throws, the exception is only logged and local
                // reading opens anyway.
                try {
                    if (!XXPermissions.isGranted(getActivity(), permissionList)) {
                        showPermissionDialog();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mGroupBean = null;
                floatMeuns(true);//关闭浮动菜单
                startNewActivity(ShelfLocalReadActivity.class);
            }
        }));

        //批量备份
        shelfmanagerSjbf.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "悬浮按钮", "书架备份",
                        300, 2, "", "", 0, 0, 0);
                backupBookshelfLogic();
            }
        }));

        //批量恢复
        shelfmanagerSjhf.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "悬浮按钮", "书架恢复",
                        300, 3, "", "", 0, 0, 0);
                // Restoring needs a connection and a logged-in user. mGroupBean is cleared before
                // the sync starts.
                if (!NetworkUtil.isConnect(mActivity)) {
                    ToastUtils.showShort(getString(R.string.confirm_net_link));
                } else {
                    if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                    } else {
                        mGroupBean = null;
                        sycnLocalDatas("11", false);//同步本地
                        floatMeuns(true);//关闭浮动菜单
                    }
                }
            }
        }));

        moveLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "移动至",
                        400, 6, "", "", 0, 0, 0);
                if (setBookBeanList != null && setBookBeanList.size() > 0) {
                    handleBookShelf_moveLy(setBookBeanList);
                } else {
                    ToastUtils.showShort("您还没有选中书籍");
                }
            }
        }));

        mDiaMoveLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "移动至",
                        400, 6, "", "", 0, 0, 0);
                if (setBookBeanList != null && setBookBeanList.size() > 0) {//是否选择要移动的书籍
                    viewHide();
                    showOrHideEditView(true);
                    moveDiaLog(1);
                } else {
                    ToastUtils.showShort("请选择要移动的小说");
                    optionIconBg(false, true, true, true, false);//底部编辑和更多按钮可使用
                }
            }
        }));

        detailLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selected group the click is ignored silently, before the book
                // selection is even checked.
                if (selectGroupBeans == null || selectGroupBeans.isEmpty()) {
                    return;
                }
                if (setBookBeanList != null && setBookBeanList.size() > 0) {
                    showOrHideEditView(false);
                    floatMeuns(true);
                    handleBookShelf_detailLy(setBookBeanList, selectGroupBeans);
                } else {
                    ToastUtils.showShort("请选择要查看的小说");
                    optionIconBg(false, true, true, true, false);//底部编辑和更多按钮可使用
                }
            }
        }));

        //编辑 对话框
        mDiaDetailLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Details open only for exactly one selected book. Book info type 0 uses the
                    // id as stored. Any other type is converted with gainListenBookId, and type 1
                    // opens the album page.
                    if (setBookBeanList != null && setBookBeanList.size() > 0) {
                        if (setBookBeanList.size() == 1) {
                            BookMarkModel bookmark = setBookBeanList.get(0);
                            int type = bookmark.getBookinfoType();
                            String newBookId = "";
                            if (type == 0) {
                                newBookId = bookmark.getBookId();
                            } else {
                                newBookId = CommonUtils.gainListenBookId(bookmark.getBookId());
                            }
                            // Only storage type 1, the cloud books, has a details page. Anything
                            // else is a local text file and is refused.
                            if (bookmark.getStorageType() == 1) {//云端
                                if (mGroupBean != null) {
                                    // The group's timestamp is refreshed before leaving the shelf.
                                    LitepaldbUtils.getInstance().updateClassInfos(mGroupBean.getGroupId(), TimeUtils.getNowString());
                                }
                                if (type == 1) {//跳转专辑详情页
                                    AlbumDetailActivity.startAlbumDetailActivity(mActivity, newBookId, 0,
                                            bookmark.getBookName(), bookmark.getBookImageUrl(),
                                            "书架/专辑详情");
                                } else {//跳转小说详情页
                                    BookDetailActivity.startBookDetailActivity_Old(mActivity, newBookId, 0, "书架");
                                }
                                // Leaving for a details page also ends edit mode: refresh is
                                // re-enabled, the grid goes back to edit mode 0 and the dialog is
                                // closed.
                                showOrHideEditView(false);
                                setEnableRefresh(true);
                                floatMeuns(true);
                                bShelfGridItemAdapter.setEditMode(0);//静置
                                buttomDialogView.cancel();

                                selectNumTv.setVisibility(View.INVISIBLE);

                            } else {
                                ToastUtils.showShort("TXT文本无法查看！");
                            }
                        } else {
                            diaOptionIconBg(false, true, true, true, false);
                            ToastUtils.showShort(getString(R.string.text10325));
                        }
                    } else {
                        ToastUtils.showShort("请选择要查看的小说");
                        diaOptionIconBg(false, false, false, false, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        setOnclickLayout(setDownLy);

        //置顶 布局
        UpLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "置顶",
                        400, 7, "", "", 0, 0, 0);
                // The tag records which bar started the action: 1 for the main bottom bar, 11 for
                // the folder dialog. It is set before upLyLogic runs.
                layoutMoreShare.setTag(1);
                upLyLogic();
            }
        }));

        //编辑 对话框
        mDiaUpLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "置顶",
                        400, 7, "", "", 0, 0, 0);
                layoutMoreShare.setTag(11);
                upLyLogic();
            }
        }));

        //更多 布局
        moreLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tag rule as for pinning; it is set before hasTopBook and the dialog are
                // shown.
                layoutMoreShare.setTag(1);//标记当前类型
                hasTopBook(1);
                bottomMoreDialogView.show();
                moreDialogViewShow();
            }
        }));

        //更多 对话框
        mMoreLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutMoreShare.setTag(11);//标记当前类型
                hasTopBook(11);
                bottomMoreDialogView.show();
                NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, gd_night_mode_view);
            }
        }));

        selectAllLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAllBookShelf();
            }
        }));

        deteleLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "删除",
                        400, 3, "", "", 0, 0, 0);
                if (setBookBeanList != null && !setBookBeanList.isEmpty()) {
                    handleBookShelf_deteleLy();
                } else {
                    ToastUtils.showShort(R.string.text11035);
                }
            }
        }));

        //编辑 对话框
        mDiaDelLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "删除",
                        400, 3, "", "", 0, 0, 0);
                if (setBookBeanList != null && !setBookBeanList.isEmpty()) {
                    showOrHideEditView(true);
                    dialogbottomBar.setVisibility(View.VISIBLE);
                    NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);
                    IsDelDialog(1);
                } else {
                    ToastUtils.showShort(R.string.text11035);
                }
            }
        }));

        addLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "添加到",
                        400, 8, "", "", 0, 0, 0);
                // An empty user name means nobody is logged in. Adding requires a login, so the
                // login screen opens instead.
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    startLoginActivity();
                    return;
                }
                if (setBookBeanList != null && setBookBeanList.size() > 0) {
                    // A single selected book whose storage type is not 1 blocks the whole add,
                    // even when the rest are cloud books.
                    int hasLocalBook = 0;
                    for (BookMarkModel item : setBookBeanList) {
                        if (1 != item.getStorageType()) {
                            hasLocalBook = 1;
                        }
                    }
                    if (hasLocalBook == 1) {
                        ToastUtils.showShort("本地TXT文件不支持添加操作");
                        return;
                    }
                    handleBookShelf_addLy(setBookBeanList);
                } else {
                    ToastUtils.showShort("请选择要添加的小说");
                }
            }
        }));

        mDiaAddLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "添加到",
                        400, 8, "", "", 0, 0, 0);
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    startLoginActivity();
                    return;
                }
                if (setBookBeanList != null && setBookBeanList.size() > 0) {
                    int hasLocalBook = 0;
                    for (BookMarkModel item : setBookBeanList) {
                        if (1 != item.getStorageType()) {
                            hasLocalBook = 1;
                        }
                    }
                    if (hasLocalBook == 1) {
                        ToastUtils.showShort("本地TXT文件不支持添加操作");
                        return;
                    }
                    //关闭编辑状态
                    bShelfGridItemAdapter.setEditMode(0);//静置
                    startBookAddActivityAction(setBookBeanList);//跳转
                    selectNumTv.setVisibility(View.INVISIBLE);
                    buttomDialogView.cancel();
                } else {
                    ToastUtils.showShort("请选择要添加的小说");
                }
            }
        }));

        //充值中心
        topbarLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "跑马灯", "充值",
                        500, 1, "", "", 0, 0, 0);
                if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    RechargeMainActivity_new.startRechargeMainActivity_new(AppUtils.getContext());
                }
            }
        }));
        //input 键盘状态下
        editTitle.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = (EditText) v;
                if (!editText.isCursorVisible()) {
                    etNameGetFocus(editText);
                }
            }
        }));
        // 文件夹标题设置长度限制
        editTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        bShelfGridItemAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener<BookMarkModel>() {
            @Override
            public void onItemClick(int position, BookMarkModel data, View view) {
                if (data != null) {
                    bookMarkClickListener(data, 1, view);
                }
            }
        });

        // Keeps setBookBeanList in step with the checked flags in curData. The contains check
        // stops a book from being added twice when the callback repeats. selNum counts the checked
        // items of this callback only.
        bShelfGridItemAdapter.setOnItemSelectListener(new AbsRecycleAdapter.OnItemSelectListener<BookMarkModel>() {
            @Override
            public void onItemSelect(List<BookMarkModel> allData, List<BookMarkModel> curData, int curPos, int c) {
                if (curData != null) {
                    int selNum = 0;
                    for (BookMarkModel item : curData) {
                        if (item != null) {
                            if (item.isChecked() == true) {//item选中后
                                selNum += 1;
                                //将item添加到list数据
                                if (!setBookBeanList.contains(item)) {
                                    setBookBeanList.add(item);
                                }
                            } else {//item取消选中后
                                removeBookBean(item);
                            }
                        }
                    }
                    //判断全部选中
                    if (bShelfGridItemAdapter.isItemAllChecked()) {//全选状态
                        isSelItemAll = true;
                        //显示取消
                        selectTv.setText(getString(R.string.cancelall));
                        selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    } else {//未全选状态
                        isSelItemAll = false;
                        selectTv.setText(getString(R.string.selectall));
                        selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
                    }
                    //创建EventBus的实例
                    if (updateEditMode == null) {
                        updateEditMode = new UpdateEditMode();
                    }

                    //每次选择一个item时 ,将该item所在的group也添加到栈中
                    if (mGroupBean != null) {
                        mGroupBean.setChecked(true);
                        //更新内存全局group数据
                        setOutsideDatas(mGroupBean);
                        //加入到group栈中
                        insertGropBeans(mGroupBean);
                    }

                    int selectSize = bShelfsubAdapter.allSelectCount();
                    int allSize = bShelfsubAdapter.allCount();
                    // The whole shelf counts as all selected only when something is selected, the
                    // shelf is not empty and the two counts match. 5 of 5 gives type 1; 3 of 5 or
                    // 0 of 0 gives type 0.
                    if (selectSize > 0 && allSize > 0 && selectSize == allSize) { // 有选中 && 有数据  && 有选中的小说数量=所有小说数量
                        isSelectAll = true;
                        updateEditMode.setType(1);
                    } else { // 只要有一本没有选中

                        isSelectAll = false;
                        updateEditMode.setType(0);
                    }

                    //发布
                    EventBus.getDefault().post(updateEditMode);

                    bottomBarShow();

                    // When no item in this callback is checked, every option in the dialog bar is
                    // disabled.
                    if (selNum == 0) {
                        diaOptionIconBg(false, false, false, false, false);
                    }

                    MainActivity.isClose = false;
                    MainActivity_fold_phone.isClose = false;
                    bottomBar.setVisibility(View.VISIBLE);

                    floatMeuns(false);//浮动菜单关闭

                    //设置全选按钮背景
                    setSelectAllText(isSelectAll);

                    selectNumTv.setVisibility(View.VISIBLE);
                    selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));

                    dialogbottomBar.setVisibility(View.VISIBLE);
                    NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);
                    bShelfsubAdapter.notifyDataSetChanged();

                }
            }
        });

        editTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//获取了焦点
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "修改文件夹名称",
                            400, 15, "", "", 0, 0, 0);
                    etNameGetFocus(editTitle);
                } else {//失去了焦点
                    etNameLostFocus(editTitle);
                }
            }
        });

        // Shows the stored folder name when the group is already known at the time the listeners
        // are wired.
        if (mGroupBean != null && !StringUtils.isTrimEmpty(mGroupBean.getClassName())) {
            editTitle.setText(mGroupBean.getClassName());
            etNameLostFocus(editTitle);
        }

        editTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME DONE action and a hardware Enter key commit the name. The event is
                // null for pure IME actions, hence the null check. True is returned in every
                // committing path, so the key is always consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//键盘样式为DONE或者为回车发射键
                    try {
                        String title = editTitle.getText().toString().trim();
                        // With no group or a blank title nothing is stored, but focus is still
                        // given up below. Exceptions during the save are swallowed and the key is
                        // still consumed.
                        if (mGroupBean != null && !StringUtils.isTrimEmpty(title)) {
                            // A duplicate name returns before etNameLostFocus, which keeps the
                            // field in edit state so it can be corrected.
                            if (bShelfsubAdapter.checkIsExitName(title)) {
                                ToastUtils.showShort(getString(R.string.text10789));
                                return true;
                            } else {
                                editTitle.setText(title);
                                LitepaldbUtils.getInstance().setClassifyInfo(mGroupBean.getBookMarkModels(), mGroupBean.getGroupId(), title, mGroupBean.getNewModeType(), true, false,TimeUtils.getNowString());
                                refreshBookshelf();
                            }
                        }
                        etNameLostFocus(editTitle);
                    } catch (Exception e) {

                    }
                    return true;
                }
                return false;
            }
        });

        //文件夹Touch点击事件
        folderitems.setOnTouchListener(new View.OnTouchListener() {
            // Commits a pending folder-name edit when the user touches the folder grid. Only an
            // ACTION_DOWN while something in the dialog holds focus does anything. The method
            // returns false in that path, so the grid still receives the touch.
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) AppUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (buttomDialogView.getCurrentFocus() != null && buttomDialogView.getCurrentFocus().getWindowToken() != null) {
                        buttomDialogView.getCurrentFocus().clearFocus();
                        String title = editTitle.getText().toString().trim();
                        if (mGroupBean != null) {
                            // An empty name is not saved. The field falls back to the group's
                            // stored name, if it has one.
                            if (StringUtils.isTrimEmpty(title)) {//输入为空
                                if (!StringUtils.isTrimEmpty(mGroupBean.getClassName())) {//获取文件夹原来的名称
                                    editTitle.setText(mGroupBean.getClassName());
                                    etNameLostFocus(editTitle);
                                }
                            } else {//用输入的名称覆盖文件夹原来的名称
                                // A name already used by another folder consumes the touch and
                                // leaves here. This skips the selection reset and the keyboard
                                // hide below.
                                if (bShelfsubAdapter.checkIsExitName(title)) {
                                    return true;
                                } else {
                                    editTitle.setText(title);
                                    LitepaldbUtils.getInstance().setClassifyInfo(mGroupBean.getBookMarkModels(), mGroupBean.getGroupId(), title, mGroupBean.getNewModeType(), true, false,TimeUtils.getNowString());
                                    bShelfsubAdapter.notifyDataSetChanged();
                                    etNameLostFocus(editTitle);
                                }
                            }
                            // Reached both for an empty and for an accepted name. So the shelf
                            // reloads and every selection is dropped even when no rename happened.
                            refreshBookshelf();
                            //清理所有被选中的Group文件夹数据
                            if (selectGroupBeans != null && selectGroupBeans.size() > 0) {
                                selectGroupBeans.clear();
                            }
                            if (setBookBeanList != null && !setBookBeanList.isEmpty()) {
                                setBookBeanList.clear();
                            }
                            index = 0;
                            isSelItemAll = false;
                            selectTv.setText(getString(R.string.selectall));

                            selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));

                            if (updateEditMode == null) {
                                updateEditMode = new UpdateEditMode();
                            }
                            // The selection was just cleared, so type 0 is posted and listeners
                            // see a not-all-selected state.
                            clearSelectDatasEditFolderName();

                            updateEditMode.setType(0);
                            isSelectAll = false;
                            //发布
                            EventBus.getDefault().post(updateEditMode);
                        }
                        setSelectAllText(isSelectAll);
                        imm.hideSoftInputFromWindow(buttomDialogView.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });

        //编辑文件夹
        buttomDialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                etNameLostFocus(editTitle);
            }
        });

        moveBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNameLostFocus(editTitle);
                if (buttomDialogView != null && buttomDialogView.isShowing()) {
                    buttomDialogView.dismiss();
                }
            }
        });

        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttomDialogView != null && buttomDialogView.isShowing()) {
                    buttomDialogView.dismiss();
                }
                etNameLostFocus(editTitle);
            }
        });
        //事件的触发与取消 全选
        selectTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // 没有全选
                if (!isSelItemAll) {
                    if (bShelfGridItemAdapter == null) {
                        return;
                    }
                    //设置编辑模式
                    bShelfGridItemAdapter.setEditMode(1);
                    //全选
                    bShelfGridItemAdapter.selectAll();
                    //得到所有的数据
                    List<BookMarkModel> pageList = bShelfGridItemAdapter.getData();
                    selectTv.setText(getString(R.string.cancelall));
                    insertBookBeanList(pageList);
                    if (mGroupBean != null) {
                        mGroupBean.setChecked(true);
                        insertGropBeans(mGroupBean);
                        setOutsideDatas(mGroupBean);
                    }
                    // Exactly one selected book enables all five options. Two or more enable only
                    // the middle three; the details action only accepts a single book.
                    if (setBookBeanList != null && !setBookBeanList.isEmpty()) {
                        if (setBookBeanList.size() == 1) {

                            optionIconBg(true, true, true, true, true);

                            diaOptionIconBg(true, true, true, true, true);
                        } else {
                            optionIconBg(false, true, true, true, false);

                            diaOptionIconBg(false, true, true, true, false);
                        }

                    }
                    //设置全选标志为true
                    isSelItemAll = true;

                    // index holds the number of items selected in the grid: the full item count
                    // after select-all, and 0 after cancel.
                    index = bShelfGridItemAdapter.getItemCount();
                    if (selectCountTv != null) {
                        bShelfsubAdapter.isCheckItems(mGroupBean, isSelItemAll, selectCountTv);
                    }
                } else {
                    if (bShelfGridItemAdapter == null) {
                        return;
                    }
                    bShelfGridItemAdapter.cancelAll();
                    //移除编辑栈中的Group
                    if (mGroupBean != null) {
                        removeGropBeans(mGroupBean);
                    }
                    // Only the grid's items leave setBookBeanList, so books selected elsewhere
                    // stay selected. The main bar icons below reflect what remains.
                    List<BookMarkModel> pageList = bShelfGridItemAdapter.getData();
                    if (setBookBeanList != null && !setBookBeanList.isEmpty()) {
                        removeBookBeanList(pageList);
                    }
                    if (isSelItemAll) {//全选变成未全选
                        index = 0;
                        selectTv.setText(getString(R.string.selectall));
                        if (setBookBeanList != null && setBookBeanList.size() == 1) {
                            optionIconBg(true, true, true, true, true);
                        } else if (setBookBeanList != null && setBookBeanList.size() == 0) {
                            optionIconBg(false, false, false, false, false);
                        } else {
                            optionIconBg(false, true, true, true, false);
                        }
                        // The dialog bar is always disabled after cancelling, since nothing in the
                        // grid is selected any more.
                        diaOptionIconBg(false, false, false, false, false);
                        isSelItemAll = false;

                        if (selectCountTv != null) {
                            bShelfsubAdapter.isCheckItems(mGroupBean, isSelItemAll, selectCountTv);
                        }
                    }
                }

                //创建EventBus的实例
                if (updateEditMode == null) {
                    updateEditMode = new UpdateEditMode();
                }
                int selectSize = bShelfsubAdapter.allSelectCount();
                int allSize = bShelfsubAdapter.allCount();
                if (selectSize > 0 && allSize > 0 && selectSize == allSize) { // 有选中 && 有数据  && 有选中的小说数量=所有小说数量
                    isSelectAll = true;
                    updateEditMode.setType(1);
                } else { // 只要有一本没有选中

                    isSelectAll = false;
                    updateEditMode.setType(0);
                }
                //发布
                EventBus.getDefault().post(updateEditMode);
                bShelfsubAdapter.notifyDataSetChanged();
                floatMeuns(false);
                setSelectAllText(isSelectAll);

                dialogbottomBar.setVisibility(View.VISIBLE);
                NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(), R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);

                selectNumTv.setVisibility(View.VISIBLE);
                selectNumTv.setText(String.format(getString(R.string.selectednum), setBookBeanList.size()));
            }
        });

        // Handles a folder choice from the folder list. Type 1 moves the current selection into
        // sGpBean, type 3 calls existFolder, and type 2 does nothing. Whatever the type, the
        // selection is cleared, the shelf is reloaded and the folder dialog is dismissed
        // afterwards.
        bookFolderListAdapter.setAddmergeLinstener(new BookFolderListAdapter.AddmergeLinstener() {
            @Override
            public void addmerge(GroupBean sGpBean, int type) {
                if (sGpBean != null) {
                    mSelectGpBean = sGpBean;
                    List<BookMarkModel> selectBookBeanList;
                    switch (type) {
                        case 1:
                            if (mSelectGpBean != null) {
                                selectBookBeanList = mSelectGpBean.getBookMarkModels();
                                if (selectBookBeanList != null) {
                                    getViewTypes();
                                    List<String> deleteIds = new ArrayList<>();
                                    // Every selected group is first emptied of its checked books,
                                    // so the books leave their old folders before addToMarks
                                    // places them in the target. A group with an empty group id is
                                    // skipped entirely.
                                    for (GroupBean gpBean : selectGroupBeans) {
                                        if (gpBean != null) {
                                            List<BookMarkModel> bookMarkModels = gpBean.getBookMarkModels();
                                            if (!"".equals(gpBean.getGroupId())) {
                                                List<BookMarkModel> deleteBookMarkModels = new ArrayList<>();
                                                deleteBookMarkModels.clear();
                                                if (bookMarkModels != null && !bookMarkModels.isEmpty()) {
                                                    for (BookMarkModel baseModel : bookMarkModels) {
                                                        if (baseModel.isChecked()) {
                                                            deleteBookMarkModels.add(baseModel);
                                                            //判断该数据是否包含置顶head元素或置顶元素Item, 如果是，则需要从数据库中移除它
                                                            if (baseModel.getIsTop() > 0) {
                                                                baseModel.setIsTop(0);
                                                                deleteIds.add(baseModel.getBookId());
                                                            }
                                                        }
                                                    }
                                                    if (deleteBookMarkModels.size() != 0) {
                                                        // When every book of the group is checked, the whole
                                                        // group row is deleted instead of trimmed. For
                                                        // example, 3 checked out of 3 deletes the group,
                                                        // while 2 out of 3 only removes those 2 through
                                                        // ShelfFolderUtil.
                                                        if (deleteBookMarkModels.size() == bookMarkModels.size()) {//全部删除
                                                            //判断该数据是否包含置顶head元素或置顶元素Item, 如果是，则需要从数据库中移除它
                                                            if (gpBean.getIsTop() > 0) {
                                                                gpBean.setIsTop(0);
                                                                deleteIds.add(gpBean.getGroupId());
                                                            }
                                                            LitepaldbUtils.getInstance().delGroupData(gpBean.getGroupId());//直接删除数据库group
                                                            //修改未删除的为正常数据
                                                            LitepaldbUtils.getInstance().updateBookMarks(deleteBookMarkModels, 0, false, false);//GroupId也断掉
                                                        } else {//只删除部分
                                                            ShelfFolderUtil.getInstance().deleteData_new(deleteBookMarkModels, gpBean.getGroupId());
                                                            LitepaldbUtils.getInstance().updateBookMarks(deleteBookMarkModels, 0, false, false);//GroupId也断掉
                                                        }
                                                    }
                                                }

                                            }
                                        } else {
                                            //判断该数据是否包含置顶head元素或置顶元素Item, 如果是，则需要从数据库中移除它
                                            if (gpBean.getIsTop() > 0) {
                                                gpBean.setIsTop(0);
                                                deleteIds.add(gpBean.getGroupId());
                                            }
                                            LitepaldbUtils.getInstance().delGroupData(gpBean.getGroupId());//直接删除数据库group
                                            //修改未删除的为正常数据
                                            LitepaldbUtils.getInstance().updateBookMarks(gpBean.getBookMarkModels(), 0, false, false);//GroupId也断掉
                                        }
                                    }
                                    // Runs once for all collected ids. The list is empty when
                                    // nothing selected was pinned.
                                    LitepaldbUtils.getInstance().deleteTop(deleteIds); //从数据库中移除置顶记录

                                    //将子目录数据存放进入指定的group中
                                    addToMarks(selectBookBeanList, mSelectGpBean, 0, false);

                                }
                            }
                            break;
                        case 2:
                            break;
                        case 3:
                            existFolder();
                            break;
                    }
                    clearSelectDatas();//清空设置表
                    refreshBookshelf();

                    // Dismisses only while the dialog is still showing.
                    if (buttomDialogView != null && buttomDialogView.isShowing())
                        buttomDialogView.dismiss();

                }

            }
        });

        // When the folder dialog closes, the whole-shelf select-all state is recomputed the same
        // way as after a selection, then posted.
        buttomDialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //创建EventBus的实例
                if (updateEditMode == null) {
                    updateEditMode = new UpdateEditMode();
                }
                int selectSize = bShelfsubAdapter.allSelectCount();
                int allSize = bShelfsubAdapter.allCount();
                if (selectSize > 0 && allSize > 0 && selectSize == allSize) { // 有选中 && 有数据  && 有选中的小说数量=所有小说数量
                    isSelectAll = true;
                    updateEditMode.setType(1);
                } else { // 只要有一本没有选中

                    isSelectAll = false;
                    updateEditMode.setType(0);
                }
                setSelectAllText(isSelectAll);
                //发布
                EventBus.getDefault().post(updateEditMode);
                bShelfsubAdapter.notifyDataSetChanged();
            }
        });
    }

    // Resets all selection state and switches the shelf into edit (multi-choice) mode
    private void bookShelfSubEdit(int position) {
        // Selections and group references are cleared before the adapter resets, so no earlier
        // choice carries into the new edit session.
        setBookBeanList.clear();
        selectGroupBeans.clear();
        mGroupBean = null;
        mSelectGpBean = null;
        mShelfGpBean = null;
        MainActivity.isClose = false;
        MainActivity_fold_phone.isClose = false;
        isSelectAll = false;
        isSelItemAll = false;
        setSelectAllText(false);
        setEnableRefresh(false);
        bShelfsubAdapter.cancelAll();
        bShelfsubAdapter.clearChoices();
        bShelfsubAdapter.clearSelectDatas();
        floatMeuns(false);
        showOrHideEditView(true);
        bShelfsubAdapter.setChoiceMode(2);
        visible(bottomBar, selectTv);
        gone(closeTv);
        optionIconBg(false, false, false, false, false);
        diaOptionIconBg(false, false, false, false, false);
        updateSubTitleCheckNum(true);
    }

    /**
     * Backup needs a network, a logged-in user and a non-empty shelf. Each missing condition stops
     * with a toast or the login screen.
     */
    private void backupBookshelfLogic() {
        try {
            if (!NetworkUtil.isConnect(mActivity)) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {

                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }
            if (noDataLy != null && noDataLy.getVisibility() == View.VISIBLE) {
                ToastUtils.showShort(R.string.text10273);
                return;
            }
            //备份的时候处理mGroup的悬浮菜单
            mGroupBean = null;
            floatMeuns(true);
            showMessageDialog().setTitle(getString(R.string.tips)).setMessage(getString(R.string.text1981))
                    .addOnShowListener(new BaseDialog.OnShowListener() {
                @Override
                public void onShow(BaseDialog dialog) {
                    // The remind time is stored on both show and dismiss, so it is recorded even
                    // if the dialog is closed without confirming.
                    SPUtils.getInstance().put("book_shelf_remind_time", TimeUtils.getNowString());
                }
            }).addOnDismissListener(new BaseDialog.OnDismissListener() {
                @Override
                public void onDismiss(BaseDialog dialog) {
                    SPUtils.getInstance().put("book_shelf_remind_time", TimeUtils.getNowString());
                }
            })
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            putbookMarkToServer("10", 1, false);
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getListSort(List<BookMarkModel> shelfBookMarkMoudelList) {
        // A missing preference reads as 0 and sorts by last read. Any value not listed, 3
        // included, also sorts by last read.
        int value = SPUtils.getInstance().getInt("orderType", 0);
        switch (value) {
            case 1: //书名0-9A-Z
                ListSortUtil.sort(shelfBookMarkMoudelList, "initial", true);
                break;
            case 2: //最新增加
                ListSortUtil.sort(shelfBookMarkMoudelList, "storageType", false);
                break;
            case 4: //最近更新
                ListSortUtil.sort(shelfBookMarkMoudelList, "lastUpdatetime", false);
                break;
            default: //最近阅读
                ListSortUtil.sort(shelfBookMarkMoudelList, "lastRead", false);
                break;
        }
    }

    /**
     * Scrolls the list so targetView ends up fully visible. Take a height of 200: a visible rect
     * with top 50 and bottom 200 scrolls by -50, and one with top 0 and bottom 120 scrolls by 80.
     */
    public void setFixHideForRecyclerView(RecyclerView v, View targetView) {
        if (v != null && targetView != null) {

            int yHeight = targetView.getHeight();
            Rect bottomRect = new Rect();
            targetView.getLocalVisibleRect(bottomRect);//获取bannerView显示的Rect
            if (bottomRect.top > 0 && bottomRect.left == 0 && bottomRect.bottom == yHeight) {//当bannerView部分显示则让RecyclerView向上移动
                v.scrollBy(0, -bottomRect.top);
            } else if (bottomRect.top == 0 && bottomRect.left == 0 && bottomRect.bottom < yHeight) {//当bannerView显示完全则让RecyclerView向下移动
                v.scrollBy(0, yHeight - bottomRect.bottom);
            }

        }
    }

    /**
     * Opens a shelf entry according to its storageType. The 99999 entry opens the today's
     * recommendation screen, 1 is an online book or audio book, and any other value is a local
     * file whose path is stored in bookId.
     */
    public void bookMarkClickListener(BookMarkModel bookMarkModel, int animationIndex, View view) {
        this.animationView = view;
        this.animationIndex = animationIndex;
        floatMeuns(true);
        if (animationIndex == 1) {
            etNameLostFocus(editTitle);
        }
        int bookinfoType = bookMarkModel.getBookinfoType();
        String bookID = bookMarkModel.getBookId();
        // A non-zero bookinfoType marks an audio book. Its id is converted before it is logged or
        // looked up.
        if (bookinfoType != 0) {
            bookID = CommonUtils.gainListenBookId(bookID);
        }
        String isOff_shelf = bookMarkModel.getWord();
        int storageType = bookMarkModel.getStorageType();
        if (storageType == 99999) {
            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "今日推荐", "今日推荐", 200, animationIndex + 1, bookID, "", 0, 0, 0);


            RecommendedTodayBookAcyivity.start(AppUtils.getContext(), parentCategoryId, subCategoryId, "Today’s Recommendati", "书架_书架", "书架_书架", "今日推荐");
            showOrHideEditView(false);
            setEnableRefresh(true);


        } else if (storageType == 1) {
            // When word equals "a", the detail page opens instead of the reader.
            if ("a".equals(isOff_shelf)) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "书籍", "书籍详情", 200, 2, bookID, "", 1, bookMarkModel.getNovelParentCategoryID(), bookMarkModel.getNovelSubCategoryID());
                BookDetailActivity.startBookDetailActivity(mActivity, bookID, 0, "书架");
            } else {
                if (bookinfoType == 0) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "书籍", "阅读", 200, 1, bookID, bookMarkModel.getChapterId() + "", 1, bookMarkModel.getNovelParentCategoryID(), bookMarkModel.getNovelSubCategoryID());
                    String finalBookID = bookID;
                    Observable.create(new ObservableOnSubscribe<BookChapterBean>() {
                        @Override
                        public void subscribe(ObservableEmitter<BookChapterBean> emitter) throws Exception {
                            try {
                                BookChapterBean bookInfoDto = DbHelperManager.getInstance().getDbManager(StringUtils.stringToInt(finalBookID)).getBookInfoDto(finalBookID);
                                if (bookInfoDto == null) {
                                    emitter.onError(null);
                                } else {
                                    // Online, the cached chapter info is used only if the bookmark
                                    // carries non-empty book JSON. Offline, the cache is used
                                    // whatever the JSON holds.
                                    String bookBeanJson = NetworkUtil.isConnect(AppUtils.getContext()) ? bookMarkModel.getBookBeanJson() : null;
                                    if (!NetworkUtil.isConnect(AppUtils.getContext()) || !TextUtils.isEmpty(bookBeanJson)) {
                                        // A rebate of 0 with no end time uses the cache. A rebate
                                        // of 100 with no end time forces a reload. A rebate of 100
                                        // with an end time uses the cache only while the end time
                                        // is later than now. Any other rebate uses the cache.
                                        float rebate = bookInfoDto.getRebate();
                                        String endtime = bookInfoDto.getEndtime();
                                        if (rebate == 0 && TextUtils.isEmpty(endtime)) {
                                            emitter.onNext(bookInfoDto);
                                        } else if (rebate == 100 && TextUtils.isEmpty(endtime)) {
                                            emitter.onError(null);
                                        } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {
                                            if (TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString())) {
                                                emitter.onNext(bookInfoDto);
                                            } else {
                                                emitter.onError(null);
                                            }
                                        } else {
                                            emitter.onNext(bookInfoDto);
                                        }
                                    } else {
                                        emitter.onError(null);
                                    }
                                }
                            } catch (Exception e) {
                                emitter.onError(null);
                                e.printStackTrace();
                            }
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new Observer<BookChapterBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    startLodingDialog();
                                    mBookMarkModel = bookMarkModel;
                                }

                                @Override
                                public void onNext(BookChapterBean bookChapterBean) {
                                    bookChapters(bookChapterBean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Every rejected or missing cache entry, and any database
                                    // exception, ends here, so the chapters are fetched through
                                    // the presenter instead.
                                    presenter.loadChapters(finalBookID, null);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                } else {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "书籍", "播放听书", 200, 5, bookID, "" + bookMarkModel.getChapterId(), 2, 0, 0);
                    String finalBookID = bookID;
                    // There is no try/catch here: Observable.create routes a thrown exception to
                    // onError, so a failed read still reaches getLinstenNover, with null album
                    // info.
                    Observable.create(new ObservableOnSubscribe<NovelInfoBean>() {
                        @Override
                        public void subscribe(ObservableEmitter<NovelInfoBean> emitter) throws Exception {
                            NovelInfoBean albumChapterInfos = DbHelperManager.getInstance().getListenInDbManager(StringUtils.stringToInt(finalBookID)).getAlbumChapterInfos(finalBookID);
                            if (null == albumChapterInfos) {
                                emitter.onError(null);
                            } else {
                                emitter.onNext(albumChapterInfos);
                            }
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new Observer<NovelInfoBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    startLodingDialog();
                                }

                                @Override
                                public void onNext(NovelInfoBean novelInfoBean) {

                                    presenter.getLinstenNover(CommonUtils.gainListenBookId(finalBookID), 0, 0, novelInfoBean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    presenter.getLinstenNover(CommonUtils.gainListenBookId(finalBookID), 0, 0, null);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });

                }
            }

        } else {
            try {
                // If the permission check itself throws, the exception is only printed and opening
                // continues.
                if (!XXPermissions.isGranted(getActivity(), permissionList)) {
                    showPermissionDialog();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For local books, bookId is a file path. A missing path or a directory shows the same
            // error dialog.
            File file = new File(bookMarkModel.getBookId());
            if (!file.exists()) {
                showErrorBookDialog(bookMarkModel, getString(R.string.text10059));
            } else {
                if (file.isDirectory()) {
                    showErrorBookDialog(bookMarkModel, getString(R.string.text10059));
                } else {
                    CollBookBean collBookBean = new CollBookBean();
                    collBookBean.set_id(bookMarkModel.getBookId());
                    collBookBean.setTitle(bookMarkModel.getBookName());
                    collBookBean.setLocal(true);
                    bookIsOpening = true;
                    // With animationIndex 0, the reader starts only when mShelfGpBean is set.
                    // bookIsOpening has already been set either way.
                    if (animationIndex == 0) {
                        if (mShelfGpBean != null) {
                            // The last argument is 0 for a blank group id and 2 otherwise. The
                            // database write comes before the activity check, so it happens even
                            // if the fragment has detached.
                            addOrUpdateDatabase3(mShelfGpBean.getBookMarkModels(), mShelfGpBean.getGroupId(), mShelfGpBean.getClassName(), mShelfGpBean.getNewModeType(), true, false, TimeUtils.getNowString(), (StringUtils.isTrimEmpty(mShelfGpBean.getGroupId()) ? 0 : 2));
                            if (mActivity == null) return;
                            // isTop is raised to at least 1 and lastRead is stamped before the
                            // reader starts. Existing values of 1 or more are kept.
                            if (bookMarkModel.getIsTop() < 1) {
                                bookMarkModel.setIsTop(1);
                            }
                            bookMarkModel.setLastRead(TimeUtils.getNowString());
                            // PageLoader reads this static flag when the reader opens, so it must
                            // be set first. Only a stored value of 1 enables it; a missing key
                            // leaves it off.
                            if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
                                PageLoader.isShowBookDeatil = true;
                            } else {
                                PageLoader.isShowBookDeatil = false;
                            }
                            ReadActivity.startReadActivity(mActivity, collBookBean, null);
                        }
                    } else {
                        if (mGroupBean != null) {
                            addOrUpdateDatabase3(mGroupBean.getBookMarkModels(), mGroupBean.getGroupId(), mGroupBean.getClassName(), mGroupBean.getNewModeType(), true, false, TimeUtils.getNowString(), (StringUtils.isTrimEmpty(mGroupBean.getGroupId()) ? 0 : 2));
                            if (mActivity == null) return;
                        }
                        if (bookMarkModel.getIsTop() < 1) {
                            bookMarkModel.setIsTop(1);
                        }
                        bookMarkModel.setLastRead(TimeUtils.getNowString());
                        if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
                            PageLoader.isShowBookDeatil = true;
                        } else {
                            PageLoader.isShowBookDeatil = false;
                        }
                        ReadActivity.startReadActivity(mActivity, collBookBean, null);
                        if (mGroupBean != null) {
                            // The group's time is updated after the reader is launched, using a
                            // fresh timestamp.
                            LitepaldbUtils.getInstance().updateClassInfos(mGroupBean.getGroupId(), TimeUtils.getNowString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits the selection into text books (bookinfoType 0) and audio books, giving two JSON
     * arrays. For example, one text book gives [{"NovelID":"123","NovelNodeID":5}] and BookIds2
     * stays null. An empty array is passed as null, null items are skipped, and a JSON failure
     * leaves any unassigned array null.
     */
    private void startBookAddActivityAction(List<BookMarkModel> selectDatas) {
        if (selectDatas == null || selectDatas.isEmpty()) return;
        String BookIds1 = null;
        String BookIds2 = null;
        try {
            JSONArray mJson1 = new JSONArray();
            JSONArray mJson2 = new JSONArray();
            for (BookMarkModel item : selectDatas) {
                if (item != null) {
                    if (item.getBookinfoType() == 0) {
                        JSONObject itemObj = new JSONObject();
                        itemObj.put("NovelID", item.getBookId());
                        itemObj.put("NovelNodeID", item.getChapterId());
                        mJson1.put(itemObj);
                        item.getBookId();
                    } else {
                        JSONObject itemObj = new JSONObject();
                        itemObj.put("NovelID", CommonUtils.gainListenBookId(item.getBookId()));
                        itemObj.put("NovelNodeID", item.getChapterId());
                        mJson2.put(itemObj);
                        item.getBookId();
                    }
                }
            }
            BookIds1 = mJson1.length() > 0 ? mJson1.toString().trim() : null;
            BookIds2 = mJson2.length() > 0 ? mJson2.toString().trim() : null;
        } catch (Exception e) {

        }
        BookShelfDialog.getInstance().showAddTo(mActivity, 0, null, BookIds1, BookIds2, new BookShelfDialog.OnBookShelfAddToListener() {
            @Override
            public void onFuncRequDatas(String myUserId, int function, String fromPlate, String pageName, String firstPageName, String IDs1, String IDs2, String classIDs, int sortTag) {
                presenter.collectNovel_Sub(myUserId, function, fromPlate, pageName, firstPageName, IDs1, IDs2, classIDs, sortTag);
            }

            @Override
            public void onCollectBookAsyncTask(int mode, String myUserId, String firstPageName, String bookid, String uchapterId, int function) {

                // The mode and firstPageName passed in are not used: fixed values are sent
                // instead.
                presenter.collectBookAsyncTask(2, myUserId, "添加到/我的听台", bookid, uchapterId, function);//收藏

            }
        });
    }

    @Override
    public void getshelfAdd(String ret, int category, String bookID, String albumID, int sortTag) {
        if (!StringUtils.isTrimEmpty(ret)) {
            ToastUtils.showShort(Base64Utils.getFromBASE64(ret));
        }
        if (!TextUtils.isEmpty(bookID)) {
            if (category == 0) {//书架
                // One event instance is reused for every post, and only its index and sortTag are
                // refreshed.
                if (tabHostDoubleClickEvent == null) tabHostDoubleClickEvent = new TabHostDoubleClickEvent();

                tabHostDoubleClickEvent.setIndex(10);
                tabHostDoubleClickEvent.setSortTag(sortTag);
                EventBus.getDefault().post(tabHostDoubleClickEvent);
            }
        }
        if (!TextUtils.isEmpty(albumID) && category == 1) {
            try {
                // The key must match the cached favourites page 1 for the current user. Removing
                // it makes the next load fetch fresh data.
                String suffixStringdelete = "Xml4Listen_favoriatePage.aspx" + "?userid=" + UserInfoWrapper.getInstance().getUserName() + "&page=1";
                presenter.mCache.remove(suffixStringdelete);
            } catch (Exception e) {
                LogUtils.e("删除听台缓存异常！", e);
            }
        }

        // The add-to dialog is dismissed whatever the category or ids.
        BookShelfDialog.getInstance().dismiss_add_to();
    }

    public void existFolder() {
        if (mSelectGpBean == null) {
            return;
        }
        List<BookMarkModel> bookMarkModels = mSelectGpBean.getBookMarkModels();

        if (null == bookMarkModels || bookMarkModels.isEmpty()) {
            return;
        }
        // There is nothing to move when no books are selected or every selected book is already in
        // the target folder.
        if (null == setBookBeanList || setBookBeanList.size() <= 0 || bookMarkModels.containsAll(setBookBeanList)) {
            return;
        }
        if (null == selectGroupBeans || selectGroupBeans.isEmpty()) {
            return;
        }

        boolean isMultigrid = false;
        int mode = 0;
        List<String> viewTypes = getViewTypes();
        List<String> isTopGroups = new ArrayList<>();
        if (null == viewTypes || viewTypes.isEmpty()) {
            return;
        }

        for (GroupBean groupBean : selectGroupBeans) {
            String viewType = groupBean.getNewModeType();
            if (StringUtils.isTrimEmpty(viewType)) {
                continue;
            }
            List<BookMarkModel> bookMarkModelList = groupBean.getBookMarkModels();
            // Type "0" is a loose book. Checked pinned books (isTop > 0) are unpinned, their ids
            // are queued for deleteTop, and the move becomes a multi-folder move with mode 2.
            if ("0".equals(viewType)) {
                if (mSelectGpBean == null) {
                    continue;
                }
                if (null == bookMarkModelList || bookMarkModelList.isEmpty()) {
                    continue;
                }
                ShelfFolderUtil.getInstance().deleteData_new(bookMarkModelList, "");
                for (BookMarkModel bookMarkModel : bookMarkModelList) {
                    if (bookMarkModel.ismChecked() && bookMarkModel.getIsTop() > 0) {
                        isTopGroups.add(bookMarkModel.getBookId());
                        bookMarkModel.setIsTop(0);
                    }
                }
                isMultigrid = true;
                mode = 2;
            }
            // Type "2" is a folder. Selections without a group id are skipped.
            if ("2".equals(viewType)) {
                if (mSelectGpBean == null || "".equals(groupBean.getGroupId())) {
                    continue;
                }


                // The final mode depends on the order of the selections. When the target is the
                // bag page, selections [book "0", folder "2"] end with mode 0 and isMultigrid
                // false, while [folder "2", book "0"] end with mode 2 and true.
                if (getString(R.string.bag_page).equals(mSelectGpBean.getClassName())) {
                    // a folder on the bag page resets the mode collected so far
                    isMultigrid = false;
                    mode = 0;
                    if (groupBean == null) {
                        continue;
                    }

                    if (null == bookMarkModelList || bookMarkModelList.isEmpty()) {
                        continue;
                    }
                    // When every book in the source folder is checked, the folder itself is
                    // deleted and, if pinned, queued for unpinning. Otherwise the folder stays and
                    // its list goes to deleteData_new.
                    boolean allChecked = true;
                    for (BookMarkModel bookMarkModel : bookMarkModelList) {
                        if (!bookMarkModel.isChecked()) {
                            allChecked = false;
                        }
                    }

                    if (!allChecked) {
                        ShelfFolderUtil.getInstance().deleteData_new(bookMarkModelList, groupBean.getGroupId());

                    } else {
                        LitepaldbUtils.getInstance().delGroupData(groupBean.getGroupId());

                        if (groupBean.getIsTop() > 0) {
                            isTopGroups.add(groupBean.getGroupId());

                        }
                    }
                } else {
                    if (groupBean == null) {
                        continue;
                    }
                    isMultigrid = true;
                    mode = 2;

                    if (null == bookMarkModelList || bookMarkModelList.isEmpty()) {
                        continue;
                    }

                    boolean allChecked = true;
                    for (BookMarkModel bookMarkModel : bookMarkModelList) {
                        if (!bookMarkModel.isChecked()) {
                            allChecked = false;
                        }
                    }

                    if (!allChecked) {
                        ShelfFolderUtil.getInstance().deleteData_new(bookMarkModelList, groupBean.getGroupId());

                    } else {

                        LitepaldbUtils.getInstance().delGroupData(groupBean.getGroupId());

                        if (groupBean.getIsTop() > 0) {
                            isTopGroups.add(groupBean.getGroupId());

                        }
                    }
                }
            }
        }
        // Pins of emptied folders and moved books are cleared before the moved books are written
        // to the target.
        LitepaldbUtils.getInstance().deleteTop(isTopGroups);
        addToMarks(bookMarkModels, mSelectGpBean, mode, isMultigrid);

        ToastUtils.showShort(R.string.text10941);
    }

    /**
     * Returns null when nothing is selected or an exception occurs, and otherwise the non-blank
     * types in selection order. Callers treat null and empty alike.
     */
    public List<String> getViewTypes() {
        try {
            if (null == selectGroupBeans || selectGroupBeans.isEmpty()) {
                return null;
            }
            List<String> newModeTypeList = new ArrayList<>();
            for (GroupBean groupBean : selectGroupBeans) {
                if (null == groupBean) {
                    continue;
                }
                String newModeType = groupBean.getNewModeType();
                if (StringUtils.isTrimEmpty(newModeType)) {
                    continue;
                }
                newModeTypeList.add(newModeType);
            }
            return newModeTypeList;
        } catch (Exception e) {
            LogErrorUtils.eTag("getViewTypes", "获取视图类型失败");
        }
        return null;
    }

    public void addToMarks(List<BookMarkModel> bookMarkModelList, GroupBean mSelectGpBean, int mode, boolean isFolderMulti) {
        // The last flag to updateBookMarks is true only for a mode-2 multi-folder move.
        if (mode == 2 && isFolderMulti) {
            LitepaldbUtils.getInstance().updateBookMarks(setBookBeanList, mode, isFolderMulti, true);
        } else {
            LitepaldbUtils.getInstance().updateBookMarks(setBookBeanList, mode, isFolderMulti, false);
        }

        // Ids of the books already in the target come first, then the moved books. For example,
        // "12" and "34" build "12,34," and the trailing comma is cut to "12,34".
        StringBuffer bookIds = new StringBuffer(); //保存ids
        if (bookMarkModelList != null && !bookMarkModelList.isEmpty()) {
            for (BookMarkModel bookMarkModel : bookMarkModelList) {
                bookIds.append(bookMarkModel.getBookId());
                bookIds.append(",");
            }
        }
        for (BookMarkModel bookMarkModel : setBookBeanList) {
            bookIds.append(bookMarkModel.getBookId());
            bookIds.append(",");
        }
        String saveBid = "";
        if (bookIds.length() == 1) {
            saveBid = bookIds.toString();
        } else {
            saveBid = bookIds.substring(0, bookIds.length() - 1);
        }
        // The backup record keeps the target group id and name only for a mode-2 multi-folder
        // move; otherwise both are blank.
        if (mode == 2 && isFolderMulti) {
            addToHolder(saveBid, mSelectGpBean.getGroupId(), mSelectGpBean.getClassName(), String.valueOf(mode), isFolderMulti, false);
        } else {
            addToHolder(saveBid, "", "", String.valueOf(mode), isFolderMulti, false);
        }
    }

    /**
     * Only selections with a non-blank group id are folders, so loose books are skipped.
     */
    public void delSelectFolders() {
        if (selectGroupBeans != null && selectGroupBeans.size() > 0) {
            for (GroupBean groupBean : selectGroupBeans) {
                if (groupBean != null && !StringUtils.isTrimEmpty(groupBean.getGroupId())) {
                    LitepaldbUtils.getInstance().delGroupData(groupBean.getGroupId());
                }
            }
        }
    }

    public void setEnableRefresh(boolean isFresh) {
        if (null == refreshLayout) {
            return;
        }
        // Each enabling call registers a new listener in place of the old one. Disabling leaves
        // the listener set.
        if (isFresh) {
            refreshLayout.setEnableRefresh(isFresh);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "刷新", "书架更新和广告", 100100, 1, "", "", 0, 0, 0);

                    try {
                        // When offline with an empty shelf, the network-error view is shown and
                        // the refresh ends. When offline with books, the refresh falls through and
                        // still sends the requests.
                        if (!NetworkUtil.isConnect(mActivity)) {
                            if (bShelfsubAdapter == null) {
                                return;
                            }
                            if (bShelfsubAdapter.getData() == null || bShelfsubAdapter.getData().isEmpty()) {
                                ToastUtils.showShort(getString(R.string.confirm_net_link));
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                textHint.setText(R.string.net_error_relink);
                                gone(seeMore);
                                noDataImg.setImageResource(R.mipmap.neterror_icon);
                                noDataLy.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                floatMeuns(true);
                                return;
                            }
                        }

                        ((BookShelfSubPresenter) presenter).getAdDayBookShelf(parentCategoryId, subCategoryId, 1, 1);
                        ((BookShelfSubPresenter) presenter).getAdContents(196);

                        if (appBarEvent == null) {
                            appBarEvent = new AppBarEvent();
                        }
                        // The global app bar type and the posted event are both reset to 0.
                        SolvovexBookApplication.getInstance().setAppBarEventType(0);
                        appBarEvent.setAppBarType(0);
                        EventBus.getDefault().post(appBarEvent);

                        refreshBookshelf();

                        // updateTag(upDatasjson()) runs on the io thread. The observer methods are
                        // empty, so success and errors are both dropped.
                        Single.create(new SingleOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                                //刷新书柜和标签数据
                                updateTag(upDatasjson());
                                emitter.onSuccess(0);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new SingleObserver<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(Integer integer) {


                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            refreshLayout.setEnableRefresh(isFresh);
        }
    }

    public void addToHolder(String saveBid, String mGroupId, String mClassName, String type, boolean isFolderMulti, boolean isShelf) {
        LitepaldbUtils.getInstance().setBackupBooks(saveBid, mGroupId, mClassName, type, isFolderMulti, isShelf, TimeUtils.getNowString());
    }

    /**
     * 不可编辑
     */
    private void etNameLostFocus(EditText etName) {
        etName.setGravity(Gravity.CENTER);//设置居中
        etName.clearFocus();
        hideSoftIpt(AppUtils.getContext(), etName);
    }

    /**
     * 可编辑
     */
    private void etNameGetFocus(EditText etName) {
        etName.requestFocus();
        etName.setGravity(Gravity.START);//设置居左
        // Posted so the keyboard is asked for after this requestFocus has been handled.
        etName.post(new Runnable() {
            @Override
            public void run() {
                showSoftInput(etName);
            }
        });
        // Puts the cursor after the existing text.
        etName.setSelection(etName.getText().length());
    }

    /**
     * 是否删除
     */
    public void IsDelDialog(int tag) {
        (deleteDialog = new BaseDialog.Builder<>(mActivity)
                .setContentView(R.layout.book_shelf_dialog_en)
                .setAnimStyle(0)
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.btn_cancle, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(final BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.btn_yes, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(final BaseDialog dialog, View view) {
                        try {
                            // The dialog's checkbox is passed on, and deleteDatas reads it later
                            // in its callback.
                            CheckBox chboxResult = (CheckBox) dialog.getContentView().findViewById(R.id.chbox_result);
                            // deleteDatas only starts an asynchronous delete, so the toast and the
                            // dismiss come before the delete has finished.
                            if (tag == 0) { //删除收藏
                                showOrHideEditView(true);
                                dialogbottomBar.setVisibility(View.VISIBLE);
                                deleteDatas(chboxResult);
                            } else {//文件夹删除
                                DialogDelDatas(chboxResult);
                            }
                            ToastUtils.showShort("Removed");
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }))
                .show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, edit mode ends, selections are cleared and refresh is
        // enabled. Any exception in these steps is swallowed.
        if (isVisibleToUser) {
            try {
                showOrHideEditView(false);   //退出编辑模式
                floatMeuns(true);
                bShelfGridItemAdapter.setEditMode(mEditMode);
                clearSelectDatas();
                setEnableRefresh(true);//刷新可用
                // The argument is the inverse of the "bookshelf" preference; when the preference
                // is unset, it is true.
                checkRefreshData(!SPUtils.getInstance().getBoolean("bookshelf", false));
            } catch (Exception e) {

            }
        }
    }

    /**
     * 删除收藏书籍==取消接口请求
     **/
    public void deleteDatas(final CheckBox chboxResult) {
        if (bShelfsubAdapter == null) {
            return;
        }
        List<GroupBean> mGroupBeans = bShelfsubAdapter.getData();
        List<BookMarkModel> delUpload = new ArrayList<>();
        if (!mGroupBeans.isEmpty()) {
            io.reactivex.Single.create((SingleOnSubscribe<Integer>) emitter -> {
                List<String> bookIds = new ArrayList<>();
                List<BookMarkModel> mDelBookmarks = new ArrayList<>();

                List<String> mTops = new ArrayList<>();
                int isFloatBook = 0; //是否有浮窗正在播放的书籍，做排序或删除操作时，隐藏浮窗
                for (GroupBean gb : selectGroupBeans) {
                    if (gb == null) {
                        continue;
                    }
                    //第一步：遍历集合，查询选中的选项
                    List<BookMarkModel> bookMarks = gb.getBookMarkModels();
                    if (StringUtils.isTrimEmpty(gb.getGroupId())) { // 更新单本书籍
                        // A group with a blank group id stands for one book held at index 0. An
                        // empty list here throws inside create, and onError then only closes the
                        // loading dialog.
                        if (gb.getBookMarkModels().get(0).isChecked()) {
                            bookIds.add(gb.getBookMarkModels().get(0).getBookId());
                            mDelBookmarks.add(gb.getBookMarkModels().get(0));
                            delUpload.add(gb.getBookMarkModels().get(0));
                            // Pinned here means getIsTop() greater than 1.
                            if (gb.getBookMarkModels().get(0).getIsTop() > 1) {
                                mTops.add(gb.getBookMarkModels().get(0).getBookId());
                            }
                        }
                    } else {  // 更新文件夹中的书籍
                        int checkeds = 0;
                        List<String> unChecks = new ArrayList<>();

                        if (bookMarks != null && bookMarks.size() > 0) {
                            String mClassid = gb.getGroupId();
                            for (BookMarkModel bookMark : bookMarks) {
                                if (bookMark == null) {
                                    continue;
                                }
                                String classid = bookMark.getBookId();
                                if (bookMark.isChecked()) {
                                    checkeds++;
                                    mDelBookmarks.add(bookMark);
                                    delUpload.add(bookMark);
                                    if (bookMark.getIsTop() > 1) {
                                        mTops.add(bookMark.getBookId());
                                    }
                                } else {
                                    // Unchecked book ids are collected without duplicates.
                                    if (unChecks.contains(classid)) {
                                        continue;
                                    }
                                    unChecks.add(classid);
                                }
                            }
                            // A null entry is skipped and never counted, so a list holding a null
                            // never counts as fully checked. The folder record is deleted only
                            // when every book was checked; otherwise the unchecked ids are handed
                            // to deleteData2 for the folder.
                            if (checkeds == bookMarks.size()) {  //本地全部选中==都操作，仅删除文件夹信息
                                LitepaldbUtils.getInstance().delGroupData(mClassid);
                                if (gb.getIsTop() > 1) {
                                    mTops.add(mClassid);
                                }
                            } else {
                                ShelfFolderUtil.getInstance().deleteData2(unChecks, mClassid, gb.getClassName(), gb.getNewModeType(), gb.isChecked(), true);
                            }
                        }
                    }
                }

                LitepaldbUtils.getInstance().deleteTop(mTops);
                LitepaldbUtils.getInstance().deleteData3(bookIds, "", "", "0", true, true);//移出文件夹==清单
                LitepaldbUtils.getInstance().deleteBookMarkList(mDelBookmarks); // 删除书籍单例

                for (BookMarkModel bookModel : mDelBookmarks) {
                    // Any deleted book that matches the book in the showing float window stops
                    // reading and mp3 playback and posts a type 22 ListenBookEvent. onSuccess then
                    // dismisses the window.
                    if (ReadListenerManager.isFloatViewShow) {  // 如果书籍在正在播放浮窗中，则推出
                        String deleteBookId = bookModel.getBookId();
                        if (!TextUtils.isEmpty(deleteBookId) && deleteBookId.equals(ReadListenerManager.mBookId)) {
                            ReadListenerManager.getInstance().exitReadBook();
                            ReadListenerManager.getInstance().exitMp3Play();
                            if (listenBookEvent == null) {
                                listenBookEvent = new ListenBookEvent();
                            }
                            listenBookEvent.setType(22);
                            EventBus.getDefault().post(listenBookEvent);
                            isFloatBook = 1;
                            emitter.onSuccess(isFloatBook);
                        }
                    }
                }
                // A Single delivers only its first onSuccess. When a deleted book was playing in
                // the float window, 1 was already emitted above, and this call with 1 is ignored.
                emitter.onSuccess(isFloatBook);
            }).delay(200, TimeUnit.MILLISECONDS).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                    startLodingDialog();
                }

                @Override
                public void onSuccess(Integer integer) {
                    try {
                        // 1 means the float window's book was deleted, so the window is dismissed
                        // and its reference cleared on whichever main activity exists.
                        if (integer == 1) {
                            MainActivity mainActivity = SolvovexBookApplication.getInstance().getMainActivity();
                            if (mainActivity != null) {
                                if (mainActivity.floatingView != null) {
                                    mainActivity.floatingView.dismissFloatView();
                                    mainActivity.floatingView = null;
                                }
                            } else {
                                MainActivity_fold_phone mainActivity_fold_phone = SolvovexBookApplication.getInstance().getMainActivity_fold_phone();
                                if (mainActivity_fold_phone != null) {
                                    mainActivity_fold_phone.floatingView.dismissFloatView();
                                    mainActivity_fold_phone.floatingView = null;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With no selections, a toast is shown; otherwise the checkbox text is greyed.
                    if (selectGroupBeans == null || selectGroupBeans.isEmpty()) {
                        ToastUtils.showShort(getString(R.string.text564));
                    } else {
                        chboxResult.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.coupon_not_obtained));
                    }
                    // This listener governs later clicks on the checkbox. It unticks the box when
                    // there is no network, and unticks it again while opening login when no user
                    // name is stored.
                    chboxResult.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //如果无网，点击弹出提示
                            if (!NetworkUtil.isConnect(mActivity)) {
                                ToastUtils.showShort(getString(R.string.text560));
                                chboxResult.setChecked(false);
                            }
                            if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                                chboxResult.setChecked(false);
                            }
                        }
                    });

                    // delUpload is filled inside create. It is empty when nothing was checked, so
                    // there is no adapter refresh, no event and no sync.
                    if (delUpload.isEmpty()) {
                        stopLodingDialog();
                        return;
                    }
                    //第四步：通知适配器删除，更新适配器信息
                    bShelfsubAdapter.notifyDataSetChanged();  //刷新数据
                    final EditSildeEvent editSildeEvent = new EditSildeEvent();
                    editSildeEvent.setType(3);
                    EventBus.getDefault().post(editSildeEvent);

                    if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                        stopLodingDialog();
                        return;
                    }
                    // Sync runs only for a logged-in user who left the checkbox ticked. It always
                    // starts from page 1 with the deleted books.
                    if (chboxResult.isChecked()) {
                        page = 1;
                        funcRequDatas("10", page, "", delUpload, "");  //功能项，多选添加同步标记
                    }
                    stopLodingDialog();
                }

                @Override
                public void onError(Throwable e) {
                    stopLodingDialog();
                }
            });
        }

    }

    /**
     * Removes every checked book from the database off the main thread, then updates the grid.
     * Nothing happens without an adapter, a current group or at least one shown item.
     */
    public void DialogDelDatas(CheckBox chboxResult) {
        if (bShelfGridItemAdapter == null) {
            return;
        }
        if (mGroupBean == null) {
            return;
        } else {
            if (mGroupBean == null) {
                return;
            }
        }
        List<BookMarkModel> bookMarkModels = bShelfGridItemAdapter.getData();
        List<BookMarkModel> deleteList = new ArrayList<>();
        List<BookMarkModel> deleteAllList = new ArrayList<>();
        if (bookMarkModels != null && bookMarkModels.size() > 0) {
            // The work runs inside a Single. It emits 1 when a removed book is the one in the
            // floating listen view, and 0 otherwise.
            Single.create(new SingleOnSubscribe<Integer>() {
                @Override
                public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                    List<String> bookIdsList = new ArrayList<>();
                    List<BookMarkModel> bookMarkModelslist = new ArrayList<>();
                    List<String> top = new ArrayList<>();
                    for (com.velbevo.book.bean.GroupBean groupBean : selectGroupBeans) {
                        //单书操作
                        List<BookMarkModel> mbookMarkModelsList = groupBean.getBookMarkModels();
                        if (StringUtils.isTrimEmpty(groupBean.getGroupId())) {
                            // An entry with a blank group id is a single book. Only its first
                            // model is looked at, so the list must hold at least one item.
                            BookMarkModel bookMarkModel = mbookMarkModelsList.get(0);
                            if (bookMarkModel.isChecked()) {
                                bookIdsList.add(bookMarkModel.getBookId());
                                bookMarkModelslist.add(bookMarkModel);
                                deleteList.add(bookMarkModel);
                                // Pinned items, those with isTop above 1, are collected so their
                                // pin records go as well.
                                if (bookMarkModel.getIsTop() > 1) {
                                    top.add(bookMarkModel.getBookId());
                                }
                            }

                        } else {
                            // Ids of the folder's unchecked books, without duplicates, used to
                            // rebuild the folder. Null entries are skipped and never add to count,
                            // so a folder holding a null is never taken as fully checked.
                            List<String> bookIdsListF = new ArrayList<>();
                            int count = 0;
                            if (mbookMarkModelsList != null && mbookMarkModelsList.size() > 0) {
                                String groupId = groupBean.getGroupId();
                                for (BookMarkModel bookMarkModel : mbookMarkModelsList) {
                                    if (bookMarkModel != null) {
                                        String bookId = bookMarkModel.getBookId();
                                        if (bookMarkModel.isChecked()) {
                                            count++;
                                            bookMarkModelslist.add(bookMarkModel);
                                            deleteList.add(bookMarkModel);
                                            if (bookMarkModel.getIsTop() > 1) {
                                                top.add(bookMarkModel.getBookId());
                                            }
                                        } else {
                                            if (!bookIdsListF.contains(bookId)) {
                                                bookIdsListF.add(bookId);
                                            }
                                        }
                                    }
                                }
                                // every book of the folder is checked: remove the folder itself
                                if (count == mbookMarkModelsList.size()) {
                                    LitepaldbUtils.getInstance().delGroupData(groupId);
                                    if (groupBean.getIsTop() > 1) {
                                        top.add(groupId);
                                    }
                                } else {
                                    // Part of the folder is checked, so the folder is rewritten to
                                    // hold only the remaining ids.
                                    ShelfFolderUtil.getInstance().deleteData2(bookIdsListF,
                                            groupId,
                                            groupBean.getClassName(),
                                            groupBean.getNewModeType(), groupBean.isChecked(), true);
                                }

                            }

                        }

                    }
                    // Pins are cleared first. After that, bookIdsList, which only comes from
                    // single-book entries, is deleted, followed by every checked model.
                    LitepaldbUtils.getInstance().deleteTop(top);
                    LitepaldbUtils.getInstance().deleteData3(bookIdsList, "", "", "0", true, true);
                    LitepaldbUtils.getInstance().deleteBookMarkList(bookMarkModelslist);
                    // Stops listening playback when the listen float view is showing a book that
                    // was just removed.
                    for (BookMarkModel bookMarkModel : bookMarkModelslist) {
                        if (ReadListenerManager.isFloatViewShow) {
                            String bookid = bookMarkModel.getBookId();
                            if (!TextUtils.isEmpty(bookid)) {
                                if (bookid.equals(ReadListenerManager.mBookId)) {
                                    ReadListenerManager.getInstance().exitReadBook();
                                    ReadListenerManager.getInstance().exitMp3Play();
                                    if (listenBookEvent == null) {
                                        listenBookEvent = new ListenBookEvent();
                                    }
                                    listenBookEvent.setType(22);
                                    EventBus.getDefault().post(listenBookEvent);
                                    // A Single takes only its first result, so this 1 wins. The
                                    // onSuccess(0) below is then ignored.
                                    emitter.onSuccess(1);
                                }
                            }
                        }
                    }
                    emitter.onSuccess(0);
                }
            }).compose(RxUtils::toSimpleSingle)
                    .subscribe(new SingleObserver<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            startLodingDialog();
                        }

                        @Override
                        public void onSuccess(Integer aBoolean) {
                            // Result 1 means playback was stopped, so the floating view is closed
                            // as well. The host activity must be MainActivity.
                            if (aBoolean == 1) {
                                MainActivity mMainActivity = (MainActivity) getActivity();
                                if (mMainActivity.floatingView != null) {
                                    mMainActivity.floatingView.dismissFloatView();
                                    mMainActivity.floatingView = null;
                                }
                            }
                            if (buttomDialogView != null) {
                                if (buttomDialogView.isShowing()) {
                                    buttomDialogView.dismiss();
                                }
                            }
                            if (setBookBeanList != null && setBookBeanList.size() != 0) {
                                chboxResult.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.coupon_not_obtained));
                            } else {
                                ToastUtils.showShort("" + getString(R.string.text564));
                            }
                            // Each click is checked again. Without a network connection, or
                            // without a user name, the box is unchecked, and the second case also
                            // opens the login screen.
                            chboxResult.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!NetworkUtil.isConnect(mActivity)) {
                                        ToastUtils.showShort(getString(R.string.text560));
                                        chboxResult.setChecked(false);
                                    }
                                    if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserInfoDto().getUsername())) {
                                        if (mActivity == null) return;
                                        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                                        chboxResult.setChecked(false);
                                    }
                                }
                            });
                            if (deleteList != null && !deleteList.isEmpty()) {
                                bookMarkModels.removeAll(deleteAllList);
                                bShelfGridItemAdapter.notifyDataSetChanged();
                                EditSildeEvent editSildeEvent = new EditSildeEvent();
                                editSildeEvent.setType(3);
                                EventBus.getDefault().post(editSildeEvent);
                                // The server copy is only refreshed for a logged-in user who left
                                // the box checked. Page 1 is reloaded and the removed books are
                                // sent.
                                if (!TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                                    setEnableRefresh(true);
                                    if (chboxResult.isChecked()) {
                                        page = 1;
                                        funcRequDatas("10", page, "", deleteList, "");
                                    }
                                    stopLodingDialog();

                                } else {
                                    stopLodingDialog();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            stopLodingDialog();
                        }
                    });

        }
    }

    @Override
    public void setMsgStatus(String mType, int deleteType) {
        if (deleteType == 0) {
            deleteCount--;
        }
        if (deleteType == 1) {
            deleteCount--;
        }
        if (deleteCount == 0) {
            // mType is a Base64 message. Edit mode is left and the toast shown only when it
            // decodes to non-empty text.
            if (!TextUtils.isEmpty(Base64Utils.getFromBASE64(mType))) {
                viewHide();
                bShelfsubAdapter.setEditMode(0);
                if (bookShelfEvent == null) {
                    bookShelfEvent = new BookShelfEvent();
                }
                if (bookShelfEvent != null) {
                    bookShelfEvent.setType(2);
                    EventBus.getDefault().post(bookShelfEvent);
                }
                ToastUtils.showShort(Base64Utils.getFromBASE64(mType));
                //预览界面清理缓存
                try {
                    // Drops the cached first page of the favourites list so the removed books do
                    // not reappear from cache.
                    presenter.mCache.remove("Xml4Listen_favoriatePage.aspx?userid=" + UserInfoWrapper.getInstance().getUserName() + "" + "&page=" + 1);
                    if (deleteList != null && !deleteList.isEmpty()) {
                        String param = "";
                        String userId = UserInfoWrapper.getInstance().getUserName();
                        if (!TextUtils.isEmpty(userId)) {
                            param = "&userid=" + userId;
                        }
                        for (BookMarkModel bookMarkModel : deleteList) {
                            int storageType = bookMarkModel.getStorageType();
                            // Only storageType 1 books were sent to the server, so only their
                            // detail-page caches are dropped. Listen books use the
                            // gainListenBookId form of the id.
                            if (storageType == 1) {
                                String bookId = bookMarkModel.getBookId();
                                String cacheKey = "";
                                if (bookMarkModel.getBookinfoType() == 1) {
                                    cacheKey = "relevantPageid=" + CommonUtils.gainListenBookId(bookId) + param;
                                } else {
                                    cacheKey = "Xml4Android_relevantPage.aspx?id=" + bookId + param;
                                }
                                presenter.mCache.remove(cacheKey);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("删除书籍详情缓存异常！", e);
                }
            }
        }
    }

    /**
     * Splits the removed books into novel ids and listen ids, and sends one request per non-empty
     * group. The list is kept for the cache cleanup in setMsgStatus.
     */
    public void funcRequDatas(String topN, int pageC, String uid, List<BookMarkModel> deleteList1, String mKey) {
        this.deleteList = deleteList1;
        // Reset before counting, so replies to an earlier call cannot carry over into this batch.
        deleteCount = 0;
        String formMarkIdddString = "";
        String formMarkIdddString1 = "";
        String bookId = "";
        for (BookMarkModel bookMarkModel : deleteList1) {
            if (bookMarkModel.getStorageType() == 1) {
                bookId = bookMarkModel.getBookId();
                if (bookMarkModel.getBookinfoType() == 1) {
                    formMarkIdddString1 += CommonUtils.gainListenBookId(bookId) + ",";
                } else {
                    formMarkIdddString += bookId + ",";
                }

            }
        }
        if (formMarkIdddString != null && !TextUtils.isEmpty(formMarkIdddString)) {
            deleteCount++;
            // Strips the trailing comma, for example "12,34," becomes "12,34".
            String delDatas = formMarkIdddString.substring(0, formMarkIdddString.length() - 1);
            presenter.collectNovel(topN, pageC, uid, delDatas, mKey, 0);
        }
        if (formMarkIdddString1 != null && !TextUtils.isEmpty(formMarkIdddString1)) {
            deleteCount++;
            String delDatas = formMarkIdddString1.substring(0, formMarkIdddString1.length() - 1);
            presenter.deleteBook(3, delDatas, 1);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftIpt(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * bookIsOpening is cleared first so another book can be opened even if no dialog is shown.
     * Confirming deletes the local bookmark and refreshes the shelf.
     */
    private void showErrorBookDialog(BookMarkModel bookMarkModel, String value) {
        bookIsOpening = false;
        if (mActivity == null) {
            return;
        }
        showMessageDialog().setTitle("").setMessage(value)
                .setConfirm(getString(R.string.bt_yes)).setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        LitepaldbUtils.getInstance().deleteBookMark(bookMarkModel);
                        refreshBookshelf();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner view is released together with this fragment's view.
        if (bv != null) {
            bv.destroy();
        }

    }

    @Override
    public void bookChapters(BookChapterBean include) {
        this.bookInfoDto = include;
        if (bookInfoDto == null) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.failchapter));
            return;
        }
        List<ChapterAllInf> vols = include.getVols();
        if (vols == null || vols.isEmpty()) {
            stopLodingDialog();
            ToastUtils.showShort("很遗憾未读取到章节！");
            return;
        }
        if (mBookMarkModel.getVipChapter() == 1 && TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
            ToastUtils.showShort(R.string.vip_read_login);
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            stopLodingDialog();
            return;
        }
        bookChapterDto = null;
        int tag = 0;
        chapterId = mBookMarkModel.getChapterId();
        // With no saved chapter, the first chapter of the first volume with type 1 is used.
        // Volumes with an empty chapter list are skipped.
        if (chapterId == 0) {
            for (int i = 0; i < vols.size(); i++) {
                ChapterAllInf mBookChapterDto = vols.get(i);
                if (mBookChapterDto.getType() == 1) {
                    List<BookChapterDto> mBookChapterDtos = mBookChapterDto.getChapters();
                    if (mBookChapterDtos == null || mBookChapterDtos.isEmpty()) {
                        continue;
                    } else {
                        bookChapterDto = mBookChapterDtos.get(0);
                        chapterId = bookChapterDto.getId();
                        break;
                    }
                }
            }
            // Fallback to the first chapter of the first volume. That volume must have at least
            // one chapter here, or get(0) throws.
            if (chapterId == 0) {
                if (vols != null && !vols.isEmpty()) {
                    bookChapterDto = vols.get(0).getChapters().get(0);
                    chapterId = bookChapterDto.getId();
                }
            }
        } else {
            //判断章节是否存在
            for (int i = 0; i < vols.size(); i++) {
                ChapterAllInf mBookChapterDto = vols.get(i);
                List<BookChapterDto> mBookChapterDtos = mBookChapterDto.getChapters();
                // The loop variable shadows the field, so the match is stored through
                // this.bookChapterDto.
                for (BookChapterDto bookChapterDto : mBookChapterDtos) {
                    if (chapterId == bookChapterDto.getId()) {
                        this.bookChapterDto = bookChapterDto;
                        tag = 1;
                        break;
                    }
                }
                if (tag == 1) {
                    break;
                }
            }
            // The saved chapter is no longer in the list. Reading falls back to the first chapter,
            // and chapterId is updated to match.
            if (bookChapterDto == null) {
                if (vols != null && !vols.isEmpty()) {
                    bookChapterDto = vols.get(0).getChapters().get(0);
                    chapterId = bookChapterDto.getId();
                }
            }
        }
        // Logged-out users cannot open a VIP chapter, even one reached through the fallback.
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && bookChapterDto.getVip() == 1) {
            stopLodingDialog();
            ToastUtils.showShort(R.string.vip_read_login);
            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
            return;
        }

        int rent = include.getRent();
        float rebate = include.getRebate();
        String endtime = include.getEndtime();

        String userRentTime = SPUtils.getInstance().getString("user_rent_time");
        boolean vipRent = false;
        // Free reading applies in three cases: a rent book while a rent time is stored, a book at
        // rebate 100 with no end time, or a book at rebate 100 whose end time is still later than
        // now.
        if (rent == 1 && !TextUtils.isEmpty(userRentTime)) {
            vipRent = true; // 上vip免费阅读时间段内
        } else if (rebate == 100 && TextUtils.isEmpty(endtime)) {
            //  非授权免费的书籍
            vipRent = true;
        } else if (rebate == 100 && !TextUtils.isEmpty(endtime)) {
            //非授权免费的书籍
            vipRent = TimeUtils.isDate2Bigger(endtime, TimeUtils.getNowString());
        }
        int vip = bookChapterDto.getVip();
        int buy = bookChapterDto.getBuy();
        String sCash = SPUtils.getInstance().getString("cash", "0");
        String cash4Aids = SPUtils.getInstance().getString("A_Cash4PipRolls", "0");
        StringUtils.stringToDouble(sCash);
        StringUtils.stringToDouble(cash4Aids);
        // A purchase prompt is needed only for a logged-in user on an unbought VIP chapter,
        // outside free reading and with lazyMode off.
        if (!vipRent && !TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName()) && vip == 1 && buy == 0 && !SPUtils.getInstance().getBoolean("lazyMode", false)) {
            stopLodingDialog();
            if (buttomDialogView != null) {
                if (buttomDialogView.isShowing()) {
                    buttomDialogView.dismiss();
                }
            }
            if (mActivity == null) {
                ToastUtils.showShort("" + getString(R.string.current_vip_is_rign));
            } else {
                // With pageType 0 or page mode 4 a confirm dialog is shown first. Otherwise the
                // reader is opened straight away with null content.
                int pageType = SPUtils.getInstance().getInt("sp_show_sub_page", 0);
                int pageMode = ReadSettingManager.getInstance().getPageMode();
                //1、是否到阅读页面
                if (pageType == 0 || pageMode == 4) {
                    showMessageDialog().setTitle(getString(R.string.tips)).setMessage(getString(R.string.current_vip_is_rign)).setConfirmWeight(getString(R.string.bt_yes), 2).setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            startLodingDialog();
                            presenter.getBookByChapterUrl(mBookMarkModel.getBookId(), bookChapterDto, false);
                        }
                    }).show();

                } else {
                    getBookContentSuccess(null);
                }

            }
        } else {
            // The last flag is false inside free reading and true otherwise.
            if (vipRent) {
                presenter.getBookByChapterUrl(mBookMarkModel.getBookId(), bookChapterDto, false);
            } else {
                presenter.getBookByChapterUrl(mBookMarkModel.getBookId(), bookChapterDto, true);
            }
        }
    }

    //新章节详情数据，无异常则跳转阅读页
    @Override
    public void getBookContentSuccess(ResponseMessageDto response) {
        // The local variable below points to the same object, so the reader gets this bean with
        // its volume list already cleared.
        bookInfoDto.setVols(null); //置空目录列表
        BookBean bookInfoDto = this.bookInfoDto;

        CollBookBean collBookBean = new CollBookBean();
        collBookBean.set_id(bookInfoDto.getId());
        collBookBean.setTitle(Base64Utils.getFromBASE64(bookInfoDto.getName()));
        collBookBean.setAuthor(Base64Utils.getFromBASE64(bookInfoDto.getAuthor()));
        collBookBean.setBookImg(bookInfoDto.getCover());
        collBookBean.setLastChapterId(chapterId);
        collBookBean.setLocal(false);
        // The update flag and the new-chapter time are set only when a bookmark was picked. The
        // time is copied only while the bookmark's refresh flag is on.
        if (null != mBookMarkModel) {
            boolean isNewChapter = mBookMarkModel.getChapterRefreshFlag();
            collBookBean.setUpdate(false);
            if (isNewChapter) {
                collBookBean.setN_LastUpdateTime(mBookMarkModel.getLastUpdatetime());
            }
        }
        //跳转阅读
        if (null == mActivity) {
            return;
        }

        // The opening animation defaults to on for Android 10 (Q) and above, unless the user has
        // stored a choice.
        boolean animationFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        // This path closes the loading dialog itself. The plain reader path leaves it open until
        // the delayed task fires.
        if (0 == animationIndex && SPUtils.getInstance().getBoolean(Constants.SP_BOOK_SHELF_ANIMATION, animationFlag)) {
            stopLodingDialog();
            View bookView = animationView.findViewById(R.id.bookshelf_image);
            // Uses MainActivity when the application holds a main activity, otherwise the
            // fold-phone variant.
            if (null != SolvovexBookApplication.getInstance().getMainActivity()) {
                MainActivity.getInstance().clickOpenBook_New(bookView, collBookBean, bookInfoDto, bookShelfFilter);
            } else {
                MainActivity_fold_phone.getInstance().clickOpenBook_New(bookView, collBookBean, bookInfoDto, bookShelfFilter);
            }
        } else {
            // Only a stored value of 1 turns the detail display on. Any other value turns it off.
            int getShowDeail = SPUtils.getInstance().getInt("sp_showNewDetail_20230207");
            if (1 == getShowDeail) {
                PageLoader.isShowBookDeatil = true;
            } else {
                PageLoader.isShowBookDeatil = false;
            }
            ReadActivity.startReadActivity(mActivity, collBookBean, bookInfoDto);
        }

        SPSaveUtils.savePidAndSid("" + mBookMarkModel.getNovelParentCategoryID(), "" + mBookMarkModel.getNovelSubCategoryID());

        //本地跟新之前的更新时间
        if (null != mGroupBean) {
            List<BookMarkModel> bookMarkModels = mGroupBean.getBookMarkModels();
            for (int i = 0; i < bookMarkModels.size(); i++) {
                BookMarkModel bookMarkModel = bookMarkModels.get(i);
                String bookId = bookMarkModel.getBookId();
                if (!TextUtils.isEmpty(bookId) && bookId.equals(mBookMarkModel.getBookId())) {
                    bookMarkModel.setLastRead(TimeUtils.getNowString());
                    bookMarkModel.setChapterRefreshFlag(false);
                }
            }
            LitepaldbUtils.getInstance().updateClassInfos(mGroupBean.getGroupId(), TimeUtils.getNowString());
        }

        // Created on first use and reused for later openings.
        if (null == loadMoreHandler) {
            loadMoreHandler = new LoadMoreHandler(this);
        }

        // The one-second delay lets the reader start before the loading dialog is closed.
        loadMoreHandler.sendEmptyMessageDelayed(268435457, 1000);

    }

    @Override
    public void setOnError(int errorType, String error) {
        stopLodingDialog();
        if (!StringUtils.isTrimEmpty(error)) {
            ToastUtils.showShort(error);
        }

    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();

        // The bottom dialog is closed even when the response is null.
        if (null != buttomDialogView && buttomDialogView.isShowing()) {
            buttomDialogView.dismiss();
        }

        if (null == baseResponse) {
            return;
        }
        int code = baseResponse.getCode();
        // These four codes open the recharge reminder. Every other code goes to the generic error
        // dialog.
        if (306 == code || 10 == code || 13 == code || 15 == code) {
            //显示余额不足对话框
            rechargeReminderDialog();
        } else {
            SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), baseResponse);
        }

    }

    /**
     * Opens the bottom dialog in folder-picking mode. With no list adapter, nothing changes. With
     * no folder adapter, the dialog bar and title buttons are already switched before returning.
     */
    private void moveDiaLog(int type) {

        if (null == bShelfsubAdapter) {
            return;
        }
        selectTv.setVisibility(View.GONE);
        closeTv.setVisibility(View.VISIBLE);

        dialogbottomBar.setVisibility(View.GONE);
        if (null == bookFolderListAdapter) {
            return;
        }

        List<com.velbevo.book.bean.GroupBean> datas = bShelfsubAdapter.getData();
        if (null != datas && !datas.isEmpty()) {
            List<com.velbevo.book.bean.GroupBean> groupBeans = BshelfDataTools.getInstance().getFolderDatas(datas);
            // The folder list is replaced only when the computed folders are non-empty. Otherwise
            // the previous folder data stays.
            if (null != groupBeans && !groupBeans.isEmpty()) {
                bookFolderListAdapter.setNewData(groupBeans);
                holderDatas.setAdapter(bookFolderListAdapter);
            }
            bShelfsubAdapter.notifyDataSetChanged();
        }
        floatMeuns(false);
        holderDatas.setVisibility(View.VISIBLE); //设置收藏夹显示
        boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
        if (isNightMode){
            visible(holderDatas_nightView);
        }else {
            gone(holderDatas_nightView);
        }
        setFolderitemsNightMode();
        folderitems.setVisibility(View.GONE);

        editTitle.setVisibility(View.GONE);
        DialogTitleTv.setVisibility(View.VISIBLE);

        buttomDialogView.setCanceledOnTouchOutside(true);
        buttomDialogView.show();

    }

    public void setFolderitemsNightMode(){

        // Colours follow the reader's night mode setting, and each call re-applies them to the
        // dialog views.
        boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(isNightMode,R.color.color_f6f6f6,R.color.color_1c1c1c,holderDatas,folderitems);
        NightModeResource.getInstance().setBackgroundColor(isNightMode,R.color.white,R.color.color_1c1c1c,mTitlely);
        NightModeResource.getInstance().setBackgroundColor(isNightMode,R.color.color_f6f6f6,R.color.color_292929,tvYdLine);
        NightModeResource.getInstance().setTextColor(isNightMode,R.color.color_333333,R.color.color_d1d1d1,selectTv,closeTv,DialogTitleTv,editTitle);
        NightModeResource.getInstance().setBackgroundResource(isNightMode,R.drawable.editname_selector,R.drawable.shape_1c1c1c_10,editTitle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//定义处理的方法，名字随意
    public void onEvent(OptionEvent event) {

        // Type 1 ends edit mode and type 2 toggles select-all. Any other type clears the current
        // selection. isFinish is true only for type 1.
        isFinish = event.getType() == 1;
        if (event.getType() == 1) {
            // Logged only when this page is visible and the event did not come from switching
            // pages.
            if (isVisibleToUser && !event.isPageSelected()) {
                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "完成", 400, 2, "", "", 0, 0, 0);
            }

            if (null != selectGroupBeans && !selectGroupBeans.isEmpty()) {
                selectGroupBeans.clear();
            }

            if (null != setBookBeanList && setBookBeanList.size() > 0) {
                setBookBeanList.clear();
            }

            bShelfGridItemAdapter.cancelAll();
            bShelfsubAdapter.cancelAll();

            isSelectAll = false;
            setSelectAllText(isSelectAll);

            floatMeuns(true);
            showOrHideEditView(false);
            setEnableRefresh(true);
            viewHide();
        } else if (2 == event.getType()) {
            //全选
            selectAllBookShelf();

        } else {

            if (null == bShelfsubAdapter) {
                return;
            }
            bottomBar.setVisibility(View.VISIBLE);
            boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBackgroundColor(isNightMode, R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);

            //收藏，取消收藏之后清楚选中
            selectGroupBeans.clear();
            bShelfGridItemAdapter.cancelAll();
            bShelfsubAdapter.cancelAll();
            if (setBookBeanList != null && setBookBeanList.size() > 0) {
                setBookBeanList.clear();
            }


            // The selected count and option icons are reset only if select-all was on.
            if (isSelectAll) {
                index = 0;
                optionIconBg(false, false, false, false, false);
                isSelectAll = false;
            }
            setSelectAllText(isSelectAll);
            updateSubTitleCheckNum(false);
        }

    }

    /**
     * When the label already reads cancel-all, this posts a type 3 event. onEvent(OptionEvent)
     * handles type 3 in its clearing branch. Otherwise it selects everything and rebuilds the
     * selection lists.
     */
    private void selectAllBookShelf() {

        if (isVisibleToUser) {
            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", isSelectAll ? "取消全选" : "全选", 400, 1, "", "", 0, 0, 0);
        }
        String text = SelectAllTv.getText().toString();

        if (getString(R.string.cancelall).equals(text)) {
            if (null == optionEvent) {
                optionEvent = new OptionEvent();
            }
            optionEvent.setName(getString(R.string.bag_page));
            optionEvent.setType(3);
            optionEvent.setCurrentPage(0);
            EventBus.getDefault().post(optionEvent);
        } else {

            bShelfsubAdapter.setEditMode(1);

            if (null == bShelfsubAdapter) {
                return;
            }
            bottomBar.setVisibility(View.VISIBLE);
            boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBackgroundColor(isNightMode, R.color.white, R.color.color_1c1c1c, dialogbottomBar, bottomBar);

            // Both lists are emptied before the adapters select all, so the insert helpers below
            // rebuild them from scratch without duplicates.
            if (null != selectGroupBeans && !selectGroupBeans.isEmpty()) {
                selectGroupBeans.clear();
            }

            if (null != setBookBeanList && !setBookBeanList.isEmpty()) {
                setBookBeanList.clear();
            }


            bShelfGridItemAdapter.selectAll();
            bShelfsubAdapter.selectAll();
            // The selection lists are rebuilt only on the switch from not-selected to
            // all-selected.
            if (!isSelectAll) {
                if (null == bShelfsubAdapter) {
                    return;
                }
                List<BookMarkModel> bookMarks = new ArrayList<>();
                List<com.velbevo.book.bean.GroupBean> beans = bShelfsubAdapter.getData();
                if (!beans.isEmpty()) {
                    for (int i = 0; i < beans.size(); i++) {
                        com.velbevo.book.bean.GroupBean model = beans.get(i);
                        if (null != model) {
                            // Groups are recorded only if the adapter marked them checked. Their
                            // bookmarks are added whether or not the group is checked.
                            if (model.isChecked()) {
                                insertGropBeans(model);
                            }
                            List<BookMarkModel> bookMarkModels = model.getBookMarkModels();
                            if (null != bookMarkModels && !bookMarkModels.isEmpty()) {
                                insertBookBeanList(bookMarkModels);
                            }
                        }
                    }
                }
                // index takes the adapter's item count, not the number of books collected.
                index = bShelfsubAdapter.getItemCount();
                selectNumTv.setText(String.format(getString(R.string.selectednum), bookMarks.size()));
                // The first and last option flags are on only when exactly one book is selected.
                if (this.setBookBeanList.size() == 1) {
                    optionIconBg(true, true, true, true, true);
                } else {
                    optionIconBg(false, true, true, true, false);
                }

                isSelectAll = true;
            }

            setSelectAllText(isSelectAll);
            updateSubTitleCheckNum(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewHolderEvent event) {

        if (null == event) {
            return;
        }

        holderDatas.setVisibility(View.VISIBLE); //设置收藏夹显示
        boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
        if (isNightMode){
            visible(holderDatas_nightView);
        }else {
            gone(holderDatas_nightView);
        }
        setFolderitemsNightMode();
        folderitems.setVisibility(View.GONE);

        if (event.moveStatus == 2) {
            if (null == mActivity) {
                return;
            }
            newFolderDialog(mActivity);
        }

    }

    @Override
    public void setBookShelf(List<BookBean> bookBeans) {
        // Every book whose id is not already stored as a recommend bookmark is added. bookIds is
        // rebuilt from the database on each call. A null or empty list skips the database but
        // still goes on to observerTo.
        Single.create((SingleOnSubscribe<Integer>) emitter -> {

            if (null != bookBeans && !bookBeans.isEmpty()) {
                List<BookMarkModel> bookMarkModels = LitepaldbUtils.getInstance().getAllRecommendBookMark();
                if (null == bookIds) {
                    bookIds = new ArrayList<>();
                }
                bookIds.clear();

                if (null != bookMarkModels && !bookMarkModels.isEmpty()) {
                    for (int i = 0; i < bookMarkModels.size(); i++) {
                        BookMarkModel bookMarkModel = bookMarkModels.get(i);
                        String bookId = bookMarkModel.getBookId();
                        bookIds.add(bookId);
                    }
                }

                for (BookBean bookBean : bookBeans) {
                    String bookId = bookBean.getId();
                    if (null == bookIds || bookIds.isEmpty() || !bookIds.contains(bookId)) {
                        LitepaldbUtils.getInstance().addBookMark(bookBean);
                    }

                }

            }
            emitter.onSuccess(0);
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Integer bookChapterBean) {

                try {

                    // The list is shown only for a non-empty result. An empty result leaves
                    // visibility as it was.
                    if (null != bookBeans && !bookBeans.isEmpty()) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataLy.setVisibility(View.GONE);
                    }

                    // tagId is built only while it is still empty. Example: parent "5" and sub
                    // "12" give "5,12". Later calls keep that value.
                    if (!TextUtils.isEmpty(parentCategoryId) && !TextUtils.isEmpty(subCategoryId) && StringUtils.isEmpty(tagId)) {
                        tagId = parentCategoryId + "," + subCategoryId;
                    }
                    observerTo();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    private void observerTo() {

        Single.create((SingleOnSubscribe<List<BookMarkModel>>) emitter -> {
            // The lookup result replaces bookMarkList completely before the adapter is refreshed.
            emitter.onSuccess(LitepaldbUtils.getInstance().hasTagsBookMarks(tagId));
        }).compose(RxUtils::toSimpleSingle).subscribe(new SingleObserver<List<BookMarkModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<BookMarkModel> bookMarkModels) {
                bookMarkList.clear();
                bookMarkList.addAll(bookMarkModels);
                showNewMarkAdapter(bookMarkList, 4544);
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    //更新了书籍标签数据，并通知适配器更新视图
    @Override
    public void setBookUpdateTag(List<UpdateTagBean> UpdateTag) {
        // A null or empty list returns without touching the adapter.
        if (null == UpdateTag || UpdateTag.isEmpty()) {
            return;
        }
        // updateBookTag runs on the io scheduler, and the adapter refresh runs on the main thread.
        // The emitted value is only a signal, and errors are dropped.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                updateBookTag(UpdateTag);
                emitter.onNext("abc");
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

                //更新完后刷新适配器
                if (null != bShelfsubAdapter) {
                    bShelfsubAdapter.notifyDataSetChanged();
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
     * Merges server tag data into the stored bookmarks. Only books already stored locally, found
     * by id, are updated; unknown ids are skipped. All changed rows are saved together in one
     * transaction at the end. Any exception is logged and swallowed, so a failure before the save
     * writes nothing.
     */
    public void updateBookTag(List<UpdateTagBean> list) {
        try {
            DaoSession daoSession = DbHelper.getInstance().getDaoSession();
            // The DAO is cached in the field after the first lookup. If there is no session it
            // stays null, and the save below throws into the catch block.
            if (daoSession != null && bookMarkModelDao == null) {
                bookMarkModelDao = daoSession.getBookMarkModelDao();
            }
            List<BookMarkModel> bookMarkModelList = new ArrayList<>();
            bookMarkModelList.clear();
            // This runs before the loop, so rebates set inside the loop are not undone by it.
            LitepaldbUtils.getInstance().clearBookRebate();
            BookMarkModel bookBean;
            int finishTemp;
            int offShelfTemp;
            String tempDate;
            boolean dateTemp;
            for (UpdateTagBean updateTagBean : list) {

                int bookId = updateTagBean.getId(); // 书籍Id
                bookBean = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookId + "");
                if (bookBean == null) {
                    continue;
                }
                bookBean.setBookRebate(updateTagBean.getRebate());
                tempDate = bookBean.getLastUpdatetime();// 本地记录的最后更新时间
                String netUpdate = updateTagBean.getUpdate(); // 书籍最新的更新时间
                finishTemp = updateTagBean.getFinish();
                offShelfTemp = updateTagBean.getOffshelf();

                // Only unfinished books can be flagged for a chapter refresh. The flag is set when
                // the server time differs from the local one, or is empty, and the local time is
                // not later. If the times are equal, nothing changes. If the server time is newer,
                // the flag is set and the local time is replaced by the server time.
                if (finishTemp == 0) {
                    dateTemp   = TimeUtils.isDate2Bigger(tempDate, netUpdate);
                    if (TextUtils.isEmpty(netUpdate) || !netUpdate.equals(tempDate)) { //如果两个时间字符串不相等，则标记需要刷新章节
                        if (!dateTemp) {
                            bookBean.setChapterRefreshFlag(true);
                            bookBean.setLastUpdatetime(updateTagBean.getUpdate());
                        }

                    }
                } else {//书籍完结  不需要去差更新了
                    bookBean.setChapterRefreshFlag(false);
                }

                // A finished or off-shelf book never keeps the refresh flag. This overrides the
                // branch above, so an unfinished but off-shelf book is cleared too.
                if (finishTemp == 1 || offShelfTemp  == 1) {
                    bookBean.setChapterRefreshFlag(false);
                }

                bookBean.setBookOffShelf(updateTagBean.getOffshelf());
                bookBean.setBookFinish(updateTagBean.getFinish());
                // The chapter count is written only when positive. A zero or negative value from
                // the server keeps the stored count.
                int temp = updateTagBean.getNcount();
                if (temp > 0) {
                    bookBean.setNCount(temp);
                }

                bookMarkModelList.add(bookBean);
            }
            bookMarkModelDao.insertOrReplaceInTx(bookMarkModelList);// 保存更新后的书籍
        } catch (Exception e) {
            LogUtils.e("更新数据库异常 ; " + e);
        }
    }

    public void viewHide() {
        etNameLostFocus(editTitle);
        bottomBar.setVisibility(View.GONE);
        dialogbottomBar.setVisibility(View.GONE);
    }

    /**
     * Creates a folder from the current selection, named by the user.
     */
    private void newFolderDialog(Context mContext) {
        InputDialog.Builder builder = new InputDialog.Builder(mActivity);
        builder.setTitle(getString(R.string.newfolder))
                .setHint(getString(R.string.inputhint))
                .setConfirm(getString(R.string.bt_yes))
                .setCancel(getString(R.string.cancel))
                .setListener(new InputDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        // An empty name, or a name already used by a folder, is rejected with a
                        // toast and nothing is changed.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showShort(getString(R.string.text10788));
                            return;
                        } else if (bShelfsubAdapter.checkIsExitName(content)) {
                            ToastUtils.showShort(getString(R.string.text10789));
                            return;
                        }
                        floatMeuns(false);
                        // With nothing selected, confirming only hides the float menus.
                        if (setBookBeanList != null && setBookBeanList.size() > 0) {
                            List<String> listTop = new ArrayList<>();
                            // Before the new folder is written, the selected items are taken out
                            // of their old places. Loose books only add their pinned ids. Folders
                            // lose their checked books, and a folder whose books are all checked
                            // is deleted.
                            if (selectGroupBeans != null && selectGroupBeans.size() > 0) {
                                for (com.velbevo.book.bean.GroupBean groupBean : selectGroupBeans) {
                                    if (groupBean == null) {
                                        continue;
                                    }
                                    List<BookMarkModel> bookMarkModels = groupBean.getBookMarkModels();
                                    // A blank group id means the entry is a single book, not a
                                    // folder. Its book is the first element.
                                    if (StringUtils.isTrimEmpty(groupBean.getGroupId())) {//如果不是分组，直接获取书籍
                                        BookMarkModel bookMarkModel = bookMarkModels.get(0);
                                        if (bookMarkModel == null) {
                                            continue;
                                        }
                                        // Ids with an isTop above 1 are collected into listTop,
                                        // which is passed to deleteTop below.
                                        if (bookMarkModel.getIsTop() > 1) {
                                            listTop.add(bookMarkModel.getBookId());
                                        }
                                    } else {//分组
                                        List<BookMarkModel> bookList = new ArrayList<>();
                                        if (bookMarkModels == null || bookMarkModels.isEmpty()) {
                                            continue;
                                        } else if (bookMarkModels.size() == 0) {
                                            LitepaldbUtils.getInstance().delGroupData(groupBean.getGroupId());
                                            if (groupBean.getIsTop() > 1) {
                                                listTop.add(groupBean.getGroupId());
                                            }
                                            continue;
                                        }

                                        for (BookMarkModel bookBean1 : bookMarkModels) {
                                            if (bookBean1.isChecked()) {
                                                bookList.add(bookBean1);
                                            }
                                        }
                                        ShelfFolderUtil.getInstance().deleteData_new(bookList, groupBean.getGroupId());
                                        // Equal sizes mean every book in the folder was checked.
                                        // The folder is now empty, so it is deleted along with its
                                        // pin.
                                        if (bookList.size() == bookMarkModels.size()) {
                                            LitepaldbUtils.getInstance().delGroupData(groupBean.getGroupId());//如果所有书都被选中了，就删除分组
                                            if (groupBean.getIsTop() > 1) {
                                                listTop.add(groupBean.getGroupId());
                                            }
                                        }
                                    }
                                }
                            }
                            // Order: pins are removed first, then the selected books are removed
                            // from the shelf root (empty group id). After that they are written
                            // into a new group with a fresh id and the entered name. Finally the
                            // selection, the menus and the shelf are reset.
                            LitepaldbUtils.getInstance().deleteTop(listTop);
                            ShelfFolderUtil.getInstance().deleteData_new(setBookBeanList,"");
                            addOrUpdateDatabase(setBookBeanList, TimeUtils.getGroupId(), content, "2", true, false, TimeUtils.getNowString(), 2);
                            floatMeuns(false);
                            clearSelectDatas();
                            refreshBookshelf();
                            if (buttomDialogView != null && buttomDialogView.isShowing()) {
                                buttomDialogView.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        floatMeuns(false);
                        hideSoftInput();
                    }
                }).show();
        builder.mInputView.setTypeface(Typeface.DEFAULT);
        //EditText addTextChangedListener
        builder.mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = builder.mInputView.getText();
                int len = editable.length();

                // Folder names are capped at 10 characters. For example, pasting to 13 characters
                // keeps the first 10, and a cursor at 13 moves to 10. setText re-enters this
                // watcher, but the new length is 10, so it does not loop.
                if (len > 10) {//编辑框的字数限制
                    ToastUtils.showShort("超出分类名称字数限制");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 10);
                    builder.mInputView.setText(newStr);
                    editable = builder.mInputView.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * 清空选中的书籍信息和清除历史编辑的分组名称
     */
    public void clearSelectDatas() {
        mGroupBean = null;
        clearSelectDatasEditFolderName();
    }

    /***
     * 显示输入法
     */
    private void showSoftInput(EditText editText) {
        KeyboardUtils.showSoftInput(editText);
    }

    /**
     * Leaves edit mode on an exit event. It returns early when the adapter is in choice mode 0 and
     * the bottom dialog is not showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitEvent object) {
        if (object == null) {
            return;
        }

        // Runs for every non-null event, before the adapter checks.
        setChongZhiPrompt();
        if (bShelfsubAdapter == null) {
            return;
        }

        if (bShelfsubAdapter.getChoiceMode() == 0) {
            if (buttomDialogView == null || !buttomDialogView.isShowing()) {
                return;
            }
        }

        viewHide();
        floatMeuns(true);
        showOrHideEditView(false);
        buttomDialogView.dismiss();
    }

    /**
     * 显示隐藏编辑View
     *
     * @param isShowing
     */
    public void showOrHideEditView(boolean isShowing) {
        try {
            if (isShowing) {
                bottomBar.setVisibility(View.VISIBLE);
                NightModeResource.getInstance().setBackgroundColor(ReadSettingManager.getInstance().isNightMode(),
                        R.color.white, R.color.color_1c1c1c,
                        dialogbottomBar, bottomBar);
                bShelfsubAdapter.setEditMode(1);
                if (favoritesEvent == null){
                    favoritesEvent = new FavoritesEvent();
                }
                favoritesEvent.setKeyBack(true);
                favoritesEvent.setShowing(true);
                favoritesEvent.setName(getString(R.string.bag_page));
                favoritesEvent.setType(1);
                EventBus.getDefault().post(favoritesEvent);

                if (appBarEvent == null) appBarEvent = new AppBarEvent();
                // The application-wide app bar type is kept equal to the type posted in the event.
                SolvovexBookApplication.getInstance().setAppBarEventType(1);
                appBarEvent.setAppBarType(1);
                EventBus.getDefault().post(appBarEvent);
                floatMeuns(false);
                // The floating view comes from the main activity while it is alive, otherwise from
                // the fold-phone activity.
                if (ReadListenerManager.isFloatViewShow) {
                    MainActivity mActivity = SolvovexBookApplication.getInstance().getMainActivity();
                    MainActivity_fold_phone mainActivity_fold_phone = SolvovexBookApplication.getInstance().getMainActivity_fold_phone();
                    FloatingView floatingView;
                    if (mActivity != null && !mActivity.isFinishing()) {
                        floatingView = mActivity.getFloatingView();
                    } else {
                        floatingView = mainActivity_fold_phone.getFloatingView();
                    }
                    if (floatingView != null && floatingView.isShow()) {
                        floatingView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (allBookList != null && !allBookList.isEmpty()) {
                    for (BookBean bookBean : allBookList) {
                        bookBean.setChecked(false);
                    }
                }

                gone(bottomBar);

                if (bShelfsubAdapter != null) {
                    bShelfsubAdapter.setEditMode(mEditMode);
                }
                if (favoritesEvent == null) {
                    favoritesEvent = new FavoritesEvent();
                }
                favoritesEvent.setKeyBack(false);
                favoritesEvent.setShowing(false);
                favoritesEvent.setName(SolvovexBookApplication.getInstance().getString(R.string.bag_page));
                favoritesEvent.setType(0);
                EventBus.getDefault().post(favoritesEvent);

                if (appBarEvent == null) appBarEvent = new AppBarEvent();
                SolvovexBookApplication.getInstance().setAppBarEventType(0);
                appBarEvent.setAppBarType(0);
                EventBus.getDefault().post(appBarEvent);
                floatMeuns(true);
                if (ReadListenerManager.isFloatViewShow) {
                    MainActivity mActivity = SolvovexBookApplication.getInstance().getMainActivity();
                    MainActivity_fold_phone mainActivity_fold_phone = SolvovexBookApplication.getInstance().getMainActivity_fold_phone();
                    FloatingView floatingView;
                    if (mActivity != null && !mActivity.isFinishing()) {
                        floatingView = mActivity.getFloatingView();
                    } else {
                        floatingView = mainActivity_fold_phone.getFloatingView();
                    }
                    if (floatingView != null && floatingView.isShow()) {
                        floatingView.setVisibility(View.VISIBLE);
                    }
                }
                updateSubTitleCheckNum(true);
                setEnableRefresh(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选中状态的操作按键状态
     *
     * @param isShare       分享
     * @param isDele        删除
     * @param isAdd         加入分组
     * @param isMove        移动移除
     * @param isDetail      书籍详情
     */
    public void optionIconBg(boolean isShare, boolean isDele, boolean isAdd, boolean isMove, boolean isDetail) {
        try {
                int shareRes, deleRes, addRes, moveRes, detailRes;
                int shareNightRes, deleNightRes, addNightRes, moveNightRes, detailNightRes;
                int normalcolor = R.color.color_333333, nightCorlor = R.color.color_999999;

                if (nightMode) {
                    shareNightRes = !isShare ? R.mipmap.to_share : R.mipmap.to_share_normal;//分享
                    Drawable drawableShare = getResources().getDrawable(shareNightRes);
                    drawableShare.setBounds(0, 0, drawableShare.getMinimumWidth(), drawableShare.getMinimumHeight());
                    layoutMoreShare.setEnabled(isShare);
                    ivMoreShare.setImageDrawable(drawableShare);
                    tvMoreShare.setTextColor(getResources().getColor(!isShare ? normalcolor : nightCorlor));

                    deleNightRes = !isDele ? R.mipmap.delete : R.mipmap.delete_normal;
                    deteleLy.setEnabled(isDele);
                    deteleTv.setEnabled(isDele);
                    Drawable drawableDele = getResources().getDrawable(deleNightRes);
                    drawableDele.setBounds(0, 0, drawableDele.getMinimumWidth(), drawableDele.getMinimumHeight());//定义Drawable的大小和位置
                    deteleTv.setCompoundDrawables(null, drawableDele, null, null);//使用定义好的Drawable

                    addNightRes = !isAdd ? R.mipmap.add : R.mipmap.add_normal;
                    addLy.setEnabled(isAdd);
                    addTv.setEnabled(isAdd);
                    Drawable drawableAdd = getResources().getDrawable(addNightRes);
                    drawableAdd.setBounds(0, 0, drawableAdd.getMinimumWidth(), drawableAdd.getMinimumHeight());
                    addTv.setCompoundDrawables(null, drawableAdd, null, null);

                    moveNightRes = !isMove ? R.mipmap.move : R.mipmap.move_normal;//移动到书架或移出分组
                    moveLy.setEnabled(isMove);
                    moveTv.setEnabled(isMove);
                    Drawable drawableMove = getResources().getDrawable(moveNightRes);
                    drawableMove.setBounds(0, 0, drawableMove.getMinimumWidth(), drawableMove.getMinimumHeight());
                    moveTv.setCompoundDrawables(null, drawableMove, null, null);

                    detailNightRes = !isDetail ? R.mipmap.detail : R.mipmap.detail_normal;//书籍详情
                    detailLy.setEnabled(isDetail);
                    detailTv.setEnabled(isDetail);
                    Drawable drawableDetail = getResources().getDrawable(detailNightRes);
                    drawableDetail.setBounds(0, 0, drawableDetail.getMinimumWidth(), drawableDetail.getMinimumHeight());
                    detailTv.setCompoundDrawables(null, drawableDetail, null, null);


                    layoutMoreBookDetail.setEnabled(isDetail);
                    tvMorebookDetail.setEnabled(isDetail);
                    tvMorebookDetail.setTextColor(getResources().getColor(isShare ? nightCorlor : normalcolor));
                    Drawable drawableDetail2 = getResources().getDrawable(!isShare ? R.mipmap.detail : R.mipmap.detail_normal);
                    ivMorebookDetail.setImageDrawable(drawableDetail2);
                    tvMoreBookorder.setTextColor(getColor(R.color.color_999999));
                    imgMoreBookorder.setImageResource(R.mipmap.to_order_night);
                } else {
                    shareRes = isShare ? R.mipmap.to_share : R.mipmap.to_share_normal;
                    Drawable drawableShare = getResources().getDrawable(shareRes);
                    drawableShare.setBounds(0, 0, drawableShare.getMinimumWidth(), drawableShare.getMinimumHeight());
                    layoutMoreShare.setEnabled(isShare);
                    ivMoreShare.setImageDrawable(drawableShare);
                    tvMoreShare.setTextColor(getResources().getColor(!isShare ? nightCorlor : normalcolor));

                    deleRes = isDele ? R.mipmap.delete : R.mipmap.delete_normal;
                    deteleLy.setEnabled(isDele);
                    deteleTv.setEnabled(isDele);
                    Drawable drawableDele = getResources().getDrawable(deleRes);
                    drawableDele.setBounds(0, 0, drawableDele.getMinimumWidth(), drawableDele.getMinimumHeight());//定义Drawable的大小和位置
                    deteleTv.setCompoundDrawables(null, drawableDele, null, null);//使用定义好的Drawable

                    addRes = isAdd ? R.mipmap.add : R.mipmap.add_normal;
                    addLy.setEnabled(isAdd);
                    addTv.setEnabled(isAdd);
                    Drawable drawableAdd = getResources().getDrawable(addRes);
                    drawableAdd.setBounds(0, 0, drawableAdd.getMinimumWidth(), drawableAdd.getMinimumHeight());
                    addTv.setCompoundDrawables(null, drawableAdd, null, null);

                    moveRes = isMove ? R.mipmap.move : R.mipmap.move_normal;//移动到书架或移出分组
                    moveLy.setEnabled(isMove);
                    moveTv.setEnabled(isMove);
                    Drawable drawableMove = getResources().getDrawable(moveRes);
                    drawableMove.setBounds(0, 0, drawableMove.getMinimumWidth(), drawableMove.getMinimumHeight());
                    moveTv.setCompoundDrawables(null, drawableMove, null, null);

                    detailRes = isDetail ? R.mipmap.detail : R.mipmap.detail_normal;//书籍详情
                    detailLy.setEnabled(isDetail);
                    detailTv.setEnabled(isDetail);
                    Drawable drawableDetail = getResources().getDrawable(detailRes);
                    drawableDetail.setBounds(0, 0, drawableDetail.getMinimumWidth(), drawableDetail.getMinimumHeight());
                    detailTv.setCompoundDrawables(null, drawableDetail, null, null);


                    layoutMoreBookDetail.setEnabled(isDetail);
                    tvMorebookDetail.setEnabled(isDetail);
                    tvMorebookDetail.setTextColor(getResources().getColor(isShare ? normalcolor : nightCorlor));
                    drawableDetail = getResources().getDrawable(isShare ? R.mipmap.detail : R.mipmap.detail_normal);
                    ivMorebookDetail.setImageDrawable(drawableDetail);

                    tvMoreBookorder.setTextColor(getColor(R.color.color_333333));
                    imgMoreBookorder.setImageResource(R.mipmap.to_order);
                }
                // The share layout tag and hasTopBook(1) are set after either branch, whatever the
                // flags are.
                layoutMoreShare.setTag(1);
                hasTopBook(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the edit-mode action items and picks their icon and text colour from the five flags.
     * In night mode the pairing is mirrored against day mode: a false flag gets the plain drawable
     * and a true flag the "_normal" one. Any exception is caught and printed. Items after the
     * failing one are then left as they were, and moreChangeTopUI is skipped.
     */
    public void diaOptionIconBg(boolean choiceShare, boolean choiceDel, boolean choiceAdd, boolean choiceMove, boolean choiceDetail) {
        try {
            if (nightMode) {

                layoutMoreShare.setEnabled(choiceShare);
                Drawable tvShare;
                if (!choiceShare) {
                    tvShare = getResources().getDrawable(R.mipmap.to_share);
                } else {
                    tvShare = getResources().getDrawable(R.mipmap.to_share_normal);
                }
                tvShare.setBounds(0, 0, tvShare.getMinimumWidth(), tvShare.getMinimumHeight());
                ivMoreShare.setImageDrawable(tvShare);
                tvMoreShare.setTextColor(getResources().getColor(!choiceShare ? R.color.color_333333 : R.color.color_999999));
                mDiaDelLy.setEnabled(choiceDel);
                mDiaDelTv.setEnabled(choiceDel);
                Drawable tDe;
                if (!choiceDel) {
                    tDe = getResources().getDrawable(R.mipmap.delete);
                } else {
                    tDe = getResources().getDrawable(R.mipmap.delete_normal);
                }
                // setCompoundDrawables draws a drawable only inside its bounds, so each icon gets
                // its intrinsic minimum size first. Without setBounds the icon would not show.
                tDe.setBounds(0, 0, tDe.getMinimumWidth(), tDe.getMinimumHeight());
                mDiaDelTv.setCompoundDrawables(null, tDe, null, null);

                mDiaAddLy.setEnabled(choiceAdd);
                mDiaAddTv.setEnabled(choiceAdd);
                Drawable tA;
                if (!choiceAdd) {
                    tA = getResources().getDrawable(R.mipmap.add);
                } else {
                    tA = getResources().getDrawable(R.mipmap.add_normal);
                }
                tA.setBounds(0, 0, tA.getMinimumWidth(), tA.getMinimumHeight());
                mDiaAddTv.setCompoundDrawables(null, tA, null, null);

                mDiaMoveLy.setEnabled(choiceMove);
                mDiaMoveTv.setEnabled(choiceMove);
                Drawable tM;
                if (!choiceMove) {
                    tM = getResources().getDrawable(R.mipmap.move);
                } else {
                    tM = getResources().getDrawable(R.mipmap.move_normal);
                }
                tM.setBounds(0, 0, tM.getMinimumWidth(), tM.getMinimumHeight());
                mDiaMoveTv.setCompoundDrawables(null, tM, null, null);

                mDiaDetailLy.setEnabled(choiceDetail);
                mDiaDetailTv.setEnabled(choiceDetail);
                Drawable tDetail;
                if (!choiceDetail) {
                    tDetail = getResources().getDrawable(R.mipmap.detail);
                } else {
                    tDetail = getResources().getDrawable(R.mipmap.detail_normal);
                }
                tDetail.setBounds(0, 0, tDetail.getMinimumWidth(), tDetail.getMinimumHeight());
                mDiaDetailTv.setCompoundDrawables(null, tDetail, null, null);

                layoutMoreBookDetail.setEnabled(choiceDetail);
                tvMorebookDetail.setEnabled(choiceDetail ? true : false);
                tvMorebookDetail.setTextColor(getResources().getColor(!choiceShare ? R.color.color_333333 : R.color.color_999999));
                Drawable tdtail;
                if (!choiceShare) {
                    tdtail = getResources().getDrawable(R.mipmap.detail);
                } else {
                    tdtail = getResources().getDrawable(R.mipmap.detail_normal);
                }
                ivMorebookDetail.setImageDrawable(tdtail);
            } else {
                layoutMoreShare.setEnabled(choiceShare);
                Drawable tvShare;
                if (choiceShare) {
                    tvShare = getResources().getDrawable(R.mipmap.to_share);
                } else {
                    tvShare = getResources().getDrawable(R.mipmap.to_share_normal);
                }
                tvShare.setBounds(0, 0, tvShare.getMinimumWidth(), tvShare.getMinimumHeight());
                ivMoreShare.setImageDrawable(tvShare);
                tvMoreShare.setTextColor(getResources().getColor(!choiceShare ? R.color.color_999999 : R.color.color_333333));
                mDiaDelLy.setEnabled(choiceDel);
                mDiaDelTv.setEnabled(choiceDel);
                Drawable tDe;
                if (choiceDel) {
                    tDe = getResources().getDrawable(R.mipmap.delete);
                } else {
                    tDe = getResources().getDrawable(R.mipmap.delete_normal);
                }
                tDe.setBounds(0, 0, tDe.getMinimumWidth(), tDe.getMinimumHeight());
                mDiaDelTv.setCompoundDrawables(null, tDe, null, null);

                mDiaAddLy.setEnabled(choiceAdd);
                mDiaAddTv.setEnabled(choiceAdd);
                Drawable tA;
                if (!choiceAdd) {
                    tA = getResources().getDrawable(R.mipmap.add_normal);
                } else {
                    tA = getResources().getDrawable(R.mipmap.add);
                }
                tA.setBounds(0, 0, tA.getMinimumWidth(), tA.getMinimumHeight());
                mDiaAddTv.setCompoundDrawables(null, tA, null, null);

                mDiaMoveLy.setEnabled(choiceMove);
                mDiaMoveTv.setEnabled(choiceMove);
                Drawable tM;
                if (!choiceMove) {
                    tM = getResources().getDrawable(R.mipmap.move_normal);
                } else {
                    tM = getResources().getDrawable(R.mipmap.move);
                }
                tM.setBounds(0, 0, tM.getMinimumWidth(), tM.getMinimumHeight());
                mDiaMoveTv.setCompoundDrawables(null, tM, null, null);

                mDiaDetailLy.setEnabled(choiceDetail);
                mDiaDetailTv.setEnabled(choiceDetail);
                Drawable tDetail;
                if (!choiceDetail) {
                    tDetail = getResources().getDrawable(R.mipmap.detail_normal);
                } else {
                    tDetail = getResources().getDrawable(R.mipmap.detail);
                }
                tDetail.setBounds(0, 0, tDetail.getMinimumWidth(), tDetail.getMinimumHeight());
                mDiaDetailTv.setCompoundDrawables(null, tDetail, null, null);
                layoutMoreBookDetail.setEnabled(choiceDetail);
                tvMorebookDetail.setEnabled(choiceDetail ? true : false);
                tvMorebookDetail.setTextColor(getResources().getColor(choiceShare ? R.color.color_333333 : R.color.color_999999));
                Drawable tdtail;
                if (choiceShare) {
                    tdtail = getResources().getDrawable(R.mipmap.detail);
                } else {
                    tdtail = getResources().getDrawable(R.mipmap.detail_normal);
                }
                ivMorebookDetail.setImageDrawable(tdtail);
            }
            // This runs only when every item above was styled without throwing, and it receives
            // the move flag alone.
            moreChangeTopUI(choiceMove);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * English locale always hides the floating menu and returns before the null check. Otherwise
     * the menu is collapsed, and the four fixed shelf buttons are always hidden, leaving the
     * floating menu as the only entry point.
     */
    public void floatMeuns(boolean isShow) {
        if (AppUtils.isEnglish()) {
            gone(floatingShelfMenus);
            return;
        }
        if (floatingShelfMenus == null) {
            return;
        }
        if (isShow) {
            // With no activity attached, showing returns before any visibility change, so the menu
            // keeps its current state.
            if (mActivity == null) return;
            floatingShelfMenus.setMusicCover(mActivity.getResources().getDrawable(R.mipmap.expand));
        }
        if (isShow) {
            floatingShelfMenus.setVisibility(View.VISIBLE);
        } else {
            floatingShelfMenus.setVisibility(View.GONE);
        }
        // Collapsing on both show and hide means the menu never reappears expanded.
        floatingShelfMenus.collapse();
        gone(localreadTab, shelfmanagerTab, shelfmanagerSjbf, shelfmanagerSjhf);
    }

    /**
     * Back is consumed while the adapter is in a choice mode or the bottom dialog is showing. Edit
     * views are hidden and the floating menu restored before the dialog is dismissed.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (bShelfsubAdapter == null) {
            return super.onBackPressedSupport();
        }

        // Choice mode 0 with no bottom dialog on screen leaves nothing to close, so default back
        // handling applies.
        if (bShelfsubAdapter.getChoiceMode() == 0 && (buttomDialogView == null || !buttomDialogView.isShowing())) {
            return super.onBackPressedSupport();
        }
        this.viewHide();
        BookShelfSubFargment.this.floatMeuns(true);
        this.showOrHideEditView(false);
        buttomDialogView.dismiss();

        return true;
    }

    /**
     * getView() must be non-null, so this works only while the fragment has a view. The root view
     * takes focus so that its key listener receives Back.
     */
    private void onKeyBack() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the Back key-up is consumed, and it re-enables refresh. Key-down and other
                // keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    setEnableRefresh(true);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Any selected item with book type 0, word "a" and storage type 1 blocks the whole move with a
     * toast. Null items are skipped. Without an adapter, shelf data or at least one folder, the
     * method returns silently and shows no dialog.
     */
    private void handleBookShelf_moveLy(List<BookMarkModel> list) {
        for (BookMarkModel bookMarkModel : list) {
            if (bookMarkModel == null) {
                continue;
            }
            if (bookMarkModel.getBookType() == 0 && "a".equals(bookMarkModel.getWord()) && bookMarkModel.getStorageType() == 1) {
                ToastUtils.showShort(R.string.text10915);
                return;
            }
        }

        if (null == bShelfsubAdapter) return;
        List<GroupBean> data = bShelfsubAdapter.getData();
        if (null == data || data.isEmpty()) return;
        List<GroupBean> folderDatas = BshelfDataTools.getInstance().getFolderDatas(data);
        if (null == folderDatas || folderDatas.isEmpty()) return;

        BookShelfDialog.getInstance().showMoveTo(mActivity, folderDatas, new BookShelfDialog.OnBookShelfMoveToListener() {
            @Override
            public void addGroup(BaseDialog.Builder builder) {
                // 新建分组
                builder.dismiss();
                BookShelfDialog.getInstance().addOrUpdateGroup(mActivity, new BookShelfDialog.OnBookShelfAddGroupListener() {
                    @Override
                    public void onConfirm(BaseDialog.Builder builder, String groupName) {
                        // An empty or duplicate name returns before any dismiss, so the user can
                        // correct it in the same dialog.
                        if (TextUtils.isEmpty(groupName)) {
                            ToastUtils.showShort(getString(R.string.text10788));
                            return;
                        }
                        if (bShelfsubAdapter.checkIsExitName(groupName)) {
                            ToastUtils.showShort(getString(R.string.text10789));
                            return;
                        }
                        // With no books in setBookBeanList, nothing is written and the naming
                        // dialog stays open.
                        if (setBookBeanList != null && setBookBeanList.size() > 0) {
                            int topId2 = 2;
                            //清除原来分组
                            List<String> listTopId = new ArrayList<>();
                            if (selectGroupBeans != null && selectGroupBeans.size() > 0) {
                                for (com.velbevo.book.bean.GroupBean bean : selectGroupBeans) {
                                    if (bean == null) {
                                        continue;
                                    }
                                    List<BookMarkModel> gpBookModels = bean.getBookMarkModels();
                                    // An entry with a blank group id is a loose book, not a
                                    // folder. The id of its first model is queued for unpinning
                                    // when that model's isTop is above 1, and the entry is not
                                    // processed further.
                                    if (StringUtils.isTrimEmpty(bean.getGroupId())) {
                                        BookMarkModel model = gpBookModels.get(0);
                                        if (model != null && model.getIsTop() > 1) {
                                            listTopId.add(model.getBookId());
                                        }
                                        continue;
                                    }
                                    //处理分组
                                    List<BookMarkModel> gpData = new ArrayList<>();
                                    if (gpBookModels != null && !gpBookModels.isEmpty()) {
                                        if (gpBookModels.size() == 0) {
                                            LitepaldbUtils.getInstance().delGroupData(bean.getGroupId());
                                            if (bean.getIsTop() > 1) {
                                                listTopId.add(bean.getGroupId());
                                            }
                                        } else {
                                            for (BookMarkModel model : gpBookModels) {
                                                if (model.isChecked()) {
                                                    gpData.add(model);
                                                }
                                            }
                                            // Checked books leave the folder. When every book in
                                            // it was checked, the folder record is deleted too,
                                            // and its id is queued for unpinning when the folder's
                                            // isTop is above 1.
                                            ShelfFolderUtil.getInstance().deleteData_new(gpData, bean.getGroupId());
                                            if (gpData.size() == gpBookModels.size()) {
                                                LitepaldbUtils.getInstance().delGroupData(bean.getGroupId());
                                                if (bean.getIsTop() > 1) {
                                                    listTopId.add(bean.getGroupId());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // All queued pins are cleared in one call after the loop. The selected
                            // books are then removed under the empty group id and written back
                            // under a fresh id from TimeUtils.getGroupId() with the typed name,
                            // type "2" and top value 2.
                            LitepaldbUtils.getInstance().deleteTop(listTopId);
                            ShelfFolderUtil.getInstance().deleteData_new(setBookBeanList, "");
                            addOrUpdateDatabase(setBookBeanList, TimeUtils.getGroupId(), groupName, "2", true, false, TimeUtils.getNowString(), topId2);
                            //清除选中的分组
                            clearSelectDatas();
                            refreshBookshelf();
                            showOrHideEditView(false);
                            if (builder != null && builder.isShowing()) {
                                builder.dismiss();
                            }
                        }
                    }
                }, true, getString(R.string.text10528), getString(R.string.text10916));
            }

            // actionType 1 moves the selected books into the chosen folder. Type 3 delegates to
            // existFolder.
            @Override
            public void addGroup_Other(BaseDialog.Builder builder, final com.velbevo.book.bean.GroupBean groupBean, int actionType) {
                if (groupBean == null) return;
                mSelectGpBean = groupBean;
                switch (actionType) {
                    case 1:
                        //选中的书移出原分组，再加入目标分组
                        if (mSelectGpBean != null) {
                            List<BookMarkModel> bookMarkModels = mSelectGpBean.getBookMarkModels();
                            if (bookMarkModels != null) {
                                getViewTypes();
                                List<String> listTopId = new ArrayList<>();
                                // A root entry (group id "") loses its pin if isTop is above 0.
                                // Its group data is deleted and its bookmarks updated with 0,
                                // whether or not they were checked.
                                for (com.velbevo.book.bean.GroupBean bean : selectGroupBeans) {
                                    if (bean == null) {
                                        continue;
                                    }
                                    List<BookMarkModel> gpBookModels = bean.getBookMarkModels();
                                    if ("".equals(bean.getGroupId())) {
                                        if (bean.getIsTop() > 0) {
                                            bean.setIsTop(0);
                                            listTopId.add(bean.getGroupId());
                                        }
                                        LitepaldbUtils.getInstance().delGroupData(bean.getGroupId());
                                        LitepaldbUtils.getInstance().updateBookMarks(bean.getBookMarkModels(), 0, false, false);
                                        continue;
                                    }
                                    //处理分组
                                    if (gpBookModels == null || gpBookModels.isEmpty()) {
                                        continue;
                                    }
                                    List<BookMarkModel> gpData = new ArrayList<>();
                                    gpData.clear();
                                    // Only checked books in a folder move. Each checked book that
                                    // is pinned is unpinned and its book id queued.
                                    for (BookMarkModel model : gpBookModels) {
                                        if (model.isChecked()) {
                                            gpData.add(model);
                                            if (model.getIsTop() > 0) {
                                                model.setIsTop(0);
                                                listTopId.add(model.getBookId());
                                            }
                                        }
                                    }
                                    // A folder with no checked book is left untouched.
                                    if (gpData.size() == 0) {
                                        continue;
                                    }
                                    //直接删除组
                                    if (gpData.size() == gpBookModels.size()) {
                                        if (bean.getIsTop() > 0) {
                                            bean.setIsTop(0);
                                            listTopId.add(bean.getGroupId());
                                        }
                                        LitepaldbUtils.getInstance().delGroupData(bean.getGroupId());
                                        LitepaldbUtils.getInstance().updateBookMarks(gpData, 0, false, false);
                                        continue;
                                    }
                                    ShelfFolderUtil.getInstance().deleteData_new(gpData, bean.getGroupId());
                                    LitepaldbUtils.getInstance().updateBookMarks(gpData, 0, false, false);
                                }
                                // Unpinning runs once for all collected ids, before addToMarks
                                // adds to the target folder.
                                LitepaldbUtils.getInstance().deleteTop(listTopId);
                                addToMarks(bookMarkModels, mSelectGpBean, 0, false);
                                ToastUtils.showShort(R.string.text10941);
                            }
                        }
                        break;
                    case 3:
                        //已有分组
                        existFolder();
                        break;
                    default:
                        break;
                }
                // These steps run for every actionType, including ones the switch ignores. The
                // shelf therefore always leaves edit mode after a folder is picked.
                clearSelectDatas();
                refreshBookshelf();
                showOrHideEditView(false);
                if (builder != null && builder.isShowing()) {
                    builder.dismiss();
                }
            }
        });
    }

    /**
     * 删除之前判断
     */
    private void handleBookShelf_deteleLy() {
        IsDelDialog(0);
    }

    /**
     * selectGroupBeans must hold at least one entry, because get(0) is called unchecked. The
     * parameter shadows the field of the same name. Only a single selected book in new-mode type
     * "0" gets past the first check. Anything else shows a toast and resets the action items.
     */
    private void handleBookShelf_detailLy(List<BookMarkModel> bookMarkModels, List<com.velbevo.book.bean.GroupBean> selectGroupBeans) {
        com.velbevo.book.bean.GroupBean bean = selectGroupBeans.get(0);
        if (bean != null) {
            List<BookMarkModel> gpBookModels = bean.getBookMarkModels();
            if (gpBookModels != null && !gpBookModels.isEmpty()) {
                if (bookMarkModels.size() == 1 && "0".equals(bean.getNewModeType())) { // 单个，普通模式
                    BookMarkModel bookMarkModel = bookMarkModels.get(0);
                    int bookType = bookMarkModel.getBookinfoType(); // 0文本 1听书
                    String bookId = bookMarkModel.getBookId();
                    // Any non-zero type gets the converted id. Only type 1 opens the album page,
                    // and every other type opens book detail.
                    if (bookType != 0) {
                        bookId = CommonUtils.gainListenBookId(bookId);
                    }
                    // Only storage type 1 can open a detail page. Other storage types show a toast
                    // and stay in edit mode.
                    if (bookMarkModel.getStorageType() == 1) {
                        if (mActivity == null) return;
                        if (bookType == 1) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "专辑详情"
                                    , 400, 9, bookId, "", 2, 0, 0);
                            AlbumDetailActivity.startAlbumDetailActivity(mActivity, bookId, 0, bookMarkModel.getBookName(), bookMarkModel.getBookImageUrl(), "书架/专辑详情");
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "编辑", "书籍详情"
                                    , 400, 9, bookId, "", 1, 0, 0);
                            BookDetailActivity.startBookDetailActivity_Old(mActivity, bookId, 0, "书架");
                        }
                        // After opening a detail page, the shelf leaves edit mode: choice mode 0,
                        // edit bar hidden, refresh re-enabled and floating menu back.
                        viewHide();
                        //退出编辑页面
                        bShelfsubAdapter.setEditMode(0);
                        showOrHideEditView(false);
                        setEnableRefresh(true);
                        BookShelfSubFargment.this.floatMeuns(true);
                    } else {
                        ToastUtils.showShort("TXT文本无法查看！");
                        // Share and detail are disabled while delete, add and move stay enabled.
                        optionIconBg(false, true, true, true, false);
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.text10325));
                    optionIconBg(false, true, true, true, false);
                }
            }
        }
    }

    /**
     * One selected id containing ".txt" aborts the whole add, and null items are skipped. The
     * launch uses the field setBookBeanList, not the bookMarkModels argument.
     */
    private void handleBookShelf_addLy(List<BookMarkModel> bookMarkModels) {
        for (BookMarkModel bookMarkModel : bookMarkModels) {
            if (bookMarkModel == null) {
                continue;
            }

            // 本地txt
            if (bookMarkModel.getBookId().contains(".txt")) {
                ToastUtils.showShort("本地txt文件不支持添加操作");
                return;
            }
        }
        showOrHideEditView(false);
        setEnableRefresh(true);
        BookShelfSubFargment.this.floatMeuns(true);
        startBookAddActivityAction(setBookBeanList);
    }

    //分享
    private void handleBookShelf_shareLy(List<BookMarkModel> bookMarkModels) {
        if (bookMarkModels.size() == 1) {
            BookMarkModel bookMarkModel = bookMarkModels.get(0);
            if (bookMarkModel.getStorageType() == 1) {
                shareBookLogpic(bookMarkModel);
                BookShelfSubFargment.this.floatMeuns(true);
                viewHide();
                showOrHideEditView(false);
            } else {
                ToastUtils.showShort("TXT文本不支持！");
            }
        } else {
            ToastUtils.showShort("请选择分享一本小说");
        }
    }

    /**
     * 分享接口
     *
     * @param bookMarkModel
     */
    private void shareBookLogpic(BookMarkModel bookMarkModel) {
        String bookId = bookMarkModel.getBookId();
        String shareUrl = "https://wap.bookstore.example/book/" + bookId + ".html";
        String shareText = getString(R.string.text1418);
        // An id containing "_L" is shared as a listen book. Its id is converted with
        // gainListenBookId, and it uses the listen share text.
        if (!TextUtils.isEmpty(bookId) && bookId.contains("_L")) {
            shareUrl = "https://ts.bookstore.example/listen/" + CommonUtils.gainListenBookId(bookId) + ".html";
            shareText = getString(R.string.text1419);
        }
        ShareBookBaseDialog.getInstance().show(getActivity(), 1, bookMarkModel.getBookName(), bookId,
                bookMarkModel.getBookImageUrl(), getString(R.string.all_look), shareUrl, shareText,
                new ShareBookBaseDialog.showDialogListener() {

                    @Override
                    public void onDismiss(BaseDialog dialog) {

                    }

                    @Override
                    public void onShow(BaseDialog dialog) {

                    }


                }, "书架_书架");
    }

    /**
     * Runs on the main thread because it touches the adapter and views. It recomputes the
     * select-all state from the adapter counts on every event, then updates the selection lists:
     * isDelete true adds the event's group and books, false removes them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookShelfSubEvent event) {
        if (event != null) {
            GroupBean groupBean = event.getSelectGroupBeans();
            List<BookMarkModel> list = groupBean.getBookMarkModels();
            if (updateEditMode == null) {
                updateEditMode = new UpdateEditMode();
            }

            int selectCount = bShelfsubAdapter.allSelectCount(); //当前选中数量
            int allCount = bShelfsubAdapter.allCount(); //当前总数量
            // selectCount > 0 is required so that an empty shelf (0 selected of 0) is not shown as
            // all selected.
            if (selectCount > 0 && allCount > 0 && selectCount == allCount) {
                isSelectAll = true;
                updateEditMode.setType(1); //1 全选
            } else {
                isSelectAll = false;
                updateEditMode.setType(0); //0 取消全选
            }
            setSelectAllText(isSelectAll); //全选 / 取消全选
            // Other subscribers get the same UpdateEditMode instance each time: type 1 means all
            // selected, 0 means not.
            EventBus.getDefault().post(updateEditMode);
            if (event.isDelete()) {
                insertGropBeans(groupBean); //插入分组数据
                insertBookBeanList(list); //插入数据
                // A single book that is not a checked group enables all five options. Anything
                // larger enables only the middle three.
                if (setBookBeanList.size() == 1 && !groupBean.isChecked()) { //只有一本书，不是分组
                    optionIconBg(true, true, true, true, true);
                    diaOptionIconBg(true, true, true, true, true);
                } else {
                    optionIconBg(false, true, true, true, false);
                    diaOptionIconBg(false, true, true, true, false);
                }
            } else {
                // Unchecks the group before removeGropBeans copies it, so no copy with checked
                // true is left behind.
                groupBean.setChecked(false);
                removeGropBeans(groupBean); //移除分组
                removeBookBeanList(list); //移除数据
                bottomBarShow();
            }
        }
    }

    /**
     * 设置选择全选还是取消全选
     *
     * @param isSelectAll
     */
    private void setSelectAllText(boolean isSelectAll) {
        if (SelectAllTv != null) {
            SelectAllTv.setText(!isSelectAll ? R.string.selectall : R.string.cancelall);
        }
    }

    private void insertBookBeanList(List<BookMarkModel> list) {
        for (BookMarkModel bookMarkModel : list) {
            if (!setBookBeanList.contains(bookMarkModel)) { //去重查询
                setBookBeanList.add(bookMarkModel);
            }
        }
    }

    /**
     * 插入分组数据 ，判断是否一样
     *
     * @param inputgroupBean
     */
    private void insertGropBeans(GroupBean inputgroupBean) {
        int i = 0;
        int isFlag = 0;
        GroupBean groupBean = new GroupBean();
        groupBean.setChecked(inputgroupBean.isChecked());
        groupBean.setGroupId(inputgroupBean.getGroupId());
        groupBean.setBookMarkModels(inputgroupBean.getBookMarkModels());
        groupBean.setClassName(inputgroupBean.getClassName());
        groupBean.setNewModeType(inputgroupBean.getNewModeType());
        groupBean.setUpdateTime(inputgroupBean.getUpdateTime());
        groupBean.setIsTop(inputgroupBean.getIsTop());
        // Looks for an existing entry with the same non-empty groupId. On a hit, i stays at that
        // entry's index, so the updated copy goes back into the same slot.
        for (i = 0; i < selectGroupBeans.size(); i++) {
            GroupBean BooksListbean = selectGroupBeans.get(i);
            if (BooksListbean != null) {
                String groupId = BooksListbean.getGroupId();
                if (!TextUtils.isEmpty(groupId) && groupId.equals(inputgroupBean.getGroupId())) { //判断组Id不为空和对比ID是否相同

                    if (!StringUtils.isTrimEmpty(BooksListbean.getGroupId())) { //判断是否是分组
                        // The break right after remove keeps the loop from reading past the
                        // changed list.
                        selectGroupBeans.remove(BooksListbean);
                        isFlag = 1;
                        break;
                    } else { //不是分组 判断图书
                        String bookId = BooksListbean.getBookMarkModels().get(0).getBookId();
                        if (!TextUtils.isEmpty(bookId) && bookId.equals(inputgroupBean.getBookMarkModels().get(0).getBookId())) {
                            selectGroupBeans.remove(BooksListbean);
                            isFlag = 1;
                            break;
                        }
                    }
                }
            }
        }
        // The group is kept only while at least one of its books is still checked. With none
        // checked, a matching old entry is removed and nothing is added back.
        boolean isEx = false;
        for (BookMarkModel bookBean : groupBean.getBookMarkModels()) {
            if (bookBean.isChecked()) {
                isEx = true;
                break;
            }
        }
        if (isEx) {
            // isFlag 1 means an entry was removed at index i. Re-adding at i keeps the selection
            // order. With no hit, the entry is appended at the end.
            if (isFlag != 0) {//有就修改
                selectGroupBeans.add(i, groupBean);
            } else { //无就添加
                selectGroupBeans.add(groupBean);
            }
        }
    }

    /**
     * 移除分组数据
     *
     * @param inputgroupBean
     */
    private void removeGropBeans(GroupBean inputgroupBean) {
        GroupBean groupBean = new GroupBean();
        groupBean.setChecked(inputgroupBean.isChecked());
        groupBean.setGroupId(inputgroupBean.getGroupId());
        groupBean.setBookMarkModels(inputgroupBean.getBookMarkModels());
        groupBean.setClassName(inputgroupBean.getClassName());
        groupBean.setNewModeType(inputgroupBean.getNewModeType());
        groupBean.setUpdateTime(inputgroupBean.getUpdateTime());
        // The break right after each remove is what keeps this for-each from throwing
        // ConcurrentModificationException.
        for (GroupBean BooksListbean : selectGroupBeans) {
            if (BooksListbean.getGroupId() != inputgroupBean.getGroupId()) {
                continue;
            }
            if (!StringUtils.isTrimEmpty(BooksListbean.getGroupId())) { //判断是否是分组
                selectGroupBeans.remove(BooksListbean);
                break;
            } else { //不是分组 判断图书
                // get(0) throws on an empty book list. That exception is caught and printed, so
                // the loop moves on to the next entry.
                try {
                    String bookId = BooksListbean.getBookMarkModels().get(0).getBookId();
                    if (!TextUtils.isEmpty(bookId) && bookId.equals(inputgroupBean.getBookMarkModels().get(0).getBookId())) {
                        selectGroupBeans.remove(BooksListbean);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 移除当个 选中的BookMarkModel
     */
    private void removeBookBean(BookMarkModel inputBookBean) {
        try {
            if (!setBookBeanList.isEmpty()) {
                // Only the first bookmark with a matching, non-empty bookId is removed. The break
                // stops the for-each before it can hit ConcurrentModificationException.
                for (BookMarkModel bookBean : setBookBeanList) {
                    String bookId = bookBean.getBookId();
                    if (!TextUtils.isEmpty(bookId) && bookId.equals(inputBookBean.getBookId())) {
                        setBookBeanList.remove(bookBean);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从选中列表中移除选中数据
     *
     * @param bookBeans
     */
    private void removeBookBeanList(List<BookMarkModel> bookBeans) {
        if (!setBookBeanList.isEmpty()) {
            for (int i = 0; i < bookBeans.size(); i++) {
                BookMarkModel BookMarkModel = new BookMarkModel();
                BookMarkModel = bookBeans.get(i);
                // Matches by bookId, not by object. Each input book removes at most one entry.
                // Entries with an empty bookId are never removed.
                for (BookMarkModel bookBean : setBookBeanList) {
                    String bookId = bookBean.getBookId();
                    if (!TextUtils.isEmpty(bookId) && bookId.equals(BookMarkModel.getBookId())) {
                        setBookBeanList.remove(bookBean);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Returns without sorting when the grid adapter is missing or holds no data. When a group is
     * open, the outer list is redrawn first either way.
     */
    private void refreshMarksSort() {
        List<BookMarkModel> bookMarks = new ArrayList<>();
        if (mGroupBean != null) {
            bShelfsubAdapter.notifyDataSetChanged();
            if (bShelfGridItemAdapter == null) {
                return;
            }
            bookMarks = bShelfGridItemAdapter.getData();
            if (bookMarks == null || bookMarks.isEmpty()) {
                return;
            }
        } else {
            if (bShelfGridItemAdapter == null) {
                return;
            }
            bookMarks = bShelfGridItemAdapter.getData();
            if (bookMarks == null || bookMarks.isEmpty()) {
                return;
            }
        }
        getListSort(bookMarks);
        bShelfGridItemAdapter.notifyDataSetChanged();
    }

    /**
     * The option state depends on the selection size. One book and no group enables all five. One
     * book inside one real group enables three in the bar but all five in the dialog. More than
     * one book enables three. Nothing selected disables all.
     */
    private void bottomBarShow() {
        if (setBookBeanList.size() == 1 && selectGroupBeans.size() == 0) {//只有一本书，
            optionIconBg(true, true, true, true, true);
            diaOptionIconBg(true, true, true, true, true);
        } else if (setBookBeanList.size() == 1 && selectGroupBeans.size() == 1) { //选中一本书的一个分组
            if (!StringUtils.isTrimEmpty(selectGroupBeans.get(0).getGroupId())) { //分组ID不为空,选中一个分组
                optionIconBg(false, true, true, true, false);
                diaOptionIconBg(true, true, true, true, true);
            } else {
                optionIconBg(true, true, true, true, true);
                diaOptionIconBg(true, true, true, true, true);
            }
        } else if (setBookBeanList.size() > 1) { //多本书、分组图书
            optionIconBg(false, true, true, true, false);
            diaOptionIconBg(false, true, true, true, false);
        } else {
            optionIconBg(false, false, false, false, false);
            diaOptionIconBg(false, false, false, false, false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the "bookshelf" flag whenever the page stops. Any error from stopLodingDialog is
        // only logged, so onStop still finishes.
        SPUtils.getInstance().put("bookshelf", false);
        try {
            stopLodingDialog();
        } catch (Exception e) {
            LogUtils.e("stopLodingDialog 异常 ： " + e);
        }
    }

    /**
     * 阅读后更新书架数据
     */
    public void setOutsideDatas(GroupBean inputgroupBean) {
        // Swaps the matching group into the adapter's data list in place and does not redraw.
        // Entries with an empty groupId never match. Failures are only logged.
        try {
            if (bShelfsubAdapter == null) {
                return;
            }
            if (inputgroupBean != null) {
                List<GroupBean> groupBeans = bShelfsubAdapter.getData();
                if (groupBeans == null || groupBeans.isEmpty()) {
                    return;
                }
                int count = groupBeans.size();
                for (int i = 0; i < count; i++) {
                    GroupBean BooksListbean = groupBeans.get(i);
                    if (BooksListbean != null) {
                        String groupId = inputgroupBean.getGroupId();
                        if (!TextUtils.isEmpty(groupId) && groupId.equals(BooksListbean.getGroupId())) {
                            groupBeans.set(i, inputgroupBean);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogErrorUtils.e("setOutsideDatas", "阅读后更新数据失败");
        }
    }

    @Override
    public void setLinstenNover(NovelInfoBean novelInfo) {
        if (novelInfo == null) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.failchapter));
            return;
        }
        // The bookmark is looked up by the listen id built from the novel id. It may be null, and
        // then no bookmark is written.
        mBookMarkModel = LitepaldbUtils.getInstance().seleteBookMarkByBookId(CommonUtils.createListenBookId(novelInfo.getId() + ""));
        List<NovelInfoBean.VolsBean> vols = novelInfo.getVols();
        //如果目录数据为空直接结束掉
        if (vols == null || vols.isEmpty()) {
            stopLodingDialog();
            ToastUtils.showShort(getString(R.string.text1798));
            return;
        }
        int bookFinish = novelInfo.getFinish();
        boolean isChapter = false;
        chaptersBean = null;
        // A chapterId of 0 means no saved position, so playback starts at the first chapter of the
        // first volume.
        chapterId = mBookMarkModel == null ? 0 : mBookMarkModel.getChapterId();
        if (chapterId == 0 && vols != null && !vols.isEmpty()) {
            chaptersBean = vols.get(0).getChapters().get(0);
            chapterId = chaptersBean.getId();
            if (mBookMarkModel != null) {
                mBookMarkModel.setChapterId(chapterId);
                mBookMarkModel.setChapterName(chaptersBean.getName());
                mBookMarkModel.setChapterTime(0L);
                mBookMarkModel.setBookFinish(bookFinish);
                try {
                    // Writes the chosen start chapter back to the bookmark with progress 0. A DB
                    // failure is logged and playback still goes ahead.
                    DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(mBookMarkModel);
                } catch (Exception e) {
                    LogUtils.e("更新书签异常", e);
                }
            }
        } else {
            for (int i = 0; i < vols.size(); i++) {
                for (NovelInfoBean.VolsBean.ChaptersBean cha : vols.get(i).getChapters()) {
                    if (chapterId == cha.getId()) {
                        chaptersBean = cha;
                        isChapter = true;
                        break;
                    }
                }
                if (isChapter) {
                    break;
                }
            }
            // The saved chapterId is no longer in the catalogue. It falls back to the first
            // chapter and resets the saved time to 0.
            if (chaptersBean == null && vols != null && !vols.isEmpty()) {
                chaptersBean = vols.get(0).getChapters().get(0);
                chapterId = chaptersBean.getId();
                if (mBookMarkModel != null) {
                    mBookMarkModel.setChapterId(chapterId);
                    mBookMarkModel.setChapterName(chaptersBean.getName());
                    mBookMarkModel.setChapterTime(0L);
                    try {
                        DbHelper.getInstance().getDaoSession().getBookMarkModelDao().insertOrReplaceInTx(mBookMarkModel);
                    } catch (Exception e) {
                        LogUtils.e("更新书签异常", e);
                    }
                }
            }
        }
        int freeChapter = chaptersBean.getVip();
        // Only a chapter with vip 1 needs a login. Free chapters play without a user name.
        if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) { //没有登录跳转登录
            if (freeChapter == 1) {
                stopLodingDialog();
                ToastUtils.showShort(R.string.vip_read_login);
                SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                return;
            }
        }
        int buy = chaptersBean.getBuy(); //0未购买   1已购买
        double cash = StringUtils.stringToDouble(SPUtils.getInstance().getString("cash", "0")); //巴币
        double crispWafers = StringUtils.stringToDouble(SPUtils.getInstance().getString("A_Cash4PipRolls", "0")); //金币
        // Plays at once unless the chapter is vip 1 and not bought (buy 0). lazyMode true always
        // plays at once.
        if (!(freeChapter == 1 && buy == 0) || SPUtils.getInstance().getBoolean("lazyMode", false)) {
            presenter.getChaMp3Url(mBookMarkModel, chaptersBean, true);
            return;
        }
        stopLodingDialog();
        // The bottom selection dialog is closed before the confirm dialog opens, so the two never
        // show together.
        if (buttomDialogView != null && buttomDialogView.isShowing()) {
            buttomDialogView.dismiss();
        }
        if (mActivity != null) {
            showMessageDialog().setTitle(getString(R.string.tips)).setMessage(getString(R.string.current_vip_is_rign)).setConfirmWeight(getString(R.string.bt_yes), 2).setListener(new MessageDialog.OnListener() {

                @Override
                public void onConfirm(BaseDialog dialog) {
                    startLodingDialog();
                    // The confirmed path passes false where the direct path passes true.
                    presenter.getChaMp3Url(mBookMarkModel, chaptersBean, false);
                }
            }).show();
        } else {
            // Without an activity there is no dialog, so the chapter is not requested. Only a
            // toast is shown.
            ToastUtils.showShort("" + getString(R.string.current_vip_is_rign));
        }
    }

    @Override
    public void setBuyNode(String msg, int bookid, NovelInfoBean.VolsBean.ChaptersBean chapbean, final BookMarkModel mBookMarkModel) {
        stopLodingDialog();
        String listenBookId = CommonUtils.gainListenBookId(mBookMarkModel.getBookId());
        String bookName = mBookMarkModel.getBookName();
        String bookImageUrl = mBookMarkModel.getBookImageUrl();
        int chapterId = chapbean.getId();
        String chapterName = chapbean.getName();
        long chapterTime = mBookMarkModel.getChapterTime();
        int bookinfoType = mBookMarkModel.getBookinfoType();

        // An empty listen id stops here, before any bookmark or group time is changed and before
        // the player opens.
        if (StringUtils.isTrimEmpty(listenBookId)) {
            return;
        }
        if (StringUtils.isTrimEmpty(bookName)) {
            bookName = getString(R.string.text1799);
        }
        if (StringUtils.isTrimEmpty(bookImageUrl)) {
            bookImageUrl = "";
        }
        if (StringUtils.isTrimEmpty(chapterName)) {
            chapterName = getString(R.string.text1801);
        }
        // A negative chapter id is clamped to 0 before it is handed to the player.
        if (chapterId < 0) {
            chapterId = 0;
        }
        if (mGroupBean != null) {
            List<BookMarkModel> list = mGroupBean.getBookMarkModels();
            for (int i = 0; i < list.size(); i++) {
                BookMarkModel mBookMarks = list.get(i);
                int bookinfoType1 = mBookMarks.getBookinfoType();
                String setBookId1 = mBookMarks.getBookId();
                if (!TextUtils.isEmpty(setBookId1)) {
                    // Bookmarks with bookinfoType 0 are matched against the id as returned. Other
                    // types are matched against the listen id built from it. Only matches get a
                    // new last-read time.
                    if (setBookId1.equals(bookinfoType1 == 0 ? listenBookId : CommonUtils.createListenBookId(listenBookId))) { //听书当前阅读图书时间更新
                        mBookMarks.setLastRead(TimeUtils.getNowString());
                        mBookMarks.setChapterRefreshFlag(false);
                    }
                }
            }
            // The group's update time is also moved to now.
            LitepaldbUtils.getInstance().updateClassInfos(mGroupBean.getGroupId(), TimeUtils.getNowString());
        }
        try {
            ListenToBookActivity.startListenToBookActivity(getActivity(), chapterId, SolvovexPlayerService.homePage, listenBookId, bookName, chapterName, bookImageUrl, chapterTime, bookinfoType,
                    EnumUtils.EnumCatalogue.播放界面.ordinal(), getString(R.string.bag_page));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//刷新听书
    public void onEvent(ListenBookEvent event) {

        if (event != null) {
            int type = event.getType();
            // Only these player states redraw the shelf lists. Every other ListenBookEvent type is
            // ignored.
            if (type == 1 //开启播放服务
                    || type == 7  //章节播放时章节改变
                    || type == 12 //开始播放
                    || type == 22 //停止播放
                    || type == 28 //退出播放服务
                    || type == 4 //暂停播放
                    || type == 5  //继续播放
            ) {
                if (bShelfsubAdapter != null) {
                    bShelfsubAdapter.notifyDataSetChanged();
                }
                if (bShelfGridItemAdapter != null) {
                    bShelfGridItemAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 登录
     */
    public void startLoginActivity() {
        SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
        if (buttomDialogView != null && buttomDialogView.isShowing()) { //取消选择Dialog
            buttomDialogView.dismiss();
        }
        // Leaves edit mode before the login screen opens. It turns refresh back on and shows the
        // floating menus again.
        showOrHideEditView(false);
        setEnableRefresh(true);
        floatMeuns(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadMoreHandler != null) {
            stopLodingDialog();
            // Removes every queued callback and message so none runs after the fragment is
            // destroyed.
            loadMoreHandler.removeCallbacksAndMessages(null);
        }
        // The BookShelfDialog and NotificationPermissionDialog instances come from static getters,
        // so they can outlive this fragment. Their adapter and listener are released here.
        BookShelfDialog.getInstance().releaseAdapter();
        BookShelfDialog.getInstance().dismiss_move_to();
        NotificationPermissionDialog.getSingleton().releaseListener();
    }

    private void initBottomMoreView(View bottomMore) {
        if (null == bottomMore) {
            return;
        }
        layoutMoreBookDetail = bottomMore.findViewById(R.id.Layout_more_book_detail);
        layoutMoreSetUp = bottomMore.findViewById(R.id.Layout_more_setUp);
        layoutMoreSetDown = bottomMore.findViewById(R.id.Layout_more_setDown);
        layoutMoreShare = bottomMore.findViewById(R.id.Layout_more_share);
        layoutMoreBookOrder = bottomMore.findViewById(R.id.Layout_more_bookorder);
        tvMoreBookOrderName = bottomMore.findViewById(R.id.tv_more_bookordername);

        ivMorebookDetail = bottomMore.findViewById(R.id.iv_more_book_detail);
        tvMorebookDetail = bottomMore.findViewById(R.id.tv_more_book_detail);
        ivMoreShare = bottomMore.findViewById(R.id.iv_more_share);
        tvMoreShare = bottomMore.findViewById(R.id.tv_more_share);
        ivMoreUp = bottomMore.findViewById(R.id.iv_more_up);
        tvMoreUp = bottomMore.findViewById(R.id.tv_more_up);
        tvMoreNoUp = bottomMore.findViewById(R.id.tv_more_no_up);
        tvMoreBookorder = bottomMore.findViewById(R.id.tv_more_bookorder);
        imgMoreBookorder = bottomMore.findViewById(R.id.img_more_bookorder);

        setOnclickLayout(layoutMoreBookDetail);
        setOnclickLayout(layoutMoreSetUp);
        setOnclickLayout(layoutMoreShare);
        setOnclickLayout(layoutMoreBookOrder);
        setOnclickLayout(layoutMoreSetDown);

        if (AppUtils.isSolvovexApp()) {
            visible(layoutMoreShare);
        } else {
            gone(layoutMoreShare);
        }

    }

    private void initBottomMoreOrderView(View bottomMoreOrder) {
        if (bottomMoreOrder == null) {
            return;
        }

        layoutMoreShelfInsertOrder = bottomMoreOrder.findViewById(R.id.Layout_more_shelf_insertorder);
        layoutMoreShelfNameOrder = bottomMoreOrder.findViewById(R.id.Layout_more_shelf_nameorder);
        layoutMoreShelfOrder = bottomMoreOrder.findViewById(R.id.Layout_more_shelforder);
        layoutMoreShelfReadOrder = bottomMoreOrder.findViewById(R.id.Layout_more_shelf_readorder);

        ivShelfOrder = bottomMoreOrder.findViewById(R.id.iv_more_shelforder);
        ivReadOrder = bottomMoreOrder.findViewById(R.id.iv_more_shelf_readorder);
        ivNameOrder = bottomMoreOrder.findViewById(R.id.iv_more_shelf_nameorder);
        ivInsertOrder = bottomMoreOrder.findViewById(R.id.iv_more_shelf_insertorder);

        //字体
        tvReadOrder = bottomMoreOrder.findViewById(R.id.tv_more_shelf_readorder);
        tvNameOrder = bottomMoreOrder.findViewById(R.id.tv_more_shelf_nameorder);
        tvInsertOrder = bottomMoreOrder.findViewById(R.id.tv_more_shelf_insertorder);
        tvShelfOrder = bottomMoreOrder.findViewById(R.id.tv_more_shelforder);
        tvMoreUpdateTimeOrder = bottomMoreOrder.findViewById(R.id.tv_more_update_time_order);

        //最新更新
        layoutMoreUpdateTimeOrder = bottomMoreOrder.findViewById(R.id.Layout_more_update_time_order);
        ivMoreUpdateTimeOrder = bottomMoreOrder.findViewById(R.id.iv_more_update_time_order);

        //夜间模式相关控件，取自成员 bottomMoreOrder
        nightLinearOrder = this.bottomMoreOrder.findViewById(R.id.night_linear_order);
        nightTvLineOrder1 = this.bottomMoreOrder.findViewById(R.id.night_tv_line_order_1);
        nightTvLineOrder2 = this.bottomMoreOrder.findViewById(R.id.night_tv_line_order_2);
        nightTvLineOrder3 = this.bottomMoreOrder.findViewById(R.id.night_tv_line_order_3);
        nightTvLineOrder4 = this.bottomMoreOrder.findViewById(R.id.night_tv_line_order_4);

        setOnclickLayout(layoutMoreShelfInsertOrder);
        setOnclickLayout(layoutMoreShelfNameOrder);
        setOnclickLayout(layoutMoreShelfOrder);
        setOnclickLayout(layoutMoreUpdateTimeOrder);
        setOnclickLayout(layoutMoreShelfReadOrder);
        // Stored order codes are 0 recent read, 1 name, 2 insert time, 3 folders first and 4
        // update time. Any other value falls to the recent-read entry. The codes must match those
        // passed to moreToOrderByType.
        int orderType = SPUtils.getInstance().getInt("orderType");
        switch (orderType) {
            case 3:
                checkFalse(ivShelfOrder, tvShelfOrder);
                break;
            case 2:
                checkFalse(ivInsertOrder, tvInsertOrder);
                break;
            case 1:
                checkFalse(ivNameOrder, tvNameOrder);
                break;
            case 4:
                checkFalse(ivMoreUpdateTimeOrder, tvMoreUpdateTimeOrder);
                break;
            default:
                checkFalse(ivReadOrder, tvReadOrder);
                break;
        }

    }

    private void initBottomMoreCheckView(View bottomMoreCheck) {
        if (bottomMoreCheck == null) {
            return;
        }
        tvMoreCheckCancel = bottomMoreCheck.findViewById(R.id.tv_cancle);
        tvMoreCheckCancel.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomMoreCheckDialogView.dismiss();
            }
        }));
        tvMoreCheckOk = bottomMoreCheck.findViewById(R.id.tv_ok);
        setOnclickLayout(tvMoreCheckOk);
    }

    /**
     * One listener serves every sheet entry and dispatches on the view id. A view whose id is not
     * in the switch still gets the dismiss and reset steps after it.
     */
    private void setOnclickLayout(View layoutMoreBookDetail) {
        layoutMoreBookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click within 500 ms of the previous one is dropped before any dialog or state
                // change.
                if (ViewUtils.isDoubleTimeClickLone(500)) {
                    return;
                }
                // Created lazily because the reset steps below post it to end edit mode.
                if (null == updateEditMode) {
                    updateEditMode = new UpdateEditMode();
                }
                switch (v.getId()) {
                    case R.id.Layout_more_book_detail:
                        moreToBookDetail();
                        break;

                    case R.id.Layout_more_setUp:
                    case R.id.setDown_Ly:
                    case R.id.Layout_more_setDown:

                        if (v.getId() == R.id.setDown_Ly || v.getId() == R.id.Layout_more_setDown) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","置顶",400, 7,
                                    "", "", 0, 0, 0);
                            // At shelf scope the empty-selection check is skipped, since unpin
                            // there reads selectGroupBeans. Returning here also skips the dismiss,
                            // reset and cancel steps below.
                            if ((null == setBookBeanList || setBookBeanList.isEmpty()) && 1 != ((int) layoutMoreShare.getTag())) {
                                return;
                            }
                            moreSetDownClick();
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","置顶",400, 7,
                                    "", "", 0, 0, 0);
                            if (null == setBookBeanList || setBookBeanList.isEmpty()) {
                                return;
                            }
                            // At group scope pinning waits for the check dialog; its tv_ok then
                            // runs moreSetUpClick.
                            if (1 != ((int) layoutMoreShare.getTag())) {
                                bottomMoreDialogView.dismiss();
                                bottomMoreCheckDialogView.show();
                                bottomMoreCheckDialogView.getWindow().setGravity(Gravity.CENTER);
                            } else {
                                // Shelf scope pins at once and resets edit mode here, because the
                                // shared reset below skips Layout_more_setUp.
                                moreSetUpClick();
                                clearSelectDatas();
                                isSelectAll = false;
                                updateEditMode.setType(0);
                                EventBus.getDefault().post(updateEditMode);
                            }
                            setSelectAllText(isSelectAll);
                        }
                        break;
                    case R.id.Layout_more_share:
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","分享",400, 10,
                                "", "", 0, 0, 0);
                        moreToShare();
                        break;
                    case R.id.Layout_more_bookorder:
                        // The sort list replaces the more dialog rather than closing the sheet.
                        // Night colors are applied each time it opens.
                        bottomMoreDialogView.dismiss();
                        bottomMoreOrderDialogView.show();
                        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shaper_round_ffffff_10_dddddd, R.drawable.shaper_0e0e0e_2d2d2d_10, nightLinearOrder);
                        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e5e5e5, R.color.color_292929, nightTvLineOrder1, nightTvLineOrder2, nightTvLineOrder3, nightTvLineOrder4);
                        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_878787, tvReadOrder,tvNameOrder,tvInsertOrder,tvShelfOrder,tvMoreUpdateTimeOrder);
                        break;
                    case R.id.tv_ok:
                        moreSetUpClick();
                        bottomMoreCheckDialogView.dismiss();
                        break;
                    case R.id.Layout_more_shelf_nameorder:
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","按名称排序",400, 12,
                                "", "", 0, 0, 0);
                        moreToOrderByType(ivNameOrder, 1, tvNameOrder);
                        break;
                    case R.id.Layout_more_shelf_insertorder:
                        moreToOrderByType(ivInsertOrder,  2, tvInsertOrder);
                        break;
                    case R.id.Layout_more_shelforder:
                        moreToOrderByType(ivShelfOrder, 3, tvShelfOrder);
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","文件夹靠前",400, 13,
                                "", "", 0, 0, 0);
                        break;
                    case R.id.Layout_more_shelf_readorder:
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","按最近阅读",400,
                                11, "", "", 0, 0, 0);
                        moreToOrderByType(ivReadOrder, 0, tvReadOrder);
                        break;
                    case R.id.Layout_more_update_time_order:
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架","编辑","按更新时间",400,
                                14, "", "", 0, 0, 0);
                        moreToOrderByType(ivMoreUpdateTimeOrder, 4, tvMoreUpdateTimeOrder);
                        break;

                }
                // Opening the sort list is the only click that leaves a dialog open.
                if (v.getId() != R.id.Layout_more_bookorder) {
                    bottomMoreDialogView.dismiss();
                    bottomMoreOrderDialogView.dismiss();
                }
                // Share and opening the sort list keep the selection. setUp either resets it
                // itself or keeps it while the check dialog is open.
                if (v.getId() != R.id.Layout_more_share && v.getId() != R.id.Layout_more_bookorder && v.getId() != R.id.Layout_more_setUp) {
                    clearSelectDatas();
                    updateEditMode.setType(0);
                    isSelectAll = false;
                    setSelectAllText(isSelectAll);
                    EventBus.getDefault().post(updateEditMode);
                }
                buttomDialogView.cancel();
            }
        });
    }

    /**
     * Same pin flow as the Layout_more_setUp click, callable from outside. Any exception, such as
     * a bad tag, is printed and swallowed, so dialogs and selection may stay as they were.
     */
    public void upLyLogic() {
        try {
            if (1 != ((int) layoutMoreShare.getTag())) {
                bottomMoreDialogView.dismiss();
                bottomMoreCheckDialogView.show();
                bottomMoreCheckDialogView.getWindow().setGravity(Gravity.CENTER);
            } else {
                moreSetUpClick();
                clearSelectDatas();
                isSelectAll = false;
                setSelectAllText(isSelectAll);
                updateEditMode.setType(0);
                EventBus.getDefault().post(updateEditMode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 书架底部取消置顶
     * 书籍改为非置顶状态并排序、书单改为非置顶状态并排序
     */
    private void moreSetDownClick() {
        // Only checked entries with isTop above 1 are unpinned. Values 0 and 1 both count as not
        // pinned, matching moreSetUpClick.
        List<String> bookIds = new ArrayList<>();
        List<String> groupIds = new ArrayList<>();
        if (null != selectGroupBeans && selectGroupBeans.size() > 0) {
            for (com.velbevo.book.bean.GroupBean groupBean : selectGroupBeans) {
                if (groupBean.isChecked() && groupBean.getIsTop() > 1) {
                    // An entry with an empty class name holds loose books, and each book is
                    // unpinned by id. A named entry is unpinned by its group id.
                    if ("".equals(groupBean.getClassName())) {
                        for (BookMarkModel bookMarkModel : groupBean.getBookMarkModels()) {
                            bookIds.add(bookMarkModel.getBookId());
                        }
                    } else {
                        groupIds.add(groupBean.getGroupId());
                    }
                }
            }
        }
        // When nothing selected is pinned, there is no database write, no refresh, and the
        // selection is kept.
        if (bookIds.isEmpty() && groupIds.isEmpty()) {
            return;
        }
        LitepaldbUtils.getInstance().updateListNotTop(bookIds, groupIds);
        refreshBookshelf();
        if (null != setBookBeanList && setBookBeanList.size() > 0) {
            setBookBeanList.clear();
        }
        updateSubTitleCheckNum(true);
    }

    /**
     * 书架置顶排序
     */
    private void moreSetUpClick() {
        try {
            List<String> bookIds = new ArrayList<>();
            List<String> groupIds = new ArrayList<>();
            // Maps each newly pinned id to its rank. Ranks continue after the count of entries
            // already pinned: with 3 pinned and two entries selected, they get 4 and 5. A repeated
            // id keeps the later rank.
            Map<String, Integer> topMap = new TreeMap<>();
            int topListCount = LitepaldbUtils.getInstance().getTopListCount();
            if (1 == ((int) layoutMoreShare.getTag())) {
                if (null != selectGroupBeans && selectGroupBeans.size() > 0) {
                    // 若有书籍的 word 为 "a"，提示并中止置顶
                    for (com.velbevo.book.bean.GroupBean groupBean : selectGroupBeans) {
                        for (BookMarkModel model : groupBean.getBookMarkModels()) {
                            if ("a".equals(model.getWord())) {
                                ToastUtils.showShort(R.string.text10790);
                                updateSubTitleCheckNum(true);
                                return;
                            }
                        }
                    }
                    for (com.velbevo.book.bean.GroupBean groupBean : selectGroupBeans) {
                        if (groupBean.isChecked() && (groupBean.getIsTop() == 0 || groupBean.getIsTop() == 1)) {
                            // Rank rises once per entry, so all books of one loose-book entry
                            // share the same rank.
                            topListCount++;
                            if ("".equals(groupBean.getClassName())) {
                                for (BookMarkModel bookMarkModel : groupBean.getBookMarkModels()) {
                                    bookIds.add(bookMarkModel.getBookId());
                                    topMap.put(bookMarkModel.getBookId(), topListCount);
                                }
                            } else {
                                groupIds.add(groupBean.getGroupId());
                                topMap.put(groupBean.getGroupId(), topListCount);
                            }
                        }
                    }
                }
            } else {
                // Group scope needs mGroupBean set. A null one throws and is caught below, so
                // nothing is written.
                for (BookMarkModel model : mGroupBean.getBookMarkModels()) {
                    if (model.ismChecked()) {
                        topListCount++;
                        bookIds.add(model.getBookId());
                        topMap.put(model.getBookId(), topListCount);
                    }
                }
            }
            if (1 == ((int) layoutMoreShare.getTag())) {
                LitepaldbUtils.getInstance().updateListTop(bookIds, groupIds, topMap);
            } else {
                LitepaldbUtils.getInstance().updateGroupBookToTop(bookIds, mGroupBean.getGroupId(), topMap);
            }
            refreshBookshelf();
            updateSubTitleCheckNum(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按类型排序书架，并设置选中图片
     */
    private void moreToOrderByType(ImageView iv, int orderType, TextView tv) {
        // Null icon and text skip the icon change but still reset priorities, store the order and
        // refresh. onEvent relies on this.
        try {
            if (null != iv && null != tv) {
                //修改排序图标
                checkFalse(iv, tv);
            }

            //重置走优先级
            LitepaldbUtils.getInstance().updateBookMarkAndClassifyInfo();
            // Stored under the key read in initBottomMoreOrderView, so the sort dialog marks this
            // choice next time it is built.
            SPUtils.getInstance().put("orderType", orderType);
            refreshBookshelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A shelf error falls back to recent-read order (0) on the main thread, without changing which
     * sort entry is marked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookShelfError bookShelfErrorEvent) {
        if (null != bookShelfErrorEvent) {
            moreToOrderByType(null, 0, null);  //走优先级
        }
    }

    // 跳转详情
    private void moreToBookDetail() {
        // Tag 1 passes the whole selection, books and groups, to the handler. Any other tag
        // requires exactly one selected book.
        if (1 == (int) layoutMoreShare.getTag()) {
            if (!NetworkUtil.isConnect(mActivity)) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            if (setBookBeanList != null && setBookBeanList.size() > 0) {
                handleBookShelf_detailLy(setBookBeanList, selectGroupBeans);
            } else {
                ToastUtils.showShort("请选择一本小说");
            }
        } else {
            if (!NetworkUtil.isConnect(mActivity)) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            if (setBookBeanList != null && setBookBeanList.size() > 0) {
                if (setBookBeanList.size() == 1) {
                    // The menus are hidden before leaving, and only when exactly one book is
                    // selected.
                    floatMeuns(false);
                    // 跳详情
                    BookMarkModel model = setBookBeanList.get(0);

                    // Only storage type 1 opens the detail page; other types get the "TXT
                    // unsupported" toast.
                    if (model.getStorageType() == 1) {
                        // 进详情
                        BookDetailActivity.startBookDetailActivity_Old(AppUtils.getContext(), model.getBookId(), 0, "书架");
                    } else {
                        ToastUtils.showShort("TXT文本不支持！");
                    }

                } else {
                    ToastUtils.showShort("请选择一本小说");
                }
            } else {
                ToastUtils.showShort("请选择一本小说");
            }
        }

    }

    // 分享
    private void moreToShare() {
        if (1 == (int) layoutMoreShare.getTag()) {
            // 跳转分享
            if (!NetworkUtil.isConnect(mActivity)) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            if (setBookBeanList != null && setBookBeanList.size() > 0) {
                handleBookShelf_shareLy(setBookBeanList);
            } else {
                ToastUtils.showShort("请选择要分享的小说");
            }

        } else {
            // 跳转分享
            if (!NetworkUtil.isConnect(mActivity)) {
                ToastUtils.showShort(getString(R.string.confirm_net_link));
                return;
            }
            if (setBookBeanList != null && setBookBeanList.size() > 0) {
                if (setBookBeanList.size() == 1) {
                    floatMeuns(false);
                    BookMarkModel model = setBookBeanList.get(0);
                    // Same storage-type rule as for details: only type 1 can be shared.
                    if (model.getStorageType() == 1) {
                        shareBookLogpic(model);
                    } else {
                        ToastUtils.showShort("TXT文本不支持！");
                    }
                } else {
                    ToastUtils.showShort("请选择分享一本小说");
                }
            } else {
                ToastUtils.showShort("请选择要分享的小说");
            }
        }
    }

    /**
     * All five sort options are reset before the chosen one is highlighted, so only one is ever
     * shown as selected. Its label is also copied into the sort title.
     */
    protected void checkFalse(ImageView imageView, TextView textView) {
        int textColorNor = getResources().getColor(R.color.color_333333);
        int textColorSel = getResources().getColor(R.color.red);

        gone(ivInsertOrder, ivNameOrder, ivReadOrder, ivShelfOrder, ivMoreUpdateTimeOrder);
        tvInsertOrder.setTextColor(textColorNor);
        tvNameOrder.setTextColor(textColorNor);
        tvReadOrder.setTextColor(textColorNor);
        tvShelfOrder.setTextColor(textColorNor);
        tvMoreUpdateTimeOrder.setTextColor(textColorNor);

        textView.setTextColor(textColorSel);
        tvMoreBookOrderName.setText(textView.getText());

        imageView.setVisibility(View.VISIBLE);

        updateSubTitleCheckNum(true);
    }

    /**
     * Starts with the pin-to-top options enabled. changeTopUI always hides both set-down views, so
     * they are shown only afterwards, when a selected group has isTop above 1.
     */
    private void hasTopBook(int fromType) {
        changeTopUI(true);
        layoutMoreSetUp.setVisibility(View.VISIBLE);
        UpLy.setVisibility(View.VISIBLE);

        if (isNullBean()) {
            if (1 == fromType) {
                // Returns with pin-to-top left enabled when no group is selected.
                if (selectGroupBeans == null || selectGroupBeans.size() <= 0) return;
                for (GroupBean bookBean : selectGroupBeans) {
                    if (bookBean.getIsTop() > 1) {
                        layoutMoreSetUp.setVisibility(View.GONE);
                        layoutMoreSetDown.setVisibility(View.VISIBLE);

                        UpLy.setVisibility(View.GONE);
                        setDownLy.setVisibility(View.VISIBLE);
                        break;
                    }
                }

            } else {
                // Outside fromType 1, pin-to-top is enabled only if the current group has at least
                // one checked book. A null mGroupBean leaves it enabled.
                if (mGroupBean != null) {
                    int selectCount = 0;
                    for (BookMarkModel bookMarkModel : mGroupBean.getBookMarkModels()) {
                        if (bookMarkModel.ismChecked()) {
                            selectCount++;
                        }
                    }
                    if (selectCount != 0) {
                        changeTopUI(true);
                    } else {
                        changeTopUI(false);
                    }
                }
            }
        } else {
            changeTopUI(false);
        }
    }

    /**
     * Returns true when at least one book or one group is selected, and false only when both lists
     * are null or empty.
     */
    private boolean isNullBean() {
        boolean is = true;
        boolean tag = setBookBeanList != null && setBookBeanList.size() > 0;
        if (!tag) {
            if (selectGroupBeans == null || selectGroupBeans.size() <= 0) {
                is = false;
            } else {
                is = true;
            }
        }else {
            is = true;
        }
        return is;
    }

    /**
     * Night mode swaps which icon and text colour mean enabled. Both modes always hide the
     * set-down views.
     */
    private void changeTopUI(boolean isT) {
        if (this.nightMode){
            layoutMoreSetUp.setEnabled(isT);
            Drawable drawable1 = getResources().getDrawable(isT ? R.mipmap.to_up_normal : R.mipmap.to_up);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            ivMoreUp.setImageDrawable(drawable1);
            tvMoreUp.setTextColor(getResources().getColor(isT ? R.color.color_999999 : R.color.color_333333));
            layoutMoreSetDown.setVisibility(View.GONE);

            UpLy.setEnabled(isT);
            upTv.setEnabled(isT);
            Drawable drawable = getResources().getDrawable(isT ? R.mipmap.to_up_normal : R.mipmap.to_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            upTv.setCompoundDrawables(null, drawable, null, null);
            setDownLy.setVisibility(View.GONE);

        }else {
            layoutMoreSetUp.setEnabled(isT);
            Drawable drawable1 = getResources().getDrawable(isT ? R.mipmap.to_up : R.mipmap.to_up_normal);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            ivMoreUp.setImageDrawable(drawable1);
            tvMoreUp.setTextColor(getResources().getColor(isT ? R.color.color_333333 : R.color.color_999999));
            layoutMoreSetDown.setVisibility(View.GONE);

            UpLy.setEnabled(isT);
            upTv.setEnabled(isT);
            Drawable drawable = getResources().getDrawable(isT ? R.mipmap.to_up : R.mipmap.to_up_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            upTv.setCompoundDrawables(null, drawable, null, null);
            setDownLy.setVisibility(View.GONE);
        }
    }

    /**
     * Same enabled/icon rule as changeTopUI, applied to the dialog's pin-to-top control.
     */
    public void moreChangeTopUI(boolean isT) {
        mDiaUpLy.setEnabled(isT);
        mDiaUpTv.setEnabled(isT);
        if (this.nightMode){
            Drawable drawable = getResources().getDrawable(isT ? R.mipmap.to_up_normal : R.mipmap.to_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mDiaUpTv.setCompoundDrawables(null, drawable, null, null);
        }else {
            Drawable drawable = getResources().getDrawable(isT ? R.mipmap.to_up : R.mipmap.to_up_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mDiaUpTv.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Clears both selection lists and both selected groups before resetting the option icons. Then
     * it clears each adapter's choices and redraws it. A null adapter is skipped.
     */
    public void clearSelectDatasEditFolderName() {
        if (selectGroupBeans != null && selectGroupBeans.size() > 0) {
            selectGroupBeans.clear();
        }
        if (setBookBeanList != null && !setBookBeanList.isEmpty()) {
            setBookBeanList.clear();
        }
        mSelectGpBean = null;
        mShelfGpBean = null;

        optionIconBg(false, false, false, false, false);
        diaOptionIconBg(false, false, false, false, false);
        if (bShelfsubAdapter != null) {
            bShelfsubAdapter.cancelAll();
            bShelfsubAdapter.clearChoices();
            bShelfsubAdapter.clearSelectDatas();
            bShelfsubAdapter.notifyDataSetChanged();
        }
        if (bShelfGridItemAdapter != null) {
            bShelfGridItemAdapter.cancelAll();
            bShelfGridItemAdapter.clearChoices();
            bShelfGridItemAdapter.clearSelectDatas();
            bShelfGridItemAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 广点通
     */
    private UnifiedBannerView getBanner() {
        String goodsid = "YOUR_GDT_BANNER_POS_ID";
        try {
            SolvovexBookApplication.getInstance().initGDTAD();
            // Any previous banner is removed and destroyed first, so the container holds at most
            // one banner view.
            UnifiedBannerView banner = bv;
            if (null != banner) {
                bannerContainer.removeView(banner);
                gone(bannerContainer);
                UnifiedBannerView bView = this.bv;
                if (bView != null) {
                    bView.destroy();
                    bv = null;
                }
            }
            String ADId = SPUtils.getInstance().getString(Constants.SP_ADID_GDT_BANNER, "YOUR_GDT_BANNER_POS_ID");
            // An empty stored ID falls back to the built-in placement ID.
            if (TextUtils.isEmpty(ADId)) {
                ADId = goodsid;
            }
            bv = new UnifiedBannerView(getActivity(), ADId, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    LogUtils.e("Banner 广点通 onNoAD " + String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                            adError.getErrorCode(),
                            adError.getErrorMsg()));
                    if (bannerContainer != null) {
                        bannerContainer.removeAllViews();
                        gone(bannerContainer);
                        UnifiedBannerView bView = bv;
                        if (bView != null) {
                            bView.destroy();
                            bv = null;
                        }
                        // 广告加载失败逻辑
                        if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                            return;
                        }
                        // Fallback after a failed load. Type 2 retries only once, because the flag
                        // stays false until an exposure sets it back in onADExposure. Type 7 has
                        // no such guard. Other types get no fallback.
                        if (adBannertype == 2 && tencentAdLoadSuccess) {
                            tencentAdLoadSuccess = false;
                            loadBannerAd(5608, 2);
                        } else if (adBannertype == 7) {
                            loadBannerAd(5611, 1);
                        }
                    }
                }

                @Override
                public void onADExposure() {
                    tencentAdLoadSuccess = true;
                }

                @Override
                public void onADClosed() {
                    if (bannerContainer != null) {
                        bannerContainer.removeAllViews();
                        gone(bannerContainer);
                        UnifiedBannerView bView = bv;
                        if (bView != null) {
                            bView.destroy();
                            bv = null;
                        }
                    }
                }

                @Override
                public void onADClicked() {
                    // Click statistics for the bookshelf banner.
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "banner", "广点通", 600, 1, "", "", 0, 0, 0);
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADReceive() {

                }
            });
            // Refresh interval, in seconds, passed to the banner SDK.
            bv.setRefresh(30);
            bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
            visible(bannerContainer);
            return bv;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Computed once and cached, so later calls return the first result even if the container is
     * resized. The height is always width / 6.4, rounded: a 1080 px width gives 169 px (168.75).
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        if (bannerLayoutParams != null) return bannerLayoutParams;
        try {
            int deviceW = 0;
            if (bannerContainer != null) {
                deviceW = bannerContainer.getWidth();
                // Container widths above 2500 are replaced by the stored "p5" value, less 140 when
                // it exceeds 400. For example, p5 = 1200 gives 1060 x 166. A missing p5 gives a
                // width of 0.
                if (deviceW > 2500) {
                    deviceW = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
                    if (deviceW > 400) {
                        deviceW = deviceW - 140;
                    }
                }
                // The result is assigned to the cache and returned in one step.
                return bannerLayoutParams = new FrameLayout.LayoutParams(deviceW, Math.round(deviceW / 6.4f));
            } else {
                // Without a container, the display width sizes the banner with the same 6.4 ratio.
                Point point = new Point();
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                deviceW = point.x;
                return bannerLayoutParams = new FrameLayout.LayoutParams(deviceW, Math.round(deviceW / 6.4f));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure above falls back to the display width and caches that result too.
            Point point = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            return bannerLayoutParams = new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f));
        }
    }

    private void loadNewApk(String downloadUrl, String displayName) {
        if (downloadManagerUtil == null) {
            downloadManagerUtil = new DownloadManagerUtil(AppUtils.getContext());
        }
        // Only one download ID is tracked, and 0 means none is recorded.
        long oldDownloadId = SPUtils.getInstance().getLong(Constants.SP_DOWNLOADID, 0L);
        if (oldDownloadId != 0) {
            // Only on the device check does a still-running download block the new one, with a
            // toast. Otherwise the old task is cleared and replaced.
            if (DeviceUtil.getIsOppoRelease11() && downloadManagerUtil.getDownloadStatus(oldDownloadId) == DownloadManager.STATUS_RUNNING) {
                ToastUtils.showShort(getString(R.string.text1996));
                return;
            }
            //原来有下载任务，先删除
            downloadManagerUtil.clearCurrentTask(oldDownloadId);
        }
        long downloadId = downloadManagerUtil.download(downloadUrl, displayName, getString(R.string.text1996));
        // Stored so the next call can find and clear this task.
        SPUtils.getInstance().put(Constants.SP_DOWNLOADID, downloadId);
    }

    /**
     * Ends both the refresh and the load-more indicators, then shows the empty-state view and
     * hides the list.
     */
    private void  nodata_erro(){
                  refreshLayout.finishRefresh();
                  refreshLayout.finishLoadMore();
                  textHint.setText(R.string.text10259);
                   seeMore.setText(R.string.text10070);
                   ViewUtils.setSeeMoreColorAndDrawable(seeMore);
                   noDataImg.setImageResource(R.mipmap.empty_data);
                  noDataLy.setVisibility(View.VISIBLE);
                  recyclerView.setVisibility(View.GONE);
                  floatMeuns(true);
    }

    /**
     * Uploads every local bookshelf entry as one JSON backup; TdKey and isSilence are passed on to
     * the presenter, and isSilence suppresses the toasts.
     */
    private void putbookMarkToServer(final String TdKey, final int isCover, final boolean isSilence) {
        startLodingDialog();
        Single.create(new SingleOnSubscribe<List<BookMarkModel>>() {
            @Override
            public void subscribe(SingleEmitter<List<BookMarkModel>> emitter) throws Exception {
                // Runs on the io thread because of subscribeOn below, while onSuccess and onError
                // run on the main thread.
                List<BookMarkModel> datas = LitepaldbUtils.getInstance().seleteBookMarkAll();
                // A missing or empty mark table takes the error path, which only closes the
                // loading dialog, with no toast even when not silent.
                if (datas == null || datas.isEmpty()) {
                    emitter.onError(null);
                } else {
                    emitter.onSuccess(datas);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<List<BookMarkModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<BookMarkModel> datas) {//把书签书单都合并，待上传
                try {
                    JSONArray arr = new JSONArray();
                    for (int i = 0; i < datas.size(); i++) {
                        BookMarkModel m = datas.get(i);
                        String k = m.getBookId();
                        // Ids that are empty or contain "_L" are never uploaded.
                        boolean b = TextUtils.isEmpty(k) || k.contains("_L");
                        if (b) {
                            continue;
                        }
                        int type = m.getStorageType();//1 表示收藏书籍
                        String w = m.getWord();
                        // Only entries with storage type 1 are sent, and those whose word is "a"
                        // are skipped too.
                        if (type != 1 || "a".equals(w)) {
                            continue;
                        }
                        int chapterId = m.getChapterId();
                        int nodeIndex = m.getMCurChapterPos();
                        ClassifyInfo f = LitepaldbUtils.getInstance().getFolderItemData2(k);
                        // An entry with no folder is sent under group "0" with name "0".
                        String groupId = "0";
                        String groupName = "0";
                        if (f != null) {
                            groupId = f.getGroupid();
                            groupName = f.getClassName();
                        }
                        JSONObject o = new JSONObject();
                        o.put("GroupId", groupId);
                        // f is only read here when the name is not "0", which needs a folder to
                        // have been found. The name is Base64 encoded with newlines removed first,
                        // then quotes and "--" are stripped from the encoded text.
                        o.put("GroupName", "0".equals(groupName) ? groupName : Base64Utils.getBASE64(f.getClassName().replace("\n", "")).replace("'", "").replace("--", ""));
                        o.put("NovelID", k);
                        o.put("NovelNodeID", chapterId);
                        o.put("NodeIndex", nodeIndex);
                        arr.put(o);
                        // Caps one backup at 3000 entries; the rest are dropped.
                        if (arr.length() >= 3000) {
                            break;
                        }
                    }
                    // Everything was filtered out, so nothing is sent and the dialog is closed
                    // here.
                    if (arr.length() == 0) {
                        stopLodingDialog();
                        LogUtils.e("没有书，return");
                        if (!isSilence) {
                            ToastUtils.showShort(getString(R.string.text1982));
                        }
                        return;
                    }
                    JSONObject obj = new JSONObject();
                    UserInfoDto userInfo = UserInfoWrapper.getInstance().getUserInfoDto();
                    // A blank username puts null, and org.json's put removes the key, so UserId is
                    // left out of the body. Otherwise the name is URL-encoded as gb2312.
                    obj.put("UserId", (StringUtils.isTrimEmpty(userInfo.getUsername()) ? null : URLEncoder.encode(userInfo.getUsername(), "gb2312")));
                    obj.put("IsCover", isCover);
                    if (arr.length() > 0) {
                        obj.put("BooKrackList", arr);
                    }
                    String json = obj.toString().trim();
                    if (!StringUtils.isTrimEmpty(json)) {
                        presenter.backupCloud(userInfo, TdKey, json, isSilence);
                    }
                } catch (Exception e) {
                    LogErrorUtils.eTag("备份到云端失败", e.getMessage());
                }
                // Keeps the loading dialog up after the request is sent; getBackUpCloud closes it.
                startLodingDialog();
            }

            @Override
            public void onError(Throwable e) {
                stopLodingDialog();
            }
        });
    }

    @Override
    public void getBackUpCloud(String type, boolean isSilence) {
        stopLodingDialog();
        if (!isSilence)
            ToastUtils.showShort(getString(R.string.text1983));
    }

    /**
     * Opens the loading dialog before the presenter starts syncing; setBookShelf or the
     * SyncMarkEvent handler closes it.
     */
    private void sycnLocalDatas(String TdKey, boolean isSilence) {
        startLodingDialog();
        presenter.syncShelf(TdKey, isSilence);
    }

    @Override
    public void setBookShelf(SyncMarkBean data, boolean isSilence) {
        if(data!=null) {
            // This branch leaves the loading dialog open; onEvent(SyncMarkEvent) closes it on any
            // event.
            LitepaldbUtils.getInstance().setBookShelf(data, isSilence);
        }else{
            stopLodingDialog();
            if(!isSilence)
                ToastUtils.showShort("未获取服务器书籍！");
        }
    }

    /**
     * 同步书签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncMarkEvent event) {
        // Closes the dialog even for a null event; only type 1 reloads the shelf.
        stopLodingDialog();
        if (event == null) {
            return;
        }
        if (event.getType() == 1) {
            refreshBookshelf();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseMenuEvent event) {
        if(event!=null){
            floatMeuns(true);
        }
    }

    /**
     * zIndex is not read here. Offline, the banner container is cleared and hidden and the banner
     * view destroyed, so a later load builds a new one.
     */
    private void loadBannerAd(int zIndex, int adType) {
        try {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    gone(bannerContainer);
                    if (bv != null) {
                        bv.destroy();
                        bv = null;
                    }
                }

                return;
            }
            // Skips loads that come within 2000 ms of the last one.
            if(ViewUtils.isDoubleTimeClickLone(2000)){//避免过于频繁刷新banner
                return;
            }
            //如果穿山甲配置关闭，将所有穿山甲广告转为优量汇
            if (SolvovexBookApplication.getInstance().isCsjClose() && (adType == 1 || adType == 7)) {
                adType = 2;
            }
            // 调试包可通过本地配置指定广告类型
            if(AppUtils.isApkInDebug()){
                // Only a non-negative stored value overrides the ad type.
                int bannerType = SPUtils.getInstance().getInt("ad_banner_type_test");
                if(bannerType>=0)
                    adType = bannerType;
            }
            // Only types 2 and 7 load a banner; after the switch above, types 1 and 7 become 2
            // when that config is closed. Other types only hide the header ad.
            if (adType == 2 || adType == 7) {
                UnifiedBannerView unifiedBannerView = getBanner();
                if (unifiedBannerView != null) {
                    unifiedBannerView.loadAD();
                }
            }
            // The header ad is hidden whichever type was loaded.
            gone(header_relativeAdvertisement);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPermissionDialog() {
        showMessageDialog()
                .setTitle("")
                .setMessage(getString(R.string.text10339))
                .setConfirm(getString(R.string.bt_yes))
                .setCancel(getString(R.string.cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        startNewActivity(UserPrivacySettingActivity.class);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancel drops the selected group.
                        mGroupBean = null;
                        floatMeuns(true);
                    }
                }).show();
    }

    /**
     * Each adapter may be null when its layout mode has not been built yet.
     */
    public void refreshAdapter() {
        if (bShelfsubAdapter != null) {
            bShelfsubAdapter.refreshAdapter();
        }
        if (bookFolderListAdapter != null) {
            bookFolderListAdapter.refreshAdapter();
        }
        if (bShelfGridItemAdapter != null) {
            bShelfGridItemAdapter.refreshAdapter();
        }
    }

    private void getRecommentBook() {
        presenter.getMustReadBook(3, 0, "", 0);
    }

    @Override
    public void setBUBookList(ArrayList<BookBean> re, int priority, String tips, int refuseTime) {
        if (priority == 3 && re != null && re.size() > 0 && linearHeaderView != null) {
            mAllRecommentBooks = new ArrayList<>();
            mAllRecommentBooks.addAll(re);
            mRecommentBooks = new ArrayList<>();
            // At most the first three books are shown, matching the 3-column grid; the full list
            // is kept in mAllRecommentBooks.
            if (re.size() >= 3) {
                mRecommentBooks.addAll(re.subList(0, 3));
            } else {
                mRecommentBooks.addAll(re);
            }

            View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.bookshelf_headerview2, null);
            ImageView ivMustRead = view.findViewById(R.id.iv_must_read);
            ImageView ivTopic = view.findViewById(R.id.iv_topic_square);
            ivMustRead.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "必读榜推荐位", "必读书库", 700, 4, "", "", 0, 0, 0);
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(getString(R.string.confirm_net_link));
                        return;
                    }
                    MustReadBookActivity.start(AppUtils.getContext());
                }
            }));
            ivTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "必读榜推荐位", "话题广场", 700, 5, "", "", 0, 0, 0);
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(getString(R.string.confirm_net_link));
                        return;
                    }
                    TopicSquareActivity.start(AppUtils.getContext(), "书架");
                }
            });

            RecyclerView rvRecommend = view.findViewById(R.id.recyclerView);
            rvRecommend.setLayoutManager(new GridLayoutManager(AppUtils.getContext(), 3));
            rvRecommend.setHasFixedSize(true);
            rvRecommend.setNestedScrollingEnabled(false);
            mRecommentBookAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_bookshelf_recomment_book, mRecommentBooks) {
                @Override
                protected void convert(BaseViewHolder helper, BookBean item) {
                    TextView tvBookName = helper.getView(R.id.tv_book_name);
                    RoundImageView ivBook = helper.getView(R.id.iv_book_img);
                    GlideUtil.loadRoundImage(item.getCover(), ivBook);
                    // Book names arrive Base64 encoded.
                    tvBookName.setText(Base64Utils.getFromBASE64(item.getName()));
                }
            };
            rvRecommend.setAdapter(mRecommentBookAdapter);

            mRecommentBookAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(getString(R.string.confirm_net_link));
                        return;
                    }
                    BookBean bookBean = (BookBean) adapter.getItem(position);
                    // Position is reported one-based.
                    SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "必读榜推荐位", "书籍详情", 700, position + 1, bookBean.getId(), "", 1, bookBean.getPc_id(), bookBean.getSc_id());
                    BookDetailActivity.startBookDetailActivity(AppUtils.getContext(), bookBean.getId(), bookBean.getHome_page(), "书架");
                }
            }));
            linearHeaderView.addView(view);
        }
    }

    @Override
    public void setAdDayBookShelfSuccess(List<BookBean> results) {
        try{
            if(results==null || results.isEmpty()){

            }else{
                todayBookList = results;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Splits time into a larger unit (time / 60) and a remainder. For example 135 shows "2" with
     * read_duration_009 and "15" with read_duration_010, 120 shows only the first part, and 0
     * shows "0" with read_duration_010. The unit is followed by a space only in English.
     */
    public void getDayReadDurationSuccess(int time) {
        try{
            int hours = 0;
            int minutes = 0;
            String durationText = "";
            String space = AppUtils.isEnglish() ? " " : "";
            if(time!=0){
                hours = (time/60);
                minutes = time-(hours*60);
            }
            durationText = hours==0?"":hours+space+getString(R.string.read_duration_009);
            durationText += (minutes==0?(("".equals(durationText))? (0+space+getString(R.string.read_duration_010)) :""): minutes+space+getString(R.string.read_duration_010));
            ydscStr = durationText;
            sjHeaderYdsc.setText(String.format(getString(R.string.read_duration_008), durationText));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void herderLineShowLogic(){
        try{
            // The divider line shows when the top bar, the header ad or the banner is visible, and
            // hides otherwise.
            if((topbarLy!=null && topbarLy.getVisibility()==View.VISIBLE)
                    || (header_relativeAdvertisement!=null && header_relativeAdvertisement.getVisibility()==View.VISIBLE)
                    || (bannerContainer!=null && bannerContainer.getVisibility()==View.VISIBLE)){
                visible(tvHeaderLine);
            }else{
                gone(tvHeaderLine);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 筛选dialog
     */
    private void showFilterDialog() {
        // The dialog is built fresh on each call. It preselects the box for bookShelfFilter, and
        // any option tap either applies the new filter and closes, or leaves things as they were.
        try {
            showOrHideEditView(false);
            // The FrameLayout is used only so the root's layout params are resolved. With
            // attachToRoot false, the inflated view is not added to it.
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.xpop_book_shelf_filter_dialog, new FrameLayout(mActivity), false);
            // This is looked up in the dialog's own view and is separate from the fragment's bound
            // linearLayout field.
            dialogLoyout = contentView.findViewById(R.id.linearLayout);
            // These fields are reassigned each time the dialog opens. The handlers read the
            // fields, so they always act on the boxes of the dialog built last.
            bfFilterAll = contentView.findViewById(R.id.bf_filter_all);
            bfFilterGxzt1 = contentView.findViewById(R.id.bf_filter_gxzt_1);
            bfFilterGxzt2 = contentView.findViewById(R.id.bf_filter_gxzt_2);
            bfFilterGxzt3 = contentView.findViewById(R.id.bf_filter_gxzt_3);
            bfFilterYdzt1 = contentView.findViewById(R.id.bf_filter_ydzt_1);
            bfFilterYdzt2 = contentView.findViewById(R.id.bf_filter_ydzt_2);
            bfFilterYdzt3 = contentView.findViewById(R.id.bf_filter_ydzt_3);
            bfFilterZpzt1 = contentView.findViewById(R.id.bf_filter_zpzt_1);
            bfFilterZpzt2 = contentView.findViewById(R.id.bf_filter_zpzt_2);
            bfFilterZpzt3 = contentView.findViewById(R.id.bf_filter_zpzt_3);
            bfFilterGm1 = contentView.findViewById(R.id.bf_filter_gm_1);
            bfFilterGm2 = contentView.findViewById(R.id.bf_filter_gm_2);
            TextView tvGxzt = contentView.findViewById(R.id.tv_gxzt);
            TextView tvYdzt = contentView.findViewById(R.id.tv_ydzt);
            TextView tvZpzt = contentView.findViewById(R.id.tv_zpzt);
            TextView tvGmzt = contentView.findViewById(R.id.tv_gmzt);
            boolean isNightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setTextColor(isNightMode, R.color.color_333333, R.color.night_coloe_1, tvGxzt, tvYdzt, tvZpzt, tvGmzt);
            NightModeResource.getInstance().setBackgroundResource(isNightMode, R.drawable.shape_bg_f7f7f7_radius_7, R.drawable.shape_2d2d2d_7, dialogLoyout);
            // All options get the day or night text colour first. The switch below then turns only
            // the selected one white, so this call must stay before it or the white would be
            // overwritten.
            NightModeResource.getInstance().setTextColor(isNightMode, R.color.color_666666, R.color.color_b7b7b7,
                    bfFilterAll, bfFilterGxzt1, bfFilterGxzt2, bfFilterGxzt3, bfFilterYdzt1, bfFilterYdzt2, bfFilterYdzt3, bfFilterZpzt1, bfFilterZpzt2, bfFilterZpzt3, bfFilterGm1, bfFilterGm2);
            // Codes follow the box order: 2 to 4 are the 3, 7 and 30 day update boxes, 5 to 7 the
            // ydzt boxes, 8 to 10 the zpzt boxes, and 11 and 12 the gm boxes. For example, 9
            // checks bfFilterZpzt2 (完本).
            switch (bookShelfFilter) {
                case 2: //3日内更新
                    bfFilterGxzt1.setChecked(true);
                    bfFilterGxzt1.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 3:
                    bfFilterGxzt2.setChecked(true);
                    bfFilterGxzt2.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 4:
                    bfFilterGxzt3.setChecked(true);
                    bfFilterGxzt3.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 5:
                    bfFilterYdzt1.setChecked(true);
                    bfFilterYdzt1.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 6:
                    bfFilterYdzt2.setChecked(true);
                    bfFilterYdzt2.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 7:
                    bfFilterYdzt3.setChecked(true);
                    bfFilterYdzt3.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 8://连载
                    bfFilterZpzt1.setChecked(true);
                    bfFilterZpzt1.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 9://完本
                    bfFilterZpzt2.setChecked(true);
                    bfFilterZpzt2.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 10://已下载
                    bfFilterZpzt3.setChecked(true);
                    bfFilterZpzt3.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 11://已购买
                    bfFilterGm1.setChecked(true);
                    bfFilterGm1.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                case 12://未购买
                    bfFilterGm2.setChecked(true);
                    bfFilterGm2.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
                // This branch covers 1, the starting value, and any code not listed above, so an
                // unknown value shows as 全部书籍.
                default://全部书籍
                    bfFilterAll.setChecked(true);
                    bfFilterAll.setTextColor(ContextCompat.getColor(AppUtils.getContext(), R.color.white));
                    break;
            }
            new BaseDialog.Builder<>(mActivity)
                    .setContentView(contentView)
                    .setAnimStyle(0)
                    .setCanceledOnTouchOutside(true)
                    .setCancelable(true)
                    .setOnClickListener(R.id.dialog_view, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            // Tapping this view closes the dialog without changing the filter or
                            // logging an event.
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.bf_filter_all, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            // Tapping a box that is already checked toggles it off, so it is
                            // checked again here. Picking the active filter only closes the
                            // dialog. Nothing is logged, no box is reset and dialogDissLogic is
                            // not called.
                            if (bookShelfFilter == 1) {
                                bfFilterAll.setChecked(true);
                                dialog.dismiss();
                            } else {
                                // The event is logged before bookShelfFilter is reassigned, so it
                                // records the filter being left, not the one picked. Every handler
                                // below keeps this order, and moving the assignment above the call
                                // would log the new code instead.
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "全部书籍", 1000, bookShelfFilter, "", "", 0, 0, 0);
                                bookShelfFilter = 1;
                                // Every box is cleared before the new one is checked, so exactly
                                // one option shows as selected.
                                setChboxAllFalse();
                                bfFilterAll.setChecked(true);
                                // Each option passes its own fixed number here, and no two options
                                // share one. Copying a handler for a new option means giving it
                                // its own value.
                                dialogDissLogic(7623);
                                dialog.dismiss();
                            }
                        }
                    })
                    .setOnClickListener(R.id.bf_filter_gxzt_1, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            if (bookShelfFilter == 2) {
                                bfFilterGxzt1.setChecked(true);
                                dialog.dismiss();
                            } else {
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "3日内更新", 1000, bookShelfFilter, "", "", 0, 0, 0);
                                bookShelfFilter = 2;
                                setChboxAllFalse();
                                bfFilterGxzt1.setChecked(true);
                                dialogDissLogic(7639);
                                dialog.dismiss();
                            }
                        }
                    })
                    .setOnClickListener(R.id.bf_filter_gxzt_2, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            if (bookShelfFilter == 3) {
                                bfFilterGxzt2.setChecked(true);
                                dialog.dismiss();
                            } else {
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "7日内更新", 1000, bookShelfFilter, "", "", 0, 0, 0);
                                bookShelfFilter = 3;
                                setChboxAllFalse();
                                bfFilterGxzt2.setChecked(true);
                                dialogDissLogic(7656);
                                dialog.dismiss();
                            }
                        }
                    })
                    .setOnClickListener(R.id.bf_filter_gxzt_3, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            if (bookShelfFilter == 4) {
                                bfFilterGxzt3.setChecked(true);
                                dialog.dismiss();
                            } else {
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "30日内更新", 1000, bookShelfFilter, "", "", 0, 0, 0);
                                bookShelfFilter = 4;
                                setChboxAllFalse();
                                bfFilterGxzt3.setChecked(true);
                                dialogDissLogic(7673);
                                dialog.dismiss();
                            }
                        }
                    })
                    .setOnClickListener(R.id.bf_filter_ydzt_1, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            if (bookShelfFilter == 5) {
                                bfFilterYdzt1.setChecked(true);
                                dialog.dismiss();
                            } else {
                                SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "未读50章以上", 1000, bookShelfFilter, "", "", 0, 0, 0);
                                bookShelfFilter = 5;
                                setChboxAllFalse();
                                bfFilterYdzt1.setChecked(true);
                                dialogDissLogic(7690);
                                dialog.dismiss();
                            }
                        }
                    }).setOnClickListener(R.id.bf_filter_ydzt_2, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 6) {
                        bfFilterYdzt2.setChecked(true);
                        dialog.dismiss();
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "未读", 1000, bookShelfFilter, "", "", 0, 0, 0);
                        bookShelfFilter = 6;
                        setChboxAllFalse();
                        bfFilterYdzt2.setChecked(true);
                        dialogDissLogic(7707);
                        dialog.dismiss();
                    }
                }
            }).setOnClickListener(R.id.bf_filter_ydzt_3, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 7) {
                        bfFilterYdzt3.setChecked(true);
                        dialog.dismiss();
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "已读完", 1000, bookShelfFilter, "", "", 0, 0, 0);
                        bookShelfFilter = 7;
                        setChboxAllFalse();
                        bfFilterYdzt3.setChecked(true);
                        dialogDissLogic(7724);
                        dialog.dismiss();
                    }
                }
            }).setOnClickListener(R.id.bf_filter_zpzt_1, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 8) {
                        bfFilterZpzt1.setChecked(true);
                        dialog.dismiss();
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "连载", 1000, bookShelfFilter, "", "", 0, 0, 0);
                        bookShelfFilter = 8;
                        setChboxAllFalse();
                        bfFilterZpzt1.setChecked(true);
                        dialogDissLogic(7741);
                        dialog.dismiss();
                    }
                }
            }).setOnClickListener(R.id.bf_filter_zpzt_2, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 9) {
                        bfFilterZpzt2.setChecked(true);
                        dialog.dismiss();
                    } else {
                        SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "完本", 1000, bookShelfFilter, "", "", 0, 0, 0);
                        bookShelfFilter = 9;
                        setChboxAllFalse();
                        bfFilterZpzt2.setChecked(true);
                        dialogDissLogic(7758);
                        dialog.dismiss();
                    }
                }
            }).setOnClickListener(R.id.bf_filter_zpzt_3, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 10) {
                        bfFilterZpzt3.setChecked(true);
                        dialog.dismiss();
                    } else {
                        // The 已下载, 已购买 and 未购买 filters (codes 10 to 12) need a user name. When it
                        // is empty, the login screen opens, bookShelfFilter keeps its old value
                        // and the dialog stays open.
                        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                            // The tap has just checked this box, but the filter was not applied,
                            // so the check is undone to match bookShelfFilter.
                            bfFilterZpzt3.setChecked(false);
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "已下载", 1000, bookShelfFilter, "", "", 0, 0, 0);
                            bookShelfFilter = 10;
                            setChboxAllFalse();
                            bfFilterZpzt3.setChecked(true);
                            dialog.dismiss();
                        }
                    }
                }
            }).setOnClickListener(R.id.bf_filter_gm_1, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 11) {
                        bfFilterGm1.setChecked(true);
                        dialog.dismiss();
                    } else {
                        // This is the same sign-in rule as for code 10: no user name means no
                        // change and the dialog stays open.
                        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                            bfFilterGm1.setChecked(false);
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "已购买", 1000, bookShelfFilter, "", "", 0, 0, 0);
                            bookShelfFilter = 11;
                            setChboxAllFalse();
                            bfFilterGm1.setChecked(true);
                            dialogDissLogic(7803);
                            dialog.dismiss();
                        }
                    }
                }
            }).setOnClickListener(R.id.bf_filter_gm_2, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    if (bookShelfFilter == 12) {
                        bfFilterGm2.setChecked(true);
                        dialog.dismiss();
                    } else {
                        // This is the same sign-in rule as for codes 10 and 11.
                        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                            SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                            bfFilterGm2.setChecked(false);
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex("书架_书架", "筛选", "未购买", 1000, bookShelfFilter, "", "", 0, 0, 0);
                            bookShelfFilter = 12;
                            setChboxAllFalse();
                            bfFilterGm2.setChecked(true);
                            dialogDissLogic(7825);
                            dialog.dismiss();
                        }
                    }
                }
            })
                    .show();
        } catch (Exception e) {
            // A failure while building the dialog is only printed. No dialog appears and
            // bookShelfFilter keeps its value, since no handler has run.
            e.printStackTrace();
        }
    }

    /**
     * Builds the shelf view for the current bookShelfFilter (2–12). The result is the reused
     * filterGroupBeans field, so the list from an earlier call is cleared and refilled by the next
     * call. Each kept GroupBean is the caller's own object with its bookmark list replaced.
     */
    private List<com.velbevo.book.bean.GroupBean> filterBookLogic(List<com.velbevo.book.bean.GroupBean> list) {
        if (filterGroupBeans == null) filterGroupBeans = new ArrayList<>();
        filterGroupBeans.clear();
        String nowString = TimeUtils.getNowString();
        for (int i = 0; i < list.size(); i++) {
            com.velbevo.book.bean.GroupBean groupBean = list.get(i);
            List<BookMarkModel> bookMarkModels = groupBean.getBookMarkModels();
            List<BookMarkModel> bookMarkModelList = new ArrayList<>();
            for (int a = 0; a < bookMarkModels.size(); a++) {
                BookMarkModel bookMarkModel = bookMarkModels.get(a);
                String word = bookMarkModel.getWord();
                int storageType = bookMarkModel.getStorageType();
                // Bookmarks whose word is "a" are the recommended book built in makeTodayBook.
                // They, and storageType 2, are never shown under any filter.
                if ("a".equals(word)) {
                    continue;
                } else if (storageType == 2) {
                    continue;
                }
                if (bookShelfFilter == 2) {
                    //2 近3日更新
                    String updateTime = bookMarkModel.getLastUpdatetime();
                    int bookinfoType = bookMarkModel.getBookinfoType();
                    // An empty update time becomes "now", so the book counts as updated zero days
                    // ago and passes every day-window filter.
                    if (TextUtils.isEmpty(updateTime)) {
                        updateTime = nowString;
                    } else if (bookinfoType == 1) {
                        updateTime = updateTime + ":00.000";
                    } else if (!updateTime.contains(":")) {
                        updateTime = updateTime + " 00:00:00.000";
                    } else {
                        if (!updateTime.contains(".")) {
                            updateTime = updateTime + ".000";
                        }
                    }
                    // 86400000 is the number of milliseconds in a day, so the span is counted in
                    // whole days.
                    long days = TimeUtils.getTimeSpan(nowString, updateTime, 86400000);
                    if (days <= 3) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 3) {
                    //3 近7日更新
                    String updateTime = bookMarkModel.getLastUpdatetime();
                    int bookinfoType = bookMarkModel.getBookinfoType();
                    if (TextUtils.isEmpty(updateTime)) {
                        updateTime = nowString;
                    } else if (bookinfoType == 1) {
                        updateTime = updateTime + ":00.000";
                    } else if (!updateTime.contains(":")) {
                        updateTime = updateTime + " 00:00:00.000";
                    } else {
                        if (!updateTime.contains(".")) {
                            updateTime = updateTime + ".000";
                        }
                    }
                    long days = TimeUtils.getTimeSpan(nowString, updateTime, 86400000);
                    if (days <= 7) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 4) {
                    //4 近30日更新
                    String updateTime = bookMarkModel.getLastUpdatetime();
                    int bookinfoType = bookMarkModel.getBookinfoType();
                    if (TextUtils.isEmpty(updateTime)) {
                        updateTime = nowString;
                    } else if (bookinfoType == 1) {
                        updateTime = updateTime + ":00.000";
                    } else if (!updateTime.contains(":")) {
                        updateTime = updateTime + " 00:00:00.000";
                    } else {
                        if (!updateTime.contains(".")) {
                            updateTime = updateTime + ".000";
                        }
                    }
                    long days = TimeUtils.getTimeSpan(nowString, updateTime, 86400000);
                    if (days <= 30) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 5) {
                    //5 剩余50章以上
                    long nComount = bookMarkModel.getNCount();
                    long readIndex = bookMarkModel.getMCurChapterPos();
                    // Remaining chapters are the total count minus the current chapter position.
                    // For example, 120 chapters read to position 60 leaves 60, which passes the
                    // over-50 test.
                    long sy = nComount - readIndex;
                    if (sy > 50) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 6) {
                    //6 阅读进度在3章以内
                    long readIndex = bookMarkModel.getMCurChapterPos();
                    if (readIndex <= 3) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 7) {
                    //7 看完
                    long nComount = bookMarkModel.getNCount();
                    long readIndex = bookMarkModel.getMCurChapterPos();
                    // Zero or fewer remaining chapters means the book has been read to the end.
                    long sy = nComount - readIndex;
                    if (sy <= 0) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 8) {
                    int bookFinish = bookMarkModel.getBookFinish();
                    if (bookFinish == 0) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 9) {
                    int bookFinish = bookMarkModel.getBookFinish();
                    if (bookFinish == 1) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 10) {
                    int isDownLoad = bookMarkModel.getIsDownLoad();
                    if (isDownLoad == 1) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                } else if (bookShelfFilter == 11) {
                    int isBuy = bookMarkModel.getIsBuy();
                    if (isBuy == 1) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                }
                // This is a separate if rather than else-if. A filter of 2–11 can never equal 12,
                // so a bookmark is still added at most once.
                if (bookShelfFilter == 12) {
                    int isBuy = bookMarkModel.getIsBuy();
                    if (isBuy == 0) {
                        bookMarkModelList.add(bookMarkModel);
                    } else {
                        continue;
                    }
                }
            }
            // Groups with no bookmark left after filtering are dropped from the result.
            if (!bookMarkModelList.isEmpty()) {
                groupBean.setBookMarkModels(bookMarkModelList);
                filterGroupBeans.add(groupBean);
            }
        }
        return filterGroupBeans;
    }

    /**
     * Any exception here, such as a box that is not yet bound, is only printed.
     */
    public void setChboxAllFalse() {
        try {
            bfFilterAll.setChecked(false);
            bfFilterGxzt1.setChecked(false);
            bfFilterGxzt2.setChecked(false);
            bfFilterGxzt3.setChecked(false);
            bfFilterYdzt1.setChecked(false);
            bfFilterYdzt2.setChecked(false);
            bfFilterYdzt3.setChecked(false);
            bfFilterZpzt1.setChecked(false);
            bfFilterZpzt2.setChecked(false);
            bfFilterZpzt3.setChecked(false);
            bfFilterGm1.setChecked(false);
            bfFilterGm2.setChecked(false);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookshelfsub_test;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private void dialogDissLogic(int requesCode) {
        try {
            showNewMarkAdapter(bookMarkList, 8025);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 夜间模式变化*/
    @Override
    protected void nightModeChange() {
    }

    public void nightModeChange_new() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    /**
     * The local nightMode hides the field and reads the current setting directly.
     */
    private void moreDialogViewShow() {
        /*夜间模式*/
        boolean nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, gd_night_mode_view);
    }

    /**
     * Does nothing while the adapter is missing or the page is hidden. Select-all reports 0 to the
     * parent rather than the count. The parent fragment must be a BookShelfMainFragment_en for the
     * cast.
     */
    public void updateSubTitleCheckNum(boolean is_all) {
        if (bShelfsubAdapter == null || !isVisibleToUser) return;
        BookShelfMainFragment_en parentFragment = (BookShelfMainFragment_en) getParentFragment();
        if (parentFragment != null) {
            if (is_all) {
                parentFragment.updateSubTitleCheckNum(0);
            } else {
                int count = bShelfsubAdapter.allSelectCount();
                parentFragment.updateSubTitleCheckNum(count);
            }
        }
    }

    /**
     * Sorts the given list by the named field. Order 3 and any unknown value fall through to the
     * last-read sort.
     */
    private void getListSort(List<BookMarkModel> bookMarkList, int order) {
        switch (order) {
            case 1:
                //书名排序
                ListSortUtil.sort(bookMarkList, "initial", true);
                break;
            case 2:
                ListSortUtil.sort(bookMarkList, "storageType", false);
                break;
            case 4:
                //最近更新
                ListSortUtil.sort(bookMarkList, "lastUpdatetime", false);
                break;
            default:
                ListSortUtil.sort(bookMarkList, "lastRead", false);
                break;
        }
    }

    /**
     * Picks the first book with an id that has no local shelf record. The shared adBookMarkModel
     * is then refilled from it. Null or empty input, or every book already stored, leaves
     * adBookMarkModel unchanged.
     */
    private void makeTodayBook(List<BookBean> list) {
        if (list == null || list.isEmpty()) return;
        BookBean bookBean = null;
        for (BookBean bookBean2 : list) {
            if (bookBean2 != null && !TextUtils.isEmpty(bookBean2.getId())) {
                BookMarkModel bookMarkModel_web = LitepaldbUtils.getInstance().seleteBookMarkByBookId(bookBean2.getId());
                if (bookMarkModel_web == null) {
                    bookBean = bookBean2;
                    break;
                }
            }
        }
        if (bookBean == null) return;
        if (adBookMarkModel == null) {
            adBookMarkModel = new BookMarkModel();
        }
        adBookMarkModel.setBookId(bookBean.getId());
        // Name, author and category names arrive Base64-encoded and are decoded before being
        // stored.
        adBookMarkModel.setBookName(Base64Utils.getFromBASE64(bookBean.getName()));
        adBookMarkModel.setBookImageUrl(bookBean.getCover());
        adBookMarkModel.setNovelParentCategoryID(bookBean.getPc_id());
        adBookMarkModel.setNovelSubCategoryID(bookBean.getSc_id());
        adBookMarkModel.setTagId(bookBean.getPc_id() + "," + bookBean.getSc_id());
        // This "a" marker is what makes filterBookLogic skip the entry.
        adBookMarkModel.setWord("a");
        adBookMarkModel.setLastUpdatetime(bookBean.getUpdate());
        adBookMarkModel.setNCount(bookBean.getNcount());
        adBookMarkModel.setAuthor(Base64Utils.getFromBASE64(bookBean.getAuthor()));
        adBookMarkModel.setParentCategoryName(Base64Utils.getFromBASE64(bookBean.getPc_name()));
        adBookMarkModel.setSubCategoryName(Base64Utils.getFromBASE64(bookBean.getSc_name()));
        // 99999 in both storageType and bookType sets this entry apart from the shelf's own
        // bookmarks.
        adBookMarkModel.setStorageType(99999);
        adBookMarkModel.setBookType(99999);
    }
}
