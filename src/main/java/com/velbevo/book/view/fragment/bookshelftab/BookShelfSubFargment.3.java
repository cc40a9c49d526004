package com.velbevo.book.view.fragment.bookshelftab;

import android.Manifest;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.BookAnimHelper;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.common.GridDividerItem;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.presenter.BookShelfSubPresenter;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;
import com.velbevo.book.view.activity.ReadDurationActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.activity.TopicSquareActivity;
import com.velbevo.book.view.adapter.bookshelftab.BShelfGridItemAdapter;
import com.velbevo.book.view.adapter.bookshelftab.BShelfsubAdapter_new;
import com.velbevo.book.view.adapter.bookshelftab.BookFolderListAdapter;
import com.velbevo.book.view.fragment.maintab.MeFragment_en;
import com.velbevo.book.view.iview.IBookShelfSubView;
import com.velbevo.book.widget.dialog.ButtomDialogView;
import com.velbevo.book.widget.text.MarqueeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Bookshelf tab page. The main list's adapter is rebuilt on every grid/list switch, but the header
 * view and its listeners are built once and moved to each new adapter.
 */
public class BookShelfSubFargment extends SolvovexBaseViewPagerFragment<IBookShelfSubView, BookShelfSubPresenter> implements IBookShelfSubView {
    ViewGroup bannerContainer;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private int leftRight, topBottom;
    private int spanCount;
    BShelfsubAdapter_new bShelfsubAdapter;
    private List<String> permissionList;
    private String ydscStr;

    int bshilf_books_layoutresid;
    int bshilf_bookgroup_layoutresid;
    int bshilf_ad_group_layoutresid;
    private View headerView;
    private LinearLayout linearHeaderView;
    MarqueeView noticeTv;
    ImageView imgNotice;
    RelativeLayout header_relativeAdvertisement;//广告模块
    ImageView advertisement_img;//广告图片
    TextView header_tvAdClose;//关闭广告
    private TextView tvYdLine, tvHeaderLine;
    private TextView sjHeaderYdsc;
    private TextView sjHeaderHt;// 话题按钮
    LinearLayout mDiaDelLy, mDiaMoveLy, mDiaDetailLy, mDiaUpLy, mDiaAddLy;
    TextView mDiaDelTv, mDiaMoveTv, mDiaDetailTv, mDiaUpTv, mDiaAddTv;
    private View bottomMore, bottomMoreOrder, bottomMoreCheck;
    LinearLayout mMoreLy, topbarLy;
    TextView mDiaMoreTv;
    BookFolderListAdapter bookFolderListAdapter;
    private TextView sj_header_sc;
    private ImageView sj_header_img_sc;
    private TextView selectNumTv, closeTv, selectTv, DialogTitleTv;

    LinearLayoutManager layoutManager;
    BShelfGridItemAdapter bShelfGridItemAdapter;
    List<BookBean> allBookList;
    private ButtomDialogView bottomMoreDialogView, buttomDialogView, bottomMoreOrderDialogView, bottomMoreCheckDialogView;
    private RecyclerView holderDatas, folderitems;
    private ImageView img_sj_header_recycler_ui;
    private View linear_header_recycler_ui;//表格和列表 转换按钮
    private EditText editTitle;
    LinearLayout dialogbottomBar;
    private LinearLayout mTitlely, sjHeaderImgYdsc, sjHeaderSx;//标题栏 阅读时长入口 筛选按钮
    private TextView sjHeaderRecyclerUi; //列表名称文本
    //管理面板 编辑按钮
    private View moveBottom, sj_header_edit;
    private RelativeLayout holderDatas_nightView, gd_night_mode_view;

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
     * Holds the books chosen in the management panel. Its size feeds the selected-count text.
     */
    List<BookMarkModel> setBookBeanList = new ArrayList<BookMarkModel>();

    /**
     * 网格列表切换
     * isGrid = true 表格模式
     * isGrid = false 列表模式
     */
    boolean isGrid = true;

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
}
