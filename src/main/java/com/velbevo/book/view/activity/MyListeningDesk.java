/*
 * Shows a paged list of books and albums fetched from a path built with the current user name, and
 * lets the user select entries and delete them. initView builds the adapter over allBookList and
 * asks MyListeningPresenter for the first page. The presenter answers through setBookBeanList,
 * setOnError or setOnCodeError, which fill the list, stop the refresh indicators and switch
 * between the list and the empty view. Edit mode is shared state: the adapter's checkbox flag,
 * each BookBean's checked flag and selectIds must change together, and selectAllOrCancelAll keeps
 * the header and select-all label in step with them. Deletion sends the selected ids as one
 * comma-joined string, and pausing the activity or pressing back leaves edit mode.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.BandyBeanEvent;
import com.velbevo.book.event.GoforStrollEvent;
import com.velbevo.book.presenter.MyListeningPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.CommonListenDeskBookAdapter;
import com.velbevo.book.view.iview.IMyListeningView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的听书
 */
public class MyListeningDesk extends SolvovexBaseActivity<IMyListeningView, MyListeningPresenter> implements IMyListeningView {


    /**
     * Its visibility is set by the scroll listener from the first visible row, and it is hidden
     * again when tapped or when a refresh starts.
     */
    @BindView(R.id.btn_scroll_to_top)
    Button btnScrollToTop;
    /**
     * Created on the first tap of seeMore and reused for later taps, so only its fields change
     * between posts.
     */
    BandyBeanEvent bandyBeanEvent;

    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.texthint)
    TextView textHint;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.seeMore)
    TextView seeMore;
    @BindView(R.id.noData_Ly)
    LinearLayout noDataLy;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.linear_delete)
    LinearLayout linearDelete;


    /**
     * Created on the first tap of seeMore and reused, like bandyBeanEvent.
     */
    private GoforStrollEvent goforStrollEvent;

    private LinearLayoutManager linearLayoutManager;

    /**
     * The adapter is built over this same list instance, and setBookBeanList clears and appends
     * into it. The click handlers read allBookList.get(position) directly, so adapter positions
     * must match list indices.
     */
    List<BookBean> allBookList = new ArrayList<>();

    private CommonListenDeskBookAdapter ceShiAdapter;

    /**
     * Read once when the activity is created; it is put back into the header whenever edit mode
     * ends or nothing is selected outside edit mode.
     */
    private String title = AppUtils.getContext().getString(com.velbevo.book.R.string.text621);

    /**
     * The last page number accepted by setBookBeanList. Load-more requests page + 1, so a failed
     * request leaves it unchanged and the next attempt asks for the same page again.
     */
    int page = 1;

    /**
     * Ids of the checked rows while in edit mode. Its size is compared with allBookList to decide
     * the select-all state, and getIds joins it for the delete request.
     */
    List<String> selectIds = new ArrayList<>();

    /**
     * 1 when every row is selected, otherwise 0, as set by selectAllOrCancelAll; the select-all
     * button reads it to decide whether to clear or fill the selection.
     */
    int selectAll = 0;

    /**
     * Built in initView and passed unchanged with every page request, whether it is the first
     * load, a refresh or a load-more.
     */
    private String path;//数据的path

    private RecyclerView.OnScrollListener onScrollListener;


    /**
     * Returns a fresh presenter; this activity reaches it through the presenter field to fetch
     * pages, delete books and clear cache entries.
     */
    @Override
    public MyListeningPresenter initPresenter() {
        return new MyListeningPresenter();
    }

    @Override
    public void initView() {
        headerTitleTv.setText(title);
        path = "Xml4Listen_favoriatePage.aspx?userid=" + SolvovexBookApplication.getInstance().getUsername("");
        ceShiAdapter = new CommonListenDeskBookAdapter(R.layout.comm_listen_desk_item_layout, allBookList, AppUtils.getContext().getString(R.string.text621));
        // The override asks the layout manager to lay out 300 pixels of rows beyond the visible
        // area ahead of time.
        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(ceShiAdapter);
        initData();
        initListener();
        nightModeChange();
    }

    /**
     * Shows the loading dialog, resets page to 1 and requests the first page. The third argument
     * is 0 here; the same call uses 1 for pull-to-refresh and 2 for load-more.
     */
    private void initData() {
        startLodingDialog();
        page = 1;
        presenter.getCommonData(page, this.path, 0);
    }

    private void initListener() {
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "返回", "关闭", 100, 1, "", "", 0, 0, 0);
                finish();
            }
        });

        // onScrolled does nothing, so the button is updated only when the scroll state changes,
        // for example when a fling settles.
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The value compared is the first visible position. Positions 0 to 4, and -1 for
                // an empty list, hide the button; 5 or more show it. For example, stopping with
                // row 7 at the top shows it.
                int lastPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (lastPosition <= 4) {
                    // The null checks guard against the bound view not being present when the
                    // callback fires.
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.GONE);
                    }
                } else if (lastPosition >= 5) {
                    if (btnScrollToTop != null) {
                        btnScrollToTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);

        btnScrollToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "顶部", "顶部", 100300, 1, "", "", 0, 0, 0);
                // After the jump to row 0 the button is hidden here directly rather than waiting
                // for the scroll listener.
                recyclerView.scrollToPosition(0);
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (btnScrollToTop != null) {
                    btnScrollToTop.setVisibility(View.GONE);
                }

                if (!NetworkUtil.isConnect(MyListeningDesk.this)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(com.velbevo.book.R.string.confirm_net_link));
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                    if (allBookList == null || allBookList.isEmpty()) {
                        dealWeithNoData(false);
                    }
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "刷新", "刷新", 100100, 1, "", "", 0, 0, 0);
                // Before reloading, the selection is emptied and every row is unchecked, so
                // checked flags from the old rows cannot carry over to the new page 1.
                // selectAllOrCancelAll then resets the header.
                if (selectIds == null) {
                    selectIds = new ArrayList<>();
                }
                selectIds.clear();
                if (allBookList != null && !allBookList.isEmpty()) {
                    for (BookBean book : allBookList) {
                        book.setChecked(false);
                    }
                    ceShiAdapter.notifyDataSetChanged();
                }
                selectAllOrCancelAll();
                presenter.getCommonData(1, path, 1);

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Offline load-more stops both indicators and leaves page unchanged, so the next
                // try requests the same page.
                if (!NetworkUtil.isConnect(MyListeningDesk.this)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(com.velbevo.book.R.string.confirm_net_link));
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                    return;
                }
                // The next page is requested; the page number is advanced only once it arrives.
                SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "加载", "加载", 100200, page + 1, "", "", 0, 0, 0);
                presenter.getCommonData(page + 1, path, 2);
            }
        });

        ceShiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap toggles the row's selection. Otherwise it opens a detail
                // screen. Any exception from the cast or the navigation is caught and printed, so
                // a bad row does not crash the list.
                try {
                    BookBean book = (BookBean) adapter.getItem(position);
                    if (ceShiAdapter.isCboxShow()) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "编辑模式", "点击", 200, position + 1, "", "", 0, 0, 0);
                        compilerSelectBook(book, position);
                    } else {
                        String id = book.getId();
                        // A row whose id is empty or "0" cannot be opened and only shows a toast.
                        if (TextUtils.isEmpty(id) || "0".equals(id)) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10329));
                            return;
                        }


                        // infoType 1 opens the album detail screen with name and cover; every
                        // other value opens the book detail screen.
                        if (book.getInfoType() == 1) { //1专辑
                            SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "专辑详情", "专辑详情", 200, position + 1, book.getId(), "", 2, 0, 0);
                            AlbumDetailActivity.startAlbumDetailActivity(MyListeningDesk.this, book.getId(), book.getHome_page(), book.getName(), book.getCover(), "我的听台/专辑详情");
                        } else {
                            SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "书籍详情", "书籍详情", 200, position + 1, book.getId(), "", 1, 0, 0);
                            BookDetailActivity.startBookDetailActivity(MyListeningDesk.this, book.getId(), book.getHome_page(), getString(com.velbevo.book.R.string.text621));
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ceShiAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false while already in edit mode leaves long-presses unhandled there,
                // so they do not reset the selection.
                if (ceShiAdapter.isCboxShow()) {
                    return false;
                }
                // A long-press enters edit mode with only the pressed row selected. Every row is
                // unchecked and selectIds is cleared first, then the single id is added. An empty
                // list returns false and stays out of edit mode.
                if (allBookList != null && !allBookList.isEmpty()) {
                    for (BookBean book : allBookList) {
                        book.setChecked(false);
                    }
                    selectIds.clear();
                    BookBean bookBean = allBookList.get(position);
                    bookBean.setChecked(true);
                    selectIds.add(bookBean.getId());

                    showOrHideEditView(true);
                    selectAllOrCancelAll();
                    return true;
                }
                return false;
            }
        });

        ceShiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the moreChoice_Im child in edit mode have an effect. The toggle
                // works like compilerSelectBook: an id is removed if the row was checked and added
                // if it was not.
                BookBean bookBean = allBookList.get(position);
                if (view.getId() == R.id.moreChoice_Im) {
                    if (ceShiAdapter.isCboxShow()) {
                        String id = bookBean.getId();
                        boolean isChecked = bookBean.isChecked();
                        bookBean.setChecked(!isChecked);
                        ceShiAdapter.notifyItemChanged(position);
                        if (isChecked && selectIds != null) {
                            for (int i = 0; i < selectIds.size(); i++) {
                                if (id.equals(selectIds.get(i))) {
                                    selectIds.remove(i);
                                    break;
                                }
                            }
                        } else {
                            selectIds.add(bookBean.getId());
                        }
                        selectAllOrCancelAll();
                    }
                }
            }
        });

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete icon enters edit mode only when there are rows; with an empty list
                // the tap does nothing.
                if (allBookList == null || allBookList.isEmpty()) {
                    return;
                }
                ceShiAdapter.setCboxShow(true);
                showOrHideEditView(true);
                headerTitleTv.setText("已选择0本");
                SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "删除", "编辑", 100, 2, "", "", 0, 0, 0);
            }
        });

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When every row is already selected, the button clears all checks. Otherwise
                // selectIds is rebuilt from scratch over every row, so ids picked earlier are not
                // added twice.
                if (selectAll == 1) {
                    selectIds.clear();
                    if (allBookList != null && !allBookList.isEmpty()) {
                        for (BookBean book : allBookList) {
                            book.setChecked(false);
                        }
                        ceShiAdapter.notifyDataSetChanged();
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "取消全选", "取消全选", 100, 3, "", "", 0, 0, 0);
                } else {
                    selectIds.clear();
                    if (allBookList != null && !allBookList.isEmpty()) {
                        for (BookBean book : allBookList) {
                            book.setChecked(true);
                            selectIds.add(book.getId());
                        }
                        ceShiAdapter.notifyDataSetChanged();
                    }
                    SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "全选", "全选", 100, 3, "", "", 0, 0, 0);
                }
                selectAllOrCancelAll();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "取消", "取消", 100, 4, "", "", 0, 0, 0);
                tvCancelClick();
            }
        });

        linearDelete.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ids selected, a toast is shown instead of the confirm dialog.
                if (selectIds == null || selectIds.isEmpty()) {
                    ToastUtils.showShort("请选择需要删除的书籍！");
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "删除", "删除", 300, 1, "", "", 0, 0, 0);

                // The message is text10326 formatted with the selected count and the screen title,
                // so three selected rows give a count of 3.
                String message = String.format(getString(R.string.text10326), selectIds.size(), title);
                showMessageDialog().setMessage(message).setTextColor(R.id.tv_message_message,
                        ContextCompat.getColor(MyListeningDesk.this, R.color.color_ff5252)).setTextColor(R.id
                        .tv_message_message_2, ContextCompat.getColor(MyListeningDesk.this, R
                        .color.color_999999)).setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // When ViewUtils.isDoubleTimeClickLone(1000) reports true, this press
                        // returns early and deleteDatas does not run.
                        if (ViewUtils.isDoubleTimeClickLone(1000)) {
                            return;
                        }
                        SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "删除", "确认", 300, 3, "", "", 0, 0, 0);
                        deleteDatas();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("我的听台", "删除", "取消", 300, 2, "", "", 0, 0, 0);
                    }
                }).show();
            }
        }));
    }

    /**
     * Leaves edit mode. It clears the selection, unchecks every row, hides the checkboxes and
     * restores the title. onPause and the back key also call it. Exceptions are only printed, so a
     * failure here never stops the caller.
     */
    private void tvCancelClick() {
        try {
            selectIds.clear();
            if (allBookList != null && !allBookList.isEmpty()) {
                for (BookBean book : allBookList) {
                    book.setChecked(false);
                }
            }
            ceShiAdapter.setCboxShow(false);
            showOrHideEditView(false);
            headerTitleTv.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No extras are read; the data path comes from the current user name instead.
     */
    @Override
    public void getExtrasData(Bundle extras) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_listener;
    }

    @Override
    public void setBookBeanList(List<BookBean> bookBeanList, int tag) {
        // The loading dialog and the refresh animation are stopped on every delivery, whatever
        // page it is for.
        stopLodingDialog();
        refreshLayout.finishRefresh();
        // The presenter passes the page number as tag, so page advances only once a page arrives.
        // Page 1 (first load or pull-to-refresh) drops the old rows and jumps back to the top;
        // later pages append to whatever is already shown.
        page = tag;
        if (tag == 1) {
            if (allBookList != null && !allBookList.isEmpty()) {
                allBookList.clear();
                recyclerView.scrollToPosition(0);
            }
        }
        // A null or empty page ends load-more with the no-more-data state, which stops further
        // load-more requests; a non-empty page ends it normally.
        if (bookBeanList == null || bookBeanList.size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }

        // New rows are appended to the same list the adapter holds, so tag 2 with 20 rows adds
        // them after page 1's rows. An empty page shows the empty view only when tag is 1; an
        // empty later page keeps the rows already shown.
        if (bookBeanList != null && bookBeanList.size() > 0) {
            allBookList.addAll(bookBeanList);
            ceShiAdapter.setNewData(allBookList);

            dealWeithNoData(true);
        } else {
            if (tag == 1) {
                dealWeithNoData(false);
            }
        }

        // The row count may have changed, so the select-all state and header count are recomputed
        // against the new list size.
        selectAllOrCancelAll();
    }

    /**
     * 编辑状态下选择书籍
     */
    public void compilerSelectBook(BookBean bookBean, int position) {
        // Flips the row's checked flag and keeps selectIds in step. If the row was checked, the
        // first matching id is removed; otherwise the id is appended. For example, tapping an
        // unchecked row with id "12" adds "12", and tapping it again removes it.
        String id = bookBean.getId();
        boolean isChecked = bookBean.isChecked();
        bookBean.setChecked(!isChecked);
        ceShiAdapter.notifyItemChanged(position);
        if (isChecked && selectIds != null) {
            for (int i = 0; i < selectIds.size(); i++) {
                if (id.equals(selectIds.get(i))) {
                    selectIds.remove(i);
                    break;
                }
            }
        } else {
            selectIds.add(bookBean.getId());
        }
        selectAllOrCancelAll();
    }

    /**
     * 显示或隐藏编辑状态下的编辑按钮
     *
     * @param isCompiler true:显示编辑视图，隐藏标题视图
     */
    public void showOrHideEditView(boolean isCompiler) {
        // true shows the checkboxes and sends the back and delete icons through gone and the
        // select, cancel and delete controls through visible. false also unchecks every row,
        // clears selectIds and restores the title, so it can serve as a full exit from edit mode.
        // Exceptions are printed and logged.
        try {
            if (isCompiler) {//点击删除按钮
                ceShiAdapter.setCboxShow(true);
                gone(headerLeftTv, imgDelete);
                visible(tvSelect, tvCancel, linearDelete);
                tvSelect.setText(getString(R.string.selectall));
            } else {//点击取消
                if (allBookList != null && !allBookList.isEmpty()) {
                    for (BookBean book : allBookList) {
                        book.setChecked(false);
                    }
                }
                selectIds.clear();
                ceShiAdapter.setCboxShow(false);
                headerTitleTv.setText(title);
                visible(headerLeftTv, imgDelete);
                gone(tvSelect, tvCancel, linearDelete);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("error : " + e);
        }
    }

    @Override
    public void setOnError(int position, String errorStr) {
        // A failed request stops every indicator and shows the error text. The empty view appears
        // only when nothing is listed, so a failed load-more keeps the current rows and page stays
        // unchanged.
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        ToastUtils.showShort(errorStr);

        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    @Override
    public void setOnCodeError(BaseResponse bookReaderCode) {
        // Runs the base handling first, then stops the indicators and shows the empty view only
        // for an empty list, as setOnError does.
        super.setOnCodeError(bookReaderCode);
        stopLodingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (allBookList == null || allBookList.isEmpty()) {
            dealWeithNoData(false);
        }
    }

    @Override
    public void deleteBookSuccess() {
        // The list reload is started before the cache cleanup below.
        refreshLayout.autoRefresh();

        try {
            //删除缓存
            String userName;
            // The cache key for each deleted id is "relevantPageid=" + id, followed by "&userid="
            // + user name when a user name is known. For example, id 42 and user name "u" give
            // "relevantPageid=42&userid=u"; with no user name the key is just "relevantPageid=42".
            if (TextUtils.isEmpty(userName = UserInfoWrapper.getInstance().getUserName())) {
                userName = "";
            } else {
                userName = "&userid=" + userName;
            }

            if (selectIds != null && !selectIds.isEmpty()) {
                for (int i = 0; i < selectIds.size(); i++) {
                    String key = "relevantPageid=" + selectIds.get(i) + userName;
                    presenter.mCache.remove(key);
                }
                selectIds.clear();
            }
            selectAllOrCancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全选或取消全选
     */
    public void selectAllOrCancelAll() {

        // In edit mode the select-all state follows the counts: equal sizes set selectAll to 1 and
        // label the button cancel-all. An empty list with an empty selection also counts as equal.
        // The header shows the selected count through the selectednum format; outside edit mode it
        // shows the title.
        if (ceShiAdapter.isCboxShow()) {
            if (selectIds.size() == allBookList.size()) {//以从当前页面选择全部
                selectAll = 1;
                tvSelect.setText(getString(R.string.cancelall));
            } else {
                selectAll = 0;
                tvSelect.setText(getString(R.string.selectall));
            }

            headerTitleTv.setText(String.format(getString(R.string.selectednum), selectIds.size()));
        } else {
            headerTitleTv.setText(title);
        }

    }

    /**
     * 删除书籍
     */
    private void deleteDatas() {
        // Does nothing when no ids are selected. Otherwise it sends them as one comma-joined
        // string with the first argument 3, and success comes back through deleteBookSuccess.
        String ids = getIds();
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        presenter.deleteBook(3, ids);
    }

    @Override
    protected void onPause() {
        // Edit mode is left whenever the activity pauses, so returning to the screen always shows
        // the plain list with nothing selected.
        super.onPause();
        tvCancelClick();
    }

    /**
     * 获取选中书籍ID
     */
    public String getIds() {
        // Joins selectIds with commas and drops the trailing comma, so ["5", "9"] gives "5,9". An
        // empty or null selection returns "".
        StringBuilder sb = new StringBuilder();
        if (selectIds == null || selectIds.isEmpty()) {
            return "";
        }
        for (int i = 0; i < selectIds.size(); i++) {
            String id = selectIds.get(i);
            sb.append(id).append(",");
        }
        String result = sb.toString();
        return !TextUtils.isEmpty(result) ? result.substring(0, result.length() - 1) : result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode back only leaves edit mode: it returns false without calling super, so the
        // default back handling does not run for that press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ceShiAdapter != null && ceShiAdapter.isCboxShow()) {
                tvCancelClick();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void dealWeithNoData(boolean hasData) {
        // false first leaves edit mode, since there are no rows to select, then shows the offline
        // or the empty picture and text depending on connectivity at that moment. true just swaps
        // the empty view for the list.
        if (!hasData) {
            showOrHideEditView(false);
        }
        if (hasData) {
            noDataLy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                textHint.setText(R.string.net_error_relink);
                seeMore.setText(R.string.text10070);
                noDataImg.setImageResource(R.mipmap.neterror_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                textHint.setText(getString(R.string.text2099));
                seeMore.setText(getString(R.string.text2100));
                noDataImg.setImageResource(R.mipmap.nodata_icon);
                noDataLy.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // The listener is set again on every call and replaces the previous one; offline taps only
        // show a toast.
        seeMore.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(MyListeningDesk.this)) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                if (goforStrollEvent == null) {
                    goforStrollEvent = new GoforStrollEvent();
                }
                // Posts a GoforStrollEvent with type 1 and a BandyBeanEvent named with the choice
                // string and key 65538, then closes this screen.
                goforStrollEvent.setType(1);
                EventBus.getDefault().post(goforStrollEvent);

                if (bandyBeanEvent == null) {
                    bandyBeanEvent = new BandyBeanEvent();
                }
                bandyBeanEvent.setName(getString(R.string.choice));
                bandyBeanEvent.setBandyKey(65538);
                EventBus.getDefault().post(bandyBeanEvent);
                finish();
            }
        }));
    }

    @Override
    protected void nightModeChange() {
        // Reads the night flag from ReadSettingManager and applies day or night colors and images
        // to the title bar, backgrounds, delete icon and empty view. The adapter gets the flag
        // only once it exists.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv, tvSelect, tvCancel);
        NightModeResource.getInstance().setBackgroundColor(nightMode, com.velbevo.book.R.color.white, com.velbevo.book
                .R.color.color_1c1c1c, relativeLayout);
        NightModeResource.getInstance().setBackgroundColor(nightMode, com.velbevo.book.R.color.white, com.velbevo.book
                .R.color.color_3a3a3a, linearDelete);
        NightModeResource.getInstance().setBackgroundColor(nightMode, com.velbevo.book.R.color.color_dfdfdd, com
                .velbevo.book.R.color.color_1c1c1c, tvLine);
        NightModeResource.getInstance().setBackground_skin(nightMode, "title_group", R.mipmap.title_group_night,
                stateBar);
        NightModeResource.getInstance().setImageResource_skin(nightMode, "linsten_delete", R.mipmap.sczj, imgDelete);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5_5, noDataLy);
        if (ceShiAdapter != null) {
            ceShiAdapter.setNightMode(nightMode);
        }
    }
}
