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

/**
 * Bookshelf page inside a view pager. BookShelfSubPresenter drives it through IBookShelfSubView.
 */
public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {

    private static final int BSHELF_MODE_EDIT = 1;
    private static final int BSHELF_NONElONGCHECK = 0;
    /**
     * Static, so this value and the two below are shared by every instance of this fragment.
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
    LinearLayout mDiaAddLy;
    TextView mDiaAddTv;
    LinearLayout mDiaDelLy;
    TextView mDiaDelTv;
    LinearLayout mDiaDetailLy;
    TextView mDiaDetailTv;
    TextView mDiaMoreTv;
    LinearLayout mDiaMoveLy;
    TextView mDiaMoveTv;
    LinearLayout mDiaUpLy;
    TextView mDiaUpTv;
    private com.velbevo.book.bean.GroupBean mGroupBean;
    LinearLayout mMoreLy;
    private BaseQuickAdapter<BookBean, BaseViewHolder> mRecommentBookAdapter;
    private List<BookBean> mRecommentBooks;
    private com.velbevo.book.bean.GroupBean mSelectGpBean;
    private com.velbevo.book.bean.GroupBean mShelfGpBean;
    private LinearLayout mTitlely;
    @BindView(R.id.More_Ly)
    LinearLayout moreLy;

    @BindView(R.id.more_tv)
    TextView moreTv;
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
    private UpdateEditMode updateEditMode;


    private LinearLayout nightLinearOrder;
    private String ydscStr;

    /**
     * Starts at 0, which is not the edit mode value BSHELF_MODE_EDIT (1).
     */
    private int mEditMode = 0;
    private boolean isSelectAll = false;
    private boolean isSelItemAll = false;
    private int index = 0;
    /**
     * Selected bookmarks. It is filled and emptied by the selection listener below.
     */
    List<BookMarkModel> setBookBeanList = new ArrayList<>();
    /**
     * Selected entries, which can be single books or folders. They are added and removed through
     * insertGropBeans and removeGropBeans.
     */
    List<com.velbevo.book.bean.GroupBean> selectGroupBeans = new ArrayList<>();

    boolean isFinish = false;
    NovelInfoBean.VolsBean.ChaptersBean chaptersBean = null;

    boolean isGrid = true;


    List<UpDataBookBean> list = null;
    /**
     * Volatile, so a change made on one thread is seen by reads on other threads.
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

}
